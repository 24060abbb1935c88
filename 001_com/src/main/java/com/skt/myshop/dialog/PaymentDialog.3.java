package com.skt.myshop.dialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.UtilTo;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.IPaymentConstants;
import com.skt.myshop.van.IResultCallBack;

public class PaymentDialog extends DataInputDialog implements IMSRResultListener,IResultCallBack, IDataTransferListener, IJobResultCallback {
	private MSROnlyEditTextEx m_etPIN;
	private MSROnlyEditTextEx m_etOCBCardNum;
	private MSREditTextEx m_etSearchKeyWord;

	private FontTextView m_ftvPayPrice;
	private FontTextView m_ftvReceivePrice;
	private FontTextView m_ftvChangePrice;
	private FontTextView m_ftvInstallments;
	private FontTextView m_ftvBackupDeviceAuth;
	private ImageButton m_ibDeduction;
	private FontTextView m_ftvPassword;
	private FontTextView m_ftvAvailablePoint;
	private FontTextView m_ftvCreditPrice;
	private boolean m_doOCBSaving;
	private OrderInfoView.PAYMENTMODE m_nDeferredMode;
	private String m_strOCBCardNum;
	private String m_strCashTotalNum;
	
	private TransferBundleData m_ayPreData = new TransferBundleData();
	private CustomerList mCustomerData = null;
	private int m_nDeductionType = 2;	//1: 사업자지출증빙,  2: 현금영수증
	private int m_nSelectedType = 0;
	

	private long m_lSaleUid = -1;
	private long m_lFirstCatSaleUid = -1;
	private long m_lStartPayedStmtUid = -1;
	private long m_lStartSettlementUid = -1;

	
	private String m_strReceiptNum = "";		// 영수증번호
	private String m_strUniqNum = "";			// 승인요청번호
	private int m_nPayResultErrorCd = -1;
	
	public boolean m_bIsSwipe = false; // 스와이프 방식으로 결제 했을 경우 현금영수증 요청시 파라미터로 이용함.

	private String m_strPayPrice = null;
	private int m_nComplexMode = -1;

	private FontTextView m_tvSearchInput = null;

	private boolean m_needPreSettleNotice = false;
	
	

	private int m_nCstCnt = 0;			// 매장고객수 
	private int m_nRcvOdrNum = -1; 		// 주문선후번호
	private boolean m_bICCardPay = false; // IC 카드 결제 여부

	
	private void drawSelectedTextViewUI(int nSelectedId) {
		Trace.Debug(">> drawSelectedTextViewUI() " + nSelectedId);
		String strCurPayPrice = "";
		if (m_nDialogType == 12) {
			m_ftvCreditPrice.setSelected(false);
			m_etSearchKeyWord.setSelected(false);
			
			if(nSelectedId != R.id.PAYMENT_ET_CREDIT_KEYWORD){
				hideInputMethod();
				m_etSearchKeyWord.setCursorVisible(false);
			} else {
				m_etSearchKeyWord.setCursorVisible(true);
			}
			strCurPayPrice = m_ftvCreditPrice.getText().toString();
			
		} else {
			m_ftvPayPrice.setSelected(false);
			strCurPayPrice = m_ftvPayPrice.getText().toString();
		}
		
		if(m_ftvBackupDeviceAuth != null){
			m_ftvBackupDeviceAuth.setSelected(false);			
		}
		
		// 금액 입력칸을 선택하면 기존 값을 보관하고 비우며, 빈 채로 벗어나면 보관한 값을 되돌림
		if ((m_nSelectedType != R.id.FTV_PAY_PRICE && nSelectedId == R.id.FTV_PAY_PRICE) ||
				(m_nSelectedType != R.id.PAYMENT_FTV_CREDIT_PRICE && nSelectedId == R.id.PAYMENT_FTV_CREDIT_PRICE)) {
			m_strPayPrice = strCurPayPrice;
			((TextView)findViewById(nSelectedId)).setText("");
		} else if (((m_nSelectedType == R.id.FTV_PAY_PRICE && nSelectedId != R.id.FTV_PAY_PRICE) ||
				(m_nSelectedType == R.id.PAYMENT_FTV_CREDIT_PRICE && nSelectedId != R.id.PAYMENT_FTV_CREDIT_PRICE)) && 
				UtilStr.isEmpty(strCurPayPrice)) {
			if (m_strPayPrice == null)
				m_strPayPrice = "";
			((TextView)findViewById(m_nSelectedType)).setText(m_strPayPrice);
		}
		
		if (m_nDialogType == 7){
			if (m_ftvInstallments != null)
				m_ftvInstallments.setSelected(false);
			if(m_tvSearchInput != null){
				m_tvSearchInput.setSelected(false);
			}
		}else if (m_nDialogType == 8){
			if (m_ftvChangePrice != null)
				m_ftvChangePrice.setSelected(false);
			if (m_ftvReceivePrice != null) 
				m_ftvReceivePrice.setSelected(false);
			if(m_etPIN != null) {
				m_etPIN.setSelected(false);
			}
			if(m_tvSearchInput != null){
				m_tvSearchInput.setSelected(false);
			}
			if (nSelectedId ==  R.id.ET_PIN){
				findViewById(nSelectedId).requestFocus();
				startInputKeypad(m_etPIN);
			}else{
				endInputKeypad();
			}
		}else if(m_nDialogType == 10){
			if(m_etOCBCardNum != null)
				m_etOCBCardNum.setSelected(false);
			if(m_ftvPassword != null)
				m_ftvPassword.setSelected(false);
			if (nSelectedId == R.id.TV_PAYMENT_PASSWORD){
				startInputKeypad(m_ftvPassword);
			}else{
				endInputKeypad();
			}
		}
		
		this.findViewById(nSelectedId).setSelected(true);
		m_nSelectedType  =  nSelectedId;
	}

	private void initOCBPaymentPage() {

		Trace.Debug("++ initOCBPaymentPage.initCashbagPage()");

		m_etOCBCardNum = (MSROnlyEditTextEx) findViewById(R.id.ET_OCB_CARD_NUM);
		m_etOCBCardNum.setFilters(this);
		m_etOCBCardNum.setInputType(InputType.TYPE_NULL);
		m_etOCBCardNum.setOnClickListener(this);

		long lLimit = 0;
		long lHalf = 0;
		lHalf = getPayedPrice();
		lLimit = (long) (lHalf * 0.1);

		m_ftvPayPrice.setText(UtilStr.getDecimalFormat(lLimit));
		m_ftvAvailablePoint = (FontTextView) findViewById(R.id.TV_PAYMENT_AVAILABLE_POINT);

		m_ftvPassword = (FontTextView) findViewById(R.id.TV_PAYMENT_PASSWORD);
		m_ftvPassword.setOnClickListener(this);

		findViewById(R.id.FBT_PAYMENT_CUSTOMER_INQUIRY).setOnClickListener(this);

		drawSelectedTextViewUI(R.id.ET_OCB_CARD_NUM);
		Trace.Debug("-- PaymentDialog.initCashbagPage()");
	}

	

	

	@Override
	protected void initialDataSetting(){
		Trace.Debug("++ PaymentDialog.initialDataSetting()");
		super.initialDataSetting();
		
		Trace.Debug("-- PaymentDialog.initialDataSetting()");
	}
	
	////////////////////////////
	///////DB Callback/////////
	//////////////////////////
	@Override
	public void onResponseDBHandleMsgError(int nStoreName, int nMsgId, Object msg) {
		Trace.Debug("++ PaymentDialog.onDatabaseError()");
		Trace.Debug(">> reqId = " + nStoreName);
		Trace.Debug(">> errorCode = " + nMsgId);
		
		hideLoading();
		super.onResponseDBHandleMsgError(nStoreName, nMsgId, msg);   
		
		Trace.Debug("++ PaymentDialog.onDatabaseError()");
	}
	
	
	
	@Override
	public void onResponseDBHandleMsg(int nStoreName, Object retObj) {
		Trace.Debug("++ PaymentDialog.onDatabaseResultGet()");
		Trace.Debug(">> reqId = " + nStoreName);

		
		switch(nStoreName){	

		case 1103:
			Trace.Debug(">> IDBConfig.STORE_ORDER_ADD_ORDER_LIST");
			if (retObj != null) {
				// 결제클릭 시 장바구니리스트 추가후 saleUid 수신
				long lAddedSaleUid = (Long) retObj;
				Trace.Error("OrderPage 결제클릭  리스트 저장하기전  saleUid=" + lAddedSaleUid);
				if (lAddedSaleUid > 0) {
					m_lSaleUid = lAddedSaleUid;
					m_ayPreData.setSaleUid(m_lSaleUid);
					OrderManager.setSaleUid(m_lSaleUid);
					if ( getDialogType() != 10){
						OrderManager.setSharedCustomerInfo(this,m_lSaleUid);	
					}
				}
				Trace.Debug(">> m_lSaleUid = " + m_lSaleUid);

				// 결제정산 시작
				if(getDialogType() == 7  && isBackupDevice()){
					m_nPayResultErrorCd = 0;
				} 
				requestSettlementStart();
				

			} else {
				hideLoading();
			}
			return;

		case 1135:
			Trace.Debug(">> IDBConfig.SETTLEMENT_MYPOINT_SAVE_START");
			DStlmt _dStlmt = (DStlmt) retObj;
			m_lStartSettlementUid = _dStlmt.getStlmtUid();
			if(getPntSavePrice() == 0){
				showSavePointError(getString(R.string.payment_no_pnt_save_item));
			}else{

				if(mCustomerData != null){

					String strPaymentMode = "point";
					switch(PaymentDialog.this.getDialogType()){
					case 7:
						strPaymentMode = "card";
						break;
					case 8:
						strPaymentMode = "cash";
						break;
					case 12:
						strPaymentMode = "credit";
						break;
					}

					DataManager.getInstance().postPointSave(mCustomerData.getCstUid(), strPaymentMode, getPntSavePrice(), m_lStartPayedStmtUid, this);
				}
			}

			break;
		case 1119:
			Trace.Debug(">> IDBConfig.SETTLEMENT_START_DATA");
			if (retObj != null) {
				DStlmt dStlmt = (DStlmt) retObj;
				m_lStartSettlementUid = dStlmt.getStlmtUid();
				m_lStartPayedStmtUid = dStlmt.getStlmtUid();
				m_strUniqNum = dStlmt.getReqAprvNum();
				long vatAmt = dStlmt.getVatAmt();
				long tipAmt = dStlmt.getTipAmt();
	
				if (m_lSaleUid > 0) {
					DSale dSale = new DbReqGetSale(getApplicationContext(),1,m_lSaleUid, null).execute();
					m_strReceiptNum = dSale.getRcptNum();
					m_nCstCnt = dSale.getSaleCstCnt();
					m_nRcvOdrNum = dSale.getRcvOdrNum();
				}
	
				Trace.Debug(">> m_lStartSettlementUid = " + m_lStartSettlementUid);
				Trace.Error("", ">> m_strUniqNum = " + m_strUniqNum);
				Trace.Error("", ">> m_strReceiptNum = " + m_strReceiptNum);
	
				switch (getDialogType()) {
	
				case 7:
					// 기기오류시 예외 처리  정산 결제  성공으로 임의 변경 
					if (isBackupDevice()) {
						m_nPayResultErrorCd = 0;
						reqSettlementEnd(true, m_lStartSettlementUid);
					} else {
						if(m_bICCardPay){
							String strInstallments = (String) m_ftvInstallments.getText();
							int nIstmlsMnth = 0;
							if(!TextUtils.isEmpty(strInstallments))
								nIstmlsMnth = UtilTo.toInteger(strInstallments);
							// 일시불은 0 으로 전달
							if(nIstmlsMnth == 1)
								nIstmlsMnth = 0;
							Trace.Debug("tester 111");
							goICDevicePay(getSettlePrice(), vatAmt, tipAmt, nIstmlsMnth);
							// IC 카드 결제를 위한 작업 
						}else
							goCardPay(vatAmt, tipAmt);
					}
					break;
				case 8:
					String strPIN = m_etPIN.getCardNum();
					if (!m_ibDeduction.isSelected()) {
						int nCashType = 100;
						if (m_nDeductionType == 1){
							nCashType = 101;
						}
						Trace.Debug("tester 222");
						goICDevicePay(getSettlePrice(), vatAmt, tipAmt, nCashType);
					}else if(!m_ibDeduction.isSelected() && !TextUtils.isEmpty(strPIN)){
						IPaymentConstants.CashReceiptInputParam createCashReceiptData = new IPaymentConstants.CashReceiptInputParam();
						String strCashReceiptType = "";

						if (m_nDeductionType == 1) {
							strCashReceiptType = "사업자지출증빙";
						} else if (m_nDeductionType == 2) {
							strCashReceiptType = "현금영수증";
						}

						Trace.Debug(">> m_ayPreData.getDate() = " + m_ayPreData.getDate());
						Trace.Debug(">> m_ayPreData.getTime() = " + m_ayPreData.getTime());
						Trace.Debug(">> strPIN = " + (TextUtils.isEmpty(strPIN) ? "" : "****"));
						Trace.Debug(">> m_bIsSwipe = " + m_bIsSwipe);
						Trace.Debug(">> strPIN = " + (TextUtils.isEmpty(strPIN) ? "" : "****"));
						Trace.Debug(">> m_strCashTotalNum = " + (TextUtils.isEmpty(m_strCashTotalNum) ? "" : "****"));
						
						createCashReceiptData.setApprDate(m_ayPreData.getDate()); //승인일자
						createCashReceiptData.setApprNum("");
						createCashReceiptData.setApprTime(m_ayPreData.getTime()); //승인시각
						if(m_bIsSwipe){
							createCashReceiptData.setCashWcc("S");
							createCashReceiptData.setCashNum(m_strCashTotalNum);
						}else{
							createCashReceiptData.setCashWcc("K");
							createCashReceiptData.setCashNum(strPIN);
						} //인증방식
						
										
						createCashReceiptData.setSaleUid(m_lSaleUid); //주문번호
						createCashReceiptData.setStlmtUid(m_lStartPayedStmtUid);
						createCashReceiptData.setCashType(strCashReceiptType); //신분확인번호유형
						createCashReceiptData.setTotalAmount(Integer.toString((int) getSettlePrice())); //판매거래금액
						createCashReceiptData.setReceiptNum(dStlmt.getReqAprvNum());
						createCashReceiptData.setServiceCharge(Long.toString(tipAmt));//봉사료거래금액
						createCashReceiptData.setValueAddedTax(Long.toString(vatAmt)); // 부가세거래금액
	
						PaymentManager.getInstance(PaymentDialog.this).payCashReceipt(createCashReceiptData);
					} else {
						// 기기를 사용하지 않는 경우로 간주하고 결제 정산 결과를 임의로 성공으로 처리함
						m_nPayResultErrorCd = 0;
						reqSettlementEnd(true, m_lStartSettlementUid);
					}
	
					break;
	
				case 10:
					payByOCB(dStlmt.getReqAprvNum());
					break;
	
				case 12:
					long lCreditAmount = 0;
					String strCreditAmount = m_ftvCreditPrice.getText().toString();
	
					if(!TextUtils.isEmpty(strCreditAmount)){
						lCreditAmount = Long.parseLong(strCreditAmount.replaceAll(",", ""));
					}
					DataManager.getInstance().postCrdtCustomerAdd(mCustomerData.getCstUid(), dStlmt.getStlmtUid(), TimeDate.getCurTime(1), lCreditAmount, "CRDT_CRT", this);
					break;
	
				}
			} else {
				hideLoading();
			}
			break;
		case 1120:
			Trace.Debug(">> IDBConfig.SETTLEMENT_END_DATA");

			if(m_nPayResultErrorCd == 0){
				Trace.Error("결제 성공!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"+ isPointData());
				if(m_doOCBSaving){
					requestSettlementStart4OCBSave();
				}else 
					if(isPointData()) {
					requestSettlementStartMyPointSave();
				} else {
					if(m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT){
						endCreditRepay();
					} else
						endPaymentMethod();
				}
			}else{
				if(m_nComplexMode == 502){
					m_lSaleUid = m_lFirstCatSaleUid;
					OrderManager.setSaleUid(m_lFirstCatSaleUid);
					m_ayPreData.setSaleUid(m_lFirstCatSaleUid);
				}
				hideLoading();
				Trace.Error("결제 실패!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			}
			break;
		case 1121:
			Trace.Debug(">> IDBConfig.SETTLEMENT_OCB_SAVE_START");
			if (retObj != null) {
				DStlmt dStlmt = (DStlmt) retObj;
				m_lStartSettlementUid = dStlmt.getStlmtUid();
				saveOCBPoint(m_strOCBCardNum, dStlmt.getReqAprvNum());
			} else {
				hideLoading();
			}
			break;
		case 1122:
			Trace.Debug(">> IDBConfig.SETTLEMENT_OCB_SAVE_END");
			if(isPointData()) {
				requestSettlementStartMyPointSave();
			} else {
				if(m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT){
					endCreditRepay();
				}else{
					endPaymentMethod();
				}
			}
			
			break;
		case 1136:
			Trace.Debug(">> IDBConfig.SETTLEMENT_MYPOINT_SAVE_END");

			if(m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT){
				endCreditRepay();
			}else{
				endPaymentMethod();
			}
			break;
			
			
		}
		
		super.onResponseDBHandleMsg(nStoreName, retObj);
		Trace.Debug("++ PaymentDialog.onDatabaseResult()");
	}
	
	
	
	
	////////////////////////////
	///////confirm클릭 /////////
	//////////////////////////
	@Override
	protected boolean onConfirm() {
		Trace.Debug(">> onConfirm");
		Trace.Debug("++ m_strSaveData = " + m_strSaveData);

		if((getDialogType() != 10 && isInvalidCheck() == true) || (getDialogType() == 10 )){
			if (getDialogType() == 8 && showRemainChargePopup())
				setConfirmButtonEnabled(true);
			else{
				if(m_needPreSettleNotice){
					showPreSettlePopup();
				}else{
					goPay();
				}
			}
		} else {
			setConfirmButtonEnabled(true);
		}
		


		return true;
	}

	@Override
	protected boolean onCancel() {
		if(getDialogType() == 11
				|| getDialogType() == 13){
			String Msg2 = getResources().getString(R.string.str_toast_cancle_discount_pdt);
			UIUtility.showToast(this,Msg2,Toast.LENGTH_SHORT);
		}
			
		OrderManager.setOrderList(null);
		OrderManager.setRefreshDataYN(false);
		OrderManager.setGroupOrderList(null);
			
		finishPage();

		return true;
	}
	
	
	

}
