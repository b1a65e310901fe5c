// Stand-in for the SkyMob ad SDK: serves no real ads and goes online for nothing.
package com.xgame.skymob.helper;

public interface CleanLoadListener {
    void OnFinishedExcuteListener();

    void OnFinishedListener();

    void OnErrorListener();
}
