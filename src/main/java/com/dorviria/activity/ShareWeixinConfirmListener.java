/*
 * Confirm button of the Weixin download prompt: dismisses the dialog, then opens the Weixin web
 * page in whatever app handles ACTION_VIEW for that URL.
 */
package com.dorviria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ShareWeixinConfirmListener implements DialogInterface.OnClickListener {
	final MsDetailShareListener owner;
	
	ShareWeixinConfirmListener(MsDetailShareListener owner) {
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
