/*
 * Holds one store's name, the value read by getBrn, a phone value and a list of SvcList rows, as a
 * Data subclass with init, dump and copy. Callers fill the list through the reference
 * getStoreSvcList hands back. init empties everything, and copy builds a new object with its own
 * list.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SvcList;

import java.util.ArrayList;

public class ProdStoreSvcSvcStateListData extends Data {

	private String m_strStoreNm = "";
	private String m_strBrn = "";
	private String m_strPhn = "";
	/**
	 * Starts empty, never null; callers add rows to this very list.
	 */
	private ArrayList<SvcList> m_alStoreSvcList = new ArrayList<SvcList>();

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

	public void setPhn(String strPhn) {
		this.m_strPhn = strPhn;
	}

	public ArrayList<SvcList> getStoreSvcList() {
		return this.m_alStoreSvcList;
	}

	@Override
	public void init() {
		this.m_strStoreNm = "";
		this.m_strBrn = "";
		this.m_strPhn = "";
		// A new list replaces the old one, so a reference taken from getStoreSvcList before init
		// keeps the old rows and no longer belongs to this object.
		this.m_alStoreSvcList = new ArrayList<SvcList>();
	}

	@Override
	public void dump(String strTab) {
		Trace.Debug(">> m_strStoreNm\t=%s", this.m_strStoreNm);
		Trace.Debug(">> m_strBrn\t=%s", this.m_strBrn);
		Trace.Debug(">> m_strPhn\t=%s", this.m_strPhn);
		for (int i = 0; i < this.m_alStoreSvcList.size(); i++) {
			Trace.Debug("++ [%d]", i);
			this.m_alStoreSvcList.get(i).dump(strTab + "     ");
		}
	}

	@Override
	protected ProdStoreSvcSvcStateListData copy() {
		ProdStoreSvcSvcStateListData data = new ProdStoreSvcSvcStateListData();
		data.m_strStoreNm = this.m_strStoreNm;
		data.m_strBrn = this.m_strBrn;
		data.m_strPhn = this.m_strPhn;
		for (int i = 0; i < this.m_alStoreSvcList.size(); i++) {
			data.m_alStoreSvcList.add(this.m_alStoreSvcList.get(i).clone());
		}
		return data;
	}
}
