// Stand-in for the SkyMob ad SDK: serves no real ads and goes online for nothing.
package com.xgame.skymob;

import android.app.Activity;

import com.xgame.skymob.ads.SmartAdsControl;
import com.xgame.skymob.helper.AdsListener;
import com.xgame.skymob.helper.CleanLoadListener;

public class SkyStart {
    public static AdsListener adsListener;
    static CleanLoadListener cleanLoadListener;

    public static void setCleanLoadListener(CleanLoadListener listener) {
        cleanLoadListener = listener;
    }

    public static void loadAndShowIntersAd(String tag, Activity activity) {
        SmartAdsControl.loadIntersAds(tag, activity);
        SmartAdsControl.showIntersAds(tag, activity);
    }
}
