/*
 * Stand-in for the KSNET VAN SDK class KSNetMain (the SDK is not available). Requests go as one
 * line to the VAN stand-in server at the host and port KSNetVan gives (standin.van.VanLine); the
 * answer comes back in the named fields KSNetVan reads. The SDK's signature cipher is not
 * available: encryptSign hands the 1-bit image on as hex text.
 */
package ksnetlib.android;

import android.graphics.Bitmap;

import java.util.Hashtable;

import standin.van.VanLine;

public class KSNetMain {

	/**
	 * Fields by position as KSNetVan sends them: 0 transaction code (JA card, JC card cancel, JE card
	 * rollback, JG cash, JI cash cancel, JQ cheque inquiry), 1 terminal id, 3 slip no., 4 WCC,
	 * 5 card or cash id, 6 instalment or cash usage, 7 amount, 8 VAT, 9 service charge,
	 * 10 supply amount, 13 original approval no., 14 original date, 26 encrypted signature.
	 */
	public Hashtable<String, String> requestApproval(String ip, int port, String... fields) {
		String code = fields[0];
		String op = "JA".equals(code) ? "CARD" : "JC".equals(code) ? "CARD_CANCEL" : "JE".equals(code) ? "CARD_ROLLBACK"
				: "JG".equals(code) ? "CASH" : "JI".equals(code) ? "CASH_CANCEL" : "CHECK";
		String[] answer = VanLine.send(ip, port, "KSNET", op, fields[1], fields[5], fields[7], fields[13], "");
		if (answer == null || answer.length < 7) {
			return null;
		}
		boolean ok = "0000".equals(answer[0]);
		Hashtable<String, String> result = new Hashtable<String, String>();
		result.put("Status", ok ? "O" : "X");
		// the answer's classification is the request code's next letter (JA -> JB, JE -> JF)
		result.put("Classification", code.substring(0, 1) + (char) (code.charAt(1) + 1));
		result.put("AuthNum", ok ? answer[1] : answer[0]);
		result.put("UniqNum", answer[3]);
		result.put("Authdate", answer[2].length() >= 14 ? answer[2].substring(2, 14) : answer[2]);
		result.put("Message1", answer[4]);
		result.put("Message2", "");
		result.put("Balance", "");
		result.put("Cardtype", ok && op.startsWith("CARD") ? "N" : "");
		result.put("Code1", answer[5]);
		result.put("CardName", answer[6]);
		result.put("Code2", answer[5]);
		result.put("CompName", answer[6]);
		result.put("FranchiseID", fields[1].trim());
		result.put("Notice1", "");
		result.put("Notice2", "");
		return result;
	}

	public Hashtable<String, String> requestAuthentication(String ip, int port, String merchantNo, String bizNo) {
		String[] answer = VanLine.send(ip, port, "KSNET", "AUTH", merchantNo, "", "", "", bizNo);
		if (answer == null || answer.length < 5) {
			return null;
		}
		Hashtable<String, String> result = new Hashtable<String, String>();
		result.put("Status", "0000".equals(answer[0]) ? "O" : "X");
		result.put("Dpt_Id", merchantNo);
		result.put("Representative", "");
		result.put("FranchiseID", merchantNo);
		result.put("FranchiseAddress", "");
		result.put("FranchiseTel", "");
		result.put("Enterprise_Info", bizNo);
		result.put("Full_Text_Num", answer[2]);
		result.put("Message1", answer[4]);
		result.put("Message2", "");
		return result;
	}

	/** The signature scaled to 128x64 and packed one bit a pixel, set where the pixel is color. */
	public byte[] bitmapTo1BitBitmap(Bitmap bitmap, int color) {
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 128, 64, true);
		byte[] bits = new byte[128 * 64 / 8];
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 128; x++) {
				if (scaled.getPixel(x, y) == color) {
					bits[(y * 128 + x) / 8] |= (byte) (0x80 >>> (x % 8));
				}
			}
		}
		return bits;
	}

	public String encryptSign(byte[] sign) {
		if (sign == null || sign.length == 0) {
			return "";
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : sign) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}
}
