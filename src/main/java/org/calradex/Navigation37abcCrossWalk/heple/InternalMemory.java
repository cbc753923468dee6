/*
 * Holds up to 50 JSON strings per instance and evicts the least recently used one when full.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.util.LruCache;

/** In-memory JSON cache */
public class InternalMemory {
	private final LruCache<String, String> cache = new LruCache<String, String>(50);

	public String getJsonLruCache(String key) {
		return cache.get(key);
	}

	public void addJsonToMemoryCache(String key, String json) {
		cache.put(key, json);
	}
}
