package com.google.vr.sdk.widgets.pano;

/**
 * Stand-in for the VR SDK's panorama listener (the SDK is not served by Maven Central): told
 * whether a panorama picture loaded.
 */
public class VrPanoramaEventListener {

    public void onLoadSuccess() {
    }

    public void onLoadError(String errorMessage) {
    }
}
