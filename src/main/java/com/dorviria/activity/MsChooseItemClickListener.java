package com.dorviria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorviria.data.AppState;
import com.dorviria.data.KeyValuePair;
import com.dorviria.data.LabelValue;

class MsChooseItemClickListener implements AdapterView.OnItemClickListener {
	
	final MsChooseActivity activity;
	
	MsChooseItemClickListener(MsChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// In shopMode, rows index AppState.maishaIndex.secondList and set maishaMallId; otherwise
		// they index firstList and set maishaCategoryId. Both branches start MaishaActivity and finish
		// this screen, so Back skips the chooser.
		if(activity.shopMode){//判断是一级列表还是二级列表
			
			AppState.maishaMallId = ((LabelValue) AppState.maishaIndex.secondList.get(position)).getLabel();
			Intent intent = new Intent(activity, MaishaActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}else{
			AppState.maishaCategoryId = ((KeyValuePair) AppState.maishaIndex.firstList.get(position)).getKey();
			Intent intent = new Intent(activity, MaishaActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
