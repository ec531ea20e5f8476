/*
 * Applies the outcome of an avatar upload on the handler's thread. Message 1 carries the new
 * avatar URL, which is shown in the avatar view and stored on the user object, in the user
 * database and in user preferences. A toast reports success or failure.
 */
package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorviria.async.ImageLoader;
import com.dorviria.config.UserPrefs;

class AvatarUpdateHandler extends Handler {

	final UserCenterActivity owner;

	AvatarUpdateHandler(final UserCenterActivity userCenterActivity) {
		owner = userCenterActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored. The progress dialog is dismissed before the URL is
		// checked, so it closes on failure too.
		if (msg.what == 1) {
			owner.progressDialog.dismiss();
			final String avatarUrl = (String) msg.obj;
			if (avatarUrl != null && !"".equals(avatarUrl)) {
				// The steps run in order, and if a later one throws the earlier ones stay applied
				// (the in-memory avatar may change while the database write fails); only the
				// failure toast is shown.
				try {
					new ImageLoader(owner, true, 80.0F,
							80.0F, 1).display(avatarUrl,
							owner.avatarView);
					owner.userInfo.setAvatar(avatarUrl);
					owner.userDb.updateUserInfo(owner.userInfo.getUid(),
							avatarUrl, null, null, null, null, null);// 保存到数据库中
					UserPrefs.saveUserInfo(owner,
							"user_dorviria", avatarUrl, null, null,
							null, null, null);// 保存到用户配置文件中
					Toast.makeText(owner, owner
							.getString(R.string.avatar_update_success),
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Toast.makeText(owner, owner
							.getString(R.string.avatar_update_fail),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(owner, owner
						.getString(R.string.avatar_update_fail),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
