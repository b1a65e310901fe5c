// Stand-in for the SkyMob ad SDK: serves no real ads and goes online for nothing.
package com.xgame.skymob.helper;

public interface AdsListener {
    void OnOpendListener(String source, String tag);

    void OnFailedListener(String source, String tag, String reason);

    void OnDismissListener(String source, String tag);
}
