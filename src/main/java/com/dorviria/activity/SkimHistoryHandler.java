/*
 * Receives the product fetched for a history entry and opens the matching screen: the parity
 * screen when more than one mall offers the product, otherwise the detail screen.
 */
package com.dorviria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorviria.model.Product;

class SkimHistoryHandler extends Handler {
	final SkimHistoryActivity activity;

	SkimHistoryHandler(SkimHistoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle extras = msg.getData();
		// The progress dialog is cancelled first, so it closes on both error and success.
		activity.progressDialog.cancel();
		if(extras.getBoolean("isError")){
			Toast.makeText(activity, activity.getString(R.string.load_data_failure), Toast.LENGTH_LONG).show();
			return;
		}
		Product product = (Product)extras.getSerializable("product");
		Intent intent = new Intent(activity, ProductDetailActivity.class );
		if(product.getCompare() != null && product.getCompare().getMallnum() > 1){/* compare card */
			intent.putExtra("isParity", true);
			intent = new Intent(activity, ProductParityActivity.class);
		} else {
			intent.putExtra("isParity", false);
		}
		// The product travels to the next screen as a Serializable extra.
		intent.putExtra("product", product);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
