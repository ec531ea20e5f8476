/*
 * Shows search suggestions that arrive in a message's obj as a list of strings, adding them to the
 * owner's suggestItems and revealing the suggestion title and grid.
 */
package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class SearchResultHandler extends Handler {

	final TuanSearchActivity owner;

	SearchResultHandler(final TuanSearchActivity tuanSearchActivity) {
		owner = tuanSearchActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		@SuppressWarnings("unchecked")
		final ArrayList<String> results = (ArrayList<String>) msg.obj;
		// Items are appended to what the list already holds rather than replacing it; a null or
		// empty result hides both views instead.
		if (results != null && results.size() > 0) {
			for (String item : results) {
				owner.suggestItems.add(item);
			}
			owner.suggestTitle.setVisibility(View.VISIBLE);
			owner.suggestGrid.setVisibility(View.VISIBLE);
			owner.suggestAdapter.notifyDataSetChanged();
		} else {
			owner.suggestTitle.setVisibility(View.GONE);
			owner.suggestGrid.setVisibility(View.GONE);
		}
	}
}
