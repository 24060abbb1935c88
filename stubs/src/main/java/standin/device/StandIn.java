/*
 * Settings of the device stand-ins (printers, card terminal, sign pad) that take the place of the
 * shop's hardware on this host. Everything comes from one place:
 *   - system property "myshop.stub.dir": the folder the printers write into, one readable file per
 *     printer, "<dir>/printer-<name>.txt" (default: "<java.io.tmpdir>/myshop-stub");
 *   - the card in the card terminal: StandIn.setCard(...) or the property "myshop.stub.card", else
 *     the file "<dir>/card.txt" (card number, or track 2 "number=YYMM...");
 *   - what a person enters on the sign pad: StandIn.setPadInput(...) or "myshop.stub.pad", else
 *     "<dir>/pad.txt" (keys for the keypad, or "x,y x,y ..." points for a signature);
 *   - the port a LAN printer SDK uses when the app gives none: "myshop.stub.tcpPrinterPort" (9100).
 * No value set means nothing is there: no card inserted, nobody at the pad.
 */
package standin.device;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StandIn {
	public static final int TCP_PRINTER_PORT = Integer.getInteger("myshop.stub.tcpPrinterPort", 9100);

	private static String s_strCard = null;
	private static String s_strPadInput = null;

	public static File dir() {
		File dir = new File(System.getProperty("myshop.stub.dir", new File(System.getProperty("java.io.tmpdir"), "myshop-stub").getPath()));
		dir.mkdirs();
		return dir;
	}

	public static synchronized void setCard(String card) {
		s_strCard = card;
	}

	public static synchronized String getCard() {
		return s_strCard != null ? s_strCard : read("myshop.stub.card", "card.txt");
	}

	public static synchronized void setPadInput(String input) {
		s_strPadInput = input;
	}

	public static synchronized String getPadInput() {
		return s_strPadInput != null ? s_strPadInput : read("myshop.stub.pad", "pad.txt");
	}

	private static String read(String property, String fileName) {
		String value = System.getProperty(property);
		if (value == null) {
			File file = new File(dir(), fileName);
			try {
				if (file.isFile()) value = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			} catch (IOException e) {
				value = null;
			}
		}
		return (value == null || value.trim().isEmpty()) ? null : value.trim();
	}
}
