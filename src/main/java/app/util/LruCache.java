/*
 * Weight-bounded cache built on an access-ordered LinkedHashMap. get moves an entry to the
 * most-recent end, and trimToSize evicts from the least-recent end until the total weight fits.
 * sizeOf gives each entry weight 1 by default, and entryRemoved is an empty hook; subclasses
 * override both to weigh and clean up entries.
 */
package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache {
    private final LinkedHashMap map;
    private int size;
    private int maxSize;

    public LruCache(int size) {
        // The true flag makes iteration follow access order, which is what puts the least recently
        // used entry first.
        this.map = new LinkedHashMap(100, 0.75F, true);
        this.size = 0;
        this.maxSize = size;
    }

    public Object get(Object key) {
        return this.map.get(key);
    }

    public Object put(Object key, Object item) {
        // An item as heavy as the whole cache or heavier is never stored. It goes straight to
        // entryRemoved and null is returned, leaving any entry already under that key in place.
        if(this.sizeOf(item) >= this.maxSize) {
            this.entryRemoved(key, item);
            return null;
        } else {
            Object result = this.map.put(key, item);
            if(item != null) {
                this.size += this.sizeOf(item);
            }

            // Replacing a value subtracts the old weight, so re-putting a key with an equal weight
            // leaves size unchanged.
            if(result != null) {
                this.size -= this.sizeOf(result);
            }

            this.trimToSize(this.maxSize);
            return result;
        }
    }

    public Object remove(Object key) {
        Object value = this.map.remove(key);
        if(value != null) {
            this.size -= this.sizeOf(value);
        }

        return value;
    }

    protected void entryRemoved(Object key, Object oldValue) {
    }

    protected int sizeOf(Object item) {
        return 1;
    }

    public void evictAll() {
        // Trimming to 0 evicts every entry, each one through entryRemoved.
        this.trimToSize(0);
    }

    protected void trimToSize(int size) {
        while(this.size > size) {
            // The iterator's first entry is the least recently accessed one; with maxSize 3 and a
            // fourth weight-1 entry, one pass removes it and size returns to 3.
            Map.Entry last = (Map.Entry)this.map.entrySet().iterator().next();
            Object toRemove = last.getValue();
            this.size -= this.sizeOf(toRemove);
            Object key = last.getKey();
            this.map.remove(key);
            this.entryRemoved(key, toRemove);
        }

    }

    public int size() {
        return this.size;
    }
}
