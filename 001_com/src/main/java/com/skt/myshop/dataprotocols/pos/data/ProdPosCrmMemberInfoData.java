/*
 * Holds one member record as plain fields set one at a time through setters. init() gives every
 * field a non-null default, and copy() builds a separate instance from it. The coupon list is the
 * only collection, so copy() rebuilds it from clone() results, while strings and numbers are
 * assigned across directly. Call init(), or setCouponList with a non-null list, before copy(),
 * because copy() reads the list's size. The customer name setter is the only setter that alters
 * its input.
 */
package com.skt.myshop.dataprotocols.pos.data;

import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;

import java.util.ArrayList;

public class ProdPosCrmMemberInfoData extends Data {

    /**
     * Reward type codes are one-digit strings, so compare them with getstrRewardType() using
     * equals(), not ==.
     */
    public final static String REWARD_TYPE_ALL				= "1";
    public final static String REWARD_TYPE_POINT_COUPON		= "2";	// 포인트+쿠폰
    public final static String REWARD_TYPE_POINT_ONLY		= "3";	// 포인트만
    public final static String REWARD_TYPE_STAMP_COUPON		= "4";	// 스탬프+쿠폰
    public final static String REWARD_TYPE_STAMP_ONLY		= "5";	// 스탬프만

    /**
     * Null until init() or setCouponList() runs; copy() calls size() on it, so a null list at that
     * point throws NullPointerException.
     */
    private ArrayList<CouponList> m_couponList	= null;	// 쿠폰목록
    private int 				  m_couponCnt	= 0;	// 쿠폰수
    private String 				  m_rewardType	= null;	// 리워드타입
    private int   				  m_cstUid		= 0;	// 고객번호
    private String				  m_cstMb		= null;	// 고객 핸드폰번호
    private String				  m_cstName		= null;	// 고객명
    private String				  m_cstGrdNm	= null;	// 등급
    private int   				  m_point		= 0;	// 포인트
    private int					  m_visitPoint  = 0;    // 방문포인트
    private int   				  m_stampAccCnt	= 0;	// 스탬프 적립 개수
    private int   				  m_stampMaxCnt	= 0;	// 스탬프 쿠폰옵션 최대 적립개수
    private String 				  m_stampDgnTp	= null;	// 스탬프 적립 사용자규칙
    private String				  m_orderScreen	= null;	// 주문완료화면으로 이동
    private String				  m_orderEnd	= null;	// 주문 완료여부
    /**
     * Like the other string fields it is null before init() and "" after it; nothing here checks
     * that it holds only "Y" or "N".
     */
    private String				  m_earnVisitPointYN = null; // 방문포인트 지급여부(Y/N)

    /**
     * Stores the caller's list itself, so later adds or removes made through either reference show
     * up in both.
     */
    public void setCouponList(ArrayList<CouponList> alCoupon)
    {
        m_couponList = alCoupon;
    }

    public ArrayList<CouponList> getCouponList()
    {
        return m_couponList;
    }

    public void setcouponCnt(int iCouponCnt)
    {
        m_couponCnt = iCouponCnt;
    }

    public int getcouponCnt()
    {
        return m_couponCnt;
    }

    public void setRewardType(String strRewardType)
    {
        m_rewardType = strRewardType;
    }

    public String getstrRewardType()
    {
        return m_rewardType;
    }

    public void setCstUid(int iCstUid)
    {
        m_cstUid = iCstUid;
    }

    public int getCstUid()
    {
        return m_cstUid;
    }

    public void setCstMb(String strCstMb)
    {
        m_cstMb = strCstMb;
    }

    public String getCstMb()
    {
        return m_cstMb;
    }

    /**
     * The raw value is stored first, so null or "" is kept exactly as given. A non-empty name then
     * has every occurrence of "이름없음" removed: a name made only of that placeholder becomes "", and
     * any other text is left in place.
     */
    public void setCstName(String strCstName)
    {
        m_cstName = strCstName;
        if(!TextUtils.isEmpty(strCstName))
        {
            m_cstName = strCstName.replace("이름없음", "");
            // Logs the name after replacement, so the trace shows the stored value rather than the
            // input.
            Trace.Debug("m_cstName: " + m_cstName);
        }
    }

    public String getCstName()
    {
        return m_cstName;
    }

    public void setCstGrdNm(String strCstGrdNm)
    {
        m_cstGrdNm = strCstGrdNm;
    }

    public String getCstGrdNm()
    {
        return m_cstGrdNm;
    }

    public void setPoint(int nPoint)
    {
        m_point = nPoint;
    }

    public int getPoint()
    {
        return m_point;
    }

    public void setVisitPoint(int nVisitPoint){
        m_visitPoint = nVisitPoint;
    }

    public int getVisitPoint(){
        return m_visitPoint;
    }

    public void setStampAccCnt(int nStampAccCnt)
    {
        m_stampAccCnt = nStampAccCnt;
    }

    public int getStampAccCnt()
    {
        return m_stampAccCnt;
    }

    public void setStampMaxCnt(int nStampMaxCnt)
    {
        m_stampMaxCnt = nStampMaxCnt;
    }

    public int getStampMaxCnt()
    {
        return m_stampMaxCnt;
    }

    public void setStampDgnTp(String strStampDgnTp)
    {
        m_stampDgnTp = strStampDgnTp;
    }

    public String getStampDgnTp()
    {
        return m_stampDgnTp;
    }

    public void setOrderScreen(String strOrderScreen)
    {
        m_orderScreen = strOrderScreen;
    }

    public String getOrderScreen()
    {
        return m_orderScreen;
    }

    public void setOrderEnd(String strOrderEnd)
    {
        m_orderEnd = strOrderEnd;
    }

    public String getOrderEnd()
    {
        return m_orderEnd;
    }

    public void setEarnVisitPointYN(String strEarnVisitPointYN){
        m_earnVisitPointYN = strEarnVisitPointYN;
    }

    public String getEarnVisitPointYN(){
        return m_earnVisitPointYN;
    }


    /**
     * Resets to a usable empty state: a new empty coupon list, zero counts and points, and empty
     * strings. The order-end flag is the one string given a non-empty default, "N".
     */
    @Override
    public void init()
    {
        m_couponList		= new ArrayList<CouponList>();
        m_couponCnt			= 0;	// 쿠폰수
        m_rewardType		= "";	// 리워드타입
        m_cstUid			= 0;	// 고객번호
        m_cstMb				= "";	// 고객 핸드폰번호
        m_cstName			= "";	// 고객명
        m_cstGrdNm			= "";	// 등급
        m_point				= 0;	// 포인트
        m_visitPoint        = 0;    // 방문포인트
        m_stampAccCnt		= 0;	// 스탬프 적립 개수
        m_stampMaxCnt		= 0;	// 스탬프 쿠폰옵션 최대 적립개수
        m_stampDgnTp		= "";	// 스탬프 적립 사용자규칙
        m_orderScreen		= "";	// 주문완료화면으로 이동
        m_orderEnd			= "N";	// 주문 완료여부
        m_earnVisitPointYN  = "";
    }

    /**
     * Builds the new instance through init() so its coupon list is a fresh empty ArrayList, fills
     * it with clone() of each source coupon, then assigns the remaining fields; strings are
     * immutable, so sharing their references lets neither object change the other's text.
     */
    @Override
    protected ProdPosCrmMemberInfoData copy()
    {
        ProdPosCrmMemberInfoData data = new ProdPosCrmMemberInfoData();
        data.init();
        ArrayList<CouponList> delCouponList = data.getCouponList();

        // The size is read once; with 3 coupons the loop clones indexes 0, 1 and 2 in order and
        // the copy ends with 3 entries holding what clone() returned.
        int nSize = m_couponList.size();
        for (int i=0 ; i < nSize; i++)
        {
            CouponList couponlist = m_couponList.get(i);
            delCouponList.add(couponlist.clone());
        }

        data.m_couponCnt		= m_couponCnt;		// 쿠폰수
        data.m_rewardType		= m_rewardType;		// 리워드타입
        data.m_cstUid			= m_cstUid;			// 고객번호
        data.m_cstMb			= m_cstMb;			// 고객 핸드폰번호
        data.m_cstName			= m_cstName;		// 고객명
        data.m_cstGrdNm			= m_cstGrdNm;		// 등급
        data.m_point			= m_point;			// 포인트
        data.m_visitPoint       = m_visitPoint;     // 방문포인트
        data.m_stampAccCnt		= m_stampAccCnt;	// 스탬프 적립 개수
        data.m_stampMaxCnt		= m_stampMaxCnt;	// 스탬프 쿠폰옵션 최대 적립개수
        data.m_stampDgnTp		= m_stampDgnTp;		// 스탬프 적립 사용자규칙
        data.m_orderScreen		= m_orderScreen;	// 주문완료화면으로 이동
        data.m_orderEnd			= m_orderEnd;		// 주문 완료여부
        data.m_earnVisitPointYN = m_earnVisitPointYN;

        return data;
    }

    /**
     * Writes nothing; strTab is ignored.
     */
    @Override
    public void dump(String strTab)
    {

    }
}
