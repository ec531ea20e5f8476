package com.dorviria.async;

import android.graphics.Bitmap;

import com.dorviria.activity.R;

/**
 * Applies a loaded bitmap on behalf of ImageLoader. It does nothing if the view was reassigned
 * meanwhile, and a null bitmap shows the loading placeholder.
 */
class ImageDisplayTask implements Runnable {
	final ImageLoader owner;
	
	Bitmap bitmap;
	ImageRequest holder;

	public ImageDisplayTask(ImageLoader imageLoader, Bitmap bitmap, ImageRequest photoToLoad) {
		owner = imageLoader;
		this.bitmap = bitmap;
		this.holder = photoToLoad;
	}

	@Override
	public void run() {
		if (owner.isViewReused(holder))
			return;

		if (bitmap != null) {
			holder.view.setImageBitmap(bitmap);
		} else {
			holder.view.setImageResource(R.drawable.pic_loading);
		}
	}
}
