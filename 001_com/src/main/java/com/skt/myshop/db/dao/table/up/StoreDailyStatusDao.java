/*
 * Describes the store_daily_sts table to the base table DAO (columns, schema and indices) and
 * turns result rows into StoreDailyStatus objects. Both read methods use a private SQL statement
 * through the inherited select helper and close the cursor in a finally block. The shared
 * SELECT_QUERY adds the user name to each row, plus the OPN and CLS times recorded under the same
 * store_open_ymd. One instance is built when the class loads and is reached through getInstance.
 */
package com.skt.myshop.db.dao.table.up;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.model.StoreDailyStatus;

public class StoreDailyStatusDao extends BaseUpTableDao {

	public static final String TABLE_NAME = "store_daily_sts";
	
	public static final String JNM_USR_NM = "usr_nm";
	public static final String JNM_OPN_YMD = "opn_ymd";
	public static final String JNM_OPN_HMS = "opn_hms";
	public static final String JNM_CLS_YMD = "cls_ymd";
	public static final String JNM_CLS_HMS = "cls_hms";
	
	public static final String CN_POS_UID = "pos_uid";
	public static final String CN_STORE_OPEN_YMD = "store_open_ymd";
	public static final String CN_STORE_DAILY_STS_UID = "store_daily_sts_uid";
	public static final String CN_USR_UID = "usr_uid";
	public static final String CN_STORE_WRK_STS_CD = "store_wrk_sts_cd";
	public static final String CN_STD_YMD = "std_ymd";
	public static final String CN_STD_HMS = "std_hms";
	public static final String CN_EXEC_YMD = "exec_ymd";
	public static final String CN_EXEC_HMS = "exec_hms";
	public static final String CN_CNCL_YMD = "cncl_ymd";
	public static final String CN_CNCL_HMS = "cncl_hms";
	public static final String CN_SALE_AMT = "sale_amt";
	public static final String CN_TIP_AMT = "tip_amt";
	public static final String CN_VAT_AMT = "vat_amt";
	public static final String CN_AMT = "amt";
	public static final String CN_BLC = "blc";
	public static final String CN_CST_CNT = "sale_cst_cnt";
	public static final String CN_STLMT_CNT = "sale_stlmt_cnt";
	public static final String CN_NEXT_USR_UID = "next_usr_uid";
	
	/**
	 * Lists only the physical table columns, in the same order as getDbCreateInfos. The JNM_
	 * aliases come from joins and are not in this list.
	 */
	private static final String[] ALL_COLUMNS = new String[] {
		CN_POS_UID,
		CN_STORE_OPEN_YMD,
		CN_STORE_DAILY_STS_UID,
		CN_USR_UID,
		CN_STORE_WRK_STS_CD,
		CN_STD_YMD,
		CN_STD_HMS,
		CN_EXEC_YMD,
		CN_EXEC_HMS,
		CN_CNCL_YMD,
		CN_CNCL_HMS, 
		CN_SALE_AMT,
		CN_TIP_AMT,
		CN_VAT_AMT,
		CN_AMT,
		CN_BLC,
		CN_CST_CNT,
		CN_STLMT_CNT,
		CN_NEXT_USR_UID
	};
	
	/**
	 * OPN_ is a self-join to rows of the same open date whose code is OPN. If no such row exists,
	 * IFNULL falls back to this row's own store_open_ymd and std_hms. CLS_ is a subquery that
	 * groups CLS rows by open date, which gives at most one close row per date. When a date has no
	 * CLS row, cls_ymd and cls_hms come back NULL.
	 */
	private String SELECT_QUERY = "SELECT " + TABLE_NAME + ".*" +
		", USR_." + "usr_nm" + " " + JNM_USR_NM + 
		", IFNULL(OPN_." + CN_STD_YMD + ", " + TABLE_NAME + "." + CN_STORE_OPEN_YMD + ") " + JNM_OPN_YMD +
		", IFNULL(OPN_." + CN_STD_HMS + ", " + TABLE_NAME + "." + CN_STD_HMS + ") " + JNM_OPN_HMS +
		", CLS_." + CN_STD_YMD + " " + JNM_CLS_YMD + 
		", CLS_." + CN_STD_HMS + " " + JNM_CLS_HMS +
		" FROM " + TABLE_NAME + 
		" LEFT OUTER JOIN " + "usr" + " USR_" + 
		" ON " + "(" + TABLE_NAME + "." + CN_USR_UID + " = USR_." + "usr_uid" + ")" +
		" LEFT OUTER JOIN " + TABLE_NAME +  " OPN_" +
		" ON " + "(" + TABLE_NAME + "." + CN_STORE_OPEN_YMD + " = OPN_." + CN_STORE_OPEN_YMD  
			+ " AND OPN_." + CN_STORE_WRK_STS_CD + " = '" + "OPN" + "')" +
		" LEFT OUTER JOIN " + 
			"(SELECT *\t" +
			"FROM " + TABLE_NAME + 
			" WHERE " + CN_STORE_WRK_STS_CD + " = '" + "CLS" + "'" +
			" GROUP BY " + CN_STORE_OPEN_YMD + ") " +
			"AS CLS_ " + 
			"ON " + "(" + TABLE_NAME + "." + CN_STORE_OPEN_YMD + " = CLS_." + CN_STORE_OPEN_YMD + ")";			
	
	/**
	 * Built eagerly at class initialisation. With the constructor private, this is the only
	 * instance.
	 */
	private static StoreDailyStatusDao mSingleton = createInstance();
 	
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
		return CN_STORE_DAILY_STS_UID;
	}	
	
	@Override
	public int getTableType() {
		return 2;
	}	
	
	@Override
	public BaseTableDao.ColumnNameType[] getDbCreateInfos() {
		// The uid is an autoincrement primary key, so inserts may leave it out. sale_amt, tip_amt
		// and vat_amt default to 0. amt, blc, both counts and next_usr_uid have no default and
		// stay NULL unless they are set.
		return new BaseTableDao.ColumnNameType[] {
				COLUMN_INFO_POS_UID,
				COLUMN_INFO_STORE_OPEN_YMD,	
				new ColumnNameType(CN_STORE_DAILY_STS_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
				new ColumnNameType(CN_USR_UID, "INTEGER", "NOT NULL"),
				new ColumnNameType(CN_STORE_WRK_STS_CD, "TEXT", "NOT NULL"),
				new ColumnNameType(CN_STD_YMD, "TEXT", ""),
				new ColumnNameType(CN_STD_HMS, "TEXT", "NOT NULL"),
				new ColumnNameType(CN_EXEC_YMD, "TEXT", ""),
				new ColumnNameType(CN_EXEC_HMS, "TEXT", ""),
				new ColumnNameType(CN_CNCL_YMD, "TEXT", ""),
				new ColumnNameType(CN_CNCL_HMS, "TEXT", ""),
				new ColumnNameType(CN_SALE_AMT, "INTEGER", "DEFAULT 0"),
				new ColumnNameType(CN_TIP_AMT, "INTEGER", "DEFAULT 0"),
				new ColumnNameType(CN_VAT_AMT, "INTEGER", "DEFAULT 0"),
				new ColumnNameType(CN_AMT, "INTEGER", ""),
				new ColumnNameType(CN_BLC, "INTEGER", ""),
				new ColumnNameType(CN_CST_CNT, "INTEGER", ""),
				new ColumnNameType(CN_STLMT_CNT, "INTEGER", ""),
				new ColumnNameType(CN_NEXT_USR_UID, "INTEGER", ""),
		};
	}	
	
	@Override
	public String[] getIndices() {
		// The pk index repeats the primary-key uniqueness. ix01 covers lookups by store_open_ymd,
		// such as the MAX query and the join conditions on open date.
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CN_STORE_DAILY_STS_UID + " ASC );",
			"CREATE INDEX " + TABLE_NAME + "_ix01 ON " + TABLE_NAME + " ( " + CN_STORE_OPEN_YMD + " DESC );",			
		};
	}	
	
	
	private StoreDailyStatusDao() {

	}

    // CN_STORE_WRK_STS_CD 에 따라 최종 매장일자 데이터 조회
    // input param : 매장근무상태코드
    public StoreDailyStatus selectStoreDailyStatusLast(SQLiteDatabase db, String strStoreWrkStsCd) {
        StoreDailyStatus ret = null;
        // Sorting by uid descending and then reading only the first row returns the highest-uid
        // row with the given code. For example, with rows uid 3 (OPN) and uid 7 (OPN), asking for
        // OPN yields uid 7.
        String selectionQuery = SELECT_QUERY + " WHERE " + TABLE_NAME + "." + CN_STORE_WRK_STS_CD + " = ? " +
                " ORDER BY " + TABLE_NAME + "." + CN_STORE_DAILY_STS_UID + " DESC";
        // String.valueOf turns a null code into the text "null". That text is bound as the
        // parameter, so it matches no real code unless a row literally stores it.
        Cursor c = select(db, selectionQuery, new String[] {String.valueOf(strStoreWrkStsCd)});
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    ret = createStoreDailyStatus(c);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Null when the cursor is null or no row has the requested code.
        return ret;
    }
	
	public String selectCurrentStoreOpenYmd(SQLiteDatabase db) {
		String ret = null;
		// The aggregate always returns exactly one row. On an empty table that row holds NULL, so
		// ret stays null. MAX compares the dates as text.
		String selectionQuery = "SELECT MAX(" + CN_STORE_OPEN_YMD + ")" + " " + CN_STORE_OPEN_YMD + " FROM " + TABLE_NAME;
		Cursor c = select(db, selectionQuery, null);
		try {
			if (c != null) {
				if (c.moveToFirst()) {
					ret = c.getString(0);
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		
		return ret;
	}
	
	/**
	 * Expects a cursor built from SELECT_QUERY, because it also reads the five joined aliases
	 * (usr_nm, opn_*, cls_*). A cursor over the bare table does not have those columns. The caller
	 * must already have positioned the cursor on a row.
	 */
	public StoreDailyStatus createStoreDailyStatus(Cursor c) {
		StoreDailyStatus item = new StoreDailyStatus();
		item.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID))); 
		item.setStoreOpenYmd(c.getString(c.getColumnIndex(CN_STORE_OPEN_YMD)));
		item.setStoreDailyStsUid(c.getLong(c.getColumnIndex(CN_STORE_DAILY_STS_UID))); 
		item.setUsrUid(c.getLong(c.getColumnIndex(CN_USR_UID)));
		item.setStoreWrkStsCd(c.getString(c.getColumnIndex(CN_STORE_WRK_STS_CD)));
		item.setStdYmd(c.getString(c.getColumnIndex(CN_STD_YMD)));
		item.setStdHms(c.getString(c.getColumnIndex(CN_STD_HMS)));
		item.setExecYmd(c.getString(c.getColumnIndex(CN_EXEC_YMD)));
		item.setExecHms(c.getString(c.getColumnIndex(CN_EXEC_HMS)));
		item.setCnclYmd(c.getString(c.getColumnIndex(CN_CNCL_YMD)));
		item.setCnclHms(c.getString(c.getColumnIndex(CN_CNCL_HMS)));
		item.setSaleAmt(c.getLong(c.getColumnIndex(CN_SALE_AMT)));
		item.setTipAmt(c.getLong(c.getColumnIndex(CN_TIP_AMT)));
		item.setVatAmt(c.getLong(c.getColumnIndex(CN_VAT_AMT)));
		item.setAmt(c.getLong(c.getColumnIndex(CN_AMT)));
		item.setBlc(c.getLong(c.getColumnIndex(CN_BLC)));
		item.setSaleCstCnt(c.getInt(c.getColumnIndex(CN_CST_CNT)));
		item.setSaleStlmtCnt(c.getInt(c.getColumnIndex(CN_STLMT_CNT)));
		item.setNextUsrUid(c.getLong(c.getColumnIndex(CN_NEXT_USR_UID)));
		item.setUsrNm(c.getString(c.getColumnIndex(JNM_USR_NM)));
		item.setOpnYmd(c.getString(c.getColumnIndex(JNM_OPN_YMD)));
		item.setOpnHms(c.getString(c.getColumnIndex(JNM_OPN_HMS)));
		item.setClsYmd(c.getString(c.getColumnIndex(JNM_CLS_YMD)));
		item.setClsHms(c.getString(c.getColumnIndex(JNM_CLS_HMS)));
		return item;
	}	
	
	
	/**
	 * Returns the eagerly built singleton. It is never null once the class has loaded.
	 */
	public static StoreDailyStatusDao getInstance() {
		return mSingleton;
	}
	
	private static StoreDailyStatusDao createInstance() {
		return new StoreDailyStatusDao();
	}



}
