package com.dorviria.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorviria.model.AttrGroup;
import com.dorviria.model.Mall;
import com.dorviria.model.Product;
import com.dorviria.model.ProductDetail;
import com.dorviria.model.ProductSelectItem;
import com.dorviria.model.Products;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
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

@RunWith(RobolectricTestRunner.class)

public class ApiClientTest {

	/** Replies per method; the last one of a method is repeated. */
	private final Map<String, Deque<String>> replies = new HashMap<String, Deque<String>>();
	private final List<String> queries = new ArrayList<String>();
	private final List<Message> messages = new ArrayList<Message>();
	private HttpServer server;
	private ApiClient client;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			synchronized (queries) {
				queries.add(query);
			}
			String method = query.replaceAll("^method=([^&]*).*$", "$1");
			Deque<String> bodies = replies.get(method);
			// A trailing newline, which the client trims.
			byte[] body = ((bodies.size() > 1 ? bodies.poll() : bodies.peek()) + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream os = exchange.getResponseBody();
			os.write(body);
			os.close();
		});
		server.start();
		System.setProperty("dorviria.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/api");
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		};
		client = new ApiClient(RuntimeEnvironment.getApplication(), 2, handler);
	}

	@After
	public void tearDown() {
		client.cancel();
		server.stop(0);
		System.clearProperty("dorviria.api");
	}

	private void reply(String method, String... bodies) {
		replies.put(method, new ArrayDeque<String>(java.util.Arrays.asList(bodies)));
	}

	/** Runs the main looper until the helper's Message arrives. */
	private Message awaitMessage() throws InterruptedException {
		for (int i = 0; i < 500 && messages.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse("no message posted", messages.isEmpty());
		return messages.remove(0);
	}

	@Test
	public void searchParsesIdKeyedListFacetsAndPaging() throws Exception {
		reply("goods.search", "{\"status\":\"NORMAL\",\"data\":{\"total\":12,\"total_found\":12,\"minprice\":\"9.90\","
				+ "\"maxprice\":\"1999.00\",\"list\":{\"1002\":{\"goodsid\":\"1002\",\"name\":\"手机B\",\"saleprice\":\"9.90\","
				+ "\"mallsupport\":[],\"compare\":{\"goodsnum\":2,\"mallnum\":2,\"minprice\":\"9.90\",\"maxprice\":\"12\","
				+ "\"mall\":{\"7\":{\"mallid\":\"7\",\"price\":\"9.90\"},\"8\":{\"mallid\":\"8\",\"price\":\"12\"}}}},"
				+ "\"1001\":{\"goodsid\":\"1001\",\"name\":\"手机A\",\"mallsupport\":[\"1\",\"3\"],\"brandname\":\"null\"}},"
				+ "\"catlist\":{\"12\":{\"catid\":\"12\",\"name\":\"手机\",\"total\":12}},\"malllist\":{\"7\":{\"mallid\":\"7\","
				+ "\"name\":\"M\",\"total\":5}},\"brandlist\":[],\"attrlist\":{\"31\":{\"attrid\":\"31\",\"name\":\"16G\",\"total\":3}}}}",
				"{\"status\":\"NOT_FOUND_RECOREDS\",\"data\":{\"total\":0,\"list\":[]}}",
				"{\"status\":\"ERROR\"}");
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("q", "手机");
		params.put("sid", "s1");
		params.put("pst", "10");
		params.put("limit", "10");

		client.fetch(params);
		Products products = (Products) awaitMessage().getData().getSerializable("products");
		assertEquals("method=goods.search&q=%E6%89%8B%E6%9C%BA&sid=s1&pst=10&limit=10", queries.get(0));
		assertEquals(12, products.getTotalFound());
		List list = products.getProductlist();
		assertEquals("1002", ((Product) list.get(0)).getGoodsid());
		assertEquals(2, ((Product) list.get(0)).getCompare().getMalls().size());
		assertEquals(12f, ((Mall) ((Product) list.get(0)).getCompare().getMalls().get(1)).getPrice(), 0.001);
		assertEquals(java.util.Arrays.asList("1", "3"), ((Product) list.get(1)).getMallsupport());
		assertNull(((Product) list.get(1)).getBrandname());
		assertEquals("手机", ((ProductSelectItem) products.getCatlist().get(0)).getName());
		assertEquals("7", ((ProductSelectItem) products.getMalllist().get(0)).getId());
		assertTrue(products.getBrandlist().isEmpty());
		assertEquals("16G", ((ProductSelectItem) products.getAttrlist().get(0)).getName());

		client.fetch(params);
		assertTrue(((Products) awaitMessage().getData().getSerializable("products")).getProductlist().isEmpty());

		client.fetch(params);
		Message error = awaitMessage();
		assertTrue(error.getData().getBoolean("isError"));
		assertNull(error.getData().getSerializable("products"));
	}

	@Test
	public void fetchProductParsesDetail() {
		reply("goods.detail", "{\"status\":\"NORMAL\",\"data\":{\"goodsid\":\"1001\",\"name\":\"手机A\",\"reviews\":\"12\","
				+ "\"reviewscore\":\"4.5\",\"attr\":{\"颜色\":\"黑\"},\"mallsupport\":[\"2\"],\"mallname\":\"M\","
				+ "\"comparemall\":{\"mallnum\":1,\"minprice\":\"9\",\"maxprice\":\"9\",\"mall\":{\"7\":{\"mallid\":\"7\","
				+ "\"buyurl\":\"http://b\",\"price\":\"9\"}}}}}");
		Map<String, String> params = new HashMap<String, String>();
		params.put("goodsid", "1001");
		params.put("sid", "s1");

		Product product = client.fetchProduct(params);
		assertEquals("手机A", product.getName());
		assertEquals(4.5f, product.getReviewscore(), 0.001);
		assertEquals("黑", ((ProductSelectItem) product.getAttr().get(0)).getValue());
		assertEquals(java.util.Arrays.asList("2"), product.getMallsupport());
		assertEquals("http://b", ((Mall) product.getCompare().getMalls().get(0)).getBuyurl());
	}

	@Test
	public void loginGivesUidWrongPasswordLockedAndRetriesAfterHasLoginLogout() throws Exception {
		reply("member.login", "15", "\"0\"", "-1", "{\"status\":\"HASLOGIN\"}", "16");
		reply("member.logout", "true");
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("sid", "s1");
		params.put("account", "alice");
		params.put("passwd", "pw");

		for (int expected : new int[] { 15, 0, -1, 16 }) {
			client.login(params);
			assertEquals(expected, awaitMessage().obj);
		}
		assertEquals("method=member.logout&sid=s1", queries.get(4));
		assertEquals("method=member.login&sid=s1&account=alice&passwd=pw", queries.get(5));
		assertTrue(client.logout(params, true));
	}

	@Test
	public void sessionIdComesFromSystemSidWithTheDeviceInfo() {
		reply("system.sid", "{\"status\":\"NORMAL\",\"data\":\"0123456789abcdef0123456789abcdef\"}");

		assertEquals("0123456789abcdef0123456789abcdef", client.requestSessionId());
		assertTrue(queries.get(0).startsWith("method=system.sid&os=android&os_ver="));
		assertTrue(queries.get(0).contains("&hardware=%7B"));
	}

	@Test
	public void tuanGoodsFillTheDealSlotsAndTotal() {
		reply("tuan.goods", "{\"status\":\"NORMAL\",\"data\":{\"total\":\"45\",\"list\":[{\"id\":\"9\",\"title\":\"双人餐\","
				+ "\"source\":\"S\",\"price\":\"39.00\",\"value\":\"100.00\",\"rebate\":\"3.9\",\"image\":\"http://i/9.jpg\","
				+ "\"url\":\"http://d/9\",\"start_time\":\"1700000000\",\"end_time\":\"1800000000\"}]}}",
				"{\"status\":\"NOT_FOUND_RECOREDS\",\"data\":{\"total\":\"0\",\"list\":[]}}");
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityid", "3");

		AttrGroup page = client.fetchTuanGoods(params);
		assertEquals("45", page.getGroupName());
		ProductDetail deal = (ProductDetail) page.getAttrs().get(0);
		assertEquals("双人餐", deal.getSlot9());
		assertEquals("S", deal.getSlot10());
		assertEquals("39.00", deal.getSlot4());
		assertEquals("3.9", deal.getSlot5());
		assertEquals("http://i/9.jpg", deal.getSlot13());
		assertEquals("100.00", deal.getSlot3());
		assertEquals("1700000000", deal.getSlot7());
		assertEquals("1800000000", deal.getSlot8());
		assertEquals("http://d/9", deal.getSlot15());

		AttrGroup none = client.fetchTuanGoods(params);
		assertNull(none.getGroupName());
		assertTrue(none.getAttrs().isEmpty());
	}

	@Test
	public void serverDownGivesNullOrTheErrorMessage() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		System.setProperty("dorviria.api", "http://127.0.0.1:" + port + "/api");
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", "s1");

		assertNull(client.fetch(client.buildUrl("goods.detail", params)));
		assertNull(client.fetchProduct(params));
		assertNull(client.fetchTuanGoods(params));
		assertNull(client.fetchCityList(params));
		assertFalse(client.logout(params, true));
		client.updateProfile(params);
		Message msg = awaitMessage();
		assertEquals(112, msg.what);
		assertEquals(-1, msg.arg1);
	}

	@Test
	public void mailArrivesWithSubjectAndBody() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		GreenMail greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		try {
			greenMail.setUser("sender@mail.example", "sender@mail.example", "secret");
			System.setProperty("dorviria.smtp.host", "127.0.0.1");
			System.setProperty("dorviria.smtp.port", String.valueOf(port));
			MailSender sender = new MailSender();
			sender.setServer("smtp.mail.example", "25");
			sender.setMessage("sender@mail.example", "意见反馈", "很好用");
			sender.setRecipients(new String[] { "support@mail.example" });
			sender.send("smtp.mail.example", "sender@mail.example", "secret");

			MimeMessage[] received = greenMail.getReceivedMessages();
			assertEquals(1, received.length);
			assertEquals("意见反馈", received[0].getSubject());
			assertEquals("support@mail.example", received[0].getAllRecipients()[0].toString());
			assertEquals("很好用", received[0].getContent().toString().trim());
		} finally {
			System.clearProperty("dorviria.smtp.host");
			System.clearProperty("dorviria.smtp.port");
			greenMail.stop();
		}
	}
}
