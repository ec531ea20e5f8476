/*
 * Handles the result of sending feedback: the dialog is dismissed before either toast, and a
 * message without the isSuccess flag counts as a failure, because getBoolean defaults to false.
 */
package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Closes the sending dialog and tells whether the feedback mail went out ("isSuccess").
 */
class FeedbackHandler extends Handler {
	final AdviceAndFeedbackActivity activity;

	FeedbackHandler(AdviceAndFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		if (msg.getData().getBoolean("isSuccess")) {
			Toast.makeText(activity, R.string.advice_and_feedback_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.advice_and_feedback_failure, Toast.LENGTH_SHORT).show();
		}
	}
}
