/*
 * Keeps link navigation inside the ad WebView: each clicked URL is loaded into the same view
 * instead of being handed to an outside browser.
 */
package com.dorviria.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient{
	
	final AdActivity activity;
	
	AdWebViewClient(AdActivity activity) {
		this.activity = activity;
	}
	
	@Override     
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
	}
}
