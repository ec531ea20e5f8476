/*
 * Calls member.update_info and reports to api.handler with what 112 and arg1 1 when the reply is
 * exactly true, 0 for any other reply, and -1 when the call throws.
 */
package com.dorviria.async;

import android.os.Message;

import java.util.Map;

class UpdateInfoTask implements Runnable {

	final ApiClient api;
	private final Map params;

	UpdateInfoTask(ApiClient api, Map params) {
		super();
		this.api = api;
		this.params = params;
	}

	public void run() {

		Message msg = new Message();
		msg.what = 112;
		try {
			String res = api.fetch(api.buildUrl("member.update_info", this.params));

			if (res.equals("true")) {
				msg.arg1 = 1;
			}else{
				msg.arg1 = 0;
			}

			System.out.println(res);
		} catch (Exception e) {

			msg.arg1 = -1;

		}
		
		api.handler.sendMessage(msg);

	}
}
