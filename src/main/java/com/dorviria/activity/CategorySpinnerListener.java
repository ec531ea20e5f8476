/*
 * Stores the chosen category spinner position in the activity's catId and, from the second
 * selection on, reloads the goods list with it.
 */
package com.dorviria.activity;

import android.view.View;
import android.widget.AdapterView;

class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
	final TuanMainActivity activity;
	
	CategorySpinnerListener(TuanMainActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
    	activity.catId = parent.getSelectedItemPosition();
    	// Post-increment: the first callback only records catId, and each later one triggers the
    	// reload.
    	if(activity.catSelectCount++ > 0){
    		activity.reloadGoods();//返回起点，清空数据，重新load数据
    	}
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
