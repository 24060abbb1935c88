/*
 * Asks for the safe password in one of two modes. In TYPE_PASSWORD the input is checked locally
 * against the store's safe password from DStorePos. In TYPE_CONFIRMPASSWORD it is sent to the
 * server through DataManager, and the IDataTransferListener callbacks decide the outcome. Success
 * closes with code 0, and cancel or exit closes with 1. uiDrawMsgBox must run before the dialog is
 * shown and dismissed, since that is where m_etPw is found.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.util.UIUtility;

public class SafePasswordPopup extends AbstractDialog implements View.OnClickListener, IDataTransferListener {

	
	/**
	 * Picks local or server checking. The two-argument constructor keeps TYPE_PASSWORD.
	 */
	public static final int TYPE_PASSWORD = 1000;
	public static final int TYPE_CONFIRMPASSWORD = 1001;
	
	private EditTextEx m_etPw;
	
	private TextView m_tvDialogMsg;
	
	private int m_nType = TYPE_PASSWORD;
	
	/**
	 * Reloaded from DStorePos on every uiDrawMsgBox, and compared only in TYPE_PASSWORD mode.
	 */
	private String m_strPossibleOpenSafe = "";
	
	public SafePasswordPopup(Context context, IMsgBoxListener hdlr) {
		super(context, 16);
		Trace.Debug("++ SafePasswordPopup.SafePasswordPopup()");
		setContentView(R.layout.dlg_comm_safe);
		m_Context = context;
		m_dlListener = hdlr;
		
		// Forces the soft keyboard onto the password field once the dialog appears. This relies on
		// m_etPw having been found in uiDrawMsgBox.
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
					InputMethodManager imm = (InputMethodManager)m_Context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(m_etPw, InputMethodManager.SHOW_FORCED);
			}
		});
		
	} 

	/**
	 * Same setup as the other constructor, but it also picks the mode.
	 */
	public SafePasswordPopup(Context context, IMsgBoxListener hdlr, int nType) {
		super(context, 16);
		Trace.Debug("++ SafePasswordPopup.SafePasswordPopup()");
		setContentView(R.layout.dlg_comm_safe);
		m_Context = context;
		m_dlListener = hdlr;
		m_nType = nType;
		
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
					InputMethodManager imm = (InputMethodManager)m_Context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(m_etPw, InputMethodManager.SHOW_FORCED);
			}
		});
		
	} 
	
	/** 다이얼로그 화면 구현 **/
	@Override
	public void uiDrawMsgBox() {
		super.uiDrawMsgBox();
		Trace.Debug("++ SafePasswordPopup.uiDrawMsgBox()");
		((ImageButton) findViewById(R.id.DLG_IB_EXIT)).setOnClickListener(this);
		((Button) findViewById(R.id.DLG_BT_YES)).setOnClickListener(this);
		((Button) findViewById(R.id.DLG_BT_NO)).setOnClickListener(this);
		((FontTextView) findViewById(R.id.DLG_TV_TITLE)).setText(m_strTitle);
		m_strPossibleOpenSafe  = DStorePos.getInstance(m_Context).getMnbxPw();
		Trace.Debug(">> m_strPossibleOpenSafe loaded");
		
		m_etPw = (EditTextEx)findViewById(R.id.DLG_ET_CULTURE_LOGIN_PW);
		
		m_tvDialogMsg = (TextView)findViewById(R.id.TV_SAFE_HELP);
		
		// In confirm mode the help text is hidden. In local mode the same view shows the
		// invalid-password message.
		if(m_nType == TYPE_CONFIRMPASSWORD)
		{
			m_tvDialogMsg.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void dismiss() {
		// Uses the password field's window token to hide the keyboard that onShow forced open.
		InputMethodManager imm = (InputMethodManager)m_Context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(m_etPw.getWindowToken(), 0);
		super.dismiss();
	}
	
	/** 버튼 클릭에 대해 처리 **/
	@Override
	public void onClick(View v) {
		Trace.Debug("++ SafePasswordPopup.onClick()");

		if(m_nType == TYPE_CONFIRMPASSWORD)
		{
			if (v.getId() == R.id.DLG_BT_YES) 
			{
				String strInputData = m_etPw.getText().toString();
				if (UtilStr.isEmpty(strInputData) == false) 
				{
					Trace.Debug("++ strInputData entered");
					// The dialog stays open while the server checks the password. The outcome
					// arrives at onResponseData or onResponseError on this object.
					DataManager.getInstance().postStorePosAuth(strInputData,this);
				} 
				else 
				{
					m_etPw.setText("");
					String strToast = m_Context.getResources().getString(R.string.str_safe_input_pw);
					UIUtility.showToast(m_Context, strToast, Toast.LENGTH_SHORT);
				}
			} 
			else if (v.getId() == R.id.DLG_BT_NO || v.getId() == R.id.DLG_IB_EXIT) 
			{
				// Code 1 tells the listener the user cancelled.
				close(1);				
			}
		}
		else
		{
			if (v.getId() == R.id.DLG_BT_YES) 
			{
				String strInputData = m_etPw.getText().toString();
				if (UtilStr.isEmpty(strInputData) == false) 
				{
					// The comparison ignores case. A match closes with code 0.
					if (strInputData.equalsIgnoreCase(m_strPossibleOpenSafe))
						close(0);
					else {
						// A wrong password clears the field and replaces the help text instead of
						// showing a toast.
						m_etPw.setText("");

						m_tvDialogMsg.setText(m_Context.getResources().getString(R.string.str_safe_invalid_data));
					}
				} 
				else 
				{
					m_etPw.setText("");
					String strToast = m_Context.getResources().getString(R.string.str_safe_input_data);
					UIUtility.showToast(m_Context, strToast, Toast.LENGTH_SHORT);
				}
			} 
			else if (v.getId() == R.id.DLG_BT_NO || v.getId() == R.id.DLG_IB_EXIT) 
			{
				close(1);
			}
		}
	}


	
	// 인증 성공
	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		Trace.Debug("++ onResponseData");
		// Any reply for the store-auth id counts as success; the response data itself is not read.
		if(nDataID == Prot.ID_STORE_POS_AUTH)
		{
			close(0);
		}
	}	
	
	// 인증 에러
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		Trace.Debug("++ onResponseError : "+nError);
		Trace.Debug("++ onResponseError strErrorMsg  : "+strErrorMsg);
		if(nDataID == Prot.ID_STORE_POS_AUTH)
		{
			// Error PROT_ERR_AUTH_03005 gets the password-confirm description, and every other
			// error gets the store description. Both are OK-only boxes on the hosting page, which
			// must be an AbstractPage, and this dialog stays open.
			if(nError == Prot.PROT_ERR_AUTH_03005)
			{
				String strTitle = m_Context.getString(R.string.str_dlg_pw_confirm);
				String strMessage = m_Context.getString(R.string.str_dlg_pw_confirm_desc);
				String strLeftButton = m_Context.getString(R.string.str_dlg_ok);
				((AbstractPage)m_Context).showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
			}
			else
			{
				String strTitle = m_Context.getString(R.string.str_dlg_pw_confirm);
				String strMessage = m_Context.getString(R.string.str_dlg_pw_confirm_store_desc);
				String strLeftButton = m_Context.getString(R.string.str_dlg_ok);
				((AbstractPage)m_Context).showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
			}
		}
	}

	@Override
	public void onFatalError(int nError, String strErrorMsg) {
		
		// Whatever button is pressed, the result handler exits the app.
		CommonPopup dialog = new CommonPopup(m_Context, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() {
			@Override
			public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
				
				Page.exitApp();
			}
		});
		
		dialog.setTitleText(m_Context.getString(R.string.str_popup_service_info_title));
		dialog.setMessage(strErrorMsg);	
		dialog.setLeftOKBtnText(m_Context.getString(R.string.str_ok)); 
		dialog.uiDrawMsgBox();
		dialog.show();
	}
}
