/*
 * Holds the bottom button bar of the sales screen, inflated from comp_sale_table_bottom_main,
 * whose buttons open seat, receipt and payment pages on the hosting page. The constructors run
 * initialize, which looks up all fourteen buttons, shrinks their text on POS-width devices and
 * registers this view as their click listener through setListener. onClick drops repeat clicks
 * that come within 300 ms. Otherwise it either pushes a page through the AbstractPage it was built
 * with, or swaps the main menu row for a sub menu row. Most seat actions also cast that page to
 * SalesPage to read the current floor and list position, so those actions need the context to be a
 * SalesPage.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dialog.DataInputDialog;
import com.skt.myshop.dialog.SimpleReceiptDialog;
import com.skt.myshop.sale.page.CleanSeatPage;
import com.skt.myshop.sale.page.DeleteOrderSeatPage;
import com.skt.myshop.sale.page.FirstPaymentSeatPage;
import com.skt.myshop.sale.page.GroupSeatPage;
import com.skt.myshop.sale.page.GroupSeatSeparationPage;
import com.skt.myshop.sale.page.MoveSeatPage;
import com.skt.myshop.sale.page.ReceiptHistoryPage;
import com.skt.myshop.sale.page.SalesPage;
import com.skt.myshop.sale.page.SeatIntentData;
import com.skt.myshop.sale.page.ShareSeatPage;
import com.skt.myshop.util.RUtility;

public class SaleMainBottomButtonView extends RelativeLayout implements View.OnClickListener {

	protected View m_view;
	/**
	 * Time of the last accepted click. Because it is static, it is shared by all instances, so the
	 * 300 ms guard in onClick spans every bottom bar.
	 */
	public static  long MILLISECOND_RELAY_CLICK_TIME_BOTTOM_BTN = 0l;
	/**
	 * The hosting page, taken from the constructor context. initialize casts the context, so it
	 * must be an AbstractPage.
	 */
	private AbstractPage		m_objPage		= null;

	private FontButton		m_btSeatMove = null;
	private FontButton		m_btSeatMerge = null;
	private FontButton		m_btSeatGroup = null;
	private FontButton		m_btSeatGroupSeparation = null;
	private FontButton		m_btSeatEmpty = null;
	private FontButton		m_btEasyReceipt = null;
	private FontButton		m_btReceiptDesc = null;
	private FontButton		m_btFirstPayment = null;
	private FontButton		m_btDeleteOrder = null;
	private FontButton		m_btReSale = null;
	private FontButton		m_btReturn = null;
	private FontButton		m_btChgStlmt = null;
	private FontButton		m_btChgSeat = null;
	private FontButton		m_btBack = null;
	
	public SaleMainBottomButtonView(Context context) {
		super(context);
		initialize( context );
	}
	
	public SaleMainBottomButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize( context );
	}
	
	public SaleMainBottomButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize( context );
	}

	private void initialize(Context context) {
		Trace.Debug("++ SaleMainBottomButtonView.initialize()");
		m_objPage = (AbstractPage)context;
		
		LayoutInflater inflater = (LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate returns this view itself, so m_view is this bar and the
		// buttons are its descendants.
		m_view =  inflater.inflate(R.layout.comp_sale_table_bottom_main, this, true);
		LinearLayout.LayoutParams llParam = 
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Because m_view is this view, this sets the bar's own layout params to full width and
		// wrap-content height.
		m_view.setLayoutParams(llParam);
		
		m_btSeatMove = (FontButton)m_view.findViewById(R.id.BT_SEAT_MOVE);
		m_btSeatMerge = (FontButton)m_view.findViewById(R.id.BT_SEAT_MERGE);
		
		m_btSeatGroup = (FontButton)m_view.findViewById(R.id.BT_SEAT_GROUP);
		m_btSeatGroupSeparation = (FontButton)m_view.findViewById(R.id.BT_SEAT_GROUP_SEPARATION);
		
		m_btSeatEmpty = (FontButton)m_view.findViewById(R.id.BT_SEAT_EMPTY);
		m_btEasyReceipt = (FontButton)m_view.findViewById(R.id.BT_EASY_RECEIPT);
		m_btReceiptDesc = (FontButton)m_view.findViewById(R.id.BT_RECEIPT_DESC);
		
		m_btFirstPayment = (FontButton)m_view.findViewById(R.id.BT_FIRST_PAYMENT);
		m_btDeleteOrder	 = (FontButton)m_view.findViewById(R.id.BT_DELETE_ORDER);
		
		m_btReSale = (FontButton)m_view.findViewById(R.id.BT_RE_STLMT);
		m_btReturn = (FontButton)m_view.findViewById(R.id.BT_CANCEL_STLMT);
		m_btChgStlmt = (FontButton)m_view.findViewById(R.id.BT_CHG_STLMT);
		m_btChgSeat = (FontButton)m_view.findViewById(R.id.BT_CHANGE_SEAT);
		
		m_btBack = (FontButton)m_view.findViewById(R.id.BT_SUB_CANCEL);
		
		// setTextSize(16) is in scaled pixels and replaces the layout's text size on POS-width
		// devices.
		if( RUtility.isPosDeviceWidth( m_objPage )){
			m_btSeatMove.setTextSize(16);
			m_btSeatMerge.setTextSize(16);
			m_btSeatGroup.setTextSize(16);
			m_btSeatGroupSeparation.setTextSize(16);
			
			m_btSeatEmpty.setTextSize(16);
			
			m_btEasyReceipt.setTextSize(16);
			m_btReceiptDesc.setTextSize(16);
			
			m_btFirstPayment.setTextSize(16);
			m_btDeleteOrder.setTextSize(16);
			
			m_btReSale.setTextSize(16);
			m_btReturn.setTextSize(16);
			m_btChgStlmt.setTextSize(16);
			m_btChgSeat.setTextSize(16);
			
			m_btBack.setTextSize(16);
		}
		
		// Listeners are attached only after every button has been found, because setListener
		// dereferences each field.
		setListener();
		
		DStorePos dbData = DStorePos.getInstance( m_objPage );
		dbData.isPkgUseYn();
		
		Trace.Debug("-- SaleMainBottomButtonView.uiMakeView()");
	}

	/**
	 * Enables or disables nine of the buttons at once. Seat move, merge, group, group separation
	 * and the sub menu back button are left as they are.
	 */
	public void settButtonEnabled( boolean bEnable ){
		
		m_btReceiptDesc.setEnabled(bEnable);
		m_btReSale.setEnabled(bEnable);
		m_btReturn.setEnabled(bEnable);
		m_btChgStlmt.setEnabled(bEnable);
		
		m_btEasyReceipt.setEnabled(bEnable);
		
		m_btDeleteOrder.setEnabled(bEnable);
		m_btSeatEmpty.setEnabled(bEnable);
		
		m_btFirstPayment.setEnabled(bEnable);
		m_btChgSeat.setEnabled(bEnable);			// 좌석변경
	}
	
	public void setListener(){
		Trace.Debug("++ SaleMainBottomButtonView.setListener()");
		m_btSeatMove.setOnClickListener(this);
		m_btSeatMerge.setOnClickListener(this);
		m_btSeatGroup.setOnClickListener(this);
		m_btSeatGroupSeparation.setOnClickListener(this);
		m_btSeatEmpty.setOnClickListener(this);
		m_btEasyReceipt.setOnClickListener(this);
		m_btReceiptDesc.setOnClickListener(this);
		m_btFirstPayment.setOnClickListener(this);
		m_btDeleteOrder.setOnClickListener(this);
		m_btReSale.setOnClickListener(this);
		m_btReturn.setOnClickListener(this);
		m_btChgStlmt.setOnClickListener(this);
		m_btChgSeat.setOnClickListener(this);
		m_btBack.setOnClickListener(this);
		
		Trace.Debug("-- SaleMainBottomButtonView.setListener()");
	}
	
	/**
	 * nResID must be the id of a FontButton inside this bar. A bState of true enables the button,
	 * and false dims it.
	 */
	public void setBtDimmed(int nResID, boolean bState){
		Trace.Debug("++ SaleMainBottomButtonView.setBtDimmed(nResID):"+nResID+"(bState:"+bState+")");
		FontButton button = (FontButton)m_view.findViewById(nResID);
		button.setEnabled(bState);
		Trace.Debug("-- SaleMainBottomButtonView.setBtDimmed()");
	}
	
	@Override
	public void onClick(View v) {
		// Example: a click accepted at t = 1000 ms stores 1000. A click at 1250 (diff 250) is
		// ignored and leaves the stamp unchanged, and one at 1301 (diff 301) is accepted. A diff
		// of zero or less, as when the clock moves backwards, is also accepted.
		long 	curMilis	= System.currentTimeMillis();
		long	diff		= curMilis - MILLISECOND_RELAY_CLICK_TIME_BOTTOM_BTN;
		if( diff > 0L && diff <= 300L ){
			 Trace.Debug( "0.3초 이내에 버튼 또 클릭 되는 경우 연타 방지한다.");
		}
		else{
			
			MILLISECOND_RELAY_CLICK_TIME_BOTTOM_BTN = curMilis;
			Trace.Debug("++ SaleMainBottomButtonView.onClick()");
			// Each seat case below fills intentData with the current floor and list position and
			// sends it in pBundle under DATA_FLOOR_INDEX.
			SeatIntentData intentData = new SeatIntentData();
			Bundle	pBundle = new Bundle();
			
			switch( v.getId() ){	
				case R.id.BT_SEAT_MOVE:
					intentData.setIndex(((SalesPage)m_objPage).getCurrnetFloor());
					intentData.setSeatPostion(((SalesPage)m_objPage).getCurrentPositionOfListView());
					
					pBundle.putParcelable("DATA_FLOOR_INDEX", intentData);
					// Only seat move uses pushPageForResult, with request code
					// ID_ACTIVITY_RESULT_MOVE_SEAT. The other seat pages are pushed without a result.
					m_objPage.pushPageForResult( MoveSeatPage.class, pBundle, SalesPage.ID_ACTIVITY_RESULT_MOVE_SEAT );
					break;	
				case R.id.BT_SEAT_MERGE:
					intentData.setIndex(((SalesPage)m_objPage).getCurrnetFloor());
					intentData.setSeatPostion(((SalesPage)m_objPage).getCurrentPositionOfListView());
					
					pBundle.putParcelable("DATA_FLOOR_INDEX", intentData);
					m_objPage.pushPage(ShareSeatPage.class, pBundle );
					break;
				case R.id.BT_SEAT_GROUP:
					intentData.setIndex(((SalesPage)m_objPage).getCurrnetFloor());
					intentData.setSeatPostion(((SalesPage)m_objPage).getCurrentPositionOfListView());
					
					pBundle.putParcelable("DATA_FLOOR_INDEX", intentData);
					m_objPage.pushPage(GroupSeatPage.class, pBundle );
					break;
				case R.id.BT_SEAT_GROUP_SEPARATION:
					intentData.setIndex(((SalesPage)m_objPage).getCurrnetFloor());
					intentData.setSeatPostion(((SalesPage)m_objPage).getCurrentPositionOfListView());
				
					pBundle.putParcelable("DATA_FLOOR_INDEX", intentData);
					m_objPage.pushPage(GroupSeatSeparationPage.class, pBundle );
					break;
				case R.id.BT_SEAT_EMPTY:
					intentData.setIndex(((SalesPage)m_objPage).getCurrnetFloor());
					intentData.setSeatPostion(((SalesPage)m_objPage).getCurrentPositionOfListView());
					
					pBundle.putParcelable("DATA_FLOOR_INDEX", intentData);
					m_objPage.pushPage(CleanSeatPage.class, pBundle );
					
					
					break;
				case R.id.BT_EASY_RECEIPT:
					Bundle bundle = new Bundle();
					bundle.putLong("ACTIVITY_BUNDLE_DATA", 0);
					// The dialog type is a static setting on DataInputDialog. It is set here
					// before SimpleReceiptDialog is pushed with ACTIVITY_BUNDLE_DATA 0.
					DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_SIMPLE_RECEIPT);
					
					m_objPage.pushPage(SimpleReceiptDialog.class, bundle );
					break;
				case R.id.BT_RECEIPT_DESC:
					intentData.setIndex(((SalesPage)m_objPage).getCurrnetFloor());
					new Bundle().putInt("RECEIPT_TYPE", 0 );
					m_objPage.pushPage( ReceiptHistoryPage.class, pBundle );
					break;
				case R.id.BT_FIRST_PAYMENT:
					intentData.setIndex(((SalesPage)m_objPage).getCurrnetFloor());
					intentData.setSeatPostion(((SalesPage)m_objPage).getCurrentPositionOfListView());
					pBundle.putParcelable("DATA_FLOOR_INDEX", intentData);
					m_objPage.pushPage( FirstPaymentSeatPage.class, pBundle );
					break;
				case R.id.BT_DELETE_ORDER:
					intentData.setIndex(((SalesPage)m_objPage).getCurrnetFloor());
					intentData.setSeatPostion(((SalesPage)m_objPage).getCurrentPositionOfListView());

					pBundle.putParcelable("DATA_FLOOR_INDEX", intentData);
					m_objPage.pushPage( DeleteOrderSeatPage.class, pBundle );
					break;
				// The three settlement buttons open ReceiptHistoryPage with RECEIPT_TYPE 2, 1 and
				// 3 in turn. Each builds its own bundle inside a block, so the name bundle1 can
				// repeat.
				case R.id.BT_RE_STLMT:
					{	
						Bundle bundle1 = new Bundle();
						bundle1.putInt("RECEIPT_TYPE", 2 );
						m_objPage.pushPage( ReceiptHistoryPage.class, bundle1 );
					}
					break;
				case R.id.BT_CANCEL_STLMT:
					{
						// 결제 취소 Page
						Bundle bundle1 = new Bundle();
						bundle1.putInt("RECEIPT_TYPE", 1 );
						m_objPage.pushPage( ReceiptHistoryPage.class, bundle1 );
						break;
					}
				
				case R.id.BT_CHG_STLMT:
					{
						Bundle bundle1 = new Bundle();
						bundle1.putInt("RECEIPT_TYPE", 3 );
						
						m_objPage.pushPage( ReceiptHistoryPage.class, bundle1 );
						//결제 수정페이지
					}
					break;
					
				case R.id.BT_CHANGE_SEAT:
					// Change seat hides the main row and shows the sub row, and BT_SUB_CANCEL
					// reverses this. findViewById searches this bar's own inflated layout.
					findViewById(R.id.LL_BOTTOM_MENU).setVisibility(View.GONE);
					findViewById(R.id.LL_SUB_BOTTOM_MENU).setVisibility(View.VISIBLE);
					break;
				case R.id.BT_SUB_CANCEL:
					findViewById(R.id.LL_BOTTOM_MENU).setVisibility(View.VISIBLE);
					findViewById(R.id.LL_SUB_BOTTOM_MENU).setVisibility(View.GONE);
					break;
				
			}
		}
		
		
	}
	
}
