/*
 * Runs one suggestion lookup and sends the resulting list to the handler under the Bundle key
 * keys. Though it extends Thread, requestSuggestions submits it to the pool, so run executes on a
 * pool thread.
 */
package com.dorviria.async;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class SuggestionTask extends Thread {

	final SuggestionFetcher fetcher;
	private String query;
	private Handler handler;

	public SuggestionTask(SuggestionFetcher fetcher, Handler handler, String query) {
		super();
		this.fetcher = fetcher;
		this.query = query;
		this.handler = handler;
	}

	public void run() {
		Message message = new Message();
		Bundle bundle = new Bundle();
		ArrayList swords = this.fetcher.fetchSuggestions(this.query);
		bundle.putStringArrayList("keys", swords);
		message.setData(bundle);
		this.handler.sendMessage(message);
	}

}
