// Stand-in for the old WeChat SDK's (obfuscated) message request: transaction, message and scene (0 chat, 1 moments).
package com.tencent.mm.sdk.openapi;

public class d {
	public String a;
	public WXMediaMessage b;
	public int c;
}
