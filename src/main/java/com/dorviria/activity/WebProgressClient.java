/*
 * Forwards web page load progress to the activity's window progress bar.
 */
package com.dorviria.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
	
	final TuanDetailWebActivity activity;
	
	WebProgressClient(TuanDetailWebActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView reports 0 to 100 while the window bar runs 0 to 10000, so 45 becomes 4500.
		activity.setProgress(newProgress*100);
	}
}
