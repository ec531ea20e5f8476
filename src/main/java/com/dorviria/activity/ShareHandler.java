/*
 * Collects replies from binding a share account and from sending a share. A binding reply
 * (function_type 1) stores the returned account under user_sina. Send replies (function_type 2)
 * set a done flag per target. Once replyCount equals pendingCount, the dialog closes and one
 * summary toast shows, and the screen finishes only when no target being sent failed.
 */
package com.dorviria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorviria.account.UserAccount;
import com.dorviria.config.UserPrefs;

class ShareHandler extends Handler {
	final ShareActivity activity;

	ShareHandler(ShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		/*
		 * handle connection callback
		 */
		Bundle extras = msg.getData();
		// Every reply counts toward the pendingCount check below, binding replies included.
		activity.replyCount++;
		boolean isSuccess = extras.getBoolean("isSuccess", false);
		int type = extras.getInt("api_type");
		int functionType = extras.getInt("function_type");
		if (functionType == 1) {
			if (isSuccess) {
				activity.sinaCheckIcon.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.ic_chk_sina_selected));
				UserAccount user = (UserAccount) extras.getSerializable("user");// get
																				// user
																				// data
				UserPrefs.saveUser(activity, user, "user_sina");
				activity.accountHelper.saveShare(user);
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.share_login_failure),
						Toast.LENGTH_SHORT).show();
			}
		}
		if (functionType == 2) {
			if (isSuccess) {
				// api_type 1 sets sinaDone and 2 sets tencentDone; other values change nothing.
				switch (type) {
				case 1:
					activity.sinaDone = true;
					break;
				case 2:
					activity.tencentDone = true;
					break;
				default:
					break;
				}
			} else {
				switch (type) {
				case 1:
					activity.sinaDone = false;
					break;
				case 2:
					activity.tencentDone = false;
					break;
				default:
					break;
				}
			}
			if (activity.replyCount == activity.pendingCount) {
				activity.progressDialog.dismiss();
				// A failure of any target sent is reported; it is partial when another one succeeded.
				if ((activity.sinaSending && !activity.sinaDone) || (activity.tencentSending && !activity.tencentDone)) {
					if ((activity.sinaSending && activity.sinaDone) || (activity.tencentSending && activity.tencentDone)) {// success
						// partly
						if (activity.sinaSending && !activity.sinaDone) {
							Toast.makeText(activity, activity.getResources().getString(R.string.share_to_sina_failure),
									Toast.LENGTH_SHORT).show();
						}
						if (activity.tencentSending && !activity.tencentDone) {
							Toast.makeText(activity, activity.getResources().getString(R.string.share_to_tencent_failure),
									Toast.LENGTH_SHORT).show();
						}
					} else {// failure
						Toast.makeText(activity, activity.getResources().getString(R.string.share_failure),
								Toast.LENGTH_SHORT).show();
					}
				} else {// success
					Toast.makeText(activity, activity.getResources().getString(R.string.share_success),
							Toast.LENGTH_SHORT).show();
					// On full success the screen closes, sliding down when opened from another
					// page and right otherwise.
					activity.finish();
					if (activity.fromOtherPage) {
						activity.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
					} else {
						activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				}
				// Clearing both sending flags readies the state for the next send.
				activity.sinaSending = false;
				activity.tencentSending = false;
			}
		}
	}
}
