/*
 * Sends one card request built from fixed literal values and prints the reply. The values go into
 * a CardEntity through setRequestDataCardSave, and the entity's byte form goes to
 * EchoClient.sendData with a host and port obtained through VanConfig. The returned bytes are
 * decoded with the platform default charset.
 */
import com.braveto.kcs.authcommon.entity.CardEntity;
import com.braveto.kcs.common.util.EchoClient;
import com.skt.mpay.api.VanConfig;

public class AuthPhone {

	public static void main(String[] args) throws Exception {
		String ApprVer = "A2";
		String SvcType 		= "CC";
		String TrdType 		= "J1";
		String SndType 		= "S";
		String TermID 		= "0710000001" ;
		// Trade date and number are literals rather than values read from the clock, so every run
		// sends the same values for them.
		String TrdDate 		= "20130123093812";
		String TrdNo 		= "0000000001";
		// The %-20.20s format left-justifies and cuts at 20 characters, so the 8-character text
		// becomes those 8 characters plus 12 trailing spaces, always exactly 20 wide.
		String MChData 		= String.format("%-20.20s", "I APPPOS");
		String AnsCode 	= "    ";
		String TrackData 	= "1234567812345678=1212";
		String SwipeYn 	= "K";
		String InstalMonth 	= "00";
		String TradeAmt 	= "1004";
		String SvcAmt 	= "0";
		String TaxAmt 	= "0";
		String Currency 	= "410";
		String KeyIdx 		= "00";
		String Password 	= " ";
		String CardInfo 	= " ";
		String SecLevel 	= " ";
		String Domain 		= " ";
		String MxId 		= " ";
		String MbizNo 		= " ";
		String AuNo 		= " ";
		String AuDate 		= " ";
		String PtCardCd 	= " ";
		String PTCardNo 	= " ";
		String CompCode 	= " ";
		String ApprKind 	= " ";
		String TrdCan 		= " ";
		String filler 		= " ";
		
		CardEntity cre = new CardEntity();
		// All 31 arguments are Strings, so only their position ties each one to its field, and
		// swapping two of them still compiles.
		cre.setRequestDataCardSave(ApprVer, SvcType, TrdType, SndType, TermID, TrdDate, TrdNo, MChData, AnsCode, TrackData, SwipeYn, InstalMonth, TradeAmt, SvcAmt, TaxAmt, Currency, KeyIdx, Password, CardInfo, SecLevel, Domain, MxId, MbizNo, AuNo, AuDate, PtCardCd, PTCardNo, CompCode, ApprKind, TrdCan, filler);
		EchoClient ec=new EchoClient();
		byte[] sendData=cre.getSendDataCardSaveByte();
		byte[] recvData=ec.sendData(sendData, VanConfig.getVanHostIp("203.0.113.10"), VanConfig.getVanHostPort(10201));
		// A null reply prints as the word null instead of being passed to new String, which would
		// throw on null.
		System.out.println(recvData == null ? null : new String(recvData));
	}

}
