/*
 * Shows the store's current sales status: the business start day, how long the store has been
 * open, sales totals, a payment breakdown with a bar graph, and table usage. The constructor runs
 * init. init reads the open flag and the latest open record synchronously, fills the header, and
 * only when an open record exists sends two handler-based database requests. Their results come
 * back to onResponseDatabase, which uses the request id to route them to setUISaleStatus and
 * setUITableStatus. The bars are sized in drawGraph only after the graph container has been laid
 * out. init sets m_strOpenYMD and m_isOpen, and both requests and the expected-sales display
 * depend on them.
 */
package com.skt.myshop.calculate.view.body;

import android.content.Context;
import android.text.format.Time;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetSaleStatus;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqGetStoreTableStatus;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.ExSaleStatus;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;

import java.util.ArrayList;

/**
 * @file CalculateCurrSaleStatusBodyView.java
 * @brief 현재 매출 현황 화면 클래스 
 */
public class CalculateCurrSaleStatusBodyView extends BaseBodyView {
    /**
     * These request ids are how onResponseDatabase tells the sale-status reply from the
     * table-status reply, so the two values must stay distinct.
     */
    private static final int DB_ID_REQ_SALE_STS        = 105001;     // 현재 매출 현황 조회 db 요청
    private static final int DB_ID_REQ_TABLE_STS       = 105002;     // 테이블 가동율 정보 조회 db 요청
    
    private Context mContext = null;
    private FontTextView mTvTotalSales = null;                  // 총 매출
    private FontTextView mTvOpenDay    = null;                  // 점포 영업 시작일     
    private FontTextView mTvCloseDay   = null;                  // 영업 마감일 
    private FontTextView mTvOpenTime   = null;                  // 영업시작으로 부터 누적시간
    private FontTextView mTvExpectSales = null;                 // 예상 매출(전체테이블) 
    private FontTextView mTvNotPaidSale = null;                 // 미완료 매출(기주문)
    private FontTextView mTvTotalSalesList = null;              // 매출 리스트 합계
    private FontTextView mTvTableRate = null;                   // 테이블 가동율
    private FontTextView mTvSaleTableCount = null;              // 매출 테이블 수
    private FontTextView mTvNetSales = null;                    // 실매출
    private FontTextView mTvDiscount = null;                    // 할인
    private FontTextView mTvCash     = null;                    // 현금 
    private FontTextView mTvCard     = null;                    // 카드
    private FontTextView mTvCredit   = null;                    // 신용
    private FontTextView mTvEtc      = null;                    // 기타
    
    private FontTextView mTvMaxPlus  = null;                    // 그래프의 최대값(양수)
    private FontTextView mTvHalfPlus = null;                    // 그래프 절반값(양수)
    private FontTextView mTvHalfMinus = null;                   // 그래프 절반값(음수)
    private FontTextView mTvMaxMinus   = null;                  // 그래프의 최대값(음수)
    
    /**
     * Only its view tree observer is used, to delay bar sizing until a layout pass has happened.
     */
    private LinearLayout mllGraph = null;                       // (내부그래프 그리기위해 자식들의 정보를 가져오기 위해)
    private View mVPlusCash = null;                             // 현금 양수 그래프
    private View mVPlusCard = null;                             // 카드 양수 그래프
    private View mVPlusCredit = null;                           // 신용 양수 그래프
    private View mVPlusEtc = null;                              // 기타 양수 그래프
    private View mVMinusCash = null;                            // 현금 음수 그래프
    private View mVMinusCard = null;                            // 카드 음수 그래프
    private View mVMinusCredit = null;                          // 신용 음수 그래프
    private View mVMinusEtc = null;                             // 기타 음수 그래프
    
    /**
     * Filled from the latest open record in init. If it is still null or empty when
     * requestSaleStatus runs, it becomes today's date, and requestTableStatus then reuses that
     * value.
     */
    private String m_strOpenYMD = "";                           // 영업시작일
    /**
     * Read once in init. It chooses whether the elapsed time runs to now or to the last close
     * record, and setUISaleStatus shows zero expected sales when it is false.
     */
    private boolean m_isOpen = false;                           // 점포가 현재 오픈 여부
    private View m_vOpenStsIcon = null;                         // 아이콘(오픈, 클로즈)
    
    /**
     * Bar height in pixels given to the largest absolute payment amount; the other bars scale
     * linearly against it.
     */
    private int GRAPH_MAX_LENGTH = 69;                          // 그래프 최대 길이값
    /**
     * Bar width in pixels, passed with each computed height to RelativeLayout.LayoutParams.
     */
    private int GRAPH_WIDTH = 20;
    
    public CalculateCurrSaleStatusBodyView(AbstractPage context) {
        super(context);
        
        Trace.Debug("++ CalculateCurrSaleStatusBodyView()");
        
        // mContext is assigned before init because init reads string resources through it.
        mContext = context;
        init();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.comp_calc_calculate_body_curr_sale;
    }

    @Override
    protected int[] getRawIds() {
        return null;
    }
    
    /**
     * @brief  초기화 
     */
    private void init() {     
        Trace.Debug("++ CalculateCurrSaleStatusBodyView.init()");
       
        mTvTotalSales = (FontTextView) getParentView().findViewById(R.id.TV_CURRENT_STATE_TOTAL_SALES);
        mTvOpenDay = (FontTextView) getParentView().findViewById(R.id.TV_CURRENT_STATE_OPEN_YMD);
        mTvCloseDay = (FontTextView) getParentView().findViewById(R.id.TV_CURRENT_STATE_CLSOE_YMD);
        mTvOpenTime = (FontTextView) getParentView().findViewById(R.id.TV_CURRENT_STATE_OPEN_TIME);
        m_vOpenStsIcon = getParentView().findViewById(R.id.V_CURRENT_STATE_OPEN);
        mTvExpectSales = (FontTextView) getParentView().findViewById(R.id.TV_CURRENT_STATE_EXPECT_SALES);
        mTvNotPaidSale = (FontTextView) getParentView().findViewById(R.id.TV_CURRENT_STATE_NOT_PAID_SALES);
        mTvTotalSalesList = (FontTextView) getParentView().findViewById(R.id.TV_CURRENT_STATE_TOTAL_SALES_LIST);
        mTvTableRate = (FontTextView) getParentView().findViewById(R.id.TV_CURRENT_STATE_TABLE_RATE);
        mTvSaleTableCount = (FontTextView) getParentView().findViewById(R.id.TV_CURRENT_STATE_SALE_TABLE_COUNT);
        mTvNetSales = (FontTextView) getParentView().findViewById(R.id.TV_CURRENT_STATE_NET_SALES);
        mTvDiscount = (FontTextView) getParentView().findViewById(R.id.TV_CURRENT_STATE_DC);
        mTvCash     = (FontTextView) getParentView().findViewById(R.id.TV_CURRENT_STATE_CASH);
        mTvCard     = (FontTextView) getParentView().findViewById(R.id.TV_CURRENT_STATE_CARD);
        mTvCredit = (FontTextView)getParentView().findViewById(R.id.TV_CURRENT_STATE_CREDIT);
        mTvEtc = (FontTextView)getParentView().findViewById(R.id.TV_CURRENT_STATE_ETC);
        
        mTvMaxPlus = (FontTextView)getParentView().findViewById(R.id.TV_PLUS_MAX_AMT);
        mTvHalfPlus = (FontTextView)getParentView().findViewById(R.id.TV_PLUS_HALF_AMT);
        mTvHalfMinus = (FontTextView)getParentView().findViewById(R.id.TV_MINUS_HALF_AMT);
        mTvMaxMinus = (FontTextView)getParentView().findViewById(R.id.TV_MINUS_MAX_AMT);
        
        mVPlusCash = getParentView().findViewById(R.id.VIEW_CASH_PLUS_GRAPH);
        mVPlusCard = getParentView().findViewById(R.id.VIEW_CARD_PLUS_GRAPH);
        mVPlusCredit = getParentView().findViewById(R.id.VIEW_CREDIT_PLUS_GRAPH);
        mVPlusEtc = getParentView().findViewById(R.id.VIEW_ETC_PLUS_GRAPH);
        
        mVMinusCash = getParentView().findViewById(R.id.VIEW_CASH_MINUS_GRAPH);
        mVMinusCard = getParentView().findViewById(R.id.VIEW_CARD_MINUS_GRAPH);
        mVMinusCredit = getParentView().findViewById(R.id.VIEW_CREDIT_MINUS_GRAPH);
        mVMinusEtc = getParentView().findViewById(R.id.VIEW_ETC_MINUS_GRAPH);
        
        mllGraph = (LinearLayout) getParentView().findViewById(R.id.LL_GRAPH);
        
        // Both queries pass id 0 and a null handler and return their result straight from execute,
        // so the values are available before the header is filled.
        m_isOpen = new DbReqIsStoreDailyStsOpen(m_objPage, 0, null).execute();  
        // "OPN" asks for the latest open record. A null result means no business day exists, and
        // the else branch shows the empty state without sending any request.
        DStoreDailySts dsds = new DbReqGetStoreDailyStsLast(m_objPage, 0, "OPN", null).execute();
        
        if ( dsds != null ) 
        {      
            m_strOpenYMD = dsds.getStoreOpenYmd();
            mTvOpenDay.setVisibility(View.VISIBLE);
            mTvOpenDay.setText(mContext.getResources().getString(R.string.str_open_day_1)+ " : " 
                     + TimeDate.changeDateType(m_strOpenYMD));       
           
            m_vOpenStsIcon.setVisibility(View.VISIBLE);
            // While open, elapsed time is measured from the open timestamp to the current time.
            if(m_isOpen) {          
                // Concatenating the date and time parts gives the 14-digit YYYYMMDDHHMMSS string
                // that convertTimeStringToMs slices by position.
                String openYMDHMS = dsds.getOpnYmd() + dsds.getOpnHms();
                String curYMDHMS = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDDHHMMSS);
                long curTime = this.convertTimeStringToMs(curYMDHMS);
                long openTime = this.convertTimeStringToMs(openYMDHMS);
                // Milliseconds are turned into whole minutes and then split by /60 and %60; for
                // example, 125 minutes is shown as 2 hours 5 minutes.
                long diffMinute = (curTime - openTime) / (60 * 1000);
                mTvOpenTime.setText(mContext.getResources().getString(R.string.str_main_current_sale_status_time_only, diffMinute / 60, diffMinute % 60));
                m_vOpenStsIcon.setBackgroundResource(R.drawable.icon_notice_ing); 
            } else {
                // When closed, the latest "CLS" record supplies both the close day shown and the
                // end point of the elapsed time.
                DStoreDailySts clsDsds = new DbReqGetStoreDailyStsLast(m_objPage, 0, "CLS", null).execute();
                mTvCloseDay.setVisibility(View.VISIBLE);
                mTvCloseDay.setText(mContext.getResources().getString(R.string.str_close_day) + " : " 
                       +   TimeDate.changeDateType(clsDsds.getStdYmd()));             
                String openYMDHMS = dsds.getOpnYmd() + dsds.getOpnHms();
                String closeYMDHMS = clsDsds.getStdYmd() + clsDsds.getStdHms();
                long closeTime = this.convertTimeStringToMs(closeYMDHMS);
                long openTime = this.convertTimeStringToMs(openYMDHMS);
                long diffMinute = (closeTime - openTime) / (60 * 1000);     
                mTvOpenTime.setText(mContext.getResources().getString(R.string.str_main_current_sale_status_time_only, diffMinute / 60, diffMinute % 60));           
                m_vOpenStsIcon.setBackgroundResource(R.drawable.icon_notice_end);   
            }                       
            // Sales and table data are only requested when an open record exists.
            initEvent();
        } else {
            // Empty state: every amount shows zero and the day labels are hidden. The graph is not
            // sized and the table rate is not set.
            mTvTotalSales.setText(getStringToCurrencyPrice(0, false));
            mTvCloseDay.setVisibility(View.GONE);
            mTvOpenDay.setVisibility(View.GONE);    
            mTvOpenTime.setText(mContext.getResources().getString(R.string.str_main_current_sale_status_empty));    
            mTvExpectSales.setText(String.valueOf(0));
            mTvNotPaidSale.setText(String.valueOf(0));
            mTvTotalSalesList.setText(String.valueOf(0));
            mTvNetSales.setText(String.valueOf(0));
            mTvDiscount.setText(String.valueOf(0));
            mTvCash.setText(getStringToCurrencyPrice(0, true));
            mTvCard.setText(getStringToCurrencyPrice(0, true));
            mTvCredit.setText(getStringToCurrencyPrice(0, true));
            mTvEtc.setText(getStringToCurrencyPrice(0, true));
        }
    }
    
    /**
     * @brief  초기 이벤트 설정
     */
    
    private void initEvent() {
        Trace.Debug("++ CalculateCurrSaleStatusBodyView.initEvent()");
        // Order matters: requestSaleStatus may replace an empty m_strOpenYMD with today's date,
        // and requestTableStatus, running after it, then sends that same date.
        requestSaleStatus();
        requestTableStatus();
    }

    @Override
    protected TableListDataPack getDataInfo(int listId) {
        return null;
    }
    
    /**
     * @brief 매출 현황 요청 함수
     */
    private void requestSaleStatus() {       
        // The same date is given as both start and end, so the query covers one business day.
        if( m_strOpenYMD == null || m_strOpenYMD.equalsIgnoreCase("")) {
            m_strOpenYMD = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
        }
        // The reply arrives in onResponseDatabase under DB_ID_REQ_SALE_STS.
        AbstractDbRequest req = new DbReqGetSaleStatus(m_objPage, DB_ID_REQ_SALE_STS, m_strOpenYMD, m_strOpenYMD, getHandler());
        requestDB(req);        
    }
    
    /**
     * @brief 테이블 가동율 현황 요청 함수
     */
    private void requestTableStatus() {
        // The reply arrives in onResponseDatabase under DB_ID_REQ_TABLE_STS as a list of integers.
        AbstractDbRequest req = new DbReqGetStoreTableStatus(m_objPage, DB_ID_REQ_TABLE_STS, m_strOpenYMD, getHandler());
        requestDB(req);
    }
    
    /**
     * @brief 매출 현황 UI 셋
     * @param statusInfo : 매출현황 객체
     * @return 없음
     */
    private void setUISaleStatus(ExSaleStatus statusInfo) {
        long lTotalSaleAmt = statusInfo.getSaleAmt();
        long lTotalRealAmt = statusInfo.getNetSaleAmt();
        long lTotalDcAmt = statusInfo.getDcAmt();
        long lUnPaidOrderAmt = statusInfo.getSaleAmtNotFinish();
        long lExpectTotalAmt = statusInfo.getExpectedSaleAmt();
        
        mTvTotalSales.setText(getStringToCurrencyPrice(lTotalSaleAmt, false));
        // Expected sales only make sense while the store is open, so a closed store shows 0
        // instead of the queried amount.
        lExpectTotalAmt = m_isOpen ? lExpectTotalAmt : 0;
        mTvExpectSales.setText(getStringToCurrencyPrice(lExpectTotalAmt, false));
        mTvNotPaidSale.setText(getStringToCurrencyPrice(lUnPaidOrderAmt, false));
        // The total sale amount appears twice: in the header and as the total of the sales list.
        mTvTotalSalesList.setText(getStringToCurrencyPrice(lTotalSaleAmt, false));
        mTvNetSales.setText(getStringToCurrencyPrice(lTotalRealAmt, false));
        mTvDiscount.setText(getStringToCurrencyPrice(lTotalDcAmt, false));
        
        // These are final so the layout listener below can capture them for drawGraph.
        final long cash = statusInfo.getStlmtAmtCsh();
        final long card = statusInfo.getStlmtAmtCd();
        final long credit = statusInfo.getStlmtAmtCrdt();
        final long etc = statusInfo.getStlmtAmtEtc();
        
        // The true flag is used only for the four payment-method amounts; the other totals pass
        // false.
        mTvCash.setText(getStringToCurrencyPrice(cash, true));
        mTvCard.setText(getStringToCurrencyPrice(card, true));
        mTvCredit.setText(getStringToCurrencyPrice(credit, true));
        mTvEtc.setText(getStringToCurrencyPrice(etc, true));       
        
        // Bar sizes are set only after the graph container's next layout pass. The listener
        // removes itself on its first call, so each setUISaleStatus call draws the graph exactly
        // once.
        ViewTreeObserver viewTreeObserver = mllGraph.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() 
            {
                mllGraph.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                drawGraph(cash, card, credit, etc);
            }
        });
    }
    
    /**
     * @brief 그래프 막대 크기 설정
     * @param cash, card, credit, etc : 사이즈 차례대로 현금, 카드, 신용, 기타
     * @return 없음
     */
    private void drawGraph(long cash, long card, long credit, long etc) {

        // abs 한 값들의 최대값 구하기
        long a = 0, b = 0;
        // Finds the largest absolute value of the four amounts by comparing two pairs and then the
        // pair winners, so negative amounts can set the scale too.
        if(Math.abs(cash) > Math.abs(card)) a = Math.abs(cash);
        else a = Math.abs(card);
        
        if(Math.abs(credit) > Math.abs(etc)) b = Math.abs(credit);
        else b = Math.abs(etc);
        
        long maxABS = a > b ? a : b;    // 절대값의 최댓값을 기준으로 그래프를 그린다.
        
        // When all four amounts are zero, no labels or bars are changed, which also avoids
        // dividing by maxABS.
        if(maxABS > 0) {
            // The axis labels are +max, +half, -half and -max. The half uses integer division, so
            // 100001 gives 50000.
            mTvMaxPlus.setText("" + getStringToCurrencyPrice(maxABS, false));
            mTvHalfPlus.setText("" + getStringToCurrencyPrice(maxABS/2, false));               
            mTvHalfMinus.setText("-" + getStringToCurrencyPrice(maxABS/2, false));
            mTvMaxMinus.setText("-" + getStringToCurrencyPrice(maxABS, false));
            int cashGraphLength = 0, cardGraphLength = 0, creditGraphLength = 0, etcGraphLength = 0;

            // 그래프 길이값 산정
            if(cash != 0) {
                cashGraphLength = (int)(Math.abs(cash) * GRAPH_MAX_LENGTH / maxABS);
            }
            if(card != 0) {
                cardGraphLength = (int)(Math.abs(card) * GRAPH_MAX_LENGTH / maxABS);
            }
            if(credit != 0) {
                creditGraphLength = (int)(Math.abs(credit) * GRAPH_MAX_LENGTH / maxABS);
            }
            if(etc != 0) {
                etcGraphLength = (int)(Math.abs(etc) * GRAPH_MAX_LENGTH / maxABS);
            }   
            
            // Nonzero bars shorter than 2 pixels get 2 added so small amounts stay visible: 1000
            // out of 100000 scales to 0 and becomes 2, and 2000 scales to 1 and becomes 3.
            // Positive bars are aligned to the bottom of their parent so they rise to the axis.
            if(cash > 0) {
                if(cashGraphLength < 2) { 
                    cashGraphLength += 2; 
                }
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(GRAPH_WIDTH,cashGraphLength);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mVPlusCash.setLayoutParams(param);
            } else if (cash < 0) {
                if(cashGraphLength < 2) { 
                    cashGraphLength += 2; 
                }
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(GRAPH_WIDTH,cashGraphLength);
                mVMinusCash.setLayoutParams(param);
            }
            
            // The card, credit and etc blocks repeat the cash rules, each with its own pair of
            // plus and minus views.
            if(card > 0) {
                if(cardGraphLength < 2) { 
                    cardGraphLength += 2; 
                }
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(GRAPH_WIDTH,cardGraphLength);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mVPlusCard.setLayoutParams(param);
            } else if (card < 0) {
                if(cardGraphLength < 2) { 
                    cardGraphLength += 2; 
                }
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(GRAPH_WIDTH,cardGraphLength);
                mVMinusCard.setLayoutParams(param);
            }
            
            if(credit > 0) {
                if(creditGraphLength < 2) { 
                    creditGraphLength += 2; 
                }
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(GRAPH_WIDTH,creditGraphLength);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mVPlusCredit.setLayoutParams(param);
            } else if (credit < 0) {
                if(creditGraphLength < 2) { 
                    creditGraphLength += 2; 
                }
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(GRAPH_WIDTH,creditGraphLength);
                mVMinusCredit.setLayoutParams(param);
            }
            
            if(etc > 0) {
                if(etcGraphLength < 2) { 
                    etcGraphLength += 2; 
                }
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(GRAPH_WIDTH,etcGraphLength);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mVPlusEtc.setLayoutParams(param);
            } else if (etc < 0) {
                if(etcGraphLength < 2) { 
                    etcGraphLength += 2; 
                }
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(GRAPH_WIDTH,etcGraphLength);
                mVMinusEtc.setLayoutParams(param);
            }
        }
    }

    /**
     * Only passes the data to the base class; this screen adds nothing of its own.
     */
    @Override
    public void onReceiveData(Object param) 
    {
        super.onReceiveData(param);       
    }
    
    /**
     * @brief DB 응답
     * @param reqId 요청 ID, retObj 결과 DB 응답값
     */    
    @SuppressWarnings("unchecked")
    @Override
    public void onResponseDatabase(int reqId, Object retObj) {
        // Replies are matched by the ids given in requestSaleStatus and requestTableStatus. Any
        // other id, or a result that is not an ArrayList, is ignored.
        switch (reqId) {
            case DB_ID_REQ_SALE_STS: {
                if (retObj instanceof ArrayList) {
                    ArrayList<ExSaleStatus> statusList = (ArrayList<ExSaleStatus>)retObj;
                    // Only the first row is shown, and an empty list leaves the current texts
                    // unchanged.
                    if (statusList != null && statusList.size() != 0) {
                        ExSaleStatus info = statusList.get(0);
                        setUISaleStatus(info);
                    }
                }
            } break;
            case DB_ID_REQ_TABLE_STS: {
                if (retObj instanceof ArrayList) {
                    @SuppressWarnings("unchecked")
					ArrayList<Integer> tblStsList = (ArrayList<Integer>) retObj;
                    // The list order is in-use tables, total tables, then sale table count. A list
                    // with fewer than three entries is ignored.
                    if (tblStsList != null && tblStsList.size() >= 3) {
                        int inUse = tblStsList.get(0);
                        int inTot = tblStsList.get(1);
                        int totTbl = tblStsList.get(2);
                        
                        setUITableStatus(inUse, inTot, totTbl);
                    }
                }
            } break;
            
        }
    }
    
    /**
     * @brief 테이블 현황 UI 셋
     * @param inUse, inTot, totTbl : 사용중인 테이블수, 총 테이블 수, 매출 테이블 수
     * @return 없음
     */
    private void setUITableStatus(int inUse, int inTot, int totTbl) {
        
        // The rate is a percentage: 3 in use out of 12 gives 25.0. When the total is 0 the rate
        // stays 0 instead of dividing by zero. The multiply by 100 is done in int, and the cast
        // makes the division a float division.
        float rate = 0f;
        if (inTot != 0) {
            rate = (float)(inUse * 100) / inTot;
        }
        // Shows "in use / total" from a format string, followed by the percentage as converted by
        // convertRate, in parentheses.
        mTvTableRate.setText(
                mContext.getString(R.string.str_main_current_sale_status_table_status, inUse, inTot)
                +"("+ mContext.getString(R.string.str_main_current_sale_status_table_rate, convertRate(rate))
                        +")");
        // The third list value is shown on its own as the sale table count.
        mTvSaleTableCount.setText(String.valueOf(totTbl));
    }
    
    /**
     * @brief 시간을 YYYYMMDDHHMMSS 형식으로 받아서 그 시간을 밀리초로 변환한다.<br/>
     * @param YYYYMMDDHHMMSS
     * @return 밀리초 값
     */
    private long convertTimeStringToMs(String YYYYMMDDHHMMSS) {
        // The digits are read by fixed position: year 0-4, month 4-6, day 6-8, hour 8-10, minute
        // 10-12, second 12-14. Time.set takes them in reverse order, second first. One is
        // subtracted from the month because Time months start at 0. The zone is always Asia/Seoul,
        // whatever the device zone is. Input shorter than 14 characters throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        Time t = new Time("Asia/Seoul");
        t.set(Integer.parseInt(YYYYMMDDHHMMSS.substring(12,14)), Integer.parseInt(YYYYMMDDHHMMSS.substring(10,12)), 
                Integer.parseInt(YYYYMMDDHHMMSS.substring(8,10)), Integer.parseInt(YYYYMMDDHHMMSS.substring(6,8)), 
                Integer.parseInt(YYYYMMDDHHMMSS.substring(4,6))-1, Integer.parseInt(YYYYMMDDHHMMSS.substring(0,4)));
        // Passing true makes normalize and toMillis ignore the isDst field, so the two timestamps
        // being subtracted are converted the same way.
        t.normalize(true);
        return t.toMillis(true);
    }
}
