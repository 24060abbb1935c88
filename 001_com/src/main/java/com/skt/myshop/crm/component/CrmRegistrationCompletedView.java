/*
 * Fills the registration-completed body once, at construction, from the member-registration result
 * passed in. The marquee and title are formatted with the store name, the earned-point line is
 * shown only for a non-empty value other than "0", and each of four benefit rows (points, stamps,
 * visit points, coupons) is made visible when its flag equals "Y" ignoring case. Each row's text
 * is HTML built from three string resources, each wrapped in its own font colour so the middle
 * fragment stands out. Nothing is refreshed after init, and with a null page nothing is inflated.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.crm.NumberUtils;
import com.skt.myshop.crm.VerticalMarqueeTextView;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberRegiCompletedData;

public class CrmRegistrationCompletedView extends CrmBaseView {

	/**
	 * May be null; then only the marquee and the title are filled and every benefit row keeps its
	 * layout state.
	 */
	private ProdPosCrmMemberRegiCompletedData m_cData = null;

	public CrmRegistrationCompletedView( AbstractPage objPage, ProdPosCrmMemberRegiCompletedData cData ) {
		super();
		m_objPage 	= objPage;
		m_cData 			= cData;
		init();
	}

	private void init() {
		Trace.Debug("++ init()");

		if( m_objPage != null ) {
			m_liInflater = (LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_vwMain = m_liInflater.inflate(R.layout.comp_crm_regi_completed_body, null);
			m_tvPointInfo = ( VerticalMarqueeTextView ) m_vwMain.findViewById( R.id.TV_LEFT_INFO );

			String storeNm = DStore.getInstance( m_objPage ).getStoreNm();
			if( TextUtils.isEmpty( storeNm ) ) {
				// String.format turns a null argument into the text "null", so an empty name is
				// substituted to keep it out of the messages.
				storeNm = "";
			}
			m_tvPointInfo.setText( String.format( m_vwMain.getResources().getString(R.string.str_crm_registration_completed), storeNm ) );

			TextView tvTitle = (TextView)m_vwMain.findViewById(R.id.TV_TITLE);
			tvTitle.setText(String.format(m_objPage.getResources().getString(R.string.str_crm_regi_completed_title), storeNm));

			if( m_cData != null ) {

				TextView tvPoint = (TextView)m_vwMain.findViewById(R.id.TV_POINT);
				
				String earnPoint = m_cData.getEarnPoint();
				// A plain string comparison: null, empty or exactly "0" hides the line, while any
				// other text, such as "1500", is passed through NumberUtils.formatToInt into the
				// point message.
				if(!TextUtils.isEmpty(earnPoint) && !"0".equals(earnPoint)){
					tvPoint.setText(String.format(m_objPage.getResources().getString(R.string.str_crm_regi_completed_point), NumberUtils.formatToInt(m_cData.getEarnPoint())));
					tvPoint.setVisibility(View.VISIBLE);
				}else{
					tvPoint.setVisibility(View.GONE);
				}

				// The code only ever shows these rows, so when a flag is not "Y" the row keeps
				// whatever visibility the layout gives it.
				if( "Y".equalsIgnoreCase( m_cData.getEarnPointYN() ) ) {
					LinearLayout llytPoint = (LinearLayout)m_vwMain.findViewById(R.id.LL_POINT_STR);
					TextView tvPointStr = (TextView)m_vwMain.findViewById(R.id.TV_POINT_STR);
					// Html.fromHtml turns the three font spans into one styled text, so the
					// resource strings are concatenated as markup and must not contain unescaped
					// HTML.
					tvPointStr.setText(Html.fromHtml("<font color=\"#ffffff\">"+m_objPage.getResources().getString(R.string.str_crm_regi_completed_point_str1)+"</font><font color=\"#ffe400\">"+m_objPage.getResources().getString(R.string.str_crm_regi_completed_point_str2)+
							"</font><font color=\"#ffffff\">"+m_objPage.getResources().getString(R.string.str_crm_regi_completed_point_str3)+"</font>"));
					llytPoint.setVisibility(View.VISIBLE);
				}
				
				// The stamp row is built like the point row, with a different colour on its middle
				// fragment.
				if( "Y".equalsIgnoreCase( m_cData.getEarnStampYN() ) ) {
					LinearLayout llytStamp = (LinearLayout)m_vwMain.findViewById(R.id.LL_STAMP_STR);
					TextView tvStampStr = (TextView)m_vwMain.findViewById(R.id.TV_STAMP_STR);
					tvStampStr.setText(Html.fromHtml("<font color=\"#ffffff\">"+m_objPage.getResources().getString(R.string.str_crm_regi_completed_stamp_str1)+"</font><font color=\"#4cd3b2\">"+m_objPage.getResources().getString(R.string.str_crm_regi_completed_stamp_str2)+
							"</font><font color=\"#ffffff\">"+m_objPage.getResources().getString(R.string.str_crm_regi_completed_point_str3)+"</font>"));
					llytStamp.setVisibility(View.VISIBLE);
				}

				// Same pattern for the visit-point row, read from its own flag.
				if( "Y".equalsIgnoreCase( m_cData.getEarnVisitPointYN() ) ) {
					LinearLayout llytVisitPoint = (LinearLayout)m_vwMain.findViewById(R.id.LL_VISIT_POINT_STR);
					TextView tvVisitPointStr = (TextView)m_vwMain.findViewById(R.id.TV_VISIT_POINT_STR);
					tvVisitPointStr.setText(Html.fromHtml("<font color=\"#ffffff\">"+m_objPage.getResources().getString(R.string.str_crm_regi_completed_visit_point_str1)+"</font><font color=\"#f85e5a\">"+m_objPage.getResources().getString(R.string.str_crm_regi_completed_point_str2)+
							"</font><font color=\"#ffffff\">"+m_objPage.getResources().getString(R.string.str_crm_regi_completed_point_str3)+"</font>"));
					llytVisitPoint.setVisibility(View.VISIBLE);
				}

				// The coupon row uses its own three coupon strings and colour.
				if( "Y".equalsIgnoreCase( m_cData.getEarnCouponYN() ) ) {
					LinearLayout llytCouponPoint = (LinearLayout)m_vwMain.findViewById(R.id.LL_COUPON_STR);
					TextView tvCouponPointStr = (TextView)m_vwMain.findViewById(R.id.TV_COUPON_STR);
					tvCouponPointStr.setText(Html.fromHtml("<font color=\"#ffffff\">"+m_objPage.getResources().getString(R.string.str_crm_regi_completed_coupon_str1)+"</font><font color=\"#ff6c00\">"+m_objPage.getResources().getString(R.string.str_crm_regi_completed_coupon_str2)+
							"</font><font color=\"#ffffff\">"+m_objPage.getResources().getString(R.string.str_crm_regi_completed_coupon_str3)+"</font>"));
					llytCouponPoint.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
