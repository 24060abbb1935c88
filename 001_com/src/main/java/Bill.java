/*
 * Builds one bill request on a BillEntity, sends it to port 10201 and prints the reply. The first
 * nine values are the same header fields the other senders pass, from ApprVer to AnsCode. The rest
 * are the bill's own fields, given by position to setRequestData before getSendDataByte is called.
 */
import com.braveto.kcs.authcommon.entity.BillEntity;
import com.braveto.kcs.common.util.EchoClient;
import com.skt.mpay.api.VanConfig;

public class Bill {

	public static void main(String[] args) throws Exception {
		String ApprVer = "A1";
		String SvcType = "HK";
		String TrdType = "C1";
		String SndType = "S";
		String TermID  = "0710000001";
		String TrdDate = "20130123093812";
		String TrdNo   = "0000000001";
		String MChData = String.format("%-20.20s" ,"I APPPOS");
		// AnsCode is four spaces, so the request goes out with this field blank.
		String AnsCode	= "    ";
		
		String BillType = "4";
		String BillNo = "07";
		String BankCd = "1";
		String BillCd = "1";
		String BillAmt = "100000";
		String DraftDate = "130130";
		String AccoutNo = "000000";
		String AnswerCd = " ";
		String Message = " ";
		String Filler = " ";

		BillEntity be = new BillEntity();
		be.setRequestData(ApprVer, SvcType, TrdType, SndType, TermID, TrdDate, TrdNo, MChData, AnsCode, BillType, BillNo , BankCd, BillCd, BillAmt, DraftDate, AccoutNo, AnswerCd, Message, Filler);
		EchoClient ec = new EchoClient();
		byte[] sendData = be.getSendDataByte();
		
		// There is no null check here, so a null reply makes new String throw.
		System.out.println(new String(ec.sendData(sendData, VanConfig.getVanHostIp("203.0.113.10"), VanConfig.getVanHostPort(10201))));
	}

}
