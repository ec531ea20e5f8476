/*
 * Drives the account, settings, sharing, feedback and info screens end to end under Robolectric:
 * login, registration, the user centre, the settings entries, weibo sharing, mailed feedback, the
 * good-apps list and the static info pages. Each test launches a screen through the AppHarness
 * helpers, then clicks views or calls the screens' handlers directly with a null view. It checks
 * the results in toasts, started intents and services, the "user_dorviria" preferences, the
 * AppDataStore and, through ApiClient, the server's own records. Failure paths come from clearing
 * the shadow ConnectivityManager's active network or from pointing the "dorviria.api" or
 * "dorviria.smtp.port" property at port 9, restored in a finally block. Replies that arrive
 * asynchronously are polled with waitFor rather than asserted at once.
 */
package com.dorviria.activity;

import static com.dorviria.AppHarness.followTo;
import static com.dorviria.AppHarness.launch;
import static com.dorviria.AppHarness.nextStarted;
import static com.dorviria.AppHarness.screenText;
import static com.dorviria.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.AppHarness;
import com.dorviria.account.UserAccount;
import com.dorviria.async.ApiClient;
import com.dorviria.config.UserPrefs;
import com.dorviria.database.AppDataStore;
import com.dorviria.push.PushService;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

	/**
	 * The Robolectric application, fetched anew for each test; tests cast it to MyApplication to
	 * set or read the session id that ApiClient calls carry.
	 */
	private Context app;

	/**
	 * Tests that start from the launcher get their session through SplashActivity; the others call
	 * session() themselves before any server request.
	 */
	@Before
	public void setUp() {
		AppHarness.servers();
		app = RuntimeEnvironment.getApplication();
	}

	/** The launcher, then home's settings button. */
	private SettingActivity settingsFromHome() {
		// Started the way a launcher would start the app, with ACTION_MAIN and CATEGORY_LAUNCHER,
		// so the splash runs its normal path on to the home screen.
		launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		IndexActivity home = followTo(IndexActivity.class);
		// Drops every service start recorded so far by the splash and home, so nothing they
		// started is left in the shadow application's list when later checks read it.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		home.findViewById(R.id.settings).performClick();
		return followTo(SettingActivity.class);
	}

	/** A session from the server, as the splash takes it. */
	private void session() {
		((MyApplication) app).setSessionId(new ApiClient(app).requestSessionId());
	}

	/**
	 * setText fires the field's text watchers just as typing does, which the clear-button and
	 * red/green colour checks below depend on.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * The "isNotFromSetting" extra chooses where a successful login goes: with false it leads on
	 * to UserCenterActivity, with true the screen just finishes and starts nothing, as the second
	 * test checks.
	 */
	private DorviriaLoginActivity loginScreen(boolean fromOtherPage) {
		return launch(DorviriaLoginActivity.class,
				new Intent(app, DorviriaLoginActivity.class).putExtra("isNotFromSetting", fromOtherPage));
	}

	/**
	 * Fills both fields and then calls the login handler directly, so no button lookup or click is
	 * needed.
	 */
	private void login(DorviriaLoginActivity login, String name, String password) {
		type(login, R.id.login_name, name);
		type(login, R.id.login_password, password);
		login.login(null);
	}

	/**
	 * Only the latest toast is compared, so an earlier one cannot match; where the same text is
	 * expected twice, the test calls ShadowToast.reset() first so an old matching toast cannot end
	 * waitFor early.
	 */
	private static boolean toastIs(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Null means no dialog has been shown at all, which the tests use to prove that nothing was
	 * sent; after a request, a dialog that is present but not showing means it was closed again.
	 */
	private static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** U1, U5: settings' account entry opens login; alice logs in and lands in the user centre with her data. */
	@Test
	public void loginFromSettingsOpensTheUserCentre() {
		SettingActivity settings = settingsFromHome();
		// While nobody is logged in, the account entry opens the login screen and finishes the
		// settings screen.
		settings.findViewById(R.id.tv_setting_account).performClick();
		DorviriaLoginActivity login = followTo(DorviriaLoginActivity.class);
		assertTrue(settings.isFinishing());

		type(login, R.id.login_name, "alice");
		// The name's clear button shows as soon as the field holds text.
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_clear_name).getVisibility());
		type(login, R.id.login_password, "alice123");
		login.login(null);
		UserCenterActivity centre = followTo(UserCenterActivity.class);
		assertTrue(login.isFinishing());

		String text = screenText(centre);
		// The user centre shows alice's username, nickname and email one after another.
		assertTrue(text, text.contains("alice\n小爱\nalice@example.com"));
		AppDataStore db = new AppDataStore(app);
		// Logging in stores the user as the database's current user with uid 15, but the password
		// is kept neither there nor as any value in the "user_dorviria" preferences; the profile's
		// city and the server's favourites (goods 1028) are copied locally too.
		assertEquals(15, db.getCurrentUser().getUid());
		assertNull(db.getCurrentUser().getPassword());
		assertFalse(app.getSharedPreferences("user_dorviria", 0).getAll().containsValue("alice123"));
		assertEquals("上海", UserPrefs.loadUser(app, "user_dorviria").getCityName());
		assertTrue(db.getFavoriteIds("goods").contains("1028"));

		// Logged in, the account entry opens the user centre.
		SettingActivity again = launch(SettingActivity.class, new Intent());
		again.account(null);
		assertEquals(UserCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** U1 rules: empty fields send nothing; offline, a wrong password, a locked account and no reply are told. */
	@Test
	public void loginOutcomesAreTold() {
		// The splash is not run in this test, so the session id is requested directly.
		session();
		DorviriaLoginActivity login = loginScreen(false);
		// An empty password is stopped before any request, so not even a dialog appears.
		login(login, "alice", "");
		assertNull(latestDialog());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is saved so it can be put back; with none active, the offline toast
		// is asserted at once, without waitFor, because that check comes before any request.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		login(login, "alice", "alice123");
		assertTrue(toastIs(app.getString(R.string.network_unavailable_message)));
		shadowOf(cm).setActiveNetworkInfo(online);

		// A wrong password gives the failure toast and the dialog is closed again.
		login(login, "alice", "wrong");
		assertTrue(waitFor(() -> toastIs(app.getString(R.string.login_failure))));
		assertFalse(latestDialog().isShowing());
		// carol's account is locked, which gets its own message rather than the plain failure.
		login(login, "carol", "carol789");
		assertTrue(waitFor(() -> toastIs(app.getString(R.string.login_account_locked))));

		// The server does not answer (nothing listens on the port).
		String api = System.getProperty("dorviria.api");
		System.setProperty("dorviria.api", "http://127.0.0.1:9/api");
		try {
			// The previous failure toast has the same text, so it is cleared first or the wait
			// would end before this attempt gets an answer.
			ShadowToast.reset();
			login(login, "alice", "alice123");
			assertTrue(waitFor(() -> toastIs(app.getString(R.string.login_failure))));
			assertFalse(latestDialog().isShowing());
		} finally {
			System.setProperty("dorviria.api", api);
		}
		// None of the failed attempts left a saved user behind.
		assertNull(UserPrefs.loadUser(app, "user_dorviria"));

		// Opened from another page (a product's favourite), login returns there.
		DorviriaLoginActivity fromProduct = loginScreen(true);
		// Opened with isNotFromSetting true, a successful login finishes the screen, shows the
		// success toast, saves bob and starts no other screen.
		login(fromProduct, "bob", "bob456");
		assertTrue(waitFor(() -> fromProduct.isFinishing()));
		assertTrue(toastIs(app.getString(R.string.login_success)));
		assertEquals("bob", UserPrefs.loadUser(app, "user_dorviria").getUsername());
		assertNull(nextStarted());
	}

	/** U2: login's register button; the fields are checked as typed; a new account is registered, a taken one told. */
	@Test
	public void registerChecksTheFieldsAndTellsTheResult() {
		// A session is taken directly, as the splash would take it, since this test starts at the
		// login screen.
		session();
		DorviriaLoginActivity login = loginScreen(false);
		login.register(null);
		RegisterActivity register = followTo(RegisterActivity.class);
		EditText email = (EditText) register.findViewById(R.id.register_email_address);
		// Field text turns red while a value fails its check and green once it passes; both
		// colours are read from resources so the test follows any change to them.
		int red = app.getResources().getColor(R.color.red1);
		int green = app.getResources().getColor(R.color.green);

		// Neither "dave@" nor "1dave" passes its check, so both fields show red and sending the
		// form is refused.
		type(register, R.id.register_email_address, "dave@");
		type(register, R.id.register_name, "1dave");
		type(register, R.id.register_password, "secret");
		assertEquals(red, email.getCurrentTextColor());
		assertEquals(red, ((EditText) register.findViewById(R.id.register_name)).getCurrentTextColor());
		assertEquals(View.VISIBLE, register.findViewById(R.id.register_clear_name).getVisibility());
		register.register(null);
		assertNull("an invalid form is not sent", latestDialog());

		// Clearing the name empties the field and hides its clear button again.
		register.clearName(null);
		assertEquals(View.GONE, register.findViewById(R.id.register_clear_name).getVisibility());
		type(register, R.id.register_email_address, "dave@example.com");
		// The name "alice" is taken, so the name-exists message is given; the next attempt keeps a
		// free name but uses bob's email to reach the email-exists message.
		type(register, R.id.register_name, "alice");
		assertEquals(green, email.getCurrentTextColor());
		register.register(null);
		assertTrue(waitFor(() -> toastIs(app.getString(R.string.register_name_exists))));
		type(register, R.id.register_email_address, "bob@example.com");
		type(register, R.id.register_name, "dave_01");
		register.register(null);
		assertTrue(waitFor(() -> toastIs(app.getString(R.string.register_email_exists))));

		// A free email is put back before the server is made unreachable, so only the failed
		// connection can cause the register_error message.
		type(register, R.id.register_email_address, "dave@example.com");
		String api = System.getProperty("dorviria.api");
		System.setProperty("dorviria.api", "http://127.0.0.1:9/api");
		try {
			register.register(null);
			assertTrue(waitFor(() -> toastIs(app.getString(R.string.register_error))));
		} finally {
			System.setProperty("dorviria.api", api);
		}
		// With the server reachable again the same form succeeds and the register screen finishes.
		register.register(null);
		assertTrue(waitFor(() -> toastIs(app.getString(R.string.register_success))));
		assertTrue(register.isFinishing());
		// The new account logs in.
		login(login, "dave_01", "secret");
		followTo(UserCenterActivity.class);
		assertEquals("dave@example.com", UserPrefs.loadUser(app, "user_dorviria").getEmail());
	}

	/** U3, U4: bob's user centre uploads a gallery picture, edits the profile with a city from the server, logs out. */
	@Test
	public void userCentreChangesTheAvatarEditsTheProfileAndLogsOut() throws Exception {
		session();
		login(loginScreen(false), "bob", "bob456");
		UserCenterActivity centre = followTo(UserCenterActivity.class);
		AppDataStore db = new AppDataStore(app);

		// Item 0 of the avatar dialog is the gallery, whose pick intent comes back below carrying
		// a content URI.
		centre.changeAvatar(null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent gallery = shadowOf(centre).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// The picked URI is given a byte stream through the shadow content resolver, so the app
		// can read the picture as it would from the media store.
		shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(
				java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data/placeholder.png"))));
		shadowOf(centre).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
		assertTrue(waitFor(() -> toastIs(app.getString(R.string.avatar_update_success))));
		String avatar = UserPrefs.loadUser(app, "user_dorviria").getAvatarUrl();
		// Uploaded avatars are named after the user's uid, here bob's 16, and the new URL is saved
		// both in the preferences and in the database.
		assertTrue(avatar, avatar.startsWith(AppHarness.servers().baseUrl() + "/img/avatar/16_"));
		assertEquals(avatar, db.getCurrentUser().getAvatarUrl());
		// The camera writes its picture where the app asked (external storage dorviria/faceImage.jpg).
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		centre.changeAvatar(null);
		// Item 1 is the camera; the test writes the picture itself to the file named in the
		// intent's EXTRA_OUTPUT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(centre).getNextStartedActivityForResult().intent;
		java.io.File photo = new java.io.File(((Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
		// The parent folder may not exist yet, and Files.copy would fail without it.
		photo.getParentFile().mkdirs();
		java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/data/placeholder.png"), photo.toPath());
		ShadowToast.reset();
		// The camera result has no data intent, since the picture is already in the file.
		shadowOf(centre).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(waitFor(() -> toastIs(app.getString(R.string.avatar_update_success))));
		// The second upload gets a new URL, different from the gallery one.
		assertFalse(avatar.equals(UserPrefs.loadUser(app, "user_dorviria").getAvatarUrl()));

		centre.editProfile(null);
		EditProfileActivity edit = followTo(EditProfileActivity.class);
		// The edit screen opens filled in with bob's current nickname and gender.
		assertEquals("阿博", edit.nameEdit.getText().toString());
		assertEquals(app.getString(R.string.male), edit.genderView.getText().toString());
		edit.nameEdit.setText("博哥");
		edit.genderView.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		edit.birthdayView.performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so (1986, 2, 5) is 5 March 1986, saved below as
		// "19860305".
		date.updateDate(1986, 2, 5);
		date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		AppHarness.idleFor(50);
		edit.cityView.performClick();
		// The city screen is launched by hand with the intent the edit screen asked for, and its
		// result is passed back with receiveResult.
		Intent pickCity = shadowOf(edit).getNextStartedActivityForResult().intent;
		CityListActivity cities = launch(CityListActivity.class, pickCity);
		ListView list = (ListView) cities.findViewById(R.id.lv_city);
		// The list is filled asynchronously from the server, so the test waits until all six
		// cities are there before clicking row 3, 深圳.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6));
		shadowOf(list).performItemClick(3);
		assertTrue(cities.isFinishing());
		shadowOf(edit).receiveResult(pickCity, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals("深圳", edit.cityView.getText().toString());

		edit.save(null);
		assertTrue(waitFor(() -> toastIs(app.getString(R.string.profile_update_success))));
		UserAccount saved = UserPrefs.loadUser(app, "user_dorviria");
		// Gender item 0 saves gender "0"; 深圳's city id is 440300.
		assertEquals("博哥 0 440300 深圳 19860305", saved.getNickname() + " " + saved.getGender() + " "
				+ saved.getCityId() + " " + saved.getCityName() + " " + saved.getBirthday());
		assertEquals("博哥", db.getCurrentUser().getNickname());
		// The profile is read back from the server with the same session and bob's uid, to prove
		// the change was sent and not only stored locally.
		Map<String, String> who = new HashMap<String, String>();
		who.put("sid", ((MyApplication) app).getSessionId());
		who.put("uid", "16");
		UserAccount onServer = new ApiClient(app).fetchUser(who, true);
		assertEquals("博哥 0 深圳 19860305", onServer.getNickname() + " " + onServer.getGender() + " "
				+ onServer.getCityName() + " " + onServer.getBirthday());
		// Only the nickname changed: the saved city is sent back, not an empty one.
		centre.editProfile(null);
		EditProfileActivity nameOnly = followTo(EditProfileActivity.class);
		nameOnly.nameEdit.setText("阿博");
		ShadowToast.reset();
		nameOnly.save(null);
		assertTrue(waitFor(() -> toastIs(app.getString(R.string.profile_update_success))));
		onServer = new ApiClient(app).fetchUser(who, true);
		assertEquals("阿博 深圳", onServer.getNickname() + " " + onServer.getCityName());

		// Logging out starts the settings screen and removes the user from both the preferences
		// and the database.
		centre.logout(null);
		assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertNull(UserPrefs.loadUser(app, "user_dorviria"));
		assertNull(db.getCurrentUser());
		// The server's session is logged out: the same session may log in afresh (no HASLOGIN).
		Map<String, String> again = new HashMap<String, String>();
		again.put("sid", ((MyApplication) app).getSessionId());
		again.put("account", "bob");
		again.put("passwd", "bob456");
		// waitFor keeps retrying the login, so the check passes once the server has taken the
		// logout; it answers bob's uid, 16.
		assertTrue(waitFor(() -> new ApiClient(app).login(again, true) == 16));
	}

	/** U5: each settings entry opens its screen; push switches the service; both image caches are cleared. */
	@Test
	public void settingsOpenTheirScreensSwitchPushAndClearTheCache() throws Exception {
		SettingActivity settings = launch(SettingActivity.class, new Intent(app, SettingActivity.class));
		// ids and screens are parallel arrays: clicking ids[i] must start screens[i], so both must
		// keep the same order and length.
		int[] ids = { R.id.tv_setting_favorite, R.id.tv_setting_history, R.id.tv_setting_share_setting,
				R.id.tv_setting_feedback, R.id.tv_setting_guide, R.id.tv_setting_about, R.id.tv_setting_contact,
				R.id.tv_setting_statement, R.id.tv_setting_good_app };
		Class[] screens = { MyFavoriteActivity.class, SkimHistoryActivity.class, ShareSettingActivity.class,
				AdviceAndFeedbackActivity.class, GuideActivity.class, AboutUsActivity.class, ContactUsActivity.class,
				StatementActivity.class, GoodAppActivity.class };
		for (int i = 0; i < ids.length; i++) {
			settings.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}

		android.widget.CheckBox push = (android.widget.CheckBox) settings.findViewById(R.id.cb_setting_push);
		assertTrue(push.isChecked());
		push.performClick();
		// The default given to getBoolean is the opposite of the value expected, so a key that was
		// never written fails the check.
		assertFalse(app.getSharedPreferences("system", 0).getBoolean("push", true));
		assertEquals(PushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		push.performClick();
		assertTrue(app.getSharedPreferences("system", 0).getBoolean("push", false));
		assertEquals(PushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		// Both caches live on external storage, so it must read as mounted before the files are
		// made.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		java.io.File cached = new com.dorviria.config.DiskCache(app).fileForKey("http://img/1.jpg");
		java.nio.file.Files.write(cached.toPath(), new byte[2048]);
		java.io.File icon = new com.dorviria.image.FileCache(app).getFile("http://img/app1.png");
		java.nio.file.Files.write(icon.toPath(), new byte[16]);
		settings.findViewById(R.id.tv_setting_clear_cache).performClick();
		// "2.00K" is 2048 / 1024: the 16-byte icon is not part of the figure, yet both files are
		// deleted.
		assertEquals(app.getString(R.string.setting_cache_cleared, "2.00K"), ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());
		assertFalse(icon.exists());
	}

	/** U6: a share from a deal's dialog signs in to Sina first, then posts to Sina and Tencent; a failed one is told. */
	@Test
	public void weiboShareSignsInThenPostsAndTellsAFailure() {
		Intent share = new Intent(app, ShareActivity.class).putExtra("isNotFromSetting", true)
				.putExtra("shareContent", "好物推荐 http://m.app.example/ms/601")
				.putExtra("imageUrl", AppHarness.servers().baseUrl() + "/img/ms/601.jpg");
		ShareActivity first = launch(ShareActivity.class, share);
		assertTrue(screenText(first).contains("好物推荐 http://m.app.example/ms/601"));
		// With no Sina account yet, the first send signs in to Sina rather than posting: the Sina
		// check shows selected, one share account is stored and the screen stays open.
		first.send(null);
		AppHarness.idleFor(50);
		assertEquals(R.drawable.ic_chk_sina_selected,
				shadowOf(((android.widget.ImageView) first.findViewById(R.id.share_sina_check)).getDrawable()).getCreatedFromResId());
		assertEquals(1, new AppDataStore(app).getShareList().size());
		assertFalse(first.isFinishing());

		// A saved Tencent account of type 2 with a token makes the second send post to both
		// services; that send finishes the screen with the success toast.
		UserAccount tencent = new UserAccount();
		tencent.setType(2);
		tencent.setTencentToken("tencent-token");
		UserPrefs.saveUser(app, tencent, "user_tencent");
		first.send(null);
		assertTrue(waitFor(() -> first.isFinishing()));
		assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());

		// A Sina token that has run out: Tencent posts, Sina's failure is told and the screen stays.
		UserAccount sina = UserPrefs.loadUser(app, "user_sina");
		// An expires_in of "0" sets the expiry to the current second, and a token is valid only
		// while its expiry is later than now, so this one counts as expired.
		sina.setSinaExpiresIn("0");
		UserPrefs.saveUser(app, sina, "user_sina");
		ShareActivity second = launch(ShareActivity.class, share);
		second.send(null);
		assertTrue(waitFor(() -> toastIs(app.getString(R.string.share_to_sina_failure))));
		assertFalse(second.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** U7: share settings bind a Sina account and unbind it. */
	@Test
	public void shareSettingsBindAndUnbindSina() {
		ShareSettingActivity screen = launch(ShareSettingActivity.class, new Intent(app, ShareSettingActivity.class));
		View bound = screen.findViewById(R.id.share_setting_sina_bind);
		// The bound marker is hidden until an account is bound.
		assertEquals(View.GONE, bound.getVisibility());
		screen.bindSina(null);
		AppHarness.idleFor(50);
		assertEquals(View.VISIBLE, bound.getVisibility());
		assertNotNull(UserPrefs.loadUser(app, "user_sina"));
		assertEquals(1, new AppDataStore(app).getShareList().size());

		// Unbinding shows the unbind view and removes both the saved Sina user and its share
		// entry.
		screen.unbindSina(null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.share_setting_sina_unbind).getVisibility());
		assertNull(UserPrefs.loadUser(app, "user_sina"));
		assertEquals(0, new AppDataStore(app).getShareList().size());
	}

	/** U8: feedback is mailed over SMTP; empty text, no network and no mail server are told. */
	@Test
	public void feedbackIsMailed() throws Exception {
		// Emptying every mailbox first means the single message checked below can only come from
		// this test.
		AppHarness.mail().purgeEmailFromAllMailboxes();
		AdviceAndFeedbackActivity feedback = launch(AdviceAndFeedbackActivity.class, new Intent(app, AdviceAndFeedbackActivity.class));
		// Text of only spaces counts as empty, so the hint is shown and nothing is mailed.
		type(feedback, R.id.et_feedback_content, "   ");
		feedback.submit(null);
		assertTrue(toastIs(app.getString(R.string.advice_and_feedback_empty_hint)));

		type(feedback, R.id.et_feedback_content, "比价结果很有用，希望增加更多商城。");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		feedback.submit(null);
		assertTrue(toastIs(app.getString(R.string.network_unavailable_message)));
		shadowOf(cm).setActiveNetworkInfo(online);

		feedback.submit(null);
		assertTrue(waitFor(() -> toastIs(app.getString(R.string.advice_and_feedback_success))));
		MimeMessage[] mails = AppHarness.mail().getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals(app.getString(R.string.advice_and_feedback_email_subject), mails[0].getSubject());
		// trim() keeps any whitespace around the body from deciding the comparison.
		assertEquals("比价结果很有用，希望增加更多商城。", String.valueOf(mails[0].getContent()).trim());

		String port = System.getProperty("dorviria.smtp.port");
		// Port 9 has no mail server, so the send fails; the port is restored afterwards.
		System.setProperty("dorviria.smtp.port", "9");
		try {
			feedback.submit(null);
			assertTrue(waitFor(() -> toastIs(app.getString(R.string.advice_and_feedback_failure))));
		} finally {
			System.setProperty("dorviria.smtp.port", port);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** U9: good apps lists the server's apps; a row opens its link (down:// as http://). */
	@Test
	public void goodAppsListTheAppsAndOpenTheirLinks() {
		// The app list is requested with a session id, so one is taken directly.
		session();
		GoodAppActivity apps = launch(GoodAppActivity.class, new Intent(app, GoodAppActivity.class));
		ListView list = (ListView) apps.findViewById(R.id.list);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
		// populateItems makes the list build its rows, so their text is part of screenText.
		shadowOf(list).populateItems();
		// Each app shows its title and then its subtitle, followed by the next app's title.
		assertTrue(screenText(apps).contains("天气通\n精准天气预报\n记账本"));
		String base = AppHarness.servers().baseUrl();
		shadowOf(list).performItemClick(1);
		Intent open = nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// Row 1's link is opened with ACTION_VIEW at the server's http address for app2.apk.
		assertEquals(base + "/download/app2.apk", open.getDataString());
		// The back handler returns to the settings screen by starting it.
		apps.back(null);
		assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** U10: about, statement and guide show their texts; contact's links open the weibo pages. */
	@Test
	public void infoScreensShowTheirContentAndContactLinksOpen() {
		assertTrue(screenText(launch(AboutUsActivity.class, new Intent())).contains("关于我们\n多维购物 1.0"));
		assertTrue(screenText(launch(StatementActivity.class, new Intent())).contains("免责声明\n本应用展示的商品"));
		assertTrue(screenText(launch(GuideActivity.class, new Intent())).startsWith("使用指南\n1. 搜索"));
		ContactUsActivity contact = launch(ContactUsActivity.class, new Intent());
		TextView sina = (TextView) contact.findViewById(R.id.settings_contact_sina);
		// The Sina contact text carries a URLSpan, and clicking it starts ACTION_VIEW on the weibo
		// address; the Tencent address is only checked as shown text.
		URLSpan[] links = ((Spanned) sina.getText()).getSpans(0, sina.length(), URLSpan.class);
		links[0].onClick(sina);
		assertEquals("http://weibo.cn/exampleshop", nextStarted().getDataString());
		assertTrue(screenText(contact).contains("http://t.qq.com/exampleshop2"));
	}
}
