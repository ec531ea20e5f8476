/*
 * Runs start-up work on a background thread: onCreate records the start time and launches
 * SplashInitTask with this activity, while SplashHandler is created with the activity. initSession
 * reuses or fetches the session id, keyed to a device fingerprint. syncUserData refreshes the
 * logged-in user, the goods favourites and the stored share accounts. uploadCrashLogs mails a
 * crash log from external storage and then deletes every log file. All three methods make blocking
 * network, database or file calls.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;

import com.analytics.sdk.AnalyticsAgent;
import com.dorviria.async.ApiClient;
import com.dorviria.async.MailSender;
import com.dorviria.config.DeviceInfoCollector;
import com.dorviria.config.Md5Util;
import com.dorviria.config.UserPrefs;
import com.dorviria.database.AppDataStore;
import com.dorviria.database.PreferenceStore;
import com.dorviria.account.UserAccount;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * splash
 */
public class SplashActivity extends Activity {
	/**
	 * minDuration is in milliseconds (3000 = 3 s); startTime holds a System.currentTimeMillis
	 * value.
	 */
	long startTime, endTime,minDuration=3000;
	int initMessage=1;
	
	private AppDataStore database=new AppDataStore(this);
	
	Handler handler=new SplashHandler(this);
	
	/**
	 * get current login user and sync user data
	 */
	public void syncUserData(){
		// With no current user, only the share-account check below runs.
		UserAccount user = database.getCurrentUser();
		List shareUsers;
		if (user != null) {
			HashMap params = new HashMap();
			params.put("sid", ((MyApplication) getApplication())
					.getSessionId());
			params.put("uid", String.valueOf(user.getUid()));
			ApiClient request = new ApiClient(this);
			// If the fetch returns null, the stored copy is saved instead, so "user_dorviria" is
			// written whenever a user exists.
			UserAccount newUser = request.fetchUser(params, true);
			if (newUser != null) {
				UserPrefs.saveUser(this, newUser, "user_dorviria");
			} else {
				UserPrefs.saveUser(this, user, "user_dorviria");
			}

			// The same map is reused, so the list request carries sid, uid and type=goods.
			params.put("type", "goods");
			List myGoods = request.fetchList(params, true);
			// Local favourites are replaced only when at least one item comes back; a null or
			// empty result leaves them untouched.
			if (myGoods != null && myGoods.size() > 0) {
				database.deleteFavoritesByType("goods");
				database.saveFavorites(myGoods, "goods");
			}
		}

		shareUsers = database.getShareList();
		// Type 1 uses the Sina expiry and type 2 the Tencent expiry; other types are skipped. Each
		// expiry is parsed as a long and compared with System.currentTimeMillis, so it must be
		// stored as a millisecond number. For example, an expiry of 5000 with the clock at 4000
		// keeps the account, while at 6000 it is deleted. deleteShare changes the database, not
		// the list already loaded, so the loop index is unaffected.
		for (int i = 0; i < shareUsers.size(); i++) {
			UserAccount shareUser = (UserAccount) shareUsers
					.get(i);
			if (shareUser.getType() == 1) {
				long sinaExpires = Long.parseLong(shareUser.getSinaExpires());
				if (sinaExpires > System.currentTimeMillis()) {
					UserPrefs.saveUser(this, shareUser, "user_sina");
				} else {
					database.deleteShare(shareUser.getType());
				}
			} else if (shareUser.getType() == 2) {
				long tencentExpires = Long.parseLong(shareUser
						.getTencentExpires());
				if (tencentExpires > System.currentTimeMillis()) {
					UserPrefs.saveUser(this, shareUser, "user_tencent");
				} else {
					database.deleteShare(shareUser.getType());
				}
			}
		}
	}
	
	/**
	 * init sid
	 */
	public void initSession() {
		PreferenceStore systemSetting = new PreferenceStore(this, "system",
				Context.MODE_PRIVATE);
		systemSetting.beginEdit();
		// The fingerprint is the MD5 of the collected device info, so a change in that info forces
		// a new session id.
		String systemId = Md5Util.md5(DeviceInfoCollector.collect(this).toString());
		String localSystemId = systemSetting.getString("systemid", "");
		String sessionId = systemSetting.getString("sessionid", "");
		// The cached id is reused only when the stored systemid matches the fingerprint and the
		// sessionid is non-empty. Otherwise a new id is requested and both values are saved.
		if (systemId.equals(localSystemId) && !"".equals(sessionId)) {
			((MyApplication) getApplication()).setSessionId(sessionId);
		} else {
			ApiClient request = new ApiClient(this);
			// Blocking network call, which is why this must run off the main thread.
			sessionId = request.requestSessionId();
			systemSetting.putString("systemid", systemId);
			systemSetting.putString("sessionid", sessionId);
			systemSetting.commit();
			systemSetting.discardEdit();
			((MyApplication) getApplication()).setSessionId(sessionId);
		}
	}
	
	/**
	 * upload crash info by email
	 */
	public void uploadCrashLogs() {
		// Nothing happens unless external storage is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File crashDirectory = new File(Environment
					.getExternalStorageDirectory(), "dorviria/crash");
			if (!crashDirectory.exists()) {
				// A newly made directory is empty, so the length check below then skips the
				// upload.
				crashDirectory.mkdirs();
			}
			File[] crashFiles = crashDirectory.listFiles();
			if (crashFiles != null && crashFiles.length > 0) {
				Arrays
						.sort(crashFiles, new FileModifiedComparator(this));
				BufferedReader reader = null;
				try {
					// Only crashFiles[0] after sorting is read and sent.
					reader = new BufferedReader(new FileReader(crashFiles[0]));
					StringBuffer data = new StringBuffer();
					String line;
					while ((line = reader.readLine()) != null) {
						// readLine strips line breaks, so the lines are joined with no separator.
						data.append(line);
					}
					reader.close();

					MailSender sender = new MailSender();
					sender.setServer("smtp.mailhost.example", "25");
					sender.setMessage("crash-sender@mailhost.example", getString(R.string.crash_mail_title),
							data.toString());
					sender.setRecipients(new String[] { "support@mailhost.example" });
					// The password is read from the "dorviria.smtp.password" system property when
					// sending.
					sender.send("smtp.mailhost.example",
							"crash-sender@mailhost.example", System.getProperty("dorviria.smtp.password"));
					// all crash logs are dropped once the newest one is mailed
					for (int i = 0; i < crashFiles.length; i++) {
						// Reached only if send returns without throwing; on any exception the
						// files stay and the stack trace is printed.
						crashFiles[i].delete();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					// The reader may already be closed above; closing a BufferedReader again has
					// no effect.
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication())
				.registerActivity(this);
		setContentView(R.layout.splash);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Recorded just before the init thread starts, so elapsed time can be measured from here.
		startTime=System.currentTimeMillis();
		new Thread(new SplashInitTask(this)).start();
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
