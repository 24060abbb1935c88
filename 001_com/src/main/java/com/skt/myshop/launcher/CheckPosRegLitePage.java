package com.skt.myshop.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosAddData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosSnStateData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosStateData;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dialog.FullLoadingPopup;
import com.skt.myshop.home.page.MainPage;
import com.skt.myshop.util.UIUtility;

/**
 * @Class Name : CheckPosRegLitePage.java
 * @Description : Lite버전의 POS단말 등록 페이지
 */
public class CheckPosRegLitePage extends AbstractPage {

	/** 고유값 미조회 팝업 메시지 ID */
	private static final int MSG_ID_EMPTY_UNIQUE_ID = 2000;

	/** POS단말 화면 호출 팝업 */
	private static final int MSG_ID_POS_POPUP = 2001;
	
	/** POS단말 등록정보 조회 팝업 */
	private static final int MSG_ID_POS_POPUP_NET_ERR_IMEI = 2002;

	/** POS단말 S/N 조회 팝업 */
	private static final int MSG_ID_POS_POPUP_NET_ERR_SN = 2003;
	
	/** POS단말 추가등록 팝업 */
	private static final int MSG_ID_POS_POPUP_NET_ERR_ADD = 2004;

	/** 다운그레이드 팝업 표시 */
	private static final int MSG_ID_UPDATE_FAIL_APP_DOWNGRADE = 2005;

	/**
	 * 로딩 팝업
	 */
	private FullLoadingPopup m_loadingPopup = null;

	/**
	 * 디바이스 고유값
	 */
	private String m_strDeviceID = "";
	
	@Override
	protected void initialize() {
	}

	@Override
	protected void initialPageSetting() {
	}

	@Override
	protected void initialDataSetting() {
		// A stored POS token skips all server checks. Without one, the page asks the server using
		// the device ID.
		boolean isExistPostoken = false;
		// 현재 저장된 POS토큰을 조회한다.
		String strPosToken = DbConfig.AppInfo.getString(this, "POS_TOKEN");
		if (!UtilStr.isEmpty(strPosToken)) {
			isExistPostoken = true;
		}
		
		// 이미 POS 토큰이 저장되어 있다면, 다음 페이지 호출
		if(isExistPostoken) {
			nextPage(false);
		}
		else {
			// A plain black full-screen view becomes the content, so nothing else shows behind the
			// loading popup.
			View view = new View(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
			view.setBackgroundResource(R.color.color_000000);
			setContentView(view);
			
			// Kept in a field because the state, S/N and add requests all send it, and retries
			// reuse the same value.
			m_strDeviceID = SysUtility.getUniqDeviceID(this);
			Trace.Debug("++ m_strDeviceID = [%s]", m_strDeviceID);

			showFullLoading(getString(R.string.str_update_wait), getString(R.string.pos_reg_dlg_title_ing));

			// Requests run in order: state lookup (data ID 1), then S/N lookup (2), then add (3).
			// The first response that carries a token stores it and moves on.
			checkPosRegIMEI();
		}
	}

	@Override
	public void finishPage() {
		// Dismiss failures are only printed, so the page still finishes.
		try {
			hideFullLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.finishPage();
	}

	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
			int nSelectedItemIndex, Object objTag) {
		Trace.Debug(">> onMsgBoxResult() nMsgBoxID = " + nMsgBoxID);

		// Result code 0 is the left (retry) button of the two-button network popup and resends the
		// request that failed. Any other result exits the app.
		switch (nMsgBoxID) {
		//고유값 미조회시 에러메시지
		case MSG_ID_EMPTY_UNIQUE_ID:
			exitApp();
			break;
		//POS팝업		
		case MSG_ID_POS_POPUP:
			exitApp();
			break;
		//POS단말 등록정보 조회 네트워크 에러, 재시도 또는 종료   
		case MSG_ID_POS_POPUP_NET_ERR_IMEI:
			if (nResultCode == 0) {
				checkPosRegIMEI();
			} else {
				exitApp();
			}
			break;
		//POS단말 시리얼넘버 조회 네트워크 에러, 재시도 또는 종료   
		case MSG_ID_POS_POPUP_NET_ERR_SN:
			if (nResultCode == 0) {
				checkPosRegSerialNumber();
			} else {
				exitApp();
			}
			break;
		//POS단말 추가등록 네트워크 에러, 재시도 또는 종료   
		case MSG_ID_POS_POPUP_NET_ERR_ADD:
			if (nResultCode == 0) {
				requestPosReg();
			} else {
				exitApp();
			}
			break;
		//다운그레이드 팝업 
		case MSG_ID_UPDATE_FAIL_APP_DOWNGRADE:
			exitApp();
			break;
		}

		// The base handler runs after every case, including after exitApp.
		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
	}

	@Override
	public void onResponseData(int nDataID, Data objResData) {
		Trace.Debug(">> onResponseData()");

		// The loading indicator is hidden before any response is handled, so every branch below
		// starts without it.
		hideLoading();

		switch (nDataID) {
		// POS 단말조회
		case Prot.ID_STORE_POS_STATE:
			// An empty or null state response is not an error here. It falls through to the S/N
			// lookup.
			ProdStorePosStateData response = (ProdStorePosStateData) objResData;
			
			// 조회 결과에 POS 토큰이 없으면 S/N 조회로 넘어간다.
			if (response != null) {
				String strPosToken = response.getPosToken();
				// 토큰 정보가 있다면, Toast 메시지를 표시하고 다음페이지로 이동.
				if (!UtilStr.isEmpty(strPosToken)) {
					// The token is saved before leaving, so the next launch skips this page's
					// checks.
					DbConfig.AppInfo.setString(this, "POS_TOKEN", strPosToken);
					UIUtility.showToast(this, getString(R.string.pos_reg_already_reg), Toast.LENGTH_SHORT);
					nextPage(false);
				} else {
					checkPosRegSerialNumber();
				}
			} else {
				checkPosRegSerialNumber();
			}
			break;
		// POS 단말 시리얼번호 조회
		case Prot.ID_STORE_POS_SN_STATE:
			ProdStorePosSnStateData snStateData = (ProdStorePosSnStateData) objResData;
			
			// In the S/N step, a null response and a missing token are both shown as a network
			// error whose retry repeats the S/N lookup.
			if (snStateData == null) {
				Trace.Debug("-- return ProdStorePosSnStateData is null...!!");
				showErrorPopupDisConnection(MSG_ID_POS_POPUP_NET_ERR_SN);
			} else {
				// POS토큰 확인
				String strPosToken = snStateData.getPosToken();
					
				// POS토큰이 없으면, 에러 PopUp 표시
				if (UtilStr.isEmpty(strPosToken)) {
					Trace.Debug("-- return ProdStorePosSnStateData POS Token is null...!!");
					showErrorPopupDisConnection(MSG_ID_POS_POPUP_NET_ERR_SN);
				} else {
					// POS 단말 등록 요청
					requestPosReg();
				}
			}
			
			break;
			
		/** POS 단말 추가 */
		case Prot.ID_STORE_POS_ADD:
			// A token from the add request is stored and handled the same way as an already
			// registered device.
			ProdStorePosAddData data = (ProdStorePosAddData) objResData;
			
			if (data == null) {
				Trace.Debug("-- return ProdPosAddData is null...!!");
				showErrorPopupDisConnection(MSG_ID_POS_POPUP_NET_ERR_ADD);
			} else {
				// POS토큰 확인
				String strPosToken = data.getPosToken();
				
				// POS토큰이 없으면, 에러 PopUp 표시
				if (UtilStr.isEmpty(strPosToken)) {
					Trace.Debug("-- return ProdPosAddData POS Token is null...!!");
					showErrorPopupDisConnection(MSG_ID_POS_POPUP_NET_ERR_ADD);
				} else {
					// PosToken 저장
					DbConfig.AppInfo.setString(this, "POS_TOKEN", strPosToken);
					
					UIUtility.showToast(this, getString(R.string.pos_reg_already_reg), Toast.LENGTH_SHORT);
					nextPage(false);
				}
			}
			
			break;
		}

		Trace.Debug("[[-- UpgradeCheckPage.onResponseData()");
	}

	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		Trace.Debug(">> onResponseError(" + nDataID + "," + nError + "," + strErrorMsg + ")");

		hideLoading();

		switch (nDataID) {
		case Prot.ID_STORE_POS_STATE:
			// -8002 shows a one-button popup whose result exits the app. The early return skips
			// super.onResponseError.
			if(nError == Prot.NET_ERR_OFFLINE) {
				showMsgBox(
						MSG_ID_POS_POPUP, 
						IUiConstants.MSGBOX_TYPE_OK, 
						getString(R.string.pos_reg_dlg_title), 
						getString(R.string.str_dlg_pos_reg_info_fail_net_off), 
						getString(R.string.str_ok), 
						"", 
						0);
				return;
			}
			showErrorPopupDisConnection(MSG_ID_POS_POPUP_NET_ERR_IMEI);
			break;
			
		case Prot.ID_STORE_POS_SN_STATE:
			if(nError == Prot.NET_ERR_OFFLINE) {
				showMsgBox(
						MSG_ID_POS_POPUP, 
						IUiConstants.MSGBOX_TYPE_OK, 
						getString(R.string.pos_reg_dlg_title), 
						getString(R.string.str_dlg_pos_reg_info_fail_net_off), 
						getString(R.string.str_ok), 
						"", 
						0);
				return;
			}
			// 에러코드 2001인 경우, POS단말 등록 안내 페이지로 이동
			else if (nError == 2001) {
				nextPage(true);
				return;
			} else if (nError > 0) {
				showErrorPopupDisConnection(MSG_ID_POS_POPUP_NET_ERR_SN, strErrorMsg);
			} else {
				showErrorPopupDisConnection(MSG_ID_POS_POPUP_NET_ERR_SN);
			}
			
			break;
			
		case Prot.ID_STORE_POS_ADD:
			if(nError == Prot.NET_ERR_OFFLINE) {
				showMsgBox(
						MSG_ID_POS_POPUP, 
						IUiConstants.MSGBOX_TYPE_OK, 
						getString(R.string.pos_reg_dlg_title), 
						getString(R.string.str_dlg_pos_reg_info_fail_net_off), 
						getString(R.string.str_ok), 
						"", 
						0);
				return;
			}
			// 서버 에러 메시지가 있으면 함께 표시
			else if (nError > 0) {
				showErrorPopupDisConnection(MSG_ID_POS_POPUP_NET_ERR_ADD, strErrorMsg);
			} else {
				showErrorPopupDisConnection(MSG_ID_POS_POPUP_NET_ERR_ADD);
			}
			break;
		}

		super.onResponseError(nDataID, nError, strErrorMsg, objData);

		Trace.Debug("[[-- UpgradeCheckPage.onResponseError()");
	}

	/**
	 * POS 단말 등록정보 조회
	 * @Method Name : checkPosRegIMEI
	 */
	private void checkPosRegIMEI() {
		Trace.Debug(">> checkPosRegIMEI()");

		// With no device ID no request is sent. The popup's result exits the app.
		if (UtilStr.isEmpty(m_strDeviceID)) {
			UIUtility.showToast(this, getString(R.string.str_empty_unique_id), Toast.LENGTH_SHORT);
			showMsgBox(MSG_ID_EMPTY_UNIQUE_ID, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.pos_reg_dlg_title),
					getString(R.string.str_empty_unique_id_message_lite), "", getString(R.string.str_ok),
					"", 0);
			return;
		}
		
		showLoading();
		DataManager.getInstance().postStorePosState(m_strDeviceID, this);
	}
	
	/**
	 * POS 단말 시리얼번호 조회
	 * @Method Name : checkPosRegSerialNumber
	 */
	private void checkPosRegSerialNumber() {
		Trace.Debug(">> checkPosRegSerialNumber()");
		
		// 단말 디바이스ID로 POS 단말 시리얼번호 조회
		showLoading();
		DataManager.getInstance().postStorePosSnState(m_strDeviceID, this);
	}
	
	/**
	 * POS 단말 등록
	 * @Method Name : requestPosReg
	 */
	private void requestPosReg() {
		Trace.Debug(">> requestPosReg()");
		// POS 단말 추가
		showLoading();
		// The device ID is passed as both arguments.
		DataManager.getInstance().postStorePosAdd(m_strDeviceID, m_strDeviceID, this);
	}
	
	/**
	 * 다음 페이지 처리
	 * @Method Name : nextPage
	 * @param isNeedReg POS단말 등록페이지로 이동 여부
	 */
	private void nextPage(boolean isNeedReg) {
		Trace.Debug(">> nextPage(%s)", isNeedReg);
		
		// The downgrade check comes before any navigation. When it hits, the popup's result exits
		// the app and this page is not finished.
		boolean isAppDowngrade = DBManager.isDowngradeDatabase(this);
		
		// version code 다운그레이드시 팝업 표시
		if (isAppDowngrade) {
			showMsgBox(MSG_ID_UPDATE_FAIL_APP_DOWNGRADE, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.setting_update),
					getString(R.string.str_update_fail), getString(R.string.str_ok), "",
					0);
		} else {
			overridePendingTransition(0, 0);
			
			// POS단말 등록이 필요한 경우
			if (isNeedReg) {
				// Registration needed: the welcome page is shown regardless of stored store info.
				pushPage(PosRegWelcomeLitePage.class);
			}
			else {
				// 스토어정보가 없는 경우 => 이전 페이지에서 스토어정보 받아오기 실패하거나 최초 설치 후 스토어정보를 받아오지 않았을 경우
				if (DStore.getInstance(this) == null) {
					pushPage(PosRegDownload.class);
				}
				// 스토어정보가 이미 저장되어 있는 경우
				else {
					pushPage(MainPage.class);
				}
			}

			// Finishing here also dismisses the full loading popup.
			finishPage();			
		}
	}

	/**
	 * 연결문제에 대한 다이얼로그를 출력
	 * @Method Name : showErrorPopupDisConnection
	 * @param nID
	 */
	private void showErrorPopupDisConnection(int nID) {
		Trace.Debug(">> showErrorPopupDisConnection(%s)", nID);
		
		showErrorPopupDisConnection(nID, getString(R.string.str_dlg_pos_network_error_timeout_contents));
	}

	/**
	 * 연결문제에 대한 다이얼로그를 출력
	 * @Method Name : showErrorPopupDisConnection
	 * @param nID
	 * @param strMessage
	 */
	private void showErrorPopupDisConnection(int nID, String strMessage) {
		Trace.Debug(">> showErrorPopupDisConnection(%s, %s)", nID, strMessage);
		
		String strTitle = getString(R.string.str_dlg_pos_network_error);
		String strLeftButton = getString(R.string.retry);
		String strRightButton = getString(R.string.str_cancel);

		// Two buttons: left (retry) reports result code 0, right (cancel) any other code.
		showMsgBox(nID, IUiConstants.MSGBOX_TYPE_YES_NO, strTitle, strMessage,
				strLeftButton, strRightButton, 0);
	}

	/**
	 * Show Full Loading PopUp
	 * @param strTitle
	 * @param strMessage
	 */
	private void showFullLoading(String strTitle, String strMessage) {
		Trace.Debug(">> showFullLoading()");
		Trace.Debug("++ strTitle = [%s], strMessage = [%s]", strTitle, strMessage);
		
		// An existing popup is hidden first, so a second call replaces it instead of stacking.
		if (m_loadingPopup != null) {
			hideFullLoading();
		}
		m_loadingPopup = new FullLoadingPopup(this);
		m_loadingPopup.setTitleText(strTitle);
		m_loadingPopup.setMessage(strMessage);
		m_loadingPopup.uiDrawMsgBox();
		m_loadingPopup.show();
	}

	/**
	 * Hide Full Loading PopUp
	 */
	private void hideFullLoading() {
		Trace.Debug(">> hideFullLoading()");
		// A popup that is not showing keeps its reference, and the next showFullLoading overwrites
		// it.
		if (m_loadingPopup != null && m_loadingPopup.isShowing()) {
			m_loadingPopup.dismiss();
			m_loadingPopup = null;
		} else {
			Trace.Debug("-- return. hideFullLoading()");
		}
	}
}
