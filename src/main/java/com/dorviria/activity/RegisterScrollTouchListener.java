/*
 * On any touch, hides the soft keyboard for the e-mail, name and password fields and hides their
 * clear buttons, which the register text watchers show again on the next change to a non-empty
 * field.
 */
package com.dorviria.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Any touch hides the keyboard for the three fields and their clear buttons.
 */
class RegisterScrollTouchListener implements View.OnTouchListener {
	final RegisterActivity activity;

	RegisterScrollTouchListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.emailInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(activity.nameInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
		activity.clearEmailButton.setVisibility(View.GONE);
		activity.clearNameButton.setVisibility(View.GONE);
		activity.clearPasswordButton.setVisibility(View.GONE);
		// False leaves the event unconsumed, so the touched view still receives and handles it.
		return false;
	}
}
