// Stand-in for the Sina weibo SDK's (obfuscated) request error; its text carries the server's {"error_code":..} JSON.
package com.c.a.a;

public class i extends Exception {
	public i(String message) {
		super(message);
	}
}
