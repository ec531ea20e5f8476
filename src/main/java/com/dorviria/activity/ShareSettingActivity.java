package com.dorviria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dorviria.config.UserPrefs;
import com.dorviria.database.AppDataStore;
import com.dorviria.share.WeiboManager;

/**
 * 分享设置: binds the Sina account (ShareSettingHandler stores it) or unbinds it. sinaBindView shows a bound
 * account, sinaUnbindView the offer to bind one.
 */
public class ShareSettingActivity extends Activity {

	View sinaBindView;
	View sinaUnbindView;
	AppDataStore accountHelper = new AppDataStore(this);

	private WeiboManager weiboManager;

	public void back(View view) {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void bindSina(View view) {
		weiboManager.login();
	}

	/**
	 * unbind: the stored Sina share account goes from the database and the prefs
	 */
	public void unbindSina(View view) {
		accountHelper.deleteShare(1);
		UserPrefs.clear(this, "user_sina");
		sinaBindView.setVisibility(View.GONE);
		sinaUnbindView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.share_setting);
		sinaBindView = findViewById(R.id.share_setting_sina_bind);
		sinaUnbindView = findViewById(R.id.share_setting_sina_unbind);
		boolean bound = UserPrefs.loadUser(this, "user_sina") != null;
		sinaBindView.setVisibility(bound ? View.VISIBLE : View.GONE);
		sinaUnbindView.setVisibility(bound ? View.GONE : View.VISIBLE);
		weiboManager = new WeiboManager(this, new ShareSettingHandler(this));
	}

	@Override
	protected void onDestroy() {
		accountHelper.close();
		super.onDestroy();
	}
}
