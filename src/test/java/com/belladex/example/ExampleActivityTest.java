/*
 * Drives the example Activity end to end against the server that Fixture starts. It waits until
 * some ad is ready, clicks the button and waits for the text to read "Ad shown". It then checks
 * that the dialog that was put up is titled admob.
 */
package com.belladex.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.belladex.mediation.Fixture;
import com.belladex.mediation.MediationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest
{
	@After
	public void tearDown() { Fixture.server.stop(); }
	
	@Test
	public void theButtonShowsTheGroupZeroAdAndTheTextSaysSo() throws Exception
	{
		Fixture.start();
		final ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		// Clicking earlier could find no loaded ad, and the delegate would report a failure
		// instead.
		Fixture.idleUntil(MediationManager::hasReadyAd);
		activity.showButton.performClick();
		Fixture.idleUntil(() -> activity.resultText.getText().toString().equals("Ad shown"));
		// The network's dialog is titled with the network's name, so the title tells which unit
		// was shown.
		assertEquals("admob", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
