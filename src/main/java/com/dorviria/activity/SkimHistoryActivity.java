/*
 * Lists the browsing history kept in AppDataStore and reloads it from the store on every onResume,
 * so the list is current each time the screen comes back. When the store has no entries, the list
 * is hidden and a no-record text is shown instead. Clearing the history goes through a
 * confirmation dialog whose two buttons are handled by separate listener classes. initViews wires
 * the adapter, the item click listener and a handler-backed ApiClient before any of them can be
 * used.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.sdk.AnalyticsAgent;
import com.dorviria.adapter.SkimHistoryAdapter;
import com.dorviria.async.ApiClient;
import com.dorviria.database.AppDataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史
 */
public class SkimHistoryActivity extends Activity {
	/**
	 * The adapter is given this same list object, so onResume changes it in place and calls
	 * notifyDataSetChanged instead of replacing it.
	 */
	List historyItems = new ArrayList();
	ListView listView;
	TextView emptyView;
	SkimHistoryAdapter historyAdapter;
	private Handler handler;
	ProgressDialog progressDialog;
	ApiClient historyRequest;

	AppDataStore historyStore = new AppDataStore(this);

	String userSid = "";

	/**
	 * Called from onCreate after setContentView, since every findViewById here needs the layout.
	 */
	public void initViews() {
		listView = (ListView) findViewById(R.id.lv_skim_history);
		historyAdapter = new SkimHistoryAdapter(this, historyItems);
		listView.setAdapter(historyAdapter);
		emptyView = (TextView) findViewById(R.id.tv_skim_history_no_record);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progress_loading_data));
		progressDialog.setCancelable(false);

		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// An alpha of 0.7 makes the dialog window 30 percent transparent; a dimAmount of 0.5
		// darkens what lies behind it by half.
		params.alpha = 0.7f;
		params.dimAmount = 0.5f;
		window.setAttributes(params);

		// Read once at setup; a session id set later in MyApplication is not picked up.
		userSid = ((MyApplication) getApplication()).getSessionId();
		listView.setOnItemClickListener(new SkimHistoryItemClickListener(this));
		handler = new SkimHistoryHandler(this);
		historyRequest = new ApiClient(this, 1, handler);
	}

	public void back(View view) {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.skim_history);
		initViews();
	}

	@Override
	protected void onDestroy() {
		historyStore.close();
		historyAdapter.clearImageCache();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return false;
	}

	@Override
	protected void onResume() {
		// Removing the list from itself empties it, so entries are not doubled when the screen
		// resumes again.
		historyItems.removeAll(historyItems);

		// The store is queried twice, once to test the size and once to fill the list.
		if (historyStore.getSkimHistory().size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);

			historyItems.addAll(historyStore.getSkimHistory());
			historyAdapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		// super.onResume runs after the list has been refilled.
		super.onResume();
		AnalyticsAgent.trackActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsAgent.trackActivity(this);
	}

	/**
	 * clear skim history
	 */
	public void removeHistory(View view) {
		// The history is only cleared if the confirm button's listener runs; the cancel button
		// just dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.clear_skim_history_title));
		builder.setMessage(getString(R.string.clear_skim_history_message));
		builder.setPositiveButton(getString(R.string.confirm),
				new SkimHistoryClearListener(this));
		builder.setNegativeButton(getString(R.string.cancel),
				new DialogDismissListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}
