/*
 * Builds semicolon-separated "Sxx=value" request strings for card, cash-receipt and check-inquiry
 * transactions, sends them through the native KiccModule, and turns the pipe-separated EUC-KR
 * replies into Hashtables keyed by integers. A single lazily created instance reads host and port
 * from VanConfig and creates the LOG and TRLOG directories under baseDir; every later call reads
 * those shared static fields. Card approval and cancel first save the signature as kiccSign.bmp in
 * baseDir and pass that file name to KiccApproval. parseApprovalResponse deletes that file again.
 * Key 0 of each result holds a status string: "1000" success, "2000" failure, "5000" for approvals
 * that need a network roll-back, and "3000"/"4000" for the outcome of reqPayRollBack itself.
 */
package com.skt.mpay.vanlib.van.kicc;

import android.graphics.Bitmap;

import com.skt.mpay.api.VanConfig;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.debug.ValidationCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.util.SystemUtil;
import com.skt.mpay.vanlib.util.VanUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import kicc.module.KiccModule;
import kicc.module.MsrKiccModule;

public class KICCVan
{
	/**
	 * Host and port for the shop-info download in reqAuthentication. The transaction calls use
	 * serverIp and serverPort instead; all four are set in the constructor.
	 */
	private static String	authIp	= "";
	private static int		authPort			= 0;
	private static String	serverIp	= "";
	private static int		serverPort			= 0;
	
	/**
	 * Detail code R07 must equal this for parseApprovalResponse to report status "1000".
	 */
	private static String	 successCode = "0000";
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static KICCVan instance						= null;
    /**
     * Working directory ending in "/", passed to every KiccModule call and used for the signature
     * file. It stays empty until getInstance has run the constructor.
     */
    private static String	 baseDir = "";
    
	/**
	 * Agent code sent with the shop-info download; validateFields requires it to be 1 to 4
	 * characters long.
	 */
	private static String	 terminalCode = "";
	
	/* 거래구분_승인 */
	private static final int	TYPE_APPROVAL = 0;
	/* 거래구분_취소 */
	private static final int	TYPE_CANCEL = 1;
	/* 거래구분_현금 승인 */
	private static final int	TYPE_CASH_APPROVAL = 2;
	/* 거래구분_현금 취소 */
	private static final int	TYPE_CASH_CANCEL = 3;
	/* 거래구분_소재확인 */
	private static final int	TYPE_CHECK_INQUIRY = 9;
	
	private MsrKiccModule	msrModule;

	/**
	 * Static holder written by setLastResult each time buildApprovalRequest runs. It keeps the
	 * transaction kind and the trade ID.
	 */
	static class LastResult
	{
		static int	code	= 0;
		static String	message	= "";
	}

	/**
	 * Runs once, through getInstance. Both hosts come from VanConfig with built-in defaults and
	 * differ only in their default port.
	 */
	private KICCVan()
	{
		serverIp	= VanConfig.getVanHostIp("203.233.72.21");
		serverPort	= VanConfig.getVanHostPort(15700);
		
		authIp		= VanConfig.getVanHostIp("203.233.72.21");
		authPort	= VanConfig.getVanHostPort(4110);
		
		terminalCode = "2701";
		
		msrModule = new MsrKiccModule();
		
		/* 설정 파일 생성 경로 */
        baseDir	= SystemUtil.getExternalDirPath("KICC") + "/";
        
        /* Create Dirs */
        File logDir	= new File(baseDir, "LOG");
		// The directory is created only when absent; existing contents are left untouched.
		if( !logDir.exists() )
		{
			logDir.mkdirs();
		}
        File trDir	= new File(baseDir, "TRLOG");
		if( !trDir.exists() )
		{
			trDir.mkdirs();
		}
	}

	/*
	 * 승인/취소 전문 만들기
	 */
	private String buildApprovalRequest(int nTranKind, String payType, 
										String termId, String tradeId, String cardNo, 	String cardQuota,
										String idNo, String amount, String taxAmount, String vat,
										String orgAuthNo, String orgAuthDate)
	{
		// Recorded before any field is built, so LastResult changes even when a key-in card number
		// later makes this method throw.
		setLastResult(nTranKind, tradeId);
		
		/* BEGIN Trade Parameter(승인/취소) */	
		StringBuffer trxData	= new StringBuffer();
		
		//S01ㅡ전문구분
		trxData.append("S01=EX");
		trxData.append(";");

		//S02ㅡ거래구분코드
		if (nTranKind==TYPE_APPROVAL) {
			trxData.append("S02=D1");
		} else if (nTranKind==TYPE_CANCEL) {
			trxData.append("S02=D4");
		} else if (nTranKind==TYPE_CASH_APPROVAL) {
			trxData.append("S02=B1");
		} else if (nTranKind==TYPE_CASH_CANCEL) {
			trxData.append("S02=B2");
		} else if (nTranKind==TYPE_CHECK_INQUIRY) {
			trxData.append("S02=C1");
		}
		// An nTranKind not listed above writes no S02 value, only the separator, which leaves an
		// empty segment such as "S01=EX;;".
		trxData.append(";");

		//S03ㅡ복합업종구분
		trxData.append("S03= ");
		trxData.append(";");

		//S04ㅡ거래계정
		trxData.append("S04=40");
		trxData.append(";");

		//S05ㅡ영업점ID
		trxData.append("S05=" + VanUtil.checkFt(termId,		10));
		trxData.append(";");

		//S08ㅡWCC
		trxData.append("S08=" + toWccFlag(cardNo, payType, 
					(nTranKind == TYPE_APPROVAL || nTranKind == TYPE_CANCEL))
			);
		trxData.append(";");

		//S09ㅡ카드번호 or 소재확인정보
		if (nTranKind == TYPE_APPROVAL || nTranKind == TYPE_CANCEL)
		{	//키인여부에 따른 처리
			// Only payType "S" is treated as read card data, sent as S09 with width 37. Any other
			// value, null included, takes the key-in path, which sends S09 with width 16 and S10
			// with width 4.
			if ("S".equals(payType) == true)	//카드리딩
			{
				trxData.append("S09=" + VanUtil.checkFt(cardNo,	37));
				trxData.append(";");
			}
			else	//키인
			{
				String[] cards = VanUtil.createCardNumFromKeyin(cardNo);
				// The key-in number must split into at least two parts; otherwise the request is
				// rejected before anything is sent.
				if (cards == null || cards.length < 2)
				{	//키인정보를 생성하지 못했을경우
					throw new MPException(ValidationCode.INVALID_CARD_FORMAT).set("VAN", "KICC");
				}

				trxData.append("S09=" + VanUtil.checkFt(cards[0],	16));
				trxData.append(";");
				trxData.append("S10=" + VanUtil.checkFt(cards[1],	4));
				trxData.append(";");
			}
		}
		else if (nTranKind == TYPE_CHECK_INQUIRY)
		{
			// Check inquiry sends its 14-wide lookup information in S09 in place of a card number.
			trxData.append("S09=" + VanUtil.checkFt(cardNo,		14));
			trxData.append(";");
		}
		else
		{
			// Cash approval and cash cancel land here, sending the customer number with width 37.
			trxData.append("S09=" + VanUtil.checkFt(cardNo,		37));
			trxData.append(";");
		}

		//S11ㅡ할부개월
		if (nTranKind == TYPE_APPROVAL || nTranKind == TYPE_CANCEL)
		{
			trxData.append("S11=" + VanUtil.checkFt(cardQuota,			2));
			trxData.append(";");
		}
		else if (nTranKind == TYPE_CASH_CANCEL) {
			// Cash approval sends no S11 at all, while cash cancel always sends "1".
			trxData.append("S11=" + VanUtil.checkFt("1",					2));
			trxData.append(";");
		}
		else if (nTranKind == TYPE_CHECK_INQUIRY)
		{
			trxData.append("S11=" + VanUtil.checkFt(cardQuota,			2));
			trxData.append(";");
		}

		//S12ㅡ거래금액
		trxData.append("S12=" + VanUtil.checkFt(amount,				9));
		trxData.append(";");

		// For the cash callers, idNo holds the "00"/"01" deduction code chosen from bDeduction.
		if (   nTranKind == TYPE_CASH_APPROVAL
			|| nTranKind == TYPE_CASH_CANCEL)
		{
			//S13ㅡ주민번호
			trxData.append("S13=" + VanUtil.checkFt(idNo,				20));
			trxData.append(";");
		}

		// Only cancels carry the original approval number and date in S14 and S15; approvals omit
		// both.
		if (   nTranKind == TYPE_CANCEL
			|| nTranKind == TYPE_CASH_CANCEL)
		{
			//S14ㅡ원거래승인번호
			trxData.append("S14=" + VanUtil.checkFt(orgAuthNo,			12));
			trxData.append(";");
			//S15ㅡ원거래승인일자
			trxData.append("S15=" + VanUtil.checkFt(orgAuthDate,		6));
			trxData.append(";");
		}
		else if (   nTranKind == TYPE_CHECK_INQUIRY)
		{
			//S15ㅡ원거래승인일자
			trxData.append("S15=" + VanUtil.checkFt(orgAuthDate,		6));
		}

		/* S16(사업장주소)은 설정하지 않음 */

		//S17ㅡ세금
		trxData.append("S17=" + VanUtil.checkFt(taxAmount,			9));
		trxData.append(";");
		
		//S18ㅡVAT
		trxData.append("S18=" + VanUtil.checkFt(vat,				9));
		trxData.append(";");

		//S19ㅡ영수증출력 여부
		if ((nTranKind == TYPE_APPROVAL) || (nTranKind == TYPE_CANCEL))
		{
			// Only card approval and card cancel ask for a printed receipt.
			trxData.append("S19=Y");
		}
		else
		{
			trxData.append("S19=N");
		}
		trxData.append(";");
		
		// A card approval with read data yields, for example, "S01=EX;S02=D1;S03=
		// ;S04=40;S05=<id>;S08=A;S09=<card>;S11=<quota>;S12=<amt>;S17=<tax>;S18=<vat>;S19=Y;".
		return trxData.toString();
	}

	/*
	 * 소재확인용 전문 만들기
	 */
	private String buildCheckRequest(String termId, String dptId, String areaCode, String preNo, String postNo, String cdvCode, String checkMethod, String converCarNo, String issueDate)
	{
		// Fixed-form request for the check inquiry: S02 is always C1, WCC is always "@", and
		// receipt printing is always N.
		StringBuffer trxData	= new StringBuffer();

		/* BEGIN Trade Parameter(조회) */
		//S01ㅡ전문구분
		trxData.append("S01=EX");
		trxData.append(";");

		//S02ㅡ거래구분코드
		trxData.append("S02=C1");
		trxData.append(";");

		//S03ㅡ복합업종구분
		trxData.append("S03= ");
		trxData.append(";");

		//S04ㅡ거래계정
		trxData.append("S04=40");
		trxData.append(";");

		//S05ㅡ영업점ID
		trxData.append("S05=" + VanUtil.checkFt(termId,				10));
		trxData.append(";");

		//S08ㅡWCC
		trxData.append("S08=@");
		trxData.append(";");

		//S09ㅡ소재정보
		trxData.append("S09=" + VanUtil.checkFt(areaCode+preNo+postNo,	14));
		trxData.append(";");

		//S11
		trxData.append("S11=" + VanUtil.checkFt(cdvCode,			2));
		trxData.append(";");

		//S12
		trxData.append("S12=" + VanUtil.checkFt(checkMethod,		9));
		trxData.append(";");

		//S15
		trxData.append("S15=" + VanUtil.checkFt(converCarNo,		6));
		trxData.append(";");

		//S19ㅡ영수증출력
		trxData.append("S19=N");
		trxData.append(";");

		return trxData.toString();
	}

	/**
	 * The returned value becomes S08. VanUtil.convertWcc returning "S" gives "A"; any other
	 * result, null included, gives "@". isKickCashRcpt is true only for card approval and card
	 * cancel.
	 */
	private String toWccFlag(String cardNo, String payType, boolean isKickCashRcpt)
	{
		if ("S".equals(VanUtil.convertWcc(cardNo, payType, isKickCashRcpt)))
		{
			return "A";
		}
		else
		{
			return "@";
		}
	}

	/**
	 * Returns the third pipe-separated part of a shop-info reply. It returns "" when the bytes are
	 * null or empty, when the leading code is negative, or when fewer than three parts exist. For
	 * example, "0|x|ABC" gives "ABC" and "-1|x|ABC" gives "". A non-numeric first part throws
	 * NumberFormatException, which is not caught here.
	 */
	private String	parseResultMessage(byte[] receivedBytes)
	{
		String	strResultMsg			= "";
		
		if (receivedBytes == null || receivedBytes.length == 0)
		{
			return strResultMsg;
		}

		try
		{
			// Every reply from KiccModule is decoded as EUC-KR in this class.
			String[] responseParts = splitResponse(new String(receivedBytes, "EUC-KR"));
			if (responseParts == null)
			{
				return strResultMsg;
			}

			int len = responseParts.length;
			int resCode = Integer.parseInt(responseParts[0]);

			if (resCode < 0)
			{
				return strResultMsg;
			}
			else
			{
				if (len < 3)
				{
					return strResultMsg;
				}

				if (responseParts[2] == null || responseParts[2].length() == 0)
				{
					return strResultMsg;
				}

				return responseParts[2];
			}
		}
		catch (UnsupportedEncodingException e)
		{
			throw new MPException(ValidationCode.INVALID_CHARACTER_SET, "PARSING").set("VAN", "KICC").set("IP", serverIp).set("PORT", serverPort);
		}
	}
	
	/**
	 * Turns "Rxx=value;..." into a map, splitting each segment at its first "=". Segments without
	 * "=" are skipped, and a later duplicate key overwrites an earlier one. For example,
	 * "R07=0000;R16=12345;junk" yields {R07=0000, R16=12345}, and "a=b=c" yields key a with value
	 * "b=c".
	 */
	private static Hashtable<String, String> parseFields(String strResData)
	{
		if (StringUtil.isNull(strResData))
		{
			return null;
		}

		Hashtable<String, String> outTable = new Hashtable<String, String>();
		String[] arrData = strResData.split(";");

		/* 파싱 */
		int	arrDataLen = arrData.length;
		// String.split drops trailing empty parts, so input made only of separators, such as ";;",
		// splits to an empty array and yields null instead of an empty map.
		if (arrDataLen == 0)
		{
			return null;
		}
		for (int i = 0; i < arrDataLen; i++)
		{
			int	index = arrData[i].indexOf("=");
			if (index == -1)
			{
				continue;
			}
			
			outTable.put(arrData[i].substring(0, index), arrData[i].substring(index + 1, arrData[i].length()));
		}

		return outTable;
	}

	/*
	 * 마지막 거래 구분과 거래 ID 저장
	 */
	private void setLastResult(int tranKind, String msg)
	{
		// Overwritten on every call, so only the most recent request is kept.
		LastResult.code		= tranKind;
		LastResult.message	= msg;
	}
	
	/* 망취소 처리가 필요한 오류 코드 */
	private boolean isRecoverableError(int resCode)
	{
		// These four negative codes are the only ones treated as needing a roll-back.
		// parseApprovalResponse checks them only for card and cash approvals.
		if (    -2002 == resCode
			 || -2003 == resCode
			 || -2011 == resCode
			 || -2099 == resCode
		   )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/*
	 * 사업자 정보 확인 
	 */
	private boolean validateFields(String bizNo, String dptId, String ddd, String telNo, String agentCode)
	{
		// Each field must be non-empty and no longer than its limit: 10, 10, 10, 20 and 4
		// characters. The first violation throws, and a null argument throws NullPointerException
		// from length().
		if (bizNo.length() > 10 || bizNo.length() == 0)
		{
			throw new MPException(ValidationCode.VALUE_TOO_LONGS).set("VAN", "KICC").set("BIZNO's Length", bizNo.length());
		}

		if (dptId.length() > 10 || dptId.length() == 0)
		{
			throw new MPException(ValidationCode.VALUE_TOO_LONGS).set("VAN", "KICC").set("DPTID's Length", dptId.length());
		}

		if (ddd.length() > 10 || ddd.length() == 0)
		{
			throw new MPException(ValidationCode.VALUE_TOO_LONGS).set("VAN", "KICC").set("DDD's Length", ddd.length());
		}

		if (telNo.length() > 20 || telNo.length() == 0)
		{
			throw new MPException(ValidationCode.VALUE_TOO_LONGS).set("VAN", "KICC").set("TelNo's Length", telNo.length());
		}

		if (agentCode.length() > 4 || agentCode.length() == 0)
		{
			throw new MPException(ValidationCode.VALUE_TOO_LONGS).set("VAN", "KICC").set("AgentCD's Length", agentCode.length());
		}

		// Failure is always reported by exception, so the method only ever returns true.
		return true;
	}
	
	private String[] splitResponse(String strResData)
	{
		// The pipe is escaped because split takes a regex. Trailing empty parts are dropped, so
		// "0||" gives the single element "0".
		return strResData.split("\\|");
	}
	
	/**
	 * 인스턴스를 리턴한다
	 */
	public static KICCVan getInstance()
	{
		// The first call also performs the VanConfig lookups and directory creation, so it must
		// come before any request that reads baseDir or the host fields.
		if( instance == null )
		{
			instance = new KICCVan();
		}
		
		return instance;
	}

	/**
	 * 가맹점 정보를 내려받는다
	 * 
	 * @param termId	영업점 ID
	 * @param bizNo		사업자번호
	 * @param ddd		지역번호
	 * @param telNo		전화번호
	 * @return Hashtable 거래구분("1000" : 성공, "2000" : 실패), 응답코드, 응답메시지 또는 가맹점 정보
	 */
	public Hashtable<Integer, String> reqAuthentication(String termId, String bizNo, String ddd, String telNo)
	{
		Hashtable<Integer, String> authResult = new Hashtable<Integer, String>();
		
		// Validation runs before any network call. termId is checked under the department-ID limit
		// and terminalCode as the agent code.
		validateFields(bizNo, termId, ddd, telNo, terminalCode);

		// If the native call returned null, the String constructor below would throw
		// NullPointerException.
		byte[] receivedBytes = KiccModule.KiccDownShopInfo(bizNo, ddd, termId, terminalCode, telNo, authIp, authPort, baseDir);
		
		/*
		 * parsing recevedBytes
		 *		응답코드|응답메세지
		 */
		String[] responseParts;
		try
		{
			responseParts = splitResponse(new String(receivedBytes, "EUC-KR"));
		}
		catch (UnsupportedEncodingException e)
		{
			throw new MPException(ValidationCode.INVALID_CHARACTER_SET, "RollBack")
					.set("VAN", "KICC").set("IP", serverIp).set("PORT", serverPort);
		}

		if (responseParts == null)
		{
			throw new MPException(PaymentCode.FT_NO_RECEIVED, true)
					.set("VAN", "KICC").set("IP", authIp).set("PORT", authIp);
		}
    	// A non-numeric first part throws NumberFormatException out of this method.
    	int resCode = Integer.parseInt(responseParts[0]);
    	int len = responseParts.length;

		// On success, the shop data stored by the download is read back one code at a time. The
		// third reply field of each lookup becomes a result value, with "" when a lookup fails.
		if (0 == resCode) /* Success */
		{
			/*
			 * 저장된 가맹점 정보 조회
			 */
			byte[] shopData = null;

			/* 1200 */
			shopData = KiccModule.KiccGetShopInfo("1200", baseDir);
			String info1200 = parseResultMessage(shopData);
			/* 1300 */
			shopData = KiccModule.KiccGetShopInfo("1300", baseDir);
			String info1300 = parseResultMessage(shopData);
			/* 1301 */
			shopData = KiccModule.KiccGetShopInfo("1301", baseDir);
			String info1301 = parseResultMessage(shopData);
			/* 1302 */
			shopData = KiccModule.KiccGetShopInfo("1302", baseDir);
			String info1302 = parseResultMessage(shopData);
			/* 1303 */
			shopData = KiccModule.KiccGetShopInfo("1303", baseDir);
			String info1303 = parseResultMessage(shopData);
			/* 3304 */
			shopData = KiccModule.KiccGetShopInfo("3304", baseDir);
			String info3304 = parseResultMessage(shopData);
			/* 3210 */
			shopData = KiccModule.KiccGetShopInfo("3210", baseDir);
			parseResultMessage(shopData);

			// Key 0 holds the status and key 1 the reply code, prefixed "VR" on success or "VL" on
			// failure; for example, resCode 0 gives "VR0".
			authResult.put(0,		"1000");
			authResult.put(1, "VR" + StringUtil.noNullStr(Integer.toString(resCode)));

			authResult.put(32,				info1200);
			authResult.put(114,			info1300);
			authResult.put(111,			info1301);
			authResult.put(112,			info1302);
			authResult.put(110,			info1303);
			authResult.put(113,		info3304);
		}
		else
		{
			String strResultMsg = "";

			authResult.put(0,		"2000");
			authResult.put(1, "VL" + StringUtil.noNullStr(Integer.toString(resCode)));	/* 응답코드 */

			// The listed negative codes and -1 share one communication-failure message. 9999
			// appends the second reply part in parentheses. Any other code uses the second part as
			// is, or an empty message if there is none.
			if (resCode == -2002)
			{
				strResultMsg = "통신장애가 발생했습니다";
			}
			else if (resCode == -2003)
			{
				strResultMsg = "통신장애가 발생했습니다";
			}
			else if (resCode == -2030)
			{
				strResultMsg = "통신장애가 발생했습니다";
			}
			else if (resCode == -2099)
			{
				strResultMsg = "통신장애가 발생했습니다";
			}
			else if (resCode == -2011)
			{
				strResultMsg = "통신장애가 발생했습니다";
			}
			else if (resCode == -1)
			{
				strResultMsg = "통신장애가 발생했습니다";
			}
			else if (resCode == 9999)	/* 설정 잘못됨 */
			{
				strResultMsg = "설정이 잘 못 되었습니다.(" + ((len > 1) ? StringUtil.noNullStr(responseParts[1]) : "") + ")";
			}
			else if (len > 1)
			{
				strResultMsg = StringUtil.noNullStr(responseParts[1]);	/* 응답 메세지 */
			}

			// Key 3 is always present on failure, possibly as "".
			authResult.put(3,	strResultMsg);
		}

		return authResult;
	}
		
	/*
	 * 카드 거래 (승인)
	 */
	public Hashtable<Integer, String> reqCardApproval(
			String payType,
			String strDptId, String tradeId,
			String strCstCardNum, String strCstQuota,
			String strCstTransAmt, String strCstTaxAmt, String strCstVat,
			Bitmap sign, int imageSize)
	{
		Hashtable<Integer, String> authResult = new Hashtable<Integer, String>();
				
		/* Save Sign Data */
		byte[] signByte = VanUtil.bitmapTo1BitBitmap(sign, imageSize);
		// The signature must be on disk before the request, because KiccApproval receives only the
		// file name and baseDir. A failed save throws, and nothing is sent.
		if (!SystemUtil.signFileSave(signByte, baseDir, "kiccSign.bmp"))
		{
			throw new MPException(PaymentCode.SIGN_NO_SAVED, "서명정보를 저장하지 못했습니다")
					.set("van", "KICC").set("DPTID", strDptId);
		}
		
		// Card approvals send no idNo and no original-approval data.
		String requestData = buildApprovalRequest(TYPE_APPROVAL, payType,
				strDptId, tradeId, strCstCardNum,
				strCstQuota, "", strCstTransAmt,
				strCstTaxAmt, strCstVat,
				"", "");

		/* 거래 요청 */
		byte[] receivedBytes = KiccModule.KiccApproval(3, requestData, requestData.length(), 
				3,			/* Data 전문  */
				"kiccSign.bmp",
				serverIp, serverPort, 0,
				"MYSHOP", strDptId, tradeId, baseDir);

		// parseApprovalResponse deletes the signature file before it returns or throws for a
		// missing reply.
		authResult = parseApprovalResponse(receivedBytes, TYPE_APPROVAL);

		return authResult;
	}

	/*
	 * 카드 거래 (취소)
	 */
	public Hashtable<Integer, String> reqCardCancel(
			String payType,
			String strDptId, String tradeId,
			String strCstCardNum, String cardQuota,
			String strCstTransAmt, String strCstTaxAmt, String strCstVat,
			String strCstPgTransId, String strCstPgAuthDate,
			Bitmap sign, int imageSize)
	{
		Hashtable<Integer, String> authResult = new Hashtable<Integer, String>();
		
		/* Save Sign Data */
		byte[] signByte = VanUtil.bitmapTo1BitBitmap(sign, imageSize);
		if (!SystemUtil.signFileSave(signByte, baseDir, "kiccSign.bmp"))
		{
			throw new MPException(PaymentCode.SIGN_NO_SAVED, "서명정보를 저장하지 못했습니다")
					.set("van", "KICC").set("DPTID", strDptId);
		}
		
		// Unlike approval, the original transaction ID and date are passed and end up in S14 and
		// S15.
		String requestData = buildApprovalRequest(TYPE_CANCEL, payType,
				strDptId, tradeId, strCstCardNum,
				cardQuota, "", strCstTransAmt,
				strCstTaxAmt, strCstVat,
				strCstPgTransId, strCstPgAuthDate);

		/* 거래 요청 */
		byte[] receivedBytes = KiccModule.KiccApproval(3, requestData, requestData.length(),
				3,		/* Data 전문  */
				"kiccSign.bmp",
				serverIp, serverPort, 0,
				"MYSHOP", strDptId, tradeId, baseDir);
		
		authResult = parseApprovalResponse(receivedBytes, TYPE_CANCEL);

		return authResult;
	}

	/*
	 * 승인 결과 파싱
	 */	
	private Hashtable<Integer, String>  parseApprovalResponse(byte[] receivedBytes, int type)
	{
		// Sets key 0 as follows: code 0 with R07 equal to "0000" gives "1000" plus the mapped
		// fields, and code 0 with any other R07 gives "2000". A negative code gives "5000" for
		// approvals matched by isRecoverableError, otherwise "2000"; a positive code gives "2000".
		// For example, "-2002|x|msg" on a card approval yields {0=5000, 1=VL-2002, 3=msg}.
		Hashtable<Integer, String> authResult = new Hashtable<Integer, String>();
		String[] responseParts;
		
		try
		{
			responseParts = splitResponse(new String(receivedBytes, "EUC-KR"));
		}
		catch (UnsupportedEncodingException e)
		{
			throw new MPException(ValidationCode.INVALID_CHARACTER_SET, Integer.toString(type))
					.set("VAN", "KICC").set("IP", serverIp).set("PORT", serverPort);
		}

		if (responseParts != null)
		{
			// Key 1 starts as "VL" plus the raw code and is replaced on the success branch.
			String strResCode = responseParts[0];
			int len = responseParts.length;

			authResult.put(1, "VL" + StringUtil.noNullStr(strResCode));
			
			/* 응답 성공 */
			if (Integer.parseInt(strResCode) == 0)
			{
				// The second pipe part carries the Rxx fields. If it is missing or yields no map,
				// the reply is treated as absent and the method throws.
				Hashtable<String, String> results = (len > 1) ?
						parseFields(responseParts[1]) : null;

				if (results == null)
				{
					if (type == TYPE_APPROVAL || type == TYPE_CANCEL)
						SystemUtil.signFileDelete(baseDir, "kiccSign.bmp");
					throw new MPException(PaymentCode.FT_NO_RECEIVED, true)
							.set("VAN", "KICC").set("IP", serverIp).set("PORT", serverPort).set("PAYTYPE", "CASH");
				}

				String strDetailCode = results.get("R07");
				authResult.put(1, "VR" + StringUtil.noNullStr(strDetailCode));
				if( successCode.equals(strDetailCode) )
				{
					// mapResponseFields returns a new table, so key 1 becomes its own "VR"+R07,
					// and key 0 has to be added after the swap.
					authResult = mapResponseFields(results);
					authResult.put(0,		"1000");
				}
				else
				{
					authResult.put(0,		"2000");
					// The message comes from the third part only when it exists; otherwise key 3
					// stays absent.
					if( len > 2 )
					{
						String strResponseMsg = StringUtil.noNullStr(responseParts[2]);
						authResult.put(3,	strResponseMsg);
					}
				}
			}
			/* 승인 실패 처리 */
			else
			{
				if (Integer.parseInt(strResCode) < 0)
				{	/* 에러 error */
					/* 에러일 경우 망 취소 거래 처리 해야 함 */
					if( (type == TYPE_APPROVAL || type == TYPE_CASH_APPROVAL) && isRecoverableError(Integer.parseInt(strResCode)))
					{
						// Only approvals can ask for a roll-back; a failing cancel or inquiry is
						// always a plain failure.
						authResult.put(0,		"5000");
					}
					else
					{
						authResult.put(0,		"2000");
					}
					authResult.put(1, "VL" + StringUtil.noNullStr(responseParts[0]));
					
					if (len > 2)
					{
						String strResponseMsg = StringUtil.noNullStr(responseParts[2]);
						authResult.put(3,	strResponseMsg);
					}
				}
				/* 승인 fail */
				else if (Integer.parseInt(strResCode) > 0)
				{
					authResult.put(0,		"2000");
					authResult.put(1, "VL" + StringUtil.noNullStr(responseParts[0]));
					
					if( len > 2 )
					{
						String strResponseMsg = StringUtil.noNullStr(responseParts[2]);
						authResult.put(3,	strResponseMsg);
					}
				}
			}
		}
		else
		{	/* 응답 결과 없음 */
			// The signature file is removed even on this throwing path, so it does not outlive the
			// call.
			if( type == TYPE_APPROVAL || type == TYPE_CANCEL)
				SystemUtil.signFileDelete(baseDir, "kiccSign.bmp");
			throw new MPException(PaymentCode.FT_NO_RECEIVED, true)
					.set("VAN", "KICC").set("IP", serverIp).set("PORT", serverPort);
		}
		
		// Cash and check types never wrote a signature file, so only the card types delete it.
		if( type == TYPE_APPROVAL || type == TYPE_CANCEL)
			SystemUtil.signFileDelete(baseDir, "kiccSign.bmp");
		
		return authResult;
	}

	/*
	 * 결과값 매핑
	 */
	private Hashtable<Integer, String> mapResponseFields(Hashtable<String, String> respond)
	{
		// Copies selected Rxx fields to integer keys, turning missing fields into strings through
		// noNullStr, since Hashtable rejects null values. R26 is stored under both 47 and 48.
		Hashtable<Integer, String> authResult = new Hashtable<Integer, String>();

		//R04	신용거래 시 PG 거래번호
		authResult.put(20,				StringUtil.noNullStr(respond.get("R04")));
		//R06	매입사 응답코드
		authResult.put(32,			StringUtil.noNullStr(respond.get("R06")));
		//R07	VR응답코드(상세코드)
		authResult.put(1,		"VR" + StringUtil.noNullStr(respond.get("R07")));
		//R08	카드번호
		authResult.put(44,					StringUtil.noNullStr(respond.get("R08")));
		//R10	발급사코드
		authResult.put(22,			StringUtil.noNullStr(respond.get("R10")));
		//R12	할부개월(2자리)
		authResult.put(21,		  			StringUtil.noNullStr(respond.get("R12")));
		//R15	거래금액(정상=정수, 취소=음수)
		authResult.put(42,				StringUtil.noNullStr(respond.get("R15")));
		//R16	승인번호
		authResult.put(43,				StringUtil.noNullStr(respond.get("R16")));
		//R17	승인일시(YYYYMMDDHHMMSS)
		authResult.put(30,				StringUtil.noNullStr(respond.get("R17")));
		//R18	응답 메세지
		authResult.put(45,				StringUtil.noNullStr(respond.get("R18")));
		//R22	승인 금액(정상: 0 보다 큰 값 , 취소 : 음수)
		authResult.put(5,				StringUtil.noNullStr(respond.get("R22")));
		//R23	승인:A(Alive), 취소:D(Dead)
		authResult.put(11,				StringUtil.noNullStr(respond.get("R23")));
		//R26	망취소 시 사용할 거래번호
		authResult.put(47,				StringUtil.noNullStr(respond.get("R26")));
		authResult.put(48,				StringUtil.noNullStr(respond.get("R26")));
		//R28	VAN 사 코드
		authResult.put(6,					StringUtil.noNullStr(respond.get("R28")));
		//R29	단말기 ID
		authResult.put(7,					StringUtil.noNullStr(respond.get("R29")));
		
		return authResult;
	}
	
	/*
	 * 카드 거래 (현금영수증)
	 */
	public Hashtable<Integer, String> reqCashApproval(
			String payType,
			String strDptId, String tradeId,
			String strCstCardNum, boolean bDeduction,
			String strCstTransAmt, String strCstTaxAmt,
			String strCstVat)
	{	
		Hashtable<Integer, String> authResult = new Hashtable<Integer, String>();
		// bDeduction true gives "00" and false gives "01"; the code is passed as idNo and sent in
		// S13.
		String	strCardNumType	= bDeduction ? "00" : "01";

		String requestData = buildApprovalRequest(TYPE_CASH_APPROVAL, payType,
				strDptId, tradeId, strCstCardNum,
				"", strCardNumType, strCstTransAmt,
				strCstTaxAmt, strCstVat,
				"", "");
		
		/* 거래 요청 */
		byte[] receivedBytes = KiccModule.KiccApproval(3, requestData, requestData.length(), 
				3,		/* Data 전문  */
				"",
				serverIp, serverPort, 0,
				"MYSHOP", strDptId, tradeId, baseDir);
		
		authResult = parseApprovalResponse(receivedBytes, TYPE_CASH_APPROVAL);

		return authResult;
	}

	/*
	 * 카드 거래 (현금영수증 취소)
	 */
	public Hashtable<Integer, String> reqCashCancel(
			String payType,
			String strDptId, String tradeId,
			String strCstCardNum, boolean bDeduction,
			String strCstTransAmt, String strCstTaxAmt,
			String strCstVat, String strCstPgTransId,
			String strCstPgAuthDate)
	{
		Hashtable<Integer, String> authResult = new Hashtable<Integer, String>();
		String			strCardNumType	= bDeduction ? "00" : "01";

		String requestData = buildApprovalRequest(TYPE_CASH_CANCEL, payType,
				strDptId, tradeId, strCstCardNum,
				"", strCardNumType, strCstTransAmt,
				strCstTaxAmt, strCstVat,
				strCstPgTransId, strCstPgAuthDate);
		
		/* 거래 요청 */
		byte[] receivedBytes = KiccModule.KiccApproval(3, requestData, requestData.length(), 
				3,		/* Data 전문  */
				"",
				serverIp, serverPort, 0,
				"MYSHOP", strDptId, tradeId, baseDir);
		
		authResult = parseApprovalResponse(receivedBytes, TYPE_CASH_CANCEL);

		return authResult;
	}

	/*
	 * 소재 확인
	 */
	public Hashtable<Integer, String> reqCheckInquiry(					
			String tradeId,
			String strDptId,
			String strCdvCode,
			String strPrefix,
			String strMidfix,
			String strPostfix,
			String strCstTransAmt,
			String strMethod,
			String strCstPgAuthDate,
			String cdvBusiNo)
	{
		Hashtable<Integer, String> authResult = new Hashtable<Integer, String>();

		// Each argument goes through checkFt here, and buildCheckRequest applies checkFt again to
		// most of them.
		String requestMsg = buildCheckRequest(			
				VanUtil.checkFt(strDptId,			10),
				VanUtil.checkFt(strCdvCode,			10),
				VanUtil.checkFt(strPrefix,			8),
				VanUtil.checkFt(strMidfix,			2),
				VanUtil.checkFt(strPostfix,			4),
				VanUtil.checkFt(strCstTransAmt,		2),
				VanUtil.checkFt(strMethod,			9),
				VanUtil.checkFt(strCstPgAuthDate,	6),
				VanUtil.checkFt(cdvBusiNo,			6));

		/* 거래 요청 */
		byte[] receivedBytes = KiccModule.KiccApproval(3, requestMsg, requestMsg.length(), 
				3,		/* Data 전문  */
				"",
				serverIp, serverPort, 0,
				"MYSHOP", strDptId, tradeId, baseDir);

		// TYPE_CHECK_INQUIRY never produces the "5000" status and involves no signature file.
		authResult = parseApprovalResponse(receivedBytes, TYPE_CHECK_INQUIRY);

		return authResult;
	}


	/*
	 * 거래 연결 취소
	 */
	public Hashtable<Integer, String> reqPayRollBack()
	{
		Hashtable<Integer, String> authResult = new Hashtable<Integer, String>();
		
		// Only host, port, a fixed shop name and baseDir are passed; no trade ID is given for the
		// roll-back.
		byte[] receivedBytes = KiccModule.KiccRollBack(serverIp, serverPort,
				0, "MYSHOP", baseDir);

		String[] responseParts;
		
		try
		{
			responseParts = splitResponse(new String(receivedBytes, "EUC-KR"));
		}
		catch (UnsupportedEncodingException e)
		{
			throw new MPException(ValidationCode.INVALID_CHARACTER_SET, "RollBack")
					.set("VAN", "KICC").set("IP", serverIp).set("PORT", serverPort);
		}
		
		if (responseParts == null)
		{
			throw new MPException(PaymentCode.FT_NO_RECEIVED, true)
					.set("VAN", "KICC").set("IP", serverIp).set("PORT", serverPort);
		}
		
		int resCode = Integer.parseInt(responseParts[0]);
		int len = responseParts.length;
		// Code 0 means the roll-back went through and is reported as "3000" with a fixed retry
		// message. Any other code gives "4000", with the contact message only when the reply has a
		// second part.
		if (0 == resCode)		//정상
		{
			authResult.put(0, "3000");
			authResult.put(1, "VR" + StringUtil.noNullStr(responseParts[0]));
			authResult.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
		}
		else
		{
			authResult.put(0,		"4000");
			authResult.put(1, "VL" + StringUtil.noNullStr(responseParts[0]));
			if( len > 1 )
			{
				authResult.put(3, "해당 카드사 또는 KICC(Tel.1600-1234)으로 문의 바랍니다");
			}
		}

		return authResult;
	}
}
