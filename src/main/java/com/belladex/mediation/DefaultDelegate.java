/*
 * Ignores every ad callback; init installs it so results have a receiver until setDelegate
 * replaces it.
 */
package com.belladex.mediation;

import com.belladex.sdk.BellaDexDelegate;

public final class DefaultDelegate implements BellaDexDelegate
{
	@Override
	public final void onAdShown() {}
	@Override
	public final void onAdFailToShow() {}
	@Override
	public final void onAdSkipped() {}
	@Override
	public final void onAdClicked() {}
}
