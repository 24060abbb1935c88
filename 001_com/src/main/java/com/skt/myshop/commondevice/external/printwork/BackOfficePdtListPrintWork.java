/*
 * Builds a product sales receipt from one BackOfficePdtData. printTextTop adds the bold title, the
 * opening date and the POS number/print time. printTextBody adds a bold column header between
 * dividers, then every category with its products. printTextBottom adds padding and a paper cut.
 * All hooks append to the inherited printWorkList, and m_listData must be non-null because both
 * top and body read it directly.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.commondevice.external.data.BackOfficePdtData;
import com.skt.myshop.commondevice.external.data.CommonStringData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

/**
 * 상품별 매출 출력
 */
public class BackOfficePdtListPrintWork extends BaseEtcPrintwork {
	
	BackOfficePdtData m_listData = null;
	
	/**
	 * Each width array sums to 42 and each 2Inch variant to 32, the same row widths used for
	 * 3-inch and 2-inch paper in the sales total printwork. The label rows pass an empty middle
	 * column, which is the one the 2Inch variants shrink.
	 */
	int[] nTimeMaxLength = {6, 12, 24};
	int[] nTimeMaxLength2Inch = {6, 2, 24};
	int[] nPosInfoLength = {17, 13, 12};
	int[] nPosInfoLength2Inch = {17, 3, 12};

	public BackOfficePdtListPrintWork(Context context, BackOfficePdtData listData) {
		m_context = context;
		m_listData = listData;
	}

	// 상단 출력정보 입력 : 헤더 정보  
	@Override
	void printTextTop() {
		// top
		printWorkList.add(new INormalMsdmPrintData("상품별\n\n", 1, this.getPrintBoldFontSize()));
		String[] strOpenInfo = {"개점일", "", m_listData.getOpenTime()};
		printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine(strOpenInfo, nTimeMaxLength, nTimeMaxLength2Inch, false),
				0, this.getPrintNormalFontSize()));		
		String[] strPosInfo = {"포스번호/출력시간", "", m_listData.getPosInfo()};
		printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine(strPosInfo, nPosInfoLength, nPosInfoLength2Inch, false),
				0, this.getPrintNormalFontSize()));
	}

	// 하단 출력정보 입력 : 상품별 정보 
	@Override
	void printTextBody() {
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));
		printWorkList.add(new INormalMsdmPrintData("상품명    수량   금액\n", 0, this.getPrintBoldFontSize()));
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));

		StringBuffer sbPrintBody = new StringBuffer();

		// Each category gets a row with its name and amount, then one row per product with a dash
		// before its name. A divider closes the group.
		for(BackOfficePdtData.PdtPrintInfo tempPdtInfo : m_listData.getPdtInfo()) {				// 분류
			sbPrintBody.append(getConvertStringPrintLine(tempPdtInfo.getCategoryName(), "", tempPdtInfo.getCategoryAmt(), false));
			for(CommonStringData tempData : tempPdtInfo.getData()) {			// 상품
				sbPrintBody.append(getConvertStringPrintLine("-" + tempData.getData01(), tempData.getData02(), tempData.getData03(), false));
			}
			
			sbPrintBody.append(getSingleDivideLine());
		}
		// The whole body goes out as one print item; with no categories it holds an empty string.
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
