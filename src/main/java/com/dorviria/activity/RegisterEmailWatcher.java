package com.dorviria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorviria.config.CommonUtils;

/**
 * Checks the e-mail address as it is typed: sets emailValid, shows the clear button while the
 * field holds text and colours the text green when valid, red otherwise.
 */
class RegisterEmailWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterEmailWatcher(RegisterActivity activity) {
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
		activity.emailValid = CommonUtils.isValidEmail(s.toString());
		activity.clearEmailButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		activity.emailInput.setTextColor(activity.emailValid ? activity.greenColor : activity.redColor);
	}
}
