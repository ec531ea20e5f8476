/*
 * Shows one group-buy deal passed as a serialised ProductDetail under "tuan_main". onCreate builds
 * the image loader, then bindViews looks up the views and loads a banner ad, then bindData formats
 * the price, original value, rebate and savings, loads a picture sized for the screen and chooses
 * the time display. When the deal is running, a CountdownTicker thread is started with this
 * activity. The non-private fields timeView, endTime, now, the unit strings and destroyed are
 * state that CountdownTicker and CountdownHandler can reach from this package, and onDestroy sets
 * destroyed. goToLook opens the deal's web page with its URL and name.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.sdk.AnalyticsAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.dorviria.async.ImageLoader;
import com.dorviria.model.ProductDetail;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * tuan detail
 */
public class TuanDetailActivity extends Activity {

	private TextView headerView, priceView, valueView, rebateView, saveView,
			sourceView;
	private ImageView pictureView;
	private AdView adView;
	private int imageWidth, imageHeight;
	private ImageLoader imageLoader;
	private String detailUrl;
	private String productName;
	private long startTime;
	private String notStartedText;

	TextView timeView;
	long endTime;
	String timeLabel, finishedText, dayUnit, hourUnit,
			minuteUnit, secondUnit;
	long now;

	boolean destroyed = false;
	Handler handler = new CountdownHandler(this);

	public void bindViews() {
		headerView = (TextView) findViewById(R.id.tv_tuandetail_header);
		priceView = (TextView) findViewById(R.id.tv_tuandetail_price);
		valueView = (TextView) findViewById(R.id.tv_tuandetail_value);
		rebateView = (TextView) findViewById(R.id.tv_tuandetail_rebate);
		timeView = (TextView) findViewById(R.id.tv_tuandetail_time);
		sourceView = (TextView) findViewById(R.id.tv_tuandetail_source);
		saveView = (TextView) findViewById(R.id.tv_tuandetail_save);
		pictureView = (ImageView) findViewById(R.id.iv_tuandetail_pic);
		adView=(AdView)findViewById(R.id.av_tuandetail_ad);
		
		// The colour extras are six-digit hex strings with no leading '#', attached to the ad
		// request.
		Map<String, Object> extras = new HashMap<String, Object>();
		extras.put("color_bg", "5f970e"); 
		extras.put("color_bg_top", "5f970e"); 
		extras.put("color_border", "FFFFFF");
		extras.put("color_link", "FFFFFF");
		extras.put("color_text", "FFFFFF");
		extras.put("color_url", "0066CC");
		AdRequest request=new AdRequest();
		request.setExtras(extras);
		adView.loadAd(request);
	}

	public void bindData() {
		ProductDetail productDetail = (ProductDetail) getIntent().getSerializableExtra(
				"tuan_main");
		// Without the extra nothing is bound; the views keep their layout text and no countdown
		// starts.
		if (productDetail != null) {
			productName = productDetail.getTitle();

			String price = productDetail.getPrice();
			String value = productDetail.getValue();
			String rebate = productDetail.getRebate();
			String source = productDetail.getSource();
			String cityName = getIntent().getStringExtra("tuan.city");
			detailUrl = productDetail.getUrl();
			
			// Times are compared with now, which is in seconds, so start and end must be epoch
			// seconds; a non-numeric string makes Long.valueOf throw.
			startTime = Long.valueOf(productDetail.getStartTime());
			endTime = Long.valueOf(productDetail.getEndTime());
			
			now=new Date().getTime()/1000;
			
			timeLabel = getString(R.string.tuan_tv_time);
			finishedText = getString(R.string.tuan_tv_finished);
			notStartedText = getString(R.string.tuan_tv_notstart);
			dayUnit=getString(R.string.tuan_tv_day);
			hourUnit=getString(R.string.tuan_tv_hour);
			minuteUnit=getString(R.string.tuan_tv_minute);
			secondUnit=getString(R.string.tuan_tv_second);
			

			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			// A 250 by 176 dp box is converted to pixels; at density 1.5 it becomes 375 by 264.
			imageWidth = (int) (250 * displayMetrics.density);
			imageHeight = (int) (176 * displayMetrics.density);
			String imageUrl = productDetail.getImageUrl();
			// Every ".jpg" is rewritten, for example "p/a.jpg" becomes "p/a.375x264.jpg"; a URL
			// without ".jpg" is unchanged.
			imageUrl = imageUrl.replace(".jpg", "." + imageWidth + "x"
					+ imageHeight + ".jpg");

			// keep exactly two decimal places, padding with "0" when needed
			if (price.indexOf(".") != -1) {
				int priceDot = price.indexOf(".");
				// Trace for "12.5": priceDot is 2, removing "12." leaves "5", padding gives "50",
				// and the result is "12.50". For "9.999" the decimals are cut to "99", giving
				// "9.99" with no rounding.
				String priceDecimal = price.replace(price.substring(0, priceDot + 1), "");
				priceDecimal = priceDecimal.length() < 2 ? priceDecimal + "0" : priceDecimal;
				price = price.substring(0, priceDot) + "."
						+ priceDecimal.substring(0, 2);
			} else {
				// A value with no dot gets ".00" appended, so "20" becomes "20.00".
				price = price + ".00";
			}

			if (value.indexOf(".") != -1) {
				int valueDot = value.indexOf(".");
				String valueDecimal = value.replace(value.substring(0, valueDot + 1), "");
				valueDecimal = valueDecimal.length() < 2 ? valueDecimal + "0" : valueDecimal;
				value = value.substring(0, valueDot) + "."
						+ valueDecimal.substring(0, 2);
			} else {
				value = value + ".00";
			}

			// Computed from the already formatted strings; for a value of "100.00" and a price of
			// "59.90" the saving formats to "40.10", and the pattern keeps a leading zero, as in
			// "0.50".
			float saveValue = Float.valueOf(value) - Float.valueOf(price);
			DecimalFormat df = new DecimalFormat("##0.00");
			String saveString = df.format(saveValue);

			if (rebate.indexOf(".") != -1) {
				int rebateDot = rebate.indexOf(".");
				String rebateDecimal = rebate.replace(rebate.substring(0, rebateDot + 1), "");
				rebateDecimal = rebateDecimal.length() < 2 ? rebateDecimal + "0" : rebateDecimal;
				rebate = rebate.substring(0, rebateDot) + "."
						+ rebateDecimal.substring(0, 2);
			} else {
				rebate = rebate + ".00";
			}

			headerView.setText(cityName + "  " + source + ":  " + productName);
			priceView.setText("￥" + price + getString(R.string.price_unit));
			
			SpannableString valueSpString=new SpannableString(getString(
							R.string.tuan_tv_sourcepri)
							.replace("?", value));
			valueSpString.setSpan(new StrikethroughSpan(), 0, valueSpString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			valueView.setText(valueSpString);
			rebateView.setText(getString(R.string.tuan_tv_rebate) + rebate);
			saveView.setText(getString(R.string.tuan_tv_save).replace("?",
					saveString));
			sourceView.setText(source);
			imageLoader.display(imageUrl, pictureView);
			// Both bounds are inclusive. With start 100 and end 200, a now of 200 still counts
			// down, 99 shows "not started" and 201 shows "finished".
			if (now <= endTime && now >= startTime) {
				new Thread(new CountdownTicker(this)).start();
			} else if (now < startTime) {
				timeView.setText(timeLabel + notStartedText);
			} else if (now > endTime) {
				timeView.setText(timeLabel + finishedText);
			}
		}
	}

	public void back(View view) {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void backToHome(View view) {
		startActivity(new Intent(this, IndexActivity.class));
		finish();
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}

	public void goToLook(View view) {
		Intent intent = new Intent(this, TuanDetailWebActivity.class);
		intent.putExtra("tuan_detail_url", detailUrl);
		intent.putExtra("product_name", productName);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed already finishes the activity, so this finish has no further effect;
		// the next call swaps in the left-slide animation.
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.tuan_detail);
		// Must exist before bindData calls display; 250f and 176f match the dp box used there.
		imageLoader = new ImageLoader(this, true, 250f, 176f, 1);
		bindViews();
		bindData();
	}

	@Override
	protected void onDestroy() {
		if(adView!=null){
			adView.destroy();
		}
		// Set after the ad is destroyed and before the framework teardown.
		destroyed = true;
		super.onDestroy();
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
