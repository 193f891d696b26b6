/*
 * Holds the table and column names shared by the database code, and the SQL that creates three
 * tables: read marks, stream cache and the key-value store. Each table pairs an autoincrement _id
 * with a unique business column declared on conflict replace. Inserting a duplicate id or key
 * therefore replaces the earlier row instead of failing.
 */
package com.gallador.fishingvideo.db;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class Tables {

	public static final String STREAM_CACHE_TABLE = "stream_cache";
	public static final String READ_MARK_TABLE = "read_mark";

	/**
	 * Extends BaseColumns so _ID ("_id") is the row id, distinct from the ID column "id".
	 */
	public static class Columns implements BaseColumns {

		public static final String ID = "id";
		public static final String KEY = "key";
		public static final String USER_ID = "user_id";

		public static final String DATA = "data";
		public static final String VALUE = "value";

		public static final String TYPE = "type";
		public static final String FLAG = "flag";
		public static final String EXTRA = "extra";
		public static final String CREATED = "created";

	}

	/**
	 * 创建阅读标记表，用于存储某个阅听项目是否浏览过的状态
	 */

	public static void createReadMarkTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();

		sb.append("CREATE TABLE ").append(READ_MARK_TABLE).append(" ( ");
		sb.append(Columns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append(Columns.ID).append(" INTEGER NOT NULL, ");
		sb.append(Columns.VALUE).append(" TEXT, ");
		sb.append(Columns.CREATED).append(" INTEGER NOT NULL, ");
		// A second mark for the same id replaces the first row, so the table keeps one row per id.
		sb.append(" unique ( ").append(Columns.ID)
				.append(" ) on conflict replace");
		sb.append(" );");

		db.execSQL(sb.toString());
	}

	/**
	 * 创建流内容缓存表
	 */

	public static void createStreamCacheTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();

		sb.append("CREATE TABLE ").append(STREAM_CACHE_TABLE).append(" ( ");
		sb.append(Columns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append(Columns.KEY).append(" TEXT NOT NULL, ");
		sb.append(Columns.DATA).append(" TEXT NOT NULL, ");
		sb.append(Columns.CREATED).append(" INTEGER NOT NULL, ");
		sb.append(Columns.TYPE).append(" TEXT NOT NULL, ");
		sb.append(Columns.FLAG).append(" INTEGER NOT NULL, ");
		sb.append(Columns.EXTRA).append(" TEXT, ");
		sb.append(" unique ( ").append(Columns.KEY)
				.append(" ) on conflict replace");
		sb.append(" );");

		db.execSQL(sb.toString());
	}

	/**
	 * 创建KV数据存储表
	 */

	public static void createKvStoreTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();

		sb.append("CREATE TABLE ").append("kv_store").append(" ( ");
		sb.append(Columns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append(Columns.KEY).append(" TEXT NOT NULL, ");
		// Value is nullable here, but putValue refuses null values before they reach the table.
		sb.append(Columns.VALUE).append(" TEXT, ");
		sb.append(Columns.CREATED).append(" INTEGER NOT NULL, ");
		// This constraint is what lets AppDataStore.putValue overwrite a key; without it, replace
		// would append rows with duplicate keys.
		sb.append(" unique ( ").append(Columns.KEY)
				.append(" ) on conflict replace");
		sb.append(" );");

		db.execSQL(sb.toString());
	}

}
