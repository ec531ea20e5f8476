package com.dorviria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorviria.async.NetworkUtils;

/**
 * On connectivity broadcasts, warns when offline and, while rows are still to come, turns the
 * footer into the reload text that reload() answers.
 */
class ConnectivityReceiver extends BroadcastReceiver {

	final ProductMainActivity activity;

	ConnectivityReceiver(ProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(activity, activity.getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
			if (activity.products.size() == 0 || activity.products.size() < activity.productTotal) {
				activity.loadMoreEndText.setVisibility(View.GONE);
				activity.loadingIndicator.setVisibility(View.GONE);
				activity.loadMoreReloadText.setVisibility(View.VISIBLE);
				activity.pendingReload = true;
			}
		}
	}
}
