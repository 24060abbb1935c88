/*
 * Bottom button bar for the sale sub-screens, inflated from comp_sale_table_bottom into this
 * RelativeLayout. setData picks a view type, and viewVisible then shows the one panel for that
 * type and hides the other six. When the hosting context is an AbstractPage, the cancel buttons
 * close it. Every click is then forwarded to that page's onClick, so the page can also react to
 * these buttons. setBtDimmed lets the page enable or disable any button in the layout by id, and
 * it also attaches or removes this view as that button's listener.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.page.AbstractPage;

/************************************************************
 * 좌석 이동, 그룹, 예약/상태변경, 빈좌석, 해당좌석 취소의 서브 화면 공통 클레스
 ************************************************************/
public class SaleBottomButtonView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Kept so clicks can reach the hosting page; the page actions run only when this context is an
	 * AbstractPage.
	 */
	private Context m_context = null;
	/**
	 * Inflating with attachToRoot true returns this view itself, so lookups through m_view search
	 * the bar's own children.
	 */
	protected View m_view;
	private LinearLayout m_llSeatMove = null;
	private LinearLayout m_llSeatGroup = null;
	private LinearLayout m_llSeatReservation = null;
	private LinearLayout m_llSeatEmpty = null;
	private LinearLayout m_llSeatShare = null;
	private LinearLayout m_llSeatFirstPayment = null;
	private LinearLayout m_llSeatDeleteOrder = null;

	private FontButton m_btSeatMoveCancel = null;
	/**
	 * setListener does not register this button; it gets a click listener only through
	 * setBtDimmed, and group mode disables it on entry.
	 */
	private FontButton m_btGroupComp = null;
	private FontButton m_btGroupCancel = null;
	private FontButton m_btSaveReservation = null;
	private FontButton m_btCancelReservation = null;
	private FontButton m_btFPCancel = null;
	private FontButton m_btDelOrderCancel = null; 
	private FontButton m_btEmptyCancel = null;
	private FontButton m_btShareCancel = null;

	/**
	 * All three constructors run initialize, so the layout is built the same way whether the view
	 * is created in code or from XML.
	 */
	public SaleBottomButtonView(Context context) {
		super(context);
		this.m_context = context;
		initialize();
	}

	public SaleBottomButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.m_context = context;
		initialize();
	}

	public SaleBottomButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.m_context = context;
		initialize();
	}

	private void initialize() {
		LayoutInflater inflaterHeader = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is added as a child of this view, which is why every field below is looked up
		// after this call.
		m_view = inflaterHeader.inflate(R.layout.comp_sale_table_bottom, this, true);

		//Linear Layout
		m_llSeatMove = (LinearLayout) m_view.findViewById(R.id.LL_SEAT_MOVE);
		m_llSeatGroup = (LinearLayout) m_view.findViewById(R.id.LL_SEAT_GROUP);  
		m_llSeatReservation = (LinearLayout) m_view.findViewById(R.id.LL_SEAT_RESERVATION);
		m_llSeatEmpty = (LinearLayout) m_view.findViewById(R.id.LL_SEAT_EMPTY);   
		m_llSeatShare = (LinearLayout) m_view.findViewById(R.id.LL_SEAT_SHARE);  
		m_llSeatFirstPayment = (LinearLayout) m_view.findViewById(R.id.LL_SEAT_FIRST_PAYMENT);
		m_llSeatDeleteOrder = (LinearLayout) m_view.findViewById(R.id.LL_SEAT_DEL_ORDER);
		
		//Button
		m_btSeatMoveCancel = (FontButton) m_view.findViewById(R.id.BT_SEAT_MOVE_CANCEL);
		// 그룹
		m_btGroupComp = (FontButton) m_view.findViewById(R.id.BT_SEAT_GROUP_COMP);
		m_btGroupCancel = (FontButton) m_view.findViewById(R.id.BT_SEAT_GROUP_CANCEL);
		// 예약 상태변경
		m_btSaveReservation = (FontButton) m_view.findViewById(R.id.BT_SEAT_RESERVATION_SAVE);
		m_btCancelReservation = (FontButton) m_view.findViewById(R.id.BT_SEAT_RESERVATION_CANCLE); 
		// 빈좌석
		m_btEmptyCancel = (FontButton) m_view.findViewById(R.id.BT_SEAT_EMPTY_CANCEL);
		m_btShareCancel = (FontButton) m_view.findViewById(R.id.BT_SEAT_SHEARE_CANCLE);
		//선결제
		m_btFPCancel = (FontButton) m_view.findViewById(R.id.BT_SEAT_FIRST_PAYMENT_CANCLE);
		
		//예약삭제
		m_btDelOrderCancel = (FontButton) m_view.findViewById(R.id.BT_SEAT_DEL_ORDER_CANCEL);
		
		// Must run after the findViewById calls, since it dereferences each button field.
		setListener();

		Trace.Debug("-- SaleBottomButtonView.uiMakeView()");
	}

	/**
	 * The only public way to change the panel, because viewVisible is private.
	 */
	public void setData(int viewType) {
		Trace.Debug("++ SaleBottomButtonView.setData()");

		viewVisible( viewType ); 

	}

	// 버튼이 보여지는 것만 나머지는 안나타나게 한다.
	private void viewVisible(int nType) {

		// Each known type shows exactly one of the seven panels. An unknown type falls to default
		// and leaves the current visibility unchanged.
		switch (nType){
			case SaleView.VIEW_TYPE_GROUP:  // 그룹

				m_llSeatMove.setVisibility(View.GONE);
				m_llSeatGroup.setVisibility(View.VISIBLE);
                // Group completion starts disabled; the page is expected to enable it through
                // setBtDimmed, for example with BT_SEAT_GROUP_COMP and true.
                m_btGroupComp.setEnabled(false);
				m_llSeatReservation.setVisibility(View.GONE);
				m_llSeatEmpty.setVisibility(View.GONE);						
				m_llSeatShare.setVisibility(View.GONE);
                m_llSeatFirstPayment.setVisibility(View.GONE);
                m_llSeatDeleteOrder.setVisibility(View.GONE);

				break;

			case SaleView.VIEW_TYPE_RESERVATION:  // 예약

				m_llSeatMove.setVisibility(View.GONE);
				m_llSeatGroup.setVisibility(View.GONE);						
				m_llSeatReservation.setVisibility(View.VISIBLE);
				m_llSeatEmpty.setVisibility(View.GONE);						
                m_llSeatShare.setVisibility(View.GONE);
                m_llSeatFirstPayment.setVisibility(View.GONE);
                m_llSeatDeleteOrder.setVisibility(View.GONE);

				break;

			// Both this type and VIEW_TYPE_GROUP_SEPARATION show the seat move panel.
			case SaleView.VIEW_TYPE_MOVE:  //단순 좌석 이동

				// Simple move and group separation both use the seat-move panel, so they share its
				// cancel button.
				m_llSeatMove.setVisibility(View.VISIBLE);
				m_llSeatGroup.setVisibility(View.GONE);						
				m_llSeatReservation.setVisibility(View.GONE);
				m_llSeatEmpty.setVisibility(View.GONE);						
                m_llSeatShare.setVisibility(View.GONE);
                m_llSeatFirstPayment.setVisibility(View.GONE);
                m_llSeatDeleteOrder.setVisibility(View.GONE);

				break;

				case SaleView.VIEW_TYPE_SHARE:  // 합석

					m_llSeatMove.setVisibility(View.GONE);
					m_llSeatGroup.setVisibility(View.GONE);
					m_llSeatReservation.setVisibility(View.GONE);
					m_llSeatEmpty.setVisibility(View.GONE);
					m_llSeatShare.setVisibility( View.VISIBLE );
					m_llSeatFirstPayment.setVisibility(View.GONE);
					m_llSeatDeleteOrder.setVisibility(View.GONE);
 
				break;

				case SaleView.VIEW_TYPE_EMPTY:  // 빈좌석

					m_llSeatMove.setVisibility(View.GONE);
					m_llSeatGroup.setVisibility(View.GONE);						
					m_llSeatReservation.setVisibility(View.GONE);
					m_llSeatEmpty.setVisibility(View.VISIBLE);
					m_llSeatShare.setVisibility(View.GONE);
					m_llSeatFirstPayment.setVisibility(View.GONE);
					m_llSeatDeleteOrder.setVisibility(View.GONE);
					
				break;
				
				case SaleView.VIEW_TYPE_FIRSTPAYMENT:  // 선결제

					m_llSeatMove.setVisibility(View.GONE);
					m_llSeatGroup.setVisibility(View.GONE);						
					m_llSeatReservation.setVisibility(View.GONE);
					m_llSeatEmpty.setVisibility(View.GONE);
					m_llSeatShare.setVisibility(View.GONE);
					m_llSeatFirstPayment.setVisibility(View.VISIBLE);
					m_llSeatDeleteOrder.setVisibility(View.GONE);
					
				break;
				
				case SaleView.VIEW_TYPE_DELETE_ORDER:  // 주문 삭제
					
					m_llSeatMove.setVisibility(View.GONE);
					m_llSeatGroup.setVisibility(View.GONE);
					m_llSeatReservation.setVisibility(View.GONE);
					m_llSeatEmpty.setVisibility(View.GONE);
					m_llSeatShare.setVisibility(View.GONE);
					m_llSeatFirstPayment.setVisibility(View.GONE);
					m_llSeatDeleteOrder.setVisibility(View.VISIBLE);
					
				break;
				
				case SaleView.VIEW_TYPE_GROUP_SEPARATION:  // 좌석 이동
					
					m_llSeatMove.setVisibility(View.VISIBLE);
					m_llSeatGroup.setVisibility(View.GONE);						
					m_llSeatReservation.setVisibility(View.GONE);
					m_llSeatEmpty.setVisibility(View.GONE);						
	                m_llSeatShare.setVisibility(View.GONE);
					m_llSeatFirstPayment.setVisibility(View.GONE);
					m_llSeatDeleteOrder.setVisibility(View.GONE);
					
				break;
				default:
					break;
			}
	}

	/**
	 * Registers eight buttons; the group-complete button is left to setBtDimmed.
	 */
	private void setListener() {
		Trace.Debug("++ SaleBottomButtonView.setListener()");

		m_btSeatMoveCancel.setOnClickListener(this);
		m_btGroupCancel.setOnClickListener(this);
		m_btSaveReservation.setOnClickListener(this);
		m_btCancelReservation.setOnClickListener(this);
		m_btEmptyCancel.setOnClickListener(this);
		m_btShareCancel.setOnClickListener(this);
		m_btFPCancel.setOnClickListener(this);
		m_btDelOrderCancel.setOnClickListener(this);
		Trace.Debug("-- SaleBottomButtonView.setListener()");

	}

	// 공통 기능 
	// 버튼의 활성화 유무 리스너 유무 
	public void setBtDimmed(int nResID, boolean bState) {
		Trace.Debug("++ SaleMainBottomButtonView.setBtDimmed(nResID):"+nResID+"(bState:"+bState+")");

		// nResID must name a FontButton inside this layout; an id that is absent gives null here,
		// and the next call then throws.
		FontButton bt = (FontButton) m_view.findViewById(nResID);
		bt.setEnabled(bState);
		// Disabling also removes the listener, so a disabled button neither finishes the page nor
		// forwards its click.
		if(bState) {
			bt.setOnClickListener(this);
		} else {
			bt.setOnClickListener(null);
		}

		Trace.Debug("-- SaleMainBottomButtonView.setBtDimmed()");
	}

	// 버튼의 리스너 
	@Override
	public void onClick(View v) {
		Trace.Debug("++ SaleBottomButtonView.onClick(v.getId : "+ v.getId()+")");

		// After this switch the click is always forwarded to the page, so buttons with no case
		// here, such as group cancel, are handled only by the page.
		switch(v.getId()) {
		
			case R.id.BT_SEAT_MOVE_CANCEL:
				Trace.Debug(" >> BT_SEAT_MOVE_CANCEL");

				// finishPage runs before the click is forwarded, so the page's onClick still
				// receives the event after being asked to finish.
				if(m_context != null && m_context instanceof AbstractPage) {
					((AbstractPage)m_context).finishPage();
				}
				
				break;

			// Nothing happens here for save; the page acts on it only through the forwarded click.
			case R.id.BT_SEAT_RESERVATION_SAVE:
				Trace.Debug(" >> BT_SEAT_RESERVATION_SAVE");
				break;

			// All five cancel buttons close the page the same way; the log line names the
			// first-payment button for each of them.
			case R.id.BT_SEAT_RESERVATION_CANCLE:
			case R.id.BT_SEAT_EMPTY_CANCEL:
			case R.id.BT_SEAT_SHEARE_CANCLE:
            case R.id.BT_SEAT_FIRST_PAYMENT_CANCLE:
            case R.id.BT_SEAT_DEL_ORDER_CANCEL:
				Trace.Debug(" >> BT_SEAT_FIRST_PAYMENT_CANCLE");

				if(m_context != null && m_context instanceof AbstractPage) {

					((AbstractPage)m_context).finishPage();
				}

				break;


		}

		// Page 에서도 리스너를 가지고 있을수 있으니 추가함
		if(m_context != null && m_context instanceof AbstractPage) {
			((AbstractPage)m_context).onClick(v);
		}

		Trace.Debug("-- SaleBottomButtonView.onClick()");
	}

}
