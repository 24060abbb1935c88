package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStoreDailySts;
import com.skt.myshop.assist.provider.TStoreDailyStsDtl;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DCshHis;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.ExStoreClose;
import com.skt.myshop.commondb.response.ExStoreCloseData;
import com.skt.myshop.commondb.response.ExStoreClosePrintInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 일일매상마감 화면에서 필요한 Data를 조회하여 DaTa Class에 Setting하여 리턴한다.
 * 
 * @see ExStoreClose
 * 
 */
public class DbReqGetStoreDailyStsCls extends AbstractDbRequestGet<ExStoreClose>{

	private String m_strOpenYmd;  // Store Open Ymd(Trading Ymd)
	private String m_strClsYmd; // Cls Ymd
	private String m_strClsHms; // Cls Hms
	private boolean m_isTemporary; // true: 임시마감, false: 정기마감
	private boolean m_isIncludePrintInfo; // 마감 출력 정보 Include 유무 (: 스풀 출력용)
	
	/**
	 * Content Uri List 를 조회하여 객체변수로 셋팅한다
	 * 
	 * @return Content Uri List
	 */
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TStoreDailySts.CONTENT_URI);
		ret.add(TStoreDailyStsDtl.CONTENT_URI);
		return ret;
	}
	
	/**
	 * DbReqGetStoreDailyStsCls 생성자
	 * 
	 * @param context Context
	 * @param reqId 처리 Request ID
	 * @param opnYmd 영업일
	 * @param clsYmd 마감일자
	 * @param clsHms 마감시간
	 * @param bTemporary 임시마감, 정기마감 여부(임시마감=true)
	 * @param bDetailInfo 마감 출력 정보 Include 유무
	 * @param handler handler
	 */
	public DbReqGetStoreDailyStsCls(Context context, int reqId, String opnYmd, String clsYmd, String clsHms,
			boolean bTemporary, boolean bDetailInfo, Handler handler) {
		super(context, reqId, handler);
		// clsYmd and clsHms are checked for 8 and 6 characters so clsYmd + clsHms always forms a
		// 14-character upper bound key. opnYmd is not checked.
		if (!DbUtils.isValidVarTypeLen(clsYmd, 8)) {
			throw new IllegalArgumentException("clsYmd(8) input length is not valid!!!");
		}
		if (!DbUtils.isValidVarTypeLen(clsHms, 6)) {
			throw new IllegalArgumentException("clsHms(6) input length is not valid!!!");
		}
		m_strOpenYmd = opnYmd;
		m_strClsYmd = clsYmd;
		m_strClsHms = clsHms;
		m_isTemporary = bTemporary;
		m_isIncludePrintInfo = bDetailInfo;
		
	}
	
	/* when you inherit the class, execute  process from this function */
	@Override
	protected ExStoreClose _execute() {
		
		// Chooses the close record that sets the query range. Every search helper below reads
		// fields of lastStatus.
		ContentResolver resolver = getContext().getContentResolver();
		
		DStoreDailySts lastStatus = null;
		
		// For a temporary close, a close record stored at exactly clsYmd/clsHms is used first. Its
		// stdYmd + stdHms becomes the start of the range.
		if (m_isTemporary) {
			// 1. '임시마감' 일 경우: 해당 마감일시에 대한 매상마감 정보가 존재하는지 check
			//    없으면, 해당 일자 이전 마감정보를 조회한다 ==> step 2
			lastStatus = DbCommonFunc.getClsStoreDailyStatus(resolver, 
				m_strClsYmd, m_strClsHms);
		} 

		// 2. '임시마감' 이지만, 해당 마감일시의 매상마감 정보가 없거나,
		//    또는 '정기마감' 일 경우: 
		//    해당 일자 이전 마감정보를 조회한다
		if (lastStatus == null) {
			// 최종 영업마감 정보 조회
			lastStatus = DbCommonFunc.getLastStoreDailyStatus(resolver, 
					(m_isTemporary == true) ? null : "OPN", m_strOpenYmd);
			
			// If nothing matches, fall back to the latest record of any code with no date filter.
			// On this path its open date may differ from m_strOpenYmd.
			if (lastStatus == null) {
				// 매상마감 정보가 없을경우, 처음 날로 부터 조회한다
				lastStatus =DbCommonFunc.getLastStoreDailyStatus(resolver, null);
			}
		}
		
		// 3. 마감 조회일자를 기준으로, 
		//    영업/계산/결제/취소/..형태의 정보들과 직전 마감에 대한 정보를 
		//    Setting하여 Return 한다.
		return createStoreClsStatus(lastStatus);
	}

	/**
	 * searchs lastDStoreDailySts information and create instance.
	 * @return an instance of ExStoreClose.
	 */
	private ExStoreClose createStoreClsStatus(DStoreDailySts lastStatus) {
		Trace.DebugDB(">> createStoreClsStatus()");
		
		// 조회시 sale_uid 별로 DSale, DStlmt, DOdr 를 묶기 위한 hashmap
		HashMap<Long, ExStoreCloseData> hmData = new HashMap<Long, ExStoreCloseData>();
		// 신용카드 마감 출력용 고객별 합계 리스트
		HashMap<Long, ExStoreClosePrintInfo> hmCredit = new HashMap<Long, ExStoreClosePrintInfo>();
		
		ArrayList<DSale> saleList = searchSaleList(lastStatus);
		ArrayList<DStlmt> stlmtList = searchStlmtList(lastStatus);
		ArrayList<DOdr> odrList = searchOdrList(lastStatus);
		
		// SUM VALUE는 SaleUid가 -1으로 취급하도록 한다.
		ExStoreCloseData creditData = new ExStoreCloseData();
		// The -1 entry is put before the sales. Settlement or order rows with sale uid -1 attach
		// to it instead of being dropped. It is always part of hmData.values(), even with no
		// sales. A sale whose uid is -1 would replace it.
		hmData.put((long)-1, creditData);
		
		Iterator<DSale> itDSale = saleList.iterator();
		while (itDSale.hasNext()) {
			DSale sale = itDSale.next();
			ExStoreCloseData closeData = new ExStoreCloseData();
			closeData.setSaleData(sale);
			hmData.put(sale.getSaleUid(), closeData);
		}
		
		Iterator<DStlmt> itDStlmt = stlmtList.iterator();
		while (itDStlmt.hasNext()) {
			DStlmt stlmt = itDStlmt.next();
			// Settlement rows whose sale uid is not a key in hmData are left out of the per-sale
			// data. They are still counted in the credit totals below.
			if (hmData.containsKey(stlmt.getSaleUid())) {
				ExStoreCloseData closeData = hmData.get(stlmt.getSaleUid());
				closeData.setStlmtData(stlmt);
			}
			
			// Both card payments and card cancellations add into the same per-customer entry. The
			// net amount per customer is whatever addAmt makes of the stored amounts.
			if ("CRDT_CRT".equals(stlmt.getStlmtMtdCd())
					|| "CRDT_CRT_CNCL".equals(stlmt.getStlmtMtdCd())) {
				// Rows are keyed by customer uid, so several card rows of one customer fold into
				// one print line. The masked number and the 0 count come from that customer's
				// first row only.
				if (hmCredit.containsKey(stlmt.getCstUid())) {
					ExStoreClosePrintInfo c = hmCredit.get(stlmt.getCstUid());
					c.addAmt(stlmt.getStlmtAmt());
				} else {
					ExStoreClosePrintInfo c = new ExStoreClosePrintInfo(
									"", "***-****-" + stlmt.getCstMb(), 0, stlmt.getStlmtAmt());
					hmCredit.put(stlmt.getCstUid(), c);
				}
			}
		}
		
		Iterator<DOdr> iteratorDOdr = odrList.iterator();
		while (iteratorDOdr.hasNext()) {
			DOdr odr = iteratorDOdr.next();
			// Order rows follow the same rule as settlements: they attach only to a sale uid
			// already in hmData.
			if (hmData.containsKey(odr.getSaleUid())) {
				ExStoreCloseData closeData = hmData.get(odr.getSaleUid());
				closeData.setOdrData(odr);
			}
		}
		
		ArrayList<DCshHis> cshHisList = searchCshHisList(lastStatus);
		
		// 스풀출력용 최신 통합 정보 포함시에만 데이터 처리된다.
		ArrayList<ExStoreClosePrintInfo> pdtSaleInfoList = new ArrayList<ExStoreClosePrintInfo>();
		ArrayList<ExStoreClosePrintInfo> cnclSaleInfoList = new ArrayList<ExStoreClosePrintInfo>();
		ArrayList<ExStoreClosePrintInfo> svcSaleInfoList = new ArrayList<ExStoreClosePrintInfo>();
		ExStoreClosePrintInfo cnclSaleInfo = null;
		ExStoreClosePrintInfo cnclOdrInfo = null;
		
		if (m_isIncludePrintInfo) {
			pdtSaleInfoList = searchPdtSaleInfo(lastStatus);
			cnclSaleInfoList = searchCnclSaleInfo(lastStatus);
			svcSaleInfoList = searchSvcSaleInfo(lastStatus);
			cnclSaleInfo = searchCnclSaleTotal(lastStatus);
			cnclOdrInfo = searchCnclOdrTotal(lastStatus);
		}
		
		ExStoreClose ret = new ExStoreClose(
				lastStatus, cshHisList, hmData.values(), 
				pdtSaleInfoList, svcSaleInfoList, cnclSaleInfoList, hmCredit.values(),
				cnclSaleInfo, cnclOdrInfo);
		
		return ret;
	}
	
	/**
	 * Searches DSale list using calculated date.
	 * 
	 * @param lastStatus getLastStoreDailyStatus 로 부터 조회한 마감 정보
	 * @return DSale 정보  리스트 (없으면 empty)
	 */
	private ArrayList<DSale> searchSaleList(DStoreDailySts lastStatus) {
		Trace.DebugDB(">> searchSaleList()");
		ContentResolver resolver = getContext().getContentResolver();
		ArrayList<DSale> ret = new ArrayList<DSale>();
		
		String[] args = null;
		// Temporary close: the range runs from the chosen record's stdYmd + stdHms up to clsYmd +
		// clsHms. Regular close: one argument, the open date of lastStatus. The same argument rule
		// is repeated in every search method of this class and must stay in step with it.
		if (m_isTemporary) {
			// 임시마감일경우..지난 마감이후 입력을 한다...
			args = new String[] {lastStatus.getStdYmd() + lastStatus.getStdHms(), m_strClsYmd + m_strClsHms};
		} else {
			// 정기마감의 경우.. 영업일을 기준으로..매상을 마감한다..
			args = new String[] {lastStatus.getStoreOpenYmd()};
		}
		
		// Rows are read without joins. A null cursor gives an empty list.
		Cursor cursor = resolver.query(DbConst.GETTER_URI, null, "get_sale_list_by_dttm", args, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					DSale dtSale = InDSale.createInstanceWithoutJoin(cursor);
					ret.add(dtSale);
				}
			} finally {
				cursor.close();
			}
		}
		return ret;
	}
	
	/**
	 * Searches DStlmt list using calculated date.
	 * 
	 * @param lastStatus getLastStoreDailyStatus 로 부터 조회한 마감 정보
	 * @return DStlmt 리스트 (없으면 empty) 
	 */
	private ArrayList<DStlmt> searchStlmtList(DStoreDailySts lastStatus) {
		
		Trace.DebugDB(">> searchStlmtList()");

		ContentResolver resolver = getContext().getContentResolver();
		String[] args = null;
		ArrayList<DStlmt> ret = new ArrayList<DStlmt>();
		
		if (m_isTemporary) {
			// 임시마감일경우..지난 마감이후 입력을 한다...
			args = new String[] {lastStatus.getStdYmd()+lastStatus.getStdHms(), m_strClsYmd+m_strClsHms};
		} else {
			// 정기마감의 경우.. 영업일을 기준으로..매상을 마감한다..
			args = new String[] {lastStatus.getStoreOpenYmd()};
		}
		
		Cursor cursor = resolver.query(DbConst.GETTER_URI, null, "get_stlmt_list_by_dttm", 
				args, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					DStlmt stlmt = InDStlmt.createInstanceWithoutJoin(cursor);
					ret.add(stlmt);
				}
			} finally {
				cursor.close();
			}
		}
		
		return ret;
	}
	
	/**
	 * Searches DOdr list using calculated date.
	 * 
	 * @param lastStatus getLastStoreDailyStatus 로 부터 조회한 마감 정보
	 * @return DOdr 리스트 (없으면 empty) 
	 */
	private ArrayList<DOdr> searchOdrList(DStoreDailySts lastStatus) {
		
		Trace.DebugDB(">> searchOdrList()");

		ContentResolver resolver = getContext().getContentResolver();
		String[] args = null;
		ArrayList<DOdr> ret = new ArrayList<DOdr>();
		
		if (m_isTemporary) {
			// 임시마감일경우..지난 마감이후 입력을 한다...
			args = new String[] {lastStatus.getStdYmd()+lastStatus.getStdHms(), m_strClsYmd+m_strClsHms};
		} else {
			// 정기마감의 경우.. 영업일을 기준으로..매상을 마감한다..
			args = new String[] {lastStatus.getStoreOpenYmd()};
		}
		Cursor cursor = resolver.query(DbConst.GETTER_URI, null, "get_odr_list_by_dttm", args, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					DOdr dtSale = InDOdr.createInstanceWithoutJoin(cursor);
					ret.add(dtSale);
				}
			} finally {
				cursor.close();
			}
		}
		return ret;
	}
	
	
	/**
	 * searches cncl sale total
	 * @param lastStatus getLastStoreDailyStatus 로 부터 조회한 마감 정보
	 * @return ExStoreClosePrintInfo object
	 */
	private ExStoreClosePrintInfo searchCnclSaleTotal(DStoreDailySts lastStatus) {
		
		ContentResolver resolver = getContext().getContentResolver();
		ExStoreClosePrintInfo ret = new ExStoreClosePrintInfo("", "", 0, 0L);
		String[] args = null;
		
		if (m_isTemporary) {
			// 임시마감일경우..지난 마감이후 입력을 한다...
			args = new String[] {lastStatus.getStdYmd()+lastStatus.getStdHms(), m_strClsYmd+m_strClsHms};
		} else {
			// 정기마감의 경우.. 영업일을 기준으로..매상을 마감한다..
			args = new String[] {lastStatus.getStoreOpenYmd()};
		}
		
		Cursor cursor = resolver.query(DbConst.GETTER_URI, null, "get_daily_cncl_sale_info_by_dttm", args, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					ret.addCnt(cursor.getInt(cursor.getColumnIndex("cnt")));
					ret.addAmt(cursor.getLong(cursor.getColumnIndex("amt")));
				}
			} finally {
				cursor.close();
			}
		}
	
		return ret;
		
	}

	/**
	 * searches cncl odr total
	 * @param lastStatus getLastStoreDailyStatus 로 부터 조회한 마감 정보
	 * @return ExStoreClosePrintInfo object
	 */
	private ExStoreClosePrintInfo searchCnclOdrTotal(DStoreDailySts lastStatus) {
		
		ContentResolver resolver = getContext().getContentResolver();
		ExStoreClosePrintInfo ret = new ExStoreClosePrintInfo("", "", 0, 0L);
		String[] args = null;
		
		if (m_isTemporary) {
			// 임시마감일경우..지난 마감이후 입력을 한다...
			args = new String[] {lastStatus.getStdYmd()+lastStatus.getStdHms(), m_strClsYmd+m_strClsHms};
		} else {
			// 정기마감의 경우.. 영업일을 기준으로..매상을 마감한다..
			args = new String[] {lastStatus.getStoreOpenYmd()};
		}
		
		Cursor cursor = resolver.query(DbConst.GETTER_URI, null, "get_daily_cncl_odr_info_by_dttm", args, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					ret.addCnt(cursor.getInt(cursor.getColumnIndex("cnt")));
					ret.addAmt(cursor.getLong(cursor.getColumnIndex("amt")));
				}
			} finally {
				cursor.close();
			}
		}
	
		return ret;
	}

	/**
	 *  기간 내 공임 매상 상세 항목(summary) 별 매상 집계 정보 조회( odrTbl.bsWrkTpCd!=PDT )
	 *  @param lastStatus getLastStoreDailyStatus 로 부터 조회한 마감 정보
	 *  return arraylist
	 */
	private ArrayList<ExStoreClosePrintInfo> searchSvcSaleInfo(
			DStoreDailySts lastStatus) {

		ContentResolver resolver = getContext().getContentResolver();
		String[] args = null;
		ExStoreClosePrintInfo cnclSale = null;
		ArrayList<ExStoreClosePrintInfo> ret = new ArrayList<ExStoreClosePrintInfo>();
		
		if (m_isTemporary) {
			// 임시마감일경우..지난 마감이후 입력을 한다...
			args = new String[] {lastStatus.getStdYmd()+lastStatus.getStdHms(), m_strClsYmd+m_strClsHms};
		} else {
			// 정기마감의 경우.. 영업일을 기준으로..매상을 마감한다..
			args = new String[] {lastStatus.getStoreOpenYmd()};
		}
		
		// Each row becomes one print line of type, name, count and amount, in cursor order, with
		// no merging.
		Cursor cursor = resolver.query(DbConst.GETTER_URI, null, "get_daily_odr_svc_list_by_dttm", args, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					cnclSale = new ExStoreClosePrintInfo(
							cursor.getString(cursor.getColumnIndex("tp")),
							cursor.getString(cursor.getColumnIndex("nm")),
							cursor.getInt(cursor.getColumnIndex("cnt")),
							cursor.getLong(cursor.getColumnIndex("amt")));
					ret.add(cnclSale);
				}
			} finally {
				cursor.close();
			}
		}
		
		return ret;
	}
	
	/**
	 *  기간 내 PDT(상품) 매상 상세 항목(summary) 별 매상 집계 정보 조회( odrTbl.bsWrkTpCd=PDT )
	 *  @param lastStatus getLastStoreDailyStatus 로 부터 조회한 마감 정보
	 *  return arraylist
	 */
	private ArrayList<ExStoreClosePrintInfo> searchPdtSaleInfo(
			DStoreDailySts lastStatus) {

		ContentResolver resolver = getContext().getContentResolver();
		String[] args = null;
		ExStoreClosePrintInfo cnclSale = null;
		ArrayList<ExStoreClosePrintInfo> ret = new ArrayList<ExStoreClosePrintInfo>();
		
		if (m_isTemporary) {
			// 임시마감일경우..지난 마감이후 입력을 한다...
			args = new String[] {lastStatus.getStdYmd()+lastStatus.getStdHms(), m_strClsYmd+m_strClsHms};
		} else {
			// 정기마감의 경우.. 영업일을 기준으로..매상을 마감한다..
			args = new String[] {lastStatus.getStoreOpenYmd()};
		}
		
		// Same as the service list, plus category uid and name per line.
		Cursor cursor = resolver.query(DbConst.GETTER_URI, null, "get_daily_odr_pdt_list_by_dttm", args, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					cnclSale = new ExStoreClosePrintInfo(
							cursor.getString(cursor.getColumnIndex("tp")),
							cursor.getString(cursor.getColumnIndex("nm")),
							cursor.getInt(cursor.getColumnIndex("cnt")),
							cursor.getLong(cursor.getColumnIndex("amt")),
							cursor.getLong(cursor.getColumnIndex("ctg_uid")),
							cursor.getString(cursor.getColumnIndex("ctg_nm")));
					ret.add(cnclSale);
				}
			} finally {
				cursor.close();
			}
		}
		
		return ret;
	}
	
	/**
	 *  기간 내 Cncl 매상 상세 항목(Cncl reason) 별 매상 집계 정보 조회
	 *  @param lastStatus getLastStoreDailyStatus 로 부터 조회한 마감 정보
	 *  return arraylist
	 */
	private ArrayList<ExStoreClosePrintInfo> searchCnclSaleInfo(
			DStoreDailySts lastStatus) {

		ContentResolver resolver = getContext().getContentResolver();
		String[] args = null;
		ExStoreClosePrintInfo cnclSale = null;
		ArrayList<ExStoreClosePrintInfo> ret = new ArrayList<ExStoreClosePrintInfo>();
		
		if (m_isTemporary) {
			// 임시마감일경우..지난 마감이후 입력을 한다...
			args = new String[] {lastStatus.getStdYmd()+lastStatus.getStdHms(), m_strClsYmd+m_strClsHms};
		} else {
			// 정기마감의 경우.. 영업일을 기준으로..매상을 마감한다..
			args = new String[] {lastStatus.getStoreOpenYmd()};
		}
		
		Cursor cursor = resolver.query(DbConst.GETTER_URI, null, "get_daily_odr_cncl_list_by_dttm", args, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// The type is left blank here; lines are identified by name only.
					cnclSale = new ExStoreClosePrintInfo(
							"",
							cursor.getString(cursor.getColumnIndex("nm")),
							cursor.getInt(cursor.getColumnIndex("cnt")),
							cursor.getLong(cursor.getColumnIndex("amt")));
					ret.add(cnclSale);
				}
			} finally {
				cursor.close();
			}
		}
		
		return ret;
	}
	
	/**
	 * Searches DCshHis list using calculated date.
	 * @param lastStatus getLastStoreDailyStatus 로 부터 조회한 마감 정보
	 * @return DCshHis 리스트 (없으면 empty) 
	 */
	private ArrayList<DCshHis> searchCshHisList(DStoreDailySts lastStatus){
		
		Trace.DebugDB(">> searchCshHisList()");
		
		ArrayList<DCshHis> ret = new ArrayList<DCshHis>();
		
		ContentResolver resolver = getContext().getContentResolver();
		String[] args = null;

		if (m_isTemporary) {
			// 임시마감일경우..지난 마감이후 입력을 한다...
			args = new String[] {lastStatus.getStdYmd()+lastStatus.getStdHms(), m_strClsYmd+m_strClsHms};
		} else {
			// 정기마감의 경우.. 영업일을 기준으로..매상을 마감한다..
			args = new String[] {lastStatus.getStoreOpenYmd()};
		}
		
		Cursor cursor = resolver.query(DbConst.GETTER_URI, null, "get_search_csh_his_list", args, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// Cash history is built with createInstance, unlike the other lists, which use
					// createInstanceWithoutJoin.
					DCshHis newOne = InDCshHis.createInstance(cursor);
					ret.add(newOne);
				}
			} finally {
				cursor.close();
			}
		}
		return ret;
	}
}
