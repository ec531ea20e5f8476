package com.dorviria.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorviria.activity.MyApplication;
import com.dorviria.async.ApiClient;

/**
 * Push messages: on each start asks the server for a message (app.msgsend); PushHandler opens it.
 * Started by home and settings while the "push" setting is on, stopped by settings.
 */
public class PushService extends Service {

	private ApiClient request;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		request = new ApiClient(this, 1, new PushHandler(this));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		request.requestMessage(((MyApplication) getApplication()).getSessionId());
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		request.cancel();
	}
}
