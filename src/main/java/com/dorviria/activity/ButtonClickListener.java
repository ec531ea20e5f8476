package com.dorviria.activity;

import android.view.View;

/**
 * Page switch buttons of ProductMainActivity. Page 1 is the filter page. Page 0 returns to the list;
 * from the done button it also reloads the list from the first row with the chosen filters.
 */
class ButtonClickListener implements View.OnClickListener {

	final ProductMainActivity activity;
	private final int page;

	ButtonClickListener(ProductMainActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		activity.tabPager.setCurrentItem(page);
		if (page == 0 && v.getId() == R.id.product_select_selectDoneBtn) {
			activity.pageStart = "0";
			activity.loadProducts(true);
		}
	}
}
