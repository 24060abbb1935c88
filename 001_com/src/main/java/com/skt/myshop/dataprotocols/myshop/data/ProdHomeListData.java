/*
 * Holds four URL strings and four lists (banners, app results, notices and external app results)
 * for one home response. The lists start null and are created only by init(), so init() must run
 * before callers fill them through the getters or call copy() on this instance. copy() calls
 * init() on the new instance to get empty vectors, copies the URL strings, then appends the
 * clone() of each element from all four lists. dump() logs nothing.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ApkExternalResult;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ApkResult;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Banner;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Notice;

import java.util.Vector;

/************************************************************
 * return data(예 : skbi,logo Url)
 * ******************************************************** */
public class ProdHomeListData extends Data
{
    /**
     * URL fields start as empty strings rather than null.
     */
    private String              m_strSkbiUrl = "";
    private String              m_strLogoUrl = "";
    private String              m_strStoreLogoUrl = "";  // 스토어 로고 이미지
    private String              m_strStoreMovieUrl = ""; // 스토어 동영상 URL

    /**
     * Null until init(); init() replaces these rather than emptying them, so a vector fetched
     * through a getter before that call is no longer attached to this object.
     */
    private Vector<Banner> m_vecBanner = null;
    private Vector<ApkResult> m_vecApkResult = null;
    private Vector<Notice> m_vecNoticeData = null;
    private Vector<ApkExternalResult> m_vecApkExternalResult = null;
    
    public void setSkbiUrl(String strSkbiUrl)
    {
    	m_strSkbiUrl = strSkbiUrl;
    }
    public String getSkbiUrl()
    {
    	return m_strSkbiUrl;
    }
    public void setLogoUrl(String strLogoUrl)
    {
    	m_strLogoUrl = strLogoUrl;
    }
    public String getLogoUrl()
    {
    	return m_strLogoUrl;
    }
    public void setStoreLogoUrl(String strStoreLogoUrl)
    {
        m_strStoreLogoUrl = strStoreLogoUrl;
    }

    public String getStoreLogoUrl()
    {
        return m_strStoreLogoUrl;
    }
    public void setStoreMovieUrl(String strStoreMovieUrl)
    {
        m_strStoreMovieUrl = strStoreMovieUrl;
    }

    public String getStoreMovieUrl()
    {
        return m_strStoreMovieUrl;
    }
    /**
     * Returns the live vector, or null before init(); callers add to it directly.
     */
    public Vector<ApkResult> getApkResultVec()
    {
    	return m_vecApkResult;
    }
    public Vector<Notice> getNoticeDataVec()
    {
    	return m_vecNoticeData;
    }
    public Vector<Banner> getBannerDataVec()
    {
    	return m_vecBanner;
    }
    public Vector<ApkExternalResult> getExternalApkResultVec()
    {
    	return m_vecApkExternalResult;
    }
    
    /**
     * Replaces all four lists with new empty vectors and clears three URL strings;
     * m_strStoreMovieUrl keeps its value.
     */
    public void init()
    {
    	Trace.Debug("++ ProdHomeListData.init()");

    	m_strSkbiUrl = "";
    	m_strLogoUrl = "";
        m_strStoreLogoUrl = "";
        m_vecApkResult     = new Vector<ApkResult>();
		m_vecNoticeData    = new Vector<Notice>();
		m_vecBanner = new Vector<Banner>();
		m_vecApkExternalResult = new Vector<ApkExternalResult>();
    }
    
    public void dump(String strTab)
    {
    }
    
    /**
     * Precondition: init() has run on this instance, because size() is read on each of its four
     * lists below.
     */
    protected ProdHomeListData copy()
    {
    	ProdHomeListData prodHomeListData = new ProdHomeListData();
    	// 복사 대상의 목록들을 생성
    	prodHomeListData.init();
    	
    	int nSize;
    	
    	// String references are assigned directly; String is immutable, so no clone is needed.
    	prodHomeListData.m_strSkbiUrl = this.m_strSkbiUrl;
    	prodHomeListData.m_strLogoUrl = this.m_strLogoUrl;
        prodHomeListData.m_strStoreLogoUrl = this.m_strStoreLogoUrl;
        prodHomeListData.m_strStoreMovieUrl = this.m_strStoreMovieUrl;

    	ApkResult    coreApp;
    	
    	// The same pattern repeats for each list: read the size from this instance and append each
    	// element's clone() to the matching list of the new one. An empty source list leaves the
    	// target empty.
    	nSize = m_vecApkResult.size();
    	
    	Vector<ApkResult> vecCoreApp = prodHomeListData.getApkResultVec();
    	
    	for ( int i = 0; i < nSize; i++ )
    	{
    		coreApp = m_vecApkResult.elementAt(i);
    		
    		vecCoreApp.add(coreApp.clone());
    	}
    	
    	Notice notice;
    	
    	nSize = m_vecNoticeData.size();
    	
    	Vector<Notice> vecNotice = prodHomeListData.getNoticeDataVec();
    	
    	for ( int i = 0; i < nSize; i++ )
    	{
			notice = m_vecNoticeData.elementAt(i);
    		
    		vecNotice.add(notice.clone());
    	}
    	Banner    banner;
    	
    	nSize = m_vecBanner.size();
    	
    	Vector<Banner> vecBanner = prodHomeListData.getBannerDataVec();
    	
    	for ( int i = 0; i < nSize; i++ )
    	{
			banner = m_vecBanner.elementAt(i);
    		
    		vecBanner.add(banner.clone());
    	}

    	ApkExternalResult coreExternalApp;
    	
    	nSize = m_vecApkExternalResult.size();
    	
    	Vector<ApkExternalResult> vecExternalCoreApp = prodHomeListData.getExternalApkResultVec();
    	
    	for ( int i = 0; i < nSize; i++ )
    	{
    		coreExternalApp = m_vecApkExternalResult.elementAt(i);
    		
    		vecExternalCoreApp.add(coreExternalApp.clone());
    	}

        return prodHomeListData;
    }

}
