/*
 * Serves HTML pages, images, package files and back office JSON replies built from a ShopData
 * instance. office() answers the back office paths by a switch on the path and replies 404 JSON to
 * any other path. page() tries an exact path switch, then the /management/oc/list path, the
 * /management/ prefix, /img/ and /apk/, and ends with a logged 404 text reply. Pages are assembled
 * by page() and table() from seed arrays or synced table rows, with text escaped by esc(). The
 * /apk/ reply is a zip holding only a manifest text with the package name and version code, not a
 * real Android package.
 */
package stubs.backend;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.skt.mpay.util.TokenEncoder;
import com.skt.myshop.commonsys.cipher.CipherUtils;

import stubs.backend.ShopBackend.Req;
import stubs.backend.ShopBackend.Res;

/**
 * Stand-in for the shop backend's web side: the pages the app's web views open (terms, notices,
 * settings, the back office pages, plain HTML from the store's data; the terms pages call the
 * app's JS bridge TermsScript.nextPage()), the added services' pages, the store's pictures (/img/),
 * the app packages of its update list (/apk/) and the back office API (/api/mPos: login, gateway list, live POS list, gateway setting).
 */
class ShopPages {

	private final ShopData m_data;

	ShopPages(ShopData data) {
		m_data = data;
	}

	private static String str(JsonObject obj, String strKey) {
		return ShopData.str(obj, strKey);
	}

	//==========================================================================
	// back office API
	//==========================================================================

	private static JsonObject officeResult(String strCode, String strMessage) {
		JsonObject result = new JsonObject();
		result.addProperty("code", strCode);
		result.addProperty("additional_msg", strMessage);
		JsonObject json = new JsonObject();
		json.add("result", result);
		return json;
	}

	private String gatewayUrl() {
		JsonArray arrGateway = m_data.array("gateways");
		return arrGateway.size() == 0 ? "" : arrGateway.get(0).getAsString();
	}

	Res office(Req req, String strPath) {
		switch (strPath) {
		case "/login": {
			JsonObject usr = null;
			for (JsonObject row : m_data.findAll("usr", "usr_id", req.str("id"))) {
				if (req.str("domain").equals(str(row, "store_grp_id"))) {
					usr = row;
				}
			}
			if (usr == null || !CipherUtils.isEqualsPassword(req.str("domain"), req.str("id"), req.str("pw"), str(usr, "enc_usr_pw"))) {
				return Res.json(officeResult("401", "아이디 또는 비밀번호가 일치하지 않습니다."));
			}
			JsonObject json = officeResult("200", "");
			json.addProperty("authToken", TokenEncoder.encrypt(str(usr, "usr_uid") + ":" + req.str("domain") + ":" + ShopData.now()));
			JsonArray arrPos = new JsonArray();
			String strStoreNm = str(m_data.rows("store").get(0), "store_nm");
			for (JsonObject pos : m_data.rows("store_pos")) {
				JsonObject item = new JsonObject();
				item.addProperty("pos_id", str(pos, "pos_uid"));
				item.addProperty("store_name", strStoreNm);
				item.addProperty("pos_num", str(pos, "pos_sn"));
				item.addProperty("pos_memo", str(pos, "pos_cmt"));
				arrPos.add(item);
			}
			json.add("target_pos", arrPos);
			return Res.json(json);
		}
		case "/getGwList": {
			JsonObject json = officeResult("200", "");
			JsonArray arrGw = new JsonArray();
			for (JsonElement element : m_data.array("gateways")) {
				JsonObject item = new JsonObject();
				item.addProperty("url", element.getAsString());
				arrGw.add(item);
			}
			json.add("gwlist", arrGw);
			return Res.json(json);
		}
		case "/getLivePosList": {
			JsonObject json = officeResult("200", "");
			JsonArray arrLive = new JsonArray();
			if (req.m_json.has("posUidList")) {
				for (JsonElement element : req.m_json.getAsJsonArray("posUidList")) {
					JsonObject pos = m_data.find("store_pos", "pos_uid", element.getAsString());
					// a POS is live when a device is registered to it
					if (pos != null && str(pos, "imei").length() > 0) {
						JsonObject item = new JsonObject();
						item.addProperty("posUid", str(pos, "pos_uid"));
						item.addProperty("gwUrl", gatewayUrl());
						arrLive.add(item);
					}
				}
			}
			json.add("livePosList", arrLive);
			return Res.json(json);
		}
		case "/getGwSetting": {
			// one line "host:port,host:port" of the gateways the POS connects to
			StringBuilder sb = new StringBuilder();
			for (JsonElement element : m_data.array("gateways")) {
				sb.append(sb.length() == 0 ? "" : ",").append(element.getAsString());
			}
			return Res.text(200, sb.toString());
		}
		}
		ShopBackend.log("unknown back office call " + strPath);
		return Res.json(officeResult("404", "unknown " + strPath));
	}

	//==========================================================================
	// pages
	//==========================================================================

	private static String esc(String str) {
		return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String page(String strTitle, String strBody) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(strTitle) + "</title></head><body><h2>" + esc(strTitle) + "</h2>" + strBody + "</body></html>";
	}

	/** A table of rows; each column given as {title, key}. */
	private static String table(List<JsonObject> listRows, String[][] arrColumns) {
		StringBuilder sb = new StringBuilder("<table border=\"1\"><tr>");
		for (String[] arrColumn : arrColumns) {
			sb.append("<th>").append(esc(arrColumn[0])).append("</th>");
		}
		sb.append("</tr>");
		for (JsonObject row : listRows) {
			sb.append("<tr>");
			for (String[] arrColumn : arrColumns) {
				sb.append("<td>").append(esc(str(row, arrColumn[1]))).append("</td>");
			}
			sb.append("</tr>");
		}
		return sb.append("</table>").toString();
	}

	private static List<JsonObject> objects(JsonArray arr) {
		List<JsonObject> list = new java.util.ArrayList<JsonObject>();
		for (JsonElement element : arr) {
			list.add(element.getAsJsonObject());
		}
		return list;
	}

	private String termsList(String strScript) {
		StringBuilder sb = new StringBuilder();
		for (JsonObject terms : objects(m_data.array("terms"))) {
			sb.append("<h3>").append(esc(str(terms, "termsNm"))).append("Y".equals(str(terms, "agmtMdtryYn")) ? " (필수)" : " (선택)")
					.append("</h3><p>").append(esc(str(terms, "termsCntnt"))).append("</p>");
		}
		if (strScript != null) {
			sb.append("<button id=\"agree\" onclick=\"").append(strScript).append("\">동의</button>");
		}
		return sb.toString();
	}

	private static byte[] apk(JsonObject apk) {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/MANIFEST.MF"));
			zip.write(("Package: " + str(apk, "apkPkgNm") + "\nVersion-Code: " + str(apk, "verCd") + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	Res page(Req req) {
		String strPath = req.m_strPath;
		String strNext = "if(window.TermsScript){TermsScript.nextPage();}";
		switch (strPath) {
		case "/salesforce/membershipTerms/list": {
			JsonObject pos = m_data.find("store_pos", "pos_sn", req.param("posSn"));
			String strHead = pos == null ? "" : "<p>" + esc(str(pos, "pos_nm")) + " (" + esc(str(pos, "pos_sn")) + ")</p>";
			return Res.html(page("이용약관", strHead + termsList(strNext)));
		}
		case "/salesforce/membershipTerms/termsSvc":
			return Res.html(page("서비스 이용약관", termsList(strNext)));
		case "/salesforce/membershipTerms/termsView": {
			JsonObject svc = m_data.find("store_svc", "svc_cd", req.param("svcCd"));
			String strName = svc == null ? req.param("svcCd") : str(svc, "store_svc_nm");
			return Res.html(page(strName + " 이용약관", termsList(null)));
		}
		case "/salesforce/membershipTerms/termsDtlSeparateView": {
			for (JsonObject terms : objects(m_data.array("terms"))) {
				if (str(terms, "termsDtlUid").equals(req.param("termsDtlUid"))) {
					return Res.html(page(str(terms, "termsNm"), "<p>" + esc(str(terms, "termsCntnt")) + "</p>"));
				}
			}
			return Res.html(page("약관", "<p>약관이 없습니다.</p>"));
		}
		case "/salesforce/setting/servicePolicy/list":
			return Res.html(page("서비스 정책", termsList(null)));
		case "/salesforce/setting/apk/list":
			// the link asks the app to check for updates (the app catches myshop://UPGRADE_APP)
			return Res.html(page("앱 목록", table(objects(m_data.array("apks")),
					new String[][] { { "앱", "title" }, { "패키지", "apkPkgNm" }, { "버전", "verCd" } })
					+ "<a href=\"myshop://UPGRADE_APP\">업데이트 확인</a>"));
		case "/salesforce/setting/notice/notice":
		case "/notice/list":
			return Res.html(page("공지사항", table(objects(m_data.array("notices")),
					new String[][] { { "제목", "title" }, { "내용", "cntNt" }, { "등록일", "regDttm" } })));
		case "/salesforce/store/settingInfo":
		case "/store/management/info": {
			JsonObject store = m_data.rows("store").get(0);
			return Res.html(page("매장 정보", table(java.util.Collections.singletonList(store), new String[][] {
					{ "매장명", "store_nm" }, { "대표자", "owner_nm" }, { "사업자번호", "brn" }, { "전화", "phn" }, { "주소", "addr_text" } })));
		}
		case "/addition/service": {
			// an added service's page (externalApks of the data, by package): its script installs or closes
			for (JsonObject apk : objects(m_data.array("externalApks"))) {
				if (str(apk, "apkPkgNm").equals(req.param("pkg"))) {
					return Res.html(page(str(apk, "title"), "<p>" + esc(str(apk, "cntnt")) + "</p>"
							+ "<button onclick=\"AdditionServiceScript.download()\">설치</button>"
							+ "<button onclick=\"AdditionServiceScript.closePage()\">닫기</button>"));
				}
			}
			return Res.text(404, "no service " + req.param("pkg"));
		}
		case "/salesforce/pay/cert":
		case "/salesforce/nice/cert/main":
			// identity check for service payment: not offered by the stand-in
			return Res.html(page("본인인증", "<p>본인인증을 진행할 수 없습니다.</p><a href=\"/mobilePOS/close\">닫기</a>"));
		case "/main":
			return Res.html(page("백오피스", "<ul><li><a href=\"/storeEmployee/list\">직원</a></li><li><a href=\"/customer/customer/list\">고객</a></li>"
					+ "<li><a href=\"/coupon/issue/list\">쿠폰</a></li><li><a href=\"/product/management/info\">상품</a></li>"
					+ "<li><a href=\"/management/salesSummary\">매출</a></li><li><a href=\"/notice/list\">공지</a></li></ul>"));
		case "/storeEmployee/list":
			return Res.html(page("직원 관리", table(m_data.rows("usr"),
					new String[][] { { "아이디", "usr_id" }, { "이름", "usr_nm" }, { "휴대폰", "usr_mb" }, { "최근 로그인", "last_login_dttm" } })));
		case "/customer/customer/list":
		case "/crm/bi/storeManageMain":
			return Res.html(page("고객 관리", table(objects(m_data.array("customers")),
					new String[][] { { "이름", "cstNm" }, { "휴대폰", "cstMb" }, { "포인트", "point" }, { "스탬프", "stpSaveCnt" } })));
		case "/coupon/issue/list":
			return Res.html(page("쿠폰 발행 내역", table(objects(m_data.array("coupons")),
					new String[][] { { "쿠폰", "couponName" }, { "번호", "couponNum" }, { "유효기간", "couponVldDate" }, { "사용", "cpnSts" } })));
		case "/product/management/info":
			return Res.html(page("상품 관리", table(m_data.rows("pdt"),
					new String[][] { { "상품", "pdt_nm" }, { "가격", "prc" }, { "코드", "pdt_cd" } })));
		}
		if ("/management/oc/list".equals(strPath)) {
			// open/close history of the back office: the up-synced daily status rows (OPN, CLS, TMP_CLS ...)
			return Res.html(page("개시/마감 내역", table(m_data.rows("store_daily_sts"), new String[][] { { "영업일", "store_open_ymd" },
					{ "구분", "store_wrk_sts_cd" }, { "일자", "std_ymd" }, { "시각", "std_hms" }, { "금액", "amt" }, { "POS", "pos_uid" } })));
		}
		if (strPath.startsWith("/management/")) {
			// sales pages of the back office: the up-synced settlements
			return Res.html(page("매출 관리", table(m_data.rows("stlmt"), new String[][] { { "일자", "stlmt_ymd" },
					{ "시각", "stlmt_hms" }, { "결제수단", "stlmt_mtd_cd" }, { "금액", "stlmt_amt" }, { "승인번호", "stlmt_aprv_num" }, { "POS", "pos_uid" } })));
		}
		if (strPath.startsWith("/img/")) {
			// the store's pictures (tile icons, logos) kept in the data as base64 PNG, by file name
			JsonObject images = m_data.obj("images");
			String strName = strPath.substring("/img/".length());
			if (images != null && images.has(strName)) {
				return Res.bytes("image/png", java.util.Base64.getDecoder().decode(str(images, strName)));
			}
		}
		if (strPath.startsWith("/apk/")) {
			// an app package of the data's list (apks, by its apkPkgPath): a zip naming the package and its version
			for (JsonObject apk : objects(m_data.array("apks"))) {
				if (strPath.equals(str(apk, "apkPkgPath"))) {
					return Res.bytes("application/vnd.android.package-archive", apk(apk));
				}
			}
		}
		ShopBackend.log("unknown page " + strPath);
		return Res.text(404, "not found: " + strPath);
	}
}
