package com.google.android.gms.ads.flags;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play services ads flag store (not served by Maven Central): one process-wide
 * map of flag keys to values.
 */
public class FlagStore {

    private static final FlagStore INSTANCE = new FlagStore();

    private final Map<String, String> values = new HashMap<String, String>();

    public static FlagStore getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getValues() {
        return values;
    }
}
