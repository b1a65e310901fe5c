/*
 * Holds one ad parsed from JSON and, on load, resolves its app link to a store page. load first
 * checks the link itself with handleUrl; if it is not a store link, it schedules a timeout on the
 * shared RedirectState timer and follows the link's redirects in a shared off-screen WebView whose
 * client passes each hop back to handleUrl. Whichever comes first (a store link, a WebView error
 * or the timeout) opens the store and reports onRedirectFinished. The store-link and error paths
 * cancel the pending timeout, while the timeout path sets finished instead. A click-record GET is
 * queued on every load.
 */
package com.dorlelor.adsdk.redirect;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dorlelor.adsdk.AdCallback;
import com.dorlelor.adsdk.util.AdUrlConfig;
import com.dorlelor.adsdk.util.ConfigUtils;
import com.dorlelor.adsdk.util.DelayUtils;
import com.dorlelor.adsdk.util.RedirectRequest;
import com.dorlelor.adsdk.util.RedirectState;

import java.util.Timer;

import org.json.JSONObject;

public class NativeAd {
    /**
     * callback, context, finished and packageName are package-private because RedirectTimeoutTask
     * and RedirectWebViewClient read them, and the task also writes finished; context and callback
     * are set only by load.
     */
    AdCallback callback;
    Context context;
    boolean finished;
    String packageName;
    /**
     * Created lazily in load and kept for later loads; handleUrl dereferences it, so handleUrl can
     * only run after load.
     */
    private AdUrlConfig urlConfig;
    private String title;
    private String description;
    private String iconLink;
    private String appLink;
    private double ratings;
    private String clickRecordUrl;
    private RequestQueue requestQueue;


    public NativeAd() {
    }

    /**
     * optString gives an empty string rather than null for a missing key, and optDouble gives NaN
     * when ratings is missing.
     */
    public NativeAd(JSONObject jsonObject, RequestQueue requestQueue) {
        this.title = jsonObject.optString("title");
        this.description = jsonObject.optString("description");
        this.ratings = jsonObject.optDouble("ratings");
        this.appLink = jsonObject.optString("app_link");
        this.iconLink = jsonObject.optString("icon_link");
        this.packageName = jsonObject.optString("packageName");
        this.clickRecordUrl = jsonObject.optString("click_record_url");
        this.requestQueue = requestQueue;
    }

    /**
     * When the Play Store package is installed, the intent is pinned to its AssetBrowserActivity;
     * otherwise any app that handles the URL may take it. NEW_TASK is needed because the context
     * need not be an activity. Launch failures are swallowed, so callers report the redirect
     * finished whether or not a store opened.
     */
    static void openStore(Context context, String url) {
        if (RedirectState.isAppInstalled(context, "com.android.vending")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            try {
                Uri marketUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    // Returns true when the url leads to the store; opens it unless the redirect already finished.
    // Synchronized with RedirectTimeoutTask.run, so only one of the two opens the store.
    final synchronized boolean handleUrl(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // Three store forms are checked in order: the Play web host, the store host, then the
            // market scheme. A match returns true even when finished is set, so the WebView client
            // never loads a store link itself.
            if (urlConfig.getPlayHost().equals(host)) {
                if (!finished) {
                    String marketUrl = url.replace("https://play.google.com/store/apps/details?id=", "market://details?id=");
                    openStore(context, marketUrl);
                    // The callback and the teardown below run under this object's lock, so the
                    // timeout task cannot run between them.
                    callback.onRedirectFinished();
                    // Clearing the static field, not only cancelling the task, is what makes a
                    // task already inside run return early, because it compares itself with this
                    // field.
                    if (RedirectState.timeoutTask != null) {
                        RedirectState.timeoutTask.cancel();
                        RedirectState.timeoutTask = null;
                    }
                    if (RedirectState.timer != null) {
                        RedirectState.timer.cancel();
                        RedirectState.timer = null;
                    }
                }
                return true;
            } else if (urlConfig.getStoreHost().equals(host)) {
                if (!finished) {
                    openStore(context, url);
                    callback.onRedirectFinished();
                    if (RedirectState.timeoutTask != null) {
                        RedirectState.timeoutTask.cancel();
                        RedirectState.timeoutTask = null;
                    }
                    if (RedirectState.timer != null) {
                        RedirectState.timer.cancel();
                        RedirectState.timer = null;
                    }
                }
                return true;
            } else if (urlConfig.getMarketScheme().equals(scheme)) {
                if (!finished) {
                    openStore(context, url);
                    callback.onRedirectFinished();
                    if (RedirectState.timeoutTask != null) {
                        RedirectState.timeoutTask.cancel();
                        RedirectState.timeoutTask = null;
                    }
                    if (RedirectState.timer != null) {
                        RedirectState.timer.cancel();
                        RedirectState.timer = null;
                    }
                }
                return true;
            }
        }
        // Null and non-store URLs return false; load then follows the link in the WebView, and the
        // client loads it.
        return false;
    }

    public double getRatings() {
        return ratings;
    }

    public void load(Context context, AdCallback callback) {
        this.context = context;
        this.callback = callback;
        if (urlConfig == null) {
            urlConfig = new AdUrlConfig();
        }

        // RedirectState is static and shared by every ad, so a previous ad's page load and timeout
        // are stopped before this ad starts; otherwise the old timeout could still open the old
        // package's store.
        finished = false;
        if (RedirectState.webView != null) {
            RedirectState.webView.stopLoading();
        }

        if (RedirectState.timeoutTask != null) {
            RedirectState.timeoutTask.cancel();
            RedirectState.timeoutTask = null;
        }
        if (RedirectState.timer != null) {
            RedirectState.timer.cancel();
            RedirectState.timer = null;
        }

        // A direct store link opens at once and needs neither the timer nor the WebView.
        if (!handleUrl(appLink)) {
            if (RedirectState.timer == null) {
                RedirectState.timer = new Timer();
            }
            if (RedirectState.timeoutTask == null) {
                RedirectState.timeoutTask = new RedirectTimeoutTask(this);
            }
            // The delay is in milliseconds; 6500L is the fallback passed to DelayUtils.
            long fullDelay = DelayUtils.getLong(this.context, ConfigUtils.getTimeoutKey(), 6500L);
            RedirectState.timer.schedule(RedirectState.timeoutTask, fullDelay);

            // The WebView is created once and reused, with JavaScript enabled at creation; its
            // client is replaced on each load so callbacks reach this ad.
            if (RedirectState.webView == null) {
                RedirectState.webView = new WebView(this.context);
                RedirectState.webView.getSettings().setJavaScriptEnabled(true);
            }
            RedirectState.webView.setWebViewClient(new RedirectWebViewClient(this));
            RedirectState.webView.loadUrl(appLink);
        }

        // Sent whether or not the redirect succeeds; both listeners receive this ad.
        RedirectRequest redirectRequest = new RedirectRequest(Request.Method.GET, clickRecordUrl, new ClickRecordListener(this), new ClickRecordErrorListener(this));
        requestQueue.add(redirectRequest);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getPackageName() {
        return packageName;
    }
}
