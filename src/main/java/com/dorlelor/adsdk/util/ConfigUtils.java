/*
 * Names the preferences key holding the redirect timeout, which NativeAdTest writes.
 */
package com.dorlelor.adsdk.util;

public class ConfigUtils {
    public static String getTimeoutKey() {
        return "redirect_timeout";
    }
}
