/*
 * Shows a fixed kitchen-printer notice with a title, a message, an OK button and an exit button.
 * OK closes with 0 and exit with -1. setTitleText and setMessage write to views that are looked up
 * in uiDrawMsgBox, so they work only after that method has run; before then the fields are null.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontTextView;

public class SettingKitchenPrinterNotiDialog extends AbstractDialog implements View.OnClickListener {
	private TextView m_tvTitle;
	private TextView m_tvMessage;
	private Button m_btOk;
	private ImageButton m_btExit;
	public SettingKitchenPrinterNotiDialog(Context context) {
		super(context, 16);
		Trace.Debug("++ SettingKitchenPrinterNotiDialog.PosRegPopup()");
		m_btOk = null;
		m_tvTitle = null;
		m_tvMessage = null;
		m_btExit = null;
		setContentView(R.layout.comp_dlg_printer_noti);

		m_Context = context;
}
	
	@Override
	public void uiDrawMsgBox() {
		// The superclass draw runs first, so the title and message set below win over anything it
		// sets.
		super.uiDrawMsgBox();

		Trace.Debug("++ SettingKitchenPrinterNotiDialog.uiDrawMsgBox()");
		
		m_btOk = (Button)findViewById(R.id.DLG_BT_OK);
		m_btExit = (ImageButton)findViewById(R.id.DLG_IB_EXIT);
		
		m_tvTitle = (FontTextView)findViewById(R.id.DLG_TV_TITLE);
		// This is the default title text; a later setTitleText call replaces it.
		m_tvTitle.setText(getContext().getResources().getString(R.string.str_dlg_pos_kchn_save_title));
		
    	m_tvMessage = (FontTextView)findViewById(R.id.DLG_MESSAGE);
		m_tvMessage.setText(getContext().getResources().getString(R.string.str_dlg_pos_kchn_save_text));
		
		m_btOk.setOnClickListener(this);
		m_btExit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {

		Trace.Debug("++ SettingKitchenPrinterNotiDialog.onClick()");	
		int nID = v.getId();

		if(nID == R.id.DLG_BT_OK) {
			close(0);
		}
		else if(nID == R.id.DLG_IB_EXIT) {
			// Exit reports -1, separate from OK's 0.
			close(-1);
		}
	}
	
	@Override
	public void setTitleText(String strTitle) {
		// m_tvTitle is assigned in uiDrawMsgBox, so calling this before that method fails.
		m_tvTitle.setText(strTitle);
	}
	
	@Override
	public void setMessage(String strMessage) {
		m_tvMessage.setText(strMessage);
	}
}
