/*
 * Holds two lists of app entries from one response, ApkResult and ApkExternalResult, plus an
 * OCB-type flag and a terms-agreement flag. Both vectors are created at construction, so the
 * getters return a usable list on a new instance and copy() can fill the new object's lists
 * directly. init() resets every entry, empties both vectors in place and restores the flags to
 * their starting values. dump() logs sizes, each entry and the flags through Trace, and copy()
 * builds a new instance whose vectors hold the clone() of every entry.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ApkExternalResult;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ApkResult;

import java.util.Vector;

public class ProdHomeApkListData extends Data
{
    /**
     * Created once and only emptied by init(), never replaced, so a reference taken from
     * getApkResultVec() stays this object's live list across resets.
     */
    private Vector<ApkResult> m_vecApkResult = new Vector<ApkResult>();
    private Vector<ApkExternalResult> m_vecApkExternalResult = new Vector<ApkExternalResult>();

    private boolean m_isOcbTp = true;
    private boolean m_isTermsAgreeCheck = false;    // 약관 동의 여부 체크
    
    /**
     * Returns the live vector, not a copy; callers fill it by adding to it directly.
     */
    public Vector<ApkResult> getApkResultVec()
    {
    	return m_vecApkResult;
    }
    public Vector<ApkExternalResult> getApkExternalResultVec()
    {
    	return m_vecApkExternalResult;
    }
    public boolean isOcbTp()
    {
        return m_isOcbTp;
    }
    public void setOcbTp(boolean isOcbTp)
    {
        this.m_isOcbTp = isOcbTp;
    }
    public boolean isTermsAgreeCheck() {
        return m_isTermsAgreeCheck;
    }
    public void setTermsAgreeCheck(boolean termsAgreeCheck) {
        this.m_isTermsAgreeCheck = termsAgreeCheck;
    }
    
    /**
     * Each entry's own init() runs before the vector is emptied, so an entry still referenced
     * elsewhere is reset too. The flags go back to true and false, the same values as the field
     * initializers.
     */
    public void init()
    {
    	Trace.Debug("++ ProdHomeApkListData.init()");

        // 기존 항목들을 초기화한 뒤 비운다
        if ( m_vecApkResult != null )
        {
            Trace.Debug("++ m_vecApkResult.size()=%d", m_vecApkResult.size());

            for ( int i = 0; i < m_vecApkResult.size(); i++ )
            {
                ApkResult result = m_vecApkResult.elementAt(i);

                result.init();
            }

            m_vecApkResult.removeAllElements();
        }

        if ( m_vecApkExternalResult != null )
        {
            Trace.Debug("++ m_vecApkExternalResult.size()=%d", m_vecApkExternalResult.size());

            for ( int i = 0; i < m_vecApkExternalResult.size(); i++ )
            {
                ApkExternalResult result = m_vecApkExternalResult.elementAt(i);

                result.init();
            }

            m_vecApkExternalResult.removeAllElements();
        }
        
        this.m_isOcbTp              = true;     // ocb 제휴포인트 결제 모듈 타입
        this.m_isTermsAgreeCheck    = false;    // 약관 동의 여부 체크
    }
    
    /**
     * strTab prefixes every line, and each entry is dumped with five more spaces so its output
     * sits indented under its index.
     */
    public void dump(String strTab)
    {
    	Trace.Debug(strTab + "++ m_vecApkResult.size()=%d", m_vecApkResult.size());

    	for ( int i = 0; i < m_vecApkResult.size(); i++ )
    	{
    		ApkResult coreApp = m_vecApkResult.elementAt(i);
    		
    		Trace.Debug(strTab + "++ [%d]", i);
    		
    		coreApp.dump(strTab + "     ");
    	}
    	
    	Trace.Debug(strTab + "++ m_vecApkExternalResult.size()=%d", m_vecApkExternalResult.size());
    	
    	for ( int i = 0; i < m_vecApkExternalResult.size(); i++ )
    	{
    		ApkExternalResult coreApp = m_vecApkExternalResult.elementAt(i);
    		
    		Trace.Debug(strTab + "++ [%d]", i);
    		
    		coreApp.dump(strTab + "     ");
    	}
    	
    	// OCB 제휴포인트 모듈 타입
    	Trace.Debug(strTab + "++ m_isOcbTp = [%s]", m_isOcbTp);

    	// 추가 약관 동의 여부 체크
    	Trace.Debug(strTab + "++ m_isTermsAgreeCheck = [%s]", m_isTermsAgreeCheck);
    }
    
    /**
     * Builds a separate instance: its own vectors are filled with each entry's clone() and the two
     * flags are copied by value, so emptying this object's vectors later leaves the copy's lists
     * unchanged.
     */
    protected ProdHomeApkListData copy()
    {
    	ProdHomeApkListData prodHomeApkListData = new ProdHomeApkListData();
    	
    	int nSize;

    	ApkResult    coreApp;
    	
    	nSize = m_vecApkResult.size();
    	
    	Vector<ApkResult> vecCoreApp = prodHomeApkListData.getApkResultVec();
    	
    	for ( int i = 0; i < nSize; i++ )
    	{
    		coreApp = m_vecApkResult.elementAt(i);
    		
    		// Adds the result of clone(), not coreApp itself, to the new instance's vector.
    		vecCoreApp.add(coreApp.clone());
    	}

    	ApkExternalResult coreExternalApp;

    	nSize = m_vecApkExternalResult.size();

    	Vector<ApkExternalResult> vecExternalCoreApp = prodHomeApkListData.getApkExternalResultVec();

    	for ( int i = 0; i < nSize; i++ )
    	{
    		coreExternalApp = m_vecApkExternalResult.elementAt(i);

    		vecExternalCoreApp.add(coreExternalApp.clone());
    	}
    	
    	// 기타 정보들
    	prodHomeApkListData.m_isOcbTp = this.m_isOcbTp;
    	prodHomeApkListData.m_isTermsAgreeCheck = this.m_isTermsAgreeCheck;

        return prodHomeApkListData;
    }

}
