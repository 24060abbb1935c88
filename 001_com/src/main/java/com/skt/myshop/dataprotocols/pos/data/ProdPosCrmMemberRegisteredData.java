/*
 * Holds the customer uid and mobile as strings together with a list of reward entries. init()
 * gives empty strings and an empty list. copy() keeps the strings and fills a new list with
 * clone() of each reward, so the copy never shares the original's list object. setRewardList
 * stores the caller's list reference as it is.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.RewardList;

import java.util.ArrayList;

public class ProdPosCrmMemberRegisteredData extends Data
{

    private String m_strCstUid = null;
    private String m_strCstMb = null;
    /**
     * copy() calls size() on this list, so a null left by construction or by setRewardList(null)
     * makes copy() throw NullPointerException.
     */
    private ArrayList<RewardList > m_alReward = null;

    public void setCstUid(String strCstUid)
    {
        m_strCstUid = strCstUid;
    }

    public String getCstUid()
    {
        return m_strCstUid;
    }

    public void setCstMb(String strCstMb)
    {
        m_strCstMb = strCstMb;
    }

    public String getCstMb()
    {
        return m_strCstMb;
    }

    public void setRewardList(ArrayList<RewardList> alReward)
    {
        m_alReward = alReward;
    }

    public ArrayList<RewardList> getRewardList()
    {
        return m_alReward;
    }


    /**
     * The reward list is reset to an empty list, so the parser can add to it and copy() can read it.
     */
    @Override
    public void init()
    {
        Trace.Debug(">> ProdPosCrmMemberRegisteredData::init()");

        m_strCstUid = "";
        m_strCstMb = "";
        m_alReward = new ArrayList<RewardList>();
    }

    @Override
    protected ProdPosCrmMemberRegisteredData copy()
    {
        Trace.Debug(">> ProdPosCrmMemberRegisteredData::copy()");
        ProdPosCrmMemberRegisteredData data = new ProdPosCrmMemberRegisteredData();

        data.m_strCstUid = m_strCstUid;
        data.m_strCstMb = m_strCstMb;

        // the new instance starts without a reward list, so build one for the copies
        ArrayList<RewardList> delRewardList = new ArrayList<RewardList>();
        // Entries keep their order: with 2 rewards the new list holds the clone of index 0, then
        // the clone of index 1.
        int nSize = m_alReward.size();
        for(int i=0 ; i < nSize; i++)
        {
            RewardList reward = m_alReward.get(i);
            delRewardList.add(reward.clone());
        }
        data.m_alReward = delRewardList;

        return data;
    }

    @Override
    public void dump(String strTab)
    {

    }

}
