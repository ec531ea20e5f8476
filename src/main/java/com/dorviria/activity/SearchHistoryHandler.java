/*
 * Replaces the owner's history items with the keys carried in the message bundle and refreshes the
 * adapter so the list redraws.
 */
package com.dorviria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorviria.config.CommonUtils;

class SearchHistoryHandler extends Handler {

	final TuanSearchActivity owner;

	SearchHistoryHandler(final TuanSearchActivity tuanSearchActivity) {
		owner = tuanSearchActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final Bundle data = msg.getData();
		// More than one key is required, so a bundle holding a single key leaves the current
		// history unchanged.
		if (data != null && data.getStringArrayList("keys").size() > 1) {
			owner.historyItems.removeAll(owner.historyItems);
			owner.historyItems.addAll(CommonUtils.toItemMaps(data
					.getStringArrayList("keys")));
			owner.historyAdapter.notifyDataSetChanged();
		}
	}
}
