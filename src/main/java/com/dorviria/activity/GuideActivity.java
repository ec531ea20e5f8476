/*
 * Displays the guide layout after registering with the application, and calls AnalyticsAgent.track
 * with itself on both resume and stop.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.os.Bundle;

public class GuideActivity extends Activity
{
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((MyApplication)getApplication()).registerActivity(this);
		setContentView(R.layout.guide);
	}
	
	protected void onResume() {
		super.onResume();
		com.b.a.AnalyticsAgent.track(this);
	}
	
	protected void onStop() {
		super.onStop();
		com.b.a.AnalyticsAgent.track(this);
	}
	
}
