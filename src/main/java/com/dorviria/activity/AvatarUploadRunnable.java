/*
 * Uploads the avatar bytes with the current session id and posts the returned URL to the owner's
 * handler as message 1, which AvatarUpdateHandler reads. A null or empty URL is treated there as a
 * failed upload.
 */
package com.dorviria.activity;

import android.os.Message;

import com.dorviria.async.ApiClient;

class AvatarUploadRunnable implements Runnable {

	final UserCenterActivity owner;
	/**
	 * 头像数据
	 */
	private final byte[] imageBytes;

	/**
	 * 构造方法
	 * 
	 * @param data
	 *            头像数据
	 */
	AvatarUploadRunnable(final UserCenterActivity userCenterActivity, final byte[] data) {
		owner = userCenterActivity;
		imageBytes = data;
	}

	public void run() {
		final String sessionId = ((MyApplication) owner.getApplication())
				.getSessionId();
		// 上传图片
		final ApiClient api = new ApiClient(owner);
		final String avatarUrl = api.uploadAvatar(sessionId, imageBytes);
		// 发送消息
		final Message msg = new Message();
		msg.what = 1;
		msg.obj = avatarUrl;
		owner.handler.sendMessage(msg);
	}
}
