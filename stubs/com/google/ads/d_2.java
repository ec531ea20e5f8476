// Stand-in for the old ad SDK's (obfuscated) ad request (ad services are not rebuilt): it only keeps the extras it is given.
package com.google.ads;

import java.util.Map;

public class d_2 {
	Map<String, Object> extras;

	public void a(Map<String, Object> extras) {
		this.extras = extras;
	}
}
