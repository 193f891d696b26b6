/*
 * Reads typed values from the current cursor row by column name, throwing if the column is absent,
 * and parses text to a long with a fallback.
 */
package com.gallador.fishingvideo.db;

import android.database.Cursor;

public final class DatabaseUtils {

	public static boolean parseBoolean(Cursor cursor, String columnName) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(columnName)) == 0
		/* 0 for true */;
	}

	public static int parseInt(Cursor cursor, String columnName) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
	}

	public static long parseLong(Cursor cursor, String columnName) {
		return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
	}

	/**
	 * Text that is not a valid long, including null, returns defaultValue; for example "12a" with
	 * default 0 gives 0.
	 */
	public static long parseLong(String text, long defaultValue) {
		long value = defaultValue;
		try {
			value = Long.parseLong(text);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String parseString(Cursor cursor, String columnName) {
		return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
	}

}
