/*
 * Sends protocol request objects to a back-office HTTP server as POST requests and reports each
 * outcome, whether a response body or an error code, to an INetReponseHandler callback. The single
 * shared instance must be given a Context through init before use; init also builds the User-Agent
 * and installs a process-wide TLS socket factory that trusts two certificates read from the app's
 * assets. reqNet checks connectivity and the POS token and serialises the request to UTF-8 JSON
 * unless it is multipart. workHttp then opens the connection, writes the body and reads the reply.
 * A token cookie returned by the server is saved in the app settings, and later requests that need
 * it send it back with the POS token in a Cookie header.
 */
package com.skt.myshop.dataprotocols;

import android.content.Context;
import android.util.Base64;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.ClientLogger;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.dataprotocols.interfaces.INetReponseHandler;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBase;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBaseMultipart;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDataRestore;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDataSyncUp;
import com.skt.myshop.dataprotocols.office.protocol.OfficeProt;
import com.skt.myshop.dataprotocols.util.NetworkUtility;

import java.io.ByteArrayInputStream;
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
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class OfficeNetManager {
	/**
	 * Separates multipart parts. It must match the boundary declared in the Content-Type header in
	 * createHttpConnector, and each part begins with two dashes followed by this string.
	 */
	private final static String 	MULTI_PART_BOUNDARY     	= "**Myshop*Multipart*Boundary**";
	private final static String 	NEW_LINE     				= "\r\n";
	private final static String 	TOW_DASH     				= "--";
	/**
	 * Timeouts are in milliseconds and apply to both connect and read: 20 s by default, 15 s for
	 * data sync up, and 40 s for payment and additional payment.
	 */
	private final static int 		DEFAULT_TIMEOUT				= 20 * 1000;
	private final static int 		UPSYNC_TIMEOUT				= 15 * 1000;
	private final static int 		PAYMENT_TIMEOUT				= 40 * 1000;
	/**
	 * Response bodies shorter than this many bytes are reported to the handler as
	 * NET_ERR_MINIMUM_RESPONSE_SIZE_UNDER instead of as data.
	 */
	private final static int 		MIN_RESPONSE_SIZE			= 4;
	
	/**
	 * Created on the first getInstance call.
	 */
	private static OfficeNetManager m_Instance    				= null;
	/**
	 * Set by init and null until then, so reqNet, the token lookups and the asset loading all
	 * depend on init having run first.
	 */
	private Context      			m_context                   = null;
	private String      			m_strUserAgent              = null;
	
	private OfficeNetManager() {
		Trace.Debug("++ OfficeNetManager.OfficeNetManager()");
	}

	public static OfficeNetManager getInstance() {
		if (m_Instance == null) {
			m_Instance = new OfficeNetManager();
		}
		return m_Instance;
    }
	/**
	 * Keeps the application context because the shared instance lives as long as the process. If
	 * the certificates cannot be loaded, initTrustHost throws IllegalStateException out of this
	 * call.
	 */
	public void init(Context context) {
		Trace.Debug("++ OfficeNetManager.init()");
		m_context   		= context.getApplicationContext();
		m_strUserAgent      = NetworkUtility.makeUserAgent(m_context);
        
        initTrustHost();
	}
	
	/**
	 * Results come back only through respHandler, never as a return value. Offline state, a
	 * missing POS token and every caught exception are each turned into their own NET_ERR code
	 * with a null buffer and a length of -1.
	 */
	public void reqNet(ProtBase protReq, INetReponseHandler respHandler) {
		Trace.Debug("++ OfficeNetManager.reqNet()");
		NetworkUtility.NET_STATE netState = NetworkUtility.getActiveNetwork(m_context);
		try {
			printFileLog("S["+netState+"]-"+protReq.getClass().getSimpleName());
        	// Data sync-up requests skip the offline check and always attempt the connection;
        	// every other request fails fast when no network is active.
        	if (!(protReq instanceof ProtDataSyncUp) && NetworkUtility.NET_STATE.INACTIVE.equals(netState)) {
        		if (respHandler != null) {
    				respHandler.onNetResponse(null, -1, Prot.NET_ERR_OFFLINE, protReq, null);
    			}
			} else {
				// Must run before makeURL, which workHttp calls, because it may rewrite the
				// command that the URL is built from.
				makeCommand(protReq);
				if (isNeedPosToken(protReq)) { 
					// A temporary token carried by the request takes precedence over the stored
					// one. If neither is present, no connection is opened.
					String strPosToken = protReq.getTempPosToken();
					if (UtilStr.isEmpty(strPosToken)) strPosToken = DbConfig.AppInfo.getString(m_context, "POS_TOKEN");
					if (UtilStr.isEmpty(strPosToken)) {
			    		if (respHandler != null) {
			    			respHandler.onNetResponse(null, -1, Prot.NET_ERR_NO_POS_TOKEN, protReq, null);
			    		}
			    		return;
			    	}
				}
				byte[] arrByWriteBuf = null;
				
				// Multipart requests leave the buffer null because writeHttp streams their parts
				// directly to the connection.
				if (!(protReq instanceof ProtBaseMultipart)) {
					StringBuffer sbWrite  = new StringBuffer("");
					protReq.toJSON(sbWrite);
					try {
						arrByWriteBuf = sbWrite.toString().getBytes("UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
				}
				workHttp(protReq, arrByWriteBuf, respHandler, netState);
			}
		} catch (MalformedURLException e) {
			Trace.Debug("\n\n++ MalformedURLException\n\n");
			
			e.printStackTrace();
			
			// 네트워크 연결 오류.
			if (respHandler != null) {
				respHandler.onNetResponse(null, -1, Prot.NET_ERR_MALFORMED_URL_EXCEPTION, protReq, null);
			}
			if (NetworkUtility.NET_STATE.ACTIVE_IP.equals(netState)) printFileLog("E=[-8003]-"+protReq.getClass().getSimpleName());
		}
		catch (SocketTimeoutException e) {
			Trace.Debug("\n\n++ SocketTimeoutException\n\n");
			e.printStackTrace();
			
			// 연결 시간 초과.
			if (respHandler != null) {
				respHandler.onNetResponse(null, -1, Prot.NET_ERR_SOCKET_TIMEOUT_EXCEPTION, protReq, null);
			}
			if (NetworkUtility.NET_STATE.ACTIVE_IP.equals(netState)) printFileLog("E=[-8004]-"+protReq.getClass().getSimpleName());
		}
		catch (IOException e) {
			Trace.Debug("\n\n++ IOException\n\n");
			e.printStackTrace();
			
			// 네트워크 연결 오류.
			if (respHandler != null) {
				respHandler.onNetResponse(null, -1, Prot.NET_ERR_IO_EXCEPTION, protReq, null);
			}
			if (NetworkUtility.NET_STATE.ACTIVE_IP.equals(netState)) printFileLog("E=[-8005]-"+protReq.getClass().getSimpleName());
		}
		catch (Exception e) {
			Trace.Debug("\n\n++ Exception\n\n");
			e.printStackTrace();
			
			// 네트워크 연결 오류.
			if (respHandler != null) {
				respHandler.onNetResponse(null, -1, Prot.NET_ERR_UNKNOWN_EXCEPTION, protReq, null);
			}
			if (NetworkUtility.NET_STATE.ACTIVE_IP.equals(netState)) printFileLog("E=[-8001]-"+protReq.getClass().getSimpleName());
		}
	}

	
	/**
	 * Runs connect, write and read in that order on one connection. Exceptions propagate to
	 * reqNet, which maps them to error codes, and the finally block disconnects if an early step
	 * failed.
	 */
	private void workHttp(ProtBase protReq, byte[] arrByWriteBuf, INetReponseHandler respHandler, NetworkUtility.NET_STATE netState) throws Exception {
		Trace.Debug("++ OfficeNetManager.workHttp()");
		String strURL       = makeURL(protReq);
		Trace.Debug("++ strURL=%s",strURL);

        HttpURLConnection httpURLCon = null;
        PublicKey serverPublicKey = null;
        try {
            httpURLCon = createHttpConnector(strURL, protReq);
            httpURLCon.connect();

            // Captures the public key of the first certificate the server presented; readHttp
            // passes it to the handler only on a successful response.
            if (httpURLCon instanceof HttpsURLConnection) {
                Certificate[] certs = ((HttpsURLConnection) httpURLCon).getServerCertificates();
                if (certs.length > 0) {
                    serverPublicKey = certs[0].getPublicKey();
                }
            }

            writeHttp(protReq, httpURLCon, arrByWriteBuf);
			int nResCode = httpURLCon.getResponseCode();
			
			Trace.Debug("++ Http Result  --> " + Prot.httpRC2msg(nResCode));
			if (NetworkUtility.NET_STATE.ACTIVE_IP.equals(netState)) printFileLog("HC=["+nResCode+"]-"+protReq.getClass().getSimpleName());
            // A non-200 status is reported as -status-9000, so 404 becomes -9404 and 500 becomes
            // -9500. The body is not read in that case.
            if (null != respHandler && 200 != nResCode) {
    			Trace.Debug("++ nResCode=%d", nResCode);
    			httpURLCon.disconnect();
            	// Nulling the reference keeps the finally block from disconnecting a second time.
            	httpURLCon		= null;
                respHandler.onNetResponse(null,0,-nResCode-9000, protReq, null);
            } else { 
            	readHttp(protReq, httpURLCon, respHandler, serverPublicKey);
                httpURLCon.disconnect();
                httpURLCon		= null;
            }
        } catch (Exception e) {
        	throw e;
        } finally {
            if (null != httpURLCon) httpURLCon.disconnect();
        }
	}
	
	/** HttpURLConnection을 생성한다.<br>
	 * POST로 요청하며, 전문별 Timeout과 Header를 설정한다.
	 */
	private HttpURLConnection createHttpConnector(String strURL, ProtBase protReq) throws Exception {
		Trace.Debug("++ DataManager.createHttpConnector() ");
		// This is a JVM-wide system property, so it affects every HttpURLConnection the process
		// opens afterwards, not just this one.
		System.setProperty("http.keepAlive", "false" );
		
		HttpURLConnection httpURLCon = null;
		
		URL url = new URL(strURL);
		httpURLCon = (HttpURLConnection)url.openConnection();
		
		httpURLCon.setDefaultUseCaches(false);
		httpURLCon.setDoOutput(true);
		httpURLCon.setDoInput(true);
		
		httpURLCon.setRequestMethod( "POST" );
		
		// Timeout 설정.
		int nProtID = protReq.getDataID();
		if (nProtID == Prot.ID_DATA_SYNC_UP) {
			httpURLCon.setConnectTimeout(UPSYNC_TIMEOUT);
			httpURLCon.setReadTimeout(UPSYNC_TIMEOUT);
		} else if (nProtID == Prot.ID_STLMT_PAY || nProtID == Prot.ID_STLMT_ADDPAY) {
			httpURLCon.setConnectTimeout(PAYMENT_TIMEOUT);
			httpURLCon.setReadTimeout(PAYMENT_TIMEOUT);
		} else {
			httpURLCon.setConnectTimeout(DEFAULT_TIMEOUT);
			httpURLCon.setReadTimeout(DEFAULT_TIMEOUT);
		}
		Trace.Debug("++ etc Protocol, Timeout is "+((String.valueOf(httpURLCon.getConnectTimeout()/1000))+" sec Setting"));
		// Multipart requests get the form-data boundary header, and all others are declared as
		// UTF-8 JSON, matching what reqNet encoded.
		if(protReq instanceof ProtBaseMultipart) {
			httpURLCon.setRequestProperty("Connection",		"Keep-Alive");
			httpURLCon.setRequestProperty("Content-Type",	"multipart/form-data;boundary=" + MULTI_PART_BOUNDARY);
		} else {
			httpURLCon.setRequestProperty("Accept",		  "application/json");
			httpURLCon.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
		}
		
		// makeCookie returns an empty string when nothing applies, and in that case no Cookie
		// header is set.
		String strCookie = makeCookie(protReq);
		if(!UtilStr.isEmpty(strCookie)){
			httpURLCon.setRequestProperty("Cookie", strCookie);
		}
		
		// For user-agent
		Trace.Debug(">> ### userAgent = " + m_strUserAgent);
		if(!UtilStr.isEmpty(m_strUserAgent)){
			httpURLCon.setRequestProperty("User-Agent", m_strUserAgent);
		}
		
		Trace.Debug("-- DataManager.createHttpConnector()");
		return httpURLCon;
	}
	
	/**
	 * For non-multipart requests the buffer must not be null, because its length is read directly.
	 * Both streams are closed in the finally block even if writing fails.
	 */
	private void writeHttp(ProtBase protReq, HttpURLConnection conn, byte[] arrByWriteBuf) throws IOException {
		Trace.Debug("++ DataManager.writeHttp() ");
		
		OutputStream    os  	= null;
		DataOutputStream dos	= null;
		try {
			Trace.Debug("++ OutputStream = httpURLCon.getOutputStream();");
			os	= conn.getOutputStream();
			Trace.Debug("++ protReq = [%s], ID = [%s]", protReq, protReq.getDataID());
			// Null parts are skipped, and File parts are written only if the file exists. Any
			// other value is cast to String, so a value of another type raises ClassCastException,
			// which reqNet reports as an unknown exception.
			if(protReq instanceof ProtBaseMultipart){
				Trace.Debug("++ Client(MULTIPART WRITE!!) --> Server");
				ProtBaseMultipart protMulti = (ProtBaseMultipart)protReq;
				dos = new DataOutputStream(os);
				
				ArrayList<ProtBaseMultipart.Part> arrParts = protMulti.getParts();
				for (ProtBaseMultipart.Part part : arrParts) {
					if(part != null){
						String strKey = part.getStrKey();
						Object objValue = part.getObjValue();
						if(objValue instanceof File) {
							File file =(File)objValue;
							if(file != null && file.exists()){
								writeMultipartFile(dos,strKey,file);
							}
						} else {
							writeMultipartString(dos,strKey,(String)objValue);
						}
					}
				}
				// Writes the closing delimiter "--" + boundary + "--" + CRLF, which marks the end
				// of the multipart body.
				dosWrite(dos, TOW_DASH + MULTI_PART_BOUNDARY);
				dosWrite(dos, TOW_DASH);
				dosWrite(dos, NEW_LINE);
				dos.flush();
				dos.close();			
				dos = null;

			} else {
				Trace.Debug("++ Client(WRITE!!) --> Server");
				int    nWriteCount  = arrByWriteBuf.length;
				Trace.Debug("++ nWriteCount = %d",nWriteCount);
				if(nWriteCount > 0){
					os.write(arrByWriteBuf,0,nWriteCount);
				}
				os.flush();
				os.close();
			}
		} finally {
			if(dos != null){
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(os != null){
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * A part whose name or value is empty is left out entirely, so the server never sees that
	 * field. A written part looks like "--boundary", the disposition and content-type lines, a
	 * blank line, the value, and CRLF.
	 */
	private void writeMultipartString(DataOutputStream dos, String strField, String strValue) throws IOException {
		Trace.Debug("++ DataManager.writeMultipartFile(%s, %s) ", strField, strValue);
		if(UtilStr.isEmpty(strField) || UtilStr.isEmpty(strValue)){
			Trace.Debug("-- return UtilStr.isEmpty(strField) || UtilStr.isEmpty(strValue)");
			return;
		}
		String abyDisposition = "Content-Disposition: form-data; name=\"" + strField + "\"";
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
	
	/**
	 * The content type is guessed from the file name's extension, so for example "photo.jpg" is
	 * labelled image/jpeg. The file bytes are copied in 4 KB chunks between the blank line and the
	 * trailing CRLF.
	 */
	private void writeMultipartFile(DataOutputStream dos, String strField, File file) throws IOException {
		Trace.Debug("++ DataManager.writeMultipartFile(%s) ", strField);
		if(file == null || file.exists() == false ){
			Trace.Debug("-- return file == null || file.exists() == false [%s]", file);
			return;
		}
		String strFileName = file.getName();
		String abyDisposition = "Content-Disposition: form-data; name=\"" + strField + "\"; filename=\"" + strFileName + "\"";
		String abyContentType = "Content-Type: " + URLConnection.guessContentTypeFromName(strFileName);
        
		dosWrite(dos, TOW_DASH + MULTI_PART_BOUNDARY);
        dosWrite(dos, NEW_LINE);
		dosWrite(dos, abyDisposition);
		dosWrite(dos, NEW_LINE);
		dosWrite(dos, abyContentType);
        dosWrite(dos, NEW_LINE);
        dosWrite(dos, NEW_LINE);

        FileInputStream fis = new FileInputStream(file);

        byte[] buffer = new byte[4096];
        
        int readcount = 0;
        while ( (readcount = fis.read(buffer, 0, buffer.length)) != -1) {
            dos.write(buffer, 0, readcount);
            Trace.Debug("++ DataManager.writeMultipartFile readcount = [%d]", readcount);
        } 
        fis.close();
        dosWrite(dos, NEW_LINE);
	}
	
	/**
	 * Reads the whole body on a 200 response. A restore response for file data is streamed to
	 * disk; any other body is collected in memory and handed to respHandler along with its byte
	 * count.
	 */
	private void readHttp(ProtBase protReq, HttpURLConnection conn, INetReponseHandler respHandler, PublicKey serverPublicKey) throws IOException {
		Trace.Debug("++ DataManager.readHttp() ");
		
		InputStream    is = null;
		try {
			is = conn.getInputStream(); // <--> setDoInput(true) getInputStream()
			
			// Reads the response headers before the body so that a new auth token is stored before
			// the handler runs and issues follow-up requests.
			setAuthToken(conn);
			
			byte[] aybyTempBuf = new byte[4096];
			ByteArrayOutputStream byteArrayOutStream  = new ByteArrayOutputStream();
			int nReadCount      = 0;
			int nReadTotalCount = 0;
	        
	        // The table name selects the target file. A relative name such as "ITEM" is placed
	        // under CONFIG.DOWNLOAD_DIRECTORY as DOWNLOAD_DIRECTORY + "/ITEM", while a name
	        // starting with "/" is used as given.
	        if (Prot.isResposeDataFiles(protReq.getDataID()) && protReq instanceof ProtDataRestore) {
	        	String strTblNm = ((ProtDataRestore)protReq).getTblNm();
	        	Trace.Debug("++ strTblNm=%s", strTblNm);
	        	
	        	String strDownload = CONFIG.DOWNLOAD_DIRECTORY;
	        	File downloadFolder = new File(strDownload);
	        	if (!downloadFolder.exists()) {
	        		downloadFolder.mkdir();
	        	}
	        	
	        	if (strTblNm.charAt(0) != '/') {
	        		strTblNm = strDownload + "/" + strTblNm;
	        	}
	        	Trace.Debug("++ strTblNm=%s", strTblNm);
    	        File file = new File(strTblNm);
    	        // The existing file is deleted first, so the append-mode stream starts from an
    	        // empty file and does not add to an earlier download.
    	        if (file.exists()) {
    	        	file.delete();	
    	        }
    	        
    	    	FileOutputStream fos = new FileOutputStream(file, true);
	        	while ((nReadCount = is.read(aybyTempBuf)) != -1) {
	    			Trace.Debug("++ nReadTotalCount =%d", nReadTotalCount);
	    			Trace.Debug("++ nReadCount      =%d", nReadCount);
	    			try {
	    				fos.write(aybyTempBuf, 0, nReadCount);
	    			} catch(Exception e) {
	    				e.printStackTrace();
	        			fos.close();
	        			throw new IOException(e);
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
	        
			// In the file branch this array is empty, but nReadTotalCount still holds the number
			// of bytes written to disk, so the handler receives an empty buffer together with the
			// file size.
			byte[] arrByReadBuf = byteArrayOutStream.toByteArray();
			Trace.Debug("++ nReadTotalCount =%d", nReadTotalCount);
			Trace.Debug("++ nReadCount      =%d", nReadCount);
			is.close(); // data close
			is = null;
			
	        if (respHandler != null) {
	            // For example, a 3-byte body is reported with a null buffer, a length of 0 and
	            // NET_ERR_MINIMUM_RESPONSE_SIZE_UNDER.
	            if (nReadTotalCount < MIN_RESPONSE_SIZE) {
	            	arrByReadBuf    = null;
	                nReadTotalCount = 0;
	                respHandler.onNetResponse(arrByReadBuf, nReadTotalCount, Prot.NET_ERR_MINIMUM_RESPONSE_SIZE_UNDER, protReq, null);
	            } else {
	                respHandler.onNetResponse(arrByReadBuf, nReadTotalCount, 200, protReq, serverPublicKey);
	            }
	        }
		} finally {
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }
	
	/**
	 * Looks for a Set-Cookie value containing "token". For "token=abc; Path=/", splitting on ";"
	 * gives "token=abc", splitting that on "=" gives ["token","abc"], and "abc" is stored as
	 * AUTH_TOKEN. Only the text between the first and second "=" is kept, and the method stops at
	 * the first match.
	 */
	private void setAuthToken(HttpURLConnection conn) {
		Trace.Debug(">> DataManager.setAuthToken()");
		if (conn != null) {
			Map<String, List<String>> resHeaders = conn.getHeaderFields();
			Trace.Debug("++ DataManager.resHeader resHeaders = [%s]", resHeaders != null ? resHeaders.keySet() : null);
			if(resHeaders != null){
				List<String> cookies = resHeaders.get("Set-Cookie");
				Trace.Debug("++ DataManager.resHeader cookies = [%d]", cookies != null ? cookies.size() : 0);
				if(cookies != null && !cookies.isEmpty()){
					Iterator<String> iter = cookies.iterator();
					String str;
					while (iter.hasNext()) {
						str = iter.next();
						Trace.Debug("++ DataManager.resHeader str");
						if(!UtilStr.isEmpty(str) && str.contains("token")){
							String[] split = str.split(";");
							for (int i = 0; i < split.length; i++) {
								Trace.Debug("++ DataManager.resHeader split[%d]", i);
								if(!UtilStr.isEmpty(split[i])){
									String[] strSplit = split[i].split("=");
									if(strSplit != null && strSplit.length >= 2){
										Trace.Debug("++ DataManager.resHeader strSplit[0] = [%s]", strSplit[0]);
										Trace.Debug("++ DataManager.resHeader strSplit[1] = [***]");
										if("token".equalsIgnoreCase(strSplit[0])){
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
	
	/**
	 * Only the apk list command is rewritten: it stays as is when a POS token is stored and
	 * becomes the notoken variant otherwise. All other commands pass through unchanged.
	 */
	private void makeCommand(ProtBase protReq) {
    	Trace.Debug("++ OfficeNetManager.makeCommand()");
    	String strCommand = protReq.getCommand();
    	if ("/home/apk/list".equalsIgnoreCase(strCommand)) {
			String strPosToken = "" + DbConfig.AppInfo.getString(m_context, "POS_TOKEN");
			if(!UtilStr.isEmpty(strPosToken)){
				Trace.Debug(">> strPosToken exists");
				protReq.setCommand("/home/apk/list");
			}else{
				Trace.Debug(">> strPosToken = " + strPosToken);
				protReq.setCommand("/home/apk/notoken/list");
			}
    	}
    	Trace.Debug("++ command=%s",protReq.getCommand());
	}
	
    /**
     * The listed commands use the URL_IF_SERVER_IP_NONE_PREFIX base and all others use the
     * back-office API base. For example, "/stlmt/pay" becomes URL_IF_SERVER_IP_NONE_PREFIX +
     * "/stlmt/pay".
     */
    private String makeURL(ProtBase protReq) {
        Trace.Debug("++ OfficeNetManager.makeURL()");
        String strURL = CONFIG.URL_BACK_OFFICE_API;
        String strCommand = protReq.getCommand();
    	Trace.Debug("++ command=%s",strCommand);
        if ("/home/apk/list".equalsIgnoreCase(strCommand) || "/home/apk/notoken/list".equalsIgnoreCase(strCommand)) {
			strURL = CONFIG.URL_IF_SERVER_IP_NONE_PREFIX;
		} else if ("/home/list".equalsIgnoreCase(strCommand) || "/skin/list".equalsIgnoreCase(strCommand) || "/platform/auth".equalsIgnoreCase(strCommand) || "/stlmt/pay".equalsIgnoreCase(strCommand)
				|| "/stlmt/addPay".equalsIgnoreCase(strCommand) || "/stlmt/updatePayInfo".equalsIgnoreCase(strCommand) || "/stlmt/sign".equalsIgnoreCase(strCommand)) {
			strURL = CONFIG.URL_IF_SERVER_IP_NONE_PREFIX;
		}
        strURL = strURL + strCommand; 
        Trace.Debug("++ strURL = "+strURL);
        return strURL;
    }
    
    /**
     * With both tokens present the result is "token=T;posToken=P". A temporary POS token on the
     * request takes precedence over the stored one, and requests exempted by isNeedPosToken get an
     * empty string.
     */
    private String makeCookie(ProtBase protReq) {
    	String cookie = "";
		if(isNeedPosToken(protReq)){
			String strToken = DbConfig.AppInfo.getString(m_context, "AUTH_TOKEN");
			if(!UtilStr.isEmpty(strToken)){
				Trace.Debug(">> ### token set");
				cookie += "token=" + strToken + ";";
			}
			
			String strPosToken = protReq.getTempPosToken();
			if(!UtilStr.isEmpty(strPosToken)){
				Trace.Debug(">> ### posToken Temp set");
				cookie += "posToken=" + strPosToken;
			}else{
				String strPosToken1 = DbConfig.AppInfo.getString(m_context, "POS_TOKEN");
				if(!UtilStr.isEmpty(strPosToken1)){
					Trace.Debug(">> ### posToken set");
					cookie += "posToken=" + strPosToken1;
				}
			}
		}
        return cookie;
    }

    /**
     * A null stream only logs and writes nothing, and a null string is written as nothing. Text is
     * encoded as UTF-8 to match the charset declared for string parts.
     */
    private void dosWrite(DataOutputStream dos, String str) throws IOException {
        if(dos == null){
        	Trace.Debug("++ OfficeNetManager.dosWrite dos is Null...!!");            
        }else{
        	if(str == null){
        		Trace.Debug("++ OfficeNetManager.dosWrite str is Null...!!");
        		str = "";
        	}
        	Trace.Debug("++ OfficeNetManager.dosWrite(%s)",str);
        	dos.write(str.getBytes("UTF-8"));
        }    	
    }

	
    /**
     * Builds a key store containing only the two asset certificates and installs trust managers
     * built from it as the default factory for every HttpsURLConnection created afterwards. A
     * server whose chain does not lead to one of them fails the handshake, which reqNet reports as
     * an IO exception.
     */
    private void initTrustHost() {
		Trace.Debug("++ OfficeNetManager.initTrustHosts()");
		try {
			Certificate cert211 = loadCertificate("crt/public_key.pem");
			Certificate cert211h1 = loadCertificate("crt/ca20130814.crt");
			String keyStoreType = KeyStore.getDefaultType();
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			keyStore.load(null, null);
			keyStore.setCertificateEntry("ca211", cert211);
			keyStore.setCertificateEntry("ca211h1", cert211h1);

			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(keyStore);
			
			SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, tmf.getTrustManagers(), new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
            e.printStackTrace();
            CrashErrorReporter.getInstance().assertLog("FATAL ERROR: Trust server init failed.");
            throw new IllegalStateException("Trust server init failed.");
        }
    }
	
	/**
	 * Takes the text between the BEGIN marker, which must be followed by "\n", and the END marker,
	 * then Base64-decodes it and parses the bytes as an X.509 certificate.
	 */
	private Certificate loadCertificate(String crtFileName) throws Exception {
		byte[] keyBytes = loadKeyFromResource(crtFileName);

		String privKeyPEM = new String(keyBytes, "UTF-8");
		
		int startFrom = privKeyPEM.indexOf("-----BEGIN CERTIFICATE-----\n") + "-----BEGIN CERTIFICATE-----\n".length();
		int endTo = privKeyPEM.indexOf("-----END CERTIFICATE-----");
		if (startFrom < 0 || endTo < 0) throw new IllegalStateException("Invalid certificate file");

		String temp = privKeyPEM.substring(startFrom, endTo);

        byte[] encoded = Base64.decode(temp.trim(), Base64.DEFAULT);

        CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
        Certificate certificate = certificateFactory.generateCertificate(new ByteArrayInputStream(encoded));
        
		return certificate;
	}
	
	/**
	 * Reads the whole asset into memory in 2 KB chunks, so it needs the context that init sets.
	 */
	private byte[] loadKeyFromResource(String crtFileName) throws IOException{
		InputStream is;

		is = m_context.getAssets().open(crtFileName);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		final byte[] buffer = new byte[2048];

		int nRead;
		while ((nRead = is.read(buffer)) != -1) {
			bos.write(buffer, 0, nRead);
		}
		bos.flush();
		byte[] keyBytes = bos.toByteArray();
		bos.close();
		is.close();
		return keyBytes;
	}
	
  	/**
   	 * POS Token을 넘겨야 하는 전문인지
	 */
	private boolean isNeedPosToken(ProtBase protReq){
		// Only login and gateway requests are exempt. Every other ID, including any newly added
		// one, requires a POS token in reqNet and carries one in its cookie.
		int nID = protReq.getDataID();
		switch (nID) {
		// 다음 전문은 POS Token 전달하지 않는다
		case OfficeProt.ID_OFFICE_LOGIN:
		case OfficeProt.ID_OFFICE_GATEWAY:
			return false;

		default:
			return true;
		}
	}
	/**
	 * Writes through ClientLogger. reqNet and workHttp use it for the start line, the HTTP status
	 * and the error codes.
	 */
	private void printFileLog(String strMessage) {
		ClientLogger.infoLog(OfficeNetManager.class, strMessage);
	}
}
