/*
 * Wraps a list of customers, filled through the live list that getCustomerList() returns. init()
 * replaces the list. dump() logs each customer under its index, with the indent grown by five
 * spaces per nesting level. copy() builds a new instance whose list holds the clone() of every
 * customer.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;

import java.util.ArrayList;

public class ProdCustomerListData extends Data { 
	private ArrayList<CustomerList> m_alCustomerData	= new ArrayList<CustomerList>();
	public ArrayList<CustomerList> getCustomerList() { return m_alCustomerData; } 
	
	public void init() {
		m_alCustomerData		= new ArrayList<CustomerList>();
	}
	public void dump(String strTab) {
		Trace.Debug(strTab + ">> m_alCustomerData =%s"	, m_alCustomerData);
		for(int i=0; i < m_alCustomerData.size(); i++) {
			CustomerList coreApp = m_alCustomerData.get(i);
			Trace.Debug(strTab + "++ [%d]", i);
			coreApp.dump(strTab + "     ");
		}	
	}
	@Override
	protected ProdCustomerListData copy() {
		Trace.Debug("++ ProdCustomerListData.copy()");
		
		ProdCustomerListData customerList = new ProdCustomerListData();
		
		int nSize = m_alCustomerData.size();
		ArrayList<CustomerList> vecCoreApp = customerList.getCustomerList();
		// An empty source list gives a copy with an empty list.
		for(int i=0; i < nSize; i++) {
			CustomerList coreApp = m_alCustomerData.get(i);
			vecCoreApp.add(coreApp.clone());
		}
		
		return customerList;
	}
}
