/*
 * Runs the store point repayment screen, where the operator finds a member, enters how many points
 * to use and pays with them. The payment mode is fixed once from the incoming bundle, and it
 * decides which sale uids are sent, which broker takes the request and how many pages close at the
 * end. Customer, point-rule and grade responses arrive through onResponseData in any order and
 * meet in settingCustomerInfoView. Digit buttons edit whichever field m_selectedView points to.
 * The confirm button leads to goPay, then the broker answers in onHandleMsg, then onCallBack, and
 * finally PrintNFinishPage prints receipts, closes pages and notifies the CRM.
 */
package com.skt.myshop.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondb.response.ExSaleCstInfo;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.state.CancelState;
import com.skt.myshop.commonui.state.InputNumberState;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.commonui.state.SearchCustomerState;
import com.skt.myshop.commonui.state.SearchCustomerTotalInfoState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerSelectCstDetlInfoData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointInquiryData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointPayData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreCstGrdListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.StoreCstGrdList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberCertResultData;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.dialog.SearchCustomerDialog;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.payment.SendOdrInfo;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.payment.van.OnCallBackPay;
import com.skt.myshop.payment.van.VanHelper;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.data.ComplexStlmtData;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.pay.ChangeStlmtLogicBroker;
import com.skt.myshop.ui.logicbroker.pay.ResaleLogicBroker;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import com.fendatix.signpad.MsdmSignpad;

/**
 * 매장포인트 재결제 팝업.
 *
 */
public class RePayStorePointDialog extends AbstractPage implements IMSRResultListener, LogicBrokerListener {
	public final static int DC_UID_STORE_POINT = -2;
	private MSREditTextEx m_etSearchKeyWord;
	private CheckBox m_cbPrintReceipt;
	private CheckBox m_cbPrintOrderList;
	private FontTextView m_etUsePoint;
	private FontTextView m_tvUsablePoint;
	private FontTextView m_tvUserGrade;
	private FontTextView m_tvAccumulatePoint;
	/**
	 * Field the on-screen keypad edits: one of m_etUsePoint, m_etSearchKeyWord or m_ftvPassword,
	 * as set by drawSelectedTextViewUI. WriteCalculate casts it to TextView, so it must hold a
	 * text view before any digit is pressed.
	 */
	private View m_selectedView;

	private TransferBundleData m_bundlePreData = null;
	private ArrayList<DOdr> m_ayOrder = null;

	/**
	 * Chosen once in onCreate and never changed. It decides the sale uid swap, the table uid,
	 * which broker goPay calls and how PrintNFinishPage closes pages.
	 */
	private OrderInfoView.PAYMENTMODE m_nDeferredMode;

	/**
	 * Starts from the bundle. In change mode it is reset to -1, and onHandleMsg replaces it with
	 * the uid from the broker callback before receipts and CRM data are built.
	 */
	private long m_lSaleUid = -1;
	private long m_lOrgSaleUid = -1;
	
	private String m_strReceiptNum = "";

	/**
	 * Set only by a successful REQTYPE_PAY_POINT callback. PrintNFinishPage and getStroePointInfo
	 * read it, so they may run only after that callback.
	 */
	private ProdPointPayData m_prodPointPayData = null;
	private CustomerList m_customerData = null;
	/**
	 * Stays -1 until a customer is shown. Together with mCustomerGradeList it lets whichever of
	 * the customer and grade-list responses arrives second draw the grade name.
	 */
	private long m_lCustomerGradeCode = -1;
	private String strKeyWord = null;
	/**
	 * Read from the bundle, with -1 when absent. A value of -1 turns off integrated receipt
	 * printing, and 501 makes a finished payment close one extra page.
	 */
	private int m_nComplexMode = -1;

	
	private FontTextView m_tvCardNum;
	private FontTextView m_tvPhoneNumber;
	private FontTextView m_tvCustomerName;
	
	
	private boolean m_bIsPrintIntegrated = true;
	
	/**
	 * When true, the confirm button first shows a yes/no pre-settle popup, and goPay runs only
	 * after the answer comes back in onMsgBoxResult.
	 */
	private boolean m_needPreSettleNotice = false;
	/**
	 * Point-use cap from the point inquiry, where -1 means no cap. m_nPntRate is the highest share
	 * of the total, in percent, that points may pay.
	 */
	private long m_nPntMax;
	private long m_nPntRate;
	
	private FontTextView m_ftvPassword = null;
	private String m_strPwd = "";											/**< 입력한 비밀번호를 저장 */
	private boolean m_bIsNeedPwd = false;									/**< 비밀번호 입력 여부를 체크 */
	private boolean m_bIsLBSenabled = false;
	/**
	 * Callback taken out of the broker result in onHandleMsg and passed on to onCallBackProc.
	 */
	private OnCallBack m_onCallBack = null;

	/**
	 * Failure codes from the point payment. onCallBack compares them to choose the message. Only
	 * the max-point code uses showErrorMsg; the others use showMsgBox.
	 */
	private static final int ERROR_CODE_POINT_RATE = 7018;
	private static final int ERROR_CODE_POINT_USE_POINT = 7019;
	private static final int ERROR_CODE_POINT_MAX_POINT = 7021;				//최대치 초과 에러 코드
	
	/**
	 * Request ids given to the brokers in goPay. They come back as reqId in onHandleMsg, which
	 * handles both the same way.
	 */
	private static final int REQUEST_ID_CHANGE_PAYMENT = 700;
	private static final int REQUEST_ID_RESALE_PAYMENT = 701;
		
	/**
	 * Null until the ID_STORECSTGRD_LIST response arrives. settingCustomerGradeView looks grades
	 * up in it by uid.
	 */
	private ArrayList<StoreCstGrdList> mCustomerGradeList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		try {
			if (bundle == null) {
				Trace.Error("-- bundle is null!!");
				return;
			}
			// Mode and uids are read from the extras before super.onCreate runs. A missing bundle
			// returns at once and skips super.onCreate.
			m_nComplexMode = bundle.getInt("key_bundle_complex_mode", -1);
			// Pay type 4000 selects change payment, 5000 resale and 3000 credit repayment. Any
			// other type falls back to the store sale type: "DPMT" gives deferred payment and
			// anything else gives pre-payment. Example: pay type 5000 gives RESALE_PAYMENT
			// whatever the sale type is.
			m_bundlePreData = (TransferBundleData) bundle.getParcelable("TRANSFER_ORDER_DATA");

			// 결제 유형에 따른 결제 모드 결정
			if (m_bundlePreData.getPayType() == 4000) {
				m_nDeferredMode = OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT;
			} else if (m_bundlePreData.getPayType() == 5000) {
				m_nDeferredMode = OrderInfoView.PAYMENTMODE.RESALE_PAYMENT;
			} else if (m_bundlePreData.getPayType() == 3000) {
				m_nDeferredMode = OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT;
			} else if (DStorePos.getInstance(this).getSaleTpCd().equals("DPMT")) {
				m_nDeferredMode = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT;
			} else {
				m_nDeferredMode = OrderInfoView.PAYMENTMODE.PRE_PAYMENT;
			}

			if (m_bundlePreData == null) {
				finishPage();
				return;
			}

			m_lSaleUid = m_bundlePreData.getSaleUid();
			m_lOrgSaleUid = m_bundlePreData.getOrgSaleUid();
			// Change payment settles against the existing sale. With an incoming sale uid of 120,
			// the original uid becomes 120 and the current uid becomes -1 until the broker reports
			// the new one.
			if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT) {
				m_lOrgSaleUid = m_lSaleUid;
				m_lSaleUid = -1;
			}
			Trace.Error(" 매장포인트 진입  saleUid=" + m_lSaleUid);
			Trace.Error(" 매장포인트 진입  m_lOrgSaleUid=" + m_lOrgSaleUid);

			// The pre-settle notice is needed only for deferred orders while OrderManager's
			// pre-settle mode is 0.
			m_needPreSettleNotice = m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT
					&& OrderManager.getPreSettleMode() == 0;
		} catch (Exception e) {
			// Any exception is only printed. Execution goes on to super.onCreate with whatever
			// fields were set before the failure.
			e.printStackTrace();
		}

		super.onCreate(savedInstanceState);

		// 화면 구성 후 소프트 키패드를 숨긴다.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				viewKeypad(m_etSearchKeyWord, false);
			}
		}, 200);

		// Grade names are requested up front so they are ready when a customer arrives. The
		// response is handled in onResponseData under ID_STORECSTGRD_LIST.
		DataManager.getInstance().postStoreCstGrdList(this);
	}

	/**
	 * 초기화
	 */
	@Override
	protected void initialize() {
	}

	/**
	 * 화면 구성
	 */
	@Override
	protected void initialPageSetting() {
		setContentView(R.layout.dlg_sale_payment_storepoint);

		FontButton searchBtn = (FontButton)findViewById(R.id.FBT_PAYMENT_CUSTOMER_INQUIRY);
		searchBtn.setOnClickListener(this);

		m_tvCardNum = (FontTextView) findViewById(R.id.TV_PAYMENT_CARDNUMBER);
		m_tvPhoneNumber = (FontTextView) findViewById(R.id.TV_PAYMENT_PHONENUMBER);
		m_tvCustomerName = (FontTextView) findViewById(R.id.TV_PAYMENT_CUSTOMERNAME);
		
		m_etSearchKeyWord = (MSREditTextEx) findViewById(R.id.ET_SEARCH_KEYWORD);
		m_etSearchKeyWord.setOnClickListener(this);
		m_etSearchKeyWord.setFilters(this);
		m_etSearchKeyWord.setEnableBackKeyReset(false);
		// When an MSR swipe finishes, the card number read into the field becomes the search
		// keyword. With no card number, an empty keyword is searched.
		m_etSearchKeyWord.setCompleteListener(new MSREditTextEx.IMSRCompleteListener() {
			@Override
			public void onStart() {

			}
			@Override
			public void onComplete() {
				strKeyWord = "";
				if (m_etSearchKeyWord.getCardNum().length() > 0) {
					strKeyWord = m_etSearchKeyWord.getCardNum();
				}
				searchCustomer(strKeyWord);
			}
		});
		m_cbPrintReceipt = (CheckBox) findViewById(R.id.PAYMENT_CB_NOT_RECEIPT);
		m_cbPrintOrderList = (CheckBox) findViewById(R.id.PAYMENT_CB_NOT_ORDER_LIST);
		m_etUsePoint = (FontTextView) findViewById(R.id.FTV_PAY_PRICE);
		// Input type 0 keeps the soft keyboard from editing the point amount. Its text changes
		// only through WriteCalculate.
		m_etUsePoint.setInputType(0);
		m_etUsePoint.setOnClickListener(this);

		m_tvUsablePoint = (FontTextView) findViewById(R.id.TV_STROE_USABLE_POINT);
		m_tvUserGrade = (FontTextView) findViewById(R.id.TV_GRADE);
		m_tvAccumulatePoint = (FontTextView) findViewById(R.id.TV_ACCUMULATE_POINT);
		
		FrameLayout flExit = (FrameLayout) findViewById(R.id.FL_EXIT);
		flExit.setOnClickListener(this);

		// 포인트 팝업닫기
		Button dialogExitBtn = (Button) findViewById(R.id.BT_DLG_EXIT);
		dialogExitBtn.setOnClickListener(this);
		// 취소
		Button cancleBtn = (Button) findViewById(R.id.BT_DLG_CANCLE);
		cancleBtn.setOnClickListener(this);
		// 결제
		Button checkBtn = (Button) findViewById(R.id.BT_DLG_CHECK);
		checkBtn.setOnClickListener(this);

		findViewById(R.id.BT_STORE_POINT_LBS_SEARCH).setOnClickListener(this);

		findViewById(R.id.BT_STORE_POINT_REQ_CUSTOMER_INPUT).setOnClickListener(this);
		findViewById(R.id.FBT_STORE_POINT_REQUEST_PWD_INPUT).setOnClickListener(this);

		m_ftvPassword = ((FontTextView)findViewById(R.id.FTV_INPUT_PASSWORD));
		m_ftvPassword.setOnClickListener(this);

		initializeKeypad();
		// The search field starts selected, so keypad digits go to it first and its soft keyboard
		// and cursor are shown.
		drawSelectedTextViewUI(m_etSearchKeyWord);
		
		m_bIsLBSenabled = DbConfig.AppInfo.getBoolean(this, "STORE_INFO_USE_VISIT_POINT");
		m_bIsLBSenabled = false;
		
		// With the CRM off, the customer-input button is disabled, and the LBS button follows
		// m_bIsLBSenabled.
		changeCRMUi();
	}

	/**
	 * 데이터 설정
	 */
	@Override
	protected void initialDataSetting() {

		// Without an order list, the totals, checkboxes and customer preload below are all
		// skipped.
		m_ayOrder = OrderManager.getOrderList();
		
		if(null == m_ayOrder || m_ayOrder.size() < 0){
			Trace.Debug(">> m_mgOrderManager.getFakeOrder() == null || m_mgOrderManager.getFakeOrder().size() < 0");
			return;
		}

		((TextView) findViewById(R.id.TV_TOTAL_PRICE)).setText(UtilStr.getDecimalFormat(getTotalSaleAmt()) + " 원");
		
		((TextView) findViewById(R.id.FTV_PAY_PRICE)).setText("0 P");
		
		// 체크박스 영수증 출력 여부
		if (DStorePos.getInstance(this).isRcptPdtLstXcldYn()) {
			// The order-list checkbox is the inverse of the store's exclude-products flag, and the
			// receipt checkbox mirrors the store's print flag.
			m_cbPrintOrderList.setChecked(false);
		} else {
			m_cbPrintOrderList.setChecked(true);
		}
		
		if (DStorePos.getInstance(this).isRcptPrintYn()) {
			m_cbPrintReceipt.setChecked(true);
		} else {
			m_cbPrintReceipt.setChecked(false);
		}

		long lCstUid = -1;
		
		// A customer already attached to this sale is preloaded. Only a positive customer uid
		// triggers the detail request, whose response reaches searchCstTotalInfo through
		// onResponseData.
		ExSaleCstInfo exSaleCstInfo = OrderManager.getSharedCustomerInfo(this, m_bundlePreData.getSaleUid());
		if (exSaleCstInfo != null) {
			lCstUid = exSaleCstInfo.getDftCstUid();
		}
		
		if(lCstUid > 0){
			showLoading();
			DataManager.getInstance().postCustomerSelectCstDetlInfo(lCstUid, this);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stops the external pin pad so a pending PIN entry does not outlive the screen.
		endInputKeypad();
		super.onDestroy();
	}
	

	private void initializeKeypad()
	{
		// Every keypad button goes to onClick, which turns it into a WriteCalculate code.
		LinearLayout llKeypad = (LinearLayout) findViewById(R.id.LL_KEYPAD);

		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_1)).setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_2)).setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_3)).setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_4)).setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_5)).setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_6)).setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_7)).setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_8)).setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_9)).setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_0)).setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_00)).setOnClickListener(this);

		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_BACKSPACE)).setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_CLEAR)).setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_ENTER)).setOnClickListener(this);
	}
	
	/**
	 * 총주문금액
	 */
	private long getTotalSaleAmt(){
		// The payable total comes straight from the bundle. It is used for display, the default
		// point amount, StlmtInfo and printing.
		long lTotalPrice = m_bundlePreData.getTotalPrice();
		return lTotalPrice;
	}
	
	private long getSettlePrice() {
		// Parses the displayed amount back to a number. "1,500 P" becomes "1500", which gives
		// 1500, and a bare "P" becomes empty, which gives 0. Any other non-digit text makes
		// parseLong throw.
		String strUsePoint = m_etUsePoint.getText().toString().replace("P", "").replace(",", "").trim();
		return TextUtils.isEmpty(strUsePoint) ? 0 : Long.parseLong(strUsePoint);
	}

	private SendOdrInfo getSendOdrInfo() {
		Trace.Debug("++ PaymentDialog.requestOrderList()");
		SendOdrInfo odrInfo = new SendOdrInfo();

		// The table uid is the current table in deferred mode and the resale table in resale mode;
		// every other mode sends -1.
		long tblUid = -1;
		if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
			tblUid = OrderManager.getTable().getTblUid();
		} else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
			tblUid = OrderManager.getResaleTblUid();
		}
		
		// Change and resale also carry the original sale uid and sale type. The sale uid is then
		// set again for every mode. goPay passes this object only to the resale broker.
		if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT || m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
			odrInfo.setSaleUid(m_lSaleUid);
			odrInfo.setOrgSaleUid(m_lOrgSaleUid);
			odrInfo.setSaleTpCd(m_bundlePreData.getSaleTpCd());
		}
		odrInfo.setSaleUid(m_lSaleUid);
		odrInfo.setUsrId(OrderManager.getTlbUsrId());
		odrInfo.setTblUid(tblUid);
		odrInfo.setCstCnt(m_bundlePreData.getTableCapacity());
		odrInfo.setCstMemo(m_bundlePreData.getSelectedKichinData());
		odrInfo.setOdrList(OrderManager.getOrderList());
		odrInfo.setDcType(OrderManager.getDcType());
		odrInfo.setDcValue(OrderManager.getDcValue());
		return odrInfo;
	}

	private void drawSelectedTextViewUI(View selectedView) {
		Trace.Debug(">> drawSelectedTextViewUI() " + selectedView);

		// Only the chosen field among the three inputs is marked selected, and the rest are
		// cleared. This keeps the highlight in step with m_selectedView.
		View[] arrViews = {m_etUsePoint, m_etSearchKeyWord, m_ftvPassword};
		m_selectedView = selectedView;

		for (View v : arrViews) {
			if (m_selectedView == v) {
				v.setSelected(true);
			} else {
				v.setSelected(false);
			}
		}

		// Only the password field listens to the external pin pad. Choosing any other field stops
		// the pin pad.
		if (m_selectedView.getId() == R.id.FTV_INPUT_PASSWORD) {
			startInputKeypad((TextView)selectedView);
		} else {
			endInputKeypad();
		}

		
		// The soft keyboard and cursor appear only for the search field and are hidden for the
		// others.
		switch (m_selectedView.getId()) {
			case R.id.ET_SEARCH_KEYWORD: {
				viewKeypad(m_selectedView, true);
				m_etSearchKeyWord.setCursorVisible(true);
			}
			break;

			default: {
				viewKeypad(m_selectedView, false);
				m_etSearchKeyWord.setCursorVisible(false);
			}
		}
	}

	/**
	 * data를 받는 델리게이터 메소드
	 */
	@Override
	public void onResponseData(int nDataID, Data objResData) {
		super.onResponseData(nDataID, objResData);
		switch (nDataID) {
			case Prot.ID_CUSTOMER_SELECTCSTDETAILINFO: {
				hideLoading();
				ProdCustomerSelectCstDetlInfoData prodCustomerSelectCstDetlInfoData = (ProdCustomerSelectCstDetlInfoData) objResData;
				if (prodCustomerSelectCstDetlInfoData != null) {
					// A clone of the customer is stored, and its total info is fetched without
					// sending to the CRM. The point rules come later through ID_POINT_INQUIRY.
					m_customerData = prodCustomerSelectCstDetlInfoData.getCustomer().clone();
					searchCstTotalInfo(m_customerData, false);
				}
			}
			break;
			case Prot.ID_STORECSTGRD_LIST: {
				hideLoading();
				ProdStoreCstGrdListData resultGrd = (ProdStoreCstGrdListData) objResData;
				// The grade is drawn here only if a customer has already set m_lCustomerGradeCode.
				// Otherwise settingCustomerInfoView draws it when the customer arrives.
				mCustomerGradeList = resultGrd.getStoreCstGrdList();
				if (m_lCustomerGradeCode > -1 && mCustomerGradeList != null && mCustomerGradeList.size() > 0) {
					settingCustomerGradeView(m_lCustomerGradeCode);
				}
			}
			break;

			// 포인트 이용 정보 응답
			case Prot.ID_POINT_INQUIRY: {
				hideLoading();
				// Uses m_customerData set earlier by onActivityResult or nextStep, together with
				// the point rules in this response.
				ProdPointInquiryData data = (ProdPointInquiryData) objResData;
				settingCustomerInfoView(m_customerData, data);
			}
			break;
		}

	}

	/**
	 * error를 받을 델리게이터 메소드
	 */
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
	
		Trace.Error(">> DiscountStorePointDialog.onResponseError nDataID : " + nDataID + ", nError : " + nError + ", strErrorMsg : " + strErrorMsg);
		// Clears loading for the listed requests, shows a toast for a failed customer lookup and
		// blanks the grade when the grade list fails.
		switch (nDataID) {
			case Prot.ID_CUSTOMER_LIST:
			case Prot.ID_POINT_INQUIRY: {
				hideLoading();
			}
			break;

			case Prot.ID_CUSTOMER_SELECTCSTDETAILINFO: {
				hideLoading();
				UIUtility.showToast(this, "고객정보를 가져오지 못하였습니다.", 0);
			}
			break;

			case Prot.ID_STORECSTGRD_LIST: {
				m_tvUserGrade.setText("");
			}
		}

		// The confirm buttons are re-enabled for every error, so a failed request never leaves
		// payment blocked.
		setConfirmButtonEnabled(true);

		super.onResponseError(nDataID, nError, strErrorMsg, objData);
	}

	public void showErrorMsg(String strErrorMsg) {
		// 기존 생성된 메시지 박스가 있다면 체크후 지운다.
		if( m_adDialog != null ) { 
			if( m_adDialog.isShowing() ) { 
				m_adDialog.close(-1); 
			}
			m_adDialog = null; 
		}
		m_adDialog = new CommonPopup(this, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() {
			@Override
			public void onMsgBoxResult(int msgBoxID, int resultCode, String strData, int itemIndex, Object tag) {
			}
		});
		m_adDialog.setMsgBoxID(IUiConstants.MSGBOX_ID_NONE);

		// 자동 종료 시간을 미지정.
		m_adDialog.setMsgBoxAutoClose(0);
		m_adDialog.setTitleText(getResources().getString(R.string.str_title_disount_storepoint_popup));

		m_adDialog.setMessage(strErrorMsg);
		m_adDialog.setLeftOKBtnText(getResources().getString(R.string.str_ok));
		m_adDialog.setWidth(450);
		m_adDialog.uiDrawMsgBox();
		m_adDialog.show();

	}

	/**
	 * Sets both confirm paths together, the keypad ENTER key and the dialog's pay button. onClick
	 * disables them before paying so a second press cannot start another payment.
	 */
	private void setConfirmButtonEnabled(boolean isEnable) {
		((Button) findViewById(R.id.BTN_KEYPAD_ENTER)).setEnabled(isEnable);
		((Button) findViewById(R.id.BT_DLG_CHECK)).setEnabled(isEnable);
	}

	/**
	 * Checks run in order and stop at the first failure, with one toast each: a customer is
	 * required, then an amount above 0, then a password, but only when one is needed and the CRM
	 * is on.
	 */
	private boolean isValid() {
		boolean isValid = false;

		if (m_customerData == null) {
			UIUtility.showToast(this, getString(R.string.str_popup_storepoint_query_member_info), 0);
			return isValid;
		}

		if (getSettlePrice() <= 0) {
			UIUtility.showToast(this, getString(R.string.payment_scenario_store_point_input_price), 0);
		} else if (m_bIsNeedPwd && PosDataManager.getInstance().isCrmEnable() && TextUtils.isEmpty(m_strPwd)) {
			UIUtility.showToast(this, getString(R.string.str_dlg_pw_empty), 0);
		} else {
			isValid = true;
		}
		return isValid;
	}

	private void endInputKeypad() {
		ExternalDeviceManager.getInstance(this).endKeyPad();
	}

	private void startInputKeypad(TextView view) {
		// The handler is built on the calling thread's looper. A non-empty PIN from the pin pad is
		// written into the view and the pin pad is stopped; an empty PIN leaves it listening.
		Handler handler4InputKeypad = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
					// 핀패드 비밀번호 입력 완료
					case MsdmSignpad.MSG_PIN_INPUT: {
						Trace.Debug(">> case MsdmSignpad.MSG_PIN_INPUT");
						String strPwd = (String) msg.obj;

						if (!TextUtils.isEmpty(strPwd)) {
							if (view instanceof MSROnlyEditTextEx) {
								((MSROnlyEditTextEx) view).setCardNum(strPwd.trim());
							} else {
								view.setText("");
								view.setText(strPwd.trim());
							}
							endInputKeypad();
						}

						break;
					}
				}
			}
		};

		ExternalDeviceManager.getInstance(this).inputKeyPad(handler4InputKeypad);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.BT_STORE_POINT_REQ_CUSTOMER_INPUT: {
				requestCstInfoInput();
			}
			break;

			case R.id.BT_DLG_CHECK:
			case R.id.BTN_KEYPAD_ENTER: {
				
				// Disabled before branching. goPay re-enables on invalid input, onMsgBoxResult on
				// a "no" answer, and onCallBack or onResponseError on failure.
				setConfirmButtonEnabled(false);
				
				if (m_needPreSettleNotice) {
					showPreSettlePopup();
				} else {
					goPay();
				}
			}
			break;

			case R.id.BT_DLG_CANCLE:
			case R.id.FL_EXIT:
			case R.id.BT_DLG_EXIT:
				finishPage();
				break;

			case R.id.ET_SEARCH_KEYWORD:
				drawSelectedTextViewUI(v);
				break;

			case R.id.FBT_PAYMENT_CUSTOMER_INQUIRY: {
				strKeyWord = "";
				if (m_etSearchKeyWord.getCardNum().length() > 0) {
					strKeyWord = m_etSearchKeyWord.getCardNum();
				}
				searchCustomer(strKeyWord);
			}
			break;
			case R.id.FTV_PAY_PRICE: {
				drawSelectedTextViewUI(v);
				break;
			}
			case R.id.FTV_INPUT_PASSWORD: {
				drawSelectedTextViewUI(v);
				break;
			}

			case R.id.FBT_STORE_POINT_REQUEST_PWD_INPUT: {
				// With the CRM on, a customer must be chosen first. The member-certification
				// request sends the amount and the customer's points, both cast to int, and the
				// password comes back in responseMemberCertResult.
				if (m_customerData == null && PosDataManager.getInstance().isCrmEnable()) {
					UIUtility.showToast(this, getString(R.string.str_popup_storepoint_query_member_info), 0);
					break;
				}
				showPopUp();

				if (PosDataManager.getInstance().isCrmEnable()) {
					PosDataManager.getInstance().postPosToCrmMemberCert((int) getSettlePrice(), (int) m_customerData.getStoreCstPnt(), "Y", "N", this);
				}
				break;
			}

			// 숫자키패드
			case R.id.BTN_KEYPAD_1:
				// Digits pass their own value. The 00 key passes 13, backspace 10 and clear 11,
				// codes that WriteCalculate turns into edits.
				WriteCalculate(1);
				break;
			case R.id.BTN_KEYPAD_2:
				WriteCalculate(2);
				break;
			case R.id.BTN_KEYPAD_3:
				WriteCalculate(3);
				break;
			case R.id.BTN_KEYPAD_4:
				WriteCalculate(4);
				break;
			case R.id.BTN_KEYPAD_5:
				WriteCalculate(5);
				break;
			case R.id.BTN_KEYPAD_6:
				WriteCalculate(6);
				break;
			case R.id.BTN_KEYPAD_7:
				WriteCalculate(7);
				break;
			case R.id.BTN_KEYPAD_8:
				WriteCalculate(8);
				break;
			case R.id.BTN_KEYPAD_9:
				WriteCalculate(9);
				break;
			case R.id.BTN_KEYPAD_0:
				WriteCalculate(0);
				break;
			case R.id.BTN_KEYPAD_00:
				WriteCalculate(13);
				break;
			case R.id.BTN_KEYPAD_BACKSPACE:
				WriteCalculate(10);
				break;
			case R.id.BTN_KEYPAD_CLEAR:
				WriteCalculate(11);
				break;
			default:
				break;
		}
	}

	private void goPay() {
		// The password is taken from the field at pay time, so a PIN entered after the last
		// validation is still used.
		m_strPwd = m_ftvPassword.getText().toString();
		
		if (isValid()) {
			showLoading();

			SendOdrInfo odrInfo = getSendOdrInfo();
			// The same point-settlement request goes to either broker. It carries the customer,
			// the amount as text, the sale total, the password and the logged-in user uid.
			IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
			stlmtInfo.setReqType("PNT_STLMT");
			stlmtInfo.setCstUid(m_customerData.getCstUid());
			stlmtInfo.setSettlePrice(String.valueOf(getSettlePrice()));
			stlmtInfo.setTotalPrice(getTotalSaleAmt());
			stlmtInfo.setPw(m_strPwd);
			stlmtInfo.setCustomerData(m_customerData);
			stlmtInfo.setCancelUsrUid(getUsrUid());

			// Only change and resale modes hand the request to a broker. Each broker gets this
			// page as listener and a request id, and reports back through onHandleMsg.
			if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT) {
				ChangeStlmtLogicBroker changeStlmtLogicBroker = new ChangeStlmtLogicBroker();
				changeStlmtLogicBroker.setLogicBrokerListener(this);
				changeStlmtLogicBroker.stlmt(this, REQUEST_ID_CHANGE_PAYMENT, m_lOrgSaleUid, stlmtInfo, null, null);
				
			} else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
				ResaleLogicBroker resaleLogicBroker = new ResaleLogicBroker();
				resaleLogicBroker.setLogicBrokerListener(this);
				resaleLogicBroker.stlmt(this, REQUEST_ID_RESALE_PAYMENT, odrInfo, stlmtInfo, null, null);
			}
		} 
		else {
			setConfirmButtonEnabled(true);
		}
		
	}
	
	/**
	 * 로그인 유저 UID
	 */
	private long getUsrUid(){
		// Returns -1 when no login uid is stored. A stored value that is not numeric makes
		// parseLong throw.
		long lLoginUid = -1;

		String strLoginUid = DbConfig.AppInfo.getString(this, "LOGIN_UID");
		Trace.Debug(">> strLoginUid = " + strLoginUid);
		if (!TextUtils.isEmpty(strLoginUid)){
			lLoginUid = Long.parseLong(strLoginUid);
		}
		Trace.Debug(">> lLoginUid = " + lLoginUid);
		
		return lLoginUid;
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Loading shown by searchCustomer is cleared first. An OK result loads total info,
			// which is sent to the CRM, and requests the point rules for the chosen customer.
			case REQ_SEARCH_CUSTOMER_DIALOG: {
				hideLoading();

				if (resultCode == Activity.RESULT_OK) {
					m_customerData = OrderManager.getCustomerData();
					showLoading();
					searchCstTotalInfo(m_customerData, true);
					DataManager.getInstance().postPointInquiry(m_customerData.getCstUid(), this);
				}
			}
			break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	
	private void settingCustomerInfoView(CustomerList customerData, ProdPointInquiryData prodPointInquiryData) {
		m_customerData = customerData;

		if (m_customerData != null) {
			
			// The shown customer also becomes OrderManager's default customer for this order.
			OrderManager.setDftCstUid(m_customerData.getCstUid());
			
			// Masked card, phone and name are written only when present. An empty value leaves the
			// previous text on screen.
			if (!TextUtils.isEmpty(customerData.getCstCdNum())) {
				m_tvCardNum.setText(HomeUtility.getMaskedCardNumberString(customerData.getCstCdNum()));
			}
			if (!TextUtils.isEmpty(customerData.getCstMb())) {
				m_tvPhoneNumber.setText(HomeUtility.getMaskingPhoneNumberFormat(customerData.getCstMb()));
			}
			if (!TextUtils.isEmpty(customerData.getCstNm())) {
				m_tvCustomerName.setText(HomeUtility.getMaskingName(customerData.getCstNm()));
			}

			m_tvUsablePoint.setText(UtilStr.getDecimalFormat(customerData.getStoreCstPnt()) + " P");
			m_tvAccumulatePoint.setText(UtilStr.getDecimalFormat(customerData.getStoreAccPnt()) + " P");

			((LinearLayout) findViewById(R.id.LL_STORE_MAX_POINT)).setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.LL_STORE_USABLE_RATE)).setVisibility(View.VISIBLE);
			m_nPntMax = prodPointInquiryData.getPointUseMax();
			m_nPntRate = prodPointInquiryData.getPointUseMaxRatio();
			Trace.Debug(">> DiscountStorePointDialog m_nPntMax : " + m_nPntMax + ", m_nPntRate : " + m_nPntRate);
			
			if (m_nPntMax == -1) {
				((TextView) findViewById(R.id.TV_USE_POINT_MAX)).setText("제한 없음");
			} else {
				((TextView) findViewById(R.id.TV_USE_POINT_MAX)).setText(UtilStr.getDecimalFormat(m_nPntMax) + " P");
			}
			
			((TextView) findViewById(R.id.TV_USE_POINT_MAX_RATE)).setText("결제 금액의 " + m_nPntRate + " %");
			
			// The default amount is the rate share of the total, capped by the max and by the
			// customer's points. Example: a total of 25,000 at 10% gives 2,500, a max of 2,000
			// lowers it to 2,000, and a balance of 1,500 makes it 1,500 P. Truncation drops
			// fractions, so 33% of 1,001 gives 330.
			double rate = m_nPntRate / 100.0;
			long lUsePoint = (long) (getTotalSaleAmt() * rate);
			if (m_nPntMax > -1 && lUsePoint > m_nPntMax) {
				 lUsePoint = m_nPntMax;
			}

			if (lUsePoint > customerData.getStoreCstPnt()) {
				lUsePoint = customerData.getStoreCstPnt();
			}
			m_etUsePoint.setText(UtilStr.getDecimalFormat(lUsePoint) + " P");
			
			
			m_lCustomerGradeCode = customerData.getStoreCstGrdUid();

			// With the grade list present, the grade is drawn now. A uid of -1 or less blanks it.
			// Otherwise the list is requested again, and its response draws the grade because
			// m_lCustomerGradeCode is now set.
			if (m_lCustomerGradeCode > -1 && mCustomerGradeList != null && mCustomerGradeList.size() > 0) {
				settingCustomerGradeView(m_lCustomerGradeCode);
			} else if (m_lCustomerGradeCode <= -1) {
				m_tvUserGrade.setText("");
			} else {
				showLoading();
				DataManager.getInstance().postStoreCstGrdList(this);
			}
			
			setEnabledPwdInput();
		}
	}

	private void settingCustomerGradeView(long lGrade) {
		// The first grade with a matching uid wins. An empty name, or no match, leaves the
		// previous grade text.
		for (int i = 0; i < mCustomerGradeList.size(); i++) {
			if (mCustomerGradeList.get(i).getStoreCstGrdUid() == lGrade) {
				String strGrede = mCustomerGradeList.get(i).getStoreCstGrdNm();
				if (!TextUtils.isEmpty(strGrede)) {
					m_tvUserGrade.setText("" + mCustomerGradeList.get(i).getStoreCstGrdNm());
				}
				break;
			}
		}
	}

	private void WriteCalculate(int nType) {
		Trace.Debug("++ DiscountStorePointDialog.WriteCalculate() nType = " + nType);

		TextView etShowingText = (TextView) m_selectedView;
		
		// Commas and "P" are stripped before editing. For example, "1,234 P" is edited as "1234".
		String strAddedText = etShowingText.getText().toString().replace(",", "").trim().replace("P", "").trim();
		Trace.Debug(">> strAddedText = " + strAddedText);
		
		String strInputText = "";
		switch (nType) {
			// Backspace drops the last digit, and on an empty value it does nothing.
			case 10: {
				int nLength = strAddedText.length();
				if (nLength < 1) {
					Trace.Debug("-- return");
					return;
				} else {
					strInputText = strAddedText.substring(0, nLength - 1);
				}
			}
			break;
			
			// Clear empties the field. On an enabled, selected password field it also restarts the
			// pin pad for a new PIN.
			case 11: {
				strInputText = "";
				if (m_ftvPassword.isEnabled() && m_selectedView == m_ftvPassword) {
					startInputKeypad(m_ftvPassword);
				}
			}
			break;
			
			case 12: {
				return;
			}
			
			// 00 appends two zeros. The 11-digit limit is checked after the first zero, so "12"
			// becomes "1200".
			case 13: {
			
				strInputText = strAddedText + "0";
				if (strInputText.length() > 11) {
					Trace.Debug("-- return overflow Integer");
					return;
				}
				if (nType == 13) {
					strInputText = strInputText + "0";
				}
			}
			break;

			case 0: {
				strInputText = strAddedText +"0";
				if (strInputText.length() > 11) {
					Trace.Debug("-- return overflow Integer");
					return;
				}
				if (nType == 13) {
					strInputText = strInputText + "0";
				}
			}
			break;
			
			// Appends the pressed digit. "1234" plus 5 gives "12345", which is shown as "12,345 P"
			// in the amount field.
			default: {
				
				if (!strInputText.equals("") && strInputText.length() > 0) {
					strInputText = strInputText + Integer.toString(nType);
			 	} else {
					strInputText = Integer.toString(nType);
				}
				
				if (strAddedText != null && !strAddedText.equals("") && strAddedText.length() > 0) {
					strInputText = strAddedText + strInputText;
				}
				
				Trace.Debug(">> strInputText = " + strInputText);
			}
			break;
		}

		Trace.Debug(">> strInputText = " + strInputText);		

		// The point amount is capped at 9 digits, so parsing stays within long and the value stays
		// below 1,000,000,000. Other fields use only the 11-digit check for zeros.
		if (m_selectedView == m_etUsePoint) {
			if (strInputText.length() > 9) {
				Trace.Debug("-- return overflow Integer");
				return;
			}
		}
		
		// An emptied amount shows a bare "P", which getSettlePrice reads as 0. Other fields become
		// blank.
		if (strInputText.length() <= 0) {
			if (etShowingText == m_etUsePoint) {
				etShowingText.setText("P");
			} else {
				etShowingText.setText("");
			}
			
		} else {
			
			if (etShowingText == m_etUsePoint) {
				long lInputValue = Long.parseLong(strInputText);
				etShowingText.setText(UtilStr.getDecimalFormat(lInputValue) + " P");
			} else {
				etShowingText.setText(strInputText);
			}
		}
		// Keeps the search field's cursor at the end after the text is replaced.
		if (etShowingText == m_etSearchKeyWord)
		{
			((EditText)etShowingText).setSelection(etShowingText.length());
		}

		Trace.Debug("-- DiscountStorePointDialog.WriteCalculate()");
	}

	private void viewKeypad(View v, boolean isShow) {
		// Shows or hides the soft keyboard for the given view through the system input method
		// service.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (isShow)
			imm.showSoftInput(v, 0);
		else
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 신용카드 정보가 MSR로 입력되었을때 호출되는 메소드<br/>
	 * strCardNumber : 카드번호, strYear : 유효기간 년, strMonth : 유효기간 월
	 */
	@Override
	public void onCreditCardResult(String strTotal, String strCardNumber, String strYear, String strMonth) {
		Trace.Debug("++ DiscountStorePointDialog.onCreditCardResult(" + strTotal + ")");
		// Swiped card data is written only while the card-number view is the selected field.
		if (m_selectedView == m_tvCardNum && m_tvCardNum != null) {
			m_tvCardNum.setText(strTotal);
		}
	}

	/**
	 * 카드 정보가 MSR로 입력되었을때 호출되는 메소드<br/>
	 * strCardNumber : 카드번호
	 */
	@Override
	public void onCashCardResult(String strTotal, String strCardNumber) {
		Trace.Debug("++ DiscountStorePointDialog.onCashCardResult(" + strTotal + ")");
		if (m_selectedView == m_tvCardNum && m_tvCardNum != null) {
			m_tvCardNum.setText(strTotal);
		}
	}

	@Override
	public void onCardStrYYMM(String strYY, String strMM) {
	}

	/**
	 * 카드정보 초기설정 시 호출되는 메소드<br/>
	 * nType : MSR 카드 타입
	 */
	@Override
	public void onInitMSRText(int nType) {
		Trace.Debug("++ DiscountStorePointDialog.onInitMSRText(" + nType + ")");
		// An MSR reset clears the card-number view only while it is selected.
		if (m_selectedView == m_tvCardNum && m_tvCardNum != null) {
			m_tvCardNum.setText("");
		}
	}

	@Override
	public void onMsgBoxResult( int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag ) {
		switch( nMsgBoxID ) {
			case IUiConstants.MSGBOX_ID_PRE_SETTLE: {
				// Result 0 on the pre-settle popup pays now. Any other answer re-enables the
				// confirm buttons.
				if (nResultCode == 0) {
					goPay();
				} else {
					setConfirmButtonEnabled(true);
				}
			}
			break;
			case IUiConstants.MSGBOX_ID_CANNOT_ORDER_COMPLETE: {
				
				finishMultiPage(2);
			}
			break;
			
			// For message box 78, results 0, -1 and 1 switch to CancelState and send its request.
			// The method returns without calling super.
			case 78: {
				if (nResultCode == 0 || nResultCode == -1 || nResultCode == 1) {
					m_isShowPopUp = false;
					changeState(new CancelState(this));
					State curState = getCurrentState();
					if (curState != null) {
						curState.requestToServer();
					}
				}
			}
			return;
			default:
				break;
		}
		super.onMsgBoxResult( nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag );
	}
	
	
	private boolean isCompletePayment() {
		// Payment is complete only if the points cover the total and, together with earlier
		// settlements minus the discount, reach the sum. Example: total 10,000, sum 10,000,
		// nothing prepaid and no discount, with 10,000 points, gives true; 6,000 points gives
		// false.
		boolean isCompleteSettle = false;
		long lPreSettlePrice = m_bundlePreData.getSettlementPrice();
		long lSumPrice = m_bundlePreData.getSumPrice();
		if (getSettlePrice() >= m_bundlePreData.getTotalPrice() && getSettlePrice() + lPreSettlePrice - m_bundlePreData.getDiscountPrice() >= lSumPrice ) {
			isCompleteSettle = true;
		}
		return isCompleteSettle;
	}
	

	private void PrintNFinishPage() {

		// Saves this sale's customer. setEnabledPwdInput later reads it to skip the password.
		OrderManager.setSharedCustomerInfo(this, m_lSaleUid);
		
		m_bIsPrintIntegrated = DStorePosCfg.getInstance(this).isRcptCplxUntdPrint();
		// Integrated printing needs both the store setting and a complex mode other than -1.
		m_bIsPrintIntegrated = (m_bIsPrintIntegrated && m_nComplexMode != -1);

		// 통합해서 출력하는 경우
		if (m_bIsPrintIntegrated && !isCompletePayment()) {
			if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT || m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
				OrderManager.setSaleUid(m_lSaleUid);
				
			} 

			finishPage();
		
			if (PosDataManager.getInstance().isCrmEnable()) {
				PosDataManager.getInstance().postPosToCrm_Point_Use(m_customerData.getCstNm(), m_customerData.getCstMb(), 0, (int)m_prodPointPayData.getPayedPoint(),
						(int)m_prodPointPayData.getRemainPoint(), "N", this);
			}
		
		} else {

			CouponInfoData couponInfoData = null;

			// Coupon details are printed only when both the coupon number and the coupon name are
			// present.
			if (!TextUtils.isEmpty(m_bundlePreData.getCouponNum()) && !TextUtils.isEmpty(m_bundlePreData.getCouponName())) {

				Trace.Debug(">> Print CouponNum : " + m_bundlePreData.getCouponNum());
				Trace.Debug(">> Print CouponName : " + m_bundlePreData.getCouponName());
				couponInfoData = new CouponInfoData(m_bundlePreData.getCouponNum(), m_bundlePreData.getCouponName());
			}

			String strReslutDate = m_prodPointPayData.getResultDate();
			
			String strDate;
			// The receipt date uses the server's result time when present and the device's current
			// time otherwise.
			if (TextUtils.isEmpty(strReslutDate)) {

				String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD); // yyyyMMdd
				String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS); // HHmmSS
				strDate = Utility.parseDateNTimeS(ymd + hms);
			}
			else {
				strDate = TimeDate.chageFormat("yyyyMMddHHmmSS", strReslutDate, "yyyy-MM-dd HH:mm:SS");
			}

			String strTblNm = "";
			// Receipt number and table name are read from the stored sale, only when a positive
			// sale uid came back.
			if (m_lSaleUid > 0) {
				DSale sale = new DbReqGetSale(getApplicationContext(), 1, m_lSaleUid, null).execute();
				m_strReceiptNum = sale.getRcptNum();
				strTblNm = sale.getTblNm();
			}
					
			ArrayList<DOdr> order = OrderManager.getOrderList();
			ArrayList<DOdr> groupOrder = OrderManager.getGroupOrderList();
			
			

			if (m_bIsPrintIntegrated) {
				
				RUtility.printIntergratedReceipt(this, m_nDeferredMode, order, groupOrder, 
						m_strReceiptNum, m_cbPrintReceipt.isChecked(), m_cbPrintOrderList.isChecked(), strDate, m_lSaleUid, strTblNm);
			}
			else {

				// A deferred order prints a group receipt, and only when a table is set. Other
				// modes print a single receipt.
				if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
					if (OrderManager.getTable() != null) {
						ExternalDeviceManager.getInstance(this).printGroupReceipt(m_cbPrintReceipt.isChecked(), m_cbPrintOrderList.isChecked(), m_strReceiptNum, 
								order, groupOrder, null, 
								null, null, null, getStroePointInfo(), couponInfoData, strDate, m_bundlePreData.getTipPrice(), getTotalSaleAmt(), strTblNm);
					}
				} else {

					ExternalDeviceManager.getInstance(this).printReceipt(m_cbPrintReceipt.isChecked(), m_cbPrintOrderList.isChecked(), OrderManager.getOrderList(), m_strReceiptNum,
							null, null, null, null, getStroePointInfo(), couponInfoData, strDate, m_bundlePreData.getTipPrice(), getTotalSaleAmt(), false, strTblNm, -1);
				}
			}
			
			String orderEnd = "N";
			setResult(Activity.RESULT_OK);
			
			// The pages to close depend on mode and completion. Example: a finished pre-payment
			// with complex mode 501 clears the order list, flags a refresh, resets the sale uid to
			// -1 and closes two pages.
			if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT) {
				OrderManager.setSaleUid(m_lSaleUid);
				finishPage();
				if(isCompletePayment()) {
					orderEnd = "Y";
				}
				
			} else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
				OrderManager.setSaleUid(m_lSaleUid);
				if (isCompletePayment()  && m_nComplexMode == 501) {
					finishMultiPage(2);
				} else {
					finishPage();
				}
				
			} else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) { // 대기 주문
				if (isCompletePayment()) {
					orderEnd = "Y";
					if (m_nComplexMode == 501) {
						finishMultiPage(3);
					} else {
						finishMultiPage(2);
					}
				} else {
					finishPage();
				}

			} else {
				if (isCompletePayment()) {

					orderEnd = "Y";
					OrderManager.setOrderList(null);
					OrderManager.setRefreshDataYN(true);					
					OrderManager.setSaleUid(-1);
					
					if (m_nComplexMode == 501) {
						finishMultiPage(2);	
					}
					else {
						finishPage();
					}
					
				} else {
					finish();
				}
			}
			
			// With the CRM on, the order list is sent only for a complete payment, and point use
			// is always reported with the order-end flag.
			if (PosDataManager.getInstance().isCrmEnable()) {
				if (isCompletePayment() ) {
					sendOrderListToCRM(orderEnd);
				}
				PosDataManager.getInstance().postPosToCrm_Point_Use(m_customerData.getCstNm(), m_customerData.getCstMb(), 0, (int)m_prodPointPayData.getPayedPoint(),
						(int)m_prodPointPayData.getRemainPoint(), orderEnd, this);
			}
		}
	}
	
	
	private void sendOrderListToCRM(String strOrderEnd) {
		ComplexStlmtData stlmtData = null;
		ArrayList<DStlmt> settlementList = null;
		
		// Without a sale uid nothing is sent. Otherwise this sale's settlements are loaded and
		// card, cash, credit, OCB and store-point totals are summed and cast to int.
		if (m_lSaleUid <= 0) {
			Trace.Error("m_lSaleUid <= 0");
		} else
		{
			settlementList = new DbReqGetStlmtList(this, -1, m_lSaleUid, null).execute();

			if (PosDataManager.getInstance().isCrmEnable()) {
				stlmtData = new ComplexStlmtData(this, settlementList);
				int nTotalStlmt = (int) (stlmtData.getTotalCardAmountLong() + stlmtData.getTotalCashAmountLong() + stlmtData.getTotalCreditAmountLong() + stlmtData.getTotalOCBAmountLong() + stlmtData
						.getTotalStorePointAmountLong());
				
				long tblUid = -1;
				// Only deferred orders send their table uid, and every other mode sends -1.
				if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
					tblUid = OrderManager.getTable().getTblUid();
				}
				
				OrderState.OrderData data = CUtility.makeOrderCrm(this, tblUid, stlmtData, strOrderEnd, nTotalStlmt, 0, (int) m_bundlePreData.getDiscountPrice(), (int) m_bundlePreData.getSumPrice(), OrderManager.getAllOrderList(), -1);
				sendToCrm(data);
			}
		}
	
	}
	
	private void sendToCrm(OrderState.OrderData data) {
		// A null order payload is skipped. Otherwise OrderState becomes current and receives the
		// data.
		if (data != null) {
			changeState(new OrderState());
			State curState = getCurrentState();
			if (curState != null) {
				curState.setQueryData(data);
			}
		}
	}

	private StorePointInfoData getStroePointInfo() {

		// Builds the receipt's point block from the masked card number, the approval number and
		// the used and remaining points in the pay result.
		String strCustomNum = m_customerData.getCstCdNum();
		String strComfirmNum = m_prodPointPayData.getApprNo();
		long lUsedPoint = m_prodPointPayData.getPayedPoint();
		long lUsablePoint = m_prodPointPayData.getRemainPoint();

		strCustomNum = HomeUtility.getMaskedCardNumberString(strCustomNum);
		StorePointInfoData storePointData = new StorePointInfoData(strCustomNum, strComfirmNum, 0, lUsedPoint, lUsablePoint, m_customerData.getCstNm(), null);
		return storePointData;
	}

	private void showPreSettlePopup() {
		// The answer returns to onMsgBoxResult under MSGBOX_ID_PRE_SETTLE.
		showMsgBox(IUiConstants.MSGBOX_ID_PRE_SETTLE, IUiConstants.MSGBOX_TYPE_YES_NO, getResources().getString(R.string.str_popup_title_pre_settle), getResources().getString(R.string.str_popup_msg_pre_settle),
				getResources().getString(R.string.yes), getResources().getString(R.string.no), 0);
	}

	private void changeCRMUi()
	{
		if (!PosDataManager.getInstance().isCrmEnable()) {
			((Button) findViewById(R.id.BT_STORE_POINT_REQ_CUSTOMER_INPUT)).setEnabled(false);
		}
		((Button) findViewById(R.id.BT_STORE_POINT_LBS_SEARCH)).setEnabled(m_bIsLBSenabled);
	}

	private void searchCstTotalInfo(CustomerList data, boolean isSendCrm) {
		// The state is made current and its request sent at once. isSendCrm decides whether the
		// CRM is told about this lookup.
		SearchCustomerTotalInfoState state = new SearchCustomerTotalInfoState(this);
		state.setQueryData(data);
		state.setIsCrmSend(isSendCrm);
		changeState(state);
		state.requestToServer();
	}

	private void searchCustomer(String strKeyWord) {
		showLoading();
		SearchCustomerState state = new SearchCustomerState(this);
		// The search uses type "0" with the keyword. showSearchCustomerPopUp opens the search
		// dialog, whose result arrives in onActivityResult.
		SearchCustomerState.SearchData searchData = new SearchCustomerState.SearchData("0", strKeyWord);
		state.setQueryData(searchData);
		changeState(state);
		state.requestToServer();
		
	}

	@Override
	protected void showSearchCustomerPopUp(SearchCustomerState.SearchData searchData) {
		Bundle bundle = new Bundle();
		bundle.putString("SEARCHSTR", searchData.m_strKeyword);
		bundle.putString("key_search_type", searchData.m_strType);
		pushPageForResult(SearchCustomerDialog.class, bundle, REQ_SEARCH_CUSTOMER_DIALOG);
	}

	private void requestCstInfoInput() {
		Trace.Debug("++ StorePointDialog.requestCstInfoInput");
		// Starts number input for customer details through InputNumberState, which is made current
		// and sent at once.
		InputNumberState state = new InputNumberState(this);
		changeState(state);
		state.requestToServer();
		Trace.Debug("-- StorePointDialog.requestCstInfoInput");
	}

	@Override
	protected void nextStep(CustomerList customer) {
		// Stores the given customer, which must not be null, and asks for its point rules. The
		// answer arrives as ID_POINT_INQUIRY.
		showLoading();
		m_customerData = customer;
		DataManager.getInstance().postPointInquiry(m_customerData.getCstUid(), this);
		
	}

	@Override
	protected void originalStep() {
	}

	
	private void setEnabledPwdInput() {
		ExSaleCstInfo exSaleCstInfo = OrderManager.getSharedCustomerInfo(this, m_lSaleUid);
		((TextView) findViewById(R.id.FTV_INPUT_PASSWORD)).setText("");

		if (exSaleCstInfo != null) {
			m_bIsNeedPwd = false;
			if (!PosDataManager.getInstance().isCrmEnable()) {
				findViewById(R.id.FTV_INPUT_PASSWORD).setEnabled(false);
				findViewById(R.id.FBT_STORE_POINT_REQUEST_PWD_INPUT).setEnabled(false);
			} else {
				findViewById(R.id.FTV_INPUT_PASSWORD).setEnabled(m_bIsNeedPwd);
				findViewById(R.id.FBT_STORE_POINT_REQUEST_PWD_INPUT).setEnabled(m_bIsNeedPwd);
			}
			
		}
	}
	
	@Override
	public void responseMemberCertResult(ProdPosCrmmemberCertResultData data) {
		// Closes the popup opened by the password request and fills the field with the certified
		// password.
		closePopUp();
		m_ftvPassword.setText(data.getPassword());
	}
	

	private void onCallBackProc(OnCallBack onCallBack) {
		// A null callback is only logged. Otherwise its type, code, message and object are
		// unpacked for onCallBack.
		if (onCallBack == null) {
			Trace.Error(">> RePaymentDialog onCallBack == null");
		} else {
			onCallBack(onCallBack.getType(), onCallBack.getResultCode(), onCallBack.getMsg(), onCallBack.getObj());
		}
	}
	
	private void onCallBack(int type, int errorcode, String msg, Object obj) {
		// A code of 0 is success. Only REQTYPE_PAY_POINT is handled: the result is stored, the
		// amount is shown, a warning appears when agreement is missing, and then printing and
		// finishing run.
		if (errorcode == 0) {
			switch (type) {
				case VanHelper.REQTYPE_PAY_POINT: {
					m_prodPointPayData = (ProdPointPayData) obj;
					Toast.makeText(this, getResources().getString(R.string.str_success_payment, UtilStr.getDecimalFormat(getSettlePrice())), Toast.LENGTH_SHORT).show();
					if (!m_prodPointPayData.isAgmtYn()) {
						Toast.makeText(this, getResources().getString(R.string.str_need_customer_agree), Toast.LENGTH_LONG).show();
					}
					hideLoading();
					PrintNFinishPage();
				}
				break;
			}
		} else {
			switch (type) {
				case VanHelper.REQTYPE_PAY_POINT: {
					// On failure the buttons are re-enabled and loading is hidden before the
					// message is chosen by error code.
					setConfirmButtonEnabled(true);
					hideLoading();
					if (errorcode == ERROR_CODE_POINT_RATE) { // 포인트 비율 초과
						showMsgBox(-1, 1, getString(R.string.str_title_disount_storepoint_popup), msg,
								getString(R.string.str_ok), "", 0);
					} else if (errorcode == ERROR_CODE_POINT_USE_POINT) { // 가용 포인트 초과
						showMsgBox(-1, 1, getString(R.string.str_title_disount_storepoint_popup), msg,
								getString(R.string.str_ok), "", 0);
					} else if (errorcode == ERROR_CODE_POINT_MAX_POINT) { // 한도 초과
						showErrorMsg(msg);
					} else { // 포인트 사용 실패
						showMsgBox(-1, 1, getString(R.string.str_title_disount_storepoint_popup), msg,
								getString(R.string.str_ok), "", 0);
					}
				}
				break;
			}
		}
	}
	
	@Override
	public void onHandleMsg(int reqId, int resultCd, Object obj) {
		
		// Cleared first, so a result with no usable object ends in onCallBackProc's null log.
		m_onCallBack = null;
	
		// A pay wrapper is unwrapped, and a plain callback is used as is. Either way the sale uid
		// is updated before processing so receipts and CRM data use the new sale.
		if (obj != null && obj instanceof OnCallBackPay) {
			m_onCallBack = ((OnCallBackPay) obj).getPaymentOnCallBack();
			m_lSaleUid = m_onCallBack.getSaleUid(); 
		}
		if (obj != null && obj instanceof OnCallBack) {

			m_onCallBack = (OnCallBack) obj;
			m_lSaleUid = m_onCallBack.getSaleUid(); 
		}

		Trace.Debug(">> onHandleMsg m_lSaleUid : " + m_lSaleUid);
		switch (reqId) {
			case REQUEST_ID_CHANGE_PAYMENT:
				onCallBackProc(m_onCallBack);
				break;
			case REQUEST_ID_RESALE_PAYMENT:
				onCallBackProc(m_onCallBack);
				break;
		}
	}
}
