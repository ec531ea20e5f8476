/*
 * Shows one 买啥 product. loadProduct asks ApiClient for "maisha.detail" with the session id, and
 * the reply is delivered through handler, a MsDetailHandler. showProduct reads the static product
 * field, so that field must be set before it runs; it swaps the progress bar for the scroll view
 * and fills the text, cover image and two WebViews. fromHome records that the id came from
 * UrlRouter.pendingId instead of the intent, which makes both back paths open IndexActivity. share
 * and qukankan also read product, so they need it loaded.
 */
package com.dorviria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorviria.async.ApiClient;
import com.dorviria.config.UrlRouter;
import com.dorviria.data.UserProfile;
import com.dorviria.image.ImageLoader;

import java.text.DecimalFormat;

//Activity For 买啥 Detail

@SuppressLint("SetJavaScriptEnabled")
public class MsDetailActivity extends Activity {
	
	private boolean fromHome = false;
	static UserProfile product;
	
	@SuppressLint("HandlerLeak")
	public Handler handler = new MsDetailHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication)this.getApplication()).registerActivity(this);
		setContentView(R.layout.activity_ms_detail);
		loadProduct();
	
	}
	
	private void loadProduct() {
		String sessionId = ((MyApplication)this.getApplication()).getSessionId();
		ApiClient controller = new ApiClient(this,1,handler);
		// An "id" extra takes precedence; without it the product id comes from UrlRouter.pendingId
		// and fromHome is set.
		if (getIntent().getStringExtra("id") != null) {
			controller.requestDetail("maisha.detail",sessionId,getIntent().getStringExtra("id"));
		}else {
			fromHome = true;
			controller.requestDetail("maisha.detail", sessionId, UrlRouter.pendingId);
		}
		
	}
	
	public void showProduct() {
		((ProgressBar)findViewById(R.id.pb_ms_detail)).setVisibility(View.GONE);
		((ScrollView)findViewById(R.id.sv_masha_detail)).setVisibility(View.VISIBLE);
		
		ImageView img = (ImageView) findViewById(R.id.img);
		TextView tvName = (TextView) findViewById(R.id.name);
		TextView tvTitle = (TextView) findViewById(R.id.title);
		TextView tvPriceWithRate = (TextView) findViewById(R.id.small_tv_price_with_rate);
		TextView tvPrice = (TextView) findViewById(R.id.small_tv_price);
		
		// Prices arrive as strings and are shown with one decimal, e.g. "12.34" becomes "12.3"; a
		// non-numeric price makes parseDouble throw.
		DecimalFormat df = new DecimalFormat("0.0");
		tvName.setText(product.getMallName());
		tvTitle.setText(product.getTitle());
		tvPriceWithRate.setText("￥" + df.format(Double.parseDouble(product.getPrice())));
		tvPrice.setText("原价:"+df.format(Double.parseDouble(product.getSalePrice())));
		
		new ImageLoader(this, 0f, 0f, 10000).display(product.getCover(), img);
		
		WebView wv = (WebView) findViewById(R.id.webDesc);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.clearCache(true);
		wv.loadDataWithBaseURL(null, product.getDesc(), "text/html", "utf-8", null);

		wv = (WebView) findViewById(R.id.webC);
		String desc = product.getContent();
		// Fallback page width used for scaling when the content's width attribute can't be parsed.
		int width = 720;
		try {
			// Takes the five characters after the first width=" in the content, drops any quote
			// marks and parses what remains, so width="12345" yields 12345; any exception raised
			// here keeps 720.
			int idx = desc.indexOf("width=\"");
			String buf = desc.substring(idx + 7,idx+7+5);
			String dst = "";
			for (int n = 0;n < buf.length();n++) {
				String c = "" + buf.charAt(n); // convert char to string
				if (!c.equalsIgnoreCase("\"")) {
					dst += c;
				}
			}
			width = Integer.parseInt(dst);
		} catch (Exception ignore) {}
		
		// The scale is a percentage: the view's current pixel width over the content width, e.g. a
		// 360-pixel view with width 720 gives 50.
		wv.setInitialScale(wv.getWidth() * 100 / width);
		wv.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
		
	}
	
	public void back(View v) {
		// When fromHome, IndexActivity is started before finishing; otherwise finishing returns to
		// whatever screen is below.
		if(fromHome) {
			Intent intent = new Intent(MsDetailActivity.this,IndexActivity.class);
			startActivity(intent);
			finish();
		}else {
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		if(fromHome) {
			Intent intent = new Intent(MsDetailActivity.this,IndexActivity.class);
			startActivity(intent);
			finish();
		}else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Opens the product's url in AdActivity with its title, sliding the new screen up.
	 */
	public void qukankan(View v) {
		Intent intent = new Intent(MsDetailActivity.this,AdActivity.class);
		intent.putExtra("title", product.getTitle() );
		intent.putExtra("link",product.getUrl());
		startActivity(intent);
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

	}
	
	public void share(View v) {
		// The order sets the index each option gets in MsDetailShareListener, so reordering
		// changes what each choice does.
		String items[] = new String[] {
				getResources().getString(R.string.share_sms),// 0
				getResources().getString(R.string.share_email),// 1
				getResources().getString(R.string.share_weixin_friends),// 2
				getResources().getString(R.string.share_weixin_friend_group),// 3
				getResources().getString(R.string.share_weibo) // 4
		};
		
		// Two-decimal format handed to the share listener, unlike the one-decimal format used on
		// screen.
		DecimalFormat df = new DecimalFormat("0.00");
		String emailSubject = getResources().getString(R.string.share_send_product_email_subject);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String shareTo = getResources().getString(R.string.share_to);
		builder.setTitle(shareTo).setItems(items, new MsDetailShareListener(this,df,emailSubject));
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
