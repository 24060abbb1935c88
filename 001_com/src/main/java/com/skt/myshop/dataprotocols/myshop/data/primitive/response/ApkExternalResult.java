/*
 * Holds ten string fields that describe an app entry, such as its package, version, images, links
 * and display text, each starting as the empty string. The setters and getters do no checking, so
 * null or any other text is stored as given. init returns all ten fields to empty, dump logs them,
 * and clone produces a separate object whose fields are written by copy.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class ApkExternalResult implements Cloneable {
	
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
	
	/**
	 * Resets all ten fields to the empty string, which is the state a new instance starts in, so a
	 * reused object carries nothing over from its last fill.
	 */
	public void init(){
		
	  m_strAppVerCd 	= "";
	  m_strAppPath 	  = "";
	  m_strAppPkgNm   = "";
	  m_strOdr 			  = "";
	  m_strTitle 		  = "";
	  m_strCntnt 		  = "";
	  m_strImg1Path 	= "";
	  m_strImg2Path 	= "";
	  m_strUrl 			  = "";	
	  m_strAppStoreUrl = "";	
	}
	
	/**
	 * Logs one line per field in declaration order. Each line starts with strTab, then '++ ', then
	 * a padded label so the values line up.
	 */
	public void dump(String strTab){
		Trace.Debug(strTab + "++ m_strAppVerCd   =%s", m_strAppVerCd);
		Trace.Debug(strTab + "++ m_strAppPath    =%s", m_strAppPath);
		Trace.Debug(strTab + "++ m_strAppPkgNm   =%s", m_strAppPkgNm);
		Trace.Debug(strTab + "++ m_strOdr        =%s", m_strOdr);
		Trace.Debug(strTab + "++ m_strTitle      =%s", m_strTitle);
		Trace.Debug(strTab + "++ m_strCntnt      =%s", m_strCntnt);
		Trace.Debug(strTab + "++ m_strImg1Path   =%s", m_strImg1Path);
		Trace.Debug(strTab + "++ m_strImg2Path   =%s", m_strImg2Path);
		Trace.Debug(strTab + "++ m_strUrl        =%s", m_strUrl);
		Trace.Debug(strTab + "++ m_strAppStoreUrl=%s", m_strAppStoreUrl);
	}
	
	@SuppressWarnings("unchecked")
	protected void copy(ApkExternalResult coreApp){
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
	}
	
	/**
	 * Builds the copy with the no-argument constructor and copy rather than Object.clone. The
	 * result starts from field defaults and then takes this object's ten values.
	 */
	public ApkExternalResult clone(){
		ApkExternalResult coreApp = new ApkExternalResult();
		copy(coreApp);
		return coreApp;
	}	
	

}
