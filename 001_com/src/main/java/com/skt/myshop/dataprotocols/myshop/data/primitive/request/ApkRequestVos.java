/*
 * Holds seven text values about an app package and the device running it: package name, version
 * code, previous version code, model, OS name, OS version and firmware version. Each value starts
 * as an empty string, and init sets all seven back to that so one instance can be reused. clone
 * builds a new instance that copy fills field by field, and dump writes every field to the debug
 * trace.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.request;

import com.skt.myshop.assist.Trace;

/**
 * clone never calls Object.clone; it relies on the no-argument constructor plus copy. Any new
 * field must therefore also be added to init, dump and copy, or it will be missing from clones and
 * stale after a reset.
 */
public class ApkRequestVos implements Cloneable
{
	/*	앱패키지명	String*/
	private String	m_strApkPkgNm		= "";

	/*	앱버전코드	String*/
	private String	m_strVerCd		= "";

	/*	앱이전버전코드	String*/
	private String	m_strOldVerCd		= "";

	/*	단말모델명	String*/
	private String	m_strCltMdl		= "";

	/*	OS명	String*/
	private String	m_strOsNm		= "";

	/*	OS버전	String*/
	private String	m_strOsVer		= "";

	/*	펌웨어버전	String*/
	private String	m_strFirmVer		= "";

	////////////////////////////////////////////////////////////////

	public void	setApkPkgNm(String strAppPkgNm)	{ this.m_strApkPkgNm = strAppPkgNm; }
	public String	getApkPkgNm()		{ return m_strApkPkgNm; }

	/**
	 * Setters store whatever they are given, including null; only the field defaults and init
	 * guarantee empty strings.
	 */
	public void	setVerCd(String	strAppVerCd)		{ this.m_strVerCd = strAppVerCd; }
	public String	getVerCd()		{ return m_strVerCd; }

	public void	setOldVerCd(String	strAppOldVerCd)	{ this.m_strOldVerCd = strAppOldVerCd; }
	public String	getOldVerCd()		{ return m_strOldVerCd; }

	public void	setCltMdl(String	strCltMdl)		{ this.m_strCltMdl = strCltMdl; }
	public String	getCltMdl()		{ return m_strCltMdl; }

	public void	setOsNm(String	strOsNm)		{ this.m_strOsNm = strOsNm; }
	public String	getOsNm()		{ return m_strOsNm; }

	public void	setOsVer(String	strOsVer)		{ this.m_strOsVer = strOsVer; }
	public String	getOsVer()		{ return m_strOsVer; }

	public void	setFirmVer(String	strFirmVer)		{ this.m_strFirmVer = strFirmVer; }
	public String	getFirmVer()		{ return m_strFirmVer; }


	////////////////////////////////////////////////////////////////

	public void	init()
	{
		m_strApkPkgNm		= "";
		m_strVerCd		= "";
		m_strOldVerCd		= "";
		m_strCltMdl		= "";
		m_strOsNm		= "";
		m_strOsVer		= "";
		m_strFirmVer		= "";
	}

	public void	dump(String strTab)
	{
		Trace.Debug(">> m_strApkPkgNm  =%s", m_strApkPkgNm);
		Trace.Debug(">> m_strVerCd     =%s", m_strVerCd);
		Trace.Debug(">> m_strOldVerCd  =%s", m_strOldVerCd);
		Trace.Debug(">> m_strCltMdl    =%s", m_strCltMdl);
		Trace.Debug(">> m_strOsNm      =%s", m_strOsNm);
		Trace.Debug(">> m_strOsVer     =%s", m_strOsVer);
		Trace.Debug(">> m_strFirmVer   =%s", m_strFirmVer);
	}

	/**
	 * Fills the given target rather than returning a new object. Assigning String references is
	 * enough because strings are immutable, so a later setter call on either object leaves the
	 * other unchanged.
	 */
	protected void copy(ApkRequestVos coreApp)
	{
		coreApp.m_strApkPkgNm		= this.m_strApkPkgNm;
		coreApp.m_strVerCd		= this.m_strVerCd;
		coreApp.m_strOldVerCd		= this.m_strOldVerCd;
		coreApp.m_strCltMdl		= this.m_strCltMdl;
		coreApp.m_strOsNm		= this.m_strOsNm;
		coreApp.m_strOsVer		= this.m_strOsVer;
		coreApp.m_strFirmVer		= this.m_strFirmVer;
	}

	@Override
	public ApkRequestVos clone()  
	{
		ApkRequestVos coreApp = new ApkRequestVos();
		copy(coreApp);
		return coreApp;
	}

}
