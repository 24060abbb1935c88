/*
 * Drives the customer tablet's CRM pages end to end under Robolectric. Each test builds its tablet
 * with tablet(), which registers the device, puts the Peer's URL in the backend's gateway list
 * and, when asked, pairs the POS by posting a login. The test then posts POS protocol messages
 * with m_pos.send(), waits for screen elements or texts with expect(), and reads the tablet's
 * replies by msgtype with m_pos.take(). tearDown closes the Peer and the host, then leave() undoes
 * the backend changes so the next test starts from the seed.
 */
package com.skt.myshop.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.crm.page.CrmMainPage;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.OrderItemList;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosLogin;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosLogout;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmCancel;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberAgree;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberCert;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberEarnUse;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberInfo;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberQuery;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmOrder;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmStandBy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The customer tablet (CrmMainPage, started as the host starts the CRM build's launcher) on the registered device,
 * logged in; its POS is a Peer (the POS's messages posted to the tablet's local server, the tablet's messages
 * caught at the POS's address, which the back office's gateway list gives).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CrmTabletTest {
	/**
	 * The hall POS's pos_uid in the backend data; the pairing login and every POS message carry
	 * it, parsed to a long where a protocol constructor takes a number.
	 */
	static final String POS_ID = "12";
	private Host m_host;
	private Peer m_pos;

	@After
	public void tearDown() {
		// m_pos is still null when tablet() fails before creating it; closing it stops its HTTP
		// server, so the next test's Peer gets a fresh port.
		if (m_pos != null) m_pos.close();
		m_host.close();
		leave();
	}

	/** What a test set in the stand-in backend (one per JVM) goes back to the seed's state. */
	static void leave() {
		StandIns.backend().setServicePaid("CM", false);
		// The gateway list is emptied in place, one element at a time, so the backend keeps the
		// same array it holds.
		JsonArray gateways = StandIns.backend().getData().array("gateways");
		while (gateways.size() > 0) gateways.remove(0);
		// The revival test sets this seeded customer's useYn to Y; it goes back to N here.
		customer("01099990000").addProperty("useYn", "N");
	}

	/** The tablet logged in, its first-run guide closed; the admin password page on top unless paired already. */
	private Host tablet(boolean isPaired) throws Exception {
		// Both the local and m_host are assigned, so tearDown can close the host even when a later
		// step throws.
		Host host = m_host = Runs.host();
		m_pos = new Peer(host);
		// The CM service flag and the Peer's URL are set before Runs.register runs, together with
		// the POS row below.
		StandIns.backend().setServicePaid("CM", true);
		StandIns.backend().getData().array("gateways").add(m_pos.url());
		Runs.register(host);
		// the hall POS is running too (a device registered to it)
		StandIns.backend().getData().find("store_pos", "pos_uid", POS_ID).addProperty("imei", "HALL-POS");
		host.start(new Intent(host.app(), CrmMainPage.class));
		// The login dialog comes first; the owner account logs in with owner / 1234, and then the
		// first-run guide shows.
		expect("DLG_ET_CULTURE_LOGIN_ID");
		host.type("DLG_ET_CULTURE_LOGIN_ID", "owner");
		host.type("DLG_ET_CULTURE_LOGIN_PW", "1234");
		host.tap("DLG_BT_YES");
		expect("CrmGuidePage");
		// Pairing happens while the guide is still open: the POS posts its login (deviceType POS,
		// POS_ID, the Peer's URL as gateway) and must get code 200, so that closing the guide
		// lands on the standby screen instead of the admin password page.
		if (isPaired) {
			ProtPosLogin login = new ProtPosLogin();
			login.deviceType = "POS";
			login.posId = POS_ID;
			login.gwList = new ArrayList<>(List.of(m_pos.url()));
			assertEquals(200, code(m_pos.send(json(login))));
		}
		host.tap("crm_operation_guide_close");
		expect(isPaired ? "BT_REGI_CUSTOMER" : "CrmSettingAdminPasswordPage");
		return host;
	}

	/**
	 * The protocol object writes itself with toJSON into a StringBuffer, and that text is parsed
	 * back into an org.json object that Peer.send can post.
	 */
	static JSONObject json(com.skt.myshop.dataprotocols.myshop.protocol.ProtBase prot) throws Exception {
		StringBuffer sb = new StringBuffer();
		prot.toJSON(sb);
		return new JSONObject(sb.toString());
	}

	/**
	 * Reads result.code from an answer; a missing result or code throws JSONException, which fails
	 * the test.
	 */
	static int code(JSONObject answer) throws Exception {
		return answer.getJSONObject("result").getInt("code");
	}

	/**
	 * On a timeout the screen is captured before the failure, so the failure comes with the state
	 * of the page.
	 */
	private void expect(String what) {
		if (!m_host.waitFor(what, Runs.WAIT)) {
			m_host.screen();
			throw new AssertionError(what + " did not come");
		}
	}

	/** The stand-in's customer of this phone number, or null. */
	static JsonObject customer(String phone) {
		// Scans every customer and compares cstMb as bare digits, e.g. "01099990000"; the first
		// match is returned.
		for (com.google.gson.JsonElement cst : StandIns.backend().getData().array("customers")) {
			if (phone.equals(cst.getAsJsonObject().get("cstMb").getAsString())) return cst.getAsJsonObject();
		}
		return null;
	}

	/**
	 * Taps one keypad button per character: "482" taps BTN_4, BTN_8 and BTN_2.
	 */
	private void keys(String digits) {
		for (char c : digits.toCharArray()) m_host.tap("BTN_" + c);
	}

	@Test
	public void adminLinksThePosFromTheBackOfficeLists() throws Exception {
		Host host = tablet(false);
		// Four taps of 0 enter the admin password 0000, the same password the password-change test
		// gives as the current one.
		for (int i = 0; i < 4; i++) host.tap("crm_setting_admin_login_btn_0");
		host.tap("crm_setting_admin_login_btn_ok");
		expect("CrmSettingPage");
		expect("POS-SN-0002");
		host.tap("POS-SN-0002");
		host.tap("crm_setting_pos_list_ok_btn");
		// The tablet logs in to the POS picked from the list: device_type CRM, client_pos_id "11"
		// (the id that goes with POS-SN-0002), and the Peer's URL as its first gateway.
		JSONObject login = m_pos.take("login", Runs.WAIT);
		assertNotNull("the tablet logs in to the chosen POS", login);
		assertEquals("CRM", login.getString("device_type"));
		assertEquals("11", login.getString("client_pos_id"));
		assertEquals(m_pos.url(), login.getJSONArray("gwlist").getJSONObject(0).getString("url"));
		expect("POS에 연결되었습니다.");
		host.tap("확인");
		host.tap("crm_setting_title_btn");
		host.tap("확인");
		expect("BT_REGI_CUSTOMER");
	}

	@Test
	public void posAsksForThePhoneNumber() throws Exception {
		Host host = tablet(true);
		// queryMode "P" opens the phone entry page; the 8 digits typed come back with the 010
		// prefix and hyphens, 55556666 as 010-5555-6666, and the tablet returns to standby.
		ProtPosToCrmMemberQuery query = new ProtPosToCrmMemberQuery("P", "N", "N", "N", "N", "N", Long.parseLong(POS_ID), "Y", "Y", "N", "Y", "N");
		assertEquals(200, code(m_pos.send(json(query))));
		expect("CrmRegistrationPage");
		keys("55556666");
		host.tap("BTN_OK");
		JSONObject result = m_pos.take("member.queryresult", Runs.WAIT);
		assertNotNull(result);
		assertEquals("P", result.getString("queryMode"));
		assertEquals("010-5555-6666", result.getString("cstMb"));
		expect("BT_REGI_CUSTOMER");
	}

	@Test
	public void posAsksForTermsAgreementAndTheSmsCode() throws Exception {
		Host host = tablet(true);
		long pos = Long.parseLong(POS_ID);
		// Confirming before TB_AGREE1 is ticked only brings a prompt; once it is ticked, the
		// tablet answers agreeYN Y with termsDtlUid "1".
		assertEquals(200, code(m_pos.send(json(new ProtPosToCrmMemberAgree("01012340000", "N", "N", "N", "N", pos)))));
		expect("CrmRegistrationAgreePage");
		expect("서비스 이용약관 본문");
		host.tap("BT_CONFIRM");
		expect("약관에 동의해 주세요.");
		host.tap("확인");
		host.tap("TB_AGREE1");
		host.tap("BT_CONFIRM");
		JSONObject agreed = m_pos.take("member.agreeresult", Runs.WAIT);
		assertEquals("Y", agreed.getString("agreeYN"));
		assertEquals("1", agreed.getString("termsDtlUid"));

		// A 3-digit code (482) is refused with a prompt; after BTN_DEL the 4 digits 4827 are sent
		// to the POS as password.
		assertEquals(200, code(m_pos.send(json(new ProtPosToCrmMemberCert(3000, 9000, "N", "N", pos)))));
		expect("CrmCertificationPage");
		keys("482");
		host.tap("BTN_OK");
		expect("인증번호를 확인해 주세요.");
		host.tap("확인");
		host.tap("BTN_DEL");
		keys("4827");
		host.tap("BTN_OK");
		assertEquals("4827", m_pos.take("member.certresult", Runs.WAIT).getString("password"));
	}

	@Test
	public void posShowsTheCustomerTheResultAndTheOrder() throws Exception {
		Host host = tablet(true);
		long pos = Long.parseLong(POS_ID);
		CouponList coupon = new CouponList();
		coupon.setCouponName("음료 1잔 무료");
		coupon.setCouponNum("STP1");
		// Member info with 12000 points shows as "12,000P"; the points result that follows shows
		// 500 earned, and the order shows its single item.
		m_pos.send(json(new ProtPosToCrmMemberInfo(pos, "1", "박*객", "010-**55-6666", "VIP", 12000, 0, "N", 3, 10, 1,
				new ArrayList<>(List.of(coupon)), "N", "1")));
		expect("CrmCustomerInfoPage");
		expect("12,000P");
		// Only records the screen; nothing is asserted here.
		host.screen();
		m_pos.send(json(new ProtPosToCrmMemberEarnUse(pos, "6", "박*객", "010-**55-6666", null, 12500, -1, -1, -1, 500, -1, -1, "N", 0,
				null, -1, -1, null, "N", "Y")));
		expect("CrmResultInfoPage");
		expect("500P 적립");
		OrderItemList item = new OrderItemList();
		item.setProductName("김치찌개");
		item.setProductCnt("2");
		item.setProductPrice("16000");
		m_pos.send(json(new ProtPosToCrmOrder(16000, 0, 0, 16000, 0, 0, 0, 0, 0, 16000, "", "N", 1, new ArrayList<>(List.of(item)), 0, pos)));
		expect("CrmOrderPage");
		expect("김치찌개");
		host.screen();
	}

	@Test
	public void posSendsStandbyCancelAndLogout() throws Exception {
		Host host = tablet(true);
		long pos = Long.parseLong(POS_ID);
		// The query is sent again between StandBy and Cancel, so each of them starts from the
		// registration page and must bring back CrmMainPage.
		ProtPosToCrmMemberQuery query = new ProtPosToCrmMemberQuery("P", "N", "N", "N", "N", "N", pos, "Y", "Y", "N", "Y", "N");
		m_pos.send(json(query));
		expect("CrmRegistrationPage");
		assertEquals(200, code(m_pos.send(json(new ProtPosToCrmStandBy(pos, "Y")))));
		expect("CrmMainPage");
		m_pos.send(json(query));
		expect("CrmRegistrationPage");
		assertEquals(200, code(m_pos.send(json(new ProtPosToCrmCancel(pos)))));
		expect("CrmMainPage");
		// Logout is checked against the paired POS: id 99 gets 400 and the pairing stays; POS_ID
		// gets 200 and CRM_POS_ID is cleared to "".
		ProtPosLogout logout = new ProtPosLogout();
		logout.posId = "99";
		assertEquals("another POS can't log the tablet out", 400, code(m_pos.send(json(logout))));
		logout.posId = POS_ID;
		assertEquals(200, code(m_pos.send(json(logout))));
		assertEquals("", com.skt.myshop.commondb.DbConfig.AppInfo.getString(host.app(), "CRM_POS_ID"));
	}

	@Test
	public void customerRegistersOnTheStandbyScreenOrIsRevived() throws Exception {
		Host host = tablet(true);
		// The same JsonObject is kept, so the final useYn check reads the very object the backend
		// changes on revival.
		JsonObject left = customer("01099990000");
		left.addProperty("useYn", "N");
		// For a non-negative nanoTime this gives 8 digits from 20000000 to 89999999, e.g. 010 +
		// 34567890, so each run signs up a new number.
		String phone = "010" + (20000000 + System.nanoTime() % 70000000);
		host.tap("BT_REGI_CUSTOMER");
		expect("CrmRegistrationPage");
		// substring(3) drops the 010 that the page supplies itself.
		keys(phone.substring(3));
		host.tap("BTN_OK");
		expect("CrmRegistrationAgreePage");
		host.tap("TB_AGREE1");
		host.tap("BT_CONFIRM");
		expect("CrmRegistrationCompletedPage");
		expect("테스트 식당 회원이 되셨습니다.");
		assertNotNull("the customer is created", customer(phone));
		// the POS hears that the customer signs up on the tablet, and when that ends
		assertEquals("S", m_pos.take("notify.signstatus", Runs.WAIT).getString("crm_join_status"));
		JSONObject end = m_pos.take("notify.signstatus", Runs.WAIT);
		assertEquals("E", end.getString("crm_join_status"));
		assertEquals(phone, end.getString("cstMb").replace("-", ""));
		// Advances the main looper by 61 seconds, so the completion page times out back to
		// standby.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		expect("BT_REGI_CUSTOMER");

		// 99990000 is the seeded inactive customer: after agreeing, the tablet offers to restore
		// it, and yes sets useYn to Y.
		host.tap("BT_REGI_CUSTOMER");
		keys("99990000");
		host.tap("BTN_OK");
		expect("CrmRegistrationAgreePage");
		host.tap("TB_AGREE1");
		host.tap("BT_CONFIRM");
		expect("삭제된 고객 정보가 있습니다. 복원하시겠습니까?");
		host.tap("예");
		expect("BT_REGI_CUSTOMER");
		assertEquals("Y", left.get("useYn").getAsString());
	}

	@Test
	public void adminSetsTheStandbyTextThePasswordAndLogsOut() throws Exception {
		Host host = tablet(true);
		// A paired tablet lands on the standby screen, so the password page is started directly.
		host.start(new Intent(host.app(), com.skt.myshop.crm.page.CrmSettingAdminPasswordPage.class));
		for (int i = 0; i < 4; i++) host.tap("crm_setting_admin_login_btn_0");
		host.tap("crm_setting_admin_login_btn_ok");
		expect("CrmSettingPage");
		host.tap("대기 화면");
		host.tap("crm_setting_waiting_text_tab");
		host.type("crm_setting_waiting_text_edit", "오늘의 추천 메뉴");
		host.tap("crm_setting_waiting_text_preview_btn");
		expect("CrmSettingPreviewPage");
		expect("오늘의 추천 메뉴");
		host.back();
		expect("CrmSettingPage");
		host.tap("crm_setting_waiting_text_save_btn");
		host.tap("확인");

		host.tap("비밀번호 변경");
		// The current password is 0000; the new one, 1357, ends up as DStorePos's display lock
		// password.
		pin(host, "crm_setting_current_pwd", "0000");
		pin(host, "crm_setting_new_pwd", "1357");
		pin(host, "crm_setting_confirm_pwd", "1357");
		host.tap("crm_setting_change_pwd_btn");
		assertEquals("1357", com.skt.myshop.commondb.response.DStorePos.getInstance(host.app()).getDspLockPw());

		host.tap("기기 정보");
		expect("최신 버전입니다.");
		host.tap("사용 안내");
		expect("CrmGuidePage");
		host.tap("crm_operation_guide_close");
		expect("CrmSettingPage");
		// After logout the login dialog is back on the main page, the POS id is cleared, and the
		// saved standby text still shows.
		host.tap("로그아웃");
		host.tap("예");
		// (the logout message to the POS races the clearing of the POS's address right after it: not checked)
		expect("CrmMainPage");
		expect("DLG_ET_CULTURE_LOGIN_ID");
		assertEquals("", com.skt.myshop.commondb.DbConfig.AppInfo.getString(host.app(), "CRM_POS_ID"));
		expect("오늘의 추천 메뉴");	// the standby screen shows the saved text, under the login box
	}

	/** Types a 4-digit code into a password row of the settings (four one-digit fields). */
	private static void pin(Host host, String row, String digits) {
		// The four one-digit fields share ids in every row (crm_setting_waiting_text_edit_1 to
		// _4), so each is looked up inside the row's view; digit i goes to field i + 1, and fewer
		// than four digits throws.
		android.view.View view = host.find(row);
		for (int i = 0; i < 4; i++) {
			int id = host.app().getResources().getIdentifier("crm_setting_waiting_text_edit_" + (i + 1), "id", host.app().getPackageName());
			((android.widget.EditText) view.findViewById(id)).setText(digits.substring(i, i + 1));
		}
	}

	@Test
	public void posAsksForTheQrCodeWhichTheCameraReads() throws Exception {
		// A front camera is registered at index 0 before the tablet starts, so the scanner page
		// has a camera to open.
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		Host host = tablet(true);
		m_pos.send(json(new ProtPosToCrmMemberQuery("Q", "N", "N", "N", "N", "N", Long.parseLong(POS_ID), "Y", "Y", "N", "Y", "N")));
		expect("CrmScannerPage");
		host.idle(1500);
		// the camera focuses and hands the next preview frame to the scanner: a customer card's QR code in its finder
		Object view = field(host.top(), "m_crmScanView");
		Camera camera = (Camera) field(view, "mCamera");
		android.graphics.Point size = (android.graphics.Point) field(view, "mPreviewSize");
		android.view.View finder = host.find("target");
		// rx and ry map screen coordinates to preview pixels: a 640-wide preview on the 1280-wide
		// display gives rx 0.5, so a finder left edge at 400 becomes column 200.
		float rx = (float) size.x / host.top().getWindowManager().getDefaultDisplay().getWidth();
		float ry = (float) size.y / host.top().getWindowManager().getDefaultDisplay().getHeight();
		int left = (int) (finder.getLeft() * rx), top = (int) (finder.getTop() * ry);
		// The QR code is encoded at the finder's size in preview pixels, so it fills the finder.
		BitMatrix qr = new QRCodeWriter().encode("1000200030004000", BarcodeFormat.QR_CODE, (int) (finder.getWidth() * rx), (int) (finder.getHeight() * ry));
		// A frame of width × height × 3/2 bytes, the NV21 layout of a luminance plane plus half as
		// much chroma; 0xff makes it white, and each dark module writes 0 into the luminance plane
		// at row top + y and column left + x.
		byte[] frame = new byte[size.x * size.y * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 0xff);
		for (int y = 0; y < qr.getHeight(); y++) {
			for (int x = 0; x < qr.getWidth(); x++) if (qr.get(x, y)) frame[(top + y) * size.x + left + x] = 0;
		}
		// A successful autofocus comes first, then the frame goes to the preview callback; the
		// tablet answers queryMode Q with the encoded number as cstCdNum.
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		shadowOf(camera).invokePreviewCallback(frame);
		JSONObject result = m_pos.take("member.queryresult", Runs.WAIT);
		assertEquals("Q", result.getString("queryMode"));
		assertEquals("1000200030004000", result.getString("cstCdNum"));
	}

	/**
	 * getDeclaredField looks only at the runtime class, so a field declared in a superclass is not
	 * found.
	 */
	private static Object field(Object target, String name) throws Exception {
		java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}
}
