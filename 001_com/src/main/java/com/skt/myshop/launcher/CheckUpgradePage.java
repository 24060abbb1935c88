/*
 * Checks whether this app and an optional menu-configured app need upgrading, installs the APKs
 * the server lists one after another, and then hands off to CheckPosRegPage. checkUpgrade sends
 * installed and previously recorded version codes to the server. onResponseData records the
 * current codes, builds m_apkOrderUpgradeQueue with this app's package at its head, and either
 * asks the user or calls startUpgradeNext directly. UpgradeManager callbacks set
 * m_isDownloadComplete and m_isApkInstalled, which onResume and onAppInstallComplete check to
 * advance the queue. When nothing is installed, getDataImpState queries the store's ImpState,
 * polling every five seconds on a thread until it reports true, and checkPosReg may show the terms
 * page before nextPage.
 */
package com.skt.myshop.launcher;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.UtilTo;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.commonui.interfaces.IDownStatusChangeHandler;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdDataStoreImpData;
import com.skt.myshop.dataprotocols.myshop.data.ProdHomeApkListData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreUidData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.ApkRequestVos;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ApkResult;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dialog.FullLoadingPopup;
import com.skt.myshop.home.menu.MenuData;
import com.skt.myshop.manager.UpgradeManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Acts as its own listener for server responses (IDataTransferListener), download progress
 * (IDownStatusChangeHandler) and install completion, so all flow decisions meet in this one page.
 */
public class CheckUpgradePage extends AbstractPage implements IDataTransferListener, IDownStatusChangeHandler, UpgradeManager.IAppInstallCompleteObserver {
	// ===========================================================
	// Constants
	// ===========================================================
    private static final int MSG_ID_UPDATE_COMFIRM           = 1000;
    private static final int MSG_ID_UPDATE_FORCE             = 1001;
    /**
     * Request code matched in onActivityResult when the ServiceTermsPage pushed by checkPosReg
     * returns.
     */
    private static final int REQ_SERVICE_TERMS_PAGE          = 1000;		

    /**
     * Read once and removed in onResponseData; when true, the update dialogs are skipped and
     * queued upgrades start at once.
     */
    public final static String EXTRA_IS_UPGRADE_RESTART = "EXTRA_IS_UPGRADE_RESTART";
    /**
     * Static map from package name to display name, rebuilt by checkUpgrade. Its keys decide which
     * packages are reported and whose stored version codes are refreshed, and its values label the
     * progress popup. Being static, it is shared by every instance of the page.
     */
    public static final HashMap<String, String> HASH_APP_INFO = new HashMap<String, String>();

    // ===========================================================
	// Member variables
	// ===========================================================
    private FullLoadingPopup m_loadingPopup = null;
    /**
     * Packages still to install, in order. startUpgradeNext only peeks at index 0, and the entry
     * is removed only when onAppInstallComplete reports the same package name.
     */
    private Vector<ApkResult> m_apkOrderUpgradeQueue = new Vector<ApkResult>();
    private Handler m_handler = new Handler();
    /**
     * Both flags are reset by startUpgradeNext before each install and read together by onResume
     * and onAppInstallComplete to choose between the next package and checkPosReg.
     */
    private boolean  m_isApkInstalled      = false;
    private boolean  m_isDownloadComplete  = false;
    /**
     * Comes from the server's APK list response; checkPosReg clears it before pushing the terms
     * page, so the return trip through onActivityResult goes straight to nextPage.
     */
    private boolean  m_isNeedTermsAgreeCheck = false;
    //Thread 
    private boolean m_isThreadCheck = false;
    /**
     * Created by checkUpgrade but started only by the ImpState handler while still in the NEW
     * state, so it runs at most once per instance.
     */
    private Thread m_dataImpThread = null;
    
    
	// ===========================================================
	// Methods for/from SuperClass
	// ===========================================================
	@Override protected void initialize() {
		// The registrations are undone in finishPage, so callbacks from the singleton stop once
		// this page is gone.
		UpgradeManager upgradeMgr = UpgradeManager.getInstance();
		upgradeMgr.init(getApplicationContext());
		upgradeMgr.setDownStatusChangeHandler(this);
		upgradeMgr.setAppInstallCompleteObserver(this);
	}
	@Override protected void initialPageSetting() {

	}
	@Override protected void initialDataSetting() {
        this.showFullLoading(getString(R.string.str_update_wait), "");

        // A plain black full-screen view is the only content; everything the user sees comes from
        // the loading popup and message boxes.
        View view = new View(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setBackgroundResource(R.color.color_000000);
        setContentView(view);
		// Runs after the popup is shown, so the wait message is visible while the server request
		// is in flight.
		this.checkUpgrade();
	}

    @Override
    protected void onResume() {
        Trace.Debug(">> onResume()");
        Trace.Debug("++ m_isDownloadComplete = [%s], m_isApkInstalled = [%s]", m_isDownloadComplete, m_isApkInstalled);
        super.onResume();

        // On return to the foreground after an install step, a finished download with a confirmed
        // install moves to the next queued package, while a finished download without a confirmed
        // install abandons the rest of the queue through checkPosReg.
        if (m_isDownloadComplete && m_isApkInstalled) {
            Trace.Debug("[[>> m_isDownloadComplete == true && m_isApkInstalled == true");
            startUpgradeNext();
        }
        else if (m_isDownloadComplete && !m_isApkInstalled) {
            Trace.Debug("[[>> m_isDownloadComplete == true && m_isApkInstalled == false");
            checkPosReg();
        }            
    }

    /**
     * The back key is ignored, so the user cannot leave while the check or an install is in
     * progress.
     */
    @Override public void onBackPressed() { 
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the terms page, whatever its resultCode, re-enters checkPosReg, which
        // then calls nextPage because the terms flag was already cleared.
        if( requestCode == REQ_SERVICE_TERMS_PAGE) {
            checkPosReg();
        }
        else {
        	super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override public void finishPage() {

		// Detaching both callbacks keeps the UpgradeManager singleton from calling into a finished
		// page.
		UpgradeManager upgradeMgr = UpgradeManager.getInstance();
		upgradeMgr.setDownStatusChangeHandler(null);
		upgradeMgr.setAppInstallCompleteObserver(null);

        // A failure while dismissing the popup is only logged, so the transition and
        // super.finishPage still run.
        try {
            this.hideFullLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.overridePendingTransition(0, 0);
    	super.finishPage();
    }

	// ===========================================================
	// Methods
	// ===========================================================
    private void checkUpgrade() {
        Trace.Debug(">> checkUpgrade()");

        String strMyshopPackageName = CONFIG.PACKAGE_NAME;

        // Cleared on each run so an entry from an earlier check is not reported again.
        HASH_APP_INFO.clear();
        HASH_APP_INFO.put(strMyshopPackageName            , "홈");
 
        MenuData menu = ((MyShopApplication)getApplication()).getMenuData();

        // The menu app is added only with a non-empty package name; if that name equals this app's
        // package, it replaces the entry's display name.
        if(menu != null && !UtilStr.isEmpty(menu.getPackageNm())) {
            HASH_APP_INFO.put(menu.getPackageNm(), menu.getAppNm());
        }

        Set<Map.Entry<String, String>> arrAppInfo = HASH_APP_INFO.entrySet();            
        Iterator<Map.Entry<String, String>> iterAppInfo = arrAppInfo.iterator();
        Vector<ApkRequestVos> arrCoreAppData = new Vector<ApkRequestVos>();

        while ( iterAppInfo.hasNext() ) {
              Map.Entry<String, String> appInfo = iterAppInfo.next();
              String strPackageName = appInfo.getKey();
              String strVersionCode = "" + SysUtility.getVersionCode(this, strPackageName);
              // Storage key for the last recorded version code: plain "VERSION_CODE" for this app
              // and the package name appended for others, e.g. "VERSION_CODE" + "com.example.app".
              String strOldVersionCodeKey = "VERSION_CODE";
              
              if(!strMyshopPackageName.equalsIgnoreCase(strPackageName))
            	  strOldVersionCodeKey += strPackageName;
              
              Trace.Debug("[[>> strOldVersionCodeKey = [%s]", strOldVersionCodeKey);

              ApkRequestVos appData = new ApkRequestVos();
              appData.setApkPkgNm(strPackageName);
              appData.setVerCd(strVersionCode);
              // The old version code is the one written by onResponseData after the previous
              // successful APK list response.
              appData.setOldVerCd(DbConfig.AppInfo.getString(this, strOldVersionCodeKey));
              appData.setCltMdl(android.os.Build.MODEL);
              appData.setOsNm("Android");
              appData.setOsVer(android.os.Build.VERSION.RELEASE);
              appData.setFirmVer(android.os.Build.DISPLAY);
              arrCoreAppData.add(appData);
        }

        // The thread is only created here; nothing polls until an ImpState response reports false.
        StartDataImpStateThread stopThread = new StartDataImpStateThread();
        m_dataImpThread = new Thread(stopThread);
        // The answer comes back through onResponseData or onResponseError with
        // Prot.ID_HOME_APK_LIST.
        DataManager.getInstance().postHomeApkList(arrCoreAppData, this);
    }

    private void startUpgradeNext() {
        Trace.Debug(">> startUpgradeNext()");
        
        int nSize = m_apkOrderUpgradeQueue.size();
        Trace.Debug("++ nSize = [%d]", nSize);
        
        // An empty queue means all upgrades are done or none were needed, so the flow continues to
        // the terms and registration step.
        if(nSize <= 0) {
             checkPosReg();
        }
        else {
            ApkResult appData = m_apkOrderUpgradeQueue.get(0);
            final String strPackageName = appData.getAppPkgNm();
            final String strAppPath     = appData.getAppPath();
            final String strAppName     = HASH_APP_INFO.get(strPackageName);
            // Posted to the main-thread handler so the popup is updated on the UI thread; the
            // flags are cleared as the install starts, so a completion from the previous package
            // cannot advance the queue again.
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    m_loadingPopup.setTitleText(getString(R.string.str_update_wait));
                    m_loadingPopup.setMessage(strAppName + " "+ getString(R.string.str_updating) +"...");
                    m_loadingPopup.uiDrawMsgBox();
                    UpgradeManager.getInstance().startUpgrader(strPackageName, 0, strAppPath);            
             		m_isDownloadComplete  = false;
             		m_isApkInstalled      = false;
            }});
            Trace.Debug("[[-- UpgradeCheckPage.startUpgradeNext()");
        }
    }

    private void checkPosReg() {
        Trace.Debug(">> checkPosReg()");
        Trace.Debug("++ m_isNeedTermsAgreeCheck = [%s]", m_isNeedTermsAgreeCheck);
        // The terms page is shown only when a POS token is stored and the server asked for a terms
        // check; otherwise nextPage runs directly.
        String strPosToken = DbConfig.AppInfo.getString(this, "POS_TOKEN");

        if(UtilStr.isEmpty(strPosToken) || !m_isNeedTermsAgreeCheck) {
            nextPage();
        }
        else {
        	m_isNeedTermsAgreeCheck = false;
            pushPageForResult(ServiceTermsPage.class, REQ_SERVICE_TERMS_PAGE);
        }
    }

    /**
     * CheckPosRegPage is pushed before finishPage, which also unregisters the UpgradeManager
     * callbacks and hides the popup.
     */
    private void nextPage() {
        Trace.Debug(">> nextPage()");
        this.overridePendingTransition(0, 0);
        pushPage(CheckPosRegPage.class);
        this.finishPage();
    }

    private void showFullLoading(String strTitle, String strMessage) {
        Trace.Debug(">> showFullLoading()");
        Trace.Debug("++ strTitle = [%s], strMessage = [%s]", strTitle, strMessage);

        // A popup that is already showing is dismissed first, so each call leaves exactly one new
        // popup on screen.
        if(m_loadingPopup != null) {
            this.hideFullLoading();
        }

        m_loadingPopup = new FullLoadingPopup(this);
        m_loadingPopup.setTitleText(strTitle);
        m_loadingPopup.setMessage(strMessage);
        m_loadingPopup.uiDrawMsgBox();
        m_loadingPopup.show();
    }

    private void hideFullLoading() {
        Trace.Debug(">> hideFullLoading()");
        
        // Only a showing popup is dismissed and cleared; one that was created but never shown
        // keeps its reference.
        if(m_loadingPopup != null && m_loadingPopup.isShowing()) {
        	m_loadingPopup.dismiss();
        	m_loadingPopup = null;
        }
        else {
        	Trace.Debug("-- return. hideFullLoading()");
        }
    }
    


    /**
     * Called from the response handler and every five seconds from the polling thread. With no
     * stored DStorePos it skips the query and goes to checkPosReg; otherwise the result comes back
     * as Prot.ID_DB_IMP_STATE.
     */
    private void getDataImpState() {
    	if(DStorePos.getInstance(this) == null){
    		checkPosReg();
    	}
    	else {
    		String storeUid = Long.toString(DStorePos.getInstance(this).getStoreUid());
    		
    		if(UtilStr.isEmpty(storeUid) == false){
    			Trace.Debug("tracer storeUid = "+storeUid);
                DataManager.getInstance().postDataImpState(storeUid, this);
    		}	
    	}
    }



    // ===========================================================
	// Methods
	// ===========================================================	
    /**
     * 공용 메시지 박스 결과를 핸들링한다
     * @param nMsgBoxID          MsgBox ID
     * @param nResultCode        버튼결과
     * @param strData            사용자 정보
     * @param nSelectedItemIndex 리스트로 표시된 경우 선택 아이템
     * @param objTag             부가정보
     */    
    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        Trace.Debug(">> onMsgBoxResult() nMsgBoxID = " + nMsgBoxID);
        
        // A result code of 0 starts the queued upgrades. Any other code skips to nextPage for the
        // optional dialog, or exits the app for the forced one; both cases still reach the
        // superclass handler.
        switch (nMsgBoxID) {
            case MSG_ID_UPDATE_COMFIRM: 
                if(nResultCode == 0) {
                    startUpgradeNext();
                } 
                else {
                    nextPage();  
                } 
                break;
            case MSG_ID_UPDATE_FORCE: 
                if(nResultCode == 0) {
                    startUpgradeNext();
                } 
                else {
                	exitApp();
                } 
                break;
        }
        
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
    }    
    
    /**
     * 데이터 전송이 완료된 경우 결과값을 처리한다
     * @param nDataID     데이터 요청 ID
     * @param objResData  데이터 값
     */    
    @Override
    public void onResponseData(int nDataID, Data objResData) {
        Trace.Debug(">> onResponseData()");

        switch (nDataID) {
            case Prot.ID_HOME_APK_LIST: // 홈 APK 목록
                {
                	// Before the response is examined, even when it is null, the current installed
                	// version codes are stored under the same keys checkUpgrade reads, so the next
                	// check reports them as the old versions.
                	String strMyshopPackageName = CONFIG.PACKAGE_NAME;
                	
                	Set<Map.Entry<String, String>> arrAppInfo = HASH_APP_INFO.entrySet();            
                    Iterator<Map.Entry<String, String>> iterAppInfo = arrAppInfo.iterator();

                    while ( iterAppInfo.hasNext() ) {
                          Map.Entry<String, String> appInfo = iterAppInfo.next();
                          String strPackageName = appInfo.getKey();
                          String strVersionCode = "" + SysUtility.getVersionCode(this, strPackageName);
                          String strOldVersionCodeKey = "VERSION_CODE";
                          
                          if(!strMyshopPackageName.equalsIgnoreCase(strPackageName))
                        	  strOldVersionCodeKey += strPackageName;
                          
                          Trace.Debug("[[>> strOldVersionCodeKey = [%s]", strOldVersionCodeKey);

                          DbConfig.AppInfo.setString(this, strOldVersionCodeKey, strVersionCode);
                    }
                
                    ProdHomeApkListData apkList = (ProdHomeApkListData) objResData;
                
                    // A null list means there is nothing to upgrade, so the flow moves to the
                    // ImpState check.
                    if(apkList == null) {
                    	// 데이터망이 이관중인지 확인 
                    	Trace.Debug("tracer apkList == null");
                    	getDataImpState();
                        return;
                    }
                
                    m_isNeedTermsAgreeCheck = apkList.isTermsAgreeCheck();
                    Vector<ApkResult> apkUgradeList = apkList.getApkResultVec();

                    if(apkUgradeList != null && apkUgradeList.size() > 0) {
                        int nSize = apkUgradeList.size();
                        Trace.Debug("[[>> number of new apk : " + nSize);

                        // Walks the server entries in order, skipping null entries and queueing
                        // the ones that need installing.
                        for(int i = 0; i < nSize ; i++) {
                            ApkResult appData = apkUgradeList.get(i);

                            if(appData == null) {
                                Trace.Debug("[[>> appData == null");
                                continue;
                            }

							int nVersionCode = SysUtility.getVersionCode(this, appData.getAppPkgNm());
							Trace.Debug("[[>> nVersionCode = [%s] ", nVersionCode);
							Trace.Debug("[[>> UtilTo.toInteger(appData.getAppVerCd()) = [%s] ", UtilTo.toInteger(appData.getAppVerCd()));
                                                        
							// The first entry whose installed version is at least the server's
							// code (the server string turned into an int by UtilTo.toInteger) ends
							// the whole handler: e.g. installed 120 against "120" goes to
							// getDataImpState. Later entries are not examined, and entries already
							// queued are not installed in this run.
							if(nVersionCode >= UtilTo.toInteger(appData.getAppVerCd())) {

								// 데이터망이 이관중인지 확인 
								getDataImpState();
                            	return;
                            }
                            else if(nVersionCode > 400 && nVersionCode < 500) {
								Trace.Debug("tracer nVersionCode = "+nVersionCode);
                            	Trace.Debug("tracer 400번대 빌드버젼(마그네틱)은 업그레이드 하지 않고 return");
                            	getDataImpState();
                            	return;
                            }
                            else {
								// Other packages are appended, while this app's package is
								// inserted at index 0 so it is installed first.
								if(!strMyshopPackageName.equalsIgnoreCase(appData.getAppPkgNm())) {
									m_apkOrderUpgradeQueue.add(appData);
								}
								else {
									m_apkOrderUpgradeQueue.add(0, appData);
								}
							}
						}
                        
						boolean isAlreadyCheckUpgrade = false;
                      
                        // The extra is removed after reading, so a later check on the same intent
                        // shows the dialogs again.
                        Intent intent = getIntent();
                            
                        if(intent != null) {
                            isAlreadyCheckUpgrade = intent.getBooleanExtra(EXTRA_IS_UPGRADE_RESTART, false);
                            intent.removeExtra(EXTRA_IS_UPGRADE_RESTART);
                        }
                            

                        // Dialogs apply only to a non-empty queue on a normal start. Without a
                        // stored DStorePos, auto update defaults to true and installation starts
                        // without asking.
                        if(m_apkOrderUpgradeQueue.size() > 0 && isAlreadyCheckUpgrade == false) {
                        	ApkResult appData = m_apkOrderUpgradeQueue.get(0);
                        	DStorePos storePos = DStorePos.getInstance(this);
                            Trace.Debug("[[>> storePos = [%s]", storePos);
                            
                            boolean isAutoUpdate = true;

                            if(storePos != null) {
                                isAutoUpdate = storePos.isAtUtdYn();
                            }

                            Trace.Debug("[[>> isAutoUpdate = [%s]", isAutoUpdate);

                            // With auto update off, the head entry's force flag picks an OK-only
                            // dialog; otherwise a yes/no dialog is shown. Both return here and
                            // continue in onMsgBoxResult.
                            if(!isAutoUpdate) {

                                if(appData.isForceUpdate()) {
                                	showMsgBox(MSG_ID_UPDATE_FORCE, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.setting_update), getString(R.string.str_update_force), getString(R.string.str_ok), "", 0);
                                    return;
                                }

                                showMsgBox(MSG_ID_UPDATE_COMFIRM, IUiConstants.MSGBOX_TYPE_YES_NO, getString(R.string.setting_update), getString(R.string.str_update_exist), getString(R.string.yes), getString(R.string.no), 0);
                                return;
                            }
                        }

                        // Reached with auto update on, on a restart, or with an empty queue (all
                        // entries null), in which case startUpgradeNext goes straight to
                        // checkPosReg.
                        startUpgradeNext();
                    }
                	else {
                		// 업데이트 항목을 더이상 확인하지 않아야 할 경우 데이터망이 이관중인지 확인 
                    	Trace.Debug("tracer apkUgradeList == null");
                    	getDataImpState();
                        return;
                	}
				}
                break;

           
            
            // A false ImpState shows the waiting popup until polling has begun and starts the
            // polling thread once; a true ImpState stops polling if it ran, hides the popup and
            // continues with checkPosReg.
            case Prot.ID_DB_IMP_STATE: // 데이터 이관 상태
            	{
            		ProdDataStoreImpData prodData = (ProdDataStoreImpData) objResData;
            		if(prodData != null ){
            			// A popup object is created without being shown if none exists, so the
            			// isShowing checks below always have an instance.
            			if(m_loadingPopup == null) {
                            m_loadingPopup = new FullLoadingPopup(this);
                        }
            			
            			if(prodData.getImpState() == false){
            				Trace.Debug("tracer ++ ImpState = "+prodData.getImpState());
            				if(m_isThreadCheck == false){
	                            if(m_loadingPopup.isShowing()) {
	                                this.hideFullLoading();
	                            }
	                            this.showFullLoading("데이터 이관 중", "몇분의 시간이 걸릴수도 있습니다.\n 잠시만 기다려 주세요.");
            				}
                            
            				if(m_dataImpThread != null && m_dataImpThread.getState() == Thread.State.NEW){
            					m_dataImpThread.start();
            				}
                        }
            			else {
            				if(m_isThreadCheck){
            					Trace.Debug("tracer m_isThreadCheck = " + m_isThreadCheck);
            					stopThread();
            				}
							
							if(m_loadingPopup.isShowing()) {
                                this.hideFullLoading();
                            }
							
							checkPosReg();
            			}
            		}
            	}
            	break;
                
            // The store UID response is only logged; no flow continues from it.
            case Prot.ID_GET_STORE_UID: // 매장 UID
				{
					ProdStoreUidData prodData = (ProdStoreUidData) objResData;
					if(prodData != null ){
						String storeUid = prodData.getStoreUid();
						Trace.Debug("tracer storeUid aaaaaaaaaaaa = "+storeUid);
					}
				}
				break;
            
            default:
                break;
        }

        Trace.Debug("[[-- UpgradeCheckPage.onResponseData()");
    }
    
     /**
     * 데이터 전송시에 오류 발생시에 대해서 필요한 기능을 구현
     * @param nDataID     데이터 요청 ID
     * @param nError      오류 분류
     * @param strErrorMsg 오류 메시지
     * @param objData     부가정보
     */
    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        Trace.Debug(">> onResponseError(" + nDataID + "," + nError + "," + strErrorMsg + ")");

        switch(nDataID) {
            // A failed APK list request does not block startup: the flow goes on to checkPosReg.
            // Errors for other requests, including ImpState queries, are left to the superclass.
            case Prot.ID_HOME_APK_LIST: // 홈 APK 목록
                checkPosReg();
                break;
            default:
                super.onResponseError(nDataID, nError, strErrorMsg, objData);
				Trace.Debug("[[-- UpgradeCheckPage.onResponseError()");
		       break;
        }
    }    

	// ===========================================================
	// implements for Interface 
	// ===========================================================
    @Override
    public void onAddDownProduct() {
    }

    @Override
    public void onDownProgressChanged(String strPackageName, int nStatus, int nRatio, long lTotal, long lCurrent) {
        Trace.Debug(">> onDownProgressChanged()");
        Trace.Debug("++ strPackageName = [%s]", strPackageName);
        Trace.Debug("++ nStatus        = [%d]", nStatus);
        Trace.Debug("++ nRatio         = [%d]", nRatio);
        Trace.Debug("++ lTotal         = [%l]", lTotal);
        Trace.Debug("++ lCurrent       = [%l]", lCurrent);

        // The flag stays true until startUpgradeNext resets it for the next package.
        if(nRatio >= 100) {
             m_isDownloadComplete = true;
             Trace.Debug("-- m_isDownloadComplete : " +  m_isDownloadComplete);
        }
    }

    @Override
    public void onDownStatusChanged(String strPackageName, int nStatus, String strPath, String strNotifyUrl, String strCompleteTime, int nRate, long lTotal, long lCurrent, int nErrType, int nErrCode) {
    }
    @Override
    public void onDeleteDownProduct(String strPackageName) {
    }
    @Override
    public void onDownError(String strPackageName, int nErrorCode, String strErrorMessage) {
        Trace.Debug(">> onDownError()");
        Trace.Debug("++ strPackageName  = [%s]", strPackageName);
        Trace.Debug("++ nErrorCode      = [%d]", nErrorCode);
        Trace.Debug("++ strErrorMessage = [%s]", strErrorMessage);
        // A failed download abandons all remaining upgrades after the toast.
        Toast.makeText(this,R.string.str_app_download_fail , Toast.LENGTH_LONG).show();
        checkPosReg();
    }

    @Override
    public void onAppInstallComplete(int nInstallerType, String strAppName, String strAppPkgName) {
        Trace.Debug(">> onAppInstallComplete() " +  strAppPkgName);

        // Only the head of the queue is matched; an install reported for any other package leaves
        // m_isApkInstalled false.
        if(m_apkOrderUpgradeQueue != null && m_apkOrderUpgradeQueue.size() > 0) {
            ApkResult appData = m_apkOrderUpgradeQueue.get(0);
            
            if(appData != null && strAppPkgName != null && strAppPkgName.equals(appData.getAppPkgNm())) {
                m_apkOrderUpgradeQueue.remove(0);
                m_isApkInstalled = true;
                Trace.Debug("-- m_isApkInstalled : " +  m_isApkInstalled);
            }

            // Installer type 1 advances the queue right away with the same flag check that
            // onResume performs; for other types nothing happens here.
            if(nInstallerType == 1) {
                if(m_isDownloadComplete && m_isApkInstalled) {
                    Trace.Debug("[[>> m_isDownloadComplete == true && m_isApkInstalled == true");
                    startUpgradeNext();
                }
                else if(m_isDownloadComplete && !m_isApkInstalled) {
                    Trace.Debug("[[>> m_isDownloadComplete == true && m_isApkInstalled == false");
                    checkPosReg();
                }
            }
        }
    }
    //Thread Code
    class StartDataImpStateThread implements Runnable {  // 5초마다 데이터 이관 상태를 조회
        @Override
        public void run() {
            try {
                while(!Thread.currentThread().isInterrupted()) {
                    getDataImpState();
                    m_isThreadCheck = true;
                    Thread.sleep(5000);
                }
            } catch (InterruptedException e) {

            }
            finally {
                Trace.Debug("tracer Thread Dead");
            }
        }
   }
    /**
     * Sleeps one second on the calling thread, which is the response handler here, before clearing
     * the flag and interrupting the poller.
     */
    public void stopThread(){
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        m_isThreadCheck = false;
        m_dataImpThread.interrupt();
    }
}
