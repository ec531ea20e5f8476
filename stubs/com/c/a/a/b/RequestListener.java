// Stand-in for the Sina weibo SDK's request listener.
package com.c.a.a.b;

import com.c.a.a.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onError(WeiboException error);
}
