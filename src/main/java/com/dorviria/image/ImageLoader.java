/*
 * Loads images into ImageViews through a memory cache, a file cache and HTTP, running loads on a
 * fixed thread pool. display first decodes from the file cache on the calling thread; otherwise it
 * submits a LoadTask, which calls loadBitmap on a pool thread and posts a DisplayTask back to the
 * view. imageViews records the latest url asked for each view so the DisplayTask can drop results
 * for views since given another url, and its weak keys let views be collected. preload fills the
 * caches without a view.
 */
package com.dorviria.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.dorviria.config.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader
{
    private MemoryCache memoryCache = new MemoryCache();
    public FileCache fileCache = null;
    Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView,String>());
    private ExecutorService executor = null;
    private float reqWidth;
    private float reqHeight;

    public ImageLoader(Context context, float coefX, float coefY, int numThreads)
    {
    	DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    	// The coefficients are taken as dp and turned into pixels by screen density, e.g. coefX
    	// 100 at density 2.0 gives 200.
    	reqWidth = metrics.density * coefX;
    	reqHeight = metrics.density * coefY;

        this.fileCache = new FileCache(context);
        // numThreads caps how many loads run at once; further tasks wait in the pool's queue.
        this.executor = Executors.newFixedThreadPool(numThreads);
    }

    private void submitTask(String url, ImageView view)
    {
        this.executor.submit(new LoadTask(this, url, view));
    }

    public Bitmap loadBitmap(String url, int attempt)
    {
    	// The memory cache is checked first; the file and the network are tried only on a miss,
    	// and a cached null reads back as a miss.
    	Bitmap bitmap = this.memoryCache.get(url);
        if (bitmap == null)
        { 
        	File file = this.fileCache.getFile(url);
            if (!file.exists())
            { 
            	HttpURLConnection connection = null;
                try {       
                	connection = (HttpURLConnection)new URL(url).openConnection();
                	// Connect and read each time out after 30 seconds. An IOException, such as a
                	// timeout or an error status from getInputStream, is swallowed, and the decode
                	// below then works on whatever file exists.
                	connection.setConnectTimeout(30000);
                	connection.setReadTimeout(30000);
                	connection.setInstanceFollowRedirects(true);
                	this.fileCache.saveStream(url, connection.getInputStream());
                	connection.disconnect();
                } catch (IOException e) {
                	if (connection != null)
                		connection.disconnect();
                }
            }
            // Decoding always reads from the file cache. For attempts 0 to 4 a null result calls
            // this method again; at attempt 5 the result, even null, is put in the memory cache,
            // so one call makes at most six decodes.
            bitmap = CommonUtils.decodeSampledBitmap(this.fileCache.getFile(url));
            // retry a few times when the file could not be decoded
            if ((bitmap == null) && (attempt < 5))
                bitmap = loadBitmap(url, attempt + 1);
            else
            this.memoryCache.put(url, bitmap);
        }

        return bitmap;
    }

    public void clearMemoryCache()
    {
        this.memoryCache.clear();
    }

    public void preload(String url)
    {
        // The task runs loadBitmap on the pool, so later display or loadBitmap calls can hit the
        // caches.
        this.executor.submit(new PreloadTask(this, url));
    }

    public void display(String url, ImageView view)
    {
        if ((url == null) || (view == null))
            return;
        // The url is recorded before any load, so a pending DisplayTask for an older url of this
        // view is dropped.
        this.imageViews.put(view, url);
        
        // A file-cache hit is decoded on the calling thread and shown at once; the memory cache is
        // not consulted on this path.
        Bitmap bitmap = CommonUtils.decodeSampledBitmap(this.fileCache.getFile(url));
        if (bitmap != null)
        {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            view.setBackgroundDrawable(drawable);
        }
        else
        	submitTask(url, view);
    }
}
