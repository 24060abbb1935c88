/*
 * Drives the ordering and payment screens of a running app through Host taps and Till keypad and
 * screen helpers, then checks the result in three places: rows in the stlmt and sale tables, the
 * printed receipt text, and the backend data reached through StandIns. Each test must call host()
 * first. It builds the Host and keeps the Runnable returned by Till.snapshot. tearDown clears the
 * terminal card, settles and closes the host, and then runs that Runnable. StandIn.setCard decides
 * what the card terminal reads: tests that set no card see a card trade declined.
 */
package com.skt.myshop.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.upsync.UpSyncService;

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
 * Paying a table's order of 10,000 (김치찌개 8,000 + 콜라 2,000, VAT included) on PaymentDialog and the dialogs
 * OrderPage opens: cash, card at the card terminal (IC trade), credit and its repayment, store points, OK Cashbag
 * points saved through mPAY, a coupon. The sale is closed in myshop.db and the receipt printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentDialogTest {
	/**
	 * Card data handed to StandIn.setCard so the terminal approves a card trade once the first
	 * attempt has been declined for want of a card.
	 */
	private static final String VISA = "4111111111111111=2512";
	/**
	 * Set only by host(); tearDown settles and closes it only when a test has built one.
	 */
	private Host m_host;
	/**
	 * The Runnable that Till.snapshot returned when the host was built; tearDown runs it last,
	 * after the host is closed.
	 */
	private Runnable m_backendBack;

	@After
	public void tearDown() {
		// Cleared first so a card set by one test is not read by the next one.
		StandIn.setCard(null);
		if (m_host != null) {
			Till.settle(m_host);
			m_host.close();
		}
		if (m_backendBack != null) m_backendBack.run();
	}

	/**
	 * stlmts, assertClosed and tearDown all read the fields set here, so every test calls this
	 * before anything else.
	 */
	private Host host() throws Exception {
		m_host = Runs.host();
		m_backendBack = Till.snapshot();
		return m_host;
	}

	/** The sale's settlements: method, amount, VAT, approval number, state ("9" ended). */
	private List<List<String>> stlmts(String strSaleUid) {
		// Each row holds the five selected columns as strings, oldest settlement first, so a test
		// picks a trade by its position.
		return Till.query(m_host, "SELECT stlmt_mtd_cd, stlmt_amt, vat_amt, stlmt_aprv_num, stlmt_sts_tp FROM stlmt WHERE sale_uid = ? ORDER BY stlmt_uid", strSaleUid);
	}

	/** The sale is closed (state 1, end date set) once its settlements add up to its amount. */
	private void assertClosed(String strSaleUid) {
		// The sale_to_ymd filter makes an open sale return no row, and get(0) then fails with an
		// index error rather than an assertion message; the 10,000 is fixed because every order
		// these tests check comes to that amount.
		assertEquals(Arrays.asList("1", "10000"), Till.query(m_host, "SELECT sale_sts, sale_amt FROM sale WHERE sale_uid = ? AND sale_to_ymd <> '0'", strSaleUid).get(0));
	}

	@Test
	public void cashWithChangeClosesTheSalePrintsTheReceiptAndKicksTheDrawer() throws Exception {
		Host host = host();
		Till.open(host);
		Till.order(host, "1");
		Till.tearPaper();
		host.tap("현금");
		Till.expect(host, "현금 결제");
		// The keypad reads 2, 0, 00, 0 as 20,000 tendered; less the 10,000 due, the change field
		// shows 10,000.
		Till.keys(host, "2", "0", "00", "0");
		assertEquals("10,000", ((TextView) host.find("PAYMENT_FTV_CHANGE_PRICE")).getText().toString());
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "거스름돈 10,000원을 내어 주십시오.");
		host.tap("확인");
		Till.expect(host, "SalesPage");

		List<String> stlmt = stlmts("1").get(0);
		// 909 is the tax inside the VAT-included 10,000 (9,091 supply + 909 VAT), the same split
		// the receipt lines below carry.
		assertEquals(Arrays.asList("CSH_STLMT", "10000", "909"), stlmt.subList(0, 3));
		assertClosed("1");
		String paper = Till.printed(host, "거스름돈");
		// The printout opens with the drawer tag, so the drawer is kicked before the receipt text
		// is printed.
		assertTrue(paper, paper.startsWith("[drawer]"));
		for (String line : new String[] { "김치찌개           8,000   1         8,000", "콜라               2,000   1         2,000",
				"과세 공급가 :                        9,091", "부가세 액 :                            909", "주신돈         20,000", "거스름돈       10,000" }) {
			assertTrue(line + " in\n" + paper, paper.contains(line));
		}
		// queued for up-sync: the backend gets the settlement
		host.app().startService(new Intent(host.app(), UpSyncService.class));
		// Polls the backend until a settlement with this sale's approval number arrives or
		// Runs.WAIT milliseconds pass, idling the host 200 ms between looks; on a timeout the
		// get(0) below fails.
		long end = System.currentTimeMillis() + Runs.WAIT;
		while (StandIns.backend().getData().findAll("stlmt", "stlmt_aprv_num", stlmt.get(3)).isEmpty() && System.currentTimeMillis() < end) host.idle(200);
		assertEquals("10000", StandIns.backend().getData().findAll("stlmt", "stlmt_aprv_num", stlmt.get(3)).get(0).get("stlmt_amt").getAsString());
	}

	@Test
	public void cashBelowTheTotalLeavesTheRestAndADeclinedCardLeavesTheSaleOpen() throws Exception {
		Host host = host();
		Till.open(host);
		Till.order(host, "2");
		host.tap("현금");
		Till.expect(host, "현금 결제");
		// Tapping the amount field before the keys replaces the amount due with what is typed: 4,
		// 00, 0 makes 4,000, which leaves 6,000 to pay.
		host.tap("FTV_PAY_PRICE");
		Till.keys(host, "4", "00", "0");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "OrderPage");
		Till.expect(host, "6,000");	// still to pay

		host.tap("카드");	// no card in the terminal: declined
		Till.expect(host, "카드 결제");
		assertTrue(host.texts().contains("6,000"));
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "결제 요청에 실패했습니다.");
		host.tap("확인");
		// The decline is logged once in stlmt_err with exception code 8000 and a NO CARD message,
		// and the sale stays in state 0.
		assertEquals(1, Till.query(host, "SELECT * FROM stlmt_err WHERE stlmt_rslt_xcptn_cd = '8000' AND stlmt_rslt_err_msg LIKE 'NO CARD%'").size());
		assertEquals("0", Till.query(host, "SELECT sale_sts FROM sale WHERE sale_uid = 1").get(0).get(0));

		StandIn.setCard(VISA);
		// Confirming again on the same card dialog, now with a card present, pays the 6,000.
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		List<List<String>> rows = stlmts("1");
		assertEquals(Arrays.asList("CSH_STLMT", "4000"), rows.get(0).subList(0, 2));
		// The declined attempt still leaves a card row, with amount 0 and state E, between the
		// cash row and the approved card row.
		assertEquals(Arrays.asList("CD_STLMT", "0", "E"), Arrays.asList(rows.get(1).get(0), rows.get(1).get(1), rows.get(1).get(4)));
		assertEquals(Arrays.asList("CD_STLMT", "6000"), rows.get(2).subList(0, 2));
		assertTrue(rows.get(2).get(3).matches("\\d{8}"));	// the terminal's approval number
		assertClosed("1");
	}

	@Test
	public void cashReceiptIsIssuedByTheCardTerminal() throws Exception {
		Host host = host();
		Till.open(host);
		Till.order(host, "3");
		StandIn.setCard("1234567890123456");	// the customer's cash-receipt card in the terminal
		host.tap("현금");
		Till.expect(host, "현금 결제");
		host.tap("PAYMENT_IB_DEDUCTION");	// a cash receipt for personal income deduction
		Till.expect(host, "개인 소득공제");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		List<String> stlmt = stlmts("1").get(0);
		// CSH_PRIV_STLMT marks cash paid with a personal-deduction receipt; the amount and VAT
		// match a plain cash payment.
		assertEquals(Arrays.asList("CSH_PRIV_STLMT", "10000", "909"), stlmt.subList(0, 3));
		assertTrue(stlmt.get(3).matches("\\d{8}"));
		assertClosed("1");
	}

	@Test
	public void checkLookupWantsADateAfterThePickerIsCancelled() throws Exception {
		Host host = host();
		Till.open(host);
		Till.order(host, "4");
		host.tap("현금");
		Till.expect(host, "현금 결제");
		host.tap("BT_SEARCH_CHECK");
		Till.expect(host, "SearchCheckDialog");
		host.tap("TV_SEARCH_CHECK_DATE");
		host.tap("Cancel");	// the date picker closed without a date
		// Eighteen digits go into the check fields with no date picked, so the date label must
		// keep its not-chosen text.
		Till.keys(host, "1", "2", "3", "4", "5", "6", "7", "8", "1", "2", "3", "4", "5", "6", "7", "8", "9", "1");
		assertEquals("선택안함", ((TextView) host.find("TV_SEARCH_CHECK_DATE")).getText().toString());
		host.tap("BT_DLG_CHECK");
		// Without a check date the dialog refuses to confirm and stays on top.
		Till.toast(host, "수표날짜를 입력해 주세요.");
		assertEquals("SearchCheckDialog", host.top().getClass().getSimpleName());
	}

	@Test
	public void creditToACustomerAndItsRepayment() throws Exception {
		Host host = host();
		Till.open(host);
		Till.order(host, "5");
		host.tap("기타 결제");
		host.tap("외상");
		Till.expect(host, "외상 결제");
		host.type("PAYMENT_ET_CREDIT_KEYWORD", "0");
		host.type("PAYMENT_ET_CREDIT_KEYWORD", "01055556666");
		host.tap("PAYMENT_FBT_CREDIT_CUSTOMER_FIND");
		// The customer found by phone is shown with the middle of the name masked.
		Till.expect(host, "박*객");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		// A credit sale settles in full as CRDT_CRT and still closes the sale.
		assertEquals(Arrays.asList("CRDT_CRT", "10000"), stlmts("1").get(0).subList(0, 2));
		assertClosed("1");

		// the repayment, as the credit list of the calculate page starts it
		Intent intent = new Intent().setClassName(host.app(), "com.skt.myshop.calculate.page.CreditKeyPadInputDialog");
		// The extras name the credit account, its customer and an outstanding 25,000, in the form
		// the credit list passes them.
		host.start(intent.putExtra("crdt_uid", 9001L).putExtra("cst_uid", 7001L).putExtra("credit_amount", 25000L));
		// 5, 00, 0 enters 5,000 to repay out of the 25,000 owed.
		Till.keys(host, "5", "00", "0");
		host.tap("현금");
		Till.expect(host, "현금 결제");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		// The repayment is tied to the customer rather than to a sale (sale_uid -1) and is stored
		// as -5,000, which lowers the credit.
		assertEquals(Arrays.asList("CRDT_RTN_CSH", "-5000"), Till.query(host, "SELECT stlmt_mtd_cd, stlmt_amt FROM stlmt WHERE cst_uid = 7001 AND sale_uid = -1").get(0));
		JsonObject account = StandIns.backend().getData().array("creditCustomers").get(0).getAsJsonObject();
		String history = account.get("history").toString();
		// The backend account history holds both the 10,000 credit from the sale and the -5,000
		// repayment.
		assertTrue(history, history.contains("\"crdtAmt\":10000") && history.contains("\"crdtAmt\":-5000"));
	}

	@Test
	public void storePointsPayTheOrder() throws Exception {
		Host host = host();
		// a member without a point password, with points enough (the phone lookup shares the customer with the
		// sale, and the dialog then takes no password)
		JsonObject customer = StandIns.backend().getData().array("customers").get(1).getAsJsonObject();
		// 12,000 points covers the 10,000 order; the last assertion expects 2,000 to remain.
		customer.addProperty("point", 12000);
		Till.open(host);
		Till.order(host, "6");
		host.tap("기타 결제");
		host.tap("매장 포인트");
		Till.expect(host, "매장 포인트 결제");
		host.type("ET_SEARCH_KEYWORD", "0");
		host.type("ET_SEARCH_KEYWORD", "01077778888");
		host.tap("FBT_PAYMENT_CUSTOMER_INQUIRY");
		Till.expect(host, "12,000 P");
		assertTrue(host.texts().contains("10,000 P"));	// the points to use: the amount due
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		assertEquals(Arrays.asList("PNT_STLMT", "10000"), stlmts("1").get(0).subList(0, 2));
		assertClosed("1");
		// 12,000 held - 10,000 used = 2,000 left on the backend customer.
		assertEquals(2000, customer.get("point").getAsLong());
	}

	@Test
	public void storePointsAreSavedOnAnOptionButNotOnAnExcludedProduct() throws Exception {
		Host host = host();
		StandIns.backend().getData().find("pdt", "pdt_uid", "201").addProperty("pnt_ins_yn", "N");	// 콜라 earns no points
		Till.open(host);
		host.tap("1");
		Till.expect(host, "OrderPage");
		Till.expect(host, "김치찌개");
		host.tap("김치찌개");
		host.tap("BTN_OPTIONMENU");
		Till.expect(host, "곱빼기");
		host.tap("곱빼기");
		host.tap("BTN_COMPLETE_EDITOPENSET");
		host.tap("음료");
		Till.expect(host, "콜라");
		host.tap("콜라");
		// 김치찌개 8,000 with 곱빼기 plus 콜라 2,000 comes to 12,000, so the option adds 2,000.
		Till.expect(host, "12,000");
		host.tap("현금");
		Till.expect(host, "현금 결제");
		host.tap("TV_SEARCH_KEYWORD");
		Till.keys(host, "0", "1", "0", "5", "5", "5", "5", "6", "6", "6", "6");
		host.tap("BT_SEARCH_CONFIRM");
		Till.expect(host, "가용 포인트 : 12,000");	// 박고객, VIP (5%)
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "DLG_BT_YES");	// the order not yet sent is paid as it is
		host.tap("DLG_BT_YES");
		Till.expect(host, "SalesPage");
		// 5% of the 10,000 that earns points: the main and its option, not 콜라
		assertEquals(Arrays.asList(Arrays.asList("CSH_STLMT", "12000"), Arrays.asList("PNT_SAVE", "500")),
				Till.query(host, 2, "SELECT stlmt_mtd_cd, stlmt_amt FROM stlmt WHERE sale_uid = 1 ORDER BY stlmt_uid"));
	}

	@Test
	public void okCashbagSavesPointsOnACashPaymentThroughMpay() throws Exception {
		Host host = host();
		// the store's OK Cashbag affiliate (back office settlement-use list) and a member card with 3,000 points
		JsonObject use = new JsonObject();
		use.addProperty("pos_uid", 11);
		use.addProperty("stlmt_use_uid", 1);
		use.addProperty("stlmt_mtd_tp_cd", "OCB");
		use.addProperty("use_yn", "Y");
		use.addProperty("stlmt_mtd_tp_id", "OCB1001");
		// Both backend rows are added before Till.open, so they are there when the till starts and
		// when the OCB search runs.
		StandIns.backend().getData().rows("stlmt_use").add(use);
		JsonObject account = new JsonObject();
		account.addProperty("cardNum", "9410000012345678");
		account.addProperty("point", 3000);
		StandIns.backend().getData().array("ocbAccounts").add(account);
		Till.open(host);
		Till.order(host, "6");
		host.tap("현금");
		Till.expect(host, "현금 결제");
		host.tap("BT_OCB_SEARCH");
		Till.expect(host, "TV_SHOWING_TEXT");
		// The swiped track carries the card number of the account added above, so the inquiry
		// finds that member.
		host.swipe(";9410000012345678=4912?");
		host.tap("DLG_BT_YES");
		Till.expect(host, "9410********5678");	// the member found by /ocb/inquiryPoint
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");
		List<List<String>> rows = Till.query(host, 2, "SELECT stlmt_mtd_cd, stlmt_amt, stlmt_aprv_num FROM stlmt WHERE sale_uid = 1 ORDER BY stlmt_uid");
		assertEquals(Arrays.asList("CSH_STLMT", "10000"), rows.get(0).subList(0, 2));
		// The OCB saving row carries the 10,000 the saving was based on, not the points earned.
		assertEquals(Arrays.asList("OCB_SAVE", "10000"), rows.get(1).subList(0, 2));
		assertTrue(rows.toString(), !rows.get(1).get(2).isEmpty());	// the approval of /ocb/savePoint
		assertEquals(3100, account.get("point").getAsLong());	// 1% of 10,000 saved
	}

	@Test
	public void couponDiscountsTheOrderAndTheRestIsPaidInCash() throws Exception {
		Host host = host();
		// Sets cpnSts to N on the first backend coupon before the till opens; the customer search
		// below then lists its 1,000 discount.
		StandIns.backend().getData().array("coupons").get(0).getAsJsonObject().addProperty("cpnSts", "N");
		Till.open(host);
		Till.order(host, "2");
		Till.tearPaper();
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
		assertEquals(Arrays.asList(Arrays.asList("CPN_USE", "1000"), Arrays.asList("CSH_STLMT", "9000")),
				Arrays.asList(stlmts("1").get(0).subList(0, 2), stlmts("1").get(1).subList(0, 2)));
		// The coupon shows on the sale as a -1,000 product discount, and the sale still reaches
		// state 1.
		assertEquals(Arrays.asList("1", "-1000"), Till.query(host, "SELECT sale_sts, dc_pdt_amt FROM sale WHERE sale_uid = 1").get(0));
		String paper = Till.printed(host, "쿠폰");
		// The receipt's VAT is 819, not 909, because the taxed total has dropped to 9,000.
		assertTrue(paper, paper.contains("할    인 :                          -1,000") && paper.contains("쿠폰  번호 : CPN0000000001")
				&& paper.contains("부가세 액 :                            819"));
	}
}
