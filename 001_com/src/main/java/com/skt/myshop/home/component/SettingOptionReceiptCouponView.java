/*
 * Builds the settings panel for printing a coupon on receipts, and keeps its widgets in step with
 * the stored DStorePosCfg values. initView inflates the layout, finds the rows and reads the two
 * service statuses, then calls initViewDBSetting. That method copies the stored values into a
 * print checkbox, a barcode checkbox and three number fields (count, top margin, bottom margin),
 * then attaches the listeners. Each edit or check compares the widgets with the stored values to
 * enable saving, and turning printing on is checked against the coupon and CRM service statuses.
 * Saving validates the fields, writes them back and commits. Two scroll views can only be moved
 * with their four step buttons each, whose enabled states are derived from scroll position and
 * content height.
 */
package com.skt.myshop.home.component;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.home.PayServiceChecker;
import com.skt.myshop.home.PayServiceChecker.STATUS;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.UIUtility;

/**
 * Also serves as the click listener for the eight scroll step buttons, which are routed through
 * onClick further down.
 */
public class SettingOptionReceiptCouponView extends LinearLayout implements View.OnClickListener {

    /**
     * Used as the Context for the inflater, string lookups, popups and every config commit.
     */
    private Page m_objPage;
    private DStorePos m_dbData;
    private DStorePosCfg m_dbCfgData;
    private Button  m_btnSaving;
    private Button  m_btnPreViewing;
    /**
     * Left preview pane; it is moved only by the step buttons, because touch drags are swallowed
     * in initView.
     */
    private ScrollView m_svPrint = null;
    private LinearLayout m_ll_print_scroll_title = null;
    
    /**
     * Content of the left pane; its ViewTreeObserver carries the layout listener added in
     * onLayoutHeight.
     */
    private LinearLayout m_llSvChild = null;
    /**
     * Its height is the full scroll range of the right pane for the title comparison in
     * onLayoutHeight and the bottom check in setVisibleScrollButtonRight.
     */
    private LinearLayout m_llSvChild_Right = null; 
    
    /**
     * Parallel to m_arrString: index 0 is the print count, 1 the top margin and 2 the bottom
     * margin.
     */
    private EditTextEx[] m_arrEditBoxs;
    private String[] m_arrString;

    private FontTextView m_tvTopMgn = null; //상단여백옆에 공백출력을 위해
    private FontTextView m_tvBtmMgn = null; //하단여백옆에 공백출력을 위해
    
    private ScrollView m_svPrintRight = null;
    private CheckBox m_cbPrintYN = null;
    private View    m_ViewCnt = null;
    private EditTextEx m_etPrintCnt = null;
    private View    m_ViewMgnTop = null;
    private EditTextEx m_etMgnTop = null;
    private View    m_ViewMgnBtm = null;
    private EditTextEx m_etMgnBtm = null;
    private View    m_flPrintBarCodeYN = null;
    private CheckBox m_cbPrintBarCode = null;

    /**
     * Overwritten by both setVisibleScrollButton and setVisibleScrollButtonRight with the height
     * of their pane's first child, so it holds whichever pane was stepped last.
     */
    private float m_totalScrollHeight = 0;
    private float m_totalScrollRightHeight = 0;
    /**
     * Set from getPrintOptionsLockStatus on every load; while true, the preview button stays
     * disabled whatever the print checkbox says.
     */
    private boolean m_bAllPrintOptionsLock = false;  //프린터 존재 유무 상태 변수
    
    /**
     * Read once in initView and not refreshed by reloadDatabase, so a status change is only seen
     * by a newly built view.
     */
    private STATUS couponservice = null;
    private STATUS crmservice = null;
    
    /**
     * initView runs straight from the constructor, so dbCfgData must be non-null and loaded here;
     * it is dereferenced at once.
     */
    public SettingOptionReceiptCouponView(Page page, DStorePos dbData, DStorePosCfg dbCfgData) {
        super(page);
        m_objPage = page;
        m_dbData = dbData;
        m_dbCfgData = dbCfgData;
        initView();
    }
    
    /**
     * 뷰생성
     */
    private void initView()
    {
        // Inflating with this as root attaches the layout's children directly into this
        // LinearLayout.
        LayoutInflater.from(m_objPage).inflate(R.layout.comp_setting_body_opt_coupon_receipt, this);
        
        Resources r = getResources();
        
        m_svPrint = (ScrollView)findViewById(R.id.SV_PRINT_LAYOUT);
        // Returning true for ACTION_MOVE consumes drags so the ScrollView never scrolls by touch;
        // down and up events still pass, so taps on children keep working.
        m_svPrint.setOnTouchListener(new OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    return true;
                }
                return false;
            }
        });
        m_tvTopMgn = (FontTextView)findViewById(R.id.OPT_FTV_TOPMGN);
        m_tvBtmMgn = (FontTextView)findViewById(R.id.OPT_FTV_BTMMGN);
        
        FrameLayout fl = (FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP);
        fl.setOnClickListener(this);
        fl = (FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP);
        fl.setOnClickListener(this);
        fl = (FrameLayout)findViewById(R.id.FL_PRINT_ONE_DOWN);
        fl.setOnClickListener(this);
        fl = (FrameLayout)findViewById(R.id.FL_PRINT_PAGE_DOWN);
        fl.setOnClickListener(this);

        // Up buttons start disabled because a fresh ScrollView sits at scroll position 0; the
        // layout listener re-derives all states once heights are known.
        fl = (FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP);
        fl.setEnabled(false);
        fl = (FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP);
        fl.setEnabled(false);
        
        m_svPrintRight = (ScrollView)findViewById(R.id.SV_PRINT_LAYOUT_RIGHT);
        m_svPrintRight.setOnTouchListener(new OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    return true;
                }
                return false;
            }
        }); 
        m_llSvChild = (LinearLayout)findViewById(R.id.LL_SV_CHILD);
        m_llSvChild_Right = (LinearLayout)findViewById(R.id.LL_SVRIGHT_CONTENT);     
        m_ll_print_scroll_title = (LinearLayout)findViewById(R.id.SV_PRINT_LAYOUT_RIGHT_TITLE);
        
        fl = (FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP2);
        fl.setOnClickListener(this);
        fl = (FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP2);
        fl.setOnClickListener(this);
        fl = (FrameLayout)findViewById(R.id.FL_PRINT_ONE_DOWN2);
        fl.setOnClickListener(this);
        fl = (FrameLayout)findViewById(R.id.FL_PRINT_PAGE_DOWN2);
        fl.setOnClickListener(this);
        fl = (FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP2);
        fl.setEnabled(false);
        fl = (FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP2);
        fl.setEnabled(false);
        
        // Every row reuses one item layout with the same child ids, so lookups are scoped to the
        // row view rather than this view.
        View view = findViewById(R.id.CV_PRINT_YESNO);
        FontTextView tv = (FontTextView)view.findViewById(R.id.TV_ITEM_NAME);
        tv.setText(r.getString(R.string.opt_print_yn));
        m_cbPrintYN = (CheckBox)view.findViewById(R.id.CB_CHCKING_ITEM);
        
        m_ViewCnt = findViewById(R.id.ET_PRINT_CNT);
        tv = (FontTextView)m_ViewCnt.findViewById(R.id.TV_ITEM_NAME);
        tv.setText(r.getString(R.string.opt_print_cnt));
        tv = (FontTextView)m_ViewCnt.findViewById(R.id.TV_ITEM_DESC);
        tv.setText(r.getString(R.string.opt_receipt_sheet_count));
        m_etPrintCnt = (EditTextEx)m_ViewCnt.findViewById(R.id.ET_ITEM);

        m_ViewMgnTop = findViewById(R.id.ET_MGN_TOP);
        tv = (FontTextView)m_ViewMgnTop.findViewById(R.id.TV_ITEM_NAME);
        tv.setText(r.getString(R.string.opt_top_mgn));
        tv = (FontTextView)m_ViewMgnTop.findViewById(R.id.TV_ITEM_DESC);
        tv.setText(r.getString(R.string.opt_receipt_line_count));
        m_etMgnTop = (EditTextEx)m_ViewMgnTop.findViewById(R.id.ET_ITEM);

        m_ViewMgnBtm = findViewById(R.id.ET_MGN_BTM);
        tv = (FontTextView)m_ViewMgnBtm.findViewById(R.id.TV_ITEM_NAME);
        tv.setText(r.getString(R.string.opt_btm_mgn));
        tv = (FontTextView)m_ViewMgnBtm.findViewById(R.id.TV_ITEM_DESC);
        tv.setText(r.getString(R.string.opt_receipt_line_count));
        m_etMgnBtm = (EditTextEx)m_ViewMgnBtm.findViewById(R.id.ET_ITEM);

        m_flPrintBarCodeYN = findViewById(R.id.CV_BARCODE_PRINT_YN);
        tv = (FontTextView)m_flPrintBarCodeYN.findViewById(R.id.TV_ITEM_NAME);
        tv.setText(r.getString(R.string.opt_receipt_coupon_barcode_print));
        m_cbPrintBarCode = (CheckBox)m_flPrintBarCodeYN.findViewById(R.id.CB_CHCKING_ITEM);
        
        view = findViewById(R.id.VIEW_SAVING);
        // The shared button row also carries a delete button, which this panel hides;
        // BT_ADDITIONAL is relabelled as the test print (preview) button.
        View btnDummy = view.findViewById(R.id.BT_DELETE);
        btnDummy.setVisibility(GONE);   // 삭제버튼 숨김
        m_btnSaving = (FontButton)view.findViewById(R.id.BT_SAVING_SETTINGS);
        // Stays disabled until setSavingBtnEnableState finds a widget that differs from the stored
        // config.
        m_btnSaving.setEnabled(false);
        m_btnPreViewing = (FontButton)view.findViewById(R.id.BT_ADDITIONAL);
        m_btnPreViewing.setText(getResources().getString(R.string.str_dlg_pos_test_print));
        
        // Must run before initViewDBSetting, which reads both statuses to decide whether a stored
        // print flag may stay on.
        couponservice = PayServiceChecker.getInstance().isEnable(9400);
        crmservice = PayServiceChecker.getInstance().isEnable(9100);
        
        initViewDBSetting();
        onLayoutHeight();
    }
    
    /**
     * Adds a global layout listener that is never removed, so button states are re-derived on
     * every layout pass of the tree, and each call adds another listener. For each pane, when the
     * content fits all four buttons are disabled; otherwise up is enabled only if already scrolled
     * and down is always enabled. Example: left pane 400 high with content 600 at scroll 0 gives
     * up disabled, down enabled. The right pane compares its title block height, not the viewport,
     * with the content height.
     */
    public void onLayoutHeight()
    {
        ViewTreeObserver vto = m_llSvChild.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        
            @Override
            public void onGlobalLayout() {
                if (m_ll_print_scroll_title.getHeight() >= m_llSvChild_Right.getHeight()) 
                {
                    findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(false);
                    findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(false);
                    findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(false);
                    findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(false); 
                }
                else 
                {
                    if (m_svPrintRight.getScrollY() != 0)
                    {
                        findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(true);
                        findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(true);
                    }
                    else
                    {
                        findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(false);
                        findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(false);
                    }
                    findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(true);
                    findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(true);
                }
                    
                if(m_svPrint.getHeight() >= m_llSvChild.getHeight()) 
                {
                    findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(false);
                    findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(false);
                    findViewById(R.id.FL_PRINT_ONE_DOWN).setEnabled(false);
                    findViewById(R.id.FL_PRINT_PAGE_DOWN).setEnabled(false);
                }
                else
                { 
                    if (m_svPrint.getScrollY() != 0)
                    {
                        findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(true);
                        findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(true);
                    }
                    else
                    {
                        findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(false);
                        findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(false);
                    }
                    findViewById(R.id.FL_PRINT_ONE_DOWN).setEnabled(true);
                    findViewById(R.id.FL_PRINT_PAGE_DOWN).setEnabled(true);
                }
            }
        });
    }
    
    /**
     * DB 설정값 대입.
     */
    private void initViewDBSetting()
    {
        // On the first call no listeners are attached yet, so these setChecked and setText calls
        // cause no change callbacks.
        m_cbPrintYN.setChecked(m_dbCfgData.isRcptCouponPrint());
        if(m_dbCfgData.isRcptCouponPrint())
        {
            // A stored "print on" survives only when at least one of the two services is ENABLE;
            // otherwise the flag is cleared and committed at once, without the user pressing save.
            if(couponservice == STATUS.ENABLE || crmservice == STATUS.ENABLE)
            {
                m_cbPrintYN.setChecked(m_dbCfgData.isRcptCouponPrint());
            }
            else
            {
                m_dbCfgData.setRcptCouponPrint(false);
                m_cbPrintYN.setChecked(m_dbCfgData.isRcptCouponPrint());
                m_dbCfgData.commit(m_objPage);
            }
        }
        m_cbPrintBarCode.setChecked(m_dbCfgData.isRcptCouponBarcodePrint());
        
        // The count and margin rows are editable only while coupon printing is on.
        setViewEnable(m_dbCfgData.isRcptCouponPrint());
        m_arrEditBoxs = new EditTextEx[] {m_etPrintCnt, m_etMgnTop, m_etMgnBtm};
        // Formatted as plain decimals, the same text that String.valueOf yields in
        // isUserSettingSameWithDBData, so freshly loaded fields compare as unchanged.
        m_arrString   = new String[] {String.format("%d", m_dbCfgData.getRcptCouponPrintCnt()), String.format("%d", m_dbCfgData.getRcptCouponMgnTop()), String.format("%d", m_dbCfgData.getRcptCouponMgnBottom())};      
        for (int i = 0; i < m_arrString.length; i++)
        {
            if (m_arrString[i] != null)
            {
                m_arrEditBoxs[i].setText(m_arrString[i]);
            }
            else
            {
                m_arrEditBoxs[i].setText("");
            }
        }
        
        // Parses the text just set from the config; a top margin of 3 fills the preview label with
        // three " \n" lines.
        m_tvTopMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnTop.getText().toString())));
        m_tvBtmMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnBtm.getText().toString())));
        
        // GONE rather than merely hidden, so the preview barcode image takes no space when barcode
        // printing is off.
        setVisible(findViewById(R.id.OPT_IMGV_BARCODE), m_dbCfgData.isRcptCouponBarcodePrint());
        
        m_btnSaving.setOnClickListener(m_onClickListener);
        m_btnPreViewing.setOnClickListener(m_onClickListener);
        m_cbPrintYN.setOnCheckedChangeListener(m_checkingLinstenr);
        m_cbPrintBarCode.setOnCheckedChangeListener(m_checkingLinstenr);
        
        // Watchers keep the margin preview, leading-zero cleanup and save button in step with
        // typing.
        m_etMgnTop.addTextChangedListener(m_txtWatcherListener);
        m_etMgnBtm.addTextChangedListener(m_txtWatcherListener);
        m_etPrintCnt.addTextChangedListener(m_txtWatcherListener);
        
        for (int i = 0; i < m_arrEditBoxs.length; i++)
        {
            m_arrEditBoxs[i].addTextChangedListener(m_txtWatcherListener);
        }

        // No receipt printer means preview is off; otherwise preview follows the stored print
        // flag.
        m_bAllPrintOptionsLock = getPrintOptionsLockStatus();
        if (m_bAllPrintOptionsLock)
        {
            m_btnPreViewing.setEnabled(false);
        }
        else if(m_dbCfgData.isRcptCouponPrint()) 
        {
            m_btnPreViewing.setEnabled(true);
        }
        else
        {
            m_btnPreViewing.setEnabled(false);
        }
        // Right after a load the fields equal the config, so this normally leaves save disabled
        // and clears the SettingPage change flag.
        setSavingBtnEnableState();
    }
    
    /**
     * Shared by all three fields, so it runs on any edit. Only the focused margin field gets
     * leading-zero cleanup, and its setText re-enters this watcher; the re-entry stops because the
     * new text no longer has a leading zero of length two or three.
     */
    TextWatcher m_txtWatcherListener = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) 
        {
            if (m_etMgnTop.isFocused())
            {
                etSetting(m_etMgnTop);
            }
            // Empty text is skipped because Integer.parseInt("") throws NumberFormatException; the
            // preview then keeps its previous margin lines.
            if (m_etMgnTop.getText().toString() != null 
                    && !m_etMgnTop.getText().toString().equals(""))
            {
                m_tvTopMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnTop.getText().toString())));
            }
            
            if (m_etMgnBtm.isFocused())
            {
                etSetting(m_etMgnBtm);
            }
            if (m_etMgnBtm.getText().toString() != null
                    && !m_etMgnBtm.getText().toString().equals(""))
            {
                m_tvBtmMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnBtm.getText().toString())));
            }
            
            setSavingBtnEnableState();
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        
        @Override
        public void afterTextChanged(Editable s) {}
    };
    
    // 앞자리 0 제거
    protected void etSetting(EditTextEx et) {
        if (et != null)
        {
            if (et.getText().toString().startsWith("0")
                    && (et.getText().toString().length() == 2 || et.getText().toString().length() == 3))
            {
                if (Integer.parseInt(et.getText().toString()) != 0)
                {
                    et.setText(String.valueOf(Integer.parseInt(et.getText().toString())));
                    et.setSelection(et.getText().toString().length());
                }
                else
                {
                    et.setText("0");
                }
            }
        }
    }
    
    /**
     * Serves both checkboxes. The print box toggles the edit rows and, when a printer exists, the
     * preview button; the barcode box toggles the preview image. Turning the print box on is then
     * checked against the service statuses, and a popup is shown when neither service is ENABLE.
     */
    private CompoundButton.OnCheckedChangeListener m_checkingLinstenr = new CompoundButton.OnCheckedChangeListener() {
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
        {
            // Runs before any service check, so the save button first reflects the raw click, and
            // the popup's result can change it again later.
            setSavingBtnEnableState();
            if (buttonView.equals(m_cbPrintYN))
            {
                setViewEnable(isChecked);
                
                if (!m_bAllPrintOptionsLock)    //프린터가 존재 할 경우.
                {
                    m_btnPreViewing.setEnabled(isChecked);
                }
            }
            
            if (buttonView.equals(m_cbPrintBarCode))
            {
                setVisible(findViewById(R.id.OPT_IMGV_BARCODE), isChecked);
            }
            else
            {
                if(m_cbPrintYN.isChecked())
                {
                    String titleMsg = "";
                    String errMsg = "";
                    if(m_dbCfgData.isRcptCouponPrint())
                    {
                        // Setting the same checked value again fires no change event; when no
                        // service is enabled, the stored flag is cleared and committed here.
                        if (couponservice == STATUS.ENABLE || crmservice == STATUS.ENABLE)
                        {
                            m_cbPrintYN.setChecked(isChecked);
                        }
                        else
                        {
                          m_dbCfgData.setRcptCouponPrint(false);
                          m_dbCfgData.commit(m_objPage);
                        }
                    }
                    
                    // Messages are chosen in a fixed precedence: both DISABLE, then any DELAY,
                    // NEED_STLMT, NEED_STLMT_OVER_PROMO_DATE, DISABLE_OF_NEED_JOIN,
                    // DISABLE_OVER_EXPIRE_DATE, then a single DISABLE. Example: coupon DELAY with
                    // CRM DISABLE is not "both DISABLE", so the delay message wins. If no status
                    // matches, the popup shows empty title and text.
                    if (couponservice != STATUS.ENABLE && crmservice != STATUS.ENABLE)
                    {
                        if (couponservice == STATUS.DISABLE && crmservice == STATUS.DISABLE)
                        {
                            titleMsg = m_objPage.getString(R.string.str_dialog_service_disable_title);
                            errMsg = m_objPage.getString(R.string.str_dialog_service_disable);
                        }
                        else
                        {
                            if (couponservice == STATUS.DELAY || crmservice == STATUS.DELAY)
                            {
                                titleMsg = m_objPage.getString(R.string.str_dialog_service_never_title);
                                errMsg = m_objPage.getString(R.string.str_dialog_service_delay_coupon);
                            }
                            else
                            {
                                if (couponservice == STATUS.NEED_STLMT || crmservice == STATUS.NEED_STLMT)
                                {
                                    titleMsg = m_objPage.getString(R.string.str_dialog_service_never_title);
                                    errMsg = m_objPage.getString(R.string.str_dialog_service_never2);
                                }
                                else
                                {
                                    if (couponservice == STATUS.NEED_STLMT_OVER_PROMO_DATE || crmservice == STATUS.NEED_STLMT_OVER_PROMO_DATE)
                                    {
                                        titleMsg = m_objPage.getString(R.string.str_dialog_service_never_title);
                                        errMsg = m_objPage.getString(R.string.str_dialog_service_never2);
                                    }
                                    else
                                    {
                                        if (couponservice == STATUS.DISABLE_OF_NEED_JOIN || crmservice == STATUS.DISABLE_OF_NEED_JOIN)
                                        {
                                            titleMsg = m_objPage.getString(R.string.str_dlg_reg_info_title);
                                            errMsg = m_objPage.getString(R.string.str_dlg_service_joining_guide_coupon);
                                        }
                                        else
                                        {
                                            if (couponservice == STATUS.DISABLE_OVER_EXPIRE_DATE || crmservice == STATUS.DISABLE_OVER_EXPIRE_DATE)
                                            {
                                                titleMsg = m_objPage.getString(R.string.str_dialog_service_disable_over_expiredate_title);
                                                errMsg = m_objPage.getString(R.string.str_dialog_service_disable_over_expiredate);
                                            }
                                            else
                                            {
                                                if (couponservice == STATUS.DISABLE || crmservice == STATUS.DISABLE)
                                                {
                                                    titleMsg = m_objPage.getString(R.string.str_dialog_service_disable_title);
                                                    errMsg = m_objPage.getString(R.string.str_dialog_service_disable);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }                        
                        ShowPopup(titleMsg, errMsg, m_objPage.getString(R.string.str_ok));
                    }
                }
            }
        }
    };
    
    /**
     * Shows a one-button dialog. When the dialog returns, a DELAY status with the box still
     * checked resets the box to the stored flag; any other case clears the stored flag, unchecks
     * the box and commits. Unchecking fires the checkbox listener again with isChecked false,
     * which disables the rows and skips the service checks.
     */
    private void ShowPopup(String Title, String Msg, String LeftBtn)
    {
        CommonPopup popup = new CommonPopup(m_objPage, IUiConstants.MSGBOX_TYPE_OK, null);
        popup.setMsgBoxAutoClose(0);
        popup.setTitleText(Title);
        popup.setMessage(Msg);
        popup.setLeftOKBtnText(LeftBtn);
        popup.uiDrawMsgBox();
        popup.show();
        popup.setOnDialogResultListener(new IMsgBoxListener() {
            @Override
            public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) 
            {               
                if((couponservice == STATUS.DELAY && m_cbPrintYN.isChecked()) 
                        || (crmservice == STATUS.DELAY && m_cbPrintYN.isChecked()))
                {
                    m_cbPrintYN.setChecked(m_dbCfgData.isRcptCouponPrint());
                }
                else
                {
                    m_dbCfgData.setRcptCouponPrint(false);
                    m_cbPrintYN.setChecked(m_dbCfgData.isRcptCouponPrint());
                    m_dbCfgData.commit(m_objPage);
                }
            }
        });
    }
    
    private void setVisible(View v, boolean isVisible)
    {
        if (isVisible)
            v.setVisibility(View.VISIBLE);
        else
            v.setVisibility(View.GONE);
    }
    
    /**
     * Both the row containers and their inner controls are toggled, because setEnabled on a parent
     * does not cascade to its children.
     */
    private void setViewEnable(boolean isEnable)
    {
        m_ViewCnt.setEnabled(isEnable);
        m_ViewMgnTop.setEnabled(isEnable);
        m_ViewMgnBtm.setEnabled(isEnable);
        
        m_etPrintCnt.setEnabled(isEnable);
        m_etMgnTop.setEnabled(isEnable);
        m_etMgnBtm.setEnabled(isEnable);
        m_flPrintBarCodeYN.setEnabled(isEnable);
        m_cbPrintBarCode.setEnabled(isEnable);
    }
  
    //설정값이 DB데이터와 동일 할 경우 설정 값 저장박스를 비활성화 한다.
    private void setSavingBtnEnableState()
    {
        if (!isUserSettingSameWithDBData())
        {
            SettingPage.setSubViewValueChange(true);
            m_btnSaving.setEnabled(true);
        }
        else
        {
            SettingPage.setSubViewValueChange(false);
            m_btnSaving.setEnabled(false);
        }
    }
    
    /**
     * Text is compared literally with the stored numbers: an empty field or "05" against a stored
     * 5 counts as changed, so save becomes enabled and validation in savingUserSettingsAtDBData
     * decides afterwards.
     */
    private boolean isUserSettingSameWithDBData()
    {
        if (m_cbPrintYN.isChecked() == m_dbCfgData.isRcptCouponPrint() 
                && m_cbPrintBarCode.isChecked() == m_dbCfgData.isRcptCouponBarcodePrint()
                && m_etPrintCnt.getText().toString().equals(String.valueOf(m_dbCfgData.getRcptCouponPrintCnt()))
                && m_etMgnTop.getText().toString().equals(String.valueOf(m_dbCfgData.getRcptCouponMgnTop()))
                && m_etMgnBtm.getText().toString().equals(String.valueOf(m_dbCfgData.getRcptCouponMgnBottom())))
        {
            return true;
        }
        return false;
    }
    
    //저장 / 테스트 출력
    OnClickListener m_onClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
            case R.id.BT_SAVING_SETTINGS:
                savingUserSettingsAtDBData();
                break;
            case R.id.BT_ADDITIONAL:
                // Test printing is delegated to the device manager; this panel passes no field
                // values to it.
                ExternalDeviceManager.getInstance(m_objPage).testPrintRcptCoupon();
                break;
            }
        }
    };
    
    /**
     * Validation order is count, then top margin, then bottom margin, and only the first failure
     * is shown. A count of "" or "0" is rejected, while a margin of 0 is accepted. On success all
     * five values are written, committed, and the config reference is rebound to
     * DStorePosCfg.getInstance before the save button is re-evaluated.
     */
    private void savingUserSettingsAtDBData()
    {
        if ("".equals(m_etPrintCnt.getText().toString()) || "0".equals(m_etPrintCnt.getText().toString()))
        {
            UIUtility.showToast((AbstractPage)m_objPage, "영수증 수량은 최소 1매 이상으로 설정 가능합니다.", Toast.LENGTH_SHORT);
        }
        else if ("".equals(m_etMgnTop.getText().toString()))
        {
            UIUtility.showToast((AbstractPage)m_objPage, "영수증 상단여백을 설정해 주세요.", Toast.LENGTH_SHORT);
        }
        else if ("".equals(m_etMgnBtm.getText().toString()))
        {
            UIUtility.showToast((AbstractPage)m_objPage, "영수증 하단여백을 설정해 주세요.", Toast.LENGTH_SHORT);
        }
        else
        {
            m_dbCfgData.setRcptCouponPrint(m_cbPrintYN.isChecked());
            m_dbCfgData.setRcptCouponBarcodePrint(m_cbPrintBarCode.isChecked());
            m_dbCfgData.setRcptCouponPrintCnt(Integer.parseInt(m_etPrintCnt.getText().toString()));
            m_dbCfgData.setRcptCouPonMgnTop(Integer.parseInt(m_etMgnTop.getText().toString()));
            m_dbCfgData.setRcptCouPonMgnBottom(Integer.parseInt(m_etMgnBtm.getText().toString()));
            
            // The toast is shown before commit runs, so it appears even though the write follows
            // it.
            UIUtility.showToast(m_objPage, getResources().getString(R.string.success_setting_save), Toast.LENGTH_SHORT);
            m_dbCfgData.commit(m_objPage);
            // Later comparisons and reloads use the instance returned here, not the one passed to
            // the constructor.
            m_dbCfgData = DStorePosCfg.getInstance(m_objPage);
            m_arrString   = new String[] {String.format("%d", m_dbCfgData.getRcptCouponPrintCnt()), String.format("%d", m_dbCfgData.getRcptCouponMgnTop()), String.format("%d", m_dbCfgData.getRcptCouponMgnBottom())};
            setSavingBtnEnableState();
        }
    }
    
    /**
     * Detaches the print checkbox, both buttons and the text watchers first, so the setChecked and
     * setText calls in initViewDBSetting do not fire them; that method re-attaches them at its
     * end. The service statuses are not re-read.
     */
    public void reloadDatabase()
    {
        m_cbPrintYN.setOnCheckedChangeListener(null);
        m_btnSaving.setOnClickListener(null);
        m_btnPreViewing.setOnClickListener(null);
        
        for (int i = 0; i < m_arrEditBoxs.length; i++)
        {
            m_arrEditBoxs[i].removeTextChangedListener(m_txtWatcherListener);
        }

        initViewDBSetting();
    }

    /**
     * A page step moves 200 pixels and a line step 30. ScrollView clamps scrollBy to its range, so
     * an oversized step just stops at the top or bottom edge. The right-pane trace labels reuse
     * the left-pane names.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.FL_PRINT_PAGE_UP:
                Trace.Debug(">> FL_PRINT_PAGE_UP");
                m_svPrint.scrollBy(0, -200);
                setVisibleScrollButton();
                break;
            case R.id.FL_PRINT_ONE_UP:
                Trace.Debug(">> FL_PRINT_ONE_UP");
                m_svPrint.scrollBy(0, -30);
                setVisibleScrollButton();
                break;
            case R.id.FL_PRINT_ONE_DOWN:
                Trace.Debug(">> FL_PRINT_ONE_DOWN");
                m_svPrint.scrollBy(0, 30);
                setVisibleScrollButton();
                break;
            case R.id.FL_PRINT_PAGE_DOWN:
                Trace.Debug(">> FL_PRINT_PAGE_DOWN");
                m_svPrint.scrollBy(0, 200);
                setVisibleScrollButton();
                break;
            case R.id.FL_PRINT_PAGE_UP2:
                Trace.Debug(">> FL_PRINT_PAGE_UP");
                m_svPrintRight.scrollBy(0, -200);
                setVisibleScrollButtonRight();
                break;
            case R.id.FL_PRINT_ONE_UP2:
                Trace.Debug(">> FL_PRINT_ONE_UP");
                m_svPrintRight.scrollBy(0, -30);
                setVisibleScrollButtonRight();
                break;
            case R.id.FL_PRINT_ONE_DOWN2:
                Trace.Debug(">> FL_PRINT_ONE_DOWN");
                m_svPrintRight.scrollBy(0, 30);
                setVisibleScrollButtonRight();
                break;
            case R.id.FL_PRINT_PAGE_DOWN2:
                Trace.Debug(">> FL_PRINT_PAGE_DOWN");
                m_svPrintRight.scrollBy(0, 200);
                setVisibleScrollButtonRight();
                break;
            default:
                break;
        }
    }

    /**
     * The bottom edge is reached when scroll position plus viewport height reaches the child
     * height. Example: viewport 400, content 1000, scroll 600 gives 1000 ≥ 1000, so both down
     * buttons are disabled.
     */
    private void setVisibleScrollButton()
    {
        m_totalScrollHeight = m_svPrint.getChildAt(0).getHeight();
        if (m_svPrint.getScrollY() == 0) 
        {
            findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(false);
            findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(false);
        }
        else 
        {
            findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(true);
            findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(true);
        }
        if(m_svPrint.getScrollY() +  m_svPrint.getHeight() >= m_totalScrollHeight)  
        {
            findViewById(R.id.FL_PRINT_ONE_DOWN).setEnabled(false);
            findViewById(R.id.FL_PRINT_PAGE_DOWN).setEnabled(false);
        }
        else
        { 
            findViewById(R.id.FL_PRINT_ONE_DOWN).setEnabled(true);
            findViewById(R.id.FL_PRINT_PAGE_DOWN).setEnabled(true);
        }
    }
  
    /**
     * Here the bottom test is exact equality between the scroll position and the right content
     * height minus the viewport, using m_llSvChild_Right rather than the child height read into
     * m_totalScrollHeight. Example: content 900 and viewport 300 disable the down buttons only at
     * scroll 600.
     */
    private void setVisibleScrollButtonRight()
    {
        m_totalScrollHeight = m_svPrintRight.getChildAt(0).getHeight();
        m_totalScrollRightHeight = m_llSvChild_Right.getHeight();  
        
        if (m_svPrintRight.getScrollY() == 0) 
        {
            findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(false);
            findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(false);
        }
        else 
        {
            findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(true);
            findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(true);
        }
        if(m_svPrintRight.getScrollY() == m_totalScrollRightHeight - m_svPrintRight.getHeight()) 
        {
            findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(false);
            findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(false);
        }
        else
        { 
            findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(true);
            findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(true);
        }
    }
    
  //상단여백/하단여백 수량에 따라 추가되는 공백 구하기 위해
    private String addTopBottomMgn(int cntMgn)
    {
        String strMgn = "";
        for(int i = 0 ; i < cntMgn ; i++)
        {
            strMgn += " \n";
        }
        
        return strMgn;
    }
    /**
     * Returns true, locking preview, when the device manager reports zero available receipt
     * printer ids.
     */
    public boolean getPrintOptionsLockStatus()
    {
        int nRcptCnt = ExternalDeviceManager.getInstance().getAvailableRcptPrinterUids().length;
        return nRcptCnt > 0 ? false : true;
    }
}
