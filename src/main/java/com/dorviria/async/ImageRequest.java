/*
 * Pairs an image URL with the ImageView meant to show it.
 */
package com.dorviria.async;

import android.widget.ImageView;

class ImageRequest {
	final ImageLoader loader;
	public String url;
	public ImageView view;

	public ImageRequest(ImageLoader loader,String url, ImageView view) {
		this.loader = loader;
		this.url = url;
		this.view = view;
	}
}
