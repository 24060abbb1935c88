/*
 * Sends protocol requests to the server as HTTP POST calls and hands each outcome to a
 * caller-supplied INetReponseHandler through onNetResponse. A caller first runs init on the single
 * shared instance, which stores the application context, builds the user agent and sets the
 * download directory. reqNet then checks connectivity and the POS token, serializes the request to
 * UTF-8 JSON (or leaves it for multipart streaming), and calls workHttp. workHttp opens the
 * connection via createHttpConnector and sends the body with writeHttp; it then either reports a
 * non-200 status or passes to readHttp, which saves a token cookie and delivers the body as bytes
 * or as a downloaded file. Exceptions thrown on this path come back to reqNet, which maps each
 * type to its own error code and writes a file log line; the stored POS_TOKEN and AUTH_TOKEN
 * settings are the state shared across these calls.
 */
package com.skt.myshop.dataprotocols;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.ClientLogger;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.dataprotocols.interfaces.INetReponseHandler;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBase;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBaseMultipart;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDataRestore;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtDataSyncUp;
import com.skt.myshop.dataprotocols.util.NetworkUtility;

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
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Holds no per-request fields: each request's data travels through method parameters, so only the
 * context, the user agent and the stored settings are shared between calls.
 */
public class NetManager {

	/**
	 * <pre>
	 * = NetManager =================================
	 * ※0.규약되어진 데이터를 업무팀에서 이 클래스를 통하여 네트웍에 요청을 하고 응답 값을 받습니다.
	 * ※1.네트웍 기능을 사용하기 위해서는 이 클래스를 init() 함수를 이용하여 초기화 完 상태여야 합니다.
	 * ※2.요청은 reqNet() 함수를 이용하여 요청을 하고, 콜백(onNetResponse) 함수를 통해서 응답 데이터를 받도록 합니다.
	 * ※3.디바이스의 네트웍상태 및 응답시간(TimeOut 설정 포함)을 확인하여 예외처리 완료된 시점에서 콜백(onNetResponse) 함수를 통해서 응답 데이터를 보내줍니다.
	 * ==============================================
	 * </pre>
	 */

	/*
	 * = 상수 및 방법 정의 = 
	 */
	// Multipart 관련정의
	private final static String TOW_DASH = "--";				// 멀티파트시 더블대쉬
	/**
	 * The same boundary goes into the Content-Type header in createHttpConnector and around each
	 * part in writeHttp and its helpers, so both uses must stay identical.
	 */
	private final static String MULTI_PART_BOUNDARY = "**Myshop*Multipart*Boundary**"; // 멀티파트시 바운더리
	private final static String NEW_LINE = "\r\n";				// 멀티파트시 뉴라인
	
	/**
	 * Values are milliseconds because createHttpConnector passes them straight to
	 * setConnectTimeout and setReadTimeout, e.g. 1000 * 20 = 20000 ms.
	 */
	private final static int DEFAULT_TIMEOUT = 1000 * 20;		// 디폴트 타임아웃 (20초)
	private final static int PAYMENT_TIMEOUT = 1000 * 40;		// 결제관련 타임아웃 (40초)
	private final static int UPSYNC_TIMEOUT = 1000 * 15;		// 업싱크시 타임아웃 설정 (15초)
	/**
	 * readHttp compares the total bytes received against this; a body of 0 to 3 bytes is reported
	 * with NET_ERR_MINIMUM_RESPONSE_SIZE_UNDER and a null buffer instead of as success.
	 */
	private final static int MIN_RESPONSE_SIZE = 4;				// 최소크기 4바이트 미만은 데이터 없음(세션끊김,타임아웃)
	
    /*
     * = 변수정의 = 
     */
	// 싱글톤 객체 
    private static NetManager m_Instance = null;

    // 컨텍스트
    private Context m_context = null;
    
    // 유저 에이젼트
	private String m_strUserAgent = null;

    /*
     ******************************************************** 
     * 클래스 인스턴스 획득 및 생성/멤버변수 생성/초기화
     ******************************************************** 
     */
    
    // 클래스 인스턴스 확보
    public static NetManager getInstance() {
        // Created on the first call; every later call returns the same object, so m_context and
        // m_strUserAgent set by init are shared by all callers.
        if (m_Instance == null) {
            m_Instance = new NetManager();
        }
        return m_Instance;
    }

    // 생성자
    private NetManager() {
        // Private so that instances come only from getInstance; no field is set until init runs.
        Trace.Debug("++ NetManager.NetManager()");
    }

    // init

    /**
     * <pre>
     * * 초기화
     * 
     * # 일련의 과정을 거쳐 초기화 완료.
     * 
     * Context 저장
     *         
     * </pre>
     * 
     * @param context
     *            : 컨텍스트(필수)
     */
    public void init(Context context) {

        // init must run before reqNet, since the network check, the token lookups and the download
        // path all read m_context or values set here.
        Trace.Debug("++ NetManager.init()");

		//-----------------------
		// Instance 변수 셋팅
		//-----------------------
        
		// Context 저장
		m_context = context.getApplicationContext();
		// The application context outlives any single Activity, so the singleton can keep it
		// across requests; the download directory set here is where readHttp writes restore files
		// whose name is not an absolute path.
		CONFIG.DOWNLOAD_DIRECTORY = m_context.getApplicationInfo().dataDir + "/download";
		
		// UserAgent 생성
		m_strUserAgent = NetworkUtility.makeUserAgent(m_context);
		
		// HTTPS 접속시 SSL방식 오버라이딩 처리
		NetworkUtility.setHttpsDefaultSSLSocketFactory(m_context);
		
		//-----------------------
		// 기타 정의 및 처리
		//-----------------------
		// 메인스레드 네트웍 사용 허용
		if (Build.VERSION.SDK_INT > 9) {
			// reqNet connects, writes and reads synchronously on the calling thread; permitting
			// all thread operations allows that network work on the main thread on newer Android
			// levels, and the policy is left alone on API level 9 and below.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
    }

	//////////////////////////////////////////////////////////////////////////////////
	// 네트웍 요청 및 결과 콜백(시작) 
	//////////////////////////////////////////////////////////////////////////////////

    /**
     * <pre>
     * * 요청은 이 함수를 이용하여 요청을 하고, 콜백(onNetResponse) 함수를 통해서 응답 데이터를 받도록 합니다.
     *         
     *         --1.네트웍상태를 확인한다.
     *         --1-1.비활성 상태면(업싱크 제외) 에러코드값을 콜백으로 전달한다.
     *         --2.POS토큰이 필요한 요청에 토큰이 없으면 에러코드값을 콜백으로 전달한다.
     *         --3.데이터를 전송하고 응답결과를 콜백으로 전달한다.
     *         --3-1.각 예외상황별 에러코드값을 콜백으로 전달한다.(네트웍 오류, 응답오류 등 ...)
     * </pre>
     * 
     * @param protReq
     *            : 요청(struct)
     * @param respHandler
     *            : 콜백(함수)
     */
	public void reqNet(ProtBase protReq, INetReponseHandler respHandler) {

		// Every result reaches the caller through respHandler.onNetResponse within this call; when
		// respHandler is null, results are not delivered and failures are only logged.
		Trace.Debug("++ NetManager.reqNet()");

		// 요청전 Active Network 상태 확인   
		NetworkUtility.NET_STATE netState = NetworkUtility.getActiveNetwork(m_context);
		
		// The catch blocks below receive exceptions from makeCommand, toJSON and workHttp;
		// MalformedURLException and SocketTimeoutException are caught before IOException because
		// both are IOException subclasses, and that order decides which error code the caller
		// gets.
		try {

            // ProtDataSyncUp requests go ahead even when the state is INACTIVE, while every other
            // type gets NET_ERR_OFFLINE. makeCommand runs before isNeedPosToken because its
            // /home/apk/list rewrite changes whether that request needs a POS token.
            printFileLog("S[" + netState + "]-" + protReq.getClass().getSimpleName());

			//.업싱크 건은 네트워크 상태와 관계없이 처리
			if( protReq instanceof ProtDataSyncUp || !NetworkUtility.NET_STATE.INACTIVE.equals(netState)){

				// 통신요청을 위한 커맨드 생성
				makeCommand(protReq);

				//-----------------------
				// 약속된 공통 스펙에 따라 POS_TOKEN 처리
				//-----------------------
				if(isNeedPosToken(protReq)){
					
					// POS_TOKEN 예외처리
					String strPosToken = protReq.getTempPosToken();
					// The per-request temporary token takes priority and the stored POS_TOKEN
					// setting is only the fallback; with neither present nothing is sent and the
					// handler gets NET_ERR_NO_POS_TOKEN with a null body and length -1.
					if(UtilStr.isEmpty(strPosToken)){
						strPosToken = DbConfig.AppInfo.getString(m_context, "POS_TOKEN");
					}
					if(UtilStr.isEmpty(strPosToken)){
						if(respHandler != null){
							respHandler.onNetResponse(null, -1, Prot.NET_ERR_NO_POS_TOKEN, protReq, null);
						}
						return;
					}
				}
				//-----------------------
				
				// JSON String으로 처리
				String jStr = null;
				byte[] arrByWriteBuf = null;
				// Multipart requests leave arrByWriteBuf null, because writeHttp streams their
				// parts straight from getParts and never reads the buffer.
				if(!(protReq instanceof ProtBaseMultipart)){
					
					// 전문 JSON스트링 구성
					StringBuffer sbWrite = new StringBuffer("");
					protReq.toJSON(sbWrite);

					// Write Buffer 생성
					try {
						jStr = sbWrite.toString();
						// UTF-8 matches the charset declared in the application/json Content-Type
						// header set by createHttpConnector.
						arrByWriteBuf = jStr.getBytes("UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				//.write byte[]전달.
				workHttp(protReq, arrByWriteBuf, respHandler, netState);
				
			}else{
				// Offline result: null body, length -1 and NET_ERR_OFFLINE, with no connection
				// attempted.
				if(respHandler != null){
					respHandler.onNetResponse(null, -1, Prot.NET_ERR_OFFLINE, protReq, null);
				}
			}

		} catch (MalformedURLException e){
			// Each handler reports length -1 and its own error code, then writes three log lines:
			// the numeric code with the request class name, the network state captured before the
			// request, and the stack trace.
			Trace.Debug("\n\n++ MalformedURLException\n\n");
			e.printStackTrace();
			if(respHandler != null){
				respHandler.onNetResponse(null, -1, Prot.NET_ERR_MALFORMED_URL_EXCEPTION, protReq, null);
			}
            printFileLog("E=[-8003]-" + protReq.getClass().getSimpleName());
            printFileLog("E=[NET_STATE]-" + netState);
            printFileLog("E=[TRACE INFO]-" + Utility.getStackTraceToString(e.fillInStackTrace()));
		} catch (SocketTimeoutException e){
			Trace.Debug("\n\n++ SocketTimeoutException\n\n");
			e.printStackTrace();
			if(respHandler != null){
				respHandler.onNetResponse(null, -1, Prot.NET_ERR_SOCKET_TIMEOUT_EXCEPTION, protReq, null);
			}
            printFileLog("E=[-8004]-" + protReq.getClass().getSimpleName());
            printFileLog("E=[NET_STATE]-" + netState);
            printFileLog("E=[TRACE INFO]-" + Utility.getStackTraceToString(e.fillInStackTrace()));
		} catch (java.io.IOException e){
			Trace.Debug("\n\n++ IOException\n\n");
			e.printStackTrace();
			if(respHandler != null){
				respHandler.onNetResponse(null, -1, Prot.NET_ERR_IO_EXCEPTION, protReq, null);
			}
            printFileLog("E=[-8005]-" + protReq.getClass().getSimpleName());
            printFileLog("E=[NET_STATE]-" + netState);
            printFileLog("E=[TRACE INFO]-" + Utility.getStackTraceToString(e.fillInStackTrace()));
		} catch (Exception e){
			// Any other failure maps to NET_ERR_UNKNOWN_EXCEPTION, including runtime errors such
			// as a ClassCastException from a non-String multipart value or an index error from an
			// empty restore table name.
			Trace.Debug("\n\n++ Exception\n\n");
			e.printStackTrace();
			if(respHandler != null){
				respHandler.onNetResponse(null, -1, Prot.NET_ERR_UNKNOWN_EXCEPTION, protReq, null);
			}
            printFileLog("E=[-8001]-" + protReq.getClass().getSimpleName());
            printFileLog("E=[NET_STATE]-" + netState);
            printFileLog("E=[TRACE INFO]-" + Utility.getStackTraceToString(e.fillInStackTrace()));
		}
		
	}
    
	//////////////////////////////////////////////////////////////////////////////////
	// 실제 통신처리
	//////////////////////////////////////////////////////////////////////////////////

	/**
	 * 통신처리
	 * 
	 * @param protReq
	 * @param arrByWriteBuf
	 * @param respHandler
	 * @param netState
	 * @throws Exception
	 */
	private void workHttp(ProtBase protReq, byte[] arrByWriteBuf, INetReponseHandler respHandler, NetworkUtility.NET_STATE netState) throws Exception {
		
		// Opens one connection per call and disconnects it in the finally block on every path,
		// including the early non-200 return; any exception is rethrown unchanged for reqNet to
		// map to an error code.
		Trace.Debug("++ NetManager.workHttp()");
		
		// 접속 URL 생성
		String strURL = makeURL(protReq);
		Trace.Debug("++ strURL=%s", strURL);
		
		HttpURLConnection httpURLCon = null;
		try {
			
			httpURLCon = createHttpConnector(strURL, protReq);
			
			// 실제 통신시작
			httpURLCon.connect();
			
			// 진위검증을 위한 서버 publickey획득 처리
			PublicKey serverPublicKey = null;
			// Server certificates can only be read once the connection is established, so this
			// must stay after connect(); the first entry is the server's own certificate, whose
			// public key goes to the handler on success.
			if (httpURLCon instanceof javax.net.ssl.HttpsURLConnection){
				HttpsURLConnection httpsCon = (HttpsURLConnection) httpURLCon;
				Certificate[] arrServerCert = httpsCon.getServerCertificates();
				// An empty chain leaves serverPublicKey null, and the handler then receives null
				// as the key.
				if(arrServerCert.length > 0){
					serverPublicKey = arrServerCert[0].getPublicKey();
				}
			}
			
			//.write
			writeHttp(protReq, httpURLCon, arrByWriteBuf);
			
			// result
			int nResCode = httpURLCon.getResponseCode();
			// getResponseCode waits for the server's reply to the body written just above, so the
			// whole body is sent before the status is known.
			Trace.Debug("++ Http Result  --> " + Prot.httpRC2msg(nResCode));

			// 이전네트워크 상태가 ACTIVE_IP인 경우 http상태코드 로깅
            if(NetworkUtility.NET_STATE.ACTIVE_IP.equals(netState)){
                // Status codes go to the file log only when the state seen before the request was
                // ACTIVE_IP.
                printFileLog("HC=[" + nResCode + "]-" + protReq.getClass().getSimpleName());
            }

			//실패면 연결 종료 후 에러코드 전달
			if(respHandler != null && nResCode != HttpURLConnection.HTTP_OK){
				Trace.Debug("++ nResCode=%d", nResCode);
				// Setting httpURLCon to null after disconnecting keeps the finally block from
				// disconnecting it a second time.
				httpURLCon.disconnect();
				httpURLCon = null;
				// The error code is -9000 minus the HTTP status, e.g. 404 gives -9404 and 500
				// gives -9500; length is 0 and the body is never read.
				respHandler.onNetResponse(null, 0, -9000 - nResCode, protReq, null);
				return;
			}
			
			//.read
			readHttp(protReq, httpURLCon, respHandler, serverPublicKey);
			
		} catch (Exception e) {
			throw e;
		} finally {
			if (httpURLCon != null) {
				httpURLCon.disconnect();
			}
		}
	}

	/**
     * HttpURLConnection 생성
     * 
     * @param strURL
     * @param protReq
     * @return
     * @throws Exception
     *             HttpURLConnection
     */
	private HttpURLConnection createHttpConnector(String strURL, ProtBase protReq) throws Exception {
		
		Trace.Debug("++ DataManager.createHttpConnector() ");
		
		// This sets a JVM-wide system property, so keep-alive is off for every HttpURLConnection
		// opened later in the process, not only this one.
		System.setProperty("http.keepAlive", "false");
		
		// open connection
		URL url = new URL(strURL);
		HttpURLConnection httpURLCon = (HttpURLConnection) url.openConnection();
		
		// set option
		httpURLCon.setDefaultUseCaches(false);
		
		// Output must be enabled before writeHttp calls getOutputStream, and input is needed for
		// readHttp.
		httpURLCon.setDoOutput(true);
		httpURLCon.setDoInput(true);
		
		// method
		httpURLCon.setRequestMethod("POST");
		
		// timeout
		int nProtID = protReq.getDataID(); 
		// Timeouts depend on the data ID: the two payment IDs get 40000 ms, upsync gets 15000 ms
		// and all others 20000 ms, each applied to both connect and read.
		switch(nProtID) {
			case Prot.ID_STLMT_PAY : 	// 결제
			case Prot.ID_STLMT_ADDPAY :
				httpURLCon.setConnectTimeout(PAYMENT_TIMEOUT);
				httpURLCon.setReadTimeout(PAYMENT_TIMEOUT);
				break;
			case Prot.ID_DATA_SYNC_UP :	// 업싱크
				httpURLCon.setConnectTimeout(UPSYNC_TIMEOUT);
				httpURLCon.setReadTimeout(UPSYNC_TIMEOUT);
				break;
			default :	// 그외 기본처리
				httpURLCon.setConnectTimeout(DEFAULT_TIMEOUT);
				httpURLCon.setReadTimeout(DEFAULT_TIMEOUT);
				break;
		}
		Trace.Debug("++ etc Protocol, Timeout is " + (httpURLCon.getConnectTimeout() / 1000) + " sec Setting");
		
		// Content-Type & Accept
		if(protReq instanceof ProtBaseMultipart){
			//. multipart
			httpURLCon.setRequestProperty("Connection", "Keep-Alive");
			// writeHttp must frame every part with this same boundary for the server to split the
			// body.
			httpURLCon.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + MULTI_PART_BOUNDARY); 
		}else{
			//.1.일반
			httpURLCon.setRequestProperty("Accept", "application/json");
			// Non-multipart bodies are the UTF-8 JSON bytes built in reqNet.
			httpURLCon.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
		}

		// cookie
		String strCookie = makeCookie(protReq);
		// makeCookie returns an empty string when the request needs no POS token or no token is
		// available, and then no Cookie header is sent.
		if (!UtilStr.isEmpty(strCookie)){
			httpURLCon.setRequestProperty("Cookie", strCookie);
		}
		
		//UserAgent
		Trace.Debug(">> ### userAgent = " + m_strUserAgent);
		// The user agent is built once in init; if it is empty or null the header is left out.
		if(!UtilStr.isEmpty(m_strUserAgent)){
			httpURLCon.setRequestProperty("User-Agent", m_strUserAgent);
		}
		
		Trace.Debug("-- DataManager.createHttpConnector()");
		
		return httpURLCon;
	}
	
	/**
	 * Http 쓰기
	 * 
	 * @param protReq
	 * @param httpURLCon
	 * @param arrByWriteBuf
	 * @throws IOException
	 *             void
	 */
	private void writeHttp(ProtBase protReq, HttpURLConnection httpURLCon, byte[] arrByWriteBuf) throws IOException {

		Trace.Debug("++ DataManager.writeHttp() ");

		OutputStream os = null;
		DataOutputStream dos = null;
		
		try {
			
			Trace.Debug("++ OutputStream = httpURLCon.getOutputStream();");
			os = httpURLCon.getOutputStream();
			
			Trace.Debug("++ protReq = [%s], ID = [%s]", protReq, protReq.getDataID());
			// The body format follows the request type: plain requests write the prebuilt JSON
			// buffer in one call, and multipart requests are streamed part by part.
			if(!(protReq instanceof ProtBaseMultipart)){
				//.1.일반
				Trace.Debug("++ Client(WRITE!!) --> Server");
				int nWriteCount = arrByWriteBuf.length;
				Trace.Debug("++ nWriteCount = %d", nWriteCount);
				// A zero-length buffer sends an empty body; the stream is still flushed and
				// closed, which ends the request body.
				if (nWriteCount > 0) {
					os.write(arrByWriteBuf, 0, nWriteCount);
				}
				os.flush();
				os.close();
				
			}else{
				//.multipart
				Trace.Debug("++ Client(MULTIPART WRITE!!) --> Server");
				ProtBaseMultipart protMulti = (ProtBaseMultipart) protReq;
				
				// DataOutputStream wraps os so the helpers can write boundary text and file bytes
				// to the same stream.
				dos = new DataOutputStream(os);
				
				// parts
				ArrayList<ProtBaseMultipart.Part> arrParts = protMulti.getParts();
				for (ProtBaseMultipart.Part part : arrParts) {
					// Null parts are skipped, and a File value is sent only if it exists on disk,
					// otherwise that part is dropped; any value that is not a File is cast to
					// String.
					if(part == null){
						continue;
					}
					
					// key, value
					String strKey = part.getStrKey();
					Object objValue = part.getObjValue();
					
					if (objValue instanceof File) {
						File file = (File) (objValue);
						if (file != null && file.exists()) {
							writeMultipartFile(dos, strKey, file);
						}
					} else {
						writeMultipartString(dos, strKey, (String) objValue);
					}
				}

				// 종료 바운더리
				dosWrite(dos, TOW_DASH + MULTI_PART_BOUNDARY);
				// The closing delimiter is two dashes, the boundary, two dashes and CRLF, i.e.
				// --boundary--\r\n, which ends the multipart body.
				dosWrite(dos, TOW_DASH);
				dosWrite(dos, NEW_LINE);

				dos.flush();
				dos.close();
				// Nulling dos after closing it keeps the finally block from closing the wrapper
				// again; os is still closed there.
				dos = null;
			}
			
		} catch (IOException e) {
			throw e;
		} finally {
			if(	dos != null){
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if( os != null){
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Multipart 스트링쓰기
	 * 
	 * @param dos
	 * @param strField
	 * @param strValue
	 * @throws IOException
	 *             void
	 */
	private void writeMultipartString(final DataOutputStream dos, String strField, String strValue) throws IOException {
		
		Trace.Debug("++ DataManager.writeMultipartFile(%s, %s) ", strField, strValue);
	
		// An empty field name or value leaves the part out entirely rather than sending an empty
		// field.
		if(UtilStr.isEmpty(strField) || UtilStr.isEmpty(strValue)){
			Trace.Debug("-- return UtilStr.isEmpty(strField) || UtilStr.isEmpty(strValue)");
			return;
		}
		
		String abyDisposition = "Content-Disposition: form-data; name=\"" + strField + "\"";
		String abyContentType = "Content-Type: " + "text/plain; charset=UTF-8";
		
		// Each text part is written as dashes plus boundary, CRLF, the Content-Disposition with
		// the field name, CRLF, a text/plain UTF-8 Content-Type, a blank line, the value, then
		// CRLF before the next boundary.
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
	 * Multipart 파일내용쓰기
	 * 
	 * @param dos
	 * @param strField
	 * @param file
	 * @throws IOException
	 *             void
	 */
	private void writeMultipartFile(final DataOutputStream dos, String strField, File file) throws IOException {
		
		Trace.Debug("++ DataManager.writeMultipartFile(%s) ", strField);
		
		// Repeats the existence check made in writeHttp, so a missing file writes nothing at all,
		// not even a header.
		if(file == null || file.exists() == false){
			Trace.Debug("-- return file == null || file.exists() == false [%s]", file);
			return;
		}
		
		byte[] buffer;
		int maxBufferSize = 4096;
		int readcount;

		String strFileName = file.getName();
		// The file's own name goes into the filename attribute, and URLConnection guesses the
		// Content-Type from its extension.
		String abyDisposition = "Content-Disposition: form-data; name=\"" + strField + "\"; filename=\"" + strFileName + "\"";
		String abyContentType = "Content-Type: " + URLConnection.guessContentTypeFromName(strFileName);
		
		dosWrite(dos, TOW_DASH + MULTI_PART_BOUNDARY);
		dosWrite(dos, NEW_LINE);
		dosWrite(dos, abyDisposition);
		dosWrite(dos, NEW_LINE);
		dosWrite(dos, abyContentType);
		dosWrite(dos, NEW_LINE);
		dosWrite(dos, NEW_LINE);
		
		// The file is copied in chunks of up to 4096 bytes, so memory use does not grow with file
		// size; e.g. a 10000-byte file may be written as 4096, 4096 and 1808 bytes.
		FileInputStream fis = new FileInputStream(file);
		buffer = new byte[maxBufferSize];
		while ((readcount = fis.read(buffer, 0, maxBufferSize)) != -1) {
			dos.write(buffer, 0, readcount);
			Trace.Debug("++ DataManager.writeMultipartFile readcount = [%d]", readcount);
		}
		fis.close();

		// The trailing CRLF separates the file bytes from the next boundary line.
		dosWrite(dos, NEW_LINE);
	}

	/**
	 * http읽기
	 * 
	 * @param protReq
	 * @param httpURLCon
	 * @param respHandler
	 * @param serverPublicKey
	 * @throws IOException
	 *             void
	 */
	private void readHttp(ProtBase protReq, HttpURLConnection httpURLCon, INetReponseHandler respHandler, PublicKey serverPublicKey) throws IOException {
		
		// Reads the whole response into a file for restore downloads or into memory otherwise,
		// reports it through respHandler, and rethrows IOException for reqNet.
		Trace.Debug("++ DataManager.readHttp() ");
		
		InputStream is = null;
		ByteArrayOutputStream byteArrayOutStream = null;
		int nReadTotalCount = 0;
		// getInputStream and setAuthToken run first, so a token cookie in the response is saved
		// even when the body turns out too short to count as success.
		try {
			// res
			is = httpURLCon.getInputStream();
			
			//auth token처리
			setAuthToken(httpURLCon);

			// One 4096-byte buffer is reused for every read in both branches.
			byte[] aybyTempBuf = new byte[1024 * 4];
			byteArrayOutStream = new ByteArrayOutputStream();
			int nReadCount = 0;

			// fileDownload시에는 다운로드 폴더에 구성
			if(Prot.isResposeDataFiles(protReq.getDataID()) && protReq instanceof ProtDataRestore){

				// StrTblNm파일명이 /(슬래쉬)로 시작하면 풀패스로 처리
				String strTblNm = ((ProtDataRestore)protReq).getTblNm();

				// Only ProtDataRestore requests whose data ID passes Prot.isResposeDataFiles take
				// this branch, and the table name serves as the target file name.
				Trace.Debug("++ strTblNm=%s", strTblNm);
				
				// 다운로드 폴더 등록
				String strDownload = CONFIG.DOWNLOAD_DIRECTORY;
				File downloadFolder = new File(strDownload);
				boolean bDownloadFolderExist = downloadFolder.exists();
				// mkdir creates only the last directory level, so the application data directory
				// must already exist.
				if (bDownloadFolderExist == false) {
					downloadFolder.mkdir();
				}
				
				// A name starting with '/' is used as a full path; anything else goes under the
				// download directory, e.g. "a.db" becomes DOWNLOAD_DIRECTORY + "/a.db". An empty
				// name makes charAt throw before any file is touched.
				if (strTblNm.charAt(0) == '/') {
					//.그냥두고
				} else {
					//.다운로드 폴더구성
					strTblNm = strDownload + "/" + strTblNm;
				}
				Trace.Debug("++ strTblNm=%s", strTblNm);

				// 해당파일 존재하면 삭제
				File file = new File(strTblNm);
				// The old file is deleted first because the stream below opens in append mode;
				// without the delete, new bytes would land after the old content.
				if(file.exists()){
					file.delete();
				}
				
				// 수신처리
				FileOutputStream fos = new FileOutputStream(file, true);
				
				while ((nReadCount = is.read(aybyTempBuf)) != -1) {
					
					Trace.Debug("++ nReadTotalCount =%d", nReadTotalCount);
					Trace.Debug("++ nReadCount      =%d", nReadCount);
					
					if (nReadCount > 0) {
						try {
							fos.write(aybyTempBuf, 0, nReadCount);
						} catch (IOException e) {
							e.printStackTrace();
							// The file stream is closed before rethrowing, so the file handle is
							// released when a write fails.
							fos.close();
							throw e;
						}
					}
					// The total counts bytes written to the file; byteArrayOutStream stays empty
					// in this branch, so the handler later receives an empty array with this file
					// byte count as its length.
					nReadTotalCount += nReadCount;
				}
				if(fos != null){
					fos.close();
				}
				
			} else {
				// byte[] 처리
				while ((nReadCount = is.read(aybyTempBuf)) != -1) {
					Trace.Debug("++ nReadTotalCount =%d", nReadTotalCount);
					Trace.Debug("++ nReadCount      =%d", nReadCount);
					// Each chunk is appended to the in-memory buffer, so the full body is held in
					// memory before delivery.
					byteArrayOutStream.write(aybyTempBuf, 0, nReadCount);
					nReadTotalCount += nReadCount;
				}
			}
			
			// For downloads this is an empty array, since the bytes went to the file.
			byte[] arrByReadBuf = byteArrayOutStream.toByteArray();
			
			Trace.Debug("++ nReadTotalCount =%d", nReadTotalCount);
			Trace.Debug("++ nReadCount      =%d", nReadCount);
			
			if(is != null) {
				is.close();
				is = null;
			}
			
			if (respHandler != null) {
				// Fewer than MIN_RESPONSE_SIZE bytes, e.g. a 2-byte body, is delivered as a null
				// buffer, length 0 and NET_ERR_MINIMUM_RESPONSE_SIZE_UNDER; otherwise error code 0
				// and the server public key from workHttp are passed on.
				if(nReadTotalCount < MIN_RESPONSE_SIZE){ // 응답없는 케이스(세션끊김 . . .)
					arrByReadBuf = null;
					nReadTotalCount = 0;
					respHandler.onNetResponse(arrByReadBuf, nReadTotalCount, Prot.NET_ERR_MINIMUM_RESPONSE_SIZE_UNDER, protReq, null);
				}else{
					// success
					respHandler.onNetResponse(arrByReadBuf, nReadTotalCount, 0, protReq, serverPublicKey);
				}
			}

		} catch (IOException e) {
			throw e;
		} finally {
			// Closes the stream when an exception skipped the close above; a failure here is only
			// printed, so it does not replace the exception already in flight.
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
	 * AuthToken 셋팅
	 * 
	 * @param httpURLCon
	 *            void
	 */
	private void setAuthToken(HttpURLConnection httpURLCon) {
		
		// Scans the Set-Cookie headers in order and stores the value of the first segment whose
		// key is token, in any case, in the AUTH_TOKEN setting, then returns; if none matches, the
		// stored token stays unchanged.
		Trace.Debug(">> DataManager.setAuthToken()");
		
		if(httpURLCon != null){

			Map<String, List<String>> resHeaders = httpURLCon.getHeaderFields();
			Trace.Debug("++ DataManager.resHeader resHeaders = [%s]", resHeaders == null ? null : resHeaders.keySet());
			
			if(resHeaders != null){
				
				List<String> cookies = resHeaders.get("Set-Cookie");
				Trace.Debug("++ DataManager.resHeader cookies count = [%d]", cookies == null ? 0 : cookies.size());
				
				if(cookies != null && cookies.isEmpty() == false){
					
					for (Iterator<String> iter = cookies.iterator(); iter.hasNext();) {
						String str = iter.next();
						
						if(!UtilStr.isEmpty(str)){
							// contains("token") is only a quick filter: a header such as
							// posToken=P passes it but is rejected below, because its key is
							// posToken and not token.
							if(str.contains("token")){
								
								String[] split = str.split(";");
								for (int i = 0; i < split.length; i++) {
									Trace.Debug("++ DataManager.resHeader split[%d]", i);
									if(!UtilStr.isEmpty(split[i])){
										
										// Each ;-separated segment is split on '=' and needs at
										// least a key and a value; e.g. "token=abc; Path=/" yields
										// key "token" and value "abc".
										String[] strSplit = split[i].split("=");
										if(strSplit != null){
											
											if(strSplit.length >= 2){
												
												Trace.Debug("++ DataManager.resHeader strSplit[0] = [%s]", strSplit[0]);
												
												if("token".equalsIgnoreCase(strSplit[0])){
													
													String strToken = strSplit[1];
													// makeCookie sends this saved value back as
													// token=... on later requests that need a POS token.
													DbConfig.AppInfo.setString(m_context, "AUTH_TOKEN", strToken);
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
	}

	//////////////////////////////////////////////////////////////////////////////////
	// command 처리 및 기타
	//////////////////////////////////////////////////////////////////////////////////	
	
	/*
	 * /home/apk/list 요청은 POS_TOKEN 존재 여부에 따라 notoken 커맨드로 변경함
     * command
     * @param protReq
     */
	private void makeCommand(ProtBase protReq) {
		
		// Changes the request's command in place; makeURL, isNeedPosToken and makeCookie all read
		// the command after this runs.
		Trace.Debug("++ NetManager.makeCommand()");
		String strCommand = protReq.getCommand();
		
		if("/home/apk/list".equalsIgnoreCase(strCommand)){
			//-----------------------
			// 토큰이 없으면 notoken 커맨드 사용
			//-----------------------
			String strPosToken = "" + DbConfig.AppInfo.getString(m_context, "POS_TOKEN");
			// With a stored POS_TOKEN the command stays /home/apk/list; without one it becomes
			// /home/apk/notoken/list, which isNeedPosToken then treats as needing no token.
			if(UtilStr.isEmpty(strPosToken) == false){
				Trace.Debug(">> strPosToken exists");
				protReq.setCommand("/home/apk/list");
			}else{
				Trace.Debug(">> strPosToken is empty");
				protReq.setCommand("/home/apk/notoken/list");
			}
		}
		
		Trace.Debug("++ command=%s", protReq.getCommand());
	}

	/**
	 * 접속 URL 생성
	 * 
	 * @param protReq
	 * @return String
	 */
	private String makeURL(ProtBase protReq) {
		
		Trace.Debug("++ NetManager.makeURL()");
		
		// url
		String strURL = CONFIG.URL_IF_SERVER_IP;
		String strCommand = protReq.getCommand();
		// The commands listed below are joined to URL_IF_SERVER_IP_NONE_PREFIX instead of
		// URL_IF_SERVER_IP; matching ignores case, and every other command uses the default base.
		Trace.Debug("++ command=%s", strCommand);

		//.prefix 없이 접속하는 command
		if("/home/apk/list".equalsIgnoreCase(strCommand)
				||	"/home/apk/notoken/list".equalsIgnoreCase(strCommand)
				||	"/home/list".equalsIgnoreCase(strCommand)
				||	"/skin/list".equalsIgnoreCase(strCommand)
				||	"/platform/auth".equalsIgnoreCase(strCommand)
				||	"/stlmt/pay".equalsIgnoreCase(strCommand)
				||	"/stlmt/addPay".equalsIgnoreCase(strCommand)
				||	"/stlmt/updatePayInfo".equalsIgnoreCase(strCommand)
				||	"/stlmt/sign".equalsIgnoreCase(strCommand)
				||	"/stlmt/add/free/pay".equalsIgnoreCase(strCommand)
				||	"/storeSvc/svc/state/list".equalsIgnoreCase(strCommand)
				||	"/storeSvc/svc/free/init".equalsIgnoreCase(strCommand)){
				
			strURL = CONFIG.URL_IF_SERVER_IP_NONE_PREFIX;
		}
		
		//---------------------------
		// command 추가하여 최종 URL구성
		//---------------------------
		strURL = strURL + strCommand;
		// The URL is the base and the command joined with nothing between them, so each command
		// must start with '/', as the listed ones do.
		Trace.Debug("++ strURL = " + strURL);

		return strURL;
	}


	/**
	 * Cookie
	 * 
	 * @param protReq
	 * @return String
	 */
	private String makeCookie(ProtBase protReq) {
		
		// Produces token=A;posToken=P when both are present, e.g. AUTH_TOKEN abc and POS token 123
		// give token=abc;posToken=123; the request's temporary POS token wins over the stored one,
		// as in reqNet, and requests needing no POS token get an empty string.
		String cookie = "";
		
    	//-----------------------
    	// 약속된 공통 스펙에 따라 token cookie처리
		//-----------------------
		if(isNeedPosToken(protReq)){
			
			//1.토큰 처리
			String strToken = DbConfig.AppInfo.getString(m_context, "AUTH_TOKEN");
			if(UtilStr.isEmpty(strToken) == false){
				Trace.Debug(">> ### token set");
				// The trailing ';' separates the auth token from the posToken pair; if no POS
				// token follows, the cookie ends with ';'.
				cookie = cookie + "token=" + strToken + ";";
			}

			//2.POS토큰 처리
			String strPosToken = protReq.getTempPosToken();
			if(UtilStr.isEmpty(strPosToken) == false){ //.해당 값이 있으면
				Trace.Debug(">> ### posToken Temp set");
				cookie = cookie + "posToken=" + strPosToken;
			}else{
				String strPosToken1 = DbConfig.AppInfo.getString(m_context, "POS_TOKEN");			
				if(UtilStr.isEmpty(strPosToken1) == false){ //.해당 값이 있으면
					Trace.Debug(">> ### posToken set");
					cookie = cookie + "posToken=" + strPosToken1;
				}
			}
		}
		
		return cookie;
	}

	/**
	 * dos 기록
	 * @param dos
	 * @param str
	 * @throws IOException
	 * void
	 */
	private void dosWrite(DataOutputStream dos, String str) throws IOException {
		// A null stream makes this a no-op and a null string writes nothing, so callers need no
		// null checks of their own.
		if(dos ==null){
			Trace.Debug("++ NetManager.dosWrite dos is Null...!!");
			return;
		}
		
		if(str == null){
			Trace.Debug("++ NetManager.dosWrite str is Null...!!");
			str = "";
		}
		
		Trace.Debug("++ NetManager.dosWrite(%s)", str);
		// Text goes out as UTF-8 bytes, matching the charset=UTF-8 declared for text parts.
		dos.write(str.getBytes("UTF-8"));
		
	}
	
	/**
	 * POS토큰 필요유무 체크
	 * @param protReq
	 * @return
	 * boolean
	 */
	private boolean isNeedPosToken(ProtBase protReq){
		
		//POS토큰(posToken)이 필요없는 요청은 제외함
		// cddAthn(1), prstrRguln(2), prstrRgulnExe(3), (6), /home/apk/notoken/list(40) 
		//브라우져앱(52), 충전잔지체크(68), 차드플레이팅(70), 매니저앱다운로드요청(71)
		
		boolean isNeed = false;
		
		// Returns false for the IDs listed first and true for every other ID; reqNet and
		// makeCookie both call it, so changing a case changes both the token check and the Cookie
		// header.
		int nID = protReq.getDataID();
		
		switch(nID){
			case Prot.ID_STORE_POS_STATE :
			case Prot.ID_STORE_POS_SN_STATE :
			case Prot.ID_STORE_POS_ADD :
			case Prot.ID_STORE_POS_USE_TP :
			case Prot.ID_SKIN_LIST :
			case Prot.ID_TERMS_MEMBERSHIPLIST :
			case Prot.ID_STORE_DOWNIDCHK :
			case Prot.ID_STORE_DOWNREG :
				break;
			case Prot.ID_HOME_APK_LIST :
				// For ID_HOME_APK_LIST only the notoken command is exempt; the else branch falls
				// through into default, so the plain list command returns true.
				if("/home/apk/notoken/list".equalsIgnoreCase(protReq.getCommand())){
					break;
				}else{
					isNeed = true;
				}
			default : 
				isNeed = true;
				break;
		}
		
		return isNeed;
	}

    private void printFileLog(String strMessage) {
        // Sends each message to ClientLogger under this class; reqNet and workHttp use it for
        // start, HTTP status and error lines.
        ClientLogger.infoLog(NetManager.class, strMessage);
    }	
}
