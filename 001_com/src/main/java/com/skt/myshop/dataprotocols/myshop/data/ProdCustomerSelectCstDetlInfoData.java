/*
 * Holds a single CustomerList result object and provides reset, debug logging and copying for it.
 * getCustomer hands out the live object, so callers fill or read it in place.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;

public class ProdCustomerSelectCstDetlInfoData extends Data {

	private CustomerList m_objCustomer = new CustomerList();

	public CustomerList getCustomer() {
		return m_objCustomer;
	}

	@Override
	public void init() {
		// Assigns a new object rather than clearing the old one, so a CustomerList obtained
		// earlier through getCustomer keeps its contents and is no longer attached to this
		// instance.
		m_objCustomer = new CustomerList();
	}

	public void dump(String strTab) {
		Trace.Debug(strTab + "++ m_objCustomer");
		m_objCustomer.dump(strTab);
	}

	protected ProdCustomerSelectCstDetlInfoData copy() {
		Trace.Debug("++ ProdCustomerListData.copy()");

		ProdCustomerSelectCstDetlInfoData prod = new ProdCustomerSelectCstDetlInfoData();

		// The new instance gets the result of CustomerList.clone() instead of this instance's
		// reference.
		prod.m_objCustomer = m_objCustomer.clone();
		return prod;
	}

}
