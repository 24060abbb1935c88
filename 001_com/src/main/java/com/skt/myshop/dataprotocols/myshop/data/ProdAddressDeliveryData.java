/*
 * Holds a list of Addresses records. init resets every element and then empties the list. copy
 * builds a new holder with a clone of each element. dump logs the count and then each element with
 * a fixed indent.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Addresses;

import java.util.Vector;

public class ProdAddressDeliveryData extends Data {
	
	/**
	 * getAddressesVec hands out this live Vector, so additions through it change this object. copy
	 * relies on this to fill the new holder.
	 */
	private Vector<Addresses> m_vecAddresses = new Vector<Addresses>();

	public Vector<Addresses> getAddressesVec() {
		return m_vecAddresses;
	}
	
	@Override
	public void init() {		
		if(m_vecAddresses != null) {
			Trace.Debug("++ m_vecAddresses.size()=%d", m_vecAddresses.size());
			for(int i = 0; i < m_vecAddresses.size(); i++) {
				Addresses result = m_vecAddresses.elementAt(i);
				result.init();
			}
			
			m_vecAddresses.removeAllElements();
		}
	}

	@Override
	public void dump(String strTab) {
		Trace.Debug("++ m_vecAddresses.size()=%d", m_vecAddresses.size());
		for(int i = 0; i < m_vecAddresses.size(); i++) {
			Addresses result = m_vecAddresses.elementAt(i);
			Trace.Debug("++ [%d]", i);
			result.dump("     ");
		}
		
	}

	@Override
	protected ProdAddressDeliveryData copy() {
		ProdAddressDeliveryData list = new ProdAddressDeliveryData();		
		
		// The new holder starts with an empty vector, so after this loop it has the same size and
		// order as this one.
		int         nSize            	= m_vecAddresses.size();
		Vector<Addresses>  vecAddressList    	= list.getAddressesVec();
		for (int i = 0; i < nSize; i++) {
			Addresses item = m_vecAddresses.elementAt(i);
			vecAddressList.add(item.clone());
		}

		return list;
	}
	
}
