package com.google.android.gms.ads.flags;

/** Stand-in for the Play services ads logging flag: verbose logging, off unless switched on. */
public class Flags {

    public static boolean verboseLoggingEnabled = false;

    public static Boolean verboseLogging() {
        return Boolean.valueOf(verboseLoggingEnabled);
    }
}
