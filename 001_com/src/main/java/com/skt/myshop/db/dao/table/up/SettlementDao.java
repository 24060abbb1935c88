/*
 * Stores and reads payment settlement rows in the SQLite table stlmt, and writes failure records
 * to stlmt_err. Write methods call clearContentValues, stage columns with put, then call the
 * base-class insert or updateTable; many of them then read the row back so callers get the stored
 * values. Rows form chains through lnk_stlmt_uid: a cancel, a save or a copy points at the
 * stlmt_uid of the row it belongs to. The readers rebuild those chains into parent objects that
 * hold their linked rows. Status column stlmt_sts_tp is set to "0" on creation, to "9", "E" or "V"
 * by the update methods, and most readers keep only '9' rows.
 */
package com.skt.myshop.db.dao.table.up;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.request.InDStlmt;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonsys.util.StringEncoder;
import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.db.dao.DaoUtils;
import com.skt.myshop.db.upsync.UpSyncLog;
import com.skt.myshop.db.upsync.UpSyncLogService;
import com.skt.myshop.model.RcptSettlement;
import com.skt.myshop.model.Sale;
import com.skt.myshop.model.Settlement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One instance, created eagerly and returned by getInstance, serves every caller; the private
 * constructor prevents others from being made.
 */
public class SettlementDao extends BaseUpTableDao {
	/**
	 * table name and column names
	 */
	public static final String TABLE_NAME = "stlmt";
	/**
	 * Each column here has to appear in ALL_COLUMNS, in getDbCreateInfos and in both cursor
	 * mappers at the end of the class, or reads and writes of that column fall out of step.
	 */
	private static final String CN_POS_UID = "pos_uid";
	private static final String CN_STORE_OPEN_YMD = "store_open_ymd";
	private static final String CN_STLMT_UID = "stlmt_uid";
	private static final String CN_SALE_UID = "sale_uid";
	private static final String CN_STLMT_YMD = "stlmt_ymd";
	private static final String CN_STLMT_HMS = "stlmt_hms";
	private static final String CN_STLMT_AMT = "stlmt_amt";
	private static final String CN_SPLY_AMT = "sply_amt";
	private static final String CN_TIP_AMT = "tip_amt";
	private static final String CN_VAT_AMT = "vat_amt";
	private static final String CN_STLMT_MTD_CD = "stlmt_mtd_cd";
	private static final String CN_ENC_STLMT_MTD_ID = "enc_stlmt_mtd_id";
	private static final String CN_LNK_STLMT_UID = "lnk_stlmt_uid";
	private static final String CN_CST_UID = "cst_uid";
	private static final String CN_STLMT_RSLT_CD = "stlmt_rslt_cd";
	private static final String CN_STLMT_APRV_NUM = "stlmt_aprv_num";
	private static final String CN_STLMT_APRV_YMD = "stlmt_aprv_ymd";
	private static final String CN_STLMT_APRV_HMS = "stlmt_aprv_hms";
	private static final String CN_STLMT_RTN_MSG = "stlmt_rtn_msg";
	private static final String CN_MEMO_CD = "memo_cd";
	private static final String CN_INSTLMT_NUM = "instlmt_num";
	private static final String CN_CD_CORP = "cd_corp";
	private static final String CN_ACQ_CORP = "acq_corp";
	private static final String CN_MBR_STORE_NUM = "mbr_store_num";
	private static final String CN_SLIP_NUM = "slip_num";
	private static final String CN_CAT_USE_YN = "cat_use_yn";
	private static final String CN_STLMT_STS_TP = "stlmt_sts_tp";
	private static final String CN_DC_UID = "dc_uid";
	private static final String CN_LNK_SVC_RSV= "lnk_svc_rsv";
	private static final String CN_CD_CORP_CD= "cd_corp_cd";
	private static final String CN_ACQ_CORP_CD= "acq_corp_cd";
	private static final String CN_USR_UID= "usr_uid";
	private static final String CN_CST_MB= "cst_mb";
	private static final String CN_CRDT_HIS_UID= "crdt_his_uid";

	/**
	 * 정산에러 테이블 칼럼
	 */
	public static final String ERR_TABLE_NAME = "stlmt_err";
	/**
	 * These three names are not stlmt_err columns: they are result aliases that SELECT_QUERY's
	 * joins produce (store_pos.pos_nm, usr.usr_nm and memo.memo), and createSettlement reads them.
	 */
	public static final String JNM_POS_NM = "pos_nm";
	public static final String JNM_USR_NM = "usr_nm";
	public static final String JNM_MEMO_TXT = "memo_txt";
	/**
	 * The ERR_CN_ names are used only by insertStlmtErr. The stlmt_err row also reuses the stlmt
	 * names pos_uid, stlmt_uid, stlmt_ymd and stlmt_hms. Its error message column is
	 * stlmt_rslt_err_msg, although the constant is named ERR_MSG.
	 */
	public static final String ERR_CN_STLMT_ERR_UID = "stlmt_err_uid";
	public static final String ERR_CN_STLMT_INPT_MTD_TP = "stlmt_inpt_mtd_tp";
	public static final String ERR_CN_STLMT_REQ_SEQ = "stlmt_req_seq";
	public static final String ERR_CN_VAN_ANS_SEQ = "van_ans_seq";
	public static final String ERR_CN_STLMT_RSLT_NTC_YN = "stlmt_rslt_ntc_yn";
	public static final String ERR_CN_STLMT_RSLT_TP = "stlmt_rslt_tp";
	public static final String ERR_CN_STLMT_RSLT_CD = "stlmt_rslt_cd";
	public static final String ERR_CN_STLMT_ANS_CD = "stlmt_ans_cd";
	public static final String ERR_CN_STLMT_RSLT_XCPTN_CD = "stlmt_rslt_xcptn_cd";
	public static final String ERR_CN_STLMT_ERR_MSG = "stlmt_rslt_err_msg";
	/**
	 * 조인 조회 시 사용하는 COLUMNS
	 */
	public static final String JNM_STLMT_MTD_NM = "stlmt_mtd_nm";
	/**
	 * Aliases from SELECT_QUERY's three self-joins on stlmt: the stlmt_uid of a linked OCB_SAVE
	 * row, of a linked PNT_SAVE row, and of a linked cancel or return row.
	 */
	public static final String JNM_STLMT_MTD_CMT = "stlmt_mtd_cmt";
	public static final String JNM_STLMT_OCB_SAVE_LNKED_UID = "stlmt_ocb_lnked_uid";
	public static final String JNM_STLMT_PNT_SAVE_LNKED_UID = "stlmt_pnt_lnked_uid";
	public static final String JNM_CST_NM = "cst_nm";
	public static final String JNM_STLMT_LNKED_CANCEL_UID = "stlmt_lnked_cancel_uid";
	
	/**
	 * CREATE_COLUMN_INFO, SELECT_QUERY
	 */
	private static final String[] ALL_COLUMNS = new String[] {
		CN_POS_UID, CN_STORE_OPEN_YMD,CN_STLMT_UID, CN_SALE_UID, CN_STLMT_YMD, CN_STLMT_HMS, CN_STLMT_AMT, CN_SPLY_AMT, CN_TIP_AMT, CN_VAT_AMT, CN_STLMT_MTD_CD, CN_ENC_STLMT_MTD_ID,
		CN_LNK_STLMT_UID, CN_CST_UID, CN_STLMT_RSLT_CD, CN_STLMT_APRV_NUM, CN_STLMT_APRV_YMD, CN_STLMT_APRV_HMS, 
		CN_STLMT_RTN_MSG, CN_MEMO_CD, CN_INSTLMT_NUM, CN_CD_CORP, CN_ACQ_CORP, CN_MBR_STORE_NUM, CN_SLIP_NUM, CN_CAT_USE_YN,
		CN_STLMT_STS_TP, CN_DC_UID, CN_LNK_SVC_RSV, CN_CD_CORP_CD, CN_ACQ_CORP_CD, CN_USR_UID, CN_CST_MB, CN_CRDT_HIS_UID
	};
	
	 /**
	  * Returns every stlmt column plus display data from LEFT OUTER JOINs, so a row with no match
	  * in a joined table still comes back with NULL in those fields. It joins the memo text (memo
	  * type 5), the STLMT_MTD code name and comment, the POS name, and the seller's name through
	  * sale.usr_uid. It also self-joins stlmt three times to find child rows whose lnk_stlmt_uid
	  * equals this row's uid and whose status is NULL or '9'. Those children are OCB_SAVE,
	  * PNT_SAVE, and codes ending in CNCL or RTN that contain no SAVE. LIKE without wildcards
	  * works as a case-insensitive equality in SQLite. Each matching child yields its own result
	  * row.
	  */
	 private static String SELECT_QUERY = "SELECT stlmt.*, MEMO_.memo memo_txt, CMN_CD_VAL.cd_val_nm stlmt_mtd_nm, CMN_CD_VAL.cd_val_cmt stlmt_mtd_cmt, " +
			 "STLMT_OCB.stlmt_uid stlmt_ocb_lnked_uid, STLMT_PNT.stlmt_uid stlmt_pnt_lnked_uid, STLMT_CNCL.stlmt_uid stlmt_lnked_cancel_uid, " +
			 "STORE_POS.pos_nm pos_nm, USR_.usr_nm usr_nm FROM stlmt" +
			 " LEFT OUTER JOIN memo MEMO_ ON (stlmt.memo_cd = MEMO_.memo_cd AND MEMO_.memo_tp_uid = 5)" +
			 " LEFT OUTER JOIN cmn_cd_val CMN_CD_VAL ON (CMN_CD_VAL.cd_id = 'STLMT_MTD' AND stlmt.stlmt_mtd_cd = CMN_CD_VAL.cd_val_id)" +
			 " LEFT OUTER JOIN stlmt STLMT_OCB ON (stlmt.stlmt_uid = STLMT_OCB.lnk_stlmt_uid AND (STLMT_OCB.stlmt_mtd_cd LIKE 'OCB_SAVE') AND (STLMT_OCB.stlmt_sts_tp IS NULL OR STLMT_OCB.stlmt_sts_tp = '9'))" +
			 " LEFT OUTER JOIN stlmt STLMT_PNT ON (stlmt.stlmt_uid = STLMT_PNT.lnk_stlmt_uid AND (STLMT_PNT.stlmt_mtd_cd LIKE 'PNT_SAVE') AND (STLMT_PNT.stlmt_sts_tp IS NULL OR STLMT_PNT.stlmt_sts_tp = '9'))" +
			 " LEFT OUTER JOIN stlmt STLMT_CNCL ON (stlmt.stlmt_uid = STLMT_CNCL.lnk_stlmt_uid AND (STLMT_CNCL.stlmt_mtd_cd LIKE '%CNCL' OR STLMT_CNCL.stlmt_mtd_cd LIKE '%RTN') AND (STLMT_CNCL.stlmt_mtd_cd NOT LIKE '%SAVE%') AND (STLMT_CNCL.stlmt_sts_tp IS NULL OR STLMT_CNCL.stlmt_sts_tp = '9'))" +
			 " LEFT OUTER JOIN store_pos STORE_POS ON (stlmt.pos_uid = STORE_POS.pos_uid)" +
			 " LEFT OUTER JOIN sale SALE_ ON (stlmt.sale_uid = SALE_.sale_uid)" +
			 " LEFT OUTER JOIN usr USR_ ON (SALE_.usr_uid = USR_.usr_uid)";

	/**
	 * create settlement table DDL make
	 * 
	 * @return
	 */
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// pos_uid and store_open_ymd use column definitions shared from the base class. stlmt_uid
		// is an AUTOINCREMENT key, so later rows always get larger uids, and the ascending-uid
		// readers below rely on that order. sale_uid, stlmt_ymd, stlmt_hms, stlmt_amt and
		// stlmt_mtd_cd are NOT NULL, so every insert path in this class stages them. The three
		// split amounts default to 0 when not staged.
		return new ColumnNameType[] {
			COLUMN_INFO_POS_UID, 
			COLUMN_INFO_STORE_OPEN_YMD,
			new ColumnNameType(CN_STLMT_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
			new ColumnNameType(CN_SALE_UID, "INTEGER", "NOT NULL"),
			new ColumnNameType(CN_STLMT_YMD, "TEXT", "NOT NULL"),
			new ColumnNameType(CN_STLMT_HMS, "TEXT", "NOT NULL"),
			new ColumnNameType(CN_STLMT_AMT, "INTEGER", "NOT NULL"),
			new ColumnNameType(CN_SPLY_AMT, "INTEGER", "DEFAULT 0"),
			new ColumnNameType(CN_TIP_AMT, "INTEGER", "DEFAULT 0"),
			new ColumnNameType(CN_VAT_AMT, "INTEGER", "DEFAULT 0"),
			new ColumnNameType(CN_STLMT_MTD_CD, "TEXT", "NOT NULL"),
			new ColumnNameType(CN_ENC_STLMT_MTD_ID, "TEXT", ""),
			new ColumnNameType(CN_LNK_STLMT_UID, "INTEGER", ""),
			new ColumnNameType(CN_CST_UID, "INTEGER", ""),
			new ColumnNameType(CN_STLMT_RSLT_CD, "TEXT", ""),
			new ColumnNameType(CN_STLMT_APRV_NUM, "TEXT", ""),
			new ColumnNameType(CN_STLMT_APRV_YMD, "TEXT", ""),
			new ColumnNameType(CN_STLMT_APRV_HMS, "TEXT", ""),
			new ColumnNameType(CN_STLMT_RTN_MSG, "TEXT", ""),
			new ColumnNameType(CN_MEMO_CD, "TEXT", ""),
			new ColumnNameType(CN_INSTLMT_NUM, "INTEGER", ""),
			new ColumnNameType(CN_CD_CORP, "TEXT", ""),
			new ColumnNameType(CN_ACQ_CORP, "TEXT", ""),
			new ColumnNameType(CN_MBR_STORE_NUM, "TEXT", ""),
			new ColumnNameType(CN_SLIP_NUM, "TEXT", ""),
			new ColumnNameType(CN_CAT_USE_YN, "TEXT", ""),
			new ColumnNameType(CN_STLMT_STS_TP, "TEXT", ""),
			new ColumnNameType(CN_DC_UID, "INTEGER", ""),
			new ColumnNameType(CN_LNK_SVC_RSV, "TEXT", ""),
			new ColumnNameType(CN_CD_CORP_CD, "TEXT", ""),
			new ColumnNameType(CN_ACQ_CORP_CD, "TEXT", ""),
			new ColumnNameType(CN_USR_UID, "INTEGER", ""),
			new ColumnNameType(CN_CST_MB, "TEXT", ""),
			new ColumnNameType(CN_CRDT_HIS_UID, "INTEGER", "")
		};
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String[] getColumnNames() {
		return ALL_COLUMNS;
	}

	@Override
	public String[] getIndices() {
		// stlmt_ix02 serves the many lookups by sale_uid = ? below. stlmt_ix01 covers queries that
		// filter on store_open_ymd first and then sale_uid.
		return new String[] {
				"CREATE UNIQUE INDEX stlmt_pk ON stlmt ( stlmt_uid ASC );",
				"CREATE INDEX stlmt_ix01 ON stlmt ( store_open_ymd ASC, sale_uid ASC );",
				"CREATE INDEX stlmt_ix02 ON stlmt ( sale_uid ASC );"
		};
	}

	@Override
	public String getUniqueIdColumnName() {
		// The updateTable(db, uid) calls in this class pass a stlmt_uid value, which matches the
		// key column reported here.
		return CN_STLMT_UID;
	}

	@Override
	public int getTableType() {
		return 2;
	}

	/**
	 * Creates a row that copies a Sale's totals: stlmt_amt takes getRealSaleAmt, and the supply,
	 * VAT and tip amounts come straight from the sale. cst_uid is staged as -1, the value this
	 * class uses when no customer applies. Date and time are split from cal into the YMD and HMS
	 * text columns. No status is staged here. The row is read back with SELECT_QUERY, so the
	 * result carries the join fields.
	 */
	public Settlement insertNewSettlement(SQLiteDatabase db, Calendar cal, Sale sale, String strStlmtMtdCd) {
		// create contentValues
		clearContentValues();
		put(CN_STLMT_YMD, makeDbDataYMD(cal));
		put(CN_STLMT_HMS, makeDbDataHMS(cal));
		put(CN_SALE_UID, sale.getSaleUid());
		put(CN_STLMT_AMT, sale.getRealSaleAmt());
		put(CN_SPLY_AMT, sale.getSplyAmt());
		put(CN_VAT_AMT, sale.getVatAmt());
		put(CN_TIP_AMT, sale.getTipAmt());
		put(CN_STLMT_MTD_CD, strStlmtMtdCd);
		put(CN_CST_UID, -1);

		long uid = insert(db);
		// A non-positive uid from insert is taken to mean that no row was created. AUTOINCREMENT
		// keys start at 1, so a real row never has a uid of 0 or less.
		if (uid <= 0) {
			throw new DbException("settlement table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
		}
		return selectSettlement(db, uid);
	}
	
	/**
	 * Records a discount for a sale as a positive amount: a getDcPdtAmt of -1500 is stored as
	 * 1500. The split amounts are zeroed, and lnk_stlmt_uid, cst_uid and dc_uid are set to -1. The
	 * status is staged as the integer 9; the TEXT column stores it as '9', so the '9' filters used
	 * elsewhere match it.
	 */
	public Settlement insertDcSettlement(SQLiteDatabase db, String strYmd, String strHms, Sale sale, String strStlmtMtdCd) {
		// create contentValues
		clearContentValues();
		put(CN_STLMT_YMD, strYmd);
		put(CN_STLMT_HMS, strHms);
		put(CN_SALE_UID, sale.getSaleUid());
		put(CN_STLMT_AMT, Math.abs(sale.getDcPdtAmt()));
		put(CN_SPLY_AMT, 0);
		put(CN_VAT_AMT, 0);
		put(CN_TIP_AMT, 0);
		put(CN_STLMT_MTD_CD, strStlmtMtdCd);
		put(CN_LNK_STLMT_UID, -1);
		put(CN_CST_UID, -1);
		put(CN_STLMT_STS_TP, 9);
		put(CN_DC_UID, -1);

		long uid = insert(db);
		if (uid <= 0) {
			throw new DbException("settlement table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
		}
		return selectSettlement(db, uid);
	}
	
	/**
	 * General payment insert with a caller-chosen method code and amounts. It stages status "0"
	 * and the acting user, then reads the row back with joins. cstMb must be non-null whenever
	 * DbCode.isNeedCstMb accepts the code, because its length is read. An instlmtNum of -1 or less
	 * leaves instlmt_num NULL.
	 */
	public Settlement insertSettlement (SQLiteDatabase db, Calendar cal, long saleUid, long lnkStlmtUid, long cstUid, long stlmtAmt, long splyAmt, long tipAmt, long vatAmt, String stlmtMtdCd, String cstMb, int instlmtNum, boolean catYn, long usrUid) {
		// create contentValues
		clearContentValues();
		put(CN_STLMT_YMD, makeDbDataYMD(cal));
		put(CN_STLMT_HMS, makeDbDataHMS(cal));
		put(CN_SALE_UID, saleUid);
		put(CN_STLMT_AMT, stlmtAmt);
		put(CN_SPLY_AMT, splyAmt);
		put(CN_TIP_AMT, tipAmt);
		put(CN_VAT_AMT, vatAmt);
		put(CN_STLMT_MTD_CD, stlmtMtdCd);
		put(CN_LNK_STLMT_UID, -1);
		
		// 쿠폰
		if ("CPN_USE".equals(stlmtMtdCd)) {
			put(CN_DC_UID, 0);
		}
		else if ("FREE_PDT".equals(stlmtMtdCd)) {
			put(CN_DC_UID, 0);
		}
		else if ("1PLUS1".equals(stlmtMtdCd)) {
			put(CN_DC_UID, 0);
		}
		
		// The lnk_stlmt_uid staged here comes after the -1 above, and this caller-supplied value
		// is the one meant for the row.
		put(CN_LNK_STLMT_UID, lnkStlmtUid);

		if (DbCode.isNeedCstUid(stlmtMtdCd)) {
			put(CN_CST_UID, cstUid);
		}
		else {
			put(CN_CST_UID, -1);
		}
		
		if (DbCode.isNeedCstMb(stlmtMtdCd)) {
			// Only the last four characters are stored: "01012345678" becomes "5678", and a value
			// of four characters or fewer is kept whole.
			put(CN_CST_MB, cstMb.length() > 4 ? cstMb.substring(cstMb.length()-4, cstMb.length()) : cstMb);
		}
		
		if (instlmtNum > -1) {
			put(CN_INSTLMT_NUM, instlmtNum);
		}
		
		put(CN_CAT_USE_YN, DbUtils.getDbBoolStr(catYn));
		put(CN_STLMT_STS_TP, "0");
		put(CN_USR_UID, usrUid);
		long uid = insert(db);
		if (uid <= 0) {
			throw new DbException("settlement table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
		}
		
		return selectSettlement(db, uid);
	}

	/**
	 * Builds the reversing row for an existing Settlement. Each amount is negated, so 10000
	 * becomes -10000. The method code is mapped by DbCode.reverseStlmtMtdCd, and lnk_stlmt_uid
	 * points at the original's uid so the joins and chain readers pair the two rows. The "-1"
	 * string for cst_uid is converted to the integer -1 by the INTEGER column.
	 */
	public Settlement insertCancelSettlement(SQLiteDatabase db, Calendar cal, Settlement settlement) {
		// create contentValues
		clearContentValues();
		put(CN_STLMT_YMD, makeDbDataYMD(cal));
		put(CN_STLMT_HMS, makeDbDataHMS(cal));
		put(CN_SALE_UID, settlement.getSaleUid());
		put(CN_STLMT_AMT, settlement.getStlmtAmt() * -1);
		put(CN_SPLY_AMT, settlement.getSplyAmt() * -1);
		put(CN_VAT_AMT, settlement.getVatAmt() * -1);
		put(CN_TIP_AMT, settlement.getTipAmt() * -1);
		put(CN_STLMT_MTD_CD, DbCode.reverseStlmtMtdCd(settlement.getStlmtMtdCd()));
		put(CN_LNK_STLMT_UID, settlement.getStlmtUid());
		put(CN_CST_UID, "-1");

		long uid = insert(db);
		if (uid <= 0) {
			throw new DbException("settlement table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
		}
		
		return selectSettlement(db, uid);
	}
	
	/**
	 * Writes the approval number, date, time, status and user to the row with uid lStlmtUid. An
	 * update that touches no row, for example when the uid is absent, raises DbException.
	 */
	public void updateSettlement(SQLiteDatabase db, long lStlmtUid, String aprvNum, String aprvYmd, String aprvHms, String stsTp, long usrUid) {
		// create contentValues
		clearContentValues();
		put(CN_STLMT_APRV_NUM, aprvNum);
		put(CN_STLMT_APRV_YMD, aprvYmd);
		put(CN_STLMT_APRV_HMS, aprvHms);
		put(CN_STLMT_STS_TP, stsTp);		// '0': 시작, 'E': 에러, 'V': VAN에러, '9': 완료
		put(CN_USR_UID, usrUid);
		int rowId = updateTable(db, lStlmtUid);
		if (rowId <= 0) {
			throw new DbException(TABLE_NAME + " table update fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
		}
	}
	
	/**
	 * get Settlement
	 * 
	 * @param db
	 * @param lStmtUid
	 * @return Settlement
	 */
	public Settlement selectSettlement(SQLiteDatabase db, long lStmtUid) {
		Settlement settlement = null;
		// Unlike the other single-row readers, this one uses SELECT_QUERY, so the join fields are
		// filled, and it has no status filter. It returns null when no row has this uid. The
		// cursor is closed in finally even if mapping throws.
		Cursor c = select(db, SELECT_QUERY + " WHERE " + TABLE_NAME + "." + CN_STLMT_UID + " = ? ", new String[] { String.valueOf(lStmtUid) });
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					settlement = createSettlement(c);
				}
			} finally {
				c.close();
			}
		}
		
		return settlement;
	}

	public Settlement selectStlmtByStlmtUid(SQLiteDatabase db, long stmtUid) {
		// Plain SELECT * with no joins and no status filter, so it maps with
		// createSettlementExceptJoinInfo. It returns null when the uid is absent.
		String strGetStlmtQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_STLMT_UID + " = ?";
		Settlement retStlmt = null;
		Cursor cursor = db.rawQuery(strGetStlmtQuery, new String[]{ String.valueOf(stmtUid) });
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					retStlmt = createSettlementExceptJoinInfo(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		
		return retStlmt;
	}
	
	public ArrayList<Settlement> selectStlmtListBySaleUid(SQLiteDatabase db, long saleUid) {
		// Completed ('9') rows of one sale without join data. The list is empty, never null, when
		// none match, and its order is whatever SQLite returns, since no ORDER BY is given.
		String strGetStlmtQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_SALE_UID + " = ? AND " + CN_STLMT_STS_TP + " = '9'";
		ArrayList<Settlement> retStlmt = new ArrayList<Settlement>();
		Cursor cursor = db.rawQuery(strGetStlmtQuery, new String[]{ String.valueOf(saleUid) });
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					retStlmt.add(createSettlementExceptJoinInfo(cursor));
				}
			} finally {
				cursor.close();
			}
		}
		
		return retStlmt;
	}

	public ArrayList<RcptSettlement> selectRcptStlmtListBySaleUid(SQLiteDatabase db, long saleUid) {
		// First pass: the completed rows of the sale, read into RcptSettlement.
		String strGetStlmtQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_SALE_UID + " = ? AND " + CN_STLMT_STS_TP + " = '9'";
		ArrayList<RcptSettlement> retStlmt = new ArrayList<RcptSettlement>();
		Cursor cursor = db.rawQuery(strGetStlmtQuery, new String[]{ String.valueOf(saleUid) });
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					retStlmt.add(createRcptSettlement(cursor));
				}
			} finally {
				cursor.close();
			}
		}
		
		// 연계가 되어있는 경우 연계정산 결과를 수집한다.
		ArrayList<Long> stlmtUid = new ArrayList<Long>();
		Iterator iterator = retStlmt.iterator();
		while (iterator.hasNext()) {
			RcptSettlement stlmt = (RcptSettlement)iterator.next();
			if (DbCode.isRealStlmt(stlmt.getStlmtMtdCd())) {
				stlmtUid.add(stlmt.getStlmtUid());
			}
		}
		 
		String [] stlmtUidList = new String [stlmtUid.size()];
		for(int i = 0; i < stlmtUid.size(); i++) {
			stlmtUidList[i] = String.valueOf(stlmtUid.get(i));
		}		
		
		// Second pass: completed rows in other sales (sale_uid != ?) whose lnk_stlmt_uid is one of
		// those parents. The IN list is built from long values, so it holds only numbers.
		strGetStlmtQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_LNK_STLMT_UID + " IN (" + TextUtils.join(",", stlmtUidList) + ") AND " + CN_SALE_UID + " != ? AND " + CN_STLMT_STS_TP + " = '9'";
		cursor = db.rawQuery(strGetStlmtQuery, new String[]{ String.valueOf(saleUid) });
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					RcptSettlement lnkStlmt = createRcptSettlement(cursor);
	
					// Each linked row is attached to the parent whose uid equals its
					// lnk_stlmt_uid. For example, a parent 100 in this sale and a row 205 of
					// another sale with lnk 100 give parent 100 the linked row 205. This scan is
					// quadratic, which is fine for the few rows a sale has.
					iterator = retStlmt.iterator();
					while (iterator.hasNext()) {
						RcptSettlement stlmt = (RcptSettlement)iterator.next();
						if (stlmt.getStlmtUid() == lnkStlmt.getLnkStlmtUid()) {
							stlmt.setLnkStlmt(lnkStlmt);
						}
					}				
				}
			} finally {
				cursor.close();
			}
		}

		return retStlmt;
	}
	
	public long[] selectPaidStlmtAmt(SQLiteDatabase db, long saleUid)
	{
		// Sums the four amounts over the sale's completed rows, leaving out codes starting with
		// OCB_SAVE, DC_, CPN_, FREE_, 1PLUS1 and PNT_SAVE. In LIKE, the underscore matches any
		// single character. IFNULL turns the NULL sum of zero rows into 0. Negative reversing rows
		// are summed too, so a payment of 10000 and its cancel of -10000 net to 0.
		String strGetStlmtQuery = "SELECT IFNULL(SUM(" + CN_STLMT_AMT + "), 0) AS " + CN_STLMT_AMT + ", IFNULL(SUM(" + CN_SPLY_AMT + "), 0) AS " + CN_SPLY_AMT + ", IFNULL(SUM(" + CN_TIP_AMT + "), 0) AS " + CN_TIP_AMT + ", IFNULL(SUM(" + CN_VAT_AMT + "), 0) AS " + CN_VAT_AMT + " FROM " + TABLE_NAME + " " +
				" WHERE " + CN_SALE_UID + " = ? AND " + CN_STLMT_MTD_CD + " NOT LIKE 'OCB_SAVE%' AND " + CN_STLMT_MTD_CD + " NOT LIKE 'DC_%' AND " + CN_STLMT_MTD_CD + " NOT LIKE 'CPN_%' AND " + CN_STLMT_MTD_CD + " NOT LIKE 'FREE_%' AND " + CN_STLMT_MTD_CD + " NOT LIKE '1PLUS1%' AND " + CN_STLMT_MTD_CD + " NOT LIKE 'PNT_SAVE%' AND " + CN_STLMT_STS_TP + " = '9'";
		
		// The result is indexed 0 for settlement, 1 for supply, 2 for tip and 3 for VAT. It stays
		// all zeros if the cursor is null or has no row.
		long[] retStlmt = new long[]{ 0, 0, 0, 0 };
		Cursor cursor = db.rawQuery(strGetStlmtQuery, new String[]{ String.valueOf(saleUid) });
		if (cursor != null) {
			try {
				if(cursor.moveToNext()) {
					retStlmt[0] = cursor.getLong(cursor.getColumnIndex(CN_STLMT_AMT));
					retStlmt[1] = cursor.getLong(cursor.getColumnIndex(CN_SPLY_AMT));
					retStlmt[2] = cursor.getLong(cursor.getColumnIndex(CN_TIP_AMT));
					retStlmt[3] = cursor.getLong(cursor.getColumnIndex(CN_VAT_AMT));
				}
			} finally {
				cursor.close();
			}
		}
		
		return retStlmt;
	}
	
	/**
	 * 마지막 결제수단이 현금/카드 정산인지 여부를 판단
	 * @param db
	 * @param lSaleUid
	 * @return
	 */
	public boolean isPaidLastSettlement(SQLiteDatabase db, long lSaleUid) {
		Settlement lastStlmt = null;

		// The latest completed row of the sale, by highest stlmt_uid, skipping DC_CRT rows. The
		// method returns true only if that row's code is one of the four cash or card payment
		// codes. A sale with no such row gives false.
		Cursor c = select(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + TABLE_NAME + "." + CN_SALE_UID + " = ? AND " + TABLE_NAME + "." + CN_STLMT_STS_TP + " = '9' AND " + TABLE_NAME + "." + CN_STLMT_MTD_CD + " != 'DC_CRT' "
				+ " ORDER BY " + TABLE_NAME + "." + CN_STLMT_UID + " DESC", new String[] { String.valueOf(lSaleUid) });
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					lastStlmt = createSettlementExceptJoinInfo(c);
				}
			} finally {
				c.close();
			}
			
			if (lastStlmt != null && (lastStlmt.getStlmtMtdCd().equals("CSH_CORP_STLMT") || 
					lastStlmt.getStlmtMtdCd().equals("CSH_PRIV_STLMT") ||
					lastStlmt.getStlmtMtdCd().equals("CSH_STLMT") ||
					lastStlmt.getStlmtMtdCd().equals("CD_STLMT"))) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 마지막 결제가 현금영수증 취소인지 여부를 판단
	 * @param db
	 * @param lSaleUid
	 * @return
	 */
	public boolean isPaidLastCshRcptSettlement(SQLiteDatabase db, long lSaleUid) {
		Settlement lastStlmt = null;

		// Same ordering as above but with no code excluded, so any latest completed row counts.
		// True only for the three cash-receipt cancel codes.
		Cursor c = select(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + TABLE_NAME + "." + CN_SALE_UID + " = ? AND " + TABLE_NAME + "." + CN_STLMT_STS_TP + " = '9'"
				+ " ORDER BY " + TABLE_NAME + "." + CN_STLMT_UID + " DESC", new String[] { String.valueOf(lSaleUid) });
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					lastStlmt = createSettlementExceptJoinInfo(c);
				}
			} finally {
				c.close();
			}
			
			if (lastStlmt != null && (lastStlmt.getStlmtMtdCd().equals("CSH_CORP_CNCL") || 
					lastStlmt.getStlmtMtdCd().equals("CSH_CORP_FCNCL") ||
					lastStlmt.getStlmtMtdCd().equals("CSH_PRIV_CNCL"))) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 판매 리스트의 결제내역을 모두 가져온다.
	 * @param db
	 * @param saleList
	 * @return
	 */
	public ArrayList<Settlement> selectSettlementListBySaleList(SQLiteDatabase db, ArrayList<Sale> saleList) {
		ArrayList<Settlement> settlementList = new ArrayList<Settlement>();
		// The sale uids are joined into the IN list as decimal text. The query passes no bound
		// arguments and keeps only completed rows.
		String [] saleUidArr = new String [saleList.size()];
		
		for(int i = 0; i < saleList.size(); i++) {
			saleUidArr[i] = String.valueOf(saleList.get(i).getSaleUid());
		}

		// SELECT_QUERY is used here, so each row is mapped with createSettlement and carries POS,
		// user and method names. Rows are grouped by descending sale_uid.
		Cursor c = select(db, SELECT_QUERY + " WHERE " + TABLE_NAME + "." + CN_SALE_UID + " IN (" + TextUtils.join(",", saleUidArr) + ") AND " + TABLE_NAME + "." + CN_STLMT_STS_TP + " = '9'"
				+ " ORDER BY " + TABLE_NAME + "." + CN_SALE_UID + " DESC", null);
		
		if (c != null) {
			try {
				while (c.moveToNext()) {
					Settlement settlement = createSettlement(c);
					settlementList.add(settlement);
				}
			} finally {
				c.close();
			}
		}
		
		return settlementList;
	}
	
	public String[] getSaleUidListByStlmtYmd(SQLiteDatabase db, String stlmtYmd) {
		// Returns each distinct sale_uid that has a completed row dated stlmtYmd, as decimal
		// strings ready for selectStlmtBySaleUid's IN list. The array is sized from getCount
		// before filling. The method returns null only when the cursor itself is null.
		String strGetSaleUidQuery = "SELECT " + CN_SALE_UID + " FROM " + TABLE_NAME + " WHERE " + CN_STLMT_YMD + " = ? AND " + CN_STLMT_STS_TP + " = '9' GROUP BY " + CN_SALE_UID;
		String[] retSaleUidList = null;
		Cursor cursor = db.rawQuery(strGetSaleUidQuery, new String[]{ String.valueOf(stlmtYmd) });
		if (cursor != null) {
			try {
				retSaleUidList = new String[cursor.getCount()];
				for (int index = 0; cursor.moveToNext(); index++) {
					retSaleUidList[index] = String.valueOf(cursor.getLong(0));
				}
			} finally {
				cursor.close();
			}
		}
		
		return retSaleUidList;
	}
	
	public ArrayList<RcptSettlement> selectStlmtBySaleUid(SQLiteDatabase db, String[] saleUid) {		
		// Accepts status '9' or 'V', unlike the '9'-only readers. Ascending uid order means a
		// parent is read before any row that links to it, because linked rows are inserted later
		// and get larger uids.
		String strGetSaleUidQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_SALE_UID + " IN (" + TextUtils.join(",", saleUid) + ") AND " + CN_STLMT_STS_TP + " IN('9','V') ORDER BY " + CN_STLMT_UID + " ASC";
		ArrayList<RcptSettlement> retStlmtList = new ArrayList<RcptSettlement>();
		HashMap<Long, RcptSettlement> stlmtHm = new HashMap<Long, RcptSettlement> ();
		Cursor cursor = db.rawQuery(strGetSaleUidQuery, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// Only rows that isRealStlmt accepts enter the map. Such a row that links to a
					// row already in the map is also set as that row's linked settlement, so a
					// real cancel shows both alone and under its original. OCB and point save rows
					// are only attached to their parent. A save whose parent is not in the map is
					// dropped, and so is every other code.
					RcptSettlement rcptStlmt = createRcptSettlement(cursor);
					if (DbCode.isRealStlmt(rcptStlmt.getStlmtMtdCd())) {
						stlmtHm.put(rcptStlmt.getStlmtUid(), rcptStlmt);
						if (stlmtHm.containsKey(rcptStlmt.getLnkStlmtUid())) {
							RcptSettlement orgStlmt = stlmtHm.get(rcptStlmt.getLnkStlmtUid());
							orgStlmt.setLnkStlmt(rcptStlmt);						
						}
					} else if (DbCode.isOCBSave(rcptStlmt.getStlmtMtdCd())){
						if (stlmtHm.containsKey(rcptStlmt.getLnkStlmtUid())) {
							RcptSettlement parentStlmt = stlmtHm.get(rcptStlmt.getLnkStlmtUid());
							parentStlmt.setOcbSaveStlmt(rcptStlmt);
						}
					} else if(DbCode.isPointSave(rcptStlmt.getStlmtMtdCd())) {
						if (stlmtHm.containsKey(rcptStlmt.getLnkStlmtUid())) {
							RcptSettlement parentStlmt = stlmtHm.get(rcptStlmt.getLnkStlmtUid());
							parentStlmt.setPointSaveStlmt(rcptStlmt);
						}
					}
				}
			} finally {
				cursor.close();
			}
		}
		
		Collection<RcptSettlement> list = stlmtHm.values();
		for (RcptSettlement rcptStlmt : list) {
			retStlmtList.add(rcptStlmt);
		}
		
		// 최신순으로 소팅
		if (retStlmtList.size() > 0) {
			// HashMap.values() has no defined order, so the list is sorted newest first. For
			// example, map entries 100 and 105 come out as [105, 100].
			Collections.sort(retStlmtList, new SettlementDao.StlmtUidDESCComparator());
		}
		
		return retStlmtList;
	}
	
	public Settlement insertCancelStlmt(SQLiteDatabase db, Calendar cal, long orgStlmtUid, long saleUid, long usrUid, String cnclMemoCd, boolean isForce, boolean isSaving) {
		// Reverses the row orgStlmtUid into a new row of sale saleUid, which may differ from the
		// original's sale. It returns null, and inserts nothing, when the original does not exist.
		String strGetStlmtQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_STLMT_UID + " = ?";
		Settlement orgStlmt = null;
		Settlement retStlmt = null;
		
		Cursor cursor = db.rawQuery(strGetStlmtQuery, new String[]{ String.valueOf(orgStlmtUid) });
		if (cursor != null) {
			try {
				if(cursor.moveToFirst()) {
					orgStlmt = createSettlementExceptJoinInfo(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		
		if (orgStlmt == null) {
			retStlmt = null;
		} else {
			// create contentValues
			clearContentValues();
			put(CN_STLMT_YMD, makeDbDataYMD(cal));
			put(CN_STLMT_HMS, makeDbDataHMS(cal));
			put(CN_SALE_UID, saleUid);
			// Negated copies of the original's amounts, plus its dc_uid, installment count and,
			// when present, its customer number tail and customer uid.
			put(CN_STLMT_AMT, orgStlmt.getStlmtAmt() * -1);
			put(CN_SPLY_AMT, orgStlmt.getSplyAmt() * -1);
			put(CN_VAT_AMT, orgStlmt.getVatAmt() * -1);
			put(CN_TIP_AMT, orgStlmt.getTipAmt() * -1);
			put(CN_DC_UID, orgStlmt.getDcUid());
			put(CN_INSTLMT_NUM, orgStlmt.getInstlmtNum());

			if (isForce) {
				// 강제취소일 경우 강제취소 거래코드로 변환하여 사용한다.
				put(CN_STLMT_MTD_CD, DbCode.converCnclToFCncl(DbCode.reverseStlmtMtdCd(orgStlmt.getStlmtMtdCd())));
			} else {
				// A forced cancel first reverses the code and then passes it through
				// DbCode.converCnclToFCncl; a normal cancel only reverses it.
				put(CN_STLMT_MTD_CD, DbCode.reverseStlmtMtdCd(orgStlmt.getStlmtMtdCd()));
			}
			
			if (!TextUtils.isEmpty(orgStlmt.getCstMb())) {
				put(CN_CST_MB, orgStlmt.getCstMb());
			}
			
			put(CN_CST_UID, orgStlmt.getCstUid());
			put(CN_MEMO_CD, cnclMemoCd);
			put(CN_CAT_USE_YN, orgStlmt.getCatUseYn());
			put(CN_STLMT_STS_TP, "0");
			
			// With isSaving, the new row links to the row the original itself pointed at, which
			// for a save row is its parent payment. Otherwise it links to the original. The new
			// row is created with status "0".
			if(isSaving){
				put(CN_LNK_STLMT_UID, orgStlmt.getLnkStlmtUid());
			}else{
				put(CN_LNK_STLMT_UID, orgStlmt.getStlmtUid());
			}
			
			put(CN_USR_UID, usrUid);
			
			long cnclStlmtuid = insert(db);
			
			// The new uid from insert is not checked here. It is read back with a plain SELECT,
			// and the result stays null if no row has that uid.
			cursor = db.rawQuery(strGetStlmtQuery, new String[]{ String.valueOf(cnclStlmtuid) });
			if (cursor != null) {
				try {
					if(cursor.moveToFirst()) {
						retStlmt = createSettlementExceptJoinInfo(cursor);
					}
				} finally {
					cursor.close();
				}
			}
		}
		
		return retStlmt;
	}
	
	/**
	 * Marks a settlement as approved and sets status "9". Optional text fields are staged only
	 * when non-empty, so an empty or null argument keeps the stored value. A stlmtAmt of -1 or
	 * less keeps the amount, a saleUid of 0 or less keeps the sale, and a crdtHisUid of 0 or less
	 * keeps that column. The approval number, date and time are always written, even when null.
	 */
	public Settlement updateStlmtSuccessInfo(SQLiteDatabase db, long saleUid, long lStlmtUid, long stlmtAmt, String aprvNum, String aprvYmd
			, String aprvHms, String cardNum, String rtnMsg, String mbrStoreNum, String slipNum, String cdCorp, String acqCorp, 
			String cdCorpCd, String acqCorpCd, long crdtHisUid) {
		String strGetStlmtQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_STLMT_UID + " = ?";
		Settlement retStlmt = null;

		// create contentValues
		clearContentValues();
		if (stlmtAmt > -1) {
			put(CN_STLMT_AMT, stlmtAmt);
		}
		
		if (saleUid > 0)
			put(CN_SALE_UID, saleUid);
		put(CN_STLMT_APRV_NUM, aprvNum);
		put(CN_STLMT_APRV_YMD, aprvYmd);
		put(CN_STLMT_APRV_HMS, aprvHms);
		
		if (!TextUtils.isEmpty(cdCorp)) {
			put(CN_CD_CORP, cdCorp);
		}
		
		if (!TextUtils.isEmpty(acqCorp)) {
			put(CN_ACQ_CORP, acqCorp);
		}
		
		if (!TextUtils.isEmpty(cdCorpCd)) {
			put(CN_CD_CORP_CD, cdCorpCd);
		}
		
		if (!TextUtils.isEmpty(acqCorpCd)) {
			put(CN_ACQ_CORP_CD, acqCorpCd);
		}
		
		if (!TextUtils.isEmpty(cardNum)) {
			// The card number is written only after StringEncoder.encrypt, into enc_stlmt_mtd_id.
			put(CN_ENC_STLMT_MTD_ID, StringEncoder.encrypt(cardNum));
		}
		
		if (!TextUtils.isEmpty(mbrStoreNum)) {
			put(CN_MBR_STORE_NUM, mbrStoreNum);
		}
		
		if (!TextUtils.isEmpty(slipNum)) {
			put(CN_SLIP_NUM, slipNum);
		}
		
		if (!TextUtils.isEmpty(rtnMsg)) {
			put(CN_STLMT_RTN_MSG, rtnMsg);
		}
		
		if (crdtHisUid > 0) {
			put(CN_CRDT_HIS_UID, crdtHisUid);
		}

		put(CN_STLMT_STS_TP, "9");
		// An update that touches no row raises DbException before the read-back. The returned
		// Settlement is the row as stored after the update, without join data.
		int rowId = updateTable(db, lStlmtUid);
		if (rowId <= 0) {
			throw new DbException(TABLE_NAME + " table update fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
		}
		
		Cursor cursor = db.rawQuery(strGetStlmtQuery, new String[]{ String.valueOf(lStlmtUid) });
		if (cursor != null) {
			try {
				if(cursor.moveToFirst()) {
					retStlmt = createSettlementExceptJoinInfo(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		
		return retStlmt;
	}

	public Settlement updateStlmtErrorInfo(SQLiteDatabase db, long saleUid, long lStlmtUid, String cardNum, String rtnMsg) {
		// Shorthand for the error update with isVanRollback false, so the row ends with status
		// "E".
		return updateStlmtErrorInfo(db, saleUid, lStlmtUid, cardNum, rtnMsg, false);
	}
	
	/**
	 * Records a failed settlement: the sale uid only if it is positive, and the encrypted card
	 * number and return message only if they are non-empty. The status becomes "V" for a rollback
	 * or "E" otherwise. "V" rows still appear in selectStlmtBySaleUid, but not in readers that
	 * keep only '9'. The method throws if no row is updated and returns the re-read row.
	 */
	public Settlement updateStlmtErrorInfo(SQLiteDatabase db, long saleUid, long lStlmtUid, String cardNum, String rtnMsg, boolean isVanRollback) {
		String strGetStlmtQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_STLMT_UID + " = ?";
		Settlement retStlmt = null;

		// create contentValues
		clearContentValues();
		if (saleUid > 0)
			put(CN_SALE_UID, saleUid);
		
		if (!TextUtils.isEmpty(cardNum)) {
			put(CN_ENC_STLMT_MTD_ID, StringEncoder.encrypt(cardNum));
		}

		if (!TextUtils.isEmpty(rtnMsg)) {
			put(CN_STLMT_RTN_MSG, rtnMsg);
		}
		
		if (isVanRollback) {
			put(CN_STLMT_STS_TP, "V");
		} else {
			put(CN_STLMT_STS_TP, "E");
		}
		
		int rowId = updateTable(db, lStlmtUid);
		if (rowId <= 0) {
			throw new DbException(TABLE_NAME + " table update fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
		}
		
		Cursor cursor = db.rawQuery(strGetStlmtQuery, new String[]{ String.valueOf(lStlmtUid) });
		if (cursor != null) {
			try {
				if(cursor.moveToFirst()) {
					retStlmt = createSettlementExceptJoinInfo(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		
		return retStlmt;
	}
	
	public void insertCancelDcStlmt(SQLiteDatabase db, long orgSaleUid, long refundSaleUid, long usrUid) {
		// Finds a DC_CRT row of the original sale that no DC_CNCL row yet links to. A second call
		// after a successful one therefore finds nothing and adds no duplicate cancel. With no
		// ORDER BY, which match is taken when several exist is left to SQLite.
		String strGetStlmtQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_STLMT_MTD_CD + " = ? AND NOT EXISTS (SELECT " + CN_STLMT_UID + " FROM " + TABLE_NAME + " STLMT_ WHERE STLMT_." + CN_LNK_STLMT_UID + " = " + TABLE_NAME + "." + CN_STLMT_UID + " AND STLMT_." + CN_STLMT_MTD_CD + " = ?) AND " + CN_SALE_UID + " = ?";
		Settlement orgDcStlmt = null;
		
		Cursor cursor = db.rawQuery(strGetStlmtQuery, new String[]{ "DC_CRT", "DC_CNCL", String.valueOf(orgSaleUid) });
		if (cursor != null) {
			try {
				if(cursor.moveToFirst()) {
					orgDcStlmt = createSettlementExceptJoinInfo(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		
		// The DC_CNCL row is created only if such an open DC_CRT exists. It goes to the refund
		// sale with the amount negated (2000 becomes -2000), status "9", the original's POS and
		// dc_uid, and a link to the DC_CRT row. The insert result is not checked.
		if (orgDcStlmt != null) {
			// create contentValues
			clearContentValues();
			
			Calendar cal = TimeDate.getCurCalendar();
			put(CN_POS_UID, orgDcStlmt.getPosUid());
			put(CN_SALE_UID, refundSaleUid);
			put(CN_STLMT_YMD, DbUtils.makeDbDataYMD(cal));
			put(CN_STLMT_HMS, DbUtils.makeDbDataHMS(cal));
			put(CN_STLMT_AMT, orgDcStlmt.getStlmtAmt() * -1);
			put(CN_SPLY_AMT, 0);
			put(CN_TIP_AMT, 0);
			put(CN_VAT_AMT, 0);
			put(CN_STLMT_MTD_CD, "DC_CNCL");
			put(CN_LNK_STLMT_UID, orgDcStlmt.getStlmtUid());
			put(CN_CST_UID, -1);
			put(CN_CAT_USE_YN, DbUtils.getDbBoolStr(false));
			put(CN_STLMT_STS_TP, "9");
			put(CN_DC_UID, orgDcStlmt.getDcUid());
			put(CN_USR_UID, usrUid);
			
			insert(db);
		}
	}
	
	public void insertStlmtForFinishChangeStlmt(SQLiteDatabase db, long orgSaleUid, String memoCd, long usrUid) {
		// Selects completed rows of the original sale that have no completed row in the refund
		// sale linking to them with the negated amount, that is, rows not yet reversed by this
		// change. They are read in ascending uid order.
		String strGetStlmtQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + TABLE_NAME + "." + CN_SALE_UID + " = ? AND NOT EXISTS (SELECT " + CN_STLMT_UID + " FROM " + TABLE_NAME + " STLMT_ WHERE STLMT_." + CN_LNK_STLMT_UID + " = " + TABLE_NAME + "." + CN_STLMT_UID + " AND STLMT_." + CN_STLMT_AMT + " = (" + TABLE_NAME + "." + CN_STLMT_AMT + "*-1) AND STLMT_." + CN_SALE_UID + " = ? AND STLMT_." + CN_STLMT_STS_TP + " = '9') AND " + TABLE_NAME + "." + CN_STLMT_STS_TP + " = '9' ORDER BY " + TABLE_NAME + "." + CN_STLMT_UID + " ASC";
		String strGetChangeStlmtSale = "SELECT * FROM sale WHERE lnk_sale_uid = ?";
		Sale refundSale = null;
		Sale changeSale = null;
		
		// The refund sale is the sale whose lnk_sale_uid is the original sale. Without one, the
		// method writes nothing.
		Cursor cursor = db.rawQuery(strGetChangeStlmtSale, new String[]{ String.valueOf(orgSaleUid) });
		if (cursor != null) {
			try {
				if(cursor.moveToFirst()) {
					refundSale = SaleDao.getInstance().createSaleExceptJoinInfo(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		
		if (refundSale != null) {
			// The refund sale must have status "3", and the sale linked to it (the change sale)
			// must exist with status "8". Any other state stops the method with DbException before
			// anything is written.
			if (!"3".equals(refundSale.getSaleSts())) {
				throw new DbException("결제변경 종료시 결제변경반품sale이 결제변경진행중이 아님", DbError.DB_ERR_CODE_ILLEGAL_STATE);
			}
			
			cursor = db.rawQuery(strGetChangeStlmtSale, new String[]{ String.valueOf(refundSale.getSaleUid()) });
			if (cursor != null) {
				try {
					if(cursor.moveToFirst()) {
						changeSale = SaleDao.getInstance().createSaleExceptJoinInfo(cursor);
					}
				} finally {
					cursor.close();
				}
			}
			
			if (changeSale == null) {
				throw new DbException("결제변경재결제sale이 없으므로 UI 이탈 불가", DbError.DB_ERR_CODE_ILLEGAL_STATE);
			}
			
			if (!"8".equals(changeSale.getSaleSts())) {
				throw new DbException("결제변경 종료시 결제변경재결제sale이 결제변경진행중이 아님", DbError.DB_ERR_CODE_ILLEGAL_STATE);
			}

			HashMap<Long, RcptSettlement> stlmtHm = new HashMap<Long, RcptSettlement> ();
			// The first argument binds the original sale and the second binds the refund sale
			// inside the NOT EXISTS subquery.
			cursor = db.rawQuery(strGetStlmtQuery, new String[]{ String.valueOf(orgSaleUid), String.valueOf(refundSale.getSaleUid()) });
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						RcptSettlement rcptStlmt = createRcptSettlement(cursor);
						// OCB and point save rows are attached to a parent already in the map. Any
						// other row that links to a row in the map removes that row, since the
						// pair cancel each other within the original sale; an unlinked row is
						// added. For example, card 100, cancel 101 linking to 100, and card 102
						// leave only 102.
						if (DbCode.isOCBSave(rcptStlmt.getStlmtMtdCd())){
							if (stlmtHm.containsKey(rcptStlmt.getLnkStlmtUid())) {
								RcptSettlement parentStlmt = stlmtHm.get(rcptStlmt.getLnkStlmtUid());
								parentStlmt.setOcbSaveStlmt(rcptStlmt);
							}
						} else if(DbCode.isPointSave(rcptStlmt.getStlmtMtdCd())) {
							if (stlmtHm.containsKey(rcptStlmt.getLnkStlmtUid())) {
								RcptSettlement parentStlmt = stlmtHm.get(rcptStlmt.getLnkStlmtUid());
								parentStlmt.setPointSaveStlmt(rcptStlmt);
							}
						} else {
							if (stlmtHm.containsKey(rcptStlmt.getLnkStlmtUid())) {
								stlmtHm.remove(rcptStlmt.getLnkStlmtUid());
							} else {
								stlmtHm.put(rcptStlmt.getStlmtUid(), rcptStlmt);
							}
						}
					}
				} finally {
					cursor.close();
				}
			}
			
			Collection<RcptSettlement> list = stlmtHm.values();
			for (RcptSettlement rcptStlmt : list) {
				RcptSettlement ocbSaveStlmt = rcptStlmt.getOcbSaveStlmt();
				RcptSettlement pointSaveStlmt = rcptStlmt.getPointSaveStlmt();
				
				// For each remaining row, a reversing copy goes into the refund sale, linked to
				// the original. Its save rows get reversing copies too, left on the save's own
				// sale and linked to the save's parent.
				insertVirtualStlmt(db, true, rcptStlmt, refundSale.getSaleUid(), rcptStlmt.getStlmtUid(), memoCd, usrUid);
				if (ocbSaveStlmt != null && "OCB_SAVE".equals(ocbSaveStlmt.getStlmtMtdCd())) {
					insertVirtualStlmt(db, true, ocbSaveStlmt, ocbSaveStlmt.getSaleUid(), ocbSaveStlmt.getLnkStlmtUid(), memoCd, usrUid);
				}
				if (pointSaveStlmt != null && "PNT_SAVE".equals(pointSaveStlmt.getStlmtMtdCd())) {
					insertVirtualStlmt(db, true, pointSaveStlmt, pointSaveStlmt.getSaleUid(), pointSaveStlmt.getLnkStlmtUid(), memoCd, usrUid);
				}
				
				// Then a plain copy goes into the change sale, and its saves link to the new
				// copy's uid. The parent copy must therefore be inserted before its saves.
				long virtualStlmtUid = insertVirtualStlmt(db, false, rcptStlmt, changeSale.getSaleUid(), -1, memoCd, usrUid);
				if (ocbSaveStlmt != null && "OCB_SAVE".equals(ocbSaveStlmt.getStlmtMtdCd())) {
					insertVirtualStlmt(db, false, ocbSaveStlmt, changeSale.getSaleUid(), virtualStlmtUid, memoCd, usrUid);
				}
				if (pointSaveStlmt != null && "PNT_SAVE".equals(pointSaveStlmt.getStlmtMtdCd())) {
					insertVirtualStlmt(db, false, pointSaveStlmt, changeSale.getSaleUid(), virtualStlmtUid, memoCd, usrUid);
				}
			}
		}
	}
	
	/**
	 * Builds a completed ('9') row from an RcptSettlement and returns the insert result without
	 * checking it. With isCancel, the amounts are negated (5000 becomes -5000) and the code is
	 * reversed; without it, both are copied as they are. Approval date and time are set to now,
	 * not taken from the source. Optional text fields are copied only when non-empty, and
	 * instlmt_num only when positive. crdt_his_uid is copied only on a non-cancel copy whose value
	 * is positive.
	 */
	private long insertVirtualStlmt(SQLiteDatabase db, boolean isCancel, RcptSettlement orgStlmt, long saleUid, long lnkStlmtUid, String memoCd, long usrUid) {
		clearContentValues();
		
		Calendar cal = TimeDate.getCurCalendar();
		put(CN_POS_UID, orgStlmt.getPosUid());
		put(CN_SALE_UID, saleUid);
		put(CN_STLMT_YMD, DbUtils.makeDbDataYMD(cal));
		put(CN_STLMT_HMS, DbUtils.makeDbDataHMS(cal));
		put(CN_STLMT_AMT, isCancel ? orgStlmt.getStlmtAmt() * -1 : orgStlmt.getStlmtAmt());
		put(CN_SPLY_AMT, isCancel ? orgStlmt.getSplyAmt() * -1 : orgStlmt.getSplyAmt());
		put(CN_TIP_AMT, isCancel ? orgStlmt.getTipAmt() * -1 : orgStlmt.getTipAmt());
		put(CN_VAT_AMT, isCancel ? orgStlmt.getVatAmt() * -1 : orgStlmt.getVatAmt());
		if (isCancel) {
			put(CN_STLMT_MTD_CD, DbCode.reverseStlmtMtdCd(orgStlmt.getStlmtMtdCd()));
		} else {
			put(CN_STLMT_MTD_CD, orgStlmt.getStlmtMtdCd());
		}
		
		if (!TextUtils.isEmpty(orgStlmt.getEncStlmtMtdId())) {
			put(CN_ENC_STLMT_MTD_ID, orgStlmt.getOrgEncStlmtMtdId());
		}
		
		put(CN_LNK_STLMT_UID, lnkStlmtUid);
		put(CN_CST_UID, orgStlmt.getCstUid());
		
		if (!TextUtils.isEmpty(orgStlmt.getStlmtRsltCd())) {
			put(CN_STLMT_RSLT_CD, orgStlmt.getStlmtRsltCd());
		}
		
		put(CN_CAT_USE_YN, DbUtils.getDbBoolStr(orgStlmt.getCatUseYn()));
		
		if (!TextUtils.isEmpty(orgStlmt.getStlmtAprvNum())) {
			put(CN_STLMT_APRV_NUM, orgStlmt.getStlmtAprvNum());
		}
		
		put(CN_STLMT_APRV_YMD, DbUtils.makeDbDataYMD(cal));
		put(CN_STLMT_APRV_HMS, DbUtils.makeDbDataHMS(cal));
		
		if (!TextUtils.isEmpty(orgStlmt.getStlmtRtnMsg())) {
			put(CN_STLMT_RTN_MSG, orgStlmt.getStlmtRtnMsg());
		}
		
		if (!TextUtils.isEmpty(memoCd)) {
			put(CN_MEMO_CD, memoCd);
		}
		
		if (orgStlmt.getInstlmtNum() > 0) {
			put(CN_INSTLMT_NUM, orgStlmt.getInstlmtNum());
		}
		
		if (!TextUtils.isEmpty(orgStlmt.getCdCorp())) {
			put(CN_CD_CORP, orgStlmt.getCdCorp());
		}
		
		if (!TextUtils.isEmpty(orgStlmt.getCdCorpCd())) {
			put(CN_CD_CORP_CD, orgStlmt.getCdCorpCd());
		}
		
		if (!TextUtils.isEmpty(orgStlmt.getAcqCorp())) {
			put(CN_ACQ_CORP, orgStlmt.getAcqCorp());
		}
		
		if (!TextUtils.isEmpty(orgStlmt.getAcqCorpCd())) {
			put(CN_ACQ_CORP_CD, orgStlmt.getAcqCorpCd());
		}
		
		if (!TextUtils.isEmpty(orgStlmt.getMbrStoreNum())) {
			put(CN_MBR_STORE_NUM, orgStlmt.getMbrStoreNum());
		}
		
		if (!TextUtils.isEmpty(orgStlmt.getSlipNum())) {
			put(CN_SLIP_NUM, orgStlmt.getSlipNum());
		}
		
		put(CN_STLMT_STS_TP, "9");
		
		put(CN_DC_UID, orgStlmt.getDcUid());
		
		put(CN_USR_UID, usrUid);
		
		if (!TextUtils.isEmpty(orgStlmt.getCstMb())) {
			put(CN_CST_MB, orgStlmt.getCstMb());
		}
		
		if (!isCancel && orgStlmt.getCrdtHisUid() > 0) {
			put(CN_CRDT_HIS_UID, orgStlmt.getCrdtHisUid());
		}

		return insert(db);
	}
	
	public void insertDcStlmtForFinishResale(SQLiteDatabase db, long resaleUid) {
		// resaleUid must name an existing sale; its completed rows are split into real payments
		// and discount rows, and each group is summed.
		Sale resale = SaleDao.getInstance().selectSaleBySaleUid(db, resaleUid);
		ArrayList<Settlement> refundStlmtList = selectStlmtListBySaleUid(db, resaleUid);
		long stlmtAmt = 0;
		long dcAmt = 0;
		
		for (Settlement stlmt : refundStlmtList) {
			if (DbCode.isRealStlmt(stlmt.getStlmtMtdCd())) {
				stlmtAmt += stlmt.getStlmtAmt();
			} else if (DbCode.isDiscountStlmt(stlmt.getStlmtMtdCd())) {
				dcAmt += stlmt.getStlmtAmt();
			}
		}
		
		// Real payments must equal saleAmt + dcPdtAmt, or the method throws. For example, saleAmt
		// 12000 with dcPdtAmt -2000 requires real payments of 10000.
		if (stlmtAmt != (resale.getSaleAmt()+resale.getDcPdtAmt())) {
			throw new DbException("재매출결제가 완료되지 않음", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		// The missing discount is -dcPdtAmt minus the discounts already paid. Continuing the
		// example, discount rows of 500 give 2000 - 500 = 1500, which is written as a DC_CRT row.
		// A result of 0 writes nothing, and a negative result throws.
		long dcCrtAmt = resale.getDcPdtAmt() * -1 - dcAmt; 
		if (dcCrtAmt != 0) {
			if (dcCrtAmt <= 0) {
				throw new DbException("sale의 dc보다 결제한 dc가 큰 상태", DbError.DB_ERR_CODE_ILLEGAL_STATE);
			}
		
			clearContentValues();
			
			Calendar cal = TimeDate.getCurCalendar();
			put(CN_POS_UID, resale.getPosUid());
			put(CN_SALE_UID, resale.getSaleUid());
			put(CN_STLMT_YMD, DbUtils.makeDbDataYMD(cal));
			put(CN_STLMT_HMS, DbUtils.makeDbDataHMS(cal));
			put(CN_STLMT_AMT, dcCrtAmt);
			put(CN_SPLY_AMT, 0);
			put(CN_TIP_AMT, 0);
			put(CN_VAT_AMT, 0);
			put(CN_STLMT_MTD_CD, "DC_CRT");
			put(CN_CST_UID, -1);
			put(CN_STLMT_STS_TP, "9");
			put(CN_DC_UID, -1);
			put(CN_USR_UID, resale.getUsrUid());
			
			insert(db);
		}
	}
	
	/**
	 * 반품 시 반품대상 결제 정보를 추출하기 위한 메소드
	 * @param db
	 * @param orgSale
	 * @return
	 */
	public ArrayList<DStlmt> getRefundStlmtList(SQLiteDatabase db, Sale orgSale) {
		// Returns the settlements a refund may act on. The result is the map's values, so its
		// order is not defined.
		HashMap<Long, DStlmt> hmStlmt = new HashMap<Long, DStlmt> ();
		ArrayList<DStlmt> retList = new ArrayList<DStlmt>();
		Sale lnkSale = null;
		
		String getLnkSaleQuery = "SELECT * FROM sale WHERE lnk_sale_uid = ?";
		String getStlmtQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_SALE_UID + " = ? " +
				" AND " + CN_STLMT_STS_TP + " = '9'" +
				" ORDER BY " + CN_STLMT_UID + " ASC";
		
		// The linked sale is the one whose lnk_sale_uid points at orgSale. Only the first match is
		// used.
		Cursor cursor = db.rawQuery(getLnkSaleQuery, new String[]{ String.valueOf(orgSale.getSaleUid()) });
		if (cursor != null) {
			try {
				if(cursor.moveToFirst()) {
					lnkSale = SaleDao.getInstance().createSaleExceptJoinInfo(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		
		// The sale qualifies either when it has no linked sale and DbCode.isPossibleRefund accepts
		// its status, or when the linked sale has status "2" and orgSale has status "9". Anything
		// else throws.
		if (( lnkSale == null && DbCode.isPossibleRefund(orgSale.getSaleSts()))
				|| (lnkSale != null && "2".equals(lnkSale.getSaleSts()) && "9".equals(orgSale.getSaleSts()))) {
			// 원거래에서 발생한 결제 조회
			cursor = db.rawQuery(getStlmtQuery, new String[]{ String.valueOf(orgSale.getSaleUid()) });
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						DStlmt stlmt = InDStlmt.createInstanceWithoutJoin(cursor);
						// Rows come in ascending uid order, so a row's parent is already in the
						// map. The row is added to the parent's link list first, so isCncled can
						// take it into account.
						if (hmStlmt.containsKey(stlmt.getLnkStlmtUid())) {
							DStlmt parentStlmt = hmStlmt.get(stlmt.getLnkStlmtUid());
							parentStlmt.addLinkStlmt(stlmt);
							
							// 승인이 취소되었을 경우 원거래 정산정보에서 제거한다.
							if (parentStlmt.isCncled()) {
								// A cancelled parent is removed together with the linked rows
								// already in the map. The current row is skipped by continue,
								// because it was only added to the parent's list and never put
								// into the map.
								removeLinkedStlmtList(hmStlmt, parentStlmt);
								hmStlmt.remove(parentStlmt.getStlmtUid());
								continue;
							}
						}
						
						hmStlmt.put(stlmt.getStlmtUid(), stlmt);
					}
				} finally {
					cursor.close();
				}
			}
			
			// 연계 매출에서 발생한 결제 조회
			if (lnkSale != null) {
				// Rows of the linked sale are attached to parents from the original sale when
				// present and always kept in the map. No cancellation pruning happens in this
				// pass.
				cursor = db.rawQuery(getStlmtQuery, new String[]{ String.valueOf(lnkSale.getSaleUid()) });
				if (cursor != null) {
					try {
						while (cursor.moveToNext()) {
							DStlmt stlmt = InDStlmt.createInstanceWithoutJoin(cursor);
							if (hmStlmt.containsKey(stlmt.getLnkStlmtUid())) {
								DStlmt parentStlmt = hmStlmt.get(stlmt.getLnkStlmtUid());
								parentStlmt.addLinkStlmt(stlmt);
							}
							
							hmStlmt.put(stlmt.getStlmtUid(), stlmt);
						}
					} finally {
						cursor.close();
					}
				}
			}
		} else {
			throw new DbException("반품 대상이 아님", DbError.DB_ERR_CODE_ILLEGAL_STATE);
		}

		if (hmStlmt.size() > 0) {
			Collection<DStlmt> list = hmStlmt.values();
			for (DStlmt stlmt : list) {
				retList.add(stlmt);
			}
		}
		
		return retList;
	}
	
	/**
	 * 결제변경 시 이전 결제 정보를 가져오기 위한 메소드
	 * @param db
	 * @param orgSale
	 * @return
	 */
	public ArrayList<DStlmt> getChangeStlmtList(SQLiteDatabase db, Sale orgSale) {
		// Same procedure as getRefundStlmtList, except for the states that qualify and for an
		// extra, third level of sales.
		HashMap<Long, DStlmt> hmStlmt = new HashMap<Long, DStlmt> ();
		ArrayList<DStlmt> retList = new ArrayList<DStlmt>();
		Sale lnkSale = null;
		Sale StlmtSale = null;
		
		String getLnkSaleQuery = "SELECT * FROM sale WHERE lnk_sale_uid = ?";
		String getStlmtQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_SALE_UID + " = ?" +
				" AND " + CN_STLMT_STS_TP + " = '9'" +
				" ORDER BY " + CN_STLMT_UID + " ASC";
		
		Cursor cursor = db.rawQuery(getLnkSaleQuery, new String[]{ String.valueOf(orgSale.getSaleUid()) });
		if (cursor != null) {
			try {
				if(cursor.moveToFirst()) {
					lnkSale = SaleDao.getInstance().createSaleExceptJoinInfo(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		
		// Qualifies when there is no linked sale and DbCode.isPossibleChangStlmt accepts the
		// status, or when the linked sale has status "3" and orgSale has status "9". Anything else
		// throws.
		if (( lnkSale == null && DbCode.isPossibleChangStlmt(orgSale.getSaleSts()) )
				|| (lnkSale != null && "3".equals(lnkSale.getSaleSts()) && "9".equals(orgSale.getSaleSts()) )) {

			// 원거래에서 발생한 결제 조회
			cursor = db.rawQuery(getStlmtQuery, new String[]{ String.valueOf(orgSale.getSaleUid()) });
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						DStlmt stlmt = InDStlmt.createInstanceWithoutJoin(cursor);
						if (hmStlmt.containsKey(stlmt.getLnkStlmtUid())) {
							DStlmt parentStlmt = hmStlmt.get(stlmt.getLnkStlmtUid());
							parentStlmt.addLinkStlmt(stlmt);
							
							// 승인이 취소되었을 경우 원거래 정산정보에서 제거한다.
							if (parentStlmt.isCncled()) {
								removeLinkedStlmtList(hmStlmt, parentStlmt);
								hmStlmt.remove(parentStlmt.getStlmtUid());
								continue;
							}
						}
						
						hmStlmt.put(stlmt.getStlmtUid(), stlmt);
					}
				} finally {
					cursor.close();
				}
			}

			// 연계 매출에서 발생한 결제 조회
			if (lnkSale != null) {
				cursor = db.rawQuery(getStlmtQuery, new String[]{ String.valueOf(lnkSale.getSaleUid()) });
				if (cursor != null) {
					try {
						while (cursor.moveToNext()) {
							DStlmt stlmt = InDStlmt.createInstanceWithoutJoin(cursor);
							
							if (hmStlmt.containsKey(stlmt.getLnkStlmtUid())) {
								DStlmt parentStlmt = hmStlmt.get(stlmt.getLnkStlmtUid());
								parentStlmt.addLinkStlmt(stlmt);
							}
							
							hmStlmt.put(stlmt.getStlmtUid(), stlmt);
						}
					} finally {
						cursor.close();
					}
				}
				
				// The sale linked to the linked sale is looked up. Its completed rows are added
				// only when its status is "8", and they are linked the same way as in the previous
				// pass.
				cursor = db.rawQuery(getLnkSaleQuery, new String[]{ String.valueOf(lnkSale.getSaleUid()) });
				if (cursor != null) {
					try {
						if(cursor.moveToFirst()) {
							StlmtSale = SaleDao.getInstance().createSaleExceptJoinInfo(cursor);
						}
					} finally {
						cursor.close();
					}
				}
				
				if (StlmtSale != null && "8".equals(StlmtSale.getSaleSts())) {
					cursor = db.rawQuery(getStlmtQuery, new String[]{ String.valueOf(StlmtSale.getSaleUid()) });
					if (cursor != null) {
						try {
							while (cursor.moveToNext()) {
								DStlmt stlmt = InDStlmt.createInstanceWithoutJoin(cursor);
								
								if (hmStlmt.containsKey(stlmt.getLnkStlmtUid())) {
									DStlmt parentStlmt = hmStlmt.get(stlmt.getLnkStlmtUid());
									parentStlmt.addLinkStlmt(stlmt);
								}
								
								hmStlmt.put(stlmt.getStlmtUid(), stlmt);
							}
						} finally {
							cursor.close();
						}
					}
				}
			}
		} else {
			throw new DbException("결제변경 가능 상태가 아니거나 대상이 아님", DbError.DB_ERR_CODE_ILLEGAL_STATE);
		}

		if (hmStlmt.size() > 0) {
			Collection<DStlmt> list = hmStlmt.values();
			for (DStlmt stlmt : list) {
				retList.add(stlmt);
			}
		}
		
		return retList;
	}
	
	public ArrayList<DStlmt> getResaleStlmtList(SQLiteDatabase db, Sale reSale)
	{
		// Reads only the resale's completed rows in ascending uid order. A row linking to an
		// earlier one is added to that row's link list and also kept in the result, with no
		// cancellation pruning.
		HashMap<Long, DStlmt> hmStlmt = new HashMap<Long, DStlmt> ();
		ArrayList<DStlmt> retList = new ArrayList<DStlmt>();

		String getStlmtQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CN_SALE_UID + " = ?" +
				" AND " + CN_STLMT_STS_TP + " = '9'" +
				" ORDER BY " + CN_STLMT_UID + " ASC";

		// 재매출에서 발생한 결제 조회
		Cursor cursor = db.rawQuery(getStlmtQuery, new String[]{ String.valueOf(reSale.getSaleUid()) });
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					DStlmt stlmt = InDStlmt.createInstanceWithoutJoin(cursor);
					if (hmStlmt.containsKey(stlmt.getLnkStlmtUid())) {
						DStlmt parentStlmt = hmStlmt.get(stlmt.getLnkStlmtUid());
						parentStlmt.addLinkStlmt(stlmt);
					}
					hmStlmt.put(stlmt.getStlmtUid(), stlmt);
				}
			} finally {
				cursor.close();
			}
		}

		if (hmStlmt.size() > 0) {
			Collection<DStlmt> list = hmStlmt.values();
			for (DStlmt stlmt : list) {
				retList.add(stlmt);
			}
		}

		return retList;
	}
	
	public void insertStlmtErr(SQLiteDatabase db, Settlement errStlmt, String strCardWccType, long lReceiptNum, long lApprNum, String strNotiYN, String strResultTp, String strResultCd, String strPosResCode, String strExceptionCd, String errMsg) {
		// Uses its own ContentValues instead of the staged buffer, and writes straight to
		// stlmt_err through SQLiteDatabase.insert. That call returns -1 on failure, and the method
		// then throws DbException.
		ContentValues value = new ContentValues();
		try {
			// POS uid comes from DaoUtils. The stlmt_uid, date and time are copied from errStlmt,
			// so the error row is tied to its settlement row, and deleteErrTableByForce relies on
			// that tie.
			value.put(CN_POS_UID, DaoUtils.getPosUid(db));
			value.put(CN_STLMT_UID, errStlmt.getStlmtUid());
			value.put(CN_STLMT_YMD, errStlmt.getStlmtYmd());
			value.put(CN_STLMT_HMS, errStlmt.getStlmtHms());
			value.put(ERR_CN_STLMT_INPT_MTD_TP, strCardWccType); // 입력 방법
			value.put(ERR_CN_STLMT_REQ_SEQ, lReceiptNum); // 거래 일련번호(영수증번호)
			value.put(ERR_CN_VAN_ANS_SEQ, lApprNum); // 거래 일련번호(승인번호)
			value.put(ERR_CN_STLMT_RSLT_NTC_YN, strNotiYN); // 결과 통지 여부
			value.put(ERR_CN_STLMT_RSLT_TP, strResultTp); // 결과 구분
			value.put(ERR_CN_STLMT_RSLT_CD, strResultCd); // 결과 코드
			value.put(ERR_CN_STLMT_ANS_CD, strPosResCode); // POS 응답 코드
			value.put(ERR_CN_STLMT_RSLT_XCPTN_CD, strExceptionCd); // 결과 예외 코드
			value.put(ERR_CN_STLMT_ERR_MSG, errMsg); // 오류 메시지
			
			long uid = db.insert(ERR_TABLE_NAME, null, value);
			if (uid < 0) {
				throw new DbException(ERR_CN_STLMT_ERR_UID + " table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
			}
			
			// UpSync에서 필요한 데이터 확인하여 저장
			if (uid >= 0) {
				// The generated key is added to the same values before they are queued as an
				// UpSyncLog "insert" for stlmt_err, so the queued record includes stlmt_err_uid.
				value.put(ERR_CN_STLMT_ERR_UID, uid);
				
				// UpSyncLog 생성
				UpSyncLog log = new UpSyncLog("insert", ERR_TABLE_NAME, null, value);
				UpSyncLogService.getInstance().addUpSyncLog(log);
			}
		}finally{

		}
	}

	/**
	 * create Settlement from cursor
	 * 
	 * @param c
	 * @return Settlement
	 */
	public static Settlement createSettlement(Cursor c) {
		// Needs a cursor from SELECT_QUERY: the alias columns are missing from plain SELECT *
		// results, where getColumnIndex gives -1. The link-uid getters read a NULL join result as
		// whatever getLong returns for NULL.
		Settlement stlmt = createSettlementExceptJoinInfo(c);

		stlmt.setMemoTxt(c.getString(c.getColumnIndex(JNM_MEMO_TXT)));
		stlmt.setStlmtMtdNm(c.getString(c.getColumnIndex(JNM_STLMT_MTD_NM)));
		stlmt.setStlmtMtdCmt(c.getString(c.getColumnIndex(JNM_STLMT_MTD_CMT)));
		stlmt.setPosNm(c.getString(c.getColumnIndex(JNM_POS_NM)));
		stlmt.setUsrNm(c.getString(c.getColumnIndex(JNM_USR_NM)));
		stlmt.setLinkedStlmtOCBUid(c.getLong(c.getColumnIndex(JNM_STLMT_OCB_SAVE_LNKED_UID)));
		stlmt.setLinkedStlmtPointUid(c.getLong(c.getColumnIndex(JNM_STLMT_PNT_SAVE_LNKED_UID)));
		stlmt.setLinkedStlmtCnclUid(c.getLong(c.getColumnIndex(JNM_STLMT_LNKED_CANCEL_UID)));

		return stlmt;
	}
	
	/**
	 * create Settlement from cursor
	 * 
	 * @param c
	 * @return Settlement
	 */
	public static Settlement createSettlementExceptJoinInfo(Cursor c) {
		// Maps only the stlmt columns by name, so it works both on SELECT * cursors and on
		// SELECT_QUERY, which includes stlmt.*. cat_use_yn is converted from its text form with
		// DaoUtils.getBoolean. The method is static, so it needs no DAO instance.
		Settlement stlmt = new Settlement();
		
		stlmt.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
		stlmt.setStoreOpenYmd(c.getString(c.getColumnIndex(CN_STORE_OPEN_YMD)));
		stlmt.setStlmtUid(c.getLong(c.getColumnIndex(CN_STLMT_UID)));
		stlmt.setSaleUid(c.getLong(c.getColumnIndex(CN_SALE_UID)));
		stlmt.setStlmtYmd(c.getString(c.getColumnIndex(CN_STLMT_YMD)));
		stlmt.setStlmtHms(c.getString(c.getColumnIndex(CN_STLMT_HMS)));
		stlmt.setStlmtAmt(c.getLong(c.getColumnIndex(CN_STLMT_AMT)));
		stlmt.setSplyAmt(c.getLong(c.getColumnIndex(CN_SPLY_AMT)));
		stlmt.setTipAmt(c.getLong(c.getColumnIndex(CN_TIP_AMT)));
		stlmt.setVatAmt(c.getLong(c.getColumnIndex(CN_VAT_AMT)));
		stlmt.setStlmtMtdCd(c.getString(c.getColumnIndex(CN_STLMT_MTD_CD)));
		stlmt.setEncStlmtMtdId(c.getString(c.getColumnIndex(CN_ENC_STLMT_MTD_ID)));
		stlmt.setLnkStlmtUid(c.getLong(c.getColumnIndex(CN_LNK_STLMT_UID)));
		stlmt.setCstUid(c.getLong(c.getColumnIndex(CN_CST_UID)));
		stlmt.setStlmtRsltCd(c.getString(c.getColumnIndex(CN_STLMT_RSLT_CD)));
		stlmt.setStlmtAprvNum(c.getString(c.getColumnIndex(CN_STLMT_APRV_NUM)));
		stlmt.setStlmtAprvYmd(c.getString(c.getColumnIndex(CN_STLMT_APRV_YMD)));
		stlmt.setStlmtAprvHms(c.getString(c.getColumnIndex(CN_STLMT_APRV_HMS)));
		stlmt.setStlmtRtnMsg(c.getString(c.getColumnIndex(CN_STLMT_RTN_MSG)));
		stlmt.setMemoCd(c.getString(c.getColumnIndex(CN_MEMO_CD)));
		stlmt.setInstlmtNum(c.getInt(c.getColumnIndex(CN_INSTLMT_NUM)));
		stlmt.setCdCorp(c.getString(c.getColumnIndex(CN_CD_CORP)));
		stlmt.setAcqCorp(c.getString(c.getColumnIndex(CN_ACQ_CORP)));
		stlmt.setMbrStoreNum(c.getString(c.getColumnIndex(CN_MBR_STORE_NUM)));
		stlmt.setSlipNum(c.getString(c.getColumnIndex(CN_SLIP_NUM)));
		stlmt.setCatUseYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_CAT_USE_YN))));
		stlmt.setStlmtStsTp(c.getString(c.getColumnIndex(CN_STLMT_STS_TP)));
		stlmt.setDcUid(c.getLong(c.getColumnIndex(CN_DC_UID)));
		stlmt.setCdCorpCd(c.getString(c.getColumnIndex(CN_CD_CORP_CD)));
		stlmt.setAcqCorpCd(c.getString(c.getColumnIndex(CN_ACQ_CORP_CD)));
		stlmt.setUsrUid(c.getLong(c.getColumnIndex(CN_USR_UID)));
		stlmt.setCstMb(c.getString(c.getColumnIndex(CN_CST_MB)));
		stlmt.setCrdtHisUid(c.getLong(c.getColumnIndex(CN_CRDT_HIS_UID)));
		
		return stlmt;
	}
	
	/**
	 * create RcptSettlement from cursor
	 * 
	 * @param c
	 * @return RcptSettlement
	 */
	public RcptSettlement createRcptSettlement(Cursor c) {
		// Same column-to-field mapping as createSettlementExceptJoinInfo, but into RcptSettlement,
		// which the receipt readers use to hold linked, OCB-save and point-save rows. A new column
		// must be added to both mappers.
		RcptSettlement stlmt = new RcptSettlement();
		
		stlmt.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
		stlmt.setStoreOpenYmd(c.getString(c.getColumnIndex(CN_STORE_OPEN_YMD)));
		stlmt.setStlmtUid(c.getLong(c.getColumnIndex(CN_STLMT_UID)));
		stlmt.setSaleUid(c.getLong(c.getColumnIndex(CN_SALE_UID)));
		stlmt.setStlmtYmd(c.getString(c.getColumnIndex(CN_STLMT_YMD)));
		stlmt.setStlmtHms(c.getString(c.getColumnIndex(CN_STLMT_HMS)));
		stlmt.setStlmtAmt(c.getLong(c.getColumnIndex(CN_STLMT_AMT)));
		stlmt.setSplyAmt(c.getLong(c.getColumnIndex(CN_SPLY_AMT)));
		stlmt.setTipAmt(c.getLong(c.getColumnIndex(CN_TIP_AMT)));
		stlmt.setVatAmt(c.getLong(c.getColumnIndex(CN_VAT_AMT)));
		stlmt.setStlmtMtdCd(c.getString(c.getColumnIndex(CN_STLMT_MTD_CD)));
		stlmt.setEncStlmtMtdId(c.getString(c.getColumnIndex(CN_ENC_STLMT_MTD_ID)));
		stlmt.setLnkStlmtUid(c.getLong(c.getColumnIndex(CN_LNK_STLMT_UID)));
		stlmt.setCstUid(c.getLong(c.getColumnIndex(CN_CST_UID)));
		stlmt.setStlmtRsltCd(c.getString(c.getColumnIndex(CN_STLMT_RSLT_CD)));
		stlmt.setStlmtAprvNum(c.getString(c.getColumnIndex(CN_STLMT_APRV_NUM)));
		stlmt.setStlmtAprvYmd(c.getString(c.getColumnIndex(CN_STLMT_APRV_YMD)));
		stlmt.setStlmtAprvHms(c.getString(c.getColumnIndex(CN_STLMT_APRV_HMS)));
		stlmt.setStlmtRtnMsg(c.getString(c.getColumnIndex(CN_STLMT_RTN_MSG)));
		stlmt.setMemoCd(c.getString(c.getColumnIndex(CN_MEMO_CD)));
		stlmt.setInstlmtNum(c.getInt(c.getColumnIndex(CN_INSTLMT_NUM)));
		stlmt.setCdCorp(c.getString(c.getColumnIndex(CN_CD_CORP)));
		stlmt.setAcqCorp(c.getString(c.getColumnIndex(CN_ACQ_CORP)));
		stlmt.setMbrStoreNum(c.getString(c.getColumnIndex(CN_MBR_STORE_NUM)));
		stlmt.setSlipNum(c.getString(c.getColumnIndex(CN_SLIP_NUM)));
		stlmt.setCatUseYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_CAT_USE_YN))));
		stlmt.setStlmtStsTp(c.getString(c.getColumnIndex(CN_STLMT_STS_TP)));
		stlmt.setDcUid(c.getLong(c.getColumnIndex(CN_DC_UID)));
		stlmt.setCdCorpCd(c.getString(c.getColumnIndex(CN_CD_CORP_CD)));
		stlmt.setAcqCorpCd(c.getString(c.getColumnIndex(CN_ACQ_CORP_CD)));
		stlmt.setUsrUid(c.getLong(c.getColumnIndex(CN_USR_UID)));
		stlmt.setCstMb(c.getString(c.getColumnIndex(CN_CST_MB)));
		stlmt.setCrdtHisUid(c.getLong(c.getColumnIndex(CN_CRDT_HIS_UID)));
		return stlmt;
	}
	
	public int deleteErrTableByForce(SQLiteDatabase db) {
		// Deletes stlmt_err rows whose stlmt_uid no longer has a matching stlmt row, and returns
		// the number of rows deleted.
		return db.delete(ERR_TABLE_NAME, "NOT EXISTS (SELECT " + TABLE_NAME + "." + CN_STLMT_UID + " FROM " + TABLE_NAME + " WHERE " + TABLE_NAME + "." + CN_STLMT_UID + " = " + ERR_TABLE_NAME + "." + CN_STLMT_UID + ")", null);
	}

	/**
	 * SettlementDao singleton object
	 */
	private static SettlementDao mSingleton = createInstance();

	/**
	 * get singleton instance of SettlementDao
	 * 
	 * @return Singleton instance of SettlementDao, only one instance
	 */
	public static SettlementDao getInstance() {
		// Returns the instance created while the class was initialised.
		return mSingleton;
	}

	/**
	 * create singleton instance
	 * 
	 * @return SettlementDao instance
	 */
	private static SettlementDao createInstance() {
		return new SettlementDao();
	}

	/**
	 * hidden constructor
	 */
	private SettlementDao() {
	}
	
	/**
	 * Removes from the map each row listed in the parent's link list. The containsKey test only
	 * skips rows that are already absent.
	 */
	private void removeLinkedStlmtList(HashMap<Long, DStlmt> hmStlmt, DStlmt parentStlmt) {
		for (DStlmt stlmt : parentStlmt.getLinkStlmtList()) {
			if (hmStlmt.containsKey(stlmt.getStlmtUid())) {
				hmStlmt.remove(stlmt.getStlmtUid());
			}
		}
	}
	
	/**
	 * Orders RcptSettlement by descending stlmt_uid: 105 against 100 gives -1, so 105 sorts first,
	 * and equal uids give 0. The class is inner, not static, so it is created from an instance
	 * method.
	 */
	class StlmtUidDESCComparator implements Comparator<RcptSettlement> {
		@Override
		public int compare(RcptSettlement data1, RcptSettlement data2) {
			int nRet = 0;
			try {
				long nData01 = data1.getStlmtUid();
				long nData02 = data2.getStlmtUid();
				
				if (nData01 == nData02) {
				}
				else if (nData01 > nData02) {
					nRet = -1;
				} else {
					nRet = 1;	
				}
			} catch (Exception e) {
				Trace.Error(e);
			}
			return nRet;
		}
	}
	
	/**
	 * 쿠폰 결제 금액이 재매출의 할인 금액과 다를 경우 할인 금액으로 갱신하는 메소드
	 * @param db
	 * @param resaleUid
	 */
	public void updateCouponStlmt(SQLiteDatabase db, long resaleUid) {
		// Applies only when the resale's dc type is "2"; resaleUid must name an existing sale.
		Sale resale = SaleDao.getInstance().selectSaleBySaleUid(db, resaleUid);

		if ("2".equals(resale.getDcTp())) {
			// The expected coupon amount is the negated discount, so a dcPdtAmt of -3000 means
			// 3000.
			long dcAmt = resale.getDcPdtAmt() * -1;
			ArrayList<Settlement> refundStlmtList = selectStlmtListBySaleUid(db, resaleUid);
			long stlmtUid = -1;
			
			// Only the first completed CPN_USE row whose amount differs is chosen, and the loop
			// stops there. A -1 result means every coupon row already matches, or none exists.
			for (Settlement stlmt : refundStlmtList) {
				if ("CPN_USE".equals(stlmt.getStlmtMtdCd()) && stlmt.getStlmtAmt() != dcAmt) {
					stlmtUid = stlmt.getStlmtUid();
					break;
				}
			}
			
			if (stlmtUid != -1) {
				// Rewrites only stlmt_amt of that one row, through the base update with a
				// stlmt_uid where clause. The split amounts are left as they were.
				clearContentValues();
				put(CN_STLMT_AMT, dcAmt);
				String strWhere = CN_STLMT_UID + " = ?";
				String[] selectionArgs = new String[] { String.valueOf(stlmtUid) };
				update(db, strWhere, selectionArgs);
			}
		}
	}
}
