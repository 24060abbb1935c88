/*
 * Runs whole payment flows on the larger payment pages and the receipt pages through a Host.
 * stlmts() then reads every stlmt row to check the method, amount, approval number, and the link
 * between a cancel and the payment it undoes. host() must be called first: it builds the host and
 * keeps the Runnable from Till.snapshot. tearDown clears the terminal card, settles and closes the
 * host, then runs that Runnable. Amounts are entered through Till.keys, where "00" is a single
 * double-zero key.
 */
package com.skt.myshop.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.skt.myshop.Host;
import com.skt.myshop.Runs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import standin.device.StandIn;

/**
 * The payment pages: a split payment on ComplexPaymentPage, the amount-only sale on CatModePaymentPage with the
 * cancel of the last payment, and the receipts: ReceiptHistoryPage listing a sale, its reprint, the cash receipt
 * issued after the sale, and the simple receipt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentPagesTest {
	private Host m_host;
	private Runnable m_backendBack;

	@After
	public void tearDown() {
		StandIn.setCard(null);
		if (m_host != null) {
			Till.settle(m_host);
			m_host.close();
		}
		if (m_backendBack != null) m_backendBack.run();
	}

	private Host host() throws Exception {
		m_host = Runs.host();
		m_backendBack = Till.snapshot();
		return m_host;
	}

	private List<List<String>> stlmts() {
		// Reads the settlements of every sale in the order they were made; the fourth column names
		// the settlement a row is linked to.
		return Till.query(m_host, "SELECT stlmt_mtd_cd, stlmt_amt, stlmt_aprv_num, lnk_stlmt_uid FROM stlmt ORDER BY stlmt_uid");
	}

	@Test
	public void splitPaymentTakesCashThenTheRestByCard() throws Exception {
		Host host = host();
		Till.open(host);
		Till.order(host, "1");
		StandIn.setCard("4111111111111111=2512");
		host.tap("복합 결제");
		Till.expect(host, "ComplexPaymentPage");
		host.tap("BTN_COMPLEX_CASH");
		Till.expect(host, "현금 결제");
		host.tap("FTV_PAY_PRICE");
		// 3, 00, 0 tenders 3,000 of the 10,000, which leaves 7,000 for the card.
		Till.keys(host, "3", "00", "0");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "ComplexPaymentPage");
		Till.expect(host, "3,000원");	// the cash total of the split
		host.tap("BTN_COMPLEX_CARD");
		Till.expect(host, "카드 결제");
		assertTrue(host.texts().contains("7,000"));	// what is left to pay
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		List<List<String>> rows = stlmts();
		assertEquals(Arrays.asList("CSH_STLMT", "3000"), rows.get(0).subList(0, 2));
		assertEquals(Arrays.asList("CD_STLMT", "7000"), rows.get(1).subList(0, 2));
		// sale_to_ymd is eight characters long once the sale has closed.
		assertEquals(Arrays.asList("1", "8"), Till.query(host, "SELECT sale_sts, length(sale_to_ymd) FROM sale").get(0));	// closed
	}

	@Test
	public void catModeSellsAnAmountAndCancelsTheLastPayment() throws Exception {
		Host host = host();
		// The till is opened in CAT mode so the amount-only page can sell without an order.
		Till.open(host, "CAT");
		host.start(new Intent().setClassName(host.app(), "com.skt.myshop.sale.page.CatModePaymentPage"));
		Till.expect(host, "CatModePaymentPage");
		StandIn.setCard("4111111111111111=2512");
		host.tap("BTN_CARD_PAYMENT");
		// 1, 5, 00, 0 enters 15,000 with no order behind it.
		Till.keys(host, "1", "5", "00", "0");
		host.tap("결제");
		Till.toast(host, "결제가 완료되었습니다.");
		List<String> paid = stlmts().get(0);
		assertEquals(Arrays.asList("CD_STLMT", "15000"), paid.subList(0, 2));

		host.idle(2000);	// the page made ready for the next sale
		host.tap("직전 결제 취소");
		Till.expect(host, "직전 카드 결제 15,000원을 취소하시겠습니까?");
		host.tap("예");
		Till.expect(host, "TableDialog");	// the reason and who cancels
		host.tap("고객 요청");
		host.tap("01012345678");
		host.tap("확인");
		// A second question covers the payment made on the auxiliary device, and answering 예 lets
		// the cancel go ahead.
		Till.expect(host, "보조 장치로 진행한 결제가 있습니다. 취소하시겠습니까?");
		host.tap("예");
		Till.toast(host, "카드 결제 15,000원이 취소되었습니다.");
		List<String> cancel = Till.query(host, 2, "SELECT stlmt_mtd_cd, stlmt_amt, stlmt_aprv_num, lnk_stlmt_uid FROM stlmt ORDER BY stlmt_uid").get(1);
		// the cancel carries the original approval number and links the payment
		assertEquals(Arrays.asList("CD_CNCL", "-15000", paid.get(2), "1"), cancel);
		// The paid sale moves to state 9, and the cancel becomes a sale of its own in state 4 for
		// -15,000.
		assertEquals(Arrays.asList(Arrays.asList("9", "15000"), Arrays.asList("4", "-15000")),
				Till.query(host, 2, "SELECT sale_sts, sale_amt FROM sale ORDER BY sale_uid"));
	}

	@Test
	public void receiptHistoryListsReprintsAndIssuesTheCashReceiptAfterTheSale() throws Exception {
		Host host = host();
		Till.open(host);
		Till.order(host, "2");
		host.tap("현금");
		Till.expect(host, "현금 결제");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		String strCash = stlmts().get(0).get(2);

		host.tap("영수증 내역");
		Till.expect(host, "ReceiptHistoryPage");
		// The list row is found by the cash payment's approval number, which is also tapped below
		// to select it.
		Till.expect(host, strCash);
		assertTrue(host.texts().containsAll(Arrays.asList("현금 결제", "정상승인", "10,000원")));
		host.tap(strCash);
		Till.tearPaper();
		host.tap("영수증 출력");
		Till.expect(host, "PrintReceiptDialog");
		host.tap("출력");
		String paper = Till.printed(host, "현 금");
		// The reprint repeats the order lines and the cash paid, 10,000.
		assertTrue(paper, paper.contains("김치찌개           8,000   1         8,000") && paper.contains("현 금          10,000"));

		StandIn.setCard("1234567890123456");	// the customer's cash-receipt card in the terminal
		host.idle(1000);	// the list, read again when the reprint dialog closed
		host.tap(strCash);
		Till.tearPaper();
		host.tap("현금영수증");
		Till.expect(host, "현금영수증 발행");
		host.tap("발행");
		Till.expect(host, "ReceiptHistoryPage");
		// After issuing, the first settlement row reads CSH_PRIV_STLMT, and its approval number is
		// the one the new receipt prints.
		List<String> stlmt = stlmts().get(0);
		assertEquals("CSH_PRIV_STLMT", stlmt.get(0));
		paper = Till.printed(host, "승인 번호");
		assertTrue(paper, paper.contains("승인 번호 : " + stlmt.get(2)) && paper.contains("현금영수증 문의"));
	}

	@Test
	public void simpleReceiptPrintsTheAmount() throws Exception {
		Host host = host();
		Till.open(host);
		Till.tearPaper();
		host.tap("간이영수증");
		Till.expect(host, "SimpleReceiptDialog");
		Till.keys(host, "1", "5", "00", "0");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		String paper = Till.printed(host, "현 금");
		// The simple receipt needs no order: the typed 15,000 is printed as cash under the store
		// name.
		assertTrue(paper, paper.contains("테스트 식당") && paper.contains("현 금          15,000"));
	}
}
