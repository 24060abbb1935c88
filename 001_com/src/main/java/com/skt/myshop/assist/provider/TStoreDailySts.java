/*
 * Describes the SQLite table "store_daily_sts" for TBase with column names, a content URI, column
 * definitions and two indices. The first two definitions reuse the COLUMN_INFO_POS_UID and
 * COLUMN_INFO_STORE_OPEN_YMD objects instead of new ColumnNameType entries, so the types and
 * constraints of pos_uid and store_open_ymd come from those objects. Amounts and counts are
 * INTEGER columns. Dates and times are kept in separate TEXT ymd and hms columns.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStoreDailySts extends TBase {
    public final static String TABLE_NAME = "store_daily_sts";
    public static final Uri CONTENT_URI = Uri.withAppendedPath( DbConst.CONTENT_URI, TABLE_NAME );

    public static final String CNM_STORE_DAILY_STS_UID  = "store_daily_sts_uid";
    /**
     * These two names must equal the names inside COLUMN_INFO_POS_UID and
     * COLUMN_INFO_STORE_OPEN_YMD, since the table is created from those objects while the index
     * uses CNM_STORE_OPEN_YMD.
     */
    public static final String CNM_POS_UID              = "pos_uid";
    public static final String CNM_STORE_OPEN_YMD       = "store_open_ymd";
    public static final String CNM_USR_UID              = "usr_uid";
    public static final String CNM_STORE_WRK_STS_CD     = "store_wrk_sts_cd";
    public static final String CNM_STD_YMD              = "std_ymd";
    public static final String CNM_STD_HMS              = "std_hms";
    public static final String CNM_EXEC_YMD             = "exec_ymd";
    public static final String CNM_EXEC_HMS             = "exec_hms";
    public static final String CNM_CNCL_YMD             = "cncl_ymd";
    public static final String CNM_CNCL_HMS             = "cncl_hms";
    public static final String CNM_SALE_AMT             = "sale_amt";
    public static final String CNM_TIP_AMT              = "tip_amt";
    public static final String CNM_VAT_AMT              = "vat_amt";
    public static final String CNM_AMT                  = "amt";
    public static final String CNM_BLC                  = "blc";
    /**
     * The constants CNM_CST_CNT and CNM_STLMT_CNT map to the columns sale_cst_cnt and
     * sale_stlmt_cnt, so raw SQL must use these string values.
     */
    public static final String CNM_CST_CNT              = "sale_cst_cnt";
    public static final String CNM_STLMT_CNT            = "sale_stlmt_cnt";
    public static final String CNM_NEXT_USR_UID         = "next_usr_uid";

    /**
     * The JNM_ names have no entry in getDbCreateInfos, so this table never has these columns.
     */
    public static final String JNM_OPN_YMD              = "opn_ymd"; // 조인
    public static final String JNM_OPN_HMS              = "opn_hms"; // 조인
    public static final String JNM_CLS_YMD              = "cls_ymd"; // 조인
    public static final String JNM_CLS_HMS              = "cls_hms"; // 조인
    public static final String JNM_USR_NM               = "usr_nm"; // 조인

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getMainColumnNameIfLongType() {
        return CNM_STORE_DAILY_STS_UID;
    }
    
    /**
     * Returns 2, the same type code as TStoreDailyStsDtl; TStore and TStoreCfg return 3.
     */
    @Override
    public int getTableType() {
        return 2;
    }
    
    /**
     * std_hms is NOT NULL while std_ymd is not, so a row may carry a time with no date. Sale, tip
     * and VAT amounts default to 0, while amt, blc, both counts and next_usr_uid stay NULL unless
     * written.
     */
    @Override
    public ColumnNameType[] getDbCreateInfos() {
        ColumnNameType[] columnInfo = new ColumnNameType[] {
            COLUMN_INFO_POS_UID,
            COLUMN_INFO_STORE_OPEN_YMD,
            new ColumnNameType( CNM_STORE_DAILY_STS_UID,    "INTEGER",   "PRIMARY KEY AUTOINCREMENT" ),
            new ColumnNameType( CNM_USR_UID,                "INTEGER",   "NOT NULL" ),
            new ColumnNameType( CNM_STORE_WRK_STS_CD,       "TEXT",      "NOT NULL" ),
            new ColumnNameType( CNM_STD_YMD,                "TEXT",      ""      ),
            new ColumnNameType( CNM_STD_HMS,                "TEXT",      "NOT NULL"  ),
            new ColumnNameType( CNM_EXEC_YMD,               "TEXT",      ""      ),
            new ColumnNameType( CNM_EXEC_HMS,               "TEXT",      ""      ),
            new ColumnNameType( CNM_CNCL_YMD,               "TEXT",      ""      ),
            new ColumnNameType( CNM_CNCL_HMS,               "TEXT",      ""      ),
            new ColumnNameType( CNM_SALE_AMT,               "INTEGER",   "DEFAULT 0" ),
            new ColumnNameType( CNM_TIP_AMT,                "INTEGER",   "DEFAULT 0" ),
            new ColumnNameType( CNM_VAT_AMT,                "INTEGER",   "DEFAULT 0" ),
            new ColumnNameType( CNM_AMT,                    "INTEGER",   "" ),
            new ColumnNameType( CNM_BLC,                    "INTEGER",   "" ),
            new ColumnNameType( CNM_CST_CNT,                "INTEGER",   "" ),
            new ColumnNameType( CNM_STLMT_CNT,              "INTEGER",   "" ),
            new ColumnNameType( CNM_NEXT_USR_UID,           "INTEGER",   "" )
        };
        return columnInfo;
    }

    @Override
    public String[] getUniqueColumnGrps() { return null; }
    
    /**
     * store_daily_sts_pk is unique on the autoincrement key; store_daily_sts_ix01 is a descending
     * index on store_open_ymd that SQLite can use for filters or ordering on that column.
     */
    @Override
    public String[] getIndices() { 
        return new String[] {
                   "CREATE UNIQUE INDEX store_daily_sts_pk ON " + TABLE_NAME + " ( " + CNM_STORE_DAILY_STS_UID + " ASC );",
                   "CREATE INDEX store_daily_sts_ix01 ON " + TABLE_NAME + " ( " + CNM_STORE_OPEN_YMD + " DESC );"
        };  
    }

    @Override
    public String[] getCreateTriggers() { return null; }
}
