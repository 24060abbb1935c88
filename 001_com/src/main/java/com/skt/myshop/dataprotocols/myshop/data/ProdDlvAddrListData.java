/*
 * Keeps its delivery list entries in one Vector that callers fill through getDlvAddrListVec. init
 * resets each entry and then empties that same Vector, and copy fills a new instance's Vector with
 * clone() of every entry.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.DeliveryList;

import java.util.Vector;

/**
 * 배송지 리스트를 리턴하는 Data
 */
public class ProdDlvAddrListData extends Data {
	private Vector<DeliveryList> m_vecDlvAddrList = new Vector<DeliveryList>();

	public Vector<DeliveryList> getDlvAddrListVec() {
		return m_vecDlvAddrList;
	}

	@Override
	public void init() {
		// The field is never assigned after construction, so this check only guards against a null
		// set some other way.
		if (m_vecDlvAddrList != null) {
			Trace.Debug("++ m_vecDlvAddrList.size()=%d", m_vecDlvAddrList
					.size());
			for (int i = 0; i < m_vecDlvAddrList.size(); i++) {
				DeliveryList result = m_vecDlvAddrList
						.elementAt(i);
				// Resets each entry in place before removal, so any other holder of these
				// DeliveryList objects sees them reset as well.
				result.init();
			}

			// Empties the existing Vector instead of replacing it, so a reference taken earlier
			// from getDlvAddrListVec sees the list become empty.
			m_vecDlvAddrList.removeAllElements();
		}
	}

	@Override
	public void dump(String strTab) {
		Trace.Debug("++ m_vecDlvAddrList.size()=%d", m_vecDlvAddrList.size());
		for (int i = 0; i < m_vecDlvAddrList.size(); i++) {
			DeliveryList coreApp = m_vecDlvAddrList.elementAt(i);
			Trace.Debug("++ [%d]", i);
			coreApp.dump("     ");
		}
	}

	@Override
	protected ProdDlvAddrListData copy() {
		ProdDlvAddrListData data = new ProdDlvAddrListData();

		int nSize = m_vecDlvAddrList.size();
		Vector<DeliveryList> vecCouponList = data.getDlvAddrListVec();
		for (int i = 0; i < nSize; i++) {
			DeliveryList coreApp = m_vecDlvAddrList.elementAt(i);
			// Each entry's clone() result goes into the new instance's own Vector.
			vecCouponList.add(coreApp.clone());
		}

		return data;
	}

}
