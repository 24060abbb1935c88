package com.skt.myshop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.skt.myshop.home.page.ChangePasswordPage;
import com.skt.myshop.home.page.RegSbpCstPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The service request pages and the password change (runs/settings-service.txt, runs/settings-password.txt). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicePagesTest {
	/**
	 * The toast both requests are expected to come back with.
	 */
	private static final String UNPAID = "결제 상태 정상 상태가 아닙니다. [7005]";
	private Host m_host;
	/**
	 * Only set by the password test, which changes backend data that tearDown restores.
	 */
	private StoreSnapshot m_store;

	@After
	public void tearDown() {
		if (m_host != null) m_host.close();
		if (m_store != null) m_store.restore();
	}

	private void tap(Host host, String strTarget) {
		host.idle(1000);	// the pages ignore a second tap within a second
		host.tap(strTarget);
	}

	private void identity(Host host) throws Exception {
		// The webview must be showing the identity page before its success callback is fired.
		assertTrue(host.page().startsWith("200 본인인증"));
		// Calls the page's script callback with fixed identity values instead of going through the
		// real check.
		host.js("WebviewPopupScript", "successNiceAuth", "홍길동", "19800101", "1", "0", "NICEDUP0001");
	}

	@Test
	public void theServicePaymentAndTheFreeServiceRequestAreAnsweredUnpaid() throws Exception {
		Host host = m_host = Runs.host();
		Runs.home(host);
		host.tap("확인");	// the unpaid-service notice of the login
		assertTrue(host.waitFor("ServiceRequestConfirmPage", Runs.WAIT));
		assertTrue(host.waitFor("고객관리", Runs.WAIT));
		assertTrue(host.texts().contains("11,000원"));
		tap(host, "BT_SERVICE_REQUEST_CONF_OK");
		assertTrue(host.waitFor("ServiceRequestPage", Runs.WAIT));
		host.tap("RB_SERVICE_REQUEST_CUSTOMER_TYPE_PERSONAL");
		host.type("ET_SERVICE_REQUEST_LICENSEE_NUMBER_1", "214");
		host.type("ET_SERVICE_REQUEST_LICENSEE_NUMBER_2", "86");
		host.type("ET_SERVICE_REQUEST_LICENSEE_NUMBER_3", "31918");
		host.tap("RB_SERVICE_REQUEST_PAY_KIND_CARD");
		// a business number whose check digit is wrong is refused on the page
		tap(host, "BT_SERVICE_REQUEST_OK");
		assertTrue(host.waitFor(host.app().getString(com.skt.myshop.R.string.str_not_empty_brn), 2000));
		host.tap("확인");
		// Changing the last part to 31917 makes the check digit valid.
		host.type("ET_SERVICE_REQUEST_LICENSEE_NUMBER_3", "31917");
		tap(host, "BT_SERVICE_REQUEST_NICE_AUTH");
		identity(host);
		host.type("ET_SERVICE_REQUEST_CARD_NUMBER", "4518441234567890");
		host.type("ET_SERVICE_REQUEST_EXPIRE_DATE_MONTH", "12");
		host.type("ET_SERVICE_REQUEST_EXPIRE_DATE_YEAR", "29");
		tap(host, "BT_SERVICE_REQUEST_OK");
		assertTrue(host.waitFor("PaymentTermsPage", Runs.WAIT));
		host.js("TermsScript", "nextPage");
		host.idle(2000);
		assertTrue(host.toasts().contains(UNPAID));
		// The refusal keeps the user on the terms page.
		assertEquals("PaymentTermsPage", host.top().getClass().getSimpleName());
		// the SBP customer page, as MainPage opens it when the login says sbpCstYn N
		Intent intent = new Intent(host.app(), RegSbpCstPage.class);
		intent.putExtra("EXTRA_IS_SHOW_CHANGE_PW", false);
		host.start(intent);
		host.type("ET_REG_SBP_CST_CUSTOMER_NAME", "테스트 식당");
		host.tap("RB_REG_SBP_CST_CUSTOMER_TYPE_PERSONAL");
		tap(host, "BT_REG_SBP_CST_NICE_AUTH");
		identity(host);
		host.type("ET_REG_SBP_CST_LICENSEE_NUMBER_1", "214");
		host.type("ET_REG_SBP_CST_LICENSEE_NUMBER_2", "86");
		host.type("ET_REG_SBP_CST_LICENSEE_NUMBER_3", "31917");
		// Counted first because the same toast was already shown once, so only toasts raised after
		// this point are checked.
		int nToasts = host.toasts().size();
		tap(host, "BT_REG_SBP_CST_OK");
		host.idle(2000);
		assertTrue(host.toasts().subList(nToasts, host.toasts().size()).contains(UNPAID));
		assertTrue(host.waitFor(host.app().getString(com.skt.myshop.R.string.reg_sbp_cst_failed_msg), 1000));
	}

	@Test
	public void passwordChangeRefusesAMismatchedConfirmationThenReachesTheBackend() throws Exception {
		Host host = m_host = Runs.host();
		// Taken before registering so tearDown can put the store data back.
		m_store = new StoreSnapshot();
		Runs.register(host);
		assertTrue(Runs.login(host, "manager", "1234"));
		host.start(new Intent(host.app(), ChangePasswordPage.class));
		host.type("ET_CHG_PW_CURR_PW", "1234");
		host.type("ET_CHG_PW_NEW_PW", "abcd1234!");
		// The confirmation differs from the new password by its last character.
		host.type("ET_CHG_PW_NEW_PW_CONFIRM", "abcd1234?");
		tap(host, "BT_CHG_PW_OK");
		assertTrue(host.waitFor(host.app().getString(com.skt.myshop.R.string.str_change_password_dlg_not_equals_pw), 2000));
		JsonObject usr = StandIns.backend().getData().find("usr", "usr_id", "manager");
		String strGrpId = StandIns.backend().getData().getStoreGrpId();
		// After the refusal the backend still holds a hash of the old password.
		assertTrue(CipherUtils.isEqualsPassword(strGrpId, "manager", "1234", usr.get("enc_usr_pw").getAsString()));
		host.tap("확인");
		host.type("ET_CHG_PW_NEW_PW_CONFIRM", "abcd1234!");
		tap(host, "BT_CHG_PW_OK");
		assertTrue(host.waitFor(host.app().getString(com.skt.myshop.R.string.str_change_password_dlg_complete), Runs.WAIT));
		// The same backend user object now matches the new password, as the backend updates it in
		// place.
		assertTrue(CipherUtils.isEqualsPassword(strGrpId, "manager", "abcd1234!", usr.get("enc_usr_pw").getAsString()));
		// The app also stores the new password encoded the same way for later logins.
		assertEquals(CipherUtils.encodePassword(strGrpId, "manager", "abcd1234!"), DbConfig.AppInfo.getString(host.app(), "LOGIN_PASSWORD"));
		host.tap("확인");
		// The page has closed after the confirmation.
		assertFalse(host.waitFor("ChangePasswordPage", 500));
	}
}
