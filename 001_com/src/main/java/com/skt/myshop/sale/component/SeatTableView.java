/*
 * Draws one table tile on the sale floor screen and opens the order page when it is tapped.
 * setData or setTableUI stores the DStoreTbl, the uid list of tables in the same group and the
 * paid and total amounts. setTable then works out a state code with setTableState, builds the menu
 * summary and amount text, and applies text, colors, visibility and backgrounds through
 * tableUIMake. The state kept in m_nCurrentTableState drives every later visual switch and the
 * click handling. onClick is attached by setListener and ignores repeat taps using a static
 * timestamp shared by all tiles; otherwise it packs an IntentData bundle and pushes OrderPage.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.sale.page.IntentData;
import com.skt.myshop.sale.page.OrderPage;
import com.skt.myshop.util.UIUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * <PRE>
 * Description : 매장화면에 보이는 개별 테이블 Class
 * </PRE>
 */
public class SeatTableView extends LinearLayout implements View.OnClickListener
{

    /*****************************************************************************************
     *   테이블의 상태 값
     *****************************************************************************************/
    public final static int TABLE_STATE_EMPTY           = 100;     // 미점유(선불: 빈좌석, 후불: 빈좌석)
    /**
     * Within this class setTableState only produces EMPTY, FIRST_PAYMENT, NO_EMPTY, GROUP_MASTER
     * and FP_GROUP_MASTER. The switches below also have branches for the other codes, which take
     * effect when m_nCurrentTableState holds them.
     */
    public final static int TABLE_STATE_FIRST_PAYMENT   = 101;     // 선불(정산완료)
    public final static int TABLE_STATE_NO_EMPTY        = 102;     // 후불(미정산) 빈테이블도 포함
    public final static int TABLE_STATE_GROUP_MASTER    = 103;     // 단체(장바구니)
    public final static int TABLE_STATE_RESERVATION     = 105;     // 예약
    public final static int TABLE_STATE_ORDER           = 106;     // 주문
    public final static int TABLE_STATE_DISABLE           = 107;     // 테이블 비활성화
    public final static int TABLE_STATE_FP_GROUP_MASTER   = 108;     // 선결제 단체(장바구니)
    public final static int TABLE_STATE_FP_RESERVATION        = 109;         // 선결제 예약

    /**
     * Type codes for setTablePadding, which changes the padding only for TABLE_BOTTOM_PADDING_ADD.
     */
    public final static int TABLE_BOTTOM_PADDING_ADD      = 400;
    public final static int TABLE_RIGHT_PADDING_NONE      = 401;
    public final static int TABLE_RIGHT_PADDING_NONE_BOTTOM_ADD = 402;


    /*****************************************************************************************
     *   사람 수 표시 안함
     *****************************************************************************************/
    private final int INT_NO_USING_COUNT_PERSON = -200;

    /*****************************************************************************************
     *   연타 방지 시간
     *****************************************************************************************/
    public static long MILLISECOND_RELAY_CLICK_TIME = 0L;

    /**
     * Kept for system services, strings, colors and dimensions, and cast to Page in onClick to
     * push the order page.
     */
    protected Context               m_context                    = null;
    protected View                m_view;
    protected RelativeLayout      m_llSeatBg                   = null;
    /**
     * Background pair for the tile. setTableBg, setGroupBg and setPaidGroupBg rewrite both values,
     * and dispatchTouchEvent swaps between them on touch down and up.
     */
    protected int                 m_bg_res_select              = R.drawable.demo_sale_bg_table_select;
    protected int                 m_bg_res_normal              = R.drawable.demo_sale_bg_table_blank;
    protected ImageView           m_ivClockIcon                = null;
    protected RelativeLayout      m_llTimePeople               = null;
    protected LinearLayout        m_llSeatDisable                 = null;

    protected FontTextView         m_tvSeatNum                  = null;
    protected FontTextView         m_tvMemoNum                  = null;

    public FontTextView          m_tvTime                     = null;
    protected FontTextView         m_tvPeople                   = null;
    protected FontTextView         m_tvContents                 = null;
    protected FontTextView         m_tvPriceNStage              = null;

    /**
     * Must be non-null before setTable, tableUIMake or onClick run, since they dereference it
     * without a check.
     */
    public  DStoreTbl             m_Table                      = null;
    private OnTableClickListener  m_onTableClickListener       = null;
    protected LinearLayout        m_llSeatMove                 = null;
    protected LinearLayout        m_llSeatMovePaidTable        = null;

    /**
     * Read and written only through getTableSelect and setTableSelect; no drawing code here
     * consults it.
     */
    private boolean               m_bSelect                    = false;

    /**
     * Plain value holder exposed through setCurrentStep and getCurrentStep.
     */
    protected int                 m_nCurrentStep               = 0;

    /**
     * Fixed once in initialize from the store's table size setting. When true,
     * tableInsideItemVisible hides the time, people and menu views whatever the state.
     */
    private boolean          isTableSizeSmall              = false;


    /**
     * Reset to EMPTY by setData and setTableUI before each setTable call, because setTableState
     * only overwrites it in some branches.
     */
    private int m_nCurrentTableState = TABLE_STATE_EMPTY;


    /**
     * Empty hook; subclasses may override it.
     */
    protected void disableSetting() {}
    protected void setCurrentStep(int nStep) {m_nCurrentStep = nStep;}

    public int getCurrentStep() {return m_nCurrentStep;}
    /*****************************************************************************************
     * Methods
     *****************************************************************************************/

    protected boolean getTableSelect() { return m_bSelect; }


    protected void setTableSelect(boolean bState) {m_bSelect = bState;}

    /**
     * Uids of the tables sharing this table's group, or null. setTable sorts a copy to find the
     * lead table. onClick replaces null with a one-element array holding this table's uid and
     * stores it back here.
     */
    protected long[] m_arrUidsSameGourp;

    /**
     * Paid and total amounts for the whole group. They decide the group balance text and, in
     * setTableState, whether a group counts as fully paid.
     */
    private long m_paidCost;

    private long m_totalCost;

    /*****************************************************************************************
     * Constructor
     *****************************************************************************************/
    public SeatTableView(Context context){
        // Every constructor stores the context before initialize, which needs m_context to get the
        // inflater and read the store settings.
        super(context);
        m_context = context;
        initialize();
    }
    public SeatTableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        m_context = context;
        initialize();
    }
    public SeatTableView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        m_context = context;
        initialize();
    }

    /*****************************************************************************************
     * 초기 설정
     *****************************************************************************************/
    private void initialize()
    {
        LayoutInflater inflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A table size value of "2" selects the small layout and sets the small flag; any other
        // value uses the normal layout. Both layouts must provide every view id looked up below.
        if(DStorePos.getInstance(m_context).getTblSzTp().equals("2")) {//테이블 사이즈 2(소형)
            m_view = inflater.inflate(R.layout.comp_sale_table_small, this, true);
            isTableSizeSmall = true;
        }
        else {
            m_view = inflater.inflate(R.layout.comp_sale_table, this, true);
        }

        m_llSeatBg      = (RelativeLayout)m_view.findViewById(R.id.LL_SEAT_BACKGROUND);
        m_llSeatDisable    = (LinearLayout)m_view.findViewById(R.id.LL_SEAT_DISABLE);
        m_tvSeatNum     = (FontTextView)m_view.findViewById(R.id.TV_SEAT_NUM);
        m_tvMemoNum        = (FontTextView)m_view.findViewById(R.id.TV_MEMO);
        m_ivClockIcon   = (ImageView)m_view.findViewById(R.id.IV_CLOCK_ICON);
        m_llTimePeople  = (RelativeLayout)m_view.findViewById(R.id.LL_TIME_PEOPLE);
        m_tvTime        = (FontTextView)m_view.findViewById(R.id.TV_TIME);
        m_tvPeople      = (FontTextView)m_view.findViewById(R.id.TV_PEOPLE);
        m_tvContents    = (FontTextView)m_view.findViewById(R.id.TV_CONTENTS);
        m_tvPriceNStage = (FontTextView)m_view.findViewById(R.id.TV_PRICE_N_STATE);
        m_llSeatMove    = (LinearLayout)m_view.findViewById(R.id.LL_SEAT_MOVE);
        m_llSeatMovePaidTable    = (LinearLayout)m_view.findViewById(R.id.LL_SEAT_MOVE_PAIDTABLE);

        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel value from getDimension is applied as
        // is. The small layout gets 18dp; otherwise wide screens get 30dp and others 22dp.
        if(isTableSizeSmall)
        {
            m_tvSeatNum.setTextSize(0, getResources().getDimension(R.dimen.y_18dp));
        }
        else
        {
            if(UIUtility.isWideScreen(m_context))
            {
                m_tvSeatNum.setTextSize(0, getResources().getDimension(R.dimen.y_30dp));
            }
            else
            {
                m_tvSeatNum.setTextSize(0, getResources().getDimension(R.dimen.y_22dp));
            }
        }
    }

    /*****************************************************************************************
     * Event
     *****************************************************************************************/
    public void setData(long[] arrGroupUidList, int paidCost, int totalCost , DStoreTbl tableData, boolean isCheck, boolean isDim)
    {
        // Stores the group data and amounts first, because setTable reads these fields when
        // computing the state and price text.
        m_arrUidsSameGourp = arrGroupUidList;

        m_paidCost = paidCost;
        m_totalCost = totalCost;

        m_Table = tableData;
        // Without this reset, a tile that was last a group state and is now a non-group table with
        // an open sale would keep the group state. setTableState skips its final block for group
        // states.
        m_nCurrentTableState = TABLE_STATE_EMPTY;
        setTable(m_Table);
        // Only setData attaches the click listener; setTableUI refreshes the display without
        // re-attaching it.
        setListener();
    }

    public void setOnTableClickListener(OnTableClickListener listener )
    {
        m_onTableClickListener = listener;
    }

    protected void setListener()
    {
        m_llSeatBg.setOnClickListener(this);
    }
    /*****************************************************************************************
     * UI Update
     *****************************************************************************************/

    public void setTableUI(DStoreTbl table, long[] arrGroupUidList, int paidCost, int totalCost)
    {
        // Refresh path with the same effect as setData minus listener setup. It expects setData to
        // have attached the listener already.
        m_Table = table;
        m_arrUidsSameGourp = arrGroupUidList;

        m_paidCost = paidCost;
        m_totalCost = totalCost;

        m_nCurrentTableState = TABLE_STATE_EMPTY;
        setTable(table);
    }

    protected void setTable(DStoreTbl table)
    {
        // Must run first: every later step in this method and in tableUIMake reads the state it
        // sets.
        setTableState();
        setSeatName(table.getTblNm());

        String strPriceNState = "";
        // 메뉴 및 테이블 금액 정보를 출력한다.
        String strOrderContent = "";
        // Builds a comma-separated menu summary and skips orders with no product or a count of 0
        // or less. Example: packaged Coffee x2 and Cake 300g x1 give "(포)Coffee 2,Cake(300g) 1".
        ArrayList<DOdr> arrOrder = table.getOdrList();
        int i = 0;
        // A null order list skips the loop, leaving the summary empty.
        for(i=0; table.getOdrList()!=null && i < table.getOdrList().size(); i++) {
            DOdr objOrder = arrOrder.get(i);
            DPdt objProduct = objOrder.getPdt();
            if(objProduct != null && objOrder.getPdtCnt() > 0) {
                if(strOrderContent.length() > 0)
                    strOrderContent = strOrderContent+",";

                if(objOrder.isPkgYn())
                {
                    strOrderContent += "(포)";
                }

                strOrderContent += objProduct.getPdtNm();

                long lPdtWeight = objOrder.getPdtWt();
                if(lPdtWeight > 0)
                    strOrderContent += ("("+lPdtWeight+"g)");

                strOrderContent += (" "+objOrder.getPdtCnt());
            }
        }

        // For a grouped table, only the lead table shows the group balance. The lead is the one
        // whose uid is smallest in the group list; the others show "-". With a null group list the
        // price text stays empty.
        if(m_Table.getTblGrpNum() > 0)
        {
            if(m_arrUidsSameGourp != null)
            {
                // Sorts a copy so the caller's array, later sent to the order page in onClick,
                // keeps its order. Example: uids {7,3,5} sort to {3,5,7}, so table 3 shows
                // getDecimalFormat(total minus paid), e.g. 30000-10000 = 20000.
                long[] arrGourpUid = new long[m_arrUidsSameGourp.length];

                for(int nNum=0; nNum<m_arrUidsSameGourp.length; nNum++)
                    arrGourpUid[nNum] = m_arrUidsSameGourp[nNum];

                Arrays.sort(arrGourpUid);

                if(arrGourpUid[0] == m_Table.getTblUid())
                {
                    strPriceNState = UtilStr.getDecimalFormat(m_totalCost - m_paidCost);
                }
                else
                {
                    strPriceNState = "-";
                }
            }


        }
        else
        {
            // Ungrouped balance is the sale amount minus the settled amount, plus getDcAmt of
            // every order whose count is not 0. Example: 20000 - 5000 with one order discount of
            // -1000 gives 14000.
            long lTotalAmt = m_Table.getSaleAmt()- m_Table.getStlmtAmt();

            if( m_Table != null && m_Table.getOdrList() != null ){  // 전달받은 Order 데이터가 있다

                for( DOdr item : m_Table.getOdrList() ){
                    // 주문 정보에 수량이 1개 이상일 경우에만 합산해라!
                    if( item.getPdtCnt() != 0 ){
                        lTotalAmt += item.getDcAmt();
                    }
                }
            }

            strPriceNState = UtilStr.getDecimalFormat(lTotalAmt);

        }

        // Reservation and ordering states replace both the menu summary and the price with a fixed
        // label. Group states also write the group label. Other states keep the computed texts.
        switch(getTableState()){
            case TABLE_STATE_NO_EMPTY:
                break;
            case TABLE_STATE_RESERVATION:
            case TABLE_STATE_FP_RESERVATION:
                strOrderContent = "";
                strPriceNState = m_context.getString(R.string.reservation);
                break;
            case TABLE_STATE_ORDER:
                strOrderContent = "";
                strPriceNState = m_context.getString(R.string.ordering);
                break;
            case TABLE_STATE_GROUP_MASTER:
            case TABLE_STATE_FP_GROUP_MASTER:
                if(table.getTblGrpNum() > 0)
                    setGroupNum(table.getTblGrpNum());
                break;
        }

        // Elapsed time counts from the use start date and time. Without a start time the tile
        // shows "00:00".
        if(!TextUtils.isEmpty(table.getUseFromHms()))
        {

            String strElapsedHours = getElapsedTime(table.getUseFromYmd(), table.getUseFromHms());

            setTime(strElapsedHours);

        }
        else
        {
            setTime("00:00");
        }

        // The people count is shown only when the store's customer count setting is non-null and
        // not "0"; otherwise the sentinel makes setPeopleNum hide the view.
        int curCount = INT_NO_USING_COUNT_PERSON;

        if(DStorePos.getInstance(m_context).getCstCntUseTp() != null &&
                !"0".equals(DStorePos.getInstance(m_context).getCstCntUseTp()))
        {
            curCount = table.getSaleCstCnt();
        }

        setPeopleNum(curCount);

        setContents(strOrderContent);
        setPriceNState(strPriceNState);
        // Runs after the texts are set, so the background, colors and visibility match the state
        // computed above.
        tableUIMake();

        if(!UtilStr.isEmpty(table.getSaleCstMemo()))
        {
            visibleMemo(true);
        }
        else
        {
            visibleMemo(false);
        }
    }

    /**
     * Joins the date and time strings into yyyyMMddHHmmss and returns the gap to now as HH:mm. If
     * parsing fails, the start is taken as now, which gives "00:00". Hours are not wrapped at 24,
     * so a 26 hour 5 minute gap gives "26:05".
     */
    public String getElapsedTime(String strDate, String strTime)
    {
        String strDateFormat = "yyyyMMddHHmmss";
        SimpleDateFormat fromFormat = new SimpleDateFormat(strDateFormat);
        Date timeNow = TimeDate.getCurDate();
        Date timeStart;


        try {
            timeStart = fromFormat.parse(strDate+strTime);
        }
        catch (ParseException ex)
        {
            timeStart = TimeDate.getCurDate();
        }

        long   longElapsedTime = timeNow.getTime() - timeStart.getTime();
        // Integer division truncates. Example: 3,725,000 ms is 3725 s, giving 1 hour and (62 % 60)
        // = 2 minutes, shown as "01:02".
        int intElapsedHours = (int)((longElapsedTime/1000)/3600);
        int intElaspedTimes = (int)(((longElapsedTime/1000)/60) % 60);

        String strTimeFormat = "";

        // Pads only values below 10 with a leading zero; an hour count of 100 or more shows all
        // its digits.
        if(intElapsedHours < 10)
            strTimeFormat+="0"+intElapsedHours;
        else
            strTimeFormat += intElapsedHours + "";

        strTimeFormat +=":";

        if(intElaspedTimes < 10)
            strTimeFormat += ("0"+intElaspedTimes);
        else
            strTimeFormat += intElaspedTimes + "";

        return strTimeFormat;
    }


    /*****************************************************************************************
     * 테이블 상태 값을 반환한다.
     *****************************************************************************************/
    public int getTableState() {
        // Only meaningful after setTable has run setTableState for the current data.
        return m_nCurrentTableState;
    }

    private void setTableState()
    {
        // Decides whether the table's sale is fully paid, then maps that with the group number,
        // sale uid and order list onto a state code.
        boolean bFirstPayment = false;

        if( m_Table.getSaleUid() > 0 ){  // 테이블에 주문정보가 존재할 경우, 결제정보를 검사한다!
            if( m_Table.getTblGrpNum() <= 0) {

                // Ungrouped: discounts from orders with a non-zero count are added as absolute
                // values to the settled amount. Example: table amount 10000, settled 9000 and an
                // order discount of -1000 give 10000 == 10000, so the table counts as paid.
                long lTotAmount = m_Table.getSaleAmtTbl();
                long lTotSettle = m_Table.getStlmtAmt();
                long lDCCost = 0;

                if( m_Table != null && m_Table.getOdrList() != null ){
                    for( DOdr item : m_Table.getOdrList() ){
                        // 주문 정보에 수량이 1개 이상일 경우에만 합산해라!
                        if( item.getPdtCnt() != 0 ){
                            lDCCost += Math.abs( item.getDcAmt() );
                        }
                    }

                    lTotSettle += lDCCost;
                }

                // 전체주문금액 == 정산금액일 경우 결제첫메뉴
                if( lTotAmount == lTotSettle ){
                    bFirstPayment = true;
                }

                // A second paid case: the table amount equals the discount sum while the settled
                // total, with discounts already added, is 0.
                if( lTotAmount == lDCCost && lTotSettle == 0){
                    bFirstPayment = true;
                }
            }else{
                // Grouped: paid only when both group amounts are non-zero and equal, e.g. total
                // 30000 and paid 30000. A group with nothing paid or nothing ordered stays unpaid.
                if(m_totalCost != 0 &&
                        m_paidCost != 0  &&
                        m_totalCost == m_paidCost)
                    bFirstPayment = true;
            }
        }

        // Any positive group number yields a group state, whether or not the table has a sale uid.
        if( m_Table.getTblGrpNum() > 0 ){
            if( bFirstPayment )
                m_nCurrentTableState = TABLE_STATE_FP_GROUP_MASTER;
            else
                m_nCurrentTableState = TABLE_STATE_GROUP_MASTER;
        }else{
            if( m_Table.getSaleUid() <= 0 ){
                m_nCurrentTableState = TABLE_STATE_EMPTY;
            }
        }

        // For ungrouped tables this block always decides the final state and overrides the EMPTY
        // set just above. With no sale uid the table is unpaid, so it becomes NO_EMPTY if it still
        // has orders and EMPTY if the order list is null or empty.
        if( m_nCurrentTableState != TABLE_STATE_GROUP_MASTER && m_nCurrentTableState != TABLE_STATE_FP_GROUP_MASTER ){

            if( bFirstPayment ){
                m_nCurrentTableState = TABLE_STATE_FIRST_PAYMENT;
            }else{
                m_nCurrentTableState = TABLE_STATE_NO_EMPTY;
                if( m_Table.getOdrList() == null || m_Table.getOdrList().size() == 0 ){
                    m_nCurrentTableState = TABLE_STATE_EMPTY;
                }
            }
        }
    }

    /**
     * Order matters: the background is chosen before the last-tapped check, so the select
     * highlight wins for that table. The disable overlay is hidden first and shown again only when
     * isUseYn is false. Always returns true.
     */
    protected boolean tableUIMake() {
        setTableBg();
        setTableFontColor();
        tableInsideItemVisible();
        setClockIcon();

        setSeatDisable(false);

        if(!m_Table.isUseYn())
        {
            setSeatDisable(true);
        }

        if(MyShopApplication.getLastTblUid() == m_Table.getTblUid())
        {
            m_llSeatBg.setBackgroundResource(m_bg_res_select);
        }

        return true;
    }

    /**
     * Group states pick a numbered background. All other states first reset to the blank pair, so
     * any state missing from the switch, such as DISABLE, falls back to it.
     */
    protected void setTableBg() {

        if( getTableState() == TABLE_STATE_GROUP_MASTER )
            setGroupBg();
        else if( getTableState() == TABLE_STATE_FP_GROUP_MASTER )
        {
            setPaidGroupBg();
        }
        else{
            m_bg_res_normal = R.drawable.demo_sale_bg_table_blank;
            m_bg_res_select = R.drawable.demo_sale_bg_table_select;

            switch ( getTableState() ){
                case TABLE_STATE_EMPTY:		m_bg_res_normal = R.drawable.demo_sale_bg_table_blank;
                    m_bg_res_select = R.drawable.demo_sale_bg_table_select;
                    break;
                case TABLE_STATE_FIRST_PAYMENT:	m_bg_res_normal = R.drawable.sale_bg_paidtable_n;
                    m_bg_res_select = R.drawable.sale_bg_paidtable_s;
                    break;
                case TABLE_STATE_FP_RESERVATION:	m_bg_res_normal = R.drawable.sale_bg_paidtable_n_book;
                    m_bg_res_select = R.drawable.sale_bg_paidtable_s;
                    break;
                case TABLE_STATE_ORDER:		m_bg_res_normal = R.drawable.demo_sale_bg_table_odering;
                    m_bg_res_select = R.drawable.demo_sale_bg_table_select;
                    break;
                case TABLE_STATE_NO_EMPTY:		m_bg_res_normal = R.drawable.demo_sale_bg_table;
                    m_bg_res_select = R.drawable.demo_sale_bg_table_select;
                    break;
                case TABLE_STATE_RESERVATION:
                    m_bg_res_normal = R.drawable.demo_sale_bg_table_reserv;
                    m_bg_res_select = R.drawable.demo_sale_bg_table_select;
                    break;
            }

            m_llSeatBg.setBackgroundResource(m_bg_res_normal);
        }
    }

    /**
     * EMPTY only recolors the seat number, and ORDER only the seat number and price. DISABLE has
     * no branch, so the views keep the colors from the tile's previous state.
     */
    private void setTableFontColor() {

        switch ( getTableState() ){
            case TABLE_STATE_EMPTY: //FF3D3834
                m_tvSeatNum.setTextColor(m_context.getResources().getColor(R.color.color_3D3834));
                break;

            case TABLE_STATE_FIRST_PAYMENT:
            case TABLE_STATE_NO_EMPTY:
                m_tvSeatNum.setTextColor(m_context.getResources().getColor(R.color.color_3D3834));
                m_tvTime.setTextColor   (m_context.getResources().getColor(R.color.color_817469));
                m_tvPeople.setTextColor (m_context.getResources().getColor(R.color.color_817469));
                m_tvContents.setTextColor(m_context.getResources().getColor(R.color.color_817469));
                m_tvPriceNStage.setTextColor(m_context.getResources().getColor(R.color.color_3D3834));
                break;
            case TABLE_STATE_GROUP_MASTER:
            case TABLE_STATE_FP_GROUP_MASTER:
                m_tvSeatNum.setTextColor(m_context.getResources().getColor(R.color.color_white));
                m_tvTime.setTextColor   (m_context.getResources().getColor(R.color.color_white));
                m_tvPeople.setTextColor (m_context.getResources().getColor(R.color.color_white));
                m_tvContents.setTextColor(m_context.getResources().getColor(R.color.color_white));
                m_tvPriceNStage.setTextColor(m_context.getResources().getColor(R.color.color_white));
                break;
            case TABLE_STATE_RESERVATION:
            case TABLE_STATE_FP_RESERVATION:
                m_tvSeatNum.setTextColor(m_context.getResources().getColor(R.color.color_3D3834));
                m_tvTime.setTextColor   (m_context.getResources().getColor(R.color.color_817469));
                m_tvPeople.setTextColor (m_context.getResources().getColor(R.color.color_817469));
                m_tvContents.setTextColor(m_context.getResources().getColor(R.color.color_817469));
                m_tvPriceNStage.setTextColor(m_context.getResources().getColor(R.color.color_3D3834));
                break;
            case TABLE_STATE_ORDER:
                Trace.Debug("++ TABLE_STATE_ORDER");
                m_tvSeatNum.setTextColor(m_context.getResources().getColor(R.color.color_white));
                m_tvPriceNStage.setTextColor(m_context.getResources().getColor(R.color.color_white));
                break;
        }
    }

    private void tableInsideItemVisible(){

        // Decides which inner views show for each state. Unlisted states leave visibility as the
        // previous state left it.
        switch ( m_nCurrentTableState ){
            case TABLE_STATE_EMPTY:			// 점유X
                setVisibleGroup(false);
                m_llTimePeople.setVisibility(View.GONE);
                m_ivClockIcon.setVisibility(View.GONE);
                m_tvContents.setVisibility(View.GONE);
                m_tvPriceNStage.setVisibility(View.GONE);
                break;
            case TABLE_STATE_FIRST_PAYMENT:	// 선불 - 정산완료
                setVisibleGroup(false);
                m_llTimePeople.setVisibility(View.VISIBLE);
                m_ivClockIcon.setVisibility(View.VISIBLE);
                m_tvContents.setVisibility(View.VISIBLE);
                m_tvPriceNStage.setVisibility(View.VISIBLE);
                break;
            case TABLE_STATE_NO_EMPTY:		// 후불 - 미정산
                setVisibleGroup(false);
                m_llTimePeople.setVisibility(View.VISIBLE);
                m_ivClockIcon.setVisibility(View.VISIBLE);
                m_tvContents.setVisibility(View.VISIBLE);
                m_tvPriceNStage.setVisibility(View.VISIBLE);
                break;
            case TABLE_STATE_GROUP_MASTER:
            case TABLE_STATE_FP_GROUP_MASTER:
                setVisibleGroup(true);
                m_llTimePeople.setVisibility(View.VISIBLE);
                m_ivClockIcon.setVisibility(View.VISIBLE);
                m_tvContents.setVisibility(View.VISIBLE);
                m_tvPriceNStage.setVisibility(View.VISIBLE);
                break;
            case TABLE_STATE_RESERVATION:	// 예약
                setVisibleGroup(false);
                m_llTimePeople.setVisibility(View.VISIBLE);
                m_ivClockIcon.setVisibility(View.GONE);
                m_tvContents.setVisibility(View.GONE);
                m_tvPriceNStage.setVisibility(View.VISIBLE);
                break;
            case TABLE_STATE_ORDER:			// 주문
                setVisibleGroup(false);
                m_llTimePeople.setVisibility(View.GONE);
                m_ivClockIcon.setVisibility(View.GONE);
                m_tvContents.setVisibility(View.GONE);
                m_tvPriceNStage.setVisibility(View.VISIBLE);
                break;
            case TABLE_STATE_DISABLE:			// 테이블 비활성화
                setVisibleGroup(false);
                m_llTimePeople.setVisibility(View.GONE);
                m_ivClockIcon.setVisibility(View.GONE);
                m_tvContents.setVisibility(View.GONE);
                m_tvPriceNStage.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        //테이블 사이즈 소(Small)의 경우 시간 / 인원 / 메뉴 항목을 필요 없으므로 GONE 처리한다.
        if(isTableSizeSmall)
        {
            m_llTimePeople.setVisibility(View.GONE);
            m_ivClockIcon.setVisibility(View.GONE);
            m_tvContents.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the memo icon on each call; GONE removes it from the layout rather than leaving a
     * blank space.
     */
    private void visibleMemo(boolean bState) {
        ImageView imgMemo = (ImageView)m_view.findViewById(R.id.IV_MEMO);
        if(bState)
        {
            imgMemo.setVisibility(View.VISIBLE);
        }
        else
        {
            imgMemo.setVisibility(View.GONE);
        }
    }

    /**
     * Group states use the group clock icon, matching the white text set for them in
     * setTableFontColor.
     */
    private void setClockIcon() {

        if( getTableState() == TABLE_STATE_GROUP_MASTER || getTableState() == TABLE_STATE_FP_GROUP_MASTER )
            m_ivClockIcon.setImageResource(R.drawable.sale_table_icon_time_group);
        else
            m_ivClockIcon.setImageResource(R.drawable.sale_table_icon_time);
    }
    /**
     * Looks up the group label on each call; shown only for the two group states in
     * tableInsideItemVisible.
     */
    protected void setVisibleGroup(boolean bVisible) {
        FontTextView tvGroup = (FontTextView)m_view.findViewById(R.id.TV_GROUP);

        if(bVisible)
            tvGroup.setVisibility(View.VISIBLE);
        else
            tvGroup.setVisibility(View.GONE);
    }

    /**
     * Numbers above 9 are appended to R.string.group; smaller ones are appended to
     * R.string.group_0. Example: 7 gives group_0 + "7" and 12 gives group + "12".
     */
    public void setGroupNum(int nGroupNum) {
        Trace.Debug("++ SeatTableView.setGroupNum(nGroupNum :"+nGroupNum+")");
        FontTextView tvGroup = (FontTextView)m_view.findViewById(R.id.TV_GROUP);

        if(nGroupNum > 9)
        {
            tvGroup.setText(m_context.getString(R.string.group)+nGroupNum);
        }
        else
        {
            tvGroup.setText(m_context.getString(R.string.group_0)+nGroupNum);
        }
    }

    /**
     * Cycles through ten backgrounds by group number: 1 to 10 map to entries 1 to 10, 11 maps to
     * entry 1 and 20 to entry 10. It is reached only for GROUP_MASTER, which requires a group
     * number above 0, so the index stays in range.
     */
    private void setGroupBg() {
        Trace.Debug("++ SeatTableView.setGroupBg()");
        int[] arrDrawable = {
                R.drawable.sale_bg_n_group01,
                R.drawable.sale_bg_n_group02,
                R.drawable.sale_bg_n_group03,
                R.drawable.sale_bg_n_group04,
                R.drawable.sale_bg_n_group05,
                R.drawable.sale_bg_n_group06,
                R.drawable.sale_bg_n_group07,
                R.drawable.sale_bg_n_group08,
                R.drawable.sale_bg_n_group09,
                R.drawable.sale_bg_n_group10,
        };
        int nGroupMum = m_Table.getTblGrpNum();
        int nCalNum = 0;
        if(nGroupMum%10 == 0)
        {
            nCalNum = 10;
        }
        else
        {
            nCalNum = nGroupMum%10;
        }
        m_bg_res_select = R.drawable.demo_sale_bg_table_select;
        m_bg_res_normal = arrDrawable[nCalNum - 1];
        m_llSeatBg.setBackgroundResource(m_bg_res_normal);
    }

    /**
     * Same ten-way cycle as setGroupBg, using the paid backgrounds and the paid select drawable.
     */
    private void setPaidGroupBg()
    {
        Trace.Debug("++ SeatTableView.setPaidGroupBg()");
        int[] arrDrawable = {
                R.drawable.sale_bg_paidtable_n_group01,
                R.drawable.sale_bg_paidtable_n_group02,
                R.drawable.sale_bg_paidtable_n_group03,
                R.drawable.sale_bg_paidtable_n_group04,
                R.drawable.sale_bg_paidtable_n_group05,
                R.drawable.sale_bg_paidtable_n_group06,
                R.drawable.sale_bg_paidtable_n_group07,
                R.drawable.sale_bg_paidtable_n_group08,
                R.drawable.sale_bg_paidtable_n_group09,
                R.drawable.sale_bg_paidtable_n_group10,
        };

        int nGroupMum = m_Table.getTblGrpNum();
        int nCalNum = 0;

        if(nGroupMum%10 == 0)
            nCalNum = 10;
        else
            nCalNum = nGroupMum%10;

        m_bg_res_select = R.drawable.sale_bg_paidtable_s;
        m_bg_res_normal = arrDrawable[nCalNum - 1];
        m_llSeatBg.setBackgroundResource(m_bg_res_normal);
    }
    /**
     * Shows or removes the overlay that marks the table as not in use.
     */
    protected void setSeatDisable(boolean bVisible) {

        if(bVisible) {
            m_llSeatDisable.setVisibility(View.VISIBLE);
        } else {
            m_llSeatDisable.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the name to both the seat number view and the memo view.
     */
    public void setSeatName(String strSeatName) {
        m_tvSeatNum.setText(strSeatName);
        m_tvMemoNum.setText(strSeatName);
    }

    public void setTime (String strTime) {
        m_tvTime.setText(strTime);
    }

    /**
     * The sentinel makes the view INVISIBLE, so it keeps its space in the layout. Any other count,
     * e.g. 4, shows "(4" + the people string + ")".
     */
    public void setPeopleNum(int nCount) {

        if(nCount == INT_NO_USING_COUNT_PERSON) {
            m_tvPeople.setVisibility(View.INVISIBLE);
        } else {
            String strPeopleCount = "(" + nCount + m_context.getString(R.string.people) +")";
            m_tvPeople.setVisibility(View.VISIBLE);
            m_tvPeople.setText(strPeopleCount);
        }
    }

    public void setContents (String strMenu) {
        m_tvContents.setText(strMenu);
    }

    public void setPriceNState (String strPrice) {
        m_tvPriceNStage.setText(strPrice);
    }


    /**
     * Only TABLE_BOTTOM_PADDING_ADD changes the padding, using raw pixel values. Other type codes
     * leave the existing padding in place.
     */
    public void setTablePadding(int Type)
    {
        Trace.Debug("++ SeatTableView.initialize(Type: "+Type+")");
        FrameLayout flLayout            = (FrameLayout)m_view.findViewById(R.id.FL_SEAT_PARENT);

        if(Type == TABLE_BOTTOM_PADDING_ADD)
        {
            flLayout.setPadding(17, 0, 0, 15);
        }
        Trace.Debug("-- SeatTableView.initialize()");
    }
    /**
     * Called by the garbage collector; it only drops the inflated view reference.
     */
    public void finalize()
    {
        Trace.Debug("++ SeatTableView.finalize()");
        m_view = null;
    }

    /**
     * 테이블 클릭시 발생하는 이벤트
     */
    @Override
    public void onClick(View v) {
        // Taps less than 1000 ms after the last accepted tap are ignored. The timestamp is static,
        // so a tap on any tile blocks all tiles. Example: accepted at 5000, a tap at 5600 is
        // ignored and does not move the timestamp, so a tap at 6100 is accepted.
        Trace.Debug("SeatTableView.onClick(v.getId())"+v.getId());

        //연타 방지
        long curMilis = System.currentTimeMillis();

        long diff = curMilis - MILLISECOND_RELAY_CLICK_TIME;

        if( diff > 0 && diff < 1000 ){ /// 이전에 클릭 한 시간보다 현재 클릭 한 시간이 클때

            Trace.Debug("1초 이내에 버튼 또 클릭 되는 경우 연타 방지한다.");
        }else{
            MILLISECOND_RELAY_CLICK_TIME = curMilis;;

            switch ( v.getId() ) {

                case R.id.LL_SEAT_BACKGROUND:

                    // Opens the order page only when the tile is not in the ordering state, the
                    // table is in use and the application's sale table lock is off.
                    if( getTableState() != TABLE_STATE_ORDER && m_Table.isUseYn() && !MyShopApplication.isSaleTableLock())
                    {

                        long ntableUID = m_Table.getTblUid();
                        String strTableStateCode = m_Table.getTblStsCd();
                        Trace.Debug("SeatTableView.onClick(ntableUID)"+ntableUID);
                        IntentData intentData = new IntentData();

                        // Stores a one-table list back into the field, so later taps and the order
                        // page always receive a non-null uid array.
                        if(m_arrUidsSameGourp == null)
                        {
                            m_arrUidsSameGourp = new long[]{m_Table.getTblUid()};
                        }

                        intentData.setUid(m_arrUidsSameGourp);
                        intentData.setTableStatus(strTableStateCode);
                        // The pay type defaults to 2000 and becomes 1000 below for the two paid
                        // states.
                        intentData.setPayType(2000);

                        // 테이블 상태가 (테이블이 비었다  || 테이블이 단체) && 주문계산서가 없어야한다(--> 테이블을 막 열었다.)
                        if( (( getTableState() == TABLE_STATE_EMPTY ) || ( getTableState() == TABLE_STATE_GROUP_MASTER )) &&  ( m_Table.getOdrList() == null || m_Table.getOdrList().size() <= 0 ) ){

                            // Order mode 0 covers a just-opened EMPTY or GROUP_MASTER table with
                            // no orders. Every other case uses 1, including a paid group with no
                            // orders.
                            intentData.setOrderMode(0);

                        }else{

                            intentData.setOrderMode(1);
                        }

                        if(m_nCurrentTableState == TABLE_STATE_FP_GROUP_MASTER || m_nCurrentTableState == TABLE_STATE_FIRST_PAYMENT)
                        {
                            intentData.setPayType(1000);
                        }

                        Bundle pBundle = new Bundle();
                        // The order page reads the IntentData under this key.
                        pBundle.putParcelable("DATA_ORDER_UID", intentData);

                        // The listener hears about the tap before the last-table uid is recorded
                        // and the page is pushed.
                        if (m_onTableClickListener != null) {
                            m_onTableClickListener.onTableClick(ntableUID);
                        }

                        // Recording the uid makes tableUIMake highlight this tile on the next
                        // refresh. The host context must be a Page, or the cast below fails.
                        MyShopApplication.setLastTblUid( m_Table.getTblUid() );
                        ((Page) getContext()).pushPage(OrderPage.class, pBundle);
                    }

                    break;
            }
        }

    }

    /**
     * Shows the select background while pressed and the normal one on release, using whichever
     * pair setTableBg last chose. Release therefore also clears the last-table highlight. The
     * event is still passed on, so the click still reaches the background view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            m_llSeatBg.setBackgroundResource(m_bg_res_select);
        }
        else if(ev.getAction() == MotionEvent.ACTION_UP)
        {
            m_llSeatBg.setBackgroundResource(m_bg_res_normal);
        }

        return super.dispatchTouchEvent(ev);
    }

    /*****************************************************************************************
     * Interface Class
     *****************************************************************************************/

    /**
     * setOnItemClick를 callback 형태로 처리기 위해서 사용되는 Interface
     */
    public interface OnTableClickListener {

        /**
         * Receives the tapped table's uid from onClick, before the order page is pushed.
         */
        public void onTableClick(long tableUid);
    }

}
