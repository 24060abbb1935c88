/*
 * Describes the SQLite table pdt_ctg, which holds product categories, in the same form as the pdt
 * table class. It provides column-name constants, a content URI under DbConst.CONTENT_URI, and
 * TBase overrides that return the key column, column definitions and index SQL. prt_pdt_ctg_uid is
 * a plain INTEGER with no foreign-key clause, so the schema does not check that it matches any
 * existing pdt_ctg_uid. Lookups by that value go through the pdt_ctg_ix03 index.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TPdtCtg extends TBase {
    // 테이블명
    public static final String TABLE_NAME = "pdt_ctg";
    // Content URI
    public static final Uri CONTENT_URI = Uri
            .withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

    /** store_uid */
    public static final String CNM_STORE_UID = "store_uid";
    /** (pk) 상품카테고리UID */
    public static final String CNM_PDT_CTG_UID = "pdt_ctg_uid";
    /**
     * 상위상품카테고리UID
     */
    public static final String CNM_PRT_PDT_CTG_UID = "prt_pdt_ctg_uid";
    /** 카테고리코드 */
    public static final String CNM_PDT_CTG_CD = "pdt_ctg_cd";
    /** 카테고리명 */
    public static final String CNM_PDT_CTG_NM = "pdt_ctg_nm";
    /**
     * 사용구분
     */
    public static final String CNM_USE_TP = "use_tp";
    /**
     * 출력순서
     */
    public static final String CNM_OTPT_ODR = "otpt_odr";

    /** 즐겨찾기 카테고리 여부 */
    public static final String CNM_FVRT_CTG_YN = "fvrt_ctg_yn";

    /**
     * 참조사업장번호
     */
    public static final String CNM_REF_STORE_UID = "ref_store_uid";
    /**
     * 참조카테고리UID
     */
    public static final String CNM_REF_PDT_CTG_UID = "ref_pdt_ctg_uid";

    /**
     * 카테고리구분
     */
    public static final String CNM_PDT_CTG_TP = "pdt_ctg_tp";

    /**
     * 사업장그룹ID
     */
    public static final String CNM_STORE_GRP_ID = "store_grp_id";

    /**
     * 브랜드ID
     */
    public static final String CNM_BRND_ID = "brnd_id";

    /**
     * 주문여부
     */
    public static final String CNM_ODR_YN = "odr_yn";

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
        // Returns pdt_ctg_uid, the INTEGER PRIMARY KEY AUTOINCREMENT column, whose values SQLite
        // assigns on insert and does not reuse.
        return CNM_PDT_CTG_UID;
    }

    @Override
    public int getTableType() {
        return 3;
    }

    /**
     * Among the columns defined in this class, pdt_ctg_nm is the only NOT NULL column without a
     * default, so an insert must supply it. use_tp defaults to 'Y' and fvrt_ctg_yn to 'N'.
     * otpt_odr has no default and stays NULL when omitted, and SQLite sorts NULL before every
     * number in ascending order. reg_dttm and edt_dttm receive the local-time STRFTIME string only
     * on insert.
     */
    @Override
    public ColumnNameType[] getDbCreateInfos() {
        return new ColumnNameType[] {
                new ColumnNameType(CNM_PDT_CTG_UID,
                        "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
                COLUMN_INFO_STORE_UID,
                new ColumnNameType(CNM_PRT_PDT_CTG_UID, "INTEGER", ""),
                new ColumnNameType(CNM_PDT_CTG_CD, "TEXT", ""),
                new ColumnNameType(CNM_PDT_CTG_NM, "TEXT", "NOT NULL"),
                new ColumnNameType(CNM_USE_TP, "TEXT", "DEFAULT 'Y' NOT NULL"),
                new ColumnNameType(CNM_OTPT_ODR, "INTEGER", ""),
                new ColumnNameType(CNM_FVRT_CTG_YN, "TEXT", "DEFAULT 'N'"),
                new ColumnNameType(CNM_REF_STORE_UID, "INTEGER", ""),
                new ColumnNameType(CNM_REF_PDT_CTG_UID, "INTEGER", ""),
                new ColumnNameType(CNM_PDT_CTG_TP, "TEXT", ""),
                new ColumnNameType(CNM_STORE_GRP_ID, "TEXT", ""),
                new ColumnNameType(CNM_BRND_ID, "TEXT", ""),
                new ColumnNameType(CNM_ODR_YN, "TEXT", ""),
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

    /**
     * ix01 and ix02 let lookups by name or by code avoid a full scan, and ix03 serves lookups of
     * child rows by prt_pdt_ctg_uid. None of the three is unique, so two categories may share a
     * name or a code.
     */
    @Override
    public String[] getIndices() {
        return new String[] {
                "CREATE UNIQUE INDEX pdt_ctg_pk ON pdt_ctg ( pdt_ctg_uid ASC );",
                "CREATE INDEX pdt_ctg_ix01 ON pdt_ctg ( pdt_ctg_nm ASC );",
                "CREATE INDEX pdt_ctg_ix02 ON pdt_ctg ( pdt_ctg_cd ASC );",
                "CREATE INDEX pdt_ctg_ix03 ON pdt_ctg ( prt_pdt_ctg_uid ASC );",
        };
    }

    /**
     * Returns null, so this class declares no trigger, and edt_dttm changes on update only if the
     * writer sets it.
     */
    @Override
    public String[] getCreateTriggers() {
        return null;
    }
}
