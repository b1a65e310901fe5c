// Stand-in for the SkyMob ad SDK: serves no real ads and goes online for nothing.
package com.xgame.skymob.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xgame.skymob.SkyStart;

import java.util.HashSet;
import java.util.Set;

public class SmartAdsControl {
    private static final String SOURCE = "placeholder";
    private static final Set<String> loaded = new HashSet<>();

    public static void loadIntersAds(String tag, Activity activity) {
        loaded.add(tag);
    }

    public static void showIntersAds(final String tag, Activity activity) {
        if (!loaded.remove(tag)) {
            if (SkyStart.adsListener != null) {
                SkyStart.adsListener.OnFailedListener(SOURCE, tag, "no ad loaded for " + tag);
            }
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Ad: " + tag)
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (SkyStart.adsListener != null) {
                    SkyStart.adsListener.OnDismissListener(SOURCE, tag);
                }
            }
        });
        dialog.show();
        if (SkyStart.adsListener != null) {
            SkyStart.adsListener.OnOpendListener(SOURCE, tag);
        }
    }
}
