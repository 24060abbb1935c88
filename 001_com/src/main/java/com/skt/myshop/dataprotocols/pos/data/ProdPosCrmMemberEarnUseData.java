/*
 * Holds the result of a CRM point and stamp earn-or-use call. It keeps two coupon lists, one for
 * used coupons and one for cancelled ones, plus strings for the customer, earned and used points
 * and stamps, cancellations and the order-end flag. The lists start null, so init must run before
 * coupons are added or copy is called. copy builds a new instance with each coupon cloned into
 * fresh lists and every string carried over. setCstName strips a marker text from the name as it
 * is stored.
 */
package com.skt.myshop.dataprotocols.pos.data;

import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;

import java.util.ArrayList;

public class ProdPosCrmMemberEarnUseData extends Data {

    //-- 1. 데이터 필드
    private ArrayList<CouponList> m_useCouponList = null;
    /**
     * Both lists stay null until init, so getUseCouponList or getCancelCouponList return null
     * beforehand, and copy throws NullPointerException when it reads their size.
     */
    private ArrayList<CouponList> m_cancelCouponList = null;
    /**
     * Read back through getstrRewardType, not getRewardType.
     */
    private String m_rewardType = null;        //리워드 유형
    private String m_cstUid = null;            //Uid
    private String m_cstMb = null;            //전화번호
    private String m_cstName = null;        //이름
    private String m_cstGrdNm = null;            //등급
    private String m_earnPoint = null;        //적립 포인트
    private String m_earnStampCnt = null;        //적립 스탬프
    private String m_stampDgnTp = null;        //스탬프 유형
    private String m_usePoint = null;        // 사용 포인트
    private String m_visitPoint = null;    //방문 포인트
    private String m_orderScreen = null;        // 주문 화면
    private String m_point = null;        //고객 보유 포인트
    private String m_stampAccCnt = null;        //고객 누적 스탬프
    private String m_stampMaxCnt = null;        //고객 최대 스탬프
    private String m_cancelUsePoint = null;    //사용 취소 포인트
    private String m_cancelEarnPoint = null;    //적립 취소 포인트
    /**
     * Set to "N" by init, the only field whose default is not empty.
     */
    private String m_orderEnd = null;            // 거래 완료 여부 (Y/N)
    private String m_earnVisitPointYN = null;

    /**
     * The given list is stored by reference, so later changes made by the caller show through the
     * getter.
     */
    public void setUseCouponList(ArrayList<CouponList> useCouponList) {
        m_useCouponList = useCouponList;
    }

    public ArrayList<CouponList> getUseCouponList() {
        return m_useCouponList;
    }

    public void setCancelCouponList(ArrayList<CouponList> cancelCouponList) {
        m_cancelCouponList = cancelCouponList;
    }

    public ArrayList<CouponList> getCancelCouponList() {
        return m_cancelCouponList;
    }

    public void setRewardType(String strRewardType) {
        m_rewardType = strRewardType;
    }

    public String getstrRewardType() {
        return m_rewardType;
    }

    public void setCstUid(String strCstUid) {
        m_cstUid = strCstUid;
    }

    public String getCstUid() {
        return m_cstUid;
    }

    public void setCstMb(String strCstMb) {
        m_cstMb = strCstMb;
    }

    public String getCstMb() {
        return m_cstMb;
    }

    public void setCstName(String strCstName) {
        m_cstName = strCstName;

        // "이름없음" 문자열 제거
        if (!TextUtils.isEmpty(strCstName)) {
            // TextUtils.isEmpty is true for null and "", and those values are stored unchanged.
            // Otherwise every occurrence of "이름없음" is removed, so "ABC이름없음" becomes "ABC" and
            // "이름없음" alone becomes "".
            m_cstName = strCstName.replace("이름없음", "");
            Trace.Debug("m_cstName: " + m_cstName);
        }
    }

    public String getCstName() {
        return m_cstName;
    }

    public void setCstGrdNm(String strCstGrdNm) {
        m_cstGrdNm = strCstGrdNm;
    }

    public String getCstGrdNm() {
        return m_cstGrdNm;
    }

    public void setEarnPoint(String strEarnPoint) {
        m_earnPoint = strEarnPoint;
    }

    public String getEarnPoint() {
        return m_earnPoint;
    }

    public void setStampDgnTp(String strStampDgnTp) {
        m_stampDgnTp = strStampDgnTp;
    }

    public String getStampDgnTp() {
        return m_stampDgnTp;
    }

    public void setEarnStampCnt(String strEarnStamp) {
        m_earnStampCnt = strEarnStamp;
    }

    public String getEarnStampCnt() {
        return m_earnStampCnt;
    }

    public void setUsePoint(String strUsePoint) {
        m_usePoint = strUsePoint;
    }

    public String getUsePoint() {
        return m_usePoint;
    }

    public void setVisitPoint(String strVisitPoint) {
        m_visitPoint = strVisitPoint;
    }

    public String getVisitPoint() {
        return m_visitPoint;
    }

    public void setOrderScreen(String strOrderScreen) {
        m_orderScreen = strOrderScreen;
    }

    public String getOrderScreen() {
        return m_orderScreen;
    }

    public void setPoint(String strPoint) {
        m_point = strPoint;
    }

    public String getPoint() {
        return m_point;
    }

    public void setStampAccCnt(String strStampAccCnt) {
        m_stampAccCnt = strStampAccCnt;
    }

    public String getStampAccCnt() {
        return m_stampAccCnt;
    }

    public void setStampMaxCnt(String strStampMaxCnt) {
        m_stampMaxCnt = strStampMaxCnt;
    }

    public String getStampMaxCnt() {
        return m_stampMaxCnt;
    }

    public void setCancelUsePoint(String strCancelUsePoint) {
        m_cancelUsePoint = strCancelUsePoint;
    }

    public String getCancelUsePoint() {
        return m_cancelUsePoint;
    }

    public void setCancelEarnPoint(String strCancelEarnPoint) {
        m_cancelEarnPoint = strCancelEarnPoint;
    }

    public String getCancelEarnPoint() {
        return m_cancelEarnPoint;
    }

    public void setOrderEnd(String strOrderEnd) {
        m_orderEnd = strOrderEnd;
    }

    public String getOrderEnd() {
        return m_orderEnd;
    }

    public void setEarnVisitPointYN(String strEarnVisitPointYN) {
        m_earnVisitPointYN = strEarnVisitPointYN;
    }

    public String getEarnVisitPointYN() {
        return m_earnVisitPointYN;
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////
    ///-- 초기화                                            --///////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 데이터 필드 초기화 함수
     */
    @Override
    public void init() {
        // Fresh empty lists replace any earlier ones, so coupons added before init are dropped.
        m_useCouponList = new ArrayList<CouponList>();
        m_cancelCouponList = new ArrayList<CouponList>();
        m_rewardType = "";
        m_cstUid = "";            //Uid
        m_cstMb = "";            //전화번호
        m_cstName = "";            //이름
        m_cstGrdNm = "";            //등급
        m_earnPoint = "";        //적립 포인트
        m_earnStampCnt = "";        //적립 스탬프
        m_usePoint = "";        // 사용 포인트
        m_visitPoint = "";        //방문 포인트
        // Unlike most fields, the order screen, stamp type and visit-point flag have no inline
        // note, but they are reset to "" all the same.
        m_orderScreen = "";
        m_point = "";        //고객 보유 포인트
        m_stampAccCnt = "";            //고객 누적 스탬프
        m_stampMaxCnt = "";            //고객 최대 스탬프
        m_stampDgnTp = "";
        m_cancelUsePoint = "";        //사용 취소 포인트
        m_cancelEarnPoint = "";    //적립 취소 포인트
        // A new or reset record starts as "N", meaning not completed, until setOrderEnd changes
        // it.
        m_orderEnd = "N";            // 거래 완료 여부 (Y/N)
        m_earnVisitPointYN = "";
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    ///-- 4. 프로토콜 데이터 복제                            --///////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 프로토콜 데이터 복제
     */
    @Override
    protected ProdPosCrmMemberEarnUseData copy() {


        ProdPosCrmMemberEarnUseData data = new ProdPosCrmMemberEarnUseData();
        // init gives the copy its own empty lists to fill. Without it, ulist and clist would be
        // null and the adds below would throw.
        data.init();
        ArrayList<CouponList> ulist = data.getUseCouponList();
        ArrayList<CouponList> clist = data.getCancelCouponList();
        CouponList item;

        // The copy's lists hold what clone() returns for each coupon, in the same order. Adding or
        // removing entries in one object's list therefore does not affect the other's.
        for (int i = 0, uSize = m_useCouponList.size(); i < uSize; i++) {
            item = m_useCouponList.get(i);
            ulist.add(item.clone());
        }

        for (int i = 0, cSize = m_cancelCouponList.size(); i < cSize; i++) {
            item = m_cancelCouponList.get(i);
            clist.add(item.clone());
        }


        // The strings are immutable, so copying references is enough. Each field copied here must
        // match a field reset in init.
        data.m_rewardType = this.m_rewardType;
        data.m_cstUid = this.m_cstUid;            //Uid
        data.m_cstMb = this.m_cstMb;            //전화번호
        data.m_cstName = this.m_cstName;            //이름
        data.m_cstGrdNm = this.m_cstGrdNm;            //등급
        data.m_earnPoint = this.m_earnPoint;        //적립 포인트
        data.m_earnStampCnt = this.m_earnStampCnt;        //적립 스탬프
        data.m_usePoint = this.m_usePoint;        // 사용 포인트
        data.m_visitPoint = this.m_visitPoint;        //방문 포인트
        data.m_orderScreen = this.m_orderScreen;
        data.m_point = this.m_point;        //고객 보유 포인트
        data.m_stampAccCnt = this.m_stampAccCnt;            //고객 누적 스탬프
        data.m_stampMaxCnt = this.m_stampMaxCnt;            //고객 최대 스탬프
        data.m_stampDgnTp = this.m_stampDgnTp;        //스탬프 유형
        data.m_cancelUsePoint = this.m_cancelUsePoint;        //사용 취소 포인트
        data.m_cancelEarnPoint = this.m_cancelEarnPoint;    //적립 취소 포인트
        data.m_orderEnd = this.m_orderEnd;            // 거래 완료 여부 (Y/N)
        data.m_earnVisitPointYN = this.m_earnVisitPointYN;

        return data;
    }

    /**
     * Left empty, so dumping this record produces no output.
     */
    @Override
    public void dump(String strTab) {

    }
}
