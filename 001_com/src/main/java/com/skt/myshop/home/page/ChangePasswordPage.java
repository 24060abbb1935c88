/*
 * Screen for changing the login password. The user types the current password, the new one and a
 * confirmation, and every edit of the new-password field refreshes a three-level strength
 * indicator. OK validates the input locally and then posts a change request. Skip posts a request
 * to defer the change period without any validation, and Cancel clears all three fields. A
 * successful change response re-encodes the new password into the saved LOGIN_PASSWORD setting and
 * shows a completion box whose confirmation closes the page. A skip response closes the page
 * immediately. Every finish sends the incomplete-payment check broadcast first.
 */
package com.skt.myshop.home.page;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilChk;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.home.menu.MenuParser;

import java.util.regex.Pattern;

/**
 * The MODE constants rank strength 0 to 2 as returned by getSafeMode; each Pattern field tests,
 * through find(), whether at least one character of its class is present.
 */
public class ChangePasswordPage extends AbstractPage {
	/** 위험 */
	private static final int MODE_DANGER = 0;
	
	/** 안전 */
	private static final int MODE_SAFE = 1;
	
	/** 매우 안전 */
	private static final int MODE_VERYSAFE = 2;

	
	/** MsgBox ID :: 완료 */
	private static final int MSG_ID_COMPLETE = 100;
	
	/** 숫자 Pattern 인식 */
	private Pattern PATTERN_NUMBER = Pattern.compile("[0-9]");
	
	/** 영문 대문자 Pattern 인식 */
	private Pattern PATTERN_ALPHA_UPPPER = Pattern.compile("[A-Z]");
	/** 영문 소문자 Pattern 인식 */
	private Pattern PATTERN_ALPHA_LOWER = Pattern.compile("[a-z]");

	/** Safe mode background ui */
	private View m_vSafeModeIcon = null;
	/** Safe mode label */
	private FontTextView m_tvSafeModeLabel = null;
	
	/** OK Button */
	private FontButton m_btnOk = null;
	/** CANCEL Button */
	private FontButton m_btnCancel = null;
	/** SKIP Button */
	private FontButton m_btnSkip = null;
	
	/** 현재비밀번호 */
	private EditTextEx m_etCurrentPw = null;
	/** 새 비밀번호 */
	private EditTextEx m_etNewPw = null;
	/** 새 비밀번호 확인 */
	private EditTextEx m_etNewPwConfirm = null;
	
	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	protected void initialize(){
		setContentView(R.layout.act_change_password);
	}


	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	protected void initialPageSetting() {
		
		// logo
		String strLogoUrl = getMyshopApplication().getMenuData().getLogoUrl();
		ImageView ivLogo = (ImageView)findViewById(R.id.IV_CHG_PW_LOGO);
		// The logo is taken from the menu data's logo URL and turned into a drawable by
		// MenuParser.
		ivLogo.setImageDrawable(MenuParser.parseIcon(this, strLogoUrl));
		
		// safe mode icon
		m_vSafeModeIcon = findViewById(R.id.V_CHG_PW_SAFE_MODE_ICON);
		m_tvSafeModeLabel = (FontTextView)findViewById(R.id.TV_CHG_PW_SAFE_MODE_LABEL);
		
		// button
		m_btnOk = (FontButton)findViewById(R.id.BT_CHG_PW_OK);
		m_btnCancel = (FontButton)findViewById(R.id.BT_CHG_PW_CANCEL);
		m_btnSkip = (FontButton)findViewById(R.id.BT_CHG_PW_SKIP);
		
		// editText
		m_etCurrentPw = (EditTextEx)findViewById(R.id.ET_CHG_PW_CURR_PW);
		m_etNewPw = (EditTextEx)findViewById(R.id.ET_CHG_PW_NEW_PW);
		
		// Only the new-password field drives the strength indicator; edits to the confirmation
		// field do not change it.
		m_etNewPw.addTextChangedListener(new TextWatcher(){
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// s is the whole current text of the field, so the mode is recomputed from scratch
				// on each change.
				changeSafeModeUi(s);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		m_etNewPwConfirm = (EditTextEx)findViewById(R.id.ET_CHG_PW_NEW_PW_CONFIRM);
		
		
		// Only the last focus request decides the final focus, so the current-password field ends
		// up focused.
		m_etNewPw.requestFocus();
		m_etNewPwConfirm.requestFocus();
		m_etCurrentPw.requestFocus();
		
		
		// click listener
		m_btnOk.setOnClickListener(this);
		m_btnCancel.setOnClickListener(this);
		m_btnSkip.setOnClickListener(this);
	}
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialDataSetting() { }
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void finish(){
		
		// Sent on every path that finishes the page, including completion and skip, before the
		// Activity actually finishes.
		sendBroadcastCheckIncompletePayment();
		
		super.finish();
	}
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v){

		int nID = v.getId();
		
		switch (nID) {
		
			case R.id.BT_CHG_PW_OK:
				requestChangePw(false);
				break;
	
			case R.id.BT_CHG_PW_CANCEL:
				resetInput();
				break;
			
			case R.id.BT_CHG_PW_SKIP:
				requestChangePw(true);
				break;
	
			default:
				super.onClick(v);
				break;
		}
	}


	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag){
	
		// Only the completion box closes the page; validation boxes use MSGBOX_ID_NONE and go to
		// the base handler.
		if(nMsgBoxID == MSG_ID_COMPLETE){
			
			finishPage();
				
		}
		else{
			
			super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
		}
	}


	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponseData(int nDataID, Data objResData){
		
		// Loading is hidden first for every response, including those passed on to the base class.
		hideLoading();

		switch(nDataID){
		
			// 비밀번호 변경
			case Prot.ID_USER_CHG_PW:
				
				String strNewPw = m_etNewPw.getText().toString();
				String strId = DbConfig.AppInfo.getString(this, "LOGIN_ID");
				// The stored value is recomputed from the new password, the store group id and the
				// saved LOGIN_ID, then replaces LOGIN_PASSWORD in app settings.
				String strEncPW = CipherUtils.encodePassword(DStore.getInstance(this).getStoreGrpId(), strId, strNewPw);		
				DbConfig.AppInfo.setString(this, "LOGIN_PASSWORD", strEncPW);
				showNotiPopup(MSG_ID_COMPLETE, R.string.str_change_password_dlg_complete);
				break;
				
			// 비밀번호 교체주기 Skip
			case Prot.ID_USER_PERIOD_PW:
				finishPage();
				break;
		
			default:
				super.onResponseData(nDataID, objResData);
				break;
		}
	}
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		
		// Hides the loading indicator before the base error handling, so it does not stay visible
		// after a failure.
		hideLoading();
		
		super.onResponseError(nDataID, nError, strErrorMsg, objData);
	}
	
	
	
	/**
	 * 입력값 초기화 처리
	 */
	private void resetInput(){
		Trace.Debug(">> resetInput()");
		
		// clear field
		m_etCurrentPw.setText("");
		m_etNewPw.setText("");
		m_etNewPwConfirm.setText("");
		
		// request focus
		m_etCurrentPw.requestFocus();
	}

	
	
	/**
	 * 비밀번호 변경 요청
	 * @param isSkip 건너뜀 여부
	 */
	private void requestChangePw(boolean isSkip){
		Trace.Debug(">> requestChangePw(%s)", isSkip);
		
		// Skip sends its request without any field validation.
		if(isSkip){
			showLoading();
			DataManager.getInstance().postUserPeriodPw(this);
		}
		else{
			// 입력값 validation check
			if(isCheckValid()){
				// 비밀번호 변경요청
				String strCurrentPw = m_etCurrentPw.getText().toString();
				String strNewPw = m_etNewPw.getText().toString();
				
				showLoading();
				// Results arrive through onResponseData or onResponseError on this page.
				DataManager.getInstance().postUserChgPw(strCurrentPw, strNewPw, this);
			}
		}
	}
	
	
	
	/**
	 * 입력값 validation check
	 * @return true :: 정상입력값
	 */
	private boolean isCheckValid(){
		Trace.Debug(">> isCheckValid()");
		
		// Stays false unless every check passes; only the first failing check's message is shown.
		boolean bResult = false;
		
		String strCurrentPw = m_etCurrentPw.getText().toString();
		String strNewPw = m_etNewPw.getText().toString();
		String strNewPwConfirm = m_etNewPwConfirm.getText().toString();

		// 현제비밀번호 미입력
		if(UtilStr.isEmpty(strCurrentPw)){
			showNotiPopup(R.string.str_change_password_dlg_empty_current_pw);
		}
		// 새비밀번호 미입력
		else if(UtilStr.isEmpty(strNewPw)){
			showNotiPopup(R.string.str_change_password_dlg_empty_new_pw);
		}
		// 새비밀번호 확인 미입력
		else if(UtilStr.isEmpty(strNewPwConfirm)){
			showNotiPopup(R.string.str_change_password_dlg_empty_new_pw_confirm);
		}
		// 현제비밀번호, 새비밀번호 일치
		else if(strCurrentPw.equals(strNewPw)){
			// This check runs before the confirmation match, e.g. current "a1", new "a1", confirm
			// "b2" shows the equals message rather than the mismatch message.
			showNotiPopup(R.string.str_change_password_dlg_equals_pw);
		}
		// 새비밀번호, 새비밀번호 확인 불일치
		else if(!strNewPw.equals(strNewPwConfirm)){
			showNotiPopup(R.string.str_change_password_dlg_not_equals_pw);
		}
		// 새비밀번호 유효성 체크 
		else if(UtilChk.isValidPW(strNewPw) == false
				|| UtilChk.isValidPW(strNewPwConfirm) == false){
			
			// Both values are checked with UtilChk.isValidPW, although they are already equal at
			// this point.
			showNotiPopup(R.string.str_change_password_dlg_invalid_pw);
		}
		else{
			bResult = true;
		}
		
		return bResult;
	}

	
	
	/**
	 * 안전모드 UI 변경
	 * @param csPw 패스워드 문자열
	 */
	private void changeSafeModeUi(CharSequence csPw) {
		Trace.Debug(">> changePwSafeModeUi()");
		
		int nMode = getSafeMode(csPw);
		
		Trace.Debug("++ nMode = [%d]", nMode);
		
		// Mode 2 and mode 1 each get their own drawable, label and colour; any other value falls
		// back to the danger look.
		if(nMode == MODE_VERYSAFE){
			
			m_vSafeModeIcon.setBackgroundResource(R.drawable.password_verysafe);
			m_tvSafeModeLabel.setText(R.string.str_change_password_label_verysafe);
			m_tvSafeModeLabel.setTextColor(getResources().getColor(R.color.color_217bc8));
		}
		else if(nMode == MODE_SAFE){
			
			m_vSafeModeIcon.setBackgroundResource(R.drawable.password_safe);
			m_tvSafeModeLabel.setText(R.string.str_change_password_label_safe);
			m_tvSafeModeLabel.setTextColor(getResources().getColor(R.color.color_07aa72));
		}
		else{
			
			m_vSafeModeIcon.setBackgroundResource(R.drawable.password_danger);
			m_tvSafeModeLabel.setText(R.string.str_change_password_label_danger);
			m_tvSafeModeLabel.setTextColor(getResources().getColor(R.color.color_ec5050));
		}
	}

	
	
	/**
	 * 안전모드 계산
	 * @param csPw 
	 * @return 안전모드 (0: 위험 / 1: 보통 / 2: 매우안전)
	 */
	private int getSafeMode(CharSequence csPw) {
		
		// Null, empty or whitespace-only text is rated danger; the trim is used only for this
		// test, so spaces still count toward the length.
		if(csPw != null && TextUtils.isEmpty(csPw.toString().trim()) == false){
			
			String strPw = csPw.toString();
			
			boolean isLength = false;
			boolean isValid = false;
			
			// Two criteria: a length of at least 8, and at least one digit, one uppercase and one
			// lowercase letter. E.g. "Abcdefg1" meets both and is very safe, "abcdefgh" meets only
			// the length and "Ab1" only the variety, so both are safe, and "abc" is danger.
			if(strPw.length() >= 8){
				isLength = true;
			}
	  		
			if(PATTERN_NUMBER.matcher(strPw).find() && 
				PATTERN_ALPHA_UPPPER.matcher(strPw).find() &&
				PATTERN_ALPHA_LOWER.matcher(strPw).find()){
				
				isValid = true;
			}
	  		
			if(isLength && isValid){
				return MODE_VERYSAFE;
			}else if(isLength || isValid){
				return MODE_SAFE;
			}else{
				return MODE_DANGER;
			}
		}
		else{
			// return danger mode
			return MODE_DANGER;
		}
	}
	

	
	/**
	 * 알림 팝업 표시
	 * @param nMsgResId 메시지 ResId
	 */
	private void showNotiPopup(int nMsgResId){
		// Uses MSGBOX_ID_NONE, so closing this box falls through to the base onMsgBoxResult.
		showNotiPopup(IUiConstants.MSGBOX_ID_NONE, nMsgResId);
	}
	
	
	
	/**
	 * 알림 팝업 표시
	 * @param nID 요청ID
	 * @param nMsgResId 메시지 ResId
	 */
	private void showNotiPopup(int nID, int nMsgResId){
		Trace.Debug(">> showNotiPopup(%d, %d)", nID, nMsgResId);
		
		String strTitle = getString(R.string.str_change_password_title);
		String strMessage = getString(nMsgResId);
		String strLeftButton = getString(R.string.str_dlg_ok);
		
		// An OK-type box with only the left button label; the right label is empty.
		showMsgBox(nID, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
	}

}
