package com.dorviria.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * The price group (3) has no rows; opening it shows the price fields, closing it hides them. The
 * group still expands or collapses as usual.
 */
class FilterGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final ProductMainActivity activity;

	FilterGroupClickListener(ProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (groupPosition == 3) {
			activity.priceScopeLayout.setVisibility(parent.isGroupExpanded(groupPosition) ? View.GONE : View.VISIBLE);
		}
		return false;
	}
}
