package com.skt.myshop.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.dataprotocols.pos.protocol.ProtCrmToPosMemberAgreeReq;
import com.skt.myshop.dataprotocols.pos.protocol.ProtCrmToPosMemberQueryReq;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Customers on the POS: the owner logged in, stamps used by the store (its settings), the store opened from the
 * slide menu and the table map (SalesPage) started behind the sale tile's billing check, as `am start` would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CrmPosTest {
	private Host m_host;
	private Peer m_tablet;

	@After
	public void tearDown() {
		if (m_tablet != null) m_tablet.close();
		m_host.close();
		CrmTabletTest.leave();
	}

	private Host pos(boolean isCrmPaid) throws Exception {
		Host host = m_host = Runs.host();
		StandIns.backend().setServicePaid("CM", isCrmPaid);
		Runs.home(host);
		DStorePos pos = DStorePos.getInstance(host.app());
		pos.setStampUseYn(true);
		pos.commit(host.app());
		host.tap("확인");	// the unpaid-service notice
		expect("ServiceRequestConfirmPage");
		host.back();
		host.tap("BT_MAIN_SLIDE_OPEN_LEAD_2");
		expect("BT_MAIN_SLIDE_OPEN_REG");
		host.tap("BT_MAIN_SLIDE_OPEN_REG");
		host.tap("예");
		expect("영업이 개시되었습니다.");
		host.tap("확인");
		host.start(new Intent().setClassName(host.app(), "com.skt.myshop.sale.page.SalesPage"));
		expect("SalesPage");
		return host;
	}

	private void expect(String what) {
		if (!m_host.waitFor(what, Runs.WAIT)) {
			m_host.screen();
			throw new AssertionError(what + " did not come");
		}
	}

	/** Waits until a text on screen contains this part. */
	private void expectText(String part) {
		long end = System.currentTimeMillis() + Runs.WAIT;
		while (System.currentTimeMillis() < end) {
			for (String text : m_host.texts()) if (text.contains(part)) return;
			m_host.idle(100);
		}
		m_host.screen();
		throw new AssertionError(part + " did not come");
	}

	/** Types into the customer search box as a keyboard does: the box keeps only the first key of a new entry. */
	private void search(String keyword) {
		m_host.type("ET_CST_SEARCH", keyword.substring(0, 1));
		m_host.type("ET_CST_SEARCH", keyword);
		m_host.tap("BTN_INITIAL");
	}

	@Test
	public void stampsAreSavedForTheCustomerFoundByPhone() throws Exception {
		Host host = pos(false);
		JsonObject cst = CrmTabletTest.customer("01055556666");
		long before = cst.get("stpSaveCnt").getAsLong();
		host.tap("BTN_OPEN_STAMP");
		expect("SearchCustomerDialog");
		search("01012120000");
		expect("등록되지 않은 고객입니다. 등록하시겠습니까?");
		host.tap("아니오");
		search("01055556666");
		expect("SaveStampDialog");
		expect((before + 1) + "");
		host.tap((before + 1) + "");
		host.tap("BTN_SAVE");
		expectText("박고객 고객에게 스탬프를 적립하고 SMS(으)로 알렸습니다.");
		assertEquals(before + 1, cst.get("stpSaveCnt").getAsLong());
		host.tap("확인");
		expect("SalesPage");
	}

	@Test
	public void anUnknownNumberIsRegisteredAndALeftCustomerRevived() throws Exception {
		Host host = pos(false);
		JsonObject left = CrmTabletTest.customer("01099990000");
		left.addProperty("useYn", "N");
		String phone = "010" + (20000000 + System.nanoTime() % 70000000);
		for (String number : new String[] { phone, "01099990000" }) {
			host.tap("BTN_OPEN_STAMP");
			search(number);
			expect("등록되지 않은 고객입니다. 등록하시겠습니까?");
			host.tap("예");
			expect("CustomerRegistDialog");
			host.type("ET_CST_NAME", "김신규");
			host.tap("CB_CST_PHONE1");
			host.tap("010");
			host.type("ET_CST_PHONE2", number.substring(3, 7));
			host.type("ET_CST_PHONE3", number.substring(7));
			host.tap("CB_CHECK_PERSONAL");
			host.tap("BT_DLG_CHECK");
			if (number.equals(phone)) {
				// registered, then on to the stamp card of the new customer (who takes no text messages)
				expect("문자 수신에 동의하지 않은 고객입니다.");
				assertEquals("김신규", CrmTabletTest.customer(phone).get("cstNm").getAsString());
				host.tap("확인");
				expect("SalesPage");
			}
		}
		expect("삭제된 고객 정보가 있습니다. 복원하시겠습니까?");
		host.tap("예");
		// revived, then on to the customer's stamp card
		expect("SaveStampDialog");
		assertTrue(host.toasts().contains("고객이 등록되었습니다."));
		assertEquals("Y", left.get("useYn").getAsString());
	}

	@Test
	public void theStampButtonAsksTheTabletForThePhoneNumber() throws Exception {
		Host host = pos(true);
		m_tablet = new Peer(host);
		// the customer tablet logs in to this POS (its admin's POS link)
		ProtPosLogin login = new ProtPosLogin();
		login.posId = "12";
		login.gwList = new ArrayList<>(List.of(m_tablet.url()));
		assertEquals(200, CrmTabletTest.code(m_tablet.send(CrmTabletTest.json(login))));
		host.tap("BTN_OPEN_STAMP");
		JSONObject query = m_tablet.take("member.query", Runs.WAIT);
		assertNotNull("the POS asks the tablet for a phone number", query);
		assertEquals("P", query.getString("queryMode"));
		expect("고객 조회");
		// the customer types the number on the tablet
		m_tablet.send(CrmTabletTest.json(new ProtCrmToPosMemberQueryReq(host.app(), "P", "010-5555-6666")));
		// found; no agreement on record: the tablet shows the terms, the customer agrees
		assertEquals("010**556666", m_tablet.take("member.agree", Runs.WAIT).getString("cstMb"));
		m_tablet.send(CrmTabletTest.json(new ProtCrmToPosMemberAgreeReq("Y", "1")));
		expect("SaveStampDialog");
		expect("1000200030004000");	// 박고객's card
		JSONObject info = m_tablet.take("member.info", Runs.WAIT);
		assertNotNull("the tablet shows the customer's points and stamps", info);
	}

	@Test
	public void aCardTheStoreDoesNotKnowTurnsToTheQrCodeAndStaysOnTheStamp() throws Exception {
		Host host = pos(true);
		m_tablet = new Peer(host);
		ProtPosLogin login = new ProtPosLogin();
		login.posId = "12";
		login.gwList = new ArrayList<>(List.of(m_tablet.url()));
		assertEquals(200, CrmTabletTest.code(m_tablet.send(CrmTabletTest.json(login))));
		host.tap("BTN_OPEN_STAMP");
		assertNotNull(m_tablet.take("member.query", Runs.WAIT));
		// a card number no customer has: the POS asks the tablet for the QR code, then the customer gives the phone
		m_tablet.send(CrmTabletTest.json(new ProtCrmToPosMemberQueryReq(host.app(), "Q", "9999888877776666")));
		assertEquals("Q", m_tablet.take("member.query", Runs.WAIT).getString("queryMode"));
		m_tablet.send(CrmTabletTest.json(new ProtCrmToPosMemberQueryReq(host.app(), "P", "010-5555-6666")));
		// still the stamp's search: the terms first (no agreement on record), then the stamp card
		assertNotNull("the terms are asked as for a stamp", m_tablet.take("member.agree", Runs.WAIT));
		m_tablet.send(CrmTabletTest.json(new ProtCrmToPosMemberAgreeReq("Y", "1")));
		expect("SaveStampDialog");
	}

	@Test
	public void aVisitReportedByTheBeaconServiceIsListed() throws Exception {
		Host host = pos(false);
		m_tablet = new Peer(host);
		JSONObject visit = new JSONObject().put("cstUid", 7002).put("cstVisitDate", "20240301").put("cstVisitTime", "120000")
				.put("cstNm", "최손님").put("cstNickNm", "").put("cstMb", "01077778888").put("storeCstGrdNm", "일반")
				.put("lastStlmtAmt", 16000).put("cstTag", "");
		assertEquals(200, CrmTabletTest.code(m_tablet.send("pushEvent", visit)));
		expect("IBTN_TOP_TITLE_BEACON_ICON");
		host.tap("IBTN_TOP_TITLE_BEACON_ICON");
		expect("CustomervisitsDialog");
		expect("최*님");
	}

	@Test
	public void theCouponListOfACustomerIsShownForADiscount() throws Exception {
		Host host = pos(false);
		host.tap("1");
		expect("OrderPage");
		host.tap("김치찌개");
		host.tap("할인");
		host.tap("쿠폰 할인");
		expect("DiscountCouponDialog");
		host.tap("RB_CUSTOMER_SEARCH");
		host.type("ET_SEARCH_KEYWORD", "0");
		host.type("ET_SEARCH_KEYWORD", "01055556666");
		host.tap("BT_CUSTOMER_SEARCH");
		expect("가용 포인트 : 12,000");
		expect("1,000원 할인");
		expect("콜라 1개 무료");
	}
}
