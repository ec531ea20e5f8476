package com.dorviria.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorviria.AppHarness;
import com.dorviria.model.AttrGroup;
import com.dorviria.model.Mall;
import com.dorviria.model.Product;
import com.dorviria.model.ProductDetail;
import com.dorviria.model.Products;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The client's requests and its helpers' parsing, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	private final List<Message> messages = new ArrayList<Message>();
	private ApiClient client;
	private String sid;

	@Before
	public void setUp() {
		AppHarness.servers();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		};
		client = new ApiClient(RuntimeEnvironment.getApplication(), 2, handler);
		sid = client.requestSessionId();
	}

	@After
	public void tearDown() {
		client.cancel();
	}

	private Message awaitMessage() {
		assertTrue("no message posted", AppHarness.waitFor(() -> !messages.isEmpty()));
		return messages.remove(0);
	}

	private Map<String, String> params(String... keysAndValues) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("sid", sid);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}

	private Products search(String... keysAndValues) {
		client.fetch(params(keysAndValues));
		return (Products) awaitMessage().getData().getSerializable("products");
	}

	@Test
	public void searchPagesTheHitsWithTheirFacetsAndMalls() {
		Products first = search("q", "手机", "hasstat", "1", "pst", "0", "limit", "10");
		assertEquals(10, first.getProductlist().size());
		assertFalse(first.getCatlist().isEmpty());
		assertFalse(first.getMalllist().isEmpty());
		assertFalse(first.getBrandlist().isEmpty());
		Product phone = (Product) first.getProductlist().get(0);
		assertTrue(phone.getName().contains("手机"));
		assertEquals(3, phone.getCompare().getMalls().size());

		Products last = search("q", "手机", "pst", "10", "limit", "10");
		assertEquals(5, last.getProductlist().size());
		for (Object p : last.getProductlist()) {
			for (Object q : first.getProductlist()) {
				assertFalse(((Product) p).getGoodsid().equals(((Product) q).getGoodsid()));
			}
		}

		assertTrue(search("q", "没有这种东西", "pst", "0", "limit", "10").getProductlist().isEmpty());
	}

	@Test
	public void detailCarriesAttributesMallSupportAndTheComparedMalls() {
		Product product = client.fetchProduct(params("goodsid", "1001"));
		assertTrue(product.getName().startsWith("星辰 S5"));
		assertFalse(product.getAttr().isEmpty());
		assertFalse(product.getMallsupport().isEmpty());
		float lowest = Float.MAX_VALUE;
		for (Object mall : product.getCompare().getMalls()) {
			lowest = Math.min(lowest, ((Mall) mall).getPrice());
		}
		assertEquals(1899f, lowest, 0.001);
	}

	@Test
	public void loginGivesTheUidWrongPasswordLockedAndLogsOutAnEarlierLogin() {
		int[] expected = { 0, -1, 15, 16 };
		String[][] accounts = { { "alice", "nope" }, { "carol", "carol789" }, { "alice", "alice123" }, { "bob", "bob456" } };
		for (int i = 0; i < accounts.length; i++) {
			// The last login finds alice still logged in on this session: the client logs out and retries.
			client.login(params("account", accounts[i][0], "passwd", accounts[i][1]));
			assertEquals(expected[i], awaitMessage().obj);
		}
		assertTrue(client.logout(params(), true));
	}

	@Test
	public void dealsPageFillsTheSlotsTheScreensRead() {
		AttrGroup page = client.fetchTuanGoods(params("cityid", "3", "pst", "0", "limit", "20"));
		assertEquals("14", page.getGroupName());
		ProductDetail deal = (ProductDetail) page.getAttrs().get(0);
		assertTrue(deal.getSlot13().endsWith(".jpg"));
		assertTrue(Long.parseLong(deal.getSlot8()) > Long.parseLong(deal.getSlot7()));
		assertNull(client.fetchTuanGoods(params("cityid", "3", "q", "没有这种东西", "pst", "0", "limit", "20"))
				.getGroupName());
	}

	@Test
	public void serverDownGivesNullOrTheErrorMessage() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		System.setProperty("dorviria.api", "http://127.0.0.1:" + port + "/api");

		assertNull(client.fetchProduct(params("goodsid", "1001")));
		assertNull(client.fetchTuanGoods(params()));
		assertNull(client.fetchCityList(params()));
		assertFalse(client.logout(params(), true));
		client.updateProfile(params());
		Message msg = awaitMessage();
		assertEquals(112, msg.what);
		assertEquals(-1, msg.arg1);
	}

	@Test
	public void mailArrivesWithSubjectAndBody() throws Exception {
		int before = AppHarness.mail().getReceivedMessages().length;
		MailSender sender = new MailSender();
		sender.setServer("smtp.mail.example", "25");
		sender.setMessage("sender@mail.example", "意见反馈", "很好用");
		sender.setRecipients(new String[] { "support@mail.example" });
		sender.send("smtp.mail.example", "sender@mail.example", "YOUR_SMTP_PASSWORD");

		MimeMessage received = AppHarness.mail().getReceivedMessages()[before];
		assertEquals("意见反馈", received.getSubject());
		assertEquals("support@mail.example", received.getAllRecipients()[0].toString());
		assertEquals("很好用", received.getContent().toString().trim());
	}
}
