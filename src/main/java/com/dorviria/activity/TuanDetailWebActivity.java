/*
 * Loads the deal page URL from the "tuan_detail_url" extra into a WebView with JavaScript enabled.
 * The product name is shown, shortened, in a title view, and WebProgressClient is attached to the
 * WebView. Every exit path slides down, and backToHome reopens IndexActivity first.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.analytics.sdk.AnalyticsAgent;

/**
 * tuan webview
 */
public class TuanDetailWebActivity extends Activity {
	private WebView webView;

	public void back(View view) {
		finish();
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}

	public void backToHome(View view) {
		startActivity(new Intent(this, IndexActivity.class));
		finish();
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.tuan_detail_web);
		webView = (WebView) findViewById(R.id.wv_tuan_web);
		webView.getSettings().setJavaScriptEnabled(true);

		String productName = getIntent().getStringExtra("product_name");
		// Names longer than 10 characters keep their first 10 plus "...", so a 12-character name
		// is shown as 13 characters.
		if (productName != null && productName.length() > 10) {
			productName = productName.substring(0, 10) + "...";
		}

		((TextView) findViewById(R.id.tuan_webview_productName))
				.setText(productName == null ? "" : productName);

		webView.setWebChromeClient(new WebProgressClient(this));
		webView.loadUrl(getIntent().getStringExtra("tuan_detail_url"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.trackActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsAgent.trackActivity(this);
	}

}
