package com.dorviria.activity;

import android.widget.AbsListView;

/**
 * Shows the position of the last visible row and, when scrolling stops at the footer with rows still
 * to come, loads the next page from the offset of the rows already shown.
 */
class ProductScrollListener implements AbsListView.OnScrollListener {

	final ProductMainActivity activity;

	ProductScrollListener(ProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer is not a product, so the position is capped at the number of rows.
		activity.productIndex = Math.min(firstVisibleItem + visibleItemCount, activity.products.size());
		activity.currentProductView.setText(activity.currentProductTemplate.replace("?", String.valueOf(activity.productIndex)));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& activity.products.size() < activity.productTotal && !activity.isLoading) {
			// "pst" is the offset of the next page: the rows already loaded.
			activity.pageStart = String.valueOf(activity.products.size());
			activity.loadProducts(false);
		}
	}
}
