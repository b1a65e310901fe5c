/*
 * Reads a long from the private "adsdk" preferences file, giving defaultValue when the key is
 * absent.
 */
package com.dorlelor.adsdk.util;

import android.content.Context;

public class DelayUtils {
    static final String PREFS = "adsdk";

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}
