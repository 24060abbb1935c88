/*
 * Builds a payment history receipt from one BackOfficeStlmtListData. printTextTop adds the bold
 * title and three label/value rows for opening date, payment date and POS number/print time.
 * printTextBody builds the table, the total and a per-type summary in one buffer and adds them as
 * a single print item. printTextBottom adds padding and a paper cut.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.commondevice.external.data.BackOfficeStlmtListData;
import com.skt.myshop.commondevice.external.data.CommonStringData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

/**
 * 매출 결제내역 출력
 */
public class BackOfficeStlmtListPrintWork extends BaseEtcPrintwork {
	
	BackOfficeStlmtListData m_stlmtListData = null;
	/**
	 * Each label/value width array sums to 42, and each 2Inch variant to 32, where the empty
	 * middle column absorbs the difference.
	 */
	int[] nTimeMaxLength = {6, 12, 24};
	int[] nTimeMaxLength2Inch = {6, 2, 24};
	int[] nPosInfoLength = {17, 11, 14};
	int[] nPosInfoLength2Inch = {17, 1, 14};
	/**
	 * Table widths are 19 + 12 + 11 = 42 and 11 + 12 + 9 = 32. The 2Inch variant narrows the first
	 * and last columns and keeps the status/type column at 12.
	 */
	int[] nStlmtListMaxLength = {19, 12, 11};
	int[] nStlmtListMaxLength2Inch = {11, 12, 9};

	public BackOfficeStlmtListPrintWork(Context context, BackOfficeStlmtListData stlmtListData) {
		m_context = context;
		m_stlmtListData = stlmtListData;
	}

	// 상단 출력정보 입력 : 헤더 정보  
	@Override
	void printTextTop() {

		printWorkList.add(new INormalMsdmPrintData("결제내역\n\n", 1, this.getPrintBoldFontSize()));

		String[] strOpenInfo = {"개점일", "", m_stlmtListData.getOpenTime()};
		printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine(strOpenInfo, nTimeMaxLength, nTimeMaxLength2Inch, false),
				0, this.getPrintNormalFontSize()));
		
		String[] strStlmtInfo = {"결제일", "", m_stlmtListData.getStlmtTime()};
		printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine(strStlmtInfo, nTimeMaxLength, nTimeMaxLength2Inch, false),
				0, this.getPrintNormalFontSize()));

		String[] strPosInfo = {"포스번호/출력시간", "", m_stlmtListData.getPosInfo()};
		printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine(strPosInfo, nPosInfoLength, nPosInfoLength2Inch, false),
				0, this.getPrintNormalFontSize()));
	}

	// 하단 출력정보 입력 : 결제내역 정보 
	@Override
	void printTextBody() {
		StringBuffer sbPrintBody = new StringBuffer();
		sbPrintBody.append(getSingleDivideLine());
		// The header row uses the same widths as the data rows, so its titles line up with the
		// approval time, status/type and amount columns.
		String[] strPrintList = {"승인시" , "상태/유형", "금액"};
		sbPrintBody.append(getConvertStringPrintLine(strPrintList, nStlmtListMaxLength, nStlmtListMaxLength2Inch, false));
		sbPrintBody.append(getSingleDivideLine());
		for(CommonStringData tempData : m_stlmtListData.getStlmtList()) {
			String[] strStlmt = {tempData.getData01(), tempData.getData02(), tempData.getData03()};
			sbPrintBody.append(getConvertStringPrintLine(strStlmt, nStlmtListMaxLength, nStlmtListMaxLength2Inch, false));
		}
		sbPrintBody.append(getSingleDivideLine());
		// The total is a label/value row with an empty middle column, placed between dividers.
		sbPrintBody.append(getConvertStringPrintLine("합계", "", m_stlmtListData.getTotalAmt(), false));
		sbPrintBody.append(getSingleDivideLine());
		// After the total, each type entry prints as a label and an amount with an empty middle
		// column.
		for(CommonStringData tempData2 : m_stlmtListData.getTypeList()) {
			sbPrintBody.append(getConvertStringPrintLine(tempData2.getData01(), "", tempData2.getData02(), false));
		}
		String printStr = sbPrintBody.toString();
		sbPrintBody.delete(0, sbPrintBody.length());
		printWorkList.add(new INormalMsdmPrintData(printStr, 0, this.getPrintNormalFontSize()));
	}

	@Override
	void printTextBottom() {
		printWorkList.add(new INormalMsdmPrintData("\n\n", 0, this.getPrintNormalFontSize()));
        printWorkList.add(new ICutPaperMsdmPrintData(1));
	}
	
}
