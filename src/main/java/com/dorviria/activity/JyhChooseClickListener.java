package com.dorviria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorviria.data.AppState;
import com.dorviria.data.KeyValuePair;
import com.dorviria.data.LabelValue;

/**
 * In shop mode, rows index AppState.currentCity.secondList and set currentCityName; otherwise
 * they index firstList and set currentCityCode. Then JyhIndexActivity reopens with the same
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
			AppState.currentCityName = ((LabelValue) AppState.currentCity.secondList.get(position)).getLabel();
		} else {
			AppState.currentCityCode = ((KeyValuePair) AppState.currentCity.firstList.get(position)).getKey();
		}
		Intent intent = new Intent(activity, JyhIndexActivity.class);
		intent.putExtra("interface", activity.interfaceName);
		activity.startActivity(intent);
		activity.finish();
	}
}
