/*
 * Sends one request built through setRequestBCCentSave to port 10051 and prints the reply, in the
 * same way as AuthPhone but with three further fields. Blank fields here are runs of spaces rather
 * than single spaces. The reply goes straight to new String without a null check, so a null reply
 * would end in a NullPointerException.
 */
import com.braveto.kcs.authcommon.entity.CardEntity;
import com.braveto.kcs.common.util.EchoClient;
import com.skt.mpay.api.VanConfig;

public class AuthT {

	public static void main(String[] args) throws Exception {
		String ApprVer 		= "A2";
		String SvcType 		= "BC";
		String TrdType 		= "W3";
		String SndType 		= "S";
		String TermID 		= "0710000001" ;
		String TrdDate 		= "20130123093812";
		String TrdNo 		= "0000000001";
		String MChData 		= String.format("%-20.20s", "I APPPOS");
		String AnsCode 		= "    ";
		String TrackData 	= "1234567812345678=1212";
		String SwipeYn 		= "K";
		String InstalMonth 	= "00";
		String TradeAmt 	= "1004";
		String SvcAmt 		= "0";
		String TaxAmt 		= "0";
		String Currency 	= "410";
		String KeyIdx 		= "01";
		String Password 	= "                ";
		String CardInfo 	= "          ";
		String SecLevel 	= "  ";
		String Domain 		= "                           ";
		String MxId 		= "                           ";
		String MbizNo 		= "          ";
		String AuNo 		= "            ";
		String AuDate 		= "        ";
		String PtCardCd 	= "  ";
		String PTCardNo 	= "                                        ";
		// CompCode is three characters: 40 followed by one space.
		String CompCode 	= "40 ";
		String ApprKind 	= " ";
		String TrdCan 		= "0";
		String TicketCnt 	= "  ";
		String TotalAmt 	= "         ";
		String DcTradeAmt 	= "1000";
		
		CardEntity cre = new CardEntity();
		// The arguments run through TrdCan in the same order as AuthPhone's call, then end with
		// TicketCnt, TotalAmt and DcTradeAmt where that call passes filler.
		cre.setRequestBCCentSave(ApprVer, SvcType, TrdType, SndType, TermID, TrdDate, TrdNo, MChData, AnsCode, TrackData, SwipeYn, InstalMonth, TradeAmt, SvcAmt, TaxAmt, Currency, KeyIdx, Password, CardInfo, SecLevel, Domain, MxId, MbizNo, AuNo, AuDate, PtCardCd, PTCardNo, CompCode, ApprKind, TrdCan, TicketCnt, TotalAmt, DcTradeAmt);
		EchoClient ec=new EchoClient();
		// The entity is filled through setRequestBCCentSave above, and getSendDataBCCentByte is
		// called only after that.
		byte[] sendData=cre.getSendDataBCCentByte();
		// The reply array is turned into a String before it is printed.
		System.out.println(new String(ec.sendData(sendData, VanConfig.getVanHostIp("203.0.113.10"), VanConfig.getVanHostPort(10051))));
	}

}
