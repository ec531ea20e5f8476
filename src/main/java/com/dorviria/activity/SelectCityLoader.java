/*
 * Decides whether cities must be fetched. With at most one row in the cities table, it requests
 * the list from the server and posts it as message 1; otherwise it posts message 2 so the handler
 * shows the stored cities.
 */
package com.dorviria.activity;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.dorviria.async.ApiClient;

class SelectCityLoader implements Runnable {

	final TuanSelectCityActivity owner;

	SelectCityLoader(final TuanSelectCityActivity tuanSelectCityActivity) {
		owner = tuanSelectCityActivity;
	}

	public void run() {
		final Message message = new Message();
		// Because the limit is one, a table holding only the fallback city written by
		// SelectCityHandler triggers a fresh fetch the next time.
		if (owner.cityDb.countTable("cities") <= 1) {
			message.what = 1;
			final Map<String, String> params = new HashMap<String, String>();
			final String sessionId = ((MyApplication) owner.getApplication())
					.getSessionId();
			params.put("sid", sessionId);
			final ApiClient api = new ApiClient(owner);
			message.obj = api.fetchCities(params);
		} else {
			message.what = 2;
		}
		owner.handler.sendMessage(message);
	}
}
