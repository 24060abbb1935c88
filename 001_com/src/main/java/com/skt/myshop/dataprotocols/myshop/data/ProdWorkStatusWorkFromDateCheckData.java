/*
 * Holds a Vector of WorkFromDateCheck entries that callers fill through getWorkFromCheckVec. init
 * swaps in a new empty Vector, dump logs the count and then each entry by index, and copy builds a
 * new instance whose Vector holds a clone of every entry.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.WorkFromDateCheck;

import java.util.Vector;

public class ProdWorkStatusWorkFromDateCheckData extends Data
{

    private Vector<WorkFromDateCheck> m_vecWorkFromCheckData = new Vector<WorkFromDateCheck>();


    /**
     * @return m_vecWorkFromCheckData
     **/
    public Vector<WorkFromDateCheck> getWorkFromCheckVec()
    {
	return m_vecWorkFromCheckData;
    }


    /**
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#init()
     */
    @Override
    public void init()
    {
	// Reassigning means a Vector fetched earlier keeps its entries and is detached from this
	// object.
	m_vecWorkFromCheckData = new Vector<WorkFromDateCheck>();

    }


    /**
     * @param strTab A string for indentation
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#dump(java.lang.String)
     */
    @Override
    public void dump(String strTab)
    {
	Trace.Debug("++ m_vecWorkFromCheckData.size()=%d", m_vecWorkFromCheckData.size());

	for(int i = 0; i < m_vecWorkFromCheckData.size(); i++) {
	    WorkFromDateCheck checkData = m_vecWorkFromCheckData.elementAt(i);
	    Trace.Debug("++ [%d]", i);
	    checkData.dump("     ");
	}
    }


    /**
     * @return ProdWorkStatusWorkFromDateCheckData
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#copy()
     */
    @Override
    protected ProdWorkStatusWorkFromDateCheckData copy()
    {
	ProdWorkStatusWorkFromDateCheckData data = new ProdWorkStatusWorkFromDateCheckData();

	int nSize = m_vecWorkFromCheckData.size();

	// This is the new object's own Vector, so adding to it fills the copy directly.
	Vector<WorkFromDateCheck> vecCheck = data.getWorkFromCheckVec();

	for(int i = 0; i < nSize; i++) {
	    WorkFromDateCheck checkData = m_vecWorkFromCheckData.get(i);

	    // Cloning keeps the entries in the copy separate from the entries held here.
	    vecCheck.add(checkData.clone());
	}

	return data;
    }

}
