// Stand-in for the old ad SDK's ad request (ad services are not rebuilt): it only keeps the extras it is given.
package com.google.ads;

import java.util.Map;

public class AdRequest {
	Map<String, Object> extras;

	public void setExtras(Map<String, Object> extras) {
		this.extras = extras;
	}
}
