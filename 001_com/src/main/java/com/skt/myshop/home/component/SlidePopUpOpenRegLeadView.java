/*
 * Shows the slide panel body offered before opening the store: a date label plus two buttons, the
 * left one leading to the close-cancel slide and the right one to the open-registration slide. The
 * constructor builds the view and disables the left button. Each getView call then queues lookups
 * of the latest close and open daily records, and onResponseDatabase stores the replies, enabling
 * the left button only when the close record carries a close date. The right button also runs a
 * direct open-status check and compares the stored open record with today before it switches
 * slides.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;

public class SlidePopUpOpenRegLeadView extends BaseSlidePopUpView implements View.OnClickListener {
    /**
     * Request ids. The two GET values are the keys of the switch in onResponseDatabase, so they
     * must stay distinct; SlidePopUpView uses the same two numbers for its own lookups.
     */
    private static final int DB_REQ_IS_STORE_OPEN = 100003;
    private static final int DB_REQ_GET_STORE_OPEN = 100022;
    private static final int DB_REQ_GET_STORE_CLOSE = 100023;

    // View
    private View m_vwView = null;
    protected LayoutInflater m_liInflater = null;
    private FontButton m_btLeft = null;
    private FontButton m_btRight = null;
    private FontTextView m_tvDate = null;

    // Data
    private DStoreDailySts m_StoreData = null;
    /**
     * Latest "OPN" record. While it is null, onClick skips the same-day check and goes straight to
     * the open-registration slide.
     */
    private DStoreDailySts m_OpenData = null;

    public SlidePopUpOpenRegLeadView(AbstractPage context) {
        super(context);
        Trace.Debug("++ SlidePopUpOpenRegLeadView()");
        init();
        initEvent();
    }

    private void init() {
        Trace.Debug("++ SlidePopUpOpenRegLeadView.init()");
        m_liInflater = (LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_vwView = m_liInflater.inflate(R.layout.comp_dlg_slide_menu_open_lead, null);
        m_btLeft = (FontButton) m_vwView.findViewById(R.id.BT_MAIN_SLIDE_OPEN_LEAD_1);
        m_btRight = (FontButton) m_vwView.findViewById(R.id.BT_MAIN_SLIDE_OPEN_LEAD_2);
        m_tvDate = (FontTextView) m_vwView.findViewById(R.id.TV_OPEN_STORE_TIME);
        m_tvDate.setText(getCurrentDate());

        // The left button starts disabled and is turned on only by a close reply whose close date
        // is non-empty.
        setEnabledCloseBtn(false);
    }

    private void initEvent() {
        Trace.Debug("++ SlidePopUpCloseCancelView.initEvent()");
        m_btLeft.setOnClickListener(this);
        m_btRight.setOnClickListener(this);
    }

    @Override
    public View getView() {
        Trace.Debug("++ SlidePopUpOpenRegLeadView.getView()");

        // Both lookups are queued again on every getView call, so the button state and the stored
        // open record are refreshed each time the panel is rebuilt.
        requestDBLastStoreCloseStatus();
        requestDBLastStoreOpenStatus();

        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_vwView.setLayoutParams(llParam);
        return m_vwView;
    }

    private String getCurrentDate() {
        Trace.Debug("++ SlidePopUpOpenRegLeadView.getCurrentDate()");
        return TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_ADD_TEXT);
    }

    /**
     * Public, but a later close reply in onResponseDatabase overwrites whatever state a caller
     * sets here.
     */
    public void setEnabledCloseBtn(boolean bEnabled) {
        Trace.Debug("++ SlidePopUpOpenRegLeadView.setEnabledCloseBtn()");
        m_btLeft.setEnabled(bEnabled);
    }

    public void setEnabledOpenBtn(boolean bEnabled) {
        Trace.Debug("++ SlidePopUpOpenRegLeadView.setEnabledOpemBtn()");
        m_btRight.setEnabled(bEnabled);
    }

    @Override
    public void onClick(View v) {
        Trace.Debug("++ SlidePopUpOpenRegLeadView.onClick()");
        switch (v.getId()) {
        // 마감 취소
        case R.id.BT_MAIN_SLIDE_OPEN_LEAD_1:
            onChangeSlide(SlidePopUpView.TYPE_SLIDE_CLOSE_CANCEL);
            break;

        // 개점
        case R.id.BT_MAIN_SLIDE_OPEN_LEAD_2:
            // This check runs synchronously through execute(), unlike the handler-based lookups.
            // When it returns true nothing switches, and only the page forwarding at the end runs.
            boolean bOpend = (new DbReqIsStoreDailyStsOpen(m_objPage, DB_REQ_IS_STORE_OPEN, null)).execute();
            if (bOpend == false) {
                Trace.Debug(">>TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD)  = "
                        + TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));
                if (m_OpenData != null)
                    Trace.Debug(">>m_OpenData.getStoreOpenYmd()  = " + m_OpenData.getStoreOpenYmd());
                else
                    Trace.Debug(">>m_OpenData.getStoreOpenYmd()  = " + null);

                // 오늘 이미 개점한 기록이 있으면 개점 불가 안내
                if (m_OpenData != null
                        && TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD).equalsIgnoreCase(m_OpenData.getStoreOpenYmd())) {
                    // Reached when the stored open date equals today's string in FORMAT_YYYYMMDD,
                    // compared ignoring case. The return also skips the m_objPage.onClick
                    // forwarding at the end of the method.
                    m_objPage.showMsgBox(IUiConstants.MSGBOX_ID_NORMAL,
                            IUiConstants.MSGBOX_TYPE_OK, m_objPage.getString(R.string.str_btn_open),
                            m_objPage.getString(R.string.msg_store_open_fail_cancel),
                            m_objPage.getString(R.string.str_ok), "", 0);
                    return;
                }

                onChangeSlide(SlidePopUpView.TYPE_SLIDE_OPEN_REG);
            }
            break;

        }
        // Every click that is not stopped by the early return above is passed on to the owning
        // page, including clicks that already switched slides.
        m_objPage.onClick(v);
    }

    @Override
    public void onResponseDatabase(int reqId, Object retObj) {
        Trace.Debug("++SlidePopUpOpenRegLeadView.onDatabaseResultGet()");
        // Ids other than the two lookups fall to default and are ignored.
        switch (reqId) {
        case DB_REQ_GET_STORE_OPEN:
            m_OpenData = (DStoreDailySts) retObj;
            break;
        case DB_REQ_GET_STORE_CLOSE:
            m_StoreData = (DStoreDailySts) retObj;
            if (m_StoreData != null) {
                // A null or empty close date counts as no close, the same as a null record, and
                // leaves the left button disabled.
                if (m_StoreData.getClsYmd() != null && !m_StoreData.getClsYmd().isEmpty())
                    setEnabledCloseBtn(true);
                else
                    setEnabledCloseBtn(false);
            } else {
                setEnabledCloseBtn(false);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Looks up the latest record of kind "OPN"; the reply comes back through the handler from
     * getHandler under DB_REQ_GET_STORE_OPEN and fills m_OpenData.
     */
    private void requestDBLastStoreOpenStatus() {
        Trace.Debug("++ SlidePopUpOpenRegView.requestDBLastStoreOpenStatus()");
        final AbstractDbRequest req = new DbReqGetStoreDailyStsLast(m_objPage.getApplicationContext(),
                DB_REQ_GET_STORE_OPEN, "OPN", getHandler());
        onRequestDB(req);
    }

    /**
     * Same lookup for kind "CLS"; its reply sets m_StoreData and the left button state.
     */
    private void requestDBLastStoreCloseStatus() {
        Trace.Debug("++ SlidePopUpOpenRegView.requestLastStoreOpenStatus()");
        final AbstractDbRequest req = new DbReqGetStoreDailyStsLast(m_objPage.getApplicationContext(),
                DB_REQ_GET_STORE_CLOSE, "CLS", getHandler());
        onRequestDB(req);
    }

}
