/*
 * Returns the tapped city from the list screen. Its id and title are read from the owner's cities
 * list at the clicked position and sent back as the activity result.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CityListActivity owner;

	CityItemClickListener(final CityListActivity cityListActivity) {
		owner = cityListActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final String cityId = owner.cities.get(position).get("id");
		final String cityName = owner.cities.get(position).get("title");
		// The launching intent is reused as the result, so any extras it already carried are
		// returned as well.
		final Intent intent = owner.getIntent();
		intent.putExtra("id", cityId);
		intent.putExtra("title", cityName);
		owner.setResult(Activity.RESULT_OK, intent);
		owner.finish();
		// The transition override follows finish() so it applies to this exit.
		owner.overridePendingTransition(R.anim.push_down_in,
				R.anim.push_down_out);
	}
}
