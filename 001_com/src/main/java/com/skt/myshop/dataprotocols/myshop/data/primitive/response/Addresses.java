/*
 * Holds one address record: a numeric uid and five text fields, which start at 0 or the empty
 * string. Callers fill it through the setters. init resets it, dump prints it, and clone returns
 * an independent copy that copy fills field by field.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class Addresses implements Cloneable {

	private long m_lUid = 0;
	private String m_strZip = "";
	private String m_strEupmyundong = "";	
	private String m_strSequence = "";
	private String m_strInput = "";
	private String m_strOutput = "";	
	
	public long getUid() {
		return m_lUid;
	}	
	
	public void setUid(long lUid) {
		m_lUid = lUid;
	}
	
	public String getZip() {
		return m_strZip;
	}	
	
	public void setZip(String strZip) {
		m_strZip = strZip;
	}	
	
	public String getEupmyundong() {
		return m_strEupmyundong;
	}
	
	public void setEupmyundong(String strEupmyundong) {
		m_strEupmyundong = strEupmyundong;
	}	
	
	public String getSequence() {
		return m_strSequence;
	}	
	
	public void setSequence(String strSequence) {
		m_strSequence = strSequence;
	}	
	
	public String getInput() {
		return m_strInput;
	}
	
	public void setInput(String strInput) {
		m_strInput = strInput;
	}	
	
	public String getOutput() {
		return m_strOutput;
	}	
	
	public void setOutput(String strOutput) {
		m_strOutput = strOutput;
	}		
	
	/**
	 * Puts every field back to its declared starting value (0 or the empty string), so one
	 * instance can be reused for a new record without keeping earlier data.
	 */
	public void init() {
		
		m_lUid = 0;
		m_strZip = "";
		m_strEupmyundong = "";
		m_strSequence = "";
		m_strInput = "";
		m_strOutput = "";
	}	
	
	/**
	 * Writes one debug line per field, with strTab in front of each label so callers can indent
	 * the output. The label plus %s forms the format string for Trace.Debug.
	 */
	public void dump(String strTab) {
		
		Trace.Debug(strTab+"m_lUid           ="+"%s", m_lUid);
		Trace.Debug(strTab+"m_strZip         ="+"%s", m_strZip);
		Trace.Debug(strTab+"m_strEupmyundong ="+"%s", m_strEupmyundong);
		Trace.Debug(strTab+"m_strSequence    ="+"%s", m_strSequence);
		Trace.Debug(strTab+"m_strInput       ="+"%s", m_strInput);
		Trace.Debug(strTab+"m_strOutput      ="+"%s", m_strOutput);		
	}
	
	@SuppressWarnings("unchecked")
	protected void copy(Addresses cAddr) {
		cAddr.m_lUid            = m_lUid;
		cAddr.m_strZip          = m_strZip;
		cAddr.m_strEupmyundong  = m_strEupmyundong;
		cAddr.m_strSequence     = m_strSequence;
		cAddr.m_strInput        = m_strInput;	
		cAddr.m_strOutput       = m_strOutput;	
	}
	
	/**
	 * Builds a new Addresses and lets copy write all six fields into it. Sharing the String
	 * references is enough because Java strings cannot change.
	 */
	public Addresses clone(){
		Addresses cAddr = new Addresses();
		copy(cAddr);
		return cAddr;
	}
}
