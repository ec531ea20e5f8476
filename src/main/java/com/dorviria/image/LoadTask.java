/*
 * Runs loadBitmap on a pool thread for one view and url, then posts a DisplayTask to the view so
 * the bitmap is set on the thread that owns the view.
 */
package com.dorviria.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadTask implements Runnable
{
	final ImageLoader loader;
    private final String url;
    private final ImageView view;

    LoadTask(ImageLoader loader, String url, ImageView view)
    {
    	this.loader = loader;
		this.url = url;
	    this.view = view;
    }

    @Override
    public void run()
    {
        Bitmap bitmap = this.loader.loadBitmap(this.url, 0);
        // A null bitmap is posted too, and DisplayTask ignores it.
        this.view.post(new DisplayTask(this, this.view, this.url, bitmap));
    }
}
