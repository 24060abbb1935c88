/*
 * Prints a slip for the ready money handed to a delivery staff member. It prints a bold title, the
 * staff name and a double divider, then the open and print times, a divider and the amount, and
 * finally a paper cut. All values are printed as the caller passed them, without formatting.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.commondevice.external.data.ReadyMoneyData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

public class GiveReadyMoneyPrintwork extends BaseEtcPrintwork {
	String m_deliveryName = null;
	String m_strOpenTime = null;
	String m_strPrintTime = null;
	String m_strReadyMoney = null;
	ReadyMoneyData m_moneyData = null;
	
	public GiveReadyMoneyPrintwork(Context context, String deliveryName, String strOpenTime, String strPrintTime, String strReadyMoney) {
		m_context = context;
		m_deliveryName = deliveryName;
		m_strOpenTime = strOpenTime;
		m_strPrintTime = strPrintTime;
		m_strReadyMoney = strReadyMoney;
	}

	@Override
	void printTextTop() {
		String strHeader = m_context.getString(R.string.str_order_title_text_r) + "\n\n";

		printWorkList.add(new INormalMsdmPrintData(strHeader, 1, getPrintBoldFontSize()));

		String strPrintfirst = "배달 사원 : " + m_deliveryName + "\n";
		strPrintfirst += getDoubleDivideLine();
		printWorkList.add(new INormalMsdmPrintData(strPrintfirst, 0, getPrintNormalFontSize()));
	}

	@Override
	void printTextBody() {

		StringBuffer sb = new StringBuffer();

		sb.append(getOpenPrintDate(m_strOpenTime, m_strPrintTime));

		sb.append(getSingleDivideLine());
		// The trailing blank lines leave space below the amount before the cut that
		// printTextBottom adds.
		sb.append("준 비 금 : " + m_strReadyMoney + "\n\n\n");

		String strResult = sb.toString();

		printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
	}

	@Override
	void printTextBottom() {
		printWorkList.add(new ICutPaperMsdmPrintData(1));
	}

}
