/*
 * Shows two contact lines, each a label followed by an HTML link, and closes with a slide-right
 * animation from back(View) or the first back-key press. AnalyticsAgent.track runs on resume and
 * stop.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

public class ContactUsActivity extends Activity {
	private TextView sinaView, tencentView;

	public void back(View view) {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.contact_us);
		sinaView = (TextView) findViewById(R.id.settings_contact_sina);
		// Html.fromHtml turns the anchor into a clickable span; the visible link text and the href
		// are separate strings.
		sinaView.setText(Html
				.fromHtml("新浪微博："
						+ "<a href=\"http://weibo.cn/exampleshop\">http://e.weibo.com/exampleshop</a>"));
		// Without LinkMovementMethod the link is drawn but taps on it do nothing.
		sinaView.setMovementMethod(LinkMovementMethod.getInstance());
		
		tencentView = (TextView)findViewById(R.id.settings_contact_tencent);
		tencentView.setText(Html.fromHtml("腾讯微博："
						+ "<a href=\"http://ti.3g.qq.com/g/s?aid=h&hu=exampleshop2\">http://t.qq.com/exampleshop2</a>"));
		tencentView.setMovementMethod(LinkMovementMethod.getInstance());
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
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		// Returns false for every key, reporting no event as consumed.
		return false;
	}
}
