package com.skt.mpay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.skt.mpay.api.vo.AuthInfoVO;
import com.skt.mpay.api.vo.CancelInfoVO;
import com.skt.mpay.api.vo.CardInfoVO;
import com.skt.mpay.api.vo.CashInfoVO;
import com.skt.mpay.api.vo.CheckInfoVO;
import com.skt.mpay.api.vo.CodeInfoVO;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.PointInfoVO;
import com.skt.mpay.api.vo.ResultAuthVO;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.mpay.state.MPayAction;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;
import com.skt.myshop.StandIns;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.van.VanServer;

/**
 * The mPAY library as the app's VanHelper and OCBHelper call it: VAN terminal authentication, card and cash-receipt
 * approval, cancel and rollback, cheque inquiry against the VAN stand-in; store points, OK Cashbag and gift codes
 * against the backend stand-in's payment services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPayManagerTest {
	/**
	 * The terminal id, business number and password used for every VAN init and every AuthInfoVO.
	 */
	private static final String TID = "1234567890", BIZ_NO = "2148631917", PW = "4321";
	private MPayManager m_mpay;

	@Before
	public void setUp() throws Exception {
		StandIns.start();
		m_mpay = MPayManager.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Each helper passes its own sequence number: 0000000001 for cards, 0000000002 for cash,
	 * 0000000003 for the cheque, 0000000004 for points and 0000000005 for codes. The signature is
	 * a blank 128×64 bitmap.
	 */
	private static AuthInfoVO auth(String van, String seqn) {
		AuthInfoVO auth = new AuthInfoVO();
		auth.setAuthName(van);
		auth.setAuthDptId(TID);
		auth.setAuthBizNo(BIZ_NO);
		auth.setAuthPasswd(PW);
		auth.setAuthSeqn(seqn);
		auth.setAuthNeed(true);
		auth.setSignBmp(Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888));
		auth.setSignBackground(-1);
		return auth;
	}

	/**
	 * A card payment. Given apprNum, the same object becomes a cancel of that approval.
	 */
	private static PaymentInfoVO card(String van, String cardNum, String apprNum, String apprDate) {
		CardInfoVO card = new CardInfoVO();
		card.setCardNum(cardNum);
		card.setCardWcc("S");
		card.setAuthInfo(auth(van, "0000000001"));
		PaymentInfoVO pay = new PaymentInfoVO(MPayType.MP_CARD);
		pay.setCardInfo(card);
		if (apprNum != null) {
			CancelInfoVO cancel = new CancelInfoVO();
			cancel.setApprNum(apprNum);
			cancel.setApprDate(apprDate);
			pay.setCancelInfo(cancel);
		}
		return pay;
	}

	private static PaymentInfoVO cash(String van, String cashNum, String apprNum, String apprDate) {
		CashInfoVO cash = new CashInfoVO();
		cash.setCashNum(cashNum);
		cash.setCashWcc("K");
		cash.setCashType("현금영수증");
		cash.setAuthInfo(auth(van, "0000000002"));
		PaymentInfoVO pay = new PaymentInfoVO(MPayType.MP_CASH);
		pay.setCashInfo(cash);
		if (apprNum != null) {
			CancelInfoVO cancel = new CancelInfoVO();
			cancel.setApprNum(apprNum);
			cancel.setApprDate(apprDate);
			pay.setCancelInfo(cancel);
		}
		return pay;
	}

	private static TradeInfoVO trade(String total) {
		// The second field is "0" and the third is the total divided by 11, so 11000 gives 1000,
		// 5500 gives 500 and 0 gives 0.
		return new TradeInfoVO(total, "0", String.valueOf(Long.parseLong(total) / 11));
	}

	private ResultVanAuthVO authInit(String van) {
		VanInitVO init = new VanInitVO();
		init.setVanName(van);
		init.setTmNo(TID);
		init.setBizNo(BIZ_NO);
		init.setAgPw(PW);
		// Only the VAN name, terminal id, business number and password go into the init.
		return m_mpay.runSyncAuthInit(init);
	}

	@Test
	public void bravetoCardApprovalAndCancelGetApprovalNumbersFromTheVan() {
		// BRAVETO and KCP are initialised before paying; the DRANODEX and cash-receipt tests pay
		// without an init call.
		ResultVanAuthVO authResult = authInit("BRAVETO");
		assertEquals(MPayResult.SUCCESS, authResult.getPayResult());
		assertEquals(TID, authResult.getTmNo());

		ReturnInfoVO paid = m_mpay.runSyncStartPayment(card("BRAVETO", "4518441234567890=2512", null, null), trade("11000"));
		assertEquals(paid.getErrMsg(), MPayResult.SUCCESS, paid.getPayResult());
		ResultAuthVO appr = paid.getResultCard().getResultAuth();
		assertTrue(appr.getAuthNum(), appr.getAuthNum().trim().length() > 0);

		// The cancel quotes the approval number and date returned by the payment.
		ReturnInfoVO canceled = m_mpay.runSyncCancelPayment(card("BRAVETO", "4518441234567890=2512", appr.getAuthNum(), appr.getAuthDate()), trade("11000"));
		assertEquals(canceled.getErrMsg(), MPayResult.SUCCESS, canceled.getPayResult());
		assertTrue(canceled.getResultCard().getResultAuth().getAuthNum().trim().length() > 0);
		// the same approval cannot be cancelled twice
		ReturnInfoVO again = m_mpay.runSyncCancelPayment(card("BRAVETO", "4518441234567890=2512", appr.getAuthNum(), appr.getAuthDate()), trade("11000"));
		assertEquals(MPayResult.FAIL, again.getPayResult());
	}

	@Test
	public void kcpCardAndCashApprovalsWhoseAnswerIsLostAreRolledBack() {
		assertEquals(MPayResult.SUCCESS, authInit("KCP").getPayResult());
		VanServer.loseNextKcpAnswer();
		ReturnInfoVO card = m_mpay.runSyncStartPayment(card("KCP", "5310441234567890=2512", null, null), trade("33000"));
		assertEquals(card.getErrMsg(), MPayResult.VAN_ROLLBACK_SUCCESS, card.getPayResult());
		VanServer.loseNextKcpAnswer();
		ReturnInfoVO cash = m_mpay.runSyncStartPayment(cash("KCP", "01099998888", null, null), trade("4400"));
		assertEquals(cash.getErrMsg(), MPayResult.VAN_ROLLBACK_SUCCESS, cash.getPayResult());
		// the line as it should be: approved
		assertEquals(MPayResult.SUCCESS, m_mpay.runSyncStartPayment(card("KCP", "5310441234567890=2512", null, null), trade("33000")).getPayResult());
	}

	@Test
	public void dranodexRollbackAskedForOnItsOwnReversesTheGivenDealNotTheLastOne() {
		// Two approvals of 11000 and 22000 on the same card; the second is the latest deal.
		ReturnInfoVO first = m_mpay.runSyncStartPayment(card("DRANODEX", "4518441234567890=2512", null, null), trade("11000"));
		assertEquals(first.getErrMsg(), MPayResult.SUCCESS, first.getPayResult());
		ResultAuthVO last = m_mpay.runSyncStartPayment(card("DRANODEX", "4518441234567890=2512", null, null), trade("22000")).getResultCard().getResultAuth();
		PaymentInfoVO rollback = card("DRANODEX", "4518441234567890=2512", first.getResultCard().getResultAuth().getAuthNum(), first.getResultCard().getResultAuth().getAuthDate());
		// Marks the cancel as a rollback and gives it the first deal's sequence number, so the
		// first deal is reversed; the second still cancels normally with SUCCESS.
		rollback.getCancelInfo().setRollback(true);
		rollback.getCardInfo().getAuthInfo().setAuthSeqn(first.getResultCard().getResultAuth().getAuthSeqn());
		assertEquals(MPayResult.VAN_ROLLBACK_SUCCESS, m_mpay.runSyncCancelPayment(rollback, trade("11000")).getPayResult());
		// the later deal is still open
		assertEquals(MPayResult.SUCCESS, m_mpay.runSyncCancelPayment(card("DRANODEX", "4518441234567890=2512", last.getAuthNum(), last.getAuthDate()), trade("22000")).getPayResult());
	}

	@Test
	public void bravetoCashReceiptApprovalCancelAndChequeInquiry() {
		ReturnInfoVO issued = m_mpay.runSyncStartPayment(cash("BRAVETO", "01012345678", null, null), trade("5500"));
		assertEquals(issued.getErrMsg(), MPayResult.SUCCESS, issued.getPayResult());
		ResultAuthVO appr = issued.getResultCash().getResultAuth();
		assertTrue(appr.getAuthNum().length() > 0);
		ReturnInfoVO canceled = m_mpay.runSyncCancelPayment(cash("BRAVETO", "01012345678", appr.getAuthNum(), appr.getAuthDate()), trade("5500"));
		assertEquals(canceled.getErrMsg(), MPayResult.SUCCESS, canceled.getPayResult());

		CheckInfoVO check = new CheckInfoVO();
		check.setAuthInfo(auth("BRAVETO", "0000000003"));
		check.setCheckType(0);
		check.setCheckNum("12345678");
		check.setCheckBankNum("11");
		check.setCheckNodeNum("1234");
		check.setCheckBillType("13");
		check.setCheckAmount("100000");
		check.setCheckDate("20240101");
		check.setCheckAccount("000000");
		// A cheque inquiry takes no trade, so null is passed.
		ReturnInfoVO checked = m_mpay.runSyncInquiryPayment(new PaymentInfoVO(MPayType.MP_CHECK, check), null);
		assertEquals(checked.getErrMsg(), MPayResult.SUCCESS, checked.getPayResult());
	}

	/**
	 * The number serves as both point number and user id, and the point auth number is fixed.
	 * Given apprNum, cancel info is added with a fixed date.
	 */
	private static PaymentInfoVO point(MPayType type, MPayAction action, String number, String apprNum) {
		PointInfoVO point = new PointInfoVO();
		point.setPayType(type);
		point.setPayAction(action);
		point.setPointNum(number);
		point.setUserId(number);
		point.setPointAuthNum("1234");
		point.setAuthInfo(auth("BRAVETO", "0000000004"));
		PaymentInfoVO pay = new PaymentInfoVO(type, point);
		if (apprNum != null) {
			CancelInfoVO cancel = new CancelInfoVO();
			cancel.setApprNum(apprNum);
			cancel.setApprDate("20240101");
			pay.setCancelInfo(cancel);
		}
		return pay;
	}

	private long balance(MPayType type, String number) {
		// Inquires with a zero trade and parses the usable points, which come back as a string.
		ReturnInfoVO inquired = m_mpay.runSyncInquiryPayment(point(type, MPayAction.MP_INQUIRY, number, null), trade("0"));
		assertEquals(inquired.getErrMsg(), MPayResult.SUCCESS, inquired.getPayResult());
		return Long.parseLong(inquired.getResultPoint().getUsablePoint());
	}

	@Test
	public void storePointsPayCancelSaveAndInquiryKeepTheCustomersBalance() {
		long before = balance(MPayType.MP_POINT_MYSHOP, "7001");
		ReturnInfoVO paid = m_mpay.runSyncStartPayment(point(MPayType.MP_POINT_MYSHOP, MPayAction.MP_PAY, "7001", null), trade("2000"));
		assertEquals(paid.getErrMsg(), MPayResult.SUCCESS, paid.getPayResult());
		// Paying 2000 lowers the usable points in the answer by exactly 2000.
		assertEquals(String.valueOf(before - 2000), paid.getResultPoint().getUsablePoint());
		String apprNo = paid.getResultPoint().getResultAuth().getAuthNum();
		ReturnInfoVO canceled = m_mpay.runSyncCancelPayment(point(MPayType.MP_POINT_MYSHOP, MPayAction.MP_CANCEL, "7001", apprNo), trade("2000"));
		assertEquals(canceled.getErrMsg(), MPayResult.SUCCESS, canceled.getPayResult());
		ReturnInfoVO saved = m_mpay.runSyncSavePayment(point(MPayType.MP_POINT_MYSHOP, MPayAction.MP_SAVE, "7001", null), trade("500"));
		assertEquals(saved.getErrMsg(), MPayResult.SUCCESS, saved.getPayResult());
		// The cancel gave back the 2000, and saving on a 500 trade added 500, so the balance ends
		// 500 up. Paying before + 501, one more than that balance, then fails with NETWORK_ERROR.
		assertEquals(before + 500, balance(MPayType.MP_POINT_MYSHOP, "7001"));
		// more points than the customer has
		assertEquals(MPayResult.NETWORK_ERROR, m_mpay.runSyncStartPayment(point(MPayType.MP_POINT_MYSHOP, MPayAction.MP_PAY, "7001", null),
				trade(String.valueOf(before + 501))).getPayResult());
	}

	@Test
	public void okCashbagUseCancelSaveSaveCancelAndInquiry() {
		String card = "9430040012345678";
		long before = balance(MPayType.MP_POINT_OCB, card);
		ReturnInfoVO saved = m_mpay.runSyncStartPayment(point(MPayType.MP_POINT_OCB, MPayAction.MP_SAVE, card, null), trade("100000"));
		assertEquals(saved.getErrMsg(), MPayResult.SUCCESS, saved.getPayResult());
		ReturnInfoVO used = m_mpay.runSyncStartPayment(point(MPayType.MP_POINT_OCB, MPayAction.MP_PAY, card, null), trade("600"));
		assertEquals(used.getErrMsg(), MPayResult.SUCCESS, used.getPayResult());
		// Saving on a 100000 trade and then using 600 leaves the balance 400 up, so the save added
		// 1000 points.
		assertEquals(before + 400, balance(MPayType.MP_POINT_OCB, card));
		String apprNo = used.getResultPoint().getResultAuth().getAuthNum();
		// These cancels go through runSyncStartPayment with MP_CANCEL and MP_CANCEL_SAVE, both
		// quoting the use's approval number. Taking back the 600 use and the 1000 save returns the
		// balance to its start.
		assertEquals(MPayResult.SUCCESS, m_mpay.runSyncStartPayment(point(MPayType.MP_POINT_OCB, MPayAction.MP_CANCEL, card, apprNo), trade("600")).getPayResult());
		assertEquals(MPayResult.SUCCESS, m_mpay.runSyncStartPayment(point(MPayType.MP_POINT_OCB, MPayAction.MP_CANCEL_SAVE, card, apprNo), trade("100000")).getPayResult());
		assertEquals(before, balance(MPayType.MP_POINT_OCB, card));
	}

	@Test
	public void giftCodePayInquiryAndCancel() {
		CodeInfoVO code = new CodeInfoVO();
		code.setCodeType("Bar");
		code.setCodeNum("1234567890123456");
		code.setCodeAuthNum("01012345678");
		code.setAuthInfo(auth("BRAVETO", "0000000005"));
		PaymentInfoVO pay = new PaymentInfoVO(MPayType.MP_CODE_MTIC, code);
		TradeInfoVO trade = trade("5000");
		// The trade carries a product name for the code payment.
		trade.setProductName("GIFT");
		ReturnInfoVO paid = m_mpay.runSyncStartPayment(pay, trade);
		assertEquals(paid.getErrMsg(), MPayResult.SUCCESS, paid.getPayResult());
		String apprNo = paid.getResultCode().getResultAuth().getAuthNum();
		assertTrue(apprNo.length() > 0);
		CancelInfoVO cancel = new CancelInfoVO();
		cancel.setApprNum(apprNo);
		cancel.setApprDate(paid.getResultCode().getResultAuth().getAuthDate());
		// The cancel info goes onto the same payment object, which then serves for both inquiry
		// and cancel.
		pay.setCancelInfo(cancel);
		ReturnInfoVO inquired = m_mpay.runSyncInquiryPayment(pay, trade);
		// The inquiry reports USED after the payment and CANCEL after the cancel.
		assertEquals("USED", inquired.getResultCode().getStatus());
		assertEquals(MPayResult.SUCCESS, m_mpay.runSyncCancelPayment(pay, trade).getPayResult());
		assertEquals("CANCEL", m_mpay.runSyncInquiryPayment(pay, trade).getResultCode().getStatus());
	}
}
