// Stand-in for the Sina weibo SDK's access token: a token and when it expires.
package com.c.a.a;

public class Oauth2AccessToken {
	final String token;
	/** The expiry, in seconds since the epoch. */
	private final long expires;

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		long seconds = 0;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
		}
		expires = System.currentTimeMillis() / 1000 + seconds;
	}

	/** Whether the token is usable: present and not expired. */
	public boolean isSessionValid() {
		return token != null && token.length() > 0 && expires > System.currentTimeMillis() / 1000;
	}

	/** The expiry, in seconds since the epoch. */
	public long getExpiresTime() {
		return expires;
	}
}
