/*
 * Describes the SQLite table pdt_ctg_cfg, whose rows pair a pdt_ctg_uid with a pdt_uid and an
 * output order. It follows the same TBase pattern as the pdt and pdt_ctg classes, returning the
 * key column, column definitions and index SQL from constants.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TPdtCtgCfg extends TBase {
    public static final String TABLE_NAME = "pdt_ctg_cfg";
    /**
     * Resolves to DbConst.CONTENT_URI with the single segment pdt_ctg_cfg appended.
     */
    public static final Uri CONTENT_URI = Uri
            .withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

    /** store_uid */
    public static final String CNM_STORE_UID = "store_uid";
    /** (pk) 상품카테고리설정UID */
    public static final String CNM_PDT_CTG_CFG_UID = "pdt_ctg_cfg_uid";
    /**
     * 상품카테고리UID
     */
    public static final String CNM_PDT_CTG_UID = "pdt_ctg_uid";
    /** 상품UID */
    public static final String CNM_PDT_UID = "pdt_uid";
    /**
     * 출력순서
     */
    public static final String CNM_OTPT_ODR = "otpt_odr";

    /**
     * 참조사업장번호
     */
    public static final String CNM_REF_STORE_UID = "ref_store_uid";
    /**
     * 참조상품카테고리설정UID
     */
    public static final String CNM_REF_PDT_CTG_CFG_UID = "ref_pdt_ctg_cfg_uid";

    /**
     * 등록일시
     */
    public static final String CNM_REG_DTTM = "reg_dttm";

    /**
     * 등록사용자 UID
     */
    public static final String CNM_REG_USR_UID = "reg_usr_uid";

    /**
     * 변경일시
     */
    public static final String CNM_EDT_DTTM = "edt_dttm";

    /**
     * 변경사용자 UID
     */
    public static final String CNM_EDT_USR_UID = "edt_usr_uid";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getMainColumnNameIfLongType() {
        return CNM_PDT_CTG_CFG_UID;
    }

    @Override
    public int getTableType() {
        return 3;
    }

    /**
     * pdt_ctg_uid is NOT NULL but pdt_uid is nullable, so a row can name a category with no
     * product. Neither column has a foreign-key clause, so deleting a category or product row
     * leaves the matching rows here in place.
     */
    @Override
    public ColumnNameType[] getDbCreateInfos() {
        return new ColumnNameType[] {
                new ColumnNameType(CNM_PDT_CTG_CFG_UID,
                        "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
                COLUMN_INFO_STORE_UID,
                new ColumnNameType(CNM_PDT_CTG_UID, "INTEGER", "NOT NULL"),
                new ColumnNameType(CNM_PDT_UID, "INTEGER", ""),
                new ColumnNameType(CNM_OTPT_ODR, "INTEGER", ""),
                new ColumnNameType(CNM_REF_STORE_UID, "INTEGER", ""),
                new ColumnNameType(CNM_REF_PDT_CTG_CFG_UID, "INTEGER", ""),
                new ColumnNameType(CNM_REG_DTTM, "TEXT",
                        "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
                new ColumnNameType(CNM_REG_USR_UID, "INTEGER", ""),
                new ColumnNameType(CNM_EDT_DTTM, "TEXT",
                        "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
                new ColumnNameType(CNM_EDT_USR_UID, "INTEGER", ""),
        };
    }

    @Override
    public String[] getUniqueColumnGrps() {
        return null;
    }

    @Override
    public String[] getIndices() {
        // ix01 is composite on store_uid then pdt_ctg_uid. SQLite can use it for a filter on
        // store_uid alone or on both columns, but not for pdt_ctg_uid alone, because only a
        // leftmost prefix of the index can be searched. ix02 supports finding every category entry
        // of one product by pdt_uid.
        return new String[] {
                "CREATE UNIQUE INDEX pdt_ctg_cfg_pk ON pdt_ctg_cfg ( pdt_ctg_cfg_uid ASC );",
                "CREATE INDEX pdt_ctg_cfg_ix01 ON pdt_ctg_cfg ( store_uid ASC, pdt_ctg_uid ASC );",
                "CREATE INDEX pdt_ctg_cfg_ix02 ON pdt_ctg_cfg ( pdt_uid ASC );",
        };
    }

    @Override
    public String[] getCreateTriggers() {
        return null;
    }
}
