/*
 * Collects a product comment. With no network it hides the content and shows NetworkErrorDialog;
 * otherwise it binds the input and its error label and listens to text changes. submit shows the
 * error when the input is blank after trimming and otherwise closes the screen, and any edit hides
 * the error again.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.dorviria.async.NetworkUtils;
import com.dorviria.view.NetworkErrorDialog;

/**
 * 发表商品评论
 */
public class ProductCommentActivity extends Activity implements TextWatcher {
	private NetworkErrorDialog networkDialog;
	
	private LinearLayout contentLayout;
	
	private EditText commentInput;
	
	private TextView errorMessage;
	
	public void back(View v){
		finish();
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	public void submit(View v){
		// Whitespace-only text counts as empty, e.g. "  " shows the error.
		if (commentInput.getText() == null || "".equals(commentInput.getText().toString().trim())) {
			errorMessage.setVisibility(View.VISIBLE);
		} else {
			// A non-blank comment just finishes this activity; nothing else is done with the text
			// in this method.
			finish();
		}
	}
	
	/**
	 * Starts IndexActivity and closes this screen.
	 */
	public void backToHome(View v){
		Intent intent = new Intent(this, IndexActivity.class);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication)this.getApplication()).registerActivity(this);
		setContentView(R.layout.product_comment);

		// commentInput and errorMessage are only assigned on the online path, so submit and
		// afterTextChanged expect that path to have run.
		if(!NetworkUtils.isNetworkAvailable(this)){
			contentLayout = (LinearLayout)findViewById(R.id.product_comment_content);
			contentLayout.setVisibility(View.GONE);
			networkDialog = new NetworkErrorDialog(this, R.style.networkDialog);
			networkDialog.show();
		} else {
			commentInput = (EditText)findViewById(R.id.product_comment);
			commentInput.addTextChangedListener(this);
			
			errorMessage = (TextView)findViewById(R.id.product_comment_errorMessage);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat leaves with the slide-right animation, same as back(); false is
		// returned for all keys.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return false;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after each edit, clearing a shown empty-input error as soon as the user types.
		errorMessage.setVisibility(View.GONE);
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
}
