package com.google.android.gms.ads.flags;

import java.util.Map;

/**
 * Stand-in for a Play services ads flag: a key in the flag store that can be written (with
 * optional parameters appended as ";param") and read back while it is enabled.
 */
public class Flag {

    public final String key;
    public boolean enabled = true;

    public Flag(String key) {
        this.key = key;
    }

    public void write(FlagValue value, Map<String, String> store, String... params) {
        StringBuilder text = new StringBuilder(value.value);
        for (String param : params) {
            text.append(';').append(param);
        }
        store.put(key, text.toString());
    }

    public FlagValue read(Map<String, String> store) {
        String value = store.get(key);
        return value == null ? null : new FlagValue(value);
    }
}
