/*
 * Fills the city screen after SelectCityLoader runs. Message 1 carries cities fetched from the
 * server, which are stored in the city database before being shown. Message 2 means the database
 * already held them, so they are only shown. The loading view is hidden for any message.
 */
package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.dorviria.model.StringBundle;

class SelectCityHandler extends Handler {

	final TuanSelectCityActivity owner;

	SelectCityHandler(final TuanSelectCityActivity tuanSelectCityActivity) {
		owner = tuanSelectCityActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.loadingLayout.setVisibility(View.GONE);
		if (msg.what == 1) {
			@SuppressWarnings("unchecked")
			ArrayList<StringBundle> cities = (ArrayList<StringBundle>) msg.obj;
			ArrayList<StringBundle> defaultCities = new ArrayList<StringBundle>();
			// A null or empty fetch is swapped for a single built-in default city, so saveCities
			// always receives a non-empty list on message 1.
			if (cities == null || cities.size() == 0) {
				StringBundle defaultCity = new StringBundle();
				defaultCity.setId("3");
				defaultCity
						.setName(owner.getString(R.string.tuan_city_default));
				defaultCity.setOrders("999");
				defaultCity.setFirstChar("S");
				defaultCity.setPinyin("shanghai");
				defaultCities.add(defaultCity);
				cities = defaultCities;
			}
			owner.cityDb.saveCities(cities);
			owner.showCities();
		} else if (msg.what == 2) {
			owner.showCities();
		}
	}
}
