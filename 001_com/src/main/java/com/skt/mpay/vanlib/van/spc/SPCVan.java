/*
 * Builds request messages for a payment host, sends them through the native SPCNInet layer and
 * turns each fixed-layout reply into a Hashtable from integer keys to strings. Each public req*
 * method picks a TYPE_* code and builds bytes: native make* calls for authentication, card and
 * cash messages, and a hand-framed text message for check inquiry. It then passes the bytes to
 * sendRequest and hands the reply, with the same type, to parseResponse. The static net, serverIp
 * and serverPort are set only in the private constructor, so getInstance must run before any
 * request method. parseResponse puts 1000, 2000, 2001 or 3000 under key 0 unless an exception
 * stops it first.
 */
package com.skt.mpay.vanlib.van.spc;

import android.graphics.Bitmap;

import com.skt.mpay.api.VanConfig;
import com.skt.mpay.debug.CommonCode;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.util.SystemUtil;
import com.skt.mpay.vanlib.util.VanUtil;
import com.mivivio.networks.van.module.net.jni.SPCNInet;

import java.util.Hashtable;

public class SPCVan {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static SPCVan instance;
	
	/**
	 * A type code chooses both the message builder and the branch parseResponse uses to read the
	 * reply, so a caller must pass the same code to both.
	 */
	private static int TYPE_AUTH=0;
	
	private static int TYPE_CARD_APPROVAL=1;
	private static int TYPE_CARD_CANCEL=2;

	private static int TYPE_CASH_APPROVAL=3;
	private static int TYPE_CASH_CANCEL=4;
	
	private static int TYPE_CHECK_INQUIRY=5;
	
	Hashtable<Integer, String> responseMap;
	
	/**
	 * Static but assigned only in the constructor, so it stays null until getInstance has built
	 * the singleton; sendRequest and every native make* call depend on it.
	 */
	private static SPCNInet net;
	
	private static String serverIp = "";
	private static int serverPort = 0;
	
	/**
	 * Also fills serverIp and serverPort from VanConfig, passing it the literal host and port
	 * shown; sendRequest connects with these values and reports them in its exceptions.
	 */
	private SPCVan() {
		net = new SPCNInet();
		
		serverIp = VanConfig.getVanHostIp("61.111.56.201");
		serverPort = VanConfig.getVanHostPort(19001);
	}
	
	
	/**
	 * Builds a cash receipt approval or cancel message; any other type returns null, which callers
	 * turn into FT_CANT_CREATE. requestDateTime must hold at least 10 characters: the first 4
	 * become the MMdd date and the next 6 the HHmmss time, so "0315142530" yields "0315" and
	 * "142530". A shorter string throws StringIndexOutOfBoundsException.
	 */
	private byte[] buildRequest(int type,String id,String terminalId,String requestDateTime,String identifyInfo,
			String privateCode,String amount,String serviceCharge,String vat,String orgAuthNo,String orgAuthDate) {
	
		String requestDate = requestDateTime.substring(0,4);
		String requestTime = requestDateTime.substring(4,10);
		
		byte[] wfind = VanUtil.checkFt(terminalId,10).getBytes(); // 단말기 번호
		byte[] date = StringUtil.lpadlcut(requestDate,'0',4).getBytes(); // 날짜(MMdd)
		byte[] time = StringUtil.lpadlcut(requestTime,'0',6).getBytes(); // 시간(HHmmss)

		byte[] wcc = VanUtil.convertWcc(identifyInfo,id, false).getBytes(); // 식별자
		byte[] ft = VanUtil.checkFt(identifyInfo,37).getBytes(); // 카드번호

		// Each money field is padded with '0' to its width and parsed as a long, so a non-digit
		// value throws NumberFormatException; "1000" padded to "000001000" parses back to 1000.
		// The native calls receive them in the order amount, vat, serviceCharge.
		long cashback = Long.valueOf(StringUtil.lpad(VanUtil.checkFt(amount,9),'0',9));
		long vatAmt = Long.valueOf(StringUtil.lpad(VanUtil.checkFt(serviceCharge,8),'0',8));
		long requestAmt = Long.valueOf(StringUtil.lpad(VanUtil.checkFt(vat,8),'0',8));
		// Callers pass "0" when isPrivate is true and "1" otherwise.
		byte[] privateFlag = privateCode.getBytes();

		// 현금영수증에 대한 header 처리(서명정보, 이미지데이터는 없음(null))
		byte[] ps = null;
		byte[] approvalID = null; // 원거래승인번호
		byte[] approvalDate = null; // 원거래승인일자(월일)(MMdd)

		// Only a cancel carries the original approval number, the original date and the ps flag
		// "1"; for an approval they stay null, and makebq takes none of them.
		if(type == TYPE_CASH_CANCEL) {
			approvalID = orgAuthNo.getBytes(); // 원거래승인번호
			approvalDate = orgAuthDate.getBytes(); // 원거래승인일자(월일)(MMdd)
			ps = "1".getBytes();
		}

		byte[] data = null;

		// Cashpay Approval
		if(type == TYPE_CASH_APPROVAL) {
			data = net.makebq(wfind, date, time, wcc, ft, cashback, requestAmt, vatAmt, privateFlag);
		
		// Cashpay Cancel
		} else if(type == TYPE_CASH_CANCEL) {
			data = net.makebs(wfind, date, time, wcc, ft, cashback, requestAmt, vatAmt, privateFlag, ps, approvalID, approvalDate);
		}
	
		return data;
	}

	/**
	 * Builds a card approval (NA) or card cancel (NC) message carrying the signature as a 1-bit
	 * bitmap body; any other type returns null. The date split runs first, then the signature
	 * conversion. installMonth is parsed before the empty-signature check, so a bad installMonth
	 * throws NumberFormatException even when the signature body is also empty. Unlike
	 * buildRequest, the identifier is converted with the true flag and the money fields are padded
	 * without checkFt.
	 */
	private byte[] buildImageRequest(int type,String id,String terminalId,String requestDateTime,String identifyInfo,
			String installMonth,String amount,String serviceCharge,String vat,String orgAuthNo,String orgAuthDate,
			Bitmap sign,int signColor) {
		
		String requestDate = requestDateTime.substring(0,4);
		String requestTime = requestDateTime.substring(4,10);

		byte[] signatureImgBitmapCompBody = VanUtil.bitmapTo1BitBitmapBody(sign,signColor);
		
		byte[] wfind = VanUtil.checkFt(terminalId,10).getBytes(); // 단말기 번호
		byte[] date = StringUtil.lpadlcut(requestDate,'0',4).getBytes(); // 날짜(MMdd)
		byte[] time = StringUtil.lpadlcut(requestTime,'0',6).getBytes(); // 시간(HHmmss)

		byte[] wcc = VanUtil.convertWcc(identifyInfo,id, true).getBytes(); // 식별자
		byte[] ft = VanUtil.checkFt(identifyInfo,37).getBytes(); // 카드번호
		
		// installMonth must parse as a short; otherwise the NumberFormatException reaches the caller.
		short dealType = Short.valueOf(installMonth);
		
		// BITMAP 정보
		if(signatureImgBitmapCompBody == null || signatureImgBitmapCompBody.length == 0) {
			throw new MPException(PaymentCode.SIGN_NO_ENCRYPTED,"서명정보를 암호화 하지 못했습니다",false);
		}
		
		// amount, serviceCharge and vat are parsed in that order into installment, approvalCode
		// and approvalDate and passed to the native call in that order. For example, amount
		// "50000" becomes "000050000" and then 50000.
		long installment = Long.valueOf(StringUtil.lpad(amount,'0',9));
		long approvalCode = Long.valueOf(StringUtil.lpad(serviceCharge,'0',8));
		long approvalDate = Long.valueOf(StringUtil.lpad(vat,'0',8));
		
		byte[] sv = "".getBytes();
		byte[] mcn = null; // 이통사 코드
		byte[] mtid = null; // 이통사 고객번호
		
		// 카드 취소에 대한 헤더정보 처리(이통사정보포함)
		if(type == TYPE_CARD_CANCEL) {
			// For a cancel, the original approval number and date go into the mcn and mtid slots
			// of makeNC; an approval leaves them null because makeNA has no such slots.
			mcn = orgAuthNo.getBytes();
			mtid = orgAuthDate.getBytes();
		}
		
		byte[] data = null;
		
		// 카드 전문에 대한 헤더정보 처리
		// NA: 카드승인 이통사정보가 없다.
		if(type == TYPE_CARD_APPROVAL) {
			data = net.makeNA(
				wfind, date, time, wcc,
				ft, dealType, installment, approvalCode, approvalDate,
				sv, signatureImgBitmapCompBody
			);		
		}
		// NC: 카드취소 이통사 정보가 있다.
		else if(type == TYPE_CARD_CANCEL) {
			data = net.makeNC(
				wfind, date, time, wcc,
					ft, dealType, installment, approvalCode, approvalDate,
					sv, signatureImgBitmapCompBody, mcn, mtid
				);
		}
		
		return data;
	}

	/**
	 * Builds the check inquiry (DK) frame as text, without the native layer. With every field at
	 * its width the body is 2+10+8+6+8+2+4+2+10+6+6+20 = 84 characters, so the length prefix is
	 * "0087" and the frame is 91 characters. reqCheckInquiry passes authSeqn through checkFt at
	 * width 10, and it is given width 6 here.
	 */
	private byte[] buildDkMessage(String authSeqn, String terminalId, String checkNum, String checkBankNum, String checkNodeNum, String checkBillType, String checkAmount, String checkDate, String checkAccount) {
	
		StringBuffer body = new StringBuffer();
	
		body.append(StringUtil.rpadlcut("DK",' ',2)); // 전문코드
		body.append(StringUtil.rpadlcut(terminalId,' ',10)); // 단말기번호
		// Eight spaces of filler between the terminal number and the sequence number.
		body.append(StringUtil.rpadlcut(" ",' ',8));
		body.append(StringUtil.lpadlcut(authSeqn,'0',6));
	
		body.append(StringUtil.rpadlcut(checkNum,' ',8));
		body.append(StringUtil.rpadlcut(checkBankNum,' ',2));
		body.append(StringUtil.rpadlcut(checkNodeNum,' ',4));
		body.append(StringUtil.rpadlcut(checkBillType,' ',2));
		
		body.append(StringUtil.lpad(checkAmount,'0',10));
	
		body.append(StringUtil.rpadlcut(checkDate,' ',6));
		body.append(StringUtil.rpadlcut(checkAccount,' ',6));
		body.append(StringUtil.rpadlcut("",' ',20)); // 예비
	
		// 길이(4) + STX + 본문 + ETX + CR
		String fieldLength = StringUtil.leftPad(Integer.toString(body.length()+1+1+1),"0",4);

		// getBytes uses the platform default charset, so non-ASCII characters in a field could
		// make the byte count differ from the declared length.
		return (fieldLength+(char)0x02+body.toString()+(char)0x03+(char)0x0D).getBytes();
	}
	
	/**
	 * Sends one request and returns the raw reply; sec is passed straight to RequestApproval2, and
	 * every caller uses 10. The alias is the external directory path for "SPC", as bytes. A null
	 * reply becomes FT_NO_RECEIVED carrying the host and port, so parseResponse never receives
	 * null from here.
	 */
	private byte[] sendRequest(byte[] request,int sec) {
		String aliasString = SystemUtil.getExternalDirPath("SPC");
		byte[] alias = aliasString.getBytes();
		byte[] responseData = net.RequestApproval2(alias,serverIp.getBytes(),serverPort, 2,request,request.length, sec, 0);
		
		if(responseData == null) {
			throw new MPException(PaymentCode.FT_NO_RECEIVED,true).set("VAN","SPC").set("IP",serverIp).set("PORT",serverPort);
		}
	
		return responseData;
	}
	
	/**
	 * Reads the reply at fixed byte offsets: 0-3 hold the length text, 4 the STX, 5-41 a header,
	 * and the type-specific body starts at 42. Any exception, including reading past the end of
	 * pacResult, is printed and the map built so far is returned. For example, a 100-byte
	 * authentication reply fails while reading the store name at 82..101, which leaves only key 0
	 * set.
	 */
	private Hashtable<Integer, String> parseResponse(byte[] pacResult, int type) {
		Hashtable<Integer, String> responseMap = new Hashtable<Integer, String>();
		
		try {
		
			String packetLenText = new String(pacResult,0,4, "KSC5601"); // 전문길이
			String stx = new String(pacResult,4,1, "KSC5601"); // 시작 문자(STX)
			// A missing STX marks an error reply. The 32-byte UTF-8 message at 42 and the 8-byte
			// code at 74 become keys 3 and 1 ("VL" plus the code). The method then returns 3000
			// with a fixed retry message for code EEOT, or 2001 otherwise.
			if(!stx.equals(Character.toString((char)0x02))) {
				int TOTAL_PACKET_LEN = 0;
				try {
					TOTAL_PACKET_LEN = Integer.parseInt(packetLenText);
					TOTAL_PACKET_LEN = TOTAL_PACKET_LEN + 4;
					
				} catch ( NumberFormatException e) {
					TOTAL_PACKET_LEN = new String(pacResult).length();
				}
				
				if(TOTAL_PACKET_LEN>=42) {
					int passPacLen = 42;
					int len = TOTAL_PACKET_LEN-passPacLen;
					if(len< 0) len = 0;
					// 결과는 사용하지 않음
					new String(pacResult,passPacLen,len);
				}
				String errMsg = StringUtil.noNullStr(new String(pacResult,42, 32, "UTF-8")).trim();
				String errCode = StringUtil.noNullStr(new String(pacResult, 74, 8, "UTF-8")).trim();
				responseMap.put(1, "VL" + errCode);
				if("EEOT".equals(errCode)){
					responseMap.put(3, "거래가 승인되지 않았습니다. 재승인 해주세요" );
					responseMap.put(0, Integer.toString(3000));
				}
				else{
					responseMap.put(3, errMsg);
					responseMap.put(0, Integer.toString(2001));
				}
				return responseMap;
			}
	
			String IAREA_SRVC_BZWK_NM = new String(pacResult,5,2, "KSC5601");
			String terminalId = new String(pacResult,7,10, "KSC5601");
			String TRRM_SRVY = new String(pacResult,17,8, "KSC5601");
			String trSeqn = new String(pacResult,25,6, "KSC5601");
			String resultFlag = new String(pacResult,31,1, "KSC5601");
			// Key 0 is set from resultFlag before the type branch, so later branches override it
			// only for EEOT or an unknown type.
			String approvalDate = new String(pacResult,32,10, "KSC5601");
	
			boolean approvalSuccess = false;
			// "O" means approved (1000); any other flag gives 2000.
			if("O".equals(resultFlag)) {
				approvalSuccess = true;
				responseMap.put(0, Integer.toString(1000));
			}
			else {
				responseMap.put(0, Integer.toString(2000));
			}
	
	
			// Authentication reply: key 1 becomes "VR" plus the 4-byte code at 58. The store
			// details, terminal id, sequence number, work key index and work key are copied under
			// their own keys. Key 0 is left as the result flag set it.
			if(type == TYPE_AUTH) {
				String respMsg = new String(pacResult,42,16, "KSC5601");
	
				String respCode = new String(pacResult,58,4, "KSC5601");
				String storeBizNo = new String(pacResult,72,10, "KSC5601");
				String storeName = new String(pacResult,82,20, "KSC5601");
					String storeMaster = new String(pacResult,102,10, "KSC5601");
					String storeTel = new String(pacResult,112,16, "KSC5601");
					String storeAddr = new String(pacResult,128,40, "KSC5601");
					String workKeyIdx = new String(pacResult,168,2, "KSC5601");
					String workKey = new String(pacResult,170,16, "KSC5601");
					responseMap.put(1, "VR"+StringUtil.noNullStr(respCode));
					responseMap.put(32, StringUtil.noNullStr(terminalId));
					responseMap.put(20, StringUtil.noNullStr(trSeqn));
					responseMap.put(111, StringUtil.noNullStr(storeName));
					responseMap.put(114, StringUtil.noNullStr(storeBizNo));
					responseMap.put(110, StringUtil.noNullStr(storeMaster));
					responseMap.put(112, StringUtil.noNullStr(storeAddr));
					responseMap.put(113, StringUtil.noNullStr(storeTel));
					responseMap.put(3, StringUtil.noNullStr(respMsg));
					responseMap.put(131, StringUtil.noNullStr(workKeyIdx));
					responseMap.put(132, StringUtil.noNullStr(workKey));
				}
				
				else if(type == TYPE_CARD_APPROVAL || type == TYPE_CARD_CANCEL) {
					// Card reply: the 8 bytes at 74 hold the approval number, and on failure they
					// are the failure code. Key 1 is therefore "VR" plus that field on failure and
					// "VRO" on success. An EEOT failure switches key 0 to 3000, replaces key 3
					// with a retry message and clears key 4.
					String respMsg = new String(pacResult,42,16, "KSC5601");
					String respMsg2  = new String(pacResult,58,16, "KSC5601");
					if(!stx.equals(Character.toString((char)0x02))) {
						String errMsg = new String(pacResult,42,32, "KSC5601");
						responseMap.put(3, StringUtil.noNullStr(errMsg));
						responseMap.put(0, Integer.toString(2001));
					}
					else {
						String approvalNo = new String(pacResult,74,8, "KSC5601");
						String issuerName = new String(pacResult,82,16, "KSC5601");
						String issuerCode = new String(pacResult,98,2, "KSC5601");
						String acquirerName = new String(pacResult,100,16, "KSC5601");
						String acquirerCode = new String(pacResult,116,2, "KSC5601");
						String storeId = new String(pacResult,118,15, "KSC5601");
						String workKeyIdx = new String(pacResult,133,2, "KSC5601");
						String workKey = new String(pacResult,135,16, "KSC5601");
						String acqType = new String(pacResult,151,2, "KSC5601");
	
						responseMap.put(20, StringUtil.noNullStr(trSeqn));
						responseMap.put(40, StringUtil.noNullStr(acqType));
						responseMap.put(44, StringUtil.noNullStr(acquirerCode));
						responseMap.put(45, StringUtil.noNullStr(acquirerName));
						responseMap.put(21, StringUtil.noNullStr(approvalNo));
						responseMap.put(22, StringUtil.noNullStr(approvalDate));
						responseMap.put(42, StringUtil.noNullStr(issuerCode));
						responseMap.put(43, StringUtil.noNullStr(issuerName));
						responseMap.put(30, StringUtil.noNullStr(storeId));
						responseMap.put(131, StringUtil.noNullStr(workKeyIdx));
						responseMap.put(132, StringUtil.noNullStr(workKey));
						responseMap.put(3, StringUtil.noNullStr(respMsg));
						responseMap.put(4, StringUtil.noNullStr(respMsg2));
	
						if(!approvalSuccess) {
							responseMap.put(1, "VR"+StringUtil.noNullStr(approvalNo));
							if("EEOT".equals(approvalNo.trim())) {
								responseMap.put(0, Integer.toString(3000));
								responseMap.put(3, "거래가 승인되지 않았습니다. 재승인 해주세요");
								responseMap.put(4, "");
							}
						}
						else {
							responseMap.put(1, "VR"+StringUtil.noNullStr(resultFlag));
						}
					}
				
				}
				else if(type == TYPE_CASH_APPROVAL || type == TYPE_CASH_CANCEL){
					
					// Cash receipt reply: keys 3 and 4 get the two 16-byte texts at 42 and 58
					// before the body is read. The 9 bytes at 75 go under key 21 and serve as the
					// failure code, with EEOT handled as in the card branch.
					String respMsg = new String(pacResult,42,16, "KSC5601"); // 접수기관명
					String respMsg2 = new String(pacResult,58,16, "KSC5601"); // 접수자
					
					responseMap.put(3,StringUtil.noNullStr(respMsg));
					responseMap.put(4,StringUtil.noNullStr(respMsg2));
					
					if(!stx.equals(Character.toString((char)0x02))) {
						responseMap.put(0, Integer.toString(2001));
					}
					else {
						
						String cType = new String(pacResult,74,1, "KSC5601");
						String storNum = new String(pacResult,75,9, "KSC5601");
						String phoneNum = new String(pacResult, 84, 16, "KSC5601");
						String approvalNo = new String(pacResult, 100, 16, "KSC5601");
						
						responseMap.put(20,StringUtil.noNullStr(trSeqn));
						responseMap.put(21, StringUtil.noNullStr(storNum));
						responseMap.put(22, StringUtil.noNullStr(approvalDate));
						responseMap.put(6, StringUtil.noNullStr(phoneNum));
						responseMap.put(7, StringUtil.noNullStr(approvalNo));
						
						if(!approvalSuccess) {
							responseMap.put(1, "VR"+StringUtil.noNullStr(storNum));
							if("EEOT".equals(storNum.trim())) {
								responseMap.put(0, Integer.toString(3000));
								responseMap.put(3, "거래가 승인되지 않았습니다. 재승인 해주세요");
								responseMap.put(4, "");
							}
						}
						else {
							responseMap.put(1, "VR"+StringUtil.noNullStr(resultFlag));
						}
					}
				}
				else if(type == TYPE_CHECK_INQUIRY) {
					String respMsg = new String(pacResult,42,16, "KSC5601");
					String respMsg2 = new String(pacResult,58,16, "KSC5601");
					String joinedMsg = ((StringUtil.isNull(respMsg))? "":respMsg.trim()) + ((StringUtil.isNull(respMsg2))? "" :"\n"+respMsg2.trim());
					responseMap.put(3, StringUtil.noNullStr(joinedMsg));
					if(!stx.equals(Character.toString((char)0x02))) {
						responseMap.put(0, Integer.toString(2001));
					}
					else {
						String infoMsg1 = new String(pacResult,74,16, "KSC5601");
						String infoMsg2 = new String(pacResult,90,16, "KSC5601");
						String joinedInfoMsg = ((StringUtil.isNull(infoMsg1))? "" :"\n"+infoMsg1.trim()) + ((StringUtil.isNull(infoMsg2))? "" :"\n"+infoMsg2.trim());
	
						responseMap.put(4, StringUtil.noNullStr(joinedInfoMsg));
					}
				}
				else {
					// An unknown type code gets 2001 and a type-error message, overriding the key
					// 0 set from the result flag.
					responseMap.put(3, StringUtil.noNullStr("전문 수신 실패 (전문 타입 에러)"));
					responseMap.put(0, Integer.toString(2001));
	
					return responseMap; 
				}
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return responseMap;
	}


	/**
	 * Lazily creates the single instance; the constructor call is what sets net, serverIp and
	 * serverPort.
	 */
	public static SPCVan getInstance() {
		if(instance == null) {
			instance = new SPCVan();
		}
		return instance;
	}

	/**
	 * Fails with NETWORK_UNREACHEABLE when SystemUtil reports no local IP, before any message is
	 * built. Otherwise it sends a makedn message and parses the reply as TYPE_AUTH. The message
	 * carries the terminal id, a fixed store name, the local IP fitted to 15, the fixed "1.00"
	 * field and bizNo.
	 */
	public Hashtable<Integer, String> reqAuthentication(String terminalId,String bizNo) {
		String localIp =  SystemUtil.getLocalIpAddress(1);
		if(StringUtil.isNull(localIp)) {
			throw new MPException(
					CommonCode.NETWORK_UNREACHEABLE,
					"네트워크 연결을 확인 해주세요.",true
			);
		}
	
		responseMap = new Hashtable<Integer, String>();
	
		String storName = "MyShop";
		return parseResponse(this.sendRequest(net.makedn(VanUtil.checkFt(terminalId,10).getBytes(), 
						storName.getBytes(),
						"".getBytes(), 
						"N".getBytes(), 
						VanUtil.checkFt(localIp,15).getBytes(),
						"1.00".getBytes(),
						VanUtil.checkFt(bizNo,10).getBytes(),
						"".getBytes()),10),TYPE_AUTH);
	}

	/**
	 * Returns the map from parseResponse. An MPException comes from an unbuildable message
	 * (FT_CANT_CREATE), an empty signature body or a missing reply.
	 */
	public Hashtable<Integer, String> reqCardApproval(String id, String terminalId, String requestTime, String identifyInfo, 
		String installMonth,String amount, String serviceCharge, String vat, Bitmap sign, int signColor) {
		// A card approval has no original approval number or date, so both of those slots get "".
		byte[] data = this.buildImageRequest(TYPE_CARD_APPROVAL, id, terminalId, requestTime, identifyInfo, installMonth, amount, serviceCharge, vat, "", "", sign, signColor);
		if(data == null) {
			throw new MPException(PaymentCode.FT_CANT_CREATE)
				.set("VAN","SPC").set("IP",serverIp).set("PORT",serverPort).set("TYPE",TYPE_CARD_APPROVAL);
		}

		byte[] responseData = this.sendRequest(data,10);
		return this.parseResponse(responseData,TYPE_CARD_APPROVAL);
	}

	/**
	 * Same flow as reqCardApproval, but orgAuthNo and orgAuthDate reach makeNC as the original
	 * transaction's data.
	 */
	public Hashtable<Integer, String> reqCardCancel(String id, String terminalId, String requestTime, String identifyInfo, 
		String installMonth,String amount, String serviceCharge, String vat, String orgAuthNo, String orgAuthDate, Bitmap sign, int signColor) {
		byte[] data = this.buildImageRequest(TYPE_CARD_CANCEL, id, terminalId, requestTime, identifyInfo, installMonth, amount, serviceCharge, vat, orgAuthNo, orgAuthDate, sign, signColor);
		if(data == null) {
			throw new MPException(PaymentCode.FT_CANT_CREATE)
				.set("VAN","SPC").set("IP",serverIp).set("PORT",serverPort).set("TYPE",TYPE_CARD_CANCEL);
		}

		byte[] responseData = this.sendRequest(data,10);
		return this.parseResponse(responseData,TYPE_CARD_CANCEL);
	}

	public Hashtable<Integer, String> reqCardRollback(String id, String terminalId, String requestTime, String identifyInfo, 
		String price,String month, String authNo, String authDate) {
		return null;
	}

	public Hashtable<Integer, String> reqCashApproval(String id, String terminalId, String requestTime,
			String identifyInfo, boolean isPrivate, String amount, String serviceCharge, String vat) {
	
		// The flag is inverted: isPrivate true sends "0", and false sends "1".
		String isPrivate2 = "1";
		if(isPrivate) isPrivate2 = "0";
	
		byte[] data = this.buildRequest(TYPE_CASH_APPROVAL, id, terminalId, requestTime, identifyInfo, isPrivate2, amount, serviceCharge, vat, "", "");
		if(data == null) {
			throw new MPException(PaymentCode.FT_CANT_CREATE)
				.set("VAN","SPC").set("IP",serverIp).set("PORT",serverPort).set("TYPE",TYPE_CASH_APPROVAL);
		}
	
		byte[] responseData = this.sendRequest(data,10);
	
		return this.parseResponse(responseData,TYPE_CASH_APPROVAL);
	
	}

	/**
	 * Same flow as reqCashApproval, but builds a cancel that carries orgAuthNo, orgAuthDate and
	 * the ps flag.
	 */
	public Hashtable<Integer, String> reqCashCancel(String id, String terminalId, String requestTime,
			String identifyInfo, boolean isPrivate, String amount, String serviceCharge, String vat, String orgAuthNo, String orgAuthDate) {
	
		String isPrivate2 = "1";
		if(isPrivate) isPrivate2 = "0";
	
		byte[] data = this.buildRequest(TYPE_CASH_CANCEL, id, terminalId, requestTime, identifyInfo, isPrivate2, amount, serviceCharge, vat, orgAuthNo, orgAuthDate);
		if(data == null) {
			throw new MPException(PaymentCode.FT_CANT_CREATE)
				.set("VAN","SPC").set("IP",serverIp).set("PORT",serverPort).set("TYPE",TYPE_CASH_CANCEL);
		}
	
		byte[] responseData = this.sendRequest(data,10);
	
		return this.parseResponse(responseData,TYPE_CASH_CANCEL);
	}

	/**
	 * Each field passes through checkFt with the width buildDkMessage uses, except authSeqn, which
	 * is fitted to 10 here and given width 6 in the builder.
	 */
	public Hashtable<Integer, String> reqCheckInquiry(String authSeqn, String terminalId, String bizNo,
			String checkNum, String checkBankNum, String checkNodeNum, String checkBillType, String checkAmount, String checkDate, String checkAccount) {
	
		byte[] data = this.buildDkMessage(
				VanUtil.checkFt(authSeqn,10),
				VanUtil.checkFt(terminalId,10),
				VanUtil.checkFt(checkNum,8),
				VanUtil.checkFt(checkBankNum,2),
				VanUtil.checkFt(checkNodeNum,4),
				VanUtil.checkFt(checkBillType,2),
				VanUtil.checkFt(checkAmount,10),
				VanUtil.checkFt(checkDate,6),
				VanUtil.checkFt(checkAccount,6)
		);
	
		if(data == null) {
			throw new MPException(PaymentCode.FT_CANT_CREATE)
				.set("VAN","SPC").set("IP",serverIp).set("PORT",serverPort).set("TYPE",TYPE_CHECK_INQUIRY);
		}
	
		byte[] responseData = this.sendRequest(data,10);
	
		return this.parseResponse(responseData,TYPE_CHECK_INQUIRY);
	}
	
}
