/*
 * Builds the home screen's top menu bar from a layout, wires its buttons and a user-name combo box
 * to click handling, and routes the resulting actions to the hosting page. Clicks arrive through
 * onClick and combo selections through onSelectedItem. Either one may open a message box, whose
 * result comes back through onMsgBoxResult. The info-edit path chains several calls: confirming
 * the lock popup posts an employee-info request, onResponseData opens the edit popup with the
 * returned data, and a successful edit asks the main page to resync. Login values are read from
 * stored app info through getUserData, and a missing key reads as an empty string.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdEmployeeInfoData;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.home.page.BackofficeWebviewPage;
import com.skt.myshop.home.page.MainPage;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.UIUtility;

import java.util.Hashtable;

/**
 * Handles clicks on all of its own menu controls itself. Other events reach it only through the
 * public callback methods below.
 */
public class TopMenuView implements View.OnClickListener{
	public static final int TOP_BTN_TYPE_OPEN = 0;
	public static final int TOP_BTN_TYPE_CLOSE = 1;
	/**
	 * View id given to the combo box. onSelectedItem compares nId with it to tell combo selections
	 * apart from other sources.
	 */
	private static final int LAYOUT_ID_COMBOBOX = 0x1e61;
	private AbstractPage m_objPage = null;
	private View m_vwTopMenu = null;
	private LinearLayout m_llUserName = null;
	private ComboBox m_cbUserName = null;
	private FontButton m_btSlideDown = null;
	private LinearLayout m_llTMenuLock = null;
	private LinearLayout m_llTMenuWork = null;
	private LinearLayout m_llTMenuSetting = null;

	/**
	 * init must run before initEvent, because initEvent attaches listeners to the views that init
	 * creates and looks up.
	 */
	public TopMenuView(AbstractPage acPage) {
		m_objPage = acPage;
		init();
		initEvent();
	}

	private void init(){
		Trace.Debug("++ TopMenuView.init()");
		LayoutInflater objInflater = (LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root view has no layout params until they are set
		// explicitly below.
		m_vwTopMenu = objInflater.inflate(R.layout.comp_main_top_menu, null);
		
	    m_cbUserName = new ComboBox(m_objPage, 1);
	    m_cbUserName.setMinWidth(UIUtility.converDpToPixel(m_objPage, R.dimen.x_140dp));

	    LinearLayout.LayoutParams llCbUserName = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtility.converDpToPixel(m_objPage, R.dimen.y_38dp));
	    
	    LinearLayout.LayoutParams llTopMenuParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	    m_vwTopMenu.setLayoutParams(llTopMenuParam);
	    
	    m_cbUserName.setId(LAYOUT_ID_COMBOBOX);
		// The combo box is created in code, not in the layout, and is added to this container with
		// a fixed height.
		m_llUserName = (LinearLayout)m_vwTopMenu.findViewById(R.id.LL_TOP_MENU_USER_NAME);
		m_llUserName.addView(m_cbUserName, llCbUserName);
		
		m_btSlideDown = (FontButton)m_vwTopMenu.findViewById(R.id.BT_HOME_TOP_SLIDE_BTN);
		m_llTMenuLock = (LinearLayout)m_vwTopMenu.findViewById(R.id.LL_HOME_MENU_LOCK);
		// findViewById returns null when the layout lacks a view, which is why the work and
		// setting views are null-checked wherever they are used.
		m_llTMenuWork = (LinearLayout)m_vwTopMenu.findViewById(R.id.LL_HOME_MENU_WROK);
		m_llTMenuSetting = (LinearLayout)m_vwTopMenu.findViewById(R.id.LL_HOME_MENU_SETTING);
	}
	
	private void initEvent(){
		Trace.Debug("++ TopMenuView.initEvent()");
		m_cbUserName.setOnClickListener(this);
		m_btSlideDown.setOnClickListener(this);
		m_llTMenuLock.setOnClickListener(this);
		if(m_llTMenuWork != null)
		{
			m_llTMenuWork.setOnClickListener(this);
		}
		if(m_llTMenuSetting != null)
		{
			m_llTMenuSetting.setOnClickListener(this);
		}
	}
	
	public View getView() {
		Trace.Debug("++ TopMenuView.getView()");
		return m_vwTopMenu;
	}
	
	/**
	 * After handling the menu items, passes the click on to the page's own onClick. The page
	 * therefore also sees these clicks, except a settings click refused for store users, which
	 * returns first.
	 */
	@Override
	public void onClick(View v) 
	{
		Trace.Debug("++ TopMenuView.onClick()");
		switch(v.getId())
		{
		// The cast assumes the hosting page is a MainPage and would throw on any other page.
		case R.id.LL_HOME_MENU_WROK:
			((MainPage)m_objPage).onChangeSlide(4);
			break;
		case R.id.LL_HOME_MENU_SETTING:
		    // getUserData gives "" when no authority is stored. A missing value therefore counts
		    // as not a store user, and the settings page opens.
		    if("STORE_USR".equalsIgnoreCase(getUserData("LOGIN_AUTHORITY"))){
                UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_gnb_error_msg_auth), Toast.LENGTH_SHORT);
                return;
            }else{
                m_objPage.pushPage(SettingPage.class);
            }
			break;
		}
		if(m_objPage != null && m_objPage instanceof AbstractPage){
			m_objPage.onClick(v);
		}
	}
	

    /**
     * Indexes follow the order refreshUserInfo adds items. For an owner the items are name,
     * logout, add-user, modify, so index 2 opens the web page and index 3 opens the unlock popup.
     * For other users the list is name, logout, modify, so index 2 opens the popup. Index 0, the
     * name, falls to the default case.
     */
    public void onSelectedItem(int nId, int nIndex) throws ComponentException {
        Trace.Debug("[[++ MainPage.onSelectedItem()");
        Trace.Debug("[[>>nId" + nId);
        Trace.Debug("[[>>nIndex" + nIndex);
        
        boolean isOwner = "STORE_OWNER".equalsIgnoreCase(getUserData("LOGIN_AUTHORITY"));
        
        if (nId == LAYOUT_ID_COMBOBOX) {
            switch (nIndex) {
                case 1:
                    String strId = getUserData("LOGIN_ID");
                    String strNm = getUserData("LOGIN_NAME");

                    // Asks the user to confirm logout, showing the stored id and name each
                    // prefixed with a space.
                    m_objPage.showMsgBox(IUiConstants.MSGBOX_ID_LOGOUT, IUiConstants.MSGBOX_TYPE_SPECIAL,
                            m_objPage.getString(R.string.str_login_out_title), " " + strId, " " + strNm, m_objPage.getString(R.string.yes),
                            m_objPage.getString(R.string.no), 0);

                    break;
                case 2:
                    if (isOwner) {
                        Bundle extras = new Bundle();
                        // Tells the web page which screen to open; the value is passed through
                        // unchanged.
                        extras.putInt("EXTRA_INT_TYPE", 1005);
                        m_objPage.pushPage(BackofficeWebviewPage.class, extras);
                    } else {
                        showModifyUnLockPopup();
                    }
                    break;
                case 3:
                    if (isOwner) {
                        showModifyUnLockPopup();
                    }
                    break;
                default:
                    Trace.Debug("[[>> Not Definition Type...");
                    break;

            }
        }

        Trace.Debug("[[-- MainPage.onSelectedItem()");
    }

	/**
	 * Applies the same flag to every menu control, skipping the optional work and setting views
	 * when the layout lacks them.
	 */
	public void setClickable(boolean isClickactle){
		Trace.Debug("++ TopMenuView.setClickable() bClickagle = " + isClickactle);
		m_llTMenuLock.setClickable(isClickactle);
		m_btSlideDown.setClickable(isClickactle);
		m_cbUserName.setClickable(isClickactle);
		if(m_llTMenuWork != null)
		{
			m_llTMenuWork.setClickable(isClickactle);
		}
		if(m_llTMenuSetting != null)
		{
			m_llTMenuSetting.setClickable(isClickactle);
		}
	}

	/**
	 * Rebuilds the list from scratch on each call, so repeated refreshes add no duplicate items.
	 * The user name stays at index 0 and is selected, and the add-user item is inserted only for
	 * owners, which shifts the modify item's index.
	 */
	public void refreshUserInfo(){
		Trace.Debug("++ TopMenuView.refreshUserInfo()");

		if (null == m_cbUserName) {
			Trace.Debug("-- return");
			return;
		}

		try {
			m_cbUserName.removeAllItems();
			m_cbUserName.addItem(getUserData("LOGIN_NAME"));
			m_cbUserName.addItem("로그아웃");
			
			if("STORE_OWNER".equalsIgnoreCase(getUserData("LOGIN_AUTHORITY"))){
				m_cbUserName.addItem("사용자추가");
			}
			
			
			m_cbUserName.addItem("정보수정");
			m_cbUserName.setSelectedIndex(0);
		} catch(ComponentException e) {
			Trace.Warning(e);
		}
	}

	/**
	 * false shows the open-style image and true the close-style one, so the image reflects the
	 * state the button will switch to.
	 */
	public void setTopMenuBtn(boolean isOpend){
		Trace.Debug("++ TopMenuView.setCloseStatus()");
		
		if(!isOpend){
			m_btSlideDown.setBackgroundResource(R.xml.selector_img_top_slide_open_btn);
		}else{
			m_btSlideDown.setBackgroundResource(R.xml.selector_img_top_slide_close_btn);
		}
	}

	/**
	 * Asks the user to confirm before editing. The result returns to onMsgBoxResult with
	 * MSGBOX_ID_SET_INFORMATION_MODIFY, and strData there decides whether data is fetched.
	 */
	private void showModifyUnLockPopup() {
        Trace.Debug(">> TopMenuView.showModifyUnLockPopup()");
        String strId = getUserData("LOGIN_ID");

        m_objPage.showMsgBox(IUiConstants.MSGBOX_ID_SET_INFORMATION_MODIFY, IUiConstants.MSGBOX_TYPE_SPECIAL,
                m_objPage.getString(R.string.str_informaiton_modify), strId, m_objPage.getString(R.string.str_dlg_lock_info_modify_submessage), "", "", 0);

    }
	
	
	/**
	 * Collects the values the edit popup shows, keyed by the names that popup reads, then opens
	 * it. A successful edit returns to onMsgBoxResult as MSGBOX_ID_INFORMATION_MODIFY.
	 */
	private void showInfomationPopup(final ProdEmployeeInfoData objEmployeeInfo) {
        Trace.Debug("[[++ TopMenuView.showInfomationPopup(%s)", objEmployeeInfo);

        Hashtable<String, String> hashParams = new Hashtable<String, String>();
        if (objEmployeeInfo != null) {
            hashParams.put("EXTRA_KEY_STR_USER_NAME", objEmployeeInfo.getUsrNm());
            hashParams.put("EXTRA_KEY_STR_USER_ID", objEmployeeInfo.getUsrId());
            hashParams.put("EXTRA_KEY_STR_USER_PHONE", objEmployeeInfo.getUsrMb());
            hashParams.put("EXTRA_KEY_STR_USER_TELEPHONE", objEmployeeInfo.getUsrPhn());
            
            String srtWorkFrom = "";
            // Null, empty and the literal text "null" in any case all become "". The work times
            // and address fields below follow the same rule, so the popup never displays the word
            // null.
            if(objEmployeeInfo.getWrkFrom() != null && !objEmployeeInfo.getWrkFrom().isEmpty() && !objEmployeeInfo.getWrkFrom().equalsIgnoreCase("null")){
            	srtWorkFrom = objEmployeeInfo.getWrkFrom();
            }
            hashParams.put("EXTRA_KEY_STR_USER_WORK_FROM", srtWorkFrom);
            
            String srtWorkTo = "";
            if(objEmployeeInfo.getWrkTo() != null && !objEmployeeInfo.getWrkTo().isEmpty() && !objEmployeeInfo.getWrkTo().equalsIgnoreCase("null")){
            	srtWorkTo = objEmployeeInfo.getWrkTo();
            }
            hashParams.put("EXTRA_KEY_STR_USER_WORK_TO", srtWorkTo);
            
            String strAddress = "";
            if(objEmployeeInfo.getOtptAddr() != null && !objEmployeeInfo.getOtptAddr().isEmpty() && !objEmployeeInfo.getOtptAddr().equalsIgnoreCase("null")){
            	strAddress = objEmployeeInfo.getOtptAddr();
            }
            hashParams.put("EXTRA_KEY_STR_USER_ADDRESS", strAddress);
            
            String strAddressDetail = "";
            if(objEmployeeInfo.getUsrAddrDtl() != null && !objEmployeeInfo.getUsrAddrDtl().isEmpty() && !objEmployeeInfo.getUsrAddrDtl().equalsIgnoreCase("null")){
            	strAddressDetail = objEmployeeInfo.getUsrAddrDtl();
            }
            hashParams.put("EXTRA_KEY_STR_USER_ADDRESS_DETAIL", strAddressDetail);
            
        } else {
            // Without server data, only the name and id are filled, from the stored login values.
            String strId = getUserData("LOGIN_ID");
            String strNm = getUserData("LOGIN_NAME");
            hashParams.put("EXTRA_KEY_STR_USER_NAME", strNm);
            hashParams.put("EXTRA_KEY_STR_USER_ID", strId);
        }

        m_objPage.showMsgBox(IUiConstants.MSGBOX_ID_INFORMATION_MODIFY, IUiConstants.MSGBOX_TYPE_SPECIAL, hashParams);
        Trace.Debug("[[-- MainPage.showInfomationPopup()");
    }
	
	/**
     * 팝업 결과 콜백
     * 
     * @param nMsgBoxID
     * @param nResultCode
     * @param strData
     * @param nSelectedItemIndex
     */
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
            int nSelectedItemIndex) {
        Trace.Debug("[[++ TopMenuView.onMsgBoxResult()");

        // Message box ids not listed here, including logout, are ignored by this method.
        switch (nMsgBoxID) {
            case IUiConstants.MSGBOX_ID_INFORMATION_MODIFY: {
                Trace.Debug("[[>> MSGBOX_ID_INFORMATION_MODIFY");
                if (nResultCode == 0) {
                    UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_success_user_modify), Toast.LENGTH_SHORT);
                    onDataSync();
                }
                break;
            }
            case IUiConstants.MSGBOX_ID_SET_INFORMATION_MODIFY: {
                Trace.Debug("[[>> MSGBOX_ID_SET_INFORMATION_MODIFY");
                // Only result code 0 with strData "TS" (any case) starts the fetch. The loading
                // indicator shown here is hidden again in onResponseData or onResponseError.
                if (nResultCode == 0) {
                    Trace.Debug("[[>> strData..." + strData);
                    if ("TS".equalsIgnoreCase(strData)) {
                        m_objPage.showLoading();
                        DataManager.getInstance().postEmployeeInfo(m_objPage);
                    }
                }
                break;
            }
        }
    }
    
    /**
     * 응답 데이터 콜백 처리
     * 
     * @param nDataID 데이터 ID
     * @param objResData 응답 데이터
     */
    public void onResponseData(int nDataID, final Data objResData) {
        Trace.Debug("[[++ TopMenuView.onResponseData()");
        switch (nDataID) {
            case Prot.ID_EMPLOYEE_INFO: {
                m_objPage.hideLoading();
                // Assumes any ID_EMPLOYEE_INFO response is a ProdEmployeeInfoData. A null response
                // still opens the popup, which then falls back to the stored login values.
                final ProdEmployeeInfoData objEmployeeInfo = (ProdEmployeeInfoData) objResData;
                showInfomationPopup(objEmployeeInfo);
                break;
            }
        }
    }
    
    /**
     * 응답 데이터 에러 콜백 처리
     * 
     * @param nDataID 데이터 ID
     * @param nError 오류 코드
     */
    public void onResponseError(int nDataID, int nError) {
        Trace.Debug("[[++ TopMenuView.onResponseError()");
        switch (nDataID) {
            case Prot.ID_EMPLOYEE_INFO: {
                // Only hides the loading indicator; no popup or message is shown when the request
                // fails.
                m_objPage.hideLoading();
                break;
            }
        }
    }
    
    /**
     * 현재 <b>AppPreference</b> 는 Main 에서만 갱신됨
     */
    public void onDataSync(){
        Trace.Debug("++ TopMenuView().onDataSync");
        // Only a MainPage can resync, so on any other page the call does nothing.
        if(m_objPage != null && m_objPage instanceof MainPage){
            ((MainPage)m_objPage).onDataSync();
        }
    }
    
    private String getUserData(String strKey){
        Trace.Debug("++ TopMenuView().getUserData");
        String strVal = "";
        
        // Missing keys give "" rather than null. This lets callers compare and concatenate the
        // value directly, and lets it go into the Hashtable in showInfomationPopup, which rejects
        // null values.
        if (DbConfig.AppInfo.getString(m_objPage.getApplicationContext(), strKey) != null) {
            strVal = DbConfig.AppInfo.getString(m_objPage.getApplicationContext(), strKey);
        }
        
        Trace.Debug("-- TopMenuView().getUserData = " + strVal);
        return strVal;
    }
}
