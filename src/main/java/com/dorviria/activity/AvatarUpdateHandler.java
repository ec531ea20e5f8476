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
		if (msg.what == 1) {
			owner.progressDialog.dismiss();
			final String headerUrl = (String) msg.obj;
			if (headerUrl != null && !"".equals(headerUrl)) {
				try {
					new ImageLoader(owner, true, 80.0F,
							80.0F, 1).display(headerUrl,
							owner.avatarView);
					owner.userInfo.setAvatar(headerUrl);
					owner.userDb.updateUserInfo(owner.userInfo.getUid(),
							headerUrl, null, null, null, null, null);// 保存到数据库中
					UserPrefs.saveUserInfo(owner,
							"user_dorviria", headerUrl, null, null,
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
