/*
 * Hides the keyboard of the search input whenever the list it is attached to changes scroll state.
 */
package com.dorviria.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Hides the keyboard when the history or suggestion list is scrolled.
 */
class HistoryScrollListener implements AbsListView.OnScrollListener {

	final SearchActivity owner;

	HistoryScrollListener(final SearchActivity searchActivity) {
		owner = searchActivity;
	}

	/**
	 * The scroll position is not needed, so this stays empty.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Fires on each change of state, including the return to idle, so the hide can run several
	 * times per gesture; hiding a hidden keyboard has no effect.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		InputMethodManager imm = ((InputMethodManager) owner
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.hideSoftInputFromWindow(owner.searchInput.getWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}
}
