/*
 * Serves as the home screen and the hub to the other sections. onCreate registers the activity,
 * stores the push preference and starts PushService when push is enabled and the service is not
 * already running. It requests account info and runs an update check only when the network is up,
 * a session id exists and the app is not yet marked logged in, then builds the four-page banner
 * pager with its dot indicators. The button handlers each start another activity with a push-up
 * transition, and onBackPressed needs two presses within two seconds to exit.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorviria.async.ApiClient;
import com.dorviria.async.DrawableLoader;
import com.dorviria.async.NetworkUtils;
import com.dorviria.push.PushService;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends UpdateHostActivity
{

	private long lastBackTime = 0;
	private DrawableLoader imageCache = new DrawableLoader(4);
	private ApiClient request;
	private Handler handler;
	/**
	 * Filled only by initBanner, in the order page1 to page4. The list is never cleared, so
	 * calling initBanner twice on one instance would leave eight entries.
	 */
	List bannerLayouts = new ArrayList();
	List dotViews;
	private ViewPager bannerPager;
	RelativeLayout bannerPage1;
	RelativeLayout bannerPage2;
	RelativeLayout bannerPage3;
	RelativeLayout bannerPage4;
	private SharedPreferences prefs;
	UpdateCallback updateListener = new IndexUpdateCallback(this);

	private void initBanner()
	{
		// initBanner must run after onCreate has created bannerPage1 to bannerPage4; before that
		// the fields are null, and nulls would be added to bannerLayouts.
		this.bannerPager = ((ViewPager) findViewById(R.id.home_banner));
		this.dotViews = new ArrayList();
		// Dots are added in the same index order as the pages, from 0 to 3.
		this.dotViews.add(findViewById(R.id.v_dot0));
		this.dotViews.add(findViewById(R.id.v_dot1));
		this.dotViews.add(findViewById(R.id.v_dot2));
		this.dotViews.add(findViewById(R.id.v_dot3));
		this.bannerLayouts.add(this.bannerPage1);
		this.bannerLayouts.add(this.bannerPage2);
		this.bannerLayouts.add(this.bannerPage3);
		this.bannerLayouts.add(this.bannerPage4);
		this.bannerPager.setAdapter(new BannerPagerAdapter(this));
		this.bannerPager.setOnPageChangeListener(new BannerPageListener(this));
	}

	private boolean isPushServiceRunning() {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// getRunningServices returns at most 1000 entries. The match is on the exact class name
		// string, which must stay equal to PushService's fully qualified name for the check to
		// find it.
		List serviceInfos = activityManager
				.getRunningServices(1000);
		boolean isRunning = false;
		String pushServiceName = "com.dorviria.push.PushService";
		for (int i = 0; i < serviceInfos.size(); ++i) {
			if (pushServiceName
					.equals(((ActivityManager.RunningServiceInfo) serviceInfos
							.get(i)).service.getClassName())) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	public void startPushService() {
		// When the service is found running, no second start request is sent.
		if (!isPushServiceRunning()) {
			startService(new Intent(this, PushService.class));
		}
	}

	public void setBannerBackground(String url, RelativeLayout view)
	{
		// A null result from loadDrawable puts the home_bt1 placeholder on the view; the callback
		// receives the same layout.
		Drawable cachedImage = this.imageCache
				.loadDrawable(url, new BannerImageCallback(this, view));

		if (cachedImage == null)
			view.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.home_bt1));
		else
			view.setBackgroundDrawable(cachedImage);
	}


	/**
	 * Used in onCreate's start-up condition. With the network present but no session, the
	 * invalid_http_result toast appears each time the activity is created.
	 */
	public boolean hasSessionId()
	{
		// Empty or null counts as no session and shows a toast. Calling equals on the literal
		// keeps the first check null-safe.
		if ("".equals(((MyApplication) getApplication()).getSessionId())
				|| ((MyApplication) getApplication()).getSessionId() == null)
		{
			Toast.makeText(getApplicationContext(),
					getString(R.string.invalid_http_result), Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}
	
	public void juyouhui(View view) {
		Intent intent = new Intent(this, JyhIndexActivity.class);
		intent.putExtra("interface", "jyh");
		
		startActivity(intent);
		overridePendingTransition(
				R.anim.push_up_in, R.anim.push_up_out);
	}

	public void maisha(View view) {
		startActivity(new Intent(this, MaishaActivity.class));
		overridePendingTransition(
				R.anim.push_up_in, R.anim.push_up_out);
	}
	
	public void onBackPressed() {
		// A second press within 2000 ms exits the app. Otherwise only a hint shows and the time
		// is recorded. With lastBackTime at 0, the first press always hints.
		if (System.currentTimeMillis() - this.lastBackTime > 2000L) {
			Toast.makeText(this, getString(R.string.click2exit),
					Toast.LENGTH_SHORT).show();
			this.lastBackTime = System.currentTimeMillis();
		} else {
			((MyApplication) getApplication()).exitApp();
		}

		// progressDialog and updater are inherited. This check runs on every back press, so
		// pressing back while the dialog shows both hints or exits and also cancels the download
		// and closes the dialog.
		if ((this.progressDialog != null)
				&& (this.progressDialog.isShowing())) {
			this.updater.cancelDownload();
			this.progressDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.index2);

		this.prefs = getSharedPreferences("system", MODE_PRIVATE);

		// The preference defaults to true, and writing it back stores that default on first
		// launch. A stored false skips the push service entirely.
		if (this.prefs.getBoolean("push", true)) {
			this.prefs.edit().putBoolean("push", true).commit();

			startPushService();
		}

		this.bannerPage1 = new RelativeLayout(this);
		this.bannerPage2 = new RelativeLayout(this);
		this.bannerPage3 = new RelativeLayout(this);
		this.bannerPage4 = new RelativeLayout(this);

		this.handler = new IndexHandler(this);
		this.request = new ApiClient(this, 2, this.handler);

		// 仅在首次进入且网络和会话都可用时请求信息并检查更新
		if ((!NetworkUtils.isNetworkAvailable(this))
				|| (!hasSessionId())
				|| (((MyApplication) getApplication()).isLoggedIn()))
			;
		else
		{
			// Short-circuit order matters: with no network, hasSessionId is never called and
			// no toast appears. The loggedIn flag set below stops later IndexActivity creations
			// from repeating these requests.
			this.request.requestInfo(((MyApplication) getApplication())
					.getSessionId());

			// updater is kept in the inherited field so onBackPressed can cancel its download.
			this.updater = new UpdateChecker(this, this.updateListener);
			this.updater.checkUpdate();

			((MyApplication) getApplication()).setLoggedIn(true);
		}
		
		initBanner();
		
	}
	
	protected void onResume() {
		super.onResume();
		com.b.a.AnalyticsAgent.track(this);
	}
	
	protected void onStop() {
		super.onStop();
		com.b.a.AnalyticsAgent.track(this);
	}
	
	public void search(View view) {
		startActivity(new Intent(this, SearchActivity.class));
		overridePendingTransition(
				R.anim.push_up_in, R.anim.push_up_out);
	}
	
	public void classify(View view) {
		// Opens the same SearchActivity as search, with isClassfyShowed set to true.
		startActivity(new Intent(this, SearchActivity.class).putExtra("isClassfyShowed", true));
		overridePendingTransition(
				R.anim.push_up_in, R.anim.push_up_out);
	}

	public void tuan(View view) {
		startActivity(new Intent(this, TuanMainActivity.class));
		overridePendingTransition(
				R.anim.push_up_in, R.anim.push_up_out);
	}

	public void coupon(View view) {
		startActivity(new Intent(this, CouponDetailActivity.class));
		overridePendingTransition(
				R.anim.push_up_in, R.anim.push_up_out);
	}

	public void settings(View view) {
		startActivity(new Intent(this, SettingActivity.class));
		overridePendingTransition(
				R.anim.push_up_in, R.anim.push_up_out);
	}
	
	public void weibo(View view) {
		Uri uri = Uri.parse("http://m.weibo.cn/u/1000000001");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		this.startActivity(intent);
	}

}
