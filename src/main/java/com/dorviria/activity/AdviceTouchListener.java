package com.dorviria.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Any touch on the feedback page hides the keyboard of the text field.
 */
class AdviceTouchListener implements View.OnTouchListener {
	final AdviceAndFeedbackActivity activity;

	AdviceTouchListener(AdviceAndFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
		// False leaves the touch unconsumed, so the view still scrolls.
		return false;
	}
}
