/*
 * Builds the receipt printed when part of a divided payment is cancelled, with the base class top
 * and bottom sections around its own payment body. getPrintwork decides whether to print at all,
 * then runs top, body and bottom into printWorkList in that order. A forced cancel prints only the
 * payment types and, for cash with tax saving, an advice text. Otherwise the payment details,
 * store point, OCB and coupon text follow, and possibly a card signature.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commondevice.external.data.OCBInfoData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;

public class DevidedCancelReceiptPrintwork extends BaseReceiptPrintwork {
	public DevidedCancelReceiptPrintwork(Context context, boolean isForcePrintReceipt, boolean isForceCancel, String receiptNo, CashPaymentInfoData cashData, CardInfoData cardData,
			CreditInfoData creditData, OCBInfoData OCBInfoData, StorePointInfoData storeInfo, CouponInfoData couponInfo, String strDate, String strTableName) {

		m_context = context;
		m_isForcePrintReceipt = isForcePrintReceipt;
		m_isForceCancel = isForceCancel;
		m_receiptNo = receiptNo;
		m_cashData = cashData;
		m_cardData = cardData;
		m_creditData = creditData;
		m_ocbInfoData = OCBInfoData;
		m_storeInfo = storeInfo;
		m_couponInfo = couponInfo;
		m_strDate = strDate;
		m_strTableName = strTableName;

	}

	@Override
	public ArrayList<IAbstractPrintData> getPrintwork(int paperSize) {
		// Options are loaded before the early-return check that reads them.
		loadOption();

		// Unless printing is forced, a cash payment returns null, meaning no receipt, when the
		// cash cancel receipt option is off. When printing is forced, m_isCashPayment is not
		// recomputed, so printTextBody reads its earlier value.
		if (!m_isForcePrintReceipt) {
			m_isCashPayment = isCashPayment(m_cardData, m_cashData, m_creditData, m_ocbInfoData);
			if (m_isCashPayment && !m_isCshCnclRcptPrintYn)
				return null;
		}

		// The list is cleared so a rebuild on the same instance starts empty.
		printWorkList.clear();
		m_paperSize = paperSize;

		printTextTop();
		printTextBody();
		printTextBottom();

		// The shallow clone lets the caller keep the result while later calls clear and refill
		// printWorkList; the print items themselves are shared.
		return (ArrayList<IAbstractPrintData>) printWorkList.clone();
	}

	@Override
	void printTextTop() {
		super.printTextTop();
	}

	@Override
	void printTextBody() {
		String strMenu = "";

		strMenu += getSingleDivideLine();

		printWorkList.add(new INormalMsdmPrintData(strMenu, 0, getPrintNormalFontSize()));

		printPaymentType(m_cardData, m_cashData, m_creditData, m_ocbInfoData, m_storeInfo, true);

		String strLine = "";
		strLine += getSingleDivideLine();
		printWorkList.add(new INormalMsdmPrintData(strLine, 0, getPrintNormalFontSize()));

		String strPaymentDetail = "";

		// The detail strings are concatenated and added as one item, which is skipped when all of
		// them are empty.
		if (!m_isForceCancel) {
			printPaymentDetailInfo(packToArray(m_cashData), packToArray(m_cardData), packToArray(m_creditData));

			strPaymentDetail += getStorePointDetailInfo(packToArray(m_storeInfo), false);

			strPaymentDetail += getOCBInfoStr(packToArray(m_ocbInfoData), false);

			strPaymentDetail += getCouponDetailInfo(m_couponInfo);
		} else {
			if (m_isCashPayment && m_cashData != null && m_cashData.isTaxSave()) {
				strPaymentDetail += m_context.getString(R.string.taxsave_advice);
				strPaymentDetail += getSingleDivideLine();
			}
		}

		if (!UtilStr.isEmpty(strPaymentDetail)) {
			printWorkList.add(new INormalMsdmPrintData(strPaymentDetail, 0, getPrintNormalFontSize()));
		}

		/* 카드 결제 서명 이미지 출력 */
		if (!m_isForceCancel && m_cardData != null && m_cardData.getCardAmt() != 0) {
			// The signature image needs a non-forced cancel, a nonzero card amount, the store
			// option and the card's own sign flag.
			if (m_isCstSignPrintYn) {
				if (m_cardData.isSignPrint()) {
					printSignImage();
				}
			}
		}
	}

	@Override
	void printTextBottom() {
		super.printTextBottom();
	}

}
