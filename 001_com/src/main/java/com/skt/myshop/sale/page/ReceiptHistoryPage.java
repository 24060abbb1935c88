/*
 * Shows a POS screen that lists receipts for one business or payment date and runs follow-up
 * actions on the selected row: printing, extra point saving, cash receipts, cancelling, changing
 * the payment method and resale. Startup first fetches the last store-open record
 * (DBSailyStsResultHandler), which fixes the search date and then calls requestReceiptList. The
 * RcptListLogicBroker result comes back in onHandleMsg, and makeRcptList flattens each sale's
 * settlements into m_arrRcptList for RcptListAdapter. Most actions read the row at
 * m_selectedPosition when a click happens and again when the async order or settlement result
 * arrives in DBOrderResultHandler. m_nRcptType switches the list between the normal view and the
 * cancel, recalc and change-payment views through changeMode.
 */
package com.skt.myshop.sale.page;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.calculate.page.CalculateCreditHistoryPage;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetDailyStlmtStatus;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmt;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondb.response.ExDailyStlmtStatus;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.dialog.AdditionalSavingPointDialog;
import com.skt.myshop.dialog.CustomerRegistDialog;
import com.skt.myshop.dialog.DeductionGettingDialog;
import com.skt.myshop.dialog.ListPopup;
import com.skt.myshop.dialog.OrderDetailListDialog;
import com.skt.myshop.dialog.PaymentTermInfoDialog;
import com.skt.myshop.dialog.PrintReceiptDialog;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.model.ExRcpt;
import com.skt.myshop.model.RcptSettlement;
import com.skt.myshop.model.Sale;
import com.skt.myshop.provider.MyShopDbOpenHelper;
import com.skt.myshop.sale.component.RcptListAdapter;
import com.skt.myshop.sale.component.SaleScrollView;
import com.skt.myshop.sale.data.RcptListData;
import com.skt.myshop.sale.interfaces.IScrollViewClickListener;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.RcptListLogicBroker;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class ReceiptHistoryPage extends AbstractPage implements IMsgBoxListener, LogicBrokerListener
{
    /**
     * Bundle keys that moveToPointAddtion fills for AdditionalSavingPointDialog. They are public
     * so other classes can use the same key strings; several of them are not written anywhere in
     * this class.
     */
    public static final String BUNDLE_AVAILABLE_SAVED_POINT = "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_AVAILABLE_SAVED_POINT";
    public static final String BUNDLE_CST_UID = "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_CST_UID";
    public static final String BUNDLE_FROM_RECEIPTHISTORY = "com.skt.myshop.sale.dialog.ReceiptHistoryPAge.BUNDLE_FROM_RECEIPTHISTORY";
    public static final String BUNDLE_POINT_TYPE = "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_POINT_TYPE";
    public static final String BUNDLE_PRICE = "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_PRICE";
    public static final String BUNDLE_SALE_UID = "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_SALE_UID";
    public static final String BUNDLE_STLMT_ACTDATE_OF_POINT = "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_ACTDATE_OF_POINT";
    public static final String BUNDLE_STLMT_APPRNUM_OF_POINT = "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_APPRNUM_OF_POINT";
    public static final String BUNDLE_STLMT_MTD_CODE = "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_MTD_CODE";
    public static final String BUNDLE_STLMT_UID = "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_UID";
    public static final String BUNDLE_STLMT_UID_OF_POIONT = "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_UID_OF_POIONT";
    public static final String BUNDLE_WILL_CANCLE_POINT = "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_WILL_CANCLE_POINT";

    /**
     * List modes held in m_nRcptType. NORMAL shows every receipt with the full bottom button bar.
     * CANCEL, RECALC and CHANGE each pick their own broker query in requestReceiptList and show
     * the two-button bar with BTN_CANCEL and BTN_CONFIRM.
     */
    public static final int TYPE_RECEIPT_NORMAL = 0;
    public static final int TYPE_RECEIPT_CANCEL = 1;
    public static final int TYPE_RECEIPT_RECALC = 2;
    public static final int TYPE_RECEIPT_CHANGE = 3;

    /**
     * Boolean extra that initialize stores in m_isCatMode; it picks the cat-mode layout and hides
     * the table search. KEY_INTENT_RECEIPT_TYPE is the starting list mode and defaults to
     * TYPE_RECEIPT_NORMAL.
     */
    public static final String KEY_INTENT_TYPE = "CAT_MODE"; // 화면 넘어오는 State, CatMode인가 / 아닌가
    public static final String KEY_INTENT_RECEIPT_TYPE = "RECEIPT_TYPE";
    
    /**
     * Request ids. The two receipt-list ids come back in onHandleMsg. The order ids come back as
     * msg.what in DBOrderResultHandler, and the id decides what is done with the fetched orders:
     * detail popup, print, store point saving or cancel/resale.
     */
    private final int REQUEST_RCPT_LIST = 100;
    private final int REQUEST_ORDER_DATA = 200;
    private final int REQUEST_ORDER_DATA_FOR_PRINT = 300;
    private final int REQUEST_STORE_PNT_SAVE_ORDER_DATA = 500;
    private final int REQUEST_LAST_STATE = 600;
    private final int REQUEST_ORDER_DATA_FOR_TOTAL_PRINT = 800;
    private final int REQUEST_ORDER_DATA_FOR_PREVIEW_PRINT = 900;
    private final int REQUEST_ORDER_DATA_FOR_CANCEL = 1000;
    private final int REQUEST_RCPT_LIST_FOR_RESALE= 1100;
    
    private LinearLayout m_llClose;
    private ImageView m_btnHome;
    private ListView m_listView;
    private FontButton m_btnSearch;
    private View m_btnPaymentInfo;
    private EditTextEx m_etSearchUniqueNum;
    private FontTextView m_tvDate;
    private LinearLayout m_llScroll;
    private ComboBox m_cbSearchDateType;
    private ComboBox m_cbSearchNumberType;
    private LinearLayout titleView;
    private RadioGroup m_rgViewType;
    
    private FontTextView m_ftOpendDate;
    private FontTextView m_ftTotalSales;
    
    /**
     * Set just before DeductionGettingDialog opens and cleared first thing in onActivityResult, so
     * a second tap on the cash receipt button cannot open the dialog twice.
     */
    private boolean m_bActivityLoading = false;
    /**
     * Number of rows that fit in the list. It stays 10 until the global layout listener in
     * initialPageSetting measures the list; the scroll buttons page by this count.
     */
    private int m_listItemMaxCnt = 10;
    /**
     * Index of the top visible row, used by the scroll buttons. It is -1 until makeRcptList first
     * resets it to 0.
     */
    private int m_nScrollPosition = -1;
    /**
     * m_arrDBData holds the raw ExRcpt records from the last list query. m_arrRcptList holds the
     * flattened display rows, and the adapter holds the same list object.
     */
    private ArrayList<ExRcpt> m_arrDBData; 
    private ArrayList<RcptListData> m_arrRcptList;
    private RcptListAdapter m_rcptAdapter;
    /**
     * Id of the last clicked view. isEnableButton and goCancelStlmtPage also read it, so their
     * results depend on which button was pressed most recently.
     */
    private int m_nSelButtonId;
    
    /**
     * Sale uid to ExRcpt map for the records currently loaded. makeRcptList rebuilds it, and
     * getOriSaleUid walks sale links through it.
     */
    private HashMap<Long, ExRcpt> m_arrRcptMap = new HashMap<Long, ExRcpt>();
    /**
     * Labels offered in the point popup. Because the OCB label may be left out, code that gets a
     * position in this list maps the label back to its index in R.array.point_list_select with
     * indexOf.
     */
    private ArrayList<String> m_arrSelectPointList;
    
    /**
     * Business-open date as yyyyMMdd from the last OPN record. It is used only when it is exactly
     * 8 characters long.
     */
    private String m_strOpenDate; // 개점일자
    private boolean m_isOpenDate; // 개점일보기 or 결제일보기
    /**
     * True when the number field is searched as a table name or number rather than an approval or
     * receipt number; requestReceiptList sets it from the number-type combo.
     */
    private boolean m_isSearchTbl;
    private String m_strSearchDate; // datepick으로 인한 이동시
    private DatePickerDialog m_dlgDatePicker;
    /**
     * m_TimeData is the date actually searched. m_pickerTimeData holds the picker's choice, which
     * is copied into m_TimeData only when the search button is pressed.
     */
    private OpenTimeData m_TimeData; // 영업일
    private OpenTimeData m_pickerTimeData; // 선택한일자
    /**
     * Position in m_arrRcptList of the highlighted row; -1 means nothing is selected.
     */
    private int m_selectedPosition = -1;
    /**
     * Set when an action leaves this page or changes data. It makes onResume and onDbChanged
     * reload the list and the sales total; no code in this class sets it back to false.
     */
    private boolean m_isRefresh = false;
    /**
     * When true, the next makeRcptList scrolls back to the first row and then clears the flag.
     */
    private boolean m_bGoFirstPosition = true;
    
    private int m_nRcptType = TYPE_RECEIPT_NORMAL;
    private TopView m_topView = null;
    
    /**
     * Text from the number field used as a filter; null means no filter.
     */
    private String m_strSearchTxt = null;
    private boolean m_isCatMode = false;
    /**
     * True between onPause and onResume. onDbChanged ignores table changes while it is set.
     */
    private boolean m_isPauseState;

    /**
     * When set, the next makeRcptList clears it and requests orders for a direct receipt print of
     * the selected row.
     */
    private boolean m_isNeedPrintReceipt = false;

    // intent put key
    public static final String KEY_INTENT_CANCEL_PAYMENT_RETURN = "KEY_INTENT_CANCEL_PAYMENT_RETURN";
    public static final String KEY_INTENT_FAIL_MESSAGE = "KEY_INTENT_FAIL_MESSAGE";
    
    /**
     * Activity request codes starting at 10000. ADDTION_CASH_RECEIPT is used for
     * DeductionGettingDialog and CANCEL_ONLY_POINT for AdditionalSavingPointDialog; both are
     * handled in onActivityResult.
     */
    public static final int KEY_INTENT_CANCEL_PAYMENT = 10000;
    public static final int KEY_INTENT_ADDTION_CASH_RECEIPT = KEY_INTENT_CANCEL_PAYMENT+1;
    public static final int KEY_INTENT_CANCEL_REASON_MEMO = KEY_INTENT_CANCEL_PAYMENT+2;
    public static final int KEY_INTENT_CANCEL_POINT = KEY_INTENT_CANCEL_PAYMENT+3;
    public static final int KEY_INTENT_CANCEL_ONLY_POINT = KEY_INTENT_CANCEL_PAYMENT+4;
    public static final int KEY_INTENT_CANCEL_DISCOUNT = KEY_INTENT_CANCEL_PAYMENT + 5;
    
    /**
     * Point types. They index R.array.point_list_select and choose which save record
     * isEnabelAddingOrCancelPoint checks. TYPE_MAX_COUNT is the loop bound for building the label
     * list.
     */
    public static final int TYPE_POINT_OF_OCB = 0;
    public static final int TYPE_POINT_OF_STORE = 1;
    public static final int TYPE_MAX_COUNT = 2;
    
    // 초기화 
    private boolean m_isFirstPaymentMode = false; // 바로 진입 했는지 여부 
    /**
     * Once set, leaving the page through exit or back also calls setResult(-1, intent), which is
     * RESULT_OK, so the caller sees the change even on the plain finishPage path.
     */
    private boolean m_isRefreshFirstPaymentPage = false; // 바로 진입시 1차 팝업에서 갱신이 필요한 행위를 했는지 여부 
    
    /**
     * Stores the tapped position and tells the adapter. notifyDataSetInvalidated forces every
     * visible row to redraw so the highlight moves.
     */
    AdapterView.OnItemClickListener m_clickListItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			if(m_rcptAdapter != null && m_listView != null){
				m_selectedPosition = arg2;
				m_rcptAdapter.setSelectedPosition(m_selectedPosition);
				m_rcptAdapter.notifyDataSetInvalidated();
			}
		}
	};
    
    private DatePickerDialog.OnDateSetListener m_dateSetListener = new DatePickerDialog.OnDateSetListener() {
        
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            // Both dates are formatted as zero-padded yyyyMMdd, so comparing the strings gives
            // chronological order. The picker's month is 0-based, which is why 1 is added before
            // formatting.
            String newDate = String.format ("%d%02d%02d", year, monthOfYear + 1, dayOfMonth);
            Calendar cal = TimeDate.getCurCalendar();
            String curDate = String.format ("%d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            // A future date is replaced by today, so the search date can never run ahead of the
            // current calendar day.
            if (newDate.compareTo(curDate) > 0)
            {
                // setYYmmdd expects a 0-based month, so Calendar.MONTH is passed as it is.
                m_pickerTimeData.setYYmmdd(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                m_tvDate.setText(m_pickerTimeData.getDateToString());
            }
            else
            {
                m_pickerTimeData.setYYmmdd(year, monthOfYear, dayOfMonth);
                m_tvDate.setText(m_pickerTimeData.getDateToString());
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The views used below are assigned in initialPageSetting, so they must already be set
        // when super.onCreate returns.
        super.onCreate(savedInstanceState);
        
        m_arrRcptList = new ArrayList<RcptListData>();
        
        // Touch moves are consumed so the list cannot be dragged. Scrolling happens only through
        // the SaleScrollView buttons, which keeps m_nScrollPosition in step with the visible rows.
        m_listView.setOnTouchListener(m_touchListener);
        m_listView.setOnItemClickListener(m_clickListItemListener);
        
        // The adapter gets the same list object that makeRcptList clears and refills.
        m_rcptAdapter = new RcptListAdapter(m_arrRcptList, this, isCatMode());
        m_listView.setAdapter(m_rcptAdapter);
        
        SaleScrollView m_vwScroll = new SaleScrollView(this);
        m_vwScroll.setListener(m_scrollControllerClick);
        m_llScroll.addView(m_vwScroll);
        
        LinearLayout bgScrollView = (LinearLayout) m_llScroll.findViewById(R.id.LL_BACK_LAYOUT);
        if(bgScrollView != null)
            bgScrollView.setBackgroundColor(Color.WHITE);
        
        InputFilter[] objFilterRcptNum = new InputFilter[1];
        // Limits the approval/receipt number input to 17 characters.
        objFilterRcptNum[0] = new InputFilter.LengthFilter(17);
        
        m_etSearchUniqueNum.setFilters(objFilterRcptNum);
        m_etSearchUniqueNum.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean flag = false;
                
                // Enter only hides the soft keyboard and consumes the key; it does not start a
                // search.
                if((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(m_etSearchUniqueNum.getWindowToken(), 0);
                    flag = true; 
                }
                
                return flag;
            }
        });
        
        setBtnEnable(true);
        
        // When OkCashbag is disabled the OCB label is skipped, so the store-point label moves to
        // position 0 of this list.
        m_arrSelectPointList = new ArrayList<String>();
        String[] m_ayDiscountString = getResources().getStringArray(R.array.point_list_select);
        for(int i = 0; i < TYPE_MAX_COUNT; i++)
        {
            if(i == TYPE_POINT_OF_OCB && CONFIG.FLAG_OKCASHBAG_ENABLED == false)
            {
                continue;
            }
            m_arrSelectPointList.add(m_ayDiscountString[i]);
        }
        
        // Today's date is used until DBSailyStsResultHandler replaces it with the last open date.
        m_TimeData = createCurrentDate();
        m_pickerTimeData = new OpenTimeData();
        
        // Starts the chain: last open record, then the date fields, then the sales total and the
        // receipt list.
        requestLastOpenDate();
        
        // 입력기 설정
        ExternalDeviceManager exDeviceMgr = ExternalDeviceManager.getInstance(ReceiptHistoryPage.this);
        // Starts the card reader; onDestroy stops it.
        if (exDeviceMgr != null) {
			exDeviceMgr.btMSRCardReadStart();
        }
        
        // The handler must exist before addWatchingTable runs, because the observer posts to it.
        m_objHandler = new Handler();
        m_objDbChangerNotifier = new Runnable()
        {
            @Override
            public void run()
            {
				// Runs about 100 ms after a Sale table change. In the cancel, recalc or change
				// view it drops back to the normal list and reloads; in the normal view it does
				// nothing.
				if (m_nRcptType != TYPE_RECEIPT_NORMAL) {
					changeMode(0);
					onDbChanged();
					m_bChangeMode = false;
				}
            }
        };

        // Watches Sale content and its descendants, because registerContentObserver is called with
        // notifyForDescendants true.
        addWatchingTable(DbReqGetSale.getWatchingContentUri());
    }
    
    /**
     * Builds an OpenTimeData for the current calendar day.
     */
    private OpenTimeData createCurrentDate()
    {
        OpenTimeData objDate = new OpenTimeData();
        Calendar c = TimeDate.getCurCalendar();
        objDate.setYYmmdd(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return objDate;
    }
    
    /**
     * Attaches m_clickListener to every action view, or detaches it. Which mode buttons get it
     * depends on m_nRcptType at the time of the call, so changeMode calls this again after
     * switching. requestReceiptList disables input until the list result or an error handler
     * enables it again.
     */
    private void setBtnEnable(boolean isEnable)
    {
        if(isEnable)
        {
            m_btnSearch.setOnClickListener(m_clickListener);
            m_tvDate.setOnClickListener(m_clickListener);
            m_btnPaymentInfo.setOnClickListener(m_clickListener);
            
            if(m_nRcptType == TYPE_RECEIPT_NORMAL)
            {
                ((FontButton)findViewById(R.id.BTN_PRINT_RECEIPT)).setOnClickListener(m_clickListener);
                ((FontButton)findViewById(R.id.BTN_ADDTION_POINT)).setOnClickListener(m_clickListener);
                ((FontButton)findViewById(R.id.BTN_CASH_RECEIPT)).setOnClickListener(m_clickListener);
                ((FontButton)findViewById(R.id.BTN_CANCEL_1ITEM)).setOnClickListener(m_clickListener);
            }
            else
            {
                ((FontButton)findViewById(R.id.BTN_CANCEL)).setOnClickListener(m_clickListener);
                ((FontButton)findViewById(R.id.BTN_CONFIRM)).setOnClickListener(m_clickListener);
            }
            
            if(!isCatMode())
            {
                ((FontButton)findViewById(R.id.BTN_ORDER_DETAIL_LIST)).setOnClickListener(m_clickListener);
                ((FontButton)findViewById(R.id.BTN_RE_CALCULTAION)).setOnClickListener(m_clickListener);
                ((FontButton)findViewById(R.id.BTN_CHANGESTLMT)).setOnClickListener(m_clickListener);
                ((FontButton)findViewById(R.id.BTN_CRDT_LIST)).setOnClickListener(m_clickListener);
                m_btnHome.setOnClickListener(m_clickListener);
                m_llClose.setOnClickListener(m_clickListener);
            }
        }
        else
        {
            m_btnSearch.setOnClickListener(null);
            m_tvDate.setOnClickListener(null);
            m_btnPaymentInfo.setOnClickListener(null);
            
            if(m_nRcptType == TYPE_RECEIPT_NORMAL)
            {
                ((FontButton)findViewById(R.id.BTN_PRINT_RECEIPT)).setOnClickListener(null);
                ((FontButton)findViewById(R.id.BTN_ADDTION_POINT)).setOnClickListener(null);
                ((FontButton)findViewById(R.id.BTN_CASH_RECEIPT)).setOnClickListener(null);
                ((FontButton)findViewById(R.id.BTN_CANCEL_1ITEM)).setOnClickListener(null);
            }
            else
            {
                ((FontButton)findViewById(R.id.BTN_CANCEL)).setOnClickListener(null);
                ((FontButton)findViewById(R.id.BTN_CONFIRM)).setOnClickListener(null);
            }
            
            if(!isCatMode())
            {
                ((FontButton)findViewById(R.id.BTN_ORDER_DETAIL_LIST)).setOnClickListener(null);
                ((FontButton)findViewById(R.id.BTN_RE_CALCULTAION)).setOnClickListener(null);
                ((FontButton)findViewById(R.id.BTN_CHANGESTLMT)).setOnClickListener(null);
                m_btnHome.setOnClickListener(null);
                m_llClose.setOnClickListener(null);
            }
        }
    }
    
    @Override
    protected void initialPageSetting()
    {
        // The layout depends on cat mode, so m_isCatMode must be set before this runs.
        if(isCatMode())
        {
            setContentView(R.layout.act_sale_receipt_history_with_catmode);
        }
        else
        {
            setContentView(R.layout.act_sale_receipt_history);
        }
        
        setTitleView();
        
        m_llScroll = (LinearLayout)findViewById(R.id.LL_SCROLL_OF_RECEIPT);
        m_listView = (ListView)findViewById(R.id.LISTVIEW_RECEIPT);
        m_listView.setDividerHeight(0);
        ViewTreeObserver viewTreeObserver = m_listView.getViewTreeObserver(); 
        if (viewTreeObserver.isAlive()) { 
            // One-shot layout pass. It trims the list height to a whole number of rows and grows
            // the scroll container to match. Example: with a 430 px list and 40 px cells, 10 rows
            // fit and the 30 px remainder is cut, so the list becomes 400 px and the container 400
            // px plus the y_41dp size.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
                @Override 
                public void onGlobalLayout() { 
                	// Removing the listener first keeps later layout passes from shrinking the
                	// list again.
                	m_listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                	
                	ViewGroup.LayoutParams param = m_listView.getLayoutParams();
                	int cellHeight = UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_40dp);
                	int nHeight = m_listView.getHeight();
                	m_listItemMaxCnt = nHeight / cellHeight;
                	int temp = nHeight%cellHeight;
                	if(temp != 0) {
                		param.height = nHeight-temp;
                		m_listView.setLayoutParams(param);
                		View rlScroll = findViewById(R.id.LL_SCROLL_OF_RECEIPT);
                		ViewGroup.LayoutParams scrollParam = rlScroll.getLayoutParams();
                		scrollParam.height = param.height + UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_41dp);
                	    rlScroll.setLayoutParams(scrollParam);
                	}
                    // The adapter is told how many rows fit.
                    m_rcptAdapter.setItemCnt(m_listItemMaxCnt);
                } 
            }); 
        }
        
        m_tvDate = (FontTextView)findViewById(R.id.TV_DATE_OF_RECEIPT_SEARCHING);
        
        m_etSearchUniqueNum = (EditTextEx)findViewById(R.id.ET_RECEIPT_NUM);
        m_etSearchUniqueNum.setForceHint(true);
        
        // The cat-mode layout has payment buttons that close the page with a FINISH_TYPE code, and
        // it has no floor or table columns.
        if(isCatMode())
        {
            ((ImageButton)findViewById(R.id.BTN_CASH_PAYMENT)).setOnClickListener(m_clickListener);
            ((ImageButton)findViewById(R.id.BTN_CARD_PAYMENT)).setOnClickListener(m_clickListener);
            ((ImageButton)findViewById(R.id.BTN_COMPLEX_PAYMENT)).setOnClickListener(m_clickListener);
            ((ImageButton)findViewById(R.id.BTN_REGISTER_CUSTOMER)).setOnClickListener(m_clickListener);
            
            findViewById(R.id.BTN_RECEIPT_HISTORY).setSelected(true);
            findViewById(R.id.TV_RECEIPT_FLOOR_NM).setVisibility(View.GONE);
            findViewById(R.id.TV_RECEIPT_FLOOR_NM_LINE).setVisibility(View.GONE);
            findViewById(R.id.TV_RECEIPT_TABLE_NM).setVisibility(View.GONE);
            findViewById(R.id.TV_RECEIPT_TABLE_NM_LINE).setVisibility(View.GONE);
        }
        else
        {
            initViewByMode();
        }
        
        m_btnSearch = (FontButton)findViewById(R.id.BTN_ORDER_DETAIL_HISTORY);
        m_btnPaymentInfo = findViewById(R.id.BTN_PAYMENT_INFO);
        
        m_cbSearchDateType = (ComboBox)findViewById(R.id.CB_SEARCHING_DATE_TYPE);
        // Index 0 searches by open date and index 1 by payment date; requestReceiptList reads this
        // index. ComboBox exceptions are ignored here.
        try
        {
            m_cbSearchDateType.addItem("개점일");
            m_cbSearchDateType.addItem("결제일");
            m_cbSearchDateType.setSelectedIndex(0);
            m_cbSearchDateType.matchPadding(new Rect(UIUtility.converDpToPixel(this, R.dimen.x_10dp),0,UIUtility.converDpToPixel(this, R.dimen.x_4dp),0));
        }
        catch (Exception e)
        {
        }
        
        m_cbSearchNumberType = (ComboBox)findViewById(R.id.CB_SEARCHING_NUMBER_TYPE);
        try
        {
            // Index 1 (table search) exists only outside cat mode. requestReceiptList treats index
            // 1 as a table search.
            m_cbSearchNumberType.addItem("승인/영수증번호");
            if(!isCatMode())
            {
                m_cbSearchNumberType.addItem("테이블");
            }
            m_cbSearchNumberType.setSelectedIndex(0);
            m_cbSearchNumberType.matchPadding(new Rect(UIUtility.converDpToPixel(this, R.dimen.x_10dp),0,UIUtility.converDpToPixel(this, R.dimen.x_4dp),0));
            
            m_cbSearchNumberType.setOnComboBoxActionListener(new IOnComboBoxActionListener()
            {
                @Override
                public void onShowComboBox() throws ComponentException
                {
                }
                
                @Override
                public void onSelectedItem(int nId, int nIndex) throws ComponentException
                {
                    // Receipt and approval numbers take digits only; table names take free text.
                    if(nIndex == 0)
                    {
                        m_etSearchUniqueNum.setInputType(InputType.TYPE_CLASS_NUMBER);
                        m_etSearchUniqueNum.setHint("승인/영수증 번호 입력");
                    }
                    else if(nIndex == 1)
                    {
                        m_etSearchUniqueNum.setInputType(InputType.TYPE_CLASS_TEXT);
                        m_etSearchUniqueNum.setHint("테이블명/번호 입력");
                    }
                }
                
                @Override
                public void onCloseComboBox() throws ComponentException
                {
                }
            });
        }
        catch (Exception e)
        {
        }
        
        // The simple/full view choice is stored in AppInfo. Changing it rebuilds the rows from
        // m_arrDBData without a new query and jumps back to the top.
        boolean isSimpleViewMode = DbConfig.AppInfo.getBoolean(this, "RCPT_VIEW_TYPE_SIMPLE_YN");
        int nResId = isSimpleViewMode ? R.id.RADIO_VIEW_TYPE_SIMPLE : R.id.RADIO_VIEW_TYPE_FULL;
        
        m_rgViewType = (RadioGroup)findViewById(R.id.RG_SELECT_VIEW_TYPE);
        m_rgViewType.check(nResId);
        m_rgViewType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                boolean z = checkedId == R.id.RADIO_VIEW_TYPE_SIMPLE;
                DbConfig.AppInfo.setBoolean(ReceiptHistoryPage.this, "RCPT_VIEW_TYPE_SIMPLE_YN", z);
                m_bGoFirstPosition = true;
                makeRcptList();
            }
        });
        
        // Start by searching by open date, with no table search.
        m_isOpenDate = true;
        m_isSearchTbl = false;
        
        m_ftOpendDate = (FontTextView)findViewById(R.id.FT_OPEND_DATE);
        m_ftTotalSales = (FontTextView)findViewById(R.id.FT_TOTAL_SALES);
    }
    
    @Override
    protected void initialize() {
        // Reads the start flags. Without extras the page stays in the normal mode outside cat mode
        // and is not treated as first-payment entry.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            m_isFirstPaymentMode = bundle.getBoolean("ACTIVITY_RESULT_RECEIPT_HISTOYR");
            setCatMode(bundle.getBoolean(KEY_INTENT_TYPE));
            m_nRcptType = bundle.getInt(KEY_INTENT_RECEIPT_TYPE, TYPE_RECEIPT_NORMAL);
        }
    }
    
    /**
     * Shows the open-date info and the full button bar in normal mode. In the other modes it shows
     * the instruction line and the two-button bar, with text that matches the mode.
     */
    private void initViewByMode()
    {
    	if (m_nRcptType == TYPE_RECEIPT_NORMAL) {
    		((LinearLayout)findViewById(R.id.LL_OPENINFO)).setVisibility(View.VISIBLE);
    		((LinearLayout)findViewById(R.id.LL_CANCEL_INFO)).setVisibility(View.GONE);
    		((LinearLayout)findViewById(R.id.LL_BOTTOM_BTNS_MODE)).setVisibility(View.GONE);
    		((LinearLayout)findViewById(R.id.LL_BOTTOM_BTNS_ALL)).setVisibility(View.VISIBLE);
    	} else {
    		((LinearLayout)findViewById(R.id.LL_OPENINFO)).setVisibility(View.GONE);
    		((LinearLayout)findViewById(R.id.LL_CANCEL_INFO)).setVisibility(View.VISIBLE);
    		((LinearLayout)findViewById(R.id.LL_BOTTOM_BTNS_ALL)).setVisibility(View.GONE);
    		((LinearLayout)findViewById(R.id.LL_BOTTOM_BTNS_MODE)).setVisibility(View.VISIBLE);
    		String strInfo = "";
    		if (m_nRcptType == TYPE_RECEIPT_CANCEL) {
    			strInfo = getString(R.string.str_receipt_sub_refund_info);
    		} else if (m_nRcptType == TYPE_RECEIPT_RECALC) {
    			strInfo = getString(R.string.str_receipt_sub_reSale_info);
    		} else if (m_nRcptType == TYPE_RECEIPT_CHANGE) {
    			strInfo = getString(R.string.str_receipt_sub_change_info);
    		}
    		((FontTextView)findViewById(R.id.FT_CANCEL_INFO)).setText(strInfo);
    	}
    }
    
    /**
     * Central click handler. Each click first detaches all listeners for one second against double
     * taps, then acts on the view id. Row actions are checked against the selection and the enable
     * rules.
     */
    View.OnClickListener m_clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            m_nSelButtonId = v.getId();
            
            setBtnEnable(false);
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    setBtnEnable(true);
                }
            }, 1000);
            
            if(m_nSelButtonId == R.id.BTN_CASH_PAYMENT)
            {
                // Cat-mode payment buttons close the page with FINISH_TYPE 1, 2 or 3.
                finishWithResult(1);
            }
            else if(m_nSelButtonId == R.id.BTN_CARD_PAYMENT)
            {
                finishWithResult(2);
            }
            else if(m_nSelButtonId == R.id.BTN_COMPLEX_PAYMENT)
            {
                finishWithResult(3);
            }
            else if(m_nSelButtonId == R.id.BTN_REGISTER_CUSTOMER)
            {
                ReceiptHistoryPage.this.pushPage(CustomerRegistDialog.class);
            }
            else if(m_nSelButtonId == R.id.BTN_CRDT_LIST)
            {
                ReceiptHistoryPage.this.pushPage(CalculateCreditHistoryPage.class);
            }
            else if(m_nSelButtonId == R.id.BT_TOP_EXIT || m_nSelButtonId == R.id.LL_TOP_EXIT || m_nSelButtonId == R.id.BTN_CANCEL)
            {
                // In a mode entered from the normal list, exit returns to the normal list instead
                // of closing the page.
                if (m_bChangeMode) {
                	m_bChangeMode = false;
                	changeMode(TYPE_RECEIPT_NORMAL);
                } else {
                	// 1차 팝업을 건너 뛰고 진입했을 경우 팝업을 종료할때 기존의 결과값이 add된 상태로 finish시킴.
                	Intent i = getIntent();                
                	if(m_isFirstPaymentMode) {
                		if(m_isRefreshFirstPaymentPage) {
                			// -1 is Activity.RESULT_OK; the intent it returns is the one that
                			// started this page.
                			setResult(-1, i);
                		}
                	}
                    
                	if(isCatMode()) {
                		finishWithResult(0);
                	} else {
                		finishPage();
                	}
                }
            }
            else if(m_nSelButtonId == R.id.TOP_IV_HOME || m_nSelButtonId == R.id.LL_TOP_HOME)
            {
                finishWithResult(0);
            }
            else if(m_nSelButtonId == R.id.BTN_OPEN_SAFE) {
            	// Without a cash-drawer password the drawer opens at once. Otherwise a password
            	// box is shown, and onMsgBoxResult opens the drawer on result 0.
            	if (!DStorePos.getInstance(ReceiptHistoryPage.this).isMnbxPwUseYn()) {
                	ExternalDeviceManager.getInstance(ReceiptHistoryPage.this).printKickOutDrawaer();
                } else {
                	showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL,
                			getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
                }
            }
            else if(m_nSelButtonId == R.id.BTN_ORDER_DETAIL_HISTORY)
            {
                // Search: the picker date becomes the search date, the list returns to the top,
                // and an empty field clears the filter.
                m_bGoFirstPosition = true;
                if(m_etSearchUniqueNum.getText() != null && m_etSearchUniqueNum.getText().toString().length() > 0)
                    m_strSearchTxt = m_etSearchUniqueNum.getText().toString();
                else
                    m_strSearchTxt = null;
                
                // m_mm is stored 1-based, so 1 is subtracted before calling setYYmmdd, which adds
                // it back. Example: m_mm 3 goes in as 2 and is stored again as 3, "03".
                m_TimeData.setYYmmdd(m_pickerTimeData.m_yy, m_pickerTimeData.m_mm - 1, m_pickerTimeData.m_dd);
                
                hideInputMethod();
                requestReceiptList();
            }
            else if(m_nSelButtonId == R.id.TV_DATE_OF_RECEIPT_SEARCHING)
            {
                showDatePickerDialog();
            }
            else if(m_nSelButtonId == R.id.BTN_PAYMENT_INFO)
            {
                PaymentTermInfoDialog dialog = new PaymentTermInfoDialog(ReceiptHistoryPage.this, ReceiptHistoryPage.this);
                dialog.uiDrawMsgBox();
                dialog.show();
            }
            else
            {
                // Row actions need a non-empty list and a valid selection. Without a selection,
                // recalc, change payment and (outside cat mode) cancel switch to that mode's list;
                // any other button only shows a toast.
                int nToastStringId = -1;
                
                if(m_arrRcptList != null && m_arrRcptList.size() > 0)
                {
			  		if(m_selectedPosition >= 0 && m_selectedPosition <= m_arrRcptList.size() - 1){
			  			switch(m_nSelButtonId)
	                    {
	                        case R.id.BTN_ORDER_DETAIL_LIST:
	                            // Opens the order detail popup once the order list has loaded. A
	                            // summary row gives no detail list and shows the select-a-payment
	                            // toast.
	                            if(isEnableButton(-1))
	                                requestOrderList(REQUEST_ORDER_DATA);
	                            else
	                            {
	                                RcptListData item = m_arrRcptList.get(m_selectedPosition );
	                                if (item.isTotalItemInfo())
	                                    nToastStringId = R.string.str_receipt_select_payment_item_please;
	                            }
	                            break;
	                        case R.id.BTN_PRINT_RECEIPT:
	                            if(isEnableButton(-1))
	                            {
	                                // Delivery sales cannot be reprinted here. Summary rows lead
	                                // to an integrated print preview; single-settlement rows lead
	                                // to a preview of just that settlement.
	                                if (m_arrRcptList.get(m_selectedPosition ).isDelivery())
	                                {
	                                    showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK,
	                                    getResources().getString(R.string.str_receipt_printing),
	                                    getResources().getString(R.string.str_delivery_print_error),
	                                    getResources().getString(R.string.str_ok), "", 0);
	                                    return;
	                                }
	                                if (m_arrRcptList.get(m_selectedPosition ).isTotalItemInfo())
	                                    requestOrderList(REQUEST_ORDER_DATA_FOR_TOTAL_PRINT);
	                                else
	                                    requestOrderList(REQUEST_ORDER_DATA_FOR_PREVIEW_PRINT);
	                            }
	                            else
	                                nToastStringId = R.string.str_receipt_select_payment_item_please;
	                            break;
	                        case R.id.BTN_ADDTION_POINT:
	                        {
	                            // Delivery sales and rows that fail the point rules get no point
	                            // popup. The toast says whether a specific payment must be chosen
	                            // or points cannot be added.
	                            if(isEnableButton(-1) && !m_arrRcptList.get(m_selectedPosition ).isDelivery())
	                                showPopupOfPoint(true);
	                            else
	                            {
	                                if(m_arrRcptList.get(m_selectedPosition ).isTotalItemInfo())
	                                    nToastStringId = R.string.str_receipt_select_payment_item_please;
	                                else nToastStringId = R.string.str_popup_receipt_error_for_addtion_point;
	                            }
	                        }
	                        break;
	                        
	                        case R.id.BTN_CASH_RECEIPT: {
	                            // Opens the cash receipt dialog for a single payment row that
	                            // passes the BTN_CASH_RECEIPT rules. m_isRefresh makes the list
	                            // reload when the page returns.
	                            if(isEnableButton(-1) && !m_arrRcptList.get(m_selectedPosition ).isTotalItemInfo())
	                            {
	                                if(m_bActivityLoading)
	                                    return;
	                                
	                                m_bActivityLoading = true;
	                                m_isRefresh = true;
	                                moveToCashReceiptDlg();
	                            }
	                            else
	                            {
	                                if (m_arrRcptList.get(m_selectedPosition ).isTotalItemInfo())
	                                    nToastStringId = R.string.str_receipt_select_payment_item_please;
	                                else nToastStringId = R.string.str_popup_receipt_error_tost_for_cash_receipt;
	                            }
	                        }
	                            break;
	                        
	                        case R.id.BTN_CHANGESTLMT:
	                        	// The delivery and unconfirmed-reservation checks come after
	                        	// isEnableChangeStlmt, so those rows get their own popup instead
	                        	// of the toast. The order list is loaded before goCancelStlmtPage
	                        	// runs.
	                        	if (isEnableChangeStlmt()) {
	                        		if (m_arrRcptList.get(m_selectedPosition).isDelivery()) {
	                        			showDeliveryError(TYPE_RECEIPT_CHANGE);
	                        			return ;
	                        		}
	                        		if (m_arrRcptList.get(m_selectedPosition).isNotConfrmRsvOrder()) {
                        				showRsvOdrError(TYPE_RECEIPT_CHANGE);
	                        			return ;
	                        		}
	                        		requestOrderList(REQUEST_ORDER_DATA_FOR_CANCEL);
	                        	} else {
	                        		nToastStringId = R.string.str_error_cant_change;
	                        	}
	                        	break;
	                        case R.id.BTN_RE_CALCULTAION:
                                // Resale needs both the general row check and isEnableReSale;
                                // delivery and unconfirmed-reservation rows are refused with a
                                // popup.
                                if(isEnableButton(-1) && isEnableReSale())
                                {
                                	if (m_arrRcptList.get(m_selectedPosition).isDelivery()) {
    	                        		showDeliveryError(TYPE_RECEIPT_RECALC);
    	                        		return ;
    	                        	}
                                	if (m_arrRcptList.get(m_selectedPosition).isNotConfrmRsvOrder()) {
        	                        		showRsvOdrError(TYPE_RECEIPT_RECALC);
        	                        		return ;
                                	}
                                	goResalePage();
                                }
                                else
                                    nToastStringId = R.string.str_popup_receipt_error_for_recalc;
                                break;
	                        
	                        case R.id.BTN_CANCEL_1ITEM : 
	                        	// isEnableCancel already rejects delivery and
	                        	// unconfirmed-reservation rows. The checks in the else branch only
	                        	// replace the generic toast with a matching popup.
	                        	if(isEnableCancel())
	                        		requestOrderList(REQUEST_ORDER_DATA_FOR_CANCEL);
	                        	else {
	                        		if (m_arrRcptList.get(m_selectedPosition).isDelivery()) {
			                        		showDeliveryError(TYPE_RECEIPT_CANCEL);
			                        		return ;
			                        }
	                        		if (m_arrRcptList.get(m_selectedPosition).isNotConfrmRsvOrder()) {
                                		showRsvOdrError(TYPE_RECEIPT_CANCEL);
		                        		return ;
                                	}
	                        		nToastStringId = R.string.str_error_cant_recall;
	                        	}
	                        	break;
	                        case R.id.BTN_CONFIRM : 
                        		// Confirm in a mode list: recalc goes through goResalePage; cancel
                        		// and change load the orders first, and goCancelStlmtPage then
                        		// picks the pay type from m_nRcptType.
                        		if (m_nRcptType == TYPE_RECEIPT_RECALC) {
                        			goResalePage();
                        		} else {
                        			requestOrderList(REQUEST_ORDER_DATA_FOR_CANCEL);
                        		}
	                        	break;
	                    }
			  		}
			  		else
			  		{
			  			// 선택된 항목이 없으면 해당 모드의 목록으로 전환
			  			if(m_nSelButtonId == R.id.BTN_RE_CALCULTAION)
			  			{
			  				m_bChangeMode = true;
			  				changeMode(TYPE_RECEIPT_RECALC);
			  				return;
			  			}
			  			if(m_nSelButtonId == R.id.BTN_CANCEL_1ITEM && !isCatMode())
			  			{
			  				m_bChangeMode = true;
			  				changeMode(TYPE_RECEIPT_CANCEL);
			  				return;
			  			}
			  			if(m_nSelButtonId == R.id.BTN_CHANGESTLMT)
			  			{
			  				m_bChangeMode = true;
			  				changeMode(TYPE_RECEIPT_CHANGE);
			  				return;
			  			}
			  			UIUtility.showToast(ReceiptHistoryPage.this, getResources().getString(R.string.str_receipt_toast), Toast.LENGTH_SHORT);
			  			return;
			  		}
                }
                else
                    nToastStringId = R.string.str_receipt_no_list_toast;
                
                // -1 means no toast is needed.
                if(nToastStringId > -1)
                    UIUtility.showToast(ReceiptHistoryPage.this, getResources().getString(nToastStringId), Toast.LENGTH_SHORT);
			}
        }
    };
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        switch(keyCode)
        {
            // Back works like exit, except that in cat mode the page closes with FINISH_TYPE 4
            // instead of 0.
            case KeyEvent.KEYCODE_BACK:
            {
                if (m_bChangeMode) {
                	m_bChangeMode = false;
                	changeMode(TYPE_RECEIPT_NORMAL);
                } else {
	                Intent i = getIntent();
	                if(m_isFirstPaymentMode) {
	                	if(m_isRefreshFirstPaymentPage) {
	                		setResult(-1, i);
	                	}
	                }
	                
	                if(isCatMode()) {
	                    finishWithResult(4);
	                } else {
	                    finishPage();
	                }
                }
                return true;
            }
            default:
                return super.onKeyUp(keyCode, event);
        }
    }
    
    View.OnTouchListener m_touchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Returns true only for ACTION_MOVE, so taps still reach the item click listener.
            return event.getAction() == MotionEvent.ACTION_MOVE ? true : false;
        }
    };
    
    /**
     * Scroll buttons move the top row by one or by a page and clamp it to the list range, then
     * update which buttons are enabled. Example: 25 rows with 10 visible and the top at 12;
     * fast-down gives 22, which is above 15, so the top becomes 15. Fast-up from 4 gives -6, so
     * the top becomes 0.
     */
    IScrollViewClickListener m_scrollControllerClick = new IScrollViewClickListener() {
		
		@Override
		public void topMoveClick(View v) {
			if(m_nScrollPosition > 0)
            {
                m_nScrollPosition--;
                m_listView.setSelection(m_nScrollPosition);
                RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrRcptList.size(), m_listItemMaxCnt);
            }
		}
		
		@Override
		public void fastTopMoveClick(View v) {
			int nfPosition = m_nScrollPosition - m_listItemMaxCnt;
            if(nfPosition < 0)
                m_nScrollPosition = 0;
            else m_nScrollPosition = nfPosition;
            
            m_listView.setSelection(m_nScrollPosition);
            RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrRcptList.size(), m_listItemMaxCnt);
		}
		
		@Override
		public void fastBottomClick(View v) {
			int nNewPosition = m_nScrollPosition + m_listItemMaxCnt;
            int nCheckPostion = m_arrRcptList.size() - m_listItemMaxCnt;
            if(nNewPosition > nCheckPostion)
                m_nScrollPosition = nCheckPostion;
            else m_nScrollPosition = nNewPosition;
            m_listView.setSelection(m_nScrollPosition);
            RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrRcptList.size(), m_listItemMaxCnt);
		}
		
		@Override
		public void bottomClick(View v) {
			if(m_nScrollPosition < m_arrRcptList.size() - m_listItemMaxCnt)
            {
                m_nScrollPosition++;
                m_listView.setSelection(m_nScrollPosition);
                RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrRcptList.size(), m_listItemMaxCnt);
            }
		}
	};
	
    @Override
    protected void addWatchingTable(Uri uri) {
        // Observer callbacks run on m_objHandler. Removing the pending runnable before posting it
        // again folds a burst of changes into a single run 100 ms after the last one.
        ContentObserver observer = new ContentObserver(m_objHandler)
        {
            @Override
            public void onChange(boolean selfChange)
            {
                Trace.Debug("++ AbstractPage.onDBChanged(" + selfChange + ")");
                m_objHandler.removeCallbacks(m_objDbChangerNotifier);
                m_objHandler.postDelayed(m_objDbChangerNotifier, 100);
            }
        };
        
        getContentResolver().registerContentObserver(uri, true, observer);
        // Added to the superclass observer list.
        m_arrDbObservers.add(observer);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // Starts or stops the title-bar delivery icon animation, depending on the application's
        // CID receive flag.
        if (MyShopApplication.isCID_RECEIVE()) {
            this.setTitleBar_DeliveryIconAnimationStart(true);
            
        }
        else {
            this.setTitleBar_DeliveryIconAnimationStart(false);
        }
        
        if(isCatMode())
        {
            overridePendingTransition(0, 0);
        }
        
        // Reloads after returning from an action page. The selection is cleared because the rows
        // are rebuilt.
        if(m_isRefresh)
        {
            requestReceiptList();
            
            if(m_strOpenDate != null && m_strOpenDate.length() == 8)
                requestOpenStoreState(m_strOpenDate, m_strOpenDate);
            
            onDbChanged();
            
            m_selectedPosition = -1;
        }
        m_isPauseState = false;
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	m_isPauseState = true;
    }
    
    @Override
    protected void onDbChanged() {
    	// No reload while paused or before any action has set m_isRefresh.
    	if (m_isPauseState) return;
    	if (!m_isRefresh) return;
    	
    	requestReceiptList();

    	// The sales total is refreshed only when a valid 8-character open date is known.
    	if (m_strOpenDate != null && m_strOpenDate.length() == 8) {
    		requestOpenStoreState(m_strOpenDate, m_strOpenDate);
    	}
    	
    	super.onDbChanged();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before the early return, so the cash-receipt button works again whatever the
        // result.
        m_bActivityLoading = false;
        
        // Stops when there is no result data or the selection is beyond the list; -1 passes this
        // check.
        if(data == null || m_arrRcptList == null || m_arrRcptList.size() <= m_selectedPosition)
            return;
        
        if(requestCode == KEY_INTENT_ADDTION_CASH_RECEIPT)
        {
            if(resultCode == RESULT_OK)
            {
                // A successful self-report shows a toast, schedules a reload and marks the
                // first-payment result.
                if (data.getBooleanExtra("TRANSEFER_DEDUCTION_SELF_REPORTING", false))
                {
                    m_isRefresh = true;
                    UIUtility.showToast(ReceiptHistoryPage.this, getResources().getString(R.string.str_toast_self_reporting_complete), Toast.LENGTH_SHORT);
                    
                    // 바로 진입시 셀프 보고가 성공했는지
                    m_isRefreshFirstPaymentPage = true;
                }
            }
        }
        else if(requestCode == KEY_INTENT_CANCEL_ONLY_POINT)
        {
            m_isRefresh = true;
        }
    }
    
    private void setTitleView()
    {
        // The TopView is created once and reused. setTitleText needs m_llClose, so m_llClose is
        // looked up first.
        titleView = (LinearLayout)findViewById(R.id.LL_TITLE_AREA);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        if(m_topView == null)
            m_topView = new TopView(this, 101, this);
        
        m_llClose = (LinearLayout)m_topView.findViewById(R.id.LL_TOP_EXIT);        
        setTitleText();
        
        m_btnHome = (ImageView)m_topView.findViewById(R.id.TOP_IV_HOME);
        
        setTitleBtn();
        
        m_topView.setUserName();
        
        titleView.addView(m_topView , llParam);
    }
    
    /**
     * The safe button is always shown. The stamp button appears only when the coupon-stamp flag is
     * on and is enabled by the store setting. In the cancel, recalc and change modes the menu,
     * stamp and safe buttons are disabled and the stamp button is hidden.
     */
    private void setTitleBtn()
    {
        ((Button)m_topView.findViewById(R.id.BTN_OPEN_SAFE)).setVisibility(View.VISIBLE);
        ((Button)m_topView.findViewById(R.id.BTN_OPEN_SAFE)).setOnClickListener(m_clickListener);
        
        if(CONFIG.FLAG_COUPON_STAMP_ENABLE)
        {
            DStorePos dStorePos = DStorePos.getInstance(this);
            boolean isStampUseYn = dStorePos.isStampUseYn();
            
            ((Button)m_topView.findViewById(R.id.BTN_OPEN_STAMP)).setVisibility(View.VISIBLE);
            
            ((Button)m_topView.findViewById(R.id.BTN_OPEN_STAMP)).setOnClickListener(this);
            
            if(isStampUseYn)
                ((Button)m_topView.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(true);
            else
                ((Button)m_topView.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(false);       
            
        }
        
        if(m_nRcptType == TYPE_RECEIPT_CANCEL || m_nRcptType == TYPE_RECEIPT_RECALC || m_nRcptType == TYPE_RECEIPT_CHANGE)
        {
            ((ImageButton)m_topView.findViewById(R.id.TOP_IV_TITLE_MENU)).setEnabled(false);
            ((Button)m_topView.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(false);
            ((Button)m_topView.findViewById(R.id.BTN_OPEN_STAMP)).setVisibility(View.GONE);
            ((Button)m_topView.findViewById(R.id.BTN_OPEN_SAFE)).setEnabled(false);            
        }
        else
        {            
            ((ImageButton)m_topView.findViewById(R.id.TOP_IV_TITLE_MENU)).setEnabled(true);
            ((Button)m_topView.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(true);            
            ((Button)m_topView.findViewById(R.id.BTN_OPEN_SAFE)).setEnabled(true);
        }
    }
    
    private void setTitleText() {
        // Cat mode shows the home icon and hides the close area. Otherwise the close area is shown
        // and the title gets the mode name in parentheses.
        if(isCatMode())
        {
	        m_topView.setTitleText(getResources().getString(R.string.str_receipt_history));
	        ((ImageView)m_topView.findViewById(R.id.TOP_IV_HOME)).setVisibility(View.VISIBLE);
	        m_llClose.setVisibility(View.GONE);
	        ((LinearLayout)m_topView.findViewById(R.id.LL_TOP_HOME)).setOnClickListener(m_clickListener);
        }
        else
        {
        	String strTitle = getResources().getString(R.string.str_receipt_history);
        	((ImageView)m_topView.findViewById(R.id.TOP_IV_HOME)).setVisibility(View.GONE);
	        m_llClose.setVisibility(View.VISIBLE);
	        if (m_nRcptType == TYPE_RECEIPT_CANCEL) {
        		strTitle += "(" + getString(R.string.str_receipt_refund) + ")";
        	} else if (m_nRcptType == TYPE_RECEIPT_RECALC) {
        		strTitle += "(" + getString(R.string.str_receipt_resale) + ")";
        		// The longer resale title uses a smaller text size on screens that are not wide.
        		if(!UIUtility.isWideScreen(this)) {
        			m_topView.setTitleTextSizeDec();
        		}
        	} else if (m_nRcptType == TYPE_RECEIPT_CHANGE) {
        		strTitle += "(" + getString(R.string.str_receipt_changestlmt) + ")";
        	}
	        m_topView.setTitleText(strTitle);
        }
    }
    
    @Override
    protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {
        // The title-bar icon methods look through the title area's children for the TopView and do
        // nothing before it has been added.
        if (titleView == null) return;
        if (titleView.getChildCount() <= 0) return;
        
        int childCount = titleView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = titleView.getChildAt(i);
            if (childView instanceof TopView
            ) {
                if (startStop)
                    ((TopView)childView).startCidIconAnimation();
                else
                    ((TopView)childView).stopCidIconAnimation();
            }
        }
    }
    
    @Override
    protected void setTitleBar_BeaconIconAnimationStart()
    {
        if(titleView == null)
            return;
        if(titleView.getChildCount() <= 0)
            return;
        
        int childCount = titleView.getChildCount();
        for(int i = 0; i < childCount; i++)
        {
            View childView = titleView.getChildAt(i);
            if(childView instanceof TopView)
            {
                ((TopView)childView).startBeaconIconAnimation();
            }
        }
    }
    
    @Override
    protected void crmNotifyBeaconAnimate(boolean startStop)
    {
        if(titleView == null)
            return;
        if(titleView.getChildCount() <= 0)
            return;
        
        int childCount = titleView.getChildCount();
        for(int i = 0; i < childCount; i++)
        {
            View childView = titleView.getChildAt(i);
            if(childView instanceof TopView)
            {
                if(startStop)
                    ((TopView)childView).startCrmNotifyAnimation();
                else
                    ((TopView)childView).stopCrmNotifyAnimation();
            }
        }
    }
    
    /**
     * Opens the date picker unless it is already showing. The first time, the picker takes the
     * search date (m_mm is 1-based, so 1 is subtracted). After that the dialog is rebuilt from the
     * last picked date, so reopening shows the previous choice.
     */
    public void showDatePickerDialog()
    {
        if(m_dlgDatePicker == null || !m_dlgDatePicker.isShowing())
        {
            if(m_dlgDatePicker == null)
            {
                m_pickerTimeData.setYYmmdd(m_TimeData.m_yy, m_TimeData.m_mm - 1, m_TimeData.m_dd);
                m_dlgDatePicker = new DatePickerDialog(this, m_dateSetListener, m_pickerTimeData.m_yy,
                        m_pickerTimeData.m_mm - 1, m_pickerTimeData.m_dd);
            }
            else
            {
                m_dlgDatePicker.cancel();
                m_dlgDatePicker = null;
                m_dlgDatePicker = new DatePickerDialog(this, m_dateSetListener, m_pickerTimeData.m_yy,
                        m_pickerTimeData.m_mm - 1, m_pickerTimeData.m_dd);
            }
            
            m_dlgDatePicker.show();
        }
    }
    
    /**
     * Switches the list mode. The views, title and title buttons must change before setBtnEnable,
     * because setBtnEnable decides which buttons to wire from m_nRcptType; the list is then
     * reloaded with the new mode's query.
     */
    private void changeMode(int nMode) {
    	m_nRcptType = nMode;
    	initViewByMode();
    	setTitleText();
    	setTitleBtn();
    	setBtnEnable(true);
    	requestReceiptList();
    }
    
    /**
     * Returns RESULT_OK with FINISH_TYPE set to the given code: 0 for home or exit, 1 to 3 for the
     * cat-mode payment buttons, 4 for back in cat mode. The page then closes without animation.
     */
    private void finishWithResult(int reason) {
        Intent i = getIntent();
        i.putExtra("FINISH_TYPE", reason);
        setResult(-1, i);
        finish();
        overridePendingTransition(0, 0);
    }
    
    @Override
    protected void onDestroy()
    {
        ExternalDeviceManager exDeviceMgr = ExternalDeviceManager.getInstance(this);
        if (exDeviceMgr != null) {
            exDeviceMgr.btMSRCardReadStop();
        }
        
        // Clears the sale uid stored in OrderManager, using -1.
        OrderManager.setSaleUid(-1L);
        
        super.onDestroy();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    protected void initialDataSetting()
    {
    }
    
    /**
     * Opens the payment page for cancel, change or recalc. The pay type comes from the mode or the
     * clicked button: 6000 for cancel, 4000 for change, 7000 for recalc. Cat-mode sales open
     * CatModePaymentPage, all others ComplexPaymentPage.
     */
    private void goCancelStlmtPage() {
    	m_isRefresh = true;
    	
        RcptListData item = m_arrRcptList.get(m_selectedPosition );
        TransferBundleData data = new TransferBundleData();

        data.setSaleUid(item.getSaleId());

        if (m_nRcptType == TYPE_RECEIPT_CANCEL || m_nSelButtonId == R.id.BTN_CANCEL_1ITEM) {
        	data.setPayType(6000);
        } else if (m_nRcptType == TYPE_RECEIPT_CHANGE || m_nSelButtonId == R.id.BTN_CHANGESTLMT) {
        	data.setPayType(4000);
        } else if (m_nRcptType == TYPE_RECEIPT_RECALC || m_nSelButtonId == R.id.BTN_RE_CALCULTAION) {
        	data.setPayType(7000);
        }
        Bundle bundleData = new Bundle();
        // Replaces the sale uid set above with the original completed sale from getOriSaleUid;
        // this is -1 when the link chain breaks in the current map.
        data.setSaleUid(getOriSaleUid(item, m_arrRcptMap));
        bundleData.putParcelable("TRANSFER_ORDER_DATA", data);
        
        if (item.isCatMode()) {
	        pushPage(CatModePaymentPage.class, bundleData);
        } else {
        	pushPage(ComplexPaymentPage.class, bundleData);
        }
    }
    
    /**
     * Resale entry. Completed sales (status "1" or "7") load their orders and follow the cancel
     * path with pay type 7000. Other sales open ReOrderPage with the original sale uid, and with
     * the current uid only for status "6".
     */
    private void goResalePage() {
    	m_isRefresh = true;
    	
        RcptListData item = m_arrRcptList.get(m_selectedPosition);
    	
    	   if("1".equals(item.getPaymentStateType()) || "7".equals(item.getPaymentStateType()))
           {
        	   requestOrderList(REQUEST_ORDER_DATA_FOR_CANCEL);
           }
           else
           {
        	   long oriSaleUid = getOriSaleUid(item, m_arrRcptMap);
               // The map holds only the rows of the current query, which may be filtered by mode
               // or search text. When the original is missing, all receipts for the same date and
               // search are loaded, and onHandleMsg resolves the uid from that fuller list.
               if(oriSaleUid == -1)
               {
                   RcptListLogicBroker logicBroker = new RcptListLogicBroker();
                   logicBroker.setLogicBrokerListener(this);
                   logicBroker.getAllRcptList(this, REQUEST_RCPT_LIST_FOR_RESALE,
                       m_strSearchDate, m_isOpenDate, m_isSearchTbl, m_strSearchTxt);
               }
               else
               {
                   Bundle bundleData = new Bundle();
                   long curSaleUid = -1;
                   if ("6".equals(item.getPaymentStateType())) {
                	   curSaleUid = item.getSaleId();
                   }
                   bundleData.putLong("BUNDLE_KEY_ORIGINAL_SALEUID", oriSaleUid);
                   bundleData.putLong("BUNDLE_KEY_CURRENT_SALEUID", curSaleUid);
                   pushPage(ReOrderPage.class, bundleData);
               }
           }
    }
    
    /**
     * A completed sale is its own original. Otherwise the code follows lnkSaleUid through the map
     * until it reaches a completed sale, whose uid it returns. A status "4" record returns its
     * link uid, and a missing record returns -1. Example: row sale 30 (status 6) links to 20,
     * which has status 1, so the result is 20.
     */
    private long getOriSaleUid(RcptListData data, HashMap<Long, ExRcpt> map) {
    	if (data == null) {
    		return -1;
    	}
    	if (!isCompleteSale(data.getPaymentStateType())) {
    		long linkSaleuid = data.getSaleId();
	        ExRcpt rcpt = null;
	        while(true) {
	            rcpt = map.get(linkSaleuid);
	            if (rcpt == null) {
	                return -1;
	            }
	            if(isCompleteSale(rcpt.getSaleSts())) {
	                linkSaleuid = rcpt.getSale().getSaleUid();
	                return linkSaleuid;
	            } else {
	            	linkSaleuid = rcpt.getSale().getLnkSaleUid();
	            }
	            if ("4".equals(rcpt.getSaleSts())) {
	            	return linkSaleuid;
	            }
	        }
    	}
    	
    	return data.getSaleId();
    }
    
    /**
     * Statuses "1", "7" and "9" count as completed.
     */
    private boolean isCompleteSale (String strStatus) {
    	return "1".equals(strStatus) || "7".equals(strStatus) || "9".equals(strStatus);
    }
    
    /**
     * Checks whether the last clicked button may act on the selected row. nListPopupPos -1 checks
     * both point types, which is used for the button press; any other value checks only that entry
     * of m_arrSelectPointList. With a list but no selection it also shows a toast; an empty list
     * gives false quietly. Button ids without a case stay true.
     */
    private boolean isEnableButton(int nListPopupPos) {
		boolean flag = true;
		
		if(m_arrRcptList != null && m_arrRcptList.size() > 0)
		{
			if(m_selectedPosition >= 0 && m_selectedPosition <= m_arrRcptList.size() - 1)
			{
		        RcptSettlement itemDstlmt = m_arrRcptList.get(m_selectedPosition ).getDstlmt();
		        String nPaymentType = m_arrRcptList.get(m_selectedPosition ).getPaymentStateType();
		        
		        if(itemDstlmt == null)
		        {
		            flag = false;
		        }
		        else
		        {
		        	switch(m_nSelButtonId)
		            {
		                case R.id.BTN_ORDER_DETAIL_LIST:
		                    flag = true;
		                    break;
		                    
		                // 승인증/영수증 유무 검사 및 인쇄 가능한 상태인지 검사 
		                case R.id.BTN_PRINT_RECEIPT:
		                    // Summary rows of sales with status 9, 3, 2, 5 or 4 cannot be printed;
		                    // all other rows can.
		                    if(m_arrRcptList.get(m_selectedPosition).isTotalItemInfo() && ("9".equals(nPaymentType)   || "3".equals(nPaymentType) || "2".equals(nPaymentType) || "5".equals(nPaymentType) || "4".equals(nPaymentType)))
		                        flag = false;
		                    else
		                        flag = true;
		                    break;
		                
		                // 결제 취소 내역은 포인트적립 대상에서 제외.
		                // 금액이 음수일 경우 대상에서 제외.
		                case R.id.BTN_ADDTION_POINT:
		                    // Point saving is refused for summary rows, cancelled or negative
		                    // settlements, the listed sale statuses, and payments made by credit,
		                    // store points or OCB.
		                    if(m_arrRcptList.get(m_selectedPosition).isTotalItemInfo())
		                    {
		                        flag = false;
		                    }
		                    else if(RUtility.isCanceledPayment(itemDstlmt.getStlmtMtdCd()))
		                    {
		                        flag = false;
		                    }
		                    else if(itemDstlmt.isCancel())
		                    {
		                        flag = false;
		                    }
		                    else if(itemDstlmt.getStlmtAmt() < 0)
		                    {
		                        flag = false;
		                    }
		                    else if("9".equals(nPaymentType) || "4".equals(nPaymentType) || "5".equals(nPaymentType) || "3".equals(nPaymentType) || "6".equals(nPaymentType) || "2".equals(nPaymentType))
		                    {
		                        flag = false;
		                    }
		                    else if("CRDT_CRT".equals(itemDstlmt.getStlmtMtdCd()) || "PNT_STLMT".equals(itemDstlmt.getStlmtMtdCd()) ||  "OCB_STLMT".equals(itemDstlmt.getStlmtMtdCd()))
		                        flag = false;
		                    else
		                    {
		                    	  boolean isAddtion = false;
		                          if(m_nSelButtonId == R.id.BTN_ADDTION_POINT)
		                              isAddtion = true;
		                          
		                          if(nListPopupPos == -1)
		                          {
		                              boolean bEnableAddtionOCB = isEnabelAddingOrCancelPoint(itemDstlmt, TYPE_POINT_OF_OCB, isAddtion);
		                              boolean bEnableAddtionStorePoint = isEnabelAddingOrCancelPoint(itemDstlmt, TYPE_POINT_OF_STORE, isAddtion);
		                              
		                              // When called for the button press, saving is allowed if
		                              // either point type can still be added.
		                              flag = bEnableAddtionOCB || bEnableAddtionStorePoint ? true : false;
		                          }
		                          else
		                          {
		                              String[] m_ayDiscountString = getResources().getStringArray(R.array.point_list_select);
		                              int nIndex = Arrays.asList(m_ayDiscountString).indexOf(m_arrSelectPointList.get(nListPopupPos));
		                              flag = isEnabelAddingOrCancelPoint(itemDstlmt, nIndex, isAddtion);
		                          }
		                    }
		                    break;
		                    
		                // 취소되지 않은 CSH_STLMT 결제건에 대해서만 발행가능
		                case R.id.BTN_CASH_RECEIPT:
		                    // Cash receipts need a sale status outside 9, 4, 5, 3 and 6, a
		                    // non-negative amount, and a CSH_STLMT settlement that is not
		                    // cancelled.
		                    if("9".equals(nPaymentType) || "4".equals(nPaymentType)
		                            || "5".equals(nPaymentType) || "3".equals(nPaymentType)
		                            || "6".equals(nPaymentType))
		                    {
		                        flag = false;
		                    }
		                    else
		                    {
		                        if(itemDstlmt.getStlmtAmt() < 0)
		                            flag = false;
		                        else
		                            flag = "CSH_STLMT".equals(itemDstlmt.getStlmtMtdCd())
		                                    && !itemDstlmt.isCancel();
		                    }
		                    break;
		            }
		        }
			}
			else
			{
				flag = false;
				UIUtility.showToast(ReceiptHistoryPage.this, 
						getResources().getString(R.string.str_receipt_toast), 
						Toast.LENGTH_SHORT);
			}
		}
		else
			flag = false;

		return flag;
	}
    
    /**
     * Cancel needs a confirmed sale with a non-zero price that is not a delivery and has status
     * "1" or "7".
     */
    private boolean isEnableCancel() {
    	String nPaymentType = m_arrRcptList.get(m_selectedPosition ).getPaymentStateType();
    	
    	boolean flag = true;
    	if (m_arrRcptList.get(m_selectedPosition).isNotConfrmRsvOrder()) {
    		flag = false;
    	} else if (m_arrRcptList.get(m_selectedPosition).getSalePrice() == 0) {
    		flag = false;
    	} else if (m_arrRcptList.get(m_selectedPosition).isDelivery()) {
    		// 배달 주문 시 취소 선택 불가	
    		flag = false;
    	} else if ("1".equals(nPaymentType) || "7".equals(nPaymentType)) {
    		flag = true;
    	} else {
    		flag = false;
    	}
    	return flag;
    }
    
    /**
     * Changing the payment method needs a non-zero price, a sale that is not a cat-mode sale, and
     * status "1" or "7".
     */
    private boolean isEnableChangeStlmt() {
    	String nPaymentType = m_arrRcptList.get(m_selectedPosition ).getPaymentStateType();
    	
    	boolean flag = true;
    	if (m_arrRcptList.get(m_selectedPosition).getSalePrice() == 0) {
    		flag = false;
    	} else if (m_arrRcptList.get(m_selectedPosition).isCatMode()) {
    		// 캣모드 시 결제수단변경 선택 불가	
    		flag = false;
    	} else if ("1".equals(nPaymentType) || "7".equals(nPaymentType)) {
    		flag = true;
    	} else {
    		flag = false;
    	}
    	return flag;
    }
    
    /**
     * Resale needs a non-zero price and a sale that is not a cat-mode sale; statuses "6" and "4"
     * are allowed here as well as "1" and "7".
     */
    private boolean isEnableReSale() {
        String nPaymentType = m_arrRcptList.get(m_selectedPosition ).getPaymentStateType();
        
        boolean flag = true;
        if (m_arrRcptList.get(m_selectedPosition).getSalePrice() == 0) {
        	flag = false;
        } else if (m_arrRcptList.get(m_selectedPosition).isCatMode()) {
        	// 캣모드 시 재계산 선택 불가
        	flag = false;
        } else if ("1".equals(nPaymentType) || "6".equals(nPaymentType) || "4".equals(nPaymentType) || "7".equals(nPaymentType)) {
        	flag = true;
        } else {
        	flag = false;
        }

        return flag;
    }
    
    /**
     * Adding is allowed only when the settlement has no save record with the matching code.
     * Cancelling is allowed only when it has one. For any other type no record is looked up, so
     * adding is allowed and cancelling is not.
     */
    private boolean isEnabelAddingOrCancelPoint(RcptSettlement stlmtItem, int nAddtionType, boolean isAddtion)
    {
        boolean isEnable = false;
        RcptSettlement itemAddtionPoint = null;
        String strCompareMtdCode = "";
        
        if(nAddtionType == TYPE_POINT_OF_OCB)
        {
            itemAddtionPoint = stlmtItem.getOcbSaveStlmt();
            strCompareMtdCode = "OCB_SAVE";
        }
        else if(nAddtionType == TYPE_POINT_OF_STORE)
        {
            itemAddtionPoint = stlmtItem.getPointSaveStlmt();
            strCompareMtdCode = "PNT_SAVE";
        }    
        
        if(itemAddtionPoint != null && strCompareMtdCode.equals(itemAddtionPoint.getStlmtMtdCd()))
        {
            if(isAddtion)
                isEnable = false;
            else
                isEnable = true;
        }
        else
        {
            if(isAddtion)
                isEnable = true;
            else
                isEnable = false;
        }
        
        return isEnable;
    }
    
    /**
     * Output of hasDCHistory: the last coupon, free-product or 1+1 settlement that no later cancel
     * has cleared. DBOrderResultHandler reads it right after the call.
     */
    private RcptSettlement m_objDcStlmt = null;
    /**
     * Reads the sale's settlements synchronously and walks them in order. Discount records set the
     * flag; CPN_USE, FREE_PDT and 1PLUS1 also become m_objDcStlmt. Any cancel code clears the
     * flag, and it clears the record when it links to it. So the result reflects the last relevant
     * entry. Example: CPN_USE uid 5 followed by CPN_CNCL linking to 5 gives false and null.
     */
    private boolean hasDCHistory(long lSaleUid) {
    	m_objDcStlmt = null;
    	
    	boolean hasDCHistory = false;
    	
    	SettlementDao settlementDao = SettlementDao.getInstance();
		SQLiteDatabase database = MyShopDbOpenHelper.getInstance(this).getReadableDatabase();
		ArrayList<RcptSettlement> arrStlmtList = settlementDao.selectRcptStlmtListBySaleUid(database, lSaleUid);
		
        for (int j = 0; j < arrStlmtList.size(); j++) {
        	RcptSettlement itemStlmt = arrStlmtList.get(j);
        	String strStlmtMtdCd = itemStlmt.getStlmtMtdCd();
        	if ("CPN_USE".equals(strStlmtMtdCd)
        			&& !itemStlmt.isCancel()) {
        		m_objDcStlmt = itemStlmt;
        		hasDCHistory = true;
        	}
        	if("DC_CRT".equals(strStlmtMtdCd) 
        			&& !itemStlmt.isCancel()) {
        		hasDCHistory = true;
        	}
        	if("FREE_PDT".equals(strStlmtMtdCd) 
        			&& !itemStlmt.isCancel()) {
        		m_objDcStlmt = itemStlmt;
        		hasDCHistory = true;
        	}
        	if("1PLUS1".equals(strStlmtMtdCd) 
        			&& !itemStlmt.isCancel()) {
        		m_objDcStlmt = itemStlmt;
        		hasDCHistory = true;
        	}
        	
        	// 상쇠됐으면...
        	if ("CPN_CNCL".equals(strStlmtMtdCd)
        			|| "CPN_FCNCL".equals(strStlmtMtdCd)
        			|| "DC_CNCL".equals(strStlmtMtdCd)
        			|| "1PLUS1_CNCL".equals(strStlmtMtdCd)
        			|| "1PLUS1_FCNCL".equals(strStlmtMtdCd)
        			|| "FREE_PDT_CNCL".equals(strStlmtMtdCd)
        			|| "FREE_PDT_FCNCL".equals(strStlmtMtdCd) ) {
        		if (m_objDcStlmt != null 
        				&& m_objDcStlmt.getStlmtUid() == itemStlmt.getLnkStlmtUid() 
        				) {
        			m_objDcStlmt = null;
        		}
        		hasDCHistory = false;
        	}
        }
    	
    	return hasDCHistory;
    }
    
    private void moveToCashReceiptDlg()
    {
        // Passes the sale uid, settlement uid and receipt number; the result arrives in
        // onActivityResult under KEY_INTENT_ADDTION_CASH_RECEIPT.
        RcptSettlement item = m_arrRcptList.get(m_selectedPosition).getDstlmt();
        
        Bundle bundle = new Bundle();
        bundle.putLong("TRANSEFER_DEDUCTION_SALE_UID", item.getSaleUid());
        bundle.putLong("TRANSEFER_DEDUCTION_STLMT_UID", item.getStlmtUid());
        bundle.putString("TRANSEFER_DEDUCTION_SALE_RCPT_NUM", m_arrRcptList.get(m_selectedPosition).getSaleReceiptNumber());
        pushPageForResult(DeductionGettingDialog.class, bundle, KEY_INTENT_ADDTION_CASH_RECEIPT);
    }
    
    /**
     * Opens ReOrderPage for the given sale; DBReCalcSaleHandler calls it with a positive uid.
     */
    private void moveToReCalculationPage(long lCancelSaleUid)
    {
        Trace.Error("-----> moveToCalculation SaleUid : " + lCancelSaleUid);
        
        Bundle pBundle = new Bundle();
        pBundle.putLong("DATA_ORDER_UID", lCancelSaleUid);
        pushPage(ReOrderPage.class, pBundle);
    }
    
    /**
     * Rebuilds the label list with both entries, so popup positions match the resource indexes.
     * Each entry is disabled when its feature is off: OCB by the config flag, store points by the
     * store setting.
     */
    private void showPopupOfPoint(boolean isSave)
    {
        String[] m_ayDiscountString = getResources().getStringArray(R.array.point_list_select);
        
        if(m_arrSelectPointList == null)
            m_arrSelectPointList = new ArrayList<String>();
        else m_arrSelectPointList.clear();
        
        for(int i = 0; i < 2; i++)
            m_arrSelectPointList.add(m_ayDiscountString[i]);

        ListPopup popup = new ListPopup(this, m_arrSelectPointList, this);
        popup.setListItemEnabled(0, CONFIG.FLAG_OKCASHBAG_ENABLED);
        popup.setListItemEnabled(1, DStorePos.getInstance(getApplicationContext()).isStorePntUseYn());
        
        // The selection comes back through onMsgBoxResult under this message box id.
        popup.setMsgBoxID(IUiConstants.MSGBOX_ID_ADDTION_POINT);
        popup.setTitleText(getString(R.string.str_btn_addition_point));
        popup.uiDrawMsgBox();
        popup.show();
    }    
    
    private void requestLastOpenDate()
    {
        // Requests the last daily status of type OPN; DBSailyStsResultHandler receives it.
        AbstractDbRequest reqOpenDateList = new DbReqGetStoreDailyStsLast(this, 0, "OPN", new DBSailyStsResultHandler());
        requestDatabase(reqOpenDateList);
    }
    
    private void requestReceiptList()
    {
    	// Input stays blocked until onHandleMsg or onResponseDBHandleMsgError enables it again.
    	setBtnEnable(false);
    	
        // 결제일/개점일 구분 /승인번호/테이블 검색
        m_isOpenDate = m_cbSearchDateType.getSelectedIndex() == 0 ? true : false;
        m_isSearchTbl = m_cbSearchNumberType.getSelectedIndex() == 1 ? true : false;
        m_strSearchDate = m_TimeData.m_YYMMDD;
        
        RcptListLogicBroker logicBroker = new RcptListLogicBroker();
        logicBroker.setLogicBrokerListener(this);
        // Each mode has its own broker query; all of them answer to REQUEST_RCPT_LIST in
        // onHandleMsg.
        if (m_nRcptType == TYPE_RECEIPT_RECALC) {
        	logicBroker.getResaleRcptList(this, REQUEST_RCPT_LIST, m_strSearchDate, m_isOpenDate, m_isSearchTbl, m_strSearchTxt);
        } else if (m_nRcptType == TYPE_RECEIPT_CANCEL) {
        	logicBroker.getRefundRcptList(this, REQUEST_RCPT_LIST, m_strSearchDate, m_isOpenDate, m_isSearchTbl, m_strSearchTxt);
        } else if (m_nRcptType == TYPE_RECEIPT_CHANGE) {
        	logicBroker.getChangeStlmtRcptList(this, REQUEST_RCPT_LIST, m_strSearchDate, m_isOpenDate, m_isSearchTbl, m_strSearchTxt);
        } else {
        	logicBroker.getAllRcptList(this, REQUEST_RCPT_LIST, m_strSearchDate, m_isOpenDate, m_isSearchTbl, m_strSearchTxt);
        }
    }
    
    private void requestOrderList(int nReqId)
    {
        // The sale uid of the selected row is used only when that row has a settlement; otherwise
        // 0 is sent.
        long uid = 0;
        if(m_arrRcptList != null && m_arrRcptList.size() > 0)
        {
            if(m_arrRcptList.get(m_selectedPosition) != null && m_arrRcptList.get(m_selectedPosition).getDstlmt() != null)
                uid = m_arrRcptList.get(m_selectedPosition).getSaleId(); // 매출 uid
            
            // The detail popup uses the constructor with the extra true argument; all other
            // purposes use the shorter one. DBOrderResultHandler switches on the same ids.
            if(nReqId == REQUEST_ORDER_DATA)
            {
                AbstractDbRequest reqMenuList = new DbReqGetOdrList(this, nReqId, uid, true, new DBOrderResultHandler());
                requestDatabase(reqMenuList);
            }
            else
            {
                AbstractDbRequest reqMenuList = new DbReqGetOdrList(this, nReqId, uid, new DBOrderResultHandler());
                requestDatabase(reqMenuList);
            }
        }
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void onHandleMsg(int reqId, int resultCd, Object obj)
    {
        // A successful list result replaces the raw data and rebuilds the rows; failures change
        // nothing except enabling the buttons again.
        if(reqId == REQUEST_RCPT_LIST)
        {
            if(resultCd == 0)
            {
                ArrayList<ExRcpt> recptList = (ArrayList<ExRcpt>)obj;
                if(m_arrDBData == null)
                {
                    m_arrDBData = new ArrayList<ExRcpt>();
                }
                else
                    m_arrDBData.clear();
                
                // The broker's list replaces the previous one.
                m_arrDBData = recptList;
                makeRcptList();
            }
        }
        else if (reqId == REQUEST_RCPT_LIST_FOR_RESALE) {
			// Resale fallback: builds a temporary map from the unfiltered list, resolves the
			// original sale and opens ReOrderPage. It returns before setBtnEnable(true), so the
			// one-second click timer re-enables the buttons.
			ArrayList<ExRcpt> recptList = (ArrayList<ExRcpt>)obj;
			HashMap<Long, ExRcpt> imsiMap = new HashMap<Long, ExRcpt>();
			for (int i = 0; i < recptList.size(); i++) {
				ExRcpt itemExRcpt = recptList.get(i);
				if (itemExRcpt != null) {
					imsiMap.put(itemExRcpt.getSale().getSaleUid(), itemExRcpt);
				}
			}
			RcptListData item = m_arrRcptList.get(m_selectedPosition );
			Bundle bundleData = new Bundle();
			long curSaleUid = -1;
            if ("6".equals(item.getPaymentStateType())) {
         	   curSaleUid = item.getSaleId();
            }
            long oriSaleUid = getOriSaleUid(item, imsiMap);
			bundleData.putLong("BUNDLE_KEY_ORIGINAL_SALEUID", oriSaleUid);
            bundleData.putLong("BUNDLE_KEY_CURRENT_SALEUID", curSaleUid);
            pushPage(ReOrderPage.class, bundleData);
            return;
        }
        
        setBtnEnable(true);
    }
    
    private void makeRcptList()
    {
        // Rebuilds the rows from the raw records and clears the selection, because old positions
        // no longer match. The sale map is refilled in the same pass so getOriSaleUid sees the
        // same records.
        if(m_arrDBData != null)
        {
            m_selectedPosition = -1;
            m_arrRcptMap.clear();
            m_arrRcptList.clear();
            for(int i = 0; i < m_arrDBData.size(); i++)
            {
                ExRcpt itemExRcpt = m_arrDBData.get(i);
                if(itemExRcpt != null)
                {
                	m_arrRcptMap.put(itemExRcpt.getSale().getSaleUid(), itemExRcpt);
                    addRcptItem(itemExRcpt);
                }
            }
            
            m_rcptAdapter.setData(m_arrRcptList);
            // Simple view hides the per-settlement rows under each summary row; addRcptItem reads
            // the same radio state.
            m_rcptAdapter.setSimpleViewType(
            		m_rgViewType.getCheckedRadioButtonId() == R.id.RADIO_VIEW_TYPE_SIMPLE
            		? true
            		: false);
            m_rcptAdapter.setSelectedPosition(m_selectedPosition);
            m_rcptAdapter.notifyDataSetChanged();
            
            // The adapter is set again so the list really jumps to the top.
            if(m_bGoFirstPosition)
            {
                m_bGoFirstPosition = false;
                m_nScrollPosition = 0;
                m_listView.setAdapter(m_rcptAdapter);
                m_listView.setSelection(0);
            }
            
            RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrRcptList.size(), m_listItemMaxCnt);
            
            // A pending direct print starts only after the rows are rebuilt, because it reads the
            // row at m_selectedPosition.
            if (m_isNeedPrintReceipt) { // 순차적으로 영수증을 프린트 한다.
                m_isNeedPrintReceipt = false;
                requestOrderList(REQUEST_ORDER_DATA_FOR_PRINT);
            }
        }
    }
    
    /**
     * Sum of the settlement amounts kept in the row's receipt data.
     */
    public long getTotalStlmt(RcptListData data) {
        long lTotal = 0;
        
        ArrayList<RcptSettlement> stlmts = data.getReceiptData();
        for (RcptSettlement stlmt : stlmts) {
            lTotal += stlmt.getStlmtAmt();
        }
        
        return lTotal;
    }
    
    /**
     * Total discount over the orders. Lines with a negative product count subtract their discount.
     * Example: 500 on a count of 2 and 200 on a count of -1 give 300.
     */
    public long getDCAmt(ArrayList<DOdr> orders) {
        long lDcTotal = 0;
        
        for(DOdr odr : orders){
            if(odr.getPdtCnt() < 0){
                lDcTotal -= odr.getDcAmt();
            }else{
                lDcTotal += odr.getDcAmt();
            }
        }
        
        return lDcTotal;
    }
    
    /**
     * A settlement is shown unless RUtility marks its method as a discount or cancel item.
     * Zero-amount settlements are shown only for sales with status "6"; statuses "4" and "5" need
     * a non-zero amount.
     */
    private boolean isShowRcptItem(ExRcpt itemExRcpt, RcptSettlement stlmt) {
        String strMtdCode = stlmt.getStlmtMtdCd();
        boolean isConditionShow = !RUtility.isDCPaymentOrCancelItem(strMtdCode)
            && (!(stlmt.getStlmtAmt() == 0 && !"6".equals(itemExRcpt.getSaleSts())))
            && ((!("4".equals(itemExRcpt.getSaleSts()) || "5".equals(itemExRcpt.getSaleSts())) || stlmt.getStlmtAmt() != 0));
        
        return isConditionShow;
    }
    
    /**
     * Turns one sale into rows: one per visible settlement. When a sale has several, a summary row
     * is inserted before them. Example: visible settlements of 6000 and 4000 give a summary row
     * priced 10000 followed by the two detail rows. In simple view only the summary row stays.
     */
    private void addRcptItem(ExRcpt exRcptData)
    {
        RcptListData objRcptItem;
        ArrayList<RcptSettlement> arrReceipt = exRcptData.getStlmtList();
        RcptSettlement stlmtData;
        
        if(arrReceipt != null && arrReceipt.size() > 0)
        {
            int nReceiptSize = arrReceipt.size();
            Sale saleData = exRcptData.getSale();
            int nAddtionCount = 0;
            ArrayList<RcptSettlement> subRcptLists = new ArrayList<RcptSettlement>();
            long realSalePrice = 0;
            for(int j = 0; j < nReceiptSize; j++)
            {
                stlmtData = arrReceipt.get(j);  
                if(isShowRcptItem(exRcptData, stlmtData))
                {
                    objRcptItem = new RcptListData();
                    objRcptItem.setTotalItemInfo(false);
                    objRcptItem.setDstlmt(stlmtData);
                    objRcptItem.setSaleId(saleData.getSaleUid());
                    // Detail rows carry the real settlement total of the sale as their sale price,
                    // not their own amount.
                    objRcptItem.setSalePrice(exRcptData.getRealStlmtTotAmt());
                    objRcptItem.setSaleReceiptNumber(saleData.getRcptNum());
                    objRcptItem.setIsAfterPaymentType(saleData.getSaleTpCd());
                    objRcptItem.setPaymentStateType(saleData.getSaleSts());
                    objRcptItem.setDetailExplain(settingDetailExplain(stlmtData, saleData.getSaleTpCd().equals("DLV")));
                    objRcptItem.setDelivery(saleData.getSaleTpCd().equals("DLV"));
                    objRcptItem.setCatMode(saleData.getSaleTpCd().equals("CAT"));
                    objRcptItem.setPrintTblNm(getTableInfo(exRcptData));
                    objRcptItem.setTotalStlmt(exRcptData.getTotStlmtAmt());
                    objRcptItem.setRsvUid(exRcptData.getSale().getRsvUid());
                    objRcptItem.setRsvConfrmUsrUid(exRcptData.getSale().getRcvCnfrmUsrUid());
                    m_arrRcptList.add(objRcptItem);
                    subRcptLists.add(stlmtData);
                    
                    // VAN 롤백된 결제는 매출금에서 제외 
                    if(!stlmtData.isVanRollback()) realSalePrice += stlmtData.getStlmtAmt();
                    
                    nAddtionCount++;
                }
            }
            
            // The summary keeps the first settlement as its Dstlmt so the enable checks still have
            // a settlement to read, and it keeps the visible ones as sub-list data.
            if(nAddtionCount > 1)
            {
                objRcptItem = new RcptListData();
                objRcptItem.setTotalItemInfo(true);
                objRcptItem.setSaleReceiptNumber(saleData.getRcptNum());
                objRcptItem.setSalePrice(realSalePrice);
                objRcptItem.setDateAndTime(exRcptData.getLastStlmtDttm());
                objRcptItem.setIsAfterPaymentType(saleData.getSaleTpCd());
                objRcptItem.setSaleId(saleData.getSaleUid());
                objRcptItem.setDstlmt(arrReceipt.get(0));
                objRcptItem.setSubListData(subRcptLists);
                objRcptItem.setPaymentStateType(saleData.getSaleSts());
                objRcptItem.setTblNm(exRcptData.getSale().getTblNm());
                objRcptItem.setPrintTblNm(getTableInfo(exRcptData));
                objRcptItem.setCatMode(saleData.getSaleTpCd().equals("CAT"));
                objRcptItem.setDelivery(saleData.getSaleTpCd().equals("DLV"));
                objRcptItem.setTotalStlmt(exRcptData.getRealStlmtTotAmt());
                objRcptItem.setFloorNm(exRcptData.getSale().getPartNm());
                objRcptItem.setRsvUid(exRcptData.getSale().getRsvUid());
                objRcptItem.setRsvConfrmUsrUid(exRcptData.getSale().getRcvCnfrmUsrUid());
                
                if(m_rgViewType.getCheckedRadioButtonId() == R.id.RADIO_VIEW_TYPE_SIMPLE)
                {
                    // Simple view removes the detail rows just added and sets the count to 0, so
                    // the summary is appended at the end instead of being inserted before them.
                    for(int i = 0; i < nAddtionCount; i++)
                        m_arrRcptList.remove(m_arrRcptList.size() - 1);
                    
                    nAddtionCount = 0;
                }
                
                // Inserting at size minus the detail count places the summary directly above its
                // own detail rows.
                m_arrRcptList.add(m_arrRcptList.size() - nAddtionCount, objRcptItem);
            }
            else if(nAddtionCount == 1)
            {
                // A sale with exactly one visible row has no summary; that row is marked as the
                // only item and receives the table, floor and time data.
                objRcptItem = m_arrRcptList.get(m_arrRcptList.size() - 1);
                objRcptItem.setOneItemOnSale(true);
                objRcptItem.setTblNm(exRcptData.getSale().getTblNm());
                objRcptItem.setPrintTblNm(getTableInfo(exRcptData));
                objRcptItem.setPaymentStateType(saleData.getSaleSts());
                objRcptItem.setDateAndTime(exRcptData.getLastStlmtDttm());
                objRcptItem.setFloorNm(exRcptData.getSale().getPartNm());
            }
        }
    }
    
    /**
     * Stores the orders and settlements in OrderManager for PrintReceiptDialog. Integrated
     * printing loads every settlement of the sale and uses the row time; a single print loads only
     * the selected settlement and uses its date and time.
     */
    @SuppressWarnings("unchecked")
    private void showRcpPreview(ArrayList<DOdr> ayOdrs, RcptListData rcpData, String strCouponNum, String strCouponName, boolean bIntegrated, boolean bPaymentOfPart, boolean isCancelMode) {
        Intent intent = new Intent();
        OrderManager.setOrderList(ayOdrs);
        String strDateAndTime;
        
        if(bIntegrated) {
            OrderManager.setSubDstlmtList((ArrayList)(new DbReqGetStlmtList(this, -1, rcpData.getSaleId(), null).execute()));
            strDateAndTime = Utility.parseDateNTimeS(rcpData.getDateAndTime());
        } else {
            ArrayList<DStlmt> stlmts = new ArrayList<DStlmt>(); 
            stlmts.add(new DbReqGetStlmt(this, -1, rcpData.getDstlmt().getStlmtUid(), null).execute());
            OrderManager.setSubDstlmtList(stlmts);
            strDateAndTime = Utility.parseDateNTimeS(rcpData.getDstlmt().getStlmtYmd() + rcpData.getDstlmt().getStlmtHms());
        }
        
        intent.putExtra("BUNDLE_RECEIPT_NUM", rcpData.getSaleReceiptNumber());
        intent.putExtra("BUNDLE_COUPON_NUM", strCouponNum);
        intent.putExtra("BUNDLE_COUPON_NAME", strCouponName);
        intent.putExtra("BUNDLE_SALE_PRICE", rcpData.getSalePrice());
        intent.putExtra("BUNDLE_DATE_TIME", strDateAndTime);
        intent.putExtra("BUNDLE_INTEGRATED", bIntegrated);
        intent.putExtra("BUNDLE_PAYMENTOFPART", bPaymentOfPart);
        intent.putExtra("BUNDLE_TABLE_NAME", rcpData.getPrintTblNm());
	    intent.putExtra("BUNDLE_CANCEL_MODE", isCancelMode);
        intent.putExtra("BUNDLE_CAT_MODE", rcpData.isCatMode());
        pushPage(PrintReceiptDialog.class, intent.getExtras());
    }
    
    /**
     * Builds the comma-separated note for a row: cash receipt type, delivery payment kind, backup
     * device, forced cancel, OCB and store-point save state, and the masked payer for point or
     * credit payments.
     */
    private String settingDetailExplain(RcptSettlement itemMainStlmt, boolean isDelivery) {
        String strDetailContent = "";
        StringBuilder sbComnet = new StringBuilder(strDetailContent);
        String strMtdCode = itemMainStlmt != null ? itemMainStlmt.getStlmtMtdCd() : "";
        
        //#################################
        // 결제수단의 기본정보
        //#################################
        if("CSH_CORP_STLMT".equals(strMtdCode) || "CSH_PRIV_STLMT".equals(strMtdCode) || DbCode.isCshRcptCnclStlmt(strMtdCode)) {
            // A fixed method id picks the self-reporting label; any other id gets the cash receipt
            // label.
            if ("0100001234".equals(itemMainStlmt.getEncStlmtMtdId())) {
                sbComnet.append(getResources().getString(R.string.str_receipt_self_reporting)); // 셀프보고
            } else {
                sbComnet.append(getResources().getString(R.string.str_receipt_of_cash)); // 결제 
            }
        }
        
        /**
         * 배달 매출 인지 구분
         */
		if (isDelivery) {
			if (sbComnet.length() > 0) {
				sbComnet.append(", ");
			}
			if ("CSH_STLMT".equals(strMtdCode)
					|| "CSH_CORP_STLMT".equals(strMtdCode)
					|| "CSH_PRIV_STLMT".equals(strMtdCode)) {
				sbComnet.append(getResources().getString(R.string.str_delivery_cash_stlmt));
			} else if ("CD_STLMT".equals(strMtdCode)) {
				sbComnet.append(getResources().getString(R.string.str_delivery_card_stlmt));
			} else if ("CSH_RTN"
					.equals(strMtdCode)
					|| DbCode.isCshRcptCnclStlmt(strMtdCode)) {
				sbComnet.append(getResources().getString(R.string.str_delivery_cash_stlmt));
			} else if ("CD_CNCL".equals(strMtdCode)) {
				sbComnet.append(getResources().getString(R.string.str_delivery_card_stlmt));
			}
		}
        
        //#################################
        // 예비기기 명시 추가 
        //#################################
        if (RUtility.isBackupDevPayment(itemMainStlmt) && !isDelivery) {
        	if (sbComnet.length() > 0) {
        		sbComnet.append(", ");
        	}
    		if (itemMainStlmt.isCancel()) {
    			sbComnet.append(getResources().getString(R.string.str_receipt_state_backup_device));
    		} else {
    			sbComnet.append(getResources().getString(R.string.str_receipt_state_backup_device));
    		}
    	}
        
        //#################################
        // 결제수단 강제취소 여부 추가 
        //#################################
        int nForceCancelType = RUtility.getForcedCancelType( strMtdCode );
        // RUtility.getForcedCancelType returns 1 for a card forced cancel and 2 for a cash forced
        // cancel; other values add nothing.
        if( nForceCancelType == 1 ){ // 카드
            if( sbComnet.length() > 0 ){
                sbComnet.append(", "+getResources().getString(R.string.str_receipt_force_cancel_card));
            }else{
                sbComnet.append(getResources().getString(R.string.str_receipt_force_cancel_card));
            }
        }else if( nForceCancelType == 2 ){ // 현금
            if( sbComnet.length() > 0 ){
                sbComnet.append(", "+getResources().getString(R.string.str_receipt_force_cancel_cash));
            }else{
                sbComnet.append(getResources().getString(R.string.str_receipt_force_cancel_cash));
            }
        }
        
        //#################################
        // 포인트/OCKCashBag에 대한 적립정보
        //#################################
        RcptSettlement saveOCBStlmt = itemMainStlmt.getOcbSaveStlmt();
        RcptSettlement savePointStlmt = itemMainStlmt.getPointSaveStlmt();
        String strSaveMtdCode;

        if (saveOCBStlmt != null) {
        	strSaveMtdCode = saveOCBStlmt.getStlmtMtdCd();
        	if ("OCB_SAVE".equals(strSaveMtdCode)) {
        		if (sbComnet.length() > 0) {
                    sbComnet.append(", ");
                }
        		sbComnet.append(getString(R.string.str_ock_save));
        	} else if (DbCode.isOCBSaveCncl(strSaveMtdCode)) {
        		if(RUtility.isForcedFacnel(strSaveMtdCode)) {
        			if (sbComnet.length() > 0) {
        				sbComnet.append(", ");
        			}
        			// Forced save cancels are wrapped in a red font tag, unlike the other parts.
        			sbComnet.append("<font color='red'>" + getString(R.string.str_ock_save_forced_cancel) + "</font>");
        		} else {
        			if (sbComnet.length() > 0) {
                        sbComnet.append(", ");
                    }
        			sbComnet.append(getString(R.string.str_ock_save_cancel));
        		}
        	}
        }
        
        if (savePointStlmt != null) {
        	strSaveMtdCode = savePointStlmt.getStlmtMtdCd();
        	if ("PNT_SAVE".equals(strSaveMtdCode)) {
        		if (sbComnet.length() > 0) {
                    sbComnet.append(", ");
                }
        		sbComnet.append(getString(R.string.str_point_save));
        	} else if (DbCode.isPointSaveCncl(strSaveMtdCode)) {
        		if(RUtility.isForcedFacnel(strSaveMtdCode)) {
        			if (sbComnet.length() > 0) {
        				sbComnet.append(", ");
        			}
        			sbComnet.append("<font color='red'>" + getString(R.string.str_point_save_forced_cancel) + "</font>");
        		} else {
        			if (sbComnet.length() > 0) {
                        sbComnet.append(", ");
                    }
        			sbComnet.append(getString(R.string.str_point_save_cancel));
        		}
        	}
        }
        
        if (("PNT_STLMT".equals(strMtdCode) 
                || "PNT_STLMT_CNCL".equals(strMtdCode)
                || "PNT_STLMT_FCNCL".equals(strMtdCode))
                && itemMainStlmt.getStlmtRtnMsg() != null) {
            // Point payment return message, split on commas: the third part is masked as a name
            // and the fourth is shown in parentheses, so at least four parts are needed.
            String[] rtnMsg = itemMainStlmt.getStlmtRtnMsg().split(",");
            if (rtnMsg != null && rtnMsg.length > 3) {
                String strName = HomeUtility.getMaskingName(rtnMsg[2]);  // 이름 마스킹 처리
                sbComnet.append(strName + "(" + rtnMsg[3] + ")");
            }
        }
        
        if (("CRDT_CRT".equals(strMtdCode) 
                || "CRDT_CRT_CNCL".equals(strMtdCode))
                && itemMainStlmt.getStlmtRtnMsg() != null) {
            // split takes a regex, so the pipe must be escaped. The first part is masked and the
            // second is shown in parentheses.
            String[] rtnMsg = itemMainStlmt.getStlmtRtnMsg().split("\\|");
            if (rtnMsg != null && rtnMsg.length > 1) {
                String strName = HomeUtility.getMaskingName(rtnMsg[0]);  // 이름 마스킹 처리
                sbComnet.append(strName + "(" + rtnMsg[1] + ")");
            }
        }      
        
        return sbComnet.toString();
    }
    
    /**
     * Requests the daily settlement status for the date range; DBLastStateResultHandler turns it
     * into the sales total.
     */
    private void requestOpenStoreState(String strFromYmd, String strToYmd)
    {
        Trace.Debug("++ CalculateOpenBodyView.initEvent()");
        AbstractDbRequest req = new DbReqGetDailyStlmtStatus(getApplicationContext(), REQUEST_LAST_STATE, strFromYmd, strToYmd, new DBLastStateResultHandler());
        requestDatabase(req);
    }
     
    /**
     * Date holder. setYYmmdd takes a 0-based month, while m_mm and m_YYMMDD store it 1-based and
     * zero-padded. Example: a month of 0 and a day of 5 give m_mm 1, and m_YYMMDD ends in "0105".
     */
    public class OpenTimeData
    {
        public int m_mm = 0;
        public int m_yy = 0;
        public int m_dd = 0;
        public String m_YYMMDD;
        public String m_HHMMSS = "";
        
        public void setYYmmdd(int year, int month, int day)
        {
            int i = month + 1;
            String strMonth = i + "";
            String strDay = day + "";
            
            if(strMonth.length() == 1)
                strMonth = "0" + strMonth;
            if(strDay.length() == 1)
                strDay = "0" + strDay;
            
            m_yy = year;
            m_mm = i;
            m_dd = day;
            m_YYMMDD = year + strMonth + strDay;
        }
        
        public String getDateToString() { return TimeDate.changeDateType(m_YYMMDD); }
    }
    
    /**
     * 개점일 조회 결과 수신 callback  
     *
     */
    @SuppressLint("HandlerLeak")
    private class DBSailyStsResultHandler extends Handler
    {
        /**
         * A non-negative arg1 means success. With an open record, both the search date and the
         * picker date become the open date and the sales total is requested. Without one, the date
         * combo switches to payment date and today is used. The date labels are then filled and
         * the list is loaded.
         */
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.arg1 >= 0)
            {
                DStoreDailySts openDate = (DStoreDailySts)msg.obj;
                m_TimeData = new OpenTimeData();
                
                if(openDate != null)
                {
                    m_strOpenDate = openDate.getOpnYmd();
                    if(m_strOpenDate != null && m_strOpenDate.length() == 8)
                    {
                        // The open date's month is turned into a 0-based value for setYYmmdd.
                        m_TimeData.setYYmmdd(Integer.valueOf(m_strOpenDate.substring(0, 4)), Integer
                                .valueOf(m_strOpenDate.substring(4, 6)) - 1, Integer.valueOf(m_strOpenDate.substring(6, 8)));
                        m_pickerTimeData.setYYmmdd(Integer.valueOf(m_strOpenDate.substring(0, 4)), Integer
                                .valueOf(m_strOpenDate.substring(4, 6)) - 1, Integer.valueOf(m_strOpenDate.substring(6, 8)));
                    }
                    requestOpenStoreState(m_strOpenDate, m_strOpenDate);
                }
                else
                {
                    try
                    {
                        // ComboBox errors are ignored; m_isOpenDate is set directly below anyway.
                        m_cbSearchDateType.setSelectedIndex(1);
                    }
                    catch (ComponentException e)
                    {
                    }
                    
                    m_isOpenDate = false;
                    
                    Calendar c = TimeDate.getCurCalendar();
                    m_TimeData.setYYmmdd(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    m_pickerTimeData.setYYmmdd(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                }
                
                String strDateFormatting = m_TimeData.getDateToString();
                
                m_tvDate.setText(strDateFormatting);
                m_strSearchDate = m_TimeData.m_YYMMDD;
                
                m_ftOpendDate.setText(strDateFormatting);
                    
                requestReceiptList();
            }
        }
    }

    /**
     * 매출 마감 상태 조회 결과 수신 callback 
     * 매출 금액은 OCB 적립 포인트가 제외된 실제 결제 금액 이어야 한다.  
     *
     */
    @SuppressLint("HandlerLeak")
    private class DBLastStateResultHandler extends Handler
    {
        /**
         * Adds up only the listed payment and payment-cancel method codes, so save records such as
         * OCB or point saving do not count toward the total.
         */
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.arg1 >= 0)
            {
                ExDailyStlmtStatus status = (ExDailyStlmtStatus)msg.obj;
                if(status != null)
                {
                    long lPaidAmt = 0;
                    for(DStlmt dStlmt : status.getStlmtList())
                    {
                        String strMtdCd = dStlmt.getStlmtMtdCd();
                        if ( "CSH_CORP_STLMT".equals(strMtdCd)
                                || "CSH_PRIV_STLMT".equals(strMtdCd)
                                || DbCode.isCshRcptCnclStlmt(strMtdCd)
                                || "CSH_RTN".equals(strMtdCd)
                                || "CSH_STLMT".equals(strMtdCd)
                                || DbCode.isCardCncl(strMtdCd)
                                || "CD_STLMT".equals(strMtdCd)
                                || "CRDT_CRT".equals(strMtdCd)
                                || "CRDT_CRT_CNCL".equals(strMtdCd)
                                || "MTIC_CNCL".equals(strMtdCd)
                                || "MTIC_STLMT".equals(strMtdCd)
                                || DbCode.isOCBCncl(strMtdCd)
                                || "OCB_STLMT".equals(strMtdCd)
                                || "PNT_STLMT".equals(strMtdCd)
                                || "PNT_STLMT_CNCL".equals(strMtdCd)
                                || "PNT_STLMT_FCNCL".equals(strMtdCd)
                                )
                        {
                            lPaidAmt += dStlmt.getStlmtAmt();
                        }
                    }
                    
                    // When calculation password checking is on, the total is replaced by a hidden
                    // text.
                    boolean isCalcPwUse = DStorePosCfg.getInstance(ReceiptHistoryPage.this).isCalcPwChk();
                    if (isCalcPwUse) {
                    	m_ftTotalSales.setText(getString(R.string.str_calc_total_sale_hidden));
                    } else {
                    	m_ftTotalSales.setText(Utility.toCommaValue(lPaidAmt) + "원");
                    }
                }
            }
        }
    }
    
    @Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
			int nSelectedItemIndex, Object objTag) {
    	
		// The safe password box opens the drawer only on result 0. Every result is also passed on
		// to the superclass.
		switch(nMsgBoxID)
		{
			 case IUiConstants.MSGBOX_ID_PW_SAFE:
             {
                 Trace.Debug(">> MSGBOX_ID_PW_SAFE");
                 if( nResultCode == 0 ){
                     ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
                 }
                 break;
             }
			
			case 43:
			{
				// Turns the popup position into the resource index through the label, then checks
				// the rules for that point type. Store points need the order list first, to work
				// out which products can earn points; OCB goes straight to the dialog. A refused
				// type gets an info popup.
				if(m_arrSelectPointList != null && m_arrSelectPointList.size() > nSelectedItemIndex)
				{
					String[] m_ayDiscountString = getResources().getStringArray(R.array.point_list_select);
					int nIndex = Arrays.asList(m_ayDiscountString).indexOf(m_arrSelectPointList.get(nSelectedItemIndex));
					
					if(nIndex > -1)
					{
					    
					    RcptSettlement objStlmt = m_arrRcptList.get(m_selectedPosition ).getDstlmt();
					    if(isEnableButton(nIndex))
					    {
						    if(nIndex == TYPE_POINT_OF_STORE)
						        requestOrderList(REQUEST_STORE_PNT_SAVE_ORDER_DATA);
						    else moveToPointAddtion(objStlmt, nIndex, KEY_INTENT_CANCEL_ONLY_POINT);
					    }
					    else
					    {
					        int nTitleId = 0;
					        int nContentId = 0;
					        
					        if(nIndex == TYPE_POINT_OF_OCB)
					        {
					            nTitleId = R.string.str_ock_save;
		                        nContentId = R.string.str_popup_receipt_error_for_addtion_point;
					        }
					        else if(nIndex == TYPE_POINT_OF_STORE)
					        {
					            nTitleId = R.string.str_btn_addition_point;
                                nContentId = R.string.str_popup_receipt_error_for_addtion_point;
					        }
					        
					        RUtility.showNormalInfoPopup(this, -1, nTitleId, nContentId);
					    }
					}
				}
				
			}
			break;
			
			default:
				break;
		}

		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
	}
    
    private void moveToPointAddtion(RcptSettlement stlmtData, int nPointType, int nActivityReqId)
    {
        moveToPointAddtion(stlmtData, nPointType, nActivityReqId, null);
    }
    
    /**
     * Joins, with commas, the names of ordered products that earn no points; products with a count
     * of zero or less, or with no product data, are skipped.
     */
    private String getNoPntSavePdtList(ArrayList<DOdr> arrOdr) {
        StringBuilder sb = new StringBuilder();
        DOdr odr;
        
        int nCnt=0;
        
        for (int i = 0; i < arrOdr.size(); i++) {
            odr = arrOdr.get(i);

            if (odr.getPdt() == null || odr.getPdt().isPntInsYn() || odr.getPdtCnt() <= 0) {
                continue;
            } 
            
            if (nCnt != 0) {
                sb.append(", ");
            }
            sb.append(odr.getPdt().getPdtNm());
            nCnt++;
        }
        
        return sb.toString();
    }
    
    /**
     * Shows the error text followed, in parentheses, by the savable amount and, when there are
     * any, the products without points.
     */
    private void showSavePointError(String strErrMsg, ArrayList<DOdr> orderList, long lSavePrice) {
        Trace.Debug("++ PaymentDialog.showMinPointError()");
        
        String strNoPntSavePdt = getNoPntSavePdtList(orderList);
        String msgFormat = strErrMsg;
        msgFormat += "\n(" + String.format(getString(R.string.payment_no_pnt_save_price), lSavePrice);
        if (!TextUtils.isEmpty(strNoPntSavePdt)) {
            msgFormat += ",\n" + String.format(getString(R.string.payment_no_pnt_save_pdt), strNoPntSavePdt)+")" ;
        } else {
            msgFormat += ")";
        }
        
        showMsgBox(IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL, IUiConstants.MSGBOX_TYPE_OK
                , getResources().getString(R.string.payment_mypoint_search)
                , msgFormat
                , getResources().getString(R.string.str_dlg_ok), "", 0);
    }
    
    /**
     * Title and text follow the action type; any type other than recalc or change gets the cancel
     * text.
     */
    private void showDeliveryError(int type) {
    	String title, contents, btn;
    	if (type == TYPE_RECEIPT_RECALC) {
    		title = getResources().getString(R.string.str_receipt_resale);
    		contents = getResources().getString(R.string.str_delivery_resale_error);
    	} else if (type == TYPE_RECEIPT_CHANGE){
    		title = getResources().getString(R.string.str_receipt_changestlmt);
    		contents = getResources().getString(R.string.str_delivery_change_error);
    	} else {
    		title = getResources().getString(R.string.str_recall);
    		contents = getResources().getString(R.string.str_delivery_cancel_error);
    	}
    	btn = getResources().getString(R.string.str_dlg_ok);
    	showMsgBox(-1,
    			1,
    			title, contents, btn, "", 0);
    }
    
    private void showRsvOdrError(int type) {
    	String title, contents, btn;
    	if (type == TYPE_RECEIPT_RECALC) {
    		title = getResources().getString(R.string.str_receipt_resale);
    		contents = getResources().getString(R.string.str_rsvorder_resale_error);
    	} else if (type == TYPE_RECEIPT_CHANGE){
    		title = getResources().getString(R.string.str_receipt_changestlmt);
    		contents = getResources().getString(R.string.str_rsvorder_change_error);
    	} else {
    		title = getResources().getString(R.string.str_recall);
    		contents = getResources().getString(R.string.str_rsvorder_cancel_error);
    	}
    	btn = getResources().getString(R.string.str_dlg_ok);
    	showMsgBox(-1,
    			1,
    			title, contents, btn, "", 0);
	}
    
    /**
     * For store points the savable amount is computed from the orders. When it is zero an error
     * popup is shown and the dialog is not opened; otherwise the orders are stored in
     * OrderManager. OCB passes 0 as the available amount. The result returns to onActivityResult.
     */
    private void moveToPointAddtion(RcptSettlement stlmtData, int nPointType, int nActivityReqId, ArrayList<DOdr> arrOdrList)
    {
        long lPrice = stlmtData.getStlmtAmt();
        long lsaveAvailPrice = 0;
        
        if (TYPE_POINT_OF_STORE == nPointType) {
            // 포인트 적립 가능 금액이 없는 경우 
            // 별도 팝업 처리   
            lsaveAvailPrice = getPntSavePrice(stlmtData, arrOdrList);
            if (lsaveAvailPrice == 0) {
                showSavePointError(getString(R.string.payment_no_pnt_save_item)
                        , arrOdrList
                        , lsaveAvailPrice);
                return;
            }
            
            OrderManager.setOrderList(arrOdrList);
        }
        Bundle bundle = new Bundle();
        // addition saving point bundle data
        bundle.putInt(BUNDLE_POINT_TYPE, nPointType);
        bundle.putLong(BUNDLE_CST_UID, stlmtData.getCstUid());
        bundle.putLong(BUNDLE_SALE_UID, stlmtData.getSaleUid());
        bundle.putLong(BUNDLE_STLMT_UID, stlmtData.getStlmtUid());
        bundle.putString(BUNDLE_STLMT_MTD_CODE, stlmtData.getStlmtMtdCd());
        bundle.putLong(BUNDLE_PRICE, lPrice);
        bundle.putLong(BUNDLE_AVAILABLE_SAVED_POINT, lsaveAvailPrice);
        bundle.putBoolean(BUNDLE_FROM_RECEIPTHISTORY, true);
        
        pushPageForResult(AdditionalSavingPointDialog.class, bundle, nActivityReqId);
    }
    
    /**
     * Scales the amount of products without points by the settlement's share of the sale and
     * subtracts it from the settlement amount, never going below 0. Example: sale 10000,
     * settlement 4000 and 2500 of products without points give 2500 divided by 2.5, which is 1000,
     * so 3000 can earn points.
     */
    private long getPntSavePrice(RcptSettlement stlmtData, ArrayList<DOdr> odrList) {
        Trace.Debug("++ ReceiptHistoryPage.getPntSavePrice()");
        
        long pntSavePrice = 0;
        long lStlmtPrice = stlmtData.getStlmtAmt();
        long lSalePrice = m_arrRcptList.get(m_selectedPosition ).getSalePrice();
        
        // A zero settlement or sale price returns 0 before the division.
        if (lStlmtPrice == 0 || lSalePrice == 0) {
            return pntSavePrice;
        }
        
        long lNoPntInsPdtPrice = getNoPntInsPdtPrice(odrList);
        
        if (lNoPntInsPdtPrice > 0) {
            lNoPntInsPdtPrice /= lSalePrice / (double)lStlmtPrice;
        }
        
        pntSavePrice = lStlmtPrice - lNoPntInsPdtPrice ;
        
        Trace.Debug(">> pntSavePrice = " + pntSavePrice);
        
        return pntSavePrice > 0 ? pntSavePrice : 0;
    }
    
    /**
     * Sums amount times count for products that earn no points, plus their set add-on amounts.
     * Options are checked one by one, whatever their parent is. Negative counts lower the total.
     */
    private long getNoPntInsPdtPrice(ArrayList<DOdr> odrList) {
        Trace.Debug("++ ReceiptHistoryPage.getNoPntInsPdtPrice()");
        
        long lTotPrice = 0;
        
        for (DOdr odr : odrList) {
            // 포인트 적립 처리 대상이 아닌 상품    
            if (odr.getPdt() != null && !odr.getPdt().isPntInsYn()) {
            	// 마이너스 금액 처리 
                lTotPrice += (odr.getPdtAmt() * odr.getPdtCnt());
                
                // Set 상품 - 추가금액 적용 
                for (DOdr setOdr : odr.getOdrSetList()) {
                    // 마이너스 금액 처리 
                    lTotPrice += (setOdr.getAddtnAmt() * setOdr.getPdtCnt());
                }
            }
            
            for (DOdr optnOdr : odr.getOdrOptList()) {
                if (optnOdr.getPdt() != null && !optnOdr.getPdt().isPntInsYn()) {
                    // 마이너스 금액 처리 
                    lTotPrice += (optnOdr.getPdtAmt() * optnOdr.getPdtCnt());
                }
            }
        }
        
        return lTotPrice;
    }

    @Override
    public void onResponseDBHandleMsgError(int reqId, int resultCode, Object obj)
    {
        super.onResponseDBHandleMsgError(reqId, resultCode, obj);
        // Buttons are enabled again after a failed request too, so the page does not stay locked.
        setBtnEnable(true);
    }
    
    @SuppressLint("HandlerLeak")
    private class DBOrderResultHandler extends Handler
    {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg)
        {
            // Dispatches on the request id. Each case reads m_selectedPosition when the result
            // arrives, not when the request was made.
            if(msg.arg1 >= 0)
            {
                ArrayList<DOdr> arrOrderList = (ArrayList<DOdr>)msg.obj;
                
                switch(msg.what)
                {
                    case REQUEST_ORDER_DATA:
                    {
                        OrderManager.setReceiptOrder(arrOrderList);
                        
                        Bundle bundle = new Bundle();
                        
                        RcptListData data = m_arrRcptList.get(m_selectedPosition);
                        long lTotalStlmtAmt = data.getTotalStlmt();
                        
                        bundle.putString("BUNDLE_TABLENAME", data.getPrintTblNm());
                        bundle.putString("BUNDLE_TABLEUSER", "");
                        bundle.putLong("BUNDLE_DCAMT", getDCAmt(arrOrderList));
                        // Total is the sale price minus discounts, and the amount still to receive
                        // is the sale price minus what was settled. Example: price 20000 with
                        // 15000 settled gives 5000.
                        bundle.putLong("BUNDLE_TOTALAMT", data.getSalePrice() - getDCAmt(arrOrderList));
                        bundle.putLong("BUNDLE_SETTLEMENTAMT", lTotalStlmtAmt);
                        bundle.putLong("BUNDLE_RECEIVEAMT", data.getSalePrice() - lTotalStlmtAmt);
                        bundle.putInt("BUNDLE_INPUT_TYPE", 3);
                        bundle.putLong("BUNDLE_SALEUID", -1L);
                        bundle.putLong("BUNDLE_TABLEUID", -1L);
                        bundle.putBoolean("BUNDLE_IS_DEFFERMODE", data.isAfterPaymentType());
                        
                        pushPage(OrderDetailListDialog.class, bundle);
                    }
                    break;
                    // 영수증 단독 인쇄 / 통합 인쇄 
                    case REQUEST_ORDER_DATA_FOR_PRINT:
                    case REQUEST_ORDER_DATA_FOR_TOTAL_PRINT:
                    case REQUEST_ORDER_DATA_FOR_PREVIEW_PRINT:
                    {                                             
                        // 선택된 결제 상세 내역 추출 
                        RcptSettlement dbItem 
                        = m_arrRcptList.get(m_selectedPosition).getDstlmt();

                        // 선택된 결제 상세 내역 추출 
                        DStlmt stlmt 
                        = (new DbReqGetStlmt(ReceiptHistoryPage.this, -1, dbItem.getStlmtUid(), null).execute());
                        
                        // 취소 여부 및 부분결제 여부 처리 
                        RcptListData item = m_arrRcptList.get(m_selectedPosition);
                        boolean isPaymentOfPart  = false;
                        boolean isCancel = isCancelMode(dbItem);
                        
                        // A detail row of a sale with several settlements is printed as a partial
                        // payment.
                        if (!item.isTotalItemInfo() && !item.isOneItemOnSale()) {
                            isPaymentOfPart = true;
                        }
                                            
                        String strCouponNum = "";
                        String strCouponName = "";
                        
                        //DC 이력이있다면,
                        if (hasDCHistory(item.getSaleId())) {
	                        if ((m_objDcStlmt != null && "CPN_USE".equals(m_objDcStlmt.getStlmtMtdCd()) && !m_objDcStlmt.isCancel())
	                        		|| (m_objDcStlmt != null && "FREE_PDT".equals(m_objDcStlmt.getStlmtMtdCd()) && !m_objDcStlmt.isCancel())
	                        		|| (m_objDcStlmt != null && "1PLUS1".equals(m_objDcStlmt.getStlmtMtdCd()) && !m_objDcStlmt.isCancel())) {
	                        	String strRtnMsg = m_objDcStlmt.getStlmtRtnMsg();
	                        	if (!TextUtils.isEmpty(strRtnMsg)) {
	                        		String[] strCouponInfo = strRtnMsg.split(",");
	                        		if (strCouponInfo.length > 1) {
	                        			strCouponNum = strCouponInfo[0];
	                        			for (int i = 1; i < strCouponInfo.length; i++) {
	                        				strCouponName += strCouponInfo[i];
		                        			if (i+1 < strCouponInfo.length) {
		                        				strCouponName += ",";
		                        			}
	                        			}
	                        		}
	                        	}
	                        }
                    	}
                        
                        int printCount = DStorePos.getInstance(ReceiptHistoryPage.this).getPrintCnt();
                        boolean bMenuNotPrint = false;
                        
                        // bMenuNotPrint is true when the store's product-list-exclusion setting is
                        // off.
                        if(!DStorePos.getInstance(ReceiptHistoryPage.this).isRcptPdtLstXcldYn())
                            bMenuNotPrint = true;

                        // Total print and preview open the preview dialog;
                        // REQUEST_ORDER_DATA_FOR_PRINT prints at once with the store's print
                        // count.
                        if (msg.what == REQUEST_ORDER_DATA_FOR_TOTAL_PRINT) {
                            showRcpPreview(arrOrderList, item, strCouponNum, strCouponName, true, false, isCancel);
                            
                            
                        } else if (msg.what == REQUEST_ORDER_DATA_FOR_PREVIEW_PRINT) {
                            showRcpPreview(arrOrderList, item, strCouponNum, strCouponName, false, isPaymentOfPart, isCancel);
                        } else {
                            RUtility.printReceipt(true, ReceiptHistoryPage.this, arrOrderList, stlmt, item.getSaleReceiptNumber(), 
                                                     item.getSalePrice(), isPaymentOfPart, strCouponNum, strCouponName, bMenuNotPrint, printCount);
                            
                        }
                        
                    }
                    break;
                    case REQUEST_STORE_PNT_SAVE_ORDER_DATA:
                    {
                        moveToPointAddtion(m_arrRcptList.get(m_selectedPosition).getDstlmt(), TYPE_POINT_OF_STORE, KEY_INTENT_CANCEL_ONLY_POINT, arrOrderList);
                    }
                    break;
                    case REQUEST_ORDER_DATA_FOR_CANCEL: //재계산 화면 또는 결제 취소화면 이동 
                    {
                    	// The payment pages read the orders from OrderManager; the group order
                    	// list is emptied first.
                    	OrderManager.setOrderList(arrOrderList);
                    	OrderManager.setGroupOrderList(new ArrayList<DOdr>());
                    	goCancelStlmtPage();
                    }
                    break;
                }
            }
        }
    }
    
    @SuppressLint("HandlerLeak")
    private class DBReCalcSaleHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.arg1 >= 0)
            {
                // Opens the recalculation page only for a positive sale uid.
                long saleUid = (Long)msg.obj;
                if(saleUid > 0)
                {
                    moveToReCalculationPage(saleUid);
                }
            }
        }
    }
    
    private void setCatMode(boolean isCatMode) {
    	m_isCatMode = isCatMode;
    }
    
    private boolean isCatMode() {
    	return m_isCatMode;
    }
    
    /**
     * Cancel mode follows the selected settlement's method code through DbCode.isCancelStlmt.
     */
    private boolean isCancelMode(RcptSettlement dbItem) {
    	return DbCode.isCancelStlmt(dbItem.getStlmtMtdCd());
    }
    
    /**
     * True only while a mode list was entered from the normal list by a button. Exit and back then
     * return to the normal list. A page started directly in another mode leaves it false, so exit
     * closes the page.
     */
    private boolean m_bChangeMode = false;
	
	/**
	 * Debounced DB-change callback and its handler; onCreate creates both.
	 */
	private Runnable m_objDbChangerNotifier = null;
    private Handler m_objHandler = null;
	
	/**
	 * Builds "floor/table" from the sale. Either part appears alone when the other is empty, and
	 * the result is empty when there is no sale or both parts are empty.
	 */
	private String getTableInfo(ExRcpt data) {
		String rtnStr = "";
		if (data == null || data.getSale() == null) return rtnStr;
		
		if (!TextUtils.isEmpty(data.getSale().getPartNm())) {
			rtnStr = data.getSale().getPartNm();
		}
		if (!TextUtils.isEmpty(data.getSale().getTblNm())) {
			if (!TextUtils.isEmpty(rtnStr)) {
				rtnStr += "/";
			}
			rtnStr += data.getSale().getTblNm();
		}
		
		return rtnStr;
	}
}
