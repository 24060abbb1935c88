/*
 * Holds one row of sales totals: a division name plus counts and amounts with and without VAT, the
 * VAT, the tip and the total, all as long. Every numeric field starts at -1 and init restores -1,
 * so a reset object differs from one filled with zeros. Setters store values as given and nothing
 * checks that the amounts add up, so a total is only as consistent as the caller makes it. clone
 * makes a new object and has copy write all eight fields into it; the longs are copied by value.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class VatList implements Cloneable {
    private String  m_strSaleDvsNm		= "";
    /**
     * Starts at -1, not 0, so a caller reading these before any setter gets -1.
     */
    private long    m_lSaleVatCnt		= -1;
    private long    m_lSaleVatAmt		= -1;
    private long    m_lSaleNoVatCnt		= -1;
    private long    m_lSaleNoVatAmt		= -1;
    private long    m_lVatAmt   		= -1;
    private long    m_lSaleTipAmt		= -1;
    private long    m_lSaleTotAmt		= -1;

    public String getSaleDvsNm() {
        return m_strSaleDvsNm;
    }

    public void setSaleDvsNm(String strSaleDvsNm) {
        m_strSaleDvsNm = strSaleDvsNm;
    }

    public long getSaleVatCnt() {
        return m_lSaleVatCnt;
    }

    public void setSaleVatCnt(long lSaleVatCnt) {
        m_lSaleVatCnt = lSaleVatCnt;
    }

    public long getSaleVatAmt() {
        return m_lSaleVatAmt;
    }

    public void setSaleVatAmt(long lSaleVatAmt) {
        m_lSaleVatAmt = lSaleVatAmt;
    }

    public long getSaleNoVatCnt() {
        return m_lSaleNoVatCnt;
    }

    public void setSaleNoVatCnt(long lSaleNoVatCnt) {
        m_lSaleNoVatCnt = lSaleNoVatCnt;
    }

    public long getSaleNoVatAmt() {
        return m_lSaleNoVatAmt;
    }

    public void setSaleNoVatAmt(long lSaleNoVatAmt) {
        m_lSaleNoVatAmt = lSaleNoVatAmt;
    }

    public long getVatAmt() {
        return m_lVatAmt;
    }

    public void setVatAmt(long lVatAmt) {
        m_lVatAmt = lVatAmt;
    }

    public long getSaleTipAmt() {
        return m_lSaleTipAmt;
    }

    public void setSaleTipAmt(long lSaleTipAmt) {
        m_lSaleTipAmt = lSaleTipAmt;
    }

    public long getSaleTotAmt() {
        return m_lSaleTotAmt;
    }

    public void setSaleTotAmt(long lSaleTotAmt) {
        m_lSaleTotAmt = lSaleTotAmt;
    }

    /**
     * Must match the field initializers above, or a reused object would differ from a new one.
     */
    public void init() {
        m_strSaleDvsNm   = "";
        m_lSaleVatCnt    = -1;
        m_lSaleVatAmt    = -1;
        m_lSaleNoVatCnt  = -1;
        m_lSaleNoVatAmt  = -1;
        m_lVatAmt        = -1;
        m_lSaleTipAmt    = -1;
        m_lSaleTotAmt    = -1;
    }

    /**
     * Each field name is padded with spaces so the = signs line up; the long values pass through
     * %s to Trace.Debug.
     */
    public void dump(String pre) {
        Trace.Debug(pre + "++ "+"m_strSaleDvsNm    " + "=%s", m_strSaleDvsNm  );
        Trace.Debug(pre + "++ "+"m_lSaleVatCnt     " + "=%s", m_lSaleVatCnt   );
        Trace.Debug(pre + "++ "+"m_lSaleVatAmt     " + "=%s", m_lSaleVatAmt   );
        Trace.Debug(pre + "++ "+"m_lSaleNoVatCnt   " + "=%s", m_lSaleNoVatCnt );
        Trace.Debug(pre + "++ "+"m_lSaleNoVatAmt   " + "=%s", m_lSaleNoVatAmt );
        Trace.Debug(pre + "++ "+"m_lVatAmt         " + "=%s", m_lVatAmt       );
        Trace.Debug(pre + "++ "+"m_lSaleTipAmt     " + "=%s", m_lSaleTipAmt   );
        Trace.Debug(pre + "++ "+"m_lSaleTotAmt     " + "=%s", m_lSaleTotAmt   );
    }

    /**
     * Any field added to the class must be copied here too, or clone leaves it at its default in
     * the new object.
     */
    protected void copy(VatList item) {
        item.m_strSaleDvsNm   = m_strSaleDvsNm  ;
        item.m_lSaleVatCnt    = m_lSaleVatCnt   ;
        item.m_lSaleVatAmt    = m_lSaleVatAmt   ;
        item.m_lSaleNoVatCnt  = m_lSaleNoVatCnt ;
        item.m_lSaleNoVatAmt  = m_lSaleNoVatAmt ;
        item.m_lVatAmt        = m_lVatAmt       ;
        item.m_lSaleTipAmt    = m_lSaleTipAmt   ;
        item.m_lSaleTotAmt    = m_lSaleTotAmt   ;
    }

    public VatList clone() {
        VatList item = new VatList();
        copy(item);
        return item;
    }
}
