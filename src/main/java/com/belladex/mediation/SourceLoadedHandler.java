package com.belladex.mediation;

import android.app.Activity;

import com.belladex.adunits.AdUnit;
import com.belladex.network.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SourceLoadedHandler implements ResultCallback
{
	private final Activity activity;
	
	SourceLoadedHandler(final Activity activity) { this.activity = activity; }
	
	@Override
	public final void onResult(final Object result)
	{
		final AdSourceConfigs response = (AdSourceConfigs)result;
		// The existing progressListener is reused, so a delegate already set stays in effect for the
		// new adapters.
		MediationManager.adapters = response.createAdapters(MediationManager.progressListener);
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
			// initialized and configId stay as they are. Only the adapter lists and sourceId
			// change, and the new adapters receive no earlier lifecycle calls.
			adapter.initialize(this.activity);
			if (adapter.getGroup() < 2) adapter.load();
		}
	}
}
