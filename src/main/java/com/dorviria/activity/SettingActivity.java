package com.dorviria.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.dorviria.config.DiskCache;
import com.dorviria.config.UserPrefs;
import com.dorviria.image.FileCache;
import com.dorviria.push.PushService;

/**
 * Settings: account, favourites, history, share settings, feedback, good apps, about, contact,
 * statement, guide, push on/off (prefs "system", "push"), image cache and the update check.
 */
public class SettingActivity extends UpdateHostActivity {

	private SharedPreferences prefs;
	private CheckBox pushCheck;

	public void back(View view) {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Logged out, login opens and this screen closes (login's back reopens settings); logged in,
	 * the user centre opens.
	 */
	public void account(View view) {
		if (UserPrefs.loadUser(this, "user_dorviria") == null) {
			startActivity(new Intent(this, DorviriaLoginActivity.class));
			finish();
		} else {
			startActivity(new Intent(this, UserCenterActivity.class));
		}
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void favorite(View view) {
		open(MyFavoriteActivity.class);
	}

	public void history(View view) {
		open(SkimHistoryActivity.class);
	}

	public void shareSetting(View view) {
		open(ShareSettingActivity.class);
	}

	public void feedback(View view) {
		open(AdviceAndFeedbackActivity.class);
	}

	/**
	 * Good apps' back reopens settings, so this screen closes as for login.
	 */
	public void goodApp(View view) {
		open(GoodAppActivity.class);
		finish();
	}

	public void about(View view) {
		open(AboutUsActivity.class);
	}

	public void contact(View view) {
		open(ContactUsActivity.class);
	}

	public void statement(View view) {
		open(StatementActivity.class);
	}

	public void guide(View view) {
		open(GuideActivity.class);
	}

	private void open(Class screen) {
		startActivity(new Intent(this, screen));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Stores the push switch (the pref home reads) and starts or stops PushService.
	 */
	public void push(View view) {
		boolean on = pushCheck.isChecked();
		prefs.edit().putBoolean("push", on).commit();
		if (on) {
			startService(new Intent(this, PushService.class));
		} else {
			stopService(new Intent(this, PushService.class));
		}
	}

	public void clearCache(View view) {
		String size = new DiskCache(this).clear();
		new FileCache(this).clear();
		Toast.makeText(this, getString(R.string.setting_cache_cleared, size), Toast.LENGTH_SHORT).show();
	}

	/**
	 * The same check as home's: a newer version shows the update dialog.
	 */
	public void checkUpdate(View view) {
		Toast.makeText(this, R.string.setting_update_checking, Toast.LENGTH_SHORT).show();
		updater = new UpdateChecker(this, new IndexUpdateCallback(this));
		updater.checkUpdate();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.setting);

		prefs = getSharedPreferences("system", MODE_PRIVATE);
		pushCheck = (CheckBox) findViewById(R.id.cb_setting_push);
		pushCheck.setChecked(prefs.getBoolean("push", true));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return false;
	}
}
