/*
 * Pays table orders through Till's helpers, then cancels, changes or resells them from the receipt
 * list. Each test checks the local stlmt and sale rows, backend records of customers, credits,
 * coupons and OCB accounts, and printed receipts. host() creates the Host, takes Till.snapshot of
 * the backend and opens the till. tearDown clears the card, settles and closes the Host, then runs
 * the snapshot's Runnable. stlmts() and sales() return rows ordered by uid, so tests address them
 * by index, and receipts() with cancelRow() leads each test from the table map to a cancelled
 * payment row.
 */
package com.skt.myshop.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.skt.myshop.Host;
import com.skt.myshop.R;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.home.page.MainPage;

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
 * Cancelling a paid table order (10,000) from the receipt list (영수증 내역 > 결제 취소 / 결제 변경 / 재정산):
 * ComplexPaymentPage in refund mode, the cancel reason, then each payment's own cancel: cash, card at the terminal
 * (cancel receipt printed), credit, store points used, a coupon and the points a payment earned (store points, OK
 * Cashbag); the refund left half done and offered again after the next login; the change of payment and the resale
 * paid again on RePaymentDialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CancelTest {
	/**
	 * Handed to StandIn.setCard just before each card payment; tearDown sets the card back to
	 * null.
	 */
	private static final String VISA = "4111111111111111=2512";
	private Host m_host;
	/**
	 * Runnable returned by Till.snapshot, run last in tearDown.
	 */
	private Runnable m_backendBack;

	@After
	public void tearDown() {
		// Cleared first, so a card left set by a failed test does not carry over to the next one.
		StandIn.setCard(null);
		if (m_host != null) {
			// Till.settle runs before close while the app is still up.
			Till.settle(m_host);
			m_host.close();
		}
		// Runs after the host is closed, and only if a snapshot was taken.
		if (m_backendBack != null) m_backendBack.run();
	}

	private Host host() throws Exception {
		m_host = Runs.host();
		// The snapshot is taken before Till.open.
		m_backendBack = Till.snapshot();
		Till.open(m_host);
		return m_host;
	}

	/** Every settlement: sale, method, amount, approval number. */
	private List<List<String>> stlmts() {
		// Columns by index: 0 sale_uid, 1 method, 2 amount, 3 approval number. Most checks use
		// subList(0, 3) and skip the approval number.
		return Till.query(m_host, "SELECT sale_uid, stlmt_mtd_cd, stlmt_amt, stlmt_aprv_num FROM stlmt ORDER BY stlmt_uid");
	}

	/** Every sale: state, amount, the sale it derives from. */
	private List<List<String>> sales() {
		// Columns by index: 0 sale_sts, 1 sale_amt, 2 lnk_sale_uid. The original sale has a null
		// link, and each refund or resale here links to sale 1 or 2.
		return Till.query(m_host, "SELECT sale_sts, sale_amt, lnk_sale_uid FROM sale ORDER BY sale_uid");
	}

	/** From the table map, a receipt row chosen and one of the receipt list's buttons tapped. */
	private void receipts(String strRow, String strButton) {
		m_host.tap("영수증 내역");
		Till.expect(m_host, "ReceiptHistoryPage");
		// The idle lets the list load before a row is tapped.
		m_host.idle(1000);
		m_host.tap(strRow);
		m_host.tap(strButton);
		// Every button passed in here must lead to ComplexPaymentPage.
		Till.expect(m_host, "ComplexPaymentPage");
		m_host.idle(1000);
	}

	/** A payment row of ComplexPaymentPage (null: the first, selected on opening) cancelled, with reason and clerk. */
	private void cancelRow(String strRow) {
		// With null no row is tapped, and the row selected when the page opens is cancelled.
		if (strRow != null) m_host.tap(strRow);
		m_host.tap("BTN_COMPLEX_STLMT_CANCEL");
		Till.expect(m_host, "TableDialog");
		m_host.tap("고객 요청");
		m_host.tap("홍길동");
		m_host.tap("BT_DLG_SAVE");
	}

	/** Table 2's order paid 3,000 in cash and 7,000 by card at the terminal on ComplexPaymentPage. */
	private void paySplit(Host host) {
		Till.order(host, "2");
		host.tap("복합 결제");
		Till.expect(host, "ComplexPaymentPage");
		host.tap("BTN_COMPLEX_CASH");
		Till.expect(host, "현금 결제");
		host.tap("FTV_PAY_PRICE");
		// The keys 3, 00 and 0 enter 3000 as the cash part.
		Till.keys(host, "3", "00", "0");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "ComplexPaymentPage");
		// The card is set before the card button is tapped, so the card payment has card data.
		StandIn.setCard(VISA);
		host.tap("BTN_COMPLEX_CARD");
		Till.expect(host, "카드 결제");
		host.tap("BT_DLG_CHECK");
		// The card pays the remaining 7,000, and the order closes to SalesPage.
		Till.expect(host, "SalesPage");
	}

	@Test
	public void splitPaymentIsRefundedPartByPartTheCardAtTheTerminal() throws Exception {
		Host host = host();
		paySplit(host);
		receipts("현금 결제", "BTN_CANCEL_1ITEM");
		cancelRow("3,000");
		Till.expect(host, "현금 결제를 취소하시겠습니까?");
		host.tap("예");
		Till.expect(host, "정상 취소");
		// half refunded: sale 2 is the refund in progress, and the page stays until the card is cancelled too
		assertEquals(Arrays.asList("2", "CSH_RTN", "-3000"), stlmts().get(2).subList(0, 3));
		assertEquals(Arrays.asList("2", "-10000", "1"), sales().get(1));
		host.tap("닫기");
		// Closing is refused while a payment remains uncancelled, and the page stays on top.
		Till.expect(host, "모든 결제를 취소해야 반품을 마칠 수 있습니다.");
		host.tap("확인");
		assertEquals("ComplexPaymentPage", host.top().getClass().getSimpleName());

		// Till.tearPaper is called before the card cancel, ahead of the read of the cancel receipt
		// below.
		Till.tearPaper();
		cancelRow("7,000");
		Till.expect(host, "보조 장치로 진행한 결제가 있습니다. 취소하시겠습니까?");
		host.tap("예");	// the terminal cancels the original approval
		Till.expect(host, "ReceiptHistoryPage");
		List<String> card = stlmts().get(1);
		// The card cancel is recorded on sale 2 with -7000 and the approval number of the original
		// card settlement, card.get(3).
		assertEquals(Arrays.asList("2", "CD_CNCL", "-7000", card.get(3)), stlmts().get(3));
		// After both cancels the original sale has state 9 and the refund sale has state 4.
		assertEquals(Arrays.asList(Arrays.asList("9", "10000", null), Arrays.asList("4", "-10000", "1")), sales());
		String paper = Till.printed(host, "-7,000");
		// The cancel receipt must carry the card line for -7,000.
		assertTrue(paper, paper.contains("카 드          -7,000"));
	}

	@Test
	public void halfDoneRefundIsOfferedAgainAfterTheNextLogin() throws Exception {
		Host host = host();
		paySplit(host);
		receipts("현금 결제", "BTN_CANCEL_1ITEM");
		cancelRow("3,000");
		host.tap("예");
		Till.expect(host, "정상 취소");
		// Settled before close, leaving only the refund half done.
		Till.settle(host);
		host.close();	// the app ends with the refund half done
		Thread.sleep(3000);	// the device service's threads end
		// the app starts again against the same backend (no reseed: the POS stays registered)
		host = m_host = new Host(System.out, new java.io.File(System.getProperty("app.target", "target"), "screens"));
		host.launch();
		Till.expect(host, host.app().getString(R.string.str_dlg_reg_info_need_message));	// the licence check
		host.start(new Intent(host.app(), MainPage.class));
		// every service paid, so the login goes straight on to the check of unfinished payments
		List<JsonObject> services = StandIns.backend().getData().rows("store_svc");
		// Every service is paid around the login and set back to unpaid in finally.
		for (JsonObject svc : services) StandIns.backend().setServicePaid(svc.get("svc_cd").getAsString(), true);
		try {
			assertTrue(Runs.login(host, "owner", "1234"));
		} finally {
			for (JsonObject svc : services) StandIns.backend().setServicePaid(svc.get("svc_cd").getAsString(), false);
		}
		// After the login the app reports the interrupted refund and reopens it.
		Till.expect(host, "환불 중 종료된 거래가 있습니다. 이어서 진행합니다.");
		host.tap("확인");
		Till.expect(host, "ComplexPaymentPage");
		Till.expect(host, "정상 취소");
		// The card's 7,000 still shows as approved, waiting to be cancelled.
		assertTrue(host.texts().containsAll(Arrays.asList("결제 취소", "7,000", "정상 승인")));
	}

	@Test
	public void creditIsCancelledForTheCustomer() throws Exception {
		Host host = host();
		Till.order(host, "5");
		host.tap("기타 결제");
		host.tap("외상");
		Till.expect(host, "외상 결제");
		host.type("PAYMENT_ET_CREDIT_KEYWORD", "0");
		host.type("PAYMENT_ET_CREDIT_KEYWORD", "01055556666");
		host.tap("PAYMENT_FBT_CREDIT_CUSTOMER_FIND");
		Till.expect(host, "박*객");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		receipts("외상", "BTN_CANCEL_1ITEM");
		cancelRow("정상 승인");
		Till.expect(host, "CancelCreditDialog");
		assertTrue(host.texts().contains("박*객"));
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "ReceiptHistoryPage");
		// The credit cancel is recorded as settlement 1 on the refund sale 2.
		assertEquals(Arrays.asList("2", "CRDT_CRT_CNCL", "-10000"), stlmts().get(1).subList(0, 3));
		assertEquals(Arrays.asList("4", "-10000", "1"), sales().get(1));
		JsonObject credit = null;	// the customer's credit of this sale, marked cancelled at the backend
		for (JsonElement his : StandIns.backend().getData().array("creditCustomers").get(0).getAsJsonObject().getAsJsonArray("history")) {
			// Keeps the last history entry whose crdtAmt is 10000. If none matches, credit stays
			// null and the assertion below throws.
			if (his.getAsJsonObject().get("crdtAmt").getAsLong() == 10000) credit = his.getAsJsonObject();
		}
		assertEquals("X", credit.get("stsTp").getAsString());
	}

	@Test
	public void storePointsCancelGivesThePointsBack() throws Exception {
		Host host = host();
		// customers[1] is given 12000 points before paying, so the payment leaves 2000 and the
		// cancel must restore 12000.
		JsonObject customer = StandIns.backend().getData().array("customers").get(1).getAsJsonObject();
		customer.addProperty("point", 12000);
		Till.order(host, "6");
		host.tap("기타 결제");
		host.tap("매장 포인트");
		Till.expect(host, "매장 포인트 결제");
		host.type("ET_SEARCH_KEYWORD", "0");
		host.type("ET_SEARCH_KEYWORD", "01077778888");
		host.tap("FBT_PAYMENT_CUSTOMER_INQUIRY");
		Till.expect(host, "12,000 P");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		// The 10,000 payment is taken off at the backend: 12000 - 10000 = 2000.
		assertEquals(2000, customer.get("point").getAsLong());
		receipts("매장 포인트", "BTN_CANCEL_1ITEM");
		cancelRow("정상 승인");
		Till.expect(host, "매장 포인트 사용을 취소하시겠습니까?");
		host.tap("예");
		Till.expect(host, "ReceiptHistoryPage");
		assertEquals(Arrays.asList("2", "PNT_STLMT_CNCL", "-10000"), stlmts().get(1).subList(0, 3));
		assertEquals(12000, customer.get("point").getAsLong());
	}

	@Test
	public void storePointsCancelOfACustomerWithoutMobileEnds() throws Exception {
		Host host = host();
		// a member with no mobile number, found by name: the payment's message ends with an empty field
		JsonObject customer = StandIns.backend().getData().array("customers").get(1).getAsJsonObject();
		customer.addProperty("point", 12000);
		// An empty cstMb leaves the mobile field of the settlement's message empty.
		customer.addProperty("cstMb", "");
		Till.order(host, "6");
		host.tap("기타 결제");
		host.tap("매장 포인트");
		Till.expect(host, "매장 포인트 결제");
		// The search is by name, because the customer has no mobile number.
		host.type("ET_SEARCH_KEYWORD", "최손님");
		host.tap("FBT_PAYMENT_CUSTOMER_INQUIRY");
		Till.expect(host, "12,000 P");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		// The recorded PNT_STLMT message must end with a comma, which is the empty last field.
		assertTrue(Till.query(host, "SELECT stlmt_rtn_msg FROM stlmt WHERE stlmt_mtd_cd = 'PNT_STLMT'").get(0).get(0).endsWith(","));
		receipts("매장 포인트", "BTN_CANCEL_1ITEM");
		cancelRow("정상 승인");
		host.tap("예");
		Till.expect(host, "ReceiptHistoryPage");
		// the server's approval of the cancel is recorded and the points are back
		assertEquals(Arrays.asList("2", "PNT_STLMT_CNCL", "-10000"), stlmts().get(1).subList(0, 3));
		assertEquals(12000, customer.get("point").getAsLong());
	}

	@Test
	public void resaleCancelsThePaymentAndSellsAgainOnReOrderPage() throws Exception {
		Host host = host();
		Till.order(host, "3");
		host.tap("현금");
		Till.expect(host, "현금 결제");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		// BTN_RE_CALCULTAION opens the resale flow.
		receipts("현금 결제", "BTN_RE_CALCULTAION");
		cancelRow("정상 승인");
		host.tap("예");
		Till.expect(host, "ReOrderPage");	// all cancelled: the order comes back to be sold again
		Till.expect(host, "김치찌개");
		// The refund sale is row 1 with state 4, linked to sale 1, before the resale is paid.
		assertEquals(Arrays.asList("4", "-10000", "1"), sales().get(1));
		host.tap("BTN_CASH_PAYMENT");
		Till.expect(host, "RePaymentDialog");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "재정산을 마쳤습니다.");
		host.tap("확인");
		Till.expect(host, "ReceiptHistoryPage");
		// Three sales: the original with state 9, the refund with state 5 linked to 1, and the
		// resale of 10000 with state 7 linked to 2.
		assertEquals(Arrays.asList(Arrays.asList("9", "10000", null), Arrays.asList("5", "-10000", "1"), Arrays.asList("7", "10000", "2")), sales());
		// Settlement index 2 is the resale's cash payment of 10000 on sale 3.
		assertEquals(Arrays.asList("3", "CSH_STLMT", "10000"), stlmts().get(2).subList(0, 3));
	}

	@Test
	public void changeFromCashToCardIsPaidOnRePaymentDialog() throws Exception {
		Host host = host();
		Till.order(host, "5");
		host.tap("현금");
		Till.expect(host, "현금 결제");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		receipts("현금 결제", "BTN_CHANGESTLMT");
		cancelRow("정상 승인");
		host.tap("예");
		Till.expect(host, "정상 취소");
		StandIn.setCard(VISA);
		host.tap("BTN_COMPLEX_CARD");
		Till.expect(host, "RePaymentDialog");
		host.tap("BT_DLG_CHECK");	// the terminal approves
		Till.expect(host, "결제 변경을 마치시겠습니까?");
		// Before the change is confirmed the refund has state 3 and the new sale state 8. After 예
		// they read 5 and 1.
		assertEquals(Arrays.asList(Arrays.asList("9", "10000", null), Arrays.asList("3", "-10000", "1"), Arrays.asList("8", "10000", "2")), sales());
		host.tap("예");
		Till.expect(host, "ReceiptHistoryPage");
		assertEquals(Arrays.asList(Arrays.asList("9", "10000", null), Arrays.asList("5", "-10000", "1"), Arrays.asList("1", "10000", "2")), sales());
		// The card payment of the change is settlement 2, on sale 3.
		assertEquals(Arrays.asList("3", "CD_STLMT", "10000"), stlmts().get(2).subList(0, 3));
	}

	@Test
	public void couponAndSavedPointsAreCancelledBeforeTheCash() throws Exception {
		Host host = host();
		JsonObject coupon = StandIns.backend().getData().array("coupons").get(0).getAsJsonObject();
		// The coupon is reset to unused (N), so the test can use it and its cancel can be checked
		// as N again.
		coupon.addProperty("cpnSts", "N");
		JsonObject customer = null;
		for (JsonElement cst : StandIns.backend().getData().array("customers")) {
			// Customer 7001 is the one whose points are checked; if no customer matches, the read
			// below throws.
			if (cst.getAsJsonObject().get("cstUid").getAsLong() == 7001) customer = cst.getAsJsonObject();
		}
		long lPoint = customer.get("point").getAsLong();
		Till.order(host, "2");
		host.tap("할인");
		host.tap("쿠폰 할인");
		Till.expect(host, "DiscountCouponDialog");
		host.type("ET_SEARCH_KEYWORD", "0");
		host.type("ET_SEARCH_KEYWORD", "01055556666");
		host.tap("BT_CUSTOMER_SEARCH");
		Till.expect(host, "1,000원 할인");
		host.tap("1,000원 할인");
		host.tap("쿠폰 사용");
		Till.expect(host, "OrderPage");
		Till.expect(host, "9,000");
		host.tap("현금");
		Till.expect(host, "현금 결제");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		// the coupon's customer earns 5% of the cash in store points
		assertEquals(Arrays.asList("1", "PNT_SAVE", "450"), stlmts().get(2).subList(0, 3));
		// Paying marks the coupon used (Y) and adds the 450 points to the customer's balance.
		assertEquals(Arrays.asList("Y", lPoint + 450), Arrays.asList(coupon.get("cpnSts").getAsString(), customer.get("point").getAsLong()));

		receipts("현금 결제", "BTN_CANCEL_1ITEM");
		cancelRow("9,000");
		// Cancelling the cash row is refused until the coupon discount is cancelled, and 확인 goes
		// on to cancel it.
		Till.expect(host, "할인을 먼저 취소해 주십시오.");
		host.tap("확인");
		Till.expect(host, "CancelSavingPointDialog");	// then the points the cash earned
		Till.expect(host, "450P");
		host.tap("포인트 취소");
		Till.expect(host, "현금 결제를 취소하시겠습니까?");	// and last the cash
		host.tap("예");
		Till.expect(host, "ReceiptHistoryPage");
		List<List<String>> rows = stlmts();
		// The coupon cancel comes first, as settlement 3 with -1000.
		assertEquals(Arrays.asList("CPN_CNCL", "-1000"), rows.get(3).subList(1, 3));
		// Then come the points the cash earned and last the cash return, matching the order of the
		// dialogs above.
		assertEquals(Arrays.asList(Arrays.asList("PNT_SAVE_CNCL", "-450"), Arrays.asList("CSH_RTN", "-9000")),
				Arrays.asList(rows.get(4).subList(1, 3), rows.get(5).subList(1, 3)));
		// The coupon is unused again and the balance is back to its value before the sale.
		assertEquals(Arrays.asList("N", lPoint), Arrays.asList(coupon.get("cpnSts").getAsString(), customer.get("point").getAsLong()));
		assertEquals(Arrays.asList("4", "-10000", "1"), sales().get(1));
	}

	@Test
	public void okCashbagSavingIsTakenBackBeforeTheCash() throws Exception {
		// Unlike host(), this test adds backend rows between the snapshot and Till.open.
		Host host = m_host = Runs.host();
		m_backendBack = Till.snapshot();
		// the store's OK Cashbag affiliate (back office settlement-use list) and a member card
		JsonObject use = new JsonObject();
		use.addProperty("pos_uid", 11);
		use.addProperty("stlmt_use_uid", 1);
		use.addProperty("stlmt_mtd_tp_cd", "OCB");
		use.addProperty("use_yn", "Y");
		use.addProperty("stlmt_mtd_tp_id", "OCB1001");
		StandIns.backend().getData().rows("stlmt_use").add(use);
		JsonObject account = null;
		for (JsonElement ocb : StandIns.backend().getData().array("ocbAccounts")) {
			if ("9410000012345678".equals(ocb.getAsJsonObject().get("cardNum").getAsString())) account = ocb.getAsJsonObject();
		}
		// The account is created with 3000 points only when the backend has none for this card
		// number.
		if (account == null) {
			account = new JsonObject();
			account.addProperty("cardNum", "9410000012345678");
			account.addProperty("point", 3000);
			StandIns.backend().getData().array("ocbAccounts").add(account);
		}
		long lPoint = account.get("point").getAsLong();
		Till.open(host);
		Till.order(host, "6");
		host.tap("현금");
		Till.expect(host, "현금 결제");
		host.tap("BT_OCB_SEARCH");
		Till.expect(host, "TV_SHOWING_TEXT");
		host.swipe(";9410000012345678=4912?");
		host.tap("DLG_BT_YES");
		Till.expect(host, "9410********5678");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		// The cash sale adds 100 points to the account.
		assertEquals(lPoint + 100, account.get("point").getAsLong());

		receipts("현금 결제", "BTN_CANCEL_1ITEM");
		// The cash row is the one selected when the page opens.
		cancelRow(null);
		Till.expect(host, "OK 캐쉬백 포인트 취소");	// the saving first: the card number keyed
		host.tap("ET_OCB_CARD_NUM");
		// The card number is entered one digit at a time on the keypad.
		Till.keys(host, "9", "4", "1", "0", "0", "0", "0", "0", "1", "2", "3", "4", "5", "6", "7", "8");
		host.tap("포인트 취소");
		Till.expect(host, "현금 결제를 취소하시겠습니까?");
		host.tap("예");
		Till.expect(host, "ReceiptHistoryPage");
		// The saving cancel is on sale 1 with -10000, and the cash return on sale 2 follows it.
		assertEquals(Arrays.asList("1", "OCB_SAVE_CNCL", "-10000"), stlmts().get(2).subList(0, 3));
		assertEquals(Arrays.asList("2", "CSH_RTN", "-10000"), stlmts().get(3).subList(0, 3));
		// The account's points are back to their value before the sale.
		assertEquals(lPoint, account.get("point").getAsLong());
	}

	@Test
	public void changeFromCashToStorePointsIsPaidOnRePayStorePointDialog() throws Exception {
		Host host = host();
		JsonObject customer = StandIns.backend().getData().array("customers").get(1).getAsJsonObject();
		customer.addProperty("point", 12000);
		Till.order(host, "5");
		host.tap("현금");
		Till.expect(host, "현금 결제");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		receipts("현금 결제", "BTN_CHANGESTLMT");
		cancelRow("정상 승인");
		host.tap("예");
		Till.expect(host, "정상 취소");
		host.tap("BTN_COMPLEX_STORE_POINT");
		Till.expect(host, "RePayStorePointDialog");
		host.type("ET_SEARCH_KEYWORD", "0");
		host.type("ET_SEARCH_KEYWORD", "01077778888");
		host.tap("FBT_PAYMENT_CUSTOMER_INQUIRY");
		Till.expect(host, "12,000 P");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "결제 변경을 마치시겠습니까?");
		host.tap("예");
		Till.expect(host, "ReceiptHistoryPage");
		// The change's store-point payment is settlement 2 on sale 3, and sale 2 has state 1,
		// linked to sale 2.
		assertEquals(Arrays.asList("3", "PNT_STLMT", "10000"), stlmts().get(2).subList(0, 3));
		assertEquals(Arrays.asList("1", "10000", "2"), sales().get(2));
		// 12000 - 10000 = 2000 points left after the change.
		assertEquals(2000, customer.get("point").getAsLong());
	}
}
