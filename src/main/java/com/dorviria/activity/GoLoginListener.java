package com.dorviria.activity;

import android.content.DialogInterface;
import android.content.Intent;

class GoLoginListener implements DialogInterface.OnClickListener {

	final CouponGetClickListener owner;

	GoLoginListener(final CouponGetClickListener couponGetClickListener) {
		owner = couponGetClickListener;
	}

	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		Intent intent2 = new Intent(owner.owner, DorviriaLoginActivity.class);
		intent2.putExtra("isNotFromSetting", true);
		owner.owner.startActivity(intent2);
	}
}
