/*
 * Confirm-button listener for clearing the browsing history: it closes the dialog and, when there
 * are entries, empties the adapter and the stored history and shows the empty view.
 */
package com.dorviria.activity;

import android.content.DialogInterface;
import android.view.View;

class SkimHistoryClearListener implements DialogInterface.OnClickListener {

	final SkimHistoryActivity activity;
	
	SkimHistoryClearListener(SkimHistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// With no entries, only the dialog closes.
		if(activity.historyItems.size() > 0){
			activity.historyAdapter.clear();
			activity.historyStore.clearSkimHistory();
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
