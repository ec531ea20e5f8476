/*
 * Robolectric tests for the group-buy screens, each started from home the way a user reaches them.
 * setUp points the app at the harness servers and stores a session id before any screen opens.
 * openList then clicks home's tuan button and waits for the first page, and the helpers measure,
 * lay out and read views so that rows and cells exist to click and scroll. Some tests point
 * "dorviria.api" at a closed local port to make every request fail, and useAsSettings points it
 * back. ShadowDeviceSpinner makes price and order spinner selections reach the activity the way
 * they do on a device.
 */
package com.dorviria.activity;

import static com.dorviria.AppHarness.followTo;
import static com.dorviria.AppHarness.idleFor;
import static com.dorviria.AppHarness.launch;
import static com.dorviria.AppHarness.screenText;
import static com.dorviria.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorviria.AppHarness;
import com.dorviria.async.ApiClient;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Jobs D1-D4: the group-buy list, its search, the city choice and the deal detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DealsTuanTest.ShadowDeviceSpinner.class)
public class DealsTuanTest {

	/** A spinner as on a device: setSelection tells the listener at the next layout, once, and only of a change. */
	@Implements(AbsSpinner.class)
	public static class ShadowDeviceSpinner extends ShadowAdapterView {
		/**
		 * Robolectric injects the spinner this shadow is attached to, so the reflector below can
		 * call that spinner's own code.
		 */
		@RealObject
		private AbsSpinner real;

		@Implementation
		protected void setSelection(int position) {
			reflector(SpinnerReflector.class, real).setSelection(position);
		}

		@ForType(AbsSpinner.class)
		interface SpinnerReflector {
			@Direct
			void setSelection(int position);
		}
	}

	@Before
	public void setUp() {
		// Must run before the session request on the next lines so it reaches these servers. It
		// also undoes any closed-port address an earlier test left in the system property.
		AppHarness.servers().useAsSettings();
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// The session id is stored on the application before any activity is launched, so every
		// screen's requests carry it.
		app.setSessionId(new ApiClient(app).requestSessionId());
	}

	/** Home's "团购" button opens the list, which shows its first page. */
	private static TuanMainActivity openList() {
		IndexActivity home = launch(IndexActivity.class, new Intent());
		home.findViewById(R.id.tuan).performClick();
		TuanMainActivity tuan = followTo(TuanMainActivity.class);
		// The list becomes visible only once the first page has arrived; the assertion fails if
		// that never happens within waitFor's limit.
		assertTrue(waitFor(() -> tuan.goodsList.getVisibility() == View.VISIBLE));
		return tuan;
	}

	private static void reloaded(TuanMainActivity tuan) {
		// The short idle lets the reload begin before the wait below, so the wait does not pass on
		// the list as it was before the reload.
		idleFor(50);
		assertTrue(waitFor(() -> tuan.goodsList.getVisibility() == View.VISIBLE));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static List<String> titles(TuanMainActivity tuan) {
		List<String> t = new ArrayList<String>();
		// Each entry of goods is cast to ProductDetail, so an entry of any other type throws
		// ClassCastException.
		for (Object deal : tuan.goods) {
			t.add(((com.dorviria.model.ProductDetail) deal).getTitle());
		}
		return t;
	}

	/** Hands the finished screen's result back to the screen that started it. */
	private static void returnTo(Activity caller, Activity callee) {
		// Only a finished screen has a final result to hand over; the callee's own intent stands
		// in as the request that started it.
		assertTrue(callee.isFinishing());
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	/** Shows the list's last row, as a fling to the end does. */
	private static void scrollToEnd(ListView list) {
		// getCount includes header and footer views, so count - 2 stops one position short of the
		// very end.
		list.setSelection(list.getCount() - 2);
		// Re-measuring at the list's current size, with EXACTLY, applies the selection and builds
		// the rows without changing the list's bounds.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
	}

	private static View child(AdapterView<?> view, String label) {
		// The 480-wide, at-most-4000-tall spec gives a small grid room to create every cell before
		// the search below.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		view.layout(0, 0, 480, view.getMeasuredHeight());
		for (int i = 0; i < view.getChildCount(); i++) {
			// Only TextView children can match, because screenTextOf gives every other view an
			// empty string.
			if (screenTextOf(view.getChildAt(i)).contains(label)) {
				return view.getChildAt(i);
			}
		}
		throw new AssertionError(label + " not shown");
	}

	private static String screenTextOf(View v) {
		return v instanceof TextView ? ((TextView) v).getText().toString() : "";
	}

	/** D1: Shanghai's deals with their total and position. */
	@Test
	public void listShowsTheCitysDealsAndASpinnerReloadsIt() {
		TuanMainActivity tuan = openList();
		assertEquals("上海", text(tuan, R.id.tv_tuan_city));
		assertEquals("共有14条团购", text(tuan, R.id.tv_tuan_total));
		assertEquals("当前第1条", text(tuan, R.id.tv_tuan_current));
		assertTrue(screenText(tuan).contains("[团团乐]  老街火锅 双人套餐\n￥ 99.00元\n折扣：4.20\n"));
	}

	/** D1's spinners reload the list: the price spinner sends its area "low_high" (none for 全部), the order spinner its position as orderby. */
	@Test
	public void spinnersSendPriceAreaAndOrder() {
		TuanMainActivity tuan = openList();
		Spinner price = (Spinner) tuan.findViewById(R.id.sp_tuan_price);
		Spinner order = (Spinner) tuan.findViewById(R.id.sp_tuan_order);
		// Each pair holds the expected priceArea and total. Position 0 (全部) is already selected,
		// so the loop visits positions 1 to 4 first and returns to 0 last. For example, i = 4
		// gives (4 + 1) % 5 = 0, which expects a null area and all 14 deals. Selecting 0 first
		// would be no change, and the spinner reports only changes.
		String[][] areas = { { "0_10", "1" }, { "10_50", "4" }, { "50_100", "5" }, { "100_999999", "4" }, { null, "14" } };
		for (int i = 0; i < areas.length; i++) {
			int count = Integer.parseInt(areas[i][1]);
			price.setSelection((i + 1) % 5);
			// Both the total text and the loaded goods must agree, so a stale list with a new
			// total does not pass.
			assertTrue(waitFor(() -> text(tuan, R.id.tv_tuan_total).equals("共有" + count + "条团购") && tuan.goods.size() == count));
			assertEquals(areas[i][0], tuan.priceArea);
		}
		// orderby 1 price up, 2 price down, 3 rebate, 4 newest
		String[] firstTwo = { "室内攀岩 单次体验,精剪美发 洗剪吹", "江景酒店 豪华大床房一晚,温泉度假村 双人门票",
				"室内攀岩 单次体验,量贩KTV 欢唱三小时", "温泉度假村 双人门票,室内攀岩 单次体验" };
		for (int i = 0; i < firstTwo.length; i++) {
			String expected = firstTwo[i];
			// Positions 1 to 4 map onto orderby 1 to 4. The check compares only the first two
			// titles, joined with a comma.
			order.setSelection(i + 1);
			assertTrue(expected, waitFor(() -> tuan.goods.size() == 14 && String.join(",", titles(tuan).subList(0, 2)).equals(expected)));
		}
	}

	/** D3 and D1's paging: 广州 is chosen among the hot cities, kept, and its 21 deals come in two pages. */
	@Test
	public void chosenCityIsKeptAndItsDealsComeInPages() {
		TuanMainActivity tuan = openList();
		tuan.findViewById(R.id.tv_tuan_city).performClick();
		TuanSelectCityActivity cities = followTo(TuanSelectCityActivity.class);
		assertTrue(waitFor(() -> cities.loadingLayout.getVisibility() == View.GONE));
		GridView hot = (GridView) cities.findViewById(R.id.gv_city_hot);
		// Position 2 is the third hot city, which matches the grid order asserted in the grouping
		// test. The view passed in is the cell that shows the label.
		hot.performItemClick(child(hot, "广州"), 2, 2);
		// Delivering the result is what makes the list take up the new city, save it and reload.
		returnTo(tuan, cities);

		assertEquals("广州", text(tuan, R.id.tv_tuan_city));
		assertEquals("4", tuan.getSharedPreferences("system", Context.MODE_PRIVATE).getString("tuan_cityid", ""));
		reloaded(tuan);
		assertEquals("共有21条团购", text(tuan, R.id.tv_tuan_total));
		// The server reports 21 deals, but a page holds 20, so one remains for the scroll below.
		assertEquals(20, tuan.goods.size());

		ListView list = tuan.goodsList;
		scrollToEnd(list);
		// The idle-scroll callback is called directly once the last rows are shown, which is how
		// the list asks for the next page.
		tuan.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(() -> tuan.goods.size() == 21));
		assertEquals("收纳箱 两件套", titles(tuan).get(20));
		scrollToEnd(list);
		// A fresh layout with all 21 rows is needed before the last-one footer can be checked.
		assertEquals(View.VISIBLE, tuan.footerIsLastOne.getVisibility());
	}

	/** D3's rule: hot cities (orders not "0") in the header grid, the others grouped A-Z; then from the local table. */
	@Test
	public void citiesAreGroupedIntoHotAndLettersAndKeptLocally() throws Exception {
		TuanSelectCityActivity cities = launch(TuanSelectCityActivity.class, new Intent());
		assertTrue(waitFor(() -> cities.loadingLayout.getVisibility() == View.GONE));
		GridView hot = (GridView) cities.findViewById(R.id.gv_city_hot);
		assertEquals(List.of("北京", "上海", "广州", "深圳"), items(hot));
		ListView areas = (ListView) cities.findViewById(R.id.lv_city_area);
		StringBuilder groups = new StringBuilder();
		// Items start after the header views, where the hot grid sits. Each group is a map of its
		// "area" letter and its "cities" list.
		for (int i = areas.getHeaderViewsCount(); i < areas.getCount(); i++) {
			Map<?, ?> group = (Map<?, ?>) areas.getItemAtPosition(i);
			groups.append(group.get("area")).append(group.get("cities"));
		}
		assertEquals("C[长沙, 成都, 重庆]H[杭州]N[南京]S[苏州]T[天津]W[武汉]X[西安]", groups.toString());

		// The server is no longer asked once the table holds the cities.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("dorviria.api", "http://127.0.0.1:" + closed.getLocalPort() + "/api");
		closed.close();
		// Reading the letter groups leaves none of their cursors open for the collector to find.
		List<String> leaks = new ArrayList<String>();
		// Runnable::run reports violations on the spot. Only messages that mention "firstchar" are
		// kept, which limits the check to the letter-group queries.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyListener(Runnable::run, v -> {
			if (v.getMessage().contains("firstchar")) leaks.add(v.getMessage());
		}).build());
		TuanSelectCityActivity again = launch(TuanSelectCityActivity.class, new Intent());
		assertTrue(waitFor(() -> again.loadingLayout.getVisibility() == View.GONE));
		assertEquals(List.of("北京", "上海", "广州", "深圳"), items((GridView) again.findViewById(R.id.gv_city_hot)));
		// Leaked cursors are reported when they are finalized, so collection has to happen while
		// the detecting policy is still set.
		collectGarbage();
		// LAX clears the detection so later tests are not checked against it.
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		assertEquals(List.of(), leaks);
	}

	private static void collectGarbage() {
		// Neither call guarantees a collection, so the loop repeats them to give finalizers more
		// chances to run.
		for (int i = 0; i < 3; i++) {
			System.gc();
			System.runFinalization();
		}
	}

	/** D2: hot keywords, suggestions while typing and the history; the chosen key comes back and filters the list. */
	@Test
	public void searchOffersHotKeywordsSuggestionsAndHistory() {
		TuanMainActivity tuan = openList();
		tuan.findViewById(R.id.et_tuan_search).performClick();
		TuanSearchActivity search = followTo(TuanSearchActivity.class);
		// Eight suggestion items mean the hot keywords have loaded.
		assertTrue(waitFor(() -> search.suggestItems.size() == 8));
		assertTrue(screenText(search).contains("热门搜索\n火锅\n自助餐\n电影\nKTV\n"));
		search.searchEdit.setText("蓝鲸");
		ListView rows = (ListView) search.findViewById(R.id.lv_tuan_history_suggestion);
		assertTrue(waitFor(() -> rows.getCount() > 1));
		// Row 0 repeats the typed key itself; the server's suggestions follow it.
		assertEquals("蓝鲸", row(rows, 0));
		assertEquals("蓝鲸 M3 智能手机 16G 白色", row(rows, 1));
		// Choosing row 0 returns the typed key to the list, where it becomes the filter.
		rows.performItemClick(null, 0, 0);
		returnTo(tuan, search);
		assertEquals("蓝鲸", ((TextView) tuan.findViewById(R.id.et_tuan_search)).getText().toString());
		assertTrue(waitFor(() -> titles(tuan).equals(List.of("蓝鲸 移动电源 团购价"))));

		tuan.findViewById(R.id.et_tuan_search).performClick();
		TuanSearchActivity again = followTo(TuanSearchActivity.class);
		assertTrue(waitFor(() -> again.suggestItems.size() == 8));
		again.searchEdit.setText(" ");
		again.searchEdit.setText("");
		ListView history = (ListView) again.findViewById(R.id.lv_tuan_history_suggestion);
		// The cleared box shows the saved history, with the clear row after it.
		assertEquals(List.of("蓝鲸", "clear_history_item"), List.of(row(history, 0), row(history, 1)));
		((GridView) again.findViewById(R.id.gv_tuan_suggest)).performItemClick(null, 0, 0);
		returnTo(tuan, again);
		assertTrue(waitFor(() -> titles(tuan).equals(List.of("老街火锅 双人套餐"))));
	}

	private static String row(ListView list, int i) {
		// String.valueOf turns a row with no "item" entry into "null" instead of throwing.
		return String.valueOf(((Map<?, ?>) list.getItemAtPosition(i)).get("item"));
	}

	/** With the server down the hot keywords are hidden. */
	@Test
	public void hotKeywordsHideWhenTheServerFails() throws Exception {
		serverDown();
		TuanSearchActivity search = launch(TuanSearchActivity.class, new Intent());
		// A failed keyword request must hide both the grid and its title.
		assertTrue(waitFor(() -> search.suggestGrid.getVisibility() == View.GONE && search.suggestTitle.getVisibility() == View.GONE));
	}

	/** A failed first page shows the list's reload text; tapping it loads the page once the server answers. */
	@Test
	public void failedFirstPageOffersItsReload() throws Exception {
		serverDown();
		TuanMainActivity tuan = openList();
		// With no first page, the current position reads 0 and the reload text is offered.
		assertEquals("数据加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals("当前第0条", text(tuan, R.id.tv_tuan_current));
		assertEquals(View.VISIBLE, tuan.reloadText.getVisibility());
		// The address is restored before the tap, so the reload reaches a working server.
		AppHarness.servers().useAsSettings();
		tuan.reloadText.performClick();
		assertTrue(waitFor(() -> tuan.goods.size() == 14));
	}

	private static void serverDown() throws Exception {
		// Same closed-port trick as in the grouping test; setUp restores the address before the
		// next test.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("dorviria.api", "http://127.0.0.1:" + closed.getLocalPort() + "/api");
		closed.close();
	}

	/** D4: a row opens its deal with prices, saving and a running countdown; "去看看" opens the deal's page. */
	@Test
	public void dealDetailCountsDownAndOpensItsPage() {
		TuanMainActivity tuan = openList();
		tuan.goodsList.performItemClick(null, 0, 0);
		TuanDetailActivity detail = followTo(TuanDetailActivity.class);
		String shown = screenText(detail);
		// The whole screen text is the failure message, so a mismatch shows what was actually
		// displayed.
		assertTrue(shown, shown.contains("上海  团团乐:  老街火锅 双人套餐\n￥99.00元\n原价：￥238.00\n"));
		assertTrue(shown, shown.contains("折扣：4.20\n节省：￥139.00\n"));
		// The pattern fixes the days, hours and minutes but lets the seconds vary, because the
		// countdown keeps ticking during the wait.
		assertTrue(waitFor(() -> time(detail).matches("剩余时间：06天23小时59分\\d\\d秒")));
		String before = time(detail);
		// A change in the text proves the countdown is still running, not drawn once.
		assertTrue(waitFor(() -> !time(detail).equals(before)));

		// The view argument is not needed to open the page, so null is passed.
		detail.goToLook(null);
		TuanDetailWebActivity web = followTo(TuanDetailWebActivity.class);
		assertEquals(AppHarness.servers().baseUrl() + "/page/tuan9001.html",
				shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_tuan_web)).getLastLoadedUrl());
		assertTrue(screenText(web).contains("老街火锅 双人套餐"));
	}

	private static String time(TuanDetailActivity detail) {
		return text(detail, R.id.tv_tuandetail_time);
	}

	/** The countdown: not started, finished, and a running one that reaches its end. */
	@Test
	public void countdownShowsNotStartedRunningAndFinished() {
		TuanMainActivity tuan = openList();
		// Rows 11 and 12 are the deals whose times fall before their start and after their end.
		tuan.goodsList.performItemClick(null, 11, 11);
		assertEquals("剩余时间：未开始", time(followTo(TuanDetailActivity.class)));
		tuan.goodsList.performItemClick(null, 12, 12);
		assertEquals("剩余时间：已结束", time(followTo(TuanDetailActivity.class)));

		tuan.goodsList.performItemClick(null, 0, 0);
		TuanDetailActivity running = followTo(TuanDetailActivity.class);
		// Setting endTime one past now leaves one second, shown as 00天00小时00分01秒; the next tick
		// must then show the finished text.
		running.endTime = running.now + 1;
		assertTrue(waitFor(() -> time(running).equals("剩余时间：00天00小时00分01秒")));
		assertTrue(waitFor(() -> time(running).equals("剩余时间：已结束")));
	}

	private static List<Object> items(AdapterView<?> view) {
		List<Object> items = new ArrayList<Object>();
		// getItemAtPosition counts header and footer positions too, so the list covers whatever
		// the view holds.
		for (int i = 0; i < view.getCount(); i++) {
			items.add(view.getItemAtPosition(i));
		}
		return items;
	}
}
