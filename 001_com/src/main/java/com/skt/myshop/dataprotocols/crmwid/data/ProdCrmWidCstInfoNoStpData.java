/*
 * Holds a customer-info response made of four parts: one StoreCst, a list of StoreGrdList, a list
 * of CouponList, and one StpInfo. Each part starts out as a fresh empty object, and init restores
 * that state. dump logs each part under an indented header. copy builds a new instance from the
 * clone of each part and each list item, so the copy holds its own item objects rather than this
 * object's.
 */
package com.skt.myshop.dataprotocols.crmwid.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.CouponList;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.StoreCst;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.StoreGrdList;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.StpInfo;
import com.skt.myshop.dataprotocols.myshop.data.Data;

import java.util.ArrayList;

/**
 * CRM 고객정보 조회 응답 데이터
 *
 */

public class ProdCrmWidCstInfoNoStpData extends Data {

    // 매장 고객 정보
    private StoreCst m_objStoreCst = new StoreCst();

    // 매장 등급 목록
    private ArrayList<StoreGrdList> m_arrStoreGrdList = new ArrayList<StoreGrdList>();

    // 쿠폰 목록
    private ArrayList<CouponList> m_arrCouponList = new ArrayList<CouponList>();

    // Stp 정보
    private StpInfo m_objStpInfo = new StpInfo();


    /**
     * StoreCst 접근자
     */
    public StoreCst getStoreCst() {
        // Returns the live object, so setters called on it change this response's data directly.
        return m_objStoreCst;
    }

    /**
     * StoreGrdList 접근자
     */
    public ArrayList<StoreGrdList> getStoreGrdList() {
        // Returns the live list, not a copy, and items added to it become part of this object.
        return m_arrStoreGrdList;
    }

    /**
     * CouponList 접근자
     */
    public ArrayList<CouponList> getCouponList() {
        return m_arrCouponList;
    }

    /**
     * StpInfo 접근자
     */
    public StpInfo getStpInfo() {
        return m_objStpInfo;
    }

    /**
     * 초기화 함수
     */
    @Override
    public void init() {
        m_objStoreCst = new StoreCst();
        // New list objects are created, so references a caller took before init still hold the old
        // items.
        m_arrStoreGrdList = new ArrayList<StoreGrdList>();
        m_arrCouponList = new ArrayList<CouponList>();
        m_objStpInfo = new StpInfo();
    }

    /**
     * 데이터 출력
     */
    @Override
    public void dump(String strTab) {
        Trace.Debug(strTab + "++ StoreCst");
        // Each nesting level adds four spaces. With strTab "" the headers print unindented and the
        // part's own lines print with "    ".
        m_objStoreCst.dump(strTab + "    ");

        // The size line is logged even when the list is empty, in which case no index lines
        // follow.
        Trace.Debug(strTab + "++ StoreGrdList Size=[" + m_arrStoreGrdList.size() + "]");
        for (int i = 0; i < m_arrStoreGrdList.size(); i++) {
            StoreGrdList storeGrdList = m_arrStoreGrdList.get(i);
            Trace.Debug(strTab + "++ [" + i + "]");
            storeGrdList.dump(strTab + "    ");
        }

        Trace.Debug(strTab + "++ CouponList Size=[" + m_arrCouponList.size() + "]");
        for (int i = 0; i < m_arrCouponList.size(); i++) {
            CouponList couponList = m_arrCouponList.get(i);
            Trace.Debug(strTab + "++ [" + i + "]");
            couponList.dump(strTab + "    ");
        }

        Trace.Debug(strTab + "++ StpInfo");
        m_objStpInfo.dump(strTab + "    ");
    }

    /**
     * 객체 복사(clone 처럼 기존의 데이터를 복사한다.)
     */
    @Override
    protected ProdCrmWidCstInfoNoStpData copy() {
        ProdCrmWidCstInfoNoStpData data = new ProdCrmWidCstInfoNoStpData();
        // The two single parts are replaced by the result of their own clone().
        data.m_objStoreCst = m_objStoreCst.clone();
        data.m_objStpInfo = m_objStpInfo.clone();

        int nSize = m_arrStoreGrdList.size();
        // The new instance's list starts empty, so appending here yields exactly one clone per
        // source item, in the same order.
        ArrayList<StoreGrdList> arrStoreGrdList = data.getStoreGrdList();

        for (int i = 0; i < nSize; i++) {
            StoreGrdList item = m_arrStoreGrdList.get(i);
            arrStoreGrdList.add(item.clone());
        }

        // nSize is reused for the coupon list. For example, 3 grade entries and 2 coupons give 3
        // appends above and 2 here.
        nSize = m_arrCouponList.size();
        ArrayList<CouponList> arrCouponList = data.getCouponList();

        for (int i = 0; i < nSize; i++) {
            CouponList item = m_arrCouponList.get(i);
            arrCouponList.add(item.clone());
        }

        return data;
    }
}
