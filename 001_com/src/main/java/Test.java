/*
 * Sends one card request with signature fields, built through setRequestDataCardeSign and
 * getSendDataCardeSignByte, to port 10201 and prints the reply. byteBmp is a separate helper that
 * loads a whole file into a byte array, while main builds its signature bytes from a string
 * instead.
 */
import com.braveto.kcs.authcommon.entity.CardEntity;
import com.braveto.kcs.common.util.EchoClient;
import com.skt.mpay.api.VanConfig;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class Test {
	public static void main(String[] args) throws Exception {
		String apprVer = "A1";
		String svcType  = "CE";
		String trdType  = "D7";
		String sndType  = "S";

		String termID   = "0710000001";

		String trdDate  = "20120720134650";
		String trdNo    = "0000000001";
		String mchData  = String.format("%-20.20s", "I APPPOS");
		String ansCode = "    ";

		String trackData  = "01012345678";
		String swipeYn   = "K";
		String instalMonth = "00";
		String tradeAmt  = "1000";
		String svcAmt  ="100";
		String taxAmt    = "100";
		String currency  = "410";
		String keyIdx    = "01";
		String password = "                ";
		String cardInfo   = "          ";
		
		String secLevel = "07";

		String domain        ="                              ";
		String mxID  = "                              ";
		String mbizNo = "          ";
		String auNo =  "            ";
		String auDate        = "        ";
		String ptCardCd = "  ";
		String ptCardNo =    "                                        ";
		String compCode   = "TES";
		String apprKind  = " ";
		String trdCan  = "0";
		String pinKey = "  ";
		String filler        = "  ";
		String eSignPadVer = "1";
		String eSignYn = "0";
		String eSignLen = "   ";
		
		String str = "";
		// signData is the byte form of str, encoded with the platform default charset.
		byte[] bmp = str.getBytes();

		byte[] signData = bmp;
		
		CardEntity cre = new CardEntity();
		// Arguments are matched by position. filler is passed before pinKey here, the reverse of
		// their declaration order, but both hold two spaces.
		cre.setRequestDataCardeSign( 
							apprVer,
							svcType,
							trdType,
							sndType,
							termID,
							trdDate,
							trdNo,
							mchData,
							ansCode,
							trackData,
							swipeYn,
							instalMonth,
							tradeAmt,
							svcAmt,
							taxAmt,
							currency,
							keyIdx,
							password,
							cardInfo,
							secLevel,
							domain,
							mxID,
							mbizNo,
							auNo,
							auDate,
							ptCardCd,
							ptCardNo,
							compCode,
							apprKind,
							trdCan,
							filler,
							pinKey,
							eSignPadVer,
							eSignYn,
							eSignLen,
							signData);
		EchoClient ec = new EchoClient();
		
		byte[] sendData = cre.getSendDataCardeSignByte();
		
		 System.out.println(new String(ec.sendData(sendData, VanConfig.getVanHostIp("203.0.113.10"), VanConfig.getVanHostPort(10201))));
	}
	
	// Reads the whole file into one byte array, 1024 bytes at a time.
	public static byte[] byteBmp(String file) throws IOException{
		
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
		byte[] buf1 = new byte[1024];
		// res stays null until the first successful read, so an empty file makes the method return
		// null rather than an empty array.
		byte[] res = null;
		
		int totallen = 0;
		
		while(true)
		{
			// read may fill fewer than 1024 bytes even before end of file, and ret is the count
			// actually filled.
			int ret = in.read(buf1,0,buf1.length);
			if(ret == -1)break;
			totallen += ret;
			// Each pass allocates a new array of the running total and copies everything read so
			// far. If every read fills the buffer, a 3000-byte file builds arrays of 1024, 2048
			// and then 3000 bytes.
			byte[] temp = new byte[totallen];
			if(res != null){
				for(int i=0; i<res.length; i++){
					temp[i] = res[i];
				}
			}
			if(ret <= buf1.length)
				if(ret == buf1.length){
					// For a full chunk, totallen minus 1024 equals the old length, so the chunk
					// lands right after the earlier bytes. In the 3000-byte example, the second
					// chunk fills indexes 1024 to 2047.
					for(int i=0; i<buf1.length; i++){
						temp[totallen-buf1.length+i] = buf1[i];
					}
				}else{
					// A short chunk is placed at res.length, or at 0 on the first read. For the
					// final 952 bytes of the example, that means indexes 2048 to 2999.
					if(res != null){
						for(int i=0; i<ret; i++){
							temp[res.length+i] = buf1[i];
						}
					}else{
						for(int i=0; i<ret; i++){
							temp[i] = buf1[i];
						}
					}
				}		
			res = temp;
		}
		
		if(in != null)
			in.close();
		in = null;
		
		return res;
		
	}
	
	
}
