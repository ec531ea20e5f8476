package com.dorviria.activity;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A screen that checks for updates through IndexUpdateCallback: it holds the checker and the
 * download progress dialog the callback and its listeners use (home and settings).
 */
public class UpdateHostActivity extends Activity {
	UpdateChecker updater;
	ProgressDialog progressDialog;
}
