package com.skt.myshop.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.UtilTo;
import com.skt.myshop.commondb.response.DOdr;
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
import java.util.ArrayList;

/**
 * This dialog collects card, cash, credit and OCB payment input from the keypad or MSR reader. It
 * then starts the payment request, the signature pad, or a credit repayment post for the current
 * order.
 */
public class PaymentDialog extends DataInputDialog implements IMSRResultListener, IResultCallBack,
		IDataTransferListener, IJobResultCallback {

	private MSROnlyEditTextEx m_etCardNum;
	private MSROnlyEditTextEx m_etOCBCardNum;
	private MSROnlyEditTextEx m_etPIN;
	private MSREditTextEx m_etSearchKeyWord;
	private FontTextView m_ftvBackupDeviceAuth;
	private FontTextView m_ftvChangePrice;
	private FontTextView m_ftvCreditPrice;
	private FontTextView m_ftvInstallments;
	private FontTextView m_ftvPassword;
	private FontTextView m_ftvPayPrice;
	private FontTextView m_ftvReceivePrice;
	private ImageButton m_ibDeduction;

	private TransferBundleData m_ayPreData = new TransferBundleData();
	private CustomerList mCustomerData = null;
	/**
	 * Holds a view id. The clear key compares it with R.id values.
	 */
	private int m_nSelectedType = 0;	// 선택된 에디트 텍스트
	private long m_lSaleUid = -1;
	private long m_lStartPayedStmtUid = -1;
	private String m_strUniqNum = "";

	private String m_strCardTotalNum;
	private String m_strCashTotalNum;

	private String m_strCardNum = "";
	public boolean m_bIsSwipe = false;
	private Bitmap m_bmp = null;
	private OrderInfoView.PAYMENTMODE m_nDeferredMode;
	private FontTextView m_tvSearchInput = null;
	private boolean m_bICCardPay = false;

	/**
	 * Joins, with ", ", the names of ordered products that are not isPntInsYn and have a count
	 * above 0. It returns an empty string when there are none.
	 */
	private String getNoPntSavePdtList() {
		StringBuilder sb = new StringBuilder();
		ArrayList<DOdr> arrOdr = OrderManager.getAllOrderList();
		int nCnt = 0;
		DOdr odr = null;
		for (int i = 0; i < arrOdr.size(); i++) {
			odr = arrOdr.get(i);
			if (odr.getPdt() != null && !odr.getPdt().isPntInsYn() && odr.getPdtCnt() > 0) {
				if (nCnt != 0) {
					sb.append(", ");
				}
				sb.append(odr.getPdt().getPdtNm());
				nCnt++;
			}

		}
		return sb.toString();
	}

	private long getStlmtPrice() {
		Trace.Debug("++ PaymentDialog.getStlmtPrice()");
		long lSettlePrice = 0;

		// Dialog type 12 reads the credit-price field, and every other type reads the pay-price
		// field. Commas are stripped, so "12,000" gives 12000. Empty or non-numeric text gives 0.
		String strInputPrice;
		if (getDialogType() == 12)
			strInputPrice = m_ftvCreditPrice.getText().toString();
		else
			strInputPrice = m_ftvPayPrice.getText().toString();

		try {
			lSettlePrice = Long.parseLong(strInputPrice.replaceAll(",", ""));
		} catch (NumberFormatException e) {
			Trace.Error(e);
		}
		return lSettlePrice;
	}

	// 전체 상품 금액 구하기
	private long getTotalPdtPrice() {
		Trace.Debug("++ PaymentDialog.getTotalPdtPrice()");
		long lTotPrice = 0;
		ArrayList<DOdr> arrOdr = OrderManager.getAllOrderList();
		if (arrOdr != null) {
			// Each order adds its amount times its count, plus every set item's additional amount
			// times its count. An order priced 3,000 × 2 with one set item at 500 × 2 adds 7,000.
			for (DOdr odr : arrOdr) {
				if (odr.getPdt() != null) {
					lTotPrice += odr.getPdtAmt() * odr.getPdtCnt();
					for (DOdr setOdr : odr.getOdrSetList()) {
						lTotPrice += (setOdr.getAddtnAmt() * setOdr.getPdtCnt());
					}
				}

				// Options are summed even when the parent order has no product, but only options
				// whose product is not isPntInsYn.
				for (DOdr optnOdr : odr.getOdrOptList()) {
					if (optnOdr.getPdt() != null && !optnOdr.getPdt().isPntInsYn()) {
						lTotPrice += ((optnOdr.getPdtAmt()) * optnOdr.getPdtCnt());
					}
				}
			}
		}

		Trace.Debug(">> pntSavePrice lTotPrice = " + lTotPrice);

		return lTotPrice;
	}

	private long getNoPntInsPdtPrice() {
		Trace.Debug("++ PaymentDialog.getNoPntInsPdtPrice()");
		long lTotPrice = 0;
		ArrayList<DOdr> arrOdr = OrderManager.getAllOrderList();
		if (arrOdr != null) {
			for (DOdr odr : arrOdr) {
				// Unlike getTotalPdtPrice, this sum leaves out orders whose product is isPntInsYn.
				if (odr.getPdt() != null && !odr.getPdt().isPntInsYn()) {
					lTotPrice += odr.getPdtAmt() * odr.getPdtCnt();
					for (DOdr setOdr : odr.getOdrSetList()) {
						lTotPrice += (setOdr.getAddtnAmt() * setOdr.getPdtCnt());
					}
				}

				for (DOdr optnOdr : odr.getOdrOptList()) {
					if (optnOdr.getPdt() != null && !optnOdr.getPdt().isPntInsYn()) {
						lTotPrice += ((optnOdr.getPdtAmt()) * optnOdr.getPdtCnt());
					}
				}
			}
		}

		return lTotPrice;
	}

	// 카드 결제 요청
	public void goCardPay(long vatAmt, long tipAmt) {
		IPaymentConstants.CardInputParam cardData = new IPaymentConstants.CardInputParam();
		String strPayMonth = (String) m_ftvInstallments.getText();
		int nPayMonth = 1;

		// An empty installment field means 1. The value is still sent as text.
		if (!TextUtils.isEmpty(strPayMonth)) {
			nPayMonth = UtilTo.toInteger(strPayMonth);
		}

		// 일시불은 0으로 전달
		if (nPayMonth == 1) {
			nPayMonth = 0;
		}
		m_strCardNum = m_etCardNum.getCardNum();
		// The card number sent is the typed card number followed by the MSR text. The approval
		// number starts empty.
		m_strCardTotalNum = m_strCardNum + m_etCardNum.getMSRText();

		cardData.setSaleUid(m_lSaleUid);
		cardData.setStlmtUid(m_lStartPayedStmtUid);
		cardData.setApprDate(m_ayPreData.getDate());
		cardData.setApprNum("");
		cardData.setApprTime(m_ayPreData.getTime());
		cardData.setBgColor(Color.WHITE);
		cardData.setCardNum(m_strCardTotalNum);
		cardData.setCardWcc("S");
		cardData.setPayMonth(Integer.toString(nPayMonth));
		cardData.setServiceCharge(Long.toString(tipAmt));
		cardData.setSignBmp(m_bmp);
		cardData.setTotalAmount(Long.toString(getSettlePrice()));
		cardData.setValueAddedTax(Long.toString((long) (vatAmt)));
		cardData.setReceiptNum(m_strUniqNum);

		PaymentManager.getInstance(this).payCard(cardData);
	}

	public void goPay() {
		Trace.Debug("++ PaymentDialog.goPay()");
		// Dialog type 10 skips isInvalidCheck. On a failed check the confirm button is enabled
		// again so the user can retry.
		if (getDialogType() != 10 && isInvalidCheck() == false) {
			setConfirmButtonEnabled(true);
		} else {
			Trace.Debug(">> m_bDeferredMode = " + m_nDeferredMode);
			if (getDialogType() == 7) {
				// 카드결제의 경우
				if (TextUtils.isEmpty(m_etCardNum.getCardNum()) && isBackupDevice() == false && m_bICCardPay == false) {
					String strText = getResources().getString(R.string.str_toast_card_payment_err_msg);
					UIUtility.showToast(this, strText, Toast.LENGTH_SHORT);
					setConfirmButtonEnabled(true);
					return;
				}
				if (isBackupDevice() == true) {
					if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
						// 크레딧 상환
						showLoading();

						// A credit repayment posts the settle amount negated, so 10,000 becomes
						// -10,000. mCustomerData must be set in this mode.
						DataManager
								.getInstance()
								.postCrdtCustomerAdd(mCustomerData.getCstUid(), -1L, TimeDate.getCurTime(1), getSettlePrice() * -1, "CRDT_RTN_CD", this);
					} else {
						showLoading();
						requestOrderList();
					}
					return;
				} else {
					// 결제 조건 처리
					if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
						// 크레딧 상환
						showLoading();

						DataManager
								.getInstance()
								.postCrdtCustomerAdd(mCustomerData.getCstUid(), -1L, TimeDate.getCurTime(1), getSettlePrice() * -1, "CRDT_RTN_CD", this);
					} else if (m_bICCardPay == true) {
						showLoading();
						requestOrderList();
					} else {
						goCardSignPad();
					}
				}
			} else if (m_nDialogType == 12) {
				Trace.Debug(">> m_nDialogType == DIALOG_TYPE_CREDIT");

				showLoading();
				requestOrderList();

			} else if (m_nDialogType == 10) {
				preparePaymentByOCB();
			} else if (getDialogType() == 8) {
				m_strCashTotalNum = m_etPIN.getCardNum();
				String strMSR = m_etPIN.getMSRText();

				// The cash number is the typed number with the MSR text appended. The swipe flag
				// follows whether MSR text is present.
				if (!TextUtils.isEmpty(strMSR)) {
					m_strCashTotalNum = m_strCashTotalNum + strMSR;
					m_bIsSwipe = true;
				} else {
					m_bIsSwipe = false;
				}

				if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
					// 크레딧 상환
					showLoading();

					// The "CRDT_RTN_CSH_PRV" code is used only when the deduction button is off
					// and a cash number exists. Otherwise "CRDT_RTN_CSH" is used.
					if (m_ibDeduction.isSelected() == false && TextUtils.isEmpty(m_strCashTotalNum) == false)
						DataManager
								.getInstance()
								.postCrdtCustomerAdd(mCustomerData.getCstUid(), -1L, TimeDate.getCurTime(1), getSettlePrice() * -1, "CRDT_RTN_CSH_PRV", this);
					else
						DataManager
								.getInstance()
								.postCrdtCustomerAdd(mCustomerData.getCstUid(), -1L, TimeDate.getCurTime(1), getSettlePrice() * -1, "CRDT_RTN_CSH", this);
					return;
				} else {
					Trace.Debug(">> m_strCashTotalNum = " + m_strCashTotalNum);
					showLoading();
					requestOrderList();
				}

			}

			Trace.Debug("-- PaymentDialog.goPay()");
		}
	}

	private void goCardSignPad() {
		showLoading("승인요청 중입니다.");
		InputSignDialog.TransferData transData = new InputSignDialog.TransferData();
		transData.setTotalAmt(getSettlePrice());
		Bundle bundle = new Bundle();
		bundle.putSerializable("TransferData", transData);
		// The signed result returns under request code 7, with the total passed under the
		// "TransferData" key.
		pushPageForResult(InputSignDialog.class, bundle, 7);

	}

	// 여기서 계산이 필요한 처리들을 다 같이 몰음
	@Override
	protected void WriteCalculate(int nType) {
		Trace.Debug("++ PaymentDialog.WriteCalculate()");
		Trace.Debug(">> nType = " + nType);

		// 실제 edittext의 데이터를 가져옴.
		int nSelectedEditTextType = getSelectedEditText();

		Trace.Debug(">> nSelectedEditTextType = " + nSelectedEditTextType);

		switch (nSelectedEditTextType) {

		case R.id.PAYMENT_ET_CREDIT_KEYWORD:
			m_strSaveData = m_etSearchKeyWord.getCardNum();
			break;

		case R.id.ET_PIN:
			m_strSaveData = m_etPIN.getText().toString();
			break;

		case R.id.PAYMENT_FTV_BACKUP_AUTH_NUM:
			m_strSaveData = m_ftvBackupDeviceAuth.getText().toString();
			break;

		case R.id.ET_OCB_CARD_NUM:
			m_strSaveData = m_etOCBCardNum.getText().toString();
			break;

		case R.id.TV_PAYMENT_PASSWORD:
			m_strSaveData = m_ftvPassword.getText().toString();
			break;

		// 여기서부터 ftv
		case R.id.FTV_INSTALLMENTS:
			m_strSaveData = m_ftvInstallments.getText().toString();
			break;

		case R.id.FTV_PAY_PRICE:
			m_strSaveData = m_ftvPayPrice.getText().toString();
			break;

		case R.id.PAYMENT_FTV_CHANGE_PRICE:
			m_strSaveData = m_ftvChangePrice.getText().toString();
			break;

		case R.id.PAYMENT_FTV_RECEIVE_PRICE:
			m_strSaveData = m_ftvReceivePrice.getText().toString();
			break;

		// The credit-price field uses the literal id 6000. If that field is empty, m_strSaveData
		// keeps its earlier value.
		case 6000:
			if (!TextUtils.isEmpty((String) m_ftvCreditPrice.getText())) {
				m_strSaveData = m_ftvCreditPrice.getText().toString();
			}
			break;

		// Any other selected FontTextView is handled as an amount field. A view of another type
		// ends the method unchanged.
		default:
			Trace.Debug(">> default");
			View vw = findViewById(nSelectedEditTextType);
			if (vw instanceof FontTextView) {
				m_strSaveData = ((FontTextView) vw).getText().toString();
			} else {
				return;
			}
			break;
		}
		Trace.Debug(">> m_strSaveData = " + m_strSaveData);
		String strAddedText = "";

		// These fields hold IDs, PINs, passwords or keywords, so their text is kept as typed, with
		// no comma stripping or zero handling.
		if (getSelectedEditText() == R.id.ET_PIN || getSelectedEditText() == R.id.PAYMENT_FTV_BACKUP_AUTH_NUM
				|| getSelectedEditText() == R.id.TV_PAYMENT_PASSWORD
				|| getSelectedEditText() == R.id.PAYMENT_ET_CREDIT_KEYWORD
				|| getSelectedEditText() == R.id.TV_SEARCH_KEYWORD || getSelectedEditText() == R.id.ET_OCB_CARD_NUM) {
			strAddedText = m_strSaveData;
		} else {
			// In amount fields a lone "0" counts as empty and grouping commas are stripped, so
			// "12,345" followed by key 6 becomes "123456".
			if (m_strSaveData.equalsIgnoreCase("0"))
				m_strSaveData = "";
			Trace.Debug(">> #1# m_strSaveData = " + m_strSaveData);
			if (m_strSaveData.length() > 0 && !m_strSaveData.equalsIgnoreCase(""))
				strAddedText = m_strSaveData.replaceAll(",", "");
		}

		Trace.Debug(">> strAddedText = " + strAddedText);

		// Amount fields already holding 9 or more digits ignore every key except delete (10) and
		// clear (11). The 9-digit cap keeps the largest value, 999,999,999, below the int maximum.
		if (((getSelectedEditText() == R.id.FTV_PAY_PRICE || getSelectedEditText() == R.id.PAYMENT_FTV_CHANGE_PRICE || 
				getSelectedEditText() == R.id.PAYMENT_FTV_RECEIVE_PRICE) && nType !=  
				10 && nType != 11 && strAddedText.length() != 0 && strAddedText.length() >= 9)) {
			Trace.Debug("-- return overflow Integer");
			return;
		}

		String strInputText = "";

		// The keypad code decides the edit: 0 appends "0", 13 appends "00", 10 deletes one
		// character, 11 clears, 12 moves focus, and any other code appends its own number as a
		// digit.
		switch (nType) {
		case 0:
		case 13:
			int nLength = strAddedText.length();
			// Pressing a zero key on an empty amount field does nothing, so an amount never starts
			// with a zero.
			if (getSelectedEditText() != R.id.ET_PIN && getSelectedEditText() != R.id.PAYMENT_FTV_BACKUP_AUTH_NUM
					&& getSelectedEditText() != R.id.TV_PAYMENT_PASSWORD
					&& getSelectedEditText() != R.id.PAYMENT_ET_CREDIT_KEYWORD
					&& getSelectedEditText() != R.id.TV_SEARCH_KEYWORD
					&& getSelectedEditText() != R.id.ET_OCB_CARD_NUM && nLength < 1) {
				Trace.Debug("-- return");
				return;
			}

			strInputText = strAddedText + "0";

			if (getSelectedEditText() == R.id.ET_PIN
					|| getSelectedEditText() == R.id.ET_OCB_CARD_NUM
					|| getSelectedEditText() == R.id.PAYMENT_FTV_BACKUP_AUTH_NUM
					|| getSelectedEditText() == R.id.PAYMENT_ET_CREDIT_KEYWORD) {
				// 공백
			} else {
				if (strInputText.length() > 9) {
					Trace.Debug("-- return overflow Integer");
					return;
				}
			}

			// The second "0" of key 13 is added after the check above, so "12345678" can reach 10
			// characters. The cap below then rejects it.
			if (nType == 13)
				strInputText = strInputText + "0";
			break;
		case 10:
			nLength = strAddedText.length();
			if (nLength <= 0) {
				Trace.Debug("-- return");
				return;
			}
			// This is a backspace: "1234" becomes "123", and an empty field ignores the key.
			strInputText = strAddedText.substring(0, nLength - 1);
			break;
		case 12:
			moveNextFocus();
			return;
		case 11:
			strInputText = "";

			// After a clear, the PIN keypad opens again only for dialog type 8 with the deduction
			// button off. The password keypad opens only for dialog type 10.
			if (getDialogType() == 8) {
				if (m_ibDeduction.isSelected() == false && m_nSelectedType == R.id.ET_PIN)
					startInputKeypad(m_etPIN);
			} else if (getDialogType() == 10 && m_nSelectedType == R.id.TV_PAYMENT_PASSWORD) {
				startInputKeypad(m_ftvPassword);
			}
			break;
		default:
			if (strInputText.equals("") == false && strInputText.length() > 0) {
				strInputText = strInputText + Integer.toString(nType);
			} else {
				strInputText = Integer.toString(nType);
			}

			if (strAddedText != null && strAddedText.equals("") == false && strAddedText.length() > 0) {
				strInputText = strAddedText + strInputText;
			}
			Trace.Debug(">> strInputText = " + strInputText);
			break;
		}

		// Password and search-keyword fields are not in this list, so they share the 9-character
		// cap with the amount fields.
		if (getSelectedEditText() == R.id.ET_PIN || getSelectedEditText() == R.id.ET_OCB_CARD_NUM
				|| getSelectedEditText() == R.id.PAYMENT_FTV_BACKUP_AUTH_NUM
				|| getSelectedEditText() == R.id.PAYMENT_ET_CREDIT_KEYWORD) {
			// 공백
		} else {
			if (strInputText.length() > 9) {
				Trace.Debug("-- return overflow Integer");
				return;
			}
		}
		// The saved text is stored before comma stripping.
		m_strSaveData = strInputText;
		if (TextUtils.isEmpty(strInputText) == false) {
			strInputText = strInputText.replaceAll(",", "");
		}

		Trace.Debug(">> strInputText = " + strInputText);

		Trace.Debug(">> getSelectedEditText() = " + getSelectedEditText());
		switch (getSelectedEditText()) {
		case R.id.FTV_PAY_PRICE:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvPayPrice.setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));

			} else {
				m_ftvPayPrice.setText("");
			}

			break;

		case R.id.FTV_INSTALLMENTS:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvInstallments.setText(strInputText);
			} else {
				m_ftvInstallments.setText("");
			}
			break;

		case R.id.PAYMENT_FTV_CHANGE_PRICE:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvChangePrice.setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));
			} else {
				m_ftvChangePrice.setText("");
			}
			break;

		case R.id.PAYMENT_FTV_RECEIVE_PRICE:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvReceivePrice.setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));
			} else {
				m_ftvReceivePrice.setText("");
			}
			break;

		case R.id.PAYMENT_FTV_BACKUP_AUTH_NUM:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvBackupDeviceAuth.setText(strInputText);
			} else {
				m_ftvBackupDeviceAuth.setText("");
			}
			break;

		case R.id.ET_OCB_CARD_NUM:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_etOCBCardNum.setText(strInputText);
			} else {
				// Clearing an ID field also resets the card number held by the component, not just
				// its visible text.
				m_etOCBCardNum.setCardNum("");
				m_etOCBCardNum.setText("");
			}
			break;

		case 6000:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvCreditPrice.setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));
			} else {
				m_ftvCreditPrice.setText("");
			}
			break;

		case R.id.ET_PIN:
			// Any keypad edit of the PIN marks the cash number as swiped. goPay recomputes the
			// flag from the MSR text for dialog type 8.
			m_bIsSwipe = true;
			if (TextUtils.isEmpty(strInputText) == false) {
				m_etPIN.setText(strInputText);
			} else {
				m_etPIN.setCardNum("");
				m_etPIN.setText("");
			}
			break;

		case R.id.TV_PAYMENT_PASSWORD:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvPassword.setText(strInputText);
			} else {
				m_ftvPassword.setText("");
			}
			break;

		case R.id.TV_SEARCH_KEYWORD:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_tvSearchInput.setText(strInputText);
			} else {
				m_tvSearchInput.setText("");
			}
			break;

		case R.id.PAYMENT_ET_CREDIT_KEYWORD:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_etSearchKeyWord.setText(strInputText);
			} else {
				m_etSearchKeyWord.setText("");
			}
			m_etSearchKeyWord.setSelection(m_etSearchKeyWord.length());
			break;

		default:
			Trace.Debug(">> default");
			View vw = findViewById(nSelectedEditTextType);
			if (vw instanceof FontTextView) {
				if (TextUtils.isEmpty(strInputText) == false) {
					((FontTextView) vw).setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));
				} else {
					((FontTextView) vw).setText("");
				}
			} else {
				return;
			}
			break;
		}// end switch

		Trace.Debug("-- PaymentDialog.WriteCalculate()");
	}

}
