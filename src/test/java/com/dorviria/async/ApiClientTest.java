/*
 * Runs ApiClient against an address where nothing listens and checks the answer each call gives.
 * setUp gives the client a main-looper Handler that copies every message it receives into a list,
 * and takes a session id while the server can still be reached. awaitMessage polls that list for
 * the asynchronous profile-update result, and tearDown cancels the client.
 */
package com.dorviria.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorviria.AppHarness;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The client's answers when the server is down: the blocking calls give null, the profile update its error message. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	/**
	 * Handled messages are copied with Message.obtain because the Looper recycles the original
	 * once handleMessage returns.
	 */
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
		// Taken before the address is changed, so the calls below carry a session the server
		// really issued.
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

	/**
	 * The session id is always the first key, followed by the given pairs in order; an odd number
	 * of arguments throws ArrayIndexOutOfBoundsException.
	 */
	private Map<String, String> params(String... keysAndValues) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("sid", sid);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}

	@Test
	public void serverDownGivesNullOrTheErrorMessage() throws Exception {
		// Binding port 0 makes the system choose a free port; closing the socket at once leaves
		// that port with nothing listening.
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
		// The profile update answers through the handler, not a return value, and arg1 -1 is its
		// error result.
		assertEquals(-1, msg.arg1);
	}

}
