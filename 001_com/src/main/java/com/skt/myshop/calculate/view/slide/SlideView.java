/*
 * Shows a slide-down panel inside a parent ViewGroup whose body is one BaseSlideView chosen by a
 * type constant. open() inflates and fills the shared layout through setSlideMenuUI, then posts
 * OpenEventDelay, which animates the panel in and, when the animation ends, posts OpenEndRunnable
 * to call the body's onSlideEnd. close() animates the panel up, hides it and posts CloseEventDelay
 * to clear the parent and notify the body and the close listener. The chosen body, the slide type
 * and the parent are fields set by open() and read by the later runnables, so open() must run
 * before close(), setMsgBoxResult() or onDataSyncComplete().
 */
package com.skt.myshop.calculate.view.slide;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;

public class SlideView implements View.OnClickListener {


	/** 슬라이드 버튼 오픈 */
	public static final int SLIDE_BTN_TYPE_OPEN = 0;
	/** 슬라이드 버튼 클로즈 */
	public static final int SLIDE_BTN_TYPE_CLOSE = 1;

	public static final int TYPE_SLIDE_CLOSE_SHOP = 0;
	public static final int TYPE_SLIDE_OPEN_REG = 1;
	public static final int TYPE_SLIDE_ADD_DESPOSIT = 2;
	public static final int TYPE_SLIDE_WITHDRAW = 4;
	public static final int TYPE_SLIDE_OPEN_REG_LEAD = 6;
	public static final int TYPE_SLIDE_CHANGE_WORKER = 8;
	/**
	 * TYPE_SLIDE_OPEN_REG_LEAD also equals 6 and TYPE_SLIDE_CHANGE_WORKER also equals 8, so the
	 * switches here treat them as TYPE_SLIDE_MIDDLE_CLOSE and TYPE_SLIDE_CLOSE_CANCEL.
	 */
	public static final int TYPE_SLIDE_MIDDLE_CLOSE = 6;
	public static final int TYPE_SLIDE_DAY_CLOSE = 7;
	public static final int TYPE_SLIDE_CLOSE_CANCEL = 8;			//마감 취소
	public static final int TYPE_SLIDE_WORK_REG = 9;
	public static final int TYPE_SLIDE_RESERVE_FUND = 10;
	
	
	
	/**
	 * Clicks arriving less than this many milliseconds after the last accepted click are dropped;
	 * for example, with one accepted at 1000 ms, 1300 ms is dropped and 1600 ms is accepted.
	 */
	private static final long CLICK_IGNORE_INTERVAL = 500;		//이전 버튼 클릭로 부터의 미 응답할 간격 설정. milliseconds[천분의 1초].

	
	
	private View m_vwSlide = null;
	
	/** 
	 * 슬라이드 됨  On lister
	 * */
	private OnSlideCloseListener m_closeListener = null;
	/** 레이아웃 관련 멤버 */
	protected LayoutInflater	m_liInflater = null;
	public ViewGroup m_vgParentView = null;
	protected AbstractPage m_context = null;
	
	/** 현재 보여지는 View 정보 */
	private BaseSlideView m_currSlideView = null;
	
	/**
	 * Becomes true as soon as open() returns, before the delayed slide-in animation has started,
	 * and false at the start of close().
	 */
	private boolean m_isOpen = false;
	private int m_currentSlideType = 0;
	private long						m_lBeforeClickedTime = 0;

	/**
	 * 
	 * 생성자 
	 * 
	 *
	 */
	public SlideView(AbstractPage context) {
		m_context = context;
		init();
		initEvent();
	}
	
	public void setOnSlideCloseListener(OnSlideCloseListener listener) {
		m_closeListener = listener;
	}
	
	public void open(ViewGroup parentView, int nType) {
		m_currentSlideType = nType;
		parentView.addView(getView(nType));
		m_vgParentView = parentView;
		
		// A Handler built with no arguments posts to the calling thread's Looper, so open() has to
		// be called on a thread that has one, normally the UI thread. The 50 ms delay runs the
		// slide-in after the panel has been added to the parent.
		Handler h = new Handler();
		h.postDelayed(new OpenEventDelay(), 50L);
		
		m_isOpen = true;
	}
	
	public void setTag(Object obj) {
		m_vwSlide.setTag(obj);
	}
	
	public void setMsgBoxResult(int msgId, int result) {
		if(m_currSlideView != null)
			m_currSlideView.onMsgBoxResult(msgId, result);
	}

	public boolean isOpened() {
		return m_isOpen;
	}
	
	public void close() {
		m_context.hideInputMethod();
		
		TranslateAnimation trani;
		m_isOpen = false;
		
		if (m_vgParentView != null) {
			// The middle and day close types use the full-screen layout, so they slide a longer
			// 900 px in 400 ms; every other type slides 320 px in 300 ms.
			if (m_currentSlideType == TYPE_SLIDE_MIDDLE_CLOSE ||
					m_currentSlideType == TYPE_SLIDE_DAY_CLOSE) {
				trani = new TranslateAnimation( 0, 0, 0, -900);
				trani.setDuration(400);
			} else {
				trani = new TranslateAnimation( 0, 0, 0, -320);
				trani.setDuration(300);
			}
			
			m_vgParentView.startAnimation(trani);
			trani.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationEnd(Animation animation)
				{
					// The parent is hidden once the animation ends, and its children are removed
					// only when CloseEventDelay runs 50 ms later.
					m_vgParentView.setVisibility(View.GONE);

					Handler h = new Handler();
					h.postDelayed(new CloseEventDelay(), 50L);
					
				}

				@Override
				public void onAnimationRepeat(Animation animation) {				
				}

				@Override
				public void onAnimationStart(Animation animation) {				
				}
			});
		}
	}	
	
	private class CloseEventDelay implements Runnable
	{
		public void run()
		{
			m_vgParentView.removeAllViews();

			// The body's onClose() runs only when a close listener has been registered, so without
			// setOnSlideCloseListener the body is never told it was closed.
			if (m_closeListener != null) {
				m_currSlideView.onClose();
				m_closeListener.onSlideClose();
			}
		}
	}
	
	private class OpenEventDelay implements Runnable
	{
		public void run()
		{
			TranslateAnimation trani;
			m_vgParentView.bringToFront();
			m_vgParentView.setVisibility(View.VISIBLE);
			
			if (m_currentSlideType == TYPE_SLIDE_MIDDLE_CLOSE ||
					m_currentSlideType == TYPE_SLIDE_DAY_CLOSE) {
				// Opening slides down from the same offsets used by close(), with 600 ms instead
				// of 400 ms for the full-screen types.
				trani = new TranslateAnimation( 0, 0, -900, 0);
				trani.setDuration(600);				
			} else {
				trani = new TranslateAnimation( 0, 0, -320, 0);
				trani.setDuration(300);
			}
			
			trani.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {

				}
				
				@Override
				public void onAnimationEnd(Animation animation) {

					Handler h = new Handler();
					// onSlideEnd is delayed until after the slide-in; in SlideCloseCancelView it
					// is what requests the last opening record shown in the title.
					h.postDelayed(new OpenEndRunnable(), 10L);
				}
			});

			m_vgParentView.startAnimation(trani);	
		}
	};
	
	private class OpenEndRunnable implements Runnable
	{
		public void run() {
			if(m_currSlideView != null)
				m_currSlideView.onSlideEnd();
		}
	}
	
	private void init() {
		
		Trace.Debug("++ SlidePopUpView.init()");
		
		m_liInflater = (LayoutInflater)m_context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		m_vwSlide = m_liInflater.inflate(R.layout.dlg_calc_slide_menu, null);
	}
	
	private void initEvent() {
		Trace.Debug("++ SlidePopUpView.initEvent()");
		
		ImageView ivClose = (ImageView) m_vwSlide.findViewById(R.id.IV_SLIDE_MENU_CLOSE);

		ivClose.setOnClickListener(this);
	}
	
	private View getView(int nType) {
		Trace.Debug("++ SlidePopUpView.getView()");
		
		setSlideMenuUI(nType);
		
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		m_vwSlide.setLayoutParams(llParam);
		return m_vwSlide;
	}
	
	View findViewById(int id) {
		return m_vwSlide.findViewById(id);
	}
	
	
	/**
	 * 페이지 타입에 따라 슬라이드 메뉴 UI 설정을 한다.
	 * 
	 * @param nPageType
	 */
	private void setSlideMenuUI(int nPageType) {
		
		Trace.Debug("++ SlidePopUpView.setSlideMenuUI(" + nPageType + ")");
		
		switch(nPageType) {
			case TYPE_SLIDE_OPEN_REG:
			case TYPE_SLIDE_WITHDRAW:
			case TYPE_SLIDE_WORK_REG:			
			case TYPE_SLIDE_RESERVE_FUND:
				m_vwSlide.findViewById(R.id.LL_SLIDE_MENU_TITLE_TYPE).setVisibility(View.VISIBLE);
				break;

		}

		LinearLayout llTitle1 = (LinearLayout)findViewById(R.id.LL_SLIDE_MENU_TYPE1);
		LinearLayout llTitle2 = (LinearLayout)findViewById(R.id.LL_SLIDE_MENU_TITLE_TYPE);
		llTitle2.setVisibility(View.VISIBLE);
		llTitle1.setVisibility(View.GONE);
		
		FontTextView  tvTopTitle = (FontTextView)findViewById(R.id.TV_SLIDE_MENU_TITLE);
		LinearLayout llFullScreen = (LinearLayout)findViewById(R.id.LL_SLIDE_MENU_FULL_SCREEN);
		LinearLayout llTitleModeScreen = (LinearLayout)findViewById(R.id.LL_SLIDE_MENU_TITLE_MODE);
		LinearLayout llBody = (LinearLayout)findViewById(R.id.LL_DLG_SLIDE_BODY);
		llBody.removeAllViews();
		llFullScreen.removeAllViews();
		llTitleModeScreen.setVisibility(View.VISIBLE);
		llFullScreen.setVisibility(View.GONE);
		
		switch(nPageType) {
			case TYPE_SLIDE_OPEN_REG:
				m_currSlideView = new SlideOpenRegView(m_context);
				llBody.addView(m_currSlideView.getView());
				tvTopTitle.setText(m_currSlideView.getTitle());
				m_vwSlide.findViewById(R.id.LL_SLIDE_MENU_TITLE_TYPE).setVisibility(View.VISIBLE);
				break;
				
			case TYPE_SLIDE_ADD_DESPOSIT:
				m_currSlideView = new SlideCashInOutView(m_context, 0);
				llBody.addView(m_currSlideView.getView());
				tvTopTitle.setText(m_currSlideView.getTitle());
				m_vwSlide.findViewById(R.id.LL_SLIDE_MENU_TITLE_TYPE).setVisibility(View.VISIBLE);
				break;
			case TYPE_SLIDE_WITHDRAW:
				m_currSlideView = new SlideCashInOutView(m_context, 1);
				llBody.addView(m_currSlideView.getView());
				tvTopTitle.setText(m_currSlideView.getTitle());
				m_vwSlide.findViewById(R.id.LL_SLIDE_MENU_TITLE_TYPE).setVisibility(View.VISIBLE);
				break;

			case TYPE_SLIDE_MIDDLE_CLOSE:
				m_currSlideView = new SlideCloseStoreView(m_context);
				// The full-screen close views replace the whole title-mode area instead of being
				// added to llBody.
				llTitleModeScreen.setVisibility(View.GONE);
				llFullScreen.setVisibility(View.VISIBLE);
				llFullScreen.addView(m_currSlideView.getView());
				m_vwSlide.findViewById(R.id.LL_SLIDE_MENU_TITLE_TYPE).setVisibility(View.VISIBLE);
				break;
				
			case TYPE_SLIDE_DAY_CLOSE:
				m_currSlideView = new SlideCloseStoreView(m_context, 1001);
				llTitleModeScreen.setVisibility(View.GONE);
				llFullScreen.setVisibility(View.VISIBLE);
				llFullScreen.addView(m_currSlideView.getView());
				m_vwSlide.findViewById(R.id.LL_SLIDE_MENU_TITLE_TYPE).setVisibility(View.VISIBLE);
				break;

			case TYPE_SLIDE_CLOSE_CANCEL:		
				llTitle1.setVisibility(View.VISIBLE);
				llTitle2.setVisibility(View.GONE);
				// m_vwSlide is passed as the title view so that SlideCloseCancelView can write the
				// close and open times into TV_SLIDE_MENU_CLOSE_TIME and TV_SLIDE_MENU_OPEN_TIME
				// of the row shown here.
				m_currSlideView = new SlideCloseCancelView(m_context, m_vwSlide);
				llBody.addView(m_currSlideView.getView());
				tvTopTitle.setText(m_currSlideView.getTitle());
				m_vwSlide.findViewById(R.id.LL_SLIDE_MENU_TITLE_TYPE).setVisibility(View.GONE);

				break;
				
		}
		
		// Gives the new body a reference back to this SlideView.
		m_currSlideView.setSlideView(this);
	}
	
	@Override
	public void onClick(View v) {
		Trace.Debug("++ SlidePopUpView.onClick()");
		
		long lCurrentTime = System.currentTimeMillis();
		
		//이전 버튼클릭시점과 현재 눌린 시점의 간격을 계산하여 응답처리 간격 점검. 
		if(lCurrentTime - m_lBeforeClickedTime >= CLICK_IGNORE_INTERVAL){
			
			//다시 이번 클릭 시간에 대하여 설정.
			m_lBeforeClickedTime = lCurrentTime;
			
			int viewID = v.getId();
			
			switch (viewID) {
				case R.id.IV_SLIDE_MENU_CLOSE:
					close();
					break;
				
				// Any view other than the close image that is wired to this listener is passed on
				// to the page's own onClick.
				default:
					if (m_context != null && m_context instanceof AbstractPage) {
						AbstractPage page = m_context;
						page.onClick(v);
					}
			}
			
		}
		
	}
	
	/**
	 * 슬라이드가 Close 된 후 호출되는 콜백 인터페이스
	 *
	 */
	public interface OnSlideCloseListener {
		void onSlideClose();
	}
	
	/*
	 * 데이터 가져오기 완료 후 슬라이드 이벤트
	 * 
	 */
	public void onDataSyncComplete() {
		// Forwards to the body created by the last open(), so it depends on open() having been
		// called first.
		m_currSlideView.onDataSyncComplete();
	}
}
