/*
 * Builds the kitchen order ticket. printTextTop adds either a delivery header with the order
 * number or the table name, then an optional guest count and the order time. printTextBody picks
 * one of the inherited item-list builders according to m_printType. printTextBottom adds the memo,
 * the order number, a margin and a paper cut. All sections append to the inherited printWorkList,
 * and the constructor only stores the values these methods read.
 */
package com.skt.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;

/**
 * 주방 출력 작업결과 구현체
 * 하나의 작업 인스턴스는 문구 인쇄를 하기 위한 일련의 정보 결과 집합을 가진다.
 *
 */
public class KitchenPrintwork extends BaseKitchenPrintwork {
	

	/**
	 * 생성자
	 */
	public KitchenPrintwork(	Context context,
								String printType,
								String strTableName,
								String strDate,
								String strMemo,
								boolean isDelivery,
								String orderNumber,
								ArrayList<DOdr> alOrder, 
								ArrayList<DOdr> addOrder,
								ArrayList<DOdr> cancelOrder,
								int cstCnt ) {
		
		m_context 		= context;
		m_printType		= printType;
		m_strTableName 	= strTableName;
		m_strDate 		= strDate;
		m_strMemo 		= strMemo;
		m_isDelivery    = isDelivery;
		m_orderNumber	= orderNumber;
		
		m_alOrder 		= alOrder;
		m_addOrder 		= addOrder;
		m_cancelOrder 	= cancelOrder;
		
		m_cstCnt 		= cstCnt;
	}
	
	/* 상단문구 */
	@Override
	void printTextTop() {
		
		String strPrintTitle = "";
		
		strPrintTitle += addTopBottomMgn(m_topMargin);		//상위 여백
		
		// The delivery branch assigns the title over strPrintTitle, so the top margin built above
		// survives only on the table path.
		if( m_isDelivery ){
			
			strPrintTitle = "[주문서_주방용]"+"\n\n";
			
			
			printWorkList.add(new INormalMsdmPrintData(strPrintTitle, 1, getPrintBoldFontSize()));
			
			// For delivery, m_strTableName is printed as the order number and fitted to
			// getMaxLineLengthSuper.
			StringBuilder sb_num = new StringBuilder();
				
			/* 배달일 경우 주문번호를 출력한다. */
			String strOrderNum = sb_num.append("배달 주문번호")
					 .append(" : ")
					 .append(m_strTableName).toString();
			strOrderNum = getConvertStringPrintLine(strOrderNum, getMaxLineLengthSuper()) +"\n";
			printWorkList.add(new INormalMsdmPrintData(strOrderNum, 0, getPrintNormalFontSize()));
			
			
		}else{
			
			if (!UtilStr.isEmpty(m_strTableName)) {
				/* 테이블명 설정 */
				String tableNm = "테이블 : " + m_strTableName;
				
				strPrintTitle += getConvertStringPrintLine(tableNm, (getMaxLineLengthSuper()/2)) +"\n";
			}
			
			// Margin and the optional table line go out as one entry, with the literal 1 passed in
			// place of a font-size getter.
			printWorkList.add(new INormalMsdmPrintData(strPrintTitle, 0, 1));
			
		}
		
		DStorePos posData = DStorePos.getInstance(m_context);
		
		String strUseCst =posData.getCstCntUseTp();	//고객수 사용 옵션	
		
		// The guest count prints only when it is positive and the store option is "1" (case
		// ignored); e.g. 4 gives "객수 : 4명".
		if(m_cstCnt > 0 && "1".equalsIgnoreCase( strUseCst ) ){
			
			/*고객수 설정*/
			String strCstCnt = "객수 : " + m_cstCnt + "명" + "\n";
			
			printWorkList.add(new INormalMsdmPrintData(strCstCnt, 0, getPrintNormalFontSize()));
			
		}
		
		StringBuilder sbDate = new StringBuilder();
		
		/* 주문 일시 */
		String strOrderTime = sbDate.append("주문 일시") 
				.append(" : ") 
				.append(m_strDate)
				.append("\n")
				.toString();
		sbDate.delete(0, sbDate.length());
		printWorkList.add(new INormalMsdmPrintData(strOrderTime, 0, getPrintNormalFontSize()));
	}
	
	/* 바디부분 */
	@Override
	void printTextBody() {
		/* 메뉴명 문구 */
		printWorkList.add(new INormalMsdmPrintData(getCetegoryMenuText(), 0, getPrintBoldFontSize()));
		
		/*  주문한 메뉴 나타나는 부분 */
		
		StringBuffer sb = new StringBuffer();
		
		// ORDER_TABLE_ADD, ORDER_TABLE_SHARE and ORDER_RE_SEND each use their own builder; any
		// other value, including null, prints the full order list. A divider always follows.
		if( "ORDER_TABLE_ADD".equals(m_printType)) {				//추가 주문만 출력
			
			/* 추가된 '새로' 주문한 메뉴 리스트 */
			sb.append( getOrderMenuListKitchen_Add() ); 
			
		}else if( "ORDER_TABLE_SHARE".equals(m_printType)) {

			sb.append( getOrderMenuListKitchen_Share() );	
			
		}else if( "ORDER_RE_SEND".equals(m_printType)) {			//재발송
			
			sb.append( getOrderMenuListKitchen_Resend() );

		}else{
			sb.append( getOrderMenuListKitchen() );							//전체 주문 출력
		}
				
		sb.append(getSingleDivideLine());		
		
		String strResult = sb.toString();
		sb.delete(0, sb.length());
		
		printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintBoldFontSize()));
	}
	
	/* 하단문구 */
	@Override
	void printTextBottom() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(getMemo());			//특이 사항
		
		/* 주문번호 */
		sb.append(getOrderNumber());
		
		/* 하위 여백 */		
		sb.append(addTopBottomMgn(m_bottomMargin));		
		
		String strResult = sb.toString();
		sb.delete(0, sb.length());
		
		printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintBoldFontSize()));
		
		// The cut is added last, after the bottom margin, so the margin is fed before cutting.
		printWorkList.add(new ICutPaperMsdmPrintData(1));		//용지 컷 
		
	}
}
