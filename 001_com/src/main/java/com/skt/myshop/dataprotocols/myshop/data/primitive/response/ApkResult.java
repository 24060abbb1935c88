/*
 * Holds ten string fields describing an app entry plus a boolean force-update flag. The strings
 * start empty and the flag starts false. Setters store what they are given without checks. init
 * brings every field back to that starting state, dump logs them, and clone returns a separate
 * object filled through copy.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class ApkResult implements Cloneable {
	
	private String m_strAppVerCd 	   = "";
	private String m_strAppPath 	   = "";
	private String m_strAppPkgNm   = "";
	private String m_strOdr 		   = "";
	private String m_strTitle 		   = "";
	private String m_strCntnt 		   = "";
	private String m_strImg1Path 	   = "";
	private String m_strImg2Path 	   = "";
	private String m_strUrl 			   = "";
	private String m_strAppStoreUrl = "";
	/**
	 * Read through isForceUpdate and written through setIsForceUpdate. It is false both at
	 * construction and after init.
	 */
	private boolean m_isForceUpdate = false;
	
	public void setAppPath(String strAppPath) {
		m_strAppPath = strAppPath;
	}	
	
	public String getAppPath() {
		return m_strAppPath;
	}	
	
	public void setAppPkgNm(String strAppPkgNm) {
		m_strAppPkgNm = strAppPkgNm;
	}	
	
	public String getAppPkgNm() {
		return m_strAppPkgNm;
	}	
	
	public void setAppVerCd(String strAppVerCd) {
		m_strAppVerCd = strAppVerCd;
	}	
	
	public String getAppVerCd() {
		return m_strAppVerCd;
	}

	public void setOdr(String strOdr) {
		m_strOdr = strOdr;
	}
	
	public String getOdr() {
		return m_strOdr;
	}
	
	public void setTitle(String strTitle) {
		m_strTitle = strTitle;
	}
	
	public String getTitle() {
		return m_strTitle;
	}
	
	public void setCntnt(String strCntnt) {
		m_strCntnt = strCntnt;
	}
	
	public String getCntnt() {
		return m_strCntnt;
	}	
	
	public void setImg1Path(String strImg1Path) {
		m_strImg1Path = strImg1Path;
	}	
	
	public String getImg1Path() {
		return m_strImg1Path;
	}	
	
	public void setImg2Path(String strImg2Path) {
		m_strImg2Path = strImg2Path;
	}	
	
	public String getImg2Path() {
		return m_strImg2Path;
	}	
	
	public void setUrl(String strUrl) {
		m_strUrl = strUrl;
	}	
	
	public String getUrl() {
		return m_strUrl;
	}		
	
	public void setAppStoreUrl(String strAppStoreUrl) {
		m_strAppStoreUrl = strAppStoreUrl;
	}	
	
	public String getAppStoreUrl() {
		return m_strAppStoreUrl;
	}	
	
	public void setIsForceUpdate(boolean isUpdate) {
		m_isForceUpdate = isUpdate;
	}	
	
	public boolean isForceUpdate() {
		return m_isForceUpdate;
	}
	
	/**
	 * Resets all eleven fields, including setting the flag back to false. Leaving the flag out
	 * would let a reused instance keep a forced update from its previous fill.
	 */
	public void init() {
		
		m_strAppVerCd = "";
		m_strAppPath = "";
		m_strAppPkgNm = "";
		m_strOdr = "";
		m_strTitle = "";
		m_strCntnt = "";
		m_strImg1Path = "";
		m_strImg2Path = "";
		m_strUrl = "";	
		m_strAppStoreUrl = "";
		m_isForceUpdate = false;
	}	
	
	/**
	 * Logs each field on its own line behind strTab and '++ '. The boolean is passed to the %s
	 * placeholder just like the strings.
	 */
	public void dump(String strTab) {
		Trace.Debug(strTab+"++ m_strAppVerCd   ="+"%s", m_strAppVerCd);
		Trace.Debug(strTab+"++ m_strAppPath    ="+"%s", m_strAppPath);
		Trace.Debug(strTab+"++ m_strAppPkgNm   ="+"%s", m_strAppPkgNm);
		Trace.Debug(strTab+"++ m_strOdr        ="+"%s", m_strOdr);
		Trace.Debug(strTab+"++ m_strTitle      ="+"%s", m_strTitle);
		Trace.Debug(strTab+"++ m_strCntnt      ="+"%s", m_strCntnt);
		Trace.Debug(strTab+"++ m_strImg1Path   ="+"%s", m_strImg1Path);
		Trace.Debug(strTab+"++ m_strImg2Path   ="+"%s", m_strImg2Path);
		Trace.Debug(strTab+"++ m_strUrl        ="+"%s", m_strUrl);
		Trace.Debug(strTab+"++ m_strAppStoreUrl="+"%s", m_strAppStoreUrl);
		Trace.Debug(strTab+"++ m_isForceUpdate ="+"%s", m_isForceUpdate);
	}
	
	@SuppressWarnings("unchecked")
	protected void copy(ApkResult coreApp){
		coreApp.m_strAppVerCd 	= m_strAppVerCd;
		coreApp.m_strAppPath  	= m_strAppPath;
		coreApp.m_strAppPkgNm 	= m_strAppPkgNm;
		coreApp.m_strOdr 			  = m_strOdr;
		coreApp.m_strTitle 		  = m_strTitle;
		coreApp.m_strCntnt 		  = m_strCntnt;
		coreApp.m_strImg1Path 	= m_strImg1Path;
		coreApp.m_strImg2Path 	= m_strImg2Path;
		coreApp.m_strUrl 			  = m_strUrl;
		coreApp.m_strAppStoreUrl= m_strAppStoreUrl;
		coreApp.m_isForceUpdate = m_isForceUpdate;
	}
	
	/**
	 * Uses the constructor plus copy instead of Object.clone, so no CloneNotSupportedException has
	 * to be handled and the returned object is always a new ApkResult.
	 */
	public ApkResult clone(){
		ApkResult coreApp = new ApkResult();
		copy(coreApp);
		return coreApp;
	}	
	

}
