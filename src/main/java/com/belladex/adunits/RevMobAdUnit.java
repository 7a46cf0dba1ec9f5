/*
 * Gives one network's ad unit its own type; AdUnit supplies everything it does.
 */
package com.belladex.adunits;

import com.belladex.mediation.NetworkConfig;

/** The RevMob network's ad unit */
public final class RevMobAdUnit extends AdUnit
{
	public RevMobAdUnit(final NetworkConfig config, final AdProgressListener progressListener) { super(config, progressListener); }
}
