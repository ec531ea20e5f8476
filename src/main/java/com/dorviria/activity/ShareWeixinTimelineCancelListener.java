/*
 * Cancel button of the Weixin timeline download prompt; it only dismisses the dialog.
 */
package com.dorviria.activity;

import android.content.DialogInterface;

class ShareWeixinTimelineCancelListener implements DialogInterface.OnClickListener {
	final MsDetailShareListener owner;
	
	ShareWeixinTimelineCancelListener(MsDetailShareListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
