/*
 * Keeps per-user amount rows in curr_csh, each holding an rsv_amt for a user uid and a
 * store_open_ymd. Rows are added by either insertNewCurrentCash overload and changed by
 * updateCurrentCash, each following the base class's clear, put, then insert or update order.
 * Reads filter by user and open day, by open day and a uid list, by a range of days, or by a uid
 * list alone. All of them map rows through createCurrentCash, which looks columns up by name, so
 * each query must expose pos_uid, usr_uid, curr_csh_uid, rsv_amt and store_open_ymd. One instance
 * is created when the class loads and is shared through getInstance.
 */
package com.skt.myshop.db.dao.table.up;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.model.CurrentCash;

import java.util.ArrayList;

/**
 * 사용자 현재 보유 금액  정보 dao class.
 */

public class CurrentCashDao extends BaseUpTableDao {

  public static final String TABLE_NAME = "curr_csh";

  private static final String CN_USR_UID = "usr_uid";
  private static final String CN_CURR_CSH_UID = "curr_csh_uid";
  private static final String CN_POS_UID = "pos_uid";
  private static final String CN_RSV_AMT = "rsv_amt";
  private static final String CN_STORE_OPEN_YMD = "store_open_ymd";

  private static final String[] ALL_COLUMNS = {CN_POS_UID, CN_USR_UID, CN_CURR_CSH_UID, CN_RSV_AMT, CN_STORE_OPEN_YMD};

  /**
   * singleton object.
   */
  private static CurrentCashDao mSingleton = CurrentCashDao.createInstance();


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
    return CN_CURR_CSH_UID;
  }

  @Override
  public int getTableType() {
    return 2;
  }

  @Override
  public BaseTableDao.ColumnNameType[] getDbCreateInfos() {
    return new BaseTableDao.ColumnNameType[] {
        COLUMN_INFO_POS_UID
        , new BaseTableDao.ColumnNameType(CN_USR_UID, "INTEGER", "NOT NULL")
        , new BaseTableDao.ColumnNameType(CN_CURR_CSH_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT")
        , new BaseTableDao.ColumnNameType(CN_RSV_AMT, "INTEGER", "DEFAULT 0")
        , COLUMN_INFO_STORE_OPEN_YMD
    };
  }

  @Override
  public String[] getIndices() {
    // curr_csh_uk01 is a plain, non-unique index on usr_uid, so a user may have several rows;
    // selectCurrentCashByUsrUid adds these up for one open day.
    return new String[] {
        "CREATE UNIQUE INDEX curr_csh_pk ON curr_csh ( curr_csh_uid ASC );",
        "CREATE INDEX curr_csh_uk01 ON curr_csh ( usr_uid ASC );"
    };
  }

  /**
   * 현재 보유 금액 row 생성
   */
  public void insertNewCurrentCash(SQLiteDatabase db, long lUsrUid, long lCshAmt) {
    // This overload leaves store_open_ymd unset, so the row takes whatever
    // COLUMN_INFO_STORE_OPEN_YMD declares; the overload below puts the day explicitly.
    clearContentValues();
    put(CN_USR_UID, lUsrUid);
    put(CN_RSV_AMT, lCshAmt);

    long insertRow = insert(db);
    if(insertRow <= 0){
      throw new DbException("currentCash table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
    }
  }

  public void insertNewCurrentCash(SQLiteDatabase db, long lUsrUid, long lCshAmt, String strOpenYmd) {
    clearContentValues();
    put(CN_USR_UID, lUsrUid);
    put(CN_RSV_AMT, lCshAmt);
    // The day given here is what selectCurrentCashByUsrUid and the other day filters later match
    // against.
    put(CN_STORE_OPEN_YMD, strOpenYmd);

    long insertRow = insert(db);
    if(insertRow <= 0){
      throw new DbException("currentCash table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
    }
  }

  /**
   * update currentCash
   */
  public void updateCurrentCash(SQLiteDatabase db, long lUserUid, long lCshAmt) {
    clearContentValues();
    // rsv_amt is replaced with lCshAmt, not added to it; a result of zero or less from updateTable
    // raises DbException.
    put(CN_RSV_AMT, lCshAmt);

    long insertRow = updateTable(db, lUserUid);
    if(insertRow <= 0){
      throw new DbException("currentCash table udate fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
    }
  }

  /**
   * 사용자, 오픈일 기준 보유 금액 합계 조회
   */
  public CurrentCash selectCurrentCashByUsrUid(SQLiteDatabase db, long lUserUid, String strOpenYmd) {

    StringBuilder selectQuery = new StringBuilder();
    // SUM without GROUP BY collapses all matching rows into one, and the alias lets
    // createCurrentCash read the total as rsv_amt. For example, rows of 1000 and 2500 give rsv_amt
    // 3500, while pos_uid and curr_csh_uid come from one of those rows.
    selectQuery.append("SELECT curr_csh.pos_uid, curr_csh.usr_uid, curr_csh.curr_csh_uid, SUM(curr_csh.rsv_amt) rsv_amt, curr_csh.store_open_ymd FROM ").append(TABLE_NAME);
    selectQuery.append("  WHERE ").append(CN_USR_UID).append(" = ").append("?");
    selectQuery.append(" AND ").append(CN_STORE_OPEN_YMD).append(" = ").append("?");

    CurrentCash currentCash = null;

    Cursor c = select(db,selectQuery.toString(), new String[]{String.valueOf(lUserUid), strOpenYmd});
    if(c != null){
      try{
        // An aggregate returns one row even when nothing matches, so a user or day with no rows
        // still reaches createCurrentCash, with NULL in every column.
        if(c.moveToFirst()){
          currentCash = createCurrentCash(c);
        }
      }finally{
        c.close();
      }
    }
    return currentCash;
  }

  /**
   * 오픈일 현금 리스트 조회
   */
  public ArrayList<CurrentCash> selectCurrentCashByOpenYmd(SQLiteDatabase db, String strOpenYmd, String[] strUserUidList){
    StringBuilder selectQuery = new StringBuilder();
    selectQuery.append("SELECT curr_csh.pos_uid, curr_csh.usr_uid, curr_csh.curr_csh_uid, curr_csh.rsv_amt, curr_csh.store_open_ymd FROM ").append(TABLE_NAME);
    selectQuery.append("  WHERE ").append(CN_STORE_OPEN_YMD).append(" = ").append("?");
    // The open day is bound, but the uids are joined into the SQL text, so each must be a plain
    // number: {"3","5"} gives usr_uid IN (3,5). An empty array gives IN (), which SQLite accepts
    // and which matches nothing.
    selectQuery.append(" AND ").append(CN_USR_UID).append(" ").append("IN").append(" (").append(TextUtils.join(",", strUserUidList)).append(")");

    ArrayList<CurrentCash> currentCashList = new ArrayList<CurrentCash>();
    Cursor c = select(db, selectQuery.toString(), new String[]{String.valueOf(strOpenYmd)});
    if(c != null){
      try{
        // Unlike selectCurrentCashByUsrUid, each row is returned separately without summing, so a
        // user can appear more than once.
        while(c.moveToNext()){
          CurrentCash currentCash = createCurrentCash(c);
          currentCashList.add(currentCash);
        }
      }finally{
        c.close();
      }
    }
    return currentCashList;
  }

  /**
   * 기간별 현금 리스트 조회
   */
  public ArrayList<CurrentCash> selectCurrentCashByStartEndYmd(SQLiteDatabase db, String strStartYmd, String strEndYmd, long lUserUid){
    StringBuilder selectQuery = new StringBuilder();
    selectQuery.append("SELECT curr_csh.pos_uid, curr_csh.usr_uid, curr_csh.curr_csh_uid, curr_csh.rsv_amt, curr_csh.store_open_ymd FROM ").append(TABLE_NAME).append(" ");
    selectQuery.append(" WHERE ").append(CN_USR_UID).append(" = ").append("?");
    // BETWEEN is inclusive at both ends and compares the stored text, so both bounds must use the
    // same format as store_open_ymd for the range to follow date order.
    selectQuery.append(" AND ").append(CN_STORE_OPEN_YMD).append(" ").append("BETWEEN").append(" ").append("?").append(" ").append("AND").append(" ").append("?");

    ArrayList<CurrentCash> currentCashList = new ArrayList<CurrentCash>();
    Cursor c = select(db, selectQuery.toString(), new String[]{String.valueOf(lUserUid), strStartYmd, strEndYmd});
    if(c != null){
      try{
        while(c.moveToNext()){
          CurrentCash currentCash = createCurrentCash(c);
          currentCashList.add(currentCash);
        }
      }finally{
        c.close();
      }
    }
    return currentCashList;
  }

  public ArrayList<CurrentCash> selectCurrentCashByUsrUidList(SQLiteDatabase db, String[] strUserUidList){
    StringBuilder selectQuery = new StringBuilder();
    // SELECT * returns every table column, which covers all the names createCurrentCash reads; no
    // open-day filter applies, so rows for every day come back.
    selectQuery.append("SELECT *  FROM ").append(TABLE_NAME);
    selectQuery.append("  WHERE ").append(CN_USR_UID).append(" ").append("IN").append(" (").append(TextUtils.join(",", strUserUidList)).append(")");

    ArrayList<CurrentCash> currentCashList = new ArrayList<CurrentCash>();
    Cursor c = select(db, selectQuery.toString(), null);
    if(c != null){
      try{
        while(c.moveToNext()){
          CurrentCash currentCash = createCurrentCash(c);
          currentCashList.add(currentCash);
        }
      }finally{
        c.close();
      }
    }
    return currentCashList;
  }

  /**
   * Cursor 데이터를 이용하여 CurrentCash 인스턴스를 생성후 반환
   */
  public CurrentCash createCurrentCash(Cursor c){
    CurrentCash currCsh = new CurrentCash();
    // Columns are read by name, so their order in the query does not matter, only that all five
    // names are present.
    currCsh.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
    currCsh.setUsrUid(c.getLong(c.getColumnIndex(CN_USR_UID)));
    currCsh.setCurrCshUid(c.getLong(c.getColumnIndex(CN_CURR_CSH_UID)));
    currCsh.setRsvAmt(c.getInt(c.getColumnIndex(CN_RSV_AMT)));
    currCsh.setStoreOpenYmd(c.getString(c.getColumnIndex(CN_STORE_OPEN_YMD)));

    return currCsh;
  }

  /**
   * get singleton instance.
   */
  public static CurrentCashDao getInstance() {
    return CurrentCashDao.mSingleton;
  }

  /**
   * singleton instance creation.
   */
  private static CurrentCashDao createInstance() {
    return new CurrentCashDao();
  }

  /**
   * singleton 객체 생성 방지.
   */
  private CurrentCashDao() {
  }
}
