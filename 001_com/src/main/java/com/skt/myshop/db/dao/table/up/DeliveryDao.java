/*
 * Reads and writes delivery rows in the "dlv" SQLite table through a single shared DeliveryDao
 * instance. Each write method clears the values staged through the inherited put, stages only the
 * columns it changes, then calls the base insert or updateTable and turns a zero result into a
 * DbException. Because the staged values belong to the one shared instance, the clear, put, then
 * write order must finish before another write starts. Read methods append WHERE and ORDER BY text
 * to SELECT_QUERY, which left-joins the usr table for the delivery user's name, bind the day,
 * phone or uid parameters, and turn each cursor row into a Delivery through createDelivery.
 */
package com.skt.myshop.db.dao.table.up;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.User;

import java.util.ArrayList;
import java.util.Calendar;

public class DeliveryDao extends BaseUpTableDao{

    /**
     * Built eagerly when the class loads; the constructor is private, so getInstance returns this
     * one object to every caller.
     */
    private static DeliveryDao mSingleton = createInstance();

    public static DeliveryDao getInstance() {
        return mSingleton;
    }

    private static DeliveryDao createInstance() {
        return new DeliveryDao();
    }

    /**
     *
     * T1. Table name setting
     */
    public static final String TABLE_NAME = "dlv";

    /**
     * T2. Column names defines
     * "pos_uid", "store_open_ymd", "dlv_uid", "sale_uid", "dlv_usr_uid",
     * "cst_uid", "cst_phn", "dlv_addr", "dlv_sts_cd", "odr_dttm", "dlv_dttm", "memo", "edt_dttm"
     */
    public static final String CN_POS_UID           = "pos_uid";
    public static final String CN_STORE_OPEN_YMD    = "store_open_ymd";
    public static final String CN_DLV_UID           = "dlv_uid";
    public static final String CN_SALE_UID          = "sale_uid";
    public static final String CN_DLV_USR_UID       = "dlv_usr_uid";
    public static final String CN_CST_UID           = "cst_uid";
    public static final String CN_CST_PHN           = "cst_phn";
    public static final String CN_DLV_ADDR          = "dlv_addr";
    public static final String CN_DLV_STS_CD        = "dlv_sts_cd";
    public static final String CN_ODR_DTTM          = "odr_dttm";
    public static final String CN_DLV_DTTM          = "dlv_dttm";
    public static final String CN_MEMO              = "memo";
    public static final String CN_EDT_DTTM          = "edt_dttm";

    /** *. Join column name (usr table) */
    private static final String JNM_CN_DLV_USR_NM   = "dlv_usr_nm";

    /** T4. 전체 컬럼을 가지고 있는 array */
    private static final String[] ALL_COLUMNS = new String[] {CN_POS_UID, CN_STORE_OPEN_YMD,CN_DLV_UID, CN_SALE_UID, CN_DLV_USR_UID,
        CN_CST_UID, CN_CST_PHN, CN_DLV_ADDR, CN_DLV_STS_CD, CN_ODR_DTTM, CN_DLV_DTTM, CN_MEMO};

    /**
     * T5. Get Table Name
     * @return
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * T6. Get All Column Names
     * @return
     */
    @Override
    public String[] getColumnNames() {
        return ALL_COLUMNS;
    }

    /**
     * T7. 유일성을 띄는 컬럼명을 리턴함
     * @return
     */
    @Override
    public String getUniqueIdColumnName() {
        return CN_DLV_UID;
    }

    /**
     * T8. Table type
     * @return
     */
    @Override
    public int getTableType() {
        return 2;
    }

    /**
     * T9. Table create column information
     * @return
     */
    @Override
    public ColumnNameType[] getDbCreateInfos() {
        // The shared pos_uid and store_open_ymd column definitions come first. odr_dttm defaults
        // to local time as a fixed-width 14-digit yyyyMMddHHmmss string. Because the width is
        // fixed, text order matches time order, so the ORDER BY odr_dttm DESC used by the list
        // queries puts the newest order first.
        ColumnNameType[] columnNameTypes = new ColumnNameType[] {   //"pos_uid", "store_open_ymd","dlv_uid", "sale_uid",
                COLUMN_INFO_POS_UID,
                COLUMN_INFO_STORE_OPEN_YMD,
                new ColumnNameType(CN_DLV_UID,     "INTEGER" ,"PRIMARY KEY AUTOINCREMENT"),
                new ColumnNameType(CN_SALE_UID,     "INTEGER" ,"NOT NULL"),
                new ColumnNameType(CN_DLV_USR_UID,  "INTEGER" ,""),
                new ColumnNameType(CN_CST_UID,      "INTEGER" ,""),
                //"cst_phn", "dlv_addr", "dlv_sts_cd",
                new ColumnNameType(CN_CST_PHN,     "TEXT" ,""),
                new ColumnNameType(CN_DLV_ADDR,     "TEXT" ,""),
                new ColumnNameType(CN_DLV_STS_CD,   "TEXT" , ""),
                //"odr_dttm", "dlv_dttm"
                new ColumnNameType(CN_ODR_DTTM,     "TEXT" , "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
                new ColumnNameType(CN_DLV_DTTM,     "TEXT" , ""),
                //"memo", "edt_dttm"
                new ColumnNameType(CN_MEMO,         "TEXT" , ""),
                new ColumnNameType(CN_EDT_DTTM,     "TEXT" , ""),
        };
        return columnNameTypes;
    }

    /**
     * T10. 테이블의 인덱스 생성 관련 DDL 싱행
     * @return
     */
    @Override
    public String[] getIndices() {
        // A unique index is built on dlv_uid, and a plain index on sale_uid serves the sale_uid
        // lookups and the joins that match dlv.sale_uid.
        return new String[] {
            "CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME
                + " ( " + CN_DLV_UID    + " ASC );",
            "CREATE INDEX " + TABLE_NAME + "_ix01 ON " + TABLE_NAME
                + " ( " + CN_SALE_UID    + " ASC );",
        };
    }

    /**
     * Insert new dlv with DB
     * @param db
     * @param lSaleUid
     * @param strCidNum
     * @param strStsCd
     * @param strAddress
     * @return
     */
    public Delivery insertNewDelivery(SQLiteDatabase db, long lSaleUid, String strCidNum, String strStsCd, String strAddress){

        // Clearing first keeps values staged by an earlier write from leaking into this row. A
        // null status is stored as an empty string. Phone and address are stored as given, and
        // odr_dttm is filled by its column default.
        clearContentValues();
        put(CN_SALE_UID, lSaleUid);
        put(CN_CST_PHN, strCidNum);
        put(CN_DLV_STS_CD, strStsCd == null ? "" : strStsCd);
        put(CN_DLV_ADDR, strAddress);

        // insert returns the new row id. Zero or below is treated as a failed insert.
        long lUid =  insert(db);
        if(lUid <= 0){
            throw new DbException("dlv table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
        }

        // The new row is read back so the returned Delivery carries the defaulted odr_dttm and the
        // joined user name, not just the staged values.
        return selectDelivery(db, lUid);
    }



    /**
     * dlv table address update
     * @param db
     * @param lDeliveryUid Delivery UID ex)1,2,3...
     * @param strAddress Delivery address ex)140-925
     */
    public void updateDeliveryAddress(SQLiteDatabase db, long lDeliveryUid, String strAddress){

        // Both null and "" are rejected before any value is staged, so a failed check leaves the
        // table untouched.
        if(TextUtils.isEmpty(strAddress)){
            throw new IllegalArgumentException("Delivery strAddress is empty!!!");
        }

        clearContentValues();
        put(CN_DLV_ADDR, strAddress);

        // A count of zero means no row matched the given delivery uid, for example an unknown uid.
        // That case becomes a DbException instead of being silently ignored.
        int nCnt = updateTable(db, lDeliveryUid);
        if(nCnt <= 0){
            throw new DbException("dlv table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
        }
    }

    /**
     * dlv table status update
     * @param db
     * @param lDeliveryUid Delivery UID ex)1,2,3...
     * @param strStsCd Delivery Status Code ex)DLV01,DLV02,DLV03,DLV99...
     */
    public void updateDeliveryStatus(SQLiteDatabase db, long lDeliveryUid, String strStsCd){

        // Null or empty codes are rejected. Any non-empty code is accepted, including codes the
        // branches below do not recognise.
        if(TextUtils.isEmpty(strStsCd)){
            throw new IllegalArgumentException("Delivery strStsCd is empty!!!");
        }

        clearContentValues();

       // The status decides which timestamp is also written in the same update. DLV02 stamps
       // dlv_dttm. DLV03 or DLV99 stamps edt_dttm. Any other code, such as DLV01, changes only
       // dlv_sts_cd. The time is the current calendar formatted by makeDbDataDttm.
       if("DLV02".equals(strStsCd)){
            put(CN_DLV_DTTM, makeDbDataDttm(TimeDate.getCurCalendar()));
        } else if("DLV03".equals(strStsCd) || "DLV99".equals(strStsCd)){
            put(CN_EDT_DTTM, makeDbDataDttm(TimeDate.getCurCalendar()));
        }
        put(CN_DLV_STS_CD, strStsCd);

        int nCnt = updateTable(db, lDeliveryUid);
        if(nCnt <= 0){
            throw new DbException("dlv table update fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
        }

    }

    /**
     * dlv table dlv_usr_uid update
     * @param db
     * @param lDeliveryUid Delivery UID ex)1,2,3...
     * @param lUsrUid
     */
    public void updateDeliveryUser(SQLiteDatabase db, long lDeliveryUid, long lUsrUid){

        // The user uid is not checked. Only the delivery row must exist, otherwise the zero count
        // throws.
        clearContentValues();
        put(CN_DLV_USR_UID, lUsrUid);

        int nCnt = updateTable(db, lDeliveryUid);
        if(nCnt <= 0){
            throw new DbException("dlv table update fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
        }

    }

    /**
     * dlv table memo update
     * @param db
     * @param lDeliveryUid Delivery UID ex)1,2,3...
     * @param strMemo Delivery memo
     * @param cal
     */
    public void updateDeliveryOrder(SQLiteDatabase db, long lDeliveryUid, String strMemo, Calendar cal){

        // Only the memo column is staged, so the other columns of the row keep their values. A
        // null memo is written as given.
        clearContentValues();
        put(CN_MEMO, strMemo);

        int nCnt = updateTable(db, lDeliveryUid);
        if(nCnt <= 0){
            throw new DbException("dlv table update fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
        }

    }

    public void updateDeliveryCstUid(SQLiteDatabase db, long deliveryUid, long cstUid){

        // Only cst_uid is staged. An unknown delivery uid gives a count of zero and throws.
        clearContentValues();

        put(CN_CST_UID, cstUid);

        int nCnt = updateTable(db, deliveryUid);
        if(nCnt <= 0){
            throw new DbException("dlv table update fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
        }

    }

    /**
     * Constructor
     */
    private DeliveryDao() {
        super();
    }

    /**
     * The base query returns every column of dlv and usr plus usr.usr_nm renamed dlv_usr_nm. The
     * LEFT OUTER JOIN keeps deliveries that have no matching user, and those rows get a null name.
     * Because usr columns come back too, the filters callers append qualify columns as "dlv." to
     * keep references to dlv's own columns.
     */
    private  String SELECT_QUERY = "SELECT " +
            "* , USR_." + "usr_nm" + " " + JNM_CN_DLV_USR_NM + " " +
            "FROM " + TABLE_NAME +  " " +
            " LEFT OUTER JOIN " + "usr" + " USR_ " +
            "ON (" + TABLE_NAME + "." + CN_DLV_USR_UID + " = USR_." + "usr_uid" + ")";

    /**
     * 신규 생성한 데이블에 데이터를 Select함
     * @param db
     * @param deliveryUid
     * @return
     */
    public Delivery selectDelivery(SQLiteDatabase db, long deliveryUid) {

        Delivery delivery = null;
        // The uid is bound, not concatenated. Only the first row is read, and the method returns
        // null when no row matches. The finally block closes the cursor even if createDelivery
        // throws.
        Cursor c = select(db,  SELECT_QUERY + " WHERE " + TABLE_NAME + "."+CN_DLV_UID+"=?", new String[] {String.valueOf(deliveryUid)});

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    delivery = createDelivery(c);
                }
            } finally {
                c.close();
            }
        }
        return delivery;
    }

    /**
     * sale_uid로 배달 데이터를 Select함
     * @param db
     * @param saleUid
     * @return
     */
    public Delivery selectDeliveryBySaleUid(SQLiteDatabase db, long saleUid) {
        Trace.DebugDB(">> selectDeliveryBySaleUid()");

        Trace.DebugDB("++ lSaleUid = " + saleUid);

        // A uid of zero or less is rejected before querying, so callers get an exception rather
        // than a null result for such ids.
        if(saleUid <= 0){
            throw new IllegalArgumentException("sale_uid is invalid!!!");
        }

        Delivery delivery = null;

        StringBuilder queryBuilder = new StringBuilder(SELECT_QUERY);
        queryBuilder.append(" WHERE ").append(TABLE_NAME).append(".").append(CN_SALE_UID).append(" = ? ");

        // There is no ORDER BY, so if several deliveries share a sale uid, which one comes first
        // is not fixed by the query.
        Cursor c = select(db, queryBuilder.toString() , new String[] {String.valueOf(saleUid)});

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    delivery = createDelivery(c);
                }
            } finally {
                c.close();
            }
        }

        return delivery;
    }

    /**
     * Delivery List join dlv_usr_uid field with usr table
     * @param db
     * @param onDelivery true : on-delivery\n
     *                   false : includes 'on-delivery and completed.(except status cancel)
     * @return
     */
    public ArrayList<Delivery> selectDeliveryList(SQLiteDatabase db, String strOpenYmd, boolean onDelivery){

        // The list is created up front and returned empty when nothing matches, never null.
        ArrayList<Delivery> deliveryList = new ArrayList<Delivery>();

        //0. WHERE
        StringBuilder whereBuilder = new StringBuilder();
        //store ope ymd
        whereBuilder.append(" WHERE ")
                .append(TABLE_NAME)
                .append(".")
                .append(CN_STORE_OPEN_YMD)
                .append(" = ? ");

        //dlv on delivery status
        if(onDelivery){ //Order,Transfer
            // With onDelivery true the clause becomes "WHERE dlv.store_open_ymd = ? AND
            // (dlv.dlv_sts_cd = 'DLV01' OR dlv.dlv_sts_cd = 'DLV02')". The parentheses keep the OR
            // inside the day filter; without them DLV02 rows from every day would match.
            whereBuilder.append(" AND (")
                    .append(TABLE_NAME)
                    .append(".")
                    .append(CN_DLV_STS_CD)
                    .append(" = 'DLV01'");

            whereBuilder.append(" OR ");

            whereBuilder.append(TABLE_NAME)
                    .append(".")
                    .append(CN_DLV_STS_CD)
                    .append(" = 'DLV02'")
                    .append(")"); //Completed(exclude 'DLV03')

        }else{ //Delivery Status of includes 'Order' & 'Transfer' & 'Completed.' (except canceled)
            // With onDelivery false every status except DLV99 is kept. Under SQL rules a NULL
            // status fails "<>" and is dropped too, while the empty string stored by
            // insertNewDelivery for a null status passes.
            whereBuilder.append(" AND (")
                    .append(TABLE_NAME)
                    .append(".")
                    .append(CN_DLV_STS_CD)
                    .append(" <> 'DLV99'")
                    .append(")"); //Exclude Cancel(not 'DLV99')
        }

        //1. ORDER BY
        StringBuilder orderBuilder = new StringBuilder();
        orderBuilder.append(" ORDER BY ").append(TABLE_NAME).append(".").append(CN_ODR_DTTM);
        orderBuilder.append(" DESC");

        //2. Get delivery list
        StringBuilder queryBuilder = new StringBuilder(SELECT_QUERY);
        queryBuilder.append(whereBuilder.toString())
                .append(orderBuilder.toString());

        // String.valueOf turns a null day into the text "null", so a null strOpenYmd matches only
        // rows that literally hold that text.
        Cursor c = select(db, queryBuilder.toString() , new String[] {String.valueOf(strOpenYmd)});

        if (c != null) {
            try {
                // moveToNext starts before the first row, so every row, including the first, is
                // read. An empty result leaves the list empty.
                while (c.moveToNext()) {
                    Delivery delivery = createDelivery(c);
                    deliveryList.add(delivery);
                }
            } finally {
                c.close();
            }
        }

        return deliveryList;
    }

    /**
     * Delivery List of all status join dlv_usr_uid field with usr table
     * @param db
     * @param strOpenYmd
     * @return
     */
    public ArrayList<Delivery> selectDeliveryList(SQLiteDatabase db, String strOpenYmd){

        // Same as the filtered overload but without any status condition, so cancelled DLV99 rows
        // are included.
        ArrayList<Delivery> deliveryList = new ArrayList<Delivery>();

        //0. WHERE
        StringBuilder whereBuilder = new StringBuilder();
        //store ope ymd
        whereBuilder.append(" WHERE ")
            .append(TABLE_NAME)
            .append(".")
            .append(CN_STORE_OPEN_YMD)
            .append(" = ? ");

        //1. ORDER BY
        StringBuilder orderBuilder = new StringBuilder();
        orderBuilder.append(" ORDER BY ").append(TABLE_NAME).append(".").append(CN_ODR_DTTM);
        orderBuilder.append(" DESC");

        //2. Get delivery list
        StringBuilder queryBuilder = new StringBuilder(SELECT_QUERY);
        queryBuilder.append(whereBuilder.toString())
            .append(orderBuilder.toString());

        Cursor c = select(db, queryBuilder.toString() , new String[] {String.valueOf(strOpenYmd)});

        if (c != null) {
            try {
                while (c.moveToNext()) {
                    Delivery delivery = createDelivery(c);
                    deliveryList.add(delivery);
                }
            } finally {
                c.close();
            }
        }

        return deliveryList;
    }

    /**
     * Delivery List of a delivery user between start and end ymd, join dlv_usr_uid field with usr table
     * @param db
     * @param strStartYmd
     * @param strEndYmd
     * @param lUserUid
     * @param onDelivery true : on-delivery\n
     *                   false : includes 'on-delivery and completed.(except status cancel)
     * @return
     */
    public ArrayList<Delivery> selectDeliveryListStartEndYmd(SQLiteDatabase db, String strStartYmd, String strEndYmd, long lUserUid, boolean onDelivery){

        // The delivery user and the day range are filtered here with unqualified column names.
        // BETWEEN includes both ends, and yyyyMMdd text compares in date order.
        ArrayList<Delivery> deliveryList = new ArrayList<Delivery>();

        //0. WHERE
        StringBuilder whereBuilder = new StringBuilder();
        //delivery user and store open ymd range
        whereBuilder.append(" WHERE ")
            .append(CN_DLV_USR_UID)
            .append(" = ?")
            .append(" AND ")
            .append(CN_STORE_OPEN_YMD)
            .append(" BETWEEN ? AND ?");

        //dlv on delivery status
        if(onDelivery){ //Order,Transfer
            whereBuilder.append(" AND (")
                .append(TABLE_NAME)
                .append(".")
                .append(CN_DLV_STS_CD)
                .append(" = 'DLV01'");

            whereBuilder.append(" OR ");

            whereBuilder.append(TABLE_NAME)
                .append(".")
                .append(CN_DLV_STS_CD)
                .append(" = 'DLV02'")
                .append(")"); //Completed(exclude 'DLV03')

        }else{ //Delivery Status of includes 'Order' & 'Transfer' & 'Completed.' (except canceled)
            whereBuilder.append(" AND (")
                .append(TABLE_NAME)
                .append(".")
                .append(CN_DLV_STS_CD)
                .append(" <> 'DLV99'")
                .append(")"); //Exclude Cancel(not 'DLV99')
        }

        //1. ORDER BY
        StringBuilder orderBuilder = new StringBuilder();
        orderBuilder.append(" ORDER BY ").append(TABLE_NAME).append(".").append(CN_ODR_DTTM);
        orderBuilder.append(" DESC");

        //2. Get delivery list
        StringBuilder queryBuilder = new StringBuilder(SELECT_QUERY);
        queryBuilder.append(whereBuilder.toString())
            .append(orderBuilder.toString());

        // The bind values follow placeholder order: user uid first, then the start day, then the
        // end day.
        Cursor c = select(db, queryBuilder.toString() , new String[] {String.valueOf(lUserUid), strStartYmd, strEndYmd});

        if (c != null) {
            try {
                while (c.moveToNext()) {
                    Delivery delivery = createDelivery(c);
                    deliveryList.add(delivery);
                }
            } finally {
                c.close();
            }
        }

        return deliveryList;
    }

    /**
     * 취소제외
     * @param db
     * @param strOpenYmd
     * @param userList
     * @return
     */
    public ArrayList<Delivery> selectDeliveryHisListByUserList(SQLiteDatabase db, String strOpenYmd, ArrayList<User> userList){

        ArrayList<Delivery> deliveryList = new ArrayList<Delivery>();

        // User uids are turned into text so they can be joined into the IN list. A null userList
        // throws a NullPointerException here.
        String[] userUidArr = new String[userList.size()];

        for(int i=0;i<userList.size();i++){
            userUidArr[i] = String.valueOf(userList.get(i).getUsrUid());
        }

        //0. WHERE
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(" WHERE ")
            .append(TABLE_NAME)
            .append(".")
            .append(CN_STORE_OPEN_YMD)
            .append(" = ? ");

        // Cancelled DLV99 rows are always excluded, whether or not a user filter is added below.
        whereBuilder.append(" AND ")
            .append(TABLE_NAME)
            .append(".")
            .append(CN_DLV_STS_CD)
            .append(" <> 'DLV99'");

        // Uids are written into the SQL text, not bound. Users with uids 3 and 7 give "AND
        // dlv.dlv_usr_uid IN (3,7)". An empty user list adds no user filter at all, so every
        // user's non-cancelled deliveries for the day are returned.
        if(userUidArr != null && userUidArr.length > 0){

            whereBuilder.append(" AND ")
                .append(TABLE_NAME)
                .append(".").append(CN_DLV_USR_UID).append(" IN ").append("(").append(TextUtils.join(",", userUidArr)).append(")");
        }
        //1. ORDER BY
        StringBuilder orderBuilder = new StringBuilder();
        orderBuilder.append(" ORDER BY ").append(TABLE_NAME).append(".").append(CN_ODR_DTTM);
        orderBuilder.append(" DESC");

        //2. Get delivery list
        StringBuilder queryBuilder = new StringBuilder(SELECT_QUERY);
        queryBuilder.append(whereBuilder.toString())
            .append(orderBuilder.toString());

        Cursor c = select(db, queryBuilder.toString() , new String[] {String.valueOf(strOpenYmd)});

        if (c != null) {
            try {
                while (c.moveToNext()) {
                    Delivery delivery = createDelivery(c);
                    deliveryList.add(delivery);
                }
            } finally {
                c.close();
            }
        }

        return deliveryList;
    }

    /**
     * Get Delivery Detail List by strOpenYmd and Delivery Status Code
     * @param db
     * @param strOpenYmd
     * @param strDeliveryStatus if null all status except canceled(DLV99), otherwise only strDeliveryStatus
     * @return
     */
    public ArrayList<Delivery> selectDeliveryHisListByDeliveryStatusCd(SQLiteDatabase db, String strOpenYmd, String strDeliveryStatus){

        ArrayList<Delivery> deliveryList = new ArrayList<Delivery>();

        //0. WHERE
        StringBuilder whereBuilder = new StringBuilder();

        whereBuilder.append(" WHERE ").append(TABLE_NAME).append(".")
            .append(CN_STORE_OPEN_YMD).append(" = ?");

        // A non-null status adds a second placeholder, so even "DLV99" can be requested
        // explicitly. Null instead excludes only DLV99.
        if(strDeliveryStatus != null){
            whereBuilder.append(" AND ")
                .append(TABLE_NAME)
                .append(".")
                .append(CN_DLV_STS_CD)
                .append(" = ? ");
        }else{
            whereBuilder.append(" AND ")
                .append(TABLE_NAME)
                .append(".")
                .append(CN_DLV_STS_CD)
                .append(" <> 'DLV99' ");
        }
        //1. ORDER BY
        StringBuilder orderBuilder = new StringBuilder();
        orderBuilder.append(" ORDER BY ").append(TABLE_NAME).append(".").append(CN_ODR_DTTM);
        orderBuilder.append(" DESC");

        //2. Get delivery list
        StringBuilder queryBuilder = new StringBuilder(SELECT_QUERY);
        queryBuilder.append(whereBuilder.toString())
            .append(orderBuilder.toString());

        Cursor c;
        // The bind array must have one value per placeholder, so it is built to match the branch
        // taken above.
        if(strDeliveryStatus != null){
            c = select(db, queryBuilder.toString() , new String[] {String.valueOf(strOpenYmd), strDeliveryStatus});
        }else{
            c = select(db, queryBuilder.toString() , new String[] {String.valueOf(strOpenYmd)});
        }

        if (c != null) {
            try {
                while (c.moveToNext()) {
                    Delivery delivery = createDelivery(c);
                    deliveryList.add(delivery);
                }
            } finally {
                c.close();
            }
        }

        return deliveryList;
    }

    /**
     * Get Delivery Detail List by strOpenYmd and Deposit
     * @param db
     * @param strOpenYmd
     * @param isDeposit false : Deposit yet \ntrue : Deposit completed
     * @return
     */
    public ArrayList<Delivery> selectDeliveryHisListByDepositYn(SQLiteDatabase db, String strOpenYmd, boolean isDeposit){

        ArrayList<Delivery> deliveryList = new ArrayList<Delivery>();

        //0. WHERE
        StringBuilder whereBuilder = new StringBuilder();

        whereBuilder.append(" WHERE ").append(TABLE_NAME).append(".")
            .append(CN_STORE_OPEN_YMD).append(" = ?");
        whereBuilder.append(" AND ")
            .append(TABLE_NAME)
            .append(".")
            .append(CN_DLV_STS_CD)
            .append(" <> 'DLV99'");

        // The filter uses the SALE_ alias, which exists only because of the join added below.
        // sale_to_ymd equal to '0' selects the not-yet-deposited rows, and any other value selects
        // the deposited ones.
        if(isDeposit){
            whereBuilder.append(" AND ")
                .append("SALE_")
                .append(".")
                .append("sale_to_ymd").append(" <> '0' ");
        }else{
            whereBuilder.append(" AND ")
                .append("SALE_")
                .append(".")
                .append("sale_to_ymd").append(" = '0' ");
        }

        //1. ORDER BY
        StringBuilder orderBuilder = new StringBuilder();
        orderBuilder.append(" ORDER BY ").append(TABLE_NAME).append(".").append(CN_ODR_DTTM);
        orderBuilder.append(" DESC");

        //2. Get delivery list
        StringBuilder cQueryBuilder = new StringBuilder(SELECT_QUERY);
        // The sale join is appended after SELECT_QUERY's usr join and before the WHERE text,
        // because SQL needs every JOIN ahead of WHERE. A delivery with no matching sale gets a
        // NULL sale_to_ymd, which fails both "= '0'" and "<> '0'", so it appears in neither list.
        cQueryBuilder.append(" LEFT OUTER JOIN ")
            .append("sale")
            .append(" SALE_ ON (")
            .append(TABLE_NAME)
            .append(".")
            .append(CN_SALE_UID)
            .append(" = SALE_.")
            .append("sale_uid")
            .append(")");

        cQueryBuilder.append(whereBuilder.toString())
            .append(orderBuilder.toString());

        Cursor c = select(db, cQueryBuilder.toString() , new String[] {String.valueOf(strOpenYmd)});


        if (c != null) {
            try {
                while (c.moveToNext()) {
                    Delivery delivery = createDelivery(c);
                    deliveryList.add(delivery);
                }
            } finally {
                c.close();
            }
        }

        return deliveryList;
    }

    public ArrayList<Delivery> selectDeliveryListByCstPhn(SQLiteDatabase db, String strCstPhn ) {

        Trace.DebugDB(">> selectDeliveryListByCstPhn()");

        Trace.DebugDB("++ strCstPhn = " + strCstPhn);

        ArrayList<Delivery> deliveryList = new ArrayList<Delivery>();

        // Every status, cancelled included, is returned for the phone. The rows are sorted by
        // dlv_uid descending, which with an AUTOINCREMENT key is most recently inserted first, not
        // by odr_dttm.
        StringBuilder queryBuilder = new StringBuilder(SELECT_QUERY);
        queryBuilder.append(" WHERE ").append(TABLE_NAME).append(".").append(CN_CST_PHN).append(" = ? ");
        queryBuilder.append(" ORDER BY ");
        queryBuilder.append(TABLE_NAME).append(".").append(CN_DLV_UID);
        queryBuilder.append(" DESC");

        Cursor c = select(db, queryBuilder.toString(), new String[] { strCstPhn });

        if (c != null) {
            try {
                while (c.moveToNext()) {
                    Delivery delivery = createDelivery(c);
                    deliveryList.add(delivery);
                }
            } finally {
                c.close();
            }
        }

        return deliveryList;
    }

    /**
     * phn num의 최근 5건까지의 데이터 중
     * 중복배송지는 빼고 나머지 가져옴
     * @param db
     * @param strCstPhn
     * @return
     */
    public ArrayList<Delivery> selectDeliveryListByCstPhnForSameAddress(SQLiteDatabase db, String strCstPhn ) {

        Trace.DebugDB(">> selectDeliveryListByCstPhn()");

        Trace.DebugDB("++ strCstPhn = " + strCstPhn);

        ArrayList<Delivery> deliveryList = new ArrayList<Delivery>();

        StringBuilder queryBuilder = new StringBuilder(SELECT_QUERY);
        // GROUP BY on the address leaves one row per distinct address, non-cancelled only. SQLite
        // fills the other columns of each group from one of its rows. For deliveries to addresses
        // A, A and B the result has two rows. NULL addresses form a single group.
        queryBuilder.append(" WHERE ").append(TABLE_NAME).append(".").append(CN_CST_PHN).append(" = ? ");
        queryBuilder.append(" AND ").append(TABLE_NAME).append(".").append(CN_DLV_STS_CD).append(" <> 'DLV99' ");
        queryBuilder.append(" GROUP BY ").append(TABLE_NAME).append(".").append(CN_DLV_ADDR);
        queryBuilder.append(" ORDER BY ");
        queryBuilder.append(TABLE_NAME).append(".").append(CN_DLV_UID);
        // After grouping, the rows are sorted by dlv_uid descending and cut to at most 5
        // addresses.
        queryBuilder.append(" DESC LIMIT 5");

        Cursor c = select(db, queryBuilder.toString(), new String[] { strCstPhn });

        if (c != null) {
            try {
                while (c.moveToNext()) {
                    Delivery delivery = createDelivery(c);
                    deliveryList.add(delivery);
                }
            } finally {
                c.close();
            }
        }

        return deliveryList;
    }

    public ArrayList<Delivery> selectRecentlyOrderByCstPhn(SQLiteDatabase db, String strCstPhn) {

        Trace.DebugDB(">> selectRecentlyOrderByCstPhn()");
        Trace.DebugDB("++ cstPhn= " + strCstPhn);

        ArrayList<Delivery> delivery = new ArrayList<>();

        // usr join plus sale amount of the sale row
        StringBuilder queryBuilder = new StringBuilder("SELECT * , USR_." + "usr_nm" + " " + JNM_CN_DLV_USR_NM
                + ", SALE_." + "sale_amt" + " " + "dlv_sale_amt" + " FROM " + TABLE_NAME + " ");

        queryBuilder.append(" LEFT OUTER JOIN ")
            .append("usr")
            .append(" USR_ ON (")
            .append(TABLE_NAME)
            .append(".")
            .append(CN_DLV_USR_UID)
            .append(" = USR_.")
            .append("usr_uid")
            .append(")");

        queryBuilder.append(" LEFT OUTER JOIN ")
            .append("sale")
            .append(" SALE_ ON (")
            .append(TABLE_NAME)
            .append(".")
            .append(CN_SALE_UID)
            .append(" = SALE_.")
            .append("sale_uid")
            .append(")");

        queryBuilder.append(" WHERE ")
                .append(TABLE_NAME)
                .append(".")
                .append(CN_CST_PHN)
                .append(" = ? ");


        //1. exclude canceled delivery ('DLV99')
        queryBuilder.append(" AND ")
                .append(TABLE_NAME)
                .append(".")
                .append(CN_DLV_STS_CD)
                .append(" <> 'DLV99' ");

        // SQLite resolves the result alias dlv_sale_amt in WHERE. A delivery without a matching
        // sale has a NULL amount, fails ">= 0", and is dropped.
        queryBuilder.append(" AND ")
                .append("dlv_sale_amt >= 0");

        // This correlated count keeps only deliveries whose sale has at least one row in the odr
        // table. It names the table literally as dlv, which matches TABLE_NAME.
        queryBuilder.append(" AND ")
                .append(" (SELECT COUNT(odr.odr_uid) FROM odr WHERE odr.sale_uid = dlv.sale_uid)")
                .append(" > 0");

        // The newest five matching deliveries by dlv_uid are returned, or fewer if fewer match.
        queryBuilder.append(" ORDER BY ")
                .append(TABLE_NAME)
                .append(".")
                .append(CN_DLV_UID)
                .append(" DESC LIMIT 5");

            Cursor c = select(db, queryBuilder.toString(), new String[] {strCstPhn });

        if (c != null) {
            try {
                while (c.moveToNext()) {
                    delivery.add(createDelivery(c));
                }
            } finally {
                c.close();
            }
        }
        return delivery;
    }

    /**
     * call_list에 없는 주문(DLV01) 상태의 유효하지 않은 배달 정보 찾기
     * @param db
     * @param strOpenYmd
     * @return
     */
    public ArrayList<Delivery> selectInvalidDlv(SQLiteDatabase db, String strOpenYmd){

        // This finds DLV01 rows for the given day that have no call_list row with the same
        // sale_uid and store_open_ymd. Inside the subquery the unqualified sale_uid and
        // store_open_ymd resolve to call_list's columns, and dlv.* supplies the outer row's
        // values. There is no usr join, so the rows carry no dlv_usr_nm.
        String query = "SELECT * " +
                       "FROM dlv " +
                       "WHERE NOT EXISTS " +
                       " ( " +
                       " SELECT 'x' " +
                       " FROM call_list " +
                       " WHERE dlv.sale_uid = sale_uid " +
                       " AND dlv.store_open_ymd = store_open_ymd " +
                       " ) " +
                       " AND store_open_ymd = ? " +
                       " AND dlv_sts_cd     = 'DLV01' ";



        ArrayList<Delivery> delivery = new ArrayList<>();

        Cursor c = select(db, query, new String[] { strOpenYmd });

        if (c != null) {
            try {
                while (c.moveToNext()) {
                    delivery.add(createDelivery(c));
                }
            } finally {
                c.close();
            }
        }

        return delivery;
    }

    public int updateInvalidDlv(SQLiteDatabase db, long dvlUid){

        // Only negative uids are rejected. Zero is passed through and normally updates no row.
        if(dvlUid < 0){
            throw new IllegalArgumentException("dvlUid is not negative value!!");
        }

        clearContentValues();
        // Unlike updateDeliveryStatus, this sets DLV99 without stamping edt_dttm. It returns the
        // affected-row count instead of throwing when it is zero.
        put(CN_DLV_STS_CD, "DLV99");

        return updateTable(db, dvlUid);
    }

    /**
     * Delivery create new instance
     * @param c
     * @return
     */
    public Delivery createDelivery(Cursor c){

        // Columns are looked up by name, so the same mapper works for SELECT_QUERY results, the
        // extra sale join and the plain "SELECT *" of selectInvalidDlv.
        Delivery delivery = Delivery.createEmptyDelivery();
        delivery.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
        delivery.setStoreOpenYmd(c.getString(c.getColumnIndex(CN_STORE_OPEN_YMD)));
        delivery.setDlvUid(c.getLong(c.getColumnIndex(CN_DLV_UID)));
        delivery.setSaleUid(c.getLong(c.getColumnIndex(CN_SALE_UID)));
        delivery.setDlvUsrUid(c.getLong(c.getColumnIndex(CN_DLV_USR_UID)));
        delivery.setCstUid(c.getLong(c.getColumnIndex(CN_CST_UID)));
        delivery.setCstPhn(c.getString(c.getColumnIndex(CN_CST_PHN)));
        delivery.setDlvAddrDtl(c.getString(c.getColumnIndex(CN_DLV_ADDR)));
        delivery.setDlvStsCd(c.getString(c.getColumnIndex(CN_DLV_STS_CD)));
        delivery.setOdrDttm(c.getString(c.getColumnIndex(CN_ODR_DTTM)));
        delivery.setDlvDttm(c.getString(c.getColumnIndex(CN_DLV_DTTM)));
        delivery.setMemo(c.getString(c.getColumnIndex(CN_MEMO)));
        delivery.setEdtDttm(c.getString(c.getColumnIndex(CN_EDT_DTTM)));

        // getColumnIndex returns -1 when the alias is absent, as in selectInvalidDlv, and the name
        // is then left as createEmptyDelivery set it. When the alias is present it comes after the
        // dlv columns, so its index is above zero.
        if(c.getColumnIndex(JNM_CN_DLV_USR_NM) > 0){
            delivery.setDlvUserNm(c.getString(c.getColumnIndex(JNM_CN_DLV_USR_NM)));
        }

        return delivery;
    }
}
