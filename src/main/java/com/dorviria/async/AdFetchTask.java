/*
 * Runs on a worker thread to fetch the advertisement list. It builds an advertise.get URL through
 * the owning ApiClient, downloads the JSON, copies each entry of its data array into a string map,
 * and posts the list to the owner's handler as Message.obj. A JSON parse failure still posts a
 * message, but with obj null, so the receiver can tell success from failure only by obj.
 */
package com.dorviria.async;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责获取广告信息的后台任务.
 * 
 */
class AdFetchTask implements Runnable {
	final ApiClient owner;
	
	private final String sid;

	AdFetchTask(ApiClient apiClient, String sid) {
		this.owner = apiClient;
		this.sid = sid;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		Message msg = new Message();
		
		try {
			// An explicit non-empty sid wins; null or "" falls back to the session id held by the
			// ApiClient.
			if(sid != null && !"".equals(sid)) {
				params.put("sid", sid);
			} else {
				params.put("sid", owner.getSessionId());
			}
			params.put("adk", "index");
			String url = owner.buildUrl("advertise.get", params);

			String httpRespone = owner.fetch(url);

			JSONObject object = new JSONObject(httpRespone);
			JSONArray advertiseList = object.getJSONArray("data");

			List<HashMap<String, String>> advertiseMapList = new ArrayList<HashMap<String, String>>();

			if (advertiseList != null) {
				for (int i = 0; i < advertiseList.length(); i++) {
					HashMap<String, String> advertiseMap = new HashMap<String, String>();
					JSONObject advertiseObject = (JSONObject) advertiseList.get(i);
					
					// Only keys whose JSON value is present and not null are copied, so any map
					// may lack adid, title, picurl or link.
					if(!advertiseObject.isNull("adid"))
						advertiseMap.put("adid", advertiseObject.getString("adid"));
					
					if(!advertiseObject.isNull("title"))
						advertiseMap.put("title", advertiseObject.getString("title"));
					
					if(!advertiseObject.isNull("picurl"))
						advertiseMap.put("picurl", advertiseObject.getString("picurl"));

					if(!advertiseObject.isNull("link"))
						advertiseMap.put("link", advertiseObject.getString("link"));

					advertiseMapList.add(advertiseMap);
				}

				msg.obj = advertiseMapList;
			} 
		} catch (JSONException e) {
			msg.obj = null;
			e.printStackTrace();
		}
		
		owner.handler.sendMessage(msg);
	}
}
