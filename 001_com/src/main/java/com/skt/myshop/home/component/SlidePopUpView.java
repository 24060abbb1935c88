/*
 * Hosts the slide-down panel: a shared header with open and close times, and a body that holds one
 * child panel chosen by type. getView(nType) first queues lookups of the latest open and close
 * daily records, whose replies fill the header times through DBHandler. setSlideMenuUI then swaps
 * the body for a fresh child view of the requested type. Network replies, errors and message-box
 * results are passed to the current child, while clicks and database requests go to the hosting
 * page. The Context given to the constructor must be an AbstractPage for the body to build, and a
 * MainPage for the lookups to be sent.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.home.page.MainPage;
import com.skt.myshop.util.HomeUtility;

public class SlidePopUpView implements View.OnClickListener {
    /**
     * Slide types. Child panels pass these values to onChangeSlide, and setSlideMenuUI maps each
     * one to a single child class; any other value leaves the body empty.
     */
    public final static int TYPE_SLIDE_CLOSE_SHOP = 0;
    public final static int TYPE_SLIDE_OPEN_REG = 1;
    public final static int TYPE_SLIDE_OPEN_REG_LEAD = 2;
    public final static int TYPE_SLIDE_CLOSE_CANCEL = 3;
    public final static int TYPE_SLIDE_WORK_REG = 4;
    public final static int TYPE_SLIDE_RESERVE_FUND = 10;
    public final static int TYPE_SLIDE_WITHDRAW = 11;

    /**
     * Used by setSlideClsBtnImage: OPEN picks the open-button image, and any other value picks the
     * close-button image.
     */
    public final static int SLIDE_BTN_TYPE_OPEN = 0;
    public final static int SLIDE_BTN_TYPE_CLOSE = 1;

    // Context
    private Context m_Context = null;

    private View m_vwSlide = null;
    private FontButton m_btSlideUp = null;
    private FontTextView m_tvTopOpenTime = null;
    private FontTextView m_tvTopCloseTime = null;
    private FontTextView m_tvTopCloseTimeTitle = null;
    private FontTextView m_tvTopTitle = null;

    private ImageView m_SlideClose = null;
    protected LayoutInflater m_liInflater = null;
    public LinearLayout m_llBody = null;
    /**
     * The child currently in the body. It is replaced on each setSlideMenuUI call with a listed
     * type, and it is the target of the forwarding methods below.
     */
    private BaseSlidePopUpView m_CurrentView = null;

    /**
     * These ids match the ones the child panels use, but replies for this class arrive through its
     * own DBHandler, not through a child's handler.
     */
    private static final int DB_REQ_GET_STORE_OPEN = 100022;
    private static final int DB_REQ_GET_STORE_CLOSE = 100023;

    public SlidePopUpView(Context context) {
        m_Context = context;
        init();
        initEvent();
    }

    private void init() {
        Trace.Debug("++ SlidePopUpView.init()");
        m_liInflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_vwSlide = m_liInflater.inflate(R.layout.dlg_main_slide_menu, null);
        m_SlideClose = (ImageView) m_vwSlide.findViewById(R.id.IV_SLIDE_MENU_CLOSE);
        m_btSlideUp = (FontButton) m_vwSlide.findViewById(R.id.BT_HOME_TOP_CLOSE_SLIDE_BTN);

        m_llBody = (LinearLayout) m_vwSlide.findViewById(R.id.LL_DLG_SLIDE_BODY);
        m_tvTopOpenTime = (FontTextView) m_vwSlide.findViewById(R.id.TV_SLIDE_MENU_OPEN_TIME);
        m_tvTopCloseTime = (FontTextView) m_vwSlide.findViewById(R.id.TV_SLIDE_MENU_CLOSE_TIME);
        m_tvTopTitle = (FontTextView) m_vwSlide.findViewById(R.id.TV_SLIDE_MENU_TITLE);
        m_tvTopCloseTimeTitle = (FontTextView) m_vwSlide.findViewById(R.id.TV_SLIDE_MENU_CLOSE_TIME_TITLE);
    }

    private void initEvent() {
        Trace.Debug("++ SlidePopUpView.initEvent()");
        m_SlideClose.setOnClickListener(this);
        m_btSlideUp.setOnClickListener(this);
    }

    public View getView(int nType) {
        Trace.Debug("++ SlidePopUpView.getView()");
        // The lookups are only queued here; their replies arrive later through DBHandler and
        // update only the header, never the body built below.
        requestLastStoreOpenStatus();
        requestDBLastStoreCloseStatus();
        setSlideMenuUI(nType);
        return m_vwSlide;
    }

    public void setSlideMenuUI(int nPageType) {
        Trace.Debug("++ SlidePopUpView.setSlideMenuUI(" + nPageType + ")");

        // The first pass sets the header layout: TYPE1 with the open-time row for the close-side
        // types, and TYPE2 for the form types.
        switch (nPageType) {
        case TYPE_SLIDE_CLOSE_SHOP:
        case TYPE_SLIDE_OPEN_REG_LEAD:
        case TYPE_SLIDE_CLOSE_CANCEL:
            m_vwSlide.findViewById(R.id.LL_SLIDE_MENU_TYPE1).setVisibility(View.VISIBLE);
            m_vwSlide.findViewById(R.id.LL_SLIDE_MENU_TYPE2).setVisibility(View.GONE);
            m_vwSlide.findViewById(R.id.LL_SLIDE_MENU_OPEN_TIME).setVisibility(View.VISIBLE);
            break;
        case TYPE_SLIDE_OPEN_REG:
        case TYPE_SLIDE_WORK_REG:
        case TYPE_SLIDE_RESERVE_FUND:
        case TYPE_SLIDE_WITHDRAW:
            m_vwSlide.findViewById(R.id.LL_SLIDE_MENU_TYPE1).setVisibility(View.GONE);
            m_vwSlide.findViewById(R.id.LL_SLIDE_MENU_TYPE2).setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }

        // The body is cleared and the shared header state is reset before the second pass. Some
        // types hide the slide-up button or change the close-time title, and without this reset
        // those changes would carry over to the next type.
        m_llBody.removeAllViews();
        m_btSlideUp.setVisibility(View.VISIBLE);
        m_tvTopCloseTimeTitle.setText(m_Context.getString(R.string.str_top_before_close));
        // For a type not listed here nothing is added, and m_CurrentView keeps the previous child,
        // which still receives forwarded replies.
        switch (nPageType) {
        case TYPE_SLIDE_CLOSE_SHOP:
            // The cast requires m_Context to be an AbstractPage; with any other Context it throws
            // a ClassCastException.
            m_CurrentView = new SlidePopUpOpenShopView((AbstractPage) m_Context);
            m_llBody.addView(m_CurrentView.getView());
            setSlideClsBtnImage(SLIDE_BTN_TYPE_CLOSE);
            break;
        case TYPE_SLIDE_OPEN_REG:
            m_CurrentView = new SlidePopUpOpenRegView((AbstractPage) m_Context);
            m_llBody.addView(m_CurrentView.getView());
            m_tvTopTitle.setText(m_Context.getResources().getString(R.string.open_store_title));
            m_btSlideUp.setVisibility(View.GONE);
            break;
        case TYPE_SLIDE_OPEN_REG_LEAD:
            m_CurrentView = new SlidePopUpOpenRegLeadView((AbstractPage) m_Context);
            m_llBody.addView(m_CurrentView.getView());
            // This overrides the open-time row that the first switch made visible, so it must stay
            // after that switch.
            m_vwSlide.findViewById(R.id.LL_SLIDE_MENU_OPEN_TIME).setVisibility(View.GONE);
            m_tvTopCloseTimeTitle.setText(m_Context.getString(R.string.str_top_final_close));
            setSlideClsBtnImage(SLIDE_BTN_TYPE_OPEN);
            break;
        case TYPE_SLIDE_CLOSE_CANCEL:
            m_CurrentView = new SlidePopUpCloseCancelView((AbstractPage) m_Context);
            m_llBody.addView(m_CurrentView.getView());
            m_btSlideUp.setVisibility(View.GONE);
            break;
        case TYPE_SLIDE_WORK_REG:
            m_CurrentView = new SlidePopUpWorkRegView((AbstractPage) m_Context);
            m_tvTopTitle.setText(m_Context.getResources().getString(R.string.reg_work));
            m_llBody.addView(m_CurrentView.getView());
            m_btSlideUp.setVisibility(View.GONE);
            break;
        case TYPE_SLIDE_RESERVE_FUND:
            // The same child class is built with 0 for the deposit type and with 1 for the
            // withdraw type.
            m_CurrentView = new SlidePopUpDepositWithdrawView((AbstractPage) m_Context, 0);
            m_llBody.addView(m_CurrentView.getView());
            m_btSlideUp.setVisibility(View.GONE);
            m_tvTopTitle.setText(m_Context.getResources().getString(R.string.etc_deposit_title));
            break;
        case TYPE_SLIDE_WITHDRAW:
            m_CurrentView = new SlidePopUpDepositWithdrawView((AbstractPage) m_Context, 1);
            m_llBody.addView(m_CurrentView.getView());
            m_btSlideUp.setVisibility(View.GONE);
            m_tvTopTitle.setText(m_Context.getResources().getString(R.string.etc_withdraw));
            break;
        }
    }

    /**
     * A null or empty input shows "-". Otherwise the string, which DBHandler builds as a date
     * followed by a time, is formatted by HomeUtility.
     */
    private void setTopOpenTime(String strTime) {
        Trace.Debug("++ SlidePopUpView.setTopOpenTime(" + strTime + ")");
        if (strTime != null && strTime.length() > 0)
            m_tvTopOpenTime.setText(HomeUtility.getMakeTimeFormat(m_Context, strTime));
        else
            m_tvTopOpenTime.setText("-");
    }

    private void setTopCloseTime(String strTime) {
        Trace.Debug("++ SlidePopUpView.setTopCloseTime(" + strTime + ")");
        if (strTime != null && strTime.length() > 0)
            m_tvTopCloseTime.setText(HomeUtility.getMakeTimeFormat(m_Context, strTime));
        else
            m_tvTopCloseTime.setText("-");
    }

    public void setSlideClsBtnImage(int nType) {
        Trace.Debug("++ SlidePopUpView.setBtnText()");
        if (nType == SLIDE_BTN_TYPE_OPEN)
            m_btSlideUp.setBackgroundResource(R.xml.selector_img_top_slide_up_open_btn);
        else
            m_btSlideUp.setBackgroundResource(R.xml.selector_img_top_slide_up_close_btn);
    }

    @Override
    public void onClick(View v) {
        Trace.Debug("++ SlidePopUpView.onClick()");
        if (m_Context != null && (m_Context instanceof AbstractPage))
            ((AbstractPage) m_Context).onClick(v);
    }

    /**
     * Requests are sent only when the Context is a MainPage. With any other Context they are
     * dropped, and the header times are never filled.
     */
    public void onRequestDB(AbstractDbRequest req) {
        Trace.Debug("++ SlidePopUpView.onRequestDB()");
        if (m_Context != null && (m_Context instanceof MainPage))
            ((MainPage) m_Context).onRequestDB(req);
    }

    /**
     * This and the two forwarders below do nothing until the first child has been built.
     */
    public void onResponseData(final int nID, final Data objResData) {
        Trace.Debug("++ SlidePopUpView.onResponseData()");
        if (m_CurrentView != null) {
            m_CurrentView.onResponseData(nID, objResData);
        }
    }

    public void onResponseError(final int nID, final int nErrorID) {
        Trace.Debug("++ SlidePopUpView.onResponseError()");
        if (m_CurrentView != null) {
            m_CurrentView.onResponseError(nID, nErrorID);
        }
    }

    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex) {
        Trace.Debug("++ SlidePopUpView.onMsgBoxResult()");
        if (m_CurrentView != null) {
            m_CurrentView.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex);
        }
    }

    private void requestLastStoreOpenStatus() {
        Trace.Debug("++ SlidePopUpView.requestLastStoreOpenStatus()");
        // Each request gets a new DBHandler, and a Handler created without arguments binds to the
        // Looper of the calling thread. getView must therefore run on a thread that has a Looper,
        // such as the UI thread.
        final AbstractDbRequest req = new DbReqGetStoreDailyStsLast(m_Context.getApplicationContext(),
                DB_REQ_GET_STORE_OPEN, "OPN", new DBHandler());
        onRequestDB(req);
    }

    private void requestDBLastStoreCloseStatus() {
        Trace.Debug("++ SlidePopUpView.requestLastStoreOpenStatus()");
        final AbstractDbRequest req = new DbReqGetStoreDailyStsLast(m_Context.getApplicationContext(),
                DB_REQ_GET_STORE_CLOSE, "CLS", new DBHandler());
        onRequestDB(req);
    }

    private class DBHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            // Replies with a negative arg1 are ignored, so the header keeps its previous text.
            // Messages are routed by what, which carries the request id.
            if (msg.arg1 >= 0) {
                switch (msg.what) {
                case DB_REQ_GET_STORE_OPEN:
                    final DStoreDailySts openTime = (DStoreDailySts) msg.obj;
                    // Both the date part and the time part must be non-null before they are
                    // concatenated. If either is missing, the header shows "-" instead of a
                    // partial time.
                    if (openTime != null && openTime.getStdYmd() != null && openTime.getStdHms() != null)
                        setTopOpenTime(openTime.getStdYmd() + openTime.getStdHms());
                    else
                        setTopOpenTime("");
                    break;
                case DB_REQ_GET_STORE_CLOSE:
                    final DStoreDailySts closeTime = (DStoreDailySts) msg.obj;
                    if (closeTime != null && closeTime.getStdYmd() != null && closeTime.getStdHms() != null)
                        setTopCloseTime(closeTime.getStdYmd() + closeTime.getStdHms());
                    else
                        setTopCloseTime("");
                    break;
                }
            }
        }
    }
}
