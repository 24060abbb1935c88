/*
 * Sends one request built on a DownLoadEntity to port 10201 and prints the reply, decoded with the
 * default charset. The request uses the common nine header values plus SftVer, Serial and BsnNo.
 */
import com.braveto.kcs.authcommon.entity.DownLoadEntity;
import com.braveto.kcs.common.util.EchoClient;
import com.skt.mpay.api.VanConfig;

public class DownLoad {

	public static void main(String[] args) throws Exception {
		String ApprVer = "A1";
		String SvcType = "DN";
		String TrdType = "T1";
		String SndType = "S";
		String TermID  = "0710000001";
		String TrdDate = "20130123093812";
		String TrdNo   = "0000000001";
		String MChData = String.format("%-20.20s" ,"I APPPOS");
		String AnsCode	= "    ";
		
		String SftVer = "07201";
		String Serial = "1000000007";
		String BsnNo = "2148631917";
		
		DownLoadEntity dle = new DownLoadEntity();
		// All twelve arguments are Strings, so only their position places each one in its field.
		dle.setRequestDownLoad(ApprVer, SvcType, TrdType, SndType, TermID, TrdDate, TrdNo, MChData, AnsCode, SftVer, Serial, BsnNo);
		EchoClient ec = new EchoClient();
		byte[] sendData = dle.getSendDataByte();
		
		// There is no null check here, so a null reply makes new String throw.
		System.out.println(new String(ec.sendData(sendData, VanConfig.getVanHostIp("203.0.113.10"), VanConfig.getVanHostPort(10201))));
	}

}
