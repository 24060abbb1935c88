/*
 * Holds one terms entry of a response in six String fields, all empty by default. It follows the
 * same pattern as the other response rows: setters and getters for access, init to reset, dump to
 * log through Trace.Debug, and clone, which builds a new instance and has copy fill it.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class CrmTermsList implements Cloneable
{
	private String			m_strTermsUid = "";			//	약관일련번호
	private String			m_strTermsNm = "";			//	약관명
	private String			m_strOdr = "";				//	차수
	private String			m_strAgmtMdtryYn = "";		//	약관필수동의여부
	private String			m_strTermsDtlUid = "";		//	약관상세번호
	private String			m_strTermsCntnt = "";		//	약관내용

	public String getTermsUid() { return m_strTermsUid; }
	public void setTermsUid(String strTermsUid) { m_strTermsUid = strTermsUid; }

	public String getTermsNm() { return m_strTermsNm; }
	public void setTermsNm(String strTermsNm) { m_strTermsNm = strTermsNm; }

	public String getOdr() { return m_strOdr; }
	public void setOdr(String strOdr) { m_strOdr = strOdr; }

	public String getAgmtMdtryYn() { return m_strAgmtMdtryYn; }
	public void setAgmtMdtryYn(String strAgmtMdtryYn) { m_strAgmtMdtryYn = strAgmtMdtryYn; }

	public String getTermsDtlUid() { return m_strTermsDtlUid; }
	public void setTermsDtlUid(String strTermsDtlUid) { m_strTermsDtlUid = strTermsDtlUid; }

	public String getTermsCntnt() { return m_strTermsCntnt; }
	public void setTermsCntnt(String strTermsCntnt) { m_strTermsCntnt = strTermsCntnt; }

	/**
	 * Resets to the field initializers' empty strings. A new field needs a line here as well as in
	 * copy.
	 */
	public void init()
	{
		this.m_strTermsUid = "";
		this.m_strTermsNm = "";
		this.m_strOdr = "";
		this.m_strAgmtMdtryYn = "";
		this.m_strTermsDtlUid = "";
		this.m_strTermsCntnt = "";
	}

	/**
	 * Every line uses a fixed ">> " prefix, with spaces and tabs for alignment, and does not
	 * depend on strTab.
	 */
	public void dump( String strTab )
	{
		Trace.Debug( ">> m_strTermsUid          =%s", this.m_strTermsUid );
		Trace.Debug( ">> m_strTermsNm         \t=%s", this.m_strTermsNm );
		Trace.Debug( ">> m_strOdr       \t\t=%s", this.m_strOdr );
		Trace.Debug( ">> m_strAgmtMdtryYn       =%s", this.m_strAgmtMdtryYn );
		Trace.Debug( ">> m_strTermsDtlUid  \t\t=%s", this.m_strTermsDtlUid );
		Trace.Debug( ">> m_strTermsCntnt        =%s", this.m_strTermsCntnt );
	}

	/**
	 * Copies the same six fields that init resets, in a different order. The order has no effect
	 * because each assignment stands alone.
	 */
	protected void copy( CrmTermsList termsList )
	{
		termsList.m_strTermsUid = this.m_strTermsUid;
		termsList.m_strTermsNm = this.m_strTermsNm;
		termsList.m_strTermsDtlUid = this.m_strTermsDtlUid;
		termsList.m_strTermsCntnt = this.m_strTermsCntnt;
		termsList.m_strOdr = this.m_strOdr;
		termsList.m_strAgmtMdtryYn = this.m_strAgmtMdtryYn;
	}

	/**
	 * The no-arg constructor leaves every field empty, and copy then overwrites all six.
	 */
	@Override
	public CrmTermsList clone()
	{
		CrmTermsList termsList = new CrmTermsList();
		this.copy( termsList );
		return termsList;
	}
}
