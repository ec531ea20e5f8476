package com.dorviria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Checks the password as it is typed: sets passwordValid, shows the clear button while the field
 * holds text and colours the text green when valid, red otherwise. The code has no password rule,
 * so any non-empty password is valid.
 */
class RegisterPasswordWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterPasswordWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.passwordValid = s.length() > 0;
		activity.clearPasswordButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		activity.passwordInput.setTextColor(activity.passwordValid ? activity.greenColor : activity.redColor);
	}
}
