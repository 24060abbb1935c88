package stubs.backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.commons.codec.binary.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skt.mpay.util.TokenEncoder;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the shop backend (WAS API, back office, mpay point services) the app reaches over
 * HTTPS. A plain-Java server on 127.0.0.1 with the key in stubs/data/backend.p12 (its certificate
 * and CA are the app's assets crt/public_key.pem, crt/STAR.wowpos.kr.pem and crt/ca20130814.crt)
 * and its data from stubs/data/shop-seed.json (see ShopData).
 * Start: ShopBackend.start(port) (0 = any free port), then set the system property
 * myshop.server = server.getHost() before the app starts. Standalone: main(port [data dir]).
 * Licence and billing stay closed: /store/pos/use/tp always refuses, services answer unpaid
 * unless a test calls setServicePaid, /stlmt/pay... answers unpaid.
 */
public class ShopBackend implements HttpHandler {

	static final String KEYSTORE_PASSWORD = "standin";

	private final ShopData m_data;
	private final ShopCrm m_crm;
	private final ShopPages m_pages;
	private final PrivateKey m_privateKey;
	private final HttpsServer m_server;
	private final Set<String> m_setPaidSvcCd = Collections.synchronizedSet(new HashSet<String>());
	private final List<String> m_listUploads = Collections.synchronizedList(new ArrayList<String>());
	private final JsonObject m_restoreRequests = new JsonObject();

	private ShopBackend(int nPort, File dataDir) throws Exception {
		m_data = new ShopData(new File(dataDir, "shop-seed.json"));
		m_crm = new ShopCrm(this, m_data);
		m_pages = new ShopPages(m_data);

		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream is = new FileInputStream(new File(dataDir, "backend.p12"));
		try {
			keyStore.load(is, KEYSTORE_PASSWORD.toCharArray());
		} finally {
			is.close();
		}
		m_privateKey = (PrivateKey) keyStore.getKey("backend", KEYSTORE_PASSWORD.toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(kmf.getKeyManagers(), null, null);

		m_server = HttpsServer.create(new InetSocketAddress("127.0.0.1", nPort), 0);
		m_server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
		m_server.createContext("/", this);
		m_server.setExecutor(Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "ShopBackend");
			thread.setDaemon(true);
			return thread;
		}));
		m_server.start();
		log("started on " + getHost());
	}

	/** Starts the server on 127.0.0.1 (port 0 = any free port) with the data in stubs/data. */
	public static ShopBackend start(int nPort) throws Exception {
		return start(nPort, findDataDir());
	}

	public static ShopBackend start(int nPort, File dataDir) throws Exception {
		return new ShopBackend(nPort, dataDir);
	}

	/** stubs/data under the working directory or a parent of it, or the property myshop.stub.data. */
	static File findDataDir() {
		String strDir = System.getProperty("myshop.stub.data");
		if (strDir != null) {
			return new File(strDir);
		}
		File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
		while (dir != null) {
			File candidate = new File(dir, "stubs/data");
			if (new File(candidate, "shop-seed.json").exists()) {
				return candidate;
			}
			dir = dir.getParentFile();
		}
		return new File("stubs/data");
	}

	public static void main(String[] args) throws Exception {
		int nPort = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
		ShopBackend server = args.length > 1 ? start(nPort, new File(args[1])) : start(nPort);
		System.out.println("myshop.server=" + server.getHost());
	}

	public int getPort() {
		return m_server.getAddress().getPort();
	}

	/** The value for the system property myshop.server. */
	public String getHost() {
		return "127.0.0.1:" + getPort();
	}

	public void stop() {
		m_server.stop(0);
		log("stopped");
	}

	public ShopData getData() {
		return m_data;
	}

	/** A test's own call: marks a service (svcCd, e.g. "BP", "CM") paid or unpaid. */
	public void setServicePaid(String strSvcCd, boolean isPaid) {
		if (isPaid) {
			m_setPaidSvcCd.add(strSvcCd);
		} else {
			m_setPaidSvcCd.remove(strSvcCd);
		}
	}

	boolean isServicePaid(String strSvcCd) {
		return m_setPaidSvcCd.contains(strSvcCd);
	}

	/** Names and sizes of the files uploaded so far (error logs, crash logs, excel). */
	public List<String> getUploads() {
		return m_listUploads;
	}

	static void log(String strMessage) {
		System.out.println("[ShopBackend] " + strMessage);
	}

	//==========================================================================
	// HTTP
	//==========================================================================

	/** One request as the handlers see it. */
	static class Req {
		String m_strPath;
		String m_strQuery;
		String m_strMethod;
		byte[] m_arrBody;
		JsonObject m_json;
		String m_strPosToken;
		String m_strAuthToken;
		String m_strContentType;

		String str(String strKey) {
			return ShopData.str(m_json, strKey);
		}

		long num(String strKey) {
			return ShopData.num(m_json, strKey);
		}

		String param(String strKey) {
			if (m_strQuery == null) {
				return "";
			}
			for (String strPair : m_strQuery.split("&")) {
				int nEq = strPair.indexOf('=');
				if (nEq > 0 && strPair.substring(0, nEq).equals(strKey)) {
					try {
						return java.net.URLDecoder.decode(strPair.substring(nEq + 1), "UTF-8");
					} catch (Exception e) {
						return strPair.substring(nEq + 1);
					}
				}
			}
			return "";
		}
	}

	/** What a handler answers: JSON, HTML or plain text with a status. */
	static class Res {
		int m_nStatus = 200;
		String m_strType = "application/json;charset=UTF-8";
		String m_strBody;
		byte[] m_arrBytes;

		static Res bytes(String strType, byte[] arrBytes) {
			Res res = new Res();
			res.m_strType = strType;
			res.m_strBody = "(" + arrBytes.length + " bytes)";
			res.m_arrBytes = arrBytes;
			return res;
		}

		static Res json(JsonObject json) {
			Res res = new Res();
			res.m_strBody = json.toString();
			return res;
		}

		static Res html(String strHtml) {
			Res res = new Res();
			res.m_strType = "text/html;charset=UTF-8";
			res.m_strBody = strHtml;
			return res;
		}

		static Res text(int nStatus, String strText) {
			Res res = new Res();
			res.m_nStatus = nStatus;
			res.m_strType = "text/plain;charset=UTF-8";
			res.m_strBody = strText;
			return res;
		}
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			Req req = new Req();
			req.m_strMethod = exchange.getRequestMethod();
			req.m_strPath = exchange.getRequestURI().getPath().trim();
			req.m_strQuery = exchange.getRequestURI().getRawQuery();
			req.m_strContentType = exchange.getRequestHeaders().getFirst("Content-Type");
			req.m_arrBody = readAll(exchange.getRequestBody());
			String strCookie = exchange.getRequestHeaders().getFirst("Cookie");
			if (strCookie != null) {
				for (String strPart : strCookie.split(";")) {
					int nEq = strPart.indexOf('=');
					if (nEq > 0) {
						String strName = strPart.substring(0, nEq).trim();
						if ("token".equals(strName)) {
							req.m_strAuthToken = strPart.substring(nEq + 1).trim();
						} else if ("posToken".equals(strName)) {
							req.m_strPosToken = strPart.substring(nEq + 1).trim();
						}
					}
				}
			}
			req.m_json = new JsonObject();
			if (req.m_arrBody.length > 0 && (req.m_strContentType == null || !req.m_strContentType.startsWith("multipart"))) {
				try {
					JsonElement element = JsonParser.parseString(new String(req.m_arrBody, "UTF-8"));
					if (element.isJsonObject()) {
						req.m_json = element.getAsJsonObject();
					}
				} catch (Exception e) {
					// not JSON: handlers that need the body read m_arrBody
				}
			}
			Res res = route(req);
			log(req.m_strMethod + " " + req.m_strPath + " -> " + res.m_nStatus + " " + shorten(res.m_strBody));
			byte[] arrOut = res.m_arrBytes != null ? res.m_arrBytes : res.m_strBody.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", res.m_strType);
			exchange.sendResponseHeaders(res.m_nStatus, arrOut.length);
			OutputStream os = exchange.getResponseBody();
			os.write(arrOut);
			os.close();
		} catch (Throwable e) {
			log("error " + exchange.getRequestURI() + ": " + e);
			e.printStackTrace();
			try {
				byte[] arrOut = error(20003, "stand-in error: " + e).m_strBody.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, arrOut.length);
				exchange.getResponseBody().write(arrOut);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private static String shorten(String str) {
		return str.length() > 300 ? str.substring(0, 300) + "..." : str;
	}

	static byte[] readAll(InputStream is) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] arrBuf = new byte[8192];
		int nRead;
		while ((nRead = is.read(arrBuf)) != -1) {
			bos.write(arrBuf, 0, nRead);
		}
		return bos.toByteArray();
	}

	/** The one router: WAS commands (prefixed "/api-x.y.z/api" or "/api"), mpay, back office, pages. */
	private Res route(Req req) throws Exception {
		String strPath = req.m_strPath;
		if (strPath.startsWith("/api/point/") || strPath.startsWith("/api/mtic/") || strPath.startsWith("/api/ocb/")) {
			return m_crm.mpay(req, strPath.substring(4));
		}
		if (strPath.startsWith("/api/mPos/")) {
			return m_pages.office(req, strPath.substring("/api/mPos".length()));
		}
		String strCommand = null;
		if (strPath.startsWith("/api-")) {
			int nApi = strPath.indexOf("/api", 1);
			if (nApi > 0) {
				strCommand = strPath.substring(nApi + 4);
			}
		} else if (strPath.startsWith("/api/")) {
			strCommand = strPath.substring(4);
		}
		if (strCommand == null) {
			return m_pages.page(req);
		}
		Res res = command(req, strCommand);
		if (res == null) {
			res = m_crm.command(req, strCommand);
		}
		if (res == null) {
			log("unknown command " + strCommand);
			res = error(20004, "잘못된 API 입니다 (" + strCommand + ")");
		}
		return res;
	}

	//==========================================================================
	// responses and tokens
	//==========================================================================

	static JsonObject ok() {
		JsonObject json = new JsonObject();
		json.addProperty("resultCode", "0");
		json.addProperty("resultMessage", "");
		return json;
	}

	static Res error(int nCode, String strMessage) {
		JsonObject json = new JsonObject();
		json.addProperty("resultCode", String.valueOf(nCode));
		json.addProperty("resultMessage", strMessage);
		return Res.json(json);
	}

	/** Encrypts with the server's private key; the app decrypts with CipherUtils.decrypt(publicKey, ...). */
	String encryptForApp(String strPlain) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, m_privateKey);
		return new String(Base64.encodeBase64(cipher.doFinal(strPlain.getBytes("UTF-8"))), "UTF-8");
	}

	static String posToken(JsonObject pos) {
		return TokenEncoder.encrypt("POS:" + ShopData.str(pos, "pos_uid") + ":" + ShopData.str(pos, "imei"));
	}

	static String tempPosToken(JsonObject pos) {
		return TokenEncoder.encrypt("TMP:" + ShopData.str(pos, "pos_uid"));
	}

	/** The POS a cookie posToken (full or temporary) names, or null. */
	JsonObject posOf(Req req) {
		if (req.m_strPosToken == null || req.m_strPosToken.length() == 0) {
			return null;
		}
		try {
			String[] arrField = TokenEncoder.decrypt(req.m_strPosToken).split(":", -1);
			JsonObject pos = m_data.find("store_pos", "pos_uid", arrField[1]);
			if (pos != null && "POS".equals(arrField[0]) && !ShopData.str(pos, "imei").equals(arrField[2])) {
				return null;
			}
			return pos;
		} catch (Exception e) {
			return null;
		}
	}

	/** The user an auth token names, or null. Token: TokenEncoder("usrUid:storeGrpId:expiry"). */
	JsonObject userOf(Req req) {
		if (req.m_strAuthToken == null || req.m_strAuthToken.length() == 0) {
			return null;
		}
		try {
			String[] arrField = TokenEncoder.decrypt(req.m_strAuthToken).split(":");
			return m_data.find("usr", "usr_uid", arrField[0]);
		} catch (Exception e) {
			return null;
		}
	}

	/** Error for a request without a valid POS token, or null when it has one. */
	Res needPos(Req req) {
		if (req.m_strPosToken == null || req.m_strPosToken.length() == 0) {
			return error(20001, "오류 - 헤더정보 없음");
		}
		if (posOf(req) == null) {
			return error(6006, "매장 단말기 정보가 존재 하지 않습니다.");
		}
		return null;
	}

	//==========================================================================
	// registration, licence, billing, login, home, skin, sync
	//==========================================================================

	private Res command(Req req, String strCommand) throws Exception {
		JsonObject json = ok();
		JsonObject pos;
		switch (strCommand) {
		case "/store/pos/use/tp":
			// licence check: always refused (charged type, not in use)
			json.addProperty("useType", "0");
			json.addProperty("chrgTp", "1");
			json.addProperty("csFreeYn", "N");
			return Res.json(json);

		case "/store/pos/state":
			pos = req.str("imei").length() == 0 ? null : m_data.find("store_pos", "imei", req.str("imei"));
			json.addProperty("posToken", pos == null ? "" : posToken(pos));
			return Res.json(json);

		case "/store/pos/sn/state":
			pos = m_data.find("store_pos", "pos_sn", req.str("posSn"));
			if (pos == null) {
				return error(2001, "등록되지 않은 단말기 일련번호입니다.");
			}
			json.addProperty("posToken", tempPosToken(pos));
			return Res.json(json);

		case "/store/pos/add":
			return posAdd(req);

		case "/store/pos/list": {
			Res resError = needPos(req);
			if (resError != null) {
				return resError;
			}
			JsonObject store = m_data.rows("store").get(0);
			json.addProperty("storeNm", ShopData.str(store, "store_nm"));
			json.addProperty("brn", ShopData.str(store, "brn"));
			json.addProperty("addr", ShopData.str(store, "addr_text"));
			JsonArray arrPos = new JsonArray();
			for (JsonObject row : m_data.rows("store_pos")) {
				JsonObject item = new JsonObject();
				item.addProperty("posNm", ShopData.str(row, "pos_nm"));
				item.addProperty("posSn", ShopData.str(row, "pos_sn"));
				item.addProperty("posCmt", ShopData.str(row, "pos_cmt"));
				item.addProperty("joinInfoCnfrmYn", ShopData.str(m_data.obj("store"), "joinInfoCnfrmYn"));
				item.addProperty("termsTp", ShopData.str(m_data.obj("store"), "termsTp"));
				arrPos.add(item);
			}
			json.add("posList", arrPos);
			return Res.json(json);
		}

		case "/store/pos/simple/list": {
			Res resError = needPos(req);
			if (resError != null) {
				return resError;
			}
			JsonArray arrPos = new JsonArray();
			for (JsonObject row : m_data.rows("store_pos")) {
				JsonObject item = new JsonObject();
				item.addProperty("posUid", ShopData.num(row, "pos_uid"));
				item.addProperty("posNm", ShopData.str(row, "pos_nm"));
				item.addProperty("posSn", ShopData.str(row, "pos_sn"));
				item.addProperty("posCmt", ShopData.str(row, "pos_cmt"));
				item.addProperty("useTp", ShopData.str(row, "use_tp"));
				arrPos.add(item);
			}
			json.add("list", arrPos);
			return Res.json(json);
		}

		case "/store/info": {
			Res resError = needPos(req);
			if (resError != null) {
				return resError;
			}
			JsonObject store = m_data.rows("store").get(0);
			JsonObject owner = owner();
			json.addProperty("storeGrpId", m_data.getStoreGrpId());
			json.addProperty("storeGrpNm", ShopData.str(m_data.obj("store"), "storeGrpNm"));
			json.addProperty("storeNm", ShopData.str(store, "store_nm"));
			json.addProperty("storePhn", ShopData.str(store, "phn"));
			json.addProperty("storeBrn", ShopData.str(store, "brn"));
			json.addProperty("ownerNm", ShopData.str(store, "owner_nm"));
			json.addProperty("bsnsindNm", ShopData.str(m_data.obj("store"), "bsnsindNm"));
			json.addProperty("storeAddr", ShopData.str(store, "addr_text"));
			json.addProperty("usrNm", ShopData.str(owner, "usr_nm"));
			json.addProperty("usrId", ShopData.str(owner, "usr_id"));
			json.addProperty("usrMb", ShopData.str(owner, "usr_mb"));
			json.addProperty("usrAddr", ShopData.str(owner, "usr_addr_dtl"));
			json.addProperty("gndr", ShopData.str(owner, "gndr_cd"));
			json.addProperty("usrEmail", ShopData.str(owner, "mail"));
			return Res.json(json);
		}

		case "/storeSvc/svc/state/list": {
			Res resError = needPos(req);
			if (resError != null) {
				return resError;
			}
			pos = posOf(req);
			JsonObject store = m_data.rows("store").get(0);
			json.addProperty("storeNm", ShopData.str(store, "store_nm"));
			json.addProperty("brn", ShopData.str(store, "brn"));
			json.addProperty("phn", ShopData.str(store, "phn"));
			json.add("svcList", serviceList(pos, true));
			return Res.json(json);
		}

		case "/storeSvc/svc/free/init":
			return Res.json(json);

		case "/stlmt/sign": {
			// the owner's signature on the registration information
			Res resError = needPos(req);
			if (resError != null) {
				return resError;
			}
			if (req.str("imgData").length() == 0) {
				return error(7006, "서명이 잘못되었습니다.");
			}
			m_listUploads.add("sign " + req.str("imgData").length() + " " + req.str("idcdIssueOrg") + " " + req.str("idcdIssueYmd"));
			m_data.obj("store").addProperty("joinInfoCnfrmYn", "Y");
			return Res.json(json);
		}

		case "/stlmt/pay":
		case "/stlmt/addPay":
		case "/stlmt/updatePayInfo":
		case "/stlmt/add/free/pay":
			// billing: never paid here
			return error(7005, "결제 상태 정상 상태가 아닙니다.");

		case "/settlement/state/login":
			return login(req);

		case "/skin/list":
			return skin(req);

		case "/home/apk/list":
		case "/home/apk/notoken/list": {
			json.add("result", newerApks(req, m_data.array("apks")));
			json.add("externalResult", new JsonArray());
			json.addProperty("strOcbTp", "");
			// "Y" while the store has to agree to changed service terms (store.termsAgreeCheck)
			String strTermsAgreeCheck = ShopData.str(m_data.obj("store"), "termsAgreeCheck");
			json.addProperty("termsAgreeCheck", strTermsAgreeCheck.length() == 0 ? "N" : strTermsAgreeCheck);
			return Res.json(json);
		}

		case "/home/list": {
			json.addProperty("skbi", "");
			json.addProperty("logo", "");
			json.addProperty("storeLogo", "");
			json.add("banner", m_data.array("banners"));
			json.add("apkResult", m_data.array("homeApks"));
			JsonArray arrNotice = new JsonArray();
			for (JsonElement element : m_data.array("notices")) {
				JsonObject notice = element.getAsJsonObject().deepCopy();
				notice.addProperty("storeGrpId", m_data.getStoreGrpId());
				arrNotice.add(notice);
			}
			json.add("notice", arrNotice);
			// the added-service tiles of the home's second page (externalApks of the data)
			json.add("externalApkResult", m_data.array("externalApks"));
			return Res.json(json);
		}

		case "/dataimp/state":
			json.addProperty("storeUid", req.str("storeUid"));
			// "N" while the store's data is being moved in (store.dataImpState)
			String strImpState = ShopData.str(m_data.obj("store"), "dataImpState");
			json.addProperty("impState", strImpState.length() == 0 ? "Y" : strImpState);
			json.addProperty("endDate", "");
			return Res.json(json);

		case "/dataimp/getStoreUid":
			pos = m_data.find("store_pos", "pos_sn", req.str("serialNumber"));
			if (pos == null) {
				return error(6005, "매장 단말기 시리얼 번호 정보가 없습니다.");
			}
			json.addProperty("storeUid", ShopData.str(pos, "store_uid"));
			return Res.json(json);

		case "/crm/wid/store/storeInfo": {
			JsonObject store = m_data.rows("store").get(0);
			json.addProperty("storeNm", ShopData.str(store, "store_nm"));
			json.addProperty("storeGrpId", m_data.getStoreGrpId());
			json.addProperty("earnVisitPointYN", "N");
			json.addProperty("earnCouponYN", "Y");
			json.addProperty("earnStampYN", "Y");
			json.addProperty("earnPointYN", "Y");
			json.addProperty("earnCrmYN", "Y");
			return Res.json(json);
		}

		case "/platform/auth": {
			JsonObject result = new JsonObject();
			result.addProperty("code", 200);
			result.addProperty("message", "OK");
			JsonObject answer = new JsonObject();
			answer.add("result", result);
			answer.addProperty("timestamp", ShopData.now());
			return Res.json(answer);
		}

		case "/data/table":
			return dataTable(req);
		case "/data/restore":
			return dataRestore(req);
		case "/data/restore/state":
			return dataRestoreState(req);
		case "/data/sync/up":
			return syncUp(req);

		case "/store/pos/cfg/mst": {
			Res resError = needPos(req);
			if (resError != null) {
				return resError;
			}
			pos = posOf(req);
			Set<String> setIds = new HashSet<String>();
			if (req.m_json.has("storePosCfgList")) {
				for (JsonElement element : req.m_json.getAsJsonArray("storePosCfgList")) {
					setIds.add(ShopData.str(element.getAsJsonObject(), "posCfgId"));
				}
			}
			// the app sends the config ids it has and inserts what comes back: answer the ones it lacks
			JsonArray arrCfg = new JsonArray();
			List<JsonObject> listCfg = m_data.findAll("store_pos_cfg", "pos_uid", ShopData.str(pos, "pos_uid"));
			// then the config master: the configs every POS has, with their default values
			for (JsonElement element : m_data.array("posCfgMaster")) {
				listCfg.add(element.getAsJsonObject());
			}
			for (JsonObject row : listCfg) {
				if (!setIds.add(ShopData.str(row, "pos_cfg_id"))) {
					continue;
				}
				JsonObject item = new JsonObject();
				item.addProperty("posCfgId", ShopData.str(row, "pos_cfg_id"));
				for (String strCol : new String[] { "cfg_nm", "cfg_cmt", "val1_cmt", "val1_val", "val2_cmt", "val2_val",
						"val3_cmt", "val3_val", "val4_cmt", "val4_val", "reg_dttm", "edt_dttm" }) {
					item.addProperty(camel(strCol), ShopData.str(row, strCol));
				}
				item.addProperty("regUsrUid", ShopData.num(row, "reg_usr_uid"));
				item.addProperty("edtUsrUid", ShopData.num(row, "edt_usr_uid"));
				arrCfg.add(item);
			}
			json.add("storePosCfgList", arrCfg);
			return Res.json(json);
		}

		case "/sts/daily/list":
		case "/sts/monthly/list":
			return m_crm.stats(req, posOf(req), "/sts/daily/list".equals(strCommand));
		case "/vat/list":
			return m_crm.vat(req, posOf(req));
		}
		return null;
	}

	/** snake_case column to the camelCase key of the protocol (val1_cmt -> val1Cmt). */
	static String camel(String strColumn) {
		StringBuilder sb = new StringBuilder();
		boolean isUpper = false;
		for (char c : strColumn.toCharArray()) {
			if (c == '_') {
				isUpper = true;
			} else {
				sb.append(isUpper ? Character.toUpperCase(c) : c);
				isUpper = false;
			}
		}
		return sb.toString();
	}

	JsonObject owner() {
		JsonObject auth = m_data.find("usr_auth", "usr_auth_cd", "STORE_OWNER");
		return auth == null ? null : m_data.find("usr", "usr_uid", ShopData.str(auth, "usr_uid"));
	}

	private Res posAdd(Req req) {
		JsonObject pos = m_data.find("store_pos", "pos_sn", req.str("posSn"));
		if (pos == null) {
			return error(2008, "단말기일련번호가 틀렸습니다.");
		}
		String strImei = req.str("imei");
		if (strImei.length() == 0) {
			return error(2002, "단말기 인증 오류 가입자 번호를 다시 확인하세요");
		}
		// one POS per device: a device registered before moves to this serial number
		for (JsonObject row : m_data.findAll("store_pos", "imei", strImei)) {
			row.addProperty("imei", "");
		}
		pos.addProperty("imei", strImei);
		m_data.touch("store_pos");
		JsonObject json = ok();
		json.addProperty("posToken", posToken(pos));
		return Res.json(json);
	}

	/** Service list of the store for a POS; unpaid unless a test set the service paid. */
	private JsonArray serviceList(JsonObject pos, boolean isWithPrePay) throws Exception {
		JsonArray arrSvc = new JsonArray();
		for (JsonObject svc : m_data.rows("store_svc")) {
			String strSvcCd = ShopData.str(svc, "svc_cd");
			boolean isPaid = isServicePaid(strSvcCd);
			JsonObject item = new JsonObject();
			item.addProperty("svcCd", encryptForApp(strSvcCd));
			item.addProperty("svcGrpCd", ShopData.str(svc, "svc_grp_cd"));
			item.addProperty("joinYn", "Y");
			item.addProperty("stlmtNever", isPaid ? 0 : 1);
			item.addProperty("stlmtDelay", 0);
			item.addProperty("stlmtMdtry", isPaid ? 0 : 1);
			item.addProperty("isOn", isPaid ? "ON" : "");
			item.addProperty("stlmtSts", isPaid ? "Y" : "N");
			item.addProperty("xprdYmd", encryptForApp("20991231"));
			item.addProperty("focEndYmd", encryptForApp(""));
			item.addProperty("storeSvcNm", ShopData.str(svc, "store_svc_nm"));
			item.addProperty("svcAmt", ShopData.num(svc, "svc_amt"));
			item.addProperty("odr", ShopData.num(svc, "odr"));
			item.addProperty("storeUid", m_data.getStoreUid());
			item.addProperty("posUid", ShopData.num(pos, "pos_uid"));
			item.addProperty("planedPayday", "");
			item.addProperty("daysFromInstl", "0");
			item.addProperty("daysFromPayday", "0");
			item.addProperty("daysFromJoinday", "0");
			item.addProperty("daysToFocend", "0");
			item.addProperty("posSn", ShopData.str(pos, "pos_sn"));
			item.addProperty("svcId", ShopData.str(svc, "store_svc_uid"));
			item.addProperty("posIconDspYn", ShopData.str(svc, "pos_icon_dsp_yn"));
			item.addProperty("apkNm", ShopData.str(svc, "apk_nm"));
			item.addProperty("svcStsUid", ShopData.str(svc, "store_svc_uid"));
			item.addProperty("stlmtYn", isPaid ? "Y" : "N");
			item.addProperty("posNm", ShopData.str(pos, "pos_nm"));
			item.addProperty("posCmt", ShopData.str(pos, "pos_cmt"));
			item.addProperty("canStlmtYn", "Y");
			item.addProperty("isPromotion", "N");
			item.addProperty("dspYn", ShopData.str(svc, "dsp_yn"));
			item.addProperty("promoEnd", 0);
			item.addProperty("daysFromFocend", "0");
			if (isWithPrePay) {
				item.addProperty("prePayAmt", 0);
			}
			arrSvc.add(item);
		}
		return arrSvc;
	}

	private Res login(Req req) throws Exception {
		Res resError = needPos(req);
		if (resError != null) {
			return resError;
		}
		JsonObject pos = posOf(req);
		String strGrpId = req.str("domainId");
		JsonObject usr = null;
		for (JsonObject row : m_data.findAll("usr", "usr_id", req.str("userId"))) {
			if (strGrpId.equals(ShopData.str(row, "store_grp_id")) && "Y".equals(ShopData.str(row, "use_yn"))) {
				usr = row;
			}
		}
		if (usr == null || !CipherUtils.isEqualsPassword(strGrpId, req.str("userId"), req.str("password"), ShopData.str(usr, "enc_usr_pw"))) {
			return error(3004, "로그인 실패 사용자 정보가 옳지 않습니다.");
		}
		Calendar expiry = Calendar.getInstance();
		expiry.add(Calendar.DAY_OF_MONTH, 1);
		String strToken = TokenEncoder.encrypt(ShopData.str(usr, "usr_uid") + ":" + strGrpId + ":"
				+ new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(expiry.getTime()));
		usr.addProperty("last_login_dttm", ShopData.now());

		JsonArray arrSvc = serviceList(pos, false);
		long lUnpaid = 0;
		long lMandatory = 0;
		for (JsonObject svc : m_data.rows("store_svc")) {
			if (!isServicePaid(ShopData.str(svc, "svc_cd"))) {
				lUnpaid++;
				if (ShopData.num(svc, "svc_amt") > 0) {
					lMandatory++;
				}
			}
		}
		JsonArray arrAuth = new JsonArray();
		for (JsonObject auth : m_data.findAll("usr_auth", "usr_uid", ShopData.str(usr, "usr_uid"))) {
			JsonObject item = new JsonObject();
			item.addProperty("storeUid", ShopData.num(auth, "store_uid"));
			item.addProperty("authCode", ShopData.str(auth, "usr_auth_cd"));
			arrAuth.add(item);
		}
		JsonObject json = ok();
		json.addProperty("token", strToken);
		json.addProperty("usrUid", ShopData.num(usr, "usr_uid"));
		json.addProperty("userName", ShopData.str(usr, "usr_nm"));
		json.addProperty("expMsg", "");
		json.addProperty("frmYn", "N");
		json.add("userAuthList", arrAuth);
		json.addProperty("stlmtNeverCnt", lUnpaid);
		json.addProperty("stlmtDelayCnt", 0);
		json.addProperty("stlmtMdtryCnt", lMandatory);
		json.addProperty("promoEndCnt", 0);
		json.addProperty("daysFromPaydayMax", 0);
		json.addProperty("daysFromFocendMax", 0);
		json.addProperty("storeCrmTp", ShopData.str(m_data.rows("store").get(0), "store_crm_tp"));
		json.addProperty("pwChgPlnYn", "N");
		json.addProperty("sbpCstYn", "Y");
		json.add("svcList", arrSvc);
		return Res.json(json);
	}

	/** The menu file: the whole answer is saved by the app; jsonObj points back at this server. */
	private Res skin(Req req) {
		JsonObject pos = null;
		if (req.str("posSn").length() > 0) {
			pos = m_data.find("store_pos", "pos_sn", req.str("posSn"));
		} else if (req.str("imei").length() > 0) {
			pos = m_data.find("store_pos", "imei", req.str("imei"));
		}
		if (pos == null) {
			return error(15002, "등록되지 않은 단말기입니다.");
		}
		JsonObject skin = m_data.obj("skin");
		JsonObject json = ok();
		long lUid = ShopData.num(skin, "skinJsonUid");
		json.addProperty("skinTp", ShopData.str(skin, "skinTp"));
		json.addProperty("updateState", lUid == req.num("skinJsonUid") ? "N" : "Y");
		json.addProperty("skinJsonUid", lUid);
		JsonObject menu = new JsonObject();
		menu.addProperty("host", getHost());
		menu.addProperty("context", "api-2.2.3/");
		menu.addProperty("pkgNm", ShopData.str(skin, "pkgNm"));
		menu.addProperty("appNm", ShopData.str(skin, "appNm"));
		menu.addProperty("logoImgNm", ShopData.str(skin, "logoImgNm"));
		menu.add("tabletApkSkinMnListResponseVo", skin.get("tabletApkSkinMnListResponseVo"));
		menu.add("tabletApkSkinGnbListResponseVo", skin.get("tabletApkSkinGnbListResponseVo"));
		json.addProperty("jsonObj", menu.toString());
		json.add("imgUrlList", skin.get("imgUrlList"));
		return Res.json(json);
	}

	/** Apps of the data whose version is newer than the one the app sent. */
	private JsonArray newerApks(Req req, JsonArray arrApks) {
		JsonArray arrResult = new JsonArray();
		JsonArray arrRequest = req.m_json.has("apkRequestVos") ? req.m_json.getAsJsonArray("apkRequestVos") : new JsonArray();
		for (JsonElement element : arrApks) {
			JsonObject apk = element.getAsJsonObject();
			for (JsonElement reqElement : arrRequest) {
				JsonObject request = reqElement.getAsJsonObject();
				if (ShopData.str(apk, "apkPkgNm").equals(ShopData.str(request, "apkPkgNm"))
						&& ShopData.num(apk, "verCd") > ShopData.num(request, "verCd")) {
					JsonObject item = new JsonObject();
					for (String strKey : new String[] { "verCd", "apkPkgNm", "apkPkgPath", "odr", "title", "cntnt",
							"img1Path", "img2Path", "url", "appStoreUrl", "frceUdtYn" }) {
						item.addProperty(strKey, ShopData.str(apk, strKey));
					}
					// a package this server keeps (a path of its own) is downloaded from here
					if (ShopData.str(apk, "apkPkgPath").startsWith("/")) {
						item.addProperty("apkPkgPath", "https://" + getHost() + ShopData.str(apk, "apkPkgPath"));
					}
					arrResult.add(item);
				}
			}
		}
		return arrResult;
	}

	//==========================================================================
	// restore, down-sync, up-sync
	//==========================================================================

	private Res dataTable(Req req) {
		Res resError = needPos(req);
		if (resError != null) {
			return resError;
		}
		String strTblCd = req.str("tblCd");
		List<String> listNames;
		if ("R".equalsIgnoreCase(strTblCd)) {
			listNames = m_data.tableNames();
		} else {
			listNames = m_data.changedSince(req.str("regDttm"));
			if (req.m_json.has("tblNmList")) {
				List<String> listAsked = new ArrayList<String>();
				for (JsonElement element : req.m_json.getAsJsonArray("tblNmList")) {
					String strName = ShopData.str(element.getAsJsonObject(), "tblNm");
					if (m_data.tableNames().contains(strName)) {
						listAsked.add(strName);
					}
				}
				listNames = listAsked;
			}
		}
		JsonArray arrTable = new JsonArray();
		synchronized (m_restoreRequests) {
			for (String strName : listNames) {
				String strUid = String.valueOf(m_data.nextSeq());
				JsonObject table = new JsonObject();
				table.addProperty("tblNm", strName);
				table.addProperty("dataRestoreUid", strUid);
				arrTable.add(table);
				m_restoreRequests.addProperty(strUid, strName);
			}
		}
		JsonObject json = ok();
		json.addProperty("regDttm", ShopData.now());
		json.addProperty("tblCd", strTblCd);
		json.add("table", arrTable);
		return Res.json(json);
	}

	private Res dataRestore(Req req) {
		Res resError = needPos(req);
		if (resError != null) {
			return resError;
		}
		String strPosUid = ShopData.str(posOf(req), "pos_uid");
		String strName;
		synchronized (m_restoreRequests) {
			strName = ShopData.str(m_restoreRequests, req.str("dataRestoreUid"));
		}
		if (strName.length() == 0) {
			return error(8002, "존재하지 않는 백업경로 입니다.");
		}
		JsonArray arrRows = new JsonArray();
		synchronized (m_data) {
			for (JsonObject row : m_data.rows(strName)) {
				// rows of another POS stay on the server
				if (row.has("pos_uid") && !strPosUid.equals(ShopData.str(row, "pos_uid"))) {
					continue;
				}
				JsonArray arrColumn = new JsonArray();
				for (String strKey : row.keySet()) {
					JsonElement value = row.get(strKey);
					if (value.isJsonNull()) {
						continue;
					}
					JsonObject column = new JsonObject();
					column.addProperty("name", strKey);
					column.addProperty("value", value.getAsString());
					arrColumn.add(column);
				}
				JsonObject item = new JsonObject();
				item.add("column", arrColumn);
				arrRows.add(item);
			}
		}
		// dataSyncDnLogUid must come before restoreData: the app's loader reads it first
		JsonObject json = ok();
		json.addProperty("dataSyncDnLogUid", String.valueOf(m_data.nextSeq()));
		json.addProperty("tblCd", req.str("tblCd"));
		json.add("restoreData", arrRows);
		return Res.json(json);
	}

	private Res dataRestoreState(Req req) {
		Res resError = needPos(req);
		if (resError != null) {
			return resError;
		}
		JsonArray arrAnswer = new JsonArray();
		if (req.m_json.has("dataRestoreStateRequestVoList")) {
			for (JsonElement element : req.m_json.getAsJsonArray("dataRestoreStateRequestVoList")) {
				JsonObject state = element.getAsJsonObject();
				JsonObject item = new JsonObject();
				item.addProperty("resultCode", "0");
				item.addProperty("resultMessage", "");
				for (String strKey : new String[] { "dataRestoreUid", "dataSyncDnLogUid", "tblCd", "sts" }) {
					item.addProperty(strKey, ShopData.str(state, strKey));
				}
				log("restore state " + item);
				arrAnswer.add(item);
			}
		}
		JsonObject json = ok();
		json.add("dataRestoreStateResponseVo", arrAnswer);
		return Res.json(json);
	}

	/** Applies the app's change log ({crud, table, column[], where[]}) to the rows of its POS. */
	private Res syncUp(Req req) {
		Res resError = needPos(req);
		if (resError != null) {
			return resError;
		}
		String strPosUid = ShopData.str(posOf(req), "pos_uid");
		if (!req.m_json.has("syncdata")) {
			return error(8005, "백업할 데이터가 존재 하지 않습니다.");
		}
		synchronized (m_data) {
			for (JsonElement element : req.m_json.getAsJsonArray("syncdata")) {
				JsonObject event = element.getAsJsonObject();
				String strTable = ShopData.str(event, "table");
				String strCrud = ShopData.str(event, "crud");
				JsonObject values = new JsonObject();
				if (event.has("column")) {
					for (JsonElement column : event.getAsJsonArray("column")) {
						JsonObject col = column.getAsJsonObject();
						values.add(ShopData.str(col, "name"), col.get("value"));
					}
				}
				List<JsonObject> listRows = m_data.rows(strTable);
				if ("I".equalsIgnoreCase(strCrud)) {
					values.addProperty("pos_uid", strPosUid);
					listRows.add(values);
				} else {
					List<JsonObject> listMatch = new ArrayList<JsonObject>();
					for (JsonObject row : listRows) {
						if (matches(row, event, strPosUid)) {
							listMatch.add(row);
						}
					}
					if ("D".equalsIgnoreCase(strCrud)) {
						listRows.removeAll(listMatch);
					} else {
						for (JsonObject row : listMatch) {
							for (String strKey : values.keySet()) {
								row.add(strKey, values.get(strKey));
							}
						}
					}
				}
				m_data.touch(strTable);
			}
		}
		return Res.json(ok());
	}

	private static boolean matches(JsonObject row, JsonObject event, String strPosUid) {
		if (row.has("pos_uid") && !strPosUid.equals(ShopData.str(row, "pos_uid"))) {
			return false;
		}
		if (event.has("where")) {
			for (JsonElement element : event.getAsJsonArray("where")) {
				JsonObject where = element.getAsJsonObject();
				if (!ShopData.str(where, "value").equals(ShopData.str(row, ShopData.str(where, "column")))) {
					return false;
				}
			}
		}
		return true;
	}
}
