/*
 * Stores the sort spinner position as the activity's orderBy and reloads the goods from the second
 * selection on.
 */
package com.dorviria.activity;

import android.view.View;
import android.widget.AdapterView;

class SortSpinnerListener implements AdapterView.OnItemSelectedListener {
	final TuanMainActivity activity;
	
	SortSpinnerListener(TuanMainActivity activity){
		this.activity = activity;
	}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
    	// The raw position is used as the order code, with no mapping.
    	activity.orderBy = parent.getSelectedItemPosition();
    	// The first call only records orderBy; later calls
    	// reload.
    	if(activity.orderSelectCount++ > 0){
    		activity.reloadGoods();
    	}
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
