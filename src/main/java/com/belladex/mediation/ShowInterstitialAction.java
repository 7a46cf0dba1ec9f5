package com.belladex.mediation;

import com.belladex.adunits.AdProgressListener;
import com.belladex.network.AdQueueTask;

/**
 * Reports a show attempt through the shared progress listener, then starts a task given the
 * adapter groups, whose Boolean outcome goes to InterstitialResultHandler.
 */
final class ShowInterstitialAction implements LifecycleAction
{
	@Override
	public final void perform()
	{
		MediationManager.progressListener.reportShow(AdProgressListener.AD_TYPE, "belladex");
		final InterstitialResultHandler handler = new InterstitialResultHandler();
		final AdQueueTask task = new AdQueueTask(MediationManager.adapterGroups, handler, MediationManager.progressListener);
		task.execute();
	}
}
