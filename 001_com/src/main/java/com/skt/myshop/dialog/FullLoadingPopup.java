/*
 * Full-screen, black, non-cancelable loading dialog. uiDrawMsgBox shows the title and message only
 * when they are non-empty and then starts the frame animation on the progress image; the animation
 * does not run until uiDrawMsgBox is called.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IUiConstants;

public class FullLoadingPopup extends AbstractDialog
{
	
	private FontTextView m_tvTitle					= null;
	private FontTextView m_tvMessage				= null;
	private ImageView m_ivProgress					= null;
	private AnimationDrawable m_adAnimation		= null;
	
	public FullLoadingPopup(Context context)
	{
		super(context);
		
		// 커스텀 Dialog UI 설정
		setContentView(R.layout.dlg_comm_full_loading);
		
		// 팝업 크기 설정.(Full 팝업)
		Window window = getWindow();
		// A black background, full dimming and MATCH_PARENT size make the dialog cover the whole
		// screen.
		window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		window.setDimAmount(1.0f);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		setMsgBoxID(IUiConstants.MSGBOX_ID_FULLSCREEN_LOADING);
		// Back key and outside touches cannot dismiss it; it must be closed in code.
		setCancelable(false);
	}
	
	// MessageBox UI 초기화
	@Override
	public void uiDrawMsgBox()
	{
		super.uiDrawMsgBox();
		
		// 제목
		m_tvTitle = (FontTextView) findViewById(R.id.DLG_TV_FULL_LOADING_TITLE);
		// GONE rather than INVISIBLE, so an empty title takes no space.
		if (!UtilStr.isEmpty(m_strTitle))
		{
			m_tvTitle.setVisibility(View.VISIBLE);
			m_tvTitle.setText(m_strTitle);
		}
		else
		{
			m_tvTitle.setVisibility(View.GONE);
		}
		
		// 메시지
		m_tvMessage = (FontTextView) findViewById(R.id.DLG_TV_FULL_LOADING_MESSAGE);
		if (!UtilStr.isEmpty(m_strMessage))
		{
			m_tvMessage.setVisibility(View.VISIBLE);
			m_tvMessage.setText(m_strMessage);
		}
		else
		{
			m_tvMessage.setVisibility(View.GONE);
		}
		
		m_ivProgress		= (ImageView) findViewById(R.id.DLG_IV_FULL_LOADING_BAR);
		// The image's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		m_adAnimation	= (AnimationDrawable) m_ivProgress.getBackground();
		
		aniStartProgress();
	}
	
	public void aniStartProgress()
	{
		// The no-argument Handler uses the calling thread's Looper, so the start runs on that
		// thread after the current work finishes.
		Handler hdlrDelayAnimation = new Handler();
		hdlrDelayAnimation.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Null until uiDrawMsgBox has looked up the animation.
				if (m_adAnimation != null)
					m_adAnimation.start();
			}
		});
	}
	
}
