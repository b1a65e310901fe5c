/*
 * Volley error listener for the click-record request: it logs the failure under the owning ad's
 * packageName as tag and changes nothing else.
 */
package com.dorlelor.adsdk.redirect;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ClickRecordErrorListener implements Response.ErrorListener {
    private NativeAd owner;

    ClickRecordErrorListener(NativeAd ad) {
        owner = ad;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e(owner.packageName, "click record failed", error);
    }
}
