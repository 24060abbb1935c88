/*
 * Holds one memo type row of three fields, keyed by getUniqID on its type id, and exports it as
 * three strings in the same order as the three names from getAllColumnNames. The ids start at -1
 * and the name at an empty string.
 */
package com.skt.myshop.model;

public class MemoType extends BaseTableModel {

    private long m_lPosUid = -1;
    private long m_lMemoTpUid = -1;
    private String m_strMemoTpNm = "";

    @Override
    public long getUniqID() {
        return m_lMemoTpUid;
    }

    public void setPosUid(long m_lPosUid) {
        this.m_lPosUid = m_lPosUid;
    }

    public void setMemoTpUid(long m_lMemoTpUid) {
        this.m_lMemoTpUid = m_lMemoTpUid;
    }

    public void setMemoTpNm(String m_strMemoTpNm) {
        this.m_strMemoTpNm = m_strMemoTpNm;
    }

    public long getPosUid() {
        return m_lPosUid;
    }

    public long getMemoTpUid() {
        return m_lMemoTpUid;
    }

    public String getMemoTpNm() {
        return m_strMemoTpNm;
    }

    @Override
    public String[] convertToStringArr() {
        // A name set to null is written as "null" by String.valueOf.
        return new String[]{
            String.valueOf(m_lPosUid),
            String.valueOf(m_lMemoTpUid),
            String.valueOf(m_strMemoTpNm)
        };
    }

    @Override
    public String[] getColumnNames() {
        return getAllColumnNames();
    }

    public static String[] getAllColumnNames() {
        return new String[]{
            "pos_uid",
            "memo_tp_uid",
            "memo_tp_nm"
        };
    }

}
