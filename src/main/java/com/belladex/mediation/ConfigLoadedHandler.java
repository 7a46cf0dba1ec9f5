package com.belladex.mediation;

import android.app.Activity;

import com.belladex.adunits.AdProgressListener;
import com.belladex.adunits.AdUnit;
import com.belladex.network.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ConfigLoadedHandler implements ResultCallback
{
	private final AdSourceConfigs response;
	private final Activity activity;
	
	ConfigLoadedHandler(final AdSourceConfigs response, final Activity activity)
	{
		this.response = response;
		this.activity = activity;
	}
	
	@Override
	public final void onResult(final Object result)
	{
		final String configId = (String)result;
		// A null configuration marks the fetch as failed and leaves initialized false, so later
		// calls made before initialization are dropped.
		if (this.response != null)
		{
			MediationManager.configId = configId;
			MediationManager.progressListener = new AdProgressListener(MediationManager.delegate);
			MediationManager.adapters = this.response.createAdapters(MediationManager.progressListener);
			// The source id comes from the first adapter before sorting, so it follows the
			// configuration order. With no adapters, sourceId keeps its previous value.
			if (MediationManager.adapters.size() > 0) MediationManager.sourceId = ((AdUnit)MediationManager.adapters.get(0)).getSourceId();
			
			//sort the adapters by group, and collect them into one list per group
			final List groups = new ArrayList();
			final AdapterPriorityComparator comparator = new AdapterPriorityComparator();
			Collections.sort(MediationManager.adapters, comparator);
			for (AdUnit adapter : (List<AdUnit>)MediationManager.adapters)
			{
				// The adapters are sorted, so a new list starts wherever the group number changes.
				if (groups.isEmpty() || ((AdUnit)((ArrayList)groups.get(groups.size() - 1)).get(0)).getGroup() != adapter.getGroup())
				{
					final ArrayList group = new ArrayList();
					group.add(adapter);
					groups.add(group);
				}
				else ((ArrayList)groups.get(groups.size() - 1)).add(adapter);
			}
			MediationManager.adapterGroups = groups;
			
			//initialize every adapter, and load those in the first two groups
			for (AdUnit adapter : (List<AdUnit>)MediationManager.adapters)
			{
				adapter.initialize(this.activity);
				if (adapter.getGroup() < 2) adapter.load();
			}
			
			// Set only after every adapter is initialized, so actions performed directly from here
			// on see the full adapter list.
			MediationManager.initialized = true;
			MediationManager.actionQueue.runQueuedActions(); //run any actions that were queued while we were initializing
		}
		else MediationManager.fetchFailed = true;
	}
}
