/*
 * Cancel button of the Weixin download prompt; it only dismisses the dialog and starts nothing.
 */
package com.dorviria.activity;

import android.content.DialogInterface;

class ShareWeixinCancelListener implements DialogInterface.OnClickListener {

	final MsDetailShareListener owner;
	
	ShareWeixinCancelListener(MsDetailShareListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
