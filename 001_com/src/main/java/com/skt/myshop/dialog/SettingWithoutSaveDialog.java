/*
 * Asks whether to continue without saving settings, with Yes, No and exit buttons. Yes returns the
 * view tag given to the constructor through close(0, tag), No closes with 1, and exit closes with
 * -1. The "don't show again" checkbox writes its state to DbConfig.AppInfo under
 * "WITHOUT_SAVED_DIALOG" on every toggle, not when the dialog closes.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

public class SettingWithoutSaveDialog extends AbstractDialog implements View.OnClickListener {
	private TextView m_tvTitle;
	private Button m_btYes;
	private Button m_btNo;
	private CheckBox m_cbDontShowAfter;
	private ImageButton m_btExit;
	private String m_vTag;
	
	public SettingWithoutSaveDialog(Context context, IMsgBoxListener hdlr, String viewTag) {
		super(context, 16);
		Trace.Debug("++ SettingWithoutSaveDialog.PosRegPopup()");
		m_btYes = null;
		m_btNo = null;
		m_tvTitle = null;
		m_btExit = null;
		setContentView(R.layout.comp_dlg_withoutsave);

		m_Context = context;
		m_dlListener = hdlr;
		// The tag is handed back to the listener only when Yes is pressed.
		m_vTag = viewTag;
}
	
	@Override
	public void uiDrawMsgBox() {
		super.uiDrawMsgBox();

		Trace.Debug("++ SettingWithoutSaveDialog.uiDrawMsgBox()");
		
		m_btYes = (Button)findViewById(R.id.DLG_BT_YES);
		m_btNo = (Button)findViewById(R.id.DLG_BT_NO);
		m_btExit = (ImageButton)findViewById(R.id.DLG_IB_EXIT);
		m_cbDontShowAfter = (CheckBox)findViewById(R.id.DLG_CB_DONT_SHOW);
		
		m_tvTitle = (FontTextView)findViewById(R.id.DLG_TV_TITLE);
		m_tvTitle.setText(getContext().getResources().getString(R.string.str_setting));
		
		m_btYes.setOnClickListener(this);
		m_btNo.setOnClickListener(this);
		m_btExit.setOnClickListener(this);
		
		// The listener is a field initialised when the object is built, so it already exists when
		// it is attached here.
		m_cbDontShowAfter.setOnCheckedChangeListener(m_checkingLinstenr);
	}
	
	/**
	 * Each check change is saved at once, so the stored flag keeps its last value even if the user
	 * closes with exit.
	 */
	CompoundButton.OnCheckedChangeListener m_checkingLinstenr = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(buttonView.equals(m_cbDontShowAfter)) {
				DbConfig.AppInfo.setBoolean(getContext(), "WITHOUT_SAVED_DIALOG", isChecked);				
			}
		}
	};
	
	@Override
	public void onClick(View v) {

		Trace.Debug("++ SettingWithoutSaveDialog.onClick()");	
		int nID = v.getId();

		if(nID == R.id.DLG_BT_YES) {
			m_strReturnValue = m_vTag;
			close(0, m_strReturnValue);
		}
		else if(nID == R.id.DLG_BT_NO) {
			// No passes m_strReturnValue unchanged; this class sets it to the tag only in the Yes
			// branch.
			close(1, m_strReturnValue);
		}
		else if(nID == R.id.DLG_IB_EXIT) {
			// Exit closes without a return value.
			close(-1);
		}
	}
}
