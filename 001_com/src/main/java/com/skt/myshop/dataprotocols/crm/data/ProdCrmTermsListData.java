/*
 * Holds the list of CrmTermsList entries that a terms-list response fills in. Callers add to the
 * list returned by getTermsList. init swaps in a new empty list. dump logs the list and then each
 * entry, and copy builds a new instance filled with a clone of each entry.
 */
package com.skt.myshop.dataprotocols.crm.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CrmTermsList;

import java.util.ArrayList;

/**
 * CRM 약관 리스트 데이터
 *
 */
public class ProdCrmTermsListData extends Data {

    // 약관 리스트
    private ArrayList<CrmTermsList> m_alTermsData = new ArrayList<CrmTermsList>();

    /**
     * 리턴 약관 리스트
     */
    public ArrayList<CrmTermsList> getTermsList() {
        // Returns the live list, not a copy, so items added by a caller (such as the protocol
        // parser) land directly in this object.
        return m_alTermsData;
    }

    @Override
    public void init() {
        // Replaces the list rather than clearing it, so a list reference taken before init keeps
        // its old entries.
        m_alTermsData = new ArrayList<CrmTermsList>();
    }

    @Override
    public void dump(String strTab) {
        Trace.Debug(">> m_alTermsData =%s", m_alTermsData);

        for (int i = 0; i < m_alTermsData.size(); i++) {
            CrmTermsList coreApp = m_alTermsData.get(i);
            Trace.Debug("++ [%d]", i);
            coreApp.dump("     ");
        }
    }

    @Override
    protected ProdCrmTermsListData copy() {
        Trace.Debug("++ ProdCustomerListData.copy()");

        ProdCrmTermsListData termsList = new ProdCrmTermsListData();
        int nSize = m_alTermsData.size();
        ArrayList<CrmTermsList> vecCoreApp = termsList.getTermsList();

        for (int i = 0; i < nSize; i++) {
            CrmTermsList coreApp = m_alTermsData.get(i);
            // Each entry is cloned, so later edits to an entry's fields in the copy do not reach
            // this object's entries.
            vecCoreApp.add(coreApp.clone());
        }

        return termsList;
    }
}
