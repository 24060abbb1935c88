/*
 * Shows a slide-up panel for recording a cash deposit or withdrawal against the store's computed
 * cash on hand. The constructor inflates the layout and wires listeners. Each getView call sets
 * the title for the current type and issues database requests for the last open, the last close,
 * the daily close summary and the matching memo list. Their results come back through
 * onResponseDatabase, keyed by request id, and fill the fields. An accepted OK click turns the
 * typed amount into a signed value and sends it with the selected memo; the response to that
 * request closes the slide.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetMemoList;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyPrevCash;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsCls;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqSetCsh;
import com.skt.myshop.commondb.response.DMemo;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.ExStoreClose;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Panel bound to one m_nViewType; the type drives the title, which memo list is loaded, and
 * whether the amount is sent negated.
 */
public class SlidePopUpDepositWithdrawView extends BaseSlidePopUpView implements View.OnClickListener {
    // 데이터 변환 요청 타입

    public int m_nViewType = SLIDE_TYPE_DEPOSIT;
    public static final int SLIDE_TYPE_DEPOSIT = 0;
    public static final int SLIDE_TYPE_WITHDRAW = 1;

    // 슬라이드 팝업 만 사용하는 클릭 인터벌
    private final static long CLICK_IGNORE_INTERVAL = 1000;
    // UI 변수
    private View m_vwView = null;

    // 슬라이드 팝업에서 사용할 버튼
    private FontButton m_btOk = null;
    /**
     * Opens the cash drawer through openCashDrawer; it never submits data.
     */
    private FontButton m_btStrongBox = null;

    // 그외로 사용할 변수
    protected LayoutInflater m_liInflater = null;

    // 사용할 컨트롤
    private EditTextEx m_etUserId = null;
    private EditTextEx m_etUserName = null;
    private EditTextEx m_tvOpenDate = null;
    private EditTextEx m_tvOpenTime = null;
    /**
     * Holds the comma-formatted cash on hand computed in setDataViewEx; makeRequestData parses
     * this text back, so the displayed value is the withdrawal limit.
     */
    private EditTextEx m_etReserveFund = null;
    private EditTextEx m_etSystemTime = null;
    private EditTextEx m_etFinalYYMMDD = null;
    private EditTextEx m_etFinalTime = null;
    private EditTextEx m_etInputFund = null;
    /**
     * Item 0 is always the default placeholder; item i greater than 0 maps to m_arrMemoList entry
     * i-1 once setMemo has run.
     */
    private ComboBox m_cbMemo = null;
    private FontTextView m_tvInputTitle = null;
    // 데이터 변수
    private DStoreDailySts m_StoreOpenData = null;
    private DStoreDailySts m_StoreCloseData = null;
    /**
     * Null until the memo response arrives; setMemo filters it in place so its positions line up
     * with combo items after the placeholder.
     */
    private ArrayList<DMemo> m_arrMemoList = null;

    // 마지막 클릭 시간 체크
    private long m_lBeforeClickedTime = 0L;

    /**
     * init must run before initEvent because initEvent uses the views that init looks up.
     */
    public SlidePopUpDepositWithdrawView(AbstractPage context, int nViewType) {
        super(context);
        Trace.Debug("++ SlidePopUpDepositWithdrawView()");
        m_nViewType = nViewType;
        init();
        initEvent();
    }

    /**
     * UI를 구성하는 컨트롤과 변수등을 초기화 한다.
     */
    private void init() {
        Trace.Debug("++ SlidePopUpDepositWithdrawView.init()");
        // 인플레이터 초기화
        m_liInflater = (LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 뷰 초기화
        m_vwView = m_liInflater.inflate(R.layout.comp_dlg_slide_cash_in_out, null);

        // 버튼 초기화
        m_btOk = (FontButton) m_vwView.findViewById(R.id.BT_MAIN_SLIDE_OPEN_REG);
        m_btStrongBox = (FontButton) m_vwView.findViewById(R.id.BT_MAIN_SLIDE_OPEN_STRONGBOX_REG);

        // EditText초기화
        m_etUserId = (EditTextEx) m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_USER_ID);
        m_etUserName = (EditTextEx) m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_USER_NAME);
        m_tvOpenDate = (EditTextEx) m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_DATE);
        m_tvOpenTime = (EditTextEx) m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_TIME);
        m_etReserveFund = (EditTextEx) m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_RESERVE_FUND);
        m_etSystemTime = (EditTextEx) m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_SYSTEM_TIME);
        m_etFinalYYMMDD = (EditTextEx) m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_FINAL_CLOSE_DATE);
        m_etFinalTime = (EditTextEx) m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_FINAL_CLOSE_TIME);
        m_etInputFund = (EditTextEx) m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_INPUT_FUND);
        m_cbMemo = (ComboBox) m_vwView.findViewById(R.id.CB_SLIDE_RESERVE_FUND_MEMO);
        m_tvInputTitle = (FontTextView) m_vwView.findViewById(R.id.TV_SLIDE_CASH_IN_OUT_TITLE);
    }

    /**
     * 컨트롤에 이벤트 핸들러를 등록한다.
     */
    private void initEvent() {
        Trace.Debug("++ SlidePopUpDepositWithdrawView.initEvent()");
        // 버튼 리스너 등록
        m_btOk.setOnClickListener(this);
        m_btOk.setText(m_objPage.getResources().getString(R.string.str_ok));
        // OK stays disabled until the amount watcher sees a non-empty value.
        m_btOk.setEnabled(false);
        m_btStrongBox.setOnClickListener(this);

        // 콤보박스 리스너 등록
        m_cbMemo.setOnClickListener(this);
        // The combo has no measured width until layout, so a listener waits for the first global
        // layout pass.
        ViewTreeObserver vto_model = m_cbMemo.getViewTreeObserver();
        vto_model.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The listener removes itself first, so the drop-down width is set once, to the
                // combo's measured width.
                m_cbMemo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                m_cbMemo.setListWidth(m_cbMemo.getMeasuredWidth());
            }
        });

        // 금액 EditText에 포커스 요청 주기
        m_etInputFund.requestFocus();

        // Keeps the amount field formatted while typing. Setting the text fires this callback
        // again, and that second pass stops once the text already equals its formatted form.
        m_etInputFund.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                Trace.Debug("++ SlidePopUpDepositWithdrawView.onTextChanged()");
                String str = text.toString();

                // 앞자리 0 제거
                if (str.startsWith("0")) {
                    // Only leading zeros are removed; for example "0050" becomes "50", and "000"
                    // becomes empty, which disables OK.
                    str = str.replaceFirst("^0+", "");
                }
                if (str.length() == 0) {
                    m_btOk.setEnabled(false);
                } else {
                    m_btOk.setEnabled(true);
                }

                // Existing commas are removed before reformatting, so text that was already
                // formatted is formatted afresh instead of keeping stale separators.
                String strVal = Utility.toCommaValue(str.replace(",", ""));
                if (!text.toString().equalsIgnoreCase(strVal)) {
                    m_etInputFund.setText(strVal);
                    // setText resets the cursor, so it is moved back to the end for the next
                    // keystroke.
                    m_etInputFund.setSelection(m_etInputFund.length());
                    return;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // 현재 시간 설정
        setSystemTime();
    }

    @Override
    public View getView() {
        // Each call resets the title and reissues every lookup, so the fields show their previous
        // or initial values until the responses arrive.
        Trace.Debug("++ SlidePopUpDepositWithdrawView.getView(" + m_nViewType + ")");
        setViewType(m_nViewType);
        requestLastStoreOpenStatus();
        requestDBLastStoreCloseStatus();
        requestDBStoreDailyStsCls();
        // Only the memo list for the current type is requested; both responses share one handler
        // branch.
        if ( m_nViewType == SLIDE_TYPE_DEPOSIT) {
            requestDBCashInMemoData();
        } else {
            requestDBCashOutMemoData();
        }
        // Matches the parent width and wraps height, since the view was inflated without a parent.
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
                );
        m_vwView.setLayoutParams(llParam);

        return m_vwView;
    }

    /**
     * 슬라이드 팝업 타입을 설정한다.
     */
    public void setViewType(int nType) {
        Trace.Debug("++ SlidePopUpDepositWithdrawView.setViewType(" + nType + ")");
        // Changes only the title; the memo list follows the new type at the next getView, while
        // makeRequestData reads the type at click time.
        m_nViewType = nType;

        if (m_nViewType == SLIDE_TYPE_DEPOSIT) {
            m_tvInputTitle.setText(m_objPage.getResources().getString(R.string.str_input_reserve_fund_add_etc));
        } else {
            m_tvInputTitle.setText(m_objPage.getResources().getString(R.string.str_input_etc_withdraw));
        }
    }

    /**
     * m_arrMemoList 중 사용중인 메모만 콤보박스에 추가하고 목록에 남긴다.
     */
    private void setMemo() {
        Trace.Debug("++ SlidePopUpDepositWithdrawView.setMemo");
        // Rebuilds the combo from scratch: the placeholder first, then only memos whose use flag
        // is set.
        String strMemo0 = m_objPage.getResources().getString(R.string.str_temp_memo_default);
        try {
            m_cbMemo.removeAllItems();
            m_cbMemo.addItem(strMemo0);
            ArrayList<DMemo> cashMemoList = new ArrayList<DMemo>();

            Iterator<DMemo> it = m_arrMemoList.iterator();
            while (it.hasNext())
            {
                DMemo memo = it.next();
                if(memo.isUseYn())
                {
                    m_cbMemo.addItem(memo.getMemo());
                    cashMemoList.add(memo);
                }
            }
            // The list is refilled in place with the kept memos, so combo index i greater than 0
            // points at list index i-1. For example, with memos A (unused) and B (used), the combo
            // shows placeholder and B, and the list holds only B.
            m_arrMemoList.clear();
            m_arrMemoList.addAll(cashMemoList);
            m_cbMemo.setSelectedIndex(0);

        } catch (ComponentException e) {
            // A ComponentException is only printed, so the combo may stay partly filled.
            e.printStackTrace();
        }
    }

    public void setSystemTime() {
        // Called once from initEvent; getView does not refresh it, so the shown time is the
        // construction time.
        Trace.Debug("++ SlidePopUpDepositWithdrawView.setSystemTime()");
        if (m_etSystemTime != null) {
            m_etSystemTime.setText(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_ADD_TEXT));
        }
    }

    /**
     * 오픈 시간 설정
     */
    public void setOpenTime(String strOpenTime) {
        Trace.Debug("++ SlidePopUpDepositWithdrawView.setOpenTime() = " + strOpenTime);
        // The string must be at least 12 characters: the first 8 go to the date formatter and
        // characters 8 to 11 to the time formatter. A null or empty string shows "-" in both
        // fields.
        if (strOpenTime != null && (!strOpenTime.isEmpty())) {
            String strDateForm = HomeUtility.getDateLanguageFormat(m_objPage, strOpenTime.substring(0, 8));
            String strTimeForm = HomeUtility.getTimeLanguageFormat(m_objPage, strOpenTime.substring(8, 12));
            m_tvOpenDate.setText(strDateForm);
            m_tvOpenTime.setText(strTimeForm);
        } else {
            m_tvOpenDate.setText("-");
            m_tvOpenTime.setText("-");
        }
    }

    /**
     * 클로즈 시간 설정
     */
    public void setCloseTime(String strCloseTime) {
        Trace.Debug("++ SlidePopUpDepositWithdrawView.setCloseTime() = " + strCloseTime);
        // Same layout rule as setOpenTime: 8 date characters followed by at least 4 time
        // characters, or "-" when null or empty.
        if (strCloseTime != null && (!strCloseTime.isEmpty())) {
            String strDateForm = HomeUtility.getDateLanguageFormat(m_objPage, strCloseTime.substring(0, 8));
            String strTimeForm = HomeUtility.getTimeLanguageFormat(m_objPage, strCloseTime.substring(8, 12));
            m_etFinalYYMMDD.setText(strDateForm);
            m_etFinalTime.setText(strTimeForm);
        } else {
            m_etFinalYYMMDD.setText("-");
            m_etFinalTime.setText("-");
        }
    }

    // 데이터 설정
    private void setDataViewEx(ExStoreClose dataExStoreClose) {
        // User id and name come from stored login info; a missing or empty value shows "-".
        Trace.Debug("++ SlidePopUpDepositWithdrawView.setDataViewEx()");
        String strUserid = DbConfig.AppInfo.getString(m_objPage, "LOGIN_ID");
        String strUserNm = DbConfig.AppInfo.getString(m_objPage, "LOGIN_NAME");

        if (strUserid != null && (!strUserid.isEmpty())) {
            Trace.Debug(">> strUserid.getUserId() = " + strUserid);
            m_etUserId.setText(strUserid);
        } else {
            m_etUserId.setText("-");
        }
        if (strUserNm != null && (!strUserNm.isEmpty())) {
            Trace.Debug(">> strUserNm.getUserName() = " + strUserNm);
            m_etUserName.setText(strUserNm);
        } else {
            m_etUserName.setText("-");
        }

        // Runs synchronously through execute with id -1 and no handler, and uses the returned
        // previous cash balance directly.
        long lPrevBlc = new DbReqGetStoreDailyPrevCash(m_objPage, -1, 2, "", null).execute();

        // All four amounts are added as stored, with no sign applied here. For example, a balance
        // of 10000 with amounts 2000, 0, 5000 and 0 gives 17000, which is shown comma-formatted.
        long lHaveSum = lPrevBlc + dataExStoreClose.getCashInAmt() // 현금입금
                + dataExStoreClose.getCreditRtnCashAmt() // 신용고객 현금지불
                + dataExStoreClose.getCashTotAmt() // 거래현금 금액
                + dataExStoreClose.getCashOutAmt(); // 현금출금
        m_etReserveFund.setText(Utility.toCommaValue(lHaveSum));

    }

    /**
     * 뷰 클릭.
     */
    @Override
    public void onClick(View v) {
        Trace.Debug("++ SlidePopUpDepositWithdrawView.onClick()");

        // 시간 차이 값 확인
        long lCurrentTime = System.currentTimeMillis();
        // Clicks less than CLICK_IGNORE_INTERVAL after the last accepted one are dropped without
        // resetting the timer. For example, with an accepted click at 5000 ms, a click at 5600 ms
        // is ignored and one at 6000 ms is accepted. The memo combo shares this listener, so it is
        // throttled too.
        if (lCurrentTime - m_lBeforeClickedTime >= CLICK_IGNORE_INTERVAL) {
            m_lBeforeClickedTime = lCurrentTime;
        } else {
            // 클릭 무시
            return;
        }
        // Only the drawer and OK buttons act here; other ids, such as the memo combo, fall through
        // to the page.
        switch (v.getId()) {
            case R.id.BT_MAIN_SLIDE_OPEN_STRONGBOX_REG: {
                // 금고 열기
                openCashDrawer();
            }
            break;
            case R.id.BT_MAIN_SLIDE_OPEN_REG: {
                makeRequestData();
            }
            break;

            default:
                break;
        }
        // Every accepted click, including OK and the drawer button, is also passed to the page's
        // own handler.
        m_objPage.onClick(v);
    }

    private void makeRequestData() {
        Trace.Debug("++ SlidePopUpDepositWithdrawView.makeTrasferedData()");
        Trace.Debug("++ SlidePopUpDepositWithdrawView.makeTrasferedData() m_nViewType = " + m_nViewType);
        // 디비 요청 동작
        long fAmount = 0;
        // 출금 금액이 현재 보유고보다 큰지 확인 해야됨
        String strData = m_etInputFund.getText().toString();

        // With empty text the amount stays 0; the request is still built, and no toast is shown.
        if (!strData.isEmpty()) {
            // A deposit is sent as typed. A withdrawal is compared with the reserve field and then
            // negated. For example, with a reserve of "17,000", an input of "20,000" shows a toast
            // and returns with no request, while "5,000" is sent as -5000.
            if (m_nViewType == SLIDE_TYPE_DEPOSIT) {
                fAmount = UtilStr.getLongOriginalFormat(strData);
            } else {
                fAmount = UtilStr.getLongOriginalFormat(strData);
                long rAmount = UtilStr.getLongOriginalFormat(m_etReserveFund.getText().toString());
                if (fAmount > rAmount) {
                    UIUtility.showToast(m_objPage, "출금액이 기등록시재보다 클수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                } else {
                    fAmount = -fAmount;
                }
            }
        }
        // 메모 UID
        long nMemoUid = -1;
        // 콤보 박스 번호
        int num = m_cbMemo.getSelectedIndex();
        Trace.Debug(">>num = " + num);
        // Index 0 is the placeholder and keeps uid -1; index 2 reads m_arrMemoList entry 1.
        if (num > 0) {
            nMemoUid = m_arrMemoList.get(num - 1).getMemoUid();
        }

        String strUserUId = DbConfig.AppInfo.getString(m_objPage, "LOGIN_UID");

        // The request is sent only when a login uid is stored, and the uid text must parse as a
        // long. The toast below runs either way.
        if (strUserUId != null && (!strUserUId.isEmpty())) {
            // Id 100013 is the value onResponseDatabase matches to close the slide when this save
            // completes.
            AbstractDbRequest req = new DbReqSetCsh(m_objPage.getApplicationContext(),
                    100013, // id
                    fAmount, // amount
                    nMemoUid, // cash_memo
                    Long.parseLong(strUserUId), // login_uid
                    getHandler()); // handler
            onRequestDB(req);
        }
        // 알림
        long nVal = fAmount;
        // The toast shows the absolute amount followed by the withdraw or deposit suffix, so -5000
        // displays as 5000. A zero amount shows no toast.
        if (fAmount < 0) {
            nVal = -nVal;
            String str = Utility.toCommaValue(nVal);
            String strText = str + m_objPage.getResources().getString(R.string.str_withdraw_notify);
            UIUtility.showToast(m_objPage, strText, Toast.LENGTH_SHORT);
        } else if (fAmount > 0) {
            String str = Utility.toCommaValue(nVal);
            String strText = str + m_objPage.getResources().getString(R.string.str_deposit_notify);
            UIUtility.showToast(m_objPage, strText, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponseDatabase(int reqId, Object retObj) {
        Trace.Debug("++SlidePopUpDepositWithdrawView.onDatabaseResultGet()");
        // Dispatches each response by the id its request was created with; unknown ids are
        // ignored.
        switch (reqId) {
            // 입금 출금 요청
            case 100013: {
                // request finished, close slide
                onCloseSlide();
            }
            break;

            // 영업 시작 시간
            case DB_REQ_GET_STORE_OPEN:
                m_StoreOpenData = (DStoreDailySts) retObj;
                if(m_StoreOpenData != null)
                {
                    // Date and time are joined, so the date must be 8 characters for setOpenTime
                    // to split them correctly. A null result shows "-".
                    setOpenTime(m_StoreOpenData.getStdYmd() + m_StoreOpenData.getStdHms());
                }
                else
                {
                    setOpenTime("");
                }
                break;

            // 영업 종료 시간
            case DB_REQ_GET_STORE_CLOSE:
                m_StoreCloseData = (DStoreDailySts) retObj;
                if(m_StoreCloseData!=null)
                {
                    // Same joining as the open time; a null result shows "-" in both close fields.
                    setCloseTime(m_StoreCloseData.getStdYmd() + m_StoreCloseData.getStdHms());
                }
                else
                {
                    setCloseTime("");
                }
                break;

            // 입금/출금 메모 목록
            case DB_REQ_GET_MEMO_CASH_IN:
            case DB_REQ_GET_MEMO_CASH_OUT: {
                // Replaces the held list with the response object, which setMemo then filters in
                // place.
                m_arrMemoList = (ArrayList<DMemo>) retObj;
                setMemo();
            }
            break;

            // 매장 일일 현황 조회
            case DB_REQ_GET_STORE_DAILY_STS_CLS: {
                ExStoreClose dataExStoreClose = (ExStoreClose) retObj;
                // Fills the user fields and recomputes the reserve fund from the daily summary.
                setDataViewEx(dataExStoreClose);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 입금 메모리스트 조회
     */
    private void requestDBCashInMemoData() {
        Trace.Debug("++SlidePopUpDepositWithdrawView.requestDBCashInMemoData()");
        // Memo category 2 selects cash-in memos.
        AbstractDbRequest reqGetCashInMemo = new DbReqGetMemoList(m_objPage.getApplicationContext(),
                DB_REQ_GET_MEMO_CASH_IN, // id
                2L, // 입금 메모 구분
                getHandler()); // handler
        onRequestDB(reqGetCashInMemo);
    }

    /**
     * 출금 메모리스트 조회
     */
    private void requestDBCashOutMemoData() {
        Trace.Debug("++SlidePopUpDepositWithdrawView.requestDBCashOutMemoData()");
        // Memo category 1 selects cash-out memos.
        AbstractDbRequest reqGetCashOutMemo = new DbReqGetMemoList(m_objPage.getApplicationContext(),
                DB_REQ_GET_MEMO_CASH_OUT, // id
                1L, // 출금 메모 구분
                getHandler()); // handler

        onRequestDB(reqGetCashOutMemo);
    }

    /**
     * 영업 시작 등록 시간 조회
     */
    private void requestLastStoreOpenStatus() {
        Trace.Debug("++ SlidePopUpDepositWithdrawView.requestLastStoreOpenStatus()");
        // Looks up the latest record with status "OPN"; its response fills the open date and time.
        AbstractDbRequest req = new DbReqGetStoreDailyStsLast(m_objPage.getApplicationContext(),
                DB_REQ_GET_STORE_OPEN, // id
                "OPN", // strStsCd
                getHandler()); // handler

        onRequestDB(req);
    }

    /**
     * 영업 종료 등록 시간 조회
     */
    private void requestDBLastStoreCloseStatus() {
        Trace.Debug("++ SlidePopUpDepositWithdrawView.requestDBLastStoreCloseStatus()");
        // Looks up the latest record with status "CLS"; its response fills the final close date
        // and time.
        AbstractDbRequest req = new DbReqGetStoreDailyStsLast(m_objPage.getApplicationContext(),
                DB_REQ_GET_STORE_CLOSE, // id
                "CLS", // strStsCd
                getHandler()); // handler

        onRequestDB(req);
    }

    /**
     * 매장 일일 현황 조회
     */
    private void requestDBStoreDailyStsCls() {
        Trace.Debug("++ SlidePopUpDepositWithdrawView.requestDBStoreDailyStsCls()");
        // The current date and time are passed as the reference point for the summary.
        String strRequestYYMMDD = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);

        String strRequestHHMMSS = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);

        // Runs a synchronous lookup of the latest open record only to get its open date. When
        // there is no such record, null is passed on as the open date.
        DStoreDailySts objLastOpen = new DbReqGetStoreDailyStsLast(m_objPage.getApplicationContext(), -1,
                "OPN", null)
                .execute();
        String strOpenYmd = (objLastOpen != null) ? objLastOpen.getStoreOpenYmd() : null;

        // Requested with isDaily and isAuto both false; the response is handled by setDataViewEx.
        AbstractDbRequest req = new DbReqGetStoreDailyStsCls(m_objPage.getApplicationContext(),
                DB_REQ_GET_STORE_DAILY_STS_CLS, // id
                strOpenYmd, // strOpenYmd
                strRequestYYMMDD, // strStdYmd 현재날
                strRequestHHMMSS, // 현재 시간
                false, // isDaily
                false, // isAuto
                getHandler()); // handler
        onRequestDB(req);
    }

}
