/*
 * On each connectivity broadcast, warns when the network is gone and resets the goods list footer,
 * so that a list that never loaded its first page offers the tap-to-reload text.
 */
package com.dorviria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorviria.async.NetworkUtils;

class NetworkChangeReceiver extends BroadcastReceiver{
	final TuanMainActivity activity;
	
	NetworkChangeReceiver(TuanMainActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(!NetworkUtils.isNetworkAvailable(context)){//如果网络没有打开
			Toast.makeText(this.activity, activity.getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
		}else if(this.activity.totalCount == 0){//网络打开了，如果总数为0，既没有显示过东西，现在网络恢复了，就重设footerOne
			this.activity.footerIsLastOne.setVisibility(View.GONE);
		}
		// This runs whether or not the network is up, so the reload text shows even while offline.
		if(!this.activity.firstLoad){
			//未load过第一页，显示“点击继续加载”
			this.activity.footerIsLastOne.setVisibility(View.GONE);
			this.activity.reloadText.setVisibility(View.VISIBLE);//“点击继续加载”
			this.activity.footerLoading.setVisibility(View.GONE);
		}
	}
}
