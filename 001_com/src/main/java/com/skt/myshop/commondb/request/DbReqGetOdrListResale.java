/*
 * Rebuilds the orders of one sale as new order objects so they can be sold again. The rows are
 * loaded and given products or set components the same way as the plain order-list request,
 * arranged by DbCommonFunc, then sorted by table and order uid. Each arranged order is then
 * rebuilt through DOdr factory methods, passing -1 for id arguments, with options, amount, service
 * and package flags copied. Product type "3" keeps its set lines as open set orders with their own
 * counts, and type "1" rebuilds fixed set lines. Watches the settlement table URI.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 재판매 대상 주문내역 조회
 */
public class DbReqGetOdrListResale extends AbstractDbRequestGet<ArrayList<DOdr>> {
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TStlmt.CONTENT_URI);
		return ret;
	}
	
	private String[] m_arrSaleUidList;
	
	public DbReqGetOdrListResale(Context context, int reqId, long saleUid, Handler notifyHandler) {
		super(context, reqId, notifyHandler);
		if(saleUid<=0)
			throw new IllegalArgumentException("saleUid must > 0");
		m_arrSaleUidList = new String[]{String.valueOf(saleUid)};
	}

	@Override
	protected ArrayList<DOdr> _execute() {
		// tmpList holds the loaded rows; retList receives only the rebuilt orders.
		ArrayList<DOdr> tmpList = new ArrayList<DOdr>();
		ArrayList<DOdr> retList = new ArrayList<DOdr>();
		ContentResolver cr = getContext().getContentResolver();
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_odr_list", m_arrSaleUidList, null);
		if(cursor!=null) {
			try{
				while(cursor.moveToNext()) {
					DOdr odr = InDOdr.createInstance(cursor);
					tmpList.add(odr);
				}
			} finally {
				cursor.close();
			}
		}
		
		// Get Pdt
		if( !tmpList.isEmpty()) {
			ArrayList<DPdt> pdtList = DbCacheQueryData.getPdtAllList(cr);
			for (DOdr odr : tmpList) {
				ArrayList<DPdtSet> pdtSetList = new ArrayList<DPdtSet>();
				if( odr.getSetOdrUid()>0 ) {
					if( odr.getPdtSet()==null && odr.getPdtSetUid()>0 ) {
						ArrayList<DPdtSet> tmp = new DbReqGetPdtChdList(getContext(), 0, odr.getPdtSetUid(), false, null).execute();
						pdtSetList.addAll(tmp);
						for(DPdtSet pdtSet : tmp) {
							if(pdtSet.getPdt()!=null && "5".equals(pdtSet.getPdt().getPdtTp()))
								pdtSetList.addAll(new DbReqGetPdtChdList(getContext(), 0, pdtSet.getChdPdtUid(), false, null).execute());
						}
						
						for(DPdtSet pdtSet : pdtSetList) {
							if(odr.getPdtUid() == pdtSet.getChdPdtUid() ) {
								odr = (InDOdr) odr;
								((InDOdr)odr).setPdtSet(pdtSet);
								break;
							}
						}
					}
				} else {
					for(DPdt pdt : pdtList) {
						if( odr.getPdtUid()==pdt.getPdtUid() ) {
							odr = (InDOdr) odr;
							((InDOdr)odr).setPdt(pdt);
							break;
						}
					}
				}
				
			}
		}
		
		// Arranging comes before sorting and rebuilding, so the loop reads grouped orders with
		// their set and option lists filled.
		tmpList = DbCommonFunc.arrangeOdrList(tmpList);

		// Sorts by table uid, then by order uid, so the rebuilt list keeps tables together.
		Collections.sort(tmpList, new OrderByGrpAsc());
		
		DOdr makeOdr = null;
		for(DOdr orgOdr : tmpList) {
			// Type "3" copies each set line's own count into an open set order.
			if( "3".equals(orgOdr.getPdtTp()) ) {
				makeOdr = DOdr.createMainOdr(orgOdr.getPdt(), -1, orgOdr.getTblUid(), orgOdr.getPdtCnt(), -1, orgOdr.getPdtWt());
				makeOdr.setTblNm(orgOdr.getTblNm());
				for(DOdr setOdr : orgOdr.getOdrSetList()) {
					DOdr makeOpenOdr = DOdr.createOpenSetOdr(setOdr.getPdtSet(), -1, orgOdr.getTblUid(), -1, setOdr.getPdtCnt());
					// The open set line takes the new main order's product uid and points its set
					// uid at the child product of its set.
					makeOpenOdr.setPdtUid(makeOdr.getPdtUid());
					makeOpenOdr.setPdtSetUid(makeOpenOdr.getPdtSet().getChdPdtUid());
					makeOdr.addOdrSet(makeOpenOdr);
				}
					
				for (DOdr cgrp_odrOptn : orgOdr.getOdrOptList()) {
					DOdr makeOdrOptn = DOdr.createOptionOdr(cgrp_odrOptn.getPdt(), makeOdr, -1, cgrp_odrOptn.getPdtCnt(), orgOdr.getTblUid(), -1);
					makeOdr.addOdrOpt(makeOdrOptn);
				}
				// Copying the amount keeps the original price instead of one derived by the
				// factory.
				makeOdr.setPdtAmt(orgOdr.getPdtAmt());
				makeOdr.setSvcYn(orgOdr.isSvcYn());
				makeOdr.setPkgYn(orgOdr.isPkgYn());
				retList.add(makeOdr);
			} else if( "1".equals(orgOdr.getPdtTp()) ) {
				// Type "1" starts the main order with a count of 1 and raises it below, so set
				// lines are created before the count grows.
				makeOdr = DOdr.createMainOdr(orgOdr.getPdt(), -1, orgOdr.getTblUid(), 1, -1, orgOdr.getPdtWt());
				makeOdr.setTblNm(orgOdr.getTblNm());
				for(DOdr setOdr : orgOdr.getOdrSetList()) {
					DOdr makeSetOdr = DOdr.createSetOdr(setOdr.getPdtSet(), -1, orgOdr.getTblUid(), -1);
					makeOdr.addOdrSet(makeSetOdr);
				}
				// For a count of 3 the main order is created with 1 and then 2 more are added.
				if(orgOdr.getPdtCnt()>1) {
					makeOdr.addPdtCnt(orgOdr.getPdtCnt()-1);
				}
				
				for (DOdr cgrp_odrOptn : orgOdr.getOdrOptList()) {
					DOdr makeOdrOptn = DOdr.createOptionOdr(cgrp_odrOptn.getPdt(), makeOdr, -1, cgrp_odrOptn.getPdtCnt(), orgOdr.getTblUid(), -1);
					makeOdr.addOdrOpt(makeOdrOptn);
				}
				makeOdr.setPdtAmt(orgOdr.getPdtAmt());
				makeOdr.setSvcYn(orgOdr.isSvcYn());
				makeOdr.setPkgYn(orgOdr.isPkgYn());
				retList.add(makeOdr);
			} else {
				// Any other type gets no set lines; only options are copied.
				makeOdr = DOdr.createMainOdr(orgOdr.getPdt(), -1, orgOdr.getTblUid(), orgOdr.getPdtCnt(), -1, orgOdr.getPdtWt());
				makeOdr.setTblNm(orgOdr.getTblNm());
					
				for (DOdr cgrp_odrOptn : orgOdr.getOdrOptList()) {
					DOdr makeOdrOptn = DOdr.createOptionOdr(cgrp_odrOptn.getPdt(), makeOdr, -1, cgrp_odrOptn.getPdtCnt(), orgOdr.getTblUid(), -1);
					makeOdr.addOdrOpt(makeOdrOptn);
				}
				makeOdr.setPdtAmt(orgOdr.getPdtAmt());
				makeOdr.setSvcYn(orgOdr.isSvcYn());
				makeOdr.setPkgYn(orgOdr.isPkgYn());
				retList.add(makeOdr);
			}
		}
		
		return retList;
	}
	
	/**
	 * Compares by table uid first, then by order uid; rows with the same table and order uid
	 * return 1.
	 */
	private class OrderByGrpAsc implements Comparator<DOdr> {
		@Override
		public int compare(DOdr obj1, DOdr obj2) {
			int nRet = 0;
			
			try {
				long lGrpUid01	= obj1.getTblUid();
				long lOrderNo01	= obj1.getOdrUid();
				long lGrpUid02	= obj2.getTblUid();
				long lOrderNo02	= obj2.getOdrUid();
				if (lGrpUid01 != lGrpUid02) {
					nRet = lGrpUid01 < lGrpUid02 ? -1 : 1;
				} else {
					if (lOrderNo01 < lOrderNo02) {
						nRet = -1;
					} else {
						nRet = 1;
					}
				}
			} catch (Exception e) {
				// An exception is logged, and the comparison then returns 0.
				Trace.Error(e);
			}
			
			return nRet;
		}
	}
}
