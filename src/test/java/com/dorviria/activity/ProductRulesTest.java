/*
 * Robolectric tests that check how product filtering and favourites behave against the servers set
 * up by AppHarness. resultsFor opens the results screen for a search key and waits for a loaded,
 * non-empty list. Each filter call opens the selection panel, taps one named choice in a group,
 * presses done and waits for the reload, so calling it twice with the same choice turns that
 * choice off again. field joins one text field of every listed product for plain string
 * comparison. The favourite test ends the session on the server before tapping, then checks the
 * toast, the local favourites table and the button icon.
 */
package com.dorviria.activity;

import static com.dorviria.AppHarness.launch;
import static com.dorviria.AppHarness.waitFor;
import static com.dorviria.activity.ProductJobsTest.background;
import static com.dorviria.activity.ProductJobsTest.column;
import static com.dorviria.activity.ProductJobsTest.favouriteLoggingIn;
import static com.dorviria.activity.ProductJobsTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.dorviria.AppHarness;
import com.dorviria.database.AppDataStore;
import com.dorviria.model.Product;
import com.dorviria.model.ProductSelectItem;

import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the product jobs rest on: filter ids per facet, favourites refused both ways. */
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
		// Both conditions must hold, so later filter checks start from a loaded first page; if
		// waitFor times out it returns false and the test fails here.
		assertTrue(waitFor(() -> !main.isLoading && main.products.size() > 0));
		return main;
	}

	/** Toggles the filter choice of that name in the group and reloads with the done button. */
	private static void filter(ProductMainActivity main, int group, String name) {
		main.findViewById(R.id.product_list_selectBtn).performClick();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.product_select_productSelectListView);
		list.expandGroup(group);
		// Scans the group's children from index 0 until the names match, so the name must exist in
		// that group.
		int child = 0;
		while (!name.equals(((ProductSelectItem) main.selectAdapter.getChild(group, child)).getName())) {
			child++;
		}
		// The flat position counts only expanded rows, so the group is expanded first and
		// collapsed afterwards; that way the next call starts from the same collapsed panel.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
		list.collapseGroup(group);
		main.findViewById(R.id.product_select_selectDoneBtn).performClick();
		assertTrue(waitFor(() -> !main.isLoading));
	}

	private static String field(List<?> products, String which) {
		StringBuilder s = new StringBuilder();
		for (Object o : products) {
			Product p = (Product) o;
			// A which of "mall" or "brand" picks that field and any other value picks the product
			// name; two products from one mall give "乐淘坊;乐淘坊;".
			s.append(which.equals("mall") ? p.getMallname() : which.equals("brand") ? p.getBrandname() : p.getName()).append(';');
		}
		return s.toString();
	}

	/** Each facet's choice goes out under its own parameter (type cid, attribute aid, mall mid, brand bid) and a second tap drops it. */
	@Test
	public void filterChoicesNarrowByTheirOwnFacet() {
		ProductMainActivity main = resultsFor("手机");
		filter(main, 0, "老人手机");
		assertEquals("[1019, 1020]", column(main.products, false).toString());
		filter(main, 0, "老人手机");
		// The second tap drops the type choice, and the unfiltered list of 10 comes back.
		assertEquals(10, main.products.size());

		filter(main, 1, "16G");
		assertEquals(4, main.products.size());
		// Removing "16G" first means a name can mention 32G only if the product lacks the 16G
		// attribute.
		assertFalse(field(main.products, "name").replace("16G", "").contains("32G"));
		filter(main, 1, "16G");

		filter(main, 2, "乐淘坊");
		assertEquals("乐淘坊;乐淘坊;乐淘坊;乐淘坊;乐淘坊;", field(main.products, "mall"));
		filter(main, 2, "乐淘坊");

		filter(main, 4, "青禾");
		assertEquals("青禾;青禾;青禾;", field(main.products, "brand"));
		// Earlier choices were all toggled off, so those three id lists are empty and only the
		// brand choice stays active.
		assertEquals(0, main.merchantIds.size() + main.attributeIds.size() + main.categoryIds.size());
	}

	/** The favourite request a server refuses (its session logged out) leaves the table and the icon; the toggle follows the local table. */
	@Test
	public void favouriteRefusedByTheServerChangesNothing() throws Exception {
		ProductDetailActivity detail = favouriteLoggingIn(home(), "bob", "bob456");
		String sid = ((MyApplication) RuntimeEnvironment.getApplication()).getSessionId();
		// The logout goes straight to the server, so the app still holds the sid that the server
		// now refuses.
		new URL(System.getProperty("dorviria.api") + "?method=member.logout&sid=" + sid).openStream().close();

		detail.favorite(null);
		assertTrue(waitFor(() -> !detail.progressDialog.isShowing()));
		assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, store.getFavoriteIds("goods").size());
		assertTrue(R.drawable.menu_favorite_on != background(detail.favoriteButton));

		// With 1020 already in the local table, the next tap asks for removal, and the refused
		// removal leaves the entry in place.
		store.addFavorite("goods", "1020", "");
		detail.favorite(null);
		assertTrue(waitFor(() -> !detail.progressDialog.isShowing()));
		assertEquals("取消收藏失败", ShadowToast.getTextOfLatestToast());
		assertEquals("[1020]", store.getFavoriteIds("goods").toString());
	}
}
