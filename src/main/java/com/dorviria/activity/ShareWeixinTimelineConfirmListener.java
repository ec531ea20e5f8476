/*
 * Confirm button of the Weixin timeline download prompt: dismisses the dialog and opens the same
 * Weixin web page as the other confirm listener, through an ACTION_VIEW intent.
 */
package com.dorviria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ShareWeixinTimelineConfirmListener implements DialogInterface.OnClickListener {
	final MsDetailShareListener owner;
	
	ShareWeixinTimelineConfirmListener(MsDetailShareListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Uri uri = Uri.parse("http://weixin.qq.com/m");
		Intent weixinIntent = new Intent(Intent.ACTION_VIEW, uri);
		owner.activity.startActivity(weixinIntent);
	}

}
