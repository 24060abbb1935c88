/*
 * Maps the usr_auth table, which links a user uid to a store group and a store along with auth,
 * department and role codes. The overrides give the base class the table name, column list, schema
 * and index statements. The select method builds a parameterized IN query, runs it through the
 * inherited select and turns each row into a UserAuth through createUserAuth. One shared instance
 * is created when the class loads.
 */
package com.skt.myshop.db.dao.table.down;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.model.UserAuth;

import java.util.ArrayList;
import java.util.Collections;

public class UserAuthDao extends BaseTableDao {
    public static final String TABLE_NAME = "usr_auth";
    public static final String CN_USR_AUTH_UID = "usr_auth_uid";
    public static final String CN_STORE_GRP_ID = "store_grp_id";
    public static final String CN_STORE_UID = "store_uid";
    public static final String CN_USR_UID = "usr_uid";
    public static final String CN_USR_AUTH_CD = "usr_auth_cd";
    public static final String CN_DEPT_CFG = "dept_cfg";
    public static final String CN_USR_ROLE_CD = "usr_role_cd";


    private static final String[] ALL_COLUMNS = {CN_USR_AUTH_UID, CN_STORE_GRP_ID, CN_STORE_UID, CN_USR_UID,
            CN_USR_AUTH_CD};

    /**
     * Set once during class initialization, so every caller of getInstance shares this object.
     */
    private static UserAuthDao mSingleton = createInstance();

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
        return CN_USR_AUTH_UID;
    }

    @Override
    public int getTableType() {
        return 3;
    }

    @Override
    public ColumnNameType[] getDbCreateInfos() {
        // Schema handed to the base class for table creation. usr_auth_uid is an autoincrementing
        // key, and store group and user uid are required. The store uid column uses the definition
        // shared from the base class.
        ColumnNameType[] columnInfos = {
                //@formatter:off
                new ColumnNameType(CN_USR_AUTH_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
                new ColumnNameType(CN_STORE_GRP_ID, "TEXT", "NOT NULL"),
                COLUMN_INFO_STORE_UID,
                new ColumnNameType(CN_USR_UID, "INTEGER", "NOT NULL"),
                new ColumnNameType(CN_USR_AUTH_CD, "TEXT", ""),
                new ColumnNameType(CN_DEPT_CFG, "TEXT", ""),
                new ColumnNameType(CN_USR_ROLE_CD, "TEXT", "")
                //@formatter:on
        };
        return columnInfos;
    }

    @Override
    public String[] getIndices() {
        // The unique index covers the same column as the primary key. The second index serves
        // lookups by usr_uid, such as the IN query below.
        String[] createIndices = {
                "CREATE UNIQUE INDEX usr_auth_pk ON usr_auth ( usr_auth_uid ASC );",
                "CREATE INDEX usr_auth_ix01 ON usr_auth ( usr_uid ASC );"
        };
        return createIndices;
    }


    /**
     * Builds one placeholder per uid and binds the array as the arguments, so three uids give
     * 'usr_uid IN (?,?,?)'. The list comes back empty when the cursor is null or has no rows. The
     * cursor is closed in finally even if row mapping throws.
     */
    public ArrayList<UserAuth> selectUserAuthListByUserUid(SQLiteDatabase db, String[] userUidList) {
        ArrayList<UserAuth> userAuthList = new ArrayList<>();

        //@formatter:off
        String query = "SELECT *  FROM " + getTableName() + "  WHERE " + CN_USR_UID + " IN (" + TextUtils.join(",", Collections.nCopies(userUidList.length, "?")) + ")";
        //@formatter:on

        Cursor c = select(db, query, userUidList);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    final UserAuth userAuth = createUserAuth(c);
                    userAuthList.add(userAuth);
                }
            } finally {
                c.close();
            }
        }
        return userAuthList;
    }


    /**
     * Reads each field by column name from the row the caller has already positioned the cursor
     * on. It works for any query whose result contains these seven column names.
     */
    public UserAuth createUserAuth(Cursor c) {
        UserAuth userAuth = new UserAuth();         // 마이샵 권한관리
        userAuth.setUsrAuthUid(c.getLong(c.getColumnIndex(CN_USR_AUTH_UID)));
        userAuth.setstrStoreGrpId(c.getString(c.getColumnIndex(CN_STORE_GRP_ID)));
        userAuth.setStoreUid(c.getLong(c.getColumnIndex(CN_STORE_UID)));
        userAuth.setUsrUid(c.getLong(c.getColumnIndex(CN_USR_UID)));
        userAuth.setstrUsrAuthCd(c.getString(c.getColumnIndex(CN_USR_AUTH_CD)));
        userAuth.setDeptCfg(c.getString(c.getColumnIndex(CN_DEPT_CFG)));
        userAuth.setUsrRoleCd(c.getString(c.getColumnIndex(CN_USR_ROLE_CD)));
        return userAuth;
    }

    public static UserAuthDao getInstance() {
        return mSingleton;
    }
    private static UserAuthDao createInstance() {
        return new UserAuthDao();
    }
    private UserAuthDao() {
    }
}
