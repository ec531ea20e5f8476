/*
 * A synchronized map of keys to soft Bitmap references. get returns null for an absent key or
 * after the collector has cleared the Bitmap.
 */
package com.dorviria.config;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 内存缓存
 *
 */
public class MemoryCache {
	private Map cache = Collections.synchronizedMap(new HashMap());

	public Bitmap get(String key) {
		if (!cache.containsKey(key))
			return null;
		SoftReference ref = (SoftReference) cache.get(key);
		return ref == null ? null : (Bitmap) ref.get();
	}

	public void put(String key, Bitmap bitmap) {
		cache.put(key, new SoftReference(bitmap));
	}

	public void clear() {
		cache.clear();
	}
}
