// Stand-in for the old WeChat SDK's (obfuscated) API factory: WeChat itself is not rebuilt.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class e {
	public static b_2 a(Context context, String appId, boolean checkSignature) {
		return new b_2();
	}
}
