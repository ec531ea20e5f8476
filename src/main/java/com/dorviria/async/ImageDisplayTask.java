/*
 * Puts a loaded bitmap into the request's ImageView unless the view has since been tagged with
 * another URL; a null bitmap shows the loading placeholder instead.
 */
package com.dorviria.async;

import android.graphics.Bitmap;

import com.dorviria.activity.R;

class ImageDisplayTask implements Runnable {
	final ImageLoader owner;
	
	Bitmap bitmap;
	ImageRequest request;

	public ImageDisplayTask(ImageLoader imageLoader, Bitmap bitmap, ImageRequest request) {
		owner = imageLoader;
		this.bitmap = bitmap;
		this.request = request;
	}

	@Override
	public void run() {
		if (owner.isViewReused(request))
			return;

		if (bitmap != null) {
			request.view.setImageBitmap(bitmap);
		} else {
			request.view.setImageResource(R.drawable.pic_loading);
		}
	}
}
