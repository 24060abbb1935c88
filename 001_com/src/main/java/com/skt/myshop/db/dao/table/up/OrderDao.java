/*
 * Defines the odr table for the shared DAO base and copies a sale's order rows into a new sale.
 * insertCancelOdr and insertChangeStlmtOdr both read every row of the source sale through
 * createOrder and let arrangeOrderList fold set, option and history rows under their main row.
 * They then write each main row followed by its children, pointing each child at the value the
 * main insert returned. Each row is staged with clearContentValues and put before its insert, so a
 * put helper must run right before its insert. The class also deletes rows by sale, counts them,
 * and updates the kitchen-print flag.
 */
package com.skt.myshop.db.dao.table.up;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.db.dao.DaoConst;
import com.skt.myshop.db.dao.DaoUtils;
import com.skt.myshop.model.Order;

import java.util.ArrayList;
import java.util.Calendar;

/*
 *
 * 테이블에 insert 가능한 스키마에는 Column정보가 있습니다. 해당 클래스는 Column정보 / 현재 테이블이 생성되기 위한 정보를 가지고
 * 있습니다.
 * 
 */
public class OrderDao extends BaseUpTableDao {
	// ===========================================================
	// Fields
	// ===========================================================
	private static final String CN_POS_UID = "pos_uid";
	private static final String CN_STORE_OPEN_YMD = "store_open_ymd";
	private static final String CN_ODR_UID = "odr_uid";
	private static final String CN_SALE_UID = "sale_uid";
	private static final String CN_RSV_UID = "rsv_uid";
	private static final String CN_TBL_UID = "tbl_uid";
	private static final String CN_PDT_UID = "pdt_uid";
	private static final String CN_PDT_SET_UID = "pdt_set_uid";
	private static final String CN_PDT_CNT = "pdt_cnt";
	private static final String CN_PDT_AMT = "pdt_amt";
	private static final String CN_ADDTN_AMT = "addtn_amt";
	private static final String CN_DC_AMT = "dc_amt";
	private static final String CN_DC_UID = "dc_uid";
	private static final String CN_SPLY_AMT = "sply_amt";
	private static final String CN_TIP_AMT = "tip_amt";
	private static final String CN_VAT_AMT = "vat_amt";
	private static final String CN_USR_UID = "usr_uid";
	private static final String CN_SVC_YN = "svc_yn";
	private static final String CN_ODR_DTTM = "odr_dttm";
	private static final String CN_LNK_ODR_UID = "lnk_odr_uid";
	private static final String CN_MEMO_CD = "memo_cd";
	private static final String CN_CMT = "cmt";
	private static final String CN_OPTN_ODR_UID = "optn_odr_uid";
	private static final String CN_SET_ODR_UID = "set_odr_uid";
	private static final String CN_LNK_SVC_RSV = "lnk_svc_rsv";
	private static final String CN_PDT_WT = "pdt_wt";
	private static final String CN_PKG_YN = "pkg_yn";
	public static final String CN_DC_RT = "dc_rt";
	public static final String CN_KCHN_PRINT_YN = "kchn_print_yn";

	/** TABLE NAME & ALIAS **/
	public static final String TABLE_NAME = "odr";
	/**
	 * Content URI for this table, used by updatePrintYn to notify observers after rows change.
	 */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DaoConst.CONTENT_URI, TABLE_NAME);

	/** DB ALL COLUMNS **/
	private static final String[] ALL_COLUMNS = new String[] { CN_POS_UID, CN_STORE_OPEN_YMD, CN_ODR_UID, CN_SALE_UID,
			CN_RSV_UID, CN_TBL_UID, CN_PDT_UID, CN_PDT_SET_UID, CN_PDT_CNT, CN_PDT_AMT, CN_ADDTN_AMT, CN_DC_AMT,
			CN_DC_UID, CN_SPLY_AMT, CN_TIP_AMT, CN_VAT_AMT, CN_USR_UID, CN_SVC_YN, CN_ODR_DTTM, CN_LNK_ODR_UID,
			CN_MEMO_CD, CN_CMT, CN_OPTN_ODR_UID, CN_SET_ODR_UID, CN_LNK_SVC_RSV, CN_PDT_WT, CN_PKG_YN, CN_DC_RT, CN_KCHN_PRINT_YN };

	/***************************************************************
	 *
	 * BaseTableDao의 method overriding
	 *
	 ***************************************************************/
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
		return CN_ODR_UID;
	}

	@Override
	public int getTableType() {
		return 2;
	}

	@Override
	public BaseTableDao.ColumnNameType[] getDbCreateInfos() {
		// This is the create-time schema. Its defaults apply when an insert leaves a column out:
		// pkg_yn 'N', kchn_print_yn 'Y', tip_amt, vat_amt and dc_rt 0, and odr_dttm the local time
		// formatted by SQLite's STRFTIME as %Y%m%d%H%M%S.
		return new BaseTableDao.ColumnNameType[] { COLUMN_INFO_POS_UID, COLUMN_INFO_STORE_OPEN_YMD,

		new BaseTableDao.ColumnNameType(CN_ODR_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT"), new BaseTableDao.ColumnNameType(CN_SALE_UID, "INTEGER", "NOT NULL"),
				new BaseTableDao.ColumnNameType(CN_RSV_UID, "INTEGER", ""), new BaseTableDao.ColumnNameType(CN_TBL_UID, "INTEGER", "NOT NULL"),
				new BaseTableDao.ColumnNameType(CN_PDT_UID, "INTEGER", "NOT NULL"), new BaseTableDao.ColumnNameType(CN_PDT_SET_UID, "INTEGER", ""),
				new BaseTableDao.ColumnNameType(CN_PDT_CNT, "INTEGER", ""), new BaseTableDao.ColumnNameType(CN_PDT_AMT, "INTEGER", ""),
				new BaseTableDao.ColumnNameType(CN_ADDTN_AMT, "INTEGER", ""), new BaseTableDao.ColumnNameType(CN_DC_AMT, "INTEGER", ""),
				new BaseTableDao.ColumnNameType(CN_DC_UID, "INTEGER", ""), new BaseTableDao.ColumnNameType(CN_SPLY_AMT, "INTEGER", ""),
				new BaseTableDao.ColumnNameType(CN_TIP_AMT, "INTEGER", "DEFAULT 0"), new BaseTableDao.ColumnNameType(CN_VAT_AMT, "INTEGER", "DEFAULT 0"),
				new BaseTableDao.ColumnNameType(CN_USR_UID, "INTEGER", "NOT NULL"), new BaseTableDao.ColumnNameType(CN_SVC_YN, "TEXT", ""),
				new BaseTableDao.ColumnNameType(CN_ODR_DTTM, "TEXT", "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
				new BaseTableDao.ColumnNameType(CN_LNK_ODR_UID, "INTEGER", ""), new BaseTableDao.ColumnNameType(CN_MEMO_CD, "TEXT", ""),
				new BaseTableDao.ColumnNameType(CN_CMT, "TEXT", ""), new BaseTableDao.ColumnNameType(CN_OPTN_ODR_UID, "INTEGER", ""),
				new BaseTableDao.ColumnNameType(CN_SET_ODR_UID, "INTEGER", ""), new BaseTableDao.ColumnNameType(CN_LNK_SVC_RSV, "TEXT", ""),
				new BaseTableDao.ColumnNameType(CN_PDT_WT, "INTEGER", ""), new BaseTableDao.ColumnNameType(CN_PKG_YN, "TEXT", "DEFAULT 'N'"),
				new BaseTableDao.ColumnNameType(CN_DC_RT, "INTEGER", "DEFAULT 0"), new BaseTableDao.ColumnNameType(CN_KCHN_PRINT_YN, "TEXT", "DEFAULT 'Y'") };
	}

	/**
	 * 생성된 테이블 정보로부터 index를 생성한다.
	 */
	@Override
	public String[] getIndices() {
		// odr_ix01 leads with sale_uid, so the sale_uid = ? lookups in this class can use it.
		return new String[] {
				"CREATE UNIQUE INDEX odr_pk ON odr ( odr_uid ASC );",
				"CREATE INDEX odr_ix01 ON odr ( sale_uid ASC, tbl_uid ASC );",
				"CREATE INDEX odr_ix02 ON odr ( pdt_uid ASC );" };
	}

	/***************************************************************
	 *
	 * TABLE Dao method
	 *
	 ***************************************************************/

	/**
	 * 취소 오더내역 insert(수량은 음수로 저장)
	 * @param db
	 * @param orgSaleUid
	 * @param cnclSaleUid
	 * @param usrUid
	 */
	public void insertCancelOdr(SQLiteDatabase db, long orgSaleUid, long cnclSaleUid, long usrUid) {
		// Every odr row of the original sale, mains and children alike, is loaded before any
		// insert, so the rows written below never appear in this read.
		String strGetOrderQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_SALE_UID + " = ?";
		ArrayList<Order> orgOdrList = new ArrayList<Order>();

		Cursor orgOdr = db.rawQuery(strGetOrderQuery, new String[] { String.valueOf(orgSaleUid) });
		if ( orgOdr != null ) {
			try {
				while (orgOdr.moveToNext()) {
					Order order = createOrder(orgOdr);
					orgOdrList.add(order);
				}
			} finally {
				orgOdr.close();
			}
		}
		// 메인, 하위정보로 재구성 리스트  
		orgOdrList = arrangeOrderList(orgOdrList);

		// One calendar serves the whole copy, so every cancel row written by this call gets the
		// same odr_dttm.
		Calendar cal = TimeDate.getCurCalendar();
		for (Order order : orgOdrList) {
			// -1 in all three link columns marks a main row; arrangeOrderList treats only values
			// above 0 as links, so these rows read back as mains.
			putCancelOdr(db, order, cnclSaleUid, -1, -1, -1, usrUid, cal);
			// The value insert returns becomes the parent uid of this main row's set, option and
			// history copies, so the children can only be inserted after it.
			long newOdrUid = insert(db);

			// 세트
			for (Order setOdr : order.getOdrSetList() ) {
				putCancelOdr(db, setOdr, cnclSaleUid, -1, newOdrUid, -1, usrUid, cal);
				insert(db);
			}
			// 옵션
			for (Order optnOdr : order.getOdrOptnList()) {
				putCancelOdr(db, optnOdr, cnclSaleUid, -1, -1, newOdrUid, usrUid, cal);
				insert(db);
			}
			// 로우내역
			for (Order hisOdr : order.getOdrHisList()) {
				// History copies link through lnk_odr_uid, set copies through set_odr_uid and
				// option copies through optn_odr_uid, the same fields arrangeOrderList used to
				// group them.
				putCancelOdr(db, hisOdr, cnclSaleUid, newOdrUid, -1, -1, usrUid, cal);
				insert(db);
			}
		}
	}

	/**
	 * Stages one cancel row. pdt_cnt is negated (3 becomes -3) while amounts, discount, tax, tip
	 * and weight are copied unchanged, and rsv_uid and pdt_set_uid are set to -1. odr_uid,
	 * store_open_ymd, memo_cd, cmt, lnk_svc_rsv, dc_rt and kchn_print_yn are not put.
	 */
	private void putCancelOdr(SQLiteDatabase db, Order orgOdr, long saleUid, long lnkOdrUid, long setOdrUid, long optnOdrUid, long usrUid, Calendar cal) {
		// Clearing first drops the previous row's staged values, including columns this method
		// doesn't set.
		clearContentValues();
		put(CN_POS_UID, orgOdr.getPosUid());
		put(CN_SALE_UID, saleUid);
		put(CN_RSV_UID, -1);
		put(CN_TBL_UID, orgOdr.getTblUid());
		put(CN_PDT_UID, orgOdr.getPdtUid());
		put(CN_PDT_SET_UID, -1);
		put(CN_PDT_CNT, orgOdr.getPdtCnt() * -1L);
		put(CN_PDT_AMT, orgOdr.getPdtAmt());
		put(CN_ADDTN_AMT, orgOdr.getAddtnAmt());
		put(CN_DC_AMT, orgOdr.getDcAmt());
		put(CN_USR_UID, usrUid);
		put(CN_SVC_YN, DbUtils.getDbBoolStr(orgOdr.isSvcYn()));
		put(CN_ODR_DTTM, DbUtils.makeDbDataDttm(cal));
		put(CN_LNK_ODR_UID, lnkOdrUid);
		put(CN_DC_UID, orgOdr.getDcUid());
		put(CN_SPLY_AMT, orgOdr.getSplyAmt());
		put(CN_TIP_AMT, orgOdr.getTipAmt());
		put(CN_VAT_AMT, orgOdr.getVatAmt());
		put(CN_OPTN_ODR_UID, optnOdrUid);
		put(CN_SET_ODR_UID, setOdrUid);
		put(CN_PDT_WT, orgOdr.getPdtWt());
		put(CN_PKG_YN, DbUtils.getDbBoolStr(orgOdr.isPkgYn()));
	}

	/**
	 * 계산서발행 오더내역 insert
	 * @param db
	 * @param orgSaleUid
	 * @param changeStlmtSaleUid
	 * @param usrUid
	 */
	public void insertChangeStlmtOdr(SQLiteDatabase db, long orgSaleUid, long changeStlmtSaleUid, long usrUid) {
		// Same read, arrange and copy sequence as insertCancelOdr, but the rows go to
		// changeStlmtSaleUid and keep their positive counts through putChangeStlmtOdr.
		String strGetOrderQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_SALE_UID + " = ?";
		ArrayList<Order> orgOdrList = new ArrayList<Order>();

		Cursor orgOdr = db.rawQuery(strGetOrderQuery, new String[] { String.valueOf(orgSaleUid) });
		if ( orgOdr != null ) {
			try {
				while (orgOdr.moveToNext()) {
					Order order = createOrder(orgOdr);
					orgOdrList.add(order);
				}
			} finally {
				orgOdr.close();
			}
		}
		// 메인, 하위정보로 재구성 리스트  
		orgOdrList = arrangeOrderList(orgOdrList);

		Calendar cal = TimeDate.getCurCalendar();
		for (Order order : orgOdrList) {
			putChangeStlmtOdr(db, order, changeStlmtSaleUid, -1, -1, -1, usrUid, cal);
			long newOdrUid = insert(db);

			// 세트
			for (Order setOdr : order.getOdrSetList() ) {
				putChangeStlmtOdr(db, setOdr, changeStlmtSaleUid, -1, newOdrUid, -1, usrUid, cal);
				insert(db);
			}
			// 옵션
			for (Order optnOdr : order.getOdrOptnList()) {
				putChangeStlmtOdr(db, optnOdr, changeStlmtSaleUid, -1, -1, newOdrUid, usrUid, cal);
				insert(db);
			}
			// 로우내역
			for (Order hisOdr : order.getOdrHisList()) {
				putChangeStlmtOdr(db, hisOdr, changeStlmtSaleUid, newOdrUid, -1, -1, usrUid, cal);
				insert(db);
			}
		}
	}

	/**
	 * Differs from putCancelOdr only in copying pdt_cnt as it is instead of negating it.
	 */
	private void putChangeStlmtOdr(SQLiteDatabase db, Order orgOdr, long saleUid, long lnkOdrUid, long setOdrUid, long optnOdrUid, long usrUid, Calendar cal) {
		clearContentValues();
		put(CN_POS_UID, orgOdr.getPosUid());
		put(CN_SALE_UID, saleUid);
		put(CN_RSV_UID, -1);
		put(CN_TBL_UID, orgOdr.getTblUid());
		put(CN_PDT_UID, orgOdr.getPdtUid());
		put(CN_PDT_SET_UID, -1);
		put(CN_PDT_CNT, orgOdr.getPdtCnt());
		put(CN_PDT_AMT, orgOdr.getPdtAmt());
		put(CN_ADDTN_AMT, orgOdr.getAddtnAmt());
		put(CN_DC_AMT, orgOdr.getDcAmt());
		put(CN_USR_UID, usrUid);
		put(CN_SVC_YN, DbUtils.getDbBoolStr(orgOdr.isSvcYn()));
		put(CN_ODR_DTTM, DbUtils.makeDbDataDttm(cal));
		put(CN_LNK_ODR_UID, lnkOdrUid);
		put(CN_DC_UID, orgOdr.getDcUid());
		put(CN_SPLY_AMT, orgOdr.getSplyAmt());
		put(CN_TIP_AMT, orgOdr.getTipAmt());
		put(CN_VAT_AMT, orgOdr.getVatAmt());
		put(CN_OPTN_ODR_UID, optnOdrUid);
		put(CN_SET_ODR_UID, setOdrUid);
		put(CN_PDT_WT, orgOdr.getPdtWt());
		put(CN_PKG_YN, DbUtils.getDbBoolStr(orgOdr.isPkgYn()));
	}

	/**
	 * 오더내역 메인/세트/옵션/로우내역 정리해서 주문수량
	 * 
	 * @param input
	 *            <p>
	 * @return ArrayList<Order> 세트 혹은 하위 이력수정 건인 경우 Order 데이터 재구성
	 */
	private ArrayList<Order> arrangeOrderList(ArrayList<Order> input) {
		// Works in place: child rows are removed from input itself, and the same list object is
		// returned.
		ArrayList<Order> ret = input;
		if (ret != null) {
			// Walking backwards keeps remove(i) from shifting rows not yet visited, and inserting
			// each child at index 0 restores read order. For M(uid 1), H(lnk 1, uid 2), H(lnk 1,
			// uid 3), uid 3 is attached first, then uid 2 goes in front of it, giving [2, 3].
			for (int i = ret.size() - 1; i >= 0; i--) {
				Order bullet = ret.get(i);
				// 세트 혹은 하위 이력수정 건인 경우 재구성
				if (bullet.getSetOdrUid() > 0 || bullet.getLnkOdrUid() > 0 || bullet.getOptnOdrUid() > 0) {
					ret.remove(i);
					// A child whose parent uid is not among the remaining rows is removed and
					// attached nowhere, so it is not copied.
					for (int j = 0; j < ret.size(); j++) {
						// 이력
						if (bullet.getLnkOdrUid() == ret.get(j).getOdrUid() && bullet.getLnkOdrUid() > 0) {
							ret.get(j).addOdrHis(0, bullet);
						}
						// 세트
						if (bullet.getSetOdrUid() == ret.get(j).getOdrUid() && bullet.getSetOdrUid() > 0) {
							ret.get(j).addOdrSet(0, bullet);
						}
						// 옵션
						if (bullet.getOptnOdrUid() == ret.get(j).getOdrUid() && bullet.getOptnOdrUid() > 0) {
							ret.get(j).addOdrOptn(0, bullet);
						}
					}
				}
			}

			// 이력 포함 수량이 0인 메인 오더 제거
			for (int count = ret.size() -1; count > -1; count--) {
				Order order = ret.get(count);
				// 해당 메인 오더 수량 계산
				if (order.getPdtCntIncludeHis() == 0) {
					ret.remove(count);
				}
			}
		}
		return ret;
	}

	/**
	 * 오더 삭제
	 * 
	 * @param db
	 * @param lSaleUid
	 * @return
	 */
	public int deleteOrderBySaleUid(SQLiteDatabase db, long lSaleUid) {
		// Removes every odr row of the sale regardless of its link columns and returns what delete
		// reports.
		String whereClause = CN_SALE_UID + " = ?";

		return delete(db, whereClause, new String[] { String.valueOf(lSaleUid) });
	}

	/**
	 * Fills an Order from the cursor's current row by column name. The cursor must include every
	 * column read here, as a SELECT * on odr does, since getColumnIndex gives -1 for a missing
	 * column. rsv_uid, pdt_set_uid, memo_cd, cmt, lnk_svc_rsv, dc_rt and kchn_print_yn are not
	 * read.
	 */
	public Order createOrder(Cursor c) {
		Order order = Order.createEmptyOrder();
		order.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
		order.setStoreOpenYmd(c.getString(c.getColumnIndex(CN_STORE_OPEN_YMD)));
		order.setOdrUid(c.getLong(c.getColumnIndex(CN_ODR_UID)));
		order.setSaleUid(c.getLong(c.getColumnIndex(CN_SALE_UID)));
		order.setTblUid(c.getLong(c.getColumnIndex(CN_TBL_UID)));
		order.setPdtUid(c.getLong(c.getColumnIndex(CN_PDT_UID)));
		order.setPdtCnt(c.getInt(c.getColumnIndex(CN_PDT_CNT)));
		order.setPdtAmt(c.getLong(c.getColumnIndex(CN_PDT_AMT)));
		order.setAddtnAmt(c.getLong(c.getColumnIndex(CN_ADDTN_AMT)));
		order.setDcAmt(c.getLong(c.getColumnIndex(CN_DC_AMT)));
		order.setDcUid(c.getLong(c.getColumnIndex(CN_DC_UID)));
		order.setSplyAmt(c.getLong(c.getColumnIndex(CN_SPLY_AMT)));
		order.setTipAmt(c.getLong(c.getColumnIndex(CN_TIP_AMT)));
		order.setVatAmt(c.getLong(c.getColumnIndex(CN_VAT_AMT)));
		order.setUsrUid(c.getLong(c.getColumnIndex(CN_USR_UID)));
		// svc_yn and pkg_yn are stored as text and turned into booleans through
		// DbUtils.getBoolean.
		order.setSvcYn(DbUtils.getBoolean(c.getString(c.getColumnIndex(CN_SVC_YN))));
		order.setOdrDttm(c.getString(c.getColumnIndex(CN_ODR_DTTM)));
		order.setLnkOdrUid(c.getLong(c.getColumnIndex(CN_LNK_ODR_UID)));
		order.setOptnOdrUid(c.getLong(c.getColumnIndex(CN_OPTN_ODR_UID)));
		order.setSetOdrUid(c.getLong(c.getColumnIndex(CN_SET_ODR_UID)));
		order.setPdtWt(c.getLong(c.getColumnIndex(CN_PDT_WT)));
		order.setPkgYn(DbUtils.getBoolean(c.getString(c.getColumnIndex(CN_PKG_YN))));

		return order;
	}

	/**
	 * 주방출력여부 수정
	 * @param context	context
	 * @param db		db
	 * @param saleUid	saleUid
	 * @param success	출력여부
	 * @return
	 */
	public int updatePrintYn(Context context, SQLiteDatabase db, long saleUid, boolean success) {
		// First counts the sale's rows whose kchn_print_yn still holds the opposite of success.
		// For example, success true looks for rows holding getDbBoolStr(false).
		String strGetOrderQuery = "SELECT COUNT(*) FROM " + TABLE_NAME 
				+ " WHERE " + CN_SALE_UID + " = ?"
				+ " AND " + CN_KCHN_PRINT_YN + " = ?";

		int ret = 0;
		int cnt = 0;
		Cursor orgOdr = db.rawQuery(strGetOrderQuery, new String[] { String.valueOf(saleUid), DbUtils.getDbBoolStr(!success) });
		if ( orgOdr != null ) {
			try {
				while (orgOdr.moveToNext()) {
					cnt = orgOdr.getInt(0);
				}
			} finally {
				orgOdr.close();
			}
		}
		// With no such row, nothing is written and 0 is returned. Otherwise every row of the sale,
		// not only the counted ones, gets the new flag.
		if ( cnt != 0 ) {
			String strWhere = CN_SALE_UID + " = ?";
			String[] selectionArgs = { String.valueOf(saleUid) };

			clearContentValues();
			put(CN_KCHN_PRINT_YN, success);
			ret = update(db, strWhere, selectionArgs);
			// Observers of CONTENT_URI are notified only when at least one row changed.
			if (ret > 0) {
				DaoUtils.notifyChange(db, context, CONTENT_URI);
			}
		}
		return ret;
	}
	/**
	 * Retrieve odr count of sale uid
	 * @param db
	 * @param saleUid
	 * @return
	 */
	public int selectCountPrintIsN(SQLiteDatabase db, long saleUid) {
		// Counts every odr row of the sale, with no condition on kchn_print_yn. saleUid is a long,
		// so concatenating it yields a plain number literal. The result is 0 if the cursor is
		// null.
		String sql = "SELECT count(*) ";
		sql += " FROM odr ";
		sql += " WHERE sale_uid = " + saleUid;

		int nCnt = 0;
		Cursor c = select(db, sql,null);
		if ( c != null ) {
			try {
				while (c.moveToNext()) {
					nCnt = c.getInt(0);
				}
			} finally {
				c.close();
			}
		}
		return nCnt;
	}
	// ===========================================================
	// - singleton method
	// ===========================================================
	/**
	 * Singleton instance of this class.
	 */
	private static OrderDao mSingleton = createInstance();

	/**
	 * return OrderDao Singleton
	 */
	public static OrderDao getInstance() {
		// Built eagerly at class initialisation; the private constructor makes getInstance the
		// only way to reach it.
		return mSingleton;
	}

	private static OrderDao createInstance() {
		return new OrderDao();
	}

	private OrderDao() {
	}

}
