/*
 * Prints a monthly attendance sheet for a salaried worker from one MonthlyWorkInfoData. The header
 * holds an optional store logo, the worker name, the top message and the work date. The body is a
 * weekly calendar of work times. The footer gives day counts, total hours and total pay, then a
 * paper cut. Each section appends to the inherited printWorkList, and every section reads
 * m_monthlyData.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.data.MonthlyWorkInfoData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

// 근태현황 프린트 역할

public class MonthlyWorkInfoPrintwork extends BaseEtcPrintwork 
{
	/**
	 * Set only by the constructor. All three sections call its getters without a null check, so it
	 * must be non-null.
	 */
	MonthlyWorkInfoData m_monthlyData = null;
	
	public MonthlyWorkInfoPrintwork(Context context, MonthlyWorkInfoData monthlyData) 
	{
		m_context = context;
		m_monthlyData = monthlyData;
	}

	@Override
	void printTextTop() 
	{	
		StringBuffer strPrintFist = new StringBuffer();
		DStorePos posData = DStorePos.getInstance(m_context);
		// 영수증 대표로고 출력 유무 체크
    	if(posData.isRcptTopLogoUseYn())
    		printStoreImage();
    	
    	String strHeader = "근태-" + m_monthlyData.getWorkerName() + "(월급)";
    	printWorkList.add(new INormalMsdmPrintData(strHeader + "\n\n", 1, getPrintBoldFontSize()));
    	printWorkList.add(new INormalMsdmPrintData(printTopMsg(), 0, getPrintNormalFontSize()));
		
    	String strDate = m_monthlyData.getWorkDate();
        strPrintFist.append( strDate + "\n"); 
		strPrintFist.append( getDoubleDivideLine() );
		
		String strTop = strPrintFist.toString();
		strPrintFist.delete(0, strPrintFist.length());
		
		printWorkList.add(new INormalMsdmPrintData(strTop, 0, getPrintNormalFontSize()));
	}

	@Override
	void printTextBody() 
	{
		StringBuffer sbPrintBody = new StringBuffer();
		// Seven day columns starting with Sunday. getWorkCalendar receives the work times and
		// getStartWeek, which fills the cells under these headings.
		sbPrintBody.append("  일    월    화    수    목    금    토  \n");
		sbPrintBody.append(getSingleDivideLine());
		
		
		sbPrintBody.append(getWorkCalendar(m_monthlyData.getWorkTime(), m_monthlyData.getStartWeek()));
		
		sbPrintBody.append(getDoubleDivideLine());
		sbPrintBody.append(" \n");
		
		String strbody = sbPrintBody.toString();
		sbPrintBody.delete(0, sbPrintBody.length());
		
		printWorkList.add(new INormalMsdmPrintData(strbody, 0, getPrintNormalFontSize()));
	}
	
	@Override
	void printTextBottom() 
	{
		StringBuffer sbPrintBottom = new StringBuffer();
		sbPrintBottom.append("근태현황 (" + m_monthlyData.getWorkType() + ")\n");
		sbPrintBottom.append( getDoubleDivideLine() );
		
		sbPrintBottom.append("월 근무        ");
		// Day counts are passed through UtilStr.getDecimalFormat before the day suffix is added.
		sbPrintBottom.append(UtilStr.getDecimalFormat(m_monthlyData.getMonthlyWork()) + "일\n");
		sbPrintBottom.append("휴일근무       ");
		sbPrintBottom.append(UtilStr.getDecimalFormat(m_monthlyData.getHolidayWork()) + "일\n");
		sbPrintBottom.append("총 근무일자    ");
		sbPrintBottom.append(UtilStr.getDecimalFormat(m_monthlyData.getTotalWork()) + "일\n");
		
		sbPrintBottom.append(getDoubleDivideLine());
		
		// Labels are padded to 12 columns and values to 30 columns, so each total fits on one line
		// beside its label.
		sbPrintBottom.append(getAlignedPrintString("총 근무시간",12,true));
		sbPrintBottom.append(getAlignedPrintString(m_monthlyData.getTotalWorkTime(),30,false) + "\n");
		sbPrintBottom.append(getAlignedPrintString("총 급여액",12,true));
		sbPrintBottom.append(getAlignedPrintString(UtilStr.getDecimalFormat(m_monthlyData.getTotalPay()),30,false) + "\n");
		sbPrintBottom.append(" \n");

		String strbody = sbPrintBottom.toString();
		sbPrintBottom.delete(0, sbPrintBottom.length());
		
		printWorkList.add(new INormalMsdmPrintData(strbody, 0, getPrintNormalFontSize()));
		
		// One cut ends the sheet after the trailing blank line.
		printWorkList.add(new ICutPaperMsdmPrintData(1));
	}
}
