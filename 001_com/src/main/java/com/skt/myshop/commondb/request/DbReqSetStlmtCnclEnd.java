package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.assist.provider.TOdr;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonsys.util.StringEncoder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Request whose result is the sale the cancellation ends on: null when the payment failed, the
 * original sale for a saving payment, and otherwise the sale re-read after the batch.
 */
public class DbReqSetStlmtCnclEnd extends AbstractDbRequestGet<DSale> {

	/**
	 * Uid of a cancel row that already exists; the constructor rejects values of 0 or less, and
	 * every update of the cancel row uses it in a "stlmt_uid = " where clause.
	 */
	private long 			m_lStlmtUid = 0;						// 취소 Stlmt 고유번호
	
	/**
	 * False sends _execute down the path that only deletes the temporary row at m_lStlmtUid and
	 * returns null.
	 */
	private boolean			m_isSuccess = false;
	/**
	 * Holds the encrypted form whenever the caller passed a non-empty value, so the 256 limit
	 * checked in the constructor applies to the ciphertext rather than the plain input.
	 */
	private String 			m_strEncStlmtMtdId = "";				// 결제 방식에 따른 Identifier (Encrypted) 
	/**
	 * This field and the approval fields below are copied as they are into the cancel row; in
	 * _execute an empty m_strStlmtAprvNum is replaced by a generated number, and that change stays
	 * in the field.
	 */
	private String 			m_strStlmtRsltCd = "";					// 결제 승인 결과 코드
	private String 			m_strStlmtAprvNum = "";					// 결제 승인 번호
	private String 			m_strStlmtAprvYmd = "";					// 결제 승인 일자
	private String 			m_strStlmtAprvHms = "";					// 결제 승인 시간
	private String 			m_strStlmtRtnMsg = "";					// 결제 결과 메세지
	
	/**
	 * The card company and store fields are written only to the cancel row built from this
	 * request; copies of other payment rows take these values from their source rows.
	 */
	private String 			m_strCdCorp = "";						// 카드 발급사
 	private String 			m_strAcqCorp = "";						// 카드 매입사
 	private String 			m_strCdCorpCd = "";						// 카드 발급사 코드
 	private String 			m_strAcqCorpCd = "";					// 카드 매입사 코드
 	
 	private String			m_strMbrStoreNum = "";					// 가맹점 번호
 	private String			m_strSlipNum = "";						// 전표 번호
	
 	/**
 	 * Becomes usr_uid of the sale rows this request inserts (the cancel sale and the new sale),
 	 * while payment rows get m_lCnclUsrUid instead.
 	 */
 	private long 			m_lUsrUid = 0;							// 생성하는 Sale에 기록할 USR_UID
	/**
	 * Written to crdt_his_uid only when it is above 0 and DbCode.isNeedCrdtHisUid accepts the
	 * cancel method code.
	 */
	private long 			m_lCrdtHisUid = 0;						// crdt_his_uid
	
	/**
	 * True keeps the cancel row's method code; false passes it through DbCode.converCnclToFCncl
	 * before it is written.
	 */
	private boolean 		m_isNormalCancel;						// 일반 취소 여부
	
	private long 			m_lCnclUsrUid = 0;						// 결제 취소한 유저 UID
	
	// 일반 취소로 처리하는 생성자
	public DbReqSetStlmtCnclEnd(Context context, 
								int 	iRequestId,
								long	lStlmtUid, 
								boolean isSuccess,
								String  strEncStlmtMtdId, 
								String  strStlmtRsltCd, 
								String  strStlmtAprvNum, 
								String  strStlmtAprvYmd, 
								String  strStlmtAprvHms, 
								String  strStlmtRtnMsg, 
								String 	strCdCorp, 
								String 	strAcqCorp,
								String 	strCdCorpCd,
								String 	strAcqCorpCd, 
								String 	strMbrStoreNum, 
								String 	strSlipNum, 
								long 	lUsrUid, 
								long 	lCrdtHisUid,
								long  	lCnclUsrUid,
								Handler handler) 
			throws IllegalArgumentException
	{
		// Delegates with isNormalCancel set to true, so callers of this shorter constructor keep
		// the cancel row's existing method code.
		this(context, iRequestId, lStlmtUid, isSuccess, strEncStlmtMtdId, strStlmtRsltCd, strStlmtAprvNum, strStlmtAprvYmd, strStlmtAprvHms, strStlmtRtnMsg, strCdCorp, strAcqCorp, strCdCorpCd, strAcqCorpCd, strMbrStoreNum, strSlipNum, lUsrUid, lCrdtHisUid, true, lCnclUsrUid, handler);
	}
	
	/**
	 * Full constructor; it throws IllegalArgumentException for a uid of 0 or less, or for any
	 * string longer than the limit given in its message, before it stores anything.
	 */
	public DbReqSetStlmtCnclEnd(Context context, 
								int 	iRequestId,
								long	lStlmtUid, 
								boolean isSuccess,
								String  strEncStlmtMtdId, 
								String  strStlmtRsltCd, 
								String  strStlmtAprvNum, 
								String  strStlmtAprvYmd, 
								String  strStlmtAprvHms, 
								String  strStlmtRtnMsg, 
								String 	strCdCorp, 
								String 	strAcqCorp,
								String 	strCdCorpCd,
								String 	strAcqCorpCd, 
								String 	strMbrStoreNum, 
								String 	strSlipNum, 
								long 	lUsrUid, 
								long 	lCrdtHisUid,
								boolean isNormalCancel,
								long  	lCnclUsrUid,
								Handler handler) 
			throws IllegalArgumentException
	{
		super(context, iRequestId, handler);
		if(lStlmtUid <= 0)
		{
			throw new IllegalArgumentException("stlmtUid must be > 0 !!!");
		}
		// Encryption runs before the length check; an empty or null value skips StringEncoder and
		// goes straight to the check.
		if(!TextUtils.isEmpty(strEncStlmtMtdId))
		{
			// 암호화 처리
			strEncStlmtMtdId = StringEncoder.encrypt(strEncStlmtMtdId);			
		}
		
		// Each check uses the same number as its message, e.g. approval date 8 and time 6, so a
		// 9-character date fails here instead of at the provider.
		if(!DbUtils.isValidVarTypeLen(strEncStlmtMtdId, 256))
		{
			throw new IllegalArgumentException("enc_stlmt_mtd_id(256) input length is not valid!!!");
		}
		if(!DbUtils.isValidVarTypeLen(strStlmtRsltCd, 20))
		{
			throw new IllegalArgumentException("stlmt_rslt_cd(20) input length is not valid!!!");
		}
		if(!DbUtils.isValidVarTypeLen(strStlmtAprvNum, 64))
		{
			throw new IllegalArgumentException("stlmt_aprv_num(64) input length is not valid!!!");
		}
		if(!DbUtils.isValidVarTypeLen(strStlmtAprvYmd, 8))
		{
			throw new IllegalArgumentException("stlmt_aprv_ymd(8) input length is not valid!!!");
		}
		if(!DbUtils.isValidVarTypeLen(strStlmtAprvHms, 6))
		{
			throw new IllegalArgumentException("stlmt_aprv_hms(6) input length is not valid!!!");
		}
		if(!DbUtils.isValidVarTypeLen(strStlmtRtnMsg, 2000))
		{
			throw new IllegalArgumentException("stlmt_rtn_msg(2000) input length is not valid!!!");
		}
		if(!DbUtils.isValidVarTypeLen(strCdCorp, 100))
		{
			throw new IllegalArgumentException("cd_corp(100) input length is not valid!!!");
		}
		if(!DbUtils.isValidVarTypeLen(strAcqCorp, 100))
		{
			throw new IllegalArgumentException("acq_corp(100) input length is not valid!!!");
		}
		if(!DbUtils.isValidVarTypeLen(strCdCorpCd, 20))
		{
			throw new IllegalArgumentException("cd_corp_cd(20) input length is not valid!!!");
		}
		if(!DbUtils.isValidVarTypeLen(strAcqCorpCd, 20))
		{
			throw new IllegalArgumentException("acq_corp_cd(20) input length is not valid!!!");
		}
		if(!DbUtils.isValidVarTypeLen(strMbrStoreNum, 50))
		{
			throw new IllegalArgumentException("mbr_store_num(50) input length is not valid!!!");
		}
		if(!DbUtils.isValidVarTypeLen(strSlipNum, 50))
		{
			throw new IllegalArgumentException("slip_num(50) input length is not valid!!!");
		}
		
		// Fields are assigned only after every check has passed, so a rejected argument stops
		// construction with nothing stored.
		m_lStlmtUid = lStlmtUid;
		
		m_isSuccess = isSuccess;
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
		
		m_lUsrUid = lUsrUid;
		m_lCrdtHisUid = lCrdtHisUid;
		m_isNormalCancel = isNormalCancel;
		
		m_lCnclUsrUid = lCnclUsrUid;
	}
	
	/**
	 * Runs the whole cancellation. Provider writes happen in several separate calls (direct
	 * inserts, up to two bulkInserts, the link cleanup), so a DbException thrown midway leaves
	 * earlier writes in place.
	 */
	@Override
	protected DSale _execute()
	{
		Trace.DebugDB("++DbReqSetStlmtCnclEnd.execute()");
		
		// Shared batch of command maps; the saving path sends it early, cancelDCStlmt may append
		// to it, and the main path sends it once at the end.
		ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
		ContentResolver cr = getContext().getContentResolver();
		
		// 0. Current Datetime
		Calendar cur = TimeDate.getCurCalendar();
		DSale orgSale = null;
		DSale newSale = null;
		ArrayList<DOdr> orgOdrList = new ArrayList<DOdr>();
		ArrayList<DStlmt> orgStlmtList = new ArrayList<DStlmt>();
		// Only sales inserted directly with cr.insert are listed here, because they exist before
		// the batch runs and have to be removed if the batch reports zero.
		ArrayList<Long> createdSaleUids = new ArrayList<Long>();		// 이 요청에서 직접 생성한 Sale UID
		// Sale that is re-read and passed to updateStlmtLinkUid after the batch; it ends up as the
		// cancel row's own sale, the cancel sale, or the new sale.
		long saleUid = 0;						
		int insertCnt = 0;						
		
		Trace.DebugDB("++DbReqSetStlmtCnclEnd.execute() m_isSuccess = " + m_isSuccess);
		
		// 1. Search Stlmt
		if(!m_isSuccess)
		{
			// - Fail인 경우, 임시 Stlmt를 삭제한다.
			deleteStlmt(cr, dbCommands, m_lStlmtUid);
		}
		else
		{
			// newStlmt is the cancel row that already exists at m_lStlmtUid; its lnk_stlmt_uid
			// names the original payment being cancelled.
			DStlmt newStlmt = searchStlmt(cr, m_lStlmtUid);
			if(newStlmt == null)
			{
				throw new DbException("stlmt is not exist, " + m_lStlmtUid, DbError.DB_ERR_CODE_NOT_EXIST);				
			}
			
			String newStlmtCancelMtdCd = "";
			// Method code written to every row that represents this cancellation in the branches
			// below.
			if(m_isNormalCancel)
			{
				//isNormalCancel가 true인 경우 stlmtMtdCd는 기존의 결제 방식 그대로
				newStlmtCancelMtdCd = newStlmt.getStlmtMtdCd();
			}
			else
			{
				newStlmtCancelMtdCd = DbCode.converCnclToFCncl(newStlmt.getStlmtMtdCd());				
			}
			
			// 적립 결제 취소인 경우 취소 Stlmt만 갱신한다.
			DStlmt orgStlmt = searchStlmt(cr, newStlmt.getLnkStlmtUid());
			// Saving payment: only the cancel row is updated and sent at once, then the original
			// sale is read back as the result; no sale or order rows are created and no link
			// cleanup runs.
			if(DbCode.isSavingStlmt(newStlmt.getStlmtMtdCd()))
			{
				ContentValues valuesStlmt = new ContentValues();
				valuesStlmt.put("command", 			"update");
				valuesStlmt.put("table_name", 		"stlmt");
				valuesStlmt.put("where", 			"stlmt_uid = " + m_lStlmtUid);
				
				// Moves the cancel row onto the original payment's sale.
				valuesStlmt.put("sale_uid", orgStlmt.getSaleUid()); 													//원 결제의 Sale
				valuesStlmt.put("stlmt_mtd_cd", newStlmtCancelMtdCd);
				valuesStlmt.put("stlmt_uid", m_lStlmtUid);
				
				valuesStlmt.put("enc_stlmt_mtd_id", m_strEncStlmtMtdId);		
				valuesStlmt.put("stlmt_rslt_cd", m_strStlmtRsltCd);
				valuesStlmt.put("stlmt_aprv_num", m_strStlmtAprvNum);
				valuesStlmt.put("stlmt_aprv_ymd", m_strStlmtAprvYmd);
				valuesStlmt.put("stlmt_aprv_hms", m_strStlmtAprvHms);																	
				valuesStlmt.put("stlmt_rtn_msg", m_strStlmtRtnMsg);
				
				// Copies the original payment's own link instead of pointing at the original
				// payment.
				valuesStlmt.put("lnk_stlmt_uid", orgStlmt.getLnkStlmtUid());
				valuesStlmt.put("stlmt_sts_tp", "9");																	//9:결제 취소 된것
				valuesStlmt.put("usr_uid", m_lCnclUsrUid);																//결제 취소한 유저
				dbCommands.add(valuesStlmt);
								
				if(!dbCommands.isEmpty())
				{
					ContentValues[] arrValues = new ContentValues[dbCommands.size()];
					ContentValues[] arrValues1 = dbCommands.toArray(arrValues);
					cr.bulkInsert(DbCommand.CONTENT_URI, arrValues1);
				}
				
				// The update above has already been sent, so a missing sale here throws after the
				// cancel row has changed.
				orgSale = searchSale(cr, orgStlmt.getSaleUid());
				if(orgSale == null)
				{
					throw new DbException("sale is not exist !!", DbError.DB_ERR_CODE_NOT_EXIST);
				}
				Trace.DebugDB("++DbReqSetStlmtCnclEnd.execute() orgSale.getSaleUid() = " + orgSale.getSaleUid());
			}
			else
			{				
				// 원 결제
				if(orgStlmt == null)
				{
					throw new DbException("stlmt is not exist, " + newStlmt.getLnkStlmtUid(), DbError.DB_ERR_CODE_NOT_EXIST);
				}
				
				// 1. 취소 Stlmt에 sale이 연결된 경우
				if(newStlmt.getSaleUid() > 0)
				{
					ContentValues valuesStlmtCncl = new ContentValues();
					valuesStlmtCncl.put("command", 			"update");
					valuesStlmtCncl.put("table_name", 		"stlmt");
					valuesStlmtCncl.put("where", 			"stlmt_uid = " + m_lStlmtUid);
					
								
					valuesStlmtCncl.put("sale_uid", newStlmt.getSaleUid());
					valuesStlmtCncl.put("stlmt_ymd", DbUtils.makeDbDataYMD(cur));
					valuesStlmtCncl.put("stlmt_hms", DbUtils.makeDbDataHMS(cur));
					
					valuesStlmtCncl.put("stlmt_amt", newStlmt.getStlmtAmt());
					valuesStlmtCncl.put("sply_amt", newStlmt.getSplyAmt()); 
					valuesStlmtCncl.put("tip_amt", newStlmt.getTipAmt()); 
					valuesStlmtCncl.put("vat_amt", newStlmt.getVatAmt()); 
					valuesStlmtCncl.put("stlmt_mtd_cd", newStlmtCancelMtdCd);
					if(!TextUtils.isEmpty(m_strEncStlmtMtdId))
					{
						valuesStlmtCncl.put("enc_stlmt_mtd_id", m_strEncStlmtMtdId); 	
					}
					valuesStlmtCncl.put("lnk_stlmt_uid", newStlmt.getLnkStlmtUid()); 			//원 거래를 가리키도록 설정
					
					// 결제 방식에 따라 cst_uid / cst_mb 기록 여부 결정
					if(DbCode.isNeedCstUid(newStlmtCancelMtdCd))
					{
						valuesStlmtCncl.put("cst_uid", newStlmt.getCstUid());			//cst_uid	
					}
					else
					{						
						valuesStlmtCncl.put("cst_uid", -1);		
					}
					if(DbCode.isNeedCstMb(newStlmtCancelMtdCd))
					{
						valuesStlmtCncl.put("cst_mb", newStlmt.getCstMb());				//cst_mb
					}
					
					// When either condition fails, crdt_his_uid is absent from the map, so the
					// update leaves the column unchanged.
					if(m_lCrdtHisUid > 0 && DbCode.isNeedCrdtHisUid(newStlmtCancelMtdCd))
					{
						valuesStlmtCncl.put("crdt_his_uid", m_lCrdtHisUid);				//crdt_his_uid
					}					
					
					valuesStlmtCncl.put("stlmt_rslt_cd", m_strStlmtRsltCd);
					// Fallback approval number: store open date, then pos uid padded to at least 2
					// digits, then stlmt uid padded to at least 5. For pos 3 and uid 42 this
					// appends "03" and "00042"; %02d does not cut, so pos 123 gives "123".
					if(TextUtils.isEmpty(m_strStlmtAprvNum))
					{
						m_strStlmtAprvNum = newStlmt.getStoreOpenYmd() + String.format("%02d", newStlmt.getPosUid()) + String.format("%05d", newStlmt.getStlmtUid());			
					}
					valuesStlmtCncl.put("stlmt_aprv_num", m_strStlmtAprvNum);
					valuesStlmtCncl.put("stlmt_aprv_ymd", m_strStlmtAprvYmd);
					valuesStlmtCncl.put("stlmt_aprv_hms", m_strStlmtAprvHms);																	
					valuesStlmtCncl.put("stlmt_rtn_msg", m_strStlmtRtnMsg);
					valuesStlmtCncl.put("memo_cd", newStlmt.getMemoCd());
					// Instalment count and cat_use_yn come from the original payment, not from the
					// cancel row.
					valuesStlmtCncl.put("instlmt_num", orgStlmt.getInstlmtNum());
					valuesStlmtCncl.put("cd_corp", m_strCdCorp);
					valuesStlmtCncl.put("acq_corp", m_strAcqCorp);
					valuesStlmtCncl.put("cd_corp_cd", m_strCdCorpCd);
					valuesStlmtCncl.put("acq_corp_cd", m_strAcqCorpCd);
					valuesStlmtCncl.put("mbr_store_num", m_strMbrStoreNum);
					valuesStlmtCncl.put("slip_num", m_strSlipNum);
					valuesStlmtCncl.put("cat_use_yn", DbUtils.getDbBoolStr(orgStlmt.getCatUseYn()));
					valuesStlmtCncl.put("stlmt_sts_tp", "9");															//9:결제 취소 된것
					valuesStlmtCncl.put("usr_uid", m_lCnclUsrUid);														//결제 취소한 유저
					dbCommands.add(valuesStlmtCncl);
					
					// 모든 Stlmt 조회
					ArrayList<DStlmt> stlmtList = searchStlmtListBySaleUid(cr, newStlmt.getSaleUid());
					orgStlmtList = DbCommonFunc.arrangeStlmtList(stlmtList);					
					
					// 취소하는 할인 방식을 찾는다.
					long stlmtAmtSum = newStlmt.getStlmtAmt();
					ArrayList<DStlmt> dcStlmtList = new ArrayList<DStlmt>();
					
					for(DStlmt stlmt : orgStlmtList)
					{
						Trace.DebugDB("++DbReqSetStlmtCnclEnd.execute() stlmt.getStlmtMtdCd() = " + stlmt.getStlmtMtdCd());
						Trace.DebugDB("++DbReqSetStlmtCnclEnd.execute() stlmt.getStlmtAmt() = " + stlmt.getStlmtAmt());
						
						if(DbCode.isRealStlmt(stlmt.getStlmtMtdCd()))
						{
							stlmtAmtSum += stlmt.getStlmtAmt(); // 전체 금액 합산
						}
						
						if(DbCode.isDiscountStlmtCd(stlmt.getStlmtMtdCd()))
						{
							dcStlmtList.add(stlmt);
						}
					}
					Trace.DebugDB("++DbReqSetStlmtCnclEnd.execute() stlmtAmtSum = " + stlmtAmtSum);
					
					// 실결제 합계가 0이고 할인 결제가 있으면 원 할인 취소 로직 수행 
					if(stlmtAmtSum == 0 && dcStlmtList.size() > 0)
					{
						dbCommands = cancelDCStlmt(dbCommands, dcStlmtList, cur);
					}
					saleUid = newStlmt.getSaleUid();
				}
				else
				{
					// 2. 원 Sale을 취소하는 경우
					orgSale = searchSale(cr, orgStlmt.getSaleUid());
					if(orgSale == null)
					{
						throw new DbException("sale is not exist !!", DbError.DB_ERR_CODE_NOT_EXIST);
					}
					
					// Orders of the original sale are read through the "get_odr_list" getter and
					// ordered by DbCommonFunc.arrangeOdrList; their nested history, set and option
					// lists are copied below.
					Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_odr_list", 
													new String[] {String.valueOf(orgSale.getSaleUid())}, null);
					if(cursor != null)
					{
						try
						{
							while(cursor.moveToNext())
							{
								orgOdrList.add(InDOdr.createInstance(cursor));
							}
						}
						finally
						{
							cursor.close();
						}
					}
					orgOdrList = DbCommonFunc.arrangeOdrList(orgOdrList);
					
					// 원 Sale의 Stlmt 조회
					ArrayList<DStlmt> rsvStlmtList = searchStlmtListBySaleUid(cr, orgSale.getSaleUid());
					orgStlmtList = DbCommonFunc.arrangeStlmtList(rsvStlmtList);
					
					// 승인번호 설정
					if(TextUtils.isEmpty(m_strStlmtAprvNum))
					{
						m_strStlmtAprvNum = newStlmt.getStoreOpenYmd() + String.format("%02d", newStlmt.getPosUid()) + String.format("%05d", newStlmt.getStlmtUid());			
					}
					
					// 원 판매취소 주문만 하는 sale을 생성한다.
					long cancelSaleUid = orgSale.getChildSaleUid();										// 취소 Sale UID가 있는가? 없는가?
					if(cancelSaleUid > 0)	// 취소 Sale UID가 이미 있는 경우
					{
						ArrayList<DStlmt> cnclStlmtList = searchStlmtListBySaleUid(cr, cancelSaleUid);
						cnclStlmtList = DbCommonFunc.arrangeStlmtList(cnclStlmtList);
						
						//취소 Sale에서 원 결제와 승인번호가 같은 Stlmt 삭제
						DStlmt cnclStlmt = null;
						// The first payment in the existing cancel sale that has the original
						// payment's approval number is deleted, so that the cancel row updated
						// below takes its place.
						for(DStlmt stlmt : cnclStlmtList)
						{
							if(orgStlmt.getStlmtAprvNum().equals(stlmt.getStlmtAprvNum()))
							{
								cnclStlmt = stlmt;
								break;
							}
						}
						if(cnclStlmt != null)
						{
							ContentValues valuesStlmtDelete = new ContentValues();					
							valuesStlmtDelete.put("command", 		"delete");
							valuesStlmtDelete.put("table_name", 	"stlmt");
							valuesStlmtDelete.put("where", 			"stlmt_uid = " + cnclStlmt.getStlmtUid());
							dbCommands.add(valuesStlmtDelete);	
						}						
						
						// The cancel row moves into the existing cancel sale with the original
						// amounts negated, e.g. 10000 becomes -10000 for stlmt_amt and likewise
						// for supply, tip and VAT.
						ContentValues valuesStlmtCncl = new ContentValues();		
						Trace.DebugDB("++DbReqSetStlmtCnclEnd.cancel2SaleUid = " + cancelSaleUid);
							
						valuesStlmtCncl.put("command", 			"update");
						valuesStlmtCncl.put("table_name", 		"stlmt");
						valuesStlmtCncl.put("where", 			"stlmt_uid = " + m_lStlmtUid);
						
						valuesStlmtCncl.put("sale_uid", cancelSaleUid);			//cancelSaleUid	
						valuesStlmtCncl.put("stlmt_ymd", DbUtils.makeDbDataYMD(cur));
						valuesStlmtCncl.put("stlmt_hms", DbUtils.makeDbDataHMS(cur));
						
						//취소이므로 원 결제 금액을 음수로 기록
						valuesStlmtCncl.put("stlmt_amt", orgStlmt.getStlmtAmt() * (-1));
						valuesStlmtCncl.put("sply_amt", orgStlmt.getSplyAmt() * (-1));
						valuesStlmtCncl.put("tip_amt", orgStlmt.getTipAmt() * (-1));
						valuesStlmtCncl.put("vat_amt", orgStlmt.getVatAmt() * (-1));
						
						valuesStlmtCncl.put("stlmt_mtd_cd", newStlmtCancelMtdCd);
						if(!TextUtils.isEmpty(m_strEncStlmtMtdId))
						{
							valuesStlmtCncl.put("enc_stlmt_mtd_id", m_strEncStlmtMtdId); 		
						}
							
						// In this branch the cancel row is left unlinked (-1); in the other
						// branches it points at the original payment.
						valuesStlmtCncl.put("lnk_stlmt_uid", -1);
						
						// 결제 방식에 따라 cst_uid / cst_mb 기록 여부 결정
						if(DbCode.isNeedCstUid(newStlmtCancelMtdCd))
						{
							valuesStlmtCncl.put("cst_uid", orgStlmt.getCstUid());			//cst_uid	
						}
						else
						{
							valuesStlmtCncl.put("cst_uid", -1);		
						}
						if(DbCode.isNeedCstMb(newStlmtCancelMtdCd))
						{
							valuesStlmtCncl.put("cst_mb", orgStlmt.getCstMb());				//cst_mb
						}
						if(m_lCrdtHisUid > 0 && DbCode.isNeedCrdtHisUid(newStlmtCancelMtdCd))
						{
							valuesStlmtCncl.put("crdt_his_uid", m_lCrdtHisUid);				//crdt_his_uid
						}
						valuesStlmtCncl.put("stlmt_rslt_cd", m_strStlmtRsltCd);
						valuesStlmtCncl.put("stlmt_aprv_num", m_strStlmtAprvNum);
						valuesStlmtCncl.put("stlmt_aprv_ymd", m_strStlmtAprvYmd);
						valuesStlmtCncl.put("stlmt_aprv_hms", m_strStlmtAprvHms);									
						valuesStlmtCncl.put("stlmt_rtn_msg", m_strStlmtRtnMsg);
						valuesStlmtCncl.put("memo_cd", newStlmt.getMemoCd());
						valuesStlmtCncl.put("instlmt_num", orgStlmt.getInstlmtNum());
						valuesStlmtCncl.put("cd_corp", m_strCdCorp);
						valuesStlmtCncl.put("acq_corp", m_strAcqCorp);
						valuesStlmtCncl.put("cd_corp_cd", m_strCdCorpCd);
						valuesStlmtCncl.put("acq_corp_cd", m_strAcqCorpCd);
						valuesStlmtCncl.put("mbr_store_num", m_strMbrStoreNum);
						valuesStlmtCncl.put("slip_num", m_strSlipNum);
						valuesStlmtCncl.put("cat_use_yn", DbUtils.getDbBoolStr(newStlmt.getCatUseYn()));
						valuesStlmtCncl.put("stlmt_sts_tp", "9");											//9:결제 취소 된것
						valuesStlmtCncl.put("usr_uid", m_lCnclUsrUid);										//결제 취소한 유저
						dbCommands.add(valuesStlmtCncl);
						
						// 취소 Sale의 적립 Stlmt 중 원 결제에 연결된 것은 취소 Stlmt에 연결한다.
						for(DStlmt stlmt : cnclStlmtList)
						{
							if(DbCode.isSavingStlmt(stlmt.getStlmtMtdCd()) && stlmt.getLnkStlmtUid() == orgStlmt.getStlmtUid())
							{
								ContentValues valuesStlmtUpdate = new ContentValues();		
								valuesStlmtUpdate.put("command", 			"update");
								valuesStlmtUpdate.put("table_name", 		"stlmt");
								valuesStlmtUpdate.put("where", 				"stlmt_uid = " + stlmt.getStlmtUid());
								valuesStlmtUpdate.put("lnk_stlmt_uid", m_lStlmtUid);
								dbCommands.add(valuesStlmtUpdate);
							}
						}
					}
					else
					{
						// 취소하는 자식 거래를 먼저 생성한다.
						ContentValues valuesSaleCncl = new ContentValues();
						valuesSaleCncl.put("pos_uid", -1);
						valuesSaleCncl.put("store_open_ymd", "");
						valuesSaleCncl.put("sale_from_ymd", DbUtils.makeDbDataYMD(cur));
						valuesSaleCncl.put("sale_from_hms", DbUtils.makeDbDataHMS(cur));
						
						valuesSaleCncl.put("sale_to_ymd", DbUtils.makeDbDataYMD(cur));
						valuesSaleCncl.put("sale_to_hms", DbUtils.makeDbDataHMS(cur));
						
						valuesSaleCncl.put("sale_tp_cd", orgSale.getSaleTpCd());
						
						// Every sale amount is negated; sale_sts "4" marks the cancel sale, and
						// lnk_sale_uid points back to the original sale.
						valuesSaleCncl.put("sale_amt", orgSale.getSaleAmt() * (-1));
						valuesSaleCncl.put("sply_amt", orgSale.getSplyAmt() * (-1));
						valuesSaleCncl.put("tip_amt", orgSale.getTipAmt() * (-1));
						valuesSaleCncl.put("vat_amt", orgSale.getVatAmt() * (-1));
						valuesSaleCncl.put("dc_pdt_amt", orgSale.getDcPdtAmt() * (-1));	// 취소하는 경우 (-1)곱해져야 함
						
						valuesSaleCncl.put("sale_cst_cnt", orgSale.getSaleCstCnt());
						valuesSaleCncl.put("usr_uid", m_lUsrUid);
						valuesSaleCncl.put("cst_memo", orgSale.getCstMemo());
						
						valuesSaleCncl.put("lnk_sale_uid", orgSale.getSaleUid());			// OrgSale UID와 연결
						if(orgSale.getDftCstUid() > 0)
						{
							valuesSaleCncl.put("dft_cst_uid", orgSale.getDftCstUid());
							valuesSaleCncl.put("dft_cst_auth_yn", DbUtils.getDbBoolStr(orgSale.isDftCstAuthYn()));
						}
						valuesSaleCncl.put("sale_sts", "4");	//sale_status 4: sale_cnl Type
						
						//rcpt_num 설정
						String openYmd = "";
						String posNm = "";
						int seq = 0;
						cursor = cr.query(DbConst.GETTER_URI, null, "get_rcpt_num", null, null);
						if(cursor != null)
						{
							try
							{
								if(cursor.moveToFirst())
								{
									posNm = cursor.getString(cursor.getColumnIndex("pos_nm"));
									openYmd = cursor.getString(cursor.getColumnIndex("store_open_ymd"));
									seq = cursor.getInt(cursor.getColumnIndex("seq"));
								}
							}
							finally
							{
								cursor.close();
							}
						}
						// 3. rcpt_num 만들기
						while(posNm.length() < 2)
						{
							posNm = "0" + posNm;
						}
						valuesSaleCncl.put("rcpt_num", openYmd + posNm.substring(posNm.length()-2) + String.format("%05d", seq).substring(String.format("%05d", seq).length()-5));
						
						// The last path segment of the returned URI is parsed as the new row uid;
						// a null URI aborts with DbException before anything is queued for the
						// batch.
						Uri uri = cr.insert(TSale.CONTENT_URI, valuesSaleCncl);				// db.insert
						if(uri == null)
						{
							throw new DbException("", DbError.DB_ERR_CODE_UNKNOWN_ERROR);						
						}
						cancelSaleUid = Long.parseLong(uri.getLastPathSegment());
						
						// Recorded so the zero-count path can delete this sale and its orders.
						createdSaleUids.add(cancelSaleUid);
						Trace.DebugDB("++DbReqSetStlmtCnclEnd.cancelSaleUid = " + cancelSaleUid);
						
						// orgOrder에 대한 Cancel Order 생성
						for(int i=0; i<orgOdrList.size(); i++)
						{			
							DOdr orgOdr = orgOdrList.get(i);
							
							if(orgOdr.getPdtCnt() != 0)
							{
								ContentValues valuesOdrCncl = new ContentValues();
								valuesOdrCncl = getInsertOdrData(valuesOdrCncl, orgOdr, cancelSaleUid, -1, -1, -1, cur, true);
								
								Uri odrUri = cr.insert(TOdr.CONTENT_URI, valuesOdrCncl);				// db.insert
								if(odrUri == null)
								{
									throw new DbException("", DbError.DB_ERR_CODE_UNKNOWN_ERROR);							
								}
								long cancelOdrUid = Long.parseLong(odrUri.getLastPathSegment());
								
								/// ODR HIS Update
								if(orgOdr.getOdrHisList() != null && !orgOdr.getOdrHisList().isEmpty())
								{
									for(int j=0; j<orgOdr.getOdrHisList().size(); j++)
									{
										DOdr orgOdrHis = orgOdr.getOdrHisList().get(j);
										
										ContentValues valuesOdrHisCncl = new ContentValues();
										valuesOdrHisCncl.put("command", "insert");
										valuesOdrHisCncl.put("table_name", "odr");
										
										valuesOdrHisCncl = getInsertOdrData(valuesOdrHisCncl, orgOdrHis, cancelSaleUid, cancelOdrUid, -1, -1, cur, true);										
										
										dbCommands.add(valuesOdrHisCncl);
									}
								}
								
								// ODR SET Update
								if(orgOdr.getOdrSetList() != null && !orgOdr.getOdrSetList().isEmpty())
								{
									for(int j=0; j<orgOdr.getOdrSetList().size(); j++)
									{										
										DOdr orgOdrSet = orgOdr.getOdrSetList().get(j);
										
										ContentValues valuesOdrSetCncl = new ContentValues();
										valuesOdrSetCncl.put("command", "insert");
										valuesOdrSetCncl.put("table_name", "odr");	
										
										valuesOdrSetCncl = getInsertOdrData(valuesOdrSetCncl, orgOdrSet, cancelSaleUid, -1, cancelOdrUid, -1, cur, true);										
										
										dbCommands.add(valuesOdrSetCncl);
									}
								}
								
								// ODR OPTN Update
								if(orgOdr.getOdrOptList() != null && !orgOdr.getOdrOptList().isEmpty())
								{
									for(int j=0; j<orgOdr.getOdrOptList().size(); j++)
									{
										DOdr orgOdrOptn = orgOdr.getOdrOptList().get(j);
										
										ContentValues valuesOdrOptnCncl = new ContentValues();
										valuesOdrOptnCncl.put("command", "insert");
										valuesOdrOptnCncl.put("table_name", "odr");
										
										valuesOdrOptnCncl = getInsertOdrData(valuesOdrOptnCncl, orgOdrOptn, cancelSaleUid, -1, -1, cancelOdrUid, cur, true);										
										
										dbCommands.add(valuesOdrOptnCncl);
									}
								}
							}
						}
						
						// 취소 Sale에 대하여 취소 Stlmt를 추가한다.
						for(int i=0; i<orgStlmtList.size(); i++)
						{
							DStlmt stlmt = orgStlmtList.get(i);
							
							ContentValues valuesStlmtCncl = new ContentValues();
							if(stlmt.getStlmtAmt() != 0)
							{
								// OrgStlmt에 대해서는 Update 처리
								if(stlmt.getStlmtUid() == newStlmt.getLnkStlmtUid())
								{										
									Trace.DebugDB("++DbReqSetStlmtCnclEnd.cancel2SaleUid = " + cancelSaleUid);
									
									valuesStlmtCncl.put("command", 			"update");
									valuesStlmtCncl.put("table_name", 		"stlmt");
									valuesStlmtCncl.put("where", 			"stlmt_uid = " + m_lStlmtUid);
									
									valuesStlmtCncl.put("sale_uid", cancelSaleUid);			//cancelSaleUid	
									valuesStlmtCncl.put("stlmt_ymd", DbUtils.makeDbDataYMD(cur));
									valuesStlmtCncl.put("stlmt_hms", DbUtils.makeDbDataHMS(cur));
									
									//취소이므로 원 결제 금액을 음수로 기록
									valuesStlmtCncl.put("stlmt_amt", stlmt.getStlmtAmt() * (-1));
									valuesStlmtCncl.put("sply_amt", stlmt.getSplyAmt() * (-1));
									valuesStlmtCncl.put("tip_amt", stlmt.getTipAmt() * (-1));
									valuesStlmtCncl.put("vat_amt", stlmt.getVatAmt() * (-1));
									
									valuesStlmtCncl.put("stlmt_mtd_cd", newStlmtCancelMtdCd);
									if(!TextUtils.isEmpty(m_strEncStlmtMtdId))
									{
										valuesStlmtCncl.put("enc_stlmt_mtd_id", m_strEncStlmtMtdId); 		
									}
										
									valuesStlmtCncl.put("lnk_stlmt_uid", stlmt.getStlmtUid()); 									//원 거래를 가리키도록 설정
									
									// 결제 방식에 따라 cst_uid / cst_mb 기록 여부 결정
									if(DbCode.isNeedCstUid(newStlmtCancelMtdCd))
									{
										valuesStlmtCncl.put("cst_uid", stlmt.getCstUid());			//cst_uid	
									}
									else
									{			
										valuesStlmtCncl.put("cst_uid", -1);		
									}
									if(DbCode.isNeedCstMb(newStlmtCancelMtdCd))
									{
										valuesStlmtCncl.put("cst_mb", stlmt.getCstMb());				//cst_mb
									}
									if(m_lCrdtHisUid > 0 && DbCode.isNeedCrdtHisUid(newStlmtCancelMtdCd))
									{
										valuesStlmtCncl.put("crdt_his_uid", m_lCrdtHisUid);				//crdt_his_uid
									}
									valuesStlmtCncl.put("stlmt_rslt_cd", m_strStlmtRsltCd);
									valuesStlmtCncl.put("stlmt_aprv_num", m_strStlmtAprvNum);
									valuesStlmtCncl.put("stlmt_aprv_ymd", m_strStlmtAprvYmd);
									valuesStlmtCncl.put("stlmt_aprv_hms", m_strStlmtAprvHms);									
									valuesStlmtCncl.put("stlmt_rtn_msg", m_strStlmtRtnMsg);
									valuesStlmtCncl.put("memo_cd", newStlmt.getMemoCd());
									valuesStlmtCncl.put("instlmt_num", stlmt.getInstlmtNum());
									valuesStlmtCncl.put("cd_corp", m_strCdCorp);
									valuesStlmtCncl.put("acq_corp", m_strAcqCorp);
									valuesStlmtCncl.put("cd_corp_cd", m_strCdCorpCd);
									valuesStlmtCncl.put("acq_corp_cd", m_strAcqCorpCd);
									valuesStlmtCncl.put("mbr_store_num", m_strMbrStoreNum);
									valuesStlmtCncl.put("slip_num", m_strSlipNum);
									valuesStlmtCncl.put("cat_use_yn", DbUtils.getDbBoolStr(newStlmt.getCatUseYn()));
									valuesStlmtCncl.put("stlmt_sts_tp", "9");													//9:결제 취소 된것
									valuesStlmtCncl.put("usr_uid", m_lCnclUsrUid);												//결제 취소한 유저
									dbCommands.add(valuesStlmtCncl);		
								}								
								else if(DbCode.isSavingStlmt(stlmt.getStlmtMtdCd()) || // 적립 결제도 취소 Sale에 딸려가야할 거래
										(!stlmt.isCncled() &&
										(stlmt.getLnkStlmtUid() <= 0 || stlmt.getStlmtAmt() >= 0)))
								{
									Trace.DebugDB("++DbReqSetStlmtCnclEnd3.cancelSaleUid = " + cancelSaleUid);
									
									valuesStlmtCncl.put("command", "insert");
									valuesStlmtCncl.put("table_name", 	"stlmt");								
									valuesStlmtCncl.put("pos_uid", -1);
									valuesStlmtCncl.put("store_open_ymd", "");
									valuesStlmtCncl.put("stlmt_uid", -1);
									valuesStlmtCncl.put("sale_uid", cancelSaleUid); 		//cancelSaleUid
									valuesStlmtCncl.put("stlmt_ymd", DbUtils.makeDbDataYMD(cur));
									valuesStlmtCncl.put("stlmt_hms", DbUtils.makeDbDataHMS(cur));
									
									// 금액
									if(DbCode.isSavingStlmt(stlmt.getStlmtMtdCd()))
									{
										valuesStlmtCncl.put("stlmt_amt", stlmt.getStlmtAmt()); 			//적립 결제는 취소시 음수처리 하지 않는다.
										valuesStlmtCncl.put("sply_amt", stlmt.getSplyAmt()); 
										valuesStlmtCncl.put("tip_amt", stlmt.getTipAmt()); 
										valuesStlmtCncl.put("vat_amt", stlmt.getVatAmt()); 
										valuesStlmtCncl.put("stlmt_mtd_cd", stlmt.getStlmtMtdCd()); 	//stlmt_mtd_cd : 그대로
									}
									else
									{
										valuesStlmtCncl.put("stlmt_amt", stlmt.getStlmtAmt() * (-1)); 	//부호를 반대로 기록
										valuesStlmtCncl.put("sply_amt", stlmt.getSplyAmt() * (-1)); 
										valuesStlmtCncl.put("tip_amt", stlmt.getTipAmt() * (-1)); 
										valuesStlmtCncl.put("vat_amt", stlmt.getVatAmt() * (-1)); 
										valuesStlmtCncl.put("stlmt_mtd_cd", DbCode.reverseStlmtMtdCd(stlmt.getStlmtMtdCd())); 	//stlmt_mtd_cd : 반대 결제 방식으로 세팅
									}
									valuesStlmtCncl.put("dc_uid", stlmt.getDcUid());
									
									if(!TextUtils.isEmpty(stlmt.getEncStlmtMtdId()))
									{
										valuesStlmtCncl.put("enc_stlmt_mtd_id", stlmt.getOrgEncStlmtMtdId()); 			//여기서는 결제를 수행하지 않으므로 이전 Sale에서 인코딩해 놓은 값을 그대로 사용해야함
									}
									
									// Link choice: a row that shares the cancel row's link points
									// at the cancel row, a saving row keeps its link, and any
									// other row points at its source row.
									if(stlmt.getLnkStlmtUid() == newStlmt.getLnkStlmtUid())		// 실제 과금이 되었던 Stlmt의 경우, Link를 맞춰줌
									{										
										valuesStlmtCncl.put("lnk_stlmt_uid", newStlmt.getStlmtUid()); 						
									}									
									else if(DbCode.isSavingStlmt(stlmt.getStlmtMtdCd()))		// 적립 결제는 원래 LinkUid 유지
									{
										valuesStlmtCncl.put("lnk_stlmt_uid", stlmt.getLnkStlmtUid());
									}
									else
									{
										valuesStlmtCncl.put("lnk_stlmt_uid", stlmt.getStlmtUid()); 						
									}
									
									// 결제 방식에 따라 cst_uid / cst_mb 기록 여부 결정
									if(DbCode.isNeedCstUid(DbCode.reverseStlmtMtdCd(stlmt.getStlmtMtdCd())))
									{
										valuesStlmtCncl.put("cst_uid", stlmt.getCstUid());			//cst_uid	
									}
									else
									{			
										valuesStlmtCncl.put("cst_uid", -1);		
									}
									if(DbCode.isNeedCstMb(DbCode.reverseStlmtMtdCd(stlmt.getStlmtMtdCd())))
									{
										valuesStlmtCncl.put("cst_mb", stlmt.getCstMb());				//cst_mb
									}
									
									//CRDT_CRT이면 crdt_his_uid 초기화
									if("CRDT_CRT".equals(stlmt.getStlmtMtdCd()))
									{
										valuesStlmtCncl.put("crdt_his_uid", -1);				//crdt_his_uid
									}									
									// Approval and card data are copied from the source row, not
									// taken from this request.
									valuesStlmtCncl.put("stlmt_rslt_cd", stlmt.getStlmtRsltCd());
									valuesStlmtCncl.put("stlmt_aprv_num", stlmt.getStlmtAprvNum());
									valuesStlmtCncl.put("stlmt_aprv_ymd", stlmt.getStlmtAprvYmd());
									valuesStlmtCncl.put("stlmt_aprv_hms", stlmt.getStlmtAprvHms());									
									valuesStlmtCncl.put("stlmt_rtn_msg", stlmt.getStlmtRtnMsg());
									valuesStlmtCncl.put("memo_cd", stlmt.getMemoCd());
									valuesStlmtCncl.put("instlmt_num", stlmt.getInstlmtNum());
									valuesStlmtCncl.put("cd_corp", stlmt.getCdCorp());
									valuesStlmtCncl.put("acq_corp", stlmt.getAcqCorp());
									valuesStlmtCncl.put("cd_corp_cd", stlmt.getCdCorpCd());
									valuesStlmtCncl.put("acq_corp_cd", stlmt.getAcqCorpCd());
									valuesStlmtCncl.put("mbr_store_num", stlmt.getMbrStoreNum());
									valuesStlmtCncl.put("slip_num", stlmt.getSlipNum());
									valuesStlmtCncl.put("cat_use_yn", DbUtils.getDbBoolStr(stlmt.getCatUseYn()));
									valuesStlmtCncl.put("stlmt_sts_tp", "9");						//9:결제 취소 된것
									valuesStlmtCncl.put("usr_uid", m_lCnclUsrUid);					//결제 취소한 유저
									dbCommands.add(valuesStlmtCncl);
								}
							}
						}
					}
						
					// 실제 Sale 
					saleUid = cancelSaleUid;							// 추가 insert가 일어나면 새 Sale UID로 바뀜
					
					// Counts real payments with a non-zero amount; two or more mean that payments
					// remain after this one is cancelled, so they are carried into a new sale. A
					// single real payment gives 1 and no new sale.
					int realStlmtCnt = 0;
					for(DStlmt stlmt : orgStlmtList)
					{
						//실제 금액이 있는 Stlmt이면서 MtdCd가 실제 승인에 포함되는 유형일때만 수행
						if(stlmt.getStlmtAmt() != 0 && DbCode.isRealStlmt(stlmt.getStlmtMtdCd()))
						{
							realStlmtCnt++;
						}
					}
					
					if(realStlmtCnt > 1)		// 실결제가 2개 이상이면 남은 결제로 새 Sale을 만든다.
					{
						ContentValues valuesSaleNew = new ContentValues();
						valuesSaleNew.put("pos_uid", -1);
						valuesSaleNew.put("store_open_ymd", "");
						valuesSaleNew.put("sale_from_ymd", DbUtils.makeDbDataYMD(cur));
						valuesSaleNew.put("sale_from_hms", DbUtils.makeDbDataHMS(cur));
						
						// A non-zero original payment leaves the new sale with end date and time
						// "0" and sale_sts "6"; a zero one closes it now with sale_sts "7".
						if(orgStlmt.getStlmtAmt() != 0)
						{
							valuesSaleNew.put("sale_to_ymd", "0");
							valuesSaleNew.put("sale_to_hms", "0");
							valuesSaleNew.put("sale_sts", "6");
						}
						else
						{
							valuesSaleNew.put("sale_to_ymd", DbUtils.makeDbDataYMD(cur));
							valuesSaleNew.put("sale_to_hms", DbUtils.makeDbDataHMS(cur));
							valuesSaleNew.put("sale_sts", "7");
						}
						
						valuesSaleNew.put("sale_tp_cd", orgSale.getSaleTpCd());
						
						// Amounts are copied from the original sale without negation, and
						// lnk_sale_uid points at the cancel sale.
						valuesSaleNew.put("sale_amt", orgSale.getSaleAmt());
						valuesSaleNew.put("sply_amt", orgSale.getSplyAmt());
						valuesSaleNew.put("tip_amt", orgSale.getTipAmt());
						valuesSaleNew.put("vat_amt", orgSale.getVatAmt());
						valuesSaleNew.put("dc_pdt_amt", orgSale.getDcPdtAmt());
						
						valuesSaleNew.put("sale_cst_cnt", orgSale.getSaleCstCnt());
						valuesSaleNew.put("usr_uid", m_lUsrUid);
						valuesSaleNew.put("cst_memo", orgSale.getCstMemo());
						
						valuesSaleNew.put("lnk_sale_uid", cancelSaleUid);			// 취소 SALE UID와 연결
						if(orgSale.getDftCstUid() > 0)
						{
							valuesSaleNew.put("dft_cst_uid", orgSale.getDftCstUid());
							valuesSaleNew.put("dft_cst_auth_yn", DbUtils.getDbBoolStr(orgSale.isDftCstAuthYn()));
						}
						
						//rcpt_num 설정
						String openYmd = "";
						String posNm = "";
						int seq = 0;
						
						cursor = cr.query(DbConst.GETTER_URI, null, "get_rcpt_num", null, null);
						if(cursor != null)
						{
							try
							{
								if(cursor.moveToFirst())
								{
									posNm = cursor.getString(cursor.getColumnIndex("pos_nm"));
									openYmd = cursor.getString(cursor.getColumnIndex("store_open_ymd"));
									seq = cursor.getInt(cursor.getColumnIndex("seq"));
								}
							}
							finally
							{
								cursor.close();
							}
						}
						// 3. rcpt_num 만들기
						while(posNm.length() < 2)
						{
							posNm = "0" + posNm;
						}
						valuesSaleNew.put("rcpt_num", openYmd + posNm.substring(posNm.length()-2) + String.format("%05d", seq).substring(String.format("%05d", seq).length()-5));
						
						Uri uri = cr.insert(TSale.CONTENT_URI, valuesSaleNew);				// db.insert
						if(uri == null)
						{
							throw new DbException("", DbError.DB_ERR_CODE_UNKNOWN_ERROR);						
						}
						// From here the new sale is the one that is re-read and relinked after the
						// batch.
						saleUid = Long.parseLong(uri.getLastPathSegment());					
						
						createdSaleUids.add(saleUid);
						// orgOrder를 새 Sale에 다시 생성
						for(int i=0; i<orgOdrList.size(); i++)
						{			
							DOdr orgOdr = orgOdrList.get(i);
							
							if(orgOdr.getPdtCnt() != 0)
							{							
								ContentValues valuesOdrNew = new ContentValues();
								valuesOdrNew = getInsertOdrData(valuesOdrNew, orgOdr, saleUid, -1, -1, -1, cur, false);									
								
								Uri odrUri = cr.insert(TOdr.CONTENT_URI, valuesOdrNew);				// db.insert
								if(odrUri == null)
								{
									throw new DbException("", DbError.DB_ERR_CODE_UNKNOWN_ERROR);							
								}
								long newOdrUid = Long.parseLong(odrUri.getLastPathSegment());
								
								/// ODR HIS Update
								if(orgOdr.getOdrHisList() != null && !orgOdr.getOdrHisList().isEmpty())
								{
									for(int j=0; j<orgOdr.getOdrHisList().size(); j++)
									{
										DOdr orgOdrHis = orgOdr.getOdrHisList().get(j);
										
										ContentValues valuesOdrHisNew = new ContentValues();
										valuesOdrHisNew.put("command", "insert");
										valuesOdrHisNew.put("table_name", "odr");
										
										valuesOdrHisNew = getInsertOdrData(valuesOdrHisNew, orgOdrHis, saleUid, newOdrUid, -1, -1, cur, false);										
										
										dbCommands.add(valuesOdrHisNew);
									}
								}
								
								// ODR SET Update
								if(orgOdr.getOdrSetList() != null && !orgOdr.getOdrSetList().isEmpty())
								{
									for(int j=0; j<orgOdr.getOdrSetList().size(); j++)
									{										
										DOdr orgOdrSet = orgOdr.getOdrSetList().get(j);
										
										ContentValues valuesOdrSetNew = new ContentValues();
										valuesOdrSetNew.put("command", "insert");
										valuesOdrSetNew.put("table_name", "odr");	
										
										valuesOdrSetNew = getInsertOdrData(valuesOdrSetNew, orgOdrSet, saleUid, -1, newOdrUid, -1, cur, false);										
										
										dbCommands.add(valuesOdrSetNew);
									}
								}
								
								// ODR OPTN Update
								if(orgOdr.getOdrOptList() != null && !orgOdr.getOdrOptList().isEmpty())
								{
									for(int j=0; j<orgOdr.getOdrOptList().size(); j++)
									{
										DOdr orgOdrOptn = orgOdr.getOdrOptList().get(j);
										
										ContentValues valuesOdrOptn = new ContentValues();
										valuesOdrOptn.put("command", "insert");
										valuesOdrOptn.put("table_name", "odr");
										
										valuesOdrOptn = getInsertOdrData(valuesOdrOptn, orgOdrOptn, saleUid, -1, -1, newOdrUid, cur, false);										
										
										dbCommands.add(valuesOdrOptn);
									}
								}
							}
						}
						
						// 취소되지 않은 Stlmt를 새 Sale에 다시 생성
						for(DStlmt stlmt : orgStlmtList)
						{
							if(!stlmt.isCncled())
							{
								if(DbCode.isSavingStlmt(stlmt.getStlmtMtdCd()) && stlmt.getLnkStlmtUid() == orgStlmt.getStlmtUid())
								{
									// 이미 처리됨...
									continue;
								}
								
								if(stlmt.getLnkStlmtUid() > 0 && stlmt.getStlmtAmt() < 0)
								{
									// 이미 처리된 DC_CRT_CNCL, SAVING_USE_CNCL 등
									continue;
								}
								
								if(stlmt.getStlmtAmt() != 0)		// 금액 0은 제외
								{
									ContentValues valuesStlmtNew = new ContentValues();
									valuesStlmtNew.put("command", "insert");
									valuesStlmtNew.put("table_name", 	"stlmt");
									valuesStlmtNew.put("pos_uid", -1);
									valuesStlmtNew.put("store_open_ymd", "");
									valuesStlmtNew.put("stlmt_uid", -1);
									valuesStlmtNew.put("sale_uid", saleUid); 			// newSale Uid
									valuesStlmtNew.put("stlmt_ymd", DbUtils.makeDbDataYMD(cur));
									valuesStlmtNew.put("stlmt_hms", DbUtils.makeDbDataHMS(cur));
									valuesStlmtNew.put("stlmt_amt", stlmt.getStlmtAmt()); 					
									valuesStlmtNew.put("sply_amt", stlmt.getSplyAmt()); 
									valuesStlmtNew.put("tip_amt", stlmt.getTipAmt()); 
									valuesStlmtNew.put("vat_amt", stlmt.getVatAmt()); 
									valuesStlmtNew.put("dc_uid", stlmt.getDcUid()); 
									valuesStlmtNew.put("stlmt_mtd_cd", stlmt.getStlmtMtdCd()); 										//stlmt_mtd_cd : 그대로
									if(!TextUtils.isEmpty(stlmt.getEncStlmtMtdId()))
									{
										valuesStlmtNew.put("enc_stlmt_mtd_id", stlmt.getOrgEncStlmtMtdId()); 		
									}
									
									// Rows for which DbCode.isStlmt is true point at their source
									// row; other rows keep the source row's link.
									if(DbCode.isStlmt(stlmt.getStlmtMtdCd()))
									{
										valuesStlmtNew.put("lnk_stlmt_uid", stlmt.getStlmtUid()); 						
									}
									else
									{	
										valuesStlmtNew.put("lnk_stlmt_uid", stlmt.getLnkStlmtUid()); 						
									}
									
									// 결제 방식에 따라 cst_uid / cst_mb 기록 여부 결정
									if(DbCode.isNeedCstUid(stlmt.getStlmtMtdCd()))
									{
										valuesStlmtNew.put("cst_uid", stlmt.getCstUid());			//cst_uid	
									}
									else
									{			
										valuesStlmtNew.put("cst_uid", -1);		
									}
									if(DbCode.isNeedCstMb(stlmt.getStlmtMtdCd()))
									{
										valuesStlmtNew.put("cst_mb", stlmt.getCstMb());				//cst_mb
									}
									
									//CRDT_CRT이면 crdt_his_uid 초기화
									if("CRDT_CRT".equals(stlmt.getStlmtMtdCd()))
									{
										valuesStlmtNew.put("crdt_his_uid", -1);				//crdt_his_uid
									}
									valuesStlmtNew.put("stlmt_rslt_cd", stlmt.getStlmtRsltCd());
									valuesStlmtNew.put("stlmt_aprv_num", stlmt.getStlmtAprvNum());
									valuesStlmtNew.put("stlmt_aprv_ymd", stlmt.getStlmtAprvYmd());
									valuesStlmtNew.put("stlmt_aprv_hms", stlmt.getStlmtAprvHms());										
									valuesStlmtNew.put("stlmt_rtn_msg", stlmt.getStlmtRtnMsg());
									valuesStlmtNew.put("memo_cd", stlmt.getMemoCd());
									valuesStlmtNew.put("instlmt_num", stlmt.getInstlmtNum());
									valuesStlmtNew.put("cd_corp", stlmt.getCdCorp());
									valuesStlmtNew.put("acq_corp", stlmt.getAcqCorp());
									valuesStlmtNew.put("cd_corp_cd", stlmt.getCdCorpCd());
									valuesStlmtNew.put("acq_corp_cd", stlmt.getAcqCorpCd());
									valuesStlmtNew.put("mbr_store_num", stlmt.getMbrStoreNum());
									valuesStlmtNew.put("slip_num", stlmt.getSlipNum());
									valuesStlmtNew.put("cat_use_yn", DbUtils.getDbBoolStr(stlmt.getCatUseYn()));
									valuesStlmtNew.put("stlmt_sts_tp", "9");						//9:결제 취소 된것
									valuesStlmtNew.put("usr_uid", m_lCnclUsrUid);					//결제 취소한 유저
									dbCommands.add(valuesStlmtNew);
									
									// When the copied row is the original payment, a copy of the
									// cancel row is added right after it, so the new sale holds
									// the payment and its cancellation together.
									if(stlmt.getStlmtUid() == newStlmt.getLnkStlmtUid())
									{
										// 취소 결제도 새 Sale에 추가
										valuesStlmtNew = new ContentValues();
										valuesStlmtNew.put("command", "insert");
										valuesStlmtNew.put("table_name", 	"stlmt");
										valuesStlmtNew.put("pos_uid", -1);
										valuesStlmtNew.put("store_open_ymd", "");
										valuesStlmtNew.put("stlmt_uid", -1);
										valuesStlmtNew.put("sale_uid", saleUid); 			// newSale Uid
										valuesStlmtNew.put("stlmt_ymd", DbUtils.makeDbDataYMD(cur));
										valuesStlmtNew.put("stlmt_hms", DbUtils.makeDbDataHMS(cur));
										// The cancel copy takes the amounts as stored on the
										// cancel row, without negation.
										valuesStlmtNew.put("stlmt_amt", newStlmt.getStlmtAmt()); 					
										valuesStlmtNew.put("sply_amt", newStlmt.getSplyAmt()); 
										valuesStlmtNew.put("tip_amt", newStlmt.getTipAmt()); 
										valuesStlmtNew.put("vat_amt", newStlmt.getVatAmt()); 
										valuesStlmtNew.put("dc_uid", newStlmt.getDcUid()); 
										valuesStlmtNew.put("stlmt_mtd_cd", newStlmtCancelMtdCd);
										if(!TextUtils.isEmpty(stlmt.getEncStlmtMtdId()))
										{
											valuesStlmtNew.put("enc_stlmt_mtd_id", stlmt.getOrgEncStlmtMtdId()); 		
										}
										
										if(DbCode.isStlmt(newStlmt.getStlmtMtdCd()))
										{
											valuesStlmtNew.put("lnk_stlmt_uid", newStlmt.getStlmtUid()); 						
										}
										else
										{														
											valuesStlmtNew.put("lnk_stlmt_uid", newStlmt.getLnkStlmtUid()); 						
										}
										
										// 결제 방식에 따라 cst_uid / cst_mb 기록 여부 결정
										if(DbCode.isNeedCstUid(newStlmtCancelMtdCd))
										{
											valuesStlmtNew.put("cst_uid", newStlmt.getCstUid());			//cst_uid	
										}
										else
										{			
											valuesStlmtNew.put("cst_uid", -1);		
										}
										if(DbCode.isNeedCstMb(newStlmtCancelMtdCd))
										{
											valuesStlmtNew.put("cst_mb", newStlmt.getCstMb());				//cst_mb
										}
										
										//CRDT_CRT_CNCL이면 crdt_his_uid 초기화
										if("CRDT_CRT_CNCL".equals(newStlmtCancelMtdCd))
										{
											valuesStlmtNew.put("crdt_his_uid", -1);				//crdt_his_uid
										}
										valuesStlmtNew.put("stlmt_rslt_cd", m_strStlmtRsltCd);
										valuesStlmtNew.put("stlmt_aprv_num", m_strStlmtAprvNum);
										valuesStlmtNew.put("stlmt_aprv_ymd", m_strStlmtAprvYmd);
										valuesStlmtNew.put("stlmt_aprv_hms", m_strStlmtAprvHms);										
										valuesStlmtNew.put("stlmt_rtn_msg", m_strStlmtRtnMsg);
										valuesStlmtNew.put("memo_cd", newStlmt.getMemoCd());
										valuesStlmtNew.put("instlmt_num", stlmt.getInstlmtNum());
										valuesStlmtNew.put("cd_corp", m_strCdCorp);
										valuesStlmtNew.put("acq_corp", m_strAcqCorp);
										valuesStlmtNew.put("cd_corp_cd", m_strCdCorpCd);
										valuesStlmtNew.put("acq_corp_cd", m_strAcqCorpCd);
										valuesStlmtNew.put("mbr_store_num", m_strMbrStoreNum);
										valuesStlmtNew.put("slip_num", m_strSlipNum);
										valuesStlmtNew.put("cat_use_yn", DbUtils.getDbBoolStr(newStlmt.getCatUseYn()));
										valuesStlmtNew.put("stlmt_sts_tp", "9");																//9:결제 취소 된것
										valuesStlmtNew.put("usr_uid", m_lCnclUsrUid);															//결제 취소한 유저
										dbCommands.add(valuesStlmtNew);
									}
								}
							}
						}
					}					
				}
				
				// The single bulkInsert for every queued command in both cases; its return value
				// decides between the re-read and the cleanup.
				insertCnt = 0;
				if(!dbCommands.isEmpty())
				{
					ContentValues[] arrValues = new ContentValues[dbCommands.size()];
					ContentValues[] arrValues1 = dbCommands.toArray(arrValues);
					insertCnt = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues1);
				}
				
				// 성공 시에만 Sale 조회
				if(insertCnt > 0)
				{
					// In case 1 and case 2 saleUid is above 0, so the re-read runs whenever the
					// batch count is positive.
					if(saleUid > 0)
					{
						newSale = searchSale(cr, saleUid);
					}
					
					// stlmt의 연결관계 정리
					updateStlmtLinkUid(cr, saleUid);
				}
				else			// 실패시에는 이 요청에서 생성한 Sale Row와 주문도 삭제함
				{
					// A zero count is treated as failure. Only the sales inserted directly by this
					// request, and their orders, are removed here.
					for(long createdSaleUid : createdSaleUids)
					{
						// The cleanup uses request id -1 and a null handler, once for each uid in
						// createdSaleUids.
						new DbReqDelSaleOdr(getContext(), -1, createdSaleUid, null).execute();
					}
				}
				
				Trace.DebugDB("++DbReqSetStlmtCnclEnd.execute() newSale.getSaleUid() = " + newSale.getSaleUid());
				// The re-read sale is the result of the success path.
				orgSale = newSale;
			}
		}
		
		return orgSale;
	}
	
	/** New 및 cancel sale에 대한 하위 order 데이터 생성
	 * @param valuesOdr
	 * @param orgOdr
	 * @param saleUid
	 * @param lnkOdrUid
	 * @param setOdrUid
	 * @param optnOdrUid
	 * @param cur
	 * @param isCancel 취소 order이면 수량을 음수로 기록
	 * @return ContentValues
	 */
	private ContentValues getInsertOdrData(ContentValues valuesOdr,
											DOdr orgOdr, 
											long saleUid, 
											long lnkOdrUid, 
											long setOdrUid,
											long optnOdrUid,
											Calendar cur,
											boolean isCancel)
	{
		// Only pdt_cnt is multiplied; every amount is copied unchanged, so a cancel order with
		// count 3 is stored with -3 and the same pdt_amt.
		long multiply = 1;
		if(isCancel)
		{
			multiply = -1;
		}
		
		// Order maps get -1 for rsv_uid, tbl_uid and pdt_set_uid, and the current time for
		// odr_dttm, whatever the source order held.
		valuesOdr.put("pos_uid", -1);
		valuesOdr.put("store_open_ymd", "");
		valuesOdr.put("sale_uid", saleUid);
		valuesOdr.put("rsv_uid", -1);
		valuesOdr.put("tbl_uid", -1);
		
		valuesOdr.put("pdt_uid", orgOdr.getPdtUid());
		valuesOdr.put("pdt_set_uid", -1);		
		valuesOdr.put("pdt_cnt", orgOdr.getOriginPdtCnt() * multiply);
		valuesOdr.put("pdt_amt", orgOdr.getPdtAmt());
		valuesOdr.put("addtn_amt", orgOdr.getAddtnAmt());
		
		valuesOdr.put("dc_amt", orgOdr.getDcAmt());
		valuesOdr.put("dc_uid", orgOdr.getDcUid());
		valuesOdr.put("sply_amt", orgOdr.getSplyAmt());
		valuesOdr.put("tip_amt", orgOdr.getTipAmt());
		valuesOdr.put("vat_amt", orgOdr.getVatAmt());
		
		valuesOdr.put("usr_uid", orgOdr.getUsrUid());
		valuesOdr.put("svc_yn", DbUtils.getDbBoolStr(orgOdr.isSvcYn()));
		valuesOdr.put("odr_dttm", DbUtils.makeDbDataDttm(cur));
		
		valuesOdr.put("memo_cd", orgOdr.getMemoCd());
		valuesOdr.put("cmt", orgOdr.getCmt());
		
		// Exactly one of the three parent uids is set by callers of child orders; top-level orders
		// pass -1 for all three.
		valuesOdr.put("lnk_odr_uid", lnkOdrUid);
		valuesOdr.put("set_odr_uid", setOdrUid);
		valuesOdr.put("optn_odr_uid", optnOdrUid);
		valuesOdr.put("pdt_wt", orgOdr.getPdtWt());
		valuesOdr.put("pkg_yn", DbUtils.getDbBoolStr(orgOdr.isPkgYn()));
		
		// The map passed in is filled and returned, so keys put before the call, such as "command"
		// and "table_name", are kept.
		return valuesOdr;
	}	
	
	/**
	 * Rewires links inside one sale. Real payments that have a link are unlinked and remembered
	 * under their old link; saving and cancel rows linked to the same old link are then pointed at
	 * that real payment. For example, copy R (uid 50) linked to 10 and saving S linked to 10 end
	 * with R at -1 and S at 50.
	 */
	private void updateStlmtLinkUid(ContentResolver cr, long newSaleUid) 
	{
		ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
		ArrayList<DStlmt> rsvStlmtList = new ArrayList<DStlmt>();
		ArrayList<DStlmt> dcStlmtList = new ArrayList<DStlmt>();
		HashMap<Long, DStlmt> realStlmtMap = new HashMap<Long, DStlmt>();
		
		ArrayList<DStlmt> stlmtList = searchStlmtListBySaleUid(cr, newSaleUid);
		rsvStlmtList = DbCommonFunc.arrangeStlmtList(stlmtList);
		
		for(DStlmt stlmt : rsvStlmtList)
		{
			// 실제 과금이 발생한 거래이면서 Link가 있는 경우
			if(DbCode.isStlmt(stlmt.getStlmtMtdCd()) && stlmt.getLnkStlmtUid() > 0)
			{
				// If two real payments share the same old link, the later one in the arranged list
				// replaces the earlier one in the map.
				realStlmtMap.put(stlmt.getLnkStlmtUid(), stlmt);
				
				ContentValues valuesStlmt = new ContentValues();
				valuesStlmt.put("command", 			"update");
				valuesStlmt.put("table_name", 		"stlmt");
				valuesStlmt.put("where", 			"stlmt_uid = " + stlmt.getStlmtUid());
				valuesStlmt.put("lnk_stlmt_uid", -1);			
				dbCommands.add(valuesStlmt);
			}
			
			// Checked separately from the first test, so a row can be both unlinked and collected
			// for relinking.
			if(DbCode.isSavingStlmt(stlmt.getStlmtMtdCd()) || DbCode.isCancelStlmt(stlmt.getStlmtMtdCd()))		// 적립 또는 취소 결제
			{
				dcStlmtList.add(stlmt);
			}
		}
		
		for(DStlmt stlmt : dcStlmtList)
		{
			// Rows whose link matches no remembered real payment keep their link.
			DStlmt realStlmt = realStlmtMap.get(stlmt.getLnkStlmtUid());
			
			if(realStlmt != null)
			{
				ContentValues valuesStlmt = new ContentValues();
				valuesStlmt.put("command", 			"update");
				valuesStlmt.put("table_name", 		"stlmt");
				valuesStlmt.put("where", 			"stlmt_uid = " + stlmt.getStlmtUid());
				valuesStlmt.put("lnk_stlmt_uid", realStlmt.getStlmtUid());			
				dbCommands.add(valuesStlmt);
			}
		}

		// Sent as its own batch after the main one; its count is not checked.
		if(!dbCommands.isEmpty())
		{
			ContentValues[] arrValues = new ContentValues[dbCommands.size()];
			ContentValues[] arrValues1 = dbCommands.toArray(arrValues);
			cr.bulkInsert(DbCommand.CONTENT_URI, arrValues1);
		}
	}

	// 원 할인 취소 로직: DC_CRT 결제를 삭제하고, 주문의 할인 정보를 제거한 뒤
	// 주문으로부터 sale의 sply_amt, vat_amt, tip_amt, dc_pdt_amt를 재계산한다.
	private ArrayList<ContentValues> cancelDCStlmt(ArrayList<ContentValues> dbCommands, ArrayList<DStlmt> dcStlmtList, Calendar cur) 
	{
		// Only called when dcStlmtList is non-empty, so the first element below always exists.
		ContentResolver cr = getContext().getContentResolver();
		
		DSale orgSale = null;
		ArrayList<DOdr> orgOdrList = new ArrayList<DOdr>();
		
		for(DStlmt dcStlmt : dcStlmtList)
		{
			// Only DC_CRT rows are deleted; other discount codes in the list stay in place.
			if("DC_CRT".equals(dcStlmt.getStlmtMtdCd()))
			{
				ContentValues valuesStlmtDc = new ContentValues();
				valuesStlmtDc.put("command",	"delete");
				valuesStlmtDc.put("table_name",	"stlmt");
				valuesStlmtDc.put("where", 		"stlmt_uid = " + dcStlmt.getStlmtUid());
				dbCommands.add(valuesStlmtDc);
			}
		}
		
		// The sale is taken from the first discount row, and all discount rows come from the same
		// sale listing in _execute.
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_sale", new String[] {String.valueOf(dcStlmtList.get(0).getSaleUid())}, null);
		if(cursor != null)
		{
			try
			{
				if(cursor.moveToFirst())
				{
					orgSale = InDSale.createInstance(cursor);
				}
			}
			finally
			{
				cursor.close();
			}
		}
		
		if(orgSale == null)
		{
			throw new DbException("sale is not exist !!", DbError.DB_ERR_CODE_NOT_EXIST);
		}
		Trace.DebugDB("++DbReqSetStlmtCnclEnd.execute() orgSale.getSaleUid() = " + orgSale.getSaleUid());
		
		cursor = cr.query(DbConst.GETTER_URI, null, "get_odr_list",
															new String[] {String.valueOf(orgSale.getSaleUid())}, null);
		if(cursor != null)
		{
			try
			{
				while(cursor.moveToNext())
				{
					DOdr odr = InDOdr.createInstance(cursor); 
					orgOdrList.add(odr);
				}
			}
			finally
			{
				cursor.close();
			}
		}
		
		// 주문에 pdt정보 설정
		ArrayList<DPdt> pdtAllList = DbCacheQueryData.getPdtAllList(cr);
		for(DPdt pdt : pdtAllList)
		{			
			for(DOdr odr : orgOdrList)
			{		
				if(odr.getPdtUid() == pdt.getPdtUid())
				{					
					((InDOdr) odr).setPdt(pdt);
				}
			}
		}
		
		long dcAmt = 0;
		long splyAmt = 0;
		long vatAmt = 0;
		long tipAmt = 0;
		
		for(int i=0; i<orgOdrList.size(); i++)
		{			
			DOdr odr = orgOdrList.get(i);
			DOdr newOdr = odr.clone();			
			
			// 할인정보 제거
			boolean isSvcYn = odr.isSvcYn();
			// Orders marked with dcAmt -1 or as service are cleared on a clone and written back.
			// The other orders are not updated, but their values still count in the sums.
			if(odr.getDcAmt() == -1 || isSvcYn)
			{
				newOdr.setSvcYn(false);
				newOdr.setDcAmt(0);
				newOdr.setDcUid(0);
				newOdr.setDcRate(0);

				// 주문 업데이트
				ContentValues valuesOdr = new ContentValues();
				
				valuesOdr.put("command", 	"update");
				valuesOdr.put("table_name",	"odr");
				valuesOdr.put("where",     	"odr_uid = " + odr.getOdrUid());
			
				valuesOdr.put("pos_uid", -1);
				valuesOdr.put("store_open_ymd", "");
				valuesOdr.put("sale_uid", orgSale.getSaleUid());
				valuesOdr.put("rsv_uid", -1);
				valuesOdr.put("tbl_uid", newOdr.getTblUid());
				
				valuesOdr.put("pdt_uid", newOdr.getPdtUid());
				valuesOdr.put("pdt_set_uid", -1);			
				valuesOdr.put("pdt_cnt", newOdr.getOriginPdtCnt());
				valuesOdr.put("pdt_amt", newOdr.getPdtAmt());
				valuesOdr.put("addtn_amt", newOdr.getAddtnAmt());
				
				valuesOdr.put("dc_amt", newOdr.getDcAmt());
				valuesOdr.put("dc_uid", newOdr.getDcUid());
				// Amounts are written as absolute values, so a stored -900 is written as 900.
				valuesOdr.put("sply_amt", Math.abs(newOdr.getSplyAmt()));
				valuesOdr.put("tip_amt", Math.abs(newOdr.getTipAmt()));
				valuesOdr.put("vat_amt", Math.abs(newOdr.getVatAmt()));
				
				valuesOdr.put("usr_uid", newOdr.getUsrUid());
				valuesOdr.put("svc_yn", DbUtils.getDbBoolStr(newOdr.isSvcYn()));
				valuesOdr.put("odr_dttm", newOdr.getOdrDttm());
				
				valuesOdr.put("memo_cd", newOdr.getMemoCd());
				valuesOdr.put("cmt", newOdr.getCmt());
				
				valuesOdr.put("lnk_odr_uid", newOdr.getLnkOdrUid());
				valuesOdr.put("set_odr_uid", newOdr.getSetOdrUid());
				valuesOdr.put("optn_odr_uid", newOdr.getOptnOdrUid());
				valuesOdr.put("pdt_wt", newOdr.getPdtWt());
				valuesOdr.put("pkg_yn", DbUtils.getDbBoolStr(newOdr.isPkgYn()));
				
				dbCommands.add(valuesOdr);							// 작업 리스트에 업데이트 문장 추가
			}

			// The totals add the cleared clone for changed orders and the untouched values for the
			// rest; for example supply amounts 9000 and 4500 sum to 13500.
			dcAmt += newOdr.getDcAmt();
			splyAmt += newOdr.getSplyAmt();
			vatAmt += newOdr.getVatAmt();
			tipAmt += newOdr.getTipAmt();
		}
		Trace.DebugDB("++DbReqSetStlmtCnclEnd.cancelDCStlmt() dcAmt = " + dcAmt + ", splyAmt = " + splyAmt + ", vatAmt = " + vatAmt + ", tipAmt = " + tipAmt);
		
		// 판매정보 업데이트
		ContentValues valuesSaleCncl = new ContentValues();
		valuesSaleCncl.put("command", 		"update");
		valuesSaleCncl.put("table_name", 	"sale");
		valuesSaleCncl.put("where", 		"sale_uid = " + orgSale.getSaleUid());
		
		valuesSaleCncl.put("sply_amt", splyAmt);
		valuesSaleCncl.put("tip_amt", tipAmt);
		valuesSaleCncl.put("vat_amt", vatAmt);
		
		// The sale loses its discount uid, and dc_pdt_amt becomes the summed order discount, which
		// is 0 for every cleared order.
		valuesSaleCncl.put("dc_uid", 0);						// 할인 정보 초기화
		valuesSaleCncl.put("dc_pdt_amt", dcAmt);				// 주문 할인 금액 합계
		
		dbCommands.add(valuesSaleCncl);
		
		return dbCommands;
	}
	
	/**
	 * Appends a delete of the given payment to the list and sends the whole list at once; _execute
	 * passes an empty list, so only this delete is sent.
	 */
	private void deleteStlmt(
			ContentResolver cr,
			ArrayList<ContentValues> dbCommands, 
			long 		  lStlmtUid)
	{
		ContentValues values = new ContentValues();
		values.put("command", 		"delete");
		values.put("table_name", 	"stlmt");
		values.put("where", 		"stlmt.stlmt_uid = " + lStlmtUid);
		dbCommands.add(values);
		
		if(!dbCommands.isEmpty())
		{
			ContentValues[] arrValues = new ContentValues[dbCommands.size()];
			ContentValues[] arrValues1 = dbCommands.toArray(arrValues);
			cr.bulkInsert(DbCommand.CONTENT_URI, arrValues1);
		}				
	}	
	
	/**
	 * Returns the first row from the "get_stlmt" getter, or null when the cursor is null or empty.
	 */
	private DStlmt searchStlmt(ContentResolver cr, long lStlmtUid)
	{
		DStlmt stlmt = null;
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_stlmt", new String[] {String.valueOf(lStlmtUid)}, null);
		if(cursor != null)
		{
			try
			{
				if(cursor.moveToFirst())
				{
					stlmt = InDStlmt.createInstance(cursor);
				}
			}
			finally
			{
				cursor.close();
			}
		}
		
		return stlmt;
	}
	
	/**
	 * Returns the first row from the "get_sale" getter, or null when nothing is found; callers
	 * turn null into DbException.
	 */
	private DSale searchSale(ContentResolver cr, long lSaleUid)
	{
		DSale sale = null;
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_sale", new String[] {String.valueOf(lSaleUid)}, null);
		if(cursor != null)
		{
			try
			{
				if(cursor.moveToFirst())
				{
					sale = InDSale.createInstance(cursor);
				}
			}
			finally
			{
				cursor.close();
			}
		}
		
		return sale;
	}
	
	/**
	 * Returns every payment row of the sale in cursor order, or an empty list; callers reorder it
	 * through DbCommonFunc.arrangeStlmtList.
	 */
	private ArrayList<DStlmt> searchStlmtListBySaleUid(ContentResolver cr, long lSaleUid)
	{
		ArrayList<DStlmt> stlmtList = new ArrayList<DStlmt>();		
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_search_stlmt_list_by_saleuid",
													   new String[] {String.valueOf(lSaleUid)}, null);
		if(cursor != null)
		{
			try
			{
				while(cursor.moveToNext())
				{
					DStlmt stlmt = InDStlmt.createInstance(cursor);
					stlmtList.add(stlmt);
				}
			}
			finally
			{
				cursor.close();
			}
		}
		
		return stlmtList;
	}
}
