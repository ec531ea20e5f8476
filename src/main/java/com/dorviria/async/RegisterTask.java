package com.dorviria.async;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 执行注册功能,
 */
class RegisterTask implements Runnable {

	final ApiClient ac;
	private final Map params;

	RegisterTask(ApiClient ac, Map params) {
		this.ac = ac;
		this.params = params;

	}

	/**
	 * A null response posts "isError". A response without "status" must be a bare integer,
	 * which goes into msg.obj. On HASLOGIN the session from the request's sid is logged out and
	 * registration is retried once. A failed logout or any parse error posts "isError", and any
	 * other status leaves obj null.
	 */
	public void run() {

		Message msg = new Message();

		try {
			String url = ac.buildUrl("member.register", this.params);
			String responseStr = ac.fetch(url);
			if (responseStr == null) {
				throw new Exception();
			}
			
			if(responseStr.contains("status"))
			{
				JSONObject jo = new JSONObject(responseStr);
				if(((String)jo.get("status")).equals("HASLOGIN"))
				{
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("sid", (String) this.params.get("sid"));
					if(!ac.logout(params, true))
						throw new Exception();
					
					String url2 = ac.buildUrl("member.register", this.params);
					String responseStr2 = ac.fetch(url2);
					if (responseStr2 == null) {
						throw new Exception();
					}
					msg.obj = Integer.parseInt(responseStr2);
				}
			}else
			{
				System.out.println(responseStr);
				msg.obj = Integer.parseInt(responseStr);
			}
			
		} catch (Exception e) {
			Bundle props = new Bundle();
			props.putBoolean("isError", true);
			msg.setData(props);
		}
		ac.handler.sendMessage(msg);

	}

}
