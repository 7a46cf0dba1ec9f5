/*
 * Exercises MediationManager as an app calls it, against the local server and the per-name
 * AdNetwork instances. Each test starts from Fixture's reset state with a fully set-up Activity.
 * It then drives init, the lifecycle, showInterstitial or loadNextSource. Outcomes are observed
 * through a recording delegate, the networks' recorded lifecycle calls, the dialog that was put
 * up, and the actions the server tracked.
 */
package com.belladex.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import com.belladex.adunits.AdProgressListener;
import com.belladex.adunits.AdUnit;
import com.belladex.adunits.AppLovinAdUnit;
import com.belladex.adunits.StartAppAdUnit;
import com.belladex.sdk.BellaDexDelegate;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import adnetwork.AdNetwork;

/** The jobs, through MediationManager as an app calls it, against the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class MediationManagerTest
{
	/**
	 * Synchronized because delegate callbacks append to it while the test thread polls it.
	 */
	private final List<String> events = Collections.synchronizedList(new ArrayList<>());
	private final BellaDexDelegate recorder = new BellaDexDelegate()
	{
		@Override
		public void onAdShown() { events.add("shown"); }
		@Override
		public void onAdFailToShow() { events.add("failed"); }
		@Override
		public void onAdSkipped() { events.add("skipped"); }
		@Override
		public void onAdClicked() { events.add("clicked"); }
	};
	private Activity activity;
	
	@Before
	public void setUp() throws Exception
	{
		Fixture.start();
		// Every test has its own Activity, carried through setup, to pass to init and to the
		// lifecycle calls.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}
	
	@After
	public void tearDown() { Fixture.server.stop(); }
	
	private void initWith(final String key) throws Exception
	{
		MediationManager.init(activity, key);
		MediationManager.setDelegate(recorder);
		// Polls until the configuration fetch completes; the delegate is already set, so no later
		// callback is missed.
		Fixture.idleUntil(() -> MediationManager.initialized);
	}
	
	private String shownTitle() throws Exception
	{
		Fixture.idleUntil(() -> events.contains("shown"));
		// The dialog's title is the name of the network whose ad was shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}
	
	@Test
	public void initBuildsGroupsReplaysQueuedCallsAndForwardsTheLifecycle() throws Exception
	{
		// Before init, the manager has no units, so it reports no ready ad.
		assertFalse(MediationManager.hasReadyAd());
		MediationManager.init(activity, "example-app");
		final Activity latest = Robolectric.buildActivity(Activity.class).setup().get();
		MediationManager.onCreate(activity);
		// These calls come before initialization completes, so they are queued and replayed in
		// order. onStart gets a second Activity, which then becomes the current one.
		MediationManager.onStart(latest);
		Fixture.idleUntil(() -> MediationManager.initialized);
		
		// The start during initialization cleared the recorded calls, so only the replayed calls
		// are listed here.
		assertEquals(Arrays.asList("onCreate", "onStart"), AdNetwork.get("admob").getLifecycleCalls());
		assertSame(latest, MediationManager.getActivity());
		assertTrue(MediationManager.hasReadyAd());
		// The config id is the advertising id that AdvertisingIdClient stored in these
		// preferences.
		assertEquals(activity.getSharedPreferences("advertising_id", 0).getString("id", null), MediationManager.getConfigId());
		assertEquals("example-app", MediationManager.getAppKey());
		assertEquals(0, MediationManager.getSourceId());
		// groups 1 and 2 become the first two lists; applovin comes first in the configuration, admob and vungle keep their order
		final List<List<AdUnit>> groups = MediationManager.adapterGroups;
		// Group 0 holds two units and group 1 holds one.
		assertEquals(Arrays.asList(2, 1), Arrays.asList(groups.get(0).size(), groups.get(1).size()));
		assertTrue(groups.get(1).get(0) instanceof AppLovinAdUnit);
		assertTrue(groups.get(0).get(0).isReady());
		
		MediationManager.onResume(activity);
		MediationManager.onPause(activity);
		MediationManager.onStop(activity);
		MediationManager.onDestroy(activity);
		// After initialization these calls are passed on at once, and they follow the two replayed
		// ones.
		assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), AdNetwork.get("applovin").getLifecycleCalls());
		
		final List<String> excluded = Arrays.asList("vungle");
		MediationManager.configureSources(true, excluded);
		assertTrue(MediationManager.isExclusive());
		// The list is kept as the same instance, not copied.
		assertSame(excluded, MediationManager.getExcludedNetworks());
	}
	
	@Test
	public void aFailedFetchKeepsEarlierCallsQueuedAndDropsLaterOnes() throws Exception
	{
		// The server answers 404 for this key, so the fetch fails. onCreate, queued before the
		// failure, is kept.
		MediationManager.init(activity, "unknown-app");
		MediationManager.onCreate(activity);
		Fixture.idleUntil(() -> MediationManager.fetchFailed);
		assertFalse(MediationManager.initialized);
		// This call comes after the failure and is dropped, so the later init replays only
		// onCreate.
		MediationManager.onStart(activity);
		
		initWith("example-app");
		assertEquals(Arrays.asList("onCreate"), AdNetwork.get("admob").getLifecycleCalls());
	}
	
	@Test
	public void showInterstitialShowsTheFirstLoadedAdAndTracksEachReport() throws Exception
	{
		initWith("example-app");
		final List<AdUnit> group = (List<AdUnit>)MediationManager.adapterGroups.get(0);
		final AdUnit admob = group.get(0);
		// Waits for the network's loaded answer, which arrives through a post to the main thread;
		// the show picks only a loaded unit.
		Fixture.idleUntil(admob::isLoaded);
		MediationManager.showInterstitial(activity);
		assertEquals("admob", shownTitle());
		// the pass holds the groups' lock until the tried ad has moved to the end of its group
		synchronized (MediationManager.adapterGroups) { assertSame(admob, group.get(1)); }
		
		// The button click fires onAdClicked. The dismissal that follows fires onAdClosed, which
		// reports the skip and loads the next ad.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Fixture.idleUntil(() -> events.contains("skipped"));
		assertEquals(Arrays.asList("shown", "clicked", "skipped"), events);
		
		// Five reports are expected: show (1), tried (3), shown (4), click (5) and close (6).
		Fixture.idleUntil(() -> Fixture.tracked("example-app").size() == 5);
		final TreeSet<Integer> actionTypes = new TreeSet<>();
		for (JSONObject action : Fixture.tracked("example-app"))
		{
			actionTypes.add(action.getInt("actionType"));
			assertEquals(MediationManager.getConfigId(), action.getString("deviceId"));
			assertEquals(1, action.getInt("adType"));
			assertEquals(0, action.getInt("source"));
			final boolean fromAdmob = action.getInt("actionType") >= AdProgressListener.ACTION_SHOWN;
			// Types 4 and up come from the ad unit and carry the network's name; show and tried
			// are tracked as "belladex".
			assertEquals(fromAdmob ? "admob" : "belladex", action.getString("net"));
		}
		assertEquals(new TreeSet<>(Arrays.asList(1, 3, 4, 5, 6)), actionTypes);
	}
	
	@Test
	public void showInterstitialFallsBackToTheNextGroupWhenANetworkHasNoFill() throws Exception
	{
		initWith("fallback-app");
		MediationManager.showInterstitial(activity);
		// A unit in this app's configuration gets no fill, so the pass moves on, and the unit
		// shown is inmobi.
		assertEquals("inmobi", shownTitle());
	}
	
	@Test
	public void showInterstitialFailsToTheDelegateWhenNothingLoads() throws Exception
	{
		initWith("nofill-app");
		MediationManager.showInterstitial(activity);
		Fixture.idleUntil(() -> events.contains("failed"));
		Fixture.idleUntil(() -> Fixture.tracked("nofill-app").size() == 3);
		// The failure is the third report tracked, after the two earlier ones.
		assertEquals(AdProgressListener.ACTION_FAILURE, Fixture.tracked("nofill-app").get(2).getInt("actionType"));
	}
	
	@Test
	public void loadNextSourceRebuildsTheAdUnitsWhenTheSourceChanges() throws Exception
	{
		initWith("example-app");
		final String apps = new String(Files.readAllBytes(Fixture.apps.toPath()), StandardCharsets.UTF_8);
		// The server rereads the file on each request, so getNextSource now answers with source 1.
		Files.write(Fixture.apps.toPath(), apps.replaceFirst("\"source\": 0", "\"source\": 1").getBytes(StandardCharsets.UTF_8));
		MediationManager.loadNextSource(activity);
		Fixture.idleUntil(() -> MediationManager.getSourceId() == 1);
		// The units are rebuilt from source 1's list: two units, the first a StartAppAdUnit, in a
		// single group.
		assertEquals(2, MediationManager.adapters.size());
		assertTrue(MediationManager.adapters.get(0) instanceof StartAppAdUnit);
		assertEquals(1, MediationManager.adapterGroups.size());
	}
}
