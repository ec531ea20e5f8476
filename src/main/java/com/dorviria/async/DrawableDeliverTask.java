/*
 * Hands a finished drawable to its callback; it is posted to DrawableLoader's handler so the
 * callback runs on that handler's thread, not on the download pool.
 */
package com.dorviria.async;

import android.graphics.drawable.Drawable;

class DrawableDeliverTask implements Runnable {
	final DrawableLoadTask loadTask;
	private final DrawableCallback callback;
	private final Drawable drawable;

	DrawableDeliverTask(DrawableLoadTask loadTask, DrawableCallback callback, Drawable drawable) {
		this.loadTask = loadTask;
		this.callback = callback;
		this.drawable = drawable;
	}

	public void run() {
		callback.onDrawableLoaded(drawable);
	}
}
