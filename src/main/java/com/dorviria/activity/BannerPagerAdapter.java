/*
 * Serves the views in activity.bannerLayouts to a ViewPager, using each layout view as its own
 * page key.
 */
package com.dorviria.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages over the activity's banner layouts.
 */
class BannerPagerAdapter extends PagerAdapter {
	final IndexActivity activity;

	BannerPagerAdapter(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.bannerLayouts.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the views themselves, so identity is the match test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) activity.bannerLayouts.get(position);
		// A view can have only one parent, so this relies on destroyItem having removed the page
		// before it is instantiated again.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
