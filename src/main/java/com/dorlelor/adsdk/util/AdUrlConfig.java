/*
 * Returns fixed store hosts and the market scheme; nothing here is configurable at runtime.
 */
package com.dorlelor.adsdk.util;

public class AdUrlConfig {
    public String getPlayHost() {
        return "play.google.com";
    }

    public String getStoreHost() {
        return "market.android.com";
    }

    public String getMarketScheme() {
        return "market";
    }
}
