/*
 * Stand-in helper of the VAN SDK stand-ins: sends one "SDK|van|op|terminal|card|amount|apprNo|extra"
 * line to the VAN stand-in server at the host and port the SDK was given and returns the answer
 * "code|apprNo|yyyyMMddHHmmss|tranNo|message|issuerCode|issuerName" split at '|', or null when
 * the server cannot be reached or does not answer.
 */
package standin.van;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class VanLine {

	public static String[] send(String host, int port, String van, String op, String terminal, String card,
			String amount, String apprNo, String extra) {
		String line = "SDK|" + van + "|" + op + "|" + clean(terminal) + "|" + clean(card) + "|" + clean(amount)
				+ "|" + clean(apprNo) + "|" + clean(extra) + "\n";
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, port), 5000);
			socket.setSoTimeout(15000);
			OutputStream out = socket.getOutputStream();
			out.write(line.getBytes(StandardCharsets.UTF_8));
			out.flush();
			String answer = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))
					.readLine();
			return answer == null ? null : answer.split("\\|", -1);
		} catch (Exception e) {
			System.out.println("VAN SDK stand-in: " + host + ":" + port + " " + e);
			return null;
		}
	}

	private static String clean(String value) {
		return value == null ? "" : value.trim().replace('|', ' ').replace('\n', ' ');
	}
}
