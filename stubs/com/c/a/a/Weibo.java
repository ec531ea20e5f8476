// Stand-in for the Sina weibo SDK's authoriser (sign-in services are not rebuilt): authorising answers at
// once through the listener with a new token and its lifetime; nothing is sent anywhere.
package com.c.a.a;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class Weibo {
	/** A token's lifetime in seconds: one day. */
	static final long EXPIRES_IN = 86400;

	private final String appKey;

	private Weibo(String appKey) {
		this.appKey = appKey;
	}

	public static Weibo getInstance(String appKey, String redirectUrl) {
		return new Weibo(appKey);
	}

	public void authorize(Context context, WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", appKey + "." + UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", String.valueOf(EXPIRES_IN));
		listener.onComplete(values);
	}
}
