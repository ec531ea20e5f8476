/*
 * Hides the soft keyboard tied to the search field on every change of the list's scroll state,
 * including when scrolling starts. Individual scroll positions are ignored, since onScroll does
 * nothing, and the keyboard is looked up through the owner's system service each time.
 */
package com.dorviria.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {

	final TuanSearchActivity owner;

	SearchScrollListener(final TuanSearchActivity tuanSearchActivity) {
		owner = tuanSearchActivity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		InputMethodManager imm = ((InputMethodManager) owner
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.hideSoftInputFromWindow(owner.searchEdit.getWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}
}
