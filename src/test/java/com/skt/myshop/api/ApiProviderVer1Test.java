package com.skt.myshop.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.request.DbReqSetStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.device.PrinterFile;

/**
 * content://com.skt.myshop.api1 as another app on the tablet calls it through its ContentResolver: selectionArgs
 * are [app id, app token, parameters...]; a refused call answers null and leaves its reason for getLastFailReason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ApiProviderVer1Test {
	private static final String APP = "com.partner.app";
	private Host m_host;
	private String m_strToken;

	@After
	public void tearDown() throws Exception {
		if (m_host != null) m_host.close();
		if (m_host != null) m_host.idle(1500);
		StandIns.reseed();
	}

	/** The rows of a call, each row its columns as text; null when the call was refused. */
	private List<List<String>> call(String strPath, String... params) {
		String[] args = new String[params.length + 2];
		args[0] = APP;
		args[1] = m_strToken;
		System.arraycopy(params, 0, args, 2, params.length);
		Cursor c = m_host.app().getContentResolver().query(Uri.parse("content://com.skt.myshop.api1/" + strPath), null, null, args, null);
		if (c == null) return null;
		List<List<String>> rows = new ArrayList<>();
		while (c.moveToNext()) {
			List<String> row = new ArrayList<>();
			for (int i = 0; i < c.getColumnCount(); i++) row.add(c.getString(i));
			rows.add(row);
		}
		c.close();
		return rows;
	}

	/** The reason of the app's last refused call of strPath (asked without a token, which this call needs not). */
	private String failReason(String strPath) {
		String strToken = m_strToken;
		m_strToken = "";
		String strReason = String.join(" ", call("getLastFailReason", "/" + strPath).get(0));
		m_strToken = strToken;
		return strReason;
	}

	/** Logged in, the store open today, the app's token from the backend's platform check. */
	private void start() throws Exception {
		m_host = Runs.host();
		StandIns.reseed();
		Runs.home(m_host);
		Date now = new Date();
		new DbReqSetStoreDailyStsOpen(m_host.app(), 0, new SimpleDateFormat("yyyyMMdd").format(now), "090000", 0, 1L, null).execute();
		m_strToken = "";
		List<String> token = call("requestAppToken", "signature", new SimpleDateFormat("yyyyMMddHHmmss").format(now), "Partner", "pos-api").get(0);
		assertEquals("1", token.get(2));
		m_strToken = token.get(0);
	}

	@Test
	public void anotherAppReadsTheStoreSetsATablesExtraAndPrints() throws Exception {
		start();
		assertEquals(List.of(List.of("y", new SimpleDateFormat("yyyyMMdd").format(new Date()))), call("getStoreOpenStatus"));
		assertEquals(List.of(List.of("y", "owner")), call("getLoginStatus"));
		assertEquals(List.of(List.of("1", "홀", "Y"), List.of("2", "테라스", "Y")), call("getAllPartAttribute"));
		assertEquals(Arrays.asList("7", "2", "1", "Y", null), call("getAllTableAttribute").get(6));
		assertEquals(List.of(List.of("2000", "OK")), call("setTableExtra", "7", "rsv:12"));
		assertEquals("rsv:12", call("getAllTableAttribute").get(6).get(4));
		assertEquals("4000", call("setTableExtra", "99", "rsv:13").get(0).get(0));
		assertEquals(Arrays.asList("1", "-1", "식사", "Y", "1", null), call("getAllCategoryAttribute").get(0));
		assertTrue(call("getAllProductAttribute").contains(List.of("101", "1", "김치찌개", "0", "8000", "10", "0", "Y")));
		// a new order is taken in but not written: the answer has no row
		assertEquals(List.of(), call("setNewOrder", "1", "[{\"product_uid\":101}]", "", "8000", "0"));

		// to the receipt printer, as the user sets it in the POS settings
		DStorePos pos = DStorePos.getInstance(m_host.app());
		pos.setRcptPrintCd("SRP-350II");
		pos.commit(m_host.app());
		DStorePosCfg cfg = DStorePosCfg.getInstance(m_host.app());
		cfg.setRcpPrintComport("USB");
		cfg.commit(m_host.app());
		File paper = PrinterFile.of("usb").getFile();
		paper.delete();
		assertEquals(List.of(List.of("2000", "OK")), call("printToReceiptPrinter", "대기표", "번호 12\n3팀 대기"));
		long end = System.currentTimeMillis() + 10000;
		while (!(paper.isFile() && new String(Files.readAllBytes(paper.toPath()), "UTF-8").contains("---- cut ----")) && System.currentTimeMillis() < end) m_host.idle(100);
		String printed = new String(Files.readAllBytes(paper.toPath()), "UTF-8");
		assertTrue(printed, printed.contains("대기표") && printed.contains("번호 12") && printed.contains("3팀 대기"));

		// refusals, with their reasons: no such path, no token, a forged token
		assertNull(call("getSales"));
		assertTrue(failReason("getSales").startsWith("4040"));
		m_strToken = "";
		assertNull(call("getLoginStatus"));
		assertTrue(failReason("getLoginStatus").startsWith("4010"));
		m_strToken = "bm90IGEgdG9rZW4=";
		assertNull(call("getAllPartAttribute"));
		assertTrue(failReason("getAllPartAttribute").startsWith("4000"));
	}

	@Test
	public void cardAndCashReceiptPaymentsAndTheirCancelsGoToTheVan() throws Exception {
		start();
		// the VAN password, as the user types it in the POS settings
		DStorePos pos = DStorePos.getInstance(m_host.app());
		pos.setVanPw("1234");
		pos.commit(m_host.app());
		File sign = new File(m_host.app().getFilesDir(), "sign.png");
		try (FileOutputStream out = new FileOutputStream(sign)) {
			Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String card = "4518441234567890=2512";
		List<String> paid = call("requestCardSettlement", card, sign.getPath(), "0000000001", "11000", "1000", "0", "0").get(0);
		assertTrue(paid.toString(), paid.get(0).trim().length() > 0);
		List<String> canceled = call("cancelCardSettlement", paid.get(0), paid.get(1), paid.get(2), card, sign.getPath(), "0000000001", "11000", "1000", "0", "0").get(0);
		assertTrue(canceled.get(0).trim().length() > 0);
		// an approval is cancelled once
		assertNull(call("cancelCardSettlement", paid.get(0), paid.get(1), paid.get(2), card, sign.getPath(), "0000000001", "11000", "1000", "0", "0"));
		assertTrue(failReason("cancelCardSettlement").startsWith("5020"));

		List<String> receipt = call("requestCashSettlement", "01012345678", "0000000002", "5500", "500", "0").get(0);
		assertNotNull(receipt.get(0));
		assertEquals(1, call("cancelCashSettlement", receipt.get(0), receipt.get(1), receipt.get(2), "01012345678", "0000000002", "5500", "500", "0").size());
	}
}
