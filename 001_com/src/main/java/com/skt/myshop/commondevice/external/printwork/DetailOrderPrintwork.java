/*
 * Builds the print-item list for an order detail slip. loadOption takes the bottom message from
 * the store POS config, and printTextTop adds a bold title, an optional table line and the print
 * time. printTextBody adds the column header, the per-order lines grouped by table, a per-product
 * summary and the totals block. printTextBottom adds the bottom message, the table handler, a
 * margin and a paper cut. Each hook appends entries to the inherited printWorkList, so the order
 * of the appends is the order on paper. The totals print as passed to the constructor, while the
 * summary is rebuilt from the order list on every body build.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.util.CUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import com.skt.myshop.commondevice.external.PrntCode;

public class DetailOrderPrintwork extends BaseBillPrintwork {
	/**
	 * Name of the table's handler, printed in the footer only when it is non-empty.
	 */
	String m_strTableUse = null;
	/**
	 * These amounts are shown as given in the totals block and are not checked against the order
	 * lines.
	 */
	long m_lTotalAmt = 0;
	long m_lDcAmt = 0;
	long m_lReceivableAmt = 0;
	long m_lReceivedAmt = 0;
	/**
	 * Per-product aggregate keyed by product uid; it is created lazily and then cleared, not
	 * replaced, on each rebuild by sortOdrCalculateData.
	 */
	private HashMap<Long, SummaryProductInfo> m_summaryOdrList = null;

	public DetailOrderPrintwork(Context context, String strTableName, ArrayList<DOdr> alOrder,
								long lTotalAmt, long lDcAmt, long lReceivedAmt,long lReceivableAmt, String strTableUse) {
		m_context = context;

		m_strTableName = strTableName;
		// The print time is stamped when the object is created, so reprinting the same instance
		// repeats the same time.
		m_strDate = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_HHMMSS);
		m_alOrder = alOrder;
		m_lTotalAmt = lTotalAmt;
		m_lDcAmt = lDcAmt;
		m_lReceivableAmt = lReceivableAmt;
		m_lReceivedAmt = lReceivedAmt;
		m_strTableUse = strTableUse;
	}

	@Override
	void loadOption() {
		// Only the bottom message comes from the store config; the other footer parts come from
		// constructor arguments.
		DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);
		m_strBtmMsg = posDataCfg.getBillBtmMsg();
	}

	@Override
	void printTextTop() {
		// 제목
		String strOrderDetail = "[" + m_context.getString(R.string.str_title_order_detail_list) + "]" + "\n\n";
		printWorkList.add(new INormalMsdmPrintData(strOrderDetail, 1, getPrintBoldFontSize()));

		String header = "";
		if (!UtilStr.isEmpty(m_strTableName)) {
			String table = m_context.getString(R.string.str_order_table_text) + m_strTableName;
			// The table label is fitted to half of getMaxLineLength, the same width used for the
			// table group headers in the body.
			header += getConvertStringPrintLine(table, getMaxLineLength() / 2) + "\n";

			printWorkList.add(new INormalMsdmPrintData(header, 0, getPrintBoldFontSize()));
		}
		// The print time line always appears, even when no table name is set.
		StringBuilder sb = new StringBuilder("출력 일시");
		sb.append(" : ").append(m_strDate).append("\n");
		String strOrderTime = sb.toString();
		sb.delete(0, sb.length());

		printWorkList.add(new INormalMsdmPrintData(strOrderTime, 0, getPrintNormalFontSize()));
	}

	@Override
	void printTextBody() {
		printWorkList.add(new INormalMsdmPrintData(getCategoryMenuText(), 0, getPrintNormalFontSize()));

		// The summary map must be filled before printOrderMenuList runs, because that method
		// prints it through drawSummaryOdrList after the order lines.
		sortOdrCalculateData(m_alOrder);
		printOrderMenuList();
	}

	@Override
	void printTextBottom() {
		StringBuffer sb = new StringBuffer();
		sb.append(getBottomMsg());

		// The handler line is added only when a name was given, and an empty bottom message
		// contributes nothing.
		if (!UtilStr.isEmpty(m_strTableUse))
			sb.append(getConvertStringPrintLine("테이블 담당자 : " + m_strTableUse, getMaxLineLength()));

		// The margin goes after all footer text and before the cut, so the cut falls below the
		// margin.
		sb.append(addTopBottomMgn(m_bottomMargin));

		String strResult = sb.toString();
		printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));

		// 용지 Cut
		printWorkList.add(new ICutPaperMsdmPrintData(1));
		sb.delete(0, sb.length());
	}

	String getCategoryMenuText() {
		String strMenuSeperator = "";

		// Only 2-inch and 3-inch paper get a column header; any other size returns an empty
		// string, which printTextBody still adds as a print item.
		if (m_paperSize == PrntCode.PRINT_SIZE_2_INCH) {
			strMenuSeperator += getSingleDivideLine();

			// Column titles for menu name, order time, quantity and amount, spaced for the
			// narrower paper.
			strMenuSeperator += "메뉴명  주문시간 수량    주문금액\n";

			strMenuSeperator += getSingleDivideLine();
		} else if (m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {
			strMenuSeperator += getSingleDivideLine();

			strMenuSeperator += "메뉴명          주문시간 수량     주문금액\n";

			strMenuSeperator += getSingleDivideLine();
		}

		return strMenuSeperator;
	}

	/**
	 * Lines build up in sb and are flushed when the next order has a different table uid, with
	 * that table's header printed first. For the last order, a header is printed only if an
	 * earlier table change occurred, so a single-table slip gets no per-table header. Null orders
	 * are skipped; zero-count orders are skipped here but still appear in the summary.
	 */
	private void printOrderMenuList() {
		StringBuffer sb = new StringBuffer();
		boolean isGroup = false;

		if (m_alOrder != null) {
			int nOrderSize = m_alOrder.size();

			// Order Menu List
			for (int i = 0; i < nOrderSize; i++) {
				// null 일 경우 다음 항목으로
				if (m_alOrder.get(i) == null || m_alOrder.get(i).getPdtCnt() == 0) {
					continue;
				}

				sb.append(getOrderMenuListLine(m_alOrder.get(i)));

				DOdr odr = m_alOrder.get(i);
				DOdr nextOdr = null;

				// Only the next element is checked, so a null element right after an order ends
				// the group the same way the end of the list does.
				if (m_alOrder.size() > (i + 1)) {
					nextOdr = m_alOrder.get(i + 1);
				}

				if (nextOdr != null) {
					// A table change flushes the buffered lines under a header named after the
					// current order's table, which is the table those lines belong to.
					if (odr.getTblUid() != nextOdr.getTblUid()) {
						isGroup = true;

						String header = "";
						String tableName = "[" + m_context.getString(R.string.str_order_table_text) + odr.getTblNm() + "]";
						header += getConvertStringPrintLineCenter(tableName, getMaxLineLength() / 2);

						printWorkList.add(new INormalMsdmPrintData(header, 1, getPrintBoldFontSize()));

						String strResult = sb.toString();
						sb.delete(0, sb.length());

						if (!UtilStr.isEmpty(strResult)) {
							printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
						}
					}
				} else {
					// isGroup stays false when every order shares one table, so a one-table slip
					// prints its lines without a header.
					if (isGroup) {
						String header = "";
						String tableName = "[" + m_context.getString(R.string.str_order_table_text) + odr.getTblNm() + "]";
						header += getConvertStringPrintLineCenter(tableName, getMaxLineLength() / 2);

						printWorkList.add(new INormalMsdmPrintData(header, 1, getPrintBoldFontSize()));
					}

					String strResult = sb.toString();
					sb.delete(0, sb.length());

					if (!UtilStr.isEmpty(strResult)) {
						printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
					}
				}
			}
		}

		drawSummaryOdrList();

		// Any lines still in sb here come from orders followed only by zero-count entries of the
		// same table; they print after the summary, together with the totals.
		sb.append(getOrderTotalAmtText());

		String strResult = sb.toString();
		sb.delete(0, sb.length());

		if (!UtilStr.isEmpty(strResult)) {
			printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
		}
	}

	String getOrderMenuListLine(DOdr order) {
		// An order without a product yields an empty string, so the caller appends nothing for it.
		if (order == null || order.getPdt() == null)
			return "";

		StringBuffer sb = new StringBuffer();

		String strProductName = "";
		DPdt product = order.getPdt();
		if (product != null) {
			strProductName = product.getPdtNm();
		}
		
		// A nonzero weight is appended in grams; for example, weight 250 gives name(250g).
		if (order.getPdtWt() != 0)
			strProductName += "(" + order.getPdtWt() + "g)";

		int nProductCount = order.getPdtCnt();
		// The line amount is unit price times count, for example 4500 × 2 = 9000 before
		// formatting; a negative count gives a negative amount.
		String strAmount = UtilStr.getDecimalFormat(order.getPdtAmt() * order.getPdtCnt());

		String orderTime = CUtility.getDeliveryHmFormat(order.getLastOdrDttm());

		String strCnt = String.valueOf(nProductCount);

		// Packaged orders get a (포) prefix and service orders get (S). Any service order, packaged
		// or not, prints amount 0, omits the DC line, forces its set and option amounts to 0 and
		// returns early.
		if (order.isPkgYn()) {
			if (order.isSvcYn()) {
				strProductName = "(포/S)" + strProductName;
				sb.append(getConvertStringPrintLine(strProductName, orderTime, strCnt, "0"));
				getSetMenuList(order, order, sb, true);
				getOptionMenuList(order, order, sb, true);
				String s = sb.toString();
				sb.delete(0, sb.length());
				return s;
			} else {
				strProductName = "(포)" + strProductName;
			}
		} else {
			if (order.isSvcYn()) {
				strProductName = "(S)" + strProductName;
				sb.append(getConvertStringPrintLine(strProductName, orderTime, strCnt, "0"));
				getSetMenuList(order, order, sb, true);
				getOptionMenuList(order, order, sb, true);
				String s = sb.toString();
				sb.delete(0, sb.length());
				return s;
			}
		}

		sb.append(getConvertStringPrintLine(strProductName, orderTime, strCnt, strAmount));

		// The discount is printed as its absolute value with a minus sign unless the count is
		// negative; for example, DC 500 with count -1 prints 500.
		if (order.getDcAmt() != 0 && !order.isSvcYn()) {
			strAmount = UtilStr.getDecimalFormat(Math.abs(order.getDcAmt()));

			String sign = "-";
			if (order.getPdtCnt() < 0)
				sign = "";

			sb.append(getConvertStringPrintLine("    DC", "", sign + strAmount, false));
		}

		getSetMenuList(order, order, sb, false);
		getOptionMenuList(order, order, sb, false);

		String s = sb.toString();
		sb.delete(0, sb.length());

		return s;
	}

	/**
	 * Prints the four constructor amounts (total, discount, received and receivable) between
	 * divider lines, each label in a head-width field and each value in a tail-width field.
	 */
	String getOrderTotalAmtText() {
		String strMenuSeperator = "";

		strMenuSeperator += getSingleDivideLine();

		strMenuSeperator += getAlignedPrintString("합계금액 :", getMaxHeadFieldLength(), true);
		strMenuSeperator += getAlignedPrintString(UtilStr.getDecimalFormat(m_lTotalAmt), getMaxTailFieldLength(), false)
				+ "\n";

		strMenuSeperator += getAlignedPrintString("할인금액 :", getMaxHeadFieldLength(), true);

		strMenuSeperator += getAlignedPrintString(UtilStr.getDecimalFormat(m_lDcAmt), getMaxTailFieldLength(), false)
				+ "\n";

		strMenuSeperator += getAlignedPrintString("받은금액 :", getMaxHeadFieldLength(), true);
		strMenuSeperator += getAlignedPrintString(UtilStr.getDecimalFormat(m_lReceivedAmt), getMaxTailFieldLength(), false)
				+ "\n";

		strMenuSeperator += getAlignedPrintString("받을금액 :", getMaxHeadFieldLength(), true);
		strMenuSeperator += getAlignedPrintString(UtilStr.getDecimalFormat(m_lReceivableAmt), getMaxTailFieldLength(), false)
				+ "\n";

		strMenuSeperator += getSingleDivideLine();

		return strMenuSeperator;
	}

	/**
	 * Appends one arrow-prefixed line per set item that has a product. The amount is count ×
	 * addtnAmt, for example 2 × 500 = 1000, or 0 when the set item or its parent is a service
	 * item. Every caller shown passes the same object as order and alOder.
	 */
	private void getSetMenuList(DOdr order, DOdr alOder, StringBuffer sb, boolean isService) {
		String strArrow = " -> ";

		// Set Menu List
		if (order.getOdrSetList() != null) {
			if (alOder.getOdrSetList().size() > 0) {
				DOdr setMenu = null;
				for (int j = 0; j < alOder.getOdrSetList().size(); j++) {
					setMenu = alOder.getOdrSetList().get(j);
					if (setMenu.getPdt() == null)
						continue;

					int nProductCount = setMenu.getPdtCnt();
					long nProductAmount = setMenu.getAddtnAmt();
					String strAmount = UtilStr.getDecimalFormat(nProductCount * nProductAmount);

					if (setMenu.isSvcYn() || isService) {
						strAmount = "0";
					}

					sb.append(getConvertStringPrintLine(strArrow + setMenu.getPdt().getPdtNm(), String.valueOf(nProductCount), strAmount, false));
				}
			}
		}
	}

	/**
	 * Works like getSetMenuList but for options, except that the printed amount is the option's
	 * getSaleAmt as stored, not multiplied by its count.
	 */
	private void getOptionMenuList(DOdr order, DOdr alOder, StringBuffer sb, boolean isService) {
		String strArrow = " -> ";

		// Option Menu List
		if (order.getOdrOptList() != null) {
			if (alOder.getOdrOptList().size() > 0) {
				DOdr option = null;
				for (int j = 0; j < alOder.getOdrOptList().size(); j++) {
					option = alOder.getOdrOptList().get(j);
					if (option.getPdt() == null)
						continue;

					long nProductPrice = option.getPdtAmt();
					int nProductCount = option.getPdtCnt();
					long nProductAmount = option.getSaleAmt();

					UtilStr.getDecimalFormat(nProductPrice);
					String strAmount = UtilStr.getDecimalFormat(nProductAmount);

					if (option.getVatAmt() == 0l) {
						strArrow = " -> ";
					}

					if (option.isSvcYn() || isService) {
						strAmount = "0";
					}

					sb.append(getConvertStringPrintLine(strArrow + option.getPdt().getPdtNm(), String.valueOf(nProductCount), strAmount,
							false));
				}
			}
		}
	}

	/**
	 * Returns the configured bottom message plus a newline, or an empty string when none is set.
	 */
	private String getBottomMsg() {
		String result = "";
		if (!UtilStr.isEmpty(m_strBtmMsg)) {
			StringBuffer sb = new StringBuffer();
			sb.append(m_strBtmMsg);
			sb.append("\n");
			result = sb.toString();
			sb.delete(0, sb.length());
		}
		return result;
	}

	/**
	 * The header row is always added, so this method emits one print item even when there are no
	 * orders. Rows follow HashMap iteration order, not the order of the order list.
	 */
	private void drawSummaryOdrList() {
		StringBuffer sb = new StringBuffer();

		sb.append(getSingleDivideLine());

		sb.append(getConvertStringPrintLine("메뉴명", " ", "소계", "금액"));

		sb.append(getSingleDivideLine());

		if (m_summaryOdrList != null) {
			Set<Long> keySet = m_summaryOdrList.keySet();
			Iterator<Long> iterator = keySet.iterator();

			while (iterator.hasNext()) {
				SummaryProductInfo info = m_summaryOdrList.get(iterator.next());
				long summary = info.getTotalAmt();
				// Each row shows the product name, a single-space column, the total count and the
				// accumulated amount.
				sb.append(getConvertStringPrintLine(info.getPdtName(), " ", "" + info.getTotalCnt(), UtilStr.getDecimalFormat(summary)));
			}
		}

		String strResult = sb.toString();
		sb.delete(0, sb.length());

		if (!UtilStr.isEmpty(strResult)) {
			printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
		}
	}

	/**
	 * Groups orders by product uid, skipping nulls but keeping zero-count orders. For example, two
	 * orders of one product with counts 1 and 2 at 3000 give totalCnt 3 and totalAmt 9000, plus
	 * their set and option amounts.
	 */
	private void sortOdrCalculateData(ArrayList<DOdr> arrayList) {

		if (m_summaryOdrList == null) {
			m_summaryOdrList = new HashMap<Long, DetailOrderPrintwork.SummaryProductInfo>();
		} else {
			// Clearing the map keeps repeated builds of the same instance from adding onto earlier
			// totals.
			m_summaryOdrList.clear();
		}

		// 상품별로 수량과 금액을 합산
		for (DOdr odr : arrayList) {
			if (odr == null)
				continue;
			SummaryProductInfo info = m_summaryOdrList.get(odr.getPdtUid());
			if (info == null) {
				SummaryProductInfo newInfo = new SummaryProductInfo(odr);
				m_summaryOdrList.put(odr.getPdtUid(), newInfo);
			} else {
				info.update(odr);
				m_summaryOdrList.put(odr.getPdtUid(), info);
			}
		}
	}

	/**
	 * Running totals for one product: count and amount accumulate across orders, while the name
	 * and unit price come from the first order seen.
	 */
	private class SummaryProductInfo {
		private long uid = -1;
		private int totalCnt = 0;
		private long pdtAmt = 0;
		private long totalAmt = 0;
		private String pdtName;

		public SummaryProductInfo(DOdr odr) {
			// uid holds an order uid, not the product uid used as the map key.
			uid = odr.getOdrUid();
			totalCnt = odr.getPdtCnt();
			pdtName = odr.getPdt().getPdtNm();
			pdtAmt = odr.getPdtAmt();

			setTotalAmt(odr);
		}

		private void update(DOdr odr) {
			// Keeps the largest order uid seen for this product.
			if (uid < odr.getOdrUid())
				uid = odr.getOdrUid();
			totalCnt += odr.getPdtCnt();
			setTotalAmt(odr);
		}

		private long getTotalAmt() {
			return totalAmt;
		}

		/**
		 * Only adds to totalAmt and never resets it. It adds the base count × pdtAmt, each set
		 * item's count × addtnAmt and each option's count × pdtAmt; options here use pdtAmt,
		 * whereas getOptionMenuList prints getSaleAmt.
		 */
		private void setTotalAmt(DOdr odr) {
			totalAmt += (odr.getPdtCnt() * odr.getPdtAmt());

			if (odr.getOdrSetList() != null) {
				for (DOdr setOdr : odr.getOdrSetList()) {
					totalAmt += (setOdr.getPdtCnt() * setOdr.getAddtnAmt());
				}
			}

			if (odr.getOdrOptList() != null) {
				for (DOdr optOdr : odr.getOdrOptList()) {
					totalAmt += (optOdr.getPdtCnt() * optOdr.getPdtAmt());
				}
			}

		}

		private int getTotalCnt() {
			return totalCnt;
		}

		private String getPdtName() {
			return pdtName;
		}

		private long getPdtAmt() {
			return pdtAmt;
		}

		private long getUid() {
			return uid;
		}
	}
}
