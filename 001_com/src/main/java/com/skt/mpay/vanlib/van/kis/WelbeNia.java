/*
 * Runs card, cash and check transactions through the native Welbenia library. Each public request
 * method fills the static NACF3 request fields through fillCardFields, fillCashFields or
 * fillCheckFields. Then sendSignApproval builds and sends the message, and mapResponse turns the
 * native result number and the parsed reply into a Hashtable keyed 0 to 4. NACF3 is shared static
 * state that getInstance resets on every call, so callers get a fresh field set only by calling
 * getInstance before each request. A card signature bitmap is written to a file whose path goes to
 * the library.
 */
package com.skt.mpay.vanlib.van.kis;

import android.graphics.Bitmap;

import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.debug.ValidationCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.util.SystemUtil;
import com.skt.mpay.vanlib.util.VanUtil;

import java.util.Hashtable;

import welbenia.Welbenia;

/**
 * Talks to the native Welbenia library through the static NACF3 fields. Each request fills those
 * fields, builds the message, sends it and maps the result.
 */
public class WelbeNia 
{
	/**
	 * Singleton 
	 */
	private static WelbeNia instance;
	
	/**
	 * Folder of the saved signature file. fillCardFields sets it only when a bitmap is given, and
	 * the card approval and cancel methods read it to delete kisSign.bmp, so it holds the last
	 * signed request's path and stays empty before any.
	 */
	private static String signDir = "";
	
	/**
	 * Request kinds 0 to 5 and 9 pick both the service type written into NACF3 and the branch
	 * taken in mapResponse; any other value makes mapResponse return null.
	 */
	private final int cardApprovalCode = 0;	// D1
	private final int cardCancelCode = 1;	// D2
	private final int cardRollbackCode = 2;	// R2
	private final int cashApprovalCode = 3;	// H1
	private final int cashCancelCode = 4;	// H2
	private final int cashRollbackCode = 5;	// H4 (낙전환급)
	private final int checkInquiryCode = 9;	// C1
	
	/**
	 * C'tor
	 */
	private WelbeNia() {
		
	}
	/***************************************************************************
	 * 서명 승인 요청 전송
	 ***************************************************************************/
	private Hashtable<Integer, String> sendSignApproval(int code)
	{
		// Mode is set and the message is built from the current NACF3 fields before the native
		// call, so a fill method must run first. Every request kind goes through this call, with
		// empty sign fields when there is no signature, and the native int result is passed to
		// mapResponse.
		Welbenia.setMode("R");
		NACF3.MakeNACF3();	
		
		return mapResponse(code, Welbenia.Nacf_Sign_Approval(NACF3.strSendData, NACF3.strSendData.length(),
										   NACF3.strSignGubun, NACF3.strSignData, NACF3.strSignData.length(), NACF3.strRecvData));
	}
	
	/*
	 *  응답 테이블 키: 0 결과, 1 응답코드, 3 응답 메시지, 4 추가 안내 메시지
	 */
	private Hashtable<Integer, String> mapResponse(int code, int result)
	{
		// Key 0 holds the outcome as a number string (1000 success, 2000 failure, and 3000, 4000
		// or 5000 in the cases below). Key 1 holds the code, prefixed VR when taken from the reply
		// or VL when it is the local result number. Key 3 holds a message and key 4 extra
		// guidance. For example, result 0 with reply code 0000 gives 1000 and VR0000, while result
		// -21 gives 2000 and VL-21.
		Hashtable<Integer, String> resultTable = null;
		String respCode = null;
		
		switch (code)
		{
			case cardApprovalCode:		//카드결제
			case cashApprovalCode:		//현금승인
			{
				if(result == 0)
				{
					// On result 0 the table comes from NACF3.GetNACF3, and only the reply code at
					// key 1 decides 1000 versus 2000.
					resultTable = NACF3.GetNACF3();
					
					respCode = resultTable.get(1);					
					resultTable.put(1, "VR" + respCode);
					
					if("0000".equals(respCode))	resultTable.put(0, Integer.toString(1000));
				    else						resultTable.put(0, Integer.toString(2000));	
				}
				else
				{
					// Non-zero results start from a fresh table holding 2000, which stays unless a
					// branch below replaces the table or the value; -21 and -23 add a network
					// message.
					resultTable = new Hashtable<Integer, String>();
					resultTable.put(0, Integer.toString(2000));
					
					if((result == -21) || (result == -23))
					{
						resultTable.put(0                  , Integer.toString(2000));
						resultTable.put(1, "VL" + result);    
						resultTable.put(3, "네트워크 연결을 확인해주세요");
					}
					else
					{
						if(result == 99)
						{
							// For 99 the reply is still read from NACF3, replacing the fresh
							// table. A 0000 reply code becomes 3000 with a not-approved message;
							// any other code becomes 5000 with a self-cancel notice and a key 4
							// hint chosen by cash versus card.
							resultTable = NACF3.GetNACF3();
					
							respCode = resultTable.get(1);					
							resultTable.put(1, "VR" + respCode);					
							
							if("0000".equals(respCode))	{	resultTable.put(0, Integer.toString(3000));			resultTable.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");		}					
					    	else                       	{	resultTable.put(0, "5000");		resultTable.put(3, "자체취소가 필요합니다.");
					    											if(code == cashApprovalCode)	resultTable.put(4, "국세청 또는 KIS정보통신(Tel.1599-3700)으로 문의 바랍니다");
					    											else	resultTable.put(4, "해당 카드사 또는 KIS정보통신(Tel.1599-3700)으로 문의 바랍니다");
					    	}				
						}
						else if(result == 98)			//타임아웃
						{
							// Result 98 yields 4000 with the self-cancel notice; both sides of the
							// key 3 choice set the same text.
							resultTable.put(0, "4000");
							resultTable.put(1, "VL" + result);
								
					    	if(code == cashApprovalCode)	resultTable.put(3, "자체취소가 필요합니다.");
					    	else	resultTable.put(3, "자체취소가 필요합니다.");
					    	if(code == cashApprovalCode)	resultTable.put(4, "국세청 또는 KIS정보통신(Tel.1599-3700)으로 문의 바랍니다");
					    	else	resultTable.put(4, "해당 카드사 또는 KIS정보통신(Tel.1599-3700)으로 문의 바랍니다");
						}	
						else
						{
							// Any other result keeps 2000 and reports the fixed code VL9999, with
							// the raw number shown only in parentheses in the key 3 message.
							resultTable.put(1, "VL9999");
							resultTable.put(3, "네트워크 오류입니다 (" + Integer.toString(result) + ")");
						}
					}		
					
				 }				
				break;
			}
			case cardCancelCode:		//카드취소
			case cashCancelCode:		//현금승인취소
			{
				if(result == 0)
				{
					resultTable = NACF3.GetNACF3();
					
					respCode = resultTable.get(1);					
					resultTable.put(1, "VR" + respCode);
					
					if("0000".equals(respCode))	resultTable.put(0, Integer.toString(1000));
				    else						resultTable.put(0, Integer.toString(2000));				 
				}
				else
				{
					// For cancels every non-zero result ends as 2000 with the raw number as the VL
					// code. -21 and 23 get a server-connection message that includes the number;
					// 97 and all other values get a connection-failure message.
					resultTable = new Hashtable<Integer, String>();
					resultTable.put(0, Integer.toString(2000));
					resultTable.put(1, "VL" + result);					
					
					if((result == -21) || (result == 23))
					{
						resultTable.put(0                  , Integer.toString(2000));
						resultTable.put(3, "서버 접속 실패입니다. 재취소 해주세요 (" + Integer.toString(result) + ")");
					}
					else if(result == 97){
						resultTable.put(0                  , Integer.toString(2000));					
						resultTable.put(3, "네트워크 연결 실패");
					}
					else
						resultTable.put(3, "네트워크 연결 실패");
				}								
				break;
			}
			case cardRollbackCode:		//카드낙전환급
			case cashRollbackCode:		//현금승인낙전환급
			{
				if(result == 0)
				{
					// Unlike the approval branch, a 0000 reply code here maps to 3000 with a
					// not-approved message, and any other reply code maps to 4000.
					resultTable = NACF3.GetNACF3();
					
					respCode = resultTable.get(1);					
					resultTable.put(1, "VR" + respCode);					
					
					if("0000".equals(respCode))
					{	
						resultTable.put(0, Integer.toString(3000));
						resultTable.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
					}					
				    else
				    {   
				    	resultTable.put(0, Integer.toString(4000));
				    }
				}
				else
				{
					// Every non-zero rollback result yields 4000 with the self-cancel notice, and
					// key 4 picks the cash or card hint by request kind.
					resultTable = new Hashtable<Integer, String>();
					resultTable.put(1, "VL" + Integer.toString(result));					
					resultTable.put(0, Integer.toString(4000));
					resultTable.put(3, "자체취소가 필요합니다.");
	    			if(code == cashRollbackCode)
	    				resultTable.put(4, "국세청 또는 KIS정보통신(Tel.1599-3700)으로 문의 바랍니다");
	    			else
	    				resultTable.put(4, "해당 카드사 또는 KIS정보통신(Tel.1599-3700)으로 문의 바랍니다");
				}
				break;
			}
			case checkInquiryCode:		//수표조회
			{
				// On result 0 check inquiry follows the approval rule; it has no special non-zero
				// cases, so all of them give 2000 and a connection-failure message.
				if(result == 0)
				{
					resultTable = NACF3.GetNACF3();
					
					respCode = resultTable.get(1);					
					resultTable.put(1, "VR" + respCode);					
					
					if("0000".equals(respCode))	resultTable.put(0, Integer.toString(1000));
				    else                        resultTable.put(0, Integer.toString(2000));
				}
				else
				{
					resultTable = new Hashtable<Integer, String>();
					resultTable.put(1, "VL" + Integer.toString(result));					
					resultTable.put(0, Integer.toString(2000));
					resultTable.put(3, "네트워크 연결 실패");	
				}
				
				break;
			}
			default:
				break;
		}
		
		return resultTable;
	}
	
	
	/**
	 * 단말기인증
	 */
	public Hashtable<Integer, String> reqAuthentication(String kisTid, String kisTidPw, String posNo) {
		// Only a zero result from CheckPosAuthValue counts as success (1000); any other value
		// gives 2000. Both cases report the raw number with the VL prefix, e.g. VL0.
		Hashtable<Integer, String> resultTable = new Hashtable<Integer, String>();
		
		int result = Welbenia.CheckPosAuthValue(kisTid, kisTidPw, posNo);
		
        if (result == 0) 
        {	
        	resultTable.put(0, 			Integer.toString(1000));
        	resultTable.put(1, 	"VL" + result);
            resultTable.put(3, "인증 완료");
		} 
        else 
        {
        	resultTable.put(0, 			Integer.toString(2000));
			resultTable.put(1, 	"VL" + result);
			resultTable.put(3, "인증 실패");
		}
        
        return resultTable;
	}
	/**
	 * 단말기 정보 다운로드
	 */
	public String[][] reqAuthentication(String kisTid, String posNo, String posIP, String kisTidPw)
	{
		// This overload takes four arguments in the order tid, posNo, IP, password. Pos_download
		// returns its values through one-element String arrays used as out-parameters, which come
		// back in the fixed order center IP, center port, state code, file count, device command,
		// statement, service number, each read at index 0.
		String posNumber	= posNo;
		String tid			= kisTid;
		String localIP		= posIP;
		String password		= kisTidPw;
		String centerIP[]	= { "" };
		String centerPort[] = { "" };
		String stateCode[]	= { "" };
		String fileCnt[]	= { "" };
		String deviceCmd[]	= { "" };
		String stateMent[]	= { "" };
		String servcieNo[]	= { "" };
		
		Welbenia.Pos_download(posNumber, tid, localIP, password, centerIP, centerPort, stateCode, fileCnt, deviceCmd, stateMent, servcieNo);
		String[][] result   = {centerIP, centerPort, stateCode, fileCnt, deviceCmd, stateMent, servcieNo};
		
		return result;
	}
	/***************************************************************************
	 * 카드 거래 전문 설정
	 ***************************************************************************/
	private void fillCardFields(int type, String connType, String kisTid, String posNo, String cardNo, String installmonth, String saleAmount, String serviceTax, String tax, String proxyClr, String orgTrsactDt, Bitmap signBitmap, int bmpThreshold)
	{
		String  seqNo = "";
		String  orgTrsactNo = "";	

		// The kind picks the service type; a kind outside these three leaves strServiceType as it
		// was.
		if (type == cardCancelCode)         NACF3.strServiceType = "D2";	// 카드취소
	    else if (type == cardApprovalCode)  NACF3.strServiceType = "D1";	// 카드승인
	    else if (type == cardRollbackCode)  NACF3.strServiceType = "R2";	// 카드 낙전환급
	    
	    // posNo must have at least 10 characters, or substring throws
	    // StringIndexOutOfBoundsException. Characters 2 and 3 feed the POS number and 4 to 9 the
	    // transaction number; e.g. 0112345678 gives 12 and 345678.
	    seqNo = posNo.substring(2,4);
		orgTrsactNo =  posNo.substring(4,10);
	        
		NACF3.inPosNo   	= StringUtil.lpad(seqNo, '0', 3);
		NACF3.inTranNo      = StringUtil.lpadlcut(orgTrsactNo, '0', 6);
	    
		NACF3.inPosEntryMode 	= VanUtil.convertWcc(cardNo, connType, true);
	    NACF3.inCardNo          = cardNo;
	    NACF3.inInstallment     = installmonth;
	    NACF3.inTranAmt         = saleAmount;
	    
	    // The amount is checked only after inTranAmt is written, so when an amount over 8
	    // characters is rejected, the fields filled so far stay in NACF3 until the next InitNACF3
	    // through getInstance.
	    if(saleAmount.length() > 8)
    		throw new MPException(ValidationCode.INVALID_CASH_AMOUNT).set("CASH", saleAmount);
		
	    NACF3.inCatId           = kisTid;
	    NACF3.inVatAmt          = tax;
	    NACF3.inSvcAmt          = serviceTax;
	    NACF3.inOrgAuthNo      	= proxyClr;
	    NACF3.inOrgAuthDate     = orgTrsactDt;
	    
	    // Without a bitmap the sign fields are cleared, so a signature from an earlier request is
	    // not sent again.
	    if(signBitmap == null)
	    {
		    NACF3.strSignGubun		= "";
			NACF3.strSignData		= "";
	    }
	    else
	    {
			// The bitmap is reduced to one bit per pixel with the given threshold and saved as
			// kisSign.bmp under the KIS external folder. The library receives that path with sign
			// kind B, and a failed save aborts the request with MPException.
			byte[] signArr = VanUtil.bitmapTo1BitBitmap(signBitmap, bmpThreshold);
			
	        signDir = SystemUtil.getExternalDirPath("KIS") + "/SIGN";
			
			boolean result = SystemUtil.signFileSave( signArr, signDir, "kisSign.bmp" );
			
	        if ( !result )
	        	throw new MPException(PaymentCode.SIGN_NO_SAVED, "서명정보를 저장하지 못했습니다").set("van", "KIS").set("DPTID", kisTid);
	        
		    NACF3.strSignGubun		= "B";
			NACF3.strSignData		= signDir + "/" + "kisSign.bmp";
	    }
	}
	
	/***************************************************************************
	 * 현금 거래 전문 설정
	 ***************************************************************************/
	private void fillCashFields(int type, String connType, String kisTid, String posNo, String cashNo, String cashType, String saleAmount, String serviceTax, String tax, String proxyClr, String orgTrsactDt)
	{
		String  seqNo = "";
		String  orgTrsactNo = "";	

		// Same rule as the card fill: only the three cash kinds set a service type.
		if (type == cashCancelCode)         	NACF3.strServiceType = "H2";		// 현금 취소
	    else if (type == cashApprovalCode)  	NACF3.strServiceType = "H1";	// 현금 승인
	    else if (type == cashRollbackCode)  	NACF3.strServiceType = "H4";	// 현금 낙전환급
	
		seqNo = posNo.substring(2,4);
		orgTrsactNo =  posNo.substring(4,10);

		NACF3.inPosNo   			= StringUtil.lpad(seqNo, '0', 3);
		NACF3.inTranNo      		= StringUtil.lpadrcut(orgTrsactNo, '0', 6);
	    
		NACF3.inPosEntryMode 	    = VanUtil.convertWcc(cashNo, connType, false);
	    NACF3.inCashAuthId          = cashNo;
	    NACF3.inCashAuthType        = cashType;
	    
	    // Only 00 and 01 are accepted; the public cash methods map true to 00 and false to 01.
	    if(!"00".equals(cashType) && !"01".equals(cashType))
	    	throw new MPException(ValidationCode.INVALID_CASH_GUBUN).set("CASH Type", cashType);
	    	
	    
	    NACF3.inTranAmt         	= saleAmount;
	    
	    if(saleAmount.length() > 8)
    		throw new MPException(ValidationCode.INVALID_CASH_AMOUNT).set("CASH", saleAmount);
	    
	    NACF3.inCatId           	= kisTid;
	    
	    // The terminal ID must be at most 10 characters and, like the amount, is checked after it
	    // has been stored.
	    if(kisTid.length() > 10)
    		throw new MPException(ValidationCode.INVALID_TMID_TOO_LONG).set("TMID", kisTid);
	    
	    NACF3.inVatAmt          	= tax;
	    NACF3.inSvcAmt          	= serviceTax;
	    NACF3.inOrgAuthNo      	    = proxyClr;
	    NACF3.inOrgAuthDate     	= orgTrsactDt;	    
	    
	    
	    // Cash requests never carry a signature, so the sign fields are cleared.
	    NACF3.strSignGubun		= "";
		NACF3.strSignData		= "";
	}
	
	/***************************************************************************
	 * 수표조회 전문 설정
	 ***************************************************************************/
	private void fillCheckFields(int type, String posNo, String kisTid, String inPosEntryMode, String cardNo1, String cardNo2, String cardNo3, String checkType, String checkAmt, String passwd1, String checkAccount)
	{
		String  seqNo = "";
		String  orgTrsactNo = "";	
		
	    seqNo = posNo.substring(2,4);
		orgTrsactNo =  posNo.substring(4,10);
	        
	    
		NACF3.strServiceType = "C1";			// 수표조회
	    NACF3.inPosNo   	= StringUtil.lpad(seqNo, '0', 3);
	    NACF3.inTranNo      = StringUtil.lpadlcut(orgTrsactNo, '0', 6);
		
	    NACF3.inPosEntryMode 	= "K";	
	    // The three number parts and passwd1 are joined and right padded with spaces through rpad
	    // to 39. The amount goes through lpad with zeros to 8, and the raw amount may have at most
	    // 8 characters.
	    NACF3.inCheckNum        = StringUtil.rpad(cardNo1 + cardNo2 + cardNo3 + passwd1, ' ', 39);
	    NACF3.inCheckBillType   = checkType;
	    NACF3.inCheckAmount     = StringUtil.lpad(checkAmt, '0', 8);
	    NACF3.inCheckAccount    = checkAccount;
	    
	    if(checkAmt.length() > 8)
    		throw new MPException(ValidationCode.INVALID_CASH_AMOUNT).set("CHECK", checkAmt);
	    
	    NACF3.inCatId           = kisTid;
	    
	    NACF3.strSignGubun		= "";
		NACF3.strSignData		= "";
	}
	
	/*
	 *  getInstance
	 */
	public static WelbeNia getInstance()
	{
		// The single instance is created lazily, but NACF3.InitNACF3 runs on every call and clears
		// the shared fields the previous request filled.
		if (instance == null)
        {
			instance = new WelbeNia();
        }
        
        // 초기화
		NACF3.InitNACF3(); 

        return instance;
	}
	
	/*
	 *  카드승인 요청
	 */
	public Hashtable<Integer, String> reqCardApproval(String connType, String kisTid, String posNo, String cardNo, String installmonth, String saleAmount, String serviceTax, String tax, Bitmap signBitmap, int bmpThreshold)
    {
		Hashtable<Integer, String> resultTable = null;
		
		// Approval passes empty original-approval number and date.
		fillCardFields(cardApprovalCode, connType, kisTid, posNo, cardNo, installmonth, saleAmount, serviceTax, tax, "", "", signBitmap, bmpThreshold);
		
		resultTable = sendSignApproval(cardApprovalCode);
		
		// 서명 파일 삭제 (결과는 사용하지 않음)
		SystemUtil.signFileDelete(signDir, "kisSign.bmp");

        return resultTable;
    }
	
	/*
	 *  카드취소 요청
	 */
	public Hashtable<Integer, String> reqCardCancel(String connType, String kisTid, String posNo, String cardNo, String installmonth, String saleAmount, String serviceTax, String tax, String proxyClr, String orgTrsactDt, Bitmap signBitmap, int bmpThreshold)
    {
		Hashtable<Integer, String> resultTable = null;
		
		// Cancel passes the original approval number and date through to NACF3 before sending.
		fillCardFields(cardCancelCode, connType, kisTid, posNo, cardNo, installmonth, saleAmount, serviceTax, tax, proxyClr, orgTrsactDt, signBitmap, bmpThreshold);
		
		resultTable = sendSignApproval(cardCancelCode);
		
		// 서명 파일 삭제 (결과는 사용하지 않음)
		SystemUtil.signFileDelete(signDir, "kisSign.bmp");

        return resultTable;
    }
	
	/*
	 *  카드 낙전환급
	 */
	public Hashtable<Integer, String> reqCardRollback(String connType, String kisTid, String posNo, String cardNo, String installmonth, String saleAmount, String serviceTax, String tax, String orgTrsactDt)
    {
		Hashtable<Integer, String> resultTable = null;
		// Rollback sends no signature, so no file is written or deleted.
		fillCardFields(cardRollbackCode, connType, kisTid, posNo, cardNo, installmonth, saleAmount, serviceTax, tax, "", orgTrsactDt, null, 0);
		
		resultTable = sendSignApproval(cardRollbackCode);
        return resultTable;
    }
	
	/*
	 *  현금승인 요청
	 */
	public Hashtable<Integer, String> reqCashApproval(String connType, String kisTid, String posNo, String cashNo, boolean cashType, String saleAmount, String serviceTax, String tax)
    {
		Hashtable<Integer, String> resultTable = null;
		
		// A true cashType becomes 00 and false becomes 01, the only values fillCashFields accepts.
		fillCashFields(cashApprovalCode, connType, kisTid, posNo, cashNo, cashType?"00":"01", saleAmount, serviceTax, tax, "", "");
		
		resultTable = sendSignApproval(cashApprovalCode);
	
        return resultTable;
    }
	
	/*
	 *  현금승인 취소요청
	 */
	public Hashtable<Integer, String> reqCashCancel(String connType, String kisTid, String posNo, String cashNo, boolean cashType, String saleAmount, String serviceTax, String tax, String proxyClr, String orgTrsactDt)
    {
		Hashtable<Integer, String> resultTable = null;
		
		// Cancel carries the original approval number and date; no signature is involved.
		fillCashFields(cashCancelCode, connType, kisTid, posNo, cashNo, cashType?"00":"01", saleAmount, serviceTax, tax, proxyClr, orgTrsactDt);
		
		resultTable = sendSignApproval(cashCancelCode);
		
		
        return resultTable;
    }
	
	/*
	 *  현금승인 낙전환급요청
	 */
	public Hashtable<Integer, String> reqCashRollback(String connType, String kisTid, String posNo, String cashNo, boolean cashType, String saleAmount, String serviceTax, String tax, String orgTrsactDt)
    {
		Hashtable<Integer, String> resultTable = null;
		
		// Rollback sends only the original date, with an empty approval number.
		fillCashFields(cashRollbackCode, connType, kisTid, posNo, cashNo, cashType?"00":"01", saleAmount, serviceTax, tax, "", orgTrsactDt);
		
		resultTable = sendSignApproval(cashRollbackCode);
		
        return resultTable;
    }
	
	/*
	 *  수표조회 요청
	 */
	public Hashtable<Integer, String> reqCheckInquiry(String posNo, String kisTid, String inPosEntryMode, String cardNo1, String cardNo2, String cardNo3, String checkType, String checkAmt, String passwd1, String checkAccount)
    {
		Hashtable<Integer, String> resultTable = null;
		
		fillCheckFields(checkInquiryCode, posNo, kisTid, inPosEntryMode, cardNo1, cardNo2, cardNo3, checkType, checkAmt, passwd1, checkAccount);
		
		// The check inquiry is sent through the same call as the signed requests, with empty sign
		// fields.
		resultTable = sendSignApproval(checkInquiryCode);
        return resultTable;
    }
	
}
