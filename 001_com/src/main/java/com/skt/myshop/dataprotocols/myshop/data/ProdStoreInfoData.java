/*
 * Holds one set of domain, store and user strings as plain fields; init() empties them again,
 * dump() writes each field to Trace.Debug, and copy() builds a new instance with the same values.
 * The setters store what they are given without checks, so a null passed in stays null and shows
 * up as null in dump() and in the copy.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdStoreInfoData extends Data {

	/**
	 * Every field defaults to an empty string rather than null, so a getter called before its
	 * setter returns empty text.
	 */
	private String m_strDomainId = "";
	private String m_strDomainNm = "";
	private String m_strStoreNm = "";
	private String m_strStorePhn = "";
	private String m_strStoreBrn = "";
	private String m_strStoreOwnerNm = "";
	private String m_strStoreBsnsindNm = "";
	private String m_strStoreAddr = "";
	/**
	 * A field added here must also be reset in init(), logged in dump() and copied in copy(); one
	 * left out of init() keeps its old value after a reset, and one left out of copy() comes back
	 * empty in the copy.
	 */
	private String m_strUsrNm = "";
	private String m_strUsrId = "";
	private String m_strUsrMb = "";
	private String m_strUsrAddr = "";
	private String m_strUsrGndr = "";
	private String m_strUsrEmail = "";

	/**
	 * Accepts null as well as empty text; nothing trims or validates the value.
	 */
	public void setDomainId(String strDomainId) {
		this.m_strDomainId = strDomainId;
	}

	public String getDomainId() {
		return this.m_strDomainId;
	}

	public void setDomainNm(String strDomainNm) {
		this.m_strDomainNm = strDomainNm;
	}

	public String getDomainNm() {
		return this.m_strDomainNm;
	}

	public void setStoreNm(String strStoreNm) {
		this.m_strStoreNm = strStoreNm;
	}

	public String getStoreNm() {
		return this.m_strStoreNm;
	}

	public void setStorePhn(String strStorePhn) {
		this.m_strStorePhn = strStorePhn;
	}

	public String getStorePhn() {
		return this.m_strStorePhn;
	}

	public void setStoreBrn(String strStoreBrn) {
		this.m_strStoreBrn = strStoreBrn;
	}

	public String getStoreBrn() {
		return this.m_strStoreBrn;
	}

	public void setStoreOwnerNm(String strStoreOwnerNm) {
		this.m_strStoreOwnerNm = strStoreOwnerNm;
	}

	public String getStoreOwnerNm() {
		return this.m_strStoreOwnerNm;
	}

	public void setStoreBsnsindNm(String strStoreBsnsindNm) {
		this.m_strStoreBsnsindNm = strStoreBsnsindNm;
	}

	public String getStoreBsnsindNm() {
		return this.m_strStoreBsnsindNm;
	}

	public void setStoreAddr(String strStoreAddr) {
		this.m_strStoreAddr = strStoreAddr;
	}

	public String getStoreAddr() {
		return this.m_strStoreAddr;
	}

	public void setUsrNm(String strUsrNm) {
		this.m_strUsrNm = strUsrNm;
	}

	public String getUsrNm() {
		return this.m_strUsrNm;
	}

	public void setUsrId(String strUsrId) {
		this.m_strUsrId = strUsrId;
	}

	public String getUsrId() {
		return this.m_strUsrId;
	}

	public void setUsrMb(String strUsrMb) {
		this.m_strUsrMb = strUsrMb;
	}

	public String getUsrMb() {
		return this.m_strUsrMb;
	}

	public void setUsrAddr(String strUsrAddr) {
		this.m_strUsrAddr = strUsrAddr;
	}

	public String getUsrAddr() {
		return this.m_strUsrAddr;
	}

	public void setUsrGndr(String strUsrGndr) {
		this.m_strUsrGndr = strUsrGndr;
	}

	public String getUsrGndr() {
		return this.m_strUsrGndr;
	}

	public void setUsrEmail(String strUsrEmail) {
		this.m_strUsrEmail = strUsrEmail;
	}

	public String getUsrEmail() {
		return this.m_strUsrEmail;
	}

	/**
	 * Restores the same empty values the field initializers give, so a reused instance looks like
	 * a new one.
	 */
	@Override
	public void init() {
		this.m_strDomainId = "";
		this.m_strDomainNm = "";
		this.m_strStoreNm = "";
		this.m_strStorePhn = "";
		this.m_strStoreBrn = "";
		this.m_strStoreOwnerNm = "";
		this.m_strStoreBsnsindNm = "";
		this.m_strStoreAddr = "";
		this.m_strUsrNm = "";
		this.m_strUsrId = "";
		this.m_strUsrMb = "";
		this.m_strUsrAddr = "";
		this.m_strUsrGndr = "";
		this.m_strUsrEmail = "";
	}

	/**
	 * Each line is the field name, a tab and the value, in declaration order.
	 */
	@Override
	public void dump(String strTab) {
		Trace.Debug(">> m_strDomainId\t=%s", this.m_strDomainId);
		Trace.Debug(">> m_strDomainNm\t=%s", this.m_strDomainNm);
		Trace.Debug(">> m_strStoreNm\t=%s", this.m_strStoreNm);
		Trace.Debug(">> m_strStorePhn\t=%s", this.m_strStorePhn);
		Trace.Debug(">> m_strStoreBrn\t=%s", this.m_strStoreBrn);
		Trace.Debug(">> m_strStoreOwnerNm\t=%s", this.m_strStoreOwnerNm);
		Trace.Debug(">> m_strStoreBsnsindNm\t=%s", this.m_strStoreBsnsindNm);
		Trace.Debug(">> m_strStoreAddr\t=%s", this.m_strStoreAddr);
		Trace.Debug(">> m_strUsrNm\t=%s", this.m_strUsrNm);
		Trace.Debug(">> m_strUsrId\t=%s", this.m_strUsrId);
		Trace.Debug(">> m_strUsrMb\t=%s", this.m_strUsrMb);
		Trace.Debug(">> m_strUsrAddr\t=%s", this.m_strUsrAddr);
		Trace.Debug(">> m_strUsrGndr\t=%s", this.m_strUsrGndr);
		Trace.Debug(">> m_strUsrEmail\t=%s", this.m_strUsrEmail);
	}

	/**
	 * Copying the String references is enough: Strings cannot change, so a later setter call on
	 * either object replaces only that object's field.
	 */
	@Override
	protected ProdStoreInfoData copy() {
		ProdStoreInfoData data = new ProdStoreInfoData();
		data.m_strDomainId = this.m_strDomainId;
		data.m_strDomainNm = this.m_strDomainNm;
		data.m_strStoreNm = this.m_strStoreNm;
		data.m_strStorePhn = this.m_strStorePhn;
		data.m_strStoreBrn = this.m_strStoreBrn;
		data.m_strStoreOwnerNm = this.m_strStoreOwnerNm;
		data.m_strStoreBsnsindNm = this.m_strStoreBsnsindNm;
		data.m_strStoreAddr = this.m_strStoreAddr;
		data.m_strUsrNm = this.m_strUsrNm;
		data.m_strUsrId = this.m_strUsrId;
		data.m_strUsrMb = this.m_strUsrMb;
		data.m_strUsrAddr = this.m_strUsrAddr;
		data.m_strUsrGndr = this.m_strUsrGndr;
		data.m_strUsrEmail = this.m_strUsrEmail;
		return data;
	}
}
