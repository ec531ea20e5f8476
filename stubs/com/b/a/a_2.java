// Stand-in for an outside (obfuscated) analytics SDK (can't be had): the screens report their visits; nothing is sent.
package com.b.a;

import android.app.Activity;

public class a_2 {
	public static void a(Activity activity) {
	}
}
