package com.dorviria.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A touch on the filter page or its list hides the keyboard of both price fields.
 */
class SelectTouchListener implements View.OnTouchListener {

	final ProductMainActivity activity;

	SelectTouchListener(ProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.fromPriceEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(activity.toPriceEdit.getWindowToken(), 0);
		// False leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}
