package com.dorviria.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Retries the download with a fresh horizontal progress dialog.
 */
class UpdateNowListener implements DialogInterface.OnClickListener
{
	final IndexUpdateCallback parent;
	
	UpdateNowListener(IndexUpdateCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// A new dialog is made on every retry, replacing any earlier one.
		parent.activity.progressDialog = new ProgressDialog(parent.activity);
		parent.activity.progressDialog.setMessage(parent.activity.getText(R.string.dialog_downloading_msg));
		parent.activity.progressDialog.setIndeterminate(false);
		// The bar's max of 100 matches the percent values given to onProgress.
		parent.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		parent.activity.progressDialog.setMax(100);
		parent.activity.progressDialog.setProgress(0);
		// Shown before startDownload() starts so onProgress finds it showing.
		parent.activity.progressDialog.show();
		parent.activity.updater.startDownload();
	}
}
