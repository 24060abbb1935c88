/*
 * Stand-in for the caller-ID box on the USB serial port (/dev/ttyUSB0), the device the app's
 * com.fendatix.cid.CID reads. For each phone line event it sends one packet on the serial line:
 *   - an incoming call: "[" line "C", then the caller-ID fields as the line delivers them (field
 *     0x01, length 8, the call time MMddHHmm; field 0x02, the length of the number, the number),
 *     then "]";
 *   - the receiver picked up: "[" line "h]"; put down: "[" line "H]".
 * A run or test hands it the events: call(number) rings line 1 with that caller's number,
 * pickUp() and hangUp() follow. What the box sends is read by SerialLibrary for the app.
 */
package standin.device;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CallerIdBox {
	public static final String PORT = "/dev/ttyUSB0";

	private static final char LINE = '1';
	private static final StringBuilder s_sbSent = new StringBuilder();

	private CallerIdBox() {
	}

	/** A call comes in on the line from this number. */
	public static synchronized void call(String strNumber) {
		String strTime = new SimpleDateFormat("MMddHHmm", Locale.US).format(new Date());
		s_sbSent.append('[').append(LINE).append('C')
				.append((char) 0x01).append((char) strTime.length()).append(strTime)
				.append((char) 0x02).append((char) strNumber.length()).append(strNumber)
				.append(']');
	}

	public static synchronized void pickUp() {
		s_sbSent.append('[').append(LINE).append("h]");
	}

	public static synchronized void hangUp() {
		s_sbSent.append('[').append(LINE).append("H]");
	}

	/** What the box sent since the last read, one packet at most (the serial line's read), or null. */
	static synchronized char[] read() {
		if (s_sbSent.length() == 0) return null;
		int nEnd = s_sbSent.indexOf("]") + 1;
		char[] acPacket = s_sbSent.substring(0, nEnd).toCharArray();
		s_sbSent.delete(0, nEnd);
		return acPacket;
	}

	/** The box is plugged in again: nothing is waiting on the line. */
	static synchronized void reset() {
		s_sbSent.setLength(0);
	}
}
