/*
 * Keeps the splash screen up for at least minDuration: when the init message arrives, it posts
 * StartRunnable, delayed by whatever part of minDuration remains.
 */
package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == activity.initMessage) {
			activity.endTime = System.currentTimeMillis();// get end time
			// E.g. with minDuration 2000 ms and init done after 500 ms, the start is delayed 1500
			// ms.
			if ((activity.endTime - activity.startTime) < activity.minDuration) {
				activity.handler.postDelayed(new StartRunnable(this), activity.minDuration
						- (activity.endTime - activity.startTime));
			} else {
				/* when thread exceeded minDuration */
				activity.handler.post(new StartRunnable(this));
			}

		}
	}
}
