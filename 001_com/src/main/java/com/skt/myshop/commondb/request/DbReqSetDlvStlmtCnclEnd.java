/*
 * Finishes a settlement cancellation once the payment attempt has ended, writing the result
 * through a ContentResolver. The constructors check and store the outcome and approval data,
 * encrypting the method identifier first. `_execute` either deletes the pending cancel row on
 * failure, or, on success, loads that row, the row it links to, the original sale and all of that
 * sale's settlement rows. It then queues one update or insert command per qualifying row and sends
 * them together in a single `bulkInsert`. The original sale is returned, or null when nothing was
 * applied.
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
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonsys.util.StringEncoder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The type argument `DSale` is the result of `_execute`: the sale the cancelled settlement belongs
 * to, or null.
 */
public class DbReqSetDlvStlmtCnclEnd extends AbstractDbRequestGet<DSale> {
	
	/**
	 * Uid of the pending cancel row; the constructor guarantees it is above zero, and it is the
	 * target of both the update and the delete.
	 */
	private long m_lStlmtUid;
	/**
	 * Chooses the branch in `_execute`: false deletes the pending row, true applies the
	 * cancellation.
	 */
	private boolean m_isSuccess;
	
	/**
	 * Holds the encrypted text when a non-empty value was passed; null or empty input is kept as
	 * given.
	 */
	private String m_strEncStlmtMtdId;
	private String m_strStlmtRsltCd;
	private String m_strStlmtAprvNum;
	private String m_strStlmtAprvYmd;
	private String m_strStlmtAprvHms;
	private String m_strStlmtRtnMsg;
	private String m_strCdCorp;
	private String m_strAcqCorp;
	private String m_strCdCorpCd;
	private String m_strAcqCorpCd;
	private String m_strMbrStoreNum;
	private String m_strSlipNum;
	
	private long m_lUsrUid;
	/**
	 * Written to `crdt_his_uid` only when above zero and the cancel method code needs it.
	 */
	private long m_lCrdtHisUid;
	/**
	 * True keeps the new row's method code as is; false maps it through
	 * `DbCode.converCnclToFCncl`.
	 */
	private boolean m_isNormalCancel;
	private long m_lCnclUsrUid;
	
	/**
	 * Same as the full constructor with `isNormalCancel` set to true.
	 */
	public DbReqSetDlvStlmtCnclEnd(Context context, int reqID, long stlmtUid, boolean isSuccess,
			String strEncStlmtMtdId, String strStlmtRsltCd, String strStlmtAprvNum, String strStlmtAprvYmd, String strStlmtAprvHms, String strStlmtRtnMsg,
			String strCdCorp, String strAcqCorp, String strCdCorpCd, String strAcqCorpCd, 
			String strMbrStoreNum, String strSlipNum, long lUsrUid, long lCrdtHisUid, 
			long lCnclUsrUid, Handler handler) throws IllegalArgumentException { 
		this(context, reqID, stlmtUid, isSuccess, strEncStlmtMtdId, strStlmtRsltCd, strStlmtAprvNum, strStlmtAprvYmd, strStlmtAprvHms, strStlmtRtnMsg,
				strCdCorp, strAcqCorp, strCdCorpCd, strAcqCorpCd, strMbrStoreNum, strSlipNum, lUsrUid, lCrdtHisUid, true, lCnclUsrUid, handler);
	}

		/**
		 * Every check runs before any field is assigned, so a rejected argument leaves no partly
		 * built request.
		 */
		public DbReqSetDlvStlmtCnclEnd(Context context, int reqID, long stlmtUid, boolean isSuccess,
			String strEncStlmtMtdId, String strStlmtRsltCd, String strStlmtAprvNum, String strStlmtAprvYmd, String strStlmtAprvHms, String strStlmtRtnMsg,
			String strCdCorp, String strAcqCorp, String strCdCorpCd, String strAcqCorpCd, 
			String strMbrStoreNum, String strSlipNum, long lUsrUid, long lCrdtHisUid, 
			boolean isNormalCancel, long lCnclUsrUid, Handler handler) throws IllegalArgumentException {
		
		super(context, reqID, handler);

		if (stlmtUid <= 0) {
			throw new IllegalArgumentException("stlmtUid must be > 0 !!!");
		}

		// Encryption happens before the length check, so the 256 limit applies to the encrypted
		// text, not the input.
		if (!TextUtils.isEmpty(strEncStlmtMtdId)) {
			strEncStlmtMtdId = StringEncoder.encrypt(strEncStlmtMtdId);
		}
		
		// Checks run in column order and the first failing one throws, so the message names only
		// that column.
		if(!DbUtils.isValidVarTypeLen(strEncStlmtMtdId, 256)){
			throw new IllegalArgumentException("enc_stlmt_mtd_id(256) input length is not valid!!!");
		}
		
		if(!DbUtils.isValidVarTypeLen(strStlmtRsltCd, 20)){
			throw new IllegalArgumentException("stlmt_rslt_cd(20) input length is not valid!!!");
		}
		
		if(!DbUtils.isValidVarTypeLen(strStlmtAprvNum, 64)){
			throw new IllegalArgumentException("stlmt_aprv_num(64) input length is not valid!!!");
		}
		
		if(!DbUtils.isValidVarTypeLen(strStlmtAprvYmd, 8)){
			throw new IllegalArgumentException("stlmt_aprv_ymd(8) input length is not valid!!!");
		}
		
		if(!DbUtils.isValidVarTypeLen(strStlmtAprvHms, 6)){
			throw new IllegalArgumentException("stlmt_aprv_hms(6) input length is not valid!!!");
		}
		
		if(!DbUtils.isValidVarTypeLen(strStlmtRtnMsg, 2000)){
			throw new IllegalArgumentException("stlmt_rtn_msg(2000) input length is not valid!!!");
		}
		
		if(!DbUtils.isValidVarTypeLen(strCdCorp, 100)){
			throw new IllegalArgumentException("cd_corp(100) input length is not valid!!!");
		}
		
		if(!DbUtils.isValidVarTypeLen(strAcqCorp, 100)){
			throw new IllegalArgumentException("acq_corp(100) input length is not valid!!!");
		}
		
		if(!DbUtils.isValidVarTypeLen(strCdCorpCd, 20)){
			throw new IllegalArgumentException("cd_corp_cd(20) input length is not valid!!!");
		}
		
		if(!DbUtils.isValidVarTypeLen(strAcqCorpCd, 20)){
			throw new IllegalArgumentException("acq_corp_cd(20) input length is not valid!!!");
		}
		
		if(!DbUtils.isValidVarTypeLen(strMbrStoreNum, 50)){
			throw new IllegalArgumentException("mbr_store_num(50) input length is not valid!!!");
		}
		
		if(!DbUtils.isValidVarTypeLen(strSlipNum, 50)){
			throw new IllegalArgumentException("slip_num(50) input length is not valid!!!");
		}
		
		m_lStlmtUid			= stlmtUid;
		m_isSuccess			= isSuccess;
		m_strEncStlmtMtdId	= strEncStlmtMtdId; 
		m_strStlmtRsltCd	= strStlmtRsltCd;
		m_strStlmtAprvNum	= strStlmtAprvNum;
		m_strStlmtAprvYmd	= strStlmtAprvYmd;
		m_strStlmtAprvHms	= strStlmtAprvHms;
		m_strStlmtRtnMsg	= strStlmtRtnMsg;
		m_strCdCorp			= strCdCorp;
		m_strAcqCorp		= strAcqCorp;
		m_strCdCorpCd		= strCdCorpCd;
		m_strAcqCorpCd		= strAcqCorpCd;
		m_strMbrStoreNum	= strMbrStoreNum;
		m_strSlipNum		= strSlipNum;
		
		m_lUsrUid		= lUsrUid;
		m_lCrdtHisUid	= lCrdtHisUid;
		m_isNormalCancel = isNormalCancel;
		m_lCnclUsrUid	= lCnclUsrUid;
		
	}

	/**
	 * Both search results must exist or a `DbException` is thrown before anything is written; all
	 * writes happen in one `bulkInsert` at the end.
	 */
	@Override
	protected DSale _execute() {
		
		Trace.DebugDB("++DbReqSetDlvStlmtCnclEnd.execute()");
		ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
		ContentResolver cr = getContext().getContentResolver();
		// One snapshot is taken so every row written in this call gets the same date and time.
		Calendar cur = TimeDate.getCurCalendar();
		ArrayList<DStlmt> stlmtList = new ArrayList<DStlmt>();
		DSale orgSale = null;
		
		Trace.DebugDB("++DbReqSetDlvStlmtCnclEnd.execute() m_isSuccess = " + m_isSuccess);
		// On failure `orgSale` stays null, so the caller gets null after the delete.
		if(!m_isSuccess){
			deleteStlmt(cr, dbCommands, m_lStlmtUid); 
		}else{
			DStlmt newStlmt = searchStlmt(cr, m_lStlmtUid);		// 이번 취소의 결제덩어리.
			if(newStlmt == null){
				throw new DbException("stlmt is not exist, " + m_lStlmtUid, DbError.DB_ERR_CODE_NOT_EXIST);
			}
			
			String newStlmtCancelMtdCd;
			if(m_isNormalCancel){
				newStlmtCancelMtdCd = newStlmt.getStlmtMtdCd();  // 이번 취소의 결제 결제방법
			}else{
				newStlmtCancelMtdCd = DbCode.converCnclToFCncl(newStlmt.getStlmtMtdCd());  // 이번 취소의 결제 결제방법
			}
			
			// The original row is found through the new row's `lnk_stlmt_uid`; a missing row
			// throws with the same not-exist code.
			DStlmt orgStlmt = searchStlmt(cr, newStlmt.getLnkStlmtUid());	// 이번 취소의 원거래 결제덩어리.
			
			if(orgStlmt == null){
				throw new DbException("stlmt is not exist, " + newStlmt.getLnkStlmtUid(), DbError.DB_ERR_CODE_NOT_EXIST);
			}
			
			orgSale = searchSale(cr, orgStlmt.getSaleUid());
			
			// Every settlement row of the original sale, as returned by
			// `DbCommonFunc.arrangeStlmtList`, is visited in that order.
			ArrayList<DStlmt> orgStlmtList = DbCommonFunc.arrangeStlmtList(searchStlmtListBySaleUid(cr, orgSale.getSaleUid()));		// 원거래 판매의 결제덩어리 + 결제덩어리에 연결된 모든 결제 조회 (취소포함 결제까지)
			if(orgStlmtList != null && orgStlmtList.size() > 0){
				for (int i=0; i < orgStlmtList.size(); i++){
					DStlmt stlmt = orgStlmtList.get(i);		// 원거래 결제덩어리.
					
					ContentValues valuesStlmtCncl = new ContentValues();
					// Rows with a zero amount produce no command; the ContentValues built above is
					// simply dropped.
					if(stlmt.getStlmtAmt() != 0){   // 기본 결제금액이 0이 아닌 것만 대상 건이 된다.
						
						// The row the new cancel links to is handled by updating the existing
						// pending row rather than inserting one. Its amounts become the original's
						// negated, e.g. stlmt 10000, sply 9091, vat 909 become -10000, -9091,
						// -909.
						if(stlmt.getStlmtUid() == newStlmt.getLnkStlmtUid()){
							Trace.DebugDB("++DbReqSetStlmtCnclEnd.cancel2SaleUid = " + orgSale.getSaleUid());
							valuesStlmtCncl.put("command", "update");
							valuesStlmtCncl.put("table_name", "stlmt");
							valuesStlmtCncl.put("where", "stlmt_uid = " + m_lStlmtUid);
							
							valuesStlmtCncl.put("sale_uid", orgSale.getSaleUid());
							valuesStlmtCncl.put("stlmt_ymd", DbUtils.makeDbDataYMD(cur));							// 결제년월일(YYYYMMDD) 
							valuesStlmtCncl.put("stlmt_hms", DbUtils.makeDbDataHMS(cur));							// 결제시분초(HHMMSS)
							valuesStlmtCncl.put("stlmt_amt", stlmt.getStlmtAmt() * -1);								// 결제금액
							valuesStlmtCncl.put("sply_amt", stlmt.getSplyAmt() * -1);									// 공급금액
							valuesStlmtCncl.put("tip_amt", stlmt.getTipAmt() * -1);									// 팁금액
							valuesStlmtCncl.put("vat_amt", stlmt.getVatAmt() * -1);									// 부가세금액
							valuesStlmtCncl.put("stlmt_mtd_cd", newStlmtCancelMtdCd);					// 결제방법코드
							
							// When no identifier was passed, the key is left out, so the update
							// keeps the column's current value.
							if(!TextUtils.isEmpty(m_strEncStlmtMtdId)){
								valuesStlmtCncl.put("enc_stlmt_mtd_id", m_strEncStlmtMtdId);					// 결제방법식별자
							}
							valuesStlmtCncl.put("lnk_stlmt_uid", stlmt.getStlmtUid());					// 연결결제uid
							// `-1` is written when the cancel method code does not call for a
							// customer uid.
							if(DbCode.isNeedCstUid(newStlmtCancelMtdCd)){
								valuesStlmtCncl.put("cst_uid", stlmt.getCstUid());						// 고객uid
							}else{
								valuesStlmtCncl.put("cst_uid", -1);						// 고객uid
							}
							
							if(DbCode.isNeedCstMb(newStlmtCancelMtdCd)){
								valuesStlmtCncl.put("cst_mb", stlmt.getCstMb());						// 고객mb
							}
							
							if(m_lCrdtHisUid > 0 && DbCode.isNeedCrdtHisUid(newStlmtCancelMtdCd)){
								valuesStlmtCncl.put("crdt_his_uid", m_lCrdtHisUid);			// 신용이력uid
							}
							
							// Approval and card data in this branch come from the constructor
							// arguments, not from the original row.
							valuesStlmtCncl.put("stlmt_rslt_cd", m_strStlmtRsltCd);							// 결제결과코드
							valuesStlmtCncl.put("stlmt_aprv_num", m_strStlmtAprvNum);						// 결제승인번호
							valuesStlmtCncl.put("stlmt_aprv_ymd", m_strStlmtAprvYmd);						// 결제승인년월일
							valuesStlmtCncl.put("stlmt_aprv_hms", m_strStlmtAprvHms);						// 결제승인시분초
							valuesStlmtCncl.put("stlmt_rtn_msg", m_strStlmtRtnMsg);						// 결제응답메시지
							
							valuesStlmtCncl.put("memo_cd", newStlmt.getMemoCd());							// 메모코드
							valuesStlmtCncl.put("instlmt_num", stlmt.getInstlmtNum());		// 할부개월수(카드결제,포인트카드결제시)
							
							valuesStlmtCncl.put("cd_corp", m_strCdCorp);									// 발급사명(카드,포인트카드결제시)
							valuesStlmtCncl.put("acq_corp", m_strAcqCorp);									// 매입사명(카드,포인트카드결제시)
							valuesStlmtCncl.put("cd_corp_cd", m_strCdCorpCd);								// 발급사코드(카드,포인트카드결제시)
							valuesStlmtCncl.put("acq_corp_cd", m_strAcqCorpCd);							// 매입사코드(카드,포인트카드결제시)
							valuesStlmtCncl.put("mbr_store_num", m_strMbrStoreNum);						// 가맹점번호(카드,포인트카드결제시)
							valuesStlmtCncl.put("slip_num", m_strSlipNum);									// 전표번호(카드,포인트카드결제시)
							valuesStlmtCncl.put("cat_use_yn", DbUtils.getDbBoolStr(newStlmt.getCatUseYn()));						// VAN인증사용여부
							valuesStlmtCncl.put("stlmt_sts_tp", "9");						// 결제상태구분
							// The cancelling user's uid is stored here, as in the insert branch
							// below.
							valuesStlmtCncl.put("usr_uid", m_lCnclUsrUid);						// 사용자uid
							
							
							dbCommands.add(valuesStlmtCncl);
							
						}else if(
							  DbCode.isSavingStlmt(stlmt.getStlmtMtdCd())
							  || 
							  (
							     !stlmt.isCncled()
							  && 
							  (	stlmt.getLnkStlmtUid() <= 0
							    		|| stlmt.getStlmtAmt() >= 0
							  )  
						  	 ) ) { 

							// Other rows get a new reversing row when their method is a saving
							// one, or when they are not cancelled and are either unlinked (link
							// uid 0 or less) or have a non-negative amount. A non-saving linked
							// row with a negative amount is skipped.
							Trace.DebugDB("++DbReqSetStlmtCnclEnd3.cancelSaleUid = " + orgSale.getSaleUid());
							// `stlmt_uid` and `pos_uid` of -1 and an empty `store_open_ymd` are
							// what the provider receives for each new row.
							valuesStlmtCncl.put("command", "insert");
							valuesStlmtCncl.put("table_name", "stlmt");
							valuesStlmtCncl.put("pos_uid", -1);									// pos uid
							valuesStlmtCncl.put("store_open_ymd", "");							// store open ymd
							valuesStlmtCncl.put("stlmt_uid", -1);								 					// 결제uid
							
							valuesStlmtCncl.put("sale_uid", orgSale.getSaleUid());										// 판매uid
							valuesStlmtCncl.put("stlmt_ymd", DbUtils.makeDbDataYMD(cur));									// 결제년월일(YYYYMMDD)
							valuesStlmtCncl.put("stlmt_hms", DbUtils.makeDbDataHMS(cur));									// 결제시분초(HHMMSS)
							
							// Saving-method rows are copied with the same sign and code; the
							// others are negated and their code is passed through
							// `DbCode.reverseStlmtMtdCd`.
							if(DbCode.isSavingStlmt(stlmt.getStlmtMtdCd())){
								valuesStlmtCncl.put("stlmt_amt", stlmt.getStlmtAmt());		// 결제금액
								valuesStlmtCncl.put("sply_amt", stlmt.getSplyAmt());		// 공급금액
								valuesStlmtCncl.put("tip_amt", stlmt.getTipAmt());			// 팁금액
								valuesStlmtCncl.put("vat_amt", stlmt.getVatAmt());			// 부가세금액
								valuesStlmtCncl.put("stlmt_mtd_cd", stlmt.getStlmtMtdCd());										// 결제방법코드
							}else{
								valuesStlmtCncl.put("stlmt_amt", stlmt.getStlmtAmt() * -1);		// 결제금액
								valuesStlmtCncl.put("sply_amt", stlmt.getSplyAmt() * -1);		// 공급금액
								valuesStlmtCncl.put("tip_amt", stlmt.getTipAmt() * -1);			// 팁금액
								valuesStlmtCncl.put("vat_amt", stlmt.getVatAmt() * -1);			// 부가세금액
								valuesStlmtCncl.put("stlmt_mtd_cd", DbCode.reverseStlmtMtdCd(stlmt.getStlmtMtdCd()));										// 결제방법코드
							}
							
							valuesStlmtCncl.put("dc_uid", stlmt.getDcUid());				// 할인정책uid
							
							// The test uses `getEncStlmtMtdId`, while the value written comes from
							// `getOrgEncStlmtMtdId`.
							if(!TextUtils.isEmpty(stlmt.getEncStlmtMtdId())){
								valuesStlmtCncl.put("enc_stlmt_mtd_id", stlmt.getOrgEncStlmtMtdId());		// 결제방법식별자
							}
							
							// Rows sharing the new cancel's link target are linked to the new
							// cancel row. Otherwise saving rows keep their existing link, and the
							// others link to the row they reverse.
							if( stlmt.getLnkStlmtUid() == newStlmt.getLnkStlmtUid()){
								valuesStlmtCncl.put("lnk_stlmt_uid", newStlmt.getStlmtUid());		// 연결결제uid
							}else{
								if(DbCode.isSavingStlmt(stlmt.getStlmtMtdCd())){
									valuesStlmtCncl.put("lnk_stlmt_uid", stlmt.getLnkStlmtUid());		// 연결결제uid
								}else{
									valuesStlmtCncl.put("lnk_stlmt_uid", stlmt.getStlmtUid());		// 연결결제uid
								}
							}
							
							// The customer checks use the reversed code even for saving rows,
							// whose stored code is not reversed.
							if(DbCode.isNeedCstUid(DbCode.reverseStlmtMtdCd(stlmt.getStlmtMtdCd()))){
								valuesStlmtCncl.put("cst_uid", stlmt.getCstUid());			// 고객uid
							}else{
								valuesStlmtCncl.put("cst_uid", -1);			// 고객uid
							}
							
							if(DbCode.isNeedCstMb(DbCode.reverseStlmtMtdCd(stlmt.getStlmtMtdCd()))){
								valuesStlmtCncl.put("cst_mb", stlmt.getCstMb());			// 고객mb
							}
							
							// Only rows whose code is the literal `"CRDT_CRT"` get -1 here; the
							// column is left out for the others.
							if("CRDT_CRT".equals(stlmt.getStlmtMtdCd())){
								valuesStlmtCncl.put("crdt_his_uid", -1);			// 신용이력uid
							}


							// Unlike the update branch, these values are copied from the source
							// row itself.
							valuesStlmtCncl.put("stlmt_rslt_cd", stlmt.getStlmtRsltCd());						// 결제결과코드
							valuesStlmtCncl.put("stlmt_aprv_num", stlmt.getStlmtAprvNum());					// 결제승인번호
							valuesStlmtCncl.put("stlmt_aprv_ymd", stlmt.getStlmtAprvYmd());			// 결제승인년월일
							valuesStlmtCncl.put("stlmt_aprv_hms", stlmt.getStlmtAprvHms());						// 결제승인시분초
							valuesStlmtCncl.put("stlmt_rtn_msg", stlmt.getStlmtRtnMsg());						// 결제응답메시지
							valuesStlmtCncl.put("memo_cd", stlmt.getMemoCd());							// 메모코드
							valuesStlmtCncl.put("instlmt_num", stlmt.getInstlmtNum());		// 할부개월수(카드결제,포인트카드결제시)
							valuesStlmtCncl.put("cd_corp", stlmt.getCdCorp());									// 발급사명(카드,포인트카드결제시)
							valuesStlmtCncl.put("acq_corp", stlmt.getAcqCorp());									// 매입사명(카드,포인트카드결제시)
							valuesStlmtCncl.put("cd_corp_cd", stlmt.getCdCorpCd());								// 발급사코드(카드,포인트카드결제시)
							valuesStlmtCncl.put("acq_corp_cd", stlmt.getAcqCorpCd());							// 매입사코드(카드,포인트카드결제시)
							valuesStlmtCncl.put("mbr_store_num", stlmt.getMbrStoreNum());						// 가맹점번호(카드,포인트카드결제시)
							valuesStlmtCncl.put("slip_num", stlmt.getSlipNum());									// 전표번호(카드,포인트카드결제시)
							valuesStlmtCncl.put("cat_use_yn", DbUtils.getDbBoolStr(stlmt.getCatUseYn()));						// VAN인증사용여부

							valuesStlmtCncl.put("stlmt_sts_tp", "9");				// 결제상태구분
							valuesStlmtCncl.put("usr_uid", m_lCnclUsrUid);						// 사용자uid
							
							dbCommands.add(valuesStlmtCncl);
		
						}
					}
				}

				// Each ContentValues carries its own `command` and `table_name`, so one
				// `bulkInsert` on `DbCommand.CONTENT_URI` sends updates and inserts together. No
				// call is made when no row qualified.
				if(!dbCommands.isEmpty()) {
					ContentValues[] arrValues = new ContentValues[dbCommands.size()];
					arrValues = dbCommands.toArray(arrValues);
			
					cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
				}
				
			}else{
				// No settlement rows were found for the sale, so the pending row is removed and
				// null is returned.
				deleteStlmt(cr, dbCommands, m_lStlmtUid);
				orgSale = null;
			}
			
		}

		return orgSale;
	}
	

	/**
	 * The selection string names the query for the provider, and the uid is its only argument.
	 * Only the first row is read. Null is returned when the cursor is null or empty, and the
	 * cursor is closed in `finally` even if building the sale throws.
	 */
	private DSale searchSale(ContentResolver cr, long lSaleUid) {
		DSale sale = null;
		Cursor cursor = cr.query(DbConst.GETTER_URI, null,
				"get_sale", new String[] { String.valueOf(lSaleUid) }, null);
		if (cursor != null) {
			try {
			if (cursor.moveToFirst()) {
				sale = InDSale.createInstance(cursor);
			}
			} finally {
				cursor.close();
			}
		}
		return sale;
	}
	
	/**
	 * Appends a delete command and then sends the whole list at once, so any commands already
	 * queued go with it. Both callers pass a list that is still empty, so only the delete is sent.
	 */
	private void deleteStlmt(ContentResolver cr, ArrayList<ContentValues> dbCommands, long lStlmtUid)
	{
		ContentValues values = new ContentValues();
		values.put("command",	"delete");
		values.put("table_name",	"stlmt");
		values.put( "where", "stlmt.stlmt_uid = " + lStlmtUid ); // stlmt_uid
		dbCommands.add(values);

		if(!dbCommands.isEmpty()) {
			ContentValues[] arrValues = new ContentValues[dbCommands.size()];
			arrValues = dbCommands.toArray(arrValues);
	
			cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
		}		
	}

	/**
	 * Works like `searchSale` with the `"get_stlmt"` query. A null result makes `_execute` throw
	 * `DbException`.
	 */
	private DStlmt searchStlmt(ContentResolver cr, long lStlmtUid) {
		DStlmt stlmt = null;
		Cursor cursor = cr.query(DbConst.GETTER_URI, null,
				"get_stlmt", new String[] { String.valueOf(lStlmtUid) }, null);
		if (cursor != null) {
			try {
			if (cursor.moveToFirst()) {
				stlmt = InDStlmt.createInstance(cursor);
			}
			} finally {
				cursor.close();
			}
		}
		return stlmt;
	}

	/**
	 * Reads every returned row in cursor order. An empty list, never null, is returned when the
	 * cursor is null or has no rows.
	 */
	private ArrayList<DStlmt> searchStlmtListBySaleUid(ContentResolver cr, long lSaleUid) {
		ArrayList<DStlmt> stlmtList = new ArrayList<DStlmt>();
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, 	// 결제 리스트
				"get_search_stlmt_list_by_saleuid", new String[] { String.valueOf(lSaleUid) }, null);
		if (cursor != null) {
			try {
			while (cursor.moveToNext()) {
				DStlmt stlmt = InDStlmt.createInstance(cursor);
				stlmtList.add(stlmt);
			}
			} finally {
				cursor.close();
			}
		}
		return stlmtList;
	}	
	
}
