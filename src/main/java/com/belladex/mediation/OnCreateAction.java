package com.belladex.mediation;

import android.app.Activity;

import com.belladex.adunits.AdUnit;

import java.util.List;

/**
 * Forwards the Activity onCreate callback to each adapter in MediationManager's current list,
 * passing the activity captured when this action was created.
 */
final class OnCreateAction implements LifecycleAction
{
	private final Activity activity;
	
	OnCreateAction(final Activity activity) { this.activity = activity; }
	
	@Override
	public final void perform()
	{
		for (AdUnit adapter : (List<AdUnit>)MediationManager.adapters) adapter.onCreate(this.activity);
	}
}
