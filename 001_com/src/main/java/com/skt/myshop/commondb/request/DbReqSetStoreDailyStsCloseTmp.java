/*
 * Builds a temporary close ("TMP_CLS") store daily status from the sales, settlements and cash
 * history recorded between a reference daily status and the given close date and time, and writes
 * it in one bulkInsert to DbCommand.CONTENT_URI. The constructor checks the date and time strings
 * and keeps the inputs. _execute finds the reference status and totals its sales through
 * searchSaleList. It then groups settlements by method code and cash history by settlement method
 * code, and builds one detail row per group. The header row goes first, followed by the detail
 * rows. searchSale fetches one sale per settlement group to supply its tip and VAT amounts.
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

//==================================================
// 가가점 일일 결산 상태 생성 요청
//==================================================
public class DbReqSetStoreDailyStsCloseTmp extends AbstractDbRequestSet {
	private long	m_lUsrUid;			// 사용자 고유id
	private long	m_lNextUsrUid;		// 다음 업무 진행 사용자 고유id	
	private String	m_strClsYmd;		// 결산일자(YYYYMMDD)
	private String	m_strClsHms;		// 결산일시(HHMMSS)
	/**
	 * Written unchanged into the header row's amt column; it takes no part in the sale, tip or VAT
	 * totals computed in _execute.
	 */
	private long	m_lAmt;				// 금액 	
	
	/**
	 * Throws IllegalArgumentException before any field is set when DbUtils.isValidVarTypeLen
	 * rejects the date (8) or the time (6), so a rejected request never carries data into
	 * _execute.
	 */
	public DbReqSetStoreDailyStsCloseTmp(Context context, int nReqId, String std_ymd, String std_hms, long amt, long usr_uid, long next_usr_uid, Handler hdler) {
		super(context, nReqId, hdler);				
		// argument validation check
		if (!DbUtils.isValidVarTypeLen(std_ymd, 8)) {			// std_ymd - varchar(8)
			throw new IllegalArgumentException("std_ymd(8) input length is not valid!!!");
		}		
		if (!DbUtils.isValidVarTypeLen(std_hms, 6)) {			// std_hms - varchar(6)
			throw new IllegalArgumentException("std_hms(6) input length is not valid!!!");
		}		
		m_strClsYmd		= std_ymd;
		m_strClsHms		= std_hms;
		m_lAmt			= amt;
		m_lUsrUid		= usr_uid;
		m_lNextUsrUid	= next_usr_uid;
	}
	
	@Override
	protected int _execute() {		
		ContentResolver resolver = getContext().getContentResolver();
		ArrayList<DStlmt>   arrStlmt    = new ArrayList<DStlmt>();
		ArrayList<DCshHis>  arrCshHis   = new ArrayList<DCshHis>();
		ArrayList<Long>     arrSaleUid  = new ArrayList<Long>();
		
		// The status matching the close date and time is preferred, and the last daily status is
		// the fallback. Its std_ymd and std_hms become the start of every query window below, and
		// its store_open_ymd is copied into every row written.
		DStoreDailySts dStoreDailySts = DbCommonFunc.getClsStoreDailyStatus(resolver, m_strClsYmd, m_strClsHms);
		if (dStoreDailySts == null) {
			dStoreDailySts = DbCommonFunc.getLastStoreDailyStatus(resolver, null);	// 마지막 일일 상태 데이터
		}

		// Sales between the reference status time and m_strClsYmd+m_strClsHms, read by
		// searchSaleList.
		ArrayList<DSale>		arrSale			= searchSaleList(dStoreDailySts);

		int				nCstCnt         = 0;
		long			sale_amt        = 0;
		long			tip_amt         = 0;
		long			vat_amt         = 0;

		// A sale with a negative amount and a linked sale uid above 0 counts as a cancellation:
		// its customers are subtracted and its absolute amount is taken off sale_amt. Any other
		// nonzero amount adds its customers. Example: a sale of 10000 with 2 customers and a
		// linked cancellation of -10000 with 2 customers give nCstCnt 0 and sale_amt 0.
		if (arrSale.size() > 0) {
			for (DSale dSale : arrSale) {
                long    _lCnclAmt = 0;
				long	_lSaleAmt = 0;				
                // Every sale uid is collected, including zero amounts and cancellations, so
                // sale_stlmt_cnt counts all rows returned by searchSaleList.
                arrSaleUid.add(dSale.getSaleUid());
				if (dSale.getSaleAmt() < 0 && dSale.getLnkSaleUid() > 0) {
					nCstCnt -= dSale.getSaleCstCnt();
				}
				else if(dSale.getSaleAmt() != 0) {
                	nCstCnt += dSale.getSaleCstCnt();
				}

				if (dSale.getSaleAmt() < 0 && dSale.getLnkSaleUid() > 0) {
					_lCnclAmt = Math.abs(dSale.getSaleAmt());
				}
				else {
			    	_lSaleAmt = Math.abs(dSale.getSaleAmt());
				}

				// Zero-amount sales add nothing to tip or VAT; every other sale adds them with
				// their stored sign.
				if (dSale.getSaleAmt() != 0) {
			    	tip_amt += dSale.getTipAmt();
			    	vat_amt += dSale.getVatAmt();
				}
			    sale_amt += _lSaleAmt - _lCnclAmt;
			}
		}

		// 결제정보 조회
		Cursor cursorStlmt = resolver.query(DbConst.GETTER_URI, null, "get_search_stlmt_list_by_dttm_without_join",
				new String[] { dStoreDailySts.getStdYmd()+dStoreDailySts.getStdHms(), m_strClsYmd+m_strClsHms }, null);
		// Each settlement row is merged through addStlmt into the first entry with the same method
		// code, or appended when none matches, so arrStlmt ends with one entry per method code in
		// first-seen order.
		if (cursorStlmt != null) {
			try {
				while (cursorStlmt.moveToNext()) {
					boolean	bAdded = false;
					DStlmt dStlmt = InDStlmt.createInstanceWithoutJoin(cursorStlmt);
					for (int i=0; i < arrStlmt.size(); i++) {
						DStlmt			dStlmtSetData = arrStlmt.get(i);						
						if (dStlmtSetData.isSameStlmtMtdCd(dStlmt)) {
							dStlmtSetData.addStlmt(dStlmt);
							bAdded = true;
							break;
						}
					}
					if (!bAdded) {
						arrStlmt.add(dStlmt);
					}
				}
			}
			finally {
				cursorStlmt.close();
			}
		}
		// 현금 이력 조회
		Cursor cursorCshHis = resolver.query(DbConst.GETTER_URI, null, "get_csh_his_list_by_dttm", 
				new String[] { DbUtils.makeDbDataDttm(DbUtils.makeCalendar(dStoreDailySts.getStdYmd(), dStoreDailySts.getStdHms())), 
						DbUtils.makeDbDataDttm(DbUtils.makeCalendar(m_strClsYmd, m_strClsHms)) }, null);
		// The window bounds here pass through DbUtils.makeCalendar and makeDbDataDttm, whereas the
		// settlement query above uses the plain ymd+hms concatenation. Rows are grouped by
		// settlement method code in the same first-match way.
		if (cursorCshHis != null) {
			try {
				while (cursorCshHis.moveToNext()) {
					boolean	bAdded = false;
					DCshHis dCshHis = InDCshHis.createInstance(cursorCshHis);
					for (int i=0; i < arrCshHis.size(); i++) {
						DCshHis		dCshHisSetData = arrCshHis.get(i);						
						if (dCshHisSetData.isSameSettlementMtdCd(dCshHis)) {
							dCshHisSetData.add(dCshHis);
							bAdded = true;
							break;
						}
					}
					if (!bAdded) {
						arrCshHis.add(InDCshHis.createInstance(cursorCshHis));
					}
				}
			}
			finally {
				cursorCshHis.close();
			}
		}

		// 일일결산상태상세 정보 생성
		ArrayList<ContentValues> dailyStsDtl = new ArrayList<ContentValues>();
		long				  	 sum_amt = 0;

		// 결제정보		
		for (DStlmt data : arrStlmt) {
			// Tip and VAT for a grouped settlement come from the sale whose uid getSaleUid returns
			// for that group; both stay 0 when searchSale finds no sale.
			DSale dSale = searchSale(data.getSaleUid());
			                
			long lTipAmt = 0;
            long lVatAmt = 0;

            if (dSale != null) {
            	lTipAmt = dSale.getTipAmt();
               	lVatAmt = dSale.getVatAmt();
            }	

			ContentValues values = new ContentValues();
			values.put("command", "insert");
			values.put("table_name", "store_daily_sts_dtl");
			values.put("pos_uid", -1);
			values.put("store_daily_sts_dtl_uid", -1);
			values.put("store_open_ymd", dStoreDailySts.getStoreOpenYmd());
			values.put("store_daily_sts_uid", -1);
			values.put("stlmt_mtd_cd", data.getStlmtMtdCd());
			values.put("stlmt_mtd_amt", Long.valueOf(data.getStlmtAmt()));
			values.put("tip_amt", lTipAmt);
			values.put("vat_amt", lVatAmt);		
			dailyStsDtl.add(values);					
		}	
		// 현금이력 데이터 : 출금으로 인한 총액감소, 입출금 항목, 의 데이터 추가
		for (DCshHis data : arrCshHis) {
			// 출금으로 인한 총액 감소, 입출금 항목 들 저장
			if("CSH_IN".equals(data.getStlmtMtdCd()) || "CSH_OUT".equals(data.getStlmtMtdCd())) {
				ContentValues values = new ContentValues();
				values.put("command", "insert");
				values.put("table_name", "store_daily_sts_dtl");
				values.put("pos_uid", -1);
				values.put("store_daily_sts_dtl_uid", -1);
				values.put("store_daily_sts_uid", -1);
				values.put("store_open_ymd", dStoreDailySts.getStoreOpenYmd());
				values.put("stlmt_mtd_cd", data.getStlmtMtdCd());
				values.put("stlmt_mtd_amt", Long.valueOf(data.getAmt()));
				values.put("tip_amt", 0);
				values.put("vat_amt", 0);					
				dailyStsDtl.add(values);								
			}
			sum_amt += data.getAmt();
		}
		
		// 일일결산상태 데이터 생성
		ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
		// The header's std, exec and cncl date and time all come from the current clock, not from
		// the close date and time passed in, which serve only as the end of the query windows.
		Calendar cNow = TimeDate.getCurCalendar();
		long amt = m_lAmt;
		ContentValues values = new ContentValues();
		values.put("command", "insert");
		values.put("table_name", "store_daily_sts");
		values.put("pos_uid", -1);
		values.put("store_open_ymd", dStoreDailySts.getStoreOpenYmd());
		values.put("store_daily_sts_uid", -1);
		values.put("usr_uid", m_lUsrUid);
		values.put("store_wrk_sts_cd", "TMP_CLS");
		values.put("sale_amt", sale_amt);
		values.put("tip_amt", tip_amt);
		values.put("vat_amt", vat_amt);
		values.put("amt", amt);
		values.put("blc", 0);
		// nCstCnt is net of cancellations, so it can be negative when the window holds more
		// cancelled customers than sold ones.
		values.put("sale_cst_cnt", nCstCnt);
		values.put("sale_stlmt_cnt", arrSaleUid.size());
		values.put("std_ymd", DbUtils.makeDbDataYMD(cNow));
		values.put("exec_ymd", DbUtils.makeDbDataYMD(cNow));				
		values.put("cncl_ymd", DbUtils.makeDbDataYMD(cNow));
		values.put("std_hms", DbUtils.makeDbDataHMS(cNow));
		values.put("exec_hms", DbUtils.makeDbDataHMS(cNow));		
		values.put("cncl_hms", DbUtils.makeDbDataHMS(cNow));
		values.put("next_usr_uid", m_lNextUsrUid);		

		// The header is added before the details, so it is the first element of the bulkInsert
		// array.
		dbCommands.add(values);
		dbCommands.addAll(dailyStsDtl);

        int nResult = 0;
        // The list always holds at least the header here, so bulkInsert always runs, and its
        // return value is the result of _execute.
        if (dbCommands.isEmpty() == false) {
            ContentValues[] array = new ContentValues[dbCommands.size()];
            ContentValues[] valueArray = dbCommands.toArray(array);
            nResult = resolver.bulkInsert(DbCommand.CONTENT_URI, valueArray);
        }
		return nResult;
	}
	
	// dStoreDailySts 일일결산상태 정보와 입력받은 등록일시 사이의 판매정보들 조회 함수
	private ArrayList<DSale> searchSaleList(DStoreDailySts dStoreDailySts) {
		Trace.DebugDB(">> searchSaleList()");
	
		ContentResolver		resolver	= getContext().getContentResolver();		
		
		ArrayList<DSale> 	dSales		= new ArrayList<DSale>();
		String				strStdDttm	= dStoreDailySts.getStdYmd()+dStoreDailySts.getStdHms();
		String				strClsDttm	= m_strClsYmd+m_strClsHms;
		
		// 조회
		Cursor c = resolver.query(DbConst.GETTER_URI, null, "get_search_sale_list_by_dttm", new String[]{strStdDttm, strClsDttm}, null);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					dSales.add(InDSale.createInstance(c));
				}
			} finally {
				c.close();
			}
		}
		
		return dSales;
	}
	
	/**
	 * Returns the first matching row, or null when the cursor is null or empty. The early return
	 * inside try still closes the cursor through finally.
	 */
	private DSale searchSale(long saleUid) {
		DSale dSale = null;
		ContentResolver resolver = getContext().getContentResolver();
		// 판매기본 데이터 조회
		Cursor c = resolver.query(DbConst.GETTER_URI, null, "get_sale", new String[]{ String.valueOf(saleUid) }, null);
		if (c != null) {
			try {
				if (c.moveToFirst()) {					
					return	InDSale.createInstance(c);
				}
			} finally {
				c.close();
			}
		}
		return dSale;
	}
	
}
