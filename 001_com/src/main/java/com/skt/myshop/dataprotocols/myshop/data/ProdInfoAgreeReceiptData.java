/*
 * Wraps one list of AgreementReceiptList entries for a terms-inquiry response. Callers fill it
 * through the getter, dump() logs it and copy() builds a new holder with each entry's clone().
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.AgreementReceiptList;

import java.util.ArrayList;

/************************************************************
 * 약관 조회 return data
 * 
 ************************************************************* */
public class ProdInfoAgreeReceiptData extends Data
{
    private ArrayList<AgreementReceiptList> m_arrAgreementReceiptList = new ArrayList<AgreementReceiptList>();

	public ArrayList<AgreementReceiptList> getAgreementReceiptList()
	{
		return m_arrAgreementReceiptList;
	}

	public void init()
	{
        // Swaps in a new list rather than clearing the old one, so a list fetched earlier by
        // getAgreementReceiptList() is no longer attached to this object.
        m_arrAgreementReceiptList = new ArrayList<AgreementReceiptList>();
	}

	public void dump(String strTab)
	{
        // The size is logged with %s; each entry follows with its index and four extra spaces of
        // indent.
        Trace.Debug(strTab + "++ m_arrAgreementReceiptList.size() =%s", m_arrAgreementReceiptList.size());
        for (int i = 0; i < m_arrAgreementReceiptList.size(); i++)
        {
            AgreementReceiptList data = m_arrAgreementReceiptList.get(i);
            Trace.Debug(strTab + "++ [%d]", i);
            data.dump(strTab + "    ");
        }
	}

	protected ProdInfoAgreeReceiptData copy()
	{
        Trace.Debug("++ ProdInfoAgreeReceiptData.copy()");
        
        ProdInfoAgreeReceiptData prodCopy = new ProdInfoAgreeReceiptData();
        int nSize = m_arrAgreementReceiptList.size();

        ArrayList<AgreementReceiptList> dataCopy = prodCopy.getAgreementReceiptList();

        for (int i = 0; i < nSize; i++)
        {
        	AgreementReceiptList data = m_arrAgreementReceiptList.get(i);
            // Appends to the new instance's own list, which its field initializer created.
            dataCopy.add(data.clone());
        }

		return prodCopy;
	}

}
