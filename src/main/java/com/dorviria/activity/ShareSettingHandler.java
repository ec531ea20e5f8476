/*
 * Handles the reply to binding a share account in settings. On success with a type 1 account, it
 * swaps the unbind view for the bound view and stores the account in preferences under user_sina
 * and through accountHelper. Any failure shows a toast.
 */
package com.dorviria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dorviria.account.UserAccount;
import com.dorviria.config.UserPrefs;

class ShareSettingHandler extends Handler {

	final ShareSettingActivity activity;

	ShareSettingHandler(ShareSettingActivity activity) {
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
		boolean isSuccess = extras.getBoolean("isSuccess", false);
		// A successful reply with another account type changes nothing.
		if (isSuccess) {
			UserAccount user = (UserAccount) extras.getSerializable("user");
			// only a sina account is handled here
			if (user.getType() == 1) {
				activity.sinaUnbindView.setVisibility(View.GONE);
				activity.sinaBindView.setVisibility(View.VISIBLE);
				UserPrefs.saveUser(activity, user, "user_sina");
				activity.accountHelper.saveShare(user);
			}
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.share_setting_failure),
					Toast.LENGTH_SHORT).show();
		}
	}
}
