package com.dorviria.activity;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.dorviria.async.DrawableCallback;

/**
 * Puts a downloaded banner image behind its page; a failed download keeps the placeholder.
 */
class BannerImageCallback implements DrawableCallback {
	private final RelativeLayout view;

	BannerImageCallback(IndexActivity activity, RelativeLayout view) {
		this.view = view;
	}

	@Override
	public void onDrawableLoaded(Drawable result) {
		if (result != null) {
			view.setBackgroundDrawable(result);
		}
	}
}
