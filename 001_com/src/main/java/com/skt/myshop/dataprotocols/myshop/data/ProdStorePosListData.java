/*
 * Holds store name, Brn and address strings plus a Vector of PosList rows; init() resets all four,
 * dump() logs the strings then each row with five more spaces of indent, and copy() clones each
 * row into a new vector.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.PosList;

import java.util.Vector;

public class ProdStorePosListData extends Data {

	private String m_strStoreNm = "";
	private String m_strBrn = "";
	private String m_strAddr = "";
	private Vector<PosList> m_vecPosList = new Vector<PosList>();

	public void setStoreNm(String strStoreNm) {
		this.m_strStoreNm = strStoreNm;
	}

	public String getStoreNm() {
		return this.m_strStoreNm;
	}

	public void setBrn(String strBrn) {
		this.m_strBrn = strBrn;
	}

	public String getBrn() {
		return this.m_strBrn;
	}

	public void setAddr(String strAddr) {
		this.m_strAddr = strAddr;
	}

	public String getAddr() {
		return this.m_strAddr;
	}

	/**
	 * Returns the live vector, so rows added by the caller belong to this object.
	 */
	public Vector<PosList> getPosListVec() {
		return this.m_vecPosList;
	}

	@Override
	public void init() {
		this.m_strStoreNm = "";
		this.m_strBrn = "";
		this.m_strAddr = "";
		// A new vector replaces the old one, so references taken earlier still hold the previous
		// rows.
		this.m_vecPosList = new Vector<PosList>();
	}

	@Override
	public void dump(String strTab) {
		Trace.Debug(">> m_strStoreNm\t=%s", this.m_strStoreNm);
		Trace.Debug(">> m_strBrn\t=%s", this.m_strBrn);
		Trace.Debug(">> m_strAddr\t=%s", this.m_strAddr);
		for (int i = 0; i < this.m_vecPosList.size(); i++) {
			Trace.Debug("++ [%d]", i);
			this.m_vecPosList.get(i).dump(strTab + "     ");
		}
	}

	@Override
	protected ProdStorePosListData copy() {
		ProdStorePosListData data = new ProdStorePosListData();
		data.m_strStoreNm = this.m_strStoreNm;
		data.m_strBrn = this.m_strBrn;
		data.m_strAddr = this.m_strAddr;
		for (int i = 0; i < this.m_vecPosList.size(); i++) {
			// Rows are added through clone(), giving the copy its own vector.
			data.m_vecPosList.add(this.m_vecPosList.get(i).clone());
		}
		return data;
	}
}
