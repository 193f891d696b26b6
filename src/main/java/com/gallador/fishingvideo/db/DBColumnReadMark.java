/*
 * Describes the read-mark table for the DBColumn base: its name, its two columns with their SQL
 * types, and the content URI that addresses it.
 */
package com.gallador.fishingvideo.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 已读文章数据库表维护
 * 
 */
public class DBColumnReadMark extends DBColumn {

	public static final String TABLE_NAME = "DBColumnReadMark";

	public static final String CNAME_ID = "id";
	public static final String CNAME_CREATETIMESTAMP = "createtimestamp";


	public static final Uri CONTENT_URI = Uri.parse("content://com.gallador.junpinzhi.provider/" + TABLE_NAME);

	/**
	 * Column name to SQL type; id is the primary key, so each target id can occupy only one row.
	 */
	private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	static {
		mColumnMap.put(CNAME_ID, "integer primary key");
		mColumnMap.put(CNAME_CREATETIMESTAMP, "integer");

	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected Map<String, String> getTableMap() {
		return mColumnMap;
	}

	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}
}
