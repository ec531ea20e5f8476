/*
 * Watches the login password field and toggles clearPasswordButton after each edit.
 */
package com.dorviria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the login password's clear button while the field holds text.
 */
class LoginPasswordWatcher implements TextWatcher {
	final DorviriaLoginActivity activity;

	LoginPasswordWatcher(DorviriaLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the final text matters, so the two earlier callbacks stay empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE frees the button's space, and any edit that empties the field hides it again.
		activity.clearPasswordButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
