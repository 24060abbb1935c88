/*
 * Wraps a list of store customer grade entries: the list is filled through getStoreCstGrdList(),
 * dump() logs its size and then each entry, and copy() returns a new instance holding a clone of
 * every entry.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.StoreCstGrdList;

import java.util.ArrayList;

public class ProdStoreCstGrdListData extends Data {
	private ArrayList<StoreCstGrdList> m_alSvcList;
	
	public ProdStoreCstGrdListData() {
		m_alSvcList = new ArrayList<StoreCstGrdList>();
	}

    public ArrayList<StoreCstGrdList> getStoreCstGrdList() {
        return m_alSvcList;
    }

	@Override
	public void init() {
		Trace.Debug(">> ProdCustomerGradeListData.init()");
		
		m_alSvcList = new ArrayList<StoreCstGrdList>();
		return;
	}

	@Override
	public void dump(String strTab) {
		// Logs the count first, then each entry's index and its own dump with a fixed indent; an
		// empty list logs only the count.
		Trace.Debug("++ m_vecExternalResult.size()=%d", m_alSvcList.size());
		
		for (int i=0; i<m_alSvcList.size(); i++) {
			StoreCstGrdList coreApp = m_alSvcList.get(i);
			Trace.Debug("++ [%d]", i);
			coreApp.dump("     ");
		}
	}
	
	@Override
    protected ProdStoreCstGrdListData copy() {
		ProdStoreCstGrdListData data = new ProdStoreCstGrdListData();
		
		int nSize = this.m_alSvcList.size();
		ArrayList<StoreCstGrdList> vecCoreApp = data.getStoreCstGrdList();
		for (int i=0; i<nSize; i++) {
			StoreCstGrdList coreApp = this.m_alSvcList.get(i);
		     vecCoreApp.add(coreApp.clone());
		}
		return data;
	}
}
