/*
 * Maps urls to bitmaps through soft references, so the garbage collector may clear entries under
 * memory pressure, and get then returns null as for a miss. The map is synchronized because the
 * loader's pool threads read and write it.
 */
package com.dorviria.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MemoryCache
{
    private Map<String,SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String,SoftReference<Bitmap>>());

    public Bitmap get(String key)
    {
        if (!this.cache.containsKey(key))
            return null;
        SoftReference<Bitmap> ref = this.cache.get(key);
        return ref == null ? null : ref.get();
    }

    public void put(String key , Bitmap bitmap)
    {
      this.cache.put(key, new SoftReference<Bitmap>(bitmap));
    }

    public void clear()
    {
        this.cache.clear();
    }
}
