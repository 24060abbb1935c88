/*
 * Stand-in for the card-payment network (VAN) servers the payment library talks to: one plain
 * TCP server on 127.0.0.1 that answers from each request's own fields (amount, card or cash id,
 * original approval number) through VanLedger, which issues and remembers the approval numbers.
 * It speaks, told apart by how a connection starts:
 *  - BRAVETO frames as BravetoVan builds and parses them (client sends "A1..." at once, ends with
 *    CR; reply in one write; client sends "CTACK" CR; server sends EOT): terminal authentication
 *    (DN/T1), card approval, cancel and rollback (CC/K1, K2), cash receipt approval and cancel
 *    (CB/H1, H2), cheque inquiry (HK/C1);
 *  - KCP telegrams as KCPVan sends them through KcpThread (client waits for ENQ: a connection that
 *    sends nothing for 300 ms gets ENQ): STX "PSKS" FS type FS TID FS ... ETX LRC, answered
 *    STX TID FS code FS ... ETX LRC, then EOT after an approved 1100/7100;
 *  - one text line "SDK|van|op|terminal|card|amount|apprNo|extra" from the VAN SDK stand-ins,
 *    answered "code|apprNo|yyyyMMddHHmmss|tranNo|message|issuerCode|issuerName".
 * Other VANs' frames are not spoken: the connection is closed unanswered.
 * A run can make the line lose the answer to the next KCP request (loseNextKcpAnswer): the request is
 * carried out, its answer never reaches the terminal, as when the line drops; the terminal then rolls
 * the deal back.
 * Run: java standin.van.VanServer <port>   From a test: VanServer.start(port) ... stop().
 */
package standin.van;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VanServer implements Runnable {
	private static final Charset EUC_KR = Charset.forName("EUC-KR");
	private static final int STX = 0x02, ETX = 0x03, EOT = 0x04, ENQ = 0x05, ACK = 0x06, NAK = 0x15;
	private static final String FS = "\u001c";

	private static final String LOSE_NEXT_KCP_ANSWER = "myshop.stub.van.loseNextKcpAnswer";

	private final ServerSocket m_serverSocket;
	private final VanLedger m_ledger = VanLedger.getInstance();

	private VanServer(int port) throws IOException {
		m_serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	/** Starts the server on 127.0.0.1:port (0 picks a free port) in a daemon thread. */
	public static VanServer start(int port) throws IOException {
		VanServer server = new VanServer(port);
		Thread thread = new Thread(server, "van-standin");
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	/**
	 * The answer to the next KCP request is lost on the line (the request itself is carried out). Kept in a system
	 * property, so whichever VAN stand-in of this JVM gets that request loses the answer.
	 */
	public static void loseNextKcpAnswer() {
		System.setProperty(LOSE_NEXT_KCP_ANSWER, "true");
	}

	private static boolean takeLostKcpAnswer() {
		synchronized (System.getProperties()) {
			return System.clearProperty(LOSE_NEXT_KCP_ANSWER) != null;
		}
	}

	public int getPort() {
		return m_serverSocket.getLocalPort();
	}

	public void stop() {
		try {
			m_serverSocket.close();
		} catch (IOException e) {
		}
	}

	public static void main(String[] args) throws Exception {
		VanServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 10201);
		System.out.println("VAN stand-in listening on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}

	@Override
	public void run() {
		while (!m_serverSocket.isClosed()) {
			try {
				final Socket socket = m_serverSocket.accept();
				Thread thread = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}, "van-standin-conn");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void serve(Socket socket) {
		try {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			int first;
			socket.setSoTimeout(300);
			try {
				first = in.read();
			} catch (SocketTimeoutException e) {
				first = -2;
			}
			socket.setSoTimeout(15000);
			if (first == -2) {
				serveKcp(socket, in, out);
			} else if (first == 'A') {
				serveBraveto(first, in, out);
			} else if (first == 'S') {
				serveLine(first, in, out);
			}
		} catch (IOException e) {
			System.out.println("VAN stand-in: " + e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/* ---------------------------------------------------------------- BRAVETO */

	private void serveBraveto(int first, InputStream in, OutputStream out) throws IOException {
		byte[] header = new byte[65];
		header[0] = (byte) first;
		System.arraycopy(readN(in, 64), 0, header, 1, 64);
		String head = new String(header, StandardCharsets.ISO_8859_1);
		byte[] body;
		if ("CC".equals(head.substring(2, 4)) && head.startsWith("K", 4)) {
			// card frames (K1, K2): 279 text bytes ending in the signature size, the signature, then CR
			body = readN(in, 279);
			long signSize = VanLedger.amount(new String(body, 275, 4, StandardCharsets.ISO_8859_1));
			readN(in, (int) Math.max(signSize, 0));
			readUntil(in, '\r');
		} else {
			body = readUntil(in, '\r');
		}
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String tid = head.substring(7, 17).trim();
		String work = head.substring(4, 6);

		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		if ("T1".equals(work)) {
			String password = part(text, 5, 25);
			String bizNo = part(text, 25, 35).trim();
			boolean ok = tid.length() > 0 && bizNo.matches("\\d{10}") && password.trim().length() > 0;
			brHeader(reply, header, ok ? "0000" : "1001");
			field(reply, password, 20);
			field(reply, ok ? "단말기 인증 완료" : "가맹점 정보 불일치", 40);
			field(reply, "00000", 5);
			field(reply, "가맹점 " + tid, 40);
			field(reply, bizNo, 10);
			field(reply, "", 20 + 50 + 15 + 15);
			field(reply, "01", 2);
			field(reply, key(tid, bizNo), 16);
			field(reply, key(bizNo, tid), 16);
		} else if ("K1".equals(work) || "K2".equals(work)) {
			String card = part(text, 0, 40).trim();
			long amount = VanLedger.amount(part(text, 43, 55));
			VanLedger.Deal deal;
			String message;
			if ("K1".equals(work)) {
				deal = m_ledger.approve(tid, card, amount, false);
				message = deal != null ? "정상승인" : "승인거절(금액/카드)";
			} else if ("1".equals(part(text, 242, 243))) {
				deal = m_ledger.rollback(tid, card, amount, false);
				message = deal != null ? "망취소완료" : "원거래 없음";
			} else {
				deal = m_ledger.cancel(tid, part(text, 176, 188), false);
				message = deal != null ? "취소완료" : "원거래 없음";
			}
			String[] issuer = VanLedger.issuer(card);
			brHeader(reply, header, deal != null ? "0000" : ("K1".equals(work) ? "8001" : "7001"));
			field(reply, deal != null ? deal.tranNo : "", 12);
			field(reply, deal != null ? deal.apprNo : "", 12);
			field(reply, deal != null && "K1".equals(work) ? deal.date : VanLedger.now(), 14);
			field(reply, "", 2);
			field(reply, message, 32);
			field(reply, issuer[1], 12);
			field(reply, issuer[0], 4);
			field(reply, issuer[1], 12);
			field(reply, issuer[0], 4);
			field(reply, issuer[1], 8);
			field(reply, tid, 16);
			field(reply, "", 151);
			field(reply, "01", 2);
			field(reply, "", 19);
			field(reply, "1", 1);
		} else if ("H1".equals(work) || "H2".equals(work)) {
			String cashId = part(text, 0, 40).trim();
			VanLedger.Deal deal;
			String message;
			if ("H1".equals(work)) {
				deal = m_ledger.approve(tid, cashId, VanLedger.amount(part(text, 40, 50)), true);
				message = deal != null ? "현금영수증 정상발급" : "발급거절(금액/식별번호)";
			} else {
				deal = m_ledger.cancel(tid, part(text, 87, 96), true);
				message = deal != null ? "현금영수증 취소완료" : "원거래 없음";
			}
			brHeader(reply, header, deal != null ? "0000" : ("H1".equals(work) ? "8001" : "7001"));
			field(reply, deal != null && "H1".equals(work) ? deal.date : VanLedger.now(), 14);
			field(reply, deal != null ? deal.apprNo : "", 12);
			field(reply, message, 80);
		} else if ("C1".equals(work)) {
			boolean ok = text.matches(".*[1-9].*");
			brHeader(reply, header, "0000");
			field(reply, "", 45);
			field(reply, ok ? "0000" : "1001", 4);
			field(reply, ok ? "정상 수표" : "수표 정보 없음", 40);
		} else {
			brHeader(reply, header, "9999");
		}
		reply.write('\r');
		out.write(reply.toByteArray());
		out.flush();
		readUntil(in, '\r'); // "CTACK"
		out.write(EOT);
		out.flush();
	}

	/** The request header sent back with "R" for "S", this moment's time and the answer code. */
	private static void brHeader(ByteArrayOutputStream reply, byte[] header, String code) {
		reply.write(header, 0, 6);
		reply.write('R');
		reply.write(header, 7, 10);
		field(reply, VanLedger.now(), 14);
		reply.write(header, 31, 30);
		field(reply, code, 4);
	}

	private static String key(String a, String b) {
		return String.format("%08X%08X", a.hashCode(), b.hashCode());
	}

	/* ---------------------------------------------------------------- KCP */

	private void serveKcp(Socket socket, InputStream in, OutputStream out) throws IOException {
		out.write(ENQ);
		out.flush();
		byte[] frame = null;
		for (int tries = 0; tries < 4 && frame == null; tries++) {
			byte[] read = readUntil(in, ETX);
			int lrc = in.read();
			byte[] withEtx = Arrays.copyOf(read, read.length + 1);
			withEtx[read.length] = ETX;
			if (lrc == (kcpLrc(withEtx) & 0xff)) {
				frame = read;
			} else {
				out.write(NAK);
				out.flush();
			}
		}
		if (frame == null || frame.length < 1) {
			return;
		}
		String[] f = new String(frame, 1, frame.length - 1, EUC_KR).split(FS, -1);
		String type = f[1];
		String tid = at(f, 2);
		if ("1109".equals(type) || "7609".equals(type)) {
			// KcpThread's own net cancel of an approval whose EOT it missed: answered with ACK
			m_ledger.cancel(tid, at(f, 11), "7609".equals(type));
			out.write(ACK);
			out.flush();
			return;
		}
		List<String> reply = new ArrayList<String>();
		String code;
		if ("1100".equals(type) || "1102".equals(type)) {
			// TID, WCC, card, instalment, amount, VAT, service charge, signature[, date, approval no.]
			String card = at(f, 4);
			long amount = VanLedger.amount(at(f, 6));
			VanLedger.Deal deal;
			String message;
			if ("1100".equals(type)) {
				deal = m_ledger.approve(tid, card, amount, false);
				message = deal != null ? "정상승인" : "승인거절";
			} else if (at(f, 11).trim().length() == 0) {
				deal = m_ledger.rollback(tid, card, amount, false);
				message = deal != null ? "망취소완료" : "원거래 없음";
			} else {
				deal = m_ledger.cancel(tid, at(f, 11), false);
				message = deal != null ? "취소완료" : "원거래 없음";
			}
			code = deal != null ? "0000" : ("1100".equals(type) ? "8001" : "7001");
			String[] issuer = VanLedger.issuer(card);
			boolean ok = deal != null;
			reply.addAll(Arrays.asList(code, ok ? deal.tranNo : "", issuer[0], issuer[1], issuer[0],
					(ok && "1100".equals(type) ? deal.date : VanLedger.now()).substring(2), issuer[1],
					ok ? deal.apprNo : "", tid, "1", message, "", "", "", "", ""));
		} else if ("7100".equals(type) || "7102".equals(type)) {
			// TID, WCC, cash id, usage, amount, VAT, service charge[, date, approval no.]
			String cashId = at(f, 4);
			long amount = VanLedger.amount(at(f, 6));
			VanLedger.Deal deal;
			String message;
			if ("7100".equals(type)) {
				deal = m_ledger.approve(tid, cashId, amount, true);
				message = deal != null ? "현금영수증 정상발급" : "발급거절";
			} else if (at(f, 10).trim().length() == 0) {
				deal = m_ledger.rollback(tid, cashId, amount, true);
				message = deal != null ? "망취소완료" : "원거래 없음";
			} else {
				deal = m_ledger.cancel(tid, at(f, 10), true);
				message = deal != null ? "현금영수증 취소완료" : "원거래 없음";
			}
			code = deal != null ? "0000" : ("7100".equals(type) ? "8001" : "7001");
			boolean ok = deal != null;
			reply.addAll(Arrays.asList(code, (ok && "7100".equals(type) ? deal.date : VanLedger.now()).substring(2),
					ok ? deal.tranNo : "", ok ? deal.apprNo : "", cashId, "", message, "", "", "", "", ""));
		} else if ("9900".equals(type)) {
			// TID, business number
			String bizNo = at(f, 3).trim();
			code = tid.trim().length() > 0 && bizNo.matches("\\d{10}") ? "0000" : "1001";
			reply.addAll(Arrays.asList(code, bizNo, "가맹점 " + tid.trim(), "", "", "", tid.trim(), key(tid, bizNo),
					"", "", "", "", "", "0000".equals(code) ? "단말기 등록 완료" : "가맹점 정보 불일치", ""));
		} else if ("3310".equals(type)) {
			// TID, business number, cheque type, number, bank, branch, bill type, amount, date, account
			code = VanLedger.amount(at(f, 9)) > 0 && at(f, 5).trim().length() > 0 ? "0000" : "1001";
			reply.addAll(Arrays.asList(code, "0000".equals(code) ? "정상 수표" : "수표 정보 없음", ""));
		} else {
			code = "9999";
			reply.addAll(Arrays.asList(code, "지원하지 않는 전문", ""));
		}
		if (takeLostKcpAnswer()) {
			while (in.read() >= 0) {
				// the terminal gives up and closes the line
			}
			return;
		}
		out.write(kcpFrame(tid, reply));
		out.flush();
		socket.setSoTimeout(2000);
		try {
			in.read(new byte[8]); // ACK EOT
		} catch (SocketTimeoutException e) {
		}
		if ("0000".equals(code) && ("1100".equals(type) || "7100".equals(type))) {
			out.write(EOT);
			out.flush();
		}
	}

	private static byte[] kcpFrame(String tid, List<String> fields) {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(STX);
		field(frame, tid, 10);
		for (String value : fields) {
			frame.write(0x1c);
			byte[] bytes = value.getBytes(EUC_KR);
			frame.write(bytes, 0, bytes.length);
		}
		frame.write(ETX);
		byte[] bytes = frame.toByteArray();
		frame.write(kcpLrc(bytes));
		return frame.toByteArray();
	}

	/** XOR of the bytes after STX up to and including ETX, with bit 0x20 set (as KcpThread). */
	private static byte kcpLrc(byte[] bytes) {
		byte lrc = 0;
		for (int i = 1; i < bytes.length; i++) {
			lrc ^= bytes[i];
			if (bytes[i] == ETX) {
				break;
			}
		}
		return (byte) (lrc | 0x20);
	}

	/* ---------------------------------------------------------------- SDK line */

	private void serveLine(int first, InputStream in, OutputStream out) throws IOException {
		String line = (char) first + new String(readUntil(in, '\n'), StandardCharsets.UTF_8).trim();
		String[] q = line.split("\\|", -1);
		String op = at(q, 2);
		String tid = at(q, 3);
		String card = at(q, 4);
		long amount = VanLedger.amount(at(q, 5));
		VanLedger.Deal deal = null;
		String code;
		String message;
		if ("AUTH".equals(op)) {
			code = tid.trim().length() > 0 && at(q, 7).trim().matches("\\d{10}") ? "0000" : "1001";
			message = "0000".equals(code) ? "단말기 인증 완료" : "가맹점 정보 불일치";
		} else if ("CHECK".equals(op)) {
			code = amount > 0 && card.trim().length() > 0 ? "0000" : "1001";
			message = "0000".equals(code) ? "정상 수표" : "수표 정보 없음";
		} else {
			boolean cash = op.startsWith("CASH");
			if (op.endsWith("_CANCEL")) {
				deal = m_ledger.cancel(tid, at(q, 6), cash);
			} else if (op.endsWith("_ROLLBACK")) {
				deal = m_ledger.rollback(tid, card, amount, cash);
			} else if ("CARD".equals(op) || "CASH".equals(op)) {
				deal = m_ledger.approve(tid, card, amount, cash);
			}
			code = deal != null ? "0000" : (op.contains("_") ? "7001" : "8001");
			message = deal != null ? "정상처리" : (op.contains("_") ? "원거래 없음" : "승인거절");
		}
		String[] issuer = VanLedger.issuer(card);
		String reply = code + "|" + (deal != null ? deal.apprNo : "") + "|"
				+ (deal != null && !op.contains("_") ? deal.date : VanLedger.now()) + "|"
				+ (deal != null ? deal.tranNo : "") + "|" + message + "|" + issuer[0] + "|" + issuer[1] + "\n";
		out.write(reply.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/* ---------------------------------------------------------------- helpers */

	/** text written in EUC-KR, cut or filled with spaces to width bytes */
	private static void field(ByteArrayOutputStream out, String text, int width) {
		byte[] bytes = (text == null ? "" : text).getBytes(EUC_KR);
		int length = Math.min(bytes.length, width);
		out.write(bytes, 0, length);
		for (int i = length; i < width; i++) {
			out.write(' ');
		}
	}

	private static String part(String text, int from, int to) {
		return from >= text.length() ? "" : text.substring(from, Math.min(to, text.length()));
	}

	private static String at(String[] fields, int index) {
		return index < fields.length ? fields[index] : "";
	}

	private static byte[] readN(InputStream in, int count) throws IOException {
		byte[] bytes = new byte[count];
		int offset = 0;
		while (offset < count) {
			int read = in.read(bytes, offset, count - offset);
			if (read < 0) {
				throw new EOFException("closed after " + offset + " of " + count + " bytes");
			}
			offset += read;
		}
		return bytes;
	}

	/** the bytes before end (end itself is read and dropped) */
	private static byte[] readUntil(InputStream in, int end) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0 && c != end) {
			out.write(c);
		}
		return out.toByteArray();
	}
}
