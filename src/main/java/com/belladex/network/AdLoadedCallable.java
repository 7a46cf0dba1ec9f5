/*
 * Wraps an ad's isLoaded check in a Callable, so a FutureTask can evaluate it on another thread.
 */
package com.belladex.network;

import com.belladex.adunits.AdUnit;

import java.util.concurrent.Callable;

final class AdLoadedCallable implements Callable<Boolean> {
    private final AdUnit ad;

    AdLoadedCallable(AdUnit ad) {
        this.ad = ad;
    }

    @Override
    public final Boolean call() {
        return ad.isLoaded();
    }
}
