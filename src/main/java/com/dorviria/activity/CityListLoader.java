/*
 * Fetches the city list with the session id as the sid parameter and posts the result, which may
 * be null, to the owner's handler as message 1 for CityListHandler to bind.
 */
package com.dorviria.activity;

import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CityListLoader implements Runnable {

	final CityListActivity owner;

	CityListLoader(final CityListActivity cityListActivity) {
		owner = cityListActivity;
	}

	public void run() {
		final Map<String, String> params = new HashMap<String, String>();
		final String sessionId = ((MyApplication) owner.getApplication())
				.getSessionId();
		params.put("sid", sessionId);
		final List<Map<String, String>> data = owner.cityRequest
				.fetchCityList(params);
		final Message msg = new Message();
		msg.what = 1;
		msg.obj = data;
		owner.handler.sendMessage(msg);
	}
}
