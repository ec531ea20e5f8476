package com.dorviria.activity;

import android.os.Message;

/**
 * Sends tick what 1 each second until activity.destroyed is set. Exceptions are swallowed.
 */
public class CountdownTicker implements Runnable {
	final TuanDetailActivity activity;
	
	public CountdownTicker(TuanDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		while(!activity.destroyed){
			try {
				Thread.sleep(1000);
				Message msg = new Message();
				msg.what = 1;
				activity.handler.sendMessage(msg);
			} catch (Exception e) {
			}
		}
	}
}
