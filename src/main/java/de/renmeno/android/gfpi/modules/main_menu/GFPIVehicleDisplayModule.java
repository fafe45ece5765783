package de.renmeno.android.gfpi.modules.main_menu;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.tracking.WebtrekkHelper;
import app.core.MainApplication;
import app.vehicle.VehicleDetails;

import de.renmeno.android.sharedcomponent.core.module_core.widget_modules.VehicleDisplayModule;

import java.util.HashMap;

/**
 * Module for displaying a single vehicle slot.
 */
public class GFPIVehicleDisplayModule extends VehicleDisplayModule<VehicleDetails> {

    public GFPIVehicleDisplayModule() {
        super();
    }

    public GFPIVehicleDisplayModule(int viewId, HashMap<String, Object> settings) {
        super(viewId, settings);
    }

    public Button priceButton = null; // may be null

    // The vehicle text last put into the secondary label, which in single mode is also the main
    // menu's notification view.
    private String shownVehicleText = null;

    /**
     * Does nothing until the image view and at least one label exist.
     */
    @Override
    public void updateDisplay() {
        if (image == null) return;
        if (label == null && secondaryLabel == null) return;

        if (vehicle == null) {
            image.setImageBitmap(null);
            if (label != null) label.setText(null);
            // Only the vehicle's own text is emptied, so a notification in the same view stays.
            if (secondaryLabel != null && TextUtils.equals(secondaryLabel.getText(), shownVehicleText)) secondaryLabel.setText(null);
        } else {
            TextView textDisplayWidget = label;
            if (secondaryLabel != null) {
                // With a secondary label, the primary one is emptied and collapsed to height 0 so
                // the text appears only once.
                label.setText(null); // clear the label and show the text in the secondary label instead
                label.setHeight(0);
                textDisplayWidget = secondaryLabel;
            }

            String displayText = "";

            if (vehicle.displayName.length() > 0) {
                if (htmlEnabled) {
                    // toString() drops the bold span, so the text is always plain "suffix
                    // displayName".
                    Spanned combined = Html.fromHtml("<B>" + vehicle.suffix + "</B> " + vehicle.displayName);
                    displayText = combined.toString();
                } else
                    displayText = vehicle.suffix + " " + vehicle.displayName;

                displayText += ", Laufleistung: " + vehicle.mileage + ", Erstzulassung: " + vehicle.firstRegistration;

            }

            textDisplayWidget.setText(displayText);
            shownVehicleText = displayText;

            // Bild holen
            boolean isWorkshopImage = vehicle.imagePath != null;
            // The bitmap is looked up in the shared cache under idMadaten. On a miss, loading starts,
            // the old image is cleared and the progress bar is shown.
            if (vehicle.bitmap == null) {
                vehicle.bitmap = (Bitmap) MainApplication.instance.getRequestHelper().get(vehicle.idMadaten);
                if (vehicle.bitmap == null) {
                    vehicle.loadImage(this, image);
                    if (image != null)
                        image.setImageBitmap(null);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            // Bild anzeigen
            if (vehicle.bitmap != null)
                WebtrekkHelper.fitBitmapToView(vehicle.bitmap, image, isWorkshopImage);

            // möglichen Preis setzen - only if a button widget is present
            if (priceButton != null) {
                StringBuilder price = new StringBuilder();
                price.append("H\u00e4ndlerverkaufspreis: ");
                price.append(vehicle.salePrice);
                priceButton.setText(price.toString());
            }
        }
    }

}
