// Stand-in for an outside analytics SDK (can't be had): the screens report their visits; nothing is recorded or sent.
package com.analytics.agent;

import android.content.Context;

public class AnalyticsAgent {
	public static void track(Context context) {
	}

	public static void trackActivity(Context context) {
	}
}
