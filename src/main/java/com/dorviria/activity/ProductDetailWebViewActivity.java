/*
 * Shows a product's buy page in an embedded WebView with JavaScript on, titled with the product
 * name, and lets the user step back and forward through pages visited inside it. onCreate reads
 * "product_url" and "product_name" from the Intent and hands this activity to
 * ProgressWebChromeClient. The back and forward handlers move through the WebView history and then
 * recolour their labels through updateNavigationColors. The back key and the back button finish
 * the activity rather than going back in web history.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tracking.analytics.AnalyticsAgent;

public class ProductDetailWebViewActivity extends Activity {
    private WebView webView;
    private TextView backButtonText;
    private TextView forwardButtonText;


    /**
     * Each label turns white when that direction has history and gray2 when it has none.
     */
    public void updateNavigationColors() {
        if (webView.canGoBack()) {
            backButtonText.setTextColor(getResources().getColor(R.color.white));
        } else {
            backButtonText.setTextColor(getResources().getColor(R.color.gray2));
        }

        if (webView.canGoForward()) {
            forwardButtonText.setTextColor(getResources().getColor(R.color.white));
        } else {
            forwardButtonText.setTextColor(getResources().getColor(R.color.gray2));
        }
    }

    public void back(View view) {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void backToHome(View view) {
        Intent intent = new Intent(this, IndexActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MyApplication) getApplication()).registerActivity(this);

        // requestFeature must come before setContentView, which is why the progress feature is
        // requested first.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.product_detail_webview);

        Intent intent = getIntent();
        String productUrl = intent.getStringExtra("product_url");
        String productName = intent.getStringExtra("product_name");
        // Names longer than 15 characters are cut; a 20-character name shows its first 15
        // characters plus "...", 18 in all.
        if (productName != null && productName.length() > 15) {
            productName = productName.substring(0, 15) + "...";
        }

        TextView productNameView = (TextView) findViewById(R.id.product_webview_productName);
        // A missing name shows as empty text rather than "null".
        productNameView.setText(productName == null ? "" : productName);

        webView = (WebView) findViewById(R.id.product_webView);
        backButtonText = (TextView) findViewById(R.id.product_webview_backText);
        forwardButtonText = (TextView) findViewById(R.id.product_webview_forwardText);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        // Links and redirects load in this view, so its history backs the back and forward buttons.
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl(productUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the whole screen even when the WebView has earlier pages; only the
        // on-screen buttons move through web history.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsAgent.track(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        AnalyticsAgent.track(this);
    }

    public void webviewGoBack(View view) {
        // The canGoBack check makes this a no-op on the first page, but the colours are refreshed
        // either way.
        if (webView.canGoBack()) {
            webView.goBack();
        }

        updateNavigationColors();
    }

    public void webviewGoForward(View view) {
        if (webView.canGoForward()) {
            webView.goForward();
        }

        updateNavigationColors();
    }
}
