package com.dorviria.activity;

import android.content.Intent;

/**
 * Opens the index screen and finishes the splash, so Back does not return to it. Posted at once
 * when init already took minDuration, else delayed until it has passed.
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
