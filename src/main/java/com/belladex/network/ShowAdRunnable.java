package com.belladex.network;

import com.belladex.adunits.AdUnit;

/**
 * Calls show when run on the UI thread; the task argument is not kept.
 */
final class ShowAdRunnable implements Runnable {

    private final AdUnit ad;

    ShowAdRunnable(AdQueueTask task, AdUnit ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        ad.show();
    }
}
