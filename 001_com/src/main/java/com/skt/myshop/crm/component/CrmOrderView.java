/*
 * Shows an order screen on a POS. initOrderList parses an order JSON body and fills the item list,
 * the price totals and the payment rows. initEarnuseView parses a member earn/use body and puts a
 * stamp, coupon or point panel into the earn/use root. The two entry points share m_isCallEarnUse
 * and m_tableUid, which decide whether an order for a new table clears the member panel and phone
 * text. Each panel that is shown schedules mEarnUseRunnable to fade the root after
 * EARNUSE_GONE_TIME, and each new call first cancels the timer that is still pending.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.crm.NumberUtils;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberEarnUseData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmOrderData;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.OrderItemList;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberEarnUseRes;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmOrderRes;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Relies on the inherited m_objPage and m_vwMain fields; the constructor sets m_objPage, and init
 * fills m_vwMain from the comp_crm_order layout.
 */
public class CrmOrderView extends CrmBaseView {
	/**
	 * Delay in milliseconds (30 seconds) that postDelayed waits before mEarnUseRunnable fades the
	 * earn/use root.
	 */
	private final int EARNUSE_GONE_TIME = 30000;
	/**
	 * Cached from the last order so initEarnuseView can scroll the list back to the same row after
	 * it adds its panel.
	 */
	private int m_orderListSize = 0;
	/**
	 * -1 means there is no valid position, and no scroll happens.
	 */
	private int m_orderPosition = -1;
	/**
	 * Table uid of the last order shown. It is reset to 0 when an order arrives with orderEnd "Y".
	 */
	private long m_tableUid = 0;
	
	//point type
	private final String POINT_EARN_TYPE="6";		//포인트 적립
	private final String POINT_USE_TYPE="7";		//포인트 사용
	private final String POINT_EARN_CANCEL_TYPE="8";	//포인트 적립 취소
	/**
	 * Point-use cancellation code. Like the other three codes, it is compared with the reward type
	 * by equals in initEarnuseView.
	 */
	private final String POINT_USE_CANCEL_TYPE="9";
	
	/**
	 * Loaded in initOrderList before any price setter runs. String.format throws
	 * NullPointerException on a null format, so it must be loaded first.
	 */
	private String m_strFormat = null;
	
	// Order
	private ListView m_lvOrder = null;
	/**
	 * Receives the order items through setData; null clears the list.
	 */
	private CrmOrderListAdapter m_laOrder = null;
	private TextView m_tvTotalPrice = null;
	private TextView m_tvDiscountPrice = null;
	private TextView m_tvReciptPrice = null;
	private TextView m_tvRemainPrice = null;
	private TextView m_tvPayPrice = null;
	private TextView m_tvPayCredit = null;
	private TextView m_tvPayCash = null;
	private TextView m_tvPayOutStanding = null;
	private TextView m_tvPayCashback = null;
	private TextView m_tvPayPoint = null;
	
	// Earn Use
	private TextView m_earnuseTitle = null;
	private TextView m_pointUse = null;
	private TextView m_point = null;
	private TextView m_pointCurrent = null;
	
	private TextView m_stampCurrent = null;
	
	private TextView m_couponName = null;
	private TextView m_couponNum = null;

	/**
	 * The panel now attached (stamp, coupon or point layout), or null. It is kept so the next
	 * initEarnuseView can remove it from m_llEarnuseRoot.
	 */
	private View m_vEarnuse = null;
	
	/**
	 * Separators between the payment rows; setPaymentListVisible shows or hides them together with
	 * the rows.
	 */
	private View m_line0 = null;
	private View m_line1 = null;
	private View m_line2 = null;
	private View m_line3 = null;
	private View m_line4 = null;
	
	private TextView m_tvPhoneNumber = null;
	private GridView m_stampGrid = null;
	private RelativeLayout m_rlPayCredit = null;
	private RelativeLayout m_rlPayCash = null;
	private RelativeLayout m_rlPayOutStanding = null;
	private RelativeLayout m_rlPayCashback = null;
	private RelativeLayout m_rlPayPoint = null;
	private LinearLayout m_llEarnuseRoot = null;
	private LayoutInflater m_liInflater = null;
	
	/**
	 * Last parsed order. It is null when the body was empty or failed to parse.
	 */
	public ProdPosCrmOrderData m_orderData = null;
	/**
	 * Last parsed earn/use data. It is null when the body was empty or failed to parse, and
	 * initOrderList can reset it through initEarnuseView(null).
	 */
	public ProdPosCrmMemberEarnUseData m_earnUseData = null;
	private Handler m_handler = null;
	/**
	 * Set when an earn/use body with data arrives. The next initOrderList reads it to keep the
	 * panel on a table change, then clears it.
	 */
	private boolean m_isCallEarnUse = false;

	/**
	 * 생성자
	 * @param context
	 */
	public CrmOrderView(AbstractPage context) {
		super();
		// Must be set before init runs, because init gets the inflater and resources through it.
		m_objPage = context;
		
		init();
	}
	
	private  void init(){
		m_liInflater = (LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so the layout is not attached to any parent here.
		m_vwMain = m_liInflater.inflate(R.layout.comp_crm_order, null);
		
		m_tvTotalPrice = (TextView)m_vwMain.findViewById(R.id.total_price_textview);
		m_tvDiscountPrice = (TextView)m_vwMain.findViewById(R.id.discount_price_textview);
		m_tvReciptPrice = (TextView)m_vwMain.findViewById(R.id.receipt_price_textview);
		m_tvRemainPrice = (TextView)m_vwMain.findViewById(R.id.remain_price_textview);
		m_tvPayPrice = (TextView)m_vwMain.findViewById(R.id.pay_total_price_textview);
		
		m_rlPayCredit = (RelativeLayout)m_vwMain.findViewById(R.id.credit_textview_root);
		m_rlPayCash = (RelativeLayout)m_vwMain.findViewById(R.id.cash_textview_root);
		m_rlPayOutStanding = (RelativeLayout)m_vwMain.findViewById(R.id.outstanding_textview_root);
		m_rlPayCashback = (RelativeLayout)m_vwMain.findViewById(R.id.cashback_textview_root);
		m_rlPayPoint = (RelativeLayout)m_vwMain.findViewById(R.id.point_textview_root);
		
		m_line0 = m_vwMain.findViewById(R.id.payment_list_line_0);
		m_line1 = m_vwMain.findViewById(R.id.payment_list_line_1);
		m_line2 = m_vwMain.findViewById(R.id.payment_list_line_2);
		m_line3 = m_vwMain.findViewById(R.id.payment_list_line_3);
		m_line4 = m_vwMain.findViewById(R.id.payment_list_line_4);
		
		m_tvPayCredit = (TextView)m_vwMain.findViewById(R.id.credit_textview);
		m_tvPayCash = (TextView)m_vwMain.findViewById(R.id.cash_textview);
		m_tvPayOutStanding = (TextView)m_vwMain.findViewById(R.id.outstanding_textview);
		m_tvPayCashback = (TextView)m_vwMain.findViewById(R.id.cashback_textview);
		m_tvPayPoint = (TextView)m_vwMain.findViewById(R.id.point_textview);
		
		m_tvPhoneNumber  = (TextView)m_vwMain.findViewById(R.id.crm_order_member_phone_number);
		
		m_lvOrder = (ListView)m_vwMain.findViewById(R.id.order_listview);
		m_laOrder = new CrmOrderListAdapter(m_objPage);
		m_lvOrder.setAdapter(m_laOrder);
		
		m_llEarnuseRoot = (LinearLayout)m_vwMain.findViewById(R.id.crm_order_earnuse_root);
		// The no-argument Handler binds to the Looper of the thread that builds this object, so
		// the fade runnable runs on that thread.
		m_handler = new Handler();
	}
	
	public void initOrderList(String strBody){
		m_orderData = getOrderData(strBody);
		// Loaded before any of the setters below, because all of them format with it.
		m_strFormat = m_objPage.getResources().getString(R.string.str_crm_order_price_format);
		// Empty or unparsable body: clear the list, hide the payment rows and show zero for each
		// price through the setters' empty-string path.
		if( m_orderData == null ){
			if( m_laOrder != null ){
				m_laOrder.setData(null);
			}
			
			setPaymentListVisible(View.INVISIBLE);
			setPhoneNumber("");
			setTotalPrice("");
			setDiscountPrice("");
			setRecipPrice("");
			setRemainPrice("");

			setTotalPayPrice("");
			setPayCredit("");
			setPayCash("");
			setPayOutStanding("");
			setokCashback("");
			setPoint("");
		}else{
			if( m_laOrder != null ){
				ArrayList<OrderItemList> list = m_orderData.getOrderItemList();
				m_laOrder.setData(list);
				// The current position is cast to int. The list scrolls only when 0 <= position <
				// size: position 3 in a 5-item list scrolls, position 5 does not.
				int position = (int)m_orderData.getCurrentPosition();
				m_orderListSize = list.size();
				m_orderPosition = position;
				
				if( m_orderListSize > m_orderPosition && position > -1){
					orderListScrollMove( position );	
				}
			}
			// The phone text is written only when a number is present; otherwise the earlier text
			// stays.
			if( !TextUtils.isEmpty(m_orderData.getCstMb())){
				setPhoneNumber(m_orderData.getCstMb());
			}
			
			String payPrice = m_orderData.getAmt();
			setTotalPrice(m_orderData.getTotalAmt());
			setDiscountPrice(m_orderData.getDiscountAmt());
			setRecipPrice(m_orderData.getPaidAmt());
			setRemainPrice(m_orderData.getRemainAmt());
			setTotalPayPrice(payPrice);
			
			// An empty pay amount, or exactly "0", hides the payment breakdown. The amounts are
			// still set to "", so the hidden rows show the zero format.
			if( !TextUtils.isEmpty(payPrice)&& !payPrice.equals("0") ){
				setPaymentListVisible(View.VISIBLE);
				setPayCredit(m_orderData.getCardAmt());
				setPayCash(m_orderData.getCashAmt());
				setPayOutStanding(m_orderData.getCreditAmt());
				setokCashback(m_orderData.getOkChashBagAmt());
				setPoint(m_orderData.getPointAmt());
			}else{
				setPaymentListVisible(View.INVISIBLE);
				setPayCredit("");
				setPayCash("");
				setPayOutStanding("");
				setokCashback("");
				setPoint("");
			}
			long tableUid = m_orderData.getTblUid();
			String orderEnd = m_orderData.getOrderEnd();
			
			// 적립/사용내역 호출후 들어오는 테이블 주김 인경우
			if( !m_isCallEarnUse && m_tableUid != tableUid ){
				// Runs for a different table when no earn/use data arrived since the last order,
				// and undoes the phone text set above. Example: last uid 12, new uid 15, flag
				// false: the panel and phone text are cleared. If an earn/use body came first, the
				// flag is true and the panel stays.
				initEarnuseView(null);
				setPhoneNumber("");
			}
			// The flag covers only a single order update.
			m_isCallEarnUse = false;
			m_tableUid = tableUid;
			
			if( TextUtils.equals(orderEnd, "Y")){
				// An ended order forgets its table, so the next order for any table, this one
				// included, counts as a table change (unless tblUid is 0).
				m_tableUid = 0;
			}
			
		}
	}
	
	/**
	 * Replaces the member earn/use panel. An empty body, or one that fails to parse, only removes
	 * the current panel and its pending fade; initOrderList calls it with null for that reason.
	 */
	public void initEarnuseView(String strBody){
		m_earnUseData = getEarnUseData(strBody);
		
		if( m_llEarnuseRoot != null ){
			if(m_handler != null){
				// Cancels the pending fade so an earlier timer cannot fade the panel about to be
				// shown.
				m_handler.removeCallbacks(mEarnUseRunnable);
			}
			m_llEarnuseRoot.removeView(m_vEarnuse);
			m_llEarnuseRoot.setVisibility(View.GONE);
		}
		m_vEarnuse = null;

		if(m_earnUseData != null ){
			// Set before a panel is chosen, so even data that matches no panel type stops the next
			// initOrderList from clearing.
			m_isCallEarnUse = true;
			
			String name = m_earnUseData.getCstName();
			// The member name wins over the phone number; both are written to the same text view.
			if(TextUtils.isEmpty(name)){
				setPhoneNumber(m_earnUseData.getCstMb());
			}else{
				setMemberName(name);
			} 
			
			String rewardType = m_earnUseData.getstrRewardType();
			// With no reward type, stamp data comes first, then used coupons, then cancelled
			// coupons. If none of them apply, m_vEarnuse stays null and nothing is shown.
			if( TextUtils.isEmpty(rewardType)){
				// 스탬프 또는 쿠폰
				if( !TextUtils.isEmpty(m_earnUseData.getStampAccCnt())){
					m_vEarnuse = m_liInflater.inflate(R.layout.view_crm_order_stamp, null);
					m_earnuseTitle = (TextView)m_vEarnuse.findViewById(R.id.view_crm_order_member_info_name);
					m_stampCurrent = (TextView)m_vEarnuse.findViewById(R.id.view_crm_order_stamp);
					m_stampGrid = (GridView)m_vEarnuse.findViewById(R.id.view_crm_order_stamp_gridview);
					useStamp(m_earnUseData);
				}else if(m_earnUseData.getUseCouponList() != null  && m_earnUseData.getUseCouponList().size() > 0 ){
					m_vEarnuse = m_liInflater.inflate(R.layout.view_crm_order_coupon, null);
					m_earnuseTitle = (TextView)m_vEarnuse.findViewById(R.id.view_crm_order_member_info_name);
					m_couponName = (TextView)m_vEarnuse.findViewById(R.id.view_crm_order_coupon_name);
					m_couponNum = (TextView)m_vEarnuse.findViewById(R.id.view_crm_order_coupon_number);
					useCoupon(m_earnUseData);
				}else if(m_earnUseData.getCancelCouponList() != null  && m_earnUseData.getCancelCouponList().size() > 0 ){
					m_vEarnuse = m_liInflater.inflate(R.layout.view_crm_order_coupon, null);
					m_earnuseTitle = (TextView)m_vEarnuse.findViewById(R.id.view_crm_order_member_info_name);
					m_couponName = (TextView)m_vEarnuse.findViewById(R.id.view_crm_order_coupon_name);
					m_couponNum = (TextView)m_vEarnuse.findViewById(R.id.view_crm_order_coupon_number);
					useCancelCoupon(m_earnUseData);
				}
			}else{
				// Any non-empty reward type inflates the point layout. A code other than the four
				// constants leaves that layout's own texts, because no fill method runs.
				m_vEarnuse = m_liInflater.inflate(R.layout.view_crm_order_point, null);
				m_earnuseTitle = (TextView)m_vEarnuse.findViewById(R.id.view_crm_order_member_info_name);
				m_pointUse = (TextView)m_vEarnuse.findViewById(R.id.view_crm_order_point_use);
				m_point = (TextView)m_vEarnuse.findViewById(R.id.view_crm_order_point);
				m_pointCurrent = (TextView)m_vEarnuse.findViewById(R.id.view_crm_order_point_current);
				
//				6	포인트 적립
//				7	포인트 사용
//				8	포인트 적립 취소
//				9	포인트 사용 취소
				if(rewardType.equals(POINT_EARN_TYPE) ){
					savePoint(m_earnUseData);
				}else if(rewardType.equals(POINT_USE_TYPE)){
					usePoint(m_earnUseData);
				}else if( rewardType.equals(POINT_USE_CANCEL_TYPE)){
					useCancelPoint(m_earnUseData);
				}else if( rewardType.equals(POINT_EARN_CANCEL_TYPE)){
					saveCancelPoint(m_earnUseData);
				}
				
			}
			
			// Only a panel that was actually inflated is attached and scheduled to fade.
			if( m_llEarnuseRoot != null && m_vEarnuse != null ){
				m_llEarnuseRoot.setVisibility(View.VISIBLE);
				m_llEarnuseRoot.addView(m_vEarnuse);
				
				if(m_handler != null){
					m_handler.postDelayed(mEarnUseRunnable, EARNUSE_GONE_TIME);
				}
				
				// Adding the panel changes the layout, so the order rows are redrawn and the list
				// scrolls back to the cached position. For example, size 4 and position 2 scroll
				// to row 2.
				if(m_orderListSize > 0&& m_orderPosition > -1){
					if( m_lvOrder != null)
						m_lvOrder.invalidateViews();
					
					if( m_orderListSize > m_orderPosition ){
						orderListScrollMove( m_orderPosition );
					}
				}	
			}
		}
	}
	
	/**
	 * Returns null for an empty body. A JSONException is only printed, and orderData stays null.
	 */
	private ProdPosCrmOrderData getOrderData(String strBody){
		ProdPosCrmOrderData orderData = null;
		ProtPosToCrmOrderRes protCrrmOder = new ProtPosToCrmOrderRes();
		
		if( TextUtils.isEmpty(strBody) ){
			orderData = null;
		}else{
			try {
				protCrrmOder.parseJSONBody(strBody);
				orderData = (ProdPosCrmOrderData) protCrrmOder.getData();
			 } catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return orderData;
	} 
	
	/**
	 * Same pattern as getOrderData, for the earn/use protocol: an empty body or a JSONException
	 * gives null.
	 */
	private ProdPosCrmMemberEarnUseData getEarnUseData(String strBody){
		ProdPosCrmMemberEarnUseData earnUseData = null;
		ProtPosToCrmMemberEarnUseRes earnUse = new ProtPosToCrmMemberEarnUseRes();
		
		if( TextUtils.isEmpty(strBody) ){
			earnUseData = null;
		}else{
			try {
				earnUse.parseJSONBody(strBody);
				earnUseData = (ProdPosCrmMemberEarnUseData) earnUse.getData();
			 } catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return earnUseData;
	}

	/**
	 * Applies one visibility to all five payment rows and their five separators.
	 */
	private void setPaymentListVisible(int visibleType){
		if( m_rlPayCredit != null )
			m_rlPayCredit.setVisibility(visibleType);
		if( m_line0 != null )
			m_line0.setVisibility(visibleType);
		if( m_line1 != null )
			m_line1.setVisibility(visibleType);
		if(m_rlPayCash != null )
			m_rlPayCash.setVisibility(visibleType);
		if( m_line2 != null )
			m_line2.setVisibility(visibleType);
		if(m_rlPayOutStanding != null )
			m_rlPayOutStanding.setVisibility(visibleType);
		if( m_line3 != null )
			m_line3.setVisibility(visibleType);
		if( m_rlPayCashback != null )
			m_rlPayCashback.setVisibility(visibleType);
		if( m_line4 != null )
			m_line4.setVisibility(visibleType);
		if(m_rlPayPoint != null )
			m_rlPayPoint.setVisibility(visibleType);
	}
	
	
	/**
	 * An empty value shows the format filled with "0"; any other value goes through
	 * NumberUtils.formatToInt first. The price setters below follow the same pattern, each for its
	 * own view.
	 */
	private void setTotalPrice(String total){
		if( m_tvTotalPrice != null ){
			if( TextUtils.isEmpty(total) ){
				m_tvTotalPrice.setText(String.format(m_strFormat, "0"));
			}else{
				String s = NumberUtils.formatToInt(total);
				m_tvTotalPrice.setText( String.format(m_strFormat, s) );
			}
		}
	}
	
	private void setDiscountPrice(String discount){
		if( m_tvDiscountPrice != null ){
			if( TextUtils.isEmpty(discount) ){
				m_tvDiscountPrice.setText(String.format(m_strFormat, "0"));
			}else{
				String s = NumberUtils.formatToInt(discount);
				m_tvDiscountPrice.setText( String.format(m_strFormat, s) );
			}
		}
	}
	
	private void setRecipPrice(String recipt){
		if( m_tvReciptPrice != null ){
			if( TextUtils.isEmpty(recipt) ){
				m_tvReciptPrice.setText(String.format(m_strFormat, "0"));
			}else{
				String s = NumberUtils.formatToInt(recipt);
				m_tvReciptPrice.setText( String.format(m_strFormat, s) );
			}
		}
	}
	
	private void setRemainPrice(String remain){
		if( m_tvRemainPrice != null ){
			if( TextUtils.isEmpty(remain) ){
				m_tvRemainPrice.setText(String.format(m_strFormat, "0"));
			}else{
				String s = NumberUtils.formatToInt(remain);
				m_tvRemainPrice.setText( String.format(m_strFormat, s) );
			}
		}
	}

	private void setTotalPayPrice(String pay){
		if( m_tvPayPrice != null ){
			if( TextUtils.isEmpty(pay) ){
				m_tvPayPrice.setText(String.format(m_strFormat, "0"));
			}else{
				String s = NumberUtils.formatToInt(pay);
				m_tvPayPrice.setText( String.format(m_strFormat, s) );
			}
		}
	}

	/**
	 * initOrderList passes the card amount here. The order's credit amount goes to
	 * setPayOutStanding.
	 */
	private void setPayCredit(String credit){
		if( m_tvPayCredit != null ){
			if( TextUtils.isEmpty(credit) ){
				m_tvPayCredit.setText(String.format(m_strFormat, "0"));
			}else{
				String s = NumberUtils.formatToInt(credit);
				m_tvPayCredit.setText( String.format(m_strFormat, s) );
			}
		}
	}

	private void setPayCash(String cash){
		if( m_tvPayCash != null ){
			if( TextUtils.isEmpty(cash) ){
				m_tvPayCash.setText(String.format(m_strFormat, "0"));
			}else{
				String s = NumberUtils.formatToInt(cash);
				m_tvPayCash.setText( String.format(m_strFormat, s) );
			}
		}
	}
	
	private void setPayOutStanding(String cash){
		if( m_tvPayOutStanding != null ){
			if( TextUtils.isEmpty(cash) ){
				m_tvPayOutStanding.setText(String.format(m_strFormat, "0"));
			}else{
				String s = NumberUtils.formatToInt(cash);
				m_tvPayOutStanding.setText( String.format(m_strFormat, s) );
			}
		}
	}
	
	private void setokCashback(String okCashback){
		if( m_tvPayCashback != null ){
			if( TextUtils.isEmpty(okCashback) ){
				m_tvPayCashback.setText(String.format(m_strFormat, "0"));
			}else{
				String s = NumberUtils.formatToInt(okCashback);
				m_tvPayCashback.setText( String.format(m_strFormat, s) );
			}
		}
	}
	
	private void setPoint(String point){
		if( m_tvPayPoint != null ){
			if( TextUtils.isEmpty(point) ){
				m_tvPayPoint.setText(String.format(m_strFormat, "0"));
			}else{
				String s = NumberUtils.formatToInt(point);
				m_tvPayPoint.setText( String.format(m_strFormat, s) );
			}
		}
	}
	
	/**
	 * setPhoneNumber and setMemberName write the same view, so whichever runs last wins.
	 */
	private void setPhoneNumber(String phoneNumber){
		if( m_tvPhoneNumber != null ){
			m_tvPhoneNumber.setText(phoneNumber);
		}
	}
	
	private void setMemberName(String name){
		if( m_tvPhoneNumber != null ){
			m_tvPhoneNumber.setText(name);
		}
	}
	
	private  void orderListScrollMove(int position ){
		if(m_lvOrder != null){
			// Scrolls to the row with animation instead of jumping to it.
			m_lvOrder.smoothScrollToPosition( position );
		}
	}

	/**
	 * Point earn: the earned amount goes to m_point, zero to the use field and the balance to
	 * m_pointCurrent. Each empty formatted value falls back to the format with the integer 0.
	 */
	private void savePoint(ProdPosCrmMemberEarnUseData item){
		String format = m_objPage.getResources().getString(R.string.str_crm_member_earn_point_format);
		if( m_earnuseTitle != null ){
			String str = m_objPage.getResources().getString(R.string.str_crm_member_earn_use_save);
			m_earnuseTitle.setText(str);
			m_earnuseTitle.setTextColor(m_objPage.getResources().getColor(R.color.color_1bc8c6));
		}
		
		if( m_point != null ){
			String point = NumberUtils.formatToInt(item.getEarnPoint());
			if( TextUtils.isEmpty(point) ){
				m_point.setText(String.format(format,0));
			}else{
				m_point.setText(String.format(format,point));
			}
		}
		
		if( m_pointUse != null ){
			m_pointUse.setText(String.format(format,0));
		}
		
		if( m_pointCurrent != null ){
			String point =  NumberUtils.formatToInt(item.getPoint());
			if( TextUtils.isEmpty(point) ){
				m_pointCurrent.setText(String.format(format,0));
			}else{
				m_pointCurrent.setText(String.format(format,point));
			}
		}
	}
	
	/**
	 * Point use: zero earned, the used amount in m_pointUse and the balance in m_pointCurrent. The
	 * label written to m_pointUse first is replaced by the amount further down.
	 */
	private void usePoint(ProdPosCrmMemberEarnUseData item){
		String format = m_objPage.getResources().getString(R.string.str_crm_member_earn_point_format);
		
		if( m_earnuseTitle != null ){
			String str = m_objPage.getResources().getString(R.string.str_crm_member_earn_use_using);
			m_earnuseTitle.setText(str);
			m_earnuseTitle.setTextColor(m_objPage.getResources().getColor(R.color.color_ff4b4b));
		}
		
		if( m_pointUse != null ){
			String point = m_objPage.getResources().getString(R.string.str_crm_member_earn_use_using_point);
			m_pointUse.setText(point);
		}
		
		if( m_point != null ){
			m_point.setText(String.format(format,0));
		}
		
		if( m_pointUse != null ){
			String point = NumberUtils.formatToInt(item.getUsePoint());
			if( TextUtils.isEmpty(point) ){
				m_pointUse.setText(String.format(format,0));
			}else{
				m_pointUse.setText(String.format(format,point));
			}
		}
		
		if( m_pointCurrent != null ){
			String point =  NumberUtils.formatToInt(item.getPoint());
			if( TextUtils.isEmpty(point) ){
				m_pointCurrent.setText(String.format(format,0));
			}else{
				m_pointCurrent.setText(String.format(format,point));
			}
		}
	}
	
	/**
	 * Fills the stamp panel with an "accumulated/max" text and a grid whose size and filled count
	 * depend on how far the accumulated count is past 20.
	 */
	private void useStamp(ProdPosCrmMemberEarnUseData item){
		String format =  m_objPage.getResources().getString(R.string.str_crm_member_earn_stamp_format);
		
		String strAccCnt = item.getStampAccCnt();
		String strMaxCnt = item.getStampMaxCnt();
		String strEarnCnt = item.getEarnStampCnt();
		
		if( m_earnuseTitle != null ){
			String str = m_objPage.getResources().getString(R.string.str_crm_member_earn_use_stemp);
			m_earnuseTitle.setText(str);
			m_earnuseTitle.setTextColor(m_objPage.getResources().getColor(R.color.color_1bc8c6));
		}
		
		if( m_stampCurrent != null ){
			// The max count is put into the stamp format and prefixed with the accumulated count.
			// For example, 7 accumulated gives "7/" followed by the formatted max; an empty count
			// shows "0/".
			String str = String.format(format, strMaxCnt);
			if(TextUtils.isEmpty(strAccCnt)){
				m_stampCurrent.setText("0" + "/" + str);
			}else{
				m_stampCurrent.setText(strAccCnt + "/" + str);
			}
		}
		
		if(m_stampGrid != null){
			int accCnt = 0;
			int maxCnt = 0;
			int earnCnt = 0;
			// A new adapter is set on the grid for each panel before its counts are filled.
			// notifyDataSetChanged at the end refreshes it.
			CrmStampAdapter sAdapter = new CrmStampAdapter(m_objPage);
			sAdapter.setOrderSteamp(true);
			m_stampGrid.setAdapter(sAdapter);
			
			// Empty counts stay 0. A non-numeric string makes Integer.valueOf throw
			// NumberFormatException, which is not caught here.
			if( !TextUtils.isEmpty(strAccCnt) )
				accCnt = Integer.valueOf(strAccCnt);
			
			if( !TextUtils.isEmpty(strMaxCnt) )
				maxCnt = Integer.valueOf(strMaxCnt);
			
			if( !TextUtils.isEmpty(strEarnCnt) )
				earnCnt = Integer.valueOf(strEarnCnt);
			
			// Up to 20 accumulated: the grid size is the max capped at 20, and accCnt cells are
			// filled. Acc 15 with max 30 gives 20 cells and 15 filled; acc 8 with max 12 gives 12
			// cells and 8 filled.
			if( accCnt <= 20 ){
				if( maxCnt < 20 ){
					sAdapter.setTotalCount(maxCnt);
				}else{
					sAdapter.setTotalCount(20);
				}
				
				sAdapter.setStampCount(accCnt);
			}else{
				// Over 20 accumulated with a max that is a multiple of 10: always a 20-cell grid
				// showing a window of the progress.
				if(maxCnt%10 == 0){
					//10번 마다 스템프
					//최대 보여지는 갯수는 20개
					sAdapter.setTotalCount(20);
					
					// Fewer than 10 left: the empty cells equal what is left. Max 30 with acc 25
					// fills 20 - 5 = 15 cells.
					if(maxCnt - accCnt < 10){
						//남은 갯수 10개 미만
						sAdapter.setStampCount( 20 - (maxCnt - accCnt) );
						
					}else{
						//남은 갯수 10개 이상
						int n = accCnt - 20;
						// n counts stamps past the first 20. Acc 27 gives n 7 and 17 filled; acc
						// 35 gives n 15 and 15 % 10 + 10 = 15; acc 40 gives n 20 and 20 filled.
						if( n <= 10){
							sAdapter.setStampCount( n + 10);
						}else{
							int t = 20;
							if(n % 10 == 0){
								t = 20;
							}else{
								t = n % 10 + 10;
							}
							sAdapter.setStampCount(t);
						}
					}
					
				}else{
					//5번 마다 스템프
					
					if((maxCnt - accCnt) < 5){
						//남은 갯수 5개 미만
						sAdapter.setTotalCount(15);
						// Fewer than 5 left with a max that is not a multiple of 10: a 15-cell
						// grid whose empty cells equal what is left. Max 25 with acc 22 fills 15 -
						// 3 = 12.
						sAdapter.setStampCount( 15 - (maxCnt - accCnt) );
					}else{
						//남은 갯수 5개 이상
						sAdapter.setTotalCount(20);
						// Otherwise the same 20-cell window as the multiple-of-10 case. Acc 21
						// with max 35 gives n 1 and 11 filled.
						int n = accCnt - 20;
						if( n <= 10){
							sAdapter.setStampCount( n + 10);
						}else{
							int t = 20;
							if(n % 10 == 0){
								t = 20;
							}else{
								t = n % 10 + 10;
							}
							sAdapter.setStampCount(t);
						}
					}
				}
			}
			// The stamps earned in this transaction and the design type are passed to the adapter
			// after the grid counts.
			sAdapter.setCurrentStampCount(earnCnt);
			sAdapter.setStampDgnTp(item.getStampDgnTp());
			sAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Coupon use: only the first coupon of the used list is shown. An empty or null list blanks
	 * the name and number.
	 */
	private void useCoupon(ProdPosCrmMemberEarnUseData item){
		ArrayList<CouponList> usecoupon = item.getUseCouponList();
		
		if( m_earnuseTitle != null ){
			String str = m_objPage.getResources().getString(R.string.str_crm_member_earn_use_coupon);
			m_earnuseTitle.setText(str);
			m_earnuseTitle.setTextColor(m_objPage.getResources().getColor(R.color.color_ff4b4b));
		}
		
		if( m_couponName != null ){
			if( usecoupon != null && usecoupon.size() > 0 ){
				m_couponName.setText(usecoupon.get(0).getCouponName());
			}else{
				m_couponName.setText("");
			}
		}
		
		if( m_couponNum != null ){
			if(usecoupon != null && usecoupon.size() > 0 ){
				m_couponNum.setText(usecoupon.get(0).getCouponNum());
			}else{
				m_couponNum.setText("");
			}
		} 
		
	}
	
	/**
	 * Same as useCoupon, but reads the cancelled list and shows the cancel title.
	 */
	private void useCancelCoupon(ProdPosCrmMemberEarnUseData item){
		ArrayList<CouponList> usecoupon = item.getCancelCouponList();
		
		if( m_earnuseTitle != null ){
			String str = m_objPage.getResources().getString(R.string.str_crm_member_earn_use_coupon_cancel);	
			m_earnuseTitle.setText(str);
			m_earnuseTitle.setTextColor(m_objPage.getResources().getColor(R.color.color_ff4b4b));
		}
		
		if( m_couponName != null ){
			if( usecoupon != null && usecoupon.size() > 0 ){
				m_couponName.setText(usecoupon.get(0).getCouponName());
			}else{
				m_couponName.setText("");
			}
		}
		
		if( m_couponNum != null ){
			if(usecoupon != null && usecoupon.size() > 0 ){
				m_couponNum.setText(usecoupon.get(0).getCouponNum());
			}else{
				m_couponNum.setText("");
			}
		} 
		
	}
	
	/**
	 * Point-use cancellation: zero earned, the cancelled use amount with a leading minus and the
	 * balance. An empty amount shows the plain zero format without the minus.
	 */
	private void useCancelPoint(ProdPosCrmMemberEarnUseData item){
		String format = m_objPage.getResources().getString(R.string.str_crm_member_earn_point_format);
		
		if( m_earnuseTitle != null ){
			String str = m_objPage.getResources().getString(R.string.str_crm_member_earn_use_using_cancel);
			m_earnuseTitle.setText(str);
			m_earnuseTitle.setTextColor(m_objPage.getResources().getColor(R.color.color_ff4b4b));
		}
		
		if( m_pointUse != null ){
			String point = m_objPage.getResources().getString(R.string.str_crm_member_earn_use_cancel_point);
			m_pointUse.setText(point);
		}
		
		if( m_point != null ){
			m_point.setText(String.format(format,0));
		}
		
		if( m_pointUse != null ){
			String point = NumberUtils.formatToInt(item.getCancelUsePoint());
			if( TextUtils.isEmpty(point) ){
				m_pointUse.setText(String.format(format,0));
			}else{
				m_pointUse.setText(String.format(format,"-" + point));
			}
		}
		
		if( m_pointCurrent != null ){
			String point =  NumberUtils.formatToInt(item.getPoint());
			if( TextUtils.isEmpty(point) ){
				m_pointCurrent.setText(String.format(format,0));
			}else{
				m_pointCurrent.setText(String.format(format,point));
			}
		}
	}
	
	/**
	 * Point-earn cancellation: the cancelled earned amount with a leading minus in m_point and
	 * zero in the use field. The label written to m_pointUse first is then replaced by that zero.
	 */
	private void saveCancelPoint(ProdPosCrmMemberEarnUseData item){
		String format = m_objPage.getResources().getString(R.string.str_crm_member_earn_point_format);
		if( m_earnuseTitle != null ){
			String str = m_objPage.getResources().getString(R.string.str_crm_member_earn_use_point_save_cancel);
			m_earnuseTitle.setText(str);
			m_earnuseTitle.setTextColor(m_objPage.getResources().getColor(R.color.color_ff4b4b));
		}
		
		if( m_pointUse != null ){
			String point = m_objPage.getResources().getString(R.string.str_crm_member_earn_use_cancel_point);
			m_pointUse.setText(point);
		}
		
		if( m_point != null ){
			String point = NumberUtils.formatToInt(item.getCancelEarnPoint());
			if( TextUtils.isEmpty(point) ){
				m_point.setText(String.format(format,0));
			}else{
				m_point.setText(String.format(format,"-" + point));
			}
		}
		
		if( m_pointUse != null ){
			m_pointUse.setText(String.format(format,0));
		}
		
		if( m_pointCurrent != null ){
			String point =  NumberUtils.formatToInt(item.getPoint());
			if( TextUtils.isEmpty(point) ){
				m_pointCurrent.setText(String.format(format,0));
			}else{
				m_pointCurrent.setText(String.format(format,point));
			}
		}
	}
	
	/**
	 * Posted only after a panel is attached, and removed before any replacement. When it runs, it
	 * calls the inherited fadeOut on the earn/use root with 300.
	 */
	private Runnable mEarnUseRunnable = new Runnable(){
		@Override
		public void run() {
			fadeOut(m_llEarnuseRoot, 300);
		}
	};
	
}
