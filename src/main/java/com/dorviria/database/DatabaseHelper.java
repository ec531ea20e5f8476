/*
 * Creates and versions the six SQLite tables behind AppDataStore. onCreate builds them when the
 * file is first opened. onUpgrade drops all of them through dropTables and runs onCreate again, so
 * an upgrade resets the schema and discards every stored row.
 */
package com.dorviria.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every table lives in the file "dorviria.db". The caller picks the schema version, and a version
 * change triggers onUpgrade.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * A null factory gives the default cursors. The version comes from the caller.
	 */
	public DatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, "dorviria.db", factory, version);
	}

	/**
	 * 清空表
	 * @param db
	 */
	public void dropTables(SQLiteDatabase db){
		// "if exists" lets the drops succeed even when some tables were never created.
		db.execSQL("drop table if exists search_key_history");
		db.execSQL("drop table if exists user_info");
		db.execSQL("drop table if exists share");
		db.execSQL("drop table if exists cities");
		db.execSQL("drop table if exists favorite");
		db.execSQL("drop table if exists skim_history");
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// timestamp defaults to the insert time, and history reads are ordered by it.
		db.execSQL("create table search_key_history(_id integer PRIMARY KEY autoincrement, searchkey varchar(20),type varchar(2), timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)");
		db.execSQL("create table user_info(_id integer PRIMARY KEY autoincrement, type integer NOT NULL, uid varchar(30)," +
				"username varchar(30)," +
				"nickname varchar(30)," +
				"email varchar(30)," +
				"password varchar(30)," +
				"cityid varchar(30)," +
				"cityname varchar(30)," +
				"gender varchar(30)," +
				"birthday varchar(30)," +
				"avatar_url varchar(30)," +
				"status integer" +
				")");
		// Holds one column group per share type: sina_* for type 1 and tencent_* for type 2,
		// filled by AppDataStore.saveShare.
		db.execSQL("create table share(_id integer PRIMARY KEY autoincrement, type integer NOT NULL, uid varchar(30)," +
				"sina_token varchar(30)," +
				"sina_expires_in varchar(30)," +
				"sina_expires_time varchar(30), " +
				"tencent_token varchar(30)," +
				"tencent_expires_in varchar(30), " +
				"tencent_expires_time varchar(30)," +
				"tencent_clientId varchar(30), " +
				"tencent_clientIp varchar(30)," +
				"tencent_clientSecret varchar(30), " +
				"tencent_oauthVersion varchar(30)," +
				"tencent_openid varchar(30), " +
				"tencent_openkey varchar(30), " +
				"tencent_redirectUri varchar(30), " +
				"tencent_scope varchar(30)" +
				")");
		db.execSQL("create table cities(_id integer PRIMARY KEY autoincrement,city_id varchar(30), name varchar(30), firstchar varchar(5), pinyin varchar(30),orders varchar(30))");
		db.execSQL("create table favorite(_id integer PRIMARY KEY autoincrement, type varchar(10), goodsid varchar(30),mallid varchar(30),favid varchar(30), timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)");
		db.execSQL("create table skim_history(_id integer PRIMARY KEY autoincrement, type integer, goodsid varchar(30), name varchar(30), cover varchar(30), saleprice varchar(30),mallid varchar(30),mallname varchar(30), mallCount varchar(30), timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drops must run before onCreate, whose plain "create table" statements would fail on
		// tables that still exist.
		dropTables(db);
		onCreate(db);
	}

}
