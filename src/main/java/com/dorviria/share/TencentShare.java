/*
 * Holds the OAuth credentials and result handler for Tencent Weibo posting; each shareContent call
 * starts a new thread running a TencentShareTask that reports back through handler.
 */
package com.dorviria.share;

import android.os.Handler;

/**
 * 腾讯微博分享.
 * 
 */
public class TencentShare {
	com.tencent.weibo.f.OAuthV2 tencentAuth;
	Handler handler;
	
	public TencentShare(com.tencent.weibo.f.OAuthV2 tencentAuth, Handler handler) {
		this.tencentAuth = tencentAuth;
		this.handler = handler;
	}
	
	/**
	 * 分享内容.
	 */
	public void shareContent(String content, String pictureUrl) {
		Thread shareThread = new Thread(new TencentShareTask(this, content, pictureUrl));
		shareThread.start();
	}
}
