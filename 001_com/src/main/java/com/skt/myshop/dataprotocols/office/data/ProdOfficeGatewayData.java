/*
 * Holds a list of gateway strings and can make a separate copy of it.
 */
package com.skt.myshop.dataprotocols.office.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

import java.util.ArrayList;

public class ProdOfficeGatewayData extends Data {
	
	private ArrayList<String> m_alGwList = null;
	
	public ArrayList<String> getGateWayList() {
		return m_alGwList;
	}
	
	@Override
	public void init() {
		Trace.Debug(">> ProdOfficeGatewayData::init()");
		m_alGwList = new ArrayList<String>();
    }

	@Override
	public void dump(String strTab) {
	}

	@Override
	protected ProdOfficeGatewayData copy() {
		ProdOfficeGatewayData prodGwdata = null;
		// The list exists only after init(), so copy() returns null for a holder that was never
		// initialised.
		if (null == m_alGwList) 
			return null;
		
		prodGwdata = new ProdOfficeGatewayData();
		prodGwdata.init();
		
		int nPosListSize = m_alGwList.size();
		ArrayList<String> vecOfficeGwData = prodGwdata.getGateWayList();
		for(int i = 0; i < nPosListSize; i++){
			String data = m_alGwList.get(i);
			// Each entry goes through new String, so entries must be non-null; a null entry throws
			// NullPointerException.
			vecOfficeGwData.add(new String(data));
		}
		
		return prodGwdata;        
	}
}
