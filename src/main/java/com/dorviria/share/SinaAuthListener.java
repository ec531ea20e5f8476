/*
 * Receives the result of the Weibo authorization started by WeiboManager.login(). On completion it
 * stores the access token on the manager. If the session is valid, it posts a UserAccount in a
 * Bundle with api_type 1, function_type 1 and isSuccess true. Dialog errors and Weibo exceptions
 * post the same types with isSuccess false.
 */
package com.dorviria.share;

import android.os.Bundle;
import android.os.Message;

import com.c.a.a.WeiboDialogError;
import com.c.a.a.WeiboException;
import com.dorviria.account.UserAccount;

class SinaAuthListener implements com.c.a.a.WeiboAuthListener {
	final WeiboManager owner;

	SinaAuthListener(WeiboManager manager) {
		owner = manager;
	}

	@Override
	public void onComplete(Bundle values) {
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		owner.accessToken = new com.c.a.a.Oauth2AccessToken(token, expires_in);

		// An invalid session posts nothing, as onCancel does, so the handler gets no reply in
		// either case.
		if (owner.accessToken.isSessionValid()) {
			UserAccount user = new UserAccount();
			user.setAccountType(1); // 1表示为新浪微博帐号.
			user.setAccessToken(token);
			user.setExpiresIn(expires_in);
			// The value is stored as getExpiresTime() times 1000, written as a decimal string.
			user.setExpiresTime(String.valueOf(owner.accessToken.getExpiresTime() * 1000L));

			// 将请求发送给handle进行处理
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("api_type", 1);
			bundle.putInt("function_type", 1);
			bundle.putBoolean("isSuccess", true);
			// putSerializable requires UserAccount to be Serializable.
			bundle.putSerializable("user", user);
			msg.setData(bundle);

			owner.handler.sendMessage(msg);
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(WeiboDialogError e) {
		// 将请求发送给handle进行处理
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("api_type", 1);
		bundle.putInt("function_type", 1);
		bundle.putBoolean("isSuccess", false);
		msg.setData(bundle);

		owner.handler.sendMessage(msg);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// 将请求发送给handle进行处理
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("api_type", 1);
		bundle.putInt("function_type", 1);
		bundle.putBoolean("isSuccess", false);
		msg.setData(bundle);

		owner.handler.sendMessage(msg);
	}

}
