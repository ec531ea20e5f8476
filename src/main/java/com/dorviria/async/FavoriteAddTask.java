/*
 * Calls member.fav_add and sends api.handler a message with what 1 and arg1 1 only when the raw
 * reply is the quoted JSON string "1"; any other reply or any exception gives 0.
 */
package com.dorviria.async;

import android.os.Message;

import java.util.Map;

class FavoriteAddTask implements Runnable {

	final ApiClient api;

	private final  Map params;

	FavoriteAddTask(ApiClient api, final Map params) {
		super();
		this.api = api;
		this.params = params;
	}

	public void run() {

		int result = 0;
		try {
			String res = api.fetch(api.buildUrl("member.fav_add", this.params));
			if (res.equals("\"1\"")) {
				result = 1;
			}

			System.out.println(res);
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;

		}
		Message msg = new Message();
		msg.arg1 = result;
		msg.what = 1;
		api.handler.sendMessage(msg);

	}
}
