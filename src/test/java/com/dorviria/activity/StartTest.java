package com.dorviria.activity;

import static com.dorviria.AppHarness.followTo;
import static com.dorviria.AppHarness.launch;
import static com.dorviria.AppHarness.nextStarted;
import static com.dorviria.AppHarness.screenText;
import static com.dorviria.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorviria.AppHarness;
import com.dorviria.account.UserAccount;
import com.dorviria.config.UrlRouter;
import com.dorviria.config.UserPrefs;
import com.dorviria.database.AppDataStore;
import com.dorviria.push.PushService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The app as installed, except that exitApp (finish all, then System.exit) is only counted. */
	public static class ExitCountingApp extends MyApplication {
		int exits;

		@Override
		public void exitApp() {
			exits++;
		}
	}

	private Context app;
	private SharedPreferences system;

	@Before
	public void setUp() {
		AppHarness.servers();
		app = RuntimeEnvironment.getApplication();
		system = app.getSharedPreferences("system", Context.MODE_PRIVATE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private SplashActivity launchSplash() {
		return launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	private IndexActivity home() {
		launchSplash();
		IndexActivity home = followTo(IndexActivity.class);
		// Home asks to start the push service (S7); the tests of the other jobs leave it aside.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		return home;
	}

	private static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private File crashDir() {
		return new File(Environment.getExternalStorageDirectory(), "dorviria/crash");
	}

	/** S1: the splash takes a session from the server, stays its 3 s, then opens home and finishes. */
	@Test
	public void launchTakesASessionThenOpensHome() {
		SplashActivity splash = launchSplash();
		assertTrue(waitFor(() -> system.getString("sessionid", "").length() > 0));
		assertNull("home opened before the splash's 3 s", nextStarted());

		followTo(IndexActivity.class);
		assertTrue(splash.isFinishing());
		String sid = system.getString("sessionid", "");
		assertEquals(sid, ((MyApplication) RuntimeEnvironment.getApplication()).getSessionId());

		// The same device keeps its session on the next start.
		launchSplash();
		followTo(IndexActivity.class);
		assertEquals(sid, system.getString("sessionid", ""));
	}

	/** S2: the logged-in user and the goods favourites come from the server; unexpired share accounts come back. */
	@Test
	public void startUpSyncRefreshesTheUserAndRestoresShareAccounts() {
		AppDataStore db = new AppDataStore(app);
		UserAccount alice = new UserAccount();
		alice.setType(3);
		alice.setUid(15);
		alice.setUsername("alice");
		alice.setNickname("stale");
		db.saveUserInfo(alice);
		List<Map<String, String>> stale = new ArrayList<Map<String, String>>();
		stale.add(new HashMap<String, String>(Map.of("goodsid", "9999", "favid", "1")));
		db.saveFavorites(stale, "goods");
		UserAccount sina = new UserAccount();
		sina.setType(1);
		sina.setSinaToken("sina-token");
		sina.setSinaExpiresTime(String.valueOf(System.currentTimeMillis() + 3600000));
		db.saveShare(sina);
		UserAccount tencent = new UserAccount();
		tencent.setType(2);
		tencent.setTencentToken("tencent-token");
		tencent.setTencentExpiresTime(String.valueOf(System.currentTimeMillis() - 1000));
		db.saveShare(tencent);

		launchSplash();
		followTo(IndexActivity.class);

		assertEquals("小爱", UserPrefs.loadUser(app, "user_dorviria").getNickname());
		List ids = db.getFavoriteIds("goods");
		assertTrue(ids.toString(), ids.contains("1001") && !ids.contains("9999"));
		assertEquals("sina-token", UserPrefs.loadUser(app, "user_sina").getSinaToken());
		assertNull(UserPrefs.loadUser(app, "user_tencent"));
		assertEquals(1, db.getShareList().size());
	}

	/**
	 * S3: an uncaught exception on any thread writes a crash log and exits the app; the next start mails the log
	 * and deletes it.
	 */
	@Test
	@Config(application = ExitCountingApp.class)
	public void crashIsLoggedThenMailedOnTheNextStart() throws Exception {
		AppHarness.mail().purgeEmailFromAllMailboxes();
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("worker broke");
		});
		worker.start();
		worker.join();

		assertEquals(1, ((ExitCountingApp) app).exits);
		File[] logs = crashDir().listFiles();
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().matches("crash-[-0-9]+\\.log"));
		String log = new String(java.nio.file.Files.readAllBytes(logs[0].toPath()), "UTF-8");
		assertTrue(log.contains("versionCode=1") && log.contains("worker broke"));

		launchSplash();
		followTo(IndexActivity.class);
		MimeMessage[] mails = AppHarness.mail().getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals(app.getString(R.string.crash_mail_title), mails[0].getSubject());
		assertTrue(String.valueOf(mails[0].getContent()).contains("worker broke"));
		assertEquals(0, crashDir().listFiles().length);
	}

	/** S4: home fills its banner pages from advertise.get; a page's dot follows the pager; a tap opens the ad; 首页 brings this home back. */
	@Test
	public void bannersShowTheirImagesAndOpenTheirAd() throws Exception {
		IndexActivity home = home();
		RelativeLayout first = (RelativeLayout) home.bannerLayouts.get(0);
		assertTrue(waitFor(() -> first.hasOnClickListeners()));
		// The placeholder (home_bt1) gives way to the downloaded picture.
		assertTrue(waitFor(() -> shadowOf(first.getBackground()).getCreatedFromResId() == -1));

		((android.support.v4.view.ViewPager) home.findViewById(R.id.home_banner)).setCurrentItem(2);
		assertEquals(app.getResources().getColor(R.color.white),
				((ColorDrawable) ((View) home.dotViews.get(2)).getBackground()).getColor());
		assertEquals(app.getResources().getColor(R.color.gray2),
				((ColorDrawable) ((View) home.dotViews.get(0)).getBackground()).getColor());

		first.performClick();
		AdActivity ad = followTo(AdActivity.class);
		assertTrue(screenText(ad).contains("数码节 手机低至八折"));
		assertTrue(ad.getIntent().getStringExtra("link").endsWith("/page/ad1.html"));

		// The single home (singleTask) comes back with its banners, rather than a second home without them.
		ad.backToHome(null);
		Intent back = nextStarted();
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
		assertTrue(ad.isFinishing());
	}

	/** S5: a newer version offers the update; "now" downloads the apk with a progress dialog and hands it to the installer. */
	@Test
	public void newerVersionIsDownloadedAndInstalled() {
		home();
		assertTrue(waitFor(() -> latestAlert() != null));
		AlertDialog offer = latestAlert();
		assertTrue(shadowOf(offer).getMessage().toString().contains("1.1"));

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idleFor(50);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Intent[] install = new Intent[1];
		assertTrue(waitFor(() -> (install[0] = nextStarted()) != null));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "dorviria/dorviria.apk"), apk);
		assertTrue(apk.length() > 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** S5 rules: the same version offers nothing; a failed download offers a retry, and "later" closes it. */
	@Test
	public void updateIsOfferedOnlyForANewerVersionAndAFailedDownloadOffersRetry() {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		SettingActivity settings = launch(SettingActivity.class, new Intent());
		settings.checkUpdate(null);
		waitFor(() -> false, 3000);
		assertNull(latestAlert());

		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
		settings.checkUpdate(null);
		assertTrue(waitFor(() -> latestAlert() != null));
		// No folder for the apk: a file stands where it would go.
		File dir = new File(Environment.getExternalStorageDirectory(), "dorviria");
		deleteAll(dir);
		assertTrue(writeFile(dir));
		AlertDialog offer = latestAlert();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String retryTitle = app.getString(R.string.soft_reupdate_title);
		assertTrue(waitFor(() -> retryTitle.equals(String.valueOf(shadowOf(latestAlert()).getTitle()))));
		AlertDialog retry = latestAlert();
		retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHarness.idleFor(50);
		assertFalse(retry.isShowing());
		assertNull(nextStarted());
	}

	private static void deleteAll(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteAll(children[i]);
		}
		f.delete();
	}

	private static boolean writeFile(File f) {
		try {
			return f.createNewFile();
		} catch (java.io.IOException e) {
			return false;
		}
	}

	/** S6: home's buttons open jyh, maisha, search, settings and the weibo page; Back twice within 2 s exits. */
	@Test
	@Config(application = ExitCountingApp.class)
	public void homeOpensItsScreensAndBackTwiceExits() {
		IndexActivity home = home();
		home.findViewById(R.id.juyouhui).performClick();
		Intent jyh = nextStarted();
		assertEquals(JyhIndexActivity.class.getName(), jyh.getComponent().getClassName());
		assertEquals("jyh", jyh.getStringExtra("interface"));
		home.findViewById(R.id.maisha).performClick();
		assertEquals(MaishaActivity.class.getName(), nextStarted().getComponent().getClassName());
		home.findViewById(R.id.search).performClick();
		assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
		home.findViewById(R.id.settings).performClick();
		assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
		home.findViewById(R.id.weibo).performClick();
		Intent weibo = nextStarted();
		assertEquals(Intent.ACTION_VIEW, weibo.getAction());
		assertEquals("http://m.weibo.cn/u/1000000001", weibo.getDataString());

		home.onBackPressed();
		assertEquals(app.getString(R.string.click2exit), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ExitCountingApp) app).exits);
		home.onBackPressed();
		assertEquals(1, ((ExitCountingApp) app).exits);
	}

	/** S7: home starts the push service while "push" is on; the service opens the server's message (goods://1001). */
	@Test
	public void pushServiceOpensTheServersMessage() {
		launchSplash();
		followTo(IndexActivity.class);
		assertEquals(PushService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		PushProductDetailActivity product = followTo(PushProductDetailActivity.class);
		assertEquals("1001", UrlRouter.pendingId);
		assertTrue(waitFor(() -> screenText(product).contains("星辰 S5 智能手机 16G 黑色\n1999.00元")));

		// Switched off, home starts no service.
		system.edit().putBoolean("push", false).commit();
		launch(IndexActivity.class, new Intent());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}
}
