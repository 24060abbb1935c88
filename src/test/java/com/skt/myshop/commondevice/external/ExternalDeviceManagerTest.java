/*
 * Runs ExternalDeviceManager jobs against the device service and checks the external devices that
 * StandIns.start() brings up, reading printed output from the files PrinterFile maps printer names
 * to. Each test seeds the store_pos, store_pos_cfg and kchn_print tables through seed, then
 * connect takes the manager singleton, idles the main looper and pushes the POS settings. Jobs
 * finish asynchronously, so every check goes through until, which alternates short sleeps with
 * main-looper idling up to a deadline. Card trades answer through IJobResultCallback, the sign pad
 * posts Messages to a Handler, and a shadowed InputManagerGlobal delivers injected keys to an
 * Activity. tearDown disconnects whatever manager connect created.
 */
package com.skt.myshop.commondevice.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.data.AcqCorpSalesData;
import com.skt.myshop.commondevice.external.data.BillPrintData;
import com.skt.myshop.commondevice.external.data.CalcOrderStatusData;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.data.CloseInformData;
import com.skt.myshop.commondevice.external.data.CloseListInfoData;
import com.skt.myshop.commondevice.external.data.CommonStringData;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commondevice.external.data.DeliveryData;
import com.skt.myshop.commondevice.external.data.DeliveryPrintData;
import com.skt.myshop.commondevice.external.data.KitchenPrintData;
import com.skt.myshop.commondevice.external.data.MoneyBoxHistoryInfo;
import com.skt.myshop.commondevice.external.data.PaymentData;
import com.skt.myshop.commondevice.external.data.RcptCouponData;
import com.skt.myshop.commondevice.external.data.ReadyMoneyData;
import com.skt.myshop.commondevice.external.data.SalesListInfo;
import com.skt.myshop.commondevice.external.data.StampInfoData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.commondevice.external.data.VatStsData;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.AgreementReceiptList;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowInputManagerGlobal;

import standin.device.PrinterFile;
import standin.device.StandIn;

/**
 * Device jobs through ExternalDeviceManager bound to the device service (MyShopDeviceService), with the printers
 * and devices of the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExternalDeviceManagerTest {
	/**
	 * The Robolectric application, used as the context for the database helper and the manager.
	 */
	private Application m_app;
	/**
	 * Set only by connect; tearDown skips the disconnect while it is still null.
	 */
	private ExternalDeviceManager m_mgr;

	/**
	 * The port property is set before StandIns.start() and only when it is missing, so a value
	 * already given to the JVM is kept.
	 */
	@Before
	public void setUp() throws Exception {
		// the LAN printer stand-in on a port of its own (9100 may be another program's)
		if (System.getProperty("myshop.stub.tcpPrinterPort") == null) {
			// Port 0 asks the OS for a free ephemeral port; try-with-resources closes the probe
			// socket so the printer listener can bind that port afterwards.
			try (ServerSocket free = new ServerSocket(0)) {
				System.setProperty("myshop.stub.tcpPrinterPort", String.valueOf(free.getLocalPort()));
			}
		}
		StandIns.start();
		// Tells Robolectric to bind the real services declared in the manifest, so the manager's
		// bindService reaches the device service instead of getting no binder.
		System.setProperty("robolectric.bindRealServices", "true");
		m_app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// The disconnect may post work to the main looper, so the idle that follows runs it before
		// the next test starts.
		if (m_mgr != null) m_mgr.disConnnectDevice();
		idle();
	}

	/** The POS settings and printer rows of a store whose receipt printer is rcptModel on rcptPort. */
	private void seed(String rcptModel, String rcptPort, ContentValues... kitchenPrinters) {
		// All three tables are emptied first, so seeding again never leaves rows from an earlier
		// call; exactly one POS row (pos_uid 1, store_uid 1) follows.
		SQLiteDatabase db = MyShopDbOpenHelper.getInstance(m_app).getWritableDatabase();
		db.delete("store_pos", null, null);
		db.delete("store_pos_cfg", null, null);
		db.delete("kchn_print", null, null);
		ContentValues pos = new ContentValues();
		pos.put("pos_uid", 1);
		pos.put("store_uid", 1);
		pos.put("pos_nm", "01");
		pos.put("brn", "2148631917");
		pos.put("rcpt_print_cd", rcptModel);
		pos.put("rcpt_top_msg1", "STANDIN SHOP");
		pos.put("rcpt_bcd_print_yn", "Y");
		db.insert("store_pos", null, pos);
		// The receipt printer's port goes in val1, for example "COM1" or "USB"; the next three
		// rows carry Y flags, two with a second value.
		cfg(db, "RCPT_PRINT_CFG", rcptPort, null);
		cfg(db, "PRNTR_PPS", "Y", "Y");
		cfg(db, "BILL_PDT_LST_DSP", "Y", "Y");
		cfg(db, "BILL_SUM_PRC_DSP", "Y", null);
		// The kitchen printer rows are inserted exactly as given; with no arguments the table
		// stays empty.
		for (ContentValues printer : kitchenPrinters) db.insert("kchn_print", null, printer);
		// These run after every write, so whatever they load from the database sees the rows just
		// inserted.
		DStorePos.init();
		DStorePosCfg.getInstance(m_app);
	}

	/**
	 * Adds one store_pos_cfg row for POS 1; a null val2 is stored as SQL NULL by ContentValues.
	 */
	private static void cfg(SQLiteDatabase db, String id, String val1, String val2) {
		ContentValues cv = new ContentValues();
		cv.put("pos_uid", 1);
		cv.put("pos_cfg_id", id);
		cv.put("cfg_nm", id);
		cv.put("val1_val", val1);
		cv.put("val2_val", val2);
		cv.put("reg_usr_uid", 1);
		db.insert("store_pos_cfg", null, cv);
	}

	/**
	 * Builds one kchn_print row: the name is "P" plus the uid (uid 11 gives "P11"), and the two
	 * booleans become "Y" or "N" for the bill and receipt flags.
	 */
	private static ContentValues printer(long uid, String model, String linkType, String ip, int port, String com, boolean bill, boolean rcpt) {
		ContentValues cv = new ContentValues();
		cv.put("kchn_print_uid", uid);
		cv.put("store_uid", 1);
		cv.put("kchn_print_nm", "P" + uid);
		cv.put("kchn_print_mdl", model);
		cv.put("kchn_print_ip", ip);
		cv.put("kchn_print_port", port);
		cv.put("kchn_print_com", com);
		cv.put("pos_lnk_tp", linkType);
		cv.put("use_yn", "Y");
		cv.put("bill_print_yn", bill ? "Y" : "N");
		cv.put("rcpt_print_yn", rcpt ? "Y" : "N");
		return cv;
	}

	/** The manager bound to the device service, with the printer settings loaded. */
	private ExternalDeviceManager connect() {
		// Idling after getInstance lets callbacks it posted to the main looper run before the
		// settings update; the second idle runs the work that notifyPosSettingUpdated posts.
		m_mgr = ExternalDeviceManager.getInstance(m_app);
		idle();
		m_mgr.notifyPosSettingUpdated();
		idle();
		return m_mgr;
	}

	/**
	 * Runs every task due on the main looper; posted work does not run on its own while the test
	 * thread is busy.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds a one-product main order of count units; when kitchenUid is positive, the product is
	 * flagged for kitchen printing and routed to that printer uid, so -1 means no kitchen routing.
	 */
	private static DOdr order(long pdtUid, String name, long price, int count, long kitchenUid) {
		DPdt pdt = new DPdt(pdtUid, 1L, "", "", name, "0", -1L, -1L, "", price, true, "1", 0f, 0L, kitchenUid > 0, kitchenUid, 0L, 0L, 0L,
				false, false, true, false, false, "Y", "0", -1L, -1L, "", -1L, "", -1L, name, name, -1L, -1L, 0L, 10f, 0, 0, 0, -1L, -1L,
				"", "", 0L, -1L, "", 0, 0, 0, "", 0, 0, -1L, "", false, "", 0f, "", false, "", "", "", false, "", false, "", "") {
		};
		if (kitchenUid > 0) pdt.addPdtKchnPrintUid(kitchenUid);
		return DOdr.createMainOdr(pdt, -1L, -1L, count, -1L, 0L);
	}

	/** Runs the main looper until done (at most ms milliseconds). */
	private static void until(BooleanSupplier done, long ms) throws Exception {
		// until returns quietly when time runs out, so a caller must assert after it.
		long end = System.currentTimeMillis() + ms;
		idle();
		// Polls every 20 ms; a 10000 ms limit gives about 500 rounds of checking and idling.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
		}
	}

	/** What the printer's paper shows. */
	private static String read(String printer) {
		// A missing file or a read error yields an empty string, so waits keep polling rather than
		// failing.
		File file = PrinterFile.of(printer).getFile();
		try {
			return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
		} catch (IOException e) {
			return "";
		}
	}

	/** The paper once it shows every text (or after 10 s). */
	private static String waitForPrint(String printer, String... texts) throws Exception {
		// The bound receiver read(printer) is evaluated each time the lambda runs, so every poll
		// reads the file once and checks all texts against that one snapshot.
		until(() -> Arrays.stream(texts).allMatch(read(printer)::contains), 10000);
		// After a timeout this may still lack some texts; the caller's assertPrinted then fails
		// and shows the paper.
		return read(printer);
	}

	private static void assertPrinted(String text, String... lines) {
		// The message carries the whole paper, so a failure shows what was actually printed.
		for (String line : lines) assertTrue(line + " in:\n" + text, text.contains(line));
	}

	@SafeVarargs
	private static <T> ArrayList<T> list(T... items) {
		// Returns a mutable ArrayList, the type the manager's methods take.
		ArrayList<T> list = new ArrayList<>();
		Collections.addAll(list, items);
		return list;
	}

	private static void clearPrinters(String... printers) {
		// Deleting the file clears the paper so the next read sees only new output; deleting a
		// file that does not exist just returns false.
		for (String printer : printers) PrinterFile.of(printer).getFile().delete();
	}

	/**
	 * Receipt printer on a serial port, kitchen printers on TCP (two makes), Bluetooth and USB: each kitchen printer
	 * gets the items routed to it, the bill goes to the bill printers and the receipt to the receipt printers. A USB
	 * kitchen printer prints on its own model, not on the receipt printer (printWithUsb keeps the printer uid).
	 */
	@Test
	public void kitchenBillAndReceiptPrintersByEachLinkType() throws Exception {
		// The bonded device's name, MPT-700, matches the model of kitchen printer 14, and its
		// address is the PrinterFile name read below.
		String bt = "00:11:22:33:44:55";
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(bt);
		shadowOf(device).setName("MPT-700");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
		// Printers 11 and 12 share one TCP port, so their output lands in the same file; 11 takes
		// receipts and 12 takes bills, while the receipt printer sits on COM1, read as "COM_1".
		seed("GIANT-100S", "COM1",
				printer(11, "GIANT-100D", "T", "127.0.0.1", StandIn.TCP_PRINTER_PORT, "", false, true),
				printer(12, "SRP-F310", "T", "127.0.0.1", StandIn.TCP_PRINTER_PORT, "", true, false),
				printer(14, "MPT-700", "B", "", 0, "", false, false),
				printer(15, "LK-TL200", "U", "", 0, "USB", false, false));
		String tcp = "tcp-" + StandIn.TCP_PRINTER_PORT;
		clearPrinters("COM_1", tcp, bt, "usb");
		ExternalDeviceManager mgr = connect();

		KitchenPrintData kitchen = new KitchenPrintData();
		kitchen.setPrintType("ORDER");
		kitchen.setTitle("T7");
		kitchen.setDate("2024-01-02 10:00");
		// Routing by kitchen uid: Noodle goes to 11 and Dumpling to 12 (both in the TCP file),
		// Rice to Bluetooth printer 14 and Soup to USB printer 15.
		kitchen.setAlOrderList(list(order(1, "Noodle", 8000, 1, 11), order(2, "Dumpling", 6000, 2, 12),
				order(3, "Rice", 7000, 1, 14), order(4, "Soup", 9000, 1, 15)));
		mgr.printKitchen(kitchen);
		assertPrinted(waitForPrint(tcp, "Noodle", "Dumpling"), "Noodle", "Dumpling", "T7");
		// the 2-inch Bluetooth printer gets the narrow layout
		assertPrinted(waitForPrint(bt, "Rice"), "Rice", "\n" + "-".repeat(32) + "\n");
		assertPrinted(waitForPrint("usb", "Soup"), "Soup");
		// Soup must reach only the USB file, not the receipt printer on COM1.
		assertFalse(read("COM_1").contains("Soup"));

		clearPrinters("COM_1", tcp);
		BillPrintData bill = new BillPrintData();
		bill.setPrintType("ORDER");
		bill.setTitle("T7");
		bill.setDate("2024-01-02 10:05");
		bill.setAlOrderList(list(order(1, "Noodle", 8000, 1, 11)));
		// One Noodle at 8000 prints as "8,000" on the receipt printer and on the TCP file through
		// bill printer 12.
		mgr.printBill(bill);
		assertPrinted(waitForPrint("COM_1", "Noodle", "8,000"), "Noodle", "8,000");
		assertPrinted(waitForPrint(tcp, "Noodle", "8,000"), "Noodle", "8,000");

		clearPrinters("COM_1", tcp);
		// Two Dumplings at 6000 make 12000, matching the cash payment; the receipt reaches COM1
		// and the TCP file through receipt printer 11.
		mgr.printReceipt(true, false, list(order(2, "Dumpling", 6000, 2, 12)), "0002", new CashPaymentInfoData(12000), null, null, null, null,
				null, "2024-01-02 10:00", 0, 12000, false, "T7", 0);
		assertPrinted(waitForPrint("COM_1", "Dumpling", "12,000"), "Dumpling", "12,000");
		assertPrinted(waitForPrint(tcp, "Dumpling", "12,000"), "Dumpling", "12,000");
	}

	/** Prints job on the receipt printer; the paper, once cut, shows every text. */
	private static void printed(Runnable job, String... texts) throws Exception {
		// The receipt printer in these tests is seeded on USB, so its paper is the "usb" file.
		clearPrinters("usb");
		job.run();
		// The cut marker is added only to what the wait looks for, so the wait lasts until the job
		// cuts the paper; the assertion checks just the given texts.
		String[] all = Arrays.copyOf(texts, texts.length + 1);
		all[texts.length] = "---- cut ----";
		assertPrinted(waitForPrint("usb", all), texts);
	}

	private void posSetting(String column, String value) {
		// Updates every store_pos row (after seed, only the POS 1 row), then DStorePos.init
		// reloads; call it before connect so the settings pushed there include the change.
		MyShopDbOpenHelper.getInstance(m_app).getWritableDatabase().execSQL("update store_pos set " + column + " = '" + value + "'");
		DStorePos.init();
	}

	/** The test prints of the settings pages and a raw print reach the receipt printer (also kitchen printer here). */
	@Test
	public void testPrintsAndRawPrint() throws Exception {
		seed("KCP-C9100", "USB");
		// Set before connect so the settings the manager loads include this flag.
		posSetting("rcpt_print_kchn_print_use_yn", "Y");
		final ExternalDeviceManager mgr = connect();
		printed(() -> mgr.testPrintPOS(), "시험인쇄", "STANDIN SHOP");
		printed(() -> mgr.testPrintKitchen(0), "시험인쇄");
		printed(() -> mgr.testPrintBill(), "상품01", "5,000");
		printed(() -> mgr.testPrintBillDelivery(), "010-1234-5678");
		printed(() -> mgr.testPrintOrder(), "상품01");
		printed(() -> mgr.testPrintRcpt(), "12345678", "61,500");
		printed(() -> mgr.testPrintRcptCoupon(), "0000-0000-0000");
		printed(() -> mgr.testPrintBarcode("1234567890"), "[barcode 1234567890]");
		// A text line followed by a cut command; printWithUsb receives them in this order.
		final ArrayList<IAbstractPrintData> raw = new ArrayList<>();
		raw.add(new INormalMsdmPrintData("RAW LINE\n", 0, 0));
		raw.add(new ICutPaperMsdmPrintData(1));
		printed(() -> mgr.printWithUsb(raw), "RAW LINE", "---- cut ----");
	}

	/** Sale (with the order's lines), group, integrated, simple, redeem and cancel receipts, coupon, stamp and consent slips. */
	@Test
	public void receiptKinds() throws Exception {
		seed("KCP-C9100", "USB");
		final ExternalDeviceManager mgr = connect();
		// kitchenUid -1 leaves both orders without kitchen routing.
		final ArrayList<DOdr> orders = list(order(1, "Americano", 4500, 2, -1));
		final ArrayList<DOdr> group = list(order(2, "Bagel", 3000, 1, -1));
		final CardInfoData card = new CardInfoData("4518441234567890", "VISA", "77712345", "0000000001", "000001", 0, 9000);
		final CashPaymentInfoData cash = new CashPaymentInfoData(3000);
		final StorePointInfoData points = new StorePointInfoData("7001", "5001", 90, 0, 12090, "Park", "");
		// The expected line is the column layout of 4500 × 2 = 9000, with the card data's 77712345
		// on the slip.
		printed(() -> mgr.printReceipt(true, false, orders, "0003", null, card, null, null, points, null, "2024-01-02 11:00", 0, 9000, false, "T2", 0),
				"Americano          4,500   2         9,000", "77712345");
		// Cash 3000 plus card 9000 make the 12000 total passed in.
		printed(() -> mgr.printIntegratedReceipt("0004", false, orders, list(cash), list(card), null, null, null, null, "2024-01-02 11:01", 0, 12000, "T2", false, 0),
				"Americano", "77712345", "3,000");
		printed(() -> mgr.printGroupReceipt(true, false, "0005", orders, group, cash, null, null, null, null, null, "2024-01-02 11:02", 0, 12000, "T2"),
				"Americano", "Bagel");
		printed(() -> mgr.printIntegratedGroupReceipt("0006", false, orders, group, list(cash), list(card), null, null, null, null, "2024-01-02 11:03", 0, 12000, "T2"),
				"Bagel", "77712345");
		printed(() -> mgr.printSimpleReceipt("0007", "2024-01-02 11:04", 4500), "2024-01-02 11:04", "4,500");
		printed(() -> mgr.printRedeemReceipt(cash, null, "2024-01-02 11:05", 3000), "3,000");
		printed(() -> mgr.printCancelReceipt(true, false, false, orders, "0003", null, card, null, null, null, null, "2024-01-02 11:06", 0, 9000, false, "T2"),
				"Americano", "77712345");
		printed(() -> mgr.printDevidedCancelReceipt(true, false, false, "0004", cash, null, null, null, null, null, "2024-01-02 11:07", "T2", false), "3,000");
		printed(() -> mgr.printRcptCoupon(new RcptCouponData("1111-2222-3333", "10%", "2024-12-31", "FREE COFFEE", "ONE A DAY", "THANKS")),
				"1111-2222-3333");
		// The card number prints with its first and last four digits kept and the middle eight
		// starred, and the stamps as 3 of 8.
		printed(() -> mgr.printStamp(new StampInfoData("STANDIN SHOP", "1000200030004000", 3, 8)), "1000********4000", "3 / 8");
		AgreementReceiptList agreement = new AgreementReceiptList();
		agreement.setTitle("MARKETING");
		agreement.setContent("I AGREE TO RECEIVE OFFERS");
		// Only the phone number's last four digits are asserted; how the rest prints is left
		// unchecked.
		printed(() -> mgr.printCustomerDataYn("STANDIN SHOP", list(agreement), "01055556666", "2024-01-02"), "MARKETING", "6666");
	}

	/** Order detail, delivery slips, float money, order status, closing, acquirer totals, VAT, credit and back-office reports. */
	@Test
	public void orderDeliveryClosingAndReportKinds() throws Exception {
		seed("KCP-C9100", "USB");
		final ExternalDeviceManager mgr = connect();
		final ArrayList<DOdr> orders = list(order(1, "Americano", 4500, 2, -1));
		// The 9000 total is given with 4000 and 5000 parts; the check looks for the 5,000 part.
		printed(() -> mgr.printDetailOrder("T3", orders, 9000, 0, 4000, 5000, "Kim"), "Americano", "9,000", "5,000");
		final DeliveryPrintData delivery = new DeliveryPrintData();
		DeliveryData address = new DeliveryData();
		address.setDeliveryPhoneNum("01098765432");
		address.setDeliveryAddr("STANDIN ROAD 1");
		delivery.setPrintType("ORDER");
		delivery.setDate("2024-01-02 12:00");
		delivery.setDeliveryData(address);
		delivery.setAlOrderList(orders);
		// The eleven-digit phone number prints split 3-4-4 with dashes.
		printed(() -> mgr.printBillDelivery(delivery), "Americano", "010-9876-5432", "STANDIN ROAD 1");
		final PaymentData payment = new PaymentData();
		payment.setStrCash("30,000");
		payment.setStrCard("0");
		payment.setStrCredit("0");
		payment.setStrTotalSaleAmt("30,000");
		payment.setStrDCAmt("0");
		payment.setStrOriSaleAmt("30,000");
		final ReadyMoneyData money = new ReadyMoneyData();
		money.setStrReadyMoney("50,000");
		money.setStrInsertMoney("30,000");
		money.setStrNotInsertMoney("0");
		money.setStrHoldMoney("80,000");
		// The 80,000 hold is the 50,000 float plus the 30,000 paid in.
		printed(() -> mgr.printDeliveryTimeHistory("Rider Lee", "09:00", "18:00", payment, money), "Rider Lee", "80,000");
		printed(() -> mgr.printGiveReadyMoney("Rider Lee", "09:00", "09:05", "50,000"), "Rider Lee", "50,000");
		final CalcOrderStatusData status = new CalcOrderStatusData();
		status.setOpenTime("2024-01-02");
		status.setPosInfo("POS 01");
		// strings reads exactly four values; fewer would throw ArrayIndexOutOfBoundsException.
		status.addOdrInfo(strings("T3", "Americano", "2", "9,000"));
		status.setTotalAmt("9,000");
		printed(() -> mgr.printCalcOdrStatus(status, false), "Americano", "9,000");

		// 61000 total less 1000 discount is 60000, split as 54545 supply plus 5455 VAT.
		final SalesListInfo sales = new SalesListInfo(61000, 7, 1000, 60000, 0, 54545, 5455, 0);
		printed(() -> mgr.printClosingInfo(true, list(new CloseInformData("OPEN", "2024-01-02 09:00")), sales,
				list(new CloseListInfoData("CARD", 5, 50000)), list(new CloseListInfoData("DC", 1, 1000)), new MoneyBoxHistoryInfo(),
				list(new CloseListInfoData("IN", 1, 10000)), list(new CloseListInfoData("Americano", 4, 18000)), list(new CloseListInfoData("Lee", 1, 3000)),
				list(new CloseListInfoData("SVC", 1, 0)), list(new CloseListInfoData("CANCEL", 1, 4500)), 1), "61,000", "CARD", "50,000");
		printed(() -> mgr.printAcqCorpSalesTotal("20240101", "20240131", list(new AcqCorpSalesData("01", "VISA", 12, 345000))), "VISA", "345,000");
		printed(() -> mgr.printVatSts("20240101", "20240131", list(new VatStsData("CARD", 12, 345000))), "CARD", "345,000");
		// The three-letter name prints with its middle letter starred; 3000 less 1000 leaves the
		// 2000 asserted.
		printed(() -> mgr.printCreditDetails(list(new CreditInfoData("Lee", 3000, 1000, 0, 2000))), "L*e", "2,000");

		// The back-office prints take JSON text with single-quoted values; amounts carry a
		// trailing unit character, so assertions match digits only.
		printed(() -> mgr.printBackOfficeStlmtList("{fromOpenTime:'09:00',toOpenTime:'22:00',posInfo:'POS 01',payTimeFrom:'09:00',"
				+ "payTimeTo:'22:00',totalAmt:'15,000원',payList:[{approvalTime:'10:00',approvalType:'CARD',approvalAmt:'15,000원'}],"
				+ "totalPayList:[{totalPayType:'CARD',totalPayAmt:'15,000원'}]}"), "POS 01", "15,000");
		printed(() -> mgr.printBackOfficeSaleSatus("{posInfo:[{title:'POS',content:'POS 01'}],saleList:[{saleDvsNm:'SALE',saleDvsAmt:'21,000원'}],"
				+ "payList:[{payType:'CASH',payCnt:'2',payAmt:'21,000원'}],dcList:[],cashList:[{cashType:'IN',cashAmt:'0원'}],"
				+ "productList:[{pdtNm:'Bagel',pdtCnt:'7',pdtAmt:'21,000원'}],categoryList:[{cateNm:'BREAD',cateCnt:'7',cateAmt:'21,000원'}]}"),
				"Bagel", "BREAD", "21,000");
		printed(() -> mgr.printBackOfficePdtList("{openTime:'2024-01-02',posInfo:'POS 01',productList:[{categoryName:'BREAD',categoryAmt:'6,000원',"
				+ "categoryPdtList:[{productName:'Bagel',productCnt:'2',productAmt:'6,000원'}]}]}"), "BREAD", "Bagel", "6,000");
		// 9860 × 40 = 394400 plus 14790 × 2 = 29580 gives the 423980 total, printed with
		// separators as 423,980.
		printed(() -> mgr.printPartTimeWorkInfo("{workerName:'Choi',workDate:'2024-01',startWeek:'1',weekDayPay:'9860',overTimePay:'14790',"
				+ "holidayPay:'14790',weekDayTime:'40',overTime:'2',holidayTime:'0',weekDayTPay:'394400',overTimeTPay:'29580',"
				+ "holidayTimeTPay:'0',totalWorkTime:'42',totalPay:'423980',weekList:[{workTime:'42'}]}"), "Choi", "423,980");
		// The monthly total of 2100000 prints as 2,100,000.
		printed(() -> mgr.printMonthlyWorkInfo("{workerName:'Choi',workDate:'2024-01',startWeek:'1',workType:'MONTH',monthlyWork:'20',"
				+ "holidayWork:'2',totalWork:'22',totalWorkTime:'176',totalPay:'2100000',weekList:[{workTime:'40'}]}"), "Choi", "2,100,000");
	}

	/**
	 * Fills the first four data columns in order from the arguments.
	 */
	private static CommonStringData strings(String... data) {
		CommonStringData row = new CommonStringData();
		row.setData01(data[0]);
		row.setData02(data[1]);
		row.setData03(data[2]);
		row.setData04(data[3]);
		return row;
	}

	/** The answers of one IC trade, as the payment screens get them. */
	private static class Trade implements IJobResultCallback {
		/**
		 * Zero means no answer yet, since await takes any non-zero code as the result; the fields
		 * are volatile because callbacks may arrive on another thread.
		 */
		volatile int m_nResult = 0;
		volatile ICResponseData m_data;

		public void onFinish(int errorCode) {
			m_nResult = errorCode;
		}

		public void onFinish(int errorCode, ICResponseData responseData) {
			// The data is written before the code, so once await sees the volatile code change,
			// the data written earlier is visible too.
			m_data = responseData;
			m_nResult = errorCode;
		}

		Trade await() throws Exception {
			until(() -> m_nResult != 0, 15000);
			return this;
		}
	}

	/**
	 * The card terminal behind the receipt printer's USB port: an IC approval and its cancel come back 1000 with the
	 * amount sent and an approval number; with no card in the reader the trade fails (9000). The drawer kick goes out
	 * on the same port.
	 */
	@Test
	public void icTradeOnTheCardTerminalAndDrawerKick() throws Exception {
		seed("KCP-C9100", "USB");
		ExternalDeviceManager mgr = connect();
		// A card sits in the reader only inside the try; finally removes it, so the no-card trade
		// below and later tests see an empty reader.
		StandIn.setCard("4518441234567890=2512");
		try {
			Trade approval = new Trade();
			mgr.reqTradeByIC(new ICTradeData(ICTradeData.TRADE_CD_CREDIT, 0, 11000, 1000, 0, 0), approval);
			// Code 1000 is the approval, and the total comes back as sent.
			assertEquals(1000, approval.await().m_nResult);
			assertEquals(11000, approval.m_data.getTotAmt());
			String apprNum = approval.m_data.getStlmtAprvNum();
			assertTrue(apprNum, apprNum.trim().length() > 0);

			Trade cancel = new Trade();
			// The cancel names the earlier approval by its date, with "20" put in front, and by
			// its approval number.
			mgr.reqTradeByIC(new ICTradeData(ICTradeData.CNCL_CD_CREDIT, 0, 11000, "20" + approval.m_data.getStlmtAprvYmd(), apprNum), cancel);
			assertEquals(1000, cancel.await().m_nResult);
		} finally {
			StandIn.setCard(null);
		}
		Trade noCard = new Trade();
		mgr.reqTradeByIC(new ICTradeData(ICTradeData.TRADE_CD_CREDIT, 0, 5000, 455, 0, 0), noCard);
		// With the reader empty the trade ends with 9000.
		assertEquals(9000, noCard.await().m_nResult);

		clearPrinters("usb");
		// The drawer kick goes to the receipt printer's USB port and shows on its paper as
		// "[drawer]".
		mgr.printKickOutDrawaer();
		assertPrinted(waitForPrint("usb", "[drawer]"), "[drawer]");
	}

	/** What the sign pad reports to a screen's handler. */
	private static class PadEvents extends Handler {
		final ArrayList<String> m_events = new ArrayList<>();

		PadEvents() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			m_events.add(msg.what + ":" + msg.arg1 + "," + msg.arg2 + (msg.obj == null ? "" : ":" + msg.obj));
		}

		String await(String last) throws Exception {
			// Returns the whole event list as a string, so callers compare the exact sequence, not
			// just the last event.
			until(() -> m_events.contains(last), 10000);
			return m_events.toString();
		}
	}

	/** The serial sign pad (JS3200): a signature comes point by point and ends; the keypad gives the PIN typed. */
	@Test
	public void signPadSignatureAndPinKeypad() throws Exception {
		seed("KCP-C9100", "USB");
		// The sign pad model and port are stored before connect, so loadSignPad finds them in the
		// settings.
		posSetting("snpd_cd", "JS3200");
		posSetting("snpd_port", "COM2");
		ExternalDeviceManager mgr = connect();
		mgr.loadSignPad();
		idle();
		try {
			StandIn.setPadInput("10,20 30,40");
			PadEvents sign = new PadEvents();
			mgr.startSign("11,000", sign);
			// Input "10,20 30,40" yields one 10000000 message per point, with x in arg1 and y in
			// arg2, then 10000001 with 0,0 ending the signature.
			assertEquals("[10000000:10,20, 10000000:30,40, 10000001:0,0]", sign.await("10000001:0,0"));
			mgr.endSign();

			StandIn.setPadInput("1234");
			PadEvents pin = new PadEvents();
			mgr.inputKeyPad(pin);
			// The typed PIN arrives as the obj of a single 10000003 message.
			assertEquals("[10000003:0,0:1234]", pin.await("10000003:0,0:1234"));
			mgr.endKeyPad();
		} finally {
			// Clearing the pad input in finally keeps it from reaching later tests.
			StandIn.setPadInput(null);
		}
		mgr.closeSignPad();
	}

	/** The printer model table behind the settings pages (the paper size shows in the layouts printed above). */
	@Test
	public void printerModelPortAndPaperSizeQueries() throws Exception {
		seed("SRP-330", "USB");
		ExternalDeviceManager mgr = connect();
		// The model list for argument 0 holds the USB models and leaves out the TCP-only
		// GIANT-100D.
		List<String> usb = Arrays.asList(mgr.getPrinterModel(0));
		assertTrue(usb.toString(), usb.contains("SRP-330") && usb.contains("KCP-C9100") && !usb.contains("GIANT-100D"));
		assertEquals("T", mgr.getPrinterType("GIANT-100D"));
		// Each model maps to a link-type string such as "T", "B" or "U/S", in the form the
		// kchn_print link types use.
		assertEquals("U/S", mgr.getPrinterType("KCP-C9100"));
		assertEquals("B", mgr.getPrinterType("MPT-700"));
		assertTrue(Arrays.asList(mgr.getPosPrinterModel()).containsAll(Arrays.asList("GIANT-100S", "SPP-R200II", "KCP-C9100")));
		List<String> lan = Arrays.asList(mgr.getTcpPrinterModel());
		assertTrue(lan.toString(), lan.contains("GIANT-100D") && lan.contains("GIANT-100S") && !lan.contains("KCP-C9100"));
		// A serial model offers exactly COM1 through COM4, in that order.
		assertEquals(Arrays.asList("COM1", "COM2", "COM3", "COM4"), Arrays.asList(mgr.getSerialPortList("GIANT-100S")));
		assertTrue(mgr.isSerialPrinter("GIANT-100S"));
		assertTrue(mgr.isBTPrinter("LK-P21B"));
		// False here because this test seeds no Bluetooth kitchen printer.
		assertFalse(mgr.isUseBTPrinter());
	}

	/** The host's key input: a key event injected into the system goes to the focused window (the test's screen). */
	@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
	public static class KeyInjection extends ShadowInputManagerGlobal {
		/**
		 * Shared between the test thread and the injection call, hence volatile; the test clears
		 * it in finally so later tests inject nowhere.
		 */
		static volatile Activity s_focused;

		@Implementation
		protected boolean injectInputEvent(InputEvent event, int mode) {
			Activity focused = s_focused;
			if (focused != null && event instanceof KeyEvent) {
				// Posting instead of dispatching directly delivers the key on the main looper,
				// which until idles, as a window would get it.
				new Handler(Looper.getMainLooper()).post(() -> focused.dispatchKeyEvent((KeyEvent) event));
			}
			return true;
		}
	}

	/** The card reader of a Bluetooth printer: a swiped card's track 2 is typed into the focused field, then Enter. */
	@Test
	@Config(shadows = KeyInjection.class)
	public void btPrinterCardReaderTypesTheCardIntoTheFocusedField() throws Exception {
		String bt = "00:11:22:33:44:66";
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(bt);
		shadowOf(device).setName("LK-P21B");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
		// The bonded device name LK-P21B matches kitchen printer 14, the Bluetooth printer whose
		// card reader is started below.
		seed("KCP-C9100", "USB", printer(14, "LK-P21B", "B", "", 0, "", false, false));
		// setup() takes the activity through to resumed, so the field can take focus and receive
		// key events.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		EditText field = new EditText(screen);
		screen.setContentView(field);
		field.requestFocus();
		KeyInjection.s_focused = screen;
		ExternalDeviceManager mgr = connect();
		StandIn.setCard("4518441234567890=2512");
		try {
			mgr.btMSRCardReadStart();
			// The trailing newline comes from the Enter key that follows the track data, so it
			// marks the end of the typed card.
			until(() -> field.getText().toString().endsWith("\n"), 15000);
			// the field is multi-line: Enter is a new line
			assertEquals("4518441234567890=2512\n", field.getText().toString());
		} finally {
			mgr.btMSRCardReadStop();
			StandIn.setCard(null);
			KeyInjection.s_focused = null;
		}
	}
}
