/*
 * Pays an order in cash, then saves store points for that payment from the receipt list. It checks
 * the customer's balance in the backend data and the saving row in stlmt, then checks that a
 * second saving is refused. The test sets m_host and m_backendBack itself. tearDown settles and
 * closes the host, then runs the Runnable that Till.snapshot returned.
 */
package com.skt.myshop.payment;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * Points saved after a sale: from the receipt list, a cash payment's store points saved for a customer found by
 * phone (AdditionalSavingPointDialog), and the same payment refused a second saving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavingPointTest {
	private Host m_host;
	private Runnable m_backendBack;

	@After
	public void tearDown() {
		if (m_host != null) {
			Till.settle(m_host);
			m_host.close();
		}
		if (m_backendBack != null) m_backendBack.run();
	}

	/**
	 * Scans the backend customers for this cstUid and returns its point balance; it throws an
	 * AssertionError if no customer matches.
	 */
	private static long point(long lCstUid) {
		for (JsonElement cst : StandIns.backend().getData().array("customers")) {
			JsonObject obj = cst.getAsJsonObject();
			if (obj.get("cstUid").getAsLong() == lCstUid) return obj.get("point").getAsLong();
		}
		throw new AssertionError("no customer " + lCstUid);
	}

	@Test
	public void storePointsAreSavedForACustomerAfterTheSaleOnce() throws Exception {
		Host host = m_host = Runs.host();
		m_backendBack = Till.snapshot();
		Till.open(host);
		Till.order(host, "1");
		host.tap("현금");
		Till.expect(host, "현금 결제");
		host.tap("BT_DLG_CHECK");
		Till.expect(host, "SalesPage");

		host.tap("영수증 내역");
		Till.expect(host, "ReceiptHistoryPage");
		Till.expect(host, "현금 결제");
		host.tap("현금 결제");
		host.tap("BTN_ADDTION_POINT");
		Till.expect(host, "매장 포인트 적립");
		host.tap("매장 포인트 적립");
		Till.expect(host, "AdditionalSavingPointDialog");
		Till.keys(host, "0", "1", "0", "5", "5", "5", "5", "6", "6", "6", "6");	// the dialog's keypad
		Till.expect(host, "01055556666");
		host.tap("FBT_PAYMENT_CUSTOMER_INQUIRY");
		Till.expect(host, "12,000P");	// 박고객, VIP (5%)
		host.tap("적립");
		Till.toast(host, "적립되었습니다.");
		Till.expect(host, "ReceiptHistoryPage");
		// 12,000 before the saving plus 5% of the 10,000 paid = 12,500.
		assertEquals(12500, point(7001));
		List<List<String>> rows = Till.query(host, "SELECT s.stlmt_amt, s.lnk_stlmt_uid, s.cst_uid, a.dft_cst_uid"
				+ " FROM stlmt s JOIN sale a ON a.sale_uid = s.sale_uid WHERE s.stlmt_mtd_cd = 'PNT_SAVE'");
		// A single PNT_SAVE row of 500 is linked to settlement 1, the cash payment, and carries
		// customer 7001, and the sale now has 7001 as its customer too.
		assertEquals(Arrays.asList(Arrays.asList("500", "1", "7001", "7001")), rows);

		Till.expect(host, "포인트 적립#2");	// the list read again: the payment's row tells of the saving
		host.tap("현금 결제");
		host.tap("BTN_ADDTION_POINT");
		Till.expect(host, "매장 포인트 적립");
		host.tap("매장 포인트 적립");
		// The same payment is refused a second saving, and the balance stays at 12,500.
		Till.expect(host, "포인트를 적립할 수 없는 영수증입니다.");
		assertEquals(12500, point(7001));
	}
}
