package com.webtrekk.webtrekksdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tracking SDK (not served by any registry): it keeps the application it was
 * started with and every content id that was tracked, instead of sending them anywhere.
 */
public class Webtrekk {

    public static final String VERSION = "stand-in 1.0";

    private static final Webtrekk INSTANCE = new Webtrekk();

    public Application application;
    /** The content id of the next track() call. */
    public String contentId;
    public final List<String> tracked = new ArrayList<String>();

    public static Webtrekk getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void track() {
        tracked.add(contentId);
    }
}
