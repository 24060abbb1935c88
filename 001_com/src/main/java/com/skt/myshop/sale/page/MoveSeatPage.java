/*
 * Drives a two-tap table move. The first selected table becomes the source, and every table view
 * on the current floor switches to the second step. The second selected table becomes the target;
 * after a table-version check, a move request with id 3000 goes to the database. When the response
 * for 3000 arrives, the page prints the move, returns the target floor and list scroll position to
 * the caller, and closes. The selection list inherited from SeatFunctionPage is the shared state,
 * and its size decides which step runs.
 */
package com.skt.myshop.sale.page;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequestSet;
import com.skt.myshop.commondb.request.DbReqSetStoreTblMove;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.sale.component.SaleView;
import com.skt.myshop.sale.component.TablePlaceView;

import java.util.ArrayList;

public class MoveSeatPage extends SeatFunctionPage {

	/**
	 * Floor index that was current when the source table was picked; used for the source floor
	 * name in the multi-floor print label.
	 */
	private int 	m_step1FloorIdx = 0;
	/**
	 * Floor index that was current when the target table was picked; used in the print label and
	 * returned to the caller as FLOOR_INDEX.
	 */
	private int 	m_step2FloorIdx = 0;
	
	@Override
	protected void initialize() {
		
	}
	
	@Override
	protected void initialPageSetting() {  
		super.initialPageSetting();
		// The page opens in the first step, where the next tap picks the source table.
		m_ViewType = SeatFunctionPage.MOVE_VIEW_STEP1;
	}
	
	@Override
	protected void setTitleView(int nButtonType) {
        Trace.Debug("++ MoveSeatPage.setTitleView()");
		m_vTop.removeAllViews();
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	
		TopView vwTopTitle = new TopView(this, 101, this);
		vwTopTitle.setTitleText(getResources().getString(R.string.move_seat)); //테이블 이동

		ImageView ivHome = (ImageView) vwTopTitle.findViewById(R.id.TOP_IV_HOME);
		ivHome.setVisibility(View.GONE);
		
		LinearLayout llExit = (LinearLayout)vwTopTitle.findViewById(R.id.LL_TOP_EXIT);
		llExit.setVisibility(View.VISIBLE);
		llExit.setOnClickListener(this);
		
		ImageView ivExit = (ImageView)vwTopTitle.findViewById(R.id.BT_TOP_EXIT);
		ivExit.setOnClickListener(this);
		
		Button btOpenSafe = (Button) vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE);
		btOpenSafe.setVisibility(View.VISIBLE);
		btOpenSafe.setOnClickListener(this);
		
		// The stamp button is shown whenever the coupon stamp flag is on, but it is enabled only
		// when the store's stamp setting is on.
		if(CONFIG.FLAG_COUPON_STAMP_ENABLE) {
			//Stamp Button
			boolean 	bStampUse	= DStorePos.getInstance(this).isStampUseYn();
			Button		btStamp 	= (Button)	vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP);
			btStamp.setVisibility(View.VISIBLE);
			btStamp.setOnClickListener(this);
			if(bStampUse) {
					btStamp.setEnabled(true);
			} else {
				btStamp.setEnabled(false);				
			}	
		}

		// 사용자명
		vwTopTitle.setUserName();
		m_vTop.addView(vwTopTitle, llParam);
	}
	//Step2 Setting
	public void step2Setting()
	{
        Trace.Debug("++ MoveSeatPage.step2Setting()");
		// Every table view on the current floor is switched to step MOVE_VIEW_STEP2 before the refresh, so the
		// next tap picks the target table.
		SaleView saleView = isExistView(getCurrnetFloor());
		if(saleView != null) {
			ArrayList<TablePlaceView.OneLine> arr = saleView.getData();
			for(int i = 0; i< arr.size(); i++) {
				TablePlaceView.OneLine temp = arr.get(i);
				for(int j = 0; j < temp.size(); j++) {
					temp.get(j).setViewCurStep(SeatFunctionPage.MOVE_VIEW_STEP2);
				}
			}
			saleView.refreshTableView();
		}
		changeFloorInfoView(SeatFunctionPage.MOVE_VIEW_STEP2);
	}
	
	/**
	 * Finds the given table's view on the current floor by table uid and sets its check mark. It
	 * stops at the first match, and does nothing if the floor view is not built or the table is
	 * not on this floor.
	 */
	private void settingCheckingFlag(DStoreTbl table, boolean check)
	{
		SaleView saleView = isExistView(getCurrnetFloor());
		if(saleView == null) return;
		
		ArrayList<TablePlaceView.OneLine> arr = saleView.getData();
		for(int i = 0, size = arr.size(); i< size; i++) 
		{
			TablePlaceView.OneLine temp = arr.get(i);
			for(int j = 0, cnt = temp.size(); j < cnt; j++) 
			{
				DStoreTbl item = temp.get(j).getItem();
				if(table.getTblUid() == item.getTblUid()) 
				{
					temp.get(j).setCheck(check);
					return;
				}
			}
		}
	}
	
	/**
	 * Sends the move as one request, with index 0 of the selection list as the source, index 1 as
	 * the target, and the current login uid from the app info store. The request id 3000 is the
	 * one onResponseDBHandleMsg waits for.
	 */
	protected void updateMoveDataToDB()
	{
        Trace.Debug("++ MoveSeatPage.updateMoveDataToDB()");
		if(getSelectList() != null && getSelectListCount() > 0)
		{
			DStoreTbl fromTable = getSelectList().get(0);
			DStoreTbl toTable = getSelectList().get(1);
			AbstractDbRequestSet dbReqUpdateSeat = null;
			// Long.parseLong throws NumberFormatException if LOGIN_UID is empty or not a number.
			dbReqUpdateSeat = new DbReqSetStoreTblMove(this, 3000, fromTable, toTable, Long.parseLong(DbConfig.AppInfo.getString(this, "LOGIN_UID")), getDBHandler());
			requestDatabase(dbReqUpdateSeat);
		}
        Trace.Debug("-- MoveSeatPage.updateMoveDataToDB()");
	}
	
	@Override
	public boolean addSelectTable(DStoreTbl table) {
        Trace.Debug("++ MoveSeatPage.addSelectTable()");
		// The parent adds the table to the selection list first, so the counts checked below
		// already include this tap.
		super.addSelectTable(table);
		// A count of 1 means the source was just picked, and a count of 2 means the target was
		// just picked.
		if(getSelectListCount() == 1)
		{
			//현재 테이블의 체크 상태 변경
			settingCheckingFlag(table, true);
			m_step1FloorIdx = getCurrnetFloor();
			step2Setting();
		}
		else if (getSelectListCount() == 2)
		{
			//현재 버전이 변경 되었는지 체크
			if(isTblVerChanged()) 
			{
				// Returning false refuses the pick because the table data changed since it was
				// loaded, and no move is sent.
				showTableVerError();
				return false;
			}
			else
			{
				m_step2FloorIdx = getCurrnetFloor();
				updateMoveDataToDB();
			}
		}
		return true;
	}
	@Override
	public void onResponseDBHandleMsg(int reqId, Object count) {

	    switch (reqId)
	    {
	        // Reached after the move request from updateMoveDataToDB, when the selection list
	        // holds the source at 0 and the target at 1.
	        case 3000:
	        {
	        	boolean isPrinting = DStorePos.getInstance(this).isTblChgKchnPrintYn(); //테이블 이동시 주방 출력 여부
	        	
				DStoreTbl objBeforeTbl = getSelectList().get(0);
				DStoreTbl objNewTbl = getSelectList().get(1);
				
				StringBuilder sb = new StringBuilder();
				if(isStoreMultiFloor())
				{
					sb.append(getStorePart().getPartNm());
					sb.append(" ");
				}
				sb.append(objNewTbl.getTblNm());
				sb.append(" (");
				sb.append(objBeforeTbl.getTblNm());
				sb.append("->");
				sb.append(objNewTbl.getTblNm());
				sb.append(")");
				
				// The printed label names the target first, then the move. With several floors,
				// current part "2F", target "T5", source floor "1F" and source "T1" give "2F T5
				// (1F T1->2F T5)". With one floor and part name "Hall" it reads "Hall T5
				// (T1->T5)".
				String tableName ;
				if(isStoreMultiFloor())
				{
					tableName = getStorePart().getPartNm() + " " + objNewTbl.getTblNm() + " (" 
									+ getStorePartName(m_step1FloorIdx) + " " + objBeforeTbl.getTblNm() + "->" 
									+  getStorePartName(m_step2FloorIdx) + " " + objNewTbl.getTblNm() +")";
				}
				else
				{
					tableName = getStorePart().getPartNm() + " " + objNewTbl.getTblNm() + " ("+ objBeforeTbl.getTblNm() +  "->" + objNewTbl.getTblNm() +")";
				}
				
				// Start time, orders and memo come from the source table, since its sale is what
				// was moved.
				String strDateNTime = Utility.parseDateNTimeS(getSelectList().get(0).getUseFromYmd() + getSelectList().get(0).getUseFromHms());
				ArrayList<DOdr> orderList = getSelectList().get(0).getOdrList();
				String memo = getSelectList().get(0).getSaleCstMemo();
				
				//주방프린터 출력
	        	if(isPrinting)
	        	{
	        		// The kitchen copy is printed only when the store setting for kitchen printing
	        		// on table move is on, while the customer order copy below is printed on every
	        		// move.
	        		int cstCnt = objBeforeTbl.getSaleCstCnt();
	        		PrintOrderListManager.getInstance(this).printOrderTableMoveKitchen(tableName, strDateNTime,
            					orderList, memo, cstCnt);
	        		
	        	}
				//주문서 출력
	        	PrintOrderListManager.getInstance(this).printOrderTableMoveCustomer(tableName, strDateNTime,
    					orderList, objBeforeTbl.getSaleUsrNm());
	        	
				//기존 테이블이 마지막 사용했다면.. 새로운 테이블이 마지막 테이블..
	        	if(MyShopApplication.getLastTblUid() == objBeforeTbl.getTblUid()) {
	        		// Keeps the app's last-used table pointing at the same sale after the move.
	        		MyShopApplication.setLastTblUid(objNewTbl.getTblUid());
	        	}
	        	// FLOOR_INDEX is the floor where the target was picked, and SCROLL_INDEX is the
	        	// current list position, so the caller can restore its view.
	        	Intent i=getIntent();
	        	i.putExtra("FLOOR_INDEX", m_step2FloorIdx);
	        	i.putExtra("SCROLL_INDEX", getCurrentPositionOfListView());
	        	setResult(RESULT_OK,i);
	        	finishPage();
				
	            break;
	        }
	    }
	    // Every response, including 3000, is also passed to the parent handler.
	    super.onResponseDBHandleMsg(reqId, count);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
			case R.id.BTN_OPEN_SAFE:
				// With no safe password in use, the cash drawer opens at once; otherwise a
				// password box is shown first.
				if(!DStorePos.getInstance(this).isMnbxPwUseYn()) {
	                ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
				} else {
					showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL, getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
				}
				break;
			// Exit
			case R.id.LL_TOP_EXIT:
			case R.id.BT_TOP_EXIT:
				finishPage();
				break;
		}
	}
	
	@Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {
		// The three title-bar animation methods walk all children of the top container and act
		// only on TopView children, so they have no effect before setTitleView has added one.
		if (m_vTop != null && m_vTop.getChildCount() > 0) {
			int childCount = m_vTop.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childView = m_vTop.getChildAt(i);
				
				if (childView instanceof TopView) {
					if (startStop) {
						((TopView)childView).startCidIconAnimation();
					} else {
						((TopView)childView).stopCidIconAnimation();
					}
				}
			}
		}
	}
	
	@Override
	protected void setTitleBar_BeaconIconAnimationStart() {
		if (m_vTop != null && m_vTop.getChildCount() > 0) {
			int childCount = m_vTop.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childView = m_vTop.getChildAt(i);
				
				if (childView instanceof TopView) {
					((TopView)childView).startBeaconIconAnimation();
				}
			}
		}
	}

	@Override
	protected void setTableUI(ArrayList<DStoreTbl> arrTable)
	{
		// Runs after the table list is loaded again. The kept selection is re-applied so that a
		// reload in the middle of a move keeps the step the user reached.
		super.setTableUI(arrTable);
		//STEP별로 틀린 방식으로 처리 되어야 한다.
		if(getSelectListCount() == 1)
		{
			//여기서 현재 테이블을 체크된 상태로 바꿔준다.
			settingCheckingFlag(getSelectList().get(0), true);
			//Step2 시작..
			step2Setting();
		}
		else if (getSelectListCount() == 2)
		{
			//현재 버전이 변경 되었는지 체크
			if(isTblVerChanged()) 
			{
				// A version change found on reload stops the move here and leaves the selection as
				// it is.
				showTableVerError();
				return;
			}
			else
			{
				updateMoveDataToDB();
			}
		}
	}
	
	// 알림(Notication) Animate
	@Override
	protected void crmNotifyBeaconAnimate(boolean startStop) {
		if (m_vTop != null && m_vTop.getChildCount() > 0) {
			int childCount = m_vTop.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childView = m_vTop.getChildAt(i);
				
				if (childView instanceof TopView) {
					if (startStop) {
						((TopView)childView).startCrmNotifyAnimation();
					} else {
						((TopView)childView).stopCrmNotifyAnimation();
					}
				}
			}
		}
	}

	@Override
	protected void onResume() 
	{	
		super.onResume();
		
		// The floor list is shown and store parts are requested again on each resume, so floors
		// are reloaded when the page comes back.
		visibleFloorView(true);
		requestStorePartList();
		
		// The delivery icon animates only while the app's call-received flag is set, and is
		// stopped otherwise.
		if(MyShopApplication.isCID_RECEIVE()){
			setTitleBar_DeliveryIconAnimationStart(true);
		}	
		else {
			setTitleBar_DeliveryIconAnimationStart(false);
		}
	}
}
