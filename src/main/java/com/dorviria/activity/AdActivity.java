/*
 * Opens a web page passed in through the launching intent: the title extra fills the header and
 * the link extra is loaded into a JavaScript-enabled WebView with this activity's own chrome and
 * view clients. Leaving by back(View), the back key or backToHome uses a slide-down transition.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

public class AdActivity extends Activity {
	
	private WebView webView;
	
	/**
	 * 返回按钮
	 */
	public void back(View view) {
		finish();
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}

	public void backToHome(View view) {
		// Starts IndexActivity, then finishes this screen so it is not left underneath.
		Intent intent = new Intent(this, IndexActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature( Window.FEATURE_PROGRESS);
		setContentView(R.layout.ad);
		
		Intent intent = this.getIntent();
		String adId = intent.getStringExtra("adid");
		String title = intent.getStringExtra("title");
		String pic = intent.getStringExtra("picurl");
		String link = intent.getStringExtra("link");
		
		TextView adTitle = (TextView) findViewById(R.id.tv_ad_title);
		adTitle.setText(title);
		
		webView = (WebView) findViewById(R.id.wv_ad_web);
		webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new AdWebChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.loadUrl(link);
        
	}
	
    @Override
    public void onBackPressed() {
    	// super.onBackPressed finishes the activity; the override adds the slide-down transition.
    	super.onBackPressed();
    	finish();
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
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

}
