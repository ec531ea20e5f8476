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
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TableLayout;

import com.dorviria.AppHarness;
import com.dorviria.database.AppDataStore;
import com.dorviria.model.Product;
import com.dorviria.model.ProductSelectItem;
import com.dorviria.push.PushService;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the product area (P1-P13, D7), each run from home as a user runs it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

	private Context app;
	private AppDataStore store;

	@Before
	public void setUp() {
		AppHarness.servers();
		app = RuntimeEnvironment.getApplication();
		store = new AppDataStore(app);
	}

	/** Launcher -> splash (a session from the server) -> home. */
	static IndexActivity home() {
		launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		return followTo(IndexActivity.class);
	}

	static ProductMainActivity results(IndexActivity home, String key) {
		home.search(null);
		SearchActivity search = followTo(SearchActivity.class);
		search.searchInput.setText(key);
		search.search(null);
		ProductMainActivity main = followTo(ProductMainActivity.class);
		assertTrue(waitFor(() -> !main.isLoading && main.products.size() > 0));
		return main;
	}

	static List<String> column(List<?> products, boolean price) {
		List<String> l = new ArrayList<String>();
		for (Object o : products) {
			l.add(price ? ((Product) o).getSaleprice() : ((Product) o).getGoodsid());
		}
		return l;
	}

	/** Lays the screen out, shows the list's last row and lets the list report the stop. */
	static void scrollToEnd(android.app.Activity activity, ListView list) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.setSelection(list.getCount() - 1);
		root.layout(0, 0, 480, 800);
		shadowOf(list).getOnScrollListener().onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
	}

	static DorviriaLoginActivity logIn(String name, String password) {
		DorviriaLoginActivity login = followTo(DorviriaLoginActivity.class);
		assertTrue(login.getIntent().getBooleanExtra("isNotFromSetting", false));
		login.nameInput.setText(name);
		login.passwordInput.setText(password);
		login.login(null);
		assertTrue(waitFor(login::isFinishing));
		return login;
	}

	/** The second 老人手机 result's detail, reached logged out: its favourite button opens the login, where name logs in. */
	static ProductDetailActivity favouriteLoggingIn(IndexActivity home, String name, String password) {
		results(home, "老人手机").productListView.performItemClick(null, 1, 1);
		ProductDetailActivity detail = followTo(ProductDetailActivity.class);
		detail.favorite(null);
		logIn(name, password);
		return detail;
	}

	/** The stand-in's favourites of a user (member.fav). */
	static String serverFavourites(int uid) throws Exception {
		try (InputStream in = new URL(System.getProperty("dorviria.api") + "?method=member.fav&uid=" + uid).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Points the app at a server path that answers 404, as a failing server does; servers() points it back. */
	static void serverFails() {
		System.setProperty("dorviria.api", AppHarness.servers().baseUrl() + "/down");
	}

	/** Binds row `to` into row `from`'s view, as a scrolled list reuses it; the row's image. */
	static Object reusedRowImage(BaseAdapter adapter, ListView list, int from, int to, int image) {
		return ((ImageView) adapter.getView(to, adapter.getView(from, null, list), list).findViewById(image)).getDrawable();
	}

	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** P1: typing shows the key and suggestions; a row saves the key and opens its results; the history and its clear row. */
	@Test
	public void p1KeywordSearchWithSuggestionsAndHistory() {
		home().search(null);
		SearchActivity search = followTo(SearchActivity.class);
		search.searchInput.setText("手机");
		assertTrue(waitFor(() -> search.historyItems.size() > 1));
		assertEquals("{item=手机}", search.historyItems.get(0).toString());
		assertEquals("{item=星辰 S5 智能手机 16G 黑色}", search.historyItems.get(1).toString());

		ListView list = (ListView) search.findViewById(R.id.search_history_suggestion_listview);
		shadowOf(list).performItemClick(0);
		Intent open = nextStarted();
		assertEquals(ProductMainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("手机", open.getStringExtra("key"));

		search.searchInput.setText("");
		assertEquals("[{item=手机}, {item=clear_history_item}]", search.historyItems.toString());
		shadowOf(list).performItemClick(1);
		assertEquals(0, search.historyItems.size());
		assertEquals(0, store.getSearchHistory("1").size());
	}

	/** P2: home's category button shows the top categories, a category its groups, a child the results for it; a failing server the reload view. */
	@Test
	public void p2Categories() {
		IndexActivity home = home();
		home.classify(null);
		SearchActivity search = followTo(SearchActivity.class);
		assertTrue(waitFor(() -> search.classifyIcons.size() == 3));
		assertTrue(screenText(search).contains("手机数码\n家用电器\n服装鞋帽\n"));

		search.classifyGrid.performItemClick(null, 0, 0);
		assertTrue(waitFor(() -> search.groupNames.size() == 2));
		assertEquals("[手机, 数码配件]", search.groupNames.toString());
		assertEquals(View.VISIBLE, search.classifyList.getVisibility());

		search.classifyList.expandGroup(0);
		search.classifyList.performItemClick(null, 1, 0);
		ProductMainActivity main = followTo(ProductMainActivity.class);
		assertEquals("111", main.getIntent().getStringExtra("cid"));
		assertTrue(waitFor(() -> main.products.size() > 0));
		assertEquals("共10件商品", main.productCountView.getText().toString());
		// The type facet keeps the result's categories beside the sub-categories.
		assertEquals("智能手机", ((ProductSelectItem) main.selectAdapter.getChild(0, 0)).getName());

		serverFails();
		home.classify(null);
		SearchActivity failed = followTo(SearchActivity.class);
		assertTrue(waitFor(() -> failed.reloadLayout.getVisibility() == View.VISIBLE));
	}

	/** P3: results 10 a page with the product total; the end of the list loads the rest, then no more; a failing server or offline shows the reload footer. */
	@Test
	public void p3ResultsWithPaging() {
		IndexActivity home = home();
		ProductMainActivity main = results(home, "手机");
		assertEquals(10, main.products.size());
		assertTrue(screenText(main).contains("共15件商品\n"));
		assertTrue(screenText(main).contains("星辰 S5 智能手机 16G 黑色\n1899.00元\n3家商城\n"));

		scrollToEnd(main, main.productListView);
		assertTrue(waitFor(() -> main.products.size() == 15));
		assertEquals(15, new java.util.HashSet<String>(column(main.products, false)).size());
		assertEquals(View.VISIBLE, main.loadMoreEndText.getVisibility());
		// At the end no further page is asked for.
		scrollToEnd(main, main.productListView);
		assertFalse(main.isLoading);
		assertEquals(15, main.products.size());
		// A row reused for a product without a cover drops the earlier picture.
		((Product) main.products.get(1)).setCover(null);
		assertNull(reusedRowImage(main.productAdapter, main.productListView, 0, 1, R.id.product_list_productImg));

		serverFails();
		home.search(null);
		followTo(SearchActivity.class).search(null);
		ProductMainActivity failed = followTo(ProductMainActivity.class);
		assertTrue(waitFor(() -> failed.loadMoreReloadText.getVisibility() == View.VISIBLE));
		AppHarness.servers();

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		home.search(null);
		followTo(SearchActivity.class).search(null);
		ProductMainActivity offline = followTo(ProductMainActivity.class);
		assertEquals(0, offline.products.size());
		assertEquals(View.VISIBLE, offline.loadMoreReloadText.getVisibility());
	}
	/** P4: the sort dialog reloads the results by price, up then down. */
	@Test
	public void p4Sort() {
		ProductMainActivity main = results(home(), "手机");
		main.sort(main.findViewById(R.id.product_list_sortBtn));
		shadowOf(main.sortListView).performItemClick(1);
		assertTrue(waitFor(() -> !main.isLoading));
		assertEquals("[49.90, 89.00, 119.00, 199.00, 279.00, 799.00, 959.00, 1450.00, 1699.00, 1899.00]", column(main.products, true).toString());
		main.sort(null);
		shadowOf(main.sortListView).performItemClick(2);
		assertTrue(waitFor(() -> !main.isLoading));
		assertEquals("4299.00", ((Product) main.products.get(0)).getSaleprice());
		assertEquals("3299.00", ((Product) main.products.get(1)).getSaleprice());
	}

	/** P5: the filter page, filled from the facets, narrows the results by brand and price range (closed or open on one side). */
	@Test
	public void p5Filter() {
		ProductMainActivity main = results(home(), "手机");
		main.findViewById(R.id.product_list_selectBtn).performClick();
		assertEquals(1, main.tabPager.getCurrentItem());
		ExpandableListView groups = (ExpandableListView) main.findViewById(R.id.product_select_productSelectListView);
		groups.expandGroup(4);
		assertEquals("星辰", ((ProductSelectItem) main.selectAdapter.getChild(4, 0)).getName());
		groups.performItemClick(null, 5, 0);
		main.fromPriceEdit.setText("2000");
		main.toPriceEdit.setText("3000");
		main.findViewById(R.id.product_select_selectDoneBtn).performClick();
		assertEquals(0, main.tabPager.getCurrentItem());
		assertTrue(waitFor(() -> !main.isLoading));
		assertEquals("[1003, 1005]", column(main.products, false).toString());
		assertTrue(screenText(main).contains("共2件商品\n"));
		// A range open on one side.
		main.fromPriceEdit.setText("");
		main.findViewById(R.id.product_select_selectDoneBtn).performClick();
		assertTrue(waitFor(() -> !main.isLoading));
		assertEquals("[1002, 1005]", column(main.products, false).toString());
	}

	/** P6 and D7: a single-mall row opens its detail; "look" opens its page with back/forward; the share dialog's five ways. */
	@Test
	public void p6DetailWebPageAndD7Share() {
		ProductMainActivity main = results(home(), "蓝鲸");
		main.productListView.performItemClick(null, 1, 1);
		ProductDetailActivity detail = followTo(ProductDetailActivity.class);
		assertTrue(screenText(detail).contains("蓝鲸 M3 智能手机 32G 黑色\n1699.00元\n乐淘坊\n正品保证 货到付款 免运费 七天退换\n"));

		detail.look(null);
		ProductDetailWebViewActivity web = followTo(ProductDetailWebViewActivity.class);
		String page = AppHarness.servers().baseUrl() + "/page/buy1008.html";
		assertEquals(page, shadowOf((WebView) web.findViewById(R.id.product_webView)).getLastLoadedUrl());
		assertTrue(screenText(web).contains("蓝鲸 M3 智能手机 32G ...\n"));
		web.webviewGoBack(null);
		web.webviewGoForward(null);
		int gray = web.getResources().getColor(R.color.gray2);
		assertEquals(gray, ((TextView) web.findViewById(R.id.product_webview_backText)).getCurrentTextColor());
		assertEquals(gray, ((TextView) web.findViewById(R.id.product_webview_forwardText)).getCurrentTextColor());
		// A link followed in the page loads in the view, not in a browser.
		WebView view = (WebView) web.findViewById(R.id.product_webView);
		assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page));

		String text = "蓝鲸 M3 智能手机 32G 黑色 1699.00元 " + page;
		share(detail::share, text, "http://127.0.0.1");
	}

	/** D7: the share dialog: SMS, e-mail, the WeChat download prompt (friends, moments), weibo. */
	static void share(java.util.function.Consumer<View> open, String text, String image) {
		open.accept(null);
		AlertDialog dialog = latestAlert();
		dialog.getListView().performItemClick(null, 0, 0);
		Intent sms = nextStarted();
		assertEquals("smsto:", sms.getDataString());
		assertEquals(text, sms.getStringExtra("sms_body"));
		dialog.getListView().performItemClick(null, 1, 1);
		Intent mail = nextStarted();
		assertEquals("mailto:", mail.getDataString());
		assertEquals("给你推荐一件好东西", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
		for (int way = 2; way <= 3; way++) {
			dialog.getListView().performItemClick(null, way, way);
			AlertDialog prompt = latestAlert();
			assertTrue(prompt != dialog && prompt.isShowing());
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			AppHarness.idleFor(10);
			assertEquals("http://weixin.qq.com/m", nextStarted().getDataString());
		}
		dialog.getListView().performItemClick(null, 4, 4);
		Intent weibo = nextStarted();
		assertEquals(ShareActivity.class.getName(), weibo.getComponent().getClassName());
		assertEquals(text, weibo.getStringExtra("shareContent"));
		assertTrue(weibo.getStringExtra("imageUrl").startsWith(image));
	}

	/** P7: a product of several malls opens the comparison; a mall opens its detail with the lowest price, which opens the cheapest mall. */
	@Test
	public void p7PriceComparison() {
		ProductMainActivity main = results(home(), "蓝鲸");
		main.productListView.performItemClick(null, 2, 2);
		ProductParityActivity parity = followTo(ProductParityActivity.class);
		assertTrue(screenText(parity).contains("蓝鲸 10000毫安 手机移动电源\n89.00元\n品牌: 蓝鲸\n"));
		assertTrue(screenText(parity).contains("共3家商城比价\n"));
		assertEquals(3, parity.parityAdapter.getCount());

		((ListView) parity.findViewById(R.id.product_parity_ListView)).performItemClick(null, 0, 0);
		ProductDetailActivity mall = followTo(ProductDetailActivity.class);
		assertTrue(screenText(mall).contains("99.0元\n云购商城\n"));
		assertTrue(screenText(mall).contains("3家商城比价，最低价：\n89.0\n"));
		mall.findViewById(R.id.product_detail_lowest_layout).performClick();
		ProductDetailActivity cheapest = followTo(ProductDetailActivity.class);
		assertTrue(screenText(cheapest).contains("89.0元\n易买网\n"));
		assertEquals(View.GONE, cheapest.findViewById(R.id.product_detail_lowest_layout).getVisibility());
	}
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** P8: logged out, favourite opens login; logged in, it adds then removes the product on the server and locally, the icon following. */
	@Test
	public void p8FavouriteToggle() throws Exception {
		ProductDetailActivity detail = favouriteLoggingIn(home(), "bob", "bob456");

		detail.favorite(null);
		assertTrue(waitFor(() -> !detail.progressDialog.isShowing()));
		assertTrue(serverFavourites(16).contains("\"goodsid\":\"1020\""));
		assertEquals("[1020]", store.getFavoriteIds("goods").toString());
		assertEquals(R.drawable.menu_favorite_on, background(detail.favoriteButton));

		detail.favorite(null);
		assertTrue(waitFor(() -> !detail.progressDialog.isShowing()));
		assertEquals("[]", serverFavourites(16));
		assertEquals(0, store.getFavoriteIds("goods").size());
		assertEquals(R.drawable.menu_favorite_off, background(detail.favoriteButton));
	}

	/** P9: settings opens the favourites, each loaded from the server; a tap opens its comparison; a long press cancels one. */
	@Test
	public void p9FavouritesList() throws Exception {
		IndexActivity home = home();
		ProductDetailActivity detail = favouriteLoggingIn(home, "alice", "alice123");
		detail.favorite(null);
		assertTrue(waitFor(() -> !detail.progressDialog.isShowing()));

		home.settings(null);
		followTo(SettingActivity.class).favorite(null);
		MyFavoriteActivity favourites = followTo(MyFavoriteActivity.class);
		assertTrue(waitFor(() -> favourites.favorites.size() == 3));
		assertTrue(screenText(favourites).contains("星辰 S5 智能手机 16G 黑色\n1999.00\n"));
		assertEquals("[1001, 1028, 1020]", column(favourites.favorites, false).toString());

		favourites.favoriteList.performItemClick(null, 0, 0);
		Intent open = nextStarted();
		assertEquals(ProductParityActivity.class.getName(), open.getComponent().getClassName());

		favourites.favoriteList.getOnItemLongClickListener().onItemLongClick(favourites.favoriteList, null, 2, 2);
		latestAlert().getListView().performItemClick(null, 0, 0);
		assertTrue(waitFor(() -> favourites.favorites.size() == 2));
		assertFalse(serverFavourites(15).contains("\"goodsid\":\"1020\""));
		assertEquals("[1001, 1028]", store.getFavoriteIds("goods").toString());
	}

	/** P10: viewed products are recorded once each; settings lists them; a tap reloads one (its parameters too); clear, once confirmed, empties the list and the table. */
	@Test
	public void p10History() {
		IndexActivity home = home();
		ProductMainActivity main = results(home, "老人手机");
		main.productListView.performItemClick(null, 1, 1);
		followTo(ProductDetailActivity.class);
		main.productListView.performItemClick(null, 0, 0);
		followTo(ProductParityActivity.class);
		// A product viewed again keeps its one row.
		main.productListView.performItemClick(null, 1, 1);
		followTo(ProductDetailActivity.class);

		home.settings(null);
		followTo(SettingActivity.class).history(null);
		SkimHistoryActivity history = followTo(SkimHistoryActivity.class);
		assertEquals(2, history.historyItems.size());
		assertTrue(screenText(history).contains("青禾 L6 老人手机 黑色\n"));

		int row = "1019".equals(((com.dorviria.model.SkimHistory) history.historyItems.get(0)).getGoodsid()) ? 0 : 1;
		// A failing server closes the loading dialog with the failure text.
		serverFails();
		history.listView.performItemClick(null, row, row);
		assertTrue(waitFor(() -> !history.progressDialog.isShowing()));
		assertEquals("数据加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		AppHarness.servers();
		history.listView.performItemClick(null, row, row);
		ProductParityActivity parity = followTo(ProductParityActivity.class);
		assertEquals("1019", parity.product.getGoodsid());
		parity.checkParameters(null);
		ProductParametersActivity parameters = followTo(ProductParametersActivity.class);
		assertEquals(2, ((TableLayout) parameters.findViewById(R.id.product_parameters_table)).getChildCount());
		assertTrue(screenText(parameters).contains("颜色:\n黑色\n按键:\n大按键\n"));
		((com.dorviria.model.SkimHistory) history.historyItems.get(1)).setCover(null);
		assertNull(reusedRowImage(history.historyAdapter, history.listView, 0, 1, R.id.skim_history_list_img));

		history.removeHistory(null);
		latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(2, history.historyItems.size());
		history.removeHistory(null);
		latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idleFor(10);
		assertEquals(0, history.historyItems.size());
		assertEquals(0, store.getSkimHistory().size());
		assertEquals(View.VISIBLE, history.emptyView.getVisibility());
	}

	/** P11: writing a comment (empty shows the error; offline the network dialog); checking comments pages on scroll. */
	@Test
	public void p11Comments() {
		ProductMainActivity main = results(home(), "老人手机");
		main.productListView.performItemClick(null, 0, 0);
		ProductParityActivity parity = followTo(ProductParityActivity.class);
		parity.gotoComment(null);
		ProductCommentActivity write = followTo(ProductCommentActivity.class);
		write.submit(null);
		assertTrue(screenText(write).contains("评论内容不能为空\n"));
		((TextView) write.findViewById(R.id.product_comment)).setText("好");
		write.submit(null);
		assertTrue(write.isFinishing());

		parity.checkComments(null);
		ProductCommentCheckActivity check = followTo(ProductCommentCheckActivity.class);
		assertEquals(7, check.comments.size());
		scrollToEnd(check, (ListView) check.findViewById(R.id.product_comment_ListView));
		assertTrue(check.comments.size() > 7);

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		parity.gotoComment(null);
		followTo(ProductCommentActivity.class);
		assertTrue(ShadowDialog.getLatestDialog() instanceof com.dorviria.view.NetworkErrorDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** P12 and D7: the pushed goods://1001 opens its detail, with favourite (login first), look and share. */
	@Test
	public void p12PushedProduct() throws Exception {
		home();
		Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		Intent[] pushed = new Intent[1];
		assertTrue(waitFor(() -> (pushed[0] = nextStarted()) != null
				&& pushed[0].getComponent().getClassName().equals(PushProductDetailActivity.class.getName())));
		PushProductDetailActivity push = launch(PushProductDetailActivity.class, pushed[0]);
		assertTrue(waitFor(() -> push.product != null));
		assertTrue(screenText(push).contains("星辰 S5 智能手机 16G 黑色\n1999.00元\n云购商城\n正品保证 货到付款 免运费 \n"));
		assertEquals("1001", ((com.dorviria.model.SkimHistory) store.getSkimHistory().get(0)).getGoodsid());

		push.favorite(null);
		logIn("bob", "bob456");
		push.favorite(null);
		assertTrue(waitFor(() -> !push.loadingDialog.isShowing()));
		assertTrue(serverFavourites(16).contains("\"goodsid\":\"1001\""));
		assertEquals(R.drawable.menu_favorite_on, background(push.favoriteButton));
		push.favorite(null);
		assertTrue(waitFor(() -> !push.loadingDialog.isShowing()));
		assertEquals("[]", serverFavourites(16));
		assertEquals(0, store.getFavoriteIds("goods").size());

		push.look(null);
		String page = AppHarness.servers().baseUrl() + "/page/buy1001.html";
		assertEquals(page, nextStarted().getStringExtra("product_url"));
		share(push::share, "星辰 S5 智能手机 16G 黑色 1999.00元 " + page, AppHarness.servers().baseUrl() + "/img/goods/1001");
	}

	/** P13: a system search (ACTION_SEARCH) reaches GoodsListActivity, which shows its rows for the query. */
	@Test
	public void p13SystemSearch() {
		Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName()).putExtra(SearchManager.QUERY, "手机");
		assertEquals(GoodsListActivity.class.getName(), app.getPackageManager().resolveActivity(search, 0).activityInfo.name);
		GoodsListActivity list = launch(GoodsListActivity.class, search);
		assertEquals(3, list.getListAdapter().getCount());
		assertTrue(screenText(list).contains("1\n手机__1\n2\n手机__2\n3\n手机__3\n"));
	}
}
