/*
 * Compares the source id delivered by the task with the active one and, only when they differ,
 * fetches the configuration again and hands it to SourceLoadedHandler to rebuild the adapters.
 */
package com.belladex.mediation;

import android.app.Activity;

import com.belladex.network.ConfigTask;
import com.belladex.network.ResultCallback;

final class NextSourceHandler implements ResultCallback
{
	private final Activity activity;
	
	NextSourceHandler(final Activity activity) { this.activity = activity; }
	
	@Override
	public final void onResult(final Object result)
	{
		final Integer nextSource = (Integer)result;
		if (nextSource.intValue() != MediationManager.sourceId)
		{
			final SourceLoadedHandler handler = new SourceLoadedHandler(this.activity);
			final ConfigTask task = new ConfigTask(MediationManager.appKey, handler);
			task.execute();
		}
	}
}
