/*
 * Builds receipt lists for a given day from sales and their settlements. Lists can cover all
 * receipts, or only those eligible for refund, resale or a change of settlement method. Every
 * public list method funnels into getRcptList with a LIST_ constant. getRcptList loads the day's
 * sales through SaleDao and SettlementDao, filters them by type and search text, attaches
 * settlements and sorts newest first. One shared instance is handed out by getInstance.
 */
package com.skt.myshop.business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.db.dao.table.up.SaleDao;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.model.CrashSaleInfo;
import com.skt.myshop.model.ExRcpt;
import com.skt.myshop.model.RcptSettlement;
import com.skt.myshop.model.Sale;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class RcptListBusiness extends BaseBusiness {
	/**
	 * Created once when the class is initialised, so getInstance never returns null.
	 */
	private  static RcptListBusiness m_instance = createInstance();
	/**
	 * Request types for getRcptList: LIST_ALL applies no eligibility filter, and each other value
	 * selects its own pair of DbCode checks per sale.
	 */
	private static final int LIST_ALL = 0;
	private static final int LIST_REFUND = 1;
	private static final int LIST_RESALE = 2;
	private static final int LIST_CHANGESTLMT= 3;
	
	private static RcptListBusiness createInstance() {
		return new RcptListBusiness();
	}

	public static RcptListBusiness getInstance() {
		return m_instance;
	}

	/**
	 * These short overloads pass false for isSearchTbl, so searchStr is matched against receipt
	 * and approval numbers rather than table names.
	 */
	public ArrayList<ExRcpt> getAllRcptList(Context context, String yyyymmdd, boolean isOpenDay, String searchStr) {
		return getAllRcptList(context, yyyymmdd, isOpenDay, false, searchStr);
	}
	
	public ArrayList<ExRcpt> getRefundRcptList(Context context, String yyyymmdd, boolean isOpenDay, String searchStr) {
		return getRefundRcptList(context, yyyymmdd, isOpenDay, false, searchStr);
	}

	public ArrayList<ExRcpt> getResaleRcptList(Context context, String yyyymmdd, boolean isOpenDay, String searchStr) {
		return getResaleRcptList(context, yyyymmdd, isOpenDay, false, searchStr);
	}
	
	public ArrayList<ExRcpt> getChangeStlmtRcptList(Context context, String yyyymmdd, boolean isOpenDay, String searchStr) {
		return getChangeStlmtRcptList(context, yyyymmdd, isOpenDay, false, searchStr);
	}
	
	public ArrayList<ExRcpt> getAllRcptList(Context context, String yyyymmdd, boolean isOpenDay, boolean isSearchTbl, String searchStr) {
		return getRcptList(context, LIST_ALL, yyyymmdd, isOpenDay, isSearchTbl,  searchStr);
	}
	
	public ArrayList<ExRcpt> getRefundRcptList(Context context, String yyyymmdd, boolean isOpenDay, boolean isSearchTbl, String searchStr) {
		return getRcptList(context, LIST_REFUND, yyyymmdd, isOpenDay, isSearchTbl, searchStr);
	}

	public ArrayList<ExRcpt> getResaleRcptList(Context context, String yyyymmdd, boolean isOpenDay, boolean isSearchTbl, String searchStr) {
		return getRcptList(context, LIST_RESALE, yyyymmdd, isOpenDay, isSearchTbl, searchStr);
	}
	
	public ArrayList<ExRcpt> getChangeStlmtRcptList(Context context, String yyyymmdd, boolean isOpenDay, boolean isSearchTbl, String searchStr) {
		return getRcptList(context, LIST_CHANGESTLMT, yyyymmdd, isOpenDay, isSearchTbl, searchStr);
	}
	
	/**
	 * When isOpenDay is true, sales are chosen by store open date. Otherwise the sale uids settled
	 * on yyyymmdd are looked up first and only those sales are loaded, so an empty uid array
	 * returns an empty list without querying sales.
	 */
	private ArrayList<ExRcpt> getRcptList(Context context, int ReqType, String yyyymmdd, boolean isOpenDay, boolean isSearchTbl, String searchStr) {
		ArrayList<ExRcpt> retList = new ArrayList<ExRcpt>();
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();
		
		SQLiteDatabase db = super.getReadableDatabase(context);
		String[] arrSaleUid;
		ArrayList<Sale> saleList = null;
		
		if(isOpenDay) {			
			saleList = saleDao.selectSaleListByStoreOpenYmd(db, yyyymmdd);
		} else {
			arrSaleUid = stlmtDao.getSaleUidListByStlmtYmd(db, yyyymmdd);
			if(arrSaleUid.length > 0) saleList = saleDao.selectSaleListBySaleUidList(db, arrSaleUid);			
		}
		
		if(saleList != null && saleList.size() > 0) {
			// sale_uid에 따른 전표 목록						
			HashMap<Long, ExRcpt> rcptHm = new HashMap<Long, ExRcpt>();
			ArrayList<String> saleUidList = new ArrayList<String>();
			Sale sale;
			ExRcpt rcpt;
			String saleSts;
			String saleTpCd;
			for(int idx = 0 ; idx < saleList.size(); idx++) {
				sale = saleList.get(idx);
				saleSts = sale.getSaleSts();
				saleTpCd = sale.getSaleTpCd();
				
				// For refund, resale and settlement-change lists, a sale is skipped when its
				// status or sale type fails the matching DbCode check, when its amount is zero, or
				// when getRsvUid is positive while getRcvCnfrmUsrUid is not.
				if(ReqType == LIST_REFUND) {
					//환불 조회인 경우
					if(!DbCode.isPossibleRefund(saleSts) || !DbCode.isPossibleRefundSaleTp(saleTpCd) || sale.getSaleAmt() == 0 || (sale.getRsvUid() > 0 && sale.getRcvCnfrmUsrUid() <= 0)) continue;					
				} else if(ReqType == LIST_RESALE) {					
					//재결제 조회인 경우
					if(!DbCode.isPossibleResale(saleSts) || !DbCode.isPossibleResaleSaleTp(saleTpCd) || sale.getSaleAmt() == 0 || (sale.getRsvUid() > 0 && sale.getRcvCnfrmUsrUid() <= 0)) continue;					
				} else if(ReqType == LIST_CHANGESTLMT) {
					//결제방법 변경 조회인 경우
					if(!DbCode.isPossibleChangStlmt(saleSts) || !DbCode.isPossibleChangeStlmtSaleTp(saleTpCd) || sale.getSaleAmt() == 0 || (sale.getRsvUid() > 0 && sale.getRcvCnfrmUsrUid() <= 0)) continue;
				} 
				
				// A table search keeps only sales whose table name contains searchStr. With
				// isSearchTbl false or an empty searchStr, every remaining sale is kept here and
				// text filtering happens later.
				if(isSearchTbl && !TextUtils.isEmpty(searchStr)) {		//테이블명 조회조건
					if(sale.getTblNm().contains(searchStr)) {
						rcpt = new ExRcpt(); 
						rcpt.setSale(sale);
						// Keyed by sale uid, so a repeated uid replaces the earlier receipt in the
						// map while saleUidList still holds that uid twice.
						rcptHm.put(sale.getSaleUid(), rcpt);
						saleUidList.add(String.valueOf(sale.getSaleUid()));
					}
				} else {
					rcpt = new ExRcpt(); 
					rcpt.setSale(sale);
					rcptHm.put(sale.getSaleUid(), rcpt);
					saleUidList.add(String.valueOf(sale.getSaleUid()));				
				}
			}
			
			if(rcptHm.size() > 0) {
				// 결제 내역 조회
				int idx = 0;
				arrSaleUid = new String[saleUidList.size()];				
				for(String saleUid : saleUidList) arrSaleUid[idx++] = saleUid;
				// Settlements for all kept sales come from one query and are attached to their
				// receipt by sale uid; rows whose uid is not in the map are ignored.
				ArrayList<RcptSettlement> rcptStlmtList = stlmtDao.selectStlmtBySaleUid(db, arrSaleUid);
				RcptSettlement rcptStlmt;
				for(int i = 0 ; i < rcptStlmtList.size(); i++) {
					rcptStlmt = rcptStlmtList.get(i);
					if(rcptHm.containsKey(rcptStlmt.getSaleUid())) {
						rcpt = rcptHm.get(rcptStlmt.getSaleUid());
						rcpt.addStlmt(rcptStlmt);
					}
				}
				
				Collection<ExRcpt> tmpList = rcptHm.values();
				for(ExRcpt exRcpt : tmpList) {
					// Receipt and approval number filtering runs only after settlements are
					// attached, because isSearchedItem reads them; table searches were already
					// filtered above.
					if(!isSearchTbl) {
						if(isSearchedItem(exRcpt, searchStr)) retList.add(exRcpt);
					} else {
						retList.add(exRcpt);						
					}
				}

				if(retList.size() > 0) {
					Collections.sort(retList, new RcptDttmDESCComparator());
				}
			}
		}
		return retList;
	}

	public CrashSaleInfo getCrashSaleInfo(Context context) {
		SaleDao saleDao = SaleDao.getInstance();
		
		SQLiteDatabase db = super.getReadableDatabase(context);
		
		CrashSaleInfo info = saleDao.getCrashSale(db);

		return info;
	}

	/**
	 * Matches when the search text is empty, when the receipt number contains it, or when any
	 * settlement's approval number contains it; null approval numbers are skipped.
	 */
	private boolean isSearchedItem(ExRcpt rcpt, String strSearch) {
		boolean isRet = true;
		if(TextUtils.isEmpty(strSearch)) return isRet;

		String rcptNum = rcpt.getSale().getRcptNum(); 
		if(rcptNum.contains(strSearch)) return isRet;
		
		String aprvNum;
		for(RcptSettlement stlmt : rcpt.getStlmtList()) {
			aprvNum = stlmt.getStlmtAprvNum();
			if(aprvNum != null && aprvNum.contains(strSearch)) return isRet;			
		}
		return false;
	}	
	
	/**
	 * If two last settlement time strings differ, the one that compares greater lexicographically
	 * sorts first; otherwise the greater receipt number sorts first.
	 */
	class RcptDttmDESCComparator implements Comparator<ExRcpt> {
		@Override
		public int compare(ExRcpt rcptData1, ExRcpt rcptData2) {
			int nRet = 0;
			try {
				//최종 결제시간 내림차순 + 전표번호 내림차순
				String nData01 = rcptData1.getLastStlmtDttm();
				String nData02 = rcptData2.getLastStlmtDttm();
		
				if(!nData01.equals(nData02)) {
					nRet = (nData01.compareTo(nData02) > 0 ? -1 : 1);
				} else {
					nRet = (rcptData1.getRcptNum().compareTo(rcptData2.getRcptNum()) > 0 ? -1 : 1);
				}
			} catch(Exception e) {
				Trace.Error(e);
				nRet = 0;
			}
			return nRet;
		}
	}
}
