/*
 * Builds and parses fixed-width request and reply frames for one exchange with the KIS van, keyed
 * on a two-character service type. All state lives in static fields, so every caller shares one
 * set of values. InitNACF3 resets the fields. The caller then sets strServiceType and the in*
 * values, and MakeNACF3 builds the outgoing frame and stores it in strSendData. Once a reply
 * string is placed in strRecvData[0], GetNACF3 slices it by byte position into the out* fields and
 * returns selected values in a map keyed by integers.
 */
package com.skt.mpay.vanlib.van.kis;

import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.vanlib.util.VanUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import welbenia.Welbenia;

public class NACF3 {
	
	/**
	 * Chooses the branch in both MakeNACF3 and GetNACF3; only D1, D2, R2, H1, H2, H4 and C1 are
	 * recognised, and it is compared without trimming, so it must be exactly two characters.
	 */
	public static String strServiceType		= KisUtil.rightPad("", " ", 2);
	public static String inPosNo			= KisUtil.leftPad("1", "0", 3);
	public static String inTranNo			= KisUtil.leftPad("1", "0", 6);
	public static String inPosEntryMode		= KisUtil.rightPad("", " ", 1);
	public static String inCardNo			= KisUtil.rightPad("", " ", 39);
	public static String inInstallment		= KisUtil.leftPad("", "0", 2);
	public static String inTranAmt			= KisUtil.leftPad("0", "0", 8);
	public static String inCatId			= KisUtil.rightPad("", " ", 10);
	public static String inVatAmt			= KisUtil.leftPad("0", "0", 8);
	public static String inSvcAmt			= KisUtil.leftPad("0", "0", 8);
	public static String inOrgAuthNo		= KisUtil.rightPad("", " ", 8);
	public static String inOrgAuthDate		= KisUtil.rightPad("", " ", 6);
	
	/**
	 * Used only by the H1, H2 and H4 request body in place of the card number and installment
	 * fields.
	 */
	public static String inCashAuthId		= KisUtil.rightPad("", " ", 39);
	public static String inCashAuthType		= KisUtil.leftPad("", "0", 2);
	public static String inPinBlock			= KisUtil.rightPad("", " ", 4);
	
	public static String inPointDepositType	= KisUtil.rightPad("", " ", 1);
	public static String outReplyCode		= KisUtil.rightPad("", " ", 4);
	public static String outAcceptorCode	= KisUtil.rightPad("", " ", 2);
	public static String outAcceptorName	= KisUtil.rightPad("", " ", 20);
	public static String outAuthNo			= KisUtil.rightPad("", " ", 12);
	public static String outAuthDate		= KisUtil.rightPad("", " ", 12);
	public static String outIssuerCode		= KisUtil.rightPad("", " ", 2);
	public static String outIssuerName		= KisUtil.rightPad("", " ", 20);
	public static String outMerchantRegNo	= KisUtil.rightPad("", " ", 20);
	public static String outDisplayMsg		= KisUtil.rightPad("", " ", 40);
	public static String outAddedPoint		= KisUtil.rightPad("", " ", 9);
	public static String outTotalPoint		= KisUtil.rightPad("", " ", 8);
	public static String outUsablePoint		= KisUtil.rightPad("", " ", 8);
	
	/**
	 * Starts as 182 blanks and is overwritten with each frame returned by MakeNACF3.
	 */
	public static String strSendData		= KisUtil.rightPad("", " ", 182);
	public static String strSignGubun		= KisUtil.rightPad("", " ", 1);
	public static String strSignData		= KisUtil.rightPad("", " ", 1);
	
	/**
	 * Used only by the C1 request body.
	 */
	public static String inCheckNum			= KisUtil.rightPad("", " ", 39);
	public static String inCheckBillType	= KisUtil.rightPad("", " ", 2);
	public static String inCheckAmount		= KisUtil.leftPad("0", "0", 8);
	public static String inCheckAccount		= KisUtil.rightPad("", " ", 6);
	
	
	/**
	 * A one-element array, so code holding the array reference can set element 0; GetNACF3 reads
	 * only that element and InitNACF3 clears it to "".
	 */
	public static String[] strRecvData = { "" };
	
	/**
	 * Parses strRecvData[0] according to the current strServiceType, writes the out* fields and
	 * returns ten of the values in a Hashtable. Key 22 gets authTime, which is built from the 8
	 * bytes at offset 163 plus the reply time. An unrecognised service type leaves the out* fields
	 * as they were and maps authTime to "".
	 */
	public static Hashtable<Integer, String> GetNACF3() {

		Hashtable<Integer, String> vanInfo = new Hashtable<Integer, String>();
		
		String tranNo = "";
		String stx = "";
		String authTime = "";
		

		// An empty reply is rejected before any slicing; the same error is thrown when the first
		// byte is not the STX control character.
		if (strRecvData[0].length() == 0)
			throw new MPException(PaymentCode.FT_NO_RECEIVED, true).set("VAN", "KIS");

		if (!"\2".equals(Welbenia.parseStringByBytes(strRecvData[0], 0, 1)))
			throw new MPException(PaymentCode.FT_NO_RECEIVED, true).set("VAN", "KIS");
		else {
			// Header reads use start and length pairs: 0,1 then 1,2, 3,3, 6,6, 12,8 and 20,6, so
			// the 26-byte header ends where the reply code at 26 begins.
			stx         = Welbenia.parseStringByBytes(strRecvData[0], 0, 1);
			String strTranType   = Welbenia.parseStringByBytes(strRecvData[0], 1, 2);
			String strOrgTranType= Welbenia.parseStringByBytes(strRecvData[0], 3, 3);
			tranNo         = Welbenia.parseStringByBytes(strRecvData[0], 6, 6);
			String strTranDate   = Welbenia.parseStringByBytes(strRecvData[0], 12, 8);
			String strTranTime   = Welbenia.parseStringByBytes(strRecvData[0], 20, 6);

			if (!"\2".equals(stx)) {
				throw new MPException(PaymentCode.FT_NO_RECEIVED, true).set("VAN", "KIS");
			}
			
			// Card replies fill the acceptor and issuer fields by name; the H and C1 branches
			// below read a subset and fill some fields differently.
			if ("D1".equals(strServiceType) || "D2".equals(strServiceType) || "R2".equals(strServiceType)) {

				outReplyCode        = Welbenia.parseStringByBytes(strRecvData[0], 26, 4);
				outAcceptorCode     = Welbenia.parseStringByBytes(strRecvData[0], 36, 2);
				outAcceptorName     = Welbenia.parseStringByBytes(strRecvData[0], 98, 20);
				String strMerInfo10  		= Welbenia.parseStringByBytes(strRecvData[0], 60, 10);
				String strVanInfo10  		= Welbenia.parseStringByBytes(strRecvData[0], 40, 10);
				outAuthNo           = Welbenia.parseStringByBytes(strRecvData[0], 70, 8);
				String strApprDate   		= Welbenia.parseStringByBytes(strRecvData[0], 12, 8);
				String strApprTime   		= Welbenia.parseStringByBytes(strRecvData[0], 20, 6);

				// The reply date must be exactly 8 characters; otherwise VAN_APPR_DATE_ERROR is
				// thrown with the value attached.
				if (StringUtil.isNull(strApprDate) || strApprDate.length() != 8) {
					throw new MPException(PaymentCode.VAN_APPR_DATE_ERROR, "승인일자가 올바르지 않습니다").set("승인일자", strApprDate);
				} else {
					// An 8-character yyyyMMdd value loses its first two characters, giving yyMMdd,
					// and appending the 6-character time gives 12 characters, the width
					// outAuthDate starts with.
					outAuthDate = strApprDate.substring(2);
					outAuthDate += strApprTime;
				}
				
				outIssuerCode       = Welbenia.parseStringByBytes(strRecvData[0], 38, 2);
				outIssuerName       = Welbenia.parseStringByBytes(strRecvData[0], 78, 20);
				outMerchantRegNo    = Welbenia.parseStringByBytes(strRecvData[0], 40, 20);
				outDisplayMsg       = Welbenia.parseStringByBytes(strRecvData[0], 118, 40);
				// The 8 bytes at offset 163 go through the same length check and trimming as the
				// date, so an 8-character value yields 6 characters plus the 6-character time, 12
				// in all.
				String strAddPoint   = Welbenia.parseStringByBytes(strRecvData[0], 163, 8);

				if (StringUtil.isNull(strAddPoint) || strAddPoint.length() != 8) {
					throw new MPException(PaymentCode.VAN_APPR_DATE_ERROR, "승인일자가 올바르지 않습니다").set("승인일자", strAddPoint);
				} else {					
					authTime = strAddPoint.substring(2);
					authTime += strApprTime;
				}
			} else if ("H1".equals(strServiceType) || "H2".equals(strServiceType) || "H4".equals(strServiceType)) {
				
				String strTranDateKor = Welbenia.parseStringByBytes(strRecvData[0], 12, 8);
				String strTranTimeKor = Welbenia.parseStringByBytes(strRecvData[0], 20, 6);

				if (StringUtil.isNull(strTranDateKor) || strTranDateKor.length() != 8) {
					throw new MPException(PaymentCode.VAN_APPR_DATE_ERROR, "승인일자가 올바르지 않습니다").set("승인일자", strTranDateKor);
				} else {
					outAuthDate = strTranDateKor.substring(2);
					outAuthDate += strTranTimeKor;					
				}
				
				String strReplyCodeKor = Welbenia.parseStringByBytes(strRecvData[0], 26, 4);
				outReplyCode = strReplyCodeKor;
				
				// Cash replies carry no acceptor code or issuer name here, so both are set to
				// empty strings rather than left at earlier values.
				outAcceptorCode = "";
				// The two fixed characters plus 8 reply bytes give a 10-character value.
				outAuthNo = "09" + Welbenia.parseStringByBytes(strRecvData[0], 70, 8);
				outIssuerCode = Welbenia.parseStringByBytes(strRecvData[0], 38, 2);

				outIssuerName = "";
				
				outMerchantRegNo     = Welbenia.parseStringByBytes(strRecvData[0], 40, 20);
				// Takes 60 bytes from offset 98, the span that the card branch splits into a
				// 20-byte acceptor name and a 40-byte display message.
				outDisplayMsg        = Welbenia.parseStringByBytes(strRecvData[0], 98, 60);
				String strAddedPoint      = Welbenia.parseStringByBytes(strRecvData[0], 163, 8);

				if (StringUtil.isNull(strAddedPoint) || strAddedPoint.length() != 8) {
					throw new MPException(PaymentCode.VAN_APPR_DATE_ERROR, "승인일자가 올바르지 않습니다").set("승인일자", strAddedPoint);
				} else {
					authTime = strAddedPoint.substring(2);
					authTime += strTranTimeKor;
				}
				
			} else if ("C1".equals(strServiceType)) {

				// Only the reply code, display message, outAuthDate and authTime are set for C1;
				// acceptor, issuer, authorisation number and registration fields keep whatever
				// InitNACF3 or an earlier call left.
				outReplyCode = Welbenia.parseStringByBytes(strRecvData[0], 26, 4);
				outDisplayMsg = Welbenia.parseStringByBytes(strRecvData[0], 118, 40);
				
				String strTranDateKor = Welbenia.parseStringByBytes(strRecvData[0], 12, 8);
				String strTranTimeKor = Welbenia.parseStringByBytes(strRecvData[0], 20, 6);

				if (StringUtil.isNull(strTranDateKor) || strTranDateKor.length() != 8) {
					throw new MPException(PaymentCode.VAN_APPR_DATE_ERROR, "승인일자가 올바르지 않습니다").set("승인일자", strTranDateKor);
				} else {
					outAuthDate = strTranDateKor.substring(2);
					outAuthDate += strTranTimeKor;					
				}

				String strsvcCaseSale = Welbenia.parseStringByBytes(strRecvData[0], 163, 8);

				if (StringUtil.isNull(strsvcCaseSale) || strsvcCaseSale.length() != 8) {
					throw new MPException(PaymentCode.VAN_APPR_DATE_ERROR, "승인일자가 올바르지 않습니다").set("승인일자", strsvcCaseSale);
				} else {					
					authTime = strsvcCaseSale.substring(2);
					authTime += strTranTimeKor;
				}
			}
		}

		// tranNo and authTime are locals, so they are "" when the branch did not set them. Each
		// value passes through StringUtil.noNullStr before being stored.
		vanInfo.put(20, 	StringUtil.noNullStr(tranNo));
		vanInfo.put(1, 		StringUtil.noNullStr(outReplyCode));
		vanInfo.put(44, 	StringUtil.noNullStr(outAcceptorCode));
		vanInfo.put(45, 	StringUtil.noNullStr(outAcceptorName));
		vanInfo.put(21, 	StringUtil.noNullStr(outAuthNo));
		vanInfo.put(22,		StringUtil.noNullStr(authTime));	
		vanInfo.put(42, 	StringUtil.noNullStr(outIssuerCode));
		vanInfo.put(43, 	StringUtil.noNullStr(outIssuerName));
		vanInfo.put(30,		StringUtil.noNullStr(outMerchantRegNo));	
		vanInfo.put(3, 		StringUtil.noNullStr(outDisplayMsg));

		return vanInfo;
	}
	
	/**
	 * Restores every field to its starting value and clears strRecvData[0], so values from an
	 * earlier transaction do not leak into the next MakeNACF3 or GetNACF3.
	 */
	public static void InitNACF3() {
		strServiceType		= KisUtil.rightPad("", " ", 2);
		inPosNo				= KisUtil.leftPad("1", "0", 3);
		inTranNo			= KisUtil.leftPad("1", "0", 6);
		inPosEntryMode		= KisUtil.rightPad("", " ", 1);
		inCardNo			= KisUtil.rightPad("", " ", 39);
		inInstallment		= KisUtil.leftPad("", "0", 2);
		inTranAmt			= KisUtil.leftPad("0", "0", 8);
		inCatId				= KisUtil.rightPad("", " ", 10);
		inVatAmt			= KisUtil.leftPad("0", "0", 8);
		inSvcAmt			= KisUtil.leftPad("0", "0", 8);
		inOrgAuthNo			= KisUtil.rightPad("", " ", 8);
		inOrgAuthDate		= KisUtil.rightPad("", " ", 6);
		
		inCashAuthId		= KisUtil.rightPad("", " ", 39);
		inCashAuthType		= KisUtil.leftPad("", "0", 2);
		inPinBlock			= KisUtil.rightPad("", " ", 4);
		
		inPointDepositType	= KisUtil.rightPad("", " ", 1);
		outReplyCode		= KisUtil.rightPad("", " ", 4);
		outAcceptorCode		= KisUtil.rightPad("", " ", 2);
		outAcceptorName		= KisUtil.rightPad("", " ", 20);
		outAuthNo			= KisUtil.rightPad("", " ", 12);
		outAuthDate			= KisUtil.rightPad("", " ", 12);
		outIssuerCode		= KisUtil.rightPad("", " ", 2);
		outIssuerName		= KisUtil.rightPad("", " ", 20);
		outMerchantRegNo	= KisUtil.rightPad("", " ", 20);
		outDisplayMsg		= KisUtil.rightPad("", " ", 40);
		outAddedPoint		= KisUtil.rightPad("", " ", 9);
		outTotalPoint		= KisUtil.rightPad("", " ", 8);
		outUsablePoint		= KisUtil.rightPad("", " ", 8);
		
		strSendData			= KisUtil.rightPad("", " ", 182);
		strSignGubun		= KisUtil.rightPad("", " ", 1);
		strSignData			= KisUtil.rightPad("", " ", 1);
		
		inCheckNum			= KisUtil.rightPad("", " ", 39);
		inCheckBillType		= KisUtil.rightPad("", " ", 2);
		inCheckAmount		= KisUtil.leftPad("0", "0", 8);
		inCheckAccount		= KisUtil.rightPad("", " ", 6);
		
		strRecvData[0] = "";
	}

	/**
	 * Builds the request as a 27-byte header, a body chosen by strServiceType and a two-character
	 * trailer, then passes it to VanUtil.checkFt with 182. An unrecognised service type gets no
	 * body, so only 29 characters reach checkFt.
	 */
	public static String MakeNACF3() {

		StringBuffer buffer = new StringBuffer();

		// The frame starts with the STX control character, the same byte GetNACF3 requires at the
		// start of a reply.
		buffer.append("\2");
		buffer.append(strServiceType);
		// The input fields are padded again here because a caller may assign them without the
		// padding their initial values have.
		buffer.append(KisUtil.leftPad(inPosNo, "0", 3));
		buffer.append(KisUtil.leftPad(inTranNo, "0", 6));
		// A 14-character timestamp from the current time in the default time zone, taken when the
		// frame is built.
		buffer.append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		buffer.append(KisUtil.rightPad(inPosEntryMode, " ", 1));
		
		// Card bodies share a 59-byte prefix of card number, installment, amount and inCatId, then
		// end with 94 bytes that differ by type.
		if ("D1".equals(strServiceType) || "D2".equals(strServiceType)
				|| "R2".equals(strServiceType)) {

			buffer.append(KisUtil.rightPad(inCardNo, " ", 39));
			buffer.append(KisUtil.leftPad(inInstallment, "0", 2));
			buffer.append(KisUtil.leftPad(inTranAmt, "0", 8));
			buffer.append(KisUtil.rightPad(inCatId, " ", 10));
			
			// Of the three card types, only D1 sends the VAT and service amounts; the other bytes
			// are blanks or fixed text.
			if ("D1".equals(strServiceType)) {
				buffer.append(KisUtil.rightPad("", " ", 2));
				buffer.append(KisUtil.rightPad("", " ", 10));
				buffer.append(KisUtil.rightPad("", " ", 16));
				buffer.append("US");
				buffer.append(KisUtil.leftPad(inVatAmt, "0", 8));
				buffer.append(KisUtil.leftPad(inSvcAmt, "0", 8));
				buffer.append(KisUtil.rightPad("", " ", 48));
			} else if ("D2".equals(strServiceType)) {
				buffer.append(KisUtil.rightPad(inOrgAuthNo, " ", 8));
				buffer.append(KisUtil.rightPad(inOrgAuthDate, " ", 6));
				buffer.append(KisUtil.rightPad("", " ", 78));
				buffer.append(KisUtil.rightPad("", " ", 2));
			} else if ("R2".equals(strServiceType)) {
				buffer.append(KisUtil.rightPad("", " ", 8));
				buffer.append(KisUtil.rightPad(inOrgAuthDate, " ", 6));
				buffer.append(KisUtil.rightPad("", " ", 70));
				buffer.append(KisUtil.rightPad(inCatId, " ", 10));
			}
		} else if ("H1".equals(strServiceType)
				|| "H2".equals(strServiceType) || "H4".equals(strServiceType)) {

			// The cash body reuses inTranAmt, inCatId, inVatAmt, inSvcAmt and the original
			// authorisation fields, but pads inOrgAuthNo to 9 here instead of 8.
			buffer.append(KisUtil.rightPad(inCashAuthId, " ", 39));
			buffer.append(KisUtil.leftPad(inCashAuthType, "0", 2));
			buffer.append(KisUtil.leftPad(inTranAmt, "0", 8));
			buffer.append(KisUtil.rightPad(inCatId, " ", 10));
			buffer.append(KisUtil.leftPad(inVatAmt, "0", 8));
			buffer.append("US");
			buffer.append(KisUtil.rightPad("", " ", 4));
			buffer.append(KisUtil.leftPad(inSvcAmt, "0", 8));
			buffer.append(KisUtil.rightPad(inOrgAuthNo, " ", 9));
			buffer.append(KisUtil.rightPad(inOrgAuthDate, " ", 6));
			buffer.append("1");
			buffer.append(KisUtil.rightPad("", " ", 11));
			buffer.append(KisUtil.rightPad("", " ", 45));

		} else if ("C1".equals(strServiceType)) {
			// The C1 body takes its number, type and amount from the inCheck* fields and shares
			// only inCatId with the other bodies.
			buffer.append(KisUtil.rightPad(inCheckNum, " ", 39));
			buffer.append(KisUtil.rightPad(inCheckBillType, " ", 2));
			buffer.append(KisUtil.leftPad(inCheckAmount, "0", 8));
			buffer.append(KisUtil.rightPad(inCatId, " ", 10));
			buffer.append(KisUtil.rightPad("", " ", 8));
			buffer.append(KisUtil.rightPad(inCheckAccount, " ", 6));
			buffer.append(KisUtil.rightPad("", " ", 80));
		}

		// The trailer is a carriage return followed by the ETX control character.
		buffer.append("\r\3");

		// For D1, D2, R2, H1, H2, H4 and C1 the stated widths add up to 182: a 27-byte header, a
		// 153-byte body and the 2-byte trailer. The result is also kept in strSendData.
		return strSendData = VanUtil.checkFt(buffer.toString(), 182);
	}

}
