/*
 * Drives the share-seat flow, where two tables are merged into one. The first addSelectTable marks
 * the chosen table and switches every table view on the current floor to the second step. The
 * second choice is checked with isTblVerChanged and hasDc; if either check fails, it is dropped
 * and a message is shown, and otherwise it is sent as a table-move request. DBHandler receives the
 * result, prints kitchen and customer tickets for the merged table, points the application's
 * last-table UID at the new table and closes the page. The title bar offers exit, cash drawer and,
 * when enabled, stamp buttons.
 */
package com.skt.myshop.sale.page;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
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

public class ShareSeatPage extends SeatFunctionPage {

	@Override
	protected void initialize() {
		super.initialize();
		Trace.Debug("++ ShareSeatPage.initialize()");
		
		Trace.Debug("-- ShareSeatPage.initialize()");
	}
	
	@Override
	protected void initialPageSetting() {
		super.initialPageSetting();
		// The page starts in the first share step; step2Setting later moves the table views to the
		// second step.
		m_ViewType = SeatFunctionPage.SHARE_VIEW_TYPE_STEP1;
	}
	
	@Override
	protected void setTitleView(int nButtonType) {
		Trace.Debug("++ ShareSeatPage.setTitleView()");
		// Old title views are removed first, so repeated calls replace the bar instead of stacking
		// TopViews.
		m_vTop.removeAllViews();
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TopView vwTopTitle = new TopView(this, 101, this);
		vwTopTitle.setTitleText(getResources().getString(R.string.share_seat));
		((ImageView) vwTopTitle.findViewById(R.id.TOP_IV_HOME)).setVisibility(View.GONE);
		((LinearLayout) vwTopTitle.findViewById(R.id.LL_TOP_EXIT)).setVisibility(View.VISIBLE);
		((LinearLayout) vwTopTitle.findViewById(R.id.LL_TOP_EXIT)).setOnClickListener(this);
		((ImageView) vwTopTitle.findViewById(R.id.BT_TOP_EXIT)).setOnClickListener(this);
		((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE)).setVisibility(View.VISIBLE);
		((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE)).setOnClickListener(this);
		// The stamp button is shown only when the build flag is on, and it is enabled according to
		// the store's stamp setting.
		if (CONFIG.FLAG_COUPON_STAMP_ENABLE == true) {
			boolean isStampTypeOn = DStorePos.getInstance(this).isStampUseYn();
			((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setVisibility(View.VISIBLE);
			((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setOnClickListener(this);
			if (isStampTypeOn) {
				((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(true);
			} else {		
				((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(false);
			}
		}
		
		vwTopTitle.setUserName();
		m_vTop.addView(vwTopTitle, llParam);
		
		Trace.Debug("-- ShareSeatPage.setTitleView()");
	}
	
	public void step2Setting()
	{
		Trace.Debug("++ ShareSeatPage.step2Setting()");
		// Only the view for the current floor is updated; if none exists, only the floor info view
		// changes.
		SaleView view = isExistView(getCurrnetFloor());
		if (view != null)
		{
			ArrayList<TablePlaceView.OneLine> arr = view.getData();
			for (int i = 0; i < arr.size(); i++)
			{
				TablePlaceView.OneLine temp = arr.get(i);
				
				for (int j = 0; j < temp.size(); j++)
				{
					temp.get(j).setViewCurStep(SeatFunctionPage.SHARE_VIEW_TYPE_STEP2);
				}
			}
			view.refreshTableView();
		}
		changeFloorInfoView(SeatFunctionPage.SHARE_VIEW_TYPE_STEP2);
	}
	
	protected void updateShareDataToDB()
	{
		Trace.Debug("++ ShareSeatPage.updateMoveDataToDB()");
		
		// Expects two selected tables, with index 0 as the table merged in and index 1 as the
		// target; addSelectTable calls this only when the count is 2.
		if(getSelectList() != null && getSelectListCount() > 0 )
		{
			DStoreTbl objBeforeTbl = getSelectList().get( 0 );
			DStoreTbl objNewTbl = getSelectList().get( 1 );
			
			// Request id 3002 is the value DBHandler switches on. The login UID is parsed from
			// stored app info, and Long.parseLong throws if that value is not a number.
			AbstractDbRequestSet abReq = new DbReqSetStoreTblMove(this, 3002, objBeforeTbl, objNewTbl, Long.parseLong(DbConfig.AppInfo.getString(this, "LOGIN_UID")), new DBHandler());
			requestDatabase(abReq);
		}
		
		Trace.Debug("-- ShareSeatPage.updateMoveDataToDB()");
	}

	@SuppressLint("HandlerLeak")
	private class DBHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Results with a negative arg1 are ignored, so the page stays open and the selection
			// is unchanged.
			if (msg.arg1 >= 0) {
				switch (msg.what) {
				case 3002:
					// 합석 프린트
					DStoreTbl objBeforeTbl = getSelectList().get( 0 );
					DStoreTbl objNewTbl = getSelectList().get( 1 );
					
					// 이동후 테이블명, 선택된 테이블, 선택된 테이블 주문리스트, 이전 테이블, 이전 테이블의 주문리스트
					StringBuilder sb = new StringBuilder();
					// Ticket heading example: part 1F, old table A1 and new table B2 give "1F B2
					// (A1+B2->B2)". The part name is added only for multi-floor stores.
					if( isStoreMultiFloor() )
					{
						sb.append(getStorePart().getPartNm());
						sb.append(" ");
					}
					
					sb.append(objNewTbl.getTblNm());
					sb.append(" (");
					sb.append(objBeforeTbl.getTblNm());
					sb.append("+");
					sb.append(objNewTbl.getTblNm());
					sb.append("->");
					sb.append(objNewTbl.getTblNm());
					sb.append(")");
					
					String tableName = sb.toString();
					String strDateNTime = Utility.parseDateNTimeS(objNewTbl.getUseFromYmd() + objNewTbl.getUseFromHms());
					
					// The new table's orders are printed with the old table's orders as added
					// lines. The customer count is the sum of both tables, for example 2 + 3 = 5.
					ArrayList<DOdr> orderList = objNewTbl.getOdrList();
					ArrayList<DOdr> addOrderList = objBeforeTbl.getOdrList();
					String memo = objNewTbl.getSaleCstMemo();
					int cstCnt = objNewTbl.getSaleCstCnt() + objBeforeTbl.getSaleCstCnt();
					PrintOrderListManager.getInstance(ShareSeatPage.this).printOrderTableShareKitchen(
							tableName, strDateNTime, orderList, addOrderList, memo, cstCnt);
					PrintOrderListManager.getInstance(ShareSeatPage.this).printOrderTableShareCustomer(
							tableName, strDateNTime, orderList, addOrderList, "", objNewTbl.getSaleUsrNm());

					// 마지막 테이블이 합쳐진 이전 테이블이면 새 테이블로 바꾼다
					if(MyShopApplication.getLastTblUid() == objBeforeTbl.getTblUid())
					{
						MyShopApplication.setLastTblUid( objNewTbl.getTblUid());
					}

					// The page closes only after a successful merge response.
					finishPage();
					break;
				}
			}
		}
	}
	
	@Override
	public boolean addSelectTable(DStoreTbl objTbl)
	{
		Trace.Debug("++ ShareSeatPage.addSelectTable()");
		super.addSelectTable(objTbl);
		// A count of 1 means the first pick, which is marked and switches the floor to step 2; a
		// count of 2 means the second pick, which is validated. Picking the first table again
		// keeps the count at 1 and repeats the first branch.
		if(getSelectListCount() == 1)
		{
			settingCheckingFlag(objTbl, true);
			step2Setting();
		}
		else if(getSelectListCount() == 2)
		{
			if( isTblVerChanged() )
			{
				//사용 이력이 있는 테이블 입니다. 다시 선택 하십시오.
				getSelectList().remove(getSelectListCount()-1);
				showTableVerError();
				return false;
			}
			
			if( hasDc(getSelectList()) )
			{
				getSelectList().remove(getSelectListCount()-1);
				showMsgBox(
					-1
					, 1
					, getString(R.string.str_join_table_title)
					, getString(R.string.str_join_table_error)
					, getString(R.string.str_ok), "", 0);
				return false;
			}
			
			updateShareDataToDB();
		}
		return true;
	}
	
	private void settingCheckingFlag(DStoreTbl table, boolean check)
	{
		SaleView view = isExistView(getCurrnetFloor());
		if (view != null)
		{
			ArrayList<TablePlaceView.OneLine> arr = view.getData();
			int size = arr.size();
			for (int i = 0; i < size; i++)
			{
				TablePlaceView.OneLine temp = arr.get(i);
				int cnt = temp.size();
				for (int j = 0; j < cnt; j++)
				{
					DStoreTbl item = temp.get(j).getItem();
					// The search stops at the first tile whose UID matches, and tables on other
					// floors are not searched.
					if (table.getTblUid() == item.getTblUid())
					{
						temp.get(j).setCheck(check);
						return;
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.LL_TOP_EXIT:
		case R.id.BT_TOP_EXIT: {
			finishPage();
			break;
		}
		case R.id.BTN_OPEN_SAFE: {
			// Without a safe password the drawer is kicked open at once; otherwise a password box
			// opens.
			if (DStorePos.getInstance(ShareSeatPage.this).isMnbxPwUseYn() == false)
			{
				ExternalDeviceManager.getInstance(ShareSeatPage.this).printKickOutDrawaer();
			}
			else
			{
				showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL,
						getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
			}
			break;
		}
		}
	}
	
	@Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop)
	{
		// Each TopView child gets the start or stop call, and with no title children nothing
		// happens.
		if( m_vTop != null && m_vTop.getChildCount() > 0 )
		{
			int v = m_vTop.getChildCount();
			for(int i=0;i<v;i++)
			{
				View vw = m_vTop.getChildAt(i);
				if( vw instanceof TopView )
				{
					if( startStop )
					{
						((TopView)vw).startCidIconAnimation();	
					}
					else
					{
						((TopView)vw).stopCidIconAnimation();
					}
				}
			}
		}
	}
	
	@Override
	protected void setTitleBar_BeaconIconAnimationStart()
	{
		if( m_vTop != null && m_vTop.getChildCount() > 0 )
		{
			int v = m_vTop.getChildCount();
			for(int i=0;i<v;i++)
			{
				View vw = m_vTop.getChildAt(i);
				if( vw instanceof TopView )
				{
					((TopView)vw).startBeaconIconAnimation();	
				}
			}
		}
	}
	
	@Override
	protected void crmNotifyBeaconAnimate(boolean startStop) {
		if (m_vTop != null && m_vTop.getChildCount() > 0) {
			int v = m_vTop.getChildCount();
			for (int i = 0; i < v; i++) {
				View vw = m_vTop.getChildAt(i);
				if (vw instanceof TopView) {
					if (startStop) {
						((TopView) vw).startCrmNotifyAnimation();
					} else {
						((TopView) vw).stopCrmNotifyAnimation();
					}
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// super.onResume hides the floor view first; then the delivery icon animation starts or
		// stops according to the application's CID flag.
		if( MyShopApplication.isCID_RECEIVE() )
		{
			setTitleBar_DeliveryIconAnimationStart( true );
		}
		else
		{
			setTitleBar_DeliveryIconAnimationStart(false);
		}
	}
}
