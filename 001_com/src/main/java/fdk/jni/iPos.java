/*
 * Declares a JNI bridge to iPos_JniLib, with native entry points named for credit and cash
 * authorisation and cancellation, POS download, result retrieval, configuration and signature-data
 * creation. It also has one Java helper that turns a signature image file into signature data. The
 * native methods return int status codes, and those taking a String[] fill it. The public
 * constants give the size of each result array and the slot of each field in it.
 */
package fdk.jni;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class iPos {
	
	/**
	 * Decodes the file as ARGB_8888 and scales it with filtering to SIGN_SCALE_X by SIGN_SCALE_Y.
	 * It passes the result to MakeESignData with a one-slot array and returns that slot on status
	 * 0, otherwise "". An unreadable or non-image file returns "" before any native call.
	 */
	public String ImageToESignData(String imagePath, String svkName){
		Bitmap originImage;
		Bitmap resultImage;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		originImage = BitmapFactory.decodeFile(imagePath, options);
		if(originImage == null){
			return "";
		}
		resultImage = Bitmap.createScaledBitmap(originImage, SIGN_SCALE_X, SIGN_SCALE_Y, true);
		
		// Logs the scaled bitmap's pixel config under the tag Jni_Wrapper.
		Log.i("Jni_Wrapper", String.format("test %s",resultImage.getConfig()));
		
		String[] output = new String[IMAGE_ESIGN_RESULT_COUNT];
		if(resultImage == null){
			return "";
		}
		
		int result = MakeESignData(resultImage, svkName, output);
		
		// Only status 0 counts as success; any other code discards whatever the native side wrote.
		if(result == 0)
			return output[IMAGE_ESIGN_RESULT];
		else
			return "";
	}

	/**
	 * Array sizes for the String[] passed to SendRequest, CreditResult, CashResult and
	 * POSDownloadResult. Each is one more than the highest index in its group below:
	 * CREDIT_BROAD_MSG is 20, so 21 slots.
	 */
	public final int SEND_REQ_RESULT_ARRARY_COUNT = 1;
	public final int CREDIT_RESULT_ARRAY_COUNT = 21;
	public final int CASH_RESULT_ARRAY_COUNT = 7;
	public final int POSDOWNLOAD_RESULT_ARRAY_COUNT = 9;

	/**
	 * Slot of the received message in the single-element SendRequest array.
	 */
	public final int SEND_REQ_RECV_MSG = 0;

	/**
	 * Indexes 0 to 20 into the 21-slot credit result array.
	 */
	public final int CREDIT_PRINT_FLAG = 0;
	public final int CREDIT_RES_CODE = 1;
	public final int CREDIT_AUTH_NUMBER = 2;
	public final int CREDIT_AUTH_DATE = 3;
	public final int CREDIT_MERCHANT_NUMBER_INDEX = 4;
	public final int CREDIT_DDC_FLAG = 5;
	public final int CREDIT_DDC_NUMBER = 6;
	public final int CREDIT_RESPONSE_MSG = 7;
	public final int CREDIT_CARD_NAME = 8;
	public final int CREDIT_ISSUER_CODE = 9;
	public final int CREDIT_ISSUER_NAME = 10;
	public final int CREDIT_ACQUIRER_CODE = 11;
	public final int CREDIT_ACQUIEER_NAME = 12;
	public final int CREDIT_GIFTCARD_BALANCE = 13;
	public final int CREDIT_NOTICE = 14;
	public final int CREDIT_POINT_RES_CODE = 15;
	public final int CREDIT_POINT_MEMBER_NAME = 16;	
	public final int CREDIT_POINT_ADD_VALUE = 17;
	public final int CREDIT_POINT_SAVED_VALUE = 18;
	public final int CREDIT_POINT_USABLE_VALUE = 19;	
	public final int CREDIT_BROAD_MSG = 20;

	/**
	 * Indexes 0 to 6 into the 7-slot cash result array.
	 */
	public final int CASH_PRINT_FLAG = 0;
	public final int CASH_RES_CODE = 1;
	public final int CASH_AUTH_NUMBER = 2;
	public final int CASH_AUTH_DATE = 3;
	public final int CASH_RESPONSE_MSG = 4;
	public final int CASH_NOTICE = 5;
	public final int CASH_BROAD_MSG = 6;

	/**
	 * Indexes 0 to 8 into the 9-slot POS download result array.
	 */
	public final int POSDOWN_PRINT_FLAG = 0;
	public final int POSDOWN_RES_CODE = 1;
	public final int POSDOWN_RES_MSG = 2;
	public final int POSDOWN_PRODUCT_NUM = 3;
	public final int POSDOWN_MASTER_NAME = 4;
	public final int POSDOWN_SHOP_NAME = 5;
	public final int POSDOWN_SHOP_ADDRESS = 6;
	public final int POSDOWN_SHOP_TEL = 7;
	public final int POSDOWN_AGENCY_TEL = 8;
	
	/**
	 * ImageToESignData sizes its output array with this count and reads slot 0 from it.
	 */
	public final int IMAGE_ESIGN_RESULT_COUNT = 1;
	public final int IMAGE_ESIGN_RESULT = 0;
	
	/**
	 * Both sides are scaled independently, so aspect ratio is not kept: a 400×100 image has its
	 * width scaled by 0.32 but its height by 0.64.
	 */
	public final int SIGN_SCALE_X = 128;
	public final int SIGN_SCALE_Y = 64;
	
	
	/**
	 * JNI binds these methods by class, method name and signature, so renaming a parameter is
	 * harmless but renaming or retyping a method, CreditCacel included, breaks the link.
	 */
	public native int CreditAuth(
		String istallment, String requestMsg, String name, String sign, 
		String secretKey, String resultMsg, String ipInfo,
		String user, String userKey, String storeNumber, String userData);
	public native int CreditCacel(
		String istallment, String auth_number, String trantime, String requestMsg, 
		String name, String sign, String secretKey, String resultMsg, String ipInfo, 
		String user, String userKey, String storeNumber, String userData);
	public native int CashAuth(
		String iuseAmount, String idevice, String requestMsg, String secretKey, String resultMsg, String user, String storeNumber);
	public native int CashCancel(
		String cashkey, String cashdate, String totalAmt, String realAmt, String freeAmt, String taxAmt, String requestMsg, String resultMsg, String ipInfo);
	public native int CashCancelEx(
		String cashkey, String cashdate, String totalAmt, String realAmt, String freeAmt, String taxAmt, String requestMsg, String resultMsg, String ipInfo, String agent);	
	public native int POSDownload(String user, String requestMsg, String resultMsg);
	/**
	 * resultMsg should have SEND_REQ_RESULT_ARRARY_COUNT slots, with the reply at
	 * SEND_REQ_RECV_MSG.
	 */
	public native int SendRequest(String requestMsg, String[] resultMsg, String agent, int agentMsgLength);
	public native int CreditResult(String[] resultMsg);
	public native int CashResult(String[] resultMsg);
	public native int POSDownloadResult(String[] resultMsg);
	public native int InitWithConfig(String ip, int port, String localPath);
	/**
	 * The Bitmap and byte[] variants both write into resultStr, which ImageToESignData sizes with
	 * IMAGE_ESIGN_RESULT_COUNT.
	 */
	public native int MakeESignData(Bitmap signImage, String identifier, String[] resultStr);
	public native int MakeESignDataEx(byte[] signData, String identifier, String[] resultStr);
	
	static {
        // If this library is missing, class initialisation fails, so no iPos can be created and
        // none of the native methods can be reached.
        System.loadLibrary("iPos_JniLib");
    }
}
