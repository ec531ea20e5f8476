// Stand-in for the Sina weibo SDK's request error; its text carries the server's {"error_code":..} JSON.
package com.c.a.a;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
