/*
 * Gives drawables for URLs, answering at once from a soft-reference cache or else downloading on a
 * fixed pool. A cache miss returns null and delivers the drawable later through the callback,
 * posted to the handler.
 */
package com.dorviria.async;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DrawableLoader {
	/**
	 * Values are SoftReference wrappers keyed by URL; synchronized because pool threads write
	 * while callers read.
	 */
	public Map cache = Collections.synchronizedMap(new HashMap());
	/**
	 * Bound to the looper of the constructing thread, which is where callbacks run.
	 */
	final Handler handler = new Handler();// handler to display images in ui
											// thread

	private ExecutorService executor;

	public DrawableLoader(int threadNum) {
		executor = Executors.newFixedThreadPool(threadNum);
	}

	/**
	 * Returns null on any failure to open or decode the stream.
	 */
	protected Drawable download(String url) {
		Drawable d = null;
		try {

			InputStream in = new URL(url).openStream();
			d = Drawable.createFromStream(in, "image.png");
			in.close();
		} catch (Exception e) {
		}

		return d;
	}

	public Drawable loadDrawable(final String url, final DrawableCallback callback) {

		// An entry whose soft reference was cleared, or that holds null, falls through to a fresh
		// download.
		if (cache.containsKey(url)) {
			Drawable d;
			SoftReference dr = (SoftReference) cache.get(url);
			if (dr.get() != null) {
				d = (Drawable) dr.get();
				return d;
			}
		}

		executor.submit(new DrawableLoadTask(this, url, callback));

		return null;
	}
}
