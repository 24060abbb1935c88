/*
 * Carries a title and a content string, both starting empty. init empties both again, dump logs
 * each one behind the strTab prefix, and clone builds a new instance and has copy write both
 * strings into it.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class AgreementReceiptList implements Cloneable {
	private String m_strTitle = "";
	private String m_strContent = "";
	
	public void setTitle(String strTitle) {
		m_strTitle = strTitle;
	}
	
	public String getTitle() {
		return m_strTitle;
	}	
	
	public void setContent(String strContent) {
		m_strContent = strContent;
	}
	
	public String getContent() {
		return m_strContent;
	}		
	
	public void init() {
		m_strTitle = "";
		m_strContent = "";
	}
	
	public void dump(String strTab) {
		Trace.Debug(strTab + "++ m_strTitle     =%s", m_strTitle);
		Trace.Debug(strTab + "++ m_strContent   =%s", m_strContent);
	}
	
	@SuppressWarnings("unchecked")
	protected void copy(AgreementReceiptList cPrdtOpt) {

		cPrdtOpt.m_strTitle       = m_strTitle;
		cPrdtOpt.m_strContent   = m_strContent;
	}
	
	public AgreementReceiptList clone() {
		AgreementReceiptList cPrdtOpt = new AgreementReceiptList();
		copy(cPrdtOpt);
		return cPrdtOpt;
	}
}
