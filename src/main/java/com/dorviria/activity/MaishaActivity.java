/*
 * Shows maisha deals in a grid, page by page. initView binds an ImageLoadingAdapter to items and
 * requests page 0 of maisha.index with the session token and the AppState maisha filters.
 * appendItems turns the deals in AppState.maishaIndex into row maps with formatted prices and adds
 * them to items, and the scroll and click listeners receive this activity. fenlei and shop open
 * MsChooseActivity in category or shop mode and finish this screen.
 */
package com.dorviria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.dorviria.adapter.ImageLoadingAdapter;
import com.dorviria.async.ApiClient;
import com.dorviria.data.AppState;
import com.dorviria.data.UserProfile;
import com.dorviria.model.ResultLists;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MaishaActivity extends Activity {
	private GridView gridView;
	private String token;
	private ApiClient request;
	/**
	 * Static, so each new instance replaces the one before, and code outside the instance can
	 * reach the current adapter.
	 */
	public static ImageLoadingAdapter adapter;
	List items;
	int page = 0;
	int pageSize = 10;

	@SuppressLint("HandlerLeak")
	public Handler handler = new MaishaHandler(this);

	private void initView() {
		this.gridView = (GridView) findViewById(R.id.gridView1);
		this.token = ((MyApplication) getApplication()).getSessionId();
		this.request = new ApiClient(this, 1, this.handler);

		this.items = new ArrayList();

		// The binding crosses names: the deal title fills R.id.text and the mall name fills
		// R.id.title. id and pic_path are not among the bound keys.
		this.adapter = new ImageLoadingAdapter(getApplicationContext(),
				this.items, R.layout.maisha_item, new String[] { "title",
						"name", "price", "price_old" }, new int[] {
						R.id.text, R.id.title, R.id.price, R.id.price_old });

		this.gridView.setAdapter(this.adapter);

		loadPage();

		this.gridView.setOnScrollListener(new MaishaScrollListener(this));
		this.gridView
				.setOnItemClickListener(new MaishaItemClickListener(this));
	}

	final void loadPage() {
		// Uses the maisha category and mall ids rather than the jyh pair JyhIndexActivity uses. The
		// offset is page × pageSize.
		this.request.requestList("maisha.index", this.token,
				AppState.maishaCategoryId, AppState.maishaMallId, this.page
						* this.pageSize + "");
	}

	/**
	 * Converts each UserProfile in AppState.maishaIndex into a row map. Rows are built in a local
	 * list first, so a non-numeric price throws before anything reaches this.items.
	 */
	final void appendItems() {
		ResultLists resultList = AppState.maishaIndex;
		if (resultList.thirdList != null) {
			List items = new ArrayList();
			// The 0.0 pattern keeps one decimal: price "12" shows as ￥12.0 and sale price "15.27"
			// as 原价:15.3.
			DecimalFormat currencyFormatter = new DecimalFormat("0.0");
			for (Iterator localIterator = resultList.thirdList.iterator(); localIterator
					.hasNext();) {
				UserProfile deal = (UserProfile) localIterator.next();

				Map item = new HashMap();
				item.put("name", deal.getMallName());
				item.put("title", deal.getTitle());
				// Both price fields must be numeric strings; a null or non-numeric value makes
				// parseDouble throw.
				item.put(
						"price",
						"￥"
								+ currencyFormatter.format(Double
										.parseDouble(deal.getPrice())));
				item.put(
						"price_old",
						"原价:"
								+ currencyFormatter.format(Double
										.parseDouble(deal.getSalePrice())));
				item.put("id", deal.getId());
				item.put("pic_path", deal.getCover());

				items.add(item);
			}
			// Either way the rows go to the end of items; nothing is removed, even on page 0.
			if (this.page == 0) {
				this.items.addAll(items);
			} else {
				Map item;
				for (Iterator localIterator = items.iterator(); localIterator
						.hasNext();) {
					item = (Map) localIterator.next();
					this.items.add(item);
				}
			}
		}
	}

	public void back(View view) {
		startActivity(new Intent(this, IndexActivity.class));
		finish();
	}

	public void fenlei(View view) {
		// Unlike JyhIndexActivity, no interface extra is sent, only the shopOrFl mode.
		Intent intent = new Intent(this, MsChooseActivity.class);
		intent.putExtra("shopOrFl", "fl");
		startActivity(intent);
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.activity_ms);
		// page goes back to 0 so the first loadPage asks for offset 0.
		page = 0;
		initView();
	}
	
	/**
	 * Same reset as JyhIndexActivity: the jyh and maisha filter fields all return to "0".
	 */
	protected void onDestroy() {
		super.onDestroy();
		AppState.jyhCategoryId = "0";
		AppState.jyhMallId = "0";
		AppState.maishaCategoryId = "0";
		AppState.maishaMallId = "0";
	}
	
	public void shop(View view) {
		Intent intent = new Intent(this, MsChooseActivity.class);
		intent.putExtra("shopOrFl", "shop");
		startActivity(intent);
		finish();
	}
}
