/*
 * Runs the splash start-up work (session setup, user data sync and crash log upload) when a
 * network is available, then always sends initMessage so the splash can move on.
 */
package com.dorviria.activity;

import android.os.Message;

import com.dorviria.async.NetworkUtils;

class SplashInitTask implements Runnable {
	final SplashActivity activity;

	SplashInitTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			activity.initSession();
			activity.syncUserData();
			activity.uploadCrashLogs();
		}
		Message message = new Message();
		message.what = activity.initMessage;
		activity.handler.sendMessage(message);
	}
}
