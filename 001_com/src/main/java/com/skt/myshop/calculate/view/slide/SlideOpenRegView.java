/*
 * Slide-in form that records a store opening: it shows the last closing record, lets the user pick
 * an open date and time and type a cash amount, then writes the opening through reservation-broker
 * and database requests. When the slide finishes it loads the last daily status record, and the
 * reply fills m_StoreData, which sets the lower bound and the same-day duplicate check for every
 * picked date or time. The OK button first counts unconfirmed reservation orders, shows a confirm
 * box, and on acceptance adjusts the open seconds, updates reservations and only then sends the
 * open record. After that write a page sync is requested, and onDataSyncComplete shows a final box
 * whose result closes the view. Request ids and message-box ids route each asynchronous reply to
 * its next step.
 */
package com.skt.myshop.calculate.view.slide;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.calculate.page.CalculatePage;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqSetStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondevice.external.cid.CIDManager;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.ExDatePickerDialog;
import com.skt.myshop.commonui.component.ExTimePickerDialog;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.rsv.RsvOrderLogicBroker;
import com.skt.myshop.util.CUtility;

import java.util.Calendar;
import java.util.Date;

public class SlideOpenRegView extends BaseSlideView implements View.OnClickListener, TextWatcher {

	/**
	 * Request ids sent with each database or broker request; onResponseDatabase and
	 * mLogicBrokerListener switch on them to choose the next step, so each value must stay
	 * distinct.
	 */
	private static final int DB_REQ_SET_STORE_OPEN = 340001;
	private static final int DB_REQ_GET_STORE_OPEN = 340002;
	private static final int DB_REQ_UPDATE_RSV_STOREOPENYMD = 340003;
	private static final int DB_REQ_GET_RSV_CNT = 340004;
	
	/**
	 * Results of checkOpenDateTimeRange; both picker listeners map each non-zero value to its own
	 * one-button error box.
	 */
	private static final int POSSIBLE_OPEN = 0;			// 개시시간 가능
	private static final int DUPLICATION_OPEN = -2;		// 개시일시 중복
	private static final int RANGE_ERROR = -1;			// 개시일시 오류
	
	/**
	 * Minimum gap between accepted clicks in onClick; faster repeats are dropped, which keeps a
	 * double tap from starting the open sequence twice.
	 */
	private static final long CLICK_IGNORE_INTERVAL = 500; // 500ms
	
	private RsvOrderLogicBroker m_rsvOdrLogicBroker;
	
    private View m_vwView		= null;
    private FontButton m_btOk	= null;
    protected LayoutInflater m_liInflater = null;

    private EditTextEx m_etUserId			= null;	// 대표자지번호
    private EditTextEx m_etUserName			= null; // 대표자명
    private FontTextView m_tvOpenDate							= null; // 개시일자
    private EditTextEx m_etReserveFund		= null; // 시제자금
    private EditTextEx m_etSystemTime		= null; // 시스템시간
    private EditTextEx m_etFinalDate			= null; // 최종마감일시
    
	private EditTextEx m_etFinalTime	 = null; // 최종마감시간
	private FontTextView m_tvOpenTime = null;
	
    private EditTextEx m_etInputFund			= null; // 입력한 시재자금
    
    private DStoreDailySts m_StoreData = null;
    
    private ExDatePickerDialog m_dlgDatePicker = null;
    
    /**
     * m_CurrentTimeData is the upper bound of the allowed range, refreshed at start and whenever a
     * picker opens; m_OpenTimeData holds the value that is saved; m_ClosedTimeDate is the lower
     * bound, today at midnight until a store record arrives; m_LastOpenTimeDate holds only the
     * date for the duplicate check.
     */
    private TimeData m_CurrentTimeData;
    private TimeData m_OpenTimeData;
    private TimeData m_ClosedTimeDate;
    private TimeData m_LastOpenTimeDate;
    
    /**
     * Epoch milliseconds of the last accepted click; starting at 0 lets the first click through.
     */
    private long m_lBeforeClickedTime = 0;
    
    public SlideOpenRegView(AbstractPage page)
    {
    	super(page);
    	// init must run before initEvent: initEvent registers listeners on the views that init
    	// inflates, and initDateTime writes into the TimeData objects that init creates.
    	init();
    	initEvent();
    	
    	Trace.Debug("++ SlideOpenRegView()");
    }
    
    private void init()
    {
    	Trace.Debug("++ SlideOpenRegView.init()");
    	
    	m_liInflater = ((LayoutInflater)m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        m_vwView = m_liInflater.inflate(R.layout.comp_dlg_slide_open_store_reg, null); 

        m_btOk = (FontButton)m_vwView.findViewById(R.id.BT_MAIN_SLIDE_OPEN_REG);

        m_etUserId = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_USER_ID);
        m_etUserName = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_USER_NAME);
        m_tvOpenDate = (FontTextView)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_DATE);
        m_etReserveFund = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_RESERVE_FUND);
        m_etSystemTime = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_SYSTEM_TIME);
        m_etFinalDate = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_FINAL_CLOSE_DATE);
        m_etFinalTime = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_FINAL_CLOSE_TIME);
        m_tvOpenTime = (FontTextView)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_TIME);        
        
        m_etInputFund = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_INPUT_FUND);
        // The view reformats this field with commas as the user types; see onTextChanged.
        m_etInputFund.addTextChangedListener(this);
        
        m_CurrentTimeData = new TimeData();
        m_OpenTimeData = new TimeData();
        m_ClosedTimeDate = new TimeData();
        m_LastOpenTimeDate = new TimeData();
        
        setUserInfo();  
        
        m_rsvOdrLogicBroker = new RsvOrderLogicBroker();
        m_rsvOdrLogicBroker.setLogicBrokerListener(mLogicBrokerListener);
    }
    
    @Override
    protected void onSlideEnd() {
    	// Requests the last daily status record with the "CLS" argument as given; the reply
    	// reaches onResponseDatabase under DB_REQ_GET_STORE_OPEN.
    	AbstractDbRequest req = new DbReqGetStoreDailyStsLast(m_objPage.getApplicationContext(),DB_REQ_GET_STORE_OPEN, "CLS", getHandler());
		super.requestDB(req);
    }
    
    private void initEvent()
    {
    	Trace.Debug("++ SlideOpenRegView.initEvent()");
    	m_btOk.setOnClickListener(this);
    	m_tvOpenDate.setOnClickListener(this);
    	m_tvOpenTime.setOnClickListener(this);
    	(m_vwView.findViewById(R.id.BT_MAIN_SLIDE_OPEN_STRONGBOX_REG)).setOnClickListener(this);
    	
    	// Input type 0 keeps the date and time fields from taking typed text, so they change only
    	// through the pickers.
    	m_tvOpenDate.setInputType(0);
    	m_tvOpenTime.setInputType(0);
    	
    	m_btOk.setText(m_objPage.getResources().getString(R.string.str_ok));
    	
    	setSystemTime();
    	
    	initDateTime();
    }
    
    /**
     * Starts the open value at the current moment, including its second, which later picker
     * choices keep because they set only date, hour and minute.
     */
    private void initDateTime() {
    	setCurrentDate();
        setCurrentTime();
        
        m_OpenTimeData.m_yy = m_CurrentTimeData.m_yy;
        m_OpenTimeData.m_mm = m_CurrentTimeData.m_mm;
        m_OpenTimeData.m_dd = m_CurrentTimeData.m_dd;
        m_OpenTimeData.m_hour = m_CurrentTimeData.m_hour;
        m_OpenTimeData.m_minute = m_CurrentTimeData.m_minute;
        m_OpenTimeData.m_second = m_CurrentTimeData.m_second;
        
        // With no store record yet, the lower bound is today at 00:00:00, so the allowed range
        // runs from midnight up to now.
        m_ClosedTimeDate.m_yy = m_CurrentTimeData.m_yy;
        m_ClosedTimeDate.m_mm = m_CurrentTimeData.m_mm;
        m_ClosedTimeDate.m_dd = m_CurrentTimeData.m_dd;
        m_ClosedTimeDate.m_hour = 0;
        m_ClosedTimeDate.m_minute = 0;
        m_ClosedTimeDate.m_second = 0;
        
        // Fills m_YYMMDD and m_HHMMSS and the shown text, so saving without touching the pickers
        // still sends values.
        onOpenDateSet(m_OpenTimeData.m_yy, m_OpenTimeData.m_mm, m_OpenTimeData.m_dd);
    	onOpenTimeSet(m_OpenTimeData.m_hour, m_OpenTimeData.m_minute);
    }
    
    private void setClosedDateTime() {
    	if (m_StoreData != null) {
    		// getStdYmd is read as yyyyMMdd and getStdHms as HHmmss; month digits "03" become 2 to
    		// match Calendar. From getStoreOpenYmd only the day is kept. A null record leaves
    		// every bound as it was.
    		m_ClosedTimeDate.m_yy = Integer.parseInt(m_StoreData.getStdYmd().substring(0, 4));
    		m_ClosedTimeDate.m_mm = Integer.parseInt(m_StoreData.getStdYmd().substring(4, 6));
    		m_ClosedTimeDate.m_mm -= 1;	// Month value is 0-based. e.g., 0 for January.
    		m_ClosedTimeDate.m_dd = Integer.parseInt(m_StoreData.getStdYmd().substring(6, 8));
    		
    		m_ClosedTimeDate.m_hour = Integer.parseInt(m_StoreData.getStdHms().substring(0, 2));
    		m_ClosedTimeDate.m_minute = Integer.parseInt(m_StoreData.getStdHms().substring(2, 4));
    		m_ClosedTimeDate.m_second = Integer.parseInt(m_StoreData.getStdHms().substring(4, 6));
    		
    		/* 전회 영업 시작일 */
    		m_LastOpenTimeDate.m_yy = Integer.parseInt(m_StoreData.getStoreOpenYmd().substring(0, 4));
    		m_LastOpenTimeDate.m_mm = Integer.parseInt(m_StoreData.getStoreOpenYmd().substring(4, 6));
    		m_LastOpenTimeDate.m_mm -= 1;	// Month value is 0-based. e.g., 0 for January.
    		m_LastOpenTimeDate.m_dd = Integer.parseInt(m_StoreData.getStoreOpenYmd().substring(6, 8));
    	}
    }
    
    @Override
    protected View getView()
    {
    	Trace.Debug("++ SlideOpenRegView.getView()");
    	
    	// Layout params are reset on each call: full parent width, height wrapped to content.
    	LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	    m_vwView.setLayoutParams(llParam);
	    
        return m_vwView;
    }
    
    @Override
    protected String getTitle()
    {
    	return m_objPage.getResources().getString(R.string.str_open_store_title);
    }
    
    private void setCurrentDate() {
    	Trace.Debug("++ CalculateOpenBodyView.getCurrentDate()");
    	
    	// Fills only the date part of m_CurrentTimeData; month stays 0-based as Calendar returns
    	// it.
    	Calendar c = TimeDate.getCurCalendar();
    	m_CurrentTimeData.m_yy = c.get(Calendar.YEAR);
    	m_CurrentTimeData.m_mm = c.get(Calendar.MONTH);
    	m_CurrentTimeData.m_dd = c.get(Calendar.DAY_OF_MONTH);
    }
    
    private void showDatePickerDialog() {
    	
    	Trace.Debug("++ CalculateOpenBodyView.showDatePickerDialog()");
        // Opens a dialog only when none is visible; an earlier hidden one is cancelled and
        // replaced so the new one starts from the current open date.
        if ((m_dlgDatePicker == null) || (!m_dlgDatePicker.isShowing()))
        {
        	// Refreshing now before the dialog opens makes the moment the picker was shown the
        	// upper bound for checking the chosen day.
        	setCurrentDate();
        	setCurrentTime();
        	
        	if (m_dlgDatePicker != null) {
        		m_dlgDatePicker.cancel();
        		m_dlgDatePicker = null;
        	}
        	
            m_dlgDatePicker = new ExDatePickerDialog(m_objPage, m_dateSetListener, m_OpenTimeData.m_yy, m_OpenTimeData.m_mm, m_OpenTimeData.m_dd);
            m_dlgDatePicker.show();
            
            Trace.Debug("-- CalculateOpenBodyView.showDatePickerDialog()");
        }
    }
    
 private DatePickerDialog.OnDateSetListener m_dateSetListener = new DatePickerDialog.OnDateSetListener()
 {
     @Override
     public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
     {
    	 Trace.Debug("++ CalculateOpenBodyView.onDateSet()");
    	 
    	 // Checks the picked day together with the open time already chosen; on either error the
    	 // previous open date stays as it was.
    	 int ret = checkOpenDateTimeRange(year, monthOfYear, dayOfMonth, m_OpenTimeData.m_hour, m_OpenTimeData.m_minute);
    	 if (ret == POSSIBLE_OPEN) {
    		 onOpenDateSet(year, monthOfYear, dayOfMonth);
         } else if (ret == RANGE_ERROR) {
        	 String title = m_objPage.getResources().getString(R.string.str_btn_open);
        	 String msg = m_objPage.getResources().getString(R.string.str_open_range_error);
        	 showCalculateMsgBox(-1, title, msg, "", TYPE_MSGBOX_ONE_BUTTON);
         } else if (ret == DUPLICATION_OPEN) {
        	 String title = m_objPage.getResources().getString(R.string.str_btn_open);
        	 String msg = m_objPage.getResources().getString(R.string.str_open_duplication_error);
        	 showCalculateMsgBox(-1, title, msg, "", TYPE_MSGBOX_ONE_BUTTON);
         }
    	 
    	 Trace.Debug("-- CalculateOpenBodyView.onDateSet()");
     }
 };
    
    /**
     * Mutable date-time holder; m_mm is 0-based as in Calendar, m_YYMMDD holds the full
     * eight-digit year-month-day key and m_HHMMSS six digits, both built by onOpenDateSet and
     * onOpenTimeSet.
     */
    public class TimeData {
    	public int m_yy = 0;
    	public int m_mm = 0;
    	public int m_dd = 0;
    	public int m_hour = 0;
    	public int m_minute = 0;
    	public int m_second = 0;
    	public String m_YYMMDD = "";
    	public String m_HHMMSS = "";
    }
    
    /**
     * Stores the picked day and builds the zero-padded key: month 0 and day 5 give the suffix
     * "0105", written after the four-digit year.
     */
    private void onOpenDateSet(int year, int monthOfYear, int dayOfMonth) {
    	Trace.Debug(">> year = %d, monthOfYear = %d, dayOfMonth = %d", year, monthOfYear, dayOfMonth);
    	
		m_OpenTimeData.m_yy = year;
        m_OpenTimeData.m_mm = monthOfYear;
        m_OpenTimeData.m_dd = dayOfMonth;
		
		String strMonth = "" + (monthOfYear + 1);
		String strDay = "" + dayOfMonth;
		
		
		if (strMonth.length() == 1) {
			strMonth = "0" + strMonth;
		}
		
		if (strDay.length() == 1) {
			strDay = "0" + strDay;
		}
		
		m_OpenTimeData.m_YYMMDD = year + strMonth + strDay;
		
		if (!m_OpenTimeData.m_YYMMDD.equals("")) {
			m_tvOpenDate.setText(CUtility.getDateLanguageFormat(m_objPage, m_OpenTimeData.m_YYMMDD));
		}
    }
    
    /**
     * Unlike the date picker, a new dialog is built on every call, starting from the current open
     * hour and minute.
     */
    private void showTimePickerDialog() {
        
        Trace.Debug("++ QuestionMailPage.showDatePickerDialog()");
        
        // Refreshing now here moves the upper bound used when the chosen time is checked.
        setCurrentDate();
        setCurrentTime();
        
        TimePickerDialog dlg = new ExTimePickerDialog(m_objPage, m_timePickerListener, m_OpenTimeData.m_hour, m_OpenTimeData.m_minute, true);
        dlg.show();
        
        Trace.Debug("-- QuestionMailPage.showDatePickerDialog()");
    }
    
    private void setCurrentTime() {
    	Trace.Debug("++ CalculateOpenBodyView.getCurrentTime()");
    	
    	Calendar c = TimeDate.getCurCalendar();
    	m_CurrentTimeData.m_hour = c.get(Calendar.HOUR_OF_DAY);
    	m_CurrentTimeData.m_minute = c.get(Calendar.MINUTE);
    	m_CurrentTimeData.m_second = c.get(Calendar.SECOND);
    }
    
    private TimePickerDialog.OnTimeSetListener m_timePickerListener = new TimePickerDialog.OnTimeSetListener()
    {
    	@Override
    	public void onTimeSet(TimePicker view, int hourOfDay, int minute)
    	{
    		Trace.Debug("++ QuestionMailPage.onTimeSet() hourOfDay=%d, minute=%d", hourOfDay, minute);
    		
    		// Checks the new hour and minute against the day already chosen; a rejected time
    		// leaves the previous one shown.
    		int ret = checkOpenDateTimeRange(m_OpenTimeData.m_yy, m_OpenTimeData.m_mm, m_OpenTimeData.m_dd, hourOfDay, minute);
    		
    		if (ret == POSSIBLE_OPEN) {
    			onOpenTimeSet(hourOfDay, minute);
    		} else if (ret == RANGE_ERROR) {
   	        	 String title = m_objPage.getResources().getString(R.string.str_btn_open);
   	        	 String msg = m_objPage.getResources().getString(R.string.str_open_range_error);
   	        	 showCalculateMsgBox(-1, title, msg, "", TYPE_MSGBOX_ONE_BUTTON);
   	         } else if (ret == DUPLICATION_OPEN) {
   	        	 String title = m_objPage.getResources().getString(R.string.str_btn_open);
   	        	 String msg = m_objPage.getResources().getString(R.string.str_open_duplication_error);
   	        	 showCalculateMsgBox(-1, title, msg, "", TYPE_MSGBOX_ONE_BUTTON);
   	         }
    		
    		Trace.Debug("-- QuestionMailPage.onTimeSet()");
    	}
    };
    
    /**
     * Leaves m_OpenTimeData.m_second untouched, so m_HHMMSS carries the second set by initDateTime
     * or makeValidOpenDateTime: hour 9, minute 5 and second 7 give "090507".
     */
    private void onOpenTimeSet(int hourOfDay, int minute) {
    	Trace.Debug("++ CalculateOpenBodyView.onCurrentTimeSet()");
		
		m_OpenTimeData.m_hour = hourOfDay;
		m_OpenTimeData.m_minute = minute;
		
		String strHour = "";
		String strMinute = "";
		String strSecond = "";
		
		if (hourOfDay < 10) {
			strHour = "0" + hourOfDay;
		} else {
			strHour = hourOfDay + "";
		}
		
		if (minute < 10) {
			strMinute = "0" + minute;
		} else {
			strMinute = minute + "";
		}
		
		if (m_OpenTimeData.m_second < 10) {
			strSecond = "0" + m_OpenTimeData.m_second;
		} else {
			strSecond = "" + m_OpenTimeData.m_second;
		}
		
		m_OpenTimeData.m_HHMMSS = strHour + strMinute + strSecond;
		
		m_tvOpenTime.setText(CUtility.getTimeLanguageFormat(m_objPage, m_OpenTimeData.m_HHMMSS));
    }
    
    /**
     * Returns DUPLICATION_OPEN when a store record exists and the picked day equals the last open
     * day; otherwise POSSIBLE_OPEN only when closed <= open <= current at minute precision, else
     * RANGE_ERROR.
     */
    private int checkOpenDateTimeRange(int year, int month, int day, int hour, int minute) {
    	
    	if (m_StoreData != null) {
    		// Both Date objects are built the same way from year, month and day, so equality means
    		// the same calendar day whatever the hour.
    		Date lastOpen = new Date(m_LastOpenTimeDate.m_yy, m_LastOpenTimeDate.m_mm, m_LastOpenTimeDate.m_dd);
    		Date setOpen = new Date(year, month, day);
    		if (lastOpen.compareTo(setOpen) == 0) {
    			return DUPLICATION_OPEN;
    		}
    	}
    	
    	// Each Calendar starts from TimeDate's current calendar but has every field from year down
    	// to millisecond overwritten below.
    	Calendar closed = TimeDate.getCurCalendar();
    	Calendar open = TimeDate.getCurCalendar();
    	Calendar current = TimeDate.getCurCalendar();
    	
    	closed.set(Calendar.YEAR, m_ClosedTimeDate.m_yy);
    	closed.set(Calendar.MONTH, m_ClosedTimeDate.m_mm);
    	closed.set(Calendar.DAY_OF_MONTH, m_ClosedTimeDate.m_dd);
    	closed.set(Calendar.HOUR_OF_DAY, m_ClosedTimeDate.m_hour);
    	closed.set(Calendar.MINUTE, m_ClosedTimeDate.m_minute);
    	// Seconds are zeroed, so an open in the same minute as the last close passes this check;
    	// makeValidOpenDateTime later moves it past the closing second.
    	closed.set(Calendar.SECOND, 0);
    	closed.set(Calendar.MILLISECOND, 0);
    	
    	open.set(Calendar.YEAR, year);
    	open.set(Calendar.MONTH, month);
    	open.set(Calendar.DAY_OF_MONTH, day);
    	open.set(Calendar.HOUR_OF_DAY, hour);
    	open.set(Calendar.MINUTE, minute);
    	open.set(Calendar.SECOND, 0);
    	open.set(Calendar.MILLISECOND, 0);
    	
    	current.set(Calendar.YEAR, m_CurrentTimeData.m_yy);
    	current.set(Calendar.MONTH, m_CurrentTimeData.m_mm);
    	current.set(Calendar.DAY_OF_MONTH, m_CurrentTimeData.m_dd);
    	current.set(Calendar.HOUR_OF_DAY, m_CurrentTimeData.m_hour);
    	current.set(Calendar.MINUTE, m_CurrentTimeData.m_minute);
    	current.set(Calendar.SECOND, 0);
    	current.set(Calendar.MILLISECOND, 0);
    	
    	// compareTo > -1 means open is at or after closed and < 1 means at or before current; with
    	// closed 13:05 and current 18:40, an open of 18:40 passes and 18:41 fails.
    	if ((open.compareTo(closed) > -1) && (open.compareTo(current) < 1)) {
    		return POSSIBLE_OPEN;
    	} else {
    		return RANGE_ERROR;
    	}
    }
    
    /**
     * Runs just before saving, to bring the saved seconds inside the range that
     * checkOpenDateTimeRange only checked to the minute.
     */
    private void makeValidOpenDateTime() {
    	if ((m_OpenTimeData.m_yy == m_ClosedTimeDate.m_yy)
    			&& (m_OpenTimeData.m_mm == m_ClosedTimeDate.m_mm)
    			&& (m_OpenTimeData.m_dd == m_ClosedTimeDate.m_dd)
    			&& (m_OpenTimeData.m_hour == m_ClosedTimeDate.m_hour)
    			&& (m_OpenTimeData.m_minute == m_ClosedTimeDate.m_minute)
    			&& (m_OpenTimeData.m_second <= m_ClosedTimeDate.m_second)) {
    		
    		// Open falls in the closing minute but not after the closing second, so it is moved to
    		// one second past the close.
    		Calendar c = TimeDate.getCurCalendar();
    		c.set(Calendar.YEAR, m_ClosedTimeDate.m_yy);
    		c.set(Calendar.MONTH, m_ClosedTimeDate.m_mm);
    		c.set(Calendar.DAY_OF_MONTH, m_ClosedTimeDate.m_dd);
    		c.set(Calendar.HOUR_OF_DAY, m_ClosedTimeDate.m_hour);
    		c.set(Calendar.MINUTE, m_ClosedTimeDate.m_minute);
    		// Setting second + 1 lets the calendar carry over: a close at 13:05:59 gives second
    		// 60, read back as 13:06:00 when the calendar is lenient, which is why date, hour and
    		// minute are re-read from c.
    		c.set(Calendar.SECOND, m_ClosedTimeDate.m_second + 1);
    		
    		// m_second must be stored before onOpenTimeSet, which formats it into m_HHMMSS.
    		m_OpenTimeData.m_second = c.get(Calendar.SECOND);
    		onOpenDateSet(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    		onOpenTimeSet(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    	} else if ((m_OpenTimeData.m_yy == m_CurrentTimeData.m_yy)
    			&& (m_OpenTimeData.m_mm == m_CurrentTimeData.m_mm)
    			&& (m_OpenTimeData.m_dd == m_CurrentTimeData.m_dd)
    			&& (m_OpenTimeData.m_hour == m_CurrentTimeData.m_hour)
    			&& (m_OpenTimeData.m_minute == m_CurrentTimeData.m_minute)
    			&& (m_OpenTimeData.m_second > m_CurrentTimeData.m_second)) {
    		
    		// Open falls in the current minute but with a later second than now, so the second is
    		// pulled back to now's second.
    		m_OpenTimeData.m_second = m_CurrentTimeData.m_second;
    		onOpenDateSet(m_CurrentTimeData.m_yy, m_CurrentTimeData.m_mm, m_CurrentTimeData.m_dd);
    		onOpenTimeSet(m_CurrentTimeData.m_hour, m_CurrentTimeData.m_minute);
    	}
    }
    
    public void setSystemTime()
    {
    	Trace.Debug("++ SlideOpenRegView.setSystemTime()");
    	
    	if (m_etSystemTime != null)
    	{
			 // Called from initEvent, so it shows the time the view was built unless called again.
			 m_etSystemTime.setText(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_ADD_TEXT));
		}
    }
    
    private void postDataSync() {
    	// Only a CalculatePage can run the sync; on any other page this call does nothing.
    	if (m_objPage != null && m_objPage instanceof CalculatePage) {
    		((CalculatePage) m_objPage).postDataSync();
    	}
    }
    
    @Override
	public void onClick(View v) {
		
		Trace.Debug("++ SlideOpenRegView.onClick()");
		
        long lCurrentTime = System.currentTimeMillis();
        // Clicks closer than CLICK_IGNORE_INTERVAL to the last accepted one are dropped entirely,
        // including the forward to the page.
        if((lCurrentTime - m_lBeforeClickedTime) >= CLICK_IGNORE_INTERVAL)
        {
        	m_lBeforeClickedTime = lCurrentTime;
        	
	        switch (v.getId())
	        {
	        	case R.id.BT_MAIN_SLIDE_OPEN_STRONGBOX_REG: 
		        	openCashBox();
		        	break;
		        	
		        case R.id.BT_MAIN_SLIDE_OPEN_REG:
		        	// OK starts the open sequence by counting unconfirmed reservation orders; the
		        	// reply arrives in mLogicBrokerListener under DB_REQ_GET_RSV_CNT.
		        	getPreRsvOdrCnt();
		        	break;
		        	
		        case R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_DATE: 
		        	showDatePickerDialog();
		        	break;
		        	
		        case R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_TIME:
		        	showTimePickerDialog();
		        	break;
	        }
	        
	        // Every accepted click, including ids not handled above, is also passed on to the
	        // owning page.
	        m_objPage.onClick(v);
        }
	}
    
    private void setUserInfo()
    {
		m_etUserId.setText(m_userInfo.getUserID());
		m_etUserName.setText(m_userInfo.getUserName());
    }
    
    private void setDataView() {
    	Trace.Debug("++ SlideOpenRegView.setDataView()");
    	
    	// Shows the last closing values from m_StoreData, or dashes when no record came back, then
    	// moves focus to the amount field.
    	if (m_StoreData != null) {
    		// 시제자금
    		m_etReserveFund.setText(Utility.toCommaValue(m_StoreData.getAmt()));
    		
    		// 최종마감일시
    		m_etFinalDate.setText(CUtility.getDateLanguageFormat(m_objPage, m_StoreData.getStdYmd()));
    		m_etFinalTime.setText(CUtility.getTimeLanguageFormat(m_objPage, m_StoreData.getStdHms()));
    	} else {
    		// 시제자금
    		m_etReserveFund.setText("-");
    		
    		// 최종마감일시
    		m_etFinalDate.setText("-");
    		m_etFinalTime.setText("-");
    	}
    	
    	m_etInputFund.requestFocus();
    }
    
    private void makeOpenRegData() {
    	
    	Trace.Debug("++ SlideOpenRegView.makeOpenRegData()");
    	
    	// An empty amount field counts as 0 and a null UID sends 0 as the user id; commas added by
    	// onTextChanged are stripped before Long.parseLong.
    	long lUserId = 0;
    	long lInputFund = 0;
    	
    	if (m_userInfo.getUID() != null) {
    		lUserId = m_userInfo.getLongUID();
    	}
    	
    	if (!m_etInputFund.getText().toString().isEmpty()) {
    		lInputFund = Long.parseLong(m_etInputFund.getText().toString().replace(",", ""));
    	}
    	
    	AbstractDbRequest req = new DbReqSetStoreDailyStsOpen(m_objPage, DB_REQ_SET_STORE_OPEN, 
    															m_OpenTimeData.m_YYMMDD, 
    															m_OpenTimeData.m_HHMMSS, 
    															lInputFund, 
    															lUserId, 
    															getHandler());
    	// The reply reaches onResponseDatabase as DB_REQ_SET_STORE_OPEN.
    	requestDB(req);
    }
    
    private void updateRsvStoreOpenYmd() {
    	// Hands the chosen open date to the reservation broker with the "20000101" argument as
    	// given; its reply in mLogicBrokerListener is the only caller of makeOpenRegData, so the
    	// reservation update always precedes the open record.
    	m_rsvOdrLogicBroker.updateRsvStoreOpenYmd(m_objPage, DB_REQ_UPDATE_RSV_STOREOPENYMD, "20000101", m_OpenTimeData.m_YYMMDD);
    }
    
    @Override
    public void onResponseDatabase(int reqId, final Object obj)
    {	
    	// Replies with other ids are ignored here.
    	switch (reqId) {
    		case DB_REQ_SET_STORE_OPEN:
    			postDataSync();
    			CIDManager.getInstance(m_objPage).openCID();
    		break;
    		case DB_REQ_GET_STORE_OPEN:
    			// Storing the record and updating views run on the UI thread; m_StoreData is
    			// replaced even by a null reply, which keeps the previous closing bounds and shows
    			// dashes.
    			m_objPage.runOnUiThread(new Runnable() {
                    public void run() {
                    	m_StoreData = (DStoreDailySts) obj;
                    	setClosedDateTime();
	                	setDataView();
                    }
                });
    		break;
    	}
    }
    
    @Override
	public void onDataSyncComplete() {
    	String title = m_objPage.getResources().getString(R.string.str_btn_open);
    	String msg = m_objPage.getResources().getString(R.string.msg_open_complete);
    	// Box id 1; onMsgBoxResult closes the slide for any result it reports.
    	showCalculateMsgBox(1, title, msg, "", TYPE_MSGBOX_ONE_BUTTON);
    }
    
    @Override
	protected void onMsgBoxResult(int id, int result) {
    	// Id 0 is the confirmation from showStoreOpenConfirm and result 0 counts as acceptance; id
    	// 1 is the completion box; the -1 error boxes reach only the superclass.
    	switch (id) {
	    	case 0:
	    		if (result == 0) {
	    			
	    			// makeValidOpenDateTime runs first so any shifted date or second is what gets
	    			// sent.
	    			makeValidOpenDateTime();
                    updateRsvStoreOpenYmd();
	    		}
	    		break;
	    	case 1:
	    		close();
	    		break;
    	}
    	super.onMsgBoxResult(id, result);
    }

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reformats the amount with commas; setText re-enters this method, and the comparison ends
		// the loop once the text already matches its formatted form. The cursor is then put back
		// at the end.
		String strVal = Utility.toCommaValue(s.toString().replace(",", ""));
		
		if (!s.toString().equalsIgnoreCase(strVal)) {
			m_etInputFund.setText(strVal);
			m_etInputFund.setSelection(m_etInputFund.length());
		}
	}
	
	
	
	/**
	 * Receives reservation-broker replies, keyed by the request ids above.
	 */
	private LogicBrokerListener mLogicBrokerListener = new LogicBrokerListener() {

        @Override
        public void onHandleMsg(int reqId, int resultCd, Object obj) {
            
            switch (reqId) {
	            case DB_REQ_UPDATE_RSV_STOREOPENYMD://개시 처리 예약받은 데이터를 포함해서 요청
	            	// The open record is sent whatever the update reply holds; a non-null obj is
	            	// also taken as the new badge count.
	            	makeOpenRegData();
	            	if (obj != null) {
	            		MyShopApplication.badgeCnt = (Integer) obj;
	            		MyShopApplication.badgeCntUpdate();
	            	}
	            	break;
	            case DB_REQ_GET_RSV_CNT:
	            	// A null reply counts as zero orders, which shows the plain confirmation
	            	// message.
	            	int rsvOdrCnt = 0;
	            	if (obj != null) {
	            		rsvOdrCnt = (Integer) obj;
	            	}
	            	showStoreOpenConfirm(rsvOdrCnt);
	            	break;
            }
        }
    };
    
    private void getPreRsvOdrCnt() {
    	m_rsvOdrLogicBroker.getRsvOrderCntNotRcvConfrm(m_objPage, DB_REQ_GET_RSV_CNT);
    }
    
    /**
     * A positive count switches to the message that includes it; the box uses id 0, so acceptance
     * continues in onMsgBoxResult.
     */
    private void showStoreOpenConfirm(int rsvOdrCnt) {
    	String title = m_objPage.getResources().getString(R.string.str_btn_open);
    	String msg = m_objPage.getResources().getString(R.string.msg_open_request);
    	
    	if (rsvOdrCnt > 0) {
    		msg = m_objPage.getResources().getString(R.string.msg_open_request_with_rsv, rsvOdrCnt);
    	}
    	String subMsg = m_objPage.getResources().getString(R.string.msg_open_request_caution);
    	showCalculateMsgBox(0, title,
                msg, subMsg, TYPE_MSGBOX_TWO_BUTTON);
    }
}
