/*
 * Displays the statement layout and nothing else. The on-screen back button and the first back-key
 * press both finish it with a right-slide animation, and the analytics agent is notified on resume
 * and on stop.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.analytics.sdk.AnalyticsAgent;

public class StatementActivity extends Activity {

	/**
	 * 返回键监听
	 */
	public void back(View view) {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.statement);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key repeats are ignored so finish runs once per press.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return false;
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
