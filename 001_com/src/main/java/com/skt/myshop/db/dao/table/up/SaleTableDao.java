/*
 * Defines the schema of the sale_tbl table, where each row ties a sale to a table uid with the
 * dates and times the table was in use. It has no query methods; reads and writes go through the
 * base class using the table name, columns and unique id reported here. One instance is created
 * when the class loads and is returned by getInstance.
 */
package com.skt.myshop.db.dao.table.up;

import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.BaseUpTableDao;

public class SaleTableDao extends BaseUpTableDao {
	public static final String TABLE_NAME = "sale_tbl";
	public static final String CN_POS_UID = "pos_uid";
	public static final String CN_SALE_TBL_UID = "sale_tbl_uid";
	public static final String CN_SALE_UID = "sale_uid";
	public static final String CN_STORE_OPEN_YMD = "store_open_ymd";
	public static final String CN_TBL_UID = "tbl_uid";
	public static final String CN_USE_FROM_YMD = "use_from_ymd";
	public static final String CN_USE_FROM_HMS = "sale_from_hms";
	public static final String CN_USE_TO_YMD = "sale_to_ymd";
	public static final String CN_USE_TO_HMS = "sale_to_hms";

	/**
	 * These constants supply the names that getColumnNames reports and that getDbCreateInfos and
	 * getIndices use.
	 */
	private static final String[] ALL_COLUMNS = new String[] {
	    CN_POS_UID,
	    CN_SALE_TBL_UID,
	    CN_STORE_OPEN_YMD,
	    CN_SALE_UID,
	    CN_TBL_UID,
	    CN_USE_FROM_YMD,
	    CN_USE_FROM_HMS,
	    CN_USE_TO_YMD,
	    CN_USE_TO_HMS};
	
	private static SaleTableDao mSingleton = createInstance();
	
	@Override public String getTableName() { return TABLE_NAME; }

	@Override public String[] getColumnNames() { return ALL_COLUMNS; }

	@Override public String getUniqueIdColumnName() { return CN_SALE_TBL_UID; }

	@Override public int getTableType() { return 2; }
	
	/**
	 * Apart from the autoincrement key, every column here is NOT NULL with no default. An insert
	 * must therefore supply sale_uid, tbl_uid and all four use date and time values, or SQLite
	 * rejects it.
	 */
	@Override
	public BaseTableDao.ColumnNameType[] getDbCreateInfos() {
	  return new ColumnNameType[] {
	      	  COLUMN_INFO_POS_UID,
	          new ColumnNameType(CN_SALE_TBL_UID, "INTEGER",
	              "PRIMARY KEY AUTOINCREMENT"),
	          COLUMN_INFO_STORE_OPEN_YMD,
	          new ColumnNameType(CN_SALE_UID, "INTEGER",
	              "NOT NULL"),
	          new ColumnNameType(CN_TBL_UID, "INTEGER",
	              "NOT NULL"),
	          new ColumnNameType(CN_USE_FROM_YMD, "TEXT",
	                  "NOT NULL"),
	          new ColumnNameType(CN_USE_FROM_HMS, "TEXT",
		                  "NOT NULL"),
	          new ColumnNameType(CN_USE_TO_YMD, "TEXT",
		                  "NOT NULL"),
	          new ColumnNameType(CN_USE_TO_HMS, "TEXT",
		                  "NOT NULL")
	  };
	}

	/**
	 * Index names are built from TABLE_NAME, giving sale_tbl_pk and sale_tbl_ix01. The second
	 * index leads with the end-date column, so it helps lookups that filter on that column first.
	 */
	@Override
	public String[] getIndices() {
	  return new String[] {
	      "CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " +
	      CN_SALE_TBL_UID + " ASC );",
	      "CREATE INDEX " + TABLE_NAME + "_ix01 ON " + TABLE_NAME + " ( " + CN_USE_TO_YMD
	      + " ASC, " + CN_STORE_OPEN_YMD + " ASC, " + CN_SALE_UID + " ASC );"
	  };
	}
	
	public static SaleTableDao getInstance() {
		return mSingleton;
	}
	private static SaleTableDao createInstance() {
	  return new SaleTableDao();
	}
	
	private SaleTableDao() {};
}
