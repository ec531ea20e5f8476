package com.dorviria.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorviria.adapter.SortAdapter;

/**
 * Sort menu of ProductMainActivity. A row's value (0 default, 1 price low to high, 2 price high to
 * low) is sent as "ob" with "ou" 0, and the list reloads from its first row.
 */
class SortDialog extends Dialog implements AdapterView.OnItemClickListener {

	final ProductMainActivity activity;

	SortDialog(Context context, ProductMainActivity activity, int theme) {
		super(context, theme);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_sort_dialog);
		activity.sortListView = (android.widget.ListView) findViewById(R.id.product_sort_listview);
		activity.sortAdapter = new SortAdapter(getContext());
		activity.sortListView.setAdapter(activity.sortAdapter);
		activity.sortListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int sort = (Integer) activity.sortAdapter.getItem(position);
		activity.sortAdapter.selectedSort = sort;
		activity.sortAdapter.notifyDataSetChanged();
		activity.orderBy = String.valueOf(sort);
		activity.orderUnit = "0";
		dismiss();
		activity.pageStart = "0";
		activity.loadProducts(true);
	}
}
