// Stand-in for the Sina weibo SDK's (obfuscated) authorisation listener (sign-in services are not rebuilt).
package com.c.a.a;

import android.os.Bundle;

public interface d {
	/** Authorised: "access_token" and "expires_in" (seconds). */
	void a(Bundle values);

	/** Cancelled. */
	void a();

	void a(h error);

	void a(i error);
}
