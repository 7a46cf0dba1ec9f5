/*
 * Orders ad units by ascending group number, so sorting puts lower groups first and equal groups
 * together.
 */
package com.belladex.mediation;

import com.belladex.adunits.AdUnit;

import java.util.Comparator;

final class AdapterPriorityComparator implements Comparator
{
	@Override
	public final int compare(final Object object1, final Object object2)
	{
		final AdUnit a = (AdUnit)object1;
		final AdUnit b = (AdUnit)object2;
		return a.getGroup() - b.getGroup();
	}
}
