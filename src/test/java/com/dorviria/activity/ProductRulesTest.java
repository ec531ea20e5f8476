package com.dorviria.activity;

import static com.dorviria.AppHarness.followTo;
import static com.dorviria.AppHarness.launch;
import static com.dorviria.AppHarness.waitFor;
import static com.dorviria.activity.ProductJobsTest.background;
import static com.dorviria.activity.ProductJobsTest.column;
import static com.dorviria.activity.ProductJobsTest.home;
import static com.dorviria.activity.ProductJobsTest.latestAlert;
import static com.dorviria.activity.ProductJobsTest.logIn;
import static com.dorviria.activity.ProductJobsTest.results;
import static com.dorviria.activity.ProductJobsTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.dorviria.AppHarness;
import com.dorviria.database.AppDataStore;
import com.dorviria.model.Product;
import com.dorviria.model.ProductSelectItem;
import com.dorviria.model.SkimHistory;

import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the product jobs rest on: filter ids, sort and price range, the paging end, favourites both ways, history. */
@RunWith(RobolectricTestRunner.class)
public class ProductRulesTest {

	private AppDataStore store;

	@Before
	public void setUp() {
		AppHarness.servers();
		store = new AppDataStore(RuntimeEnvironment.getApplication());
	}

	private static ProductMainActivity resultsFor(String key) {
		ProductMainActivity main = launch(ProductMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ProductMainActivity.class).putExtra("key", key));
		assertTrue(waitFor(() -> !main.isLoading && main.products.size() > 0));
		return main;
	}

	/** Toggles the filter choice of that name in the group and reloads with the done button. */
	private static void filter(ProductMainActivity main, int group, String name) {
		main.findViewById(R.id.product_list_selectBtn).performClick();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.product_select_productSelectListView);
		list.expandGroup(group);
		int child = 0;
		while (!name.equals(((ProductSelectItem) main.selectAdapter.getChild(group, child)).getName())) {
			child++;
		}
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
		list.collapseGroup(group);
		main.findViewById(R.id.product_select_selectDoneBtn).performClick();
		assertTrue(waitFor(() -> !main.isLoading));
	}

	private static String field(List<?> products, String which) {
		StringBuilder s = new StringBuilder();
		for (Object o : products) {
			Product p = (Product) o;
			s.append(which.equals("mall") ? p.getMallname() : which.equals("brand") ? p.getBrandname() : p.getName()).append(';');
		}
		return s.toString();
	}

	/** Each facet's choice goes out under its own parameter (type cid, attribute aid, mall bid, brand mid) and a second tap drops it. */
	@Test
	public void filterChoicesNarrowByTheirOwnFacet() {
		ProductMainActivity main = resultsFor("手机");
		filter(main, 0, "老人手机");
		assertEquals("[1019, 1020]", column(main.products, false).toString());
		filter(main, 0, "老人手机");
		assertEquals(10, main.products.size());

		filter(main, 1, "16G");
		assertEquals(4, main.products.size());
		assertFalse(field(main.products, "name").replace("16G", "").contains("32G"));
		filter(main, 1, "16G");

		filter(main, 2, "乐淘坊");
		assertEquals("乐淘坊;乐淘坊;乐淘坊;乐淘坊;乐淘坊;", field(main.products, "mall"));
		filter(main, 2, "乐淘坊");

		filter(main, 4, "青禾");
		assertEquals("青禾;青禾;青禾;", field(main.products, "brand"));
		assertEquals(0, main.merchantIds.size() + main.attributeIds.size() + main.categoryIds.size());
	}

	/** Sorting by price both ways and a price range open on either side. */
	@Test
	public void sortAndPriceRange() {
		ProductMainActivity main = resultsFor("手机");
		main.fromPriceEdit.setText("");
		main.toPriceEdit.setText("300");
		main.findViewById(R.id.product_select_selectDoneBtn).performClick();
		assertTrue(waitFor(() -> !main.isLoading));
		assertEquals("[49.90, 89.00, 119.00, 199.00, 279.00]", pricesSorted(main, 1));
		assertEquals("[279.00, 199.00, 119.00, 89.00, 49.90]", pricesSorted(main, 2));

		main.fromPriceEdit.setText("3000");
		main.toPriceEdit.setText("");
		main.findViewById(R.id.product_select_selectDoneBtn).performClick();
		assertTrue(waitFor(() -> !main.isLoading));
		assertEquals("[4299.00, 3299.00]", column(main.products, true).toString());
		assertEquals("[3299.00, 4299.00]", pricesSorted(main, 1));
	}

	private static String pricesSorted(ProductMainActivity main, int row) {
		main.sort(null);
		org.robolectric.Shadows.shadowOf(main.sortListView).performItemClick(row);
		assertTrue(waitFor(() -> !main.isLoading));
		return column(main.products, true).toString();
	}

	/** The last page ends the list: no further load; a new sort starts again from the first row. */
	@Test
	public void pagingStopsAtTheEndAndRestartsOnSort() {
		ProductMainActivity main = resultsFor("手机");
		scrollToEnd(main, main.productListView);
		assertTrue(waitFor(() -> main.products.size() == 15));
		scrollToEnd(main, main.productListView);
		AppHarness.idleFor(200);
		assertFalse(main.isLoading);
		assertEquals(15, main.products.size());

		main.sort(null);
		org.robolectric.Shadows.shadowOf(main.sortListView).performItemClick(0);
		assertTrue(waitFor(() -> !main.isLoading));
		assertEquals(10, main.products.size());
		assertEquals(View.GONE, main.loadMoreEndText.getVisibility());

		ProductMainActivity few = resultsFor("电视");
		assertEquals(3, few.products.size());
		assertEquals(View.VISIBLE, few.loadMoreEndText.getVisibility());
	}

	/** The favourite request a server refuses (its session logged out) leaves the table and the icon; the toggle follows the local table. */
	@Test
	public void favouriteRefusedByTheServerChangesNothing() throws Exception {
		ProductMainActivity main = results(home(), "老人手机");
		main.productListView.performItemClick(null, 1, 1);
		ProductDetailActivity detail = followTo(ProductDetailActivity.class);
		detail.favorite(null);
		logIn("bob", "bob456");
		String sid = ((MyApplication) RuntimeEnvironment.getApplication()).getSessionId();
		new URL(System.getProperty("dorviria.api") + "?method=member.logout&sid=" + sid).openStream().close();

		detail.favorite(null);
		assertTrue(waitFor(() -> !detail.progressDialog.isShowing()));
		assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, store.getFavoriteIds("goods").size());
		assertTrue(R.drawable.menu_favorite_on != background(detail.favoriteButton));

		store.addFavorite("goods", "1020", "");
		detail.favorite(null);
		assertTrue(waitFor(() -> !detail.progressDialog.isShowing()));
		assertEquals("取消收藏失败", ShadowToast.getTextOfLatestToast());
		assertEquals("[1020]", store.getFavoriteIds("goods").toString());
	}

	/** Each product viewed is one row (the latest view first, a comparison with its mall count); cancel keeps them, confirm clears the table. */
	@Test
	public void historyRecordsEachProductOnceAndClearEmptiesIt() {
		ProductMainActivity main = resultsFor("老人手机");
		main.productListView.performItemClick(null, 1, 1);
		followTo(ProductDetailActivity.class);
		main.productListView.performItemClick(null, 0, 0);
		followTo(ProductParityActivity.class);
		main.productListView.performItemClick(null, 1, 1);
		followTo(ProductDetailActivity.class);
		List<?> rows = store.getSkimHistory();
		assertEquals(2, rows.size());
		SkimHistory parity = (SkimHistory) rows.get("1019".equals(((SkimHistory) rows.get(0)).getGoodsid()) ? 0 : 1);
		assertEquals("2", parity.getMallCount());

		SkimHistoryActivity history = launch(SkimHistoryActivity.class, new Intent());
		history.removeHistory(null);
		latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHarness.idleFor(10);
		assertEquals(2, history.historyItems.size());
		history.removeHistory(null);
		latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idleFor(10);
		assertEquals(0, store.getSkimHistory().size());
		SkimHistoryActivity again = launch(SkimHistoryActivity.class, new Intent());
		assertEquals(View.VISIBLE, again.emptyView.getVisibility());
		assertEquals(0, again.historyItems.size());
	}
}
