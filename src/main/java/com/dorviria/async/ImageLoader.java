/*
 * Loads images into ImageViews asynchronously. display() tags the view with its path and uses the
 * memory cache on a hit; on a miss it shows a placeholder and submits a BitmapLoadTask to a fixed
 * thread pool. loadBitmap() reads the optional disk cache first and downloads otherwise.
 * ImageDisplayTask calls isViewReused() to drop a result whose view was tagged with a newer path
 * in the meantime.
 */
package com.dorviria.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.dorviria.activity.R;
import com.dorviria.config.CommonUtils;
import com.dorviria.config.DiskCache;
import com.dorviria.config.MemoryCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	final int loadingResId;
	private float widthScale;
	private float heightScale;
	private ExecutorService executor;
	MemoryCache memoryCache = new MemoryCache();
	/**
	 * Keys are ImageViews held weakly, so discarded views drop out; the value is the last path
	 * requested for that view.
	 */
	private Map viewTags = Collections.synchronizedMap(new WeakHashMap());
	private DiskCache diskCache;
	private boolean useDiskCache = false;

	public ImageLoader(Context context, boolean useDiskCache, float screenRatioWidth, float screenRatioHeight, int taskExecutorNum) {
		loadingResId = R.drawable.pic_loading;

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Target size in pixels for scaleBitmap is density times the requested ratio, e.g. density
		// 2 and ratio 60 give 120.
		this.widthScale = dm.density * screenRatioWidth;
		this.heightScale = dm.density * screenRatioHeight;

		this.useDiskCache = useDiskCache;
		if (useDiskCache) {
			diskCache = new DiskCache(context);
		}

		executor = Executors.newFixedThreadPool(taskExecutorNum);
	}

	private Bitmap decodeSampledFile(File file) {
		Bitmap bitmap = null;
		// 减小样本以提高解码速度
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(file);
			BitmapFactory.decodeStream(in, null, opt);
			in.close();
			int scale = 1;
			int width = opt.outWidth;
			int height = opt.outHeight;
			final int REQUIRED_SIZE = 70;

			// Finds the largest power-of-two sample size that keeps both sides at least 70. A
			// 500x300 image goes to 250x150 (scale 2), then 125x75 (scale 4), then stops because
			// 62 < 70, so it is decoded at about 125x75.
			while (width / 2 >= REQUIRED_SIZE && height / 2 >= REQUIRED_SIZE) {
				width /= 2;
				height /= 2;
				scale *= 2;
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			in = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();

		} catch (IOException e) {}

		// Null when the file is missing or unreadable, because FileNotFoundException is an
		// IOException and is swallowed above; loadBitmap then falls through to the network.
		return bitmap;
	}

	/**
	 * 根据url指定的地址获取bitmap.
	 */
	Bitmap loadBitmap(String url) {
		// 先从磁盘缓存中读取
		if (useDiskCache) {
			Bitmap bitmap = decodeSampledFile(diskCache.fileForKey(url));
			if (bitmap != null)
				return bitmap;
		}

		// 从网络中读取
		HttpURLConnection conn = null;
		try {
			Bitmap bitmap = null;
			URL imageURL = new URL(url);
			conn = (HttpURLConnection) imageURL.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);

			InputStream is = conn.getInputStream();

			// With the disk cache on, the raw download is stored first and then decoded from the
			// file with sampling. Without it, the stream is decoded in full and resized by
			// scaleBitmap.
			if (useDiskCache) {
				File f = diskCache.fileForKey(url);
				// Written under its own name and renamed when whole, so no other load reads it half-written.
				File part = new File(f.getPath() + "." + Thread.currentThread().getId());
				OutputStream os = new FileOutputStream(part);
				CommonUtils.copyStream(is, os);
				os.close();
				part.renameTo(f);
				bitmap = decodeSampledFile(f);
			} else {
				bitmap = BitmapFactory.decodeStream(is, null, null);
				bitmap = scaleBitmap(bitmap);
			}

			return bitmap;

		} catch (Exception ex) {
			System.out.println(ex);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private void submitLoad(String url, ImageView imageView) {
		ImageRequest request = new ImageRequest(this, url, imageView);
		executor.submit(new BitmapLoadTask(this, request));
	}

	public Bitmap scaleBitmap(Bitmap b) {
		Matrix matrix = new Matrix();
		int width = b.getWidth();
		int height = b.getHeight();
		// Stretches to exactly widthScale by heightScale pixels, whatever the source aspect ratio.
		matrix.postScale(widthScale / b.getWidth(), heightScale / b.getHeight());

		b = Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
		return b;
	}

	public void shutdown() {
		// Interrupts running loads and stops the pool; a later display() that misses the memory
		// cache makes submit throw RejectedExecutionException.
		executor.shutdownNow();
	}

	public void display(String path, ImageView imageView) {
		// 当前显示的视图需要显示的图片路径
		viewTags.put(imageView, path);

		// 先从内存缓存中读取
		Bitmap bitmap = memoryCache.get(path);
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else {
		    // 创建读入的任务
			submitLoad(path, imageView);
			
			imageView.setImageResource(R.drawable.pic_loading);
		}
	}

	/**
	 * 判断这个imageView是否已经回收作作他用
	 */
	boolean isViewReused(ImageRequest request) {
		String tag = (String) viewTags.get(request.view);
		if (tag == null || !tag.equals(request.url))
			return true;
		return false;
	}

	public void clearCache() {
		memoryCache.clear();
		if (useDiskCache) {
			diskCache.clear();
		}
	}
}
