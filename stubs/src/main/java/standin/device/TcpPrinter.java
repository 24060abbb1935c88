/*
 * Stand-in for a LAN (kitchen/receipt) printer: a socket on 127.0.0.1 that takes ESC/POS bytes
 * like a printer's raw port and writes them, readable, to PrinterFile "tcp-<port>". A run or a
 * test starts it, e.g. TcpPrinter.start(9100) (StandIn.TCP_PRINTER_PORT is the port the SAM4S SDK
 * stand-in uses), and gives the kitchen printer the IP 127.0.0.1 and that port in its settings.
 */
package standin.device;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TcpPrinter implements Runnable {
	private final ServerSocket m_server;
	private final PrinterFile m_printer;

	private TcpPrinter(ServerSocket server) {
		m_server = server;
		m_printer = PrinterFile.of("tcp-" + server.getLocalPort());
	}

	/** Listens on 127.0.0.1:port (0: any free port, see getPort). */
	public static TcpPrinter start(int port) throws IOException {
		TcpPrinter printer = new TcpPrinter(new ServerSocket(port, 10, InetAddress.getLoopbackAddress()));
		Thread thread = new Thread(printer, "TcpPrinter-" + printer.getPort());
		thread.setDaemon(true);
		thread.start();
		return printer;
	}

	public int getPort() {
		return m_server.getLocalPort();
	}

	public PrinterFile getPrinterFile() {
		return m_printer;
	}

	public void close() throws IOException {
		m_server.close();
	}

	@Override
	public void run() {
		while (!m_server.isClosed()) {
			try (Socket socket = m_server.accept(); InputStream in = socket.getInputStream()) {
				m_printer.reset();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					m_printer.write(buffer, 0, n);
				}
				m_printer.reset();
			} catch (IOException e) {
				// closed by close(), or the client dropped the connection
			}
		}
	}
}
