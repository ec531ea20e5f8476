// Stand-in for the Sina weibo SDK's (obfuscated) authorisation dialog error.
package com.c.a.a;

public class h extends Exception {
	public h(String message) {
		super(message);
	}
}
