package com.dorviria.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorviria.activity.IndexActivity;
import com.dorviria.activity.JyhDetailActivity;
import com.dorviria.activity.MsDetailActivity;
import com.dorviria.activity.PushProductDetailActivity;

public class UrlRouter {
	/**
	 * The id from the last jyh, ms or goods URL passed to resolveIntent. It is "0" until then and
	 * is overwritten by each such URL.
	 */
	public static String pendingId = "0";

	public static void open(Context context, String url) {
		if (!TextUtils.isEmpty(url)) {
			// Other schemes and empty input are ignored here.
			if (url.startsWith("http://")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			} else if (url.startsWith("down://")) {
				Uri uri = Uri.parse("http://" + url.substring(7));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
		}
	}

	public static Intent resolveIntent(Context context, String url) {
		Intent intent = new Intent();

		// Null or empty input returns null, so callers must check before starting it.
		if (TextUtils.isEmpty(url)) {
			intent = null;
		} else {
			if (url.startsWith("http://")) {
				Uri uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				// FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (url.startsWith("down://")) {
				Uri uri = Uri.parse("http://" + url.substring(7));
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if(url.startsWith("jyh://")){
				System.out.println("-------action"+url);
				intent = new Intent(context, JyhDetailActivity.class);
				intent.putExtra("interface", "jyh");
				pendingId = url.substring(6);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if(url.startsWith("ms://")){
				System.out.println("-------action"+url);
				intent = new Intent(context, MsDetailActivity.class);
				intent.putExtra("interface", "ms");
				pendingId = url.substring(5);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if(url.startsWith("goods://")){
				intent = new Intent(context, PushProductDetailActivity.class);
				pendingId = url.substring(8);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				intent = new Intent(context, IndexActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return intent;
	}
}
