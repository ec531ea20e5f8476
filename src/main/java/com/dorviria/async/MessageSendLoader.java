/*
 * Calls app.msgsend for a session on a worker thread and posts one Message to the client's
 * handler. It carries suc_get and, under action, the response's data string.
 */
package com.dorviria.async;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

class MessageSendLoader implements Runnable {
	
	final ApiClient client;
	private final String sid;
	
	MessageSendLoader(ApiClient client, String sid) {
		this.client = client;
		this.sid = sid;		
	}

	public void run() {
		boolean isSuc = false;
		String result = "";
		
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// A null or empty sid falls back to the client's stored session id.
			if (sid == null || "".equals(sid)) {
				params.put("sid", client.getSessionId());
			} else {
				params.put("sid", sid);
			}			
						
			String url = client.buildUrl("app.msgsend", params);
			String getRes = client.fetch(url);
			
			JSONObject jsonObject = new JSONObject(getRes);
			
			// Any other status leaves isSuc false and result empty, and so does a malformed
			// response or a missing key, because the exception is caught.
			if (jsonObject.getString("status").equalsIgnoreCase("NORMAL")) {
				
				result = jsonObject.getString("data");
				isSuc = true;
				
			}
		} catch (Exception e) {
			isSuc = false;
		}

		Message msg = new Message();
		Bundle props = new Bundle();
		props.putBoolean("suc_get", isSuc);
		props.putString("action", result);
		msg.setData(props);
		client.handler.sendMessage(msg);
	}
}
