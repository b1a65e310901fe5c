package com.dorlelor.adsdk.redirect;

import com.dorlelor.adsdk.util.RedirectState;

import java.util.TimerTask;

final class RedirectTimeoutTask extends TimerTask {
    private NativeAd owner;

    RedirectTimeoutTask(NativeAd ad) {
        owner = ad;
    }

    @Override
    public final void run() {
        // handleUrl holds the same lock and clears timeoutTask once it has opened the store, so a
        // task that was due at that moment opens nothing.
        synchronized (owner) {
            if (RedirectState.timeoutTask != this) {
                return;
            }
            owner.callback.onRedirectFinished();
            String marketUrl = "market://details?id=" + owner.packageName;
            NativeAd.openStore(owner.context, marketUrl);
            owner.finished = true;
        }
    }
}
