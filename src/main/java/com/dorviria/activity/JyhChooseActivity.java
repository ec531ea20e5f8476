/*
 * Lets the user pick a category or a shop for the jyh or maisha listing. initView reads the
 * interface and shopOrFl extras, chooses the layout and title from them, and fills the list
 * through buildItemList from the lists already held in AppState.jyhIndex. Both back paths start a
 * new JyhIndexActivity with the same interface name and finish this one.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JyhChooseActivity extends Activity {
	/**
	 * Set once in initView and read by buildItemList, which must run after it.
	 */
	boolean isShop;
	String interfaceName;
	private ListView listView;

	private void initView() {
		interfaceName = getIntent().getStringExtra("interface");
		String shopOrFl = getIntent().getStringExtra("shopOrFl");

		// Both extras must be present, since equalsIgnoreCase is called on them. Any shopOrFl
		// other than shop, in any letter case, means category mode.
		if(shopOrFl.equalsIgnoreCase("shop")) {
			setContentView(R.layout.activity_jyh_store);
			isShop = true;
		}
		else {
			setContentView(R.layout.activity_jyh_fl);
			isShop = false;
		}
		
		TextView title = (TextView) findViewById(R.id.title);
		// Only jyh, in any letter case, gives the 聚优惠 title; every other value, maisha included,
		// shows 买啥.
		if(interfaceName.equalsIgnoreCase("jyh")) {
			title.setText("聚优惠");
		}
		else {
			title.setText("买啥");
		}
			
		this.listView = (ListView) findViewById(R.id.list);
		// Only name is bound to a view; the id key stays in each row map.
		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
				buildItemList(), R.layout.list_item, new String[] { "name" },
				new int[] { R.id.tv });
		this.listView.setAdapter(adapter);

		this.listView.setOnItemClickListener(new JyhChooseClickListener(this));
	}
	
	/**
	 * Reads AppState.jyhIndex, which must be filled before this screen opens. Category mode
	 * lists firstList KeyValuePair entries, and shop mode lists secondList LabelValue entries.
	 * Each entry becomes a map with id and name.
	 */
	private List buildItemList() {
		ResultLists resultList = AppState.jyhIndex;

		List cateList = resultList.firstList;
		List indList = resultList.secondList;

		List keyvalues = new ArrayList();
		
		if(!isShop) {
			Iterator itor = cateList.iterator();
			while(itor.hasNext()) {
				KeyValuePair keyvalue = (KeyValuePair) itor.next();
				Map item = new HashMap();
				item.put("id", keyvalue.getKey());
				item.put("name", keyvalue.getValue());
				keyvalues.add(item);
			}
			
			return keyvalues;
		}
		else {
			Iterator itor = indList.iterator();
			while(itor.hasNext()) {
				LabelValue labelvalue = (LabelValue) itor.next();
				Map item = new HashMap();
				// In shop mode the label becomes the row id and the value becomes its displayed
				// name.
				item.put("id", labelvalue.getLabel());
				item.put("name", labelvalue.getValue());
				keyvalues.add(item);
			}
			
			return keyvalues;
		}
	}

	public void back(View view) {
		Intent intent = new Intent(this, JyhIndexActivity.class);
		intent.putExtra("interface", interfaceName);
		startActivity(intent);
		finish();
	}
	
	public void onBackPressed() {
		Intent intent = new Intent(this, JyhIndexActivity.class);
		intent.putExtra("interface", interfaceName);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		initView();
	}
}
