/*
 * Builds a labeled image widget on top of BaseModule. onCreateView puts the layout id into
 * inputData under key "1", calls the superclass, then looks up the image container, progress bar,
 * image and 360 button, returning null if any of the first three is missing. The aspect ratio
 * survives recreation through the saved-state Bundle: onSaveInstanceState writes it and
 * onCreateView reads it back under the same key. onDestroyView drops the view references it looked
 * up.
 */
package de.renmeno.android.sharedcomponent.core.module_core.widget_modules;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.renmeno.android.sharedcomponent.core.layout.widget_extension.layout_extension.EnforcableAspectFrameLayout;
import de.renmeno.android.sharedcomponent.core.module_core.BaseModule;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class LabeledImageViewModule extends BaseModule {
    public TextView label = null;
    public ImageView image = null;
    public ImageButton singleModeButton = null;
    public ImageButton button360 = null;
    public ProgressBar progressBar = null;
    public EnforcableAspectFrameLayout imageContainer = null;
    /**
     * Stays -1 until restored from saved state or set by a caller, and is passed to
     * imageContainer.setAspectRatio each time the view is created.
     */
    public double aspectRatio = -1;

    public LabeledImageViewModule() {
        super();
    }

    public LabeledImageViewModule(int resId, HashMap<String, Object> hints) {
        super(resId, hints);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Read only when the label is set up in onCreateView, so a change takes effect the next time
     * the view is created.
     */
    public int typefaceStyle = Typeface.NORMAL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must match the key written in onSaveInstanceState, or the restored ratio is never found.
        String key = "-1_Aspect";
        if (savedInstanceState != null && savedInstanceState.containsKey(key))
            aspectRatio = savedInstanceState.getDouble(key);
        // Created lazily so the put below works even when no caller supplied inputData; a
        // LinkedHashMap keeps entries in insertion order.
        if (inputData == null)
            inputData = new LinkedHashMap<>();
        // Replaces any earlier value under key "1" each time the view is created.
        inputData.put("1", LayoutIds.adac_widgets__labeled_imageview);
        View rootview = super.onCreateView(inflater, container, savedInstanceState);
        imageContainer = (EnforcableAspectFrameLayout) rootview.findViewById(ViewIds.adac_widgets__extended_image_view__resizable_image_container);
        // Returning null leaves progressBar, image, button360 and label unset, so subclasses must
        // check for a null root view and for null fields.
        if(imageContainer == null)
            return null;
        imageContainer.setAspectRatio(aspectRatio);
        progressBar = (ProgressBar)rootview.findViewById(ViewIds.adac_widgets__extended_image_view__activity_indicator);
        if (progressBar == null)
            return null;
        image = (ImageView) rootview.findViewById(ViewIds.adac_widgets__extended_image_view__imgview);
        if (image == null)
            return null;
        // Not null-checked here; callers test button360 for null before using it.
        button360 = (ImageButton) rootview.findViewById(ViewIds.adac_widgets__extended_image_view__360_button);
        try {
            if (inputData.containsKey("imageURL")) {
                String imgurl = (String) inputData.get("imageURL");
            } else if (inputData.containsKey("imageResId")) {
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }



        label = (TextView)rootview.findViewById(ViewIds.adac_widgets__extended_image_view__label);
        // The label shows "-" until a subclass sets real text.
        label.setText("-");
        label.setTypeface(Typeface.defaultFromStyle(typefaceStyle));

        return rootview;
    }

    @Override
    public void onDestroyView() {
        imageContainer = null;
        label = null;
        image = null;
        progressBar = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String key = "-1_Aspect";
        // Written after the superclass has saved its own state into the same bundle; onCreateView
        // reads it back.
        outState.putDouble(key, aspectRatio);
    }

}
