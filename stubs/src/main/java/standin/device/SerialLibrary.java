/*
 * Stand-in for the native library "serialmanager" that com.fendatix.MSDMSerialManager loads: its
 * four native methods, and only them. serialOpen opens a serial device (a result above 0) when one
 * is attached at that path, serialRequestCB hands what the device sent to the manager's
 * cbJniToJavaWrite (the library's read callback), serialWrite and serialClose go to the device.
 * The one device attached on this host is the caller-ID box (CallerIdBox, /dev/ttyUSB0); nothing
 * is attached at any other port, so those do not open, as on a POS without that device.
 * The host links these methods to MSDMSerialManager's native ones (the tests' ShadowSerialManager).
 */
package standin.device;

import com.fendatix.MSDMSerialManager;

import java.util.Map;
import java.util.WeakHashMap;

public class SerialLibrary {
	private static final int PORT_NUM = 0;
	private static final Map<MSDMSerialManager, String> s_mapOpen = new WeakHashMap<>();

	private SerialLibrary() {
	}

	public static synchronized int serialOpen(MSDMSerialManager manager, String strPort, int nBaudRate) {
		if (!CallerIdBox.PORT.equals(strPort)) return -1;
		CallerIdBox.reset();
		s_mapOpen.put(manager, strPort);
		return 1;
	}

	public static synchronized void serialClose(MSDMSerialManager manager) {
		s_mapOpen.remove(manager);
	}

	/** The caller-ID box takes no commands: what is written is accepted and dropped. */
	public static synchronized int serialWrite(MSDMSerialManager manager, int nPortNum, char[] acData, int nLen) {
		return s_mapOpen.containsKey(manager) ? nLen : -1;
	}

	public static void serialRequestCB(MSDMSerialManager manager) {
		char[] acRead;
		synchronized (SerialLibrary.class) {
			if (!s_mapOpen.containsKey(manager)) return;
			acRead = CallerIdBox.read();
		}
		if (acRead != null) manager.cbJniToJavaWrite(PORT_NUM, acRead, acRead.length);
	}
}
