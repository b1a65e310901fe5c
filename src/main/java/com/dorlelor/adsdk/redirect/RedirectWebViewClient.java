/*
 * Follows an ad's redirect chain inside the WebView and hands each hop to the owning NativeAd.
 * Every navigation goes through handleUrl, which opens the store when it sees a store link, while
 * a load error instead falls back to the store page for the ad's package and stops the timeout.
 */
package com.dorlelor.adsdk.redirect;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlelor.adsdk.util.RedirectState;

final class RedirectWebViewClient extends WebViewClient {
    private NativeAd owner;

    RedirectWebViewClient(NativeAd ad) {
        owner = ad;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
                                      String description, String failingUrl) {
        if (!owner.finished) {
            String marketUrl = "market://details?id=" + owner.packageName;
            NativeAd.openStore(owner.context, marketUrl);
            owner.callback.onRedirectFinished();
        }
        if (RedirectState.timeoutTask != null) {
            RedirectState.timeoutTask.cancel();
            RedirectState.timeoutTask = null;
        }
        if (RedirectState.timer != null) {
            RedirectState.timer.cancel();
            RedirectState.timer = null;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from navigating on its own; non-store URLs are loaded
        // explicitly so their next hop comes back here.
        if (!owner.handleUrl(url)) {
            view.loadUrl(url);
        }
        return true;
    }
}
