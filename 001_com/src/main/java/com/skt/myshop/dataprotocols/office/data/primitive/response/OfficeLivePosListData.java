/*
 * Holds a POS uid and a gateway URL as strings, and clones itself through copy().
 */
package com.skt.myshop.dataprotocols.office.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class OfficeLivePosListData implements Cloneable {
	
	private String m_strPosUid = "";
	private String m_strGwUrl = "";
	
	public void setPosUid(String strPosUid) {
		m_strPosUid = strPosUid;
	}
	
	public String getPosUid() {
		return m_strPosUid;
	}

	public void setGwUrl(String strGwUrl) {
		m_strGwUrl = strGwUrl;
	}
	
	public String getGwUrl() {
		return m_strGwUrl;
	}

	public void init() {
		Trace.Debug(">> init()");
		m_strPosUid = "";
		m_strGwUrl = "";
    }


	public void dump(String strTab) {
	}

	protected void copy(OfficeLivePosListData data) {
		// copy writes straight into the target's private fields, which Java allows within the same
		// class; the strings are shared, which is enough because String is immutable.
		data.m_strPosUid = m_strPosUid;
		data.m_strGwUrl = m_strGwUrl;
	}
	
	@Override
	public OfficeLivePosListData clone() {
		OfficeLivePosListData posListData = new OfficeLivePosListData();
		copy(posListData);
		
		return posListData;
	}
}
