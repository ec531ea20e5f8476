/*
 * Reports the outcome of a Weibo status upload to WeiboManager's handler with api_type 1,
 * function_type 2 and an isSuccess flag.
 */
package com.dorviria.share;

import android.os.Bundle;
import android.os.Message;

import com.c.a.a.WeiboException;
import com.c.a.a.b.RequestListener;

import org.json.JSONObject;

/**
 * 新浪微博请求listener.
 * 
 */
class SinaRequestListener implements RequestListener {
	final WeiboManager owner;

	SinaRequestListener(WeiboManager weiboManager) {
		owner = weiboManager;
	}

	/**
	 * 微博发送出错.
	 */
	@Override
	public void onError(WeiboException error) {
		boolean isSuccess = false;
		try {
			String error_info = error.toString();
			// The JSON body is taken from the first '{' of the exception text. If there is none,
			// substring(-1) throws, the catch logs the error, and isSuccess stays false.
			error_info = error_info.substring(error_info.indexOf("{"));
			System.out.println(error_info);
			JSONObject json = new JSONObject(error_info);
			int error_code = json.getInt("error_code");

			// 发布的微博内容重复.
			if (error_code == 20019) {
				// The handler therefore treats error code 20019 exactly as it treats onComplete.
				isSuccess = true;
			} else {
				isSuccess = false;
			}
		} catch (Exception e) {
			System.out.println("Sina->" + error);
		}

		// 将请求发送给handle进行处理
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("api_type", 1);
		bundle.putInt("function_type", 2);
		bundle.putBoolean("isSuccess", isSuccess);
		msg.setData(bundle);

		owner.handler.sendMessage(msg);
	}

	/**
	 * 微博发送成功.
	 */
	@Override
	public void onComplete(String response) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("api_type", 1);
		bundle.putInt("function_type", 2);
		bundle.putBoolean("isSuccess", true);
		msg.setData(bundle);

		owner.handler.sendMessage(msg);
	}
}
