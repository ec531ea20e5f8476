// Stand-in for the Sina weibo SDK's authorisation dialog error.
package com.c.a.a;

public class WeiboDialogError extends Exception {
	public WeiboDialogError(String message) {
		super(message);
	}
}
