/*
 * Handles the result of fetching goods. When the Bundle's suc_get flag is true it passes the
 * action string to loadGoods; otherwise it shows a long failure toast.
 */
package com.dorviria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class GoodAppHandler extends Handler
{
	final GoodAppActivity activity;
	GoodAppHandler(GoodAppActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		Bundle data = msg.getData();
		// A missing suc_get key reads as false, so such a message counts as a failure.
		if(data.getBoolean("suc_get"))
		{
			activity.loadGoods(data.getString("action"));			
			return;
		}
		Toast.makeText(activity, "获取失败，请稍后重试！", Toast.LENGTH_LONG).show();    	
	}
}
