package com.dorviria.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorviria.account.UserAccount;
import com.dorviria.config.DeviceInfoCollector;
import com.dorviria.model.AttrGroup;
import com.dorviria.model.Category;
import com.dorviria.model.CategoryList;
import com.dorviria.model.Product;
import com.dorviria.model.ProductDetail;
import com.dorviria.model.StringBundle;
import com.dorviria.model.SystemInfo;

/**
 * Client of the server API: GET &lt;api&gt;?method=..&amp;k=v.. (system property dorviria.api). The
 * asynchronous calls run their helper on the pool and the helper posts one Message to handler; the
 * blocking calls return their result, null on failure.
 */
public class ApiClient {

	Handler handler;
	private final Context context;
	private ExecutorService executor;

	public ApiClient(Context context) {
		this(context, 1, null);
	}

	public ApiClient(Context context, int threads, Handler handler) {
		this.context = context;
		this.handler = handler;
		executor = Executors.newFixedThreadPool(threads);
	}

	/**
	 * A client without pool whose handler keeps the Message a helper posts, for running that
	 * helper inline.
	 */
	private ApiClient(Context context, MessageCatcher catcher) {
		this.context = context;
		this.handler = catcher;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void cancel() {
		executor.shutdownNow();
	}

	public String buildUrl(String method, Map params) {
		StringBuilder url = new StringBuilder(System.getProperty("dorviria.api", "http://m.pricesearch.example/api"));
		url.append("?method=").append(method);
		try {
			for (Object o : params.entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				Object value = entry.getValue();
				url.append('&').append(entry.getKey()).append('=')
						.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url.toString();
	}

	/**
	 * GETs url and returns the whole body (UTF-8) trimmed, or null when the request fails or the
	 * reply is not 200.
	 */
	public String fetch(String url) {
		return send(url, null);
	}

	/** GET, or POST of body when body is not null. */
	private String send(String url, byte[] body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/octet-stream");
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			is.close();
			return new String(bytes.toByteArray(), "UTF-8").trim();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** The session id the splash stored (prefs "system", key "sessionid"). */
	public String getSessionId() {
		return context.getSharedPreferences("system", Context.MODE_PRIVATE).getString("sessionid", "");
	}

	/**
	 * Parses a goods.category reply {"status":..,"data":[{"catid","name","firstchar","parentid"}]}
	 * into a list of Category; a reply without data gives an empty list.
	 */
	static CategoryList parseCategories(ApiClient client, String json) {
		CategoryList categoryList = new CategoryList();
		List<Category> categorys = new ArrayList<Category>();
		categoryList.setCategorys(categorys);
		try {
			JSONArray ja = new JSONObject(json).optJSONArray("data");
			for (int i = 0; ja != null && i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				Category category = new Category();
				category.setCatid(jo.getString("catid"));
				category.setName(jo.getString("name"));
				if (!jo.isNull("firstchar"))
					category.setFirstchar(jo.getString("firstchar"));
				if (!jo.isNull("parentid"))
					category.setParentid(jo.getString("parentid"));
				categorys.add(category);
			}
		} catch (JSONException e) {
			System.out.println(e);
		}
		return categoryList;
	}

	// Asynchronous calls: the helper posts its Message to handler.

	public void login(Map params) {
		executor.submit(new LoginTask(this, params));
	}

	public void register(Map params) {
		executor.submit(new RegisterTask(this, params));
	}

	public void requestUser(Map params) {
		executor.submit(new UserInfoLoader(this, params));
	}

	public void requestGoods(Map params) {
		executor.submit(new FavoriteListTask(this, params));
	}

	public void requestGoodApps(String sid) {
		executor.submit(new AppIndexLoader(this, sid));
	}

	public void requestMessage(String sid) {
		executor.submit(new MessageSendLoader(this, sid));
	}

	public void fetch(Map params) {
		executor.submit(new SearchResultTask(this, params));
	}

	public void fetchDetail(Map params) {
		executor.submit(new ProductLoader(this, params));
	}

	public void addFavorite(Map params) {
		executor.submit(new FavoriteAddTask(this, params));
	}

	public void removeFavorite(Map params) {
		executor.submit(new FavoriteDeleteTask(this, params));
	}

	public void requestCategories(String sid, String pid, int type) {
		executor.submit(new CategoryLoader(this, pid, sid, type));
	}

	public void updateProfile(Map params) {
		executor.submit(new UpdateInfoTask(this, params));
	}

	public void requestHotKeywords(String sid) {
		executor.submit(new KeywordLoader(this, sid));
	}

	public void requestList(String method, String sid, String cid, String mallid, String pst) {
		executor.submit(new IndexLoader(this, sid, cid, mallid, pst, method));
	}

	public void requestDetail(String method, String sid, String id) {
		executor.submit(new DealDetailLoader(this, sid, id, method));
	}

	public void requestInfo(String sid) {
		executor.submit(new AdFetchTask(this, sid));
	}

	// Blocking calls.

	/** system.sid with this device's SystemInfo; the new session id, or null. */
	public String requestSessionId() {
		SystemInfo info = DeviceInfoCollector.collect(context);
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("os", info.getOs());
		params.put("os_ver", info.getOsVer());
		params.put("cellnum", info.getCellnum());
		params.put("hardware", info.getHardware());
		params.put("other", info.getOther());
		try {
			JSONObject jo = new JSONObject(fetch(buildUrl("system.sid", params)));
			if ("NORMAL".equals(jo.getString("status"))) {
				return jo.getString("data");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public UserAccount fetchUser(Map params, boolean sync) {
		ApiClient client = new ApiClient(context, new MessageCatcher());
		Message msg = client.runInline(new UserInfoLoader(client, params));
		return msg == null ? null : (UserAccount) msg.getData().getSerializable("user");
	}

	public List fetchList(Map params, boolean sync) {
		ApiClient client = new ApiClient(context, new MessageCatcher());
		Message msg = client.runInline(new FavoriteListTask(client, params));
		return msg == null ? null : (List) msg.obj;
	}

	/**
	 * member.login: the uid, 0 (wrong password, or any "status" reply such as HASLOGIN) or -1
	 * (locked). A failed request throws, as LoginTask expects of its own parse.
	 */
	public int login(Map params, boolean sync) {
		String res = fetch(buildUrl("member.login", params));
		if (res.contains("status")) {
			return 0;
		}
		return Integer.parseInt(res.replace("\"", "").trim());
	}

	/** member.logout: true when the server says true. */
	public boolean logout(Map params, boolean sync) {
		return "true".equals(fetch(buildUrl("member.logout", params)));
	}

	public Product fetchProduct(Map params) {
		ApiClient client = new ApiClient(context, new MessageCatcher());
		Message msg = client.runInline(new ProductLoader(client, params));
		return msg == null ? null : (Product) msg.getData().getSerializable("product");
	}

	/** POSTs the image bytes to member.avatar; the avatar's URL, or null. */
	public String uploadAvatar(String sid, byte[] data) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", sid);
		return send(buildUrl("member.avatar", params), data);
	}

	/** member.city: maps with "id" and "title", or null. */
	public List<Map<String, String>> fetchCityList(Map params) {
		try {
			JSONArray ja = new JSONArray(fetch(buildUrl("member.city", params)));
			List<Map<String, String>> cities = new ArrayList<Map<String, String>>();
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				Map<String, String> city = new HashMap<String, String>();
				city.put("id", jo.getString("id"));
				city.put("title", jo.getString("title"));
				cities.add(city);
			}
			return cities;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** tuan.city: the cities, or null. */
	public ArrayList<StringBundle> fetchCities(Map params) {
		try {
			JSONArray ja = new JSONArray(fetch(buildUrl("tuan.city", params)));
			ArrayList<StringBundle> cities = new ArrayList<StringBundle>();
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				StringBundle city = new StringBundle();
				city.setId(jo.getString("id"));
				city.setName(jo.getString("name"));
				city.setFirstChar(jo.getString("firstchar"));
				city.setPinyin(jo.getString("pinyin"));
				city.setOrders(jo.getString("orders"));
				cities.add(city);
			}
			return cities;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * tuan.goods: groupName = the total as text (null when there is no result), attrs = the deals
	 * as ProductDetail; null on failure.
	 */
	public AttrGroup fetchTuanGoods(Map params) {
		try {
			JSONObject jo = new JSONObject(fetch(buildUrl("tuan.goods", params)));
			String status = jo.getString("status");
			if (!"NORMAL".equals(status) && !"NOT_FOUND_RECOREDS".equals(status)) {
				return null;
			}
			JSONObject data = jo.getJSONObject("data");
			JSONArray list = data.getJSONArray("list");
			ArrayList<ProductDetail> goods = new ArrayList<ProductDetail>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				ProductDetail detail = new ProductDetail();
				detail.setValue(item.getString("value"));
				detail.setPrice(item.getString("price"));
				detail.setRebate(item.getString("rebate"));
				detail.setStartTime(item.getString("start_time"));
				detail.setEndTime(item.getString("end_time"));
				detail.setTitle(item.getString("title"));
				detail.setSource(item.getString("source"));
				detail.setImageUrl(item.getString("image"));
				detail.setUrl(item.getString("url"));
				goods.add(detail);
			}
			AttrGroup group = new AttrGroup();
			String total = data.getString("total");
			if (!"0".equals(total)) {
				group.setGroupName(total);
			}
			group.setAttrs(goods);
			return group;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Runs a helper made for this catching client on this thread and returns the Message it
	 * posted, or null when it posted none or threw.
	 */
	private Message runInline(Runnable helper) {
		try {
			helper.run();
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
		return ((MessageCatcher) handler).message;
	}

	/** Keeps the Message instead of queueing it (sendMessage ends in sendMessageAtTime). */
	private static class MessageCatcher extends Handler {
		Message message;

		MessageCatcher() {
			super(Looper.getMainLooper());
		}

		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			message = msg;
			return true;
		}
	}
}
