package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles the register reply. msg.obj carries the server's code as an Integer: >0 the new uid,
 * 0 failure, -1 user name taken, -2 e-mail taken; null for an unknown reply.
 */
class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.loadingDialog.dismiss();
		if (msg.getData().getBoolean("isError", false)) {
			Toast.makeText(activity, activity.getString(R.string.register_error), Toast.LENGTH_LONG).show();
			return;
		}
		int code = msg.obj == null ? 0 : (Integer) msg.obj;
		if (code > 0) {
			Toast.makeText(activity, activity.getString(R.string.register_success), Toast.LENGTH_LONG).show();
			// Back to the login screen.
			activity.finish();
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		} else if (code == -1) {
			Toast.makeText(activity, activity.getString(R.string.register_name_exists), Toast.LENGTH_LONG).show();
		} else if (code == -2) {
			Toast.makeText(activity, activity.getString(R.string.register_email_exists), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, activity.getString(R.string.register_failure), Toast.LENGTH_LONG).show();
		}
	}
}
