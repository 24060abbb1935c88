/*
 * Builds a kitchen order ticket from table or delivery info, date, memo, order number, customer
 * count, reservation number and three order lists (ordered, added, cancelled). The constructor
 * stores these values. printTextTop, printTextBody and printTextBottom each append text items to
 * the inherited printWorkList. The last item is a paper cut.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;

public class KitchenPrintwork extends BaseKitchenPrintwork 
{
	public KitchenPrintwork(Context context, String printType, String strTableName, String strDate, String strMemo, boolean isDelivery, String orderNumber, ArrayList<DOdr> alOrder, ArrayList<DOdr> addOrder, ArrayList<DOdr> cancelOrder, int cstCnt, int nRsvOdrNum) 
	{
		m_context = context;
		m_printType = printType;
		m_strTableName = strTableName;
		m_strDate = strDate;
		m_strMemo = strMemo;
		m_isDelivery = isDelivery;
		m_orderNumber = orderNumber;
		m_alOrder = alOrder;
		m_addOrder = addOrder;
		m_cancelOrder = cancelOrder;
		m_nCstCnt = cstCnt;
		m_nRsvOdrNum = nRsvOdrNum;
	}
	
	@Override
	void printTextTop() 
	{
		String strPrintTitle = "";
		// The top margin is kept only in the table branch, because the delivery branch replaces
		// strPrintTitle.
		strPrintTitle += addTopBottomMgn(m_topMargin);
		if( m_isDelivery ) // 포장&배달시 제목
		{
			// A delivery or takeout order gets a bold title. Its order number line shows
			// m_strTableName.
			strPrintTitle = m_context.getString(R.string.str_order_title_text_k) + "\n\n";
			printWorkList.add(new INormalMsdmPrintData(strPrintTitle, 1, getPrintBoldFontSize()));
			
			// 포장&배달 주문번호
			StringBuilder sb_num = new StringBuilder(m_context.getString(R.string.str_order_delivery_num)); 
			sb_num.append(" : ").append(m_strTableName);
			String strOrderNum = sb_num.toString();
			sb_num.delete(0, sb_num.length());
			// Wrapped to the full line width given by getMaxLineLengthSuper.
			strOrderNum = getConvertStringPrintLine(strOrderNum, getMaxLineLengthSuper()) + "\n";
			printWorkList.add(new INormalMsdmPrintData( strOrderNum, 0, getPrintNormalFontSize()));
		}
		else
		{	
			// if exist table name, add it to print data
			if(!UtilStr.isEmpty(m_strTableName))
			{
				String tableNm = m_context.getString(R.string.str_order_table_text)+m_strTableName;
				// Wrapped at half of getMaxLineLengthSuper. If the width is 42, the table line
				// breaks at 21.
				strPrintTitle += getConvertStringPrintLine(tableNm, getMaxLineLengthSuper()/2) + "\n"; 	
			}
			printWorkList.add(new INormalMsdmPrintData(strPrintTitle, 0, 1));
		}
		
		// 고객수 표시
		String strUseCst = DStorePos.getInstance(m_context).getCstCntUseTp();
		// Printed only when the count is positive and the store's customer-count setting is "1",
		// compared without regard to case.
		if( m_nCstCnt > 0 &&   "1".equalsIgnoreCase(strUseCst) )
		{
			String strCstCnt = "객수 : " + m_nCstCnt + "명\n";
			printWorkList.add(new INormalMsdmPrintData( strCstCnt, 0, getPrintNormalFontSize()));
		}
		
		StringBuilder sb = new StringBuilder(m_context.getString(R.string.str_order_date_text)); 
		sb.append(" : ").append(m_strDate).append("\n");
		String strOrderTime = sb.toString();
		sb.delete(0, sb.length());
		printWorkList.add(new INormalMsdmPrintData(strOrderTime, 0, getPrintNormalFontSize()));
	}

	@Override
	void printTextBody() 
	{
		printWorkList.add(new INormalMsdmPrintData(getCetegoryMenuText(), 0, getPrintBoldFontSize())); // printBig
		
		StringBuffer sb = new StringBuffer();
		// The print type chooses the menu list builder. Any type not matched here, including null,
		// uses the default list.
		if("ORDER_TABLE_ADD".equals(m_printType))
		{
			sb.append(getOrderMenuListKitchen_Add());
		}
		else if("ORDER_TABLE_SHARE".equals(m_printType))
		{
			sb.append(getOrderMenuListKitchen_Share());
		}
		else if("ORDER_RE_SEND".equals(m_printType))
		{
			sb.append(getOrderMenuListKitchen_Resend());
		}
		else
		{
			sb.append(getOrderMenuListKitchen());
		}
		
		sb.append(getSingleDivideLine());
		
		String strResult =  sb.toString();
		sb.delete(0, sb.length());
		
		printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintBoldFontSize()));
	}

	@Override
	void printTextBottom() 
	{
		StringBuffer sb  = new StringBuffer();
		// The footer joins memo, order number, reservation number and bottom margin into one bold
		// item, then queues a single cut.
		sb.append(getMemo());
		sb.append(getOrderNumber());
		sb.append(getRsvOdrNum()); // 예약주문번호
		sb.append(addTopBottomMgn(m_bottomMargin));
		
		String strResult = sb.toString();
		sb.delete(0, sb.length());
		
		printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintBoldFontSize()));

		printWorkList.add(new ICutPaperMsdmPrintData(1));
	}
}
