/*
 * Builds fixed-width request frames for terminal key download (T1), card approval and cancel
 * (K1/K2), cash receipts (H1/H2) and check inquiry (C1), sends them through EchoClient, and
 * decodes each reply into a Hashtable keyed by integer field codes. Each public req method
 * assembles a body, puts the header from getHeader in front, encodes the text with the shared
 * charset and passes the bytes to approval. approval sends them and hands the reply and the work
 * code to getParsedData, where the work code picks the body offsets to read. Host, port, charset
 * and fixed codes are static and are reached through the single instance from getInstance.
 */
package com.skt.mpay.vanlib.van.braveto;

import android.graphics.Bitmap;

import com.braveto.kcs.common.util.EchoClient;
import com.skt.mpay.api.VanConfig;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.vanlib.util.VanUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

public class BravetoVan {
	
	/**
	 * Lazily created single instance. Building it is what loads ip and port, so getInstance must
	 * run before any request is sent.
	 */
	private static BravetoVan van;
	
	/**
	 * Set by the private constructor from VanConfig. Every request from approval goes to this host
	 * and port.
	 */
	private static String ip = "";
	private static int port = 0 ;
	/**
	 * Used to encode requests and to decode replies.
	 */
	private static String charset = "KSC5601";
	/**
	 * First two characters of every header, at offsets 0 to 1.
	 */
	private static String headerCode = "A1";
	/**
	 * Card frames send this after grantCnt. Cash frames send it in the slot named
	 * bravetoOrderNumber.
	 */
	private static String hexParam = "AA";
	/**
	 * Fills the 20-character worker slot of every header, at offsets 41 to 60.
	 */
	private String worker = "Sample Store";
	
	private BravetoVan() {
		// The static host fields are assigned here, when the instance is first created, and are
		// not read again from VanConfig.
		ip = VanConfig.getVanHostIp("203.0.113.10");
		port = VanConfig.getVanHostPort(10201);
	}
	
	/**
	 * Returns the medium code stored under key 40 in card replies. The debit flag is tested first,
	 * so a reply with both flags at "1" gives "DDC". When neither flag is "1" the result is an
	 * empty string.
	 */
	private String getMediaCode(String debit, String credit) {
		String medicode = "";
		if ("1".equals(debit))
			medicode = "DDC";
		else if ("1".equals(credit))
			medicode = "EDC";
		
		return medicode;
	}
	
	/**
	 * Field widths are 2+2+2+1+10+14+10+20+4, which sum to 65 characters. That is why
	 * getParsedData reads the terminal id at 7, the order number at 31, the result code at 61 (the
	 * reply's use of the filler slot) and every body field from 65 on. The sign code is always
	 * "S".
	 */
	private String getHeader(String dataGubun, String workGubun, String tid, String orderNum, String txAt) {
		String headerStr = headerCode;
		String dataCode = dataGubun;
		String workCode = workGubun;
		String terminalId = StringUtil.rpadlcut(tid, ' ',10);
		String transactionAt = StringUtil.rpadlcut(txAt, ' ',14);
		String signCode = "S";
		String orderNumber = "";
		// With no order number supplied, for example from reqAuthentication, a fixed 10-character
		// default goes in the order-number slot.
		if(StringUtil.isNull(orderNum)){
			orderNumber = "0000000001";
			orderNumber = BravetoUtil.rightPad(orderNumber, " ", 10);
		}else{
			orderNumber = StringUtil.rpadlcut(orderNum, ' ',10);
		}
		String workerStr = StringUtil.rpadlcut(worker, ' ',20);
		String filler = StringUtil.rpadlcut("", ' ',4);
		
		return headerStr + dataCode + workCode + signCode + terminalId + transactionAt + orderNumber + workerStr + filler;
	}
	
	/**
	 * Decodes one reply. Key 0 holds the outcome: 1000 for success, 2000 for failure, 3000, 5000
	 * or 2001 for local error codes. Key 1 holds "VR" plus the host result code, or "VL" plus a
	 * local code. Key 3 holds the message and key 4 the detail. Other keys carry work-specific
	 * fields. Only a null or empty reply throws; every other failure comes back as map entries.
	 */
	private Hashtable<Integer, String> getParsedData(byte[] raw, String bravetoWorkGubun) { 
		Hashtable<Integer, String> t = new Hashtable<Integer, String>();
		int txCode = 2000;

		int rawLen = raw == null ? 0 : raw.length;
		if (rawLen == 0) {
			throw new MPException(PaymentCode.FT_NO_RECEIVED, true).set("VAN", "BRAVETO");
		}
		
		String tmpCode = "";
		try{
			// Only the first two bytes are decoded, so that a negative local code such as "-3" can
			// be recognised before the frame is parsed.
			tmpCode = new String(raw, 0, 2, "UTF-8");
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// A reply that does not start with '-' is handled as a host frame. A leading '-' marks a
		// local error code, which is handled in the else branch.
		if(!"-".equals(tmpCode.substring(0, 1))){
			
			boolean isContainEot = false;
			
			// The frame is accepted only if a 0x0D byte appears somewhere in it. Without one, the
			// same no-received exception is thrown as for an empty reply.
			for(int i = 0; i < rawLen; i++){
				if(raw[i] == 0x0D){
					isContainEot = true;
					break;
				}
			}
			
			if(!isContainEot){
				throw new MPException(PaymentCode.FT_NO_RECEIVED, true).set("VAN", "BRAVETO");
			}
			
			// Each new String call with an offset past the end of a short reply throws. The catch
			// below then marks the result 2000 with a system-error message, and keeps any keys
			// that were already put.
			try{
				String terminalId = new String(raw, 7, 10, charset);
				String orderNum = new String(raw, 31, 10,charset);
				String resultCode	= new String(raw, 61, 4 ,charset);
				
				// The header result code sets key 0: "0000" gives 1000 and anything else gives
				// 2000. The K1/K2 and C1 branches may then replace keys 0, 1 or 3.
				if("0000".equals(resultCode)){
					txCode = 1000;
				}else{
					txCode = 2000;
				}
				
				t.put(0, Integer.toString(txCode));
				t.put(1, "VR".concat(StringUtil.noNullStr(resultCode)));
				t.put(32, StringUtil.noNullStr(terminalId));
				t.put(23, StringUtil.noNullStr(orderNum));

				// Reply to the key download from reqAuthentication. The store details and key
				// material start right after the 65-character header and are trimmed before they
				// are stored. The bytes from 265 to 279 are skipped.
				if("T1".equals(bravetoWorkGubun)){
					String tmKey = new String(raw, 65, 20, charset);
					String respMsg = new String(raw, 85, 40, charset);
					String rejectCount = new String(raw, 125, 5, charset);
					String storeName = new String(raw, 130, 40, charset);
					String storeBizNo = new String(raw, 170, 10, charset);
					String storeMaster = new String(raw, 180, 20, charset);
					String storeAddr = new String(raw, 200, 50, charset);
					String storeTel = new String(raw, 250, 15, charset);
					String workKeyIdx = new String(raw, 280, 2, charset);
					String workKey = new String(raw, 282, 16, charset);
					String masterKey = new String(raw, 298, 16, charset);
					
					t.put(130, StringUtil.noNullStr(tmKey).trim());
					t.put(111, StringUtil.noNullStr(storeName).trim());
					t.put(114, StringUtil.noNullStr(storeBizNo).trim());
					t.put(110, StringUtil.noNullStr(storeMaster).trim());
					t.put(112, StringUtil.noNullStr(storeAddr).trim());
					t.put(113, StringUtil.noNullStr(storeTel).trim());
					t.put(3, StringUtil.noNullStr(respMsg).trim());
					t.put(131, StringUtil.noNullStr(workKeyIdx).trim());
					t.put(132, StringUtil.noNullStr(workKey).trim());
					t.put(133, StringUtil.noNullStr(masterKey).trim());
					
				}else if("H1".equals(bravetoWorkGubun) || "H2".equals(bravetoWorkGubun)){
					String approvalDate = new String(raw, 65, 14, charset);
					String approNo = new String(raw, 79, 12, charset);
					String respMsg = new String(raw, 91, 80, charset);
					
					t.put(44, "");
					t.put(45, "");
					t.put(21, StringUtil.noNullStr(approNo));
					t.put(22, StringUtil.noNullStr(approvalDate));
					t.put(42, "");
					t.put(43, "");
					t.put(30, "");
					t.put(3, StringUtil.noNullStr(respMsg));
				}else if("K1".equals(bravetoWorkGubun) || "K2".equals(bravetoWorkGubun)){
					String trSeqn = new String(raw, 65, 12, charset);
					String approvalNo = new String(raw, 77, 12, charset);
					String approvalDate = new String(raw, 89, 14, charset);
					String respCode = new String(raw, 103, 2, charset);
					String respMsg = new String(raw, 105, 32, charset);
					String cardName = new String(raw, 137, 12, charset);
					String issuerCode = new String(raw, 149, 4, charset);
					String issuerName = new String(raw, 153, 12, charset);
					String purchaseCompanyCode = new String(raw, 165, 4, charset);
					String acquirerName = new String(raw, 169, 8, charset);
					String storeId = new String(raw, 177, 16, charset);
					String authenticationValueAlgoCode = new String(raw, 193, 2, charset);
					String authenticationValue = new String(raw, 195, 16, charset);
					String creditdebitGubun = new String(raw, 344, 1, charset);
					String creditCardGubun = new String(raw, 345, 1, charset);
					String cardGubun2 = new String(raw, 365, 1, charset);
					
					t.put(20, StringUtil.noNullStr(trSeqn));
					if(!StringUtil.isNull(respCode)){
						t.put(1, "VR"+StringUtil.noNullStr(respCode));
					}
					t.put(40, StringUtil.noNullStr(getMediaCode(creditdebitGubun, creditCardGubun)));
					t.put(44, StringUtil.noNullStr(purchaseCompanyCode));
					t.put(45, StringUtil.noNullStr(acquirerName));
					t.put(21, StringUtil.noNullStr(approvalNo));
					t.put(22, StringUtil.noNullStr(approvalDate));
					t.put(42, StringUtil.noNullStr(issuerCode));
					t.put(43, StringUtil.noNullStr(issuerName));
					t.put(30, StringUtil.noNullStr(storeId));
					t.put(41, StringUtil.noNullStr(cardName));
					
					// The one-character card type at 365 becomes a Korean label: "1" credit card,
					// "2" check card, "3" gift card, and any other non-null value "other
					// (including prepaid)".
					if(!StringUtil.isNull(cardGubun2)){
						if("1".equals(cardGubun2)){
							cardGubun2="신용카드";
						}else if("2".equals(cardGubun2)){
							cardGubun2="체크카드";
						}else if("3".equals(cardGubun2)){
							cardGubun2="기프트카드";
						}else{
							cardGubun2="기타(선불포함)";
						}
					}
					t.put(46, StringUtil.noNullStr(cardGubun2));
					t.put(3, StringUtil.noNullStr(respMsg));
				}
				else if("C1".equals(bravetoWorkGubun)){
					String checkResultCode	= new String(raw, 110, 4 ,charset);
					String respMsg = new String(raw, 114, 40,charset);
					
					t.put(3, StringUtil.noNullStr(respMsg));
					
					if(!StringUtil.isNull(checkResultCode)){
						t.put(1, "VR"+checkResultCode);
					}
					
					if("0000".equals(checkResultCode)){
						t.put(0, Integer.toString(1000));
					}else{
						t.put(0, Integer.toString(2000));
					}
				}
			}catch (Exception e) {
				t.put(0, Integer.toString(2000));
				t.put(3, "시스템 에러 입니다. 고객센터로 문의 해주세요");
				e.printStackTrace();
			}
		}else{
			//네트웍이상으로판단
			t.put(0, Integer.toString(2000));
			// The two characters are stored as they are, so "-4" becomes "VL-4". Key 3 starts as a
			// network-error message and key 4 holds the case detail.
			t.put(1, "VL".concat(tmpCode));
			t.put(3, "네트워크 에러");

			if("-1".equals(tmpCode)){
				t.put(4, "데이타 수신 못함");
			}else if("-2".equals(tmpCode)){
				// Code "-2" gives 3000 with a "transaction not approved, try again" message.
				t.put(0, Integer.toString(3000));
				t.put(4, "거래가 승인되지 않았습니다. 다시 해주세요.");
			}else if("-3".equals(tmpCode)){
				// Code "-3" gives 5000 and a "self-cancellation required" message for H1 and K1
				// only. Every other work code, including H2 and K2, falls to 2001 with an EOT
				// receive error.
				t.put(0, Integer.toString(5000));
				if("H1".equals(bravetoWorkGubun)){
					t.put(3, "자체취소가 필요합니다.");
					t.put(4, "국세청 또는 BRAVETO(Tel.1577-0016)으로 문의 바랍니다");
				}else if("K1".equals(bravetoWorkGubun)){
					t.put(3, "자체취소가 필요합니다.");
					t.put(4, "해당 카드사 또는 BRAVETO(Tel.1577-0016)으로 문의 바랍니다");
				}else{
					t.put(4, "EOT 수신 에러");
					t.put(0, Integer.toString(2001));
				}
			}else if("-4".equals(tmpCode)){
				t.put(4, "연결 타임 아웃");
			}else{
				t.put(4, "연결 문제 발생");
			}
		}
		
		return t;
	}
	 
	/**
	 * Not synchronized. Two threads that both see null could each construct an instance.
	 */
	public static BravetoVan getInstance() {
		if (van == null) {
			van = new BravetoVan();
		}
		return van;
	}

	/**
	 * Opens a new EchoClient for each call and returns the parsed map. workgubun must be the work
	 * code that was put in the frame's header, because it decides which offsets getParsedData
	 * reads.
	 */
	public Hashtable<Integer, String> approval(byte[] sData, String workgubun ) {
		EchoClient c = new EchoClient();
		byte[] rData = c.sendData(sData, ip, port);
		return getParsedData(rData, workgubun);
	}
	
	/**
	 * Key download: data code "DN", work code "T1" and an empty order number, so the header
	 * carries the default order number. The device serial goes in the header's terminal slot.
	 */
	public Hashtable<Integer, String> reqAuthentication(String deviceSerial,String reqAuth,String signKey) {
		StringBuffer buf = new StringBuffer();
		String dateGubun = "DN";
		String workGubun = "T1";
		String orderNumber = "";

		SimpleDateFormat sTime = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateTime = sTime.format(new Date());
		// The port field is the fixed text "10201" padded to 5, not the configured port value.
		String getPort = BravetoUtil.leftPad("10201"," ",5);
		String reqKey = BravetoUtil.leftPad(signKey," ",20);
		// The reqAuth argument fills this 10-character slot. The sign key fills the 20-character
		// slot before it.
		String reqDeviceSerial = BravetoUtil.leftPad(reqAuth," ",10);
		
		String headerStr = getHeader(dateGubun, workGubun, deviceSerial, orderNumber, dateTime);
		
		buf.append(headerStr);
		buf.append(getPort);
		buf.append(reqKey);
		buf.append(reqDeviceSerial);
		buf.append("");
		
		return approval(buf.toString().getBytes(Charset.forName(charset)), workGubun);
	}
	
	
	/**
	 * Card approval: data code "CC", work code "K1". The body is a fixed sequence of padded
	 * fields, and the 1-bit signature from VanUtil follows them. The month count is "0", which
	 * separates it from reqCardRollback, whose fields are otherwise the same.
	 */
	public Hashtable<Integer, String> reqCardApproval(String check, String deviceSerial, String orderNumber,String goodsName, String halbu, String amount, String surtax, String exceptionTax,Bitmap sign, int threshold){
		StringBuffer buf2 = new StringBuffer();
        String dateGubun = "CC";
        String workGubun = "K1";
        String grantCnt = "410";

        SimpleDateFormat sTime = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateTime = sTime.format(new Date());
		// The bitmap is converted before the body is built, because its byte length is needed for
		// mapSize.
		byte[] signData = VanUtil.bitmapTo1BitBitmap(sign, threshold);
		String goodsName_ = StringUtil.rpad(goodsName, ' ', 40 );		
		// Product code from goodsName and check. The card requests pass true here, while the cash
		// requests pass false.
		String prodCode = VanUtil.convertWcc(goodsName, check, true);
		String halbu_ = StringUtil.lpad(halbu, '0', 2 );
		String amount_ = StringUtil.lpad(amount, '0', 12 );
		
		String surtax_ = StringUtil.lpad(surtax, '0', 9 );
		String exceptionTax_ = StringUtil.lpad(exceptionTax, '0', 9 );
		// The card frame's hex parameter slot comes right after grantCnt.
		String BravetoStr = hexParam;
		String authgubun = StringUtil.rpad("", ' ', 16);
		String bravetoOrderNumber = StringUtil.rpad("", ' ', 10);
		String bill = "07";
		String aliasAuthcode = StringUtil.rpad("", ' ' , 30);
		String proc = StringUtil.rpad("",' ',30);
		String payerTypecode = StringUtil.rpad("", ' ' , 10);
		String payerCount = StringUtil.rpad("", ' ' , 12);
		String blankString = StringUtil.rpad("", ' ', 8);
		String spaceString = StringUtil.rpad("", ' ', 2);
		String kisun = StringUtil.rpad("", ' ', 40);
		String bonspunord = StringUtil.rpad("", ' ', 3);
		String diruFlag = StringUtil.rpad("", ' ', 1);
		String monthCount = "0";
		String signale = StringUtil.lpad("", ' ', 31);
		String bmpCnt = "1";
		// Decimal count of signature bytes, padded to 4 characters. The host uses it to find where
		// the trailing bitmap ends.
		String mapSize = StringUtil.lpad(Integer.toString(signData.length), ' ', 4);
		
		buf2.append(goodsName_);
		buf2.append(prodCode);
		buf2.append(halbu_);
		buf2.append(amount_);
		buf2.append(surtax_);
		buf2.append(exceptionTax_);

		buf2.append(grantCnt);
		buf2.append(BravetoStr);
		buf2.append(authgubun);
		buf2.append(bravetoOrderNumber);
		buf2.append(bill);
		buf2.append(aliasAuthcode);
		buf2.append(proc);
		buf2.append(payerTypecode);
		buf2.append(payerCount);
		buf2.append(blankString);
		buf2.append(spaceString);
		buf2.append(kisun);
		buf2.append(bonspunord);
		buf2.append(diruFlag);

        buf2.append(monthCount);
        buf2.append(signale);
        buf2.append(bmpCnt);
        buf2.append(mapSize);

		String headerStr = getHeader(dateGubun, workGubun, deviceSerial, orderNumber, dateTime);

		// Header and body are encoded with charset, the same charset replies are decoded with.
		// The 1-bit signature bitmap follows as raw bytes, and
		// mapSize carries its length.
		byte[] sendData = new byte[headerStr.getBytes(Charset.forName(charset)).length+buf2.toString().getBytes(Charset.forName(charset)).length+signData.length];
		// Copies the header, then the body, then the signature. Each destination offset is the
		// byte length of the parts before it.
		System.arraycopy(headerStr.getBytes(Charset.forName(charset)), 0, sendData, 0, headerStr.getBytes(Charset.forName(charset)).length);
		System.arraycopy(buf2.toString().getBytes(Charset.forName(charset)), 0, sendData, headerStr.getBytes(Charset.forName(charset)).length, buf2.toString().getBytes(Charset.forName(charset)).length);
		System.arraycopy(signData, 0, sendData, headerStr.getBytes(Charset.forName(charset)).length+buf2.toString().getBytes(Charset.forName(charset)).length, signData.length);

        return approval(sendData, workGubun);
	}
	
	/**
	 * Card cancel, sent with work code "K2". It differs from approval in three body slots: the
	 * 12-character slot carries verificationSerial, the 8-character slot carries reqDate, and the
	 * month count is a space.
	 */
	public Hashtable<Integer, String> reqCardCancel(String check, String deviceSerial, String orderNumber,String goodsName, String halbu, String amount, String surtax, String exceptionTax,  String verificationSerial, String reqDate, Bitmap sign, int threshold){
		StringBuffer buf2 = new StringBuffer();
        String dateGubun = "CC";
        String workGubun = "K2";
        String grantCnt = "410";

        SimpleDateFormat sTime = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateTime = sTime.format(new Date());
        
       	byte[] signData = VanUtil.bitmapTo1BitBitmap(sign, threshold);
		String goodsName_ = StringUtil.rpad(goodsName, ' ', 40 );		
		String prodCode = VanUtil.convertWcc(goodsName, check, true);
				
		
		String halbu_ = StringUtil.lpad(halbu, '0', 2 );
		String amount_ = StringUtil.lpad(amount, '0', 12 );
		
		String surtax_ = StringUtil.lpad(surtax, '0', 9 );
		String exceptionTax_ = StringUtil.lpad(exceptionTax, '0', 9 );
		String BravetoStr = hexParam;
		String authgubun = StringUtil.rpad("", ' ', 16);
		String bravetoOrderNumber = StringUtil.rpad("", ' ', 10);
		String bill = "07";
		String aliasAuthcode = StringUtil.rpad("", ' ' , 30);
		String proc = StringUtil.rpad("",' ',30);
		String payerTypecode = StringUtil.rpad("", ' ' , 10);
		// The original transaction's identifiers take the two slots that are blank in an approval.
		String payerCount = StringUtil.rpad(verificationSerial, ' ' , 12);
		String blankString = StringUtil.rpad(reqDate, ' ', 8);
		String spaceString = StringUtil.rpad("", ' ', 2);
		String kisun = StringUtil.rpad("", ' ', 40);
		String bonspunord = StringUtil.rpad("", ' ', 3);
		String diruFlag = StringUtil.rpad("", ' ', 1);
		String monthCount = " ";
		String signale = StringUtil.lpad("", ' ', 31);
		String bmpCnt = "1";
		String mapSize = StringUtil.lpad(Integer.toString(signData.length), ' ', 4);
		
		buf2.append(goodsName_);
		buf2.append(prodCode);
		buf2.append(halbu_);
		buf2.append(amount_);
		buf2.append(surtax_);
		buf2.append(exceptionTax_);

		buf2.append(grantCnt);
		buf2.append(BravetoStr);
		buf2.append(authgubun);
		buf2.append(bravetoOrderNumber);
		buf2.append(bill);
		buf2.append(aliasAuthcode);
		buf2.append(proc);
		buf2.append(payerTypecode);
		buf2.append(payerCount);
		buf2.append(blankString);
		buf2.append(spaceString);
		buf2.append(kisun);
		buf2.append(bonspunord);
		buf2.append(diruFlag);

        buf2.append(monthCount);
        buf2.append(signale);
        buf2.append(bmpCnt);
        buf2.append(mapSize);

		String headerStr = getHeader(dateGubun, workGubun, deviceSerial, orderNumber, dateTime);

		byte[] sendData = new byte[headerStr.getBytes(Charset.forName(charset)).length+buf2.toString().getBytes(Charset.forName(charset)).length+signData.length];
		System.arraycopy(headerStr.getBytes(Charset.forName(charset)), 0, sendData, 0, headerStr.getBytes(Charset.forName(charset)).length);
		System.arraycopy(buf2.toString().getBytes(Charset.forName(charset)), 0, sendData, headerStr.getBytes(Charset.forName(charset)).length, buf2.toString().getBytes(Charset.forName(charset)).length);
		System.arraycopy(signData, 0, sendData, headerStr.getBytes(Charset.forName(charset)).length+buf2.toString().getBytes(Charset.forName(charset)).length, signData.length);

        return approval(sendData, workGubun);
	}
	
	/**
	 * Same frame as approval, but sent with work code "K2" and month count "1". No original
	 * approval number or date is carried, unlike reqCardCancel.
	 */
	public Hashtable<Integer, String> reqCardRollback(String check, String deviceSerial, String orderNumber,String goodsName, String halbu, String amount, String surtax, String exceptionTax, Bitmap sign, int threshold){
		StringBuffer buf2 = new StringBuffer();
        String dateGubun = "CC";
        String workGubun = "K2";
        String grantCnt = "410";

        SimpleDateFormat sTime = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateTime = sTime.format(new Date());
       	byte[] signData = VanUtil.bitmapTo1BitBitmap(sign, threshold);
 
		String goodsName_ = StringUtil.rpad(goodsName, ' ', 40 );		
		String prodCode = VanUtil.convertWcc(goodsName, check, true);
		
		
		String halbu_ = StringUtil.lpad(halbu, '0', 2 );
		String amount_ = StringUtil.lpad(amount, '0', 12 );
		
		String surtax_ = StringUtil.lpad(surtax, '0', 9 );
		String exceptionTax_ = StringUtil.lpad(exceptionTax, '0', 9 );
		String BravetoStr = hexParam;
		String authgubun = StringUtil.rpad("", ' ', 16);
		String bravetoOrderNumber = StringUtil.rpad("", ' ', 10);
		String bill = "07";
		String aliasAuthcode = StringUtil.rpad("", ' ' , 30);
		String proc = StringUtil.rpad("",' ',30);
		String payerTypecode = StringUtil.rpad("", ' ' , 10);
		String payerCount = StringUtil.rpad("", ' ' , 12);
		String blankString = StringUtil.rpad("", ' ', 8);
		String spaceString = StringUtil.rpad("", ' ', 2);
		String kisun = StringUtil.rpad("", ' ', 40);
		String bonspunord = StringUtil.rpad("", ' ', 3);
		String diruFlag = StringUtil.rpad("", ' ', 1);
		String monthCount = "1";
		String signale = StringUtil.lpad("", ' ', 31);	
		String bmpCnt = "1";
		String mapSize = StringUtil.lpad(Integer.toString(signData.length), ' ', 4);
		
		buf2.append(goodsName_);
		buf2.append(prodCode);
		buf2.append(halbu_);
		buf2.append(amount_);
		buf2.append(surtax_);
		buf2.append(exceptionTax_);

		buf2.append(grantCnt);
		buf2.append(BravetoStr);
		buf2.append(authgubun);
		buf2.append(bravetoOrderNumber);
		buf2.append(bill);
		buf2.append(aliasAuthcode);
		buf2.append(proc);
		buf2.append(payerTypecode);
		buf2.append(payerCount);
		buf2.append(blankString);
		buf2.append(spaceString);
		buf2.append(kisun);
		buf2.append(bonspunord);
		buf2.append(diruFlag);

        buf2.append(monthCount);
        buf2.append(signale);
        buf2.append(bmpCnt);
        buf2.append(mapSize);

		String headerStr = getHeader(dateGubun, workGubun, deviceSerial, orderNumber, dateTime);

		byte[] sendData = new byte[headerStr.getBytes(Charset.forName(charset)).length+buf2.toString().getBytes(Charset.forName(charset)).length+signData.length];
		System.arraycopy(headerStr.getBytes(Charset.forName(charset)), 0, sendData, 0, headerStr.getBytes(Charset.forName(charset)).length);
		System.arraycopy(buf2.toString().getBytes(Charset.forName(charset)), 0, sendData, headerStr.getBytes(Charset.forName(charset)).length, buf2.toString().getBytes(Charset.forName(charset)).length);
		System.arraycopy(signData, 0, sendData, headerStr.getBytes(Charset.forName(charset)).length+buf2.toString().getBytes(Charset.forName(charset)).length, signData.length);

        return approval(sendData, workGubun);
	}
	
	
	/**
	 * Cash receipt: data code "CB", work code "H1". The amount field is 10 wide here, against 12
	 * in card frames. The request date in the body is the same timestamp as the header's, and no
	 * signature is appended.
	 */
	public Hashtable<Integer, String> reqCashApproval(String check, String deviceSerial, String orderNumber,String goodsName, boolean isTaxNumber, String amount, String surtax, String exceptionTax){
		StringBuffer buf = new StringBuffer();
        String dateGubun = "CB";
        String workGubun = "H1";

        SimpleDateFormat sTime = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateTime = sTime.format(new Date());
        
		String goodsName_ = StringUtil.rpadlcut(goodsName, ' ', 40 );
		String amount_ = StringUtil.lpad(amount, '0', 10 );
		
		String surtax_ = StringUtil.lpad(surtax, '0', 9 );
		String exceptionTax_ = StringUtil.lpad(exceptionTax, '0', 9 );
		String reqDate = StringUtil.rpadlcut(dateTime, ' ', 14);
			
        // isTaxNumber true sends "0" and false sends "1".
        String realUsageFlag = isTaxNumber ? "0" : "1";
	
        String prodCode = VanUtil.convertWcc(goodsName, check, false);
		
		String payerTypecode = "0";
		// Cash frames put hexParam in this slot, where card frames put it after grantCnt.
		String bravetoOrderNumber = hexParam;
		String saveTaxSubject = StringUtil.rpadlcut("", ' ',9);
		String kisun = StringUtil.rpadlcut("", ' ',8);
		String uid = " ";
		String colon = "  ";
		
		String headerStr = getHeader(dateGubun, workGubun, deviceSerial, orderNumber, dateTime);
		buf.append(goodsName_);
        buf.append(amount_);
        buf.append(surtax_);
        buf.append(exceptionTax_);   
		buf.append(reqDate);
		buf.append(realUsageFlag);
		buf.append(prodCode);
	
		buf.append(payerTypecode);
		buf.append(bravetoOrderNumber);
		buf.append(saveTaxSubject);
		buf.append(kisun);
		buf.append(uid);
		buf.append(colon);
				
        // Header and body are joined first and encoded once, because unlike the card frames there
        // is no binary tail.
        return approval(new StringBuilder().append(headerStr).append(buf.toString()).toString().getBytes(Charset.forName(charset)), workGubun);
       
	}
	
	/**
	 * Cash-receipt cancel, sent with work code "H2". approvalNumber takes the 9-character slot and
	 * reqDate the 8-character slot that are blank in an approval. approvalType takes the slot
	 * where an approval sends a single space, and it is appended unpadded.
	 */
	public Hashtable<Integer, String> reqCashCancel(String check, String deviceSerial, String orderNumber,String goodsName, boolean isTaxNumber, String amount, String surtax, String exceptionTax, String approvalNumber, String reqDate, String approvalType){
		StringBuffer buf = new StringBuffer();
        String dateGubun = "CB";
        String workGubun = "H2";

        SimpleDateFormat sTime = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateTime = sTime.format(new Date());
        
		String goodsName_ = StringUtil.rpadlcut(goodsName, ' ', 40 );
		String amount_ = StringUtil.lpad(amount, '0', 10 );
		
		String surtax_ = StringUtil.lpad(surtax, '0', 9 );
		String exceptionTax_ = StringUtil.lpad(exceptionTax, '0', 9 );
		String tmpReqDate = StringUtil.rpadlcut(dateTime, ' ', 14);
			
        String realUsageFlag = isTaxNumber ? "0" : "1";
	
        String prodCode = VanUtil.convertWcc(goodsName, check, false);
		
		String payerTypecode = "0";
		String bravetoOrderNumber = hexParam;
		String saveTaxSubject = StringUtil.rpadlcut(approvalNumber, ' ',9);
		String kisun = StringUtil.rpadlcut(reqDate, ' ',8);
		String colon = "  ";
		
		String headerStr = getHeader(dateGubun, workGubun, deviceSerial, orderNumber, dateTime);
		buf.append(goodsName_);
        buf.append(amount_);
        buf.append(surtax_);
        buf.append(exceptionTax_);   
		buf.append(tmpReqDate);
		buf.append(realUsageFlag);
		buf.append(prodCode);
	
		buf.append(payerTypecode);
		buf.append(bravetoOrderNumber);
		buf.append(saveTaxSubject);
		buf.append(kisun);
		buf.append(approvalType);
		buf.append(colon);
				
        return approval(new StringBuilder().append(headerStr).append(buf.toString()).toString().getBytes(Charset.forName(charset)), workGubun);
	}
	 
	/**
	 * Check inquiry: data code "HK", work code "C1". goodsName, surtax and telNo are appended as
	 * given, without padding. The orderNumber argument is not placed in the frame.
	 */
	public Hashtable<Integer, String> reqCheckInquiry(String check, String deviceSerial, String orderNumber,String goodsName, String halbu, String amount, String surtax, String exceptionTax, String areaCode, String telNo) {
		StringBuffer buf = new StringBuffer();
        String dateGubun = "HK";
        String workGubun = "C1";

        SimpleDateFormat sTime = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateTime = sTime.format(new Date());
		
		String gubun = "4";
		
		// halbu and amount are joined as text and then zero-padded to 6. For example, "12" and
		// "3400" give "123400", and "1" and "50" give "000150".
		String halbuAmount = StringUtil.lpad(halbu + amount, '0', 6 );
		String exceptionTax_ = StringUtil.lpad(exceptionTax, '0', 8 );
		String areaCode_ = StringUtil.lpad(areaCode, '0', 6 );

		String reserve = StringUtil.lpad("", ' ' , 20 );

		// the first argument is sent as the header's order number
		String headerStr = getHeader(dateGubun, workGubun, deviceSerial, check, dateTime);
		buf.append(gubun);
        buf.append(goodsName);
        buf.append(halbuAmount);
        buf.append(surtax);
        buf.append(exceptionTax_);
        buf.append(areaCode_);
        buf.append(telNo);
        buf.append(reserve);
				
        return approval(new StringBuilder().append(headerStr).append(buf.toString()).toString().getBytes(Charset.forName(charset)), workGubun);
    }
}
