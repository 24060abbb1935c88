/*
 * Drives the table-grouping screen. The user taps tables on the current floor's SaleView, and
 * addSelectTable and deleteTable keep the superclass selection list in step with each table view's
 * checked and dimmed flags, then switch the group-complete bottom button on or off. Tapping a
 * table that already has a group number selects or clears its whole group and dims every other
 * group, while ungrouped tables toggle one at a time. m_bGroupSelectState records whether a group
 * is currently selected, and it feeds both the button thresholds and the completion rule. On
 * group-complete, onClick rejects discounted selections, checks the table version when more than
 * one table is chosen, queues the grouping write through updateGroupDataToDB and closes the page.
 */
package com.skt.myshop.sale.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.AbstractDbRequestSet;
import com.skt.myshop.commondb.request.DbReqSetStoreTblGrp;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.sale.component.SaleView;
import com.skt.myshop.sale.component.TablePlaceView;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

public class GroupSeatPage extends SeatFunctionPage
{	
	/**
	 * True while a grouped table's whole group is selected. It is set when a group is added and
	 * cleared when a group is removed. It lowers the button thresholds and lets group-complete
	 * save when one table or none is selected.
	 */
	private boolean m_bGroupSelectState = false;
	
	@Override
	protected void initialize()
	{
	}
	
	@Override
	protected void initialPageSetting()
	{
		// The view type is assigned after the superclass setup, so this value is the one left for
		// the page.
		super.initialPageSetting();
		m_ViewType = SaleView.VIEW_TYPE_GROUP;
	}
	
	@Override
	protected void setTitleView(int nButtonType)
    {
        Trace.Debug("++ GroupSeatPage.setTitleView()");

        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The exit layout and the back icon both route to this page's onClick. The safe button is
        // always shown, and the stamp button is shown only when the stamp feature flag is on.
        TopView vwTopTitle = new TopView(this, 101, this);
        vwTopTitle.setTitleText(getResources().getString(R.string.group_seat));
        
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
            
            // The stamp button stays visible either way; the store's stamp setting only decides
            // whether it can be pressed.
            if(isStampUseYn) 
            	((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(true);
            else
            	((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(false);
    	}		
        vwTopTitle.setUserName();
        // The title bar is appended to m_vTop, where the animation methods below find it by
        // scanning the children for a TopView.
        m_vTop.addView(vwTopTitle, llParam);
    }
	
	//그룹 테이블 상태변경.
	private void setCheckAsGroupTbl(DStoreTbl table, boolean isCheck)
	{
		// Walks every table view on the current floor and touches only tables whose group number
		// is above zero; ungrouped tables keep their state. Nothing happens when no view exists
		// for the current floor.
		SaleView saleView = isExistView(getCurrnetFloor());
        if(saleView != null){	
        	ArrayList<TablePlaceView.OneLine> arr = saleView.getData();
            int size = arr.size();

            for(int i = 0; i < size; i++) {
            	TablePlaceView.OneLine temp = arr.get(i);
            	int cnt = temp.size();
            	
            	for(int j = 0; j < cnt; j++) {
            		DStoreTbl item = temp.get(j).getItem();
            		
            		if(item.getTblGrpNum() > 0)
            		{
            			// On check, every table sharing the tapped group number is added to the
            			// selection and shown checked. Tables of other groups are unchecked and
            			// dimmed. Example: tapping a group-5 table on a floor with groups 5 and 7
            			// checks all group-5 tables and dims all group-7 tables.
            			if(isCheck)
            			{
            				if(item.getTblGrpNum() == table.getTblGrpNum()) {
                				super.addSelectTable(item);
                        		temp.get(j).setCheck(true);
                        		temp.get(j).setDim(false);
            				}
                        	else 
                        	{
                        		temp.get(j).setCheck(false);
                        		temp.get(j).setDim(true);
                        	}
            			}else{
            				// On uncheck, the tapped group's tables leave the selection, and every
            				// grouped table on the floor ends up unchecked and undimmed.
            				if(item.getTblGrpNum() == table.getTblGrpNum()) {
            					super.deleteTable(item);
            					temp.get(j).setCheck(false);
            					temp.get(j).setDim(false);
                			}
                        	else 
                        	{
                        		temp.get(j).setCheck(false);
                        		temp.get(j).setDim(false);
                        	}
            			}
            		}
            	}
            }
            // The view is redrawn once, after all flags have changed.
            saleView.refreshTableView();
        }
	}
	
	//노말테이블 상태변경.
	private void setCheckAsNormalTbl(DStoreTbl table, boolean isCheck)
	{
		// Finds the ungrouped table whose UID matches the tapped one and adds it to or removes it
		// from the selection. Grouped tables are skipped even when their UID matches.
		SaleView saleView = isExistView(getCurrnetFloor());
        if(saleView != null) {	
        	ArrayList<TablePlaceView.OneLine> arr = saleView.getData();
            int size = arr.size();

            for(int i = 0; i < size; i++) {
            	TablePlaceView.OneLine temp = arr.get(i);
            	int cnt = temp.size();
            	
            	for(int j = 0; j < cnt; j++) {
            		DStoreTbl item = temp.get(j).getItem();
            		
            		if(item.getTblGrpNum() > 0)
            		{
            			//그룹이면... continue;
            		}
            		else if(item.getTblUid() == table.getTblUid())
            		{
            			if(isCheck)
            			{
                            super.addSelectTable(item);
                    		temp.get(j).setCheck(true);
                    		temp.get(j).setDim(false);
            			}
	                	else
	                	{
	                		super.deleteTable(item);
	                		temp.get(j).setCheck(false);
	                		temp.get(j).setDim(false);
	                	}
            			// The break leaves only the inner loop, so the remaining lines of the
            			// floor are still scanned.
            			break;
            		}
            	}
            }
            saleView.refreshTableView();
        }
	}

    @Override
    public boolean addSelectTable(DStoreTbl table)
    {
    	// The superclass adds the tapped table first; for a grouped table, setCheckAsGroupTbl then
    	// adds its group mates.
    	super.addSelectTable(table);
    	// This is the threshold that the count of distinct entries must exceed. It is 1 after a
    	// group tap or while no group is selected. It is 0 for an ungrouped tap while a group is
    	// selected.
    	int nMinCheckedCount = 0;
    	
        int nGroupTblNumber = table.getTblGrpNum();
        if(nGroupTblNumber > 0) {//그룹 테이블 클릭
        	setCheckAsGroupTbl(table, true);
        	m_bGroupSelectState = true;
        	nMinCheckedCount = 1;
        }
        else {//노말 테이블 클릭
        	setCheckAsNormalTbl(table, true);
        	
        	if(m_bGroupSelectState == false)
            {
        		nMinCheckedCount = 1;
            }
        }
        
        //현재 선택된 테이블목록이 다른그룹상태인 테이블이 2개 이상이 되야지만 ' 그룹완료'버튼 활성화...
        ArrayList<Integer> arrSelected = new ArrayList<Integer>();
        // Each ungrouped table adds one entry, since its group number is added even when repeated.
        // Each group adds one entry however many tables it has. Example: tapping group 5 alone
        // gives [5], size 1, which is not above 1, so the button stays off. Then tapping a single
        // table gives [5, 0], size 2, which is above 0, so the button turns on.
        for(int i = 0; i < getSelectListCount(); i++)
        {
        	if(getSelectList().get(i).getTblGrpNum() <= 0)
        		arrSelected.add(getSelectList().get(i).getTblGrpNum());
        	else if(!arrSelected.contains(getSelectList().get(i).getTblGrpNum()))//이미 추가됐는지 검사.
        		arrSelected.add(getSelectList().get(i).getTblGrpNum());
        }
        
        if(arrSelected.size() > nMinCheckedCount) {
        	m_saleView.changeBottomBtState(R.id.BT_SEAT_GROUP_COMP, true);
        }
        else {
        	m_saleView.changeBottomBtState(R.id.BT_SEAT_GROUP_COMP, false);
        }
        
        // Always reports success.
        return true;
    }
    
    @Override
    public void deleteTable(DStoreTbl table)
    {
    	// The superclass removes the tapped table before the views and the button are updated.
    	super.deleteTable(table);    	
    	// This is the minimum number of ungrouped tables that must still be selected for the
    	// button to stay on. It is 2 after removing a group or while no group is selected. It is 1
    	// when a single table is removed while a group stays selected.
    	int nMinCheckedCount = 0;
    	
        int nGroupTblNumber = table.getTblGrpNum();
        if(nGroupTblNumber > 0) {//그룹 테이블 클릭
        	setCheckAsGroupTbl(table, false);
        	m_bGroupSelectState = false;
        	nMinCheckedCount = 2;
        }
        else {//노말 테이블 클릭
        	setCheckAsNormalTbl(table, false);
        	nMinCheckedCount = 1;
        	if(m_bGroupSelectState == false)
            {
        		nMinCheckedCount = 2;
            }
        }
        
        //선택된 단독 테이블 수가 기준 이상이어야 '그룹완료'버튼 활성화...
        int nSingleTable = 0;
        for(int i = 0; i < getSelectListCount(); i++)
        {
        	if(getSelectList().get(i).getTblGrpNum() <= 0)
        		nSingleTable++;
        }        
        // Only ungrouped tables are counted. Example: with no group selected and three singles,
        // removing one leaves 2, which is at least 2, so the button stays on; removing another
        // leaves 1, so the button turns off.
        if(nSingleTable >= nMinCheckedCount) {
        	m_saleView.changeBottomBtState(R.id.BT_SEAT_GROUP_COMP, true);
        }
        else {
        	m_saleView.changeBottomBtState(R.id.BT_SEAT_GROUP_COMP, false);
        }
    }
    
    
   
    public void updateGroupDataToDB()
    {
    	// Sends the whole selection list as one grouping request with id 3001 through the page's
    	// DB handler; an empty selection sends nothing.
    	if(getSelectListCount() > 0) {    		
    		AbstractDbRequestSet dbReqUpdateSeat = new DbReqSetStoreTblGrp(this, 3001, getSelectList(), getDBHandler());
    		requestDatabase(dbReqUpdateSeat);
        } 
    }
    
	@Override
    public void onClick(View v)
    {
        switch (v.getId()) 
        {
	        case R.id.BT_SEAT_GROUP_COMP:
	        {
	        	//할인이 적용된 경우 그룹 지정을 할 수 없음.
	    		if(hasDc(getSelectList())) {
	    			// A discount on any selected table blocks grouping. The return also skips the
	    			// superclass onClick.
	    			showMsgBox(-1, 1, getString(R.string.group_seat), getString(R.string.group_seat_error), getString(R.string.str_ok), "", 0);
	    			return;
	    		}
	    		
	    		
	    		// With more than one table selected, the table version must be unchanged before
	    		// saving. Otherwise saving is allowed only while a group is selected, and it skips
	    		// the version check.
	    		if(getSelectListCount() > 1)
	    		{
	    			//테이블 버전 체크.
	    			if(isTblVerChanged()) {
	    				showTableVerError();
	    				return;
	    			}
	    			// The page closes right after the request is queued, without waiting for its
	    			// response.
	    			updateGroupDataToDB();//그룹핑 적용...
	       			finishPage();
	       			break;
	    		}
	    		else if(m_bGroupSelectState)//그룹 테이블이 선택된 상태면 적용 가능.
				{
	    			updateGroupDataToDB();//그룹핑 적용...
	       			finishPage();
				}
				else {
					// Nothing is saved; only the group_info_toast message is shown.
					String strText = getString(R.string.group_info_toast);
			        UIUtility.showToast(this, strText, Toast.LENGTH_SHORT);
				}
	        }
	            break;
	        case R.id.BT_SEAT_GROUP_CANCEL:
	        case R.id.LL_TOP_EXIT:
	        case R.id.BT_TOP_EXIT:
	        {
	            finishPage();
	        }
	        	break;
	        case R.id.BTN_OPEN_SAFE:
			{
        		// Without a money-box password, printKickOutDrawaer is sent at once through the
        		// external device manager. Otherwise the password message box is shown instead.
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
        // Every click that did not return above also reaches the superclass handler, including
        // clicks that already called finishPage.
        super.onClick(v);
    }
    
    @Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop)
	{
		// Every TopView child of m_vTop starts or stops its CID icon animation. Nothing happens
		// when the top container is null.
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
		// This method only ever starts the beacon animation; it has no stop path.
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
		// Uses the same child scan to start or stop the CRM notify animation.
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

		// Each time the page resumes, the CID icon is matched to the application-wide receive
		// flag.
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
