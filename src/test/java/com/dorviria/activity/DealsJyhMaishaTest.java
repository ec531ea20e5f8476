/*
 * Robolectric tests that drive the deal screens from home against the local server set up by
 * AppHarness. setUp points the settings at that server, gets a real session id with the blocking
 * call, resets the static filter choices and launches home. Each test then calls an activity's
 * click handler, uses followTo to bring up the activity that was started, and polls with waitFor
 * until the list that loads on a worker thread is filled. The assertions check what the screens
 * show and which intents are sent.
 */
package com.dorviria.activity;

import static com.dorviria.AppHarness.followTo;
import static com.dorviria.AppHarness.idleFor;
import static com.dorviria.AppHarness.launch;
import static com.dorviria.AppHarness.nextStarted;
import static com.dorviria.AppHarness.screenText;
import static com.dorviria.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorviria.AppHarness;
import com.dorviria.async.ApiClient;
import com.dorviria.data.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs D5-D8: jyh and maisha lists, choices and details, their share dialogs, and the coupon. */
@RunWith(RobolectricTestRunner.class)
public class DealsJyhMaishaTest {

	/**
	 * A fresh home screen for each test, launched directly rather than through the splash.
	 */
	private IndexActivity home;

	@Before
	public void setUp() {
		AppHarness.servers().useAsSettings();
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// The blocking system.sid call runs on the test thread, and the id is stored before home
		// launches, so every screen started later already has a session.
		app.setSessionId(new ApiClient(app).requestSessionId());
		// The choice is static and outlives the screens of an earlier test.
		AppState.jyhCategoryId = AppState.jyhMallId = AppState.maishaCategoryId = AppState.maishaMallId = "0";
		home = launch(IndexActivity.class, new Intent());
	}

	private static JyhIndexActivity jyhList() {
		JyhIndexActivity jyh = followTo(JyhIndexActivity.class);
		// The list fills on a worker thread through the main looper, so items stays empty until
		// waitFor has run that looper.
		assertTrue(waitFor(() -> jyh.items.size() > 0));
		return jyh;
	}

	private static MaishaActivity maishaGrid() {
		MaishaActivity ms = followTo(MaishaActivity.class);
		assertTrue(waitFor(() -> ms.items.size() > 0));
		return ms;
	}

	/**
	 * Items are either Maps with an "id" key or UserProfile objects; any other type fails the
	 * cast.
	 */
	private static List<String> ids(List<?> items) {
		List<String> ids = new ArrayList<String>();
		for (Object item : items) {
			ids.add(item instanceof Map ? (String) ((Map<?, ?>) item).get("id") : ((com.dorviria.data.UserProfile) item).getId());
		}
		return ids;
	}

	/** Whether each shown good's picture has replaced the loading image. */
	private static boolean picturesShown(AdapterView<?> grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			// A row counts as loading while its image background still comes from pic_loading.
			if (shadowOf(grid.getChildAt(i).findViewById(R.id.img).getBackground()).getCreatedFromResId() == R.drawable.pic_loading) {
				return false;
			}
		}
		// An empty grid returns false, so the wait keeps going until rows have been laid out.
		return grid.getChildCount() > 0;
	}

	/**
	 * Fires the item click listener as a tap would, passing null for the row view and the position
	 * as the id.
	 */
	private static void click(Activity a, int id, int position) {
		AdapterView<?> view = (AdapterView<?>) a.findViewById(id);
		view.performItemClick(null, position, position);
	}

	/** D5: home's 聚优惠 lists the deals; 分类 家电 filters them; a deal's detail and its "去看看" link. */
	@Test
	public void jyhListFiltersByCategoryAndOpensTheDetailAndItsLink() {
		home.juyouhui(home.findViewById(R.id.juyouhui));
		JyhIndexActivity jyh = jyhList();
		assertTrue(screenText(jyh).contains("聚优惠\n分类\n商家\n[云购商城]\n手机节 指定机型满1000减100\n活动时间："));
		jyh.fenlei(jyh.findViewById(R.id.lv_jyh));
		JyhChooseActivity choose = followTo(JyhChooseActivity.class);
		assertTrue(screenText(choose).contains("数码\n家电\n服饰\n食品\n"));
		// Position 1 is 家电 in the order the chooser shows (数码, 家电, ...), so the list reloads with
		// that category's deals 504 to 506.
		click(choose, R.id.list, 1);
		JyhIndexActivity appliances = jyhList();
		// List.of compares in order, so the server's reply order is part of what is asserted.
		assertEquals(List.of("504", "505", "506"), ids(appliances.items));

		click(appliances, R.id.lv_jyh, 0);
		JyhDetailActivity detail = followTo(JyhDetailActivity.class);
		// The scroll view becomes visible only once the detail has loaded.
		assertTrue(waitFor(() -> detail.findViewById(R.id.sv_jyh_detail).getVisibility() == View.VISIBLE));
		assertTrue(screenText(detail).contains("[乐淘坊]\n电视 以旧换新补贴300元\n活动时间："));
		detail.qukankan(null);
		Intent look = nextStarted();
		assertEquals(AdActivity.class.getName(), look.getComponent().getClassName());
		assertEquals(AppHarness.servers().baseUrl() + "/page/jyh504.html", look.getStringExtra("link"));
		assertEquals("电视 以旧换新补贴300元", look.getStringExtra("title"));
	}

	/** D6: home's 买啥 grid; 商家 云购商城 filters it; a good's detail and its "去看看" link. */
	@Test
	public void maishaGridFiltersByShopAndOpensTheDetailAndItsLink() {
		home.maisha(home.findViewById(R.id.maisha));
		MaishaActivity ms = maishaGrid();
		assertTrue(screenText(ms).contains("星辰 S5 智能手机 晒单\n云购商城\n￥1999.0\n原价:2299.0\n"));
		assertTrue(waitFor(() -> picturesShown((AdapterView<?>) ms.findViewById(R.id.gridView1))));
		ms.shop(null);
		MsChooseActivity choose = followTo(MsChooseActivity.class);
		assertTrue(screenText(choose).contains("云购商城\n易买网\n优品汇\n百货站\n乐淘坊\n"));
		click(choose, R.id.list, 0);
		MaishaActivity mall = maishaGrid();
		assertEquals(List.of("601", "606"), ids(mall.items));

		click(mall, R.id.gridView1, 0);
		MsDetailActivity detail = followTo(MsDetailActivity.class);
		assertTrue(waitFor(() -> detail.findViewById(R.id.sv_masha_detail).getVisibility() == View.VISIBLE));
		assertTrue(screenText(detail).contains("云购商城\n星辰 S5 智能手机 晒单\n￥1999.0\n原价:2299.0\n"));
		detail.qukankan(null);
		assertEquals(AppHarness.servers().baseUrl() + "/page/maisha601.html", nextStarted().getStringExtra("link"));
	}

	/** Paging (offset page*10, a page when scrolling stops near the end) and the category / shop filters of both lists. */
	@Test
	public void bothListsPageAndFilter() {
		home.juyouhui(null);
		JyhIndexActivity jyh = jyhList();
		assertEquals(10, jyh.items.size());
		ListView list = (ListView) jyh.findViewById(R.id.lv_jyh);
		// The listener is called directly with IDLE while the first 10 items are shown. That is
		// near the end, so the next page at offset 1*10 is requested, and its two remaining deals
		// bring the total to 12.
		new JyhIndexScrollListener(jyh).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(() -> jyh.items.size() == 12));
		assertEquals("512", ids(jyh.items).get(11));
		jyh.shop(null);
		// Shop position 1 leaves only deals 502 and 507.
		click(followTo(JyhChooseActivity.class), R.id.list, 1);
		assertEquals(List.of("502", "507"), ids(jyhList().items));

		// The jyh choices are static, so they are cleared before the maisha steps.
		AppState.jyhCategoryId = AppState.jyhMallId = "0";
		home.maisha(null);
		MaishaActivity ms = maishaGrid();
		assertEquals(10, ms.items.size());
		new MaishaScrollListener(ms).onScrollStateChanged((AbsListView) ms.findViewById(R.id.gridView1),
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(() -> ms.items.size() == 12));
		ms.fenlei(null);
		MsChooseActivity choose = followTo(MsChooseActivity.class);
		assertTrue(screenText(choose).contains("手机\n电视\n服装\n"));
		click(choose, R.id.list, 1);
		assertEquals(List.of("605", "606", "607"), ids(maishaGrid().items));
	}

	/** D7: the share dialogs of a jyh deal and a maisha good: SMS, e-mail, WeChat's download prompt, weibo. */
	@Test
	public void shareDialogsSendTheDealBySmsMailWeixinPromptAndWeibo() {
		// The detail is launched directly with its id and interface extras, without going through
		// the list.
		Intent toJyh = new Intent(RuntimeEnvironment.getApplication(), JyhDetailActivity.class).putExtra("id", "504").putExtra("interface", "jyh");
		JyhDetailActivity jyh = launch(JyhDetailActivity.class, toJyh);
		assertTrue(waitFor(() -> jyh.findViewById(R.id.sv_jyh_detail).getVisibility() == View.VISIBLE));
		String link = AppHarness.servers().baseUrl() + "/page/jyh504.html";
		// Intents come back in share item order: 0 SMS, 1 mail, 2 and 3 the WeChat download page,
		// 4 ShareActivity.
		List<Intent> sent = shareAll(jyh, () -> jyh.share(null));
		assertEquals("乐淘坊:电视 以旧换新补贴300元 " + link, sent.get(0).getStringExtra("sms_body"));
		assertEquals("smsto:", sent.get(0).getDataString());
		assertEquals("给你推荐一件好东西", sent.get(1).getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("乐淘坊:电视 以旧换新补贴300元 " + link, sent.get(1).getStringExtra(Intent.EXTRA_TEXT));
		// Both WeChat items end on the same download page, because WeChat is not installed in the
		// test environment.
		assertEquals("http://weixin.qq.com/m", sent.get(2).getDataString());
		assertEquals("http://weixin.qq.com/m", sent.get(3).getDataString());
		assertEquals(ShareActivity.class.getName(), sent.get(4).getComponent().getClassName());
		assertEquals("乐淘坊:电视 以旧换新补贴300元 " + link, sent.get(4).getStringExtra("shareContent"));

		MsDetailActivity ms = launch(MsDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MsDetailActivity.class).putExtra("id", "601"));
		assertTrue(waitFor(() -> ms.findViewById(R.id.sv_masha_detail).getVisibility() == View.VISIBLE));
		sent = shareAll(ms, () -> ms.share(null));
		// The maisha text adds the price with two decimals (1999.0 becomes 1999.00元); the jyh text
		// has no price.
		String text = "云购商城:星辰 S5 智能手机 晒单 1999.00元 " + AppHarness.servers().baseUrl() + "/page/maisha601.html";
		assertEquals(text, sent.get(0).getStringExtra("sms_body"));
		assertEquals(text, sent.get(1).getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("http://weixin.qq.com/m", sent.get(3).getDataString());
		assertEquals(text, sent.get(4).getStringExtra("shareContent"));
		assertEquals(AppHarness.servers().baseUrl() + "/img/maisha/601.jpg", sent.get(4).getStringExtra("imageUrl"));
	}

	/** Picks each of the 5 share items in turn; WeChat (not installed) prompts, and its confirm opens the download page. */
	private static List<Intent> shareAll(Activity detail, Runnable share) {
		List<Intent> sent = new ArrayList<Intent>();
		for (int which = 0; which < 5; which++) {
			// The dialog closes once an item is picked, so it is reopened for each item.
			share.run();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(5, dialog.getListView().getCount());
			shadowOf(dialog).clickOnItem(which);
			// Items 2 and 3 show the download prompt first. Its confirm button dismisses the
			// prompt and starts an ACTION_VIEW of the download page, and idleFor lets that click
			// run.
			if (which == 2 || which == 3) {
				AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals(detail.getString(R.string.weixin_download_title), shadowOf(prompt).getTitle().toString());
				prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				idleFor(10);
			}
			// nextStarted takes one intent off the queue; if nothing was started it returns null
			// and the later assertions on that entry fail.
			sent.add(nextStarted());
		}
		return sent;
	}

	/** D8: a logged-out user is asked to log in and comes back; then the coupon is taken once and refused again. */
	@Test
	public void couponAsksToLogInThenIsTakenOnce() {
		home.coupon(null);
		CouponDetailActivity coupon = followTo(CouponDetailActivity.class);
		View get = coupon.findViewById(R.id.but_coupon_clickget);
		// The fresh app has no logged-in user, so taking the coupon asks the user to log in first.
		get.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还没有登录，请先登录", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		DorviriaLoginActivity login = followTo(DorviriaLoginActivity.class);
		((EditText) login.findViewById(R.id.login_name)).setText("alice");
		((EditText) login.findViewById(R.id.login_password)).setText("alice123");
		login.login(null);
		// The login request is asynchronous, so the test waits until the login screen finishes.
		assertTrue(waitFor(login::isFinishing));
		// Returning to the coupon means finishing the login screen, so no further activity may
		// have been started.
		assertNull("login went elsewhere instead of back to the coupon", nextStarted());

		// The same button is clicked again, because the coupon activity stays alive under the
		// login screen.
		get.performClick();
		assertEquals("已成功领取", ShadowToast.getTextOfLatestToast());
		get.performClick();
		assertEquals("您已领取过该优惠券，不能重复领取", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The coupon photo leads back to home.
		coupon.findViewById(R.id.img_coupon_detail_photo).performClick();
		assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
