/*
 * Prints an order-status report, or an order-cancel-status report when the cancel flag is set,
 * from CalcOrderStatusData. The top step adds a bold title, the opening time and POS info lines.
 * The body builds one text block: a column header between divide lines, one row per order entry,
 * and a total row. The bottom adds blank lines and a paper cut. The cancel flag from the
 * constructor picks the title, the header columns and whether each row has three or four fields.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.commondevice.external.data.CalcOrderStatusData;
import com.skt.myshop.commondevice.external.data.CommonStringData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

public class CalcOdrStatusPrintWork extends BaseEtcPrintwork{

	CalcOrderStatusData m_listData = null;
	boolean m_isCancel = false;
	/**
	 * Width arrays come in pairs, with one entry per column. A table's header and rows share a
	 * pair, so their columns line up.
	 */
	int[] nTimeMaxLength = {6, 12, 24};
	int[] nTimeMaxLength2Inch = {6, 2, 24};
	
	int[] nPosInfoLength = {17, 1, 24};
	int[] nPosInfoLength2Inch = {17, 1, 14};
	
	int[] nOdrInfoLength = {22, 9, 11};
	int[] nOdrInfoLength2Inch = {12, 9, 11};
	
	/**
	 * Four widths, matching the four header labels and four fields per row used in cancel mode.
	 */
	int[] nOdrCnclInfoLength = {12, 9, 5, 16};
	int[] nOdrCnclInfoLength2Inch = {8, 9, 5, 10};
	
	public CalcOdrStatusPrintWork(Context context, CalcOrderStatusData listData, boolean isCancel){
		m_context = context;
		m_listData = listData;
		m_isCancel = isCancel;
	}

	
	@Override
	void printTextTop() {
		
		if( !m_isCancel ){
			printWorkList.add(new INormalMsdmPrintData("주문현황\n\n", 1, getPrintBoldFontSize()));
		}else{
			printWorkList.add(new INormalMsdmPrintData("주문취소현황\n\n", 1, getPrintBoldFontSize()));
		}
		
		// The middle column is empty, so the opening time sits in the third column.
		String[] strOpenInfo = {"개점일","",m_listData.getOpenTime()};
		printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine(strOpenInfo, nTimeMaxLength, nTimeMaxLength2Inch, false), 0, 
				getPrintNormalFontSize()));
		
		
		String[] strPosInfo = {"포스번호/출력시간","",m_listData.getPosInfo()};
		printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine(strPosInfo, nPosInfoLength, nPosInfoLength2Inch, false), 0, 
				getPrintNormalFontSize()));
		
	}

	@Override
	void printTextBody() {
		
		StringBuffer sbPrintBody = new StringBuffer();
		
		sbPrintBody.append(getSingleDivideLine());
		
		if(!m_isCancel ){
			String[] strPrint = {"층/테이블","주문시간","받을금액"};
			sbPrintBody.append(getConvertStringPrintLine(strPrint, nOdrInfoLength, nOdrInfoLength2Inch, false));
		}else{
			String[] strPrint = {"층/테이블","취소시간","수량","상품명"};
			sbPrintBody.append(getConvertStringPrintLine(strPrint, nOdrCnclInfoLength, nOdrCnclInfoLength2Inch, false));
		}
		sbPrintBody.append(getSingleDivideLine());
				
		// Normal mode prints data01 to data03; data04 is read only for cancel rows.
		for( CommonStringData info : m_listData.getOdrInfo() ){
			
			if(!m_isCancel ){
				String[] strPrint = {info.getData01(),info.getData02(),info.getData03()};
				sbPrintBody.append(getConvertStringPrintLine(strPrint, nOdrInfoLength, nOdrInfoLength2Inch, false));
			}else{
				String[] strPrint = {info.getData01(),info.getData02(),info.getData03(),info.getData04()};
				sbPrintBody.append(getConvertStringPrintLine(strPrint, nOdrCnclInfoLength, nOdrCnclInfoLength2Inch, false));
			}
		}
		
		sbPrintBody.append(getSingleDivideLine());
		
		// The total row uses the label/value overload with an empty middle cell rather than a
		// width array.
		sbPrintBody.append(getConvertStringPrintLine("합계", "", m_listData.getTotalAmt(), false));
		
		sbPrintBody.append(getSingleDivideLine());
		
		String printStr = sbPrintBody.toString();
		sbPrintBody.delete(0, sbPrintBody.length());
		
		// The whole body is added as a single normal-font entry.
		printWorkList.add(new INormalMsdmPrintData(printStr, 0, 
				getPrintNormalFontSize()));
		
	}

	@Override
	void printTextBottom() {
		printWorkList.add(new INormalMsdmPrintData("\n\n", 0, 
				getPrintNormalFontSize()));
		printWorkList.add(new ICutPaperMsdmPrintData(1));
		
	}
	
}
