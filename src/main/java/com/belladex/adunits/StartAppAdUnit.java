/*
 * Gives one network's ad unit its own type; all behaviour comes unchanged from AdUnit.
 */
package com.belladex.adunits;

import com.belladex.mediation.NetworkConfig;

/** The StartApp network's ad unit */
public final class StartAppAdUnit extends AdUnit
{
	public StartAppAdUnit(final NetworkConfig config, final AdProgressListener progressListener) { super(config, progressListener); }
}
