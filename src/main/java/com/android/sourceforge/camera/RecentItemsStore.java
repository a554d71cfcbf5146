/*
 * Keeps an ordered list of at most six string ids, oldest first and newest last, saved in the
 * default shared preferences. The entries are stored as <key>_size plus <key>_0 up to
 * <key>_(size-1). The constructor loads the saved list, skipping entries that read back null, then
 * records the given id, so every construction also writes the list back.
 */
package com.android.sourceforge.camera;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class RecentItemsStore
{
	private final MainActivity activity;
	private final String prefsKey;
    private final ArrayList items = new ArrayList();

    void addRecent(String itemId, boolean addToHead)
    {
    	// Every existing copy of the id is removed before it is appended as newest, so it appears
    	// only once. For example, adding c to a,b,c,d,e,f gives a,b,d,e,f,c; adding g to that list
    	// then drops a.
    	while (true)
    	{
        	if (!items.remove(itemId))
        		break;
    	}
        items.add(itemId);
        // Keep only the six most recent entries
        while (items.size() > 6)
        	items.remove(0);
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sp.edit();
        // The whole list is rewritten each time. Stale <key>_j entries beyond the new size stay in
        // storage, but loading reads only up to <key>_size.
        editor.putInt(prefsKey + "_size", items.size());
        for (int j = 0 ; j < items.size(); j++)
        {
            String item = (String)items.get(j);
            editor.putString(prefsKey + "_" + j, item);
        }
        editor.apply();
    }

    RecentItemsStore(final MainActivity a, final String pKey, final String itemId)
    {
		activity = a;
		prefsKey = pKey;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
    	// Loading stops at the stored size; a count of 0 or a missing size yields an empty list.
    	items.clear();
        int size = sp.getInt(pKey + "_size", 0);
        for (int j = 0 ; j < size; j++)
        {
            String item = sp.getString(pKey + "_" + j, null);
            if (item != null)
            	items.add(item);
        }
        addRecent(itemId, false);
    }
}
