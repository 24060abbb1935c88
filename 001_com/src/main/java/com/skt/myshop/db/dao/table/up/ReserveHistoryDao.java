/*
 * Defines the rsv_his table, where each row records an amount for one user on one store-open day,
 * and reads and writes its rows. A single instance is created when the class loads and is shared
 * through getInstance. Writes stage column values in the instance with put, then hand them to the
 * base class's insert or updateTable, so each write must clear the staged values first. The read
 * methods build raw SQL, run it through the base select, and turn each cursor row into a
 * ReserveHistory with createReserveHistory, which finds every field by column name.
 */
package com.skt.myshop.db.dao.table.up;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.model.ReserveHistory;

import java.util.ArrayList;

public class ReserveHistoryDao  extends BaseUpTableDao {
	public static final String TABLE_NAME = "rsv_his";
	private static final String CN_RSV_HIS_UID = "rsv_his_uid";
	private static final String CN_POS_UID="pos_uid";
	private static final String CN_USR_UID = "usr_uid";
	private static final String CN_STORE_OPEN_YMD = "store_open_ymd";
	private static final String CN_RSV_AMT = "rsv_amt";
	private static final String CN_REG_DTTM = "reg_dttm";

	/**
	 * Exposed through getColumnNames; it holds the six column names that createReserveHistory also
	 * reads, so a new column belongs in both places.
	 */
	private static final String ALL_COLUMNS[] = {
        CN_RSV_HIS_UID, CN_POS_UID, CN_USR_UID, CN_STORE_OPEN_YMD, CN_RSV_AMT,CN_REG_DTTM
    };
	
	/**
	 * Built eagerly while the class loads, so getInstance never returns null and every caller
	 * shares the same staged content values.
	 */
	private static ReserveHistoryDao mSingleton = createInstance();
	
	@Override public String getTableName() { return TABLE_NAME; }

	@Override public String[] getColumnNames() { return ALL_COLUMNS; }

	@Override public String getUniqueIdColumnName() { return CN_RSV_HIS_UID; }

	/**
	 * Returns 2, the same table type that RsvDao and SaleTableDao report.
	 */
	@Override public int getTableType() { return 2; }

	/**
	 * The primary key autoincrements and reg_dttm fills itself with local time as a 14-digit
	 * year-to-second string, so inserts only need to supply usr_uid and the amount. pos_uid and
	 * store_open_ymd take their definitions from the shared base column infos.
	 */
	@Override
	public BaseTableDao.ColumnNameType[] getDbCreateInfos() {
        return new ColumnNameType[] {
        		COLUMN_INFO_POS_UID,
            new ColumnNameType(CN_RSV_HIS_UID, "INTEGER",
               "PRIMARY KEY AUTOINCREMENT"),
            new ColumnNameType(CN_USR_UID, "INTEGER",
                "NOT NULL"),
            COLUMN_INFO_STORE_OPEN_YMD,
            new ColumnNameType(CN_RSV_AMT, "INTEGER",
                "DEFAULT 0"),
               new ColumnNameType(CN_REG_DTTM, "TEXT",
                   "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))")
        };
    }

	/**
	 * The second index leads with store_open_ymd and then usr_uid, which matches the filters in
	 * the day-and-user queries below.
	 */
	@Override
	public String[] getIndices() {
        return new String[] {
            "CREATE UNIQUE INDEX rsv_his_pk ON " + TABLE_NAME + " ( " + CN_RSV_HIS_UID + " ASC );",
            "CREATE INDEX rsv_his_ix01 ON " + TABLE_NAME + " ( " + CN_STORE_OPEN_YMD + " ASC, " + CN_USR_UID + " ASC );"
        };
    }
	
	/**
	 * Does not set store_open_ymd, so that column gets whatever COLUMN_INFO_STORE_OPEN_YMD defines
	 * for it. If insert reports a row id of zero or less, this throws DbException instead of
	 * returning.
	 */
	public void insertNewRsvHis(final SQLiteDatabase db, final long lUsrUid, final long lCshAmt) {
		// Clears first so that values staged by an earlier call on the shared instance do not go
		// into this row.
		clearContentValues();
		put(CN_USR_UID, lUsrUid);
		put(CN_RSV_AMT, lCshAmt);
		if (insert(db) <= 0) throw new DbException("currentCash table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
	}
	
	/**
	 * Same as the overload above, but this one also stores the given open day so the row is found
	 * by the day-filtered selects.
	 */
	public void insertNewRsvHis(final SQLiteDatabase db, final long lUsrUid,
			final long lCshAmt, final String strOpenYmd) {
		clearContentValues();
		put(CN_USR_UID, lUsrUid);
		put(CN_RSV_AMT, lCshAmt);
		put(CN_STORE_OPEN_YMD, strOpenYmd);
		if (insert(db) <= 0) throw new DbException("currentCash table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
	}
	
	/**
	 * Stages only rsv_amt, and updateTable chooses the target row from lUserUid. If updateTable
	 * reports no row changed, this throws DbException.
	 */
	public void updateRsvHis(final SQLiteDatabase db, final long lUserUid, final long lCshAmt) {
		clearContentValues();
		put(CN_RSV_AMT, lCshAmt);
		
		if (updateTable(db, lUserUid) <= 0) throw new DbException("currentCash table udate fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
	}
	
	/**
	 * Sums every row for the user on that day into one result. With no GROUP BY, SQLite returns a
	 * single row, so the non-summed columns come from one of the matching rows. For example, rows
	 * of 1000 and 2500 give rsv_amt 3500.
	 */
	public ReserveHistory selectRsvHisByUsrUid(final SQLiteDatabase db, final long lUserUid, final String strOpenYmd) {
		final String strQuery = "SELECT "
				+ TABLE_NAME + "." + CN_RSV_HIS_UID + ", "
				+ TABLE_NAME + "." + CN_POS_UID + ", "
				+ TABLE_NAME + "." + CN_USR_UID + ", "
				+ TABLE_NAME + "." + CN_STORE_OPEN_YMD + ", "
				+ "SUM(" + TABLE_NAME + "." + CN_RSV_AMT + ") " + CN_RSV_AMT + ", "
				+ TABLE_NAME + "." + CN_REG_DTTM
				+ " FROM "
				+ TABLE_NAME + " "
				+ " WHERE " + CN_USR_UID + " = ? AND " + CN_STORE_OPEN_YMD + " = ?";
		
		// Stays null when select returns no cursor or the cursor has no first row.
		ReserveHistory rsv_his = null;
        final Cursor c = select(db, strQuery, new String[] { String.valueOf(lUserUid), strOpenYmd });
        
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    rsv_his = createReserveHistory(c);
                }
            } finally {
                c.close();
            }
        }
        return rsv_his;
	}
	
	/**
	 * Only the day is a bound parameter. The user uids are comma-joined straight into the IN list,
	 * so {"3","7"} becomes IN (3,7), and each entry must already be numeric text.
	 */
	public ArrayList<ReserveHistory> selectRsvHisByOpenYmd(final SQLiteDatabase db, final String strOpenYmd,
			final String[] strUserUidList) {
		final ArrayList<ReserveHistory> createReserveHistoryList = new ArrayList<ReserveHistory>();
		final String strQuery = "SELECT " 
				+ TABLE_NAME + "." + CN_RSV_HIS_UID + ", "
				+ TABLE_NAME + "." + CN_POS_UID + ", "
				+ TABLE_NAME + "." + CN_USR_UID + ", "
				+ TABLE_NAME + "." + CN_STORE_OPEN_YMD + ", "
				+ TABLE_NAME + "." + CN_RSV_AMT + ", "
				+ TABLE_NAME + "." + CN_REG_DTTM
				+ " FROM "
				+ TABLE_NAME + " "
				+ " WHERE " + CN_STORE_OPEN_YMD + " = ? AND " + CN_USR_UID + " IN ("
						+ TextUtils.join(",", strUserUidList) + ")";
				
		final Cursor c = select(db, strQuery, new String[] { String.valueOf(strOpenYmd)});

		if (c != null) {
            try {
            	while (c.moveToNext()) {
            		final ReserveHistory rsv_his = createReserveHistory(c);
                    createReserveHistoryList.add(rsv_his);
            	}
            } finally {
                c.close();
            }
        }
        return createReserveHistoryList;
	}
	
	/**
	 * BETWEEN includes both bounds, so rows on strStartYmd and on strEndYmd are both returned. The
	 * bounds are compared with the stored values, so they must use the same format.
	 */
	public ArrayList<ReserveHistory> selectRsvHisByStartEndYmd(final SQLiteDatabase db, final String strStartYmd,
			final String strEndYmd, final long lUserUid) {
		final ArrayList<ReserveHistory> createReserveHistoryList = new ArrayList<ReserveHistory>();
		final String where = " WHERE " + CN_USR_UID + " = ? "
					+ "AND " + CN_STORE_OPEN_YMD
					+ " BETWEEN ? AND ?";
		final String strQuery = "SELECT " 
				+ TABLE_NAME + "." + CN_RSV_HIS_UID + ", "
				+ TABLE_NAME + "." + CN_POS_UID + ", "
				+ TABLE_NAME + "." + CN_USR_UID + ", "
				+ TABLE_NAME + "." + CN_STORE_OPEN_YMD + ", "
				+ TABLE_NAME + "." + CN_RSV_AMT + ", "
				+ TABLE_NAME + "." + CN_REG_DTTM
				+ " FROM "
				+ TABLE_NAME + " "
				+ where;
				
		final Cursor c = select(db, strQuery, new String[] {String.valueOf(lUserUid),
				strStartYmd, strEndYmd});

		if (c != null) {
            try {
            	while (c.moveToNext()) {
            		final ReserveHistory rsv_his = createReserveHistory(c);
                    createReserveHistoryList.add(rsv_his);
            	}
            } finally {
                c.close();
            }
        }
        return createReserveHistoryList;
	}
	
	/**
	 * Matches the given users on every day, with no date filter. Since all values sit in the SQL
	 * text, select gets null instead of bind arguments.
	 */
	public ArrayList<ReserveHistory> selectRsvHisByUsrUidList(final SQLiteDatabase db, final String[] strUserUidList) {
		final ArrayList<ReserveHistory> createReserveHistoryList = new ArrayList<ReserveHistory>();
		final String strQuery = "SELECT " 
				+ "* "
				+ " FROM "
				+ TABLE_NAME + " "
				+ " WHERE " + CN_USR_UID + " IN ("
							+ TextUtils.join(",", strUserUidList) + ")";
				
		final Cursor c = select(db, strQuery, null);

		if (c != null) {
            try {
            	while (c.moveToNext()) {
            		final ReserveHistory rsv_his = createReserveHistory(c);
                    createReserveHistoryList.add(rsv_his);
            	}
            } finally {
                c.close();
            }
        }
        return createReserveHistoryList;
	}

	/**
	 * Looks up each column by name, so any query passed in must return all six names, including
	 * any aliases. rsv_amt is read as an int.
	 */
	public ReserveHistory createReserveHistory(final Cursor c) {
		final ReserveHistory rsv_his = new ReserveHistory();
		rsv_his.setRsvHisUid(c.getLong(c.getColumnIndex(CN_RSV_HIS_UID)));
		rsv_his.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
		rsv_his.setUsrUid(c.getLong(c.getColumnIndex(CN_USR_UID)));
		rsv_his.setStoreOpenYmd(c.getString(c.getColumnIndex(CN_STORE_OPEN_YMD)));
		rsv_his.setRsvAmt(c.getInt(c.getColumnIndex(CN_RSV_AMT)));
		rsv_his.setRegDttm(c.getString(c.getColumnIndex(CN_REG_DTTM)));
		
		return rsv_his;
	}
	
	public static ReserveHistoryDao getInstance() {
		return mSingleton;
	}
	private static ReserveHistoryDao createInstance() {
	  return new ReserveHistoryDao();
	}
	private ReserveHistoryDao() {};
}
