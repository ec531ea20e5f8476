/*
 * Posted to the view's message queue after a load, it sets the bitmap as the view's background.
 * This happens only if the view still maps to this task's url in the loader's imageViews map.
 */
package com.dorviria.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

class DisplayTask implements Runnable
{

	final LoadTask task;
	private final ImageView view;
	private final String url;
	private final Bitmap bitmap;

	DisplayTask(LoadTask task, ImageView view, String url, Bitmap bitmap)
    {
    	this.task = task;
    	this.view = view;
        this.url = url;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        // skip views that have been reused for another url meanwhile
        if (this.task.loader.imageViews.get(this.view) == null)
            return;
        // A later display() call for the same view replaces its url, so a stale load is dropped; a
        // null bitmap from a failed load also leaves the view unchanged.
        if ((!((String)this.task.loader.imageViews.get(this.view)).equals(this.url)) || (this.bitmap == null))
            return;
        BitmapDrawable drawable = new BitmapDrawable(this.bitmap);
        this.view.setBackgroundDrawable(drawable);
    }
}
