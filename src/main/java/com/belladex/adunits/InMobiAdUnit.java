/*
 * Gives one network's ad unit its own type; AdUnit supplies everything it does.
 */
package com.belladex.adunits;

import com.belladex.mediation.NetworkConfig;

/** The InMobi network's ad unit */
public final class InMobiAdUnit extends AdUnit
{
	public InMobiAdUnit(final NetworkConfig config, final AdProgressListener progressListener) { super(config, progressListener); }
}
