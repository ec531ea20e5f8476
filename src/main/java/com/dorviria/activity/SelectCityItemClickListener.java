/*
 * Returns the tapped city as the screen's result. The name is taken from the row's text view and
 * put under city_name on the launching intent, then the screen finishes with the push_down
 * animations.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SelectCityItemClickListener implements AdapterView.OnItemClickListener {

	final TuanSelectCityActivity owner;

	SelectCityItemClickListener(final TuanSelectCityActivity tuanSelectCityActivity) {
		owner = tuanSelectCityActivity;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The name is read from the visible row, so the position and id arguments are not
		// consulted.
		final String cityName = ((TextView) view.findViewById(R.id.tv_city_name))
				.getText().toString();
		final Intent result = owner.getIntent().putExtra("city_name", cityName);
		owner.setResult(Activity.RESULT_OK, result);
		owner.finish();
		owner.overridePendingTransition(R.anim.push_down_in,
				R.anim.push_down_out);
	}
}
