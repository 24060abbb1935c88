/*
 * Stand-in for the DRANODEX VAN SDK class MainTrans (the SDK, its native telegram parser and its
 * host protocol are not available, and DranodexVan hands it no host). SMT_Tele_SndRcv answers each
 * request itself from its own fields through the shared book of the VAN stand-in
 * (standin.van.VanLedger): WD working key, SC store check, S1 card approval (a "9999" entry makes
 * it the rollback of the deal whose 전문관리번호 it carries), S2 card cancel, B1/B2 cash receipt,
 * C3 cheque inquiry. The answer's fields are then read by name with SMT_Get_Data.
 */
package com.dranodex.posmodule.main;

import android.content.Context;

import com.dranodex.posmodule.common.SMTTag;

import java.util.HashMap;
import java.util.LinkedHashMap;

import standin.van.VanLedger;

public class MainTrans {

	private final HashMap<String, String> m_response = new HashMap<String, String>();
	private final VanLedger m_ledger = VanLedger.getInstance();

	public MainTrans(Context context) {
	}

	/** 0 when an answer was made (its 응답코드 tells the outcome), a negative SMTTag error otherwise. */
	public int SMT_Tele_SndRcv(String mode, String code, LinkedHashMap<String, String> data, String signPath) {
		m_response.clear();
		String terminal = value(data, "단말기번호");
		if (code == null) {
			return SMTTag.ERR_NULL_TRADECODE;
		}
		if (terminal.length() == 0) {
			return SMTTag.ERR_NOT_DATA;
		}
		String now = VanLedger.now();
		m_response.put("전문 Size", "0");
		m_response.put("MESSAGE TYPE", code);
		m_response.put("전문구분", code);
		m_response.put("단말기번호", terminal);
		m_response.put("전문관리번호", now.substring(2));
		m_response.put("응답메시지2", "");

		VanLedger.Deal deal = null;
		boolean ok;
		String message;
		if ("WD".equals(code)) {
			ok = true;
			m_response.put("MASTER KEY INDEX", "01");
			m_response.put("WORKING KEY", String.format("%08X%08X", terminal.hashCode(), now.hashCode()));
			message = "워킹키 다운로드 완료";
		} else if ("SC".equals(code)) {
			String bizNo = value(data, "사업자번호");
			ok = bizNo.matches("\\d{10}");
			m_response.put("사업자번호", bizNo);
			m_response.put("거래고유번호", now.substring(2));
			m_response.put("가맹점명", "가맹점 " + terminal);
			m_response.put("부가정보", "");
			message = ok ? "가맹점 확인 완료" : "가맹점 정보 불일치";
		} else if ("C3".equals(code)) {
			ok = VanLedger.amount(value(data, "수표금액")) > 0 && value(data, "수표정보").length() > 0;
			message = ok ? "정상 수표" : "수표 정보 없음";
		} else {
			boolean cash = code.startsWith("B");
			String card = value(data, "TRACK DATA");
			long amount = VanLedger.amount(value(data, "승인금액"));
			if (data.containsKey("9999")) {
				deal = m_ledger.rollbackByTranNo(value(data, "전문관리번호"));
			} else if ("S2".equals(code)) {
				deal = m_ledger.cancel(terminal, value(data, "원거래승인번호"), false);
			} else if ("B2".equals(code)) {
				// FILLER: spaces, "CACN", original date and approval no., "   1"
				String filler = value(data, "FILLER");
				int at = filler.indexOf("CACN");
				String dateAndNo = at < 0 || !filler.endsWith("1") ? "" : filler.substring(at + 4, filler.length() - 1).trim();
				deal = dateAndNo.length() == 0 ? null
						: m_ledger.cancel(terminal, dateAndNo.substring(Math.max(0, dateAndNo.length() - 8)), true);
			} else {
				deal = m_ledger.approve(terminal, card, amount, cash);
			}
			ok = deal != null;
			String[] issuer = VanLedger.issuer(card);
			String acquirer = "01".equals(issuer[0]) || "99".equals(issuer[0]) ? "400" : "200";
			if (ok) {
				m_response.put("전문관리번호", deal.tranNo);
				m_response.put("매출일자", (code.endsWith("1") && !data.containsKey("9999") ? deal.date : now).substring(2));
				m_response.put(cash ? "승인번호_현금" : "승인번호", deal.apprNo);
			}
			m_response.put("발급사코드", issuer[0]);
			m_response.put("발급사명", issuer[1]);
			m_response.put("매입사코드", acquirer);
			m_response.put("가맹점번호", terminal);
			m_response.put("카드번호", card.length() > 6 ? card.substring(0, 6) + "**********" : card);
			m_response.put("매입구분", "1");
			message = ok ? "정상처리" : (code.endsWith("1") && !data.containsKey("9999") ? "승인거절" : "원거래 없음");
			m_response.put("출력메시지_현금", message);
		}
		m_response.put("응답코드", ok ? "00" : "99");
		m_response.put("응답메시지1", message);
		return 0;
	}

	public String SMT_Get_Data(String key) {
		return m_response.get(key);
	}

	private static String value(LinkedHashMap<String, String> data, String key) {
		String value = data == null ? null : data.get(key);
		return value == null ? "" : value.trim();
	}
}
