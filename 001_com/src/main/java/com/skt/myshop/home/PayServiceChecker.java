/*
 * Decides whether a feature may be used from the service authorization records given to
 * loadPayService. A feature constant is turned into a service code by getServiceCode, findSvcAuth
 * finds the matching record, and the private isEnable maps its on/off status and dates to a
 * STATUS. isEnableWithListener posts the matching OnResult callback to a shared handler, and the
 * default callbacks show popups or push pages. When a payment page is opened, showStlmtPage stores
 * the OnResult under a time key passed in the page bundle, and runningResult with that key removes
 * it and calls onEnable. All state is static, so every instance shares it until exit clears it.
 */
package com.skt.myshop.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DSvcAuth;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.dialog.ServiceDelayPopup;
import com.skt.myshop.home.page.AdditionServiceWebviewPage;
import com.skt.myshop.home.page.ServiceRequestConfirmPage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 서비스가입, 사용가능 유무 확인하기 위한 클래스
 */
public class PayServiceChecker 
{
//	///////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int FUNC_SALE				= 9000; // 매출
	public static final int FUNC_CIDDELIVERY		= 9001; // POS연동
	public static final int FUNC_CALCULATE			= 9002; // 주문
	public static final int FUNC_CUSTOMERMANAGE		= 9003; // 고객관리
	public static final int FUNC_EVENT				= 9004; // 메뉴관리

	public static final int FUNC_STORE_ANALYSIS		= 9005; // 가맹점현황분석
	public static final int FUNC_STORE_MANAGE		= 9006; // 가맹점관리
	public static final int FUNC_SETTING			= 9007; // 설정
	public static final int FUNC_CRM				= 9100; // CRM
		
	public static final int FUNC_BACKOFFICE			= 9200; // 제휴관리
	public static final int FUNC_SHOPIN				= 9201; // 스마트인증
	public static final int FUNC_SMARTWALLET		= 9202; // 스마트월렛
	public static final int FUNC_KB					= 9203; // 결제
	public static final int FUNC_OWNERAPP			= 9204; // 결제플러스 (자영업자 매니저 APP)(제휴가맹점용)
	public static final int FUNC_OCB				= 9205; // OCB
	public static final int FUNC_MOVEMODEAPP		= 9206; // 이동모드
	public static final int FUNC_CCTV				= 9207; // CCTV
	public static final int FUNC_EMPLOYEEMANAGE		= 9300; // 종업원 관리
	public static final int FUNC_COUPON				= 9400; // 쿠폰
	public static final int FUNC_STAMP				= 9401; // 스탬프
//	///////////////////////////////////////////////////////////////////////////////////////////////////
	                                                       
	private static HashMap<Long, OnResult> 				m_listenerQueue 			= new HashMap<Long, OnResult>();
	private static PayServiceChecker 					m_instance 					= null;
	/**
	 * getServiceCode returns this for every POS-side feature; loadPayService overwrites it with
	 * the first BP or AP code in the loaded list.
	 */
	private static String 								m_strCurrentPosSvcCode		= "BP"; // 현재 서비스코드
	/**
	 * Created when the class is initialized, so it binds to the Looper of the thread that first
	 * touches the class; every listener callback below runs there.
	 */
	private static final Handler 						m_handler					= new Handler();
	/**
	 * Holds copies of the references passed to loadPayService; findSvcAuth searches it in order.
	 */
	private static ArrayList<DSvcAuth> 					m_arrSvcList 				= new ArrayList<DSvcAuth>();
	
	public static enum STATUS { 
		ENABLE, // 사용가능
		DELAY, // 서비스 지연
		NEED_STLMT, // 결제 필요
		NEED_STLMT_OVER_PROMO_DATE, // 프로모션 종료 후 결제 필요
		DISABLE, // 사용불가능
		DISABLE_OF_NEED_JOIN, // 가입 필요
		DISABLE_OVER_EXPIRE_DATE // 서비스지원기간 종료
	}
	 
	private PayServiceChecker() 
	{
		
	}
	
	public static synchronized PayServiceChecker getInstance() 
	{	
		if( null == m_instance ) 
		{
			m_instance = new PayServiceChecker();
		}		
		return m_instance;
	}
	
	/**
	 * Clears listeners and service list and drops the instance; the queue is left empty and the
	 * current POS code keeps its value.
	 */
	public void exit()
	{
		// 이미 등록되어 있는 것이 있다면 삭제
		if( null != m_listenerQueue ) 
		{
			m_listenerQueue.clear();
			m_listenerQueue = new HashMap<Long, OnResult>();
		}
		
		if( null != m_arrSvcList )
		{
			m_arrSvcList.clear();
		}
		
		m_instance = null;
	}

	/**
	 * A null list leaves the previous records and POS code untouched; otherwise the contents are
	 * replaced. If no record is BP or AP, the current POS code keeps its earlier value.
	 */
	public void loadPayService( ArrayList<DSvcAuth> arrSvcList )
	{
		Trace.Debug( ">> loadPayService(%s)", arrSvcList );
		
		if( null != arrSvcList )
		{	
			m_arrSvcList.clear();
			m_arrSvcList.addAll( arrSvcList );
			
			for ( DSvcAuth svcAuth : m_arrSvcList ) 
			{
				if( null == svcAuth )
				{
					continue;
				}
				
				String strServiceCode = svcAuth.getSvcCd();
				// BP나  AP 일때 체크하여 현재 사용하는 pos서비스로 저장한다.
				if( "BP".equalsIgnoreCase( strServiceCode ) || "AP".equalsIgnoreCase( strServiceCode ))
				{
					m_strCurrentPosSvcCode = strServiceCode;
					break; // BP나  AP중 하나임으로 더 이상 검사 하지 않는다.
				}
			}
			
			// Only logs; each record's status is worked out just for the trace output.
			for ( DSvcAuth svcAuth : m_arrSvcList ) 
			{
				Trace.Debug( "++ serviceCode = [%s], isEnable = [%s]", svcAuth.getSvcCd(), isEnable( svcAuth ) );
			}
		}
	}
	
	/**
	 * If the feature has no record, the private isEnable receives null and the result is DISABLE.
	 * For example, FUNC_KB looks for a "KB" record, and when there is none the result is DISABLE.
	 */
	public STATUS isEnable( int nFuncType ) 
	{
		DSvcAuth svcAuth = findSvcAuth( nFuncType ); 
		
		STATUS eStatus = isEnable( svcAuth );
		
		Trace.Debug( "++ %d) eStatus = [%s]", nFuncType, eStatus );
		
		return eStatus;
	}
	
	/**
	 * The status is computed on the calling thread, but the callback always runs later through
	 * m_handler, even when called from the handler's own thread.
	 */
	public void isEnableWithListener( final OnResult listener ) 
	{
		Trace.Debug( ">> isEnableWithListener(%s)", listener );
		
		if( null == listener )
		{	
			throw new IllegalArgumentException( "listener is null...!!" );
		}
		
		// 체크
		final STATUS eStatus = isEnable( listener.getFuncType() );
		Trace.Debug( "++ eStatus = [%s]", eStatus );
		
		// 상태에 따른 처리...
		m_handler.post( 
				new Runnable() 
				{
					public void run() 
					{
						// Plain DISABLE, and any status not listed, ends in onDisable;
						// NEED_STLMT_OVER_PROMO_DATE goes to onDisableOverPromoDate.
						if( STATUS.ENABLE.equals( eStatus ) ) 
						{
							// 사용가능
							listener.onEnable();
						} 
						else if( STATUS.DELAY.equals( eStatus ) ) 
						{
							// 서비스 지연
							listener.onDelay();
						} 
						else if( STATUS.NEED_STLMT.equals( eStatus ) ) 
						{
							// 결제 필요
							listener.onNeedStlmt();
						}
						else if( STATUS.NEED_STLMT_OVER_PROMO_DATE.equals( eStatus ) ) 
						{
							// 프로모션 종료 후 결제 필요
							listener.onDisableOverPromoDate();
						}
						else if( STATUS.DISABLE_OF_NEED_JOIN.equals( eStatus ) ) 
						{
							// 가입 필요
							listener.onDisableOfNeedJoin();
						}
						else if( STATUS.DISABLE_OVER_EXPIRE_DATE.equals( eStatus ) ) 
						{
							//서비스지원기간 이후 
							listener.onDisableOverExpireDate();
						}
						else 
						{
							// 사용불가능
							listener.onDisable();
						}
					}
				}
		 );
	}
	
	public void runningResult( long lKey )
	{
		// 로딩 완료 체크해서 실행했다면 결과를 호출한다.
		this.runningResult( lKey, true );
	}
	
	/**
	 * The entry is removed whatever isRunning is, so passing false drops the listener without
	 * calling it; an unknown key does nothing.
	 */
	public void runningResult( long lKey, final boolean isRunning )
	{
		Trace.Debug( ">> runningResult(%d, %s)", lKey, isRunning );
		final OnResult rerult = m_listenerQueue.remove( Long.valueOf( lKey ) );
		
		if( null != rerult && isRunning )
		{
			m_handler.post(
					new Runnable() 
					{
						public void run() 
						{
							rerult.onEnable();
						}
					}
			);
		}
	}
	
	/**
	 * Returns the first non-null record whose code matches ignoring case, or null when none does.
	 */
	private static DSvcAuth findSvcAuth( int nFuncType ) 
	{
		String strSvcCode = getServiceCode( nFuncType );
		DSvcAuth svcAuth = null;
		for ( DSvcAuth dSvcAuth : m_arrSvcList ) 
		{				
			if( null != dSvcAuth && strSvcCode.equalsIgnoreCase( dSvcAuth.getSvcCd() ) ) 
			{
				svcAuth = dSvcAuth;
				break;
			}
		}
		return svcAuth;
	}
	
	/**
	 * Checks run in this order: a null record gives DISABLE, status OFF gives
	 * DISABLE_OF_NEED_JOIN, and CANCEL gives DISABLE whatever the dates. Next, a passed expiry
	 * date gives DISABLE_OVER_EXPIRE_DATE. Otherwise ON gives ENABLE, DELAY gives DELAY, and any
	 * other status, null included, goes on to the free-promotion check.
	 */
	@SuppressLint("SimpleDateFormat")
	private STATUS isEnable( DSvcAuth svcAuth ) 
	{
		Trace.Debug( ">> isEnable(%s)", svcAuth );
		
		STATUS isEnable = null;
		
		if( null == svcAuth ) 
		{
			// 가입하지 않음
			isEnable = STATUS.DISABLE;
		} 
		else 
		{
			// 서비스이용 가능 상태
			// OFF : 신청, CANCEL:해지, NULL: 납부, ON:가입, DELAY:지연
			STATUS status = STATUS.DISABLE;
			String strSvcStatus = svcAuth.getSvcOnOff();
			
			Trace.Debug( "++ strSvcStatus   = [%s]", strSvcStatus );
			
			// 오늘 날짜
			SimpleDateFormat dateForm = new SimpleDateFormat( "yyyyMMdd" );
			Date currentDate = TimeDate.getCurDate();
			int nYear = currentDate.getYear();
			int nMonth = currentDate.getMonth();
			int nDate = currentDate.getDate();
			// Rebuilds today with the time of day dropped; the deprecated getters and constructor
			// use the same year-1900 and 0-based month, so they round-trip. On the expiry day
			// itself both dates are midnight, so after() is false and the service stays valid
			// until the next day.
			Date currDate = new Date( nYear, nMonth, nDate );
			// 서비스 유효 기간(yyyyMMdd)
			String strXprdYmd = svcAuth.getXPrdYmd();
			
			Trace.Debug( "++ strcurrYmd     = [%s]", dateForm.format( currDate ) );
			Trace.Debug( "++ strXprdYmd     = [%s]", strXprdYmd );
			
			// If the expiry string fails to parse, the expiry date stays today, so isExpire is
			// false and the record is treated as unexpired.
			Date xprdDate = currDate;
			try {
				xprdDate = dateForm.parse( strXprdYmd );
			} catch( ParseException e ) {
				Trace.Error( e );
			}
						
			boolean isExpire = currDate.after( xprdDate );
			Trace.Debug( "++ isExpire       = [%s]", isExpire );
			
			// OFF : 신청
			if( "OFF".equalsIgnoreCase( strSvcStatus ) ) {
				isEnable = STATUS.DISABLE_OF_NEED_JOIN;
			} 
			// CANCEL:해지
			else if( "CANCEL".equalsIgnoreCase( strSvcStatus ) ) {
				isEnable = STATUS.DISABLE;
			} 
			// 서비스 유효기간 내
			else if( !isExpire ) {
				// ON:가입
				if( "ON".equalsIgnoreCase( strSvcStatus ) ) {
					isEnable = STATUS.ENABLE;
				}
				// DELAY:지연
				else if( "DELAY".equalsIgnoreCase( strSvcStatus ) ) {
					isEnable = STATUS.DELAY;
				}
				// NULL: 납부
				else {
					// 무료프로모션 종료일 유무 확인
					if( svcAuth.getPromoEnd() > 0 ) {
						
						// 무료 종료일자(yyyyMMdd)
						String strFocEndYmd = svcAuth.getFocEndYmd();
						
						Trace.Debug( "++ strFocEndYmd   = [%s]", strFocEndYmd );
						
						// 무료 종료일로부터 15일이 지났는지 확인
						Calendar currentCal = TimeDate.getCurCalendar();
						// Both calendars start at the current moment, and only focEndCal is reset
						// to the parsed free-end date at midnight. If parsing fails, it stays at
						// now plus 15 days, so the grace check below comes out false.
						Calendar focEndCal = TimeDate.getCurCalendar();
						try {
							Date focEndDate = dateForm.parse(strFocEndYmd);
							focEndCal.setTimeInMillis(focEndDate.getTime());
						} catch( ParseException e ) {
							Trace.Error( e );
						}
						// The grace lasts 15 days from midnight of the free-end date. With free
						// end on day D, the status is NEED_STLMT_OVER_PROMO_DATE through D+15 at
						// 00:00 exactly, and DISABLE from any moment after that.
						focEndCal.add( Calendar.DAY_OF_MONTH, 15 );
						boolean isFocEndYmd = currentCal.after( focEndCal );
						
						Trace.Debug( "++ isFocEndYmd    = [%s]", isFocEndYmd );
							
						// 프로모션 종료 전 
						if( !isFocEndYmd ) {
							isEnable = STATUS.NEED_STLMT_OVER_PROMO_DATE;
						} 
						// 프로모션 종료 후 
						else {
							isEnable = STATUS.DISABLE;
						}
					} 
					// 무료프로모션 종료일 없음
					else {
						// A promoEnd of zero or less means there is no free period to check, so
						// payment is simply required.
						isEnable = STATUS.NEED_STLMT;
					}
				}					
			}
			// 서비스 종료일자가 지났을 경우 
			else {
				isEnable = STATUS.DISABLE_OVER_EXPIRE_DATE;
			}
			
			Trace.Debug( "++ isEnable       = [%s]", isEnable );
		}
		return isEnable;
	}
	/**
	 * The eight POS features share the current BP/AP code. FUNC_EVENT and any unlisted value fall
	 * through and return the empty string.
	 */
	private static String getServiceCode( int nFuncType ) {
		String strServiceCode = "";
		
		switch( nFuncType ) {
			case FUNC_SALE					: strServiceCode = m_strCurrentPosSvcCode; break; // 매출
			case FUNC_CIDDELIVERY			: strServiceCode = m_strCurrentPosSvcCode; break; // POS연동
			case FUNC_CALCULATE				: strServiceCode = m_strCurrentPosSvcCode; break; // 주문
			case FUNC_CUSTOMERMANAGE		: strServiceCode = m_strCurrentPosSvcCode; break; // 고객관리
				
			case FUNC_STORE_ANALYSIS		: strServiceCode = m_strCurrentPosSvcCode; break; // 가맹점현황분석
			case FUNC_STORE_MANAGE			: strServiceCode = m_strCurrentPosSvcCode; break; // 가맹점관리
			case FUNC_EMPLOYEEMANAGE		: strServiceCode = m_strCurrentPosSvcCode; break; // 종업원관리
			case FUNC_SETTING				: strServiceCode = m_strCurrentPosSvcCode; break; // 설정
	
			case FUNC_BACKOFFICE			: strServiceCode = "BO"; break; // 제휴관리
			case FUNC_SHOPIN				: strServiceCode = "SI"; break; // 스마트인증
			case FUNC_SMARTWALLET			: strServiceCode = "SW"; break; // 스마트월렛
			case FUNC_KB					: strServiceCode = "KB"; break; // 결제
			case FUNC_OWNERAPP				: strServiceCode = "JA"; break; // 결제플러스 (자영업자 매니저 APP)(제휴가맹점용)
			case FUNC_OCB					: strServiceCode = "OB"; break; // OCB
			case FUNC_MOVEMODEAPP			: strServiceCode = "MP"; break; // 이동모드
			case FUNC_CCTV					: strServiceCode = "TV"; break; // CCTV

			case FUNC_CRM					: strServiceCode = "CM"; break; // CRM
			case FUNC_COUPON				: strServiceCode = "CP"; break; // 쿠폰
			case FUNC_STAMP					: strServiceCode = "ST"; break; // 스탬프
		}
		
		Trace.Debug( "++ getServiceCode(%d, %s)", nFuncType, strServiceCode );
		
		return strServiceCode;
	}
	
	/**
	 * All status popups share this listener, and each carries its OnResult as the tag. ID 30 comes
	 * from onNeedStlmt, 31 from onDelay and 32 from onDisableOverPromoDate; the follow-up step is
	 * posted to m_handler rather than run inside the dialog callback.
	 */
	private static IMsgBoxListener MESSAGE_BOX_LISTENER = new IMsgBoxListener() {
		@Override
		public void onMsgBoxResult(	int nMsgBoxID,
										final int nResultCode,
										final String strData,
										int nSelectedItemIndex,
										Object objTag) 
		{
			switch( nMsgBoxID ) 
			{
				// 정산예약페이지
				case 30: 
				{
					// For 30 and 32 the payment page opens without the next button, whatever
					// result code the dialog returned.
					final OnResult result = (OnResult)objTag;
					m_handler.post( 
							new Runnable() 
							{
								public void run() 
								{
									result.showStlmtPage( false );
								}
							}
					);
				}
				break;
				// 서비스 지연
				case 31: {
					final OnResult result = (OnResult)objTag;
					m_handler.post( 
							new Runnable() 
							{
								public void run() 
								{
									// Result code 0 opens the payment page with the next button
									// shown and the change flag set; any other code lets the
									// feature proceed as if it were enabled.
									if( 0 == nResultCode ) 
									{
										result.showStlmtPage( true, true );
									} 
									else 
									{
										result.onEnable();
									}
								}
							}
					);
				}
				break;
				// 프로모션기간경과
				case 32: {
					final OnResult result = (OnResult)objTag;
					m_handler.post( 
							new Runnable() 
							{
								public void run() 
								{
									result.showStlmtPage( false );
								}
							}
					);
				}
				break;
			}	
		}
	};
	
	/**
	 * Subclasses must supply onEnable; the other callbacks have default UI that uses the page for
	 * dialogs, strings and navigation. The feature type is kept so isEnableWithListener and
	 * onDisableOfNeedJoin can look the service up again.
	 */
	public static abstract class OnResult {
		
		private Page 	m_objPage = null;
		private int 		m_nFuncType = 0;
		
		public OnResult( Page page, int nFuncType ) {
			this.m_objPage = page;
			this.m_nFuncType = nFuncType;
		}
		
		public int getFuncType() {
			return m_nFuncType;
		}
		
		public abstract void onEnable();
		public void onDelay() {
			// The shared listener is passed both to the constructor and to the setter, and the tag
			// lets case 31 recover this OnResult.
			AbstractDialog adDialog = new ServiceDelayPopup( m_objPage, MESSAGE_BOX_LISTENER );
			adDialog.setTag( OnResult.this );
			adDialog.setOnDialogResultListener( MESSAGE_BOX_LISTENER );
			adDialog.setMsgBoxID( 31 );
			adDialog.uiDrawMsgBox();
			adDialog.show();
		}
		
		public void onNeedStlmt() {
			CommonPopup adDialog = new CommonPopup( m_objPage, 1, MESSAGE_BOX_LISTENER );
			adDialog.setTag( OnResult.this );
			adDialog.setOnDialogResultListener( MESSAGE_BOX_LISTENER );
			adDialog.setMsgBoxID( 30 );
			adDialog.setTitleText( m_objPage.getString( R.string.str_dialog_service_never_title ) );
			adDialog.setMessage( m_objPage.getString( R.string.str_dialog_service_never ) );
			adDialog.setLeftOKBtnText( m_objPage.getString( R.string.str_dlg_ok ) );
			adDialog.uiDrawMsgBox();
			adDialog.show();
		}
		
		public void onDisable() {
			// No listener is given, so closing this popup starts no follow-up step.
			CommonPopup adDialog = new CommonPopup( m_objPage, 1, null );
			adDialog.setMsgBoxAutoClose( 0 );
			adDialog.setTitleText( m_objPage.getString( R.string.str_dialog_service_disable_title ) );
			adDialog.setMessage( m_objPage.getString( R.string.str_dialog_service_disable ) );
			adDialog.setLeftOKBtnText( m_objPage.getString( R.string.str_ok ) );
			adDialog.uiDrawMsgBox();
			adDialog.show();
		}
		
		public void onDisableOfNeedJoin() {
			// The record is looked up again at call time. If it is gone, the page gets the base
			// terms URL without the group and service code parameters.
			DSvcAuth auth = findSvcAuth( m_nFuncType );
			
			String strURL = CONFIG.URL_WEB_ADDITION_TERMS;
			if( null != auth ) {
				strURL += CONFIG.URL_WEB_ADDITION_TERMS_PARAM_GRP_CD + auth.getSvcGrpCd();
				strURL += "&" + CONFIG.URL_WEB_ADDITION_TERMS_PARAM_CD + auth.getSvcCd();
			}
			Trace.Debug( "++ strURL = [%s]", strURL );

			Bundle bundle = new Bundle();
			bundle.putString( "EXTRA_STR_URL", strURL );
			
			m_objPage.pushPage( AdditionServiceWebviewPage.class, bundle );
		}
		
	
		
		public void onDisableOverExpireDate()
		{
			CommonPopup adDialog = new CommonPopup( m_objPage, 1, null );
			adDialog.setMsgBoxAutoClose( 0 );
			adDialog.setTitleText( m_objPage.getString( R.string.str_dialog_service_disable_over_expiredate_title ) );
			adDialog.setMessage( m_objPage.getString( R.string.str_dialog_service_disable_over_expiredate ) );
			adDialog.setLeftOKBtnText( m_objPage.getString( R.string.str_ok ) );
			adDialog.uiDrawMsgBox();
			adDialog.show();
		}
		
		
		public void onDisableOverPromoDate() {
			ServiceDelayPopup adDialog = new ServiceDelayPopup( m_objPage, MESSAGE_BOX_LISTENER );
			adDialog.setTag( OnResult.this );
			adDialog.setOnDialogResultListener( MESSAGE_BOX_LISTENER );
			adDialog.setMsgBoxID( 32 );
			adDialog.setMessage( m_objPage.getString( R.string.str_dialog_service_delay_0 ) );
			adDialog.setLeftOKBtnText( m_objPage.getString( R.string.str_ok ) );
			adDialog.uiDrawMsgBox();
			adDialog.show();
		}
		
		protected void showStlmtPage( boolean isShowNextButton ) {
			showStlmtPage( isShowNextButton, false );
		}
		
		/**
		 * Registers this callback under the current millisecond time before the page is pushed.
		 * The page receives the key as EXTRA_COMPLETE_LISTENER_KEY, and runningResult with that
		 * key later triggers onEnable.
		 */
		protected void showStlmtPage( boolean isShowNextButton, boolean isChange ) {
			// 완료 리스너 등록
			long lKey = System.currentTimeMillis();
			m_listenerQueue.put( lKey, OnResult.this );

			Bundle bundle = new Bundle();
			// onNeedStlmt and onDisableOverPromoDate pass false to hide the next-payment button;
			// only the delay popup's confirm path passes true, together with the
			// EXTRA_IS_OTHER_PAYMENT flag.
			bundle.putBoolean( "EXTRA_IS_SHOW_NEXT_PAYMENT", isShowNextButton );
			bundle.putBoolean( "EXTRA_IS_OTHER_PAYMENT", isChange );
			bundle.putLong( "EXTRA_COMPLETE_LISTENER_KEY", lKey );
			m_objPage.pushPage( ServiceRequestConfirmPage.class, bundle );
		}
	}
}
