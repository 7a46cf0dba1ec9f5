package com.belladex.adunits;

import android.app.Activity;

import com.belladex.mediation.MediationManager;
import com.belladex.mediation.NetworkConfig;

import adnetwork.AdNetwork;

/**
 * One ad network under mediation. It starts the network's SDK with the configured app id and key,
 * loads and shows its interstitials, passes the lifecycle on to it, and reports the network's
 * events to the AdProgressListener.
 */
public abstract class AdUnit implements AdNetwork.Listener
{
	private final NetworkConfig config;
	private final AdProgressListener listener;
	private final AdNetwork network;
	// loaded is set by the network's answer on the main thread; finished is set by AdQueueTask on
	// its own thread.
	private volatile boolean loaded = false;
	private volatile boolean finished = false;
	
	protected AdUnit(final NetworkConfig config, final AdProgressListener listener)
	{
		this.config = config;
		this.listener = listener;
		this.network = AdNetwork.get(config.getName());
	}
	
	/** The priority group from the configuration */
	public final int getGroup() { return this.config.getPriority(); }
	/** The source the configuration was read for */
	public final int getSourceId() { return this.config.getSource(); }
	
	public final void initialize(final Activity activity) { this.network.start(activity, this.config.getAppId(), this.config.getAppKey()); }
	
	/** Asks the network for an ad; the unit is no longer finished */
	public final void load()
	{
		this.finished = false;
		this.network.load(this);
	}
	
	/** Whether the network holds an ad for this unit */
	public final boolean isReady() { return this.network.hasAd(); }
	/** Whether the network's "loaded" answer has come for an ad that is not shown yet */
	public final boolean isLoaded() { return this.loaded; }
	/** Whether the ad was marked shown or failed since the last load */
	public final boolean isFinished() { return this.finished; }
	public final void markShown() { this.finished = true; }
	public final void markFailed() { this.finished = true; }
	
	public final void show()
	{
		this.loaded = false;
		this.network.show(MediationManager.getActivity(), this);
	}
	
	public final void onCreate(final Activity activity) { this.network.onLifecycle("onCreate", activity); }
	public final void onStart(final Activity activity) { this.network.onLifecycle("onStart", activity); }
	public final void onResume(final Activity activity) { this.network.onLifecycle("onResume", activity); }
	public final void onPause(final Activity activity) { this.network.onLifecycle("onPause", activity); }
	public final void onStop(final Activity activity) { this.network.onLifecycle("onStop", activity); }
	public final void onDestroy(final Activity activity) { this.network.onLifecycle("onDestroy", activity); }
	
	//the network's events
	@Override
	public final void onAdLoaded() { this.loaded = true; }
	@Override
	public final void onAdFailedToLoad() { this.loaded = false; }
	@Override
	public final void onAdShown() { this.listener.onAdShown(this.config.getSource(), this.config.getName()); }
	@Override
	public final void onAdClicked() { this.listener.onAdClicked(this.config.getSource(), this.config.getName()); }
	@Override
	public final void onAdClosed()
	{
		this.listener.onAdSkipped(this.config.getSource(), this.config.getName());
		this.load(); //the next ad
	}
}
