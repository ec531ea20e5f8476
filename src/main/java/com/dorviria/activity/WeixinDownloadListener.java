package com.dorviria.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Confirm button of the missing-Weixin dialog of the product share menus: closes it and opens the
 * Weixin page in whatever app handles web links.
 */
class WeixinDownloadListener implements DialogInterface.OnClickListener {
	final Activity activity;

	WeixinDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Uri uri = Uri.parse("http://weixin.qq.com/m");
		Intent weixinIntent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(weixinIntent);
	}

}
