/*
 * Reads and writes rows of the sale table in a local SQLite database and derives sale state from
 * the rows and their links. Writes follow one pattern: clear the staged values, put columns, then
 * call insert, update or updateTable. After a write, the method re-reads the row through one of
 * the join queries, so callers get derived fields along with the stored ones. Sales are chained
 * through lnk_sale_uid: a refund row points at the original, and a change-settlement row points at
 * the refund. The finish and check methods compare settlement totals from SettlementDao against a
 * sale's amounts before they move sale_sts and stamp the close time. A single eagerly created
 * instance serves all callers.
 */
package com.skt.myshop.db.dao.table.up;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.ExStoreClsEnable;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.model.CrashSaleInfo;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.Sale;
import com.skt.myshop.model.Settlement;

import java.util.ArrayList;
import java.util.Calendar;

/** 매출 */
public class SaleDao extends BaseUpTableDao {

	/**
	 * Table name returned to the base class and used in the hand-built queries below.
	 */
	public static final String TABLE_NAME = "sale";

	public static final String CN_CST_MEMO = "cst_memo";
	public static final String CN_DC_PDT_AMT = "dc_pdt_amt";
	public static final String CN_DC_SALE_AMT = "dc_sale_amt";
	public static final String CN_DC_TP = "dc_tp";
	public static final String CN_DC_UID = "dc_uid";
	public static final String CN_DC_VAL = "dc_val";
	public static final String CN_DFT_CST_AUTH_YN = "dft_cst_auth_yn";
	public static final String CN_DFT_CST_UID = "dft_cst_uid";
	public static final String CN_LNK_SALE_UID = "lnk_sale_uid";
	public static final String CN_MEMO_CD = "memo_cd";
	public static final String CN_POS_UID = "pos_uid";
	public static final String CN_RCPT_NUM = "rcpt_num";
	public static final String CN_SALE_AMT = "sale_amt";
	public static final String CN_SALE_CST_CNT = "sale_cst_cnt";
	public static final String CN_SALE_FROM_HMS = "sale_from_hms";
	public static final String CN_SALE_FROM_YMD = "sale_from_ymd";
	public static final String CN_SALE_STS = "sale_sts";
	public static final String CN_SALE_TO_HMS = "sale_to_hms";
	public static final String CN_SALE_TO_YMD = "sale_to_ymd";
	public static final String CN_SALE_TP_CD = "sale_tp_cd";
	public static final String CN_SALE_UID = "sale_uid";
	public static final String CN_SPLY_AMT = "sply_amt";
	public static final String CN_STORE_OPEN_YMD = "store_open_ymd";
	public static final String CN_TIP_AMT = "tip_amt";
	public static final String CN_USR_UID = "usr_uid";
	public static final String CN_VAT_AMT = "vat_amt";
	public static final String CN_WTR_CD = "wtr_cd";
	public static final String CN_RCV_CNFRM_USR_UID = "rcv_cnfrm_usr_uid";
	public static final String CN_RCV_ODR_NUM = "rcv_odr_num";
	
	/**
	 * Aliases of join-derived columns; they exist only in query results, never in the sale table,
	 * and are read by name in the cursor mappers.
	 */
	private static final String JNM_POS_NM = "pos_nm";
	private static final String JNM_USR_NM = "usr_nm";
	private static final String JNM_MEMO_TXT = "memo_txt";
	private static final String JNM_CHILD_SALE_UID = "child_sale_uid";
	private static final String JNM_PARENT_SALE_OPEN_YMD = "parent_sale_open_ymd";
	private static final String JNM_PARENT_SALE_UID = "parent_sale_uid";
	private static final String JNM_TBL_NM = "tbl_nm";
	private static final String JNM_PART_NM = "part_nm";
	private static final String JNM_RSV_UID = "rsv_uid";
	/**
	 * Receipt-oriented join: min_tbl_uid is the smallest positive table uid among the sale's
	 * orders, and it picks the table row whose name is reported. When sale_tbl links more than one
	 * distinct table to the sale, a fixed label replaces the table name. Every join is LEFT OUTER,
	 * so a sale with no POS, links, table or reservation still yields a row, with NULL in those
	 * columns. The SALE2 join yields one row per sale that links to this one.
	 */
	private static final String STR_GET_SALE_FOR_RCPT = 
			"SELECT sale.*, STORE_POS.pos_nm AS pos_nm, SALE2.sale_uid AS child_sale_uid, SALE3.sale_uid AS parent_sale_uid, " +
			"(SELECT MIN(odr.tbl_uid) FROM odr WHERE odr.sale_uid = sale.sale_uid AND odr.tbl_uid > 0) as min_tbl_uid, " +
			"(CASE " +
			    "WHEN (SELECT COUNT(DISTINCT sale_tbl.tbl_uid) FROM sale_tbl WHERE sale_tbl.sale_uid = sale.sale_uid) > 1 " +
			    "THEN '단체' " +
			    "ELSE STORE_TBL.tbl_nm END) AS tbl_nm, " +
			"STORE_PART.part_nm AS part_nm, RSV.rsv_uid rsv_uid " +
			"FROM sale " +
			"LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) "+
			"LEFT OUTER JOIN sale SALE2 ON (sale.sale_uid = SALE2.lnk_sale_uid) "+
			"LEFT OUTER JOIN sale SALE3 ON (sale.lnk_sale_uid = SALE3.sale_uid) " +
			"LEFT OUTER JOIN store_tbl STORE_TBL ON (STORE_TBL.tbl_uid = min_tbl_uid) " +
			"LEFT OUTER JOIN store_part STORE_PART ON (STORE_PART.store_part_uid = STORE_TBL.store_part_uid) " +
			"LEFT OUTER JOIN rsv RSV ON (RSV.sale_uid = sale.sale_uid)";
	
	/**
	 * Same 29 columns in the same order as getDbCreateInfos; the join aliases are excluded because
	 * they are not stored.
	 */
	private static final String[] ALL_COLUMNS = {
			CN_POS_UID, CN_STORE_OPEN_YMD, CN_SALE_UID, CN_SALE_FROM_YMD,
			CN_SALE_FROM_HMS, CN_SALE_TO_YMD, CN_SALE_TO_HMS, CN_SALE_TP_CD,
			CN_SALE_AMT, CN_SPLY_AMT, CN_TIP_AMT, CN_VAT_AMT, CN_DC_PDT_AMT,
			CN_DC_SALE_AMT, CN_DC_UID, CN_SALE_CST_CNT,
			CN_WTR_CD, CN_USR_UID, CN_MEMO_CD, CN_CST_MEMO, CN_LNK_SALE_UID,
			CN_DFT_CST_UID, CN_DFT_CST_AUTH_YN, CN_SALE_STS, CN_RCPT_NUM, CN_DC_TP, CN_DC_VAL, 
			CN_RCV_CNFRM_USR_UID, CN_RCV_ODR_NUM
	};

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String[] getColumnNames() {
		return ALL_COLUMNS;
	}

	/**
	 * sale_uid identifies a row; updateTable(db, uid) and the lookups below address rows by it.
	 */
	@Override
	public String getUniqueIdColumnName() {
		return CN_SALE_UID;
	}

	@Override
	public int getTableType() {
		return 2;
	}

	@Override
	public BaseTableDao.ColumnNameType[] getDbCreateInfos() {
		// An open sale must still fill the NOT NULL sale_to_ymd and sale_to_hms, so writers store
		// the text "0" in both as the open marker. makeSaleSts and getStoreClsEnable test for that
		// marker. sale_uid is AUTOINCREMENT, so the value returned by insert is the new row's key.
		return new BaseTableDao.ColumnNameType[] {
				COLUMN_INFO_POS_UID,
				COLUMN_INFO_STORE_OPEN_YMD,
				new BaseTableDao.ColumnNameType(CN_SALE_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
				new BaseTableDao.ColumnNameType(CN_SALE_FROM_YMD, "TEXT", "NOT NULL"),
				new BaseTableDao.ColumnNameType(CN_SALE_FROM_HMS, "TEXT", "NOT NULL"),
				new BaseTableDao.ColumnNameType(CN_SALE_TO_YMD, "TEXT", "NOT NULL"),
				new BaseTableDao.ColumnNameType(CN_SALE_TO_HMS, "TEXT", "NOT NULL"),
				new BaseTableDao.ColumnNameType(CN_SALE_TP_CD, "TEXT", "NOT NULL"),
				new BaseTableDao.ColumnNameType(CN_SALE_AMT, "INTEGER", "NOT NULL"),
				new BaseTableDao.ColumnNameType(CN_SPLY_AMT, "INTEGER", ""),
				new BaseTableDao.ColumnNameType(CN_TIP_AMT, "INTEGER", "DEFAULT 0"),
				new BaseTableDao.ColumnNameType(CN_VAT_AMT, "INTEGER", "DEFAULT 0"),
				new BaseTableDao.ColumnNameType(CN_DC_PDT_AMT, "INTEGER", ""),
				new BaseTableDao.ColumnNameType(CN_DC_SALE_AMT, "INTEGER", ""),
				new BaseTableDao.ColumnNameType(CN_DC_UID, "INTEGER", ""),
				new BaseTableDao.ColumnNameType(CN_SALE_CST_CNT, "INTEGER", ""),
				new BaseTableDao.ColumnNameType(CN_WTR_CD, "TEXT", ""),
				new BaseTableDao.ColumnNameType(CN_USR_UID, "INTEGER", "NOT NULL"),
				new BaseTableDao.ColumnNameType(CN_MEMO_CD, "TEXT", ""),
				new BaseTableDao.ColumnNameType(CN_CST_MEMO, "TEXT", ""),
				new BaseTableDao.ColumnNameType(CN_LNK_SALE_UID, "INTEGER", ""),
				new BaseTableDao.ColumnNameType(CN_DFT_CST_UID, "INTEGER", ""),
				new BaseTableDao.ColumnNameType(CN_DFT_CST_AUTH_YN, "TEXT", ""),
				new BaseTableDao.ColumnNameType(CN_SALE_STS, "TEXT", ""),
				new BaseTableDao.ColumnNameType(CN_RCPT_NUM, "TEXT", ""),
				new BaseTableDao.ColumnNameType(CN_DC_TP, "TEXT", "DEFAULT '0'"),
				new BaseTableDao.ColumnNameType(CN_DC_VAL, "INTEGER", "DEFAULT 0"),
				new BaseTableDao.ColumnNameType(CN_RCV_CNFRM_USR_UID, "INTEGER", "DEFAULT -1"),
				new BaseTableDao.ColumnNameType(CN_RCV_ODR_NUM, "INTEGER", "DEFAULT 0")

		};
	}

	@Override
	public String[] getIndices() {
		// The secondary index leads with sale_to_ymd and then store_open_ymd, which matches the
		// filter getStoreClsEnable uses for open sales of one business day.
		final String[] INDICES = new String[] {
				"CREATE UNIQUE INDEX sale_pk ON sale ( sale_uid ASC );",
				"CREATE INDEX sale_ix01 ON sale ( sale_to_ymd ASC, store_open_ymd ASC, sale_uid ASC );" };
		return INDICES;
	}

	/**
	 * Creates an open sale: start stamp from cal, end stamp "0"/"0", amount 0 and status "0". The
	 * row is then re-read with the SELECT_QUERY joins, so the result carries the user name, memo
	 * text and POS name. Returns null if the re-read finds nothing.
	 */
	public Sale insertNewSale(SQLiteDatabase db, Calendar cal, String strSaleTpCode, long lUserUid) {
		// Drops values left staged by an earlier write, so none of them leak into this insert.
		clearContentValues();

		put(CN_SALE_FROM_YMD, makeDbDataYMD(cal));
		put(CN_SALE_FROM_HMS, makeDbDataHMS(cal));
		put(CN_SALE_TO_YMD, "0");
		put(CN_SALE_TO_HMS, "0");
		put(CN_SALE_TP_CD, strSaleTpCode);
		put(CN_USR_UID, lUserUid);
		put(CN_SALE_AMT, 0);
		put(CN_SALE_STS, "0");
		// The receipt number is computed before insert, so the sale count it uses does not yet
		// include this row.
		put(CN_RCPT_NUM, makeRcptNum(db));

		long saleUid = insert(db);
		Sale sale = selectSale(db, saleUid);

		return sale;
	}

	/**
	 * Closes a sale with the cancel time and zeroes its sale, supply, VAT and product-discount
	 * amounts. Tip and sale-discount columns keep their values. Status becomes "1".
	 */
	public void updateCancelSale(SQLiteDatabase db, long lSaleUid, Calendar cal) {
		clearContentValues();
		put(CN_SALE_AMT, 0);
		put(CN_SPLY_AMT, 0);
		put(CN_VAT_AMT, 0);
		put(CN_DC_PDT_AMT, 0);
		put(CN_SALE_TO_YMD, makeDbDataYMD(cal));
		put(CN_SALE_TO_HMS, makeDbDataHMS(cal));
		put(CN_SALE_STS, "1");

		int rowId = updateTable(db, lSaleUid);
		// updateTable reports how many rows changed; 0 means no row has lSaleUid, and that becomes
		// a DbException.
		if (rowId <= 0) {
			throw new DbException("sale table update fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
		}
	}

	/**
	 * Stamps the end time and sets status "1" without touching any amount.
	 */
	public void updateCompleteSale(SQLiteDatabase db, long lSaleUid, Calendar cal) {
		clearContentValues();
		put(CN_SALE_TO_YMD, makeDbDataYMD(cal));
		put(CN_SALE_TO_HMS, makeDbDataHMS(cal));
		put(CN_SALE_STS, "1");

		int rowId = updateTable(db, lSaleUid);
		if (rowId <= 0) {
			throw new DbException("sale table update fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
		}
	}

	/**
	 * Reopens a sale by restoring the "0"/"0" end marker and status "0", the same values
	 * insertNewSale writes.
	 */
	public void updateCancelCompleteSale(SQLiteDatabase db, long lSaleUid) {
		clearContentValues();
		put(CN_SALE_TO_YMD, "0");
		put(CN_SALE_TO_HMS, "0");
		put(CN_SALE_STS, "0");

		int rowId = updateTable(db, lSaleUid);
		if (rowId <= 0) {
			throw new DbException("sale table update fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
		}
	}

	/**
	 * Writes the same columns and values as updateCancelSale, only in a different put order.
	 */
	public void updateRemoveSale(SQLiteDatabase db, long lSaleUid, Calendar cal)
	{
		clearContentValues();
		put(CN_SALE_TO_YMD, makeDbDataYMD(cal));
		put(CN_SALE_TO_HMS, makeDbDataHMS(cal));
		put(CN_SALE_AMT, 0);
		put(CN_SPLY_AMT, 0);
		put(CN_VAT_AMT, 0);
		put(CN_DC_PDT_AMT, 0);
		put(CN_SALE_STS, "1");

		int rowId = updateTable(db, lSaleUid);
		if (rowId <= 0) {
			throw new DbException("sale table update fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
		}
	}

	/**
	 * Returns null when no row matches; the cursor is closed in finally even if mapping throws.
	 */
	public Sale selectSale(SQLiteDatabase db, long saleUid) {
		Sale sale = null;
		Cursor c = select(db, SELECT_QUERY + " WHERE sale.sale_uid = ? ",
				new String[] { String.valueOf(saleUid) });
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					sale = createSale(c);
				}
			} finally {
				c.close();
			}
		}
		return sale;
	}

	/**
	 * The uids are joined straight into the IN list, so each element must be a numeric literal.
	 * Results come newest first, by start date and then start time.
	 */
	public ArrayList<Sale> selectSaleList(SQLiteDatabase db, String[] saleUidList) {
		ArrayList<Sale> saleList = new ArrayList<Sale>();
		Cursor c = select(db,
				SELECT_QUERY + " WHERE sale.sale_uid IN ("
						+ TextUtils.join(",", saleUidList)
						+ ") ORDER BY sale.sale_from_ymd DESC, sale.sale_from_hms DESC",
				null);
		if (c != null) {
			try {
				for (; c.moveToNext();) {
					Sale sale = createSale(c);
					saleList.add(sale);
				}
			} finally {
				c.close();
			}
		}
		return saleList;
	}

	/**
	 * Collects each delivery's sale uid into an IN list. A delivery appearing twice still yields
	 * its sale once, since IN matches each row a single time. The ordering matches selectSaleList.
	 */
	public ArrayList<Sale> selectSaleListByDeliveryList(SQLiteDatabase db, ArrayList<Delivery> deliveryList) {
		ArrayList<Sale> saleList = new ArrayList<Sale>();
		String[] saleUidArr = new String[deliveryList.size()];
		for (int i = 0; i < deliveryList.size(); i++) {
			saleUidArr[i] = String.valueOf(deliveryList.get(i).getSaleUid());
		}
		Cursor c = select(db,
				SELECT_QUERY + " WHERE sale.sale_uid IN ("
						+ TextUtils.join(",", saleUidArr)
						+ ") ORDER BY sale.sale_from_ymd DESC, sale.sale_from_hms DESC",
				null);
		if (c != null) {
			try {
				for (; c.moveToNext();) {
					Sale sale = createSale(c);
					saleList.add(sale);
				}
			} finally {
				c.close();
			}
		}
		return saleList;
	}

	/**
	 * Finds the sale that owns the settlement stlmtUid, through a subquery on stlmt. Only stored
	 * sale columns are mapped, so no join-derived field is filled. Returns null if the settlement
	 * or the sale is absent.
	 */
	public Sale getSalee(SQLiteDatabase db, long stlmtUid) {
		String strQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_SALE_UID
				+ " = (SELECT " + CN_SALE_UID
				+ " FROM stlmt"
				+ " WHERE stlmt_uid"
				+ " = ?)";
		
		Sale retSale = null;
		Cursor cursor = db.rawQuery(strQuery, new String[] { String.valueOf(stlmtUid) });
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					retSale = createSaleExceptJoinInfo(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		
		return retSale;
	}
	
	/**
	 * Returns the first sale whose lnk_sale_uid equals saleUid, that is, a sale linked to the
	 * given one. It reuses the receipt query but maps only the stored columns. When sale_sts is
	 * empty, the status is filled by makeSaleSts.
	 */
	public Sale getLnkSale(SQLiteDatabase db, long saleUid) {
		String strQuery = STR_GET_SALE_FOR_RCPT + " WHERE sale.lnk_sale_uid = ?";
		
		Sale retSale = null;
		Cursor cursor = db.rawQuery(strQuery, new String[] { String.valueOf(saleUid) });
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					retSale = createSaleExceptJoinInfo(cursor);
					if (TextUtils.isEmpty(retSale.getSaleSts())) retSale = makeSaleSts(retSale);
				}
			} finally {
				cursor.close();
			}
		}
		
		return retSale;
	}

	/**
	 * Runs the same SQL as STR_GET_SALE_FOR_RCPT with a uid filter. It maps parent and child uids
	 * as well, which lets makeSaleSts use the link rules when the stored status is empty. Returns
	 * null if the uid is absent.
	 */
	public Sale selectSaleBySaleUid(SQLiteDatabase db, long saleUid) {
		String strGetSaleQuery = "SELECT sale.*, STORE_POS.pos_nm AS pos_nm, SALE2.sale_uid AS child_sale_uid, SALE3.sale_uid AS parent_sale_uid, " +
				"(SELECT MIN(odr.tbl_uid) FROM odr WHERE odr.sale_uid = sale.sale_uid AND odr.tbl_uid > 0) as min_tbl_uid, " +
				"(CASE " +
				    "WHEN (SELECT COUNT(DISTINCT sale_tbl.tbl_uid) FROM sale_tbl WHERE sale_tbl.sale_uid = sale.sale_uid) > 1 " +
				    "THEN '단체' " +
				    "ELSE STORE_TBL.tbl_nm END) AS tbl_nm, " +
				"STORE_PART.part_nm AS part_nm, RSV.rsv_uid rsv_uid " +
				"FROM sale " +
				"LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) "+
				"LEFT OUTER JOIN sale SALE2 ON (sale.sale_uid = SALE2.lnk_sale_uid) "+
				"LEFT OUTER JOIN sale SALE3 ON (sale.lnk_sale_uid = SALE3.sale_uid) " +
				"LEFT OUTER JOIN store_tbl STORE_TBL ON (STORE_TBL.tbl_uid = min_tbl_uid) " +
				"LEFT OUTER JOIN store_part STORE_PART ON (STORE_PART.store_part_uid = STORE_TBL.store_part_uid) " +
				"LEFT OUTER JOIN rsv RSV ON (RSV.sale_uid = sale.sale_uid)" +
				" WHERE sale.sale_uid = ?";
		
		Sale retSale = null;
		Cursor cursor = db.rawQuery(strGetSaleQuery, new String[] { String.valueOf(saleUid) });
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					retSale = createSaleJoinRcptInfo(cursor);
					if (TextUtils.isEmpty(retSale.getSaleSts())) retSale = makeSaleSts(retSale);
				}
			} finally {
				cursor.close();
			}
		}
		
		return retSale;
	}
	
	/**
	 * Returns the sales of one business day that have at least one stlmt row with stlmt_sts_tp
	 * '9'. Each sale gets a derived status when its own is empty.
	 */
	public ArrayList<Sale> selectSaleListByStoreOpenYmd(SQLiteDatabase db, String openYmd) {
		String strGetSaleQuery = "SELECT sale.*, STORE_POS.pos_nm AS pos_nm, SALE2.sale_uid AS child_sale_uid, SALE3.sale_uid AS parent_sale_uid, " +
				"(SELECT MIN(odr.tbl_uid) FROM odr WHERE odr.sale_uid = sale.sale_uid AND odr.tbl_uid > 0) as min_tbl_uid, " +
				"(CASE " +
				    "WHEN (SELECT COUNT(DISTINCT sale_tbl.tbl_uid) FROM sale_tbl WHERE sale_tbl.sale_uid = sale.sale_uid) > 1 " +
				    "THEN '단체' " +
				    "ELSE STORE_TBL.tbl_nm END) AS tbl_nm, " +
				"STORE_PART.part_nm AS part_nm, RSV.rsv_uid rsv_uid " +
				"FROM sale " +
				"LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) "+
				"LEFT OUTER JOIN sale SALE2 ON (sale.sale_uid = SALE2.lnk_sale_uid) "+
				"LEFT OUTER JOIN sale SALE3 ON (sale.lnk_sale_uid = SALE3.sale_uid) " +
				"LEFT OUTER JOIN store_tbl STORE_TBL ON (STORE_TBL.tbl_uid = min_tbl_uid) " +
				"LEFT OUTER JOIN store_part STORE_PART ON (STORE_PART.store_part_uid = STORE_TBL.store_part_uid) " +
				"LEFT OUTER JOIN rsv RSV ON (RSV.sale_uid = sale.sale_uid)" +
				" WHERE sale.store_open_ymd = ? " +
				"AND EXISTS (SELECT stlmt_uid " +
				"FROM stlmt WHERE " +
				"sale.sale_uid = stlmt.sale_uid " +
				"AND stlmt.stlmt_sts_tp = '9')";
		
		ArrayList<Sale> retSaleList = new ArrayList<Sale>();
		Cursor cursor = db.rawQuery(strGetSaleQuery, new String[] { String.valueOf(openYmd) });
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					Sale sale = createSaleJoinRcptInfo(cursor);
					if (TextUtils.isEmpty(sale.getSaleSts())) {
						retSaleList.add(makeSaleSts(sale));
					} else {
						retSaleList.add(sale);
					}
				}
			} finally {
				cursor.close();
			}
		}
		
		return retSaleList;
	}
	
	/**
	 * Same mapping as selectSaleListByStoreOpenYmd, but filtered by an inlined uid list. There is
	 * no ORDER BY, so the row order is whatever SQLite returns.
	 */
	public ArrayList<Sale> selectSaleListBySaleUidList(SQLiteDatabase db, String[] saleUid) {
		String strGetSaleQuery = "SELECT sale.*, STORE_POS.pos_nm AS pos_nm, SALE2.sale_uid AS child_sale_uid, SALE3.sale_uid AS parent_sale_uid, " +
				"(SELECT MIN(odr.tbl_uid) FROM odr WHERE odr.sale_uid = sale.sale_uid AND odr.tbl_uid > 0) as min_tbl_uid, " +
				"(CASE " +
				    "WHEN (SELECT COUNT(DISTINCT sale_tbl.tbl_uid) FROM sale_tbl WHERE sale_tbl.sale_uid = sale.sale_uid) > 1 " +
				    "THEN '단체' " +
				    "ELSE STORE_TBL.tbl_nm END) AS tbl_nm, " +
				"STORE_PART.part_nm AS part_nm, RSV.rsv_uid rsv_uid " +
				"FROM sale " +
				"LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) "+
				"LEFT OUTER JOIN sale SALE2 ON (sale.sale_uid = SALE2.lnk_sale_uid) "+
				"LEFT OUTER JOIN sale SALE3 ON (sale.lnk_sale_uid = SALE3.sale_uid) " +
				"LEFT OUTER JOIN store_tbl STORE_TBL ON (STORE_TBL.tbl_uid = min_tbl_uid) " +
				"LEFT OUTER JOIN store_part STORE_PART ON (STORE_PART.store_part_uid = STORE_TBL.store_part_uid) " +
				"LEFT OUTER JOIN rsv RSV ON (RSV.sale_uid = sale.sale_uid)" +
				" WHERE sale.sale_uid IN (" + TextUtils.join(",", saleUid) + ")";
		
		ArrayList<Sale> retSaleList = new ArrayList<Sale>();
		
		Cursor cursor = db.rawQuery(strGetSaleQuery, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					Sale sale = createSaleJoinRcptInfo(cursor);
					if (TextUtils.isEmpty(sale.getSaleSts())) {
						retSaleList.add(makeSaleSts(sale));
					} else {
						retSaleList.add(sale);
					}
				}
			} finally {
				cursor.close();
			}
		}
		
		return retSaleList;
	}

	/**
	 * Converts Long uids to strings for the IN list and orders the result by uid ascending. It
	 * maps with createSale, so parent uid is not filled.
	 */
	public ArrayList<Sale> selectSaleListByUids(SQLiteDatabase db, ArrayList<Long> saleUids) {
		ArrayList<Sale> saleList = new ArrayList<>();
		String[] saleUidArr = new String[saleUids.size()];
		for (int i = 0; i < saleUids.size(); i++) {
			saleUidArr[i] = String.valueOf(saleUids.get(i));
		}
		Cursor c = select(db,
				SELECT_QUERY + " WHERE sale.sale_uid IN ("
						+ TextUtils.join(",", saleUidArr)
						+ ") ORDER BY sale.sale_uid ASC",
				null);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					Sale sale = createSale(c);
					saleList.add(sale);
				}
			} finally {
				c.close();
			}
		}
		return saleList;
	}
	
	/**
	 * Derives a status from links, amount and end marker; it runs only when the stored status is
	 * empty, and it updates and returns the same object. Linked both ways gives "5". A parent link
	 * with no child gives "4" for a negative amount, "6" while still open and "7" once closed. A
	 * child link with no parent gives "9" when the amount is positive, else "5". Without links, an
	 * open sale gives "0", a closed sale with amount 0 gives "9" and any other closed sale gives
	 * "1".
	 */
	private Sale makeSaleSts(Sale sale) {
		if (TextUtils.isEmpty(sale.getSaleSts())) {
			//sale_sts 값이 없으면 연결 매출 관계와 금액으로 값을 정해준다.
			if (sale.getParentSaleUid() > 0 && sale.getChildSaleUid() > 0) {
				sale.setSaleSts("5");	
			} else if (sale.getParentSaleUid() > 0 && sale.getChildSaleUid() <= 0) {
				if (sale.getSaleAmt() < 0) {
					sale.setSaleSts("4");
				} else if ("0".equals(sale.getSaleToYmd()) && "0".equals(sale.getSaleToHms())) {
					sale.setSaleSts("6");
				} else {
					sale.setSaleSts("7");
				}
			} else if (sale.getChildSaleUid() > 0 && sale.getParentSaleUid() <= 0) {
				if (sale.getSaleAmt() > 0) {
					sale.setSaleSts("9");
				} else {
					sale.setSaleSts("5");
				}
			}  else if ("0".equals(sale.getSaleToYmd()) && "0".equals(sale.getSaleToHms())) {
				sale.setSaleSts("0");
			} else if (sale.getSaleAmt() == 0) {
				sale.setSaleSts("9");
			} else {
				sale.setSaleSts("1");
			}
		}
		
		return sale;
	}
	
	/**
	 * Inserts a refund row that mirrors the original with every amount negated, including the
	 * customer count. It links to the original through lnk_sale_uid and stamps a new start time.
	 * With isChangeStlmt the status is "3" and the original discount type and value are kept;
	 * otherwise the status is "2" and the discount is reset to "0"/0. Throws DB_ERR_CODE_NOT_EXIST
	 * if the original is absent.
	 */
	public Sale insertRefundSale(SQLiteDatabase db, long saleUid, long usrUid, boolean isChangeStlmt) {
		Sale retSale = selectSaleBySaleUid(db, saleUid);
		if (retSale == null) {
			throw new DbException("original sale for refund not exist", DbError.DB_ERR_CODE_NOT_EXIST);
		}
		
		clearContentValues();
		
		Calendar cal = TimeDate.getCurCalendar();
		
		put(CN_SALE_FROM_YMD, makeDbDataYMD(cal));
		put(CN_SALE_FROM_HMS, makeDbDataHMS(cal));
		put(CN_SALE_TO_YMD, "0");
		put(CN_SALE_TO_HMS, "0");
		put(CN_SALE_TP_CD, retSale.getSaleTpCd());
		// Multiplying by -1L keeps the result long. An original amount of 12000 is stored as
		// -12000, and its VAT, supply and tip are negated the same way.
		put(CN_SALE_AMT, retSale.getSaleAmt() * -1L);
		put(CN_SPLY_AMT, retSale.getSplyAmt() * -1L);
		put(CN_TIP_AMT, retSale.getTipAmt() * -1L);
		put(CN_VAT_AMT, retSale.getVatAmt() * -1L);
		put(CN_DC_PDT_AMT, retSale.getDcPdtAmt() * -1L);
		put(CN_DC_UID, retSale.getDcUid());
		put(CN_SALE_CST_CNT, retSale.getSaleCstCnt() * -1);
		put(CN_USR_UID, usrUid);
		if (!TextUtils.isEmpty(retSale.getMemoCd())) put(CN_MEMO_CD, retSale.getMemoCd());
		if (!TextUtils.isEmpty(retSale.getCstMemo())) put(CN_CST_MEMO, retSale.getCstMemo());
		put(CN_LNK_SALE_UID, saleUid);
		// The default customer and its auth flag are copied only when a customer uid is set, so a
		// refund of an anonymous sale leaves both columns NULL.
		if (retSale.getDftCstUid() > 0) {
			put(CN_DFT_CST_UID, retSale.getDftCstUid());
			put(CN_DFT_CST_AUTH_YN, retSale.isDftCstAuthYn());
		}
		
		if (isChangeStlmt) {
			put(CN_SALE_STS, "3");
			put(CN_DC_TP, retSale.getDcTp());
			put(CN_DC_VAL, retSale.getDcVal());
		} else {
			put(CN_DC_TP, "0");
			put(CN_DC_VAL, 0);
			put(CN_SALE_STS, "2");
		}
		
		// The receipt number is computed after the original is read and before insert, using the
		// same day count as insertNewSale.
		put(CN_RCPT_NUM, makeRcptNum(db));
		
		long refundSaleUid = insert(db);
		
		return selectSaleBySaleUid(db, refundSaleUid);
	}
	
	/**
	 * Inserts the replacement sale for a settlement change. It copies the original's amounts
	 * unsigned, links to the refund row and sets status "8". This builds the chain original <-
	 * refund <- change that finishChangeStlmt walks.
	 */
	public Sale insertChangeStlmtSale(SQLiteDatabase db, long orgSaleUid, long refundSaleUid, long usrUid) {
		Sale retSale = selectSaleBySaleUid(db, orgSaleUid);
		if (retSale == null) {
			throw new DbException("original sale for refund not exist", DbError.DB_ERR_CODE_NOT_EXIST);
		}
		
		clearContentValues();
		
		Calendar cal = TimeDate.getCurCalendar();
		
		put(CN_SALE_FROM_YMD, makeDbDataYMD(cal));
		put(CN_SALE_FROM_HMS, makeDbDataHMS(cal));
		put(CN_SALE_TO_YMD, "0");
		put(CN_SALE_TO_HMS, "0");
		put(CN_SALE_TP_CD, retSale.getSaleTpCd());
		put(CN_SALE_AMT, retSale.getSaleAmt());
		put(CN_SPLY_AMT, retSale.getSplyAmt());
		put(CN_TIP_AMT, retSale.getTipAmt());
		put(CN_VAT_AMT, retSale.getVatAmt());
		put(CN_DC_PDT_AMT, retSale.getDcPdtAmt());
		put(CN_DC_UID, retSale.getDcUid());
		put(CN_SALE_CST_CNT, retSale.getSaleCstCnt());
		put(CN_USR_UID, usrUid);
		if (!TextUtils.isEmpty(retSale.getMemoCd())) put(CN_MEMO_CD, retSale.getMemoCd());
		if (!TextUtils.isEmpty(retSale.getCstMemo())) put(CN_CST_MEMO, retSale.getCstMemo());
		put(CN_LNK_SALE_UID, refundSaleUid);
		if (retSale.getDftCstUid() > 0) {
			put(CN_DFT_CST_UID, retSale.getDftCstUid());
			put(CN_DFT_CST_AUTH_YN, retSale.isDftCstAuthYn());
		}
		put(CN_SALE_STS, "8");
		put(CN_DC_TP, retSale.getDcTp());
		put(CN_DC_VAL, retSale.getDcVal());
		
		put(CN_RCPT_NUM, makeRcptNum(db));
		
		long changeStlmtSaleUid = insert(db);
		
		return selectSaleBySaleUid(db, changeStlmtSaleUid);
	}
	
	/**
	 * Writes only sale_sts and returns the row re-read by selectSaleBySaleUid, or null if no row
	 * has saleUid.
	 */
	public Sale updateSaleSts(SQLiteDatabase db, long saleUid, String sts) {
		String strWhere = CN_SALE_UID + " = ?";
		String[] selectionArgs = new String[] { String.valueOf(saleUid) };
		
		clearContentValues();
		
		put(CN_SALE_STS, sts);
		
		update(db, strWhere, selectionArgs);
		
		return selectSaleBySaleUid(db, saleUid);
	}
	
	/**
	 * Walks the chain from the original: the refund is the sale linking to orgSaleUid, and the
	 * change sale is the one linking to the refund. If no refund exists, nothing is written and no
	 * error is raised. The refund is marked "5" only if its settlements balance, and the change
	 * sale is then marked "1" only if its own settlements balance; otherwise an ILLEGAL_STATE
	 * DbException is thrown.
	 */
	public void finishChangeStlmt(SQLiteDatabase db, long orgSaleUid) {
		String strGetChangeStlmtSale = "SELECT * FROM " + TABLE_NAME 
				+ " WHERE " + CN_LNK_SALE_UID + " = ?";
		
		Sale refundSale = null;
		Sale changeSale = null;
		// Only the first matching row is used if several sales link to the same uid.
		Cursor cursor = db.rawQuery(strGetChangeStlmtSale, new String[] { String.valueOf(orgSaleUid) });
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					refundSale = createSaleExceptJoinInfo(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		
		if (refundSale != null) {
			// The cursor variable is reused; the first cursor was already closed in the finally
			// block above.
			cursor = db.rawQuery(strGetChangeStlmtSale, new String[] { String.valueOf(refundSale.getSaleUid()) });
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						changeSale = createSaleExceptJoinInfo(cursor);
					}
				} finally {
					cursor.close();
				}
			}
			
			if (changeSale == null) {
				throw new DbException("결제변경 결제 sale 없으므로 UI 이탈 불가", DbError.DB_ERR_CODE_ILLEGAL_STATE);
			}
			
			//역결제 완료인지 검증
			ArrayList<Settlement> refundStlmtList = SettlementDao.getInstance().selectStlmtListBySaleUid(db, refundSale.getSaleUid());
			// Real settlement amounts and discount settlement amounts are summed apart; rows that
			// are neither count toward neither total.
			long stlmtAmt = 0;
			long dcAmt = 0;
			for (Settlement stlmt : refundStlmtList) {
				if (DbCode.isRealStlmt(stlmt.getStlmtMtdCd())) {
					stlmtAmt += stlmt.getStlmtAmt();
				} else if (DbCode.isDiscountStlmt(stlmt.getStlmtMtdCd())) {
					dcAmt += stlmt.getStlmtAmt();
				}
			}
			// Balanced means all settlements sum to the sale amount and the discounts cancel the
			// product discount. With sale_amt -10000 and dc_pdt_amt -1000, discount rows must
			// total 1000 and real rows -11000.
			if (stlmtAmt + dcAmt == refundSale.getSaleAmt() && dcAmt == (refundSale.getDcPdtAmt() * -1)) {
				//역결제 완료 오케이. state 변경
				clearContentValues();

				Calendar cal = TimeDate.getCurCalendar();

				put(SaleDao.CN_SALE_STS, "5");
				put(SaleDao.CN_SALE_TO_YMD, DbUtils.makeDbDataYMD(cal));
				put(SaleDao.CN_SALE_TO_HMS, DbUtils.makeDbDataHMS(cal));

				String strWhere = CN_SALE_UID + " = ?";
				String[] selectionArgs = new String[] { String.valueOf(refundSale.getSaleUid()) };

				// The refund's new status is written before the change sale is checked. If the
				// next check throws, whether this write persists depends on the caller's
				// transaction.
				update(db, strWhere, selectionArgs);
				
				//결제 완료인지 검증
				ArrayList<Settlement> changeStlmtList = SettlementDao.getInstance().selectStlmtListBySaleUid(db, changeSale.getSaleUid());
				stlmtAmt = 0;
				dcAmt = 0;
				for (Settlement stlmt : changeStlmtList) {
					if (DbCode.isRealStlmt(stlmt.getStlmtMtdCd())) {
						stlmtAmt += stlmt.getStlmtAmt();
					} else if (DbCode.isDiscountStlmt(stlmt.getStlmtMtdCd())) {
						dcAmt += stlmt.getStlmtAmt();
					}
				}
				if (stlmtAmt + dcAmt == changeSale.getSaleAmt() && dcAmt == (changeSale.getDcPdtAmt() * -1)) {
					//결제 완료 오케.
					clearContentValues();
	
					Calendar changeCal = TimeDate.getCurCalendar();
	
					put(SaleDao.CN_SALE_STS, "1");
					put(SaleDao.CN_SALE_TO_YMD, DbUtils.makeDbDataYMD(changeCal));
					put(SaleDao.CN_SALE_TO_HMS, DbUtils.makeDbDataHMS(changeCal));
	
					String changeWhere = CN_SALE_UID + " = ?";
					String[] changeSelectionArgs = new String[] { String.valueOf(changeSale.getSaleUid()) };
	
					update(db, changeWhere, changeSelectionArgs);
				} else {
					throw new DbException("결제변경 결제 완료 안됨", DbError.DB_ERR_CODE_ILLEGAL_STATE);
				}
			} else {
				throw new DbException("결제변경 취소 완료 안됨", DbError.DB_ERR_CODE_ILLEGAL_STATE);
			}
		}
	}
	
	/**
	 * Applies the same balance test as finishChangeStlmt to a plain refund. On success it sets
	 * status "4", stamps the end time and returns true. On failure it writes nothing and returns
	 * false.
	 */
	public boolean checkRefundFinish(SQLiteDatabase db, Sale refundSale) {
		boolean isFinish = false;
		
		//역결제 완료인지 검증
		ArrayList<Settlement> refundStlmtList = SettlementDao.getInstance().selectStlmtListBySaleUid(db, refundSale.getSaleUid());
		long stlmtAmt = 0;
		long dcAmt = 0;
		for (Settlement stlmt : refundStlmtList) {
			if (DbCode.isRealStlmt(stlmt.getStlmtMtdCd())) {
				stlmtAmt += stlmt.getStlmtAmt();
			} else if (DbCode.isDiscountStlmt(stlmt.getStlmtMtdCd())) {
				dcAmt += stlmt.getStlmtAmt();
			}
		}
		
		if (stlmtAmt + dcAmt == refundSale.getSaleAmt() && dcAmt == (refundSale.getDcPdtAmt() * -1)) {
			isFinish = true;
			//역결제 완료 오케이. state 변경
			clearContentValues();

			Calendar cal = TimeDate.getCurCalendar();

			put(SaleDao.CN_SALE_STS, "4");
			put(SaleDao.CN_SALE_TO_YMD, DbUtils.makeDbDataYMD(cal));
			put(SaleDao.CN_SALE_TO_HMS, DbUtils.makeDbDataHMS(cal));

			String strWhere = CN_SALE_UID + " = ?";
			String[] selectionArgs = new String[] { String.valueOf(refundSale.getSaleUid()) };

			update(db, strWhere, selectionArgs);
		}
		
		return isFinish;
	}
	
	/**
	 * Requires the sale to be in status "6", otherwise it throws ILLEGAL_STATE. If its settlements
	 * balance, it sets "7" and stamps the end time. An unbalanced sale is left unchanged, with no
	 * error and no return value.
	 */
	public void finishResale(SQLiteDatabase db, long resaleUid) {
		Sale resale = selectSaleBySaleUid(db, resaleUid);
		if (!"6".equals(resale.getSaleSts())) {
			throw new DbException("재계산 중 sale이 아님", DbError.DB_ERR_CODE_ILLEGAL_STATE);
		}
		
		//재계산 완료인지 검증
		ArrayList<Settlement> refundStlmtList = SettlementDao.getInstance().selectStlmtListBySaleUid(db, resaleUid);
		long stlmtAmt = 0;
		long dcAmt = 0;
		for (Settlement stlmt : refundStlmtList) {
			if (DbCode.isRealStlmt(stlmt.getStlmtMtdCd())) {
				stlmtAmt += stlmt.getStlmtAmt();
			} else if (DbCode.isDiscountStlmt(stlmt.getStlmtMtdCd())) {
				dcAmt += stlmt.getStlmtAmt();
			}
		}
		
		// Same balance rule as the refund checks, written with the sign on the discount total
		// instead of on dc_pdt_amt.
		if (stlmtAmt + dcAmt == resale.getSaleAmt() && (-1 * dcAmt) == resale.getDcPdtAmt()) {
			//재계산 완료. state 변경
			clearContentValues();

			Calendar cal = TimeDate.getCurCalendar();

			put(SaleDao.CN_SALE_STS, "7");
			put(SaleDao.CN_SALE_TO_YMD, DbUtils.makeDbDataYMD(cal));
			put(SaleDao.CN_SALE_TO_HMS, DbUtils.makeDbDataHMS(cal));

			String strWhere = CN_SALE_UID + " = ?";
			String[] selectionArgs = new String[] { String.valueOf(resaleUid) };

			update(db, strWhere, selectionArgs);
		}
	}
	
	/**
	 * Reads the newest store_daily_sts row, with the highest uid first. If its work status is
	 * "CLS", it throws. Otherwise it counts the open sales of that business day in status "0", by
	 * type: DPMT and CAT together in one count, PPMT in the other.
	 */
	public ExStoreClsEnable getStoreClsEnable(SQLiteDatabase db) {
		String strStoreDailyQuery = "SELECT * FROM store_daily_sts"
				+ " ORDER BY store_daily_sts_uid DESC";
		
		String strSaleQuery = "SELECT sale.*, STORE_POS.pos_nm AS pos_nm, SALE2.sale_uid AS child_sale_uid, SALE3.sale_uid AS parent_sale_uid, " +
				"(SELECT MIN(odr.tbl_uid) FROM odr WHERE odr.sale_uid = sale.sale_uid AND odr.tbl_uid > 0) as min_tbl_uid, " +
				"(CASE " +
				    "WHEN (SELECT COUNT(DISTINCT sale_tbl.tbl_uid) FROM sale_tbl WHERE sale_tbl.sale_uid = sale.sale_uid) > 1 " +
				    "THEN '단체' " +
				    "ELSE STORE_TBL.tbl_nm END) AS tbl_nm, " +
				"STORE_PART.part_nm AS part_nm, RSV.rsv_uid rsv_uid " +
				"FROM sale " +
				"LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) "+
				"LEFT OUTER JOIN sale SALE2 ON (sale.sale_uid = SALE2.lnk_sale_uid) "+
				"LEFT OUTER JOIN sale SALE3 ON (sale.lnk_sale_uid = SALE3.sale_uid) " +
				"LEFT OUTER JOIN store_tbl STORE_TBL ON (STORE_TBL.tbl_uid = min_tbl_uid) " +
				"LEFT OUTER JOIN store_part STORE_PART ON (STORE_PART.store_part_uid = STORE_TBL.store_part_uid) " +
				"LEFT OUTER JOIN rsv RSV ON (RSV.sale_uid = sale.sale_uid)" +
				" WHERE " + TABLE_NAME + "." + CN_STORE_OPEN_YMD + " = ? " +
				"AND " + TABLE_NAME + "." + CN_SALE_TO_YMD + " = '0' " +
				"AND " + TABLE_NAME + "." + CN_SALE_TO_HMS + " = '0'";
		
		String openYmd = null;
		// Starts as "CLS", so an empty store_daily_sts table is reported as already closed rather
		// than as missing.
		String storeSts = "CLS";
		Cursor cursor = db.rawQuery(strStoreDailyQuery, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					openYmd = cursor.getString(cursor.getColumnIndex("store_open_ymd"));
					storeSts = cursor.getString(cursor.getColumnIndex("store_wrk_sts_cd"));
				}
			} finally {
				cursor.close();
			}
		} else {
			throw new DbException("개점 정보가 없습니다.", DbError.DB_ERR_CODE_NOT_EXIST);
		}
		
		if ("CLS".equals(storeSts)) {
			// 이미 마감
			throw new DbException("이미 마감되었습니다.", DbError.DB_ERR_CODE_ILLEGAL_STATE);
		}
		
		int dpmtCnt = 0;
		int ppmtCnt = 0;
		// The query already keeps only sales with the "0"/"0" end marker, and statuses are then
		// derived for any sale whose stored value is empty.
		cursor = db.rawQuery(strSaleQuery, new String[] { openYmd });
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					Sale sale = createSaleJoinRcptInfo(cursor);
					if (TextUtils.isEmpty(sale.getSaleSts())) sale = makeSaleSts(sale);
					if ("0".equals(sale.getSaleSts())) {//진행매출
						if ("DPMT".equals(sale.getSaleTpCd()) || "CAT".equals(sale.getSaleTpCd())) dpmtCnt++;
						else if ("PPMT".equals(sale.getSaleTpCd())) ppmtCnt++;
					}
				}
			} finally {
				cursor.close();
			}
		}
		
		return new ExStoreClsEnable(dpmtCnt, ppmtCnt);
	}
	
	/**
	 * Returns the newest sale, by highest uid, whose status is "2", "3" or "6", mapped to a resume
	 * point. Status "2" reports the refunded original's uid. Status "3" looks up the original and
	 * reports it as "8". Status "6" reports the sale itself. Returns null when there is no such
	 * sale, or when the original of a "3" row is missing. The flag tells whether the type is CAT.
	 */
	public CrashSaleInfo getCrashSale(SQLiteDatabase db) {
		CrashSaleInfo info = null;
		
		String[] crashSaleSts = new String[] { "2", "3", "6" };
		String strGetCrashSale = "SELECT * FROM " + TABLE_NAME
				+ " WHERE " + CN_SALE_STS + " IN (" + TextUtils.join(",", crashSaleSts) + ")"
				+ " ORDER BY " + CN_SALE_UID + " DESC";
		Sale crashSale = null;
		
		Cursor cursor = db.rawQuery(strGetCrashSale, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					crashSale = createSaleExceptJoinInfo(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		
		if (crashSale != null) {
			if ("2".equals(crashSale.getSaleSts())) {
				info = new CrashSaleInfo(crashSale.getLnkSaleUid(), "2", "CAT".equals(crashSale.getSaleTpCd()));
			} else if ("3".equals(crashSale.getSaleSts())) {
				Sale orgSale = selectSaleBySaleUid(db, crashSale.getLnkSaleUid());
				if (orgSale != null) {
					info = new CrashSaleInfo(orgSale.getSaleUid(), "8", "CAT".equals(orgSale.getSaleTpCd()));
				}
			} else if ("6".equals(crashSale.getSaleSts())) {
				info = new CrashSaleInfo(crashSale.getSaleUid(), "6", "CAT".equals(crashSale.getSaleTpCd()));
			} 
		}
		
		return info;
	}
	
	/**
	 * Reads through selectSaleBySaleUid, so an empty stored status comes back derived by
	 * makeSaleSts.
	 */
	public String getSaleSts(SQLiteDatabase db, long saleUid) {
		return selectSaleBySaleUid(db, saleUid).getSaleSts();
	}
	
	/**
	 * Maps rows produced by SELECT_QUERY, which adds user name, memo text, POS name, child uid and
	 * the parent's business day. Parent uid is not in that query and is left unset.
	 */
	Sale createSale(Cursor c) {
		Sale sale = createSaleExceptJoinInfo(c);
		sale.setUsrNm(c.getString(c.getColumnIndex(JNM_USR_NM)));
		sale.setMemoTxt(c.getString(c.getColumnIndex(JNM_MEMO_TXT)));
		sale.setPosNm(c.getString(c.getColumnIndex(JNM_POS_NM)));
		sale.setChildSaleUid(c.getLong(c.getColumnIndex(JNM_CHILD_SALE_UID)));
		sale.setParentSaleOpenYmd(c.getString(c.getColumnIndex(JNM_PARENT_SALE_OPEN_YMD)));

		return sale;
	}

	/**
	 * Maps only stored columns, looked up by name, so it fits any cursor that selects sale.*.
	 * Android's SQLite cursor returns 0 from getLong and getInt for NULL, so an unset link or
	 * discount uid reads as 0.
	 */
	Sale createSaleExceptJoinInfo(Cursor c) {
		Sale sale = Sale.createEmptySale();

		sale.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
		sale.setStoreOpenYmd(c.getString(c.getColumnIndex(CN_STORE_OPEN_YMD)));
		sale.setSaleUid(c.getLong(c.getColumnIndex(CN_SALE_UID)));
		sale.setSaleFromYmd(c.getString(c.getColumnIndex(CN_SALE_FROM_YMD)));
		sale.setSaleFromHms(c.getString(c.getColumnIndex(CN_SALE_FROM_HMS)));
		sale.setSaleToYmd(c.getString(c.getColumnIndex(CN_SALE_TO_YMD)));
		sale.setSaleToHms(c.getString(c.getColumnIndex(CN_SALE_TO_HMS)));
		sale.setSaleTpCd(c.getString(c.getColumnIndex(CN_SALE_TP_CD)));
		sale.setSaleAmt(c.getLong(c.getColumnIndex(CN_SALE_AMT)));
		sale.setSplyAmt(c.getLong(c.getColumnIndex(CN_SPLY_AMT)));
		sale.setTipAmt(c.getLong(c.getColumnIndex(CN_TIP_AMT)));
		sale.setVatAmt(c.getLong(c.getColumnIndex(CN_VAT_AMT)));
		sale.setDcPdtAmt(c.getLong(c.getColumnIndex(CN_DC_PDT_AMT)));
		sale.setDcSaleAmt(c.getLong(c.getColumnIndex(CN_DC_SALE_AMT)));
		sale.setDcUid(c.getLong(c.getColumnIndex(CN_DC_UID)));
		sale.setSaleCstCnt(c.getInt(c.getColumnIndex(CN_SALE_CST_CNT)));
		sale.setWeatherCd(c.getString(c.getColumnIndex(CN_WTR_CD)));
		sale.setUsrUid(c.getLong(c.getColumnIndex(CN_USR_UID)));
		sale.setMemoCd(c.getString(c.getColumnIndex(CN_MEMO_CD)));
		sale.setCstMemo(c.getString(c.getColumnIndex(CN_CST_MEMO)));
		sale.setLnkSaleUid(c.getLong(c.getColumnIndex(CN_LNK_SALE_UID)));
		sale.setDftCstUid(c.getLong(c.getColumnIndex(CN_DFT_CST_UID)));
		sale.setDftCstAuthYn(DbUtils.getBoolean(c.getString(c.getColumnIndex(CN_DFT_CST_AUTH_YN))));
		sale.setSaleSts(c.getString(c.getColumnIndex(CN_SALE_STS)));
		sale.setRcptNum(c.getString(c.getColumnIndex(CN_RCPT_NUM)));
		sale.setDcTp(c.getString(c.getColumnIndex(CN_DC_TP)));
		sale.setDcVal(c.getLong(c.getColumnIndex(CN_DC_VAL)));
		sale.setRcvCnfrmUsrUid(c.getLong(c.getColumnIndex(CN_RCV_CNFRM_USR_UID)));
		sale.setRcvOdrNum(c.getInt(c.getColumnIndex(CN_RCV_ODR_NUM)));

		return sale;
	}

	/**
	 * Maps rows of the receipt join, adding parent and child uids, POS, table, part name and
	 * reservation uid. The parent and child uids are what makeSaleSts needs for its link rules.
	 */
	Sale createSaleJoinRcptInfo(Cursor c) {
		Sale sale = createSaleExceptJoinInfo(c);
		sale.setPosNm(c.getString(c.getColumnIndex(JNM_POS_NM)));
		sale.setChildSaleUid(c.getLong(c.getColumnIndex(JNM_CHILD_SALE_UID)));
		sale.setParentSaleUid(c.getLong(c.getColumnIndex(JNM_PARENT_SALE_UID)));
		sale.setTblNm(c.getString(c.getColumnIndex(JNM_TBL_NM)));
		sale.setPartNm(c.getString(c.getColumnIndex(JNM_PART_NM)));
		sale.setRsvUid(c.getLong(c.getColumnIndex(JNM_RSV_UID)));

		return sale;
	}

	/**
	 * Builds a receipt number from the latest open business day, the POS name and the sale count
	 * for that day plus one. The aggregate without GROUP BY yields one row. If the query yields no
	 * row, openYmd stays "" and seq stays 0.
	 */
	private String makeRcptNum(SQLiteDatabase db) {
		String openYmd = "";
		String posNm = "";
		int seq = 0;

		Cursor cursor = db.rawQuery("SELECT store_pos.pos_nm, "
				+ "store_daily_sts.store_open_ymd, "
				+ "COUNT(sale_uid)+1 AS seq"
				+ " FROM store_pos"
				+ " LEFT OUTER JOIN store_daily_sts ON ("
				+ "store_daily_sts.store_wrk_sts_cd = 'OPN' AND " 
				+ "store_daily_sts.store_open_ymd = (SELECT MAX(store_open_ymd) "
				+ "FROM store_daily_sts"
				+ " WHERE store_wrk_sts_cd = 'OPN'))"
				+ " LEFT OUTER JOIN " + TABLE_NAME 
				+ " ON (store_daily_sts.store_open_ymd = " + TABLE_NAME + "." + CN_STORE_OPEN_YMD + ")"
				, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					posNm = cursor.getString(cursor.getColumnIndex("pos_nm"));
					openYmd = cursor.getString(cursor.getColumnIndex("store_open_ymd"));
					seq = cursor.getInt(cursor.getColumnIndex("seq"));
				}
			} finally {
				cursor.close();
			}
		}
		
		// Left-pads the POS name to at least two characters: "3" becomes "03".
		while (posNm.length() < 2) {
			posNm = "0" + posNm;
		}
		
		// Keeps the last two POS characters and the last five digits of the zero-padded sequence.
		// For day D, POS "03" and seq 42 the result is D + "03" + "00042". A seq of 123456 keeps
		// only "23456".
		return openYmd + posNm.substring(posNm.length() - 2) + (String.format("%05d", seq).substring(String.format("%05d", seq).length() - 5));
	}
	
	/**
	 * Sets the receiving confirmation user and returns the row count, 0 when saleUid is absent.
	 */
	public int updateRcvCnfrmUsrUid(SQLiteDatabase db, long saleUid, long usrUid) {
		String strWhere = CN_SALE_UID + " = ?";
		String[] selectionArgs = new String[] { String.valueOf(saleUid) };
		clearContentValues();
		put(CN_RCV_CNFRM_USR_UID, usrUid);
		return update(db, strWhere, selectionArgs);
	}
	
	/**
	 * Closes a sale with status "1" and an end time equal to its start time. Negative uids are
	 * rejected; a uid of 0 passes the check.
	 */
	public int updateInvalidSaleTbl(SQLiteDatabase db, long sale_uid) {

		if(sale_uid < 0) {
			throw new IllegalArgumentException("saleUid is not negative value!!");
		}

		Sale sale = selectSaleBySaleUid(db, sale_uid);
		clearContentValues();
		put(SaleDao.CN_SALE_STS, "1");
		put(SaleDao.CN_SALE_TO_YMD, sale.getSaleFromYmd());
		put(SaleDao.CN_SALE_TO_HMS, sale.getSaleFromHms());

		return updateTable(db, sale_uid);
	}
	
	/**
	 * Join used by selectSale and the list readers. It adds the user name, memo text and POS name.
	 * It also adds the uid of a sale linking to this one, and the business day of the sale this
	 * one links to.
	 */
	private static String SELECT_QUERY = "SELECT sale.*, " 
			+ "USR_.usr_nm usr_nm, "
			+ "MEMO_.memo memo_txt, "
			+ "STORE_POS.pos_nm pos_nm, "
			+ "SALE2.sale_uid child_sale_uid, "
			+ "SALE3.store_open_ymd parent_sale_open_ymd FROM sale"
			+ " LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid)" 
			+ " LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd)"
			+ " LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid)"
			+ " LEFT OUTER JOIN sale SALE2 ON (sale.sale_uid = SALE2.lnk_sale_uid)"
			+ " LEFT OUTER JOIN sale SALE3 ON (sale.lnk_sale_uid = SALE3.sale_uid)";

	/**
	 * All callers share one instance, and each write method runs its clear, put and write steps on
	 * values staged on that instance.
	 */
	public static SaleDao getInstance() {
		return mSingleton;
	}

	/**
	 * Eager static initialization; SELECT_QUERY is declared earlier in the text, so it is already
	 * set when this instance is created.
	 */
	private static SaleDao mSingleton = createInstance();

	private static SaleDao createInstance() {
		return new SaleDao();
	}

	private SaleDao() {
	}
}
