package com.skt.myshop.dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.fendatix.utils.MSDMLogger;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.IResultCallBack;

public class PaymentDialog extends DataInputDialog implements IMSRResultListener, IResultCallBack, IDataTransferListener, IJobResultCallback {	

	
	private TextView m_tvTitle;
	private TextView m_tvScenario;
	private ImageButton m_ibDeduction;
	private FontTextView m_ftvBackupDeviceAuth;
	private MSROnlyEditTextEx m_etOCBCardNum;
	private MSREditTextEx m_etSearchKeyWord;
	private FontButton m_fbtBackupDevice;
	private CustomerList mCustomerData = null;
	private FontTextView m_ftvPayPrice;
	private FontTextView m_ftvCreditPrice; //신용 결제 금액
	
	private LinearLayout m_llDeduction;
	private ImageView m_ivDeduction_private;
	private ImageView m_ivDeduction_business;
	private int m_nDeductionType = 2;

	private long m_lStartSettlementUid = -1; 
	private int m_nPayResultErrorCd = -1;
	
	private String strKeyWord = ""; // 첫 화면 고객조회 당시의 검색키워드
	// 고객검색 화면의 검색키워드 입력 필드
	private FontTextView m_tvSearchInput = null; 
	
	// 선정산 관련 공지 팝업을 보여줘야 하는지 여부 (기본값: 안 보여줌) 
	private boolean m_needPreSettleNotice = false;
	
	//알림쿠폰발행대기
	private boolean  m_bIsRcptCoupon =false;
	
	
	/**
	 * Shared by every instance, so a tap in one dialog also blocks taps in another for 500 ms.
	 * Some branches refresh it even on a rejected tap, so steady tapping keeps being rejected
	 * until the taps pause for 500 ms.
	 */
	public static long MILLISECOND_RELAY_CLICK_TIME = 0;
	
	
	//스탬프 줄시 고객정보 파악
	private boolean m_bFlagStamp = false;
	//IC 카드 고객 서명 여부
	private boolean m_bICCardPay = false;

	@Override
	public void onClick(View v) {	
		Trace.Debug("++ PaymentDialog.onClick() : " + v.getId());
		// Cleared on every click and set again only by the stamp branch when no customer has been
		// looked up.
		m_bFlagStamp = false;
		String strOCBCardNum;
		switch (v.getId()) {
		
		case R.id.BT_SEARCH_CHECK:
			setConfirmButtonEnabled(false);
			pushPageForResult(SearchCheckDialog.class, 10);
			break;
		
		case R.id.FBT_PAYMENT_CUSTOMER_INQUIRY:
			// Rejects repeat taps within 500 ms so the member query is not sent twice.
			if (System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME <= 500) {
				MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
				return;
			}
			MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();	
			
			strOCBCardNum = m_etOCBCardNum.getCardNum();
				
			queryOCBMemberInfo(strOCBCardNum);
			break;

		case R.id.PAYMENT_FTV_CREDIT_PRICE:
			Trace.Debug(">> PAYMENT_FTV_CREDIT BTN ETC...");
			drawSelectedTextViewUI(v.getId());
			break;
		
		case R.id.PAYMENT_ET_CREDIT_KEYWORD:
			drawSelectedTextViewUI(R.id.PAYMENT_ET_CREDIT_KEYWORD);
			break;

		case R.id.PAYMENT_FBT_CREDIT_CUSTOMER_FIND:
			// An empty search field is sent as an empty keyword rather than being rejected.
			if(m_etSearchKeyWord.getCardNum().length() > 0) {
				strKeyWord = m_etSearchKeyWord.getCardNum();
			} else {
				strKeyWord = "";
			}
			
			searchCustomer("0", strKeyWord);
			break;
			
		case R.id.BT_CREDIT_SEARCH_LBS:
		case R.id.BT_SEARCH_LBS: {
			Bundle b = new Bundle();
			b.putInt("BUNDLE_MSGBOX_TYPE", 2001);
			pushPageForResult(CustomervisitsDialog.class, b, 601);
			break;
		}
			
		case R.id.BT_CREDIT_REQ_CUSTOMER_INPUT:
		case R.id.BT_REQUEST_CUSTOMER_INFO:
			requestCstInfoInput(false);
			break;
			
		case R.id.FTV_INSTALLMENTS:
			Trace.Debug("++ ET_INSTALLMENTS");
			drawSelectedTextViewUI(R.id.FTV_INSTALLMENTS);
			setSelectedEditText(R.id.FTV_INSTALLMENTS);	
			break;
		case R.id.FTV_PAY_PRICE:
			Trace.Debug("++ FTV_PAY_PRICE");
			drawSelectedTextViewUI(R.id.FTV_PAY_PRICE);
			setSelectedEditText(R.id.FTV_PAY_PRICE);	
			break;
		
		case R.id.PAYMENT_FTV_RECEIVE_PRICE:
			Trace.Debug("++ PAYMENT_FTV_RECEIVE_PRICE");
			drawSelectedTextViewUI(R.id.PAYMENT_FTV_RECEIVE_PRICE);
			break;
			
		case R.id.PAYMENT_IB_DEDUCTION:
			Trace.Debug(">> PAYMENT_IB_DEDUCTION");
			// Toggling only works while there is an amount to receive. Selected means the
			// deduction panel is hidden, and unselected means it is shown.
			if (m_ibDeduction != null && getPayedPrice() > 0) {
				if (m_ibDeduction.isSelected() == true) {
					Trace.Debug(">> setSelected(false)");
					m_ibDeduction.setSelected(false);
					m_llDeduction.setVisibility(View.VISIBLE);				
					((FrameLayout) findViewById(R.id.FL_BACKUP)).setVisibility(View.VISIBLE);		
					ImageView ivUnderline = (ImageView) findViewById(R.id.IV_UNDERLINE); 
					if (ivUnderline != null) {
						ivUnderline.setVisibility(View.GONE);	
					}
								
					// The IC card flag is set only when the backup device is not in use. Otherwise
					// focus moves to the backup auth field.
					if (isBackupDevice() == false) {
						m_bICCardPay = true;
					} else {
						drawSelectedTextViewUI(R.id.PAYMENT_FTV_BACKUP_AUTH_NUM);		
					}
				} else {
					Trace.Debug(">> setSelected(true)");
					m_ibDeduction.setSelected(true);
					m_llDeduction.setVisibility(View.GONE);				
					((FrameLayout) findViewById(R.id.FL_BACKUP)).setVisibility(View.GONE);		
					ImageView ivUnderline = (ImageView) findViewById(R.id.IV_UNDERLINE); 
					if (ivUnderline != null) {
						ivUnderline.setVisibility(View.VISIBLE);	
					}
					drawSelectedTextViewUI(R.id.PAYMENT_FTV_RECEIVE_PRICE);
					m_bICCardPay = false;
				}
			}
			
			break;
			
		case R.id.LL_DEDUCTION_PRIVATE :
		case R.id.LL_DEDUCTION_BUSINESS:
			Trace.Debug("++ LL_DEDUCTION_PRIVATE");
			m_ivDeduction_private.setBackgroundResource(R.drawable.radio_btn_n);
			m_ivDeduction_business.setBackgroundResource(R.drawable.radio_btn_n);
			// The clicked row's first child must carry an Integer tag, or the cast or unboxing
			// throws. The value replaces the default type 2.
			m_nDeductionType = (Integer)((ImageView) ((LinearLayout) v).getChildAt(0)).getTag();
			Trace.Debug(">> m_nDeductionType = " + m_nDeductionType);
			((LinearLayout) v).getChildAt(0).setBackgroundResource(R.drawable.radio_btn_s);
			break;
			
		case R.id.PAYMENT_FTV_BACKUP_AUTH_NUM:
			Trace.Debug("++ PAYMENT_FTV_BACKUP_AUTH_NUM");
			
			drawSelectedTextViewUI(R.id.PAYMENT_FTV_BACKUP_AUTH_NUM);
			break;
					
		case R.id.TV_SEARCH_KEYWORD:
			drawSelectedTextViewUI(R.id.TV_SEARCH_KEYWORD);
			break;
			
		case R.id.BT_SEARCH_CONFIRM:
			// This branch does not refresh the timestamp on a rejected tap, so the window counts
			// from the last accepted tap.
			if (System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME <= 500) {
				return;
			}
			MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();	

			strKeyWord = m_tvSearchInput.getText().toString();
			searchCustomer("2", strKeyWord);
			break;

			
		case R.id.BT_PAYMENT_STAMP:
			// With a looked-up customer this opens the stamp page. Otherwise the stamp flag is set
			// and the customer is asked for input when CRM is enabled.
			if (mCustomerData != null) { //조회된 고객정보가 없을 경우에는 고객입력을 요청.
				Bundle bundle = new Bundle();
				bundle.putLong("cstUid", mCustomerData.getCstUid());
				bundle.putLong("storeCstUid", mCustomerData.getStoreCstUid());
				bundle.putString("cstNm", mCustomerData.getCstNm());
				bundle.putString("cstPhn", mCustomerData.getCstMb());
				bundle.putString("cstCdNum", mCustomerData.getCstCdNum());
				bundle.putBoolean("smsRcvYn", mCustomerData.isSmsRcvYn());
				pushPageForResult(SaveStampDialog.class, bundle, 1001);
			} else { 
				m_bFlagStamp = true;
				if (PosDataManager.getInstance().isCrmEnable()) {
					requestCstInfoInput(true);
				} else {
					originalStep();
				}				
			}
			break;
		
		case R.id.BT_OCB_SEARCH:			
			if (System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME <= 500) {
				MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
				return;
			}
			
			MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
			this.showOCBCardScanDialog();
			break;
			
		case R.id.BT_CUSTOMER_REGISTER:
			pushPageForResult(CustomerRegistDialog.class, 600);
			break;
			
		case R.id.BT_BACKUP_CHANGE:
			Trace.Debug("++ BT_BACKUP_CHANGE");
			uiChangeBackupDevice();
			m_bICCardPay = false;
			break;
			
		
		case R.id.ET_OCB_CARD_NUM:
			if (System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME <= 500) {
				MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
				return;
			}
			
			MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
			drawSelectedTextViewUI(v.getId());
			break;
			
		case R.id.TV_PAYMENT_PASSWORD:
			if (System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME <= 500) {
				MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
				return;
			}
			
			MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
			drawSelectedTextViewUI(v.getId());
			break;
			
		// Keypad keys return here without reaching super.onClick. WriteCalculate takes digits 0 to
		// 9 as themselves, 10 for backspace, 11 for clear and 13 for "00".
		case R.id.BTN_KEYPAD_7:
			WriteCalculate(7);
			return;
			
		case R.id.BTN_KEYPAD_4:
			WriteCalculate(4);
			return;
			
		case R.id.BTN_KEYPAD_1:
			WriteCalculate(1);
			return;
			
		case R.id.BTN_KEYPAD_0:
			WriteCalculate(0);
			return;
			
		case R.id.BTN_KEYPAD_BACKSPACE:
			WriteCalculate(10);
			return;
			
		case R.id.BTN_KEYPAD_8:
			WriteCalculate(8);
			return;
			
		case R.id.BTN_KEYPAD_5:
			WriteCalculate(5);
			return;
			
		case R.id.BTN_KEYPAD_2:
			WriteCalculate(2);
			return;
			
		case R.id.BTN_KEYPAD_00:
			WriteCalculate(13);
			return;
			
		case R.id.BTN_KEYPAD_CLEAR:
			WriteCalculate(11);
			return;
		
		case R.id.BTN_KEYPAD_9:
			WriteCalculate(9);
			return;
		
		case R.id.BTN_KEYPAD_6:
			WriteCalculate(6);
			return;
			
		case R.id.BTN_KEYPAD_3:
			WriteCalculate(3);
			return;
		default: {
			break;
		}
		}
		
		super.onClick(v);
		Trace.Debug("-- PaymentDialog.onClick()");
	}	
	
	private void showOCBCardScanDialog() {
		OkCashbagCardScanDialog dlg = new OkCashbagCardScanDialog(this, this);
		dlg.show();
	}
	
	private void startInputKeypad(final TextView view) {
		
		// Only message 10000003 is handled. An empty PIN is ignored and the keypad stays open. A
		// non-empty one fills the view and then closes the keypad.
		Handler handler4InputKeypad = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10000003: {
					Trace.Debug(">> case MsdmSignpad.MSG_PIN_INPUT");
					String strPwd = (String) msg.obj;

					if (TextUtils.isEmpty(strPwd) == false) {						
						// Card number fields must be filled through setCardNum instead of setText.
						if (view instanceof MSROnlyEditTextEx) {
							((MSROnlyEditTextEx) view).setCardNum(strPwd.trim());
						} else {
							view.setText("");
							view.setText(strPwd.trim());
						}
						endInputKeypad();
					}

				}
					break;

				default:
					break;
				}
			}
		};
		
		ExternalDeviceManager.getInstance(this).inputKeyPad(handler4InputKeypad);
	}
	
	private void endInputKeypad() {
		ExternalDeviceManager.getInstance(this).endKeyPad();
	}
	
	/**
	 * Returns true when the input passes, despite the name. Type 12 needs a looked-up customer and
	 * reads the credit price field, while every other type reads the pay price field.
	 */
	public boolean isInvalidCheck() {
		Trace.Debug("++ PaymentDialog.isInvalidCheck()");
		
		String strInputPrice;						
		if (getDialogType() == 12) {
			if (mCustomerData == null) {
				UIUtility.showToast(
						this,
						"고객조회를 먼저 해주십시오.",
						Toast.LENGTH_SHORT);
				return false;
			}
			strInputPrice = m_ftvCreditPrice.getText().toString();
		} else if (getDialogType() == 8) {
			strInputPrice = m_ftvPayPrice.getText().toString();
		} else if (getDialogType() == 10) {
			strInputPrice = m_ftvPayPrice.getText().toString();
		} else {
			strInputPrice = m_ftvPayPrice.getText().toString();
		}

		String strToast = getResources().getString(R.string.toast_input_price_data);
		
		if (TextUtils.isEmpty(strInputPrice)) {
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
			
			return false;
		} else if(getSettlePrice() <= 0  && getDialogType() != 8) {
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
			
			return false;
		} else {
			Trace.Debug(">> ### getPayedPrice() 받을 금액 = " + getPayedPrice());
			Trace.Debug(">> ### getSettlePrice() 결제 금액 = " + getSettlePrice());
			
			// A settle amount larger than the amount to receive clears the pay field and blocks
			// payment.
			if (getPayedPrice() - getSettlePrice() < 0) {
				m_ftvPayPrice.setText("");
				UIUtility.showToast(this, getResources().getString(R.string.str_overflow_settle_price), Toast.LENGTH_SHORT);
				
				return false;
			} else if (getDialogType() == 8 && isBackupDevice() == false &&
					getPayedPrice() < 0 && m_ibDeduction != null && m_ibDeduction.isSelected() == false) {
				// 밴 사용 불가능한 상태 
				UIUtility.showToast(this, getResources().getString(R.string.str_toast_impossible_van), Toast.LENGTH_SHORT);
				return false;
			}
		}
		
		Trace.Debug("-- PaymentDialog.isInvalidCheck()");
		return true;		
	}	
	
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
		switch (nMsgBoxID) {
		case 37: {
			Trace.Debug(">> IUiConstants.MSGBOX_ID_OCB_CARD_SCAN");
			if (nResultCode == 0 && strData != null) {
				queryOCBMemberInfo(strData);
			}
		}
			break;
			
		case 38: {
			Trace.Debug(">> IUiConstants.MSGBOX_ID_REMAIN_CHARGE");
			// When the pre-settle notice is pending, this returns early, skips super, and the
			// notice popup handles the rest.
			if (nResultCode == 0) {
				if (m_needPreSettleNotice) {
					showPreSettlePopup();
					return;
				} else {
					goPay();
				}
			} else {
				setConfirmButtonEnabled(true);
			}
			
		}
		break;
		
		case 39: {
			Trace.Debug(">> IUiConstants.MSGBOX_ID_PRE_SETTLE");
			
			if (nResultCode == 0) {
				goPay();
			} else {
				setConfirmButtonEnabled(true);
			}
		}
		break;			

		// This box is opened by showSavePointError. Closing it ends the started settlement with
		// code 1136.
		case 56:
			showLoading();
			reqSettlementEnd(1136, false, m_lStartSettlementUid);
			break;

		case 16:
			Trace.Debug(">> IUiConstants.MSGBOX_ID_PW_SAFE");
			
			if (nResultCode == 0) {
				ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
			}
			// A receipt coupon is issued only while one is pending, the payment is complete and
			// something was settled. In that case this returns before printing.
			if(m_bIsRcptCoupon && isCompletePayment() && getSettlePrice() > 0){
				DataManager.getInstance().postCouponRcptIssue(this);
				return;
			} else {
				PrintNFinishPage();
			}
			break;


		case 106:	
			Trace.Debug(">> IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP nResultCode : " + nResultCode);
			
			// Result -1 is ignored. Any other result re-enables confirm and sends the SMS
			// transfer. Result 1 records error -8001 and stops without ending the settlement.
			if (nResultCode != -1) {
				setConfirmButtonEnabled(true);
				m_nPayResultErrorCd = 0;
				
				DataManager.getInstance().postCatSmsTransfer(this);
				MSDMLogger.fileCreate("nResultCode : " + nResultCode);
				if (nResultCode == 1) {
					hideLoading();
					m_nPayResultErrorCd = -8001;
					return;
				} else {				
					reqSettlementEnd(true, m_lStartSettlementUid);
				}
			}
			break;
		
			
		// This returns before super, so the failure box gets no default handling.
		case 24:
			Trace.Debug(">> IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP");
			reqSettlementEnd(false, m_lStartSettlementUid);
			return;
			
		case 57:
			hideLoading();
			finishMultiPage(2);
			break;
			
		default:
			break;
		}
		
		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
	}
	
	// 백업 장치 변경 버튼이 숨겨져 있으면 백업 장치 사용 중
	public boolean isBackupDevice() {
		Trace.Debug("++ PaymentDialog.isBackupDevice()");
		boolean bBackupDevice = false;
		
		if (m_fbtBackupDevice != null) {
			if (m_fbtBackupDevice.getVisibility() == View.GONE) {
				bBackupDevice = true;				
			}
		}
		
		Trace.Debug("-- return bBackupDevice = " + bBackupDevice);
		return bBackupDevice;
	}
	
	private void uiChangeBackupDevice() {
		Trace.Debug("++ PaymentDialog.uiChangeBackupDevice()");
		// Type 7 gets the card title, and every other type gets the cash title.
		if (m_nDialogType == 7) {
			m_tvTitle.setText(getResources().getString(R.string.payment_backup_device_card));		
		} else {
			m_tvTitle.setText(getResources().getString(R.string.payment_backup_device_cash));
		}
		
		m_tvScenario.setText(getResources().getString(R.string.payment_scenario_input_pin_number));
		m_fbtBackupDevice.setVisibility(View.GONE);
		
		if (m_nDialogType == 8) {
			m_ibDeduction.setSelected(false);
			
			ImageView ivUnderline = (ImageView) findViewById(R.id.IV_UNDERLINE); 
			ivUnderline.setVisibility(View.GONE);

			m_llDeduction.setVisibility(View.VISIBLE);
			findViewById(R.id.FL_DEDUCTION).setVisibility(View.VISIBLE);
			
			((FrameLayout) findViewById(R.id.FL_BACKUP)).setVisibility(View.VISIBLE);	
		}
			
		findViewById(R.id.PAYMENT_RL_CASH_PIN).setVisibility(View.GONE);
		findViewById(R.id.PAYMENT_RL_BACKUP_AUTH).setVisibility(View.VISIBLE);
		
		m_ftvBackupDeviceAuth = (FontTextView) findViewById(R.id.PAYMENT_FTV_BACKUP_AUTH_NUM);
		m_ftvBackupDeviceAuth.setOnClickListener(this);
		
		((Button) findViewById(R.id.BT_DLG_CHECK)).setText(getResources().getString(R.string.str_payment_complete));
		findViewById(R.id.BT_SEARCH_CHECK).setVisibility(View.GONE);
		((FrameLayout) findViewById(R.id.FL_DEDUCTION)).setVisibility(View.GONE);
		
		m_llDeduction.setVisibility(View.GONE);
		drawSelectedTextViewUI(R.id.PAYMENT_FTV_BACKUP_AUTH_NUM);
	}
	
	public void setScenarioText(String strText) {
		Trace.Debug("++ PaymentDialog.setScenarioText()");
		Trace.Debug(">> strText = " + strText);
		
		// Null or empty text keeps the current scenario text.
		if (strText != null && strText.equals("") == false
				&& strText.length() > 0) {			
			m_tvScenario.setText(strText);
		}
		Trace.Debug("-- PaymentDialog.setScenarioText()");
	}
	
	private void showSavePointError(String strErrMsg) {
		Trace.Debug("++ PaymentDialog.showMinPointError()");
		String strNoPntSavePdt = getNoPntSavePdtList();
		
		String msgFormat = strErrMsg;
		// The message becomes "error\n(savable price" plus ",\nexcluded products)" when any
		// products are excluded, or just ")" otherwise.
		msgFormat += "\n(" + String.format(getString(R.string.payment_no_pnt_save_price), getPntSavePrice());
		
		if (TextUtils.isEmpty(strNoPntSavePdt) == false) {
			msgFormat += (",\n" + String.format(getString(R.string.payment_no_pnt_save_pdt), strNoPntSavePdt) + ")");
		} else {
			msgFormat += ")";
		}
		
		showMsgBox(
				56, 
				1, 
				getResources().getString(R.string.payment_mypoint_search),
				msgFormat, 
				getResources().getString(R.string.str_dlg_ok), 
				"", 
				0
		);
	}
	
	/**
	 * Returns 0 when the settlement price is not positive.
	 */
	private long getPntSavePrice() {
		long pntSavePrice = 0L;
		
		Trace.Debug("++ PaymentDialog.getPntSavePrice()");
		long lStlmtPrice = getStlmtPrice();
		
		if (lStlmtPrice > 0) {
			long noPntInsPdtPrice = getNoPntInsPdtPrice();
			if (noPntInsPdtPrice > 0) {
				// The excluded-product price is scaled by the same ratio as settlement to product
				// total. For example, with total 20000, settlement 10000 and excluded 4000, the
				// rate is 2.0, the excluded part becomes 2000 and 8000 can earn points.
				double rate = ((double)getTotalPdtPrice() / lStlmtPrice);
				
				Trace.Debug(">> pntSavePrice rate = " + rate);
				
				noPntInsPdtPrice = (long) (noPntInsPdtPrice / rate);	
			} 
				
			pntSavePrice = lStlmtPrice - noPntInsPdtPrice;
			Trace.Debug(">> pntSavePrice = " + pntSavePrice);
		}
		
		return pntSavePrice;
	}
	

}
