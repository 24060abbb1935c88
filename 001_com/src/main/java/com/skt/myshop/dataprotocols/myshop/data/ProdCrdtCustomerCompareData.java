/*
 * Wraps a list of credit comparison entries that callers fill by adding to the list from
 * getCreditCompareList(), since that getter hands out the live field. init() swaps in a new empty
 * list, so a list reference taken earlier no longer belongs to this object. dump() logs each entry
 * under its index, and copy() builds a new list of cloned entries.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CreditCompareList;

import java.util.ArrayList;

public class ProdCrdtCustomerCompareData extends Data { 
	private ArrayList<CreditCompareList> m_arrCreditCompareList		= new ArrayList<CreditCompareList>();
	
	public ArrayList<CreditCompareList> getCreditCompareList() { return m_arrCreditCompareList;	}
	
	public void init() {
		m_arrCreditCompareList		= new ArrayList<CreditCompareList>();
	}
	public void dump(String strTab) {
		Trace.Debug(">> m_arrCreditCompareList =%s", m_arrCreditCompareList);
		for(int i=0; i < m_arrCreditCompareList.size(); i++) {
			CreditCompareList data = m_arrCreditCompareList.get(i);
			Trace.Debug("++ [%d]", i);
			data.dump("     ");
		}
	}
	/**
	 * Walks the source by index and adds each entry's clone() result to the new instance's own
	 * list, created by its field initializer, so the two objects never share one list. An empty
	 * source gives a copy with an empty list.
	 */
	@Override
	protected ProdCrdtCustomerCompareData copy() {
		Trace.Debug("++ ProdCreditCompareListData.copy()");
		
		ProdCrdtCustomerCompareData prodCopy = new ProdCrdtCustomerCompareData();
		
		int nSize = m_arrCreditCompareList.size();
		ArrayList<CreditCompareList> list = prodCopy.getCreditCompareList();
		for(int i=0; i < nSize; i++) {
			CreditCompareList item = m_arrCreditCompareList.get(i);
			list.add(item.clone());
		}
		
		return prodCopy;
	}
}
