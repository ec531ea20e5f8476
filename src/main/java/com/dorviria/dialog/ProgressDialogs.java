/*
 * Reuses the given progress dialog, or creates a spinner-style one when it is null, then sets its
 * message and returns it.
 */
package com.dorviria.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogs {	
	public static int maxRetries = 5;

	public static ProgressDialog show(Activity activity, ProgressDialog dialog, String message)
	{
		ProgressDialog progressDialog = dialog;
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		progressDialog.setMessage(message);
		// The dialog is shown only while the activity is not finishing, but it is returned either
		// way so the caller can pass it back next time.
		if (!activity.isFinishing())
			progressDialog.show();
		return progressDialog;
	}
}
