/*
 * Sends one record built through setRequestTaxi to port 10201 and prints the reply, or null if
 * there is none. After the nine header values come the record's own fields, all fixed literals.
 * Several of them are hexadecimal-looking digit strings that are passed exactly as they stand.
 */
import com.braveto.kcs.authcommon.entity.TaxiEntity;
import com.braveto.kcs.common.util.EchoClient;
import com.skt.mpay.api.VanConfig;

public class Taxi {

	public static void main(String[] args) throws Exception {
		String ApprVer 	= "A1";
		String SvcType 	= "DK";
		String TrdType 	= "G4";
		String SndType 	= "S";
		String TermID 		= "4921201101" ;
		// TrdDate holds the same string as TransTime below.
		String TrdDate 		= "20130315013214";
		String TrdNo 		= "0000000001";
		String MchData 		= String.format("%-20.20s" ,"I APPPOS");
		String AnsCode 		= "    ";
		
		String TotalRecord = "0001";
		String Recordno = "0001";
		String Card = "000";
		String CardNo = "2407547142";
		String Maker = "544B303031";
		String MAC = "8E06E717";
		// Amounts and counts here are zero-padded to ten digits, so 3480 is written 0000003480.
		String TradAmt = "0000003480";
		String RemainAmt = "0000009690";
		String Cnt = "0000004031";
		String DcpID = "2020402317";
		// SWVersion keeps its trailing space, five characters in all.
		String SWVersion = "2.20 ";
		String CarNo = " ";
		String CarType = " ";
		String TradeTime = "20130315013152";
		String TransTime = "20130315013214";
		String EntryTime = "20130315012815";
		String ExitTime = "20130315013141";
		String DriveDist = "1778";
		String DriveId = " ";
		String CardType = " ";
		String SvcKd = " ";
		String TradeType = " ";
		String Alogrithm = " ";
		String TrdKd = "00";
		String KeyVer1 = "00";
		String KeyVer2 = "00";			
		String CenterId = "20";
		String SamId = "0100000000000017";
		String SamCnt = "00786708D3";
		String TotTrdCnt = "0000000000";
		String IndTrdCnt = "0000000000";
		String TotalAmt = "0000000000";
		String Mac2 = "00000000";
		// CardNo2 is CardNo left-padded with six zeros to sixteen digits.
		String CardNo2 = "0000002407547142";
		
		TaxiEntity te = new TaxiEntity();
		// Forty-three String arguments are matched to their fields by position only.
		te.setRequestTaxi(ApprVer,SvcType,TrdType,SndType,TermID,TrdDate,TrdNo,MchData,AnsCode,TotalRecord,Recordno,Card,CardNo,Maker,MAC,TradAmt,RemainAmt,Cnt,DcpID,SWVersion,CarNo,CarType,TradeTime,TransTime,EntryTime,ExitTime,DriveDist,DriveId,CardType,SvcKd,TradeType,Alogrithm,TrdKd,KeyVer1,KeyVer2,CenterId,SamId,SamCnt,TotTrdCnt,IndTrdCnt,TotalAmt,Mac2,CardNo2);
		byte[] sendData=te.getSendDataByte();
		EchoClient ec=new EchoClient();
		byte[] recvData=ec.sendData(sendData, VanConfig.getVanHostIp("203.0.113.10"), VanConfig.getVanHostPort(10201));
		// A null reply prints as null rather than reaching new String.
		System.out.println(recvData == null ? null : new String(recvData));

	}

}
