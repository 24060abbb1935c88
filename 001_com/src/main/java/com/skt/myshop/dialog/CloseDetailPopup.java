/*
 * Shows an interim settlement or end-of-day closing summary for the shop as a dimmed popup, and
 * sends the same figures to the receipt printer on request. initialize reads the page type and the
 * open and close timestamps from the launching intent. initialPageSetting binds each summary row
 * to a PricePack, which keeps the shown count and amount. Each onResume issues a database request;
 * its ExStoreClose answer comes back through onResponseDBHandleMsg into drawSaleUI. drawSaleUI
 * fills the rows, stores totals and item lists in fields, and rebuilds the two-column detail list.
 * The print button turns those fields into printer data objects, so it prints whatever the last
 * response left, or zeros before any response.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.calculate.view.CalculateScrollView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyPrevCash;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsCls;
import com.skt.myshop.commondb.response.ExStoreClose;
import com.skt.myshop.commondb.response.ExStoreClosePrintInfo;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CloseInformData;
import com.skt.myshop.commondevice.external.data.CloseListInfoData;
import com.skt.myshop.commondevice.external.data.MoneyBoxHistoryInfo;
import com.skt.myshop.commondevice.external.data.SalesListInfo;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.home.component.CloseDetailInfoItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

public class CloseDetailPopup extends AbstractPage {

	/**
	 * Intent extra keys read in initialize; a key that is absent gives the Bundle default (0, null
	 * or false) for its field.
	 */
	public static final String EXTRA_PAGETYPE_BUNDLE_TYPE = "EXTRA_PAGETYPE_BUNDLE_TYPE";
	public static final String EXTRA_DATAINFORM_BUNDLE_TMPCNT = "EXTRA_DATAINFORM_BUNDLE_TMPCNT";
	public static final String EXTRA_DATAINFORM_BUNDLE_ID = "EXTRA_DATAINFORM_BUNDLE_ID";
	public static final String EXTRA_DATAINFORM_BUNDLE_OPEN_DATE = "EXTRA_DATAINFORM_BUNDLE_OPEN_DATE";
	public static final String EXTRA_DATAINFORM_BUNDLE_CLOSE_DATE = "EXTRA_DATAINFORM_BUNDLE_CLOSE_DATE";
	public static final String EXTRA_DATAINFORM_BUNDLE_TEMPORARY = "EXTRA_DATAINFORM_BUNDLE_TEMPORARY";

	/**
	 * 1000: 중간정산 1001:일마감
	 */
	public static final int TYPE_CLOSING_MIDDLE = 1000;
	public static final int TYPE_CLOSING_DAYS = 1001;

	/**
	 * Private request ids passed to DbReqGetStoreDailyStsCls. onResponseDBHandleMsg treats both
	 * the same way, so the id only records which closing type was asked for.
	 */
	private static final int ID_DB_REQ_GET_STORE_CLOSE_TMP = 100001;
	private static final int ID_DB_REQ_GET_STORE_CLOSE = 100002;

	/**
	 * Working view cursor for initialPageSetting: each row container is assigned here before
	 * setTextTitle or a PricePack reads it, so its assignment order matters.
	 */
	private View m_vwView = null;
	private LinearLayout m_llScrollView = null;

	private FontTextView m_tvTitle = null;
	private ImageButton m_ibclose = null;
	private Button m_btOk = null;

	private Button m_btPrint = null;

	// 신규 오픈, 마감 시간
	private FontTextView m_tvOpentime = null;
	private FontTextView m_tvClosetime = null;

	// 매출 종합
	private PricePack m_ppTotalSale = null;
	private PricePack m_ppCash = null;
	private PricePack m_ppCard = null;
	private PricePack m_ppCredit = null;
	private PricePack m_ppOCB = null;
	private PricePack m_ppDCT = null;
	private PricePack m_ppfieldDC = null;
	private PricePack m_ppService = null;
	private PricePack m_ppMyPoint = null;
	private PricePack m_ppCoupon = null;
	private PricePack m_ppTip = null;

	// 거래 내역
	private PricePack m_ppSaleCancel = null;
	private PricePack m_ppAgreeCrcpt = null;
	private PricePack m_ppCancelCrcpt = null;
	private PricePack m_ppAgreeCard = null;
	private PricePack m_ppCancelCard = null;
	private PricePack m_ppMenualCard = null;
	private PricePack m_ppCancelOrder = null;

	// 합계 매출
	private FontTextView m_tvVReal1 = null;
	// 총 고객
	private FontTextView m_tvCustomer = null;
	// 합계 매출(2)
	private FontTextView m_tvVReal2 = null;
	private ScrollView m_scrollView = null;

	// 현재 페이지 타입
	private int m_nPageType = TYPE_CLOSING_MIDDLE;
	private String m_strLoginID = "";
	private String m_strOpenDate = "";
	private String m_strCloseDate = "";
	/**
	 * Forwarded unchanged as the temporary flag of the daily status request.
	 */
	private boolean m_bTemporary = false;

	/**
	 * Not used for display; passed as the last argument of printClosingInfo.
	 */
	private int m_nTmpClsCnt = 0;

	/**
	 * Totals that drawSaleUI copies from the last response and makePrintCloseData reads when
	 * printing; they stay 0 until a response arrives.
	 */
	private int m_nCstCnt = 0;
	private long m_lReserveFund = 0;
	private long m_lCashInAmt = 0;
	private long m_lCreditCashInAmt = 0;
	private long m_lCashOutAmt = 0;
	private long m_lRealSaleAmt = 0;
	private long m_lTaxFreeSplyAmt = 0; // 비과세
	private long m_lSplyAmt = 0; // 과세
	private long m_lVatAmt = 0; // 부가세

	private long m_lCashAmt = 0; // 현금 매출 금액
	private int m_nCashCnt = 0; // 현금 매출 갯수
	private long m_lCashRcptAmt = 0; // 현금영수증 금액
	private int m_nCashRcptCnt = 0; // 현금영수증 갯수

	// data 전송용
	private ArrayList<ExStoreClosePrintInfo> m_cshInOutList = null;
	private ArrayList<ExStoreClosePrintInfo> m_productSaleList = null;
	private ArrayList<ExStoreClosePrintInfo> m_serviceList = null;
	private ArrayList<ExStoreClosePrintInfo> m_cancelSaleList = null;
	private ArrayList<ExStoreClosePrintInfo> m_crdtlSaleList = null;
	private ArrayList<CloseInformData> m_StoreData = null;
	private SalesListInfo m_saleListInfo = null;
	private ArrayList<CloseListInfoData> m_closeStmtInfoList = null;
	private ArrayList<CloseListInfoData> m_discountInfoList = null;
	private MoneyBoxHistoryInfo m_moneyBoxHistoryInfo = null;
	private ArrayList<CloseListInfoData> m_cshInOutInfoList = null;
	private ArrayList<CloseListInfoData> m_menuSaleInfoList = null;
	private ArrayList<CloseListInfoData> m_creditSaleInfoList = null;
	private ArrayList<CloseListInfoData> m_serviceSaleInfoList = null;
	private ArrayList<CloseListInfoData> m_cancelMenuSaleInfoList = null;

	/**
	 * @brief 초기화 부분을 구현한다..
	 */
	@Override
	protected void initialize() {
		Trace.Debug("++ CloseDetailPage.initialize()");

		// 테마의 배경 컬러를 투명하게 만든다.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// A fresh LayoutParams with FLAG_DIM_BEHIND and a 0.4 dim amount darkens the screen behind
		// the popup; with the transparent background above, only the layout's own content is
		// opaque.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.4f;
		getWindow().setAttributes(lp);

		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();

			// If the type key is missing this becomes 0, which matches neither constant:
			// requestGetData then takes its daily-close branch, drawSaleUI fetches no reserve
			// fund, and printing reports a closing day.
			m_nPageType = bundle.getInt(EXTRA_PAGETYPE_BUNDLE_TYPE);
			m_nTmpClsCnt = bundle.getInt(EXTRA_DATAINFORM_BUNDLE_TMPCNT);
			m_strLoginID = bundle.getString(EXTRA_DATAINFORM_BUNDLE_ID);
			m_strOpenDate = bundle.getString(EXTRA_DATAINFORM_BUNDLE_OPEN_DATE);
			m_strCloseDate = bundle.getString(EXTRA_DATAINFORM_BUNDLE_CLOSE_DATE);

			m_bTemporary = bundle.getBoolean(EXTRA_DATAINFORM_BUNDLE_TEMPORARY);
		}

	}

	/**
	 * Adds the CalculateScrollView button strip to the LL_CALCULATE_SCROLL container when the
	 * layout has one; with no container, m_llScrollView stays null and both enable helpers do
	 * nothing.
	 */
	private void initScroll() {
		m_llScrollView = (LinearLayout) findViewById(R.id.LL_CALCULATE_SCROLL);

		if (m_llScrollView != null) {
			CalculateScrollView vScroll = new CalculateScrollView(this);

			m_llScrollView.addView(vScroll.getView());
			// The list starts at its top, so only the downward buttons start enabled.
			setTopEnable(false);
			setBottomEnable(true);
		}

	}

	/**
	 * Enables or disables the step-up and jump-to-top buttons together; setBottomEnable does the
	 * same for the two downward buttons.
	 */
	private void setTopEnable(boolean enable) {
		if (m_llScrollView != null) {
			m_llScrollView.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(enable);
			m_llScrollView.findViewById(R.id.IB_SCROLL_TOP).setEnabled(enable);

		}
	}

	private void setBottomEnable(boolean enable) {
		if (m_llScrollView != null) {
			m_llScrollView.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(enable);
			m_llScrollView.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(enable);
		}

	}

	@Override
	/**
	 * @brief UI 구성 부분을 처리한다.
	 */
	protected void initialPageSetting() {
		Trace.Debug("++ CloseDetailPage.initialPageSetting()");

		// The layout has to be set before any findViewById call below, or those lookups find
		// nothing.
		setContentView(R.layout.dlg_comm_close_detail);

		initScroll();

		m_tvTitle = (FontTextView) findViewById(R.id.DLG_TV_TITLE);
		m_tvTitle.setText(getString(R.string.str_close_detail_title));

		m_ibclose = (ImageButton) findViewById(R.id.DLG_IB_EXIT);
		m_ibclose.setOnClickListener(this);

		m_btOk = (Button) findViewById(R.id.DLG_BT_YES);
		m_btOk.setOnClickListener(this);

		m_btPrint = (Button) findViewById(R.id.DLG_BT_PRINT);
		m_btPrint.setOnClickListener(this);

		// 신규 오픈시간 표시
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP_TITLE1);

		// Writes into the row chosen on the line above; setTextTitle has no view parameter of its
		// own.
		setTextTitle(getString(R.string.str_close_title1));

		// Every included table row shares these child ids, so one set of ids serves all
		// PricePacks, each scoped by its own parent view.
		int nTitleResID = R.id.TV_CLOSING_DETAIL_TABLE_LIST_NAME;
		int nCountResID = R.id.TV_CLOSING_DETAIL_TABLE_LIST_COUNT;
		int nPriceResID = R.id.TV_CLOSING_DETAIL_TABLE_LIST_VALUE;

		// 매출 종합
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP_LIST_SALE); // 총 매출
		m_ppTotalSale = new PricePack(R.string.str_close_sale, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP_LIST_SALE1); // 현금총 매출
		m_ppCash = new PricePack(R.string.str_close_sale1, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP_LIST_SALE2); // 카드총 매출
		m_ppCard = new PricePack(R.string.str_close_sale2, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP_LIST_SALE3); // 외상
		m_ppCredit = new PricePack(R.string.str_closing_credit, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP_LIST_SALE5); // My 포인트
		m_ppMyPoint = new PricePack(R.string.str_point, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP_LIST_DISCOUNT); // 전체 할인(탭)
		m_ppDCT = new PricePack(R.string.str_close_discount, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP_LIST_DISCOUNT1); // 서비스
																			// 총
																			// 할인
		m_ppService = new PricePack(R.string.str_close_discount4, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP_LIST_DISCOUNT2); // 현장
																			// 총
																			// 할인
		m_ppfieldDC = new PricePack(R.string.str_close_store_discount, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP_LIST_DISCOUNT3); // 쿠폰
																			// 총
																			// 할인
		m_ppCoupon = new PricePack(R.string.str_coupon, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP_LIST_TIP); // tip
		m_ppTip = new PricePack(R.string.str_close_tip, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP_LIST_REAL_SALE); // 합계
																			// 매출
		setTextTitle(getString(R.string.str_close_real_sale));
		// The total-sales row hides its separator and shows a bare value view rather than a
		// PricePack, so it has no count.
		m_vwView.findViewById(R.id.IV_CLOSE_SEPARATOR).setVisibility(View.INVISIBLE);
		m_tvVReal1 = (FontTextView) m_vwView.findViewById(R.id.TV_CLOSING_DETAIL_TABLE_LIST_VALUE);
		m_tvVReal1.setText("0");

		// 거래 내역
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP2_LIST_TITLE);
		setTextTitle(getString(R.string.str_close_title2));

		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP2_LIST1); // 총고객
		setTextTitle(getString(R.string.str_close_detail1));
		// Customer, open-time and close-time rows keep only their value view; drawSaleUI fills
		// them as text.
		m_tvCustomer = (FontTextView) m_vwView.findViewById(R.id.TV_CLOSING_DETAIL_TABLE_LIST_VALUE);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP2_LIST2); // 신규오픈
		setTextTitle(getString(R.string.str_close_detail2));
		m_tvOpentime = (FontTextView) m_vwView.findViewById(R.id.TV_CLOSING_DETAIL_TABLE_LIST_VALUE);

		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP2_LIST3); // 신규마감
		setTextTitle(getString(R.string.str_close_detail3));
		m_tvClosetime = (FontTextView) m_vwView.findViewById(R.id.TV_CLOSING_DETAIL_TABLE_LIST_VALUE);

		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP2_LIST4); // 매출취소
		m_ppSaleCancel = new PricePack(R.string.str_close_detail4, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP2_LIST5); // 현금영수증
																	// 승인
		m_ppAgreeCrcpt = new PricePack(R.string.str_close_detail5, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP2_LIST6); // 현금영수증
																	// 취소
		m_ppCancelCrcpt = new PricePack(R.string.str_close_detail6, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP2_LIST7); // 카드
																	// 승인
		m_ppAgreeCard = new PricePack(R.string.str_close_detail7, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP2_LIST8); // 카드
																	// 취소
		m_ppCancelCard = new PricePack(R.string.str_close_detail8, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP2_LIST9); // Manual
																	// 카드
		m_ppMenualCard = new PricePack(R.string.str_close_detail9, m_vwView, nTitleResID, nCountResID, nPriceResID);
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP2_LIST10); // 주문취소
		m_ppCancelOrder = new PricePack(R.string.str_close_detail10, m_vwView, nTitleResID, nCountResID, nPriceResID);

		// A second net-sales row at the end of the transaction section; drawSaleUI writes the same
		// net amount into it as into m_tvVReal1.
		m_vwView = findViewById(R.id.IC_CLOSE_DETAIL_GROUP2_REAL_SALE); // 합계
																		// 매출
		setTextTitle(getString(R.string.str_close_real_sale));
		m_tvVReal2 = (FontTextView) m_vwView.findViewById(R.id.TV_CLOSING_DETAIL_TABLE_LIST_VALUE);

		m_scrollView = (ScrollView) findViewById(R.id.SV_DETAIL_LIST);
		// Consuming ACTION_MOVE stops finger drags from scrolling the list. Other touch events
		// still reach the ScrollView, and the only scrolling left is through the scroll buttons
		// handled in onClick.
		m_scrollView.setOnTouchListener(new ScrollView.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Sets the name cell of whichever row m_vwView points to, and does nothing if that row has no
	 * name cell.
	 */
	private void setTextTitle(String strVal) {
		Trace.Debug("++ CloseDetailPage.setTextTitle()");
		FontTextView tvTitle = ((FontTextView) m_vwView.findViewById(R.id.TV_CLOSING_DETAIL_TABLE_LIST_NAME));
		if (tvTitle != null)
			tvTitle.setText(strVal);
	}

	/**
	 * The print data has to be rebuilt right before sending, because the fields it reads change
	 * with each drawSaleUI.
	 */
	private void printCloseData() {
		Trace.Debug(">> CloseDetailPage::printCloseData()");

		makePrintCloseData();
		sendBroadCastPrint();
	}

	private void sendBroadCastPrint() {
		Trace.Debug("++ ClosingPage.sendBroadCastPrint() ");
		// Any page type other than TYPE_CLOSING_MIDDLE, including an unset 0, prints as a closing
		// day.
		boolean isClosingDay = (m_nPageType == TYPE_CLOSING_MIDDLE) ? false : true;

		ExternalDeviceManager.getInstance(this).printClosingInfo(isClosingDay, m_StoreData, m_saleListInfo,
				m_closeStmtInfoList, m_discountInfoList, m_moneyBoxHistoryInfo, m_cshInOutInfoList, m_menuSaleInfoList,
				m_creditSaleInfoList, m_serviceSaleInfoList, m_cancelMenuSaleInfoList, m_nTmpClsCnt);
	}

	/**
	 * Builds new print lists from the PricePacks and the fields set by drawSaleUI. Null source
	 * lists produce empty print lists, so printing before a response sends zero totals and no item
	 * lines.
	 */
	private void makePrintCloseData() {
		Trace.Debug("++ SlideCloseStoreView.makeReceiptData() ");

		String strCloseTime = TimeDate.getMyShopDateTimeFormat(m_strCloseDate);
		String strOpenTime = TimeDate.getMyShopDateTimeFormat(m_strOpenDate);

		m_StoreData = new ArrayList<CloseInformData>();
		m_StoreData.add(createStoreData(getString(R.string.str_open_time), strOpenTime));
		m_StoreData.add(createStoreData(getString(R.string.str_close_time), strCloseTime));
		// The customer count is formatted with Utility.toCommaValue, unlike the screen, which
		// shows a plain number followed by the 명 suffix.
		m_StoreData.add(createStoreData(getString(R.string.str_customer_number), Utility.toCommaValue(m_nCstCnt)));

		m_saleListInfo = new SalesListInfo();
		m_saleListInfo.setTotalSales(m_ppTotalSale.getLongPrice());
		m_saleListInfo.setTotalSalesCount(m_ppTotalSale.getIntCount());
		m_saleListInfo.setTotalDcAmt(m_ppDCT.getLongPrice());
		// Net, tax-free, taxable and VAT amounts come from stored fields, not PricePacks, because
		// no row on screen shows them.
		m_saleListInfo.setTotalRealSales(m_lRealSaleAmt);
		m_saleListInfo.setTotalTaxFreeAmt(m_lTaxFreeSplyAmt);
		m_saleListInfo.setTotalTaxAmt(m_lSplyAmt);
		m_saleListInfo.setTotalVatAmt(m_lVatAmt);
		m_saleListInfo.setTotalTipAmt(m_ppTip.getLongPrice());

		m_closeStmtInfoList = new ArrayList<CloseListInfoData>();
		// The cash line uses the cash-only count and amount, while the money-box cash sale below
		// uses the cash total row; cash receipts get their own line with their own count and
		// amount.
		CloseListInfoData cashInfo = new CloseListInfoData(getString(R.string.str_cash), m_nCashCnt, m_lCashAmt);
		m_closeStmtInfoList.add(cashInfo);

		CloseListInfoData cardInfo = new CloseListInfoData(getString(R.string.str_card), m_ppCard.getIntCount(),
				m_ppCard.getLongPrice());
		m_closeStmtInfoList.add(cardInfo);

		CloseListInfoData cashRcptInfo = new CloseListInfoData(getString(R.string.str_receipt_of_cash), m_nCashRcptCnt,
				m_lCashRcptAmt);
		m_closeStmtInfoList.add(cashRcptInfo);

		CloseListInfoData creditInfo = new CloseListInfoData(getString(R.string.str_outstanding),
				m_ppCredit.getIntCount(), m_ppCredit.getLongPrice());
		m_closeStmtInfoList.add(creditInfo);

		CloseListInfoData pointInfo = new CloseListInfoData(getString(R.string.str_point), m_ppMyPoint.getIntCount(),
				m_ppMyPoint.getLongPrice());
		m_closeStmtInfoList.add(pointInfo);

		m_discountInfoList = new ArrayList<CloseListInfoData>();
		CloseListInfoData serviceInfo = new CloseListInfoData(getString(R.string.str_dis_service),
				m_ppService.getIntCount(), m_ppService.getLongPrice());
		m_discountInfoList.add(serviceInfo);

		CloseListInfoData shopDiscountInfo = new CloseListInfoData(getString(R.string.str_dis_feild),
				m_ppfieldDC.getIntCount(), m_ppfieldDC.getLongPrice());
		m_discountInfoList.add(shopDiscountInfo);

		CloseListInfoData shopCouponInfo = new CloseListInfoData(getString(R.string.str_coupon),
				m_ppCoupon.getIntCount(), m_ppCoupon.getLongPrice());
		m_discountInfoList.add(shopCouponInfo);

		// The money-box section combines the opening reserve from DbReqGetStoreDailyPrevCash with
		// the cash movements recorded by drawSaleUI.
		m_moneyBoxHistoryInfo = new MoneyBoxHistoryInfo();
		m_moneyBoxHistoryInfo.setReceivedMoney(m_lReserveFund);
		m_moneyBoxHistoryInfo.setDeposit(m_lCashInAmt);
		m_moneyBoxHistoryInfo.setCashSale(m_ppCash.getLongPrice());
		m_moneyBoxHistoryInfo.setCreditCashIn(m_lCreditCashInAmt);
		// The withdrawal is printed as a positive magnitude whatever the sign of the stored
		// cash-out amount: for example, -30000 prints as 30000.
		m_moneyBoxHistoryInfo.setWithdraw(Math.abs(m_lCashOutAmt));

		m_cshInOutInfoList = new ArrayList<CloseListInfoData>();
		if (m_cshInOutList != null) {
			for (ExStoreClosePrintInfo pdtInfo : m_cshInOutList) {
				CloseListInfoData menu = new CloseListInfoData(pdtInfo.getDate(), pdtInfo.getMemo(), pdtInfo.getAmt());
				m_cshInOutInfoList.add(menu);
			}
		}

		m_menuSaleInfoList = new ArrayList<CloseListInfoData>();
		if (m_productSaleList != null) {
			for (ExStoreClosePrintInfo pdtInfo : m_productSaleList) {

				// A product flagged as line space gets a blank " " line inserted before its own
				// line, so that flag adds a separator and does not replace the entry.
				if (pdtInfo.isLineSpace()) {
					CloseListInfoData line = new CloseListInfoData(" ");
					m_menuSaleInfoList.add(line);
				}
				CloseListInfoData menu = new CloseListInfoData(pdtInfo.getPdtNm(), pdtInfo.getCnt(), pdtInfo.getAmt());
				m_menuSaleInfoList.add(menu);
			}
		}

		m_creditSaleInfoList = new ArrayList<CloseListInfoData>();
		if (m_crdtlSaleList != null) {
			for (ExStoreClosePrintInfo item : m_crdtlSaleList) {
				// Credit sale lines carry count 0. drawSaleUI has already removed zero-amount
				// entries from this source list.
				CloseListInfoData menu = new CloseListInfoData(item.getPdtNm(), 0, item.getAmt());
				m_creditSaleInfoList.add(menu);
			}
		}

		// ProductAmountDESCCompare puts larger amounts first, and Collections.sort is stable, so
		// equal amounts keep their list order.
		Collections.sort(m_creditSaleInfoList, new ProductAmountDESCCompare()); // 금액
																				// 기준
																				// 내림차순
																				// 정렬

		m_serviceSaleInfoList = new ArrayList<CloseListInfoData>();
		if (m_serviceList != null) {
			for (ExStoreClosePrintInfo pdtInfo : m_serviceList) {
				CloseListInfoData menu = new CloseListInfoData(pdtInfo.getPdtNm(), pdtInfo.getCnt(), pdtInfo.getAmt());
				m_serviceSaleInfoList.add(menu);
			}
		}

		m_cancelMenuSaleInfoList = new ArrayList<CloseListInfoData>();
		if (m_cancelSaleList != null) {
			for (ExStoreClosePrintInfo pdtInfo : m_cancelSaleList) {
				// Cancelled items are printed with their amount sign flipped: for example, -5000
				// becomes 5000.
				CloseListInfoData menu = new CloseListInfoData(pdtInfo.getPdtNm(), pdtInfo.getCnt(),
						pdtInfo.getAmt() * (-1));
				m_cancelMenuSaleInfoList.add(menu);
			}
		}
	}

	/**
	 * Wraps a title and value pair for the store header section of the printout.
	 */
	private CloseInformData createStoreData(String strTitle, String strValue) {
		Trace.Debug("++ SlideCloseStoreView.setSaleData() ");
		CloseInformData ciData = new CloseInformData();
		ciData.setTitle(strTitle);
		ciData.setValue(strValue);
		return ciData;
	}

	@Override
	protected void initialDataSetting() {
		/* 구현할 내용 없음 */
	}

	/**
	 * @brief OnClickListener의 콜백 메소드로 버튼이 눌렸을 때 호출된다.
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		Trace.Debug("++ CloseDetailPage.onClick()");

		// Exit, confirm and print fall through to super.onClick after their own handling; the
		// scroll branches return early and skip it.
		if (v.getId() == R.id.DLG_IB_EXIT || v.getId() == R.id.DLG_BT_YES) {
			finishPage();
		} else if (v.getId() == R.id.DLG_BT_PRINT) {
			printCloseData();
		} else if (v.getId() == R.id.IB_SCROLL_BOTTOM) {
			// Single buttons move the list 60 pixels and the first/last buttons move it 180; the
			// button states are then recalculated from the resulting position.
			m_scrollView.scrollBy(0, 60);
			setVisibleScrollButton();
			return;
		} else if (v.getId() == R.id.IB_SCROLL_LAST_BOTTOM) {
			m_scrollView.scrollBy(0, 180);
			setVisibleScrollButton();
			return;
		} else if (v.getId() == R.id.IB_SCROLL_TOP) {
			m_scrollView.scrollBy(0, -60);
			setVisibleScrollButton();
			return;
		} else if (v.getId() == R.id.IB_SCROLL_FIRST_TOP) {
			m_scrollView.scrollBy(0, -180);
			setVisibleScrollButton();
			return;
		}

		super.onClick(v);
	}

	/**
	 * Sets both upward buttons from whether the list is at its top, and both downward buttons from
	 * whether the viewport bottom has reached the content height.
	 */
	private void setVisibleScrollButton() {
		int totalScrollHeight = m_scrollView.getChildAt(0).getHeight();
		if (m_scrollView.getScrollY() == 0) {
			findViewById(R.id.IB_SCROLL_TOP).setEnabled(false);
			findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(false);
		} else {
			findViewById(R.id.IB_SCROLL_TOP).setEnabled(true);
			findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(true);
		}

		// For example, with content 1000 high and a viewport 400 high, the downward buttons are
		// disabled once scrollY reaches 600.
		if ((m_scrollView.getScrollY() + m_scrollView.getHeight()) >= totalScrollHeight) {
			findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(false);
			findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(false);
		} else {
			findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(true);
			findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		Trace.Debug("++ CloseDetailPage.onResume()");
		// The data is fetched again on every resume, so returning to the popup redraws it from the
		// database.
		requestGetData();
		super.onResume();
	}

	private void requestGetData() {
		Trace.Debug("++ CloseDetailPage.requestGetData()");

		// Without a close timestamp of at least 12 characters, the current date and time are used
		// as the end point.
		String strYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
		String strHms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);

		// A stored close value splits into its first 8 characters as the date, and everything
		// after them as the time part.
		if (m_strCloseDate != null && !m_strCloseDate.isEmpty() && m_strCloseDate.length() >= 12) {
			strYmd = m_strCloseDate.substring(0, 8);
			strHms = m_strCloseDate.substring(8, m_strCloseDate.length());
		}

		int nReqID;
		if (m_nPageType == TYPE_CLOSING_MIDDLE) {
			Trace.Debug(">> reqId = ID_DB_REQ_GET_STORE_CLOSE_TMP");
			nReqID = ID_DB_REQ_GET_STORE_CLOSE_TMP;
		} else {
			Trace.Debug(">> reqId = ID_DB_REQ_GET_STORE_CLOSE");
			nReqID = ID_DB_REQ_GET_STORE_CLOSE;
		}
		// Without a usable open date, the current day is used, as for the open time label.
		String strOpenYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
		if (m_strOpenDate != null && m_strOpenDate.length() >= 8) {
			strOpenYmd = m_strOpenDate.substring(0, 8);
		}
		// Open date, end date and end time bound the query. onResponseDBHandleMsg handles both ids
		// this can pass.
		AbstractDbRequest reqTableData = new DbReqGetStoreDailyStsCls(getApplicationContext(), nReqID,
				strOpenYmd, strYmd, strHms, m_bTemporary, true, getDBHandler());
		requestDatabase(reqTableData);
	}

	@Override
	public void onResponseDBHandleMsg(int reqId, Object retObj) {

		Trace.Debug("++ CloseDetailPage.onDatabaseResultGet()");

		// Both closing types draw through one path; other ids skip straight to the base handler.
		switch (reqId) {
		case ID_DB_REQ_GET_STORE_CLOSE_TMP:
		case ID_DB_REQ_GET_STORE_CLOSE: {
			Trace.Debug(">>ID_DB_REQ_GET_STORE_CLOSE");

			ExStoreClose dataExStoreClose = (ExStoreClose) retObj;
			// A null or missing result leaves the previous display and fields unchanged.
			if (dataExStoreClose != null) {
				drawSaleUI(dataExStoreClose);
			}
			break;
		}
		default:
			break;
		}
		// The base handler runs after drawing, for every request id.
		super.onResponseDBHandleMsg(reqId, retObj);
	}

	/**
	 * Copies one ExStoreClose result into the screen rows and into the fields used for printing,
	 * then rebuilds the detail columns. Its position in the method decides which values are shown
	 * and which are only stored.
	 */
	protected void drawSaleUI(ExStoreClose dataExStoreClose) {
		Trace.Debug("++ CloseDetailPopup.drawSaleUI()");
		if (dataExStoreClose == null) {
			Trace.Debug("-- return dataExStoreClose null");
			return;
		}

		m_nCstCnt = dataExStoreClose.getCstCnt();
		m_lRealSaleAmt = dataExStoreClose.getNetSalesAmt();
		m_lTaxFreeSplyAmt = dataExStoreClose.getTaxFreeSplyAmt();
		m_lSplyAmt = dataExStoreClose.getSplyAmt();
		m_lVatAmt = dataExStoreClose.getVatAmt();

		String strYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
		String strHms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);

		// The open-time label uses the open timestamp when it has at least 12 characters;
		// otherwise it shows the current date and time.
		if (m_strOpenDate != null && !m_strOpenDate.isEmpty() && m_strOpenDate.length() >= 12) {
			strYmd = m_strOpenDate.substring(0, 8);
			strHms = m_strOpenDate.substring(8, m_strOpenDate.length());
		}

		m_tvOpentime.setText(getDateLanguageFormat(this, strYmd + strHms));

		String strCurrentDateTime = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDDHHMMSS);
		// The close-time label follows the same rule: the close timestamp if it is long enough,
		// otherwise the current date and time.
		if (m_strCloseDate != null && !m_strCloseDate.isEmpty() && m_strCloseDate.length() >= 12) {
			m_tvClosetime.setText(getDateLanguageFormat(this, m_strCloseDate));
		} else {
			m_tvClosetime.setText(getDateLanguageFormat(this, strCurrentDateTime));
		}

		if (m_nPageType == TYPE_CLOSING_MIDDLE) {
			// This runs synchronously on the caller's thread: a middle closing passes 1 and a
			// daily closing passes 2, both with the close timestamp. Any other page type keeps the
			// previous reserve value.
			m_lReserveFund = (new DbReqGetStoreDailyPrevCash(this, -1, 1, m_strCloseDate, null)).execute();
		} else if (m_nPageType == TYPE_CLOSING_DAYS) {
			m_lReserveFund = (new DbReqGetStoreDailyPrevCash(this, -1, 2, m_strCloseDate, null)).execute();
		}

		// The total-sales count is the sum of the cash, card, credit, OCB and point counts: for
		// example, 3 + 5 + 1 + 0 + 2 gives 11.
		int totalCnt = dataExStoreClose.getCashTotCnt() + dataExStoreClose.getCardTotCnt()
				+ dataExStoreClose.getCreditCnt() + dataExStoreClose.getOcbCnt() + dataExStoreClose.getPointCnt();

		m_ppTotalSale.setData(totalCnt, dataExStoreClose.getTotSaleAmt());
		m_ppCash.setData(dataExStoreClose.getCashTotCnt(), dataExStoreClose.getCashTotAmt());

		m_lCashAmt = dataExStoreClose.getCashOnlyAmt();
		m_nCashCnt = dataExStoreClose.getCashOnlyCnt();

		m_lCashRcptAmt = dataExStoreClose.getCashRcptAmt();
		m_nCashRcptCnt = dataExStoreClose.getCashRcptCnt();

		m_ppCard.setData(dataExStoreClose.getCardTotCnt(), dataExStoreClose.getCardTotAmt());
		m_ppCredit.setData(dataExStoreClose.getCreditCnt(), dataExStoreClose.getCreditAmt());
		m_ppMyPoint.setData(dataExStoreClose.getPointCnt(), dataExStoreClose.getPointAmt());
		m_ppDCT.setData(dataExStoreClose.getDcCnt(), dataExStoreClose.getDcAmt());
		m_ppCoupon.setData(dataExStoreClose.getCouponDcCnt(), dataExStoreClose.getCouponDcAmt());
		m_ppService.setData(dataExStoreClose.getSvcDcCnt(), dataExStoreClose.getSvcDcAmt());
		m_ppfieldDC.setData(dataExStoreClose.getStoreDcCnt(), dataExStoreClose.getStoreDcAmt());
		// No tip count comes from the result, so the tip row always shows 0 items.
		m_ppTip.setData(0, dataExStoreClose.getTipAmt());

		m_tvVReal1.setText(Utility.toCommaValue(dataExStoreClose.getNetSalesAmt()));
		m_tvVReal2.setText(Utility.toCommaValue(dataExStoreClose.getNetSalesAmt()));
		// The customer row is a plain number with the 명 suffix, without comma grouping.
		m_tvCustomer.setText(String.valueOf(dataExStoreClose.getCstCnt()) + " 명");

		// Cancel-sale and cash-receipt-cancel figures are shown with absolute values. Only the
		// count is made absolute for cancelled sales, and only the amount for cancelled receipts.
		m_ppSaleCancel.setData(Math.abs(dataExStoreClose.getCnclSaleCnt()), dataExStoreClose.getCnclSaleAmt());
		m_ppAgreeCrcpt.setData(dataExStoreClose.getCashRcptAprvCnt(), dataExStoreClose.getCashRcptAprvAmt());
		m_ppCancelCrcpt.setData(dataExStoreClose.getCashRcptCnclCnt(), Math.abs(dataExStoreClose.getCashRcptCnclAmt()));
		m_ppAgreeCard.setData(dataExStoreClose.getCardAprvCnt(), dataExStoreClose.getCardAprvAmt());
		// Card cancellations add the regular and back cancellations for both count and amount,
		// then show the amount as a magnitude: for example, -2000 and -500 give 2500.
		m_ppCancelCard.setData(dataExStoreClose.getCardCnclCnt() + dataExStoreClose.getCardBackCnclCnt(),
				Math.abs(dataExStoreClose.getCardCnclAmt() + dataExStoreClose.getCardBackCnclAmt()));
		m_ppMenualCard.setData(dataExStoreClose.getCardBackAprvCnt(), dataExStoreClose.getCardBackAprvAmt());
		m_ppCancelOrder.setData(dataExStoreClose.getCnclOdrCnt(), dataExStoreClose.getCnclOdrAmt());

		m_lCashInAmt = dataExStoreClose.getCashInAmt();
		m_lCreditCashInAmt = dataExStoreClose.getCreditRtnCashAmt();
		m_lCashOutAmt = dataExStoreClose.getCashOutAmt();

		m_cshInOutList = dataExStoreClose.getCshInOutInfoList();
		m_productSaleList = dataExStoreClose.getPdtSaleInfoList();
		m_serviceList = dataExStoreClose.getSvcSaleInfoList();
		m_cancelSaleList = dataExStoreClose.getCnclSaleInfoList();

		Collection<ExStoreClosePrintInfo> arrSaleList = dataExStoreClose.getCrdtSaleInfoList();
		ArrayList<ExStoreClosePrintInfo> arrCrdtSaleList = new ArrayList<ExStoreClosePrintInfo>();

		// Entries whose amount is exactly 0 are dropped, so they appear neither in the credit
		// column nor on the printout.
		for (ExStoreClosePrintInfo info : arrSaleList) {
			if (info.getAmt() != 0) {
				arrCrdtSaleList.add(info);
			}
		}

		// This list has to be assigned before drawDetailInfo, which reads it together with the
		// other three lists.
		m_crdtlSaleList = arrCrdtSaleList;
		drawDetailInfo();
	}

	/**
	 * Rebuilds the two detail columns from scratch. The left column has menu sales and then credit
	 * sales; the right has services and then cancelled sales. Each section gets a title row, and
	 * an empty section gets one blank row.
	 */
	private void drawDetailInfo() {

		LinearLayout llLeft = (LinearLayout) findViewById(R.id.LL_DETAIL_INFO_LEFT);
		LinearLayout llRight = (LinearLayout) findViewById(R.id.LL_DETAIL_INFO_RIGHT);
		llLeft.removeAllViews();
		llRight.removeAllViews();

		// These counts cover item and blank rows only. Each column also has two title rows, and
		// those cancel out when the columns are balanced below.
		int leftCnt = m_productSaleList.size() + m_crdtlSaleList.size();
		int rightCnt = m_serviceList.size() + m_cancelSaleList.size();

		CloseDetailInfoItemView title = new CloseDetailInfoItemView(this, "메뉴별 매출내역", "건수", "금액", 0);
		llLeft.addView(title);

		for (ExStoreClosePrintInfo info : m_productSaleList) {
			CloseDetailInfoItemView item = new CloseDetailInfoItemView(this, info.getPdtNm(), info.getCnt(),
					info.getAmt(), 1);
			llLeft.addView(item);
		}
		// An empty section gets one blank row and adds it to the column count, so the padding math
		// includes it.
		if (m_productSaleList.size() == 0) {
			CloseDetailInfoItemView item = new CloseDetailInfoItemView(this, "", "", "", 1);
			llLeft.addView(item);
			leftCnt++;
		}

		CloseDetailInfoItemView title2 = new CloseDetailInfoItemView(this, "외상 매출내역", "", "금액", 2);
		llLeft.addView(title2);

		for (ExStoreClosePrintInfo info : m_crdtlSaleList) {
			CloseDetailInfoItemView item = new CloseDetailInfoItemView(this, info.getPdtNm(), info.getCnt(),
					info.getAmt(), 3);
			llLeft.addView(item);
		}
		if (m_crdtlSaleList.size() == 0) {
			CloseDetailInfoItemView item = new CloseDetailInfoItemView(this, "", "", "", 3);
			llLeft.addView(item);
			leftCnt++;
		}

		// right

		CloseDetailInfoItemView title_right = new CloseDetailInfoItemView(this, "서비스 상세내역", "건수", "금액", 0);
		llRight.addView(title_right);

		for (ExStoreClosePrintInfo info : m_serviceList) {
			CloseDetailInfoItemView item = new CloseDetailInfoItemView(this, info.getPdtNm(), info.getCnt(),
					info.getAmt(), 1);
			llRight.addView(item);
		}

		if (m_serviceList.size() == 0) {
			CloseDetailInfoItemView item = new CloseDetailInfoItemView(this, "", "", "", 1);
			llRight.addView(item);
			rightCnt++;
		}

		CloseDetailInfoItemView title2_right = new CloseDetailInfoItemView(this, "매출취소 상세내역", "건수", "금액", 0);
		llRight.addView(title2_right);

		for (ExStoreClosePrintInfo info : m_cancelSaleList) {
			CloseDetailInfoItemView item = new CloseDetailInfoItemView(this, info.getPdtNm(), info.getCnt(),
					info.getAmt(), 1);
			llRight.addView(item);
		}

		if (m_cancelSaleList.size() == 0) {
			CloseDetailInfoItemView item = new CloseDetailInfoItemView(this, "", "", "", 1);
			llRight.addView(item);
			rightCnt++;
		}

		// The shorter column is padded with blank rows so both end level. For example, 3 menu
		// items and 0 credit items give left 4; 1 service and 2 cancels give right 3, so one blank
		// row is added to the right.
		if (leftCnt - rightCnt > 0) {
			for (int i = 0; i < leftCnt - rightCnt; i++) {
				CloseDetailInfoItemView item = new CloseDetailInfoItemView(this, "", "", "", 1);
				llRight.addView(item);
			}
		} else {
			for (int i = 0; i < rightCnt - leftCnt; i++) {
				CloseDetailInfoItemView item = new CloseDetailInfoItemView(this, "", "", "", 3);
				llLeft.addView(item);
			}
		}

	}

	private String getCountForm(int count) {
		return String.valueOf(count);
	}

	// 날짜 관련 포멧
	public String getDateLanguageFormat(Context context, String strDate) {

		// Turns a timestamp whose first 12 characters are year, month, day, hour and minute into
		// localized text: date parts with their unit strings, two spaces, then am/pm, the hour and
		// a two-digit minute. A null, empty or shorter string gives "".
		String yearForm = context.getString(R.string.str_year_form);
		String monthForm = context.getString(R.string.str_month_form);
		String dayForm = context.getString(R.string.str_day_form);

		if (strDate == null || strDate.isEmpty()) {
			return "";
		}

		if (strDate.length() < 12) {
			return "";
		}

		int nYear = Integer.parseInt(strDate.substring(0, 4));
		int nMonth = Integer.parseInt(strDate.substring(4, 6));
		int nDay = Integer.parseInt(strDate.substring(6, 8));

		String date = nYear + yearForm + " " + nMonth + monthForm + " " + nDay + dayForm;

		int hour24 = Integer.parseInt(strDate.substring(8, 10)); // 시간
		int minute = Integer.parseInt(strDate.substring(10, 12)); // 분

		String strAMorPM = context.getString(R.string.str_lang_am);

		// Hours 12 and later count as pm, and only hours above 12 are shifted. So 13 becomes pm 1,
		// 12 stays pm 12, and 0 stays am 0.
		if (hour24 >= 12) {
			strAMorPM = context.getString(R.string.str_lang_pm);
		}

		if (hour24 > 12) {
			hour24 -= 12;
		}

		String strHour = "" + hour24;
		// Minutes below 10 get a leading zero, so 5 becomes "05"; the hour has no padding.
		String strMinute = "" + ((minute < 10) ? "0" + minute : minute);
		String strTimeFormat = strAMorPM + " " + strHour + " : " + strMinute;

		date = date + "  ";
		date = date + strTimeFormat;

		return date;
	}

	/**
	 * Orders by count, larger first. Equal counts return 0, so a stable sort keeps their order;
	 * any exception is logged and treated as equal.
	 */
	class ProductCountDESCCompare implements Comparator<CloseListInfoData>{ /* 기준 내림차순 정렬 */
		public int compare(CloseListInfoData arg0,CloseListInfoData arg1){
			int nRet = 0;
			try{
				/* 내림차순 정렬 */
				/* 건수 기준 */
				int nData01 = arg0.getCount();
				int nData02 = arg1.getCount();
				if(nData01 == nData02){
				/* count가 같은 경우에는 현재 list 데이터를 그대로 사용 */
					nRet = 0;
				}else{
					if(nData01 > nData02)
						nRet = -1;
					else
						nRet = 1;
				}
			}catch(Exception e){
				Trace.Error(e);
			}
			return nRet;
		}
	}
	
	/**
	 * Same descending order as the count comparator, but on the long amount. makePrintCloseData
	 * uses it for the credit sale lines.
	 */
	class ProductAmountDESCCompare implements Comparator<CloseListInfoData>{ /* 기준 내림차순 정렬 */
		public int compare(CloseListInfoData arg0,CloseListInfoData arg1){
			int nRet = 0;
			try{
				/* 내림차순 정렬 */
				/* 금액 기준 */
				long nData01 = arg0.getAmt();
				long nData02 = arg1.getAmt();
				if(nData01 == nData02){
				/* 금액이 같은 경우에는 현재 list 데이터를 그대로 사용 */
					nRet = 0;
				}else{
					if(nData01 > nData02)
						nRet = -1;
					else
						nRet = 1;
				}
			}catch(Exception e){
				Trace.Error(e);
			}
			return nRet;
		}
	}

	// 가격, 개수 세팅용 Inner 클래스
	private class PricePack {
		/**
		 * The title view is set only by the five-argument constructor.
		 */
		private FontTextView m_ftvTitle;
		private FontTextView m_ftvCount;
		private FontTextView m_ftvPrice;
		private int m_nCount;
		private long m_lPrice;

		/**
		 * Both constructors reset the row to 0 items and 0 amount, so the getters return zeros
		 * until setData is called with real figures.
		 */
		private PricePack(View parent, int ftvCountId, int ftvPriceId) {
			m_ftvCount = (FontTextView) parent.findViewById(ftvCountId);
			m_ftvPrice = (FontTextView) parent.findViewById(ftvPriceId);
			setData(0, 0);
		}

		private PricePack(int resStrID, View parent, int ftpTitleID, int ftvCountId, int ftvPriceId) {
			m_ftvTitle = (FontTextView) parent.findViewById(ftpTitleID);
			m_ftvTitle.setText(resStrID);
			m_ftvCount = (FontTextView) parent.findViewById(ftvCountId);
			m_ftvPrice = (FontTextView) parent.findViewById(ftvPriceId);
			setData(0, 0);
		}

		private long getLongPrice() {
			return m_lPrice;
		}

		private int getIntCount() {
			return m_nCount;
		}

		/**
		 * Updates the text and the stored values together, so what gets printed matches what the
		 * row shows.
		 */
		private void setData(int count, long price) {
			m_ftvCount.setText(getCountForm(count));
			m_ftvPrice.setText(Utility.toCommaValue(price));
			m_nCount = count;
			m_lPrice = price;
		}
	}

}
