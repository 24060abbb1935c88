/*
 * Shows a slide-up panel that records a store opening with a chosen open date, open time and
 * entered fund amount. Loading the view requests the last closing record, and its reply sets the
 * lower bound for the open time and fills the read-only fields; the current clock is the upper
 * bound. The date picker, the time picker and the confirm button all run the same range and
 * same-day check before anything is stored. A confirmed open first asks the reservation broker for
 * pending orders; after the user agrees, it updates reservations, writes the open record, closes
 * the panel and calls openCID. The four TimeData holders are shared state that these steps read
 * and rewrite.
 */
package com.skt.myshop.home.component;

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
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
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
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.home.DataSyncExecuter;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.rsv.RsvOrderLogicBroker;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.HomeUtility;

import java.util.Calendar;
import java.util.Date;

public class  SlidePopUpOpenRegView extends BaseSlidePopUpView implements View.OnClickListener
{
    /**
     * Button layouts for showCalculateMsgBox; any other value shows no box.
     */
    static int TYPE_MSGBOX_ONE_BUTTON = 0;
    static int TYPE_MSGBOX_TWO_BUTTON = 1;
    
    /**
     * Request ids that route reservation broker replies inside mLogicBrokerListener.
     */
    private static final int DB_REQ_UPDATE_RSV_STOREOPENYMD = 35000;
    private static final int DB_REQ_GET_RSV_CNT = 35001;
    
    /**
     * Results of checkOpenDateTimeRange. RANGE_ERROR is also the message box id for both error
     * boxes, so those boxes never reach the id 0 branch of onMsgBoxResult.
     */
    private static final int RANGE_ERROR        = -1;
    private static final int DUPLICATION_OPEN   = -2;
    private static final int POSSIBLE_OPEN      = 0;
    
    private View 	m_vwView 				= null;
    private FontButton  m_btOk     				= null;

    protected LayoutInflater m_liInflater		= null;
    
    private EditTextEx	m_etUserId				= null;
    private EditTextEx	m_etUserName			= null;
    private FontTextView	m_tvOpenDate			= null;
    private EditTextEx	m_etReserveFund			= null;
    private EditTextEx	m_etSystemTime			= null;
    private EditTextEx	m_etFinalYYMMDD			= null;
    private EditTextEx	m_etFinalTime			= null;
    private FontTextView	m_tvOpenTime			= null;
    private EditTextEx	m_etInputFund			= null;
    
	/**
	 * Last closing record, null until the DB_REQ_GET_STORE_CLOSE reply arrives. While it is null
	 * the same-day check is skipped and the closed bound stays at midnight today.
	 */
	private DStoreDailySts m_StoreData          = null;
	private ExDatePickerDialog m_dlgDatePicker  = null;
    
    /**
     * Month fields in every TimeData are zero based, as in Calendar. Current is the upper bound,
     * Open is the user's selection, ClosedTimeDate is the lower bound and LastOpenTimeDate is the
     * date used for the same-day check.
     */
    private TimeData m_CurrentTimeData          = null;
    private TimeData m_OpenTimeData             = null;
    private TimeData m_ClosedTimeDate           = null;
    private TimeData m_LastOpenTimeDate         = null;
    
    /**
     * Its replies come back through mLogicBrokerListener on the request ids above.
     */
    private RsvOrderLogicBroker m_rsvOdrLogicBroker;
    
    // Keeps the input fund formatted with thousands separators
    private TextWatcher m_Watcher = new TextWatcher()
    {
        @Override
        public void afterTextChanged(Editable s)
        {
            Trace.Debug("++ SlidePopUpOpenRegView.afterTextChanged()");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            Trace.Debug("++ SlidePopUpOpenRegView.onTextChanged() charsequence = " + s);
            // Commas are stripped before reformatting, so the value is rebuilt from the digits
            // alone.
            String strVal = Utility.toCommaValue(s.toString().replace(",", ""));
            // setText below fires this watcher again; that second pass yields the same string and
            // stops, so this comparison prevents endless recursion.
            if (!s.toString().equalsIgnoreCase(strVal))
            {
                m_etInputFund.setText(strVal);
                // Puts the cursor back at the end after the text has been replaced.
                m_etInputFund.setSelection(m_etInputFund.length());
            }
        }
    };
    
    public SlidePopUpOpenRegView(AbstractPage context)
    {
        super(context);
        // init must run first because initEvent attaches listeners to the views that init looks
        // up.
        init();
        initEvent();
    }
    
    private void init()
    {
        Trace.Debug("++ SlidePopUpOpenRegView.init()");

        // The layout is inflated once here and reused on every getView call.
        m_liInflater        = (LayoutInflater)m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_vwView            = m_liInflater.inflate(R.layout.comp_dlg_slide_open_store_reg, null);
        m_btOk     			= (FontButton)m_vwView.findViewById(R.id.BT_MAIN_SLIDE_OPEN_REG);
		m_etUserId			= (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_USER_ID);
		m_etUserName		= (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_USER_NAME);
		m_tvOpenDate		= (FontTextView)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_DATE);
		m_etReserveFund		= (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_RESERVE_FUND);
		m_etSystemTime		= (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_SYSTEM_TIME);
		m_etFinalYYMMDD		= (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_FINAL_CLOSE_DATE);
		m_etFinalTime		= (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_FINAL_CLOSE_TIME);
		m_tvOpenTime		= (FontTextView)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_TIME);
		m_etInputFund		= (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_INPUT_FUND);
		
		m_CurrentTimeData   = new TimeData();
		m_OpenTimeData      = new TimeData();
		m_ClosedTimeDate    = new TimeData();
		m_LastOpenTimeDate  = new TimeData();

		m_rsvOdrLogicBroker = new RsvOrderLogicBroker();
		m_rsvOdrLogicBroker.setLogicBrokerListener( mLogicBrokerListener );
    }
    
    private void initEvent()
    {
        Trace.Debug("++ SlidePopUpOpenRegView.initEvent()");
        
    	m_btOk.setOnClickListener(this);
    	m_tvOpenDate.setOnClickListener(this);
		m_tvOpenTime.setOnClickListener(this);
    	
		m_vwView.findViewById(R.id.BT_MAIN_SLIDE_OPEN_STRONGBOX_REG).setOnClickListener(this);
		
    	m_etInputFund.requestFocus();
		m_etInputFund.addTextChangedListener(m_Watcher);
		
		// Input type 0 keeps the keyboard off these fields; a click opens the matching picker
		// through onClick instead.
		m_tvOpenDate.setInputType(0);
		m_tvOpenTime.setInputType(0);
		
		m_btOk.setText(m_objPage.getResources().getString(R.string.str_ok));
		
		setSystemTime();
		
		// Fills the open date and time text right away, so the fields show the current moment
		// until the user picks something else.
		initDateTime();
      
    }
    
    private void initDateTime()
    {
        setCurrentDate();
        setCurrentTime();
        
        // The default open moment is now, including seconds, which later go into m_HHMMSS.
        m_OpenTimeData.m_yy = m_CurrentTimeData.m_yy;
        m_OpenTimeData.m_mm = m_CurrentTimeData.m_mm;
        m_OpenTimeData.m_dd = m_CurrentTimeData.m_dd;
        m_OpenTimeData.m_hour = m_CurrentTimeData.m_hour;
        m_OpenTimeData.m_minute = m_CurrentTimeData.m_minute;
        m_OpenTimeData.m_second = m_CurrentTimeData.m_second;

        // Until the closing record arrives the lower bound is midnight today, so a fresh panel
        // accepts any time from 00:00 up to now.
        m_ClosedTimeDate.m_yy = m_CurrentTimeData.m_yy;
        m_ClosedTimeDate.m_mm = m_CurrentTimeData.m_mm;
        m_ClosedTimeDate.m_dd = m_CurrentTimeData.m_dd;
        m_ClosedTimeDate.m_hour = 0;
        m_ClosedTimeDate.m_minute = 0;
        m_ClosedTimeDate.m_second = 0;
        
        // These calls build m_YYMMDD and m_HHMMSS, which requestDBopenReg needs later.
        onOpenDateSet(m_OpenTimeData.m_yy,m_OpenTimeData.m_mm,m_OpenTimeData.m_dd);
        onOpenTimeSet(m_OpenTimeData.m_hour,m_OpenTimeData.m_minute);
    }
    
    private void setClosedDateTime()
    {
        // StdYmd and StoreOpenYmd are read as a four-digit year, a two-digit month and a two-digit
        // day, and StdHms as two digits each for hour, minute and second. For example, a StdHms of
        // 093045 gives a closed time of 9, 30, 45.
        if( m_StoreData != null )
        {
            m_ClosedTimeDate.m_yy = Integer.parseInt( m_StoreData.getStdYmd().substring(0, 4) );
            m_ClosedTimeDate.m_mm = Integer.parseInt( m_StoreData.getStdYmd().substring(4, 6) );
            // Stored months run from 1 to 12 while Calendar months run from 0 to 11, so a month
            // field of 03 becomes 2.
            m_ClosedTimeDate.m_mm -= 1;
            m_ClosedTimeDate.m_dd = Integer.parseInt( m_StoreData.getStdYmd().substring(6, 8) );
            m_ClosedTimeDate.m_hour = Integer.parseInt( m_StoreData.getStdHms().substring(0, 2) );
            m_ClosedTimeDate.m_minute = Integer.parseInt( m_StoreData.getStdHms().substring(2, 4) );
            m_ClosedTimeDate.m_second = Integer.parseInt( m_StoreData.getStdHms().substring(4, 6) );
            
            // Only the date of the last open is kept, because the same-day check needs nothing
            // more.
            m_LastOpenTimeDate.m_yy = Integer.parseInt( m_StoreData.getStoreOpenYmd().substring(0, 4) );
            m_LastOpenTimeDate.m_mm = Integer.parseInt( m_StoreData.getStoreOpenYmd().substring(4, 6) );
            m_LastOpenTimeDate.m_mm -= 1;
            m_LastOpenTimeDate.m_dd = Integer.parseInt( m_StoreData.getStoreOpenYmd().substring(6, 8) );
        }
        
    }
    
    @Override
    public View getView()
    {
        Trace.Debug("++ SlidePopUpOpenRegView.getView()");
        
        // Each getView call issues a fresh request for the last record with the "CLS" argument.
        // The read-only fields and the closed bound change only when onResponseDatabase receives
        // the reply.
        requestDBLastStoreCloseStatus();

		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		m_vwView.setLayoutParams(llParam);
		return m_vwView;
    }

    private void setCurrentDate()
    {
        Trace.Debug("++ CalculateOpenBodyView.getCurrentDate()");

        // Fills only the date fields; setCurrentTime fills the time, so callers refresh both.
        Calendar c = TimeDate.getCurCalendar();
        m_CurrentTimeData.m_yy = c.get(Calendar.YEAR);
        m_CurrentTimeData.m_mm = c.get(Calendar.MONTH);
        m_CurrentTimeData.m_dd = c.get(Calendar.DAY_OF_MONTH);
    }
    
    public void showDatePickerDialog()
    {
        Trace.Debug("++ CalculateOpenBodyView.showDatePickerDialog()");
        // Opens only when no picker is showing, so repeated taps do not stack dialogs.
        if (m_dlgDatePicker == null || !m_dlgDatePicker.isShowing())
        {
            // Refreshing now keeps the upper bound of the range check current at the moment a date
            // is chosen.
            setCurrentDate();
            setCurrentTime();
            if (m_dlgDatePicker != null)
            {
                m_dlgDatePicker.cancel();
                m_dlgDatePicker = null;
            }
            // The picker starts on the currently selected open date, not on today.
            m_dlgDatePicker = new ExDatePickerDialog(m_objPage, m_dateSetListener, m_OpenTimeData.m_yy, m_OpenTimeData.m_mm, m_OpenTimeData.m_dd);
            m_dlgDatePicker.show();
            Trace.Debug("-- CalculateOpenBodyView.showDatePickerDialog()");
        }
    }
    
    /**
     * Stores the zero-based month as given and builds m_YYMMDD from the year plus a two-digit
     * month and day. For example, monthOfYear 2 and dayOfMonth 5 give 0305 after the year.
     */
    public void onOpenDateSet(int year, int monthOfYear, int dayOfMonth)
    {
        Trace.Debug(">> year = %d, monthOfYear = %d, dayOfMonth = %d", year, monthOfYear, dayOfMonth);
        m_OpenTimeData.m_yy = year;
        m_OpenTimeData.m_mm = monthOfYear;
        m_OpenTimeData.m_dd = dayOfMonth;

        // One is added because the stored month is zero based.
        String strMonth = "" + (monthOfYear + 1);
        String strDay = "" + dayOfMonth;

        if (strMonth.length() == 1)
        {
            strMonth = "0" + strMonth;
        }

        if (strDay.length() == 1)
        {
            strDay = "0" + strDay;
        }

        m_OpenTimeData.m_YYMMDD = year + strMonth + strDay;

        if (!m_OpenTimeData.m_YYMMDD.equals(""))
        {
            m_tvOpenDate.setText(CUtility.getDateLanguageFormat(m_objPage, m_OpenTimeData.m_YYMMDD));
        }
    }
    
    
    /**
     * Refreshes the current time, then shows a picker on the selected open hour and minute; the
     * choice arrives in m_timePickerListener.
     */
    public void showTimePickerDialog()
	{
		Trace.Debug("++ QuestionMailPage.showDatePickerDialog()");
		
		
		setCurrentDate();
		setCurrentTime();
		
		ExTimePickerDialog dlg = new ExTimePickerDialog(m_objPage, m_timePickerListener, m_OpenTimeData.m_hour, m_OpenTimeData.m_minute, true);

		dlg.show();
		
        Trace.Debug("-- QuestionMailPage.showDatePickerDialog()");
	}
    
    private DatePickerDialog.OnDateSetListener m_dateSetListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth)
        {
            Trace.Debug("++ CalculateOpenBodyView.onDateSet()");
            
            // The new date is tested together with the hour and minute already selected, so a date
            // can be rejected because of the time it would combine with.
            int result = checkOpenDateTimeRange( year, monthOfYear, dayOfMonth, m_OpenTimeData.m_hour, m_OpenTimeData.m_minute ); 
            
            // Only an accepted date is applied. On either error the previous selection stays and a
            // one-button box explains why.
            if( result == POSSIBLE_OPEN )
            {
                onOpenDateSet( year, monthOfYear, dayOfMonth);
            }
            else if( result == RANGE_ERROR )
            {
                String title = m_objPage.getResources().getString(R.string.str_btn_open);
                String msg = m_objPage.getResources().getString(R.string.str_open_range_error);
                showCalculateMsgBox(RANGE_ERROR,title,msg,"",TYPE_MSGBOX_ONE_BUTTON);
            }
            else if( result == DUPLICATION_OPEN )
            {
                String title = m_objPage.getResources().getString(R.string.str_btn_open);
                String msg = m_objPage.getResources().getString(R.string.str_open_duplication_error);
                showCalculateMsgBox(RANGE_ERROR,title,msg,"",TYPE_MSGBOX_ONE_BUTTON);
            }
            
            Trace.Debug("-- CalculateOpenBodyView.onDateSet()");
        }
    };
    
    private TimePickerDialog.OnTimeSetListener m_timePickerListener = new TimePickerDialog.OnTimeSetListener()
    {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute)
        {
            Trace.Debug("++ QuestionMailPage.onTimeSet() hourOfDay=%d, minute=%d", hourOfDay, minute);
            
            // Likewise, the new time is tested with the selected date, and a rejected time leaves
            // the previous selection in place.
            int result = checkOpenDateTimeRange( m_OpenTimeData.m_yy, m_OpenTimeData.m_mm, m_OpenTimeData.m_dd, hourOfDay, minute );
            
            if( result == POSSIBLE_OPEN)
                onOpenTimeSet(hourOfDay,minute);
            else if( result == RANGE_ERROR)
            {
                String title = m_objPage.getResources().getString(R.string.str_btn_open);
                String msg = m_objPage.getResources().getString(R.string.str_open_range_error);
                showCalculateMsgBox(RANGE_ERROR,title,msg,"",TYPE_MSGBOX_ONE_BUTTON);
            }
            else if( result == DUPLICATION_OPEN )
            {
                String title = m_objPage.getResources().getString(R.string.str_btn_open);
                String msg = m_objPage.getResources().getString(R.string.str_open_duplication_error);
                showCalculateMsgBox(RANGE_ERROR,title,msg,"",TYPE_MSGBOX_ONE_BUTTON);
            }
            
            Trace.Debug("-- QuestionMailPage.onTimeSet()");
        }
    };
    
    /**
     * Fills only the time fields of the current moment; its seconds are used later by
     * makeValidOpenDateTime.
     */
    private void setCurrentTime()
    {
        Trace.Debug("++ CalculateOpenBodyView.getCurrentTime()");
        Calendar c = TimeDate.getCurCalendar();
        
        m_CurrentTimeData.m_hour = c.get(Calendar.HOUR_OF_DAY);
        m_CurrentTimeData.m_minute = c.get(Calendar.MINUTE);
        m_CurrentTimeData.m_second = c.get(Calendar.SECOND);
    }
    
    /**
     * Stores hour and minute and builds m_HHMMSS as six digits, reusing the seconds already in
     * m_OpenTimeData, which this method never changes. For example, hour 9 and minute 5 with
     * stored seconds 7 give 090507, so callers that change seconds must set m_second before
     * calling here.
     */
    public void onOpenTimeSet(int hourOfDay, int minute)
    {
        Trace.Debug("++ CalculateOpenBodyView.onCurrentTimeSet()");
        
        m_OpenTimeData.m_hour = hourOfDay;
        m_OpenTimeData.m_minute = minute;
        
        String strHour = "";
        String strMinute = "";
        String strSecond = "";
        
        if (hourOfDay < 10)
        {
            strHour = "0" + hourOfDay;
        }
        else
        {
            strHour = "" + hourOfDay;
        }
        
        if (minute < 10)
        {
            strMinute = "0" + minute;
        }
        else
        {
            strMinute = "" + minute;
        }
        
        if( m_OpenTimeData.m_second < 10 )
        {
            strSecond = "0" + m_OpenTimeData.m_second;
        }
        else
        {
            strSecond = "" + m_OpenTimeData.m_second;
        }
        
        m_OpenTimeData.m_HHMMSS = strHour + strMinute + strSecond;
        
        m_tvOpenTime.setText(CUtility.getTimeLanguageFormat(m_objPage, m_OpenTimeData.m_HHMMSS));
    }
    
    /**
     * Returns DUPLICATION_OPEN when the day equals the last open day. Otherwise it returns
     * POSSIBLE_OPEN when closed <= open <= current at minute precision, and RANGE_ERROR in every
     * other case.
     */
    private int checkOpenDateTimeRange( int year, int month, int day, int hour, int minute )
    {
        // Reject opening again on the day of the last open
        if( m_StoreData != null )
        {
            // Both Dates are built the same way from year, zero-based month and day, so they
            // compare equal when those three values match.
            Date lastOpen       = new Date(m_LastOpenTimeDate.m_yy, m_LastOpenTimeDate.m_mm, m_LastOpenTimeDate.m_dd);
            Date setOpen        = new Date(year, month, day);
            
            if (lastOpen.compareTo(setOpen) == 0)
            {
                return DUPLICATION_OPEN;
            }
        }
        
        // Each Calendar starts from the current time and then has its fields overwritten.
        Calendar closed        = TimeDate.getCurCalendar();
        Calendar open          = TimeDate.getCurCalendar();
        Calendar current       = TimeDate.getCurCalendar();
        
        closed.set(Calendar.YEAR, m_ClosedTimeDate.m_yy);
        closed.set(Calendar.MONTH, m_ClosedTimeDate.m_mm);
        closed.set(Calendar.DAY_OF_MONTH, m_ClosedTimeDate.m_dd);
        closed.set(Calendar.HOUR_OF_DAY, m_ClosedTimeDate.m_hour);
        closed.set(Calendar.MINUTE, m_ClosedTimeDate.m_minute);
        // Seconds are zeroed on all three calendars, so the check ignores them. A close at
        // 09:30:45 still lets an open at 09:30 pass, and makeValidOpenDateTime settles the seconds
        // afterwards.
        closed.set(Calendar.SECOND, 0);
        
        open.set(Calendar.YEAR, year );
        open.set(Calendar.MONTH, month );
        open.set(Calendar.DAY_OF_MONTH, day );
        open.set(Calendar.HOUR_OF_DAY, hour );
        open.set(Calendar.MINUTE, minute );
        open.set(Calendar.SECOND, 0);
        
        current.set(Calendar.YEAR, m_CurrentTimeData.m_yy );
        current.set(Calendar.MONTH, m_CurrentTimeData.m_mm );
        current.set(Calendar.DAY_OF_MONTH, m_CurrentTimeData.m_dd );
        current.set(Calendar.HOUR_OF_DAY, m_CurrentTimeData.m_hour );
        current.set(Calendar.MINUTE, m_CurrentTimeData.m_minute );
        current.set(Calendar.SECOND, 0);
        
        // Calendar.compareTo returns -1, 0 or 1, so "> -1" means at or after closed and "< 1"
        // means at or before current; both ends are inclusive.
        if( ((open.compareTo(closed) > -1)) && ( open.compareTo(current) < 1 ) )
        {
            return POSSIBLE_OPEN;
        }
        else
        {
            return RANGE_ERROR;
        }
    }
    
    /**
     * Settles the seconds that the minute-level check cannot see, and runs just before the open is
     * stored. If open matches closed to the minute with seconds not after the closed seconds, it
     * moves to one second after the close. If it matches now to the minute with seconds ahead of
     * now, it drops to now's seconds; otherwise nothing changes.
     */
    private void makeValidOpenDateTime()
    {
        if( (m_OpenTimeData.m_yy == m_ClosedTimeDate.m_yy) && (m_OpenTimeData.m_mm == m_ClosedTimeDate.m_mm) 
                && (m_OpenTimeData.m_dd == m_ClosedTimeDate.m_dd) && (m_OpenTimeData.m_hour == m_ClosedTimeDate.m_hour) 
                && (m_OpenTimeData.m_minute == m_ClosedTimeDate.m_minute) && (m_OpenTimeData.m_second <= m_ClosedTimeDate.m_second) )
        {
            Calendar c = TimeDate.getCurCalendar();
            
            c.set(Calendar.YEAR, m_ClosedTimeDate.m_yy);
            c.set(Calendar.MONTH, m_ClosedTimeDate.m_mm);
            c.set(Calendar.DAY_OF_MONTH, m_ClosedTimeDate.m_dd);
            c.set(Calendar.HOUR_OF_DAY, m_ClosedTimeDate.m_hour);
            c.set(Calendar.MINUTE, m_ClosedTimeDate.m_minute);
            // Calendar normalizes the overflow: a close at 09:30:59 gives 09:31:00, and 23:59:59
            // rolls over to the next day. That is why date, hour and minute are all reread from c
            // below.
            c.set(Calendar.SECOND, m_ClosedTimeDate.m_second+1);
            
            // Seconds are set first because onOpenTimeSet reads them when it builds m_HHMMSS.
            m_OpenTimeData.m_second = c.get(Calendar.SECOND);
            
            onOpenDateSet( c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) );
            onOpenTimeSet( c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE) );
            
        }
        else if( (m_OpenTimeData.m_yy == m_CurrentTimeData.m_yy) && (m_OpenTimeData.m_mm == m_CurrentTimeData.m_mm) 
                && (m_OpenTimeData.m_dd == m_CurrentTimeData.m_dd) && (m_OpenTimeData.m_hour == m_CurrentTimeData.m_hour) 
                && (m_OpenTimeData.m_minute == m_CurrentTimeData.m_minute) && (m_OpenTimeData.m_second > m_CurrentTimeData.m_second) )
        {
            // Set before onOpenTimeSet for the same reason as in the branch above.
            m_OpenTimeData.m_second = m_CurrentTimeData.m_second;

            // These values equal the open values to the minute, so only the seconds actually
            // change here.
            onOpenDateSet( m_CurrentTimeData.m_yy, m_CurrentTimeData.m_mm, m_CurrentTimeData.m_dd );
            onOpenTimeSet( m_CurrentTimeData.m_hour,m_CurrentTimeData.m_minute );    
        }
    }
    
    
    public void setSystemTime()
    {
        Trace.Debug("++ SlidePopUpOpenRegView.setSystemTime()");
        if (m_etSystemTime != null)
        {
            // Called from initEvent, so the field shows the moment the panel was built unless this
            // method is called again.
            m_etSystemTime.setText(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_ADD_TEXT));
        }
    }

	@Override
	public void onClick(View v)
	{
		Trace.Debug("++ SlidePopUpOpenRegView.onClick()");
		switch(v.getId())
		{
		    case R.id.BT_MAIN_SLIDE_OPEN_STRONGBOX_REG: 
		    {
				openCashDrawer();
				break;
			}
			case R.id.BT_MAIN_SLIDE_OPEN_REG: 
			{
			    // Opening is a chain. After the selected open date and time pass the check, the
			    // pending reservation count, then the confirm box
			    // (id 0), then the reservation update, then the open record (100011), then close
			    // and openCID.
			    setCurrentDate();
			    setCurrentTime();
			    // The check runs against the moment of the tap, because the two calls above just
			    // refreshed the upper bound. A selection made minutes earlier is still accepted as
			    // long as it is not after now.
			    int result = checkOpenDateTimeRange( m_OpenTimeData.m_yy, m_OpenTimeData.m_mm, m_OpenTimeData.m_dd, m_OpenTimeData.m_hour, m_OpenTimeData.m_minute );
			    if( result == RANGE_ERROR )
			    {
			        String title = m_objPage.getResources().getString(R.string.str_btn_open);
			        String msg = m_objPage.getResources().getString(R.string.str_open_range_error);
			        showCalculateMsgBox(RANGE_ERROR,title,msg,"",TYPE_MSGBOX_ONE_BUTTON);
			    }
			    else if( result == DUPLICATION_OPEN )
			    {
			        String title = m_objPage.getResources().getString(R.string.str_btn_open);
			        String msg = m_objPage.getResources().getString(R.string.str_open_duplication_error);
			        showCalculateMsgBox(RANGE_ERROR,title,msg,"",TYPE_MSGBOX_ONE_BUTTON);
			    }
			    else
			    {
			        // Only a passing selection starts the chain; its reply lands in
			        // mLogicBrokerListener under DB_REQ_GET_RSV_CNT.
			        getPreRsvOdrCnt();
			    }
				break;
			}
			case R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_DATE: 
			{
				showDatePickerDialog();
				break;
			}
			case R.id.ET_SLIDE_OPEN_STORE_REG_OPEN_TIME: 
			{
				showTimePickerDialog();
				break;
			}
			default:break;
		}
		
	
		// Every click, whether handled above or not, is also passed on to the page.
		m_objPage.onClick(v);
	}
    
    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex)
    {
        switch (nMsgBoxID)
        {
            // Id 0 is the two-button confirm box from showStoreOpenConfirm; the error boxes use
            // RANGE_ERROR and fall through to default.
            case 0: 
                // Only result code 0 continues; any other code leaves the store unopened and
                // nothing is written.
                if( nResultCode == 0 )
                {
                    // Seconds are settled before the update so that the reservation update and the
                    // open record use the same final m_YYMMDD and m_HHMMSS.
                    makeValidOpenDateTime();
                    updateRsvStoreOpenYmd();
                }
                break;
            default: break;
        }
        // The base class also receives every result, whether handled here or not.
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex);
    }
	
    
    /*
     * UI세팅
     **/
	private void setDataView()
	{
		Trace.Debug("++ SlidePopUpOpenRegView.setDataView()");
	    
	    // Login id and name come from stored app info; a missing or empty value shows "-".
	    String strUserid =  DbConfig.AppInfo.getString(m_objPage, "LOGIN_ID");
        String strUserNm = DbConfig.AppInfo.getString(m_objPage, "LOGIN_NAME");
        
        if( strUserid == null || strUserid.isEmpty() )
        {
            m_etUserId.setText("-");
        }
        else
        {
            Trace.Debug(">> strUserid.getUserId() = " + strUserid);
            m_etUserId.setText( strUserid );
        }
        
        if( strUserNm == null || strUserNm.isEmpty() )
        {
            m_etUserName.setText("-");
        }
        else
        {
            Trace.Debug(">> strUserNm.getUserName() = " + strUserNm);
            m_etUserName.setText( strUserNm );
        }

        // With no closing record, the reserve fund and the last close date and time show "-".
        // Otherwise they show the record's amount with separators and its formatted date and time.
        if( m_StoreData != null )
        {
            m_etReserveFund.setText( Utility.toCommaValue( m_StoreData.getAmt() ) );
            m_etFinalYYMMDD.setText( HomeUtility.getDateLanguageFormat( m_objPage, m_StoreData.getStdYmd() ) ); 
            m_etFinalTime.setText( HomeUtility.getTimeLanguageFormat( m_objPage, m_StoreData.getStdHms() ) );
        }
        else
        {
            m_etReserveFund.setText("-");
            m_etFinalYYMMDD.setText("-");
            m_etFinalTime.setText("-");
        }
	}
	
    private void makeOpenRegData()
    {
        Trace.Debug("++ SlidePopUpOpenRegView.makeOpenRegData()");
        
        // An empty input fund is sent as 0; otherwise the comma-formatted text is converted by
        // UtilStr.getLongOriginalFormat.
        long fInputFund = 0;
        
        if( !m_etInputFund.getText().toString().isEmpty() )
        {
            fInputFund = UtilStr.getLongOriginalFormat( m_etInputFund.getText().toString() );
        }
        
        long lUserID = 0;
        
        // A missing or empty LOGIN_UID gives user id 0; a non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        String strUserUId = DbConfig.AppInfo.getString(m_objPage, "LOGIN_UID");
        if( strUserUId != null && !strUserUId.isEmpty() )
        {
            lUserID =  Long.parseLong(strUserUId);
        }
        
        // Reached only from the reservation update reply, so the open record is written after
        // reservations have been updated.
        requestDBopenReg( fInputFund, lUserID );
        
    }
    
    private void requestDBopenReg( long fInputFund, long lUserID )
    {
        Trace.Debug("++SlidePopUpOpenRegView.requestDBopenReg()");
        
        // The open date and time strings are those last built by onOpenDateSet and onOpenTimeSet;
        // the reply arrives in onResponseDatabase under DB_REQ_SET_STORE_OPEN.
        AbstractDbRequest req = new DbReqSetStoreDailyStsOpen(m_objPage.getApplicationContext(), DB_REQ_SET_STORE_OPEN, m_OpenTimeData.m_YYMMDD, m_OpenTimeData.m_HHMMSS, fInputFund, lUserID, getHandler());
        onRequestDB(req);
    }
    
    private void requestDBLastStoreCloseStatus()
    {
        Trace.Debug("++ SlidePopUpOpenRegView.requestLastStoreOpenStatus()");
        AbstractDbRequest req = new DbReqGetStoreDailyStsLast(m_objPage.getApplicationContext(), DB_REQ_GET_STORE_CLOSE, "CLS", getHandler());
        onRequestDB(req);
    }
    
    
    @Override
    public void onChangeSlide(int nPageId)
    {
    }
    
    @Override
    public void onResponseDatabase(int reqId, Object retObj)
    {
        Trace.Debug("++SlidePopUpOpenRegView.onDatabaseResultGet()");
        
        switch( reqId )
        {
            case DB_REQ_SET_STORE_OPEN:
            {
                // Closing the panel here also triggers the open-store data sync in onCloseSlide,
                // before openCID is called.
                onCloseSlide();
                
                CIDManager.getInstance(m_objPage).openCID();
                break;
            }
            case DB_REQ_GET_STORE_CLOSE:
            {
                // Bounds are updated before the fields are shown. A null reply leaves
                // setClosedDateTime doing nothing and setDataView showing "-".
                m_StoreData = (DStoreDailySts)retObj;
                setClosedDateTime();
                setDataView();
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public void onCloseSlide()
    {
        Trace.Debug("++SlidePopUpOpenRegView.onCloseSlide()");
        // The data sync runs after the base close, on every close of this panel, including the one
        // that follows a stored open.
        super.onCloseSlide();
        onDataSync(DataSyncExecuter.REQ_OPEN_STORE);
    }
    
    
    /**
     * Plain holder shared by the four moment fields. m_mm is zero based, m_YYMMDD holds a
     * four-digit year plus a two-digit month and day, and m_HHMMSS holds six digits; only
     * m_OpenTimeData gets its strings filled, by onOpenDateSet and onOpenTimeSet.
     */
    public class TimeData
    {
        public int m_yy           = 0;
        public int m_mm           = 0;
        public int m_dd           = 0;
        public int m_hour         = 0;
        public int m_minute       = 0;
        public int m_second       = 0;
        
        public String m_YYMMDD = "";
        public String m_HHMMSS = "";
    }

    /**
     * Shows an OK box without a sub message for TYPE_MSGBOX_ONE_BUTTON, or a yes/no box with the
     * sub message for TYPE_MSGBOX_TWO_BUTTON. The id comes back to onMsgBoxResult.
     */
    protected void showCalculateMsgBox(int id,String strTitle, String strMsg,String strSubMessage,int buttonType)
    {
        if( buttonType == TYPE_MSGBOX_ONE_BUTTON ) 
        {
            String button1 = m_objPage.getResources().getString(R.string.str_ok);
            m_objPage.showMsgBox(id, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMsg, button1, "", 0);
        }
        else if( buttonType == TYPE_MSGBOX_TWO_BUTTON )
        {
            String button1 = m_objPage.getResources().getString(R.string.str_yes);
            String button2 = m_objPage.getResources().getString(R.string.str_no);
            m_objPage.showMsgBox(id, IUiConstants.MSGBOX_TYPE_YES_NO, strTitle, strMsg, strSubMessage, button1, button2, 0);
        }
    }
    
    
    // Results of the reservation order broker requests
    private LogicBrokerListener mLogicBrokerListener = 
            new LogicBrokerListener() 
    {
        @Override
        public void onHandleMsg(int reqId, int resultCd, Object retObj) 
        {
            // resultCd is not read; both branches act on reqId and retObj alone.
            switch (reqId) 
            {
                case DB_REQ_GET_RSV_CNT:
                {
                    int preRsvOdrCnt = 0;
                    // A null count is treated as no pending orders.
                    if ( retObj != null ) 
                    {
                        preRsvOdrCnt = (Integer) retObj;
                    }
                    
                    showStoreOpenConfirm( preRsvOdrCnt );
                    
                    break;
                }
                case DB_REQ_UPDATE_RSV_STOREOPENYMD:
                {
                    // The open record is written whatever the update returned; a non-null reply is
                    // taken as the new reservation badge count and pushed to the app.
                    makeOpenRegData();
                    
                    if ( retObj != null ) 
                    {
                        int RsvCnt = (Integer) retObj;
                        MyShopApplication.badgeCnt = RsvCnt;
                        MyShopApplication.badgeCntUpdate();
                    }
                    
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void updateRsvStoreOpenYmd()
    {
        // Passes a fixed string and the open date built by onOpenDateSet; the reply returns as
        // DB_REQ_UPDATE_RSV_STOREOPENYMD.
        m_rsvOdrLogicBroker.updateRsvStoreOpenYmd( m_objPage, DB_REQ_UPDATE_RSV_STOREOPENYMD, "20000101", m_OpenTimeData.m_YYMMDD);
    }

    private void getPreRsvOdrCnt()
    {
        // Asks the broker for the getRsvOrderCntNotRcvConfrm count; the reply returns as
        // DB_REQ_GET_RSV_CNT.
        m_rsvOdrLogicBroker.getRsvOrderCntNotRcvConfrm( m_objPage, DB_REQ_GET_RSV_CNT );
    }
    
    private void showStoreOpenConfirm( int rsvOdrCnt )
    {

        String title =  m_objPage.getResources().getString(R.string.str_btn_open);
        String msg = m_objPage.getResources().getString(R.string.msg_open_request);
        // A positive count switches to the msg_open_request_with_rsv text, formatted with that
        // count. The caution text is the sub message in both cases, and the box uses id 0, which
        // onMsgBoxResult watches.
        if( rsvOdrCnt > 0 )
            msg = m_objPage.getResources().getString(R.string.msg_open_request_with_rsv, rsvOdrCnt);
        String subMsg = m_objPage.getResources().getString(R.string.msg_open_request_caution);
        showCalculateMsgBox(0,title, msg, subMsg,TYPE_MSGBOX_TWO_BUTTON);
    }
    
}
