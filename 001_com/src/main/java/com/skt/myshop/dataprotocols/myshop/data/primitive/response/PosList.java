/*
 * Holds one POS entry as a name, a serial number, a description, a join-information confirmation
 * flag and a terms type. Values enter through setters, and init restores the starting values. dump
 * logs each field prefixed by strTab, and clone fills a new instance through copy, which assigns
 * every field.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class PosList implements Cloneable {

    private String m_strPosNm = "";
    private String m_strPosSn = "";
    private String m_strPosCmt = "";
    /**
     * This is a real boolean, unlike the Yn-named String field in Notice, so it can only be true
     * or false, and it starts false.
     */
    private boolean m_isJoinInfoCnfrmYn = false;
    private String m_strTermsTp = "";
    

    /**
     * 포스 이름
     * @param strPosNm
     */
    public void setPosNm(String strPosNm) {
        m_strPosNm = strPosNm;
    }

    /**
     * 포스 이름
     * @return String
     */
    public String getPosNm() {
        return m_strPosNm;
    }
    /**
     * 포스 일련번호
     * @param strPosSn
     */
    public void setPosSn(String strPosSn) {
        m_strPosSn = strPosSn;
    }

    /**
     * 포스 일련번호
     * @return String
     */
    public String getPosSn() {
        return m_strPosSn;
    }

    /**
     * 설명
     * @param strPosCmt
     */
    public void setPosCmt(String strPosCmt) {
        m_strPosCmt = strPosCmt;
    }

    /**
     * 설명
     * @return String
     */
    public String getPosCmt() {
        return m_strPosCmt;
    }

    /**
     * 가입정보 확인여부
     * @param blnJoinInfoCnfrmYn
     */
    public void setJoinInfoCnfrmYn(boolean blnJoinInfoCnfrmYn) {
        m_isJoinInfoCnfrmYn = blnJoinInfoCnfrmYn;
    }

    /**
     * 가입정보 확인여부
     * @return boolean
     */
    public boolean isJoinInfoCnfrmYn() {
        return m_isJoinInfoCnfrmYn;
    }

    /**
     * 약관 유형
     * @param strTermsTp
    */
    public void setTermsTp(String strTermsTp) {
        m_strTermsTp = strTermsTp;
    }
	
    /**
     * 약관 유형
     * @return String
    */
    public String getTermsTp() {
        return m_strTermsTp;
    }	

    /**
     * Sets each field to the value its initialiser gives, so an instance after init and a fresh
     * one agree field by field.
     */
    public void init() {
        m_strPosNm = "";
        m_strPosSn = "";
        m_strPosCmt = "";
        m_isJoinInfoCnfrmYn = false;
        m_strTermsTp = "";
    }

    public void dump(String strTab) {
        Trace.Debug(strTab + "++ m_strPosNm          = %s", m_strPosNm);
        Trace.Debug(strTab + "++ m_strPosSn          = %s", m_strPosSn);
        Trace.Debug(strTab + "++ m_strPosCmt         = %s", m_strPosCmt);
        Trace.Debug(strTab + "++ m_isJoinInfoCnfrmYn = %s", m_isJoinInfoCnfrmYn);
        Trace.Debug(strTab + "++ m_strTermsTp        = %s", m_strTermsTp);
    }

    /**
     * Copies all five fields. Strings are immutable and the flag is a primitive, so the target
     * shares no mutable state with this object.
     */
    protected void copy(PosList posList) {
        posList.m_strPosNm = this.m_strPosNm;
        posList.m_strPosSn = this.m_strPosSn;
        posList.m_strPosCmt = this.m_strPosCmt;
        posList.m_isJoinInfoCnfrmYn = this.m_isJoinInfoCnfrmYn;
        posList.m_strTermsTp = this.m_strTermsTp;
    }

    @Override
    public PosList clone() {
        // The instance is built with new rather than Object.clone, so no
        // CloneNotSupportedException path arises here.
        PosList posList = new PosList();
        copy(posList);

        return posList;
    }
}
