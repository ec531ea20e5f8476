/*
 * Fetches the update XML, whose URL a system property can override, and reads verCode, verName,
 * apkUrl, desc and size into the checker's fields. hasUpdate becomes true only when the remote
 * code is above the local one. Message 1 is posted at the end whether parsing succeeded or failed.
 */
package com.dorviria.activity;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

class VersionCheckThread extends Thread {

	final UpdateChecker owner;

	VersionCheckThread(final UpdateChecker updateChecker) {
		owner = updateChecker;
	}

	public void run() {
		final long startTime = new Date().getTime();
		try {
			final URL url = new URL(System.getProperty("dorviria.update.url",
					"http://m.pricesearch.example/android/update.xml"));
			final HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			// 设置超时间为5秒
			conn.setConnectTimeout(5000);
			// Only the connect timeout is set, so reading the stream has no timeout of its own
			// here.
			final InputStream inStream = conn.getInputStream();
			// 解析XML文件
			final XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(inStream, "utf-8");
			// 获取事件类型
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				// 判断当前事件是否为标签元素开始事件
				case XmlPullParser.START_TAG:
					// A verCode whose text isn't an integer makes parseInt throw, and the catch
					// below handles it.
					if ("verCode".equals(xpp.getName())) {
						owner.remoteVersionCode = Integer.parseInt(xpp
								.nextText());
					} else if ("verName".equals(xpp.getName())) {
						owner.remoteVersionName = xpp.nextText();
					} else if ("apkUrl".equals(xpp.getName())) {
						owner.apkUrl = xpp.nextText();
					} else if ("desc".equals(xpp.getName())) {
						owner.updateDesc = xpp.nextText();
					} else if ("size".equals(xpp.getName())) {
						owner.apkSize = xpp.nextText();
					}
					break;
				}// end switch
				// 进入下一个元素
				eventType = xpp.next();
			}/* while循环结束 */
			inStream.close();
			conn.disconnect();
			if (owner.remoteVersionCode > owner.localVersionCode) {
				owner.hasUpdate = true;
			}
		} catch (Exception e) {
			// Any failure resets the remote fields to version code -1 and empty strings; apkSize
			// keeps its previous value and hasUpdate stays false.
			Log.e("update", e.getMessage());
			owner.remoteVersionCode = -1;
			owner.remoteVersionName = "";
			owner.updateDesc = "";
			owner.apkUrl = "";
		}
		final long endTime = new Date().getTime();
		// A check that finishes within 2000 ms is delayed a full 2000 ms, not just the remainder;
		// for example, a 500 ms check reports after about 2500 ms in total.
		if ((endTime - startTime) < 2000)
			owner.handler.sendEmptyMessageDelayed(1, 2000);
		else
			owner.handler.sendEmptyMessage(1);
	}
}
