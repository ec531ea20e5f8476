/*
 * Opens the detail screen for a tapped Maisha row, passing the row's id string.
 */
package com.dorviria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class MaishaItemClickListener implements AdapterView.OnItemClickListener {
	
	final MaishaActivity activity;
	
	MaishaItemClickListener(MaishaActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) { 
		@SuppressWarnings("unchecked")  
		Map<String, Object> item = (Map<String, Object>)activity.items.get(position);  
		Intent intent = new Intent();
		intent.setClass(activity, MsDetailActivity.class);
		// Each items entry must be a Map whose id value is a String, or the casts throw
		// ClassCastException.
		intent.putExtra("id", (String)item.get("id"));
		System.out.println("-------"+item.get("id"));
		activity.startActivity(intent);
	}
}
