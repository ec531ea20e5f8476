// Stand-in for the app server's API methods (goods.*, member.*, system.sid, advertise.get, app.*, jyh.*, maisha.*,
// tuan.*): computes each reply from the request, the data set in stubs/data and the state it keeps in memory.
package com.dorviria.stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StubApi {

	/** One product sold by one mall: its own goodsid and price. */
	static final class Offer {
		JSONObject p;
		String goodsid;
		String mallid;
		double price;
		int isup;
	}

	private final String base;
	private final JSONObject goods, users, misc, tuan, deals;
	private final Map<String, JSONObject> malls = new LinkedHashMap<String, JSONObject>();
	private final Map<String, String> brands = new HashMap<String, String>();
	private final Map<String, String> attrs = new HashMap<String, String>();
	private final Map<String, JSONObject> cats = new LinkedHashMap<String, JSONObject>();
	private final List<Offer> offers = new ArrayList<Offer>();
	private final Map<String, Offer> offerById = new HashMap<String, Offer>();
	private final Map<Integer, JSONObject> userById = new LinkedHashMap<Integer, JSONObject>();
	private final Map<Integer, List<JSONObject>> favs = new HashMap<Integer, List<JSONObject>>();
	private final Map<String, Integer> sessions = new HashMap<String, Integer>();
	private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
	private int nextFavid = 1;

	StubApi(String base) throws IOException {
		this.base = base;
		String dir = System.getProperty("dorviria.stub.data", "stubs/data");
		try {
			goods = load(dir, "goods.json");
			users = load(dir, "users.json");
			misc = load(dir, "misc.json");
			tuan = load(dir, "tuan.json");
			deals = load(dir, "deals.json");
			for (JSONObject m : objs(goods.getJSONArray("malls"))) {
				malls.put(m.getString("id"), m);
			}
			for (JSONObject b : objs(goods.getJSONArray("brands"))) {
				brands.put(b.getString("id"), b.getString("name"));
			}
			for (JSONObject a : objs(goods.getJSONArray("attrs"))) {
				attrs.put(a.getString("id"), a.getString("name"));
			}
			for (JSONObject c : objs(goods.getJSONArray("categories"))) {
				cats.put(c.getString("catid"), c);
			}
			for (JSONObject p : objs(goods.getJSONArray("products"))) {
				for (JSONObject o : objs(p.getJSONArray("offers"))) {
					Offer f = new Offer();
					f.p = p;
					f.goodsid = o.getString("goodsid");
					f.mallid = o.getString("mallid");
					f.price = o.getDouble("price");
					f.isup = o.optInt("isup");
					offers.add(f);
					offerById.put(f.goodsid, f);
				}
			}
			for (JSONObject u : objs(users.getJSONArray("users"))) {
				userById.put(u.getInt("uid"), u);
			}
			JSONObject fv = users.getJSONObject("favorites");
			for (String uid : keys(fv)) {
				for (int i = 0; i < fv.getJSONArray(uid).length(); i++) {
					addFav(Integer.parseInt(uid), fv.getJSONArray(uid).getString(i));
				}
			}
		} catch (JSONException e) {
			throw new IOException("bad data set in " + dir, e);
		}
	}

	synchronized String call(String method, Map<String, String> q, byte[] body) {
		try {
			String sid = q.getOrDefault("sid", "");
			Integer uid = sessions.get(sid);
			switch (method) {
			case "system.sid":
				String id = UUID.randomUUID().toString().replace("-", "");
				sessions.put(id, 0);
				return status("NORMAL", id);
			case "member.login":
				return login(sid, uid, q);
			case "member.register":
				return register(uid, q);
			case "member.logout":
				sessions.put(sid, 0);
				return "true";
			case "member.info":
				return info(q.get("uid"));
			case "member.fav":
				JSONArray fl = new JSONArray();
				for (JSONObject f : favs.getOrDefault(num(q.get("uid"), -1), new ArrayList<JSONObject>())) {
					fl.put(f);
				}
				return fl.toString();
			case "member.fav_add":
				return loggedIn(uid) && offerById.containsKey(q.get("autoid")) && addFav(uid, q.get("autoid")) ? "\"1\"" : "\"0\"";
			case "member.fav_del":
				return loggedIn(uid) && favs.getOrDefault(uid, new ArrayList<JSONObject>())
						.removeIf(g -> g.optString("goodsid").equals(q.get("autoid"))) ? "\"1\"" : "\"0\"";
			case "member.update_info":
				return updateInfo(uid, q);
			case "member.avatar":
				if (!loggedIn(uid) || body.length == 0) {
					return "";
				}
				String path = "/img/avatar/" + uid + "_" + (avatars.size() + 1) + ".jpg";
				avatars.put(path, body);
				userById.get(uid).put("avatar_url", base + path);
				return base + path;
			case "member.city":
				return users.getJSONArray("cities").toString();
			case "goods.search":
				return search(q);
			case "goods.detail":
				Offer f = offerById.get(q.get("goodsid"));
				return f == null ? status("NOT_FOUND_RECOREDS", new JSONArray()) : status("NORMAL", detail(f));
			case "goods.category":
				return category(q.getOrDefault("pid", "0"));
			case "advertise.get":
				JSONArray ads = new JSONArray();
				if ("index".equals(q.get("adk"))) {
					for (JSONObject b : objs(misc.getJSONArray("banners"))) {
						ads.put(o("adid", b.get("adid"), "title", b.get("title"), "picurl", base + b.get("pic"), "link", base + b.get("link")));
					}
				}
				return o("data", ads).toString();
			case "app.index":
				JSONArray apps = new JSONArray();
				for (JSONObject a : objs(misc.getJSONArray("apps"))) {
					apps.put(o("title", a.get("title"), "subtitle", a.get("subtitle"),
							"action", a.getString("action").replace(":///", "://" + base.substring(7) + "/"), "icon", base + a.get("icon")));
				}
				return status("NORMAL", apps);
			case "app.msgsend":
				return status("NORMAL", misc.getString("push"));
			case "jyh.index":
			case "maisha.index":
				return dealIndex(method.substring(0, method.indexOf('.')), q);
			case "jyh.detail":
			case "maisha.detail":
				return dealDetail(method.substring(0, method.indexOf('.')), q.get("id"));
			case "tuan.city":
				return tuan.getJSONArray("cities").toString();
			case "tuan.keyword":
				return tuan.getJSONArray("keywords").toString();
			case "tuan.goods":
				return tuanGoods(q);
			default:
				return o("status", "UNKNOWN_METHOD").toString();
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/* ---------------- members ---------------- */

	private boolean loggedIn(Integer uid) {
		return uid != null && uid > 0;
	}

	private String login(String sid, Integer uid, Map<String, String> q) throws JSONException {
		if (loggedIn(uid)) {
			return o("status", "HASLOGIN").toString();
		}
		JSONObject u = findUser(q.getOrDefault("account", ""));
		if (u == null || !u.getString("passwd").equals(q.get("passwd"))) {
			return "0";
		}
		if (u.optBoolean("locked")) {
			return "-1";
		}
		sessions.put(sid, u.getInt("uid"));
		return String.valueOf(u.getInt("uid"));
	}

	private JSONObject findUser(String account) {
		for (JSONObject u : userById.values()) {
			if (u.optString("username").equals(account) || u.optString("email").equalsIgnoreCase(account)) {
				return u;
			}
		}
		return null;
	}

	private String register(Integer uid, Map<String, String> q) throws JSONException {
		if (loggedIn(uid)) {
			return o("status", "HASLOGIN").toString();
		}
		String name = q.getOrDefault("username", "").trim(), mail = q.getOrDefault("email", "").trim(), pw = q.getOrDefault("passwd", "");
		if (name.isEmpty() || pw.isEmpty() || !mail.contains("@")) {
			return "0";
		}
		for (JSONObject u : userById.values()) {
			if (u.optString("username").equalsIgnoreCase(name)) {
				return "-1";
			}
			if (u.optString("email").equalsIgnoreCase(mail)) {
				return "-2";
			}
		}
		int id = 1;
		for (int k : userById.keySet()) {
			id = Math.max(id, k + 1);
		}
		userById.put(id, o("uid", id, "username", name, "passwd", pw, "email", mail, "nickname", name, "sex", 0, "birthday", "", "city", "",
				"locked", false));
		return String.valueOf(id);
	}

	private String info(String uidText) throws JSONException {
		JSONObject u = userById.get(num(uidText, -1));
		if (u == null) {
			return "false";
		}
		JSONObject city = new JSONObject();
		for (JSONObject c : objs(users.getJSONArray("cities"))) {
			if (c.getString("id").equals(u.optString("city"))) {
				city.put(c.getString("id"), c.getString("title"));
			}
		}
		return o("uid", u.getInt("uid"), "username", u.get("username"), "nickname", u.get("nickname"), "email", u.get("email"),
				"sex", u.optInt("sex"), "birthday", u.optString("birthday"), "avatar_url", u.opt("avatar_url"), "city", city).toString();
	}

	private String updateInfo(Integer uid, Map<String, String> q) throws JSONException {
		if (!loggedIn(uid)) {
			return "false";
		}
		JSONObject u = userById.get(uid);
		for (String[] k : new String[][] { { "nickname", "nickname" }, { "birthday", "birthday" }, { "cityid", "city" } }) {
			if (q.containsKey(k[0])) {
				u.put(k[1], q.get(k[0]));
			}
		}
		if (q.containsKey("sex")) {
			u.put("sex", num(q.get("sex"), 0));
		}
		return "true";
	}

	private boolean addFav(int uid, String goodsid) {
		List<JSONObject> l = favs.computeIfAbsent(uid, k -> new ArrayList<JSONObject>());
		for (JSONObject f : l) {
			if (f.optString("goodsid").equals(goodsid)) {
				return true;
			}
		}
		l.add(o("favid", String.valueOf(nextFavid++), "goodsid", goodsid, "mallid", offerById.get(goodsid).mallid));
		return true;
	}

	/* ---------------- goods ---------------- */

	private String search(Map<String, String> q) throws JSONException {
		String[] terms = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT).split("\\s+");
		Set<String> cids = ids(q.get("cid")), aids = ids(q.get("aid")), brandIds = ids(q.get("bid")), mallIds = ids(q.get("mid"));
		double lo = 0, hi = Double.MAX_VALUE;
		String pr = q.get("pr");
		if (pr != null && pr.contains("_")) {
			String[] a = pr.split("_", -1);
			lo = a[0].isEmpty() ? lo : dbl(a[0], lo);
			hi = a[1].isEmpty() ? hi : dbl(a[1], hi);
		}
		List<Offer> hit = new ArrayList<Offer>();
		for (Offer f : offers) {
			String name = f.p.getString("name").toLowerCase(Locale.ROOT);
			boolean ok = f.price >= lo && f.price <= hi;
			for (String t : terms) {
				ok &= name.contains(t);
			}
			ok &= cids.isEmpty() || under(f.p.getString("catid"), cids);
			ok &= aids.isEmpty() || strings(f.p.getJSONArray("attrs")).containsAll(aids);
			ok &= brandIds.isEmpty() || brandIds.contains(f.p.getString("brandid"));
			ok &= mallIds.isEmpty() || mallIds.contains(f.mallid);
			if (ok) {
				hit.add(f);
			}
		}
		if (hit.isEmpty()) {
			return status("NOT_FOUND_RECOREDS", o("total", 0, "list", new JSONArray()));
		}
		// One entry per product: its cheapest matching offer; the other malls show in "compare".
		Map<JSONObject, Offer> reps = new LinkedHashMap<JSONObject, Offer>();
		double min = Double.MAX_VALUE, max = 0;
		for (Offer f : hit) {
			Offer r = reps.get(f.p);
			if (r == null || f.price < r.price) {
				reps.put(f.p, f);
			}
			min = Math.min(min, f.price);
			max = Math.max(max, f.price);
		}
		List<Offer> list = new ArrayList<Offer>(reps.values());
		// ob: 0 = default (data order), 1 = price low to high, 2 = price high to low; ou "1" reverses the order.
		String ob = q.getOrDefault("ob", "0");
		if (ob.equals("1") || ob.equals("2")) {
			list.sort(Comparator.comparingDouble((Offer f) -> ob.equals("1") ? f.price : -f.price));
		}
		if ("1".equals(q.get("ou"))) {
			java.util.Collections.reverse(list);
		}
		JSONObject items = new JSONObject();
		for (Offer f : page(list, num(q.get("pst"), 0), num(q.get("limit"), 10))) {
			items.put(f.goodsid, item(f, "compare"));
		}
		JSONObject data = o("total", list.size(), "total_found", list.size(), "minprice", fmt(min), "maxprice", fmt(max), "list", items);
		if ("1".equals(q.get("hasstat"))) {
			data.put("catlist", facet(hit, f -> Arrays.asList(f.p.optString("catid")), "catid", c -> cats.get(c).optString("name")));
			data.put("malllist", facet(hit, f -> Arrays.asList(f.mallid), "mallid", m -> malls.get(m).optString("name")));
			data.put("brandlist", facet(hit, f -> Arrays.asList(f.p.optString("brandid")), "brandid", brands::get));
			data.put("attrlist", facet(hit, f -> strings(f.p.optJSONArray("attrs")), "attrid", attrs::get));
			if (!cids.isEmpty()) {
				// The direct children of the requested categories that hold hits.
				JSONObject sub = new JSONObject();
				for (JSONObject c : cats.values()) {
					if (cids.contains(c.getString("parentid"))) {
						int n = 0;
						for (Offer f : hit) {
							n += under(f.p.getString("catid"), new HashSet<String>(Arrays.asList(c.getString("catid")))) ? 1 : 0;
						}
						if (n > 0) {
							sub.put(c.getString("catid"), o("catid", c.getString("catid"), "name", c.getString("name"), "total", n));
						}
					}
				}
				data.put("subcatlist", sub);
			}
		}
		return status("NORMAL", data);
	}

	private JSONObject facet(List<Offer> hit, Function<Offer, List<String>> ids, String idKey, Function<String, String> name) throws JSONException {
		Map<String, Integer> n = new LinkedHashMap<String, Integer>();
		for (Offer f : hit) {
			for (String id : ids.apply(f)) {
				n.merge(id, 1, Integer::sum);
			}
		}
		JSONObject r = new JSONObject();
		for (Map.Entry<String, Integer> e : n.entrySet()) {
			r.put(e.getKey(), o(idKey, e.getKey(), "name", name.apply(e.getKey()), "total", e.getValue()));
		}
		return r;
	}

	private boolean under(String catid, Set<String> cids) {
		for (String c = catid; c != null && cats.containsKey(c); c = cats.get(c).optString("parentid")) {
			if (cids.contains(c)) {
				return true;
			}
		}
		return false;
	}

	private JSONObject item(Offer f, String compareKey) throws JSONException {
		JSONObject m = malls.get(f.mallid);
		String cat = f.p.getString("catid"), brand = f.p.getString("brandid");
		return o("goodsid", f.goodsid, "name", f.p.getString("name"), "cover", base + "/img/goods/" + f.goodsid + ".jpg",
				"saleprice", fmt(f.price), "saleprice_isup", f.isup, "mallid", f.mallid, "mallname", m.getString("name"),
				"mallsupport", m.getJSONArray("support"), "brandid", brand, "brandname", brands.containsKey(brand) ? brands.get(brand) : "null",
				"catid", cat, "catname", cats.get(cat).getString("name"), "detailurl", base + "/page/goods" + f.goodsid + ".html",
				"buyurl", base + "/page/buy" + f.goodsid + ".html", compareKey, compare(f.p));
	}

	private JSONObject detail(Offer f) throws JSONException {
		JSONObject d = item(f, "comparemall");
		d.put("reviews", f.p.optString("reviews", "0"));
		d.put("reviewscore", f.p.optString("score", "null"));
		d.put("attr", f.p.optJSONObject("props") != null ? f.p.getJSONObject("props") : new JSONArray());
		d.put("description", f.p.optString("desc"));
		d.put("mall_detailurl", base + "/page/mall" + f.mallid + ".html");
		d.put("mall_buyurl", base + "/page/mallbuy" + f.mallid + ".html");
		return d;
	}

	private JSONObject compare(JSONObject p) throws JSONException {
		JSONObject mall = new JSONObject();
		double min = Double.MAX_VALUE, max = 0;
		int n = 0;
		for (Offer f : offers) {
			if (f.p == p) {
				n++;
				min = Math.min(min, f.price);
				max = Math.max(max, f.price);
				mall.put(f.mallid, o("mallid", f.mallid, "mallname", malls.get(f.mallid).getString("name"),
						"mall_detailurl", base + "/page/mall" + f.mallid + ".html", "mall_buyurl", base + "/page/mallbuy" + f.mallid + ".html",
						"goodsid", f.goodsid, "detailurl", base + "/page/goods" + f.goodsid + ".html",
						"buyurl", base + "/page/buy" + f.goodsid + ".html", "price", fmt(f.price)));
			}
		}
		return o("goodsnum", n, "mallnum", mall.length(), "minprice", fmt(min), "maxprice", fmt(max), "mall", mall);
	}

	private String category(String pid) throws JSONException {
		JSONArray r = new JSONArray();
		for (JSONObject c : cats.values()) {
			if (c.getString("parentid").equals(pid)) {
				r.put(c);
				if (!pid.equals("0")) {
					// Level 3 under each level-2 entry, each with its parentid.
					for (JSONObject g : cats.values()) {
						if (g.getString("parentid").equals(c.getString("catid"))) {
							r.put(g);
						}
					}
				}
			}
		}
		return status(r.length() > 0 ? "NORMAL" : "NOT_FOUND_RECOREDS", r);
	}

	/* ---------------- deals (jyh, maisha, tuan) ---------------- */

	private String dealIndex(String kind, Map<String, String> q) throws JSONException {
		JSONObject d = deals.getJSONObject(kind);
		String cid = q.getOrDefault("cid", "0"), mallid = q.getOrDefault("mallid", "0");
		Set<String> mallIds = new LinkedHashSet<String>();
		List<JSONObject> hit = new ArrayList<JSONObject>();
		for (JSONObject it : objs(d.getJSONArray("list"))) {
			mallIds.add(it.getString("mallid"));
			if ((cid.equals("0") || cid.isEmpty() || cid.equals(it.getString("cid")))
					&& (mallid.equals("0") || mallid.isEmpty() || mallid.equals(it.getString("mallid")))) {
				hit.add(it);
			}
		}
		JSONArray mall = new JSONArray();
		for (String m : mallIds) {
			mall.put(o("mallid", m, "mname", malls.get(m).getString("name")));
		}
		JSONArray list = new JSONArray();
		for (JSONObject it : page(hit, num(q.get("pst"), 0), 10)) {
			list.put(dealItem(kind, it, false));
		}
		return status(hit.isEmpty() ? "NOT_FOUND_RECOREDS" : "NORMAL", o("cate", d.getJSONArray("cate"), "mall", mall, "list", list));
	}

	private String dealDetail(String kind, String id) throws JSONException {
		for (JSONObject it : objs(deals.getJSONObject(kind).getJSONArray("list"))) {
			if (it.getString("id").equals(id)) {
				return status("NORMAL", dealItem(kind, it, true));
			}
		}
		return o("status", "NOT_FOUND_RECOREDS").toString();
	}

	private JSONObject dealItem(String kind, JSONObject it, boolean detail) throws JSONException {
		long now = System.currentTimeMillis() / 1000;
		String id = it.getString("id"), mname = malls.get(it.getString("mallid")).getString("name");
		JSONObject r = kind.equals("jyh") ? o("id", id) : detail ? new JSONObject() : o("mid", id);
		r.put("mname", mname);
		r.put("title", it.get("title"));
		if (kind.equals("jyh")) {
			r.put("start_time", String.valueOf(now + it.getLong("start")));
			r.put("end_time", String.valueOf(now + it.getLong("end")));
		}
		if (detail) {
			r.put("url", base + "/page/" + kind + id + ".html");
		}
		if (!kind.equals("jyh")) {
			r.put("price", fmt(it.getDouble("price")));
			r.put("saleprice", fmt(it.getDouble("saleprice")));
			r.put("cover", base + "/img/" + kind + "/" + id + ".jpg");
		}
		if (detail) {
			r.put("desc", "<p>" + it.getString("title") + "，" + mname + "</p>");
			r.put("content", "<div><p>" + it.getString("title") + "</p><img src=\"" + base + "/img/" + kind + "/" + id
					+ ".jpg\" width=\"640\"/></div>");
		}
		return r;
	}

	private String tuanGoods(Map<String, String> q) throws JSONException {
		String city = q.getOrDefault("cityid", "3"), cat = q.getOrDefault("catid", "0"), kw = q.getOrDefault("q", "").trim();
		double lo = 0, hi = Double.MAX_VALUE;
		String area = q.get("pricearea");
		if (area != null && area.contains("_")) {
			lo = dbl(area.substring(0, area.indexOf('_')), lo);
			hi = dbl(area.substring(area.indexOf('_') + 1), hi);
		}
		List<JSONObject> hit = new ArrayList<JSONObject>();
		for (JSONObject d : objs(tuan.getJSONArray("deals"))) {
			double price = d.getDouble("price");
			if (d.getString("cityid").equals(city) && (cat.equals("0") || cat.equals(d.getString("catid")))
					&& d.getString("title").contains(kw) && price >= lo && price < hi) {
				hit.add(d);
			}
		}
		// orderby: 1 price low to high, 2 price high to low, 3 rebate low to high (biggest discount), 4 newest start.
		Comparator<JSONObject> by = null;
		switch (q.getOrDefault("orderby", "0")) {
		case "1": by = Comparator.comparingDouble(d -> d.optDouble("price")); break;
		case "2": by = Comparator.comparingDouble(d -> -d.optDouble("price")); break;
		case "3": by = Comparator.comparingDouble(d -> d.optDouble("price") / d.optDouble("value")); break;
		case "4": by = Comparator.comparingLong(d -> -d.optLong("start")); break;
		default: break;
		}
		if (by != null) {
			hit.sort(by);
		}
		if (hit.isEmpty()) {
			return status("NOT_FOUND_RECOREDS", o("total", "0", "list", new JSONArray()));
		}
		long now = System.currentTimeMillis() / 1000;
		JSONArray list = new JSONArray();
		for (JSONObject d : page(hit, num(q.get("pst"), 0), num(q.get("limit"), 20))) {
			String id = d.getString("id");
			list.put(o("id", id, "title", d.get("title"), "source", d.get("source"), "price", fmt(d.getDouble("price")),
					"value", fmt(d.getDouble("value")),
					"rebate", String.format(Locale.US, "%.1f", d.getDouble("price") * 10 / d.getDouble("value")),
					"image", base + "/img/tuan/" + id + ".jpg", "url", base + "/page/tuan" + id + ".html",
					"start_time", String.valueOf(now + d.getLong("start")), "end_time", String.valueOf(now + d.getLong("end"))));
		}
		return status("NORMAL", o("total", String.valueOf(hit.size()), "list", list));
	}

	/* ---------------- beside the API ---------------- */

	synchronized String updateXml(int apkSize) throws IOException {
		try {
			JSONObject u = misc.getJSONObject("update");
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n<verCode>" + u.getInt("verCode") + "</verCode>\n<verName>"
					+ u.getString("verName") + "</verName>\n<apkUrl>" + base + "/download/dorviria.apk</apkUrl>\n<desc>"
					+ u.getString("desc") + "</desc>\n<size>" + apkSize + "B</size>\n</update>\n";
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** The suggestion reply: every quoted string but the query is a suggestion. */
	synchronized String suggest(String key) {
		Set<String> names = new LinkedHashSet<String>();
		String k = key.toLowerCase(Locale.ROOT);
		for (Offer f : offers) {
			String name = f.p.optString("name");
			if (!k.isEmpty() && name.toLowerCase(Locale.ROOT).contains(k) && names.size() < 10) {
				names.add(name);
			}
		}
		StringBuilder sb = new StringBuilder("sug({q:\"").append(key).append("\",p:false,s:[");
		for (String n : names) {
			sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append('"').append(n).append('"');
		}
		return sb.append("]});").toString();
	}

	synchronized byte[] image(String path) {
		return avatars.get(path);
	}

	/* ---------------- helpers ---------------- */

	private static JSONObject load(String dir, String name) throws IOException, JSONException {
		return new JSONObject(new String(Files.readAllBytes(Paths.get(dir, name)), StandardCharsets.UTF_8));
	}

	static JSONObject o(Object... kv) {
		JSONObject j = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2) {
				j.put((String) kv[i], kv[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return j;
	}

	private static String status(String status, Object data) {
		return o("status", status, "data", data).toString();
	}

	private static List<JSONObject> objs(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			l.add(a.getJSONObject(i));
		}
		return l;
	}

	private static List<String> strings(JSONArray a) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; a != null && i < a.length(); i++) {
			l.add(a.optString(i));
		}
		return l;
	}

	private static List<String> keys(JSONObject j) {
		List<String> l = new ArrayList<String>();
		j.keys().forEachRemaining(k -> l.add((String) k));
		return l;
	}

	private static Set<String> ids(String list) {
		Set<String> s = new HashSet<String>();
		for (String id : list == null ? new String[0] : list.split(",")) {
			if (!id.trim().isEmpty()) {
				s.add(id.trim());
			}
		}
		return s;
	}

	private static <T> List<T> page(List<T> l, int offset, int limit) {
		return offset >= l.size() ? new ArrayList<T>() : l.subList(Math.max(offset, 0), Math.min(l.size(), Math.max(offset, 0) + Math.max(limit, 0)));
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static double dbl(String s, double def) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static String fmt(double d) {
		return String.format(Locale.US, "%.2f", d);
	}
}
