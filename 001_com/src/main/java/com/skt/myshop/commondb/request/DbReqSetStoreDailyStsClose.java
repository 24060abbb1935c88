/*
 * Closes a store's business day by rolling up everything recorded from the last opening record up
 * to the requested close time, then writing it as one batch of inserts. The constructor checks the
 * lengths of the close date and time and keeps them with the counted cash and the user id.
 * _execute finds the opening record, sums the sales returned by searchSaleList, and groups
 * settlements and cash history by settlement method. It then builds a CLS header row for
 * store_daily_sts followed by store_daily_sts_dtl rows, sends them all to the command URI in one
 * bulkInsert and returns its result.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DCshHis;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * <b>class description:</b> 마감 Request 클래스이다.
 * <p>
 * 
 * {@link com.skt.myshop.commondb.request.AbstractDbRequestSet} 를 상속 받는다.<br>
 * <li><b>_execute()</b> 메소드를 가지고 있다.
 * <p>
 * @see com.skt.myshop.commondb.request.AbstractDbRequestSet#_execute()
 */
public class DbReqSetStoreDailyStsClose extends AbstractDbRequestSet {

	/**
	 * Close date (8 chars) and time (6 chars); concatenated, they form the upper bound of every
	 * range query in _execute.
	 */
	private String 	m_strClsYmd; 		// 마감 요청 자료 일자
	private String 	m_strClsHms; 		// 마감 요청 자료 시분초
	/**
	 * Counted cash given by the caller; it is stored unchanged as the header's amt and is not
	 * computed from cash history.
	 */
	private long	m_lAmt;				// 현금시재금
	private long 	m_lUsrUid; 			// 처리자 ID
	
	public DbReqSetStoreDailyStsClose(Context context, int nReqCd, String strClsYmd, String strClsHms, long nAmt, 
			long lUsrUid, Handler handler) {
		super(context, nReqCd, handler);
		
		// Both checks run before any field is set, so a bad length fails construction with
		// IllegalArgumentException.
		if(! DbUtils.isValidVarTypeLen(strClsYmd, 8)) {
			throw new IllegalArgumentException("std_ymd(8) input length is not valid!!!");
		}
		
		if(! DbUtils.isValidVarTypeLen(strClsHms, 6)) {
			throw new IllegalArgumentException("std_hms(6) input length is not valid!!!");
		}
		
		this.m_strClsYmd = strClsYmd;
		this.m_strClsHms = strClsHms;
		this.m_lAmt = nAmt;
		this.m_lUsrUid = lUsrUid;
		
	}
	
	/**
	 * 마감한다.(Roll-Up) 
	 * <p>
	 * 마지막 오픈 상태 이후부터 마감 요청 시각까지의 판매, 정산, 현금 이력을 모아
	 * 일일 현황 마감 row와 정산수단별 상세 row를 삽입한다.
	 * <p>
	 * @return int 처리 결과
	 */
	@Override
	protected int _execute() {
		
		ContentResolver cr = getContext().getContentResolver();

		ArrayList<DStlmt> arrStlmt = new ArrayList<DStlmt>();
		ArrayList<DCshHis> arrCshHis = new ArrayList<DCshHis>();
		// Collects the uid of every sale row, cancellations included; its size becomes
		// sale_stlmt_cnt.
		ArrayList<Long> arrSaleUid = new ArrayList<Long>();
		
		// 마감 시작
		// 일일 현황에서 오픈 상태 row[OPN] 가져오기
		DStoreDailySts openStsData = DbCommonFunc.getLastStoreDailyStatus(cr, "OPN");
		// Without an OPN record, the latest record returned for a null status code is used
		// instead, and its std date and time still start every range below.
		if(openStsData == null) {
			openStsData = DbCommonFunc.getLastStoreDailyStatus(cr, null);
		}
		
		// 판매 정보 카운트
		ArrayList<DSale> arrSale = searchSaleList(openStsData);
		
		long lSaleAmt = 0;
		long lTipAmt = 0;
		long lVatAmt = 0;
		int nCstCnt = 0;
		
		if(arrSale.size() > 0){
			
			// Worked example: a sale of 10000 for 2 customers, then its cancel row of -10000
			// linked to it, gives nCstCnt 2 - 2 = 0 and lSaleAmt 10000 - 10000 = 0. A negative row
			// with no linked sale counts as a plain sale, so its negative amount and its customer
			// count are both added.
			for(DSale data : arrSale) {
				long lCnclAmt = 0;
				long lOrgSaleAmt = 0;
				arrSaleUid.add(data.getSaleUid());
				// 연결 판매가 있는 음수 금액은 취소 건이다.
				if((data.getSaleAmt() < 0) && (data.getLnkSaleUid() > 0)) {
					nCstCnt -= data.getSaleCstCnt();
				}else
					if(0 != data.getSaleAmt())
					nCstCnt += data.getSaleCstCnt();				
	
				if((data.getSaleAmt() < 0) && (data.getLnkSaleUid() > 0)) {
					lCnclAmt = Math.abs(data.getSaleAmt());
				}else {
					lOrgSaleAmt = data.getSaleAmt();
				}
				
				// Zero-amount rows add no tip, VAT or customers, though their uid was still
				// collected above.
				if( 0 != data.getSaleAmt()) {
					lTipAmt += data.getTipAmt();
					lVatAmt += data.getVatAmt();
				}
				// At most one of lOrgSaleAmt and lCnclAmt is nonzero per row, so this either adds
				// the sale amount or subtracts the cancelled amount.
				lSaleAmt += lOrgSaleAmt - lCnclAmt;
			}
		}


		// 시작 시간과 종료 시간 사이에 생긴 금액들과 시재들을 확인한다.
		Cursor stlmtCsr = cr.query(DbConst.GETTER_URI, null,
				"get_search_stlmt_list_by_dttm_without_join", 
		        new String[]{ openStsData.getStdYmd() + openStsData.getStdHms(), m_strClsYmd+m_strClsHms }, null);
		
		// The query passes a command name as the selection and the open and close moments as
		// 14-character strings, an 8-character date followed by a 6-character time.
		if(stlmtCsr != null) {
			try {
				while(stlmtCsr.moveToNext()){

					boolean isContain = false;
					DStlmt tmpStlmt = InDStlmt.createInstanceWithoutJoin(stlmtCsr);
					
					// A linear search merges each row into the first entry with the same
					// settlement method via addStlmt, so arrStlmt ends with one accumulated entry
					// per method in first-seen order.
					for(int ndx = 0; ndx < arrStlmt.size();ndx++ ){
						
						DStlmt tmp = arrStlmt.get(ndx);
						if(tmp.isSameStlmtMtdCd(tmpStlmt)) {
							tmp.addStlmt(tmpStlmt);
							isContain = true;
							break;
						}
					}
					if(!isContain) {
							arrStlmt.add(tmpStlmt);
					}
				}				
			} finally {
				stlmtCsr.close();
			}
		}
		
		// The cash history bounds are built with makeCalendar and makeDbDataDttm instead of plain
		// concatenation, so they follow that helper's format.
		stlmtCsr = cr.query(DbConst.GETTER_URI, null,
				"get_csh_his_list_by_dttm", 
		        new String[]{	DbUtils.makeDbDataDttm(
		        					DbUtils.makeCalendar(openStsData.getStdYmd(), openStsData.getStdHms())), 
								DbUtils.makeDbDataDttm (
										DbUtils.makeCalendar(m_strClsYmd, m_strClsHms)) 
		        		}, null);
		
		if(stlmtCsr != null) {
			try {
				while(stlmtCsr.moveToNext()){

					boolean isContain = false;
					DCshHis tmpStlmt = InDCshHis.createInstance(stlmtCsr);
					
					// Grouped the same way as settlements, accumulating into the first entry of
					// the same method with add.
					for(int ndx = 0; ndx < arrCshHis.size();ndx++ ){
						
						DCshHis tmp = arrCshHis.get(ndx);
						if(tmp.isSameSettlementMtdCd(tmpStlmt)) {
							tmp.add(tmpStlmt);
							isContain = true;
							break;
						}
					}
					if(!isContain) {
						// A new group is a second instance read from the same cursor row, not
						// tmpStlmt itself.
						arrCshHis.add(InDCshHis.createInstance(stlmtCsr));
					}
					
				}				
			} finally {
				stlmtCsr.close();
			}
		}
		
		long lAmt = 0;
		
		ArrayList<ContentValues> arrCv = new ArrayList<ContentValues>();
		
		// Writes one detail row per settlement method, with -1 for the pos, detail and parent
		// status uids and the opening record's store_open_ymd.
		for(DStlmt data : arrStlmt) {
			
			ContentValues cv = new ContentValues();
			cv.put("command", "insert");
			cv.put("table_name", "store_daily_sts_dtl");
			
			cv.put("pos_uid", -1);
			cv.put("store_daily_sts_dtl_uid", -1);
			cv.put("store_open_ymd", openStsData.getStoreOpenYmd());
			cv.put("store_daily_sts_uid", -1);
			
			cv.put("stlmt_mtd_cd", data.getStlmtMtdCd());
			cv.put("stlmt_mtd_amt", data.getStlmtAmt());
			cv.put("tip_amt", data.getTipAmt());
			cv.put("vat_amt", data.getVatAmt());
			
			arrCv.add(cv);
		}
		
		for(DCshHis data: arrCshHis) {
			
			// Only CSH_IN and CSH_OUT groups become detail rows, with zero tip and VAT; other cash
			// history methods produce no row.
			if("CSH_IN".equals(data.getStlmtMtdCd()) || "CSH_OUT".equals(data.getStlmtMtdCd())) {
				ContentValues cv = new ContentValues();
				cv.put("command", "insert");
				cv.put("table_name", "store_daily_sts_dtl");
				
				cv.put("pos_uid", -1);
				cv.put("store_daily_sts_dtl_uid", -1);
				cv.put("store_daily_sts_uid", -1);
				cv.put("store_open_ymd", openStsData.getStoreOpenYmd());
				
				cv.put("stlmt_mtd_cd", data.getStlmtMtdCd());
				cv.put("stlmt_mtd_amt", data.getAmt());
				cv.put("tip_amt", 0);
				cv.put("vat_amt", 0);
				
				arrCv.add(cv);
			}
			
			lAmt += data.getAmt();
			
		}

		
		ArrayList<ContentValues> arrContentValue = new ArrayList<ContentValues>();
		
		// Every std, exec and cncl date and time on the header comes from the current clock, not
		// from the requested close time.
		Calendar cal = TimeDate.getCurCalendar();
		int nBlc = 0;
		long lCshAmt = m_lAmt;

		ContentValues cvValues = new ContentValues();
		
		cvValues.put("command", "insert");
		cvValues.put("table_name", "store_daily_sts");
		
		cvValues.put("pos_uid", -1);
		cvValues.put("store_open_ymd", openStsData.getStoreOpenYmd());
		cvValues.put("store_daily_sts_uid", -1);
		
		cvValues.put("usr_uid", m_lUsrUid); // 사용자 일련번호
		cvValues.put("store_wrk_sts_cd", "CLS"); 
		cvValues.put("sale_amt", lSaleAmt);
		cvValues.put("tip_amt", lTipAmt);
		cvValues.put("vat_amt", lVatAmt);
		cvValues.put("amt", lCshAmt);
		cvValues.put("blc", nBlc);
		cvValues.put("sale_cst_cnt", nCstCnt);
		// Counts the sale rows in the range, cancellations included.
		cvValues.put("sale_stlmt_cnt", arrSaleUid.size());

		cvValues.put("std_ymd", DbUtils.makeDbDataYMD(cal));
		cvValues.put("exec_ymd", DbUtils.makeDbDataYMD(cal));
		cvValues.put("cncl_ymd", DbUtils.makeDbDataYMD(cal));
		
		cvValues.put("std_hms", DbUtils.makeDbDataHMS(cal));
		cvValues.put("exec_hms", DbUtils.makeDbDataHMS(cal));
		cvValues.put("cncl_hms", DbUtils.makeDbDataHMS(cal));
		
		arrContentValue.add(cvValues);
		
		// The header goes first in the bulk array, ahead of all detail rows.
		arrContentValue.addAll(arrCv);
		
		int nResult = 0;

		// The header row was added unconditionally, so this branch always runs.
		if (!arrContentValue.isEmpty())	{ // 배열이 비어있지않을때 
			
            ContentValues[] arrValues = new ContentValues[arrContentValue.size()];
            arrValues = arrContentValue.toArray(arrValues);
            
            // Each insert travels as ContentValues carrying command and table_name keys to the
            // command URI; the returned count is the method's result.
            nResult = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
            
		}
		
		return nResult;
	}
	
	/**
	 * 마감 시작일과 진행일 사이의 판매를 검색한다.(Roll-Up) 
	 * <p>
	 * <p>
	 * @return ArrayList<DSale> 판매 결과
	 */
	private ArrayList<DSale> searchSaleList(DStoreDailySts openStsData) {
		
		Trace.DebugDB(">> searchSaleList()");
		ContentResolver cr = getContext().getContentResolver();
		ArrayList<DSale> arrResultData = new ArrayList<DSale>();
		
		// Uses the same concatenated 14-character bounds as the settlement query; rows are kept in
		// cursor order, and a null cursor yields an empty list.
		String[] strArrParams = { openStsData.getStdYmd() + openStsData.getStdHms(), 
								  m_strClsYmd + m_strClsHms 
								};
		
		Cursor csr = cr.query(DbConst.GETTER_URI, null, "get_search_sale_list_by_dttm", 
                strArrParams, null);
		if(csr != null) {
			try {
				while(csr.moveToNext()){
					DSale data = InDSale.createInstance(csr);
					arrResultData.add(data);
				}				
			} finally {
				csr.close();
			}
		}
		
		return arrResultData;
	}
	
	/**
	 * 판매를 검색한다.(Roll-Up) 
	 * <p>
	 * <p>
	 * @param lSaleUid 파라미터 판매일련번호
	 * @return DSale 판매 정보
	 */
	@SuppressWarnings("unused")
	private DSale searchSale(long lSaleUid) {

		ContentResolver cr = getContext().getContentResolver();
		InDSale data = null;
		Cursor csr = cr.query(DbConst.GETTER_URI, null, "get_sale", 
	                new String[]{String.valueOf(lSaleUid)}, null);
			if(csr != null) {
				try {
					if(csr.moveToFirst()) {
						data = InDSale.createInstance(csr);
					}					
				} finally {
					csr.close();
				}
			}
		return data;
	}

}
