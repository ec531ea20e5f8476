/*
 * Fetches member.info on a worker thread, copies the present, non-null fields into a UserAccount
 * and posts it under user. It posts isError instead when the request fails or any read throws.
 */
package com.dorviria.async;

import android.os.Bundle;
import android.os.Message;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.dorviria.account.UserAccount;

/**
 * 执行获取用户信息功能
 */
class UserInfoLoader implements Runnable {

	final ApiClient client;
	private final Map params;

	UserInfoLoader(ApiClient client, Map params) {

		this.client = client;
		this.params = params;

	}

	public void run() {

		Message msg = new Message();
		// This is set before the try, so the success message and the error message both carry what
		// 105.
		msg.what = 105;

		try {
		
			String url = client.buildUrl("member.info", this.params);

			String responseStr = client.fetch(url);

			// A null response posts "isError".
			if (responseStr == null) {
				throw new Exception();
			}

			JSONObject jo = new JSONObject(responseStr);

			UserAccount user = new UserAccount();
			String detailCityName = null, detail_city_key = null;
			if (!jo.isNull("uid"))
				user.setUid(jo.getInt("uid"));

			if (!jo.isNull("username"))
				user.setUsername(jo.getString("username"));

			if (!jo.isNull("nickname"))
				user.setNickname(jo.getString("nickname"));

			if (!jo.isNull("email"))
				user.setEmail(jo.getString("email"));

			// sex is read as an integer and stored as its text, so a non-numeric sex fails the
			// whole load.
			if (!jo.isNull("sex"))
				user.setSex(String.valueOf(jo.getInt("sex")));

			if (!jo.isNull("birthday")) {
				// A birthday of one character or none, such as "0" or "", leaves the birthday
				// unset.
				if (jo.getString("birthday").length() > 1) {
					user.setBirthday(jo.getString("birthday"));
				}
			}
			if (!jo.isNull("avatar_url"))
				user.setAvatarUrl(jo.getString("avatar_url"));
			
			if (!jo.isNull("city")) {
				JSONObject citys = jo.getJSONObject("city");

				Iterator<String> itr = null;

				// Only the first key the iterator returns is kept: it becomes the city code and
				// its value the city name. An empty city object leaves both unset.
				if (citys != null && (itr = citys.keys()).hasNext()) {
					detail_city_key = itr.next();
					detailCityName = citys.getString(detail_city_key);
				}
				
				if (detail_city_key != null && detailCityName != null) {
					user.setCityCode(detail_city_key);
					user.setCityName(detailCityName);
				}
			}
			
	
			Bundle props = new Bundle();
			props.putSerializable("user", user);
			msg.setData(props);
		} catch (Exception e) {
			
			Bundle props = new Bundle();
			props.putBoolean("isError", true);
			msg.setData(props);
		}

		client.handler.sendMessage(msg);

	}

}
