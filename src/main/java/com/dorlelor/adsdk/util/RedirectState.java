/*
 * Holds static state that every ad shares, so each new load replaces the WebView and its client
 * for all ads; the tests expect timer to be null once a redirect has ended.
 */
package com.dorlelor.adsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import java.util.Timer;
import java.util.TimerTask;

/** What every ad shares: one WebView, one timer and the pending timeout task. */
public class RedirectState {
    public static WebView webView;
    public static Timer timer;
    public static TimerTask timeoutTask;

    /**
     * Counts a package as installed exactly when getPackageInfo succeeds; only
     * NameNotFoundException is caught and mapped to false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
