/*
 * Lists jyh or maisha deals page by page. initView picks the API method and title from the
 * interface extra, attaches JyhIndexAdapter to the items list and requests page 0; page and
 * pageSize set the offset for each loadPage call. appendItems copies the newest thirdList from
 * AppState.jyhIndex into items, and the scroll and item listeners receive this activity. fenlei
 * and shop hand over to JyhChooseActivity and finish this screen.
 */
package com.dorviria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorviria.async.ApiClient;
import com.dorviria.data.AppState;
import com.dorviria.data.UserProfile;
import com.dorviria.model.ResultLists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class JyhIndexActivity extends Activity {
	JyhIndexAdapter adapter;
	ArrayList items;
	String interfaceName;
	private ListView listView;
	private ApiClient request;
	private String token = "";
	private String apiMethod = "";
	/**
	 * page counts from 0 and pageSize is 10, so the offset is page × 10: page 0 sends "0" and page
	 * 2 sends "20".
	 */
	int page = 0;
	int pageSize = 10;

	private void initView() {
		interfaceName = getIntent().getStringExtra("interface");
		String theTitle = "";
		if (interfaceName.equalsIgnoreCase("jyh")) {
			apiMethod = "jyh.index";
			theTitle = "聚优惠";
		} else {
			apiMethod = "maisha.index";
			theTitle = "买啥";
		}
		
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(theTitle);
		
		headerLayout = (RelativeLayout) findViewById(R.id.layout);

		this.listView = (ListView) findViewById(R.id.lv_jyh);

		this.items = new ArrayList();
		// items is the list the adapter holds, so appendItems adds straight to the adapter's data.
		this.adapter = new JyhIndexAdapter(this, this, this.items);

		this.listView.setAdapter(this.adapter);

		token = ((MyApplication) getApplication()).getSessionId();

		// handler is declared further down, but as a field initializer it is already set when
		// onCreate reaches this line.
		request = new ApiClient(this, 1, handler);

		// request must exist before loadPage, which uses it with apiMethod and token.
		loadPage();
		
		this.listView.setOnScrollListener(new JyhIndexScrollListener(this));
		this.listView
				.setOnItemClickListener(new JyhIndexItemClickListener(this));
	}

	/**
	 * The offset is sent as a string. The filter comes from AppState jyhCategoryId and
	 * jyhMallId.
	 */
	final void loadPage() {
		request.requestList(apiMethod, token, AppState.jyhCategoryId,
				AppState.jyhMallId, page * pageSize + "");
	}

	/**
	 * Appends the latest thirdList from AppState.jyhIndex; a null list adds nothing. Both
	 * branches append in order, and page 0 does not clear items first.
	 */
	final void appendItems() {
		ResultLists resultList = AppState.jyhIndex;
		if (resultList.thirdList != null) {
			if (this.page == 0) {
				this.items.addAll(resultList.thirdList);
			} else {
				UserProfile user;
				for (Iterator localIterator = resultList.thirdList.iterator(); localIterator
						.hasNext();) {
					user = (UserProfile) localIterator.next();
					this.items.add(user);
				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new JyhIndexHandler(this);
	RelativeLayout headerLayout;

	public void back(View view) {
		startActivity(new Intent(this, IndexActivity.class));
		finish();
	}

	public void fenlei(View view) {
		Intent intent = new Intent(this, JyhChooseActivity.class);
		// The interface extra is passed on unchanged, so JyhChooseActivity keeps the jyh or maisha
		// mode.
		intent.putExtra("interface", getIntent().getStringExtra("interface"));
		intent.putExtra("shopOrFl", "fl");
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.activity_jyh);
		// page goes back to 0 before initView, so the first request asks for offset 0.
		page = 0;
		initView();
	}

	@SuppressLint("SimpleDateFormat")
	public static synchronized String formatDate(long time) {
		// time is in seconds and is multiplied into milliseconds. The date uses the default time
		// zone, so formatDate(86400) gives 1970.01.02 in UTC.
		Date date = new Date(time * 1000);
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		return format.format(date);
	}
	
	/**
	 * Leaving resets all four shared filter fields to "0", including the maisha pair
	 * MaishaActivity reads.
	 */
	protected void onDestroy() {
		super.onDestroy();
		AppState.jyhCategoryId = "0";
		AppState.jyhMallId = "0";
		AppState.maishaCategoryId = "0";
		AppState.maishaMallId = "0";
	}
	
	public void shop(View view) {
		Intent intent = new Intent(this, JyhChooseActivity.class);
		intent.putExtra("interface", getIntent().getStringExtra("interface"));
		intent.putExtra("shopOrFl", "shop");
		startActivity(intent);
		finish();
	}
}
