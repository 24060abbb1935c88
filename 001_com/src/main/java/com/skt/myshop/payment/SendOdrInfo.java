/*
 * Holds the parameters of one order send request: request type, grouped table order data, an order
 * list, sale, original sale, table and reservation ids, customer count and memo, sale type code,
 * user id, and discount type and value. It only stores and returns values, and toString builds a
 * debug string from part of them.
 */
package com.skt.myshop.payment;

import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.ExGrpTblOdrData;

import java.util.ArrayList;

public class SendOdrInfo {

    /**
     * Request type and every id field start at -1.
     */
    private int m_nReqType                      = -1;
    /**
     * The list and string fields start null; nothing here fills them in.
     */
    private ArrayList<ExGrpTblOdrData> m_grpOdrData     = null;
    private ArrayList<DOdr> m_odrList           = null;
    private long m_lOrgSaleUid                  = -1;
    private long m_lSaleUid                     = -1;
    private long m_lTblUid                      = -1;
    private long m_lRsvUid                      = -1;
    /**
     * Customer count and discount type and value start at 0.
     */
    private int m_nCstCnt                       = 0;
    private String m_strCstMemo                 = null;
    private String m_strSaleTpCd                = null;
    private long m_lUsrId                       = -1;
    private int m_nDcType                       = 0;
    private long m_lDcValue                     = 0L;

    public int getReqType() {
        return m_nReqType;
    }
    public void setReqType(int nReqType) {
        this.m_nReqType = nReqType;
    }
    public ArrayList<ExGrpTblOdrData> getGrpOdrData() {
        return m_grpOdrData;
    }
    public void setGrpOdrData(ArrayList<ExGrpTblOdrData> grpOdrData) {
        // Stores the caller's list reference as is, so later changes to that list are seen through
        // getGrpOdrData.
        this.m_grpOdrData = grpOdrData;
    }
    public ArrayList<DOdr> getOdrList() {
        return m_odrList;
    }
    public void setOdrList(ArrayList<DOdr> odrList) {
        // Stores the given list reference the same way as setGrpOdrData.
        this.m_odrList = odrList;
    }
    public long getSaleUid() {
        return m_lSaleUid;
    }
    public void setSaleUid(long saleUid) {
        this.m_lSaleUid = saleUid;
    }
    public long getOrgSaleUid() {
        return m_lOrgSaleUid;
    }
    public void setOrgSaleUid(long orgSaleUid) {
        // Kept apart from the sale id, so both ids can be set on the same request.
        this.m_lOrgSaleUid = orgSaleUid;
    }
    public long getTblUid() {
        return m_lTblUid;
    }
    public void setTblUid(long tblUid) {
        this.m_lTblUid = tblUid;
    }
    public long getRsvUid() {
        return m_lRsvUid;
    }
    public void setRsvUid(long rsvUid) {
        this.m_lRsvUid = rsvUid;
    }
    public int getCstCnt() {
        return m_nCstCnt;
    }
    public void setCstCnt(int cstCnt) {
        this.m_nCstCnt = cstCnt;
    }
    public String getCstMemo() {
        return m_strCstMemo;
    }
    public void setCstMemo(String cstMemo) {
        this.m_strCstMemo = cstMemo;
    }
    public void setUsrId(long lUsrId) {
        this.m_lUsrId = lUsrId;
    }
    public long getUsrId(){
        return this.m_lUsrId;
    }
    public void setSaleTpCd(String tp) {
        this.m_strSaleTpCd = tp;
    }
    public String getSaleTpCd() {
        return m_strSaleTpCd;
    }
    public int getDcType() {
        return m_nDcType;
    }
    public void setDcType(int nDcType) {
        this.m_nDcType = nDcType;
    }
    public long getDcValue() {
        return m_lDcValue;
    }
    public void setDcValue(long lDcValue) {
        this.m_lDcValue = lDcValue;
    }
    @Override
    public String toString() {
        // The string leaves out the original sale id, sale type code, user id and discount type
        // and value. Lists are printed through their own toString.
        return "SendOdrInfo [m_nReqType=" + m_nReqType + ", m_grpOdrData=" + m_grpOdrData + ", m_odrList="
                + m_odrList + ", m_lSaleUid=" + m_lSaleUid + ", m_lTblUid=" + m_lTblUid + ", m_lRsvUid="
                + m_lRsvUid + ", m_nCstCnt=" + m_nCstCnt + ", m_strCstMemo=" + m_strCstMemo + "]";
    }
}
