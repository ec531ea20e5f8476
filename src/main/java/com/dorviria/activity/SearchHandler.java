package com.dorviria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorviria.config.CommonUtils;

/**
 * Shows the suggestions for the typed key. "keys" holds the key first, then the suggestions, so a
 * list of one leaves the key row as it is.
 */
class SearchHandler extends Handler {

	final SearchActivity owner;

	SearchHandler(final SearchActivity searchActivity) {
		owner = searchActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final Bundle items = msg.getData();
		if (items != null && items.getStringArrayList("keys").size() > 1) {
			owner.historyItems.removeAll(owner.historyItems);
			owner.historyItems.addAll(CommonUtils.toItemMaps(items
					.getStringArrayList("keys")));
			owner.historyAdapter.notifyDataSetChanged();
		}
	}
}
