package com.dorviria.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's load progress in the window's progress bar (FEATURE_PROGRESS, 0 to 10000).
 */
class AdWebChromeClient extends WebChromeClient {

	final AdActivity activity;

	AdWebChromeClient(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.setProgress(newProgress * 100);
	}
}
