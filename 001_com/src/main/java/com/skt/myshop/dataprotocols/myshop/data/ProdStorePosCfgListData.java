/*
 * Holds a list of ResStorePosCfgList rows that callers fill through the live list returned by
 * getStorePosCfgList().
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ResStorePosCfgList;

import java.util.ArrayList;

public class ProdStorePosCfgListData extends Data {

	private ArrayList<ResStorePosCfgList> m_alStorePosCfgList = new ArrayList<ResStorePosCfgList>();

	public ArrayList<ResStorePosCfgList> getStorePosCfgList() {
		return this.m_alStorePosCfgList;
	}

	@Override
	public void init() {
		// A fresh list is assigned rather than cleared, so a list fetched before init() keeps its
		// old rows.
		this.m_alStorePosCfgList = new ArrayList<ResStorePosCfgList>();
	}

	@Override
	public void dump(String strTab) {
		Trace.Debug("++ m_alStorePosCfgList.size()=%d", this.m_alStorePosCfgList.size());
		for (int i = 0; i < this.m_alStorePosCfgList.size(); i++) {
			Trace.Debug("++ [%d]", i);
			this.m_alStorePosCfgList.get(i).dump(strTab + "     ");
		}
	}

	@Override
	protected ProdStorePosCfgListData copy() {
		ProdStorePosCfgListData data = new ProdStorePosCfgListData();
		for (int i = 0; i < this.m_alStorePosCfgList.size(); i++) {
			// Each row's clone() goes into the copy's own list, so adding or removing rows in one
			// list leaves the other unchanged.
			data.m_alStorePosCfgList.add(this.m_alStorePosCfgList.get(i).clone());
		}
		return data;
	}
}
