package com.belladex.mediation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belladex.adunits.AdProgressListener;
import com.belladex.adunits.AdUnit;
import com.belladex.adunits.AdColonyAdUnit;
import com.belladex.adunits.AdMobAdUnit;
import com.belladex.adunits.AppLovinAdUnit;
import com.belladex.adunits.ChartboostAdUnit;
import com.belladex.adunits.InMobiAdUnit;
import com.belladex.adunits.RevMobAdUnit;
import com.belladex.adunits.StartAppAdUnit;
import com.belladex.adunits.VungleAdUnit;

public final class AdSourceConfigs
{
	//list of ad configurations parsed from JSON
	private List adapterConfigs;
	
	//instances are only created through the JSON parsing method
	private AdSourceConfigs(List configs) { this.adapterConfigs = configs; }
	
	public static AdSourceConfigs parse(final String json)
	{
		final List configs = new ArrayList();
		// Any JSON error stops parsing but keeps the entries read so far. A bad third entry keeps
		// the first two, and a missing source key yields no entries.
		try
		{
			final JSONObject response = new JSONObject(json);
			int source = response.getInt("source");
			// Source 0 reads the networks list; any other source value reads belladexNetworks.
			String networksKey = (source == 0 ? "networks" : "belladexNetworks");
			// Source 1 with an empty belladexNetworks list falls back to the networks list, and
			// every config then records source 0.
			if (source == 1 && response.getJSONArray("belladexNetworks").length() == 0)
			{
				networksKey = "networks";
				source = 0;
			}
			final JSONArray networks = response.getJSONArray(networksKey);
			for (int i=0; i < networks.length(); i++)
			{
				final JSONObject network = networks.getJSONObject(i);
				final String name = network.getString("name");
				final String id = network.getString("appid");
				final String key = network.getString("appkey");
				final int priority = network.getInt("priority");
				configs.add(new NetworkConfig(name, id, key, priority, source));
			}
		}
		catch (JSONException e) { e.printStackTrace(); }
		return new AdSourceConfigs(configs);
	}
	
	//create ad units from the network configurations parsed from JSON; unknown network names are skipped
	public final List createAdapters(final AdProgressListener progressListener)
	{
		final List adapters = new ArrayList();
		for (NetworkConfig config : (List<NetworkConfig>)this.adapterConfigs)
		{
			AdUnit adapter = null;
			// Names are matched exactly and case-sensitively. Adapters keep the configuration
			// order, which the handlers rely on when taking sourceId from the first one.
			if (config.getName().equals("chartboost")) adapter = new ChartboostAdUnit(config, progressListener);
			else if (config.getName().equals("admob")) adapter = new AdMobAdUnit(config, progressListener);
			else if (config.getName().equals("applovin")) adapter = new AppLovinAdUnit(config, progressListener);
			else if (config.getName().equals("adcolony")) adapter = new AdColonyAdUnit(config, progressListener);
			else if (config.getName().equals("inmobi")) adapter = new InMobiAdUnit(config, progressListener);
			else if (config.getName().equals("vungle")) adapter = new VungleAdUnit(config, progressListener);
			else if (config.getName().equals("revmob")) adapter = new RevMobAdUnit(config, progressListener);
			else if (config.getName().equals("startapp")) adapter = new StartAppAdUnit(config, progressListener);
			if (adapter != null) adapters.add(adapter);
		}
		return adapters;
	}
}
