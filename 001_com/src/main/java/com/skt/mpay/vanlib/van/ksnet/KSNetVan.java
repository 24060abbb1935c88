/*
 * Builds fixed-width card, cash-receipt, inquiry and merchant-authentication requests, sends them
 * through the shared KSNetMain object, and turns each string-keyed reply into a Hashtable keyed by
 * Integer field numbers. Each public req method picks a transaction code and maps its arguments by
 * position onto sendTransaction, which pads the fields, calls requestApproval and passes the reply
 * to parseResponse. The code of the last request is kept in a static field that parseResponse
 * reads, so sending and parsing must run as one step. The server address and both ports are read
 * from VanConfig once, when getInstance first builds the single instance.
 */
package com.skt.mpay.vanlib.van.ksnet;

import android.graphics.Bitmap;

import com.skt.mpay.api.VanConfig;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.vanlib.util.VanUtil;

import java.util.Hashtable;

import ksnetlib.android.KSNetMain;

public class KSNetVan {
	
	private static KSNetVan instance;
	/**
	 * Public and static, and replaced by the constructor, which getInstance runs only while
	 * instance is still null.
	 */
	public static KSNetMain m_KSNetMain;
	
	/**
	 * Set by sendTransaction before the request goes out; parseResponse branches on it to choose
	 * the result code and the card fields it fills.
	 */
	private static String transactionCode = "";
	
	private static String serverIp = ""; 		// KSNet IP 주소
	private static int    serverPort = 0;		// KSNet Port번호 - 승인거래 Port번호
	private static int    authPort = 0;			// KSNet Port번호 - 회원사 정보요청시 사용하는 Port번호

	/**
	 * A new table is made by each parseResponse or reqAuthentication call, so a table returned
	 * earlier is not written to again.
	 */
	Hashtable<Integer, String> response;
	
	private KSNetVan()
	{
		m_KSNetMain = new KSNetMain();
		
		// serverPort and authPort come from the same VanConfig getter with different arguments;
		// authPort is used only by reqAuthentication.
		serverIp = VanConfig.getVanHostIp("203.0.113.10");
		serverPort = VanConfig.getVanHostPort(9562);
		authPort = VanConfig.getVanHostPort(9531);
	}	
	
	private Hashtable<Integer, String> sendTransaction(String transactionCode, String wcc, String terminalNumber, String slipNo, String wtrminfo_gj_Data,
			String quota, String amount, String vat, String svc_charge, String merchantNumber, String posNo, String wTaxData_Info) {
		
		KSNetVan.transactionCode = transactionCode;
		
		// Only the card codes JA, JC and JE set this flag; it changes how convertWcc builds track
		// 2 data and is passed on to parseResponse.
		boolean isDomesticCard = false;
		if ( ("JA".equals(transactionCode))
			|| ("JC".equals(transactionCode))
			|| ("JE".equals(transactionCode)) ) {
			
			isDomesticCard = true;
		}
		
		String track2Data;
		// For the inquiry code the wcc argument ("K" from reqCheckInquiry) is sent as is; every
		// other code has its track 2 data built by convertWcc.
		if ("JQ" == transactionCode) {
			track2Data = wcc;
		} else {
			track2Data = VanUtil.convertWcc(wtrminfo_gj_Data, wcc, isDomesticCard);
		}
		
		// Supply amount is amount minus vat minus svc_charge, e.g. "11000", "1000", "0" gives
		// "10000", padded below to "000010000"; an empty or non-numeric value makes parseInt throw
		// NumberFormatException.
		String amountWithoutVat = ""+(Integer.parseInt(amount)-Integer.parseInt(vat)-Integer.parseInt(svc_charge));
		
		// Fields are padded to fixed widths: terminal 10 and merchant 12 with trailing spaces,
		// slip 12 and each amount 9 with leading zeros, so slip "123" becomes "000000000123".
		Hashtable<Integer, String> hashtable = parseResponse(
				m_KSNetMain.requestApproval(serverIp, serverPort,
					transactionCode,	// 거래구분
					StringUtil.rpad(terminalNumber, ' ', 10),	// 단말기ID			
					"",
					StringUtil.lpad(slipNo, '0', 12),
					track2Data,
					StringUtil.rpad(wtrminfo_gj_Data, ' ', 37),
					quota,
					StringUtil.lpad(amount, '0', 9),		// 거래금액
					StringUtil.lpad(vat, '0', 9),
					StringUtil.lpad(svc_charge, '0', 9),
					StringUtil.lpad(amountWithoutVat, '0', 9),		// 공급금액
					"AA",
					StringUtil.lpad("0", '0', 16),
					StringUtil.rpad(merchantNumber, ' ', 12),
					StringUtil.rpad(posNo, ' ', 6),
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					"N",
					"",
					wTaxData_Info		// 암호화된 전자서명
			), isDomesticCard );
		
		return hashtable;
	}
	
	private Hashtable<Integer, String> parseResponse(Hashtable<String, String> responseHash, boolean isDomesticCard) {
		response = new Hashtable<Integer, String>();

		// A null reply means nothing came back from the server, reported as FT_NO_RECEIVED with
		// the host and port attached.
		if ( responseHash == null ) {
			throw new MPException(PaymentCode.FT_NO_RECEIVED, true)	
	    		.set("VAN", "KSNET")
	    		.set("IP", serverIp)
	    		.set("PORT", serverPort);
		}
		
		String sStatus = StringUtil.noNullStr(responseHash.get("Status"));				// 공통부-응답구분
		String sClassification = StringUtil.noNullStr(responseHash.get("Classification"));	// 공통부-구분코드
		String sAuthNum = StringUtil.noNullStr(responseHash.get("AuthNum").trim());		// 공통부-승인번호

		response.put(62, sClassification);
		response.put(20, StringUtil.noNullStr(responseHash.get("UniqNum")));		// 거래고유번호
		response.put(22, StringUtil.noNullStr(responseHash.get("Authdate")));	// 거래일시

		String sMessage1 = StringUtil.noNullStr(responseHash.get("Message1").trim());	// 공통부-메세지 1
		String sMessage2 = StringUtil.noNullStr(responseHash.get("Message2").trim());	// 공통부-메세지 2

		// Status "O" is the approved case; key 1 then holds "VL" plus the status, while a refusal
		// stores "VR" plus the approval number.
		if ("O".equals(sStatus)) {
			response.put(1, "VL" + sStatus);
			response.put(21, sAuthNum);
			// Balance, card type, card and company codes, names and the merchant number are filled
			// only for approved card transactions.
			if ( ("JA".equals(transactionCode))
					|| ("JC".equals(transactionCode))
					|| ("JE".equals(transactionCode)) ) {
				response.put(50, StringUtil.noNullStr(responseHash.get("Balance").trim()));	// 결제잔액
				
				String cardType = responseHash.get("Cardtype").trim();				// 카드종류
				// The one-letter card type becomes a Korean label: N credit, G gift, C check, P
				// prepaid, O OCB, B voucher, any other letter the "other card" label; an empty
				// value stays empty.
				if (!StringUtil.isEmpty(cardType)) {
					if ("N".equals(cardType)) {
						cardType = "신용카드";
					} else if ("G".equals(cardType)) {
						cardType = "기프트카드";
					} else if ("C".equals(cardType)) {
						cardType = "체크카드";
					} else if ("P".equals(cardType)) {
						cardType = "선불카드";
					} else if ("O".equals(cardType)) {
						cardType = "OCB카드";
					} else if ("B".equals(cardType)) {
						cardType = "국민고운맘 바우처";
					} else {
						cardType = "기타카드";
					}
				}
				response.put(41, sMessage1);
				response.put(46, StringUtil.noNullStr(cardType));							// 카드종류
				response.put(42, StringUtil.noNullStr(responseHash.get("Code1").trim()));
				response.put(43, StringUtil.noNullStr(responseHash.get("CardName").trim()));
				response.put(44, StringUtil.noNullStr(responseHash.get("Code2").trim()));
				response.put(45, StringUtil.noNullStr(responseHash.get("CompName").trim()));
			
				/**
				 * 가맹점번호
				 */
				response.put(30, StringUtil.noNullStr(responseHash.get("FranchiseID").trim()));
			}

		} else {
			response.put(3, sMessage1);
			response.put(4, sMessage2);
			response.put(1, "VR" + sAuthNum);
		}

		// Keys 3 and 4 are written again for both outcomes, so the JE branch below is the only
		// place that can replace these messages.
		response.put(3, StringUtil.noNullStr(sMessage1));
		response.put(4, StringUtil.noNullStr(sMessage2));

		response.put(6, StringUtil.noNullStr(responseHash.get("Notice1").trim()));	// 공지사항1
		response.put(7, StringUtil.noNullStr(responseHash.get("Notice2").trim()));	// 공지사항2

		// Key 0 holds the result code: for JA a classification of JD gives 3000 on approval and
		// 1000 otherwise, any other classification gives 1000 or 2000.
		if ("JA".equals(transactionCode)) {
			if ("JD".equals(sClassification)) {
				if ("O".equals(sStatus)) {
					response.put(0, Integer.toString(3000));
				} else {
					response.put(0, Integer.toString(1000));
				}
			} else {
				if ("O".equals(sStatus)) {
					response.put(0, Integer.toString(1000));
				} else {
					response.put(0, Integer.toString(2000));
				}			
			}
		} else if ("JE".equals(transactionCode)) {
			// For JE only classification JF sets key 0, 3000 or 4000, and swaps in fixed messages;
			// any other classification leaves key 0 unset.
			if ("JF".equals(sClassification)) {
				if ("O".equals(sStatus)) {
					response.put(0, Integer.toString(3000));
					response.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
				} else {
					response.put(0, Integer.toString(4000));
					response.put(3, "자체취소가 필요합니다.");
					response.put(4, "카드사 또는 KSNET(Tel.1500-0000)으로 문의 바랍니다");
				}			
			}			
		} else {
			if ("O".equals(sStatus)) {
				response.put(0, Integer.toString(1000));
			} else {
				response.put(0, Integer.toString(2000));
			}
		}

		return response;
	}
	
	
	private byte[] convertSignImage(Bitmap receivedData, int signDataSize) {
		// Turns the signature bitmap into a 1-bit image of signDataSize through the library, as
		// encryptSign expects.
		return m_KSNetMain.bitmapTo1BitBitmap(receivedData, signDataSize);
	}
	private String encryptSignature(Bitmap signData, int signDataSize) {
		String wTaxData_Info = "";
		wTaxData_Info = m_KSNetMain.encryptSign(convertSignImage(signData, signDataSize));	// 전자서명 암호화
		// An encryption result that StringUtil.isNull reports as null stops the request before
		// anything is sent.
		if (StringUtil.isNull(wTaxData_Info)) {
			throw new MPException(PaymentCode.SIGN_NO_ENCRYPTED, "서명정보 암호화 실패")
	    		.set("van", "KSNET");
		}
		
		return wTaxData_Info;			
	}
	
	// singleton생성 메소드
	public static KSNetVan getInstance() {
	    // Builds the instance on the first call only, which is also when the server settings are
	    // read.
	    if(instance == null) {
			instance = new KSNetVan();
	    }
	    return instance;
	}
	
	/**
	 * KSNet 가맹점 인증 및 회원정보 요청
	 * @param merchantNo 가맹점 번호
	 * @param businessNo 사업자 번호
	 * @return VAN 서버로 부터 가맹점 인증정보를 수신한다.
	 */	
	public Hashtable<Integer, String> reqAuthentication(String merchantNo, String businessNo) {
		
		// Uses authPort rather than serverPort, and reads its reply here instead of through
		// parseResponse.
		Hashtable<String, String> responseHash = m_KSNetMain.requestAuthentication(serverIp, authPort, merchantNo, businessNo);
		
		response = new Hashtable<Integer, String>();

		if ( responseHash == null ) {
			throw new MPException(PaymentCode.FT_NO_RECEIVED, true)	
	    		.set("VAN", "KSNET")
	    		.set("IP", serverIp)
	    		.set("PORT", serverPort);
		}

		String sStatus = StringUtil.noNullStr(responseHash.get("Status"));									// 공통부-응답구분
		// Key 1 is "VR9000" for both outcomes, so key 0 (1000 or 2000) is what tells approval from
		// refusal.
		if ("O".equals(sStatus)) {
			response.put(0, Integer.toString(1000));
			response.put(1, "VR9000");
			response.put(32, StringUtil.noNullStr(responseHash.get("Dpt_Id")));					// 가맹점 DPT ID
			response.put(110, StringUtil.noNullStr(responseHash.get("Representative")));			// 가맹점 대표자명
			response.put(111, StringUtil.noNullStr(responseHash.get("FranchiseID")));			// 가맹점번호
			response.put(112, StringUtil.noNullStr(responseHash.get("FranchiseAddress")));		// 가맹점 주소
			response.put(122, StringUtil.noNullStr(responseHash.get("FranchiseTel")));			// 가맹점 전화번호
			response.put(115, StringUtil.noNullStr(responseHash.get("Enterprise_Info")));
			response.put(63, StringUtil.noNullStr(responseHash.get("Full_Text_Num")));
		} else {
			response.put(0, Integer.toString(2000));		
			response.put(1, "VR9000");
			response.put(3, StringUtil.noNullStr(responseHash.get("Message1")));
			response.put(4, StringUtil.noNullStr(responseHash.get("Message2")));
		}
		return response;
	}
	
	/**
	 * 카드 승인 - KSNet
	 */
	public Hashtable<Integer, String> reqCardApproval(String cardNo, String termNo, String trNo, String signPadBigo, String preAmount, String amount,
			String charge, String tax, Bitmap signData, int signDataSize) {
		// Encryption runs outside the try, so its MPException reaches the caller. A missing response
		// also throws MPException to the caller; any other failure inside sendTransaction returns null.
		String wTaxData_Info = encryptSignature(signData, signDataSize);
		Hashtable<Integer, String> hashtable = null; 
		try {
			// Arguments map by position: cardNo to wcc, trNo to slip, signPadBigo to terminal
			// info, preAmount to quota, charge to vat and tax to service charge.
			hashtable = sendTransaction(	"JA",	// 거래구분
										cardNo,
										termNo,
										trNo,
										signPadBigo,
										preAmount,
										amount,
										charge,
										tax,										
										"",				
										"",					
										wTaxData_Info	
										);
		} catch (MPException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure, such as a bad amount in parseInt, is printed and the method
			// returns null.
			e.printStackTrace();
	    }
		
		return hashtable;
	} 
	
	/**
	 * 카드 취소 - KSNet
	 */
	public Hashtable<Integer, String> reqCardCancel(String cardNo, String termNo, String trNo, String signPadBigo, String preAmount, String amount,
			String charge, String tax, String myAuthNum, String myAuthDate, Bitmap signData, int signDataSize) {

		// Like approval, but myAuthNum and myAuthDate fill the merchant-number and POS slots of
		// sendTransaction.
		String wTaxData_Info = encryptSignature(signData, signDataSize);
		Hashtable<Integer, String> hashtable = null; 
		try {
			hashtable = sendTransaction(	"JC",	// 거래구분
										cardNo,
										termNo,											
										trNo,
										signPadBigo,
										preAmount,
										amount,
										charge,
										tax,			
										myAuthNum,			
										myAuthDate,					
										wTaxData_Info	
										);
		} catch (MPException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
	    }
		
		return hashtable;
	} 	

	/**
	 * 카드 롤백 - KSNet
	 */
	public Hashtable<Integer, String> reqCardRollback(String cardNo, String termNo, String trNo, String signPadBigo,
			String preAmount, String amount,
			String charge, String tax) {
		
		Hashtable<Integer, String> hashtable = null; 
		try {
			// Rollback sends an empty signature, so no bitmap is encrypted and no signature
			// exception can arise.
			hashtable = sendTransaction(	"JE",	// 거래구분
										cardNo,
										termNo,
										trNo,
										signPadBigo,
										preAmount,
										amount,
										charge,
										tax,										
										"",				
										"",					
										""	
										);
		} catch (MPException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
	    }
		
		return hashtable;
	} 
	
	/**
	 * KSNet현금영수증 승인
	 * @param isDeduction 소득공제 여부
	 * @param amount 거래금액
	 * @param vat 세금
	 * @param tip 봉사료
	 */
	public Hashtable<Integer, String> reqCashApproval(String wcc, String terminalNumber, String slipNo, String wtrminfo_gj_Data, boolean isDeduction,
			String amount,
			String vat, String tip) {
		Hashtable<Integer, String> hashtable = null; 
		try {
			// The deduction flag is sent in the quota slot, "10" when isDeduction is true and "11"
			// when false.
			hashtable = sendTransaction(	"JG",	// 거래구분
											wcc, 
											terminalNumber,		
											slipNo,								
											wtrminfo_gj_Data,
											isDeduction?"10":"11", 	
											amount,
											vat,
											tip,										
											"",				
											"",					
											""
											);
		} catch (Exception e) {
			// This catch also takes MPException, so a missing reply is printed and null is
			// returned rather than thrown.
			e.printStackTrace();
	    }		
		return hashtable;
	} 
	
	/**
	 * KSNet현금영수증 승인 취소
	 * @param isDeduction 소득공제 여부
	 * @param amount 거래금액
	 * @param vat 세금
	 * @param tip 봉사료
	 */
	public Hashtable<Integer, String> reqCashCancel(String wcc, String terminalNumber, String slipNo, String wtrminfo_gj_Data, boolean isDeduction,
			String amount,
			String vat, String tip, String myCashAuthNum, String myCashAuthDate) {
		Hashtable<Integer, String> hashtable = null; 
		try {
			// Same request as the cash approval, with the original approval number and date in the
			// merchant and POS slots.
			hashtable = sendTransaction(	"JI",	// 거래구분
											wcc, 
											terminalNumber,		
											slipNo,								
											wtrminfo_gj_Data,
											isDeduction?"10":"11", 	
											amount,
											vat,
											tip,										
											myCashAuthNum,				
											myCashAuthDate,					
											""
											);
		} catch (Exception e) {
			e.printStackTrace();
	    }		
		return hashtable;
	}
	
	/**
	 * 조회 요청 - KSNet
	 */
	public Hashtable<Integer, String> reqCheckInquiry(String trNo, String termNo, String orderinfo, String orderinfo1,
			String orderinfo2, String orderinfo3, String orderinfo4, 
			String amount, String orderinfo5, String orderinfo6) {
		// 조회 정보를 정해진 길이로 이어 붙인다.
		String orderInfo = "";
		// Fields are joined in the order orderinfo5, 1, 2, 3, 6, 4, not the parameter order, at
		// widths 6, 8, 2, 4, 6 and 2.
		orderInfo += VanUtil.checkFt(orderinfo5, 6);
		orderInfo += VanUtil.checkFt(orderinfo1, 8);
		orderInfo += VanUtil.checkFt(orderinfo2, 2);
		orderInfo += VanUtil.checkFt(orderinfo3, 4);
		orderInfo += VanUtil.checkFt(orderinfo6, 6);
		orderInfo += VanUtil.checkFt(orderinfo4, 2);

		// The amount is padded here and sent with vat and service charge "0", so the supply amount
		// computed in sendTransaction equals it.
		String amountWithoutVat = StringUtil.lpad(amount, '0', 9);
		Hashtable<Integer, String> hashtable = null; 
		try {
			hashtable = sendTransaction(	"JQ",	// 거래구분
											"K", 
											termNo,
											trNo,
											orderInfo,
											"", 	
											amountWithoutVat,
											"0",
											"0",										
											"",				
											"",					
											""
											);
		} catch (RuntimeException e) {
			
		} catch (Exception e) {
	    }		
		// Every exception from sendTransaction, MPException included, is swallowed, so callers get
		// null on any failure.
		return hashtable;
	} 	

}
