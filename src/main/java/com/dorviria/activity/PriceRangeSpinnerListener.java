/*
 * Maps the price spinner position to the activity's priceArea string and reloads the goods from
 * the second selection on.
 */
package com.dorviria.activity;

import android.view.View;
import android.widget.AdapterView;

class PriceRangeSpinnerListener implements AdapterView.OnItemSelectedListener {
	final TuanMainActivity activity;
	
	PriceRangeSpinnerListener(TuanMainActivity activity){
		this.activity = activity;
	}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
    	switch (parent.getSelectedItemPosition()) {// "全部"
        case 0:
        	// Position 0 leaves no price range set.
        	activity.priceArea = null;
            break;
        case 1:// "¥0-¥10"
        	// Ranges are written as low_high; e.g. position 2 gives "10_50", and the top band uses
        	// 999999 as its upper bound.
        	activity.priceArea = "0_" + 10;
            break;
        case 2:// "¥10-¥50"
        	activity.priceArea = 10 + "_" + 50;
            break;
        case 3:// "¥50-¥100"
        	activity.priceArea = 50 + "_" + 100;
            break;
        case 4:// "¥100以上"
        	activity.priceArea = 100 + "_" + 999999;
            break;
        default:
            break;
        }
    	// The first call only records the range.
    	if(activity.priceSelectCount++ > 0){//重新载入...
    		activity.reloadGoods();
    	}
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
