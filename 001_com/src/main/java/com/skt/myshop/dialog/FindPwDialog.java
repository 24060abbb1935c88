/*
 * Dialog that takes a user ID, pairs it with this device's unique ID and posts both to the server
 * through DataManager.postUserEncPw. While the request runs a loading popup is shown, and the
 * reply is reported in an OK popup whose message box ID comes back to onMsgBoxResult. The views
 * are bound in uiDrawMsgBox rather than the constructor, so it must run before the dialog is used.
 * Confirming the success popup closes this dialog with 0; the exit button closes it with -1.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.util.UIUtility;

public class FindPwDialog extends AbstractDialog implements View.OnClickListener, IMsgBoxListener
{
	
	/**
	 * Message box IDs passed to showMessagePopup and handed back to onMsgBoxResult, which uses
	 * them to tell a rejected ID from an accepted one.
	 */
	private static final int MSG_ID_INVALID_ID			= 1000;
	private static final int MSG_ID_VALID_ID				= 1001;

	/**
	 * Loading popup shown while the request is pending; null when none is shown, kept in step by
	 * showLoading and hideLoading.
	 */
	private AbstractDialog m_adLoadingDialog					= null;
	/**
	 * Result popup currently on screen; replaced on each showMessagePopup and closed in dismiss.
	 */
	private AbstractDialog m_adDialog							= null;
	
	private EditText m_etUserId											= null;
	private Button m_btOK														= null;
	private ImageButton m_btExit											= null;
	
	public FindPwDialog(Context context)
	{
		super(context, 16);
		Trace.Debug("++ FindPwDialog()");
		
		// 커스텀 Dialog UI 설정
		setContentView(R.layout.dlg_find_pw);
		
		// Context 설정
		m_Context = context;						
	}
	
	
	// MessageBox UI 초기화
	@Override
	public void uiDrawMsgBox()
	{
		super.uiDrawMsgBox();
		Trace.Debug("++ uiDrawMsgBox()");
		
		m_etUserId 	= (EditText) findViewById(R.id.DLG_ET_FIND_PW_USER_ID);
		
		
		// ID 입력
		m_etUserId.requestFocus();
		// m_btOK is looked up further down this method; the watcher only reads it when the text is
		// edited.
		m_etUserId.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Any text, even only spaces, enables OK; deleting the last character disables it
				// again.
				if (s != null && s.length() > 0) 
				{
					m_btOK.setEnabled(true);
				}		
				else
				{
					m_btOK.setEnabled(false);
				}
			}
		});	
		
		// 버튼
		m_btOK			= (Button) findViewById(R.id.DLG_BT_FIND_PW_OK);
		m_btExit		= (ImageButton) findViewById(R.id.DLG_IB_FIND_PW_EXIT);
		
		// Starts disabled to match an empty field; only the watcher enables it after this.
		m_btOK.setEnabled(false);
		m_btOK.setOnClickListener(this);
		m_btExit.setOnClickListener(this);
	}
	
	
	
	@Override
	public void dismiss()
	{
		// Closes the result popup too, so it is not left on screen after this dialog goes away.
		if (m_adDialog != null)
		{
			m_adDialog.close();
			m_adDialog = null;
		}		

		super.dismiss();
	}
	
	
	@Override
	public void onClick(View v)
	{
		Trace.Debug("++ onClick()");
		
		int nID = v.getId();
		
		if (nID == R.id.DLG_BT_FIND_PW_OK)
		{
			// The ID is sent exactly as typed, with no trimming.
			String strUsrId	= m_etUserId.getText().toString();
			String strImei	= SysUtility.getUniqDeviceID(m_Context);
			Trace.Debug("++ strUsrId = [%s]", strUsrId);
			Trace.Debug("++ strImei = [%s]", strImei);
			
			// Without a device ID no request is made; only a toast appears and the dialog stays
			// open.
			if(UtilStr.isEmpty(strImei))
			{
				UIUtility.showToast(m_Context, m_Context.getString(R.string.str_empty_unique_id_message), Toast.LENGTH_SHORT);
			}
			else
			{
				// 서버 디바이스 ID 유효성 체크
				showLoading();
				// Every callback hides the loading popup before showing a result popup; both error
				// paths also toast the message with its code, e.g. "timeout" and 408 give
				// "timeout[408]".
				DataManager.getInstance().postUserEncPw(strUsrId, strImei,
						new IDataTransferListener()
						{
					@Override
					public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData)
					{
						Trace.Debug(">> onResponseError()");
						
						hideLoading();
						showMessagePopup(MSG_ID_INVALID_ID);
						
						// 에러메세지 표시
						UIUtility.showToast(m_Context, strErrorMsg+"["+nError+"]", Toast.LENGTH_SHORT);
					}
					
					@Override
					public void onResponseData(int nDataID, Data objResponseData)
					{
						Trace.Debug(">> onResponseData()");
						
						hideLoading();
						showMessagePopup(MSG_ID_VALID_ID);
					}
					
					@Override
					public void onFatalError(int nError, String strErrorMsg)
					{
						Trace.Debug(">> onFatalError()");
						
						hideLoading();
						showMessagePopup(MSG_ID_INVALID_ID);
						
						// 에러메세지 표시
						UIUtility.showToast(m_Context, strErrorMsg+"["+nError+"]", Toast.LENGTH_SHORT);
					}
				});
			}
		}	
		else if (nID == R.id.DLG_IB_FIND_PW_EXIT)
		{
			close(-1);
		}
	}
	
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag)
	{
		// After the invalid-ID popup this dialog stays open for another try; only the valid-ID
		// popup closes it, with result 0.
		switch(nMsgBoxID)
		{
			case MSG_ID_INVALID_ID:
				break;
			case MSG_ID_VALID_ID:
				close(0);
				break;
			default:
				break;
		}		
	}
	
	
	public void showLoading()
	{
		// Closes any earlier loading popup first so at most one is shown.
		if(m_adLoadingDialog != null)
		{
			hideLoading();
		}
		
		m_adLoadingDialog = new LoadingPopup(m_Context, null);
		m_adLoadingDialog.setTitleText("Loading");
		
		// MessageBox ID 설정
		m_adLoadingDialog.setMsgBoxID(IUiConstants.MSGBOX_ID_LOADING_POPUP);
		
		// UI 초기화
		m_adLoadingDialog.uiDrawMsgBox();
		
		// MessageBox 표시
		m_adLoadingDialog.show();
	}
	
	public void hideLoading()
	{
		if(m_adLoadingDialog != null)
		{
			m_adLoadingDialog.close(-1);
			m_adLoadingDialog = null;
		}
	}
	
	private void showMessagePopup(int nID)
	{
		String strMessage = "";
		// An unknown ID leaves the message empty.
		switch(nID)
		{
			case MSG_ID_INVALID_ID:
				strMessage = m_Context.getString(R.string.str_dlg_find_pw_invalide_id);
				break;
				
			case MSG_ID_VALID_ID:
				strMessage = m_Context.getString(R.string.str_dlg_find_pw_valide_id);
				break;
				
			default:
				break;
		}
		
		// Any earlier result popup is closed before its reference is replaced.
		if(m_adDialog != null)
		{
			if(m_adDialog.isShowing())
			{
				m_adDialog.close();
			}
			m_adDialog = null;
		}
		m_adDialog = new CommonPopup(m_Context, IUiConstants.MSGBOX_TYPE_OK, this);
		
		// 리스너 설정
		m_adDialog.setOnDialogResultListener(this);
		
		// MessageBox ID 설정
		m_adDialog.setMsgBoxID(nID);
		
		// 자동 닫힘 설정
		m_adDialog.setMsgBoxAutoClose(0);
		
		// 메시지 설정
		m_adDialog.setTitleText(m_Context.getString(R.string.str_dlg_find_pw_title));
		m_adDialog.setMessage(strMessage);
		
		m_adDialog.setLeftOKBtnText(m_Context.getString(R.string.str_ok));
		
		// UI 초기화
		m_adDialog.uiDrawMsgBox();
		
		// MessageBox 표시
		m_adDialog.show();
	}
}
