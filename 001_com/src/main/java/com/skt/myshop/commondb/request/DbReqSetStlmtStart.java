/*
 * Starts a settlement by inserting a stlmt row with status "0" and returning that row read back as
 * a DStlmt. When the sale uid is positive, _execute loads the sale and may log a duplicate-payment
 * assertion. It then reads the amounts already settled for that sale and splits the requested
 * amount into supply, tip and vat, either in proportion or as the remainder on the final payment.
 * Without a sale uid, only credit-return method codes are allowed, and the amount is split by
 * dividing by 1.1. The three constructors differ only in whether they take a linked original stlmt
 * uid or a customer mobile value.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Calendar;

public class DbReqSetStlmtStart extends AbstractDbRequestGet<DStlmt>{
    private long  m_lSaleUid;
    /**
     * Written to lnk_stlmt_uid. The second and third constructors set it to -1.
     */
    private long  m_lOrgStlmtUid;
    private long  m_lStlmtAmt;
    private String m_strStlmtMtdCd;
    private long  m_lCstUid;
    private int m_nInstlmtNum;
    private boolean m_isCatUseYn;
    /**
     * Starts at -1. It is written to crdt_his_uid only when positive and when the method code
     * needs it.
     */
    private long m_lCrdtHisUid = -1;
    private String m_strCstMb;

    public DbReqSetStlmtStart(Context context, int nReqId, long lSaleUid, long lOrgStlmtUid, long lStlmtAmt, String strStlmtMtdCd, long lCstUid, int nInstlmtNum, boolean isCatUseYn, Handler handler) {
        super(context, nReqId, handler);

        // A sale uid of 0 or below is allowed only for credit-return method codes. _execute
        // follows the same split between its two branches.
        if(lSaleUid <= 0 && !DbCode.isCrdtRtn(strStlmtMtdCd) ) throw new IllegalArgumentException("saleUid must be > 0 !!!");
        // The method code must also be non-empty and pass the 16-length check before any field is
        // set.
        if(!DbUtils.isValidVarTypeLen(strStlmtMtdCd, 16)) throw new IllegalArgumentException("stlmt_mtd_cd(16) input length is not valid!!!");
        if(TextUtils.isEmpty(strStlmtMtdCd)) throw new IllegalArgumentException("stlmt_mtd_cd input is null !!!");
        // The instalment count is accepted only in the inclusive range 0 to 99, so 0 means no
        // instalments.
        if(nInstlmtNum < 0 || nInstlmtNum > 99) throw new IllegalArgumentException("instlmtNum input value is not 0<XXX<99("+nInstlmtNum+") !!!");

        m_lSaleUid = lSaleUid;
        m_lOrgStlmtUid = lOrgStlmtUid;
        m_lStlmtAmt = lStlmtAmt;
        m_strStlmtMtdCd = strStlmtMtdCd;
        m_lCstUid = lCstUid;
        m_nInstlmtNum = nInstlmtNum;
        m_isCatUseYn = isCatUseYn;
        if(m_nInstlmtNum < 0) m_nInstlmtNum = 0;
    }

    public DbReqSetStlmtStart(Context context, int nReqId, long lSaleUid, long lStlmtAmt, String strStlmtMtdCd, long lCstUid, int nInstlmtNum, boolean isCatUseYn, Handler handler) {
        super(context, nReqId, handler);

        if(lSaleUid <= 0 && !DbCode.isCrdtRtn(strStlmtMtdCd) ) throw new IllegalArgumentException("saleUid must be > 0 !!!");
        if(!DbUtils.isValidVarTypeLen(strStlmtMtdCd, 16)) throw new IllegalArgumentException("stlmt_mtd_cd(16) input length is not valid!!!");
        if(TextUtils.isEmpty(strStlmtMtdCd)) throw new IllegalArgumentException("stlmt_mtd_cd input is null !!!");
        if(nInstlmtNum < 0 || nInstlmtNum > 99) throw new IllegalArgumentException("instlmtNum input value is not 0<XXX<99("+nInstlmtNum+") !!!");

        m_lSaleUid = lSaleUid;
        m_lOrgStlmtUid = -1;
        m_lStlmtAmt = lStlmtAmt;
        m_strStlmtMtdCd = strStlmtMtdCd;
        m_lCstUid = lCstUid;
        m_nInstlmtNum = nInstlmtNum;
        m_isCatUseYn = isCatUseYn;
        if(m_nInstlmtNum < 0) m_nInstlmtNum = 0;
    }

    public DbReqSetStlmtStart(Context context, int nReqId, long lSaleUid, long lStlmtAmt, String strStlmtMtdCd, long lCstUid, String strCstMb, int nInstlmtNum, boolean isCatUseYn, Handler handler) {
        super(context, nReqId, handler);

        if(lSaleUid <= 0 && !DbCode.isCrdtRtn(strStlmtMtdCd) ) throw new IllegalArgumentException("saleUid must be > 0 !!!");
        if(!DbUtils.isValidVarTypeLen(strStlmtMtdCd, 16)) throw new IllegalArgumentException("stlmt_mtd_cd(16) input length is not valid!!!");
        if(TextUtils.isEmpty(strStlmtMtdCd)) throw new IllegalArgumentException("stlmt_mtd_cd input is null !!!");
        if(nInstlmtNum < 0 || nInstlmtNum > 99) throw new IllegalArgumentException("instlmtNum input value is not 0<XXX<99("+nInstlmtNum+") !!!");

        m_lSaleUid = lSaleUid;
        m_lOrgStlmtUid = -1;
        m_lStlmtAmt = lStlmtAmt;
        m_strStlmtMtdCd = strStlmtMtdCd;
        m_lCstUid = lCstUid;
        m_strCstMb = strCstMb;
        m_nInstlmtNum = nInstlmtNum;
        m_isCatUseYn = isCatUseYn;
        if(m_nInstlmtNum < 0) m_nInstlmtNum = 0;
    }

    @Override
	protected DStlmt _execute() {
        Trace.DebugDB(">>DbReqSetStlmtStart.execute()");
        DStlmt objStlmt = null;
        ArrayList<ContentValues> arrDbCommand = new ArrayList<ContentValues>();
		ContentResolver resolver = getContext().getContentResolver();
        ContentValues objValues = null;

        DSale objSale = null;

        // The time is captured once, so stlmt_ymd and stlmt_hms describe the same instant.
        Calendar curCalendar = TimeDate.getCurCalendar();

		long lSplyAmt = 0;
		long lTipAmt = 0;
		long lVatAmt = 0;

			/* [유효성 체크 S]*/
		Cursor cursor = null;
		if (m_lSaleUid > 0) {
	        //판매정보 조회 및 기결제 데이터 조회
		    cursor = resolver.query(DbConst.GETTER_URI, null, "get_sale", new String[] { String.valueOf(m_lSaleUid) }, null);
	        try {
	        	if (cursor != null && cursor.moveToFirst())	{
	        		objSale = InDSale.createInstance(cursor);
	                // The check runs only when the sale's end date and time are not both "0". It
	                // also skips DLV sales, zero amounts, non-real methods and CSH_STLMT. Even
	                // when it fires, it only sends an assertion log and the insert still goes
	                // ahead.
	                if (!(objSale.getSaleToYmd().equals("0") && objSale.getSaleToHms().equals("0"))) {
	                    if (!"DLV".equals(objSale.getSaleTpCd())) {    //현장판매 배달단말에서 결제처리시 완료처리에 대해서는 셍략 처리.
	                        if (DbCode.isRealStlmt(m_strStlmtMtdCd) && m_lStlmtAmt != 0) {
	                            if (!"CSH_STLMT".equals(m_strStlmtMtdCd)) {
	                                String logInfo = "\nID = " + DStore.getInstance(getContext()).getStoreGrpId();
	                                logInfo += "\nsaleUid = " + objSale.getSaleUid();
	                                logInfo += "\nstlmtMtdCd = " + m_strStlmtMtdCd + " stlmtAmt = " + m_lStlmtAmt;
	                                CrashErrorReporter crashErrorReporter = CrashErrorReporter.getInstance();
	                                crashErrorReporter.init(getContext(), CONFIG.URL_CRASH_LOG);
	                                crashErrorReporter.assertLog("ERROR Duplicate stlmt(DbReqSetStlmtStart) " + logInfo);
	                            }
	                        }
	                    }
	                }
	        	}
	        }
	        finally{
	        	if(cursor != null) {
	        		cursor.close();
	        		cursor = null;	
				}
	        }

	        // A sale uid that matches no sale stops the request before anything is inserted.
	        if(objSale == null) {
	        	throw new DbException("sale is not exist !!", DbError.DB_ERR_CODE_NOT_EXIST);
	        }
	        
	        //판매 총금액
	        long lTotalSaleAmt = objSale.getSaleAmt() + objSale.getDcPdtAmt() + objSale.getDcSaleAmt();
	        
	        //기결제금액 조회
	        long lSumStlmtAmt = 0;
	        long lSumTipAmt = 0;
	        long lSumVatAmt = 0;
	        long lSumSplyAmt = 0;

	        // The sums are read by column position (1, 3, 4, 5), so they depend on the column
	        // order of the get_stlmt_amt result. If no row comes back, all four sums stay 0.
	        cursor = resolver.query(DbConst.GETTER_URI, null, "get_stlmt_amt", new String[] { Long.toString(m_lSaleUid) }, null);
	        if(cursor != null) {
		        try {
			        if(cursor.moveToFirst()) {
			        	lSumStlmtAmt = cursor.getLong(1);
			        	lSumSplyAmt = cursor.getLong(3);
			        	lSumTipAmt = cursor.getLong(4);
			        	lSumVatAmt = cursor.getLong(5);
			        }
		        }
		        finally {
		        	if(cursor != null) {
		        		cursor.close();
		        		cursor = null;
		        	}
				}			
			}

	        // Zero amounts and the CPN_USE, FREE_PDT and 1PLUS1 codes skip the split. For those,
	        // supply, tip and vat are stored as 0.
	        if(m_lStlmtAmt != 0 && !isVatNotInclutionStlmt(m_strStlmtMtdCd)) {
		        /* [Sum. 검증 로직]*/
		        if (m_lStlmtAmt + lSumStlmtAmt >= lTotalSaleAmt) {	//기결제금액+결제요청금액 >= 판매금액 이면
		        	//마지막 결제금액은 판매 총금액에서 기결제된 금액의 차액을 공급가,부가세,팁으로 계산하여 나머지값으로 세팅한다.
		        	lSplyAmt = objSale.getSplyAmt() - lSumSplyAmt;
		        	lTipAmt = objSale.getTipAmt() - lSumTipAmt;
		        	lVatAmt = objSale.getVatAmt() - lSumVatAmt;
		        }
		        else {
		        	// Example: total 10000, sale supply 9000, tip 0, request 4000. Supply =
		        	// 9000*4000/10000 = 3600 and tip = 0. Vat takes the rest, 400, including any
		        	// remainder lost to integer division.
		        	lSplyAmt = objSale.getSplyAmt() * m_lStlmtAmt / lTotalSaleAmt;
		        	lTipAmt = objSale.getTipAmt() * m_lStlmtAmt / lTotalSaleAmt;
		        	lVatAmt = m_lStlmtAmt - lSplyAmt - lTipAmt;	//보정
		        }
	        }
        } else {
        	if(DbCode.isCrdtRtn(m_strStlmtMtdCd)) {    //신용 승인 취소 S
        		// Example: amount 11000 gives supply round(11000/1.1) = 10000, tip 0 and vat 1000.
        		// The float division can be off by one for large amounts, and vat absorbs that
        		// difference.
        		lSplyAmt = Math.round( (float)m_lStlmtAmt / 1.1f );
                lTipAmt = 0;
                lVatAmt = m_lStlmtAmt - lSplyAmt - lTipAmt;
            } else {
                // Any other method code without a sale uid fails here with ILLEGAL_STATE.
                throw new DbException("sale_uid must larger than 0(Except CRDT_RTN).", DbError.DB_ERR_CODE_ILLEGAL_STATE);
            }

        }

        //Stlmt 데이터 등록
        objValues = new ContentValues();
        objValues.put("sale_uid", m_lSaleUid);
        objValues.put("stlmt_ymd", DbUtils.makeDbDataYMD(curCalendar));
        objValues.put("stlmt_hms", DbUtils.makeDbDataHMS(curCalendar));
        objValues.put("stlmt_amt", 0);//임시값으로 저장
        objValues.put("sply_amt", lSplyAmt);
        objValues.put("tip_amt", lTipAmt);
        objValues.put("vat_amt", lVatAmt);
        objValues.put("stlmt_mtd_cd", m_strStlmtMtdCd);

        // The coupon, free-product and 1+1 codes, and their cancel codes, store dc_uid 0. For
        // every other code, dc_uid is left out of the insert.
        if ("CPN_USE".equals(m_strStlmtMtdCd) || DbCode.isCouponCncl(m_strStlmtMtdCd)) {
            objValues.put("dc_uid", 0);
        } else if("FREE_PDT".equals(m_strStlmtMtdCd) || DbCode.isFreePdtCncl(m_strStlmtMtdCd)) {
            objValues.put("dc_uid", 0);
        } else if("1PLUS1".equals(m_strStlmtMtdCd) || DbCode.is1Plus1Cncl(m_strStlmtMtdCd)) {
            objValues.put("dc_uid", 0);
        }

        objValues.put("lnk_stlmt_uid", m_lOrgStlmtUid);

        // Methods that do not need a customer store -1 rather than the supplied uid.
        if (DbCode.isNeedCstUid(m_strStlmtMtdCd)) {
            objValues.put("cst_uid", m_lCstUid);
        } else {
            objValues.put("cst_uid", -1);
        }

        // m_strCstMb is set only by the third constructor. With the other two, a null value is put
        // here.
        if (DbCode.isNeedCstMb(m_strStlmtMtdCd)){
            objValues.put("cst_mb", m_strCstMb);
        }

        if(m_lCrdtHisUid > 0 && DbCode.isNeedCrdtHisUid(m_strStlmtMtdCd)) {
        	objValues.put("crdt_his_uid", m_lCrdtHisUid);
        }

        objValues.put("instlmt_num", m_nInstlmtNum);
        objValues.put("cat_use_yn", DbUtils.getDbBoolStr(m_isCatUseYn));
        objValues.put("stlmt_sts_tp", "0");    //시작시점이므로(0), 0:결제시도 1:결제성공 2:결제실패
        
        // The insert returns the new row's Uri. Querying that Uri reads back the stored row,
        // including its generated stlmt uid.
        Uri uranStlmt = resolver.insert(TStlmt.CONTENT_URI, objValues);

        cursor = resolver.query(uranStlmt, null, null, null, null);
        if(cursor != null) {
	        try {
		        if(cursor.moveToNext()) {
		        	objStlmt = InDStlmt.createInstance(cursor); 

		        	//환불일경우 금액을 부호 역전시킨다.
        			if(DbCode.isCrdtRtn(objStlmt.getStlmtMtdCd())) {
        				objStlmt.setSplyAmt(objStlmt.getSplyAmt() * -1);
        				objStlmt.setVatAmt(objStlmt.getVatAmt() * -1);
        				objStlmt.setTipAmt(objStlmt.getTipAmt() * -1);
        			}		        	
		        }
	        }
	        finally {
	        	if(cursor != null) {
	        		cursor.close();
	        		cursor = null;
				}
			}            
        }
        
        // If the new row cannot be read back, the request fails even though the insert already
        // ran.
        if(objStlmt == null) {
        	throw new DbException("added Stlmt data not found!!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
        }

        if (!arrDbCommand.isEmpty()) {
            ContentValues[] arrValues = new ContentValues[arrDbCommand.size()];
            arrValues = arrDbCommand.toArray(arrValues);
            resolver.bulkInsert(DbCommand.CONTENT_URI, arrValues);
        }
        Trace.DebugDB("++DbReqSetStlmtStart.execute() targetStlmt.getStlmtUid() = " + objStlmt.getStlmtUid());
        Trace.DebugDB("++DbReqSetStlmtStart.execute() targetStlmt.getSaleUid() = " + objStlmt.getSaleUid());

		return objStlmt;
	}
    /**
     * Returns true only for the CPN_USE, FREE_PDT and 1PLUS1 codes. These are the codes whose
     * amounts are not split into supply, tip and vat.
     */
    private boolean isVatNotInclutionStlmt(String strStlmtMtdCd) {
        if("CPN_USE".equals(m_strStlmtMtdCd) || "FREE_PDT".equals(m_strStlmtMtdCd) || "1PLUS1".equals(m_strStlmtMtdCd)) {
            return true;
        }
        return false;
    }
}
