/*
 * Positive button of the dialog shown when a coupon was already taken; clicking it only dismisses
 * that dialog.
 */
package com.dorviria.activity;

import android.content.DialogInterface;

class CouponDismissListener implements DialogInterface.OnClickListener {

	final CouponGetClickListener owner;

	CouponDismissListener(final CouponGetClickListener couponGetClickListener) {
		owner = couponGetClickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
