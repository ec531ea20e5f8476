/*
 * Requests the next Maisha page when scrolling stops near the end of the list.
 */
package com.dorviria.activity;

import android.widget.AbsListView;

class MaishaScrollListener implements AbsListView.OnScrollListener {
	
	final MaishaActivity activity;
	
	MaishaScrollListener(MaishaActivity activity) {
		this.activity = activity;
	}
	
	@Override  
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override  
	public void onScrollStateChanged(AbsListView listView, int scrollState) {  
		//如果拉到最后，则翻页
		if (scrollState==SCROLL_STATE_IDLE && listView.getLastVisiblePosition()>=listView.getCount()-activity.pageSize){
			// Fires when the last visible row is within pageSize of the end; with 40 rows and
			// pageSize 20, any stop at position 20 or later advances the page.
			activity.page++;  
			activity.loadPage();  
		}  
	} 
}
