/*
 * Records which item ids have been marked read, keeping one row per id with the time it was
 * marked. Statements are built as SQL strings and run through the injected DBHelper; add uses
 * replace, so marking an id again only refreshes its timestamp.
 */
package com.gallador.fishingvideo.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DAOReadMark {
	/**
	 * Upper bound on ids returned by getHeaderId; with 300 marked ids only the 256 newest come
	 * back.
	 */
	public static final int HEADER_ID_CACHE_LIMIT = 256;

	private DBHelper dbHelper;

	public DAOReadMark(DBHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	public void add(int targetId) {
		String sqlString = "replace into " + DBColumnReadMark.TABLE_NAME
				+ "(" + DBColumnReadMark.CNAME_ID + ","
				+ DBColumnReadMark.CNAME_CREATETIMESTAMP + ")" + " values("
				+ targetId + "," + System.currentTimeMillis() + ")";
		dbHelper.ExecSQL(sqlString);
	}

	public boolean ifExists(int targetId) {
		boolean result = false;
		String sqlString = "select " + DBColumnReadMark.CNAME_ID + " from "
				+ DBColumnReadMark.TABLE_NAME + " where "
				+ DBColumnReadMark.CNAME_ID + " = " + targetId;

		// Only the presence of a first row matters; both branches close the cursor before
		// returning.
		Cursor cursor = dbHelper.rawQuery(sqlString, null);
		if (cursor.moveToFirst()) {
			result = true;
			cursor.close();
		} else {
			cursor.close();
		}
		return result;

	}

	public int getDataCount() {
		String SQLString = "select count(*) from "
				+ DBColumnReadMark.TABLE_NAME;
		Cursor cursor = dbHelper.rawQuery(SQLString, null);
		int result = 0;
		if (cursor.moveToFirst()) {
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}

	/**
	 * Newest marks come first because rows are ordered by timestamp descending.
	 */
	public List<Integer> getHeaderId() {
		String SQLString = "select " + DBColumnReadMark.CNAME_ID + " from "
				+ DBColumnReadMark.TABLE_NAME + " order by "
				+ DBColumnReadMark.CNAME_CREATETIMESTAMP + " desc limit "
				+ HEADER_ID_CACHE_LIMIT;
		List<Integer> result = new ArrayList<Integer>();
		Cursor cursor = dbHelper.rawQuery(SQLString, null);
		while (cursor.moveToNext()) {
			result.add(cursor.getInt(cursor
					.getColumnIndex(DBColumnReadMark.CNAME_ID)));
		}
		cursor.close();
		return result;
	}

	/**
	 * Removing an id that was never marked changes nothing.
	 */
	public void delete(int targetId) {
		String sql = "delete from " + DBColumnReadMark.TABLE_NAME + " where "
				+ DBColumnReadMark.CNAME_ID + " = " + targetId;
		dbHelper.ExecSQL(sql);
	}

	public void clear() {
		String sql = "delete from " + DBColumnReadMark.TABLE_NAME;
		dbHelper.ExecSQL(sql);
	}

}
