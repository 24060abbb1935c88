/*
 * Builds card-trade request frames from an ICTradeData and turns the reply frames into an
 * ICResponseData reported through IOnParseResult. parseRequest picks the service code from the
 * trade code: 1 and 4 give D1 and D2, and 2 and 5 give D3 and D4. Fields are separated by 0x1C and
 * closed by 0x03. parseResponse runs once per received chunk. A data frame is split, checked,
 * copied into the shared responseData and acknowledged, and its result code is kept. The outcome
 * is sent only when a later 0x04 or END_READ_CMD chunk arrives: 0 if the kept code is A, 9000
 * otherwise.
 */
package com.fendatix.printer.interfaces.parser.nice;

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

public class NiceParserICTrade extends NiceParser {
	
	private static final int MIN_SIZE 					= 2;
	
	/* interface data slot */
	private ICTradeData		m_data 			= null;
	/**
	 * May be null, in which case both sendResult overloads drop every result silently.
	 */
	private IOnParseResult 	m_resultParser 	= null;
	
	/* private class data */
	private static final int SVC_CD 					= 0;
	private static final int RJCT_CD 					= 1;
		
	/**
	 * Carries the result code from a data frame to the end-marker chunk that follows it. A null
	 * value means there is no usable frame, so the end marker reports 9000.
	 */
	private String m_strResultCd						= null;
	/**
	 * A single instance is reused across every frame and is passed to the listener on each result,
	 * including 9000, so fields set by an earlier frame stay until they are overwritten.
	 */
	private ICResponseData responseData = new ICResponseData();
	
	public NiceParserICTrade(ICTradeData data, ISerialDeviceCtrl baseDeviceCtrl, IOnParseResult resultParser) {
		super(baseDeviceCtrl);
		
		m_data = data;
		m_resultParser = resultParser;
	}
	
	/**
	 * The result depends only on m_data. Any trade code other than 1, 2, 4 or 5 writes nothing and
	 * yields an empty array.
	 */
	@Override
	public byte[] parseRequest() 
	{
		MLOG.Debug(">> parseRequest()");
		ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] 	abyCmd		= null;
        
        if (null == m_data)
        {
        	abyCmd = os.toByteArray();
        }
        else
        {
        	// In the D1/D2 layout, three empty fields come first, then the instalment, tax-free,
        	// taxable, total, approval number and approval date fields, then three more empty
        	// fields.
        	if (1 == m_data.getTradeCode() || 4 == m_data.getTradeCode())
        	{
        		try {
        			if (1 == m_data.getTradeCode())
        			{
        				os.write("D1".getBytes());
        			}
        			else
        			{
        				os.write("D2".getBytes());
        			}
        			
	    			os.write(0x1C);                                          	  			// blank data
	    			os.write(0x1C);                                          	  			// blank data
	    			os.write(0x1C);                                          	  			// blank data
        			
	    			// The instalment is sent as 0 when it is 1 or when the trade code is 4. For
	    			// example, 3 with code 1 stays 3, while 3 with code 4 becomes 0.
	    			int nInstalment = m_data.getInstalment();
	    			
	    			if (nInstalment == 1)
	    			{
	    				nInstalment = 0;
	    			}
	    			
	    			else if (4 == m_data.getTradeCode())
	    			{
	    				nInstalment = 0;
	    			}
	    			
	    			// fillData brings the instalment text to width 2 with the ZERO fill type.
	    			os.write(fillData(String.valueOf(nInstalment).getBytes(), 2, BravetoParser.FILL_TYPE.ZERO));
	    			
	    			// Each separator is always written, even when the value after it is skipped,
	    			// so every field keeps its position. With amount 10000 and tax-free 1000, the
	    			// three fields are 1000, 9000 and 10000. With tax-free 0, the first of them is
	    			// left empty.
	    			os.write(0x1c);
	    			if (m_data.getTaxFree() > 0l)
	    				os.write(String.valueOf(m_data.getTaxFree()).getBytes());  		// taxFee
	    			
	    			os.write(0x1C);
	    			if ((m_data.getAmount() - m_data.getTaxFree()) > 0l)
	    				os.write(String.valueOf((m_data.getAmount() - m_data.getTaxFree())).getBytes());
	    			
	    			os.write(0x1C);
	    			if (m_data.getAmount() > 0l)
	    				os.write(String.valueOf(m_data.getAmount()).getBytes());
	    			
	    			// The approval number and date are filled only for trade code 4. substring(2,
	    			// 8) drops the first two characters of the date and keeps the next six, so a
	    			// date shorter than 8 characters throws. That exception is caught below, and
	    			// the bytes written up to that point are still returned.
	    			os.write(0x1C);    
	    			if (4 == m_data.getTradeCode())
	    				os.write(m_data.getAprvNum().getBytes());
	    			
	    			os.write(0x1C);
	    			if (4 == m_data.getTradeCode())
	    				os.write(m_data.getAprvYmd().substring(2, 8).getBytes());    		// AprvYmd
	    			
	    			os.write(0x1C);
	    			os.write(0x1C);           
	    			os.write(0x1C);                                          	  			// blank data
	    			os.write(0x03);                                              	  			
        		} catch (Exception e) {
    				MLOG.Error(e);
    			}
        	}
        	else if (2 == m_data.getTradeCode() || 5 == m_data.getTradeCode())
        	{
        		try {
        			if (2 == m_data.getTradeCode())
        			{
        				os.write("D3".getBytes());
        			}
        			else
        			{
        				os.write("D4".getBytes());
        			}
        			os.write(0x1C);                                          	  			// blank data
        			
	    			m_data.getInstalment();
	    			
	    			int nInstalment = 0;
	    			// Only an instalment of exactly 100 maps to 1; every other value maps to 2.
	    			if (100 == m_data.getInstalment())
	    			{
	    				nInstalment = 1;
	    			}
	    			else
	    			{
	    				nInstalment = 2;
	    			}
	    			
	    			os.write(fillData(String.valueOf(nInstalment).getBytes(), 2, BravetoParser.FILL_TYPE.ZERO));
	    			
	    			os.write(0x1c);    
	    			os.write(0x1c);    
	    			os.write(0x1c);    
	    			
	    			if (m_data.getTaxFree() > 0l)
	    				os.write(String.valueOf(m_data.getTaxFree()).getBytes());  		// taxFee
	    			
	    			os.write(0x1c);
	    			if ((m_data.getAmount() - m_data.getTaxFree()) > 0l)
	    				os.write(String.valueOf((m_data.getAmount() - m_data.getTaxFree())).getBytes());
	    			
	    			os.write(0x1c);
	    			if (m_data.getAmount() > 0l)
	    				os.write(String.valueOf(m_data.getAmount()).getBytes());
	    			
	    			os.write(0x1c);
	    			if (5 == m_data.getTradeCode())
	    				os.write("1".getBytes());
	    			
	    			os.write(0x1c);
	    			if (5 == m_data.getTradeCode())
	    				os.write(m_data.getAprvYmd().substring(2, 8).getBytes());    		// AprvYmd
	        			
	    			os.write(0x1c);
	    			if (5 == m_data.getTradeCode())
	    				os.write(m_data.getAprvNum().getBytes());    			
	    			
	    			os.write(0x1c);
	    			os.write(0x1c);                                          	  			// blank data
	    			
	    			
	    			os.write(0x03);                                              	  			
        		} catch (Exception e) {
    				MLOG.Error(e);
    			}
        	}
        	
        	abyCmd = os.toByteArray();
        	
        }
        
		return abyCmd;
	}

	@Override
	protected void parseResponse(byte[] abyRead) 
	{
		MLOG.Debug(">> parseResponse()");
		MLOG.Debug("$$ parseResponse READ HEX DATA $$" + HexDump.dumpHexString(abyRead));
		MLOG.Debug("++ m_strResultCd = " + m_strResultCd);
		MSDMLogger.fileCreate(HexDump.dumpHexString(abyRead));
		
		// ACK 응답이 붙어 있을 수 있어 지워줌.
		byte[] abyResultData = deleteBytes(abyRead, new byte[]{0x06});
		
		// An empty chunk, such as one that held only 0x06, leaves m_strResultCd unchanged so that
		// a later end marker can still use it.
		if (abyResultData.length == 0)
		{
			// 처리할 데이터 없음.
		}
		else if (Arrays.equals(abyResultData, new byte[]{0x04}) || Arrays.equals(abyResultData, ABParser.END_READ_CMD))
		{
			// 마지막 결과 코드가 A 이면 성공 처리
			if ("A".equalsIgnoreCase(m_strResultCd))
			{
				sendResult(0, responseData);		
			}
			else
			{
				sendResult(9000, responseData);
			}
			
			// The code is cleared so that a second end marker, with no new data frame in between,
			// reports 9000.
			m_strResultCd = null;
		}
		else
		{
			// The code is cleared before the frame is checked, so a rejected or malformed frame
			// cannot leave a stale A behind.
			m_strResultCd = null;
			byte [] abyResopnse = getData(abyResultData, false);
			if (null == abyResopnse)
			{
				// getData found no usable payload, so failure is reported at once instead of
				// waiting for an end marker.
				sendResult(9000, responseData);
			}
			else
			{
				ArrayList<byte[] > arrRes = splitResponse(abyResopnse, (byte)0x1C);
				
				String strSvcCd = new String(arrRes.get(SVC_CD));
				// D1/D2 read fields up to index 15, so they need 16 fields. D3/D4 read up to index
				// 13 through the check on field 13, so 14 fields are enough.
				int nMinFields = ("D1".equalsIgnoreCase(strSvcCd) || "D2".equalsIgnoreCase(strSvcCd)) ? 16 : 14;
				if (arrRes.size() >= nMinFields && 
					("D1".equalsIgnoreCase(strSvcCd) || "D2".equalsIgnoreCase(strSvcCd) || "D3".equalsIgnoreCase(strSvcCd) || "D4".equalsIgnoreCase(strSvcCd)))
				{
					// The result code is stored before any field is parsed. A number or index
					// failure below clears it again.
					m_strResultCd = new String(arrRes.get(RJCT_CD));
					
					try {
						MLOG.Debug("++ RsltCd = " + new String(arrRes.get(1)));
						if ("D1".equalsIgnoreCase(strSvcCd) || "D2".equalsIgnoreCase(strSvcCd))
						{
							MLOG.Debug("++ RtnMsg1 = " + new String(arrRes.get(2), "EUC-KR"));
							MLOG.Debug("++ RtnMsg2 = " + new String(arrRes.get(3), "EUC-KR"));
						}
						else
						{
							MLOG.Debug("++ RtnMsg1 = " + new String(arrRes.get(2), "EUC-KR"));
							MLOG.Debug("++ RtnMsg2 = " + new String(arrRes.get(3), "EUC-KR"));
						}
						
						// An empty field 13 means field 4 is used whole. Otherwise field 4 is
						// split 6 and 6; a shorter one is caught below like a bad amount.
						if (new String(arrRes.get(13)).equals(""))
						{
							MLOG.Debug("++ AprvYmd = " + new String(arrRes.get(4)));
							MLOG.Debug("++ AprvHms = " + new String(arrRes.get(4)));
						}
						else
						{
							MLOG.Debug("++ AprvYmd = " + new String(arrRes.get(4)).substring(0, 6));
							MLOG.Debug("++ AprvHms = " + new String(arrRes.get(4)).substring(6, 12));
						}
						
						// An empty or non-numeric amount makes parseLong throw
						// NumberFormatException. It is caught below and the stored result code is
						// cleared, so the end marker reports 9000.
						MLOG.Debug("++ TotAmt = " + Long.parseLong(new String(arrRes.get(5))));
						MLOG.Debug("++ VatAmt = " + Long.parseLong(new String(arrRes.get(6))));
						
						MLOG.Debug("++ AprvNum = " + new String(arrRes.get(7)));
						
						// D3/D4 frames carry the card company at index 8, the method id at 10 and
						// the slip number at 11. Field 9 is not read.
						if (!"D1".equalsIgnoreCase(strSvcCd) && !"D2".equalsIgnoreCase(strSvcCd))
						{
							MLOG.Debug("++ CdCorp = " + new String(arrRes.get(8), "EUC-KR"));
							MLOG.Debug("++ MtdId = " + new String(arrRes.get(10)));
							MLOG.Debug("++ SlipNum = " + new String(arrRes.get(11)));
						}
						else
						{
							MLOG.Debug("++ CdCorpCd = " + new String(arrRes.get(8)));
							MLOG.Debug("++ AcqCorpCd = " + new String(arrRes.get(9)));
							MLOG.Debug("++ CdCorp = " + new String(arrRes.get(10), "EUC-KR"));
							MLOG.Debug("++ AcqCorp = " + new String(arrRes.get(11), "EUC-KR"));
							MLOG.Debug("++ MbrStoreNum = " + new String(arrRes.get(12)));
							MLOG.Debug("++ MtdId = " + new String(arrRes.get(13)));
							MLOG.Debug("++ Instlmtnum = " + Integer.parseInt(new String(arrRes.get(14))));
							MLOG.Debug("++ SlipNum = " + new String(arrRes.get(15)));
						}
				
						
						// This copies the trade code of the request, not anything taken from the
						// reply.
						responseData.setTradeCode(m_data.getTradeCode());
						
						responseData.setRsltCd(new String(arrRes.get(1)));
						if ("D1".equalsIgnoreCase(strSvcCd) || "D2".equalsIgnoreCase(strSvcCd))
						{
							responseData.setRtnMsg1(new String(arrRes.get(2), "EUC-KR"));
							responseData.setRtnMsg2(new String(arrRes.get(3), "EUC-KR"));
						}
						else
						{
							responseData.setRtnMsg1(new String(arrRes.get(2), "EUC-KR"));
							responseData.setRtnMsg2(new String(arrRes.get(3), "EUC-KR"));
						}
						
						if (new String(arrRes.get(13)).equals(""))
						{
							responseData.setStlmtAprvYmd(new String(arrRes.get(4)));
							responseData.setStlmtAprvHms(new String(arrRes.get(4)));
						}
						else
						{
							responseData.setStlmtAprvYmd(new String(arrRes.get(4)).substring(0, 6));
							responseData.setStlmtAprvHms(new String(arrRes.get(4)).substring(6, 12));
						}
						
						responseData.setTotAmt(Long.parseLong(new String(arrRes.get(5))));
						responseData.setVatAmt(Long.parseLong(new String(arrRes.get(6))));
						
						responseData.setStlmtAprvNum(new String(arrRes.get(7)));
						
						if (!"D1".equalsIgnoreCase(strSvcCd) && !"D2".equalsIgnoreCase(strSvcCd))
						{
							// Fields that D3/D4 frames lack are reset to empty strings and
							// instalment 0. Because responseData is reused, values left from an
							// earlier D1/D2 frame would otherwise remain.
							responseData.setCdCorpCd(new String(""));
							responseData.setAcqCorpCd(new String(""));
							
							responseData.setCdCorp(new String(arrRes.get(8), "EUC-KR"));
							responseData.setAcqCorp(new String(""));
							responseData.setMbrStoreNum(new String(""));
							responseData.setMtdId(new String(arrRes.get(10)));
							responseData.setInstlmtNum(Integer.parseInt(new String("0")));
							responseData.setSlipNum(new String(arrRes.get(11)));
						}
						else
						{
							responseData.setCdCorpCd(new String(arrRes.get(8)));
							responseData.setAcqCorpCd(new String(arrRes.get(9)));
							responseData.setCdCorp(new String(arrRes.get(10), "EUC-KR"));
							responseData.setAcqCorp(new String(arrRes.get(11), "EUC-KR"));
							responseData.setMbrStoreNum(new String(arrRes.get(12)));
							responseData.setMtdId(new String(arrRes.get(13)));
							responseData.setInstlmtNum(Integer.parseInt(new String(arrRes.get(14))));
							responseData.setSlipNum(new String(arrRes.get(15)));
						}
					} catch (UnsupportedEncodingException e) {
						MLOG.Error(e);
					} catch (NumberFormatException | IndexOutOfBoundsException e) {
						MLOG.Error(e);
						m_strResultCd = null;
					}
					
					// The ACK is sent for every frame that passed the layout check, even one whose
					// fields failed to parse. The outcome is reported later, at the end marker.
					sendACK(1);
				}
				else
				{
					// This path covers an unknown service code or too few fields. m_strResultCd is
					// already null here.
					sendResult(9000, responseData);
				}
			}
		}
	}
	
	private void sendResult(int nResultCode) 
	{
		if (null != m_resultParser)
		{
			m_resultParser.onResult(nResultCode);
		}
	}
	
	/**
	 * data.toString() is called before the listener check, so data must not be null; every caller
	 * shown passes responseData.
	 */
	private void sendResult(int nResultCode, ICResponseData data) 
	{
		MLOG.Debug(">> sendResult("+nResultCode +", data = "+data.toString() + ", m_resultParser = "+m_resultParser + ")");
		
		if (null != m_resultParser)
		{
			m_resultParser.onResult(nResultCode, data);
		}
	}
}
