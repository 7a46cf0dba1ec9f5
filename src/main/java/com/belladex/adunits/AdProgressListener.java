package com.belladex.adunits;

import com.belladex.mediation.MediationManager;
import com.belladex.network.TrackActionTask;
import com.belladex.sdk.BellaDexDelegate;

/**
 * Receives the show path's reports and the ad units' events, passes them on to the app's delegate
 * and tracks each on the server.
 */
public final class AdProgressListener
{
	//action types sent to the server, one for each kind of report
	public static final int ACTION_SHOW = 1;
	public static final int ACTION_FAILURE = 2;
	public static final int ACTION_TRIED = 3;
	public static final int ACTION_SHOWN = 4;
	public static final int ACTION_CLICK = 5;
	public static final int ACTION_CLOSE = 6;
	
	//ad type sent to the server for interstitials
	public static final int AD_TYPE = 1;
	
	private BellaDexDelegate delegate;
	
	public AdProgressListener(final BellaDexDelegate delegate) { this.delegate = delegate; }
	
	public final void setDelegate(final BellaDexDelegate delegate) { this.delegate = delegate; }
	
	/** An ad was asked for */
	public final void reportShow(final int adType, final String network) { track(ACTION_SHOW, adType, MediationManager.getSourceId(), network); }
	
	/** No ad could be shown */
	public final void reportFailure(final int adType, final String network)
	{
		this.delegate.onAdFailToShow();
		track(ACTION_FAILURE, adType, MediationManager.getSourceId(), network);
	}
	
	/** An ad was tried */
	public final void onProgress(final int adType, final int source) { track(ACTION_TRIED, adType, source, "belladex"); }
	
	final void onAdShown(final int source, final String network)
	{
		this.delegate.onAdShown();
		track(ACTION_SHOWN, AD_TYPE, source, network);
	}
	
	final void onAdClicked(final int source, final String network)
	{
		this.delegate.onAdClicked();
		track(ACTION_CLICK, AD_TYPE, source, network);
	}
	
	final void onAdSkipped(final int source, final String network)
	{
		this.delegate.onAdSkipped();
		track(ACTION_CLOSE, AD_TYPE, source, network);
	}
	
	private static void track(final int actionType, final int adType, final int source, final String network)
	{
		final TrackActionTask task = new TrackActionTask(MediationManager.getAppKey(), source, actionType, adType, MediationManager.getConfigId(), network);
		task.execute();
	}
}
