/*
 * Runs when a category request answers and always hides the loading layout and progress dialog
 * first. Type 1 replaces the contents of classifyIcons; any other type rebuilds groupNames and
 * childNames as parallel lists, so the group at index i has its children at childNames index i,
 * then swaps the grid for the list and sets showingClassify.
 */
package com.dorviria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorviria.model.Category;
import com.dorviria.model.CategoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives goods.category replies. "categorys_type" 1 fills the top category grid; 2 fills the
 * expandable list, one group per category of the reply whose parent is not in the reply, each with
 * the categories under it as children. "isError" shows the reload view.
 */
class ClassifyHandler extends Handler {

	final SearchActivity activity;

	ClassifyHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		activity.loadingLayout.setVisibility(View.GONE);
		activity.progressDialog.dismiss();
		if (data.getBoolean("isError")) {
			activity.reloadLayout.setVisibility(View.VISIBLE);
			return;
		}
		List categorys = ((CategoryList) data.getSerializable("categorys")).getCategorys();
		if (data.getInt("categorys_type") == 1) {
			// Removing the list from itself empties it while keeping the same object the adapter
			// reads.
			activity.classifyIcons.removeAll(activity.classifyIcons);
			activity.classifyIcons.addAll(categorys);
			activity.classifyAdapter.notifyDataSetChanged();
		} else {
			// Collecting every id first lets the root test below be a single lookup per category.
			List<String> ids = new ArrayList<String>();
			for (int i = 0; i < categorys.size(); i++) {
				ids.add(((Category) categorys.get(i)).getCatid());
			}
			List<Category> groups = new ArrayList<Category>();
			for (int i = 0; i < categorys.size(); i++) {
				Category c = (Category) categorys.get(i);
				// With A whose parent is outside the reply and B whose parent is A, only A becomes
				// a group and B is listed as its child.
				if (!ids.contains(c.getParentid())) {
					groups.add(c);
				}
			}
			activity.groupNames.removeAll(activity.groupNames);
			activity.childNames.removeAll(activity.childNames);
			for (Category group : groups) {
				List<Category> children = new ArrayList<Category>();
				// Only direct children are gathered, so a category two levels below a group
				// appears in neither list.
				for (int i = 0; i < categorys.size(); i++) {
					Category c = (Category) categorys.get(i);
					if (group.getCatid().equals(c.getParentid())) {
						children.add(c);
					}
				}
				activity.groupNames.add(group.getName());
				activity.childNames.add(children);
			}
			activity.classifyListAdapter.notifyDataSetChanged();
			activity.classifyGrid.setVisibility(View.INVISIBLE);
			activity.classifyList.setVisibility(View.VISIBLE);
			activity.showingClassify = true;
		}
	}
}
