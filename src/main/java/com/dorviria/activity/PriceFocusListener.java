/*
 * Attached to the price fields of the filter page, it hides the soft keyboard once focus leaves a
 * field.
 */
package com.dorviria.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A price field that loses focus hides the keyboard.
 */
class PriceFocusListener implements View.OnFocusChangeListener {

	final ProductMainActivity activity;

	PriceFocusListener(ProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The token comes from the field losing focus, so one listener can serve each price
			// field.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
