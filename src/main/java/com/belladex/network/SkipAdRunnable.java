package com.belladex.network;

import com.belladex.adunits.AdUnit;

/**
 * Starts loading the ad on the UI thread; the task argument is not kept.
 */
final class SkipAdRunnable implements Runnable {
    private final AdUnit ad;

    SkipAdRunnable(AdQueueTask task, AdUnit ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        ad.load();
    }
}
