/*
 * Holds one row of terms detail data as four strings and one flag, with setters, getters, init to
 * reset, dump to log each field and clone to copy. clone builds a fresh object and has copy write
 * every field into it, so the copy and the original share the same String references, which is
 * harmless because Strings are immutable. Setters store values exactly as given, null included.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class TermsDtlListVo implements Cloneable {
    private String m_strTermsDtlUid		= "";
    private String m_strTermsUid		= "";
    private String m_strTermsNm			= "";
    private String m_strOdr				= "";
    /**
     * Starts false and init sets it back to false, so a new object and a reset one read the same.
     */
    private boolean m_isAgmtMdtryYn		= false;

    public void setTermsDtlUid(String value) { this.m_strTermsDtlUid = value; }
    public String getTermsDtlUid() { return this.m_strTermsDtlUid; }

    public void setTermsUid(String value) { this.m_strTermsUid = value; }
    public String getTermsUid() { return this.m_strTermsUid; }

    public void setTermsNm(String value) { this.m_strTermsNm = value; }
    public String getTermsNm() { return this.m_strTermsNm; }

    public void setOdr(String value) { this.m_strOdr = value; }
    public String getOdr() { return this.m_strOdr; }

    public void setAgmtMdtryYn(boolean value) { this.m_isAgmtMdtryYn = value; }
    public boolean isAgmtMdtryYn() { return this.m_isAgmtMdtryYn; }

    public void init() {
        m_strTermsDtlUid		= "";
        m_strTermsUid			= "";
        m_strTermsNm	        = "";
        m_strOdr				= "";
        m_isAgmtMdtryYn         = false;
    }

    /**
     * Each line passes pre plus the field name, as a format with one %s, and the field value as
     * its argument, to Trace.Debug; the boolean also goes through %s.
     */
    public void dump(String pre) {
        Trace.Debug(pre+ ">> "+"m_strTermsDtlUid"		+ " = %s", m_strTermsDtlUid);
        Trace.Debug(pre+ ">> "+"m_strTermsUid"			+ "    = %s", m_strTermsUid);
        Trace.Debug(pre+ ">> "+"m_strTermsNm"			+ "\t   = %s", m_strTermsNm);
        Trace.Debug(pre+ ">> "+"m_strOdr"			    + "         = %s", m_strOdr);
        Trace.Debug(pre+ ">> "+"m_isAgmtMdtryYn"	    + "  = %s", m_isAgmtMdtryYn);
    }

    /**
     * Writes this object's fields into the target, not the reverse; being protected, it is
     * reachable only from this package and from subclasses.
     */
    protected void copy(TermsDtlListVo data) {
        data.m_strTermsDtlUid		    = m_strTermsDtlUid;
        data.m_strTermsUid			    = m_strTermsUid;
        data.m_strTermsNm		        = m_strTermsNm;
        data.m_strOdr				    = m_strOdr;
        data.m_isAgmtMdtryYn  	        = m_isAgmtMdtryYn;
    }

    public TermsDtlListVo clone()
    {
        TermsDtlListVo data = new TermsDtlListVo();
        copy(data);
        return data;
    }
}
