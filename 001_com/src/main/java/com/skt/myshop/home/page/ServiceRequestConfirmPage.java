/*
 * Shows a confirmation screen for a service request and routes the user to the next payment or
 * request page. During setup it builds the layout, adds a store service info view and a
 * button-driven scroll panel, reads listener keys and flags from the launching intent, and posts a
 * first data request. A response or error for request 23 chains into the service list request.
 * Response 22 fills the store name, business number and service data on the Handler's thread and
 * hides the loading indicator. The confirm button forwards the amount, keys, flags and a list to
 * one of three pages, and the back key reports a cancel through whichever stored listener key is
 * positive.
 */
package com.skt.myshop.home.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreSvcSvcStateListData;
import com.skt.myshop.home.MyshopWebViewManager;
import com.skt.myshop.home.MyshopWebViewManager.OnPaymentResult;
import com.skt.myshop.home.MyshopWebViewManager.OnWebViewResult;
import com.skt.myshop.home.PayServiceChecker;
import com.skt.myshop.home.component.ScrollingControlView;
import com.skt.myshop.home.component.ScrollingControlView.ENABLE_MODE;
import com.skt.myshop.home.component.StoreServiceInfoView;

/**
 * 서비스 신청 확인 페이지 클래스
 */
public class ServiceRequestConfirmPage extends AbstractPage {
    /** 페이지 등록/변경 페이지 호출 결과 리스너 Key 값 */
    public static final String EXTRA_COMPLETE_LISTENER_KEY = "EXTRA_COMPLETE_LISTENER_KEY";
    /**
     * Intent key for the WebView-type listener key; it is read at setup, forwarded on confirm, and
     * checked by the back key only when the plain result key is not positive.
     */
    public static final String EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY = "EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY";

    /**
     * Intent key for the change-password flag; this page only reads it and passes it on to the
     * next page.
     */
    public static final String EXTRA_IS_SHOW_CHANGE_PW = "EXTRA_IS_SHOW_CHANGE_PW";

    /** 다음 결제 화면 표시 유무 플래그 */
    public static final String EXTRA_IS_SHOW_NEXT_PAYMENT = "EXTRA_IS_SHOW_NEXT_PAYMENT";

    /** 다른번호로 결제 보여주기 플래그  */
    public static final String EXTRA_IS_OTHER_PAYMENT = "EXTRA_IS_OTHER_PAYMENT";

    /** 스크롤 컨트롤 뷰 */
    private ScrollingControlView m_vwScroll = null;
    /** 스크롤 뷰*/
    private ScrollView m_svScroll = null;

    /** 서비스 정보 뷰 */
    private StoreServiceInfoView m_serviceInfoView = null;
    /** 요금 정보 영역 */
    private LinearLayout m_llServiceInfoArea = null;

    /** 매장명 */
    private FontTextView m_tvMarketName = null;
    /** 사업자번호 */
    private FontTextView m_tvBRN = null;

    /** 확인/닫기 버튼 */
    private FontButton m_btnOk = null;

    /**
     * Created with the page, so it posts to the Looper of the thread that built the page; response
     * 22 uses it to update views on that thread.
     */
    private Handler m_handler = new Handler();

    /** 스크롤 Position */
    private int m_nPosition = 0;

    /** 등록/변경 페이지 호출 리스너 Key */
    private long m_lOnResultListenerKey = -1;
    /** 등록/변경 페이지 호출 리스너 Key (WebView Type) */
    private long m_lOnWebViewResultListenerKey = -1;

    /** 비밀번호 변경 화면 플래그 */
    private boolean m_isShowChangePasswordPage = false;

    /** Focus Listener를 위한 Flag */
    private boolean m_isFirst = true;

    /** 스크롤 컨트롤 리스너  */
    private View.OnClickListener SCROLLING_CONTROLL_LISTENER = new View.OnClickListener() {
		// Moves the scroll view by button: a step is three quarters of the visible height, clamped
		// to the range 0 to content height minus visible height.
		@Override
		public void onClick(View v) {
            // Visible height without padding, e.g. height 1000 with padding 20 and 20 gives 960, a
            // step of 720, and with a 2000-high child a maximum position of 1040.
            int nHeight = m_svScroll.getHeight() - m_svScroll.getPaddingTop() - m_svScroll.getPaddingBottom();
            int nScrollDuration = ( int )( nHeight * 0.75 );
            int nChildHeight = m_svScroll.getChildAt( 0 ).getHeight();
            int nContentMaxPosition = nChildHeight - nHeight;

            // When the content fits in the view, every button is disabled and no scroll happens.
            if( nHeight >= nChildHeight ){
                m_vwScroll.setEnableMode( ENABLE_MODE.DISABLE );
            }
            else{
                switch ( v.getId() ) {
                case R.id.IB_SCROLL_FIRST_TOP: // 맨위로 스크롤
                    m_nPosition = 0;
                    m_vwScroll.setEnableMode( ENABLE_MODE.TOP_DISABLE );
                    break;
                case R.id.IB_SCROLL_TOP: // 위로 이동
                    // With scrollY 500 this gives -220, which is clamped to 0 and disables the
                    // upward buttons.
                    m_nPosition = m_svScroll.getScrollY() - nScrollDuration;
                    if( m_nPosition <= 0 ){
                        m_nPosition = 0;
                        m_vwScroll.setEnableMode( ENABLE_MODE.TOP_DISABLE );
                    }
                    else{
                        m_vwScroll.setEnableMode( ENABLE_MODE.ENABLE );
                    }
                    break;
                case R.id.IB_SCROLL_BOTTOM: // 아래로 이동
                    // With scrollY 500 this gives 1220, which passes 1040, so it is clamped to
                    // 1040 and the downward buttons are disabled.
                    m_nPosition = m_svScroll.getScrollY() + nScrollDuration;
                    if( m_nPosition >= nContentMaxPosition ){
                        m_nPosition = nContentMaxPosition;
                        m_vwScroll.setEnableMode( ENABLE_MODE.BOTTOM_DISABLE );
                    }
                    else{
                        m_vwScroll.setEnableMode( ENABLE_MODE.ENABLE );
                    }
                    break;
                case R.id.IB_SCROLL_LAST_BOTTOM: // 맨밑으로 스크롤
                    m_nPosition = nContentMaxPosition;
                    m_vwScroll.setEnableMode( ENABLE_MODE.BOTTOM_DISABLE );
                    break;
                // Any other id keeps the last stored position, and the view scrolls there again.
                default:
                    break;
                }
                // scrollTo jumps to the position at once, without animation.
                m_svScroll.scrollTo( 0, m_nPosition );
            }
		}
	};

    @Override
    public void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
    }

    @Override
    protected void initialize() {
        Trace.Debug( "++ ServiceReqeustConfirmPage.initialize()" );
    }

    @Override
    protected void initialPageSetting() {
        Trace.Debug( "++ ServiceReqeustConfirmPage.initialPageSetting()" );

        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView( R.layout.act_service_request_confirm );

        // 요금 정보 영역
        m_llServiceInfoArea = (LinearLayout)findViewById( R.id.LL_SERVICE_REQUEST_CONF_PAYMENT_INFO_AREA );
        // The info view is built in code and appended to the fee area; setListData fills it later.
        m_serviceInfoView = new StoreServiceInfoView( this );
        m_llServiceInfoArea.addView( m_serviceInfoView );

        // 확인 버튼
        m_btnOk = (FontButton)findViewById( R.id.BT_SERVICE_REQUEST_CONF_OK );
        // Clicks reach this page's onClick, which handles only the confirm button id.
        m_btnOk.setOnClickListener( this );

        // 매장명
        m_tvMarketName = (FontTextView)findViewById( R.id.TV_SERVICE_REQUEST_CONF_MARKET_NAME );

        // 사업자번호
        m_tvBRN = (FontTextView)findViewById( R.id.TV_SERVICE_REQUEST_CONF_LICENSEE_NUMBER );

        m_svScroll = (ScrollView)findViewById( R.id.SV_SERVICE_REQUEST_CONF_SCROLL );

        // 스크롤 버튼
        LinearLayout m_llScroll = ( LinearLayout )findViewById( R.id.LL_SERVICE_REQUEST_CONF_SCROLLER_AREA );
        m_vwScroll = new ScrollingControlView( this, SCROLLING_CONTROLL_LISTENER );
        // Clears the padding and background of the panel's back layout so the scroll buttons sit
        // flush in this page's area.
        View vScrollBack = m_vwScroll.getView().findViewById( R.id.LL_BACK_LAYOUT );
        vScrollBack.setPadding( 0, 0, 0, 0 );
        vScrollBack.setBackgroundDrawable( null );
        m_llScroll.addView( m_vwScroll.getView() );
        // Starts with the upward buttons off because the view begins at position 0.
        m_vwScroll.setEnableMode( ENABLE_MODE.TOP_DISABLE );
    }

    @Override
    protected void initialDataSetting() {
        Trace.Debug( "++ ServiceReqeustConfirmPage.initialDataSetting()" );

        // 등록/변경 페이지 호출 리스너 Key
        m_lOnResultListenerKey = getIntent().getLongExtra( EXTRA_COMPLETE_LISTENER_KEY, -1 );
        m_lOnWebViewResultListenerKey = getIntent().getLongExtra( EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY, -1 );

        m_isShowChangePasswordPage = getIntent().getBooleanExtra( EXTRA_IS_SHOW_CHANGE_PW, false );

        // Loading stays visible until response 22 or its error arrives; request 23 leads to
        // request 22 on success and on error.
        showLoading();
        DataManager.getInstance().postStoreSvcSvcFreeInit( this );
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus ) {
        super.onWindowFocusChanged( hasFocus );

        // Runs once, on the first focus gain, when the views have real heights; if the content
        // already fits, the scroll panel is disabled.
        if( m_isFirst && hasFocus ){
            m_isFirst = false;

            int nHeight = m_svScroll.getHeight() - m_svScroll.getPaddingTop() - m_svScroll.getPaddingBottom();
            int nChildHeight = m_svScroll.getChildAt( 0 ).getHeight();

            if( nHeight >= nChildHeight ){
                m_vwScroll.setEnableMode( ENABLE_MODE.DISABLE );
            }
        }
    }

    @Override
    public void onClick(View v) {
    	// Returns early when isComboClick reports true, so a repeated tap does not push a second
    	// page.
    	if (isComboClick()) {
    		return;
    	}

    	switch (v.getId()) {
    	case R.id.BT_SERVICE_REQUEST_CONF_OK: // 확인 버튼
    		boolean isShow = false;
    		boolean isOther = false;

    		// Both flags stay false when there is no intent.
    		Intent intent = getIntent();
            if( intent != null ){
                isShow = intent.getBooleanExtra( EXTRA_IS_SHOW_NEXT_PAYMENT, false );
                isOther = intent.getBooleanExtra( EXTRA_IS_OTHER_PAYMENT, false );
            }

            // Order matters: the other-number flag wins, then hasPaymentInfo, and only otherwise
            // the plain request page; each bundle carries the same values.
            if( isOther ){
                Bundle bundle = new Bundle();
                bundle.putBoolean( EXTRA_IS_SHOW_NEXT_PAYMENT, isShow );
                bundle.putLong( "EXTRA_LONG_TOTAL_MONTH_AMT", m_serviceInfoView.getTotalAmt() );
                bundle.putLong( EXTRA_COMPLETE_LISTENER_KEY, m_lOnResultListenerKey );
                bundle.putLong( EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY, m_lOnWebViewResultListenerKey );
                bundle.putBoolean( EXTRA_IS_SHOW_CHANGE_PW, m_isShowChangePasswordPage );

                // 3자 결제
                bundle.putParcelableArrayList( "EXTRA_ARR_ARR_POS_INFO", m_serviceInfoView.getNeedStlmtList() );
                pushPage( ServiceRequestOtherPage.class, bundle );
            }
            else if( m_serviceInfoView.hasPaymentInfo() ){
                Bundle bundle = new Bundle();
        		bundle.putBoolean( EXTRA_IS_SHOW_NEXT_PAYMENT, isShow );
                bundle.putLong( "EXTRA_LONG_TOTAL_MONTH_AMT", m_serviceInfoView.getTotalAmt() );
                bundle.putLong( EXTRA_COMPLETE_LISTENER_KEY, m_lOnResultListenerKey );
                bundle.putLong( EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY, m_lOnWebViewResultListenerKey );
                bundle.putBoolean( EXTRA_IS_SHOW_CHANGE_PW, m_isShowChangePasswordPage );

                // This branch stores the list under a different key from the other two branches.
                bundle.putParcelableArrayList( "EXTRA_ARR_POS_INFO", m_serviceInfoView.getNeedStlmtList() );
                pushPage( ServiceRequestPaymentPage.class, bundle );
            }
            else{
                Bundle bundle = new Bundle();
                bundle.putBoolean( EXTRA_IS_SHOW_NEXT_PAYMENT, isShow );
                bundle.putLong( "EXTRA_LONG_TOTAL_MONTH_AMT", m_serviceInfoView.getTotalAmt() );
                bundle.putLong( EXTRA_COMPLETE_LISTENER_KEY, m_lOnResultListenerKey );
                bundle.putLong( EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY, m_lOnWebViewResultListenerKey );
                bundle.putBoolean( EXTRA_IS_SHOW_CHANGE_PW, m_isShowChangePasswordPage );

                bundle.putParcelableArrayList( "EXTRA_ARR_ARR_POS_INFO", m_serviceInfoView.getNeedStlmtList() );
                pushPage( ServiceRequestPage.class, bundle );
            }
            // Closes this page after pushing the next one, in all three branches.
            finishPage();
    		break;
    	default:
    		break;
    	}
    }

	@Override
    public boolean onKeyUp( int keyCode, KeyEvent event ){
        Trace.Debug( ">> ServiceReqeustConfirmPage.onKeyUp( keyCode = %d )", keyCode );

        // True marks the key as handled; only keys other than back go to the superclass.
        boolean bResult = true;

        switch ( keyCode ) {
        case KeyEvent.KEYCODE_BACK:
            // The result key is checked first, so when both keys are positive only
            // PayServiceChecker is told false and the WebView listener is not called.
            if( m_lOnResultListenerKey > 0 ){
                PayServiceChecker.getInstance().runningResult( m_lOnResultListenerKey, false );
                finishPage();
            }
            else if( m_lOnWebViewResultListenerKey > 0 ){
                OnWebViewResult listener = MyshopWebViewManager.getInstance().
                                            getWebViewListener( m_lOnWebViewResultListenerKey );

                // Only an OnPaymentResult listener gets onCancel; a null or other listener is
                // skipped, but the page still closes.
                if( listener instanceof OnPaymentResult ){
                    ( ( OnPaymentResult )listener ).onCancel();
                }

                finishPage();
            }
            else{
                // With neither key set, the app exits only when isExitWithToast returns true.
                if( isExitWithToast() ){
                    exitApp();
                }
            }
            break;
        default:
        	bResult = super.onKeyUp( keyCode, event );
            break;
        }

        return bResult;
    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent ev ){
        // Move events return true without calling super, so they never reach the child views,
        // including the ScrollView; scrolling happens only through the buttons.
        boolean isGradeChange = false;

        switch ( ev.getAction() ) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_UP:
            break;
        case MotionEvent.ACTION_MOVE:
            isGradeChange = true;
            break;
        }

        return isGradeChange ? isGradeChange : super.dispatchTouchEvent( ev );
    }

    @Override
    public void onResponseData(final int nDataID, final Data objResData) {

        switch(nDataID){
        // The list is applied through the Handler because setListData changes views.
        case 22: // 서비스 목록
            m_handler.post( new Runnable() {

                @Override
                public void run() {
                    setListData( (ProdStoreSvcSvcStateListData)objResData );
                    hideLoading();
                }
            });
            break;
        case 23: // 서비스 변경 사전 체크 ( 요금제 정보 )
            // Success for request 23 starts the service list request, whose answer arrives as 22.
            DataManager.getInstance().postStoreSvcSvcList( null, this );
            break;
        }

        // The superclass sees every response after the local handling.
        super.onResponseData( nDataID, objResData);
    }

    @Override
    public void onResponseError( int nDataID, int nError, String strErrorMsg, Data objData ){

        switch ( nDataID ) {
        case 22:
            hideLoading();
            break;
        // An error for request 23 still requests the service list, so loading can end through
        // request 22.
        case 23:
            DataManager.getInstance().postStoreSvcSvcList( null, this );
            break;
        }

        super.onResponseError( nDataID, nError, strErrorMsg, objData);
    }

        /**
         * setListData
         * <pre>
         * 결과 데이터 처리
         * </pre>
         * @param arrSvcList 서비스 상태 목록 데이터
         */
        private void setListData( ProdStoreSvcSvcStateListData arrSvcList ){
                Trace.Debug( "++ ServiceReqeustConfirmPage.setListData(%s)", arrSvcList  );
                // Null data leaves every view as laid out, and the info view gets no service data.
                if( arrSvcList != null ){

                        String strStoreName = arrSvcList.getStoreNm();
                        if( !UtilStr.isEmpty( strStoreName ) ){
                                m_tvMarketName.setText( strStoreName );
                        }

                        String strBRN = arrSvcList.getBrn();
                        if( !UtilStr.isEmpty( strBRN ) ){
                                // Numbers shorter than 10 characters are shown as they are; longer
                                // ones are split 3-2-rest, e.g. 1234567890 becomes 123-45-67890.
                                if( strBRN.length() < 10 ){
                                        m_tvBRN.setText( strBRN );
                                }
                                else{
                                        String strParseBRN = strBRN.substring( 0, 3 );
                                        strParseBRN = strParseBRN + "-" + strBRN.substring( 3, 5 );
                                        strParseBRN = strParseBRN + "-" + strBRN.substring( 5, strBRN.length() );
                                        m_tvBRN.setText( strParseBRN );
                                }
                        }
                // The other-number flag is read again from the intent and passed to the info view
                // together with the list.
                boolean isOther = getIntent().getBooleanExtra( EXTRA_IS_OTHER_PAYMENT, false );
                        m_serviceInfoView.setServiceData( arrSvcList, isOther );
                }
        }
}
