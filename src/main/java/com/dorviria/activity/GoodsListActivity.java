/*
 * Answers search intents with a placeholder result list. onCreate and onNewIntent both pass the
 * intent to handleSearchIntent, which acts only on ACTION_SEARCH and hands the query to
 * showSearchResults. That method builds three rows from the query text and binds their index and
 * result keys to the goodslistitem layout.
 */
package com.dorviria.activity;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsListActivity extends ListActivity
{

	/**
	 * 处理搜索Intent, 获取搜索关键字并执行查询
	 */
	private void handleSearchIntent(Intent intent)
	{
		// 从Intent中获得查询关键字
		if (Intent.ACTION_SEARCH.equals(intent.getAction()))
		{
			String queryStr = intent.getStringExtra(SearchManager.QUERY);
			showSearchResults(queryStr);
		}
	}

	/**
	 * 显示查询结果
	 * 
	 * @param queryStr
	 *            查询关键字
	 */
	private void showSearchResults(String queryStr)
	{
		// For the query "tea" the rows read 1 tea__1, 2 tea__2 and 3 tea__3. A null query gives
		// null__1 and so on, through string concatenation.
		ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("index", "1");
		map1.put("result", queryStr + "__1");
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("index", "2");
		map2.put("result", queryStr + "__2");
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("index", "3");
		map3.put("result", queryStr + "__3");
		dataList.add(map1);
		dataList.add(map2);
		dataList.add(map3);
		SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.goodslistitem, new String[] { "index",
				"result" }, new int[] { R.id.tv_goodslistitem_index, R.id.tv_goodslistitem_result });
		setListAdapter(adapter);
	}

	/**
	 * 创建Activity时触发
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((MyApplication)getApplication()).registerActivity(this);
		setContentView(R.layout.goodslist);
		handleSearchIntent(getIntent());

	}

	/**
	 * 单击列表项时触发
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		// SimpleAdapter reports each row's position as its id, so both lines print the same
		// number.
		System.out.println("id is:" + id);
		System.out.println("position is:" + position);
	}

	/**
	 * 收到新的Intent时触发，再次处理搜索Intent并作出响应
	 */
	@Override
	public void onNewIntent(Intent intent)
	{
		// setIntent comes first, so later getIntent calls return the new search rather than the
		// intent that created the activity.
		setIntent(intent);
		handleSearchIntent(intent);
	}
	
	protected void onResume() {
		super.onResume();
		com.b.a.AnalyticsAgent.track(this);
	}
	
	protected void onStop() {
		super.onStop();
		com.b.a.AnalyticsAgent.track(this);
	}
}
