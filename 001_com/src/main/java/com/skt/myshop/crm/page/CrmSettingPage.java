/*
 * Runs the CRM tablet's settings screen: a left menu list swaps one of four panes into a content
 * area, and two further menu rows act as commands (the guide page and logout). The POS pane is
 * filled in two steps: the store's POS list is requested, each of its uids is sent to the office
 * live-POS query, and getPosList keeps only entries present in both. Choosing a POS writes
 * CRM_POS_ID, then SettingGwListListener fetches gateway URLs in two rounds before CrmConnector
 * logs in to the POS with this page passed as the callback. m_posListData carries the first reply
 * into the second step, and m_menuPosition decides which pane is shown and which cleanups apply on
 * timeout or fatal error.
 */
package com.skt.myshop.crm.page;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.crm.CrmConnector;
import com.skt.myshop.crm.CrmStorageHelper;
import com.skt.myshop.crm.component.CrmSettingDeviceInfoView;
import com.skt.myshop.crm.component.CrmSettingMenuAdapter;
import com.skt.myshop.crm.component.CrmSettingPasswordView;
import com.skt.myshop.crm.component.CrmSettingPosListAdapter;
import com.skt.myshop.crm.component.CrmSettingPosListView;
import com.skt.myshop.crm.component.CrmSettingPreView;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.OfficeDataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdHomeApkListData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosSimpleListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.ApkRequestVos;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ApkResult;
import com.skt.myshop.dataprotocols.office.data.ProdOfficeGatewayData;
import com.skt.myshop.dataprotocols.office.data.ProdOfficeLivePosListData;
import com.skt.myshop.dataprotocols.office.data.primitive.response.OfficeLivePosListData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosLoginData;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.provider.data.MainPosLoginCashData;
import com.skt.myshop.service.JerryCrmService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Pane views are created on first selection and then kept in the m_ fields, so switching back to a
 * pane reuses the same view object until onDestroy drops the references.
 */
public class CrmSettingPage extends CrmBasePage implements AdapterView.OnItemClickListener {


    /************* Interger Key. ***************/
    private static final int MSG_POPUP_ID_UPDATE = 911;
    
    /************* Public Values. **************/
    // CRM Scree-Saver 텍스트.
    public static final String CRM_STANDBY_TEXT_KEY = "crm_standby_text";
    public static final String CRM_STANDBY_TEXT_CURRENT_COLOR_KEY = "crm_standby_text_current_color";
    public static final String CRM_STANDBY_TEXT_PREVIOUS_COLOR_KEY = "crm_standby_text_previous_color";
    public static final String CRM_STANDBY_TEXT_SIZE_KEY = "crm_standby_text_size";
    public static final String CRM_STANDBY_TEXT_POSITION_KEY = "crm_standby_text_position";
    public static final String CRM_STANDBY_IS_PREVIEW_MODE_KEY = "crm_standby_is_preview_mode";
    // CRM Scree-Saver 이미지/동영상 리스트.
    public static final String CRM_STANDBY_MEDIA_LIST = "crm_standby_media_list";
    // CRM Scree-Saver 이미지 재생 시간.
    public static final String CRM_STANDBY_IMAGE_PLAY_TIME = "crm_standby_image_play_time";
    // CRM Scree-Saver 미디어 슬라이드 효과.
    public static final String CRM_STANDBY_IMAGE_PLAY_EFFECT = "crm_standby_image_play_effect";
    // CRM 아이패드 관리자 password.
    public static final String CRM_ADMINISTRATOR_PASSWORD= "crm_administrator_password";
    
    
    /************* Private Values. **************/
    // Activity onCreate 여부. (onResume 시점에 요청 post를 한번만 수행 하기 위해...)
	private boolean m_isOnCreate = false;
	// 오피스에 요청 post 를 날렸나.
	private boolean m_isRequest  = false;
	// 메뉴 포지션.
    private int 					m_menuPosition 	= 0;	
    
    /************* UI Classes. ***************/
    // 설정 닫기 버튼.
    private Button 					m_settingCloseBtn 	= null;
    
    // 메뉴 리스트뷰.
    private ListView 				m_menuList 			= null;
    
    // 설정 컨텐츠.
    private LinearLayout 			m_content 			= null;
    
    // 설정 메뉴 아답타.
    private CrmSettingMenuAdapter 	m_menuAdapter 		= null;
    
    // POS 리스트 뷰.
    private CrmSettingPosListView 	m_PosListView 		= null;
    
    // 대기 뷰.
    private CrmSettingPreView 		m_waitingView 		= null;
    
    // 관리자 뷰.
    private CrmSettingPasswordView 	m_passwordView 		= null;
    
    // D단말 정보 뷰.
    private CrmSettingDeviceInfoView 	m_deviceInfoView 		= null;
    
    // 오피스 데이터 클래스.
    private ProdStorePosSimpleListData 	m_posListData 	= null;
    
    /************* Listeners. ****************/
    // POS 접속 URL 요청 (오피스 요청.)
    private SettingGwListListener gwListListener = new SettingGwListListener();
    
    /**
     * <pre>
     * 1.MethodName: onCreate
     * 2.Description: Crm Setting Activity onCreate
     * 3.Parameter
     *  1) Bundle savedInstanceState
     * 4.ReturnType	void
     * 5.Return
     *  Void
     * 6.Exception
     *  Void
     * </pre>
     */
    public void onCreate(Bundle savedInstanceState) {
        // shouldFinish is cleared before the base onCreate runs, and m_isOnCreate is raised after
        // it so that only the first onResume after creation starts the POS list request.
        shouldFinish = false;
       super.onCreate(savedInstanceState);
       m_isOnCreate = true;
       JerryCrmService.setCrmTabletStatus(2);
       
       // Paired with disableConnectInfoView in onDestroy, so the connect-info view is switched on
       // and off with this page's lifetime.
       CrmConnector.getInstance().enableConnectInfoView();
    }
    
    @Override
    protected void initialize() {
        
    }

    /**
     * Inflates the layout, makes this page the menu's click listener and places the POS list pane
     * in the content area up front; this matches the initial m_menuPosition of 0, so a first tap
     * on menu row 0 does not rebuild the pane.
     */
    protected void initialPageSetting() {
        setContentView(R.layout.act_crm_setting);
        
        m_menuAdapter = new CrmSettingMenuAdapter(this);
        
        m_settingCloseBtn 	= (Button)findViewById(R.id.crm_setting_title_btn);
        m_menuList 			= (ListView)findViewById(R.id.crm_setting_menu_list);
        m_content 			= (LinearLayout)findViewById(R.id.crm_setting_content);
        
        m_menuList.setOnItemClickListener(this);
        m_menuList.setAdapter(m_menuAdapter);
        
        m_PosListView = new CrmSettingPosListView(this);
        m_content.addView(m_PosListView.getView());
        
        // 설정 닫기 버튼.
        m_settingCloseBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closing is confirmed first: the yes/no box uses MSGBOX_ID_QUIT, and
                // onMsgBoxResult finishes the page only when the result code is 0.
                String ok 	  = getResources().getString(R.string.str_dlg_ok);
                String cancel = getResources().getString(R.string.str_dlg_cancel);
                String msg = getResources().getString(R.string.str_crm_setting_finish);
                    
                showMsgBox(IUiConstants.MSGBOX_ID_QUIT, IUiConstants.MSGBOX_TYPE_YES_NO, "", msg, ok, cancel, 0);

            }
        });


        // setStoreInfo writes into m_PosListView, so it must run after that view is created above;
        // called earlier, its null check would make it do nothing.
        setStoreInfo();
        CrmStorageHelper.initStandbyMediaFolder(getApplicationContext());
        // 첫 실행 정보 셋팅.
        CrmMainPage.setCrmFirstRun(this, true);
        
        // POS 번호 영역을 20번 누르면 연결 정보 뷰 활성화.
        View v = findViewById(R.id.crm_setting_pos_list_pos_number);
        if ( v != null)
        {
            View.OnClickListener l = new View.OnClickListener ()
            {
                // count belongs to this one listener instance, so taps accumulate while the page
                // lives and start again from zero when the page is recreated.
                int count = 0;
                @Override
                public void onClick(View v)
                {
                    count ++;
                    // The test is for exactly 20, so the static flag is set once, on the twentieth
                    // tap; later taps keep counting but change nothing, and nothing here clears
                    // the flag again.
                    if (count == 20 )
                    {
                        CrmConnector.enableConnectInfoView = true;
                    }
                }
            };
            v.setOnClickListener(l);
        }
    }

    protected void initAddView() {
        
    }

    protected void initialDataSetting() {

    }

    
	/**
	 * <pre>
	 * 1.MethodName: onResume
	 * 2.Description: 세팅 페이지 onResum 메소드.
	 * 3.Parameter
	 *  void
	 * 4.ReturnType	void
	 * 5.Return
	 *  Void
	 * 6.Exception
	 *  Void
	 * </pre>
	 */
	@Override
	protected void onResume()
	{
	    super.onResume();
	    // Loads the POS list only on the first resume after onCreate and only while the POS pane
	    // (menu 0) is active; because m_isOnCreate is cleared afterwards, returning from
	    // CrmGuidePage or another activity does not reload it.
	    if (m_menuPosition == 0 && m_isOnCreate)
	    {
	        requestPosList(false);
	        m_isOnCreate = false;
	    }
	}
	
	/**
	 * <pre>
	 * 1.MethodName: onDestroy
	 * 2.Description: 세팅 페이지 onDestroy 메소드.
	 * 3.Parameter
	 *  void
     * 4.ReturnType  void
     * 5.Return
     *  Void
     * 6.Exception
     *  Void
	 * </pre>
	 */
	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	    // References are dropped after the base teardown; setServiceStatus(0) and
	    // disableConnectInfoView undo the state set up around onCreate.
	    m_settingCloseBtn 	= null;
	    m_PosListView 		= null;
	    m_waitingView 		= null;
	    m_passwordView 		= null;
	    m_deviceInfoView 		= null;
	    
	    m_menuList 			= null;
	    m_content 			= null;
	    m_menuAdapter 		= null;
	    m_posListData 		= null;
	    setServiceStatus(0);
	    CrmConnector.getInstance().disableConnectInfoView();
	}

    @Override
    public void onExpirePageTimeOut()
    {
        // If the page times out on the POS pane while a link is still marked pending, the stored
        // CRM_POS_ID is blanked so no id stays saved for a link that never finished. m_isRequest
        // is set by setPosLink and cleared by this page's own response, error and fatal callbacks.
        if (m_menuPosition == 0 && m_isRequest)
        {
            DbConfig.AppInfo.setString(this, "CRM_POS_ID", "");
        }
        super.onExpirePageTimeOut();
    }
    

    /**
     * <pre>
     * 1.MethodName: setStoreInfo
     * 2.Description: 설정화면 오른쪽 상단의 매장 기본정보 셋팅.
     * 3.Parameter
     *  void
     * 4.ReturnType void
     * 5.Return
     *  Void
     * 6.Exception
     *  Void
     * </pre>
     */
    private void setStoreInfo()
    {
        // Reads the store name, the getBrn value and the address text from the DStore singleton on
        // each call; does nothing when the POS pane has not been built.
        if (m_PosListView != null)
        {
            String storeName = DStore.getInstance(this).getStoreNm();
            String licensee = DStore.getInstance(this).getBrn();
            String address = DStore.getInstance(this).getAddrText();
            
            m_PosListView.setShopName(storeName);
            m_PosListView.setLicenseeNumber(licensee);
            m_PosListView.setShopAddress(address);
        }
    }
    
    /**
     * <pre>
     * 1.MethodName: isDoubleClick
     * 2.Description: 사이니지 연동 버튼 더블클릭 방지.
     * 3.Parameter
     *  void
     * 4.ReturnType	boolean
     * 5.Return
     *  true 	: 더블클릭.
     *  false 	: not 더블클릭.
     * 6.Exception
     *  Void
     * </pre>
     */
    public boolean isDoubleClick()
    {
        // Delegates to isComboClick inherited from the base page and returns its answer unchanged.
        return isComboClick();
    }
	
	/**
	 * <pre>
	 * 1.MethodName: requestPosList
	 * 2.Description: 매장에 설치된 PosList 요청.
	 * 3.Parameter
	 *  isReflesh - 사용하지 않음.
	 * 4.ReturnType	void
	 * 5.Return
	 *  Void
	 * 6.Exception
	 *  Void
	 * </pre>
	 */
    public void requestPosList(boolean isReflesh)
    {
        // Shows the loading text and posts the store POS list request with this page as the
        // callback; the ProdStorePosSimpleListData handled in case 83 of onResponseData continues
        // the chain, and loading stays visible until case 3 or an error hides it.
        String msg = getResources().getString(R.string.str_crm_setting_pos_list_loading);
        showLoading(msg);
        
        DataManager.getInstance().postStorePosSimpleList(this);
    }
    
    /**
     * <pre>
     * 1.MethodName: setPosLink
     * 2.Description: 선택한 POS 와 CRM 잘 연동되도록 URL 요청 및
     * 3.Parameter
     *  selPosId - 선택한 Pos 번호.
     * 4.ReturnType void
     * 5.Return
     *  Void
     * 6.Exception
     *  Void
     * </pre>
     */
    public void setPosLink(String selPosId)
    {
        String msg;
        // A null or empty id ends here with an error popup and no request, leaving CRM_POS_ID
        // untouched.
        if (TextUtils.isEmpty(selPosId))
        {
            msg = getResources().getString(R.string.str_crm_setting_pos_list_pos_no_select_error);
            hideLoading();
            showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, "", msg, getString(R.string.str_dlg_ok), null, 0);
        }
        else
        {
            // The current POS session is logged out before the new id is stored, and the link
            // loading text replaces any earlier one.
            CrmConnector.getInstance().logoutPos();
            msg = getResources().getString(R.string.str_crm_setting_pos_list_link_loading);
            showLoading(msg);
            
            if (!TextUtils.isEmpty(selPosId))
            {
                // m_isRequest marks the link as pending for onExpirePageTimeOut. CRM_POS_ID is
                // written before the gateway lookup starts, so each failure path below (listener
                // errors, an empty URL set, a failed login) blanks it again.
                m_isRequest = true;
                DbConfig.AppInfo.setString(this, "CRM_POS_ID", selPosId);
                // Starts round 1 of the gateway lookup; the shared gwListListener then requests
                // round 2 and starts the POS login.
                CrmConnector.getInstance().requestGwList(1, gwListListener);
            }
            else
            {
                hideLoading();
            }
            
        }
    }
    
    /**
     * <pre>
     * 1.MethodName: setPosLinkError
     * 2.Description: Pos 연결 에러시 표시.
     * 3.Parameter
     *  Void
     * 4.ReturnType	void
     * 5.Return
     *  Void
     * 6.Exception
     *  Void
     * </pre>
     */
    private void setPosLinkError()
    {
        // Shows the link error and re-enables the POS pane's OK button so another POS can be
        // chosen and linked.
        showPosLinkError();
        if (m_PosListView != null)
        {
            m_PosListView.setOkBtnEnabled(true);
        }
    }
    
    /**
     * <pre>
     * 1.MethodName: setPosListSelect
     * 2.Description: m_PosListView 선택 위치 변경.
     * 3.Parameter
     *  position - Pos list 아답타 리스트 번호.
     * 4.ReturnType	void
     * 5.Return 
     *  Void
     * 6.Exception
     *  Void
     * </pre>
     */
    private void setPosListSelect(int position)
    {
        if (m_PosListView != null)
        {
            // The select position and the check position are separate adapter states; callers here
            // pass -1 to clear them, and the list is redrawn through notifyDataSetChanged.
            CrmSettingPosListAdapter adapter = m_PosListView.getAdapter();
            if (adapter != null)
            {
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * <pre>
     * 1.MethodName: setPosListCheck
     * 2.Description: m_PosListView 선택 체크 변경.
     * 3.Parameter
     *  - 1. position - Pos list 아답타 리스트 번호.
     * 4.ReturnType	void
     * 5.Return
     *  void
     * 6.Exception
     *  void
     * </pre>
     */
    private void setPosListCheck(int position)
    {
        if (m_PosListView != null)
        {
            CrmSettingPosListAdapter adapter = m_PosListView.getAdapter();
            if (adapter != null)
            {
                adapter.setCheckPosition(position);
                adapter.notifyDataSetChanged();
            }
        }
    }
    
  
    /**
     * <pre>
     * 1.MethodName: showPosLinkError
     * 2.Description: Pos 연결 에러 메시지.
     * 3.Parameter  void
     * 4.ReturnType void
     * 5.Return  Void
     * 6.Exception  Void
     * </pre>
     */
    private void showPosLinkError()
    {
        hideLoading();
        String title = getResources().getString(R.string.str_crm_setting_pos_list_pos_dialog_title);
        String msg = getResources().getString(R.string.str_crm_setting_pos_list_pos_link_erroe);
        showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, title, msg, getString(R.string.str_dlg_ok), null, 0);
    }
    
    /**
     * <pre>
     * 1.MethodName: showPosListError
     * 2.Description: Pos List 표시 에러시
     * 3.Parameter  void
     * 4.ReturnType void
     * 5.Return  Void
     * 6.Exception  Void
     * </pre>
     */
    private void showPosListError()
    {
        hideLoading();
        String title = getResources().getString(R.string.str_crm_setting_pos_list_pos_dialog_title);
        String msg = getResources().getString(R.string.str_crm_setting_pos_list_pos_list_erroe);
        showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, title, msg, getString(R.string.str_dlg_ok), null, 0);
    }
    
    /**
     * <pre>
     * 1.MethodName: showPosLinkSuccess
     * 2.Description: Pos 연결 성공 메시지 표시.
     * 3.Parameter
     *  posSn - POS 번호.
     * 4.ReturnType void
     * 5.Return Void
     * 6.Exception  Void
     * </pre>
     */
    private void showPosLinkSuccess(String posSn)
    {
        String title = getResources().getString(R.string.str_crm_setting_pos_list_pos_dialog_title);
        
        String str = getResources().getString(R.string.str_crm_setting_pos_list_pos_link_complete);
        // The resource string serves as a format pattern with the POS number as its single
        // argument; case 100 passes an empty string instead of null.
        String msg = String.format(str, posSn);
        showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, title, msg, getString(R.string.str_dlg_ok), null, 0);
    }
    
    /**
     * <pre>
     * 1.MethodName: showPreviewErrorPopUp
     * 2.Description:슬라이드 이미지 초과시 에러 메시지 표시.
     * 3.Parameter  
     *  isImage : true - 이미지 개수 초과 에러. 
     *            false - 텍스트 길이 초과 들어왔을 때 에러.
     *            
     * 4.ReturnType void
     * 5.Return  Void
     * 6.Exception  Void
     * </pre>
     */
    public void showPreviewErrorPopUp(boolean isImage)
    {
        hideLoading();
        String title;
        String msg;
        // isImage picks between the image-count and the text-length error resources; loading is
        // hidden first in both cases.
        if (isImage)
        {
            title = getResources().getString(R.string.str_crm_setting_waiting_image_error_title);
            msg = getResources().getString(R.string.str_crm_setting_waiting_image_error);
        }
        else
        {
            title = getResources().getString(R.string.str_crm_setting_waiting_text_error_title);
            msg = getResources().getString(R.string.str_crm_setting_waiting_text_error);
        }
        showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, title, msg, getString(R.string.str_dlg_ok), null, 0);
    }
   
    /**
     * <pre>
     * 1.MethodName: showPreviewSavePopUp
     * 2.Description:슬라이드 이미지 저장시 메시지 센터 팝업.
     * 3.Parameter  
     *  void
     *            
     * 4.ReturnType void
     * 5.Return  Void
     * 6.Exception  Void
     * </pre>
     */
    public void showPreviewSavePopUp()
    {
        String title = getResources().getString(R.string.str_crm_setting_waiting_image_error_title);
        String msg = getResources().getString(R.string.str_crm_setting_waiting_save);
        showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, title, msg, getString(R.string.str_dlg_ok), null, 0);
    }
    
    /**
     * <pre>
     * 1.MethodName: checkUpgrade
     * 2.Description: 업그레이드 할 App 정보 설정 하여 오피스에 요청.
     * 3.Parameter  void
     * 4.ReturnType void
     * 5.Return  Void
     * 6.Exception  Void
     * </pre>
     */
    private void checkUpgrade()
    {
        // Builds a one-entry request describing this app and device and posts it with this page as
        // the callback; the ProdHomeApkListData reply is handled in case 40 of onResponseData,
        // which updates the device info pane.
        Vector<ApkRequestVos> arrCoreAppData = new Vector<ApkRequestVos>();

        String strPackageName = CONFIG.PACKAGE_NAME;
        
        // Version code as decimal text, e.g. 57 becomes "57".
        String strVersionCode = ""+SysUtility.getVersionCode(this,strPackageName);
        Trace.Debug("[[>> strPackageName = [%s]",strPackageName);
        Trace.Debug("[[>> strVersionCode = [%s]",strVersionCode);


        // The previous version code is read from app settings under "VERSION_CODE" followed by the
        // package name; this class only reads that key and never writes it.
        String strOldVersionCodeKey = "VERSION_CODE" + strPackageName;
        Trace.Debug("[[>> strOldVersionCodeKey = [%s]",strOldVersionCodeKey);



        ApkRequestVos appData = new ApkRequestVos();
        appData.setApkPkgNm(strPackageName);
        appData.setVerCd(strVersionCode);
        appData.setOldVerCd(DbConfig.AppInfo.getString(CrmSettingPage.this, strOldVersionCodeKey));
        // Device model, Android release string and build display id come straight from
        // android.os.Build.
        appData.setCltMdl(Build.MODEL);
        appData.setOsNm("Android");
        appData.setOsVer(Build.VERSION.RELEASE);
        appData.setFirmVer(Build.DISPLAY);

        arrCoreAppData.add(appData);

        DataManager.getInstance().postHomeApkList(arrCoreAppData,this);
    }
    
    
    /**
     * <pre>
     * 1.MethodName: needUpdate
     * 2.Description: 업그레이드 필요 여부에 따라 POPUPCenter 팝업 표시.
     * 3.Parameter  void
     * 4.ReturnType void
     * 5.Return  Void
     * 6.Exception  Void
     * </pre>
     */
    public void needUpdate( boolean isNeedUpdate )
    {
         // Only a true argument opens the popup; false leaves the screen unchanged. The popup is
         // built directly as a CommonPopup kept in the inherited m_adDialog instead of through
         // showMsgBox, and its id MSG_POPUP_ID_UPDATE is the one onMsgBoxResult matches to restart
         // the application on result 0.
         if( isNeedUpdate )
         {
            m_adDialog = new CommonPopup(CrmSettingPage.this,IUiConstants.MSGBOX_TYPE_YES_NO,CrmSettingPage.this);
            m_adDialog.setTitleText(this.getString(R.string.setting_update));
            m_adDialog.setMessage(this.getString(R.string.setting_update_message));
            m_adDialog.setLeftOKBtnText(this.getString(R.string.str_yes));
            m_adDialog.setRightCancleBtnText(this.getString(R.string.str_no));
            m_adDialog.setMsgBoxID(MSG_POPUP_ID_UPDATE);
            m_adDialog.uiDrawMsgBox();
            m_adDialog.show();
         }
    }
    
    /**
     * <pre>
     * 1.MethodName: getPosList
     * 2.Description : live POS 인증 갯수 판단.
     * 3.Parameter
     *  1) liveList : 오피스 런팟 인증 리스트.
     *  2) totalList : 전체 POS 리스트.
     * 4.ReturnType ArrayList<ProdStorePosSimpleListData>
     * 5.Return
     *  1) list
     *  2) null
     * 6.Exception
     *  Void
     * </pre>
     */
    public ArrayList<ProdStorePosSimpleListData> getPosList(ArrayList<OfficeLivePosListData>liveList, ArrayList<ProdStorePosSimpleListData> totalList)
    {
        // Intersects the two lists by POS uid, comparing each live entry's string uid with the
        // decimal text of each total entry's long uid, and keeps a total entry only when its
        // getUseTp() is not "4". Matches go into a HashMap keyed by uid, so duplicates collapse to
        // one entry and the returned order follows the map, not the input. Returns null, never an
        // empty list, when either input is null or empty or when nothing survives.
        ArrayList <ProdStorePosSimpleListData> list = new ArrayList<ProdStorePosSimpleListData> ();
        
        HashMap<String, ProdStorePosSimpleListData> dataList = new HashMap<String, ProdStorePosSimpleListData>();
        
        // This device's own POS uid, as text so it can be removed from the map after matching.
        long longPosid = DStorePos.getInstance(this).getPosUid();
        String strPosid = String.valueOf(longPosid);

        //live 인증 포스와 기본 포스 리스트 
        if (liveList != null && liveList.size() > 0 && totalList != null && totalList.size() > 0)
        {
            int size = liveList.size();
            int totalSize = totalList.size();
            
            for ( int i = 0; size > i; i++)
            {
                String uid = liveList.get(i).getPosUid();
                for (int j = 0; totalSize > j; j++)
                {
                    long longUid = totalList.get(j).getPosUid();
                    String strUid = String.valueOf(longUid);
                    String type = totalList.get(j).getUseTp();
                    
                    // Example: live uids "11", "12", "13"; total uids 11 (type "1"), 12 (type
                    // "4"), 13 (type "1"); own uid 13. Matching keeps 11 and 13, 12 is dropped for
                    // type "4", and removing 13 leaves a one-element list holding entry 11.
                    if (uid.equals(strUid) && !"4".equals(type))
                    {
                        dataList.put(uid, totalList.get(j));
                    }
                }
            }
            dataList.remove(strPosid);
            if ( dataList.size() <= 0 )
            {
                list = null;
            }
            else
            {
                list.addAll(dataList.values());
            }
        }
        else
        {
            list = null;
        }
        return list;
    }
   
    /**
	 * <pre>
	 * 1.MethodName: onMsgBoxResult
	 * 2.Description: 메시지 팝업 버튼 클릭 이벤트.
	 * 3.Parameter
	 *  1) nMsgBoxID - 팝업 ID
	 *  2) nResultCode - 선택 위치.
	 *  3) strData - 팝업 Text 데이터.
	 *  4) int nSelectedItemIndex    
	 *  5) Object objTag
	 * 4.ReturnType	void
	 * 5.Return
	 *  Void
	 * 6.Exception
	 *  Void
	 * </pre>
    */
    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
                                    int nSelectedItemIndex, Object objTag) {
      // Result code 0 counts as the confirming answer for each of the three boxes; any other code,
      // or any other box id, does nothing.
      if ( nMsgBoxID == IUiConstants.MSGBOX_ID_QUIT ) {
          if ( nResultCode == 0 ) {
              finishPage();
          }
      } 
      else if ( nMsgBoxID == IUiConstants.MSGBOX_ID_LOGOUT )
      {
          // Logout clears the POS session, the auto-login flag, the saved login id and password,
          // the stored POS URLs and CRM_POS_ID, and marks the cached permission as LOGOUT before
          // leaving the page.
          if (nResultCode == 0)
          {
              CrmConnector.getInstance().logoutPos();
              DbConfig.AppInfo.setBoolean(this, "IS_AUTO_LOGIN", false);
              DbConfig.AppInfo.setString(this, "LOGIN_SAVE_ID", "");
              DbConfig.AppInfo.setString(this, "LOGIN_SAVE_PW", "");
              DbConfig.AppInfo.setStringArray(getApplicationContext(), "CRM_POS_URL", null);
              DbConfig.AppInfo.setString(this, "CRM_POS_ID", "");
              MainPosLoginCashData.getInstance().setPermission("LOGOUT");
              finishPage();
          }
      }
      else if ( nMsgBoxID == MSG_POPUP_ID_UPDATE )
      {
          if (nResultCode == 0)
          {
              reStartApplication(true);
          }
      }
    }
    
    /**
     * <pre>
     * 1.MethodName: onItemClick
     * 2.Description: 설정 메뉴 선택 이벤트.
     * 3.Parameter
     *  1) parent - 아답타
     *  2) view - 선택한 뷰.
     *  3) position - 선택한 위치.
     *  4) id - 아이탬 정보.
     * 4.ReturnType	void
     * 5.Return
     *  Void
     * 6.Exception
     *  Void
     * </pre>
    */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                         long id)
    {
        
        if (m_content != null)
        {
            // Rows 4 and 5 act as commands: row 4 pushes CrmGuidePage and row 5 asks to confirm
            // logout. Neither moves the menu highlight or m_menuPosition, so the current pane
            // stays on screen.
            if (position == 4){
            	Bundle argumentBundle = new Bundle();
            	argumentBundle.putBoolean("CRM_GUIDE_SHOW_REMIND_LAYOUT",false);
            	pushPage(CrmGuidePage.class);
            }
            else if (position == 5)
            {
                String strTitle = getString(R.string.str_login_out_title);
                String strMessage = getString(R.string.str_crm_setting_logout);
                String strRightButton = getString(R.string.no);
                String strLeftButton = getString(R.string.yes);
                showMsgBox(IUiConstants.MSGBOX_ID_LOGOUT, IUiConstants.MSGBOX_TYPE_YES_NO, strTitle, strMessage, strLeftButton, strRightButton, 0);
            }
            else
            {
                // Rows 0 to 3 move the highlight even when the same row is tapped again; the pane
                // swap below runs only when the row changes.
                if (m_menuAdapter != null)
                {
                    m_menuAdapter.setSelectPosition(position);
                    m_menuAdapter.notifyDataSetChanged();
                }
                
                // 같은 메뉴를 선택 하는 경우에는 리스트를 갱신하지 않음.
                if (m_menuPosition != position)
                {
                    // 키보드 내리기.
                    if (m_waitingView != null)
                    {
                        m_waitingView.hideSoftKey();
                    }
                    
                    if (m_passwordView != null)
                    {
                        m_passwordView.hideSoftKey();
                    }
                    
                    
                    // The old pane is removed before the new one is added, so panes never stack.
                    // Example: going from row 0 to row 2 hides both keyboards, detaches the POS
                    // list view, builds the password view on first use, calls initPwdErrorText,
                    // adds it, and sets m_menuPosition to 2.
                    View childView = null;
                    m_content.removeAllViews();
                    
                    if (position ==0)
                    {
                        if (m_PosListView == null)
                        {
                            m_PosListView = new CrmSettingPosListView(this);
                        }
                        childView = m_PosListView.getView();
                    }
                    else if (position == 1)
                    {
                        if (m_waitingView == null)
                        {
                            m_waitingView =  new CrmSettingPreView(this);
                        }
                        m_waitingView.requestFocusColor();
                        childView = m_waitingView.getView();
                    }
                    else if (position == 2)
                    {
                        if (m_passwordView == null)
                        {
                            m_passwordView = new CrmSettingPasswordView(this);
                        }
                        
                        // 암호 실패 횟수 초기화.
                        if (m_passwordView != null)
                        {
                            m_passwordView.initPwdErrorText();
                        }
                        
                        childView  = m_passwordView.getView();
                    } else if (position == 3) {
                        if (m_deviceInfoView == null) {
                            m_deviceInfoView = new CrmSettingDeviceInfoView(this);
                        }

                        childView = m_deviceInfoView.getView();
                        // Opening the device info pane also sends the upgrade check each time this
                        // row is entered from another row; the reply fills the pane through case
                        // 40.
                        checkUpgrade();
                    }
                    
                    // onResume, onExpirePageTimeOut and onFatalError read m_menuPosition to tell
                    // whether the POS pane is showing.
                    m_menuPosition = position;
                    m_content.addView(childView);
                }
            }
            
        }
    }
    
    @Override
    public void onResponseData(int nDataID, Data objResData) {
        Trace.Debug("[[>> onResponseData(" + nDataID + ")");
      // Any reply on this page ends the pending-link mark, including the list replies; the cases
      // are told apart by the numeric data id, and each one casts objResData to the type it
      // expects.
      m_isRequest = false;
      switch (nDataID) {
          case 83:
          {
              // The store list is kept in m_posListData because the later live-POS reply (case 3)
              // needs it for the intersection.
              m_posListData = (ProdStorePosSimpleListData)objResData;
              if (m_posListData !=null)
              {
                  // Every POS uid is sent as decimal text to the office live-POS query, e.g. uids
                  // 11 and 12 become "11" and "12".
                  int size = m_posListData.getPosList().size();
                  // POS 리스트
                  ArrayList<ProdStorePosSimpleListData> list = m_posListData.getPosList();
                  ArrayList<String> posList = new ArrayList<String>();

                  for ( int i = 0; size > i; i++)
                  {
                      long uid = list.get(i).getPosUid();
                      posList.add(""+uid);
                  }
                  OfficeDataManager.getInstance().postGetLivePosList(posList,this);
              }
              else
              {
                  // A null list reply hides loading and shows the list error without querying the
                  // office.
                  showPosListError();
              }
          }
              break;
              
          case 3:
          {
              // Loading is hidden first, on every path of this case.
              hideLoading();
              ProdOfficeLivePosListData officeData = (ProdOfficeLivePosListData)objResData;
              
              if (officeData != null && m_posListData !=null)
              {
                  ArrayList<ProdStorePosSimpleListData> list = getPosList(officeData.getLivePosList(), m_posListData.getPosList());
                  // When getPosList yields no usable POS, the pane gets the null or empty list and
                  // OK is disabled; the return skips updateConnectInfoView at the end of this
                  // case.
                  if ( list == null || list.size() == 0)
                  {
                      if ( m_PosListView != null )
                      {
                          m_PosListView.setData(list);
                          m_PosListView.setOkBtnEnabled(false);
                      }
                      return;
                  }
                  
                  int size = list.size();
  
                  if ( m_PosListView != null )
                  {
                      m_PosListView.setData(list);
                      
                      CrmSettingPosListAdapter adapter = m_PosListView.getAdapter();
                      if (adapter != null)
                      {
                          // A stored CRM_POS_ID that matches an entry gets the check mark, e.g.
                          // stored "12" with uids [11, 12] checks index 1; when it matches
                          // nothing, the adapter's marks stay as they were. With no stored id both
                          // marks are cleared.
                          String dbPosId = DbConfig.AppInfo.getString(this, "CRM_POS_ID");
                          if (!TextUtils.isEmpty(dbPosId))
                          {
                              // 설정에 저장된 정보가 있으면 그것을 선택 정보로 표시.
                              for ( int i = 0; size > i; i++)
                              {
                                  String posid = String.valueOf(list.get(i).getPosUid());
                                  if (dbPosId.equals(posid))
                                  {
                                      adapter.setSelectPosition(-1);
                                      adapter.setCheckPosition(i);
                                      adapter.notifyDataSetChanged();
                                      break;
                                  }
                              }
                          }
                          else
                          {
                              adapter.setSelectPosition(-1);
                              adapter.setCheckPosition(-1);
                              adapter.notifyDataSetChanged();
                          }
                          // OK is enabled whenever the list has entries and the adapter exists,
                          // whether or not a stored id matched.
                          m_PosListView.setOkBtnEnabled(true);
                      }
                  }
              }
              else
              {
                  if ( m_PosListView != null )
                  {
                      m_PosListView.setData(null);
                      m_PosListView.setOkBtnEnabled(false);
                  }
                  
                  showPosListError();
              }
              CrmConnector.getInstance().updateConnectInfoView();
          }
              break;
              
          case 100:
          {
        	  hideLoading();
              ProdPosLoginData posData = (ProdPosLoginData)objResData;
              // Success needs a non-null reply whose resultCode equals PosProt.PROT_POS_SUCCESS;
              // anything else is treated as a failed link.
              if (posData != null && posData.resultCode == PosProt.PROT_POS_SUCCESS)
              {
                  String posSn = null;
                  if ( m_PosListView != null )
                  {
                      posSn = m_PosListView.getSelectPosSn();
                      CrmSettingPosListAdapter adapter = m_PosListView.getAdapter();
                      if (adapter != null)
                      {
                          // The highlighted row becomes the checked one; with no highlight (-1),
                          // index 0 is checked instead. Example: selected 2 gives check 2 and
                          // select -1; selected -1 gives check 0.
                          int position = adapter.getSelectPosition();
                          adapter.setSelectPosition(-1);
                          if( position < 0 )
                          {
                              adapter.setCheckPosition(0);
                          }
                          else
                          {
                              adapter.setCheckPosition(position);
                          }
                          adapter.notifyDataSetChanged();
                      }
                  }
                  
                  // posSn stays null when the pane is missing and is replaced by an empty string
                  // before formatting.
                  if (posSn == null)
                  {
                      posSn = "";
                  }
                  showPosLinkSuccess(posSn);
              }
              else
              {
                  // A failed login blanks CRM_POS_ID and both list marks, then shows the link
                  // error with OK re-enabled.
                  DbConfig.AppInfo.setString(this, "CRM_POS_ID", "");
                  setPosListSelect(-1);
                  setPosListCheck(-1);
                  setPosLinkError();
              }
          }
              break;
              
          case 40 :
          {
              ProdHomeApkListData apkList = (ProdHomeApkListData) objResData;
              // A non-empty result list counts as an available update: the first entry's version
              // code is shown and the update flag is set. A null or empty reply sets the flag to
              // false. Both paths leave the pane alone when it has not been created.
              if (apkList != null && apkList.getApkResultVec().size()!=0) {

                  if (m_deviceInfoView != null) {
                      m_deviceInfoView.setNewestAppVersion(apkList.getApkResultVec().get(0).getAppVerCd());
                      m_deviceInfoView.setUpdate(true);
                  }

              } else {

                  if (m_deviceInfoView != null) {
                      m_deviceInfoView.setUpdate(false);
                  }
              }
          }
              break;
              
      }
    }

	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg,
								Data objData) {
        Trace.Debug("[[>> onResponseError()");
		// Error replies also end the pending mark and hide loading before the id-specific
		// handling; ids other than 83, 3 and 100 get no popup.
		m_isRequest = false;
		hideLoading();
		switch (nDataID) {
            // Both POS list queries clear the highlight and show the link error popup.
            case 83:
            case 3:
            {
                setPosListSelect(-1);
                showPosLinkError();
            }
                break;
                
            // For 100, CRM_POS_ID and the marks are cleared and OK is re-enabled only when the POS
            // pane exists; the popup shows either way.
            case 100:
            {
                showPosLinkError();
                if (m_PosListView != null)
                {
                    setPosListSelect(-1);
                    setPosListCheck(-1);
                    m_PosListView.setOkBtnEnabled(true);
                    DbConfig.AppInfo.setString(this, "CRM_POS_ID", "");
                    CrmConnector.getInstance().updateConnectInfoView();
                }
            }
                break;
                
		}
	}

	@Override
	public void onFatalError(int nError, String strErrorMsg) {
		Trace.Debug("[[>> onFatalError()");
		// A fatal error always shows its message; the highlight and the stored CRM_POS_ID are
		// cleared only on the POS pane, so a fatal error on another pane keeps the linked POS.
		m_isRequest = false;
		hideLoading();
		showMsgBox( IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, "", strErrorMsg, getString(R.string.str_dlg_ok), null, 0 );
		
	    if (m_menuPosition == 0)
	    {
	        setPosListSelect(-1);
	        DbConfig.AppInfo.setString(this, "CRM_POS_ID", "");
	    }
    }
    
    /**
     * Handles the two gateway rounds started by setPosLink. As an inner class of this page, its
     * callbacks reach this page's fields and helpers directly.
     */
    class SettingGwListListener extends CrmConnector.GwListListener
    {
        SettingGwListListener()
        {
            // GwListListener is an inner class of CrmConnector, so its constructor needs an
            // enclosing instance; the qualified super call supplies the singleton.
            CrmConnector.getInstance().super();
        }
        
        @Override
        public void onResponseData(int nDataID, Data objResponseData) {
            Trace.Debug("++ onResponseData()");
            switch (nDataID) {
                case 2: {
                    // Non-empty URLs go into a HashSet, so duplicates collapse and order is not
                    // kept; e.g. four entries where one is empty and two are equal yield two URLs.
                    // A null reply leaves the set empty.
                    Set<String> urlArray = new HashSet<String>();
                    ProdOfficeGatewayData data = (ProdOfficeGatewayData)objResponseData;
                    if (data != null)
                    {
                        ArrayList<String> list = data.getGateWayList();
                        for (String url : list)
                        {
                            if (!TextUtils.isEmpty(url))
                            {
                                urlArray.add(url);
                            }
                        }
                    }
                    if (urlArray.size() > 0)
                    {
                        // m_reqTp, inherited from GwListListener, tells the rounds apart. With 1,
                        // the URLs are stored as CRM_MY_GW_URL and round 2 is requested with this
                        // same listener; with 2, they are stored as CRM_POS_URL and the POS login
                        // starts with the page as the callback.
                        if (m_reqTp == 1)
                        {
                            DbConfig.AppInfo.setStringArray(CrmSettingPage.this.getApplicationContext(), "CRM_MY_GW_URL", urlArray);
                            CrmConnector.getInstance().requestGwList(2, gwListListener);
                            CrmConnector.getInstance().updateConnectInfoView();
                        }
                        else if (m_reqTp == 2)
                        {
                            DbConfig.AppInfo.setStringArray(CrmSettingPage.this.getApplicationContext(), "CRM_POS_URL", urlArray);
                            CrmConnector.getInstance().loginPos(CrmSettingPage.this);
                            CrmConnector.getInstance().updateConnectInfoView();
                        }
                    }
                    else
                    {     
                        // No usable URL in either round stops the chain: CRM_POS_ID is blanked,
                        // the marks are cleared, and the link error is shown with OK re-enabled.
                        // Other data ids are ignored.
                        DbConfig.AppInfo.setString(CrmSettingPage.this, "CRM_POS_ID", "");
                        CrmSettingPage.this.setPosListSelect(-1);
                        CrmSettingPage.this.setPosListCheck(-1);
                        CrmSettingPage.this.setPosLinkError();
                    }
                }
                    break;
            }
        }
        
        @Override
        public void onResponseError(int nDataID, int nError,
                String strErrorMsg, Data objData)
        {
            Trace.Debug("[[>> onResponseError()");
            // The listener's handlers never reset m_isRequest, unlike the page's own callbacks;
            // loading is hidden inside showPosLinkError.
            showPosLinkError();
            if (m_PosListView != null)
            {
                setPosListSelect(-1);
                CrmSettingPage.this.setPosListCheck(-1);
                m_PosListView.setOkBtnEnabled(true);
                DbConfig.AppInfo.setString(CrmSettingPage.this, "CRM_POS_ID", "");
            }
        }
        
        @Override
        public void onFatalError(int nError, String strErrorMsg)
        {

            Trace.Debug("[[>> onFatalError()");
            // Hides loading, shows the message, and clears the highlight and CRM_POS_ID whichever
            // pane is active.
            hideLoading();
            showMsgBox( IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, "", strErrorMsg, getString(R.string.str_dlg_ok), null, 0 );
            setPosListSelect(-1);
            DbConfig.AppInfo.setString(CrmSettingPage.this, "CRM_POS_ID", "");
            
        }
        
    }
}
