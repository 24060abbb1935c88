/*
 * Inflates the comp_delivery_bottom_main layout into this RelativeLayout and lets the caller
 * switch among four groups of bottom buttons. Each constructor stores the context and then calls
 * initialize, so m_view exists before setViewType or setBtDimmed looks up any child. setViewType
 * makes one of the four group containers visible and hides the other three. On a POS-width device
 * it also sets the text size of the buttons in the shown group. setBtDimmed enables or disables a
 * single button, found by its resource id.
 */
package com.skt.myshop.delivery.componant;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.util.RUtility;

public class DeliveryMainBottomButtonView extends RelativeLayout {

	/**
	 * The four BUTTON_TYPE_* values pick the group that setViewType shows. A value outside 0 to 3
	 * matches no branch, so the earlier visibility and text sizes stay as they were.
	 */
	public static final int BUTTON_TYPE_ALL = 0;
	public static final int BUTTON_TYPE_CANCEL_ONLY = 1;
	public static final int BUTTON_TYPE_CANCEL_DELIVERYCOMPLETE = 2;
	public static final int BUTTON_TYPE_DELIVERY_ASSIGN = 3;
	
	/**
	 * Passed to setTextSize for every button in the shown group, but only when
	 * RUtility.isPosDeviceWidth is true. It is an instance constant, not a static one.
	 */
	public final int DESK_POS_TEXT_SIZE = 16;
	
	
	public static long MILLISECOND_RELAY_CLICK_TIME_BOTTOM_BTN = 0;

	/**
	 * inflate is called with attachToRoot set to true, so it returns this view. Every findViewById
	 * in the class goes through this field, so it must be set by initialize before any public
	 * call.
	 */
	protected View m_view;

	
	/*****************************************************************************************************/
	/******************************************* Page라이프 사이클 *****************************************/
	/*****************************************************************************************************/
	
	private Context m_context = null;
	
	public DeliveryMainBottomButtonView(Context context) {
		super(context);
		
		Log.w("DeliveryMainBottomButtonView", "DeliveryMainBottomButtonView(Context context)");
		// The context is stored before initialize because initialize reads m_context to get the
		// LayoutInflater. The other two constructors follow the same order.
		m_context = context;
		initialize();
	}
	
	public DeliveryMainBottomButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		m_context = context;
		initialize();
	}

	public DeliveryMainBottomButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		m_context = context;
		initialize();
	}

	/*****************************************************************************************************/
	/******************************************* Private Function *****************************************/
	/*****************************************************************************************************/
	private void initialize() {
		Trace.Debug("++ SaleMainBottomButtonView.initialize()");
		
		// With attachToRoot true, the layout's children become children of this RelativeLayout
		// instead of a separate tree.
		m_view = ((LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.comp_delivery_bottom_main, this, true);
		
		Trace.Debug("-- SaleMainBottomButtonView.uiMakeView()");
	}
	
	/*****************************************************************************************************/
	/******************************************* Public Function ******************************************/
	/*****************************************************************************************************/
	/**
	 * 하단 버튼 View타입을 설정한다.
	 * 
	 * @param nType - 버튼 타입 (BUTTON_TYPE_*)
	 **/
	public void setViewType(int nType) {

		// Type 0 shows the full row of seven buttons: receipt history, money, time, history,
		// cancel, assign and complete.
		if (nType == BUTTON_TYPE_ALL) {
			m_view.findViewById(R.id.LL_ALL_BOTTOM_BUTTON).setVisibility(View.VISIBLE);
			m_view.findViewById(R.id.LL_CANCEL_BOTTOM_BUTTON).setVisibility(View.GONE);
			m_view.findViewById(R.id.LL_DELIVERY_COMPLETE_BOTTOM_BUTTON).setVisibility(View.GONE);
			m_view.findViewById(R.id.LL_DELIVERY_ASSING_BOTTOM_BUTTON).setVisibility(View.GONE);
			
			// Text sizes are only set here and never reset in this class. On other devices the
			// buttons keep the size given in the layout.
			if(RUtility.isPosDeviceWidth(m_context))
			{
				int nTextSize = DESK_POS_TEXT_SIZE;
				
				{
					/*전체 모드버튼 텍스트 사이즈 - 영업 사용 버튼*/
					FontButton m_btnReceiptHis = (FontButton)m_view.findViewById(R.id.BT_DELIVERY_RECEIPT_HIS);
					m_btnReceiptHis.setTextSize(nTextSize);
					
					/*전체 모드버튼 텍스트 사이즈 - 정산 사용 버튼*/
					FontButton m_btnMoney = (FontButton)m_view.findViewById(R.id.BT_DELIVERY_MONEY);
					m_btnMoney.setTextSize(nTextSize);
					
					/*전체 모드버튼 텍스트 사이즈 - 주문시간젹용 사용 버튼*/
					FontButton m_btnOrderTime = (FontButton)m_view.findViewById(R.id.BT_DELIVERY_TIME);
					m_btnOrderTime.setTextSize(nTextSize);

					/*전체 모드버튼 텍스트 사이즈 - 히스토리 사용 버튼*/
					FontButton m_btnDeliveryHis = (FontButton)m_view.findViewById(R.id.BT_DELIVERY_HIS);
					m_btnDeliveryHis.setTextSize(nTextSize);
					
					/*전체 모드버튼 텍스트 사이즈 - 취소 사용 버튼*/
					FontButton m_btnDeliveryCancel = (FontButton)m_view.findViewById(R.id.BT_DELIVERY_CANCEL);
					m_btnDeliveryCancel.setTextSize(nTextSize);
					
					/*전체 모드버튼 텍스트 사이즈 - 배차 버튼*/
					FontButton m_btnDeliveryAssign = (FontButton)m_view.findViewById(R.id.BT_DELIVERY_ASSIGN);
					m_btnDeliveryAssign.setTextSize(nTextSize);
					
					/*전체 모드버튼 텍스트 사이즈 - 배송완료 사용 버튼*/
					FontButton m_btnDeliveryComplete = (FontButton)m_view.findViewById(R.id.BT_DELIVERY_COMPLETE);
					m_btnDeliveryComplete.setTextSize(nTextSize);					
				}
				
			}
		}
		else if (nType == BUTTON_TYPE_CANCEL_ONLY) {
			// Type 1 shows only the cancel group. On a POS-width device, only its single cancel
			// button is resized.
			m_view.findViewById(R.id.LL_ALL_BOTTOM_BUTTON).setVisibility(View.GONE);
			m_view.findViewById(R.id.LL_CANCEL_BOTTOM_BUTTON).setVisibility(View.VISIBLE);
			m_view.findViewById(R.id.LL_DELIVERY_COMPLETE_BOTTOM_BUTTON).setVisibility(View.GONE);
			m_view.findViewById(R.id.LL_DELIVERY_ASSING_BOTTOM_BUTTON).setVisibility(View.GONE);

			if(RUtility.isPosDeviceWidth(m_context))
			{
				int nTextSize = DESK_POS_TEXT_SIZE;
				{
					/*배송 불가 텍스트 사이즈*/
					FontButton bt = (FontButton)m_view.findViewById(R.id.BT_DELIVERY_PAGE_CANCEL);
					bt.setTextSize(nTextSize);
				}
			}
		}		
		else if (nType == BUTTON_TYPE_CANCEL_DELIVERYCOMPLETE) {
			// Type 2 shows the delivery-complete group. Its cancel button and its complete button
			// are resized on POS-width devices.
			m_view.findViewById(R.id.LL_ALL_BOTTOM_BUTTON).setVisibility(View.GONE);
			m_view.findViewById(R.id.LL_CANCEL_BOTTOM_BUTTON).setVisibility(View.GONE);
			m_view.findViewById(R.id.LL_DELIVERY_COMPLETE_BOTTOM_BUTTON).setVisibility(View.VISIBLE);
			m_view.findViewById(R.id.LL_DELIVERY_ASSING_BOTTOM_BUTTON).setVisibility(View.GONE);
			
			if(RUtility.isPosDeviceWidth(m_context))
			{
				int nTextSize = DESK_POS_TEXT_SIZE;
				
				{
					/*배송불가 버튼 텍스트 사이즈*/
					FontButton bt = (FontButton)m_view.findViewById(R.id.BT_DELIVERY_COMPLETE_PAGE_CANCEL);
					bt.setTextSize(nTextSize);
					/*배송완료 버튼 텍스트 사이즈*/
					bt = (FontButton)m_view.findViewById(R.id.BT_DELIVERY_COMPLETE_PAGE_COMPLETE);
					bt.setTextSize(nTextSize);					
				}
			}
		}
		else if (nType == BUTTON_TYPE_DELIVERY_ASSIGN) {
			// Type 3 shows the assign group. It has three buttons, cancel, DECLEAR and CLEAR, and
			// all three are resized on POS-width devices.
			m_view.findViewById(R.id.LL_ALL_BOTTOM_BUTTON).setVisibility(View.GONE);
			m_view.findViewById(R.id.LL_CANCEL_BOTTOM_BUTTON).setVisibility(View.GONE);
			m_view.findViewById(R.id.LL_DELIVERY_COMPLETE_BOTTOM_BUTTON).setVisibility(View.GONE);
			m_view.findViewById(R.id.LL_DELIVERY_ASSING_BOTTOM_BUTTON).setVisibility(View.VISIBLE);
			
			if(RUtility.isPosDeviceWidth(m_context))
			{
				int nTextSize = DESK_POS_TEXT_SIZE;
				
				{
					/*배차 모드 버튼 텍스트 사이즈*/
					FontButton bt = (FontButton)m_view.findViewById(R.id.BT_DELIVERY_ASSING_PAGE_CANCEL);
					bt.setTextSize(nTextSize);
					bt = (FontButton)m_view.findViewById(R.id.BT_DELIVERY_ASSING_PAGE_DECLEAR);
					bt.setTextSize(nTextSize);	
					bt = (FontButton)m_view.findViewById(R.id.BT_DELIVERY_ASSING_PAGE_CLEAR);
					bt.setTextSize(nTextSize);						
				}
			}			
		}
	}
	
	
	/*****************************************************************************************************/
	/******************************************* Switch Button Dim ****************************************/
	/*****************************************************************************************************/
	/**
	 * 하단 버튼들 Dim처리.
	 * 
	 * @param nResID -
	 * @param bState -
	 **/
	public void setBtDimmed(int nResID, boolean bState) {
		// bState is passed straight to setEnabled, so true enables the button and false disables
		// it.
		Trace.Debug("++ SaleMainBottomButtonView.setBtDimmed(nResID):" + nResID + "(bState:" + bState + ")");

		// nResID must name a FontButton inside the inflated layout. A different view type throws
		// ClassCastException. An id that is not found gives null, which fails at setEnabled.
		FontButton btn = (FontButton) m_view.findViewById(nResID);

		btn.setEnabled(bState);

		Trace.Debug("-- SaleMainBottomButtonView.setBtDimmed()");
	}

}
