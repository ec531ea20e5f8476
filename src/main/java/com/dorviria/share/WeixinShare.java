/*
 * Sends web page cards to WeChat. The constructor creates the API handle and registers the app id
 * before any request is sent. One overload shares the fixed homepage with the launcher icon as
 * thumbnail. The other takes a title, a description and an article URL, finds its thumbnail in a
 * local cache file, and maps its own scene codes to the request's.
 */
package com.dorviria.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dorviria.activity.R;
import com.dorviria.config.CommonUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;

/**
 * 微信分享管理器.
 * 
 */
public class WeixinShare {
	private Context context;
	private IWXAPI wxApi;

	public WeixinShare(Context context) {
		this.context = context;
		// 获取微信API的实例
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);

		registerApp();
	}

	private String buildTransaction(final String type) {
		// Makes a per-request id from the type followed by the current millisecond count, or the
		// count alone when type is null.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	public void registerApp() {
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	}

	/**
	 * 分享文章.
	 */
	public void shareToWeixin() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = context.getResources().getString(R.string.dorviria_phone_homepage_url);

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = context.getResources().getString(R.string.share_to_weixin_title);
		msg.description = context.getResources().getString(R.string.share_to_weixin_description);

		try {
			Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			// If decoding or conversion fails, the message is still sent, just without a
			// thumbnail.
			msg.thumbData = CommonUtils.bitmapToBytes(thumb, true);
		} catch (Exception e) {
			
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = 0;

		wxApi.sendReq(req);
	}

	/**
	 * 分享文章.
	 */
	public void shareToWeixin(String title, String description, String thumUrl, String articleUrl, int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = articleUrl;

		WXMediaMessage msg = new WXMediaMessage(webpage);
		// A title over 10 characters keeps its first 10 plus "...", so a 12-character title
		// becomes 13 characters.
		msg.title = title.length() > 10 ? title.substring(0, 10) + "..." : title;
		msg.description = description;

		try {
			// 获取缓存文件夹路径
			StringBuffer fileName = new StringBuffer(String.valueOf(Environment.getExternalStorageDirectory()));
			fileName.append(File.separator);
			fileName.append("dorviria/cache");
			fileName.append(File.separator);
			// The thumbnail file is named by thumUrl.hashCode() under dorviria/cache on external
			// storage. A null thumUrl throws here, and the card is sent without a thumbnail.
			fileName.append(String.valueOf(thumUrl.hashCode()));
			Bitmap thumb = CommonUtils.decodeSampledBitmap(new File(fileName.toString()));
			msg.thumbData = CommonUtils.bitmapToBytes(thumb, true);
		} catch (Exception e) {

		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;

		// 分享至好友
		if (scene == 1) {
			req.scene = 0;
		}
		// 分享至朋友圈
		else if (scene == 2) {
			req.scene = 1;
		}

		wxApi.sendReq(req);
	}
}
