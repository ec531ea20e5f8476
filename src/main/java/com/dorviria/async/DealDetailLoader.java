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

	/**
	 * Always posts "jyh_ms_detail" and "suc_get". Success is true only when the status is NORMAL
	 * and every key read below exists.
	 */
	public void run() {
		JSONObject object;
		// Starts false, so a non-NORMAL status reports failure without any exception.
		boolean success = false;
		UserProfile j_detail;
		j_detail = new UserProfile();
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			if (sid == null || "".equals(sid)) {
				params.put("sid", client.getSessionId());
			} else {
				params.put("sid", sid);
			}
			params.put("id", id);
			

			String url = client.buildUrl(apiMethod, params);
			String getRes = client.fetch(url);
			object = new JSONObject(getRes);
			if (object.getString("status").equalsIgnoreCase("NORMAL")) {
				object = object.getJSONObject("data");
								
				UserProfile user;
				// jyh.detail and other methods read different keys into the same UserProfile
				// fields. A missing key leaves the profile partly filled and success false.
				if (apiMethod.equalsIgnoreCase("jyh.detail")) {
					//detail from jyh
					user = j_detail;
					user.setCity(object.getString("end_time"));
					user.setNickName(object.getString("id"));
					user.setUserId(object.getString("mname"));
					user.setBirthday(object.getString("start_time"));
					user.setAvatar(object.getString("title"));
					
					user.setProvince(object.getString("url"));
					user.setCountry(object.getString("desc"));
					user.setSignature(object.getString("content"));
				} else {
					//detail from ms
					user = j_detail;
					user.setUserId(object.getString("mname"));
					user.setAvatar(object.getString("title"));
					user.setProvince(object.getString("url"));
					user.setGender(object.getString("price"));
					user.setEmail(object.getString("saleprice"));
					user.setPhone(object.getString("cover"));		
					user.setCountry(object.getString("desc"));
					user.setSignature(object.getString("content"));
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
