package com.skt.mpay.vanlib.van.nice;

import android.graphics.Bitmap;

import com.skt.mpay.api.VanConfig;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.debug.ValidationCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.vanlib.util.VanUtil;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import kr.co.nicevan.pos.PosClient;
import kr.co.nicevan.signenc.SignEnc;

public class NiceVan {
	private static NiceVan instance = null;
	final String cashCode = "CASH1";
	private static String ipAddress = "";
	private static int port = 0;

	/**
	 * Builders and parsers branch on these same type values, so they must stay distinct and match
	 * what each request method passes.
	 */
	final int cardApprovalType = 0;
	final int cardCancelType = 1;
	final int cashApprovalType = 2;
	final int cashCancelType = 3;
	final int cardRollbackType = 4;
	final int cashRollbackType = 5;
	final int checkInquiryType = 6;
	final int authenticationType = 9;

	final int cashCancelCode = 3;

	private PaddingFormatter formatter = new PaddingFormatter();
	Hashtable<Integer, String> result;

	private NiceVan() {
		ipAddress = VanConfig.getVanHostIp("211.33.136.1");
		port = VanConfig.getVanHostPort(9700);
	}

	/**
	 * 현금 승인/ 취소/ 롤백 Message를 생성한다.
	 * @param apType 승인(2), 취소(3), 롤백(5)
	 * @param dptId Van사에서 VAN 이용계약을 통해 부여하는 상점의 고유식별번호
	 * @param sionId Van행에 정산을 위하여 거래건별 부여하는 고유식별번호
	 * @param cashTransType 현금영수증 거래구분(01: 소득공제용, 02: 지출증빙용)
	 */
	private String buildCashMessage(int apType,
			// 승인(2)/취소(3)/롤백(5) 구분
			String tid,
			// 단말기번호
			String dptId,
			// 상점번호
			String sionId,
			// 전문관리번호
			String ca,
			// Track2 데이터
			String cashTransType,
			// 현금영수증 거래구분(01-소득공제용, 02-지출증빙용)
			String totAmt,
			// 거래총금액
			String splAmt,
			// 공급가액
			String vat,
			// 부가세
			String srvAmt,
			// 봉사료
			String authDate,
			// 승인일자
			String authNo) {
		// 승인번호

		if (sionId.length() > 10) {
			// sionId follows dptId inside the 20-character management field, so more than 10
			// characters is rejected before anything is built.
			throw new MPException(ValidationCode.INVALID_AUTH_SEQN)
			.set("VAN", "NICE")
			.set("Current Seqn's Length", sionId.length());

		}

		String signFlag = getSignFlag(ca, tid, false);

		StringBuffer bufMsg;
		bufMsg = new StringBuffer(); // Nice
		// The field widths in this method add up to 240 characters. This matches the card request
		// layout without its trailing flag.
		bufMsg.append(formatter.padField("0256", 4, '9')); // 전문길이
		bufMsg.append(formatter.padField("TAX", 3, 'X')); // TAX
		bufMsg.append(formatter.padField(dptId + sionId, 20, 'X')); // 전문관리번호

		if (apType == cashApprovalType) {  // 승인
			bufMsg.append(formatter.padField("0200", 4, 'X')); // 전문구분
			bufMsg.append(formatter.padField("21", 2, 'X')); // 업무구분
		} else if (apType == cashCancelType) { // 취소
			bufMsg.append(formatter.padField("0420", 4, 'X')); // 전문구분
			bufMsg.append(formatter.padField("21", 2, 'X')); // 업무구분
		} else if (apType == cashRollbackType) {
			bufMsg.append(formatter.padField("0420", 4, 'X')); // 전문구분
			bufMsg.append(formatter.padField("25", 2, 'X')); // 업무구분
		}

		bufMsg.append(formatter.padField("H1", 2, 'X')); // 단말기구분
		bufMsg.append(formatter.padField("", 10, 'X')); // POS단말번호
		bufMsg.append(formatter.padField(dptId, 10, '9')); // 상점번호
		bufMsg.append(formatter.padField(signFlag, 1, 'X')); // 서명유무
		// The cash Track2 field appends "=0000" to ca. The card request sends ca as given.
		bufMsg.append(formatter.padField("37" + ca + "=0000", 39, 'X')); // Track2
		// Data
		bufMsg.append(formatter.padField(cashTransType, 2, '9')); // 현금영수증거래구분(01:소득공제용,02:지출증빙용)
		bufMsg.append(formatter.padField(splAmt, 9, '9')); // 공급가액
		bufMsg.append(formatter.padField(vat, 9, '9')); // 부가세
		bufMsg.append(formatter.padField(totAmt, 9, '9')); // 거래금액

		if (apType == cashApprovalType || apType == cashRollbackType) {  // 승인
			bufMsg.append(formatter.padField("", 8, 'X'));	// 원거래일자
			bufMsg.append(formatter.padField("", 6, 'X'));	// 원거래번호
			bufMsg.append(formatter.padField("", 12, 'X')); // 참조번호
		} else if (apType == cashCancelType) { // 취소
			bufMsg.append(formatter.padField("", 8, 'X'));	// 원거래일자
			bufMsg.append(formatter.padField("", 6, 'X'));	// 원거래번호
			// Only a cash cancel fills the reference field, with the fixed code "CASH1". Approval
			// and rollback leave it blank.
			bufMsg.append(formatter.padField(cashCode, 12, 'X')); // 참조번호
		}

		bufMsg.append(formatter.padField("", 10, 'X')); // 체크번호
		bufMsg.append(formatter.padField("", 13, 'X')); // 포인트적립
		bufMsg.append(formatter.padField("", 16, 'X')); // 포인트사용
		bufMsg.append(formatter.padField("", 30, 'X')); // 여유금액
		bufMsg.append(formatter.padField("", 20, 'X')); // TDRS TA번호
		bufMsg.append(formatter.padField("", 1, 'X')); // 할부개월

		return bufMsg.toString();
	};

	/**
	 * 단말기번호 인증 Message를 생성한다.
	 * @param tid 단말기번호
	 * @param dptId Van사에서 VAN 이용계약을 통해 부여하는 상점의 고유식별번호
	 * @param sionId Van행에 정산을 위하여 거래건별 부여하는 고유식별번호
	 */
	private String buildAuthRequest(String tid, String dptId, String sionId) {
		String dateStr;
		String mmdd;

		// 날짜포맷 MMddhhmmss
		dateStr = new SimpleDateFormat("MMddhhmmss").format(new Date());
		mmdd = dateStr;

		if (StringUtil.isOverStr(tid, 10)) {
			throw new MPException(ValidationCode.VALUE_TOO_LONGS, "단말기번호", false)
			.set("VAN", "NICE")
			.set("단말기번호 길이", tid.length());
		}
		if (StringUtil.isOverStr(tid + mmdd, 20)) {
			throw new MPException(ValidationCode.VALUE_TOO_LONGS, "전문관리번호", false)
			.set("VAN", "NICE")
			.set("전문관리번호 길이", (tid + mmdd).length());
		}
		if (StringUtil.isOverStr(dptId, 10)) {
			throw new MPException(ValidationCode.VALUE_TOO_LONGS, "사업자번호", false)
			.set("VAN", "NICE")
			.set("사업자번호 길이", dptId.length());
		}
		StringBuffer bufMsg;
		bufMsg = new StringBuffer();

		bufMsg.append(formatter.padField("0256", 4, '9')); // 전문길이
		bufMsg.append(formatter.padField("TAX", 3, 'X')); // TAX
		bufMsg.append(formatter.padField(tid + mmdd, 20, 'X')); // 전문관리번호
		bufMsg.append(formatter.padField("0200", 4, 'X')); // 전문구분
		bufMsg.append(formatter.padField("G1", 2, 'X')); // 업무구분
		bufMsg.append(formatter.padField("H1", 2, 'X')); // 단말기구분
		bufMsg.append(formatter.padField("", 10, 'X')); // POS단말번호
		// The terminal number goes in the slot that card and cash requests use for the store
		// number. dptId and sionId go in the check-number and point-use slots.
		bufMsg.append(formatter.padField(tid, 10, '9')); // 상점번호
		bufMsg.append(formatter.padField("@", 1, 'X')); // 서명유무
		bufMsg.append(formatter.padField("37", 39, 'X')); // Track2
		// Data
		bufMsg.append(formatter.padField("00", 2, '9')); // 현금영수증거래구분(01:소득공제용,02:지출증빙용)
		bufMsg.append(formatter.padField("", 9, '9')); // 공급가액
		bufMsg.append(formatter.padField("", 9, '9')); // 부가세
		bufMsg.append(formatter.padField("", 9, '9')); // 거래금액
		bufMsg.append(formatter.padField("", 8, 'X')); // 원거래일자
		bufMsg.append(formatter.padField("", 6, 'X')); // 원거래번호
		bufMsg.append(formatter.padField("", 12, 'X')); // 참조번호
		bufMsg.append(formatter.padField(dptId, 10, 'X')); // 체크번호
		bufMsg.append(formatter.padField("", 13, 'X')); // 포인트적립
		bufMsg.append(formatter.padField(sionId, 16, 'X')); // 포인트사용
		bufMsg.append(formatter.padField("", 30, 'X')); // 여유금액
		bufMsg.append(formatter.padField("", 20, 'X')); // TDRS TA번호
		bufMsg.append(formatter.padField("", 1, 'X')); // 할부개월

		return bufMsg.toString();
	}

	/**
	 * 카드 승인/ 취소/ 롤백 Message를 생성한다.
	 * @param apType 승인(0), 취소(1), 롤백(4)
	 * @param tid 단말기번호
	 * @param dptId Van사에서 VAN 이용계약을 통해 부여하는 상점의 고유식별번호
	 * @param sionId Van행에 정산을 위하여 거래건별 부여하는 고유식별번호
	 * @param ca Track2 데이터
	 * @param transType 거래구분
	 * @param totAmt 거래총금액
	 * @param splAmt 공급가액
	 * @param vat 부가세
	 * @param img 서명 이미지(없으면 null)
	 * @param authDate 승인일자
	 * @param authNo 승인번호
	 */
	private byte[] buildCardRequest(int apType, String tid, String dptId, String sionId,
			String ca, String transType, String totAmt, String splAmt, String vat,
			String srvAmt, Bitmap img, int border, String authDate, String authNo) {
		byte[] bEnc = null; // 암호화된 서명 이미지

		String signFlag = getSignFlag(ca, tid, true);
		String seqn = ca;

		int index;
		// seqn keeps only the part of ca before '='. It becomes the tail of the 33-character
		// signature identifier.
		if ((index = seqn.indexOf("=")) != -1)
			seqn = seqn.substring(0, index);


		// Same 10-character limit as the cash message, for the same shared 20-character management
		// field.
		if (sionId.length() > 10) {
			throw new MPException(ValidationCode.INVALID_AUTH_SEQN)
			.set("VAN", "NICE")
			.set("Current Seqn's Length", sionId.length());

		}

		StringBuffer bufMsg;
		bufMsg = new StringBuffer();
		int nLength = 0;

		byte[] sendByte = null;

		if (img == null) { //서명이 없는 경우
			// Without a signature the message is the 240 fixed characters plus the one-character
			// "N" flag.
			bufMsg.append(formatter.padField("0257", 4, '9'));
		}
		else { //서명이 있는 경우 전문길이에 서명 데이터 길이를 더한다
			bEnc = encryptMessage(VanUtil.bitmapTo1BitBitmap(img, border)); //1bit 비트맵으로 변환한 뒤 암호화

			// The encryption result is checked for null and then for a non-positive length. Either
			// aborts before any message is sent.
			if (bEnc == null) {
				throw new MPException(PaymentCode.SIGN_NO_ENCRYPTED,"서명정보 암호화 실패")
				.set("van", "NICE")
				.set("DPTID", dptId);
			}
			nLength = bEnc.length;
			if (nLength <= 0) {
				throw new MPException(PaymentCode.SIGN_NO_SAVED,"서명정보 저장 실패")
				.set("van", "NICE")
				.set("DPTID", dptId);
			}
			// The total length counts the encrypted signature plus 295. encryptMessage always
			// returns 1046 bytes, so this gives 1046 + 295 = 1341 and the length field reads
			// "1341".
			nLength = nLength + Integer.parseInt("295");

			bufMsg.append(formatter.padField("" + nLength ,4, '9')); // 전문길이
		}

		if (img == null) {
			bufMsg.append(formatter.padField("TAX", 3, 'X')); // TAX
		}
		else {
			bufMsg.append(formatter.padField("SIG", 3, 'X')); // SIG
		}
		bufMsg.append(formatter.padField(dptId + sionId, 20, 'X')); // 전문관리번호

		if (apType == cardApprovalType) { // 승인
			bufMsg.append(formatter.padField("0200", 4, 'X')); // 전문구분
			bufMsg.append(formatter.padField("10", 2, 'X')); // 업무구분
		} else if (apType == cardCancelType) { // 취소
			bufMsg.append(formatter.padField("0420", 4, 'X')); // 전문구분
			bufMsg.append(formatter.padField("30", 2, 'X')); // 업무구분
		} else if (apType == cardRollbackType) {
			bufMsg.append(formatter.padField("0420", 4, 'X')); // 전문구분
			bufMsg.append(formatter.padField("10", 2, 'X')); // 업무구분
		}

		bufMsg.append(formatter.padField("H1", 2, 'X')); // 단말기구분
		bufMsg.append(formatter.padField("", 10, 'X')); // POS단말번호
		bufMsg.append(formatter.padField(dptId, 10, '9')); // 상점번호
		bufMsg.append(formatter.padField(signFlag, 1, 'X')); // 서명유무
		bufMsg.append(formatter.padField("37" + ca, 39, 'X')); // Track2
		// Data
		bufMsg.append(formatter.padField(transType, 2, '9')); // 거래구분
		bufMsg.append(formatter.padField(splAmt, 9, '9')); // 공급가액
		bufMsg.append(formatter.padField(vat, 9, '9')); // 부가세
		bufMsg.append(formatter.padField(totAmt, 9, '9')); // 거래금액

		if (apType == cardApprovalType || apType == cardRollbackType) { // 승인
			bufMsg.append(formatter.padField("", 8, 'X')); // 원거래일자
			bufMsg.append(formatter.padField("", 6, 'X')); // 원거래번호
		} else if (apType == cardCancelType) { // 취소
			// Only a cancel carries the original date and approval number. authDate is trimmed;
			// authNo is not.
			bufMsg.append(formatter.padField(authDate.trim(), 8, 'X')); // 원거래일자
			bufMsg.append(formatter.padField(authNo, 6, 'X')); // 원거래번호
		}

		bufMsg.append(formatter.padField("", 12, 'X')); // 참조번호
		bufMsg.append(formatter.padField(srvAmt, 10, 'X')); // 체크번호
		bufMsg.append(formatter.padField("", 13, 'X')); // 포인트적립
		bufMsg.append(formatter.padField("", 16, 'X')); // 포인트사용
		bufMsg.append(formatter.padField("", 30, 'X')); // 여유금액
		bufMsg.append(formatter.padField("", 20, 'X')); // TDRS TA번호
		bufMsg.append(formatter.padField("", 1, 'X')); // 할부개월

		if (img == null) {
			bufMsg.append(formatter.padField("N", 1, 'X')); // 서명이미지전송여부
			sendByte = formatter.toBytes(bufMsg.toString()); // byte 배열로 변환
		}
		else {
			// The signature identifier is dptId, then StringUtil.lpadlcut of sionId at width 4
			// with '0', then seqn.
			String sendSeqn = dptId + StringUtil.lpadlcut(sionId, '0', 4);

			bufMsg.append(formatter.padField("Y", 1, 'X')); // 서명이미지전송여부
			// The signature block length is 34 plus the encrypted size, 34 + 1046 = 1080, written
			// as four characters.
			bufMsg.append(formatter.padField(Integer.toString(34 + bEnc.length), 4, 'X')); // 서명데이터 길이

			bufMsg.append(formatter.padField("1", 1, 'X')); // 서명이미지 전송타입
			bufMsg.append(formatter.padField(sendSeqn + seqn, 33,'X')); // 서명이미지 식별값


			sendByte = formatter.toBytes(bufMsg.toString()); // byte 배열로 변환

			// 전문 뒤에 암호화된 서명 데이터를 붙인다.
			byte[] totByte = new byte[nLength];
			System.arraycopy(sendByte, 0, totByte, 0,   sendByte.length);
			System.arraycopy(bEnc,     0, totByte, sendByte.length, bEnc.length);

			return totByte;
		}

		return sendByte;
	};

	/** 서명 이미지 데이터를 나이스 규격에 맞게 암호화한다.
	 *
	 * @param msg 1bit 비트맵 데이터
	 * @return 암호화 결과에서 앞의 2byte를 제외한 데이터
	 */
	private byte[] encryptMessage(byte[] msg) {

		SignEnc en = new SignEnc();

		// The output buffer is fixed at 1048 bytes and its first 2 bytes are dropped, so the
		// result is always 1046 bytes whatever the image size.
		byte[] encoded = new byte[1048]; // 암호화 결과 버퍼
		byte[] resultByte = new byte[1046]; // 반환할 데이터 버퍼
		en.GetEncData(msg, encoded); // 데이터 암호화

		System.arraycopy(encoded, 2, resultByte, 0, encoded.length - 2); // 앞의 2byte를 제외하고 복사

		return resultByte;

	}

	/** 응답 전문의 각 필드를 해석한다. */
	private Hashtable<Integer, String> parseFields(byte bData[], int apType) {
		Hashtable<Integer, String> ht1 = new Hashtable<Integer, String>();

		String rEroor = "";
		String resultMsg_Nice = "";
		String salesManId = "";
		String extraMsg = "";

		// Offsets up to 59 follow the same widths as the request header: 4, 3, 20, 4, 2, 2, 10,
		// 10, then the 4-byte response code at 55. Despite its name, dptid holds the length field.
		String dptid = StringUtil.byteToString(bData, 0, 4, "KSC5601"); // 전문길이

		ht1.put(60, StringUtil.noNullStr(dptid));
		ht1.put(61, StringUtil.noNullStr(StringUtil
				.byteToString(bData, 4, 3, "KSC5601")));
		ht1.put(69, StringUtil.noNullStr(StringUtil
				.byteToString(bData, 7, 20, "KSC5601"))); // 전문관리번호
		ht1.put(62, StringUtil.noNullStr(StringUtil
				.byteToString(bData, 27, 4, "KSC5601")));
		ht1.put(64, StringUtil.noNullStr(StringUtil
				.byteToString(bData, 31, 2, "KSC5601")));
		ht1.put(65, StringUtil.noNullStr(StringUtil
				.byteToString(bData, 33, 2, "KSC5601"))); // 업무구분
		ht1.put(66, StringUtil.noNullStr(StringUtil
				.byteToString(bData, 35, 10, "KSC5601"))); // 전송시간
		ht1.put(32, StringUtil.noNullStr(StringUtil
				.byteToString(bData, 45, 10, "KSC5601"))); // 단말기번호

		String responseCode = StringUtil.noNullStr(StringUtil.byteToString(bData, 55,
				4, "KSC5601")); // 응답코드
		ht1.put(1, responseCode);

		if (apType == authenticationType) // 단말기인증
		{
			// Authentication fields run back to back from 59 with widths 46, 34, 20, 20, 10 and 4,
			// ending at 193.
			String businessNo = StringUtil.noNullStr(StringUtil.byteToString(
					bData, 59, 46, "KSC5601").trim());
			ht1.put(112, businessNo);

			String personInfo = StringUtil.noNullStr(StringUtil.byteToString(
					bData, 105, 34, "KSC5601").trim());
			ht1.put(111, personInfo);

			String contact = StringUtil.noNullStr(StringUtil.byteToString(bData,
					139, 20, "KSC5601").trim());
			ht1.put(110, contact);

			String address = StringUtil.noNullStr(StringUtil.byteToString(bData,
					159, 20, "KSC5601").trim());
			ht1.put(113, address);

			String companyName = StringUtil.noNullStr(StringUtil.byteToString(
					bData, 179, 10, "KSC5601").trim());
			ht1.put(114, companyName);

			String vanName = StringUtil.noNullStr(StringUtil.byteToString(bData,
					189, 4, "KSC5601").trim());
			ht1.put(130, vanName);

			// 전문길이에 따라 처리결과 위치가 다르다
			if (dptid.equals("0240")) {
				resultMsg_Nice = StringUtil.noNullStr(StringUtil.byteToString(
						bData, 263, 40, "KSC5601")); // 처리결과(한글40)

			}
			else {
				resultMsg_Nice = StringUtil.noNullStr(StringUtil.byteToString(
						bData, 193, 40, "KSC5601")); // 처리결과(한글40)
			}
		}
		else if (apType == checkInquiryType) // 계좌조회
		{
			String inquiryType = StringUtil.noNullStr(StringUtil
					.byteToString(bData, 59, 8, "KSC5601"));
			ht1.put(21, inquiryType);

			resultMsg_Nice = StringUtil.noNullStr(StringUtil
					.byteToString(bData, 59 + 8, 40, "KSC5601")); // 처리결과(한글40)
		}
		else {
			// Approval, cancel and rollback responses hold the result text at 263, then three
			// 24-byte messages at 303, 327 and 351.
			ht1.put(70, StringUtil.noNullStr(StringUtil
					.byteToString(bData, 59, 1, "KSC5601"))); // 처리여부 구분코드
			ht1.put(51,
					StringUtil.noNullStr(StringUtil.byteToString(bData, 99, 2, "KSC5601")));
			ht1.put(114, StringUtil.noNullStr(StringUtil
					.byteToString(bData, 128, 10, "KSC5601"))); // 승인번호
			ht1.put(42, StringUtil.noNullStr(StringUtil
					.byteToString(bData, 167, 2, "KSC5601")));
			ht1.put(43, StringUtil.noNullStr(StringUtil
					.byteToString(bData, 169, 20, "KSC5601")));
			ht1.put(44, StringUtil.noNullStr(StringUtil
					.byteToString(bData, 189, 2, "KSC5601")));
			ht1.put(45, StringUtil.noNullStr(StringUtil
					.byteToString(bData, 191, 20, "KSC5601")));
			ht1.put(30, StringUtil.noNullStr(StringUtil
					.byteToString(bData, 211, 15, "KSC5601")));
			ht1.put(22, StringUtil.noNullStr(StringUtil
					.byteToString(bData, 226, 12, "KSC5601")));
			ht1.put(21, StringUtil.noNullStr(StringUtil
					.byteToString(bData, 238, 12, "KSC5601")));
			ht1.put(20, StringUtil.noNullStr(StringUtil
					.byteToString(bData, 250, 12, "KSC5601")));
			ht1.put(40, StringUtil.noNullStr(StringUtil
					.byteToString(bData, 262, 1, "KSC5601")));

			resultMsg_Nice = StringUtil.noNullStr(StringUtil
					.byteToString(bData, 263, 40, "KSC5601")); // 응답 메시지 1
			rEroor = StringUtil.noNullStr(StringUtil.byteToString(bData, 303,
					24, "KSC5601")); // 응답 메시지 2
			salesManId = StringUtil.noNullStr(StringUtil.byteToString(bData,
					327, 24, "KSC5601")); // 응답 메시지 3
			extraMsg = StringUtil.noNullStr(StringUtil.byteToString(bData,
					351, 24, "KSC5601")); // 응답 메시지 4
		}
		// Result text goes to key 6 on "0000" and to key 3 otherwise, so callers find it under
		// only one of them.
		if ("0000".equals(responseCode))
			ht1.put(6, resultMsg_Nice.trim());
		else
			ht1.put(3, resultMsg_Nice.trim());

		// Key 5 joins the three extra messages only for cash approval and cancel. Authentication
		// and inquiry never read those messages, so keys 7 to 9 hold empty strings for them.
		if (apType == cashApprovalType || apType == cashCancelType) // 현금영수증 승인/취소시 보여주는 메시지
		{
			ht1.put(5,
					rEroor.trim() + "\n" + salesManId.trim() + "\n"
					+ extraMsg.trim());
		}

		ht1.put(7, rEroor.trim());
		ht1.put(8, salesManId.trim());
		ht1.put(9, extraMsg.trim());

		return ht1;
	}

	/**
	 * The instance is created on the first call. The constructor sets the shared server address
	 * and port, which stay empty and zero until then.
	 */
	public static NiceVan getInstance() {
		if (instance == null) {
			instance = new NiceVan();
		}
		return instance;
	}

	/**
	 * 나이스 단말기 번호 인증전문 요청
	 */
	public Hashtable<Integer, String> reqAuthentication(String tid,
			String dptId, String sionId) {

		String sndMsg = buildAuthRequest(tid, dptId, sionId);

		PosClient pc = new PosClient(); // 인증통신 모듈

		byte[] sendBytes = null;
		byte[] recvByte = null;

		sendBytes = formatter.toBytes(sndMsg);

		result = new Hashtable<Integer, String>();

		recvByte = pc.service(ipAddress, port, sendBytes);

		result = parseApprovalResponse(recvByte, authenticationType, tid);

		return result;
	}

	/** 신용카드 승인전문 처리 카드전용 */
	public Hashtable<Integer, String> reqCardApproval(String tid, String dptId,
			String sionId, String seqn, String totAmt, String splAmt,
			String vat, String srvAmt, String ca, Bitmap bmImage, int border) {
		result = new Hashtable<Integer, String>();

		byte[] sendBytes = null;
		byte[] recvByte = null;

		/** 전문준비 */
		sendBytes = buildCardRequest(cardApprovalType, tid, dptId, sionId, seqn,
				totAmt, splAmt, vat, srvAmt, ca, bmImage, border, "", "");

		/** 서버 통신 */
		PosClient pc = new PosClient(); // 인증통신 모듈

		recvByte = pc.service(ipAddress, port, sendBytes);

		/** 결과 파씽 저장 */
		result = parseApprovalResponse(recvByte, cardApprovalType, dptId);

		return result;
	}

	/** 신용카드 취소전문 처리 카드전용 호출함수 */
	public Hashtable<Integer, String> reqCardCancel(String tid, String dptId,
			String sionId, String seqn, String totAmt, String splAmt,
			String vat, String srvAmt, String authDate, String authNo,
			String ca, Bitmap bmImg, int border) {
		byte[] sendBytes = null; // 통신되는 전문(버퍼)
		byte[] recvBytes = null; // 결과 수신 버퍼
		result = new Hashtable<Integer, String>();

		/** 전문준비 */
		sendBytes = buildCardRequest(cardCancelType, tid, dptId, sionId, seqn, totAmt, splAmt, vat, srvAmt, ca, bmImg, border, authDate, authNo);

		/** 서버통신 */
		PosClient pc = new PosClient(); // 인증통신 모듈

		/** 통신 결과 */
		recvBytes = pc.service(ipAddress, port, sendBytes);

		/** 결과 파씽 저장 */
		result = parseApprovalResponse(recvBytes, cardCancelType, dptId);

		return result;
	}

	/** 신용카드 망취소 전문 처리 카드전용 호출함수 */
	public Hashtable<Integer, String> reqCardRollback(String tid, String saleWcc,
			String sionId, String seqn, String totAmt, String splAmt,
			String vat, String srvAmt, String ca, Bitmap bmImg, int border) {
		byte[] sendBytes = null; // 통신되는 전문(버퍼)
		byte[] recvBytes = null; // 결과 수신 버퍼
		result = new Hashtable<Integer, String>();

		/** 전문준비 */
		sendBytes = buildCardRequest(cardRollbackType, tid, saleWcc, sionId, seqn,
				totAmt, splAmt, vat, srvAmt, ca, bmImg, border, "", "");

		/** 서버통신 */
		PosClient pc = new PosClient(); // 인증통신 모듈

		/** 통신 결과 */
		recvBytes = pc.service(ipAddress, port, sendBytes);

		/** 결과 파씽 저장 */
		result = parseApprovalResponse(recvBytes, cardRollbackType, saleWcc);

		return result;
	}

	/** 현금영수증 승인전문 처리 */
	public Hashtable<Integer, String> reqCashApproval(String tid, String dptId,
			String sionId, String ca, boolean issueType, String totAmt,
			String splitAmt, String vat, String srvAmt) {
		byte[] sendBytes = null;
		byte[] recvByte = null;

		// 현금영수증 승인 전문 생성
		String sndMsg;
		// issueType true selects "01"; false selects "02".
		String type = issueType != true ? "02" : "01";
		sndMsg = buildCashMessage(cashApprovalType, tid, dptId, sionId, ca, type,
				totAmt, splitAmt, vat, srvAmt, "", "");

		// 서버 통신
		PosClient pc = new PosClient(); // 인증통신 모듈

		sendBytes = formatter.toBytes(sndMsg);

		recvByte = pc.service(ipAddress, port, sendBytes);

		// 결과 파싱
		result = parseApprovalResponse(recvByte, cashApprovalType, dptId);

		return result;
	}

	/** 현금영수증 취소전문 처리 */
	public Hashtable<Integer, String> reqCashCancel(String tid, String dptId,
			String sionId, boolean issueType, String totAmt, String splitAmt,
			String vat, String authDate, String authNo, String ca, String srvAmt) {

		// 현금영수증 취소 전문 생성
		String sndMsg = buildCashMessage(cashCancelType, tid, dptId, ca, sionId,
				issueType == true ? "01" : "02", totAmt, splitAmt, vat, srvAmt, authDate, authNo);

		// 서버 통신
		PosClient pc = new PosClient(); // 인증통신 모듈
		byte[] sendBytes = null;
		byte[] recvByte = null;

		sendBytes = formatter.toBytes(sndMsg);

		/**  Send Msg */
		recvByte = pc.service(ipAddress, port, sendBytes);

		// 결과 파싱
		result = parseApprovalResponse(recvByte, cashCancelType, dptId);

		return result;
	}

	/** 현금영수증 망취소 전문 처리 */
	public Hashtable<Integer, String> reqCashRollback(String tid, String dptId,
			String sionId, String ca, boolean issueType, String totAmt,
			String splitAmt, String vat, String srvAmt) {
		byte[] sendBytes = null;
		byte[] recvByte = null;
		result = new Hashtable<Integer, String>();

		// 현금영수증 망취소 전문 생성
		String sndMsg;
		String type = issueType != true ? "02" : "01";
		sndMsg = buildCashMessage(cashRollbackType, tid, dptId, sionId, ca, type, totAmt,
				splitAmt, vat, srvAmt, "", "");

		// 서버 통신
		PosClient pc = new PosClient(); // 인증통신 모듈

		sendBytes = formatter.toBytes(sndMsg);

		recvByte = pc.service(ipAddress, port, sendBytes);

		// 결과 파싱
		result = parseApprovalResponse(recvByte, cashRollbackType, dptId);

		return result;
	}

	public Hashtable<Integer, String> reqCheckInquiry(
			String orgSeqn, // 원거래번호
			String dptId, // 상점아이디
			String sionId,
			String tran, // 거래구분
			String date, // 일자
			String time, // 시간
			String time2,
			String classNo, // 구분
			String seqn,
			String seqn2,
			String bank_id
			) {
		byte[] sendBytes = null;
		byte[] recvByte = null;
		result = new Hashtable<Integer, String>();

		// orgSeqn follows dptId in the 20-character management field, hence the 10-character
		// limit.
		if (orgSeqn.length() > 10) {
			throw new MPException(ValidationCode.INVALID_AUTH_SEQN)
			.set("VAN", "NICE")
			.set("Current Seqn's Length", orgSeqn.length());

		}

		StringBuffer bufMsg;
		bufMsg = new StringBuffer();

		PosClient pc = new PosClient(); // 인증통신 모듈
		try {

			bufMsg.append(formatter.padField("0256", 4, '9')); // 전문길이
			bufMsg.append(formatter.padField("TAX", 3, 'X')); // TAX
			bufMsg.append(formatter.padField(dptId + orgSeqn, 20, 'X')); // 전문관리번호
			bufMsg.append(formatter.padField("0200", 4, 'X')); // 전문구분
			bufMsg.append(formatter.padField("20", 2, 'X')); // 업무구분
			bufMsg.append(formatter.padField("H1", 2, 'X')); // 단말기구분
			bufMsg.append(formatter.padField("", 10, 'X')); // POS단말번호
			bufMsg.append(formatter.padField(dptId, 10, '9')); // 상점번호
			bufMsg.append(formatter.padField("@", 1, 'X')); // 서명유무
			bufMsg.append(formatter.padField(tran, 2, '9')); // 거래구분
			// 가변부 데이터
			bufMsg.append(formatter.padField(classNo, 2, '9')); // 구분
			bufMsg.append(formatter.padField(date + time + time2, 14, '9')); // 거래일자시간
			bufMsg.append(formatter.padField(seqn2, 6, '9'));
			bufMsg.append(formatter.padField("", 13, 'X'));
			bufMsg.append(formatter.padField(seqn, 9, '9'));
			bufMsg.append(formatter.padField(bank_id, 6, 'X'));
			// The 132 filler characters bring the inquiry request to 240 characters, the same
			// total as the card and cash requests.
			bufMsg.append(formatter.padField("", 100 + 32, 'X')); // 여유필드

			sendBytes = formatter.toBytes(bufMsg.toString()); // byte 배열로 변환
			/** 3. 전송 */
			recvByte = pc.service(ipAddress, port, sendBytes);
		}

		catch (Exception e) {
			// Any failure while building or sending is only printed. recvByte then stays null, and
			// the parse below throws FT_NO_RECEIVED.
			e.printStackTrace();
		}

		/** 4. 결과 파성 */
		result = parseApprovalResponse(recvByte, checkInquiryType, dptId);

		return result;
	}

	/**
	 * 응답을 해석하고 거래구분별 처리결과 코드를 설정한다.
	 * @param msg 수신 전문
	 * @param apType 거래구분
	 * @param tid 단말기번호 인증시 비교할 단말기번호
	 */
	private Hashtable<Integer, String> parseApprovalResponse(byte[] msg,
			int apType, String tid) {
		Hashtable<Integer, String> ht = new Hashtable<Integer, String>();

		String rcode;

		ht = parseResponse(msg, apType);
		rcode = ht.get(1);

		// Key 1 gets a "VR" prefix for the caller, while rcode keeps the raw code for the
		// comparisons below. A module error stored as "-1" becomes "VR-1" and reaches the '-'
		// branch further down.
		ht.put(1, "VR" + rcode);

		// For a card rollback only response "6000" yields 3000 and a retry message. Anything else,
		// module errors included, yields 4000 and asks for a manual cancel.
		if (apType == cardRollbackType) // 카드 망취소
		{
			if ("6000".equals(rcode)) {
				ht.put(0, Integer.toString(3000));
				ht.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
			} else {
				ht.put(0, Integer.toString(4000));
				ht.put(3, "자체취소가 필요합니다.");
				ht
				.put(
						4,
						"카드사 또는 나이스정보통신(Tel.02-2187-2700)으로 문의 바랍니다");
			}
		}

		else if (apType == cashRollbackType) { // 현금영수증 망취소
			// Cash rollback differs here: "0000" is the code that yields 3000.
			if ("0000".equals(rcode)) {
				ht.put(0, Integer.toString(3000));
				ht.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
			} else {
				ht.put(0, Integer.toString(4000));
				ht.put(3, "자체취소가 필요합니다.");
				ht.put(4, "국세청 또는 나이스정보통신(Tel.02-2187-2700)으로 문의 바랍니다");
			}
		} else if (apType == cashApprovalType || apType == cashCancelType || apType == cardApprovalType
				|| apType == cardCancelType) { // 현금영수증, 카드 승인 및 취소
			if ("0000".equals(rcode)) { // 승인성공
				ht.put(0, Integer.toString(1000));


			} else if ("6000".equals(rcode)) { // 중단
				ht.put(0, Integer.toString(3000));
				ht.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
			} else if ("-".equals(rcode.substring(0, 1))) { // 통신 모듈 오류
				ht.put(0, Integer.toString(5000));
			} else {
				ht.put(0, Integer.toString(2000));
			}

		} else if (apType == authenticationType) // 나이스 단말기번호 인증
		{
			String vanTid = ht.get(32);

			if ("0000".equals(rcode)) // 승인성공
			{
				// Success also requires the terminal number echoed at offset 45 to equal tid
				// exactly. The 10-byte field is compared untrimmed.
				if (tid.equals(vanTid)) {
					ht.put(0, Integer.toString(1000));
				} else {
					ht.put(0, Integer.toString(2000));
					ht.put(3,
							"단말기번호 불일치(마스터정보 불일치)");
					ht
					.put(
							4,
							"나이스정보통신(Tel.02-2187-2700)으로 문의 바랍니다");
				}
			} else { // 단말기 인증 요청 실패
				ht.put(0, Integer.toString(2000));
			}
		} else if (apType == checkInquiryType) {
			if ("0000".equals(rcode)) {
				ht.put(0, Integer.toString(1000));
			} else {
				ht.put(0, Integer.toString(2000));
			}

		}
		return ht;
	}

	/**
	 * 수신 전문의 통신 오류 여부를 확인하고 응답을 해석한다.
	 *
	 * @param msg 수신 전문
	 */
	private Hashtable<Integer, String> parseResponse(byte[] msg, int trProc) {
		Hashtable<Integer, String> ht = new Hashtable<Integer, String>();
		String tcpErr = "";

		// A null reply is thrown as FT_NO_RECEIVED rather than mapped to a result code.
		if (msg == null) { // 응답이 없는 경우
			throw new MPException(PaymentCode.FT_NO_RECEIVED, true)
			.set("VAN", "NICE")
			.set("IP", ipAddress)
			.set("PORT", port);
		}

		try {
			// Only the first two bytes are checked. A leading '-' means the communication module
			// returned an error code in place of a response message.
			tcpErr = new String(msg, 0, 2, "KSC5601");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		// These branches set only keys 1 and 3. The result code at key 0 is set later by
		// parseApprovalResponse from the value left in key 1.
		if (StringUtil.isNull(tcpErr)) {
			ht.put(0, Integer.toString(2000));
			ht.put(1, "VL9001");
			ht.put(3, "네트워크 연결을 확인해주세요");
		}
		else if ("-".equals(tcpErr.substring(0, 1))) {
			ht.put(1, "VL" + tcpErr);

			if ("-1".equals(tcpErr)) {
				ht.put(1, "-1");
				ht.put(3, "네트워크 연결을 확인해주세요");
			}
			else if ("-2".equals(tcpErr)) {
				ht.put(1, "-2");
				ht.put(3, "전문 전송 에러");
			}
			else if ("-3".equals(tcpErr)) {
				ht.put(1, "-3");
				ht.put(3, "전문 수신 에러");
			}
			else if ("-4".equals(tcpErr)) {
				ht.put(1, "-4");
				ht.put(3, "암호화 키 생성실패");
			}
			else if ("-5".equals(tcpErr)) {
				ht.put(1, "-5");
				ht.put(3, "암호화 실패");
			}
			else if ("-6".equals(tcpErr)) {
				ht.put(1, "-6");
				ht.put(3, "응답 전문 오류");
			}
			else {
				ht.put(1, "-100");
				ht.put(3, "네트워크 연결 실패");
			}
		}
		else {
			// Parse each field
			ht = parseFields(msg, trProc);
		}

		return ht;
	}

	/** 서명유무 구분값을 반환한다. 서명이 필요한 카드면 "A", 아니면 "@" */
	private String getSignFlag(String tid, String saleWcc, boolean imgFlag) {
		String wcc = VanUtil.convertWcc(tid, saleWcc, imgFlag);
		// Only a convertWcc result of "S" gives "A". Every other value, null included, gives "@".
		if ("S".equals(wcc)) {
			return "A";
		}
		return "@";
	}
}
