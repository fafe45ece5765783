/*
 * Shows one vehicle as a tile in a parking-slot host, extending the labeled image module.
 * setVehicle stores a clone of the given vehicle and calls updateDisplay, which fills the label,
 * shows or hides the panorama buttons for the current view mode, and shows the vehicle's bitmap.
 * The bitmap comes from the vehicle itself, then from the request helper cache, or else a load is
 * started and the progress bar is shown. Image loads come back through createTask, which builds an
 * ImageLoadTask, and through acceptResult and onLoaded, which store the bitmap and hide the
 * progress bar. Clicks and long clicks go to the Module_ParkingSlot host, and updateDisplay also
 * runs once after the first layout.
 */
package de.renmeno.android.sharedcomponent.core.module_core.widget_modules;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import de.renmeno.android.shared_modules.vr.VrView;
import de.renmeno.android.sharedcomponent.Module_ParkingSlot;

import app.resources.ModuleHost;
import app.resources.LoadListener;
import app.resources.VehicleImages;
import app.resources.VehicleItem;
import app.resources.ViewMode;
import app.core.MainApplication;
import app.network.task.NetworkTask;
import image.loader.ImageLoadTask;
import events.Event;
import app.tracking.WebtrekkHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VehicleDisplayModule<T extends VehicleItem> extends LabeledImageViewModule implements LoadListener, View.OnClickListener, View.OnLongClickListener {


    /**
     * Cast to Module_ParkingSlot when clicked; while it is null, clicks are ignored and long
     * clicks are consumed without effect.
     */
    public ModuleHost parkingSlot = null;

    /**
     * Set only by setVehicle, from veh.clone(); onDestroy nulls this object's fields.
     */
    public T vehicle = null;

    /**
     * When set, the vehicle name is written here instead, and the main label is emptied and given
     * zero height.
     */
    public TextView secondaryLabel = null;


    /**
     * When true, the suffix is rendered in bold via Html.fromHtml; otherwise plain text is used.
     */
    public boolean htmlEnabled = false;

    public void updateDisplay() {

        // && binds before ||, so this returns when image is null, or when both labels are null.
        // Example: image set, label null, secondaryLabel set gives false || false, so display
        // continues.
        if (image == null || label == null && secondaryLabel == null) {
            return;
        }

        if (vehicle == null) {
            image.setImageBitmap(null);
            label.setText(null);
            return;
        }


        TextView myLabel = label;
        if (secondaryLabel != null) {
            myLabel = secondaryLabel;
            label.setText(null);
            label.setHeight(0);
        }

        // Each button is touched only in its own view mode and is shown only when the vehicle has
        // a panoramaImageUrl.
        if (singleModeButton != null && application.getInstanceMode() == ViewMode.Single)
            singleModeButton.setVisibility((vehicle.panoramaImageUrl != null) ? View.VISIBLE : View.GONE);
        if (button360 != null && application.getInstanceMode() == ViewMode.Compare )
            button360.setVisibility((vehicle.panoramaImageUrl != null) ? View.VISIBLE : View.GONE);
        // Example: suffix "X" and displayName "Y" give "X Y", or bold X followed by " Y" with
        // htmlEnabled.
        myLabel.setText(htmlEnabled ? Html.fromHtml("<B>"+vehicle.suffix+"</B> " + vehicle.displayName) : vehicle.suffix + " " + vehicle.displayName);

        Bitmap bmp = null;

        String imgurl;
        // True when an imagePath exists; passed to fitBitmapToView along with the bitmap.
        boolean webdpendent = vehicle.imagePath != null;
        imgurl = vehicle.imagePath;

        // use the cached image if present, otherwise start loading it
        if (vehicle.bitmap == null) {
            // The request helper cache is keyed by kfzId; a hit skips the load entirely.
            vehicle.bitmap = (Bitmap) MainApplication.instance.getRequestHelper().get(vehicle.kfzId);
            if (vehicle.bitmap == null){
                // This module is passed as the listener; onLoaded or acceptResult later hides the
                // progress bar that is shown below.
                vehicle.loadImage(this, this.image);
                if(this.image != null)
                    this.image.setImageBitmap(null);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        bmp = vehicle.bitmap;
        // Null while a load is pending, so the image stays cleared until the result arrives.
        if (bmp != null) {
            WebtrekkHelper.fitBitmapToView(bmp, image, webdpendent);
        }
    }

    @Override
    public void onClick(View v) {

        if (parkingSlot == null)
            return;

        Module_ParkingSlot ps = (Module_ParkingSlot)parkingSlot;

        // Finds this module's index in the host's slots. Slot 0 is handled differently: clicking
        // it reports its vehicle to parkingSlotHelper. Clicking another slot copies that slot's
        // vehicle into slot 0, or, if the slot is empty, calls parkSelectedVehicle.
        for (int i = 0; i < ps.slots.length; i++)
        {
            if (ps.slots[i].equals(this))
            {
                if (i == 0) {
                    if (ps.parkingSlotHelper != null)
                        ps.parkingSlotHelper.onVehicleSelected(ps.slots[i].vehicle);
                }
                else {
                    if (!ps.slots[i].isEmpty()) {
                        ps.setVehicle(0, ps.slots[i].vehicle);
                    }
                    else //the empty slot
                        ps.parkSelectedVehicle();
                }

                // Posted for every matching slot, including when parkingSlotHelper is null.
                ps.postEvent(new Event(455823, 132894, "ParkingSlotChanged", null), false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The vehicle's fields are cleared before the reference is dropped, so any other holder of
        // the same object sees them nulled.
        parkingSlot = null;
        if (vehicle != null)
        {
            vehicle.kfzId = null;
            vehicle.seriesId = null;
            vehicle.basePrice = null;
            vehicle.displayName = null;
            vehicle.suffix = null;
            vehicle.imagePath = null;
            vehicle.panoramaImageUrl = null;
            vehicle.bitmap = null;
        }
        vehicle = null;

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Waits for the first layout pass before filling the display; the listener removes itself
        // first, so updateDisplay runs only once per view.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateDisplay();
            }
        });
    }

    public VehicleDisplayModule() {
        super();
    }

    public VehicleDisplayModule(int resId, HashMap<String, Object> hints) {
        super(resId, hints);
        // Only this constructor calls initFragmentController; the no-argument one does not.
        initFragmentController();
    }

    @Override
    public NetworkTask createTask(Class<?> requestType, Object... params) {
        NetworkTask task = null;
        // Only ImageLoadTask requests build a task here, bound to this listener and the current
        // image view.
        if (requestType == ImageLoadTask.class) {
            task = new ImageLoadTask(application, this, image);
        }
        if (params != null && params.length > 0 && params[0] instanceof HashMap) {
            HashMap<?, ?> hashparams = (HashMap<?, ?>) params[0];
            // A HashMap first parameter can override the task id through its "NWTINFOID_UID"
            // entry, which must be an Integer.
            if (task != null && hashparams.containsKey("NWTINFOID_UID")) {
                Integer newID = (Integer) hashparams.get("NWTINFOID_UID");
                task.assignTaskId(newID);
            }
        }
        // Any other request type goes to super.createTask, and this method then returns null.
        if (task == null) {
            super.createTask(requestType, params);
            task = null;
        }
        return task;
    }

    @Override
    public void onLoaded() {
        // The view may already be destroyed when the load finishes.
        if (progressBar == null)
            return;
        progressBar.setVisibility(View.GONE);
    }

    public void setVehicle(T veh) {
        if (veh == null) {
            return;
        }
        try {
            // Unchecked cast of the clone; if cloning throws, vehicle keeps its previous value and
            // the display is still refreshed.
            vehicle = (T)veh.clone();
        }
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        updateDisplay();
        label.setSelected(true);
    }

    public void setParkingSlot(ModuleHost ps) {
        // A null host is ignored, so an existing host is kept.
        if (ps != null)
            this.parkingSlot = ps;
    }

    @Override
    public boolean acceptResult(Integer msgcode, Object data)
    {
        boolean fail = false;
        // Only this message code is handled and returns false; any other code returns true. A
        // ClassCastException is printed and still returns false.
        if (msgcode == 648432) {
            try {
                // The vehicle or the view may be gone by the time the image arrives.
                if (vehicle != null)
                    vehicle.bitmap = VehicleImages.storeVehicleImageDefault(data, vehicle.kfzId);
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
            catch (ClassCastException e) {
                e.printStackTrace();
            }
        } else {
            fail = true;
        }
        return fail;
    }

    /**
     * onClick uses this to decide between copying the slot's vehicle into slot 0 and parking the
     * selected vehicle.
     */
    public boolean isEmpty() {
        return vehicle == null || "000000".equals(vehicle.kfzId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.inputData == null)
            this.inputData = new LinkedHashMap<>();

        // Makes sure an image key exists before the superclass builds the view; an existing
        // imageURL or imageResId entry is kept.
        if (!this.inputData.containsKey("imageResId") && !this.inputData.containsKey("imageURL"))
            inputData.put("imageResId", null);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView != null) {
            // Skipped when the superclass returned null because a required view was missing.
            rootView.setOnClickListener(VehicleDisplayModule.this);
            rootView.setOnLongClickListener(VehicleDisplayModule.this);
        }

        if (button360 != null)
            button360.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads kfzId and panoramaImageUrl from the vehicle held at click time, not at
                    // setup.
                    Intent webIntent = new Intent(getActivity(), VrView.class);
                    webIntent.putExtra(VrView.EXTRA_KFZ_ID, vehicle.kfzId);
                    webIntent.putExtra(VrView.EXTRA_URL, vehicle.panoramaImageUrl);
                    startActivity(webIntent, null);
                }
            });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared here because the superclass clears only its own view fields.
        secondaryLabel = null;
        super.onDestroyView();
    }

    @Override
    public boolean onLongClick(View v) {
        // Both paths return true, so the long click is always consumed.
        if (parkingSlot == null)

            return true;
        Module_ParkingSlot ps = (Module_ParkingSlot)parkingSlot;
        ps.showFloatingMenu(this);

        return true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
