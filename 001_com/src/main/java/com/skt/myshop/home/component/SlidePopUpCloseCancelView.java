/*
 * Slide-up panel that lets the user undo a store close. getView starts a database query for the
 * latest close record, and the reply fills in the close time. The right button first updates the
 * reservation open date through the logic broker. The broker's callback refreshes the app badge
 * count and then posts the close-cancel database request, whose reply opens the CID device, closes
 * the slide and starts a data sync. The left button only closes the slide.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqSetStoreDailyStsCloseCancel;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondevice.external.cid.CIDManager;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.rsv.RsvOrderLogicBroker;
import com.skt.myshop.util.HomeUtility;

public class SlidePopUpCloseCancelView extends BaseSlidePopUpView implements View.OnClickListener {
    /**
     * Request ID for the reservation open-date update; the broker passes it back to
     * mLogicBrokerListener.
     */
    private static final int DB_REQ_UPDATE_RSV_STOREOPENYMD = 340003;

    protected LayoutInflater m_liInflater = null;
    private View m_vwView = null;
    private FontTextView m_tvTime = null;
    private FontButton m_btLeft = null;
    private FontButton m_btRight = null;

    /**
     * Latest close record, set by the close-status query; the cancel steps run only when it is
     * non-null.
     */
    private DStoreDailySts m_CloseStoreData = null;

    private static final long CLICK_IGNORE_INTERVAL = 1500;
    private long m_lBeforeClickedTime = 0;

    private RsvOrderLogicBroker m_rsvOdrLogicBroker;
    /**
     * Set while the cancel chain is running so that a second chain cannot start; every database
     * response clears it.
     */
    private boolean bUpdateSyncing = false;

    public SlidePopUpCloseCancelView(AbstractPage objPage) {
        super(objPage);

        Trace.Debug("++ SlidePopUpCloseCancelView()");

        init();
        initEvent();
    }

    private void init() {
        Trace.Debug("++ SlidePopUpCloseCancelView.init()");

        m_liInflater = (LayoutInflater) m_objPage.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        m_vwView = m_liInflater.inflate(R.layout.comp_dlg_slide_meun_cancel_close, null);

        m_tvTime = (FontTextView) m_vwView.findViewById(R.id.TV_CLOSE_STORE_TIME);
        m_btLeft = (FontButton) m_vwView.findViewById(R.id.BT_MAIN_SLIDE_CLOSE_CANCEL_1);
        m_btRight = (FontButton) m_vwView.findViewById(R.id.BT_MAIN_SLIDE_CLOSE_CANCEL_2);

        m_rsvOdrLogicBroker = new RsvOrderLogicBroker();
        m_rsvOdrLogicBroker.setLogicBrokerListener(mLogicBrokerListener);
    }

    private void initEvent() {
        Trace.Debug("++ SlidePopUpCloseCancelView.initEvent()");

        m_btLeft.setOnClickListener(this);
        m_btRight.setOnClickListener(this);
    }

    @Override
    public View getView() {
        Trace.Debug("++ SlidePopUpCloseCancelView.getView()");

        // The close record is queried again each time the view is fetched, so the time shown
        // follows the database.
        requestDBLastStoreCloseStatus();

        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        m_vwView.setLayoutParams(llParam);

        return m_vwView;
    }

    public void setClosedTime(String strTime) {
        // strTime must not be null; an empty string shows a dash instead of a formatted time.
        if (!strTime.isEmpty()) {
            m_tvTime.setText(HomeUtility.getMakeTimeFormat(m_objPage, strTime));
        } else {
            m_tvTime.setText("-");
        }
    }

    private void updateRsvStoreOpenYmd() {
        // Passes a fixed value and the record's open date to the broker, which replies through
        // mLogicBrokerListener.
        m_rsvOdrLogicBroker.updateRsvStoreOpenYmd(m_objPage, DB_REQ_UPDATE_RSV_STOREOPENYMD, "20000101",
                m_CloseStoreData.getOpnYmd());
    }

    @Override
    public void onClick(View v) {
        Trace.Debug("++ SlidePopUpCloseCancelView.onClick()");

        long lCurrentTime = System.currentTimeMillis();

        // Ignore repeated clicks within the interval
        if (lCurrentTime - m_lBeforeClickedTime < CLICK_IGNORE_INTERVAL) {
            return;
        }

        // Only accepted clicks update the timestamp. After a click accepted at 1000 ms, a click at
        // 2000 ms is dropped and one at 2600 ms passes. The first click always passes because the
        // timestamp starts at 0.
        m_lBeforeClickedTime = lCurrentTime;

        switch (v.getId()) {
            case R.id.BT_MAIN_SLIDE_CLOSE_CANCEL_1:
                Trace.Debug(">>BT_MAIN_SLIDE_CLOSE_CANCEL_1");
                onCloseSlide();
                break;

            case R.id.BT_MAIN_SLIDE_CLOSE_CANCEL_2:
                Trace.Debug(">>BT_MAIN_SLIDE_CLOSE_CANCEL_2");
                // Starts the cancel chain only when a close record is loaded and no earlier chain
                // is still running.
                if (!bUpdateSyncing && m_CloseStoreData != null) {
                    updateRsvStoreOpenYmd();
                    bUpdateSyncing = true;
                }
                break;

            default:
                break;
        }

        // 부모쪽 처리
        m_objPage.onClick(v);
    }

    private void requestDBCloseCancel() {
        Trace.Debug("++ SlidePopUpCloseCancelView.requestDBCloseCancel()");

        // Nothing is requested when no close record has been loaded.
        if (m_CloseStoreData != null) {
            AbstractDbRequest req = new DbReqSetStoreDailyStsCloseCancel(m_objPage.getApplicationContext(), DB_REQ_SET_CLOSE_CANCEL,
                    m_CloseStoreData.getStoreDailyStsUid(), getHandler());

            onRequestDB(req);
        }
    }

    private void requestDBLastStoreCloseStatus() {
        Trace.Debug("++ SlidePopUpCloseCancelView.requestLastStoreOpenStatus()");

        AbstractDbRequest req = new DbReqGetStoreDailyStsLast(m_objPage.getApplicationContext(), DB_REQ_GET_STORE_CLOSE,
                "CLS", getHandler());

        onRequestDB(req);
    }

    @Override
    public void onResponseDatabase(int reqId, Object resultSet) {
        Trace.Debug("++ SlidePopUpCloseCancelView.onDatabaseResultSet()");
        // Cleared on every response, not only the close-cancel one, so the close-status reply also
        // allows the right button to start a new chain.
        bUpdateSyncing = false;
        switch (reqId) {
            case DB_REQ_GET_STORE_CLOSE:
                m_CloseStoreData = (DStoreDailySts) resultSet;
                // The date and time parts are joined into one string for formatting; if either
                // part is missing, a dash is shown.
                if (m_CloseStoreData != null && m_CloseStoreData.getStdYmd() != null && m_CloseStoreData.getStdHms()
                        != null) {
                    setClosedTime(m_CloseStoreData.getStdYmd() + m_CloseStoreData.getStdHms());
                } else {
                    setClosedTime("");
                }
                break;

            case DB_REQ_SET_CLOSE_CANCEL:
                // Reached only at the end of the chain, after both the broker step and the
                // database update have finished.
                CIDManager.getInstance(m_objPage).openCID();
                onCloseSlide();
                onDataSync();
                break;


            default:

                break;
        }
    }

    private LogicBrokerListener mLogicBrokerListener = new LogicBrokerListener() {
        @Override
        public void onHandleMsg(int reqId, int resultCd, Object res) {
            switch (reqId) {
                case DB_REQ_UPDATE_RSV_STOREOPENYMD:
                    if (res != null) {
                        // The broker result is the new badge count and must be an Integer for this
                        // cast to succeed.
                        MyShopApplication.badgeCnt = (int) res;
                        MyShopApplication.badgeCntUpdate();
                    }

                    // The close-cancel request is sent whether or not a badge count came back.
                    requestDBCloseCancel();
                    break;
            }
        }
    };
}
