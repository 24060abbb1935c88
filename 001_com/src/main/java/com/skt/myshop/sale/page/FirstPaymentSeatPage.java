/*
 * Runs the pre-payment seat screen on top of SeatFunctionPage. It switches the view type to first
 * payment after the base page setup, and replaces the title bar with a TopView holding exit, cash
 * drawer and, when the coupon stamp flag is on, stamp buttons. Clicks first reach the base
 * onClick, and then this class handles the cash drawer, which asks for a password or opens
 * directly, and exit. The title bar animation methods reach the TopView through the children of
 * m_vTop, so they have an effect only after setTitleView has added it.
 */
package com.skt.myshop.sale.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.sale.component.SaleView;

/**
 * 선결제를 진행하는 좌석 화면
 */

public class FirstPaymentSeatPage extends SeatFunctionPage {


    @Override
    protected void initialize() {
    }

    @Override
    protected void initialPageSetting() {
        super.initialPageSetting();
        // Assigned after super.initialPageSetting, so any value the base setup left in m_ViewType
        // is replaced.
        m_ViewType = SaleView.VIEW_TYPE_FIRSTPAYMENT;
    }

    @Override
    protected void setTitleView(int nButtonType) {

        Trace.Debug("++ FirstPaymentSeatPage.setTitleView()");
        // Removing the old children first keeps one TopView in m_vTop even if this method runs
        // more than once.
        m_vTop.removeAllViews();
        // The title bar spans the full width and takes the height of its content.
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 타이틀  및 버튼
        TopView vwTopTitle = new TopView(this, 101, this);
        vwTopTitle.setTitleText(getResources().getString(R.string.first_payment));

        ImageView _homeBtn = (ImageView)vwTopTitle.findViewById(R.id.TOP_IV_HOME);
        _homeBtn.setVisibility(View.GONE);

        LinearLayout _flTopExit = (LinearLayout)vwTopTitle.findViewById(R.id.LL_TOP_EXIT);
        _flTopExit.setVisibility(View.VISIBLE);
        _flTopExit.setOnClickListener(this);

        // LL_TOP_EXIT and BT_TOP_EXIT share one case in onClick, and both finish the page.
        ImageView _ibTopLeft = (ImageView)vwTopTitle.findViewById(R.id.BT_TOP_EXIT);
        _ibTopLeft.setOnClickListener(this);
        // 현금 금고 버튼
        Button _btnSafe = (Button)vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE);
        _btnSafe.setVisibility(View.VISIBLE);
        _btnSafe.setOnClickListener(this);

        // Stamp(Coupon) 버튼
        if (CONFIG.FLAG_COUPON_STAMP_ENABLE) {
            // With the flag on, the stamp button is always visible but is enabled only when the
            // store POS setting allows stamp use.
            DStorePos pos = DStorePos.getInstance(this);
            boolean bStampUse = pos.isStampUseYn();
            Button _btnStamp = (Button)vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP);
            _btnStamp.setVisibility(View.VISIBLE);
            _btnStamp.setOnClickListener(this);
            if (bStampUse) {
                _btnStamp.setEnabled(true);
            } else {
                _btnStamp.setEnabled(false);
            }
        }

        vwTopTitle.setUserName();
        m_vTop.addView(vwTopTitle, llParam);

        Trace.Debug("-- FirstPaymentSeatPage.setTitleView()");
    }

    @Override
    public void onClick(View v) {

        // The base handler runs before the cases below, so for exit clicks its handling happens
        // before finishPage.
        super.onClick(v);

        switch (v.getId()){

            // 현금 금고 버튼
            case R.id.BTN_OPEN_SAFE: {
                DStorePos storePos = DStorePos.getInstance(this);
                boolean bSafeUsePW = storePos.isMnbxPwUseYn();
                // 비밀번호 사용 시 비밀번호 입력 팝업, 아니면 바로 금고 열기
                if(bSafeUsePW) {
                    // With a password set, only the password message box is shown, and this method
                    // does not open the drawer.
                    showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL,
                            getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
                } else {
                    // Without a password, the drawer kick-out is sent straight to the external
                    // device manager.
                    ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
                }
            }
            break;
            case R.id.LL_TOP_EXIT:
            case R.id.BT_TOP_EXIT: {

                finishPage();
            }
            break;

            default:
                break;
        }

    }


    /* ========================================================= */
    /* == Title Bar 배달상품 Icon Animation Start - CID RECEIVE == */
    /* ========================================================= */
    @Override
    protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {


        // Scans m_vTop and starts or stops the CID icon on each TopView child; it does nothing
        // before setTitleView has filled m_vTop.
        if(m_vTop != null && m_vTop.getChildCount() > 0) {
            int childCount = m_vTop.getChildCount();
            for(int i = 0 ; i < childCount ; i++) {
                View childView = m_vTop.getChildAt(i);
                if(childView instanceof TopView) {
                    // CID RECEIVE ICON Animation Start
                    if(startStop) {
                        ((TopView) childView).startCidIconAnimation();
                    }else {
                        ((TopView) childView).stopCidIconAnimation();
                    }
                }
            }
        }
    }


    @Override
    protected void setTitleBar_BeaconIconAnimationStart() {

        // Starts the beacon icon animation on each TopView child of m_vTop, using the same null
        // and empty checks.
        if(m_vTop != null && m_vTop.getChildCount() > 0) {
            int childCount = m_vTop.getChildCount();
            for(int i = 0 ; i < childCount ; i++) {
                View childView = m_vTop.getChildAt(i);
                if(childView instanceof TopView) {
                    // Beacon ICON Animation Start
                    ((TopView) childView).startBeaconIconAnimation();
                }
            }
        }
    }

    @Override
    protected void crmNotifyBeaconAnimate(boolean startStop){

        // Starts or stops the CRM notify animation on each TopView child of m_vTop, following
        // startStop.
        if(m_vTop != null && m_vTop.getChildCount() > 0) {
            int childCount = m_vTop.getChildCount();
            for(int i = 0 ; i < childCount ; i++) {
                View childView = m_vTop.getChildAt(i);
                if(childView instanceof TopView) {
                    if(startStop){
                        ((TopView)childView).startCrmNotifyAnimation();
                    }else {
                        ((TopView) childView).stopCrmNotifyAnimation();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume syncs the delivery icon with the application's CID receive flag.
        if(MyShopApplication.isCID_RECEIVE()){
            setTitleBar_DeliveryIconAnimationStart(true);
        }else{
            setTitleBar_DeliveryIconAnimationStart(false);
        }


    }

}
