package com.skt.myshop.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.delivery.page.DeliveryPage;
import com.skt.myshop.home.page.SettingPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.device.CallerIdBox;
import standin.device.PrinterFile;

/**
 * The delivery jobs (runs/dlv-*.txt) as a user taps them: the board and a new delivery order, an incoming call
 * through the caller-ID box, drivers, completion, cancel, the history with deposits and printing, the drivers' cash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DeliveryTest {
	private static final String PHONE = "010-5555-6666";
	private Host m_host;

	@After
	public void tearDown() {
		if (m_host == null) return;
		m_host.close();
		forgetDays();
		StandIns.backend().setServicePaid("BP", false);
	}

	/** The stand-in forgets what earlier tests up-synced (a registering POS restores it). */
	private static void forgetDays() {
		for (String strTable : List.of("store_daily_sts", "store_daily_sts_dtl", "csh_his", "sale", "stlmt", "odr", "dlv",
				"call_list", "rsv_his", "curr_csh_his")) {
			if (StandIns.backend().getData().tableNames().contains(strTable)) StandIns.backend().getData().rows(strTable).clear();
		}
	}

	@Test
	public void aNewDeliveryFromTheBoardShowsAsItsTile() throws Exception {
		// the board as its home tile opens it: the sale service paid, the store opened
		StandIns.backend().setServicePaid("BP", true);
		home();
		openStore();
		expect("DeliveryPage", () -> m_host.tap("배달"));
		newOrder("01055556666", "태평로1가", "시청 별관");
		expect("DeliveryOrderPage", null);
		m_host.tap("바코드");
		expect("ReadBarCodeDialog", null);
		m_host.type("TV_SHOWING_TEXT", "8800000000103");
		expect("DeliveryOrderPage", () -> m_host.tap("BT_DLG_CHECK"));
		pause();
		expect("MemoDialog", () -> m_host.tap("배달 메모"));
		m_host.type("ET_KITCHENMEMO", "문 앞에 놓아 주세요");
		expect("DeliveryOrderPage", () -> m_host.tap("BT_DLG_CHECK"));
		complete();
		expect("김치찌개 2,콜라 1,비빔밥 1", null);
		assertTrue(m_host.texts().contains("27,000"));
		assertTrue(m_host.texts().contains("태평로1가 시청 별관"));

		// the same number again (a number too short first): the dialog's search finds the first address, the order
		// page the first order
		expect("DeliveryAddressDialog", () -> m_host.tap("배달 주문"));
		m_host.type("ET_INPUT_PHONENUM", "0105555");
		m_host.tap("무교동");
		expect("무교빌딩", null);
		m_host.tap("무교빌딩");
		m_host.tap("BT_DLG_CONFIRM");
		assertTrue(m_host.toasts().contains("전화번호를 확인해 주세요."));
		assertEquals("DeliveryAddressDialog", m_host.top().getClass().getSimpleName());
		m_host.type("ET_INPUT_PHONENUM", "01055556666");
		m_host.tap("BTN_SEARCH");
		expect("태평로1가 시청 별관", null);
		m_host.tap("태평로1가 시청 별관");
		expect("DeliveryOrderPage", () -> m_host.tap("BT_DLG_CONFIRM"));
		expect("김치찌개 2,콜라 1,비빔밥 1", null);
	}

	@Test
	public void anIncomingCallOpensTheOrderPageWithTheCallersHistory() throws Exception {
		home();
		// the caller-ID box on USB turned on in the POS settings before the day opens (which opens its port)
		m_host.start(new Intent(m_host.app(), SettingPage.class));
		expect("CB_CID_USE", () -> m_host.tap("BT_SETTING_POS"));
		m_host.tap("CB_CID_USE");
		expect("설정이 저장되었습니다.", () -> m_host.tap("BT_SAVING_SETTINGS"));
		m_host.tap("확인");
		m_host.back();
		openStore();
		board();
		newOrder("01055556666", "태평로1가", "시청 별관");
		complete();
		// the backend's latest-order list is made of what the POS up-syncs
		for (long end = System.currentTimeMillis() + Runs.WAIT; StandIns.backend().getData().rows("dlv").isEmpty()
				&& System.currentTimeMillis() < end; ) m_host.idle(200);

		// the box rings: a ringing tile with the caller's number, beside the first order's tile
		CallerIdBox.call("01055556666");
		expect("TV_CID_RECEIVE_PHONE#1", null);
		assertEquals(PHONE, ((TextView) m_host.find("TV_CID_RECEIVE_PHONE#1")).getText().toString());
		expect("DeliveryOrderPage", () -> m_host.tap("TV_CID_RECEIVE_PHONE#1"));
		expect("김치찌개 2,콜라 1", null);
		assertTrue(m_host.texts().contains("태평로1가 시청 별관"));
		// the latest orders as the backend keeps them, put on the order
		expect("DeliveryLatestOrderListDialog", () -> m_host.tap("FL_THE_LATEST_ORDER_LIST_ALL"));
		expect("김치찌개 2,콜라 1#2", null);
		m_host.tap("김치찌개 2,콜라 1#2");
		expect("DeliveryOrderPage", () -> m_host.tap("BT_OK"));
		assertTrue(m_host.texts().contains("16,000"));
		complete();
		CallerIdBox.hangUp();

		// an unknown number: no address, the order cannot be completed until one is given
		CallerIdBox.call("01099998888");
		expect("010-9999-8888", null);
		expect("DeliveryOrderPage", () -> m_host.tap("TV_CID_RECEIVE_PHONE#1"));
		assertTrue(m_host.texts().contains("010-9999-8888"));
		expect("8,000원", null);
		m_host.tap("김치찌개");
		pause();
		m_host.tap("주문 완료");
		assertTrue(m_host.toasts().contains("주소를 입력해 주세요."));
		assertEquals("DeliveryOrderPage", m_host.top().getClass().getSimpleName());
	}

	@Test
	public void aDriverTakesTheOrderAndTheHistoryTakesItsDeposit() throws Exception {
		home();
		openStore();
		board();
		newOrder("01055556666", "태평로1가", "시청 별관");
		complete();
		long lBill = printed().length();
		assign("김매니저");
		String strBill = printed().substring((int) lBill);
		assertTrue(strBill, strBill.contains("전화번호 : " + PHONE) && strBill.contains("태평로1가 시청 별관"));
		expect("DeliveryCompletePage", () -> m_host.tap("배달 완료"));
		expect(PHONE, null);
		m_host.tap(PHONE);
		expect("DeliveryPage", () -> m_host.tap("BT_DELIVERY_COMPLETE_PAGE_COMPLETE"));
		pause();

		expect("DeliveryListPage", () -> m_host.tap("배달 내역"));
		expect("김매니저", null);
		assertTrue(m_host.texts().contains("배달 완료"));
		assertTrue(m_host.texts().contains("미입금: 18,000원"));
		m_host.tap("CB_STORE_REG_INFO_CONF_CHECK_VIEW");
		expect("PrintOrderSheetDialog", () -> m_host.tap("주문서 출력"));
		m_host.tap("RB_POS");
		long lSheet = printed().length();
		expect("DeliveryListPage", () -> m_host.tap("출력"));
		assertTrue(printed().substring((int) lSheet).contains("합계 :                              18,000"));
		pause();
		m_host.tap("CB_STORE_REG_INFO_CONF_CHECK_VIEW");
		pause();
		long lDrawer = printed().length();
		m_host.tap("현금 입금");
		expect("입금: 18,000원 (현금 18,000원 / 카드 0원, 0건)", null);
		assertTrue(printed().substring((int) lDrawer).contains("[drawer]"));
		// a deposited order is not deposited twice
		m_host.tap("CB_STORE_REG_INFO_CONF_CHECK_VIEW");
		pause();
		expect("입금할 수 없는 주문이 있습니다.", () -> m_host.tap("강제 입금"));
	}

	@Test
	public void aCancelledOrderLeavesTheBoardAndTheDrawerOpens() throws Exception {
		home();
		openStore();
		board();
		newOrder("01077778888", "무교동", "무교빌딩");
		complete();
		expect("010-7777-8888", null);
		expect("DeliveryCancelPage", () -> m_host.tap("배달 취소"));
		expect("010-7777-8888", null);
		expect("DeliveryPage", () -> m_host.tap("010-7777-8888"));
		pause();
		assertNull(m_host.find("010-7777-8888"));
		long lDrawer = printed().length();
		m_host.tap("BTN_OPEN_SAFE");
		assertTrue(printed().substring((int) lDrawer).contains("[drawer]"));
	}

	@Test
	public void aDriversReserveAndUnpaidCashAreHandedBack() throws Exception {
		home();
		openStore();
		board();
		newOrder("01055556666", "태평로1가", "시청 별관");
		complete();
		expect("김매니저", () -> m_host.tap("준비금 등록"));
		m_host.type("ET_SLIDE_RESERVE_FUND_OPEN_INPUT_FUND", "30000");
		long lSlip = printed().length();
		expect("DeliveryPage", () -> m_host.tap("BT_MAIN_SLIDE_OK_REG"));
		assertTrue(printed().substring((int) lSlip).contains("준 비 금 : 30,000"));
		assign("김매니저");
		expect("DeliveryCompletePage", () -> m_host.tap("배달 완료"));
		expect(PHONE, null);
		m_host.tap(PHONE);
		expect("DeliveryPage", () -> m_host.tap("BT_DELIVERY_COMPLETE_PAGE_COMPLETE"));
		pause();
		expect("DeliveryListPage", () -> m_host.tap("배달 내역"));
		expect("김매니저", null);
		m_host.tap("CB_STORE_REG_INFO_CONF_CHECK_VIEW");
		pause();
		m_host.tap("강제 입금");
		expect("Y", null);

		// the forced deposit is owed by the driver: 18,000 unpaid beside the 30,000 reserve
		expect("DeliveryCashManagementDialog", () -> { pause(); m_host.tap("BT_DELIVERY_READY_CASH"); });
		expect("48,000", null);
		m_host.tap("김매니저");
		expect("DeliveryUnpaidDetailInfoDialog", () -> m_host.tap("미입금 상세"));
		expect("18,000", null);
		assertTrue(m_host.texts().contains("30,000"));
		m_host.tap("18,000");
		m_host.tap("미입금 반환");
		// paid back, and the reserve with it: the driver holds nothing
		expect("DeliveryCashManagementDialog", () -> m_host.tap("BT_CLOSE"));
		m_host.idle(500);
		assertNull(m_host.find("48,000"));
		assertNull(m_host.find("30,000"));
	}

	// ---------------------------------------------------------------- steps

	private void home() throws Exception {
		m_host = Runs.host();
		forgetDays();
		Runs.home(m_host);
		expect("ServiceRequestConfirmPage", () -> m_host.tap("확인"));
		m_host.back();
		expect("MainPage", null);
	}

	private void openStore() {
		expect("BT_MAIN_SLIDE_OPEN_REG", () -> m_host.tap("영업개시"));
		m_host.type("ET_SLIDE_OPEN_STORE_REG_OPEN_INPUT_FUND", "50000");
		expect("예", () -> m_host.tap("BT_MAIN_SLIDE_OPEN_REG"));
		expect("영업이 개시되었습니다.", () -> m_host.tap("예"));
		m_host.tap("확인");
	}

	/** The board as its menu starts it, behind the billing check. */
	private void board() {
		m_host.start(new Intent(m_host.app(), DeliveryPage.class));
		expect("배달 주문", null);
	}

	/** The add tile: phone, a favourite dong and its detail; on the order page two dishes and a drink. */
	private void newOrder(String strPhone, String strDong, String strDetail) {
		expect("DeliveryAddressDialog", () -> m_host.tap("배달 주문"));
		m_host.type("ET_INPUT_PHONENUM", strPhone);
		m_host.tap(strDong);
		expect(strDetail, null);
		m_host.tap(strDetail);
		expect("DeliveryOrderPage", () -> m_host.tap("BT_DLG_CONFIRM"));
		expect("8,000원", null);
		m_host.tap("김치찌개");
		m_host.tap("김치찌개");
		m_host.tap("음료");
		m_host.tap("콜라");
		pause();
	}

	private void complete() {
		pause();
		expect("DeliveryPage", () -> m_host.tap("주문 완료"));
		pause();
	}

	private void assign(String strDriver) {
		expect("DeliveryEmployeeAssignPage", () -> m_host.tap("배달원 지정"));
		expect(PHONE, null);
		m_host.tap(PHONE);
		expect(strDriver, () -> m_host.tap("BT_DELIVERY_ASSING_PAGE_CLEAR"));
		// several drivers: one must be picked
		m_host.tap("BT_DLG_CHECK");
		assertTrue(m_host.toasts().contains("배달원을 선택해 주세요."));
		m_host.tap(strDriver);
		expect("DeliveryPage", () -> m_host.tap("BT_DLG_CHECK"));
		pause();
	}

	/** A person's pace: the pages drop a second tap within a second. */
	private void pause() {
		m_host.idle(1000);
	}

	/** What the receipt printer (USB) printed so far, drawer kicks included. */
	private static String printed() throws Exception {
		File file = PrinterFile.of("usb").getFile();
		return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
	}

	private void expect(String what, Runnable action) {
		if (action != null) action.run();
		if (!m_host.waitFor(what, Runs.WAIT)) {
			m_host.screen();
			throw new AssertionError(what + " did not come");
		}
	}
}
