/*
 * Sends protocol request objects to the CRM server over HTTP or HTTPS and hands each outcome to a
 * response handler. The single shared instance must get init before use, because the stored
 * context supplies the network state, the POS ID header and the user agent. reqNet checks
 * connectivity and serializes JSON bodies, workHttp opens the connection and writes the body (JSON
 * or multipart) through writeHttp, and readHttp collects the reply into memory or a download file.
 * Success, HTTP status failures and every caught exception all come back through
 * INetReponseHandler.onNetResponse as result codes, so callers never see an exception.
 */
package com.skt.myshop.dataprotocols;

import android.content.Context;
import android.text.TextUtils;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.ClientLogger;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.dataprotocols.interfaces.INetReponseHandler;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBase;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBaseMultipart;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDataRestore;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDataSyncUp;
import com.skt.myshop.dataprotocols.pos.protocol.ProtBaseGet;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.dataprotocols.util.NetworkUtility.NET_STATE;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

public class PosNetManager {

	/**
	 * Timeouts in milliseconds, chosen by protocol ID in createHttpConnector; the same value is
	 * used for both the connect and the read timeout.
	 */
	private static final int DEFAULT_TIMEOUT = 1000 * 20; // 20 sec Setting
	private static final int UPSYNC_TIMEOUT = 1000 * 15; // 15 sec Setting
	private static final int PAYMENT_TIMEOUT = 1000 * 40; // 40 sec Setting
	
	/**
	 * A reply with fewer bytes than this is reported as NET_ERR_MINIMUM_RESPONSE_SIZE_UNDER with a
	 * null buffer instead of being passed on.
	 */
	private static final int MIN_RESPONSE_SIZE = 4;
	
	private static final String NEW_LINE = "\r\n";
	private static final String TOW_DASH = "--";
	/**
	 * Used both in the multipart Content-Type header and as every part delimiter written in
	 * writeHttp, so the two must stay identical.
	 */
	private static final String MULTI_PART_BOUNDARY = "**Myshop*Multipart*Boundary**";

	/**
	 * Both fields are set only by init; until then they are null.
	 */
	private Context m_context               = null;
	private String m_strUserAgent			= null;
	
	/**
	 * Created lazily by the first getInstance call and reused by every later call.
	 */
	private static PosNetManager m_Instance = null;

	private PosNetManager() {
		Trace.Debug("++ PosNetManager.PosNetManager()");
	}
	
	public static PosNetManager getInstance(){
		if(m_Instance == null){
			m_Instance = new PosNetManager();
		}
		return m_Instance;
	}
	
	/**
	 * Keeps the application context rather than the one passed in, so the long-lived singleton
	 * does not hold a shorter-lived context.
	 */
	public void init(Context context){
		Trace.Debug("++ PosNetManager.init()");
		m_context = context.getApplicationContext();
		m_strUserAgent = NetworkUtility.makeUserAgent(m_context);
	}
	
	/**
	 * Every Exception from building, sending or reading is caught below and turned into a negative
	 * error code for respHandler; a null handler simply gets no callback.
	 */
	public void reqNet(ProtBase protReq, INetReponseHandler respHandler)
	{
		Trace.Debug("++ PosNetManager.reqNet()");
		NET_STATE netState = NetworkUtility.getActiveNetwork(m_context);
		
		try 
		{
			printFileLog("S["+netState+"]-" + protReq.getClass().getSimpleName());
			// Only a data sync-up request still goes out when the network is inactive; any other
			// request is answered at once with NET_ERR_OFFLINE.
			if(!(protReq instanceof ProtDataSyncUp) && NET_STATE.INACTIVE.equals(netState)){
				if (respHandler != null) {
					respHandler.onNetResponse(null, -1, Prot.NET_ERR_OFFLINE, protReq, null);
				}	
			}else{
				
				makeCommand(protReq);
				
				// 2. HttpURLConnection
				byte[] arrByWriteBuf = null;
				// JSON bodies are serialized to UTF-8 bytes here, before connecting; multipart
				// requests stream their parts later, and GET requests send no body.
				if(isRequestToJSON(protReq)){
					StringBuffer sbWrite = new StringBuffer("");
					protReq.toJSON(sbWrite);
					
					try{
						arrByWriteBuf = sbWrite.toString().getBytes("UTF-8");
					}catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				workHttp(protReq, arrByWriteBuf, respHandler, netState);
			}
		} 
		catch (MalformedURLException e) 
		{
			Trace.Debug("\n\n++ MalformedURLException\n\n");
			e.printStackTrace();
			if (respHandler != null) {
				respHandler.onNetResponse(null, -1, Prot.NET_ERR_MALFORMED_URL_EXCEPTION, protReq, null);
			}
			// File logging of the error only happens when the network state is ACTIVE_IP; the
			// handler is notified regardless.
			if(NET_STATE.ACTIVE_IP.equals(netState)){
				printFileLog("E=[-8003]-" + protReq.getClass().getSimpleName());
			}
		} 
		catch (SocketTimeoutException e) 
		{
			Trace.Debug("\n\n++ SocketTimeoutException\n\n");
			e.printStackTrace();
			if (respHandler != null) {
				respHandler.onNetResponse(null, -1, Prot.NET_ERR_SOCKET_TIMEOUT_EXCEPTION, protReq, null);
			}	
			if(NET_STATE.ACTIVE_IP.equals(netState)){
				printFileLog("E=[-8004]-" + protReq.getClass().getSimpleName());
			}
		} 
		catch(UnknownHostException e) 
		{
			Trace.Debug("\n\n++ UnknownHostException\n\n");
			e.printStackTrace();
			if (respHandler != null) {
				respHandler.onNetResponse(null, -1, Prot.NET_ERR_UNKNOWN_HOST_EXCEPTION, protReq, null);
			}
			if(NET_STATE.ACTIVE_IP.equals(netState)){
				printFileLog("E=[-8010]-" + protReq.getClass().getSimpleName());
			}
		}
		catch(ConnectTimeoutException e) 
		{
			Trace.Debug("\n\n++ ConnectTimeoutException\n\n");
			e.printStackTrace();
			if (respHandler != null) {
				respHandler.onNetResponse(null, -1, Prot.NET_ERR_CONNECTION_TIMEOUT_EXCEPTION, protReq, null);
			}
			if(NET_STATE.ACTIVE_IP.equals(netState)){
				printFileLog("E=[-8011]-" + protReq.getClass().getSimpleName());
			}
		}
		catch (IOException e) 
		{
			Trace.Debug("\n\n++ IOException\n\n");
			e.printStackTrace();
			if (respHandler != null) {
				int nNetError = Prot.NET_ERR_IO_EXCEPTION;
				// A refused connection arrives as a plain IOException, so its message text is
				// inspected to report the more specific refused code.
				if( e != null && !TextUtils.isEmpty(e.getMessage()) && 
					(e.getMessage().contains("ECONNREFUSED") || e.getMessage().contains("Connection refused")) )
				{
					nNetError = Prot.NET_ERR_CONNECTION_REFUSED_EXCEPTION;
				}
				respHandler.onNetResponse(null, -1, nNetError, protReq, null);
			}
			if(NET_STATE.ACTIVE_IP.equals(netState)){
				printFileLog("E=[-8005]-" + protReq.getClass().getSimpleName());
			}
		}
		catch(Exception e)
		{
			Trace.Debug("\n\n++ Exception\n\n");
			e.printStackTrace();
			if (respHandler != null) {
				respHandler.onNetResponse(null, -1, Prot.NET_ERR_UNKNOWN_EXCEPTION, protReq, null);
			}
			if(NET_STATE.ACTIVE_IP.equals(netState)){
				printFileLog("E=[-8001]-" + protReq.getClass().getSimpleName());
			}
		}
	}
	
	/**
	 * Json 일 경우, InputStream으로 Upload하느냐 아니냐에 따라
	 * Json으로 만들어 두는 시점이 달라지기 때문에 처리를 하기 위함
	 */
	private boolean isRequestToJSON(ProtBase protReq){
		// For example a ProtDataSyncUp that is neither multipart nor GET returns true and is sent
		// as JSON.
		return !(protReq instanceof ProtBaseMultipart) && !(protReq instanceof ProtBaseGet);
	}
	
	private void workHttp(ProtBase protReq, byte[] arrByWriteBuf,
						INetReponseHandler respHandler, NET_STATE netState) throws Exception 
	{
		Trace.Debug("++ PosNetManager.workHttp()");
		String strURL        = makeURL(protReq);
		Trace.Debug("++ strURL=%s", strURL);
		HttpURLConnection httpURLCon = null;
		PublicKey serverPublicKey = null;
		
		try {
			// 1. Http.Connect
			httpURLCon = createHttpConnector(strURL, protReq);
			httpURLCon.connect();
			
			// For HTTPS the public key of the first server certificate is kept and later passed to
			// the handler, but only on a successful read.
			if (httpURLCon instanceof HttpsURLConnection) {
				HttpsURLConnection secureConn = (HttpsURLConnection) httpURLCon;
				Certificate[] certs = secureConn.getServerCertificates();

				if (certs.length > 0) {
					serverPublicKey = certs[0].getPublicKey();
				}
			}

			// The body is written after connect and before getResponseCode, because asking for the
			// status code finishes the request.
			if (!(protReq instanceof ProtBaseGet)) {
				// 2. Http Write
				writeHttp(protReq, httpURLCon, arrByWriteBuf);
			}
			
			// 3. getResponseCode
			int nResCode = httpURLCon.getResponseCode();
			Trace.Debug("++ Http Result  --> " + Prot.httpRC2msg(nResCode));
			if(NET_STATE.ACTIVE_IP.equals(netState)){
				printFileLog("HC=["+nResCode+"]-" + protReq.getClass().getSimpleName());
			}

			if (respHandler != null && nResCode != HttpURLConnection.HTTP_OK) {
				Trace.Debug("++ nResCode=%d", nResCode);
				httpURLCon.disconnect();
				httpURLCon = null;
				// Non-200 status codes are mapped to a negative code, for example 404 becomes -404
				// - 9000 = -9404, with a reported length of 0.
				respHandler.onNetResponse(null, 0, -nResCode - 9000, protReq, null);
				return;
			}

			// 4. readHttp
			readHttp(protReq, httpURLCon, respHandler, serverPublicKey);
			httpURLCon.disconnect();
			httpURLCon = null;
		} 
		catch (Exception e) {
			// Rethrown so reqNet can map the exception type to an error code; the finally block
			// still disconnects if an exception left the connection open.
			throw e;
		} 
		finally {	
			if (httpURLCon != null) {
				httpURLCon.disconnect();
			}
		}
	}

	private HttpURLConnection createHttpConnector(String strURL, ProtBase protReq) throws Exception {
		Trace.Debug("++ DataManager.createHttpConnector() ");

		// 0. HttpURLConnection에서 Keep-alive를 사용하지 않는다
		System.setProperty("http.keepAlive", "false");

		// 1. create HttpURLConnection
		URL url = new URL(strURL);
		HttpURLConnection httpURLCon = (HttpURLConnection) url.openConnection();
		httpURLCon.setDefaultUseCaches(false);
		// Output is enabled only for POST requests, matching the method chosen just below.
		httpURLCon.setDoOutput(!(protReq instanceof ProtBaseGet));
		httpURLCon.setDoInput(true);
		
		if (protReq instanceof ProtBaseGet) {
			httpURLCon.setRequestMethod("GET");
		} else {
			httpURLCon.setRequestMethod("POST");
		}

		// POS ID
		httpURLCon.setRequestProperty("X-Pos-Id", DbConfig.AppInfo.getString(m_context, "CRM_POS_ID"));

		int nProtID = protReq.getDataID();

		// 36: data upsync, 25/26: payment
		if (nProtID == Prot.ID_DATA_SYNC_UP) {
			httpURLCon.setConnectTimeout(UPSYNC_TIMEOUT);
			httpURLCon.setReadTimeout(UPSYNC_TIMEOUT);
		} else if ( (nProtID == Prot.ID_STLMT_PAY) || (nProtID == Prot.ID_STLMT_ADDPAY) ) {
			httpURLCon.setConnectTimeout(PAYMENT_TIMEOUT);
			httpURLCon.setReadTimeout(PAYMENT_TIMEOUT);
		} else {
			httpURLCon.setConnectTimeout(DEFAULT_TIMEOUT);
			httpURLCon.setReadTimeout(DEFAULT_TIMEOUT);
		}
		Trace.Debug(
				"++ etc Protocol, Timeout is " + httpURLCon.getConnectTimeout() / 1000 + " sec Setting");

		// setRequestProperty
		{
			if (protReq instanceof ProtBaseMultipart) {
				httpURLCon.setRequestProperty("Connection", "Keep-Alive");
				// The boundary value here must match the delimiters writeHttp emits, or the server
				// cannot split the parts.
				httpURLCon.setRequestProperty("Content-Type", "multipart/form-data;boundary" + "=" + MULTI_PART_BOUNDARY);
			} else {

				httpURLCon.setRequestProperty("Accept", "application/json");

				if (!(protReq instanceof ProtBaseGet)) {
					httpURLCon.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				}
			}

			// makeCookie
			String strCookie = makeCookie(protReq);
			if (!UtilStr.isEmpty(strCookie)) {
				httpURLCon.setRequestProperty("Cookie", strCookie);
			}

			Trace.Debug(">> ### userAgent = " + m_strUserAgent);
			if (!UtilStr.isEmpty(m_strUserAgent)) {
				httpURLCon.setRequestProperty("User-Agent", m_strUserAgent);
			}
		}

		Trace.Debug("-- DataManager.createHttpConnector()");
		return httpURLCon;
	}

	private void writeHttp(ProtBase protReq, HttpURLConnection conn, byte[] arrByWriteBuf) throws IOException {
		Trace.Debug("++ DataManager.writeHttp() ");
		OutputStream os = null;
		DataOutputStream dos = null;

		try {
			// 1. OutputStream 을 얻는다.
			Trace.Debug("++ OutputStream = httpURLCon.getOutputStream();");
			os = conn.getOutputStream();

			// 2. 데이타를 쓰기 전에 Upload 방식이면 메타정보를 먼저 기록
			Trace.Debug("++ protReq = [%s], ID = [%s]", protReq, protReq.getDataID());
			if (!(protReq instanceof ProtBaseMultipart)) {
				Trace.Debug("++ Client(WRITE!!) --> Server");

				// JSON path: the buffer prepared in reqNet is written whole; an empty array writes
				// nothing but still flushes and closes the stream.
				int nWriteCount = arrByWriteBuf.length;
				Trace.Debug("++ nWriteCount = %d", nWriteCount);
				if (nWriteCount > 0) {
					os.write(arrByWriteBuf, 0, nWriteCount);
				}

				// flush/write/close
				os.flush();
				os.close();

			} else {
				Trace.Debug("++ Client(MULTIPART WRITE!!) --> Server");
				ProtBaseMultipart protMulti = (ProtBaseMultipart) protReq;
				dos = new DataOutputStream(os);

				ArrayList<ProtBaseMultipart.Part> arrParts = protMulti.getParts();
				// Each part becomes one form field; a File that does not exist is skipped, and any
				// non-File value is cast to String, so another type throws ClassCastException,
				// which reqNet reports as an unknown error.
				for (ProtBaseMultipart.Part part : arrParts) {
					if (part != null) {
						String strKey = part.getStrKey();
						Object objValue = part.getObjValue();
						if (objValue instanceof File) {
							File file = (File) objValue;
							if (file != null && file.exists()) {
								writeMultipartFile(dos, strKey, file);
							}
						} else {
							writeMultipartString(dos, strKey, (String) objValue);
						}
					}
				}
				// Closing delimiter, giving "--" + boundary + "--" + CRLF after the last part.
				dosWrite(dos, TOW_DASH + MULTI_PART_BOUNDARY);
				dosWrite(dos, TOW_DASH);
				dosWrite(dos, NEW_LINE);

				// flush/write/close
				dos.flush();
				dos.close();
				// Cleared so the finally block does not close the wrapper a second time; the
				// underlying stream is still closed there.
				dos = null;
			}
		} catch (IOException e) {
			throw e;
		} finally {
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} // end if
		} // end try
	}

	private void writeMultipartString(DataOutputStream dos, String strField, String strValue) throws IOException {
		Trace.Debug("++ DataManager.writeMultipartFile(%s, %s) ", strField, strValue);
		// An empty field name or value drops the whole part, so the server receives no such field
		// at all.
		if (UtilStr.isEmpty(strField) || UtilStr.isEmpty(strValue)) {
			Trace.Debug("-- return UtilStr.isEmpty(strField) || UtilStr.isEmpty(strValue)");
			return;
		}

		// Part layout: delimiter line, disposition line, content type line, blank line, value,
		// CRLF.
		String abyDisposition = "Content-Disposition: form-data; name=" + "\"" + strField + "\"";
		String abyContentType = "Content-Type: text/plain; charset=UTF-8";

		dosWrite(dos, TOW_DASH + MULTI_PART_BOUNDARY);
		dosWrite(dos, NEW_LINE);
		dosWrite(dos, abyDisposition);
		dosWrite(dos, NEW_LINE);
		dosWrite(dos, abyContentType);
		dosWrite(dos, NEW_LINE);
		dosWrite(dos, NEW_LINE);
		dosWrite(dos, strValue);
		dosWrite(dos, NEW_LINE);
	}

	private void writeMultipartFile(DataOutputStream dos, String strField, File file) throws IOException {
		Trace.Debug("++ DataManager.writeMultipartFile(%s) ", strField);
		if (file == null || file.exists() == false) {
			Trace.Debug("-- return file == null || file.exists() == false [%s]", file);
			return;
		}

		String strFileName = file.getName();
		String abyDisposition = "Content-Disposition: form-data; name=" + "\"" + strField + "\"" + "; filename=" + "\""
				+ strFileName + "\"";

		// The MIME type is guessed from the file name's extension, such as image/png for a .png
		// name.
		String abyContentType = "Content-Type: " + URLConnection.guessContentTypeFromName(strFileName);

		dosWrite(dos, TOW_DASH + MULTI_PART_BOUNDARY);
		dosWrite(dos, NEW_LINE);
		dosWrite(dos, abyDisposition);
		dosWrite(dos, NEW_LINE);
		dosWrite(dos, abyContentType);
		dosWrite(dos, NEW_LINE);
		dosWrite(dos, NEW_LINE); // header blank-line

		FileInputStream fis = new FileInputStream(file);
		byte[] buffer = new byte[4096];

		// The file is copied in 4096-byte chunks straight into the request stream, so large files
		// are never held fully in memory.
		while (true) {
			int readcount = fis.read(buffer, 0, 4096);
			if (readcount == -1) {
				break;
			}
			dos.write(buffer, 0, readcount);
			Trace.Debug("++ DataManager.writeMultipartFile readcount = [%d]", readcount);
		}
		fis.close();

		dosWrite(dos, NEW_LINE);
	}

	private void readHttp(ProtBase protReq, HttpURLConnection conn, INetReponseHandler respHandler,
			PublicKey serverPublicKey) throws IOException {
		Trace.Debug("++ DataManager.readHttp() ");
		InputStream is = null;
	
		try {
			// 1. response를 점 찍는다. (2.2까지는 자동으로 Connection이 이루어진다.)
			is = conn.getInputStream();
			// The auth token is read from the response headers before the body, so it is stored
			// even if reading the body later fails.
			setAuthToken(conn);

			// 2. read Response (4K씩 더해 간다.)
			byte[] aybyTempBuf = new byte[4096];
			int nReadCount = 0;
			int nReadTotalCount = 0;
			ByteArrayOutputStream byteArrayOutStream = new ByteArrayOutputStream();

			// Data restore replies are written to a file named by the table name instead of into
			// memory.
			if (Prot.isResposeDataFiles(protReq.getDataID()) && protReq instanceof ProtDataRestore) {
				String strTblNm = ((ProtDataRestore) protReq).getTblNm();
				Trace.Debug("++ strTblNm=%s", strTblNm);
				String strDownload = CONFIG.DOWNLOAD_DIRECTORY;

				File downloadFolder = new File(strDownload);
				if (!downloadFolder.exists()) {
					downloadFolder.mkdir();
				}

				// A relative name is placed under the download directory, for example "tbl"
				// becomes DOWNLOAD_DIRECTORY + "/tbl"; a name starting with '/' is used as an
				// absolute path.
				if (strTblNm.charAt(0) != '/') {
					strTblNm = strDownload + "/" + strTblNm;
				}

				Trace.Debug("++ strTblNm=%s", strTblNm);
				File file = new File(strTblNm);
				// Any earlier file is deleted first, so opening in append mode starts from an
				// empty file.
				if (file.exists()) {
					file.delete();
				}
				FileOutputStream fos = new FileOutputStream(file, true);

				while ((nReadCount = is.read(aybyTempBuf)) != -1) {
					Trace.Debug("++ nReadTotalCount =%d", nReadTotalCount);
					Trace.Debug("++ nReadCount      =%d", nReadCount);

					try {
						fos.write(aybyTempBuf, 0, nReadCount);
					} catch (IOException e) {
						e.printStackTrace();
						fos.close();
						throw e;
					}

					nReadTotalCount += nReadCount;
				}
				if (fos != null) {
					fos.close();
				}
			} else {
				while ((nReadCount = is.read(aybyTempBuf)) != -1) {
					Trace.Debug("++ nReadTotalCount =%d", nReadTotalCount);
					Trace.Debug("++ nReadCount      =%d", nReadCount);

					byteArrayOutStream.write(aybyTempBuf, 0, nReadCount);
					nReadTotalCount += nReadCount;
				}
			}

			// In the file branch nothing was written to this stream, so the array is empty while
			// nReadTotalCount still holds the number of bytes saved to the file.
			byte[] arrByReadBuf = byteArrayOutStream.toByteArray();

			Trace.Debug("++ nReadTotalCount =%d", nReadTotalCount);
			Trace.Debug("++ nReadCount      =%d", nReadCount);

			is.close();
			is = null;
			if (respHandler != null) {
				// For example a 3-byte body yields a null buffer, length 0 and the minimum-size
				// error, while 4 bytes or more are delivered with code 200.
				if (nReadTotalCount < MIN_RESPONSE_SIZE) {
					arrByReadBuf = null;
					nReadTotalCount = 0;
					respHandler.onNetResponse(arrByReadBuf, nReadTotalCount, Prot.NET_ERR_MINIMUM_RESPONSE_SIZE_UNDER, protReq, null);
				} else {
					respHandler.onNetResponse(arrByReadBuf, nReadTotalCount, 200, protReq, serverPublicKey);
				}
			}
		} catch (IOException e) {
			throw e;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Scans every Set-Cookie value containing "token" for a "token=value" pair; for "token=abc;
	 * Path=/" the first segment splits into "token" and "abc", and "abc" is saved as AUTH_TOKEN.
	 * The first match wins and ends the scan.
	 */
	private void setAuthToken(HttpURLConnection conn) {

		Trace.Debug(">> DataManager.setAuthToken()");
		if (conn != null) {
			Map<String, List<String>> resHeaders = conn.getHeaderFields();
			Trace.Debug("++ DataManager.resHeader resHeaders = [%s]", resHeaders != null ? resHeaders.keySet() : null);
			if (resHeaders != null) {
				List<String> cookies = resHeaders.get("Set-Cookie");
				Trace.Debug("++ DataManager.resHeader cookies = [%d]", cookies != null ? cookies.size() : 0);

				if (cookies != null && !cookies.isEmpty()) {
					Iterator<String> iter = cookies.iterator();
					while (iter.hasNext()) {
						String str = iter.next();
						Trace.Debug("++ DataManager.resHeader str length = [%d]", str != null ? str.length() : 0);
						if (!UtilStr.isEmpty(str)) {
							if (str.contains("token")) {
								String[] split = str.split(";");
								for (int i = 0; i < split.length; i++) {
									Trace.Debug("++ DataManager.resHeader split[%d]", i);
									if (!UtilStr.isEmpty(split[i])) {
										String[] strSplit = split[i].split("=");
										// The key must match exactly apart from case, so a segment
										// with a leading space such as " token=abc" is not taken.
										if (strSplit != null && strSplit.length >= 2) {
											Trace.Debug("++ DataManager.resHeader strSplit[0] = [%s]", strSplit[0]);
											if ("token".equalsIgnoreCase(strSplit[0])) {
												DbConfig.AppInfo.setString(m_context, "AUTH_TOKEN", strSplit[1]);
												return;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Only logs the command; it does not change the request.
	 */
	private void makeCommand(ProtBase protReq) {
		Trace.Debug("++ PosNetManager.makeCommand()");
	
		// Command
		Trace.Debug("++ command=%s", protReq.getCommand());
	}
	
	private String makeURL(ProtBase protReq) {
		Trace.Debug("++ PosNetManager.makeURL()");
		String strURL	 		= PosDataManager.getInstance().getCrmApiUrl();

		// With no configured base URL this returns null, and the connection step in
		// createHttpConnector then fails instead of sending anything.
		if (TextUtils.isEmpty(strURL)) {
			strURL = null;
		} else {
			String strCommand = protReq.getCommand();
			Trace.Debug("++ command=%s", strCommand);

			strURL = strURL + "/servlet/ppos/" + strCommand;

			if (protReq instanceof ProtBaseGet) {
				String params = ((ProtBaseGet) protReq).getParms();

				if (!TextUtils.isEmpty(params)) {
					strURL += params;
				}
			}

			Trace.Debug("++ strURL = " + strURL);
		}
		return strURL;
	}
	
	private String makeCookie(ProtBase protReq) {
		String strCookie = "";

		return strCookie;
	}

	/**
	 * A null stream is ignored and a null string is written as nothing; text is always encoded as
	 * UTF-8.
	 */
	private void dosWrite(DataOutputStream dos, String str) throws IOException {
		if (dos == null) {
			Trace.Debug("++ PosNetManager.dosWrite dos is Null...!!");
			return;
		}

		if (str == null) {
			Trace.Debug("++ PosNetManager.dosWrite str is Null...!!");
			str = "";
		}

		Trace.Debug("++ PosNetManager.dosWrite(%s)", str);
		dos.write(str.getBytes("UTF-8"));
	}
	
	/**
	 * All file log entries from this class go through ClientLogger tagged with PosNetManager.
	 */
	private void printFileLog(String strMessage){
		ClientLogger.infoLog(PosNetManager.class, strMessage);
	}
}
