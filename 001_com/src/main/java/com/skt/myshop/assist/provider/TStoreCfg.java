/*
 * Describes the SQLite table "store_cfg" in the same pattern as TStore: column name constants, a
 * content URI under DbConst.CONTENT_URI, the column definitions and one unique index. Each row
 * carries store_uid, cfg_nm, a cfg_cmt and four pairs of TEXT value and comment columns.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStoreCfg extends TBase {
    public final static String TABLE_NAME = "store_cfg";
    public static final Uri CONTENT_URI = Uri.withAppendedPath( DbConst.CONTENT_URI, TABLE_NAME );

    /**
     * store_cfg_id is TEXT and NOT NULL; no primary key is declared, so uniqueness of this id
     * comes only from the STORE_CFG_PK index.
     */
    public static final String  CNM_STORE_CFG_ID        = "store_cfg_id";
    public static final String  CNM_STORE_UID           = "store_uid";
    public static final String  CNM_CFG_NM              = "cfg_nm";
    public static final String  CNM_CFG_CMT             = "cfg_cmt";
    public static final String  CNM_VAL1_CMT            = "val1_cmt";
    public static final String  CNM_VAL1_VAL            = "val1_val";
    public static final String  CNM_VAL2_CMT            = "val2_cmt";
    public static final String  CNM_VAL2_VAL            = "val2_val";
    public static final String  CNM_VAL3_CMT            = "val3_cmt";
    public static final String  CNM_VAL3_VAL            = "val3_val";
    public static final String  CNM_VAL4_CMT            = "val4_cmt";
    public static final String  CNM_VAL4_VAL            = "val4_val";
    public static final String  CNM_REG_DTTM            = "reg_dttm";
    public static final String  CNM_REG_USR_UID         = "reg_usr_uid";
    public static final String  CNM_EDT_DTTM            = "edt_dttm";
    public static final String  CNM_EDT_USR_UID         = "edt_usr_uid";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * store_cfg_id is TEXT, so the long-typed column reported is store_uid, which has no unique
     * constraint in this table.
     */
    @Override
    public String getMainColumnNameIfLongType() {
        return CNM_STORE_UID;
    }
    
    /**
     * Returns 3, the same type code as TStore.
     */
    @Override
    public int getTableType() {
        return 3;
    }
    
    /**
     * store_cfg_id, store_uid, cfg_nm and reg_usr_uid are NOT NULL with no default, so every
     * insert must supply all four; unlike TStore, edt_dttm has no default here.
     */
    @Override
    public ColumnNameType[] getDbCreateInfos() {
        ColumnNameType[] columnInfo = new ColumnNameType[] {
            new ColumnNameType( CNM_STORE_CFG_ID,        "TEXT",   "NOT NULL" ),
            new ColumnNameType( CNM_STORE_UID,           "INTEGER",   "NOT NULL" ),
            new ColumnNameType( CNM_CFG_NM,              "TEXT",   "NOT NULL" ),
            new ColumnNameType( CNM_CFG_CMT,             "TEXT",   "" ),
            new ColumnNameType( CNM_VAL1_CMT,            "TEXT",   "" ),
            new ColumnNameType( CNM_VAL1_VAL,            "TEXT",   "" ),
            new ColumnNameType( CNM_VAL2_CMT,            "TEXT",   "" ),
            new ColumnNameType( CNM_VAL2_VAL,            "TEXT",   "" ),
            new ColumnNameType( CNM_VAL3_CMT,            "TEXT",   "" ),
            new ColumnNameType( CNM_VAL3_VAL,            "TEXT",   "" ),
            new ColumnNameType( CNM_VAL4_CMT,            "TEXT",   "" ),
            new ColumnNameType( CNM_VAL4_VAL,            "TEXT",   "" ),
            new ColumnNameType( CNM_REG_DTTM,            "TEXT",   "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))" ),
            new ColumnNameType( CNM_REG_USR_UID,         "INTEGER",   "NOT NULL" ),
            new ColumnNameType( CNM_EDT_DTTM,            "TEXT",   "" ),
            new ColumnNameType( CNM_EDT_USR_UID,         "INTEGER",   "" )
        };
        return columnInfo;
    }

    @Override
    public String[] getUniqueColumnGrps() { return null; }
    
    /**
     * A single unique index on store_cfg_id; a second insert with an existing id fails on it.
     */
    @Override
    public String[] getIndices() { 
        return new String[] {
                   "CREATE UNIQUE INDEX STORE_CFG_PK ON " + TABLE_NAME + " ( " + CNM_STORE_CFG_ID + " ASC );"
        };  
    }

    @Override
    public String[] getCreateTriggers() { return null; }
}
