/*
 * Full-screen Activity page for credit history. initialPageSetting inflates the layout, then
 * initUI builds a TopView title bar with an exit button and no home icon, creates a
 * CalculateBodyView and shows its screen 451. Print and sub-menu button clicks are passed to the
 * body view, and the Back key is offered to the body first. A returning activity with
 * ID_ACTIVITY_REQ_CODE_CREDIT refreshes the body while it still shows 451. The title-bar animation
 * helpers act on every TopView child of the top container.
 */
package com.skt.myshop.calculate.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.view.CalculateBodyView;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.page.AbstractPage;

public class CalculateCreditHistoryPage extends AbstractPage implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches before refreshing the credit view.
     */
    public static final int ID_ACTIVITY_REQ_CODE_CREDIT = 200001;

    private LinearLayout m_llTopTitle   = null;
	private LinearLayout m_llBody			= null;
	
	private TopView m_vwTopTitle			= null;
	private CalculateBodyView m_vwBody				= null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        // Inherited from AbstractPage; it is called after the superclass onCreate.
        setCurrentTime();
    }
    
    @Override
    protected void initialize() {
    }

    @Override
    protected void initialPageSetting() {
    	Trace.Debug("++ CalculateCreditHistoryPage.initialPageSetting()");
    	
        setContentView(R.layout.act_calculate_credit_history);
        
        m_llTopTitle= (LinearLayout)findViewById(R.id.LL_CREDIT_HISTORY_TOP_TITILE);
        m_llBody    = (LinearLayout)findViewById(R.id.LL_CREDIT_HISTORY_BODY);
        // initUI must run first, because it creates m_vwTopTitle, which setUserName is then called
        // on.
        initUI();
        m_vwTopTitle.setUserName();
    }

    private void initUI() {
    	Trace.Debug("++ CalculateCreditHistoryPage.initUI()");
    	LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    	
    	m_vwTopTitle = new TopView(this ,102 ,this);
    	// Title 변경
		m_vwTopTitle.setTitleText(getResources().getString(R.string.str_credit_history));
		// exit 버튼 가시화 및 별도의 이벤트 리스너 등록
    	m_vwTopTitle.findViewById(R.id.LL_TOP_EXIT).setVisibility(View.VISIBLE);
    	// This page handles the exit click itself, so the top view's own handling is bypassed and
    	// onClick's LL_TOP_EXIT case closes the page.
    	m_vwTopTitle.findViewById(R.id.LL_TOP_EXIT).setOnClickListener(this);
    	m_vwTopTitle.findViewById(R.id.TOP_IV_HOME).setVisibility(View.GONE);
    	// Adds the title bar with MATCH_PARENT in both directions so it fills the top container.
    	m_llTopTitle.addView(m_vwTopTitle ,llParam);
    	
    	m_vwBody = new CalculateBodyView(this);
    	// 외상 정보 화면
    	setPageUI(451);
	}
    
    @Override
    protected void initialDataSetting() {
    	Trace.Debug("++ CalculateCreditHistoryPage.initialDataSetting()");
    }
     
    @Override
	public void onResume() {
		super.onResume();
		
		// 고객수신대기 상태 또는 ..
		if( MyShopApplication.isCID_RECEIVE() ) {
			setTitleBar_DeliveryIconAnimationStart( true );
		} else {
			setTitleBar_DeliveryIconAnimationStart( false );			
		}	
	}
    
    /**
     * Opens CreditKeyPadInputDialog as a new page on top of this one.
     */
    public void showKeyPadInputDialog() {
    	pushPage(CreditKeyPadInputDialog.class);
    }

	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculateCreditHistoryPage.onClick() v.getid() = "+v.getId());
		switch( v.getId() ) {
	    	case R.id.LL_BODY_SUB_MENU_PRINT:    // 인쇄
	    	{
	    		m_vwBody.onClickPrintButton();
	    		break;
	    	}
	    	case R.id.BTN_BODY_SUB_MENU_1:
	    	{
	    		m_vwBody.onClickButton1();
	    		break;
	    	}
	    	case R.id.BTN_BODY_SUB_MENU_2:
	    	{
	    		m_vwBody.onClickButton2();
	    		break;
	    	}
	    	case R.id.BTN_BODY_SUB_MENU_3:
	    	{
	    		m_vwBody.onClickButton3();
	    		break;
	    	}
	    	// Both exit ids close the page.
	    	case R.id.LL_TOP_EXIT:
	    	case R.id.BT_TOP_EXIT:
	    	{
	    		finishPage();
	    		break;
	    	}
	    }
		super.onClick(v);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Trace.Debug("++ MainPage.onKeyUp()");
		switch(keyCode) {
			// If the body view consumes Back, the break leads to return true and the event stops
			// here. Otherwise the superclass handles it.
			case KeyEvent.KEYCODE_BACK:
			{
				// View Back 수행...
				if(m_vwBody.onBackKeyEvt() ) {
					// Front 뷰가 Back 이벤트를 처리함
					break;
				}
				return super.onKeyUp(keyCode, event);
			}
			default:
			{
				return super.onKeyUp(keyCode, event);
			}
		}
		return true;
	}
    
	/**
	 * sub UI 설정
	 * @param nIndex
	 */
	private void setPageUI(int nIndex) {
		Trace.Debug("++ CalculateCreditHistoryPage.setPageUI()");
		// Replaces whatever the body container held with the body view's screen for nIndex.
		m_llBody.removeAllViews();
		m_llBody.addView(m_vwBody.getView(nIndex));
	}

    /*
     * 타이틀바 정보 갱신 및 view 갱신
     */
    protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {

        // Walks every child of the top container, but only TopView instances are animated. With no
        // children, nothing happens.
        if( m_llTopTitle != null && m_llTopTitle.getChildCount() > 0 ) {

            int count = m_llTopTitle.getChildCount();
            View  v = null ;
            for( int i=0 ; i<count ; i++ ) {
                v = m_llTopTitle.getChildAt(i);
                if( v instanceof TopView )
                    if( startStop == true )
                        ((TopView)v).startCidIconAnimation();
                    else
                        ((TopView)v).stopCidIconAnimation();
            }
        }
    }
    
    /*
     * 타이틀바 정보 갱신 및 view 갱신
     */
    protected void setTitleBar_BeaconIconAnimationStart() {

        if( m_llTopTitle != null && m_llTopTitle.getChildCount() > 0 ) {

            int count = m_llTopTitle.getChildCount();
            View  v = null ;
            for( int i=0 ; i<count ; i++ ) {
                v = m_llTopTitle.getChildAt(i);
                if( v instanceof TopView ) {
                	((TopView)v).startBeaconIconAnimation();
                }
            }
        }
    }

    
    /*
     * 타이틀바 정보 갱신 및 view 갱신
     */
    protected void crmNotifyBeaconAnimate(boolean startStop) {

        if( m_llTopTitle != null && m_llTopTitle.getChildCount() > 0 ) {

            int count = m_llTopTitle.getChildCount();
            View v = null ;
            for( int i=0 ; i<count ; i++ ) {
                v = m_llTopTitle.getChildAt(i);
                if( v instanceof TopView ) {
                    if( startStop == true )
                        ((TopView)v).startCrmNotifyAnimation();
                    else
                        ((TopView)v).stopCrmNotifyAnimation();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes only when the request code matches and the body is still on screen 451. The
        // superclass result handling runs in every case.
        if(requestCode == ID_ACTIVITY_REQ_CODE_CREDIT) {
            if( m_vwBody != null && m_vwBody.getViewType() == 451) {
                m_vwBody.refreshView();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The body view is released before the Activity's own teardown.
        m_vwBody.onDestroyView();
        super.onDestroy();
    }

}
