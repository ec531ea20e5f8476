/*
 * Each listener holds one banner map; on click the map's four values become extras of a new
 * AdActivity intent, which then starts with an upward slide.
 */
package com.dorviria.activity;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

/**
 * Opens AdActivity with the banner's adid, title, picurl and link.
 */
class BannerClickListener implements View.OnClickListener {
	final IndexActivity activity;
	private final HashMap ad;

	BannerClickListener(IndexActivity activity, HashMap ad) {
		this.activity = activity;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AdActivity.class);
		// A missing key puts a null extra, while a value that is not a String throws
		// ClassCastException at the cast.
		intent.putExtra("adid", (String) ad.get("adid"));
		intent.putExtra("title", (String) ad.get("title"));
		intent.putExtra("picurl", (String) ad.get("picurl"));
		intent.putExtra("link", (String) ad.get("link"));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}
}
