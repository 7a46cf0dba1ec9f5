/*
 * Gives one network's ad unit its own type; all behaviour comes unchanged from AdUnit.
 */
package com.belladex.adunits;

import com.belladex.mediation.NetworkConfig;

/** The AppLovin network's ad unit */
public final class AppLovinAdUnit extends AdUnit
{
	public AppLovinAdUnit(final NetworkConfig config, final AdProgressListener progressListener) { super(config, progressListener); }
}
