/*
 * Handles the two replies that follow a successful login: the user's goods favorites (what 102)
 * and the user record (what 105). Each reply is stored locally. Once replyCount reaches 2, the
 * login screen closes, either back to the caller or on to the user centre.
 */
package com.dorviria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorviria.account.UserAccount;
import com.dorviria.config.UserPrefs;

import java.util.List;

class LoginCompleteHandler extends Handler {
	final DorviriaLoginActivity activity;

	LoginCompleteHandler(DorviriaLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The dialog is dismissed on every reply, including the first of the two.
		activity.loginDialog.dismiss();
		Bundle extras = msg.getData();
		if (msg.what == 102) {
			List userGoods = (List) msg.obj;
			// A null or empty list keeps the stored goods favorites; otherwise they are replaced
			// wholesale.
			if (userGoods != null && userGoods.size() > 0) {
				activity.database.deleteFavoritesByType("goods");
				activity.database.saveFavorites(userGoods, "goods");
			}
			activity.replyCount++;

		} else {
			boolean isError = extras.getBoolean("isError", false);
			UserAccount user = new UserAccount();
			// On error the account is built from the typed fields and saved as type 3, but
			// replyCount is not raised.
			if (isError) {
				user.setType(3);
				user.setUserId(activity.userId);
				user.setAccount(activity.nameInput.getText().toString());
				user.setPassword(activity.passwordInput.getText().toString());
			} else {
				if (msg.what == 105) {
					user = (UserAccount) extras.getSerializable("user");
					user.setType(3);
					user.setPassword(activity.passwordInput.getText().toString());
					activity.replyCount++;
				}
			}
			activity.database.saveUserInfo(user);
			// The account is written both to the database and to preferences under the
			// user_dorviria key.
			UserPrefs.saveUser(activity, user, "user_dorviria");
		}

		// Only a goods reply and a successful user reply raise the count, so an error leaves the
		// screen open.
		if (activity.replyCount >= 2) {

			if (activity.notFromSetting) {
				activity.finish();
				Toast.makeText(activity, activity.getResources().getString(R.string.login_success), Toast.LENGTH_LONG)
						.show();
				activity.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			} else {
				Intent intent = new Intent(activity, UserCenterActivity.class);
				activity.startActivity(intent);
				activity.finish();
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}

	}
}
