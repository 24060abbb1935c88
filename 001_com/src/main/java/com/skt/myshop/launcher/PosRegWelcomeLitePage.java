/*
 * Shows the welcome screen of store registration, with the customer center number inside the
 * message drawn in a highlight colour, and a next button that opens PosRegTermsLitePage. The back
 * key and the volume keys feed the same three-second hidden-page window as the terms list page.
 */
package com.skt.myshop.launcher;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;

/**
 * <pre>
 * 가게등록 시, 환영문구가 표시되는 화면
 * </pre>
 */
public class PosRegWelcomeLitePage extends AbstractPage
{
	/**
	 * Volume presses counted inside the hidden-page window; checkHidden sets them to zero, and so
	 * does the handler when the window closes.
	 */
	private int m_nHiddenUpCount = 0;
	private int m_nHiddenDownCount = 0;
	
	@Override
	protected void initialize()
	{
		setContentView(R.layout.act_pos_reg_welcome_lite);
	}
	
	@Override
	protected void initialPageSetting()
	{
		findViewById(R.id.BT_POS_REG_WELCOME_NEXT).setOnClickListener(this);
	}
	
	@Override
	protected void initialDataSetting()
	{
		// 1. 메세지의 고객센터 번호 강조
		FontTextView tv = (FontTextView) findViewById(R.id.TV_POS_REG_WELCOME_TEXT);
		setChangeTextColor(tv, R.string.terms_welcom_content_txt, R.string.terms_welcom_center_tel);
	}
	
	@Override
	public boolean onKeyUp(int nKeyCode, KeyEvent event)
	{
		switch(nKeyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			if(isExitWithToast() == false)
			{
				// Back key starts a 3 second window; 3 volume up and 3 volume down presses in it open the hidden page
				checkHidden();
				return true;
			}
			break;
			
		case KeyEvent.KEYCODE_VOLUME_UP:
			m_nHiddenUpCount++;
			
			break;
			
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			m_nHiddenDownCount++;
			
			break;
		}
		
		return super.onKeyUp(nKeyCode, event);
	}
	
	@Override
	public void onClick(View v)
	{
		int nID = v.getId();
		
		switch(nID)
		{
		case R.id.BT_POS_REG_WELCOME_NEXT:			// 약관동의 화면으로 이동
			nextPage();
			break;
			
		default:
			super.onClick(v);
			break;
		}
	}
	
	/**
	 * 다음화면으로 이동
	 */
	private void nextPage()
	{
		Trace.Debug(">> nextPage()");
		
		pushPage(PosRegTermsLitePage.class); // 약관 동의 화면
	}
	
	/**
	 * TextView 안의 특정 문자열만 색상을 적용시킨다.
	 */
	private void setChangeTextColor(FontTextView tv, int nTotalResID, int nChangeResID)
	{
		Trace.Debug("++ setChangeTextColor()");
		
		String strLabel = getString(nChangeResID); // find String
		// The total string is formatted with the label as its argument, so the label normally
		// appears inside it and indexOf finds where it starts.
		String strTotal = getString(nTotalResID, strLabel); // Full text
		
		int nStartindex = strTotal.indexOf(strLabel);
		
		// If the label is absent, the text view keeps its layout text unchanged. For example, a
		// 12-character label at index 20 is coloured over characters 20 to 31, because the span
		// end of 32 is exclusive.
		if(nStartindex >= 0)
		{
			SpannableStringBuilder sp = new SpannableStringBuilder(strTotal);
			sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_d74a4a)), nStartindex, (nStartindex + strLabel.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			tv.setText(sp);
		}
	}
	
	/**
	 * Check whether the operation is hidden.
	 */
	private void checkHidden()
	{
		m_nHiddenUpCount = 0;
		m_nHiddenDownCount = 0;
		
		// Removing the pending message first means repeated back presses restart the 3000 ms
		// window rather than queuing several checks.
		HANDLER_HIDDEN.removeMessages(0);
		HANDLER_HIDDEN.sendEmptyMessageDelayed(0, 3000);
	}
	
	private Handler HANDLER_HIDDEN = new Handler(new Handler.Callback()
	{
		
		@Override
		public boolean handleMessage(Message msg)
		{
			// Both counts must be exactly 3 when the window ends, so five presses of one key miss
			// the match.
			if(m_nHiddenUpCount == 3
			&& m_nHiddenDownCount == 3)
			{
				showHiddenPage();
			}
			
			m_nHiddenUpCount = 0;
			m_nHiddenDownCount = 0;
			
			return false;
		}
	});
	
}
