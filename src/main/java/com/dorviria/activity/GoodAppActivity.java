/*
 * Shows a list of apps fetched from the server. onCreate registers the activity with the
 * application, sets the layout and calls initViews, which wires the list click listener and asks
 * ApiClient for the data with the session id and this activity's handler. loadGoods takes the
 * response text as a JSON array, turns each element into a row map and installs a fresh adapter on
 * the list.
 */
package com.dorviria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.dorviria.adapter.ImageLoadingAdapter;
import com.dorviria.async.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodAppActivity extends Activity
{

	@SuppressLint("HandlerLeak")
	public Handler handler = new GoodAppHandler(this);
	private ListView listView;
	private ImageLoadingAdapter adapter;
	List goodsList = new ArrayList();

	private void initViews() {
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new GoodAppItemListener(this));

		String sessionId = ((MyApplication) getApplication()).getSessionId();
		
		ApiClient request = new ApiClient(this, 1, handler);
		
		request.requestGoodApps(sessionId);
	}

	/**
	 * Every element needs title, subtitle, action and icon. A missing key, or text that is not a
	 * JSON array, throws JSONException, which is only printed, so the ListView keeps its earlier
	 * adapter.
	 */
	public void loadGoods(String content) {
		try {
			JSONArray array = new JSONArray(content);
			this.goodsList = new ArrayList();

			for (int i = 0; i < array.length(); ++i) {
				JSONObject item = array.getJSONObject(i);

				Map map = new HashMap<String, String>();
				map.put("title", item.getString("title"));
				map.put("subtitle", item.getString("subtitle"));
				map.put("action", item.getString("action"));
				// The icon field is stored under pic_path; only title and subtitle are bound to
				// views below.
				map.put("pic_path", item.getString("icon"));
				
				this.goodsList.add(map);
			}

			this.adapter = new ImageLoadingAdapter(this, this.goodsList,
					R.layout.list_item1, new String[] { "title", "subtitle" },
					new int[] { R.id.title, R.id.subtitle });

			this.listView.setAdapter(this.adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void back(View view) {
		startActivity(new Intent(this, SettingActivity.class));
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		((MyApplication) getApplication()).registerActivity(this);

		setContentView(R.layout.activity_goodapp);
		initViews();
	}
}
