/*
 * Entry point for Weibo. login() runs authorization, and its listener writes accessToken back
 * here. sendStatus() uploads a post with the token passed in and reports through handler via
 * SinaRequestListener.
 */
package com.dorviria.share;

import android.content.Context;
import android.os.Handler;

/**
 * 新浪微博鉴权管理器.
 * 
 */
public class WeiboManager {
	private Context context;
	Handler handler;
	private com.c.a.a.Weibo weiboAuth;
	/**
	 * SinaAuthListener.onComplete writes this even when the session then proves invalid.
	 */
	com.c.a.a.Oauth2AccessToken accessToken;

	public WeiboManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;

		// 创建微博API接口类对象
		weiboAuth = com.c.a.a.Weibo.getInstance("YOUR_SINA_APP_KEY", "http://m.app.example/download");

	}

	/**
     * 发布微博.
     */
	public void sendStatus(String content, com.c.a.a.Oauth2AccessToken token, String pic_id) {
		// 创建微博实例
		com.c.a.a.a.StatusesAPI weiboApi = new com.c.a.a.a.StatusesAPI(token);
		weiboApi.uploadUrlText(content, pic_id, null, null, new SinaRequestListener(this));
	}

	/**
     * 新浪微博授权.
     */
	public void login() {
		weiboAuth.authorize(context, new SinaAuthListener(this));
	}
}
