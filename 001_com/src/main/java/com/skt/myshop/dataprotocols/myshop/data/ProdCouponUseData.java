/*
 * Holds a single approval number that starts at -1. init restores -1, and copy duplicates the
 * value into a new instance.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdCouponUseData extends Data {

	private long	m_lApproveNum		= -1;

	public long getApproveNum() {
		return m_lApproveNum;
	}
	public void setApproveNum(long m_lApproveNum) {
		this.m_lApproveNum = m_lApproveNum;
	}

	@Override
	public void init() {
		m_lApproveNum			=  -1;
	}

	@Override
	public void dump(String strTab) {
		Trace.Debug("++ m_lApproveNum            = [%s]", m_lApproveNum);
	}

	@Override
	protected ProdCouponUseData copy() {
		ProdCouponUseData data = new ProdCouponUseData();

		data.m_lApproveNum		= m_lApproveNum;
		return data;
	}

}
