/*
 * Holds a list of ProdCouponInfoData records. init resets every element and then empties the list.
 * dump logs the count and then each element. copy builds a new holder with a duplicate of each
 * element.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

import java.util.Vector;

public class ProdCouponCstCouponList extends Data {
	/**
	 * Returned live by getCouponListVec, so callers add coupons to this Vector directly.
	 */
	private Vector<ProdCouponInfoData> m_vecCouponList 			= new  Vector<ProdCouponInfoData>();

	public Vector<ProdCouponInfoData> getCouponListVec() {
		return m_vecCouponList;
	}

	@Override
	public void init() {
		if(m_vecCouponList != null) {
			Trace.Debug("++ m_vecCouponList.size()=%d", m_vecCouponList.size());
			for(int i = 0; i < m_vecCouponList.size(); i++) {
				ProdCouponInfoData result = m_vecCouponList.elementAt(i);
				result.init();
			}
			
			m_vecCouponList.removeAllElements();
		}
	}
	
	@Override
	public void dump(String strTab) {
		Trace.Debug("++ m_vecCouponList.size()=%d", m_vecCouponList.size());
		for(int i = 0; i < m_vecCouponList.size(); i++) {
			ProdCouponInfoData couponInfo = m_vecCouponList.elementAt(i);
			Trace.Debug("++ [%d]", i);
			couponInfo.dump("     ");
		}
	}

	@Override
	protected ProdCouponCstCouponList copy() {
		ProdCouponCstCouponList prodCouponListData = new ProdCouponCstCouponList();		
		
		int							nSize            	    = m_vecCouponList.size();
		Vector<ProdCouponInfoData> 	vecCouponList    		= prodCouponListData.getCouponListVec();
		for (int i = 0; i < nSize; i++) {
			ProdCouponInfoData couponInfo = m_vecCouponList.elementAt(i);
			// This uses copy, not clone, so each duplicated element keeps isCopy false. Even when
			// this list is duplicated through clone, only the outer list is marked as a copy.
			vecCouponList.add(couponInfo.copy());
		}

		return prodCouponListData;
	}
}
