/*
 * Hands the views in activity.pageViews to the ViewPager, each view serving as its own page key.
 */
package com.dorviria.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The two pages of ProductMainActivity: the product list (0) and the filter page (1).
 */
class ProductPagerAdapter extends PagerAdapter {

	final ProductMainActivity activity;

	ProductPagerAdapter(ProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The page count follows pageViews, so the page numbers 0 and 1 used by
		// ButtonClickListener need both views added before the pager is used.
		return activity.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) activity.pageViews.get(position);
		// Each view is added here and removed in destroyItem, so it has at most one parent at a
		// time.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
