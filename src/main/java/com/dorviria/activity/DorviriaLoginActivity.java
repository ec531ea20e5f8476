/*
 * Shows a login form with name and password fields, each paired with a clear button, and sends the
 * entered credentials with the application's session id through an ApiClient whose replies go to
 * the handler built in onCreate. A progress dialog that cannot be cancelled is shown before the
 * request is sent. Leaving by the on-screen back button or the back key either just closes the
 * screen or first reopens SettingActivity, depending on the isNotFromSetting extra. onDestroy
 * closes the database and cancels any request object that exists.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.analytics.sdk.AnalyticsAgent;
import com.dorviria.async.ApiClient;
import com.dorviria.async.NetworkUtils;
import com.dorviria.database.AppDataStore;

import java.util.HashMap;

/**
 * 登录
 */
public class DorviriaLoginActivity extends Activity {

	private ScrollView loginScrollView;
	EditText nameInput, passwordInput;
	Button clearNameButton, clearPasswordButton;
	/**
	 * Read from the "isNotFromSetting" intent extra in onCreate and defaults to false, so a plain
	 * launch returns to SettingActivity when the user leaves.
	 */
	boolean notFromSetting = false;

	private ApiClient loginRequest;
	private Handler loginHandler;
	Handler completeHandler;

	public static String sessionId = null;
	int userId;

	AppDataStore database = new AppDataStore(this);
	int replyCount = 0;
	ApiClient userRequest;
	ProgressDialog loginDialog;

	/**
	 * back
	 */
	public void back(View view) {
		// Same branching as onKeyDown, so the on-screen back button and the hardware back key
		// leave the screen the same way.
		if (notFromSetting) {
			finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
		} else {
			startActivity(new Intent(this, SettingActivity.class));
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
	}

	/**
	 * clear the login name input
	 */
	public void clearName(View view) {
		nameInput.setText("");
		// The clear button is hidden together with emptying the field, since there is nothing left
		// to clear.
		clearNameButton.setVisibility(View.GONE);
	}

	/**
	 * clear the login password input
	 */
	public void clearPassword(View view) {
		passwordInput.setText("");
		clearPasswordButton.setVisibility(View.GONE);
	}

	/**
	 * login
	 */
	public void login(View view) {
		String account = nameInput.getText().toString();
		String passwd = passwordInput.getText().toString();

		// If either field is empty the tap does nothing and no message is shown.
		if (account != null && !account.equals("") && passwd != null
				&& !passwd.equals("")) {
			// With no network only a long toast is shown; no dialog is opened and no request is
			// sent.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				Toast.makeText(this,
						getString(R.string.network_unavailable_message),
						Toast.LENGTH_LONG).show();
			} else {
				loginDialog = new ProgressDialog(this);
				loginDialog
						.setMessage(getResources().getString(R.string.login_loading));
				// Not cancelable, so the back key cannot dismiss the dialog while the request is
				// pending.
				loginDialog.setCancelable(false);
				loginDialog.show();

				HashMap parameters = new HashMap();
				// This is the session id that SplashActivity.initSession stores in MyApplication.
				parameters.put("sid", ((MyApplication) getApplication())
						.getSessionId());
				parameters.put("account", account);
				parameters.put("passwd", passwd);
				// The reply counter restarts at 0 for every tap.
				replyCount = 0;
				// Goes through the ApiClient built in onCreate around loginHandler; the dialog is
				// left showing here.
				loginRequest.login(parameters);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.soujiayilogin);
		notFromSetting = getIntent().getBooleanExtra("isNotFromSetting", false);
		clearNameButton = (Button) findViewById(R.id.login_clear_name);
		clearPasswordButton = (Button) findViewById(R.id.login_clear_password);
		nameInput = (EditText) findViewById(R.id.login_name);
		nameInput.addTextChangedListener(new LoginNameWatcher(this));
		passwordInput = (EditText) findViewById(R.id.login_password);
		passwordInput.addTextChangedListener(new LoginPasswordWatcher(this));
		loginScrollView = (ScrollView) findViewById(R.id.login_scrollview);
		loginScrollView.setOnTouchListener(new LoginTouchListener(this));
		loginHandler = new LoginResultHandler(this);
		completeHandler = new LoginCompleteHandler(this);
		// Built last because it needs loginHandler, which must already exist.
		loginRequest = new ApiClient(this, 1, loginHandler);
	}

	@Override
	protected void onDestroy() {
		// Both requests are cancelled only if their objects exist; userRequest may still be null.
		database.close();
		if (loginRequest != null) {
			loginRequest.cancel();
		}
		if (userRequest != null) {
			userRequest.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is acted on; auto-repeats from a held key are ignored, so
		// finish runs once per press.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (notFromSetting) {
				finish();
				overridePendingTransition(R.anim.push_down_in,
						R.anim.push_down_out);
			} else {
				startActivity(new Intent(this, SettingActivity.class));
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics agent is notified here and again in onStop.
		AnalyticsAgent.trackActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsAgent.trackActivity(this);
	}

	/**
	 * register
	 */
	public void register(View view) {
		// This screen is not finished, so going back from registration returns to the login form.
		startActivity(new Intent(this, RegisterActivity.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

}
