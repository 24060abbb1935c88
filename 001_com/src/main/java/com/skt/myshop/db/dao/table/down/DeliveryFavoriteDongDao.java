/*
 * Maps the dlv_fvrt_dong table, keyed by an autoincrement uid, whose rows carry a store uid, an
 * address uid, two name texts, an output order and a use flag. The schema overrides describe the
 * table to the base class. selectAllDeliveryFavoriteDong lists active rows of every store in
 * output order, and selectDeliveryFavoriteDong finds one row by its two name texts. Both build
 * DeliveryFavoriteDong objects through createDlvFvrtDong and close their cursors in finally
 * blocks.
 */
package com.skt.myshop.db.dao.table.down;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.DaoUtils;
import com.skt.myshop.model.DeliveryFavoriteDong;

import java.util.ArrayList;

public class DeliveryFavoriteDongDao extends BaseTableDao {
	public static final String TABLE_NAME = "dlv_fvrt_dong";

	public static final String CN_DLV_FVRT_DONG_UID = "dlv_fvrt_dong_uid";
	public static final String CN_STORE_UID = "store_uid";
	public static final String CN_ADDR_UID = "addr_uid";
	public static final String CN_DONG_NM_REP = "dong_nm_rep";
	public static final String CN_DONG_NM = "dong_nm";
	public static final String CN_OTPT_ODR = "otpt_odr";
	public static final String CN_USE_YN = "use_yn";

	/**
	 * All seven columns, in the same order as the create info.
	 */
	private static final String[] ALL_COLUMNS = {
		CN_DLV_FVRT_DONG_UID,
		CN_STORE_UID,
		CN_ADDR_UID,
		CN_DONG_NM_REP,
		CN_DONG_NM,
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
		return CN_DLV_FVRT_DONG_UID;
	}

	@Override
	public int getTableType() {
		return 3;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// The uid comes from AUTOINCREMENT; store and address uids are required, names and order
		// may be NULL, and use_yn starts as 'Y'.
		return new ColumnNameType[] {
			new ColumnNameType(CN_DLV_FVRT_DONG_UID,  "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
			new ColumnNameType(CN_STORE_UID,          "INTEGER", "NOT NULL"),
			new ColumnNameType(CN_ADDR_UID,           "INTEGER", "NOT NULL"),
			new ColumnNameType(CN_DONG_NM_REP,        "TEXT",    ""),
			new ColumnNameType(CN_DONG_NM,            "TEXT",    ""),
			new ColumnNameType(CN_OTPT_ODR,           "INTEGER", ""),
			new ColumnNameType(CN_USE_YN,             "TEXT",    "DEFAULT 'Y'"),
		};
	}

	@Override
	public String[] getIndices() {
		// Unique ascending index on the uid, named dlv_fvrt_dong_pk.
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CN_DLV_FVRT_DONG_UID + " ASC );",
		};
	}

	/**
	 * Every row with use_yn exactly 'Y', from all stores since there is no store filter, by
	 * ascending otpt_odr; SQLite sorts NULL order values first. Returns an empty list, never null.
	 */
	public ArrayList<DeliveryFavoriteDong> selectAllDeliveryFavoriteDong(SQLiteDatabase db) {
		final String strQuery = "SELECT * FROM " + TABLE_NAME + " "
			+ "WHERE " + CN_USE_YN + " = 'Y' "
			+ "ORDER BY " + CN_OTPT_ODR + " ASC";

		ArrayList<DeliveryFavoriteDong> arrDlvAddrFvrtDong = new ArrayList<DeliveryFavoriteDong>();

		Cursor c = select(db, strQuery, null);

		if(c != null) {
			try {
				while(c.moveToNext()) {
					arrDlvAddrFvrtDong.add(createDlvFvrtDong(c));
				}
			} finally {
				c.close(); 
			}
		}

		return arrDlvAddrFvrtDong;
	}

	/**
	 * First row by otpt_odr whose two name texts match exactly, whatever its store or use flag; if
	 * two stores hold the same names, the lower otpt_odr wins. Null when no row matches, and rows
	 * with NULL names never match.
	 */
	public DeliveryFavoriteDong selectDeliveryFavoriteDong(SQLiteDatabase db, String strDongNmRep, String strDongNm) {
		final String strQuery = "SELECT * FROM " + TABLE_NAME + " "
			+ "WHERE " + CN_DONG_NM_REP + " = ? "
			+ "AND " + CN_DONG_NM + " = ? "
			+ "ORDER BY " + CN_OTPT_ODR + " ASC";

		DeliveryFavoriteDong dlvAddrFvrtDong = null;

		Cursor c = select(db, strQuery, new String[] { strDongNmRep, strDongNm });

		if(c != null) {
			try {
				if(c.moveToFirst()) {
					dlvAddrFvrtDong = createDlvFvrtDong(c);
				}
			} finally {
				c.close(); 
			}
		}

		return dlvAddrFvrtDong;
	}

	/**
	 * Maps the current row by column name, so the cursor must include every listed column; use_yn
	 * text goes through DaoUtils.getBoolean.
	 */
	public DeliveryFavoriteDong createDlvFvrtDong(Cursor c) {
		DeliveryFavoriteDong dlvDong = new DeliveryFavoriteDong();

		dlvDong.setDlvFvrtDongUid(c.getLong(c.getColumnIndex(CN_DLV_FVRT_DONG_UID)));
		dlvDong.setStoreUid(c.getLong(c.getColumnIndex(CN_STORE_UID)));
		dlvDong.setAddrUid(c.getLong(c.getColumnIndex(CN_ADDR_UID)));
		dlvDong.setDongNmRep(c.getString(c.getColumnIndex(CN_DONG_NM_REP)));
		dlvDong.setDongNm(c.getString(c.getColumnIndex(CN_DONG_NM)));
		dlvDong.setOtptOdr(c.getInt(c.getColumnIndex(CN_OTPT_ODR)));
		dlvDong.setUseYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_USE_YN))));

		return dlvDong;
	}

	// ====================== singleton ======================
	public static DeliveryFavoriteDongDao getInstance() {
		return mSingleton;
	}

	private static DeliveryFavoriteDongDao createInstance() {
		return new DeliveryFavoriteDongDao();
	}

	/**
	 * Set during class initialization; the private constructor keeps this the only instance.
	 */
	private static DeliveryFavoriteDongDao mSingleton = createInstance();
	private DeliveryFavoriteDongDao() { }
}
