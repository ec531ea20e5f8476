/*
 * Keeps the banner indicator dots in step with the pager: each page selection recolors every dot
 * in activity.dotViews by its index.
 */
package com.dorviria.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Marks the dot of the shown banner page white and the others gray.
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {
	final IndexActivity activity;

	BannerPageListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Dot i matches page i, so dotViews must hold one view per banner page in page order; any
		// extra dot stays gray.
		for (int i = 0; i < activity.dotViews.size(); i++) {
			((View) activity.dotViews.get(i)).setBackgroundResource(i == position ? R.color.white
					: R.color.gray2);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
