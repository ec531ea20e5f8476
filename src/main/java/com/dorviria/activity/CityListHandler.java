/*
 * Receives the city list fetched by CityListLoader as message 1 and hides the loading view. It
 * then binds the list to the owner's list view through a SimpleAdapter that maps the id and title
 * keys onto the row's two text views.
 */
package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

class CityListHandler extends Handler {

	final CityListActivity owner;

	CityListHandler(final CityListActivity cityListActivity) {
		owner = cityListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.loadingView.setVisibility(View.GONE);
			@SuppressWarnings("unchecked")
			final List<Map<String, String>> data = (List<Map<String, String>>) msg.obj;
			// A null list shows the failure toast, while an empty list is bound and simply shows
			// no rows.
			if (data != null && data.size() >= 0) {
				owner.cities = data;
				owner.cityAdapter = new SimpleAdapter(owner, owner.cities,
						R.layout.city_list_item, new String[] { "id", "title" },
						new int[] { R.id.tv_city_id, R.id.tv_city_name });
				owner.cityList.setAdapter(owner.cityAdapter);
			} else {
				Toast.makeText(owner, "城市列表获取失败!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
