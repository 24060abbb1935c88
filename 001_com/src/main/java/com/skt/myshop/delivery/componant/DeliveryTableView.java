/*
 * Shows one delivery order as a tile inflated from comp_delivery_table. setData turns the order's
 * status code into one of the TABLE_STATE_* values and fills the text fields. The caller then uses
 * setTableBg, setTableFontColor, tableInsideItemVisible and disableSetting, which read the stored
 * state, m_mode and m_bDisable to pick the background, colors, visible panels and the disabled
 * overlay. For the incoming-call state the background is an AnimationDrawable: onMeasure starts
 * it, and touch swaps it for a pressed background. Clicks on the background arrive only after
 * setListener, and a static timestamp shared by all tiles filters out rapid repeats.
 * setTableFontColor reads m_bDisable, which only disableSetting sets, so disableSetting must run
 * first for the colors to reflect the disabled state.
 */
package com.skt.myshop.delivery.componant;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.delivery.page.DeliveryOrderPage;
import com.skt.myshop.dialog.DeliveryAddressDialog;
import com.skt.myshop.model.dlv.ExDeliveryTable;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.HomeUtility;

public class DeliveryTableView extends LinearLayout implements View.OnClickListener {
	
	public interface OnTableClickListener {
		void onTableClick(long tableId);
	}
	
	/**
	 * The state codes run from 100 to 106. m_nCurrentTableState starts at NONE, and for that value
	 * only the default background case in setTableBg applies.
	 */
	public static final int TABLE_STATE_NONE            	= 100;
	public static final int TABLE_STATE_ADD            		= 101;  // 배송추가
	public static final int TABLE_STATE_CID_RECEIVE         = 102; //착신수신
	public static final int TABLE_STATE_CID_REJECT     		= 103;  //거부
	public static final int TABLE_STATE_PREPARE     		= 104;  //접수
	public static final int TABLE_STATE_DELIVERY      		= 105;  //배송
	public static final int TABLE_STATE_COMPLETE    	  	= 106;  // 배송완료
	
	/**
	 * This field is static, so every tile shares it. A click on any tile within 1000 ms of the
	 * last accepted click on any tile is dropped.
	 */
	public static long MILLISECOND_RELAY_CLICK_TIME = 0;
	
	private int m_nCurrentTableState = TABLE_STATE_NONE;
	
	
	protected View m_view;
	protected Context m_context = null;
	protected RelativeLayout m_llBg = null;
	
	// 평상일때
	protected RelativeLayout m_llContent = null;
	protected FontTextView m_tvPhoneNum = null;   // 전화번호 (일반테이블)
	protected FontTextView m_tvAddress = null;   // 주소
	protected FontTextView m_tvOrder = null;      // 주문메뉴
	protected FontTextView m_tvPrice = null;      // 가격
	protected ImageView m_ivTime = null;    // 시계 아이콘
	protected FontTextView m_tvTime = null;     // 주문시간
	
	protected LinearLayout m_llAddDelivery = null;// 테이블 추가일때
	protected RelativeLayout m_llCID = null;
	protected FontTextView m_tvCidPhoneNum = null; // 전화번호 (거부테이블 & 착신테이블)
	protected FontTextView m_tvCidRejectTime = null; // 착신시간
	
	protected LinearLayout m_llIcon = null;
	protected LinearLayout m_llTableDisable = null;
	protected RelativeLayout m_timeLayout;
	protected CheckBox m_cboxGroup;
		
	/**
	 * Holds the order last passed to setData or setTableUI. setData reads its getters right after
	 * storing it.
	 */
	public ExDeliveryTable m_Table = null;	
	
	private boolean m_bSelect = false;
	private boolean m_bDisable = false;
	private AnimationDrawable animDrawable = null;
	/**
	 * Read by disableSetting, tableInsideItemVisible and onClick. Modes 1, 2 and 3 change which
	 * tiles are disabled and whether the checkbox replaces the time row. The add-delivery click
	 * works only in mode 0.
	 */
	private int m_mode=0;
	
	public void setMode(int mode){
		m_mode = mode;
	}
	
	/**
	 * In modes 1 and 2, add, incoming-call and rejected tiles are disabled. Mode 3 also disables
	 * PREPARE tiles. For example, mode 3 with state 104 sets m_bDisable to true, shows the overlay
	 * and hides the icon.
	 */
	protected void disableSetting() {
		
		if (m_mode == 1){
			if (m_nCurrentTableState == TABLE_STATE_ADD || m_nCurrentTableState == TABLE_STATE_CID_RECEIVE || m_nCurrentTableState == TABLE_STATE_CID_REJECT) {
				m_bDisable = true;
				m_llTableDisable.setVisibility(View.VISIBLE);
			}
			else {
				m_bDisable = false;
				m_llTableDisable.setVisibility(View.GONE);
			}
			// In modes 1 to 3 the icon is hidden for every state. This overrides the icon that
			// tableInsideItemVisible shows if that method ran first.
			m_llIcon.setVisibility(View.GONE);
		}else if (m_mode == 2){
			if ( m_nCurrentTableState == TABLE_STATE_ADD ||  m_nCurrentTableState == TABLE_STATE_CID_RECEIVE || m_nCurrentTableState == TABLE_STATE_CID_REJECT) {
				m_bDisable = true;
				m_llTableDisable.setVisibility(View.VISIBLE);
			}
			else {		
				m_bDisable = false;
				m_llTableDisable.setVisibility(View.GONE);
			}
			m_llIcon.setVisibility(View.GONE);
		}else if (m_mode == 3){
			if (m_nCurrentTableState == TABLE_STATE_ADD || m_nCurrentTableState == TABLE_STATE_CID_RECEIVE || m_nCurrentTableState == TABLE_STATE_CID_REJECT || m_nCurrentTableState == TABLE_STATE_PREPARE) {
				m_bDisable = true;
				m_llTableDisable.setVisibility(View.VISIBLE);
			}
			else {
				m_bDisable = false;
				m_llTableDisable.setVisibility(View.GONE);
			}
			m_llIcon.setVisibility(View.GONE);
		}else{
			// Any other mode, including the default 0, clears the disabled flag but leaves
			// m_llIcon as it is.
			m_bDisable = false;
			m_llTableDisable.setVisibility(View.GONE);
		}
			
			
		
	}
	
	protected boolean getTableSelect() {
		return m_bSelect;
	}
	
	protected void setTableSelect(boolean bState) {
		m_bSelect = bState;
	}
	
	
	/*****************************************************************************************************/
	/*********************************************** 라이프 사이클 ***********************************************/
	/*****************************************************************************************************/
	public DeliveryTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		m_context = context;
		initialize();
	}
	
	public DeliveryTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		m_context = context;
		initialize();
	}

	public DeliveryTableView(Context context) {
		super(context);
		
		m_context = context;
		initialize();
	}

	/*****************************************************************************************************/
	/******************************************* Private Function *****************************************/
	/*****************************************************************************************************/
	// UI 생성
	private void initialize() {		
		m_view = ((LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.comp_delivery_table, this, true);
		
		m_llBg = (RelativeLayout) m_view.findViewById(R.id.RL_DELIVERY_TABLE_BACKGROUND);
		
		m_llContent = (RelativeLayout) m_view.findViewById(R.id.RL_DELIVERY_CONTENT);
		
		
		m_tvPhoneNum = (FontTextView) m_view.findViewById(R.id.TV_PHONE_NUM);
		m_tvAddress = (FontTextView) m_view.findViewById(R.id.TV_ADDRESS);
		m_tvOrder = (FontTextView) m_view.findViewById(R.id.TV_ORDER);
		m_tvPrice = (FontTextView) m_view.findViewById(R.id.TV_PRICE);
		m_ivTime = (ImageView) m_view.findViewById(R.id.IV_CLOCK_ICON);
		m_tvTime = (FontTextView) m_view.findViewById(R.id.TV_TIME);
		
		m_llAddDelivery = (LinearLayout) m_view.findViewById(R.id.LL_ADD_DELIVERY);
		m_llCID = (RelativeLayout) m_view.findViewById(R.id.RL_CID_RECEIVE);
		m_tvCidPhoneNum = (FontTextView) m_view.findViewById(R.id.TV_CID_RECEIVE_PHONE);
		m_tvCidRejectTime = (FontTextView) m_view.findViewById(R.id.TV_CID_JECECT_TIME);
		
		m_llIcon = (LinearLayout) m_view.findViewById(R.id.LL_DELIVERY_ICON);
		m_llTableDisable = (LinearLayout) m_view.findViewById(R.id.LL_DISABLE);
		
		m_cboxGroup = (CheckBox) m_view.findViewById(R.id.CB_GROUP);
		// The group checkbox starts unchecked. Only setCheck changes it afterwards.
		m_cboxGroup.setChecked(false);
		
		m_timeLayout = (RelativeLayout) m_view.findViewById(R.id.RL_TIME_PEOPLE);
	}
	
	/*****************************************************************************************************/
	/******************************************* Table Data Setting ***************************************/
	/*****************************************************************************************************/
	/**
	 * 테이블 데이터 설정.
	 * 
	 * @param tableData -
	 * @param isDim 	-
	 **/
	public void setData(ExDeliveryTable tableData, boolean isDim)
	{
		/*
		 * 입력 받은 데이터가 null이 되는 시점은 현재 View의 갯수가 실제 데이터 크기보다 클 경우 
		 * 즉, 더 그릴 데이터가 없는 경우 
		 */
		if (tableData != null) {
			// When tableData is null, nothing is touched: m_Table, the state and all texts keep
			// the values from the previous call.
			m_Table = tableData;
			
			
			
			String strAddr = "";
			String strOrder = "";
			String strPhoneNum = "";
			
			// 테이블 상태값 설정		
			String strTableStatus = tableData.getTableStatus();
			
			// A null status makes the tile an add-delivery tile. A non-null code other than the
			// five below leaves m_nCurrentTableState at its previous value.
			if (strTableStatus == null)
			{
				setTableState(TABLE_STATE_ADD);				
			}
			else
			{
				// 착신수신
				if ("CALL01".equals(strTableStatus))
					setTableState(TABLE_STATE_CID_RECEIVE);
				
				// 거부
				else if ("CALL02".equals(strTableStatus))
					setTableState(TABLE_STATE_CID_REJECT);
				
				// 접수
				else if ("DLV01".equals(strTableStatus))
					setTableState(TABLE_STATE_PREPARE);
				
				// 배송중
				else if ("DLV02".equals(strTableStatus))
					setTableState(TABLE_STATE_DELIVERY);
				
				// 배송완료
				else if ("DLV03".equals(strTableStatus))
					setTableState(TABLE_STATE_COMPLETE);
			}
			
				strPhoneNum = "";
				
				// If the phone number is null the formatter is skipped, strPhoneNum stays empty,
				// and the fallback below assigns null back to it.
				if(m_Table.getPhoneNumber() != null){
					strPhoneNum = HomeUtility.getPhoneNumberFormat(m_Table.getPhoneNumber());
				}				
				
				// 포맷 변환 결과가 없으면 원래 전화번호를 그대로 사용
				if(UtilStr.isEmpty(strPhoneNum))
				{
					strPhoneNum = m_Table.getPhoneNumber();
				}				
							
				// The same number goes to both the incoming-call view and the normal phone view.
				// tableInsideItemVisible later decides which panel is visible.
				m_tvCidPhoneNum.setText(strPhoneNum);
				m_tvCidRejectTime.setText(m_Table.getIncomingCallTime());
				
				m_tvPhoneNum.setText(strPhoneNum);
				
				strAddr = m_Table.getAddress();
				m_tvAddress.setText(strAddr);
				
				strOrder = m_Table.getOrderPdtListNm();
				m_tvOrder.setText(strOrder);
				
				// ----------------------- 가격 세팅 -----------------------
				m_tvPrice.setText(UtilStr.getDecimalFormat(m_Table.getRealSaleAmt()));
				
				String strTime = "";
				// The order date-time is formatted by CUtility.getDeliveryHmFormat before it is
				// shown as the order time.
				strTime = CUtility.getDeliveryHmFormat(m_Table.getOrderDttm());
				
				m_tvTime.setText(strTime);
			}	
	}
	
	
	/*****************************************************************************************************/
	/******************************************* Public Function *****************************************/
	/*****************************************************************************************************/
	protected void setListener() {
		// Only the background layout is registered. onClick acts only on that id, so the tile
		// ignores taps until this method is called.
		m_llBg.setOnClickListener(this);
	}
	
	public void setTableUI(ExDeliveryTable td) {
			// Only replaces the stored order. No view is refreshed, unlike setData.
			m_Table = td;
	}
	
	public ExDeliveryTable getTable() {
		return m_Table;
	}
	
	public int getTableState() {
		return m_nCurrentTableState;
	}
	
	public int setTableState(int nState) {
		// Returns the newly stored state, which is the value of the assignment.
		return m_nCurrentTableState = nState;		
	}
	
	public void setTableBg() {
		int resId = 0;
		// The default case covers NONE and COMPLETE, which use the same ready selector as PREPARE.
		switch (getTableState()) {
		case TABLE_STATE_ADD:
			resId = R.xml.selector_img_delivery_new_bg;
			break;		
		case TABLE_STATE_CID_RECEIVE:
			resId = R.anim.anim_cid_receive;
			break;
		case TABLE_STATE_CID_REJECT:
			resId = R.drawable.sale_bg_table_reserv;
			break;		
		case TABLE_STATE_PREPARE:
			resId = R.xml.selector_delivery_table_ready;
			break;
		case TABLE_STATE_DELIVERY:
			resId = R.xml.selector_delivery_table_delivery_ing;
			break;		
		default:
			resId = R.xml.selector_delivery_table_ready;
			break;
		}
		
		m_llBg.setBackgroundResource(resId);
		
		// For the incoming-call state the new background is cast to AnimationDrawable, which
		// assumes anim_cid_receive inflates to one. It is started later in onMeasure. All other
		// states clear animDrawable, so onMeasure starts nothing.
		if (getTableState() == TABLE_STATE_CID_RECEIVE)
			animDrawable = (AnimationDrawable)m_llBg.getBackground();
		else
			animDrawable = null;
	}
	
	public void setTableFontColor() {
		// Only the incoming-call, rejected, prepare and delivery states recolor text. Other states
		// keep their current colors. The prepare and delivery states pick a muted or normal
		// palette from m_bDisable.
		switch (getTableState()) {
		case TABLE_STATE_CID_RECEIVE:
			m_tvCidPhoneNum.setTextColor(getResources().getColor(R.color.color_white));
			break;
		case TABLE_STATE_CID_REJECT:
			m_tvCidPhoneNum.setTextColor(getResources().getColor(R.color.color_bfbfbf));
			m_tvCidRejectTime.setTextColor(getResources().getColor(R.color.color_bfbfbf));
			break;
		case TABLE_STATE_PREPARE: // 접수
			if (m_bDisable) {
				m_tvPhoneNum.setTextColor(getResources().getColor(R.color.color_9e9c9a));
				m_tvAddress.setTextColor(getResources().getColor(R.color.color_c8bfb7));
				m_tvOrder.setTextColor(getResources().getColor(R.color.color_c8bfb7));
				m_tvPrice.setTextColor(getResources().getColor(R.color.color_9e9c9a));
				m_tvTime.setTextColor(getResources().getColor(R.color.color_c8bfb7));
			}
			else {
				m_tvPhoneNum.setTextColor(getResources().getColor(R.color.color_3D3834));
				m_tvAddress.setTextColor(getResources().getColor(R.color.color_764b27));
				m_tvOrder.setTextColor(getResources().getColor(R.color.color_764b27));
				m_tvPrice.setTextColor(getResources().getColor(R.color.color_3D3834));
				m_tvTime.setTextColor(getResources().getColor(R.color.color_817469));
			}
			break;
		case TABLE_STATE_DELIVERY: // 배송중
			if (m_bDisable) {
				m_tvPhoneNum.setTextColor(getResources().getColor(R.color.color_white));
				m_tvAddress.setTextColor(getResources().getColor(R.color.color_ebfaff));
				m_tvOrder.setTextColor(getResources().getColor(R.color.color_ebfaff));
				m_tvPrice.setTextColor(getResources().getColor(R.color.color_f8fdfe));
				m_tvTime.setTextColor(getResources().getColor(R.color.color_c8bfb7));
			}
			else {
				m_tvPhoneNum.setTextColor(getResources().getColor(R.color.color_white));
				m_tvAddress.setTextColor(getResources().getColor(R.color.color_d7f4ff));
				m_tvOrder.setTextColor(getResources().getColor(R.color.color_d7f4ff));
				m_tvPrice.setTextColor(getResources().getColor(R.color.color_white));
				m_tvTime.setTextColor(getResources().getColor(R.color.color_d7f4ff));
			}
			break;
		}
	}
	
	public void tableInsideItemVisible() {
		
		// Chooses among the add panel, the incoming-call panel and the content panel. COMPLETE and
		// NONE change nothing, so the previous layout stays.
		switch (m_nCurrentTableState) {
		
		// 배송추가
		case TABLE_STATE_ADD:
			m_llContent.setVisibility(View.GONE);				
			m_llCID.setVisibility(View.GONE);
			m_llIcon.setVisibility(View.GONE);
			m_llAddDelivery.setVisibility(View.VISIBLE);	
			m_cboxGroup.setVisibility(View.GONE);
			break;
		
		// 착신수신
		case TABLE_STATE_CID_RECEIVE:
			m_llContent.setVisibility(View.GONE);		
			m_llAddDelivery.setVisibility(View.GONE);
			m_llIcon.setVisibility(View.GONE);
			
			m_llCID.setVisibility(View.VISIBLE);
			m_tvCidRejectTime.setVisibility(View.GONE);
			// The icon was hidden just above, but this line shows it again with the reject icon.
			// The reject time is hidden because the call has not been rejected.
			m_llIcon.setVisibility(View.VISIBLE);
			m_llIcon.setBackgroundResource(R.drawable.sale_reject_icon);			
			m_cboxGroup.setVisibility(View.GONE);
			break;
			
		// 거부
		case TABLE_STATE_CID_REJECT:
			m_llContent.setVisibility(View.GONE);		
			m_llAddDelivery.setVisibility(View.GONE);
			
			m_llCID.setVisibility(View.VISIBLE);				
			m_tvCidRejectTime.setVisibility(View.VISIBLE);
			m_llIcon.setVisibility(View.VISIBLE);
			m_llIcon.setBackgroundResource(R.drawable.home_menu_btn_delete_n);
			m_cboxGroup.setVisibility(View.GONE);
			break;
	
		// 접수
		case TABLE_STATE_PREPARE:
			m_llCID.setVisibility(View.GONE);
			m_llAddDelivery.setVisibility(View.GONE);
			m_llIcon.setVisibility(View.GONE);
			
			m_llContent.setVisibility(View.VISIBLE);
			m_ivTime.setImageResource(R.drawable.sale_table_icon_time);
			
			// In mode 2, a prepare tile shows the group checkbox in place of the time row. In the
			// other modes it keeps the time row.
			if(m_mode == 2){
				m_cboxGroup.setVisibility(View.VISIBLE);
				m_timeLayout.setVisibility(View.GONE);
			}else {
				m_cboxGroup.setVisibility(View.GONE);
				m_timeLayout.setVisibility(View.VISIBLE);
			}
			break;
			
		// 배송중
		case TABLE_STATE_DELIVERY:
			m_llCID.setVisibility(View.GONE);			
			m_llAddDelivery.setVisibility(View.GONE);
			
			m_llContent.setVisibility(View.VISIBLE);		
			m_llIcon.setVisibility(View.VISIBLE);				
			m_llIcon.setBackgroundResource(R.drawable.sale_delivery_icon);
			m_ivTime.setImageResource(R.drawable.sale_table_icon_time_group);
			
			// In modes 2 and 3, a delivering tile shows the checkbox in place of the time row.
			if(m_mode == 3 || m_mode == 2){
				m_cboxGroup.setVisibility(View.VISIBLE);
				m_timeLayout.setVisibility(View.GONE);
			}else {
				m_cboxGroup.setVisibility(View.GONE);
				m_timeLayout.setVisibility(View.VISIBLE);
			}
			break;
			
		// 배송완료
		case TABLE_STATE_COMPLETE:
			break;
		}		
	}
	
	/**
	 * 좌석 disable 뷰의 표시 여부를 설정한다.
	 * 
	 */	
	protected void setSeatDisable(boolean bVisible) {
		// Toggles only the overlay. m_bDisable is left unchanged, so setTableFontColor still uses
		// the previous palette.
		if (bVisible) {
			m_llTableDisable.setVisibility(View.VISIBLE);	
		}
		else {
			m_llTableDisable.setVisibility(View.GONE);
		}
	}
	
	public void setPhoneNumber(String strTime) {
		// These setters overwrite text placed by setData. m_Table is not changed.
		m_tvPhoneNum.setText(strTime);
	}
	
	public void setTime(String strTime) {
		m_tvTime.setText(strTime);
	}
	
	public void setOrder(String strMenu) {
		m_tvOrder.setText(strMenu);
	}
	
	public void setAddress(String strMenu) {
		m_tvAddress.setText(strMenu);
	}	
	
	public void setPrice(String strPrice) {
		m_tvPrice.setText(strPrice);
	}
	
	@Override
	public void finalize() {
		Trace.Debug("++ DeliveryTableView.finalize()");
		m_view = null;
	}

	
	/*****************************************************************************************************/
	/****************************************** Switch Event Function *************************************/
	/*****************************************************************************************************/
	/**
	 * 좌석 버튼 클릭시 이벤트 처리.
	 * 
	 * @param v -
	 **/	
	@Override
	public void onClick(View v) {
		int nResId = v.getId();
		Trace.Debug ("DeliveryTableView.onClick(v.getId())" + nResId);
		
		long curMilis= System.currentTimeMillis();
		
		// For example, if the last accepted click was at 10,000 ms, a click at 10,600 gives a diff
		// of 600 and is dropped, and the timestamp is kept. A click at 11,100 gives 1,100 and is
		// accepted. A diff of zero or less is also accepted.
		long diff = curMilis-MILLISECOND_RELAY_CLICK_TIME;
		
		if(diff > 0 && diff < 1000){
			Trace.Debug("1초 이내에 버튼 또 클릭 되는 경우 연타 방지한다.");
			return;
		}else{
			MILLISECOND_RELAY_CLICK_TIME = curMilis;
		}		
		
		if (nResId == R.id.RL_DELIVERY_TABLE_BACKGROUND) {
			// 배송추가
			switch (m_nCurrentTableState) {
			case TABLE_STATE_ADD:
				// The add-delivery dialog opens only in mode 0. getContext must be a Page,
				// otherwise the cast throws.
				if (m_mode ==0)
					((Page)getContext()).pushPage(DeliveryAddressDialog.class);
				break;
		
			// 착신수신
			// 거부			
			case TABLE_STATE_CID_REJECT:
			// Both incoming-call and rejected tiles open DeliveryOrderPage. The prepare, delivery
			// and complete states do nothing on click.
			case TABLE_STATE_CID_RECEIVE:
				((Page)getContext()).pushPage(DeliveryOrderPage.class);
				break;
		
			// 접수
			case TABLE_STATE_PREPARE:
				break;
				
			// 배송중
			case TABLE_STATE_DELIVERY:
				break;
	
			// 배송완료
			case TABLE_STATE_COMPLETE:
				break;			
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// For incoming-call tiles, a press swaps the animated background for the static select
		// background, and a release restores the animation. The event is still passed to super
		// afterwards, so click handling goes on as usual.
		if (getTableState() == TABLE_STATE_CID_RECEIVE) {
		
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				
				if (animDrawable != null) {				
					animDrawable.stop();
					animDrawable = null;
				}
				m_llBg.setBackgroundResource(R.drawable.sale_bg_table_select);
			}
			else if (ev.getAction() ==MotionEvent.ACTION_UP) {
				// setBackgroundResource builds a new drawable, so the new background is read back
				// before start is called.
				m_llBg.setBackgroundResource(R.anim.anim_cid_receive);
				animDrawable = (AnimationDrawable)m_llBg.getBackground();
				animDrawable.start();
			}
		}
		
        return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);     
        
   
        // setTableBg only stores the drawable. Here it is started and set again as the background
        // on each measure pass while the tile is in the incoming-call state.
        if (getTableState() == TABLE_STATE_CID_RECEIVE) {
        	
        	if (animDrawable != null) {
        		animDrawable.start();
        		m_llBg.setBackgroundDrawable(animDrawable);
        		invalidate(); 
        	}
        }
	}
	
	
	public void setCheck(boolean check) {
		
			// The checkbox is only checked or unchecked here. Whether it is visible depends on
			// tableInsideItemVisible.
			if(m_cboxGroup != null){
				if (check) 
					m_cboxGroup.setChecked(true);
				else 			
					m_cboxGroup.setChecked(false);
			}
	}
}
