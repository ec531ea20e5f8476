// Stand-in for the old ad SDK's banner view (ad services are not rebuilt): an empty view that layouts hold; requests load nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	/** Destroys the view's ad: there is none. */
	public void destroy() {
	}
}
