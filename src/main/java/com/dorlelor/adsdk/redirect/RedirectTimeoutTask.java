package com.dorlelor.adsdk.redirect;

import java.util.TimerTask;

final class RedirectTimeoutTask extends TimerTask {
    private NativeAd owner;

    RedirectTimeoutTask(NativeAd ad) {
        owner = ad;
    }

    @Override
    public final void run() {
        owner.callback.onRedirectFinished();
        String marketUrl = "market://details?id=" + owner.packageName;
        NativeAd.openStore(owner.context, marketUrl);
        owner.finished = true;
    }
}
