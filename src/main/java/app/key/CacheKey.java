package app.key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A key of a cached item: it adds its identity to the digest that names the cache entry.
 */
public interface CacheKey {
    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
