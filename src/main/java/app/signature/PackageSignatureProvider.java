/*
 * Builds a per-package cache key from the app's version code and keeps it in a static map, so it
 * is computed once per package. If the package info cannot be read, a random UUID string is used
 * instead, making the key unique to that process. putIfAbsent makes concurrent first calls end up
 * with one shared key.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.key.CacheKey;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PackageSignatureProvider {

	private static final ConcurrentHashMap cache = new ConcurrentHashMap();

	public static CacheKey getSignature(Context context) {
		String packageName = context.getPackageName();
		CacheKey signature = (CacheKey) cache.get(packageName);
		if (signature == null) {
			PackageInfo packageInfo = null;
			try {
				packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String versionCode = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID()
					.toString();
			signature = new StringSignature(versionCode);
			CacheKey existing = (CacheKey) cache.putIfAbsent(packageName, signature);
			// When two threads race, the one that loses discards its own key and returns the one
			// stored first.
			if (existing != null) {
				signature = existing;
			}
		}
		return signature;
	}
}
