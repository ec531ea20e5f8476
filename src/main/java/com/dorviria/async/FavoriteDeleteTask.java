/*
 * Calls member.fav_del and reports to api.handler with what 2, arg1 1 only for the reply "1" with
 * its quotes, and 0 otherwise or on exception.
 */
package com.dorviria.async;

import android.os.Message;

import java.util.Map;

class FavoriteDeleteTask implements Runnable {

	final ApiClient api;
	private final  Map params;

	FavoriteDeleteTask(ApiClient api, Map params) {
		super();
		this.api = api;
		this.params = params;
	}

	public void run() {
		int result = 0;
		try {
			String res = api.fetch(api.buildUrl("member.fav_del", this.params));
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
		// The autoid parameter rides along as obj so the receiver can match the result to its
		// item.
		msg.obj = this.params.get("autoid");
		msg.what = 2;
		api.handler.sendMessage(msg);
	}
}
