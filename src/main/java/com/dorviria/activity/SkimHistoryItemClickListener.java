/*
 * Clicking a history entry of type 1 fetches its product detail by goods id and session id when a
 * network is available; entries of any other type ignore the click.
 */
package com.dorviria.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorviria.model.SkimHistory;
import com.dorviria.async.NetworkUtils;

import java.util.HashMap;

class SkimHistoryItemClickListener implements AdapterView.OnItemClickListener {

	final SkimHistoryActivity activity;
	
	SkimHistoryItemClickListener(SkimHistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SkimHistory item = (SkimHistory) activity.historyItems.get(position);
		if(item.getType() == 1){
			// Without a network, only a toast shows and no request starts.
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				Toast.makeText(activity, activity.getString(R.string.network_unavailable_message), Toast.LENGTH_LONG).show();
			} else {
				// The progress dialog is shown before the fetch starts.
				activity.progressDialog.show();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("goodsid", ((SkimHistory) activity.historyItems.get(position)).getGoodsid());
				params.put("sid", activity.userSid);
				activity.historyRequest.fetchDetail(params);
			}
		}		
	}
}
