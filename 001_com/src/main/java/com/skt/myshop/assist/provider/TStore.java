/*
 * Describes the SQLite table "store" as a TBase subclass. It holds a name constant for each
 * column, a content URI formed from DbConst.CONTENT_URI plus the table name, and overrides that
 * return the table name, its integer key column, a table type code, the column definitions with
 * types and defaults, and two index statements. getDbCreateInfos and getIndices both read the CNM_
 * constants. A column that is added or renamed therefore needs a constant, an array entry and, if
 * indexed, a matching index string. The JNM_ names have no entry in the column list.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStore extends TBase {
    /**
     * getTableName, CONTENT_URI and both index statements share this name, so changing it renames
     * the table everywhere this class is used.
     */
    public final static String TABLE_NAME = "store";
    /**
     * Uri.withAppendedPath adds the path segment "store" to DbConst.CONTENT_URI.
     */
    public static final Uri CONTENT_URI = Uri.withAppendedPath( DbConst.CONTENT_URI, TABLE_NAME );

    /**
     * Each string here must equal the name used in the matching getDbCreateInfos entry, since both
     * are read from these constants; store_uid is the INTEGER PRIMARY KEY AUTOINCREMENT column.
     */
    public static final String CNM_STORE_UID                = "store_uid";
    /**
     * store_grp_id is declared NOT NULL with no default, so every insert must supply it; it also
     * leads the composite index store_ix01.
     */
    public static final String CNM_STORE_GRP_ID             = "store_grp_id";
    public static final String CNM_AGCY_UID                 = "agcy_uid";
    public static final String CNM_STORE_NM                 = "store_nm";
    public static final String CNM_OWNER_NM                 = "owner_nm";
    public static final String CNM_BRN                      = "brn";
    public static final String CNM_BSNSIND_CD               = "bsnsind_cd";
    public static final String CNM_BSNSCND_CD               = "bsnscnd_cd";
    public static final String CNM_PHN                      = "phn";
    /**
     * sale_tp_cd defaults to 'DPMT' when an insert leaves it out.
     */
    public static final String CNM_SALE_TP_CD               = "sale_tp_cd";
    /**
     * The _yn flags are TEXT columns. pdt_tip_use_yn and migr_yn default to 'N' and use_yn to 'Y'.
     * The dlv, rsv, pkg, pk and pk_chrg flags have no default and stay NULL unless written.
     */
    public static final String CNM_DLV_USE_YN               = "dlv_use_yn";
    public static final String CNM_RSV_USE_YN               = "rsv_use_yn";
    public static final String CNM_PKG_USE_YN               = "pkg_use_yn";
    public static final String CNM_STORE_ADDR_UID           = "store_addr_uid";
    public static final String CNM_STORE_ADDR_DTL           = "store_addr_dtl";
    /**
     * Working-hour start and end are TEXT with no default and no format check in the schema.
     */
    public static final String CNM_WRK_FROM_HMS             = "wrk_from_hms";
    public static final String CNM_WRK_TO_HMS               = "wrk_to_hms";
    public static final String CNM_STLMT_MTD_CD             = "stlmt_mtd_cd";
    public static final String CNM_DFT_KCHN_PRINT_UID       = "dft_kchn_print_uid";
    public static final String CNM_LOGO_UID                 = "logo_uid";
    public static final String CNM_STORE_IMG_UID            = "store_img_uid";
    /**
     * vat_rt and tip_rt are REAL columns; tip_rt defaults to 0 while vat_rt has no default and
     * stays NULL if omitted.
     */
    public static final String CNM_VAT_RT                   = "vat_rt";
    /**
     * tip_use_tp defaults to the text '0', not a number, so comparisons should use the string
     * form.
     */
    public static final String CNM_TIP_USE_TP               = "tip_use_tp";
    public static final String CNM_PDT_TIP_USE_YN           = "pdt_tip_use_yn";
    public static final String CNM_TIP_RT                   = "tip_rt";
    /**
     * pnt_adm_cd defaults to 'ST' when an insert leaves it out.
     */
    public static final String CNM_PNT_ADM_CD               = "pnt_adm_cd";
    public static final String CNM_SBP_ID                   = "sbp_id";
    public static final String CNM_ST11_ID                  = "st11_id";
    public static final String CNM_DYOF                     = "dyof";
    public static final String CNM_PK_YN                    = "pk_yn";
    public static final String CNM_PK_CHRG_YN               = "pk_chrg_yn";
    public static final String CNM_STORE_PDT                = "store_pdt";
    public static final String CNM_STORE_CMT                = "store_cmt";
    /**
     * sms_cnt is INTEGER defaulting to 0, whereas sms_buy_cnt further down is declared TEXT with
     * no default.
     */
    public static final String CNM_SMS_CNT                  = "sms_cnt";
    public static final String CNM_USE_YN                   = "use_yn";
    /**
     * reg_dttm and edt_dttm both default to local time formatted by SQLite strftime as a 14-digit
     * year-to-second string, so a row inserted without either gets the same value in both.
     */
    public static final String CNM_REG_DTTM                 = "reg_dttm";
    public static final String CNM_REG_USR_UID              = "reg_usr_uid";
    public static final String CNM_EDT_DTTM                 = "edt_dttm";
    public static final String CNM_EDT_USR_UID              = "edt_usr_uid";
    public static final String CNM_SP_USR_UID               = "sp_usr_uid";
    public static final String CNM_IDCD_FILE_NM             = "idcd_file_nm";
    public static final String CNM_IDCD_FILE_PATH           = "idcd_file_path";
    public static final String CNM_SMS_BUY_CNT              = "sms_buy_cnt";
    /**
     * The settlement minimum, limit and per-method point columns are INTEGER with no default, each
     * point column paired with a TEXT type column for the same method.
     */
    public static final String CNM_STLMT_MIN_PNT            = "stlmt_min_pnt";
    public static final String CNM_STLMT_LMT_PNT            = "stlmt_lmt_pnt";
    public static final String CNM_CSH_STLMT_TP             = "csh_stlmt_tp";
    public static final String CNM_CSH_STLMT_PNT            = "csh_stlmt_pnt";
    public static final String CNM_CD_STLMT_TP              = "cd_stlmt_tp";
    public static final String CNM_CD_STLMT_PNT             = "cd_stlmt_pnt";
    public static final String CNM_CRDT_STLMT_TP            = "crdt_stlmt_tp";
    public static final String CNM_CRDT_STLMT_PNT           = "crdt_stlmt_pnt";
    public static final String CNM_PNT_STLMT_TP             = "pnt_stlmt_tp";
    public static final String CNM_PNT_STLMT_PNT            = "pnt_stlmt_pnt";
    public static final String CNM_JOIN_TP                  = "join_tp";
    public static final String CNM_CMT                      = "cmt";
    public static final String CNM_WDRW_REQ_DTTM            = "wdrw_req_dttm";
    /**
     * pnt_use_lmt_prc defaults to -1 and pnt_use_rt to 100 when an insert leaves them out.
     */
    public static final String CNM_PNT_USE_LMT_PRC          = "pnt_use_lmt_prc";
    public static final String CNM_PNT_USE_RT               = "pnt_use_rt";
    public static final String CNM_STORE_ID                 = "store_id";
    /**
     * addr_tp defaults to the text '1', as store_crm_tp does; store_tp defaults to 'FP'.
     */
    public static final String CNM_ADDR_TP                  = "addr_tp";
    public static final String CNM_ADDR_TEXT                = "addr_text";
    public static final String CNM_MIGR_YN                  = "migr_yn";
    public static final String CNM_STORE_TP                 = "store_tp";
    public static final String CNM_MIGR_DTTM                = "migr_dttm";
    public static final String CNM_CHRG_CHG_YMD             = "chrg_chg_ymd";
    public static final String CNM_STORE_NM2                = "store_nm2";
    /**
     * store_x and store_y are INTEGER columns with no default.
     */
    public static final String CNM_STORE_X                  = "store_x";
    public static final String CNM_STORE_Y                  = "store_y";
    
    /**
     * store_crm_tp is the last entry in getDbCreateInfos and defaults to '1'.
     */
    public static final String CNM_STORE_CRM_TP 			= "store_crm_tp";

    /**
     * These names have no entry in getDbCreateInfos, so the store table itself never gets these
     * columns.
     */
    public static final String JNM_BSNSIND_NM               = "bsnsind_nm";
    public static final String JNM_BSNSIND_CMT              = "bsnsind_cmt";
    public static final String JNM_BSNSCND_NM               = "bsnscnd_nm";
    public static final String JNM_BSNSCND_CMT              = "bsnscnd_cmt";

    /**
     * Returns TABLE_NAME, the same value used for CONTENT_URI and in the index statements.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Reports store_uid, the INTEGER PRIMARY KEY AUTOINCREMENT column, so SQLite assigns it when
     * an insert omits it.
     */
    @Override
    public String getMainColumnNameIfLongType() {
        return CNM_STORE_UID;
    }

    /**
     * Returns type code 3, the same as TStoreCfg, while TStoreDailySts and TStoreDailyStsDtl
     * return 2.
     */
    @Override
    public int getTableType() {
        return 3;
    }

    /**
     * Builds a new array on each call, each entry giving a column name, SQLite type and constraint
     * text. store_uid is first as the autoincrement primary key and store_grp_id second as NOT
     * NULL. Defaults such as 'DPMT', 'ST', 'FP', -1 and 100 apply only when an insert omits the
     * column.
     */
    @Override
    public ColumnNameType[] getDbCreateInfos() {
        ColumnNameType[] columnInfo = new ColumnNameType[] {
            new ColumnNameType( CNM_STORE_UID,                      "INTEGER",   "PRIMARY KEY AUTOINCREMENT" ),
            new ColumnNameType( CNM_STORE_GRP_ID,                   "TEXT",      "NOT NULL" ),
            new ColumnNameType( CNM_AGCY_UID,                       "INTEGER",   "" ),
            new ColumnNameType( CNM_STORE_NM,                       "TEXT",      "" ),
            new ColumnNameType( CNM_OWNER_NM,                       "TEXT",      "" ),
            new ColumnNameType( CNM_BRN,                            "TEXT",      "" ),
            new ColumnNameType( CNM_BSNSIND_CD,                     "TEXT",      "" ),
            new ColumnNameType( CNM_BSNSCND_CD,                     "TEXT",      "" ),
            new ColumnNameType( CNM_PHN,                            "TEXT",      "" ),
            new ColumnNameType( CNM_SALE_TP_CD,                     "TEXT",      "DEFAULT 'DPMT'" ),
            new ColumnNameType( CNM_DLV_USE_YN,                     "TEXT",      "" ),
            new ColumnNameType( CNM_RSV_USE_YN,                     "TEXT",      "" ),
            new ColumnNameType( CNM_PKG_USE_YN,                     "TEXT",      "" ),
            new ColumnNameType( CNM_STORE_ADDR_UID,                 "INTEGER",   "" ),
            new ColumnNameType( CNM_STORE_ADDR_DTL,                 "TEXT",      "" ),
            new ColumnNameType( CNM_WRK_FROM_HMS,                   "TEXT",      "" ),
            new ColumnNameType( CNM_WRK_TO_HMS,                     "TEXT",      "" ),
            new ColumnNameType( CNM_STLMT_MTD_CD,                   "TEXT",      "" ),
            new ColumnNameType( CNM_DFT_KCHN_PRINT_UID,             "INTEGER",   "" ),
            new ColumnNameType( CNM_LOGO_UID,                       "INTEGER",   "" ),
            new ColumnNameType( CNM_STORE_IMG_UID,                  "INTEGER",   "" ),
            new ColumnNameType( CNM_VAT_RT,                         "REAL",      "" ),
            new ColumnNameType( CNM_TIP_USE_TP,                     "TEXT",      "DEFAULT '0'" ),
            new ColumnNameType( CNM_PDT_TIP_USE_YN,                 "TEXT",      "DEFAULT 'N'" ),
            new ColumnNameType( CNM_TIP_RT,                         "REAL",      "DEFAULT 0" ),
            new ColumnNameType( CNM_PNT_ADM_CD,                     "TEXT",      "DEFAULT 'ST'" ),
            new ColumnNameType( CNM_SBP_ID,                         "TEXT",      "" ),
            new ColumnNameType( CNM_ST11_ID,                        "TEXT",      "" ),
            new ColumnNameType( CNM_DYOF,                           "TEXT",      "" ),
            new ColumnNameType( CNM_PK_YN,                          "TEXT",      "" ),
            new ColumnNameType( CNM_PK_CHRG_YN,                     "TEXT",      "" ),
            new ColumnNameType( CNM_STORE_PDT,                      "TEXT",      "" ),
            new ColumnNameType( CNM_STORE_CMT,                      "TEXT",      "" ),
            new ColumnNameType( CNM_SMS_CNT,                        "INTEGER",   "DEFAULT 0" ),
            new ColumnNameType( CNM_USE_YN,                         "TEXT",      "DEFAULT 'Y' NOT NULL" ),
            new ColumnNameType( CNM_REG_DTTM,                       "TEXT",      "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))" ),
            new ColumnNameType( CNM_REG_USR_UID,                    "INTEGER",   "" ),
            new ColumnNameType( CNM_EDT_DTTM,                       "TEXT",      "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))" ),
            new ColumnNameType( CNM_EDT_USR_UID,                    "INTEGER",   "" ),
            new ColumnNameType( CNM_SP_USR_UID,                     "INTEGER",   "" ),
            new ColumnNameType( CNM_IDCD_FILE_NM,                   "TEXT",      "" ),
            new ColumnNameType( CNM_IDCD_FILE_PATH,                 "TEXT",      "" ),
            new ColumnNameType( CNM_SMS_BUY_CNT,                    "TEXT",      "" ),
            new ColumnNameType( CNM_STLMT_MIN_PNT,                  "INTEGER",   "" ),
            new ColumnNameType( CNM_STLMT_LMT_PNT,                  "INTEGER",   "" ),
            new ColumnNameType( CNM_CSH_STLMT_TP,                   "TEXT",      "" ),
            new ColumnNameType( CNM_CSH_STLMT_PNT,                  "INTEGER",   "" ),
            new ColumnNameType( CNM_CD_STLMT_TP,                    "TEXT",      "" ),
            new ColumnNameType( CNM_CD_STLMT_PNT,                   "INTEGER",   "" ),
            new ColumnNameType( CNM_CRDT_STLMT_TP,                  "TEXT",      "" ),
            new ColumnNameType( CNM_CRDT_STLMT_PNT,                 "INTEGER",   "" ),
            new ColumnNameType( CNM_PNT_STLMT_TP,                   "TEXT",      "" ),
            new ColumnNameType( CNM_PNT_STLMT_PNT,                  "INTEGER",   "" ),
            new ColumnNameType( CNM_JOIN_TP,                        "TEXT",      "" ),
            new ColumnNameType( CNM_CMT,                            "TEXT",      "" ),
            new ColumnNameType( CNM_WDRW_REQ_DTTM,                  "TEXT",      "" ),
            new ColumnNameType( CNM_PNT_USE_LMT_PRC,                "INTEGER",   "DEFAULT -1" ),
            new ColumnNameType( CNM_PNT_USE_RT,                     "INTEGER",   "DEFAULT 100" ),
            new ColumnNameType( CNM_STORE_ID,                       "TEXT",      "" ),
            new ColumnNameType( CNM_ADDR_TP,                        "TEXT",      "DEFAULT '1'" ),
            new ColumnNameType( CNM_ADDR_TEXT,                      "TEXT",      "" ),
            new ColumnNameType( CNM_MIGR_YN,                        "TEXT",      "DEFAULT 'N'" ),
            new ColumnNameType( CNM_STORE_TP,                       "TEXT",      "DEFAULT 'FP'" ),
            new ColumnNameType( CNM_MIGR_DTTM,                      "TEXT",      ""),
            new ColumnNameType( CNM_CHRG_CHG_YMD,                   "TEXT",      ""),
            new ColumnNameType( CNM_STORE_NM2,                   "TEXT",      ""),
            new ColumnNameType( CNM_STORE_X,                   "INTEGER",      ""),
            new ColumnNameType( CNM_STORE_Y, 				   "INTEGER",      ""),
            new ColumnNameType( CNM_STORE_CRM_TP,             "TEXT",      "DEFAULT '1'")
        };
        // A fresh array per call means a caller that edits the result does not change what later
        // calls return.
        return columnInfo;
    }

    /**
     * No unique column groups; uniqueness of store_uid comes from the primary key and the store_pk
     * index.
     */
    @Override
    public String[] getUniqueColumnGrps() { return null; }

    /**
     * store_pk is a unique index on store_uid, and store_ix01 covers store_grp_id then store_uid,
     * so SQLite can use it for lookups filtered by group alone or by group and uid together.
     */
    @Override
    public String[] getIndices() {
        // The statements have no IF NOT EXISTS, so running them on a database that already holds
        // these index names raises an SQL error.
        return new String[] {
                    "CREATE UNIQUE INDEX store_pk ON " + TABLE_NAME + " ( " + CNM_STORE_UID + " ASC );",
                    "CREATE INDEX store_ix01 ON " + TABLE_NAME + " ( " + CNM_STORE_GRP_ID + " ASC, " + CNM_STORE_UID + " ASC );"
        };
    }

    /**
     * No triggers are declared, so edt_dttm keeps its insert-time default unless a writer sets it.
     */
    @Override
    public String[] getCreateTriggers() { return null; }
}
