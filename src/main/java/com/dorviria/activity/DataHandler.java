package com.dorviria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dorviria.model.Products;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies a goods.search reply to ProductMainActivity. "isError" shows the reload footer. A refresh
 * replaces the rows, a push load appends them. The first reply with rows also fills the filter page
 * from its facets (groups 0 type, 1 attribute, 2 seller, 3 price, 4 brand; the price group has no
 * children and must stay at index 3), after which facets are no longer asked for, so the choices
 * made there stay.
 */
class DataHandler extends Handler {

	final ProductMainActivity activity;

	DataHandler(ProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.isLoading = false;
		Bundle data = msg.getData();
		activity.loadingLayout.setVisibility(View.GONE);
		activity.productListView.setVisibility(View.VISIBLE);
		if (data.getBoolean("isError")) {
			Toast.makeText(activity, activity.getString(R.string.load_data_failure), Toast.LENGTH_SHORT).show();
			// The footer offers reload(), which repeats the same load.
			activity.pendingReload = true;
			activity.loadMoreEndText.setVisibility(View.GONE);
			activity.loadingIndicator.setVisibility(View.GONE);
			activity.loadMoreReloadText.setVisibility(View.VISIBLE);
			return;
		}
		Products result = (Products) data.getSerializable("products");
		List page = result.getProductlist();
		if (activity.refresh) {
			activity.products.clear();
		}
		if (page != null) {
			activity.products.addAll(page);
		}
		activity.productTotal = result.getTotalFound();
		activity.productCountView.setText(activity.productCountTemplate.replace("?", String.valueOf(activity.productTotal)));
		activity.countLayout.setVisibility(View.VISIBLE);
		
		activity.loadMoreReloadText.setVisibility(View.GONE);
		if (activity.products.size() >= activity.productTotal) {
			activity.loadingIndicator.setVisibility(View.GONE);
			activity.loadMoreEndText.setVisibility(View.VISIBLE);
		} else {
			activity.loadMoreEndText.setVisibility(View.GONE);
			activity.loadingIndicator.setVisibility(View.VISIBLE);
		}
		activity.productAdapter.notifyDataSetChanged();
		if (activity.refresh) {
			activity.productListView.setSelection(0);
		}

		if (activity.statEnabled && page != null && page.size() > 0) {
			// Filled in place: selectAdapter holds both lists.
			activity.filterItems.clear();
			activity.filterGroups.clear();
			addGroup(0, result.getCatlist());
			addGroup(1, result.getAttrlist());
			addGroup(2, result.getMalllist());
			addGroup(3, null);
			addGroup(4, result.getBrandlist());
			activity.selectAdapter.notifyDataSetChanged();
			activity.statEnabled = false;
		}
	}

	private void addGroup(int code, ArrayList items) {
		activity.filterItems.add(code);
		// The price group (3) keeps null children; the others an empty list when the facet is absent.
		activity.filterGroups.add(code == 3 ? null : (items == null ? new ArrayList() : items));
	}
}
