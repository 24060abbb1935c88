/*
 * Builds a bare HTTP/1.1 response on a raw output stream. Headers and cookies collect in memory
 * until commit writes the status line, each header, the Set-Cookie lines and a blank line, then
 * flushes. commit runs on the first write through the inner servlet stream or on close. The writer
 * wraps that same stream, so text also commits once it is flushed into it. After commit a flag
 * blocks any further header output. Many interface methods only print an error and return null, 0
 * or nothing.
 */
package com.skt.jerryservlet;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class JerryHttpServletResponse implements HttpServletResponse {
	private void _log(String msg) {
		// Prints to standard output with an "ERROR:" prefix; the methods this class leaves
		// unsupported report through it.
		System.out.println("ERROR:" + msg);
	}

	/**
	 * Header lines and body bytes both pass through this one buffer, so the order of writes here
	 * is the order on the wire.
	 */
	private BufferedOutputStream _os;
	/**
	 * Case-insensitive and sorted: "content-type" and "Content-Type" are one entry, and headers go
	 * out in alphabetical order. A second put for a name replaces the first value.
	 */
	private Map<String, String> _hdrs;
	private ArrayList<Cookie> _cookies;
	private boolean _committed;
	private int _status;
	private TamOutputStream _tos;
	private PrintWriter _prt;

	public JerryHttpServletResponse(OutputStream os) {
		_os = new BufferedOutputStream(os);
		_hdrs = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		_cookies = new ArrayList<Cookie>();
		_committed = false;
		_status = 200;
		// The writer sits on the committing stream, never on _os directly, so writer text cannot
		// reach the wire ahead of the headers.
		_tos = new TamOutputStream(this, _os);
		_prt = new PrintWriter(_tos);

		// Default headers
		_hdrs.put("Connection", "close");
		_hdrs.put("Server", "Jerry");
		// reset() clears these defaults along with everything else.
		_hdrs.put("Content-Type", "text/plain; charset=UTF-8");
	}

	public void close() throws IOException {
		this.commit();
		// The explicit commit sends the header block even when nothing was written, so an empty
		// body still gets a valid response head.
		_prt.flush();
		_os.flush();
	}

	private void _writeLine(String msg) throws IOException {
		// getBytes() uses the platform default charset, not the UTF-8 named in the default
		// Content-Type.
		_os.write(msg.getBytes());
		_os.write("\r\n".getBytes());
	}

	/**
	 * Only 200 and 400 are mapped; any other code gives "", which yields the line "HTTP/1.1 ".
	 */
	private String statusString(int status) {
		String ret = "";
		switch (status) {
		case 200:
			ret = "200 OK";
			break;
		case 400:
			ret = "400 Bad Request";
			break;
		}
		return ret;
	}

	/**
	 * Returns true only on the call that wrote the headers, and false on every later call.
	 */
	private boolean commit() throws IOException {
		System.out.println("commit called");
		boolean ret = true;
		if (_committed)
			ret = false;
		else {
			_writeLine("HTTP/1.1 " + statusString(_status));
			// With the defaults the order is Connection, Content-Type, Server, because the map is
			// sorted.
			for (Iterator<String> i = _hdrs.keySet().iterator(); i.hasNext();) {
				String key = i.next();
				System.out.println("Response hdr: " + _hdrs.get(key));
				_writeLine(key + ": " + _hdrs.get(key));
			}
			for (Iterator<Cookie> ci = _cookies.iterator(); ci.hasNext();) {
				Cookie c = ci.next();
				// A null or empty value counts as a deletion. It is sent as the name with an empty
				// value, path=/ and an expiry of the current time.
				if (c.getValue() != null && !c.getValue().equals("")) {
					System.out.println("cookie insert " + c.getName());
					// Sends only name=value, with no path, domain or max-age attributes.
					_writeLine("Set-Cookie: " + c.getName() + "="
							+ c.getValue());
				} else {
					// delete cookie
					System.out.println("cookie delete " + c.getName());
					// Locale.UK keeps day and month names in English, and Z prints the zone as a
					// numeric offset.
					SimpleDateFormat sdf = new SimpleDateFormat(
							"EEE, d MMM yyyy HH:mm:ss Z", Locale.UK);

					// This changes the caller's Cookie object; the line written uses its own
					// expires value.
					c.setMaxAge(0);
					_writeLine("Set-Cookie: " + c.getName()
							+ "=; path=/; expires=" + sdf.format(new Date()));
				}

				System.out.println("Set-Cookie: " + c.getName() + "="
						+ c.getValue());
			}
			// The empty line ends the header block; body bytes follow straight after it.
			_writeLine("");
			_os.flush();
			System.out.println("Server flushed.");
			// Set only after every header line is written. If one of those writes throws, the flag
			// stays false and the next call starts the header over.
			_committed = true;
		}
		return ret;
	}

	/**
	 * Every write overload calls commit first, so the header block always comes before the first
	 * body byte.
	 */
	public class TamOutputStream extends ServletOutputStream {
		private JerryHttpServletResponse _rp;
		private BufferedOutputStream _mos;

		TamOutputStream(JerryHttpServletResponse rp, BufferedOutputStream os) {
			System.out.println("TamOutputStream created");
			_rp = rp;
			_mos = os;
		}

		@Override
		public void write(int oneByte) throws IOException {
			System.out.println("write1 called");
			_rp.commit();
			_mos.write(oneByte);
		}

		@Override
		public void write(byte[] b) throws IOException {
			System.out.println("write2 called");
			_rp.commit();
			_mos.write(b, 0, b.length);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			System.out.println("write3 called");
			_rp.commit();
			_mos.write(b, off, len);
		}
	}

	@Override
	public void flushBuffer() throws IOException {
		// Flushes only _os. Text still held in the PrintWriter is neither sent nor made to commit.
		_os.flush();
	}

	@Override
	public int getBufferSize() {
		_log("Not Supported Method Called - getBufferSize()");
		return 0;
	}

	@Override
	public String getCharacterEncoding() {
		_log("Not Supported Method Called - getCharacterEncoding()");
		return null;
	}

	@Override
	public String getContentType() {
		return _hdrs.get("Content-Type");
	}

	@Override
	public Locale getLocale() {
		_log("Not Supported Method Called - getLocale()");
		return null;
	}

	@Override
	public ServletOutputStream getOutputStream() throws IOException {
		// Returns the same instance each time; it is shared with the writer.
		return _tos;
	}

	@Override
	public PrintWriter getWriter() throws IOException {
		return _prt;
	}

	@Override
	public boolean isCommitted() {
		return _committed;
	}

	@Override
	public void reset() {
		// Does not check _committed or reset the status. Once committed, clearing has no effect on
		// what was already sent.
		_hdrs.clear();
		_cookies.clear();
	}

	@Override
	public void resetBuffer() {
		_log("Not Supported Method Called - resetBuffer()");
	}

	@Override
	public void setBufferSize(int arg0) {
		_log("Not Supported Method Called - setBufferSize()");
	}

	@Override
	public void setCharacterEncoding(String ccsid) {
		_log("Not Supported Method Called - setCharacterEncoding()");
	}

	@Override
	public void setContentLength(int len) {
		// Stored as text, e.g. 42 becomes "42"; it is not checked against the bytes actually
		// written.
		_hdrs.put("Content-Length", "" + len);
	}

	@Override
	public void setContentType(String ct) {
		_hdrs.put("Content-Type", ct);
	}

	@Override
	public void setLocale(Locale l) {
		_log("Not Supported Method Called - setLocale()");
	}

	@Override
	public void addCookie(Cookie cookie) {
		_cookies.add(cookie);
	}

	@Override
	public void addDateHeader(String arg0, long arg1) {
		_log("Not Supported Method Called - addDateHeader()");
	}

	@Override
	public void addHeader(String arg0, String arg1) {
		// Replaces any earlier value for the name, because the map holds one value per name.
		_hdrs.put(arg0, arg1);
	}

	@Override
	public void addIntHeader(String arg0, int arg1) {
		_hdrs.put(arg0, "" + arg1);
	}

	@Override
	public boolean containsHeader(String arg0) {
		// The lookup is case-insensitive, like every other access to _hdrs.
		return _hdrs.get(arg0) != null;
	}

	@Override
	public String encodeRedirectURL(String arg0) {
		_log("Not Supported Method Called - encodeRedirectURL()");
		return null;
	}

	@Override
	public String encodeRedirectUrl(String arg0) {
		_log("Not Supported Method Called - encodeRedirectUrl()");
		return null;
	}

	@Override
	public String encodeURL(String arg0) {
		_log("Not Supported Method Called - encodeURL()");
		return null;
	}

	@Override
	public String encodeUrl(String arg0) {
		_log("Not Supported Method Called - encodeUrl()");
		return null;
	}

	@Override
	public void sendError(int arg0) throws IOException {
		_log("Not Supported Method Called - sendError()");
	}

	@Override
	public void sendError(int arg0, String arg1) throws IOException {
		_log("Not Supported Method Called - sendError()");
	}

	@Override
	public void sendRedirect(String newUrl) throws IOException {
		_log("Not Supported Method Called - sendRedirect()");
	}

	@Override
	public void setDateHeader(String arg0, long arg1) {
		_log("Not Supported Method Called - setDateHeader()");
	}

	@Override
	public void setHeader(String arg0, String arg1) {
		_log("Not Supported Method Called - setHeader()");
	}

	@Override
	public void setIntHeader(String arg0, int arg1) {
		_log("Not Supported Method Called - setIntHeader()");
	}

	@Override
	public void setStatus(int arg0) {
		_log("Not Supported Method Called - setStatus()");
	}

	@Override
	public void setStatus(int arg0, String arg1) {
		_log("Not Supported Method Called - setStatus()");
	}
}
