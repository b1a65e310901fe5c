/*
 * One-method listener; NativeAdTest counts its calls to check each load reports once.
 */
package com.dorlelor.adsdk;

/** Told by NativeAd.load once the ad's redirect has ended at a store page. */
public interface AdCallback {
    void onRedirectFinished();
}
