/*
 * Lists the order cancellations for one business day and lets the user sort them by receipt number
 * and print them. At construction the sub menu is given the store open date. When the sub menu
 * reports a date through onSetStoreOpenYmdListener, an asynchronous query is sent, and its result
 * reaches setData through onResponseDatabase. setData rebuilds m_data, the cancellation total and
 * the row count, and getDataInfo hands m_data to the base table row by row. The receipt button
 * re-sorts m_data in place, and printing reads m_data and m_totalAmt as the last result left them.
 */
package com.skt.myshop.calculate.view.body;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.component.TableListViewEx;
import com.skt.myshop.calculate.data.EmptyData;
import com.skt.myshop.calculate.view.CalculateBodySubMenuView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetDailyOdrCancelStatus;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.ExDailyOdrCancelStatus;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CalcOrderStatusData;
import com.skt.myshop.commondevice.external.data.CommonStringData;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

/**
 * 주문취소내역Body 구현
 *
 */
public class CalculateOrderCancelBodyView extends BaseBodyView implements CalculateBodySubMenuView.OnSearchDateListener {
    /**
     * onResponseDatabase matches this ID to route the cancellation result to setData.
     */
    private static final int DB_REQ_CANCEL_ODR_INFO = 19000001;
    /**
     * 컬럼 ID 목록
     */
    int[] ROW_IDS ={R.id.COLUMN_1,
                    R.id.COLUMN_2,
                    R.id.COLUMN_3,
                    R.id.COLUMN_4,
                    R.id.COLUMN_5,
                    R.id.COLUMN_6,
                    R.id.COLUMN_7};

    /**
     *  주문취소내역 데이터 리스트
     */
    private Vector<EmptyData> m_data = null;

    /** 일별 그룹 데이터 */
    private HashMap<String, ArrayList<ExDailyOdrCancelStatus>> m_hashDateGroup = null;

    /** 하단 메뉴 CalculateBodySubMenuView */
    private CalculateBodySubMenuView m_vwBodySubMenu;

    /** 서브메뉴 레이아웃 */
    private LinearLayout m_llSubMenu;

    /**
     * onClick reads this button's tag and toggles it between the Strings "0" and "1" to track the
     * sort direction.
     */
    private LinearLayout m_llRcptNumBtn = null;

    /** No Data Cover */
    private LinearLayout m_llNoSearchCover = null;

    /**
     * 테이블 기본 갯수
     */
    private int m_nTableDefaultSize = 20;

    /**
    * 접수 번호 소팅 타입
    */
    private int m_currRcptNumSortType = 0;

    /**
     * Holds the negated, formatted cancellation total from the last non-null result; it stays ""
     * until then and is the total sent to the printer.
     */
    private String m_totalAmt = "";

    /**
     * 주문취소내역뷰(CalculateOrderCancelBodyView) class 생성자.<br>
     * @param context 페이지 context
     */
    public CalculateOrderCancelBodyView(AbstractPage context) {
        super(context);
        Trace.Debug("++ CalculateOrderCancelSubBodyView()");
        // init must run first because initEvent uses the sub menu that init creates.
        init();
        initEvent();
    }

    /**
     * 주문취소내역 레이아웃 리소스 ID 생성
     *
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.comp_calc_calculate_body_sub_order_cancel;
    }

    /**
     * 주문취소내역 컬럼 리스트 생성
     *
     */
    @Override
    protected int[] getRawIds() {
        return ROW_IDS;
    }

    /**
     * 주문취소내역 뷰(CalculateOrderCancelBodyView) 초기화처리
     *
     */
    private void init() {

        Trace.Debug("++ CalculateOrderCancelSubBodyView.init()");
        m_llSubMenu = (LinearLayout) getParentView().findViewById(R.id.LL_CALCULATE_SUB_BODY_MENU);
        // The sub menu is built with 21 and this view as its date listener, then its view is
        // placed in the parent's sub-menu slot.
        m_vwBodySubMenu = new CalculateBodySubMenuView(m_objPage, 21);
        m_vwBodySubMenu.setOnSearchDateListener(this);
        m_llSubMenu.addView(m_vwBodySubMenu.getView());

        m_data = new Vector<EmptyData>();
        m_hashDateGroup = new HashMap<String, ArrayList<ExDailyOdrCancelStatus>>();

        // 주문 데이터가 없습니다.
        m_llNoSearchCover = (LinearLayout) getParentView().findViewById(R.id.LL_NO_SEARCH_DATA);
        m_llNoSearchCover.setVisibility(View.GONE);

        // 접수번호버튼
        m_llRcptNumBtn = (LinearLayout) getParentView().findViewById(R.id.LL_BTN_RECEIPT_SORTING);
        m_llRcptNumBtn.setOnClickListener(this);


        // Until the layout pass below measures the list, the table is sized for 20 rows and drawn
        // with no data rows.
        setDefaultTableSize(m_nTableDefaultSize);
        drawList(0);

        final TableListViewEx listView = getListView();
        final ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()){
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    // The listener removes itself first so the resize runs once, because
                    // setLayoutParams below requests another layout.
                    listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int nNewHeight = listView.getHeight();

                    // header
                    nNewHeight -= UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);

                    // new table size
                    int nRowHeight = UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
                    // Only whole rows fit. For example, a 620 px list with 70 px rows leaves 550
                    // px after the header, which fits 7 rows, and the list is set to 490 px.
                    int nRowFullSize = nNewHeight / nRowHeight;
                    nNewHeight = nRowFullSize * nRowHeight;

                    // new set layout
                    FrameLayout.LayoutParams paramL = (FrameLayout.LayoutParams) listView.getLayoutParams();
                    paramL.height = nNewHeight;
                    listView.setLayoutParams(paramL);

                    // new set table data size
                    setDefaultTableSize(nRowFullSize);
                    // The fitted row count is also kept in m_nTableDefaultSize.
                    m_nTableDefaultSize = nRowFullSize;
                }
            });
        }
    }

    /**
     * 주문취소내역 뷰(CalculateOrderCancelBodyView) 이벤트 초기화
     */
    private void initEvent(){
        // Gives the sub menu the store open date; the query itself is sent from
        // onSetStoreOpenYmdListener, not here.
        m_vwBodySubMenu.setDesignatedTime(getStoreOpenYmd());
    }

    /**
     * (SQLite) 주문취소 데이터 설정 처리<br>
     * @param dtLst 주문취소 데이터
     *
     */
    private void setData(ArrayList<ExDailyOdrCancelStatus> dtLst) {
        Trace.Debug("++ CalculateOrderCancelSubBodyView.setData()");

        // Both collections are cleared so each result replaces the previous one.
        m_data.clear();
        m_hashDateGroup.clear();

        // 등록된 주문 데이터가 없습니다.
        if(dtLst == null || dtLst.size() <= 0) {
            m_llNoSearchCover.setVisibility(View.VISIBLE);
            m_vwBodySubMenu.setPrintButtonEnable(false);
        }else {
            m_llNoSearchCover.setVisibility(View.GONE);
            m_vwBodySubMenu.setPrintButtonEnable(true);
        }

        if(dtLst != null) {
            String posNm = DStorePos.getInstance(m_objPage).getPosNm();

            // The POS name is left-padded with zeros to at least two characters so that its last
            // two can be taken below; for example, "3" becomes "03".
            while(posNm.length()<2){
                posNm = "0" + posNm;
            }
            long totalAmt = 0;

            for(ExDailyOdrCancelStatus dt : dtLst) {
                EmptyData data = new EmptyData();

                data.setData01(dt.getPartName());
                data.setData02(dt.getTableName());
                if(TextUtils.isEmpty(dt.getReceipt())){
                    // Without a stored receipt, one is built from the business date, the last two
                    // characters of the POS name and the last five digits of the sale UID padded
                    // to five. For example, 20240315, "03" and 42 give 202403150300042, and a UID
                    // of 1234567 contributes 34567.
                    data.setData03(dt.getStoreOpenYmd() + posNm.substring(posNm.length() - 2) + String.format("%05d", Long.valueOf(dt.getSaleUid())).substring(String.format("%05d", Long.valueOf(dt.getSaleUid())).length() - 5));
                }
                else {
                    data.setData03(dt.getReceipt());
                }

                // Both times are expected as yyyyMMddHHmmss strings, as convertDTTMtoHMS requires.
                data.setData04(convertDTTMtoHMS(dt.getOdrHms()));
                data.setData05(convertDTTMtoHMS(dt.getCnclHms()));
                data.setData06(dt.getPdtNm());
                data.setData07(String.valueOf(dt.getCount()));

                m_data.add(data);

                // The cancel amounts are summed and shown negated: amounts of 3000 and 2000 pass
                // -5000 to getStringToCurrencyPrice, and the row count is shown beside it.
                totalAmt += dt.getCnclAmt();
            }

            m_totalAmt = getStringToCurrencyPrice(-1*totalAmt,false);
            m_vwBodySubMenu.setBlackTextString(m_totalAmt);
            m_vwBodySubMenu.setBlueTextString(String.valueOf(m_data.size()));

            // New rows appear in query order, because the current sort direction is not reapplied
            // here.
            drawList(m_data.size());
        }
    }

    /**
     * 테이블 데이터를 반환한다.<br>
     * @param index 인덱스
     * @return 테이블 데이터
     */
    @Override
    protected TableListDataPack getDataInfo(int index) {

        String[] item = new String[7];
        // A negative index gives seven empty strings; any other index must be below the count last
        // passed to drawList.
        if(index >= 0) {
            item[0] = m_data.get(index).getData01();
            item[1] = m_data.get(index).getData02();
            item[2] = m_data.get(index).getData03();
            item[3] = m_data.get(index).getData04();
            item[4] = m_data.get(index).getData05();
            item[5] = m_data.get(index).getData06();
            item[6] = m_data.get(index).getData07();
        }else {
            item[0] = "";
            item[1] = "";
            item[2] = "";
            item[3] = "";
            item[4] = "";
            item[5] = "";
            item[6] = "";
        }

        Trace.Debug("++ CalculateOrderCancelSubBodyView.getTableList()");
        TableListDataPack pack = new TableListDataPack(item);
        return  pack;
    }

    /**
    * 접수번호로 소팅한다.<br>
    */
    private void sort() {
        // Type 0 sorts descending and any other value ascending. Receipt strings compare as text,
        // so they fall in numeric order only when they have the same length.
        if(m_currRcptNumSortType == 0) {
            Collections.sort(m_data, new ReceiptNumDESCCompare());
        }else {
            Collections.sort(m_data, new ReceiptNumASCCompare());
        }
        drawList(m_data.size());
    }

    private void reqOrderCancelSearch(String strYmd){
        AbstractDbRequest req = new DbReqGetDailyOdrCancelStatus(m_objPage.getApplicationContext(),
                DB_REQ_CANCEL_ODR_INFO, strYmd, getHandler());
        // The result returns to onResponseDatabase under DB_REQ_CANCEL_ODR_INFO.
        requestDB(req);
    }

    /**
     * 주문취소내역 뷰(CalculateOrderCancelBodyView)이 사용하는 버튼 클릭 이벤트 처리<br>
     * @param v View 객체
     *
     */
    @Override
    public void onClick(View v) {
        Trace.Debug("++ CalculateOrderCancelSubBodyView.onClick()");

        switch(v.getId()) {
            case R.id.LL_BTN_RECEIPT_SORTING:{
                // The tag is cast to String and parsed, so it must hold "0" or "1". From 0, a
                // click sets sorting_arrow_02 and sorts ascending; from 1, it sets
                // sorting_arrow_01 and sorts descending.
                int nSortType = Integer.parseInt((String)v.getTag());
                ImageView imgIcon = (ImageView) v.findViewById(R.id.IV_SORT_ICON);
                if(nSortType == 0) {
                    imgIcon.setBackgroundResource(R.drawable.sorting_arrow_02);
                    v.setTag(String.valueOf(1));
                    nSortType = 1;
                }else {
                    imgIcon.setBackgroundResource(R.drawable.sorting_arrow_01);
                    v.setTag(String.valueOf(0));
                    nSortType = 0;
                }

                m_currRcptNumSortType = nSortType;
                sort();
            }break;
        }
        // Every click, including the sort button, is also passed to the base class handler.
        super.onClick(v);
    }

    /**
     * (SQLite) 응답처리 핸들러
     * @param ID 수신된 id
     * @param data 수신된 데이터
     *
     */
    @Override
    protected void onResponseDatabase(int ID, Object data) {
        switch(ID) {
            case DB_REQ_CANCEL_ODR_INFO:{
                // The result is cast to a list of cancellation records without a check; a null
                // result still reaches setData, which shows the no-data cover.
                ArrayList<ExDailyOdrCancelStatus> dataList = (ArrayList<ExDailyOdrCancelStatus>) data;
                setData(dataList);
            }break;
        }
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
     * 서브메뉴 searchdatecomponent에서 date를 선택했을 시 선택된 데이터를 수신하는 리스너<br>
     * @param strStartDate 시작시간
     * @param strEndDate 종료시간
     *
     */
    @Override
    public void onSearchDateListener(String strStartDate, String strEndDate) {
    }

    /**
     * 서브메뉴 searchdatecomponent에서 year를 선택했을 시 선택된 데이터를 수신하는 리스너<br>
     * @param year 년
     *
     */
    @Override
    public void onSearchYearListener(String year) {

    }

    /**
     * 서브메뉴 searchdatecomponent에서 date를 선택했을 시 선택된 데이터를 수신하는 리스너<br>
     * @param strDate 요청타임
     */
    @Override
    public void onSetStoreOpenYmdListener(String strDate) {
        // The date the sub menu reports is queried as given; of this view's sub-menu callbacks,
        // this is the one that starts a search.
        reqOrderCancelSearch(strDate);
    }

    /**
     * 서브메뉴 searchdatecomponent에서 search을 선택했을 시 선택된 데이터를 수신하는 리스너<br>
     * @param strSearchName 검색명
     *
     */
    @Override
    public void onSearchNameListener(String strSearchName) {

    }

    /**
     * 서브메뉴 searchdatecomponent에서 radio을 선택했을 시 선택된 데이터를 수신하는 리스너<br>
     * @param index 인덱스
     *
     */
    @Override
    public void onRadioCheckedChange(int index) {

    }

    private String convertDTTMtoHMS(String dttm) {
        // Takes characters 8 to 13 as hour, minute and second: "20240315143005" gives "14:30:05".
        // A string shorter than 14 characters throws StringIndexOutOfBoundsException.
        String strHour = dttm.substring(8, 10);
        String strMins = dttm.substring(10, 12);
        String strSecs = dttm.substring(12, 14);
        return (strHour + ":" + strMins+ ":" + strSecs);
    }

    //Inner class
    class ReceiptNumDESCCompare implements Comparator<EmptyData> {
        @Override
        public int compare(EmptyData lhs, EmptyData rhs) {
            int nRet = lhs.getData03().compareTo(rhs.getData03());
            // Negating the natural String order reverses it, giving a descending receipt order.
            return (nRet*-1);
        }
    }

    //Inner class
    class ReceiptNumASCCompare implements Comparator<EmptyData> {
        @Override
        public int compare(EmptyData lhs, EmptyData rhs) {
            int nRet = lhs.getData03().compareTo(rhs.getData03());
            return nRet;
        }
    }

    @Override
    public void onClickPrintButton() {
        // The print data holds the formatted open date and the POS name with the current HHMM
        // time. For each row it adds part/table, cancel time, count and product name, taken from
        // m_data as the last result and sort left it.
        CalcOrderStatusData odrStatusData = new CalcOrderStatusData();
        odrStatusData.setOpenTime(CUtility.getDateFormat(getStoreOpenYmd()));
        odrStatusData.setPosInfo(DStorePos.getInstance(m_objPage).getPosNm() + "/" +TimeDate.getCurTime(TimeDate.FORMAT_HHMM));
        odrStatusData.setTotalAmt(m_totalAmt);

        for(int i = 0; i < m_data.size();i++){
            CommonStringData strData = new CommonStringData();
            strData.setData01(m_data.get(i).getData01() + "/" + m_data.get(i).getData02());
            strData.setData02(m_data.get(i).getData05());
            strData.setData03(m_data.get(i).getData07());
            strData.setData04(m_data.get(i).getData06());
            odrStatusData.addOdrInfo(strData);
        }
        ExternalDeviceManager.getInstance(m_objPage).printCalcOdrStatus(odrStatusData,true);
    }
}
