package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the VR SDK's panorama view, a renderer that no registry serves: it shows the
 * panorama picture flat and reports to the listener whether it could be loaded.
 */
public class VrPanoramaView extends ImageView {

    public static class Options {
        public static final int TYPE_MONO = 1;

        public int inputType = TYPE_MONO;
    }

    public VrPanoramaEventListener eventListener;

    public VrPanoramaView(Context context) {
        super(context);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(VrPanoramaEventListener listener) {
        this.eventListener = listener;
    }

    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        if (bitmap == null || options == null || options.inputType != Options.TYPE_MONO) {
            if (eventListener != null) {
                eventListener.onLoadError(bitmap == null ? "no picture" : "unknown input type");
            }
            return;
        }
        setImageBitmap(bitmap);
        if (eventListener != null) {
            eventListener.onLoadSuccess();
        }
    }

    /** A flat picture needs no rendering loop, so pausing and resuming change nothing. */
    public void pauseRendering() {
    }

    public void resumeRendering() {
    }

    public void shutdown() {
        setImageDrawable(null);
    }
}
