package com.dorviria.async;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 执行登录功能
 */
class LoginTask implements Runnable {

	final ApiClient ac;
	private final Map params;

	LoginTask(ApiClient ac, Map params) {
		this.ac = ac;
		this.params = params;

	}

	/**
	 * Posts an int state in msg.obj, and a null response posts "isError". A plain response may be
	 * quoted, so quotes and whitespace are stripped before parsing. HASLOGIN logs out, ignoring
	 * the result, then calls ac.login with the same params. Any other status leaves state 0.
	 */
	public void run() {
		Message msg = new Message();
		try {
			String url = ac.buildUrl("member.login", this.params);
			String responseStr = ac.fetch(url);
			System.out.println(responseStr);
			if (responseStr == null) {
				throw new Exception();
			}
			int state = 0;
			if (responseStr.contains("status")) {
				JSONObject jo = new JSONObject(responseStr);
				if (((String) jo.get("status")).equals("HASLOGIN")) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("sid", (String) this.params.get("sid"));
					ac.logout(params, true);
					state = ac.login(this.params, true);
				}
			} else {
				state = Integer.parseInt(responseStr.
						replace("\"", "").
						trim());
			}
			msg.obj = state;
		} catch (Exception e) {
			Bundle props = new Bundle();
			props.putBoolean("isError", true);
			msg.setData(props);
		}
		ac.handler.sendMessage(msg);

	}

}
