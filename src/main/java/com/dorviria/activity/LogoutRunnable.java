/*
 * Sends a logout request with the current session id as sid. If the first call reports failure,
 * the request is made once more, and the result of that second call is ignored.
 */
package com.dorviria.activity;

import java.util.HashMap;

import com.dorviria.async.ApiClient;

class LogoutRunnable implements Runnable {

	final UserCenterActivity owner;

	LogoutRunnable(final UserCenterActivity userCenterActivity) {
		owner = userCenterActivity;
	}

	// 主处理线程
	public void run() {
		final HashMap<String, String> parameter = new HashMap<String, String>();
		parameter.put("sid", ((MyApplication) owner.getApplication())
				.getSessionId());
		final ApiClient apiClient = new ApiClient(owner);
		final boolean loggedOut = apiClient.logout(parameter, true);
		if (!loggedOut) {
			apiClient.logout(parameter, true);
		}
	}
}
