/*
 * Caches API model objects as JSON strings in one SQLite key-value table, kv_store, so they can be
 * read back without a network call. Each typed get/put/del trio maps one fixed key onto the
 * generic getValue, putValue and delValue. Reads convert with Gson and writes with the model's
 * jsonString(). The nested helper opens data.db, creates the table on first use and rebuilds it on
 * upgrade, so cached data lasts only within one schema version. Call close() when the store is no
 * longer needed.
 */
package com.gallador.fishingvideo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mcxiaoke.next.utils.StringUtils;
import com.gallador.fishingvideo.api.model.X_AlbumList;
import com.gallador.fishingvideo.api.model.X_BigCategoryList;
import com.gallador.fishingvideo.api.model.X_RecommendModel;
import com.gallador.fishingvideo.db.Tables.Columns;
import com.gallador.fishingvideo.util.JsonUtils;

/**
 * 应用数据存储方法，使用sqlite数据库存储kv数据
 *
 */
public class AppDataStore {

	private static final String TAG = AppDataStore.class.getSimpleName();
	private static final boolean DEBUG = false;

	/**
	 * Fixed row keys, one per cached model type; each occupies at most one row because the key
	 * column is unique.
	 */
	static String KEY_RECOMMEND  = "KEY_RECOMMEND";
	static String KEY_ALBUMLIST = "KEY_ALBUMLIST";
	static String KEY_BIGCATEGORY_LIST = "KEY_BIGCATEGORY_LIST";

	static String DB_NAME = "data.db";
	/**
	 * Raising this value makes onUpgrade drop every cached entry.
	 */
	static int DB_VERSION = 3;

	static String ORDER_BY_CREATED = " " + Columns.CREATED + " DESC ";

	private DBHelper mDbHelper;
	private Context mContext;


	public AppDataStore(Context context) {
		mContext = context;
		mDbHelper = new DBHelper(mContext, DB_NAME, DB_VERSION);
	}

	/**
	 * Builds the row for a write, stamping created with the current time so every overwrite
	 * refreshes it.
	 */
	private static ContentValues getKVStoreCV(String key, String value) {
		ContentValues cv = new ContentValues();
		cv.put(Columns.KEY, key);
		cv.put(Columns.VALUE, value);
		cv.put(Columns.CREATED, System.currentTimeMillis());
		return cv;

	}

	public void close() {
		if (mDbHelper != null) {
			mDbHelper.close();
		}
	}

//====================推荐推荐=====================================

	public X_RecommendModel getRecommendModel() {
		// A missing row yields null rather than an empty model, so callers must treat null as not
		// cached.
		String json = getValue(KEY_RECOMMEND);
		if (null == json) {
			return  null;
		}
		return JsonUtils.getGson().fromJson(json, X_RecommendModel.class);
	}
	public void putRecommendModel(X_RecommendModel x) {
		putValue(KEY_RECOMMEND, x.jsonString());
	}
	public void delRecommendModel() {
		delValue(KEY_RECOMMEND);
	}
	//====================所有专辑=====================================
	public X_AlbumList getAlbumList() {
		String json = getValue(KEY_ALBUMLIST);
		if (null == json) {
			return  null;
		}
		return JsonUtils.getGson().fromJson(json, X_AlbumList.class);
	}
	public void putAlbumList(X_AlbumList x) {
		putValue(KEY_ALBUMLIST, x.jsonString());
	}
	public void delAlbumList() {
		delValue(KEY_ALBUMLIST);
	}
	//====================所有大分类=====================================
	public X_BigCategoryList getBigCategoryList() {
		String json = getValue(KEY_BIGCATEGORY_LIST);
		if (null == json) {
			return  null;
		}
		return JsonUtils.getGson().fromJson(json, X_BigCategoryList.class);
	}
	public void putBigCategoryList(X_BigCategoryList x) {
		putValue(KEY_BIGCATEGORY_LIST, x.jsonString());
	}
	public void delBigCategoryList() {
		delValue(KEY_BIGCATEGORY_LIST);
	}


	/**
	 * Returns the stored string for key, or null when the key is empty, no row matches, or the
	 * query throws; exceptions are printed, not rethrown.
	 */
	public String getValue(String key) {
		String value = null;
		if(StringUtils.isEmpty(key)){
			return value;
		}

		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		Cursor cursor = null;
		String selection = Columns.KEY + " =? ";
		String[] selectionArgs = { key };
		String[] projection = { Columns.VALUE };
		try {
			cursor = db.query("kv_store", projection, selection, selectionArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				value = DatabaseUtils.parseString(cursor, Columns.VALUE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return value;
	}

	/**
	 * Returns the new row id, or -1 for an empty key, a null value or a failed write; because
	 * kv_store declares key unique with on conflict replace, writing an existing key deletes the
	 * old row and inserts a fresh one with a new _id.
	 */
	public long putValue(String key, String value) {

		if (StringUtils.isEmpty(key) || value == null) {
			return -1;
		}

		long id = -1;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		try {
			id = db.replaceOrThrow("kv_store", null, getKVStoreCV(key, value));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return id;
	}

	/**
	 * Returns the count of rows removed, which is 0 or 1 given the unique key, or -1 if the delete
	 * throws.
	 */
	public long delValue(String key) {
		long result = -1;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		try {
			String selection = Columns.KEY + "=?";
			String[] selectionArgs = {key};
			result = db.delete("kv_store", selection, selectionArgs);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	private static class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context, String name, int version) {
			super(context, name, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Tables.createKvStoreTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops and recreates kv_store, so an upgrade from version 2 to 3 discards all cached
			// JSON instead of migrating it.
			if (oldVersion < DB_VERSION) {
				String sql = " DROP TABLE IF EXISTS kv_store ";
				db.execSQL(sql);
				onCreate(db);
			}
		}

	}

}
