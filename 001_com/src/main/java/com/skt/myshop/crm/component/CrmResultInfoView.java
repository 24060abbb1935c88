/*
 * Builds the CRM result panel shown after a payment from one member earn/use record. The
 * constructor stores the page and record, then init inflates the body layout and fills a customer
 * grade label, the point rows, either a stamp grid or a banner, and a list of result rows. Point,
 * stamp and coupon results become ResultListData rows appended to one CrmResultListAdapter in that
 * order, so a point row, when present, comes first, then a stamp row, then used and cancelled
 * coupons. The adapter is told to refresh only once, after all three fill steps have run.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.crm.NumberUtils;
import com.skt.myshop.crm.VerticalMarqueeTextView;
import com.skt.myshop.crm.data.ResultListData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberEarnUseData;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;

import java.util.ArrayList;

/**
 * @file CrmResultInfoView.java
 * @brief CRM 결제 후 포인트/스탬프/쿠폰 조회 결과를 보여주는 클래스.
 */
public class CrmResultInfoView extends CrmBaseView {
    /**
     * Record supplied by the caller; when it is null, init shows only the info text and builds no
     * grade, point, stamp or coupon content.
     */
    private ProdPosCrmMemberEarnUseData m_cData = null;

    private RelativeLayout m_rlCurrentPoint = null;
    private RelativeLayout m_rlVisitPoint = null;
    private LinearLayout m_rlStamp = null;
    private LinearLayout m_llBanner = null;
    private GridView m_gvStamp = null;
    private CrmStampAdapter m_stampAdapter = null;
    private ListView m_lvCoupon = null;
    /**
     * Shared by setPoint, setStamp and setCoupon, which each append rows to it; it is created in
     * init before any of them runs.
     */
    private CrmResultListAdapter m_resultAdapter = null;

    private TextView m_tvCustomerLevel = null;
    private TextView m_tvCurrentPoint = null;
    private TextView m_tvVisitPoint = null;
    private TextView m_tvStamp = null;

    public CrmResultInfoView(AbstractPage context, ProdPosCrmMemberEarnUseData data) {
        m_objPage = context;
        m_cData = data;
        init();
    }

    /**
     * Everything depends on m_objPage: with a null page nothing is inflated and m_vwMain stays
     * unset.
     */
    private void init(){
        Trace.Debug("++ CrmResultInfoView.init()");

        if(null != m_objPage){
            m_liInflater = (LayoutInflater)m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            m_vwMain = m_liInflater.inflate(R.layout.comp_crm_customer_info_body, null);

            m_tvPointInfo = (VerticalMarqueeTextView)m_vwMain.findViewById(R.id.TV_LEFT_INFO);
            m_tvPointInfo.setText(m_objPage.getResources().getString(R.string.str_crm_result_info_comment));

            if(null != m_cData){
                // 고객등급명이 있는 경우 표시.
                if(false == TextUtils.isEmpty(m_cData.getCstGrdNm())){
                    m_tvCustomerLevel = (TextView)m_vwMain.findViewById(R.id.customer_level_value);
                    m_tvCustomerLevel.setText(m_cData.getCstGrdNm());
                }

                // The adapter must be created and attached before the fill steps, because each of
                // them appends rows to it and the single notify below covers all of them.
                m_lvCoupon = (ListView)m_vwMain.findViewById(R.id.coupon_listview);
                m_resultAdapter = new CrmResultListAdapter(m_objPage);
                m_lvCoupon.setAdapter(m_resultAdapter);

                setPoint();
                setStamp();
                setCoupon();

                if(null != m_resultAdapter){
                    m_resultAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The current point total is always made visible, using the same format string as the visit
     * point.
     */
    private void setPoint(){
        m_rlCurrentPoint = (RelativeLayout)m_vwMain.findViewById(R.id.current_point_layout);
        m_tvCurrentPoint = (TextView)m_vwMain.findViewById(R.id.current_point_value);
        m_tvCurrentPoint.setText(String.format(m_objPage.getString(R.string.str_crm_member_earn_point_format),
                NumberUtils.formatToInt(m_cData.getPoint())));
        m_rlCurrentPoint.setVisibility(View.VISIBLE);

        // 방문포인트가 있고 방문포인트 적립 여부가 "Y"일 때만 방문포인트 정보가 표시됨.
        if(!(TextUtils.isEmpty(m_cData.getVisitPoint())) &&
                "Y".equals(m_cData.getEarnVisitPointYN())){
            m_rlVisitPoint = (RelativeLayout)m_vwMain.findViewById(R.id.visit_point_layout);
            m_tvVisitPoint =  (TextView)m_vwMain.findViewById(R.id.visit_point_value);
            m_tvVisitPoint.setText(String.format(m_objPage.getString(R.string.str_crm_member_earn_point_format),
                    NumberUtils.formatToInt(m_cData.getVisitPoint())));
            m_rlVisitPoint.setVisibility(View.VISIBLE);
        }

        String strUsePoint = m_cData.getUsePoint();                // 사용 포인트
        String strEarnPoint = m_cData.getEarnPoint();              // 적립 포인트
        String strCancelUsePoint = m_cData.getCancelUsePoint();    // 사용 취소 포인트
        String strCancelEarnPoint = m_cData.getCancelEarnPoint();  // 적립 취소 포인트

        // The outer null check only decides whether a row is built; the row is still dropped below
        // unless at least one value passes isNotZero. Example: use "1000", earn "0", cancel-use
        // null and cancel-earn "" give pointCount 1, so one row carrying only the used point is
        // added.
        if(null != strUsePoint || null != strEarnPoint ||
                null != strCancelUsePoint || null != strCancelEarnPoint){

            int pointCount = 0;
            ResultListData data = new ResultListData();
            data.m_nRewardType = ResultListData.REWARD_TYPE_POINT;

            // 포인트 사용금액
            if(isNotZero(strUsePoint)){
                data.m_strUsedPoint = strUsePoint;
                ++pointCount;
            }
            // 포인트 적립금액
            if(isNotZero(strEarnPoint)){
                data.m_strEarnPoint = strEarnPoint;
                ++pointCount;
            }
            // 포인트 사용 취소금액
            if(isNotZero(strCancelUsePoint)){
                data.m_strUseCancelPoint = strCancelUsePoint;
                ++pointCount;
            }
            // 포인트 적립 취소금액
            if(isNotZero(strCancelEarnPoint)){
                data.m_strEarnCancelPoint = strCancelEarnPoint;
                ++pointCount;

            }
            // 표시할 포인트 정보가 있을 때만 결과 항목 추가
            if(null != m_resultAdapter && pointCount > 0){
                m_resultAdapter.addItem(data);
            }
        }
    }

    /**
     * A null earned-stamp count shows the banner instead of the stamp panel. An empty string is
     * not null, so it takes the stamp branch, counts as zero there and adds no result row.
     */
    private void setStamp(){
        String strEarnStampCnt = m_cData.getEarnStampCnt(); // 스탬프 획득개수

        // 스탬프 획득개수가 NULL이면 스탬프 배너정보 표시하도록 한다.
        if(null == strEarnStampCnt){
            m_llBanner = (LinearLayout)m_vwMain.findViewById(R.id.banner_layout);
            m_llBanner.setVisibility(View.VISIBLE);
        }
        else{
            m_rlStamp = (LinearLayout)m_vwMain.findViewById(R.id.stamp_layout);
            m_tvStamp = (TextView)m_vwMain.findViewById(R.id.stamp_value);
            m_gvStamp = (GridView)m_vwMain.findViewById(R.id.stamp_gridview);
            m_stampAdapter = new CrmStampAdapter(m_objPage);
            m_gvStamp.setAdapter(m_stampAdapter);

            if(null != m_tvStamp){
                // Shows the accumulated count in white, then "/" and the maximum in grey; with
                // accumulated "3" and maximum "10" the text reads 3/10개.
                m_tvStamp.setText(Html.fromHtml("<font color='#FFFFFF'>" +
                        m_cData.getStampAccCnt() + "</font><font color='#747474'>/"
                        + m_cData.getStampMaxCnt() + "개</font>"));
            }

            if(null != m_stampAdapter){
                // Empty max, accumulated and earned counts are taken as zero; otherwise they must be
                // decimal integer strings here, because Integer.valueOf throws NumberFormatException.
                m_stampAdapter.setTotalCount(toCount(m_cData.getStampMaxCnt()));
                m_stampAdapter.setStampCount(toCount(m_cData.getStampAccCnt()));
                m_stampAdapter.setCurrentStampCount(toCount(m_cData.getEarnStampCnt()));
                m_stampAdapter.setStampDgnTp(m_cData.getStampDgnTp());
                m_stampAdapter.notifyDataSetChanged();
            }

            m_rlStamp.setVisibility(View.VISIBLE);

            // 획득한 스탬프가 있을 때만 결과 항목 추가
            if(isNotZero(m_cData.getEarnStampCnt())){
                ResultListData data = new ResultListData();
                data.m_nMode = ResultListData.MODE_EARN;
                data.m_nRewardType = ResultListData.REWARD_TYPE_STAMP;
                // 스탬프 획득개수
                data.m_strStampCount = m_cData.getEarnStampCnt();

                if(null != m_resultAdapter){
                    m_resultAdapter.addItem(data);
                }
            }
        }

    }

    /**
     * Adds one row per coupon, used coupons first and cancelled ones after, each tagged with its
     * mode so the adapter can show the matching marker.
     */
    private void setCoupon(){
        ArrayList<CouponList> arrUseCoupon = m_cData.getUseCouponList();
        ArrayList<CouponList> arrCancelUseCoupon = m_cData.getCancelCouponList();

        // 사용쿠폰과 사용취소 쿠폰이 모두 없는 경우는 UI에 표시되지 않음
        if((null != arrUseCoupon && arrUseCoupon.size() != 0 ||
                null != arrCancelUseCoupon && arrCancelUseCoupon.size() != 0)
                && null != m_resultAdapter){
            // 쿠폰 사용
            if(null != arrUseCoupon){
                for(CouponList item : arrUseCoupon){
                    ResultListData data = new ResultListData();
                    data.m_nMode = ResultListData.MODE_USED;
                    data.m_nRewardType = ResultListData.REWARD_TYPE_COUPON;
                    data.m_coupon = item;
                    m_resultAdapter.addItem(data);
                }
            }

            // 쿠폰 사용 취소
            if(null != arrCancelUseCoupon){
                for(CouponList item : arrCancelUseCoupon){
                    ResultListData data = new ResultListData();
                    data.m_nMode = ResultListData.MODE_USED_CANCEL;
                    data.m_nRewardType = ResultListData.REWARD_TYPE_COUPON;
                    data.m_coupon = item;
                    m_resultAdapter.addItem(data);
                }
            }
        }
    }

    /**
     * Compares text, not numbers: the result is true for any non-empty string other than exactly
     * "0", so "00" or " 0" also count as non-zero.
     */
    private boolean isNotZero(String data){
        boolean bResult = false;

        if(false == TextUtils.isEmpty(data) && false == data.equals("0")){
            bResult = true;
        }

        return bResult;
    }

    /**
     * A null value also gives 0, because TextUtils.isEmpty treats null as empty; "7" gives 7.
     */
    private int toCount(String data){
        return TextUtils.isEmpty(data) ? 0 : Integer.valueOf(data);
    }
}
