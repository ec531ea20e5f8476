package com.dorviria.activity;

import android.content.Intent;

/**
 * Posted without delay when init already took minDuration. Opens index and finishes the splash.
 */
class StartRunnable implements Runnable {
	final SplashHandler handler;

	StartRunnable(SplashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Intent intent = new Intent(handler.activity, IndexActivity.class);
		handler.activity.startActivity(intent);
		handler.activity.finish();
	}
}
