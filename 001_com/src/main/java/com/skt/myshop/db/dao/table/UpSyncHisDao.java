/*
 * Stores and reads rows of the db_sync_up_his table, each holding a required text body with a
 * sequence number, a POS uid, a date, a time and a flag. The schema overrides describe the table
 * to the base class. insertUpSyncHis stages one UpSyncHis model's fields and inserts them, taking
 * _id from the model; getUpSyncNextID gives one past the current largest _id. getUpSyncList maps
 * rows through createUpSyncHis, and getLastUpSyncYMD reads the smallest stored date. One shared
 * instance is reached through getInstance.
 */
package com.skt.myshop.db.dao.table;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.model.BaseTableModel;
import com.skt.myshop.model.UpSyncHis;

import java.util.ArrayList;

public class UpSyncHisDao extends BaseUpTableDao {
	/**
	 * Must stay equal to the literal returned by getTableName and to the table name written into
	 * the query strings below; only the index statement uses this constant.
	 */
	private static final String TABLE_NAME = "db_sync_up_his";

	private static final String _ID = "_id";
	private static final String CN_SYNC_UP_SEQ = "sync_up_seq";
	private static final String CN_POS_UID = "pos_uid";
	private static final String CN_JSON_TXT = "json_txt";
	private static final String CN_SYNC_YMD = "sync_ymd";
	private static final String CN_SYNC_HMS = "sync_hms";
	private static final String CN_IN_SYNC_YN = "in_sync_yn";

	/**
	 * All seven columns, in the same order as the create info.
	 */
	private static final String[] ALL_COLUMNS = {
			_ID,
			CN_SYNC_UP_SEQ,
			CN_POS_UID,
			CN_JSON_TXT,
			CN_SYNC_YMD,
			CN_SYNC_HMS,
			CN_IN_SYNC_YN,
	};

	@Override
	public String getTableName() {
		return "db_sync_up_his";
	}

	@Override
	public String[] getColumnNames() {
		return ALL_COLUMNS;
	}

	@Override
	public String getUniqueIdColumnName() {
		return _ID;
	}

	@Override
	public int getTableType() {
		return 1;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so the id staged by insertUpSyncHis is
		// the one stored. COLUMN_INFO_POS_UID is the base class's shared definition and has to
		// name the column pos_uid for createUpSyncHis to find it. The date and time defaults are
		// SQLite local-time strings of eight digits (year, month, day) and six digits (hour,
		// minute, second); in_sync_yn starts as 'N'.
		return new ColumnNameType[] {
				new ColumnNameType(_ID,             "INTEGER", "PRIMARY KEY NOT NULL"),
				new ColumnNameType(CN_SYNC_UP_SEQ,  "INTEGER", ""),
				COLUMN_INFO_POS_UID,
				new ColumnNameType(CN_JSON_TXT,     "TEXT",    "NOT NULL"),
				new ColumnNameType(CN_SYNC_YMD,     "TEXT",    "DEFAULT (STRFTIME( '%Y%m%d', 'NOW','LOCALTIME'))"),
				new ColumnNameType(CN_SYNC_HMS,     "TEXT",    "DEFAULT (STRFTIME( '%H%M%S', 'NOW','LOCALTIME'))"),
				new ColumnNameType(CN_IN_SYNC_YN,   "TEXT",    "DEFAULT 'N'"),
		};
	}

	@Override
	public String[] getIndices() {
		// Unique ascending index on _id, named db_sync_up_his_pk.
		return new String[] {
				"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + _ID + " ASC );",
		};
	}

	/**
	 * Throws SQLException for a null model or one that is not an UpSyncHis, before anything is
	 * staged.
	 */
	public void insertUpSyncHis(SQLiteDatabase db, BaseTableModel model) {
		if(model == null) {
			throw new SQLException("model is null");
		}

		if(!(model instanceof UpSyncHis)) {
			throw new SQLException("type is dismatch");
		}

		// Cleared before staging so the optional date and time columns below are absent unless put
		// here, letting their column defaults apply.
		clearContentValues();
		UpSyncHis upSyncHis = (UpSyncHis)model;

		put(_ID,          upSyncHis.getUpSyncHisId());
		put(CN_SYNC_UP_SEQ, upSyncHis.getUpSyincSeq());
		put(CN_POS_UID, upSyncHis.getPosUid());
		put(CN_JSON_TXT,  upSyncHis.getJSonTxt());
		// A null or empty date or time is left out of the insert, so the table default, the local
		// date or time at insert, is stored instead.
		if(!TextUtils.isEmpty(upSyncHis.getSyncYmd())) {
			put(CN_SYNC_YMD,  upSyncHis.getSyncYmd());
		}
		if(!TextUtils.isEmpty(upSyncHis.getSyncHms())) {
			put(CN_SYNC_HMS,  upSyncHis.getSyncHms());
		}

		// Unlike date and time, the flag is staged without an emptiness check.
		put(CN_IN_SYNC_YN,  upSyncHis.getSyncYN());

		insert(db);
	}

	/**
	 * Returns one more than the largest _id, e.g. a maximum of 7 gives 8. The starting 1 is kept
	 * only when the cursor is null or yields no row; an empty table still yields one row holding
	 * NULL, so there the result is whatever getLong reads for NULL, plus one.
	 */
	public long getUpSyncNextID(SQLiteDatabase db){
		long nextIdx = 1;
		Cursor c = select(db, "SELECT MAX(_id) FROM "+TABLE_NAME, null);
		if(c != null) {
			try {
				if (c.moveToNext()) {
					nextIdx = c.getLong(0);
					++nextIdx;
				}
			} finally {
				c.close();
			}
		}
		return nextIdx;
	}

	/**
	 * Rows whose in_sync_yn is anything but 'Z', NULL included since IS NOT treats NULL as a
	 * comparable value, lowest _id first; an empty list when none match.
	 */
	public ArrayList<UpSyncHis> getUpSyncList(SQLiteDatabase db) {
		final String strQuery = "SELECT * FROM db_sync_up_his WHERE in_sync_yn IS NOT 'Z' ORDER BY _id ASC";
		Cursor c = select(db, strQuery, null);

		ArrayList<UpSyncHis> modelList = new ArrayList<UpSyncHis>();
		if(c != null) {
			try {
				while(c.moveToNext()) {
					UpSyncHis model = createUpSyncHis(c);
					modelList.add(model);
				}
			} finally {
				c.close();
			}
		}
		return modelList;
	}

	/**
	 * Smallest sync_ymd over all rows, whatever their flag; the text is fixed-width digits, so
	 * string order matches date order. MIN over an empty table gives one row holding NULL, and the
	 * result stays null when the cursor is null.
	 */
	public String getLastUpSyncYMD(SQLiteDatabase db) {
		final String strQuery = "SELECT MIN(sync_ymd) sync_ymd FROM db_sync_up_his";
		Cursor c = select(db, strQuery, null);

		String strUpSyncYMD = null;
		if(c != null) {
			try {
				if(c.moveToFirst()) {
					strUpSyncYMD = c.getString(0);
				}
			} finally {
				c.close();
			}
		}

		return strUpSyncYMD;
	}

	/**
	 * Reads the row the cursor is on by column name, so the cursor must carry every column, as
	 * SELECT * does; a missing name makes getColumnIndex return -1.
	 */
	public UpSyncHis createUpSyncHis(Cursor c) {
		UpSyncHis delivery = new UpSyncHis();
		delivery.setUpSyncHisId(c.getLong(c.getColumnIndex(_ID)));
		delivery.setUpSyincSeq(c.getLong(c.getColumnIndex(CN_SYNC_UP_SEQ)));
		delivery.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
		delivery.setJSonTxt(c.getString(c.getColumnIndex(CN_JSON_TXT)));
		delivery.setSyncYmd(c.getString(c.getColumnIndex(CN_SYNC_YMD)));
		delivery.setSyncHms(c.getString(c.getColumnIndex(CN_SYNC_HMS)));
		delivery.setSyncYN(c.getString(c.getColumnIndex(CN_IN_SYNC_YN)));
		return delivery;
	}


	// ====================== singleton ======================
	public static UpSyncHisDao getInstance() {
		return mSingleton;
	}

	private static UpSyncHisDao createInstance() {
		return new UpSyncHisDao();
	}

	/**
	 * Set during class initialization, so getInstance returns this one object; the private
	 * constructor keeps other code from making more.
	 */
	private static UpSyncHisDao mSingleton = createInstance();
	private UpSyncHisDao() { }
}
