package com.belladex.network;

import com.belladex.adunits.AdUnit;

/**
 * Calls show when run on the UI thread.
 */
final class ShowAdRunnable implements Runnable {

    private final AdUnit ad;

    ShowAdRunnable(AdUnit ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        ad.show();
    }
}
