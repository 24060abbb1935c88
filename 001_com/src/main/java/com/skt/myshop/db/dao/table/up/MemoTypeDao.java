/*
 * Describes the memo_tp table to the shared DAO base (its name, columns, create-time column
 * definitions and a unique index on memo_tp_uid) and turns a cursor row into a MemoType. One
 * instance is built eagerly and handed out through getInstance.
 */
package com.skt.myshop.db.dao.table.up;

import android.database.Cursor;

import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.model.MemoType;

/*
 * 메모 유형 Dao
 */
public class MemoTypeDao extends BaseUpTableDao {
	/** DB COLUMN NAME **/
	private static final String CN_POS_UID = "pos_uid";
	private static final String CN_MEMO_TP_UID = "memo_tp_uid";
	private static final String CN_MEMO_TP_NM = "memo_tp_nm";

	/** TABLE NAME & ALIAS **/
	public static final String TABLE_NAME = "memo_tp";

	/** DB ALL COLUMNS **/
	private static final String[] ALL_COLUMNS = new String[] { CN_POS_UID, CN_MEMO_TP_UID, CN_MEMO_TP_NM };

	/**
	 * @return 테이블명.
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * @return 전체 칼럼 명.
	 */
	@Override
	public String[] getColumnNames() {
		return ALL_COLUMNS;
	}

	@Override
	public String getUniqueIdColumnName() {
		return CN_MEMO_TP_UID;
	}

	@Override
	public int getTableType() {
		return 2;
	}

	@Override
	public BaseTableDao.ColumnNameType[] getDbCreateInfos() {
		return new BaseTableDao.ColumnNameType[] { COLUMN_INFO_POS_UID,

		new BaseTableDao.ColumnNameType(CN_MEMO_TP_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
				new BaseTableDao.ColumnNameType(CN_MEMO_TP_NM, "TEXT", ""), };
	}

	/**
	 * 생성된 테이블 정보로부터 index를 생성한다.
	 */
	@Override
	public String[] getIndices() {
		return new String[] { "CREATE UNIQUE INDEX memo_tp_pk ON memo_tp ( memo_tp_uid ASC );" };
	}

	/**
	 * Reads pos_uid, memo_tp_uid and memo_tp_nm by name from the cursor's current row. The cursor
	 * must sit on a row and carry all three columns, because getColumnIndex yields -1 for a
	 * missing column and the getter then fails.
	 */
	public MemoType createMemoType(Cursor c) {
		MemoType memoType = new MemoType();
		memoType.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
		memoType.setMemoTpUid(c.getLong(c.getColumnIndex(CN_MEMO_TP_UID)));
		memoType.setMemoTpNm(c.getString(c.getColumnIndex(CN_MEMO_TP_NM)));

		return memoType;
	}

	// ===========================================================
	// - singleton method
	// ===========================================================
	/**
	 * Singleton instance of this class.
	 */
	private static MemoTypeDao mSingleton = createInstance();

	/**
	 * @return MemoTypeDao Singleton
	 */
	public static MemoTypeDao getInstance() {
		// The instance is created once, when the class is initialised, and the constructor is
		// private, so every caller gets the same object.
		return mSingleton;
	}

	private static MemoTypeDao createInstance() {
		return new MemoTypeDao();
	}

	private MemoTypeDao() {
	}
}
