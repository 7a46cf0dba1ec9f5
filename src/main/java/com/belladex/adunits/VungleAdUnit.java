/*
 * Gives one network's ad unit its own type; AdUnit supplies everything it does.
 */
package com.belladex.adunits;

import com.belladex.mediation.NetworkConfig;

/** The Vungle network's ad unit */
public final class VungleAdUnit extends AdUnit
{
	public VungleAdUnit(final NetworkConfig config, final AdProgressListener progressListener) { super(config, progressListener); }
}
