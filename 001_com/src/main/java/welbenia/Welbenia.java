/*
 * Holds one payment transaction at a time in public static fields, builds the request frames,
 * sends them to a host over TCP and unpacks the replies. For the NEWCAT path, a caller calls Init,
 * fills the in* fields and calls NEWCAT_Approval. That method builds bytSendData through
 * MakeNewCat, sends it, copies the reply into cRecvData and has GetNewCat fill the out* fields.
 * The other approval and download methods take a prebuilt request string and return the raw reply
 * in element 0 of an array. All of them read the host address and port that setMode chose last.
 * Each call overwrites the shared buffers and fields, so transactions must run one after another.
 */
package welbenia;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Welbenia {
	/**
	 * IPADDRESS and PORT are the host for Nacf_Sign_Approval and both Pos_download overloads.
	 * setMode overwrites this pair and the two pairs below, and the starting ports equal that
	 * method's second branch.
	 */
	static String     IPADDRESS			= "";
	static int        PORT                  = 9002;
	/**
	 * Host used through KisHWTcpClient by HW_KeyDownload and H_Nacf_Sign_Approval.
	 */
	static String     HW_IPADDRESS		= "";
	static int        HW_PORT               = 18003;
	/**
	 * Host used through KisTcpClientNewCat by NEWCAT_Approval for the request and for the
	 * follow-up cancel frame.
	 */
	static String     CAT_IPADDRESS		= "";
	static int        CAT_PORT              = 6002;
	/**
	 * Request inputs for MakeNewCat. Each is concatenated as text between 0x1C separators, so a
	 * field left empty just leaves two separators side by side.
	 */
	public static String 	inServiceType          		="";
	public static String 	inBfrServiceType       		="";
	public static String 	inPosNo                		="";
	public static String 	inTranNo               		="0001";
	/**
	 * Init does not reset this field or inCashCancelType, so their values carry into the next
	 * transaction unless the caller sets them again.
	 */
	public static String 	inDongleInputGubun     		="";
	public static String 	inPosEntryMode         		="";
	public static String 	inCardNo               		="";
	public static String 	inInstallment          		="";
	public static String 	inTranAmt              		="";
	public static String 	inCatId               		="";
	public static String 	inVatAmt               		="";
	public static String 	inSvcAmt              		="";
	public static String 	inOrgAuthNo            		="";
	public static String 	inOrgAuthDate          		="";
	public static String 	inCashAuthId           		="";
	public static String 	inCashAuthType         		="";
	public static String 	inCashCancelType         	="";
	public static String 	inPinBlock             		="";
	public static String 	inPointDepositType     		="";
	public static String 	inSignGubun            		="";
	public static String 	inSignData             		="";
	/**
	 * Raw chip data appended to the NEWCAT body when inEMVDataLen is nonzero. The length must not
	 * exceed 512, the array size, or System.arraycopy throws.
	 */
	public static byte    [] 	inEMVData               =new byte[512];
	public static int 	   	inEMVDataLen        	=0;
	/**
	 * Results written by GetNewCat from the pieces of the reply in cRecvData. Service types that a
	 * branch does not handle leave these fields as they were.
	 */
	public static String 	outReplyDate           		="";
	public static String 	outReplyTime           		="";
	public static String 	outReplyCode           		="";
	public static String 	outAcceptorCode        	   	="";
	public static String 	outAcceptorName        	   	="";
	public static String 	outAuthNo               		="";
	public static String 	outIssuerCode          		="";
	public static String 	outIssuerName          		="";
	public static String 	outMerchantRegNo       		="";
	public static String 	outDisplayMsg          		="";
	public static String 	outDisplayMsg1         		="";
	public static String 	outDisplayMsg2         		="";
	public static String 	outDisplayMsg3         		="";
	public static String 	outJanAmt              		="";
	public static String 	outAddedPoint          		="";
	public static String 	outTotalPoint          		="";
	public static String 	outUsablePoint         		="";
	/**
	 * Receives at most 512 bytes of reply chip data. GetNewCat bounds the copy with Math.min, so
	 * longer data is cut off.
	 */
	public static byte[]   outEMVData               = new byte[512];
	/**
	 * Frame buffer that MakeNewCat fills from offset 0. SendDataLen counts the bytes in use, and
	 * NEWCAT_Approval writes the serial and CRC into it in place.
	 */
	public static byte [] 	bytSendData 		   	= new byte[2048];
	private static int	 	SendDataLen 	   	   	=0;
	/**
	 * The reply buffer and its length, kept in a one-element array so KisTcpClientNewCat can write
	 * the length back. Some paths replace cRecvData with a much shorter array, and only Init
	 * restores the 2048-char size.
	 */
	public static char [] 	cRecvData 		       	= new char[2048];
	public static int []	RecvDataLen 			= new int[1];

	/**
	 * Restores every request and result field to its default and allocates fresh send and receive
	 * buffers. The host settings from setMode are left unchanged. Call it before filling the in*
	 * fields for a new transaction.
	 */
	public static void Init() {
		inServiceType          		="";
		inBfrServiceType       		="";
		inPosNo                		="";
		inTranNo               		="0001";
		inPosEntryMode         		="";
		inCardNo               		="";
		inInstallment          		="";
		inTranAmt              		="";
		inCatId               		="";
		inVatAmt               		="";
		inSvcAmt              		="";
		inOrgAuthNo            		="";
		inOrgAuthDate          		="";
		inCashAuthId           		="";
		inCashAuthType         		="";
		inPinBlock             		="";
		inPointDepositType     		="";
		inSignGubun            		="";
		inSignData             		="";
		inEMVData               = new byte[512];
		inEMVDataLen        	=0;

		outReplyDate           		="";
		outReplyTime           		="";
		outReplyCode           		="";
		outAcceptorCode        	   	="";
		outAcceptorName        	   	="";
		outAuthNo               		="";
		outIssuerCode          		="";
		outIssuerName          		="";
		outMerchantRegNo       		="";
		outDisplayMsg          		="";
		outDisplayMsg1         		="";
		outDisplayMsg2         		="";
		outDisplayMsg3         		="";
		outJanAmt              		="";
		outAddedPoint          		="";
		outTotalPoint          		="";
		outUsablePoint         		="";
		bytSendData 		   	= new byte[2048];
		SendDataLen 	   	   	=0;
		cRecvData 		       	= new char[2048];
		RecvDataLen[0] 			= 0;
	}

	/**
	 * Encodes expression with the charset in charset_name and splits the bytes into pieces of up
	 * to maxLength. Each piece is shortened so it does not end inside a multi-byte character. Only
	 * the first piece is returned.
	 */
	public static String parseStringByBytes(String expression, int begin, int maxLength) {
		// A null input returns null without encoding anything.
		if(expression == null)
			return null;
		int aryLength;
		String[] ary = null;
		String charset_name = "" ;
		try {
			byte[] expByte = expression.getBytes(charset_name) ;
			int length = expByte.length;
			// Bytes per multi-byte character: 3 when the charset is UTF-8, otherwise 2. The
			// trimming rule below assumes every byte with the high bit set belongs to a character
			// of exactly this width.
			int hangul_byte_num = 2 ;
			if(charset_name.equals("UTF-8")){
				hangul_byte_num = 3 ;
			}

			if(length > maxLength){
				// Ceiling division. For example, 7 bytes with maxLength 5 gives 7/5 = 1, plus 1
				// for the remainder, so 2 pieces.
				aryLength = (length/maxLength) + (length % maxLength != 0 ? 1 : 0);
				ary = new String[aryLength];
				for(int i=0; i<aryLength; i++){
					int minus_byte_num = 0 ;
					int currentLen = maxLength;
					// The last piece takes only the bytes that remain after begin.
					if(begin+currentLen > expByte.length){
						currentLen = expByte.length - begin;
					}
					for(int k=0;k<currentLen;k++){
						if( (expByte[begin+k] & 0x80) != 0){
							minus_byte_num ++;
						}
					}
					// Counts high-bit bytes and drops the leftover of a partly included character.
					// With UTF-8, maxLength 5 and bytes "A" followed by two 3-byte characters, the
					// first 5 bytes hold 4 high bytes. Then 4 % 3 = 1, so the piece shrinks to 4
					// bytes: "A" plus the first whole character.
					if(minus_byte_num%hangul_byte_num != 0){
						currentLen -= minus_byte_num%hangul_byte_num ;
					}
					ary[i] = new String(expByte, begin, currentLen, charset_name);
					// The next piece starts where the trimmed one ended, so the dropped bytes
					// begin the following piece.
					begin += currentLen;
				}
			}else{
				ary = new String[]{expression};
			}
		} catch (Exception e) {
		}
		// Only ary[0] is used. When the input fits in maxLength it is the unchanged expression;
		// otherwise it is the first trimmed piece.
		return ary[0];
	}

	/**
	 * Chooses one of two fixed sets of host settings. One value of strMode selects ports 9001,
	 * 16202 and 6001. Any other value selects 9002, 18003 and 6002, the same ports the fields
	 * start with. It always returns 0, and a null strMode throws NullPointerException.
	 */
	public static int setMode(String strMode) {

		if (strMode.equals("")) {
			IPADDRESS = "";
			PORT = 9001;
			HW_IPADDRESS = "";
			HW_PORT = 16202;
			CAT_IPADDRESS = "";
			CAT_PORT = 6001;
		} else {
			IPADDRESS = "";
			PORT = 9002;
			HW_IPADDRESS = "";
			HW_PORT = 18003;
			CAT_IPADDRESS = "";
			CAT_PORT = 6002;
		}
		return 0;
	}

	/**
	 * Derives a four-digit check string from the terminal id and business number, and returns 0 if
	 * strPosAuthValue equals it, otherwise -1. Subtracting 0x30 turns an ASCII digit into its
	 * value. strTermId needs at least 8 characters and strBusinessNo at least 10, or the array
	 * indexing throws.
	 */
	public static int CheckPosAuthValue(String strTermId, String strBusinessNo, String strPosAuthValue) {
		byte  	bytTermId[] = new byte[strTermId.getBytes().length];
		bytTermId	= strTermId.getBytes();
		byte  	bytBusinessNo[]  = new byte[strBusinessNo.getBytes().length];
		bytBusinessNo = strBusinessNo.getBytes();
		int 	nTemp1 = 0;
		int 	nTemp2 = 0;
		int 	nTemp3 = 0;
		int 	nTemp4 = 0;
		String 	strTemp = "";

		// First digit: the sum of the products of the first four digit pairs, mod 10. For term id
		// "12345678" and business number "1111111111" it is 1+2+3+4 = 10, giving 0.
		nTemp1 = ((int)bytTermId[0] - 0x30) * ((int)bytBusinessNo[0] - 0x30) + ((int)bytTermId[1] - 0x30) * ((int)bytBusinessNo[1] - 0x30)
				+ ((int)bytTermId[2] - 0x30) * ((int)bytBusinessNo[2] - 0x30) + ((int)bytTermId[3] - 0x30) * ((int)bytBusinessNo[3] - 0x30);
		nTemp1 %= 10;
		// Second digit: the same sum over positions 4 to 7. In the example 5+6+7+8 = 26, giving 6.
		nTemp2 = ((int)bytTermId[4] - 0x30) * ((int)bytBusinessNo[4] - 0x30) + ((int)bytTermId[5] - 0x30) * ((int)bytBusinessNo[5] - 0x30)
				+ ((int)bytTermId[6] - 0x30) * ((int)bytBusinessNo[6] - 0x30) + ((int)bytTermId[7] - 0x30) * ((int)bytBusinessNo[7] - 0x30);
		nTemp2 %= 10;

		// Third digit: the term id digits weighted 1,3,6,7,8,9,5,2. In the example
		// 1+6+18+28+40+54+35+16 = 198, giving 8.
		nTemp3  = ((int)bytTermId[0] - 0x30) * 1 + ((int)bytTermId[1] - 0x30) * 3 + ((int)bytTermId[2] - 0x30) * 6 + ((int)bytTermId[3] - 0x30) * 7
				+ ((int)bytTermId[4] - 0x30) * 8 + ((int)bytTermId[5] - 0x30) * 9 + ((int)bytTermId[6] - 0x30) * 5 + ((int)bytTermId[7] - 0x30) * 2;
		nTemp3 %= 10;

		// Fourth digit: the last term id digit plus the tenth business digit. In the example 8+1 =
		// 9, so strTemp is "0689".
		nTemp4 = ((int)bytTermId[7] - 0x30) + 	((int)bytBusinessNo[9] - 0x30);
		nTemp4 %= 10;

		// A character below '0' can make a sum negative, and Java's % keeps the sign. The '-' then
		// appears in strTemp, so no four-digit value can match.
		strTemp = Integer.toString(nTemp1)+Integer.toString(nTemp2)+Integer.toString(nTemp3)+Integer.toString(nTemp4);
        
        if (strPosAuthValue.equals(strTemp))
            return 0;
		return -1;
	}

	/**
	 * Sends a prebuilt approval string with an optional signature image through KisTcpClient. It
	 * swaps in a fresh serial number at characters 6 to 11 and puts the caller's serial back into
	 * a successful reply. It returns 2 when the signature cannot be built, the client's iRtn after
	 * one send, or 97, 98 or 99 from the no-reply path.
	 */
	public static int Nacf_Sign_Approval(String szData, int bufSize, String SignGubun, String ImgData, int ImgSize, String[] szReData){

		// The value returned by setSerailNo, not the one read by getSerailNo, is the serial
		// inserted into the request.
		int iTempSerialNo = KisUtil.getSerailNo() ;
		iTempSerialNo = KisUtil.setSerailNo(iTempSerialNo);
		String strTempSerialNo = "";
		strTempSerialNo = String.format("", iTempSerialNo);

		// Keeps the caller's six-character serial so it can be written back over the new serial in
		// the reply.
		String szOrgSerialNo = KisUtil.SubStr(szData,  6,  6);
		String szTempData2;
		String szTempData = "";
		
		// The rebuilt string keeps the caller's layout only if the inserted serial is also six
		// characters. The fixed offsets 84, 100 and 163 used below are positions in this string.
		szTempData2 = KisUtil.SubStr(szData,  0,  6) + strTempSerialNo + KisUtil.SubStr(szData, 12, szData.length()-12);

		// With an image, the two characters at 84, or those at 1 together with the four at 100,
		// decide which two-character field is rewritten: the one at 163..164 or the one at 84..85.
		// Each form keeps the string's total length.
		if(ImgSize>0){
			if(KisUtil.SubStr(szTempData2, 84, 2).equals("") || KisUtil.SubStr(szTempData2, 84, 2).equals("") || KisUtil.SubStr(szTempData2, 84, 2).equals("")	){
				szTempData2 = KisUtil.SubStr(szTempData2,  0, 163) + "" + KisUtil.SubStr(szTempData2, 165, szTempData2.length()-165);
			}
			else{
				if((KisUtil.SubStr(szTempData2,  1,  2).equals("") || KisUtil.SubStr(szTempData2,  1,  2).equals("") || KisUtil.SubStr(szTempData2,  1,  2).equals(""))
						&& KisUtil.SubStr(szTempData2, 100, 4).equals("")
						){
					szTempData2 = KisUtil.SubStr(szTempData2,  0, 163) + "" + KisUtil.SubStr(szTempData2, 165, szTempData2.length()-165);
				}
				else {
					szTempData2 = KisUtil.SubStr(szTempData2,  0,  84) + "" + KisUtil.SubStr(szTempData2, 86, szTempData2.length()-86);
				}

			}
		}

		if(ImgSize>0)
			szTempData = "" + String.format("", 182);
		else 
			szTempData = "" + String.format("", 182);
		szTempData += szTempData2;

		byte  [] bytSendData= new byte[szTempData.getBytes().length];
		bytSendData = szTempData.getBytes();
		int     iSendLen    = szTempData.getBytes().length;

		// MakeSignFormat fills bytSignData and sets iSignLen[0]. Without an image iSignLen[0]
		// stays 0, so the client is given no signature bytes.
		byte  [] bytSignData = new byte[2048]; 
		int []	iSignLen	= new int [1];    
		if(ImgSize>0){

			// Builds the fixed-width signature record from offsets in the header-prefixed
			// szTempData. The card number is padded to 20, the POS id to 16, the auth field to 12,
			// the zero-left-padded amount to 12 and the member field to 15. The date stays at 6
			// characters, for 81 in total when every source fits. The auth and member fields both
			// come from offset 12.
			String amount, authdt, authno, cardno, posid, mbrno;   

			cardno = KisUtil.SubStr(szTempData, 33, 20);
			cardno = KisUtil.SubStr(cardno, 0, cardno.indexOf((int)'='));
			while(cardno.length()<20)
				cardno = cardno + ' ';

			posid = KisUtil.SubStr(szTempData, 82, 10);
			while(posid.length()<16)
				posid = posid + ' ';

			authno = KisUtil.SubStr(szTempData, 12, 6);
			while(authno.length()<12)
				authno = authno + ' ';

			authdt = KisUtil.SubStr(szTempData, 20, 6);

			amount = KisUtil.SubStr(szTempData, 74, 8);
			while(amount.length()<12)
				amount = '0' + amount;

			mbrno = KisUtil.SubStr(szTempData, 12, 6);
			while(mbrno.length()<15)
				mbrno = mbrno + ' ';

			String PosData = cardno + posid + authno + authdt + amount + mbrno;

			// If MakeSignFormat fails, the method returns before anything is sent, and the reply
			// holds only the error text.
			if(KisUtil.MakeSignFormat(bytSignData, iSignLen, PosData, SignGubun, ImgData, ImgSize)<0){
				szReData[0] 	= "OPEN ERROR";
				return 2;
			}	
		}

		byte  [] bytRecvData = new byte[1024];
		KisTcpClient tp = new KisTcpClient(IPADDRESS, PORT, bytSendData, iSendLen, bytSignData, iSignLen[0], bytRecvData);
		// run() is called directly, so the send and receive finish on the caller's thread before
		// iRtn is read.
		tp.run();
		int chk = tp.iRtn;
		szReData[0] 	= new String(tp.bytRecvData);

		// Only a successful reply has its characters 6 to 11 replaced with the caller's original
		// serial.
		if(chk == 0)
			szReData[0] =  KisUtil.SubStr(szReData[0], 0, 6) + KisUtil.SubStr(szOrgSerialNo, 0, 6) + KisUtil.SubStr(szReData[0],12, szReData[0].length()-12) ;
		Log.i("welbenia", szReData[0]);

		// On no reply, resend the transaction as a cancellation after a delay
		if(chk == 1 || chk == -9){

			// Only two service codes at offset 1 get the follow-up send. Any other code returns 97
			// with an empty reply and sends nothing more.
			if(!KisUtil.SubStr(szTempData2, 1, 2).equals("") && !KisUtil.SubStr(szTempData2, 1, 2).equals("")) {
				szReData[0] = "";
				return 97;
			}

			// The two-character code at offset 1 is replaced with its follow-up counterpart, and
			// the rest of the string is kept.
			if (KisUtil.SubStr(szTempData2, 1, 2).equals("")){
				szTempData2 = KisUtil.SubStr(szTempData2, 0, 1 )+ "" + KisUtil.SubStr(szTempData2, 3, szTempData2.length()-3);
			}
			else if (KisUtil.SubStr(szTempData2, 1, 2).equals("")){
				szTempData2 = KisUtil.SubStr(szTempData2, 0, 1 )+ "" + KisUtil.SubStr(szTempData2, 3, szTempData2.length()-3);
			}

			// With an image, the field at 84..85 is reset to two spaces before the second send.
			if(ImgSize>0)
				szTempData2 = KisUtil.SubStr(szTempData2,  0,  84) + "  " + KisUtil.SubStr(szTempData2, 86, szTempData2.length()-86);

			SimpleDateFormat format = new SimpleDateFormat("");
			String tempDate = format.format(new Date());
			tempDate = KisUtil.SubStr(tempDate, 2, 6);

			// Characters 86 to 99, 14 in all, become eight spaces plus six characters of the
			// current date. The length stays the same, so later offsets do not move.
			szTempData2 = KisUtil.SubStr(szTempData2,  0,  86) + "        " + tempDate + KisUtil.SubStr(szTempData2, 100, szTempData2.length()-100);
			szTempData = "" + String.format("", 182);
			szTempData = szTempData + szTempData2;

			// Waits 7000 ms before the second send. An interruption returns 99 with an empty
			// reply, and nothing is sent.
			try {
				Thread.sleep(7000);
			} catch (InterruptedException e) {
				szReData[0] = "";
				return 99;
			}

			bytSendData = szTempData.getBytes();
			iSendLen    = szTempData.getBytes().length;
			// The second send passes a signature length of 0, so no image goes with it. It reuses
			// the same receive buffer.
			KisTcpClient tp1 = new KisTcpClient(IPADDRESS, PORT, bytSendData, iSendLen, bytSignData, 0, bytRecvData);
			tp1.run();
			chk = tp1.iRtn;

			szReData[0] 	= new String(tp1.bytRecvData);
			szReData[0]     =  KisUtil.SubStr(szReData[0], 0, 6) + KisUtil.SubStr(szOrgSerialNo, 0, 6) + KisUtil.SubStr(szReData[0],12, szReData[0].length()-12) ;

			// Either result is nonzero. 98 means the second send failed and the reply is cleared.
			// 99 means it succeeded and the reply, with the caller's serial restored, is kept. An
			// interrupted wait also returns 99, but with an empty reply.
			if(chk != 0) {
				szReData[0] = "";
				return 98;
			}
			else
				return 99;
		}


		return chk;

	}

	/**
	 * Builds a download request framed by STX (0x02) and ETX (0x03), with fields separated by FS
	 * (0x1C). It sends the request through KisDownloadTcpClient and reads the CAT id and working
	 * key from tagged values in the reply. An output array is written only when its tag is found
	 * after the start of the reply.
	 */
	public static int Pos_download(String szBusinessNo, String szSerialNo, String szPwd, String szLocalNo, String[] szCatId, String[] szWorkingKey ){


		String szTempData = "";
		szTempData = szTempData + ((char)0x02);
		szTempData = szTempData + "";
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + szBusinessNo;
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + szSerialNo;
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + szPwd;
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + szLocalNo;
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + "10001";
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + "Best1.0";
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + "";
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + "";
		szTempData = szTempData + ((char)0x03);

		// A formatted length goes in front, and a trailing space reserves the last byte for the
		// check byte computed below.
		szTempData = "" + String.format("", szTempData.length() + 1) + szTempData + " ";

		byte  [] bytSendData= new byte[szTempData.getBytes().length];
		bytSendData = szTempData.getBytes();
		int     iSendLen    = szTempData.getBytes().length;

		byte[]	Temp	= new byte [1];
		int 	k;

		// XOR check byte over the body, written into the trailing byte
		for(k=7;k < szTempData.length()-2;k++)
			Temp[0] = (byte) (Temp[0] ^ bytSendData[k]);
		// The loop XORs bytes 7 to length-3. This line adds byte length-2 (the ETX) and moves k to
		// the reserved last byte. OR-ing 0x20 sets that bit, so an XOR of 0x03 is sent as 0x23.
		// Character positions are used as byte positions, so every character must encode to one
		// byte.
		Temp[0] = (byte) (Temp[0] ^ bytSendData[k++]);
		Temp[0] = (byte) (Temp[0] | 0x20 );
		bytSendData[k] = Temp[0];

		int     nRtn        = 0;
		byte  [] bytRecvData = new byte[2048];	

		KisDownloadTcpClient tp = new KisDownloadTcpClient(IPADDRESS, PORT, bytSendData, iSendLen, bytRecvData);
		tp.run();
		nRtn = tp.iRtn;

		// A nonzero client result returns at once, and the output arrays are left as the caller
		// passed them.
		if(nRtn !=0)
			return nRtn;
		String strTemp	= new String(tp.bytRecvData);
		int iTotal		= strTemp.length();
		String strKey	= "";
		// Adding 5 skips the tag. indexOf returns -1 when the tag is missing and 0 when it is at
		// the very start, giving 4 or 5. Neither passes the > 5 test, so both count as not found.
		int iIndex		= strTemp.indexOf(strKey) + 5;
		if(iIndex > 5)
		{
			szCatId[0] = strTemp.substring(iIndex, iTotal-iIndex);
			// The value ends at the first ETX (0x03) after the tag. If there is none, indexOf
			// returns -1 and substring throws.
			szCatId[0] = szCatId[0].substring(0, szCatId[0].indexOf(0x03));
		}
        
		// The second search starts again from the beginning of the whole reply, not after the
		// first value.
		strKey	= "";
		iIndex	= strTemp.indexOf(strKey) + 5;
		if(iIndex > 5)
		{
			szWorkingKey[0] = strTemp.substring(iIndex, iTotal-iIndex);
			szWorkingKey[0] = szWorkingKey[0].substring(0, szWorkingKey[0].indexOf(0x03));
		}

		return nRtn;
	}

	/**
	 * Sends the same request and check byte as the other overload. It also fills merchant name,
	 * address, chip name, business number and telephone from their tags. Each value is found
	 * independently by the same tag search and cut at ETX.
	 */
	public static int Pos_download(String szBusinessNo, String szSerialNo, String szPwd, String szLocalNo,
			String[] szCatId, String[] szWorkingKey, String[] szMerchantName, String[] szMerchantAddr,
			String[] szChipName, String[] szOutBusinessNo, String[] szTelephoneNo){

		String szTempData = "";
		szTempData = szTempData + ((char)0x02);
		szTempData = szTempData + "";
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + szBusinessNo;
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + szSerialNo;
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + szPwd;
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + szLocalNo;
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + "10001";
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + "Best1.0";
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + "";
		szTempData = szTempData + ((char)0x1C);
		szTempData = szTempData + "";
		szTempData = szTempData + ((char)0x03);

		szTempData = "" + String.format("", szTempData.length() + 1) + szTempData + " ";

		byte  [] bytSendData= new byte[szTempData.getBytes().length];
		bytSendData = szTempData.getBytes();
		int     iSendLen    = szTempData.getBytes().length;

		byte[]	Temp	= new byte [1];
		int 	k;

		// XOR check byte over the body, written into the trailing byte
		for(k=7;k < szTempData.length()-2;k++)
			Temp[0] = (byte) (Temp[0] ^ bytSendData[k]);
		Temp[0] = (byte) (Temp[0] ^ bytSendData[k++]);
		Temp[0] = (byte) (Temp[0] | 0x20 );
		bytSendData[k] = Temp[0];

		int     nRtn        = 0;
		byte  [] bytRecvData = new byte[2048];

		KisDownloadTcpClient tp = new KisDownloadTcpClient(IPADDRESS, PORT, bytSendData, iSendLen, bytRecvData);
		tp.run();
		nRtn = tp.iRtn;

		if(nRtn !=0)
			return nRtn;
		String strTemp	= new String(tp.bytRecvData);
		int iTotal		= strTemp.length();
		String strKey	= "";
		int iIndex		= strTemp.indexOf(strKey) + 5;
		if(iIndex > 5)
		{
			szCatId[0] = strTemp.substring(iIndex, iTotal-iIndex);
			szCatId[0] = szCatId[0].substring(0, szCatId[0].indexOf(0x03));     
		}
		strKey	= "";
		iIndex	= strTemp.indexOf(strKey) + 5;
		if(iIndex > 5)
		{
			szWorkingKey[0] = strTemp.substring(iIndex, iTotal-iIndex);
			szWorkingKey[0] = szWorkingKey[0].substring(0, szWorkingKey[0].indexOf(0x03));
		}
		strKey	= "";
		iIndex	= strTemp.indexOf(strKey) + 5;
		if(iIndex > 5)
		{
			szMerchantName[0] = strTemp.substring(iIndex, iTotal-iIndex);
			szMerchantName[0] = szMerchantName[0].substring(0, szMerchantName[0].indexOf(0x03));
		}
		strKey	= "";
		iIndex	= strTemp.indexOf(strKey) + 5;
		if(iIndex > 5)
		{
			szMerchantAddr[0] = strTemp.substring(iIndex, iTotal-iIndex);
			szMerchantAddr[0] = szMerchantAddr[0].substring(0, szMerchantAddr[0].indexOf(0x03));
		}
		strKey	= "";
		iIndex	= strTemp.indexOf(strKey) + 5;
		if(iIndex > 5)
		{
			szChipName[0] = strTemp.substring(iIndex, iTotal-iIndex);
			szChipName[0] = szChipName[0].substring(0, szChipName[0].indexOf(0x03));
		}
		strKey	= "";
		iIndex	= strTemp.indexOf(strKey) + 5;
		if(iIndex > 5)
		{
			szOutBusinessNo[0] = strTemp.substring(iIndex, iTotal-iIndex);
			szOutBusinessNo[0] = szOutBusinessNo[0].substring(0, szOutBusinessNo[0].indexOf(0x03));
		}
		strKey	= "";
		iIndex	= strTemp.indexOf(strKey) + 5;
		if(iIndex > 5)
		{
			szTelephoneNo[0] = strTemp.substring(iIndex, iTotal-iIndex);
			szTelephoneNo[0] = szTelephoneNo[0].substring(0, szTelephoneNo[0].indexOf(0x03));
		}
		return nRtn;
	}

	/**
	 * Builds a fixed-width key-download record and sends it through KisHWTcpClient with no
	 * signature or card data. The fields are the CAT id padded to 10, the business number padded
	 * to 10, a 9-wide field, the serial padded to 16, "1.3" padded to 7 and a 10-wide field.
	 * Longer inputs are not cut, so they push later fields right. The whole reply goes into
	 * szReData[0], and iRtn is returned.
	 */
	public static  int HW_KeyDownload(String szCatId, String szBusinessNo, String szSerialNo, String[] szReData) {

		String strTemp = "";
		String szTempData = "";

		strTemp = szCatId;                  
		while(strTemp.length() < 10)            
			strTemp = strTemp + " ";               
		szTempData = szTempData + strTemp;

		strTemp = szBusinessNo;
		while(strTemp.length() < 10)
			strTemp = strTemp + " ";
		szTempData = szTempData + strTemp;

		strTemp = "";
		while(strTemp.length() < 9)
			strTemp = strTemp + " ";
		szTempData = szTempData + strTemp;

		strTemp = szSerialNo;
		while(strTemp.length() < 16)
			strTemp = strTemp + " ";
		szTempData = szTempData + strTemp;

		strTemp = "1.3";
		while(strTemp.length() < 7)
			strTemp = strTemp + " ";
		szTempData = szTempData + strTemp;

		strTemp = "";
		while(strTemp.length() < 10)
			strTemp = strTemp + " ";
		szTempData = szTempData + strTemp;

		byte  [] bytSendData= new byte[szTempData.getBytes().length]; 
		bytSendData = szTempData.getBytes();
		int     iSendLen    = szTempData.getBytes().length;            
		byte  [] bytRecvData = new byte[1024];                         

		KisHWTcpClient tp = new KisHWTcpClient(HW_IPADDRESS ,HW_PORT, bytSendData ,iSendLen, null, 0,null,0,bytRecvData);

		// strGubun is set before run(). H_Nacf_Sign_Approval sets "NORMAL" instead.
		tp.strGubun = "DOWNLOAD";
		tp.run(); 

		int chk = tp.iRtn;
		szReData[0] 	= new String(tp.bytRecvData);

		return chk;
	}             

	/**
	 * Follows the same flow as Nacf_Sign_Approval, but sends through KisHWTcpClient to the HW host
	 * and passes CardEncryptData's bytes with both sends. The return codes are the same: 2, the
	 * client's iRtn, or 97/98/99.
	 */
	public static  int H_Nacf_Sign_Approval( String szData, int bufSize, String SignGubun, String ImgData, int ImgSize,String CardEncryptData, int CardEncryptLen,String[] szReData)
	{
		int iTempSerialNo;
		String szTempData2;
		String strTempSerialNo;

		// For one service code at offset 1, the serial is the current value minus 1 and the
		// counter is not advanced. Any other code advances it through setSerailNo, as
		// Nacf_Sign_Approval does.
		if (KisUtil.SubStr(szData,1, 2).equals(""))
		{
			iTempSerialNo = KisUtil.getSerailNo() -1;
			strTempSerialNo = String.format("", iTempSerialNo);   
		}
		else
		{
			iTempSerialNo = KisUtil.getSerailNo() ;
			iTempSerialNo = KisUtil.setSerailNo(iTempSerialNo);
			strTempSerialNo = String.format("", iTempSerialNo);   
		}

		String szOrgSerialNo =  KisUtil.SubStr(szData,  6, 6);
		szTempData2 = KisUtil.SubStr(szData,  0,  6) + strTempSerialNo + KisUtil.SubStr(szData, 12, szData.length()-12);

		if(ImgSize>0){
			if(KisUtil.SubStr(szTempData2, 84, 2).equals("") || KisUtil.SubStr(szTempData2, 84, 2).equals("") || KisUtil.SubStr(szTempData2, 84, 2).equals("")	){
				szTempData2 = KisUtil.SubStr(szTempData2,  0, 163) + "" + KisUtil.SubStr(szTempData2, 165, szTempData2.length()-165);
			}
			else{
				if((KisUtil.SubStr(szTempData2,  1,  2).equals("") || KisUtil.SubStr(szTempData2,  1,  2).equals("") || KisUtil.SubStr(szTempData2,  1,  2).equals(""))
						&& KisUtil.SubStr(szTempData2, 100, 4).equals("")
						){
					szTempData2 = KisUtil.SubStr(szTempData2,  0, 163) + "" + KisUtil.SubStr(szTempData2, 165, szTempData2.length()-165);
				}
				else {
					szTempData2 = KisUtil.SubStr(szTempData2,  0,  84) + "" + KisUtil.SubStr(szTempData2, 86, szTempData2.length()-86);
				}

			}
		}

		String szTempData = "";
		if(ImgSize>0)
			szTempData += "" + String.format("", 182);
		else 
			szTempData += "" + String.format("", 182);

		szTempData += szTempData2;

		byte  [] bytSendData= new byte[szTempData.getBytes().length]; 
		bytSendData = szTempData.getBytes();
		int     iSendLen    = szTempData.getBytes().length;            

		byte  [] bytSignData = new byte[2048]; 
		int []	iSignLen	= new int [1];  

		if(ImgSize>0){
			String cardno, posid, authno, authdt, amount, mbrno;   

			cardno = KisUtil.SubStr(szTempData, 33, 20);
			cardno = KisUtil.SubStr(cardno, 0, cardno.indexOf((int)'='));
			while(cardno.length()<20)
				cardno = cardno + ' ';

			posid = KisUtil.SubStr(szTempData, 82, 10);
			while(posid.length()<16)
				posid = posid + ' ';

			authno = KisUtil.SubStr(szTempData, 12, 6);
			while(authno.length()<12)
				authno = authno + ' ';

			authdt = KisUtil.SubStr(szTempData, 20, 6);

			amount = KisUtil.SubStr(szTempData, 74, 8);
			while(amount.length()<12)
				amount = '0' + amount;

			mbrno = KisUtil.SubStr(szTempData, 12, 6);
			while(mbrno.length()<15)
				mbrno = mbrno + ' ';

			String PosData = cardno + posid + authno + authdt + amount + mbrno;
			if(KisUtil.MakeSignFormat(bytSignData, iSignLen, PosData, SignGubun, ImgData, ImgSize)<0)
			{
				szReData[0] 	= "OPEN ERROR";
				return 2;
			}

		}

		// The encrypted card data is sent unchanged with both the first and the follow-up send. A
		// null CardEncryptData throws before anything is sent.
		byte  [] bytCardEncryptData= new byte[CardEncryptData.getBytes().length];
		bytCardEncryptData = CardEncryptData.getBytes();

		int     iCardEncryptLen    = CardEncryptData.getBytes().length;            

		byte  [] bytRecvData = new byte[1024];

		KisHWTcpClient tp = new KisHWTcpClient(HW_IPADDRESS ,HW_PORT, bytSendData ,iSendLen, bytSignData, iSignLen[0],bytCardEncryptData,iCardEncryptLen,bytRecvData);
		tp.strGubun = "NORMAL";
		tp.run();

		int chk = tp.iRtn;
		szReData[0] 	= new String(tp.bytRecvData);

		// The caller's serial is restored only on success. Unlike Nacf_Sign_Approval, this method
		// does not log the reply.
		if(chk == 0)
			szReData[0] =  KisUtil.SubStr(szReData[0], 0, 6) + KisUtil.SubStr(szOrgSerialNo, 0, 6) + KisUtil.SubStr(szReData[0],12, szReData[0].length()-12) ;  

		// On no reply, resend the transaction as a cancellation after a delay
		if(chk == 1 || chk == -9)
		{
			if(!KisUtil.SubStr(szTempData2, 1, 2).equals("") && !KisUtil.SubStr(szTempData2, 1, 2).equals(""))
			{
				szReData[0] = "";
				return 97;
			}

			if (KisUtil.SubStr(szTempData2, 1, 2).equals(""))
				szTempData2 = KisUtil.SubStr(szTempData2, 0, 1 )+ "" + KisUtil.SubStr(szTempData2, 3, szTempData2.length()-3);
			else if (KisUtil.SubStr(szTempData2, 1, 2).equals(""))
				szTempData2 = KisUtil.SubStr(szTempData2, 0, 1 )+ "" + KisUtil.SubStr(szTempData2, 3, szTempData2.length()-3);

			if(ImgSize>0)
				szTempData2 = KisUtil.SubStr(szTempData2,  0,  84) + "  " + KisUtil.SubStr(szTempData2, 86, szTempData2.length()-86);

			SimpleDateFormat format = new SimpleDateFormat("");

			String tempDate = format.format(new Date());
			tempDate = KisUtil.SubStr(tempDate, 2, 6);

			// Characters 86 to 99 are replaced by eight spaces and six date characters, keeping
			// the length, as in Nacf_Sign_Approval.
			szTempData2 = KisUtil.SubStr(szTempData2,  0,  86) + "        " + tempDate + KisUtil.SubStr(szTempData2, 100, szTempData2.length()-100);
			szTempData = "";

			szTempData += "" + String.format("", 182);
			szTempData = szTempData + szTempData2;


			try {
				Thread.sleep(7000);
			} catch (InterruptedException e) {
				szReData[0] = "";
				return 99;
			}

			bytSendData = szTempData.getBytes();
			iSendLen    = szTempData.getBytes().length;   

			// The retry sends a signature length of 0 but the same card data.
			KisHWTcpClient tp1 = new KisHWTcpClient(HW_IPADDRESS ,HW_PORT, bytSendData ,iSendLen, bytSignData,0, bytCardEncryptData,iCardEncryptLen,bytRecvData);
			tp1.strGubun = "NORMAL";
			tp1.run();

			chk 	= tp1.iRtn;
			szReData[0] 	= new String(tp1.bytRecvData);

			szReData[0] 	= KisUtil.SubStr(szReData[0], 0, 6) + KisUtil.SubStr(szOrgSerialNo, 0, 6) + KisUtil.SubStr(szReData[0],12, szReData[0].length()-12) ;  
			if(chk != 0)
			{
				szReData[0] = "";
				return 98;
			}
			else
				return 99;
		}             

		return chk;

	}

	/**
	 * Writes the NEWCAT request frame into bytSendData and returns its length. The frame is a
	 * header, then a body of FS-separated in* fields chosen by inServiceType, then optional chip
	 * data and a trailer. It may rewrite inServiceType before use, and it fills in the length
	 * bytes at 1..2 and 42..43 last.
	 */
	private static int MakeNewCat()
	{

		String 	strRtn					="";
		int	iHeaderLen				= 0;
		int	iBodyLen				= 0;
		// Reset so the returned length covers only this frame.
		SendDataLen 	   						= 0;

		strRtn += ((char)0x2);
		// The two-byte placeholder at bytes 1..2 is overwritten with the packed total length at
		// the end.
		strRtn += "00";
		strRtn += inCatId;
		if(inSignData.equals(""))
			strRtn += "";
		else
			strRtn += "";
		strRtn += "";
		strRtn += "PSANDR";
		strRtn += "";
		strRtn += "PSANDR01";
		// These four characters sit at bytes 28..31 when the header follows the layout
		// NEWCAT_Approval expects. That method replaces them with the live serial.
		strRtn += "0001";
		// The service type may be replaced here, before the header is measured, so the value used
		// for branching and read back later can differ from the one the caller set.
		if(inServiceType.equals(""))
			inServiceType = "CC";
		if(inServiceType.equals(""))
			inServiceType = "";
		strRtn += inServiceType+"      ";
		// The cancel frame in NEWCAT_Approval takes bytes 0..31 from this header and treats byte
		// 40 as the body start, so the header is expected to be 40 bytes. The service type then
		// sits at 32..33.
		iHeaderLen = strRtn.length();
		System.arraycopy(strRtn.getBytes(),
				0,
				bytSendData,
				0,
				iHeaderLen);
		SendDataLen = SendDataLen + iHeaderLen;

		strRtn ="";
		if( !inServiceType.equals("") && !inServiceType.equals(""))
		{
			if(inServiceType.equals(""))
			{
				strRtn += inServiceType;
				// The "00" after the body's service type lands at bytes 42..43 and is overwritten
				// with the body length.
				strRtn += "00";
				strRtn += ((char)0x1C);
				strRtn += inBfrServiceType;
				strRtn += ((char)0x1C);
				strRtn += "0001";
				strRtn += ((char)0x1C);
				strRtn += inCardNo;
				strRtn += ((char)0x1C);
				strRtn += inTranAmt;
				strRtn += ((char)0x1C);
				strRtn += inOrgAuthDate;
			}
			else if(!inServiceType.equals("CC") && !inServiceType.equals(""))
			{
				// Five service types share a layout: entry mode, input type, card number, amount,
				// deposit type, a cash-auth flag that is "01" or else "02", the original auth
				// number and date, and the PIN block.
				if(inServiceType.equals("") || inServiceType.equals("") || inServiceType.equals("")
						|| inServiceType.equals("") || inServiceType.equals(""))
				{
					strRtn += inServiceType;
					strRtn += "00";
					strRtn += ((char)0x1C);
					if (inPosEntryMode.equals(""))
						strRtn += "@";
					else
					{
						if(inPosEntryMode.equals(""))
							strRtn += "";
						else
							strRtn += inPosEntryMode;
					}
					strRtn += ((char)0x1C);
					strRtn += inDongleInputGubun;
					strRtn += ((char)0x1C);
					strRtn += inCardNo;
					strRtn += ((char)0x1C);
					strRtn += inTranAmt;
					strRtn += ((char)0x1C);
					strRtn += inPointDepositType;
					strRtn += ((char)0x1C);
					if(inCashAuthType.equals("01"))
						strRtn += "01";
					else
						strRtn += "02";
					strRtn += ((char)0x1C);
					strRtn += inOrgAuthNo;
					strRtn += ((char)0x1C);
					strRtn += inOrgAuthDate;
					strRtn += ((char)0x1C);
					strRtn += inPinBlock;
				}
			}
			else
			{
				// Types not matched above use the cash layout: the auth id, the 01/02 flag and
				// amounts. Only one type carries the original auth number, date and cancel type.
				// The others send three empty FS-separated slots in their place, so the field
				// count stays the same.
				strRtn += inServiceType;
				strRtn += "00";
				strRtn += ((char)0x1C);
				if (inPosEntryMode.equals(""))
					strRtn += "@";
				else
				{
					if(inPosEntryMode.equals(""))
						strRtn += "";
					else
						strRtn += inPosEntryMode;
				}
				strRtn += ((char)0x1C);
				strRtn += inDongleInputGubun;
				strRtn += ((char)0x1C);
				strRtn += inCashAuthId;
				strRtn += ((char)0x1C);
				if(inCashAuthType.equals("01"))
					strRtn += "01";
				else
					strRtn += "02";
				strRtn += ((char)0x1C);
				strRtn += inTranAmt;
				strRtn += ((char)0x1C);
				strRtn += inSvcAmt;
				strRtn += ((char)0x1C);
				strRtn += inVatAmt;

				if(inServiceType.equals(""))
				{
					strRtn += ((char)0x1C);
					strRtn += inOrgAuthNo;
					strRtn += ((char)0x1C);
					strRtn += inOrgAuthDate;
					strRtn += ((char)0x1C);
					strRtn += inCashCancelType;
				}
				else
				{
					strRtn += ((char)0x1C);
					strRtn += ((char)0x1C);
					strRtn += ((char)0x1C);
				}
			}
		}
		else
		{
			// This layout carries the installment through KisUtil.leftPad with "0" to width 2,
			// then the amounts, original auth, PIN block and a closing FS.
			strRtn += inServiceType;
			strRtn += "00";
			strRtn += ((char)0x1C);
			if (inPosEntryMode.equals(""))
				strRtn += "@";
			else
			{
				if(inPosEntryMode.equals(""))
					strRtn += "";
				else
					strRtn += inPosEntryMode;
			}
			strRtn += ((char)0x1C);
			strRtn += inDongleInputGubun;
			strRtn += ((char)0x1C);
			strRtn += inCardNo;
			strRtn += ((char)0x1C);

			strRtn += KisUtil.leftPad(inInstallment,"0",2) ;

			strRtn += ((char)0x1C);
			strRtn += inTranAmt;
			strRtn += ((char)0x1C);
			strRtn += inSvcAmt;
			strRtn += ((char)0x1C);
			strRtn += inVatAmt;

			strRtn += ((char)0x1C);
			strRtn += inOrgAuthNo;
			strRtn += ((char)0x1C);
			strRtn += inOrgAuthDate;

			strRtn += ((char)0x1C);
			strRtn += inPinBlock;

			strRtn += ((char)0x1C);
		}

		// The character count is used as the byte count, so the body must be single-byte text, or
		// the copy takes the wrong length or throws.
		iBodyLen += strRtn.length();
		System.arraycopy(strRtn.getBytes(),
				0,
				bytSendData,
				iHeaderLen,
				iBodyLen);

		// Chip data follows an FS only for the listed service types. It is copied raw, so it can
		// hold any byte values.
		if(inEMVDataLen != 0 && (inServiceType.equals("")||inServiceType.equals("")))
		{
			strRtn="";
			strRtn += ((char)0x1C);
			System.arraycopy(strRtn.getBytes(),
					0,
					bytSendData,
					iHeaderLen + iBodyLen,
					strRtn.length());
			iBodyLen += strRtn.length();
			System.arraycopy(inEMVData,
					0,
					bytSendData,
					iHeaderLen + iBodyLen,
					inEMVDataLen);
			iBodyLen += inEMVDataLen;
		}
		// NEWCAT_Approval overwrites the last two bytes of the frame with a CRC, so the final two
		// bytes this trailer adds are replaced.
		strRtn ="";
		System.arraycopy(strRtn.getBytes(),
				0,
				bytSendData,
				iHeaderLen+iBodyLen,
				strRtn.length());
		iBodyLen += strRtn.length();

		SendDataLen = SendDataLen + iBodyLen;
		// Lengths are packed as two values, /100 and %100. With a 40-byte header and a 147-byte
		// body, bytes 1..2 hold 1 and 87. Bytes 42..43 hold the body length minus 3, 144, so 1 and
		// 44.
		bytSendData[1] = KisUtil.Make_intTonibble((iHeaderLen+iBodyLen)/100);
		bytSendData[2] = KisUtil.Make_intTonibble((iHeaderLen+iBodyLen)%100);
		bytSendData[42] = KisUtil.Make_intTonibble((iBodyLen-3)/100);
		bytSendData[43] = KisUtil.Make_intTonibble((iBodyLen-3)%100);
		return SendDataLen;

	}

	/**
	 * Fills the out* fields from the reply when RecvDataLen[0] is nonzero, and does nothing
	 * otherwise. The service type at reply characters 15..16 chooses which pieces of KisUtil.Cut28
	 * go into which field. The tests are separate ifs, so a type listed in more than one group is
	 * processed by each group in turn, and later groups overwrite earlier ones. It always returns
	 * 0.
	 */
	private static int GetNewCat()
	{

		if(RecvDataLen[0] != 0)
		{
			String strServiceType = new String(cRecvData,15,2);
			Log.i("GetNewCat", strServiceType);
			if(strServiceType.equals("") || strServiceType.equals("")
					|| strServiceType.equals("") || strServiceType.equals("")
					|| strServiceType.equals("") || strServiceType.equals("") || strServiceType.equals("") || strServiceType.equals(""))
			{

				// The first six characters of piece 1 become three date values and three time
				// values through Make_nibbleToInt. Piece 1 must have at least 7 characters, or
				// arraycopy throws.
				char [] cReplyDateTime = new char[8];

				System.arraycopy(KisUtil.Cut28(cRecvData, 1,RecvDataLen[0]),0,
						cReplyDateTime  ,0,7);
				outReplyDate = String.format("",
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[0]),
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[1]),
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[2]));
				outReplyTime = String.format("",
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[3]),
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[4]),
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[5]));

				// If piece 2 matches one of two values, the code becomes "0000". Otherwise the
				// code is taken from piece 3, and one value of that piece is replaced by "7979".
				outReplyCode		=	String.valueOf(KisUtil.Cut28(cRecvData,2,RecvDataLen[0]));
				if(outReplyCode.equals("")||outReplyCode.equals("")){
					outReplyCode = "0000";
				}else{
					outReplyCode		=	String.valueOf(KisUtil.Cut28(cRecvData,3,RecvDataLen[0]));
					if(outReplyCode.equals("")){
						outReplyCode = "7979";
					}
				}
				outAcceptorCode	=	String.valueOf(KisUtil.Cut28(cRecvData,5,RecvDataLen[0]));
				outAcceptorName =	String.valueOf(KisUtil.Cut28(cRecvData,6,RecvDataLen[0]));


				outAuthNo		=	String.valueOf(KisUtil.Cut28(cRecvData,7,RecvDataLen[0]));
				outIssuerCode	=	String.valueOf(KisUtil.Cut28(cRecvData,8,RecvDataLen[0]));
				outIssuerName	=	String.valueOf(KisUtil.Cut28(cRecvData,9,RecvDataLen[0]));

				outMerchantRegNo =	String.valueOf(KisUtil.Cut28(cRecvData,10,RecvDataLen[0]));


				outDisplayMsg		=	String.valueOf(KisUtil.Cut28(cRecvData,12,RecvDataLen[0]));


				outDisplayMsg1		=	String.valueOf(KisUtil.Cut28(cRecvData,13,RecvDataLen[0]));


				outDisplayMsg2		=	String.valueOf(KisUtil.Cut28(cRecvData,14,RecvDataLen[0]));


				outDisplayMsg3		=	String.valueOf(KisUtil.Cut28(cRecvData,15,RecvDataLen[0]));


				// This group clears the point fields, so values from an earlier points reply do
				// not remain.
				outAddedPoint = "";
				outTotalPoint = "";
				outUsablePoint = "";

				// Chip data comes back only when the request carried chip data. Each char of piece
				// 17 is narrowed to its low 8 bits.
				if(inEMVDataLen != 0)
				{
					byte [] 	bytTemp 		   	= new byte[KisUtil.Cut28(cRecvData, 17,RecvDataLen[0]).length];
					char [] 	cTemp 		   	= new char[KisUtil.Cut28(cRecvData, 17,RecvDataLen[0]).length];

					System.arraycopy(KisUtil.Cut28(cRecvData, 17,RecvDataLen[0]),
							0,
							cTemp,
							0,
							KisUtil.Cut28(cRecvData, 17,RecvDataLen[0]).length);

					for(int k=0; k<KisUtil.Cut28(cRecvData, 17,RecvDataLen[0]).length;k++)
						bytTemp[k] = (byte) cTemp[k];

					System.arraycopy(bytTemp,
							0,
							outEMVData,
							0,
							Math.min(bytTemp.length, outEMVData.length));
				}
			}


			// This group uses a shorter layout: auth in piece 4, issuer name in 5 and messages in
			// 7 to 10. Acceptor, issuer code and merchant fields keep their earlier values.
			if(strServiceType.equals("CC")|| strServiceType.equals(""))
			{

				char [] cReplyDateTime = new char[8];
				System.arraycopy(KisUtil.Cut28(cRecvData, 1,RecvDataLen[0]),0,
						cReplyDateTime  ,0,7);
				outReplyDate = String.format("",
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[0]),
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[1]),
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[2]));
				outReplyTime = String.format("",
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[3]),
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[4]),
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[5]));


				outReplyCode		=	String.valueOf(KisUtil.Cut28(cRecvData,2,RecvDataLen[0]));
				if(outReplyCode.equals("")||outReplyCode.equals("")){
					outReplyCode = "0000";
				}else{
					outReplyCode		=	String.valueOf(KisUtil.Cut28(cRecvData,3,RecvDataLen[0]));
					if(outReplyCode.equals("")){
						outReplyCode = "7979";
					}
				}
				outAuthNo		=	String.valueOf(KisUtil.Cut28(cRecvData,4,RecvDataLen[0]));

				outIssuerName	=	String.valueOf(KisUtil.Cut28(cRecvData,5,RecvDataLen[0]));
				outDisplayMsg		=	String.valueOf(KisUtil.Cut28(cRecvData,7,RecvDataLen[0]));

				outDisplayMsg1		=	String.valueOf(KisUtil.Cut28(cRecvData,8,RecvDataLen[0]));


				outDisplayMsg2		=	String.valueOf(KisUtil.Cut28(cRecvData,9,RecvDataLen[0]));


				outDisplayMsg3		=	String.valueOf(KisUtil.Cut28(cRecvData,10,RecvDataLen[0]));
			}


			// In the points layout, balances are in pieces 8 to 11 and the messages move to 13 to
			// 16.
			if(strServiceType.equals("")|| strServiceType.equals("")
					|| strServiceType.equals("") || strServiceType.equals("")
					||strServiceType.equals("") || strServiceType.equals("")
					|| strServiceType.equals("") || strServiceType.equals(""))
			{
				char [] cReplyDateTime = new char[8];
				System.arraycopy(KisUtil.Cut28(cRecvData, 1,RecvDataLen[0]),0,
						cReplyDateTime  ,0,7);
				outReplyDate = String.format("",
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[0]),
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[1]),
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[2]));
				outReplyTime = String.format("",
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[3]),
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[4]),
						KisUtil.Make_nibbleToInt((byte)cReplyDateTime[5]));


				outReplyCode		=	String.valueOf(KisUtil.Cut28(cRecvData,2,RecvDataLen[0]));
				if(outReplyCode.equals("")||outReplyCode.equals("")){
					outReplyCode = "0000";
				}else{
					outReplyCode		=	String.valueOf(KisUtil.Cut28(cRecvData,3,RecvDataLen[0]));
					if(outReplyCode.equals("")){
						outReplyCode = "7979";
					}
				}
				outAuthNo		=	String.valueOf(KisUtil.Cut28(cRecvData,4,RecvDataLen[0]));

				outIssuerCode	=	String.valueOf(KisUtil.Cut28(cRecvData,5,RecvDataLen[0]));

				outIssuerName	=	String.valueOf(KisUtil.Cut28(cRecvData,6,RecvDataLen[0]));

				outMerchantRegNo =	String.valueOf(KisUtil.Cut28(cRecvData,7,RecvDataLen[0]));


				outJanAmt = String.valueOf(KisUtil.Cut28(cRecvData,8,RecvDataLen[0]));
				outAddedPoint = String.valueOf(KisUtil.Cut28(cRecvData,9,RecvDataLen[0]));
				outUsablePoint = String.valueOf(KisUtil.Cut28(cRecvData,10,RecvDataLen[0]));
				outTotalPoint = String.valueOf(KisUtil.Cut28(cRecvData,11,RecvDataLen[0]));

				outDisplayMsg		=	String.valueOf(KisUtil.Cut28(cRecvData,13,RecvDataLen[0]));


				outDisplayMsg1		=	String.valueOf(KisUtil.Cut28(cRecvData,14,RecvDataLen[0]));


				outDisplayMsg2		=	String.valueOf(KisUtil.Cut28(cRecvData,15,RecvDataLen[0]));


				outDisplayMsg3		=	String.valueOf(KisUtil.Cut28(cRecvData,16,RecvDataLen[0]));

			}

			// For these types only a blank reply code and the message from piece 2 are set.
			if(strServiceType.equals(""))
			{
				outReplyCode		=	"";


				outDisplayMsg		=	String.valueOf(KisUtil.Cut28(cRecvData,2,RecvDataLen[0]));
			}

			if(strServiceType.equals(""))
			{
				outReplyCode		=	"";


				outDisplayMsg		=	String.valueOf(KisUtil.Cut28(cRecvData,2,RecvDataLen[0]));
			}


		}                                       
		return 0;
	}


	/**
	 * Limits a reply length to the range from 0 up to the size of both the source array and
	 * cRecvData, so the arraycopy fits both. A length of 3000 with two 2048-char arrays gives
	 * 2048, and -1 gives 0. After cRecvData has been replaced by a short array, the limit is that
	 * short length.
	 */
	private static int boundedRecvLen(int len, char[] src)
	{
		return Math.max(0, Math.min(len, Math.min(src.length, cRecvData.length)));
	}

	/**
	 * Runs one NEWCAT transaction. It builds the frame, puts a fresh serial at bytes 28..31, seals
	 * the frame with a CRC, optionally builds signature data, sends and copies the reply back.
	 * Then GetNewCat fills the out* fields. It returns 2 when the signature fails, the client's
	 * iRtn, or 97/98/99 from the no-reply path. Paths that return early skip GetNewCat.
	 */
	public static  int NEWCAT_Approval()
	{
		MakeNewCat();					

		int iTempSerialNo = KisUtil.getSerailNo() ;
		iTempSerialNo = KisUtil.setSerailNo(iTempSerialNo);
		String strTempSerialNo = String.format("", iTempSerialNo);  

		// The original four-character serial is kept for the cancel frame's body.
		String szOrgSerialNo = new String(bytSendData, 28, 4); 

		// Exactly four bytes are copied, so the formatted serial must have at least four.
		System.arraycopy(strTempSerialNo.getBytes(),
				0,
				bytSendData,
				28,
				4);	

		// The CRC covers every byte except the last two, which receive it. The signature is built
		// afterwards and sent separately, so the CRC does not cover it.
		byte [] bytCRC = new byte[2]; 
		System.arraycopy(KisUtil.MakeCRC16(bytSendData, SendDataLen-2),		
				0,
				bytCRC,
				0,
				2);
		bytSendData[SendDataLen-2] = bytCRC[0];

		bytSendData[SendDataLen-1] = bytCRC[1];


		byte  [] bytSignData = new byte[2048]; 

		int []	iSignLen	= new int [1];
		if(!inSignData.equals(""))
		{

			String amount, authdt, authno, cardno, posid, mbrno;
			String szTempData = new String(bytSendData,0,SendDataLen);

			// The card number is the first 20 bytes of frame piece 3, cut at '=' when one appears
			// after position 0, then padded back to 20. The piece must have at least 20 bytes, or
			// the String constructor throws.
			cardno = new String(KisUtil.Cut28(bytSendData, 3,SendDataLen),0,20);
			int kz = cardno.indexOf((int)'=');
			if ( kz > 0 )
				cardno = KisUtil.SubStr(cardno, 0, cardno.indexOf((int)'='));
			while(cardno.length()<20)
				cardno = cardno + ' ';



			// Eight characters right after the STX and the two length bytes.
			posid = KisUtil.SubStr(szTempData, 3, 8);
			while(posid.length()<16)
				posid = posid + ' ';



			// The auth and member fields both use the new serial at 28..31.
			authno = KisUtil.SubStr(szTempData, 28, 4);
			while(authno.length()<12)
				authno  = authno + ' ';


			SimpleDateFormat format = new SimpleDateFormat("");
			authdt = format.format(new Date());


			// The amount is frame piece 5, zero-padded on the left to 12 characters.
			amount = new String(KisUtil.Cut28(bytSendData, 5,SendDataLen));
			while(amount.length()<12)
				amount = '0' + amount;


			mbrno = KisUtil.SubStr(szTempData, 28, 4);
			while(mbrno.length()<15)
				mbrno = mbrno + ' ';



			String PosData = cardno + posid + authno + authdt + amount + mbrno;


			// On failure, the reply buffer holds only the error text, nothing is sent and
			// RecvDataLen keeps its previous value.
			if(KisUtil.MakeSignFormatCAT(bytSignData, iSignLen, PosData, inSignGubun, inSignData,inSignData.length())<0)
			{
				String strOutData = "OPEN ERROR";
				cRecvData				= strOutData.toCharArray();
				return 2;
			}
		}

		// The client writes into the shared reply buffer and length. Its own buffer is then copied
		// back, bounded by boundedRecvLen.
		KisTcpClientNewCat tp = new KisTcpClientNewCat(CAT_IPADDRESS ,CAT_PORT, bytSendData ,SendDataLen, bytSignData, iSignLen[0], cRecvData,RecvDataLen);
		tp.run();
		int chk = tp.iRtn;

		if(chk == 0)
		{
			RecvDataLen[0] = tp.RecvDataLen[0];
			if(RecvDataLen[0] != 0)
			{
				RecvDataLen[0] = boundedRecvLen(tp.RecvDataLen[0], tp.cRecvData);
				System.arraycopy(tp.cRecvData, 0, cRecvData, 0, RecvDataLen[0]);


			}
			else
			{

				String strOutData = "";
				cRecvData				= strOutData.toCharArray();
				RecvDataLen[0] = 0;
			}
		}							

		if(chk == 0)
		{
			// A successful reply gets the new serial at characters 11..14.
			System.arraycopy(strTempSerialNo.toCharArray(),
					0,
					cRecvData,
					11,
					4);	
		}

		// On no reply, send a cancellation of the original transaction after a delay
		if(chk == 1 || chk == -9)
		{ 

			// The previous service code at frame bytes 32..33 decides whether a cancel frame is
			// sent. For any other code the method returns 97 with an empty reply.
			String strBfrTranCode = new String(bytSendData,32,2);
			if(strBfrTranCode.equals("") || strBfrTranCode.equals("")
					|| strBfrTranCode.equals("CC")|| strBfrTranCode.equals("")
					|| strBfrTranCode.equals("")|| strBfrTranCode.equals("")
					|| strBfrTranCode.equals("")|| strBfrTranCode.equals("")
					|| strBfrTranCode.equals(""))
				{

				// A fresh serial is written into bytSendData first, so the copy of bytes 0..31
				// below carries it.
				iTempSerialNo = KisUtil.getSerailNo() ;
				iTempSerialNo = KisUtil.setSerailNo(iTempSerialNo);
				strTempSerialNo = String.format("", iTempSerialNo);  

				System.arraycopy(strTempSerialNo.getBytes(),
						0,
						bytSendData,
						28,
						4);

				int nLen = 0;

				byte [] m_szCancelData = new byte[1024];

				// The cancel frame reuses the request's first 32 bytes. Bytes 1..2 and 42..43 get
				// 0x20 placeholders that the length bytes replace later. Fixed bytes go at 11,
				// 32..39 and 40..41, and an FS is at 44.
				System.arraycopy(bytSendData,	0,	m_szCancelData,	nLen,	32);
				nLen += 32;


				m_szCancelData[1] = (byte)0x20;
				m_szCancelData[2] = (byte)0x20;
				System.arraycopy("".getBytes(),	0,	m_szCancelData,	11	,	1);

				System.arraycopy("".getBytes(), 0, m_szCancelData, nLen, 8); nLen+= 8;
				System.arraycopy("".getBytes(),		0,	m_szCancelData,	nLen		,	2);	nLen += 2;
				m_szCancelData[nLen++] = 0x20;
				m_szCancelData[nLen++] = 0x20;
				m_szCancelData[nLen++] = 0x1C;



				// The body holds the previous service code, the original serial, the card number
				// cut at '=', the amount and six date characters, separated by FS and ended by
				// ETX.
				System.arraycopy(strBfrTranCode.getBytes(), 0, m_szCancelData, nLen, 2);
				nLen += 2;
				m_szCancelData[nLen++] = 0x1C;
				System.arraycopy(szOrgSerialNo.getBytes(), 0, m_szCancelData, nLen, 4);
				nLen += 4;
				String strCardNo = new String(KisUtil.Cut28(bytSendData, 3,SendDataLen),0,20);

				int kz = strCardNo.indexOf((int)'=');
				if ( kz > 0 )
					strCardNo = KisUtil.SubStr(strCardNo, 0, strCardNo.indexOf((int)'='));
				m_szCancelData[nLen++] = 0x1C;
				System.arraycopy(strCardNo.getBytes(), 0, m_szCancelData, nLen, strCardNo.length());
				nLen		+= strCardNo.length();

				String strAmount = new String(KisUtil.Cut28(bytSendData, 5,SendDataLen),0,KisUtil.Cut28(bytSendData, 5,SendDataLen).length);
				m_szCancelData[nLen++] = 0x1C;
				System.arraycopy(strAmount.getBytes(), 0, m_szCancelData, nLen, strAmount.length());
				nLen		+= strAmount.length();

				SimpleDateFormat format = new SimpleDateFormat("");
				String tempDate = format.format(new Date());
				tempDate = KisUtil.SubStr(tempDate, 2, 6);
				m_szCancelData[nLen++] = 0x1C;
				System.arraycopy(tempDate.getBytes(), 0, m_szCancelData, nLen, tempDate.length());
				nLen		+= tempDate.length();

				// The body length is taken before the ETX. If nLen is 89 here, the body is 49.
				// After the ETX nLen is 90, so the totals written are 92 (0, 92) and 51 (0, 51),
				// each with 2 added for the CRC.
				int iBodyLen = nLen-40;

				m_szCancelData[nLen++] = 0x03;

				m_szCancelData[1] = KisUtil.Make_intTonibble((nLen+2)/100);
				m_szCancelData[2] = KisUtil.Make_intTonibble((nLen+2)%100);
				m_szCancelData[42] = KisUtil.Make_intTonibble((iBodyLen+2)/100);
				m_szCancelData[43] = KisUtil.Make_intTonibble((iBodyLen+2)%100);

				// Unlike the request, this CRC covers the whole frame including the ETX and is
				// appended after it, making the frame two bytes longer.
				byte [] szCRC = KisUtil.MakeCRC16(m_szCancelData, nLen);
				System.arraycopy(szCRC, 0, m_szCancelData, nLen, 2);
				nLen = nLen + 2;
				try {
					Thread.sleep(7000);
				} catch (InterruptedException e) {
					String strOutData = "";
					cRecvData				= strOutData.toCharArray();
					return 99;
				}

				KisTcpClientNewCat tp1 = new KisTcpClientNewCat(CAT_IPADDRESS ,CAT_PORT, m_szCancelData ,nLen, "".getBytes(), 0, cRecvData,RecvDataLen);
				tp1.run();

				// iRtn is read through the class name, so it is a static field. tp.iRtn above
				// reads the same field.
				chk = KisTcpClientNewCat.iRtn;

				RecvDataLen[0] = tp1.RecvDataLen[0];
				if(RecvDataLen[0] != 0)
				{

					RecvDataLen[0] = boundedRecvLen(tp1.RecvDataLen[0], tp1.cRecvData);

					System.arraycopy(tp1.cRecvData, 0, cRecvData, 0, RecvDataLen[0]);

				}
				else
				{

					cRecvData = "".toCharArray();
					RecvDataLen[0] = 0;
				}


				if(RecvDataLen[0] != 0)
					System.arraycopy(strTempSerialNo.toCharArray(),
						0,
						cRecvData,
						9,
						4);		



				// Both outcomes clear the reply and return before GetNewCat, so the out* fields
				// are not filled after a cancel. 98 means the cancel send failed, and 99 means it
				// succeeded.
				if(chk != 0)
				{
					String strOutData = "";
					cRecvData				= strOutData.toCharArray();
					RecvDataLen[0] = 0;
					return 98;
				}
				else
				{	   
					String strOutData = "";
					cRecvData				= strOutData.toCharArray();
					RecvDataLen[0] = 0;
					return 99;
				}
			}
			else
			{
				chk = 97;
				RecvDataLen[0] = 0;
				cRecvData = "".toCharArray();
			}

		}

		// GetNewCat changes nothing when RecvDataLen[0] is 0, which is the case after the 97 path
		// and after an empty reply.
		GetNewCat();
		return chk;


	}


}
