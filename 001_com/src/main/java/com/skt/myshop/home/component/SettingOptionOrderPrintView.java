/*
 * Shows and edits a group of print settings held in a DStorePos and a DStorePosCfg instance, next
 * to sample text views that redraw to match the current choices. The constructor inflates the
 * layout and binds every row. initViewDBSetting then copies the stored values into the controls
 * before it attaches listeners, and onLayoutHeight sets the scroll-button states once layout has
 * run. Each edit goes through the text watcher, the checkbox listener or the combo listener into
 * setSavingBtnEnableState, which compares the controls against the stored snapshot. Saving writes
 * the values back, commits both objects and fetches fresh instances, and reloadDatabase detaches
 * the listeners before it repeats the load.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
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
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.UIUtility;

/**
 * The view is its own OnClickListener, but only for the eight scroll-arrow frames. The save and
 * test-print buttons use m_onClickListener instead.
 */
public class SettingOptionOrderPrintView extends LinearLayout implements View.OnClickListener {

	private LinearLayout	m_llSvChild_Right = null;
	private LinearLayout    m_ll_print_scroll_title = null;
	
	private ScrollView		m_svPrint = null;
	private FontTextView 	m_tvBtmMsg, m_tvBtmMsg_OrderNumber;
	private FontTextView    m_tvTopMgn , m_tvBtmMgn;
	private FontTextView    m_tvDividerMenu, m_tvDividerCnt, m_tvDividerSpec, m_tvDividerMenu_01, m_tvDividerMenu_02, m_tvItemCnt, m_tvItemSpec, m_tvSItemCnt, m_tvSItemSpec;
	private ScrollView		m_svPrintRight = null;
	
	private CheckBox 		m_cbPrintYN = null;
	private EditTextEx 		m_etPrintCnt = null;
	
	private View 			m_ViewCnt  = null;
	private View			m_ViewFontSize  = null;
	private ComboBox		m_cbPrintFontSize = null;
	/**
	 * These are the two font-size combo entries. Position 0 maps to the stored code "1" and
	 * position 1 maps to "3", in both onSelectedItem and savingUserSettingsAtDBData.
	 */
	private static final String[] PRINT_OPTION_FONTSIZE = new String[] {"소", "대"};
	/**
	 * Holds the pending font-size code picked in the combo. It is reset from m_dbCfgData on each
	 * load and compared with the stored code to decide whether the save button is enabled.
	 */
	private String			m_strPrintFontSize = "";
	
	private View 			m_ViewMgnTop = null;
	private EditTextEx 		m_etMgnTop = null; 		
	private View 			m_ViewMgnBTM = null;
	private EditTextEx 		m_etMgnBtm = null; 		
	
	private View 			m_ViewllMemo = null;
	private CheckBox 		m_cbPdtMemo  = null; 
	
	private View 			m_ViewllMovingPrint = null;
	private CheckBox		m_cbMovingPrint = null;
	
	private View 			m_ViewllAdditionalPrt = null;
	private CheckBox 		m_cbAdditionalPrt = null;
		
	/**
	 * Holds the snapshot the controls are compared against. initViewDBSetting replaces it with
	 * DStorePos.getInstance, so the constructor argument is discarded.
	 */
	private DStorePos		m_dbData = null;
	/**
	 * Keeps the constructor argument until a save, which then replaces it with
	 * DStorePosCfg.getInstance.
	 */
	private DStorePosCfg 	m_dbCfgData = null;
	
	private Context 		m_context = null;
	private LinearLayout 	m_llSvChild;
	private Button			m_btnSaving, m_btnPreViewing;
	
	/**
	 * Content heights are cached by the button-state methods just before they are used.
	 */
	private float 			m_totalScrollHeight = 0;
	private float 			m_totalScrollRightHeight = 0;
	
	/**
	 * Set when no kitchen printer UID is available. While it is set, the test-print button stays
	 * disabled whatever the print checkbox says.
	 */
	private boolean 		m_bAllPrintOptionsLock = false;
	
	public SettingOptionOrderPrintView(Context context, DStorePos dbData, DStorePosCfg dbCfgData) {
		super(context);
		m_context = context; 
		m_dbData = dbData;
		m_dbCfgData = dbCfgData;
		initView();
	}
	
	private void initView() {
		View view = null;
		// Inflating with this as the root attaches the layout's children to this view, which is
		// why the plain findViewById calls below resolve.
		LayoutInflater.from(m_context).inflate(R.layout.comp_setting_body_opt_orderview, this);
		Resources r = getResources();
		
		m_svPrint = (ScrollView)findViewById(R.id.SV_PRINT_LAYOUT);
		// Consuming ACTION_MOVE stops finger-drag scrolling, so the view moves only through the
		// arrow frames handled in onClick. Those handlers also recompute the enabled state of the
		// buttons.
		m_svPrint.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE)
					return true;
				
				return false;
			}
		});
		
		m_tvBtmMsg = (FontTextView)findViewById(R.id.OPT_FTV_BOTTOM_MSG);
		m_tvBtmMsg_OrderNumber = (FontTextView)findViewById(R.id.OPT_FTV_BOTTOM_MSG_ORDERNUMBER);
		m_tvTopMgn = (FontTextView)findViewById(R.id.OPT_FTV_TOPMGN);
		m_tvBtmMgn = (FontTextView)findViewById(R.id.OPT_FTV_BTMMGN);
		
		m_tvDividerMenu = (FontTextView)findViewById(R.id.DIVIDER_MENU);
		m_tvDividerCnt = (FontTextView)findViewById(R.id.DIVIDER_CNT);
		m_tvDividerSpec = (FontTextView)findViewById(R.id.DIVIDER_SPEC);
		m_tvDividerMenu_01 = (FontTextView)findViewById(R.id.DIVIDER_MENU_01);
		m_tvDividerMenu_02 = (FontTextView)findViewById(R.id.DIVIDER_MENU_02);
		m_tvItemCnt = (FontTextView)findViewById(R.id.ITEM_CNT);
		m_tvItemSpec = (FontTextView)findViewById(R.id.ITEM_SPEC);
		m_tvSItemCnt = (FontTextView)findViewById(R.id.SITEM_CNT);
		m_tvSItemSpec = (FontTextView)findViewById(R.id.SITEM_SPEC);
		
		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP)).setOnClickListener((OnClickListener) this);
		((FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP)).setOnClickListener((OnClickListener) this);
		((FrameLayout)findViewById(R.id.FL_PRINT_ONE_DOWN)).setOnClickListener((OnClickListener) this);
		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_DOWN)).setOnClickListener((OnClickListener) this);
		
		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP)).setEnabled(false);
		
		// The right-hand scroll view gets the same drag block. All four of its arrows start
		// disabled until onGlobalLayout has measured the content.
		m_svPrintRight = (ScrollView)findViewById(R.id.SV_PRINT_LAYOUT_RIGHT);
		m_svPrintRight.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE)
					return true;
				
				return false;
			}
		});
		
		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP2)).setOnClickListener((OnClickListener) this);
		((FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP2)).setOnClickListener((OnClickListener) this);
		((FrameLayout)findViewById(R.id.FL_PRINT_ONE_DOWN2)).setOnClickListener((OnClickListener) this);
		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_DOWN2)).setOnClickListener((OnClickListener) this);
		
		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP2)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP2)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_PRINT_ONE_DOWN2)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_PRINT_PAGE_DOWN2)).setEnabled(false);
		
		// Each option row is an included layout that reuses the child ids TV_ITEM_NAME,
		// CB_CHCKING_ITEM and ET_ITEM, so every lookup goes through the row view and not through
		// this.
		view = findViewById(R.id.CV_PRINT_YESNO);
		((FontTextView)view.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_print_yn));
		m_cbPrintYN = ((CheckBox)view.findViewById(R.id.CB_CHCKING_ITEM));
		
		m_ViewCnt = findViewById(R.id.ET_PRINT_CNT);
		((FontTextView)m_ViewCnt.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_print_cnt));
		((FontTextView)m_ViewCnt.findViewById(R.id.TV_ITEM_DESC)).setText(r.getString(R.string.opt_receipt_sheet_count));
		m_etPrintCnt = (EditTextEx) m_ViewCnt.findViewById(R.id.ET_ITEM);
		
		/**
		 * 글자 크기 (소/대)
		 */
		m_ViewFontSize = findViewById(R.id.CB_PRINT_FONTSIZE);
		((FontTextView)m_ViewFontSize.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_receipt_print_option_fontsize));
		m_cbPrintFontSize = (ComboBox)m_ViewFontSize.findViewById(R.id.CB_ITEM);
		
		// The combo's layout width is forced to x_92dp, after converting it through UIUtility.
		ViewGroup.LayoutParams layoutParam = m_cbPrintFontSize.getLayoutParams();
		layoutParam.width = UIUtility.converDpToPixel(m_context, R.dimen.x_92dp);
		
		m_cbPrintFontSize.setLayoutParams(layoutParam);
		
		m_ViewMgnTop = findViewById(R.id.ET_MGN_TOP);
		((FontTextView)m_ViewMgnTop.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_top_mgn));
		((FontTextView)m_ViewMgnTop.findViewById(R.id.TV_ITEM_DESC)).setText(r.getString(R.string.opt_receipt_line_count));
		m_etMgnTop = ((EditTextEx)m_ViewMgnTop.findViewById(R.id.ET_ITEM)); 	

		m_ViewMgnBTM = findViewById(R.id.ET_MGN_BTM);
		((FontTextView)m_ViewMgnBTM.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_btm_mgn));
		((FontTextView)m_ViewMgnBTM.findViewById(R.id.TV_ITEM_DESC)).setText(r.getString(R.string.opt_receipt_line_count));
		m_etMgnBtm = ((EditTextEx)m_ViewMgnBTM.findViewById(R.id.ET_ITEM));
		
		m_ViewllMemo = findViewById(R.id.CV_PDT_MENU);
		((FontTextView)m_ViewllMemo.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.str_memo_kitchen_desc));
		m_cbPdtMemo = ((CheckBox)m_ViewllMemo.findViewById(R.id.CB_CHCKING_ITEM));
		
		m_ViewllMovingPrint = findViewById(R.id.CV_MOVING_PRINT);
		((FontTextView)m_ViewllMovingPrint.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_order_printing_moving));
		m_cbMovingPrint = ((CheckBox)m_ViewllMovingPrint.findViewById(R.id.CB_CHCKING_ITEM));
		
		m_ViewllAdditionalPrt = findViewById(R.id.CV_ADDTIONAL_PRINT);
		((FontTextView)m_ViewllAdditionalPrt.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.setting_etc_setting_desc_2));
		m_cbAdditionalPrt = ((CheckBox)m_ViewllAdditionalPrt.findViewById(R.id.CB_CHCKING_ITEM));
		
		// In the shared saving bar, the delete button is hidden and BT_ADDITIONAL is relabelled as
		// a test print. Save starts disabled because nothing differs from the stored data yet.
		view  = findViewById(R.id.VIEW_SAVING);
		view.findViewById(R.id.BT_DELETE).setVisibility(View.GONE);
		m_btnSaving = (Button)((FontButton) view.findViewById(R.id.BT_SAVING_SETTINGS));
		m_btnSaving.setEnabled(false);
		m_btnPreViewing = (Button) ((FontButton) view.findViewById(R.id.BT_ADDITIONAL));
		m_btnPreViewing.setText(getResources().getString(R.string.str_dlg_pos_test_print));
		
		m_llSvChild = (LinearLayout)findViewById(R.id.LL_SV_CHILD);
		m_llSvChild_Right = (LinearLayout)findViewById(R.id.LL_SVRIGHT_CONTENT);
		m_ll_print_scroll_title = (LinearLayout)findViewById(R.id.SV_PRINT_LAYOUT_RIGHT_TITLE);
		
		// DB Data loading
		initViewDBSetting();
		
		// Runs after the stored values are applied, so the first layout pass measures content that
		// already reflects them.
		onLayoutHeight();
		
	}
	
	/**
	 * 레이아웃 완료 후 스크롤 버튼 활성 상태 갱신
	 */
	public void onLayoutHeight(){
		// Registers a callback that runs after each global layout of the view tree. On each run it
		// sets the arrow states for both scroll views from measured heights.
		ViewTreeObserver observer = m_llSvChild.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// If the title block is at least as tall as the right content, there is nothing to
				// scroll and all four right arrows are disabled. For example, a title of 500 px
				// against content of 400 px disables them all.
				if(m_ll_print_scroll_title.getHeight() >= m_llSvChild_Right.getHeight()){
					findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(false);
					findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(false);
					findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(false);
					findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(false);
				}else{
					// The up arrows are enabled only when the view is scrolled off the top. The
					// down arrows are enabled whenever the content is taller, even at the bottom;
					// setVisibleScrollButtonRight refines that after each click.
					if(m_svPrintRight.getScrollY() != 0){
						findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(true);
						findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(true);
					}else{
						findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(false);
						findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(false);
					}
					findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(true);
					findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(true);
				}
				
				// Does the same for the left side, using the scroll view's own height against its
				// child layout.
				if(m_svPrint.getHeight() >= m_llSvChild.getHeight()){
					findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(false);
					findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(false);
					findViewById(R.id.FL_PRINT_ONE_DOWN).setEnabled(false);
					findViewById(R.id.FL_PRINT_PAGE_DOWN).setEnabled(false);
				}else{
					if(m_svPrint.getScrollY() != 0){
						findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(true);
						findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(true);
					}else{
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
	 * Controls are filled before any listener is attached, so the setChecked and setText calls
	 * here do not mark the settings as changed on first load.
	 */
	private void initViewDBSetting() {
		
		// Fetches a fresh DStorePos each time, so a reload compares against what is currently
		// stored.
		m_dbData = DStorePos.getInstance(m_context);
		
		m_cbPrintYN.setChecked(m_dbData.isKchnOdrPrintYn());
		// The dependent rows are enabled or greyed according to the stored print flag.
		setViewEnable(m_dbData.isKchnOdrPrintYn());
		m_etPrintCnt.setText(String.valueOf(m_dbData.getKchnOdrPrintCnt()));
		m_etMgnTop.setText(String.valueOf(m_dbData.getKchnOdrTopMgn()));
		m_etMgnBtm.setText(String.valueOf(m_dbData.getKchnOdrBtmMgn()));
		
		// The stored margins are written above as String.valueOf of ints, so parseInt gets back
		// the same numbers. Each margin n becomes n blank lines in the sample view.
		m_tvTopMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnTop.getText().toString())));
		m_tvBtmMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnBtm.getText().toString())));
		
		/** 글자크기 */
		m_strPrintFontSize = m_dbCfgData.getOdrTextSz();
		FontSizeViewChanged(m_strPrintFontSize);
		
		try {
			// Clearing before adding keeps a reload from doubling the two entries.
			m_cbPrintFontSize.removeAllItems();
			for (String strPrintFontsize : PRINT_OPTION_FONTSIZE) {
				m_cbPrintFontSize.addItem(strPrintFontsize);
			}

			m_cbPrintFontSize.setOnComboBoxActionListener(m_comboboxFontSizeActionListener);
			// A stored code other than "1" or "3" leaves the combo text unchanged.
			if ("1".equals(m_dbCfgData.getOdrTextSz())) {
				m_cbPrintFontSize.setText(PRINT_OPTION_FONTSIZE[0]);
			} else if ("3".equals(m_dbCfgData.getOdrTextSz())) {
				m_cbPrintFontSize.setText(PRINT_OPTION_FONTSIZE[1]);
			}

		} catch (ComponentException e) {
			e.printStackTrace();
		}
		
		/** 메모 출력 */
		m_cbPdtMemo.setChecked(m_dbCfgData.isOdrKchnMemoDsp());
		// The bottom message line is shown only while the memo option is on.
		setVisible(m_tvBtmMsg, m_dbCfgData.isOdrKchnMemoDsp());
		m_cbMovingPrint.setChecked(m_dbData.isTblChgKchnPrintYn());
		
		/** 품목별 지정 프린터로 각 품목주문내역만 출력**/
		m_cbAdditionalPrt.setChecked(m_dbCfgData.isOdrPrintAddOdr());
		// When the option is on, the count column is blanked, the spec column shows "1" and the
		// spec header takes the count label. When it is off, count shows "1" and spec shows the
		// new-order string. m_checkingLinstenr repeats this branch, so the two must stay in step.
		if(m_dbCfgData.isOdrPrintAddOdr()){
			m_tvItemCnt.setText("");
			m_tvSItemCnt.setText("");
			m_tvDividerCnt.setText("");
			m_tvItemSpec.setText("1");
			m_tvSItemSpec.setText("1");
			m_tvDividerSpec.setText(getResources().getString(R.string.print_order_list_data_count));
		}else{
			m_tvItemCnt.setText("1");
			m_tvSItemCnt.setText("1");
			m_tvItemSpec.setText(getResources().getString(R.string.str_order_new));
			m_tvSItemSpec.setText(getResources().getString(R.string.str_order_new));
			m_tvDividerCnt.setText(getResources().getString(R.string.print_order_list_data_count));
			m_tvDividerSpec.setText(getResources().getString(R.string.print_order_list_data_state));
		}
		
		// Listeners are attached only now, after the loaded values are in place.
		m_btnSaving.setOnClickListener(m_onClickListener);
		m_btnPreViewing.setOnClickListener(m_onClickListener);
		
		m_cbPrintYN.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbPdtMemo.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbMovingPrint.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbAdditionalPrt.setOnCheckedChangeListener(m_checkingLinstenr);
				
		m_etPrintCnt.addTextChangedListener(m_txtWatcherListener);
		m_etMgnTop.addTextChangedListener(m_txtWatcherListener);
		m_etMgnBtm.addTextChangedListener(m_txtWatcherListener);
		
		// The lock overrides the print flag, so with no kitchen printer available the test print
		// stays off.
		m_bAllPrintOptionsLock = getPrintOptionsLockStatus();
		if(m_bAllPrintOptionsLock){
			m_btnPreViewing.setEnabled(false);
		}else{
			if(m_dbData.isKchnOdrPrintYn()){
				m_btnPreViewing.setEnabled(true);
			}else{
				m_btnPreViewing.setEnabled(false);
			}
		}
		
		// Right after a load every control matches the snapshot, so this normally disables save
		// and clears the SettingPage change flag.
		setSavingBtnEnableState();
		
	}
	
	/**
	 * Code "1" sizes all sample text views to y_14dp and code "3" sizes them to y_18dp. The
	 * converted value is applied as pixels. Any other code leaves the current sizes alone.
	 */
	private void FontSizeViewChanged(String size){
		if(size.equals("1")){
			m_tvDividerMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_14dp));
			m_tvDividerCnt.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_14dp));
			m_tvDividerSpec.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_14dp));
			
			m_tvDividerMenu_01.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_14dp));
			m_tvDividerMenu_02.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_14dp));
			
			m_tvItemCnt.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_14dp));
			m_tvItemSpec.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_14dp));
			m_tvSItemCnt.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_14dp));
			m_tvSItemSpec.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_14dp));
			
			m_tvBtmMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_14dp));
			m_tvBtmMsg_OrderNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_14dp));
		}else if(size.equals("3")){
			m_tvDividerMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_18dp));
			m_tvDividerCnt.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_18dp));
			m_tvDividerSpec.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_18dp));
			
			m_tvDividerMenu_01.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_18dp));
			m_tvDividerMenu_02.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_18dp));
			
			m_tvItemCnt.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_18dp));
			m_tvItemSpec.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_18dp));
			m_tvSItemCnt.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_18dp));
			m_tvSItemSpec.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_18dp));
			
			m_tvBtmMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_18dp));
			m_tvBtmMsg_OrderNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)UIUtility.converDpToPixel(m_context, R.dimen.y_18dp));
		}
	}
	
	/**
	 * Strips a leading zero from 2- or 3-character input. For example, "05" parses to 5, so the
	 * zeros are removed giving "5", and the cursor moves to the end. "00" parses to 0 and becomes
	 * "0". setText re-enters the text watcher, but the new text fails the startsWith/length test,
	 * so it does not loop.
	 */
	protected void etSetting(EditTextEx et){
		if (et != null && et.getText().toString().startsWith("0") && (et.getText().toString().length() == 2 || et.getText().toString().length() == 3)) {
			if ( Integer.parseInt(et.getText().toString()) != 0) {
				et.setText(et.getText().toString().replace("0", ""));
				et.setSelection(et.getText().toString().length());
			} else {
				et.setText("0");
			}
		}
	}
	
	/**
	 * One watcher serves all three edit fields. Only the focused field is normalised, then both
	 * margin samples are redrawn from the current text, and the save state is recomputed on every
	 * keystroke.
	 */
	TextWatcher 	m_txtWatcherListener	= new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(m_etPrintCnt.isFocused()){
				etSetting(m_etPrintCnt);
			}
			if(m_etMgnTop.isFocused()){
				etSetting(m_etMgnTop);
			}
			
			// Empty text is skipped because parseInt("") would throw while the user is clearing
			// the field.
			if(m_etMgnTop.getText().toString() != null && !m_etMgnTop.getText().toString().equals(""))
				m_tvTopMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnTop.getText().toString())));
			
			if(m_etMgnBtm.isFocused()){
				etSetting(m_etMgnBtm);
			}
			
			if(m_etMgnBtm.getText().toString() != null && !m_etMgnBtm.getText().toString().equals(""))
				m_tvBtmMgn.setText(addTopBottomMgn(Integer.parseInt(m_etMgnBtm.getText().toString())));
			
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
	 * The save state is recomputed first, then the handler reacts to the specific checkbox. It
	 * ends with onLayoutHeight because showing or hiding lines and changing column text alters
	 * content heights.
	 */
	private CompoundButton.OnCheckedChangeListener m_checkingLinstenr = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			setSavingBtnEnableState();
			
			if(buttonView.equals(m_cbPrintYN)) {
				setViewEnable(isChecked);
				
				if(!m_bAllPrintOptionsLock){
					// The test-print button follows the print flag only when printers are
					// available. Otherwise it stays disabled from the load.
					m_btnPreViewing.setEnabled(isChecked);
				}
				
			}
			
			if(buttonView.equals(m_cbPdtMemo)) {
				setVisible(m_tvBtmMsg, isChecked);
			}
			
			/** 품목별 지정 프린터로 각 품목주문내역만 출력**/
			if(buttonView.equals(m_cbAdditionalPrt)) {
				if(isChecked){
					m_tvItemCnt.setText("");
					m_tvSItemCnt.setText("");
					m_tvDividerCnt.setText("");
					m_tvItemSpec.setText("1");
					m_tvSItemSpec.setText("1");
					m_tvDividerSpec.setText(getResources().getString(R.string.print_order_list_data_count));
				}
				else{
					m_tvItemCnt.setText("1");
					m_tvSItemCnt.setText("1");
					m_tvItemSpec.setText(getResources().getString(R.string.str_order_new));
					m_tvSItemSpec.setText(getResources().getString(R.string.str_order_new));
					m_tvDividerCnt.setText(getResources().getString(R.string.print_order_list_data_count));
					m_tvDividerSpec.setText(getResources().getString(R.string.print_order_list_data_state));
				}
			}
			onLayoutHeight();
		}
	};
	
	/**
	 * Dispatches the save and test-print buttons by view id. Any other id is ignored.
	 */
	View.OnClickListener m_onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.BT_SAVING_SETTINGS:
				savingUserSettingsAtDBData();
				break;
			case R.id.BT_ADDITIONAL:
				testPrintOrder();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * GONE, unlike INVISIBLE, removes the view from layout, so the content height and the
	 * scroll-button checks change with it.
	 */
	private void setVisible(View v, boolean isVisible) {
		if(isVisible) 
			v.setVisibility(View.VISIBLE);
		else 
			v.setVisibility(View.GONE);
	}
	
	/**
	 * Toggles both the row containers and the controls inside them. m_cbPrintYN is left out so it
	 * can always turn the rows back on.
	 */
	private void setViewEnable(boolean isEnable) {
		
		m_ViewCnt.setEnabled(isEnable);
		m_ViewMgnTop.setEnabled(isEnable);
		m_ViewMgnBTM.setEnabled(isEnable);
		m_ViewllMemo.setEnabled(isEnable);
		m_ViewllAdditionalPrt.setEnabled(isEnable);
		m_ViewllMovingPrint.setEnabled(isEnable);
		m_etPrintCnt.setEnabled(isEnable);
		m_etMgnTop.setEnabled(isEnable);
		m_etMgnBtm.setEnabled(isEnable);
		m_cbPdtMemo.setEnabled(isEnable);
		m_cbAdditionalPrt.setEnabled(isEnable);
		m_cbMovingPrint.setEnabled(isEnable);
		m_ViewFontSize.setEnabled(isEnable);
		m_cbPrintFontSize.setEnabled(isEnable);
	}
	
	/**
	 * Delegates the test print to the ExternalDeviceManager instance for this context.
	 */
	private void testPrintOrder() {
		
		ExternalDeviceManager.getInstance(m_context).testPrintOrder();
	}
	
	/**
	 * 저장버튼 처리
	 */
	private void setSavingBtnEnableState(){
		if(!isUserSettingSameWithDBData()){
			SettingPage.setSubViewValueChange(true);
			m_btnSaving.setEnabled(true);
		}else{
			SettingPage.setSubViewValueChange(false);
			m_btnSaving.setEnabled(false);
		}
	}
	
	/**
	 * Text fields are compared as strings against String.valueOf of the stored ints. For example,
	 * a stored count of 1 matches "1", but an emptied field "" differs and enables save.
	 */
	private boolean isUserSettingSameWithDBData(){
		return m_cbPrintYN.isChecked() == m_dbData.isKchnOdrPrintYn() 
				&& m_etPrintCnt.getText().toString().equals(String.valueOf(m_dbData.getKchnOdrPrintCnt()))
				&& m_etMgnTop.getText().toString().equals(String.valueOf(m_dbData.getKchnOdrTopMgn()))
				&& m_etMgnBtm.getText().toString().equals(String.valueOf(m_dbData.getKchnOdrBtmMgn()))
				&& m_cbPdtMemo.isChecked() == m_dbCfgData.isOdrKchnMemoDsp()
				&& m_cbMovingPrint.isChecked() == m_dbData.isTblChgKchnPrintYn()
				&& m_cbAdditionalPrt.isChecked() == m_dbCfgData.isOdrPrintAddOdr()
				&& m_strPrintFontSize.equals(m_dbCfgData.getOdrTextSz());
	}
	
	/**
	 * The count must be neither empty nor "0", and both margins must be non-empty, before anything
	 * is written. Each failing case shows its own toast and leaves the stored data untouched.
	 */
	private void savingUserSettingsAtDBData() {
		
		/** 주방 주문서 수량은 최소 1매*/
		if(!"".equals(m_etPrintCnt.getText().toString()) && !"0".equals(m_etPrintCnt.getText().toString())) { 
			if("".equals(m_etMgnTop.getText().toString())) {
				UIUtility.showToast((AbstractPage) m_context, "주방 주문서 상단여백을 설정해 주세요.", 0);
				
			} else if("".equals(m_etMgnBtm.getText().toString())) {
				UIUtility.showToast((AbstractPage) m_context, "주방 주문서 하단여백을 설정해 주세요.", 0);
				
			} else {
				m_dbData.setKchnOdrPrintYn(m_cbPrintYN.isChecked());
				// The combo text is mapped back to its code. Text matching neither entry keeps the
				// previous code.
				if(PRINT_OPTION_FONTSIZE[0].equals(m_cbPrintFontSize.getText().toString())){
					m_dbCfgData.setOdrTextSz("1");
				} else if(PRINT_OPTION_FONTSIZE[1].equals(m_cbPrintFontSize.getText().toString())){
					m_dbCfgData.setOdrTextSz("3");
				}
				m_dbCfgData.setOdrKchnMemoDsp(m_cbPdtMemo.isChecked());
				m_dbCfgData.setOdrPrintAddOdr(m_cbAdditionalPrt.isChecked());
				m_dbData.setTblChgKchnPrintYn(m_cbMovingPrint.isChecked());
				
				// These parses follow the non-empty checks above, so an empty field never reaches
				// parseInt here.
				m_dbData.setKchnOdrPrintCnt(Integer.parseInt(m_etPrintCnt.getText().toString()));
				m_dbData.setKchnOdrTopMgn(Integer.parseInt(m_etMgnTop.getText().toString()));
				m_dbData.setKchnOdrBtmMgn(Integer.parseInt(m_etMgnBtm.getText().toString()));
				
				UIUtility.showToast(m_context, getResources().getString(R.string.success_setting_save), 0);
				
				// After each commit the instance is fetched again, so the later comparison runs
				// against the stored state. The final setSavingBtnEnableState then normally
				// disables save.
				m_dbData.commit(m_context);
				m_dbData = DStorePos.getInstance(m_context);
				
				m_dbCfgData.commit(m_context);
				m_dbCfgData = DStorePosCfg.getInstance(m_context);
				
				setSavingBtnEnableState();
			}
		} else {
			UIUtility.showToast((AbstractPage) m_context, "주방 주문서 수량은 최소 1매 이상으로 설정 가능합니다.", 0);
		}
	}
	
	/**
	 * Removes the checkbox, combo and button listeners so the programmatic updates in
	 * initViewDBSetting do not count as user edits. initViewDBSetting attaches them again.
	 */
	public void reloadDatabase() {
		
		m_cbPrintYN.setOnCheckedChangeListener(null);
		try { m_cbPrintFontSize.setOnComboBoxActionListener(null); } 
		catch (ComponentException e) { e.printStackTrace(); }
		m_cbPdtMemo.setOnCheckedChangeListener(null);
		m_cbMovingPrint.setOnCheckedChangeListener(null);
		m_cbAdditionalPrt.setOnCheckedChangeListener(null);
		m_btnSaving.setOnClickListener(null);
		m_btnPreViewing.setOnClickListener(null);
		
		initViewDBSetting();
	}

	/**
	 * Page arrows move 200 px and single arrows move 30 px, negative going up. ScrollView keeps
	 * the offset within its content, and the matching button-state method runs after each move.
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
	 * The down arrows are disabled once the visible bottom reaches the content height. For
	 * example, with content of 1000 px, a view of 600 px and scrollY of 400, 400 + 600 ≥ 1000
	 * disables them.
	 */
	private void setVisibleScrollButton(){
		m_totalScrollHeight = m_svPrint.getChildAt(0).getHeight();
		if(  m_svPrint.getScrollY() == 0 ){
			findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(false);
			findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(false);
		}
		else{
			findViewById(R.id.FL_PRINT_ONE_UP).setEnabled(true);
			findViewById(R.id.FL_PRINT_PAGE_UP).setEnabled(true);
		}
		if( (m_svPrint.getScrollY() + m_svPrint.getHeight()) >= m_totalScrollHeight ){
			findViewById(R.id.FL_PRINT_ONE_DOWN).setEnabled(false);
			findViewById(R.id.FL_PRINT_PAGE_DOWN).setEnabled(false);
		}
		else{
			findViewById(R.id.FL_PRINT_ONE_DOWN).setEnabled(true);
			findViewById(R.id.FL_PRINT_PAGE_DOWN).setEnabled(true);
		}
	}
	/**
	 * The bottom is detected by exact equality with the right content height minus the view
	 * height. For example, 900 − 500 = 400, so only scrollY 400 disables the down arrows.
	 */
	private void setVisibleScrollButtonRight(){
		m_totalScrollHeight = m_svPrintRight.getChildAt(0).getHeight();
		m_totalScrollRightHeight = m_llSvChild_Right.getHeight();
		if(  m_svPrintRight.getScrollY() == 0 ){
			findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(false);
			findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(false);
		}
		else{
			findViewById(R.id.FL_PRINT_ONE_UP2).setEnabled(true);
			findViewById(R.id.FL_PRINT_PAGE_UP2).setEnabled(true);
		}
		if( m_svPrintRight.getScrollY() == m_totalScrollRightHeight - m_svPrintRight.getHeight() ){ 
			findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(false);
			findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(false);
		}
		else{
			findViewById(R.id.FL_PRINT_ONE_DOWN2).setEnabled(true);
			findViewById(R.id.FL_PRINT_PAGE_DOWN2).setEnabled(true);
		}
	}
	/**
	 * Maps the picked position to a code, resizes the sample text and rechecks the save state. The
	 * tag keeps the position as a string.
	 */
	private IOnComboBoxActionListener	m_comboboxFontSizeActionListener	= new IOnComboBoxActionListener() {
		
		@Override
		public void onShowComboBox() throws ComponentException {
		}
		
		@Override
		public void onSelectedItem(int _id, int _pos) throws ComponentException {
			if (_id == m_cbPrintFontSize.getId()) {
				// The position indexes PRINT_OPTION_FONTSIZE directly, so it must be 0 or 1.
				m_cbPrintFontSize.setText(PRINT_OPTION_FONTSIZE[_pos]);
				m_cbPrintFontSize.setTag(String.valueOf(_pos));
				if(_pos == 0){
					m_strPrintFontSize = "1";
				}
				else if(_pos == 1){
					m_strPrintFontSize = "3";
				}
				FontSizeViewChanged(m_strPrintFontSize);
			}
			setSavingBtnEnableState();
		}
		
		@Override
		public void onCloseComboBox() throws ComponentException {
		}
	};

	/**
	 * Builds cntMgn copies of " \n". For example, 2 gives " \n \n", and 0 or a negative count
	 * gives "".
	 */
	private String addTopBottomMgn( int cntMgn ){
		String strMgn="";
		for(int i = 0; i < cntMgn; i++){
			strMgn += " \n";
		}
		return strMgn;
	}
	
	/**
	 * Returns true exactly when the list of available kitchen printer UIDs is empty.
	 */
	public boolean getPrintOptionsLockStatus(){
		return ExternalDeviceManager.getInstance().getAvailableKitchenPrinterUids().length <= 0?true:false;
	}
}
