// Stand-in for the Sina weibo SDK's statuses API (the weibo service is not rebuilt): posting a status
// answers through the listener, with the service's JSON on success or its error JSON when the token is unusable.
// Nothing is sent anywhere.
package com.c.a.a.a;

import com.c.a.a.Oauth2AccessToken;
import com.c.a.a.WeiboException;
import com.c.a.a.b.RequestListener;

public class StatusesAPI {
	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void uploadUrlText(String content, String picUrl, String lat, String lon, RequestListener listener) {
		if (token == null || !token.isSessionValid()) {
			listener.onError(new WeiboException("{\"error_code\":21327,\"error\":\"expired_token\"}"));
		} else {
			listener.onComplete("{\"id\":" + System.currentTimeMillis() + ",\"text\":" + org.json.JSONObject.quote(content) + "}");
		}
	}
}
