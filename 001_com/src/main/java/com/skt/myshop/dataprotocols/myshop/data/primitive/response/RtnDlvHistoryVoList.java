/*
 * Holds one delivery-history entry: a phone number, a POS id, a customer id and an address.
 * Setters and getters pass values through unchanged, init resets them, dump logs all four, and
 * clone fills a new instance through copy.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class RtnDlvHistoryVoList implements Cloneable {

    private String m_strPhoneNum = "";
    /**
     * Both ids start at -1 rather than 0, and init restores -1, so a reset instance matches a
     * fresh one; keep the two in step if the default changes.
     */
    private long m_lPosUid = -1;
    private long m_lCstUid = -1;
    private String m_strAddr = "";

    /**
     * 전화번호
     * @param strPhoneNum
     */
    public void setPhoneNum(String strPhoneNum) {
        m_strPhoneNum = strPhoneNum;
    }

    /**
     * 전화번호
     * @return String
     */
    public String getPhoneNum() {
        return m_strPhoneNum;
    }

    /**
     * 포스아이디
     * @param lPosUid
     */
    public void setPosUid(long lPosUid) {
        m_lPosUid = lPosUid;
    }

    /**
     * 포스아이디
     * @return long
     */
    public long getPosUid() {
        return m_lPosUid;
    }

    /**
     * 고객아이디
     * @param lCstUid
     */
    public void setCstUid(long lCstUid) {
        m_lCstUid = lCstUid;
    }

    /**
     * 고객아이디
     * @return long
     */
    public long getCstUid() {
        return m_lCstUid;
    }

    /**
     * 주소
     * @param strAddr
     */
    public void setAddr(String strAddr) {
        m_strAddr = strAddr;
    }

    /**
     * 주소
     * @return String
     */
    public String getAddr() {
        return m_strAddr;
    }

    public void init() {
    	m_strPhoneNum = "";
        m_lPosUid = -1L;
        m_lCstUid = -1L;
        m_strAddr = "";
    }

    /**
     * Logs without the strTab prefix; tab characters embedded in the format strings pad the labels
     * of the two string fields.
     */
    public void dump(String strTab) {
    	Trace.Debug(">> m_strPhoneNum    \t=%s", m_strPhoneNum);
    	Trace.Debug(">> m_lPosUid          =%s", m_lPosUid);
    	Trace.Debug(">> m_lCstUid          =%s", m_lCstUid);
    	Trace.Debug(">> m_strAddr     \t\t=%s", m_strAddr);

    }

    protected void copy(RtnDlvHistoryVoList deliveryList) {
    	deliveryList.m_strPhoneNum = this.m_strPhoneNum;
        deliveryList.m_lPosUid = this.m_lPosUid;
        deliveryList.m_lCstUid = this.m_lCstUid;
        deliveryList.m_strAddr = this.m_strAddr;
    }

    @Override
    public RtnDlvHistoryVoList clone() {
    	// A new instance plus a copy of all four fields; only Strings and longs are involved, so
    	// the clone shares nothing mutable with this object.
    	RtnDlvHistoryVoList deliveryList = new RtnDlvHistoryVoList();
        copy(deliveryList);

        return deliveryList;
    }
}
