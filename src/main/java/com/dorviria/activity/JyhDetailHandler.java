package com.dorviria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorviria.data.UserProfile;

/**
 * On success, stores the detail in the static JyhDetailActivity.currentDetail before showDetail
 * runs. On failure, hides the progress bar and shows a toast.
 */
class JyhDetailHandler extends Handler {
	
	final JyhDetailActivity activity;
	
	JyhDetailHandler(JyhDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override  
	public void handleMessage(Message message) {
		super.handleMessage(message);  
		Bundle bundle = message.getData();
		if (bundle.getBoolean("suc_get")) {
			JyhDetailActivity.currentDetail = (UserProfile)bundle.getSerializable("jyh_ms_detail");
			activity.showDetail();
		} else {
			ProgressBar pb = (ProgressBar)activity.findViewById(R.id.pb_jyh_detail);
			pb.setVisibility(View.GONE);
			Toast.makeText(activity, "获取失败，请稍后重试！", Toast.LENGTH_LONG).show();
		}
	}
}
