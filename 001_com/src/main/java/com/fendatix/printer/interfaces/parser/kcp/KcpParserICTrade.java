/*
 * Runs one card transaction exchange over KCP framing. parseRequest builds an FS-separated request
 * body whose fields depend on the trade code in the ICTradeData, and startParse sends it.
 * parseResponse handles each incoming chunk: control messages (ACK, NAK, EOT, end-read) are
 * matched whole. Any other chunk is unwrapped as a data frame, copied into one shared
 * ICResponseData, and acknowledged only when its result code is "0000". Success is reported only
 * on the second EOT/end-read after a "0000" frame, while failures are reported as soon as they are
 * detected.
 */
package com.fendatix.printer.interfaces.parser.kcp;

import android.text.TextUtils;

import com.hoho.android.usbserial.util.HexDump;
import com.fendatix.devicectrl.ISerialDeviceCtrl;
import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.printer.interfaces.parser.braveto.BravetoParser;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MSDMLogger;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

/* Emv 거래 파라미터 */
public class KcpParserICTrade extends KcpParser {

    private static final int SVC_CD = 0;            //거래코드
    private static final int RJCT_CD = 1;           //거래코드
    private static final int MIN_SIZE = 2;          //최소사이즈
    /**
     * parseResponse reads fields up to index 22, so a data frame needs at least this many
     * FS-separated fields.
     */
    private static final int RES_FIELD_CNT = 23;    //응답필드개수


    private ICTradeData m_data = null;              //거래파라미터 정의
    private IOnParseResult m_resultParser = null;   //응답전달
    private String m_strResultCd = null;            //응답코드
    /**
     * Counts EOT/end-read messages across chunks and resets to 0 only after the second one, when
     * the result is decided.
     */
    private int m_nEotcnt = 0;                      //EMV결제시 MR제어 ( 응답이 2번와서 )

    /**
     * One instance is filled by each fully parsed data frame and passed with every result,
     * including failures, when it may be empty or partly filled.
     */
    private ICResponseData responseData = new ICResponseData();

    //------------------------------------------------
    // KcpParserICTrade 초기화
    //------------------------------------------------
    public KcpParserICTrade(ICTradeData data, ISerialDeviceCtrl serialDeviceCtrl, IOnParseResult resultParser) {
        super(serialDeviceCtrl);
        m_data = data;
        m_resultParser = resultParser;
        // Allows exactly one KCP NAK for a frame that getData rejects; a second bad frame ends in
        // failure.
        setRetryCount(1);
    }

    //-------------------------------------------------------------
    // VAN 요청
    //<STX><요청길이><거래코드><필드구분자><거래구분자><...><필드구분자><거래구분자><ETX>
    //-------------------------------------------------------------
    @Override
    protected byte[] parseRequest() {
        MLOG.Debug(">> parseReqTrade()");

        ByteArrayOutputStream os = null;
        ByteArrayOutputStream os2 = null;


        //EMV거래
        os = new ByteArrayOutputStream();
        os2 = new ByteArrayOutputStream();

        MLOG.Debug(">> parseReqTrade().m_data.getTradeCode() : " + m_data.getTradeCode());


        if (m_data == null) {
            return os.toByteArray();
        }

        //거래코드
        String strReqType = "0100";
        // Codes 4 and 5 use "0420" and add the original approval date and number below. Codes 2
        // and 5 use E00005 and the cash-receipt fields. Code 5 combines both.
        if ((4 == m_data.getTradeCode()) || (5 == m_data.getTradeCode())) {
            strReqType = "0420";
        }

        //전문번호
        String strTradeCode = "E00002";
        if ((2 == m_data.getTradeCode()) || (5 == m_data.getTradeCode())) {
            strTradeCode = "E00005";
        }

        int nCashType = 0;
        if ((2 == m_data.getTradeCode()) || (5 == m_data.getTradeCode())) {
            // Used only for codes 2 and 5: instalment 100 gives 0 (1 for code 5), and any other
            // value gives 10 (11 for code 5). It is later written as two digits, e.g. "01".
            if (100 == m_data.getInstalment()) {
                nCashType = 0;
                if (5 == m_data.getTradeCode()) {
                    nCashType = 1;//개인인감공제
                }
            } else {
                nCashType = 10;
                if (5 == m_data.getTradeCode()) {
                    nCashType = 11;//사업자지출공제
                }
            }
        }

        int nInstalment = m_data.getInstalment();
        // An instalment of 1 is treated like 0, so no instalment field is written for it.
        if (nInstalment == 1) {
            nInstalment = 0;
        }

        /* 네트워크 금액 = 총금액 - 세금 - 봉사료 - 면세금액 */
        long lNetAmount = (m_data.getAmount() - m_data.getTax() - m_data.getServiceCharge() - m_data.getTaxFree());

        try {

            // The length prefix added later counts the body from this byte through the last FS,
            // excluding ETX.
            os2.write(0xD0); //거래구분자

            os2.write(strReqType.getBytes()); //거래코드

            os2.write(strTradeCode.getBytes()); //전문번호

            //보낸날짜/시간
            os2.write(fillData("".getBytes(), 10, BravetoParser.FILL_TYPE.SPACE));

            //신용전자서명
            os2.write(fillData("".getBytes(), 10, BravetoParser.FILL_TYPE.SPACE));

            //원승인일자
            os2.write(fillData("".getBytes(), 6, BravetoParser.FILL_TYPE.SPACE));

            //원승인번호
            os2.write(fillData("".getBytes(), 6, BravetoParser.FILL_TYPE.SPACE));

            // After 0xD0 comes a fixed block of 4 + 6 + 10 + 10 + 6 + 6 bytes, all padding fields
            // being spaces. From here, fields are FS-separated, and an empty field still keeps its
            // FS so that positions stay fixed.
            os2.write(FS); //필드구분자

            if ((2 == m_data.getTradeCode()) || (5 == m_data.getTradeCode())) {
                os2.write("10".getBytes());
            }

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            // For codes 2 and 5 this field holds the two-digit nCashType. Otherwise it holds the
            // password zero-padded on the left to 32 bytes when one is set, and stays empty when
            // none is.
            if ((!TextUtils.isEmpty(m_data.getPassword())) ||
                    (2 == m_data.getTradeCode()) || (5 == m_data.getTradeCode())) {
                if ((2 == m_data.getTradeCode()) || (5 == m_data.getTradeCode())) {
                    os2.write(fillData(String.valueOf(nCashType).getBytes(), 2, BravetoParser.FILL_TYPE.ZERO));
                } else {
                    os2.write(fillData(String.valueOf(m_data.getPassword()).getBytes(), 32, BravetoParser.FILL_TYPE.ZERO));
                }
            }

            os2.write(FS); //필드구분자

            if (((1 == m_data.getTradeCode()) && (nInstalment != 0))) {
                os2.write(fillData(String.valueOf(nInstalment).getBytes(), 2, BravetoParser.FILL_TYPE.ZERO));
            }

            os2.write(FS); //필드구분자

            os2.write("N".getBytes());

            os2.write(FS); //필드구분자

            // For example, 15000 is written as "000015000"; a value longer than 9 digits is
            // written unpadded.
            os2.write(fillData(String.valueOf(m_data.getAmount()).getBytes(), 9, BravetoParser.FILL_TYPE.ZERO));

            os2.write(FS); //필드구분자


            // Written only when positive. For example, amount 11000 with tax-free 1000 gives
            // "000010000".
            if ((m_data.getAmount() - m_data.getTaxFree()) > 0) {
                os2.write(fillData(String.valueOf(m_data.getAmount() - m_data.getTaxFree()).getBytes(), 9, BravetoParser.FILL_TYPE.ZERO));
            }

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            if ((4 == m_data.getTradeCode()) || (5 == m_data.getTradeCode())) {
                // Needs at least 8 characters and sends characters 2 to 7, so "12345678" gives
                // "345678". A shorter value throws, and the catch below reports failure.
                os2.write(m_data.getAprvYmd().substring(2,8).getBytes());
            }

            os2.write(FS); //필드구분자

            if ((4 == m_data.getTradeCode()) || (5 == m_data.getTradeCode())) {
                os2.write(m_data.getAprvNum().getBytes());
            }

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            os2.write("2".getBytes());

            os2.write(FS); //필드구분자

            os2.write("0".getBytes());

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자

            os2.write("N".getBytes());

            os2.write(FS); //필드구분자

            os2.write("N".getBytes());

            os2.write(FS); //필드구분자

            os2.write(FS); //필드구분자






            // Body size as 4 hex digits in 2 bytes, e.g. 300 gives {0x01, 0x2C}. STX and the check
            // byte are added later by sendSerialProtocol.
            os.write(getDataSizeHex(Integer.toHexString(os2.size()), 4));
            os.write(os2.toByteArray());
            os.write(ETX);

        } catch (Exception e) {
            MLOG.Error(e);
            // The failure is reported at once, and the empty body returned is still framed and
            // written by sendSerialProtocol.
            sendResult(IOnParseResult.RES_CODE_FAIL,responseData);
            return new byte[]{};
        }



        return os.toByteArray();
    }

    //-----------------------------------------------------
    // Van 응답
    // <STX><응답길이><거채응답코드><필드구분자><거래구분자><...><필드구분자><거래구분자><ETX>
    //-----------------------------------------------------
    @Override
    protected void parseResponse(byte[] abyRead) {
        MLOG.Debug(">> parseResponse()");

        MLOG.Debug("$$ parseResponse READ HEX DATA $$" + HexDump.dumpHexString(abyRead));
        MLOG.Debug("++ m_strResultCd = " + m_strResultCd);
        MSDMLogger.fileCreate(HexDump.dumpHexString(abyRead));

        // Empty chunks are ignored without changing any state.
        if (abyRead.length == 0) {
            return;
        }
        //ACK
        if (Arrays.equals(abyRead, KCP_ACK)) {

            // Control messages are recognised only when a chunk is exactly that message. A
            // received ACK is answered with a KCP ACK and clears the saved result code.
            sendKcpACK(1);
            m_strResultCd = null;   //초기화
            return;

        }

        //NAK
        if (Arrays.equals(abyRead, KCP_NAK)) {
            // A NAK from the device ends the exchange as failed; no retry is attempted.
            sendResult(IOnParseResult.RES_CODE_FAIL,responseData);
            m_strResultCd = null;   //초기화
            return;
        }

        //EOT & END_READ
        if (Arrays.equals(abyRead, KCP_EOT) || Arrays.equals(abyRead, END_READ_CMD)) {
            //2회수신 제어
            m_nEotcnt++;
            // The first EOT/end-read just returns. On the second, the result follows from the code
            // saved by the last data frame, and the counter restarts.
            if (m_nEotcnt == 2) {
                if ("0000".equalsIgnoreCase(m_strResultCd)) {
                    MLOG.Debug("++ responseData = " + responseData.toString());
                    m_nEotcnt = 0;
                    sendResult(IOnParseResult.RES_CODE_SUCCESS,responseData);
                } else {
                    sendResult(IOnParseResult.RES_CODE_FAIL,responseData);
                    m_nEotcnt = 0;
                }
                m_strResultCd = null;
            }
            return;
        }

        // Every other chunk counts as a data frame, so the previous result code is dropped first.
        // If the frame is too short it stays null, and later EOTs then report failure.
        m_strResultCd = null;   //초기화

        byte[] abyText = getData(abyRead);
        MLOG.Debug("++ abyText = " + abyText);

        if (abyText == null) {
            // An unframed chunk gets one KCP NAK while a retry remains; after that, failure is
            // reported instead.
            if (!sendKcpNAK(1)) {
                sendResult(IOnParseResult.RES_CODE_FAIL,responseData);
            }
            return;
        }

        //필드구분자로 쪼개기 (<필드구분자><거래구분자><필드구분자>기준)
        ArrayList<byte[]> arrRes = splitResponse(abyText, FS);

        // Fields are read by position: index 1 is the result code and 22 the approval number.
        if (arrRes.size() > MIN_SIZE && arrRes.size() >= RES_FIELD_CNT) {
            m_strResultCd = new String(arrRes.get(1));    //응답코드

            try {
                MLOG.Debug("++ RsltCd = " + new String(arrRes.get(1)));
                MLOG.Debug("++ RtnMsg1 = " + new String(arrRes.get(2), "EUC-KR"));
                MLOG.Debug("++ RtnMsg2 = " + new String(arrRes.get(3), "EUC-KR"));
                MLOG.Debug("++ MtdId = " + new String(arrRes.get(7)));
                MLOG.Debug("++ AcqCorpCd = " + new String(arrRes.get(8)));
                MLOG.Debug("++ AcqCorp = " + new String(arrRes.get(9), "EUC-KR"));
                MLOG.Debug("++ CdCorpCd = " + new String(arrRes.get(10)));
                MLOG.Debug("++ CdCorp = " + new String(arrRes.get(11), "EUC-KR"));
                MLOG.Debug("++ MbrStoreNum = " + new String(arrRes.get(12)));
                // Field 13 is either empty or holds 12+ characters split 6 + 6. A shorter
                // non-empty value throws IndexOutOfBounds, which is caught below as a failure.
                if (new String(arrRes.get(13)).equals("")) {
                    MLOG.Debug("++ AprvYmd = " + new String(arrRes.get(13)));
                    MLOG.Debug("++ AprvHms = " + new String(arrRes.get(13)));
                } else {
                    MLOG.Debug("++ AprvYmd = " + new String(arrRes.get(13)).substring(0, 6));
                    MLOG.Debug("++ AprvHms = " + new String(arrRes.get(13)).substring(6, 12));
                }
                MLOG.Debug("++ SlipNum = " + new String(arrRes.get(14)));
                // The numeric fields are parsed while logging, so a malformed number fails here,
                // before any responseData setter runs.
                MLOG.Debug("++ Instlmtnum = " + Integer.parseInt(new String(arrRes.get(15))));
                MLOG.Debug("++ TotAmt = " + Long.parseLong(new String(arrRes.get(16))));
                MLOG.Debug("++ TaxAmt = " + Long.parseLong(new String(arrRes.get(17))));
                MLOG.Debug("++ TaxFreeAmt = " + Long.parseLong(new String(arrRes.get(18))));
                MLOG.Debug("++ TipAmt = " + Long.parseLong(new String(arrRes.get(19))));
                MLOG.Debug("++ VatAmt = " + Long.parseLong(new String(arrRes.get(20))));
                MLOG.Debug("++ AprvNum = " + new String(arrRes.get(22)));


                // The trade code is taken from the request data, not from the response.
                responseData.setTradeCode(m_data.getTradeCode());
                responseData.setRsltCd(new String(arrRes.get(1)));
                responseData.setRtnMsg1(new String(arrRes.get(2), "EUC-KR"));
                responseData.setRtnMsg2(new String(arrRes.get(3), "EUC-KR"));
                responseData.setMtdId(new String(arrRes.get(7)));
                responseData.setAcqCorpCd(new String(arrRes.get(8)));
                responseData.setAcqCorp(new String(arrRes.get(9), "EUC-KR"));
                responseData.setCdCorpCd(new String(arrRes.get(10)));
                responseData.setCdCorp(new String(arrRes.get(11), "EUC-KR"));
                responseData.setMbrStoreNum(new String(arrRes.get(12)));

                if (new String(arrRes.get(13)).equals("")) {
                    responseData.setStlmtAprvYmd(new String(arrRes.get(13)));
                    responseData.setStlmtAprvHms(new String(arrRes.get(13)));
                } else {
                    responseData.setStlmtAprvYmd(new String(arrRes.get(13)).substring(0, 6));
                    responseData.setStlmtAprvHms(new String(arrRes.get(13)).substring(6, 12));
                }
                responseData.setSlipNum(new String(arrRes.get(14)));
                responseData.setInstlmtNum(Integer.parseInt(new String(arrRes.get(15))));
                responseData.setTotAmt(Long.parseLong(new String(arrRes.get(16))));
                responseData.setTaxAmt(Long.parseLong(new String(arrRes.get(17))));
                responseData.setTaxFreeAmt(Long.parseLong(new String(arrRes.get(18))));
                responseData.setTipAmt(Long.parseLong(new String(arrRes.get(19))));
                responseData.setVatAmt(Long.parseLong(new String(arrRes.get(20))));
                responseData.setStlmtAprvNum(new String(arrRes.get(22)));


            } catch (UnsupportedEncodingException e) {
                // A charset error only logs, and processing continues with the result code already
                // saved.
                MLOG.Error(e);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                MLOG.Error(e);
                m_strResultCd = null;
                sendResult(IOnParseResult.RES_CODE_FAIL, responseData);
                return;
            }

            //XX로 시작하는 응답코드는 실패로 처리
            if (m_strResultCd.regionMatches(true, 0, "XX", 0, 2)) {
                sendResult(IOnParseResult.RES_CODE_FAIL, responseData);
            } else {
                if ("0000".equalsIgnoreCase(m_strResultCd)) {           //거래성공
                    sendKcpACK(1);
                } else {
                    sendResult(IOnParseResult.RES_CODE_FAIL, responseData);
                }
            }

        } else {
            // Too few fields means failure, and m_strResultCd stays null.
            sendResult(IOnParseResult.RES_CODE_FAIL, responseData);
        }
    }

    //IO전달 ( parser에서 connecter로 루프백으로 전달 )
    private void sendResult(int nResultCode) {
        MLOG.Debug(">> sendResult(" + nResultCode + ", m_resultParser = " + m_resultParser + ")");
        if (m_resultParser != null) {
            m_resultParser.onResult(nResultCode);
        }
    }

    private void sendResult(int nResultCode, ICResponseData data) {
        MLOG.Debug(">> sendResult(" + nResultCode + ", data = " + data.toString() + ", m_resultParser = " + m_resultParser + ")");
        // Nothing is reported when no listener was supplied.
        if (m_resultParser != null) {
            m_resultParser.onResult(nResultCode, data);
        }
    }

}
