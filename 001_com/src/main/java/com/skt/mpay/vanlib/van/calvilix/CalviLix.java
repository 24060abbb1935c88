/*
 * Builds fixed-width request messages for card, cash-receipt, authentication, check-inquiry and
 * rollback requests, sends each through the shared CalvilixSupport object held in CalviLixUtil,
 * and turns the reply into a Hashtable keyed by small integers. Each public req method assembles a
 * message with buildTransaction, buildAuthRequest or buildCheckRequest, or inline for rollback. It
 * passes the message to Svk_M_Pos with the static mode and a test flag, then hands the reply to
 * parseResponse, parseFullResponse or an inline parser. Every parser starts with toEucKrBytes and
 * then reads fields at fixed offsets and widths. Key 0 carries a status number, key 1 the reply
 * code with a "VR" or "VL" prefix, and key 3 a message.
 */
package com.skt.mpay.vanlib.van.calvilix;

import android.graphics.Bitmap;

import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.debug.ValidationCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.util.SystemUtil;
import com.skt.mpay.vanlib.util.VanUtil;
import com.calvilix.library.CalvilixSupport;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class CalviLix {
    /**
     * The reply code every parser treats as success, compared with equals against the
     * four-character field read at offset 14.
     */
    private static String successCode;
    private static CalviLix instance = null;
    /**
     * Static, so it is shared by all callers. The constructor sets it to "REAL". It goes to
     * Svk_M_Pos as the second argument on every send and is also the last 4-wide field of the
     * authentication request.
     */
    private static String mode = "";
    /**
     * Only reqAuthentication and reqCashApproval pass this flag to Svk_M_Pos; the other requests
     * pass false directly.
     */
    private static boolean testMode = false;

    static {
        successCode = "0000";
    }

    private CalviLix() {
        mode = "REAL";
        testMode = false;
        // Replaces the static support object in CalviLixUtil with one bound to the application
        // context. Every send and every field read in this class goes through that object, and the
        // only way to run this constructor is getInstance.
        CalviLixUtil.mCalvilixSupport = new CalvilixSupport(SystemUtil.getAppContext());
    }

    // transType: 0 = card approval, 1 = card cancel, 2 = cash approval, 3 = cash cancel
    private String buildTransaction(int transType, String merchantNo, String requestTime, String cardNo, String offlinePwd, String expirePeriod, String installMonth, String principalAmount, String taxAmount, String serviceAmount, String taxFreeAmount, String merchantName, String approvalNo) {
        String transactionType;
        String workingType;
        StringBuffer buffer = new StringBuffer();
        // The first chain picks the 4-character message type: "0200" for approvals (0, 2) and
        // "0420" for cancels (1, 3). Any other transType throws FT_CANT_CREATE before anything is
        // appended.
        if (transType == 0) {
            transactionType = "0200";
        }
        else if (transType == 1) {
            transactionType = "0420";
        }
        else if (transType == 2) {
            transactionType = "0200";
        }
        else {
            if (transType != 3) {
                throw new MPException(PaymentCode.FT_CANT_CREATE, Integer.toString(transType)).set("VAN", "CALVILIX");
            }
            transactionType = "0420";
        }
        // The second chain picks the 2-character work type: "10" for card types and "40" for cash
        // types.
        if (transType == 0) {
            workingType = "10";
        }
        else if (transType == 1) {
            workingType = "10";
        }
        else if (transType == 2) {
            workingType = "40";
        }
        else {
            if (transType != 3) {
                throw new MPException(PaymentCode.FT_CANT_CREATE, Integer.toString(transType)).set("VAN", "CALVILIX");
            }
            workingType = "40";
        }
        buffer.append(transactionType);
        buffer.append(workingType);
        // The request time is limited by VanUtil.checkFt to width 8 and right-padded with spaces
        // to 8, so it follows the 6 characters of type codes.
        String quotient = VanUtil.checkFt(requestTime, 8);
        buffer.append(StringUtil.rpad(quotient, ' ', 8));
        // All four callers pass an empty approvalNo, so this 4-wide slot holds padding only.
        buffer.append(StringUtil.rpad(approvalNo, ' ', 4));
        // One indicator character, "A" or "@", from mapWccResult. The card flag is true only for
        // types 0 and 1.
        buffer.append(this.mapWccResult(offlinePwd, merchantNo, ((transType == 0) || (transType == 1))));
        buffer.append(StringUtil.rpad(VanUtil.checkFt(offlinePwd, 37), ' ', 37));

        // Here the layouts split: card types write a 2-wide expirePeriod, and cash types write one
        // character from installMonth, which the cash callers fill with the receipt type.
        if ((transType == 0) || (transType == 1)) {
            buffer.append(StringUtil.rpad(expirePeriod, ' ', 2));
        }
        else if ((transType == 2) || (transType == 3)) {
            buffer.append(VanUtil.checkFt(installMonth, 1));
        }
        // The 12-wide principal amount is common to all four types.
        buffer.append(StringUtil.rpad(VanUtil.checkFt(principalAmount, 12), ' ', 12));
        // Approvals carry tax and service amounts in the next two 12-wide fields; cancels leave
        // both blank so later fields keep their positions.
        if ((transType == 0) || (transType == 2)) {
            buffer.append(StringUtil.rpad(VanUtil.checkFt(taxAmount, 12), ' ', 12));
            buffer.append(StringUtil.rpad(VanUtil.checkFt(serviceAmount, 12), ' ', 12));
        }
        else if ((transType == 1) || (transType == 3)) {
            buffer.append(StringUtil.rpad("", ' ', 12));
            buffer.append(StringUtil.rpad("", ' ', 12));
        }
        // Cancels fill the following 12-wide and 8-wide fields from taxFreeAmount and
        // merchantName, which approvals leave blank, so every type has the same widths here.
        if ((transType == 0) || (transType == 2)) {
            buffer.append(StringUtil.rpad("", ' ', 12));
            buffer.append(StringUtil.rpad("", ' ', 8));
        }
        else if ((transType == 1) || (transType == 3)) {
            buffer.append(StringUtil.rpad(VanUtil.checkFt(taxFreeAmount, 12), ' ', 12));
            buffer.append(StringUtil.rpad(VanUtil.checkFt(merchantName, 8), ' ', 8));
        }
        // Cash types add one flag character, blank for approval and "1" for cancel. Card types get
        // a single blank from the next block instead, so both families add exactly one character.
        if (transType == 2) {
            buffer.append(" ");
        }
        else if (transType == 3) {
            buffer.append("1");
        }
        if ((transType == 0) || (transType == 1)) {
            buffer.append(" ");
        }
        // Worked length when each value fits its width: card types total
        // 4+2+8+4+1+37+2+12+12+12+12+8+1+1+12 = 128 positions. Cash types total 127, because their
        // expiry slot is one character instead of two.
        buffer.append(" ").append(StringUtil.rpad("", ' ', 12));
        return buffer.toString();
    }

    /**
     * Order: "0200", work type "90", merchant number (8), terminal number (4), transaction ID (10)
     * and mode (4). With mode "REAL" that is 4+2+8+4+10+4 = 32 positions. reqAuthentication passes
     * "" for termNo, so that slot is padding only.
     */
    private String buildAuthRequest(String merchantNo, String txnId, String termNo) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("0200");
        buffer.append("90");
        buffer.append(StringUtil.rpad(VanUtil.checkFt(merchantNo, 8), ' ', 8));
        buffer.append(StringUtil.rpad(VanUtil.checkFt(termNo, 4), ' ', 4));
        buffer.append(StringUtil.rpad(VanUtil.checkFt(txnId, 10), ' ', 10));
        buffer.append(StringUtil.rpad(mode, ' ', 4));
        return buffer.toString();
    }

    /**
     * Order: "0200", work type "15", merchant number padded to 8, then four blanks in the terminal
     * slot. The later fields go through checkFt without rpad, so their widths depend only on
     * checkFt.
     */
    private String buildCheckRequest(String merchantNo, String termNo, String gubun1, String gubun2, String saleID, String saleData, String dbSerialNo, String saleDate, String gubun3) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("0200");
        buffer.append("15");
        buffer.append(StringUtil.rpad(VanUtil.checkFt(merchantNo, 8), ' ', 8));
        buffer.append(StringUtil.rpad("", ' ', 4));
        buffer.append(VanUtil.checkFt(gubun1, 8));
        buffer.append(VanUtil.checkFt(gubun2, 2));
        buffer.append(VanUtil.checkFt(saleID, 4));
        buffer.append(VanUtil.checkFt(saleData, 2));
        buffer.append(StringUtil.rpad(VanUtil.checkFt(dbSerialNo, 9), ' ', 9));
        buffer.append(VanUtil.checkFt(gubun3, 6));
        // The literal "20" is prepended before the width-8 check, so a six-character saleDate
        // becomes an eight-character field.
        buffer.append(VanUtil.checkFt("20" + saleDate, 8));
        return buffer.toString();
    }

    private String mapWccResult(String svcCode, String mfsnCd, boolean isCard) {
        String wccResult = VanUtil.convertWcc(svcCode, mfsnCd, isCard);
        // The comparison is made on the literal, so a null result from convertWcc gives "@"
        // instead of throwing.
        if ("S".equals(wccResult)) {
            return "A";
        }
        else {
            return "@";
        }
    }

    /**
     * Used only for the authentication reply. It reads time at offset 6 (width 8), code at 14 (4),
     * transaction ID at 22 (24), client message at 46 (40), auth code at 86 (14), discount amount
     * at 100 (12), SID at 114 (40), approval date-time at 154 (14) and response message at 168
     * (48). The reads at 0, 4, 18 and 112 are discarded.
     */
    private Hashtable<Integer, String> parseResponse(String message, int transType) {
        Hashtable response = new Hashtable();
        String transactionTime = null;
        String responseCode = null;
        String txnID = null;
        String SID = null;
        String responseMsg = null;
        String clientMsg = null;
        String authCode = null;
        String discountAmount = null;
        String approvalDateTime = null;
        byte[] bMessage = this.toEucKrBytes(message, transType);
        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 0, 4);
        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 4, 2);
        transactionTime = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 6, 8);
        responseCode = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 14, 4);
        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 18, 4);
        // A blank code means no usable reply came back. The method throws FT_NO_RECEIVED with the
        // boolean flag set instead of building a result.
        if (StringUtil.isNull(responseCode)) {
            throw new MPException(PaymentCode.FT_NO_RECEIVED, Integer.toString(transType), true).set("VAN", "CALVILIX");
        }
        txnID = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 22, 24);
        clientMsg = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 46, 40);
        authCode = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 86, 14);
        discountAmount = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 100, 12);
        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 112, 2);
        SID = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 114, 40);
        approvalDateTime = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 154, 14);
        responseMsg = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 168, 48);
        // On "0000", key 0 gets "1000", key 1 gets "VR0000" and key 3 gets the message. The parsed
        // fields go under keys 32, 110 to 113, 120 and 122 exactly as read, without trimming.
        if (CalviLix.successCode.equals(responseCode)) {
            response.put(0, Integer.toString(1000));
            response.put(1, "VR" + StringUtil.noNullStr(responseCode));
            response.put(3, StringUtil.noNullStr(responseMsg));
            response.put(32, transactionTime);
            response.put(111, txnID);
            response.put(112, clientMsg);
            response.put(110, discountAmount);
            response.put(113, authCode);
            response.put(120, SID);
            response.put(122, approvalDateTime);
        }
        else {
            // Any other code gives status "2000". Codes that CalviLixError knows as internal take
            // their message from it and get the "VL" prefix. Other codes keep the reply's own
            // message, trimmed, or a fixed Korean fallback when it is blank, with the "VR" prefix.
            response.put(0, Integer.toString(2000));
            if (CalviLixError.isInternalError(responseCode)) {
                response.put(3, CalviLixError.getInternalError(responseCode));
                response.put(1, "VL" + StringUtil.noNullStr(responseCode));
            }
            else {
                if (StringUtil.isNull(responseMsg)) {
                    response.put(3, "알 수 없는 오류");
                }
                else {
                    response.put(3, responseMsg.trim());
                }
                response.put(1, "VR" + StringUtil.noNullStr(responseCode));
            }
        }
        return response;
    }

    /**
     * Checks lengths only. The first argument must be 1 to 10 characters and the second 1 to 8. A
     * failure throws VALUE_TOO_LONGS with the length attached, so the method never returns false.
     * A null argument fails on length() with a NullPointerException.
     */
    private boolean validateInput(String merchantNo, String txnID) {
        if ((merchantNo.length() > 10) || (merchantNo.length() == 0)) {
            throw new MPException(ValidationCode.VALUE_TOO_LONGS).set("VAN", "CALVILIX").set("BIZNO's Length", merchantNo.length());
        }
        if ((txnID.length() > 8) || (txnID.length() == 0)) {
            throw new MPException(ValidationCode.VALUE_TOO_LONGS).set("VAN", "CALVILIX").set("DPTID's Length", txnID.length());
        }
        return true;
    }

    // transType: 0/1 = card approval/cancel, 2/3 = cash approval/cancel, 9 = check inquiry
    private Hashtable<Integer, String> parseFullResponse(String message, int transType) {
        // Full parser for card, cash and check replies. It reads the message type at 4 and the
        // code at 14. For internal codes it reads nothing more and takes the message from
        // CalviLixError. Otherwise it reads the terminal number at 18 and the sale date-time at
        // 30, then a tail chosen by type.
        Hashtable response= new Hashtable();
        String messageType = null;
        String responseCode = null;
        String terminalNo = "";
        String operatingFlag = "";
        String clientCode = "";
        String responseMsg = "";
        String cardNo = "";
        String saleDate = "";
        String wcc = "";
        String watCode = "";
        String KId = "";
        String KCm = "";
        String watKIc = "";
        String kRtsend = "";
        byte[] bMessage = this.toEucKrBytes(message, transType);
        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 0, 4);
        messageType = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 4, 2);
        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 6, 8);
        responseCode = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 14, 4);
        // Unlike parseResponse, a blank code here throws INVALID_CHARACTER_SET, labelled with
        // transType.
        if (StringUtil.isNull(responseCode)) {
            throw new MPException(ValidationCode.INVALID_CHARACTER_SET, Integer.toString(transType)).set("VAN", "CALVILIX");
        }
        if (CalviLixError.isInternalError(responseCode)) {
            responseMsg = CalviLixError.getInternalError(responseCode);
        }
        else {
            terminalNo = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 18, 12);
            String saleDateTime = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 30, 15);
            // The 15-wide sale date-time must hold at least 14 characters, and only the first 14
            // are kept as saleDate. The exception attaches messageType as its detail.
            if ((StringUtil.isNull(saleDateTime)) || (saleDateTime.length() < 14)) {
                throw new MPException(PaymentCode.FT_PARSING_ERROR).set("VAN", "CALVILIX").set("거래일시", messageType);
            }
            saleDate = saleDateTime.substring(0, 14);
            // The tail layout depends on both transType and the work type echoed in the reply.
            // Card requests accept "10" or "11", and cash requests accept "40" or "41". Any other
            // pairing, or an unknown transType, throws FT_PARSING_ERROR.
            switch(transType) {
                case 0:
                case 1:
                    if ("10".equals(messageType)) {
                        cardNo = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 45, 12);
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 57, 12);
                        watKIc = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 69, 3);
                        kRtsend = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 72, 16);
                        wcc = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 88, 1);
                        watCode = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 89, 3);
                        KId = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 92, 16);
                        KCm = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 108, 15);
                        responseMsg = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 123, 48);
                        clientCode = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 171, 1);
                        operatingFlag = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 172, 128);
                    }
                    else if ("11".equals(messageType)) {
                        cardNo = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 45, 12);
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 57, 12);
                        watKIc = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 69, 3);
                        kRtsend = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 72, 16);
                        wcc = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 88, 1);
                        watCode = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 89, 3);
                        KId = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 92, 16);
                        KCm = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 108, 15);
                        // The "11" layout has five extra fields of 12, 10, 12, 12 and 12
                        // positions, 58 in all, which are read and dropped. This moves the
                        // response message from 123 to 181 and the client code and flag from
                        // 171/172 to 229/230.
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 123, 12);
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 135, 10);
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 145, 12);
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 157, 12);
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 169, 12);
                        responseMsg = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 181, 48);
                        clientCode = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 229, 1);
                        operatingFlag = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 230, 128);
                    }
                    else {
                        throw new MPException(PaymentCode.FT_PARSING_ERROR).set("VAN", "CALVILIX").set("업무구분", messageType);
                    }
                    break;
                case 2:
                case 3:
                    if ("40".equals(messageType)) {
                        cardNo = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 45, 12);
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 57, 12);
                        responseMsg = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 69, 48);
                        clientCode = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 117, 1);
                        operatingFlag = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 118, 128);
                    }
                    else if ("41".equals(messageType)) {
                        cardNo = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 45, 12);
                        // As with cards, the "41" layout skips 58 extra positions, moving the
                        // response message from 69 to 127.
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 57, 12);
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 69, 12);
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 81, 10);
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 91, 12);
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 103, 12);
                        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 115, 12);
                        responseMsg = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 127, 48);
                        clientCode = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 175, 1);
                        operatingFlag = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 176, 128);
                    }
                    else {
                        throw new MPException(PaymentCode.FT_PARSING_ERROR).set("VAN", "CALVILIX").set("업무구분", messageType);
                    }
                    break;
                case 9:
                    // Check inquiry has no work-type branch; its response message starts at 45,
                    // right after the sale date-time.
                    responseMsg = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 45, 48);
                    clientCode = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 93, 1);
                    operatingFlag = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 94, 128);
                    break;
                default:
                    throw new MPException(PaymentCode.FT_PARSING_ERROR).set("VAN", "CALVILIX").set("업무구분", messageType);
            }
        }
        // Internal codes give status "2000" with a "VL" code. For card and cash types, codes
        // CalviLixError classes as EOT overwrite key 3 with a fixed Korean notice, add a contact
        // notice under key 4 and raise the status to "5000". Check inquiry keeps "2000".
        if (CalviLixError.isInternalError(responseCode)) {
            response.put(0, Integer.toString(2000));
            response.put(3, StringUtil.noNullStr(responseMsg).trim());
            response.put(1, "VL" + StringUtil.noNullStr(responseCode));
            switch(transType) {
                case 0:
                case 1:
                    if (CalviLixError.isEOTError(responseCode)) {
                        response.put(3, "자체취소가 필요합니다.");
                        response.put(4, "해당 카드사 또는 스타밴코리아(Tel.1688-9386)으로 문의 바랍니다");
                        response.put(0, Integer.toString(5000));
                    }
                    break;
                case 2:
                case 3:
                    if (CalviLixError.isEOTError(responseCode)) {
                        response.put(3, "자체취소가 필요합니다.");
                        response.put(4, "국세청 또는 스타밴코리아(Tel.1688-9386)으로 문의 바랍니다");
                        response.put(0, Integer.toString(5000));
                    }
                    break;
                case 9:
                    break;
                default:
                    throw new MPException(PaymentCode.FT_PARSING_ERROR).set("VAN", "CALVILIX").set("업무구분", messageType);
            }
        }
        else if (CalviLix.successCode.equals(responseCode)) {
            response.put(0, Integer.toString(1000));
            response.put(1, "VR" + responseCode);
            response.put(3, StringUtil.noNullStr(responseMsg).trim());
            // Success fills keys by type. Card replies get keys 20, 21, 22, 30, 40, 42 to 45, 10
            // and 6. Cash replies get the terminal number, card number, sale date, client code and
            // flag. Check replies get only the client code and flag. Only the message and flag are
            // trimmed.
            switch(transType) {
                case 0:
                case 1:
                    response.put(20, StringUtil.noNullStr(terminalNo));
                    response.put(40, StringUtil.noNullStr(wcc));
                    response.put(44, StringUtil.noNullStr(watCode));
                    response.put(45, StringUtil.noNullStr(KId));
                    response.put(21, StringUtil.noNullStr(cardNo));
                    response.put(22, StringUtil.noNullStr(saleDate));
                    response.put(42, StringUtil.noNullStr(watKIc));
                    response.put(43, StringUtil.noNullStr(kRtsend));
                    response.put(30, StringUtil.noNullStr(KCm));
                    response.put(10, StringUtil.noNullStr(clientCode));
                    response.put(6, StringUtil.noNullStr(operatingFlag).trim());
                    break;
                case 2:
                case 3:
                    response.put(20, StringUtil.noNullStr(terminalNo));
                    response.put(21, StringUtil.noNullStr(cardNo));
                    response.put(22, StringUtil.noNullStr(saleDate));
                    response.put(10, StringUtil.noNullStr(clientCode));
                    response.put(6, StringUtil.noNullStr(operatingFlag).trim());
                    break;
                case 9:
                    response.put(10, StringUtil.noNullStr(clientCode));
                    response.put(6, StringUtil.noNullStr(operatingFlag).trim());
                    break;
                default:
                    throw new MPException(PaymentCode.FT_PARSING_ERROR).set("VAN", "CALVILIX").set("업무구분", messageType);
            }

        }
        else {
            response.put(0, Integer.toString(2000));
            if (StringUtil.isNull(responseMsg)) {
                response.put(3, "알 수 없는 오류");
            }
            else {
                response.put(3, responseMsg.trim());
            }
            response.put(1, "VR" + StringUtil.noNullStr(responseCode));
        }
        return response;
    }

    /**
     * Shared first step of every parser. A blank reply throws FT_NO_RECEIVED. A reply whose
     * getSvkLength is under 18 throws FT_LENGTH_ERROR, and 18 is where the code read at offset 14
     * with width 4 ends. transType only labels the exceptions.
     */
    private byte[] toEucKrBytes(String message, int transType) {
        if (StringUtil.isNull(message)) {
            throw new MPException(PaymentCode.FT_NO_RECEIVED, true).set("VAN", "CALVILIX");
        }

        int msglenth = CalviLixUtil.mCalvilixSupport.getSvkLength(message);

        if (msglenth < 18) {
            throw new MPException(PaymentCode.FT_LENGTH_ERROR).set("VAN", "CALVILIX");
        }
		// 응답전문 bytes 생성
        try {
            // EUC-KR encoding makes the parser offsets index bytes, in which each Korean character
            // takes two.
            return message.getBytes("EUC-KR");
        }
        catch (UnsupportedEncodingException e) {
            throw new MPException(ValidationCode.INVALID_CHARACTER_SET, Integer.toString(transType)).set("VAN", "CALVILIX");
        }
    }

    /**
     * Lazily creates the single instance. The first call sets mode to "REAL" and testMode to
     * false, and replaces the CalvilixSupport held in CalviLixUtil.
     */
    public static CalviLix getInstance() {
        if (CalviLix.instance == null) {
            CalviLix.instance = new CalviLix();
        }
        return CalviLix.instance;
    }

    public Hashtable<Integer, String> reqAuthentication(String merchantNo, String txnID) {
        Hashtable rtnValue = null;
        String message = null;
        String txnMessage = null;
        String auth_mode = "";
        int fileLength = 0;
        // With the arguments in this order, txnID is held to 1 to 10 characters and merchantNo to
        // 1 to 8. Since validateInput either returns true or throws, this branch always runs when
        // it returns.
        if (validateInput(txnID, merchantNo)) {
            message = buildAuthRequest(merchantNo, txnID, "");
            // Sends with file length 0, an empty auth_mode and the static testMode. The 8 passed
            // to parseResponse only labels its exceptions.
            txnMessage = CalviLixUtil.mCalvilixSupport.Svk_M_Pos(message, CalviLix.mode, fileLength, auth_mode, CalviLix.testMode);
            rtnValue = parseResponse(txnMessage, 8);
        }
        return rtnValue;
    }

    public Hashtable<Integer, String> reqCardApproval(String merchantNo, String requestTime, String approvalNo, String cardNo, String offlinePwd, String expirePeriod, String installMonth, String principalAmount, Bitmap signatureImage, int threshold) {
        String message = null;
        Hashtable rtnValue = new Hashtable();
        int fileLength = 0;
        String signatureData = null;
        // VanUtil reduces the signature bitmap to a 1-bit body using the given threshold, and the
        // body is sent as hex text.
        byte[] bSignature = VanUtil.bitmapTo1BitBitmapBody(signatureImage, threshold);
        int signLength = bSignature.length;
        StringBuffer bufSignature = new StringBuffer();
        // Each byte becomes two uppercase hex digits. %X on a Byte prints a negative value as its
        // unsigned 8-bit form, so -1 gives "FF" and the text is always twice the byte count.
        for (int i = 0; i < signLength; i++) {
            bufSignature.append(String.format("%02X", Byte.valueOf(bSignature[i])));
        }
        signatureData = bufSignature.toString();
        message = buildTransaction(0, merchantNo, requestTime, approvalNo, cardNo, offlinePwd, "", expirePeriod, installMonth, principalAmount, "", "", "");
        // fileLength is the hex length, so a 300-byte body gives 600. It goes to Svk_M_Pos with
        // the hex text and test mode fixed at false, and the reply is parsed as type 0.
        fileLength = signatureData.length();
        String txnMessage = CalviLixUtil.mCalvilixSupport.Svk_M_Pos(message, CalviLix.mode, fileLength, signatureData, false);
        rtnValue = parseFullResponse(txnMessage, 0);
        return rtnValue;
    }

    public Hashtable<Integer, String> reqCardCancel(String merchantNo, String requestTime, String approvalNo, String cardNo, String offlinePwd, String expirePeriod, String installMonth, String principalAmount, String taxAmount, String serviceAmount, Bitmap signatureImage, int threshold) {
        String message = null;
        Hashtable rtnValue = new Hashtable();
        int fileLength = 0;
        String signatureData = null;
        byte[] bSignature = VanUtil.bitmapTo1BitBitmapBody(signatureImage, threshold);
        int signLength = bSignature.length;
        StringBuffer bufSignature = new StringBuffer();
        for (int i = 0; i < signLength; i++) {
            bufSignature.append(String.format("%02X", Byte.valueOf(bSignature[i])));
        }
        signatureData = bufSignature.toString();
        // Same flow as approval except type 1, which also passes tax and service amounts. The
        // signature length and hex text are built the same way.
        message = buildTransaction(1, merchantNo, requestTime, approvalNo, cardNo, offlinePwd, "", expirePeriod, installMonth, principalAmount, taxAmount, serviceAmount, "");
        fileLength = signatureData.length();
        String txnMessage = CalviLixUtil.mCalvilixSupport.Svk_M_Pos(message, CalviLix.mode, fileLength, signatureData, false);
        rtnValue = parseFullResponse(txnMessage, 1);
        return rtnValue;
    }

    public Hashtable<Integer, String> reqCashApproval(String merchantNo, String requestTime, String approvalNo, String cardNo, boolean manual, String principalAmount, String taxAmount, String serviceAmount) {
        // Receipt type is "1" for manual entry and "2" otherwise, and "3" when cardNo equals the
        // fixed value checked below. It reaches buildTransaction in the installMonth position, the
        // one-character field written for cash types.
        String fCashReceiptType = manual ? "1" : "2";
        if ("0100001234".equals(cardNo)) {
            fCashReceiptType = "3";
        }
        String message = null;
        Hashtable rtnValue = new Hashtable();
        int fileLength = 0;
        String signatureData = "";
        message = buildTransaction(2, merchantNo, requestTime, approvalNo, cardNo, "", fCashReceiptType, principalAmount, taxAmount, serviceAmount, "", "", "");
        // No signature is sent, so the text is empty and its length is 0. Among the transaction
        // requests, only this one passes the static testMode.
        String txnMessage = CalviLixUtil.mCalvilixSupport.Svk_M_Pos(message, CalviLix.mode, fileLength, signatureData, CalviLix.testMode);
        rtnValue = parseFullResponse(txnMessage, 2);
        return rtnValue;
    }

    public Hashtable<Integer, String> reqCashCancel(String merchantNo, String requestTime, String approvalNo, String cardNo, boolean manual, String principalAmount, String taxAmount, String serviceAmount, String freeAmount, String approvalDateTime) {
        String fCashReceiptType = manual ? "1" : "2";
        if ("0100001234".equals(cardNo)) {
            fCashReceiptType = "3";
        }
        String message = null;
        Hashtable rtnValue = new Hashtable();
        int fileLength = 0;
        String signatureData = "";
        // Same as cash approval but as type 3. freeAmount and approvalDateTime go into
        // buildTransaction's taxFreeAmount and merchantName parameters, the 12-wide and 8-wide
        // fields that only cancels write.
        message = buildTransaction(3, merchantNo, requestTime, approvalNo, cardNo, "", fCashReceiptType, principalAmount, taxAmount, serviceAmount, freeAmount, approvalDateTime, "");
        String txnMessage = CalviLixUtil.mCalvilixSupport.Svk_M_Pos(message, CalviLix.mode, fileLength, signatureData, false);
        rtnValue = parseFullResponse(txnMessage, 3);
        return rtnValue;
    }

    public Hashtable<Integer, String> reqCheckInquiry(String merchantNo, String termNo, String gubun1, String gubun2, String saleID, String saleData, String dbSerialNo, String saleDate, String gubun3, String userDefine) {
        String message = null;
        Hashtable<Integer, String> rtnValue = new Hashtable();
        int fileLength = 0;
        String signatureData = "";
        // Sent with no signature and test mode off. The reply is parsed as type 9, so a success
        // carries only client code, flag, status, code and message.
        message = buildCheckRequest(merchantNo, termNo, gubun1, gubun2, saleID, saleData, dbSerialNo, saleDate, gubun3);
        String txnMessage = CalviLixUtil.mCalvilixSupport.Svk_M_Pos(message, CalviLix.mode, fileLength, signatureData, false);
        rtnValue = parseFullResponse(txnMessage, 9);
        return rtnValue;
    }

    public Hashtable<Integer, String> reqPayRollBack(String cashSeqNo) {
        Hashtable rtnValue = new Hashtable();
        // The rollback request is "0420", "99", cashSeqNo as given with no padding or width check,
        // then 15 blanks.
        String requestMessage = new StringBuffer().append("0420").append("99").append(cashSeqNo).append(StringUtil.rpad("", ' ', 15)).toString();
        String authCode = null;
        int fileLength = 0;
        String signatureData = "";
        String returnMessage = CalviLixUtil.mCalvilixSupport.Svk_M_Pos(requestMessage, CalviLix.mode, fileLength, signatureData, false);
        // The reply passes the same blank and length checks through toEucKrBytes, labelled 10, and
        // only the code at offset 14 is read from it.
        byte[] bMessage = this.toEucKrBytes(returnMessage, 10);
        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 0, 4);
        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 4, 2);
        CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 6, 8);
        authCode = CalviLixUtil.mCalvilixSupport.getSvkString(bMessage, 14, 4);
        if (StringUtil.isNull(authCode)) {
            throw new MPException(ValidationCode.INVALID_CHARACTER_SET, Integer.toString(10)).set("VAN", "CALVILIX");
        }
        // Both "0000" and "R008" yield status "3000" with a fixed Korean message asking to retry.
        if (CalviLix.successCode.equals(authCode)) {
            rtnValue.put(0, Integer.toString(3000));
            rtnValue.put(1, "VR" + StringUtil.noNullStr(authCode));
            rtnValue.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
        }
        else if ("R008".equals(authCode)) {
            rtnValue.put(0, Integer.toString(3000));
            rtnValue.put(1, "VR" + StringUtil.noNullStr(authCode));
            rtnValue.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
        }
        else {
            // Any other code puts only a contact notice under key 3, and keys 0 and 1 stay unset.
            rtnValue.put(3, "해당 카드사 또는 스타밴코리아(Tel.1688-9386)으로 문의 바랍니다");
        }
        return rtnValue;
    }
}
