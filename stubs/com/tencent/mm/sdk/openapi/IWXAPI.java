// Stand-in for the old WeChat SDK's API: registering and sending a request answer through the return value;
// a request is taken once the app is registered and the request holds a message. Nothing is sent anywhere.
package com.tencent.mm.sdk.openapi;

public class IWXAPI {
	private String appId;

	/** Registers the app. */
	public boolean registerApp(String appId) {
		this.appId = appId;
		return true;
	}

	/** Sends a request to WeChat. */
	public boolean sendReq(SendMessageToWX.Req request) {
		return appId != null && request.message != null;
	}
}
