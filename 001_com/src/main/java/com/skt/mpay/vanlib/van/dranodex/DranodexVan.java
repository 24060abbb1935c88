/*
 * Runs card approval, card cancel, card rollback, cash-receipt approval and cancel, terminal
 * authentication and check inquiry through a transaction library held in m_mTrans. Each request
 * method rebuilds the shared linkmapSendData map with named fields and calls SMT_Tele_SndRcv with
 * the terminal mode and a two-letter transaction code. It stores the int result in preResId, then
 * reads named response fields through getTransData into a Hashtable keyed by integers. A negative
 * result takes a failure branch that adds text from getErrorMessage; otherwise key 0 is chosen by
 * comparing the response code field with "00". The three card methods first call ensureWorkingKey
 * and write the signature bitmap to a file whose path goes with the request. Callers get the one
 * instance through getInstance.
 */
package com.skt.mpay.vanlib.van.dranodex;

import android.content.Context;
import android.graphics.Bitmap;

import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.debug.ValidationCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.util.SystemUtil;
import com.skt.mpay.vanlib.util.VanUtil;
import com.dranodex.posmodule.main.MainTrans;

import java.util.Hashtable;
import java.util.LinkedHashMap;

public class DranodexVan {
	/**
	 * Built lazily by getInstance and then returned on every later call.
	 */
	private static DranodexVan sharedInstance = null;
	/**
	 * Set to "REAL" by the constructor and passed as the first argument of every SMT_Tele_SndRcv
	 * call in this class.
	 */
	private static String terminalMode = "";
	
	/**
	 * Request fields for the current call, replaced with a new map at the start of each request
	 * method. LinkedHashMap keeps the put order when the map is iterated.
	 */
	public LinkedHashMap<String, String> linkmapSendData;
	/**
	 * Static, so every instance shares one library object; getTransData reads response fields from
	 * it after each send.
	 */
	public static MainTrans m_mTrans;
	
	/**
	 * Transaction codes passed as the second argument of SMT_Tele_SndRcv. reqCardRollback sends
	 * cardApprovalCode, not a code of its own.
	 */
	private final String cashApprovalCode 		= "B1";	
	private final String cashCancelCode 		= "B2";
	private final String cardApprovalCode 		= "S1";
	private final String cardCancelCode 		= "S2";
	
	private final String downloadCode			= "WD";
	private final String authenticationCode 	= "SC";
	
	private final String checkInquiryCode = "C3";
	
	/**
	 * Compared with the "응답코드" response field. On a match key 0 gets 1000; otherwise it gets 2000,
	 * or in reqCardRollback 3000 and 4000.
	 */
	private final String successCode = "00";
	
	/**
	 * Non-negative send results that card approval and rollback test before reading response
	 * fields; getErrorMessage lists 10 as a network cancel that succeeded and 20 as one that
	 * failed.
	 */
	private final int declinedCode = 10;
	private final int cancelFailedCode = 20;
	private final int initialStatus = 0;
	/**
	 * Result of the most recent send, shared by all request methods. The card methods preset it to
	 * -200 before sending.
	 */
	private int preResId = initialStatus;

	
	/**
	 * Maps a null field value to "" because Hashtable.put throws NullPointerException on a null
	 * value, so every retMsg.put below depends on this.
	 */
	private String getTransData(String key){
		String getData = DranodexVan.m_mTrans.SMT_Get_Data(key);
		return getData == null ? "" : getData;
	}
	
	public String encryptSign(byte[] sign){
		return null;
	}

	/**
	 * Creates the instance from the application context on the first call only; the null check is
	 * not synchronized.
	 */
	public static DranodexVan getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new DranodexVan(SystemUtil.getAppContext().getApplicationContext());
		}
		return sharedInstance;
	}
	/**
	 * Creates the library object, and sets terminalMode to "REAL" when the reference is non-null;
	 * otherwise it throws NO_ASSIGN_VAN.
	 */
	private DranodexVan(Context context){
		m_mTrans = new MainTrans(context);
		if( m_mTrans != null ) terminalMode = "REAL";
		else throw new MPException(ValidationCode.NO_ASSIGN_VAN);
	}
	
	/**
	 * Sends the download code with only the terminal number. A negative result yields key 0 "2000"
	 * and key 1 "VL" plus the result, for example "VL-101". Any other result yields key 0 "1000",
	 * key 1 "9000" and the key fields echoed from the response. ensureWorkingKey reads only key 0.
	 */
	private Hashtable<Integer,String> downloadWorkingKey(String DPTID){
		
		linkmapSendData = new LinkedHashMap<String, String>();
		linkmapSendData.put("단말기번호", DPTID);
		// The last argument is the signature file path, null here because this request carries no
		// signature.
		preResId = m_mTrans.SMT_Tele_SndRcv( terminalMode, downloadCode , linkmapSendData , null);
		// Cleared right after the send; the reply is then read from m_mTrans, not from this map.
		linkmapSendData.clear();
		
		Hashtable<Integer,String> retMsg = new Hashtable<Integer,String>();
		
		//veryfi response
		if(preResId < 0){//fail
			retMsg.put(0, Integer.toString(2000));
			retMsg.put(1, "VL"+Integer.toString(preResId));
			retMsg.put(3, "다운로드 실패");
			retMsg.put(4, getErrorMessage(preResId));
		}else{	//success!!
			retMsg.put(0, Integer.toString(1000));
			retMsg.put(1, Integer.toString(9000));
			retMsg.put(64, getTransData("MESSAGE TYPE"));
			retMsg.put(20, getTransData("전문관리번호"));
			retMsg.put(62, getTransData("전문구분"));
			retMsg.put(32, getTransData("단말기번호"));
			retMsg.put(131,   			getTransData("MASTER KEY INDEX"));	
			retMsg.put(132, getTransData("WORKING KEY"));
		}
		return retMsg;
	}
	
	/**
	 * Static, and set only after a download whose key 0 is "1000". Nothing in this class sets it
	 * back to false, so later card calls skip the download whatever terminal number they pass.
	 */
	private static boolean isWorkingKeyLoaded = false;
	/**
	 * Returns true at once when a key is already marked loaded, or after a download that reports
	 * "1000" in key 0. On false, each card method throws WORKING_KEY_FAILED before it saves a
	 * signature or sends anything.
	 */
	private boolean ensureWorkingKey(String dptId){
		boolean isDownload = false;
		if (!isWorkingKeyLoaded){
			Hashtable<Integer, String> retMsg = downloadWorkingKey(dptId);
			if (retMsg != null){
				String retVanCode = retMsg.get(0);
				if(Integer.toString(1000).equals(retVanCode)){
					isDownload = true;
					isWorkingKeyLoaded = true;
				}
			}
		}else {
			isDownload = true;
		}
		return isDownload;
	}
	
	/**
	 * Sends the authentication code with the terminal number, the business number and the local
	 * date and time. On success it fills key 0 "1000" and the merchant details from the response;
	 * otherwise key 0 is "2000".
	 */
	public Hashtable<Integer,String> reqAuthentication(String dptId,String bizNo){
		
		linkmapSendData = new LinkedHashMap<String, String>();
		linkmapSendData.clear();
		
		linkmapSendData.put("단말기번호",dptId);
		linkmapSendData.put("사업자번호", bizNo);
		// The current date goes as yyyyMMdd and the time as HHmmss, both from
		// StringUtil.getCurrentDate.
		linkmapSendData.put("현재일자", StringUtil.getCurrentDate("yyyyMMdd"));
		linkmapSendData.put("현재시간", StringUtil.getCurrentDate("HHmmss"));  
		
		preResId = m_mTrans.SMT_Tele_SndRcv( terminalMode, authenticationCode, linkmapSendData , null);
		
		Hashtable<Integer,String> retMsg = new Hashtable<Integer,String>();
		// A local failure carries the same "다운로드 실패" text as downloadWorkingKey, with the library
		// error text in key 4.
		if(preResId < 0){
			retMsg.put(0, Integer.toString(2000));
			retMsg.put(1, "VL"+Integer.toString(preResId));
			retMsg.put(3, "다운로드 실패");
			retMsg.put(4,getErrorMessage(preResId));
		}else{
			retMsg.put(60, 	getTransData("전문 Size"));
			retMsg.put(64, 				getTransData("MESSAGE TYPE"));
			retMsg.put(20, 				getTransData("전문관리번호"));
			retMsg.put(62, 				getTransData("전문구분"));
			
			retMsg.put(24, getTransData("부가정보"));
			
			String responseCode = getTransData("응답코드");
			// A "VR" prefix marks a server response code, such as "VR00". A "VL" prefix marks a
			// local send result, such as "VL-101".
			retMsg.put(1, "VR"+responseCode);
			
			if(successCode.equals(responseCode)){
				retMsg.put(0, Integer.toString(1000));
				retMsg.put(32, getTransData("단말기번호"));
				retMsg.put(114,   getTransData("사업자번호"));
				// Replaces the "전문관리번호" value put in key 20 a few lines above, so on success key
				// 20 holds the transaction unique number.
				retMsg.put(20,				   getTransData("거래고유번호"));
				retMsg.put(111, 	getTransData("가맹점명"));
				retMsg.put(110, getTransData("가맹점 대표자 성명"));
				retMsg.put(113, 			getTransData("전화번호"));
				// The two address fields are joined with a newline into one value for key 112.
				String address = getTransData("주소1") +"\n"+ getTransData("주소2");
				retMsg.put(112, address);
			}else {
				retMsg.put(0, Integer.toString(2000));
			}
			// Messages 1 and 2 go into keys 3 and 4 for both approved and refused responses.
			retMsg.put(3, getTransData("응답메시지1"));
			retMsg.put(4, getTransData("응답메시지2"));
		}
		return retMsg;
	}
	
	/**
	 * Approves a card payment. It ensures a working key, saves the signature as a 1-bit bitmap
	 * file, sends the approval code with zero-padded amounts and reads the reply. Result codes in
	 * key 0 are 2000 for a local failure, 3000 for result 10, 5000 for result 20, and otherwise
	 * 1000 or 2000 from the response code.
	 */
	public Hashtable<Integer,String> reqCardApproval(String resIdNo, String tradeId, 
			String dIdNo, String trackData, String installment, String saleAmt, 
			String servAmt, String taxAmt, Bitmap signImg, int signHeight) {
		
		if (!ensureWorkingKey(dIdNo)){
			throw new MPException(PaymentCode.WORKING_KEY_FAILED,"워킹키 다운 실패")
					.set("VanName", "DRANODEX")
					.set("DPTID", dIdNo);
		}
		
		//파일 저장
		byte[] byteArray = VanUtil.bitmapTo1BitBitmap(signImg, signHeight);
    	// The signature goes under the app's external directory for this VAN, in a SIGN subfolder.
    	// Every card call writes the same file name there.
    	String signUrl = SystemUtil.getExternalDirPath("DRANODEX") + "/SIGN";
    	// If the save fails, SIGN_NO_SAVED is thrown before any request is sent.
    	boolean isSaved = SystemUtil.signFileSave(byteArray, signUrl, "smtSign.bmp");
    	if (!isSaved){
    		throw new MPException(PaymentCode.SIGN_NO_SAVED, "서명정보를 저장하지 못했습니다")
    				.set("van", "DRANODEX")
    				.set("DPTID",dIdNo);
    	}	
		// Field widths passed to StringUtil.leftPad with a "0" pad character: 2 for the
		// installment period and 8 for each amount.
		final int INSTALLMENT_LEN = 2;
		final int SALE_AMT_LEN = 8;
		final int SERVE_AMT_LEN = 8;
		final int TAX_AMT_LEN = 8;
		
		// POS entry mode is "00" when convertWcc returns "S" for this track data and resident
		// number, and "02" for any other return. The third argument is true in the card methods
		// and false in the cash ones.
		String posEntryMode = "S".equals(VanUtil.convertWcc(trackData,resIdNo,true)) ? "00":"02";
		installment = StringUtil.leftPad(installment, "0", INSTALLMENT_LEN);
		saleAmt = StringUtil.leftPad(saleAmt, "0", SALE_AMT_LEN);
		servAmt = StringUtil.leftPad(servAmt, "0", SERVE_AMT_LEN);
		taxAmt = StringUtil.leftPad(taxAmt, "0", TAX_AMT_LEN);

		linkmapSendData = new LinkedHashMap<String, String>();
		linkmapSendData.put("단말기번호",dIdNo);
    	linkmapSendData.put("POS ENTRY MODE",posEntryMode);
    	linkmapSendData.put("TRACK DATA", trackData);
    	linkmapSendData.put("할부기간", installment);
    	linkmapSendData.put("승인금액", saleAmt);
    	linkmapSendData.put("봉사료", servAmt);
    	linkmapSendData.put("세금", taxAmt);
    	// The password field is always sent as a fixed run of spaces.
    	linkmapSendData.put("비밀번호","                ");
    	// Preset so that, if SMT_Tele_SndRcv throws, preResId stays -200. The failure branch then
    	// reports "VL-200" with the -200 text from getErrorMessage.
    	preResId = -200;
		
		try {
			// The exception is printed and swallowed; control continues to the result checks with
			// the preset value.
			preResId = m_mTrans.SMT_Tele_SndRcv(terminalMode, cardApprovalCode, linkmapSendData, signUrl + "/" + "smtSign.bmp");
		} catch (Exception e){
			e.printStackTrace();
		}
		linkmapSendData.clear();
		
		Hashtable<Integer,String> retMsg = new Hashtable<Integer,String>();
		//veryfi response
		if(preResId < 0){			//fail
			// Any negative result, including the -200 preset, ends with key 0 "2000" and the error
			// text in key 3.
			retMsg.put(0, Integer.toString(2000));
			retMsg.put(1, "VL"+Integer.toString(preResId));
			retMsg.put(3, getErrorMessage(preResId));
		}else if(declinedCode ==  preResId){	//Decline
			retMsg.put(1, "VL"+preResId);	
			retMsg.put(0, Integer.toString(3000));
			retMsg.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
		}else if(cancelFailedCode == preResId){
			getTransData("전문관리번호");
			retMsg.put(20, getTransData("전문관리번호"));
			retMsg.put(1, "VL"+preResId);
			retMsg.put(0, Integer.toString(5000));
		}else{	 //success
			// Any other non-negative result reads the full reply, and the response code then
			// decides between 1000 and 2000.
			retMsg.put(60, 	getTransData("전문 Size"));
			retMsg.put(64, 	getTransData("MESSAGE TYPE"));
			retMsg.put(20, 	getTransData("전문관리번호"));
			retMsg.put(62, 	getTransData("전문구분"));
			retMsg.put(32, 	getTransData("단말기번호"));
			
			retMsg.put(22,  getTransData("매출일자"));
			retMsg.put(42,  getTransData("발급사코드"));
			retMsg.put(43,  getTransData("발급사명"));
			
			// The acquirer code is stored raw in key 44 and as a label in key 45.
			// describeCardCompany throws NumberFormatException if the code is not numeric.
			String acquirenCardCode = getTransData("매입사코드");
			retMsg.put(44,  acquirenCardCode);
			retMsg.put(45, describeCardCompany(acquirenCardCode));
			
			retMsg.put(30,  getTransData("가맹점번호"));
			retMsg.put(71, getTransData("카드번호"));
			retMsg.put(21,  getTransData("승인번호"));
			retMsg.put(40,  getTransData("매입구분"));
			
			retMsg.put(3,  getTransData("응답메시지1"));
			retMsg.put(4,  getTransData("응답메시지2"));
			String responseCode = getTransData("응답코드");
			retMsg.put(1, "VR"+responseCode);
			
			if(successCode.equals(responseCode)){
				retMsg.put(0, Integer.toString(1000));			
			}else {
				retMsg.put(0, Integer.toString(2000));
			}
		}
		
		// The signature file is deleted once the reply has been read; a failed delete leaves the
		// result unchanged.
		boolean isDel= SystemUtil.signFileDelete(signUrl, "smtSign.bmp");
		if (!isDel){
		}
		
		return retMsg;
	}
	
	/**
	 * Cancels a card payment under the terminal number pgId. It ensures the key and saves the
	 * signature like reqCardApproval, and it also sends the original approval number and date.
	 */
	public Hashtable<Integer,String> reqCardCancel(
			String resIdNo, String pgId, String trackData,  String installment,
			String saleApprovalCode, String saleApprovalDate, String saleAmt, String servAmt, String taxAmt, 
			Bitmap signImg, int signHeight 
			){
		if (!ensureWorkingKey(pgId)){
			throw new MPException(PaymentCode.WORKING_KEY_FAILED,"워킹키 다운 실패")
					.set("VanName", "DRANODEX")
					.set("DPTID", pgId);
		}
		
		//서명파일 저장
		byte[] byteArray = VanUtil.bitmapTo1BitBitmap(signImg, signHeight);
    	String signUrl = SystemUtil.getExternalDirPath("DRANODEX") + "/SIGN" ;
    	boolean isSaved = SystemUtil.signFileSave(byteArray, signUrl, "smtSign.bmp");
    	if (!isSaved){
    		throw new MPException(PaymentCode.SIGN_NO_SAVED, "서명정보를 저장하지 못했습니다")
    				.set("van", "DRANODEX")
    				.set("DPTID",pgId);
    	}
		final int INSTALLMENT_LEN = 2;
		final int SALE_AMT_LEN = 8;
		final int SERVE_AMT_LEN = 8;
		final int TAX_AMT_LEN = 8;
		
		
		String posEntryMode = "S".equals(VanUtil.convertWcc(trackData,resIdNo,true)) ? "00":"02";
		// Trimmed after convertWcc has read the untrimmed value, so only the sent track data is
		// trimmed. A null trackData throws NullPointerException here.
		trackData = trackData.trim(); 
		installment = StringUtil .leftPad(installment, "0", INSTALLMENT_LEN);
		saleAmt = StringUtil.leftPad(saleAmt, "0", SALE_AMT_LEN);
		servAmt = StringUtil.leftPad(servAmt, "0", SERVE_AMT_LEN);
		taxAmt = StringUtil.leftPad(taxAmt, "0", TAX_AMT_LEN);
		
		linkmapSendData = new LinkedHashMap<String, String>();
		linkmapSendData.put("단말기번호",pgId);
    	linkmapSendData.put("POS ENTRY MODE",posEntryMode);
    	linkmapSendData.put("TRACK DATA", trackData);
    	linkmapSendData.put("할부기간", installment);
    	linkmapSendData.put("승인금액", saleAmt);
    	linkmapSendData.put("봉사료", servAmt);
    	linkmapSendData.put("세금", taxAmt);
    	linkmapSendData.put("원거래승인번호",	saleApprovalCode);
    	// Drops the first two characters, so a yyyyMMdd date goes out as yyMMdd. A value shorter
    	// than two characters throws StringIndexOutOfBoundsException.
    	linkmapSendData.put("원거래승인일자",	saleApprovalDate.substring(2));
    	preResId = -200;
    	linkmapSendData.put("비밀번호","                ");
    	
		try {
			preResId = m_mTrans.SMT_Tele_SndRcv(terminalMode, cardCancelCode, linkmapSendData,  signUrl + "/"+"smtSign.bmp");	
		} catch (Exception e){
			e.printStackTrace();
		}
		linkmapSendData.clear();		
		Hashtable<Integer,String> retMsg = new Hashtable<Integer,String>();
		//veryfi response
		if(preResId < 0){			//fail
			// A negative result gives key 0 "2000" with the error text, as in approval.
			retMsg.put(0, Integer.toString(2000));
			retMsg.put(1, "VL"+Integer.toString(preResId));
			retMsg.put(3, getErrorMessage(preResId));
		}else{
			// Every non-negative result, 10 and 20 included, reads the reply here; this method has
			// no separate branch for them.
			retMsg.put(64, getTransData("MESSAGE TYPE"));
			retMsg.put(20, getTransData("전문관리번호"));
			retMsg.put(62, getTransData("전문구분"));
			retMsg.put(32, getTransData("단말기번호"));

			retMsg.put(22,  getTransData("매출일자"));
			retMsg.put(42,  getTransData("발급사코드"));
			retMsg.put(43,  getTransData("발급사명"));
			String acquirenCardCode = getTransData("매입사코드");
			retMsg.put(44,  acquirenCardCode);
			retMsg.put(45, describeCardCompany(acquirenCardCode));
			
			retMsg.put(30,  getTransData("가맹점번호"));
			retMsg.put(71, getTransData("카드번호"));
			retMsg.put(21,  getTransData("승인번호"));
			retMsg.put(40,  getTransData("매입구분"));
			
			retMsg.put(3,  getTransData("응답메시지1"));
			retMsg.put(4,  getTransData("응답메시지2"));
			String responseCode = getTransData("응답코드");
			retMsg.put(1, "VR"+responseCode);
			
			if(successCode.equals(responseCode)){
				retMsg.put(0, Integer.toString(1000));			
			}else {
				retMsg.put(0, Integer.toString(2000));
			}
		}
		
		boolean isDel= SystemUtil.signFileDelete(signUrl, "smtSign.bmp");
		if (!isDel){
		}
		
		return retMsg;
	}
	
	/**
	 * Sends a card request again under the approval code, adding the given management number and
	 * an extra "9999" field. Key 0 ends as 3000 for result 10 or a "00" response, and as 4000 for
	 * a negative result, result 20 or any other response code. Each 4000 outcome adds a message
	 * saying the transaction needs to be cancelled manually.
	 */
	public Hashtable<Integer,String> reqCardRollback(String resIdNo, String tradeId, 
			String dIdNo, String trackData, String installment, String saleAmt, 
			String servAmt, String taxAmt, Bitmap signImg, int signHeight){
		if (!ensureWorkingKey(dIdNo)){
			throw new MPException(PaymentCode.WORKING_KEY_FAILED,"워킹키 다운 실패")
					.set("VanName", "DRANODEX")
					.set("DPTID", dIdNo);
		}
		
		//파일 저장
		byte[] byteArray = VanUtil.bitmapTo1BitBitmap(signImg, signHeight);
    	String signUrl = SystemUtil.getExternalDirPath("DRANODEX") + "/SIGN";
    	boolean isSaved = SystemUtil.signFileSave(byteArray, signUrl, "smtSign.bmp");
    	if (!isSaved){
    		throw new MPException(PaymentCode.SIGN_NO_SAVED, "서명정보를 저장하지 못했습니다")
    				.set("van", "DRANODEX")
    				.set("DPTID",dIdNo);
    	}	
		final int INSTALLMENT_LEN = 2;
		final int SALE_AMT_LEN = 8;
		final int SERVE_AMT_LEN = 8;
		final int TAX_AMT_LEN = 8;
		
		String posEntryMode = "S".equals(VanUtil.convertWcc(trackData,resIdNo,true)) ? "00":"02";
		installment = StringUtil .leftPad(installment, "0", INSTALLMENT_LEN);
		saleAmt = StringUtil.leftPad(saleAmt, "0", SALE_AMT_LEN);
		servAmt = StringUtil.leftPad(servAmt, "0", SERVE_AMT_LEN);
		taxAmt = StringUtil.leftPad(taxAmt, "0", TAX_AMT_LEN);

		linkmapSendData = new LinkedHashMap<String, String>();
		linkmapSendData.put("단말기번호",dIdNo);
    	linkmapSendData.put("POS ENTRY MODE",posEntryMode);
    	linkmapSendData.put("TRACK DATA", trackData);
    	linkmapSendData.put("할부기간", installment);
    	linkmapSendData.put("승인금액", saleAmt);
    	linkmapSendData.put("봉사료", servAmt);
    	linkmapSendData.put("세금", taxAmt);
    	linkmapSendData.put("비밀번호","                ");
    	// tradeId is sent as "전문관리번호" here, the only card method that puts it in the request.
    	linkmapSendData.put("전문관리번호", tradeId);
    	linkmapSendData.put("9999", "9999");
    	preResId = -200;
		
		try {
			// Uses cardApprovalCode, the same code as reqCardApproval.
			preResId = m_mTrans.SMT_Tele_SndRcv(terminalMode, cardApprovalCode, linkmapSendData, signUrl + "/" + "smtSign.bmp");
		} catch (Exception e){
			e.printStackTrace();
		}
		linkmapSendData.clear();
		
		Hashtable<Integer,String> retMsg = new Hashtable<Integer,String>();
		//veryfi response
		if(preResId < 0){			//fail
			// A local failure returns the manual-cancel text rather than getErrorMessage output;
			// key 1 still carries the "VL" result.
			retMsg.put(0, Integer.toString(4000));
			retMsg.put(1, "VL"+Integer.toString(preResId));
			retMsg.put(3, "자체취소가 필요합니다.");
			retMsg.put(4, "카드사 또는스마트로(Tel.02-2109-9109)으로 문의 바랍니다");
		}else if(declinedCode == preResId){	//Decline
			retMsg.put(0, Integer.toString(3000));
			retMsg.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
		}else if(cancelFailedCode == preResId){ //자체망취 err 20
			retMsg.put(0, Integer.toString(4000));
			retMsg.put(3, "자체취소가 필요합니다.");
			retMsg.put(4, "카드사 또는스마트로(Tel.02-2109-9109)으로 문의 바랍니다");
		}else{
			retMsg.put(64, getTransData("MESSAGE TYPE"));
			retMsg.put(20, getTransData("전문관리번호"));
			retMsg.put(62, getTransData("전문구분"));
			retMsg.put(32, getTransData("단말기번호"));

			retMsg.put(22,  getTransData("매출일자"));
			retMsg.put(42,  getTransData("발급사코드"));
			retMsg.put(43,  getTransData("발급사명"));
			String acquirenCardCode = getTransData("매입사코드");
			retMsg.put(44,  acquirenCardCode);
			retMsg.put(45, describeCardCompany(acquirenCardCode));
			
			retMsg.put(30,  getTransData("가맹점번호"));
			retMsg.put(71, getTransData("카드번호"));
			retMsg.put(21,  getTransData("승인번호"));
			retMsg.put(40,  getTransData("매입구분"));
			
			retMsg.put(3,  getTransData("응답메시지1"));
			retMsg.put(4,  getTransData("응답메시지2"));
			String responseCode = getTransData("응답코드");
			retMsg.put(1, "VR"+responseCode);
			
			// A "00" response maps to 3000 with the "not approved, retry" message, not to 1000 as
			// in approval.
			if(successCode.equals(responseCode)){
				retMsg.put(0, Integer.toString(3000));			
				retMsg.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
			}else {
				retMsg.put(0, Integer.toString(4000));
				retMsg.put(3, "자체취소가 필요합니다.");
				retMsg.put(4, "카드사 또는스마트로(Tel.02-2109-9109)으로 문의 바랍니다");
			}
		}
		
		boolean isDel= SystemUtil.signFileDelete(signUrl, "smtSign.bmp");
		if (!isDel){
		}
		
		return retMsg;
	}
	
	/**
	 * Sends a cash-receipt approval. It calls no working-key check and sends no signature file, so
	 * the last argument is null. Results map to 1000 or 2000 the same way as the card methods.
	 */
	public Hashtable<Integer,String> reqCashApproval(String resIdNo, String dIdNo, 
			String tradeId, String trackData, boolean iscallback, String saleAmt, 
			String servAmt, String taxAmt){
		final int SALE_AMT_LEN = 8;
		final int SERVE_AMT_LEN = 8;
		final int TAX_AMT_LEN = 8;
		
		saleAmt = StringUtil.leftPad(saleAmt, "0", SALE_AMT_LEN);
		servAmt = StringUtil.leftPad(servAmt, "0", SERVE_AMT_LEN);
		taxAmt = StringUtil.leftPad(taxAmt, "0", TAX_AMT_LEN);
		
		// convertWcc is called with false here, against true in the card methods.
		String posEntryMode = "S".equals(VanUtil.convertWcc(trackData,resIdNo,false)) ? "00":"02";

		// Usage type is "00" when iscallback is true and "01" when it is false.
		String usageType = iscallback? "00" : "01";
		
		linkmapSendData = new LinkedHashMap<String, String>();
		linkmapSendData.put("단말기번호",dIdNo);
    	linkmapSendData.put("POS ENTRY MODE",posEntryMode);
    	linkmapSendData.put("TRACK DATA", trackData);
    	linkmapSendData.put("사용구분", usageType);   
    	linkmapSendData.put("승인금액", saleAmt);
    	linkmapSendData.put("봉사료", servAmt);
    	linkmapSendData.put("세금", taxAmt);

		// This send has no try block, so an exception from the library reaches the caller and
		// preResId keeps its previous value.
		preResId = m_mTrans.SMT_Tele_SndRcv(terminalMode, cashApprovalCode, linkmapSendData, null);	
		linkmapSendData.clear();		
		Hashtable<Integer,String> retMsg = new Hashtable<Integer,String>();
		//veryfi response
		if(preResId < 0){			//fail
			retMsg.put(0, Integer.toString(2000));
			retMsg.put(1, "VL"+Integer.toString(preResId));
			retMsg.put(3, getErrorMessage(preResId));
		}else{
			retMsg.put(64, getTransData("MESSAGE TYPE"));
			retMsg.put(20, getTransData("전문관리번호"));
			retMsg.put(62, getTransData("전문구분"));
			retMsg.put(32, getTransData("단말기번호"));

			retMsg.put(22,  getTransData("매출일자"));
			retMsg.put(71, getTransData("카드번호"));
			// Cash replies read the "_현금" fields for the approval number in key 21 and the print
			// message in key 6.
			retMsg.put(21,  getTransData("승인번호_현금"));
			retMsg.put(6,  getTransData("출력메시지_현금"));
			
			retMsg.put(3,  getTransData("응답메시지1"));
			retMsg.put(4,  getTransData("응답메시지2"));
			String responseCode = getTransData("응답코드");
			retMsg.put(1,"VR"+ responseCode);
			
			if(successCode.equals(responseCode)){
				retMsg.put(0, Integer.toString(1000));			
			}else {
				retMsg.put(0, Integer.toString(2000));
			}
		}
		
		return retMsg;
	}
	
	/**
	 * Cancels a cash receipt with the same fields as reqCashApproval, plus a FILLER that names the
	 * original approval.
	 */
	public Hashtable<Integer,String> reqCashCancel(String resIdNo, String dIdNo, 
			String tradeId, String trackData, boolean iscallback, String saleAmt, 
			String servAmt, String taxAmt, String saleApprovalCode, String saleApprovalDate){
		final int SALE_AMT_LEN = 8;
		final int SERVE_AMT_LEN = 8;
		final int TAX_AMT_LEN = 8;
		
		saleAmt = StringUtil.leftPad(saleAmt, "0", SALE_AMT_LEN);
		servAmt = StringUtil.leftPad(servAmt, "0", SERVE_AMT_LEN);
		taxAmt = StringUtil.leftPad(taxAmt, "0", TAX_AMT_LEN);
		
		String posEntryMode = "S".equals(VanUtil.convertWcc(trackData,resIdNo,false)) ? "00":"02";

		String usageType = iscallback? "00" : "01";
		
		linkmapSendData = new LinkedHashMap<String, String>();
		linkmapSendData.put("단말기번호",dIdNo);
    	linkmapSendData.put("POS ENTRY MODE",posEntryMode);
    	linkmapSendData.put("TRACK DATA", trackData);
    	linkmapSendData.put("사용구분", usageType);   
    	linkmapSendData.put("승인금액", saleAmt);
    	linkmapSendData.put("봉사료", servAmt);
    	linkmapSendData.put("세금", taxAmt);
    	
    	// FILLER is built in order: a run of spaces, "CACN", the original approval date as given,
    	// the trimmed original approval number, then three spaces and "1". saleApprovalDate is not
    	// shortened here, unlike in reqCardCancel.
    	String cashbillcacn = "                                       CACN" + saleApprovalDate + saleApprovalCode.trim() + "   1";
    	linkmapSendData.put("FILLER", cashbillcacn);

		preResId = m_mTrans.SMT_Tele_SndRcv(terminalMode, cashCancelCode, linkmapSendData, null);	
		linkmapSendData.clear();
		
		Hashtable<Integer,String> retMsg = new Hashtable<Integer,String>();
		//veryfi response
		if(preResId < 0){			//fail
			retMsg.put(0, Integer.toString(2000));
			retMsg.put(1, "VL"+Integer.toString(preResId));
			retMsg.put(3, getErrorMessage(preResId));
		}else{
			retMsg.put(64, getTransData("MESSAGE TYPE"));
			retMsg.put(20, getTransData("전문관리번호"));
			retMsg.put(62, getTransData("전문구분"));
			retMsg.put(32, getTransData("단말기번호"));

			retMsg.put(22,  getTransData("매출일자"));
			retMsg.put(71, getTransData("카드번호"));
			retMsg.put(21,  getTransData("승인번호_현금"));
			retMsg.put(6,  getTransData("출력메시지_현금"));
						
			retMsg.put(3,  getTransData("응답메시지1"));
			retMsg.put(4,  getTransData("응답메시지2"));
			String responseCode = getTransData("응답코드");
			retMsg.put(1,"VR"+ responseCode);
			
			if(successCode.equals(responseCode)){
				retMsg.put(0, Integer.toString(1000));			
			}else {
				retMsg.put(0, Integer.toString(2000));
			}
		}
		return retMsg;
	}
		
//	수표조회
	public Hashtable<Integer, String> reqCheckInquiry(String dIdNo, String resIdNo,
			  String bankCode, String branchCode,
			  String accountNumber, String checkKindCode, String saleAmt,
			  String publishDate, String checkNumber ){
		
		// Sends a check inquiry with a fixed POS entry mode "02" and check type "00". Results map
		// to 1000 or 2000 from the response code, and the reply fills no field beyond the common
		// header and messages.
		linkmapSendData = new LinkedHashMap<String, String>();
		linkmapSendData.put("단말기번호", dIdNo);
		//수표조회 포스 엔트리
		linkmapSendData.put("POS ENTRY MODE", "02");
		linkmapSendData.put("수표구분","00");
		// Bank code, branch code, account number and check number are joined in that order with no
		// separators.
		linkmapSendData.put("수표정보",bankCode+branchCode+accountNumber+checkNumber); 
		linkmapSendData.put("수표발생일자",publishDate);
		linkmapSendData.put("권종코드",checkKindCode);
		// The check amount is padded to 12 characters with StringUtil.lpad and a '0' char, unlike
		// the 8-wide leftPad calls elsewhere.
		String copySaleAmt = StringUtil.lpad(saleAmt, '0',  12);
		
		linkmapSendData.put("수표금액",copySaleAmt);
	 
		preResId = m_mTrans.SMT_Tele_SndRcv( terminalMode, checkInquiryCode, linkmapSendData , null);
		linkmapSendData.clear();
		
		Hashtable<Integer,String> retMsg = new Hashtable<Integer,String>();
		//veryfi response
		if(preResId < 0){			//fail
			retMsg.put(0, Integer.toString(2000));
			retMsg.put(1, "VL"+Integer.toString(preResId));
			retMsg.put(3, getErrorMessage(preResId));
		}else{
			retMsg.put(64, getTransData("MESSAGE TYPE"));					
			retMsg.put(20, getTransData("전문관리번호"));					
			retMsg.put(62, getTransData("전문구분"));					
			retMsg.put(32, getTransData("단말기번호"));					
			retMsg.put(3,  getTransData("응답메시지1"));
			retMsg.put(4,  getTransData("응답메시지2"));
			String responseCode = getTransData("응답코드");
			retMsg.put(1, "VR"+responseCode);
			if(successCode.equals(responseCode)){
				retMsg.put(0, Integer.toString(1000));
			}else{
				retMsg.put(0, Integer.toString(2000));
			}
		}
		return retMsg;
	}
		
	/**
	 * Package-private lookup from a library result code to display text. Codes with no case keep
	 * the default "undefined error, retry" message.
	 */
	String getErrorMessage(int errCode){
		String errMessage = "정의되지 않은 오류입니다\n 재거래 하세요";
		
		switch(errCode){
		// -5300, -5301, -5302, -5350, -5360 and -5 all return the same no-internet text.
		case -5300:		errMessage = "인터넷 연결 안됨";								break;
		case -5301:		errMessage = "인터넷 연결 안됨";								break;
		case -5302:		errMessage = "인터넷 연결 안됨";								break;
		case -5350:		errMessage = "인터넷 연결 안됨";								break;
		case -5360:		errMessage = "인터넷 연결 안됨";									break;
		case 1:			errMessage = "정상";										break;
		case 10:		errMessage = "망상 취소 발생 (취소 성공)";						break;
		case 20:		errMessage = "망상 취소 발생 (취소 실패)";						break;
		case -1:		errMessage = "기본 에러";										break;
		case -5:		errMessage = "인터넷 연결 안됨";								break;
		case -6:		errMessage = "거래코드가 없음";									break;
		case -7:		errMessage = "거래코드 길이가 0";								break;
		case -8:		errMessage = "키 인덱스가 없음";								break;
		case -9:		errMessage = "워킹키가 없음";									break;
		case -10:		errMessage = "입/출력 데이터가 숫자가 형식이 아님";				break;
		case -11:		errMessage = "입/출력 데이터 없음";								break;
		case -12:		errMessage = "입/출력 데이터 길이가 0임";						break;
		case -13:		errMessage = "파일 길이가 0";									break;
		case -14:		errMessage = "파일이 존재하지 않음";							break;
		case -15:		errMessage = "Context가 없음";									break;
		case -16:		errMessage = "데이터가 없음";									break;
		case -17:		errMessage = "서명 이미지 로딩 실패";							break;
		case -18:		errMessage = "암호화 된 서명 데이터 없음";						break;
		case -19:		errMessage = "워킹키 읽기 실패";								break;
		case -20:		errMessage = "마스터 키 인덱스 읽기 실패";						break;
		case -50:		errMessage = "메모리 오류";										break;
		case -100:		errMessage = "전문 번호를 찾지 못함";							break;
		case -101:		errMessage = "서버 찾기 실패";									break;
		case -102:		errMessage = "전문 필드 못 참음";								break;
		case -103:		errMessage = "전문 구성 요소가 잘못 됨";						break;
		case -104:		errMessage = "전달 받은 전문 이름을 찾을 수 없음";				break;
		case -105:		errMessage = "전달 받은 전문 길이 오류";						break;
		case -106:		errMessage = "응답 전문 길이 오류";								break;
		case -107:		errMessage = "요청 전문과 응답전문 상이";						break;
		case -108:		errMessage = "응답 전문 Overflow";								break;
		case -109:		errMessage = "키 인덱스 길이 오류";								break;
		case -110:		errMessage = "마스터 키 길이 오류";								break;
		case -111:		errMessage = "서명 암호화 오류";									break;
		case -112:		errMessage = "CRC 틀림";											break;
		case -113:		errMessage = "없는 거래";											break;
		case -114:		errMessage = "데이터 생성 에러";									break;
		case -150:		errMessage = "IP 또는 PORT 가 없음";								break;
		case -161:		errMessage = "Build 번호 검색 오류";								break;
		case -162:		errMessage = "Build 전문 불러오기 오류";							break;
		case -163:		errMessage = "Build 전달 받은 Data 넣기 오류";					break;
		case -164:		errMessage = "Build Send Data 만들기 오류";						break;
		case -171:		errMessage = "Parser 번호 검색 오류";								break;
		case -172:		errMessage = "Parser 전문 불러오리 오류";							break;
		case -173:		errMessage = "Parser 전문 복호화 오류";							break;
		case -174:		errMessage = "Parser Data Parsing 오류";							break;
		// -200 is the value the card methods preset before sending, so a swallowed exception ends
		// up with this exception text.
		case -200:		errMessage = "예외발생";											break;
		case -203:		errMessage = "IO 예외발생";										break;
		case -206:		errMessage = "파일이 없습니다";									break;
		case -208:		errMessage = "인터럽트 예외발생";									break;
		case -301:		errMessage = "압축 오류";											break;
		case -302:		errMessage = "Base64 Decode 오류";								break;
		case -303:		errMessage = "워킹키 오류";										break;
		case -304:		errMessage = "키 인덱시 오류";									break;
		case -305:		errMessage = "파일 생성 실패";									break;
		case -306:		errMessage = "DES Command 오류";									break;
		case -400:		errMessage = "결제 타입이 없음";									break;
		case -401:		errMessage = "암호화된 서명 데이터 없음";							break;
		case -402:		errMessage = "BMP 저장 File 정보 없음";							break;
		case -403:		errMessage = "마스터 키 인덱스 없음";							break;
		case -404:		errMessage = "워킹키 없음";										break;
		case -405:		errMessage = "요청한 Parser Data 없음";							break;
		case -406:		errMessage = "요청한 Filed 이름이 없음";							break;
		case -407:		errMessage = "요청한 Data 없음";									break;
		case -408:		errMessage = "전달된 Data 없음";									break;
		}
		return errMessage;
	}
	
	/**
	 * Turns an acquirer code into a label for key 45. A code for which StringUtil.isNull reports
	 * true gives "".
	 */
	private String describeCardCompany(String code){
		String description = "";
		if (StringUtil.isNull(code)) {
			return "";
		}
		// Integer.parseInt drops leading zeros, so "0170" matches case 170. A non-numeric code
		// throws NumberFormatException, which the card methods do not catch.
		switch(Integer.parseInt(code)){
		case 170 : description = "국민카드사"; break;
		case 171 : description = "농협"; break;
		case 172 : description = "씨티카드"; break;
		case 173 : description = "수협"; break;
		case 175 : description = "우리카드"; break;
		case 176 : description = "씨티은행"; break;
		case 177 : description = "신세계한미"; break;
		case 200 : description = "해외카드"; break;
		case 203 : description = "해외카드(LG)"; break;
		case 300 : description = "신한카드사"; break;
		case 400 : description = "BC카드사"; break;
		case 505 : description = "외환카드사"; break;
		case 506 : description = "광주은행"; break;
		case 507 : description = "제주은행"; break;
		case 508 : description = "전북은행"; break;
		case 511 : description = "조흥은행"; break;
		case 514 : description = "신한카드"; break;
		case 516 : description = "주택은행"; break;
		case 521 : description = "하나SK카드"; break;
		case 522 : description = "산은캐피탈"; break;
		case 1100: description = "롯데아멕스카드"; break;
		case 1200: description = "현대카드사"; break;
		case 1300: description = "삼성카드사"; break;
		case 1400: description = "롯데카드사"; break;
		case 5100: description = "크라운베이커리"; break;
		case 7300: description = "LG My Point"; break;
		case 7301: description = "LG정유"; break;
		case 7302: description = "LG 보너스클럽"; break;
		case 7400: description = "OK CashBag"; break;
		case 7500: description = "드림라이프카드"; break;
		case 8002: description = "뱅크타운(수표조회)"; break;
		case 8003: description = "금융결제원(직불)"; break;
		case 9100: description = "Secutec"; break;
		case 9200: description = "KT"; break;
		case 9300: description = "INTERBANK"; break;
		case 9400: description = "KTF"; break;
		// Codes without a case keep the raw text in the label, so "999" becomes "매입사(999)".
		default:description = "매입사("+code+")";
		}
		
		return description;
	}
}
