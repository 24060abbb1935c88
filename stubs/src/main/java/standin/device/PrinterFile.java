/*
 * Stand-in for the paper of a receipt or kitchen printer: what a printer is sent ends up, readable,
 * in "<StandIn.dir()>/printer-<name>.txt". ESC/POS bytes are decoded: text (EUC-KR) line by line,
 * "[image WxH]" for raster images, "[barcode DATA]", "[drawer]" for a drawer kick and a
 * "---- cut ----" line for a paper cut; other commands (init, align, size, style...) are taken in
 * and leave no trace. SDKs with their own packets write lines through println.
 */
package standin.device;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PrinterFile {
	private static final Charset EUC_KR = Charset.forName("EUC-KR");
	private static final Map<String, PrinterFile> s_files = new HashMap<>();

	private final String m_strFileName;
	private final ByteArrayOutputStream m_line = new ByteArrayOutputStream();
	private final ByteArrayOutputStream m_command = new ByteArrayOutputStream();

	private PrinterFile(String fileName) {
		m_strFileName = fileName;
	}

	/** The printer file for a name (e.g. "usb", "tcp-9100", a BT address, "COM_1"). */
	public static synchronized PrinterFile of(String name) {
		String fileName = "printer-" + name.replaceAll("[^A-Za-z0-9._-]", "_") + ".txt";
		PrinterFile file = s_files.get(fileName);
		if (file == null) {
			file = new PrinterFile(fileName);
			s_files.put(fileName, file);
		}
		return file;
	}

	/** In the folder StandIn.dir() names at the time of the call. */
	public File getFile() {
		return new File(StandIn.dir(), m_strFileName);
	}

	/** A new connection or job: a command cut short by the last one is dropped. */
	public synchronized void reset() {
		flushLine();
		m_command.reset();
	}

	public synchronized void println(String text) {
		append(text + "\n");
	}

	public synchronized void write(byte[] data) {
		write(data, 0, data.length);
	}

	public synchronized void write(byte[] data, int offset, int length) {
		for (int i = offset; i < offset + length; i++) {
			int b = data[i] & 0xFF;
			if (m_command.size() > 0) {
				m_command.write(b);
				byte[] command = m_command.toByteArray();
				if (command.length >= commandLength(command)) {
					m_command.reset();
					execute(command);
				}
			} else if (b == 0x1B || b == 0x1D || b == 0x10 || b == 0x1C) {
				m_command.write(b);
			} else if (b == 0x0A || b == 0x0C) {
				append(new String(m_line.toByteArray(), EUC_KR) + "\n");
				m_line.reset();
			} else if (b == 0x09) {
				m_line.write(' ');
			} else if (b >= 0x20) {
				m_line.write(b);
			}
		}
	}

	/** Whole length of the command begun in c (prefix, code, parameters, data); MAX_VALUE while unknown. */
	private static int commandLength(byte[] c) {
		if (c.length < 2) return Integer.MAX_VALUE;
		int prefix = c[0] & 0xFF;
		char code = (char) (c[1] & 0xFF);
		if (prefix == 0x1B) {
			switch (code) {
			case 'p': return 5;
			case '*': return c.length < 5 ? 5 : 5 + (((c[2] & 0xFF) < 32) ? 1 : 3) * ((c[3] & 0xFF) + (c[4] & 0xFF) * 256);
			case '$': case '\\': case 'c': return 4;
			case '@': case 'i': case 'm': case '2': case '<': return 2;
			default: return 3;
			}
		} else if (prefix == 0x1D) {
			switch (code) {
			case 'v': return c.length < 8 ? 8 : 8 + ((c[4] & 0xFF) + (c[5] & 0xFF) * 256) * ((c[6] & 0xFF) + (c[7] & 0xFF) * 256);
			case 'k':
				if (c.length < 3) return Integer.MAX_VALUE;
				if ((c[2] & 0xFF) <= 6) return (c.length > 3 && c[c.length - 1] == 0) ? c.length : Integer.MAX_VALUE;
				return c.length < 4 ? 4 : 4 + (c[3] & 0xFF);
			case 'V': return c.length < 3 ? 3 : ((c[2] & 0xFF) >= 65 ? 4 : 3);
			case '(': return c.length < 4 ? 4 : 4 + (c[2] & 0xFF) + (c[3] & 0xFF) * 256;
			case '*': return c.length < 4 ? 4 : 4 + (c[2] & 0xFF) * (c[3] & 0xFF) * 8;
			case 'L': case 'W': case 'P': return 4;
			default: return 3;
			}
		} else if (prefix == 0x10) {
			return (code == 0x14) ? 5 : 3;
		}
		return (code == '&' || code == '.') ? 2 : (code == 'p' ? 4 : 3);
	}

	private void execute(byte[] c) {
		int prefix = c[0] & 0xFF;
		char code = (char) (c[1] & 0xFF);
		if (prefix == 0x1B && (code == 'i' || code == 'm') || prefix == 0x1D && code == 'V') {
			flushLine();
			append("---- cut ----\n");
		} else if (prefix == 0x1B && code == 'p' || prefix == 0x10 && code == 0x14 && c[2] == 1) {
			flushLine();
			append("[drawer]\n");
		} else if (prefix == 0x1B && code == 'd') {
			flushLine();
			for (int i = 0; i < (c[2] & 0xFF); i++) append("\n");
		} else if (prefix == 0x1D && code == 'v') {
			flushLine();
			append("[image " + ((c[4] & 0xFF) + (c[5] & 0xFF) * 256) * 8 + "x" + ((c[6] & 0xFF) + (c[7] & 0xFF) * 256) + "]\n");
		} else if (prefix == 0x1B && code == '*') {
			flushLine();
			append("[image]\n");
		} else if (prefix == 0x1D && code == 'k') {
			int start = (c[2] & 0xFF) <= 6 ? 3 : 4;
			int end = (c[2] & 0xFF) <= 6 ? c.length - 1 : c.length;
			flushLine();
			append("[barcode " + new String(c, start, end - start, StandardCharsets.ISO_8859_1) + "]\n");
		}
	}

	private void flushLine() {
		if (m_line.size() > 0) {
			append(new String(m_line.toByteArray(), EUC_KR) + "\n");
			m_line.reset();
		}
	}

	private void append(String text) {
		try (FileOutputStream out = new FileOutputStream(getFile(), true)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
