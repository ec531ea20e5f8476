// Stand-in for the Sina weibo SDK's (obfuscated) statuses API (the weibo service is not rebuilt): posting a status
// answers through the listener, with the service's JSON on success or its error JSON when the token is unusable.
// Nothing is sent anywhere.
package com.c.a.a.a;

import com.c.a.a.b.h;
import com.c.a.a.i;

public class a_2 {
	private final com.c.a.a.a_2 token;

	public a_2(com.c.a.a.a_2 token) {
		this.token = token;
	}

	public void a(String content, String picUrl, String lat, String lon, h listener) {
		if (token == null || !token.a()) {
			listener.a(new i("{\"error_code\":21327,\"error\":\"expired_token\"}"));
		} else {
			listener.a("{\"id\":" + System.currentTimeMillis() + ",\"text\":" + org.json.JSONObject.quote(content) + "}");
		}
	}
}
