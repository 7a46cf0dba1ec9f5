/*
 * Gives one network's ad unit its own type; AdUnit supplies everything it does.
 */
package com.belladex.adunits;

import com.belladex.mediation.NetworkConfig;

/** The AdMob network's ad unit */
public final class AdMobAdUnit extends AdUnit
{
	public AdMobAdUnit(final NetworkConfig config, final AdProgressListener progressListener) { super(config, progressListener); }
}
