/*
 * Handles in-app broadcasts that close, expire or update CRM pages. Each instance listens for the
 * single action given to its constructor, and onReceive acts only when the receiving context is a
 * CrmBasePage; most actions leave CrmMainPage open. Several branches send further broadcasts (set
 * or ignore order end, finish customer info, finish all except order), so one action can cascade
 * to every page with a matching receiver registered. Pages close with finishPage followed by
 * overridePendingTransition(0, 0), which suppresses the exit animation.
 */
package com.skt.myshop.crm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.crm.page.CrmBasePage;
import com.skt.myshop.crm.page.CrmCustomerInfoPage;
import com.skt.myshop.crm.page.CrmMainPage;
import com.skt.myshop.crm.page.CrmOrderPage;
import com.skt.myshop.crm.page.CrmRegistrationCompletedPage;
import com.skt.myshop.crm.page.CrmResultInfoPage;

public class CrmServiceReceiver extends BroadcastReceiver
{
    public final static String ACTION_FINISH_PAGE = "com.skt.myshop.crm.ACTION_FINISH_PAGE"; // 메인 외 페이지 종료
    public final static String ACTION_CANCEL_PAGE = "com.skt.myshop.crm.ACTION_CANCEL_PAGE"; // 페이지 종료(cancel 날렸을때 finish)
    public final static String ACTION_FINISH_ALL_PAGE = "com.skt.myshop.crm.ACTION_FINISH_ALL_PAGE"; // 메인 외 페이지 종료(시간 지정 시 만료 설정)
    public final static String ACTION_FINISH_ALL_PAGE_EXCEPT_ORDER = "com.skt.myshop.crm.ACTION_FINISH_ALL_PAGE_EXCEPT_ORDER"; // 주문 페이지 외 즉시 종료
    public final static String ACTION_FINISH_ORDER_PAGE = "com.skt.myshop.crm.ACTION_FINISH_ORDER_PAGE"; // 주문 페이지 종료
    public final static String ACTION_STANDBY_PAGE = "com.skt.myshop.crm.ACTION_STANDBY_PAGE"; // 대기화면 전환(결과창이 있으면 결과창으로 변경)
    public final static String ACTION_SET_ORDER_END = "com.skt.myshop.crm.ACTION_SET_ORDER_END"; // 사용/적립 결과창 주문 완료 처리
    public final static String ACTION_FINISH_CST_INFO_PAGE = "com.skt.myshop.crm.ACTION_FINISH_CST_INFO_PAGE"; // 고객발견팝업 종료
    public final static String ACTION_MOVIE_DOWNLOAD_COMPLETED = "com.skt.myshop.crm.ACTION_MOVIE_DOWNLOAD_COMPLETED"; // 대기화면 광고동영상 다운로드 완료처리
	public final static String ACTION_UPDATE_ORDER_PAGE = "com.skt.myshop.crm.ACTION_UPDATE_ORDER_PAGE"; // 고객주문팝업 정보갱신
    public final static String ACTION_UPDATE_EXPIRE_PAGE = "com.skt.myshop.crm.ACTION_UPDATE_EXPIRE_PAGE"; // 페이지 만료 시간 갱신
    public final static String ACTION_IGNORE_ORDER_END = "com.skt.myshop.crm.ACTION_IGNORE_ORDER_END"; // 결과창 주문 완료 해제

	// registerUpdateOrderPage로 등록되었는지 여부
	public static boolean m_isRegistUpdateOrderPage = false;

	/**
	 * Holds only the constructor's action; register() hands it to registerReceiver.
	 */
	public IntentFilter m_intentFilter = null;

    /**
     * Prevents a double registration and prevents calling unregisterReceiver on an unregistered
     * receiver, which Android rejects with IllegalArgumentException.
     */
    private boolean m_isRegist = false;

    private Context m_context = null;

    /**
     * m_context is used for registering and unregistering; the context passed to onReceive is the
     * one checked for page type.
     */
    public CrmServiceReceiver(Context ctx, String action)
    {
        m_context = ctx;

        m_intentFilter = new IntentFilter();
        m_intentFilter.addAction(action);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Trace.Debug( " >>> req: onReceive -> " + action);

        // Closes any page except the main one; no extras are read.
        if (action.equals(ACTION_FINISH_PAGE))
        {
            if (context instanceof CrmBasePage)
            {
                CrmBasePage act = (CrmBasePage)context;
                if(!(act instanceof CrmMainPage))
                {
                    act.finishPage();
                    act.overridePendingTransition(0, 0);
                }
            }
        }
        else if (action.equals(ACTION_CANCEL_PAGE))
        {
            if (context instanceof CrmBasePage)
            {
                final CrmBasePage act = (CrmBasePage)context;
                if(!(act instanceof CrmMainPage) && !(act instanceof CrmOrderPage))
                {
                    // In the store case, the page closes after one second unless the result page
                    // is on top, in which case nothing happens; elsewhere it closes at once.
                    if(CrmBasePage.isMyshopCrmStore())
                    {
                        // 결과창이 최상단이 아니면 1초 후 종료
                        if(CrmBasePage.isTopPage(context, CrmResultInfoPage.class))
                          return;

                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                act.finishPage();
                                act.overridePendingTransition(0, 0);
                            }
                        }, 1000);
                    }
                    else
                    {
                        act.finishPage();
                        act.overridePendingTransition(0, 0);
                    }
                }
            }
        }
        else if (action.equals(ACTION_FINISH_ALL_PAGE))
        {
            if (context instanceof CrmBasePage)
            {
                CrmBasePage act = (CrmBasePage)context;
                if(!(act instanceof CrmMainPage))
                {
	                // A missing extra yields -1 and closes the page at once; any other value goes
	                // to setExpirePage instead.
	                long time = intent.getLongExtra("com.skt.myshop.crm.ACTION_EXPIRE_PAGE_TIME", -1);
	                if(time != -1)
	                {
		                act.setExpirePage(time);
	                }
		            else
	                {
	                    act.finishPage();
                        act.overridePendingTransition(0, 0);
                    }
                }
            }
        }
        else if (action.equals(ACTION_STANDBY_PAGE))
        {
            if (context instanceof CrmBasePage)
            {
                CrmBasePage act = (CrmBasePage)context;
                if(!(act instanceof CrmMainPage))
                {
                    if(act instanceof CrmOrderPage)
                    {
                    	CrmOrderPage order = (CrmOrderPage)act;
	                    if(TextUtils.equals(order.m_orderEnd, "Y"))
	                    {
	                    	// 주문 완료 상태이면 무시
	                        return;
	                    }
                    }

                    // Both conditions must hold to redirect to the result page. Each non-main page
                    // that receives this sends its own ACTION_SET_ORDER_END, and repeats have no
                    // extra effect because that handler acts only while the flag is not yet "Y".
                    if(CrmBasePage.isMyshopCrmStore() && CrmBasePage.isTopPage(context, CrmResultInfoPage.class))
                    {

                        // 결과창이 있을때는 결과창으로 변경
                        act.sendBroadcast(new Intent(ACTION_SET_ORDER_END));
                    }
                    else
                    {
                        act.finishPage();
                        act.overridePendingTransition(0, 0);
                    }
                }
            }
        }
        else if (action.equals(ACTION_FINISH_ALL_PAGE_EXCEPT_ORDER))
        {
            if (context instanceof CrmBasePage)
            {
                CrmBasePage act = (CrmBasePage)context;

                // Order and main pages both stay open for this action.
                if(!(act instanceof CrmMainPage) && !(act instanceof CrmOrderPage))
                {
                    act.finishPage();
                    act.overridePendingTransition(0, 0);
                }
            }
        }
        else if (action.equals(ACTION_FINISH_ORDER_PAGE))
        {
            if (context instanceof CrmBasePage)
            {
                CrmBasePage act = (CrmBasePage)context;
                // Only order pages react; every other page ignores it.
                if(act instanceof CrmOrderPage)
                {
                    act.finishPage();
                    act.overridePendingTransition(0, 0);
                }
            }
        }
        else if (action.equals(ACTION_UPDATE_ORDER_PAGE))
        {
            if (context instanceof CrmBasePage)
            {
                CrmBasePage act = (CrmBasePage)context;
                if(act instanceof CrmOrderPage)
                {
	                // setIntent makes the page's getIntent() return this broadcast with its extras
	                // before updateOrderPage runs.
	                act.setIntent(intent);
	                CrmOrderPage order = (CrmOrderPage)act;
	                order.updateOrderPage();

	                // 결과창이 있을때는 주문결제에서 결과창으로 변경
	                if(CrmBasePage.isTopPage(context, CrmResultInfoPage.class))
	                {
	                	// With a result page on top and an order view present, an order marked "Y"
	                	// is reset to "N" and the result page is told to mark its order ended;
	                	// otherwise the result page is told to clear its ended flag.
	                	if(order.m_orderView != null)
		                {
			                if(TextUtils.equals(order.m_orderEnd, "Y"))
			                {
				                order.m_orderEnd = "N";
				                // 주문결제의 만료 시간을 설정 후 해제하고 결과창 주문 완료 처리
				                order.setExpirePage(60000);
				                order.setExpirePage(-1);
				                act.sendBroadcast(new Intent(ACTION_SET_ORDER_END));
				                return;
			                }
			                else
			                {
								act.sendBroadcast(new Intent(ACTION_IGNORE_ORDER_END));
			                }
		                }

		                // 결과창이 최근에 갱신되었으면 무시
		                if(System.currentTimeMillis() - CrmResultInfoPage.lastUpdatedTime < 2000L)
		                {
			                return;
		                }
                    }

					// A customer info page on top triggers ACTION_FINISH_CST_INFO_PAGE. Otherwise,
					// unless a registration-completed page on top was updated under 2000 ms ago,
					// non-order pages are closed, but only when no order page is on top.
					if(CrmBasePage.isTopPage(context, CrmCustomerInfoPage.class))
					{
						act.sendBroadcast(new Intent(ACTION_FINISH_CST_INFO_PAGE));
					}
                    else if(!CrmBasePage.isTopPage(context, CrmRegistrationCompletedPage.class) || System.currentTimeMillis() - CrmRegistrationCompletedPage.lastUpdatedTime >= 2000L)
					{
						if(!CrmBasePage.isTopPage(context, CrmOrderPage.class))
						{
							act.sendBroadcast(new Intent(ACTION_FINISH_ALL_PAGE_EXCEPT_ORDER));
						}
	                }
                }
            }
        }
        else if (action.equals(ACTION_IGNORE_ORDER_END))
        {
            // Acts only on a result page with non-null data, turning an ended flag of "Y" back to
            // "N".
            if (context instanceof CrmBasePage)
            {
                CrmBasePage act = (CrmBasePage)context;
                if(act instanceof CrmResultInfoPage)
                {
                    CrmResultInfoPage earnUsePage = (CrmResultInfoPage) act;
	                if(earnUsePage.data != null)
	                {
		                if(TextUtils.equals(earnUsePage.data.getOrderEnd(), "Y"))
		                {
			                earnUsePage.data.setOrderEnd("N");
		                }
	                }
                }
            }
        }
        else if (action.equals(ACTION_SET_ORDER_END))
        {
            if (context instanceof CrmBasePage)
            {
                CrmBasePage act = (CrmBasePage)context;
                if(act instanceof CrmResultInfoPage)
                {
                    CrmResultInfoPage earnUsePage = (CrmResultInfoPage) act;
	                if(earnUsePage.data != null)
	                {
		                // 아직 주문 완료 처리되지 않았을 때만 만료 설정
		                if(!TextUtils.equals(earnUsePage.data.getOrderEnd(), "Y"))
		                {
			                earnUsePage.data.setOrderEnd("Y");
			                // Example: the first ACTION_SET_ORDER_END sets the flag and a 7000 ms
			                // expiry; a second one while the flag is "Y" changes nothing, so the
			                // expiry is not pushed back.
			                earnUsePage.setExpirePage(7000);
		                }
	                }
                }
            }
        }
        else if (action.equals(ACTION_FINISH_CST_INFO_PAGE))
        {
            // Despite the action name, this closes every non-main page that receives it, not only
            // the customer info page.
            if (context instanceof CrmBasePage)
            {
                CrmBasePage act = (CrmBasePage)context;
                if(!(act instanceof CrmMainPage))
                {
                    act.finishPage();
                    act.overridePendingTransition(0, 0);
                }
            }
        }
        else if(action.equals(ACTION_UPDATE_EXPIRE_PAGE))
        {
	        if (context instanceof CrmBasePage)
	        {
		        CrmBasePage act = (CrmBasePage) context;
		        if (!(act instanceof CrmMainPage))
		        {
					// The extras are a page class name for equalPage and an expiry time; a
					// different page, or the same page without a time (-1), is closed.
					String clsName = intent.getStringExtra("com.skt.myshop.crm.ACTION_EXPIRE_PAGE");
			        // 동일 페이지이면 만료 시간만 갱신
					if(act.equalPage(clsName))
			        {
				        long expireTime = intent.getLongExtra("com.skt.myshop.crm.ACTION_EXPIRE_PAGE_TIME", -1);
				        if(expireTime != -1)
				        {
					        act.setExpirePage(expireTime);
					        return;
				        }
			        }
	                act.finishPage();
			        act.overridePendingTransition(0, 0);
		        }
	        }
        }
    }

    /**
     * A second call while registered does nothing.
     */
    public void register()
    {
        if (!m_isRegist && m_intentFilter != null)
        {
            m_context.registerReceiver(this, m_intentFilter);
            m_isRegist = true;
        }
    }

    /**
     * Does nothing when not registered, so teardown code can call it unconditionally.
     */
    public void unregister()
    {
        if (m_isRegist)
        {
            m_context.unregisterReceiver(this);
            m_isRegist = false;
        }
    }

	/**
	 * Registers the same way as register(), but also sets the static m_isRegistUpdateOrderPage,
	 * which every instance shares; only unregisterUpdateOrderPage clears it, not unregister().
	 */
	public void registerUpdateOrderPage()
	{
		if (!m_isRegist && m_intentFilter != null)
		{
			m_context.registerReceiver(this, m_intentFilter);
			m_isRegist = true;
			m_isRegistUpdateOrderPage = true;
		}
	}

	/**
	 * Clears the static flag only if this instance was registered, so a flag set by another
	 * instance survives a call on an unregistered one.
	 */
	public void unregisterUpdateOrderPage()
	{
		if (m_isRegist)
		{
			m_context.unregisterReceiver(this);
			m_isRegist = false;
			m_isRegistUpdateOrderPage = false;
		}
	}
}
