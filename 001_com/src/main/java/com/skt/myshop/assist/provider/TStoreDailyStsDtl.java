/*
 * Describes the SQLite table "store_daily_sts_dtl", whose rows carry a store_daily_sts_uid and a
 * settlement method code with that method's amount, tip and VAT. All amounts are INTEGER and
 * default to 0. Like TStoreDailySts, it reuses COLUMN_INFO_POS_UID and COLUMN_INFO_STORE_OPEN_YMD
 * and reports table type 2.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStoreDailyStsDtl extends TBase {
    public final static String TABLE_NAME = "store_daily_sts_dtl";
    public static final Uri CONTENT_URI = Uri.withAppendedPath( DbConst.CONTENT_URI, TABLE_NAME );

    public static final String CNM_STORE_DAILY_STS_DTL_UID      = "store_daily_sts_dtl_uid";
    public static final String CNM_POS_UID                      = "pos_uid";
    public static final String CNM_STORE_OPEN_YMD               = "store_open_ymd";
    /**
     * store_daily_sts_uid is NOT NULL and, with stlmt_mtd_cd, forms the unique key
     * store_daily_sts_dtl_uk01; no foreign key is declared for it.
     */
    public static final String CNM_STORE_DAILY_STS_UID          = "store_daily_sts_uid";
    public static final String CNM_STLMT_MTD_CD                 = "stlmt_mtd_cd";
    public static final String CNM_STLMT_MTD_AMT                = "stlmt_mtd_amt";
    public static final String CNM_TIP_AMT                      = "tip_amt";
    public static final String CNM_VAT_AMT                      = "vat_amt";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getMainColumnNameIfLongType() {
        return CNM_STORE_DAILY_STS_DTL_UID;
    }
    
    @Override
    public int getTableType() {
        return 2;
    }
    
    /**
     * COLUMN_INFO_STORE_OPEN_YMD follows the primary key here, whereas TStoreDailySts lists it
     * before its key.
     */
    @Override
    public ColumnNameType[] getDbCreateInfos() {
        ColumnNameType[] columnInfo = new ColumnNameType[] {
            COLUMN_INFO_POS_UID,
            new ColumnNameType( CNM_STORE_DAILY_STS_DTL_UID,    "INTEGER",   "PRIMARY KEY AUTOINCREMENT" ),
            
            COLUMN_INFO_STORE_OPEN_YMD,
            new ColumnNameType( CNM_STORE_DAILY_STS_UID,        "INTEGER",   "NOT NULL" ),
            new ColumnNameType( CNM_STLMT_MTD_CD,               "TEXT",      "NOT NULL" ),
            new ColumnNameType( CNM_STLMT_MTD_AMT,              "INTEGER",   "DEFAULT 0" ),
            new ColumnNameType( CNM_TIP_AMT,                    "INTEGER",   "DEFAULT 0" ),
            new ColumnNameType( CNM_VAT_AMT,                    "INTEGER",   "DEFAULT 0" )
        };
        return columnInfo;
    }

    @Override
    public String[] getUniqueColumnGrps() { return null; }
    
    /**
     * uk01 allows one row per store_daily_sts_uid and stlmt_mtd_cd pair. A second row with uid 5
     * and the same method code fails, while uid 5 with a different code is accepted. ix01 indexes
     * store_open_ymd ascending.
     */
    @Override
    public String[] getIndices() { 
        return new String[] {
                   "CREATE UNIQUE INDEX store_daily_sts_dtl_pk ON " + TABLE_NAME + " ( " + CNM_STORE_DAILY_STS_DTL_UID + " ASC );",
                   "CREATE UNIQUE INDEX store_daily_sts_dtl_uk01 ON " + TABLE_NAME + " ( " + CNM_STORE_DAILY_STS_UID + " ASC, " + CNM_STLMT_MTD_CD  + " ASC );",
                   "CREATE INDEX store_daily_sts_dtl_ix01 ON " + TABLE_NAME + " ( " + CNM_STORE_OPEN_YMD + " ASC );"
        };  
    }

    @Override
    public String[] getCreateTriggers() { return null; }
}
