/*
 * Holds a Vector of UserList entries that callers fill through getUserListVec. Logging goes
 * through each entry's dump method, and copy fills a new instance with clone() of every entry.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.UserList;

import java.util.Vector;

public class ProdEmployeeListData extends Data {

	private Vector<UserList> m_vecUserListData = new Vector<UserList>();

	public Vector<UserList> getUserListVec() {
		return m_vecUserListData;
	}

	public void init() {
		// Replaces the Vector rather than clearing it, so a reference taken earlier from
		// getUserListVec keeps the old entries and is no longer attached to this instance.
		m_vecUserListData = new Vector<UserList>();
	}

	public void dump(String strTab) {
		Trace.Debug("++ m_vecUserListData.size()=%d", m_vecUserListData.size());
		for (int i = 0; i < m_vecUserListData.size(); i++) {
			UserList coreApp = m_vecUserListData.elementAt(i);
			Trace.Debug("++ [%d]", i);
			coreApp.dump("     ");
		}
	}

	protected ProdEmployeeListData copy() {
		ProdEmployeeListData data = new ProdEmployeeListData();

		int nSize = m_vecUserListData.size();
		Vector<UserList> list = data.getUserListVec();
		for (int i = 0; i < nSize; i++) {
			// Each entry's clone() result goes into the new instance's own Vector.
			list.add(m_vecUserListData.get(i).clone());
		}

		return data;
	}
}
