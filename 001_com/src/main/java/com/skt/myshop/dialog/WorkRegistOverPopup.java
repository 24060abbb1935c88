/*
 * Shows a fixed notice dialog whose text can be replaced by the inherited message, closing with
 * code 0 on OK and code 1 on exit or cancel. uiDrawMsgBox wires the buttons and fills the text
 * before the base class drawing runs.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

public class WorkRegistOverPopup extends AbstractDialog implements View.OnClickListener 
{
	private FontButton m_fbOK			= null;
	
	public WorkRegistOverPopup(Context context, IMsgBoxListener hdlr)
	{
		super(context);
		
		this.setContentView(R.layout.dlg_work_regist_over);

		this.m_Context		= context;
		this.m_dlListener 	= hdlr;
	}
	
	//==========================================================================================================
	// Layout 초기화
	//==========================================================================================================
	@Override
	public void uiDrawMsgBox()
	{
		Trace.Debug("++ uiDrawMsgBox()");
		// The exit and OK buttons route their clicks to onClick below.
		findViewById(R.id.DLG_IB_EXIT).setOnClickListener(this);
		
		this.m_fbOK = (FontButton) findViewById(R.id.DLG_BT_OK);
		this.m_fbOK.setOnClickListener(this);
		
		// The layout's default text is kept when the message is empty.
		if(!UtilStr.isEmpty(m_strMessage))
		{
			FontTextView tvDescriptionTitle = (FontTextView)findViewById(R.id.DLG_REDTITLE_CONTENT);
			tvDescriptionTitle.setText(m_strMessage);
		}
		
		super.uiDrawMsgBox();
    }
	
	//==========================================================================================================
	// OnClickListener 이벤트 처리.
	//==========================================================================================================
	@Override
	public void onClick(View v) 
	{
		Trace.Debug("++ CommonPopup.onClick()");
		
		// OK gives code 0, and exit or cancel gives code 1, so listeners can tell confirmation
		// from dismissal.
		if (v.getId() == R.id.DLG_BT_OK)
		{
			this.close(0);
		}
		else if (v.getId() == R.id.DLG_IB_EXIT || v.getId() == R.id.DLG_BT_CANCEL)
		{
			this.close(1);
		}
		
		Trace.Debug("-- CommonPopup.onClick()");
	}
}
