/*
 * Receives the Boolean outcome of a show attempt and, when it is false, reports a failure through
 * the shared progress listener.
 */
package com.belladex.mediation;

import com.belladex.adunits.AdProgressListener;
import com.belladex.network.ResultCallback;

final class InterstitialResultHandler implements ResultCallback
{
	@Override
	public final void onResult(final Object result)
	{
		final boolean success = (Boolean)result;
		if (success == false) MediationManager.progressListener.reportFailure(AdProgressListener.AD_TYPE, "belladex");
	}
}
