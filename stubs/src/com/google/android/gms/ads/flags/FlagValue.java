package com.google.android.gms.ads.flags;

/** Stand-in for a Play services ads flag value: the text stored under a flag's key. */
public class FlagValue {

    public final String value;

    public FlagValue(String value) {
        this.value = value;
    }
}
