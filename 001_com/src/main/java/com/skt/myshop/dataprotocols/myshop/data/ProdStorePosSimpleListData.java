/*
 * Row fields and a nested list of the same type live together, so dump() and copy() walk the
 * nested rows recursively, to whatever depth the data has; init() returns the uid to -1, the
 * strings to empty and the list to a new empty one.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

import java.util.ArrayList;

/**
 * Serves both as the reply of /store/pos/simple/list (getPosList() holds the rows) and as one row of it.
 */
public class ProdStorePosSimpleListData extends Data {

	/**
	 * -1 marks a uid that no setter has filled yet, and init() restores it.
	 */
	private long m_lPosUid = -1;
	private String m_strPosNm = "";
	private String m_strPosSn = "";
	private String m_strPosCmt = "";
	private String m_strUseTp = "";
	private ArrayList<ProdStorePosSimpleListData> m_alPosList = new ArrayList<ProdStorePosSimpleListData>();

	public void setPosUid(long lPosUid) {
		this.m_lPosUid = lPosUid;
	}

	public long getPosUid() {
		return this.m_lPosUid;
	}

	public void setPosNm(String strPosNm) {
		this.m_strPosNm = strPosNm;
	}

	public String getPosNm() {
		return this.m_strPosNm;
	}

	public void setPosSn(String strPosSn) {
		this.m_strPosSn = strPosSn;
	}

	public String getPosSn() {
		return this.m_strPosSn;
	}

	public void setPosCmt(String strPosCmt) {
		this.m_strPosCmt = strPosCmt;
	}

	public String getPosCmt() {
		return this.m_strPosCmt;
	}

	public void setUseTp(String strUseTp) {
		this.m_strUseTp = strUseTp;
	}

	public String getUseTp() {
		return this.m_strUseTp;
	}

	public ArrayList<ProdStorePosSimpleListData> getPosList() {
		return this.m_alPosList;
	}

	@Override
	public void init() {
		this.m_lPosUid = -1;
		this.m_strPosNm = "";
		this.m_strPosSn = "";
		this.m_strPosCmt = "";
		this.m_strUseTp = "";
		this.m_alPosList = new ArrayList<ProdStorePosSimpleListData>();
	}

	@Override
	public void dump(String strTab) {
		Trace.Debug(strTab + ">> m_lPosUid\t=%d", this.m_lPosUid);
		Trace.Debug(strTab + ">> m_strPosNm\t=%s", this.m_strPosNm);
		Trace.Debug(strTab + ">> m_strPosSn\t=%s", this.m_strPosSn);
		Trace.Debug(strTab + ">> m_strPosCmt\t=%s", this.m_strPosCmt);
		Trace.Debug(strTab + ">> m_strUseTp\t=%s", this.m_strUseTp);
		for (int i = 0; i < this.m_alPosList.size(); i++) {
			Trace.Debug("++ [%d]", i);
			// Each level adds five spaces to strTab, which prefixes the field lines; the index
			// lines are not prefixed. With strTab "", a row's fields print flush left and its
			// children's fields print after five spaces.
			this.m_alPosList.get(i).dump(strTab + "     ");
		}
	}

	@Override
	protected ProdStorePosSimpleListData copy() {
		ProdStorePosSimpleListData data = new ProdStorePosSimpleListData();
		data.m_lPosUid = this.m_lPosUid;
		data.m_strPosNm = this.m_strPosNm;
		data.m_strPosSn = this.m_strPosSn;
		data.m_strPosCmt = this.m_strPosCmt;
		data.m_strUseTp = this.m_strUseTp;
		for (int i = 0; i < this.m_alPosList.size(); i++) {
			// Calls copy() on each child, not clone(), so the whole tree is rebuilt and no row
			// object is shared with the original.
			data.m_alPosList.add(this.m_alPosList.get(i).copy());
		}
		return data;
	}
}
