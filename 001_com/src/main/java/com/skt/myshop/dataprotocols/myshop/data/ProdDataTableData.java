/*
 * Holds a list of Table results plus a registration timestamp string. getTableList returns the
 * live list, which callers fill directly, and copy builds a new list from each Table's clone().
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Table;

import java.util.ArrayList;

public class ProdDataTableData extends Data {

	private ArrayList<Table> m_alTableData = new ArrayList<Table>();
	private String m_strRegDttm = "";

	public ArrayList<Table> getTableList() {
		return m_alTableData;
	}

	public String getRegDttm() {
		return m_strRegDttm;
	}

	public void setRegDttm(String strRegDttm) {
		m_strRegDttm = strRegDttm;
	}

	@Override
	public void init() {
		// Replaces only the table list; m_strRegDttm keeps whatever value it had before init.
		m_alTableData = new ArrayList<Table>();
	}

	@Override
	public void dump(String strTab) {
		Trace.Debug("++ m_strRegDttm         = %s", m_strRegDttm);

		Trace.Debug("++ m_alTableData.size() = %s", m_alTableData.size());
		for (int i = 0; i < m_alTableData.size(); i++) {
			Table coreApp = m_alTableData.get(i);
			Trace.Debug("++ [%d]", i);
			coreApp.dump("     ");
		}

	}

	@Override
	protected ProdDataTableData copy() {
		ProdDataTableData data = new ProdDataTableData();

		int nSize = m_alTableData.size();
		// The new instance already owns an empty list from its field initializer, so entries are
		// added straight into it.
		ArrayList<Table> vecCoreApp = data.getTableList();
		for (int i = 0; i < nSize; i++) {
			Table coreApp = m_alTableData.get(i);
			// Adds each Table's clone() result, so the copy holds its own list object rather than
			// this one.
			vecCoreApp.add(coreApp.clone());
		}

		data.m_strRegDttm = m_strRegDttm;

		return data;
	}
}
