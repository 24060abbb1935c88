/*
 * Builds fixed-width JTNET request frames as byte arrays for four requests: a download (type
 * 8071), a card approval with an encrypted block (1010/1050), a cash receipt (5010/5050) and a
 * 6080 request. Every frame is STX 0x02, four ASCII length digits, a 0x1F separator, a text body
 * and ETX 0x03. Each body starts with the same 122-character header, which carries the device
 * unique ID from SystemUtil and the current yyMMddHHmmss time. Each call overwrites the shared
 * fields and returns a freshly allocated packetBuffer. Flag values a method does not recognize
 * keep the type code left by an earlier call.
 */
package com.skt.mpay.vanlib.van.jtnet;

import com.JTNetLibrary.JTNet_Module;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.ValidationCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.util.SystemUtil;

public class JTNet_MakeAuth
{
    /**
     * <b>고유번호[20] </b>
     */
    String HEADER_MCHID;
    /**
     * <b>전문코드[4] </b>
     */
    String HEADER_TYPECODE;
    /**
     * <b>전송일시 : yyMMddHHmmss </b>
     */
    String HEADER_DATETIME;
    /**
     * <b>단말명[16] </b>
     */
    String szLeTermName;
    /**
     * <b>길이 + 구분 + 본문으로 조립된 전문 </b>
     */
    String m_szMessage;
    /**
     * Frame returned by the most recent call. Each call allocates a new array, so a frame handed
     * out earlier is not overwritten later. The array is larger than the frame, and every byte
     * after the ETX stays zero.
     */
    byte[] packetBuffer;
    /**
     * Byte count GF_Encrypt wrote into encryptedBuffer. makeCardFullText uses it both as the copy
     * length and as the digits of the two encrypted-block lengths.
     */
    int iEncrieLen;
    /**
     * Output area for GF_Encrypt, 2048 bytes, reallocated on every card call.
     */
    byte[] encryptedBuffer;

    /**
     * <b>downloadProc</b>
     * <p> DESC : 다운로드 요청 전문 셋팅
     */
    public byte[] downloadProc( String sTermID, String sOrgKey)
    {
    	byte[] txdata;
        StringBuffer sb = new StringBuffer();

        HEADER_TYPECODE = "8071";
        // The device unique ID fills the 20-character ID field. When StringUtil.isNull reports it
        // missing, MPException is thrown before any frame is built.
        HEADER_MCHID = SystemUtil.getUniqDeviceID();
        
        if( StringUtil.isNull(HEADER_MCHID)) throw new MPException(ValidationCode.VALUE_EMPTY_UNIQUEID, "Download Proc").set("VAN", "JTNET");
        
        // The widths passed through the 43-blank filler add up to 122 characters, the header shape
        // every method here repeats. In this request the merchant slot is blank and sTermID fills
        // the terminal slot.
        sb.append( StringUtil.rpadlcut(" ",  ' ',  1)); //전문시작

         //법인구분
        sb.append( StringUtil.rpadlcut("JT", ' ',  2));
        sb.append( StringUtil.rpadlcut("1211",' ',  6));
        sb.append( StringUtil.rpadlcut("",' ', 10));
        sb.append( StringUtil.rpadlcut(HEADER_MCHID,' ',  20));
        sb.append( StringUtil.rpadlcut("",' ', 10));
        sb.append( StringUtil.rpadlcut(HEADER_TYPECODE,' ', 4));
        sb.append( StringUtil.rpadlcut(sTermID,' ', 10));
        sb.append( StringUtil.rpadlcut(StringUtil.getCurrentDate("yyMMddHHmmss"),' ', 12));
        sb.append( StringUtil.rpadlcut("S01",' ', 3));
        sb.append( StringUtil.rpadlcut("R",' ', 1));
        sb.append( StringUtil.rpadlcut("",' ', 43));

        // The download body is only sOrgKey (10) plus 128 blanks, so sb ends at 122 + 138 = 260
        // characters.
        sb.append( StringUtil.rpadlcut(sOrgKey, ' ', 10));
        sb.append( StringUtil.rpadlcut("",' ', 128));

        // STX + 길이(4) + 구분(1) + 본문 + ETX
        int iLen = sb.length() + 7;

        // The length counts the body plus STX, four digits, separator and ETX: 260 + 7 = 267, sent
        // as "0267".
        String sLen = StringUtil.leftPad(Integer.toString(iLen), "0", 4);

        String sSend = sLen + "F" + sb.toString();

        packetBuffer = new byte[1024];
        txdata = sSend.getBytes();

        packetBuffer[0] = 2;

        System.arraycopy(txdata, 0, packetBuffer, 1, sSend.length());
        packetBuffer[5] = 31;
        // ETX goes at iLen − 1 (266 here), so the frame fills exactly iLen bytes of the 1024-byte
        // buffer.
        packetBuffer[iLen - 1] = 3;

        return packetBuffer;
    }

    /**
     * Flag 0 gives type 1010 with lead character C, and flag 1 gives 1050 with a blank lead.
     * Unlike the other methods, the body is copied after a preset separator and the total length
     * is filled in last.
     */
    public byte[] makeCardFullText( int flag, String sHeader, String sLinkFlag, String sPosNo, String sMerchNo, String sReserved, String sVacntNo, String installment, String price, String vat, String svcfee, String sTranDate, String sPostNo, byte[] EncrieData) {
    	byte[] txdata;
        packetBuffer = new byte[2048*2];
        encryptedBuffer = new byte[1024*2];
        HEADER_MCHID = SystemUtil.getUniqDeviceID();
        
        if( StringUtil.isNull(HEADER_MCHID)) throw new MPException(ValidationCode.VALUE_EMPTY_UNIQUEID, "Header Create").set("VAN", "JTNET").set("고유번호", HEADER_MCHID);
               
        if(flag == 0)
            HEADER_TYPECODE = "1010";
        else if(flag == 1)
            HEADER_TYPECODE = "1050";
        
        // GF_Encrypt fills encryptedBuffer from EncrieData and returns the byte count that sizes
        // the block appended after the body.
        iEncrieLen = new JTNet_Module().GF_Encrypt(EncrieData,encryptedBuffer);

        if(iEncrieLen <= 0){
        }
        HEADER_DATETIME = StringUtil.getCurrentDate("yyMMddHHmmss");

        HEADER_MCHID = SystemUtil.getUniqDeviceID();
        if( StringUtil.isNull(HEADER_MCHID)) throw new MPException(ValidationCode.VALUE_EMPTY_UNIQUEID, "Credit Proc").set("VAN", "JTNET");

        StringBuffer sbSend = new StringBuffer();
        if(flag == 0)
        		 sbSend.append( StringUtil.rpadlcut("C",  ' ',  1)); //전문시작
        else if(flag == 1)
        		sbSend.append( StringUtil.rpadlcut(" ", ' ', 1));

        sbSend.append( StringUtil.rpadlcut("JT",   ' ',  2));
        sbSend.append( StringUtil.rpadlcut("1211",' ',  6));
        sbSend.append( StringUtil.rpadlcut("",' ', 10));
        sbSend.append( StringUtil.rpadlcut(HEADER_MCHID,' ',  20));
        // Unlike the download request, the merchant number fills the second 10-character slot and
        // sPosNo fills the terminal slot.
        sbSend.append( StringUtil.rpadlcut(sMerchNo,' ', 10));
        sbSend.append( StringUtil.rpadlcut(HEADER_TYPECODE,' ', 4));//거래코드(구: 업무구분)
        sbSend.append( StringUtil.rpadlcut(sPosNo,' ', 10));
        sbSend.append( StringUtil.rpadlcut(HEADER_DATETIME,' ', 12));
        sbSend.append( StringUtil.rpadlcut("S01",' ', 3));
        sbSend.append( StringUtil.rpadlcut("R",' ', 1));
        sbSend.append( StringUtil.rpadlcut("",' ', 43));

        sbSend.append( StringUtil.rpadlcut(sLinkFlag,' ',1));
        sbSend.append( StringUtil.rpadlcut(sVacntNo,' ', 40));
        sbSend.append( StringUtil.rpadlcut(" ",' ', 1));
        sbSend.append( StringUtil.leftPad(installment, "0", 2));
        // The net amount is price minus svcfee minus vat. For example, 11000 − 0 − 1000 = 10000,
        // padded to "000010000". Integer.parseInt throws NumberFormatException unless all three
        // are digit strings.
        sbSend.append( StringUtil.leftPad("" + (Integer.parseInt(price) - Integer.parseInt(svcfee) - Integer.parseInt(vat)),"0",9));
        sbSend.append( StringUtil.leftPad(svcfee, "0", 9));
        sbSend.append( StringUtil.leftPad(vat, "0" , 9));
        sbSend.append( StringUtil.rpadlcut(sTranDate,' ', 12));
        sbSend.append( StringUtil.rpadlcut(sPostNo,' ', 6));
        sbSend.append( StringUtil.rpadlcut(sHeader,' ', 10));
        sbSend.append( StringUtil.rpadlcut("",' ', 18));
        sbSend.append( StringUtil.rpadlcut("",' ', 2));
        sbSend.append( StringUtil.rpadlcut("",' ', 72));
        sbSend.append( StringUtil.rpadlcut("",' ', 12));
        sbSend.append( StringUtil.rpadlcut("",' ', 200));
        // The fields after the header add 467 characters, so the text body is 122 + 467 = 589.
        sbSend.append( StringUtil.rpadlcut("",' ', 64));//예비영역.

        szLeTermName = StringUtil.rpadlcut("SmartPhone Pad",' ', 16);

        txdata = sbSend.toString().getBytes();
        int iSendLen = sbSend.length();

        // No length digits are written yet. The body goes straight to index 6, after STX and the
        // separator.
        packetBuffer[0] = 2;
        packetBuffer[5] = 31;

        System.arraycopy(txdata, 0, packetBuffer, 6, iSendLen);
        int iIdx = iSendLen + 6;
        // 본문과 암호화 영역 구분자 0x1D 0x1D
        packetBuffer[iIdx++] = 29;
        packetBuffer[iIdx++] = 29;

        // 암호화 영역 길이(4) + Terminal명(16) + 암호화 데이타 길이(4)
        String sEncTotalLen = StringUtil.leftPad(Integer.toString(iEncrieLen + 20), "0", 4);
        String sEncLen = StringUtil.leftPad(Integer.toString(iEncrieLen), "0", 4);
        String sEncHeader = sEncTotalLen + szLeTermName + sEncLen;
        int iEncHeaderLen = sEncHeader.length();
        System.arraycopy(sEncHeader.getBytes(), 0, packetBuffer, iIdx, iEncHeaderLen);
        iIdx += iEncHeaderLen;

        //암호화 전문:암호화 데이타 COPY
        System.arraycopy(encryptedBuffer, 0, packetBuffer, iIdx, iEncrieLen);
        iIdx += iEncrieLen;
        // With n = 100, the 24-character header fills 597–620, the data fills 621–720 and ETX sits
        // at 721. The digits later written into indices 1–4 are iIdx + 1, here "0722".
        packetBuffer[iIdx] = 3;

        //TotLength 다시계산.
        System.arraycopy(StringUtil.leftPad(Integer.toString(iIdx + 1), "0", 4).getBytes(), 0, packetBuffer, 1, 4);

        return packetBuffer;
     }

    /**
     * <b>makeCashFullText</b>
     * <p> DESC : 현금영수증 전문 전송문자 셋팅
     */
    public byte[] makeCashFullText(int flag, String sHeader, String sLinkFlag, String sPosNo, String sMerchNo, String sReserved, String sVacntNo, String sIdType, String sPrice, String sTradeVat, String tradeOpt, String sTranDate, String sPostNo)
    {
    	byte[] txdata;
        packetBuffer = new byte[1024];

        HEADER_MCHID = SystemUtil.getUniqDeviceID();

        if( StringUtil.isNull(HEADER_MCHID)) throw new MPException(ValidationCode.VALUE_EMPTY_UNIQUEID, "Header Create").set("VAN", "JTNET").set("고유번호", HEADER_MCHID);

        // Flag 3 selects type 5010 with lead character C, and flag 4 selects 5050 with a blank
        // lead.
        if(flag == 3)
        	HEADER_TYPECODE = "5010";
        else if(flag == 4)
        	HEADER_TYPECODE = "5050";

        HEADER_DATETIME = StringUtil.getCurrentDate("yyMMddHHmmss");

        StringBuffer sb = new StringBuffer();
        if(flag == 3)
			 sb.append( StringUtil.rpadlcut("C",  ' ',  1)); //전문시작
        else if(flag == 4)
       		sb.append( StringUtil.rpadlcut(" ", ' ', 1));

        sb.append( StringUtil.rpadlcut("JT", ' ',  2));
        sb.append( StringUtil.rpadlcut("1211",' ',  6));
        sb.append( StringUtil.rpadlcut("",' ',10));
        sb.append( StringUtil.rpadlcut(HEADER_MCHID,' ', 20));
        sb.append( StringUtil.rpadlcut(sMerchNo,' ', 10));
        sb.append( StringUtil.rpadlcut(HEADER_TYPECODE,' ', 4));
        sb.append( StringUtil.rpadlcut(sPosNo,' ', 10));
        sb.append( StringUtil.rpadlcut(HEADER_DATETIME,' ', 12));
        sb.append( StringUtil.rpadlcut("S01",' ', 3));
        sb.append( StringUtil.rpadlcut("R",' ', 1));
        sb.append( StringUtil.rpadlcut("",' ', 43));

        sb.append( StringUtil.rpadlcut(sLinkFlag,' ', 1));
        sb.append( StringUtil.rpadlcut(sVacntNo,' ', 40));
        // The net amount is sPrice minus tradeOpt minus sTradeVat, parsed like the card amounts.
        // For example, 5500 − 0 − 500 gives "000005000".
        sb.append( StringUtil.leftPad("" + (Integer.parseInt(sPrice) - Integer.parseInt(tradeOpt)- Integer.parseInt(sTradeVat)), "0",9));
        sb.append( StringUtil.leftPad(tradeOpt, "0",9));
        sb.append( StringUtil.leftPad(sTradeVat, "0",9));
        sb.append( StringUtil.rpadlcut(sIdType,' ', 1));
        
        // For flag 4 the date is cut to 11 characters and a literal 1 fills the twelfth, so the
        // field stays 12 wide in both branches.
        if(flag == 4){
        	sb.append( StringUtil.rpadlcut(sTranDate,' ', 11));
        	sb.append( "1");
        }else
        sb.append( StringUtil.rpadlcut(sTranDate,' ', 12));
        
        sb.append( StringUtil.rpadlcut(sPostNo,' ', 6));
        sb.append( StringUtil.rpadlcut(sHeader,' ', 10));
        // After the 122-character header the cash fields add 373, giving a 495-character body.
        sb.append( StringUtil.rpadlcut("",' ', 276));


        // The frame is 495 + 7 = 502 bytes, so the digits are "0502" and ETX lands at 501.
        int iLen = sb.length() + 1 + 4 + 1 +1;
        String sLen = StringUtil.leftPad(Integer.toString(iLen), "0", 4);
        m_szMessage = sLen + "F" + sb;

        txdata = m_szMessage.getBytes();

        packetBuffer[0] = 2;

        // Copying starts after STX, so the "F" sits at index 5, where it is replaced by 0x1F.
        System.arraycopy(txdata, 0, packetBuffer, 1, txdata.length);
        packetBuffer[5] = 31;
        packetBuffer[iLen - 1] = 3;

        return packetBuffer;
    }

    /**
     * Type 6080 is the only code this method sends. Like the download request, it leaves the
     * merchant slot blank and puts sTid in the terminal slot.
     */
    public byte[] makeCheckFullText( String sTid,String sHeader, String sCardTyp, String sCompCode, String sCompName, String sCardNo, String sPrice, String sDate, String sVatCode)
    {
    	byte[] txdata;
        packetBuffer = new byte[1024];

        HEADER_TYPECODE = "6080";

        HEADER_MCHID = SystemUtil.getUniqDeviceID();
        
        if( StringUtil.isNull(HEADER_MCHID)) throw new MPException(ValidationCode.VALUE_EMPTY_UNIQUEID, "Download Proc").set("VAN", "JTNET");

        StringBuffer sb = new StringBuffer();
        sb.append( StringUtil.rpadlcut(" ",  ' ',  1)); //전문시작
        sb.append( StringUtil.rpadlcut("JT", ' ',  2));
        sb.append( StringUtil.rpadlcut("1211",' ',  6));
        sb.append( StringUtil.rpadlcut("",' ',10));
        sb.append( StringUtil.rpadlcut(HEADER_MCHID, ' ', 20));
        sb.append( StringUtil.rpadlcut("",' ',10));
        sb.append( StringUtil.rpadlcut(HEADER_TYPECODE,' ', 4));
        sb.append( StringUtil.rpadlcut(sTid,' ', 10));
        sb.append( StringUtil.rpadlcut(StringUtil.getCurrentDate("yyMMddHHmmss"),' ', 12));
        sb.append( StringUtil.rpadlcut("S01",' ', 3));
        sb.append( StringUtil.rpadlcut("R",' ', 1));
        sb.append( StringUtil.rpadlcut("",' ', 43));

        sb.append( StringUtil.rpadlcut(sCardTyp, ' ', 8));
        sb.append( StringUtil.rpadlcut(sCompCode, ' ', 2));
        sb.append( StringUtil.rpadlcut(sCompName, ' ', 4));
        sb.append( StringUtil.rpadlcut(sCardNo, ' ', 2));
        // The amount is zero-padded to 9 digits through lpad, and unlike the card and cash amounts
        // nothing is subtracted.
        sb.append( StringUtil.lpad(sPrice,'0', 9));
        sb.append( StringUtil.rpadlcut(sDate, ' ', 6));
        sb.append( StringUtil.rpadlcut(sVatCode, ' ',  6));
        // The fields after the header add 101 characters, making a 223-character body and a
        // 230-byte frame with ETX at index 229.
        sb.append( StringUtil.rpadlcut("", ' ', 64));

        int iLen = sb.length() + 1 + 4 + 1 +1;
        String sLen = StringUtil.leftPad(Integer.toString(iLen),"0",4);
        m_szMessage = sLen + "F" + sb.toString();


        txdata = m_szMessage.getBytes();

        packetBuffer[0] = 2;

        System.arraycopy(txdata, 0, packetBuffer, 1, txdata.length);
        packetBuffer[5] = 31;
        packetBuffer[iLen - 1] = 3;

        return packetBuffer;
    }

}
