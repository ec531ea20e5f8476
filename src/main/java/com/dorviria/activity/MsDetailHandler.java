/*
 * Receives the Maisha detail fetch result: on success it stores the UserProfile in the static
 * MsDetailActivity.product and calls showProduct; on failure it hides the detail progress bar and
 * shows a retry toast.
 */
package com.dorviria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorviria.data.UserProfile;

class MsDetailHandler extends Handler{
	
	final MsDetailActivity activity;
	
	MsDetailHandler(MsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override  
	public void handleMessage(Message message) {
		super.handleMessage(message);  
		Bundle bundle = message.getData();
		// A missing suc_get key counts as failure.
		if (bundle.getBoolean("suc_get")) {
			MsDetailActivity.product = (UserProfile)bundle.getSerializable("jyh_ms_detail");
			//do所有知道数据才能做的事
			activity.showProduct();
		} else {
			ProgressBar pb = (ProgressBar)activity.findViewById(R.id.pb_ms_detail);
			pb.setVisibility(View.GONE);
			Toast.makeText(activity, "获取失败，请稍后重试！", Toast.LENGTH_LONG).show();
		}
	}
}
