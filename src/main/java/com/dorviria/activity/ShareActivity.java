/*
 * Posts share text to weibo services. The text and picture arrive as intent extras. send() needs a
 * stored Sina account and otherwise starts the Sina sign-in through WeiboManager. A send resets
 * the round's counters and flags and shows a non-cancellable progress dialog. It then hands the
 * same handler to WeiboManager and, when a Tencent account is stored, to TencentShare, so their
 * replies land in ShareHandler, which is built over this activity.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorviria.account.UserAccount;
import com.dorviria.config.UserPrefs;
import com.dorviria.database.AppDataStore;
import com.dorviria.share.TencentShare;
import com.dorviria.share.WeiboManager;

/**
 * 分享到微博: sends the text (extra "shareContent") with the picture (extra "imageUrl") to Sina and, when a
 * Tencent account is stored, to Tencent. ShareHandler gathers the replies.
 */
public class ShareActivity extends Activity {

	/**
	 * Package-visible so ShareHandler, constructed with this activity, can see the state of the
	 * current send round; send() resets these before sending.
	 */
	int replyCount;
	int pendingCount;
	boolean sinaDone, tencentDone;
	boolean sinaSending, tencentSending;
	/**
	 * Set from the "isNotFromSetting" extra, which the share dialogs pass as true; back() then
	 * slides down, matching the slide-up they open with.
	 */
	boolean fromOtherPage = false;
	ProgressDialog progressDialog;
	ImageView sinaCheckIcon;
	AppDataStore accountHelper = new AppDataStore(this);

	private EditText contentEdit;
	private String imageUrl;
	private Handler handler;
	private WeiboManager weiboManager;

	public void back(View view) {
		finish();
		if (fromOtherPage) {
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
		} else {
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	/**
	 * Sina sign-in (the check icon); ShareHandler ticks the icon and stores the account.
	 */
	public void loginSina(View view) {
		if (UserPrefs.loadUser(this, "user_sina") == null) {
			weiboManager.login();
		}
	}

	/**
	 * send: without a stored Sina account, signs in first; the next tap sends.
	 */
	public void send(View view) {
		UserAccount sina = UserPrefs.loadUser(this, "user_sina");
		if (sina == null) {
			weiboManager.login();
			return;
		}
		UserAccount tencent = UserPrefs.loadUser(this, "user_tencent");
		String content = contentEdit.getText().toString();

		// The replies of this round are counted from 0 (sign-in replies count too).
		replyCount = 0;
		sinaDone = false;
		tencentDone = false;
		sinaSending = true;
		tencentSending = tencent != null;
		// One reply is awaited from Sina, and a second only when a Tencent account is stored, so
		// with both accounts this is 2.
		pendingCount = tencentSending ? 2 : 1;

		// Not cancellable, so the user waits for the replies; it sits in a package-visible field
		// where ShareHandler can reach it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.share_sending));
		progressDialog.setCancelable(false);
		progressDialog.show();

		// Sina gets the token and expiry of the stored account, and both services receive the same
		// text and picture URL.
		weiboManager.sendStatus(content, new com.c.a.a.Oauth2AccessToken(sina.getSinaToken(), sina.getSinaExpiresIn()), imageUrl);
		if (tencentSending) {
			new TencentShare(tencentAuth(tencent), handler).shareContent(content, imageUrl);
		}
	}

	/**
	 * The Tencent OAuth credentials from the stored account.
	 */
	private com.tencent.weibo.f.OAuthV2 tencentAuth(UserAccount tencent) {
		// Each field is copied from the stored account into a fresh object, so every send uses the
		// credentials stored at that moment.
		com.tencent.weibo.f.OAuthV2 auth = new com.tencent.weibo.f.OAuthV2();
		auth.accessToken = tencent.getTencentToken();
		auth.expiresIn = tencent.getTencentExpiresIn();
		auth.clientId = tencent.getTencentClientId();
		auth.clientIp = tencent.getTencentClientIp();
		auth.clientSecret = tencent.getTencentClientSecret();
		auth.oauthVersion = tencent.getTencentOauthVersion();
		auth.openid = tencent.getTencentOpenid();
		auth.openkey = tencent.getTencentOpenkey();
		auth.redirectUri = tencent.getTencentRedirectUri();
		auth.scope = tencent.getTencentScope();
		return auth;
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.share);
		fromOtherPage = getIntent().getBooleanExtra("isNotFromSetting", false);
		imageUrl = getIntent().getStringExtra("imageUrl");
		contentEdit = (EditText) findViewById(R.id.share_content);
		contentEdit.setText(getIntent().getStringExtra("shareContent"));
		sinaCheckIcon = (ImageView) findViewById(R.id.share_sina_check);
		if (UserPrefs.loadUser(this, "user_sina") != null) {
			sinaCheckIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_chk_sina_selected));
		}
		// The handler is built before WeiboManager, which takes it, and both must exist before
		// loginSina or send can run.
		handler = new ShareHandler(this);
		weiboManager = new WeiboManager(this, handler);
	}

	@Override
	protected void onDestroy() {
		// Closes the store created with the activity before the activity goes away.
		accountHelper.close();
		super.onDestroy();
	}
}
