/*
 * Asks for a POS number, pre-filled with the device serial when the platform reports one.
 * uiDrawMsgBox binds the views, enables OK only while the field has text, fills the field with
 * Build.SERIAL in upper case when that value is neither empty nor Build.UNKNOWN, and locks the
 * field unless BUILDS.BUILD_TARGET is DEV, QA or STG. OK returns the trimmed text through
 * m_strReturnValue and close code 0; the exit icon closes with -1.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

public class PosRegDialog extends AbstractDialog implements View.OnClickListener
{
	private TextView	m_tvTitle			= null;
	private EditText	m_etPosNumber		= null;
	
	private Button		m_btOK				= null;
	private ImageButton	m_btExit			= null;

	public PosRegDialog(Context context, IMsgBoxListener hdlr) {
		super(context, 16);
		Trace.Debug("++ PosRegPopup.PosRegPopup()");
		setContentView(R.layout.dlg_pos_reg);
        this.m_Context = context;
        this.m_dlListener = hdlr;
	}

	@Override
	public void uiDrawMsgBox() {
		super.uiDrawMsgBox();
		Trace.Debug("++ PosRegPopup.uiDrawMsgBox()");
		
		m_etPosNumber	= (EditText)findViewById(R.id.DLG_ET_POS_REG_POS_NUM);
		m_etPosNumber.requestFocus();
		m_etPosNumber.setEnabled(true);
		// The watcher uses m_btOK, which is assigned a few lines below; this only works because no
		// text change happens before that assignment.
		m_etPosNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if( s != null && s.length() > 0 ) {
					m_btOK.setEnabled(true);
				} else {
					m_btOK.setEnabled(false);
				}
			}
		});
		m_btOK			= (Button)findViewById(R.id.DLG_BT_POS_REG_OK);
        m_btExit		= (ImageButton)findViewById(R.id.DLG_IB_POS_REG_EXIT);
        m_tvTitle		= (FontTextView)findViewById(R.id.DLG_TV_POS_REG_TITLE);
        if (m_tvTitle!= null && !UtilStr.isEmpty(m_strTitle)) m_tvTitle.setText( m_strTitle );
        
        // OK starts disabled. The prefill below changes the text and fires the watcher, so a
        // dialog that opens with a serial ends with OK enabled.
        m_btOK.setEnabled(false);
        m_btOK.setOnClickListener(this);
        m_btExit.setOnClickListener(this);
        
        String strSerialNumber = Build.SERIAL;
        Trace.Debug("++ strSerialNumber = [%s]", strSerialNumber);
        
        if( !UtilStr.isEmpty(strSerialNumber) && !Build.UNKNOWN.equals(strSerialNumber) ) {
        	// The upper-cased serial is only filled in when it is known; otherwise the field stays
        	// empty and editable in every build.
        	m_etPosNumber.setText( strSerialNumber.toUpperCase() );
	        
	        boolean isDev = false;
	        if( "DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET) || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET) || "STG".equalsIgnoreCase(BUILDS.BUILD_TARGET) ) { isDev = true; }
	        
	        // outside development builds the device serial cannot be edited
	        if( !isDev ) {
	        	m_etPosNumber.setEnabled(false);
	        	m_etPosNumber.setFocusable(false);
	        }
        }
	}

	@Override
	public void onClick(View v) {
		
		Trace.Debug("++ PosRegPopup.onClick()");
		switch( v.getId() )
		{
			case R.id.DLG_BT_POS_REG_OK:
				// Surrounding spaces are trimmed here, after the watcher has already checked the
				// untrimmed length. A field that holds only spaces enables OK and returns an empty
				// string.
				m_strReturnValue = m_etPosNumber.getText().toString().trim();
				Trace.Debug("++ m_strReturnValue = [%s]", m_strReturnValue);
				close(0, m_strReturnValue);
	        	break;
	        case R.id.DLG_IB_POS_REG_EXIT:
	        	close(-1);
				break;
		}
		
	}
}
