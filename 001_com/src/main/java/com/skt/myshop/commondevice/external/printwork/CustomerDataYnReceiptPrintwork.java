/*
 * Prints a consent slip for collecting customer information at shop membership sign-up: the shop
 * name, numbered agreement sections with their text, the phone number and terms date, then a
 * question with two empty check boxes to mark. The constructor only stores its arguments, and the
 * top, body and bottom hooks each append entries to the inherited printWorkList. The bottom hook
 * also adds the paper-cut command.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.AgreementReceiptList;

import java.util.ArrayList;

/**
 * @brief 고객 정보 수집동의 영수증 출력 Class<p>
 *
 */
public class CustomerDataYnReceiptPrintwork extends BaseEtcPrintwork
{
	/* 상점이름 */
	String						m_shopName			= null;
	/* 영수증 내용 */
	ArrayList<AgreementReceiptList> m_agreementReceiptList
														= null;
	/* 전화번호 */
	String						m_phoneNumber		= null;
	/* 약관 발행일 */
	String						m_termsDay			= null;

	/**
	 * @brief 고객 정보 수집동의 영수증 출력 Class Constructor<p>
	 *
	 * @param context					Context
	 * @param shopName					상점 이름
	 * @param agreementReceiptList		출력할 데이터
	 * @param phoneNumber				전화번호
	 * @param termsDay					약관 발행일
	 */
	public CustomerDataYnReceiptPrintwork(Context context, String shopName, ArrayList<AgreementReceiptList> agreementReceiptList,
												String phoneNumber, String termsDay) {
		m_context = context;
		m_shopName = shopName;
		m_agreementReceiptList = agreementReceiptList;
		m_phoneNumber = phoneNumber;
		m_termsDay = termsDay;
	}

	@Override
	void printTextTop()
	{
		// The shop name is centered within half of getMaxLineLength and printed in bold.
		String strHeader = getConvertStringPrintLineCenter(m_shopName, getMaxLineLength()/2) + "\n\n";
		printWorkList.add(new INormalMsdmPrintData(strHeader, 1, getPrintBoldFontSize()));
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(getSingleDivideLine());
		sb.append(getConvertStringPrintLine("매장 회원가입에 따른 정보 이용동의 안내", getMaxLineLength()));
		sb.append(getSingleDivideLine());
		
		String strTop = sb.toString();

		sb.delete(0, sb.length());
		
		printWorkList.add(new INormalMsdmPrintData(strTop, 0, getPrintNormalFontSize()));
	}

	@Override
	void printTextBody()
	{
		StringBuffer sb = new StringBuffer();
		
		// The list and its elements must be non-null, or this loop throws NullPointerException;
		// section numbers start at 1.
		for (int i=0; i< m_agreementReceiptList.size(); i++)
		{
			sb.append(getConvertStringPrintLine((i+1) + ". " + m_agreementReceiptList.get(i).getTitle(), getMaxLineLength()));
			sb.append("\n");
			String fullContent = m_agreementReceiptList.get(i).getContent();
			if (!UtilStr.isEmpty(fullContent))
			{
				// Content is split on newlines and each piece is indented by one space before
				// width conversion, so "A\nB" prints as " A" and " B" on separate lines.
				String[] strArrayContent = fullContent.split("\n");
				for (String content : strArrayContent)
				{
					sb.append(" ");
					sb.append(getConvertStringPrintLine(content, getMaxLineLength()));	
				}
			}
			// A blank line separates sections but is not added after the last one.
			if (i < m_agreementReceiptList.size() - 1)
				sb.append("\n");
		}
		
		String strbody = sb.toString();
		sb.delete(0, sb.length());
		
		// An empty list yields an empty body, and then no entry is added.
		if (!UtilStr.isEmpty(strbody))
			printWorkList.add(new INormalMsdmPrintData(strbody, 0, getPrintNormalFontSize()));
	}

	@Override
	void printTextBottom()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append(getSingleDivideLine());
		
		// A null phone number prints the word for none instead; the terms date has no such check,
		// so string concatenation prints null for it.
		String msg = "폰번호" + " : " + (m_phoneNumber==null ? "없음" : m_phoneNumber);
		sb.append(msg);
		sb.append("\n");
		msg = "약관 발행일" + " : " + m_termsDay;
		sb.append(msg);
		sb.append("\n");
		sb.append(getSingleDivideLine());
		sb.append(getConvertStringPrintLine("상기 내용에 대한 개인 정보 수집에 동의하시겠습니까?", getMaxLineLength()));
		sb.append("\n\n");
		
		printWorkList.add(new INormalMsdmPrintData(sb.toString(), 0, getPrintNormalFontSize()));

		
		String strYn = " \u25A1" + "동의"
				+ "     " + "\u25A1" + "동의하지 않음";
		
		strYn += " \n\n\n";
		
		printWorkList.add(new INormalMsdmPrintData(strYn, 1, getPrintNormalFontSize()));
		
		printWorkList.add(new ICutPaperMsdmPrintData(1));
	}
}
