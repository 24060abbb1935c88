/*
 * Builds the receipt-print settings panel: a left column of inputs (print on/off, copy counts,
 * margins, header and footer text, print type, section checkboxes) beside a right-hand mock
 * receipt that mirrors those inputs as they change. initViewDBSetting loads the inputs from a
 * DStorePos and a DStorePosCfg, then attaches listeners; every later edit refreshes the preview
 * and compares the whole form against the stored values and a snapshot of original texts, which
 * enables Save and sets the SettingPage change flag. Saving validates the form, writes both
 * objects, commits them and takes a new snapshot. The print-type combo and the section checkboxes
 * work on each other through setViewOptionEnable and PrintOptIsChecke. Finger drags on both scroll
 * views are swallowed, so the arrow buttons are the way to scroll them.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.UIUtility;

public class SettingOptionReceiptPrintView extends LinearLayout implements View.OnClickListener {

    /**
     * Left column scroll view; its touch listener consumes ACTION_MOVE, so only the FL_PRINT_*
     * arrow buttons scroll it.
     */
    private ScrollView m_svPrint = null;
    /**
     * Content of the left scroll view; its ViewTreeObserver drives the arrow-state refresh
     * registered in onLayoutHeight.
     */
    private LinearLayout m_llSvChild = null;
    /**
     * Content of the right scroll view; its height sets the page step of the right arrows and the
     * bottom test in setVisibleScrollButtonRight.
     */
    private LinearLayout m_llSvChild_Right = null;
    private FontTextView m_tvBtmMsg = null;
    private FontTextView m_tvTopMgn = null;
    private FontTextView m_tvBtmMgn = null;
    private ScrollView m_svPrintRight = null;

    /**
     * Stored per-POS settings; replaced by DStorePos.getInstance during loading and after every
     * commit.
     */
    private DStorePos m_dbData;
    /**
     * Stored config values (cash and card copy counts, receipt-number display, combined issue);
     * replaced by DStorePosCfg.getInstance after each commit.
     */
    private DStorePosCfg m_dbCfgData;

    private CheckBox m_cbPrintYN = null;
    private EditTextEx m_etPrintCnt = null;
    private View m_ViewCnt = null;
    private View m_ViewMgnTop = null;
    private EditTextEx m_etMgnTop = null;
    private View m_ViewMgnBtm = null;
    private EditTextEx m_etMgnBtm = null;
    private View m_ViewCashPrintCnt = null;
    private EditTextEx m_etCashPrintCnt = null;
    private View m_ViewCardPrintCnt = null;
    private EditTextEx m_etCardPrintCnt = null;
    private View m_ViewPrintOpt = null;
    private ComboBox m_cbPrintOpt = null;
    /**
     * Current print-type code ("1", "2" or "3") chosen in the UI; isUserSettingSameWithDBData
     * compares it with the stored code to decide whether Save is enabled.
     */
    private String m_strPrintOpt = "";
    private FontTextView m_tvDivider = null;
    // 출력문구
    private EditTextEx m_etTopMsg1 = null;
    private EditTextEx m_etTopMsg2 = null;
    private EditTextEx m_etTopMsg3 = null;
    private RelativeLayout m_rlTop4 = null;
    private RelativeLayout m_rlTop5 = null;
    private RelativeLayout m_rlTop6 = null;
    private FontTextView m_tvTopMsg4 = null;
    private FontTextView m_tvTopMsg5 = null;
    private FontTextView m_tvTopMsg6 = null;
    private View m_ViewRcptNum = null;
    private CheckBox m_cbRcptNum = null;
    private View m_ViewPdtMenu = null;
    private CheckBox m_cbPdtMenu = null;
    private View m_ViewPoint = null;
    private CheckBox m_cbPoint = null;
    private View m_ViewCstSign = null;
    private CheckBox m_cbCstSign = null;
    private View m_ViewBarcode = null;
    private CheckBox m_cbBarcode = null;
    private RelativeLayout m_rlBtmMsg = null;
    private EditTextEx m_etBtmMsg = null;
    // 추가인쇄
    private View m_ViewCashCancel = null;
    private CheckBox m_cbCashCancel = null;
    private View m_ViewIntergrate = null;
    private CheckBox m_cbIntergrate = null;

    /**
     * Content height of the scroll view checked most recently; both arrow-state methods write it.
     */
    private float m_totalScrollHeight = 0;
    /**
     * Height of the right content layout, used for the exact bottom test of the right scroll view.
     */
    private float m_totalScrollRightHeight = 0;

    private FontTextView m_tvUserTitle;
    private FontTextView m_tvUserMsg1;
    private FontTextView m_tvUserMsg2;
    private FontTextView m_tvUserMsg3;
    private FontTextView m_tvUserMsg4;
    private FontTextView m_tvUserMsg5;
    private FontTextView m_tvUserMsg6;
    private FontTextView m_tvUserMsg7;

    private Button m_btnSaving;
    private Button m_btnPreViewing;

    /**
     * Edit boxes, index-aligned with m_arrString; index i of both arrays must refer to the same
     * field, or the original-text comparison reports false changes.
     */
    private EditTextEx[] m_arrEditBoxs;
    /**
     * Original texts of the edit boxes, taken when the view is built and again after each save;
     * numbers are held as decimal strings and message entries may be null.
     */
    private String[] m_arrString;

    /**
     * True when no receipt printer is available; the test-print button then stays disabled
     * whatever the print on/off box says.
     */
    private boolean m_bAllPrintOptionsLock = false;

    /**
     * Print-type labels; index i corresponds to the stored code i+1, so index 0 is code "1", index
     * 1 is "2" and index 2 is "3".
     */
    private static final String[] PRINT_OPTION = { "최소화 인쇄", "기본인쇄", "사용자지정" };
    private Page m_objPage;

    /**
     * The Page is also used as the view's Context; both settings objects must be stored before
     * initView runs, because initView reads them to build the snapshot.
     */
    public SettingOptionReceiptPrintView(Page objPage, DStorePos dbData, DStorePosCfg dbCfgData) {
        super(objPage);
        m_objPage = objPage;
        m_dbData = dbData;
        m_dbCfgData = dbCfgData;
        initView();
    }

    private void initView() {
        // Inflates straight into this LinearLayout, so every findViewById below searches the
        // inflated tree.
        LayoutInflater.from(m_objPage).inflate(R.layout.comp_setting_body_opt_receiptview,
                this);

        final Resources r = getResources();
        m_svPrint = (ScrollView) findViewById(R.id.SV_PRINT_LAYOUT);
        // Returning true for ACTION_MOVE consumes drag events before the ScrollView handles them,
        // so the panel moves only in the fixed steps of the arrow buttons; taps and other actions
        // still pass through.
        m_svPrint.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        m_tvBtmMsg = (FontTextView) findViewById(R.id.OPT_FTV_BOTTOM_MSG);
        m_tvTopMgn = (FontTextView) findViewById(R.id.OPT_FTV_TOPMGN);
        m_tvBtmMgn = (FontTextView) findViewById(R.id.OPT_FTV_BTMMGN);
        m_tvUserTitle =   (FontTextView) findViewById(R.id.OPT_FTV_TITLE);
        m_tvUserMsg1 = (FontTextView) findViewById(R.id.OPT_FTV_MSG1);
        m_tvUserMsg2 = (FontTextView) findViewById(R.id.OPT_FTV_MSG2);
        m_tvUserMsg3 = (FontTextView) findViewById(R.id.OPT_FTV_MSG3);
        m_tvUserMsg4 = (FontTextView) findViewById(R.id.OPT_FTV_MSG4);
        m_tvUserMsg5 = (FontTextView) findViewById(R.id.OPT_FTV_MSG5);
        m_tvUserMsg6 = (FontTextView) findViewById(R.id.OPT_FTV_MSG6);
        m_tvUserMsg7 = (FontTextView) findViewById(R.id.OPT_FTV_MSG7);

        // 스크롤뷰 화살표 버튼------------------------------------------------------------
        ((FrameLayout) findViewById(R.id.FL_PRINT_PAGE_UP)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.FL_PRINT_ONE_UP)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.FL_PRINT_ONE_DOWN)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.FL_PRINT_PAGE_DOWN)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.FL_PRINT_PAGE_UP)).setEnabled(false);
        ((FrameLayout) findViewById(R.id.FL_PRINT_ONE_UP)).setEnabled(false);

        // The right preview scroll view blocks drags the same way and is scrolled by the
        // FL_PRINT_*2 arrows.
        m_svPrintRight = (ScrollView) findViewById(R.id.SV_PRINT_LAYOUT_RIGHT);
        m_svPrintRight.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        m_llSvChild = (LinearLayout) findViewById(R.id.LL_SV_CHILD);
        m_llSvChild_Right = (LinearLayout) findViewById(R.id.LL_SVRIGHT_CONTENT);

        // 스크롤뷰 화살표 버튼------------------------------------------------------------
        ((FrameLayout) findViewById(R.id.FL_PRINT_PAGE_UP2)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.FL_PRINT_ONE_UP2)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.FL_PRINT_ONE_DOWN2)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.FL_PRINT_PAGE_DOWN2)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.FL_PRINT_PAGE_UP2)).setEnabled(false);
        ((FrameLayout) findViewById(R.id.FL_PRINT_ONE_UP2)).setEnabled(false);
        //
        // 인쇄여부
        //
        View llPrintYn = findViewById(R.id.CV_PRINT_YESNO);
        ((FontTextView) llPrintYn.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(
                R.string.opt_print_yn));
        // Option rows share the child ids TV_ITEM_NAME, TV_ITEM_DESC, ET_ITEM, CB_CHCKING_ITEM and
        // CB_ITEM, so each child is looked up inside its own row view and not in the whole layout.
        m_cbPrintYN = (CheckBox) llPrintYn.findViewById(R.id.CB_CHCKING_ITEM);

        // 인쇄부수
        //
        m_ViewCnt = findViewById(R.id.ET_PRINT_CNT);
        ((FontTextView) m_ViewCnt.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(
                R.string.opt_print_cnt));
        ((FontTextView) m_ViewCnt.findViewById(R.id.TV_ITEM_DESC)).setText(r.getString(
                R.string.opt_receipt_sheet_count));
        m_etPrintCnt = (EditTextEx) m_ViewCnt.findViewById(R.id.ET_ITEM);

        // 상단여백
        m_ViewMgnTop = findViewById(R.id.ET_MGN_TOP);
        ((FontTextView) m_ViewMgnTop.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(
                R.string.opt_top_mgn));
        ((FontTextView) m_ViewMgnTop.findViewById(R.id.TV_ITEM_DESC)).setText(r.getString(
                R.string.opt_receipt_line_count));
        m_etMgnTop = (EditTextEx) m_ViewMgnTop.findViewById(R.id.ET_ITEM);

        // 하단여백
        m_ViewMgnBtm = findViewById(R.id.ET_MGN_BTM);
        ((FontTextView) m_ViewMgnBtm.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(
                R.string.opt_btm_mgn));
        ((FontTextView) m_ViewMgnBtm.findViewById(R.id.TV_ITEM_DESC)).setText(r.getString(
                R.string.opt_receipt_line_count));
        m_etMgnBtm = (EditTextEx) m_ViewMgnBtm.findViewById(R.id.ET_ITEM);
        // 하단 문구
        m_etBtmMsg = (EditTextEx) findViewById(R.id.ET_ITEM_BTM_MSG);

        // 현금결제 영수증 자동인쇄 장수
        m_ViewCashPrintCnt = findViewById(R.id.ET_CASH_PRINT_CNT);
        ((FontTextView) m_ViewCashPrintCnt.findViewById(R.id.TV_ITEM_NAME)).setText(r
                .getString(
                R.string.opt_cash_print_cnt));
        ((FontTextView) m_ViewCashPrintCnt.findViewById(R.id.TV_ITEM_DESC)).setText(r
                .getString(
                R.string.opt_receipt_sheet_count));
        m_etCashPrintCnt = (EditTextEx) m_ViewCashPrintCnt.findViewById(R.id.ET_ITEM);

        // 카드결제 영수증 자동인쇄 장수
        m_ViewCardPrintCnt = findViewById(R.id.ET_CARD_PRINT_CNT);
        ((FontTextView) m_ViewCardPrintCnt.findViewById(R.id.TV_ITEM_NAME)).setText(r
                .getString(
                R.string.opt_card_print_cnt));
        ((FontTextView) m_ViewCardPrintCnt.findViewById(R.id.TV_ITEM_DESC)).setText(r
                .getString(
                R.string.opt_receipt_sheet_count));
        m_etCardPrintCnt = (EditTextEx) m_ViewCardPrintCnt.findViewById(R.id.ET_ITEM);

        // 인쇄방법
        m_ViewPrintOpt = findViewById(R.id.CB_PRINT_OPT);
        ((FontTextView) m_ViewPrintOpt.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(
                R.string.opt_print_option));
        m_cbPrintOpt = (ComboBox) m_ViewPrintOpt.findViewById(R.id.CB_ITEM);

        // 점선
        m_tvDivider = (FontTextView) findViewById(R.id.TXT_DIVIDER);

        // 출력문구
        m_etTopMsg1 = (EditTextEx) findViewById(R.id.ET_ITEM_TOP_MSG_1);
        m_etTopMsg2 = (EditTextEx) findViewById(R.id.ET_ITEM_TOP_MSG_2);
        m_etTopMsg3 = (EditTextEx) findViewById(R.id.ET_ITEM_TOP_MSG_3);

        // Order here fixes the index pairing with m_arrString: print count, top margin, bottom
        // margin, top messages 1 to 3, bottom message, cash copies, card copies.
        m_arrEditBoxs = new EditTextEx[] { m_etPrintCnt, m_etMgnTop, m_etMgnBtm, m_etTopMsg1,
                m_etTopMsg2, m_etTopMsg3,
            m_etBtmMsg, m_etCashPrintCnt, m_etCardPrintCnt };
        // Numbers are formatted with %d so they match the String.valueOf texts used in
        // isUserSettingSameWithDBData; the four message getters may return null, which the loading
        // loop turns into empty text.
        m_arrString = new String[] { String.format("%d", m_dbData.getPrintCnt()),
                String.format("%d", m_dbData.getRcptTopMgn()),
                String.format("%d", m_dbData.getRcptBtmMgn()),
                m_dbData.getRcptTopMsg1(),
                m_dbData.getRcptTopMsg2(), m_dbData.getRcptTopMsg3(),
            m_dbData.getRcptBtmMsg1(),
                String.format("%d", m_dbCfgData.getCashRcptPrintCnt()),
                String.format("%d", m_dbCfgData.getCardRcptPrintCnt()) };

        m_rlTop4 = (RelativeLayout) findViewById(R.id.ET_ITEM_TOP_MSG4);
        m_rlTop5 = (RelativeLayout) findViewById(R.id.ET_ITEM_TOP_MSG5);
        m_rlTop6 = (RelativeLayout) findViewById(R.id.ET_ITEM_TOP_MSG6);
        m_tvTopMsg4 = (FontTextView) findViewById(R.id.ET_ITEM_TOP_MSG_4_DESC);
        m_tvTopMsg5 = (FontTextView) findViewById(R.id.ET_ITEM_TOP_MSG_5_DESC);
        m_tvTopMsg6 = (FontTextView) findViewById(R.id.ET_ITEM_TOP_MSG_6_DESC);

        // 접수번호 인쇄
        m_ViewRcptNum = findViewById(R.id.CV_RCPT_NUM);
        ((FontTextView) m_ViewRcptNum.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(
                R.string.str_receipt_number_2));
        m_cbRcptNum = (CheckBox) m_ViewRcptNum.findViewById(R.id.CB_CHCKING_ITEM);

        // 메뉴 인쇄
        m_ViewPdtMenu = findViewById(R.id.CV_PDT_MENU);
        ((FontTextView) m_ViewPdtMenu.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(
                R.string.opt_pdt_menu));
        m_cbPdtMenu = (CheckBox) m_ViewPdtMenu.findViewById(R.id.CB_CHCKING_ITEM);

        // MY포인트 인쇄
        m_ViewPoint = findViewById(R.id.CV_POINT);
        ((FontTextView) m_ViewPoint.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(
                R.string.str_receipt_point_1));
        m_cbPoint = (CheckBox) m_ViewPoint.findViewById(R.id.CB_CHCKING_ITEM);

        // 고객증빙서명 인쇄
        m_ViewCstSign = findViewById(R.id.CV_CUSTOM_SIGN);
        ((FontTextView) m_ViewCstSign.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(
                R.string.str_receipt_cst_sign));
        m_cbCstSign = (CheckBox) m_ViewCstSign.findViewById(R.id.CB_CHCKING_ITEM);

        // 상품코드 바코드 인쇄
        m_ViewBarcode = findViewById(R.id.CV_BARCODE);
        ((FontTextView) m_ViewBarcode.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(
                R.string.opt_receipt_print_barcode_print_1));
        m_cbBarcode = (CheckBox) m_ViewBarcode.findViewById(R.id.CB_CHCKING_ITEM);



        // 추가인쇄-자동취소
        m_ViewCashCancel = findViewById(R.id.CV_ADDTIONAL_PRINT);
        ((FontTextView) m_ViewCashCancel.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(
                R.string.opt_receipt_print_cancel_cash));
        m_cbCashCancel = (CheckBox) m_ViewCashCancel.findViewById(R.id.CB_CHCKING_ITEM);

        // 추가인쇄-통합발행
        m_ViewIntergrate = findViewById(R.id.CV_INTERGRATE_PRINT);
        ((FontTextView) m_ViewIntergrate.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(
                R.string.opt_receipt_print_keep_intergrate));
        m_cbIntergrate = (CheckBox) m_ViewIntergrate.findViewById(R.id.CB_CHCKING_ITEM);

        m_rlBtmMsg = (RelativeLayout) findViewById(R.id.RL_BTM_TXT);



        View viewSaving = findViewById(R.id.VIEW_SAVING);
        // The shared save bar is reused without its delete button, and its extra button is
        // relabeled as the test-print action.
        viewSaving.findViewById(R.id.BT_DELETE).setVisibility(View.GONE);
        m_btnSaving = (FontButton) viewSaving.findViewById(R.id.BT_SAVING_SETTINGS);
        // Save starts disabled; setSavingBtnEnableState at the end of loading sets its real state.
        m_btnSaving.setEnabled(false);
        m_btnPreViewing = (FontButton) viewSaving.findViewById(R.id.BT_ADDITIONAL);
        m_btnPreViewing.setText(getResources().getString(R.string.str_dlg_pos_test_print));

        // DB 세팅
        initViewDBSetting();

        // Registered last, after the content is filled, so the first layout pass computes arrow
        // states from the real content heights.
        onLayoutHeight();
    }

    /**
     * The listener is never removed, so both arrow sets are re-evaluated after every global layout
     * pass, including passes caused by preview sections appearing or disappearing.
     */
    public void onLayoutHeight() {
        ViewTreeObserver observer = m_llSvChild.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setVisibleScrollButton();
                setVisibleScrollButtonRight();
            }
        });
    }

    /**
     * 데이터베이스 처리
     */
    private void initViewDBSetting() {
        // The bottom-message box gets the general watcher before the loading loop below, so
        // filling it there already runs that watcher; the margin boxes come earlier in the array,
        // which leaves numeric text in them by the time it parses them.
        m_etBtmMsg.clearFocus();
        m_etBtmMsg.addTextChangedListener(m_txtWatcherListener);
        // Top message 4 fills the preview title; the separate line-4 view gets the same text but
        // is hidden.
        m_tvUserTitle.setText(m_dbData.getRcptTopMsg4());
        m_tvUserMsg1.setText(m_dbData.getRcptTopMsg1());
        m_tvUserMsg2.setText(m_dbData.getRcptTopMsg2());
        m_tvUserMsg3.setText(m_dbData.getRcptTopMsg3());
        m_tvUserMsg4.setText(m_dbData.getRcptTopMsg4());
        m_tvUserMsg4.setVisibility(View.GONE);
        m_tvUserMsg5.setText(m_dbData.getRcptTopMsg5());
        m_tvUserMsg6.setText(m_dbData.getRcptTopMsg6());

        setViewVisible(m_tvUserMsg1, m_dbData.getRcptTopMsg1());
        setViewVisible(m_tvUserMsg2, m_dbData.getRcptTopMsg2());
        setViewVisible(m_tvUserMsg3, m_dbData.getRcptTopMsg3());
        m_tvBtmMsg.setText(m_dbData.getRcptBtmMsg1());

        // From here on, values are read from the instance returned by DStorePos.getInstance; the
        // preview lines above used the reference held before this call.
        m_dbData = DStorePos.getInstance(m_objPage);
        m_cbPrintYN.setChecked(m_dbData.isRcptPrintYn());
        // Greys out or enables every input row to match the stored print on/off flag.
        setViewEnable(m_dbData.isRcptPrintYn());

        m_strPrintOpt = m_dbData.getRcptPrintTp();
        // Runs before the checkbox listeners are attached, so its setChecked calls do not trigger
        // m_checkingLinstenr; the stored section flags applied further down then override the
        // checks it sets.
        setViewOptionEnable(m_strPrintOpt);
        try {
            // The items are cleared before the labels are added, so running this method again from
            // reloadDatabase does not duplicate entries.
            m_cbPrintOpt.removeAllItems();
            for (String strPdtVisible : PRINT_OPTION) {
                m_cbPrintOpt.addItem(strPdtVisible);
            }
            m_cbPrintOpt.setOnComboBoxActionListener(m_comboboxActionListener);

            // Code "1" selects the first label, "2" the second; any other code, including null,
            // shows the user-defined label while m_strPrintOpt keeps the raw stored code.
            if ("1".equals(m_dbData.getRcptPrintTp())) {
                m_cbPrintOpt.setText(PRINT_OPTION[0]);
            } else if ("2".equals(m_dbData.getRcptPrintTp())) {
                m_cbPrintOpt.setText(PRINT_OPTION[1]);
            } else {
                m_cbPrintOpt.setText(PRINT_OPTION[2]);
            }

        } catch (ComponentException e) {
            e.printStackTrace();
        }

        // A null original text becomes an empty box, so the box and its snapshot entry still count
        // as equal in isUserSettingSameWithDBData.
        for (int i = 0; i < m_arrString.length; i++) {
            if (m_arrString[i] != null) {
                m_arrEditBoxs[i].setText(m_arrString[i]);
            } else {
                m_arrEditBoxs[i].setText("");
            }
        }

        // The margin boxes were just filled from %d strings, so parseInt gets a number; e.g. a
        // margin of 2 becomes two blank preview lines.
        m_tvTopMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnTop.getText().toString())));
        m_tvBtmMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnBtm.getText().toString())));
        // Top messages 4 to 6 are shown read-only in description views; they are not in the edit
        // box array and are never written back on save.
        m_tvTopMsg4.setText(m_dbData.getRcptTopMsg4());
        m_tvTopMsg5.setText(m_dbData.getRcptTopMsg5());
        m_tvTopMsg6.setText(m_dbData.getRcptTopMsg6());
        // This watcher is attached after the boxes are filled, so the initial text does not
        // trigger it.
        m_etTopMsg1.addTextChangedListener(m_txtWatcherMsg);
        m_etTopMsg2.addTextChangedListener(m_txtWatcherMsg);
        m_etTopMsg3.addTextChangedListener(m_txtWatcherMsg);

        // 접수번호 인쇄
        m_cbRcptNum.setChecked(m_dbCfgData.isRcptNumDsp());

        // 메뉴 인쇄
        m_cbPdtMenu.setChecked(m_dbData.isRcptPdtLstXcldYn());

        // MY포인트 인쇄
        m_cbPoint.setChecked(m_dbData.isRcptPntHisPrintYn());

        // 고객증빙 서명 인쇄
        m_cbCstSign.setChecked(m_dbData.isCstSignPrintYn());

        // 상품코드 바코드 인쇄
        m_cbBarcode.setChecked(m_dbData.isRcptBcdPrintYn());


        // Preview sections follow the stored flags: receipt-number line, order-list block, point
        // block, signature block and barcode image.
        setVisible(m_tvUserMsg7, m_dbCfgData.isRcptNumDsp());//접수번호
        setMenuVisilbe(m_dbData.isRcptPdtLstXcldYn());//주문상세
        setVisible(findViewById(R.id.OPT_LL_MYPOINT), m_dbData.isRcptPntHisPrintYn());
        // MY포인트
        setVisible(findViewById(R.id.OPT_LL_CARD_SIGN), m_dbData.isCstSignPrintYn());
        // 고객증빙 서명
        setVisible(findViewById(R.id.OPT_IMGV_BARCODE), m_dbData.isRcptBcdPrintYn());
        // 바코드

        // 자동취소
        m_cbCashCancel.setChecked(m_dbData.isCshCnclRcptPrintYn());

        // 통합발행
        m_cbIntergrate.setChecked(m_dbCfgData.isRcptCplxUntdPrint());

        // Listeners are attached only after every checked state and text has been set, so the
        // initial load neither forces the user-defined print type nor runs the enable logic.
        m_btnSaving.setOnClickListener(m_onClickListener);
        m_btnPreViewing.setOnClickListener(m_onClickListener);
        m_cbPrintYN.setOnCheckedChangeListener(m_checkingLinstenr);

        m_etPrintCnt.addTextChangedListener(m_txtWatcherListener);
        m_etMgnTop.addTextChangedListener(m_txtWatcherListener);
        m_etMgnBtm.addTextChangedListener(m_txtWatcherListener);

        m_cbRcptNum.setOnCheckedChangeListener(m_checkingLinstenr);
        m_cbPdtMenu.setOnCheckedChangeListener(m_checkingLinstenr);
        m_cbPoint.setOnCheckedChangeListener(m_checkingLinstenr);
        m_cbCstSign.setOnCheckedChangeListener(m_checkingLinstenr);
        m_cbBarcode.setOnCheckedChangeListener(m_checkingLinstenr);

        m_cbCashCancel.setOnCheckedChangeListener(m_checkingLinstenr);
        m_cbIntergrate.setOnCheckedChangeListener(m_checkingLinstenr);

        // 키패드 이벤트
        for (int i = 0; i < m_arrEditBoxs.length; i++) {
            m_arrEditBoxs[i].addTextChangedListener(m_txtWatcherListener);
        }

        // Cash and card copy boxes also get their own watchers, which normalize leading zeros and
        // warn when the count is 0.
        m_etCashPrintCnt.addTextChangedListener(m_txtCashRcptCntWatcherListener);
        m_etCardPrintCnt.addTextChangedListener(m_txtCardRcptCntWatcherListener);

        // Test print is enabled only when a receipt printer is available and printing is switched
        // on in the stored settings.
        m_bAllPrintOptionsLock = getPrintOptionsLockStatus();
        if (m_bAllPrintOptionsLock) {
            m_btnPreViewing.setEnabled(false);
        } else {
            if (m_dbData.isRcptPrintYn()) {
                m_btnPreViewing.setEnabled(true);
            } else {
                m_btnPreViewing.setEnabled(false);
            }
        }
        // Final Save state after loading; with the form equal to the stored values, Save ends
        // disabled and the SettingPage flag is cleared.
        setSavingBtnEnableState();
    }

    /**
     * 텍스트 값에 따라 뷰 보이기 여부
     *
     * @param v : 설정 View
     * @param str : Label value
     */
    private void setViewVisible(View v, String str) {
        // Null and empty text both hide the view, so a missing message leaves no blank line in the
        // preview.
        if (str == null || str.equals("")) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Normalizes a numeric box in place and warns when a cash or card count is zero; a null box is
     * ignored.
     */
    protected void etSetting(EditTextEx et) {
        if (et != null) {
            String str = et.getText().toString();

            // Only two- or three-character texts with a leading zero are rewritten: "05" parses to
            // 5, so every "0" is removed, giving "5", and the cursor moves to the end; "00" parses
            // to 0 and becomes "0".
            if (str.startsWith("0") && (str.length() == 2 || str.length() == 3)) {
                if (Integer.parseInt(str) != 0) {
                    // Setting text from inside a watcher runs the watchers again; the rewritten
                    // text no longer has a leading zero of length 2 or 3, so this branch does not
                    // repeat.
                    et.setText(str.replace("0", ""));
                    et.setSelection(et.getText().toString().length());
                } else {
                    et.setText("0");
                }

            }

            // Text is re-read after the rewrite, so a normalized "00" also counts as zero here.
            str = et.getText().toString();
            if ("0".equalsIgnoreCase(str)) {
                // The zero warning applies only to the cash and card copy boxes, identified by
                // reference; a zero in any other box passes silently.
                if (m_etCashPrintCnt == et) {
                    UIUtility.showToast((AbstractPage) m_objPage, "현금결제시 영수증이 인쇄되지 않습니다.",
                            Toast.LENGTH_SHORT);
                } else if (m_etCardPrintCnt == et) {
                    UIUtility.showToast((AbstractPage) m_objPage, "카드결제시 영수증이 인쇄되지 않습니다.",
                            Toast.LENGTH_SHORT);
                }
            }
        }
    }
   //visible 처리
    private void setVisible(View v, boolean isVisible) {
        if (isVisible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the whole order-detail part of the mock receipt together: the print list, the
     * order list item, the sum and discount row and the three dividers around them.
     */
    private void setMenuVisilbe(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.OPT_LL_PRINT_LIST).setVisibility(View.VISIBLE);
            findViewById(R.id.divider_forth).setVisibility(View.VISIBLE);
            findViewById(R.id.LL_ORDER_LIST_ITEM).setVisibility(View.VISIBLE);
            findViewById(R.id.divider_second).setVisibility(View.VISIBLE);
            findViewById(R.id.divider_third).setVisibility(View.VISIBLE);
            findViewById(R.id.OPT_LL_SUM_DC).setVisibility(View.VISIBLE);

        } else {

            findViewById(R.id.OPT_LL_PRINT_LIST).setVisibility(View.GONE);
            findViewById(R.id.divider_forth).setVisibility(View.GONE);
            findViewById(R.id.divider_third).setVisibility(View.GONE);
            findViewById(R.id.LL_ORDER_LIST_ITEM).setVisibility(View.GONE);
            findViewById(R.id.divider_second).setVisibility(View.GONE);
            findViewById(R.id.OPT_LL_SUM_DC).setVisibility(View.GONE);

        }
    }

    /**
     * The isChecked argument is not read: both checking and unchecking a section box switch the
     * combo label and the current code to user-defined, "3".
     */
    private void PrintOptIsChecke(boolean isChecked) {
        m_cbPrintOpt.setText(PRINT_OPTION[2]);
        m_strPrintOpt = "3";
    }

    /**
     * Enables or disables every input row and its inner control together, and the preview divider;
     * the print on/off box itself is left untouched so it can switch printing back on.
     */
    private void setViewEnable(boolean isEnable) {
        m_tvDivider.setEnabled(isEnable);
        m_ViewCnt.setEnabled(isEnable);
        m_ViewMgnTop.setEnabled(isEnable);
        m_ViewMgnBtm.setEnabled(isEnable);
        m_ViewPrintOpt.setEnabled(isEnable);
        m_ViewCashPrintCnt.setEnabled(isEnable);
        m_ViewCardPrintCnt.setEnabled(isEnable);
        m_etPrintCnt.setEnabled(isEnable);
        m_etMgnTop.setEnabled(isEnable);
        m_etMgnBtm.setEnabled(isEnable);
        m_etCashPrintCnt.setEnabled(isEnable);
        m_etCardPrintCnt.setEnabled(isEnable);
        m_cbPrintOpt.setEnabled(isEnable);
        m_etTopMsg1.setEnabled(isEnable);
        m_etTopMsg2.setEnabled(isEnable);
        m_etTopMsg3.setEnabled(isEnable);
        m_rlTop4.setEnabled(isEnable);
        m_rlTop5.setEnabled(isEnable);
        m_rlTop6.setEnabled(isEnable);

        m_ViewRcptNum.setEnabled(isEnable);
        m_cbRcptNum.setEnabled(isEnable);
        m_ViewPdtMenu.setEnabled(isEnable);
        m_cbPdtMenu.setEnabled(isEnable);
        m_ViewPoint.setEnabled(isEnable);
        m_cbPoint.setEnabled(isEnable);
        m_ViewCstSign.setEnabled(isEnable);
        m_cbCstSign.setEnabled(isEnable);
        m_ViewBarcode.setEnabled(isEnable);
        m_cbBarcode.setEnabled(isEnable);

        // 추가인쇄
        m_ViewCashCancel.setEnabled(isEnable);
        m_cbCashCancel.setEnabled(isEnable);
        m_ViewIntergrate.setEnabled(isEnable);
        m_cbIntergrate.setEnabled(isEnable);

        m_rlBtmMsg.setEnabled(isEnable);
        m_etBtmMsg.setEnabled(isEnable);
    }

    /**
     * The static SettingPage flag tells the hosting page whether this panel holds unsaved changes;
     * it is updated on every call together with the Save button.
     */
    private void setSavingBtnEnableState() {

        if (!isUserSettingSameWithDBData()) {
            SettingPage.setSubViewValueChange(true);
            m_btnSaving.setEnabled(true);
        } else {
            SettingPage.setSubViewValueChange(false);
            m_btnSaving.setEnabled(false);
        }

    }

    /**
     * Returns true only when every field matches: checkboxes against stored booleans, numbers as
     * decimal text (so "05" would differ from 5), the current print-type code against the stored
     * code, and then each edit box against its original text in m_arrString.
     */
    private boolean isUserSettingSameWithDBData() {
        if (m_cbPrintYN.isChecked() == m_dbData.isRcptPrintYn()
                && m_etPrintCnt.getText().toString().equals(String.valueOf(
                        m_dbData.getPrintCnt()))
                && m_etMgnTop.getText().toString().equals(String.valueOf(
                        m_dbData.getRcptTopMgn()))
                && m_etMgnBtm.getText().toString().equals(String.valueOf(
                        m_dbData.getRcptBtmMgn()))
                &&
            // EditText
                m_etCashPrintCnt.getText().toString().equals(String.valueOf(
                        m_dbCfgData.getCashRcptPrintCnt()))
                && m_etCardPrintCnt.getText().toString().equals(String.valueOf(
                        m_dbCfgData.getCardRcptPrintCnt()))
                && m_strPrintOpt.equals(m_dbData.getRcptPrintTp())
                && m_cbRcptNum.isChecked() == m_dbCfgData.isRcptNumDsp()
                && m_cbPdtMenu.isChecked() == m_dbData.isRcptPdtLstXcldYn()
                && m_cbPoint.isChecked() == m_dbData.isRcptPntHisPrintYn()
                && m_cbCstSign.isChecked() == m_dbData.isCstSignPrintYn()
                && m_cbBarcode.isChecked() == m_dbData.isRcptBcdPrintYn()
                &&
            // CheckBox
                m_cbCashCancel.isChecked() == m_dbData.isCshCnclRcptPrintYn()
                && m_cbIntergrate.isChecked() == m_dbCfgData.isRcptCplxUntdPrint()) {
            // Second pass over the snapshot, which also covers the message boxes not checked
            // above; a null original text matches an empty box, and any other difference returns
            // false at once.
            for (int i = 0; i < m_arrEditBoxs.length; i++) {
                if (m_arrString[i] != null) {
                    if (m_arrEditBoxs[i].getText() != null) {
                        if (!m_arrEditBoxs[i].getText().toString().equals(m_arrString[i])) {
                            return false;
                        }
                    } else {
                        if (m_arrString[i].length() > 0) {
                            return false;
                        }
                    }
                } else {
                    if (m_arrEditBoxs[i].getText() != null) {
                        if (!m_arrEditBoxs[i].getText().toString().equals("")) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in order and only the first failure shows a toast; nothing is written unless all
     * pass. Print count must be non-empty and not "0", margins must be non-empty, and cash and
     * card counts must be non-empty but may be 0.
     */
    private void savingUserSettingsAtDBData() {
        if ("".equals(m_etPrintCnt.getText().toString())
                || "0".equals(m_etPrintCnt.getText().toString())) {
            UIUtility.showToast((AbstractPage) m_objPage, "영수증 수량은 최소 1매 이상으로 설정 가능합니다.",
                    Toast.LENGTH_SHORT);
        } else if ("".equals(m_etMgnTop.getText().toString())) {
            UIUtility.showToast((AbstractPage) m_objPage, "영수증 상단여백을 설정해 주세요.",
                    Toast.LENGTH_SHORT);
        } else if ("".equals(m_etMgnBtm.getText().toString())) {
            UIUtility.showToast((AbstractPage) m_objPage, "영수증 하단여백을 설정해 주세요.",
                    Toast.LENGTH_SHORT);
        } else if ("".equals(m_etCashPrintCnt.getText().toString())
                || "".equals(m_etCardPrintCnt.getText().toString())) {
            UIUtility.showToast((AbstractPage) m_objPage, "영수증 수량을 설정해 주세요.", Toast.LENGTH_SHORT);
        } else {
            m_dbData.setRcptPrintYn(m_cbPrintYN.isChecked());
            // The stored code is derived from the combo's label text and not from m_strPrintOpt; a
            // label that matches neither of the first two is saved as "3".
            if (PRINT_OPTION[0].equals(m_cbPrintOpt.getText().toString())) {
                m_dbData.setRcptPrintTp("1");
            } else if (PRINT_OPTION[1].equals(m_cbPrintOpt.getText().toString())) {
                m_dbData.setRcptPrintTp("2");
            } else {
                m_dbData.setRcptPrintTp("3");
            }

            // Syncs the current code with what was just saved, so the comparison in
            // isUserSettingSameWithDBData sees no difference for the print type.
            m_strPrintOpt = m_dbData.getRcptPrintTp();

            // The validation above ensures these boxes are non-empty before parseInt reads them.
            m_dbData.setPrintCnt(Integer.parseInt(m_etPrintCnt.getText().toString()));
            m_dbData.setRcptTopMgn(Integer.parseInt(m_etMgnTop.getText().toString()));
            m_dbData.setRcptBtmMgn(Integer.parseInt(m_etMgnBtm.getText().toString()));

            m_dbCfgData.setCashRcptPrintCnt(Integer.parseInt(m_etCashPrintCnt.getText()
                .toString()));
            m_dbCfgData.setCardRcptPrintCnt(Integer.parseInt(m_etCardPrintCnt.getText()
                .toString()));

            m_dbCfgData.setRcptNumDsp(m_cbRcptNum.isChecked());
            m_dbData.setRcptPdtLstXcldYn(m_cbPdtMenu.isChecked());
            m_dbData.setRcptPntHisPrintYn(m_cbPoint.isChecked());
            m_dbData.setCstSignPrintYn(m_cbCstSign.isChecked());
            m_dbData.setRcptBcdPrintYn(m_cbBarcode.isChecked());

            m_dbData.setCshCnclRcptPrintYn(m_cbCashCancel.isChecked());
            m_dbCfgData.setRcptCplxUntdPrint(m_cbIntergrate.isChecked());
            // 사용자 문구추가
            m_dbData.setRcptTopMsg1(m_etTopMsg1.getText().toString());
            m_dbData.setRcptTopMsg2(m_etTopMsg2.getText().toString());
            m_dbData.setRcptTopMsg3(m_etTopMsg3.getText().toString());
            m_dbData.setRcptBtmMsg1(m_etBtmMsg.getText().toString());

            // The success toast is shown before the commits run.
            UIUtility.showToast(m_objPage, getResources().getString(R.string.success_setting_save),
                    Toast.LENGTH_SHORT);
            // Each object is committed and then fetched again, so later comparisons read the
            // instance returned after the commit.
            m_dbData.commit(m_objPage);
            m_dbData = DStorePos.getInstance(m_objPage);
            m_dbCfgData.commit(m_objPage);
            m_dbCfgData = DStorePosCfg.getInstance(m_objPage);

            // Takes a new snapshot from the committed values, so the saved texts become the
            // baseline and the following call disables Save.
            m_arrString = new String[] { String.format("%d", m_dbData.getPrintCnt()),
                    String.format("%d", m_dbData.getRcptTopMgn()),
                    String.format("%d", m_dbData.getRcptBtmMgn()),
                    m_dbData.getRcptTopMsg1(),
                    m_dbData.getRcptTopMsg2(), m_dbData.getRcptTopMsg3(),
                m_dbData.getRcptBtmMsg1(),
                    String.format("%d", m_dbCfgData.getCashRcptPrintCnt()),
                    String.format("%d", m_dbCfgData.getCardRcptPrintCnt()) };

            setSavingBtnEnableState();
        }
    }

    /**
     * Reloads the form from storage: checkbox, button, combo and copy-count listeners are detached
     * first so that initViewDBSetting can set values without triggering them, and
     * initViewDBSetting attaches them again at its end.
     */
    public void reloadDatabase() {
        m_cbPrintYN.setOnCheckedChangeListener(null);
        m_cbRcptNum.setOnCheckedChangeListener(null);
        m_cbPdtMenu.setOnCheckedChangeListener(null);
        m_cbPoint.setOnCheckedChangeListener(null);
        m_cbCstSign.setOnCheckedChangeListener(null);
        m_cbBarcode.setOnCheckedChangeListener(null);
        m_cbCashCancel.setOnCheckedChangeListener(null);
        m_cbIntergrate.setOnCheckedChangeListener(null);

        m_btnSaving.setOnClickListener(null);
        m_btnPreViewing.setOnClickListener(null);
        try {
            m_cbPrintOpt.setOnComboBoxActionListener(null);
        } catch (ComponentException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < m_arrEditBoxs.length; i++) {
            m_arrEditBoxs[i].removeTextChangedListener(m_txtWatcherListener);
        }
        m_etCashPrintCnt.removeTextChangedListener(m_txtCashRcptCntWatcherListener);
        m_etCardPrintCnt.removeTextChangedListener(m_txtCardRcptCntWatcherListener);

        m_etBtmMsg.removeTextChangedListener(null);
        m_etTopMsg1.removeTextChangedListener(null);
        m_etTopMsg2.removeTextChangedListener(null);
        m_etTopMsg3.removeTextChangedListener(null);

        initViewDBSetting();
    }

    /**
     * Mirrors top messages 1 to 3 into the preview as they are typed; the Save state is refreshed
     * first.
     */
    TextWatcher m_txtWatcherMsg = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setSavingBtnEnableState();
            // An empty message hides its preview line, and the line's text is updated only when
            // non-empty, so hiding a line keeps its previous text until new text is typed.
            setViewVisible(m_tvUserMsg1, m_etTopMsg1.getText().toString());
            if (m_etTopMsg1.getText().toString() != null
                    && !m_etTopMsg1.getText().toString().equals("")) {
                m_tvUserMsg1.setText(m_etTopMsg1.getText().toString());
            }

            setViewVisible(m_tvUserMsg2, m_etTopMsg2.getText().toString());
            if (m_etTopMsg2.getText().toString() != null
                    && !m_etTopMsg2.getText().toString().equals("")) {
                m_tvUserMsg2.setText(m_etTopMsg2.getText().toString());
            }

            setViewVisible(m_tvUserMsg3, m_etTopMsg3.getText().toString());
            if (m_etTopMsg3.getText().toString() != null
                    && !m_etTopMsg3.getText().toString().equals("")) {
                m_tvUserMsg3.setText(m_etTopMsg3.getText().toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * General watcher shared by every box in the array, so s is the text of whichever box changed;
     * it refreshes the preview and the Save state or warns when the text is too long.
     */
    TextWatcher m_txtWatcherListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Updates run when the changed text is under 100 characters or when the change only
            // deleted text (count 0); e.g. typing the 100th character gives length 100 and count
            // 1, so the else branch runs instead.
            if (s.toString().length() < 100 || count == 0) {
                if (m_etBtmMsg.getText().toString() != null
                        && !m_etBtmMsg.getText().toString().equals("")) {
                    // An empty bottom message leaves the preview text as it was.
                    m_tvBtmMsg.setText(m_etBtmMsg.getText().toString());
                }

                // Margin boxes are normalized only while focused, so text placed by code (loading,
                // or typing in another box) is not rewritten here.
                if (m_etMgnTop.isFocused()) {
                    etSetting(m_etMgnTop);
                }
                // The margin preview is rebuilt only for non-empty text; an empty margin box keeps
                // the previous blank lines.
                if (m_etMgnTop.getText().toString() != null
                        && !m_etMgnTop.getText().toString().equals("")) {
                    m_tvTopMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnTop.getText()
                            .toString())));
                }

                if (m_etMgnBtm.isFocused()) {
                    etSetting(m_etMgnBtm);
                }

                if (m_etMgnBtm.getText().toString() != null
                        && !m_etMgnBtm.getText().toString().equals("")) {
                    m_tvBtmMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnBtm.getText()
                            .toString())));
                }

                // The print count box is normalized on every change of any box, focused or not.
                etSetting(m_etPrintCnt);

                setSavingBtnEnableState();

            } else {
                // No warning when the whole text was inserted at once into an empty box (before 0
                // and count equal to the length) or when the replaced span is at least as long as
                // the new text; any other edit at 100 or more characters shows the overflow toast
                // and skips the preview and Save updates.
                if ((before == 0 && count == s.toString().length())
                        || before >= s.toString().length()) {
                    ;
                } else {
                    UIUtility.showToast((AbstractPage) m_objPage, "입력 범위를 초과 하였습니다.",
                            Toast.LENGTH_SHORT);
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Extra watcher for the cash copy box: normalizes leading zeros, warns on 0, then refreshes
     * the Save state.
     */
    TextWatcher m_txtCashRcptCntWatcherListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            etSetting(m_etCashPrintCnt);

            setSavingBtnEnableState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * Extra watcher for the card copy box, doing the same for the card count.
     */
    TextWatcher m_txtCardRcptCntWatcherListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            etSetting(m_etCardPrintCnt);

            setSavingBtnEnableState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Shared by the print on/off box and the seven option checkboxes; the Save state is recomputed
     * first on every change, then the branch for the changed box runs.
     */
    private CompoundButton.OnCheckedChangeListener m_checkingLinstenr = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setSavingBtnEnableState();

            if (buttonView.equals(m_cbPrintYN)) {
                // Print on/off enables or disables every input row; test print follows it unless
                // no printer is available.
                setViewEnable(isChecked);
                if (!m_bAllPrintOptionsLock) {
                    m_btnPreViewing.setEnabled(isChecked);
                }
                // Reapplies the locks of the stored print type, not of the type currently selected
                // in the combo; with listeners attached, any checkbox that setViewOptionEnable
                // flips runs this listener again and moves the combo to user-defined.
                if (m_dbData.getRcptPrintTp().equals("1")) {
                    setViewOptionEnable("1");
                } else if (m_dbData.getRcptPrintTp().equals("2")) {
                    setViewOptionEnable("2");
                }
            }

            // Each section checkbox shows or hides its part of the mock receipt and switches the
            // print type to user-defined; the cash-cancel and combined-issue boxes only affect the
            // Save state.
            if (buttonView.equals(m_cbRcptNum)) {//접수번호
                setVisible(m_tvUserMsg7, isChecked);
                PrintOptIsChecke(isChecked);
            }

            if (buttonView.equals(m_cbPdtMenu)) {//메뉴인쇄
                setMenuVisilbe(isChecked);
                PrintOptIsChecke(isChecked);
            }

            if (buttonView.equals(m_cbPoint)) {//MY포인트
                setVisible(findViewById(R.id.OPT_LL_MYPOINT), isChecked);
                PrintOptIsChecke(isChecked);
            }

            if (buttonView.equals(m_cbCstSign)) {//고객증빙서명
                setVisible(findViewById(R.id.OPT_LL_CARD_SIGN), isChecked);
                PrintOptIsChecke(isChecked);
            }

            if (buttonView.equals(m_cbBarcode)) {//상품바코드
                setVisible(findViewById(R.id.OPT_IMGV_BARCODE), isChecked);
                PrintOptIsChecke(isChecked);
            }

        }
    };

    /**
     * Handles the two save-bar buttons: the extra button sends a test receipt through
     * ExternalDeviceManager and the save button runs validation and saving.
     */
    View.OnClickListener m_onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.BT_ADDITIONAL:
                    ExternalDeviceManager.getInstance(m_objPage).testPrintRcpt();
                    break;
                case R.id.BT_SAVING_SETTINGS:
                    savingUserSettingsAtDBData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only item selection does anything; opening and closing the combo need no handling.
     */
    private IOnComboBoxActionListener m_comboboxActionListener = new IOnComboBoxActionListener() {
        @Override
        public void onShowComboBox() throws ComponentException {
        }

        @Override
        public void onCloseComboBox() throws ComponentException {
        }

        @Override
        public void onSelectedItem(int nId, int nIndex) throws ComponentException {
            if (nId == m_cbPrintOpt.getId()) {
                // nIndex picks the label and code together: 0 is "1", 1 is "2", 2 is "3".
                m_cbPrintOpt.setText(PRINT_OPTION[nIndex]);
                if (nIndex == 0) {
                    m_strPrintOpt = "1";
                } else if (nIndex == 1) {
                    m_strPrintOpt = "2";
                } else if (nIndex == 2) {
                    m_strPrintOpt = "3";
                }
                // Selecting an option reapplies its checkbox locks right away; with the listeners
                // attached these setChecked calls also run the checkbox listener, so the chosen
                // option is set again afterwards.
                String strSelectedOpt = m_strPrintOpt;
                setViewOptionEnable(strSelectedOpt);
                m_cbPrintOpt.setText(PRINT_OPTION[nIndex]);
                m_strPrintOpt = strSelectedOpt;
            }
            // Runs for a selection from any combo id, after the code has been updated.
            setSavingBtnEnableState();
        }
    };

    /**
     * Arrow buttons for both scroll views; each scroll is followed by a refresh of that view's
     * arrow states. The left view moves in fixed steps of 200 and 30 pixels; the right view pages
     * by the full height of its content layout.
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
                m_svPrintRight.scrollBy(0, -m_llSvChild_Right.getHeight());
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
                m_svPrintRight.scrollBy(0, m_llSvChild_Right.getHeight());
                setVisibleScrollButtonRight();
                break;
        }
    }

    /**
     * 스크롤뷰 버튼 활성화 메소드
     */
    private void setVisibleScrollButton() {
        // 현재 스크롤뷰 안에 있는 LinearLayout의 전체 스크롤 길이
        m_totalScrollHeight = m_svPrint.getChildAt(0).getHeight();
        // A scroll offset of 0 means the view is at the top, so both up arrows are disabled.
        if (m_svPrint.getScrollY() == 0) {// 0이면 가장위로 스크롤바가 있는 상태
            findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(false);
            findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(false);
        } else {
            findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(true);
            findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(true);
        }

        // 현재 스크롤되고 있는 길이(height) + 스크롤 길이 ( Boundary : 현재 스크롤이 있는 위치)
        // 만약 2개가 같을경우 화면의 맨 아래로 가있으므로 하단 버튼비활성화
        if (m_svPrint.getScrollY() + m_svPrint.getHeight() >= m_totalScrollHeight) {
            findViewById(R.id.FL_PRINT_ONE_DOWN).setEnabled(false);
            findViewById(R.id.FL_PRINT_PAGE_DOWN).setEnabled(false);
        } else {
            findViewById(R.id.FL_PRINT_ONE_DOWN).setEnabled(true);
            findViewById(R.id.FL_PRINT_PAGE_DOWN).setEnabled(true);
        }
    }

    /**
     * 스크롤뷰 버튼 활성화 메소드 Right
     */
    private void setVisibleScrollButtonRight() {
        // Reads the content heights afresh on each call, since preview sections can appear or
        // disappear between layouts.
        m_totalScrollHeight = m_svPrintRight.getChildAt(0).getHeight();
        m_totalScrollRightHeight = m_llSvChild_Right.getHeight();

        if (m_svPrintRight.getScrollY() == 0) {
            findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(false);
            findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(false);
        } else {
            findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(true);
            findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(true);
        }

        // Bottom is detected by exact equality; e.g. content 900, viewport 400 and offset 500
        // match, so both down arrows are disabled, while any other offset keeps them enabled.
        if (m_svPrintRight.getScrollY() == (m_totalScrollRightHeight - m_svPrintRight
                .getHeight())) {
            findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(false);
            findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(false);
        } else {
            findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(true);
            findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(true);
        }
    }

    /**
     * Builds one blank preview line per margin line; e.g. 3 gives " \n \n \n", and 0 or a negative
     * count gives an empty string.
     */
    private String addTopBottomMgn(int cntMgn) {
        String strMgn = "";

        for (int i = 0; i < cntMgn; i++) {
            strMgn += " \n";
        }

        return strMgn;
    }

    /**
     * 인쇄 option 별 사용 가능 여부 판단
     */
    private void setViewOptionEnable(String type) {
        // Does nothing while printing is switched off, leaving the section checkboxes as they are.
        if (m_cbPrintYN.isChecked()) {
            // Basic printing ("2") locks all five section checkboxes in the checked state.
            if (type.equals("2")) {
                m_ViewRcptNum.setEnabled(false);
                m_cbRcptNum.setEnabled(false);
                m_cbRcptNum.setChecked(true);
                m_ViewPdtMenu.setEnabled(false);
                m_cbPdtMenu.setEnabled(false);
                m_cbPdtMenu.setChecked(true);
                m_ViewPoint.setEnabled(false);
                m_cbPoint.setEnabled(false);
                m_cbPoint.setChecked(true);
                m_ViewCstSign.setEnabled(false);
                m_cbCstSign.setEnabled(false);
                m_cbCstSign.setChecked(true);
                m_ViewBarcode.setEnabled(false);
                m_cbBarcode.setEnabled(false);
                m_cbBarcode.setChecked(true);
            } else {
                // Any other code unlocks the five boxes, checks only the receipt-number box and
                // clears the other four.
                m_ViewRcptNum.setEnabled(true);
                m_cbRcptNum.setEnabled(true);
                m_cbRcptNum.setChecked(true);
                m_ViewPdtMenu.setEnabled(true);
                m_cbPdtMenu.setEnabled(true);
                m_cbPdtMenu.setChecked(false);
                m_ViewPoint.setEnabled(true);
                m_cbPoint.setEnabled(true);
                m_cbPoint.setChecked(false);
                m_ViewCstSign.setEnabled(true);
                m_cbCstSign.setEnabled(true);
                m_cbCstSign.setChecked(false);
                m_ViewBarcode.setEnabled(true);
                m_cbBarcode.setEnabled(true);
                m_cbBarcode.setChecked(false);
            }
        }
    }

    /**
     * Returns true, which locks test printing, when ExternalDeviceManager reports no receipt
     * printer UIDs.
     */
    public boolean getPrintOptionsLockStatus() {
        if (ExternalDeviceManager.getInstance().getAvailableRcptPrinterUids().length > 0) {
            return false;
        }
        return true;
    }
}
