/*
 * Serves the WAS commands named in COMMANDS, the sales and VAT statistics, and the mpay point
 * services from the JSON collections of the shared ShopData, changing them in place while holding
 * a lock on that object. command first handles /errorLog/add by recording it in the server's
 * uploads, returns null for any path not in COMMANDS, and otherwise requires a POS through needPos
 * before dispatching on the path. New customers, point logs, coupons, credit entries and work
 * records take their numbers from ShopData.nextSeq, and cancellations change a flag or status on
 * the existing record (cancelled, cpnSts, stsTp) instead of removing it. stats and vat sum the
 * stlmt rows by payment kind with signed amounts, counting cancellations and returns as negative.
 * mpay routes by service prefix to store points, mobile gift codes or OCB points, and the last two
 * pass their fields through TokenEncoder.
 */
package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.skt.mpay.util.TokenEncoder;
import com.skt.myshop.commonsys.cipher.CipherUtils;

import stubs.backend.ShopBackend.Req;
import stubs.backend.ShopBackend.Res;

/**
 * Stand-in for the shop backend's customer side: customers, points, coupons, stamps, credit
 * customers, employees and work time, delivery addresses, kitchen printer and log uploads, sales
 * statistics from the up-synced sales, and the mpay point services (/api/point, /api/mtic,
 * /api/ocb; fields encrypted with TokenEncoder are decrypted with it).
 */
class ShopCrm {

	private final ShopBackend m_server;
	private final ShopData m_data;

	ShopCrm(ShopBackend server, ShopData data) {
		m_server = server;
		m_data = data;
	}

	private static String str(JsonObject obj, String strKey) {
		return ShopData.str(obj, strKey);
	}

	private static long num(JsonObject obj, String strKey) {
		return ShopData.num(obj, strKey);
	}

	private JsonObject findIn(String strArray, String strKey, String strValue) {
		for (JsonElement element : m_data.array(strArray)) {
			if (strValue.equals(str(element.getAsJsonObject(), strKey))) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject customer(String strKey, String strValue) {
		return strValue.length() == 0 ? null : findIn("customers", strKey, strValue);
	}

	private JsonObject grade(JsonObject cst) {
		return findIn("customerGrades", "storeCstGrdUid", str(cst, "storeCstGrdUid"));
	}

	/** The customer object the protocols share (customer list, detail, create). */
	private JsonObject customerInfo(JsonObject cst) {
		JsonObject json = new JsonObject();
		json.addProperty("cstUid", num(cst, "cstUid"));
		json.addProperty("storeGrpId", m_data.getStoreGrpId());
		for (String strKey : new String[] { "cstNm", "gndrCd", "cstMb", "smsRcvYn", "cstBthd" }) {
			json.addProperty(strKey, str(cst, strKey));
		}
		json.addProperty("clndrTp", "S");
		json.addProperty("wdngAnvsr", "");
		json.addProperty("mrdYn", "N");
		json.addProperty("cstPhn", str(cst, "cstPhn"));
		json.addProperty("cstMail", "");
		json.addProperty("mailRcvYn", "N");
		json.addProperty("addrTp", "1");
		json.addProperty("otptAddr", "");
		json.addProperty("cstAddrUid", 0);
		json.addProperty("cstAddrDtl", "");
		json.addProperty("cstMemo", str(cst, "cstMemo"));
		json.addProperty("lnkSvcRsv", "");
		json.addProperty("storeCstUid", num(cst, "storeCstUid"));
		json.addProperty("storeUid", m_data.getStoreUid());
		json.addProperty("storeCstGrdUid", num(cst, "storeCstGrdUid"));
		json.addProperty("cstCdNum", str(cst, "cstCdNum"));
		json.addProperty("storeAccPnt", num(cst, "accPoint"));
		json.addProperty("storeCstPnt", num(cst, "point"));
		json.addProperty("storeAccStlmtAmt", num(cst, "accStlmtAmt"));
		// the app reads stpAccCnt as the stamps on the customer's card (the seed's stpSaveCnt) and stpSaveCnt as
		// the stamps a card holds (the stamp goal)
		json.addProperty("stpAccCnt", num(cst, "stpSaveCnt"));
		json.addProperty("stpSaveCnt", num(m_data.obj("stamp"), "goal"));
		json.addProperty("cpnPssnCnt", customerCoupons(cst).size());
		json.addProperty("regYmd", str(cst, "regYmd"));
		json.addProperty("crmCstMb", str(cst, "cstMb"));
		json.addProperty("storeCstYn", "Y");
		json.addProperty("ageCd", str(cst, "ageCd"));
		json.addProperty("storeVstAccPnt", num(cst, "visitPoint"));
		json.addProperty("storeVstCstPnt", num(cst, "visitPoint"));
		json.addProperty("agmtYmd", str(cst, "agmtYmd"));
		return json;
	}

	private JsonArray customerCoupons(JsonObject cst) {
		JsonArray arrCoupon = new JsonArray();
		for (JsonElement element : m_data.array("coupons")) {
			JsonObject cpn = element.getAsJsonObject();
			if (str(cpn, "cstUid").equals(str(cst, "cstUid")) && "N".equals(str(cpn, "cpnSts"))) {
				arrCoupon.add(couponInfo(cpn));
			}
		}
		return arrCoupon;
	}

	private static JsonObject couponInfo(JsonObject cpn) {
		JsonObject json = new JsonObject();
		for (String strKey : new String[] { "couponName", "couponNum", "dcBenefit", "couponVldDate", "useInfo", "useStore", "couponDcCd" }) {
			json.addProperty(strKey, str(cpn, strKey));
		}
		json.addProperty("dcInfo", num(cpn, "dcInfo"));
		json.addProperty("minAmt", num(cpn, "minAmt"));
		json.addProperty("pdtUid", num(cpn, "pdtUid"));
		json.addProperty("cpnSts", str(cpn, "cpnSts"));
		return json;
	}

	private static String later(int nDays, String strFormat) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, nDays);
		return new SimpleDateFormat(strFormat).format(cal.getTime());
	}

	/** The stamp state of a customer. */
	private JsonObject stampInfo(JsonObject cst) {
		JsonObject stamp = m_data.obj("stamp");
		JsonObject json = new JsonObject();
		json.addProperty("stampName", str(stamp, "stampName"));
		json.addProperty("stampDgnTp", str(stamp, "stampDgnTp"));
		// as in the customer object: the stamps a card holds, the stamps on this customer's card
		json.addProperty("stampSaveCnt", num(stamp, "goal"));
		json.addProperty("stampAccCnt", num(cst, "stpSaveCnt"));
		json.addProperty("phn", str(cst, "cstMb"));
		json.addProperty("cardNum", str(cst, "cstCdNum"));
		json.addProperty("workTime", str(stamp, "workTime"));
		json.addProperty("stampVldDate", str(stamp, "stampVldDate"));
		json.addProperty("sendCouponYn", "N");
		json.addProperty("dcBenefit", str(stamp, "dcBenefit"));
		json.addProperty("couponVldDate", later((int) num(stamp, "couponVldDays"), "yyyyMMdd"));
		json.addProperty("stpRcptPrintYn", str(stamp, "stpRcptPrintYn"));
		json.addProperty("sendTp", str(stamp, "sendTp"));
		json.addProperty("msgRestCnt", num(stamp, "msgRestCnt"));
		json.addProperty("smsSendYn", str(cst, "smsRcvYn"));
		return json;
	}

	private JsonObject pointLog(String strType, JsonObject cst, String strStlmtUid, long lPoint) {
		JsonObject log = new JsonObject();
		log.addProperty("type", strType);
		log.addProperty("cstUid", str(cst, "cstUid"));
		log.addProperty("stlmtUid", strStlmtUid);
		log.addProperty("point", lPoint);
		log.addProperty("apprNo", String.valueOf(m_data.nextSeq()));
		log.addProperty("actDate", ShopData.now());
		log.addProperty("cancelled", false);
		m_data.array("pointLog").add(log);
		return log;
	}

	private JsonObject findPointLog(String strType, String strKey, String strValue) {
		for (JsonElement element : m_data.array("pointLog")) {
			JsonObject log = element.getAsJsonObject();
			if (strType.equals(str(log, "type")) && strValue.equals(str(log, strKey)) && !log.get("cancelled").getAsBoolean()) {
				return log;
			}
		}
		return null;
	}

	private JsonObject creditAccount(String strKey, String strValue) {
		return findIn("creditCustomers", strKey, strValue);
	}

	/** Balance, total credited, collected and cancelled of a credit account. */
	private long[] creditSums(JsonObject account) {
		long[] arrSum = new long[4];
		for (JsonElement element : account.getAsJsonArray("history")) {
			JsonObject his = element.getAsJsonObject();
			long lAmt = num(his, "crdtAmt");
			if ("X".equals(str(his, "stsTp"))) {
				arrSum[3] += Math.abs(lAmt);
				continue;
			}
			arrSum[0] += lAmt;
			if (lAmt > 0) {
				arrSum[1] += lAmt;
			} else if ("CRDT_RTN_DEL".equals(str(his, "crdtslTpCd"))) {
				// a write-off: deleted, not collected
				arrSum[3] += -lAmt;
			} else {
				arrSum[2] += -lAmt;
			}
		}
		return arrSum;
	}

	private JsonObject creditHistory(JsonObject account, String strUid) {
		for (JsonElement element : account.getAsJsonArray("history")) {
			if (strUid.equals(str(element.getAsJsonObject(), "crdtHisUid"))) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject addCredit(JsonObject account, long lStlmtUid, String strYmd, long lAmt, String strTpCd, String strSts) {
		JsonObject his = new JsonObject();
		his.addProperty("crdtHisUid", m_data.nextSeq());
		his.addProperty("crdtYmd", strYmd.length() >= 8 ? strYmd.substring(0, 8) : ShopData.today());
		his.addProperty("crdtAmt", lAmt);
		his.addProperty("crdtslTpCd", strTpCd);
		his.addProperty("stlmtUid", lStlmtUid);
		his.addProperty("stsTp", strSts);
		account.getAsJsonArray("history").add(his);
		return his;
	}

	/** Open work record (clocked in, not out) of a user, or null. */
	private JsonObject openWork(String strUsrUid) {
		for (JsonElement element : m_data.array("workLog")) {
			JsonObject work = element.getAsJsonObject();
			if (strUsrUid.equals(str(work, "usrUid")) && str(work, "wrkToHms").length() == 0) {
				return work;
			}
		}
		return null;
	}

	//==========================================================================
	// WAS commands
	//==========================================================================

	private static final java.util.Set<String> COMMANDS = new java.util.HashSet<String>(java.util.Arrays.asList(
			"/customer/list", "/customer/createSaleExus", "/customer/revivalSaleExus", "/customer/selectCstDetlInfo",
			"/cst/updatePrivInfoUseAgmtDttm", "/storeCstGrd/list", "/crm/wid/cst/infoNoStp", "/cst/sale/storeCstStlmtDetail",
			"/terms/membershipList", "/terms/termsAgmtHis/add", "/info/agree/receipt", "/point/inquiry", "/point/save",
			"/point/cancelSave", "/point/pay", "/point/cancelPay", "/coupon/info", "/coupon/cstCouponList", "/coupon/use",
			"/coupon/cncl", "/coupon/rcptIssue", "/stamp/info", "/stamp/save", "/crdt/customer/list",
			"/crdt/customer/detail/list", "/crdt/customer/add", "/crdt/customer/add/completion", "/crdt/customer/cancel",
			"/crdt/customer/write/off", "/crdt/customer/compare", "/crdt/customer/compare/completion", "/employee/list",
			"/employee/info", "/employee/updatePw", "/user/chg/pw", "/user/period/pw", "/user/enc/pw", "/store/pos/auth",
			"/workstatus/workFromDateCheck", "/workstatus/workFrom", "/workstatus/workTo", "/workstatus/salaryData",
			"/workstatus/hourlyData", "/address/delivery", "/dlv/addr/list", "/dlv/addr/add", "/dlv/lastAddr/list",
			"/dlv/lastOrder/list", "/pos/option/productPrinter", "/pdt/store/cfg/modify", "/errorLog/addClientTraceLog",
			"/pdt/excelSave", "/sms/ic/delay"));

	Res command(Req req, String strCommand) throws Exception {
		if ("/errorLog/add".equals(strCommand)) {
			// crash report (its answer is not read)
			m_server.getUploads().add(strCommand + " " + new String(req.m_arrBody, "UTF-8"));
			return Res.json(ShopBackend.ok());
		}
		if (!COMMANDS.contains(strCommand)) {
			return null;
		}
		Res resError = m_server.needPos(req);
		if (resError != null) {
			return resError;
		}
		JsonObject pos = m_server.posOf(req);
		JsonObject json = ShopBackend.ok();
		JsonObject cst;
		synchronized (m_data) {
			switch (strCommand) {
			case "/customer/list": {
				String strKeyword = req.str("keyword");
				JsonArray arrList = new JsonArray();
				for (JsonElement element : m_data.array("customers")) {
					JsonObject row = element.getAsJsonObject();
					// a customer who left (useYn N) is not listed; a phone number matches with or without dashes
					if ("N".equals(str(row, "useYn"))) {
						continue;
					}
					if (str(row, "cstNm").contains(strKeyword) || str(row, "cstMb").contains(strKeyword.replace("-", ""))
							|| (strKeyword.length() > 0 && str(row, "cstCdNum").equals(strKeyword))) {
						arrList.add(customerInfo(row));
					}
				}
				json.add("customerList", arrList);
				return Res.json(json);
			}
			case "/customer/createSaleExus": {
				if (req.str("cstMb").length() == 0) {
					return ShopBackend.error(4003, "연락처가 잘못되었습니다.");
				}
				cst = customer("cstMb", req.str("cstMb").replace("-", ""));
				if (cst != null) {
					// a known number (e.g. of a customer who left): 4007 with its storeCstUid, for a revival
					json.addProperty("resultCode", "4007");
					json.addProperty("resultMessage", "이미 회원 연락처 입니다.");
				} else {
					cst = new JsonObject();
					cst.addProperty("cstUid", m_data.nextSeq());
					cst.addProperty("storeCstUid", m_data.nextSeq());
					for (String strKey : new String[] { "cstNm", "gndrCd", "ageCd", "cstCdNum", "cstMemo", "smsRcvYn", "agmtYn" }) {
						cst.addProperty(strKey, req.str(strKey));
					}
					cst.addProperty("cstMb", req.str("cstMb").replace("-", ""));
					cst.addProperty("storeCstGrdUid", req.num("storeCstGrdUid") > 0 ? req.num("storeCstGrdUid") : 1);
					cst.addProperty("point", 0);
					cst.addProperty("accPoint", 0);
					cst.addProperty("stpSaveCnt", 0);
					cst.addProperty("stpAccCnt", 0);
					cst.addProperty("regYmd", ShopData.today());
					cst.addProperty("agmtYmd", ShopData.today());
					m_data.array("customers").add(cst);
				}
				JsonObject store = m_data.rows("store").get(0);
				json.addProperty("success", "4007".equals(str(json, "resultCode")) ? num(cst, "storeCstUid") : 1);
				json.addProperty("storeNm", str(store, "store_nm"));
				json.addProperty("storeGrpId", m_data.getStoreGrpId());
				json.addProperty("earnVisitPointYN", "N");
				json.addProperty("earnCouponYN", "Y");
				json.addProperty("earnStampYN", "Y");
				json.addProperty("earnPointYN", "Y");
				json.addProperty("earnCrmYN", "Y");
				json.add("customer", customerInfo(cst));
				return Res.json(json);
			}
			case "/customer/revivalSaleExus":
				cst = customer("storeCstUid", req.str("storeCstUid"));
				if (cst == null) {
					return ShopBackend.error(4005, "회원 고객의 정보가 아닙니다.");
				}
				cst.addProperty("agmtYn", req.str("privInfoUseAgmtYn"));
				cst.addProperty("useYn", "Y");
				json.addProperty("success", 1);
				json.addProperty("cstUid", num(cst, "cstUid"));
				return Res.json(json);
			case "/customer/selectCstDetlInfo": {
				cst = customer("cstUid", req.str("cstUid"));
				if (cst == null) {
					return ShopBackend.error(4005, "회원 고객의 정보가 아닙니다.");
				}
				JsonObject info = customerInfo(cst);
				for (String strKey : info.keySet()) {
					json.add(strKey, info.get(strKey));
				}
				return Res.json(json);
			}
			case "/cst/updatePrivInfoUseAgmtDttm":
				cst = customer("cstUid", req.str("cstUid"));
				if (cst != null) {
					cst.addProperty("agmtYmd", ShopData.today());
				}
				return Res.json(json);
			case "/storeCstGrd/list": {
				JsonArray arrGrade = new JsonArray();
				for (JsonElement element : m_data.array("customerGrades")) {
					JsonObject item = new JsonObject();
					item.addProperty("storeCstGrdUid", num(element.getAsJsonObject(), "storeCstGrdUid"));
					item.addProperty("storeCstGrdNm", str(element.getAsJsonObject(), "storeCstGrdNm"));
					arrGrade.add(item);
				}
				json.add("storeCstGrdList", arrGrade);
				return Res.json(json);
			}
			case "/crm/wid/cst/infoNoStp": {
				cst = customer("cstUid", req.str("cstUid"));
				if (cst == null) {
					return ShopBackend.error(4005, "회원 고객의 정보가 아닙니다.");
				}
				JsonObject storeCst = customerInfo(cst);
				storeCst.addProperty("isReg", "Y");
				storeCst.addProperty("isWdrw", "N");
				storeCst.addProperty("wdrwCmt", "");
				storeCst.addProperty("wdrwYmd", "");
				storeCst.addProperty("visitYmd", ShopData.today());
				storeCst.addProperty("visitHms", ShopData.now().substring(8));
				storeCst.addProperty("storeCstGrdNm", str(grade(cst), "storeCstGrdNm"));
				json.add("storeCst", storeCst);
				JsonArray arrGrade = new JsonArray();
				for (JsonElement element : m_data.array("customerGrades")) {
					arrGrade.add(element);
				}
				json.add("storeGrdList", arrGrade);
				json.add("couponList", customerCoupons(cst));
				json.add("stpInfo", stampInfo(cst));
				return Res.json(json);
			}
			case "/cst/sale/storeCstStlmtDetail": {
				cst = customer("cstUid", req.str("cstUid"));
				if (cst == null) {
					return ShopBackend.error(4005, "회원 고객의 정보가 아닙니다.");
				}
				long lStlmtAmt = 0;
				long lStlmtUid = 0;
				long[] arrPoint = new long[2];
				String[] arrApprNo = { "0", "0" };
				for (JsonObject stlmt : m_data.findAll("stlmt", "sale_uid", req.str("saleUid"))) {
					lStlmtAmt += num(stlmt, "stlmt_amt");
					lStlmtUid = num(stlmt, "stlmt_uid");
					for (int i = 0; i < 2; i++) {
						JsonObject log = findPointLog(i == 0 ? "save" : "pay", "stlmtUid", str(stlmt, "stlmt_uid"));
						if (log != null) {
							arrPoint[i] += Math.abs(num(log, "point"));
							arrApprNo[i] = str(log, "apprNo");
						}
					}
				}
				json.addProperty("cstUid", num(cst, "cstUid"));
				json.addProperty("saleUid", req.num("saleUid"));
				json.addProperty("stlmtAmt", lStlmtAmt);
				json.addProperty("savePoint", arrPoint[0]);
				json.addProperty("usePoint", arrPoint[1]);
				json.addProperty("useCoupon", 0);
				json.addProperty("couponNm", "");
				json.addProperty("apprSaveNo", Long.parseLong(arrApprNo[0]));
				json.addProperty("apprPayedNo", Long.parseLong(arrApprNo[1]));
				json.addProperty("approveNum", 0);
				json.addProperty("stlmtUid", lStlmtUid);
				json.addProperty("lstStlmtAmt", lStlmtAmt);
				json.addProperty("stpCnt", str(cst, "stpSaveCnt"));
				json.addProperty("storeCstGrdNm", str(grade(cst), "storeCstGrdNm"));
				json.addProperty("storeCstPnt", num(cst, "point"));
				json.addProperty("storeVstCstPnt", num(cst, "visitPoint"));
				return Res.json(json);
			}
			case "/terms/membershipList": {
				JsonArray arrTerms = new JsonArray();
				for (JsonElement element : m_data.array("terms")) {
					arrTerms.add(element);
				}
				json.add("termsDtlListVo", arrTerms);
				return Res.json(json);
			}
			case "/terms/termsAgmtHis/add":
				m_data.array("termsAgreements").add(req.m_json);
				return Res.json(json);
			case "/info/agree/receipt":
				json.add("agreementReceiptList", m_data.array("agreementReceipt"));
				return Res.json(json);

			// points
			case "/point/inquiry": {
				cst = customer("cstUid", req.str("cstUid"));
				if (cst == null) {
					return ShopBackend.error(4005, "회원 고객의 정보가 아닙니다.");
				}
				JsonObject policy = m_data.obj("pointPolicy");
				json.addProperty("resultDate", ShopData.now());
				json.addProperty("remainPoint", num(cst, "point"));
				json.addProperty("accumulatePoint", num(cst, "accPoint"));
				json.addProperty("pointUseMax", num(policy, "pointUseMax"));
				json.addProperty("pointUseMaxRatio", num(policy, "pointUseMaxRatio"));
				return Res.json(json);
			}
			case "/point/save": {
				cst = customer("cstUid", req.str("cstUid"));
				if (cst == null) {
					return ShopBackend.error(4005, "회원 고객의 정보가 아닙니다.");
				}
				long lSave = req.num("price") * num(grade(cst), "saveRt") / 100;
				cst.addProperty("point", num(cst, "point") + lSave);
				cst.addProperty("accPoint", num(cst, "accPoint") + lSave);
				cst.addProperty("accStlmtAmt", num(cst, "accStlmtAmt") + req.num("price"));
				JsonObject log = pointLog("save", cst, req.str("stlmtUid"), lSave);
				json.addProperty("resultDate", ShopData.now());
				json.addProperty("apprNo", str(log, "apprNo"));
				json.addProperty("actDate", str(log, "actDate"));
				json.addProperty("savePoint", lSave);
				json.addProperty("remainPoint", num(cst, "point"));
				json.addProperty("smsRcvYn", str(cst, "smsRcvYn"));
				json.addProperty("agmtYn", str(cst, "agmtYn"));
				return Res.json(json);
			}
			case "/point/cancelSave": {
				cst = customer("cstUid", req.str("cstUid"));
				JsonObject log = findPointLog("save", "apprNo", req.str("apprNo"));
				if (log == null) {
					log = findPointLog("save", "stlmtUid", req.str("stlmtUid"));
				}
				if (cst == null || log == null) {
					return ShopBackend.error(21002, "원거래번호 없음.(취소)");
				}
				log.addProperty("cancelled", true);
				cst.addProperty("point", num(cst, "point") - num(log, "point"));
				cst.addProperty("accPoint", num(cst, "accPoint") - num(log, "point"));
				json.addProperty("cstNm", str(cst, "cstNm"));
				json.addProperty("cstMb", str(cst, "cstMb"));
				json.addProperty("resultDate", ShopData.now());
				json.addProperty("apprNo", String.valueOf(m_data.nextSeq()));
				json.addProperty("actDate", ShopData.now());
				json.addProperty("savePoint", num(log, "point"));
				json.addProperty("remainPoint", num(cst, "point"));
				return Res.json(json);
			}
			case "/point/pay": {
				cst = customer("cstUid", req.str("cstUid"));
				if (cst == null) {
					return ShopBackend.error(4005, "회원 고객의 정보가 아닙니다.");
				}
				if (str(cst, "pntUsePw").length() > 0 && !str(cst, "pntUsePw").equals(req.str("pntUsePw"))) {
					return ShopBackend.error(4001, "암호가 잘못되었습니다.");
				}
				long lPoint = req.num("point");
				if (lPoint > num(cst, "point")) {
					return ShopBackend.error(13002, "적립금이 부족합니다.");
				}
				cst.addProperty("point", num(cst, "point") - lPoint);
				JsonObject log = pointLog("pay", cst, req.str("stlmtUid"), lPoint);
				json.addProperty("resultDate", ShopData.now());
				json.addProperty("apprNo", str(log, "apprNo"));
				json.addProperty("actDate", str(log, "actDate"));
				json.addProperty("payedPoint", lPoint);
				json.addProperty("remainPoint", num(cst, "point"));
				json.addProperty("smsRcvYn", str(cst, "smsRcvYn"));
				json.addProperty("agmtYn", str(cst, "agmtYn"));
				return Res.json(json);
			}
			case "/point/cancelPay": {
				cst = customer("cstUid", req.str("cstUid"));
				JsonObject log = findPointLog("pay", "stlmtUid", req.str("stlmtUid"));
				if (cst == null || log == null) {
					return ShopBackend.error(21002, "원거래번호 없음.(취소)");
				}
				log.addProperty("cancelled", true);
				cst.addProperty("point", num(cst, "point") + num(log, "point"));
				json.addProperty("resultDate", ShopData.now());
				json.addProperty("apprNo", String.valueOf(m_data.nextSeq()));
				json.addProperty("actDate", ShopData.now());
				json.addProperty("payedPoint", num(log, "point"));
				json.addProperty("remainPoint", num(cst, "point"));
				return Res.json(json);
			}

			// coupons and stamps
			case "/coupon/info": {
				JsonObject cpn = findIn("coupons", "couponNum", req.str("couponNum"));
				if (cpn == null) {
					return ShopBackend.error(13004, "고객 쿠폰 번호가 잘못되었습니다.");
				}
				if (!"N".equals(str(cpn, "cpnSts"))) {
					return ShopBackend.error(13005, "고객 쿠폰 정보가 사용되었습니다.");
				}
				if (str(cpn, "couponVldDate").compareTo(ShopData.today()) < 0) {
					return ShopBackend.error(13007, "유효기간(쿠폰)이 만료되었습니다.");
				}
				JsonObject info = couponInfo(cpn);
				for (String strKey : info.keySet()) {
					json.add(strKey, info.get(strKey));
				}
				json.addProperty("cstUid", num(cpn, "cstUid"));
				return Res.json(json);
			}
			case "/coupon/cstCouponList":
				cst = customer("cstUid", req.str("cstUid"));
				json.add("couponList", cst == null ? new JsonArray() : customerCoupons(cst));
				return Res.json(json);
			case "/coupon/use": {
				JsonObject cpn = findIn("coupons", "couponNum", req.str("couponNum"));
				if (cpn == null) {
					return ShopBackend.error(13004, "고객 쿠폰 번호가 잘못되었습니다.");
				}
				if (!"N".equals(str(cpn, "cpnSts"))) {
					return ShopBackend.error(13005, "고객 쿠폰 정보가 사용되었습니다.");
				}
				long lApprove = m_data.nextSeq();
				cpn.addProperty("cpnSts", "Y");
				cpn.addProperty("approveNum", lApprove);
				cpn.addProperty("stlmtUid", req.str("stlmtUid"));
				json.addProperty("approveNum", lApprove);
				return Res.json(json);
			}
			case "/coupon/cncl": {
				JsonObject cpn = findIn("coupons", "approveNum", req.str("approveNum"));
				if (cpn == null) {
					return ShopBackend.error(21002, "원거래번호 없음.(취소)");
				}
				cpn.addProperty("cpnSts", "N");
				cpn.remove("approveNum");
				return Res.json(json);
			}
			case "/coupon/rcptIssue": {
				JsonObject rcpt = m_data.obj("receiptCoupon");
				String strNum = "RCPT" + m_data.nextSeq();
				JsonObject cpn = new JsonObject();
				cpn.addProperty("couponNum", strNum);
				cpn.addProperty("couponName", str(rcpt, "cpnName"));
				cpn.addProperty("cstUid", 0);
				cpn.addProperty("dcBenefit", str(rcpt, "dcInfo"));
				cpn.addProperty("couponVldDate", later((int) num(rcpt, "validDays"), "yyyyMMdd"));
				cpn.addProperty("useInfo", str(rcpt, "cpnUseInfo"));
				cpn.addProperty("useStore", str(m_data.rows("store").get(0), "store_nm"));
				cpn.addProperty("couponDcCd", str(rcpt, "cpnDcCd"));
				cpn.addProperty("cpnSts", "N");
				m_data.array("coupons").add(cpn);
				json.addProperty("cpnName", str(rcpt, "cpnName"));
				json.addProperty("cpnNum", strNum);
				json.addProperty("dcInfo", str(rcpt, "dcInfo"));
				json.addProperty("validDuration", ShopData.today() + "~" + str(cpn, "couponVldDate"));
				for (String strKey : new String[] { "cpnCntnt", "cpnUseInfo", "etc", "cpnDcCd", "cpnDcTp" }) {
					json.addProperty(strKey, str(rcpt, strKey));
				}
				return Res.json(json);
			}
			case "/stamp/info": {
				cst = customer("storeCstUid", req.str("storeCstUid"));
				if (cst == null) {
					return ShopBackend.error(13021, "스탬프 적립 연락처가 잘못 되었습니다.");
				}
				JsonObject info = stampInfo(cst);
				for (String strKey : info.keySet()) {
					json.add(strKey, info.get(strKey));
				}
				return Res.json(json);
			}
			case "/stamp/save": {
				cst = customer("storeCstUid", req.str("storeCstUid"));
				if (cst == null) {
					return ShopBackend.error(13021, "스탬프 적립 연락처가 잘못 되었습니다.");
				}
				JsonObject stamp = m_data.obj("stamp");
				long lSave = num(cst, "stpSaveCnt") + req.num("saveCnt");
				cst.addProperty("stpAccCnt", num(cst, "stpAccCnt") + req.num("saveCnt"));
				String strCouponNum = "";
				long lGoal = num(stamp, "goal");
				if (lGoal > 0 && lSave >= lGoal) {
					// a full stamp card turns into a coupon
					lSave -= lGoal;
					strCouponNum = "STP" + m_data.nextSeq();
					JsonObject cpn = new JsonObject();
					cpn.addProperty("couponNum", strCouponNum);
					cpn.addProperty("couponName", str(stamp, "stampName") + " 쿠폰");
					cpn.addProperty("cstUid", num(cst, "cstUid"));
					cpn.addProperty("dcBenefit", str(stamp, "dcBenefit"));
					cpn.addProperty("couponVldDate", later((int) num(stamp, "couponVldDays"), "yyyyMMdd"));
					cpn.addProperty("useInfo", str(stamp, "dcBenefit"));
					cpn.addProperty("useStore", str(m_data.rows("store").get(0), "store_nm"));
					cpn.addProperty("couponDcCd", "STP");
					cpn.addProperty("cpnSts", "N");
					m_data.array("coupons").add(cpn);
				}
				cst.addProperty("stpSaveCnt", lSave);
				json.addProperty("sendCouponYn", strCouponNum.length() > 0 ? "Y" : "N");
				json.addProperty("dcBenefit", str(stamp, "dcBenefit"));
				json.addProperty("couponVldDate", later((int) num(stamp, "couponVldDays"), "yyyyMMdd"));
				json.addProperty("couponNum", strCouponNum);
				json.addProperty("stampAccCnt", lSave);
				json.addProperty("stampSaveCnt", lGoal);
				json.addProperty("sendTp", str(stamp, "sendTp"));
				json.addProperty("sendTpCnt", 1);
				json.addProperty("msgRestCnt", num(stamp, "msgRestCnt"));
				json.addProperty("stpRcptPrintYn", str(stamp, "stpRcptPrintYn"));
				json.addProperty("stpSmsSendYn", str(cst, "smsRcvYn"));
				return Res.json(json);
			}

			// credit customers
			case "/crdt/customer/list": {
				JsonArray arrList = new JsonArray();
				for (JsonElement element : m_data.array("creditCustomers")) {
					JsonObject account = element.getAsJsonObject();
					JsonObject owner = customer("cstUid", str(account, "cstUid"));
					if (owner == null || !str(owner, "cstNm").contains(req.str("cstNm"))) {
						continue;
					}
					long[] arrSum = creditSums(account);
					JsonObject item = new JsonObject();
					item.addProperty("crdtUid", num(account, "crdtUid"));
					item.addProperty("cstUid", num(owner, "cstUid"));
					item.addProperty("cstNm", str(owner, "cstNm"));
					item.addProperty("cstMb", str(owner, "cstMb"));
					item.addProperty("cstPhn", str(owner, "cstPhn"));
					item.addProperty("crdtAmt", arrSum[0]);
					item.addProperty("allCrdtAmt", arrSum[1]);
					item.addProperty("billCollectAmt", arrSum[2]);
					item.addProperty("billRtnDelAmt", arrSum[3]);
					arrList.add(item);
				}
				json.add("creditCustomerList", arrList);
				return Res.json(json);
			}
			case "/crdt/customer/detail/list": {
				JsonObject account = creditAccount("crdtUid", req.str("crdtUid"));
				if (account == null) {
					return ShopBackend.error(16001, "외상거래 고객정보가 존재하지 않습니다.");
				}
				JsonArray arrList = new JsonArray();
				long lBalance = 0;
				for (JsonElement element : account.getAsJsonArray("history")) {
					JsonObject his = element.getAsJsonObject();
					if (!"X".equals(str(his, "stsTp"))) {
						lBalance += num(his, "crdtAmt");
					}
					JsonObject item = new JsonObject();
					item.addProperty("crdtHisUid", num(his, "crdtHisUid"));
					item.addProperty("crdtYmd", str(his, "crdtYmd"));
					item.addProperty("crdtAmt", num(his, "crdtAmt"));
					item.addProperty("crdtslTpCd", str(his, "crdtslTpCd"));
					item.addProperty("crdtBlc", lBalance);
					item.addProperty("stsTp", str(his, "stsTp"));
					arrList.add(item);
				}
				json.add("creditCustomerDetailList", arrList);
				return Res.json(json);
			}
			case "/crdt/customer/add": {
				cst = customer("cstUid", req.str("cstUid"));
				if (cst == null) {
					return ShopBackend.error(16001, "외상거래 고객정보가 존재하지 않습니다.");
				}
				JsonObject account = creditAccount("cstUid", req.str("cstUid"));
				if (account == null) {
					account = new JsonObject();
					account.addProperty("crdtUid", m_data.nextSeq());
					account.addProperty("cstUid", num(cst, "cstUid"));
					account.add("history", new JsonArray());
					m_data.array("creditCustomers").add(account);
				}
				if (req.num("crdtAmt") < 0 && creditSums(account)[0] + req.num("crdtAmt") < 0) {
					return ShopBackend.error(16006, "잔액이 부족 합니다.");
				}
				JsonObject his = addCredit(account, req.num("stlmtUid"), req.str("crdtYmd"), req.num("crdtAmt"), req.str("crdtslTpCd"), "N");
				json.addProperty("crdtHisUid", num(his, "crdtHisUid"));
				json.addProperty("crdtUid", num(account, "crdtUid"));
				return Res.json(json);
			}
			case "/crdt/customer/add/completion":
			case "/crdt/customer/cancel": {
				JsonObject account = creditAccount("cstUid", req.str("cstUid"));
				JsonObject his = account == null ? null : creditHistory(account, req.str("crdtHisUid"));
				if (his == null) {
					return ShopBackend.error(16002, "고객 거래 내역이 존재하지 않습니다.");
				}
				if ("/crdt/customer/add/completion".equals(strCommand)) {
					his.addProperty("stsTp", "Y");
					his.addProperty("stlmtUid", req.num("stlmtUid"));
					return Res.json(json);
				}
				his.addProperty("stsTp", "X");
				JsonObject cancel = addCredit(account, req.num("stlmtUid"), req.str("crdtYmd"), 0, req.str("crdtslTpCd"), "Y");
				json.addProperty("crdtHisUid", num(cancel, "crdtHisUid"));
				return Res.json(json);
			}
			case "/crdt/customer/write/off": {
				JsonObject account = creditAccount("crdtUid", req.str("crdtUid"));
				if (account == null) {
					return ShopBackend.error(16001, "외상거래 고객정보가 존재하지 않습니다.");
				}
				long lBalance = creditSums(account)[0];
				if (lBalance > 0) {
					addCredit(account, 0, req.str("crdtYmd"), -lBalance, req.str("crdtslTpCd"), "Y");
				}
				return Res.json(json);
			}
			case "/crdt/customer/compare": {
				JsonObject account = creditAccount("cstUid", req.str("cstUid"));
				JsonArray arrList = new JsonArray();
				if (account != null) {
					for (JsonElement element : account.getAsJsonArray("history")) {
						JsonObject his = element.getAsJsonObject();
						if ("N".equals(str(his, "stsTp"))) {
							JsonObject item = new JsonObject();
							item.addProperty("crdtHisUid", num(his, "crdtHisUid"));
							arrList.add(item);
						}
					}
				}
				json.add("creditCompareList", arrList);
				return Res.json(json);
			}
			case "/crdt/customer/compare/completion": {
				JsonObject account = creditAccount("cstUid", req.str("cstUid"));
				if (account != null && req.m_json.has("creditCompareCompletionList")) {
					for (JsonElement element : req.m_json.getAsJsonArray("creditCompareCompletionList")) {
						JsonObject done = element.getAsJsonObject();
						JsonObject his = creditHistory(account, str(done, "crdtHisUid"));
						if (his != null) {
							his.addProperty("stsTp", str(done, "stsTp"));
							his.addProperty("stlmtUid", num(done, "stlmtUid"));
						}
					}
				}
				return Res.json(json);
			}

			// employees and work time
			case "/employee/list": {
				JsonArray arrList = new JsonArray();
				for (JsonObject usr : m_data.rows("usr")) {
					JsonObject item = new JsonObject();
					item.addProperty("usrUid", str(usr, "usr_uid"));
					item.addProperty("usrId", str(usr, "usr_id"));
					item.addProperty("usrNm", str(usr, "usr_nm"));
					arrList.add(item);
				}
				json.add("usrList", arrList);
				return Res.json(json);
			}
			case "/employee/info": {
				JsonObject usr = m_server.userOf(req);
				if (usr == null) {
					return ShopBackend.error(3005, "사용권한이 없습니다.");
				}
				JsonObject work = openWork(str(usr, "usr_uid"));
				json.addProperty("usrNm", str(usr, "usr_nm"));
				json.addProperty("usrId", str(usr, "usr_id"));
				json.addProperty("usrMb", str(usr, "usr_mb"));
				json.addProperty("usrPhn", str(usr, "usr_phn"));
				json.addProperty("wrkFrom", work == null ? "" : str(work, "wrkFromYmd") + str(work, "wrkFromHms"));
				json.addProperty("wrkTo", "");
				json.addProperty("otptAddr", "");
				json.addProperty("usrAddrDtl", str(usr, "usr_addr_dtl"));
				return Res.json(json);
			}
			case "/employee/updatePw": {
				JsonObject usr = m_server.userOf(req);
				if (usr == null) {
					return ShopBackend.error(3005, "사용권한이 없습니다.");
				}
				usr.addProperty("enc_usr_pw", CipherUtils.encodePassword(m_data.getStoreGrpId(), str(usr, "usr_id"), req.str("usrPw")));
				if (req.str("usrNm").length() > 0) {
					usr.addProperty("usr_nm", req.str("usrNm"));
				}
				m_data.touch("usr");
				return Res.json(json);
			}
			case "/user/chg/pw": {
				JsonObject usr = m_server.userOf(req);
				if (usr == null || !CipherUtils.isEqualsPassword(m_data.getStoreGrpId(), str(usr, "usr_id"), req.str("oldPw"), str(usr, "enc_usr_pw"))) {
					return ShopBackend.error(22001, "현재 비밀번호가 일치하지 않습니다.");
				}
				usr.addProperty("enc_usr_pw", CipherUtils.encodePassword(m_data.getStoreGrpId(), str(usr, "usr_id"), req.str("newPw")));
				usr.addProperty("pw_chg_pln_ymd", later(90, "yyyyMMdd"));
				m_data.touch("usr");
				return Res.json(json);
			}
			case "/user/period/pw": {
				JsonObject usr = m_server.userOf(req);
				if (usr != null) {
					usr.addProperty("pw_chg_pln_ymd", later(90, "yyyyMMdd"));
				}
				return Res.json(json);
			}
			case "/user/enc/pw":
				return Res.json(json);
			case "/store/pos/auth": {
				JsonObject owner = m_server.owner();
				if (owner == null || !CipherUtils.isEqualsPassword(m_data.getStoreGrpId(), str(owner, "usr_id"), req.str("pass"), str(owner, "enc_usr_pw"))) {
					return ShopBackend.error(2002, "단말기 인증 오류");
				}
				return Res.json(json);
			}
			case "/workstatus/workFromDateCheck": {
				// one record (the user's open work) or null, as the app reads it
				json.add("workFromCheck", openWork(req.str("usrUid")));
				return Res.json(json);
			}
			case "/workstatus/workFrom": {
				JsonObject work = openWork(req.str("usrUid"));
				if (work == null) {
					String strNow = ShopData.now();
					work = new JsonObject();
					work.addProperty("usrWrkMgmtUid", String.valueOf(m_data.nextSeq()));
					work.addProperty("usrUid", req.str("usrUid"));
					work.addProperty("wrkFromYmd", strNow.substring(0, 8));
					work.addProperty("wrkFromHms", strNow.substring(8));
					work.addProperty("wrkToHms", "");
					work.addProperty("dyofYn", req.str("dyofYn"));
					m_data.array("workLog").add(work);
				}
				json.addProperty("usrWrkMgmtUid", str(work, "usrWrkMgmtUid"));
				return Res.json(json);
			}
			case "/workstatus/workTo": {
				JsonObject work = openWork(req.str("usrUid"));
				if (work == null) {
					return ShopBackend.error(20003, "출근 기록이 없습니다.");
				}
				String strNow = ShopData.now();
				work.addProperty("wrkToYmd", strNow.substring(0, 8));
				work.addProperty("wrkToHms", strNow.substring(8));
				long lMinutes = workMinutes(work);
				if (lMinutes == 0) {
					// refused (same minute as the clock-in): the work stays open
					work.addProperty("wrkToYmd", "");
					work.addProperty("wrkToHms", "");
				}
				json.addProperty("workLess", lMinutes < 60 ? "Y" : "N");
				json.addProperty("sameTimeCheck", lMinutes == 0 ? "Y" : "N");
				return Res.json(json);
			}
			case "/workstatus/salaryData":
			case "/workstatus/hourlyData": {
				String strMonth = req.str("paramYmd").length() >= 6 ? req.str("paramYmd").substring(0, 6) : ShopData.today().substring(0, 6);
				long lMinutes = 0;
				JsonArray arrWeek = new JsonArray();
				for (JsonElement element : m_data.array("workLog")) {
					JsonObject work = element.getAsJsonObject();
					if (str(work, "usrUid").equals(req.str("usrUid")) && str(work, "wrkFromYmd").startsWith(strMonth)) {
						long lWork = workMinutes(work);
						lMinutes += lWork;
						JsonObject day = new JsonObject();
						day.addProperty("workTime", str(work, "wrkFromYmd") + " " + (lWork / 60) + ":" + String.format("%02d", lWork % 60));
						arrWeek.add(day);
					}
				}
				JsonElement wage = m_data.obj("wages").get(req.str("usrUid"));
				long lPay = (wage == null ? 0 : wage.getAsLong()) * lMinutes / 60;
				String strTime = (lMinutes / 60) + ":" + String.format("%02d", lMinutes % 60);
				json.addProperty("workerName", req.str("workerName"));
				json.addProperty("workDate", strMonth);
				json.addProperty("startWeek", "1");
				json.addProperty("workType", "H");
				json.addProperty("monthlyWork", strTime);
				json.addProperty("holidayWork", "0:00");
				json.addProperty("totalWork", strTime);
				json.addProperty("weekDayPay", String.valueOf(wage == null ? 0 : wage.getAsLong()));
				json.addProperty("overTimePay", "0");
				json.addProperty("holidayPay", "0");
				json.addProperty("weekDayTime", strTime);
				json.addProperty("overTime", "0:00");
				json.addProperty("holidayTime", "0:00");
				json.addProperty("weekDayTPay", String.valueOf(lPay));
				json.addProperty("overTimeTPay", "0");
				json.addProperty("holidayTimeTPay", "0");
				json.addProperty("workTime", strTime);
				json.addProperty("totalWorkTime", strTime);
				json.addProperty("totalPay", String.valueOf(lPay));
				json.add("weekList", arrWeek);
				return Res.json(json);
			}

			// delivery
			case "/address/delivery": {
				JsonArray arrList = new JsonArray();
				for (JsonElement element : m_data.array("addresses")) {
					JsonObject addr = element.getAsJsonObject();
					if (req.str("term").length() > 0 && str(addr, "input").contains(req.str("term"))) {
						JsonObject item = addr.deepCopy();
						item.addProperty("uid", num(addr, "uid"));
						arrList.add(item);
					}
				}
				json.add("addresses", arrList);
				return Res.json(json);
			}
			case "/dlv/addr/list": {
				JsonArray arrList = new JsonArray();
				for (JsonObject dong : m_data.rows("dlv_fvrt_dong")) {
					JsonObject item = new JsonObject();
					item.addProperty("dlvFvrtDongUid", num(dong, "dlv_fvrt_dong_uid"));
					item.addProperty("addrUid", num(dong, "addr_uid"));
					item.addProperty("dongNmRep", str(dong, "dong_nm_rep"));
					item.addProperty("dongNm", str(dong, "dong_nm"));
					item.addProperty("otptOdr", num(dong, "otpt_odr"));
					item.addProperty("useYn", str(dong, "use_yn"));
					JsonArray arrDetail = new JsonArray();
					for (JsonObject dtl : m_data.findAll("dlv_fvrt_dtl", "dlv_fvrt_dong_uid", str(dong, "dlv_fvrt_dong_uid"))) {
						JsonObject detail = new JsonObject();
						detail.addProperty("dlvFvrtDtlUid", num(dtl, "dlv_fvrt_dtl_uid"));
						detail.addProperty("dlvFvrtDongUid", num(dtl, "dlv_fvrt_dong_uid"));
						detail.addProperty("addrDtlRep", str(dtl, "addr_dtl_rep"));
						detail.addProperty("addrDtl", str(dtl, "addr_dtl"));
						detail.addProperty("otptOdr", num(dtl, "otpt_odr"));
						detail.addProperty("useYn", str(dtl, "use_yn"));
						arrDetail.add(detail);
					}
					item.add("deliveryDetailList", arrDetail);
					arrList.add(item);
				}
				json.add("deliveryList", arrList);
				return Res.json(json);
			}
			case "/dlv/addr/add":
				if (req.m_json.has("deliveryList")) {
					for (JsonElement element : req.m_json.getAsJsonArray("deliveryList")) {
						JsonObject dong = element.getAsJsonObject();
						JsonObject row = applyCrud("dlv_fvrt_dong", "dlv_fvrt_dong_uid", dong, "dlvFvrtDongUid",
								new String[] { "addrUid", "dongNmRep", "dongNm", "otptOdr", "useYn" });
						if (dong.has("deliveryDetailList")) {
							for (JsonElement dtl : dong.getAsJsonArray("deliveryDetailList")) {
								JsonObject detail = dtl.getAsJsonObject();
								if (row != null) {
									detail.addProperty("dlvFvrtDongUid", str(row, "dlv_fvrt_dong_uid"));
								}
								applyCrud("dlv_fvrt_dtl", "dlv_fvrt_dtl_uid", detail, "dlvFvrtDtlUid",
										new String[] { "dlvFvrtDongUid", "addrDtlRep", "addrDtl", "otptOdr", "useYn" });
							}
						}
					}
				}
				return Res.json(json);
			case "/dlv/lastAddr/list": {
				JsonArray arrList = new JsonArray();
				long lCstUid = 0;
				for (JsonObject dlv : m_data.findAll("dlv", "cst_phn", req.str("cstPhn"))) {
					lCstUid = num(dlv, "cst_uid");
					JsonObject item = new JsonObject();
					item.addProperty("dlvAddr", str(dlv, "dlv_addr"));
					item.addProperty("cstUid", lCstUid);
					item.addProperty("posUid", num(dlv, "pos_uid"));
					item.addProperty("cstPhn", str(dlv, "cst_phn"));
					arrList.add(item);
				}
				json.addProperty("cstUid", lCstUid);
				json.add("rtnDlvHistoryVoList", arrList);
				return Res.json(json);
			}
			case "/dlv/lastOrder/list": {
				JsonArray arrList = new JsonArray();
				long lCstUid = 0;
				List<JsonObject> listDlv = m_data.findAll("dlv", "cst_phn", req.str("cstPhn"));
				if (!listDlv.isEmpty()) {
					JsonObject dlv = listDlv.get(listDlv.size() - 1);
					lCstUid = num(dlv, "cst_uid");
					for (JsonObject odr : m_data.findAll("odr", "sale_uid", str(dlv, "sale_uid"))) {
						if (!str(odr, "pos_uid").equals(str(dlv, "pos_uid"))) {
							continue;
						}
						JsonObject item = new JsonObject();
						// the up-synced delivery row leaves its order time to the table's default: the order's time
						item.addProperty("dlvOdrDttm", str(dlv, "odr_dttm").length() > 0 ? str(dlv, "odr_dttm") : str(odr, "odr_dttm"));
						for (String strCol : new String[] { "pos_uid", "odr_uid", "sale_uid", "rsv_uid", "tbl_uid", "pdt_uid",
								"pdt_set_uid", "pdt_cnt", "pdt_amt", "addtn_amt", "dc_amt", "usr_uid", "lnk_odr_uid", "dc_uid",
								"sply_amt", "tip_amt", "vat_amt", "optn_odr_uid", "set_odr_uid", "pdt_wt", "dc_rt" }) {
							item.addProperty(ShopBackend.camel(strCol), num(odr, strCol));
						}
						for (String strCol : new String[] { "store_open_ymd", "svc_yn", "odr_dttm", "memo_cd", "cmt", "lnk_svc_rsv", "pkg_yn" }) {
							item.addProperty(ShopBackend.camel(strCol), str(odr, strCol));
						}
						arrList.add(item);
					}
				}
				json.addProperty("cstUid", lCstUid);
				json.add("rtnRecentlyDlvOdrVoList", arrList);
				return Res.json(json);
			}

			// kitchen printers, store settings, uploads
			case "/pos/option/productPrinter":
				if (req.m_json.has("kitchenPrinterList")) {
					for (JsonElement element : req.m_json.getAsJsonArray("kitchenPrinterList")) {
						JsonObject printer = element.getAsJsonObject();
						printer.addProperty("storeUid", m_data.getStoreUid());
						applyCrud("kchn_print", "kchn_print_uid", printer, "kchnPrintUid", new String[] { "kchnPrintNm",
								"kchnPrintMdl", "kchnPrintIp", "kchnPrintPort", "useYn", "billPrintYn", "kchnPrintCom",
								"rcptPrintYn", "posLnkTp", "storeUid" });
						if ("Y".equals(str(printer, "basicPrintYn"))) {
							m_data.rows("store").get(0).addProperty("dft_kchn_print_uid", str(printer, "kchnPrintUid"));
							m_data.touch("store");
						}
					}
				}
				return Res.json(json);
			case "/pdt/store/cfg/modify": {
				JsonObject cfg = m_data.find("store_cfg", "store_cfg_id", req.str("storeCfgId"));
				if (cfg == null) {
					return ShopBackend.error(23001, "매장 설정 정보가 없습니다.");
				}
				cfg.addProperty("val1_val", req.str("val1Val"));
				cfg.addProperty("edt_dttm", ShopData.now());
				m_data.touch("store_cfg");
				return Res.json(json);
			}
			case "/errorLog/addClientTraceLog":
			case "/pdt/excelSave":
				m_server.getUploads().add(strCommand + " " + req.m_arrBody.length + " bytes from POS " + str(pos, "pos_uid"));
				return Res.json(json);
			case "/sms/ic/delay":
				return Res.json(json);
			}
		}
		return null;
	}

	private static long workMinutes(JsonObject work) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			long lFrom = format.parse(str(work, "wrkFromYmd") + str(work, "wrkFromHms")).getTime();
			long lTo = format.parse(str(work, "wrkToYmd") + str(work, "wrkToHms")).getTime();
			return (lTo - lFrom) / 60000;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Applies one {crud, <uid key>, fields...} item of an upload to a table (camelCase keys to columns). */
	private JsonObject applyCrud(String strTable, String strUidColumn, JsonObject item, String strUidKey, String[] arrKeys) {
		String strCrud = str(item, "crud");
		JsonObject row = m_data.find(strTable, strUidColumn, str(item, strUidKey));
		if ("D".equalsIgnoreCase(strCrud)) {
			if (row != null) {
				m_data.rows(strTable).remove(row);
			}
		} else {
			if (row == null) {
				row = new JsonObject();
				String strUid = str(item, strUidKey);
				row.addProperty(strUidColumn, strUid.length() == 0 || "0".equals(strUid) || strUid.startsWith("-")
						? String.valueOf(m_data.nextUid(strTable, strUidColumn)) : strUid);
				row.addProperty("store_uid", m_data.getStoreUid());
				m_data.rows(strTable).add(row);
				item.addProperty(strUidKey, str(row, strUidColumn));
			}
			for (String strKey : arrKeys) {
				if (item.has(strKey)) {
					row.addProperty(column(strKey), str(item, strKey));
				}
			}
		}
		m_data.touch(strTable);
		return row;
	}

	/** camelCase key to snake_case column (kchnPrintNm -> kchn_print_nm). */
	private static String column(String strKey) {
		StringBuilder sb = new StringBuilder();
		for (char c : strKey.toCharArray()) {
			if (Character.isUpperCase(c)) {
				sb.append('_').append(Character.toLowerCase(c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	//==========================================================================
	// statistics from the up-synced settlements
	//==========================================================================

	private static int category(String strMtdCd) {
		String[] arrPrefix = { "CD", "CSHCN", "CSH", "CRDT", "OCB", "MTIC", "GFTCN" };
		for (int i = 0; i < arrPrefix.length; i++) {
			if (strMtdCd.equals(arrPrefix[i]) || strMtdCd.startsWith(arrPrefix[i] + "_")) {
				return i;
			}
		}
		return -1;
	}

	private static long signedAmount(JsonObject stlmt, String strColumn) {
		String strMtdCd = str(stlmt, "stlmt_mtd_cd");
		long lAmt = Math.abs(num(stlmt, strColumn));
		return (strMtdCd.endsWith("_CNCL") || strMtdCd.endsWith("_FCNCL") || strMtdCd.endsWith("_RTN")) ? -lAmt : lAmt;
	}

	/** One entry of saleStsList summing the settlements whose stlmt_ymd starts with strPrefix. */
	private JsonObject saleSts(String strPrefix, List<JsonObject> listStlmt) {
		long[] arrAmt = new long[7];
		long lVat = 0, lTip = 0, lSale = 0;
		for (JsonObject stlmt : listStlmt) {
			if (!str(stlmt, "stlmt_ymd").startsWith(strPrefix)) {
				continue;
			}
			int nCategory = category(str(stlmt, "stlmt_mtd_cd"));
			if (nCategory < 0) {
				continue;
			}
			long lAmt = signedAmount(stlmt, "stlmt_amt");
			arrAmt[nCategory] += lAmt;
			lSale += lAmt;
			lVat += signedAmount(stlmt, "vat_amt");
			lTip += signedAmount(stlmt, "tip_amt");
		}
		JsonObject item = new JsonObject();
		item.addProperty("stdYmd", strPrefix);
		String strWkdt = "";
		try {
			if (strPrefix.length() == 8) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(new SimpleDateFormat("yyyyMMdd").parse(strPrefix));
				strWkdt = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
			}
		} catch (Exception e) {
			strWkdt = "";
		}
		item.addProperty("wkdt", strWkdt);
		item.addProperty("stdMm", strPrefix.substring(4, 6));
		item.addProperty("crdtAmt", arrAmt[3]);
		item.addProperty("cdAmt", arrAmt[0]);
		item.addProperty("cshAmt", arrAmt[2]);
		item.addProperty("ocbAmt", arrAmt[4]);
		item.addProperty("mticAmt", arrAmt[5]);
		item.addProperty("cshcnAmt", arrAmt[1]);
		item.addProperty("gftcnAmt", arrAmt[6]);
		item.addProperty("vatAmt", lVat);
		item.addProperty("tipAmt", lTip);
		item.addProperty("saleAmt", lSale);
		item.addProperty("ntSaleAmt", lSale - lVat);
		item.addProperty("dcAmt", 0);
		item.addProperty("cdRt", lSale == 0 ? 0 : arrAmt[0] * 100 / lSale);
		item.addProperty("cshRt", lSale == 0 ? 0 : arrAmt[2] * 100 / lSale);
		item.addProperty("etcRt", lSale == 0 ? 0 : 100 - arrAmt[0] * 100 / lSale - arrAmt[2] * 100 / lSale);
		return item;
	}

	/** /sts/daily/list (stdYmd yyyyMM: one entry a day) and /sts/monthly/list (stdYmd yyyy: one a month). */
	Res stats(Req req, JsonObject pos, boolean isDaily) throws Exception {
		Res resError = m_server.needPos(req);
		if (resError != null) {
			return resError;
		}
		String strStd = req.str("stdYmd");
		JsonArray arrList = new JsonArray();
		synchronized (m_data) {
			List<JsonObject> listStlmt = m_data.rows("stlmt");
			if (isDaily) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(new SimpleDateFormat("yyyyMM").parse(strStd.substring(0, 6)));
				int nDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
				for (int i = 1; i <= nDays; i++) {
					arrList.add(saleSts(strStd.substring(0, 6) + String.format("%02d", i), listStlmt));
				}
			} else {
				for (int i = 1; i <= 12; i++) {
					JsonObject item = saleSts(strStd.substring(0, 4) + String.format("%02d", i), listStlmt);
					java.util.Set<String> setDays = new java.util.HashSet<String>();
					for (JsonObject stlmt : listStlmt) {
						if (str(stlmt, "stlmt_ymd").startsWith(str(item, "stdYmd"))) {
							setDays.add(str(stlmt, "stlmt_ymd"));
						}
					}
					item.addProperty("storeOpenCnt", setDays.size());
					arrList.add(item);
				}
			}
		}
		long lMax = Long.MIN_VALUE, lMin = Long.MAX_VALUE, lTot = 0;
		for (JsonElement element : arrList) {
			long lSale = num(element.getAsJsonObject(), "saleAmt");
			lMax = Math.max(lMax, lSale);
			lMin = Math.min(lMin, lSale);
			lTot += lSale;
		}
		for (JsonElement element : arrList) {
			element.getAsJsonObject().addProperty("max", String.valueOf(lMax));
			element.getAsJsonObject().addProperty("min", String.valueOf(lMin));
			element.getAsJsonObject().addProperty("totAmt", String.valueOf(lTot));
		}
		JsonObject json = ShopBackend.ok();
		json.add("saleStsList", arrList);
		return Res.json(json);
	}

	/** /vat/list: taxed and untaxed sales between fromYmd and toYmd, by payment kind. */
	Res vat(Req req, JsonObject pos) {
		Res resError = m_server.needPos(req);
		if (resError != null) {
			return resError;
		}
		String[] arrNames = { "신용카드", "캐시콘", "현금", "외상", "OK캐쉬백", "모바일이용권", "기프트콘" };
		long[][] arrSum = new long[arrNames.length][6];
		synchronized (m_data) {
			for (JsonObject stlmt : m_data.rows("stlmt")) {
				String strYmd = str(stlmt, "stlmt_ymd");
				if (strYmd.compareTo(req.str("fromYmd")) < 0 || strYmd.compareTo(req.str("toYmd")) > 0) {
					continue;
				}
				int nCategory = category(str(stlmt, "stlmt_mtd_cd"));
				if (nCategory < 0) {
					continue;
				}
				long[] arrRow = arrSum[nCategory];
				long lAmt = signedAmount(stlmt, "stlmt_amt");
				long lVat = signedAmount(stlmt, "vat_amt");
				if (lVat != 0) {
					arrRow[0]++;
					arrRow[1] += lAmt;
				} else {
					arrRow[2]++;
					arrRow[3] += lAmt;
				}
				arrRow[4] += lVat;
				arrRow[5] += signedAmount(stlmt, "tip_amt");
			}
		}
		JsonArray arrList = new JsonArray();
		for (int i = 0; i < arrNames.length; i++) {
			JsonObject item = new JsonObject();
			item.addProperty("saleDvsNm", arrNames[i]);
			item.addProperty("saleVatCnt", arrSum[i][0]);
			item.addProperty("saleVatAmt", arrSum[i][1]);
			item.addProperty("saleNoVatCnt", arrSum[i][2]);
			item.addProperty("saleNoVatAmt", arrSum[i][3]);
			item.addProperty("vatAmt", arrSum[i][4]);
			item.addProperty("saleTipAmt", arrSum[i][5]);
			item.addProperty("saleTotAmt", arrSum[i][1] + arrSum[i][3]);
			arrList.add(item);
		}
		JsonObject json = ShopBackend.ok();
		json.addProperty("fromYmd", req.str("fromYmd"));
		json.addProperty("toYmd", req.str("toYmd"));
		json.add("vatList", arrList);
		return Res.json(json);
	}

	//==========================================================================
	// mpay point services
	//==========================================================================

	private static String dec(Req req, String strKey) {
		String strValue = req.str(strKey);
		return strValue.length() == 0 ? "" : TokenEncoder.decrypt(strValue);
	}

	private static String enc(Object value) {
		return TokenEncoder.encrypt(String.valueOf(value));
	}

	Res mpay(Req req, String strService) {
		synchronized (m_data) {
			if (strService.startsWith("/point/")) {
				return mpayPoint(req, strService);
			}
			if (strService.startsWith("/mtic/")) {
				return mpayMtic(req, strService);
			}
			return mpayOcb(req, strService);
		}
	}

	/** Store points: {storeUid, point|apprNo, customerUid, actDate}; success when resultMessage is SUCCESS. */
	private Res mpayPoint(Req req, String strService) {
		JsonObject json = new JsonObject();
		JsonObject cst = customer("cstUid", req.str("customerUid"));
		if (cst == null) {
			json.addProperty("resultCode", "4005");
			json.addProperty("resultMessage", "회원 고객의 정보가 아닙니다.");
			return Res.json(json);
		}
		JsonObject log = null;
		if ("/point/pay".equals(strService)) {
			// a negative point uses points (pay), a positive one saves them (save)
			long lPoint = -req.num("point");
			if (lPoint > num(cst, "point")) {
				json.addProperty("resultCode", "13002");
				json.addProperty("resultMessage", "적립금이 부족합니다.");
				return Res.json(json);
			}
			cst.addProperty("point", num(cst, "point") - lPoint);
			log = pointLog("mpay", cst, "", lPoint);
		} else if ("/point/cancel".equals(strService)) {
			log = findPointLog("mpay", "apprNo", req.str("apprNo"));
			if (log == null) {
				json.addProperty("resultCode", "21002");
				json.addProperty("resultMessage", "원거래번호 없음.(취소)");
				return Res.json(json);
			}
			log.addProperty("cancelled", true);
			cst.addProperty("point", num(cst, "point") + num(log, "point"));
		}
		json.addProperty("resultCode", "0");
		json.addProperty("resultMessage", "SUCCESS");
		json.addProperty("apprNo", log == null ? "" : str(log, "apprNo"));
		json.addProperty("actDate", ShopData.now());
		json.addProperty("remainPoint", String.valueOf(num(cst, "point")));
		return Res.json(json);
	}

	/** Mobile gift codes: every request and answer field is TokenEncoder-encrypted. */
	private Res mpayMtic(Req req, String strService) {
		String strBarCode = dec(req, "barCode");
		String strPrice = dec(req, "prdtPrice");
		JsonObject data = new JsonObject();
		String strResultCd = "0000";
		String strResultMsg = "정상 처리";
		if ("/mtic/pay".equals(strService)) {
			JsonObject code = new JsonObject();
			code.addProperty("apprNo", String.valueOf(m_data.nextSeq()));
			code.addProperty("barCode", strBarCode);
			code.addProperty("price", strPrice);
			code.addProperty("trxNo", dec(req, "trxNo"));
			code.addProperty("status", "USED");
			m_data.array("mticLog").add(code);
			data.addProperty("apprNo", enc(str(code, "apprNo")));
			data.addProperty("status", enc("USED"));
		} else {
			JsonObject code = null;
			for (JsonElement element : m_data.array("mticLog")) {
				JsonObject item = element.getAsJsonObject();
				if (str(item, "apprNo").equals(dec(req, "apprNo")) || str(item, "trxNo").equals(dec(req, "trxNo"))) {
					code = item;
				}
			}
			if (code == null) {
				strResultCd = "9999";
				strResultMsg = "원거래 없음";
			} else if ("/mtic/cancel".equals(strService)) {
				code.addProperty("status", "CANCEL");
			}
			data.addProperty("apprNo", enc(code == null ? "" : str(code, "apprNo")));
			data.addProperty("status", enc(code == null ? "" : str(code, "status")));
		}
		data.addProperty("resultCd", enc(strResultCd));
		data.addProperty("resultMsg", enc(strResultMsg));
		data.addProperty("actDate", enc(ShopData.now()));
		data.addProperty("remainAmt", enc("0"));
		JsonArray arrData = new JsonArray();
		arrData.add(data);
		JsonObject json = new JsonObject();
		json.addProperty("result", true);
		json.addProperty("msg", "");
		json.add("data", arrData);
		return Res.json(json);
	}

	/** OCB points by card number; isResult "1" (encrypted) is success. */
	private Res mpayOcb(Req req, String strService) {
		String strCard = dec(req, "cardNum");
		JsonObject account = findIn("ocbAccounts", "cardNum", strCard);
		if (account == null) {
			account = new JsonObject();
			account.addProperty("cardNum", strCard);
			account.addProperty("point", 0);
			m_data.array("ocbAccounts").add(account);
		}
		long lPoint = num(account, "point");
		long lTrade = 0;
		String strPrice = dec(req, "price").length() > 0 ? dec(req, "price") : dec(req, "originalPrice");
		long lPrice = strPrice.length() == 0 ? 0 : Long.parseLong(strPrice.trim());
		String strResult = "1";
		String strMsg = "정상";
		switch (strService) {
		case "/ocb/usePoint":
			if (lPrice > lPoint) {
				strResult = "0";
				strMsg = "가용 포인트가 부족합니다.";
			} else {
				lTrade = lPrice;
				lPoint -= lPrice;
			}
			break;
		case "/ocb/cancelUsePoint":
			lTrade = lPrice;
			lPoint += lPrice;
			break;
		case "/ocb/savePoint":
			lTrade = lPrice / 100;
			lPoint += lTrade;
			break;
		case "/ocb/cancelSavePoint":
			lTrade = lPrice / 100;
			lPoint -= lTrade;
			break;
		default:
			break;
		}
		account.addProperty("point", lPoint);
		String strNow = ShopData.now();
		JsonObject json = new JsonObject();
		json.addProperty("isResult", enc(strResult));
		json.addProperty("isReceipt", enc("N"));
		json.addProperty("cashError", enc(""));
		json.addProperty("isSave", enc("Y"));
		json.addProperty("isService", enc("Y"));
		json.addProperty("msg1", enc(strMsg));
		json.addProperty("msg2", enc(""));
		json.addProperty("msg3", enc(""));
		json.addProperty("msg4", enc(""));
		json.addProperty("serviceType", req.str("serviceType"));
		json.addProperty("pointType1", enc("OCB"));
		json.addProperty("pointType2", enc(""));
		json.addProperty("authNum", enc(String.valueOf(m_data.nextSeq())));
		json.addProperty("authDate", enc(strNow.substring(0, 8)));
		json.addProperty("authTime", enc(strNow.substring(8)));
		json.addProperty("fee1", enc("0"));
		json.addProperty("fee2", enc("0"));
		json.addProperty("usablePoint1", enc(String.valueOf(lPoint)));
		json.addProperty("usablePoint2", enc("0"));
		json.addProperty("productPoint1", enc(String.valueOf(lTrade)));
		json.addProperty("productPoint2", enc("0"));
		json.addProperty("savedPoint1", enc(String.valueOf(lPoint)));
		json.addProperty("savedPoint2", enc("0"));
		json.addProperty("tradePoint1", enc(String.valueOf(lTrade)));
		json.addProperty("tradePoint2", enc("0"));
		json.addProperty("usedPoint1", enc(String.valueOf(lTrade)));
		json.addProperty("usedPoint2", enc("0"));
		json.addProperty("vanType", req.str("vanType"));
		json.addProperty("resultCode", "0000");
		json.addProperty("resultMessage", "SUCCESS");
		return Res.json(json);
	}
}
