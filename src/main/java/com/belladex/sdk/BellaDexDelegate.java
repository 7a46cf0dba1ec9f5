package com.belladex.sdk;

/**
 * The app's callbacks from the BellaDex Mediation SDK. Pass an implementation to
 * MediationManager.setDelegate.
 */
public interface BellaDexDelegate
{
	/** An ad was shown */
	void onAdShown();
	/** No ad could be shown */
	void onAdFailToShow();
	/** The user closed the ad */
	void onAdSkipped();
	/** The user clicked the ad */
	void onAdClicked();
}
