/*
 * Receives a downloaded drawable, possibly null, on the loader's handler thread.
 */
package com.dorviria.async;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	public void onDrawableLoaded(Drawable result);
}
