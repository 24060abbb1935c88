/*
 * Shows a store's tables as a grid of seats in a ListView, five seats to a row, with four buttons
 * that move through the rows a row or a screen at a time. setData turns the flat DStoreTbl list
 * into OneLine rows of OneItem seats through reallocData, then installs a TablePlaceAdapter whose
 * getView calls settingSeatView to fill and size the SeatTableView slots of each row layout.
 * m_data is the same list object the adapter holds, so replaceData refills it in place and
 * refreshTableView must follow for the change to show. HEIGHT, the rows per screen, is fixed at
 * construction from the store's table size setting and drives seat height, page steps and scroll
 * limits. Dragging is swallowed; movement goes only through moveScroll and
 * moveToPositionOfTableListView, which track m_selectedIdx and switch the scroll buttons on or
 * off.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.sale.page.SalesPage;
import com.skt.myshop.sale.page.SeatFunctionPage;

import java.util.ArrayList;

/**
 * 좌석 컴포넌트 View
 */
public class TablePlaceView extends RelativeLayout implements View.OnClickListener {

    /**
     * Root returned by inflate in initialize; setScollButtonEnable looks the scroll buttons up
     * through it on every call.
     */
    protected View m_view;

    /**
     * Seats per row when reallocData splits the table list; settingSeatView has exactly five
     * SEATTABLE slots to match.
     */
    private final int WIDTH = 5;
    /**
     * Rows shown per screen, 5 unless initialize changes it; used as the page step in moveScroll,
     * the divisor for seat height and the bound in the scroll button checks.
     */
    private int HEIGHT = 5;
    private Context m_context = null;

    private ListView m_listView = null;
    private ArrayList<OneLine> m_data = new ArrayList<OneLine>();
    private TablePlaceAdapter m_adapter = null;
    /**
     * Index of the list row kept at the top of the screen; set by setData, moveScroll and
     * moveToPositionOfTableListView.
     */
    private int m_selectedIdx;
    /**
     * Table size mode, "0" unless the store setting is non-empty; "1" gives three rows per screen
     * and four-line seat text, "2" gives ten rows.
     */
    private String m_nViewMode = "0";
    private LinearLayout m_llEmptyTable;

    /**
     * Consumes ACTION_MOVE so the list cannot be dragged, while returning false for other actions
     * lets taps still reach the list and its seats.
     */
    View.OnTouchListener m_TouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return false;
        }
    };

    /**
     * Each constructor stores the context before calling initialize, which needs it to inflate the
     * layout and read the store settings.
     */
    public TablePlaceView(Context context) {
        super(context);
        m_context = context;
        initialize();
    }

    public TablePlaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
        initialize();
    }

    public TablePlaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m_context = context;
        initialize();
    }

    /**
     * Inflates the board, wires the four scroll buttons to onClick and sets HEIGHT from the mode;
     * a mode other than "0", "1" or "2" leaves HEIGHT at 5.
     */
    private void initialize() {
        LayoutInflater layoutInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate adds the layout's views as children of this view and
        // returns the root, so m_view is this view itself.
        m_view = layoutInflater.inflate(R.layout.view_sale_empty, this, true);

        LinearLayout llScroll = (LinearLayout) m_view.findViewById(R.id.LL_SCROLL);

        ImageButton button1 = (ImageButton) llScroll.findViewById(R.id.IB_SCROLL_FIRST_TOP);
        ImageButton button2 = (ImageButton) llScroll.findViewById(R.id.IB_SCROLL_TOP);
        ImageButton button3 = (ImageButton) llScroll.findViewById(R.id.IB_SCROLL_BOTTOM);
        ImageButton button4 = (ImageButton) llScroll.findViewById(R.id.IB_SCROLL_LAST_BOTTOM);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);

        m_llEmptyTable = (LinearLayout) m_view.findViewById(R.id.LL_EMPTY_TABLE_FLOOR_INFO);

        m_listView = (ListView) m_view.findViewById(R.id.TABLE_LIST_VIEW);

        if(!TextUtils.isEmpty(DStorePos.getInstance(m_context).getTblSzTp())){
            m_nViewMode = DStorePos.getInstance(m_context).getTblSzTp();
        }

        // 테이블 크기 모드에 따른 화면당 줄 수
        if("1".equals(m_nViewMode)){
            HEIGHT = 3;
        }else if("0".equals(m_nViewMode)){
            HEIGHT = 5;
        }else if("2".equals(m_nViewMode)){
            HEIGHT = 10;
        }
    }


    /**
     * Swallows ACTION_MOVE for the whole board before any child sees it, so no child can scroll by
     * dragging; every other event is dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_MOVE){
            return true;
        }else{
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Does nothing before setData has created the adapter; afterwards it makes the list redraw
     * from the current contents of m_data.
     */
    public void refreshTableView() {
        Log.e("", " ------------------ notifiy");
        if(m_adapter != null){
            m_adapter.notifyDataSetChanged();
        }
    }

    /**
     * 테이블 데이터 셋팅
     *
     * @param tableList
     */
    public void setData(int nViewType, ArrayList<DStoreTbl> tableList, int nMovePostion) {
        Trace.Debug("++ SaleView.setData()");

        int type = getTableType(nViewType);

        int CUR_STEP = getViewCurrentStep(nViewType);

        reallocData(tableList, CUR_STEP);

        m_listView.setOnTouchListener(m_TouchListener);

        m_listView.setDivider(null);
        m_adapter = new TablePlaceAdapter(m_context, type, m_data);

        m_listView.setAdapter(m_adapter);

        m_selectedIdx = nMovePostion;
    }

    /**
     * Only these three view types carry a step into each seat, and all others get 0. VIEW_TYPE_GROUP
     * maps to GROUP_VISIBLE_STATE, while the other two map to the step of the same value.
     */
    public int getViewCurrentStep(int nViewType){
        int CUR_STEP = 0;
        switch(nViewType){
            case SaleView.VIEW_TYPE_GROUP:
                CUR_STEP = SeatFunctionPage.GROUP_VISIBLE_STATE; // 단체
                break;
            case SaleView.VIEW_TYPE_MOVE:
                CUR_STEP = SeatFunctionPage.MOVE_VIEW_STEP1; // 자리 이동
                break;
            case SaleView.VIEW_TYPE_SHARE:
                CUR_STEP = SeatFunctionPage.SHARE_VIEW_TYPE_STEP1; // 공유하기
                break;
        }
        return CUR_STEP;
    }

    /**
     * Returns the live list shared with the adapter, not a copy; edits to it appear only after
     * refreshTableView.
     */
    public ArrayList<OneLine> getData() {
        return m_data;
    }

    /**
     * Maps the view type to the row layout resource that the adapter inflates for every row; a
     * type not listed gives -1.
     */
    private int getTableType(int viewType) {
        int type = -1;
        switch (viewType) {
            case SaleView.VIEW_TYPE_SEAT:
                type = R.layout.item_sale_oneline_tableplace;// 미수건
                break;
            case SaleView.VIEW_TYPE_GROUP:
                type = R.layout.item_sale_oneline_group_tableplace;// 단체
                break;
            case SaleView.VIEW_TYPE_MOVE:
                type = R.layout.item_sale_oneline_move_tableplace;// 자리이동
                break;
            case SaleView.VIEW_TYPE_RESERVATION:
                type = R.layout.item_sale_oneline_reservation_tableplace;// 예약
                break;
            case SaleView.VIEW_TYPE_EMPTY:
                type = R.layout.item_sale_oneline_empty_tableplace;// 빈테이블
                break;
            case SaleView.VIEW_TYPE_FIRSTPAYMENT:
                type = R.layout.item_sale_oneline_first_payment_tableplace;// 선결제
                break;
            case SaleView.VIEW_TYPE_SHARE:
                type = R.layout.item_sale_oneline_share_tableplace;// 공유하기
                break;
            case SaleView.VIEW_TYPE_DELETE_ORDER:
                type = R.layout.item_sale_oneline_delete_order_tableplace;// 주문파기
                break;
            case SaleView.VIEW_TYPE_GROUP_SEPARATION:
                type = R.layout.item_sale_oneline_group_separation_tableplace;
                break;
        }

        return type;
    }

    /**
     * 데이터를 다시 할당
     */
    private void reallocData(ArrayList<DStoreTbl> arrTableList, int CUR_STEP) {
        Trace.Debug("++ TablePlaceView.reallocateData()");

        /**
         * 초기화
         */
        m_data.clear();

        ArrayList<DStoreTbl> arrT = new ArrayList<DStoreTbl>();
        if (arrTableList != null) {

            // 전체 테이블 수
            int nTableNum = arrTableList.size();

            DStoreTbl dStoreTbl;
            for (int nLoop = 0; nLoop < nTableNum; nLoop++) {
                dStoreTbl = arrTableList.get(nLoop);
                arrT.add(dStoreTbl);
            }

            nTableNum = arrT.size();

            OneLine oneLine = null;

            // ch counts seats in the row being built; on reaching WIDTH the full row is stored and
            // a new one begun before the current table is added.
            for (int nLoop = 0, ch = 0; nLoop < nTableNum; nLoop++, ch++) {

                /**
                 * 줄 바꿔야 할 때
                 */
                if (ch >= WIDTH) {
                    m_data.add(oneLine);
                    oneLine = null;
                    ch = 0;
                }

                /**
                 * 새로운 라인이 필요한지 체크
                 */
                if (oneLine == null) {
                    oneLine = new OneLine();
                }

                DStoreTbl data = arrT.get(nLoop);

                oneLine.addData(data, CUR_STEP, false);

                /**
                 * 마지막 데이터임
                 */
                if (nLoop == nTableNum - 1) {
                    m_data.add(oneLine);
                }
            }
        }
    }

    /**
     * 좌석 셋팅
     *
     * @param view
     */
    private void settingSeatView(View view, ArrayList<OneLine> dataArray, int listPostion) {
        OneLine items = dataArray.get(listPostion);
        if (items != null && items.size() > 0) {

            int MAXCOUNT_OF_ONE_ROW = 5;
            int nSeatViewIds[] = new int[MAXCOUNT_OF_ONE_ROW];
            nSeatViewIds[0] =  R.id.SEATTABLE1;
            nSeatViewIds[1] =  R.id.SEATTABLE2;
            nSeatViewIds[2] =  R.id.SEATTABLE3;
            nSeatViewIds[3] =  R.id.SEATTABLE4;
            nSeatViewIds[4] =  R.id.SEATTABLE5;

            for (int nLoop = 0; nLoop < MAXCOUNT_OF_ONE_ROW; ++nLoop) {

                int nSeatGroupCost = 0;
                int nSeatGroupPaidCost = 0;

                SeatTableView seatTableView = (SeatTableView) view.findViewById(nSeatViewIds[nLoop]);

                // Space left after a 3dp gap per row and the bottom padding, split evenly.
                // Example: list height 600, HEIGHT 5, y_3dp 3px, padding 0: 600 - 15 - 0 = 585, so
                // each seat is 585 / 5 = 117 px high.
                int nHeightSalesListView = m_listView.getHeight() -
                        (HEIGHT * (int)getResources().getDimension(R.dimen.y_3dp)) - m_listView.getPaddingBottom();

                // Mode "1" shows only three rows, so seats are taller and the contents may wrap to
                // four lines.
                if ("1".equals(m_nViewMode)) {

                    ((FontTextView) seatTableView.findViewById(R.id.TV_CONTENTS)).setSingleLine(false);
                    ((FontTextView) seatTableView.findViewById(R.id.TV_CONTENTS)).setLines(4);

                } else if ("2".equals(m_nViewMode)) {

                }

                /**
                 * 세로 사이즈 자동 조절
                 */
                FrameLayout flSeatParent = (FrameLayout) seatTableView.findViewById(R.id.FL_SEAT_PARENT);
                LinearLayout.LayoutParams flLayoutParams = (LinearLayout.LayoutParams) flSeatParent.getLayoutParams();
                flLayoutParams.height = (nHeightSalesListView / HEIGHT);
                flSeatParent.setLayoutParams(flLayoutParams);

                // Slot index within this row's seat count: the seat holds data.
                if (items.size() > nLoop) {
                    /**
                     * 이미 데이터가 있음
                     */

                    DStoreTbl data = items.get(nLoop).getItem();

                    int nCurStep = items.get(nLoop).getViewCurStep();
                    boolean isCheck = items.get(nLoop).isCheck();
                    boolean isDim = items.get(nLoop).isDim();

                    if (data != null) {
                        /**
                         * 해당 테이블이 단체좌석 그룹인 경우
                         */
                        if (data.getTblGrpNum() > 0) {
                            nSeatGroupCost = (int) data.getSaleAmt();
                            nSeatGroupPaidCost = (int) data.getStlmtAmt();
                            nSeatGroupPaidCost += getDCPriceOfGroup(data.getTblGrpNum(), dataArray);
                        }

                        // getGroupTableUid gives null for an ungrouped table, otherwise every UID
                        // in its group with this table first.
                        seatTableView.setData(getGroupTableUid(
                                data.getTblUid(),
                                data.getTblGrpNum(),
                                dataArray),
                                nSeatGroupPaidCost,
                                nSeatGroupCost,
                                data,
                                isCheck,
                                isDim);

                        seatTableView.setCurrentStep(nCurStep);
                        seatTableView.setVisibility(VISIBLE);

                        /**
                         * 빈테이블 셋팅
                         */
                        if(data.isUseYn() == false){
                            seatTableView.setVisibility(INVISIBLE);
                        }
                    } else {
                        /**
                         * 데이터가 없음
                         */
                        seatTableView.setVisibility(INVISIBLE);
                    }

                } else {
                    /**
                     * 데이터가 없음
                     */
                    seatTableView.setVisibility(INVISIBLE);
                }

                seatTableView.setFocusable(true);
            }
        }
    }

    /**
     * 테이블 그룹의 DC 금액 합계 반환
     * @param nGroupNum
     * @return
     */
    private long getDCPriceOfGroup(int nGroupNum, ArrayList<OneLine> arrTotalData) {
        long lTotalDCPrice = 0;
        for (int nOneLineIdx = 0; nOneLineIdx < arrTotalData.size(); nOneLineIdx++) {
            OneLine itemOneLine = arrTotalData.get(nOneLineIdx);
            for (int idx = 0; idx < itemOneLine.size(); idx++) {
                DStoreTbl itemTable = itemOneLine.get(idx).getItem();
                if (nGroupNum == itemTable.getTblGrpNum()) {
                    ArrayList<DOdr> itemTblOdrList = itemTable.getOdrList();
                    for (int nOdrIdx = 0; nOdrIdx < itemTblOdrList.size(); ++nOdrIdx) {
                        DOdr itemOrder = itemTblOdrList.get(nOdrIdx);
                        if (itemOrder.getPdtCnt() > 0) {
                            lTotalDCPrice += itemOrder.getDcAmt();
                        }
                    }

                }
            }
        }
        return Math.abs(lTotalDCPrice);
    }


    /**
     * 테이블 그룹의 UID들 반환
     *
     * @param nStandardTableUid 기준 UID
     * @param nGroupNum         그룹 Num
     * @return 그룹의 Uid 리스트
     */
    private long[] getGroupTableUid(long nStandardTableUid, long nGroupNum, ArrayList<OneLine> arr) {

        if (nGroupNum <= 0) {
            return null;
        }

        ArrayList<Long> arrayGroupUids = new ArrayList<Long>();

        for (int nOneLineLoopIdx = 0; nOneLineLoopIdx < arr.size(); nOneLineLoopIdx++) {
            OneLine items = arr.get(nOneLineLoopIdx);
            for (int loop = 0; loop < items.size(); loop++) {
                DStoreTbl itemData = items.get(loop).getItem();
                if (nGroupNum == itemData.getTblGrpNum()) {
                    if (nStandardTableUid == itemData.getTblUid()) {
                        arrayGroupUids.add(0, itemData.getTblUid());
                    } else {
                        arrayGroupUids.add(itemData.getTblUid());
                    }
                }
            }
        }

        long[] tableUids = new long[arrayGroupUids.size()];
        for (int convertLoop = 0; convertLoop < arrayGroupUids.size(); convertLoop++) {
            tableUids[convertLoop] = arrayGroupUids.get(convertLoop);
        }
        return tableUids;
    }

    /**
     * 좌석 데이터 재할당
     * @param viewType  화면 타입
     */
    public void replaceData(int viewType, ArrayList<DStoreTbl> tableList) {
        int CUR_STEP =  getViewCurrentStep(viewType);
        reallocData(tableList, CUR_STEP);
    }


    /**
     * The flag is true only when the target index is smaller than the current one. The target is
     * clamped to the list's row range before the list moves and the scroll buttons are updated.
     */
    public void moveToPositionOfTableListView(int nPostion) {
        boolean isDownMove = true;
        if (m_selectedIdx <= nPostion) {
            isDownMove = false;
        }
        m_selectedIdx = nPostion;
        if (m_selectedIdx < 0) {
            m_selectedIdx = 0;
        } else if (m_selectedIdx >= m_listView.getCount()) {
            m_selectedIdx = m_listView.getCount() - 1;
        }

        m_listView.setSelection(m_selectedIdx);

        setScollButtonEnable(m_selectedIdx, m_data.size(), isDownMove);
    }

    /**
     * FIRST_TOP moves up a screen (HEIGHT rows) and TOP one row, never above 0; BOTTOM moves down
     * one row and LAST_BOTTOM a screen, never past count - HEIGHT, so the last screen stays full.
     * Each move reports the new position to the hosting SalesPage, so the context must be a
     * SalesPage or the cast throws.
     */
    private void moveScroll(int id) {
        Trace.Debug("++ SaleView.moveScroll()");
        int temp = 0;

        switch (id) {
            case R.id.IB_SCROLL_FIRST_TOP:
            case R.id.IB_SCROLL_TOP:

                if (id == R.id.IB_SCROLL_FIRST_TOP) {
                    Trace.Debug("SaleView >> IB_SCROLL_FIRST_TOP");
                } else {
                    Trace.Debug("SaleView >> IB_SCROLL_TOP");
                }

                // Already at the top: nothing moves and the buttons stay as they are.
                if (m_selectedIdx > 0) {

                    temp = HEIGHT;

                    if (id == R.id.IB_SCROLL_TOP) {
                        temp = 1;
                    }

                    m_selectedIdx -= temp;

                    if (m_selectedIdx < 0) {
                        m_selectedIdx = 0;
                    }

                    ((SalesPage) m_context).setCurrnetPositionOfListView(m_selectedIdx);
                    m_listView.setSelection(m_selectedIdx);

                    setScollButtonEnable(m_selectedIdx, m_data.size(), false);
                }

                break;

            case R.id.IB_SCROLL_BOTTOM:
            case R.id.IB_SCROLL_LAST_BOTTOM:


                if (id == R.id.IB_SCROLL_BOTTOM) {
                    Trace.Debug(">> IB_SCROLL_BOTTOM");
                } else {
                    Trace.Debug(">> IB_SCROLL_LAST_BOTTOM");
                }

                // Lowest allowed top row. Example: 12 rows, HEIGHT 5, at 3, LAST_BOTTOM: limit 7,
                // 3 + 5 = 8 is capped to 7. With 5 rows or fewer nothing moves.
                temp = m_listView.getCount() - HEIGHT;

                if (m_selectedIdx < temp) {

                    temp = HEIGHT;

                    if (id == R.id.IB_SCROLL_BOTTOM) {
                        temp = 1;
                    }

                    m_selectedIdx += temp;

                    if (m_selectedIdx > m_listView.getCount() - HEIGHT) {
                        m_selectedIdx = m_listView.getCount() - HEIGHT;
                    }

                    ((SalesPage) m_context).setCurrnetPositionOfListView(m_selectedIdx);
                    m_listView.setSelection(m_selectedIdx);

                    setScollButtonEnable(m_selectedIdx, m_data.size(), true);
                }

                break;
        }

        Trace.Debug("-- SaleView.moveScroll()");
    }

    /**
     * 테이블 보드의 버튼 활성화
     */
    private void setScollButtonEnable(int nMovedPosition, int totalRowCount, boolean isDownScoll) {
        LinearLayout llScroll = (LinearLayout) m_view.findViewById(R.id.LL_SCROLL);
        if (isDownScoll == true) {
            if ((nMovedPosition + HEIGHT) >= totalRowCount) {
                llScroll.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(false);
                llScroll.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(false);
            } else {
                llScroll.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(true);
                llScroll.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(true);
            }

            if (totalRowCount <= HEIGHT) {
                llScroll.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(false);
                llScroll.findViewById(R.id.IB_SCROLL_TOP).setEnabled(false);
            } else {
                llScroll.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(true);
                llScroll.findViewById(R.id.IB_SCROLL_TOP).setEnabled(true);
            }

        } else {
            if (nMovedPosition > 0) {
                llScroll.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(true);
                llScroll.findViewById(R.id.IB_SCROLL_TOP).setEnabled(true);
            } else {
                llScroll.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(false);
                llScroll.findViewById(R.id.IB_SCROLL_TOP).setEnabled(false);
            }

            if ((nMovedPosition + HEIGHT) < totalRowCount) {
                llScroll.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(true);
                llScroll.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(true);
            } else {
                llScroll.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(false);
                llScroll.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.IB_SCROLL_FIRST_TOP:
            case R.id.IB_SCROLL_TOP:
            case R.id.IB_SCROLL_BOTTOM:
            case R.id.IB_SCROLL_LAST_BOTTOM:
                moveScroll(v.getId());
                break;
        }
    }


    /**
     * GONE rather than INVISIBLE, so a hidden empty-floor panel takes no space in the layout.
     */
    public void settingEmptyFloorInfo(boolean isShow){
        if(isShow){
            m_llEmptyTable.setVisibility(VISIBLE);
        }else{
            m_llEmptyTable.setVisibility(GONE);
        }
    }

    /**
     * 각 줄의 Data
     */
    public static class OneLine {

        private ArrayList<OneItem> m_arr = new ArrayList<OneItem>(5);

        /**
         * Sets no dim state, so a new seat's dim flag stays false until setDim is called.
         */
        public void addData(DStoreTbl data, int nCurStep, boolean isCheck) {
            OneItem item = new OneItem();
            item.setItem(data);
            item.setViewCurStep(nCurStep);
            item.setCheck(isCheck);
            m_arr.add(item);
        }

        public OneItem get(int idx) {
            return m_arr.get(idx);
        }

        public int size() {
            return m_arr.size();
        }
    }

    /**
     * 한 좌석의 Data
     */
    public static class OneItem {

        private DStoreTbl m_item;
        private int m_viewCurStep = 0;
        private boolean m_isCheck = false;
        private boolean m_isDim = false;

        public DStoreTbl getItem() {
            return m_item;
        }

        public void setItem(DStoreTbl item) {
            this.m_item = item;
        }

        public int getViewCurStep() {
            return m_viewCurStep;
        }

        public void setViewCurStep(int nCurStep) {
            this.m_viewCurStep = nCurStep;
        }

        public boolean isCheck() {
            return m_isCheck;
        }

        public void setCheck(boolean m_isCheck) {
            this.m_isCheck = m_isCheck;
        }

        public boolean isDim() {
            return m_isDim;
        }

        public void setDim(boolean m_isDim) {
            this.m_isDim = m_isDim;
        }
    }

    /**
     * Holds the same list object as m_data, so getCount and getItem always reflect its current
     * contents.
     */
    private class TablePlaceAdapter extends ArrayAdapter<OneLine> {

        private ArrayList<OneLine> m_arr = null;
        private Context m_con = null;
        private int m_resId = 0;

        public TablePlaceAdapter(Context context, int textViewResourceId, ArrayList<OneLine> objects) {
            super(context, textViewResourceId, objects);

            m_con = context;
            m_arr = objects;
            m_resId = textViewResourceId;
        }

        @Override
        public int getCount() {
            return m_arr.size();
        }

        @Override
        public OneLine getItem(int position) {
            return m_arr.get(position);
        }


        /**
         * Inflates the row layout only when no recycled view is given; settingSeatView then
         * refills every slot, so a reused row shows only the current row's data.
         */
        @Override
        public View getView(int nListViewPisition, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) m_con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(m_resId, null);
            }

            /*
             * 좌석 셋팅
			 */
            TablePlaceView.this.settingSeatView(convertView, m_arr, nListViewPisition);

            return convertView;
        }
    }

}
