/*
 * Stores the app's local data in SQLite through DatabaseHelper: login accounts, share credentials
 * kept per type, viewed-item history, search keywords, favorites and a city list. Every public
 * method opens a readable or writable database from the helper, keeps it in the shared database
 * field, does its work and closes it before returning, so no connection stays open between calls.
 * The history writers (addSkimHistory, addSearchKey) call the counting helpers between their own
 * opens, and those helpers reassign the same field. Cursors are walked from moveToFirst until
 * isAfterLast and closed before the database. Rows come back as UserAccount, SkimHistory, maps or
 * plain strings.
 */
package com.dorviria.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorviria.account.UserAccount;
import com.dorviria.model.SkimHistory;
import com.dorviria.model.StringBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppDataStore {

	private DatabaseHelper helper;
	/**
	 * Holds the most recently opened connection. Each method reassigns it, directly or through a
	 * counting helper, except deleteSearchKey, which uses a local one. The method that opened it
	 * also closes it.
	 */
	private SQLiteDatabase database;

	public AppDataStore(Context context) {
		// Schema version 28 is passed to the helper. Raising it runs DatabaseHelper.onUpgrade,
		// which drops and recreates every table and erases stored accounts, history and favorites.
		helper = new DatabaseHelper(context, null, 28);
	}
	
	/**
	 * Builds one UserAccount per share row. Type 2 rows fill the eleven tencent_* fields and type
	 * 1 rows fill the three sina_* fields. Any other type yields an account with only its type
	 * set. An empty table gives an empty list.
	 */
	public List getShareList(){
		List<UserAccount> list = new ArrayList<UserAccount>();
		UserAccount account = null;
		database = helper.getReadableDatabase();
		String[] columns = {"_id",
							"type",
							"uid",
							"sina_token",
							"sina_expires_in",
							"sina_expires_time",
							"tencent_token",
							"tencent_expires_in",
							"tencent_expires_time",
							"tencent_clientId",
							"tencent_clientIp",
							"tencent_clientSecret",
							"tencent_oauthVersion",
							"tencent_openid",
							"tencent_openkey",
							"tencent_redirectUri",
							"tencent_scope"
				};
		Cursor cursor = database.query("share", columns, null, null, null , null, null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			account = new UserAccount();
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			account.setType(type);
			if(type==2){
				String token = cursor.getString(cursor.getColumnIndex("tencent_token"));
				String expires_in = cursor.getString(cursor.getColumnIndex("tencent_expires_in"));
				String expires_time = cursor.getString(cursor.getColumnIndex("tencent_expires_time"));
				String clientId = cursor.getString(cursor.getColumnIndex("tencent_clientId"));
				String clientIp = cursor.getString(cursor.getColumnIndex("tencent_clientIp"));
				String clientSecret = cursor.getString(cursor.getColumnIndex("tencent_clientSecret"));
				String oauthVersion = cursor.getString(cursor.getColumnIndex("tencent_oauthVersion"));
				String openid = cursor.getString(cursor.getColumnIndex("tencent_openid"));
				String openkey = cursor.getString(cursor.getColumnIndex("tencent_openkey"));
				String redirectUri = cursor.getString(cursor.getColumnIndex("tencent_redirectUri"));
				String scope = cursor.getString(cursor.getColumnIndex("tencent_scope"));
				
				account.setTencentToken(token);
				account.setTencentExpiresIn(expires_in);
				account.setTencentExpiresTime(expires_time);
				account.setTencentClientId(clientId);
				account.setTencentClientIp(clientIp);
				account.setTencentClientSecret(clientSecret);
				account.setTencentOauthVersion(oauthVersion);
				account.setTencentOpenid(openid);
				account.setTencentOpenkey(openkey);
				account.setTencentRedirectUri(redirectUri);
				account.setTencentScope(scope);
				
			}else if(type==1){
				String token = cursor.getString(cursor.getColumnIndex("sina_token"));
				String expires_in = cursor.getString(cursor.getColumnIndex("sina_expires_in"));
				String expires_time = cursor.getString(cursor.getColumnIndex("sina_expires_time"));
				
				account.setSinaToken(token);
				account.setSinaExpiresIn(expires_in);
				account.setSinaExpiresTime(expires_time);
			}
			
			list.add(account);
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		return list;
	}
	
	/**
	 * 删除分享
	 * @param type
	 */
	public void deleteShare(int type) {
		database = helper.getWritableDatabase();
		// Deletes every row of that type. Because saveShare keeps at most one row per type, this
		// normally clears a single account.
		database.delete("share", "type=?", new String[]{String.valueOf(type)});
		database.close();
	}

	/**
	 * Writes only the columns whose argument is non-null and non-empty, so callers pass null or ""
	 * to leave a field unchanged.
	 */
	public void updateUserInfo(int uid, String url, String nickname, String gender, String cityId, String cityname, String birthday) {
		database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (url != null && !"".equals(url)) {
			values.put("avatar_url", url);
		}

		if (nickname != null && !"".equals(nickname)) {
			values.put("nickname", nickname);
		}

		if (gender != null && !"".equals(gender)) {
			values.put("gender", gender);
		}

		if (cityId != null && !"".equals(cityId)) {
			values.put("cityid", cityId);
		}
		if (cityname != null && !"".equals(cityname)) {
			values.put("cityname", cityname);
		}
		if (birthday != null && !"".equals(birthday)) {
			values.put("birthday", birthday);
		}
		// At least one argument must be non-empty: with an empty value set, SQLiteDatabase.update
		// throws IllegalArgumentException. The uid is matched as text.
		database.update("user_info", values, "uid=?", new String[] { String.valueOf(uid) });
		database.close();
	}

	/**
	 * Keeps a viewed-item list capped at 20 per type. Deleting the goodsid first means a re-viewed
	 * item moves to the newest position instead of appearing twice. Example: type 1 holds 20 rows,
	 * none with this goodsid. The count is 20, so the type-1 row with the smallest _id is removed,
	 * leaving 19. The insert brings it back to 20.
	 */
	public void addSkimHistory(SkimHistory history) {
		// 先删除与goodsid相同的历史记录
		database = helper.getWritableDatabase();
		// The goodsid match ignores type, so a row with the same goodsid under another type is
		// also removed.
		database.delete("skim_history", "goodsid=?", new String[]{history.getGoodsid()});
		database.close();
		// The writable connection is closed first because countRowsWhere opens and closes its own.
		// The clause supplies its own "where" keyword, and the int type is joined straight into
		// the SQL.
		long rowCount = countRowsWhere("skim_history", "where type=" + history.getType());

		if (rowCount >= 20) {
			database = helper.getWritableDatabase();
			// The smallest autoincrement _id is the earliest inserted row of this type.
			database.execSQL("delete from skim_history where _id=(select min(_id) from skim_history where type="
					+ history.getType() + ")");
			database.close();
		}
		database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("type", history.getType());
		values.put("goodsid", history.getGoodsid());
		values.put("name", history.getName());
		values.put("cover", history.getCover());
		values.put("saleprice", history.getSaleprice());
		values.put("mallid", history.getMallid());
		values.put("mallname", history.getMallname());
		values.put("mallCount", history.getMallCount());
		// timestamp is filled by the column default, and getSkimHistory sorts on it.
		database.insert("skim_history", null, values);
		database.close();
	}

	/**
	 * Replaces any row for this uid with a fresh one marked status 1, which is the value
	 * getCurrentUser filters on.
	 */
	public void saveUserInfo(UserAccount user) {
		// Deleting first keeps one row per uid, because user_info declares no unique constraint on
		// uid.
		deleteUserInfo(String.valueOf(user.getUid()));
		database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("type", user.getType());
		values.put("uid", String.valueOf(user.getUid()));
		values.put("username", user.getUsername());
		values.put("nickname", user.getNickname());
		values.put("email", user.getEmail());
		values.put("cityid", user.getCityid());
		values.put("cityname", user.getCityname());
		values.put("gender", user.getGender());
		values.put("birthday", user.getBirthday());
		values.put("avatar_url", user.getAvatarUrl());
		values.put("status", 1);
		database.insert("user_info", null, values);
		database.close();
	}

	public void deleteUserInfo(String uid) {
		database = helper.getWritableDatabase();
		database.delete("user_info", "uid=?", new String[] { uid });
		database.close();
	}

	/**
	 * Keeps at most 10 keywords per type. Deleting the same key first moves a repeated search to
	 * the newest position. If 10 rows then remain, the oldest one (smallest _id) is removed before
	 * the insert, so the count goes 10 → 9 → 10.
	 */
	public void addSearchKey(String searchkey, String type) {
		deleteSearchKey(searchkey, type);
		long keyCount = countRowsWhereArgs("search_key_history", "type=?", new String[] { type });
		if (keyCount == 10) {
			database = helper.getWritableDatabase();
			database.execSQL("delete from search_key_history where _id=(select min(_id) from search_key_history where type=?)",
					new Object[] { type });
			database.close();
		}
		database = helper.getWritableDatabase();
		database.execSQL("insert into search_key_history(searchkey,type) values(?,?)", new Object[] { searchkey, type });
		database.close();
	}

	/**
	 * type must be non-null. "goods" stores id in goodsid, and every other type stores it in
	 * mallid. Nothing checks for an existing row, so a second call adds a second row.
	 */
	public void addFavorite(String type, String id, String favid) {
		database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("type", type);
		if (type.equals("goods")) {
			values.put("goodsid", id);
		} else {
			values.put("mallid", id);
		}
		values.put("favid", favid);
		database.insert("favorite", null, values);
		database.close();
	}

	/**
	 * Replaces the whole cities table with the given list. The inserts run inside one transaction,
	 * so they are committed together rather than row by row.
	 */
	public void saveCities(ArrayList<StringBundle> cities) {

		database = helper.getWritableDatabase();
		database.execSQL("delete from cities");
		database.beginTransaction();
		for (int i = 0; i < cities.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("city_id", cities.get(i).getId());
			values.put("name", cities.get(i).getName());
			values.put("firstchar", cities.get(i).getFirstChar());
			values.put("pinyin", cities.get(i).getPinyin());
			values.put("orders", cities.get(i).getOrders());
			database.insert("cities", null, values);
		}
		database.setTransactionSuccessful();
		// endTransaction commits only because setTransactionSuccessful ran just before it. Without
		// that call the inserts would be rolled back.
		database.endTransaction();

		database.close();
	}

	/**
	 * Each element must be a Map holding String values under "favid" and under "goodsid" or
	 * "mallid", matching the type. Any other type stores only type and favid. Rows are added to
	 * the existing favorites without clearing them first.
	 */
	public void saveFavorites(List fav_list, String type) {
		database = helper.getWritableDatabase();
		for (int i = 0; i < fav_list.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("type", type);
			if (type.equals("goods")) {
				values.put("goodsid",(String) ((Map)fav_list.get(i)).get("goodsid"));
			} else if (type.equals("mall")) {
				values.put("mallid", (String) ((Map)fav_list.get(i)).get("mallid"));
			}
			values.put("favid", (String) ((Map)fav_list.get(i)).get("favid"));
			database.insert("favorite", null, values);
		}
		database.close();
	}

	/**
	 * tabName is pasted into the SQL, so it must be an existing table name. Returns 0 if the query
	 * yields no row.
	 */
	public int countTable(String tabName) {
		int rowsCount = 0;
		database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select count(*) from " + tabName, null);
		if (cursor.moveToNext()) {
			rowsCount = cursor.getInt(0);
		}
		cursor.close();
		database.close();
		return rowsCount;
	}

	/**
	 * Returns the last row with status 1 as a UserAccount, or null if there is none. uid is stored
	 * as text and parsed back with Integer.parseInt, so a non-numeric uid throws
	 * NumberFormatException.
	 */
	public UserAccount getCurrentUser() {
		UserAccount user = null;
		database = helper.getReadableDatabase();
		String[] columns = { "_id", "type", "uid", "username", "nickname", "email", "password", "cityid", "cityname", "gender",
				"birthday", "avatar_url", "status" };
		Cursor cursor = database.query("user_info", columns, "status=?", new String[] { "1" }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			user = new UserAccount();
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			String uid = cursor.getString(cursor.getColumnIndex("uid"));
			String username = cursor.getString(cursor.getColumnIndex("username"));
			String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
			String email = cursor.getString(cursor.getColumnIndex("email"));
			String password = cursor.getString(cursor.getColumnIndex("password"));
			String cityid = cursor.getString(cursor.getColumnIndex("cityid"));
			String cityname = cursor.getString(cursor.getColumnIndex("cityname"));
			String gender = cursor.getString(cursor.getColumnIndex("gender"));
			String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
			String avatar_url = cursor.getString(cursor.getColumnIndex("avatar_url"));
			int status = cursor.getInt(cursor.getColumnIndex("status"));

			user.setType(type);
			user.setUid(Integer.parseInt(uid));
			user.setUsername(username);
			user.setNickname(nickname);
			user.setEmail(email);
			user.setPassword(password);
			user.setCityid(cityid);
			user.setCityname(cityname);
			user.setGender(gender);
			user.setBirthday(birthday);
			user.setAvatarUrl(avatar_url);
			user.setStatus(status);
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		return user;
	}

	/**
	 * Keeps one row per type by deleting any earlier row of the same type before inserting. Type 2
	 * writes the tencent_* columns, type 1 writes the sina_* columns, and other types store only
	 * the type. getShareList reads them back with the same split.
	 */
	public void saveShare(UserAccount user) {

		database = helper.getWritableDatabase();
		database.delete("share", "type=?", new String[] { String.valueOf(user.getType()) });

		ContentValues values = new ContentValues();
		values.put("type", user.getType());
		if (user.getType() == 2) {
			values.put("tencent_token", user.getTencentToken());
			values.put("tencent_expires_in", user.getTencentExpiresIn());
			values.put("tencent_expires_time", user.getTencentExpiresTime());
			values.put("tencent_clientId", user.getTencentClientId());
			values.put("tencent_clientIp", user.getTencentClientIp());
			values.put("tencent_clientSecret", user.getTencentClientSecret());
			values.put("tencent_oauthVersion", user.getTencentOauthVersion());
			values.put("tencent_openid", user.getTencentOpenid());
			values.put("tencent_openkey", user.getTencentOpenkey());
			values.put("tencent_redirectUri", user.getTencentRedirectUri());
			values.put("tencent_scope", user.getTencentScope());
		} else if (user.getType() == 1) {
			values.put("sina_token", user.getSinaToken());
			values.put("sina_expires_in", user.getSinaExpiresIn());
			values.put("sina_expires_time", user.getSinaExpiresTime());
		}
		database.insert("share", null, values);
		database.close();
	}

	/**
	 * 删除单个搜索记录
	 * @param key
	 * @param type
	 */
	public void deleteSearchKey(String key, String type) {
		// Uses a local connection instead of the shared field, so addSearchKey's call leaves that
		// field alone.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("search_key_history", "searchkey=? and type=?", new String[] { key, type });
		db.close();
	}

	/**
	 * Counts rows that match a parameterised condition. " where " is added here, so selection
	 * holds only the condition, e.g. "type=?" with {"1"}. Returns 0 if no row comes back.
	 */
	private int countRowsWhereArgs(String tableName, String selection, String[] selectionArgs) {
		int rowSum = 0;
		database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select count(*) from " + tableName + " where " + selection, selectionArgs);
		if (cursor.moveToNext()) {
			rowSum = cursor.getInt(0);
		}
		cursor.close();
		database.close();
		return rowSum;
	}

    /**
     * Unlike countRowsWhereArgs, where is appended verbatim. It must begin with the "where"
     * keyword, e.g. "where type=1", or be empty to count the whole table.
     */
    public int countRowsWhere(String tableName, String where) {
		int rowSum = 0;
		database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select count(*) from " + tableName + " " + where, null);
		if (cursor.moveToNext()) {
			rowSum = cursor.getInt(0);
		}
		cursor.close();
		database.close();
		return rowSum;
	}

	/**
	 * Groups the cities whose orders is "0" by first letter, running one query per letter from A
	 * to Z. Each group is a LinkedHashMap with "area" set to the letter and "cities" set to the
	 * names sorted by pinyin. Letters with no match are skipped, so the list may hold fewer than
	 * 26 groups. One connection serves all the queries and is closed at the end.
	 */
	public ArrayList getCityGroups() {
		ArrayList groups = new ArrayList();
		database = helper.getReadableDatabase();
		Cursor cursor = null;
		char i = 'A';

		while (i <= 'Z') {

			cursor = database.query("cities", new String[] { "name" }, "firstchar=? and orders=?", new String[] { String.valueOf(i),
					"0" }, null, null, "orders desc, pinyin asc");
			cursor.moveToFirst();

			ArrayList areas = new ArrayList();
			while (!cursor.isAfterLast()) {

				String name = cursor.getString(0);
				areas.add(name);
				cursor.moveToNext();
			}
			cursor.close();
			// i must advance before continue, or the loop would query the same letter forever.
			if (areas.size() == 0) {
				i++;
				continue;
			}
			Map<String, Object> areaMap = new LinkedHashMap<String, Object>();
			areaMap.put("area", String.valueOf(i));
			areaMap.put("cities", areas);
			groups.add(areaMap);
			i++;
		}
		database.close();
		return groups;
	}

	/**
	 * Returns one map per keyword with the single key "item", newest first by the timestamp column
	 * default.
	 */
	public ArrayList getSearchHistory(String type) {
		ArrayList list = new ArrayList();
		database = helper.getReadableDatabase();
		String sql = "select * from search_key_history where type=? order by timestamp desc";
		Cursor cursor = database.rawQuery(sql, new String[] { type });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String searchkey = cursor.getString(cursor.getColumnIndex("searchkey"));
			HashMap map = new HashMap<String, String>();
			map.put("item", searchkey);
			list.add(map);
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		return list;
	}

	/**
	 * Returns the names of cities whose orders is not "0", the set getCityGroups leaves out,
	 * sorted by orders descending and then by pinyin.
	 */
	public ArrayList getCityNames() {

		database = helper.getReadableDatabase();
		ArrayList names = new ArrayList();
		Cursor cursor = database.query("cities", new String[] { "name" }, "orders<>?", new String[] { "0" }, null, null,
				"orders desc, pinyin asc");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String city = cursor.getString(0);
			names.add(city);
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		return names;
	}

	public void deleteSearchHistory(String type) {
		database = helper.getWritableDatabase();
		database.delete("search_key_history", "type=?", new String[] { type });
		database.close();
	}
	
	/**
	 * Types other than "goods" and "mall" delete nothing.
	 */
	public void deleteFavorite(String type, String id) {
		database = helper.getWritableDatabase();
		if (type.equals("goods")) {

			database.delete("favorite", "type=? and goodsid=?", new String[] { type, id });
		} else if (type.equals("mall")) {
			database.delete("favorite", "type=? and mallid=?", new String[] { type, id });
		}
		database.close();
	}
	
    /**
     * Returns the city_id of the first row with exactly this name, or "" when none matches.
     */
    public String getCityId(String name) {
		String id = "";
		database = helper.getReadableDatabase();
		Cursor cursor = database.query("cities", new String[] { "city_id" }, "name=?", new String[] { name }, null, null, null);
		if (cursor.moveToFirst()) {
			id = cursor.getString(0);
		}
		cursor.close();
		database.close();
		return id;
	}

	/**
	 * Returns history rows of every type together, newest first. saleprice and mallCount come back
	 * as strings.
	 */
	public ArrayList getSkimHistory() {
		ArrayList<SkimHistory> items = new ArrayList<SkimHistory>();
		SkimHistory item = null;
		database = helper.getReadableDatabase();
		String sql = "select * from skim_history order by timestamp desc";
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			item = new SkimHistory();
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			String goodsid = cursor.getString(cursor.getColumnIndex("goodsid"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String cover = cursor.getString(cursor.getColumnIndex("cover"));
			String saleprice = cursor.getString(cursor.getColumnIndex("saleprice"));
			String mallid = cursor.getString(cursor.getColumnIndex("mallid"));
			String mallname = cursor.getString(cursor.getColumnIndex("mallname"));
			String mallCount = cursor.getString(cursor.getColumnIndex("mallCount"));

			item.setType(type);
			item.setGoodsid(goodsid);
			item.setName(name);
			item.setCover(cover);
			item.setSaleprice(saleprice);
			item.setMallid(mallid);
			item.setMallname(mallname);
			item.setMallCount(mallCount);
			items.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		return items;
	}

	/**
	 * Counts matching rows through countRowsWhereArgs. Any type other than "goods" or "mall"
	 * leaves count at 0 and returns false.
	 */
	public boolean isFavorite(String type, String id) {
		long count = 0;
		if (type.equals("goods")) {
			count = countRowsWhereArgs("favorite", "type=? and goodsid=?", new String[] { type, id });
		} else if (type.equals("mall")) {
			count = countRowsWhereArgs("favorite", "type=? and mallid=?", new String[] { type, id });
		}
		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Does the reverse of getCityId: returns the name for a city_id, or "" when none matches.
	 */
	public String getCityName(String cityid) {
		String name = "";
		database = helper.getReadableDatabase();
		Cursor cursor = database.query("cities", new String[] { "name" }, "city_id=?", new String[] { cityid }, null, null, null);
		if (cursor.moveToFirst()) {
			name = cursor.getString(0);
		}
		cursor.close();
		database.close();
		return name;
	}

	public void clearSkimHistory() {
		database = helper.getWritableDatabase();
		database.delete("skim_history", null, null);
		database.close();
	}
	/**
	 * Collects the goodsid column of every favorite with the given type, in table order.
	 */
	public ArrayList getFavoriteIds(String type) {
		ArrayList ids = new ArrayList();
		database = helper.getReadableDatabase();
		Cursor cursor = database.query("favorite", new String[] { "goodsid" }, "type=?", new String[] { type }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ids.add(cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		return ids;
	}


	/**
	 * Closes the connection last stored in database if it is still open, and does nothing
	 * otherwise.
	 */
	public void close() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	/**
	 * Removes every favorite of one type and leaves other types in place.
	 */
	public void deleteFavoritesByType(String type) {
		database = helper.getWritableDatabase();
		database.delete("favorite", "type=?", new String[] { type });
		database.close();
	}
}
