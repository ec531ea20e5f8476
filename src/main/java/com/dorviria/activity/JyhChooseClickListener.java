package com.dorviria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorviria.data.AppState;
import com.dorviria.data.KeyValuePair;
import com.dorviria.data.LabelValue;

/**
 * In shop mode, rows index AppState.jyhIndex.secondList and set jyhMallId; otherwise
 * they index firstList and set jyhCategoryId. Then JyhIndexActivity reopens with the same
 * interface value and this screen finishes.
 */
class JyhChooseClickListener implements AdapterView.OnItemClickListener {
	
	final JyhChooseActivity activity;
	
	JyhChooseClickListener(JyhChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (activity.isShop) {
			AppState.jyhMallId = ((LabelValue) AppState.jyhIndex.secondList.get(position)).getLabel();
		} else {
			AppState.jyhCategoryId = ((KeyValuePair) AppState.jyhIndex.firstList.get(position)).getKey();
		}
		Intent intent = new Intent(activity, JyhIndexActivity.class);
		intent.putExtra("interface", activity.interfaceName);
		activity.startActivity(intent);
		activity.finish();
	}
}
