/*
 * On click, opens the city picker screen with request code 1, so its result comes back to the main
 * activity's onActivityResult, and plays a slide-up transition.
 */
package com.dorviria.activity;

import android.content.Intent;
import android.view.View;

/**
 * 选择城市点击响应的监听器
 */
class CitySelectClickListener implements View.OnClickListener {
	final TuanMainActivity activity;
	
	CitySelectClickListener(TuanMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent tuanCity = new Intent(activity, TuanSelectCityActivity.class);
	    activity.startActivityForResult(tuanCity,1);
	    activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}
}
