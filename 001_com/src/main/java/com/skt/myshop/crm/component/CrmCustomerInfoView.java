/*
 * Builds the member-info panel of the CRM screen from one ProdPosCrmMemberInfoData, choosing its
 * sections by reward type. The constructor runs init, which inflates the body layout and looks up
 * the point and stamp views the reward type needs. init also sets up the coupon list in every
 * case, then shows the matching sections and fills them. Sections are wired before
 * setVisibleLayout and setContents, which read the fields they set. With a null page nothing is
 * inflated; with null data the body is inflated but no section is set up or filled.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.text.Html;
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
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberInfoData;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;

import java.util.ArrayList;

public class CrmCustomerInfoView extends CrmBaseView{

	RelativeLayout m_rlCurrentPoint = null;
	RelativeLayout m_rlVisitPoint = null;
	LinearLayout m_llStamp= null;
	LinearLayout m_llBanner = null;
	GridView m_gvStamp = null;
	CrmStampAdapter m_stampAdapter = null;
	ListView m_lvCoupon = null; // 쿠폰
	CrmCouponListAdapter m_couponAdapter = null;
	ArrayList<CouponList> m_arrCouponList = null;
	
	TextView m_tvCustomerLevel = null; // 등급
	TextView m_tvCurrentPoint = null; // 포인트
	TextView m_tvVisitPoint = null; // 방문
	TextView m_tvStamp = null; 
	TextView m_tvEmptyView = null;
	
	ProdPosCrmMemberInfoData m_cData = null;
	
	public CrmCustomerInfoView(AbstractPage context, ProdPosCrmMemberInfoData data){
		m_objPage = context;
		m_cData = data;
		init();
	}
	
	private void init(){
		Trace.Debug("++ CrmCustomerInfoView.init(" + m_cData + ")");
		if(m_objPage != null){
			m_liInflater = (LayoutInflater)m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_vwMain = m_liInflater.inflate(R.layout.comp_crm_customer_info_body, null);
			m_rlCurrentPoint = (RelativeLayout)m_vwMain.findViewById(R.id.current_point_layout);
			m_rlVisitPoint = (RelativeLayout)m_vwMain.findViewById(R.id.visit_point_layout);
			m_llStamp = (LinearLayout)m_vwMain.findViewById(R.id.stamp_layout);
			m_llBanner = (LinearLayout)m_vwMain.findViewById(R.id.banner_layout);

			if(m_cData != null){

				// Reward types 1 to 3 need the point fields and types 1, 4 and 5 need the stamp
				// grid. Any other type wires neither, so setContents then only writes the level
				// and the coupons.
				if("1".equals(m_cData.getstrRewardType())){ // 포인트 + 쿠폰 + 스탬프(엔터테인)
					initPoint();
					initStamp();
				}else if("2".equals(m_cData.getstrRewardType())){ //포인트 + 쿠폰(광고배너)
					initPoint();
				}else if("3".equals(m_cData.getstrRewardType())){ // 포인트 + 쿠폰
					initPoint();
				}else if("4".equals(m_cData.getstrRewardType()) || "5".equals(m_cData.getstrRewardType())){ // 스탬프 + 쿠폰
					initStamp();
				}
				// Runs for every reward type, so m_lvCoupon and m_tvEmptyView exist before
				// setVisibleLayout and setCouponList use them.
				initCoupon();

				//추가안내 쪽
				m_tvPointInfo = (VerticalMarqueeTextView)m_vwMain.findViewById(R.id.TV_LEFT_INFO);
				m_tvPointInfo.setText(m_objPage.getResources().getString(R.string.str_crm_customer_info_sub_title));
				
				m_tvCustomerLevel = (TextView)m_vwMain.findViewById(R.id.customer_level_value);
				
				//화면 데이터 셋팅
				setVisibleLayout();
				setContents();
			}
		}
	}
	
	/**
	 * Binds the stamp grid to a fresh CrmStampAdapter; its counts are filled in later by
	 * drawStamp.
	 */
	private void initStamp(){
		m_tvStamp = (TextView)m_vwMain.findViewById(R.id.stamp_value);
		m_gvStamp = (GridView)m_vwMain.findViewById(R.id.stamp_gridview);
		m_stampAdapter = new CrmStampAdapter(m_objPage);
		m_gvStamp.setAdapter(m_stampAdapter);
	}
	
	private void initPoint(){
		m_tvCurrentPoint = (TextView)m_vwMain.findViewById(R.id.current_point_value);
		m_tvVisitPoint = (TextView)m_vwMain.findViewById(R.id.visit_point_value);
	}
	
	private void initCoupon(){
		m_lvCoupon = (ListView)m_vwMain.findViewById(R.id.coupon_listview);
		m_tvEmptyView = (TextView)m_vwMain.findViewById(R.id.empty_list);
		m_lvCoupon.setEmptyView(m_tvEmptyView);
		m_couponAdapter = new CrmCouponListAdapter(m_objPage);
		m_lvCoupon.setAdapter(m_couponAdapter);
	}
	
	// 리워드 타입 기준으로 보여주는 레이아웃
	private void setVisibleLayout(){
		// Sections are only ever switched to VISIBLE here, so any section not listed for the
		// reward type keeps the visibility set in the layout file; the banner is shown only for
		// type 2.
		if(m_vwMain != null){
			if("1".equals(m_cData.getstrRewardType())){ // 포인트 + 쿠폰 + 스탬프(엔터테인)
				m_rlCurrentPoint.setVisibility(View.VISIBLE);
				m_rlVisitPoint.setVisibility(View.VISIBLE);
				m_llStamp.setVisibility(View.VISIBLE);
				m_lvCoupon.setVisibility(View.VISIBLE);
			}else if("2".equals(m_cData.getstrRewardType())){ //포인트 + 쿠폰(광고배너)
				m_rlCurrentPoint.setVisibility(View.VISIBLE);
				m_rlVisitPoint.setVisibility(View.VISIBLE);
				m_lvCoupon.setVisibility(View.VISIBLE);
				m_llBanner.setVisibility(View.VISIBLE);
			}else if("4".equals(m_cData.getstrRewardType())){ // 스탬프(브랜드사) + 쿠폰
				m_llStamp.setVisibility(View.VISIBLE);
				m_lvCoupon.setVisibility(View.VISIBLE);
			}else if("3".equals(m_cData.getstrRewardType())){ // 포인트 + 쿠폰
				m_rlCurrentPoint.setVisibility(View.VISIBLE);
				m_rlVisitPoint.setVisibility(View.VISIBLE);
				m_lvCoupon.setVisibility(View.VISIBLE);
			}else if("5".equals(m_cData.getstrRewardType())){ // 스탬프(엔터테인) + 쿠폰
				m_llStamp.setVisibility(View.VISIBLE);
				m_lvCoupon.setVisibility(View.VISIBLE);
			}
			// N일 경우 방문적립 Hidden
			if("N".equals(m_cData.getEarnVisitPointYN())){
				// Runs after the type branches, so an N flag hides the visit-point row even for
				// types 1 to 3, which just showed it.
				m_rlVisitPoint.setVisibility(View.GONE);
			}
		}
	}
	
	private void setContents(){
		if(m_cData != null){
			if(m_tvCustomerLevel != null)
				m_tvCustomerLevel.setText(m_cData.getCstGrdNm());
			
			//포인트
			if("2".equals(m_cData.getstrRewardType()) || "1".equals(m_cData.getstrRewardType()) || "3".equals(m_cData.getstrRewardType())){
				// Point values pass through NumberUtils.formatToInt and the shared earn-point
				// format string. The visit row is written only when the flag is exactly Y, so a
				// null or any other value leaves its layout text in place.
				if(m_tvCurrentPoint != null)
					m_tvCurrentPoint.setText(String.format(m_objPage.getString(R.string.str_crm_member_earn_point_format), NumberUtils.formatToInt(m_cData.getPoint())));
				
				// 방문 포인트
				if(m_tvVisitPoint != null && "Y".equals(m_cData.getEarnVisitPointYN()))
					m_tvVisitPoint.setText(String.format(m_objPage.getString(R.string.str_crm_member_earn_point_format), NumberUtils.formatToInt(m_cData.getVisitPoint())));
			}
			
			if("4".equals(m_cData.getstrRewardType()) || "5".equals(m_cData.getstrRewardType()) || "1".equals(m_cData.getstrRewardType())){
				//(0/7) (00/20) 개
				if(m_tvStamp != null)
					m_tvStamp.setText(Html.fromHtml("<font color='#FFFFFF'>" +m_cData.getStampAccCnt() + "</font><font color='#747474'>/"
							+ m_cData.getStampMaxCnt()+"개</font>"));

				// drawStamp hands the same max and accumulated counts to the grid adapter. The
				// label above renders them, for example, as a white 3 followed by a grey /10개.
				drawStamp();
			}
			
			setCouponList();
		}
		
	}
	
	private void drawStamp(){
		if(m_cData != null){
			int maxCount = m_cData.getStampMaxCnt();
			int stpCount = m_cData.getStampAccCnt();
			if(m_stampAdapter != null){
				m_stampAdapter.setTotalCount(maxCount);
				m_stampAdapter.setStampCount(stpCount);
				m_stampAdapter.setStampDgnTp(m_cData.getStampDgnTp());
				m_stampAdapter.notifyDataSetChanged();
			}
		}
	}
	
	private void setCouponList(){
		if(m_cData != null){
			if(m_arrCouponList == null){
				m_arrCouponList = new ArrayList<CouponList>();
			}
			// The list returned by the data replaces the one just created and is shared with the
			// adapter by reference.
			m_arrCouponList = m_cData.getCouponList();
			if(m_arrCouponList.size()>0){
				if(m_couponAdapter != null){
					m_couponAdapter.setItems(m_arrCouponList);
					m_couponAdapter.notifyDataSetChanged();
				}
			}else{
				// With no coupons the adapter never gets a list and keeps reporting zero rows. The
				// empty-text view is made visible directly, on top of being registered as the
				// list's empty view.
				m_tvEmptyView.setVisibility(View.VISIBLE);
			}
		}
	}
	
}
