package com.belladex.network;

import com.belladex.adunits.AdUnit;

/**
 * Starts loading the ad on the UI thread.
 */
final class LoadAdRunnable implements Runnable {
    private final AdUnit ad;

    LoadAdRunnable(AdUnit ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        ad.load();
    }
}
