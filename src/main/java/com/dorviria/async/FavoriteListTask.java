/*
 * Fetches member.fav and sends api.handler a message with what 102 whose obj is a list of maps,
 * one per array element, each holding whichever of favid, goodsid and mallid were present and
 * non-null.
 */
package com.dorviria.async;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class FavoriteListTask implements Runnable {

	final ApiClient api;
	private final Map params;

	FavoriteListTask(ApiClient api, Map params) {
		super();
		this.api = api;
		this.params = params;
	}

	public void run() {
		ArrayList resarray = null;
		Message msg = new Message();
		msg.what = 102;
		try {
			String res = api.fetch(api.buildUrl("member.fav", this.params));
			JSONArray ja = new JSONArray(res);

			if (ja != null) {
				resarray = new ArrayList();
				for (int i = 0; i < ja.length(); i++) {
					// An element that is not a JSON object throws here.
					JSONObject curo = (JSONObject) ja.get(i);
					HashMap cur = new HashMap();

					if (!curo.isNull("favid")) {
						cur.put("favid", curo.getString("favid"));
					}

					if (!curo.isNull("goodsid")) {

						cur.put("goodsid", curo.getString("goodsid"));
					}

					if (!curo.isNull("mallid")) {

						cur.put("mallid", curo.getString("mallid"));
					}

					resarray.add(cur);
				}

			}
			// Set only after the whole array parses; any exception while fetching or parsing
			// leaves obj null and drops the partial list.
			msg.obj = resarray;

		} catch (Exception e) {

		}
		api.handler.sendMessage(msg);
	}
}
