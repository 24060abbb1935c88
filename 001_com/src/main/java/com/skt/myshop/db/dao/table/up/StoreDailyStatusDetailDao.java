/*
 * Describes the store_daily_sts_dtl table to the base table DAO: its columns, its schema and three
 * indices. Each row holds one settlement-method code with its amount, tip and VAT. The row sits
 * under a store_daily_sts_uid value and an open date. The class has no query methods of its own,
 * and its single instance is built at class load.
 */
package com.skt.myshop.db.dao.table.up;

import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.BaseUpTableDao;

public class StoreDailyStatusDetailDao extends BaseUpTableDao {

	public static final String TABLE_NAME = "store_daily_sts_dtl";
	
	public static final String CN_POS_UID = "pos_uid";
	public static final String CN_STORE_DAILY_STS_DTL_UID = "store_daily_sts_dtl_uid";
	public static final String CN_STORE_OPEN_YMD = "store_open_ymd";
	public static final String CN_STORE_DAILY_STS_UID = "store_daily_sts_uid";
	public static final String CN_STLMT_MTD_CD = "stlmt_mtd_cd";
	public static final String CN_STLMT_MTD_AMT = "stlmt_mtd_amt";
	public static final String CN_TIP_AMT = "tip_amt";
	public static final String CN_VAT_AMT = "vat_amt";
	
	/**
	 * Same order as getDbCreateInfos. Note that here the uid comes before store_open_ymd, unlike
	 * in StoreDailyStatusDao.
	 */
	private static final String[] ALL_COLUMNS = new String[] {
		CN_POS_UID,
		CN_STORE_DAILY_STS_DTL_UID,
		CN_STORE_OPEN_YMD,
		CN_STORE_DAILY_STS_UID,
		CN_STLMT_MTD_CD,
		CN_STLMT_MTD_AMT,
		CN_TIP_AMT,
		CN_VAT_AMT	
	};
	
	/**
	 * Eager singleton, the only instance, since the constructor is private.
	 */
	private static StoreDailyStatusDetailDao mSingleton = createInstance();
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}	
	
	@Override
	public String[] getColumnNames() {
		return ALL_COLUMNS;
	}
	
	@Override
	public String getUniqueIdColumnName() {
		return CN_STORE_DAILY_STS_DTL_UID;
	}	
	
	@Override
	public int getTableType() {
		return 2;
	}	
	
	@Override
	public BaseTableDao.ColumnNameType[] getDbCreateInfos() {
		// store_daily_sts_uid and stlmt_mtd_cd are NOT NULL. The three amounts default to 0 when
		// an insert leaves them out.
		return new BaseTableDao.ColumnNameType[] {
				COLUMN_INFO_POS_UID,
				new ColumnNameType(CN_STORE_DAILY_STS_DTL_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
				COLUMN_INFO_STORE_OPEN_YMD,
				new ColumnNameType(CN_STORE_DAILY_STS_UID, "INTEGER", "NOT NULL"),
				new ColumnNameType(CN_STLMT_MTD_CD, "TEXT", "NOT NULL"),
				new ColumnNameType(CN_STLMT_MTD_AMT, "INTEGER", "DEFAULT 0"),
				new ColumnNameType(CN_TIP_AMT, "INTEGER", "DEFAULT 0"),
				new ColumnNameType(CN_VAT_AMT, "INTEGER", "DEFAULT 0"),
		};
	}	
	
	@Override
	public String[] getIndices() {
		// uk01 allows at most one row per (store_daily_sts_uid, stlmt_mtd_cd) pair. A second
		// insert for the same status uid and method code fails on this index. ix01 covers lookups
		// by open date.
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CN_STORE_DAILY_STS_DTL_UID + " ASC );",
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_uk01 ON " + TABLE_NAME + " ( " + CN_STORE_DAILY_STS_UID + " ASC, " + CN_STLMT_MTD_CD + " ASC );",
			"CREATE INDEX " + TABLE_NAME + "_ix01 ON " + TABLE_NAME + " ( " + CN_STORE_OPEN_YMD + " ASC );",
				
		};
	}
	
	public static StoreDailyStatusDetailDao getInstance() {
		return mSingleton;
	}
	
	private static StoreDailyStatusDetailDao createInstance() {
		return new StoreDailyStatusDetailDao();
	}
	
	private StoreDailyStatusDetailDao() {

	}

}
