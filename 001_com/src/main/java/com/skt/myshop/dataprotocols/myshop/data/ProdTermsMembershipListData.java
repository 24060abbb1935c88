/*
 * Holds a list of TermsDtlListVo items that callers fill through the returned list, can sort in
 * place by each item's order value, logs them item by item, and deep-copies them.
 * getTermsDtlListVo and getSortTermsDtlListVo return the same list object, so sorting reorders
 * what earlier callers hold, while init swaps in a fresh empty list.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.TermsDtlListVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ProdTermsMembershipListData extends Data
{
    /**
     * Backing list, filled through the reference that the getters return.
     */
    private ArrayList<TermsDtlListVo> m_arrTermsDtlListVo = new ArrayList<TermsDtlListVo>();


    public ArrayList<TermsDtlListVo> getTermsDtlListVo()
    {
        return m_arrTermsDtlListVo;
    }


    /**
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#init()
     */
    @Override
    public void init()
    {
        // A new list is assigned rather than cleared, so a list obtained before init keeps its old
        // items and is no longer linked to this object.
        m_arrTermsDtlListVo = new ArrayList<TermsDtlListVo>();
    }


    /**
     * @param strTab A string for indentation
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#dump(java.lang.String)
     */
    @Override
    public void dump(String strTab)
    {
        Trace.Debug(">> m_arrTermsDtlListVo =" + "%s", m_arrTermsDtlListVo);

        // Each item is logged under its index, e.g. "++ [0]" followed by that item's own dump.
        for (int i = 0; i < m_arrTermsDtlListVo.size(); i++)
        {
            TermsDtlListVo data = m_arrTermsDtlListVo.get(i);
            Trace.Debug("++ [%d]", i);
            data.dump("     ");
        }
    }
    
    
    // Sorts the list in place by order value and returns it
    public ArrayList<TermsDtlListVo> getSortTermsDtlListVo(){ 
    	
    	// Collections.sort is stable, so items whose order values compare equal keep their
    	// previous relative order.
    	Collections.sort(m_arrTermsDtlListVo, new Comparator<TermsDtlListVo>(){

			@Override
			public int compare(TermsDtlListVo lhs, TermsDtlListVo rhs) {
					return lhs.getOdr().compareTo(rhs.getOdr());
				   
			 }
		});
    	
      return m_arrTermsDtlListVo;	
    }

    /**
     * @return ProdTermsMembershipListData
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#copy()
     */
    @Override
    protected ProdTermsMembershipListData copy()
    {
        Trace.Debug("++ ProdTermsMembershipListData.copy()");

        ProdTermsMembershipListData prodCopy = new ProdTermsMembershipListData();

        int nSize = m_arrTermsDtlListVo.size();

        ArrayList<TermsDtlListVo> list = prodCopy.getTermsDtlListVo();

        for (int i = 0; i < nSize; i++)
        {
            TermsDtlListVo item = m_arrTermsDtlListVo.get(i);
            // Each item is cloned, so changing an item in the copy leaves this object's items
            // untouched.
            list.add(item.clone());
        }

        return prodCopy;
    }


}
