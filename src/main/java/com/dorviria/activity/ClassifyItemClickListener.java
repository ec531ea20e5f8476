/*
 * Shows the progress dialog, then asks categoryRequest for the tapped icon's sub-categories with
 * type 2, so the reply takes ClassifyHandler's list branch, which dismisses the dialog.
 */
package com.dorviria.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorviria.model.Category;

/**
 * A tapped top category asks for its sub-categories; ClassifyHandler shows them.
 */
class ClassifyItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	ClassifyItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.progressDialog.show();
		// position indexes classifyIcons, so the grid must show that list in its order.
		activity.categoryRequest.requestCategories(activity.userSid, ((Category) activity.classifyIcons.get(position)).getCatid(), 2);
	}
}
