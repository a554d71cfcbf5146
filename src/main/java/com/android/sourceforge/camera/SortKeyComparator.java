package com.android.sourceforge.camera;

import java.util.Comparator;

/**
 * Orders RankedItem objects in ascending order of their key's index; the ItemSorter argument
 * passed to the constructor is ignored.
 */
class SortKeyComparator implements Comparator
{
	@Override
    public int compare(Object p1, Object p2)
    {
		RankedItem o1 = (RankedItem)p1;
		RankedItem o2 = (RankedItem)p2;
    	return o1.key.index - o2.key.index;
    }


    SortKeyComparator(final ItemSorter itemSorter)
    {
    }
}
