/*
 * Stores and reads call records in call_list, each row tying a caller number and call time to a
 * status code and, later, a sale uid. A call is inserted, read back by the uid the insert returns,
 * and then updated with a status or a sale as those become known. Every write clears the base
 * class's pending values, puts only the columns to change, then flushes them with insert or
 * updateTable, in that order. Every read builds SQL on SELECT_QUERY and maps each cursor row
 * through createCallList. One instance is created when the class loads and is shared through
 * getInstance.
 */
package com.skt.myshop.db.dao.table.up;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.model.CallList;

import java.util.ArrayList;
import java.util.Calendar;

/**
 *
 * 호출 이력 정보
 *
 */
public class CallListDao extends BaseUpTableDao{

  public static final String TABLE_NAME = "call_list";

  private static final String CN_POS_UID = "pos_uid";
  private static final String CN_CALL_LIST_UID = "call_list_uid";
  private static final String CN_CST_UID = "cst_uid";
  private static final String CN_CST_PHN = "cst_phn";
  private static final String CN_CALL_DTTM = "call_dttm";
  private static final String CN_CALL_STS_CD = "call_sts_cd";
  private static final String CN_SALE_UID = "sale_uid";
  private static final String CN_STORE_OPEN_YMD = "store_open_ymd";

  /**
   * Column names in declaration order; createCallList reads these same names back from cursors by
   * name.
   */
  private static final String[] ALL_COLUMNS = {CN_POS_UID,
      CN_CALL_LIST_UID,
      CN_CST_UID,
      CN_CST_PHN,
      CN_CALL_DTTM,
      CN_CALL_STS_CD,
      CN_SALE_UID, CN_STORE_OPEN_YMD};

  /**
   * Selecting call_list.* yields exactly the columns createCallList looks up; callers append their
   * own WHERE and ORDER BY clauses, each starting with a space.
   */
  private static String SELECT_QUERY = "SELECT " + TABLE_NAME + ".* FROM " + TABLE_NAME;

  /**
   * singleton object.
   */
  private static CallListDao mSingleton = CallListDao.createInstance();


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
    return CN_CALL_LIST_UID;
  }

  @Override
  public int getTableType() {
    return 2;
  }

  @Override
  public BaseTableDao.ColumnNameType[] getDbCreateInfos() {
    // call_dttm falls back to local time formatted as yyyyMMddHHmmss only when an insert omits it;
    // insertNewCallList always supplies it from the caller's Calendar.
    return new BaseTableDao.ColumnNameType[] {
        COLUMN_INFO_POS_UID
        , new BaseTableDao.ColumnNameType(CN_CALL_LIST_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT")
        , new BaseTableDao.ColumnNameType(CN_CST_UID, "INTEGER", "")
        , new BaseTableDao.ColumnNameType(CN_CST_PHN, "TEXT", "")
        , new BaseTableDao.ColumnNameType(CN_CALL_DTTM, "TEXT",
            "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))")
        , new BaseTableDao.ColumnNameType(CN_CALL_STS_CD, "TEXT", "")
        , new BaseTableDao.ColumnNameType(CN_SALE_UID, "INTEGER", "")
        , COLUMN_INFO_STORE_OPEN_YMD
    };
  }

  @Override
  public String[] getIndices() {
    // call_list_ix01 on sale_uid serves selectCallListBySaleUid and selectCallListBySaleUidList,
    // which both filter on that column.
    return new String[] {
        "CREATE UNIQUE INDEX call_list_pk ON call_list ( call_list_uid ASC );",
        "CREATE INDEX call_list_ix01 ON call_list ( sale_uid ASC );"
    };
  }



  /**
   * call list에 신규 통화 생성
   */
  public CallList insertNewCallList(SQLiteDatabase db, String strCidNum, Calendar cal, String strStsCd) {
    // Clearing first means only the columns put below are written; cst_uid and sale_uid stay unset
    // until a later update.
    clearContentValues();
    put(CN_CST_PHN, strCidNum);
    put(CN_CALL_DTTM, makeDbDataDttm(cal));
    // An empty or null status leaves call_sts_cd NULL, and such rows are also dropped by
    // selectCallListList, because NULL <> 'CALL03' is not true in SQL.
    if (!TextUtils.isEmpty(strStsCd)) put(CN_CALL_STS_CD, strStsCd);

    long insertRow = insert(db);
    // A result of zero or less is treated as failure; any positive value is used as the new
    // call_list_uid.
    if(insertRow <= 0){
      throw new DbException("call_list table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
    }

    // Re-reading returns the row as stored, including values the table filled in itself, rather
    // than echoing the arguments.
    return selectCallListByCallUid(db, insertRow);
  }

  /**
   * call list 상태 코드 갱신
   */
  public void updateCallListSts(SQLiteDatabase db, long lCallHisUid, String strStsCd) {
    clearContentValues();
    if (!TextUtils.isEmpty(strStsCd)) put(CN_CALL_STS_CD, strStsCd);
    // The row is addressed by lCallHisUid, the call_list_uid from insertNewCallList; with an empty
    // code nothing is put, but updateTable is still called.
    long insertRow = updateTable(db, lCallHisUid );
    if(insertRow <= 0){
      throw new DbException("call_list table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
    }
  }

  /**
   * call list에 판매 uid 갱신
   */
  public void updateCallListBySale(SQLiteDatabase db, long lCallHisUid, long saleUid) {
    clearContentValues();
    // Only sale_uid changes; this link is what the sale-based selects below filter on.
    put(CN_SALE_UID, saleUid);
    long insertRow = updateTable(db, lCallHisUid );
    if(insertRow <= 0){
      throw new DbException("call_list table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
    }
  }

  /**
   * 수신이력 조회, 신규 등록한 callHistory 조회
   */
  public CallList selectCallListByCallUid(SQLiteDatabase db, long lCallUid) {
    StringBuilder selectQuery = new StringBuilder();
    selectQuery.append(SELECT_QUERY);
    // The uid is bound as a ? argument; as the primary key it matches at most one row, and no
    // match leaves the result null.
    selectQuery.append(" WHERE ").append(TABLE_NAME).append(".").append(CN_CALL_LIST_UID).append(" = ").append("?").append(" ");

    CallList callList = null;

    Cursor c = select(db,selectQuery.toString(), new String[]{String.valueOf(lCallUid)});
    if(c != null){
      try{
        if(c.moveToFirst()){
          callList = createCallList(c);
        }
      }finally{
        c.close();
      }
    }
    return callList;
  }

  public CallList selectCallListBySaleUid(SQLiteDatabase db, long lSaleUid) {
    StringBuilder selectQuery = new StringBuilder();
    selectQuery.append(SELECT_QUERY);
    selectQuery.append(" WHERE ").append(TABLE_NAME).append(".").append(CN_SALE_UID).append(" = ").append("?").append(" ");
    // Ordering by call_dttm DESC makes moveToFirst pick the latest call when several calls share
    // one sale uid.
    selectQuery.append(" ORDER BY ").append(TABLE_NAME).append(".").append(CN_CALL_DTTM).append(" ").append("DESC");
    CallList callList = null;

    Cursor c = select(db,selectQuery.toString(), new String[]{String.valueOf(lSaleUid)});
    if(c != null){
      try{
        if(c.moveToFirst()){
          callList = createCallList(c);
        }
      }finally{
        c.close();
      }
    }
    return callList;
  }

  public ArrayList<CallList> selectCallListBySaleUidList(SQLiteDatabase db, String[] saleUidList) {
    StringBuilder selectQuery = new StringBuilder();
    selectQuery.append(SELECT_QUERY);
    // The uids are joined into the SQL text rather than bound, so each element must be a plain
    // number: {"3","5"} gives IN (3,5).
    selectQuery.append(" WHERE ").append(TABLE_NAME).append(".").append(CN_SALE_UID).append(" ").append("IN").append(" ").append("(").append(TextUtils.join(",", saleUidList)).append(")");
    selectQuery.append(" ORDER BY ").append(TABLE_NAME).append(".").append(CN_CALL_DTTM).append(" ").append("DESC");

    ArrayList<CallList> callListList = new ArrayList<>();

    Cursor c = select(db,selectQuery.toString(), null);
    if(c != null){
      try{
        // moveToNext from the position before the first row visits every row, so an empty result
        // gives an empty list, not null.
        while(c.moveToNext()){
          CallList callList = createCallList(c);
          callListList.add(callList);
        }
      }finally{
        c.close();
      }
    }
    return callListList;
  }

  /**
   * CallList table을 CallList List 형태로 반환 (CALL03 상태 제외)
   */
  public ArrayList<CallList> selectCallListList(SQLiteDatabase db ){

    StringBuilder selectQuery = new StringBuilder();
    selectQuery.append(SELECT_QUERY);
    selectQuery.append(" WHERE ").append(TABLE_NAME).append(".").append(CN_CALL_STS_CD).append(" ").append("<>").append(" ").append("'CALL03'");
    // Newest first by call_list_uid, which AUTOINCREMENT makes grow with each insert.
    selectQuery.append(" ORDER BY ").append(TABLE_NAME).append(".").append(CN_CALL_LIST_UID).append(" ").append("DESC");

    ArrayList<CallList> callListList = new ArrayList<CallList>();

    Cursor c = select(db, selectQuery.toString(), null);
    if(c != null){
      try{
        while(c.moveToNext()){
          CallList callList = createCallList(c);
          callListList.add(callList);
        }
      }finally{
        c.close();
      }
    }
    return callListList;
  }

  /**
   * Cursor 데이터를 이용하여 CallList 인스턴스를 생성후 반환
   */
  public CallList createCallList(Cursor c){
    // Every column is read by name, so the cursor must expose all eight names in ALL_COLUMNS.
    CallList callList = new CallList();
    callList.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
    callList.setCallListUid(c.getLong(c.getColumnIndex(CN_CALL_LIST_UID)));
    callList.setCstUid(c.getLong(c.getColumnIndex(CN_CST_UID)));
    callList.setCstPhn(c.getString(c.getColumnIndex(CN_CST_PHN)));
    callList.setCallDttm(c.getString(c.getColumnIndex(CN_CALL_DTTM)));
    callList.setCallStsCd(c.getString(c.getColumnIndex(CN_CALL_STS_CD)));
    callList.setSaleUid(c.getLong(c.getColumnIndex(CN_SALE_UID)));
    callList.setStoreOpenYmd(c.getString(c.getColumnIndex(CN_STORE_OPEN_YMD)));
    return callList;
  }

  /**
   * get singleton instance.
   */
  public static CallListDao getInstance() {
    return CallListDao.mSingleton;
  }

  /**
   * singleton instance creation.
   */
  private static CallListDao createInstance() {
    return new CallListDao();
  }

  /**
   * Private, so mSingleton, built once when the class loads, is the only instance.
   */
  private CallListDao() {
  }
}
