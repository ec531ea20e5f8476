/*
 * Dialog button listener that only closes the dialog it belongs to and leaves the history screen
 * unchanged.
 */
package com.dorviria.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final SkimHistoryActivity activity;
	
	DialogDismissListener(SkimHistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();				
	}
}
