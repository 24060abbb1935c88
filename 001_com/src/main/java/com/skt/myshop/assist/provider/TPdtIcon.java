/*
 * Describes the SQLite table pdt_icon, whose rows each hold an icon name, file path, type and use
 * flag. Rows are keyed by pdt_icon_uid. Unlike the pdt and category tables it has no store_uid
 * column, and rows are scoped by the text column store_grp_id instead.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TPdtIcon extends TBase {
    public static final String TABLE_NAME = "pdt_icon";
    public static final Uri CONTENT_URI = Uri
            .withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

    /** pk 아이콘 고유번호 */
    public static final String CNM_PDT_ICON_UID = "pdt_icon_uid";
    /** 아이콘이름 */
    public static final String CNM_PDT_ICON_NM = "pdt_icon_nm";
    /**
     * 아이콘 매장 그룹 ID
     */
    public static final String CNM_STORE_GRP_UID = "store_grp_id";
    /** 파일경로 */
    public static final String CNM_FILE_PATH = "file_path";
    /**
     * 아이콘구분
     */
    public static final String CNM_ICON_TP = "icon_tp";
    /**
     * 사용여부
     */
    public static final String CNM_USE_YN = "use_yn";
    /** 수정일시 */
    public static final String CNM_EDT_DTTM = "edt_dttm";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getMainColumnNameIfLongType() {
        return CNM_PDT_ICON_UID;
    }

    @Override
    public int getTableType() {
        return 3;
    }

    /**
     * The constant CNM_STORE_GRP_UID holds the column name store_grp_id, a TEXT column that is NOT
     * NULL with no default, so each insert must supply it. icon_tp defaults to the text '0' and
     * use_yn to 'Y'. edt_dttm gets the local-time string only when an insert omits it.
     */
    @Override
    public ColumnNameType[] getDbCreateInfos() {
        return new ColumnNameType[] {
                new ColumnNameType(CNM_PDT_ICON_UID,
                        "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
                new ColumnNameType(CNM_PDT_ICON_NM, "TEXT", ""),
                new ColumnNameType(CNM_STORE_GRP_UID, "TEXT", "NOT NULL"),
                new ColumnNameType(CNM_FILE_PATH, "TEXT", ""),
                new ColumnNameType(CNM_ICON_TP, "TEXT", "DEFAULT '0' NOT NULL"),
                new ColumnNameType(CNM_USE_YN, "TEXT", "DEFAULT 'Y' NOT NULL"),
                new ColumnNameType(CNM_EDT_DTTM, "TEXT",
                        "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
        };
    }

    @Override
    public String[] getUniqueColumnGrps() {
        return null;
    }

    /**
     * Only the key index is declared, so a query filtering on store_grp_id, icon_tp or use_yn
     * reads the whole table.
     */
    @Override
    public String[] getIndices() {
        return new String[] {
                "CREATE UNIQUE INDEX pdt_icon_pk ON pdt_icon ( pdt_icon_uid ASC );",
        };
    }

    @Override
    public String[] getCreateTriggers() {
        return null;
    }
}
