/*
 * Returns the tapped entry of suggestItems through the owner's returnResult, but only when a
 * network connection is available. Otherwise it shows a disconnected toast and nothing is
 * returned.
 */
package com.dorviria.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorviria.async.NetworkUtils;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final TuanSearchActivity owner;

	SearchItemClickListener(final TuanSearchActivity tuanSearchActivity) {
		owner = tuanSearchActivity;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (!NetworkUtils.isNetworkAvailable(owner)) {
			Toast.makeText(owner, owner.getString(R.string.network_disconnect), Toast.LENGTH_SHORT)
					.show();
		} else {
			owner.returnResult(owner.suggestItems.get(position));
		}
	}
}
