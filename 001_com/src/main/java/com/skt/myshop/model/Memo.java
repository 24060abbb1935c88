/*
 * Holds one memo row, keyed by getUniqID on its memo id, and exports it as a six-string array
 * whose order matches the six names from getAllColumnNames. Ids start at -1, the code and text at
 * an empty string and the use flag at false. A fresh instance therefore exports "-1", "" and
 * "false" until setters run.
 */
package com.skt.myshop.model;

public class Memo extends BaseTableModel {

    private long m_lPosUid = -1;
    private long m_lMemoUid = -1;
    private long m_lMemoTpUid = -1;
    private String m_strMemoCd = "";
    private String m_strMemo = "";
    private boolean m_isUseYn = false;

    @Override
    public long getUniqID() {
        return m_lMemoUid;
    }

    public void setPosUid(long m_lPosUid) {
        this.m_lPosUid = m_lPosUid;
    }

    public void setMemoUid(long m_lMemoUid) {
        this.m_lMemoUid = m_lMemoUid;
    }

    public void setMemoTpUid(long m_lMemoTpUid) {
        this.m_lMemoTpUid = m_lMemoTpUid;
    }

    public void setMemoCd(String m_strMemoCd) {
        this.m_strMemoCd = m_strMemoCd;
    }

    public void setMemo(String m_strMemo) {
        this.m_strMemo = m_strMemo;
    }

    public void setUseYn(boolean m_isUseYn) {
        this.m_isUseYn = m_isUseYn;
    }

    public long getPosUid() {
        return m_lPosUid;
    }

    public long getMemoUid() {
        return m_lMemoUid;
    }

    public long getMemoTpUid() {
        return m_lMemoTpUid;
    }

    public String getMemoCd() {
        return m_strMemoCd;
    }

    public String getMemo() {
        return m_strMemo;
    }

    public boolean isUseYn() {
        return m_isUseYn;
    }

    @Override
    public String[] convertToStringArr() {
        // The use flag becomes "true" or "false" via String.valueOf, and a text field set to null
        // becomes "null".
        return new String[]{
            String.valueOf(m_lPosUid),
            String.valueOf(m_lMemoUid),
            String.valueOf(m_lMemoTpUid),
            String.valueOf(m_strMemoCd),
            String.valueOf(m_strMemo),
            String.valueOf(m_isUseYn)
        };
    }

    @Override
    public String[] getColumnNames() {
        // Delegates to the static list, so instance and static lookups return the same six names
        // in the same order.
        return getAllColumnNames();
    }

    public static String[] getAllColumnNames() {
        return new String[]{
            "pos_uid",
            "memo_uid",
            "memo_tp_uid",
            "memo_cd",
            "memo",
            "use_yn"
        };
    }

}
