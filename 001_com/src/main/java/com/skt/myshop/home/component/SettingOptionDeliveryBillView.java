/*
 * A settings panel for the delivery customer order sheet that pairs editable print options with a
 * live paper preview on the left and right. The constructor inflates the layout, and
 * initViewDBSetting copies every value from the DStorePosCfg snapshot into checkboxes and number
 * fields before attaching listeners. Each edit flows through the checkbox listener or text
 * watcher, which updates preview visibility and compares the controls with the snapshot to enable
 * saving and flag SettingPage. Saving writes the controls back, commits, and reloads the config so
 * later comparisons use the stored values. The two preview scroll views can only be moved by their
 * arrow buttons, whose enabled states are recomputed after scrolling and after each layout pass.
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
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.UIUtility;

public class SettingOptionDeliveryBillView extends LinearLayout implements View.OnClickListener{
	/**
	 * The Page is passed to LinearLayout as its Context and is also kept for inflation, toasts and
	 * singleton lookups; the config must be non-null because initView reads it right away.
	 */
	public SettingOptionDeliveryBillView(Page objPage, DStorePosCfg dbCfgData){
		super(objPage);
		m_objPage = objPage;
		m_dbCfgData = dbCfgData;
		
		initView();
	}
	
	/**
	 * Binds every child view before initViewDBSetting runs, since that method and the listeners it
	 * attaches dereference these fields without null checks.
	 */
	private void initView() {
		LayoutInflater.from(m_objPage).inflate(R.layout.comp_setting_body_opt_deliverybill, this);
		Resources r = this.getResources();

		m_llSvChild = (LinearLayout) findViewById(R.id.LL_SV_CHILD);
		m_svPrint = (ScrollView) findViewById(R.id.SV_PRINT_LAYOUT);
		// The preview moves only through scrollBy in onClick, so the arrow-button states computed
		// in setVisibleScrollButton stay in step with the position.
		m_svPrint.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// SV_PRINT_LAYOUT입장에서 드래그 / 스크롤 금지
				return event.getAction() == MotionEvent.ACTION_MOVE;
			}
		});
		
		m_dividerFirst = (FontTextView)findViewById(R.id.divider_first);
		m_dividerSecond = (FontTextView)findViewById(R.id.divider_second);
		m_dividerThird = (FontTextView)findViewById(R.id.divider_third);

		m_tvStoreNm = (FontTextView)findViewById(R.id.PREVIEW_DVL_STORENAME);
		m_tvBrnDsp = (FontTextView)findViewById(R.id.PREVIEW_DVL_BRN_INFO);
		m_llOderList = (LinearLayout)findViewById(R.id.LL_ORDER_LIST_ITEM);
		m_llMenu = (LinearLayout)findViewById(R.id.LL_RIGHT_PRINT_LIST);
		m_llServicePdt = (LinearLayout)findViewById(R.id.ll_ZERO_ITEM);
		m_llTotal = (LinearLayout)findViewById(R.id.LL_TOTAL_ITEM);
		m_tvDeliveryEmployee = (FontTextView)findViewById(R.id.OPT_FTV_DELIVERY_EMPLOYEE);
		m_tvBtmMsg = (FontTextView)findViewById(R.id.OPT_FTV_BOTTOM_MSG);
		
		m_tvTopMgn = (FontTextView)findViewById(R.id.OPT_FTV_TOPMGN);
		m_tvBtmMgn = (FontTextView)findViewById(R.id.OPT_FTV_BTMMGN);

		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_PRINT_ONE_DOWN)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_DOWN)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP)).setEnabled(false);
		
		m_svPrintRight = (ScrollView) findViewById(R.id.SV_PRINT_LAYOUT_RIGHT);
		m_svPrintRight.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 드래그 / 스크롤 금지
				return event.getAction() == MotionEvent.ACTION_MOVE;
			}
		});
		m_llSvChild_Right = (LinearLayout)findViewById(R.id.LL_SVRIGHT_CONTENT);
		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP2)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP2)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_PRINT_ONE_DOWN2)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_DOWN2)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP2)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP2)).setEnabled(false);
				
		// Each option row reuses the same inner ids (TV_ITEM_NAME, CB_CHCKING_ITEM), so lookups
		// must go through the row view; a top-level findViewById would return only the first
		// match.
		View llPrintYn = findViewById(R.id.CV_PRINT_YESNO);
		((FontTextView)llPrintYn.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_print_yn));
		m_cbPrintYN = (CheckBox)llPrintYn.findViewById(R.id.CB_CHCKING_ITEM);
		
		// Number rows share one layout too, holding a label, a unit description and the ET_ITEM
		// edit field.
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

		m_ViewllBrnDsp = findViewById(R.id.CV_BRN_DSP);
		((FontTextView)m_ViewllBrnDsp.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_brn_dsp));
		m_cbBrnDsp= (CheckBox)m_ViewllBrnDsp.findViewById(R.id.CB_CHCKING_ITEM);
		
		m_ViewllPdtMenu = findViewById(R.id.CV_PDT_MENU);
		((FontTextView)m_ViewllPdtMenu.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_pdt_menu));
		m_cbPdtMenu= (CheckBox)m_ViewllPdtMenu.findViewById(R.id.CB_CHCKING_ITEM);
		
		m_ViewllZero = findViewById(R.id.CV_ZERO_ITEM);
		((FontTextView)m_ViewllZero.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_zero_item));
		m_cbZeroPdt= (CheckBox)m_ViewllZero.findViewById(R.id.CB_CHCKING_ITEM);
		
		m_ViewllTotal = findViewById(R.id.CV_TOTAL);
		((FontTextView)m_ViewllTotal.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_total));
		m_cbTotal= (CheckBox)m_ViewllTotal.findViewById(R.id.CB_CHCKING_ITEM);
		
		m_ViewllTablePerson = findViewById(R.id.CV_TABLE_PERSON);
		((FontTextView)m_ViewllTablePerson.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.str_delivery_person_desc));
		m_cbDeliveryEmployee= (CheckBox)m_ViewllTablePerson.findViewById(R.id.CB_CHCKING_ITEM);

		m_ViewllMemo = findViewById(R.id.CV_DELIVERY_MEMO);
		((FontTextView)m_ViewllMemo.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.str_memo_delivery_desc));
		m_cbMemo= (CheckBox)m_ViewllMemo.findViewById(R.id.CB_CHCKING_ITEM);
		
		// The extra-settings header and its frame are hidden, but the additional-print checkbox is
		// still bound, loaded, compared and saved like the others.
		findViewById(R.id.TV_PRINT_ETC_SETTING).setVisibility(View.GONE);
		findViewById(R.id.FL_ADDTIONAL_PRINT).setVisibility(View.GONE);
		m_ViewllAdditionalPrt = findViewById(R.id.CV_ADDTIONAL_PRINT);
		((FontTextView)m_ViewllAdditionalPrt.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.setting_etc_setting_desc));
		m_cbAdditionalPrt = (CheckBox)m_ViewllAdditionalPrt.findViewById(R.id.CB_CHCKING_ITEM);
		
		View viewSaving = findViewById(R.id.VIEW_SAVING);
		(viewSaving.findViewById(R.id.BT_DELETE)).setVisibility(View.GONE);
		m_btnSaving = (FontButton)viewSaving.findViewById(R.id.BT_SAVING_SETTINGS);
		// Starts disabled; setSavingBtnEnableState turns it on only once a control differs from
		// the stored config.
		m_btnSaving.setEnabled(false);
		
		m_btnPreViewing = (FontButton)viewSaving.findViewById(R.id.BT_ADDITIONAL);
		m_btnPreViewing.setText(getResources().getString(R.string.str_dlg_pos_test_print));

		initViewDBSetting();
		
		// Heights are still zero at construction, so the scroll-button states are deferred to the
		// first layout pass.
		onLayoutHeight();
	}
	
	/**
	 * Registers a global layout callback so both preview scroll states are recomputed once
	 * children have been measured; the checkbox listener calls it again after any change that can
	 * alter the preview height.
	 */
	public void onLayoutHeight(){
		ViewTreeObserver vto = m_llSvChild.getViewTreeObserver();
	    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {  
					setVisibleScrollButton();
					setVisibleScrollButtonRight();
            }
        });
	}
	/**
	 * Values are applied before listeners are attached, so this first pass fires no change
	 * handlers; reloadDatabase detaches the checkbox and button listeners for the same reason
	 * before calling back in.
	 */
	private void initViewDBSetting() {
		m_cbPrintYN.setChecked(m_dbCfgData.isPrntrPpsDeliveryCalc());
		
		m_etPrintCnt.setText(String.valueOf(m_dbCfgData.getDeliveryCalcPrintCnt()));
		m_etMgnTop.setText(String.valueOf(m_dbCfgData.getDeliveryCalcPrintMarginTop()));
		m_etMgnBtm.setText(String.valueOf(m_dbCfgData.getDeliveryCalcPrintMarginBottom()));
		// The margin fields were just filled from ints, so parsing them cannot fail here; each
		// value becomes that many blank lines in the preview.
		m_tvTopMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnTop.getText().toString())));
		m_tvBtmMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnBtm.getText().toString())));
		
		m_cbBrnDsp.setChecked(m_dbCfgData.isBillDlvBrnDsp());
		m_cbPdtMenu.setChecked(m_dbCfgData.isDeliveryBillPdtLstDsp());
		m_cbZeroPdt.setChecked(m_dbCfgData.isDeliveryBillFreePdtDsp());
		// The free-item option makes sense only when printing is on and the product list is shown;
		// setViewEnable below applies the same rule again.
		m_cbZeroPdt.setEnabled(m_dbCfgData.isPrntrPpsDeliveryCalc()&& m_dbCfgData.isDeliveryBillPdtLstDsp());
		m_cbTotal.setChecked(m_dbCfgData.isDeliveryBillSumPrcDsp());
		m_cbDeliveryEmployee.setChecked(m_dbCfgData.isBillDlvUsrDsp());
		m_cbMemo.setChecked(m_dbCfgData.isBillDlvMemoDsp());
		m_cbAdditionalPrt.setChecked(m_dbCfgData.isDeliveryCalcPrintAddOdr());
		
		setViewEnable(m_dbCfgData.isPrntrPpsDeliveryCalc());
		setMenuVisible(m_dbCfgData.isDeliveryBillPdtLstDsp());
		setVisible(m_tvBrnDsp, m_dbCfgData.isBillDlvBrnDsp());
		setVisible(m_llServicePdt, m_dbCfgData.isDeliveryBillFreePdtDsp());
		setVisible(m_llTotal, m_dbCfgData.isDeliveryBillSumPrcDsp());
		setVisible(m_dividerThird, m_dbCfgData.isDeliveryBillSumPrcDsp());
		setVisible(m_tvDeliveryEmployee, m_dbCfgData.isBillDlvUsrDsp());
		
		m_btnSaving.setOnClickListener(m_onClickListener);
		m_btnPreViewing.setOnClickListener(m_onClickListener);
		
		m_cbPrintYN.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbBrnDsp.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbPdtMenu.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbZeroPdt.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbTotal.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbDeliveryEmployee.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbAdditionalPrt.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbMemo.setOnCheckedChangeListener(m_checkingLinstenr);
		
		m_etPrintCnt.addTextChangedListener(m_txtWatcherListener);
		m_etMgnTop.addTextChangedListener(m_txtWatcherListener);
		m_etMgnBtm.addTextChangedListener(m_txtWatcherListener);
		
		DStore dStore = DStore.getInstance(m_objPage);
		m_tvStoreNm.setText(dStore.getStoreNm());
		
		// Recomputed on each load: with no bill printer available the test-print button stays
		// disabled whatever the print checkbox says.
		m_bAllPrintOptionsLock = getPrintOptionsLockStatus();
		
		if(m_bAllPrintOptionsLock) {
			m_btnPreViewing.setEnabled(false);
		} else if(m_dbCfgData.isPrntrPpsDeliveryCalc()) {
			m_btnPreViewing.setEnabled(true);
		} else {
			m_btnPreViewing.setEnabled(false);
		}
		
		setSavingBtnEnableState();
		
	}
	
	/**
	 * Removes leading zeros from a two- or three-character entry, e.g. "05" becomes "5" with the
	 * cursor at the end, and "00" becomes "0". The setText call re-enters the text watcher, but
	 * the new text has no leading zero or is a single character, so the second pass changes
	 * nothing.
	 */
	protected void etSetting(EditTextEx et) {
		
		if(et!=null&& et.getText().toString().startsWith("0") && (et.getText().toString().length() == 2 ||  et.getText().toString().length() == 3)){
			if(Integer.parseInt(et.getText().toString()) != 0){
				et.setText(et.getText().toString().replace("0", ""));
				et.setSelection(et.getText().toString().length());
			}else{
				et.setText("0");
			}
		}

	}

	/**
	 * One watcher is shared by all three number fields, so it checks focus to normalize only the
	 * field being edited. Margin previews refresh only for non-empty text, because parseInt("")
	 * would throw while the user clears a field.
	 */
	TextWatcher m_txtWatcherListener = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(m_etPrintCnt.isFocused())
				etSetting(m_etPrintCnt);
			if(m_etMgnTop.isFocused())
				etSetting(m_etMgnTop);
			if(m_etMgnTop.getText().toString() != null && !m_etMgnTop.getText().toString().equals(""))
				m_tvTopMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnTop.getText().toString())));
			if(m_etMgnBtm.isFocused())
				etSetting(m_etMgnBtm);
			if(m_etMgnBtm.getText().toString() != null && !m_etMgnBtm.getText().toString().equals(""))
				m_tvBtmMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnBtm.getText().toString())));
			
			// Runs on every keystroke so the save button follows the field contents, including an
			// empty field, which never matches the stored number.
			setSavingBtnEnableState();
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}
		
		public void afterTextChanged(Editable s) {	}
	};
	
	/**
	 * A single listener serves every option checkbox and dispatches on identity. The save state is
	 * refreshed first for every checkbox, then the preview part tied to that box is shown or
	 * hidden.
	 */
	private CompoundButton.OnCheckedChangeListener m_checkingLinstenr = new CompoundButton.OnCheckedChangeListener() {
	
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			setSavingBtnEnableState();
			
			if(buttonView.equals(m_cbPrintYN)) {
				// Turning printing off disables all option rows; the test-print button follows the
				// checkbox only while a bill printer is available.
				setViewEnable(isChecked);
				if( ! m_bAllPrintOptionsLock ) {
					m_btnPreViewing.setEnabled(isChecked);
				}
			} else if(buttonView.equals(m_cbBrnDsp)) {
				setVisible(m_tvBrnDsp, isChecked);
			} else if(buttonView.equals(m_cbPdtMenu)) {
				// The product list controls the free-item row and additional-order option as
				// dependents: hiding the list hides the service-item preview and disables both
				// dependents without changing their checked states.
				setMenuVisible(isChecked);
				setVisible(m_llServicePdt, isChecked);
				m_ViewllZero.setEnabled(isChecked);
				m_cbZeroPdt.setEnabled(isChecked);
				
				m_ViewllAdditionalPrt.setEnabled(isChecked);
				m_cbAdditionalPrt.setEnabled(isChecked);
				m_cbAdditionalPrt.setEnabled(isChecked);
				
			} else if(buttonView.equals(m_cbZeroPdt)) {
				setVisible(m_llServicePdt, isChecked);
			} else if(buttonView.equals(m_cbTotal)) {
				setVisible(m_llTotal, isChecked);
				setVisible(m_dividerThird, isChecked);
			} else if(buttonView.equals(m_cbDeliveryEmployee)) {
				setVisible(m_tvDeliveryEmployee, isChecked);
			} else if(buttonView.equals(m_cbMemo)) {
				setVisible(m_tvBtmMsg, isChecked);
			} else if(buttonView.equals(m_cbAdditionalPrt)) {
				setAddtionalOrderVislble(isChecked);
			}
			
			// Any branch above may change the preview height, so the scroll-button states are
			// recomputed after the next layout.
			onLayoutHeight();
		}
	};
	
	/**
	 * Shows or hides the order list, menu and the first two dividers together; on show it
	 * reapplies the additional-order rows from their checkbox, since they sit inside the list.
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
	
	private void setVisible(View v, boolean isVisible) {
		if(isVisible) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Switches the preview between a single order with total "5,000" and a version with two extra
	 * order rows and total "10,000"; the amounts are fixed sample text, not computed.
	 */
	private void setAddtionalOrderVislble(boolean isVisible) {
		String amount = "5,000";
		int visible = View.GONE;
		
		if(isVisible) {
			amount = "10,000";
			visible = View.VISIBLE;
		}
		((FontTextView)findViewById(R.id.FT_TOTAL_AMOUNT)).setText(amount);
		findViewById(R.id.LL_ADDTIONAL_ORDER_1).setVisibility(visible);
		findViewById(R.id.LL_ADDTIONAL_ORDER_2).setVisibility(visible);
	}
	
	/**
	 * Applies one enabled state to every row and input, then forces the free-item and
	 * additional-print controls off when the product list is unchecked. The override must follow
	 * the blanket assignment, or printing-on would re-enable them.
	 */
	private void setViewEnable(boolean isEnable)  {
		m_ViewCnt.setEnabled(isEnable);
		m_ViewMgnTop.setEnabled(isEnable);
		m_ViewMgnBTM.setEnabled(isEnable);
		m_ViewllBrnDsp.setEnabled(isEnable);
		m_ViewllPdtMenu.setEnabled(isEnable);
		m_ViewllTotal.setEnabled(isEnable);
		m_ViewllTablePerson.setEnabled(isEnable);
		m_ViewllMemo.setEnabled(isEnable);
		m_ViewllAdditionalPrt.setEnabled(isEnable);
		
		m_etPrintCnt.setEnabled(isEnable);
		m_etMgnTop.setEnabled(isEnable);
		m_etMgnBtm.setEnabled(isEnable);
		m_cbBrnDsp.setEnabled(isEnable);
		m_cbPdtMenu.setEnabled(isEnable);
		m_cbTotal.setEnabled(isEnable);
		m_cbDeliveryEmployee.setEnabled(isEnable);
		m_cbAdditionalPrt.setEnabled(isEnable);
		m_cbMemo.setEnabled(isEnable);
		
		m_ViewllZero.setEnabled(isEnable);
		m_cbZeroPdt.setEnabled(isEnable);
		
		if(! m_cbPdtMenu.isChecked()) {
			m_ViewllZero.setEnabled(false);
			m_cbZeroPdt.setEnabled(false);
			m_ViewllAdditionalPrt.setEnabled(false);
			m_cbAdditionalPrt.setEnabled(false);
		}
	}
	
	/**
	 * Also publishes the result through the static SettingPage flag, so the page can tell this
	 * panel has unsaved edits.
	 */
	private void setSavingBtnEnableState() {
		if( ! isUserSettingSameWithDBData()) {
			SettingPage.setSubViewValueChange(true);
			m_btnSaving.setEnabled(true);
		} else {
			SettingPage.setSubViewValueChange(false);
			m_btnSaving.setEnabled(false);
		}
	}
	
	/**
	 * Compares field text with the stored ints as strings, e.g. stored count 2 matches only "2",
	 * so an empty field counts as a change. Every option must match for the panel to be clean.
	 */
	private boolean isUserSettingSameWithDBData() {
		return (
					(m_cbPrintYN.isChecked() == m_dbCfgData.isPrntrPpsDeliveryCalc()) && 
					m_etPrintCnt.getText().toString().equals(String.valueOf(m_dbCfgData.getDeliveryCalcPrintCnt())) &&
					m_etMgnTop.getText().toString().equals(String.valueOf(m_dbCfgData.getDeliveryCalcPrintMarginTop())) &&
					m_etMgnBtm.getText().toString().equals(String.valueOf(m_dbCfgData.getDeliveryCalcPrintMarginBottom())) &&
					m_cbBrnDsp.isChecked() == m_dbCfgData.isBillDlvBrnDsp() &&
					m_cbPdtMenu.isChecked() == m_dbCfgData.isDeliveryBillPdtLstDsp() &&
					m_cbZeroPdt.isChecked() == m_dbCfgData.isDeliveryBillFreePdtDsp() &&
					m_cbTotal.isChecked() == m_dbCfgData.isDeliveryBillSumPrcDsp() &&
					m_cbDeliveryEmployee.isChecked() == m_dbCfgData.isBillDlvUsrDsp() &&
					m_cbMemo.isChecked() == m_dbCfgData.isBillDlvMemoDsp() &&
					m_cbAdditionalPrt.isChecked() == m_dbCfgData.isDeliveryCalcPrintAddOdr()			
				);
	}
	
	/**
	 * 저장 / 테스트 출력 버튼.
	 * */
	View.OnClickListener m_onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.BT_SAVING_SETTINGS :
					savingUserSettingsAtDBData();
					break;
				case R.id.BT_ADDITIONAL :  
					ExternalDeviceManager.getInstance(m_objPage).testPrintBillDelivery();
					break;
				default : 
					break;
			}
		}
	};
	
	/**
	 * DB에 저장하기
	 * */
	private void savingUserSettingsAtDBData() {
		// Checks run in order and the first failure shows a toast and stops: count must be
		// non-empty and not "0" (minimum one sheet), then top margin and bottom margin must be
		// non-empty. Only when all pass are values written and parsed.
		if( "".equals(m_etPrintCnt.getText().toString()) || "0".equals(m_etPrintCnt.getText().toString()) ) {
			UIUtility.showToast(((AbstractPage)m_objPage), "배달 고객주문서 수량은 최소 1매 이상으로 설정 가능합니다.", Toast.LENGTH_SHORT);
		} else if ( "".equals(m_etMgnTop.getText().toString()) ) {
			UIUtility.showToast(((AbstractPage)m_objPage), "배달 고객 주문서 상단여백을 설정해 주세요.", Toast.LENGTH_SHORT);
		} else if ( "".equals(m_etMgnBtm.getText().toString()) ) {
			UIUtility.showToast(((AbstractPage)m_objPage), "배달 고객 주문서 하단여백을 설정해 주세요.", Toast.LENGTH_SHORT);
		} else { 
			m_dbCfgData.setPrntrPpsDeliveryCalc(m_cbPrintYN.isChecked());
			m_dbCfgData.setBillDlvBrnDsp(m_cbBrnDsp.isChecked());
			m_dbCfgData.setDeliveryBillPdtLstDsp(m_cbPdtMenu.isChecked());
			m_dbCfgData.setDeliveryBillFreePdtDsp(m_cbZeroPdt.isChecked());
			m_dbCfgData.setDeliberyBillSumPrcDsp(m_cbTotal.isChecked());
			m_dbCfgData.setBillDlvUsrDsp(m_cbDeliveryEmployee.isChecked());
			m_dbCfgData.setBillDlvMemoDsp(m_cbMemo.isChecked());
			m_dbCfgData.setDeliveryCalcPrintAddrOdr(m_cbAdditionalPrt.isChecked());
	
			m_dbCfgData.setDeliveryCalcPrintCnt(Integer.parseInt(m_etPrintCnt.getText().toString()));
			m_dbCfgData.setDeliveryCalcPrintMarginTop(Integer.parseInt(m_etMgnTop.getText().toString()));
			m_dbCfgData.setDeliveryCalcPrintMarginBottom(Integer.parseInt(m_etMgnBtm.getText().toString()));
			
			// After commit, the config is fetched again from DStorePosCfg.getInstance, so the
			// following comparison runs against the reloaded values and turns the save button off.
			UIUtility.showToast(m_objPage, getResources().getString(R.string.success_setting_save), Toast.LENGTH_SHORT);
			m_dbCfgData.commit(m_objPage);
			m_dbCfgData = DStorePosCfg.getInstance(m_objPage);
			setSavingBtnEnableState();
		}
	}
	
	/**
	 * Re-reads the config into the controls without firing change handlers, since listeners are
	 * cleared before values are reapplied and initViewDBSetting reattaches them afterwards.
	 */
	public void reloadDatabase() {
		m_cbPrintYN.setOnCheckedChangeListener(null);
		m_cbBrnDsp.setOnCheckedChangeListener(null);
		m_cbPdtMenu.setOnCheckedChangeListener(null);
		m_cbZeroPdt.setOnCheckedChangeListener(null);
		m_cbTotal.setOnCheckedChangeListener(null);
		m_cbDeliveryEmployee.setOnCheckedChangeListener(null);
		m_cbAdditionalPrt.setOnCheckedChangeListener(null);
		m_cbMemo.setOnCheckedChangeListener(null);
		m_btnSaving.setOnClickListener(null);
		m_btnPreViewing.setOnClickListener(null);
		
		initViewDBSetting();
	}

	private ScrollView m_svPrint  = null;
	/**
	 * Both hold measured heights in pixels and are overwritten on each scroll-state update, so
	 * they carry no meaning between calls.
	 */
	private float m_totalScrollHeight = 0;
	private float m_totalScrollRightHeight = 0;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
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
		case R.id.FL_PRINT_ONE_DOWN :
			Trace.Debug(">> FL_PRINT_ONE_DOWN");
			m_svPrint.scrollBy(0, 30);
			setVisibleScrollButton();
			break; 
		case R.id.FL_PRINT_PAGE_DOWN :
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
		case R.id.FL_PRINT_ONE_DOWN2 :
			Trace.Debug(">> FL_PRINT_ONE_DOWN");
			m_svPrintRight.scrollBy(0, 30);
			setVisibleScrollButtonRight();
			break; 
		case R.id.FL_PRINT_PAGE_DOWN2 :
			Trace.Debug(">> FL_PRINT_PAGE_DOWN");
			m_svPrintRight.scrollBy(0, 200);
			setVisibleScrollButtonRight();
			break; 
		default :
			break;
		}
	}
	/**
	 * Up buttons are disabled at scrollY 0; down buttons once the visible bottom reaches the
	 * child's height. Example: child 1000, viewport 400, scrollY 600 gives 600 + 400 >= 1000, so
	 * down is disabled.
	 */
	private void setVisibleScrollButton() {
		m_totalScrollHeight = m_svPrint.getChildAt(0).getHeight();
		
		if(m_svPrint.getScrollY() == 0){
			findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(false);
			findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(false);
		}else{
			findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(true);
			findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(true);
		}
		
		if(m_svPrint.getScrollY() + m_svPrint.getHeight() >= m_totalScrollHeight){
			findViewById(R.id.FL_PRINT_ONE_DOWN).setEnabled(false);
			findViewById(R.id.FL_PRINT_PAGE_DOWN).setEnabled(false);
		}else{
			findViewById(R.id.FL_PRINT_ONE_DOWN).setEnabled(true);
			findViewById(R.id.FL_PRINT_PAGE_DOWN).setEnabled(true);
		}
	}
	
	/**
	 * The right preview disables its down buttons only when scrollY equals the content holder's
	 * height minus the viewport height, e.g. 900 - 300 = 600 at scrollY 600; up buttons follow the
	 * same zero test as the left side.
	 */
	private void setVisibleScrollButtonRight() {
		 m_totalScrollHeight = m_svPrintRight.getChildAt(0).getHeight();
		 m_totalScrollRightHeight = m_llSvChild_Right.getHeight();
		if(m_svPrintRight.getScrollY() == 0){
			findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(false);
			findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(false);
		}else{
			findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(true);
			findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(true);
		}
		
		if(m_svPrintRight.getScrollY() == m_totalScrollRightHeight - m_svPrintRight.getHeight()){
			findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(false);
			findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(false);
		}else{
			findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(true);
			findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(true);
		}
	}
	
	/**
	 * Builds cntMgn copies of a space plus newline, e.g. 3 gives three blank lines in the preview;
	 * zero or a negative count gives an empty string.
	 */
	private String addTopBottomMgn(int cntMgn){
		String strMgn = "";
		for(int i=0; i<cntMgn; i++){
			strMgn += " \n";
		} 
		return strMgn;
	}
	
	/**
	 * True when ExternalDeviceManager reports no available bill-printer UIDs, which keeps the
	 * test-print button disabled.
	 */
	public boolean getPrintOptionsLockStatus() {
		return ExternalDeviceManager.getInstance().getAvailableBillPrinterUids().length <= 0;
	}
	
	
	
	/**
	 * Both are set in the constructor; the config is replaced by a fresh instance after each save
	 * and serves as the baseline for change detection.
	 */
	private Page m_objPage = null;
	private DStorePosCfg m_dbCfgData = null;
	
	private LinearLayout	 m_llSvChild = null;
	private LinearLayout	 m_llSvChild_Right = null;
	private ScrollView       m_svPrintRight = null; 
	private FontTextView m_dividerFirst = null;
	private FontTextView m_dividerSecond = null;
	private FontTextView m_dividerThird = null;
	private LinearLayout m_llOderList = null;
	private FontTextView m_tvBrnDsp = null;
	private LinearLayout m_llMenu = null;
	private LinearLayout m_llServicePdt = null;
	private LinearLayout m_llTotal = null;
	private FontTextView m_tvDeliveryEmployee = null;
	private FontTextView m_tvBtmMsg = null;
	private FontTextView m_tvTopMgn = null;
	private FontTextView m_tvBtmMgn = null;
	private FontTextView m_tvStoreNm = null;
	
	
	private CheckBox m_cbPrintYN = null; 
	private EditTextEx m_etPrintCnt = null;
	private View m_ViewCnt = null;	   //주문서 수량
	
	private View m_ViewMgnTop = null;  //상단 여백
	private EditTextEx m_etMgnTop = null;
	
	private View m_ViewMgnBTM = null;  //하단 여백
	private EditTextEx m_etMgnBtm = null;
	
	private View m_ViewllBrnDsp = null;
	private CheckBox m_cbBrnDsp = null;
	
	private View m_ViewllPdtMenu = null;
	private CheckBox m_cbPdtMenu = null;
	
	private View m_ViewllZero = null;
	private CheckBox m_cbZeroPdt = null;
	
	private View m_ViewllTotal = null;
	private CheckBox m_cbTotal = null;
	
	private View m_ViewllTablePerson = null;
	private CheckBox m_cbDeliveryEmployee = null;
	
	private View m_ViewllMemo = null;
	private CheckBox m_cbMemo = null;
	
	private View m_ViewllAdditionalPrt = null;
	private CheckBox m_cbAdditionalPrt = null;
	
	private Button m_btnSaving;
	private Button m_btnPreViewing;
	
	/**
	 * Cached in initViewDBSetting so the print checkbox does not enable test printing while no
	 * bill printer is available.
	 */
	private boolean m_bAllPrintOptionsLock = false;
}
