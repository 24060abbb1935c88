/*
 * Robolectric unit tests, run with a bare Application so the app does not start, that check how
 * order amounts are computed. They cover the VAT, supply and tip split of a product, order lines
 * with set children and options and their clones, discount and service on the taxed amount, and
 * the merging of cash history rows by method code.
 */
package com.skt.myshop.commondb.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Amount rules of the order row (DOdr), the product row's tip/supply/VAT split (DPdt) and the cash
 * history merge of the close (DCshHis).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderAmountTest {

	// product with price, VAT flag, VAT rate 10 and an optional rate tip
	private static DPdt pdt(long pdtUid, String pdtTp, long prc, boolean vatYn, boolean tipUseYn, float tipRt) {
		// Only uid, type, price, the VAT flag, the tip flag and the tip rate vary; every other
		// argument is a fixed default.
		return new DPdt(pdtUid, 1L, "", "", "P" + pdtUid, "0", -1L, -1L, "", prc, vatYn, "1", tipRt, 0L, false, -1L, 0L, 0L, 0L, false, false, true, false, false, "Y", pdtTp, -1L, -1L, "", -1L, "", -1L, "", "", -1L, -1L, 0L, 10f, 0, 0, 0, -1L, -1L, "", "", 0L, -1L, "", 0, 0, 0, "", 0, 0, -1L, "", false, "", 0f, "", tipUseYn, "", "", "", false, "", false, "", "");
	}

	@Test
	public void productSplitsVatSupplyAndTip() {
		DPdt vatPdt = pdt(1L, "0", 11000L, true, false, 0f);
		// 11000 includes 10% VAT: 11000 / 1.1 gives a supply of 10000, and the rest, 1000, is VAT.
		assertEquals(10000L, vatPdt.calcSplyAmt(11000L));
		assertEquals(1000L, vatPdt.calcVatAmt(11000L));
		assertEquals(0L, vatPdt.calcTipAmt(11000L));

		DPdt freePdt = pdt(2L, "0", 11000L, false, false, 0f);
		assertEquals(11000L, freePdt.calcSplyAmt(11000L));
		assertEquals(0L, freePdt.calcVatAmt(11000L));

		DPdt tipPdt = pdt(3L, "0", 12100L, true, true, 10f);
		// The tip comes off first: 12100 / 1.1 leaves 11000 and a tip of 1100, and the 11000 then
		// splits into 10000 and 1000.
		assertEquals(1100L, tipPdt.calcTipAmt(12100L));
		assertEquals(10000L, tipPdt.calcSplyAmt(12100L));
		assertEquals(1000L, tipPdt.calcVatAmt(12100L));
	}

	@Test
	public void saleAmountAddsSetAndOptionAmounts() {
		DPdt main = pdt(10L, "1", 5000L, true, false, 0f);
		// The set child adds 500 to the main price, and its own product is priced 0.
		DPdtSet set = new DPdtSet(1L, 1L, 10L, 11L, 1, 1, 500L, -1L, -1L, pdt(11L, "0", 0L, true, false, 0f));
		DOdr odr = DOdr.createMainOdr(main, -1L, -1L, 1, -1L, 0L);
		odr.addOdrSet(DOdr.createSetOdr(set, -1L, -1L, -1L));
		// Raises the main count to 2, and the set child's count follows it.
		odr.addPdtCnt(1);
		odr.addOdrOpt(DOdr.createOptionOdr(pdt(20L, "9", 1000L, true, false, 0f), odr, -1L, 2, -1L, -1L));

		// 5000 x 2 + 500 x 2 (set child follows the main count) + 1000 x 2 (option count is for the whole line)
		assertEquals(2, odr.getPdtCnt());
		assertEquals(2, odr.getOdrSetList().get(0).getPdtCnt());
		assertEquals(13000L, odr.getSaleAmt());
		// the main row carries the split of the whole amount; children carry none
		assertEquals(11818L, odr.getSplyAmt());
		// 13000 / 1.1 = 11818.18 rounds to 11818, and the VAT is the remainder, 1182.
		assertEquals(1182L, odr.getVatAmt());
		assertEquals(0L, odr.getOdrOptList().get(0).getSplyAmt());
		// memory order layout: children point at the main product, their own product in pdt_set_uid
		assertEquals(10L, odr.getOdrOptList().get(0).getPdtUid());
		// The option's own product uid, 20, sits in pdt_set_uid.
		assertEquals(20L, odr.getOdrOptList().get(0).getPdtSetUid());
		assertEquals(0L, odr.getOdrSetList().get(0).getSetOdrUid());
		assertFalse(odr.isDbObject());

		// The clone's children are separate objects: lowering the copy's count leaves the original
		// set child at 2.
		DOdr copy = odr.clone();
		copy.addPdtCnt(-1);
		assertEquals(1, copy.getOdrSetList().get(0).getPdtCnt());
		assertEquals(2, odr.getOdrSetList().get(0).getPdtCnt());
		assertEquals(1, copy.getOdrOptList().get(0).getPdtCnt());
		// One main gives 5000 + 500 + 1000 = 6500.
		assertEquals(6500L, copy.getSaleAmt());
	}

	@Test
	public void discountAndServiceLowerTheTaxedAmount() {
		DOdr odr = DOdr.createMainOdr(pdt(1L, "0", 11000L, true, false, 0f), -1L, -1L, 1, -1L, 0L);
		assertEquals(10000L, odr.getSplyAmt());
		assertEquals(1000L, odr.getVatAmt());

		// A discount of 1100 leaves 9900, which splits into 9000 and 900.
		odr.setDcAmt(-1100L);
		assertEquals(9000L, odr.getSplyAmt());
		assertEquals(900L, odr.getVatAmt());

		odr.setSvcYn(true);
		odr.addPdtCnt(1);
		// Service at count 2 discounts the whole 2 x 11000, so nothing is left to tax.
		assertEquals(-22000L, odr.getDcAmt());
		assertEquals(0L, odr.getSplyAmt());
		assertEquals(0L, odr.getVatAmt());
	}

	@Test
	public void cashHistoryMergesByMethodCode() {
		DCshHis in1 = new DCshHis(1L, "20240101", 1L, -1L, "CSH_IN", 1000L, 1000L, 1L, -1L, "20240101100000", "u", "", "090000");
		DCshHis in2 = new DCshHis(1L, "20240101", 2L, -1L, "CSH_IN", 2000L, 3000L, 1L, -1L, "20240101110000", "u", "", "090000");
		DCshHis out = new DCshHis(1L, "20240101", 3L, -1L, "CSH_OUT", -500L, 2500L, 1L, -1L, "20240101120000", "u", "", "090000");

		assertTrue(in1.isSameSettlementMtdCd(in2));
		assertFalse(in1.isSameSettlementMtdCd(out));
		in1.add(in2);
		// The merge sums the amounts, 1000 + 2000, and the counts; a row that was never merged
		// counts 1.
		assertEquals(3000L, in1.getAmt());
		assertEquals(2, in1.getCount());
		assertEquals(1, out.getCount());
	}
}
