// Stand-in for the Tencent weibo SDK's OAuth 2 credentials (sign-in services are not rebuilt): it only
// carries the stored tencent_* values that ShareActivity fills in.
package com.tencent.weibo.f;

public class OAuthV2 {
	public String accessToken;
	public String expiresIn;
	public String clientId;
	public String clientIp;
	public String clientSecret;
	public String oauthVersion;
	public String openid;
	public String openkey;
	public String redirectUri;
	public String scope;
}
