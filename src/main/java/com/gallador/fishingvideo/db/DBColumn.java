package com.gallador.fishingvideo.db;

import android.net.Uri;

import java.util.Map;

/**
 * 数据库表描述的基类：表名、列名到列类型的映射、内容URI
 */
public abstract class DBColumn {

	/**
	 * Put unquoted into the CREATE TABLE statement that DBHelper builds, so it must be a plain SQL
	 * name.
	 */
	public abstract String getTableName();

	/**
	 * Column name to SQL type, for example "id" to "integer primary key"; DBHelper builds the
	 * table from it.
	 */
	protected abstract Map<String, String> getTableMap();

	public abstract Uri getTableContent();
}
