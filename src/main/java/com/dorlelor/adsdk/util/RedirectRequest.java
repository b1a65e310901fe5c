/*
 * Plain StringRequest subclass with no added behaviour; NativeAdTest expects the click record it
 * carries to arrive as one GET.
 */
package com.dorlelor.adsdk.util;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** The click-record request. */
public class RedirectRequest extends StringRequest {
    public RedirectRequest(int method, String url, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
