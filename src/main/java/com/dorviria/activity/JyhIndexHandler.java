package com.dorviria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorviria.model.ResultLists;
import com.dorviria.data.AppState;

/**
 * On success, stores the result in AppState.jyhIndex (read by appendItems and
 * JyhChooseActivity) and refreshes the list; on failure, shows a toast.
 */
class JyhIndexHandler extends Handler {
	
	final JyhIndexActivity activity;
	JyhIndexHandler(JyhIndexActivity activity) {
		this.activity = activity;
	}
	
	@Override  
	public void handleMessage(Message message) {
		super.handleMessage(message);  
		Bundle bundle = message.getData();
		if (bundle.getBoolean("suc_get")) {
			AppState.jyhIndex = (ResultLists)bundle.getSerializable("jyh_ms_index");
			activity.appendItems();
			activity.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity, "获取失败，请稍后重试！", Toast.LENGTH_LONG).show();
		}
	}
}
