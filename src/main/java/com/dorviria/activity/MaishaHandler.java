/*
 * Processes fetch results for the Maisha list screen: a successful fetch stores the returned
 * ResultLists, appends its items and refreshes the shared static adapter.
 */
package com.dorviria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorviria.model.ResultLists;
import com.dorviria.data.AppState;

class MaishaHandler extends Handler {
	
	final MaishaActivity activity;
	MaishaHandler(MaishaActivity activity) {
		this.activity = activity;
	}
	
	@Override  
	public void handleMessage(Message message) {
		super.handleMessage(message);  
		Bundle bundle = message.getData();
		// what 0 always refreshes the list; a failed fetch shows a toast only when what is not 0.
		if (message.what == 0) {
			MaishaActivity.adapter.notifyDataSetChanged();
		}
		// A missing suc_get key reads as false and counts as failure.
		if (bundle.getBoolean("suc_get")) {
			// The result is stored in AppState.maishaIndex before appendItems runs.
			AppState.maishaIndex = (ResultLists)bundle.getSerializable("jyh_ms_index");
			activity.appendItems();
			MaishaActivity.adapter.notifyDataSetChanged();
		} else {
			if (message.what != 0) {
				if(!bundle.getBoolean("suc_get")){
					Toast.makeText(activity, "获取失败，请稍后重试！", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
