/*
 * Runs the terms step of store registration in a web view inherited from TermsPage. The URL is
 * built from the POS serial number and terms type in the intent, and the temporary POS token in
 * the intent serves as the page's token. When the page's JavaScript calls nextPage, an already
 * signed user gets a store POS add request at once. Other users are sent with serial, token and
 * device id to StoreRegInfoConfirmPage. A successful add saves the returned POS token and moves to
 * PosRegDownload; a null result, an empty token or a request error shows a fail popup instead.
 */
package com.skt.myshop.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;
import android.webkit.JavascriptInterface;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosAddData;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.home.page.TermsPage;
import com.skt.myshop.util.UIUtility;

/**
 * Store registration - Page that handles terms procedures.
 */
public class PosRegTermsPage extends TermsPage
{
	public static final String EXTRA_POS_SERIAL_NUMBER = "EXTRA_POS_SERIAL_NUMBER";
	public static final String EXTRA_TERMS_TYPE = "EXTRA_TERMS_TYPE";
	public static final String EXTRA_TEMP_POS_TOKEN = "EXTRA_TEMP_POS_TOKEN";
	public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
	public static final String EXTRA_IS_ALREADY_SIGNED = "EXTRA_IS_ALREADY_SIGNED";
	
	/**
	 * Message box id that showMsgBox receives for both registration failure cases.
	 */
	private static final int POS_REG_FAIL_POPUP_ID = 11001;
	
	// Handler
	private Handler m_handler = new Handler();
	
	@Override
	protected void initialize()
	{
		Trace.Debug("++ TermsPage.initialize()");
	}
	
	@Override
	protected void initPage()
	{
		String strPosSN = getIntent().getStringExtra(EXTRA_POS_SERIAL_NUMBER);
		String strTermsTp = getIntent().getStringExtra(EXTRA_TERMS_TYPE);
		
		String strUrl = CONFIG.URL_WEB_TERMS 
				+ CONFIG.URL_WEB_TERMS_PARAM_TERMS_TP + strTermsTp
				+ "&" + CONFIG.URL_WEB_TERMS_PARAM_POS_SN + strPosSN;
		
		loadURLWithDefaultHeader(strUrl);
	}
	
	@Override
	protected String getPosToken()
	{
		// The token comes from the launching intent; the token returned by a successful store add
		// is saved separately under POS_TOKEN.
		return getIntent().getStringExtra(EXTRA_TEMP_POS_TOKEN);
	}
	
	@Override
	protected Object getJavascriptBridge()
	{
		return new JavascriptBridge();
	}
	
	/**
	 * Back leaves only when isExitWithToast returns true, and then the whole app exits instead of
	 * returning to the previous page.
	 */
	@Override
	protected void backFinish()
	{
		// Terminate application
		if(isExitWithToast())
			exitApp();
	}
	
	@Override
	public void onResponseData(int nDataID, Data objResData)
	{
		Trace.Debug("++ TermsPage.onResponseData(%d)", nDataID);
		
		switch(nDataID)
		{
		case Prot.ID_STORE_POS_ADD:				// The result of requesting Store registration to the server.
			hideLoading();
			
			ProdStorePosAddData result = (ProdStorePosAddData) objResData;
			
			// Both failure branches return before super.onResponseData, so the base class does not
			// see a failed add.
			if(result == null)
			{
				Trace.Debug("-- return ProdPosAddData is null...!!");
				showPosRegFailPopup(R.string.str_dlg_pos_reg_add_fail_text);
				return;
			}
			
			String strPosToken = result.getPosToken();
			
			if(UtilStr.isEmpty(strPosToken))
			{
				Trace.Debug("-- return ProdPosAddData POS Token is null...!!");
				showPosRegFailPopup(R.string.str_dlg_pos_reg_add_fail_text);
				return;
			}
			
			// Store Token Save
			DbConfig.AppInfo.setString(this, "POS_TOKEN", strPosToken);
			
			// The token is already in app settings when this task is posted. The toast, the push
			// to PosRegDownload and finishing this page then run together as one task on
			// m_handler.
			m_handler.post(new Runnable() {
				
				@Override
				public void run()
				{
					// show success toast message
					UIUtility.showToast(PosRegTermsPage.this, getString(R.string.str_dlg_pos_reg_complete), Toast.LENGTH_SHORT);
					
					// Move to DownloadPage
					pushPage(PosRegDownload.class);
					
					// Finish PosRegPage
					finishPage();
				}
			});
			
			break;
		}
		
		super.onResponseData(nDataID, objResData);
	}
	
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData)
	{
		Trace.Debug("++ TermsPage.onResponseError(ID[%d], ERROR[%d])", nDataID, nError);
		
		// Loading is hidden for every error ID, not only for the registration request.
		hideLoading();
		
		switch(nDataID)
		{
		case Prot.ID_STORE_POS_ADD:				// The result of requesting Store registration to the server.
			hideLoading();
			showPosRegFailPopup(R.string.str_dlg_pos_reg_fail_text);
			
			break;
		}
		
		super.onResponseError(nDataID, nError, strErrorMsg, objData);
	}
	
	/**
	 * Display a fail pop-up if Store is not normally registered for the server.
	 */
	private void showPosRegFailPopup(int nResID)
	{
		Trace.Debug("++ TermsPage.showPosRegFailPopup()");
		
		showMsgBox(POS_REG_FAIL_POPUP_ID, 
				IUiConstants.MSGBOX_TYPE_OK, 
				getString(R.string.str_dlg_pos_reg_title), 
				getString(nResID), 
				getString(R.string.str_ok), "", 0);
	}
	
	/**
	 * Class that manages JavaScript calls of the html page.
	 */
	private class JavascriptBridge extends TermsJavascriptBridge
	{
		@Override
		@JavascriptInterface
		public void nextPage()
		{
			// [START]	Change to the next process. 
			{
				Intent intent = PosRegTermsPage.this.getIntent();
				boolean isAlreadySigned = intent.getBooleanExtra(EXTRA_IS_ALREADY_SIGNED, false);
				String strPosSN = intent.getStringExtra(EXTRA_POS_SERIAL_NUMBER);
				String strTempPosToken = intent.getStringExtra(EXTRA_TEMP_POS_TOKEN);
				String strDeviceID = intent.getStringExtra(EXTRA_DEVICE_ID);
				
				// Already signed users skip the confirm page and register the POS directly; the
				// reply arrives in onResponseData under Prot.ID_STORE_POS_ADD.
				if(isAlreadySigned)
				{
					PosRegTermsPage.this.showLoading();
					
					DataManager.getInstance().postStorePosAdd(strPosSN, strDeviceID, PosRegTermsPage.this);
				} 
				else 
				{
					Bundle bundle = new Bundle();
					// These literal keys equal the values of the EXTRA_ constants, so the next
					// page receives the same names this page was started with.
					bundle.putString("EXTRA_POS_SERIAL_NUMBER", strPosSN);
					bundle.putString("EXTRA_TEMP_POS_TOKEN", strTempPosToken);
					bundle.putString("EXTRA_DEVICE_ID", strDeviceID);
					
					PosRegTermsPage.this.pushPage(StoreRegInfoConfirmPage.class, bundle); // Store registration screen.
					// Only this branch finishes the page at once; in the signed branch it stays
					// open until the success task finishes it.
					PosRegTermsPage.this.finishPage();
				}
			}
			// [END] Change to the next process.
		}
	}
}
