/*
 * Checks how AdSourceConfigs turns the server's configuration JSON into ad units: which list the
 * source selects, and what happens to unknown names and incomplete entries. Each case parses a
 * JSON string, creates the units with a null activity, and compares each unit's class name and
 * source id.
 */
package com.belladex.mediation;

import static org.junit.Assert.assertEquals;

import com.belladex.adunits.AdUnit;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSourceConfigsTest
{
	/**
	 * A key and value fragment, not a whole object; it is spliced into the object literals below.
	 */
	private static final String NETWORKS = "\"networks\": [{\"name\": \"admob\", \"appid\": \"a\", \"appkey\": \"k\", \"priority\": 0}]";
	private static final String VUNGLE = "{\"name\": \"vungle\", \"appid\": \"a\", \"appkey\": \"k\", \"priority\": 0}";
	
	/** "class name/source" of each ad unit made from the JSON */
	private static List<String> units(final String json)
	{
		final List<String> units = new ArrayList<>();
		// The cast is unchecked; each element must be an AdUnit, or the loop variable assignment
		// throws.
		for (AdUnit unit : (List<AdUnit>)AdSourceConfigs.parse(json).createAdapters(null)) units.add(unit.getClass().getSimpleName() + "/" + unit.getSourceId());
		return units;
	}
	
	@Test
	public void theSourceChoosesTheList()
	{
		// Source 0 reads "networks", so only the admob entry becomes a unit.
		assertEquals(List.of("AdMobAdUnit/0"), units("{\"source\": 0, " + NETWORKS + ", \"belladexNetworks\": [" + VUNGLE + "]}"));
		// Source 2 reads "belladexNetworks" instead, and the unit carries source 2.
		assertEquals(List.of("VungleAdUnit/2"), units("{\"source\": 2, " + NETWORKS + ", \"belladexNetworks\": [" + VUNGLE + "]}"));
		// source 1 with an empty belladexNetworks falls back to networks, as source 0
		assertEquals(List.of("AdMobAdUnit/0"), units("{\"source\": 1, " + NETWORKS + ", \"belladexNetworks\": []}"));
		// A configuration without a source key yields no units at all, even though "networks"
		// holds an entry.
		assertEquals(List.of(), units("{" + NETWORKS + "}"));
	}
	
	@Test
	public void aBadEntryKeepsTheEarlierOnesAndUnknownNamesAreSkipped()
	{
		final String unknown = "{\"name\": \"other\", \"appid\": \"a\", \"appkey\": \"k\", \"priority\": 0}";
		final String bad = "{\"name\": \"vungle\", \"appid\": \"a\", \"priority\": 0}";
		// Of the five entries, the unknown name is skipped, and the fourth entry, which lacks
		// appkey, ends the parse. Only the first and third entries become units, so the fifth one
		// is lost.
		assertEquals(List.of("VungleAdUnit/0", "VungleAdUnit/0"), units("{\"source\": 0, \"networks\": [" + VUNGLE + ", " + unknown + ", " + VUNGLE + ", " + bad + ", " + VUNGLE + "]}"));
	}
}
