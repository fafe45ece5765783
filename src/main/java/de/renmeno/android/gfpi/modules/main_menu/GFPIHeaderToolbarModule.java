/*
 * Extends the shared header toolbar with a second header icon that shows a logo and follows the
 * base icon when it is shown or hidden. onCreateView finds the icon and fills it with the logo
 * bitmap, taken from the application's request helper cache or decoded and stored there. Fades use
 * one ViewFader bound to the icon and created on the first fade. onDestroyView drops both
 * references so the next view gets its own fader.
 */
package de.renmeno.android.gfpi.modules.main_menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.renmeno.android.gfpi.R;
import de.renmeno.android.sharedcomponent.HeaderToolBarModule;

import app.core.MainApplication;
import app.model.event.ToolbarListener;
import app.ui.fade.ViewFader;

import java.util.HashMap;

/**
 * Displays the header toolbar and an additional header icon.
 */
public class GFPIHeaderToolbarModule extends HeaderToolBarModule {


    public GFPIHeaderToolbarModule()
    {
        super();
    }

    public GFPIHeaderToolbarModule(ToolbarListener listener, int id, HashMap<String, Object> settings)
    {
        super(listener, id, settings);
    }

    @Override
    public void onFadeComplete(ViewFader.FadeState fadeState, View widget) {
        super.onFadeComplete(fadeState, widget);
    }

    /**
     * Created lazily for headerIcon2 and reused afterwards. It keeps the icon it was built with,
     * so it is cleared together with that icon.
     */
    public ViewFader fadeAnimator = null;
    public ImageView headerIcon2 = null; // shows the additional header icon


    @Override
    public void hideIcon(boolean fadeOut) {
        super.hideIcon(fadeOut);
        // Before onCreateView or after onDestroyView there is no icon to hide.
        if (headerIcon2 == null) return;
        if (fadeOut) {
            if (fadeAnimator == null)
                fadeAnimator = new ViewFader(headerIcon2, 200);
            fadeAnimator.listener = this; // this sets the complete callback of the animator-widget
            fadeAnimator.fadeOut();
        }
        else
            headerIcon2.setVisibility(View.GONE);
    }

    @Override
    public void showIcon(boolean withFade) {
        super.showIcon(withFade);
        if (withFade) {
            if (fadeAnimator == null)
                fadeAnimator = new ViewFader(headerIcon2, 200);

            fadeAnimator.listener = this;
            fadeAnimator.fadeIn();
        }
        else
            headerIcon2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that a fader built for the old view is not reused with a newly
        // created view.
        headerIcon2 = null;
        fadeAnimator = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        headerIcon2 = (ImageView) v.findViewById(R.id.module__main_menu__action_bar_header_icon2);

        // load the logo, using the cached bitmap if present
        int imageResource = getResources().getIdentifier("ic_dat_logo_big", "drawable", getActivity().getPackageName());
        // The cache key is the resource id as a string. Only successful decodes are stored, so a
        // failed decode is tried again next time and the icon gets a null bitmap.
        Bitmap cached = (Bitmap) MainApplication.instance.getRequestHelper().get(imageResource+"");
        if (cached == null){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false; //from docs: If this is not explicitly set, dithering is not performed.
            options.inPurgeable = true; //on pre-v11 devices, pixel data can be thrown away
            // A sample size of 8 decodes at one eighth of the width and height, which is one
            // sixty-fourth of the pixels.
            options.inSampleSize = 8;
            cached = BitmapFactory.decodeResource(getResources(), imageResource, options);
            if (cached != null) {
                MainApplication.instance.getRequestHelper().put(imageResource+"", cached);
            }
        }

        headerIcon2.setImageBitmap(cached);

        return v;
    }
}
