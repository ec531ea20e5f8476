/*
 * Registration screen with email, name and password inputs. Each input gets a watcher built with
 * this activity. register submits only when all three valid flags are true and the network is up.
 * The flags start false and none of this class's methods set them; register only reads them. The
 * request reply goes through registerRequest to RegisterHandler. onDestroy closes the store and
 * cancels the request.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.dorviria.async.ApiClient;
import com.dorviria.async.NetworkUtils;
import com.dorviria.database.AppDataStore;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends Activity {
	/**
	 * Null until the first submit; register creates a new dialog on each attempt.
	 */
	ProgressDialog loadingDialog;
	EditText emailInput;
	EditText nameInput;
	EditText passwordInput;
	private Handler handler;	
	
	Button clearEmailButton;
	Button clearNameButton;
	Button clearPasswordButton;
	
	/**
	 * All three must be true before register sends anything.
	 */
	boolean emailValid = false;
	boolean nameValid = false;
	boolean passwordValid = false;
	
	int greenColor;
	int redColor;
	
	private ApiClient registerRequest;
	
	/**
	 * Built at field initialisation with this activity as context, and closed in onDestroy.
	 */
	AppDataStore store = new AppDataStore(this); 
	
	private ScrollView scrollView; 
	
	public void back(View button) {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	/**
	 * Each clear button empties its field and then hides itself.
	 */
	public void clearEmailAddress(View button){
		emailInput.setText("");
		clearEmailButton.setVisibility(View.GONE);
	}
	
	public void clearName(View button){
		nameInput.setText("");
		clearNameButton.setVisibility(View.GONE);
	}
	
	public void clearPassword(View button){
		passwordInput.setText("");
		clearPasswordButton.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication)getApplication()).registerActivity(this);
		setContentView(R.layout.register);
		
		// The two colours are resolved once here and kept as package fields.
		greenColor = getResources().getColor(R.color.green);
		redColor = getResources().getColor(R.color.red1);
		clearEmailButton = (Button)findViewById(R.id.register_clear_email_address);
		clearNameButton = (Button)findViewById(R.id.register_clear_name);
		clearPasswordButton = (Button)findViewById(R.id.register_clear_password);
		emailInput = (EditText)findViewById(R.id.register_email_address);
		/**
		 * 邮箱输入框的监听
		 */
		emailInput.addTextChangedListener(new RegisterEmailWatcher(this));
		nameInput = (EditText)findViewById(R.id.register_name);
		nameInput.addTextChangedListener(new RegisterNameWatcher(this));
		passwordInput = (EditText)findViewById(R.id.register_password);
		passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
		
		scrollView = (ScrollView)findViewById(R.id.register_scrollview);
    	scrollView.setOnTouchListener(new RegisterScrollTouchListener(this));
    	
		// The handler comes first because the ApiClient is constructed with it.
		handler = new RegisterHandler(this);
		registerRequest = new ApiClient(this, 1, handler);
	}
	
	@Override
	protected void onDestroy() {
		store.close();
		// Cancels any request still pending when the screen goes away.
		if(registerRequest != null) {
			registerRequest.cancel();	
		}
		super.onDestroy();		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press, not repeats, finishes with the slide-right transition. The method
		// returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {			
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return false;
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    AnalyticsAgent.trackActivity(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    AnalyticsAgent.trackActivity(this);
	}
	
	/**
	 * If any flag is false, nothing happens and no message is shown. Otherwise it checks the
	 * network, shows a non-cancellable dialog and sends the fields untrimmed, as typed, along with
	 * the application's session id.
	 */
	public void register(View button){
		if(emailValid && nameValid && passwordValid){
			if(!NetworkUtils.isNetworkAvailable(this)) {
				Toast.makeText(this, this.getString(R.string.network_unavailable_message), Toast.LENGTH_LONG).show();
			} else {
				// A new dialog is made per attempt and cannot be cancelled, so back cannot dismiss
				// it while the request runs.
				loadingDialog = new ProgressDialog(this);
				loadingDialog.setMessage(getResources().getString(R.string.register_loading));
				//设置不允许返回键关闭
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				
				Map params = new HashMap();
				MyApplication app = (MyApplication)getApplication();	
				String sessionId = app.getSessionId();	
				
				params.put("sid", sessionId);
				params.put("email", emailInput.getText().toString());
				params.put("username", nameInput.getText().toString());
				params.put("passwd", passwordInput.getText().toString());
				registerRequest.register(params);		
			}
		} 			
	}
}
