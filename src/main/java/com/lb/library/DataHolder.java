package com.lb.library;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects too large for an Intent (such as a Bitmap) from one screen to the next, in memory.
 */
public class DataHolder {
    private static final Map<String, Object> data = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        data.put(key, value);
    }

    /**
     * Returns the object stored under key, or null; with remove it is dropped from the holder.
     */
    public static synchronized Object get(String key, boolean remove) {
        return remove ? data.remove(key) : data.get(key);
    }
}
