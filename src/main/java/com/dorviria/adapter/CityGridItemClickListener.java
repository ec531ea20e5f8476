/*
 * Returns the tapped city to the caller: the text of the tapped cell's tv_city_name goes into the
 * activity's own launch intent as "city_name", which is set as a RESULT_OK result before the
 * activity finishes.
 */
package com.dorviria.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorviria.activity.R;

class CityGridItemClickListener implements AdapterView.OnItemClickListener {
	final CityAreaAdapter adapter;

	CityGridItemClickListener(CityAreaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		((Activity ) adapter.context).setResult(Activity.RESULT_OK,((Activity ) adapter.context).getIntent().putExtra("city_name", ((TextView) view.findViewById(R.id.tv_city_name)).getText().toString()));
		((Activity ) adapter.context).finish();
	}
}
