/*
 * Posts text plus a picture URL through the Tencent Weibo API on a background thread, then reports
 * to the owner's handler with api_type 2 and function_type 2.
 */
package com.dorviria.share;

import android.os.Bundle;
import android.os.Message;

class TencentShareTask implements Runnable {
	final TencentShare owner;
	private final String content;
	private final String pictureUrl;
	
	TencentShareTask(TencentShare tencentShare, String content, String pictureUrl) {
		owner = tencentShare;
		this.content = content;
		this.pictureUrl = pictureUrl;
	}

	@Override
	public void run() {
		try {
			// 微博API接口对象
			// 创建微博实例
			com.tencent.weibo.a.TAPI mRequest = new com.tencent.weibo.a.TAPI("2.a");
			mRequest.addPicUrl(owner.tencentAuth, "json", content, null, pictureUrl);

			mRequest.shutdownConnection();

			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("api_type", 2);
			bundle.putInt("function_type", 2);
			// Success means only that addPicUrl returned without throwing; its result is not
			// inspected.
			bundle.putBoolean("isSuccess", true);
			msg.setData(bundle);

			owner.handler.sendMessage(msg);

		} catch (Exception e) {
			// Any exception, including one from building the request, is reported as isSuccess
			// false.
			System.out.println("Tencent->" + e);
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("api_type", 2);
			bundle.putInt("function_type", 2);
			bundle.putBoolean("isSuccess", false);
			msg.setData(bundle);

			owner.handler.sendMessage(msg);
		}

	}

}
