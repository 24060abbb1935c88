/*
 * Pairs one Sale with a list of RcptSettlement entries. Status, receipt number and adjusted amount
 * come from the sale; settlement time and total come from the list. setSale must run before the
 * sale-based getters, which dereference a sale that starts as null.
 */
package com.skt.myshop.model;

import java.util.ArrayList;

public class ExRcpt {

    private Sale m_objSale = null;
    private ArrayList<RcptSettlement> m_arrStlmtList = null;

    public ExRcpt() {
        m_arrStlmtList = new ArrayList<RcptSettlement>();
    }

    public void setSale(Sale sale) { 
        m_objSale = sale;
    }

    public Sale getSale() { 
        return m_objSale;
    }

    public void addStlmt(RcptSettlement stlmt) {
        m_arrStlmtList.add(stlmt);
    }

    public String getSaleSts() {
        return m_objSale.getSaleSts();
    }

    public String getRcptNum() {
        return m_objSale.getRcptNum();
    }

    public String getLastStlmtDttm() {
        // Uses the element at index 0, the first one added, and joins its date and time strings
        // with no separator; an empty list gives an empty string.
        return m_arrStlmtList.size() > 0 ? 
                m_arrStlmtList.get(0).getStlmtYmd() + m_arrStlmtList.get(0).getStlmtHms() : 
                "";
    }

    public String getLastStlmtYmd() {
        return m_arrStlmtList.size() > 0 ? 
                m_arrStlmtList.get(0).getStlmtYmd() : 
                "";
    }

    public String getLastStlmtHms() {
        return m_arrStlmtList.size() > 0 ? 
                m_arrStlmtList.get(0).getStlmtHms() : 
                "";
    }

    public long getTotStlmtAmt() {
        long amt = 0;
        for (RcptSettlement stlmt : m_arrStlmtList) {
            // An empty list gives 0; amounts 3000 and 2000 give 5000.
            amt += stlmt.getStlmtAmt();
        }
        return amt;
    }

    public ArrayList<RcptSettlement> getStlmtList() {
        return m_arrStlmtList;
    }

    public long getRealStlmtTotAmt() {
        // Adds the sale's discount product amount back onto its sale amount; for example, 9000 and
        // 1000 give 10000.
        return m_objSale.getSaleAmt() + m_objSale.getDcPdtAmt();
    }

}
