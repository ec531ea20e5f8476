/*
 * Drives the update dialogs of UpdateHostActivity from UpdateCallback events. A check that finds
 * an update shows a prompt: one button starts the download through UpdateNowListener and the other
 * only closes it. Progress events move the activity's progress dialog. The download result either
 * installs the APK or offers a retry with the same two buttons. The activity's progressDialog is
 * shared with UpdateNowListener, which creates and shows it.
 */
package com.dorviria.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorviria.model.Brand;

class IndexUpdateCallback implements UpdateCallback
{
	final UpdateHostActivity activity;
	IndexUpdateCallback(UpdateHostActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCancelled()
	{
		// Both dismiss and setProgress act only on a dialog that exists and is showing, so events
		// that come before the download dialog is made or after it closes are ignored.
		if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
			activity.progressDialog.dismiss();
	}
	
	@Override
	public void onProgress(int percent)
	{
		if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
			activity.progressDialog.setProgress(percent);
	}
	
	@Override
	public void onCheckResult(Boolean hasUpdate, Brand versionInfo)
	{
		if (hasUpdate==true)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.soft_update_title);
			// The message puts the name, then the description under the app-size label, then the
			// URL after the update-log label, each on its own line.
			builder.setMessage(activity.getString(R.string.newVersion) + versionInfo.getName() + "\n" + 
					activity.getString(R.string.appSize) + versionInfo.getDescription() + "\n" + 
					activity.getString(R.string.updateLog) + "\n" + 
					versionInfo.getUrl());

			builder.setPositiveButton(R.string.soft_update_now, new UpdateNowListener(this));
			builder.setNegativeButton(R.string.soft_update_later, new UpdateLaterListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		
	}
	
	@Override
	public void onDownloadResult(Boolean success, CharSequence message)
	{
		if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
			activity.progressDialog.dismiss();

		// On success the progress dialog is already closed and the updater installs the downloaded
		// APK; a failure falls through to the retry dialog.
		if (success==true)
		{
			activity.updater.installApk();
			return;
		}
		   final AlertDialog.Builder newVersionFailedDialog = new AlertDialog.Builder(activity);
		        newVersionFailedDialog.setTitle(R.string.soft_reupdate_title);
		        newVersionFailedDialog.setMessage(R.string.soft_update_failed_info);
		        // Retry uses UpdateNowListener too, so it builds a new progress dialog and starts
		        // the download again.
		        final DialogInterface.OnClickListener updateListener = new UpdateNowListener(this);

		        newVersionFailedDialog.setPositiveButton(R.string.soft_reupdate, updateListener);
		        final DialogInterface.OnClickListener remindListener = new UpdateLaterListener(this);
		        newVersionFailedDialog.setNegativeButton(R.string.soft_update_later,remindListener);
		        newVersionFailedDialog.create().show();		
	}

}
