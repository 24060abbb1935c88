/*
 * Wraps the list of credit customer detail (history) entries, filled through the live list the
 * getter returns. init() replaces it with a new empty list, which detaches any earlier reference.
 * dump() logs each entry by index, and copy() fills a new instance's list with clones of the
 * entries.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CreditCustomerDetailList;

import java.util.ArrayList;

public class ProdCrdtCustomerDetailListData extends Data { 
	private ArrayList<CreditCustomerDetailList> m_arrCreditCustomerDetailList		= new ArrayList<CreditCustomerDetailList>();
	public ArrayList<CreditCustomerDetailList> getCreditCustomerDetailList() { return m_arrCreditCustomerDetailList;	}
	
	/**
	 * String codes naming each kind of history entry, as the trailing comments describe; being
	 * Strings, they should be compared with equals() rather than ==.
	 */
	public static final String	TYPE_REGIST 				= "CRDT_CRT";				//	정보이력 : 신규등록
	public static final String	TYPE_EXEMPTION 				= "CRDT_RTN_DEL";			//	정보이력 : 면제
	public static final String	TYPE_REPAY_CASH 			= "CRDT_RTN_CSH";			//	정보이력 : 상환(현금)
	public static final String	TYPE_REPAY_CARD				= "CRDT_RTN_CD";			//	정보이력 : 상환(카드)
	public static final String	TYPE_REGIST_CANCEL 			= "CRDT_CRT_CNCL";			//	정보이력 : 등록취소
	public static final String	TYPE_REPAY_RECEIPT 			= "CRDT_RTN_CSH_PRV";		//	정보이력 : 상환영수증
	
	public void init() {
		m_arrCreditCustomerDetailList		= new ArrayList<CreditCustomerDetailList>();
	}
	public void dump(String strTab) {
		Trace.Debug(">> m_arrCreditCustomerDetailList =%s", m_arrCreditCustomerDetailList);
		for(int i=0; i < m_arrCreditCustomerDetailList.size(); i++) {
			CreditCustomerDetailList data = m_arrCreditCustomerDetailList.get(i);
			Trace.Debug("++ [%d]", i);
			data.dump("     ");
		}
	}
	@Override
	protected ProdCrdtCustomerDetailListData copy() {
		Trace.Debug("++ ProdCreditCustomerDetailListData.copy()");
		
		ProdCrdtCustomerDetailListData prodCopy = new ProdCrdtCustomerDetailListData();
		
		// nSize is read once before the loop; the loop only reads the source and writes to the
		// copy's separate list, so the size cannot change while it runs.
		int nSize = m_arrCreditCustomerDetailList.size();
		ArrayList<CreditCustomerDetailList> list = prodCopy.getCreditCustomerDetailList();
		for(int i=0; i < nSize; i++) {
			CreditCustomerDetailList item = m_arrCreditCustomerDetailList.get(i);
			list.add(item.clone());
		}
		
		return prodCopy;
	}
}
