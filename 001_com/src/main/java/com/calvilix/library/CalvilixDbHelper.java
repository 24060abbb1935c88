/*
 * Defines a single SQLite table keyed by device_num, with one text column per setting, and seeds
 * it with a default row when the database is first created. CalvilixSupport uses the public name
 * constants to build its queries. SQLiteOpenHelper calls onCreate on first open and onUpgrade when
 * the stored schema version is older than VERSION.
 */
package com.calvilix.library;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CalvilixDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "svkinidb";
	/**
	 * Schema version handed to SQLiteOpenHelper; raising it sends existing databases through
	 * onUpgrade, which deletes every stored row.
	 */
	public static final int VERSION = 3;
	
	/**
	 * These names are used both to create the table and by CalvilixSupport to select and update
	 * columns; device_num is the primary key, so each device number has at most one row.
	 */
	public static final String TABLE_SVK_INI = "svkini";
	public static final String ROW_DEVICE_NUM = "device_num";
	public static final String ROW_SYSTEM_TYPE = "svk_system";
	public static final String ROW_MSIP = "msip";
	public static final String ROW_MSPORT = "msport";
	public static final String ROW_MSIP2 = "msip2";
	public static final String ROW_MSPORT2 = "msport2";
	public static final String ROW_STARKEY = "starkey";
	public static final String ROW_INCOMPLETEINFOLEN = "incompleteinfolen";
	public static final String ROW_INCOMPLETEINFODATA = "incompleteinfodata";

	public CalvilixDbHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	/**
	 * Lets a caller choose the file name, cursor factory and version instead of the fixed
	 * DATABASE_NAME and VERSION.
	 */
	public CalvilixDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * The columns are created in this order: svk_system, device_num, msip, msport, msip2, msport2,
	 * starkey, incompleteinfolen, incompleteinfodata. INSERT statements here and in CalvilixSupport
	 * list values by position, so they must follow this order.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Create SVKINI table
		db.execSQL(String.format("CREATE TABLE %s (%s TEXT NOT NULL, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, PRIMARY KEY(%s));",
				TABLE_SVK_INI, 
				ROW_SYSTEM_TYPE,
				ROW_DEVICE_NUM,
				ROW_MSIP,
				ROW_MSPORT,
				ROW_MSIP2,
				ROW_MSPORT2,
				ROW_STARKEY,
				ROW_INCOMPLETEINFOLEN,
				ROW_INCOMPLETEINFODATA,
				ROW_DEVICE_NUM));

		// Create Default Record
		db.execSQL(String.format("INSERT INTO %s VALUES ('%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s')",
				TABLE_SVK_INI, "TEST", "", "", "", "", "", "", "", "")
		);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The table and its data are discarded, not migrated; onCreate then rebuilds the table and
		// adds the default row again.
		db.execSQL(String.format("DROP TABLE IF EXISTS %s", TABLE_SVK_INI));
		onCreate(db);
	}
}
