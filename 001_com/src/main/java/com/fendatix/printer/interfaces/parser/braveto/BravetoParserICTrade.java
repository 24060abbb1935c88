/*
 * Builds the card-terminal request frame for an IC trade and handles the frames the terminal sends
 * back, reporting the outcome to an IOnParseResult listener as 0 for success or 9000 for failure.
 * parseRequest turns the trade data into a fixed-field ASCII frame. parseResponse is then called
 * once per received frame. Approval data frames fill a shared ICResponseData and remember the
 * result code, and each one is answered on the serial line. The later end frame reads that
 * remembered code to choose between 0 and 9000, so a data frame must come before the end frame for
 * a success to be reported.
 */
package com.fendatix.printer.interfaces.parser.braveto;

import com.hoho.android.usbserial.util.HexDump;
import com.fendatix.devicectrl.ISerialDeviceCtrl;
import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MSDMLogger;
import com.fendatix.utils.MsdmUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class BravetoParserICTrade extends BravetoParser {

	/**
	 * Trade to send; when null, parseRequest returns an empty frame.
	 */
	private ICTradeData m_data = null;

	private IOnParseResult m_resultParser = null;

	/**
	 * Result code from the last parsed approval frame, carried over to the end frame; every
	 * non-end frame clears it first.
	 */
	private String m_strResultCd = null;

	/**
	 * One instance is kept for the parser's life and passed to the listener with every
	 * two-argument result.
	 */
	private ICResponseData responseData = new ICResponseData();

	public BravetoParserICTrade(ICTradeData data, ISerialDeviceCtrl deviceCtrl, IOnParseResult HandlerResult) {
		super(deviceCtrl);
		m_data = data;
		m_resultParser = HandlerResult;
		setRetryCount(1);
	}

	@Override
	protected byte[] parseRequest() {
		MLOG.Debug(">> parseReqTrade()");
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		if (m_data == null) {
			return os.toByteArray();
		}

		// Command by trade code: 2 or 5 give "A130", 3 gives "A140", and any other code keeps
		// "A120".
		byte[] abyTradeCmd = "A120".getBytes();

		if (2 == m_data.getTradeCode() || 5 == m_data.getTradeCode()) {
			abyTradeCmd = "A130".getBytes();
		} else if (3 == m_data.getTradeCode()) {
			abyTradeCmd = "A140".getBytes();
		}

		int nInstalment = m_data.getInstalment();

		// Instalment field by trade code: code 2 sends 10 when the instalment is 100 and 20
		// otherwise, code 5 sends 11 or 21 the same way, code 4 always sends 0, and any other code
		// sends 0 for an instalment of 1 and the instalment as given otherwise.
		if (2 == m_data.getTradeCode()) {
			if (100 == m_data.getInstalment()) {
				nInstalment = 10;
			} else {
				nInstalment = 20;
			}
		} else if (5 == m_data.getTradeCode()) {
			if (100 == m_data.getInstalment()) {
				nInstalment = 11;
			} else {
				nInstalment = 21;
			}
		} else if (4 == m_data.getTradeCode()) {
			nInstalment = 0;
		} else if (nInstalment == 1) {
			nInstalment = 0;
		}

		// The amount field carries only the net part, e.g. amount 11000 with tax 1000, service
		// charge 0 and tax-free 0 sends 10000; the other three amounts follow as separate fields.
		long lTradeAmt = m_data.getAmount() - m_data.getTax() - m_data.getServiceCharge();
		lTradeAmt -= m_data.getTaxFree();

		try {
			os.write("A".getBytes());
			os.write(abyTradeCmd);
			os.write(fillData(String.valueOf(nInstalment).getBytes(), 2, FILL_TYPE.ZERO));
			os.write(fillData(String.valueOf(lTradeAmt).getBytes(), 9, FILL_TYPE.ZERO));
			os.write(fillData(String.valueOf(m_data.getTax()).getBytes(), 9, FILL_TYPE.ZERO));
			os.write(fillData(String.valueOf(m_data.getServiceCharge()).getBytes(), 9, FILL_TYPE.ZERO));
			os.write(fillData(String.valueOf(m_data.getTaxFree()).getBytes(), 9, FILL_TYPE.ZERO));

			// The original approval date and number are sent only for codes 4 and 5; other codes
			// send blank fields of the same widths so later fields keep their positions.
			if (4 != m_data.getTradeCode() && 5 != m_data.getTradeCode()) {
				os.write(fillData("".getBytes(), 8, FILL_TYPE.SPACE)); //원거래일자
				os.write(fillData("".getBytes(), 12, FILL_TYPE.SPACE)); //원거래승인번호
			} else {
				os.write(fillData(m_data.getAprvYmd().getBytes(), 8, FILL_TYPE.SPACE)); //원거래일자
				os.write(fillData(m_data.getAprvNum().getBytes(), 12, FILL_TYPE.SPACE)); //원거래승인번호
			}
			os.write(fillData("".getBytes(), 10, FILL_TYPE.SPACE));
			// The frame ends with byte 0x03.
			os.write(3);

		} catch (Exception e) {
			MLOG.Error(e);
			// A write failure reports 9000 to the listener and returns an empty frame.
			sendResult(9000);
			return new byte[0];
		}
		return os.toByteArray();
	}

	@Override
	protected void parseResponse(byte[] abyRead) {
		MLOG.Debug(">> parseResponse()");
		MLOG.Debug("$$ parseResponse READ HEX DATA $$" + HexDump.dumpHexString(abyRead));
		MLOG.Debug("++ m_strResultCd = " + m_strResultCd);
		MSDMLogger.fileCreate(HexDump.dumpHexString(abyRead));
//		3. 응답전문 Prefix - 0x06 제거------------------------------------------------------
		byte[] byReaddata = deleteBytes(abyRead, new byte[]{ 0x06, 0x06 });

		// Nothing is left to handle, so no result is sent and the stored result code is kept.
		if (0 == byReaddata.length) {
			return;
		}
//		응답완료 수신 종료--------------------------------------------------------------
		if (Arrays.equals(byReaddata, new byte[]{ 0x04, 0x04 }) || Arrays.equals(byReaddata, END_READ_CMD)) {
			//결과 보내기
			if ("0000".equalsIgnoreCase(m_strResultCd)) {
				sendResult(0, responseData);
			} else {
				sendResult(9000, responseData);
			}
			m_strResultCd = null;
		} else {
			m_strResultCd = null;
//		5.데이터부 (필요부분만 Dump or 저장)----------------------------------------
			byte[] abyParesdata = getData(byReaddata);
			// When getData yields nothing, the terminal is sent CANCEL_CMD and the trade is
			// reported as 9000.
			if (null == abyParesdata) {
				ByteArrayOutputStream writeOS = new ByteArrayOutputStream();
				try {
					writeOS.write(CANCEL_CMD);

					write(writeOS.toByteArray());

					sendResult(9000, responseData);
					return;
				} catch (IOException e) {
					MLOG.Error(e);
				}
			}
			// The first data byte tells an error reply ("E") from a normal one; the first four
			// bytes give the command.
			byte[] abyMsg = new byte[]{ abyParesdata[0] };

//		1)에러메세지---------------------------------------------------
			if (Arrays.equals(abyMsg, "E".getBytes())) {
				sendResult(9000, responseData);
			} else {
//		2)정상응답메세지-----------------------------------------------
				byte[] abyInstallmentCmd = "A110".getBytes();
				byte[] abyInstallmentRspns = "A115".getBytes();
				byte[] abyTradeCmd = "A120".getBytes();
				byte[] abyTradeRspns = "A130".getBytes();
				byte[] abyPartialCancelRspns = "A140".getBytes();
				byte[] abyCmd = Arrays.copyOf(abyParesdata, 4);
				// Instalment command and instalment reply frames are answered with sendACK(0x02)
				// and produce no result.
				if (Arrays.equals(abyCmd, abyInstallmentCmd)) { // 할부개월수 명령에 대한 응답
					sendACK(0x02);
				} else if (Arrays.equals(abyCmd, abyInstallmentRspns)) { // 할부개월수 응답
					sendACK(0x02);
				} else if (Arrays.equals(abyCmd, abyTradeCmd) || Arrays.equals(abyCmd, abyTradeRspns) || Arrays.equals(abyCmd, abyPartialCancelRspns)) { // 승인 명령 / 승인 응답 / 승인 일부취소 응답
					byte[] RsltCd;
					byte[] RtnMsg1;
					byte[] MtdId;
					byte[] AcqCorpCd = null;
					byte[] AcqCorp = null;
					byte[] CdCorpCd = null;
					byte[] CdCorp = null;
					byte[] MbrStoreNum = null;
					byte[] SlipNum = null;
					byte[] AprvYmd;
					byte[] AprvHms;
					byte[] TotAmt;
					byte[] VatAmt;
					byte[] TipAmt;
					byte[] TaxFreeAmt;
					byte[] Instlmtnum = null;
					byte[] AprvNum;

					// An "A130" reply uses a shorter layout with no acquirer, card company, store
					// number, slip number or instalment fields. Those stay null, and the fixed
					// offsets differ from the "A120" and "A140" layout, e.g. the result code is at
					// 179..182 here and at 218..221 there.
					if (Arrays.equals(abyCmd, abyTradeRspns)) {
						RsltCd = Arrays.copyOfRange(abyParesdata, 179, 183);
						RtnMsg1 = Arrays.copyOfRange(abyParesdata, 183, 263);
						MtdId = Arrays.copyOfRange(abyParesdata, 44, 84);
						AprvYmd = Arrays.copyOfRange(abyParesdata, 152, 160);
						AprvHms = Arrays.copyOfRange(abyParesdata, 160, 166);
						TotAmt = Arrays.copyOfRange(abyParesdata, 84, 94);
						VatAmt = Arrays.copyOfRange(abyParesdata, 94, 103);
						TipAmt = Arrays.copyOfRange(abyParesdata, 103, 112);
						TaxFreeAmt = Arrays.copyOfRange(abyParesdata, 112, 121);
						AprvNum = Arrays.copyOfRange(abyParesdata, 167, 179);
					} else {
						RsltCd = Arrays.copyOfRange(abyParesdata, 218, 222);
						RtnMsg1 = Arrays.copyOfRange(abyParesdata, 222, 262);
						MtdId = Arrays.copyOfRange(abyParesdata, 26, 66);
						AcqCorpCd = Arrays.copyOfRange(abyParesdata, 188, 192);
						AcqCorp = Arrays.copyOfRange(abyParesdata, 192, 200);
						CdCorpCd = Arrays.copyOfRange(abyParesdata, 144, 148);
						CdCorp = Arrays.copyOfRange(abyParesdata, 148, 160);
						MbrStoreNum = Arrays.copyOfRange(abyParesdata, 160, 176);
						AprvYmd = Arrays.copyOfRange(abyParesdata, 123, 131);
						AprvHms = Arrays.copyOfRange(abyParesdata, 131, 137);
						SlipNum = Arrays.copyOfRange(abyParesdata, 278, 298);
						Instlmtnum = Arrays.copyOfRange(abyParesdata, 23, 25);
						TotAmt = Arrays.copyOfRange(abyParesdata, 66, 76);
						VatAmt = Arrays.copyOfRange(abyParesdata, 76, 85);
						TipAmt = Arrays.copyOfRange(abyParesdata, 85, 94);
						TaxFreeAmt = Arrays.copyOfRange(abyParesdata, 94, 103);
						AprvNum = Arrays.copyOfRange(abyParesdata, 176, 188);
					}

					// Kept so the end frame can decide between 0 and 9000; a reply that fails to parse
					// below clears it again.
					try {
					m_strResultCd = new String(RsltCd);
					MLOG.Debug("++ RsltCd = " + new String(RsltCd));
					MLOG.Debug("++ RtnMsg1 = " + MsdmUtils.byteArrayToString(RtnMsg1));
					MLOG.Debug("++ MtdId = " + new String(MtdId).trim());
					if (Arrays.equals(abyCmd, abyTradeRspns)) {
						MLOG.Debug("++ AcqCorpCd = " + new String(""));
						MLOG.Debug("++ AcqCorp = " + new String(""));
						MLOG.Debug("++ CdCorpCd = " + new String(""));
						MLOG.Debug("++ CdCorp = " + new String(""));
						MLOG.Debug("++ MbrStoreNum = " + new String(""));
						MLOG.Debug("++ Instlmtnum = " + Integer.parseInt(new String("0")));
					} else {
						MLOG.Debug("++ AcqCorpCd = " + new String(AcqCorpCd));
						MLOG.Debug("++ AcqCorp = " + MsdmUtils.byteArrayToString(AcqCorp));
						MLOG.Debug("++ CdCorpCd = " + new String(CdCorpCd));
						MLOG.Debug("++ CdCorp = " + MsdmUtils.byteArrayToString(CdCorp));
						MLOG.Debug("++ MbrStoreNum = " + new String(MbrStoreNum));
						MLOG.Debug("++ Instlmtnum = " + Integer.parseInt(new String(Instlmtnum)));
					}
					// In the "A130" layout SlipNum is null, so the slip number is built from the
					// approval date followed by the approval time.
					if (null == SlipNum || SlipNum.equals("")) {
						MLOG.Debug("++ SlipNum = " + new String(AprvYmd) + new String(AprvHms));
					} else {
						MLOG.Debug("++ SlipNum = " + new String(SlipNum));
					}
					MLOG.Debug("++ AprvYmd = " + new String(AprvYmd));
					MLOG.Debug("++ AprvHms = " + new String(AprvHms));
					// Amount fields must be plain digits, or parseLong throws and is caught below.
					MLOG.Debug("++ TotAmt = " + Long.parseLong(new String(TotAmt)));
					// The logged tax amount is the total minus the tax-free amount, the same value
					// stored by setTaxAmt below.
					MLOG.Debug("++ TaxAmt = " + (Long.parseLong(new String(TotAmt)) - Long.parseLong(new String(TaxFreeAmt))));
					MLOG.Debug("++ TaxFreeAmt = " + Long.parseLong(new String(TaxFreeAmt)));
					MLOG.Debug("++ TipAmt = " + Long.parseLong(new String(TipAmt)));
					MLOG.Debug("++ VatAmt = " + Long.parseLong(new String(VatAmt)));
					MLOG.Debug("++ AprvNum = " + new String(AprvNum));

					responseData.setTradeCode(m_data.getTradeCode());
					responseData.setRsltCd(new String(RsltCd));
					responseData.setRtnMsg1(MsdmUtils.byteArrayToString(RtnMsg1));
					responseData.setRtnMsg2("");
					responseData.setMtdId(new String(MtdId).trim());
					if (Arrays.equals(abyCmd, abyTradeRspns)) {
						responseData.setAcqCorpCd(new String(""));
						responseData.setAcqCorp(new String(""));
						responseData.setCdCorpCd(new String(""));
						responseData.setCdCorp(new String(""));
						responseData.setMbrStoreNum(new String(""));
						// The "A130" layout carries no instalment field, so 0 is stored.
						responseData.setInstlmtNum(Integer.parseInt(new String("0")));
					} else {
						responseData.setAcqCorpCd(new String(AcqCorpCd));
						responseData.setAcqCorp(MsdmUtils.byteArrayToString(AcqCorp));
						responseData.setCdCorpCd(new String(CdCorpCd));
						responseData.setCdCorp(MsdmUtils.byteArrayToString(CdCorp));
						responseData.setMbrStoreNum(new String(MbrStoreNum));
						responseData.setInstlmtNum(Integer.parseInt(new String(Instlmtnum)));
					}
					if (null == SlipNum || SlipNum.equals("")) {
						responseData.setSlipNum(new String(AprvYmd) + new String(AprvHms));
					} else {
						responseData.setSlipNum(new String(SlipNum));
					}
					responseData.setStlmtAprvYmd(new String(AprvYmd));
					responseData.setStlmtAprvHms(new String(AprvHms));
					responseData.setTotAmt(Long.parseLong(new String(TotAmt)));
					// TaxAmt here is derived as total minus tax-free, e.g. total 0000011000 and
					// tax-free 000001000 store 10000; the VAT field is stored separately.
					responseData.setTaxAmt(Long.parseLong(new String(TotAmt)) - Long.parseLong(new String(TaxFreeAmt)));
					responseData.setTaxFreeAmt(Long.parseLong(new String(TaxFreeAmt)));
					responseData.setTipAmt(Long.parseLong(new String(TipAmt)));
					responseData.setVatAmt(Long.parseLong(new String(VatAmt)));
					responseData.setStlmtAprvNum(new String(AprvNum));
					} catch (NumberFormatException | IndexOutOfBoundsException e) {
						MLOG.Error(e);
						m_strResultCd = null;
					}

					// The reply below is sent even when parsing failed and the stored code was
					// cleared, so the terminal still receives its answer.
					ByteArrayOutputStream writeOS = new ByteArrayOutputStream();
//				1) IC단말기 응답이 정상이면
					try {
						// The last command character becomes '5' (0x35), so "A120" is answered as
						// "A125", "A130" as "A135" and "A140" as "A145"; this changes abyCmd in
						// place, which is safe because it is a copy.
						abyCmd[abyCmd.length - 1] = 0x35;
						writeOS.write(abyCmd);         // 명령어
						writeOS.write("0000".getBytes()); // 응답코드 (4Byte)
						// A fixed 8-byte message is padded with spaces to the 40-byte message
						// field, followed by byte 0x03.
						byte[] abyRtnMsg = new byte[]{ (byte) 0xb8, (byte) 0xf7, (byte) 0xac, (byte) 0x77,
								(byte) 0xae, (byte) 0x81, (byte) 0xaf, (byte) 0xa5 };
						writeOS.write(fillData(abyRtnMsg, 40, FILL_TYPE.SPACE, true)); // 빈자리는 space로 채운다.
						writeOS.write(3);
					} catch (Exception e) {
						MLOG.Error(e);
					}
					sendSerialProtocol(writeOS.toByteArray());
				} else {
					// Any other command code reports the trade as 9000.
					sendResult(9000, responseData);
				}
			}
		}
	}

	/**
	 * Result without response data, used when building the request fails; with no listener set,
	 * the result is only logged.
	 */
	private void sendResult(int nResultCode) {
		MLOG.Debug(">> sendResult(" + nResultCode + ", m_resultParser = " + m_resultParser + ")");

		if (m_resultParser != null) {
			m_resultParser.onResult(nResultCode);
		}
	}

	/**
	 * Result with the shared response data; with no listener set, the result is only logged.
	 */
	private void sendResult(int nResultCode, ICResponseData responseData) {
		MLOG.Debug(">> sendResult(" + nResultCode + ", data = " + responseData.toString() + ", m_resultParser = " + m_resultParser + ")");

		if (m_resultParser != null) {
			m_resultParser.onResult(nResultCode, responseData);
		}
	}
}
