/*
 * Holds five descriptive strings for one POS entry, all starting as empty strings, and clones
 * itself by building a new instance and copying each field into it.
 */
package com.skt.myshop.dataprotocols.office.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class OfficePosList implements Cloneable {
	
	private String m_strPosId = "";
	private String m_strStoreName = "";
	private String m_strPosNum = "";
	private String m_strPosMemo = "";
	private String m_strPosSn = "";
	
	public void setPosId(String strPosId) {
		m_strPosId = strPosId;
	}
	
	public String getPosId() {
		return m_strPosId;
	}
	
	public void setStoreName(String strStoreName) {
		m_strStoreName = strStoreName;
	}
	
	public String getStoreName() {
		return m_strStoreName;
	}

	public void setPosNum(String strPosNum) {
		m_strPosNum = strPosNum;
	}
	
	public String getPosNum() {
		return m_strPosNum;
	}

	public void setPosMemo(String strPosMemo) {
		m_strPosMemo = strPosMemo;
	}
	
	public String getPosMemo() {
		return m_strPosMemo;
	}

	
	/**
	 * The serial is stored in m_strPosSn, which copy() carries over along with the other four
	 * fields.
	 */
	public void setPosSerial(String strPosSerial) {
		m_strPosSn = strPosSerial;
	}
	
	public String getPosSerial() {
		return m_strPosSn;
	}
	
	public void init() {
		Trace.Debug(">> ProdOfficeLoginData::init()");
		// init() puts every field back to an empty string, the same state a new instance starts
		// in.
		m_strPosId = "";
		m_strStoreName = "";
		m_strPosNum = "";
		m_strPosMemo = "";
		m_strPosSn = "";
    }


	public void dump(String strTab) {
	}

	protected void copy(OfficePosList data) {
		data.m_strPosId = m_strPosId;
		data.m_strStoreName = m_strStoreName;
		data.m_strPosNum = m_strPosNum;
		data.m_strPosMemo = m_strPosMemo;
		data.m_strPosSn = m_strPosSn;
	}
	
	@Override
	public OfficePosList clone() {
		// Building a new object and calling copy avoids Object.clone, so no
		// CloneNotSupportedException can arise, and a subclass instance would come back as a plain
		// OfficePosList.
		OfficePosList posListData = new OfficePosList();
		copy(posListData);
		
		return posListData;
	}
}
