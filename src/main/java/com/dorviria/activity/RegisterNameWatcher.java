package com.dorviria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorviria.config.CommonUtils;

/**
 * Checks the user name as it is typed (a letter, then 4-14 letters, digits or '_'): sets
 * nameValid, shows the clear button while the field holds text and colours the text green when
 * valid, red otherwise.
 */
class RegisterNameWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterNameWatcher(RegisterActivity activity) {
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
		activity.nameValid = CommonUtils.isValidUsername(s.toString());
		activity.clearNameButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		activity.nameInput.setTextColor(activity.nameValid ? activity.greenColor : activity.redColor);
	}
}
