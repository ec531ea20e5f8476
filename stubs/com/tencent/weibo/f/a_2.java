// Stand-in for the Tencent weibo SDK's (obfuscated) OAuth 2 credentials (sign-in services are not rebuilt).
package com.tencent.weibo.f;

public class a_2 {
}
