/*
 * Shows delivery orders as a paged grid of five columns by three rows, and four buttons step or
 * jump the visible window one row at a time or to either end. setData copies the given tables into
 * m_data behind a blank first entry and hands that list to an inner ArrayAdapter. The adapter's
 * per-cell click listener acts according to the current view mode: it changes call status, cancels
 * a delivery, toggles selection, or opens order and address pages. Tables checked in assign mode
 * collect in m_data_delivery, and DeliveryEmployee then starts a chain of broker requests whose
 * callback assigns or clears an employee, sets delivery status, prints bills and closes the page.
 * The code casts the Context to DeliveryPage, Page and AbstractPage, so the host has to be such a
 * page.
 */
package com.skt.myshop.delivery.componant;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondevice.external.data.DeliveryData;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.delivery.page.DeliveryOrderPage;
import com.skt.myshop.delivery.page.DeliveryPage;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.dialog.DeliveryAddressDialog;
import com.skt.myshop.dialog.DeliveryEmployeeListDialog;
import com.skt.myshop.dialog.DeliveryStatusDialog;
import com.skt.myshop.model.CallList;
import com.skt.myshop.model.Sale;
import com.skt.myshop.model.User;
import com.skt.myshop.model.dlv.ExDeliveryTable;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryUserSelectionLogicBroker;

import java.util.ArrayList;

public class DeliveryTablePlaceView extends RelativeLayout implements View.OnClickListener
{
	/**
	 * Static, so every instance shares it: the time in milliseconds of the last accepted item
	 * click, used to drop a second click within one second in most modes.
	 */
	public static long MILLISECOND_RELAY_CLICK_TIME = 0;
	
	
	/**
	 * Confirmation popup shown before a rejected call is deleted; any earlier one is dismissed
	 * before a new one is built.
	 */
	private CommonPopup dlg;
	
	
	/**
	 * Request ids passed to the logic broker and handed back as reqId to mLogicBrokerListener,
	 * which switches on them to pick the next step of the chain.
	 */
	private final int REQ_DELIVERY_EMPLOYEE_LIST =1001;
	private final int SET_DELIVERY_EMPLOYEE = 1002;
	private final int SET_DELIVERY_STATUS = 1003;
	private final int CLEAR_DELIVERY_EMPLOYEE = 1004;
	
	
	/**
	 * Grid geometry: WIDTH columns per row and HEIGHT visible rows. Scroll positions are row
	 * indexes, so row r starts at item r * WIDTH.
	 */
	private final int WIDTH = 5;
	private final int HEIGHT = 3;

	private View m_view = null;
	private Context m_context = null;
	private GridView m_gridView = null;
	private DeliveryTablePlaceAdapter m_adapter = null;
	/**
	 * Backing list of the adapter; after reallocData index 0 holds a blank ExDeliveryTable and the
	 * real tables follow it.
	 */
	private ArrayList<ExDeliveryTable> m_data = new ArrayList<ExDeliveryTable>();
	/**
	 * Tables checked in employee-assign mode, in the order they were tapped; the broker callback
	 * and bill printing read this list.
	 */
	private ArrayList<ExDeliveryTable> m_data_delivery = new ArrayList<ExDeliveryTable>();
	
	/**
	 * Uid lists rebuilt from m_data_delivery for each broker request; countDeliveryEmployee clears
	 * them first so entries from earlier runs do not carry over.
	 */
	private ArrayList<Long> DlvUidList = new ArrayList<Long>();
	private ArrayList<Long> SaleUidList = new ArrayList<Long>();
	
	/**
	 * Set by DeliveryEmployee: true asks to assign an employee, false asks to clear the
	 * assignment.
	 */
	private boolean deliveryCheck =false;
	

	
	/**
	 * Modes set through setMode. The mode decides what a tap on an item background does and
	 * whether the one-second click guard applies.
	 */
	public static final int VIEWMODE_DELIVERY = 0;
	public static final int VIEWMODE_DELIVERY_CANCEL = 1;
	public static final int VIEWMODE_DELIVERY_EMPLOYEE_ASSIGN = 2;
	public static final int VIEWMODE_DELIVERY_COMPLETE = 3;
	
	
	
	private int mViewMode = VIEWMODE_DELIVERY;
	private int mCurrentScrollPosition;
	/**
	 * Index into m_data of the last tapped item. The click listener stores it before calling any
	 * handler that reads or removes m_data at that index.
	 */
	private int mSelectPosition;	
	/**
	 * Pending status code for the tapped item ("CALL02", "CALL03" or "DLV99"); setCancelDelivery
	 * and updateViewItem branch on it.
	 */
	private String mChangDeliveryStatus;
	private int mSelectedDeliveryStatus;
	/**
	 * Last table visited by the loops over m_data_delivery. The assign callbacks and bill printing
	 * use it for the employee name and as the fallback when nothing is checked.
	 */
	private ExDeliveryTable mSelectedDeliveryTable;
	
	
	/**
	 * While true, item clicks are ignored entirely; callers toggle it through setOnClickLock.
	 */
	private boolean mOnClickLock = false;


	public boolean isOnClickLock() {
		return mOnClickLock;
	}

	public void setOnClickLock(boolean onClickLock) {
		this.mOnClickLock = onClickLock;
	}

	

	public DeliveryTablePlaceView(Context context)
	{
		super(context);
		
		m_context = context;
		
		initialize();
	}

	public DeliveryTablePlaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		m_context = context;
		
		initialize();
	}

	public DeliveryTablePlaceView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		m_context = context;
		
		initialize();
	}
	
	


	/**
	 * Inflates the layout into this view, wires the four scroll buttons to onClick, disables all
	 * of them, and resets the scroll state and mode. Every constructor stores m_context before
	 * calling this, because inflation reads it.
	 */
	private void initialize()
	{
		m_view = ((LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_delivery_empty, this, true);

		LinearLayout container = (LinearLayout) m_view.findViewById(R.id.LL_SCROLL);
		
		((ImageButton) container.findViewById(R.id.IB_SCROLL_FIRST_TOP)).setOnClickListener(this);
		((ImageButton) container.findViewById(R.id.IB_SCROLL_TOP)).setOnClickListener(this);
		((ImageButton) container.findViewById(R.id.IB_SCROLL_BOTTOM)).setOnClickListener(this);
		((ImageButton) container.findViewById(R.id.IB_SCROLL_LAST_BOTTOM)).setOnClickListener(this);

		// With position 0 and max 0 neither enabling condition holds, so all four buttons start
		// disabled until data arrives.
		setScollButtonEnable( 0, 0 );
		m_gridView = (GridView)m_view.findViewById(R.id.TABLE_LIST_VIEW);
		
		
		mCurrentScrollPosition = 0;
		mViewMode = VIEWMODE_DELIVERY;
		mChangDeliveryStatus = "";
	}
	
	
	public void setMode(int flag){
		mViewMode = flag ;
	}
	
	 public int getMode(){
		return mViewMode;		
	}
	

	/**
	 * Consumes every ACTION_MOVE before any child sees it, so the grid cannot be dragged;
	 * scrolling happens only through the buttons, one whole row at a time.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if( ev.getAction() == MotionEvent.ACTION_MOVE ) return true;

		return super.dispatchTouchEvent(ev);
	}

	
	//상태 변경된 테이블 현황을 반영할때 호출한다.
		public void refreshTableView()
		{	
				if( m_adapter != null ) 
				{
					m_adapter.notifyDataSetChanged();
				}
		}	
		
		

	//테이블 목록을 설정하고 지정한 위치로 이동한다.
	public void setData(ArrayList<ExDeliveryTable> tableData, int position)
	{
		Trace.Debug("++ SaleView.setData()");
		
		
		// reallocData refills m_data in place, so an adapter that already holds m_data sees the
		// new rows; its setData call only re-notifies.
		reallocData(tableData);
		
		// Same move filter at the grid level: returning true for ACTION_MOVE consumes the event,
		// and every other action goes on to normal click handling.
		m_gridView.setOnTouchListener(new View.OnTouchListener() { 
			 
			@Override 
			public boolean onTouch(View v, MotionEvent event) { 
				 
				if(event.getAction()==MotionEvent.ACTION_MOVE) { 
				return true; 
				} 
				return false; 
				} 
				}); 
		
		// The adapter is created on the first call only; later calls reuse it.
		if( m_adapter == null )
		{
			m_adapter = new DeliveryTablePlaceAdapter(m_context, R.layout.item_delivery_oneitem_tableplace, m_data);
			m_gridView.setAdapter(m_adapter);
		}
		else
		{
			m_adapter.setData(m_data);
		}
		
		

		// Has to run after the adapter exists, because moveToPositionOfTableListView calls
		// m_adapter directly.
		moveToPositionOfTableListView(position);
	}
	
	/**
	 * 현재 그리드 뷰에 있는 전체 테이블 리스트를 넘겨 줄때 사용한다.
	 */
	public ArrayList<ExDeliveryTable> getData()
	{
		return m_data;
	}
	
	
	/**
	 * Refills m_data only. viewType is not read, and nothing is notified, so the grid keeps its
	 * old cells until refreshTableView or a scroll call redraws them.
	 */
	public void replaceData(int viewType, ArrayList<ExDeliveryTable> tableList)
	{
		reallocData(tableList);
	}
	
	
	
	/**
	 * 테이블에 뿌릴 아이템을 생성한다. 첫 항목은 빈 아이템이다.
	 * 
	 * @param tableData
	 */
	private void reallocData(ArrayList<ExDeliveryTable> tableData)
	{
		Trace.Debug("++ TablePlaceView.reallocateData()");

		 				
		// Cleared in place rather than replaced, because the adapter holds this same list.
		m_data.clear();

		// Blank leading entry; for example, 7 tables from the caller give an m_data of size 8.
		ExDeliveryTable firstItem = new ExDeliveryTable(); 
		m_data.add(firstItem);

		if( tableData != null )
		{
			for( int i = 0; i < tableData.size(); i++ ) m_data.add( tableData.get(i) );
		}
	}

	

	
	/**
	 * 테이블뷰의 목록을 특정 인덱스로 이동한다. 인덱스의 위치는 row index 기준이다.
	 * 
	 * @param nPostion
	 */
	public void moveToPositionOfTableListView(int nPostion)
	{
		// Clamps the row to the range 0 to max, then selects the first cell of that row. For
		// example, 23 items give ceil(23/5) = 5 rows and a max of 2; asking for row 4 stores 2 and
		// selects item 10.
		mCurrentScrollPosition = nPostion;
		
		int nMaxPos = getMaxScrollPosition();
		// Max can be negative when all items fit: 8 items give 2 rows and a max of -1. The first
		// check then sets 0 and the else branch is skipped, so the row stays at 0 and all buttons
		// end up disabled.
		if( mCurrentScrollPosition < 0 ) mCurrentScrollPosition = 0;
		else if( mCurrentScrollPosition > nMaxPos ) mCurrentScrollPosition = nMaxPos;
		
		m_gridView.setSelection(mCurrentScrollPosition *  WIDTH );
		// Invalidation makes the grid rebind every visible cell. m_adapter must be non-null here.
		m_adapter.notifyDataSetInvalidated();
		setScollButtonEnable( mCurrentScrollPosition, nMaxPos );
	}

	/**
	 * Entry point for assigning (true) or clearing (false) a delivery employee on the tables in
	 * m_data_delivery. The result arrives later in mLogicBrokerListener.
	 */
	public void DeliveryEmployee(boolean check) {

		deliveryCheck = check;
		countDeliveryEmployee();
	}
	

	/**
	 * TOP moves one row up. FIRST_TOP subtracts the max, which after clamping at 0 lands on the
	 * first row; BOTTOM and LAST_BOTTOM mirror this downward. Each move passes the new row to
	 * DeliveryPage.setCurrnetPositionOfListView. Example: at row 2 with a max of 4, FIRST_TOP
	 * gives -2, which is clamped to 0.
	 */
	private void moveScroll(int nId)
	{
		Trace.Debug("++ DeliveryView.moveScroll()");

		int nMaxMovingPos = 0;
		switch (nId)
		{
			case R.id.IB_SCROLL_FIRST_TOP:
			case R.id.IB_SCROLL_TOP:
			{
				// At row 0 an upward press does nothing.
				if( mCurrentScrollPosition > 0 )
				{
					nMaxMovingPos = getMaxScrollPosition();
					int i = (nId == R.id.IB_SCROLL_TOP) ? 1 : nMaxMovingPos;
					mCurrentScrollPosition -= i;

					if( mCurrentScrollPosition < 0 ) mCurrentScrollPosition = 0;
					((DeliveryPage)m_context).setCurrnetPositionOfListView(mCurrentScrollPosition);

					m_gridView.setSelection(mCurrentScrollPosition *  WIDTH );
					m_adapter.notifyDataSetInvalidated();	
					setScollButtonEnable( mCurrentScrollPosition, nMaxMovingPos );
				}
				break;
			}

			case R.id.IB_SCROLL_BOTTOM :
			case R.id.IB_SCROLL_LAST_BOTTOM:
			{
				nMaxMovingPos = getMaxScrollPosition();
				// Downward moves happen only below the max. Example: with a max of 4 at row 3,
				// LAST_BOTTOM adds 4 to get 7, which is clamped to 4.
				if( mCurrentScrollPosition < nMaxMovingPos )
				{
					int i = (nId == R.id.IB_SCROLL_BOTTOM) ? 1 : nMaxMovingPos;
					mCurrentScrollPosition += i;

					if( mCurrentScrollPosition > nMaxMovingPos ) mCurrentScrollPosition = nMaxMovingPos;
					((DeliveryPage)m_context).setCurrnetPositionOfListView(mCurrentScrollPosition);

					m_gridView.setSelection(mCurrentScrollPosition *  WIDTH );
					m_adapter.notifyDataSetInvalidated();	
					setScollButtonEnable( mCurrentScrollPosition, nMaxMovingPos );
				}
				break;
			}

			default:
				break;
		}

		Trace.Debug("-- DeliveryView.moveScroll()");
	}

	/**
	 * Down buttons are enabled only below the max and up buttons only above row 0, so a max of 0
	 * or less leaves every button off. The buttons are looked up in m_view on each call.
	 */
	private void setScollButtonEnable(int nMovedPosition, int maxPosition)
	{
		
		
		
		LinearLayout container = (LinearLayout) m_view.findViewById(R.id.LL_SCROLL);
		
		if (nMovedPosition < maxPosition)
		{
			container.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(true);
			container.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(true);
		}
		else
		{
			container.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(false);
			container.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(false);
		}
		
		if ((nMovedPosition > 0)  )
		{
			container.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(true);
			container.findViewById(R.id.IB_SCROLL_TOP).setEnabled(true);
		}
		else
		{
			container.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(false);
			container.findViewById(R.id.IB_SCROLL_TOP).setEnabled(false);
		}	
		
	

	}

	/**
	 * Only the four scroll buttons use this view as their listener; item clicks go to the
	 * ViewHolder listener inside the adapter.
	 */
	public void onClick(View v)
	{
		Trace.Debug("++ DeliveryScrollView.onClick(" + v.getId() + ")");
		switch (v.getId())
		{
			case R.id.IB_SCROLL_FIRST_TOP:
			case R.id.IB_SCROLL_TOP:
			case R.id.IB_SCROLL_BOTTOM:
			case R.id.IB_SCROLL_LAST_BOTTOM:
				moveScroll(v.getId());
				break;
		}

	}
	
	/**
	 * Inserts at index 1, just after the blank first entry, so the new table shows first; the grid
	 * then scrolls back to row 0.
	 */
	public void addDeliveryToDeliveryList(ExDeliveryTable object)
	{
		if( m_data != null )
		{
			m_data.add(1,object);
			refreshTableView();
			moveToPositionOfTableListView(0);
		}
		
	}
	
	/**
	 * For "DLV99" the cancellation goes to the page, and the item is dropped from the grid only in
	 * normal delivery mode. For "CALL03" the user first confirms; on yes the status is stored and
	 * sent, and the item is removed. Any other code does nothing.
	 */
	private void setCancelDelivery()
	{
		if("DLV99".equals(mChangDeliveryStatus))
		{
			changeDeliveryStatus_Cancel();
			if (mViewMode == VIEWMODE_DELIVERY) 
			{
				removeViewItem();
			}
		}
		else if("CALL03".equals(mChangDeliveryStatus))
		{
			// Dismisses an earlier popup so that only one is open.
			if( dlg != null )
			{
				dlg.dismiss();
				dlg = null;
			}
					
			dlg = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_YES_NO, null);
			dlg.setTitleText(m_context.getString(R.string.str_title_delivery_delete));
			dlg.setMessage(m_context.getString(R.string.str_msg_delivery_delete));
			dlg.setLeftOKBtnText(m_context.getString(R.string.str_yes));
			dlg.setRightCancleBtnText(m_context.getString(R.string.str_no));
			dlg.uiDrawMsgBox();
			dlg.show();
			
			FontButton btn = (FontButton)dlg.findViewById(R.id.DLG_BT_YES);
			btn.setOnClickListener(new View.OnClickListener() 
			{
	
				@Override
				public void onClick(View v)
				{
					// The yes handler writes CALL03 into the item, sends the call status to the
					// page, removes the item at mSelectPosition and closes the popup.
					changeCallStatus(true);
					removeViewItem();
					dlg.dismiss();
				}
			});
		}
	}
	/**
	 * Collects every item in m_data whose selected flag is set, in grid order. Taps in complete
	 * and assign modes set and clear that flag.
	 */
	public ArrayList<ExDeliveryTable> getCompleteDelivery(){
		
			ArrayList<ExDeliveryTable> completeDelivery = new ArrayList<ExDeliveryTable>();
			
			for (ExDeliveryTable table : m_data){
				if (table.isSelected())
				{
					completeDelivery.add(table) ;				
				}
			}
		
			return completeDelivery;	
	}
	

	
	
	/**
	 * The selected table goes to the page only if it has orders; otherwise the page receives null.
	 */
	private void changeDeliveryStatus_Cancel()
	{
		ExDeliveryTable deliveryTable = null;
		if (m_data.get(mSelectPosition).getOrderList().size()>0)
		{
			deliveryTable = m_data.get(mSelectPosition);
		}
		
		((DeliveryPage)m_context).setDeliveryStatus_Cancel(deliveryTable);
	}
	
	/**
	 * With viewUpdate true, the local item is updated first so the grid shows the new status; the
	 * page then gets the call uid and the pending code. The item's CallList must be non-null.
	 */
	private void changeCallStatus(boolean viewUpdate)
	{
		if(viewUpdate) updateViewItem();
		
		((DeliveryPage)m_context).setCallStatus(m_data.get(mSelectPosition).getCallList().getCallListUid(), mChangDeliveryStatus);
	}
	
	/**
	 * The last valid top row: total rows minus HEIGHT. For example, 16 items give ceil(3.2) = 4
	 * rows and 4 - 3 = 1. The result is zero or negative when everything fits, and 0 before the
	 * grid is found.
	 */
	private int getMaxScrollPosition()
	{
		int maxPos = 0;
		
		if( m_gridView != null )
		{
			maxPos = (int)Math.ceil( (double)m_gridView.getCount() / (double)WIDTH ) - HEIGHT;
		}
		
		return maxPos;
	}


	
	/**
	 * Marks the first item whose call uid matches as "CALL02" and redraws. Items without a
	 * CallList are skipped, and with no match nothing changes.
	 */
	public void setGridViewItemCallStatusChange( long callListUid )
	{
		for( int i = 0; i < m_data.size(); i++ )
		{
			ExDeliveryTable exDelivery = m_data.get(i);
			if( exDelivery.getCallList() != null && exDelivery.getCallList().getCallListUid() == callListUid )
			{
				m_data.get(i).setCallStatus("CALL02");
				refreshTableView();
				break;
			}
		}
	}
	

	
	
	/**
	 * Removes the item at mSelectPosition only when at least one real table follows the blank
	 * entry. It then re-clamps the scroll position, since the max row may have dropped.
	 */
	private void removeViewItem(){
		if(m_data.size() >= 2) {
			m_data.remove(mSelectPosition);
			refreshTableView();
			moveToPositionOfTableListView( mCurrentScrollPosition );
		}
	}
	
	
	/**
	 * Copies the pending code into the item: DLV99 goes to the delivery state, CALL02 and CALL03
	 * go to the call status, and any other code leaves the item unchanged.
	 */
	private void updateViewItem(){
		if(m_data.size() >= 2) {
			if("DLV99".equals(mChangDeliveryStatus))
			{
				m_data.get(mSelectPosition).setDeliveryState(mChangDeliveryStatus);
			}
			else if("CALL02".equals(mChangDeliveryStatus) || 
					"CALL03".equals(mChangDeliveryStatus))
			{
				m_data.get(mSelectPosition).setCallStatus(mChangDeliveryStatus);
			}
		}
	}

	/**
	 * A single broker instance; countDeliveryEmployee attaches the listener again before each
	 * request.
	 */
	private DeliveryUserSelectionLogicBroker mLogicBroker = new DeliveryUserSelectionLogicBroker();
	/**
	 * Starts the chain by requesting the employee list; the uid lists are emptied first so each
	 * run starts fresh.
	 */
	private void countDeliveryEmployee()
	{
		DlvUidList.clear();
		SaleUidList.clear();
		mLogicBroker.setLogicBrokerListener(mLogicBrokerListener);
		mLogicBroker.reqDeliveryUserList(m_context,REQ_DELIVERY_EMPLOYEE_LIST);
	}
	
	/**
	 * Callback for every broker request made by this view, and resultCd 0 means success in each
	 * branch. The chain runs: employee list, then assign or clear the employee, then set delivery
	 * status (DLV02 after assigning, DLV01 after clearing), then close the page.
	 */
	LogicBrokerListener mLogicBrokerListener = new LogicBrokerListener() {
		
		
		@SuppressWarnings("unchecked")
		@Override
		public void onHandleMsg(int reqId, int resultCd, Object obj) {
			switch (reqId) {
			case REQ_DELIVERY_EMPLOYEE_LIST:
				
				
				// A non-zero result, a null list or an empty list leaves everything as it was.
				if (resultCd == 0 && obj != null) {
					
					ArrayList<User> employeeList = (ArrayList<User>)obj;
					if (employeeList != null && employeeList.size() != 0) {


						if (m_data_delivery != null && m_data_delivery.size() > 0) {

							
							// Builds parallel uid lists from the checked tables and leaves
							// mSelectedDeliveryTable on the last one.
							for (int i = 0; i < m_data_delivery.size(); i++){

								mSelectedDeliveryTable = m_data_delivery.get(i);
								

								DlvUidList.add(mSelectedDeliveryTable.getDelivery().getDlvUid());
								SaleUidList.add(mSelectedDeliveryTable.getDelivery().getSaleUid());



							}

							if (deliveryCheck) {

								// With exactly one employee, all checked tables are assigned to
								// that employee directly. With several, the lists are reset and
								// the employee picker opens, and the picker code rebuilds them.
								if (employeeList.size() == 1) {
									mLogicBroker.setDeliveryUser(m_context, SET_DELIVERY_EMPLOYEE, 
											DlvUidList,
											employeeList.get(0));
									return;
								} else {
									DlvUidList.clear();
									SaleUidList.clear();
									popupDeliveryEmployeeList(m_data_delivery);
								}
							} else {
								// deliveryCheck is false: the employee is cleared on every checked
								// table by passing a null user.
								mLogicBroker.setDeliveryUser(m_context, CLEAR_DELIVERY_EMPLOYEE, 
										DlvUidList, null);
							}

						} else {
							// Nothing is checked, so a toast asks the user to select an order.
							Toast.makeText(m_context, "주문을 선택하여 주세요.", 3).show();
						}

						
						
					}
					
				}
				break;

			case SET_DELIVERY_EMPLOYEE:
				
				// After a successful assignment, every checked sale is set to "DLV02". A bill is
				// then printed for each checked table, using the employee name of the last visited
				// table, and a toast confirms.
				if (resultCd == 0) {

					if (m_data_delivery != null && m_data_delivery.size() > 0) {
						mLogicBroker.setDeliveryStatus(m_context, SET_DELIVERY_STATUS, 
								SaleUidList, "DLV02", "");

					} else {
						// When nothing is checked, the sale uid of mSelectedDeliveryTable alone is
						// used.
						mLogicBroker.setDeliveryStatus(m_context, SET_DELIVERY_STATUS, 
								mSelectedDeliveryTable.getDelivery().getSaleUid(), "DLV02", "");


					}
					printDeliveryBill(mSelectedDeliveryTable.getDelivery()
							.getDlvUserNm());
					Toast.makeText(m_context, "배달사원을 지정하였습니다.", 3).show();
				}
				break;

			case SET_DELIVERY_STATUS:

				// Last step of the chain: on success the hosting page is closed.
				if (resultCd == 0) {
					((AbstractPage)m_context).finishPage();
					
				}
					
				break;

			case CLEAR_DELIVERY_EMPLOYEE:

				if (resultCd == 0) {
					
					
					// Mirrors the assignment path: after a successful clear, the status goes back
					// to "DLV01".
					if (m_data_delivery != null && m_data_delivery.size() > 0) {
						
						mLogicBroker.setDeliveryStatus(m_context, SET_DELIVERY_STATUS, 
								SaleUidList, "DLV01", "");
						
					} else {
						
						mLogicBroker.setDeliveryStatus(m_context, SET_DELIVERY_STATUS, 
								mSelectedDeliveryTable.getDelivery().getSaleUid(), "DLV01", "");
						
					}
					
					
					Toast.makeText(m_context, "배달사원을 해제하였습니다.", 3).show();
				}

				break;

			}
		}
	};
	
	/**
	 * With a null list, the picker receives the sale, delivery and current employee of
	 * mSelectedDeliveryTable. Otherwise every checked table's uids are added to the lists and the
	 * lists are passed whole. Both branches open the picker with request code 1008, and in the
	 * list branch the current employee shown is that of the last checked table.
	 */
	private void popupDeliveryEmployeeList(ArrayList<ExDeliveryTable> list)
	{
		
		if (list == null) {
			
			Bundle bundle = new Bundle();
			bundle.putLong("BUNDLE_SALE_UID", mSelectedDeliveryTable.getDelivery()
					.getSaleUid());
			bundle.putLong("BUNDLE_DELIVERY_UID", mSelectedDeliveryTable.getDelivery()
					.getDlvUid());
			bundle.putLong("BUNDLE_DELIVERY_EMPLOYEE_UID",
					mSelectedDeliveryTable.getDelivery().getDlvUsrUid());
			bundle.putString("BUNDLE_DELIVERY_EMPLOYEE_NAME",
					mSelectedDeliveryTable.getDelivery().getDlvUserNm());
			((Page) getContext()).pushPageForResult(
					DeliveryEmployeeListDialog.class, bundle,
					1008);
			
			
			
		} else {

			// Loops over m_data_delivery rather than the list parameter; the only caller shown
			// passes that same list.
			for (int i = 0; i < m_data_delivery.size(); i++){

				mSelectedDeliveryTable = m_data_delivery.get(i);

				SaleUidList.add(mSelectedDeliveryTable.getDelivery().getSaleUid());
				DlvUidList.add(mSelectedDeliveryTable.getDelivery().getDlvUid());
			

			}
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("SaleUidList", SaleUidList);
		bundle.putSerializable("DlvUidList", DlvUidList);
		bundle.putLong("BUNDLE_DELIVERY_EMPLOYEE_UID",
				mSelectedDeliveryTable.getDelivery().getDlvUsrUid());
		bundle.putString("BUNDLE_DELIVERY_EMPLOYEE_NAME",
				mSelectedDeliveryTable.getDelivery().getDlvUserNm());
		((Page) getContext()).pushPageForResult(
				DeliveryEmployeeListDialog.class, bundle,
				1008);
		
		

		}
	}

	
	/**
	 * The caller supplies the employee name, and the same name is printed on every bill.
	 */
	public void printDeliveryBill(String employee) {

		
		// One bill is printed per selected table. With nothing selected, only
		// mSelectedDeliveryTable is printed.
		if (m_data_delivery != null && m_data_delivery.size() > 0){
			
			for (int i = 0; i < m_data_delivery.size(); i++){
			
			   doPrintBill(m_data_delivery.get(i), employee);
			}
		} else {
			
			doPrintBill(mSelectedDeliveryTable, employee);
			
			
			
		}
		
		
		
		
	}
	
	/**
	 * Builds DeliveryData from the table's detailed address, the given employee name and the
	 * customer phone, then prints the table's order list with its delivery memo. The table's
	 * Delivery must be non-null.
	 */
	public void doPrintBill(ExDeliveryTable table, String employee){
		
		
		DeliveryData deliveryData = new DeliveryData();
		deliveryData
				.setDeliveryAddr(table.getDelivery().getDlvAddrDtl());
		deliveryData.setDeliveryName(employee);
		deliveryData.setDeliveryPhoneNum(table.getDelivery()
				.getCstPhn());
		
		PrintOrderListManager.getInstance(m_context)
				.printDeliveryCustomerOrderList(true,
						"", null, table.getOrderList(), null,
						null, table.getDelivery().getMemo(), deliveryData);
		
	}
	

	/**
	 * Keeps its own reference m_arr, but getView reads m_data directly and the holder writes back
	 * into m_data, so m_arr and m_data need to be the same list.
	 */
	private class DeliveryTablePlaceAdapter extends ArrayAdapter<ExDeliveryTable>
	{
		private ArrayList<ExDeliveryTable> m_arr = null;
		private Context m_con = null;
		private int m_resId = 0;
		

		public DeliveryTablePlaceAdapter(Context context, int textViewResourceId, ArrayList<ExDeliveryTable> objects)
		{
			super(context, textViewResourceId, objects);
			m_con = context;
			m_arr = objects;
			m_resId = textViewResourceId;
		}

		public void setData(ArrayList<ExDeliveryTable> arr)
		{
			m_arr = arr;
			notifyDataSetChanged();
		}

		/**
		 * getCount and getItem read m_arr, so the grid follows the list given to setData.
		 */
		public int getCount()
		{
			return m_arr.size();
		}

		public ExDeliveryTable getItem(int position)
		{
			return m_arr.get(position);
		}

	

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// 홀더패턴 적용
			ViewHolder holder = null;		

				if( convertView == null )
				{
					// 새로운 뷰를 생성해준다.
					LayoutInflater inflater = (LayoutInflater)m_con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(m_resId, null);

					// 초기화 한다.
					holder = new ViewHolder(convertView);
					holder.tableView = (DeliveryTableView)convertView.findViewById(R.id.DELIVERY_ITEM);
					holder.setListener();

					// 뷰에 홀더를 저장한다.
					convertView.setTag(holder);
				}
				else
				{
					// 기존 뷰의 홀더를 얻는다.
					holder = (ViewHolder)convertView.getTag();
				}

				// 배달 테이블 아이템에 넣어줄 아이템 호출
				holder.tableView.setMode(mViewMode);
				// setPosition also writes the index into the table through setArrayIndex, so each
				// table records its current slot.
				holder.setPosition(position);
				// The checked state is read from the model on every bind, so a recycled view shows
				// the right check mark.
				holder.checked = m_data.get(position).isSelected();
				holder.tableView.setData(m_adapter.getItem(position),false);
				holder.tableView.setCheck(holder.checked);
				holder.tableView.tableInsideItemVisible();
				holder.tableView.disableSetting();
				holder.tableView.setTableBg();
				holder.tableView.setTableFontColor();

				ViewGroup.LayoutParams params = holder.tableView.getLayoutParams();
				
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					// Each cell gets a third of the grid's current height so that HEIGHT rows fill
					// it; before layout getHeight returns 0.
					params.height = m_gridView.getHeight()/HEIGHT;
				
				holder.tableView.setLayoutParams(params);

			return convertView;
		}

		/**
		 * ViewHolder패턴을 적용하기 위한 클래스
		 */
		private class ViewHolder
		{
			/**
			 * One holder per cell view. position and checked are refreshed on every bind, and the
			 * click listener reads them to find the m_data entry it acts on.
			 */
			DeliveryTableView tableView;
			int position = 0;
			boolean checked = false;
		
			View base;

			ViewHolder(View v)
			{
				base = v;
			}

			public void setPosition(int position)
			{
				this.position = position;
				
				m_data.get(this.position).setArrayIndex(this.position);
					
			}


			View.OnClickListener holderClickListener = new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Repeat-tap guard: a click within one second of the last accepted one is
					// dropped, except in assign and complete modes, where fast toggling is
					// allowed. A diff of zero or less, for example after the clock moves back,
					// counts as accepted.
					if (DeliveryTablePlaceView.this.isOnClickLock() == false) {
						
						long curMilis = System.currentTimeMillis();
						long diff = curMilis - MILLISECOND_RELAY_CLICK_TIME;
						if ((diff > 0 && diff < 1000)
								&& mViewMode != VIEWMODE_DELIVERY_EMPLOYEE_ASSIGN && mViewMode != VIEWMODE_DELIVERY_COMPLETE){
							Trace.Debug("1초 이내에 버튼 또 클릭 되는 경우 연타 방지한다.");
						}
						else{
							
							MILLISECOND_RELAY_CLICK_TIME = curMilis;
							// Stored before the switch, because setCancelDelivery,
							// changeCallStatus and removeViewItem all index m_data with it.
							mSelectPosition = position;

							switch (v.getId()) 
							{
								// Icon tap: a received call is marked rejected ("CALL02") at once.
								// A rejected call with no sale, or with non-positive amounts, can
								// be deleted ("CALL03") after confirmation. A delivery in progress
								// shows its employee and time.
								case R.id.LL_DELIVERY_ICON:
								{
									if (tableView.getTableState() == DeliveryTableView.TABLE_STATE_CID_RECEIVE){
										tableView.setTableState(DeliveryTableView.TABLE_STATE_CID_REJECT);
										tableView.setTableBg();
										tableView.setTableFontColor();
										tableView.tableInsideItemVisible();
										mChangDeliveryStatus = "CALL02";
										changeCallStatus(true);
									}
									else if (tableView.getTableState() == DeliveryTableView.TABLE_STATE_CID_REJECT){
										
										Sale sale = tableView.getTable().getSale();
										if( sale == null || (sale.getSaleAmt() <= 0 && sale.getDcSaleAmt() <= 0) )
										{
											mChangDeliveryStatus = "CALL03";
											setCancelDelivery();
										}
									}
									else if (tableView.getTableState() == DeliveryTableView.TABLE_STATE_DELIVERY){
										
										DeliveryStatusDialog dlg = new DeliveryStatusDialog(m_context);
										dlg.show();
										dlg.setInfo(tableView.getTable().getDelivery().getDlvUserNm(), tableView.getTable().getDelivery().getDlvDttm());
										
										
									}
									break;									
								}
								case R.id.RL_DELIVERY_TABLE_BACKGROUND:
								{
									// Background tap: in normal mode it opens a page chosen by
									// state, in cancel mode it cancels, and in complete and assign
									// modes it toggles selection.
									Bundle bundle = new Bundle();
									
									if (mViewMode == VIEWMODE_DELIVERY)
									{
										printBugTrace();
										
										if (tableView.getTableState() == DeliveryTableView.TABLE_STATE_ADD)
										{
											bundle.putInt("BUNDLE_INPUT_TYPE", 0);
											((Page)getContext()).pushPage(
													DeliveryAddressDialog.class, bundle);
										}
										else if (tableView.getTableState() == DeliveryTableView.TABLE_STATE_CID_RECEIVE ||
												tableView.getTableState() == DeliveryTableView.TABLE_STATE_CID_REJECT) 
										{
											// Opening a received call marks it rejected ("CALL02")
											// on the page without redrawing the item locally.
											if( tableView.getTableState() == DeliveryTableView.TABLE_STATE_CID_RECEIVE )
											{
												mChangDeliveryStatus = "CALL02";
												changeCallStatus(false);
											}
											
											bundle.putString("BUNDLE_CUSTOMER_PHONENUM", tableView.getTable()
													.getPhoneNumber());
											bundle.putLong("BUNDLE_CALLLIST_UID", tableView.getTable()
													.getCallList().getCallListUid());
											CallList callList = tableView.getTable().getCallList();
											// Sale uid, address and memo are added only when the
											// call has a positive sale uid and the table has a
											// delivery.
											if( callList != null )
											{
												if( callList.getSaleUid() > 0 )
												{
													bundle.putLong("BUNDLE_SALE_UID", callList.getSaleUid());
													
													if( tableView.getTable().getDelivery() != null )
													{
														bundle.putString("BUNDLE_CUSTOMER_ADDRESS", tableView.getTable().getAddress() );
														bundle.putString("BUNDLE_DELIVERY_MEMO", tableView.getTable().getDelivery().getMemo());
													}
												}
											}
											
											((Page)getContext()).pushPage(
													DeliveryOrderPage.class, bundle);
										}
										else if (tableView.getTableState() == DeliveryTableView.TABLE_STATE_PREPARE) 
										{
											bundle.putString("BUNDLE_CUSTOMER_PHONENUM", tableView.getTable()
													.getPhoneNumber());
											bundle.putLong("BUNDLE_CALLLIST_UID", tableView.getTable()
													.getCallList().getCallListUid());
											bundle.putLong("BUNDLE_SALE_UID", tableView.getTable().getDelivery()
													.getSaleUid());
											
											bundle.putString("BUNDLE_CUSTOMER_ADDRESS", tableView.getTable().getAddress() );
											bundle.putString("BUNDLE_DELIVERY_MEMO", tableView.getTable().getDelivery().getMemo());
											bundle.putString("BUNDLE_DELIVERY_EMPLOYEE", tableView.getTable().getDeliveryUserName());
											bundle.putLong("BUNDLE_DELIVERY_UID", tableView.getTable().getDelivery().getDlvUid());
											((Page)getContext()).pushPage(
													DeliveryOrderPage.class, bundle);
										
										}
									}
									else if( mViewMode == VIEWMODE_DELIVERY_CANCEL )
									{
										if( tableView.getTableState() == DeliveryTableView.TABLE_STATE_PREPARE || 
												tableView.getTableState() == DeliveryTableView.TABLE_STATE_DELIVERY )
										{
											// If "DLV99" is already pending, a further tap does
											// nothing until another action stores a different
											// code.
											if( !"DLV99".equals(mChangDeliveryStatus) )
											{
												mChangDeliveryStatus = "DLV99";
												setCancelDelivery();
											}
										}
									}
									else if( mViewMode == VIEWMODE_DELIVERY_COMPLETE )
									{
										if( tableView.getTableState() == DeliveryTableView.TABLE_STATE_DELIVERY )
										{
											// The view check, the model flag and the holder flag
											// flip together so that rebinds stay consistent.
											if( checked )
											{
												tableView.setCheck(false);
												m_data.get(position).setSelected(false);
												checked = false;
											}
											else
											{
												tableView.setCheck(true);
												m_data.get(position).setSelected(true);
												checked = true;
											}
										}
									}
									else if (mViewMode == VIEWMODE_DELIVERY_EMPLOYEE_ASSIGN)
									{
										// Only states 104 and 105 can be toggled in assign mode.
										// The tapped item's table is added to or removed from
										// m_data_delivery, which later drives assignment and
										// printing.
										if (tableView.getTableState() == DeliveryTableView.TABLE_STATE_PREPARE) {
											// Besides flipping the flag, the table is added to or
											// removed from m_data_delivery; removal matches by
											// equals.
											if (checked) {
												tableView.setCheck(false);
												m_data.get(position).setSelected(false);
												checked = false;
												m_data_delivery.remove(m_data.get(position));
											} else {
												tableView.setCheck(true);
												m_data.get(position).setSelected(true);
												checked = true;
												m_data_delivery.add(m_data.get(position));
											}
										} else if (tableView.getTableState() == DeliveryTableView.TABLE_STATE_DELIVERY) {
											if (checked) {
												tableView.setCheck(false);
												m_data.get(position).setSelected(false);
												checked = false;
												m_data_delivery.remove(m_data.get(position));
												
											} else {												
												tableView.setCheck(true);
												m_data.get(position).setSelected(true);
												checked = true;
												m_data_delivery.add(m_data.get(position));
											}
											
										}
									}
									
									break;
								}
							}
						}
					}
				}
				
				// Logs the table state and call uid to the bug trace file before a normal-mode
				// background tap is handled; it returns without logging when there is no table.
				private void printBugTrace() {
					if (tableView == null || tableView.getTable() == null) {
						return;
					}
					
					String strLog = "[DV] START. TBL STATE = " + tableView.getTableState() + ", ";
					
					// 콜정보
					CallList logCallList = tableView.getTable().getCallList();
					if (logCallList != null) {
						strLog += "CALL UID = " + logCallList.getCallListUid();						
					} else {
						strLog += "CALL UID = null";
					}					
					Trace.printBugTraceFileLog(strLog);
				}
			};

			/**
			 * One listener serves both the icon and the background, and onClick tells them apart
			 * by view id.
			 */
			public void setListener()
			{
				base.findViewById(R.id.LL_DELIVERY_ICON).setOnClickListener(holderClickListener);
				base.findViewById(R.id.RL_DELIVERY_TABLE_BACKGROUND).setOnClickListener(holderClickListener);
			}
		}
	}
	


	/**
	 * Simple holder that pairs a table with a dim flag and a first-item flag; the first-item flag
	 * can be set but not cleared.
	 */
	public static class DeliveryItem
	{
		private ExDeliveryTable m_item;
		private boolean m_isDim = false;
		private boolean m_isFirstItem = false;

		public void setFirstItem()
		{
			m_isFirstItem = true;
		}

		public boolean isFirstItem()
		{
			return m_isFirstItem;
		}

		public ExDeliveryTable getItem()
		{
			return m_item;
		}

		public void setItem(ExDeliveryTable item)
		{
			m_item = item;
		}

		public boolean isDim()
		{
			return m_isDim;
		}

		public void setDim(boolean dim)
		{
			m_isDim = dim;
		}
	}

}
