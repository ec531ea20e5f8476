/*
 * Collects free-text feedback and sends it off the UI thread. submit checks the text, then network
 * availability, then shows a non-cancelable progress dialog and starts a thread running
 * FeedbackEmailTask with the subject string and the typed body. The FeedbackHandler built in
 * onCreate and the progressDialog field are package-visible, so the same-package helpers that
 * receive this activity can reach them.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dorviria.async.NetworkUtils;
import com.analytics.agent.AnalyticsAgent;

public class AdviceAndFeedbackActivity extends Activity {
  EditText contentEdit;
  private ScrollView scrollView;
  Handler handler;
  
  ProgressDialog progressDialog;
  
  public void back(View view) {
    finish();
    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((MyApplication) getApplication()).registerActivity(this);
    setContentView(R.layout.advice_and_feedback);
    contentEdit = (EditText) findViewById(R.id.et_feedback_content);
    scrollView = (ScrollView) findViewById(R.id.sv_feedback);

    scrollView.setOnTouchListener(new AdviceTouchListener(this));

    this.handler = new FeedbackHandler(this);
  }
  
  

  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return false;
	}

  protected void onResume()
  {
    super.onResume();
    AnalyticsAgent.track(this);
  }

  protected void onStop() {
    super.onStop();
    AnalyticsAgent.track(this);
  }

  public void submit(View view) {
    // trim() makes whitespace-only input count as empty, so "   " shows the empty hint and nothing
    // is sent.
    if ((contentEdit.getText() == null) || (contentEdit.getText().toString() == null) || (contentEdit.getText().toString().trim().equals("")))
    {
      Toast.makeText(this, getResources().getString(R.string.advice_and_feedback_empty_hint), Toast.LENGTH_SHORT).show();

      return;
    }

    if (!NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, getResources().getString(R.string.network_unavailable_message), Toast.LENGTH_SHORT).show();
      return;
    }

    // setCancelable(false) stops the back key from dismissing the dialog while the send runs.
    this.progressDialog = new ProgressDialog(this);
    this.progressDialog.setMessage(getResources().getString(R.string.submit_loading));
    this.progressDialog.setCancelable(false);
    this.progressDialog.show();

    String subject = getResources().getString(R.string.advice_and_feedback_email_subject);
    String body = contentEdit.getText().toString();
    // The body is read once here, so edits made after the tap are not sent.
    new Thread(new FeedbackEmailTask(this, subject, body)).start();
  }
}
