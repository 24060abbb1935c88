/*
 * Wraps the list of credit customers; callers add entries through the live list from
 * getCreditCustomerList(). init() replaces the list, detaching any reference taken before. dump()
 * logs each entry under its index, and copy() gives a new instance whose list holds the clone() of
 * each entry.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CreditCustomerList;

import java.util.ArrayList;

public class ProdCrdtCustomerListData extends Data { 
	private ArrayList<CreditCustomerList> m_arrCreditCustomerList		= new ArrayList<CreditCustomerList>();
	public ArrayList<CreditCustomerList> getCreditCustomerList() { return m_arrCreditCustomerList;	}
	
	public void init() {
		m_arrCreditCustomerList		= new ArrayList<CreditCustomerList>();
	}
	public void dump(String strTab) {
		Trace.Debug(">> m_arrCreditCustomerList =%s", m_arrCreditCustomerList);
		for(int i=0; i < m_arrCreditCustomerList.size(); i++) {
			CreditCustomerList data = m_arrCreditCustomerList.get(i);
			Trace.Debug("++ [%d]", i);
			data.dump("     ");
		}
	}
	@Override
	protected ProdCrdtCustomerListData copy() {
		Trace.Debug("++ ProdCreditCustomerListData.copy()");
		
		ProdCrdtCustomerListData prodCopy = new ProdCrdtCustomerListData();
		
		int nSize = m_arrCreditCustomerList.size();
		ArrayList<CreditCustomerList> list = prodCopy.getCreditCustomerList();
		// An empty source list yields a copy with an empty list, because the loop runs zero times.
		for(int i=0; i < nSize; i++) {
			CreditCustomerList item = m_arrCreditCustomerList.get(i);
			list.add(item.clone());
		}
		
		return prodCopy;
	}
}
