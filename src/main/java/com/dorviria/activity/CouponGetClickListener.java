/*
 * Handles the coupon claim button, driven by the owner's couponTaken flag and the stored user
 * record. On a first claim with no stored user, it opens a login prompt whose button leads to the
 * login screen. With a stored user, it shows a progress dialog and a success toast and sets the
 * flag. Once the flag is set, each later click only shows the not-again dialog.
 */
package com.dorviria.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.dorviria.config.UserPrefs;
import com.dorviria.dialog.ProgressDialogs;

class CouponGetClickListener implements View.OnClickListener {

	final CouponDetailActivity owner;

	CouponGetClickListener(final CouponDetailActivity couponDetailActivity) {
		owner = couponDetailActivity;
	}

	public void onClick(View v) {
		if (!owner.couponTaken) {
			// A null record from UserPrefs under this key means no user is logged in.
			if (UserPrefs.loadUser(owner, "user_dorviria") == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(owner);
				builder.setTitle(
						owner.getResources().getString(R.string.prompt))
						.setMessage(
								owner.getResources().getString(
										R.string.prompt_no_login))
						.setPositiveButton(
								owner.getResources().getString(R.string.qd),
								new GoLoginListener(this));
				builder.create().show();
			} else {
				// The flag is set only on this path, so leaving the login prompt without logging
				// in keeps the coupon claimable.
				owner.progressDialog = ProgressDialogs.show(owner,
						owner.progressDialog, owner.getResources().getString(
								R.string.prompt_add));
				Toast.makeText(owner, "已成功领取", Toast.LENGTH_SHORT).show();
				owner.couponTaken = true;
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setTitle(owner.getResources().getString(R.string.prompt))
					.setMessage(
							owner.getResources().getString(R.string.not_get_again))
					.setPositiveButton(
							owner.getResources().getString(R.string.qd),
							new CouponDismissListener(this));
			builder.create().show();
		}
	}
}
