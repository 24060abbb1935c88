/*
 * Builds an on-screen preview of a sales receipt from the order and settlement lists held in
 * OrderManager, then prints it through ExternalDeviceManager when the print button is pressed.
 * initialize copies the bundle extras and the shared lists. initialPageSetting looks up the views
 * and wires the buttons. initialDataSetting then sorts each settlement into per-method info lists
 * (card, cash, credit, OCB, store point, coupon), sums the order amounts and draws the header, the
 * optional product list, the totals and one block per payment method. The scroll buttons move the
 * ScrollView, and setEnableScroll enables each one by scroll position. printReceipt sends the same
 * info lists that built the preview to the printer, and onDestroy clears the shared OrderManager
 * lists.
 */
package com.skt.myshop.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commondevice.external.data.OCBInfoData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.sale.component.PrintSubItemView;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.RUtility;

import java.util.ArrayList;

/**
 * <pre>
 * PrintReceiptDialog
 * 설명 : 영수증 출력 선택 Dialog
 * </pre>
 */
public class PrintReceiptDialog extends AbstractPage{

	/**
	 * Extra keys read in initialize. Table name falls back to "" and the cancel and CAT flags fall
	 * back to false. The other keys yield null, 0 or false when the caller leaves them out.
	 */
	public static final String BUNDLE_RECEIPT_NUM = "BUNDLE_RECEIPT_NUM";
	public static final String BUNDLE_COUPON_NUM = "BUNDLE_COUPON_NUM";
	public static final String BUNDLE_COUPON_NAME = "BUNDLE_COUPON_NAME";
	public static final String BUNDLE_SALE_PRICE = "BUNDLE_SALE_PRICE";
	public static final String BUNDLE_DATE_TIME = "BUNDLE_DATE_TIME";
	public static final String BUNDLE_INTEGRATED = "BUNDLE_INTEGRATED";
	public static final String BUNDLE_PAYMENTOFPART = "BUNDLE_PAYMENTOFPART";
  	public static final String BUNDLE_TABLE_NAME = "BUNDLE_TABLE_NAME";
  	public static final String BUNDLE_CANCEL_MODE = "BUNDLE_CANCEL_MODE";
  	public static final String BUNDLE_CAT_MODE = "BUNDLE_CAT_MODE";


	/**
	 * Header, footer and sale-date lines filled by drawTop and drawBottom.
	 */
	private FontTextView m_ftBtmMsg , m_ftTopMsg1 , m_ftTopMsg2, m_ftTopMsg3, m_ftPhnNum, m_ftAddr, m_ftSaleDate , m_ftRcpNum;
	private CheckBox m_cbShowMenu;
	/**
	 * Container for the product rows that addOrderList appends; the totals and payment blocks go
	 * into m_llSubInfo instead.
	 */
	private LinearLayout m_llOrder ;

	
	/**
	 * References taken from OrderManager in initialize. initData and printReceipt read them, and
	 * onDestroy clears the OrderManager side.
	 */
	private ArrayList<DOdr> m_arrOdrs;
	private ArrayList<DStlmt> m_arrStlmts;


	/**
	 * Receipt number, coupon data, sale total and date text copied from the extras; only the print
	 * calls and the preview text use them.
	 */
	private String m_strRcpNum,m_strCouponNum , m_strCouponName , m_strDateAndTime;
	private long m_lSalePrice;
	
	/**
	 * m_bIntegrated selects printIntegratedReceipt and hides approval numbers in the OCB and
	 * store-point blocks. m_bPaymentOfPart together with m_isCancelMode hides the totals block and
	 * the product list.
	 */
	private boolean m_bIntegrated = false;
	private boolean m_bPaymentOfPart = false;

	/**
	 * Per-method payment lists filled once by initData. The draw methods read them, and
	 * printReceipt hands them to the printer, so the preview and the printout show the same data.
	 */
	ArrayList<CashPaymentInfoData> m_cashinfos= new ArrayList<>(); 
	ArrayList<CardInfoData> m_cardDatas = new ArrayList<>();
	ArrayList<CreditInfoData> m_creditDatas = new ArrayList<>();
	ArrayList<OCBInfoData> m_ocbDatas = new ArrayList<>(); 
	ArrayList<StorePointInfoData> m_storePointDatas = new ArrayList<>();
	CouponInfoData m_couponInfoData = null;
 
	/**
	 * Store settings loaded in initialDataSetting; they supply the header and footer messages and
	 * the print switches, so they must be loaded before drawPreview.
	 */
	DStorePos m_posData = null;

	private LinearLayout m_llSubInfo;

	private FontTextView m_ftTitle;

	private FrameLayout m_pageUpBtn;
	private FrameLayout m_pageDownBtn;
	private FrameLayout m_oneUpBtn;
	private FrameLayout m_oneDownBtn;
	private ScrollView m_svRcp;
	private FontTextView m_strDescTax;
 
	/**
	 * Totals built up by setCalculateOrderData. They start at zero and are only added to, so
	 * running that method a second time would double every figure.
	 */
	private long m_sumTaxPrice =0 , m_vatPrice=0 , m_sumPrice=0 , m_sumDcPrice=0 , m_sumTipPrice=0;
	private long m_sumNoTaxPrice=0;
	
	/**
	 * Set once the product rows exist, so toggling the checkbox afterwards only shows or hides
	 * them instead of adding duplicate rows.
	 */
	private boolean m_isLoadOdrList=false;

	private boolean m_isCancelMode = false;
	private boolean m_isCatMode = false;
	private String  m_strTblName;
	/**
	 * Not assigned anywhere else in this class, so the print calls receive -1.
	 */
	private int m_nRcvOdrNum = -1;

  /**
   * Settings object whose isRcptNumDsp switch decides whether drawTop shows the receipt number.
   */
  DStorePosCfg m_posDataCfg = null;
  
	@Override
	protected void onDestroy() {
		// Drops the lists that initialize took from OrderManager once this page is gone.
		OrderManager.setOrderList(null);
		OrderManager.setSubDstlmtList(null);
		super.onDestroy();
	}

	@Override
	protected void initialize() {
		// Callers must start the page with extras, because every read below goes through this
		// bundle.
		Bundle inten= getIntent().getExtras();
		m_arrOdrs = OrderManager.getOrderList();
		m_arrStlmts = OrderManager.getSubDStlmtList();
		m_strRcpNum=inten.getString(BUNDLE_RECEIPT_NUM);
		m_strCouponNum=inten.getString(BUNDLE_COUPON_NUM);
		m_strCouponName=inten.getString(BUNDLE_COUPON_NAME);
		m_lSalePrice=inten.getLong(BUNDLE_SALE_PRICE);
		m_strDateAndTime=inten.getString(BUNDLE_DATE_TIME);
		m_bIntegrated=inten.getBoolean(BUNDLE_INTEGRATED);
		m_bPaymentOfPart=inten.getBoolean(BUNDLE_PAYMENTOFPART);
		// The two-argument getString returns "" for a missing or null value, so drawTop can call
		// length() on the table name without a null check.
		m_strTblName=inten.getString(BUNDLE_TABLE_NAME,"");
		m_isCancelMode=inten.getBoolean(BUNDLE_CANCEL_MODE, false);
		m_isCatMode=inten.getBoolean(BUNDLE_CAT_MODE, false);
	}
	@Override
	protected void initialPageSetting() {
		// The layout must be set before any findViewById below, or the lookups return null.
		setContentView(R.layout.dlg_receipt_print_preivew);
		
		m_ftTitle		= (FontTextView) findViewById(R.id.OPT_FTV_TITLE);
		m_ftTopMsg1		=(FontTextView) findViewById(R.id.OPT_FTV_MSG1);
		m_ftTopMsg2		=(FontTextView) findViewById(R.id.OPT_FTV_MSG2);
		m_ftTopMsg3		=(FontTextView) findViewById(R.id.OPT_FTV_MSG3);
		m_ftPhnNum		=(FontTextView) findViewById(R.id.OPT_FTV_MSG4);
		m_ftAddr		=(FontTextView) findViewById(R.id.OPT_FTV_MSG5);
		m_ftRcpNum		=(FontTextView) findViewById(R.id.OPT_FTV_MSG7);
		m_ftSaleDate	=(FontTextView) findViewById(R.id.OPT_FTV_MSG8);

		m_llOrder		= (LinearLayout) findViewById(R.id.OPT_LL_PRINT_LIST);

		m_llSubInfo = (LinearLayout) findViewById(R.id.OPT_LL_SUB_LIST);

		
		m_ftBtmMsg		=(FontTextView) findViewById(R.id.OPT_FTV_BOTTOM_MSG);
		m_cbShowMenu	=(CheckBox)findViewById(R.id.CB_PDT_MENU);

		m_svRcp			= (ScrollView)findViewById(R.id.SV_PRINT_LAYOUT);
		
		m_strDescTax	= (FontTextView)findViewById(R.id.FTV_DESC_TAX);
		
		m_pageUpBtn		=(FrameLayout) findViewById(R.id.FL_PRINT_PAGE_UP);
		// All four scroll buttons and the exit and print buttons share m_clickListener, which
		// tells them apart by view id.
		m_pageUpBtn.setOnClickListener(m_clickListener);
		m_oneUpBtn		=(FrameLayout) findViewById(R.id.FL_PRINT_ONE_UP);
		m_oneUpBtn.setOnClickListener(m_clickListener);
		m_oneDownBtn	=(FrameLayout) findViewById(R.id.FL_PRINT_ONE_DOWN);
		m_oneDownBtn.setOnClickListener(m_clickListener);
		m_pageDownBtn	=(FrameLayout) findViewById(R.id.FL_PRINT_PAGE_DOWN);
		m_pageDownBtn.setOnClickListener(m_clickListener);
		
		(findViewById(R.id.FL_EXIT)).setOnClickListener(m_clickListener);
		(findViewById(R.id.BTN_DIALOG_EXIT)).setOnClickListener(m_clickListener);
		
		//부분취소 또는 CAT 모드에서는 상품 리스트 출력 설정을 비활성화.
		if((m_isCancelMode && m_bPaymentOfPart) || m_isCatMode){
			// This runs before the change listener is attached further down, so unchecking here
			// draws nothing and toggles no section.
			m_cbShowMenu.setEnabled(false);
			m_cbShowMenu.setChecked(false);
		}
		((FontButton)findViewById(R.id.BT_CANCLE)).setOnClickListener(m_clickListener);
		((FontButton)findViewById(R.id.BT_PRINT)).setOnClickListener(m_clickListener);
		
		// Checking shows the product section and builds it on first use; unchecking hides it
		// together with the tax note. The content height changes either way, so onLayoutHeight
		// recomputes the scroll button states after the next layout.
		this.m_cbShowMenu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					((LinearLayout)findViewById(R.id.LL_SV_CHILD_ORDER_LIST)).setVisibility(View.VISIBLE);
					drawOrder();
					m_strDescTax.setVisibility(View.VISIBLE);
				}else{
					((LinearLayout)findViewById(R.id.LL_SV_CHILD_ORDER_LIST)).setVisibility(View.GONE);
					m_strDescTax.setVisibility(View.GONE);
				}
				onLayoutHeight();
			}
		});		
		
	}
	@Override
	protected void initialDataSetting() {
		// initData must run first because drawPreview reads the info lists and totals it builds.
		// The store settings must also be loaded before drawPreview reads them.
		initData();
		m_posData =DStorePos.getInstance(this);
		m_posDataCfg=DStorePosCfg.getInstance(this);
		
		drawPreview();
		// Button states can only be computed once the drawn content has been measured, so this
		// defers them to the next layout pass.
		onLayoutHeight();
	}
	

	/**
	 * Walks every settlement in order and turns it into entries of the per-method lists. Card,
	 * cash, credit and OCB entries are chosen by the method code. OCB and store-point entries may
	 * also come from RUtility for any code, and duplicates from that are removed after the loop.
	 * An empty settlement list leaves every list empty and the coupon unset.
	 */
	private void initData() {
		final int size = m_arrStlmts.size();
		
		for(int i = 0; i < size; i++){

			DStlmt storePointStlmt = null;
			final DStlmt itemDStlmt = m_arrStlmts.get(i);
			final String strMdtCode = itemDStlmt.getStlmtMtdCd();
			final String strStlmtAprvNum = itemDStlmt.getStlmtAprvNum();
			final String strStoreNum = itemDStlmt.getMbrStoreNum();
			final String strSlipNum = itemDStlmt.getSlipNum();
			final String strAcqCorp = itemDStlmt.getAcqCorp();
			final int nInstlmtNum = itemDStlmt.getInstlmtNum();

			final long lSlmtmAmt = itemDStlmt.getStlmtAmt();
			String strRtnMsg = itemDStlmt.getStlmtRtnMsg();	
			String strCardNum = "";
			
			// The card number is masked, except when the method id equals the fixed string
			// compared below, which is kept as it is. With no method id the number stays "".
			if(itemDStlmt.getEncStlmtMtdId() != null){
			if("0100001234".equals(itemDStlmt.getEncStlmtMtdId())){
				strCardNum = itemDStlmt.getEncStlmtMtdId();
			}else{
				strCardNum = HomeUtility.getMaskedCardNumberString(itemDStlmt.getEncStlmtMtdId());
			}
			}
			// Card approvals and card cancellations both become CardInfoData carrying the settled
			// amount.
			if(DbCode.isCardCncl(strMdtCode) || "CD_STLMT".equals(strMdtCode)){
         CardInfoData cardData = new CardInfoData(strCardNum, strAcqCorp, strStlmtAprvNum, strStoreNum, strSlipNum, nInstlmtNum, lSlmtmAmt);
         m_cardDatas.add(cardData);
			}else if("CSH_STLMT".equals(strMdtCode) || "CSH_RTN".equals(strMdtCode)){
				CashPaymentInfoData cashinfo = new CashPaymentInfoData(lSlmtmAmt);
				m_cashinfos.add(cashinfo);
			}else if(DbCode.isCshRcptOnly(strMdtCode)){
				CashPaymentInfoData cashinfo=null;
				if("0100001234".equals(itemDStlmt.getEncStlmtMtdId())){
					cashinfo = new CashPaymentInfoData(true, strCardNum, strStlmtAprvNum, lSlmtmAmt ,lSlmtmAmt,2);
				}else if(DbCode.isCshRcptCorpOnly(strMdtCode)){
					cashinfo = new CashPaymentInfoData(true, strCardNum, strStlmtAprvNum, lSlmtmAmt ,lSlmtmAmt,1);
				}else{
					cashinfo = new CashPaymentInfoData(true, strCardNum, strStlmtAprvNum, true, lSlmtmAmt ,lSlmtmAmt);
				}
				m_cashinfos.add(cashinfo);
			}else if("CRDT_CRT".equals(strMdtCode) || "CRDT_CRT_CNCL".equals(strMdtCode)){
				CreditInfoData creditInfoData = RUtility.getCreditInfo(itemDStlmt);
				m_creditDatas.add(creditInfoData);

			}else if("OCB_STLMT".equals(strMdtCode) || DbCode.isOCBCncl(strMdtCode)){
				long lAvailablePoint=0;
				
				// The return message holds "added|available" points, and only the second part is
				// used for a payment. For example, "120|3500" gives 3500 available points. Without
				// a "|", the available points stay 0.
				if(strRtnMsg != null && strRtnMsg.contains("|")){
					String[] addedPointAndAvailablePoint = strRtnMsg.split("\\|");
					lAvailablePoint = Long.parseLong(addedPointAndAvailablePoint[1]);
				}


				OCBInfoData ocbData = new OCBInfoData(false, strCardNum, strStlmtAprvNum, 0L, lAvailablePoint, lSlmtmAmt);
				m_ocbDatas.add(ocbData);
			}else if("OCB_SAVE".equals(strMdtCode) || DbCode.isOCBSaveCncl(strMdtCode)){
				// The same "added|available" format applies here. A save cancellation forces the
				// added points negative, so "120|3500" on a cancellation gives -120 added and 3500
				// available. The saved entry carries no payment amount.
				long lAddedPoint = 0, lAvailablePoint = 0;
				
				//적립포인트|가용포인트
				if(strRtnMsg != null && strRtnMsg.contains("|")){
					String[] addedPointAndAvailablePoint = strRtnMsg.split("\\|");
					lAddedPoint = Long.parseLong(addedPointAndAvailablePoint[0]);
					lAvailablePoint = Long.parseLong(addedPointAndAvailablePoint[1]);
				}
				
				if(DbCode.isOCBSaveCncl(strMdtCode)){ //취소적립인 경우, 적립에 minus 붙임
					lAddedPoint = Math.abs(lAddedPoint) * -1;
				}
				
				OCBInfoData ocbData = new OCBInfoData(true, strCardNum, strStlmtAprvNum, lAddedPoint, lAvailablePoint, 0);
				m_ocbDatas.add(ocbData);
			}
			// Any settlement that is not an OCB payment or cancellation, such as a card payment
			// with OCB points saved, may also produce OCB data through RUtility.
			// checkDuplicateOCBData after the loop deals with repeats.
			if(!"OCB_STLMT".equals(strMdtCode) && !DbCode.isOCBCncl(strMdtCode)){
				OCBInfoData ocbData = RUtility.getOCBPointInfo(itemDStlmt);
				if(ocbData != null){
					m_ocbDatas.add(ocbData);
				}
			}
			// Remembers point payments and cancellations as a fallback for when RUtility finds no
			// store-point data in this settlement.
			if("PNT_STLMT".equals(strMdtCode) || DbCode.isPointCncl(strMdtCode)){
				storePointStlmt = itemDStlmt;
			}
			StorePointInfoData storePointData = RUtility.getStorePointInfo(itemDStlmt);
			if(storePointData != null){
				m_storePointDatas.add(storePointData);
			}else if(storePointStlmt != null){

					// The fallback reads a comma-separated return message: customer number, usable
					// points and an optional name. For example, "C1,500,N,X" gives customer "C1"
					// (masked), 500 usable points and name "N". With only three parts the name
					// stays null. Saved points are 0 and used points come from the settlement
					// amount.
					long usePoint=  storePointStlmt.getStlmtAmt();
					String[] rtnMsg = storePointStlmt.getStlmtRtnMsg().split(",");
					String strCustomNum = rtnMsg[0];
					String strComfirmNum = storePointStlmt.getStlmtAprvNum();
					long lUsablePoint = Long.valueOf(rtnMsg[1]);
					String strCustomerName=null;
					if(rtnMsg !=null && rtnMsg.length>3){
						strCustomerName= rtnMsg[2];
					}
					
					strCustomNum = HomeUtility.getMaskedCardNumberString(strCustomNum);
	        StorePointInfoData storePointData1 = new StorePointInfoData(strCustomNum, strComfirmNum, 0, usePoint, lUsablePoint, strCustomerName,null);
	        m_storePointDatas.add(storePointData1);
			}

			// Built from the extras rather than the settlement, so every pass builds the same
			// coupon. With no settlements at all it is never built.
			if(!TextUtils.isEmpty(m_strCouponNum) && !TextUtils.isEmpty(m_strCouponName)){
				m_couponInfoData = new CouponInfoData(m_strCouponNum, m_strCouponName);
			}
		}

		// Duplicates are removed only after every settlement has been read, and the totals are
		// computed last because they depend on the orders alone.
		RUtility.checkDuplicateStorePointData(m_storePointDatas);
		RUtility.checkDuplicateOCBData(m_ocbDatas);
		RUtility.checkDuplicateCreditData(m_creditDatas);
		
		setCalculateOrderData(m_arrOdrs);
	}
	
	
	
  public void onLayoutHeight() {
    // Listens on the ScrollView's only child, because its height is what the button logic compares
    // with the viewport height.
    ViewTreeObserver vto = m_svRcp.getChildAt(0).getViewTreeObserver();
    
    // Each call adds one more listener and none is removed, so every later layout pass re-runs the
    // button check once per registration.
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        setEnableScroll(m_svRcp.getScrollY(), m_svRcp.getChildAt(0).getHeight());
      }
    });
  }
	
	private void drawPreview(){
		drawTop();
		// The product list is shown at start only when the store setting asks for it, and never
		// for a partial cancellation or in CAT mode. If setChecked changes the state, the listener
		// has already built the rows, and the m_isLoadOdrList flag turns the drawOrder call below
		// into a no-op.
		if(m_posData.isRcptPdtLstXcldYn()  && !(m_isCancelMode && m_bPaymentOfPart) && !m_isCatMode ){
			m_cbShowMenu.setChecked(m_posData.isRcptPdtLstXcldYn());
			((LinearLayout)findViewById(R.id.LL_SV_CHILD_ORDER_LIST)).setVisibility(View.VISIBLE);
			drawOrder();
		}else{
			((LinearLayout)findViewById(R.id.LL_SV_CHILD_ORDER_LIST)).setVisibility(View.GONE);

		}
		// Body then footer. drawBody appends into m_llSubInfo in the exact order the blocks should
		// appear.
		drawBody();
		drawBottom();
	}

	/**
	 * 영수증 머리 출력 설정
	 */
	private void drawTop(){
		// The title comes from the fourth top message; messages 5 and 6 fill the phone and address
		// lines without a null check.
		m_ftTitle.setText(m_posData.getRcptTopMsg4());
		
		if(m_posData.getRcptTopMsg1()!=null){
			m_ftTopMsg1.setVisibility(View.VISIBLE);
			m_ftTopMsg1.setText(m_posData.getRcptTopMsg1());
		}
		if(m_posData.getRcptTopMsg2()!=null){
			m_ftTopMsg2.setVisibility(View.VISIBLE);
			m_ftTopMsg2.setText(m_posData.getRcptTopMsg2());
		}
		if(m_posData.getRcptTopMsg3()!=null){
			m_ftTopMsg3.setVisibility(View.VISIBLE);
			m_ftTopMsg3.setText(m_posData.getRcptTopMsg3());	
		}
		m_ftPhnNum.setText(m_posData.getRcptTopMsg5());
		m_ftAddr.setText(m_posData.getRcptTopMsg6());
	

		//영수증 번호 표기 옵션 사용할경우
		if(m_posDataCfg.isRcptNumDsp()){
			m_ftRcpNum.setVisibility(View.VISIBLE);
			String strRcpNum="영수증 번호 : "+ (UtilStr.isEmpty(m_strRcpNum)?"-" : m_strRcpNum);
			m_ftRcpNum.setText(strRcpNum);
		}
		// With a table name the date line reads date/table, for example "판매일시/테이블 : <date>/T3";
		// otherwise it shows the date alone.
		if(m_strTblName.length()>0 ){
			m_ftSaleDate.setText("판매일시/테이블 : "+m_strDateAndTime + "/" + m_strTblName);
		}else{
			m_ftSaleDate.setText("판 매 일 시 : "+m_strDateAndTime);
		}
	}

	private void drawOrder(){
		// Builds the rows once. Later checkbox toggles only change visibility, so the list is
		// never appended twice.
		if(!m_isLoadOdrList){
			getReceiptOrderList(m_arrOdrs, false);
			((FontTextView)findViewById(R.id.FT_TOTAL_AMT)).setText(UtilStr
					.getDecimalFormat(m_sumPrice));
			((FontTextView)findViewById(R.id.FT_TOTAL_DC_AMT)).setText(UtilStr
					.getDecimalFormat(-m_sumDcPrice));
			m_isLoadOdrList =true;
		}
	}
	/**
	 *	영수증 바디 설정 (과세공급가, 부가세, 결제수단별 금액, 카드정보, 포인트 등등)
	 */
	private void drawBody(){
		
		// A partial cancellation prints no totals block. CAT mode only changes the label of the
		// first line.
		if(!(m_isCancelMode && m_bPaymentOfPart)){
			if(!m_isCatMode){
				addSubList("합  계", "", "",UtilStr.getDecimalFormat(m_lSalePrice), true, true);
			}else{
				addSubList("판매금액", "", "",UtilStr.getDecimalFormat(m_lSalePrice), true, true);
			}
			addSubList("과세 공급가 :", "", "",UtilStr.getDecimalFormat(m_sumTaxPrice), false, false);
			addSubList("부가세 액 :", "", "",UtilStr.getDecimalFormat(m_vatPrice), false, false);
			
			// The service charge and tax-free supply lines appear only when nonzero; the taxable
			// supply and VAT lines always appear, even when 0.
			if(m_sumTipPrice != 0 ){
				addSubList("봉 사 료 :", "", "",UtilStr.getDecimalFormat(m_sumTipPrice), false, false);
			}
			if(m_sumNoTaxPrice != 0 ){
				addSubList("면세 공급가 :", "", "",UtilStr.getDecimalFormat(m_sumNoTaxPrice), false, false);
			}
			addDivider();
		}
		// The per-method sums come first, then one detail block per entry. The store-point details
		// depend on a store setting, while the OCB and coupon blocks do not.
		drawStlmtAmt();
		drawCardInfo();
		drawCreditInfo();
		drawCashInfo();
		if(m_posData.isRcptPntHisPrintYn()){
		drawStoreInfo();
		}
		drawOCBInfo();
		drawCouponInfo();
	}
	
	/**
	 * 영수증 푸터 설정
	 */
	private void drawBottom(){

		// The footer text is shown only when the store set a bottom message.
		if(m_posData.getRcptBtmMsg1()!=null){
			m_ftBtmMsg.setVisibility(View.VISIBLE);
			m_ftBtmMsg.setText("\n");
			m_ftBtmMsg.setText(m_posData.getRcptBtmMsg1());
		}
		// The barcode image is removed from the preview when the store turns barcode printing off.
		if(!m_posData.isRcptBcdPrintYn() ){

			((ImageView)findViewById(R.id.OPT_IMGV_BARCODE)).setVisibility(View.GONE);
		}
	}
	
	private void addDivider() {
		// A row with its item text hidden and only its divider shown, used to separate blocks.
		PrintSubItemView divider = new PrintSubItemView(this);
 		divider.hiddenItem();
		divider.showDivider();
		
		m_llSubInfo.addView(divider.getView());
	}
	
	/**
	 * Four-column row (label, two middle columns, amount). bLarge picks the larger text size, and
	 * bShowDivider draws a divider on this row.
	 */
	private void addSubList(String item1, String item2, String item3, String item4, boolean bLarge, boolean bShowDivider) {
		PrintSubItemView printItem = new PrintSubItemView(this, bLarge);
		if(bShowDivider){
			printItem.showDivider();
		}
		printItem.setItem(item1, item2, item3, item4);
		
		m_llSubInfo.addView(printItem.getView());
	}
	
	/**
	 * Single-text row, used for block titles and "label : value" lines.
	 */
	private void addSubList(String item1, boolean bLarge, boolean bShowDivider) {
		PrintSubItemView printItem = new PrintSubItemView(this, bLarge);
		if(bShowDivider){
			printItem.showDivider();
		}
		printItem.setItem(item1);
		
		m_llSubInfo.addView(printItem.getView());
	}
	
	private void addOrderList(String item1, String item2, String item3, String item4) {
		addOrderList(item1, item2, item3, item4, false);
	}
	
	/**
	 * Product rows go into m_llOrder, not m_llSubInfo, so hiding the product section hides them
	 * all at once.
	 */
	private void addOrderList(String item1, String item2, String item3, String item4, boolean bLarge) {
		PrintSubItemView printOrderItem = new PrintSubItemView(this, bLarge);
		printOrderItem.setItem(item1, item2, item3, item4);
		
		m_llOrder.addView(printOrderItem.getView());
	}
	
	/**
	 * 결제수단별 금액 합계
	 */
	private void drawStlmtAmt(){

		//카드 결제시
		if(m_cardDatas != null){
			// Adds up the amounts of every card entry, so cancellations with negative amounts
			// offset payments. For example, 10,000 and -3,000 print as 7,000. A total of 0 prints
			// no line.
			long lTotal = 0;
			for(int i=0;i<m_cardDatas.size();i++){
				lTotal += m_cardDatas.get(i).getCardAmt();
			}
			
			if(lTotal != 0){
				addSubList("카 드", "", "", UtilStr.getDecimalFormat(lTotal), true, false);
			}
		}
		//현금 결제시
		if(m_cashinfos != null){
			long lTotal = 0;
			for(int i=0; i<m_cashinfos.size();i++){
				lTotal += m_cashinfos.get(i).getCashAmt();
			}
			
			if(lTotal != 0){
				addSubList("현 금", "", "", UtilStr.getDecimalFormat(lTotal), true, false);
			}
		}
		
		if(m_creditDatas != null){
			long lTotal = 0;
			for(int i=0; i<m_creditDatas.size();i++){
				lTotal += m_creditDatas.get(i).getCreditAmt();
			}
			
			if(lTotal != 0){
				addSubList("외 상", "", "", UtilStr.getDecimalFormat(lTotal), true, false);
			}
		}
		
		//OCB포인트 사용시
		if(m_ocbDatas != null){
			// For OCB only the payment points count, so save-only entries (payment 0) add nothing
			// here.
			long lTotal = 0;
			for(int i=0;i<m_ocbDatas.size();i++){
				lTotal += m_ocbDatas.get(i).getPaymentPoint();
			}
			
			if(lTotal != 0){
				addSubList("OK캐쉬백", "", "", UtilStr.getDecimalFormat(lTotal), true, false);
			}
		}
		
		//매장포인트 사용시
		if(m_storePointDatas != null){
			// Store-point entries count only their used points.
			long lTotal = 0;
			for(int i=0;i<m_storePointDatas.size();i++){
				lTotal += m_storePointDatas.get(i).getUsePoint();
			}
			
			if(lTotal != 0){
				addSubList("매장포인트", "", "", UtilStr.getDecimalFormat(lTotal), true, false);
			}
		}
		// Always closes the section with a divider, even when no method line was printed.
		addDivider();
	}
	
	private void drawCardInfo(){
		if(m_cardDatas != null){
			for(int i=0;i<m_cardDatas.size();i++){
				final CardInfoData cardData = m_cardDatas.get(i);
				// Entries with a zero amount or an empty card number get no block. Each block
				// shown ends with its own divider.
				if(cardData != null && cardData.getCardAmt() != 0 && !cardData.getCardNo().equals("")){
					addSubList("[카드]", false, false);
					addSubList("카드 번호 : " + cardData.getCardNo(), false, false);
					addSubList("매  입  사 : " + cardData.getVanName(), false, false);
					// An installment count of 0 or 1 is printed as lump sum; 3 is printed as
					// "3개월".
					if(cardData.getPaymentTerm() <= 1){
						addSubList("할부 개월 : 일시불", false, false);
					}else{
						addSubList("할부 개월 : " + cardData.getPaymentTerm()+"개월", false, false);
					}
					addSubList("승인 번호 : " + cardData.getConfirmNo(), false, false);
					addSubList("가맹점번호 : " + cardData.getAffiliateStoreNo(), false, false);
					addDivider();
				}
			}
		}
	}
	
	private void drawCreditInfo(){
		if(m_creditDatas != null){
			for(int i=0;i<m_creditDatas.size();i++){
				final CreditInfoData creditData = m_creditDatas.get(i);
				if(creditData != null && creditData.getCreditAmt() != 0 && creditData.getCreditAmt() != 0){
					addSubList("[외상고객 정보]", false, false);
					addSubList("고  객  명 : " + creditData.getCustName(), false, false);
					// When the credit entry has no card number, its auth number is shown as the
					// customer number instead.
					if(!creditData.getCardNo().equals("")){
						addSubList("고객  번호 : " + creditData.getCardNo(), false, false);
					}else{
						addSubList("고객  번호 : " + creditData.getAuthNo(), false, false);
					}
					addDivider();
				}
			}
		}
	}
	
	/**
	 * 포인트 출력할 데이터 판단 및 셋팅
	 */
	private void drawStoreInfo(){
		if(m_storePointDatas != null){
			for(int i=0;i<m_storePointDatas.size();i++){
				final StorePointInfoData storeData = m_storePointDatas.get(i);
				// An entry is shown when it saved or used points. In integrated mode the approval
				// number line is left out.
				if(storeData != null && (storeData.getSavePoint() !=0 || storeData.getUsePoint() != 0)){
					addSubList("[매장포인트 정보]", false, false);
					addSubList("고  객  명 : " + storeData.getReceiptCustomerName(), false, false);
					addSubList("고객  번호 : " + storeData.getCustomerNo(), false, false);
					if(!m_bIntegrated){
						addSubList("승인  번호 : " +  storeData.getConfirmNo(), false, false);	
					}
					addSubList("적립포인트 : " + UtilStr.getDecimalFormat(storeData.getSavePoint()), false, false);
					addSubList("사용포인트 : " + UtilStr.getDecimalFormat(storeData.getUsePoint()), false, false);
					addSubList("가용포인트 : " + UtilStr.getDecimalFormat(storeData.getUsablePoint()), false, false);
					addDivider();
				}
			}
		}
	}
	
	private void drawCashInfo(){
		if(m_cashinfos != null){
			for(int i=0;i<m_cashinfos.size();i++){
				final CashPaymentInfoData cashData = m_cashinfos.get(i);
				// Only tax-save cash entries with an auth number get a block, so plain cash and
				// cash returns are skipped.
				if(cashData != null && cashData.isTaxSave() && !cashData.getAuthNo().equals("")){
					String strType="";
					// Type 2 is labelled self-issued, type 1 expense proof, and any other value
					// income deduction.
					if(cashData.getTaxSaveType() == 2 ){
						strType = "[현금(자진발급) 정보]";
					}else if(cashData.getTaxSaveType() == 1){
						strType = "[현금(지출증빙) 정보]";
					}else{
						strType = "[현금(소득공제) 정보]";
					}
					addSubList(strType, false, false);
					addSubList("신분확인번호 : " + cashData.getAuthNo(), false, false);
					addSubList("승인 번호 : " + cashData.getConfirmNo(), false, false);
					addSubList("\n"+"현금영수증 문의 세미래콜센터 126", false, false);
					addSubList("http://현금영수증.kr", false, false);
					addDivider();
				}
			}
		}
	}
	
	private void drawOCBInfo(){
		if(m_ocbDatas != null){
			for(int i=0;i<m_ocbDatas.size();i++){
				final OCBInfoData ocbData = m_ocbDatas.get(i);
				// An entry is shown when it paid or saved points, so a save cancellation with
				// negative points is shown too.
				if(ocbData != null && (ocbData.getPaymentPoint() != 0 || ocbData.getSavePoint() != 0)){
					addSubList("[OK캐쉬백 정보]", false, false);
					addSubList("카드  번호 : " + ocbData.getOcbCardNo(), false, false);
					if(!m_bIntegrated){
						addSubList("승인  번호 : " +  ocbData.getConfirmNo(), false, false);	
					}
					addSubList("적립포인트 : " + UtilStr.getDecimalFormat(ocbData.getSavePoint()), false, false);
					addSubList("사용포인트 : " + UtilStr.getDecimalFormat(ocbData.getPaymentPoint()), false, false);
					addSubList("가용포인트 : " + UtilStr.getDecimalFormat(ocbData.getUsablePoint()), false, false);
					
					
					addDivider();
				}
			}
		}
	}
	
	/**
	 * 쿠폰 정보
	 */
	private void drawCouponInfo(){
		// The coupon block appears only when initData built the coupon and its number is set.
		if(m_couponInfoData != null && m_couponInfoData.getM_couponNo() != null){
			addSubList("[쿠폰 정보]", false, false);
			addSubList("쿠폰  번호 : " + m_couponInfoData.getM_couponNo(), false, false);
			addSubList("쿠  폰  명 : " + m_couponInfoData.getM_couponName(), false, false);
		}
	}
	
	/**
	 * Order, Option 리스트 만들어서 보여주기.
	 */
	private void getReceiptOrderList(ArrayList<DOdr> alOrder, boolean isCancelReceipt){
		// Appends one row per order line to m_llOrder. Lines that are null or have a count of 0
		// are skipped. Each product row is followed by its discount, set-menu and option rows.
		StringBuffer sb = new StringBuffer();
		String strProductName = "";
		if(alOrder != null){
			final int nOrderSize = alOrder.size();
			
			for(int i=0; i<nOrderSize; i++){
				if(alOrder.get(i) == null || alOrder.get(i).getPdtCnt() ==0){
					continue;
				}
				
				DOdr order = alOrder.get(i);
				DPdt product = alOrder.get(i).getPdt();
				if(product != null){
					strProductName = product.getPdtRcptNm();
				}
				
				//중량
				if(order.getPdtWt()!=0){
					// A weight adds a suffix to the name, for example 250 gives "(250g)".
					strProductName+="("+order.getPdtWt()+"g)";
				}
				
				int nProductCount = order.getPdtCnt();
				// Line amount is unit price times count, so 3,000 × 2 shows 6,000.
				final long nProductAmount = order.getPdtAmt() * order.getPdtCnt();
				final long nProductPrice = order.getPdtAmt();
				String strAmount = UtilStr.getDecimalFormat(nProductAmount);
				String strPrice = UtilStr.getDecimalFormat(nProductPrice);
				// On a cancel receipt, positive counts and amounts are negated, so 2 becomes -2
				// and 6,000 becomes -6,000.
				if (isCancelReceipt) {
					if (nProductCount > 0) {
						nProductCount = (nProductCount * -1);
					}


					if (nProductAmount > 0) {
						strAmount = UtilStr.getDecimalFormat(nProductAmount*-1);
					}
				}

				// Package lines get a "(포)" prefix. A service package gets "(포/S)" and a zero
				// amount, and its sub-rows are also zeroed through the isService flag. The
				// continue skips the discount and regular rows.
				if(order.isPkgYn()) {
				    if(order.isSvcYn()) {
			            strProductName = "(포/S)" + strProductName;

			            addOrderList(strProductName, "", nProductCount+"", "0");

            			getSetMenuList(order, alOrder.get(i), sb, isCancelReceipt, true);
            			getOptionMenuList(order, alOrder.get(i), sb, isCancelReceipt, true);
            			continue;
				    }else{
				        strProductName = "(포)" + strProductName;
				    }


				    // A line is marked with "*" as tax-free when it has no VAT amount, or when its
				    // product has the VAT flag off. Without a product, a line with VAT counts as
				    // taxed.
				    boolean isNoSplyOdr = (order.getVatAmt()==0)?true : (order.getPdt()!=null)?!order.getPdt().isVatYn():false;

				    if(isNoSplyOdr){
				        addOrderList("*"+strProductName, strPrice, nProductCount+"", strAmount);
				    } else {
				        addOrderList(strProductName, strPrice, nProductCount+"", strAmount);
				    }

				    // A discount row shows the absolute discount, with a minus sign on a sale and
				    // without one on a cancel receipt.
				    if(order.getDcAmt() != 0){
				        strAmount = UtilStr.getDecimalFormat(Math.abs(alOrder.get(i).getDcAmt()));
				        if(isCancelReceipt){
				            addOrderList("    DC", "", "", strAmount);
				        }else{
				            addOrderList("    DC", "", "", "-" + strAmount);
				        }
				    }

				    getSetMenuList(order, alOrder.get(i), sb, isCancelReceipt, false);
				    getOptionMenuList(order, alOrder.get(i), sb, isCancelReceipt, false);
				}else{
				    // Non-package service lines get "(S)", a blank price and a zero amount, and
				    // pass isService so their sub-rows also print 0.
				    if(order.isSvcYn()){
				        strProductName = "(S)" + strProductName;
				        
				        addOrderList(strProductName, "", nProductCount+"", "0");

				        getSetMenuList(order, alOrder.get(i), sb, isCancelReceipt, true);
				        getOptionMenuList(order, alOrder.get(i), sb, isCancelReceipt, true);
				    }else{
				    	boolean isNoSplyOdr = ( order.getVatAmt()==0 )?true : (order.getPdt() !=null)?!order.getPdt().isVatYn():false;
				        if(isNoSplyOdr){
				            addOrderList("*"+strProductName, strPrice, nProductCount+"", strAmount);
				        } else {
				            addOrderList(strProductName, strPrice, nProductCount+"", strAmount);
				        }



				        if(order.getDcAmt() != 0){
				            strAmount = UtilStr.getDecimalFormat(Math.abs(alOrder.get(i).getDcAmt()));
				            if(isCancelReceipt){
				                addOrderList("    DC", "", "", strAmount);
				            }else{
				                addOrderList("    DC", "", "", "-" + strAmount);
				            }
				        }

				        getSetMenuList(order, alOrder.get(i), sb, isCancelReceipt, false);
				        getOptionMenuList(order, alOrder.get(i), sb, isCancelReceipt, false);
				    }
				}
			}
		}
	}
	
	/**
	 * Each set item with a product prints as an indented arrow row. Its amount is count × added
	 * amount, so 2 × 500 gives 1,000. Service items, or items under a service line, print 0.
	 */
	private void getSetMenuList(DOdr order, DOdr alOder, StringBuffer sb, boolean isCancelReceipt, boolean isService){
	    final String strArrow = " -> " ;

        if(order.getOdrSetList() != null && alOder.getOdrSetList().size() > 0){
            for(DOdr setMenu : alOder.getOdrSetList()){
        		if(setMenu.getPdt() != null){
        			int nProductCount = setMenu.getPdtCnt();
        			final long nProductAmount = setMenu.getAddtnAmt();
        			//서비스 상품이거나 서비스에 포함된 하위메뉴일경우 0원
        			String strAmount = UtilStr.getDecimalFormat(nProductCount * nProductAmount);
        			if(setMenu.isSvcYn() || isService){
        				strAmount="0";
        			}
					// On a cancel receipt the count is negated and a "-" is prefixed to the amount
					// text, so 1,000 becomes "-1,000".
					if (isCancelReceipt) {
						nProductCount= (nProductCount * -1 );
						strAmount = "-" +strAmount;
					}
					addOrderList(strArrow + setMenu.getPdt().getPdtRcptNm(), "", nProductCount+"", strAmount);
        		}
            }
        }
    }
    
    /**
     * Option rows show the unit price and use the option's sale amount directly rather than count
     * × price. They follow the same zeroing and cancel-sign rules as set items.
     */
    private void getOptionMenuList(DOdr order, DOdr alOder, StringBuffer sb, boolean isCancelReceipt, boolean isService){
        String strArrow =" -> " ;

        if(order.getOdrOptList() != null && alOder.getOdrOptList().size() > 0){
            for(DOdr option : alOder.getOdrOptList()){
        		if(option.getPdt() != null){
        			final long nProductPrice = option.getPdtAmt();
        			int nProductCount = option.getPdtCnt();
        			final long nProductAmount = option.getSaleAmt();
        			final String strPrice = UtilStr.getDecimalFormat(nProductPrice);
        			String strAmount = UtilStr.getDecimalFormat(nProductAmount);
        			
        			if(option.getVatAmt()==0){
        				strArrow = " -> ";
        			}

        			
        			if(option.isSvcYn() || isService){
        				strAmount="0";
        			}
					if (isCancelReceipt) {
						nProductCount = (nProductCount * -1 );
						strAmount = "-" +strAmount;
					}
        			addOrderList(strArrow + option.getPdt().getPdtRcptNm(), strPrice, nProductCount+"", strAmount);
        		}
            }
        }
    }
    /**
     * 가격 데이터 계산
     * 서비스 상품은 합계에서 제외한다.
     */
    void setCalculateOrderData(ArrayList<DOdr> alOrderList) {
        if(alOrderList != null){
            for(DOdr order : alOrderList){
            	if(!order.isSvcYn()){
            		m_sumPrice += order.getSaleAmt();
            		// A discount adds when the original count is positive and subtracts otherwise,
            		// so returns offset sales. The absolute value is taken at the end.
            		if(order.getDcAmt() != 0){
            			if(order.getOriginPdtCnt() >0){
            				m_sumDcPrice += order.getDcAmt();
            			}else{
            				m_sumDcPrice -= order.getDcAmt();
            			}
            		}
            		
            		// A line with VAT adds to VAT and taxable supply; a line without VAT adds its
            		// supply to tax-free supply. For example, VAT 100 with supply 1,000 adds 1,000
            		// taxable, and VAT 0 with supply 500 adds 500 tax-free.
            		if(order.getVatAmt() != 0){
            			m_vatPrice += order.getVatAmt();
                        m_sumTaxPrice += order.getSplyAmt();
                    }else{
                    	m_sumNoTaxPrice += order.getSplyAmt();
                    }
            		
            		if(order.getTipAmt() != 0){
                        m_sumTipPrice += order.getTipAmt();
                    }
            		
            		for(DOdr hisOdr : order.getOdrHisList()){
            			if(!hisOdr.isSvcYn()){
            				if(hisOdr.getDcAmt() != 0){
            					if(hisOdr.getOriginPdtCnt()>0){
                    				m_sumDcPrice += hisOdr.getDcAmt();
                    			}else{
                    				m_sumDcPrice -= hisOdr.getDcAmt();
                    			}
            				}
                			
                			if(hisOdr.getVatAmt() != 0){
                    			m_vatPrice += hisOdr.getVatAmt();
                                m_sumTaxPrice += hisOdr.getSplyAmt();
                            }else{
                            	m_sumNoTaxPrice += hisOdr.getSplyAmt();
                            }
                    		
                    		if(hisOdr.getTipAmt() != 0){
                                m_sumTipPrice += hisOdr.getTipAmt();
                            }
            			}
            		}
            		
            		// Options add VAT, supply and tip but no discount. Option history entries are
            		// added with no service check.
            		for(DOdr op : order.getOdrOptList()){
            			if(op.getVatAmt() != 0){
                			m_vatPrice += op.getVatAmt();
                            m_sumTaxPrice += op.getSplyAmt();
                        }else{
                        	m_sumNoTaxPrice += op.getSplyAmt();
                        }
                		
                		if(op.getTipAmt() != 0){
                            m_sumTipPrice += op.getTipAmt();
                        }
                		
                		for(DOdr hisOptn : op.getOdrHisList()){
                			
                			if(hisOptn.getVatAmt() != 0){
                    			m_vatPrice += hisOptn.getVatAmt();
                                m_sumTaxPrice += hisOptn.getSplyAmt();
                            }else{
                            	m_sumNoTaxPrice += hisOptn.getSplyAmt();
                            }
                    		
                    		if(hisOptn.getTipAmt() != 0){
                                m_sumTipPrice += hisOptn.getTipAmt();
                            }
                		}
            		}
            	}
            }
            // Ensures the discount shown in drawOrder is non-negative even when returns outweighed
            // sales.
            m_sumDcPrice = Math.abs(m_sumDcPrice);
        }
    }
	private void printReceipt() {
		// An integrated receipt gets every info list. Otherwise only the first entry of each list
		// is printed, and the first settlement's method code chooses between a normal and a cancel
		// receipt, so m_arrStlmts must not be empty here.
		if(m_bIntegrated){
			// The second argument is the inverse of the checkbox, so an unchecked box leaves the
			// product list off the printout.
			ExternalDeviceManager.getInstance().printIntegratedReceipt(m_strRcpNum, !m_cbShowMenu.isChecked(), m_arrOdrs, m_cashinfos, m_cardDatas, m_creditDatas, m_ocbDatas, m_storePointDatas,m_couponInfoData, m_strDateAndTime, 0, m_lSalePrice, m_strTblName,true,m_nRcvOdrNum);
		}else{
			final String strMdtCode=m_arrStlmts.get(0).getStlmtMtdCd();
			final CashPaymentInfoData cashInfo=(m_cashinfos.size()>0)?m_cashinfos.get(0) :null;
			final CardInfoData cardInfo=(m_cardDatas.size()>0)?m_cardDatas.get(0) :null;
			final CreditInfoData creditInfo=(m_creditDatas.size()>0)?m_creditDatas.get(0) :null;
			final OCBInfoData ocbInfo=(m_ocbDatas.size()>0)?m_ocbDatas.get(0) :null;
			final StorePointInfoData storePointInfo=(m_storePointDatas.size()>0)?m_storePointDatas.get(0) :null;
			
			if(!RUtility.isCanceledPayment(strMdtCode)){
				// A normal receipt takes its amount from the first settlement's amount, not from
				// m_lSalePrice.
				ExternalDeviceManager.getInstance(this).printReceipt(true, !m_cbShowMenu.isChecked(), m_arrOdrs, m_strRcpNum, cashInfo, cardInfo, creditInfo, ocbInfo, storePointInfo,m_couponInfoData, m_strDateAndTime, 0, m_arrStlmts.get(0).getStlmtAmt(), true, m_strTblName,m_nRcvOdrNum);	
			}else{
				boolean isForcedCancel= RUtility.isForcedFacnel(strMdtCode);
				// A partial cancellation prints without the order list; a full cancellation also
				// passes the first settlement's tip and the sale price.
				if(m_bPaymentOfPart){
					ExternalDeviceManager.getInstance(this).printDevidedCancelReceipt(true, isForcedCancel ,!m_cbShowMenu.isChecked(), m_strRcpNum, cashInfo, cardInfo, creditInfo, ocbInfo, storePointInfo,m_couponInfoData, m_strDateAndTime, m_strTblName,true);
				}else{
					ExternalDeviceManager.getInstance(this).printCancelReceipt(true, isForcedCancel,!m_cbShowMenu.isChecked(), m_arrOdrs, m_strRcpNum, cashInfo, cardInfo, creditInfo, ocbInfo, storePointInfo,m_couponInfoData, m_strDateAndTime, m_arrStlmts.get(0).getTipAmt(),m_lSalePrice , true, m_strTblName);
				}
			}
		}
	}


	View.OnClickListener m_clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();

			switch (id) {
			case R.id.FL_EXIT: 
			case R.id.BT_DLG_CANCLE:
			case R.id.BTN_DIALOG_EXIT:
				finishPage();
				break;	
			case R.id.BT_PRINT:
				// The page closes right after the print call returns.
				printReceipt();
				
				finishPage();
				break;
				
       case R.id.FL_PRINT_PAGE_UP:
         Trace.Debug(">> FL_PRINT_PAGE_UP");
         // The page and single-step dimension resources set the distance; the minus resources
         // scroll up. scrollBy moves the view at once, so the button states are recomputed from
         // the new offset.
         m_svRcp.scrollBy(0, (int) getResources().getDimension(R.dimen.y_minus_100dp));
         setEnableScroll(m_svRcp.getScrollY(), m_svRcp.getChildAt(0).getHeight());
         break;
       case R.id.FL_PRINT_ONE_UP:
         Trace.Debug(">> FL_PRINT_ONE_UP");
         m_svRcp.scrollBy(0, (int) getResources().getDimension(R.dimen.y_minus_30dp));
         setEnableScroll(m_svRcp.getScrollY(), m_svRcp.getChildAt(0).getHeight());
         break;
       case R.id.FL_PRINT_ONE_DOWN:
         Trace.Debug(">> FL_PRINT_ONE_DOWN");
         m_svRcp.scrollBy(0, (int) getResources().getDimension(R.dimen.y_30dp));
         setEnableScroll(m_svRcp.getScrollY(), m_svRcp.getChildAt(0).getHeight());
         break;
       case R.id.FL_PRINT_PAGE_DOWN:
         Trace.Debug(">> FL_PRINT_PAGE_DOWN");
         m_svRcp.scrollBy(0, (int) getResources().getDimension(R.dimen.y_100dp));
         setEnableScroll(m_svRcp.getScrollY(), m_svRcp.getChildAt(0).getHeight());
         break;
         
       case R.id.BT_CANCLE:
         finishPage();
         break;

			default:
				break;
			}
		}
	};	
	
	/**
	 * Compares the scroll offset with the viewport height. With a viewport of 800 and content of
	 * 1500, y=0 enables only the down buttons, y=700 reaches 700+800 ≥ 1500 and enables only the
	 * up buttons, and y=300 enables all four. Content of 600 at y=0 fits and disables all four.
	 */
	private void setEnableScroll(int y, int height){
		int SCROLL_MAX_HEIGHT = m_svRcp.getHeight();
		//상단
		if(y == 0 && height <= SCROLL_MAX_HEIGHT){
			m_pageUpBtn.setEnabled(false);
			m_oneUpBtn.setEnabled(false);
			m_oneDownBtn.setEnabled(false);
			m_pageDownBtn.setEnabled(false);
		} 
		else if(y == 0 && height > SCROLL_MAX_HEIGHT){
			m_pageUpBtn.setEnabled(false);
			m_oneUpBtn.setEnabled(false);
			m_oneDownBtn.setEnabled(true);
			m_pageDownBtn.setEnabled(true);
		}else if(y + SCROLL_MAX_HEIGHT >= height){
			m_pageUpBtn.setEnabled(true);
			m_oneUpBtn.setEnabled(true);
			m_oneDownBtn.setEnabled(false);
			m_pageDownBtn.setEnabled(false);
		}
		else{
			m_pageUpBtn.setEnabled(true);
			m_oneUpBtn.setEnabled(true);
			m_oneDownBtn.setEnabled(true);
			m_pageDownBtn.setEnabled(true);
		}
	}

}
