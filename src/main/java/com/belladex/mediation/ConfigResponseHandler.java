/*
 * Receives the parsed ad source configuration and starts an advertising id lookup, whose result
 * goes to ConfigLoadedHandler together with that configuration and activity to set up the
 * adapters.
 */
package com.belladex.mediation;

import android.app.Activity;

import com.belladex.network.AdvertisingIdTask;
import com.belladex.network.ResultCallback;

final class ConfigResponseHandler implements ResultCallback
{
	private final Activity activity;
	
	ConfigResponseHandler(final Activity activity) { this.activity = activity; }
	
	@Override
	public final void onResult(final Object result)
	{
		final AdSourceConfigs response = (AdSourceConfigs)result;
		final ConfigLoadedHandler handler = new ConfigLoadedHandler(response, this.activity);
		final AdvertisingIdTask task = new AdvertisingIdTask(this.activity, handler);
		task.execute();
	}
}
