/*
 * Holds a use type, a charge type and a boolean flag; init(), dump() and copy() reset, log and
 * duplicate all three.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdStorePosUseTp extends Data {

	private String m_strUseType = "";
	private String m_strChrgTp = "";
	/**
	 * False both as the initial value and after init().
	 */
	private boolean m_bCsFreeYn = false;

	public void setUseType(String strUseType) {
		this.m_strUseType = strUseType;
	}

	public String getUseType() {
		return this.m_strUseType;
	}

	public void setChrgTp(String strChrgTp) {
		this.m_strChrgTp = strChrgTp;
	}

	public String getChrgTp() {
		return this.m_strChrgTp;
	}

	public void setCsFreeYn(boolean bCsFreeYn) {
		this.m_bCsFreeYn = bCsFreeYn;
	}

	@Override
	public void init() {
		this.m_strUseType = "";
		this.m_strChrgTp = "";
		this.m_bCsFreeYn = false;
	}

	@Override
	public void dump(String strTab) {
		Trace.Debug(">> m_strUseType\t=%s", this.m_strUseType);
		Trace.Debug(">> m_strChrgTp\t=%s", this.m_strChrgTp);
		// %s turns the boolean into the text true or false.
		Trace.Debug(">> m_bCsFreeYn\t=%s", this.m_bCsFreeYn);
	}

	@Override
	protected ProdStorePosUseTp copy() {
		ProdStorePosUseTp data = new ProdStorePosUseTp();
		data.m_strUseType = this.m_strUseType;
		data.m_strChrgTp = this.m_strChrgTp;
		// All three fields are primitives or unchangeable Strings, so the copy shares nothing that
		// could change.
		data.m_bCsFreeYn = this.m_bCsFreeYn;
		return data;
	}
}
