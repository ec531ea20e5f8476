/*
 * Shows the about screen and closes it with a slide-right animation from either the back(View)
 * handler or the back key; AnalyticsAgent.track is called on both resume and stop.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.analytics.agent.AnalyticsAgent;

public class AboutUsActivity extends Activity {
	public void back(View view) {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) this.getApplication()).registerActivity(this);
		setContentView(R.layout.about_us);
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a held back key finishes the screen; false is returned for
		// every key, so no event is reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return false;
	}

}
