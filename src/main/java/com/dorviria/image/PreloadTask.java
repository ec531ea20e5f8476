/*
 * Loads one url through the loader's caches on a pool thread and discards the bitmap, so only the
 * caches are filled.
 */
package com.dorviria.image;

class PreloadTask implements Runnable
{

	final ImageLoader loader;
    private final String url;

    PreloadTask(ImageLoader loader, String url)
    {
    	this.loader = loader;
        this.url = url;
    }

    @Override
    public void run()
    {
    	this.loader.loadBitmap(this.url, 0);
    }
}
