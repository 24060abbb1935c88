/*
 * Base class for CRM screens. It creates broadcast receivers for finish, cancel, expire-update and
 * standby actions on every page except CrmMainPage, and runs an inactivity timer that finishes the
 * page once m_nExpirePageTime passes without a touch. The timer and a pause check share one lazily
 * created Handler. onPause stops the timer and, 500 ms later, finishes the page if an activity of
 * this package is on top. Back keys are honoured only for mandatory registration, and sign status
 * goes to the POS only when the stored store type is "2".
 */
package com.skt.myshop.crm.page;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.crm.CrmExpirePageListener;
import com.skt.myshop.crm.CrmServiceReceiver;
import com.skt.myshop.crm.component.CrmShopLogoView;
import com.skt.myshop.crm.data.CrmData;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.service.JerryCrmService;
import com.skt.myshop.util.HomeUtility;

import java.util.List;

/**
 * CRM 화면 공통 기반 클래스
 */
public abstract class CrmBasePage extends AbstractPage
{
	/**
	 * Sentinel for setExpirePage: cancels the pending timeout without storing -1, so onResume can
	 * restart the countdown with the previous duration.
	 */
	public static final long    EXPIRE_PAGE_TIMEOUT_PAUSE = -1;	// pause or disable
	/**
	 * Stored like any duration, but postExpirePage posts only when the value is above zero, so the
	 * timer stays off until a positive value is set again.
	 */
	public static final long    EXPIRE_PAGE_TIMEOUT_DISABLE = 0;	// disable
	public static final long    DEFAULT_EXPIRE_PAGE_TIME = 60000;	// 60초
	public static final long    ORDER_END_EXPIRE_PAGE_TIME = 5000;	// 5초
	public static final long    ORDER_END_EARN_USE_EXPIRE_PAGE_TIME = 7000;	// 7초
	public static final String  ACTION_EXPIRE_PAGE = "com.skt.myshop.crm.ACTION_EXPIRE_PAGE";
	public static final String  ACTION_EXPIRE_PAGE_TIME = "com.skt.myshop.crm.ACTION_EXPIRE_PAGE_TIME";

	/**
	 * The only type ShowCommonPopup acts on; any other nType shows nothing.
	 */
	protected int DIALOG_TYPE_REGI_ALEADY = 100;

	protected TextView m_phoneNum  = null;
	protected LinearLayout m_llBody = null;
	/**
	 * m_strCstMb and m_strCstName are read by initialPageSetting for the greeting, so subclasses
	 * must fill them before that runs.
	 */
	protected String	m_strCstMb  = null;
	protected String	m_strCstName  = null;

	/**
	 * When false, onPause skips the delayed finish check and the page survives going to the
	 * background.
	 */
	protected boolean shouldFinish = true;

	/**
	 * Current timeout in milliseconds. The pause sentinel never overwrites it, which lets onResume
	 * and every touch re-arm with the same value.
	 */
	protected long m_nExpirePageTime = DEFAULT_EXPIRE_PAGE_TIME;
	protected CrmServiceReceiver finishPageReceiver = null;
	protected CrmServiceReceiver finishAllPageReceiver = null;
	protected CrmServiceReceiver standbyReceiver = null;

	/**
	 * Shared by the pause and expire runnables. A no-argument Handler binds to the looper of the
	 * thread that first creates it, which here is the UI thread through onCreate.
	 */
	private Handler handler = null;
	private PuasePageRunnable pausePageRunnable = null;
	private ExpirePageRunnable expirePageRunnable = null;

	public static String m_strLoginPosId = "";

	public static String m_strStoreCrmTp = null; // 1. 수기적립 , 2. myshopCrm 적립
	/**
	 * initialPageSetting() 호출 전 initialize() 호출
	 */
	@Override
	protected void initialize()
	{
		Trace.Debug("[[>> initialize()");
		// nothing..
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The main page gets no receivers, and setExpirePage also returns early for it, so it has
		// no timeout either.
		if(!(this instanceof CrmMainPage)) // Main에서는 이벤트 안 받게
		{
			// Listens for finish, plus the cancel and expire-update actions added below.
			finishPageReceiver = new CrmServiceReceiver(this, "com.skt.myshop.crm.ACTION_FINISH_PAGE");
			if(finishPageReceiver != null)
			{
				if(finishPageReceiver.m_intentFilter != null)
				{
					finishPageReceiver.m_intentFilter.addAction("com.skt.myshop.crm.ACTION_CANCEL_PAGE");
					// 만료 시간 수신
					finishPageReceiver.m_intentFilter.addAction("com.skt.myshop.crm.ACTION_UPDATE_EXPIRE_PAGE");
				}
				finishPageReceiver.register();
			}

			finishAllPageReceiver = new CrmServiceReceiver(this, "com.skt.myshop.crm.ACTION_FINISH_ALL_PAGE");
			if(finishAllPageReceiver != null)
			{
				if(finishAllPageReceiver.m_intentFilter != null)
				{
					finishAllPageReceiver.m_intentFilter.addAction("com.skt.myshop.crm.ACTION_FINISH_ALL_PAGE_EXCEPT_ORDER");
					finishAllPageReceiver.m_intentFilter.addAction("com.skt.myshop.crm.ACTION_FINISH_ORDER_PAGE");	//주문화면 닫기
				}
				finishAllPageReceiver.register();
			}

			standbyReceiver = new CrmServiceReceiver(this, "com.skt.myshop.crm.ACTION_STANDBY_PAGE");
			if(standbyReceiver != null)
			{
				standbyReceiver.register();
			}
		}

		// Arms the 60000 ms timer and creates the Handler before the base class builds the page.
		setExpirePage(DEFAULT_EXPIRE_PAGE_TIME);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);

	}

	/**
	 * UI 초기 설정
	 */
	@Override
	protected void initialPageSetting()
	{
		Trace.Debug("[[>> initialPageSetting()");
		setContentView(R.layout.act_crm_main);

		m_llBody = (LinearLayout) findViewById(R.id.LL_BODY);

		if( isVisibleIcon() )
		{
			LinearLayout iconLayout = (LinearLayout)findViewById(R.id.LL_AGREE_ICON);

			m_phoneNum = (TextView)findViewById(R.id.TV_AGREE_HELLO);

			if(m_phoneNum != null) {

				String cstInfo = "";

				// The masked name wins. Otherwise the phone number is masked unless it already
				// contains '*', since a pre-masked number is shown as is. With both empty, the
				// greeting gets an empty string.
				if (!TextUtils.isEmpty(m_strCstName)) {
					cstInfo = getMaskingName(m_strCstName);
				} else if (TextUtils.isEmpty(m_strCstName) && !TextUtils.isEmpty(m_strCstMb)) {
					if (!m_strCstMb.contains("*")) {
						cstInfo = getMaskingPhonNm(m_strCstMb);
					} else {
						cstInfo = m_strCstMb;
					}
				}
				m_phoneNum.setText(String.format(getResources().getString(R.string.str_crm_registration_agree_comment), cstInfo));
			}

			if(iconLayout != null)
			{
				iconLayout.setVisibility(View.VISIBLE);
			}
		}

		// Subclass views are added after the common layout and greeting exist, then the logo is
		// refreshed.
		initAddView();
		updateStoreLogo();
	}

	/**
	 * Logo 최신화
	 */
	public void updateStoreLogo() {
		Trace.Debug("[[>> updateStoreLogo()");
		CrmShopLogoView logo = (CrmShopLogoView) findViewById(R.id.crm_shop_logo);
		if (logo != null) {
			logo.updateLogo();
		}
	}
	/**
	 * UI 추가 설정
	 */
	protected abstract void initAddView();

	/**
	 * 가입/조회 화면에서는 icon 미 표시
	 */
	private boolean isVisibleIcon()
	{
		if ( this instanceof CrmRegistrationPage )
		{
			return false;
		}

		return true;
	}

	/**
	 * 실제 데이터 요청.
	 * UI 초기 설정 호출 후 호출됩니다.
	 */
	@Override
	protected void initialDataSetting()
	{
		Trace.Debug("[[>> initialDataSetting()");
		// nothing..
	}

	/**
	 * 페이지 종료시 수신기 등록을 해제하고 대기 중인 콜백을 제거합니다.
	 */
	@Override
	protected void onDestroy()
	{
		// Receivers are unregistered and both runnables removed. The final
		// removeCallbacksAndMessages(null) then clears anything else queued, so no delayed
		// finishPage runs on a destroyed page.
		hideLoading();

		if(finishPageReceiver != null) {
			finishPageReceiver.unregister();
		}

		if(finishAllPageReceiver != null) {
			finishAllPageReceiver.unregister();
		}

		if(standbyReceiver != null) {
			standbyReceiver.unregister();
		}

		if(handler != null) {
			// A null token removes every pending post of this runnable.
			handler.removeCallbacks(pausePageRunnable, null);
		}

		removeExpirePageCallbacks();

		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		super.onDestroy();
	}

	/**
	 * App 시작 시점에서 호출됩니다.
	 */
	@Override
	protected void onResume()
	{

		// Only this receiver is re-registered on resume; the other two stay registered from
		// onCreate until onDestroy.
		if(finishPageReceiver != null) {
			finishPageReceiver.register();
		}

		setExpirePage(m_nExpirePageTime);

		super.onResume();
	}

	/**
	 * App 종료 시점에서 호출됩니다.
	 * - 메인화면이 아닌 경우 CRM 화면을 종료한다.
	 */
	@Override
	protected void onPause() {

		// A non-main page schedules a check 500 ms ahead rather than finishing at once.
		if (shouldFinish && !(this instanceof CrmMainPage))
		{
			checkFinishPauseActivity();
		}

		// Finish, cancel and expire-update broadcasts are not received while paused.
		if(finishPageReceiver != null) {
			finishPageReceiver.unregister();
		}
		// Stops the countdown but keeps m_nExpirePageTime for onResume.
		setExpirePage(EXPIRE_PAGE_TIMEOUT_PAUSE);

		super.onPause();
	}

	/**
	 * Removing the earlier post first means repeated pauses leave a single pending check.
	 */
	public void checkFinishPauseActivity() {

		if(handler == null)
		{
			handler = new Handler();
		}

		if(pausePageRunnable == null)
		{
			pausePageRunnable = new PuasePageRunnable();
		}

		if(handler != null)
		{
			handler.removeCallbacks(pausePageRunnable, null);
			handler.postDelayed(pausePageRunnable, 500);
		}
	}

	/**
	 * Posts without removing, so callers must remove first, as setExpirePage does, or two timeouts
	 * would be queued.
	 */
	public void postExpirePage() {
		if((handler != null) && (m_nExpirePageTime > 0))
		{
			handler.postDelayed(expirePageRunnable, m_nExpirePageTime);
		}
	}

	public void removeExpirePageCallbacks() {
		if(handler != null) {
			handler.removeCallbacks(expirePageRunnable, null);
		}
	}

	/**
	 * Finishes the paused page only when the top task's top activity belongs to this package. If
	 * another app is in front, the page is left open.
	 */
	private class PuasePageRunnable implements Runnable
	{

		@Override
		public void run() {
			if(isCrmTopApp())
			{
				finishPage();
				overridePendingTransition(0, 0);
			}
		}
	}

	/**
	 * Returns false when the base class never created a loading dialog.
	 */
	public boolean isShowLoading() {
		boolean bRet = false;
		if( m_adLoadingDialog != null ) {
			bRet = m_adLoadingDialog.isShowing();
		}

		return bRet;
	}

	public void setExpirePage(long ms) {
		setExpirePage(ms, null);
	}

	/**
	 * Example: 5000 stores 5000, cancels the pending post and posts anew; -1 only cancels; 0
	 * stores 0, cancels and posts nothing.
	 */
	public void setExpirePage(long ms, CrmExpirePageListener listener) {
		if((this instanceof CrmMainPage))
		{
			return;
		}

		if(ms == EXPIRE_PAGE_TIMEOUT_PAUSE) {
			removeExpirePageCallbacks();
		} else {
			m_nExpirePageTime = ms;

			if(expirePageRunnable == null)
			{
				expirePageRunnable = new ExpirePageRunnable();
			}

			if(handler == null)
			{
				handler = new Handler();
			}

			removeExpirePageCallbacks();
			// The listener is replaced on every call. The one-argument overload passes null, so a
			// touch drops any custom listener and later timeouts fall back to onExpirePageTimeOut.
			expirePageRunnable.m_listener = listener;
			postExpirePage();
		}
	}

	private class ExpirePageRunnable implements Runnable
	{
		public CrmExpirePageListener m_listener = null;

		@Override
		public void run() {
			// Fires the timeout only while the stored duration is positive.
			if(m_nExpirePageTime > 0)
			{
				if(m_listener == null)
				{
					onExpirePageTimeOut();
				}
				else
				{
					m_listener.onTimeout();
				}
			}
		}

	}

	/**
	 * Default timeout action: close without a transition animation. Subclasses override it to add
	 * their own cleanup.
	 */
	public void onExpirePageTimeOut() {
		Trace.Debug("onExpirePageTimeOut: " + m_nExpirePageTime);
		finishPage();
		overridePendingTransition(0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Trace.Debug("onKeyDown: " + keyCode);

		boolean bRet = false;

		switch(keyCode) {
			// Back is swallowed unless the intent extra equals "Y". A missing extra is null and is
			// also swallowed.
			case KeyEvent.KEYCODE_BACK:
				// 필수 가입일 때만 Back 버튼 이벤트를 상위로 전달함.
				if (TextUtils.equals(getIntent().getStringExtra(CrmData.BUNDLE_KEY_REGI_CUSTOMER), "Y")) {
					bRet = super.onKeyDown(keyCode, event);
				} else {
					Trace.Debug("ignore KEYCODE_BACK");
					bRet = true;
				}

				break;
			default:
				bRet = super.onKeyDown(keyCode, event);
				break;
		}

		return bRet;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		Trace.Debug("onKeyUp: " + keyCode);

		boolean bRet = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// For mandatory registration, status "E" is sent to the POS before the default
				// key-up handling. The completed page skips this to avoid sending it twice.
				if (TextUtils.equals(getIntent().getStringExtra(CrmData.BUNDLE_KEY_REGI_CUSTOMER), "Y")) {
					//필수가입이면 강제 종료
					if (!(this instanceof CrmRegistrationCompletedPage)) {	//완료 화면에서 중복 호출 방지
						notifySignStatus("E", null);
					}

					bRet = super.onKeyUp(keyCode, event);

				} else {
					Trace.Debug("ignore KEYCODE_BACK");
					bRet = true;
				}

				break;
			default:
				bRet = super.onKeyUp(keyCode, event);
				break;
		}

		return bRet;
	}

	/**
	 * CRM 공통 팝업 창을 표시합니다.
	 * @param nType (DIALOG_TYPE_REGI_ALEADY)
	 * @param strCstMb
	 * @param strRegiMbYmd
	 */
	public void ShowCommonPopup(int nType, final String strCstMb, String strRegiMbYmd) {
		// Requires a non-empty phone and a date of at least 8 characters. "12345678" becomes
		// "1234-56-78", and any characters after the eighth stay in the last part.
		if(nType == DIALOG_TYPE_REGI_ALEADY)
		{
			if(TextUtils.isEmpty(strCstMb) == false && TextUtils.isEmpty(strRegiMbYmd) == false && strRegiMbYmd.length() >= 8 )
			{

				CommonPopup dialog = new CommonPopup(CrmBasePage.this, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() {
					@Override
					public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
						// Result code 0 sends status "E" and closes every page except the order
						// page.
						if(nResultCode == 0 ) {
							// 확인 시 강제 종료 상태를 알리고 주문 화면 외 모든 화면을 닫음
							notifySignStatus("E", null);

							sendBroadcast(new Intent("com.skt.myshop.crm.ACTION_FINISH_ALL_PAGE_EXCEPT_ORDER"));
						}
					}
				});

				String cstMb = strCstMb;
				String date = strRegiMbYmd.substring(0, 4)+"-"+strRegiMbYmd.substring(4, 6)+"-"+strRegiMbYmd.substring(6);
				dialog.setTitleText(getString(R.string.str_crm_btn_confirm));
				dialog.setMessage(String.format(getString(R.string.str_crm_registration_aleady), cstMb, date));

				dialog.setLeftOKBtnText(getString(R.string.str_ok));

				dialog.uiDrawMsgBox();
				dialog.show();
			}

		}
	}

	/**
	 * CRM network 상태 오류 팝업 창을 표시합니다.
	 */
	public void ShowNetworkErrorPopup()
	{
		showMsgBox(IUiConstants.MSGBOX_ID_NORMAL,
				IUiConstants.MSGBOX_TYPE_OK, //1 버튼 표시
				getString(R.string.str_crm_btn_confirm),
				getString(R.string.str_crm_net_offline_error),
				getString(R.string.str_ok), null, 0);

	}
	/**
	 * CRM Activity Top Application에 있는지 여부를 확인합니다.
	 */
	public boolean isCrmTopApp()
	{
		// Looks only at the single most recent task. It is true only when that task's top activity
		// is in this package.
		ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if(taskInfo != null )
		{
			if(taskInfo.size() > 0 )
			{
				ComponentName componentName = taskInfo.get(0).topActivity;

				if (componentName.getPackageName().equals(getPackageName()))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * False when the top activity's short class name ends with one of the three settings page
	 * names. Otherwise it is true, including when no task info is returned.
	 */
	public boolean isCrmServiceReady()
	{
		String strTopClassName = "";

		ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if(taskInfo != null )
		{
			if(taskInfo.size() > 0 )
			{
				ComponentName componentName = taskInfo.get(0).topActivity;
				strTopClassName = componentName.getShortClassName();

				if(!TextUtils.isEmpty(strTopClassName)) {
					if(strTopClassName.endsWith(CrmSettingAdminPasswordPage.class.getSimpleName())) {
						return false;
					}

					if(strTopClassName.endsWith(CrmSettingPage.class.getSimpleName())) {
						return false;
					}

					if(strTopClassName.endsWith(CrmSettingPreviewPage.class.getSimpleName())) {
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * 입력 받은 class의 Activity가 Top Application에 있는지 여부를 확인합니다.
	 * @param context
	 * @param clss
	 */
	public static boolean isTopPage(Context context, Class<?> clss)
	{
		// A null context gives false.
		if(context == null)
		{
			return false;
		}

		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if(taskInfo != null )
		{
			if(taskInfo.size() > 0 )
			{
				ComponentName componentName = taskInfo.get(0).topActivity;
				String topClsName = componentName.getShortClassName();
				String clsName = clss.getName();
				Trace.Debug(" >>> req: isTopPage -> " + topClsName);
				// A short class name can start with a dot and the package tail, so endsWith
				// against the full name matches both forms.
				if(!TextUtils.isEmpty(topClsName) && clsName.endsWith(topClsName))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 현재 페이지의 클래스명이 입력 받은 클래스명과 동일한지 점검합니다.
	 * @param strTopClsName
	 */
	public boolean equalPage(String strTopClsName)
	{
		// Exact match on the fully qualified class name, so a subclass never matches its parent's
		// name.
		return TextUtils.equals(this.getClass().getName(), strTopClsName);
	}

	/**
	 * 서비스 상태 값을 설정합니다.
	 * 0 값은 설정 화면이 표시중이 아닌 경우에만 설정이 가능합니다.
	 * @param nStatus
	 */
	public void setServiceStatus(int nStatus)
	{
		// Non-zero statuses are always set. Status 0 is set only when no settings page is on top.
		if( nStatus != 0 || isCrmServiceReady() ) {
			JerryCrmService.setCrmTabletStatus(nStatus);
		}
	}

	/**
	 * Data를 수신 시 호출됩니다.
	 */
	@Override
	public void onResponseData(int nDataID, Data objResData) {
		super.onResponseData(nDataID, objResData);
	}

	/**
	 * 오류 발생 시 호출 됩니다.
	 */
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		// Errors for the sign-status notification are only logged and never reach the base error
		// handling.
		if(nDataID == PosProt.ID_CRM_TO_POS_SIGN_STATUS) {
			Trace.Debug("onResponseError(ID_CRM_TO_POS_SIGN_STATUS)");
		} else {
			super.onResponseError(nDataID, nError, strErrorMsg, objData);
		}
	}

	@Override
	public void onFatalError(int nError, String strErrorMsg) {
		super.onFatalError(nError, strErrorMsg);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		//CrmMainPage이 아닌경우만
		setExpirePage(m_nExpirePageTime);

		return super.dispatchTouchEvent(ev);
	}

	public String getMaskingPhonNm(String strMb)
	{
		return HomeUtility.getMaskingPhoneNumberFormat(strMb);
	}

	public String getMaskingName(String strName)
	{
		return HomeUtility.getMaskingName(strName);
	}

	@Override
	public void finishPage()
	{
		Trace.Debug("finishPage()");
		super.finishPage();
		// Suppresses the transition animation when the page closes.
		overridePendingTransition(0, 0);
	}

	/**
	 * An empty status is ignored. The POS is notified only when the stored CRM_STORE_TYPE is "2",
	 * after which the service status is reset to 0 under the settings-page rule.
	 */
	public void notifySignStatus(final String status, final String val)
	{
	    if (!TextUtils.isEmpty(status)) {
		    String str_sign_status = DbConfig.AppInfo.getString(this, "CRM_STORE_TYPE");

		    if(!TextUtils.isEmpty(str_sign_status) && str_sign_status.equals("2")) {
			    Trace.Debug("notifySignStatus(" + status + ")");
				PosDataManager.getInstance().postCrmToPosNotifySignStatus(status, val, this);
				setServiceStatus(0);
		    }
        }
	}

	/**
	 * 매장 CRM 유형이 myShop CRM 적립(2)인지 판별합니다.
	 */
	public static boolean isMyshopCrmStore() {
		// False while the static field is null or holds any value other than "2".
		return TextUtils.equals(m_strStoreCrmTp, "2");
	}

}
