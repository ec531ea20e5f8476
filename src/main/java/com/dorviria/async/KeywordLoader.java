package com.dorviria.async;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

class KeywordLoader implements Runnable{

	final ApiClient client;
	private final String sid;


	KeywordLoader(ApiClient client, String sid) {
		this.client = client;
		this.sid = sid;
	}
	/**
	 * Expects tuan.keyword to return a bare JSON array of strings. A JSONException sends obj as
	 * null, as does a failed request, so null means failure and an empty list means no keywords.
	 */
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		Message msg = new Message();
		try {
			if (sid == null || "".equals(sid)) {
				params.put("sid", client.getSessionId());
			} else {
				params.put("sid", sid);
			}
			String url = client.buildUrl("tuan.keyword", params);
			String ret = client.fetch(url);
			ArrayList<String> keywords = new ArrayList<String>();
			JSONArray ja = new JSONArray(ret);
			if (ja != null) {
				for (int i = 0; i < ja.length(); i++) {
					keywords.add(ja.getString(i));
				}
			}
			
			msg.obj =  keywords;
			
		} catch (Exception e) {
			msg.obj = null;
			e.printStackTrace();
		}
		client.handler.sendMessage(msg);

	}

}
