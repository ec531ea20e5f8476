/*
 * Requests app.index for a session on a worker thread and posts one Message to the client's
 * handler. suc_get is true only when the status is NORMAL, and action carries the response's data
 * string, which stays empty on any failure.
 */
package com.dorviria.async;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

class AppIndexLoader implements Runnable {
	
	final ApiClient client;
	private final String sid;

	AppIndexLoader(ApiClient client, String sid) {
		this.client = client;
		this.sid = sid;		
	}

	public void run() {
		boolean isSuc = false;
		String appsJson = "";
		
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// A null or empty sid falls back to the client's stored session id.
			if (sid == null || "".equals(sid)) {
				params.put("sid", client.getSessionId());
			} else {
				params.put("sid", sid);
			}			
						
			String url = client.buildUrl("app.index", params);
			String getRes = client.fetch(url);
			
			JSONObject jsonObject = new JSONObject(getRes);
			
			if (jsonObject.getString("status").equalsIgnoreCase("NORMAL")) {
				
				appsJson = jsonObject.getString("data");
				isSuc = true;
				
			}
		} catch (Exception e) {
			isSuc = false;
		}

		Message msg = new Message();
		Bundle props = new Bundle();
		props.putBoolean("suc_get", isSuc);
		props.putString("action", appsJson);
		msg.setData(props);
		client.handler.sendMessage(msg);
	}
}
