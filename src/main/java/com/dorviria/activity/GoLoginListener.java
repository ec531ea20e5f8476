/*
 * Positive button of the login prompt opened by CouponGetClickListener. It closes the dialog and
 * starts the login screen from the coupon detail activity (owner.owner), passing isNotFromSetting
 * as true.
 */
package com.dorviria.activity;

import android.content.DialogInterface;
import android.content.Intent;

class GoLoginListener implements DialogInterface.OnClickListener {

	final CouponGetClickListener owner;

	GoLoginListener(final CouponGetClickListener couponGetClickListener) {
		owner = couponGetClickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(owner.owner, DorviriaLoginActivity.class);
		intent.putExtra("isNotFromSetting", true);
		owner.owner.startActivity(intent);
	}
}
