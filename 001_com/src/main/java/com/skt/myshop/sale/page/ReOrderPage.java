/*
 * Runs the re-settlement screen for an existing sale. initialDataSetting loads the sale by its
 * original or current uid and asks the database for its orders. onResponseDBHandleMsg fills the
 * OrderInfoView, then requests the sale's settlement list. Count, price, option, open-price,
 * weight, discount and payment changes each open a dialog page through pushPageForResult, and
 * onActivityResult applies the result by request code. Lists, table, sale uid and the selected
 * product pass between pages through static OrderManager setters and getters. After a successful
 * payment, onResume reloads the orders and settlements, and a zero total leads to the completion
 * box that calls ResaleLogicBroker.finishResale.
 */
package com.skt.myshop.sale.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetOdrListResale;
import com.skt.myshop.commondb.request.DbReqGetPdtByBcd;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.component.MenuView;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.state.GoToIDLEState;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dialog.CustomerRegistDialog;
import com.skt.myshop.dialog.DataInputDialog;
import com.skt.myshop.dialog.DiscountCouponDialog;
import com.skt.myshop.dialog.DiscountDialog;
import com.skt.myshop.dialog.ListPopup;
import com.skt.myshop.dialog.OrderDetailListDialog;
import com.skt.myshop.dialog.PaymentHistoryDialog;
import com.skt.myshop.dialog.ReadBarCodeDialog;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.payment.ui.RePayStorePointDialog;
import com.skt.myshop.payment.ui.RePaymentDialog;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.ui.logicbroker.pay.ResaleLogicBroker;
import com.skt.myshop.util.UIUtility;

import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * 재정산 페이지
 */

public class ReOrderPage extends AbstractPage implements View.OnClickListener , 
														OrderInfoView.IOrderInfoViewBtnListener, 
														IMsgBoxListener,
														MenuView.IMenuViewOnClickListener 
														{
	/**
	* result data from activity key
	*/
	public static final String ACTIVITY_BUNDLE_DATA 				= "ACTIVITY_BUNDLE_DATA"; 
	/**
	 * Extra keys shared with the launched pages. onActivityResult reads SEPERATOR (the entered
	 * value as a string), SELINDEX (the order row), and WEIGHT and PRICE (barcode results).
	 */
	public static final String ACTIVITY_RESULT_OPENSETMODE 			= "ACTIVITY_RESULT_OPENSETMODE";
	public static final String ACTIVITY_RESULT_OPTIONMENUMODE 		= "ACTIVITY_RESULT_OPTIONMENUMODE";
	public static final String ACTIVITY_RESULT_SEPERATOR 			= "ACTIVITY_RESULT_SEPERATOR";
	public static final String ACTIVITY_RESULT_COUNT 				= "ACTIVITY_RESULT_COUNT";
	public static final String ACTIVITY_RESULT_PERSONCOUNT 			= "ACTIVITY_RESULT_PERSONCOUNT";
	public static final String ACTIVITY_RESULT_PRICE 				= "ACTIVITY_RESULT_PRICE";
	public static final String ACTIVITY_RESULT_WEIGHT 				= "ACTIVITY_RESULT_WEIGHT";
	public static final String ACTIVITY_RESULT_SELINDEX 			= "ACTIVITY_RESULT_SELINDEX";
	public static final String ACTIVITY_RESULT_PAYMENTMODE 			= "ACTIVITY_RESULT_PAYMENTMODE";
	public static final String ACTIVITY_RESULT_SEARCH_CUSTOMER 		= "ACTIVITY_RESULT_SEARCH_CUSTOMER";
	public static final String ACTIVITY_RESULT_TABLE_USRUID 		= "ACTIVITY_RESULT_TABLE_USRUID";
	public static final String ACTIVITY_RESULT_TABLE_USRNM 			= "ACTIVITY_RESULT_TABLE_USRNM";
	/**
	 * initialDataSetting reads both keys from the launching intent, and each defaults to -1 when
	 * absent.
	 */
	public static final String BUNDLE_KEY_ORIGINAL_SALEUID       	= "BUNDLE_KEY_ORIGINAL_SALEUID";
	public static final String BUNDLE_KEY_CURRENT_SALEUID       	= "BUNDLE_KEY_CURRENT_SALEUID";
	
	/**
	 * Request code for CustomerRegistDialog, handled first in onActivityResult.
	 */
	private static final int REQUEST_CODE_REGISTER_CUSTOMER	= 600;
	
	/**
	 * Indexes into m_ayEtcPaymentEnabled and into the rows of the etc-payment popup, so they must
	 * follow the order of R.array.etc_payment_list_select. The popup handler turns rows 0, 1 and 2
	 * into goPayment(10), goPayment(1) and goPayment(12). ETC_PAYMENT_TYPE_MAX sizes the flag
	 * array and bounds every loop over it.
	 */
	private final int ETC_PAYMENT_TYPE_OCB			= 0;	// 기타결제 OCB(오케이캐쉬백)
	private final int ETC_PAYMENT_TYPE_STORE_POINT	= 1;	// 기타결제 매장포인트
	private final int ETC_PAYMENT_TYPE_CREDIT		= 2;	// 기타결제 외상
	private final int ETC_PAYMENT_TYPE_MAX			= 3;	// 기타결제 모음

	/**
	 * Row indexes of the discount popup. The MSGBOX_ID_DISCOUNT_SELECT handler reads the row
	 * number as the discount type, and showDiscountSelectionPopup shows only the first
	 * DISCOUNT_TYPE_MAX strings.
	 */
	private final int DISCOUNT_TYPE_NORMAL			= 0;	// 일반 할인
	private final int DISCOUNT_TYPE_COUNPON			= 1;	// 쿠폰 할인
	private final int DISCOUNT_TYPE_MAX				= 2;
	
	/**
	* request code for activity
	*/
	private final int REQ_EDIT_OPEN_SET_MENU_PAGE	= 1000;
	/**
	 * Named request codes. The other request codes (1, 2, 3, 15, 17, 2000, 2001) are literals
	 * repeated at the launch site and in onActivityResult, so both sides must change together.
	 */
	private final int REQ_EDIT_OPTION_MENU_PAGE		= 1001;
	private final int REQ_DISCOUNT_DIALOG			= 1002;
	private final int REQ_DISCOUNT_COUPON_DIALOG	= 1003;

	/**
	 * for Top View
	 */
	private LinearLayout 		m_llTopView 			= null;
	/**
	 * Date and time views read by goPayment and goDiscountStlmt, but only when m_ftvTitle was
	 * found as well.
	 */
	private FontTextView 		m_ftvTitleDate 			= null;
	private FontTextView 		m_ftvTitleTime 			= null;
	private FontButton 			m_payListBtn 			= null;
	private FontButton 			m_cardPayBtn 			= null;
	private FontButton 			m_cashPayBtn 			= null;
	private FontButton 			m_etcPayBtn 			= null;
	private FontButton 			m_complexPayBtn 		= null;
	private FontTextView 		m_ftvTitle 				= null;
	
	
	/** 주문 정보 뷰 멤버변수들 */
	private OrderInfoView 		m_orderInfoView			= null;
	
	/**
	 * Table name of the loaded sale. It is shown in the order view and passed to the order detail
	 * dialog.
	 */
	private String				m_strTableName 			= null;		// 테이블 이름
	
	/** 외상 외 기타결제 타입들에 대한 가능 여부 */
	private boolean[] 			m_ayEtcPaymentEnabled;
	
	/** 기타결제 타입에 따른 문자열들*/
	private String[] 			m_ayEtcPaymentString;
		
	/** 할인항목 문자열들*/
	private String[] 			m_ayDiscountString;
	
	/**
	 * Rebuilt on every goDiscountStlmt call and handed to the discount dialog.
	 */
	private Bundle 				m_disCountBundle;

	/**
	 * Set just before the normal discount dialog opens. On the next onResume it makes the page
	 * refresh the order view and re-check the etc-payment flags, and it is then cleared.
	 */
	private boolean				m_bEnterDiscount		= false;
	/**
	 * Dialog type passed to goPayment when message box 14 is answered.
	 */
	private int					m_nSelectedDlgType		= 0;
	/**
	 * Set when a dialog page is launched so that repeated taps open only one page. It is cleared
	 * at the top of onActivityResult and by the early exit in goOpenSetMenu.
	 */
	private boolean 			m_bActivityLoading		= false;
	/**
	 * Weight and price of a weighed product. They come from barcode data or from barcode dialog
	 * extras and are used by the 1137 product-lookup handler or by addWeightProduct. Each new scan
	 * resets them to 0 first.
	 */
	private long				m_lWeight				= 0;
	private long				m_lPrice				= 0;

	private MenuView 			m_menuView = null;

	/**
	 * Hidden input that receives card swipes and barcode scans. The four strings after it hold the
	 * captured card data that goPayment copies into the transfer data. onResume clears them so
	 * that an earlier swipe is not reused.
	 */
	private MSROnlyEditTextEx 	m_dummyMsrEdit 			= null;
	private String 				m_strCardExpiredYear		= null;
	private String 				m_strCardExpiredMonth		= null;
	private String				m_strMsrText 				= null;
	private String 				m_strCardNum 				= null;
	/**
	 * Sale type code of the loaded sale, forwarded to the payment and discount pages.
	 */
	private String				m_strSaleTpCd			= null;
	/**
	 * While true, dispatchTouchEvent swallows every touch. It is set when a swipe starts and when
	 * goPayment runs. It is cleared 500 ms after a swipe ends, on the store-point early return, by
	 * the recalculation message boxes, and in onResume.
	 */
	private boolean 			m_bStartCardSlide			= false;

	/**
	 * -1 means no sale. A value other than -1 in m_lSaleUid means a re-settlement sale exists, so
	 * back, home and exit must ask before leaving. onResume adopts the uid that OrderManager holds
	 * after a payment.
	 */
	private long				m_lOrgSaleUid			= -1;
	private long				m_lSaleUid				= -1;
	
	/**
	 * True only from a successful payment result (request 15) until the next activity result or
	 * recalculation box. The 1129 handler uses it to open the completion prompt automatically once
	 * the total reaches zero.
	 */
	private boolean				m_isZero				= false;
	/**
	 * Discount popup row remembered while the duplicate-discount confirmation is shown, then
	 * replayed when the user answers.
	 */
	private int					m_nDcSelectItem 		= -1;
	
	/**
	 * Single OrderState instance that sendOrderListToCRM switches to each time orders change.
	 */
	private OrderState 			m_orderState			= new OrderState();
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Trace.Debug("++ ReOrderPage.onCreate()");
		super.onCreate(savedInstanceState);
		
		// When CRM is enabled, pushes an empty OrderData through sendOrderListToCRM once the
		// superclass has created the page.
		sendEmptyOrderListToCRM();
		
		Trace.Debug("-- ReOrderPage.onCreate()");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize()
	{
		Trace.Debug("++ ReOrderPage.initialize()");

		Trace.Debug("-- ReOrderPage.initialize()");

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialPageSetting()
	{
		Trace.Debug("++ ReOrderPage.initialPageSetting()");

		// The layout must be set before any findViewById below; otherwise the lookups return null.
		this.setContentView(R.layout.act_sale_store_reorder);

		// 매출 Top View 생성
		m_llTopView 	= (LinearLayout)findViewById(R.id.LL_STORE_ORDER_TOP);
		TopView vwTop 	= new TopView(this, 101, this);
		vwTop.setTitleText(getResources().getString(R.string.str_resale));
		((Button)vwTop.findViewById(R.id.BTN_OPEN_SAFE)).setVisibility(View.VISIBLE);
		((Button)vwTop.findViewById(R.id.BTN_OPEN_SAFE)).setOnClickListener(this);
		// With the coupon-stamp flag on, the stamp button is shown but stays disabled on this
		// page.
		if (CONFIG.FLAG_COUPON_STAMP_ENABLE) {
			((Button)vwTop.findViewById(R.id.BTN_OPEN_STAMP)).setVisibility(View.VISIBLE);
			((Button)vwTop.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(false);
		}
		m_llTopView.addView(vwTop);

		m_ftvTitleDate 	= (FontTextView)findViewById(R.id.COMP_TV_DATE);
		m_ftvTitleTime 	= (FontTextView)findViewById(R.id.COMP_TV_TIME);
		m_ftvTitle 		= (FontTextView)findViewById(R.id.TOP_TITLE);

		m_orderInfoView = (OrderInfoView)findViewById(R.id.ORDERINFO_VIEW);
		
		// Resale payment mode, with this page as the button listener, so the order view calls back
		// into changeCount, changePrice, refreshView and the other listener methods.
		m_orderInfoView.setData(OrderInfoView.PAYMENTMODE.RESALE_PAYMENT, null, this);

		m_menuView = (MenuView)findViewById(R.id.MENUVIEW);
				
		((FontTextView)findViewById(R.id.TV_SMALLCATEGORY_INFO)).setVisibility(View.VISIBLE);
		
		// clickableLink assigns m_payListBtn and the payment buttons, and refreshView dereferences
		// m_payListBtn.
		clickableLink();

		((LinearLayout)findViewById(R.id.LL_TOP_TABLE_DATA)).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.LL_TOP_EXIT)).setVisibility(View.VISIBLE);
		((LinearLayout)findViewById(R.id.LL_TOP_EXIT)).setOnClickListener(this);
		
		((ImageButton)findViewById(R.id.TOP_IV_TITLE_MENU)).setEnabled( false );
		((ImageView)findViewById(R.id.TOP_IV_HOME)).setVisibility(View.GONE);
		
		vwTop.setUserName();
		
		// Sets up the hidden swipe and barcode input last, after the rest of the view has been
		// built.
		setMSREnable();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialDataSetting()
	{
		Trace.Debug("++ ReOrderPage.initialDataSetting()");
		
		// Starts with no shared sale uid so that onResume's saleUid > -1 branch runs only after
		// another page stores a uid.
		OrderManager.setSaleUid(-1);

		Bundle bundle = getIntent().getExtras();

		try {
			// Without extras the method returns here, before any sale is read or the etc-payment
			// arrays are created.
			if(bundle == null) {
				Trace.Error("-- bundle is null!!");
				return;
				
			} else {
				m_lOrgSaleUid = bundle.getLong(BUNDLE_KEY_ORIGINAL_SALEUID, -1);
				m_lSaleUid = bundle.getLong(BUNDLE_KEY_CURRENT_SALEUID, -1);
				
				Trace.Error(" ReOrderPage  saleUid=" + m_lSaleUid);
				Trace.Error(" ReOrderPage  m_lOrgSaleUid=" + m_lOrgSaleUid);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		DSale dSale = null;	 
		// A positive original uid wins. Otherwise the sale is read by the current uid, and the
		// read runs synchronously through execute().
		if (m_lOrgSaleUid > 0) {
			dSale = new DbReqGetSale(this, -1, m_lOrgSaleUid, null).execute();
		} else	 {
			dSale = new DbReqGetSale(this, -1, m_lSaleUid, null).execute();
		}

		// The sale type code and table name are taken from the sale loaded above.
		m_strSaleTpCd = dSale.getSaleTpCd();
		/** 테이블 명 설정 */
		m_strTableName = dSale.getTblNm();
		if(!TextUtils.isEmpty(m_strTableName)) {
			m_orderInfoView.setTableName(m_strTableName);
		}

		
		// With no current sale, the re-settlement order list of the original sale is requested
		// (1156). Otherwise the orders of the current sale are requested (1127). Both answers
		// arrive in onResponseDBHandleMsg.
		if (m_lSaleUid == -1) {
			// 재정산용 주문 리스트 조회
			requestArrayOrderListData(m_lOrgSaleUid, 1156);
		} else {
			// 선결제한 주문 리스트 조회
			requestArrayOrderListData(m_lSaleUid, 1127);
		}
				
		// The string array created here is replaced by the resource array on the next line, so the
		// popup relies on that resource having at least ETC_PAYMENT_TYPE_MAX entries.
		m_ayEtcPaymentEnabled 	= new boolean[ETC_PAYMENT_TYPE_MAX];
		m_ayEtcPaymentString 	= new String[ETC_PAYMENT_TYPE_MAX];
		m_ayEtcPaymentString	= getResources().getStringArray(R.array.etc_payment_list_select);
		m_ayDiscountString		= getResources().getStringArray(R.array.discount_select);
		
		// The store-point entry follows the store setting, and OCB is turned off when its flag is
		// off. Entries not set stay false here. onResume later sets every entry to true and
		// applies these two rules again.
		boolean isSPTUseYn = DStorePos.getInstance(getApplicationContext()).isStorePntUseYn();
		
		setEtcPaymentEnabled(ETC_PAYMENT_TYPE_STORE_POINT, isSPTUseYn); // 매장 포인트 기본값
		
		if(!CONFIG.FLAG_OKCASHBAG_ENABLED) {
			setEtcPaymentEnabled(ETC_PAYMENT_TYPE_OCB, false);
		}
		Trace.Debug("-- ReOrderPage.initialDataSetting()");

	}

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Runs for every result, so a pending m_isZero from an earlier payment never survives an
		// unrelated dialog.
		m_bActivityLoading = false;
		m_isZero = false;

		Trace.Debug("++ ReOrderPage.onActivityResult()");

		super.onActivityResult(requestCode, resultCode, data);

		Trace.Debug(">> requestCode = " + requestCode);
		Trace.Debug(">> resultCode = " + resultCode);

		// A registered customer with a positive uid is sent to CRM only when CRM is enabled.
		// RES_IS_INPUT_CRM defaults to true when it is missing.
		if(requestCode == REQUEST_CODE_REGISTER_CUSTOMER){
			if(resultCode == RESULT_OK){
				CustomerList customerData = OrderManager.getCustomerData();
				boolean isSendCrm = true;
				if(data != null) {
					isSendCrm = data.getBooleanExtra("RES_IS_INPUT_CRM", true);
				}
				if(customerData != null) {
					if(customerData.getCstUid() > 0) {
						if(PosDataManager.getInstance().isCrmEnable()){
							sendCustomerInfoIfNotAgreeTerms(customerData, isSendCrm);
						}
					}
				}
			}
		} else if(requestCode == 3) { // 수량 변경
			if (resultCode == RESULT_OK) {

				// The new count arrives as a string. A count of zero or less removes the row, so
				// entering "0" for row 2 deletes row 2, while "3" sets its count to 3. The toast
				// appears only when the view reports success.
				int nPassedCount = 0;
				String temp = data.getStringExtra(ACTIVITY_RESULT_SEPERATOR);
				if(!TextUtils.isEmpty(temp)) {
					nPassedCount = Integer.parseInt(temp);
				}
				int nSelectedItem= data.getIntExtra(ACTIVITY_RESULT_SELINDEX, -1);

				Trace.Debug(">> nPassedCount = " + nPassedCount);
				Trace.Debug(">> nSelectedItem = " + nSelectedItem);

				ArrayList<DOdr> ayOrder = m_orderInfoView.getOrderList();
				if (ayOrder != null) {
					int odrSize = ayOrder.size();
					if(odrSize > 0 && nSelectedItem > -1) {
						boolean bSuccess =false;
						if(nPassedCount <= 0 ) {
							bSuccess = m_orderInfoView.removeOrder(nSelectedItem);
						}
						else {
							bSuccess = m_orderInfoView.changePdtCount(nSelectedItem, nPassedCount);
						}
						
						if(bSuccess) {
							temp = getString(R.string.str_count_3) + " " + nPassedCount + " " + getString(R.string.str_count_msg);
							UIUtility.showToast(this, temp, Toast.LENGTH_SHORT);
						}
					}
				}
			}
		}else if(requestCode == 2) { // 가격 변경
			if (resultCode == RESULT_OK) {

				// Same rules as the count change: a price of zero or less removes the row. A
				// positive price updates the row and refreshes the menu list; for example, "4500"
				// on row 1 sets its price and shows the formatted 4,500 in the toast.
				long lPassedPrice = 0;
				String temp = data.getStringExtra(ACTIVITY_RESULT_SEPERATOR);
				if(!TextUtils.isEmpty(temp)) {
					lPassedPrice = Long.parseLong(temp);
				}
				int nSelectedItem= data.getIntExtra(ACTIVITY_RESULT_SELINDEX, -1);

				Trace.Debug(">> lPassedPrice = " + lPassedPrice);
				Trace.Debug(">> nSelectedItem = " + nSelectedItem);

				ArrayList<DOdr> ayOrder = m_orderInfoView.getOrderList();
				if (ayOrder != null) {
					int odrSize = ayOrder.size();
					if(odrSize > 0 && nSelectedItem > -1) {
						boolean bSuccess =false;
						if(lPassedPrice <= 0){
							bSuccess = m_orderInfoView.removeOrder(nSelectedItem);	
						}
						else {
							bSuccess = m_orderInfoView.changePdtPrice(nSelectedItem, lPassedPrice);
							m_menuView.refreshMenuList();
						}
						if(bSuccess) {
							temp = getString(R.string.str_price_3) + " " 
									+ UtilStr.getDecimalFormat(lPassedPrice) + 
									" " + getString(R.string.str_price_msg);
							UIUtility.showToast(this, temp, Toast.LENGTH_SHORT);
						}
					}
				}
			}
		} else if (requestCode == 1) { // 인원수 변경
			if (resultCode == RESULT_OK) {
				String strCapacity = data.getStringExtra(ACTIVITY_RESULT_SEPERATOR);
				Trace.Debug(">> strCapacity = " + strCapacity);

				// An empty capacity string leaves the table capacity unchanged and shows no toast.
				if(!TextUtils.isEmpty(strCapacity)) {
					int capacity = Integer.parseInt(strCapacity);
					m_orderInfoView.setTableCapacity(capacity);

					strCapacity = UtilStr.getDecimalFormat(capacity);
					String str =  getString(R.string.str_number_3) + " " + strCapacity + " " + getString(R.string.str_number_msg);
					UIUtility.showToast(this, str, Toast.LENGTH_SHORT);
				}
			}
		} 
		else if (requestCode == REQ_EDIT_OPEN_SET_MENU_PAGE)
		{
			if (resultCode == RESULT_OK) {
				// The new set order is tied to the re-settlement table uid chosen in the
				// order-list handler. The shared set order and table are cleared whether or not
				// the edit succeeded.
				DOdr order = OrderManager.getOpenSetOrder();
				order.setTblUid(OrderManager.getResaleTblUid());
				m_orderInfoView.addOrder(order, false);
				m_orderInfoView.refreshView();
			}
			OrderManager.setOpenSetOrder(null);
			OrderManager.setTable(null);
		}
		else if (requestCode == REQ_EDIT_OPTION_MENU_PAGE)
		{
			if (resultCode == RESULT_OK) 
			{
				// Replaces the edited row at the index sent out by goOptionMenu. The shared option
				// order and table are cleared on any result.
				DOdr order = OrderManager.getOptionOrder();
				int nSelectedItem = data.getIntExtra(ACTIVITY_RESULT_SELINDEX, -1);
				m_orderInfoView.replaceOrder(nSelectedItem, order);
			}
			OrderManager.setOptionOrder(null);
			OrderManager.setTable(null);
		}
		else if (requestCode == 15) // 결제
		{
			if (resultCode == RESULT_OK) 
			{
				// Start of the completion chain. onResume finds the sale uid in OrderManager and
				// reloads the orders (1127). That handler requests the settlement list (1129), and
				// the 1129 handler opens the completion prompt if this flag is still set and the
				// total is 0.
				m_isZero = true;
				Trace.Debug("DIALOG_TYPE_PAYMENT", "m_lSaleUid: " + m_lSaleUid);
				
			}
		}
		else if( requestCode == 17 ) { // 오픈 가격 상품의 가격 입력 결과
			
			if( resultCode == RESULT_OK ) {
				
				long lPrice = 0;
				String temp = data.getStringExtra(ACTIVITY_RESULT_SEPERATOR);
				if(!TextUtils.isEmpty(temp)) {
					lPrice = Long.parseLong(temp);
				}
				
				// Uses the product stored by goOpenPrice together with the entered price, then
				// clears the shared product.
				m_orderInfoView.addOpenPricePdt(OrderManager.getOpenPricePdt(), lPrice, false);
				OrderManager.setOpenPricePdt(null);
			}
		} else if (requestCode == 2000) { // 바코드 스캔 상품 찾아오기.
			// Result of the barcode dialog opened by readProductBarcode. The product is looked up
			// again by its barcode, and m_lWeight and m_lPrice are kept rather than reset because
			// the 1137 handler reads them when it adds a weighed product.
			if( resultCode == RESULT_OK && data != null ) {
				DPdt pdt = OrderManager.getWeightPdt();
				if(pdt != null) {
					m_lWeight = data.getLongExtra(ACTIVITY_RESULT_WEIGHT, 0);
					m_lPrice = data.getLongExtra(ACTIVITY_RESULT_PRICE, 0);
					requestProduct(pdt.getPdtBcd());
				}
			}
			OrderManager.setWeightPdt(null);
		} else if (requestCode == 2001) { // 바코드 스캔으로 상품 가져온후
			// Result of the weight dialog opened by goWeightProduct. The product is already known,
			// so it is added directly, and the weight and price are then reset for the next scan.
			if( resultCode == RESULT_OK && data != null ) {
				DPdt pdt = OrderManager.getWeightPdt();
				if(pdt != null) {
					m_lWeight = data.getLongExtra(ACTIVITY_RESULT_WEIGHT, 0);
					m_lPrice = data.getLongExtra(ACTIVITY_RESULT_PRICE, 0);
					m_orderInfoView.addWeightProduct(pdt, m_lWeight, m_lPrice, false);
				}
			}
			m_lWeight = 0;
			m_lPrice = 0;
			OrderManager.setWeightPdt(null);
		}
		else if(requestCode == REQ_DISCOUNT_COUPON_DIALOG) {
			
			if(resultCode == RESULT_OK && data != null) { // 쿠폰 할인인 경우.
				
				// The coupon and normal discount dialogs return the same two extras. A type of -1
				// and a value of 0 are used when either extra is absent.
				int nType = data.getIntExtra("KEY_RES_INT_DC_TP", -1);
				long lValue = data.getLongExtra("KEY_RES_LONG_DC_VALUE", 0);
				m_orderInfoView.setDiscountInfo(nType, lValue);
				
			}
		}
		else if(requestCode == REQ_DISCOUNT_DIALOG) {

			if(resultCode == RESULT_OK && data != null) { // 일반 할인인 경우.
				
				int nType = data.getIntExtra("KEY_RES_INT_DC_TP", -1);
				long lValue = data.getLongExtra("KEY_RES_LONG_DC_VALUE", 0);
				m_orderInfoView.setDiscountInfo(nType, lValue);
				
			}
		}

	}
	
	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	protected void 
	onResume()
	{
		Trace.Debug("++ ReOrderPage.onResume()");
		super.onResume();
		
		// CID 가 수신되었을 때 Animation 실행 View 실행.
		if(MyShopApplication.isCID_RECEIVE()) {
			// The delivery icon animates while a caller ID has been received and stops otherwise.
			setTitleBar_DeliveryIconAnimationStart(true);
		} else {
			setTitleBar_DeliveryIconAnimationStart(false);
		}
		
		// All etc-payment entries are re-enabled first, then narrowed by the store setting and the
		// OCB flag. decideEtcPaymentEnabled narrows them further once settlements are known.
		if(m_ayEtcPaymentEnabled != null) {
			for(int i=0; i<ETC_PAYMENT_TYPE_MAX; ++i) {
				m_ayEtcPaymentEnabled[i] = true;
			}
		}
		
		boolean isSPTUseYn = DStorePos.getInstance(getApplicationContext()).isStorePntUseYn();
		
		setEtcPaymentEnabled(ETC_PAYMENT_TYPE_STORE_POINT, isSPTUseYn); // 매장 포인트 기본값
		
		if(!CONFIG.FLAG_OKCASHBAG_ENABLED) {
			setEtcPaymentEnabled(ETC_PAYMENT_TYPE_OCB, false);
		}

		// A uid above -1 is stored in OrderManager by another page, for example after a payment.
		// The page adopts it as the current sale and resets the shared value so that the reload
		// runs once. The reload then leads to the settlement list.
		long saleUid = OrderManager.getSaleUid();
		if( saleUid > -1 ) {

			// 재정산 진행 후 finish 후 재진입
			m_lSaleUid = saleUid;
			
			OrderManager.setSaleUid(-1);
			
			requestArrayOrderListData(m_lSaleUid, 1127);
			
		} else {
			
			// 할인 중복 쿠폰 할인후 재진입
			if(m_bEnterDiscount) {
				// After a discount dialog, the view is refreshed and the etc-payment flags are
				// recomputed from the settlements the view already holds.
				m_orderInfoView.refreshView();
				
				decideEtcPaymentEnabled(m_orderInfoView.getSettlementList());
			}
		}
		
		// Clears the swipe data and re-enables touches on every return to this page.
		m_bEnterDiscount 		= false;
		m_strCardExpiredYear 		= null;
		m_strCardExpiredMonth 		= null;
		m_strMsrText 				= null;
		m_strCardNum 				= null;
		
		m_bStartCardSlide	 		= false;
		
		Trace.Debug("-- ReOrderPage.onResume()");

	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
		Trace.Debug("++ ReOrderPage.onDestroy()");
		super.onDestroy();
		
		// Shared customer data is cleared only when the page is destroyed, not in finishPage.
		OrderManager.clearCustomerInfo();
		Trace.Debug("-- ReOrderPage.onDestroy()");

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void finishPage() {
		// Resets the shared order list, refresh flag, sale uid and last CRM order before leaving.
		// It also clears the discount to type 0 with value 0 and moves CRM to idle.
		OrderManager.setOrderList(null);
		OrderManager.setRefreshDataYN(false);
		OrderManager.setSaleUid(-1);
		OrderManager.setLastSendCrmOrderData(null);
		
		m_orderInfoView.setDiscountInfo(Integer.parseInt("0"), 0);
		sendCancelToCRM();
		super.finishPage();
		
	}

	/**
	 * 카드 슬라이드 및 바코드 입력을 받는 숨은 입력창 설정
	 */
	private void setMSREnable(){
		m_dummyMsrEdit = (MSROnlyEditTextEx)findViewById(R.id.ET_DUMMY_CARD_NUM);
		// The filter callback keeps only the card expiry. The card number and raw track text are
		// read from the edit when the swipe completes.
		m_dummyMsrEdit.setFilters(new IMSRResultListener() {
			
			@Override
			public void onInitMSRText(int nType) {
			}
			
			@Override
			public void onCreditCardResult(String strTotal,String strCardNumber,String strYear,String strMonth) {
			}

			@Override
			public void onCashCardResult(String strTotal, String strCardNumber) {
			}
			
			@Override
			public void onCardStrYYMM(String strYY,String strMM) {
				m_strCardExpiredYear = strYY;
				m_strCardExpiredMonth = strMM;
			}});
		
		if( CONFIG.FLAG_ORDERPAGE_CARDSLIDING_ENABLED ){ 	
			
			m_dummyMsrEdit.setCompleteListener(new MSROnlyEditTextEx.IMSRCompleteListener(){

				@Override
				public void onStart() {
					Trace.Error("++ IMSRCompleteListener onStart");
					// Only a card swipe blocks touches. Barcode mode leaves the screen usable.
					if(!m_dummyMsrEdit.getBarCodeMode()) {
						m_bStartCardSlide = true;
					}
					Trace.Error("-- IMSRCompleteListener onStart");
				}

				@Override
				public void onComplete(boolean isBarCode) {
					
					// 바코드 입력이면 바코드로 상품을 조회한다.
					if( isBarCode && CONFIG.FLAG_COUPON_STAMP_ENABLE ) {
						
						MSROnlyEditTextEx.BarCodeData barCodeData = m_dummyMsrEdit.getBarCodeData();
						
						if(barCodeData == null) { // 바코드 데이터 없음.
							showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_dlg_barcode_title), 
									getString(R.string.str_error_invalid_barcode), 
											getString(R.string.str_ok), null, 0);
							return;
						}
						
						// Weight and price are reset, then parsed only for weight barcodes. For
						// example, weight "350" and price "4200" set m_lWeight to 350 and m_lPrice
						// to 4200 for the 1137 handler.
						m_lWeight = 0;
						m_lPrice = 0;
						String strPdtBcd = barCodeData.getItemCode();
						
						if(barCodeData.isWeight()) {
							String weight = barCodeData.getWeight();
							String price = barCodeData.getPrice();
							
							if(weight != null) m_lWeight = Long.parseLong(weight);
							if(price != null) m_lPrice = Long.parseLong(price);
						}
						
						requestProduct(strPdtBcd);
						
						return;
					}
					
					
					m_strCardNum = m_dummyMsrEdit.getCardNum();
					m_strMsrText = m_dummyMsrEdit.getMSRText();
					// A complete swipe goes straight to payment type 7, the same type the card
					// button uses.
					if(!TextUtils.isEmpty(m_strCardExpiredYear) &&
						!TextUtils.isEmpty(m_strCardExpiredMonth) &&
								!TextUtils.isEmpty(m_strCardNum) &&
										!TextUtils.isEmpty(m_strMsrText)){
						
						goPayment(7);
						
					}			
					// Runs after every non-barcode completion, so touches come back 500 ms later
					// even when goPayment has just set the flag.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							m_bStartCardSlide = false;
						}
					}, 500);

				}});
		}
		
		// 입력을 막는다.
		m_dummyMsrEdit.setInputType( InputType.TYPE_NULL);
		m_dummyMsrEdit.setIsOrderPage(true);

	}

	/**
	 * {@inheritDoc}
	 * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes the event, so no view receives touches during a swipe or a
		// payment launch.
		if (m_bStartCardSlide == true) { // 카드 슬라이드 중 이면 터치 이벤트 검출하지 않음
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	
	/**
	 * 기타결제 타입들에 대한 가능 여부 지정.
	 * @param nType
	 * @param isEnabled
	 */
	protected void setEtcPaymentEnabled(int nType, boolean isEnabled)
	{
		// Rejects indexes outside 0 to ETC_PAYMENT_TYPE_MAX - 1 with InvalidParameterException,
		// and it needs the flag array to exist.
		if(nType < 0 || nType >= m_ayEtcPaymentEnabled.length) {
			throw new InvalidParameterException("nType parameter is invalid. see constants which has prefix ETC_PAYMENT_TYPE.");
		}
		
		m_ayEtcPaymentEnabled[nType] = isEnabled;
		
		Trace.Debug(">> setEtcPaymentEnabled() " + nType + ", " + isEnabled);
	}
	

	
	/**
	 * @description ClickableLink
	 */
	protected void clickableLink()
	{
		Trace.Debug("++ ReOrderPage.clickableLink()");

		((Button)findViewById(R.id.BTN_PRINT_ORDERLIST)).setEnabled( false );

		((ImageView)findViewById(R.id.BT_TOP_EXIT)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.TOP_TITLE_MENU)).setOnClickListener(this);
		((ImageView)findViewById(R.id.TOP_IV_HOME)).setOnClickListener(this);
		
		((Button)findViewById(R.id.BTN_REGISTER_CUSTOMER)).setOnClickListener(this);
		
		m_cardPayBtn = (FontButton)findViewById(R.id.BTN_CARD_PAYMENT);
		m_cardPayBtn.setOnClickListener(this);
		
		m_cashPayBtn = (FontButton)findViewById(R.id.BTN_CASH_PAYMENT);
		m_cashPayBtn.setOnClickListener(this);

		m_etcPayBtn = (FontButton)findViewById(R.id.BTN_ETC_PAYMENT);
		m_etcPayBtn.setOnClickListener(this);
		
		m_complexPayBtn = (FontButton)findViewById(R.id.BTN_COMPLEX_PAYMENT);
		m_complexPayBtn.setOnClickListener(this);
		
		m_payListBtn = (FontButton)findViewById(R.id.BTN_ORDER_PAY_LIST);
		m_payListBtn.setOnClickListener(this);	
	}
	
	/**
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event )
	{
		boolean isProcessed = true;

		Trace.Debug( "++ ReOrderPage.onKeyUp( keyCode = %d )", keyCode );

		switch( keyCode )
		{
		case KeyEvent.KEYCODE_BACK: {
			// With a sale in progress, back shows the recalculation box and returns true. With no
			// sale, the case falls through to the default branch and the superclass handles the
			// key.
			if(m_lSaleUid != -1) // 재정산 중인 매출이 있으면 종료 확인
			{		
				askForRecalculateFinish();
				return isProcessed;
			}			
		}
		default: {
			Trace.Debug( "-- ReOrderPage.onKeyUp()" );
			isProcessed = super.onKeyUp( keyCode, event );
		}
		}
		return isProcessed;
	}
	
	private void askForRecalculateFinish()
	{
		// The page is complete only when a sale exists and the total is exactly 0. For example,
		// uid 42 with total 0 shows the completion box, while uid 42 with total 1500 shows the
		// incomplete notice.
		if (m_lSaleUid == -1 || m_orderInfoView.getTotalPrice() != 0) {
			showNonCompleteRecalculate();
		} else {
			showCompleteRecalculate();
		}		
	}
	
	@Override
	public void onClick(View v)
	{
		Trace.Debug("++ ReOrderPage.onClick()");

		// Cases ending in return skip super.onClick, and cases ending in break pass the click on.
		// isComboClick(500) suppresses repeated taps within its 500 argument.
		switch (v.getId()) {
		
		case R.id.BTN_CASH_PAYMENT: {
			if(!isComboClick(500)) {
				Trace.Debug(">> BTN_CASH_PAYMENT");				
				goPayment(8);
			}
		} return;
		
		case R.id.BTN_CARD_PAYMENT: {
			if (!isComboClick(500)) {
				Trace.Debug(">> BTN_CARD_PAYMENT");
				// Card, complex and etc payments refuse a total of zero or less with a toast, but
				// the cash button goes to goPayment(8) without checking the total.
				if (m_orderInfoView.getTotalPrice() <= 0)
				{
					String strToast = getResources().getString(R.string.str_minusmoney_cannot_pay);
					UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
					return;
				} else {
					goPayment(7);
				}
			} else {
				return;
			}
		} break;
		
		case R.id.BTN_COMPLEX_PAYMENT: {
				if (m_orderInfoView.getTotalPrice() <= 0)
				{
					String strToast = getResources().getString(R.string.str_minusmoney_cannot_pay);
					UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
					return;
				} else {
					goPayment(-1, true);
				}
		} break;
		
		case R.id.BTN_REGISTER_CUSTOMER: {
			Trace.Debug(">> BT_REGIST_CUSTOMER");
			if(!isComboClick(500)) {
				DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_CUSTOMER_REGISTER);
				pushPageForResult(CustomerRegistDialog.class, REQUEST_CODE_REGISTER_CUSTOMER);
			} else {
				return;
			}
		} break;

		case R.id.TOP_IV_TITLE_MENU: {
			Trace.Debug(">> R.id.TOP_IV_TITLE_MENU");
		} break;
		
		case R.id.BTN_OPEN_SAFE: {
			Trace.Debug(">> BTN_OPEN_SAFE");
			// Without a safe password the drawer opens at once. Otherwise a password box is shown,
			// and result 0 of that box opens the drawer.
			if(!DStorePos.getInstance(this).isMnbxPwUseYn()) {
				ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
			} else {
				showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL,
					getResources().getString(R.string.str_popup_title_safe), "", "","",0);
			}
		} break;
		
		case R.id.TOP_IV_HOME: {
			// Home and exit leave directly only when there is no sale. Otherwise they go through
			// askForRecalculateFinish.
			if (!isFinishing() && m_lSaleUid != -1)
			{
				askForRecalculateFinish();
				break;
			}
			finishPage();
		} break;
		
		case R.id.LL_TOP_EXIT:
		case R.id.BT_TOP_EXIT: {
			Trace.Debug(">> BT_TOP_EXIT");
			if (m_lSaleUid != -1)
			{
				askForRecalculateFinish();
				break;
			}
			finishPage();
		} break;
		
		case R.id.BTN_ORDER_PAY_LIST: {
			
			// Collects the five amounts from the order view and hands them to goSettlementDetail,
			// which refuses a settlement amount of zero or less.
			long lSettlementPrice 	= m_orderInfoView.getSettlementPrice();
			long lTipPrice 			= m_orderInfoView.getTipPrice();
			long lDiscountPrice 	= m_orderInfoView.getDiscountPrice();
			long lSumPrice 			= m_orderInfoView.getSumPrice();
			long lTotalPrice 		= m_orderInfoView.getTotalPrice();
			goSettlementDetail(lSettlementPrice, lTipPrice, lDiscountPrice, lSumPrice, lTotalPrice);
		} break;
		
		case R.id.BTN_ETC_PAYMENT: {
			if (!isComboClick(500)) {
				Trace.Debug(">> BTN_ETC_PAYMENT");
				if (m_orderInfoView.getTotalPrice() <= 0)
				{
					String strToast = getResources().getString(R.string.str_minusmoney_cannot_pay);
					UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
					return;
				} else {
					showEtcPaymentSelectionPopup();
				}
			} else {
				return;
			}
		} break;
		}
		
		super.onClick(v);

		Trace.Debug("-- ReOrderPage.onClick()");

	}
	
	
	/**
	 * 이미 사용된 결제 수단에 따라 기타결제 항목 사용 가능 여부 결정
	 * @param ayStlmt
	 */
	private void decideEtcPaymentEnabled(ArrayList<DStlmt> ayStlmt) {
		
		// A null list changes nothing. Any uncancelled OCB_STLMT disables the OCB entry, and any
		// uncancelled PNT_STLMT disables store point. For example, one active PNT_STLMT and one
		// cancelled OCB_STLMT leave OCB enabled and store point disabled.
		if(ayStlmt != null) {
			boolean isShowOCBStlmt = true;
			boolean isShowStorePointStlmt = true;
			for(DStlmt stlmt : ayStlmt) {
				String strMtdCd = stlmt.getStlmtMtdCd();
				Trace.Debug("-- strMtdCd : " + strMtdCd);
				if("OCB_STLMT".equals(strMtdCd) && stlmt.isCncled() == false ) {
					isShowOCBStlmt = false;
				}
				if("PNT_STLMT".equals(strMtdCd) && stlmt.isCncled() == false ) {
					isShowStorePointStlmt = false;
				}
			}
			
			boolean isSPTUseYn = DStorePos.getInstance(getApplicationContext()).isStorePntUseYn();
			// Each entry is changed only when its feature is on, so a store-point entry turned off
			// by the store setting is not re-enabled here.
			if(isSPTUseYn) {
				setEtcPaymentEnabled(ETC_PAYMENT_TYPE_STORE_POINT, isShowStorePointStlmt); 
			}
			
			if(CONFIG.FLAG_OKCASHBAG_ENABLED) {
				setEtcPaymentEnabled(ETC_PAYMENT_TYPE_OCB, isShowOCBStlmt);
			}
			
		}
	}
	
	
	
	public void goPayment(int nDlgType) {
		// Non-complex shortcut used by the card swipe, the buttons and the popups.
		goPayment(nDlgType, false);
	}
	
	

	
	/**
	 * 결제 화면으로 이동
	 * @param nDlgType 결제 다이얼로그 타입 (1 이면 매장포인트 결제)
	 * @param isComplex 복합 결제 여부
	 */
	private void goPayment(int nDlgType, boolean isComplex) {
		
		Trace.Debug("++ ReOrderPage.goPayment()");
		
		// Blocks touches while the payment page starts. The store-point early return is the only
		// path below that clears the flag again.
		m_bStartCardSlide = true;

		DStoreTbl table = m_orderInfoView.getTable();
		ArrayList<DOdr> orderList = m_orderInfoView.getTableOrderList();
		ArrayList<DOdr> groupOrderList = m_orderInfoView.getGroupOrderList();
		ArrayList<DOdr> canceledKitchenOrderList = m_orderInfoView.getCanceledKitchenOrderList();
		ArrayList<DOdr> addKitchenOrderList = m_orderInfoView.getAddedKitchenOrderList();
		
		// The kitchen comparison runs only when at least one of the added or canceled kitchen
		// lists has entries.
		if( ((addKitchenOrderList != null) && !addKitchenOrderList.isEmpty()) || 
			((canceledKitchenOrderList != null) && !canceledKitchenOrderList.isEmpty()) ) {
			PrintOrderListManager.isSameOrderList(addKitchenOrderList, canceledKitchenOrderList);
		}

		// The payment pages read the kitchen lists, the point flag, the orders, the table and the
		// group lists from OrderManager, so all of these are set before the launch.
		OrderManager.setAddedKitchenOrderList(addKitchenOrderList);
		OrderManager.setCanceledKitchenOrderList(canceledKitchenOrderList);
		OrderManager.setUsePointStlmt(m_orderInfoView.getUseStorePointStlmt());

		OrderManager.setOrderList(orderList);
		OrderManager.setTable(table);
		OrderManager.setGroupOrderList(groupOrderList);
		OrderManager.setAllOrderList(m_orderInfoView.getOrderList());

		TransferBundleData data = new TransferBundleData();

		String strDate = "";
		String strTime = "";
		
		if(m_ftvTitle != null) {
			strDate = m_ftvTitleDate.getText().toString();
			strTime = m_ftvTitleTime.getText().toString();
		}

		data.setDate(strDate);
		data.setTime(strTime);
		data.setPayType(5000);
		// Uses the current sale when positive, otherwise whatever sale uid OrderManager holds.
		long lSaleUid = m_lSaleUid>0 ? m_lSaleUid : OrderManager.getSaleUid();
		data.setSaleUid(lSaleUid);
		data.setOrgSaleUid(m_lOrgSaleUid);
		Trace.Debug(">> data.getSaleUid()" + data.getSaleUid());

		data.setTipPrice(m_orderInfoView.getTipPrice());
		data.setDiscountPrice(m_orderInfoView.getDiscountPrice());
		data.setSettlementPrice(m_orderInfoView.getSettlementPrice());
		data.setSumPrice(m_orderInfoView.getSumPrice());
		
		if(nDlgType == 1) {
			// For store point, the amount to pay is only the part payable by points. When it is
			// zero or less, the page shows a toast, re-enables touches and opens no page.
			long lPntTotalPrice = m_orderInfoView.getPntPayPrice();
			
			Trace.Debug("lPntTotalPrice : " + lPntTotalPrice);
			if(lPntTotalPrice <= 0) {
				UIUtility.showToast(this, "매장포인트 사용가능한 상품이 없습니다.", Toast.LENGTH_SHORT);
				m_bStartCardSlide = false;
				return;
			}
			
			
			data.setTotalPrice(lPntTotalPrice);
		} else {
			data.setTotalPrice(m_orderInfoView.getTotalPrice());
		}
		data.setTableCapacity(m_orderInfoView.getTableCapacity());

		data.setDialogType(nDlgType);
	
		DStlmt couponStlmt = m_orderInfoView.getCouponStlmt();
		
		String couponNum = "";
		String couponName = "";
		
		// 쿠폰 결제 메시지는 "쿠폰번호,쿠폰명" 형태
		if(couponStlmt != null && !TextUtils.isEmpty(couponStlmt.getStlmtRtnMsg())) {
			String[] numNname = couponStlmt.getStlmtRtnMsg().split(",");
			if(numNname.length > 1 ) {
				couponNum = numNname[0];
				
				for(int i=1; i<numNname.length; ++i) {
					couponName += numNname[i];
					if((i+1)<numNname.length) {
						couponName += ",";
					}
				}
			}
			
			Trace.Debug(">> coupon Num , name : " + couponNum + ", " + couponName);
		}
	
		
		data.setCouponNum(couponNum);
		data.setCouponName(couponName);
		
		data.setCardExpiredYear(m_strCardExpiredYear);
		data.setCardExpiredMonth(m_strCardExpiredMonth);
		data.setMsrNum(m_strMsrText);
		data.setCardNum(m_strCardNum);
		data.setSaleTpCd( m_strSaleTpCd );
		
		Bundle bundle = new Bundle();
		bundle.putParcelable("TRANSFER_ORDER_DATA", data);
		
		// All three pages return request code 15. A complex payment first replaces the shared
		// order list with the full order list instead of the table order list.
		if (nDlgType == 1) {
			pushPageForResult(RePayStorePointDialog.class, bundle, 15);
		} else {
			
			if(isComplex) {
				OrderManager.setOrderList(m_orderInfoView.getOrderList());
				pushPageForResult(ComplexPaymentPage.class, bundle, 15);
			} else {
				pushPageForResult(RePaymentDialog.class, bundle, 15);
			}

			Trace.Debug("-- ReOrderPage.goPayment()");

		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode,
			String strData, int nSelectedItemIndex, Object objTag) {
		Trace.Debug("++ ReOrderPage.onMsgBoxResult()");
		Trace.Debug(">> nMsgBoxID = " + nMsgBoxID);
		Trace.Debug(">> nResultCode = " + nResultCode);
		Trace.Debug(">> strData = " + strData);

		Trace.Debug(">> nSelectedItemIndex = " + nSelectedItemIndex);

		// Cases that return skip the superclass handler, and all other cases pass the result on.
		switch (nMsgBoxID) {
		
		case 22: {
			Trace.Debug(">> MSGBOX_ID_STORE_DISCOUNT");
		} break;
		
		case IUiConstants.MSGBOX_ID_PW_SAFE: {
			Trace.Debug(">> MSGBOX_ID_PW_SAFE");
			if (nResultCode == 0) {
				ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
			}
		} break;
		
		case IUiConstants.MSGBOX_ID_COMPLETE_RECALCULATE: { // 재정산 완료
			// Result 0 with a nonzero total only leaves the page. A zero total first runs
			// ResaleLogicBroker.finishResale for the current sale. Any other result re-enables
			// touches and stays.
			if (nResultCode == 0) {
				if(m_orderInfoView.getTotalPrice() != 0) {
					finishPage();
				} else {
					ResaleLogicBroker resaleLogic = new ResaleLogicBroker();
					resaleLogic.finishResale(this, -1, m_lSaleUid);
					finishPage();
				}
			} else {
				m_bStartCardSlide = false;
			}
			m_isZero = false;
		} break;

		case IUiConstants.MSGBOX_ID_COMPLETE_NONE_RECALCULATE: { // 재정산 미완료
			m_bStartCardSlide = false;
			m_isZero = false;
		} break;


		case 14: {
			Trace.Debug(">> MSGBOX_ID_PAYMENT_GROUP");
			goPayment(m_nSelectedDlgType);
		} break;

		case 15: {
			Trace.Debug(">> MSGBOX_ID_DISCOUNT");
		} break;
		
		
		case IUiConstants.MSGBOX_ID_ETC_PAYMENT_SELECT: { // 기타결제 선택

			if (nResultCode == 0) {
				// Popup rows map to dialog types 10, 1 (store point) and 12. Disabled rows are set
				// by showEtcPaymentSelectionPopup.
				switch (nSelectedItemIndex) {
				case 0:
				{
					goPayment(10);
				} break;
				case 1:
				{
					goPayment(1);
				} break;
				case 2:
				{
					goPayment(12);
				} break;
				default:
					break;
				}
			}

		} break;
		
		case IUiConstants.MSGBOX_ID_DISCOUNT_SELECT: { // 할인 선택

			if (nResultCode == 0) {
				// An existing discount must be cancelled first, so the chosen row is remembered
				// and a yes/no confirmation is shown. The return skips the superclass.
				if(m_orderInfoView.hasDiscount()) {
					String title = getString(R.string.str_coupon_duplicate_title);
					String contents = getString(R.string.str_coupon_duplicate_contents);
					showMsgBox(IUiConstants.MSGBOX_ID_DISCOUNT_DUPLICATE, IUiConstants.MSGBOX_TYPE_YES_NO, title, contents, getString(R.string.str_yes), getString(R.string.str_no),0);
					m_nDcSelectItem = nSelectedItemIndex;
					return;
				} else {
					switch (nSelectedItemIndex) {
					case 0:
						
						// A normal discount needs at least one discountable order. A coupon
						// discount has no such check.
						if(!checkInclusionDiscount()) { 

							UIUtility.showToast(this, getString(R.string.str_not_found_discount_pdt), Toast.LENGTH_SHORT);
							return;
						}
						
						m_bEnterDiscount = true;
						goDiscountStlmt(DISCOUNT_TYPE_NORMAL);
						break;
					case 1:
						goDiscountStlmt(DISCOUNT_TYPE_COUNPON);
						break;
					default:
						break;
					}
				}
			}

		} break;
		
		case IUiConstants.MSG_BOX_TYPE_CANCEL_ALL_ORDER: { // 전체 삭제
			
			if (nResultCode == 0) {
				m_orderInfoView.productDeleteAll();
			}

		} break;
		
		case IUiConstants.MSGBOX_ID_DISCOUNT_DUPLICATE: { // 할인 중복
			
			if (nResultCode == 0) {
				// A coupon settlement is cancelled asynchronously, and the Handler resumes the
				// remembered choice when the cancellation reports back. Without a coupon, the
				// normal discount is cleared and the choice continues at once.
				DStlmt dstlmt = m_orderInfoView.getCouponStlmt();
				
				if(dstlmt != null) {
					showLoading();
					m_orderInfoView.cancelStlmtStart(dstlmt, new Handler(){

						@Override
						public void handleMessage(Message msg) {
							switch (m_nDcSelectItem) {
							case 0:
								
								if(!checkInclusionDiscount()) { 
									 
									
									UIUtility.showToast(ReOrderPage.this, getString(R.string.str_not_found_discount_pdt), Toast.LENGTH_SHORT);
									return;
								}
								
								m_bEnterDiscount = true;
								goDiscountStlmt(DISCOUNT_TYPE_NORMAL);
								break;
							case 1:
								goDiscountStlmt(DISCOUNT_TYPE_COUNPON);
								break;
							default:
								break;
							}
						}});
					
					return;
					
				} else {
					m_orderInfoView.DCNormalClear();
					m_orderInfoView.refreshView();
					switch (m_nDcSelectItem) {
					case 0:
						
						if(!checkInclusionDiscount()) { 
							
							UIUtility.showToast(this, getString(R.string.str_not_found_discount_pdt), Toast.LENGTH_SHORT);
							return;
						}
						
						m_bEnterDiscount = true;
						goDiscountStlmt(DISCOUNT_TYPE_NORMAL);
						break;
					case 1:
						goDiscountStlmt(DISCOUNT_TYPE_COUNPON);
						break;
					default:
						break;
					}
				}
			}
			
		} break;
		
		
		case IUiConstants.MSG_BOX_TYPE_CANCEL_DISCOUNT: { // 할인 취소
			
			if (nResultCode == 0) {
				DStlmt dstlmt = m_orderInfoView.getCouponStlmt();
				// A coupon settlement cancels asynchronously behind the loading indicator.
				// Otherwise the normal discount is cleared and the view redrawn at once.
				if(dstlmt != null) {
					showLoading();
					m_orderInfoView.cancelStlmtStart(dstlmt);
					
					return;
				} else {
					m_orderInfoView.DCNormalClear();
					m_orderInfoView.refreshView();
				}
			}
			
		} break;
			
		default:
			break;
		}

		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData,	nSelectedItemIndex, objTag);
		Trace.Debug("-- OrderPage.onMsgBoxResult()");
	}

	
	
	
	
	/**
	 * Builds the same transfer data as goPayment, but uses m_lSaleUid as it is (possibly -1), the
	 * full total, and the discount dialog type, and it clears the shared table user info first.
	 */
	private void goDiscountStlmt(int nDcType) {
		
		Trace.Debug("++ OrderPage.goPayment()");

		m_disCountBundle = new Bundle();
		DStoreTbl table = m_orderInfoView.getTable();
		ArrayList<DOdr> orderList = m_orderInfoView.getTableOrderList();
		ArrayList<DOdr> groupOrderList = m_orderInfoView.getGroupOrderList();

		OrderManager.setOrderList(orderList);
		OrderManager.setTable(table);
		OrderManager.setGroupOrderList(groupOrderList);

		TransferBundleData data = new TransferBundleData();

		String strDate = "";
		String strTime = "";
		
		if(m_ftvTitle != null) {
			strDate = m_ftvTitleDate.getText().toString();
			strTime = m_ftvTitleTime.getText().toString();
		}

		data.setDate(strDate);
		data.setTime(strTime);
		data.setPayType(5000);
		data.setSaleUid( m_lSaleUid );
		data.setOrgSaleUid(m_lOrgSaleUid);
		
		Trace.Debug(">> data.getSaleUid()" + data.getSaleUid());

		data.setTipPrice(m_orderInfoView.getTipPrice());
		data.setDiscountPrice(m_orderInfoView.getDiscountPrice());
		data.setSettlementPrice(m_orderInfoView.getSettlementPrice());
		data.setSumPrice(m_orderInfoView.getSumPrice());
		data.setTotalPrice(m_orderInfoView.getTotalPrice());

		data.setTableCapacity(m_orderInfoView.getTableCapacity());

		data.setDialogType(DataInputDialog.DIALOG_TYPE_DISCOUNT);
		data.setSaleTpCd(m_strSaleTpCd);
		OrderManager.setTlbUsrInfo(-1, "");
		data.setSelectedKichinData("");
	
		m_disCountBundle.putParcelable("TRANSFER_ORDER_DATA", data);
		
		// Any type other than coupon or normal launches nothing.
		if(nDcType == DISCOUNT_TYPE_COUNPON){
			pushPageForResult(DiscountCouponDialog.class, m_disCountBundle, REQ_DISCOUNT_COUPON_DIALOG);
		}
		else if(nDcType == DISCOUNT_TYPE_NORMAL) {
			pushPageForResult(DiscountDialog.class, m_disCountBundle, REQ_DISCOUNT_DIALOG);
		}

		
	}
	
	 /**
     * 추가하려고 하는 상품과 같은 상품이 있으면 가격을 찾아주는 함수
     * @param origPdt
     * @return
     */
	private DPdt getSamePdt( DPdt origPdt )
	{
		// Changes and returns the same product object. When a table order has the same product
		// uid, the first match's amount is copied, so a rescanned item keeps its price on the
		// ticket. Types "7" and "8" are left untouched.
		DPdt retPdt = origPdt;
		ArrayList<DOdr> arrOrderList = m_orderInfoView.getTableOrderList();
		
		if ( arrOrderList != null && arrOrderList.size() != 0 ) {
			
			if( "7".equals( origPdt.getPdtTp() )==false && "8".equals( origPdt.getPdtTp() )==false ) {
				for( DOdr odr : arrOrderList )
				{
					if( odr.getPdt().getPdtUid() == origPdt.getPdtUid() )
					{
						retPdt.setPdtAmt(odr.getPdtAmt());
						break;
					}
				}
			}
		}
		return retPdt;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSelectedItem(int nId, int nPosition) throws ComponentException
	{
		Trace.Debug("++ ReOrderPage.onSelectedItem()");
		Trace.Debug(">> nId = " + nId);
		Trace.Debug(">> nPosition = " + nPosition);

		super.onSelectedItem(nId, nPosition);
		Trace.Debug("-- ReOrderPage.onSelectedItem()");
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponseDBHandleMsg(int reqId, Object retObj) {
		Trace.Debug("++ ReOrderPage.onDatabaseResultGet()");
		Trace.Debug(">> reqId = " + reqId);
		switch (reqId) {
		
		case 1156:	// 재정산용 주문 리스트
		case 1127: {	// 주문 리스트
			Trace.Debug(">> IDBConfig.STORE_ARRAY_ORDER_LIST");
			if(retObj != null) {
			
				ArrayList<DOdr> ayOrder = (ArrayList<DOdr>)retObj; 
	
				// Starts from the first order's table uid and lowers it to the smallest positive
				// uid. For example, [30, 12, 0, 25] gives 12. If the first uid is 0 or negative,
				// it is kept, because no positive value compares below it.
				long lResaleUid = -1;
				if(ayOrder.size() > 0) {
					lResaleUid = ayOrder.get(0).getTblUid();
				}

				for (DOdr odr : ayOrder) {
					if(odr.getTblUid() > 0 && odr.getTblUid() < lResaleUid) {
						lResaleUid = odr.getTblUid();
					}
				}
				OrderManager.setResaleTblUid( lResaleUid );			
	
				if(ayOrder != null) { 
					int nCount = ayOrder.size();
					if(nCount > 0) {
	
						boolean isSendCrm = true;
						// Orders fetched by 1127 are not sent to CRM, and 1156 orders are.
						if(reqId == 1127) {
							// 선결제 주문 정보는 CRM 으로 전송하지 않는다.
							isSendCrm = false;
						}
						// 데이터 정보를 초기화 한다.
						m_orderInfoView.initData(isSendCrm);
						
						for(int nIndex=0; nIndex<nCount; ++nIndex) {
							DOdr order = ayOrder.get(nIndex);
							// Orders with no product or a count of zero or less are skipped.
							if(order != null &&
									order.getPdt() != null && order.getPdtCnt() > 0) {
								m_orderInfoView.addOrder(order, false, true);
							}
						}
	
						m_orderInfoView.refreshView();
						m_menuView.refreshMenuList();
						
					}
				}
				
				// The settlement list is requested only after the orders are in the view, so 1129
				// always works on a filled view.
				if(m_lSaleUid != -1)
					requestPreSettlementList(m_lSaleUid);
			}
		} break;
		
		case 1129: {	// 선결제 내역
			Trace.Debug(">> IDBConfig.STORE_PRE_SETTLEMENT_LIST");
			
			if(retObj != null) {
				ArrayList<DStlmt> settlementList = (ArrayList<DStlmt>)retObj;
				// Narrows the etc-payment flags, then gives the view its settlements. The return
				// skips the superclass handler for this request.
				decideEtcPaymentEnabled(settlementList);
				
				m_orderInfoView.setSettlmentList(settlementList);
				m_orderInfoView.refreshView();
				
				// Together with m_isZero, a total of exactly 0 after a payment opens the
				// recalculation box by itself.
				if(m_isZero == true && m_orderInfoView.getTotalPrice() == 0) {
					askForRecalculateFinish();
				}
			}
		} return;
		
		case 1137: {	// 바코드로 상품 조회
			
			if(retObj==null) {
				showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_dlg_barcode_title), getString(R.string.str_error_no_exist_product), getString(R.string.str_ok), null, 0);
				return;
			}
			
			DPdt pdt = (DPdt) retObj;
			
			pdt = getSamePdt(pdt);
			
			// Type "7" asks for a price, type "1" loads its child products, type "8" is added with
			// the stored weight and price, and any other type is added directly.
			if ("7".equals( pdt.getPdtTp() ) ) {
				goOpenPrice(pdt);
			} else if ("1".equals(pdt.getPdtTp()) ) {
				m_menuView.requestPdtChildList(pdt);
			} else if( "8".equals( pdt.getPdtTp() ) ) { // 무게 상품
				m_orderInfoView.addWeightProduct(pdt, m_lWeight,
						m_lPrice, false);
			} else {
				m_orderInfoView.addProduct(pdt);
			}
			
		} break;
		
		default:
			break;
		}
		
		super.onResponseDBHandleMsg(reqId, retObj);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponseDBHandleMsgError(int reqId, int resultCode, Object obj) {
	
		switch (reqId) {
		
		// A failed barcode lookup shows the same message as a product that was not found. Every
		// other error goes to the superclass.
		case 1137: 
			showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_dlg_barcode_title), getString(R.string.str_error_no_exist_product), getString(R.string.str_ok), null, 0);
			break;

		default:
			super.onResponseDBHandleMsgError(reqId, resultCode, obj);
		}
	}

	/**
	 * 할인 항목을 선택하는 팝업.
	 */
	private void showDiscountSelectionPopup()
	{
		ArrayList<String> arrData = new ArrayList<String>();
		// Rows appear in DISCOUNT_TYPE order, so the selected index equals the discount type.
		for (int i =0; i<DISCOUNT_TYPE_MAX; ++i)
		{
			arrData.add(m_ayDiscountString[i]);
		}

		ListPopup popup = new ListPopup(this, arrData, this);
		popup.setMsgBoxID(IUiConstants.MSGBOX_ID_DISCOUNT_SELECT);
		popup.setTitleText(getString(R.string.str_discount_select));
		popup.uiDrawMsgBox();
		popup.show();
	}
	
	/**
	 * 선택을 통해 메시지 박스를 취할 수 있는 기타 결제 사항 팝업.
	 */
	private void showEtcPaymentSelectionPopup()
	{
		ArrayList<String> arrData = new ArrayList<String>();
		for (int i =0; i<ETC_PAYMENT_TYPE_MAX; ++i)
		{
			arrData.add(m_ayEtcPaymentString[i]);
		}

		ListPopup popup = new ListPopup(this, arrData, this);
		popup.setMsgBoxID(IUiConstants.MSGBOX_ID_ETC_PAYMENT_SELECT);
		popup.setTitleText(getString(R.string.str_other_payment));

		int nNumOfEtcPaymentType = ETC_PAYMENT_TYPE_MAX;
		// Greys out the entries turned off by the store setting, the OCB flag or existing
		// settlements.
		for(int i=0; i<nNumOfEtcPaymentType; ++i) {
			popup.setListItemEnabled(i, m_ayEtcPaymentEnabled[i]);
		}

		popup.uiDrawMsgBox();
		popup.show();
	}
	
	
	private void showCompleteRecalculate()
	{
		// MSGBOX_TYPE_OK_LOCK is used here, while the incomplete notice uses plain OK.
		showMsgBox(IUiConstants.MSGBOX_ID_COMPLETE_RECALCULATE, 
				IUiConstants.MSGBOX_TYPE_OK_LOCK, 
				getString(R.string.str_resale), 
				getString(R.string.str_resale_completed), 
				getString(R.string.str_ok), 
				null, 0);	
	}
	
	private void showNonCompleteRecalculate() {
		showMsgBox(IUiConstants.MSGBOX_ID_COMPLETE_NONE_RECALCULATE, 
				IUiConstants.MSGBOX_TYPE_OK, 
				getResources().getString(R.string.str_resale), 
				getResources().getString(R.string.str_dialog_resale_payment_incomplete), 
				getString(R.string.str_ok), 
				null, 0);	
	}
	
	// 바코드로 상품 가져오기
	private void requestProduct(String strPdtBcd) {
		// Asynchronous lookup answered as request 1137 in onResponseDBHandleMsg or
		// onResponseDBHandleMsgError.
		DbReqGetPdtByBcd reqProduct = new DbReqGetPdtByBcd(this, 1137, strPdtBcd, getDBHandler());
		requestDatabase(reqProduct);
	}
	
	private void requestArrayOrderListData( long lSaleUid, int nReqId ) {
		// Only 1156 uses the re-settlement query. Every other id uses the plain order-list query,
		// and the id is echoed back to the response handler.
		if (1156 == nReqId) {
			DbReqGetOdrListResale reqArrayOrderData = new DbReqGetOdrListResale(this, nReqId, lSaleUid, getDBHandler());
			requestDatabase(reqArrayOrderData);
		} else {
			DbReqGetOdrList reqArrayOrderData = new DbReqGetOdrList(this, nReqId, lSaleUid, getDBHandler());
			requestDatabase(reqArrayOrderData);
		}
		
	}
	
	private void requestPreSettlementList(long lSaleUid) {
		Trace.Debug("++ StoreOrderPage.requestPreSettlementList()");
		Trace.Debug(">> lSaleUid : " + lSaleUid);
		
		// Uids of zero or less request nothing, so no settlement update follows.
		if(lSaleUid>0) {
			DbReqGetStlmtList reqPreSelmtList = new DbReqGetStlmtList(this, 1129, lSaleUid, getDBHandler());
			requestDatabase(reqPreSelmtList);
		}
	}

	
	private void goOpenPrice(DPdt openPricePdt) {
		
		// Stores the product for the request-17 result and opens the price input only if no other
		// page is loading.
		if(!m_bActivityLoading) {
			m_bActivityLoading = true;
			
			DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_OPEN_PRICE);
			OrderManager.setOpenPricePdt( openPricePdt );
			pushPageForResult(DataInputDialog.class, 17);
		}
	}

	private void goWeightProduct(DPdt pdt) {
		if(!m_bActivityLoading) {
			m_bActivityLoading = true;
			
			// Clears the last weight and price before the barcode dialog, which returns as request
			// 2001.
			m_lWeight = 0;
			m_lPrice = 0;

			OrderManager.setWeightPdt( pdt );
			Bundle bundle = new Bundle();
			bundle.putInt("BUNDLE_MSGBOX_TYPE", 2001);
			pushPageForResult(ReadBarCodeDialog.class, bundle, 2001);										
		}
		
	}
	
	/**
	 * 오픈세트 부모 상품이 선택되었을 때 서브 메뉴 선택 화면을 출력 
	 * @param pdt
	 */
	private void goOpenSetMenu( DPdt pdt )
	{
		// When sendCBCancelDiscount returns true, the set page is not opened and the loading flag
		// set by getSelectedMenu is released here.
		if (m_orderInfoView.sendCBCancelDiscount(false))
		{
			m_bActivityLoading = false;
			return;
		}
		
		OrderManager.setOpenSetPdt(pdt);
		OrderManager.setTable(m_orderInfoView.getTable());
		Bundle bundle = new Bundle();
		bundle.putInt(ACTIVITY_RESULT_OPENSETMODE, 0);
		// Passes PRE_PAYMENT mode to the set page, and its result returns as
		// REQ_EDIT_OPEN_SET_MENU_PAGE.
		bundle.putSerializable(ACTIVITY_RESULT_PAYMENTMODE, OrderInfoView.PAYMENTMODE.PRE_PAYMENT);
		pushPageForResult(EditOpenSetMenuPage.class, bundle, REQ_EDIT_OPEN_SET_MENU_PAGE);
	}
	
	private void goOptionMenu()
	{
		int index = m_orderInfoView.getSelectIndex();
		// -1 means no row is selected.
		if (index == -1)
		{
			String strToast = getResources().getString(R.string.toast_select_order_list);
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
			return;
		}
		
		ArrayList<DOdr> orderList = m_orderInfoView.getOrderList();
		DOdr odr = orderList.get(index);
		// When the order cannot take options, the page asks to cancel the discount instead of
		// opening the option page.
		if (!m_orderInfoView.isPossibleOptionOrder(odr))
		{
			cancelDiscount();
			return;
		}
		
		OrderManager.setOptionOrder(odr);
		OrderManager.setTable(m_orderInfoView.getTable());
		Bundle bundle = new Bundle();
		bundle.putInt(ACTIVITY_RESULT_SELINDEX, index);
		bundle.putSerializable(ACTIVITY_RESULT_PAYMENTMODE, OrderInfoView.PAYMENTMODE.PRE_PAYMENT);
		// Mode 1 tells the option page that the order already has options, and mode 0 that it has
		// none.
		if (odr.getOdrOptList() != null && odr.getOdrOptList().size() > 0)
		{
			bundle.putInt(ACTIVITY_RESULT_OPTIONMENUMODE, 1);
		}
		else
		{
			bundle.putInt(ACTIVITY_RESULT_OPTIONMENUMODE, 0);
		}
		
		pushPageForResult(EditOptionMenuPage.class, bundle, REQ_EDIT_OPTION_MENU_PAGE);
		
	}
	
	/*
	 * OrderInfoViewBtnListener interface(OrderInfoView에서 이벤트를 발생시키는 메소드)
	 */
	
	/**
	 * 수량을 변경할 수 있는 다이얼로그 팝업
	 */
	@Override
	public void changeCount(int selIndex, int pdtCnt) {
		
		// Opens the count input only when no other page is loading, and sends the current count
		// and row. The result returns as request 3.
		if(!m_bActivityLoading) {
			m_bActivityLoading = true;
			DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_CHANGE_COUNT);

			Bundle bundle = new Bundle();
			bundle.putInt(ACTIVITY_RESULT_COUNT, pdtCnt);
			bundle.putInt(ACTIVITY_RESULT_SELINDEX, selIndex);
			pushPageForResult(DataInputDialog.class, bundle, 3);
		}
	}
	
	/**
	 * 결제 내역 보여주는 다이얼로그 
	 */
	@Override
	public void goSettlementDetail(long settlementPrice, long tipPrice, long discountPrice, long sumPrice, long totalPrice) {
		Trace.Debug("++ OrderPage.goSettlementDetail()");
		
		// Nothing has been settled yet, so only a toast is shown.
		if(settlementPrice <= 0) {
			String strToast = getResources().getString(R.string.str_not_found_data);
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
			return;
		}
		
		Bundle pBundleData = new Bundle();
		TransferBundleData data = new TransferBundleData();
		
		DStoreTbl table = m_orderInfoView.getTable();
		data.setSaleUid(m_lSaleUid);
		data.setTipPrice(tipPrice);
		data.setDiscountPrice(discountPrice);
		data.setSettlementPrice(settlementPrice);
		data.setSumPrice(sumPrice);
		data.setTotalPrice(totalPrice);
		OrderManager.setTable(table);
		OrderManager.setOrderList(m_orderInfoView.getOrderList());
		pBundleData.putSerializable("TRANSEFER_SALE_TYPE", OrderInfoView.PAYMENTMODE.RESALE_PAYMENT);
		pBundleData.putParcelable("TRANSFER_ORDER_DATA", data);
		
		// Opened with pushPage, so no result comes back to onActivityResult.
		pushPage(PaymentHistoryDialog.class, pBundleData);
	}

	
	/**
	 * 할인 가능한 상품이 있으면 true 를
	 * 없으면 false 리턴
	 * @return		: boolean
	 */
	private boolean checkInclusionDiscount() {
		
		int nCount = 0;
		ArrayList<DOdr> arr = m_orderInfoView.getOrderList();
		int cnt = arr.size();
		// Counts orders that have a product, are not service items, have a positive count and
		// whose product is marked discountable. Any one such order makes the result true.
		if(arr != null && cnt > 0) { 
			
			DOdr order = null;
			
			for(int i=0; i<cnt; ++i) {
				order = arr.get(i);
				
				if(order != null && 
						order.getPdt() != null &&
								order.isSvcYn() == false &&
										order.getPdtCnt() > 0) {
					if(order.getPdt().isDcYn())
						nCount++;
				}
								
			}
			
			order = null;
			
			return (nCount>0 ? true : false);
		}
		
		return false;
	}
	
	
	
	/**
	 * 할인을 스테그먼트로 등록 할때 등록할 수 있는 항목을 나타내는 다이얼로그
	 */
	@Override
	public void goDiscount() {
		// The popup's answer returns through onMsgBoxResult as MSGBOX_ID_DISCOUNT_SELECT.
		showDiscountSelectionPopup();
	}
	
	/**
	 * 주문 상세 내역을 보여주는 다이얼로그 
	 */
	@Override
	public void goOrderListDetail() {
		
		ArrayList<DOdr> orderList = m_orderInfoView.getTableOrderList();
		
		// The detail dialog reads the table orders and table from OrderManager, plus the amounts
		// and the re-settlement table uid from the bundle.
		OrderManager.setOrderList(orderList);
		OrderManager.setTable(m_orderInfoView.getTable());
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_TABLENAME", m_strTableName);
		bundle.putLong("BUNDLE_DCAMT", m_orderInfoView.getDiscountPrice());
		bundle.putLong("BUNDLE_TOTALAMT", m_orderInfoView.getSumPrice());
		bundle.putLong("BUNDLE_SETTLEMENTAMT", m_orderInfoView.getSettlementPrice());
		bundle.putLong("BUNDLE_RECEIVEAMT", m_orderInfoView.getTotalPrice());
		bundle.putInt("BUNDLE_INPUT_TYPE", 2);
		bundle.putLong("BUNDLE_SALEUID", m_lSaleUid);
		bundle.putLong("BUNDLE_TABLEUID", OrderManager.getResaleTblUid());
		bundle.putBoolean("BUNDLE_IS_DEFFERMODE", true);
		pushPage(OrderDetailListDialog.class, bundle);
	}
	
	/**
	 * 가격변경할 수 있는 다이얼로그 팝업
	 */
	@Override
	public void changePrice(long price, int selIndex) {
		
		// Opens the price input with the current price and row, and the result returns as request
		// 2.
		if( !m_bActivityLoading) {
			m_bActivityLoading = true;
			DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_CHANGE_PRICE);
			
			Bundle bundle = new Bundle();
			bundle.putLong(ACTIVITY_RESULT_PRICE, price);
			bundle.putInt(ACTIVITY_RESULT_SELINDEX, selIndex);
			pushPageForResult(DataInputDialog.class, bundle, 2);
		}
	}
	
	/**
	 * 리스트 변동이 있을 때 결제하기 버튼 상태 결정.
	 */
	@Override
	public void refreshView() {
		
		ArrayList<DOdr> orderList = m_orderInfoView.getOrderList();
		
		int cnt = orderList.size();
		
		// Card, etc and complex payment are enabled only when rows exist and the total is not 0.
		// For example, three rows that are fully paid (total 0) disable them. The cash button is
		// not changed here.
		if(cnt > 0 && (cnt<=0||m_orderInfoView.getTotalPrice() != 0)) {
			((Button)findViewById(R.id.BTN_CARD_PAYMENT)).setEnabled(true);
			((Button)findViewById(R.id.BTN_ETC_PAYMENT)).setEnabled(true);
			((Button)findViewById(R.id.BTN_COMPLEX_PAYMENT)).setEnabled(true);
			
		} else {
			((Button)findViewById(R.id.BTN_CARD_PAYMENT)).setEnabled(false);
			((Button)findViewById(R.id.BTN_ETC_PAYMENT)).setEnabled(false);
			((Button)findViewById(R.id.BTN_COMPLEX_PAYMENT)).setEnabled(false);
		}
		
		// Payment history is available only after some amount has been settled.
		if( m_orderInfoView.getSettlementPrice() > 0 ) {
			m_payListBtn.setEnabled(true);
		} else {
			m_payListBtn.setEnabled(false);
		}
		
	}

	/**
	 * 테이블 인원수를 변경 할 수 있는 다이얼로그
	 */
	@Override
	public void changePersonCount(int cnt) {
		
		Trace.Debug(">> BT_TABLE_PEOPLE_CHANGE_COUNT");
		DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_CHANGE_PERSON);

		Bundle bundle = new Bundle();
		bundle.putInt(ACTIVITY_RESULT_PERSONCOUNT, cnt);
		// The new capacity returns as request 1.
		pushPageForResult(DataInputDialog.class, bundle, 1);
	}

	@Override
	public void deleteAllOrder() {
		// A yes answer (result 0) deletes every row through MSG_BOX_TYPE_CANCEL_ALL_ORDER.
		showMsgBox(IUiConstants.MSG_BOX_TYPE_CANCEL_ALL_ORDER, 
				IUiConstants.MSGBOX_TYPE_YES_NO, 
				getString(R.string.str_all_delete), 
				getString(R.string.str_popup_delete_all_order),
						getString(R.string.str_yes), 
						getString(R.string.str_no), 0);	
	}

	@Override
	public void startLoading() {
		// The order view shows and hides the page's loading indicator through these two callbacks.
		showLoading();
	}

	@Override
	public void endLoading() {
		hideLoading();
	}

	@Override
	public void cancelDiscount() {
		// A yes answer cancels the coupon or normal discount in onMsgBoxResult.
		showMsgBox(IUiConstants.MSG_BOX_TYPE_CANCEL_DISCOUNT, 
				IUiConstants.MSGBOX_TYPE_YES_NO, 
				getString(R.string.str_delete_discount), 
				getString(R.string.str_must_cancel_discount_if_you_modify_the_order),
						getString(R.string.str_yes), 
						getString(R.string.str_no), 0);
		
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);
		
		// Binds the menu view to the order view in resale mode on every focus change. Card reading
		// starts each time the window regains focus.
		m_menuView.setData(m_orderInfoView, MenuView.INPUTMODE.RESALE_PAYMENT, this);
		
		if ( hasFocus )
		{
			ExternalDeviceManager.getInstance(this).btMSRCardReadStart();
		}
		
	}

	@Override
	public void readProductBarcode() {
		// The barcode dialog returns as request 2000, and the stored weight and price are cleared
		// first.
		if(!m_bActivityLoading) {
			m_bActivityLoading = true;
			m_lWeight = 0;
			m_lPrice = 0;
	
			Bundle bundle = new Bundle();
			bundle.putInt("BUNDLE_MSGBOX_TYPE", 2000);
			pushPageForResult(ReadBarCodeDialog.class, bundle, 2000);
		}
	}

	@Override
	public void getSelectedMenu(DPdt pdt) {

		Trace.Debug(">> pdt.getPdtTp() = " + pdt.getPdtTp());

		
		// Type "7" goes to price input and type "3" to the set page behind the loading guard. Type
		// "8" goes to the weight scan, and any other type is added at once.
		if ("7".equals(pdt.getPdtTp()))
		{
			goOpenPrice(pdt);
		}
		else if("3".equals(pdt.getPdtTp())) {
			if (!m_bActivityLoading)
			{
				m_bActivityLoading = true;
				goOpenSetMenu(pdt);
			}
		} else if( "8".equals(pdt.getPdtTp()) ) {
			// 무게상품 선택.
			goWeightProduct(pdt);
		} else {
			m_orderInfoView.addProduct(pdt);
		}
	

	}

	@Override
	public void getSelectedSetMenu(ArrayList<DPdtSet> arrSetList,
			DPdt pdtSetParent) {
		// Set menus picked in the menu view go straight into the order view.
		m_orderInfoView.addSetMenuProduct( arrSetList, pdtSetParent );
	}

	@Override
	public void goLatestList() {
	}

	@Override
	public void onOptionMenuClick() {
		goOptionMenu();		
	}

	@Override
	public void onKitchenMemoClick() {
	}
	
	/**
	 * CID 수신시 배달 아이콘 애니메이션 시작/정지 처리 함수.
	 */
	@Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {
		
		// Only the TopView children of the top bar are animated or stopped.
		if( m_llTopView != null && m_llTopView.getChildCount() > 0 ) {
			int iChildCount = m_llTopView.getChildCount();
			for(int i=0;i<iChildCount;i++) {
				View viewTopChild = m_llTopView.getChildAt(i);
				if(viewTopChild instanceof TopView) {
					if(startStop) 
						((TopView)viewTopChild).startCidIconAnimation();
					else 
						((TopView)viewTopChild).stopCidIconAnimation();
				}
			}
		}
		
		
	}
	
	/**
	 * Beacon PROMOTION 수신시 Animation 실행 처리 View 연결 함수.
	 */
	@Override
	protected void setTitleBar_BeaconIconAnimationStart() {
		// Starts the beacon animation on each TopView child. Nothing stops it here.
		if( m_llTopView != null && m_llTopView.getChildCount() > 0 ) {
			int iChildCount = m_llTopView.getChildCount();
			for(int i=0;i<iChildCount;i++) {
				View viewTopChild = m_llTopView.getChildAt(i);
				if(viewTopChild instanceof TopView) {
					((TopView)viewTopChild).startBeaconIconAnimation();
				}
				
			}
		}
		
	}

	@Override
	protected void crmNotifyBeaconAnimate(boolean startStop) {
		// Starts or stops the CRM notice animation on each TopView child.
		if( m_llTopView != null && m_llTopView.getChildCount() > 0 ) {
			int iChildCount = m_llTopView.getChildCount();
			for(int i=0;i<iChildCount;i++) {
				View viewTopChild = m_llTopView.getChildAt(i);
				if(viewTopChild instanceof TopView) {
					if(startStop) {
						((TopView)viewTopChild).startCrmNotifyAnimation();
					} else {
						((TopView)viewTopChild).stopCrmNotifyAnimation();
					}
				}
				
			}
		}
	}

	@Override
	public void sendOrderListToCRM(OrderState.OrderData data) {
		
		Trace.Debug("+++++++주문이 변경되었음!!");
		// A null OrderData is ignored. Otherwise the page switches to the shared OrderState and
		// gives it the data to send.
		if(data != null) {
			changeState(m_orderState);
			
			State curState = getCurrentState();
			if(curState != null) {
				curState.setQueryData(data);
			}
		}
	
	}

	private void sendEmptyOrderListToCRM() {
		// Runs only with CRM enabled, and sends an OrderData built with its default constructor.
		if(PosDataManager.getInstance().isCrmEnable() == true) {
			OrderState.OrderData data = new OrderState.OrderData();
			sendOrderListToCRM(data);
		}
	}
	private void sendCancelToCRM() {
		// With CRM enabled, an active OrderState is marked as forcibly ended, the page switches to
		// a new idle state, and that state's request is sent.
		if(PosDataManager.getInstance().isCrmEnable() == true) {
			
			State curState = getCurrentState();
			if(curState != null && curState instanceof OrderState) {
				OrderState orderState = (OrderState)curState; 
				orderState.setForcedTermination();
			}
			
			changeState(new GoToIDLEState(this));
			curState = getCurrentState();
			if(curState != null) {
				curState.requestToServer();
			}
		}
	
	}
}
