package com.dorviria.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorviria.config.UrlRouter;

/**
 * Opens the pushed message (Bundle "suc_get" and "action", a jyh://, ms://, goods:// or http://
 * link) through UrlRouter; a failed request or an empty message opens nothing.
 */
class PushHandler extends Handler {
	final PushService service;

	PushHandler(PushService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		if (data.getBoolean("suc_get")) {
			Intent intent = UrlRouter.resolveIntent(service, data.getString("action"));
			if (intent != null) {
				service.startActivity(intent);
			}
		}
	}
}
