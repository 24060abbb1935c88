/*
 * Drives the screen for ungrouping tables. It builds the same title bar layout as the grouping
 * page under a separation title, and updateGroupDataToDB sends a group-delete request for one
 * table. The page closes when the database handler reports that request back.
 * TYPE_REQ_GROUP_SEPARATION ties the outgoing request to onResponseDBHandleMsg, and isFinished
 * keeps finishPage from running twice. Exit, safe-drawer and floor-info clicks are handled here
 * before they reach the superclass.
 */
package com.skt.myshop.sale.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequestSet;
import com.skt.myshop.commondb.request.DbReqSetStoreTblGrpDel;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.sale.component.SaleView;
import com.skt.myshop.util.UIUtility;

public class GroupSeatSeparationPage extends SeatFunctionPage
{	
	/**
	 * This request id is passed to the delete request and compared with reqId when the response
	 * arrives.
	 */
	public  int TYPE_REQ_GROUP_SEPARATION = 5432;
	/**
	 * Set on the first matching response, so any later matching response does not call finishPage
	 * again.
	 */
	private boolean isFinished = false;
	
	@Override
	protected void initialize()
	{
	}
	
	@Override
	protected void initialPageSetting()
	{
		super.initialPageSetting();

		// The view type is assigned after the superclass setup, so this value is the one left for
		// the page.
		m_ViewType = SaleView.VIEW_TYPE_GROUP_SEPARATION;
	}

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
    protected void setTitleView(int nButtonType)
    {
        Trace.Debug("++ GroupSeatPage.setTitleView()");

        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TopView vwTopTitle = new TopView(this, 101, this);
        // The exit layout and the back icon route to onClick. The safe button is always shown, and
        // the stamp button is shown only under the stamp feature flag.
        vwTopTitle.setTitleText(getResources().getString(R.string.str_clear_group_table_title));
        ImageView ivIcon = (ImageView) vwTopTitle.findViewById(R.id.TOP_IV_HOME);
        ivIcon.setVisibility(View.GONE);
        
        LinearLayout layoutExit = (LinearLayout) vwTopTitle.findViewById(R.id.LL_TOP_EXIT);
        layoutExit.setVisibility(View.VISIBLE);
        layoutExit.setOnClickListener(this);

        ImageView btnBack = (ImageView) vwTopTitle.findViewById(R.id.BT_TOP_EXIT);
        btnBack.setOnClickListener(this);
        ((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE)).setVisibility(View.VISIBLE);
        ((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE)).setOnClickListener(this);
        
      //스탬프 기능 사용 시 적립사용 버튼 표시
        if(CONFIG.FLAG_COUPON_STAMP_ENABLE){
    		boolean isStampUseYn = DStorePos.getInstance(this).isStampUseYn();
    		((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setVisibility(View.VISIBLE);
            ((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setOnClickListener(this);
            
            // The stamp button stays visible either way; the store setting only enables it.
            if(isStampUseYn) 
            	((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(true);
            else
            	((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(false);
    	}						
        vwTopTitle.setUserName();
        m_vTop.addView(vwTopTitle, llParam);
    }

	@Override
    public void onClick(View v)
    {
        switch (v.getId()) 
        {
	        // This page has no group-complete case; cancel and both exit controls just close the
	        // page.
	        case R.id.BT_SEAT_GROUP_CANCEL:
	        case R.id.LL_TOP_EXIT:
	        case R.id.BT_TOP_EXIT:
	        {
	            finishPage();
	        }
	        	break;
	        case R.id.BTN_OPEN_SAFE:
			{
        		// Without a money-box password, printKickOutDrawaer is sent at once. Otherwise the
        		// password message box is shown.
        		if(!DStorePos.getInstance(this).isMnbxPwUseYn())
        		{
	        		ExternalDeviceManager exDevMgr = ExternalDeviceManager.getInstance(this);
	        		exDevMgr.printKickOutDrawaer();
	        	}
				else
				{
					showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL, getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
				}
				break;
			}    
	        // The raw view id 5383 only shows the group_info_floor_select_info toast.
	        case 5383:
			{
				String strText = getString(R.string.group_info_floor_select_info);
		        UIUtility.showToast(this, strText, Toast.LENGTH_SHORT);
		        
				break;
			}
        }
        // Every click, including one that already called finishPage, also goes to the superclass
        // handler.
        super.onClick(v);
    }
    
    public void updateGroupDataToDB(DStoreTbl item)
    {
    	// A null table sends nothing.
    	if(item != null) {    		
    		
    		// The logged-in user UID is stored as a string. Null or empty gives -1; otherwise the
    		// string is parsed, and a non-numeric value makes Long.parseLong throw
    		// NumberFormatException, which is not caught here.
    		String strLoginUser = DbConfig.AppInfo.getString(this, "LOGIN_UID");
    		long lLoginUserUid = 0;
    		if(strLoginUser != null && strLoginUser.length() > 0) 
    		{
    			lLoginUserUid = Long.parseLong(strLoginUser);
    		}
    		else {
    			lLoginUserUid = -1;
    		}
    		
    		// Only the table's UID and the user UID are sent, tagged with the separation request
    		// id.
    		AbstractDbRequestSet dbReqGroupSeparationSeat = new DbReqSetStoreTblGrpDel(this, TYPE_REQ_GROUP_SEPARATION, item.getTblUid(), lLoginUserUid, getDBHandler());
    		requestDatabase(dbReqGroupSeparationSeat);
        } 
    }
    
    @Override
    public void onResponseDBHandleMsg(int reqId, Object retObj)
    {
		// The superclass handles every response first; only the separation request id closes the
		// page.
		super.onResponseDBHandleMsg(reqId, retObj);
		if(reqId == TYPE_REQ_GROUP_SEPARATION) {
			if(!isFinished) {
				isFinished = true;
				finishPage();
			}
		}
    }
    
    @Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop)
	{
		if(m_vTop != null) {
			int childCount = m_vTop.getChildCount();
			if(childCount > 0) {
				View childView = null;
				for(int i = 0; i < childCount; i++) {
					childView = m_vTop.getChildAt(i);
					if(childView instanceof TopView) {
						if(startStop)
							((TopView)childView).startCidIconAnimation();
						else
							((TopView)childView).stopCidIconAnimation();
					}
				}
			}
		}
	}
    
    @Override
	protected void setTitleBar_BeaconIconAnimationStart()
	{
		if(m_vTop != null) {
			int childCount = m_vTop.getChildCount();
			if(childCount > 0) {
				View childView = null;
				for(int i = 0; i < childCount; i++) {
					childView = m_vTop.getChildAt(i);
					if(childView instanceof TopView) {
						((TopView)childView).startBeaconIconAnimation();
					}
				}
			}
		}
	}

	@Override
	protected void crmNotifyBeaconAnimate(boolean startStop)
	{
		if(m_vTop != null) {
			int childCount = m_vTop.getChildCount();
			if(childCount > 0) {
				View childView = null;
				for(int i = 0; i < childCount; i++) {
					childView = m_vTop.getChildAt(i);
					if(childView instanceof TopView) {
						if(startStop) {
							((TopView)childView).startCrmNotifyAnimation();
						}
						else {
							((TopView)childView).stopCrmNotifyAnimation();
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onResume()
	{		
		super.onResume();

		if(MyShopApplication.isCID_RECEIVE())
		{
			this.setTitleBar_DeliveryIconAnimationStart(true);
		}
		else
		{
			this.setTitleBar_DeliveryIconAnimationStart(false);
		}
	}
}
