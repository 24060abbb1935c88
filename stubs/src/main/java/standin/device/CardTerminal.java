/*
 * Stand-in for the card terminal with built-in receipt printer (CAT) on the USB-serial port. What
 * the app writes is either a trade frame, which the terminal answers, or printer bytes, which go to
 * PrinterFile "usb". The card is the one inserted through StandIn (no card: the trade is declined).
 * An approval is computed from the amount of the request and that card; a cancel needs the original
 * approval number. The answers follow the frames the in-tree parsers expect:
 *   - KCP (frame STX len(2) 0xD0 ... ETX BCC): KCP ACK; after the app's ACK the data frame (23 fields,
 *     result "0000" when approved); after the app's ACK of it, KCP EOT twice.
 *   - NICE (STX "D1".."D4" ... ETX): ACK + data frame (result "A" when approved); after the app's
 *     ACK, EOT.
 *   - BRAVETO (STX "A" "A120"/"A130"/"A140" ... ETX BCC): data frame in the parser's fixed layout
 *     (result "0000" when approved); after the app's "A1x5" reply, EOT EOT.
 * Each answer is one read burst: read returns its bytes, then 0 once before the next answer.
 */
package standin.device;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class CardTerminal {
	public static final CardTerminal USB = new CardTerminal(PrinterFile.of("usb"));

	private static final byte STX = 0x02, ETX = 0x03, EOT = 0x04, ACK = 0x06, FS = 0x1C;
	private static final byte[] KCP_ACK = { 0x02, 0x00, 0x02, 0x06, 0x03, 0x27 };
	private static final byte[] KCP_NAK = { 0x02, 0x00, 0x02, 0x15, 0x03, 0x34 };
	private static final byte[] KCP_EOT = { 0x02, 0x00, 0x02, 0x04, 0x03, 0x25 };
	private static final String MERCHANT_NO = "0000000001";
	private static final Charset EUC_KR = Charset.forName("EUC-KR");

	private static final int IDLE = 0, KCP_ACKED = 1, KCP_SENT = 2, NICE_SENT = 3;

	private final PrinterFile m_printer;
	private final LinkedList<byte[]> m_replies = new LinkedList<>();
	private int m_nReadPos = 0;
	private boolean m_bBurstEnd = false;
	private int m_nState = IDLE;
	private byte[] m_abyData = null;
	private int m_nSeq = 0;

	public CardTerminal(PrinterFile printer) {
		m_printer = printer;
	}

	public synchronized void open() {
		m_replies.clear();
		m_nReadPos = 0;
		m_bBurstEnd = false;
		m_nState = IDLE;
		m_printer.reset();
	}

	public synchronized void close() {
		m_printer.reset();
	}

	/** Bytes of the answer now due, at most buffer.length; 0 between answers and when idle. */
	public synchronized int read(byte[] buffer) {
		if (m_bBurstEnd || m_replies.isEmpty()) {
			m_bBurstEnd = false;
			return 0;
		}
		byte[] head = m_replies.getFirst();
		int n = Math.min(buffer.length, head.length - m_nReadPos);
		System.arraycopy(head, m_nReadPos, buffer, 0, n);
		m_nReadPos += n;
		if (m_nReadPos >= head.length) {
			m_replies.removeFirst();
			m_nReadPos = 0;
			m_bBurstEnd = true;
		}
		return n;
	}

	public synchronized int write(byte[] b) {
		int n = b.length;
		if (Arrays.equals(b, KCP_ACK)) {
			if (m_nState == KCP_ACKED) {
				m_replies.add(m_abyData);
				m_nState = KCP_SENT;
			} else if (m_nState == KCP_SENT) {
				m_replies.add(KCP_EOT);
				m_replies.add(KCP_EOT);
				m_nState = IDLE;
			}
		} else if (Arrays.equals(b, KCP_NAK)) {
			if (m_nState == KCP_SENT) m_replies.add(m_abyData);
		} else if (n == 1 && b[0] == ACK && m_nState == NICE_SENT) {
			m_replies.add(new byte[] { EOT });
			m_nState = IDLE;
		} else if (n > 6 && b[0] == STX && (b[3] & 0xFF) == 0xD0 && b[n - 2] == ETX) {
			m_abyData = kcp(split(Arrays.copyOfRange(b, 3, n - 2)));
			m_replies.add(KCP_ACK);
			m_nState = KCP_ACKED;
		} else if (n > 4 && b[0] == STX && b[1] == 'D' && b[n - 1] == ETX) {
			m_replies.add(nice(split(Arrays.copyOfRange(b, 1, n - 1))));
			m_nState = NICE_SENT;
		} else if (n > 66 && b[0] == STX && b[1] == 'A' && b[2] == 'A' && b[n - 2] == ETX) {
			m_replies.add(braveto(new String(b, 1, n - 3, Charset.forName("ISO-8859-1"))));
		} else if (n > 6 && b[0] == STX && b[1] == 'A' && b[4] == '5' && b[n - 2] == ETX) {
			m_replies.add(new byte[] { EOT, EOT });
		} else {
			m_printer.write(b);
		}
		return n;
	}

	/** Request fields: [0] 0xD0 type(4) code(6), [4] instalment, [6] amount, [7] taxable, [12] original approval no. */
	private byte[] kcp(ArrayList<String> f) {
		boolean cancel = f.get(0).startsWith("0420", 1);
		long amount = toLong(f.get(6));
		long taxable = toLong(f.get(7));
		Approval a = approve(amount, cancel, f.size() > 12 ? f.get(12) : "");
		long vat = Math.round(taxable / 11.0);
		String head = "\u00D0" + (cancel ? "0430" : "0110") + f.get(0).substring(5, 11);
		String[] fields = { head, a.ok ? "0000" : "8000", a.message, "", "", "", "", "IC", a.issuerCode, a.issuerName,
				a.issuerCode, a.issuerName, MERCHANT_NO, a.time, a.slip, String.valueOf(toLong(f.get(4))),
				String.valueOf(amount), String.valueOf(vat), String.valueOf(amount - taxable), "0", String.valueOf(vat), "", a.number };
		byte[] body = join(fields);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(body.length / 256);
		out.write(body.length % 256);
		out.write(body, 0, body.length);
		out.write(ETX);
		byte[] bcc = out.toByteArray();
		int x = 0;
		for (byte c : bcc) x ^= c;
		return frame(bcc, (byte) (x | 0x20));
	}

	/** D1/D2 credit: [3] instalment, [6] amount, [7] original approval no.; D3/D4 cash: [6] amount, [9] original approval no. */
	private byte[] nice(ArrayList<String> f) {
		String code = f.get(0);
		boolean credit = code.equals("D1") || code.equals("D2");
		long amount = toLong(f.get(6));
		long taxable = toLong(f.get(5));
		Approval a = approve(amount, code.equals("D2") || code.equals("D4"), f.get(credit ? 7 : 9));
		String vat = String.valueOf(Math.round(taxable / 11.0));
		String[] fields = credit
				? new String[] { code, a.ok ? "A" : "B", a.message, "", a.time, String.valueOf(amount), vat, a.number,
						a.issuerCode, a.issuerCode, a.issuerName, a.issuerName, MERCHANT_NO, "IC", String.valueOf(toLong(f.get(3))), a.slip }
				: new String[] { code, a.ok ? "A" : "B", a.message, "", a.time, String.valueOf(amount), vat, a.number,
						a.issuerName, "", "IC", a.slip, "", "" };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(ACK);
		out.write(STX);
		byte[] body = join(fields);
		out.write(body, 0, body.length);
		out.write(ETX);
		return out.toByteArray();
	}

	/** Request "A" cmd(4) instalment(2) net(9) tax(9) service(9) tax-free(9) original date(8) original approval no.(12). */
	private byte[] braveto(String r) {
		String cmd = r.substring(1, 5);
		long net = toLong(r.substring(7, 16)), tax = toLong(r.substring(16, 25)), service = toLong(r.substring(25, 34)), taxFree = toLong(r.substring(34, 43));
		long amount = net + tax + service + taxFree;
		Approval a = approve(amount, !r.substring(51, 63).trim().isEmpty(), r.substring(51, 63).trim());
		boolean cash = cmd.equals("A130");
		char[] data = new char[cash ? 263 : 298];
		Arrays.fill(data, ' ');
		put(data, 0, cmd);
		if (cash) {
			put(data, 44, "IC");
			put(data, 84, String.format("%010d", amount));
			put(data, 94, String.format("%09d", tax));
			put(data, 103, String.format("%09d", service));
			put(data, 112, String.format("%09d", taxFree));
			put(data, 152, "20" + a.time);
			put(data, 167, a.number);
			put(data, 179, a.ok ? "0000" : "9999");
			put(data, 183, a.message);
		} else {
			put(data, 23, r.substring(5, 7));
			put(data, 26, "IC");
			put(data, 66, String.format("%010d", amount));
			put(data, 76, String.format("%09d", tax));
			put(data, 85, String.format("%09d", service));
			put(data, 94, String.format("%09d", taxFree));
			put(data, 123, "20" + a.time);
			put(data, 144, String.format("%-4.4s", a.issuerCode));
			put(data, 148, String.format("%-12.12s", a.issuerName));
			put(data, 160, MERCHANT_NO);
			put(data, 176, a.number);
			put(data, 188, String.format("%-4.4s", a.issuerCode));
			put(data, 192, String.format("%-8.8s", a.issuerName));
			put(data, 218, a.ok ? "0000" : "9999");
			put(data, 222, a.message);
			put(data, 278, a.slip);
		}
		byte[] body = (new String(data) + (char) ETX).getBytes(Charset.forName("ISO-8859-1"));
		int x = 0;
		for (byte c : body) x ^= c;
		return frame(body, (byte) x);
	}

	private static class Approval {
		boolean ok;
		String message;
		String number = "";
		String time;
		String slip;
		String issuerCode;
		String issuerName;
	}

	private Approval approve(long amount, boolean cancel, String originalNumber) {
		Approval a = new Approval();
		String card = StandIn.getCard();
		String number = (card == null) ? "" : card.split("=")[0].replaceAll("[^0-9]", "");
		a.time = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA).format(new Date());
		a.slip = String.format("%06d", ++m_nSeq);
		a.issuerCode = number.length() >= 2 ? number.substring(0, 2) : "00";
		a.issuerName = number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MASTER" : number.startsWith("35") ? "JCB" : number.startsWith("3") ? "AMEX" : "LOCAL";
		if (number.length() < 12) {
			a.message = "NO CARD";
		} else if (amount <= 0) {
			a.message = "INVALID AMOUNT";
		} else if (cancel && (originalNumber == null || originalNumber.trim().isEmpty())) {
			a.message = "NO ORIGINAL APPROVAL";
		} else {
			a.ok = true;
			a.message = cancel ? "CANCELED" : "APPROVED";
			a.number = String.format("%08d", Math.floorMod((number + "/" + amount + "/" + a.time + "/" + m_nSeq).hashCode(), 100000000));
		}
		return a;
	}

	private static ArrayList<String> split(byte[] body) {
		ArrayList<String> fields = new ArrayList<>(Arrays.asList(new String(body, Charset.forName("ISO-8859-1")).split(String.valueOf((char) FS), -1)));
		while (fields.size() < 13) fields.add("");
		return fields;
	}

	private static byte[] join(String[] fields) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) out.write(FS);
			byte[] bytes = fields[i].getBytes(i == 0 ? Charset.forName("ISO-8859-1") : EUC_KR);
			out.write(bytes, 0, bytes.length);
		}
		return out.toByteArray();
	}

	private static byte[] frame(byte[] body, byte bcc) {
		byte[] frame = new byte[body.length + 2];
		frame[0] = STX;
		System.arraycopy(body, 0, frame, 1, body.length);
		frame[frame.length - 1] = bcc;
		return frame;
	}

	private static void put(char[] data, int offset, String value) {
		value.getChars(0, Math.min(value.length(), data.length - offset), data, offset);
	}

	private static long toLong(String value) {
		String digits = value.trim();
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}
}
