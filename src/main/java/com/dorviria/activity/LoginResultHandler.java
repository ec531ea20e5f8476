/*
 * Reacts to the login call's reply. On a positive user id it requests both the user record and the
 * user's goods through one ApiClient, whose replies go to completeHandler. On -1 or 0 it closes
 * the dialog and shows a locked-account or failure message.
 */
package com.dorviria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorviria.async.ApiClient;

import java.util.HashMap;

class LoginResultHandler extends Handler {
	final DorviriaLoginActivity activity;
	
	LoginResultHandler(DorviriaLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		/* handle connection callback */
		Bundle extras = msg.getData();
		boolean isError = extras.getBoolean("isError", false);
		if (isError) {
			activity.loginDialog.dismiss();
			Toast.makeText(activity, activity.getResources().getString(R.string.login_failure), Toast.LENGTH_LONG).show();
		} else {
			// msg.obj holds the user id as an Integer.
			int uid = (Integer) msg.obj;
			if(uid > 0) {
				// userId is kept so that an error reply in completeHandler can still save the
				// account under this id.
				activity.userId = uid;
				HashMap<String, String> params = new HashMap<String, String>();
				// sid comes from the application-wide session.
				params.put("sid", ((MyApplication)activity.getApplication()).getSessionId());
				params.put("uid", String.valueOf(uid));
				// The client is created once and reused on later logins.
				if (activity.userRequest == null) {
					activity.userRequest = new ApiClient(activity, 1, activity.completeHandler);
				}
				activity.userRequest.requestUser(params);
				//add get user goods
				// A copy: requestUser's thread may still be reading params.
				HashMap<String, String> goodsParams = new HashMap<String, String>(params);
				goodsParams.put("type", "goods");
				activity.userRequest.requestGoods(goodsParams);
				
			}
			else if(uid == -1) {
				activity.loginDialog.dismiss();
				Toast.makeText(activity, activity.getResources().getString(R.string.login_account_locked), Toast.LENGTH_LONG).show();
			}
			else if(uid == 0) {
				activity.loginDialog.dismiss();
				Toast.makeText(activity, activity.getResources().getString(R.string.login_failure), Toast.LENGTH_LONG).show();
			}
		}
	}
}
