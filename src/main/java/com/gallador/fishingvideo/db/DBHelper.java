package com.gallador.fishingvideo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

/**
 * App-wide database holding the tables described by DBColumn subclasses (the read marks).
 * AppDataStore keeps its own file, data.db, so this one uses another name.
 */
public class DBHelper extends SQLiteOpenHelper {

	static String DB_NAME = "fishingvideo.db";
	/**
	 * Raising this runs onUpgrade, which drops the read-mark table and loses its rows.
	 */
	static int DB_VERSION = 1;

	private static DBHelper sInstance;

	/**
	 * One helper per process, built on the application context.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (sInstance == null) {
			// The application context is kept, so the singleton holds no activity alive.
			sInstance = new DBHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each DBColumn table has to be created here and also dropped in onUpgrade.
		createTable(db, new DBColumnReadMark());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No data is migrated: the table is dropped and built again.
		db.execSQL("DROP TABLE IF EXISTS " + DBColumnReadMark.TABLE_NAME);
		onCreate(db);
	}

	/**
	 * Builds "CREATE TABLE IF NOT EXISTS name (column type, ...)" from the column's map.
	 */
	private static void createTable(SQLiteDatabase db, DBColumn column) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(column.getTableName()).append(" (");
		boolean first = true;
		// Columns follow the map's iteration order. A map of a to "text" and b to "integer" on
		// table t gives "CREATE TABLE IF NOT EXISTS t (a text, b integer);".
		for (Map.Entry<String, String> entry : column.getTableMap().entrySet()) {
			if (!first) {
				sb.append(", ");
			}
			sb.append(entry.getKey()).append(" ").append(entry.getValue());
			first = false;
		}
		sb.append(");");
		db.execSQL(sb.toString());
	}

	/**
	 * Runs the statement exactly as given on the writable database, with no bind arguments.
	 */
	public void ExecSQL(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	/**
	 * The caller closes the returned cursor.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		// selectionArgs fill the ? placeholders in order.
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}

}
