/*
 * Shows one deal in detail. loadDetail picks jyh.detail or maisha.detail from the interface extra,
 * sets the title, and requests the item by the id extra or, when that extra is absent, by
 * UrlRouter.pendingId. showDetail then fills the views from the static currentDetail, renders its
 * desc and content HTML in two WebViews and scales the content to the screen. qukankan opens the
 * deal's link in AdActivity, and share offers five targets in a dialog.
 */
package com.dorviria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorviria.async.ApiClient;
import com.dorviria.config.UrlRouter;
import com.dorviria.data.UserProfile;

@SuppressLint("NewApi")
public class JyhDetailActivity extends Activity {
	private String token = "";
	private String apiMethod = "";
	/**
	 * True only when the request used UrlRouter.pendingId; back and onBackPressed then start
	 * IndexActivity before finishing.
	 */
	private boolean isDefaultId = false;

	@SuppressLint("HandlerLeak")
	public Handler handler = new JyhDetailHandler(this);
	/**
	 * Static and never assigned in this class. showDetail, qukankan and share all read it, so it
	 * must be set before any of them runs.
	 */
	static UserProfile currentDetail;

	private void loadDetail() {
		String interfaceName = getIntent().getStringExtra("interface");
		String theTitle = "";
		
		if (interfaceName.equalsIgnoreCase("jyh")) {
			apiMethod = "jyh.detail";
			theTitle = "聚优惠";
		} else {
			apiMethod = "maisha.detail";
			theTitle = "买啥";
		}
		
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(theTitle);
		
		token = ((MyApplication) getApplication()).getSessionId();

		ApiClient request = new ApiClient(this, 1, handler);

		if (getIntent().getStringExtra("id") != null) {
			request.requestDetail(apiMethod, token,
					getIntent().getStringExtra("id"));
		} else {
			request.requestDetail(apiMethod, token, UrlRouter.pendingId);
			isDefaultId = true;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void showDetail() {
		ProgressBar pb = (ProgressBar) findViewById(R.id.pb_jyh_detail);
		// The progress bar hides as the content shows.
		pb.setVisibility(View.GONE);

		ScrollView sv = (ScrollView) findViewById(R.id.sv_jyh_detail);
		sv.setVisibility(View.VISIBLE);

		TextView name = (TextView) findViewById(R.id.name);
		TextView time = (TextView) findViewById(R.id.time);
		TextView tvTitle = (TextView) findViewById(R.id.title);

		name.setText("["+currentDetail.getMallName()+"]");
		tvTitle.setText(currentDetail.getTitle());

		// startTime and endTime hold the start and end times in seconds as decimal strings. A
		// non-numeric value throws NumberFormatException.
		long startTime = Long.parseLong(currentDetail.getStartTime());
		long endTime = Long.parseLong(currentDetail.getEndTime());
		// formatDate turns the second counts into yyyy.MM.dd dates, so the line reads 活动时间：
		// start-end.
		time.setText("活动时间：" + JyhIndexActivity.formatDate(startTime) + "-" + JyhIndexActivity.formatDate(endTime));

		WebView descView = (WebView) findViewById(R.id.webDesc);
		// JavaScript is turned on only for the desc view; the content view below keeps its default
		// settings.
		descView.getSettings().setJavaScriptEnabled(true);
        descView.clearCache(true);
        // A null base URL loads the HTML string directly, with UTF-8 encoding.
        descView.loadDataWithBaseURL(null, currentDetail.getDesc(), "text/html", "utf-8", null);

        WebView webC = (WebView) findViewById(R.id.webC);
        String htmlText = currentDetail.getContent();

        // 1010 is the fallback width when the content HTML gives none that parses.
        int editorWidth = 1010;

        // 从HTML中读取width属性，用于计算初始缩放比例
        try {
        	// If width=" is absent, indexOf gives -1, so first is 6. The five characters from
        	// first are read up to the closing quote. For example, width="1010" reads 1010 and
        	// width="640"/ reads 640. Any failure, including null HTML, keeps the default.
        	int first = htmlText.indexOf("width=\"") + 7;
        	
        	String editorWidthStr = htmlText.substring(first, 5 + first);
        	
        	String editorWidthFinal = "";
        	
        	for(int i = 0; i < editorWidthStr.length(); i++) {
        		String ch = new StringBuilder(String.valueOf(editorWidthStr.charAt(i))).toString();
        		
        		if(!ch.equalsIgnoreCase("\"")) {
        			editorWidthFinal = new StringBuilder(String.valueOf(editorWidthFinal)).append(ch)
    					.toString();
        		} else {
        			break;
        		}
        	}
        	
        	// A read that holds non-digits, such as width="100%" giving 100%, fails to parse and
        	// leaves 1010.
        	editorWidth = Integer.parseInt(editorWidthFinal);
        }
        catch(Exception e) {
        	
        }
        
        int screenWidth = webC.getWidth();
        // The scale is the screen width as a percentage of the editor width, using integer
        // division. A 720 pixel view and width 1010 give 72000 / 1010 = 71.
        int editorWidthPer = 100 * screenWidth / editorWidth;
        
        webC.setInitialScale(editorWidthPer);

		webC.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
	}

	public void back(View view) {
		if (isDefaultId) {
			startActivity(new Intent(this, IndexActivity.class));
			finish();
		} else {
			// With a real id, back only closes this screen and returns to whatever opened it.
			finish();
		}
	}

	public void onBackPressed() {
		if (isDefaultId) {
			startActivity(new Intent(this, IndexActivity.class));
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.activity_jyh_detail);
		loadDetail();
	}
	
	public void qukankan(View view) {
		Intent i = new Intent(this, AdActivity.class);
		i.putExtra("title", currentDetail.getTitle());
		i.putExtra("link", currentDetail.getUrl());
		startActivity(i);
		overridePendingTransition(
				R.anim.push_up_in, R.anim.push_up_out);
	}
	
	public void share(View view) {
		// ShareDialogListener receives each choice by its position in this array, from share_sms
		// at 0 to share_weibo at 4, along with the email subject.
		String[] shareMethods = {
				getResources().getString(R.string.share_sms),
				getResources().getString(R.string.share_email),
				getResources().getString(R.string.share_weixin_friends),
				getResources().getString(R.string.share_weixin_friend_group),
				getResources().getString(R.string.share_weibo)
			}; 
		String emailSubject = getResources().getString(R.string.share_send_product_email_subject);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setTitle(getResources().getString(R.string.share_to)); 
		builder.setItems(shareMethods, new ShareDialogListener(this, emailSubject));
		
		builder.create().show();
	}
	
}
