package com.dorviria.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.dorviria.activity.R;

/**
 * Tells that the network is unavailable. The settings button opens the system's network settings,
 * OK only closes the dialog.
 */
public class NetworkErrorDialog extends Dialog implements View.OnClickListener {

	public NetworkErrorDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_error_dialog);
		findViewById(R.id.network_error_settings).setOnClickListener(this);
		findViewById(R.id.network_error_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.network_error_settings) {
			getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
}
