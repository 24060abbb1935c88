/*
 * Prints an attendance sheet for an hourly worker from one PartTimeInfoData. The header holds an
 * optional store logo, the worker name, the top message and the work date. The body is a weekly
 * calendar of work times plus a summary with normal, overtime and holiday rows. The footer gives
 * total hours and total pay, then a paper cut. Each section appends to the inherited
 * printWorkList, and every section reads m_partTime.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.data.PartTimeInfoData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

// 근태현황 프린트 역할
public class PartTimeWorkInfoPrintwork extends BaseEtcPrintwork 
{
	/**
	 * Set only by the constructor. All sections call its getters without a null check, so it must
	 * be non-null.
	 */
	PartTimeInfoData m_partTime = null;
	
	public PartTimeWorkInfoPrintwork(Context context,  PartTimeInfoData partTime) 
	{
		m_context = context;
		m_partTime = partTime;
	}

	@Override
	void printTextTop() 
	{	
		StringBuffer strPrintFist = new StringBuffer();
		// 영수증 대표로고 출력 유무 체크
		DStorePos posData = DStorePos.getInstance(m_context);
    	// The logo is printed only when the store's receipt-logo setting is on.
    	if(posData.isRcptTopLogoUseYn())
    		printStoreImage();
    	
    	String strHeader = "근태-" + m_partTime.getWorkerName() + "(시급)";
    	printWorkList.add(new INormalMsdmPrintData(strHeader + "\n\n", 1, getPrintBoldFontSize()));
    	printWorkList.add(new INormalMsdmPrintData(printTopMsg(), 0, getPrintNormalFontSize()));
		
    	// The date line notes that the calendar shows normal and overtime hours.
    	String strDate = m_partTime.getWorkDate() + " (정상/시간외 근무시간)";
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
		sbPrintBody.append("  일    월    화    수    목    금    토  \n");
		sbPrintBody.append( getSingleDivideLine() );
		
		// getWorkCalendar uses getStartWeek to line the days up under the Sunday-first headings
		// above.
		sbPrintBody.append(getWorkCalendar(m_partTime.getWorkTime(), m_partTime.getStartWeek()));
		
		sbPrintBody.append( getDoubleDivideLine() );
		sbPrintBody.append(" \n");
		
		sbPrintBody.append("근태현황\n");
		sbPrintBody.append( getDoubleDivideLine() );
		
		// Each summary row has the same layout: formatted rate, time as given, then formatted
		// total, separated by two spaces. The columns are not padded, so they line up only when
		// the values have equal widths.
		sbPrintBody.append("정  상  ");
		sbPrintBody.append(UtilStr.getDecimalFormat(m_partTime.getWeekDayPay()) + "  ");
		sbPrintBody.append(m_partTime.getWeekDayTime() + "  ");
		sbPrintBody.append(UtilStr.getDecimalFormat(m_partTime.getWeekDayTotalPay()) + "\n");
		
		sbPrintBody.append("시간외  ");
		sbPrintBody.append(UtilStr.getDecimalFormat(m_partTime.getOverTimePay()) + "  ");
		sbPrintBody.append(m_partTime.getOverTime() + "  ");
		sbPrintBody.append(UtilStr.getDecimalFormat(m_partTime.getOverTimeTotalPay()) + "\n");
		
		sbPrintBody.append("휴  일  ");
		sbPrintBody.append(UtilStr.getDecimalFormat(m_partTime.getHolidayPay()) + "  ");
		sbPrintBody.append(m_partTime.getHolidayTime() + "  ");
		sbPrintBody.append(UtilStr.getDecimalFormat(m_partTime.getHolidayTotalPay()) + "\n");
		
		sbPrintBody.append( getDoubleDivideLine() );
		
		String strbody = sbPrintBody.toString();
		sbPrintBody.delete(0, sbPrintBody.length());
		
		printWorkList.add(new INormalMsdmPrintData(strbody, 0, getPrintNormalFontSize()));
	}
	
	@Override
	void printTextBottom() 
	{
		StringBuffer sbPrintBottom = new StringBuffer();
		
		// Labels are padded to 12 columns and values to 30 columns, matching the monthly sheet's
		// footer layout.
		sbPrintBottom.append(getAlignedPrintString("총 근무시간",12,true));
		sbPrintBottom.append(getAlignedPrintString(m_partTime.getTotalWorkTime(),30,false) + "\n");
		sbPrintBottom.append(getAlignedPrintString("총 급여액",12,true));
		sbPrintBottom.append(getAlignedPrintString(UtilStr.getDecimalFormat(m_partTime.getTotalPay()),30,false) + "\n");
		sbPrintBottom.append(" \n");

		String strBottom = sbPrintBottom.toString();
		sbPrintBottom.delete(0, sbPrintBottom.length());


		printWorkList.add(new INormalMsdmPrintData(strBottom.toString(), 0, getPrintNormalFontSize()));
		
		// One cut ends the sheet after the trailing blank line.
		printWorkList.add(new ICutPaperMsdmPrintData(1));
	}
}
