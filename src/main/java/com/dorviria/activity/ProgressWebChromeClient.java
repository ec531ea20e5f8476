package com.dorviria.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's load progress in the title bar (FEATURE_PROGRESS) and keeps the back and forward
 * colors in step with the page history.
 */
class ProgressWebChromeClient extends WebChromeClient {

    final ProductDetailWebViewActivity activity;

    ProgressWebChromeClient(ProductDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The window's progress runs 0 to 10000, so 50 becomes 5000.
        activity.setProgress(newProgress * 100);
        activity.updateNavigationColors();
    }
}
