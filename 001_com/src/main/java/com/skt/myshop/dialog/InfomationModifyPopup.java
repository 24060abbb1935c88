/*
 * Shows a user's profile values, read from a string map, in a popup and lets the user enter a new
 * password twice before sending it to the server. uiDrawMsgBox must run before any click: it binds
 * the views and click handlers, then setUiData fills the fields. On the modify button,
 * isValidPassword gates requestModifyInfo. That method shows a loading popup and posts the name
 * and password through DataManager. On success it stores the name and an encoded password in app
 * settings, and may show an auto-login notice before closing. showLoading and hideLoading share
 * m_adLoadingDialog.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilChk;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * <PRE>
 * 사용자 정보 수정(비밀번호 변경) 팝업
 * </PRE>
 */
public class InfomationModifyPopup extends AbstractDialog implements View.OnClickListener
{
	/**
	 * Keys into the map given to the three-argument constructor; setUiData reads each of them.
	 */
	public  static final String EXTRA_KEY_STR_USER_NAME			= "EXTRA_KEY_STR_USER_NAME";
	public  static final String EXTRA_KEY_STR_USER_ID			= "EXTRA_KEY_STR_USER_ID";
	public  static final String EXTRA_KEY_STR_USER_PHONE		= "EXTRA_KEY_STR_USER_PHONE";
	public  static final String EXTRA_KEY_STR_USER_TELEPHONE	= "EXTRA_KEY_STR_USER_TELEPHONE";
	public  static final String EXTRA_KEY_STR_USER_WORK_FROM	= "EXTRA_KEY_STR_USER_WORK_FROM";
	public  static final String EXTRA_KEY_STR_USER_WORK_TO		= "EXTRA_KEY_STR_USER_WORK_TO";
	public  static final String EXTRA_KEY_STR_USER_ADDRESS		= "EXTRA_KEY_STR_USER_ADDRESS";
	public  static final String EXTRA_KEY_STR_USER_ADDRESS_DETAIL	= "EXTRA_KEY_STR_USER_ADDRESS_DETAIL";


	private FontTextView m_tvTitle = null;
	private Button m_btModify = null;
	private Button m_btCancel = null;
	private ImageButton m_btExit = null;

	private EditTextEx m_etName = null;
	private EditTextEx m_etID = null;
	private EditTextEx m_etPw = null;
	private EditTextEx m_etPwConfrim = null;
	private EditTextEx m_etPhone1 = null;
	private EditTextEx m_etTel1 = null;
	private EditTextEx m_etStartWork = null;
	private EditTextEx m_etEndWork = null;
	private EditTextEx m_etAddress1 = null;

	/**
	 * Holds at most one loading popup at a time; it is null whenever none is showing.
	 */
	private LoadingPopup    m_adLoadingDialog   = null;
	private Hashtable<String, String> m_hashParams = null;


	/**
	 * 생성자
	 */
	public InfomationModifyPopup(Context context, IMsgBoxListener hdlr)
	{
		super(context, 16);
		Trace.Debug("++ InfomationModifyPopup()");
		setContentView(R.layout.dlg_comm_inform_modify);
		m_Context = context;
		m_dlListener = hdlr;
	}

	/**
	 * The map is kept by reference and read only when setUiData runs. The one-argument constructor
	 * leaves it null, so only the title and the cleared password fields are set.
	 */
	public InfomationModifyPopup(Context context, IMsgBoxListener hdlr, Hashtable<String, String> hashParams)
	{
		super(context, 16);
		Trace.Debug("++ InfomationModifyPopup()2");
		setContentView(R.layout.dlg_comm_inform_modify);
		m_Context = context;
		m_dlListener = hdlr;
		m_hashParams = hashParams;
	}

	@Override
	public void uiDrawMsgBox()
	{
		// The view fields stay null until this runs, so onClick and requestModifyInfo depend on it
		// having been called first.
		super.uiDrawMsgBox();
		Trace.Debug("++ uiDrawMsgBox()");
		m_btExit = (ImageButton)findViewById(R.id.DLG_IB_EXIT);
		m_btExit.setOnClickListener(this);

		m_btModify = (Button)findViewById(R.id.DLG_BT_YES);
		m_btModify.setOnClickListener(this);

		m_btCancel = (Button)findViewById(R.id.DLG_BT_NO);
		m_btCancel.setOnClickListener(this);

		m_etName = (EditTextEx)findViewById(R.id.ET_DLG_INFORM_USER_NAME);
		m_etID = (EditTextEx)findViewById(R.id.ET_DLG_INFORM_USER_ID);
		m_etPw = (EditTextEx)findViewById(R.id.ET_DLG_INFORM_USER_PW);
		m_etPwConfrim = (EditTextEx)findViewById(R.id.ET_DLG_INFORM_USER_PW_CONFIRM);
		m_etPhone1 = (EditTextEx)findViewById(R.id.ET_DLG_INFORM_USER_PHONE1);
		m_etTel1 = (EditTextEx)findViewById(R.id.ET_DLG_INFORM_USER_TEL1);
		m_etStartWork = (EditTextEx)findViewById(R.id.ET_DLG_INFORM_USER_START_WORK);
		m_etEndWork = (EditTextEx)findViewById(R.id.ET_DLG_INFORM_USER_END_WORK);
		m_etAddress1 = (EditTextEx)findViewById(R.id.ET_DLG_INFORM_USER_ADDRESS1);
		m_tvTitle = (FontTextView)findViewById(R.id.DLG_TV_TITLE);
		m_etName.requestFocus();

		// The later focus request wins, so the dialog opens with the cursor in the password field.
		m_etPw.requestFocus();
		setUiData();
	}

	/**
	 * 화면에 사용자 정보를 채운다.
	 */
	private void setUiData()
	{
		Trace.Debug("++ InfomationModifyPopup.setUiText()");

		if (m_tvTitle != null)
			m_tvTitle.setText(m_Context.getString(R.string.str_informaiton_modify));
		// Both password inputs are emptied each time the UI is drawn, so no earlier entry survives
		// a redraw.
		m_etPw.setText("");
		m_etPwConfrim.setText("");

		if (m_hashParams != null)
		{
			Set<String> keys = m_hashParams.keySet();
			for (Iterator<String> iter = keys.iterator(); iter.hasNext();)
			{
				String key = iter.next();
				String value = m_hashParams.get(key);
				Trace.Debug("KEY = [%s], VALUE = [%s]", key, value);
			}

			m_etName.setText(m_hashParams.get(EXTRA_KEY_STR_USER_NAME));
			m_etID.setText(m_hashParams.get(EXTRA_KEY_STR_USER_ID));

			// parsePhoneNum always returns three slots, and null slots are skipped here. For
			// example, "010-1234-5678" joins to "01012345678" before reformatting. Null or empty
			// input leaves strPhone as "". For "a-b-c-d" only "abc" is kept.
			String[] arrPhone = parsePhoneNum(m_hashParams.get(EXTRA_KEY_STR_USER_PHONE));
			String strPhone = "";

			for (String data : arrPhone)
			{
				if (data == null)
					continue;

				strPhone += data;
			}
			m_etPhone1.setText(HomeUtility.getPhoneNumberFormat(strPhone));
			
			String[] arrTel = parsePhoneNum(m_hashParams.get(EXTRA_KEY_STR_USER_TELEPHONE));
			String strTell = "";

			for (String data : arrTel)
			{
				if (data == null)
					continue;

				strTell += data;
			}
			m_etTel1.setText(HomeUtility.getPhoneNumberFormat(strTell));

			String strWorkFrom = m_hashParams.get(EXTRA_KEY_STR_USER_WORK_FROM);
			m_etStartWork.setText(HomeUtility.getDateLanguageFormat(m_Context, strWorkFrom));

			String strWorkTo = m_hashParams.get(EXTRA_KEY_STR_USER_WORK_TO);
			m_etEndWork.setText(HomeUtility.getDateLanguageFormat(m_Context, strWorkTo));
			
			String strAdress = m_hashParams.get(EXTRA_KEY_STR_USER_ADDRESS);
			// The detail part is appended after a single space.
			strAdress += (" " + m_hashParams.get(EXTRA_KEY_STR_USER_ADDRESS_DETAIL));
			m_etAddress1.setText(strAdress);
		}

	}

	@Override
	public void onClick(View v)
	{
		Trace.Debug("++ onClick()");

		// Any id other than the modify button closes with the same code as the exit button.
		if (v.getId() == R.id.DLG_BT_YES)
		{
			String strPW = m_etPw.getText().toString();
			String strPWConfirm = m_etPwConfrim.getText().toString();
			if (isValidPassword(strPW, strPWConfirm) == false)
				return;

			requestModifyInfo();
		} else if (v.getId() == R.id.DLG_IB_EXIT)
		{
			close(1);
		}
		else
		{
			close(1);
		}
	}

	private void requestModifyInfo()
	{
		// Both values are read when the request is sent and captured as finals for the anonymous
		// listener, so later edits don't change what is saved.
		final String strPW = m_etPw.getText().toString();
		final String strName = m_etName.getText().toString();
		showLoading();
		// Each of the three callbacks calls hideLoading first, so the loading popup is gone on
		// success, on server error and on fatal error.
		DataManager.getInstance().postEmployeeUpdatePw(strName, strPW, new IDataTransferListener()
		{
			@Override
			public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData)
			{
				hideLoading();
				NetworkUtility.showErrorToast(m_Context, nError, strErrorMsg);
			}

			@Override
			public void onResponseData(int nDataID, Data objResponseData)
			{
				hideLoading();
				// The name is stored only after the server accepts the change.
				DbConfig.AppInfo.setString(m_Context, "LOGIN_NAME", strName);

				String strId = DbConfig.AppInfo.getString(m_Context, "LOGIN_ID");
				// The password is encoded with the store group id and the LOGIN_ID already in
				// settings, not the ID field shown on screen.
				String strEncPW = CipherUtils.encodePassword(DStore.getInstance((InfomationModifyPopup.this.m_Context)).getStoreGrpId(), strId, strPW);
				DbConfig.AppInfo.setString(m_Context, "LOGIN_PASSWORD", strEncPW);

				// With auto-login on, the popup closes only after the notice is answered.
				// Otherwise it closes at once with 0.
				boolean isSaveId = DbConfig.AppInfo.getBoolean(m_Context, "IS_AUTO_LOGIN");
				if (isSaveId == true)
				{
					// 자동 로그인이 해제됨을 알린다.
					CommonPopup dialog = new CommonPopup(m_Context, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener()
					{
						@Override
						public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag)
						{
							// The result code is ignored, so any answer to the notice turns
							// auto-login off and closes the popup.
							DbConfig.AppInfo.setBoolean(InfomationModifyPopup.this.m_Context, "IS_AUTO_LOGIN", false);
							close(0);
						}
					});
					dialog.setTitleText(m_Context.getString(R.string.sub_noti));
					dialog.setLeftOKBtnText(m_Context.getString(R.string.str_ok));
					dialog.setMessage(m_Context.getString(R.string.str_change_password_dlg_autologin_cncl));
					dialog.uiDrawMsgBox();
					dialog.show();
				} else
				{
					close(0);
				}
			}

			@Override
			public void onFatalError(int nError, String strErrorMsg)
			{
				hideLoading();
				NetworkUtility.showErrorToast(m_Context, nError, strErrorMsg);
			}
		});
	}

	/**
	 * 로딩창을 보여준다.
	 */
	public void showLoading()
	{
		// A popup still tracked is closed first, so repeated calls never leave two loading popups
		// tracked.
		if ( m_adLoadingDialog != null )
			hideLoading();

		m_adLoadingDialog = new LoadingPopup( m_Context, null );
		m_adLoadingDialog.setTitleText( "Loading" );

		m_adLoadingDialog.uiDrawMsgBox();
		m_adLoadingDialog.show();
	}

	/** 로딩창을 숨긴다.*/
	public void hideLoading()
	{
		if ( m_adLoadingDialog != null )
		{
			m_adLoadingDialog.close(-1);
			// Clearing the reference makes a second hideLoading call do nothing.
			m_adLoadingDialog = null;
		}
	}

	/**
	 * '-'로 구분된 전화번호를 최대 3개의 항목으로 나눈다.
	 */
	private String[] parsePhoneNum(String strPhoneNum)
	{
		Trace.Debug("++ InfomationModifyPopup.parsePhoneNum(%s)", strPhoneNum);
		// Slots without a part stay null. For example, "010-1234" gives ["010", "1234", null].
		String[] arrPhoneNum = new String[3];
		if (UtilStr.isEmpty(strPhoneNum) == false)
		{
			// String.split drops trailing empty parts, so "010--" yields just ["010"].
			String[] arr = strPhoneNum.split("-");

			// Anything after the third part is discarded.
			int nSize = 3;
			if (arr.length < 3)
			{
				nSize = arr.length;
			}

			for (int i = 0; i < nSize; i++)
			{
				arrPhoneNum[i] = arr[i];
			}
		}

		return arrPhoneNum;
	}

	private boolean isValidPassword(String strPW, String strPWConfirm)
	{
		Trace.Debug("++ InfomationModifyPopup.isValidPassword()");
		// Returns true only when both entries are non-empty, both pass UtilChk.isValidPW and they
		// are equal. Each failure shows its own toast and returns false.
		boolean isValid = false;

		// 패스워드가 비어 있으면
		if (UtilStr.isEmpty(strPW) == true || UtilStr.isEmpty(strPWConfirm) == true)
		{
			UIUtility.showToast(m_Context, m_Context.getString(R.string.str_pw_hint), Toast.LENGTH_SHORT);
		} else
		{ // 패스워드의 정책을 준수하지 않으면
			if (UtilChk.isValidPW(strPW) == true && UtilChk.isValidPW(strPWConfirm) == true)
			{
				// 패스워드와 패스워드 확인이 같지 않으면
				if (strPW.equals(strPWConfirm) == false)
				{
					UIUtility.showToast(m_Context, m_Context.getString(R.string.str_safe_not_equals_password), Toast.LENGTH_SHORT);
				} else
				{
					isValid = true;
				}
			} else
			{
				UIUtility.showToast(m_Context, m_Context.getString(R.string.str_change_password_dlg_invalid_pw), Toast.LENGTH_SHORT);
			}
		}

		return isValid;
	}
}
