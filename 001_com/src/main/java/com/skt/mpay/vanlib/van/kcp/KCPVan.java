package com.skt.mpay.vanlib.van.kcp;

import android.graphics.Bitmap;
import android.util.Base64;

import com.skt.mpay.api.MPConfig;
import com.skt.mpay.api.VanConfig;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.vanlib.util.FTKey;
import com.skt.mpay.vanlib.util.VanUtil;

import java.nio.charset.Charset;
import java.util.Hashtable;

import kr.dratelix.java.van.KcpDef;
import kr.dratelix.java.van.KcpThread;

/**
 * KCP VAN 처리 클래스.
 * 전문은 STX + 전문버전(PSKS) FS 전문구분 FS 단말기번호(10) FS 필드 ... ETX 로 만들고 KcpThread 로 보낸다
 * (KcpThread 가 ENQ 대기, LRC, ACK/EOT, 망취소를 처리한다).
 * 응답은 STX 단말기번호(10) FS 응답코드 FS 필드 ... ETX 이며, 결과는 다른 VAN 과 같은 FTKey 로 돌려준다.
 * 취소 전문(1102/7102)에 원거래 승인번호가 없으면 같은 단말기, 카드, 금액의 직전 승인을 되돌리는 롤백이다.
 */
public class KCPVan {

	private static KCPVan instance;
	private static final Charset charset = Charset.forName("EUC-KR");
	private static final String FS = "\u001c";

	private String ip = "";
	private int port = 0;

	private KCPVan() {
		ip = VanConfig.getVanIp(VanConfig.VAN_KCP_NAME, !MPConfig.isVanTestMode());
		port = VanConfig.getVanPort(VanConfig.VAN_KCP_NAME, !MPConfig.isVanTestMode());
	}

	public static KCPVan getInstance() {
		if (instance == null) {
			instance = new KCPVan();
		}
		return instance;
	}

	/**
	 * 전문을 보내고 응답을 FS 로 나눈다. [0] 단말기번호, [1] 응답코드, [2].. 응답 필드
	 */
	private String[] send(int msgType, String tmNo, String... fields) {
		StringBuilder buf = new StringBuilder();
		buf.append((char) 0x02).append(VanConfig.VAN_KCP_FT_VER);
		buf.append(FS).append(String.format("%04d", msgType));
		buf.append(FS).append(StringUtil.rpad(StringUtil.noNullStr(tmNo), ' ', 10));
		for (String field : fields) {
			buf.append(FS).append(StringUtil.noNullStr(field));
		}
		buf.append((char) 0x03);

		KcpThread kcpThread = new KcpThread(ip, port, buf.toString().getBytes(charset));
		kcpThread.run();
		byte[] recv = kcpThread.getRecvData();
		if (recv == null || recv.length < 2) {
			throw new MPException(PaymentCode.FT_NO_RECEIVED, true).set("VAN", "KCP").set("IP", ip).set("PORT", port);
		}

		int end = 1;
		while (end < recv.length && recv[end] != 0x03 && recv[end] != 0x00) {
			end++;
		}
		return new String(recv, 1, end - 1, charset).split(FS, -1);
	}

	private static String field(String[] res, int index) {
		return index < res.length ? res[index] : "";
	}

	/**
	 * 응답코드를 결과코드로: 0000 성공, 보낸 뒤 응답을 못 받음(XX01, XX04) 롤백 필요,
	 * KcpThread 망취소 완료(XX13, XX14) 롤백 정상, 망취소 실패(XX12) 롤백 비정상, 그 외 실패.
	 */
	private static int resultCode(String respCode) {
		if ("0000".equals(respCode)) return FTKey.MP_SUCCESS;
		if ("XX01".equals(respCode) || "XX04".equals(respCode)) return FTKey.MP_ROLLBACK_REQUIRED;
		if ("XX13".equals(respCode) || "XX14".equals(respCode)) return FTKey.MP_ROLLBACK_SUCCESS;
		if ("XX12".equals(respCode)) return FTKey.MP_ROLLBACK_FAILED;
		return FTKey.MP_FAILED;
	}

	private static Hashtable<Integer, String> common(String[] res, int msg1, int msg2) {
		Hashtable<Integer, String> t = new Hashtable<Integer, String>();
		String respCode = field(res, 1);
		t.put(FTKey.RETURN_CODE, Integer.toString(resultCode(respCode)));
		t.put(FTKey.RESP_CODE, "VR" + respCode);
		t.put(FTKey.TM_NO, field(res, 0).trim());
		t.put(FTKey.RESP_MSG1, field(res, msg1).trim());
		t.put(FTKey.RESP_MSG2, field(res, msg2).trim());
		return t;
	}

	/** 롤백 응답: 0000 이면 롤백 정상, 아니면 자체취소 안내 */
	private static Hashtable<Integer, String> rollbackResult(Hashtable<Integer, String> t, String contact) {
		if (Integer.toString(FTKey.MP_SUCCESS).equals(t.get(FTKey.RETURN_CODE))) {
			t.put(FTKey.RETURN_CODE, Integer.toString(FTKey.MP_ROLLBACK_SUCCESS));
			t.put(FTKey.RESP_MSG1, "거래가 승인되지 않았습니다. 다시 해주세요.");
		} else {
			t.put(FTKey.RETURN_CODE, Integer.toString(FTKey.MP_ROLLBACK_FAILED));
			t.put(FTKey.RESP_MSG1, "자체취소가 필요합니다.");
			t.put(FTKey.RESP_MSG2, contact + " 또는 KCP(Tel." + VanConfig.VAN_KCP_CONTACT_TEL + ")으로 문의 바랍니다");
		}
		return t;
	}

	/**
	 * 카드 응답: [2] 거래고유번호 [3] 발급사코드 [4] 발급사명 [5] 매입사코드 [6] 승인일시(yyMMddHHmmss)
	 * [7] 매입사명 [8] 승인번호 [9] 가맹점번호 [10] 카드종류 [11] 메시지1 [12] 메시지2
	 */
	private static Hashtable<Integer, String> cardResult(String[] res) {
		Hashtable<Integer, String> t = common(res, 11, 12);
		t.put(FTKey.TR_SEQN, field(res, 2).trim());
		t.put(FTKey.ISS_CODE, field(res, 3).trim());
		t.put(FTKey.ISS_COMP, field(res, 4).trim());
		t.put(FTKey.ACQ_CODE, field(res, 5).trim());
		t.put(FTKey.APPR_DATE, field(res, 6).trim());
		t.put(FTKey.ACQ_COMP, field(res, 7).trim());
		t.put(FTKey.APPR_NUM, field(res, 8).trim());
		t.put(FTKey.STORE_ID, field(res, 9).trim());
		t.put(FTKey.CARD_TYPE, field(res, 10).trim());
		return t;
	}

	/**
	 * 현금영수증 응답: [2] 승인일시(yyMMddHHmmss) [3] 거래고유번호 [4] 승인번호 [7] 메시지1 [8] 메시지2
	 */
	private static Hashtable<Integer, String> cashResult(String[] res) {
		Hashtable<Integer, String> t = common(res, 7, 8);
		t.put(FTKey.APPR_DATE, field(res, 2).trim());
		t.put(FTKey.TR_SEQN, field(res, 3).trim());
		t.put(FTKey.APPR_NUM, field(res, 4).trim());
		return t;
	}

	private static String signData(Bitmap sign, int signColor) {
		return sign == null ? "" : Base64.encodeToString(VanUtil.bitmapTo1BitBitmap(sign, signColor), Base64.NO_WRAP);
	}

	/**
	 * 단말기 등록(다운로드). 응답: [2] 사업자번호 [3] 가맹점명 [4] 대표자 [5] 주소 [6] 전화번호
	 * [7] 가맹점번호 [8] 단말기 키 [14] 메시지1 [15] 메시지2
	 */
	public Hashtable<Integer, String> downloadReq(String tmNo, String bizNo) {
		String[] res = send(KcpDef.DL_STR, tmNo, bizNo);
		Hashtable<Integer, String> t = common(res, 14, 15);
		t.put(FTKey.ST_BIZNO, field(res, 2).trim());
		t.put(FTKey.ST_NAME, field(res, 3).trim());
		t.put(FTKey.ST_MASTER, field(res, 4).trim());
		t.put(FTKey.ST_ADDR, field(res, 5).trim());
		t.put(FTKey.AUTH_TEL, field(res, 6).trim());
		t.put(FTKey.STORE_ID, field(res, 7).trim());
		t.put(FTKey.TM_KEY, field(res, 8).trim());
		return t;
	}

	/** 신용카드 승인: 단말기번호, WCC, 카드, 할부, 금액, 부가세, 봉사료, 서명 */
	public Hashtable<Integer, String> reqCardApproval(String wcc, String tmNo, String cardNo, String installment,
			String price, String serviceCharge, String vat, Bitmap sign, int signColor) {
		return cardResult(send(KcpDef.AUTH_STR, tmNo, wcc, cardNo, installment, price, vat, serviceCharge,
				signData(sign, signColor)));
	}

	/** 신용카드 취소: 승인 필드 + 원거래일자, 원승인번호 */
	public Hashtable<Integer, String> reqCardCancel(String wcc, String tmNo, String cardNo, String installment,
			String price, String serviceCharge, String vat, String oldAuthNo, String oldAuthDate, Bitmap sign, int signColor) {
		return cardResult(send(KcpDef.CAN_STR, tmNo, wcc, cardNo, installment, price, vat, serviceCharge,
				signData(sign, signColor), oldAuthDate, oldAuthNo));
	}

	/** 신용카드 롤백(망취소): 원승인번호 없는 취소 전문 */
	public Hashtable<Integer, String> reqCardRollback(String wcc, String tmNo, String cardNo, String installment,
			String price, String serviceCharge, String vat) {
		return rollbackResult(cardResult(send(KcpDef.CAN_STR, tmNo, wcc, cardNo, installment, price, vat,
				serviceCharge, "", "", "")), "카드사");
	}

	/** 현금영수증 승인: 단말기번호, WCC, 식별번호, 용도(0 소득공제, 1 지출증빙), 금액, 부가세, 봉사료 */
	public Hashtable<Integer, String> reqCashApproval(String wcc, String tmNo, String cashNo, boolean incomeDeduction,
			String price, String serviceCharge, String vat) {
		return cashResult(send(KcpDef.CASH_AUTH, tmNo, wcc, cashNo, incomeDeduction ? "0" : "1", price, vat,
				serviceCharge));
	}

	/** 현금영수증 취소: 승인 필드 + 원거래일자, 원승인번호 */
	public Hashtable<Integer, String> reqCashCancel(String wcc, String tmNo, String cashNo, boolean incomeDeduction,
			String price, String serviceCharge, String vat, String oldAuthDate, String oldAuthNo) {
		return cashResult(send(KcpDef.CASH_VOID, tmNo, wcc, cashNo, incomeDeduction ? "0" : "1", price, vat,
				serviceCharge, oldAuthDate, oldAuthNo));
	}

	/** 현금영수증 롤백(망취소): 원승인번호 없는 취소 전문 */
	public Hashtable<Integer, String> reqCashRollback(String wcc, String tmNo, String cashNo, boolean incomeDeduction,
			String price, String serviceCharge, String vat) {
		return rollbackResult(cashResult(send(KcpDef.CASH_VOID, tmNo, wcc, cashNo, incomeDeduction ? "0" : "1",
				price, vat, serviceCharge, "", "")), "국세청");
	}

	/** 수표 조회. 응답: [2] 메시지1 [3] 메시지2 */
	public Hashtable<Integer, String> reqCheckInquiry(String tmNo, String bizNo, String checkType, String checkNum,
			String bankNum, String nodeNum, String billType, String checkAmount, String checkDate, String checkAccount) {
		return common(send(KcpDef.CHECK_STR, tmNo, bizNo, checkType, checkNum, bankNum, nodeNum, billType,
				checkAmount, checkDate, checkAccount), 2, 3);
	}
}
