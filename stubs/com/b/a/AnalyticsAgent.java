// Stand-in for an outside analytics SDK (can't be had): the screens report their visits; nothing is sent.
package com.b.a;

import android.app.Activity;

public class AnalyticsAgent {
	public static void track(Activity activity) {
	}
}
