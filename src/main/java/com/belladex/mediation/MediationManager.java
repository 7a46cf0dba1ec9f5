package com.belladex.mediation;

import android.app.Activity;

import com.belladex.adunits.AdProgressListener;
import com.belladex.adunits.AdUnit;
import com.belladex.network.NextSourceTask;
import com.belladex.network.ConfigTask;
import com.belladex.sdk.BellaDexDelegate;

import java.util.List;

/**
 * Manager class for the BellaDex Mediation SDK.
 * 
 * Handles initialization, forwards lifecycle calls to the mediated ad networks, switches between ad sources,
 * and passes a delegate on to the ad units, through which results are reported.
 * 
 * @see BellaDexDelegate
 */
public final class MediationManager
{
	//variables
	static BellaDexDelegate delegate = null;
	static String configId = null;
	static AdProgressListener progressListener = null;
	static List adapters = null;
	static List adapterGroups = null;
	/**
	 * Set only by ConfigLoadedHandler, after the adapters exist and have been initialized; nothing
	 * here resets it.
	 */
	static boolean initialized = false;
	/**
	 * Set when the configuration response is null. From then on, calls made before initialization
	 * are dropped instead of queued.
	 */
	static boolean fetchFailed = false;
	static int sourceId;
	static String appKey = null;
	static ActionQueue actionQueue = new ActionQueue();
	private static Activity currentActivity = null;
	private static boolean exclusive;
	private static List excludedNetworks = null;
	
	//lifecycle methods - forwarded to every adapter, or queued until the SDK is initialized
	/** Forwards onCreate to all adapters */
	public static void onCreate(final Activity activity) { MediationManager.enqueue(new OnCreateAction(activity), ActionQueue.ON_CREATE, activity); }
	/** Forwards onStart to all adapters */
	public static void onStart(final Activity activity) { MediationManager.enqueue(new OnStartAction(activity), ActionQueue.ON_START, activity); }
	/** Forwards onResume to all adapters */
	public static void onResume(final Activity activity) { MediationManager.enqueue(new OnResumeAction(activity), ActionQueue.ON_RESUME, activity); }
	/** Forwards onPause to all adapters */
	public static void onPause(final Activity activity) { MediationManager.enqueue(new OnPauseAction(activity), ActionQueue.ON_PAUSE, activity); }
	/** Forwards onStop to all adapters */
	public static void onStop(final Activity activity) { MediationManager.enqueue(new OnStopAction(activity), ActionQueue.ON_STOP, activity); }
	/** Forwards onDestroy to all adapters */
	public static void onDestroy(final Activity activity) { MediationManager.enqueue(new OnDestroyAction(activity), ActionQueue.ON_DESTROY, activity); }
	
	/** Set up the BellaDex Mediation SDK with the given key */
	public static void init(final Activity activity, final String key)
	{
		// Once initialization has completed, later calls do nothing, even with a different key.
		if (MediationManager.initialized == false)
		{
			MediationManager.appKey = key;
			currentActivity = activity;
			// Start with a delegate whose callbacks do nothing, so results have a receiver until
			// setDelegate is called.
			MediationManager.delegate = new DefaultDelegate();
			final ConfigResponseHandler handler = new ConfigResponseHandler(activity);
			final ConfigTask task = new ConfigTask(key, handler);
			task.execute(); //fetches the ad source configuration, then the id that is stored as configId
		}
	}
	
	/** Returns the most recently passed Activity instance */
	public static Activity getActivity() { return MediationManager.currentActivity; }
	
	/** Returns the key passed to init */
	public static String getAppKey() { return MediationManager.appKey; }
	
	/** Returns the id received once the configuration was loaded */
	public static String getConfigId() { return MediationManager.configId; }
	
	/** Returns the id of the currently active ad source */
	public static int getSourceId() { return MediationManager.sourceId; }

	/** Returns the exclusive flag set through {@link #configureSources} */
	public static boolean isExclusive() { return MediationManager.exclusive; }
	
	/** Returns the list of networks set through {@link #configureSources} */
	public static List getExcludedNetworks() { return MediationManager.excludedNetworks; }
	
	/** Store the exclusive flag and the list of excluded networks
	* 
	* @param exclusive the exclusive flag
	* @param networks the names of the excluded networks
	*/
	public static void configureSources(final boolean exclusive, final List networks)
	{
		MediationManager.exclusive = exclusive;
		// The list is stored as passed, so later changes by the caller show through
		// getExcludedNetworks.
		MediationManager.excludedNetworks = networks;
	}
	
	/** Set the delegate, and pass it on to the ad units if they already exist
	 * 
	 * @see BellaDexDelegate
	 * 
	 * @param delegate the object that will implement the methods of BellaDexDelegate in order to receive callbacks
	 */
	public static void setDelegate(final BellaDexDelegate delegate)
	{
		MediationManager.delegate = delegate;
		// Before the configuration has loaded, progressListener is null. The stored delegate is
		// handed to it when ConfigLoadedHandler creates it.
		if (MediationManager.progressListener != null) MediationManager.progressListener.setDelegate(delegate);
	}
	
	/** Display an ad to the user
	 * 
	 * Calling this method will attempt to show an ad, queuing the attempt until the SDK is initialized, if necessary.
	 * 
	 * @param activity the activity that is currently on screen
	 */
	public static void showInterstitial(final Activity activity) { MediationManager.enqueue(new ShowInterstitialAction(), ActionQueue.SHOW_INTERSTITIAL, activity); }
	
	/** Return whether or not there is an ad ready to display
	 *
	 * @return true if any of the loaded adapters has an ad ready to display
	 */
	public static boolean hasReadyAd()
	{
		boolean ready = false;
		// Stays false until initialization completes, because adapters is null before then.
		if (MediationManager.initialized == true)
		{
			for (AdUnit adapter : (List<AdUnit>)MediationManager.adapters) if (adapter.isReady() == true) ready = true;
		}
		return ready;
	}

	/** Ask for the next ad source, and reload the adapters if it differs from the current one */
	public static void loadNextSource(final Activity activity)
	{
		// The configuration is fetched again only when the reported source differs from sourceId;
		// see NextSourceHandler.
		final NextSourceHandler handler = new NextSourceHandler(activity);
		final NextSourceTask task = new NextSourceTask(MediationManager.appKey, handler);
		task.execute();
	}
	
	private static void enqueue(final LifecycleAction action, final int actionId, final Activity activity)
	{
		// The activity is recorded on every call, even when the action is queued or dropped, so
		// queued actions later run against the most recent activity.
		currentActivity = activity;
		if (MediationManager.initialized == true) action.perform();
		else
		{
			// After a failed configuration fetch, calls made before initialization are dropped.
			if (fetchFailed == false)
			{
				// Only the action id is queued. The activity is read back through getActivity when
				// the queue runs.
				actionQueue.enqueue(actionId);
			}
		}
	}
}
