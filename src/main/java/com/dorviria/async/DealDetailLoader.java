/*
 * Fetches one deal's detail through the given API method on a worker thread, copies fields of the
 * data object into a UserProfile, and posts that profile under jyh_ms_detail with suc_get to the
 * client's handler. apiMethod is both the endpoint name and the switch that picks which fields are
 * read.
 */
package com.dorviria.async;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.dorviria.data.UserProfile;

/**
 * 详情数据
 */
class DealDetailLoader implements Runnable {

	final ApiClient client;
	private final String sid;
	private final String id;	
	private final String apiMethod;
	
	DealDetailLoader(ApiClient client, String sid, String id, String method) {
		this.client = client;
		this.sid=sid;
		this.id = id;		
		this.apiMethod=method;
	}

	public void run() {
		JSONObject object;
		boolean success = false;
		UserProfile j_detail;
		// The profile is made before the request so it is sent on every path; on failure it is
		// empty or partly filled, and the receiver must check suc_get.
		j_detail = new UserProfile();
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// A null or empty sid falls back to the client's stored session id.
			if (sid == null || "".equals(sid)) {
				params.put("sid", client.getSessionId());
			} else {
				params.put("sid", sid);
			}
			params.put("id", id);
			

			String url = client.buildUrl(apiMethod, params);
			String getRes = client.fetch(url);
			object = new JSONObject(getRes);
			// A status other than NORMAL skips parsing, so an empty profile is posted with suc_get
			// false.
			if (object.getString("status").equalsIgnoreCase("NORMAL")) {
				object = object.getJSONObject("data");
								
				UserProfile deal;
				// jyh.detail also fills id, startTime and endTime; other methods fill price,
				// salePrice and cover instead. A missing key leaves the deal partly filled and
				// success false.
				if (apiMethod.equalsIgnoreCase("jyh.detail")) {
					//detail from jyh
					deal = j_detail;
					deal.setEndTime(object.getString("end_time"));
					deal.setId(object.getString("id"));
					deal.setMallName(object.getString("mname"));
					deal.setStartTime(object.getString("start_time"));
					deal.setTitle(object.getString("title"));
					
					deal.setUrl(object.getString("url"));
					deal.setDesc(object.getString("desc"));
					deal.setContent(object.getString("content"));
				} else {
					//detail from ms
					deal = j_detail;
					deal.setMallName(object.getString("mname"));
					deal.setTitle(object.getString("title"));
					deal.setUrl(object.getString("url"));
					deal.setPrice(object.getString("price"));
					deal.setSalePrice(object.getString("saleprice"));
					deal.setCover(object.getString("cover"));		
					deal.setDesc(object.getString("desc"));
					deal.setContent(object.getString("content"));
				}				
				success = true;
			}
		} catch (Exception e) {
			success = false;
		}
		
		
		Message msg = new Message();
		Bundle props = new Bundle();
		props.putSerializable("jyh_ms_detail", j_detail);
		props.putBoolean("suc_get", success);
		msg.setData(props);
		client.handler.sendMessage(msg);		
	}
}
