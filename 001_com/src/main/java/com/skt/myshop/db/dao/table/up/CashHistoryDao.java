/*
 * Records cash movements in csh_his, each row holding a settlement uid, method code, amount,
 * running balance and user, and reads them back joined with user name, memo text and the store
 * day's opening time. insertNewCashHistory writes a row through the base class's clear, put and
 * insert sequence. selectCashHistoryLast finds the row with the highest csh_uid through
 * SELECT_QUERY and maps it with createCashHis. Because createCashHis reads the aliased join
 * columns, it needs a cursor built on SELECT_QUERY. One instance is created when the class loads
 * and is shared through getInstance.
 */
package com.skt.myshop.db.dao.table.up;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.model.CashHistory;

import java.util.Calendar;

/**
 * 현금(예치금) 이력을 database 제어한다.
 *
 */
public class CashHistoryDao extends BaseUpTableDao {

  public static final String TABLE_NAME = "csh_his";

  private static final String CN_POS_UID = "pos_uid";
  private static final String CN_CSH_UID = "csh_uid";
  private static final String CN_STORE_OPEN_YMD = "store_open_ymd";
  private static final String CN_STLMT_UID = "stlmt_uid";
  private static final String CN_STLMT_MTD_CD = "stlmt_mtd_cd";
  private static final String CN_AMT = "amt";
  private static final String CN_BLC = "blc";
  private static final String CN_USR_UID = "usr_uid";
  private static final String CN_MEMO_UID = "memo_uid";
  private static final String CN_REG_DTTM = "reg_dttm";

  /**
   * Aliases for the joined columns in SELECT_QUERY; createCashHis looks them up by these exact
   * names.
   */
  public static final String JNM_USR_NM = "usr_nm";
  public static final String JNM_MEMO_TXT = "memo_txt";
  public static final String JNM_STORE_OPEN_HMS = "store_open_hms";

  private static final String[] ALL_COLUMNS = {
      CN_POS_UID
      , CN_CSH_UID
      , CN_STORE_OPEN_YMD
      , CN_STLMT_UID
      , CN_STLMT_MTD_CD
      , CN_AMT
      , CN_BLC
      , CN_USR_UID
      , CN_MEMO_UID
      , CN_REG_DTTM};

  /**
   * singleton object.
   */
  private static CashHistoryDao mSingleton = CashHistoryDao.createInstance();

  /**
   * Left outer joins add the user name, memo text and the 'OPN' row of the store day. When a join
   * finds no match, those columns are NULL and the row is kept. 'OPN' rows are grouped by day, so
   * the history row is not repeated. The trailing space lets callers append "WHERE" directly.
   */
  private String SELECT_QUERY =
      "SELECT " + TABLE_NAME + ".*"
          + ", " + "USR_" + "." + "usr_nm" + " " + JNM_USR_NM
          + ", " + "MEMO_" + "." + "memo" + " " + JNM_MEMO_TXT
          + ", " + "STORE_DAILY_STS_" + "." + "std_hms" + " " + JNM_STORE_OPEN_HMS
          + " FROM " + TABLE_NAME
          + " LEFT OUTER JOIN usr USR_ ON (csh_his.usr_uid = USR_.usr_uid)"
          + " LEFT OUTER JOIN memo MEMO_ ON (csh_his.memo_uid = MEMO_.memo_uid)"
          + " LEFT OUTER JOIN (SELECT * FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN' GROUP BY store_open_ymd) AS STORE_DAILY_STS_ ON (csh_his.store_open_ymd = STORE_DAILY_STS_.store_open_ymd)" + " ";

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
    return CN_CSH_UID;
  }

  @Override
  public int getTableType() {
    return 2;
  }

  @Override
  public BaseTableDao.ColumnNameType[] getDbCreateInfos() {
    // stlmt_uid, stlmt_mtd_cd, usr_uid and memo_uid are NOT NULL, so every insert must put them;
    // amt and blc default to 0, and reg_dttm defaults to local time as yyyyMMddHHmmss.
    return new BaseTableDao.ColumnNameType[] {
        COLUMN_INFO_POS_UID
        , new BaseTableDao.ColumnNameType(CN_CSH_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT")
        , COLUMN_INFO_STORE_OPEN_YMD
        , new BaseTableDao.ColumnNameType(CN_STLMT_UID, "INTEGER", "NOT NULL")
        , new BaseTableDao.ColumnNameType(CN_STLMT_MTD_CD, "TEXT", "NOT NULL")
        , new BaseTableDao.ColumnNameType(CN_AMT, "INTEGER", "DEFAULT 0")
        , new BaseTableDao.ColumnNameType(CN_BLC, "INTEGER", "DEFAULT 0")
        , new BaseTableDao.ColumnNameType(CN_USR_UID, "INTEGER", "NOT NULL")
        , new BaseTableDao.ColumnNameType(CN_MEMO_UID, "INTEGER", "NOT NULL")
        , new BaseTableDao.ColumnNameType(CN_REG_DTTM, "TEXT",
            "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))")
    };
  }

  @Override
  public String[] getIndices() {
    // csh_his_ix01 indexes stlmt_uid so rows can be found by settlement.
    return new String[] {
        "CREATE UNIQUE INDEX csh_his_pk ON csh_his ( csh_uid ASC );",
        "CREATE INDEX csh_his_ix01 ON csh_his ( stlmt_uid ASC );"
    };
  }

  /**
   * 현금 이력 테이블에 row 생성
   */
  public void insertNewCashHistory(SQLiteDatabase db, Calendar cal, long lStlmtUid, long lUsrUid, long lAmt, long lBlc, String strMtdCd) {

    // Clearing first means only the columns put below are written; store_open_ymd is not put, so
    // it takes whatever COLUMN_INFO_STORE_OPEN_YMD declares.
    clearContentValues();
    put(CN_STLMT_UID, lStlmtUid);
    put(CN_STLMT_MTD_CD, strMtdCd);
    put(CN_AMT, lAmt);
    put(CN_BLC, lBlc);
    put(CN_USR_UID, lUsrUid);
    // reg_dttm is set from the caller's Calendar, so the column default applies only to rows
    // inserted elsewhere.
    put(CN_REG_DTTM, makeDbDataDttm(cal));
    // memo_uid is NOT NULL, so a new row without a memo gets -1; the left join in SELECT_QUERY
    // then yields memo_txt only if a memo row has uid -1.
    put(CN_MEMO_UID, -1);
    long insertRow = insert(db);
    // amt and blc are stored exactly as given; this method does not compute the running balance
    // itself.
    if(insertRow <= 0){
      throw new DbException("sale table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
    }
  }
  /**
   * singleton 객체 생성 방지.
   */
  private CashHistoryDao() {
  }

  /**
   * 마지막 예치금 이력 조회 (Last CSH_UID)
   */
  public CashHistory selectCashHistoryLast(SQLiteDatabase db) {
    StringBuilder selectQuery = new StringBuilder();
    selectQuery.append(SELECT_QUERY);
    // No space is added before WHERE because SELECT_QUERY already ends with one.
    selectQuery.append("WHERE ").append(TABLE_NAME).append(".").append(CN_CSH_UID).append(" = ");
    // The subquery picks the highest csh_uid, which under AUTOINCREMENT is the most recently
    // inserted row; on an empty table MAX is NULL, the equality never holds, and the method
    // returns null.
    selectQuery.append("(").append("SELECT MAX(").append(CN_CSH_UID).append(") FROM ").append(TABLE_NAME).append(")");

    CashHistory cashHistory = null;

    Cursor c = select(db,selectQuery.toString(), null);
    if(c != null){
      try{
        if(c.moveToFirst()){
          cashHistory = createCashHis(c);
        }
      }finally{
        c.close();
      }
    }
    return cashHistory;
  }
    /**
     * Cursor 데이터를 이용하여 CashHistory 인스턴스를 생성후 반환
     */
  public CashHistory createCashHis(Cursor c){
    CashHistory cashHis = new CashHistory();
    // Base columns are read by name from csh_his.*, so their order in the query does not matter.
    cashHis.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
    cashHis.setCshUid(c.getLong(c.getColumnIndex(CN_CSH_UID)));
    cashHis.setStoreOpenYmd(c.getString(c.getColumnIndex(CN_STORE_OPEN_YMD)));
    cashHis.setStlmtUid(c.getLong(c.getColumnIndex(CN_STLMT_UID)));
    cashHis.setStlmtMtdCd(c.getString(c.getColumnIndex(CN_STLMT_MTD_CD)));
    cashHis.setAmt(c.getLong(c.getColumnIndex(CN_AMT)));
    cashHis.setBlc(c.getLong(c.getColumnIndex(CN_BLC)));
    cashHis.setUsrUid(c.getLong(c.getColumnIndex(CN_USR_UID)));
    cashHis.setMemoUid(c.getLong(c.getColumnIndex(CN_MEMO_UID)));
    cashHis.setRegDttm(c.getString(c.getColumnIndex(CN_REG_DTTM)));

    // These three values come from left joins and are NULL in the cursor when the user, memo or
    // opening row is missing; a cursor from a plain csh_his query would not contain these columns
    // at all.
    cashHis.setUserName(c.getString(c.getColumnIndex(JNM_USR_NM)));
    cashHis.setMemoTxt(c.getString(c.getColumnIndex(JNM_MEMO_TXT)));
    cashHis.setStoreOpenHms(c.getString(c.getColumnIndex(JNM_STORE_OPEN_HMS)));
    return cashHis;
  }

  /**
   * get singleton instance.
   */
  public static CashHistoryDao getInstance() {
    return CashHistoryDao.mSingleton;
  }

  /**
   * singleton instance creation.
   */
  private static CashHistoryDao createInstance() {
    return new CashHistoryDao();
  }
}
