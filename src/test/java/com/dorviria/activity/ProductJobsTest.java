package com.dorviria.activity;

import static com.dorviria.AppHarness.followTo;
import static com.dorviria.AppHarness.launch;
import static com.dorviria.AppHarness.nextStarted;
import static com.dorviria.AppHarness.screenText;
import static com.dorviria.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ListView;
import android.widget.TableLayout;

import com.dorviria.AppHarness;
import com.dorviria.database.AppDataStore;
import com.dorviria.model.Product;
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

	/** The stand-in's favourites of a user (member.fav). */
	static String serverFavourites(int uid) throws Exception {
		try (InputStream in = new URL(System.getProperty("dorviria.api") + "?method=member.fav&uid=" + uid).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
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

	/** P2: home's category button shows the top categories, a category its groups, a child the results for it. */
	@Test
	public void p2Categories() {
		home().classify(null);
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
	}

	/** P3: results 10 a page with the product total; the end of the list loads the rest; offline shows the reload footer. */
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

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		home.search(null);
		followTo(SearchActivity.class).search(null);
		ProductMainActivity offline = followTo(ProductMainActivity.class);
		assertEquals(0, offline.products.size());
		assertEquals(View.VISIBLE, offline.loadMoreReloadText.getVisibility());
	}
}
