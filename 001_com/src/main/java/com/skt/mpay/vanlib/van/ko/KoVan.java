package com.skt.mpay.vanlib.van.ko;

import android.graphics.Bitmap;

import com.kovan.TcpClient;
import com.skt.mpay.api.VanConfig;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.vanlib.util.VanUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * KOVAN VAN처리를 위한 클래스
 * 
 */
public final class KoVan {
	/**
	 * All state is static, so every caller shares one endpoint, one client and the sign values
	 * from the last response.
	 */
	private static KoVan instance;
	private static TcpClient client;
	private static String serverIp = "";
	private static int serverPort = 0;
	private static String downloadIp = "";
	private static int downloadPort = 0;
	private static String agentCode = "";
	private static String siteCode = "";
	/**
	 * signFlag and signKey are overwritten by each "O" response in parseResponse and passed to
	 * EncryptTrans on the next request, so a request uses the values from the previous approval.
	 */
	private static int signFlag = 0;
	private static String signKey = "";

	/**
	 * transactionCode and sendRequest branch on these values.
	 */
	private final int payTypeCard = 0;
	private final int payTypeCardCancel = 1;
	private final int payTypeCardRollback = 2;
	private final int payTypeCash = 3;
	private final int payTypeCashCancel = 4;
	private final int payTypeCashRollback = 5;

	/**
	 * Runs once, on the first getInstance call.
	 */
	private KoVan() {
		serverIp = VanConfig.getVanHostIp("203.0.113.152");
		serverPort = VanConfig.getVanHostPort(13201);
		downloadIp = VanConfig.getVanHostIp("203.0.113.5");
		downloadPort = VanConfig.getVanHostPort(2995);
		agentCode = "SK1";
		siteCode = "SK01";

		client = new TcpClient();
	}

	/**
	 * KOVAN API 객체를 반환합니다. 없으면 새로 생성합니다.
	 */
	public static KoVan getInstance() {
		if (instance == null) {
			instance = new KoVan();
		}
		return instance;
	}

	/**
	 * 사업자 인증 요청을 VAN사 VAN 시스템에 요청합니다.
	 * 
	 * @param dptId
	 *            인증정보 다운로드 대상 ID SKP -값
	 * @param bizNo
	 *            인증정보 다운로드 사업자 번호
	 * @return 요청 결과 값
	 */
	public Hashtable<Integer, String> reqAuthentication(String dptId, String bizNo) {
		// dload must come before run, and get_respmsg is read only after run returns.
		client.dload(downloadIp, downloadPort, bizNo, dptId, siteCode);
		client.run();

		String respMsg = client.get_respmsg();

		byte[] bytes = null;
		Hashtable<Integer, String> result = null;
		try {
			// bytes stays null only if MS949 encoding fails, which is then reported as
			// FT_NO_RECEIVED.
			bytes = respMsg.getBytes("MS949");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (bytes == null) {
			throw new MPException(PaymentCode.FT_NO_RECEIVED, true).set("VAN", "KOVAN").set("IP", serverIp).set("PORT", serverPort).set("BIZNO", bizNo)
					.set("DPTID", dptId);
		} else {
			int len = bytes.length;

			result = new Hashtable<Integer, String>();
			// The first 4 bytes are the result code and "0000" means success. Fixed-width fields
			// follow at offsets 4, 14, 24, 34, 64, 104, 116 and 128, ending at byte 140.
			String tType = StringUtil.byteToString(bytes, 0, 4, "MS949");
			if ("0000".equals(tType)) {
				String sag = StringUtil.byteToString(bytes, 4, 10, "MS949");
				String bzSecFile = StringUtil.byteToString(bytes, 14, 10, "MS949");
				String bzKeyFile = StringUtil.byteToString(bytes, 24, 10, "MS949");
				String bzKeyIv = StringUtil.byteToString(bytes, 34, 30, "MS949");
				String bzInitialKey = StringUtil.byteToString(bytes, 64, 40, "MS949");
				String bzSeed = StringUtil.byteToString(bytes, 104, 12, "MS949");
				String bzSaupid = StringUtil.byteToString(bytes, 116, 12, "MS949");
				String bzCrmKey = StringUtil.byteToString(bytes, 128, 12, "MS949");
				// Key 0 holds the outcome code (1000 success, 2000 failure) and key 1 holds "VR"
				// plus the raw code.
				result.put(0, Integer.toString(1000));
				result.put(1, "VR" + StringUtil.noNullStr(tType));
				result.put(114, StringUtil.noNullStr(bzSecFile));
				result.put(32, StringUtil.noNullStr(sag));
				result.put(110, StringUtil.noNullStr(bzKeyFile));
				result.put(111, StringUtil.noNullStr(bzKeyIv));
				result.put(112, StringUtil.noNullStr(bzInitialKey));
				result.put(113, StringUtil.noNullStr(bzSeed));
				result.put(122, StringUtil.noNullStr(bzSaupid));
				result.put(123, StringUtil.noNullStr(bzCrmKey));
			} else {
				result.put(0, Integer.toString(2000));
				// On failure, everything after the 4-byte code is the message.
				String errMsg = StringUtil.byteToString(bytes, 4, len - 4, "MS949");
				result.put(1, "VR" + StringUtil.noNullStr(tType));
				result.put(3, StringUtil.noNullStr(errMsg));
				if ("0001".equals(tType))
					;
				else if ("0003".equals(tType))
					;
				else if ("0004".equals(tType))
					;
				else if ("000C".equals(tType))
					;
				else if ("0044".equals(tType))
					;
				else if ("9999".equals(tType))
					;
			}
		}
		return result;
	}

	/**
	 * 신용카드 승인 요청을 VAN사 VAN 시스템에 요청합니다.
	 * 
	 * @param serviceCode
	 *            서비스 코드 0 : 에스크로(카드) 1 : 멀티SKP(카드)
	 * @param bizNo
	 *            사업자 번호
	 * @param bid
	 *            거래승인번호
	 * @param cardNo
	 *            카드번호
	 * @param cardPw
	 *            카드비밀번호 앞2자리
	 * @param installment
	 *            할부개월수
	 * @param payment
	 *            결제금액
	 * @param useTax
	 *            마일리지 사용금액
	 * @param svcAmount
	 *            봉사료
	 * @param bitmap
	 *            사인 이미지
	 * @param bitmapMode
	 *            이미지 스레쉬 홀드
	 * @return 요청 결과 값
	 */
	public Hashtable<Integer, String> reqCardApproval(String serviceCode, String bizNo, String bid, String cardNo, String cardPw, String installment, String payment,
			String useTax, String svcAmount, Bitmap bitmap, int bitmapMode) {
		byte[] signData = VanUtil.bitmapTo1BitBitmap(bitmap, bitmapMode);
		String wcc = VanUtil.convertWcc(cardNo, serviceCode, true);
		String VanTranType = transactionCode(wcc, payTypeCard);
		// Fixed layout after agentCode, type code and wcc: widths 10, 10, 37, 2, 8, 8, 8, 12, 6,
		// 2, 16, 10, which total 129 characters. svcAmount comes before useTax, not in parameter
		// order. The 12 and 6 slots hold the original date and time, so they stay blank for
		// approval.
		String tmpStr = agentCode + VanTranType + wcc + StringUtil.rpad(cardPw, ' ', 10) + StringUtil.rpad(bizNo, ' ', 10)
				+ StringUtil.rpad(cardNo, ' ', 37) + StringUtil.lpad(installment, '0', 2) + StringUtil.lpad(payment, '0', 8) + StringUtil.lpad(svcAmount, '0', 8)
				+ StringUtil.lpad(useTax, '0', 8) + StringUtil.rpad("", ' ', 12) + StringUtil.lpad("", ' ', 6) + StringUtil.rpad("", ' ', 2) + StringUtil.rpad("", ' ', 16)
				+ StringUtil.lpad(bid, '0', 10);
		return sendRequest(tmpStr, signData, payTypeCard);
	}

	/**
	 * 신용카드 취소 요청을 VAN사 VAN 시스템에 요청합니다.
	 * 
	 * @param serviceCode
	 *            서비스 코드 5 : 에스크로(카드) 6 : 멀티SKP(카드)
	 * @param bizNo
	 *            사업자 번호
	 * @param bid
	 *            거래승인번호
	 * @param cardNo
	 *            카드번호
	 * @param cardPw
	 *            카드비밀번호 앞2자리
	 * @param tranDate
	 *            원거래 일자
	 * @param tranTime
	 *            원거래 시간
	 * @param installment
	 *            할부개월수
	 * @param payment
	 *            결제금액
	 * @param useTax
	 *            마일리지 사용금액
	 * @param svcAmount
	 *            봉사료
	 * @param bitmap
	 *            사인 이미지
	 * @param bitmapMode
	 *            이미지 스레쉬 홀드
	 * @return 요청 결과 값
	 */
	public Hashtable<Integer, String> reqCardCancel(String serviceCode, String bizNo, String bid, String cardNo, String cardPw, String installment, String payment,
			String useTax, String svcAmount, String tranDate, String tranTime, Bitmap bitmap, int bitmapMode) {
		byte[] signData = VanUtil.bitmapTo1BitBitmap(bitmap, bitmapMode);
		String wcc = VanUtil.convertWcc(cardNo, serviceCode, true);
		// Cancel and rollback share the same type code, 11 or C1.
		String VanTranType = transactionCode(wcc, payTypeCardCancel);
		// Same layout as approval, with tranDate and tranTime filling the 12 and 6 slots.
		String tmpStr = agentCode + VanTranType + wcc + StringUtil.rpad(cardPw, ' ', 10) + StringUtil.rpad(bizNo, ' ', 10)
				+ StringUtil.rpad(cardNo, ' ', 37) + StringUtil.lpad(installment, '0', 2) + StringUtil.lpad(payment, '0', 8) + StringUtil.lpad(svcAmount, '0', 8)
				+ StringUtil.lpad(useTax, '0', 8) + StringUtil.rpad(tranDate, ' ', 12) + StringUtil.lpad(tranTime, ' ', 6) + StringUtil.rpad("", ' ', 2)
				+ StringUtil.rpad("", ' ', 16) + StringUtil.lpad(bid, '0', 10);
		return sendRequest(tmpStr, signData, payTypeCardCancel);
	}

	/**
	 * 신용카드 롤백(망취소) 요청을 VAN사 VAN 시스템에 요청합니다.
	 * 
	 * @param serviceCode
	 *            서비스 코드 0 : 에스크로(카드) 1 : 멀티SKP(카드)
	 * @param bizNo
	 *            사업자 번호
	 * @param bid
	 *            거래승인번호
	 * @param cardNo
	 *            카드번호
	 * @param cardPw
	 *            카드비밀번호 앞2자리
	 * @param installment
	 *            할부개월수
	 * @param payment
	 *            결제금액
	 * @param useTax
	 *            마일리지 사용금액
	 * @param svcAmount
	 *            봉사료
	 * @param bitmap
	 *            사인 이미지
	 * @param bitmapMode
	 *            이미지 스레쉬 홀드
	 * @return 요청 결과 값
	 */
	public Hashtable<Integer, String> reqCardRollback(String serviceCode, String bizNo, String bid, String cardNo, String cardPw, String installment, String payment,
			String useTax, String svcAmount, Bitmap bitmap, int bitmapMode) {
		byte[] signData = VanUtil.bitmapTo1BitBitmap(bitmap, bitmapMode);
		String VanTranType = transactionCode(VanUtil.convertWcc(cardNo, serviceCode, true), payTypeCardRollback);
		String tmpStr = agentCode + VanTranType + VanUtil.convertWcc(cardNo, serviceCode, true) + StringUtil.rpad(cardPw, ' ', 10) + StringUtil.rpad(bizNo, ' ', 10)
				+ StringUtil.rpad(cardNo, ' ', 37) + StringUtil.lpad(installment, '0', 2) + StringUtil.lpad(payment, '0', 8) + StringUtil.lpad(svcAmount, '0', 8)
				+ StringUtil.lpad(useTax, '0', 8) + StringUtil.rpad("", ' ', 12) + StringUtil.lpad("", ' ', 6) + StringUtil.rpad("", ' ', 2) + StringUtil.rpad("", ' ', 16)
				+ StringUtil.lpad(bid, '0', 10);
		return sendRequest(tmpStr, signData, payTypeCardRollback);
	}

	/**
	 * 현금영수증 승인 요청을 VAN사 VAN 시스템에 요청합니다.
	 * 
	 * @param serviceCode
	 *            서비스 코드 2 : 에스크로(현금영수증) 3 : 멀티SKP(현금영수증)
	 * @param bizNo
	 *            사업자 번호
	 * @param bid
	 *            거래승인번호
	 * @param useNo
	 *            현영용도(핸드폰,현금영수증번호)
	 * @param isPersonal
	 *            소득/지출 구분
	 * @param payment
	 *            결제금액
	 * @param useTax
	 *            마일리지 사용금액
	 * @param svcAmount
	 *            봉사료
	 * @return 요청 결과 값
	 */
	public Hashtable<Integer, String> reqCashApproval(String serviceCode, String bizNo, String bid, String useNo, String terminalId, boolean isPersonal, String payment,
			String useTax, String svcAmount) {
		String wcc = VanUtil.convertWcc(useNo, serviceCode, false);
		String VanTranType = transactionCode(wcc, payTypeCash);
		// The cash type takes the 2-character installment slot and pads to "00" for personal and
		// "01" otherwise.
		String cashType = "";
		if (isPersonal) {
			cashType = "0";
		} else {
			cashType = "1";
		}
		String tmpStr = agentCode + VanTranType + wcc + StringUtil.rpad(terminalId, ' ', 10) + StringUtil.rpad(bizNo, ' ', 10)
				+ StringUtil.rpad(useNo, ' ', 37) + StringUtil.lpad(cashType, '0', 2) + StringUtil.lpad(payment, '0', 8) + StringUtil.lpad(svcAmount, '0', 8)
				+ StringUtil.lpad(useTax, '0', 8) + StringUtil.rpad("", ' ', 12) + StringUtil.lpad("", ' ', 6) + StringUtil.rpad("", ' ', 2) + StringUtil.rpad("", ' ', 16)
				+ StringUtil.lpadlcut(bid, '0', 10);
		return sendRequest(tmpStr, null, payTypeCash);
	}

	/**
	 * 현금영수증 취소 요청을 VAN사 VAN 시스템에 요청합니다.
	 * 
	 * @param serviceCode
	 *            서비스 코드 7 : 에스크로(현금영수증) 8 : 멀티SKP(현금영수증)
	 * @param bizNo
	 *            사업자 번호
	 * @param bid
	 *            거래승인번호
	 * @param useNo
	 *            현영용도(핸드폰,현금영수증번호)
	 * @param isPersonal
	 *            소득/지출 구분
	 * @param cancelType
	 *            소득/지출 구분 앞에 붙는 취소 구분값
	 * @param payment
	 *            결제금액
	 * @param useTax
	 *            마일리지 사용금액
	 * @param svcAmount
	 *            봉사료
	 * @param tranDate
	 *            원거래 일자
	 * @param tranTime
	 *            원거래 시간
	 * @return 요청 결과 값
	 */
	public Hashtable<Integer, String> reqCashCancel(String serviceCode, String bizNo, String bid, String useNo, String terminalId, boolean isPersonal, String cancelType,
			String payment, String useTax, String svcAmount, String tranDate, String tranTime) {
		// Leading whitespace is removed so the date starts at the first character of its
		// 12-character slot. A null tranDate throws here.
		tranDate = tranDate.trim() + " ";
		String wcc = VanUtil.convertWcc(useNo, serviceCode, false);
		String VanTranType = transactionCode(wcc, payTypeCashCancel);
		String cashType = "";
		if (isPersonal) {
			cashType = "0";
		} else {
			cashType = "1";
		}
		String tmpStr = agentCode + VanTranType + wcc + StringUtil.rpad(terminalId, ' ', 10) + StringUtil.rpad(bizNo, ' ', 10)
				+ StringUtil.rpad(useNo, ' ', 37) + StringUtil.lpad(cancelType + cashType, '0', 2) + StringUtil.lpad(payment, '0', 8) + StringUtil.lpad(svcAmount, '0', 8)
				+ StringUtil.lpad(useTax, '0', 8) + StringUtil.rpad(tranDate, ' ', 12) + StringUtil.lpad(tranTime, ' ', 6) + StringUtil.rpad("", ' ', 2)
				+ StringUtil.rpad("", ' ', 16) + StringUtil.lpad(bid, '0', 10);
		return sendRequest(tmpStr, null, payTypeCashCancel);
	}

	/**
	 * 현금영수증 롤백(망취소) 요청을 VAN사 VAN 시스템에 요청합니다.
	 * 
	 * @param serviceCode
	 *            서비스 코드 2 : 에스크로(현금영수증) 3 : 멀티SKP(현금영수증)
	 * @param bizNo
	 *            사업자 번호
	 * @param bid
	 *            거래승인번호
	 * @param useNo
	 *            현영용도(핸드폰,현금영수증번호)
	 * @param isPersonal
	 *            소득/지출 구분
	 * @param payment
	 *            결제금액
	 * @param useTax
	 *            마일리지 사용금액
	 * @param svcAmount
	 *            봉사료
	 * @return 요청 결과 값
	 */
	public Hashtable<Integer, String> reqCashRollBack(String serviceCode, String bizNo, String bid, String useNo, String terminalId, boolean isPersonal, String payment,
			String useTax, String svcAmount) {
		String wcc = VanUtil.convertWcc(useNo, serviceCode, false);
		String VanTranType = transactionCode(wcc, payTypeCashRollback);
		String cashType = "";
		if (isPersonal) {
			cashType = "0";
		} else {
			cashType = "1";
		}
		String tmpStr = agentCode + VanTranType + wcc + StringUtil.rpad(terminalId, ' ', 10) + StringUtil.rpad(bizNo, ' ', 10)
				+ StringUtil.rpad(useNo, ' ', 37) + StringUtil.lpad(cashType, '0', 2) + StringUtil.lpad(payment, '0', 8) + StringUtil.lpad(svcAmount, '0', 8)
				+ StringUtil.lpad(useTax, '0', 8) + StringUtil.rpad("", ' ', 12) + StringUtil.lpad("", ' ', 6) + StringUtil.rpad("", ' ', 2) + StringUtil.rpad("", ' ', 16)
				+ StringUtil.lpad(bid, '0', 10);
		return sendRequest(tmpStr, null, payTypeCashRollback);

	}

	/**
	 * VAN사의 VAN통신을 위한 전문의 시작부분의 전문구분코드를 생성합니다.
	 * 
	 * @param conditionGubun
	 *            검증구분값(C/E/S)
	 * @param payType
	 *            거래타입
	 * @return 전문구분코드
	 */
	private String transactionCode(String conditionGubun, int payType) {
		// "S" selects the numeric code and any other value the letter code. For example, card
		// approval gives "10" or "C0". An unknown payType yields "".
		String retval = "";
		if (payType == payTypeCash) {
			retval = "S".equals(conditionGubun) ? "41" : "D1";
		} else if (payType == payTypeCashRollback || payType == payTypeCashCancel) {
			retval = "S".equals(conditionGubun) ? "42" : "D2";
		} else if (payType == payTypeCard) {
			retval = "S".equals(conditionGubun) ? "10" : "C0";
		} else if (payType == payTypeCardCancel || payType == payTypeCardRollback) {
			retval = "S".equals(conditionGubun) ? "11" : "C1";
		}
		return retval;
	}

	/**
	 * VAN사 VAN 시스템과 소켓 통신을 진행합니다.
	 * 
	 * @param tmpStr
	 *            VAN 요청용 전문 문자열
	 * @param byteStream
	 *            카드용 서명 이미지 바이트
	 * @param payType
	 *            거래 타입
	 * @return VAN 응답 전문 파싱값
	 */
	private Hashtable<Integer, String> sendRequest(String tmpStr, byte[] byteStream, int payType) {
		String tmpMsg = "";
		// Only card approval and card cancel carry a signature block. Every other type sends just
		// the 4-digit length and the body.
		if (payType == payTypeCard || payType == payTypeCardCancel) {
			String bsc_signString = "";
			int signStringLen = 0;
			if (byteStream != null) {
				byte[] signByte = new byte[1024];
				// Skips the first 62 bytes and takes the next 1024, so byteStream must be at least
				// 1086 bytes or arraycopy throws.
				System.arraycopy(byteStream, 62, signByte, 0, 1024);
				if (signByte != null) {
					try {
						// Compression runs on the current client before it is replaced below, so
						// the compressed string is read here first.
						client.kovan_compress(signByte);
						bsc_signString = client.get_SignString();
						signStringLen = bsc_signString.length();
					} catch (Exception e) {
						signStringLen = 0;
						e.printStackTrace();
					}
				} else {
					signStringLen = 0;
				}
			} else {
				signStringLen = 0;
			}
			// Lengths are char counts, which match bytes only while every character is
			// single-byte. %04d widens past 4 digits above 9999.
			String sSignStringLen = String.format("%04d", signStringLen);
			// 본문 + 서명 길이 필드(4자리) + 서명 문자열
			int msgLen = signStringLen + (tmpStr.length() + 4);
			tmpMsg = String.format("%04d", msgLen) + tmpStr + sSignStringLen + bsc_signString;
		} else {
			int bodyLen = tmpStr.length();
			tmpMsg = String.format("%04d", bodyLen) + tmpStr;
		}

		// Each transaction gets a fresh client, while reqAuthentication uses whichever client is
		// current.
		client = new TcpClient();
		int nberr = client.EncryptTrans(serverIp, serverPort, tmpMsg, signKey, signFlag);
		if (nberr == 0) {
			client.run();
		} else {
			client.run();
		}
		byte[] buf = client.get_byte_respmsg();
		if (buf == null) {
			throw new MPException(PaymentCode.FT_NO_RECEIVED, true).set("VAN", "KOVAN").set("IP", serverIp).set("PORT", serverPort).set("PAYTYPE", payType);
		}
		return parseResponse(buf, payType);
	}

	/**
	 * VAN사의 VAN시스템 응답 전문을 파싱합니다.
	 * 
	 * @param buf
	 *            VAN 응답 전문
	 * @param payType
	 *            거래 타입
	 * @return VAN 응답 전문 파싱값
	 */
	private Hashtable<Integer, String> parseResponse(byte[] buf, int payType) {

		int bufLen = 0;
		Hashtable<Integer, String> result = new Hashtable<Integer, String>();

		List<byte[]> list = new ArrayList<byte[]>();
		if (buf == null)
			bufLen = 0;
		else {
			bufLen = buf.length;
		}

		if (bufLen == 0) {
			throw new MPException(PaymentCode.FT_NO_RECEIVED, true).set("VAN", "KOVAN");
		}

		// A segment is stored only when a 0x1C byte closes it. list.get(0) below needs at least
		// one.
		int start = 0;
		for (int i = 0; i < bufLen; i++) {
			if (buf[i] == 0x1C) {
				int len = i - start;
				byte[] dataByte = new byte[len];
				System.arraycopy(buf, start, dataByte, 0, len);
				list.add(dataByte);
				start = i + 1;
			}
		}

		int dataLen = list.size();
		// The first byte of the first segment is the result type, and "O" means approved.
		String tType = StringUtil.byteToString(list.get(0), 0, (0 + 1), "MS949");
		if ("O".equals(tType)) {

			String date = "";
			String time = "";
			String bid = "";
			String cardCode = "";
			String issuerCode = "";
			String status = "";

			String dong = "";
			String ho = "";

			String mapId = "";
			String xpoint = "";
			String ypoint = "";

			if (dataLen > 0) {
				// First-segment layout: date at 1 (12 bytes), time at 13 (15), bid at 28 (13),
				// signFlag at 41 (1), signKey at 42 (24), card code at 66 (2), issuer code at 68
				// (2), and status from 70 to the end. The segment must be at least 70 bytes long.
				date = StringUtil.byteToString(list.get(0), (0 + 1), (12), "MS949");
				time = StringUtil.byteToString(list.get(0), (0 + 13), (15), "MS949");
				bid = StringUtil.byteToString(list.get(0), (0 + 28), (13), "MS949");
				// A non-digit at byte 41 throws NumberFormatException. These two assignments
				// change what the next request sends.
				signFlag = Integer.parseInt(StringUtil.byteToString(list.get(0), (0 + 41), (1), "MS949"));
				signKey = StringUtil.byteToString(list.get(0), (0 + 42), (24), "MS949");
				cardCode = StringUtil.byteToString(list.get(0), (0 + 66), (2), "MS949");
				issuerCode = StringUtil.byteToString(list.get(0), (0 + 68), (2), "MS949");
				status = StringUtil.byteToString(list.get(0), (0 + 70), (list.get(0).length - 70), "MS949");
			}
			if (dataLen > 1) {
				dong = StringUtil.byteToString(list.get(1), 0, list.get(1).length, "MS949");
			}
			if (dataLen > 2) {
				ho = StringUtil.byteToString(list.get(2), 0, list.get(2).length, "MS949");
			}
			if (dataLen > 3) {
				mapId = StringUtil.byteToString(list.get(3), 0, list.get(3).length, "MS949");
			}
			if (dataLen > 4) {
				xpoint = StringUtil.byteToString(list.get(4), 0, list.get(4).length, "MS949");
			}
			if (dataLen > 5) {
				ypoint = StringUtil.byteToString(list.get(5), 0, list.get(5).length, "MS949");
			}

			result.put(1, "VR" + StringUtil.noNullStr(tType));
			result.put(21, StringUtil.noNullStr(date));
			result.put(30, StringUtil.noNullStr(time));
			result.put(42, StringUtil.noNullStr(cardCode));
			result.put(44, StringUtil.noNullStr(issuerCode));
			result.put(22, StringUtil.noNullStr(bid));
			result.put(43, StringUtil.noNullStr(xpoint));
			result.put(45, StringUtil.noNullStr(ypoint));
			result.put(3, status);
			result.put(6, StringUtil.noNullStr(dong));
			result.put(7, StringUtil.noNullStr(ho));
			result.put(8, StringUtil.noNullStr(mapId));

			// A rollback that receives an approval response is reported as 3000, and its status
			// text is replaced with a retry message.
			if (payType == payTypeCardRollback || payType == payTypeCashRollback) {
				result.put(0, Integer.toString(3000));
				result.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
			} else {
				result.put(0, Integer.toString(1000));
			}
		} else {

			result.put(0, Integer.toString(2000));
			String errMsg = "";
			if (dataLen > 0) {
				// The error text is the first segment after the type byte, and it is trimmed
				// below.
				errMsg = StringUtil.byteToString(list.get(0), (0 + 1), list.get(0).length - 1, "MS949");
			}
			result.put(1, "VR" + StringUtil.noNullStr(tType));
			result.put(3, StringUtil.noNullStr(errMsg.trim()));

			// A failed rollback is reported as 4000 with a self-cancel instruction. Card and cash
			// differ only in the contact text under key 4.
			if (payType == payTypeCardRollback) {
				result.put(0, Integer.toString(4000));
				result.put(3, "자체취소가 필요합니다.");
				result.put(4, "카드사 또는 KOVAN(Tel.1600-0000)으로 문의 바랍니다");
			} else if (payType == payTypeCashRollback) {
				result.put(0, Integer.toString(4000));
				result.put(3, "자체취소가 필요합니다.");
				result.put(4, "국세청 또는 KOVAN(Tel.1600-0000)으로 문의 바랍니다");
			} else if (payType == payTypeCard || payType == payTypeCash) {
				// For approvals, "C" is reported as 5000 and all other types stay at 2000. Cancels
				// always stay at 2000.
				if ("C".equals(tType)) {
					result.put(0, Integer.toString(5000));
				} else if ("E".equals(tType))
					;
			}
		}
		return result;
	}
}
