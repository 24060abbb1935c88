/*
 * Shows a reprint dialog for an existing sale's order sheet. It loads the sale by UID from the
 * intent extras, builds a scrollable preview of either the kitchen order sheet or the customer
 * bill, and sends the chosen sheet to PrintOrderListManager when Print is pressed.
 * initialPageSetting binds the views; initialDataSetting then reads the extras and database
 * records, picks the printer mode, and calls addOrderList, drawPreview and setSettingOption in
 * that order. drawPreview rebuilds the preview lines and bottom section and replaces the
 * bottom-view fields, so setSettingOption, which shows or hides those views from store
 * configuration flags, must run after it; every option toggle, mode change and resume repeats that
 * pair. Order data comes from OrderManager's shared lists, which the cancel and back paths clear.
 */
package com.skt.myshop.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetLastOdrDttmBySaleUid;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.DeliveryData;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.sale.data.TableListDataPack;
import com.skt.myshop.sale.data.TableListViewEx;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PrintOrderSheetDialog extends AbstractPage implements View.OnClickListener, TableListViewEx.OnTableListListener {
	
	/**
	 * Intent extra keys, read once in initialDataSetting. Only BUNDLE_SALE_UID is required: a
	 * missing or negative UID closes the page before anything else is loaded.
	 */
	public static final String BUNDLE_SALE_UID = "BUNDLE_SALE_UID";
	public static final String BUNDLE_INPUT_TYPE = "BUNDLE_INPUT_TYPE";
	public static final String BUNDLE_KITCHEN_TABLE_NAME = "BUNDLE_KITCHEN_TABLE_NAME";
	public static final String BUNDLE_CUSTOMER_TABLE_NAME = "BUNDLE_CUSTOMER_TABLE_NAME";
	public static final String BUNDLE_KITCHEN_MEMO = "BUNDLE_KITCHEN_MEMO";
	public static final String BUNDLE_TABLE_MANAGER = "BUNDLE_TABLE_MANAGER";
	public static final String BUNDLE_DELIVERY_ADDRESS = "BUNDLE_DELIVERY_ADDRESS";
	public static final String BUNDLE_DELIVERY_MEMO = "BUNDLE_DELIVERY_MEMO";
	public static final String BUNDLE_DELIVERY_PHONENUM = "BUNDLE_DELIVERY_PHONENUM";
	public static final String BUNDLE_DELIVERY_EMPLOYEE = "BUNDLE_DELIVERY_EMPLOYEE";
	public static final String BUNDLE_CUSTOMER_CNT = "BUNDLE_CUSTOMER_CNT";

	/**
	 * Values for BUNDLE_INPUT_TYPE. They choose the config key of the remembered printer option,
	 * the button labels, and the delivery or table variants of the preview and of printing.
	 */
	public static final int BUNDLE_INPUT_TYPE_SALE = 1;
	public static final int BUNDLE_INPUT_TYPE_DELIVERY = 2;

	/**
	 * Modes held in m_nSelectedPrinter and stored as the radio buttons' tags. PRINT_ORDER is only
	 * handled in onClick, where Print shows a toast instead of printing.
	 */
	public static final int PRINT_KICHIN = 1;
	public static final int PRINT_POS = 2;
	public static final int PRINT_ORDER = 3;

	private LayoutInflater m_itInflater;
	private ScrollView m_svPrint;
	private TextView m_tvTableName;
	/**
	 * Price labels under the on-screen order table, filled by addOrderList from the running
	 * totals.
	 */
	public FontTextView m_tvSumPrice, m_tvDiscountPrice, m_tvResultPrice;
	private TextView m_tvOrderDayTime;
	private FontTextView m_tvCount;
	private FontTextView m_tvState;
	private TableListViewEx m_tlvOrder;
	private FontTextView m_tvTableTitle;
	private FrameLayout m_pageUpBtn;
	private FrameLayout m_oneUpBtn;
	private FrameLayout m_oneDownBtn;
	private FrameLayout m_pageDownBtn;
	private RadioButton m_rbKichinPrint;
	private RadioButton m_rbPosPrint;
	private LinearLayout m_llRightPrintList;
	private LinearLayout m_llOrderListItem;
	private LinearLayout m_llBottomView;
	private FrameLayout m_flKitchenOrderSheetOption;
	private LinearLayout m_llDeliveryReceiptNum;
	private LinearLayout m_llOrderSheetOption;
	private LinearLayout m_llDeliveryOrderSheetOption;

	private CheckBox m_cbKitchenMemo;
	private CheckBox m_cbPdtMenu;
	private CheckBox m_cbTotalPrice;
	private CheckBox m_cbTablePerson;

	private CheckBox m_cbDeliveryPdtMenu;
	private CheckBox m_cbDeliveryTotalPrice;
	private CheckBox m_cbDeliveryMemo;
	private CheckBox m_cbDeliveryPerson;

	/**
	 * Bottom-section preview views. drawPreview nulls them and re-creates only those of the
	 * current mode, and setSettingOption skips any that are null, e.g. the sum views in kitchen
	 * mode.
	 */
	private FrameLayout m_flKitchenMemoDescription = null;
	private FontTextView m_tvTotalSum = null;
	private FontTextView m_tvTotalSumTop = null;
	private FontTextView m_tvWordsOfTheBottom = null;
	private FontTextView m_tvTablePerson = null;
	private LinearLayout m_llDeliveryMemo = null;
	private FontTextView m_tvDeliveryMemo = null;
	
	private FrameLayout m_flPrintOrderSumPrice;
	private FrameLayout m_flPrintOrderSumPriceTop;
	
	/**
	 * Stored under PRINT_OPTION or DELIVERY_PRINT_OPTION by setConfigPrintOption, and compared in
	 * initialDataSetting to restore the last chosen mode.
	 */
	private final String PRINT_OPTION_KITCHEN = "KitchenPrint"; //인쇄 옵션 - 주방용 계산서 
	private final String PRINT_OPTION_POS = "POSPrint"; //인쇄 옵션 - 고객용 계산서
	
	/**
	 * Rows the order table shows per page. The layout listener in initialPageSetting recomputes it
	 * from the list's real height, and addOrderList pads the table up to it.
	 */
	private int m_nListItemMaxCnt = 12;
	/**
	 * Running totals that drawLine adds to, so they are only meaningful after addOrderList has
	 * walked the customer list; m_lReceivePrice also feeds the sum labels in setSettingOption.
	 */
	private long m_lTotalPrice = 0; // 합계
	private long m_lDcPrice = 0; // 할인
	private long m_lReceivePrice = 0; // 실결제
	private String m_strKitchenMemo = null; //호출정보
	private String m_strReceiptNum = null; //배달번호
	private String m_strKitchenTableName = null; //주방용 테이블 이름
	private String m_strCustomerTableName = null; //테이블 이름
	private String m_strTableManager = null; // 테이블 주문 담당자
	
	private String m_strDeliveryAddress = null; //배달주소
	private String m_strDeliveryMemo = null; // 메모 
	private String m_strDeliveryPhoneNum = null; // 배달전화번호
	private String m_strDeliveryEmployee = null; // 배달처리사원
	
	/**
	 * -1 means no sale; initialDataSetting finishes the page in that case.
	 */
	private long m_lSaleUid = -1; // 결제UID
	/**
	 * The kitchen list comes from the device manager's filter over the current table order, while
	 * the customer list is a sorted copy of the full order list, so the two modes can show
	 * different lines.
	 */
	private ArrayList<DOdr> m_arrKitchenList = null; // 주문목록 (주방용)
	private ArrayList<DOdr> m_arrCustomerList = null; // 주문목록 (고객용, 정렬됨)
	
	private int m_nInputType = BUNDLE_INPUT_TYPE_SALE;
	private int m_nSelectedPrinter = PRINT_KICHIN;
	
	private final long CLICK_IGNORE_INTERVAL = 500; 
	/**
	 * Customer count from the extras; 0 means not given, and initialDataSetting then takes it from
	 * the sale record.
	 */
	private int m_nCstCnt = 0;
	/**
	 * Read from the sale record and passed only to the table (non-delivery) kitchen reprint.
	 */
	private int m_nRcvOdrNum = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("++ PrintOrderSheetDialog.onCreate()");
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
    	
		// Rebuilds the preview on every resume, in the same drawPreview-then-setSettingOption
		// order used after each option change.
		drawPreview();
		setSettingOption();
		
	}

	@Override
	protected void initialize() {
		Trace.Debug("++ PrintOrderSheetDialog.initialize()");
		
		Trace.Debug("-- PrintOrderSheetDialog.initialize()");
	}

	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ PrintOrderSheetDialog.initialPageSetting()");

		setContentView(R.layout.dlg_sale_pint_order_sheet);
		
		m_itInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		
		// 인쇄 예상 양식
		m_svPrint = (ScrollView)findViewById(R.id.SV_PRINT_LAYOUT);
		
		// 주문 목록
		m_tlvOrder = (TableListViewEx) findViewById(R.id.TLV_ORDER_DETAIL_LIST);
		m_tlvOrder.setOnTableListListener(this);
		
		// After the order list is first laid out, its height is cut down to a whole number of rows
		// and m_nListItemMaxCnt set to that row count. E.g. a 370 px list with 30 px cells gives
		// 12 rows and a remainder of 10, so the height becomes 360.
		ViewTreeObserver viewTreeObserver = m_tlvOrder.getViewTreeObserver();
		
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					
					// Removed first so the listener runs once; setLayoutParams below triggers
					// another layout pass that would otherwise call it again.
					m_tlvOrder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					
					ViewGroup.LayoutParams param = m_tlvOrder.getLayoutParams();
					
					// 목록 높이를 셀 높이의 배수로 맞춤
					int cellHeight = UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_30dp);
					int viewHeight = m_tlvOrder.getHeight();
					m_nListItemMaxCnt = viewHeight / cellHeight;
					int temp = viewHeight % cellHeight;
					
					if ( temp != 0 ) {
						viewHeight = viewHeight - temp;
						param.height = viewHeight;
						m_tlvOrder.setLayoutParams(param);
					}
				}
			});
		}
		
		
		((Button) findViewById(R.id.BTN_DIALOG_EXIT)).setOnClickListener(this);
		
		((Button) findViewById(R.id.BT_CANCLE)).setOnClickListener(this);
		((Button) findViewById(R.id.BT_PRINT)).setOnClickListener(this);

		m_pageUpBtn = (FrameLayout)findViewById(R.id.FL_PRINT_PAGE_UP);
		m_pageUpBtn.setOnClickListener(this);
		m_oneUpBtn = (FrameLayout)findViewById(R.id.FL_PRINT_ONE_UP);
		m_oneUpBtn.setOnClickListener(this);
		m_oneDownBtn = (FrameLayout)findViewById(R.id.FL_PRINT_ONE_DOWN);
		m_oneDownBtn.setOnClickListener(this);
		m_pageDownBtn = (FrameLayout)findViewById(R.id.FL_PRINT_PAGE_DOWN);
		m_pageDownBtn.setOnClickListener(this);

		((FrameLayout) findViewById(R.id.FL_PAGE_UP)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_ONE_UP)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_ONE_DOWN)).setOnClickListener(
				this);
		((FrameLayout) findViewById(R.id.FL_PAGE_DOWN)).setOnClickListener(
				this);

		// The tags carry the mode constant that the shared RB_KICHIN/RB_POS case in onClick reads
		// back into m_nSelectedPrinter.
		m_rbKichinPrint = (RadioButton)findViewById(R.id.RB_KICHIN);
		m_rbKichinPrint.setOnClickListener(this);
		m_rbKichinPrint.setTag(PRINT_KICHIN);
		
		m_rbPosPrint = (RadioButton)findViewById(R.id.RB_POS);
		m_rbPosPrint.setOnClickListener(this);
		m_rbPosPrint.setTag(PRINT_POS);

		m_llRightPrintList = (LinearLayout)findViewById(R.id.LL_RIGHT_PRINT_LIST);
		m_llOrderListItem = (LinearLayout)findViewById(R.id.LL_ORDER_LIST_ITEM);
		m_llBottomView = (LinearLayout)findViewById(R.id.LL_BOTTOM_VIEW);

		m_tvTableName = (TextView) findViewById(R.id.TV_TABLE_NAME);
		m_tvOrderDayTime = (TextView) findViewById(R.id.TV_ORDER_DAY_TIME);
		m_tvState = (FontTextView) findViewById(R.id.TV_STATE);
		m_tvCount = (FontTextView) findViewById(R.id.TV_COUNT);
		m_tvTableTitle = (FontTextView) findViewById(R.id.TV_TABLE_TITLE);

		m_tvSumPrice = (FontTextView) findViewById(R.id.TV_ORDER_PRICE);
		m_tvDiscountPrice = (FontTextView) findViewById(R.id.TV_ORDER_DISCOUNT_PRICE);
		m_tvResultPrice = (FontTextView) findViewById(R.id.TV_ORDER_TOTAL_PRICE);

		m_llDeliveryReceiptNum = (LinearLayout) findViewById(R.id.LL_DELIVERY_RECEIPT_NUM);
		
		m_flKitchenOrderSheetOption = (FrameLayout) findViewById(R.id.FL_KITCHEN_ORDERSHEET_OPTION);
		m_llOrderSheetOption = (LinearLayout) findViewById(R.id.LL_ORDERSHEET_OPTION);
		m_llDeliveryOrderSheetOption = (LinearLayout) findViewById(R.id.LL_DELIVERY_ORDERSHEET_OPTION);

		m_cbKitchenMemo = (CheckBox) findViewById(R.id.CB_KITCHENMEMO);
		m_cbKitchenMemo.setOnClickListener(this);
		m_cbPdtMenu = (CheckBox) findViewById(R.id.CB_PDT_MENU);
		m_cbPdtMenu.setOnClickListener(this);		
		m_cbTotalPrice = (CheckBox) findViewById(R.id.CB_TOTAL_PRICE);
		m_cbTotalPrice.setOnClickListener(this);
		m_cbTablePerson = (CheckBox) findViewById(R.id.CB_TABLE_PERSON);
		m_cbTablePerson.setOnClickListener(this);
		
		m_cbDeliveryMemo = (CheckBox) findViewById(R.id.CB_DELIVERY_MEMO);
		m_cbDeliveryMemo.setOnClickListener(this);
		m_cbDeliveryPerson = (CheckBox) findViewById(R.id.CB_DELIVERY_PERSON);
		m_cbDeliveryPerson.setOnClickListener(this);
		m_cbDeliveryPdtMenu = (CheckBox) findViewById(R.id.CB_DELIVERY_PDT_MENU);
		m_cbDeliveryPdtMenu.setOnClickListener(this);		
		m_cbDeliveryTotalPrice = (CheckBox) findViewById(R.id.CB_DELIVERY_TOTAL_PRICE);
		m_cbDeliveryTotalPrice.setOnClickListener(this);
		
		Trace.Debug("-- PrintOrderSheetDialog.initialPageSetting()");

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every ACTION_MOVE is consumed here before reaching any child, so nothing on the page can
		// be dragged; the preview and the order list scroll only through their arrow buttons.
		// Other actions are dispatched normally.
		return ev.getAction() == MotionEvent.ACTION_MOVE ? true : super
				.dispatchTouchEvent(ev);
	}
	
	/**
	 * Waits for the preview content's next layout, then pins its height to the measured value and
	 * sets the four preview scroll buttons for the top position, matching the scrollTo(0, 0) done
	 * in drawPreview. Assumes the ScrollView has a child at index 0.
	 */
	private void checkScrollRect() {
		ViewTreeObserver viewTreeObserver = m_svPrint.getChildAt(0)
				.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {

							m_svPrint
									.getChildAt(0)
									.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);

							ViewGroup.LayoutParams param = m_svPrint
									.getChildAt(0).getLayoutParams();
							int nHeight = m_svPrint.getChildAt(0).getHeight();
							param.height = nHeight;

							m_svPrint.getChildAt(0).setLayoutParams(param);

							setEnableScroll(0, nHeight);

						}
					});
		}
	}

	@Override
	protected void initialDataSetting() {
		
		Trace.Debug("++ PrintOrderSheetDialog.initialDataSetting()");		

		// Relies on initialPageSetting having bound the views and on the intent carrying extras.
		Bundle bundle = getIntent().getExtras();
		m_lSaleUid = bundle.getLong(BUNDLE_SALE_UID, -1);		
		m_nInputType = bundle.getInt(BUNDLE_INPUT_TYPE, BUNDLE_INPUT_TYPE_SALE);
		m_strKitchenTableName = bundle.getString(BUNDLE_KITCHEN_TABLE_NAME, null);
		// The customer table name falls back to the kitchen table name when its own extra is
		// absent.
		m_strCustomerTableName = bundle.getString(BUNDLE_CUSTOMER_TABLE_NAME, m_strKitchenTableName);
		m_strKitchenMemo = bundle.getString(BUNDLE_KITCHEN_MEMO, null);
		m_strTableManager = bundle.getString(BUNDLE_TABLE_MANAGER, null);
		
		m_strDeliveryAddress = bundle.getString(BUNDLE_DELIVERY_ADDRESS, null);
		m_strDeliveryMemo  = bundle.getString(BUNDLE_DELIVERY_MEMO, null);		
		m_strDeliveryPhoneNum = bundle.getString(BUNDLE_DELIVERY_PHONENUM, null);
		m_strDeliveryEmployee = bundle.getString(BUNDLE_DELIVERY_EMPLOYEE, null);
		m_nCstCnt  = bundle.getInt(BUNDLE_CUSTOMER_CNT, 0);
		
		// 주문번호가 지정되지 않으면 종료..
		if (m_lSaleUid < 0) {
			finishPage();
		} else {
			
			if (m_lSaleUid > -1) {
				// Sets the order time label, then reads the sale record for the delivery number,
				// for the customer count when the extras gave none, and for the number passed to
				// the kitchen reprint.
				requestGetOrderDate(m_lSaleUid);
				
				DSale dbData = new DbReqGetSale(getApplicationContext(), 1, m_lSaleUid, null).execute();
				m_strReceiptNum = dbData.getRcptNum();
				if(m_nCstCnt == 0) {
					m_nCstCnt = dbData.getSaleCstCnt();
				}
				
				m_nRcvOdrNum = dbData.getRcvOdrNum();
			}
			
			// 프린터 버튼 설정
			FontTextView kitchenPrintTV = (FontTextView) findViewById(R.id.TV_KITCHEN_PRINT);
			FontTextView posPrintTV = (FontTextView) findViewById(R.id.TV_POS_PRINT);
			// 프린트 옵션에 따라서 표시되는 텍스트가 달라짐.
			String strPrintOption = null;
			// Labels and the remembered printer option both depend on the input type; for any
			// other type strPrintOption stays null, which the choice below treats like
			// KitchenPrint.
			if ( m_nInputType == BUNDLE_INPUT_TYPE_SALE ) {
				kitchenPrintTV.setText(getString(R.string.kichen_print));
				posPrintTV.setText(getString(R.string.pos_print));
				strPrintOption = DbConfig.AppInfo.getString(this, "PRINT_OPTION");
			} else if ( m_nInputType == BUNDLE_INPUT_TYPE_DELIVERY ) {
				kitchenPrintTV.setText(getString(R.string.kichen_print));
				posPrintTV.setText(getString(R.string.str_delivery_print_pos));
				strPrintOption = DbConfig.AppInfo.getString(this, "DELIVERY_PRINT_OPTION");
			}
			
			m_arrKitchenList = ExternalDeviceManager.getInstance(this).getAvailableKitchenOrderPrint(OrderManager.getCurrentTableOrderList());
			m_arrCustomerList = sortingOrderList(OrderManager.getOrderList());
			
			// With nothing printable for the kitchen, customer mode is forced, the kitchen radio
			// disabled and POSPrint saved as the remembered option. Otherwise an empty or
			// KitchenPrint option selects kitchen mode and any other stored value selects customer
			// mode.
			if ( m_arrKitchenList == null || m_arrKitchenList.size() <= 0) {
				m_nSelectedPrinter = PRINT_POS ;
				m_rbPosPrint.setChecked(true);				
				m_rbKichinPrint.setEnabled(false);
										
				setConfigPrintOption(PRINT_OPTION_POS);
			} else {
				if (TextUtils.isEmpty(strPrintOption)
								|| strPrintOption.equals(PRINT_OPTION_KITCHEN)) {
					m_nSelectedPrinter = PRINT_KICHIN;
					m_rbKichinPrint.setChecked(true);
				}
				else {
					m_nSelectedPrinter = PRINT_POS;
					m_rbPosPrint.setChecked(true);					
				}
			}
		
			// addOrderList runs first because it fills m_lReceivePrice, which setSettingOption
			// writes into the sum labels.
			addOrderList();			
			drawPreview();
			setSettingOption();
			
			Trace.Debug("-- PrintOrderSheetDialog.initialDataSetting()");
		}
	}
		
	private void setSettingOption() {

		// Applies the persisted display flags to both the option checkboxes and the preview views.
		// Kitchen mode handles the customer count, delivery number and kitchen memo; customer mode
		// splits into the delivery bill and the plain table bill, each with its own set of flags.
		DStorePosCfg dbCfg = DStorePosCfg.getInstance(this);
		
		// Flags persisted by the checkbox handlers in onClick; sale and delivery bills keep
		// separate menu, sum and person flags.
		boolean isKitchen = dbCfg.isOdrKchnMemoDsp();
		boolean isSum = dbCfg.isBillSumPrcDsp();
		boolean isMenu = dbCfg.isBillPdtLstDsp();
		boolean isTablePerson = dbCfg.isBillTblUsrDsp();
		String strTableBottomMsg = dbCfg.getBillBtmMsg();
		boolean isDlvPerson = dbCfg.isBillDlvUsrDsp();
		boolean isDlvMemo = dbCfg.isBillDlvMemoDsp();
		boolean isDlvSum = dbCfg.isDeliveryBillSumPrcDsp();
		boolean isDlvMenu = dbCfg.isDeliveryBillPdtLstDsp();
		
		if ( m_nSelectedPrinter == PRINT_KICHIN ) {

			// 주방용 주문서
			m_tvTableTitle.setText("");			
			m_tvTableTitle.setPadding(
					(int)getResources().getDimension(R.dimen.x_0dp),
					(int)getResources().getDimension(R.dimen.y_0dp),
					(int)getResources().getDimension(R.dimen.x_0dp),
					(int)getResources().getDimension(R.dimen.y_0dp));		
			m_flKitchenOrderSheetOption.setVisibility(View.VISIBLE);
			m_llDeliveryOrderSheetOption.setVisibility(View.GONE);
			m_llOrderSheetOption.setVisibility(View.GONE);
			
			m_llRightPrintList.setVisibility(View.VISIBLE);
			m_llOrderListItem.setVisibility(View.VISIBLE);
			
			// 인원
			String strUseCst = DStorePos
					.getInstance(this)
					.getCstCntUseTp(); // 1 : 사용
			// The customer-count row appears only when a count is known and the store's count
			// usage type is "1"; e.g. a count of 4 with type "1" shows " : 4".
			if (m_nCstCnt > 0 && "1".equalsIgnoreCase(strUseCst)) {
				LinearLayout m_llCstCnt = (LinearLayout) findViewById(R.id.LL_ORDER_CST_CNT);		
				m_llCstCnt.setVisibility(View.VISIBLE);
				FontTextView ftCstCnt = (FontTextView) findViewById(R.id.TV_ORDER_CST_CNT);
				ftCstCnt.setText(" : " + m_nCstCnt);
			} else {
				LinearLayout m_llCstCnt = (LinearLayout) findViewById(R.id.LL_ORDER_CST_CNT);		
				m_llCstCnt.setVisibility(View.GONE);		
			}
			
			// 배달번호
			if(m_nInputType == BUNDLE_INPUT_TYPE_DELIVERY){
				if (!TextUtils.isEmpty(m_strReceiptNum)){
					m_llDeliveryReceiptNum.setVisibility(View.VISIBLE);
					FontTextView deliveryReceiptNumTV = (FontTextView) findViewById(R.id.TV_DELIVERY_RECEIPT_NUM);
					deliveryReceiptNumTV.setText(" " + m_strReceiptNum);				
				}else{
					m_llDeliveryReceiptNum.setVisibility(View.GONE);
				}
			}else{
				m_llDeliveryReceiptNum.setVisibility(View.GONE);
			}
					
			// The memo line also needs a non-empty memo; drawPreview sets its text only in that
			// case, so an empty memo stays hidden even with the flag on.
			m_cbKitchenMemo.setChecked(isKitchen); 
			if(m_flKitchenMemoDescription != null) {
				FontTextView ftvKitchenMemo = (FontTextView) m_flKitchenMemoDescription.findViewById(R.id.TV_KITCHENMEMO);
				if( isKitchen && !TextUtils.isEmpty(m_strKitchenMemo) ) {
					ftvKitchenMemo.setVisibility( View.VISIBLE );
				} else {
					ftvKitchenMemo.setVisibility( View.GONE );
				}
			}				
		} else {
			
			// 고객용 주문서
			m_flKitchenOrderSheetOption.setVisibility(View.GONE);		
			m_llDeliveryReceiptNum.setVisibility(View.GONE);
			LinearLayout m_llCstCnt = (LinearLayout) findViewById(R.id.LL_ORDER_CST_CNT);		
			m_llCstCnt.setVisibility(View.GONE);
			
			//배달주문서 상호 
			if(m_nInputType == BUNDLE_INPUT_TYPE_DELIVERY) {
				// For delivery bills the store's receipt top message 4 becomes the title with 30dp
				// top padding; when it is empty the title and padding are cleared.
				DStorePos dbCfg2 = DStorePos.getInstance(this);
				String strBusinessName = dbCfg2.getRcptTopMsg4();
				
				if (!TextUtils.isEmpty(strBusinessName)) {
					m_tvTableTitle.setText(strBusinessName);
					m_tvTableTitle.setPadding(
							(int)getResources().getDimension(R.dimen.x_0dp),
							(int)getResources().getDimension(R.dimen.y_30dp),
							(int)getResources().getDimension(R.dimen.x_0dp),
							(int)getResources().getDimension(R.dimen.y_0dp));					
				} else {
					m_tvTableTitle.setText("");
					m_tvTableTitle.setPadding(
							(int)getResources().getDimension(R.dimen.x_0dp),
							(int)getResources().getDimension(R.dimen.y_0dp),
							(int)getResources().getDimension(R.dimen.x_0dp),
							(int)getResources().getDimension(R.dimen.y_0dp));
				}
				
				m_llDeliveryOrderSheetOption.setVisibility(View.VISIBLE);
				
				m_cbDeliveryPdtMenu.setChecked(isDlvMenu);
				// Hiding both the preview list and its header leaves only the bottom section in
				// the preview.
				if ( isDlvMenu ) {
					m_llRightPrintList.setVisibility(View.VISIBLE);
					m_llOrderListItem.setVisibility(View.VISIBLE);
				} else {
					m_llRightPrintList.setVisibility(View.GONE);
					m_llOrderListItem.setVisibility(View.GONE);
				}
				
				m_cbDeliveryTotalPrice.setChecked(isDlvSum); // 체크박스
				// Null in kitchen mode because drawPreview inflates the sum view only for customer
				// mode; m_tvTotalSum is set together with it, so one check covers both.
				if( m_flPrintOrderSumPrice != null ) {
					if( isDlvSum ) {
						m_flPrintOrderSumPrice.setVisibility(View.VISIBLE);
						// 총액
						m_tvTotalSum.setText(UtilStr.getDecimalFormat(m_lReceivePrice));
					} else {
						m_flPrintOrderSumPrice.setVisibility(View.GONE);
					}
				}
				
				// The delivery bottom text is built from the phone number, formatted by
				// HomeUtility, and the address, each added only when non-empty; the view is shown
				// in either case.
				if( m_tvWordsOfTheBottom != null ) {
					StringBuffer buf = new StringBuffer();
					if(!TextUtils.isEmpty(m_strDeliveryPhoneNum)){
						buf.append(getString(R.string.str_popup_inform_tel)).append(" : ").append(HomeUtility.getPhoneNumberFormat(m_strDeliveryPhoneNum));
					}
					if(!TextUtils.isEmpty(m_strDeliveryAddress)) {
						buf.append("\n").append(getString(R.string.address)).append(" : ").append(m_strDeliveryAddress);
					}
					m_tvWordsOfTheBottom.setVisibility(View.VISIBLE);
					m_tvWordsOfTheBottom.setText(buf.toString());
				}
				
				// The delivery person line needs both the flag and a non-empty employee name,
				// shown as "<label> : <name>".
				m_cbDeliveryPerson.setChecked(isDlvPerson);
				if( m_tvTablePerson != null ) {
					if( isDlvPerson ) {
						if(!TextUtils.isEmpty(m_strDeliveryEmployee)) {
							StringBuffer strBuf = new StringBuffer(getString(R.string.str_delivery_employee));
							strBuf.append(" : ").append(m_strDeliveryEmployee);
							m_tvTablePerson.setText(strBuf.toString());
							m_tvTablePerson.setVisibility(View.VISIBLE);
						} else {
							m_tvTablePerson.setVisibility(View.GONE);
						}
					} else {
						m_tvTablePerson.setVisibility(View.GONE);
					}
				}
				
				// The memo block likewise needs the flag and a non-empty memo.
				m_cbDeliveryMemo.setChecked(isDlvMemo);
				if( m_llDeliveryMemo != null ) {
					if( isDlvMemo ) {
						if(!TextUtils.isEmpty(m_strDeliveryMemo)) {
							m_tvDeliveryMemo.setText(m_strDeliveryMemo);
							m_llDeliveryMemo.setVisibility(View.VISIBLE);
						} else {
							m_llDeliveryMemo.setVisibility(View.GONE);
						}						
					} else {
						m_llDeliveryMemo.setVisibility(View.GONE);
					}
				}
				
			} else { // 단순 주문 출력
				// Plain table bill: the same pattern driven by the sale flags, plus the sum
				// position and the store's bottom message.
				m_llOrderSheetOption.setVisibility(View.VISIBLE);
				
				m_cbPdtMenu.setChecked(isMenu); // 상품목록
				if ( isMenu ) {
					m_llRightPrintList.setVisibility(View.VISIBLE);
					m_llOrderListItem.setVisibility(View.VISIBLE);
				} else {
					m_llRightPrintList.setVisibility(View.GONE);
					m_llOrderListItem.setVisibility(View.GONE);
				}
				
				m_cbTotalPrice.setChecked(isSum); // 체크박스
				if( m_flPrintOrderSumPrice != null && m_flPrintOrderSumPriceTop != null ) {
					if( isSum ) {
						
						// A print-sum-position of "1" shows the total in the top block of the main
						// layout; any other value uses the bottom sum view. Both labels receive
						// the same amount so either can be shown.
						if ( "1".equals(dbCfg.getPrintSumPos())) {
							m_flPrintOrderSumPriceTop.setVisibility(View.VISIBLE);
							m_flPrintOrderSumPrice.setVisibility(View.GONE);
						} else {
							m_flPrintOrderSumPriceTop.setVisibility(View.GONE);
							m_flPrintOrderSumPrice.setVisibility(View.VISIBLE);
						}
						
						// 총액
						m_tvTotalSum.setText(UtilStr.getDecimalFormat(m_lReceivePrice));
						m_tvTotalSumTop.setText(UtilStr.getDecimalFormat(m_lReceivePrice));

					} else {
						m_flPrintOrderSumPrice.setVisibility(View.GONE);
						m_flPrintOrderSumPriceTop.setVisibility(View.GONE);
					}
				}
				
				if( m_tvWordsOfTheBottom != null ) {
					// The store's bottom message is shown only when non-empty.
					if(!TextUtils.isEmpty(strTableBottomMsg)) {
						m_tvWordsOfTheBottom.setVisibility(View.VISIBLE);
						m_tvWordsOfTheBottom.setText(strTableBottomMsg);						
					} else {
						m_tvWordsOfTheBottom.setVisibility(View.GONE);
					}
				}
				
				m_cbTablePerson.setChecked(isTablePerson);
				if( m_tvTablePerson != null ) {
					if( isTablePerson ) {
						// The table manager line needs both the flag and a non-empty manager name.
						if(!TextUtils.isEmpty(m_strTableManager)) {
							StringBuffer strBuf = new StringBuffer(getString(R.string.str_dlg_title_table_major_person));
							strBuf.append(" : ").append(m_strTableManager);
							m_tvTablePerson.setText(strBuf.toString());
							m_tvTablePerson.setVisibility(View.VISIBLE);
						} else {
							m_tvTablePerson.setVisibility(View.GONE);
						}
					} else {
						m_tvTablePerson.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	// 스크롤 위치에 따른 버튼 클릭가능 setting
	private void setEnableScroll(int y, int height){
		
		// Sets the four preview scroll buttons from the offset y and content height against the
		// visible height given by the y_442dp dimension. If it resolves to 442 px: y 0 and height
		// 300 disables all; y 0 and height 800 enables only down; y 400 and height 800 gives 842
		// >= 800 and enables only up; y 200 and height 800 enables all four.
		final int SCROLL_MAX_HEIGHT = (int)getResources().getDimension(R.dimen.y_442dp);		
		
		if(y == 0 && height <= SCROLL_MAX_HEIGHT) {
			m_pageUpBtn.setEnabled(false);
			m_oneUpBtn.setEnabled(false);			
			m_oneDownBtn.setEnabled(false);			
			m_pageDownBtn.setEnabled(false);	
		} else if( y == 0 && height > SCROLL_MAX_HEIGHT) {
			m_pageUpBtn.setEnabled(false);
			m_oneUpBtn.setEnabled(false);
			m_oneDownBtn.setEnabled(true);
			m_pageDownBtn.setEnabled(true);
		} else if( (y + SCROLL_MAX_HEIGHT) >= height ) {
			m_pageUpBtn.setEnabled(true);
			m_oneUpBtn.setEnabled(true);
			m_oneDownBtn.setEnabled(false);
			m_pageDownBtn.setEnabled(false);
		} else {
			m_pageUpBtn.setEnabled(true);
			m_oneUpBtn.setEnabled(true);
			m_oneDownBtn.setEnabled(true);
			m_pageDownBtn.setEnabled(true);
		}
	}
	
	private void setConfigPrintOption(String strOption) {
		
		// Any input type other than sale saves under DELIVERY_PRINT_OPTION, which
		// initialDataSetting reads back for delivery input.
		if ( m_nInputType == BUNDLE_INPUT_TYPE_SALE) {
			DbConfig.AppInfo.setString(this, "PRINT_OPTION", strOption);
		} else {
			DbConfig.AppInfo.setString(this, "DELIVERY_PRINT_OPTION", strOption);
		}
	}	
		
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		switch(keyCode) {

		case KeyEvent.KEYCODE_BACK:

			// Back clears OrderManager's order list and table, like the cancel buttons, before the
			// default key handling; an exception there is printed and ignored.
			try {			
				OrderManager.setOrderList(null);
				OrderManager.setTable(null);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			break;
		default:
				break;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		Trace.Debug("++ PrintOrderSheetDialog.onClick()");
		
		// Shared by the checkbox cases below, which write a flag and commit it.
		DStorePosCfg m_dbCfgData = DStorePosCfg.getInstance(this);
				
		switch (v.getId()) {
		
		case R.id.BT_PRINT: {
			Trace.Debug(">> BT_PRINT_POS");
			
			// Kitchen and customer modes both print and then close the page; PRINT_ORDER only
			// shows a toast and keeps the dialog open.
			if ( m_nSelectedPrinter == PRINT_KICHIN) {
				printReceipt();
				finishPage();
			}
			else if ( m_nSelectedPrinter == PRINT_POS) {
				printReceipt();
				finishPage();
			}
			else if ( m_nSelectedPrinter == PRINT_ORDER) {
				
				String strToast = getResources().getString(R.string.toast_on_the_anvil);
				UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
				
			}
		}
		break;

		case R.id.FL_PRINT_PAGE_UP: {
			Trace.Debug(">> FL_PRINT_PAGE_UP");
			
			// Preview scroll buttons move by 100dp pages or 30dp steps and then recompute button
			// states from the new offset; ScrollView keeps the offset in range, so e.g. a page up
			// from 50 px ends at 0.
			m_svPrint.scrollBy(0, (int)getResources().getDimension(R.dimen.y_minus_100dp));
			setEnableScroll(m_svPrint.getScrollY(), m_svPrint.getChildAt(0).getHeight());
		}
		break;
		case R.id.FL_PRINT_ONE_UP: {
			Trace.Debug(">> FL_PRINT_ONE_UP");
			
			m_svPrint.scrollBy(0, (int)getResources().getDimension(R.dimen.y_minus_30dp));
			setEnableScroll(m_svPrint.getScrollY(), m_svPrint.getChildAt(0).getHeight());
		}
		break;
		case R.id.FL_PRINT_ONE_DOWN: {
			Trace.Debug(">> FL_PRINT_ONE_DOWN");
			
			m_svPrint.scrollBy(0, (int)getResources().getDimension(R.dimen.y_30dp));
			setEnableScroll(m_svPrint.getScrollY(), m_svPrint.getChildAt(0).getHeight());
		}
		break;
		case R.id.FL_PRINT_PAGE_DOWN: {
			Trace.Debug(">> FL_PRINT_PAGE_DOWN");
			
			m_svPrint.scrollBy(0, (int)getResources().getDimension(R.dimen.y_100dp));
			setEnableScroll(m_svPrint.getScrollY(), m_svPrint.getChildAt(0).getHeight());
		}
		break;

		// FL_EXIT and BTN_DIALOG_EXIT fall through to BT_CANCLE: all three clear OrderManager's
		// order list and table before closing.
		case R.id.FL_EXIT: {			
		}
		case R.id.BTN_DIALOG_EXIT: {		
		}
		case R.id.BT_CANCLE: {		
			Trace.Debug(">> BT_EXIT");
			
			OrderManager.setOrderList(null);
			OrderManager.setTable(null);
			finishPage();
		}
		break;
		case R.id.FL_PAGE_UP:
			Trace.Debug(">> FL_PAGE_UP");

			// Paging of the on-screen order table is left to TableListViewEx.
			if (m_tlvOrder != null) {
				m_tlvOrder.pageUp();
			}

			break;

		case R.id.FL_ONE_UP:
			Trace.Debug(">> FL_ONE_UP");

			if (m_tlvOrder != null) {
				m_tlvOrder.scrollUp();
			}

			break;

		case R.id.FL_ONE_DOWN:
			Trace.Debug(">> FL_ONE_DOWN");

			if (m_tlvOrder != null) {
				m_tlvOrder.scrollDown();
			}

			break;

		case R.id.FL_PAGE_DOWN:
			Trace.Debug(">> FL_PAGE_DOWN");

			if (m_tlvOrder != null) {
				m_tlvOrder.pageDown();
			}

			break;
		case R.id.CB_PDT_MENU: { // 상품목록
			// Each option checkbox follows one pattern: the new checked state is read, and if
			// isComboClick(CLICK_IGNORE_INTERVAL) returns true the toggle is reverted and nothing
			// is saved. Otherwise the flag is written to DStorePosCfg, committed, and the preview
			// rebuilt with drawPreview followed by setSettingOption.
			boolean isChecked = m_cbPdtMenu.isChecked(); 
			if (isComboClick(CLICK_IGNORE_INTERVAL)) {

				m_cbPdtMenu.setChecked(!isChecked);
				break;
			}
			
			m_dbCfgData.setBillPdtLstDsp(isChecked);
			m_dbCfgData.commit(PrintOrderSheetDialog.this);
			
			drawPreview();
			setSettingOption();
		}
		break;
		
		case R.id.CB_KITCHENMEMO: { // 호출정보
			// Kitchen memo flag, applied only in kitchen mode.
			boolean isChecked = m_cbKitchenMemo.isChecked(); 
			if (isComboClick(CLICK_IGNORE_INTERVAL)) {

				m_cbKitchenMemo.setChecked(!isChecked);
				break;
			}
			
			m_dbCfgData.setOdrKchnMemoDsp(isChecked);
			m_dbCfgData.commit(PrintOrderSheetDialog.this);
			
			drawPreview();
			setSettingOption();
		}
		break;
		case R.id.CB_TOTAL_PRICE: { // 총액
			boolean isChecked = m_cbTotalPrice.isChecked(); 
			if (isComboClick(CLICK_IGNORE_INTERVAL)) {

				m_cbTotalPrice.setChecked(!isChecked);
				break;
			}
			
			m_dbCfgData.setBillSumPrcDsp(isChecked);
			m_dbCfgData.commit(PrintOrderSheetDialog.this);
			
			drawPreview();
			setSettingOption();
		}
		break;
		case R.id.CB_TABLE_PERSON: { // 테이블 담당자
			boolean isChecked = m_cbTablePerson.isChecked(); 
			if (isComboClick(CLICK_IGNORE_INTERVAL)) {

				m_cbTablePerson.setChecked(!isChecked);
				break;
			}
			
			m_dbCfgData.setBillTblUsrDsp(isChecked);
			m_dbCfgData.commit(PrintOrderSheetDialog.this);
			
			drawPreview();
			setSettingOption();
		}
		break;
		case R.id.CB_DELIVERY_PDT_MENU: { // 상품목록
			// The delivery checkboxes write their own delivery flags, leaving the table bill
			// settings untouched.
			boolean isChecked = m_cbDeliveryPdtMenu.isChecked();
			if (isComboClick(CLICK_IGNORE_INTERVAL)) {

				m_cbDeliveryPdtMenu.setChecked(!isChecked);
				break;
			}
			
			m_dbCfgData.setDeliveryBillPdtLstDsp(isChecked);
			m_dbCfgData.commit(PrintOrderSheetDialog.this);
			
			drawPreview();
			setSettingOption();
		}
		break;
		
		case R.id.CB_DELIVERY_TOTAL_PRICE: { // 총액
			boolean isChecked = m_cbDeliveryTotalPrice.isChecked();
			if (isComboClick(CLICK_IGNORE_INTERVAL)) {

				m_cbDeliveryTotalPrice.setChecked(!isChecked);
				break;
			}
			
			m_dbCfgData.setDeliberyBillSumPrcDsp(isChecked);
			m_dbCfgData.commit(PrintOrderSheetDialog.this);
			
			drawPreview();
			setSettingOption();
		}
		break;
		
		case R.id.CB_DELIVERY_MEMO: { // 배달메모
			boolean isChecked = m_cbDeliveryMemo.isChecked();
			if (isComboClick(CLICK_IGNORE_INTERVAL)) {

				m_cbDeliveryMemo.setChecked(!isChecked);
				break;
			}
			
			m_dbCfgData.setBillDlvMemoDsp(isChecked);
			m_dbCfgData.commit(PrintOrderSheetDialog.this);
			
			drawPreview();
			setSettingOption();
		}
		break;
		case R.id.CB_DELIVERY_PERSON: { // 배달 담당자
			boolean isChecked = m_cbDeliveryPerson.isChecked();
			if (isComboClick(CLICK_IGNORE_INTERVAL)) {

				m_cbDeliveryPerson.setChecked(!isChecked);
				break;
			}
			
			m_dbCfgData.setBillDlvUsrDsp(isChecked);
			m_dbCfgData.commit(PrintOrderSheetDialog.this);
			
			drawPreview();
			setSettingOption();
		}
		break;
		// RB_KICHIN falls through to RB_POS. Both radios are cleared and the clicked one's tag
		// decides the mode, which is saved as the remembered option before the preview is rebuilt.
		case R.id.RB_KICHIN: {
			
		}
		case R.id.RB_POS: {
			
			Trace.Debug(">> LL_KICHEN_PRINT");	
			
			m_rbKichinPrint.setChecked(false);
			m_rbPosPrint.setChecked(false);
			
			
			m_nSelectedPrinter = (Integer) v.getTag();
			
			if(m_nSelectedPrinter == PRINT_KICHIN) {
				
				setConfigPrintOption(PRINT_OPTION_KITCHEN);
				
				m_rbKichinPrint.setChecked(true);
			}
			else
			{
				
				setConfigPrintOption(PRINT_OPTION_POS);
				m_rbPosPrint.setChecked(true);
			}			

			Trace.Debug(">> m_nSelectedPrinter = " + m_nSelectedPrinter);		
			
			drawPreview();
			setSettingOption();
		}	
		break;
		
		default:
			break;
		}
	}
	public void drawPreview() {
		// 주방용
		if (m_nSelectedPrinter == 1) {
			
			DStorePosCfg dbCfg = DStorePosCfg.getInstance(this);
			// With the add-order print flag on, the state column is hidden and the count column
			// widened to 160dp and right-aligned; drawPreviewLine picks the matching no-state row
			// layout from the same flag.
			boolean isAddOrder = dbCfg.isOdrPrintAddOdr();
			// true일 경우 주문상태 항목없이 프린트..
			if (isAddOrder) {
				m_tvState.setVisibility(View.GONE);
				m_tvCount.setLayoutParams(new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.x_160dp), -1));
				m_tvCount.setPadding((int) getResources().getDimension(R.dimen.x_0dp),
						(int) getResources().getDimension(R.dimen.y_0dp),
						(int) getResources().getDimension(R.dimen.x_10dp),
						(int) getResources().getDimension(R.dimen.y_0dp));

				m_tvCount.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

			} else {
				m_tvCount.setLayoutParams(new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.x_80dp), -1));
				m_tvCount.setPadding((int) getResources().getDimension(R.dimen.x_0dp),
						(int) getResources().getDimension(R.dimen.y_0dp),
						(int) getResources().getDimension(R.dimen.x_0dp),
						(int) getResources().getDimension(R.dimen.y_0dp));

				m_tvCount.setGravity(Gravity.CENTER);

				m_tvState.setVisibility(View.VISIBLE);
				m_tvState.setText(getResources().getString(R.string.print_order_list_data_state));
			}

			LinearLayout tableNameLL = (LinearLayout)findViewById(R.id.LL_TABLE_NAME);
			
			// The kitchen preview uses the kitchen table name, the customer preview below uses the
			// customer table name; the row is hidden when the name is empty.
			if( TextUtils.isEmpty(m_strKitchenTableName) ) {
				tableNameLL.setVisibility(View.GONE);
			}
			else {
				tableNameLL.setVisibility(View.VISIBLE);
				m_tvTableName.setText(getString(R.string.str_order_table_text) + " " + m_strKitchenTableName);
			}		
		} 
		// 고객용
		else if (m_nSelectedPrinter == 2) { 

			m_tvCount.setLayoutParams(new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.x_80dp), -1));
			m_tvCount.setPadding((int) getResources().getDimension(R.dimen.x_0dp),
					(int) getResources().getDimension(R.dimen.y_0dp),
					(int) getResources().getDimension(R.dimen.x_0dp),
					(int) getResources().getDimension(R.dimen.y_0dp));

			m_tvCount.setGravity(Gravity.CENTER);

			m_tvState.setVisibility(View.VISIBLE);
			m_tvState.setText(getResources().getString(R.string.print_order_list_data_price));
			
			LinearLayout tableNameLL = (LinearLayout)findViewById(R.id.LL_TABLE_NAME);
			if( TextUtils.isEmpty(m_strCustomerTableName) ) {
				tableNameLL.setVisibility(View.GONE);
			}
			else {
				tableNameLL.setVisibility(View.VISIBLE);
				m_tvTableName.setText(getString(R.string.str_order_table_text) + " " + m_strCustomerTableName);
			}
		}
		
		// Clears the previous lines and bottom views and nulls the bottom fields, so switching
		// modes leaves no views of the other mode and no stale references for setSettingOption.
		m_llRightPrintList.removeAllViews();
		m_svPrint.scrollTo(0, 0);
		
		// 하단 뷰 변수 초기화
		m_flKitchenMemoDescription = null;
		m_llBottomView.removeAllViews();
		
		m_tvTablePerson = null;
		m_tvWordsOfTheBottom = null;
		m_tvTotalSum = null;
		m_flPrintOrderSumPrice = null;
		m_tvTotalSumTop = null;
		
		// The top sum block belongs to the main layout and survives removeAllViews, so it is
		// hidden explicitly here.
		if( m_flPrintOrderSumPriceTop != null ) {
			m_flPrintOrderSumPriceTop.setVisibility(View.GONE);
			m_flPrintOrderSumPriceTop = null;			
		}
		
		
		if ( m_nSelectedPrinter == PRINT_KICHIN ) {
			drawPreviewLine(m_arrKitchenList, m_llRightPrintList, false, false, false);
			
			// 주방용 주문서일 경우 맨 아래쪽에 호출정보(주문번호) 표시
			boolean bExistKitchenMemo = TextUtils.isEmpty(m_strKitchenMemo);
	    	m_flKitchenMemoDescription = (FrameLayout)m_itInflater.inflate(R.layout.view_sale_print_list_detail_kitchenmemo, null, false);
			// "호출정보 : m_strKitchenMemo" 표시
			if(!bExistKitchenMemo) {				
				FontTextView ftvKitchenMemo = (FontTextView) m_flKitchenMemoDescription.findViewById(R.id.TV_KITCHENMEMO);
				ftvKitchenMemo.setVisibility( View.VISIBLE );				
				ftvKitchenMemo.setText(m_strKitchenMemo);
			}
			
			//주문순서 시작
			FontTextView ftvOrderCount = (FontTextView) m_flKitchenMemoDescription.findViewById(R.id.TV_ORDERCOUNT);
			ftvOrderCount.setVisibility(View.VISIBLE);
			// The order sequence comes from Utility.getDailyOdrSeq and is always shown on the
			// kitchen preview.
			ftvOrderCount.setText("주문순서"+" : "+Utility.getDailyOdrSeq(this , false)); // 일별 주문번호
			//주문순서 끝 
			
			m_llBottomView.addView(m_flKitchenMemoDescription);
		} else {
			drawPreviewLine(m_arrCustomerList, m_llRightPrintList, false, false, false);
		}
		
		
		if ( m_nSelectedPrinter == PRINT_POS ) {
		
	    	// Customer mode inflates a fresh sum view for the bottom and looks up the top sum
	    	// block in the main layout; setSettingOption then decides which of them is visible.
	    	FrameLayout flSumView = (FrameLayout)m_itInflater.inflate(R.layout.view_sale_print_list_detail_sum, null, false);	    	
	    	m_flPrintOrderSumPrice = (FrameLayout) flSumView.findViewById(R.id.FL_PRINT_ORDER_LIST_SUM_PRICE); 
	    	m_tvTotalSum = (FontTextView)flSumView.findViewById(R.id.TV_PRINT_ORDER_LIST_SUM_PRICE);
	    	m_flPrintOrderSumPriceTop = (FrameLayout)findViewById(R.id.FL_PRINT_ORDER_LIST_SUM_PRICE_TOP);
	    	m_tvTotalSumTop = (FontTextView)findViewById(R.id.TV_PRINT_ORDER_LIST_SUM_PRICE_TOP);
	    	m_tvWordsOfTheBottom = (FontTextView)flSumView.findViewById(R.id.TV_WORDS_OF_THE_BOTTOM);
	    	m_tvTablePerson = (FontTextView)flSumView.findViewById(R.id.TV_TABLE_PERSON);	    	
	    	m_llDeliveryMemo = (LinearLayout)flSumView.findViewById(R.id.LL_DELIVERY_MEMO);
	    	m_tvDeliveryMemo = (FontTextView)flSumView.findViewById(R.id.TV_DELIVERY_MEMO);
			m_llBottomView.addView(flSumView);
		}

		// Runs last so the button states reflect the rebuilt content's height.
		checkScrollRect();
		
	}
	
	
	
	public void addOrderList() {
		
		// Fills the on-screen order table and its price labels from the customer list; returns
		// without building rows when that list is null or empty. Rows are padded with blank rows
		// up to m_nListItemMaxCnt as it stands at this call, the default 12 until the layout
		// listener has run; e.g. 5 order lines with 12 rows add 7 blank rows.
		Trace.Debug("++ PrintOrderSheetDialog.addOrderList()");
		
		if (m_arrCustomerList == null || m_arrCustomerList.size() < 1) {
			Trace.Debug(">> m_mgOrderManager.getFakeOrder() == null || m_mgOrderManager.getFakeOrder().size() < 0");
		} else {

			int rowIds[] = {
					R.id.TV_ORDER_LIST_NAME,
					R.id.TV_ORDER_LIST_COUNT,
					R.id.TV_ORDER_LIST_PRICE,
					R.id.TV_ORDER_LIST_DISCOUNT
			};

			ArrayList<TableListDataPack> initials = new ArrayList<TableListDataPack>();					
			
			if (m_arrCustomerList.size() <= 0) {
				
				String[] row = new String[] { " ", " ", " ", " " };
				
				for(int nIndex = 0; nIndex < m_nListItemMaxCnt; nIndex++) {
					
					TableListDataPack addPack = new TableListDataPack(row, false);
				
					initials.add(addPack);
				}
				
				m_tlvOrder.initTableListView(rowIds, initials, m_nListItemMaxCnt);
			}
			else {

				int nMinimunSize = m_nListItemMaxCnt; 
				Trace.Debug(">> nMinimunSize = " + nMinimunSize);
			
				// drawLine appends the rows and adds to the running totals shown by the labels
				// below.
				drawLine(m_arrCustomerList, initials, false, false);
				int cnt = initials.size();
				if (cnt < m_nListItemMaxCnt) {
					
					String[] row = new String[] { " ", " ", " ", " " };
					for (int nIndex = cnt; nIndex < m_nListItemMaxCnt; nIndex++) {

						TableListDataPack addPack = new TableListDataPack(row, false);
						initials.add(addPack);
					}
				}

				m_tlvOrder.initTableListView(rowIds, initials, nMinimunSize);
				m_tlvOrder.checkScrollBtn(1);

				m_tvSumPrice.setText(UtilStr.getDecimalFormat(m_lTotalPrice)
						+ getResources().getString(R.string.str_won));
				m_tvDiscountPrice.setText(UtilStr.getDecimalFormat(m_lDcPrice)
						+ getResources().getString(R.string.str_won));
				m_tvResultPrice.setText(UtilStr.getDecimalFormat(m_lReceivePrice)
						+ getResources().getString(R.string.str_won));

				// Consumes every touch on the preview, so it only moves through its buttons;
				// installed only when the customer list has lines.
				m_svPrint.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						Trace.Debug(">> m_svPrint.onTouch return true");
						// true 면 이하 진입하지 않음.
						return true;
					}
				});
				Trace.Debug("-- PrintOrderSheetDialog.addOrderList()");
			}
		}
	}

	private void drawLine(ArrayList<DOdr> ayOrder, ArrayList<TableListDataPack> initials, boolean isSetPdt, boolean isGrpOdr) {
		
		// Appends one row per order with a positive count, then recurses into set components
		// (shown with "-> "), the options of each component, and the order's own options, in that
		// order. A row's amount is count × additional amount when that is positive, otherwise
		// count × product amount.
		for (int nIndex = 0; nIndex < ayOrder.size(); nIndex++) {

			DOdr order = ayOrder.get(nIndex);
			
			if (order.getPdtCnt() > 0) {
				
				String strName = "";
				
				if( order.isPkgYn() ){
					// Packaged orders get the "(포)" prefix before the product name.
					strName = "(포)";
				}
				
				strName = strName + getPdtNm(order, isSetPdt);
								
				int nCount = order.getPdtCnt();
				long lEATotal = 0;
				
				if(order.getAddtnAmt() > 0) {
					
					lEATotal = nCount * order.getAddtnAmt();
				} else {

					lEATotal = nCount * order.getPdtAmt();
				}

				String strPrice = "";
				
				if (lEATotal == 0) {
					strPrice = "0";
				} else {
					strPrice = UtilStr.getDecimalFormat(lEATotal);
				}
				
				// E.g. 2 × 5000 with a discount of -1000 adds 10000 to the total, -1000 to the
				// discount and 9000 to the received amount; sub-lines add to the totals the same
				// way.
				m_lTotalPrice += lEATotal;
				m_lDcPrice += order.getDcAmt();
				m_lReceivePrice = m_lReceivePrice + order.getDcAmt() + lEATotal;

				// The discount column shows the service, free-present or 1+1 label, or the
				// negative discount amount.
				String strDiscountInfo = getDiscountInfo(order);				
				
				TableListDataPack addPack = new TableListDataPack(
						new String[] {
								strName,
								String.valueOf(nCount),
								strPrice,
								strDiscountInfo
						}
						, isSetPdt
						, isGrpOdr);
				
				initials.add(addPack);				

				// 세트 상품 주문일 경우 해당 세트 상품의 하위 리스트 출력.
				if (order.getOdrSetList() != null 
						&& !order.getOdrSetList().isEmpty()) {

					drawLine(order.getOdrSetList(), initials, true, isGrpOdr);

					// 세트 구성 상품의 옵션 출력
					for (DOdr setOdr : order.getOdrSetList()) {
						if (setOdr.getOdrOptList() != null
								&& !setOdr.getOdrOptList().isEmpty()) {

							drawLine(setOdr.getOdrOptList(), initials, true,
									isGrpOdr);
						}
					}
				}
				
				// 상품목록 중 옵션상품이 존재하는 경우 하위 리스트 출력.
				if(order.getOdrOptList() != null 
						&& !order.getOdrOptList().isEmpty()){
					drawLine(order.getOdrOptList(), initials, true, isGrpOdr);
				}
			}
		}
	}		

	/**
	 * Example: a component with additional amount 1000 and count 1 plus an option of 500 × 2
	 * returns 2000.
	 */
	private long getLowOdrTotalAmt(DOdr order) {
		long totalPrice = 0;
		
		ArrayList<DOdr> setOdrList = order.getOdrSetList();
		ArrayList<DOdr> optOdrList = order.getOdrOptList();
		
		if (setOdrList != null) {
			for (DOdr dOdr : setOdrList) {
				// Set components are priced by their additional amount and options by their product
				// amount, matching the lines drawPreviewLine prints for them. A null sub-list adds
				// nothing; this is only reached for a top-level item with a non-zero discount.
				totalPrice += dOdr.getAddtnAmt() * dOdr.getPdtCnt();
			}
		}
		
		if (optOdrList != null) {
			for (DOdr dOdr : optOdrList) {
				totalPrice += dOdr.getPdtAmt() * dOdr.getPdtCnt();
			}
		}
		
		return totalPrice;
	}
	
	
	private void drawPreviewLine(ArrayList<DOdr> ayOrder, LinearLayout container, boolean isSetPdt, boolean isOptPdt, boolean isGrpOdr) {
		drawPreviewLine(ayOrder, container, isSetPdt, isOptPdt, isGrpOdr, 0);
	}
	/**
	 * Adds one preview row per order with a positive count to container, then recurses into set
	 * components, their options and the order's own options. The parent's discount is passed down
	 * as lOrderDcAmt so that sub-lines of a discounted parent show 0.
	 */
	private void drawPreviewLine(ArrayList<DOdr> ayOrder, LinearLayout container, boolean isSetPdt, boolean isOptPdt, boolean isGrpOdr, long lOrderDcAmt) {
		
		for (int nIndex = 0; nIndex < ayOrder.size(); nIndex++) {

			DOdr order = ayOrder.get(nIndex);

			if (order.getPdtCnt() > 0) {
				
				String strName = "";
				String strCount = "";
				String strState = "";
			
				strName = getPreviewPdtNm(order, isSetPdt || isOptPdt);
								
				int nCount = order.getPdtCnt();
				strCount = Integer.toString(order.getPdtCnt());
				
				// Fixed text for the kitchen preview's state column; customer mode replaces it
				// with the line amount below.
				strState = "재전송";
				
				boolean isService = order.isSvcYn(); 
				long lEATotal = 0;
				
				//계산서 출력인 경우
				if( m_nSelectedPrinter == PRINT_POS ) {
					// 0원 상품은 라인위젯에 추가하지 않음.. 
					DStorePosCfg dbCfg = DStorePosCfg.getInstance(this);
					boolean isFreePdtDsp = false;
					if(m_nInputType == BUNDLE_INPUT_TYPE_SALE) {
						isFreePdtDsp = dbCfg.isBillFreePdtDsp();
					} else {
						isFreePdtDsp = dbCfg.isDeliveryBillFreePdtDsp();
					}	
					  					
					if( !isFreePdtDsp ) { // 0원 상품 담지않음 옵션
						if( !isSetPdt && !isOptPdt ) {
							if(order.getPdtAmt() == 0 && CUtility.getSetMenuPrice(order) == 0) {
								continue;
							}
						}
					}
				}
				
				// E.g. 2 × 5000 with a discount of -1000 gives 9000; as a top-level line with one
				// option of 500 × 1, getLowOdrTotalAmt raises it to 9500, and that option line,
				// drawn with the parent's discount, shows 0. Service lines keep 0.
				if( !isService ) {

					if(order.getAddtnAmt() > 0)
					{	
						lEATotal = (nCount * order.getAddtnAmt());
					}
					else
					{
						lEATotal = (nCount * order.getPdtAmt());
					}
					// 할인 금액 반영
					lEATotal += order.getDcAmt();
					
					if( !isSetPdt && !isOptPdt ) {
						// 최상위 상품이 할인받은 경우 하위 상품 금액을 더함
						if( order.getDcAmt() != 0 ) {
							lEATotal += getLowOdrTotalAmt(order);
						}
					} else {
						// 상위 상품이 할인받은 경우 하위 상품은 0원 처리
						if( lOrderDcAmt != 0 ) {
							lEATotal = 0;
						}
					}
				}
				
				DStorePosCfg dbCfg = DStorePosCfg.getInstance(this);
				
				boolean isAddOrder = dbCfg.isOdrPrintAddOdr();

				View itemLayoutContianer = null;
				FontTextView ftvPrintName = null;
				FontTextView ftvPrintCount = null;
				FontTextView ftvPrintState = null;
				
				// The no-state layout has no state view, so ftvPrintState stays null and the state
				// text is not shown.
				if( m_nSelectedPrinter == PRINT_KICHIN && isAddOrder ) {
					itemLayoutContianer = m_itInflater.inflate(R.layout.item_sale_print_order_list_no_state, null, false);
					ftvPrintName = (FontTextView)itemLayoutContianer.findViewById(R.id.TV_PRINT_ORDER_LIST_NAME_NO_STATE);
					ftvPrintCount = (FontTextView)itemLayoutContianer.findViewById(R.id.TV_PRINT_ORDER_LIST_COUNT_NO_STATE);
				}
				else {
					itemLayoutContianer = m_itInflater.inflate(R.layout.item_sale_print_order_list, null, false);
					ftvPrintName = (FontTextView)itemLayoutContianer.findViewById(R.id.TV_PRINT_ORDER_LIST_NAME);
					ftvPrintCount = (FontTextView)itemLayoutContianer.findViewById(R.id.TV_PRINT_ORDER_LIST_COUNT);
					ftvPrintState = (FontTextView)itemLayoutContianer.findViewById(R.id.TV_PRINT_ORDER_LIST_STATE);
				}
				
				if(m_nSelectedPrinter == PRINT_POS) {
					if(lEATotal == 0) {
						strState = "0";
					} else {
						strState = UtilStr.getDecimalFormat(lEATotal);
					}
				}				
				
				// (포) (S) 표시
				if(!isSetPdt && !isOptPdt) {
					StringBuffer strBuf = new StringBuffer();
					boolean isPkgYn = false;
					if( order.isPkgYn() ) {
						isPkgYn = true;
						strBuf.append("(포");
					}
					if( isService ) {
						if(isPkgYn) {
							strBuf.append("/S");
						} else {
							strBuf.append("(S");
						}

					}
					
					if(isPkgYn || isService) {
						strBuf.append(")");						
					}
					
					strName = strBuf.toString() + strName ;
				}
				
				if( ftvPrintName != null ) {
					if( !TextUtils.isEmpty(strName) ) ftvPrintName.setText(strName);
				}
				if( ftvPrintCount != null ) {
					if( !TextUtils.isEmpty(strCount) ) {
						// The kitchen preview leaves the count blank on lines that have set
						// components; customer mode always shows it.
						if(order.getOdrSetList() == null || order.getOdrSetList().isEmpty()){
							ftvPrintCount.setText(strCount);
						}
						if(m_nSelectedPrinter == PRINT_POS){
							ftvPrintCount.setText(strCount);
						}
					}
				}

				if( ftvPrintState != null ) {
					if( !TextUtils.isEmpty(strState) ) ftvPrintState.setText(strState);
				}
				
				container.addView(itemLayoutContianer);
				
				// 세트 상품 주문일 경우 해당 세트 상품의 하위 리스트 출력.
				if ((order.getOdrSetList() != null && !order.getOdrSetList().isEmpty())) {
					// Components and their options are drawn with isSetPdt true, so they get the
					// "-> " prefix and the parent's discount.
					drawPreviewLine(order.getOdrSetList(), container, true, false, isGrpOdr, order.getDcAmt());

					for (DOdr setOdr : order.getOdrSetList()) {
						if (setOdr.getOdrOptList() != null && !setOdr.getOdrOptList().isEmpty()) {
							drawPreviewLine(setOdr.getOdrOptList(), container, true, true, isGrpOdr, order.getDcAmt());
						}
					}
				}
				
				// 상품목록 중 옵션상품이 존재하는 경우 하위 리스트 출력.
				if(order.getOdrOptList() != null && !order.getOdrOptList().isEmpty()) {
					drawPreviewLine(order.getOdrOptList(), container, false, true, isGrpOdr, order.getDcAmt());
				}
			}
		}
	}	
		
	private String getPreviewPdtNm(DOdr order, boolean isSetPdt) {
		
		// Builds the preview name: "-> " for sub-lines, the order name in kitchen mode or the
		// product name otherwise, and a weight suffix such as "(350g)" when the weight is
		// positive. With no product only the prefix, or an empty string, is returned.
		StringBuffer strBuf = new StringBuffer();
		
		if(isSetPdt) {
			strBuf.append("-> ");
		}
		
		if(order.getPdt() != null) {
			
			if ( m_nSelectedPrinter == PRINT_KICHIN) {
				strBuf.append(order.getPdt().getPdtOdrNm());
			} else { 
				strBuf.append(order.getPdt().getPdtNm());				
			}
			
			// 중량상품 정보 표시.
			long lPdtWeight = order.getPdtWt();			
			if(lPdtWeight > 0) {
				strBuf.append("(");
				strBuf.append(lPdtWeight);
				strBuf.append("g)");
			}
		}		
		
		return strBuf.toString();
	}	
	
	private String getPdtNm(DOdr order, boolean isSetPdt) {
		
		// Same as getPreviewPdtNm but always uses the product name; used for the on-screen order
		// table.
		StringBuffer strBuf = new StringBuffer();
		
		if(isSetPdt) {
			strBuf.append("-> ");
		}
		
		if(order.getPdt() != null) {
			
			strBuf.append(order.getPdt().getPdtNm());

			// 중량상품 정보 표시.
			long lPdtWeight = order.getPdtWt();			
			if(lPdtWeight > 0) {
				strBuf.append("(");
				strBuf.append(lPdtWeight);
				strBuf.append("g)");
			}
		}		
		
		return strBuf.toString();
	}
	
	private String getDiscountInfo(DOdr order) {

		boolean isService = order.isSvcYn();
		Trace.Debug("++ isService = " + isService);
		// Checks in order: service label first, then a dcUid of -3 or -4 for their labels, then a
		// negative discount amount formatted, otherwise an empty string.
		return isService ? getResources().getString(R.string.str_service) : 
					  order.getDcUid() == -3 ? getResources().getString(R.string.str_free_present) : 
					  order.getDcUid() == -4 ? getResources().getString(R.string.str_1plus1) :
					  order.getDcAmt() < 0 ? UtilStr.getDecimalFormat(order.getDcAmt()) : ""; 
	}
	
	
	public void printReceipt() {
		
		// The date sent to the printer is the preview's date label text set by
		// requestGetOrderDate, including its leading space. Delivery reprints use the delivery
		// number; table reprints use the table name, and the kitchen one also the customer count,
		// sale UID and order number.
		PrintOrderListManager printOrderListMgr = PrintOrderListManager.getInstance(this);
		
		if ( m_nSelectedPrinter == PRINT_KICHIN) {

			String strDate = m_tvOrderDayTime.getText().toString();
			
			
			if (m_nInputType == BUNDLE_INPUT_TYPE_DELIVERY) {
				printOrderListMgr.printAgainDeliveryitchenOrderList(m_strReceiptNum, m_arrKitchenList, strDate, m_strKitchenMemo);
			} else {
				printOrderListMgr.printAgainKitchenOrderList(m_arrKitchenList, m_strKitchenTableName,strDate, m_strKitchenMemo, m_nCstCnt , m_lSaleUid, m_nRcvOdrNum);
			}
		} else if (m_nSelectedPrinter == PRINT_POS) {
			String strDate = m_tvOrderDayTime.getText().toString();
			if (m_nInputType == BUNDLE_INPUT_TYPE_DELIVERY) {
				// Delivery customer bills carry address, employee and phone in a DeliveryData,
				// plus the delivery memo.
				DeliveryData deliveryData = new DeliveryData();
				deliveryData.setDeliveryAddr(m_strDeliveryAddress);
				deliveryData.setDeliveryName(m_strDeliveryEmployee);
				deliveryData.setDeliveryPhoneNum(m_strDeliveryPhoneNum);
				
				printOrderListMgr.printAgainDeliveryCustomerOrderList(m_strReceiptNum, strDate, m_arrCustomerList, deliveryData,m_strDeliveryMemo);
			} else {
				printOrderListMgr.printAgainCustomerOrderList(m_arrCustomerList,
						m_strCustomerTableName, strDate, m_strTableManager);
			}
		}
	}
	
	@Override
	public void onSelectionTopIndex(int index) {
		Trace.Debug("++ PrintOrderSheetDialog.onSelectionTopIndex()");
		
		Trace.Debug(">> index = " + index);
		// Enables all four list buttons, then disables up at the top and down when the last page
		// is visible. E.g. with 12 rows and 15 items: index 0 disables up; index 3 gives 12 + 3 >=
		// 15 and disables down.
		int nTotalSize = m_tlvOrder.getItemCount();
		
		((FrameLayout) findViewById(R.id.FL_PAGE_DOWN)).setEnabled(true);
		((FrameLayout) findViewById(R.id.FL_ONE_DOWN)).setEnabled(true);
		((FrameLayout) findViewById(R.id.FL_PAGE_UP)).setEnabled(true);
		((FrameLayout) findViewById(R.id.FL_ONE_UP)).setEnabled(true);

		if (index <= 0) {
			((FrameLayout) findViewById(R.id.FL_PAGE_UP)).setEnabled(false);
			((FrameLayout) findViewById(R.id.FL_ONE_UP)).setEnabled(false);
		}
		if (m_nListItemMaxCnt + index >= nTotalSize) {
			((FrameLayout) findViewById(R.id.FL_PAGE_DOWN)).setEnabled(false);
			((FrameLayout) findViewById(R.id.FL_ONE_DOWN)).setEnabled(false);
		}

	}
	
    private ArrayList<DOdr> sortingOrderList( ArrayList<DOdr> orderList  ) {
    	// Returns a new list of clones sorted by print order; Collections.sort is stable, so equal
    	// print orders keep their original order.
    	ArrayList<DOdr> sortOrderList = new ArrayList<DOdr>();
    	for(DOdr odr : orderList) {
    		DOdr temp = odr.clone();
    		sortOrderList.add(temp);
    	}
    	
        if( sortOrderList != null ) {
        	Collections.sort(sortOrderList, m_DOdrComparator);
        }
        
    	return sortOrderList;
    }
    
    // 출력 순서(printOdr) 기준 정렬
    private Comparator<DOdr> m_DOdrComparator = new Comparator<DOdr>() {
        private Collator m_collator;  

        // 초기화
        {
        	m_collator = Collator.getInstance();
        }

        @Override
        public int compare(DOdr object1, DOdr object2) {
        	// Pads printOdr to five digits so string collation gives numeric order for values 0 to
        	// 99999, e.g. 7 becomes "00007" and sorts before "00012". Both orders need a non-null
        	// product.
        	Trace.Debug("object1, printNo1 = " + object1.getPdt().getPrintOdr());
        	Trace.Debug("object1, printNo2 = " + object2.getPdt().getPrintOdr());
            return m_collator.compare(String.format("%05d", object1.getPdt().getPrintOdr()), String.format("%05d",object2.getPdt().getPrintOdr()));
        }
    };
    
    private void requestGetOrderDate(long lSaleUid){
		// Builds " <date> <time>" with "." between date parts and ":" between time parts; the
		// label keeps its previous text when the query returns an empty string.
		String strDate = new DbReqGetLastOdrDttmBySaleUid(this, 1, lSaleUid, null).execute();
		if(!TextUtils.isEmpty(strDate)) {
			StringBuffer buf = new StringBuffer(" ");
			buf.append(Utility.toDateByToken(strDate, "."));
			buf.append(" ");
			buf.append(Utility.toTimeIncludedSecondByToken(strDate, ":"));
			if(!TextUtils.isEmpty(buf.toString())) {
				m_tvOrderDayTime.setText(buf.toString());
			}
		}
	}
}
