/*
 * Handles the later button of the update and retry dialogs by dismissing the dialog without
 * starting a download.
 */
package com.dorviria.activity;

import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener
{
	final IndexUpdateCallback parent;
	
	UpdateLaterListener(IndexUpdateCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
