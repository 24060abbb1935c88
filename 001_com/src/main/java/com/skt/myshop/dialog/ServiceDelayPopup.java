/*
 * Builds a notice dialog whose content and buttons depend on m_strMessage, which is used as a type
 * selector: promotion, lite coupon stamp, or the default delay layout for any other value.
 * uiDrawMsgBox first hides both buttons and the "don't show" row, then turns on what the chosen
 * type needs. It fills the texts, highlighting part of them in red through setChangeTextColor, and
 * calls super.uiDrawMsgBox last. onClick closes with 0 for OK and 1 for exit or cancel. For the
 * lite coupon stamp type, OK first stores the checkbox state in DbConfig.AppInfo.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

public class ServiceDelayPopup extends AbstractDialog implements View.OnClickListener
{
	/**
	 * Compared against m_strMessage. TYPE_DELAY is never tested by name; it and any other value,
	 * including null, take the default branch.
	 */
	public static final String TYPE_DELAY = "TYPE_DELAY";
	public static final String TYPE_PROMOTION = "TYPE_PROMOTION";
	public static final String TYPE_LITE_COUPON_STAMP = "TYPE_LITE_COUPON_STAMP";
	
	private LinearLayout m_llCheckDontShowLayout = null;
	private CheckBox m_cbDontShow = null;
	
	private FontButton m_fbOK = null;
	private FontButton m_fbCancel = null;
	
	public ServiceDelayPopup(Context context, IMsgBoxListener hdlr)
	{
		super(context);
		setContentView(R.layout.dlg_service_delay);

		m_Context = context;
		m_dlListener = hdlr;
	}

	@Override
	public void uiDrawMsgBox()
	{
		Trace.Debug("++ uiDrawMsgBox()");

		findViewById(R.id.DLG_IB_EXIT).setOnClickListener(this);
		
		m_fbOK = (FontButton) findViewById(R.id.DLG_BT_OK);
		m_fbOK.setOnClickListener(this);
		m_fbCancel = (FontButton) findViewById(R.id.DLG_BT_CANCEL);
		m_fbCancel.setOnClickListener(this);
		
		// Everything starts hidden so that each branch below only has to reveal its own controls.
		m_fbOK.setVisibility(View.GONE);
		m_fbCancel.setVisibility(View.GONE);
		
		m_llCheckDontShowLayout = (LinearLayout) findViewById(R.id.LL_DONT_SHOW_LAYOUT) ;
		m_llCheckDontShowLayout.setOnClickListener(this);
		
		m_cbDontShow = (CheckBox) findViewById(R.id.DLG_CB_DONT_SHOW); 
		// The "don't show" row stays hidden unless the lite coupon stamp branch shows it.
		m_llCheckDontShowLayout.setVisibility(View.GONE) ;
		
		String strDescriptionTitle = getString(R.string.str_dialog_service_delay_1);
		String strDescriptionMessage = m_strSubMessage;
		if(TYPE_PROMOTION.equals(m_strMessage))
		{
			m_fbOK.setVisibility(View.VISIBLE);
			m_fbOK.setText(R.string.str_dlg_ok);
			
			strDescriptionTitle = getString(R.string.str_dialog_service_delay_0);
		}
		else if(TYPE_LITE_COUPON_STAMP.equals(m_strMessage))
		{
			m_fbOK.setVisibility(View.VISIBLE);
			m_fbOK.setText(R.string.str_dlg_ok);
			
			m_llCheckDontShowLayout.setVisibility(View.VISIBLE);
			m_cbDontShow.setChecked(false);
			
			strDescriptionTitle = getString(R.string.str_dialog_service_delay_lite_0);
		}
		else
		{
			// Default delay layout: both buttons are shown, with OK labelled for another payment
			// and Cancel for a later payment.
			m_fbOK.setVisibility(View.VISIBLE);
			m_fbCancel.setVisibility(View.VISIBLE);
			
			m_fbOK.setText(R.string.str_dialog_service_delay_other_payment_btn_txt);
			m_fbCancel.setText(R.string.str_dialog_service_delay_next_payment_btn_txt);
		}
		
		FontTextView tvTitle = (FontTextView) findViewById(R.id.DLG_TV_TITLE);
		FontTextView tvDescriptionTitle = (FontTextView) findViewById(R.id.DLG_REDTITLE_CONTENT);
		FontTextView tvDescription = (FontTextView) findViewById(R.id.DLG_TV_CONTENT);
		FontTextView tvSubMessage = (FontTextView) findViewById(R.id.DLG_TV_SUB_MESSAGE);
		FontTextView tvSubDescription = (FontTextView) findViewById(R.id.DLG_TV_SUB_CONTENT);
		
		// The lite type uses fixed string resources only, so m_strSubMessage is ignored here.
		if(TYPE_LITE_COUPON_STAMP.equals(m_strMessage))
		{
			tvTitle.setText(R.string.str_dialog_service_delay_lite_title);
			tvDescriptionTitle.setText(strDescriptionTitle);
			tvDescription.setText(R.string.str_dialog_service_delay_lite_1);
			tvSubMessage.setVisibility(View.VISIBLE);
			tvSubMessage.setText(R.string.str_dialog_service_delay_lite_2);
			tvSubDescription.setText(R.string.str_dialog_service_delay_lite_3);
		}
		else
		{
			tvDescriptionTitle.setText(strDescriptionTitle);
			String strChange = getString(R.string.str_dialog_service_delay_2);
			// strTotal begins with strChange, so setChangeTextColor colours a span starting at
			// offset 0 and ending at strChange.length().
			String strTotal = strChange + getString(R.string.str_dialog_service_delay_3);
			
			setChangeTextColor(tvDescription, strChange, strTotal);
			
			tvSubMessage.setVisibility(View.GONE);
			// The sub-message line appears only when m_strSubMessage has text; otherwise it stays
			// GONE.
			if(!UtilStr.isEmpty(strDescriptionMessage))
			{
				tvSubMessage.setVisibility(View.VISIBLE);
				tvSubMessage.setText(strDescriptionMessage);
			}
			
			strChange = getString(R.string.str_dialog_service_delay_5);
			// strChange is formatted into the resource, and setChangeTextColor then colours its
			// first occurrence inside the result.
			strTotal = getString(R.string.str_dialog_service_delay_4, strChange);
			setChangeTextColor(tvSubDescription, strChange, strTotal);
		}

		super.uiDrawMsgBox();
	}
	
	@Override
	public void onClick(View v)
	{
		Trace.Debug("++ CommonPopup.onClick()");

		if (v.getId() == R.id.DLG_BT_OK)
		{
			if(TYPE_LITE_COUPON_STAMP.equals(m_strMessage))
			{
				// The checkbox value is written whether it is checked or not, and only when OK is
				// pressed in the lite type; exit and cancel save nothing.
				DbConfig.AppInfo.setBoolean(m_Context, "KEY_BOOL_IS_HIDE_LITE_COUPON_STAMP_POPUP", m_cbDontShow.isChecked());
			}
			
			close(0);
		}
		else if(v.getId() == R.id.DLG_IB_EXIT
				|| v.getId() == R.id.DLG_BT_CANCEL)
		{
			// Exit and cancel both report result 1, so the listener cannot tell them apart.
			close(1);
		}
		else if(v.getId() == R.id.LL_DONT_SHOW_LAYOUT)
		{
			// Tapping anywhere on the row flips the checkbox, which makes the whole row act as its
			// touch target.
			m_cbDontShow.setChecked(!m_cbDontShow.isChecked());
		}

		Trace.Debug("-- CommonPopup.onClick()");
	}
	
	/**
	 * 
	 * @Title : setChangeTextColor
	 * @Description : 텍스트 컬러 변경
	 *
	 * @param tv
	 * @param strChangeText
	 * @param strTotalText
	 */
	private void setChangeTextColor(FontTextView tv, String strChangeText, String strTotalText)
	{
		Trace.Debug("++ setChangeTextColor()");

		// strChangeText must occur inside strTotalText, and only its first occurrence is coloured.
		// For example, "ab" inside "xxab yy" gives start 2 and end 4.
		int nStartOffset = strTotalText.indexOf(strChangeText);
		int nEndOffset = nStartOffset + strChangeText.length();
		
		SpannableStringBuilder sp = new SpannableStringBuilder(strTotalText);
		sp.setSpan(new ForegroundColorSpan(m_Context.getResources().getColor(R.color.color_de4c4c)), nStartOffset, nEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		tv.setText(sp);
	}
	
	private String getString(int nStringResID)
	{
		return getContext().getString(nStringResID);
	}
	
	private String getString(int nStringResID, Object ...formatArg)
	{
		return getContext().getString(nStringResID, formatArg);
	}
}
