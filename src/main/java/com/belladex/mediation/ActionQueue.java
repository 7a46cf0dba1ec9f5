/*
 * Records lifecycle and interstitial requests as integer ids in arrival order, then replays them
 * oldest first through MediationManager until the list is empty.
 */
package com.belladex.mediation;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActionQueue
{
	private List actions = new ArrayList();
	
	public final void runQueuedActions()
	{
		// Replay must start only after MediationManager.initialized is true, so each call below
		// performs its action instead of adding its id back to this list.
		while (this.actions.isEmpty() == false)
		{
			int actionId = (Integer)actions.remove(0);
			// Every replayed action uses the activity most recently passed to MediationManager,
			// not the one current when its id was queued.
			Activity activity = MediationManager.getActivity();
			switch (actionId)
			{
				case ON_CREATE:
					MediationManager.onCreate(activity);
					break;
				case ON_START:
					MediationManager.onStart(activity);
					break;
				case ON_RESUME:
					MediationManager.onResume(activity);
					break;
				case ON_PAUSE:
					MediationManager.onPause(activity);
					break;
				case ON_STOP:
					MediationManager.onStop(activity);
					break;
				case SHOW_INTERSTITIAL:
					MediationManager.showInterstitial(activity);
					break;
				case ON_DESTROY:
					MediationManager.onDestroy(activity);
					break;
				default:
					break;
			}
		}
	}
	
	public final void enqueue(int actionId) { this.actions.add(Integer.valueOf(actionId)); }
	
	public static final int ON_CREATE = 1;
	public static final int ON_START = 2;
	public static final int ON_RESUME = 3;
	public static final int ON_PAUSE = 4;
	public static final int ON_STOP = 5;
	public static final int SHOW_INTERSTITIAL = 6;
	public static final int ON_DESTROY = 7;
}
