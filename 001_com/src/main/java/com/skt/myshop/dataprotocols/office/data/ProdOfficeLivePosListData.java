/*
 * Holds a list of OfficeLivePosListData entries and makes a copy in which each entry is cloned.
 */
package com.skt.myshop.dataprotocols.office.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.office.data.primitive.response.OfficeLivePosListData;

import java.util.ArrayList;

public class ProdOfficeLivePosListData extends Data {
	
	private ArrayList<OfficeLivePosListData> m_alLivePosList = null;
	
	/**
	 * The caller's list is stored as is, not copied, so later changes the caller makes to it show
	 * through getLivePosList().
	 */
	public void setLivePosList(ArrayList<OfficeLivePosListData> vecLivePosList) {
		m_alLivePosList = vecLivePosList;
	}
	
	public ArrayList<OfficeLivePosListData> getLivePosList() {
		return m_alLivePosList;
	}
	
	@Override
	public void init() {
		Trace.Debug(">> init()");
		m_alLivePosList = new ArrayList<OfficeLivePosListData>();
    }

	@Override
	public void dump(String strTab) {
	}

	@Override
	protected ProdOfficeLivePosListData copy() {
		ProdOfficeLivePosListData prodLogindata = null;
		// Without init() or a set list there is nothing to copy, so null is returned.
		if (null == m_alLivePosList) 
			return null;
		
		prodLogindata = new ProdOfficeLivePosListData();
		prodLogindata.init();
		
		int nPosListSize = m_alLivePosList.size();
		ArrayList<OfficeLivePosListData> vecOfficePosData = prodLogindata.getLivePosList();
		for(int i = 0; i < nPosListSize; i++){
			OfficeLivePosListData data = m_alLivePosList.get(i);
			// Each entry is cloned rather than shared, so editing an entry of the copy leaves this
			// list's entries unchanged; entries must be non-null.
			vecOfficePosData.add(data.clone());
		}
		
		return prodLogindata;        
	}
}
