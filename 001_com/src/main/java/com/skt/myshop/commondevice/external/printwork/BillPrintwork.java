/*
 * Builds the print commands for a table bill. The constructor copies the title, date, table user
 * and three order lists from BillPrintData, sorting each list. loadOption reads margins and
 * display flags from the store POS settings. The top, body and bottom steps then append text
 * blocks to printWorkList, and the bottom step ends with a paper cut. The total is printed either
 * under the header or after the menu list, and getTotalAmt recalculates the sums each time it is
 * called.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.data.BillPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

public class BillPrintwork extends BaseBillPrintwork {

	/**
	 * Name printed after the bottom message; null or empty leaves that line out.
	 */
	String m_strTableUse = null;
	
	/**
	 * True only when the sum-position setting is "1"; any other value puts the total at the
	 * bottom.
	 */
	boolean m_bPrintSumTop = false;
	
	public BillPrintwork(Context context, BillPrintData data) {
		m_context = context;
		m_printType = data.getPrintType();
		m_strTableName = data.getTitle();
		m_strDate = data.getDate();
		m_strTableUse = data.getTableUse();
		m_alOrder = sortingOrderList(data.getAlOrderList());
		m_addOrder = sortingOrderList(data.getAddOrderList());
		m_cancelOrder = sortingOrderList(data.getCancelOrderList());
	}

	@Override
	void loadOption() {
		DStorePos posData = DStorePos.getInstance(m_context);
		DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);

		m_topMargin = posData.getCstOdrTopMgn();
		m_bottomMargin = posData.getCstOdrBtmMgn();

		m_isPdtLstDsp = posDataCfg.isBillPdtLstDsp();
		m_isFreePdtDsp = posDataCfg.isBillFreePdtDsp();
		m_isSumPrcDsp = posDataCfg.isBillSumPrcDsp();
		m_isTblUsrDsp = posDataCfg.isBillTblUsrDsp();
		m_strBtmMsg = posDataCfg.getBillBtmMsg();
		m_isPrintAddOdr = posDataCfg.isCalcPrintAddOdr();
		m_bPrintSumTop = posDataCfg.getPrintSumPos().equals("1");
	}

	@Override
	void printTextTop() {
		String tableName = "";

		// The top margin goes into the same bold block as the table name, so this block is added
		// even when the name is empty.
		tableName+= addTopBottomMgn(m_topMargin);

		if( !UtilStr.isEmpty(m_strTableName) ) {
			String tableNm = m_context.getString(R.string.str_order_table_text) + m_strTableName;
			// Fitted to half the maximum line length because the line is printed in the bold font
			// size.
			tableName += getConvertStringPrintLine(tableNm, getMaxLineLength()/2) + "\n";
		}
		printWorkList.add(new INormalMsdmPrintData(tableName, 0, getPrintBoldFontSize()));

		StringBuilder sb = new StringBuilder(m_context.getString(R.string.str_order_date_text));
		sb.append(" : ").append(m_strDate);
		String strOrderTime = sb.toString();
		sb.delete(0, sb.length());

		String strTime = getConvertStringPrintLine(strOrderTime, getMaxLineLength());
		printWorkList.add(new INormalMsdmPrintData(strTime, 0, getPrintNormalFontSize()));

		// 합계금액을 상단에 출력하는 설정
		if( m_isSumPrcDsp && m_bPrintSumTop) {
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0,
					getPrintNormalFontSize()));
			
			printWorkList.add(new INormalMsdmPrintData(getTotalAmt(false), 0, 
					getPrintNormalFontSize()));
		}
	}
	
	@Override
	void printTextBody() {
		if( m_isPdtLstDsp ) {
			// 주문메뉴가 전체 무료이고 무료상품 표시 설정이 없으면 메뉴 목록 제외
			boolean isAllPdtFree = false;
			// Example: base and added orders are all zero-priced and free items are hidden, so the
			// menu header and items are skipped. The divide line and bottom total below still
			// print.
			if( isAllPdtAmtZero(m_alOrder) && isAllPdtAmtZero(m_addOrder) 
					&& !m_isFreePdtDsp ) {
				isAllPdtFree = true;
			}
			
			if( !isAllPdtFree ) {
				printWorkList.add(new INormalMsdmPrintData(getCetegoryMenuText(),
						0, getPrintNormalFontSize()));
				
				// Only the share and add types get their own list builders; any other type,
				// including null, uses the default bill list.
				if ("ORDER_TABLE_SHARE".equals(m_printType)){
					getOrderMenuListBill_Share();
				}else if("ORDER_TABLE_ADD".equals(m_printType)){
					getOrderMenuListBill_Add();
					
				}else {
					getOrderMenuListBill();
					
				}
			}
		}

		StringBuffer sb = new StringBuffer();

		sb.append(getSingleDivideLine());
		// 합계금액을 하단에 출력하는 설정
		if( m_isSumPrcDsp &&!m_bPrintSumTop ) {
			// Bottom placement passes true for bShowSingleLine; top placement passes false.
			sb.append(getTotalAmt(true));
		}
		String strResult = sb.toString();
		sb.delete(0, sb.length());
		printWorkList.add(new INormalMsdmPrintData(strResult, 0,
				getPrintNormalFontSize()));
	}

	
	@Override
	void printTextBottom() {
		StringBuffer sb = new StringBuffer();
		sb.append(getBottomMsg());
		// Needs both a non-empty name and the table-user display option.
		if( !UtilStr.isEmpty(m_strTableUse) && m_isTblUsrDsp ) {
			sb.append(getConvertStringPrintLine("테이블 담당자 : " + m_strTableUse, getMaxLineLength()));
		}
		sb.append(addTopBottomMgn(m_bottomMargin));
		
		
		String strResult = sb.toString();
		printWorkList.add(new INormalMsdmPrintData(strResult, 0,
				getPrintNormalFontSize()));
		// The cut comes after the bottom margin, so the margin feeds out before the paper is cut.
		printWorkList.add(new ICutPaperMsdmPrintData(1));
		
		sb.delete(0, sb.length());
	}
	
	private String  getBottomMsg(){
		String result = "";
		if( !UtilStr.isEmpty(m_strBtmMsg)) {
			result = getConvertStringPrintLine(m_strBtmMsg, getMaxLineLength()) + "\n";
		}
		return result;
	}
	
	/**
	 * With the add-order option, the sums cover base, added and cancelled orders; otherwise they
	 * cover base orders only. The discount is then subtracted. Example: sum 12000 and discount
	 * 2000 pass 10000, along with VAT and tip.
	 */
	private String getTotalAmt(boolean bShowSingleLine) {
		StringBuffer sb = new StringBuffer();
		
		if( m_isPrintAddOdr ) {
			setCalculateOrderData(m_alOrder, m_addOrder, m_cancelOrder);
		} else {
			setCalculateOrderData(m_alOrder);
		}

		
		//할인금액 반영
		long totalSumPrice = m_sumPrice- m_sumDcPrice;
		sb.append(orderBottomPrintText(totalSumPrice, m_vatPrice, m_sumTipPrice, bShowSingleLine));
		
		String strDate = sb.toString();
		sb.delete(0, sb.length());
		return strDate;
	}
	
	
	
}
