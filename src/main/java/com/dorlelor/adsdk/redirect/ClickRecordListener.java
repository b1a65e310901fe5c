/*
 * Volley success listener for the click-record request: it ignores the response body and logs one
 * debug line tagged with the ad's packageName.
 */
package com.dorlelor.adsdk.redirect;

import android.util.Log;

import com.android.volley.Response;

final class ClickRecordListener implements Response.Listener<String> {
    private NativeAd owner;

    ClickRecordListener(NativeAd ad) {
        owner = ad;
    }

    @Override
    public final void onResponse(String response) {
        Log.d(owner.packageName, "click recorded");
    }
}
