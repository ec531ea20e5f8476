// Stand-in for the Sina weibo SDK's (obfuscated) request listener.
package com.c.a.a.b;

import com.c.a.a.i;

public interface h {
	void a(String response);

	void a(i error);
}
