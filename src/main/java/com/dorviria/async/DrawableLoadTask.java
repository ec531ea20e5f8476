/*
 * Downloads one URL on DrawableLoader's pool, caches the result under a soft reference, then posts
 * a DrawableDeliverTask so the callback runs on the handler's thread.
 */
package com.dorviria.async;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

class DrawableLoadTask implements Runnable {
	final DrawableLoader loader;
	private final String url;
	private final DrawableCallback callback;

	DrawableLoadTask(DrawableLoader loader, String url, DrawableCallback callback) {
		this.loader = loader;
		this.url = url;
		this.callback = callback;
	}

	public void run() {
		try {
		
			Drawable d = loader.download(url);
			// A null from a failed download is cached and delivered as well.
			loader.cache.put(url, new SoftReference(d));

			loader.handler.post(new DrawableDeliverTask(this, callback, d));
			
	
		} catch (Exception e) {
		}
	}
}
