/*
 * Opens the index screen from the coupon detail screen; the detail screen is not finished, so it
 * stays underneath.
 */
package com.dorviria.activity;

import android.content.Intent;
import android.view.View;

class CouponIndexClickListener implements View.OnClickListener {

	final CouponDetailActivity owner;

	CouponIndexClickListener(final CouponDetailActivity couponDetailActivity) {
		owner = couponDetailActivity;
	}

	public void onClick(View v) {
		final Intent intent = new Intent(owner,
				IndexActivity.class);
		owner.startActivity(intent);
	}
}
