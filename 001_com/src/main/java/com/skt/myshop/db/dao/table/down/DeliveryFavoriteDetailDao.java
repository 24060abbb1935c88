/*
 * Maps the dlv_fvrt_dtl table, whose rows carry a dlv_fvrt_dong_uid (the key column name of the
 * dlv_fvrt_dong table), a store uid, two address texts, an output order and a use flag. The schema
 * overrides give the base class the table name, columns, key and index. Both queries bind their
 * arguments as strings, turn rows into DeliveryFavoriteDetail objects with createDlvFvrtDetail,
 * and close the cursor in a finally block. The listing query returns only active rows of one dong
 * uid, while the single lookup ignores the use flag.
 */
package com.skt.myshop.db.dao.table.down;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.DaoUtils;
import com.skt.myshop.model.DeliveryFavoriteDetail;

import java.util.ArrayList;

public class DeliveryFavoriteDetailDao extends BaseTableDao {
	public static final String TABLE_NAME = "dlv_fvrt_dtl";

	public static final String CN_DLV_FVRT_DTL_UID = "dlv_fvrt_dtl_uid";
	public static final String CN_DLV_FVRT_DONG_UID = "dlv_fvrt_dong_uid";
	public static final String CN_STORE_UID = "store_uid";
	public static final String CN_ADDR_DTL_REP = "addr_dtl_rep";
	public static final String CN_ADDR_DTL = "addr_dtl";
	public static final String CN_OTPT_ODR = "otpt_odr";
	public static final String CN_USE_YN = "use_yn";

	/**
	 * All seven columns, in the same order as the create info.
	 */
	private static final String[] ALL_COLUMNS = {
		CN_DLV_FVRT_DTL_UID,
		CN_DLV_FVRT_DONG_UID,
		CN_STORE_UID,
		CN_ADDR_DTL_REP,
		CN_ADDR_DTL,
		CN_OTPT_ODR,
		CN_USE_YN,
	};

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
		return CN_DLV_FVRT_DTL_UID;
	}

	@Override
	public int getTableType() {
		return 3;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// The uid is assigned by SQLite through AUTOINCREMENT, so inserts may leave it out; dong
		// and store uids are required, and use_yn starts as 'Y', which is what the listing query
		// requires.
		return new ColumnNameType[] {
			new ColumnNameType(CN_DLV_FVRT_DTL_UID,  "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
			new ColumnNameType(CN_DLV_FVRT_DONG_UID, "INTEGER", "NOT NULL"),
			new ColumnNameType(CN_STORE_UID,         "INTEGER", "NOT NULL"),
			new ColumnNameType(CN_ADDR_DTL_REP,      "TEXT",    ""),
			new ColumnNameType(CN_ADDR_DTL,          "TEXT",    ""),
			new ColumnNameType(CN_OTPT_ODR,          "INTEGER", ""),
			new ColumnNameType(CN_USE_YN,            "TEXT",    "DEFAULT 'Y'"),
		};
	}

	@Override
	public String[] getIndices() {
		// Unique ascending index on the uid, named dlv_fvrt_dtl_pk.
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CN_DLV_FVRT_DTL_UID + " ASC );",
		};
	}

	/**
	 * All details of one dong uid whose use_yn is exactly 'Y', so 'N' and NULL rows are left out,
	 * ordered by otpt_odr. The uid is bound as text, e.g. 12 as "12", and the column's integer
	 * affinity makes SQLite compare it as a number. Returns an empty list, never null.
	 */
	public ArrayList<DeliveryFavoriteDetail> selectAllDeliveryFavoriteDetail(SQLiteDatabase db, long lDlvFvrtDongUid) {
		final String strQuery = "SELECT * FROM " + TABLE_NAME + " "
			+ "WHERE " + CN_DLV_FVRT_DONG_UID + " = ? "
			+ "AND " + CN_USE_YN + " = 'Y' "
			+ "ORDER BY " + CN_OTPT_ODR + " ASC";

		ArrayList<DeliveryFavoriteDetail> arrDlvAddrFvrtDetail = new ArrayList<DeliveryFavoriteDetail>();

		Cursor c = select(db, strQuery, new String[] { String.valueOf(lDlvFvrtDongUid) });

		if(c != null) {
			try {
				while(c.moveToNext()) {
					arrDlvAddrFvrtDetail.add(createDlvFvrtDetail(c));
				}
			} finally {
				// Runs even when mapping a row throws, so the cursor is never left open on that
				// path.
				c.close(); 
			}
		}

		return arrDlvAddrFvrtDetail;
	}

	/**
	 * First row by otpt_odr that matches the dong uid and both address texts exactly, active or
	 * not; null when nothing matches. A NULL address column never equals a bound value, so such
	 * rows cannot be found here.
	 */
	public DeliveryFavoriteDetail selectDeliveryFavoriteDetail(SQLiteDatabase db, long lDlvFvrtDongUid, String strAddrDtlRep, String strAddrDtl) {
		final String strQuery = "SELECT * FROM " + TABLE_NAME + " "
			+ "WHERE " + CN_DLV_FVRT_DONG_UID + " = ? "
			+ "AND " + CN_ADDR_DTL_REP + " = ? "
			+ "AND " + CN_ADDR_DTL + " = ? "
			+ "ORDER BY " + CN_OTPT_ODR + " ASC";

		DeliveryFavoriteDetail dlvAddrFvrtDetail = null;

		Cursor c = select(db, strQuery, new String[] { String.valueOf(lDlvFvrtDongUid), strAddrDtlRep, strAddrDtl });

		if(c != null) {
			try {
				if(c.moveToFirst()) {
					dlvAddrFvrtDetail = createDlvFvrtDetail(c);
				}
			} finally {
				c.close(); 
			}
		}

		return dlvAddrFvrtDetail;
	}

	/**
	 * Maps the current row by column name, so the cursor must include every listed column, as
	 * SELECT * does. otpt_odr is read as an int, and the use_yn text is converted through
	 * DaoUtils.getBoolean.
	 */
	public DeliveryFavoriteDetail createDlvFvrtDetail(Cursor c) {
		DeliveryFavoriteDetail dlvDetail = new DeliveryFavoriteDetail();

		dlvDetail.setDlvFvrtDtlUid(c.getLong(c.getColumnIndex(CN_DLV_FVRT_DTL_UID)));
		dlvDetail.setDlvFvrtDongUid(c.getLong(c.getColumnIndex(CN_DLV_FVRT_DONG_UID)));
		dlvDetail.setStoreUid(c.getLong(c.getColumnIndex(CN_STORE_UID)));
		dlvDetail.setAddrDtlRep(c.getString(c.getColumnIndex(CN_ADDR_DTL_REP)));
		dlvDetail.setAddrDtl(c.getString(c.getColumnIndex(CN_ADDR_DTL)));
		dlvDetail.setOtptOdr(c.getInt(c.getColumnIndex(CN_OTPT_ODR)));
		dlvDetail.setUseYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_USE_YN))));

		return dlvDetail;
	}

	// ====================== singleton ======================
	public static DeliveryFavoriteDetailDao getInstance() {
		return mSingleton;
	}

	private static DeliveryFavoriteDetailDao createInstance() {
		return new DeliveryFavoriteDetailDao();
	}

	/**
	 * Set during class initialization; the private constructor keeps this the only instance.
	 */
	private static DeliveryFavoriteDetailDao mSingleton = createInstance();
	private DeliveryFavoriteDetailDao() { }
}
