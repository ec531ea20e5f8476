/*
 * Shows a list of choices for the 买啥 section, either stores or categories depending on the
 * launching intent, built from the lists cached in AppState.maishaIndex. setupView picks the
 * layout and sets shopMode before calling buildItems, since buildItems reads that flag to choose
 * its source list. Row clicks go to MsChooseItemClickListener, and both back paths return to
 * MaishaActivity.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorviria.data.AppState;
import com.dorviria.data.KeyValuePair;
import com.dorviria.data.LabelValue;
import com.dorviria.model.ResultLists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsChooseActivity extends Activity{

	private ListView listView;
	boolean shopMode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication)this.getApplication()).registerActivity(this);
		setupView();
	}
	
	private void setupView() {
		// The "shopOrFl" extra must be present; any value equal to "shop" ignoring case selects
		// the store layout and store rows, and anything else selects the category layout.
		if (getIntent().getStringExtra("shopOrFl").equalsIgnoreCase("shop")) {
			setContentView(R.layout.activity_jyh_store);
			shopMode = true;
		}else{
			setContentView(R.layout.activity_jyh_fl);
			shopMode = false;
		}
		
		((TextView) findViewById(R.id.title)).setText("买啥");
		listView = (ListView)findViewById(R.id.list);
		// Only the "name" entry of each row map is bound to R.id.tv; the "id" entry is not
		// displayed but stays in the map behind each row.
		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),buildItems(),
				R.layout.list_item, new String[]{"name"},new int[]{R.id.tv});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MsChooseItemClickListener(this));
		
	}
	
	/**
	 * In store mode, rows come from AppState.maishaIndex.secondList (label as id, value as name).
	 * Otherwise they come from firstList (key as id, value as name). An empty source list gives an
	 * empty list view.
	 */
	private List buildItems() {
		ResultLists lst = AppState.maishaIndex;
		List<KeyValuePair> categories = lst.firstList;
		List<LabelValue> stores = lst.secondList;
		List<Map<String,Object>> items = new ArrayList<Map<String,Object>>();
		Map<String,Object> map = new HashMap<String,Object>();
		
		if (!shopMode)
		{
			for (KeyValuePair item : categories) {
				map = new HashMap<String,Object>();
				map.put("id", item.getKey());
				map.put("name",item.getValue());
				items.add(map);
			}
		}else{
			for (LabelValue item : stores) 
			{
				map = new HashMap<String,Object>();
				map.put("id", item.getLabel());
				map.put("name", item.getValue());
				items.add(map);
			}
		}
		
		return items;
	}
	
	/**
	 * Starts MaishaActivity explicitly instead of relying on the back stack, then finishes this
	 * screen; onBackPressed does the same.
	 */
	public void back(View v) {
		Intent intent = new Intent(MsChooseActivity.this,MaishaActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this,MaishaActivity.class);
		startActivity(intent);
		finish();
	}
}
