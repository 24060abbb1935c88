/*
 * Shows the receipt (customer order) print settings as two scrollable panes: a mock receipt on the
 * left and the editable options on the right. initView inflates the layout and binds the widgets,
 * and initViewDBSetting then loads the stored values from DStorePos and DStorePosCfg. After that
 * it attaches the checkbox, text and combo listeners. Each edit updates the preview's visibility
 * and recomputes whether anything differs from the stored records, which enables the save button
 * and sets the SettingPage change flag. Saving validates the fields, writes them into both records
 * and commits them. Dragging is blocked in both panes, so they scroll only through the step
 * buttons handled in onClick.
 */
package com.skt.myshop.home.component;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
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

public class SettingOptionBillView extends LinearLayout implements View.OnClickListener {

	/**
	 * Hosting page. It is used as the context for inflation, dp conversion, toasts, the DB
	 * singletons and the device manager.
	 */
	private Page					m_objPage				= null;
	
	/**
	 * Data structure to access the DB store_pos table.
	 */
	private DStorePos m_dbData;
	
	/**
	 * Configuration record holding the bill display flags, the bottom message and the summary
	 * position. It is compared field by field in isUserSettingSameWithDBData and committed
	 * alongside m_dbData when saving.
	 */
	private DStorePosCfg m_dbCfgData;
	
    /**
     * Full body of the print screen to implement a scroll service.
     */
	private ScrollView m_svPrint = null;
	
	/**
	 * Data structure to access the child of ScrollView(m_svPrint).
	 * Its layout is observed so that the scroll buttons are updated with the final heights.
	 */
	private LinearLayout m_llSvChild = null;
	
	/**
	 * Right Receipt Option View Area
	 */
	// 오른쪽 스크롤 영역
	private LinearLayout m_llSvChild_Right =null;

	
	/**
	 * Left Receipt Option View Area
	 */
	private FontTextView m_dividerFirst = null;
	private FontTextView m_dividerSecond = null;
	private FontTextView m_dividerSumTop = null;
	private FontTextView m_dividerSumBtm = null;
	/**
	 * These preview widgets are never edited here; only their visibility changes, to mirror the
	 * option checkboxes.
	 */
	private LinearLayout m_llOderList = null;
	private LinearLayout m_llMenu = null;
	private LinearLayout m_llServicePdt = null;
	private LinearLayout m_llTotalTop = null;
	private LinearLayout m_llTotalBtm = null;
	private FontTextView m_tvTablePerson = null;
	private FontTextView m_tvBtmMsg = null;
	private FontTextView m_tvTopMgn = null;
	private FontTextView m_tvBtmMgn = null;
	
	/**
	 * Right Receipt Option View Area
	 */
	private ScrollView m_svPrintRight = null;
	/**
	 * Each m_View* field is the row wrapper around the control that follows it, and setViewEnable
	 * enables or disables both together.
	 */
	private CheckBox m_cbPrintYN = null;
	private EditTextEx m_etPrintCnt = null;
	private View m_ViewCnt = null;
	private View m_ViewMgnTop = null;
	private EditTextEx m_etMgnTop = null;
	private View m_ViewMgnBTM = null;
	private EditTextEx m_etMgnBtm = null;
	private View m_ViewllPdtMenu = null;
	private CheckBox m_cbPdtMenu = null;
	private View m_ViewllZero = null;
	private CheckBox m_cbZeroPdt = null;
	private View m_ViewllTotal = null;
	private CheckBox m_cbTotal = null;
	private View m_ViewllTablePerson = null;
	private CheckBox m_cbTablePerson = null;
	private View m_ViewBtmMsg = null;
	private EditTextEx m_etBtmMsg = null;
	private View m_ViewllAdditionalPrt = null;
	private CheckBox m_cbAdditionalPrt = null;
	// 영수증 인쇄 항목 전체 Scroll 값을 위한 변수
	private float m_totalScrollHeight = 0.0f;
	/**
	 * Height of the right-hand content layout, used only for the bottom-of-scroll test in
	 * setVisibleScrollButtonRight.
	 */
	private float m_totalScrollRightHeight = 0.0f;
	private View m_ViewSummaryPos = null;
	private ComboBox m_cbSummaryPos = null;
	/**
	 * Position code for the total block. "1" places it at the top of the preview;
	 * setVisibleTotalAmt treats any other value as the bottom. Changes to it count as unsaved
	 * edits.
	 */
	private String m_strSummaryPos = "";
	/**
	 * Static combo labels, loaded from a string array in initView. Index 0 maps to code "1" and
	 * index 1 to code "2". Being static, the array is shared by all instances and reloaded on each
	 * construction.
	 */
	private static String[] PRINT_SUMMARY_POS = null;

	private Button m_btnSaving;
	private Button m_btnPreViewing;
	
	/**
	 * True when no bill printer is available. It keeps the test-print button disabled whatever the
	 * print checkbox says.
	 */
	private boolean m_bAllPrintOptionsLock = false;
	
	/**
	 * Listener for the summary-position combo. A selection updates the position code and moves the
	 * preview's total block to match.
	 */
	private IOnComboBoxActionListener m_cbSummaryPosActionListener = new IOnComboBoxActionListener()
    {
        
        /**
         * {@inheritDoc}
         */
        @Override
        public void onShowComboBox() throws ComponentException
        {
            
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public void onSelectedItem(int nId, int nIndex) throws ComponentException
        {
            if (nId == m_cbSummaryPos.getId())
            {
            	// The tag keeps the selected index as a string, for example "1" for the second
            	// entry.
            	m_cbSummaryPos.setText(PRINT_SUMMARY_POS[nIndex]);
            	m_cbSummaryPos.setTag(String.valueOf(nIndex));
            	// Only indexes 0 and 1 map to a code; any other index leaves m_strSummaryPos
            	// unchanged.
            	if(nIndex == 0) {
            		m_strSummaryPos = "1";
            	} else if(nIndex == 1) {
            		m_strSummaryPos = "2";
            	}
            	setVisibleTotalAmt();
            }
            // Runs for any combo id, so the save button state is always refreshed after a
            // selection.
            setSavingBtnEnableState();
            
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public void onCloseComboBox() throws ComponentException
        {
            
        }
    };
	
	/**
	 * One watcher is shared by all four edit fields. The callback does not say which field
	 * changed, so focus decides which field gets leading-zero cleanup, while the preview is
	 * rebuilt from every field.
	 */
	TextWatcher m_txtWatcherListener = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// A field without focus is not normalized, so values typed into the focused field are
			// the only ones rewritten.
			if(m_etPrintCnt.isFocused()) {
				etSetting(m_etPrintCnt);
			}
			
			if(m_etMgnTop.isFocused()) {
				etSetting(m_etMgnTop);
			}
			// Both margin previews are re-rendered on any change, turning the number into blank
			// lines. The emptiness test keeps parseInt from being called on "".
			if(m_etMgnTop.getText().toString() != null && !m_etMgnTop.getText().toString().equals("")) {
				m_tvTopMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnTop.getText().toString())));
			}
			
			if(m_etMgnBtm.isFocused()) {
				etSetting(m_etMgnBtm);
			}
			if(m_etMgnBtm.getText().toString() != null && !m_etMgnBtm.getText().toString().equals("")) {
				m_tvBtmMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnBtm.getText().toString())));
			}
			
			if(m_etBtmMsg.isFocused()) {
				etSetting(m_etBtmMsg);
			}
			// A non-empty message is copied into the preview and shown; an empty one hides the
			// preview line and clears its text.
			if(m_etBtmMsg.getText().toString() != null && !m_etBtmMsg.getText().toString().equals("")) {
				m_tvBtmMsg.setText(m_etBtmMsg.getText().toString());
				m_tvBtmMsg.setVisibility(View.VISIBLE);
			}
			if(m_etBtmMsg.getText().toString().equals("")) {
				m_tvBtmMsg.setVisibility(View.GONE);
				m_tvBtmMsg.setText("");
			}
    		
			// Re-evaluated after every keystroke, so clearing an edit back to the stored value
			// disables saving again.
			setSavingBtnEnableState();
		}
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	/**
	 * Listener for the six option checkboxes. It refreshes the save state, applies each box's
	 * effect on the preview or on dependent rows, and then schedules a scroll-button refresh.
	 */
	private CompoundButton.OnCheckedChangeListener m_checkingLinstenr = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			setSavingBtnEnableState();
			// The print toggle enables or disables every option row. The preview button follows it
			// unless printing is locked by the absence of a printer.
			if(buttonView.equals(m_cbPrintYN)) {
				setViewEnable(isChecked);
				if ( !m_bAllPrintOptionsLock )
					m_btnPreViewing.setEnabled(isChecked);
			}
			// The product-list box drives the whole menu section and the service-product preview
			// row. The zero-item and additional-order controls can only be used while it is
			// checked.
			if(buttonView.equals(m_cbPdtMenu)) {
				setMenuVisible(isChecked);
				setVisible(m_llServicePdt, isChecked);
				m_ViewllZero.setEnabled(isChecked);
				m_cbZeroPdt.setEnabled(isChecked);
				m_ViewllAdditionalPrt.setEnabled(isChecked);
				m_cbAdditionalPrt.setEnabled(isChecked);
			} else if (buttonView.equals(m_cbZeroPdt)) {
				setVisible(m_llServicePdt, isChecked);
			} else if (buttonView.equals(m_cbTotal)) {
				setVisibleTotalAmt();
			} else if (buttonView.equals(m_cbTablePerson)) {
				setVisible(m_tvTablePerson, isChecked);
			} else if (buttonView.equals(m_cbAdditionalPrt)) {
				setAddtionalOrderVislble(isChecked);
			}
			// Visibility changes alter the content heights, so a layout listener is registered to
			// recompute the scroll buttons once layout has settled.
			onLayoutHeight();
		}
	};
	/**
	 * Handles the two footer buttons: persisting the settings, and a test print through the device
	 * manager bound to this page.
	 */
	View.OnClickListener m_onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.BT_SAVING_SETTINGS:
				savingUserSettingsAtDBData();
				break;
			case R.id.BT_ADDITIONAL:
				ExternalDeviceManager.getInstance(m_objPage).testPrintBill();
				break;
			}
		}
	};
	
	/**
	 * Binds the widgets and loads stored values immediately. The dbData argument is later replaced
	 * by DStorePos.getInstance inside initViewDBSetting.
	 */
	public SettingOptionBillView(Page objPage, DStorePos dbData, DStorePosCfg dbCfgData) {
		super(objPage);
		m_objPage = objPage;
		m_dbData = dbData;
		m_dbCfgData = dbCfgData;
		initView();
	}
	
	private void initView() {
		 // Inflates directly into this LinearLayout, so every findViewById below searches this
		 // view's own subtree.
		 LayoutInflater.from(m_objPage).inflate(R.layout.comp_setting_body_opt_bill, this);
		 Resources r = getResources();
		 
		 m_svPrint = (ScrollView)findViewById(R.id.SV_PRINT_LAYOUT);
		 m_llSvChild = (LinearLayout)findViewById(R.id.LL_SV_CHILD);
		 // Consuming ACTION_MOVE swallows finger drags while letting down and up events through,
		 // so this pane moves only through the step buttons.
		 m_svPrint.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventAction = event.getAction();
				
				if(eventAction == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		});
		 
		 // Dotted Line item
		 m_dividerFirst = (FontTextView)findViewById(R.id.divider_first);
		 m_dividerSecond = (FontTextView)findViewById(R.id.divider_second);
		 m_dividerSumTop = (FontTextView)findViewById(R.id.divider_sum_top);
		 m_dividerSumBtm = (FontTextView)findViewById(R.id.divider_sum_btm);
		 m_llOderList = (LinearLayout)findViewById(R.id.LL_ORDER_LIST_ITEM);
		 m_llMenu = (LinearLayout)findViewById(R.id.LL_RIGHT_PRINT_LIST);
		 m_llServicePdt = (LinearLayout)findViewById(R.id.ll_ZERO_ITEM);
		 m_llTotalTop = (LinearLayout)findViewById(R.id.LL_TOTAL_ITEM_TOP);
		 m_llTotalBtm = (LinearLayout)findViewById(R.id.LL_TOTAL_ITEM_BTM);
		 m_tvTablePerson = (FontTextView)findViewById(R.id.OPT_FTV_BOTTOM_TABLE);
		 m_tvBtmMsg = (FontTextView)findViewById(R.id.OPT_FTV_BOTTOM_MSG);
		 m_tvTopMgn = (FontTextView)findViewById(R.id.OPT_FTV_TOPMGN);
		 m_tvBtmMgn = (FontTextView)findViewById(R.id.OPT_FTV_BTMMGN);
		 
		 ((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP)).setOnClickListener(this);
         ((FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP)).setOnClickListener(this);
         ((FrameLayout)findViewById(R.id.FL_PRINT_ONE_DOWN)).setOnClickListener(this);
         ((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_DOWN)).setOnClickListener(this);
         
         // default 값은 disable이기 때문에 처음에는 두가지 버튼을 죽여놓음
         ((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP)).setEnabled(false);
         ((FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP)).setEnabled(false);
         
		 /**
		  * Full body of the print screen to implement a scroll service.
		  */
		 m_svPrintRight = (ScrollView)findViewById(R.id.SV_PRINT_LAYOUT_RIGHT);
		 m_llSvChild_Right = (LinearLayout)findViewById(R.id.LL_SVRIGHT_CONTENT);
		 m_svPrintRight.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventAction = event.getAction();
				
				if(eventAction == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		});
		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP2)).setOnClickListener(this);
        ((FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP2)).setOnClickListener(this);
        ((FrameLayout)findViewById(R.id.FL_PRINT_ONE_DOWN2)).setOnClickListener(this);
        ((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_DOWN2)).setOnClickListener(this);
        
        
        
        // default 값은 disable이기 때문에 처음에는 두가지 버튼을 죽여놓음
        ((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP2)).setEnabled(false);
        ((FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP2)).setEnabled(false);
         
		 // Option rows reuse a shared row layout with the same child ids (TV_ITEM_NAME,
		 // CB_CHCKING_ITEM, ET_ITEM). Lookups are therefore scoped to each row view rather than to
		 // this view.
		 View llPrintYn = findViewById(R.id.CV_PRINT_YESNO);
		 ((FontTextView)llPrintYn.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_print_yn));
		 m_cbPrintYN = (CheckBox)llPrintYn.findViewById(R.id.CB_CHCKING_ITEM);
		 
		 m_ViewCnt = findViewById(R.id.ET_PRINT_CNT);
		 ((FontTextView)m_ViewCnt.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_print_cnt));
		 ((FontTextView)m_ViewCnt.findViewById(R.id.TV_ITEM_DESC)).setText(r.getString(R.string.opt_receipt_sheet_count));
		 m_etPrintCnt = (EditTextEx)m_ViewCnt.findViewById(R.id.ET_ITEM);
		 
		 m_ViewMgnTop = findViewById(R.id.ET_MGN_TOP);
		 ((FontTextView)m_ViewMgnTop.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_top_mgn));
		 ((FontTextView)m_ViewMgnTop.findViewById(R.id.TV_ITEM_DESC)).setText(r.getString(R.string.opt_receipt_line_count));
		 m_etMgnTop = (EditTextEx)m_ViewMgnTop.findViewById(R.id.ET_ITEM);
		 
		 m_ViewMgnBTM = findViewById(R.id.ET_MGN_BTM);
		 ((FontTextView)m_ViewMgnBTM.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_btm_mgn));
		 ((FontTextView)m_ViewMgnBTM.findViewById(R.id.TV_ITEM_DESC)).setText(r.getString(R.string.opt_receipt_line_count));
		 m_etMgnBtm = (EditTextEx)m_ViewMgnBTM.findViewById(R.id.ET_ITEM);
		 
		 m_ViewllPdtMenu = findViewById(R.id.CV_PDT_MENU);
		 ((FontTextView)m_ViewllPdtMenu.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_pdt_menu));
		 m_cbPdtMenu = (CheckBox)m_ViewllPdtMenu.findViewById(R.id.CB_CHCKING_ITEM);
		 
		 m_ViewllZero = findViewById(R.id.CV_ZERO_ITEM);
		 ((FontTextView)m_ViewllZero.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_zero_item));
		 m_cbZeroPdt = (CheckBox)m_ViewllZero.findViewById(R.id.CB_CHCKING_ITEM);
		 
		 m_ViewllTotal = findViewById(R.id.CV_TOTAL);
		 ((FontTextView)m_ViewllTotal.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_total));
		 m_cbTotal = (CheckBox)m_ViewllTotal.findViewById(R.id.CB_CHCKING_ITEM);
		 
		 m_ViewllTablePerson = findViewById(R.id.CV_TABLE_PERSON);
		 ((FontTextView)m_ViewllTablePerson.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_table_person));
		 m_cbTablePerson = (CheckBox)m_ViewllTablePerson.findViewById(R.id.CB_CHCKING_ITEM);
		 
		 m_ViewBtmMsg = findViewById(R.id.RL_BTM_TXT);
		 m_etBtmMsg = (EditTextEx)m_ViewBtmMsg.findViewById(R.id.ET_ITEM_BTM_MSG);
		 
		 m_ViewllAdditionalPrt = findViewById(R.id.CV_ADDTIONAL_PRINT);
		 ((FontTextView)m_ViewllAdditionalPrt.findViewById(R.id.TV_ITEM_NAME)).
		 setText(r.getString(R.string.setting_etc_setting_desc));
		 m_cbAdditionalPrt = (CheckBox)m_ViewllAdditionalPrt.findViewById(R.id.CB_CHCKING_ITEM);
		 
		 View viewSaving = findViewById(R.id.VIEW_SAVING);
		 // The footer's delete button is hidden. Save starts disabled until something differs from
		 // the stored data, and the second button is relabelled as test print.
		 viewSaving.findViewById(R.id.BT_DELETE).setVisibility(View.GONE);
		 m_btnSaving = (FontButton)viewSaving.findViewById(R.id.BT_SAVING_SETTINGS);
		 m_btnSaving.setEnabled(false);
		 m_btnPreViewing = (FontButton)viewSaving.findViewById(R.id.BT_ADDITIONAL);
		 m_btnPreViewing.setText(getResources().getString(R.string.str_dlg_pos_test_print));
		 
		 m_ViewSummaryPos = findViewById(R.id.CB_PRINT_TOTAL_POSITION);
		 ((FontTextView)m_ViewSummaryPos.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_receipt_print_option_total_pos));
		 m_cbSummaryPos = (ComboBox)m_ViewSummaryPos.findViewById(R.id.CB_ITEM);
		 
		 // combobox 를 기본사이즈에서 조금 줄인다
		 ViewGroup.LayoutParams layoutParam = m_cbSummaryPos.getLayoutParams();
		 // Narrows the combo by setting its width from the x_92dp dimension, converted to pixels
		 // for this page.
		 layoutParam.width = UIUtility.converDpToPixel(m_objPage, R.dimen.x_92dp);
		 m_cbSummaryPos.setLayoutParams(layoutParam);
		 
		 // This must be filled before initViewDBSetting, which indexes entries 0 and 1 when
		 // populating and selecting in the combo.
		 PRINT_SUMMARY_POS = getResources().getStringArray(R.array.print_receipt_total_pos);
		 
		 initViewDBSetting();
	}

	/**
	 * Copies the stored values into the controls and the preview, then wires the listeners. It is
	 * called at construction and again from reloadDatabase.
	 */
	private void initViewDBSetting() {
		// Re-fetches the store record, replacing whatever instance the constructor received.
		m_dbData = DStorePos.getInstance(m_objPage);
		
		m_cbPrintYN.setChecked(m_dbData.isCstOdrPrintYn());
		m_etPrintCnt.setText(String.valueOf(m_dbData.getCstOdrPrintCnt()));
		
		m_etMgnTop.setText(String.valueOf(m_dbData.getCstOdrTopMgn()));
		m_etMgnBtm.setText(String.valueOf(m_dbData.getCstOdrBtmMgn()));
		
		// These parses cannot fail here, because the fields were just filled from int values.
		m_tvTopMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnTop.getText().toString())));
		m_tvBtmMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnBtm.getText().toString())));
		
		m_cbPdtMenu.setChecked(m_dbCfgData.isBillPdtLstDsp());
		m_cbZeroPdt.setChecked(m_dbCfgData.isBillFreePdtDsp());
		// Zero-item is usable only when printing is on and the product list is shown;
		// setViewEnable below reapplies the same rule.
		m_cbZeroPdt.setEnabled(m_dbData.isCstOdrPrintYn() && m_dbCfgData.isBillPdtLstDsp());
		m_cbTotal.setChecked(m_dbCfgData.isBillSumPrcDsp());
		m_cbTablePerson.setChecked(m_dbCfgData.isBillTblUsrDsp());
		m_cbAdditionalPrt.setChecked(m_dbCfgData.isCalcPrintAddOdr());
		// The bottom message is loaded only when one is stored. The edit field receives empty text
		// when the stored value is the literal string "null".
		if(!UtilStr.isEmpty(m_dbCfgData.getBillBtmMsg())) {
			m_tvBtmMsg.setVisibility(View.VISIBLE);
			m_tvBtmMsg.setText(m_dbCfgData.getBillBtmMsg());
			// 저장된 값이 "null" 문자열인 경우 빈 값으로 표시
			String sBtmMsg = m_dbCfgData.getBillBtmMsg();
			if(sBtmMsg.equals("null")) {
				sBtmMsg = "";
			}
			m_etBtmMsg.setText(sBtmMsg);
		}
		/**
		 * Page composition according to the database setting value.
		 */
		setViewEnable(m_dbData.isCstOdrPrintYn());
		
		// The preview sections start from the stored flags rather than from the controls.
		setMenuVisible(m_dbCfgData.isBillPdtLstDsp());
		setVisible(m_llServicePdt, m_dbCfgData.isBillFreePdtDsp());
		// The sum rows set here are recomputed by setVisibleTotalAmt below, which keeps only the
		// pair matching the summary position.
		setVisible(m_llTotalTop, m_dbCfgData.isBillSumPrcDsp());
		setVisible(m_llTotalBtm, m_dbCfgData.isBillSumPrcDsp());
		setVisible(m_dividerSumTop, m_dbCfgData.isBillSumPrcDsp());
		setVisible(m_dividerSumBtm, m_dbCfgData.isBillSumPrcDsp());
		setVisible(m_tvTablePerson, m_dbCfgData.isBillTblUsrDsp());
		
		// Listeners are attached only after the controls hold their stored values, so loading does
		// not fire change callbacks.
		m_btnSaving.setOnClickListener(m_onClickListener);
		m_btnPreViewing.setOnClickListener(m_onClickListener);
		
		m_cbPrintYN.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbPdtMenu.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbZeroPdt.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbTotal.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbTablePerson.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbAdditionalPrt.setOnCheckedChangeListener(m_checkingLinstenr);
		
		m_etPrintCnt.addTextChangedListener(m_txtWatcherListener);
		m_etMgnTop.addTextChangedListener(m_txtWatcherListener);
		m_etMgnBtm.addTextChangedListener(m_txtWatcherListener);
		m_etBtmMsg.addTextChangedListener(m_txtWatcherListener);
		
		// The position code starts from the stored value, so an unchanged combo compares equal in
		// isUserSettingSameWithDBData.
		m_strSummaryPos = m_dbCfgData.getPrintSumPos(); 
		
		try
		{
			// The combo is cleared before refilling so a reload does not duplicate entries.
			m_cbSummaryPos.removeAllItems();
			
			for (String strPrintFontsize : PRINT_SUMMARY_POS)
			{
				m_cbSummaryPos.addItem(strPrintFontsize);
			}
			m_cbSummaryPos.setOnComboBoxActionListener(m_cbSummaryPosActionListener);
			// A stored code other than "1" or "2" leaves the combo text unset.
			if("1".equals(m_dbCfgData.getPrintSumPos())) {
				m_cbSummaryPos.setText(PRINT_SUMMARY_POS[0]);
			} else if ("2".equals(m_dbCfgData.getPrintSumPos())) {
				m_cbSummaryPos.setText(PRINT_SUMMARY_POS[1]);
			}
			
			setVisibleTotalAmt();
		}
		catch (ComponentException ce)
		{
			// A ComboBox failure is only logged; the preview and button setup below still run.
			ce.printStackTrace();
		}
		
		// The printer lock takes precedence; otherwise the preview button follows the stored print
		// flag.
		m_bAllPrintOptionsLock = getPrintOptionsLockStatus();
		if ( m_bAllPrintOptionsLock )
			m_btnPreViewing.setEnabled(false);
			else if ( m_dbData.isCstOdrPrintYn() )	// 프린터 비활성시 Preview 버튼 disable
				m_btnPreViewing.setEnabled(true);
		else
			m_btnPreViewing.setEnabled(false);
		
		// Compares the freshly loaded controls with the records to set the initial save state.
		setSavingBtnEnableState();
		
		onLayoutHeight();
	}
	
	/**
	 * Defers the scroll-button update until a global layout pass, when getHeight returns the
	 * laid-out values. Both panes' buttons are refreshed from one listener on the left content.
	 */
	public void onLayoutHeight() {
		ViewTreeObserver vto = m_llSvChild.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// m_llSvChild.getHeight()이 값이 정확한 나오기 위해서 OnGlobalLayoutListener 사용
				setVisibleScrollButton();
				setVisibleScrollButtonRight();
			}
		});
	}

	/**
	 * Strips a leading zero from 2- or 3-character input. For example, "07" parses to 7, so the
	 * zero is removed, leaving "7" with the cursor at the end; "000" parses to 0 and collapses to
	 * "0". The setText call re-enters the watcher, but the new text no longer matches these
	 * conditions, so the recursion stops.
	 */
	protected void etSetting(EditTextEx et) {
		if(et != null) {
			if(et.getText().toString().startsWith("0")) {
				if((et.getText().toString().length() == 2) || (et.getText().toString().length() == 3)) {
					if(Integer.parseInt(et.getText().toString()) != 0) {
						et.setText(et.getText().toString().replace("0", ""));
						et.setSelection(et.getText().toString().length());
					} else {
						et.setText("0");
					}
				}
			}
		}
	}
	
	/**
	 * Showing the menu section also re-applies the additional-order rows from that checkbox, so
	 * those rows never appear while the menu is hidden.
	 */
	private void setMenuVisible(boolean isVisible) {
		if(isVisible) {
			m_dividerFirst.setVisibility(View.VISIBLE);
			m_dividerSecond.setVisibility(View.VISIBLE);
			m_llOderList.setVisibility(View.VISIBLE);
			m_llMenu.setVisibility(View.VISIBLE);
			setAddtionalOrderVislble(m_cbAdditionalPrt.isChecked());
		} else {
			m_dividerFirst.setVisibility(View.GONE);
			m_dividerSecond.setVisibility(View.GONE);
			m_llOderList.setVisibility(View.GONE);
			m_llMenu.setVisibility(View.GONE);
			
		}
	}

	/**
	 * Switches the sample totals between "5,000" and "10,000" and shows or hides the two sample
	 * additional-order rows, so the preview total reflects the extra order.
	 */
	private void setAddtionalOrderVislble(boolean isVisible) {
		String amount = "5,000";
		int visible = View.GONE;
		
		if(isVisible) {
			amount = "10,000";
			visible = View.VISIBLE;
		} 
		((FontTextView)findViewById(R.id.FT_TOTAL_AMOUNT_TOP)).setText(amount);
		((FontTextView)findViewById(R.id.FT_TOTAL_AMOUNT_BTM)).setText(amount);
		findViewById(R.id.LL_ADDTIONAL_ORDER_1).setVisibility(visible);
		findViewById(R.id.LL_ADDTIONAL_ORDER_2).setVisibility(visible);
	}
	
	/**
	 * Maps a boolean to VISIBLE or GONE; GONE removes the view from layout, which changes the
	 * scroll heights.
	 */
	private void setVisible(View v, boolean isVisible) {
		if(isVisible) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Applies the print toggle to every option row except the print checkbox itself. It then
	 * forces the product-dependent rows off whenever the product list is unchecked.
	 */
	private void setViewEnable(boolean isEnable) {
		m_ViewCnt.setEnabled(isEnable);
		m_etPrintCnt.setEnabled(isEnable);
		m_ViewMgnTop.setEnabled(isEnable);
		m_etMgnTop.setEnabled(isEnable);
		m_ViewMgnBTM.setEnabled(isEnable);
		m_etMgnBtm.setEnabled(isEnable);
		m_ViewllPdtMenu.setEnabled(isEnable);
		m_cbPdtMenu.setEnabled(isEnable);
		m_ViewllZero.setEnabled(isEnable);
		m_cbZeroPdt.setEnabled(isEnable);
		m_ViewllTotal.setEnabled(isEnable);
		m_cbTotal.setEnabled(isEnable);
		m_ViewllTablePerson.setEnabled(isEnable);
		m_cbTablePerson.setEnabled(isEnable);
		m_ViewBtmMsg.setEnabled(isEnable);
		m_etBtmMsg.setEnabled(isEnable);
		m_ViewllAdditionalPrt.setEnabled(isEnable);
		m_cbAdditionalPrt.setEnabled(isEnable);
		
		if(!m_cbPdtMenu.isChecked()) {
			m_ViewllZero.setEnabled(false);
			m_cbZeroPdt.setEnabled(false);
			m_ViewllAdditionalPrt.setEnabled(false);
			m_cbAdditionalPrt.setEnabled(false);
		}
	}
	
	/**
	 * Also sets the static SettingPage flag, so the page knows whether this sub-view holds unsaved
	 * changes.
	 */
	private void setSavingBtnEnableState() {
		if(!isUserSettingSameWithDBData()) {
			SettingPage.setSubViewValueChange(true);
			m_btnSaving.setEnabled(true);
			
		} else {
			SettingPage.setSubViewValueChange(false);
			m_btnSaving.setEnabled(false);
		}
	}
	
	/**
	 * True only when every control matches its stored value. Text fields are compared as strings
	 * against String.valueOf of the stored ints, so stored 1 equals "1" while an empty field
	 * differs.
	 */
	private boolean isUserSettingSameWithDBData() {
		return m_cbPrintYN.isChecked() == m_dbData.isCstOdrPrintYn() &&
				m_etPrintCnt.getText().toString().equals(String.valueOf(m_dbData.getCstOdrPrintCnt())) &&
				m_etMgnTop.getText().toString().equals(String.valueOf(m_dbData.getCstOdrTopMgn()))	&&
				m_etMgnBtm.getText().toString().equals(String.valueOf(m_dbData.getCstOdrBtmMgn())) &&
				m_etBtmMsg.getText().toString().equals(String.valueOf(m_dbCfgData.getBillBtmMsg())) &&
				m_cbPdtMenu.isChecked() == m_dbCfgData.isBillPdtLstDsp() &&
				m_cbZeroPdt.isChecked() == m_dbCfgData.isBillFreePdtDsp() &&
				m_cbTotal.isChecked() == m_dbCfgData.isBillSumPrcDsp() &&
				m_cbTablePerson.isChecked() == m_dbCfgData.isBillTblUsrDsp() &&
				m_cbAdditionalPrt.isChecked() == m_dbCfgData.isCalcPrintAddOdr() &&
				m_strSummaryPos.equals(m_dbCfgData.getPrintSumPos())
				;
	}
	/**
	 * Validates in order: the count must be non-empty and not "0", then the top margin and then
	 * the bottom margin must be non-empty. The first failure shows a toast and returns without
	 * writing anything.
	 */
	private void savingUserSettingsAtDBData() {
		 if("".equals(m_etPrintCnt.getText().toString()) || "0".equals(m_etPrintCnt.getText().toString())) {
             UIUtility.showToast((AbstractPage)m_objPage, "고객주문서 수량은 최소 1매 이상으로 설정 가능합니다.", 0);
             return;
         } else if("".equals(m_etMgnTop.getText().toString())) {
        	 UIUtility.showToast((AbstractPage)m_objPage, "고객 주문서 상단여백을 설정해 주세요.", 0);
        	 return;
         } else if("".equals(m_etMgnBtm.getText().toString())) {
        	 UIUtility.showToast((AbstractPage)m_objPage, "고객 주문서 하단여백을 설정해 주세요.", 0);
        	 return;
         }
		 m_dbData.setCstOdrPrintYn(m_cbPrintYN.isChecked());
		 m_dbCfgData.setBillPdtLstDsp(m_cbPdtMenu.isChecked());
		 m_dbCfgData.setBillFreePdtDsp(m_cbZeroPdt.isChecked());
		 m_dbCfgData.setBillSumPrcDsp(m_cbTotal.isChecked());
		 m_dbCfgData.setBillTblUsrDsp(m_cbTablePerson.isChecked());
		 m_dbCfgData.setCalcPrintAddrOdr(m_cbAdditionalPrt.isChecked());
		 
	    // Counts and margins are stored as ints parsed from the field text.
	    m_dbData.setCstOdrPrintCnt(Integer.parseInt(m_etPrintCnt.getText().toString()));
	    m_dbData.setCstOdrTopMgn(Integer.parseInt(m_etMgnTop.getText().toString()));
	    m_dbData.setCstOdrBtmMgn(Integer.parseInt(m_etMgnBtm.getText().toString()));
	    
	    m_dbCfgData.setBillBtmMsg(m_etBtmMsg.getText().toString());
	  
	    // The position is taken from the combo's displayed text rather than from m_strSummaryPos.
	    // Text matching neither label leaves the stored position unchanged.
	    if(PRINT_SUMMARY_POS[0].equals(m_cbSummaryPos.getText().toString())) {
            m_dbCfgData.setPrintSumPos("1");
        } else if (PRINT_SUMMARY_POS[1].equals(m_cbSummaryPos.getText().toString())) {
            m_dbCfgData.setPrintSumPos("2");
        }
	    
		    UIUtility.showToast(m_objPage,getResources().getString(R.string.success_setting_save),0);
		    		
			// Both records are committed and then re-fetched as singletons, so later comparisons
			// use the saved state. setSavingBtnEnableState then finds no differences and disables
			// the save button.
			m_dbData.commit(m_objPage);
			m_dbData = DStorePos.getInstance(m_objPage);
			
			m_dbCfgData.commit(m_objPage);
			m_dbCfgData = DStorePosCfg.getInstance(m_objPage);
			
			setSavingBtnEnableState();
	}
	
	/**
	 * Detaches the checkbox and button listeners so the setChecked calls in initViewDBSetting do
	 * not fire callbacks, then re-runs that method, which reattaches them.
	 */
	public void reloadDatabase() {
		m_cbPrintYN.setOnCheckedChangeListener(null);
		m_cbPdtMenu.setOnCheckedChangeListener(null);
		m_cbZeroPdt.setOnCheckedChangeListener(null);
		m_cbTotal.setOnCheckedChangeListener(null);
		m_cbTablePerson.setOnCheckedChangeListener(null);
		m_cbAdditionalPrt.setOnCheckedChangeListener(null);
		
		m_btnSaving.setOnClickListener(null);
		m_btnPreViewing.setOnClickListener(null);
		
		initViewDBSetting();
	}

	/**
	 * Step buttons for both panes: 200 pixels for a page and 30 for a line. Each step is followed
	 * by a refresh of that pane's button states.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.FL_PRINT_PAGE_UP :
				Trace.Debug(">> FL_PRINT_PAGE_UP");
				m_svPrint.scrollBy(0, -200);
				setVisibleScrollButton();
				break;
			case R.id.FL_PRINT_ONE_UP :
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
			case R.id.FL_PRINT_PAGE_UP2 :
				Trace.Debug(">> FL_PRINT_PAGE_UP");
				m_svPrintRight.scrollBy(0, -200);
				setVisibleScrollButtonRight();
				break;
			case R.id.FL_PRINT_ONE_UP2 :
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
		}
	}
	/**
	 * Up buttons are disabled at scrollY 0. Down buttons are disabled once scrollY plus the
	 * viewport reaches the child height. For example, with a 1000-pixel child and a 400-pixel
	 * viewport, scrollY 600 gives 1000 >= 1000, so down is disabled; ScrollView clamps scrollBy,
	 * so scrollY does not pass 600.
	 */
	private void setVisibleScrollButton() {
		 // 영수증 인쇄 메인 View Scroll 값에 따른 버튼 비활성화
		m_totalScrollHeight = m_svPrint.getChildAt(0).getHeight(); // 전체 View Scroll length;
        if(m_svPrint.getScrollY() == 0) { // scroll y 좌표가 top 끝인 경우
        	findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(false);
        	findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(false);
        } else {
        	findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(true);
        	findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(true);
        }
        
        if((m_svPrint.getScrollY() + m_svPrint.getHeight()) >= m_totalScrollHeight) { // scroll y 좌표가 bottom 끝인 경우 
        	findViewById(R.id.FL_PRINT_ONE_DOWN).setEnabled(false);
        	findViewById(R.id.FL_PRINT_PAGE_DOWN).setEnabled(false);
        } else {
        	findViewById(R.id.FL_PRINT_ONE_DOWN).setEnabled(true);
        	findViewById(R.id.FL_PRINT_PAGE_DOWN).setEnabled(true);
        }
	}
	
	// right scroll 용
	private void setVisibleScrollButtonRight() {
		 // 오른쪽 View Scroll 값에 따른 버튼 비활성화
		m_totalScrollHeight = m_svPrintRight.getChildAt(0).getHeight(); // 전체 View Scroll length;
		// The bottom test for the right pane uses the content layout height and exact equality.
		// For example, with 900 pixels of content and a 500-pixel viewport, down is disabled only
		// at scrollY 400.
		m_totalScrollRightHeight = m_llSvChild_Right.getHeight();
		
        if(m_svPrintRight.getScrollY() == 0) { // scroll y 좌표가 top 끝인 경우
        	findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(false);
        	findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(false);
        } else {
        	findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(true);
        	findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(true);
        }
        if(m_svPrintRight.getScrollY() == m_totalScrollRightHeight - m_svPrintRight.getHeight()) { // scroll y 좌표가 bottom 끝인 경우 
        	findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(false);
        	findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(false);
        } else {
        	findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(true);
        	findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(true);
        }
	}
	
	/**
	 * Hides all four sum widgets first, then shows the top or bottom pair when the total box is
	 * checked. For example, checked with code "2" shows only the bottom row and its divider.
	 */
	private void setVisibleTotalAmt() {
		boolean isVisible = m_cbTotal.isChecked();
		setVisible(m_llTotalTop, false);
		setVisible(m_llTotalBtm, false);
		setVisible(m_dividerSumTop, false);
		setVisible(m_dividerSumBtm, false);
		
		if(isVisible) {
			if("1".equals(m_strSummaryPos)) {
				setVisible(m_llTotalTop, isVisible);
				setVisible(m_dividerSumTop, isVisible);
			} else {
				setVisible(m_llTotalBtm, isVisible);
				setVisible(m_dividerSumBtm, isVisible);
			}
		}
	}
	
	// 여백 설정 숫자에 맞춰서 view에 공백라인을 추가해준다.
	private String addTopBottomMgn(int cntMgn) {
			String strMgn = "";
		 
			// Builds one " \n" line per margin unit, so 3 yields three blank preview lines, while
			// 0 or a negative count yields "".
			for(int i=0; i<cntMgn; i++) {
				strMgn = strMgn + " \n";
			}
		
		return strMgn;
	}
	
	/**
	 * 사용 가능한 영수증 프린터가 없으면 옵션을 잠근다
	 */
	public boolean getPrintOptionsLockStatus() {
		// Locked when the device manager reports no available bill-printer UIDs.
		return (ExternalDeviceManager.getInstance().getAvailableBillPrinterUids().length <= 0);
	}
}
