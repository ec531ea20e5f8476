/*
 * Looks up the tapped child through the activity's classify list adapter and hands its name and id
 * to openCategory.
 */
package com.dorviria.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.dorviria.model.Category;

/**
 * A tapped sub-category opens the product list for it.
 */
class ClassifyChildClickListener implements ExpandableListView.OnChildClickListener {

	final SearchActivity activity;

	ClassifyChildClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Category category = (Category) activity.classifyListAdapter.getChild(groupPosition, childPosition);
		activity.openCategory(category.getName(), category.getCatid());
		// Returning true marks the click as handled, so the list does nothing more with it.
		return true;
	}
}
