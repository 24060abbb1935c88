package com.skt.myshop.launcher;

import android.os.Bundle;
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
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosListData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosSnStateData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosStateData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.PosList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.FullLoadingPopup;
import com.skt.myshop.dialog.PosRegConfirmDialog;
import com.skt.myshop.dialog.PosRegDialog;
import com.skt.myshop.home.page.MainPage;
import com.skt.myshop.util.UIUtility;

import java.util.Vector;

/**
 * @Class Name : CheckPosRegPage.java
 * @Description : POS단말 등록 확인 페이지
 */
public class CheckPosRegPage extends AbstractPage
{
	/** POS단말 화면 호출 팝업 */
	private static final int MSG_ID_POS_POPUP = 2000;

	/** POS단말 일련번호 입력 팝업 */
	private static final int MSG_ID_POS_REG_POPUP = 2001;

	/** POS단말 등록확인 팝업 */
	private static final int MSG_ID_POS_REG_CONFIRM_POPUP = 2002;

	/** POS단말 등록실패 팝업 */
	private static final int MSG_ID_POS_REG_FAIL_POPUP = 2003;

	/** 다운그레이드 팝업 표시 */
	private static final int MSG_ID_UPDATE_FAIL_APP_DOWNGRADE = 2004;

	/** 로딩 팝업 */
	private FullLoadingPopup m_loadingPopup = null;

	/** 단말 시리얼번호 */
	private String m_strPosSN = "";

	/** 
	 * 약관구분코드
	 **/
	private String m_strTermsTp = "";
	
	/**
	 * 임시 발급 POS토큰
	 **/
	private String m_strTempPosToken = "";
	
	/**
	 * 이미 기존 약관에 대한 동의 여부(true, false)
	 **/
	private boolean m_isAleardySigned = false;
	
	@Override
	protected void initialize()
	{
	}

	@Override
	protected void initialPageSetting()
	{
	}

	@Override
	protected void initialDataSetting()
	{
		// A stored POS token goes straight to the next page. Otherwise the stored serial number
		// decides which lookup checkPosReg starts with.
		boolean isExistPostoken = false;
		// 현재 저장된 POS토큰을 조회한다.
		String strPosToken = DbConfig.AppInfo.getString(this, "POS_TOKEN");
		if(!UtilStr.isEmpty(strPosToken))
		{
			isExistPostoken = true;
		}
		// 이미 POS 토큰이 저장되어 있다면, 다음 페이지 호출
		if(isExistPostoken)
		{
			nextPage();
		}
		else
		{
			// This first popup has no message. checkPosReg replaces it with one that carries the
			// registration message.
			showFullLoading(getString(R.string.str_update_wait), "");
			
			View view = new View(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
			view.setBackgroundResource(R.color.color_000000);
			// A black full-screen view becomes the content, so only the loading popup is visible.
			setContentView(view);
			
			// 저장된 POS 시리얼번호 조회
			m_strPosSN = DbConfig.AppInfo.getString(this, "POS_SERIAL_NUMBER");
			checkPosReg();
		}
	}

	@Override
	public void finishPage()
	{
		try
		{
			hideFullLoading();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		super.finishPage();
	}

	/**
	 * POS 등록 진행을 위한 단계 체크.
	 * 
	 * <pre>
	 * 1. 저장된 POS 일련번호가 있으면 S/N으로 POS 단말 조회
	 * 2. 없으면 단말 고유값으로 POS 단말 조회
	 * </pre>
	 * 
	 * @Method Name : checkPosReg
	 */
	private void checkPosReg()
	{
		// A stored S/N goes straight to the S/N lookup (data ID 2). Otherwise the device ID drives
		// the state lookup (data ID 1).
		Trace.Debug(">> checkPosReg()");
		showFullLoading(getString(R.string.str_update_wait), getString(R.string.pos_reg_dlg_title_ing));

		// POS 시리얼 번호가 있다면, 해당 정보로 POS S/N 조회
		if(!UtilStr.isEmpty(m_strPosSN))
		{
			DataManager.getInstance().postStorePosSnState(m_strPosSN, this);
		}
		else
		{
			// POS 단말 조회를 위한 단말 디바이스ID 조회
			String strDeviceID = SysUtility.getUniqDeviceID(this);
			Trace.Debug("++ strDeviceID = [%s]", strDeviceID);

			// 단말 고유값이 없는 경우, 에러 메시지 표시
			if (UtilStr.isEmpty(strDeviceID))
			{
				UIUtility.showToast(this, getString(R.string.str_empty_unique_id), Toast.LENGTH_SHORT);
				// With no device ID the user is not stopped. Manual S/N entry is offered instead.
				showPosRegPopup();
			}
			else
			{
				// POS 단말 조회 수행
				DataManager.getInstance().postStorePosState(strDeviceID, this);
			}
		}

	}

	/**
	 * 다음 페이지 처리
	 * 
	 * @Method Name : nextPage
	 */
	private void nextPage()
	{
		// The stored serial number is cleared on every call, even when the downgrade popup stops
		// navigation.
		Trace.Debug(">> nextPage()");
		
		// 저장된 POS 시리얼번호 초기화
		DbConfig.AppInfo.setString(this, "POS_SERIAL_NUMBER", "");

		boolean isAppDowngrade = DBManager.isDowngradeDatabase(this);
		
		// version code 다운그레이드시 팝업 표시
		if (isAppDowngrade)
		{
			showMsgBox(MSG_ID_UPDATE_FAIL_APP_DOWNGRADE, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.setting_update),
					getString(R.string.str_update_fail), getString(R.string.str_ok), "",
					0);
		}
		else
		{
			// Zero animations, so the page switch shows no transition.
			overridePendingTransition(0, 0);

			// 스토어 정보가 없는 경우 => 이전 페이지에서 스토어정보 받아오기 실패하거나 최초 설치 후 스토어정보를 받아오지 않았을 경우
			if (DStore.getInstance(this) == null)
			{
				pushPage(PosRegDownload.class);
			}
			// 스토어 정보가 이미 저장되어 있는 경우 
			else
			{
				pushPage(MainPage.class);
			}

			// Finishing here also dismisses the full loading popup.
			finishPage();
		}
	}

	/**
	 * Show Full Loading PopUp
	 * 
	 * @param strTitle
	 * @param strMessage
	 */
	private void showFullLoading(String strTitle, String strMessage)
	{
		Trace.Debug(">> showFullLoading()");
		Trace.Debug("++ strTitle = [%s], strMessage = [%s]", strTitle, strMessage);

		if (m_loadingPopup != null)
		{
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
	private void hideFullLoading()
	{
		Trace.Debug(">> hideFullLoading()");
		if (m_loadingPopup != null && m_loadingPopup.isShowing())
		{
			m_loadingPopup.dismiss();
			m_loadingPopup = null;
		}
		else
		{
			Trace.Debug("-- return. hideFullLoading()");
		}
	}

	/**
	 * POS단말 일련번호 입력용 PopUp 표시
	 * 
	 * @Method Name : showPosRegPopup
	 */
	private void showPosRegPopup()
	{
		Trace.Debug(">> showPosRegPopup()");
		// A new dialog is built on each call. Its result comes back through onMsgBoxResult as
		// MSG_ID_POS_REG_POPUP.
		AbstractDialog m_adDialog = new PosRegDialog(this, this);
		m_adDialog.setOnDialogResultListener(this);
		m_adDialog.setMsgBoxID(MSG_ID_POS_REG_POPUP);
		m_adDialog.uiDrawMsgBox();
		m_adDialog.show();
	}

	/**
	 * POS단말 등록 확인 PopUp 표시
	 * 
	 * @Method Name : showPosRegConfirmPopup
	 */
	private void showPosRegConfirmPopup(ProdStorePosListData data)
	{
		Trace.Debug(">> showPosRegConfirmPopup()");
		AbstractDialog m_adDialog = new PosRegConfirmDialog(this, this, data);
		m_adDialog.setOnDialogResultListener(this);
		m_adDialog.setMsgBoxID(MSG_ID_POS_REG_CONFIRM_POPUP);
		// The confirm dialog shows the S/N the user entered.
		m_adDialog.setMessage(m_strPosSN);
		m_adDialog.uiDrawMsgBox();
		m_adDialog.show();
	}

	/**
	 * POS단말 등록 실패 PopUp 표시
	 * 
	 * @Method Name : showPosRegFailPopup
	 * @param nResID
	 */
	private void showPosRegFailPopup(int nResID)
	{
		Trace.Debug(">> showPosRegFailPopup()");
		showPosRegFailPopup(getString(nResID));
	}
	
	/**
	 * POS단말 등록 실패 PopUp 표시
	 * 
	 * @Method Name : showPosRegFailPopup
	 * @param strMessage
	 */
	private void showPosRegFailPopup(String strMessage)
	{
		Trace.Debug(">> showPosRegFailPopup(%s)", strMessage);
		showMsgBox(MSG_ID_POS_REG_FAIL_POPUP, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_dlg_pos_reg_title),
				strMessage, getString(R.string.str_ok), "", 0);
	}

	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag)
	{
		Trace.Debug(">> onMsgBoxResult() nMsgBoxID = " + nMsgBoxID);

		switch (nMsgBoxID)
		{
		// 다운그레이드 재시작 클릭시 바로 종료
		case MSG_ID_UPDATE_FAIL_APP_DOWNGRADE:
			exitApp();
			break;
		case MSG_ID_POS_POPUP:
			pushPage(PosRegPage.class);
			finishPage();
			break;
		// POS 단말 등록시 사용하는 Pop UP (POS S/N 입력)
		case MSG_ID_POS_REG_POPUP:
			// Result code 0 is the confirm button, with the typed S/N in strData. Empty input
			// re-opens the entry popup and returns before the base handler.
			if (nResultCode == 0)
			{
				if (UtilStr.isEmpty(strData))
				{
					UIUtility.showToast(this, "S/N\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694.", Toast.LENGTH_SHORT);
					showPosRegPopup();
					return;
				}
				else
				{
					// Kept for matching against the POS list and for passing to the terms page.
					m_strPosSN = strData;

					showLoading();
					
					// POS단말 일련번호 조회
					DataManager.getInstance().postStorePosSnState(strData, this);
				}
			}
			else
			{
				// Cancel asks to confirm exit under ID 5. Yes exits, no re-opens the S/N entry.
				String strTitle = getString(R.string.str_exit);
				String strMessage = getString(R.string.str_exit_question);
				String strLeftButton = getString(R.string.yes);
				String strRightButton = getString(R.string.no);
				showMsgBox(IUiConstants.MSGBOX_ID_QUIT, IUiConstants.MSGBOX_TYPE_YES_NO, strTitle, strMessage, strLeftButton,
						strRightButton, 0);
			}
			break;
		// POS 단말 등록 여부 질문 pop up에서 확인 클릭시
		case MSG_ID_POS_REG_CONFIRM_POPUP:
			if (nResultCode == 0)
			{
				// 약관 화면에 넘길 단말 디바이스ID 조회
				String strDeviceID = SysUtility.getUniqDeviceID(this);
				Trace.Debug("++ strDeviceID = [%s]", strDeviceID);

				// 단말 고유값이 없는 경우, 에러 메시지 표시
				if (UtilStr.isEmpty(strDeviceID))
				{
					UIUtility.showToast(this, getString(R.string.str_empty_unique_id), Toast.LENGTH_SHORT);
					showPosRegPopup();
					return;
				}
				
				else
				{
					// 약관 화면으로 POS 단말 관련 내용을 넘긴다.
					Bundle bundle = new Bundle();
					// Terms type and signed flag come from the POS list match. If no entry
					// matched, they keep their defaults ("" and false).
					bundle.putString("EXTRA_POS_SERIAL_NUMBER", m_strPosSN);
					bundle.putString("EXTRA_TERMS_TYPE", m_strTermsTp);
					bundle.putString("EXTRA_TEMP_POS_TOKEN", m_strTempPosToken);
					bundle.putString("EXTRA_DEVICE_ID", strDeviceID);
					bundle.putBoolean("EXTRA_IS_ALREADY_SIGNED", m_isAleardySigned);
					
					pushPage(PosRegTermsPage.class, bundle);
					finishPage();
				}
			}
			else
			{
				showPosRegPopup();
			}
			break;
		case MSG_ID_POS_REG_FAIL_POPUP:
			// A failed registration always returns the user to S/N entry.
			closeMsgBox();
			showPosRegPopup();
			break;
		// 종료 확인 팝업
		case 5:
			// ID 5 is the exit confirmation raised by the S/N entry's cancel branch.
			if (nResultCode == 0)
			{
				exitApp();
			}
			else
			{
				showPosRegPopup();
			}
			break;
		}

		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
	}

	@Override
	public void onResponseData(int nDataID, Data objResData)
	{
		Trace.Debug(">> onResponseData()");

		switch (nDataID)
		{
		// POS 단말 조회
		case Prot.ID_STORE_POS_STATE:
			hideLoading();

			ProdStorePosStateData response = (ProdStorePosStateData) objResData;
			if (response != null)
			{
				// The token is saved before leaving, so the next launch skips this page's checks.
				String strPosToken = response.getPosToken();
				// 토큰 정보가 있다면, Toast 메시지를 표시하고 다음페이지로 이동.
				if (!UtilStr.isEmpty(strPosToken))
				{
					// PosToken 저장
					DbConfig.AppInfo.setString(this, "POS_TOKEN", strPosToken);

					UIUtility.showToast(this, getString(R.string.pos_reg_already_reg), Toast.LENGTH_SHORT);
					nextPage();
				}
				// 토큰 정보가 없는 경우 POS 단말 일련번호 입력 팝업 표시.
				else
				{
					showPosRegPopup();
				}
			}
			else
			{
				showPosRegPopup();
			}
			break;
		// POS 단말 일련번호 조회, 임시 POS토큰 획득
		case Prot.ID_STORE_POS_SN_STATE:
			hideLoading();

			ProdStorePosSnStateData snStateData = (ProdStorePosSnStateData) objResData;
			if (snStateData == null)
			{
				Trace.Debug("-- return ProdPosAddData is null...!!");
				// A null response or missing temporary token shows the fail popup, whose OK leads
				// back to S/N entry.
				showPosRegFailPopup(R.string.str_dlg_pos_reg_fail_text);
			}
			else
			{
				// 임시 POS토큰 확인
				String strPosToken = snStateData.getPosToken();
				
				// 임시 POSToken이 없으면, 에러 PopUp 표시
				if(UtilStr.isEmpty(strPosToken)) 
				{
					Trace.Debug("-- return ProdPosAddData POS Token is null...!!");
					showPosRegFailPopup(R.string.str_dlg_pos_reg_fail_text);
				}
				// 임시 POS토큰 조회 성공시 POS 단말 목록 조회
				else
				{
					// 임시 POSToken 저장
					m_strTempPosToken = strPosToken;

					// The temporary token authorises the list request (data ID 4). The confirm
					// popup follows its response.
					DataManager.getInstance().postStorePosList(strPosToken, this);
				}
			}
			break;
			
		// POS 단말 목록 조회(임시토큰 필요)
		case Prot.ID_STORE_POS_LIST:
			// The first entry whose S/N matches the entered one, ignoring case, sets the signed
			// flag and terms type. The confirm popup opens whether or not a match is found.
			ProdStorePosListData data = (ProdStorePosListData) objResData;
			Vector<PosList> posListVec = data.getPosListVec();
			int nSize = posListVec.size();
			m_isAleardySigned = false;
			m_strTermsTp = "";
			for(int i = 0; i<nSize; i++) {
				PosList posInfo = posListVec.get(i);
				if( posInfo != null) {
					// POS SN 발견시 빠져나옴
					if(m_strPosSN.equalsIgnoreCase(posInfo.getPosSn())) {
						m_isAleardySigned = posInfo.isJoinInfoCnfrmYn();
						m_strTermsTp = posInfo.getTermsTp();
						break;
					}
				}
			}
			
			showPosRegConfirmPopup(data);
			break;
		}

		Trace.Debug("[[-- UpgradeCheckPage.onResponseData()");
	}

	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData)
	{
		Trace.Debug(">> onResponseError(" + nDataID + "," + nError + "," + strErrorMsg + ")");

		switch (nDataID)
		{
		// POS단말 등록 조회시
		case Prot.ID_STORE_POS_STATE:
			// -8002 and every other state lookup error use MSG_ID_POS_POPUP, whose result opens
			// PosRegPage and finishes this page.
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
			
			showMsgBox(MSG_ID_POS_POPUP, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.pos_reg_dlg_title),
					getString(R.string.str_dlg_pos_network_error_timeout_contents), getString(R.string.str_ok),
					"", 0);
			break;
		
		// POS S/N 조회시
		case Prot.ID_STORE_POS_SN_STATE:
			// 서버 에러코드 2001이면 등록 실패 팝업 표시
			if (nError == 2001)
			{
				// For the S/N lookup, 2001 and positive codes return before the base handler and
				// lead back to S/N entry. Positive codes show the server's message.
				showPosRegFailPopup(R.string.str_dlg_pos_reg_fail_text);
				return;
			}
			else if (nError > 0)
			{
				showPosRegFailPopup(strErrorMsg);
				return;
			}
			else
			{
				// 에러 팝업창 표시
				showMsgBox(MSG_ID_POS_POPUP, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.pos_reg_dlg_title),
						getString(R.string.str_dlg_pos_network_error_timeout_contents), getString(R.string.str_ok),
						"", 0);
			}
			break;
		
		// POS 단말 목록 조회 실패
		case Prot.ID_STORE_POS_LIST:
			// A failed list request sends the user back to S/N entry.
			showPosRegPopup();
			break;
		}

		// Reached only by errors that did not return early above.
		super.onResponseError(nDataID, nError, strErrorMsg, objData);

		Trace.Debug("[[-- UpgradeCheckPage.onResponseError()");
	}
}
