/*
 * Finishes one settlement record through a content provider. The constructors check and store the
 * approval data. _execute turns that data into a list of command ContentValues and sends the whole
 * list in a single bulkInsert to DbCommand.CONTENT_URI, after reading the rows it needs through
 * named DbConst.GETTER_URI queries. An amount of -1 marks the settlement as failed or
 * VAN-rolled-back, and for a CAT sale with nothing paid it zeroes and closes the sale and its
 * orders. Any other amount ends the settlement with status "9", may add discount settlements, and
 * closes the sale, its tables and its table group once the settled total reaches the sale total.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonsys.util.StringEncoder;

import java.util.ArrayList;
import java.util.Calendar;

/** 결제 종료를 처리하는 Request */
public class DbReqSetStlmtEnd extends AbstractDbRequestSet {
	
	/**
	 * Row key of the settlement to finish. Every constructor rejects values <= 0, and the value is
	 * built into each "stlmt_uid = ..." where clause that _execute and setStlmtStatusType send.
	 */
	private long	m_lStlmtUid;
	/**
	 * Amount of this payment. The value -1 sends _execute down the failure path. Any other value
	 * is written to stlmt_amt and added to the amount already settled, to decide whether the whole
	 * sale is now paid.
	 */
	private long	m_lStlmtAmt;
	/**
	 * Detailed settlement method code. The first three constructors set it to "", and the
	 * TextUtils.isEmpty check in _execute then keeps the cash-to-cash-receipt conversion from
	 * running for requests they build.
	 */
	private String	m_strStlmtMtdCd;
	/**
	 * Holds the StringEncoder.encrypt result when the input was non-empty. _execute writes it to
	 * enc_stlmt_mtd_id only when it is non-empty, so an empty value leaves the stored column
	 * unchanged on both the failure and the normal update.
	 */
	private String	m_strEncStlmtMtdId;
	private String	m_strStlmtRsltCd;
	private String	m_strStlmtAprvNum;
	private String	m_strStlmtAprvYmd;
	private String	m_strStlmtAprvHms;
	private String	m_strStlmtRtnMsg;
	private String	m_strCdCorp;
	private String	m_strAcqCorp;
	private String	m_strCdCorpCd;
	private String	m_strAcqCorpCd;
	private String	m_strMbrStoreNum;
	private String	m_strSlipNum;
	/**
	 * Pre-payment flag. In _execute it keeps a DPMT sale from being closed, and it chooses between
	 * the branch that can only add a DC_CRT row and the branch that also closes tables and
	 * releases the table group.
	 */
	private boolean m_isPPmt;
	/**
	 * Written to usr_uid on the settlement update and on the sale closing update.
	 */
	private long	m_lUsrUid;
	/**
	 * Written to crdt_his_uid only when > 0. The -1 default means that requests built by the two
	 * constructors without this parameter never touch the column.
	 */
	private long	m_lCrdtHisUid		= -1;
	/**
	 * Chooses status "V" instead of "E" on the failure path. Only the constructor with the
	 * trailing boolean sets it.
	 */
	private boolean m_isVanRollback 	= false;
	/**
	 * Sent as cat_use_yn only by the cash receipt conversion update. Only the last constructor
	 * sets it.
	 */
	private boolean m_isCatYn = false;
	
	// 결제최소금액
	private long	m_lDcAplyMinAmt		= 0;
	
	/**
	 * Checks the uid, encrypts a non-empty method id, then checks each string field against its
	 * column limit and throws IllegalArgumentException at the first failure, before any field is
	 * assigned. This constructor makes no database write. It sets the method code to "" and is the
	 * only constructor that stores a discount minimum amount.
	 */
	public DbReqSetStlmtEnd(Context context, int nReqUid,
			long lStlmtUid, long lStlmtAmt, String strEncStlmtMtdId,
			String strStlmtRsltCd, String strStlmtAprvNum, String strStlmtAprvYmd,
			String strStlmtAprvHms, String strStlmtRtnMsg, String strCdCorp,
			String strAcqCorp, String strCdCorpCd, String strAcqCorpCd,
			String strMbrStoreNum, String strSlipNum, boolean isPPmt,
			long lUsrUid, long lCrdtHisUid, long lDcAplyMinAmt, Handler handler)
			throws IllegalArgumentException {
		super(context, nReqUid, handler);
		
		// The uid check comes first, so a bad uid is reported before any encryption or length
		// check runs.
		if (lStlmtUid <= 0) {
			throw new IllegalArgumentException("stlmtUid must be > 0 !!!");
		}
		
		// A null or empty id skips encryption and goes on unchanged to the length check.
		if (!TextUtils.isEmpty(strEncStlmtMtdId)) {
			strEncStlmtMtdId = StringEncoder.encrypt(strEncStlmtMtdId);
		}
		
		// The check runs after encryption, so the 256 limit applies to the encrypted text, not to
		// the text the caller passed.
		if (!DbUtils.isValidVarTypeLen(strEncStlmtMtdId, 256)) {
			throw new IllegalArgumentException("enc_stlmt_mtd_id(256) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtRsltCd, 20)) {
			throw new IllegalArgumentException("stlmt_rslt_cd(20) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvNum, 64)) {
			throw new IllegalArgumentException("stlmt_aprv_num(64) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvYmd, 8)) {
			throw new IllegalArgumentException("stlmt_aprv_ymd(8) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvHms, 6)) {
			throw new IllegalArgumentException("stlmt_aprv_hms(6) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtRtnMsg, 2000)) {
			throw new IllegalArgumentException("stlmt_rtn_msg(2000) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strCdCorp, 100)) {
			throw new IllegalArgumentException("cd_corp(100) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strAcqCorp, 100)) {
			throw new IllegalArgumentException("acq_corp(100) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strCdCorpCd, 20)) {
			throw new IllegalArgumentException("cd_corp_cd(20) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strAcqCorpCd, 20)) {
			throw new IllegalArgumentException("acq_corp_cd(20) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strMbrStoreNum, 50)) {
			throw new IllegalArgumentException("mbr_store_num(50) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strSlipNum, 50)) {
			throw new IllegalArgumentException("slip_num(50) input length is not valid!!!");
		}
		
		m_lStlmtUid = lStlmtUid;
		m_lStlmtAmt = lStlmtAmt;
		// An empty code means the cash receipt conversion branch in _execute can never match this
		// request.
		m_strStlmtMtdCd = "";
		m_strEncStlmtMtdId = strEncStlmtMtdId;
		m_strStlmtRsltCd = strStlmtRsltCd;
		m_strStlmtAprvNum = strStlmtAprvNum;
		m_strStlmtAprvYmd = strStlmtAprvYmd;
		m_strStlmtAprvHms = strStlmtAprvHms;
		m_strStlmtRtnMsg = strStlmtRtnMsg;
		m_strCdCorp = strCdCorp;
		m_strAcqCorp = strAcqCorp;
		m_strCdCorpCd = strCdCorpCd;
		m_strAcqCorpCd = strAcqCorpCd;
		m_strMbrStoreNum = strMbrStoreNum;
		m_strSlipNum = strSlipNum;
		m_isPPmt = isPPmt;
		m_lUsrUid = lUsrUid;
		m_lCrdtHisUid = lCrdtHisUid;
		
		// The other constructors leave this at 0, and _execute still writes that 0 to
		// dc_aply_min_amt.
		m_lDcAplyMinAmt = lDcAplyMinAmt;
	}
	
	/**
	 * Same checks and assignments as the first constructor, minus the minimum amount. _execute
	 * therefore writes dc_aply_min_amt as 0 for requests built here.
	 */
	public DbReqSetStlmtEnd(Context context, int nReqUid,
			long lStlmtUid, long lStlmtAmt, String strEncStlmtMtdId,
			String strStlmtRsltCd, String strStlmtAprvNum, String strStlmtAprvYmd,
			String strStlmtAprvHms, String strStlmtRtnMsg, String strCdCorp,
			String strAcqCorp, String strCdCorpCd, String strAcqCorpCd,
			String strMbrStoreNum, String strSlipNum, boolean isPPmt,
			long lUsrUid, long lCrdtHisUid, Handler handler)
					throws IllegalArgumentException {
		super(context, nReqUid, handler);
		
		if (lStlmtUid <= 0) {
			throw new IllegalArgumentException("stlmtUid must be > 0 !!!");
		}
		
		if (!TextUtils.isEmpty(strEncStlmtMtdId)) {
			strEncStlmtMtdId = StringEncoder.encrypt(strEncStlmtMtdId);
		}
		
		if (!DbUtils.isValidVarTypeLen(strEncStlmtMtdId, 256)) {
			throw new IllegalArgumentException("enc_stlmt_mtd_id(256) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtRsltCd, 20)) {
			throw new IllegalArgumentException("stlmt_rslt_cd(20) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvNum, 64)) {
			throw new IllegalArgumentException("stlmt_aprv_num(64) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvYmd, 8)) {
			throw new IllegalArgumentException("stlmt_aprv_ymd(8) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvHms, 6)) {
			throw new IllegalArgumentException("stlmt_aprv_hms(6) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtRtnMsg, 2000)) {
			throw new IllegalArgumentException("stlmt_rtn_msg(2000) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strCdCorp, 100)) {
			throw new IllegalArgumentException("cd_corp(100) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strAcqCorp, 100)) {
			throw new IllegalArgumentException("acq_corp(100) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strCdCorpCd, 20)) {
			throw new IllegalArgumentException("cd_corp_cd(20) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strAcqCorpCd, 20)) {
			throw new IllegalArgumentException("acq_corp_cd(20) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strMbrStoreNum, 50)) {
			throw new IllegalArgumentException("mbr_store_num(50) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strSlipNum, 50)) {
			throw new IllegalArgumentException("slip_num(50) input length is not valid!!!");
		}
		
		m_lStlmtUid = lStlmtUid;
		m_lStlmtAmt = lStlmtAmt;
		m_strStlmtMtdCd = "";
		m_strEncStlmtMtdId = strEncStlmtMtdId;
		m_strStlmtRsltCd = strStlmtRsltCd;
		m_strStlmtAprvNum = strStlmtAprvNum;
		m_strStlmtAprvYmd = strStlmtAprvYmd;
		m_strStlmtAprvHms = strStlmtAprvHms;
		m_strStlmtRtnMsg = strStlmtRtnMsg;
		m_strCdCorp = strCdCorp;
		m_strAcqCorp = strAcqCorp;
		m_strCdCorpCd = strCdCorpCd;
		m_strAcqCorpCd = strAcqCorpCd;
		m_strMbrStoreNum = strMbrStoreNum;
		m_strSlipNum = strSlipNum;
		m_isPPmt = isPPmt;
		m_lUsrUid = lUsrUid;
		m_lCrdtHisUid = lCrdtHisUid;
	}
	
	/**
	 * Same checks as the earlier constructors. The trailing boolean makes a -1 amount record
	 * status "V" instead of "E".
	 */
	public DbReqSetStlmtEnd(Context context, int nReqUid,
			long lStlmtUid, long lStlmtAmt, String strEncStlmtMtdId,
			String strStlmtRsltCd, String strStlmtAprvNum, String strStlmtAprvYmd,
			String strStlmtAprvHms, String strStlmtRtnMsg, String strCdCorp,
			String strAcqCorp, String strCdCorpCd, String strAcqCorpCd,
			String strMbrStoreNum, String strSlipNum, boolean isPPmt,
			long lUsrUid, long lCrdtHisUid, Handler handler, boolean isVanRollback)
					throws IllegalArgumentException {
		super(context, nReqUid, handler);
		
		if (lStlmtUid <= 0) {
			throw new IllegalArgumentException("stlmtUid must be > 0 !!!");
		}
		
		if (!TextUtils.isEmpty(strEncStlmtMtdId)) {
			strEncStlmtMtdId = StringEncoder.encrypt(strEncStlmtMtdId);
		}
		
		if (!DbUtils.isValidVarTypeLen(strEncStlmtMtdId, 256)) {
			throw new IllegalArgumentException("enc_stlmt_mtd_id(256) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtRsltCd, 20)) {
			throw new IllegalArgumentException("stlmt_rslt_cd(20) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvNum, 64)) {
			throw new IllegalArgumentException("stlmt_aprv_num(64) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvYmd, 8)) {
			throw new IllegalArgumentException("stlmt_aprv_ymd(8) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvHms, 6)) {
			throw new IllegalArgumentException("stlmt_aprv_hms(6) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtRtnMsg, 2000)) {
			throw new IllegalArgumentException("stlmt_rtn_msg(2000) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strCdCorp, 100)) {
			throw new IllegalArgumentException("cd_corp(100) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strAcqCorp, 100)) {
			throw new IllegalArgumentException("acq_corp(100) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strCdCorpCd, 20)) {
			throw new IllegalArgumentException("cd_corp_cd(20) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strAcqCorpCd, 20)) {
			throw new IllegalArgumentException("acq_corp_cd(20) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strMbrStoreNum, 50)) {
			throw new IllegalArgumentException("mbr_store_num(50) input length is not valid!!!");
		}
		
		if (!DbUtils.isValidVarTypeLen(strSlipNum, 50)) {
			throw new IllegalArgumentException("slip_num(50) input length is not valid!!!");
		}
		
		m_lStlmtUid = lStlmtUid;
		m_lStlmtAmt = lStlmtAmt;
		m_strStlmtMtdCd = "";
		m_strEncStlmtMtdId = strEncStlmtMtdId;
		m_strStlmtRsltCd = strStlmtRsltCd;
		m_strStlmtAprvNum = strStlmtAprvNum;
		m_strStlmtAprvYmd = strStlmtAprvYmd;
		m_strStlmtAprvHms = strStlmtAprvHms;
		m_strStlmtRtnMsg = strStlmtRtnMsg;
		m_strCdCorp = strCdCorp;
		m_strAcqCorp = strAcqCorp;
		m_strCdCorpCd = strCdCorpCd;
		m_strAcqCorpCd = strAcqCorpCd;
		m_strMbrStoreNum = strMbrStoreNum;
		m_strSlipNum = strSlipNum;
		m_isPPmt = isPPmt;
		m_lUsrUid = lUsrUid;
		m_lCrdtHisUid = lCrdtHisUid;
		// Read only on the failure path of _execute.
		m_isVanRollback = isVanRollback;
	}	
	
	/**
	 * Takes an explicit method code and limits the encrypted id to 64 instead of 256. Unlike the
	 * first three constructors, it writes to the database while it runs: status "0" after
	 * encryption, then "E" just before it throws for any bad field, so a rejected request still
	 * leaves the row marked. m_lCrdtHisUid keeps -1 and m_isCatYn stays false.
	 */
	public DbReqSetStlmtEnd(Context context, int nReqUid,
			long lStlmtUid, String strStlmtMtdCd, long lStlmtAmt, String strEncStlmtMtdId,
			String strStlmtRsltCd, String strStlmtAprvNum, String strStlmtAprvYmd,
			String strStlmtAprvHms, String strStlmtRtnMsg, String strCdCorp,
			String strAcqCorp, String strCdCorpCd, String strAcqCorpCd,
			String strMbrStoreNum, String strSlipNum, boolean isPPmt,
			long lUsrUid, Handler handler) {
		super(context, nReqUid, handler);
		
		if (lStlmtUid <= 0) {
			throw new IllegalArgumentException("stlmtUid must be > 0 !!!");
		}
		
		if (!TextUtils.isEmpty(strEncStlmtMtdId)) {
			strEncStlmtMtdId = StringEncoder.encrypt(strEncStlmtMtdId);
		}
		
		// stlmt_sts_tp update. 넘어온 값이 Valid 하지 않을때..
		setStlmtStatusType(lStlmtUid, "0"); 
		
		// Each failing check below first marks the row "E" and then throws. The earlier "0" write
		// is not reverted, and the "E" write replaces it.
		if (!DbUtils.isValidVarTypeLen(strEncStlmtMtdId, 64)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("enc_stlmt_mtd_id(64) input length is not valid!!!");			
		}
		
		// The method code is limited to 16 and may be empty. Only these two constructors check and
		// store it.
		if (!DbUtils.isValidVarTypeLen(strStlmtMtdCd, 16)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("stlmt_mtd_cd(16) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtRsltCd, 20)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("stlmt_rslt_cd(20) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvNum, 64)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("stlmt_aprv_num(64) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvYmd, 8)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("stlmt_aprv_ymd(8) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvHms, 6)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("stlmt_aprv_hms(6) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtRtnMsg, 2000)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("stlmt_rtn_msg(2000) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strCdCorp, 100)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("cd_corp(100) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strAcqCorp, 100)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("acq_corp(100) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strCdCorpCd, 20)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("cd_corp_cd(20) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strAcqCorpCd, 20)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("acq_corp_cd(20) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strMbrStoreNum, 50)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("mbr_store_num(50) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strSlipNum, 50)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("slip_num(50) input length is not valid!!!");			
		}
		
		m_lStlmtUid = lStlmtUid;
		m_lStlmtAmt = lStlmtAmt;
		// A non-empty code here enables the cash receipt conversion check in _execute.
		m_strStlmtMtdCd = strStlmtMtdCd;
		m_strEncStlmtMtdId = strEncStlmtMtdId;
		m_strStlmtRsltCd = strStlmtRsltCd;
		m_strStlmtAprvNum = strStlmtAprvNum;
		m_strStlmtAprvYmd = strStlmtAprvYmd;
		m_strStlmtAprvHms = strStlmtAprvHms;
		m_strStlmtRtnMsg = strStlmtRtnMsg;
		m_strCdCorp = strCdCorp;
		m_strAcqCorp = strAcqCorp;
		m_strCdCorpCd = strCdCorpCd;
		m_strAcqCorpCd = strAcqCorpCd;
		m_strMbrStoreNum = strMbrStoreNum;
		m_strSlipNum = strSlipNum;
		m_isPPmt = isPPmt;
		m_lUsrUid = lUsrUid;
	}
	
	/**
	 * Same checks and immediate status writes as the previous constructor, and it also stores the
	 * CAT flag that the conversion update writes. The boolean before the Handler is what sets its
	 * signature apart from the previous one.
	 */
	public DbReqSetStlmtEnd(Context context, int nReqUid,
			long lStlmtUid, String strStlmtMtdCd, long lStlmtAmt,
			String strEncStlmtMtdId, String strStlmtRsltCd,
			String strStlmtAprvNum, String strStlmtAprvYmd,
			String strStlmtAprvHms, String strStlmtRtnMsg,
			String strCdCorp, String strAcqCorp,
			String strCdCorpCd, String strAcqCorpCd,
			String strMbrStoreNum, String strSlipNum, boolean isPPmt,
			long lUsrUid, boolean isCatYn, Handler handler) {
		super(context, nReqUid, handler);
		
		if (lStlmtUid <= 0) {
			throw new IllegalArgumentException("stlmtUid must be > 0 !!!");
		}
		
		if (!TextUtils.isEmpty(strEncStlmtMtdId)) {
			strEncStlmtMtdId = StringEncoder.encrypt(strEncStlmtMtdId);
		}
		
		// stlmt_sts_tp update. 넘어온 값이 Valid 하지 않을때..
		setStlmtStatusType(lStlmtUid, "0"); 
		
		if (!DbUtils.isValidVarTypeLen(strEncStlmtMtdId, 64)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("enc_stlmt_mtd_id(64) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtMtdCd, 16)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("stlmt_mtd_cd(16) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtRsltCd, 20)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("stlmt_rslt_cd(20) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvNum, 64)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("stlmt_aprv_num(64) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvYmd, 8)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("stlmt_aprv_ymd(8) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtAprvHms, 6)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("stlmt_aprv_hms(6) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strStlmtRtnMsg, 2000)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("stlmt_rtn_msg(2000) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strCdCorp, 100)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("cd_corp(100) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strAcqCorp, 100)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("acq_corp(100) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strCdCorpCd, 20)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("cd_corp_cd(20) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strAcqCorpCd, 20)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("acq_corp_cd(20) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strMbrStoreNum, 50)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("mbr_store_num(50) input length is not valid!!!");			
		}
		
		if (!DbUtils.isValidVarTypeLen(strSlipNum, 50)) {
			setStlmtStatusType(lStlmtUid, "E");  // Error
			throw new IllegalArgumentException("slip_num(50) input length is not valid!!!");			
		}
		
		m_lStlmtUid = lStlmtUid;
		m_lStlmtAmt = lStlmtAmt;
		m_strStlmtMtdCd = strStlmtMtdCd;
		m_strEncStlmtMtdId = strEncStlmtMtdId;
		m_strStlmtRsltCd = strStlmtRsltCd;
		m_strStlmtAprvNum = strStlmtAprvNum;
		m_strStlmtAprvYmd = strStlmtAprvYmd;
		m_strStlmtAprvHms = strStlmtAprvHms;
		m_strStlmtRtnMsg = strStlmtRtnMsg;
		m_strCdCorp = strCdCorp;
		m_strAcqCorp = strAcqCorp;
		m_strCdCorpCd = strCdCorpCd;
		m_strAcqCorpCd = strAcqCorpCd;
		m_strMbrStoreNum = strMbrStoreNum;
		m_strSlipNum = strSlipNum;
		m_isPPmt = isPPmt;		
		// Used only as cat_use_yn in the conversion update. Every other path ignores it.
		m_isCatYn = isCatYn;
		
		m_lUsrUid = lUsrUid;
	}
	
	
	/**
	 * Reads happen first through GETTER_URI queries. All writes are queued in list_soc as maps
	 * holding "command", "table_name", an optional "where" and column values, then sent together
	 * at the end. It throws DbException when, on the normal path, the settlement or its linked
	 * sale is missing. DbReqSetPdtOdrLastList requests are started from inside, apart from the
	 * batch.
	 */
	@Override
	protected int _execute() {
		Trace.DebugDB(">>DbReqSetStlmtEnd._execute()");
		
		ArrayList<ContentValues> list_soc = new ArrayList<ContentValues>();
		ContentResolver cr = getContext().getContentResolver();
		// A single Calendar supplies every ymd/hms value written in this run, so the settlement,
		// sale, table and inserted discount rows get matching stamps.
		Calendar calCur = TimeDate.getCurCalendar();
		
		DStlmt oStlmt_ = null;
		DSale oSale_ = null;
		long lSaleStlmtAmtSum_ = 0;
		
		// Stays 0 when the settlement has no sale. In that case oSale_ also stays null and no
		// closing happens.
		long lTotalSaleAmt = 0;
		
		int nTotDcAmt = 0;
		long stlmtDCAmt = 0;
		
		// 결제금액 -1 : 결제 실패(또는 VAN 롤백) 처리
		if (m_lStlmtAmt == -1) {
			// Failure update: only the method id, acquirer and status change, and stlmt_amt on the
			// row is left as stored.
			ContentValues soc = new ContentValues();
			soc.put("command",				"update");
			soc.put("table_name",			"stlmt");
			soc.put("where",				"stlmt_uid = " + m_lStlmtUid);		
			
			if (!TextUtils.isEmpty(m_strEncStlmtMtdId)) {				
				soc.put("enc_stlmt_mtd_id",	m_strEncStlmtMtdId);	// encrypt
			}
	        
			//현재 신용카드 사용시 acq_corp에 vancd값들어가 있으므로 고려
	        String strVanCD = DStorePos.getInstance(getContext()).getVanCd();
	        // Whenever the POS has a non-empty VAN code, it overwrites acq_corp, matching the note
	        // about credit card rows above.
	        if(!TextUtils.isEmpty(strVanCD)) {
	        	soc.put("acq_corp",strVanCD);
	        }
			
			// "V" is chosen only for requests built with the rollback flag; all others get "E".
			if (m_isVanRollback) {
				soc.put("stlmt_sts_tp",	"V");	// VanRollback
			} else {
        		soc.put("stlmt_sts_tp",	"E");	// Error
			}						
			list_soc.add(soc);

			// The settlement is read here only to find its sale. A missing row is not an error on
			// this path, and the status update queued above is still sent.
			Cursor c = cr.query(DbConst.GETTER_URI, null, "get_stlmt", new String[]{String.valueOf(m_lStlmtUid)}, null);
			if (c != null) {
				try {
					if (c.moveToFirst() == true) {
						oStlmt_ = InDStlmt.createInstance(c);
					}
				} finally {
					c.close();
				}
			}
			
			if (oStlmt_ != null && oStlmt_.getSaleUid() > 0) {
				c = cr.query(DbConst.GETTER_URI, null, "get_sale", new String[]{String.valueOf(oStlmt_.getSaleUid())}, null);
				if (c != null) {
					try {
						if (c.moveToFirst() == true) {
							oSale_ = InDSale.createInstance(c);
						}
					} finally {
						c.close();
					}
				}
				
				// Only CAT sales are cleaned up after a failure. Other sale types keep their
				// amounts and state.
				if (oSale_ != null && "CAT".equals(oSale_.getSaleTpCd())) {
					// 결제완료된 금액 가져오기
					long lLastSaleAmtSum_ = 0;
					long lLastSpSaleAmtSum_ = 0;
					
					c = cr.query(DbConst.GETTER_URI, null, "get_search_stlmt_list_by_saleuid", new String[]{Long.toString(oStlmt_.getSaleUid())}, null);
					if (c != null) {
						try {
							// Adds real methods and discount methods into separate sums and
							// ignores codes that are neither. Example: a 3000 real payment and a
							// 1000 discount payment give 3000 and 1000, so no cleanup happens.
							while(c.moveToNext()) {
								DStlmt oStlmt = InDStlmt.createInstance(c);
								if (DbCode.isRealStlmt(oStlmt.getStlmtMtdCd())) {
									lLastSaleAmtSum_ += oStlmt.getStlmtAmt();
									
								} else if (DbCode.isDiscountStlmt(oStlmt.getStlmtMtdCd())) {
									lLastSpSaleAmtSum_ += oStlmt.getStlmtAmt();
								}
							}
						} finally {
							c.close();
						}
					}
					
					// 결제된 금액이 없으면 매출/주문 금액을 0으로 정리
					if (lLastSaleAmtSum_ == 0 && lLastSpSaleAmtSum_	== 0) {
						// Both sums are 0, so nothing is paid. The sale amounts are zeroed,
						// sale_sts becomes "1" with the end time set to now, and in the same batch
						// every odr row of the sale gets zero amounts.
						ContentValues soc2 = new ContentValues();
						soc2.put("command",			"update");
						soc2.put("table_name",		"sale");
						soc2.put("where",           "sale_uid = " + oSale_.getSaleUid());
						soc2.put("sale_amt",        0);
						soc2.put("sply_amt",        0);
						soc2.put("tip_amt",         0);
						soc2.put("vat_amt",         0);
						soc2.put("dc_pdt_amt",      0);							
						
						// 주문종료시각 설정
						soc2.put("sale_to_ymd",     DbUtils.makeDbDataYMD(calCur));	// 매출종료일
						soc2.put("sale_to_hms",     DbUtils.makeDbDataHMS(calCur));	// 매출종료시각
						soc2.put("sale_sts",		"1");							// 매출상태
						list_soc.add(soc2);
						
						ContentValues soc3 = new ContentValues();
						soc3.put("command",			"update");
						soc3.put("table_name",		"odr");
						soc3.put("where",           "sale_uid = " + oSale_.getSaleUid());
						soc3.put("pdt_amt",        	0);
						soc3.put("sply_amt",        0);
						soc3.put("tip_amt",         0);
						soc3.put("vat_amt",         0);
						soc3.put("dc_amt",      	0);
						list_soc.add(soc3);
					}
				}
			}
			
		} else {
			
			// Normal path: the settlement must exist, because its sale uid, method code and keys
			// drive every later step.
			Cursor c = cr.query(DbConst.GETTER_URI, null, "get_stlmt", new String[]{String.valueOf(m_lStlmtUid)}, null);
			if (c != null) {
				try {
					if (c.moveToFirst() == true) {
						oStlmt_ = InDStlmt.createInstance(c);
					}
				} finally {
					c.close();
				}
			}
			
			if (oStlmt_ == null) {
				throw new DbException("stlmt is not exist, " + m_lStlmtUid, DbError.DB_ERR_CODE_NOT_EXIST);
			}
			
			// Builds a substitute approval number when none was given and the stored row did not
			// use CAT: store_open_ymd, then the pos uid padded to two digits, then the settlement
			// uid padded to five. Example: pos 3 and uid 42 append "03" and "00042". Wider values
			// keep all their digits, so pos 123 appends "123".
			if(TextUtils.isEmpty(m_strStlmtAprvNum)&&oStlmt_.getCatUseYn()==false)
				m_strStlmtAprvNum = oStlmt_.getStoreOpenYmd()+String.format("%02d", oStlmt_.getPosUid())+String.format("%05d", oStlmt_.getStlmtUid());
			
			// 결제 전체금액과 주문전체 금액 비교
			if (oStlmt_.getSaleUid() > 0) {
				// Runs only when the settlement is linked to a sale. The lookups, discount rows
				// and closure below all depend on that sale.
				c = cr.query(DbConst.GETTER_URI, null, "get_sale", new String[]{String.valueOf(oStlmt_.getSaleUid())}, null);
				if (c != null) {
					try {
						if (c.moveToFirst() == true) {
							oSale_ = InDSale.createInstance(c);
						}
					} finally {
						c.close();
					}
				}
				
				if (oSale_ == null) {
					throw new DbException("sale is not exist !!", DbError.DB_ERR_CODE_NOT_EXIST);
				}
				
                // Loads every settlement of the sale, including the one being finished, in cursor
                // order.
                ArrayList<DStlmt> listStlmt = new ArrayList<DStlmt>();
                c = cr.query(DbConst.GETTER_URI, null, "get_search_stlmt_list_by_saleuid", new String[]{Long.toString(oStlmt_.getSaleUid())}, null);
                if (c != null)
                {
                    try {
                        while(c.moveToNext() == true) {
                            listStlmt.add(InDStlmt.createInstance(c));
                        }
                    } finally {
                        c.close();
                    } // end of try-finally
                }
                
                // The list returned by DbCommonFunc.arrangeStlmtList replaces the loaded one
                // before the discount amounts are added up.
                listStlmt = DbCommonFunc.arrangeStlmtList(listStlmt);
                
                // 할인 결제(DC_CRT, DC_CNCL) 금액 합계
                stlmtDCAmt = 0;
                // Adds up only DC_CRT and DC_CNCL amounts. Other discount codes are not part of
                // stlmtDCAmt.
                for (int i = 0; i < listStlmt.size(); i++) 
                {
                    DStlmt oStlmt = listStlmt.get(i);
                    if ("DC_CRT".equals(oStlmt.getStlmtMtdCd()) || "DC_CNCL".equals(oStlmt.getStlmtMtdCd())) 
                    {
                        stlmtDCAmt += oStlmt.getStlmtAmt();
                    }
                }
                
                // 할인 결제 금액이 매출 할인금액과 다르면 할인 취소 결제 생성
                if (stlmtDCAmt > 0 && Math.abs(oSale_.getDcPdtAmt()) != stlmtDCAmt
                		&& !isSingleStlmt(oStlmt_.getStlmtMtdCd())) 
                {
                    // Queued when the discount settlements sum above 0, differ from the sale's
                    // absolute dcPdtAmt, and the method being finished is not one that
                    // isSingleStlmt lists. Example: stlmtDCAmt 1000 and dcPdtAmt -600 give 600 !=
                    // 1000, so a DC_CNCL row of -1000 offsets the whole discount sum.
                    ContentValues soc5 = new ContentValues();
                    soc5.put("command", "insert");
                    soc5.put("table_name", "stlmt");
                    soc5.put("pos_uid", -1);
                    soc5.put("store_open_ymd", "");
                    soc5.put("stlmt_uid", -1);
                    soc5.put("sale_uid", oStlmt_.getSaleUid());
                    soc5.put("stlmt_ymd", DbUtils.makeDbDataYMD(calCur));
                    soc5.put("stlmt_hms", DbUtils.makeDbDataHMS(calCur));
                    soc5.put("stlmt_amt", stlmtDCAmt * -1);
                    soc5.put("lnk_stlmt_uid", oStlmt_.getLnkStlmtUid());
                    soc5.put("dc_uid", oStlmt_.getDcUid());
                    soc5.put("stlmt_mtd_cd", "DC_CNCL");
                    soc5.put("enc_stlmt_mtd_id", "");		// encrypt
                    soc5.put("cst_uid", -1);
                    soc5.put("stlmt_rslt_cd", "");
                    soc5.put("stlmt_aprv_num", "");
                    soc5.put("stlmt_rtn_msg", "");
                    soc5.put("cd_corp", "");
                    soc5.put("acq_corp", "");
                    soc5.put("cd_corp_cd", "");
                    soc5.put("acq_corp_cd", "");
                    soc5.put("mbr_store_num", "");
                    soc5.put("slip_num", "");
                    soc5.put("stlmt_sts_tp", "9");		// End
                    list_soc.add(soc5);
                }
				
				// 현금결제를 같은 금액의 현금영수증(법인/개인) 결제로 바꾸는 경우
				if (!TextUtils.isEmpty(m_strStlmtMtdCd)
						&& "CSH_STLMT".equals(oStlmt_.getStlmtMtdCd()) 
						&& (("CSH_CORP_STLMT".equals(m_strStlmtMtdCd))
								|| ("CSH_PRIV_STLMT".equals(m_strStlmtMtdCd)))
						&& oStlmt_.getStlmtAmt() == m_lStlmtAmt) {
					
					// Conversion case: a method code was given, the stored row is CSH_STLMT, the
					// new code is a corporate or private cash receipt, and the amounts are equal.
					// The row is rewritten with the new code and the run returns at once. Sale
					// closure, table release and DC_CRT rows are never reached, but a DC_CNCL row
					// queued above goes in the same batch.
					ContentValues soc3 = new ContentValues();
					soc3.put("command",				"update");
					soc3.put("table_name",			"stlmt");
					soc3.put("where",				"stlmt_uid = " + m_lStlmtUid);
					
					soc3.put("stlmt_mtd_cd",		m_strStlmtMtdCd);					// 세부결제수단코드
					soc3.put("stlmt_uid",			m_lStlmtUid);
					soc3.put("enc_stlmt_mtd_id",	m_strEncStlmtMtdId);				// encrypt
					soc3.put("stlmt_rslt_cd",		m_strStlmtRsltCd);					// 결제결과코드
					soc3.put("stlmt_aprv_num",		m_strStlmtAprvNum);					// 결제승인번호
					soc3.put("stlmt_aprv_ymd",		m_strStlmtAprvYmd);					// 결제 승인일자
					soc3.put("stlmt_aprv_hms",		m_strStlmtAprvHms);					// 결제 승인시각
					soc3.put("stlmt_rtn_msg",		m_strStlmtRtnMsg);					// 결제 응답 메세지
					soc3.put("cd_corp",				m_strCdCorp);						// 카드사명
					soc3.put("acq_corp",			m_strAcqCorp);						// 매입사명
					soc3.put("cd_corp_cd",			m_strCdCorpCd);						// 카드사코드
					soc3.put("acq_corp_cd",			m_strAcqCorpCd);					// 매입사코드
					soc3.put("mbr_store_num",		m_strMbrStoreNum);					// 가맹점번호
					soc3.put("slip_num",			m_strSlipNum);						// Van Data
					soc3.put("cat_use_yn", 			DbUtils.getDbBoolStr(m_isCatYn));
					soc3.put("stlmt_sts_tp",		"9");								// End
					
					list_soc.add(soc3);
					
					int nRetValue = 0;
					if (!list_soc.isEmpty()) {
						ContentValues[] arrParam = new ContentValues[list_soc.size()]; 
						arrParam = list_soc.toArray(arrParam);
						// Sends the rewrite, plus any queued DC_CNCL row, in one call and returns
						// the provider's result.
						nRetValue = cr.bulkInsert(DbCommand.CONTENT_URI, arrParam);
					}
					
					return nRetValue;
				}
				
				// Discount total of the sale's orders, as computed by DbCommonFunc from the odr
				// data.
				nTotDcAmt = DbCommonFunc.getOdrDcAmt(cr, oSale_.getSaleUid());
				if( !"DC_CRT".equals(oStlmt_.getStlmtMtdCd()) 
                        && DbCode.isDiscountStlmtCd(oStlmt_.getStlmtMtdCd())) 
                {                            
                    // Discount-type methods other than DC_CRT are compared against the sale amount
                    // plus the order discounts.
                    lTotalSaleAmt = oSale_.getSaleAmt() + nTotDcAmt;
                }
				else 
                {
                    // Every other method adds both sale discount fields. Example: sale 9000, dcPdt
                    // 1000 and dcSale 0 give a total of 10000.
                    lTotalSaleAmt = oSale_.getSaleAmt() + oSale_.getDcPdtAmt() + oSale_.getDcSaleAmt();
                }
				
				lSaleStlmtAmtSum_ = 0;
				c = cr.query(DbConst.GETTER_URI, null, "get_stlmt_amt", new String[]{Long.toString(oStlmt_.getSaleUid())}, null);
				if (c != null) {
					try {
						if (c.moveToFirst() == true) {
							// Column 1 of the first row is the amount already settled for the
							// sale. If the query returns nothing, it stays 0.
							lSaleStlmtAmtSum_ = c.getLong(1);
						}
					} finally {
						c.close();
					}
				}
			}
            
			// Update of the settlement being finished. It is queued on every normal-path run, so
			// the batch below is never empty here.
			ContentValues soc2 = new ContentValues();
			soc2.put("command",				"update");
			soc2.put("table_name",			"stlmt");
			soc2.put("where",				"stlmt_uid = " + m_lStlmtUid);
			
            soc2.put("pos_uid",-1);
            soc2.put("store_open_ymd","");
            soc2.put("stlmt_uid",-1);
            soc2.put("stlmt_ymd",DbUtils.makeDbDataYMD(calCur));
            soc2.put("stlmt_hms",DbUtils.makeDbDataHMS(calCur));
			soc2.put("stlmt_amt",			m_lStlmtAmt);						// 결제금액
			
			// An empty id is skipped so that the stored encrypted id survives.
			if (!TextUtils.isEmpty(m_strEncStlmtMtdId)) {
				soc2.put("enc_stlmt_mtd_id",	m_strEncStlmtMtdId);				// encrypt
			}
			
			soc2.put("stlmt_rslt_cd",		m_strStlmtRsltCd);					// 결제결과코드
			soc2.put("stlmt_aprv_num",		m_strStlmtAprvNum);					// 결제승인번호
			soc2.put("stlmt_aprv_ymd",		m_strStlmtAprvYmd);					// 결제 승인일자
			soc2.put("stlmt_aprv_hms",		m_strStlmtAprvHms);					// 결제 승인시각
			soc2.put("stlmt_rtn_msg",		m_strStlmtRtnMsg);					// 결제 응답 메세지
			soc2.put("cd_corp",				m_strCdCorp);						// 카드사명
			soc2.put("acq_corp",			m_strAcqCorp);						// 매입사명
			soc2.put("cd_corp_cd",			m_strCdCorpCd);						// 카드사코드
			soc2.put("acq_corp_cd",			m_strAcqCorpCd);					// 매입사코드
			soc2.put("mbr_store_num",		m_strMbrStoreNum);					// 가맹점번호
			soc2.put("slip_num",			m_strSlipNum);						// Van Data
			
			soc2.put("usr_uid",				m_lUsrUid);							// 접속유저uid
			
			// Uids <= 0, including the -1 default, leave crdt_his_uid unchanged.
			if (m_lCrdtHisUid > 0) {
				soc2.put("crdt_his_uid",	m_lCrdtHisUid);						// credit_his_uid
			}
			
			// The normal path always ends the row with "9", whatever result code was passed.
			soc2.put("stlmt_sts_tp",		"9");								// End
			
			// 결제최소금액
			soc2.put("dc_aply_min_amt",		m_lDcAplyMinAmt);
			
			list_soc.add(soc2);
			
			// 이번 결제로 주문 전체 금액이 결제된 경우 주문 종료 처리
			if (oSale_ != null
					&& !"OCB_SAVE".equals(oStlmt_.getStlmtMtdCd())
					&& !"PNT_SAVE".equals(oStlmt_.getStlmtMtdCd())
					&& (!"CPN_USE".equals(oStlmt_.getStlmtMtdCd()) || "CAT".equals(oSale_.getSaleTpCd()))
					&& !"FREE_PDT".equals(oStlmt_.getStlmtMtdCd())
					&& !"1PLUS1".equals(oStlmt_.getStlmtMtdCd())
					&& m_lStlmtAmt + lSaleStlmtAmtSum_ == lTotalSaleAmt) {
				// Reached only when the sale exists, the method is not OCB_SAVE, PNT_SAVE,
				// FREE_PDT or 1PLUS1, CPN_USE is allowed only for a CAT sale, and this amount plus
				// the settled sum equals lTotalSaleAmt exactly. Example: total 10000, settled
				// 6000, this 4000 closes the sale, while 3000 does not. A pre-paid DPMT sale is
				// not closed here.
				if(m_isPPmt == false || !"DPMT".equals(oSale_.getSaleTpCd())) {
					ContentValues soc4 = new ContentValues();
					// sale_to_ymd 공통 UPDATE
					soc4.put("command",				"update");
					soc4.put("table_name",			"sale");
					soc4.put("where",				"sale_uid = " + oStlmt_.getSaleUid());
					
					soc4.put("sale_to_ymd",			DbUtils.makeDbDataYMD(calCur));		// 매출종료일
					soc4.put("sale_to_hms",			DbUtils.makeDbDataHMS(calCur));		// 매출종료시각
					
					// State "0" moves to "1" and "6" moves to "7". Any other state keeps its
					// value, but the end date and time are still stamped.
					if ("0".equals(oSale_.getSaleSts())) {
						soc4.put("sale_sts",	"1");				// 매출상태
					} else if ("6".equals(oSale_.getSaleSts())) {
						soc4.put("sale_sts",	"7");				// 매출상태
					}
					
					soc4.put("usr_uid",		m_lUsrUid);							// 접속유저uid
					
					list_soc.add(soc4);
				}
				
				// Pre-payment: tables are not closed here. The only remaining step is to add a
				// missing DC_CRT row.
				if(m_isPPmt) {
					long lTblUid = -1;
					c = cr.query(DbConst.GETTER_URI, null, "get_store_tbl_ppmt_list", new String[]{String.valueOf(oStlmt_.getSaleUid())}, null);
					if (c != null) {
						try {
							if (c.moveToFirst() == true) {
								// Keeps -1 when the sale has no row in the pre-payment table list.
								lTblUid  = c.getLong(0);
							}
						} finally {
							c.close();
						}
					}
					
					Trace.DebugDB("nTotDcAmt= " + nTotDcAmt);
                    Trace.DebugDB("stlmtDCAmt= " + stlmtDCAmt);
                    
					// Adds a DC_CRT row of the negated order discount only when no pre-payment
					// table was found, the order discount is non-zero, and the sale's absolute
					// dcPdtAmt differs from stlmtDCAmt. Example: nTotDcAmt 500 inserts -500.
					if (lTblUid == -1 && nTotDcAmt !=0 && Math.abs(oSale_.getDcPdtAmt()) != stlmtDCAmt)
					{
                        ContentValues soc5 = new ContentValues();
                        soc5.put("command", "insert");
                        soc5.put("table_name", "stlmt");
                        soc5.put("pos_uid", -1);
                        soc5.put("store_open_ymd", "");
                        soc5.put("stlmt_uid", -1);
                        soc5.put("sale_uid", oStlmt_.getSaleUid());
                        soc5.put("stlmt_ymd", DbUtils.makeDbDataYMD(calCur));
                        soc5.put("stlmt_hms", DbUtils.makeDbDataHMS(calCur));
                        soc5.put("dc_uid", -1);
                        soc5.put("stlmt_amt", nTotDcAmt * -1);
                        soc5.put("lnk_stlmt_uid", oStlmt_.getLnkStlmtUid());
                        soc5.put("stlmt_mtd_cd", "DC_CRT");
                        soc5.put("enc_stlmt_mtd_id", "");             // encrypt
                        soc5.put("cst_uid", -1);
                        soc5.put("stlmt_rslt_cd", "");
                        soc5.put("stlmt_aprv_num", "");
                        soc5.put("stlmt_rtn_msg", "");
                        soc5.put("cd_corp", "");
                        soc5.put("acq_corp", "");
                        soc5.put("cd_corp_cd", "");
                        soc5.put("acq_corp_cd", "");
                        soc5.put("mbr_store_num", "");
                        soc5.put("slip_num", "");
                        soc5.put("stlmt_sts_tp", "9");     // End
                        list_soc.add(soc5);
					}
				} else if (!m_isPPmt) {
                    // Taken whenever m_isPPmt is false, so the else-if condition is always true
                    // here.
                    int lTblGrpNum = -1;
					long lTblUid = -1;
					c = cr.query(DbConst.GETTER_URI, null, "get_store_tbl_ppmt_list", new String[]{String.valueOf(oStlmt_.getSaleUid())}, null);
					if (c != null) {
						try {
							if (c.moveToFirst() == true) {
								lTblUid  = c.getLong(0);
								// Column 0 is the table uid and column 1 its group number. Both
								// stay -1 when there is no row, which skips the release steps
								// below.
								lTblGrpNum  = c.getInt(1);
							}
						} finally {
							c.close();
						}
					}
					
					// Closes only the sale_tbl rows of this sale that are still open (sale_to_ymd
					// '0'). Rows that are already closed keep their stamps.
					ContentValues soc3 = new ContentValues();
					soc3.put("command", "update");
					soc3.put("table_name", "sale_tbl");
					soc3.put("where", "sale_uid = " + oStlmt_.getSaleUid() + " AND sale_to_ymd = '0'");
					soc3.put("sale_to_ymd", DbUtils.makeDbDataYMD(calCur)); // 매출종료일
					soc3.put("sale_to_hms", DbUtils.makeDbDataHMS(calCur)); // 매출종료시각
					list_soc.add(soc3);
					
					// The first table linked to the sale gets a DbReqSetPdtOdrLastList with
					// request uid 1 and no handler. It is started here, before the batch below is
					// sent.
					c = cr.query(DbConst.GETTER_URI, null, "get_tbl_uid_by_sale_uid", new String[]{String.valueOf(oStlmt_.getSaleUid())}, null);
					if (c != null) {
						try {
							if (c.moveToFirst() == true) {
								long lSelfTblUid = c.getLong(0);
								
								DbReqSetPdtOdrLastList oDbReqSetPdtOdrLastList = new DbReqSetPdtOdrLastList(getContext(),
										1, lSelfTblUid, null);
								oDbReqSetPdtOdrLastList.execute();
							}
						} finally {
							c.close();
						}
					}
					
					// The table found in the pre-payment list is closed the same way, and
					// DbReqSetPdtOdrLastList is also started for it.
					if (lTblUid > 0) {
						ContentValues socErrFix = new ContentValues();
						socErrFix.put("command", "update");
						socErrFix.put("table_name", "sale_tbl");
						socErrFix.put("where", "tbl_uid = " + lTblUid + " AND sale_to_ymd = '0'");
						socErrFix.put("sale_to_ymd", DbUtils.makeDbDataYMD(calCur)); // 매출종료일
						socErrFix.put("sale_to_hms", DbUtils.makeDbDataHMS(calCur)); // 매출종료시각
						list_soc.add(socErrFix);
						
						DbReqSetPdtOdrLastList oDbReqSetPdtOdrLastList = new DbReqSetPdtOdrLastList(getContext(),
								1, lTblUid, null);
						oDbReqSetPdtOdrLastList.execute();
					}

					// 지정 테이블묶기 해제
					if (lTblGrpNum > 0) {
						// Releases the group: every store_tbl row carrying this group number gets
						// tbl_grp_num -1.
						ContentValues soc_tbl = new ContentValues();
						// store_tbl table update
						soc_tbl.put("command", "update");
						soc_tbl.put("table_name", "store_tbl");
						soc_tbl.put("where", "tbl_grp_num = " + lTblGrpNum);
						soc_tbl.put("tbl_grp_num", -1);
						list_soc.add(soc_tbl);
					}
					
					Trace.DebugDB("nTotDcAmt2= " + nTotDcAmt);
                    Trace.DebugDB("stlmtDCAmt2= " + stlmtDCAmt);
                    // Same DC_CRT rule as the pre-payment branch, but it applies without needing
                    // the table lookup to come back empty.
                    if(nTotDcAmt !=0 && Math.abs(oSale_.getDcPdtAmt()) != stlmtDCAmt)
                    {
                        ContentValues soc5 = new ContentValues();
                        soc5.put("command", "insert");
                        soc5.put("table_name", "stlmt");
                        soc5.put("pos_uid", -1);
                        soc5.put("store_open_ymd", "");
                        soc5.put("stlmt_uid", -1);
                        soc5.put("sale_uid", oStlmt_.getSaleUid());
                        soc5.put("stlmt_ymd", DbUtils.makeDbDataYMD(calCur));
                        soc5.put("stlmt_hms", DbUtils.makeDbDataHMS(calCur));
                        soc5.put("dc_uid", -1);
                        soc5.put("stlmt_amt", nTotDcAmt * -1);
                        soc5.put("lnk_stlmt_uid", oStlmt_.getLnkStlmtUid());
                        soc5.put("stlmt_mtd_cd", "DC_CRT");
                        soc5.put("enc_stlmt_mtd_id", "");             // encrypt
                        soc5.put("cst_uid", -1);
                        soc5.put("stlmt_rslt_cd", "");
                        soc5.put("stlmt_aprv_num", "");
                        soc5.put("stlmt_rtn_msg", "");
                        soc5.put("cd_corp", "");
                        soc5.put("acq_corp", "");
                        soc5.put("cd_corp_cd", "");
                        soc5.put("acq_corp_cd", "");
                        soc5.put("mbr_store_num", "");
                        soc5.put("slip_num", "");
                        soc5.put("stlmt_sts_tp", "9");     // End
                        list_soc.add(soc5);
					}
				}
			}
        }
			
		// One bulkInsert carries every queued command, and the provider's return value is passed
		// to the caller. The value is 0 only when nothing was queued.
		int nRetValue = 0;
		if (!list_soc.isEmpty()) {
			ContentValues[] arrParam = new ContentValues[list_soc.size()]; 
			arrParam = list_soc.toArray(arrParam);
			nRetValue = cr.bulkInsert(DbCommand.CONTENT_URI, arrParam);
		}
		
		return nRetValue;
	}
	

	/**
	 * Updates stlmt_sts_tp for one row through its own immediate bulkInsert, apart from any batch
	 * in _execute, and ignores the result. Uids <= 0 are skipped without an error.
	 */
	private void setStlmtStatusType(long lStlmtUid, String strStsUpdate) {
		if (lStlmtUid > 0)
		{
			ContentResolver cr = getContext().getContentResolver();
			ArrayList<ContentValues> list_soc = new ArrayList<ContentValues>();
			
			ContentValues soc = new ContentValues();
			soc.put("command",				"update");
			soc.put("table_name",			"stlmt");
			soc.put("where",				"stlmt_uid = " + lStlmtUid);		
			soc.put("stlmt_sts_tp",			strStsUpdate);
			list_soc.add(soc);
			
			ContentValues[] arrParam = new ContentValues[list_soc.size()]; 
			arrParam = list_soc.toArray(arrParam);
			cr.bulkInsert(DbCommand.CONTENT_URI, arrParam);
		}
	}
	
	/**
	 * Returns true for the six save and credit-return codes listed. On the normal path, a true
	 * result keeps a mismatched discount sum from producing a DC_CNCL row.
	 */
	private boolean isSingleStlmt(String strCode) {
		return ("OCB_SAVE".equals(strCode) ||
				"PNT_SAVE".equals(strCode) ||
				"CRDT_RTN_CD".equals(strCode) ||
				"CRDT_RTN_CSH".equals(strCode) ||
				"CRDT_RTN_CSH_PRV".equals(strCode) ||
				"CRDT_RTN_DEL".equals(strCode)
		);
	}
}
