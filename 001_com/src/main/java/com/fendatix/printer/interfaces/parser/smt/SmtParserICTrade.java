package com.fendatix.printer.interfaces.parser.smt;

import com.hoho.android.usbserial.util.HexDump;
import com.fendatix.devicectrl.ISerialDeviceCtrl;
import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.ABParser;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.printer.interfaces.parser.braveto.BravetoParser;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MSDMLogger;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * IC trade on the SMT terminal (SMT-T224).
 * Request: STX, command, FS-separated fields, ETX, BCC (XOR of everything after STX). The command
 * follows the trade code: 1 "IC10" credit, 2 "IC20" cash receipt, 3 "IC30" CPU card, 4 "IC11"
 * credit cancel, 5 "IC21" cash cancel. Fields: instalment (cash: 00 consumer, 01 business), amount,
 * tax, service charge, tax-free (9 digits each), original approval date and number (cancels only).
 * Reply: ACKs, then a data frame whose FS fields are [0] command, [1] result ("0000" approved),
 * [2] message, [3] date YYMMDD, [4] time hhmmss, [5] approval number, [6] issuer code, [7] issuer,
 * [8] acquirer code, [9] acquirer, [10] merchant number, [11] instalment, [12] total, [13] tax,
 * [14] tax-free, [15] tip, [16] VAT, [17] slip number, [18] method. The app answers ACK and the
 * terminal ends with EOT, on which the kept result is reported.
 */
public class SmtParserICTrade extends ABParser {

    private static final int RES_FIELD_CNT = 19;    //응답필드개수
    private static final String[] TRADE_CMD = { "", "IC10", "IC20", "IC30", "IC11", "IC21" };

    private ICTradeData m_data = null;
    private IOnParseResult m_resultParser = null;
    private String m_strResultCd = null;
    private ICResponseData responseData = new ICResponseData();

    public SmtParserICTrade(ICTradeData data, ISerialDeviceCtrl serialDeviceCtrl, IOnParseResult resultParser) {
        super(serialDeviceCtrl);
        m_data = data;
        m_resultParser = resultParser;
        // One unreadable frame gets one NAK; the next one fails the trade.
        setRetryCount(1);
    }

    @Override
    protected Byte makeBCC(byte[] writeData) {
        byte bcc = 0;
        for (int i = 0; i < writeData.length; i++) {
            bcc ^= writeData[i];
        }
        return bcc;
    }

    @Override
    protected byte[] parseRequest() {
        MLOG.Debug(">> parseRequest()");
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        if (m_data == null) {
            return os.toByteArray();
        }

        int nTradeCode = m_data.getTradeCode();
        boolean isCash = (2 == nTradeCode || 5 == nTradeCode);
        boolean isCancel = (4 == nTradeCode || 5 == nTradeCode);

        int nInstalment = m_data.getInstalment();
        if (isCash) {
            nInstalment = (100 == m_data.getInstalment()) ? 0 : 1;
        } else if (nInstalment == 1 || isCancel) {
            nInstalment = 0;
        }

        try {
            os.write(TRADE_CMD[nTradeCode].getBytes());
            os.write(FS);
            os.write(fillData(String.valueOf(nInstalment).getBytes(), 2, BravetoParser.FILL_TYPE.ZERO));
            os.write(FS);
            os.write(fillData(String.valueOf(m_data.getAmount()).getBytes(), 9, BravetoParser.FILL_TYPE.ZERO));
            os.write(FS);
            os.write(fillData(String.valueOf(m_data.getTax()).getBytes(), 9, BravetoParser.FILL_TYPE.ZERO));
            os.write(FS);
            os.write(fillData(String.valueOf(m_data.getServiceCharge()).getBytes(), 9, BravetoParser.FILL_TYPE.ZERO));
            os.write(FS);
            os.write(fillData(String.valueOf(m_data.getTaxFree()).getBytes(), 9, BravetoParser.FILL_TYPE.ZERO));
            os.write(FS);
            if (isCancel) {
                os.write(m_data.getAprvYmd().getBytes());
            }
            os.write(FS);
            if (isCancel) {
                os.write(m_data.getAprvNum().getBytes());
            }
            os.write(ETX);
        } catch (Exception e) {
            // An unknown trade code or a cancel without its original approval fails here.
            MLOG.Error(e);
            sendResult(IOnParseResult.RES_CODE_FAIL, responseData);
            return new byte[0];
        }
        return os.toByteArray();
    }

    @Override
    protected void parseResponse(byte[] abyRead) {
        MLOG.Debug(">> parseResponse()");
        MLOG.Debug("$$ parseResponse READ HEX DATA $$" + HexDump.dumpHexString(abyRead));
        MSDMLogger.fileCreate(HexDump.dumpHexString(abyRead));

        // ACKs before a frame only say the terminal took the request.
        int nStart = 0;
        while (nStart < abyRead.length && abyRead[nStart] == ACK) {
            nStart++;
        }
        byte[] abyData = Arrays.copyOfRange(abyRead, nStart, abyRead.length);

        if (abyData.length == 0) {
            return;
        }

        if (Arrays.equals(abyData, new byte[]{ EOT }) || Arrays.equals(abyData, END_READ_CMD)) {
            if ("0000".equals(m_strResultCd)) {
                sendResult(IOnParseResult.RES_CODE_SUCCESS, responseData);
            } else {
                sendResult(IOnParseResult.RES_CODE_FAIL, responseData);
            }
            m_strResultCd = null;
            return;
        }

        m_strResultCd = null;
        byte[] abyText = getData(abyData);
        if (abyText == null) {
            if (!sendNAK(1)) {
                sendResult(IOnParseResult.RES_CODE_FAIL, responseData);
            }
            return;
        }

        ArrayList<byte[]> arrRes = splitResponse(abyText, FS);
        if (arrRes.size() < RES_FIELD_CNT) {
            sendResult(IOnParseResult.RES_CODE_FAIL, responseData);
            return;
        }

        try {
            responseData.setTradeCode(m_data.getTradeCode());
            responseData.setRsltCd(new String(arrRes.get(1)));
            responseData.setRtnMsg1(new String(arrRes.get(2), "EUC-KR"));
            responseData.setRtnMsg2("");
            responseData.setStlmtAprvYmd(new String(arrRes.get(3)));
            responseData.setStlmtAprvHms(new String(arrRes.get(4)));
            responseData.setStlmtAprvNum(new String(arrRes.get(5)));
            responseData.setCdCorpCd(new String(arrRes.get(6)));
            responseData.setCdCorp(new String(arrRes.get(7), "EUC-KR"));
            responseData.setAcqCorpCd(new String(arrRes.get(8)));
            responseData.setAcqCorp(new String(arrRes.get(9), "EUC-KR"));
            responseData.setMbrStoreNum(new String(arrRes.get(10)));
            responseData.setInstlmtNum(Integer.parseInt(new String(arrRes.get(11))));
            responseData.setTotAmt(Long.parseLong(new String(arrRes.get(12))));
            responseData.setTaxAmt(Long.parseLong(new String(arrRes.get(13))));
            responseData.setTaxFreeAmt(Long.parseLong(new String(arrRes.get(14))));
            responseData.setTipAmt(Long.parseLong(new String(arrRes.get(15))));
            responseData.setVatAmt(Long.parseLong(new String(arrRes.get(16))));
            responseData.setSlipNum(new String(arrRes.get(17)));
            responseData.setMtdId(new String(arrRes.get(18)));
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            MLOG.Error(e);
            sendResult(IOnParseResult.RES_CODE_FAIL, responseData);
            return;
        }

        // Kept until the EOT, which reports it.
        m_strResultCd = new String(arrRes.get(1));
        sendACK(1);
    }

    private void sendResult(int nResultCode, ICResponseData data) {
        MLOG.Debug(">> sendResult(" + nResultCode + ", data = " + data.toString() + ", m_resultParser = " + m_resultParser + ")");
        // Does nothing when no listener was given.
        if (m_resultParser != null) {
            m_resultParser.onResult(nResultCode, data);
        }
    }
}
