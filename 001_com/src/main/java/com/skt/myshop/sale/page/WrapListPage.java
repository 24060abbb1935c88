/*
 * A page for the packing list, shown as a title bar with an exit button above a body holding one
 * WrapHistoryView. initialPageSetting inflates the layout, caches the title container in m_vTop,
 * builds the TopView through setTitleView, and fills the body with a list of three WrapHistoryData
 * entries. The animation overrides reach into m_vTop to start or stop icon animations on any
 * TopView child. onResume uses one of them to match the delivery icon to
 * MyShopApplication.isCID_RECEIVE(). Tapping either exit view calls finishPage.
 */
package com.skt.myshop.sale.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.sale.component.WrapHistoryView;
import com.skt.myshop.sale.data.WrapHistoryData;

import java.util.Vector;

/**
 * 포장내역 페이지
 *
 */
public class WrapListPage extends AbstractPage implements View.OnClickListener{

    /**
     * Passed as state codes: the first goes to WrapHistoryView.setData, the second to the TopView
     * constructor.
     */
    public static final int STATE_FIRST_PAYMENT_DELIVERY = 100;
    public static final int STATE_LAST_PAYMENT_DELIVERY = 101;

    /**
     * Root layout of the page. It is set only in initialPageSetting and is then used to find the
     * title container and the body.
     */
    private LinearLayout    m_view = null;
    private LinearLayout	m_vTop = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.Debug("++ WrapListPage.onCreate()");

        super.onCreate(savedInstanceState);

        Trace.Debug("-- WrapListPage.onCreate()");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the delivery icon animation follows the current isCID_RECEIVE()
        // value each time the page comes back to the front.
        if(MyShopApplication.isCID_RECEIVE()){
            setTitleBar_DeliveryIconAnimationStart(true);
        }else{
            setTitleBar_DeliveryIconAnimationStart(false);
        }
    }

    @Override
    protected void initialize() {
        Trace.Debug("++ WrapListPage.initialize()");


        Trace.Debug("-- WrapListPage.initialize()");
    }

    @Override
    protected void initialPageSetting() {
        Trace.Debug("++ WrapListPage.initialPageSetting()");

        setContentView(R.layout.act_sale_wrap_list);

        // Both lookups below depend on setContentView having just inflated this layout. Without
        // it, findViewById returns null, and the next line would fail when it dereferences m_view.
        m_view = (LinearLayout) findViewById(R.id.LL_WRAP_LIST);

        m_vTop = (LinearLayout) (m_view.findViewById(R.id.TOP_LL_TITLE));

        setTitleView();

        // 테스트 데이터를 삽입
        Vector<WrapHistoryData> vd = new Vector<WrapHistoryData>();
        // One WrapHistoryData object is added three times, so the list has three entries that all
        // point to the same data. A change to that object shows in all three.
        WrapHistoryData data = new WrapHistoryData();
        vd.add(data);
        vd.add(data);
        vd.add(data);

        LinearLayout llBody = ((LinearLayout)m_view.findViewById(R.id.LL_BODY));
        WrapHistoryView historyView = new WrapHistoryView(this);
        // The view is built and given its data before it is attached to the body layout.
        historyView.setData(WrapListPage.STATE_FIRST_PAYMENT_DELIVERY, vd);

        llBody.addView(historyView);

        Trace.Debug("-- WrapListPage.initialPageSetting()");
    }

    @Override
    protected void initialDataSetting() {
        Trace.Debug("++ WrapListPage.initialDataSetting()");

        Trace.Debug("-- WrapListPage.initialDataSetting()");
    }

    private void setTitleView(){
        Trace.Debug("++ FirstPaymentSeatPage.setTitleView()");

        // Clears the container first, so a repeated call replaces the title bar instead of
        // stacking a second TopView.
        m_vTop.removeAllViews();
        LinearLayout.LayoutParams llParam = null;
        llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Passing this as the listener lets this page's onClick receive the exit taps registered
        // below. Hiding the home icon leaves exit as the only way out shown in the title bar.
        TopView vwTopTitle = new TopView(this, STATE_LAST_PAYMENT_DELIVERY, this);
        vwTopTitle.setTitleText(this.getResources().getString(R.string.str_packing_list));
        ((ImageView)(vwTopTitle.findViewById(R.id.TOP_IV_HOME))).setVisibility(View.GONE);
        ((LinearLayout)(vwTopTitle.findViewById(R.id.LL_TOP_EXIT))).setVisibility(View.VISIBLE);
        ((LinearLayout)(vwTopTitle.findViewById(R.id.LL_TOP_EXIT))).setOnClickListener(this);
        ((ImageView)(vwTopTitle.findViewById(R.id.BT_TOP_EXIT))).setOnClickListener(this);

        vwTopTitle.setUserName();

        m_vTop.addView(vwTopTitle, llParam);

        Trace.Debug("-- FirstPaymentSeatPage.setTitleView()");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The exit layout and the exit image both have listeners, so a tap on either one finishes
        // the page.
        switch (v.getId()) {
            case R.id.LL_TOP_EXIT:
            case R.id.BT_TOP_EXIT:
                finishPage();
                break;
            default:break;
        }
    }

    @Override
    protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {
        // The null and child-count check makes the call a no-op before initialPageSetting has set
        // m_vTop, or when the title is empty. Only TopView children are affected. setTitleView
        // adds exactly one.
        if (m_vTop != null && m_vTop.getChildCount() > 0) {
            int childCount = m_vTop.getChildCount();

            View childView = null;
            for (int i = 0; i < childCount; i++) {
                childView = m_vTop.getChildAt(i);
                if (childView instanceof TopView) {
                    if (startStop) {
                        ((TopView) childView).startCidIconAnimation();
                    }else {
                        ((TopView) childView).stopCidIconAnimation();
                    }
                }
            }
        }
    }

    /**
     * Only starts the beacon animation. This method has no stop branch, unlike the other two
     * animation overrides.
     */
    @Override
    protected void setTitleBar_BeaconIconAnimationStart() {
        if (m_vTop != null && m_vTop.getChildCount() > 0) {
            int childCount = m_vTop.getChildCount();

            View childView = null;
            for (int i = 0; i < childCount; i++) {
                childView = m_vTop.getChildAt(i);
                if (childView instanceof TopView) {
                    ((TopView) childView).startBeaconIconAnimation();
                }
            }
        }
    }

    @Override
    protected void crmNotifyBeaconAnimate(boolean startStop) {
        // Same walk over the title children as the delivery icon method, with the flag choosing
        // between starting and stopping the CRM notify animation.
        if(m_vTop != null && m_vTop.getChildCount() > 0) {
            int childCount = m_vTop.getChildCount();

            View childView = null;
            for(int i=0 ; i < childCount; i++) {
                childView = m_vTop.getChildAt(i);
                if (childView instanceof TopView) {
                    if (startStop) {
                        ((TopView) childView).startCrmNotifyAnimation();
                    } else {
                        ((TopView) childView).stopCrmNotifyAnimation();
                    }
                }
            }
        }
    }
}
