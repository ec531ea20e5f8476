/*
 * Opens the group-buy detail screen for the clicked row, passing that goods item as a Serializable
 * extra along with the city text shown on the main screen.
 */
package com.dorviria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 团购项点击响应事件监听器
 */

class TuanItemClickListener implements AdapterView.OnItemClickListener {

	final TuanMainActivity activity;
	TuanItemClickListener(TuanMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		Intent intent = new Intent(activity, TuanDetailActivity.class);
	    // The item must be Serializable, or this cast throws.
	    intent.putExtra("tuan_main", (Serializable) activity.goods.get(position));
	    intent.putExtra("tuan.city", activity.cityText.getText().toString());
	    activity.startActivity(intent);
	    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
