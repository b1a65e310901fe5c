// Stand-in for the SkyMob ad SDK: serves no real ads and goes online for nothing.
package com.xgame.skymob;

import android.app.Activity;

public class SkyNew {
    // Nothing to load here, so the start-up finishes at once.
    public static void start(Activity activity) {
        if (SkyStart.cleanLoadListener != null) {
            SkyStart.cleanLoadListener.OnFinishedListener();
        }
    }
}
