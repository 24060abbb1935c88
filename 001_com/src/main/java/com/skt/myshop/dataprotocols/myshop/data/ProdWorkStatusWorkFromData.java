/*
 * Carries one string value, m_strUsrWrkMgmtUid, with a setter and getter, plus the Data hooks:
 * init sets it back to empty, dump logs it, and copy returns a new instance holding the same
 * string.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdWorkStatusWorkFromData extends Data
{
    private String m_strUsrWrkMgmtUid = "";


    /**
     * @param    strUsrWrkMgmtUid
     **/
    public void setUsrWrkMgmtUid(String strUsrWrkMgmtUid)
    {
	m_strUsrWrkMgmtUid = strUsrWrkMgmtUid;
    }


    /**
     * @return m_strUsrWrkMgmtUid
     **/
    public String getUsrWrkMgmtUid()
    {
	return m_strUsrWrkMgmtUid;
    }


    /**
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#init()
     */
    @Override
    public void init()
    {
	m_strUsrWrkMgmtUid = "";
    }


    /**
     * @param strTab A string for indentation
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#dump(java.lang.String)
     */
    @Override
    public void dump(String strTab)
    {
	Trace.Debug(">> m_strUsrWrkMgmtUid\t=%s", m_strUsrWrkMgmtUid);
    }


    /**
     * @return ProdWorkStatusWorkFromData
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#copy()
     */
    @Override
    protected ProdWorkStatusWorkFromData copy()
    {
	ProdWorkStatusWorkFromData data = new ProdWorkStatusWorkFromData();

	// Sharing the reference is enough because String is immutable, so the copy and the original
	// cannot affect each other.
	data.m_strUsrWrkMgmtUid = this.m_strUsrWrkMgmtUid;

	return data;

    }

}
