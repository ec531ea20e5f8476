/*
 * Closes the coupon detail screen when the view it is attached to is clicked.
 */
package com.dorviria.activity;

import android.view.View;

class CouponCloseClickListener implements View.OnClickListener {

	final CouponDetailActivity owner;

	CouponCloseClickListener(final CouponDetailActivity couponDetailActivity) {
		owner = couponDetailActivity;
	}

	public void onClick(View v) {
		owner.finish();
	}
}
