package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.List;

/**
 * Receives the banner list (msg.obj, a list of maps with adid/title/picurl/link, or null) and
 * fills the banner pages in order: background from picurl, a click opens the ad.
 */
class IndexHandler extends Handler {
	final IndexActivity activity;

	IndexHandler(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj == null) {
			return;
		}
		List ads = (List) msg.obj;
		for (int i = 0; i < ads.size() && i < activity.bannerLayouts.size(); i++) {
			HashMap ad = (HashMap) ads.get(i);
			RelativeLayout page = (RelativeLayout) activity.bannerLayouts.get(i);
			activity.setBannerBackground((String) ad.get("picurl"), page);
			page.setOnClickListener(new BannerClickListener(activity, ad));
		}
	}
}
