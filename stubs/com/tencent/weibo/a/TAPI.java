// Stand-in for the Tencent weibo SDK's statuses API (the weibo service is not rebuilt): posting a status
// with a picture answers through its return value, or throws when it has no credentials. Nothing is sent anywhere.
package com.tencent.weibo.a;

import com.tencent.weibo.f.OAuthV2;

public class TAPI {
	private final String oauthVersion;

	public TAPI(String oauthVersion) {
		this.oauthVersion = oauthVersion;
	}

	public String addPicUrl(OAuthV2 oauth, String format, String content, String clientIp, String picUrl) throws Exception {
		if (oauth == null) {
			throw new Exception("no credentials");
		}
		return "{\"ret\":0,\"msg\":\"ok\",\"data\":{\"text\":" + org.json.JSONObject.quote(content) + "}}";
	}

	/** Shuts the client down. */
	public void shutdownConnection() {
	}
}
