/*
 * Reads and defines the usr table of user accounts. The overrides give the base class its name,
 * columns, schema and indexes. Each of the five select methods builds a SQL string, runs it
 * through the inherited select with bound arguments, and walks the cursor into User objects
 * through createUser, or through createUserAndAuth when the auth code alias is selected. Several
 * queries join usr_auth through UserAuthDao's public column constants, and one joins rsv_his and
 * curr_csh_his to add cash columns. A single instance is created when the class loads and is
 * reached through getInstance.
 */
package com.skt.myshop.db.dao.table.down;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.DaoUtils;
import com.skt.myshop.model.User;

import java.util.ArrayList;
import java.util.Collections;

public class UserDao extends BaseTableDao {
    public static final String TABLE_NAME = "usr";
    public static final String CN_USR_UID = "usr_uid";
    public static final String CN_STORE_GRP_ID = "store_grp_id";
    public static final String CN_USR_ID = "usr_id";
    public static final String CN_ENC_USR_PW = "enc_usr_pw";
    public static final String CN_USR_NM = "usr_nm";
    public static final String CN_USR_MB = "usr_mb";
    public static final String CN_USR_PHN = "usr_phn";
    public static final String CN_GNDR_CD = "gndr_cd";
    public static final String CN_USR_BTHD = "usr_bthd";
    public static final String CN_CLNDR_TP = "clndr_tp";
    public static final String CN_MAIL = "mail";
    public static final String CN_MAIL_RCV_YN = "mail_rcv_yn";
    public static final String CN_USR_ADDR_UID = "usr_addr_uid";
    public static final String CN_USR_ADDR_DTL = "usr_addr_dtl";
    public static final String CN_REG_DTTM = "reg_dttm";
    public static final String CN_REG_USR_UID = "reg_usr_uid";
    public static final String CN_EDT_DTTM = "edt_dttm";
    public static final String CN_EDT_USR_UID = "edt_usr_uid";
    public static final String CN_AGCY_UID = "agcy_uid";
    public static final String CN_MNG_GRP_CFG = "mng_grp_cfg";
    public static final String CN_USE_YN = "use_yn";
    public static final String CN_ADDR_TP = "addr_tp";
    /**
     * Names given to joined columns in result rows rather than columns of usr itself.
     */
    public static final String JNM_CSH_AMT = "csh_amt";
    public static final String JNM_CSH_HIS_SUM = "csh_his_sum";
    public static final String JNM_POS_UID = "pos_uid";

    /**
     * Alias under which the joined usr_auth.usr_auth_cd is selected, read back by
     * createUserAndAuth.
     */
    private static final String JNM_CN_USR_AUTH_CD = "usr_auth_cd";


    private static final String[] ALL_COLUMNS = {CN_USR_UID, CN_STORE_GRP_ID, CN_USR_ID, CN_ENC_USR_PW, CN_USR_NM,
            CN_USR_MB, CN_USR_PHN, CN_GNDR_CD, CN_USR_BTHD, CN_CLNDR_TP, CN_MAIL, CN_MAIL_RCV_YN, CN_USR_ADDR_UID,
            CN_USR_ADDR_DTL, CN_REG_DTTM, CN_REG_USR_UID, CN_EDT_DTTM, CN_EDT_USR_UID, CN_AGCY_UID};

    /**
     * Base of selectUserListByUserUid: all usr columns plus pos_uid and rsv_amt from rsv_his, and
     * curr_csh_his.csh_amt renamed csh_his_sum. The LEFT OUTER JOINs keep users with no rows in
     * those tables, and their joined columns come back NULL. A user with several matching rows
     * appears once per match.
     */
    private static String SELECT_QUERY = "SELECT " + TABLE_NAME + ".*" + ", _CURR_CSH." + JNM_POS_UID + " "
            + JNM_POS_UID + ", _CURR_CSH.rsv_amt rsv_amt, _CURR_CSH_HIS.csh_amt "
            + JNM_CSH_HIS_SUM
            + " FROM " + TABLE_NAME
            + " LEFT OUTER JOIN rsv_his _CURR_CSH "
            + " ON (" + TABLE_NAME + "." + CN_USR_UID + " = " + "_CURR_CSH.usr_uid)"
            + " LEFT OUTER JOIN curr_csh_his _CURR_CSH_HIS "
            + " ON (" + TABLE_NAME + "." + CN_USR_UID + " = _CURR_CSH_HIS.usr_uid)";

    private static UserDao mSingleton = createInstance();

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
        return CN_USR_UID;
    }

    @Override
    public int getTableType() {
        return 3;
    }

    @Override
    public ColumnNameType[] getDbCreateInfos() {
        // Schema for table creation, with five NOT NULL columns. SQLite defaults fill clndr_tp
        // with 'S', use_yn with 'Y' and addr_tp with '1'. reg_dttm and edt_dttm default to the
        // local time as a fourteen-digit year-to-second string.
        ColumnNameType[] columnInfos = {
                //@formatter:off
                new ColumnNameType(CN_USR_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
                new ColumnNameType(CN_STORE_GRP_ID, "TEXT", "NOT NULL"),
                new ColumnNameType(CN_USR_ID, "TEXT", "NOT NULL"),
                new ColumnNameType(CN_ENC_USR_PW, "TEXT", "NOT NULL"),
                new ColumnNameType(CN_USR_NM, "TEXT", "NOT NULL"),
                new ColumnNameType(CN_USR_MB, "TEXT", ""),
                new ColumnNameType(CN_USR_PHN, "TEXT", ""),
                new ColumnNameType(CN_GNDR_CD, "TEXT", ""),
                new ColumnNameType(CN_USR_BTHD, "TEXT", ""),
                new ColumnNameType(CN_CLNDR_TP, "TEXT", "DEFAULT 'S'"),
                new ColumnNameType(CN_MAIL, "TEXT", ""),
                new ColumnNameType(CN_MAIL_RCV_YN, "TEXT", ""),
                new ColumnNameType(CN_USR_ADDR_UID, "INTEGER", ""),
                new ColumnNameType(CN_USR_ADDR_DTL, "TEXT", ""),
                new ColumnNameType(CN_REG_DTTM, "TEXT", "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
                new ColumnNameType(CN_REG_USR_UID, "INTEGER", ""),
                new ColumnNameType(CN_EDT_DTTM, "TEXT", "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
                new ColumnNameType(CN_EDT_USR_UID, "INTEGER", ""),
                new ColumnNameType(CN_AGCY_UID, "INTEGER", ""),
                new ColumnNameType(CN_MNG_GRP_CFG, "TEXT", ""),
                new ColumnNameType(CN_USE_YN, "TEXT", "DEFAULT 'Y' NOT NULL"),
                new ColumnNameType(CN_ADDR_TP, "TEXT", "DEFAULT '1'")
                //@formatter:on
        };
        return columnInfos;
    }

    @Override
    public String[] getIndices() {
        // usr_uk01 makes a login id unique only within its store group, so the same usr_id may
        // exist in two different groups.
        String[] createIndices = {
                "CREATE UNIQUE INDEX usr_pk ON usr ( usr_uid ASC );",
                "CREATE UNIQUE INDEX usr_uk01 ON usr ( store_grp_id ASC, usr_id ASC );"
        };
        return createIndices;
    }


    /**
     * A null array drops the WHERE clause and passes null arguments, so every user is returned.
     * Otherwise two uids give 'usr.usr_uid IN (?,?)'. Rows come sorted by name, and the cursor is
     * closed in finally.
     */
    public ArrayList<User> selectUserListByUserUid(SQLiteDatabase db, String[] userUidList) {
        ArrayList<User> userList = new ArrayList<>();

        String queryCondition = "";
        if (userUidList != null) {
            queryCondition = " WHERE " + getTableName() + "." + CN_USR_UID + " IN (" + TextUtils.join(",", Collections.nCopies(userUidList.length, "?")) + ")";
        }

        //@formatter:off
        String queryAlias = SELECT_QUERY + queryCondition + " ORDER BY "+getTableName() + "." + CN_USR_NM+ " ASC";
        //@formatter:on

        Cursor c = select(db, queryAlias, userUidList);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    final User user = createUser(c);
                    userList.add(user);
                }
            } finally {
                c.close();
            }
        }
        return userList;
    }

    /**
     * Wraps the name in % so LIKE matches it anywhere: 'kim' becomes '%kim%'. Because the pattern
     * is bound as an argument, any % or _ in the caller's text still acts as a wildcard.
     */
    public ArrayList<User> selectUserListByUserName(SQLiteDatabase db, String strUserName) {
        ArrayList<User> userList = new ArrayList<>();

        //@formatter:off
        String queryAlias = "SELECT * FROM " + getTableName() + " WHERE usr." + CN_USR_NM + " LIKE ? ORDER BY usr." + CN_USR_NM + " ASC";
        //@formatter:on

        Cursor c = select(db, queryAlias, new String[]{"%" + strUserName + "%"});
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    final User user = createUser(c);
                    userList.add(user);
                }
            } finally {
                c.close();
            }
        }
        return userList;
    }

    /**
     * usr_pk makes usr_uid unique, so at most one row matches. The method returns that row mapped
     * by createUser, or null when nothing matches.
     */
    public User selectUserByUserUid(SQLiteDatabase db, long userUid) {
        User user = null;

        //@formatter:off
        String queryAlias = "SELECT * FROM " + getTableName() + " WHERE usr." + CN_USR_UID  + " = ? " + " ORDER BY usr." + CN_USR_NM + " ASC";
        //@formatter:on

        Cursor c = select(db, queryAlias, new String[]{String.valueOf(userUid)});
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    user = createUser(c);
                }
            } finally {
                c.close();
            }
        }
        return user;
    }

    /**
     * Keeps users that have a usr_auth row with an auth code other than NO_PRIVS and a store uid
     * found in store_pos. A NULL auth code also fails the <> test and is dropped. A user with
     * several matching auth or store rows appears once per match. Rows go through createUser, so
     * the aliased auth code is not read.
     */
    public ArrayList<User> selectUserList(SQLiteDatabase db) {
        ArrayList<User> userList = new ArrayList<>();
        String queryCondition = " WHERE " + UserAuthDao.TABLE_NAME + "." + UserAuthDao.CN_USR_AUTH_CD + " <> 'NO_PRIVS'";

        //@formatter:off
        String queryAlias = "SELECT * " + ", " + UserAuthDao.TABLE_NAME + "." +  UserAuthDao.CN_USR_AUTH_CD + " " + JNM_CN_USR_AUTH_CD + " FROM " + getTableName() +
                " INNER JOIN " + UserAuthDao.TABLE_NAME +
                " ON " + getTableName() + "." + CN_USR_UID + " = " + UserAuthDao.TABLE_NAME + "." + UserAuthDao.CN_USR_UID +
                " INNER JOIN store_pos" +
                " ON " + UserAuthDao.TABLE_NAME + "." + UserAuthDao.CN_STORE_UID + " = store_pos.store_uid" +
                queryCondition + " ORDER BY " + getTableName() + "." + CN_USR_NM + " ASC";
        //@formatter:on

        Cursor c = select(db, queryAlias, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    final User user = createUser(c);
                    userList.add(user);
                }
            } finally {
                c.close();
            }
        }
        return userList;
    }

    /**
     * With isAllUser true, keeps every user whose role code is DC or D. With false, the user also
     * needs an auth code other than NO_PRIVS, and the parentheses keep the two role tests together
     * because AND binds tighter than OR. Uses the same joins as selectUserList, but rows go
     * through createUserAndAuth to pick up the aliased auth code.
     */
    public ArrayList<User> selectDeliveryUserList(SQLiteDatabase db, boolean isAllUser) {
        ArrayList<User> userList = new ArrayList<>();

        String queryCondition = "";
        if(isAllUser){
            queryCondition = " WHERE " + UserAuthDao.TABLE_NAME + "." + UserAuthDao.CN_USR_ROLE_CD + " = 'DC' OR "+UserAuthDao.TABLE_NAME + "." + UserAuthDao.CN_USR_ROLE_CD + " = 'D'" ;
        }else{
            queryCondition = " WHERE " + UserAuthDao.TABLE_NAME + "." + UserAuthDao.CN_USR_AUTH_CD + " <> 'NO_PRIVS' AND ("+UserAuthDao.TABLE_NAME + "." + UserAuthDao.CN_USR_ROLE_CD + " = 'DC' OR "+UserAuthDao.TABLE_NAME + "." + UserAuthDao.CN_USR_ROLE_CD + " = 'D')" ;

        }

        //@formatter:off
        String queryAlias = "SELECT * " + ", " + UserAuthDao.TABLE_NAME + "." +  UserAuthDao.CN_USR_AUTH_CD + " " + JNM_CN_USR_AUTH_CD + " FROM " + getTableName() +
                " INNER JOIN " + UserAuthDao.TABLE_NAME +
                " ON " + getTableName() + "." + CN_USR_UID + " = " + UserAuthDao.TABLE_NAME + "." + UserAuthDao.CN_USR_UID +
                " INNER JOIN store_pos" +
                " ON " + UserAuthDao.TABLE_NAME + "." + UserAuthDao.CN_STORE_UID + " = store_pos.store_uid" +
                queryCondition + " ORDER BY " + getTableName() + "." + CN_USR_NM + " ASC";
        //@formatter:on

        Cursor c = select(db, queryAlias, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    final User user = createUserAndAuth(c);
                    userList.add(user);
                }
            } finally {
                c.close();
            }
        }
        return userList;
    }

    /**
     * Maps the current cursor row by column name, so every column it names must be present in the
     * result. DaoUtils.getBoolean turns the mail_rcv_yn and use_yn text into booleans.
     */
    public User createUser(Cursor c) {
        User user = new User();

        user.setUsrUid(c.getLong(c.getColumnIndex(CN_USR_UID)));
        user.setStoreGrpId(c.getString(c.getColumnIndex(CN_STORE_GRP_ID)));
        user.setUsrId(c.getString(c.getColumnIndex(CN_USR_ID)));
        user.setEncUsrPw(c.getString(c.getColumnIndex(CN_ENC_USR_PW)));
        user.setUsrNm(c.getString(c.getColumnIndex(CN_USR_NM)));
        user.setUsrMb(c.getString(c.getColumnIndex(CN_USR_MB)));
        user.setUsrPhn(c.getString(c.getColumnIndex(CN_USR_PHN)));
        user.setGndrCd(c.getString(c.getColumnIndex(CN_GNDR_CD)));
        user.setUsrBthd(c.getString(c.getColumnIndex(CN_USR_BTHD)));
        user.setClndrTp(c.getString(c.getColumnIndex(CN_CLNDR_TP)));
        user.setMail(c.getString(c.getColumnIndex(CN_MAIL)));
        user.setMailRcvYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_MAIL_RCV_YN))));
        user.setUsrAddrUid(c.getLong(c.getColumnIndex(CN_USR_ADDR_UID)));
        user.setUsrAddrDtl(c.getString(c.getColumnIndex(CN_USR_ADDR_DTL)));
        user.setRegDttm(c.getString(c.getColumnIndex(CN_REG_DTTM)));
        user.setRegUsrUid(c.getLong(c.getColumnIndex(CN_REG_USR_UID)));
        user.setEdtDttm(c.getString(c.getColumnIndex(CN_EDT_DTTM)));
        user.setEdtUsrUid(c.getLong(c.getColumnIndex(CN_EDT_USR_UID)));
        user.setAgcyUid(c.getLong(c.getColumnIndex(CN_AGCY_UID)));
        user.setMngGrpCfg(c.getString(c.getColumnIndex(CN_MNG_GRP_CFG)));
        user.setUseYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_USE_YN))));
        user.setAddrTp(c.getString(c.getColumnIndex(CN_ADDR_TP)));

        return user;
    }

    /**
     * Same mapping as createUser plus the auth code read from the usr_auth_cd alias. It only suits
     * cursors that select that alias, such as the one in selectDeliveryUserList.
     */
    public User createUserAndAuth(Cursor c) {
        User user = new User();

        user.setUsrUid(c.getLong(c.getColumnIndex(CN_USR_UID)));
        user.setStoreGrpId(c.getString(c.getColumnIndex(CN_STORE_GRP_ID)));
        user.setUsrId(c.getString(c.getColumnIndex(CN_USR_ID)));
        user.setEncUsrPw(c.getString(c.getColumnIndex(CN_ENC_USR_PW)));
        user.setUsrNm(c.getString(c.getColumnIndex(CN_USR_NM)));
        user.setUsrMb(c.getString(c.getColumnIndex(CN_USR_MB)));
        user.setUsrPhn(c.getString(c.getColumnIndex(CN_USR_PHN)));
        user.setGndrCd(c.getString(c.getColumnIndex(CN_GNDR_CD)));
        user.setUsrBthd(c.getString(c.getColumnIndex(CN_USR_BTHD)));
        user.setClndrTp(c.getString(c.getColumnIndex(CN_CLNDR_TP)));
        user.setMail(c.getString(c.getColumnIndex(CN_MAIL)));
        user.setMailRcvYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_MAIL_RCV_YN))));
        user.setUsrAddrUid(c.getLong(c.getColumnIndex(CN_USR_ADDR_UID)));
        user.setUsrAddrDtl(c.getString(c.getColumnIndex(CN_USR_ADDR_DTL)));
        user.setRegDttm(c.getString(c.getColumnIndex(CN_REG_DTTM)));
        user.setRegUsrUid(c.getLong(c.getColumnIndex(CN_REG_USR_UID)));
        user.setEdtDttm(c.getString(c.getColumnIndex(CN_EDT_DTTM)));
        user.setEdtUsrUid(c.getLong(c.getColumnIndex(CN_EDT_USR_UID)));
        user.setAgcyUid(c.getLong(c.getColumnIndex(CN_AGCY_UID)));
        user.setMngGrpCfg(c.getString(c.getColumnIndex(CN_MNG_GRP_CFG)));
        user.setUseYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_USE_YN))));
        user.setAddrTp(c.getString(c.getColumnIndex(CN_ADDR_TP)));
        user.setUsrAuthCd(c.getString(c.getColumnIndex(JNM_CN_USR_AUTH_CD)));

        return user;
    }


    /**
     * The instance is made once when the class loads, and the private constructor leaves this
     * method as the only way to obtain one.
     */
    public static UserDao getInstance() {
        return mSingleton;
    }
    private static UserDao createInstance() {
        return new UserDao();
    }
    private UserDao() {
    }
}
