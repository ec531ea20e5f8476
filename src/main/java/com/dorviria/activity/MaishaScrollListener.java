package com.dorviria.activity;

import android.widget.AbsListView;

class MaishaScrollListener implements AbsListView.OnScrollListener {
	
	final MaishaActivity activity;
	
	MaishaScrollListener(MaishaActivity activity) {
		this.activity = activity;
	}
	
	@Override  
	public void onScroll(AbsListView and, int i, int j, int k) {
		
	}

	/**
	 * Loads the next page once scrolling stops with the last visible row within pageSize rows of
	 * the end.
	 */
	@Override  
	public void onScrollStateChanged(AbsListView adapterView, int i) {  
		//如果拉到最后，则翻页
		if (i==SCROLL_STATE_IDLE && adapterView.getLastVisiblePosition()>=adapterView.getCount()-activity.pageSize){
			activity.page++;  
			activity.loadPage();  
		}  
	} 
}
