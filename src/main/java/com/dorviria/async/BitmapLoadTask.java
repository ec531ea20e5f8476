/*
 * Loads one request's bitmap off the UI thread, caches it by URL, and hands display to the UI
 * thread unless the ImageView has meanwhile been reused for another request.
 */
package com.dorviria.async;

import android.app.Activity;
import android.graphics.Bitmap;

class BitmapLoadTask implements Runnable {
	final ImageLoader loader;
	ImageRequest request;

	BitmapLoadTask(ImageLoader loader, ImageRequest request) {
		this.loader = loader;
		this.request = request;
	}

	public void run() {
		if (loader.isViewReused(request))
			return;
		Bitmap bmp = loader.loadBitmap(this.request.url);
		loader.memoryCache.put(this.request.url, bmp);
		// Checked again because the view may have been reassigned during the load; the cached
		// bitmap is kept either way.
		if (loader.isViewReused(request))
			return;

		ImageDisplayTask display = new ImageDisplayTask(loader,bmp, request);
		// Requires the view's context to be an Activity.
		Activity activity = (Activity)request.view.getContext();
		activity.runOnUiThread(display);
	}
}
