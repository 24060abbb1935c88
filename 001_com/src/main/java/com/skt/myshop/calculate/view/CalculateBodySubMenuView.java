/*
 * Builds the sub-menu strip shown above a calculation screen by inflating one layout, and the type
 * passed to the constructor decides which date boxes, radio groups, totals rows and buttons are
 * shown and which get click handlers. Taps on date boxes open a shared date or year picker. The
 * picker listeners cap dates at today, keep start no later than end, apply per-type span limits,
 * then write the result into three OpenTimeData holders and their text views. Search, radio
 * changes and open-date picks are reported to the OnSearchDateListener, and every click is then
 * forwarded to the owning page. Callers set the listener and call setCurrentTime or
 * setDesignatedTime before dates are used, then place getView() into the page.
 */
package com.skt.myshop.calculate.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.page.CalculateSaleColumnInfoDialog;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dialog.YearPickerDialog;
import com.skt.myshop.util.CUtility;

import java.util.Calendar;

/**
 * Implements View.OnClickListener so init() can pass this instance to each clickable part; the
 * three IOnComboBoxActionListener callbacks at the end only log.
 */
public class CalculateBodySubMenuView implements View.OnClickListener, IOnComboBoxActionListener {

    /**
     * Used both as a plain Context (inflation, dialogs, toasts, string and color lookups) and as
     * the page that receives pushPage, showMsgBox and every forwarded click.
     */
    private AbstractPage                                m_context = null;
    /**
     * Root of the inflated layout, created once in init(); getView() returns this same instance
     * each time.
     */
    private View                                        m_vwView = null;
    private LinearLayout                                m_llStoreOpenYmd = null;
    private LinearLayout                                m_llStoreOpenYmdBox = null;
    private FontTextView                                m_tvStoreOpenYmd = null;
    private View                                        m_vwCalImg = null;
    private LinearLayout                                m_llStoreOpenYmdFromTo = null;
    private LinearLayout                                m_llAgreeType = null;
    private RadioGroup                                  m_rgAgreeType = null;
    private LinearLayout                                m_llSaleTotalType = null;
    private RadioGroup                                  m_rgSaleTotalType = null;
    private LinearLayout                                m_llStoreOpenYmdBoxFrom = null;
    private FontTextView                                m_tvStoreOpenYmdFrom = null;
    private LinearLayout                                m_llStoreOpenYmdBoxTo = null;
    private FontTextView                                m_tvStoreOpenYmdTo = null;
	private LinearLayout                                m_llSearchBoxYear = null;																	//!< 검색 년도
    private FontTextView                                m_tvSearchYear = null;																		//!< 검색 년도
    private LinearLayout                                m_llCstNm = null;																			//!< 고객명
    private EditText                                    m_etCstNm = null;																			//!< 고객명 텍스트 입력창
    private FontButton                                  m_btnSearch = null;																			//!< 검색 버튼
    private FontTextView                                m_tvSearchHelp = null;																		//!< 검색 도움말    
    /**
     * Each of the blue, red and black rows is a title, a value and a unit. init() fills the title
     * and unit and puts "0" in the value for types 20 and 21, and the setText setters near the end
     * replace only the value.
     */
    private LinearLayout                                m_llBlueText = null;
    private FontTextView                                m_tvBlueTextTitle = null;
    private FontTextView                                m_tvBlueTextValue = null;
    private FontTextView                                m_tvBlueTextValueUnit = null;
    private LinearLayout                                m_llRedText = null;
    private FontTextView                                m_tvRedTextTitle = null;
    private FontTextView                                m_tvRedTextValue = null;
    private FontTextView                                m_tvRedTextValueUnit = null;
    private LinearLayout                                m_llBlackText = null;
    private FontTextView                                m_tvBlackTextTitle = null;
    private FontTextView                                m_tvBlackTextValue = null;
    private FontTextView                                m_tvBlackTextValueUnit = null;
    private LinearLayout                                m_llSalesInfo = null;
    private LinearLayout                                m_llHelp = null;
    private LinearLayout                                m_llPrint = null;
    /**
     * Generic action buttons whose labels and visibility are set per type in init(); the
     * setButtonNEnable methods toggle them later.
     */
    private FontButton                                  m_btn1 = null;
    private FontButton                                  m_btn2 = null;
    private FontButton                                  m_btn3 = null;
    protected LayoutInflater                            m_liInflater = null;
    /**
     * Shared by every date and year picker, so only one picker can be open at a time and the
     * showing-check in the show methods covers both kinds.
     */
    private DatePickerDialog                            m_dlgDatePicker = null;
	/**
	 * Set by the constructor before init() runs, so init never sees -1. It selects the visible
	 * widgets in init(), the span rule inside the range listeners, and what the search, sales-info
	 * and help clicks do.
	 */
	private int                             			m_subMenuType =-1;
    /**
     * May stay null. The search, open-date and year paths check it, but the radio listener calls
     * it directly, so it must be set before the user changes a radio button.
     */
    private OnSearchDateListener                        m_OnSearchlistener = null;
    
    /**
     * Holds the single open date for the OPEN_YMD box and the year for the year box; the year
     * listener updates only m_yy.
     */
    private OpenTimeData                                m_openTimeData = null;
    /**
     * Start and end of a range. Both are created empty at the end of init() (zeros and ""), so
     * setCurrentTime() must fill them before a range pick or search, because the listeners parse
     * m_YYYYMMDD as an int.
     */
    private OpenTimeData                                m_startTimeData = null;
    private OpenTimeData                                m_endTimeData = null;
    
    /**
     * Handles a pick in the From box: it caps the pick at today, snaps it to the end date if it
     * passes it, applies the type 42 or 43 span rule, then rebuilds the numeric fields and the
     * From text from the stored string.
     */
    private DatePickerDialog.OnDateSetListener          m_startDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Trace.Debug("++ CalculateOpenBodyView.onDateSet()");
            // DatePicker reports months from 0, so 1 is added here for makeDateForm; the Calendar
            // calls below subtract it again.
            monthOfYear = monthOfYear + 1;
            String strUserSelday = makeDateForm(year, monthOfYear ,dayOfMonth);
            String strStartDate = checkCurentDate(strUserSelday);
            // Comparing yyyymmdd strings as ints orders them like dates because both are
            // fixed-width 8-digit numbers; the end string must already hold such a value or
            // parseInt throws NumberFormatException.
            int nStartDate = Integer.parseInt(strStartDate);
            int nEndDate = Integer.parseInt(m_endTimeData.m_YYYYMMDD);
            // A start later than the end is replaced by the end date itself, with no toast, giving
            // a one-day range.
            if (nStartDate > nEndDate) {
                m_startTimeData.m_YYYYMMDD = m_endTimeData.m_YYYYMMDD;
            }
            else {
            	if(m_subMenuType == 42){			//1개월 조회 제한
                    // The limit is now minus one month; Calendar.add keeps the day where it exists
                    // and otherwise clamps it to the shorter month's last day, so day 31 moved
                    // into a 30-day month gives day 30.
                    Calendar limitCal = TimeDate.getCurCalendar();
                    limitCal.add(Calendar.MONTH,-1*1);			//1개월만 조회 가능
                    Calendar setCal = TimeDate.getCurCalendar();
                    // set(y, m, d) replaces only the date fields, so setCal keeps the time-of-day
                    // fields that getCurCalendar gave it.
                    setCal.set(year, monthOfYear - 1, dayOfMonth);
                    if(setCal.before(limitCal)){
                    	String limitDate = makeDateForm(limitCal.get(Calendar.YEAR), limitCal.get(Calendar.MONTH)+1, limitCal.get(Calendar.DAY_OF_MONTH));
                    	// A pick earlier than the limit is raised to the limit date and a toast is
                    	// shown; checkCurentDate has already kept it from passing today.
                    	m_startTimeData.m_YYYYMMDD = limitDate;
                        Toast.makeText(m_context, "현재일로 "+1+"개월만 조회 가능 합니다.", Toast.LENGTH_SHORT).show();
                    } else {
                    	m_startTimeData.m_YYYYMMDD = strStartDate;
                    }
                } else if(m_subMenuType == 43){
                    m_startTimeData.m_YYYYMMDD = strStartDate;
                    // Both calendars come from makeCalendar with cleared time fields, so
                    // before/after compare whole days only.
                    Calendar startCal = makeCalendar(m_startTimeData.m_YYYYMMDD);
                    Calendar endCal = makeCalendar(m_endTimeData.m_YYYYMMDD);
                    // If the new start is 120 days before the end, start plus 92 days is still
                    // before the end. The end is then pulled to start plus 92, the To box is
                    // refreshed and a toast is shown; with a gap of 92 days or less nothing
                    // changes.
                    startCal.add(Calendar.DAY_OF_MONTH, 92);		//start로부터 3개월 이후 날짜 구하기.
                    if(startCal.before(endCal)){
                    	m_endTimeData.m_YYYYMMDD = makeDateForm(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH)+1, startCal.get(Calendar.DAY_OF_MONTH));
                    	m_endTimeData.m_yy = startCal.get(Calendar.YEAR);
                        m_endTimeData.m_mm = startCal.get(Calendar.MONTH)+1;
                        m_endTimeData.m_dd = startCal.get(Calendar.DAY_OF_MONTH);
                        // The To box has to be refreshed here because the final refresh below
                        // updates only the From box.
                        onCurrentDateSet(m_tvStoreOpenYmdTo, m_endTimeData);
                        Toast.makeText(m_context, "최대 3개월만 조회 가능 합니다.", Toast.LENGTH_SHORT).show();
                     }
                } else{
                    m_startTimeData.m_YYYYMMDD = strStartDate;
                }
            }
            
            // The numeric fields are rebuilt from the stored string, whichever branch chose it, so
            // the next picker opens on that date.
            Calendar calStart = makeCalendar(m_startTimeData.m_YYYYMMDD);
            m_startTimeData.m_yy = calStart.get(Calendar.YEAR);
            m_startTimeData.m_mm = calStart.get(Calendar.MONTH)+1;
            m_startTimeData.m_dd = calStart.get(Calendar.DAY_OF_MONTH);

            onCurrentDateSet(m_tvStoreOpenYmdFrom, m_startTimeData);
            Trace.Debug("-- CalculateOpenBodyView.onDateSet()");
        }
    };
    
    /**
     * Mirror of the start listener for the To box: it caps at today, snaps to the start date if
     * earlier, applies the type 42 or 43 rule, then refreshes the To text.
     */
    private DatePickerDialog.OnDateSetListener          m_endDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Trace.Debug("++ CalculateOpenBodyView.onDateSet()");
            monthOfYear = monthOfYear + 1;
            String strUserSelday = makeDateForm(year, monthOfYear ,dayOfMonth);
            String strEndDate = checkCurentDate(strUserSelday);
            // Stored before the checks so the type 43 branch and the default case see it; the
            // branches below may overwrite it.
            m_endTimeData.m_YYYYMMDD = strEndDate;
            
            int nStartDate = Integer.parseInt(m_startTimeData.m_YYYYMMDD);
            int nEndDate = Integer.parseInt(strEndDate);
            // An end earlier than the start is replaced by the start date, again with no toast.
            if (nStartDate > nEndDate) {
                m_endTimeData.m_YYYYMMDD = m_startTimeData.m_YYYYMMDD;
            }
            else {
            	if(m_subMenuType == 42){			//1개월 조회 제한
                    Calendar limitCal = TimeDate.getCurCalendar();
                    limitCal.add(Calendar.MONTH,-1*1);			//1개월만 조회 가능
                    Calendar setCal = TimeDate.getCurCalendar();
                    // For type 42 the raw picked end date is tested against today minus one month,
                    // the same limit the start listener uses.
                    setCal.set(year, monthOfYear - 1, dayOfMonth);
                    if(setCal.before(limitCal)){
                    	String limitDate = makeDateForm(limitCal.get(Calendar.YEAR), limitCal.get(Calendar.MONTH)+1, limitCal.get(Calendar.DAY_OF_MONTH));
                    	m_endTimeData.m_YYYYMMDD = limitDate;
                        Toast.makeText(m_context, "현재일로 "+1+"개월만 조회 가능 합니다.", Toast.LENGTH_SHORT).show();
                    } else {
                    	m_endTimeData.m_YYYYMMDD = strEndDate;
                    }
                } else if(m_subMenuType == 43){
                    m_endTimeData.m_YYYYMMDD = strEndDate;
                    Calendar endCal = makeCalendar(m_endTimeData.m_YYYYMMDD);
                    Calendar startCal = makeCalendar(m_startTimeData.m_YYYYMMDD);
                    // Moves 92 days back from the end. If that point is still after the start, for
                    // example when the start lies 100 days before the end, the start is raised to
                    // end minus 92 days.
                    endCal.add(Calendar.DAY_OF_MONTH,-92);		//end로부터 3개월 이전 날짜 구하기.
                    if(endCal.after(startCal)){
                    	m_startTimeData.m_YYYYMMDD = makeDateForm(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH)+1, endCal.get(Calendar.DAY_OF_MONTH));
                    	m_startTimeData.m_yy = endCal.get(Calendar.YEAR);
                        m_startTimeData.m_mm = endCal.get(Calendar.MONTH)+1;
                        m_startTimeData.m_dd = endCal.get(Calendar.DAY_OF_MONTH);
                        // The From box is refreshed here because the final refresh below updates
                        // only the To box.
                        onCurrentDateSet(m_tvStoreOpenYmdFrom, m_startTimeData);
                        Toast.makeText(m_context, "최대 3개월만 조회 가능 합니다.", Toast.LENGTH_SHORT).show();
                     }
                } else{
                    m_endTimeData.m_YYYYMMDD = strEndDate;
                }                
            }
            // Despite its name, calStart holds the end date; it refills the end's numeric fields
            // from the stored string.
            Calendar calStart = makeCalendar(m_endTimeData.m_YYYYMMDD);
            m_endTimeData.m_yy = calStart.get(Calendar.YEAR);
            m_endTimeData.m_mm = calStart.get(Calendar.MONTH)+1;
            m_endTimeData.m_dd = calStart.get(Calendar.DAY_OF_MONTH);
            
            onCurrentDateSet(m_tvStoreOpenYmdTo, m_endTimeData);
            Trace.Debug("-- CalculateOpenBodyView.onDateSet()");
        }
    };
    
    /**
     * Single-date listener for the OPEN_YMD box. There is no range or span rule, only the cap at
     * today, and the result also reaches the search listener through onSetOpenYmd.
     */
    private DatePickerDialog.OnDateSetListener          m_openYmdSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Trace.Debug("++ CalculateOpenBodyView.onDateSet()");
            String strUserSelday = makeDateForm(year, monthOfYear + 1,dayOfMonth);
            String strOpenDate = checkCurentDate(strUserSelday);
            m_openTimeData.m_YYYYMMDD = strOpenDate;

            Calendar calStart = makeCalendar(m_openTimeData.m_YYYYMMDD);
            m_openTimeData.m_yy = calStart.get(Calendar.YEAR);
            m_openTimeData.m_mm = calStart.get(Calendar.MONTH)+1;
            m_openTimeData.m_dd = calStart.get(Calendar.DAY_OF_MONTH);
            
            onSetOpenYmd(m_tvStoreOpenYmd, m_openTimeData);
            Trace.Debug("-- CalculateOpenBodyView.onDateSet()");
        }
    };
    
    /**
     * The year picker still uses the DatePickerDialog callback, but only the year is read. It
     * updates the text and m_openTimeData.m_yy so the next year picker opens on it; nothing is
     * reported until a search runs.
     */
    private DatePickerDialog.OnDateSetListener          m_openYearSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            m_tvSearchYear.setText(String.valueOf(year));
            m_openTimeData.m_yy = year;
        }
    };

    /**
     * One listener serves both radio groups and tells them apart by group id. Each group reports 0
     * for its first button and 1 for its second, so the receiver must know which group it
     * configured.
     */
    private RadioGroup.OnCheckedChangeListener          m_onCheckedChangeLister = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getId() == R.id.RG_BODY_SUB_MENU_SALE_TOTAL) {
                    if (checkedId == R.id.RB_BODY_SUB_MENU_SALE_TOTAL_DAY) {
                        m_OnSearchlistener.onRadioCheckedChange(0);
                        // Daily mode hides the year box and removes its click handler so a hidden
                        // box can't open the year picker, and it shows the range boxes instead;
                        // monthly mode does the reverse.
                        m_llSearchBoxYear.setVisibility(View.GONE);
                        m_llSearchBoxYear.setOnClickListener(null);
                        m_llStoreOpenYmdFromTo.setVisibility(View.VISIBLE);
                    }
                    else if (checkedId == R.id.RB_BODY_SUB_MENU_SALE_TOTAL_MONTH) {
                        m_OnSearchlistener.onRadioCheckedChange(1);
                        m_llSearchBoxYear.setVisibility(View.VISIBLE);
                        m_llSearchBoxYear.setOnClickListener(CalculateBodySubMenuView.this);
                        m_llStoreOpenYmdFromTo.setVisibility(View.GONE);
                    }
                }
                else if (group.getId() == R.id.RG_BODY_SUB_MENU_AGREE_TYPE) {
                    if (checkedId == R.id.RB_BODY_SUB_MENU_AGREE_CARD) {
                        m_OnSearchlistener.onRadioCheckedChange(0);
                    }
                    else if (checkedId == R.id.RB_BODY_SUB_MENU_AGREE_CASH) {
                        m_OnSearchlistener.onRadioCheckedChange(1);
                    }
                }
            }
    };
    
    /**
     * init() runs inside the constructor, so the widget set and click wiring are fixed by the type
     * at construction and can't be changed later; the search listener can only be attached
     * afterwards.
     */
    public CalculateBodySubMenuView(AbstractPage context, int type) {
        Trace.Debug("++ CalculateBodySubMenuView()");
        m_context = context;
        m_subMenuType=type;
        init();
    }
    
    public void setOnSearchDateListener(OnSearchDateListener listener) {
        m_OnSearchlistener = listener;
    }

    /**
     * Inflates the layout, looks up every optional part, then the type switch makes the needed
     * parts visible and wires their clicks. Parts not mentioned for a type keep whatever
     * visibility and state the layout gives them.
     */
    private void init() {
        Trace.Debug("++ CalculateBodySubMenuView.init()");
        m_liInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root ignores the XML root's layout params, which is why getView()
        // sets its own.
        m_vwView = m_liInflater.inflate(R.layout.comp_calc_calculate_body_sub_menu, null);
        
        m_llStoreOpenYmd = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_OPEN_YMD);
        m_llStoreOpenYmdBox = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_OPEN_YMD_BOX);
        m_tvStoreOpenYmd = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_OPEN_YMD);
        m_vwCalImg = m_vwView.findViewById(R.id.V_BODY_SUB_MENU_OPEN_YMD_CALENDAR);
        
        m_llStoreOpenYmdFromTo = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_OPEN_YMD_FROM_TO);
        m_llAgreeType = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_AGREE_TYPE);
        m_rgAgreeType = (RadioGroup) m_vwView.findViewById(R.id.RG_BODY_SUB_MENU_AGREE_TYPE);
        m_llSaleTotalType = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_SALE_TOTAL);
        m_rgSaleTotalType = (RadioGroup) m_vwView.findViewById(R.id.RG_BODY_SUB_MENU_SALE_TOTAL);
        m_llStoreOpenYmdBoxFrom = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_OPEN_YMD_FROM_BOX);
        m_tvStoreOpenYmdFrom = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_OPEN_YMD_FROM);
        m_llStoreOpenYmdBoxTo = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_OPEN_YMD_TO_BOX);
        m_tvStoreOpenYmdTo = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_OPEN_YMD_TO);
        m_llSearchBoxYear = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_YEAR);
        m_tvSearchYear = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_YEAR);
        m_llCstNm = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_CST_NM);
        m_etCstNm = (EditText) m_vwView.findViewById(R.id.ET_BODY_SUB_MENU_CST_NM);
        m_btnSearch = (FontButton) m_vwView.findViewById(R.id.BTN_BODY_SUB_MENU_SEARCH);
        m_tvSearchHelp = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_SEARCH_HELP);
        
        m_llBlueText = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_BLUE_TEXT);
        m_tvBlueTextTitle = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_BLUE_TITLE);
        m_tvBlueTextValue = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_BLUE_VALUE);
        m_tvBlueTextValueUnit = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_BLUE_VALUE_UNIT);
        
        m_llRedText = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_RED_TEXT);
        m_tvRedTextTitle = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_RED_TITLE);
        m_tvRedTextValue = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_RED_VALUE);
        m_tvRedTextValueUnit = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_RED_VALUE_UNIT);
        
        m_llBlackText = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_BLACK_TEXT);
        m_tvBlackTextTitle = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_BLACK_TITLE);
        m_tvBlackTextValue = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_BLACK_VALUE);
        m_tvBlackTextValueUnit = (FontTextView) m_vwView.findViewById(R.id.TV_BODY_SUB_MENU_BLACK_VALUE_UNIT);
        
        m_llSalesInfo = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_SALES_INFO);
        
        m_llHelp = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_HELP);
        
        m_llPrint = (LinearLayout) m_vwView.findViewById(R.id.LL_BODY_SUB_MENU_PRINT);
        
        m_btn1 = (FontButton) m_vwView.findViewById(R.id.BTN_BODY_SUB_MENU_1);
        m_btn2 = (FontButton) m_vwView.findViewById(R.id.BTN_BODY_SUB_MENU_2);
        m_btn3 = (FontButton) m_vwView.findViewById(R.id.BTN_BODY_SUB_MENU_3);
        
        // Any type not listed falls to default and gets no visibility or click changes at all.
        switch (m_subMenuType) {                                         	// Text 세팅
        
        	case 20:
        		
                m_llStoreOpenYmd.setVisibility(View.VISIBLE);
                // Type 20 shows the open date but disables its box and calendar image and sets no
                // click handler, so the date can only be changed through setDesignatedTime.
                m_llStoreOpenYmdBox.setEnabled(false);
                m_vwCalImg.setEnabled(false);
        		
                m_llBlueText.setVisibility(View.VISIBLE);
                m_tvBlueTextTitle.setText(m_context.getString(R.string.str_main_current_sale_status_expect_sale));
                m_tvBlueTextValue.setText("0");
                m_tvBlueTextValueUnit.setText(m_context.getString(R.string.str_won));
                
                m_llBlackText.setVisibility(View.VISIBLE);
                m_tvBlackTextTitle.setText(m_context.getString(R.string.str_main_current_sale_status_before_stlmt));
                m_tvBlackTextValue.setText("0");
                m_tvBlackTextValueUnit.setText(m_context.getString(R.string.str_won));
                
                m_llPrint.setVisibility(View.VISIBLE);
                m_llPrint.setOnClickListener(this);
                
                break;
                
        	case 21:
        		
                m_llStoreOpenYmd.setVisibility(View.VISIBLE);
                m_llStoreOpenYmdBox.setEnabled(true);
                m_vwCalImg.setEnabled(true);
                // Type 21 enables the same box and makes it open the single-date picker.
                m_llStoreOpenYmdBox.setOnClickListener(this);
        		
                m_llBlueText.setVisibility(View.VISIBLE);
                m_tvBlueTextTitle.setText(m_context.getString(R.string.str_cancel_count));
                m_tvBlueTextValue.setText("0");
                m_tvBlueTextValueUnit.setText(m_context.getString(R.string.str_count_unit));
                
                m_llBlackText.setVisibility(View.VISIBLE);
                m_tvBlackTextTitle.setText(m_context.getString(R.string.str_cancel_price));
                m_tvBlackTextValue.setText("0");
                m_tvBlackTextValueUnit.setText(m_context.getString(R.string.str_won));
                
                m_llPrint.setVisibility(View.VISIBLE);
                m_llPrint.setOnClickListener(this);
                
                break;
                
        	case 30:
        		
                m_llStoreOpenYmdFromTo.setVisibility(View.VISIBLE);
                m_llStoreOpenYmdBoxFrom.setOnClickListener(this);
                m_llStoreOpenYmdBoxTo.setOnClickListener(this);
                
                m_llSalesInfo.setVisibility(View.VISIBLE);
                m_llSalesInfo.setOnClickListener(this);
                
                m_btnSearch.setVisibility(View.VISIBLE);
                m_btnSearch.setOnClickListener(this);
                
                break;
                
        	case 31:
        		
                m_llStoreOpenYmd.setVisibility(View.VISIBLE);
                // Type 31 wires a click on the single date box but leaves its enabled state as the
                // layout has it.
                m_llStoreOpenYmdBox.setOnClickListener(this);
                
                m_llSalesInfo.setVisibility(View.VISIBLE);
                m_llSalesInfo.setOnClickListener(this);
                
                break;
                
        	case 32:
        		
                m_llStoreOpenYmdFromTo.setVisibility(View.VISIBLE);
                m_llAgreeType.setVisibility(View.VISIBLE);
                
                // 결제타입 라디오버튼 체크
                m_rgAgreeType.check(R.id.RB_BODY_SUB_MENU_AGREE_CARD);
                // Attached after the initial check(), so selecting the card button during
                // construction fires no callback; at this point the search listener can't have
                // been set yet.
                m_rgAgreeType.setOnCheckedChangeListener(m_onCheckedChangeLister);
                
                m_llStoreOpenYmdBoxFrom.setOnClickListener(this);
                m_llStoreOpenYmdBoxTo.setOnClickListener(this);
                
                m_llSalesInfo.setVisibility(View.VISIBLE);
                m_llSalesInfo.setOnClickListener(this);
                
                m_btnSearch.setVisibility(View.VISIBLE);
                m_btnSearch.setOnClickListener(this);
                
                break;
                
        	case 41:
        		
                m_llStoreOpenYmdFromTo.setVisibility(View.VISIBLE);
                // Type 41 starts in daily mode with the range boxes; the year box is made visible
                // and clickable only when the monthly button is picked.
                m_llSaleTotalType.setVisibility(View.VISIBLE);
                
                // 일별/월별 라디오버튼 체크
                m_rgSaleTotalType.check(R.id.RB_BODY_SUB_MENU_SALE_TOTAL_DAY);
                // Attached after the initial day selection, for the same reason as the agreement
                // group above.
                m_rgSaleTotalType.setOnCheckedChangeListener(m_onCheckedChangeLister);
                
                m_llStoreOpenYmdBoxFrom.setOnClickListener(this);
                m_llStoreOpenYmdBoxTo.setOnClickListener(this);
                
                m_btnSearch.setVisibility(View.VISIBLE);
                m_btnSearch.setOnClickListener(this);
                
                m_llSalesInfo.setVisibility(View.VISIBLE);
                m_llSalesInfo.setOnClickListener(this);
                
                break;
                
        	// Type 42 has the same range setup as the other search types; its one-month limit is
        	// applied inside the start and end listeners.
        	case 42:
        		
                m_llStoreOpenYmdFromTo.setVisibility(View.VISIBLE);
                m_llStoreOpenYmdBoxFrom.setOnClickListener(this);
                m_llStoreOpenYmdBoxTo.setOnClickListener(this);
                
                m_btnSearch.setVisibility(View.VISIBLE);
                m_btnSearch.setOnClickListener(this);
                
                m_tvSearchHelp.setVisibility(View.VISIBLE);
                m_tvSearchHelp.setText(m_context.getString(R.string.str_search_info_stlmt_without_force_cancel));

                m_llPrint.setVisibility(View.VISIBLE);
                m_llPrint.setOnClickListener(this);
                
                break;
                
        	case 43:
        		
                // Type 43 adds the help box and, in the listeners, the 92-day span limit between
                // start and end.
                m_llStoreOpenYmdFromTo.setVisibility(View.VISIBLE);
                m_llStoreOpenYmdBoxFrom.setOnClickListener(this);
                m_llStoreOpenYmdBoxTo.setOnClickListener(this);

                m_btnSearch.setVisibility(View.VISIBLE);
                m_btnSearch.setOnClickListener(this);
                
                m_tvSearchHelp.setVisibility(View.VISIBLE);
                m_tvSearchHelp.setText(m_context.getString(R.string.str_search_info_stlmt));

                m_llHelp.setVisibility(View.VISIBLE);
                m_llHelp.setOnClickListener(this);

                m_llPrint.setVisibility(View.VISIBLE);
                m_llPrint.setOnClickListener(this);

                break;
        	                
        	case 44:
        		
                // Type 44 searches by customer name only and shows no date boxes; its search sends
                // the name text instead of dates.
                m_llCstNm.setVisibility(View.VISIBLE);
                
                m_btnSearch.setVisibility(View.VISIBLE);
                m_btnSearch.setOnClickListener(this);
                
                m_llPrint.setVisibility(View.VISIBLE);
                ((FontTextView)m_llPrint.findViewById(R.id.TV_BODY_SUB_MENU_PRINT)).setText(m_context.getString(R.string.str_print_content));
                // The print label text is replaced for this type before the print row is wired.
                m_llPrint.setOnClickListener(this);
        		
                m_btn1.setVisibility(View.VISIBLE);
                m_btn1.setText(m_context.getString(R.string.str_dlg_pay_detail));
                m_btn1.setOnClickListener(this);
                
                m_btn2.setVisibility(View.VISIBLE);
                m_btn2.setText(m_context.getString(R.string.str_credit_delete));
                m_btn2.setOnClickListener(this);
                
                m_btn3.setVisibility(View.VISIBLE);
                m_btn3.setText(m_context.getString(R.string.str_credit_return));
                m_btn3.setOnClickListener(this);
                
                break;
            	
        	case 62:	//영업개시
        		
                // Types 62 through 66 share the same range, search and help-text setup and differ
                // only in the action-button labels; 63 is the only one that also shows m_btn2.
                m_llStoreOpenYmdFromTo.setVisibility(View.VISIBLE);
                m_llStoreOpenYmdBoxFrom.setOnClickListener(this);
                m_llStoreOpenYmdBoxTo.setOnClickListener(this);

                m_btnSearch.setVisibility(View.VISIBLE);
                m_btnSearch.setOnClickListener(this);

                m_tvSearchHelp.setVisibility(View.VISIBLE);
                m_tvSearchHelp.setText(m_context.getString(R.string.str_search_info));

                m_btn1.setVisibility(View.VISIBLE);
                m_btn1.setText(m_context.getString(R.string.str_btn_open));
                m_btn1.setOnClickListener(this);

                break;
                
        	case 63:	//인출내역, 선수금 환급
            	
                m_llStoreOpenYmdFromTo.setVisibility(View.VISIBLE);
                m_llStoreOpenYmdBoxFrom.setOnClickListener(this);
                m_llStoreOpenYmdBoxTo.setOnClickListener(this);

                m_btnSearch.setVisibility(View.VISIBLE);
                m_btnSearch.setOnClickListener(this);
                
                m_tvSearchHelp.setVisibility(View.VISIBLE);
                m_tvSearchHelp.setText(m_context.getString(R.string.str_search_info));
                

                m_btn1.setVisibility(View.VISIBLE);
                m_btn1.setText(m_context.getString(R.string.str_btn_withdraw));
                m_btn1.setOnClickListener(this);
                
                m_btn2.setVisibility(View.VISIBLE);
                m_btn2.setText(m_context.getString(R.string.str_btn_pre_deposit));
                m_btn2.setOnClickListener(this);
                
                break;
            
           case 64:	// 중간정산
            	
                m_llStoreOpenYmdFromTo.setVisibility(View.VISIBLE);
                m_llStoreOpenYmdBoxFrom.setOnClickListener(this);
                m_llStoreOpenYmdBoxTo.setOnClickListener(this);

                m_btnSearch.setVisibility(View.VISIBLE);
                m_btnSearch.setOnClickListener(this);
                
                m_tvSearchHelp.setVisibility(View.VISIBLE);
                m_tvSearchHelp.setText(m_context.getString(R.string.str_search_info));
                

                m_btn1.setVisibility(View.VISIBLE);
                m_btn1.setText(m_context.getString(R.string.str_closing_middle));
                m_btn1.setOnClickListener(this);
                
                break;
                
          case 65:	// 일정산
            	
                m_llStoreOpenYmdFromTo.setVisibility(View.VISIBLE);
                m_llStoreOpenYmdBoxFrom.setOnClickListener(this);
                m_llStoreOpenYmdBoxTo.setOnClickListener(this);

                m_btnSearch.setVisibility(View.VISIBLE);
                m_btnSearch.setOnClickListener(this);
                
                m_tvSearchHelp.setVisibility(View.VISIBLE);
                m_tvSearchHelp.setText(m_context.getString(R.string.str_search_info));
                

                m_btn1.setVisibility(View.VISIBLE);
                m_btn1.setText(m_context.getString(R.string.str_day_close));
                m_btn1.setOnClickListener(this);
                
                break;
              
          case 66:
          	
              m_llStoreOpenYmdFromTo.setVisibility(View.VISIBLE);
              m_llStoreOpenYmdBoxFrom.setOnClickListener(this);
              m_llStoreOpenYmdBoxTo.setOnClickListener(this);

              m_btnSearch.setVisibility(View.VISIBLE);
              m_btnSearch.setOnClickListener(this);
              
              m_tvSearchHelp.setVisibility(View.VISIBLE);
              m_tvSearchHelp.setText(m_context.getString(R.string.str_search_info));
              

              m_btn1.setVisibility(View.VISIBLE);
              m_btn1.setText(m_context.getString(R.string.str_main_cancel_close));
              m_btn1.setOnClickListener(this);
              
              break;

          // Unknown types show only what the layout shows by default.
          default:
              break;
        }
        
        // The holders are created last; the listeners and show methods read them, so they must
        // exist before any click can arrive, which construction guarantees.
        m_openTimeData = new OpenTimeData();
    	m_startTimeData = new OpenTimeData();
    	m_endTimeData = new OpenTimeData();
    }
    
    /**
     * Parses strYmd into the open-date holder (falling back to today as setDesignatedDate
     * describes), shows it and reports it through onSetOpenYmd.
     */
    public void setDesignatedTime(String strYmd) {
    	m_openTimeData = setDesignatedDate(m_openTimeData, strYmd);
    	onSetOpenYmd(m_tvStoreOpenYmd, m_openTimeData);
    }
    
    /**
     * Sets the range to the first day of the current month through today; on day 17, for example,
     * the start is day 1 and the end is day 17. This must run before any range pick or search.
     */
    public void setCurrentTime() {
    	m_startTimeData = setCurrentDate(m_startTimeData, true);
    	m_endTimeData = setCurrentDate(m_endTimeData);
    	
        onCurrentDateSet(m_tvStoreOpenYmdFrom, m_startTimeData);
        onCurrentDateSet(m_tvStoreOpenYmdTo, m_endTimeData);
    }
    
    /**
     * LayoutParams take raw pixels, so the height is 40 px regardless of screen density; the
     * params are reset on every call.
     */
    public View getView() {
        Trace.Debug("++ CalculateBodySubMenuView.getView()");
        // layout params to set 100% of parent container
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                40);
        m_vwView.setLayoutParams(llParam);
        
        return m_vwView;
    }
    
    /**
     * Fills the holder with today's date; the comma form with isStart true is used for the range
     * start.
     */
    private OpenTimeData setCurrentDate(OpenTimeData objDate) {
        Trace.Debug("++ CalculateOpenBodyView.getCurrentDate()");
        return setCurrentDate(objDate, false);
    }
    
    /**
     * With isStart true the day is forced to 1, giving the first day of the current month; year
     * and month always come from the current calendar.
     */
    private OpenTimeData setCurrentDate(OpenTimeData objDate, boolean isStart) {
    	Calendar c = TimeDate.getCurCalendar();
    	objDate.m_yy = c.get(Calendar.YEAR);
        objDate.m_mm = c.get(Calendar.MONTH)+1;
        objDate.m_dd = isStart ? 1 : c.get(Calendar.DAY_OF_MONTH);
        
        String strDateForm = makeDateForm(objDate.m_yy, objDate.m_mm, objDate.m_dd);
        objDate.m_YYYYMMDD = strDateForm;
        
        return objDate;
    }
    
    private OpenTimeData setDesignatedDate(OpenTimeData objDate, String strDate) {
        // Null or fewer than 8 characters falls back to TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD). Only the first 8
        // characters are parsed, but the whole string is kept in m_YYYYMMDD. Non-digits there
        // throw NumberFormatException.
        if(strDate == null || strDate.length() < 8){
        	strDate = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
        }
        
        objDate.m_yy = Integer.parseInt(strDate.substring(0,4));
        objDate.m_mm = Integer.parseInt(strDate.substring(4,6));
        objDate.m_dd = Integer.parseInt(strDate.substring(6,8));

        objDate.m_YYYYMMDD = strDate;
        
        return objDate;
    }
    
    /**
     * Does nothing while a picker is already showing, so a second tap is ignored. Otherwise it
     * builds a fresh dialog bound to this listener and opens it on objDate, subtracting 1 from the
     * month because DatePickerDialog counts months from 0.
     */
    private void showDatePickerDialog(OpenTimeData objDate, DatePickerDialog.OnDateSetListener listener) {
        Trace.Debug("++ CalculateOpenBodyView.showDatePickerDialog()");
        if (m_dlgDatePicker == null || m_dlgDatePicker.isShowing() == false) {
            if (m_dlgDatePicker == null) {
                m_dlgDatePicker = new DatePickerDialog(m_context, listener, objDate.m_yy, objDate.m_mm - 1, objDate.m_dd);
            }
            else {
                // The old dialog is cancelled and replaced because a DatePickerDialog keeps the
                // listener and start date given at construction.
                m_dlgDatePicker.cancel();
                m_dlgDatePicker = null;
                m_dlgDatePicker = new DatePickerDialog(m_context, listener, objDate.m_yy, objDate.m_mm - 1, objDate.m_dd);
            }
            m_dlgDatePicker.show();
            
            Trace.Debug("-- CalculateOpenBodyView.showDatePickerDialog()");
        }
    }
    
    /**
     * Same guard and replace logic as showDatePickerDialog, but it creates a YearPickerDialog
     * stored in the same field, so a date picker and a year picker can't be open together.
     */
    private void showYearPickerDialog(OpenTimeData objDate, DatePickerDialog.OnDateSetListener listener) {
        Trace.Debug("++ CalculateOpenBodyView.showDatePickerDialog()");
        if (m_dlgDatePicker == null || m_dlgDatePicker.isShowing() == false) {
            if (m_dlgDatePicker == null) {
                m_dlgDatePicker = new YearPickerDialog(m_context, listener, objDate.m_yy, 6, 1);
            }
            else {
                m_dlgDatePicker.cancel();
                m_dlgDatePicker = null;
                m_dlgDatePicker = new YearPickerDialog(m_context, listener, objDate.m_yy, 6, 1);
            }
            m_dlgDatePicker.show();
            
            Trace.Debug("-- CalculateOpenBodyView.showDatePickerDialog()");
        }
    }
    
    /**
     * Shows objDate's date in the local format from CUtility; a null or empty date leaves the text
     * untouched, and no listener is told.
     */
    private void onCurrentDateSet(FontTextView tvDate, OpenTimeData objDate) {
        String strDate = objDate.m_YYYYMMDD;
        if (strDate != null && strDate.equals("") == false) {
            String strTokenDay = CUtility.getDateLanguageFormat(m_context, strDate);
            tvDate.setText(strTokenDay);
        }
    }
    
    /**
     * Like onCurrentDateSet, but it always reports the date to the search listener, even when it
     * is null or empty.
     */
    private void onSetOpenYmd(FontTextView tvDate, OpenTimeData objDate) {
        String strDate = objDate.m_YYYYMMDD;
        if (strDate != null && strDate.equals("") == false) {
            String strTokenDay = CUtility.getDateLanguageFormat(m_context, strDate);
            tvDate.setText(strTokenDay);
        }
        if(m_OnSearchlistener != null) {
            m_OnSearchlistener.onSetStoreOpenYmdListener(strDate);
        }
    }
    
    /**
     * Both strings must be 8 digits; today's date replaces any later pick, for example a pick one
     * day past today comes back as today.
     */
    private String checkCurentDate(String strInputDate) {
    	// 현재 시간을 구해서 조회 일이 현재 시간보다 크면 현재 일로 설정.
    	String strToDay = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
    	String strDate;
    	int nToday = Integer.parseInt(strToDay);
    	int nUserToday = Integer.parseInt(strInputDate);
    	if (nUserToday > nToday) {
    		strDate = strToDay;
    	}
    	else {
    		strDate = strInputDate;
    	}
    	return strDate;
    }
    
    /**
     * Pads month and day to two digits: month 3 and day 7 give "0307" after the year. The year is
     * not padded, so a year below 1000 gives fewer than 8 characters, which makeCalendar rejects.
     */
    private String makeDateForm(int nYear, int nMonth, int nDay) {
        String strMonth;
        
        if (nMonth < 10) {
            strMonth = "0" + String.valueOf(nMonth);
        } else {
            strMonth = String.valueOf(nMonth);
        }
        
        String strDay;
        if (nDay < 10) {
            strDay = "0" + String.valueOf(nDay);
        } else {
            strDay = String.valueOf(nDay);
        }
        return String.valueOf(nYear) + strMonth + strDay;
    }

    /**
     * Requires exactly 8 digits and throws IllegalArgumentException otherwise. clear() drops the
     * current time fields so the result is midnight of that date, and the month is reduced by 1
     * for Calendar's 0-based months.
     */
    private Calendar makeCalendar(String dttm){
    	if(dttm == null || dttm.length() != 8 || !TextUtils.isDigitsOnly(dttm)) throw new IllegalArgumentException("invalid input values!!!!");
    	
    	Calendar cal = TimeDate.getCurCalendar();
    	cal.clear();
    	cal.set(Integer.parseInt(dttm.substring(0,4)), Integer.parseInt(dttm.substring(4,6))-1, Integer.parseInt(dttm.substring(6,8)));
    	return cal;
    }
   
    
    /**
     * An empty year is filled from TimeDate.getCurTime(TimeDate.FORMAT_YYYY), and m_openTimeData.m_yy is kept in
     * step. That text must parse as an int.
     */
    public void runSearchYearButtonClick(){
    	// 년도가 비어 있으면 현재 년도로 조회한다.
		if(TextUtils.isEmpty(m_tvSearchYear.getText().toString() ) ) {
			m_tvSearchYear.setText(TimeDate.getCurTime(TimeDate.FORMAT_YYYY));
			m_openTimeData.m_yy = Integer.parseInt(m_tvSearchYear.getText().toString());
		} 
		if(m_OnSearchlistener != null) {
			m_OnSearchlistener.onSearchYearListener(m_tvSearchYear.getText().toString());
		}    	  	
    }
    
    /**
     * Sends the stored range as it is; unlike the search button, it ignores type 41's monthly mode
     * and shows no DEV toast.
     */
    public void runSearchDateButtonClick(){
		if(m_OnSearchlistener != null) {
			m_OnSearchlistener.onSearchDateListener(m_startTimeData.m_YYYYMMDD, m_endTimeData.m_YYYYMMDD);
		}
    }
    
    /**
     * Handles the parts this view knows, then always forwards the same click to the owning page,
     * including clicks that just opened a picker.
     */
    @Override
	public void onClick(View v) {
        Trace.Debug("++ CalculateBodySubMenuView.onClick()");
        switch (v.getId()) {
	        case R.id.LL_BODY_SUB_MENU_OPEN_YMD_BOX:
	            showDatePickerDialog(m_openTimeData, m_openYmdSetListener);
	            break;
	        case R.id.LL_BODY_SUB_MENU_OPEN_YMD_FROM_BOX:
	            showDatePickerDialog(m_startTimeData, m_startDateSetListener);
	            break;
	        case R.id.LL_BODY_SUB_MENU_OPEN_YMD_TO_BOX:
	            showDatePickerDialog(m_endTimeData, m_endDateSetListener);
	            break;
	        case R.id.LL_BODY_SUB_MENU_YEAR:
	            showYearPickerDialog(m_openTimeData, m_openYearSetListener);
	            break;
	            
	        case R.id.BTN_BODY_SUB_MENU_SEARCH:				//기간 조회 진행.
	        	
	        	switch (m_subMenuType) {
	        	
	        		case 30:
	        	    case 32:
	        	    case 41:
	        	    case 42:
	        	    case 43:
	        	    case 62:
	        	    case 63:
	        	    case 64:
	        	    case 65:
	        	    case 66:
	        	    	
	        	    	if(m_subMenuType == 41){			//월별 조회는 년도로 조회.
	        	    		// In type 41's monthly mode the year text is sent instead of the
	        	    		// range, and it may be empty. This break leaves only the inner switch,
	        	    		// so the date search below is skipped.
	        	    		if(m_rgSaleTotalType.getCheckedRadioButtonId() == R.id.RB_BODY_SUB_MENU_SALE_TOTAL_MONTH){
								if(m_OnSearchlistener != null) {
								   m_OnSearchlistener.onSearchYearListener(m_tvSearchYear.getText().toString());
						        }
								break;
	        	    		}
	        	    	}

						if(m_OnSearchlistener != null) {
						   m_OnSearchlistener.onSearchDateListener(m_startTimeData.m_YYYYMMDD, m_endTimeData.m_YYYYMMDD);
						   // Only when BUILDS.BUILD_TARGET is "DEV", a toast shows the start~end
						   // strings that were just sent.
						   if(BUILDS.BUILD_TARGET.equals("DEV")){
							   Toast.makeText(m_context, m_startTimeData.m_YYYYMMDD+"~"+m_endTimeData.m_YYYYMMDD, Toast.LENGTH_SHORT).show();
						   }
						}
	        	    	
	        	        break;
	                	
	        		// Type 44 sends whatever is in the name box, possibly an empty string.
	        		case 44:
	        			
							if(m_OnSearchlistener != null) {
							    m_OnSearchlistener.onSearchNameListener(m_etCstNm.getText().toString());
		                    }
	
		                    break;
		                    
		            default:
		            	break;
	        	}
	        	
	            break;
	        // The sales-info box opens CalculateSaleColumnInfoDialog as a page, but only for types
	        // 30, 31, 32 and 41; other types just forward the click.
	        case R.id.LL_BODY_SUB_MENU_SALES_INFO:
	        	switch (m_subMenuType) {
	        	
	        		case 30:
	        		case 31:
	        		case 32:
	        		case 41:
	        		{
	        			m_context.pushPage(CalculateSaleColumnInfoDialog.class);
	        			break;	        			
	        		}
	                
		            default:
		            	break;
	        	}
	        	
	            break;
	            
	        case R.id.LL_BODY_SUB_MENU_HELP:
	        	
	        	switch(m_subMenuType){
	        	
		        	// Only type 43 has a help action: an OK-only message box with fixed title,
		        	// text and button from resources.
		        	case 43:
		            {
		                String strtitle = m_context.getResources().getString(R.string.str_help);
		                String strMsg = m_context.getResources().getString(R.string.str_vat_sts_help);
		                String btn = m_context.getResources().getString(R.string.str_ok);
		                m_context.showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, strtitle, strMsg,
		                		btn, "", 0);
		            	
	        			break;	        			
	        		}
	        		default:
	        			break;
	        	}
	        	break;
	        	
	        default:
	        	break;
        }
        // AbstractPage 에서 구현된 경우 호출하여 준다.
        if(m_context != null && m_context instanceof AbstractPage) {
        	// m_context is declared as AbstractPage, so the instanceof test reduces to a null
        	// check; the page sees every click after this view's own handling.
        	m_context.onClick(v);
        }
    }
    
    /**
     * Callbacks to the owning page: the date range, a year string, a customer name, the open date
     * as an 8-digit string, or the index of the checked radio button.
     */
    public interface OnSearchDateListener {
        public void onSearchDateListener(String strStartDate, String strEndDate);
        public void onSearchYearListener(String strYear);
        public void onSearchNameListener(String strName);
        public void onSetStoreOpenYmdListener(String strYmd);
        public void onRadioCheckedChange(int nChecked);
    }
    
    /**
     * Date holder with a 1-based month in m_mm and the same date as an 8-digit string in
     * m_YYYYMMDD. The listeners keep both in step by rebuilding the numbers from the string.
     */
    public class OpenTimeData {
        public int                  m_yy = 0;
        public int                  m_mm = 0;
        public int                  m_dd = 0;
        public String               m_YYYYMMDD = "";
        public String               m_HHMMSS = "";
    }

	/**
	 * The combo-box callbacks only log; this view has no combo box of its own.
	 */
	@Override
	public void onCloseComboBox() throws ComponentException {

        Trace.Debug("++ CalculateOpenBodyView.onCloseComboBox()");
		
	}

	@Override
	public void onSelectedItem(int position, int id) throws ComponentException {

        Trace.Debug("++ CalculateOpenBodyView.onSelectedItem()");
		
	}

	@Override
	public void onShowComboBox() throws ComponentException {

        Trace.Debug("++ CalculateOpenBodyView.onShowComboBox()");
		
	}
	
	/**
	 * Replaces only the value text; the title and unit stay as init() set them.
	 */
	public void setBlueTextString(String value){
		m_tvBlueTextValue.setText(value);
	}
	
	public void setRedTextString(String value){
		m_tvRedTextValue.setText(value);
	}
	
	public void setBlackTextString(String value){
		m_tvBlackTextValue.setText(value);
	}
	
	/**
	 * The label is greyed by color, and disabling the print row stops the View from firing its
	 * click, so onClick no longer receives it.
	 */
	public void setPrintButtonEnable(boolean enable){
		if(enable){
			((FontTextView)m_llPrint.findViewById(R.id.TV_BODY_SUB_MENU_PRINT)).setTextColor(m_context.getResources().getColor(R.color.color_333333));
		} else {
			((FontTextView)m_llPrint.findViewById(R.id.TV_BODY_SUB_MENU_PRINT)).setTextColor(m_context.getResources().getColor(R.color.color_c8bfb7));
		}
		
		m_llPrint.setEnabled(enable);
	}
	
	/**
	 * These only toggle enabled state; a button hidden for the current type stays hidden.
	 */
	public void setButton1Enable(boolean enable){
		m_btn1.setEnabled(enable);
	}
	
	public void setButton2Enable(boolean enable){
		m_btn2.setEnabled(enable);
	}
	
	public void setButton3Enable(boolean enable){
		m_btn3.setEnabled(enable);
	}
}
