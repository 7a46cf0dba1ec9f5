/*
 * Checks three network tasks against the local server, each by waiting for its callback or for the
 * server's record. AdvertisingIdTask gives "limited" when the preference limits ad tracking.
 * NextSourceTask gives source 0 when the answer lacks success. TrackActionTask sends an action
 * that keeps failing five times in all.
 */
package com.belladex.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belladex.mediation.Fixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TasksTest
{
	/**
	 * A one-element holder, because the lambda cannot assign a local variable; null means no
	 * result yet.
	 */
	private final Object[] result = new Object[1];
	private final ResultCallback callback = object -> result[0] = object;
	
	@Before
	public void setUp() throws Exception { Fixture.start(); }
	
	@After
	public void tearDown() { Fixture.server.stop(); }
	
	@Test
	public void aUserWhoLimitsAdTrackingGetsLimited() throws Exception
	{
		final Application context = RuntimeEnvironment.getApplication();
		// commit writes the choice before the task runs, and the advertising id client reads it
		// from these preferences.
		context.getSharedPreferences("advertising_id", 0).edit().putBoolean("limit_ad_tracking", true).commit();
		new AdvertisingIdTask(context, callback).execute();
		Fixture.idleUntil(() -> result[0] != null);
		assertEquals("limited", result[0]);
	}
	
	@Test
	public void anAnswerWithoutSuccessGivesSourceZero() throws Exception
	{
		// The server answers this unknown key with success false.
		new NextSourceTask("unknown-app", callback).execute();
		Fixture.idleUntil(() -> result[0] != null);
		assertEquals(0, result[0]);
	}
	
	@Test
	public void anAnswerWithoutSuccessIsRetriedFourTimes() throws Exception
	{
		new TrackActionTask("unknown-app", 0, 1, 1, "device", "belladex").execute();
		// The first attempt plus four retries gives five posts, since each answer for the unknown
		// key lacks success.
		Fixture.idleUntil(() -> Fixture.tracked("unknown-app").size() == 5);
		// The pause lets any further retry arrive, so that the count of five is shown to be final.
		Thread.sleep(500);
		assertEquals(5, Fixture.tracked("unknown-app").size());
	}
}
