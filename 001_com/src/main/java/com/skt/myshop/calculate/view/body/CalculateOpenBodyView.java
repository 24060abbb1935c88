/*
 * Shows a table of store-opening records for a chosen date range, with one row per business day. A
 * date search from the sub menu sends an asynchronous query for opening records. When the result
 * comes back, onResponseDatabase runs a second, blocking query for closing records over the same
 * range. setTableData then merges both lists into m_data, which getDataInfo hands to the base
 * table row by row. m_strStart and m_strEnd carry the range from the search callback to the
 * response handler.
 */
package com.skt.myshop.calculate.view.body;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.component.TableListViewEx;
import com.skt.myshop.calculate.data.EmptyData;
import com.skt.myshop.calculate.view.CalculateBodySubMenuView;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsList;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.ExDailyStoreStatus;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

/**
 * 영업시작 정산 Body 구현
 *
 */
public class CalculateOpenBodyView extends BaseBodyView implements View.OnClickListener,
        CalculateBodySubMenuView.OnSearchDateListener {

    /** 최대 표시 아이템 */
    private static final int MAX_TABLE_COUNT = 20;

    /** 영업시작/종료 내역 요청에 대한 ID */
    private static final int ID_DB_REQ_GET_STORE_OPEN_LIST = 108001;

    /**
     * 컬럼 ID 목록
     */
    int[] ROW_IDS = {R.id.COLUMN_1,
            R.id.COLUMN_2,
            R.id.COLUMN_3,
            R.id.COLUMN_4,
            R.id.COLUMN_5,
            R.id.COLUMN_6};

    /**
     *  영업내역 영업시작 리스트
     */
    private Vector<EmptyData> m_data = null;

    /** 하단 메뉴 CalculateBodySubMenuView */
    private CalculateBodySubMenuView m_vwBodySubMenu = null;

    /** 서브메뉴 레이아웃 */
    private LinearLayout m_llSubMenu = null;

    /** No Data Cover */
    private LinearLayout m_llNoSearchCover = null;

    /** 조회시작일 */
    private String m_strStart = null;

    /** 조회종료일 */
    private String m_strEnd = null;

    /**
     * 영업시작/종료 뷰(CalculateOpenBodyView)  class 생성자.<br>
     * @param context 페이지 context
     */
    public CalculateOpenBodyView(AbstractPage context) {
        super(context);
        Trace.Debug("++ CalculateOpenBodyView()");

        // init must run first because initEvent uses the sub menu that init creates.
        init();
        initEvent();
    }

    /**
     * 영업시작/종료 레이아웃 리소스 ID 생성
     *
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.comp_calc_calculate_body_open;
    }

    /**
     * 영업시작/종료 컬럼 리스트 생성
     *
     */
    @Override
    protected int[] getRawIds() {
        return ROW_IDS;
    }

    /**
     * 영업시작/종료 뷰(CalculateOpenBodyView) 초기화처리
     *
     */
    private void init() {

        Trace.Debug("++ CalculateOpenBodyView.init()");
        m_data = new Vector<EmptyData>();

        // The sub menu is created with 62, set to the current time and given this view as its
        // listener before its view is added to the parent's sub-menu slot.
        m_llSubMenu = (LinearLayout) getParentView().findViewById(R.id.LL_CALCULATE_SUB_BODY_MENU);
        m_vwBodySubMenu = new CalculateBodySubMenuView(m_objPage, 62);
        m_vwBodySubMenu.setCurrentTime();
        m_vwBodySubMenu.setOnSearchDateListener(this);
        m_llSubMenu.addView(m_vwBodySubMenu.getView());

        m_llNoSearchCover = (LinearLayout) getParentView().findViewById(R.id.LL_NO_SEARCH_DATA);
        m_llNoSearchCover.setVisibility(View.GONE);


        // Until the layout pass below measures the list, the table is sized for 20 rows and drawn
        // with no data rows.
        setDefaultTableSize(MAX_TABLE_COUNT);
        drawList(0);

        final TableListViewEx listView = getListView();
        final ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()){
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    // The listener removes itself first so the resize runs only once;
                    // setLayoutParams below requests another layout, which would call it again.
                    listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int nNewHeight = listView.getHeight();

                    // header
                    nNewHeight -= UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);

                    // new table size
                    int nRowHeight = UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
                    // Integer division keeps only whole rows. For example, a 600 px list with 70
                    // px rows leaves 530 px after the header, which fits 7 rows, and the list is
                    // set to 7 × 70 = 490 px.
                    int nRowFullSize = nNewHeight / nRowHeight;
                    nNewHeight = nRowFullSize * nRowHeight;

                    // new set layout
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) listView.getLayoutParams();
                    param.height = nNewHeight;
                    listView.setLayoutParams(param);

                    // new set table data size
                    setDefaultTableSize(nRowFullSize);
                }
            });
        }
    }

    /**
     * 영업시작/종료 뷰(CalculateOpenBodyView) 이벤트 초기화
     */
    private void initEvent(){

        Trace.Debug("++ CalculateOpenBodyView.initEvent()");

        // Runs the sub menu's search-date button action while the view is being built, the same
        // path a tap on that button takes.
        m_vwBodySubMenu.runSearchDateButtonClick();
    }

    /**
     * 테이블 데이터를 반환한다.<br>
     * @param index 인덱스
     * @return 테이블 데이터
     */
    @Override
    protected TableListDataPack getDataInfo(int index) {

        String[] item = new String[6];

        // A negative index gives a row of six empty strings; any other index must be below
        // m_data.size(), the count passed to drawList.
        if(index >= 0) {
            item[0] = m_data.get(index).getData01();
            item[1] = m_data.get(index).getData02();
            item[2] = m_data.get(index).getData03();
            item[3] = m_data.get(index).getData04();
            item[4] = m_data.get(index).getData05();
            item[5] = m_data.get(index).getData06();
        }else {
            item[0] = "";
            item[1] = "";
            item[2] = "";
            item[3] = "";
            item[4] = "";
            item[5] = "";
        }

        TableListDataPack pack = new TableListDataPack(item);
        return pack;
    }

    /**
     * (SQLite) 영업시작/종료 데이터 설정 처리<br>
     * @param openStateList 영업 시작 리스트
     * @param closeStateList 영업 종료 리스트
     *
     */
    private void setTableData(ArrayList<ExDailyStoreStatus> openStateList,
                              ArrayList<ExDailyStoreStatus> closeStateList) {
        // m_data is emptied first so each response replaces the previous rows.
        m_data.clear();

        // The no-data cover depends only on the opening list; a range with only closing records
        // still shows it.
        if(openStateList != null && openStateList.size() > 0) {
            m_llNoSearchCover.setVisibility(View.GONE);
        }else {
            m_llNoSearchCover.setVisibility(View.VISIBLE);
        }

        if(openStateList != null) {
            String strOpen = m_objPage.getString(R.string.str_eng_no);
            String strClose = m_objPage.getString(R.string.str_eng_yes);

            String ymd = "";
            int idx = 0;
            // ymdList holds the dates already added, so only the first OPN record of each business
            // day becomes a row; later records for that date and records with another code are
            // skipped.
            ArrayList<String> ymdList = new ArrayList<String>();
            for(ExDailyStoreStatus dailyStatus : openStateList) {
                DStoreDailySts state = dailyStatus.getStoreStatus();
                Trace.Debug("state.getStoreWorkStatusCd() = " + state.getStoreWrkStsCd());

                ymd = state.getStoreOpenYmd();

                if(!ymdList.contains(ymd) && state.getStoreWrkStsCd().equalsIgnoreCase("OPN")) {
                    EmptyData data = new EmptyData();

                    data.setData01(CUtility.getDateFormat(ymd));
                    data.setData02(CUtility.getHmFormat(state.getStdHms()));
                    data.setData03(state.getUsrNm());
                    data.setData04("0");

                    // Dates are compared as yyyymmdd integers, so a non-numeric date throws
                    // NumberFormatException. The loop takes the first close record, in list order,
                    // dated strictly earlier: for 20240315 it stops at 20240314 if that precedes
                    // 20240310. When no close record is earlier, column 4 stays "0".
                    int nOpenDate = Integer.parseInt(ymd);
                    for(ExDailyStoreStatus closedStatus : closeStateList) {
                        int nCloseDate = Integer.parseInt(closedStatus.getStoreStatus().getStoreOpenYmd());
                        if(nOpenDate > nCloseDate) {
                            data.setData04(Utility.toCommaValue(closedStatus.getStoreStatus().getAmt()));
                            break;
                        }
                    }

                    data.setData05(Utility.toCommaValue(state.getAmt()));

                    // Column 6 gets the str_eng_no text only on the first row added, and only when
                    // that row has no closing date; every other row gets the str_eng_yes text.
                    String isFirst = strOpen;
                    if(state.getClsYmd() != null) {
                        isFirst = strClose;
                    }else if(idx != 0) {
                        isFirst = strClose;
                    }
                    data.setData06(isFirst);

                    m_data.add(data);
                    ymdList.add(ymd);

                    idx++;
                }
            }
        }

    }

    /**
     * 영업시작/종료 뷰(CalculateOpenBodyView)이 사용하는 버튼 클릭 이벤트 처리<br>
     * @param v View 객체
     *
     */
    @Override
    public void onClick(View v) {
        Trace.Debug("++ CalculateOpenBodyView.onClick()");

        super.onClick(v);
    }

    /**
     * 상위 부분 Body Layout으로부터 설정된  데이터를 전달받음<br>
     * @param data 데이터 정보
     *
     */
    @Override
    public void onReceiveData(Object data) {
        super.onReceiveData(data);
    }

    /**
     * These sub-menu callbacks are left empty, so those events have no effect on this view.
     */
    @Override
    public void onSetStoreOpenYmdListener(String openYmd) {

    }

    @Override
    public void onSearchYearListener(String year) {

    }

    @Override
    public void onSearchDateListener(String strStartDate, String strEndDate) {
        // The range is stored because onResponseDatabase reuses it for the closing query.
        m_strEnd = strEndDate;
        m_strStart = strStartDate;

        // Calendar.MONTH is zero-based, so setting it to the parsed month lands one month ahead,
        // and the add below steps back. The day is held at 1 during the month step and set
        // afterwards, so a day the next month lacks does not roll over.
        Calendar cal = TimeDate.getCurCalendar();
        cal.set(Calendar.YEAR, Integer.parseInt(m_strStart.substring(0, 4)));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, Integer.parseInt(m_strStart.substring(4, 6)));
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(m_strStart.substring(6, 8)));
        // Example: "20240315" sets year 2024, day 1 and month index 3, then steps back to March
        // and sets day 15, and that date is written back into m_strStart. The opening query below
        // still uses strStartDate as received.
        m_strStart = DbUtils.makeDbDataYMD(cal);
        // This request is given the view's handler, and onResponseDatabase matches its result by
        // ID_DB_REQ_GET_STORE_OPEN_LIST.
        AbstractDbRequest req = new DbReqGetStoreDailyStsList(
                m_objPage.getApplicationContext(),
                ID_DB_REQ_GET_STORE_OPEN_LIST,
                strStartDate,
                strEndDate,
                "OPN",
                getHandler());
        requestDB(req);
    }

    @Override
    public void onSearchNameListener(String name) {

    }

    @Override
    public void onRadioCheckedChange(int btnID) {

    }

    @Override
    public void onResponseDatabase(int ID, Object data) {
        switch(ID) {
            case ID_DB_REQ_GET_STORE_OPEN_LIST:{
                ArrayList<ExDailyStoreStatus> openStateList = (ArrayList<ExDailyStoreStatus>) data;
                // The closing query runs inline through execute(), with ID -1 and no handler,
                // because setTableData needs its list to fill column 4. It covers the range of the
                // most recent search.
                DbReqGetStoreDailyStsList dbList = new DbReqGetStoreDailyStsList(m_objPage.getApplicationContext(), -1, m_strStart, m_strEnd, "CLS", null);
                ArrayList<ExDailyStoreStatus> closeStateList = dbList.execute();

                setTableData(openStateList, closeStateList);

                // The row count is the number of rows setTableData produced, not the number of
                // opening records.
                drawList(m_data.size());

            }break;
        }
    }

    @Override
    public void setButton1Enable(boolean enable){
        m_vwBodySubMenu.setButton1Enable(enable);
    }
}
