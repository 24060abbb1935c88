/*
 * Describes the SQLite table pdt_kchn_print, a link table whose rows pair a pdt_uid with a
 * kchn_print_uid for one store_uid. It follows the same TBase pattern as the other table classes.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TPdtKchnPrint extends TBase {
    public static final String TABLE_NAME = "pdt_kchn_print";
    public static final Uri CONTENT_URI = Uri
            .withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

    /** store_uid */
    public static final String CNM_STORE_UID = "store_uid";
    /** (pk) 상품주방프린터UID */
    public static final String CNM_PDT_KCHN_PRINT_UID = "pdt_kchn_print_uid";
    /** 상품UID */
    public static final String CNM_PDT_UID = "pdt_uid";
    /** 주방프린터UID */
    public static final String CNM_KCHN_PRINT_UID = "kchn_print_uid";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getMainColumnNameIfLongType() {
        return CNM_PDT_KCHN_PRINT_UID;
    }

    @Override
    public int getTableType() {
        return 3;
    }

    /**
     * Unlike pdt and the category tables, this class defines store_uid from its own constant as
     * INTEGER NOT NULL and lists it last, rather than using COLUMN_INFO_STORE_UID. All four
     * columns are required on insert.
     */
    @Override
    public ColumnNameType[] getDbCreateInfos() {
        return new ColumnNameType[] {
                new ColumnNameType(CNM_PDT_KCHN_PRINT_UID,
                        "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
                new ColumnNameType(CNM_PDT_UID, "INTEGER", "NOT NULL"),
                new ColumnNameType(CNM_KCHN_PRINT_UID, "INTEGER", "NOT NULL"),
                new ColumnNameType(CNM_STORE_UID, "INTEGER", "NOT NULL"),
        };
    }

    @Override
    public String[] getUniqueColumnGrps() {
        return null;
    }

    @Override
    public String[] getIndices() {
        // Only pdt_kchn_print_uid is unique, so the schema does not reject the same product and
        // printer pair being stored more than once.
        return new String[] {
                "CREATE UNIQUE INDEX pdt_kchn_print_pk ON pdt_kchn_print ( pdt_kchn_print_uid ASC );",
        };
    }

    @Override
    public String[] getCreateTriggers() {
        return null;
    }
}
