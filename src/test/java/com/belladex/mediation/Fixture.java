/*
 * Shared test setup. start resets MediationManager's static fields and gives it a new action
 * queue. It then copies the apps.json resource to a temporary file and starts a server on a free
 * port that reads that file. The library is pointed at this server through the belladex.server
 * property. tracked filters what the server received by app key, and idleUntil pumps the main
 * looper until a condition holds or twenty seconds pass.
 */
package com.belladex.mediation;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import mediationserver.MediationServer;

/**
 * Resets MediationManager's static state, runs the stand-in server on the test data's apps file,
 * and idles the main looper until a task's result is there.
 */
public final class Fixture
{
	public static MediationServer server;
	public static File apps;
	
	public static void start() throws IOException
	{
		MediationManager.delegate = null;
		MediationManager.configId = null;
		MediationManager.progressListener = null;
		MediationManager.adapters = null;
		MediationManager.adapterGroups = null;
		MediationManager.initialized = false;
		MediationManager.fetchFailed = false;
		MediationManager.sourceId = 0;
		MediationManager.appKey = null;
		MediationManager.actionQueue = new ActionQueue();
		// The tests need a writable copy: one test rewrites this file, and the server rereads it
		// on every request.
		apps = File.createTempFile("apps", ".json");
		apps.deleteOnExit();
		Files.copy(Fixture.class.getResourceAsStream("/apps.json"), apps.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Port 0 lets the server pick any free port; getAddress reports the port that was chosen.
		server = new MediationServer(apps, 0);
		server.start();
		System.setProperty("belladex.server", server.getAddress());
	}
	
	/** The actions tracked for the app, in the order the server got them */
	public static List<JSONObject> tracked(final String appKey)
	{
		final List<JSONObject> actions = new ArrayList<>();
		try
		{
			for (String body : server.getTrackedActions())
			{
				final JSONObject action = new JSONObject(body);
				// Actions for other apps are left out. A body without appId makes getString throw,
				// which the catch turns into a failed assertion.
				if (action.getString("appId").equals(appKey)) actions.add(action);
			}
		}
		catch (JSONException e) { throw new AssertionError(e); }
		return actions;
	}
	
	public static void idleUntil(final BooleanSupplier done) throws InterruptedException
	{
		// Deadline of 20000 ms; when the condition is still false after this, the assertion fails
		// the test.
		final long end = System.currentTimeMillis() + 20000;
		while (done.getAsBoolean() == false)
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs what background tasks and networks have posted to the main thread, so that
			// their results can arrive. The sleep gives the worker threads time between checks.
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}
}
