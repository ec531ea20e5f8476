// Stand-in for the Sina weibo SDK's authorisation listener (sign-in services are not rebuilt).
package com.c.a.a;

import android.os.Bundle;

public interface WeiboAuthListener {
	/** Authorised: "access_token" and "expires_in" (seconds). */
	void onComplete(Bundle values);

	/** Cancelled. */
	void onCancel();

	void onError(WeiboDialogError error);

	void onWeiboException(WeiboException error);
}
