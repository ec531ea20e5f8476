/*
 * Loads the next page once scrolling stops within pageSize rows of the list's end.
 */
package com.dorviria.activity;

import android.widget.AbsListView;

class JyhIndexScrollListener implements AbsListView.OnScrollListener {
	
	final JyhIndexActivity activity;
	
	JyhIndexScrollListener(JyhIndexActivity activity) {
		this.activity = activity;
	}
	
	@Override  
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override  
	public void onScrollStateChanged(AbsListView listView, int scrollState) {  
		// With 40 rows and pageSize 20, stopping with position 20 or later visible triggers the
		// load.
		if (scrollState == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() >= listView.getCount() - activity.pageSize) {
			activity.page++;  
			activity.loadPage();  
		}  
	} 
}
