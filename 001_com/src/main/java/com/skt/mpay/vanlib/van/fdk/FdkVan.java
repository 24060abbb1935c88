/*
 * Wraps one native iPos terminal object to run authentication, card approval and cancel, and cash
 * receipt approval and cancel. Each method turns the native return code and answer array into a
 * Hashtable keyed by small integers. Callers get the single instance from getInstance, whose
 * constructor connects the terminal through initConnection and the static initialized flag. Card
 * requests first save the signature bitmap as a file, have the terminal turn it into sign data,
 * and delete the file afterward. On a zero return code the detailed answer is read back through
 * buildResult; otherwise the table is filled from the code alone.
 */
package com.skt.mpay.vanlib.van.fdk;

import android.graphics.Bitmap;

import com.skt.mpay.api.VanConfig;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.util.SystemUtil;
import com.skt.mpay.vanlib.util.VanUtil;

import fdk.jni.iPos;

import java.util.Hashtable;

public class FdkVan {
	
	/**
	 * Host and port are computed once at class load through VanConfig. They are what
	 * InitWithConfig connects to, with MID passed as the third argument.
	 */
	private static final String IP = VanConfig.getVanHostIp("203.0.113.10");
	private static final int PORT = VanConfig.getVanHostPort(22065);
	private static final String MID = "Demo Store";

	/**
	 * Native handle created in the constructor; every request goes through this one object.
	 */
	private iPos terminal;
	private static FdkVan instance;
	/**
	 * Static, so a successful InitWithConfig is remembered across calls; after a failed init it
	 * stays false, so the next initConnection tries again.
	 */
	private static boolean initialized = false;
	/**
	 * Set by encryptSign and read by deleteSignFile, so deleting the file only finds it after an
	 * encryptSign call has set this folder.
	 */
	private static String signPath = "";
	/**
	 * Holds the table of the most recent request; each public request replaces it before filling
	 * it.
	 */
	Hashtable<Integer, String> results;
	
	private FdkVan(){ 
		
		// The terminal must exist before initConnection uses it; if init throws, construction
		// fails and getInstance leaves instance null.
		terminal = new iPos();
		initConnection();
	}
	
	private String encryptSign(Bitmap signBmp, int porsin, String amount) {
		
		// The bitmap and porsin go straight into the 1-bit conversion, and the resulting bytes are
		// what is written to disk.
		byte[] bytes = VanUtil.bitmapTo1BitBitmap(signBmp, porsin);
		
		String sdCardPath = SystemUtil.getExternalDirPath("FDK");
		signPath = sdCardPath + "/" + "SIGN";  						// 폴더 명
        String fileName = "fdkSign.bmp"; 								// 파일 명
        
        // The terminal reads the signature from a file path, so the bytes must be written first; a
        // false result stops the request with SIGN_NO_SAVED, which carries the folder.
        boolean result = SystemUtil.signFileSave(bytes, signPath, fileName);
       
        if(!result) {
        	throw new MPException(PaymentCode.SIGN_NO_SAVED, "서명정보를 저장하지 못했습니다")
            					.set("van", "FDK")
            					.set("FPath", signPath);
        }
        
		// The amount is sent along with the image path; a null or empty answer is reported as
		// SIGN_NO_ENCRYPTED.
		String imageToESignData = terminal.ImageToESignData(signPath + "/" + fileName, amount);
		
		if(StringUtil.isNull(imageToESignData)) {
			throw new MPException(PaymentCode.SIGN_NO_ENCRYPTED, "서명정보를 암호화 하지 못했습니다", false);
		}

		return imageToESignData;
	}
	
	// Reads the last credit or cash result from the terminal into a keyed result table
	private Hashtable<Integer, String> buildResult(boolean isCredit) {
		
		// This local table, not the field, is filled and returned; callers assign it to the field
		// themselves.
		Hashtable<Integer, String> results = new Hashtable<Integer, String>();
		
		if(isCredit) {
			
			// The credit answer has 21 slots; indices 0 to 14 and 20 are copied, with slot 7 as
			// the message and slot 1 as the transaction number.
			String[] lpAnswerData = new String[21];
			int returnCode = terminal.CreditResult(lpAnswerData);
			
			String message = StringUtil.noNullStr(lpAnswerData[7]);
			String transNo = StringUtil.noNullStr(lpAnswerData[1]);
			
			if(returnCode == 0) {
				
				// Key 0 carries the status ("1000" for success, "2000" for failure), key 1 the
				// VR-prefixed transaction number and key 3 the message.
				results.put(0, Integer.toString(1000));
				results.put(10, StringUtil.noNullStr(lpAnswerData[0]));
				results.put(1, "VR" + transNo);
				results.put(21, StringUtil.noNullStr(lpAnswerData[2]));
				results.put(22, StringUtil.noNullStr(lpAnswerData[3]));
				results.put(30, StringUtil.noNullStr(lpAnswerData[4]));
				results.put(40, StringUtil.noNullStr(lpAnswerData[5]));
				results.put(11, StringUtil.noNullStr(lpAnswerData[6]));
				results.put(3, StringUtil.noNullStr(message));
				results.put(41, StringUtil.noNullStr(lpAnswerData[8]));
				results.put(42, StringUtil.noNullStr(lpAnswerData[9]));
				results.put(43, StringUtil.noNullStr(lpAnswerData[10]));
				results.put(44, StringUtil.noNullStr(lpAnswerData[11]));
				results.put(45, StringUtil.noNullStr(lpAnswerData[12]));
				results.put(50, StringUtil.noNullStr(lpAnswerData[13]));
				results.put(5, StringUtil.noNullStr(lpAnswerData[14]));
				results.put(6, StringUtil.noNullStr(lpAnswerData[20]));
			} else {
				
				// Failure defaults are the code with a VL prefix and the FdkError text; each is
				// replaced by the terminal's own value if that is non-empty. For example,
				// returnCode -100 with empty slots yields {0:"2000", 1:"VL-100", 3: FdkError text
				// for -100}.
				results.put(0, Integer.toString(2000));
				results.put(1, "VL" + Integer.toString(returnCode));
				results.put(3, FdkError.getError(returnCode));
				
				if(!StringUtil.isNull(message)) {
					results.put(3, StringUtil.noNullStr(message));
				}
				
				if(!StringUtil.isNull(transNo)) {
					results.put(1, "VR" + transNo);
				}
			}
		} else {
			
			// The cash answer has 7 slots, all copied on success; slot 4 is the message and slot 1
			// the transaction number.
			String[] lpAnswerData = new String[7];
			int returnCode = terminal.CashResult(lpAnswerData);
			
			String message = StringUtil.noNullStr(lpAnswerData[4]);
			String transNo = StringUtil.noNullStr(lpAnswerData[1]);
			
			if(returnCode == 0) {
				
				results.put(0, Integer.toString(1000));
				results.put(10, StringUtil.noNullStr(lpAnswerData[0]));
				results.put(1, "VR" + transNo);
				results.put(21, StringUtil.noNullStr(lpAnswerData[2]));
				results.put(22, StringUtil.noNullStr(lpAnswerData[3]));
				results.put(3, StringUtil.noNullStr(message));
				results.put(40, StringUtil.noNullStr(lpAnswerData[5]));
				results.put(5, StringUtil.noNullStr(lpAnswerData[6]));
			} else {
				
				results.put(0, Integer.toString(2000));
				results.put(1, "VL" + Integer.toString(returnCode));
				results.put(3, FdkError.getError(returnCode));
				
				if(!StringUtil.isNull(message)) {
					results.put(3, StringUtil.noNullStr(message));
				}
				
				if(!StringUtil.isNull(transNo)) {
					results.put(1, "VR" + transNo);
				}
			}
		}
		
		return results;
	}
	
	/**
	 * Returns true or throws AUTH_INIT_FAILED with host and port attached; it never returns false.
	 */
	private boolean initConnection() {
		
		if(!initialized) {
			
			int ret = terminal.InitWithConfig(IP, PORT, MID);
			if(ret != 0) { 
				throw new MPException(PaymentCode.AUTH_INIT_FAILED)
							.set("van", "FDK")
							.set("IP", IP)
							.set("PORT", PORT);
			}
			
			initialized = true;
		}
		
		return true;
	}
	
	private boolean deleteSignFile() {
		
		// Uses the folder from the last encryptSign and the same fixed file name it wrote.
		return SystemUtil.signFileDelete(signPath, "fdkSign.bmp");
	}
	
	/**
	 * Lazily creates the instance on first call; if the constructor throws, instance stays null
	 * and a later call retries.
	 */
	public static FdkVan getInstance() {
		if(instance == null) {
			instance = new FdkVan();
		}
		
		return instance;
	}

    /*****************************************************************
     * 인증요청																									*
     *****************************************************************/
    public Hashtable<Integer, String> reqAuthentication(String token1, String token2) {
		// Keys differ from buildResult here: 100, 66, 110 to 113 and 122 hold the download answer
		// slots.
		results = new Hashtable<Integer, String>();
		String authCode1 = null;
		String posVer = "1.0A";
		
		initConnection();
		
		// POS Download 
		int ret = terminal.POSDownload(token1, token2, posVer);
		
		// A non-zero return means the download request itself did not go through, so no answer
		// array is read and key 3 gets a fixed network failure text.
		if(ret == 0) {    // POSDownload 요청 성공
			
            String[] lpData = new String[9];
            int ret2 = terminal.POSDownloadResult(lpData);
            // Slot 1 is the auth code and slot 2 the message; both are used on success and failure
            // alike.
            authCode1 = StringUtil.noNullStr(lpData[1]);
            
            String message = StringUtil.noNullStr(lpData[2]);
            if(ret2 == 0) {
            	results.put(0, Integer.toString(1000));
            	results.put(100, StringUtil.noNullStr(lpData[0]));
                results.put(1, "VR" + authCode1);
                results.put(3, message);
                results.put(66, StringUtil.noNullStr(lpData[3]));
                results.put(110, StringUtil.noNullStr(lpData[4]));
                results.put(111, StringUtil.noNullStr(lpData[5]));
                results.put(112, StringUtil.noNullStr(lpData[6]));
                results.put(113, StringUtil.noNullStr(lpData[7]));
                results.put(122, StringUtil.noNullStr(lpData[8]));
            } else {
            	// Same fallback as buildResult: with ret2 -101 and empty slots the table is
            	// {0:"2000", 1:"VL-101", 3: FdkError text for -101}.
            	results.put(0, Integer.toString(2000));
                results.put(1, "VL" + Integer.toString(ret2));
                results.put(3, FdkError.getError(ret2));
                
                if(!StringUtil.isNull(message)) {
                	results.put(3, message);
                }
                
                if(!StringUtil.isNull(authCode1)) {
                	results.put(1, "VR" + authCode1);
                }
            }
            
        } else {
        	results.put(0, Integer.toString(2000));
            results.put(1, "VL" + Integer.toString(ret));
            results.put(3, "네트워크 연결 실패");
        }
		
		return results;
    }
    
    /*****************************************************************
     * 신용카드 승인																								*
     *****************************************************************/
    public Hashtable<Integer, String> reqCardApproval(
				    		String paymentInfo, 
				    		String shopInfo, 
				    		String amount, 
				    		String taxCode, 
				    		String serviceCharge, 
				    		String labelSequence, 
				    		String resultCode, 
				    		Bitmap signImage, 
				    		int sensitive) {
    	
    	results = new Hashtable<Integer, String>();
		initConnection();
        String signData;
        String cardNumber;
        
        // The signature is encrypted before anything is sent; if it throws, no request is made and
        // deleteSignFile below is not reached.
        signData = encryptSign(signImage, sensitive, amount);
		// true selects the card form of convertWcc; the cash requests pass false.
		cardNumber = VanUtil.convertWcc(amount, paymentInfo, true);
		
		int ret = terminal.CreditAuth(shopInfo, amount, cardNumber, taxCode, serviceCharge, resultCode, labelSequence, "", "", "", signData);
		
		// Failure codes are mapped here directly, not through FdkError, and key 1 gets the code
		// with a VR prefix. For example, ret 0x1D (29) gives {0:"2000", 1:"VR29", 3: server
		// connection and send failure}.
		if(ret != 0) {
			results.put(0, Integer.toString(2000));
            results.put(1, "VR" + Integer.toString(ret));
            // A return of 1 raises the status to "3000" with a retry message. A return of -1
            // raises it to "4000", says a self-cancel is needed and adds a contact line under key
            // 4.
            if(ret == 0x01) {
            	results.put(0, Integer.toString(3000));
            	results.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
            } else if(ret == -1) {
            	results.put(0, Integer.toString(4000));
            	results.put(3, "자체취소가 필요합니다.");
            	results.put(4, "카드사 또는 퍼스트데이타 코리아(Tel.1544-7300)으로 문의 바랍니다.");
            } else if(ret == 0x1D) {
            	results.put(3, "서버 연결 및 전송 실패입니다");
			} else {
				results.put(3, "결제 실패입니다");
			}
		} else {
			// The terminal's stored credit result is read only on success.
			results = buildResult(true);
		}
		
		// The file is deleted whether or not the terminal approved.
		deleteSignFile();
        
		return results;
    }

    /*****************************************************************
     * 신용카드 취소																								*
     *****************************************************************/
    public Hashtable<Integer, String> reqCardCancel(
    		String paymentInfo,
    		String shopInfo,
    		String amount,
    		String taxCode,
    		String serviceCharge,
    		String labelSequence,
    		String resultCode,
    		String aprovalNo,
    		String orignTransNo,
    		Bitmap signImage,
    		int sensitive) {
    	
    	results = new Hashtable<Integer, String>();
    	
    	// No initConnection call here; this path relies on the one made by the constructor through
    	// getInstance.
    	String signData = encryptSign(signImage, sensitive, amount);
		String cardNumber = VanUtil.convertWcc(amount, paymentInfo, true);
		
		// The cancel carries the original approval and transaction numbers with the amount and
		// card data; only 0x1D gets its own message.
		int ret = terminal.CreditCacel(shopInfo, aprovalNo, orignTransNo, amount, cardNumber, taxCode, serviceCharge, resultCode, labelSequence, "", "", "", signData);
		
		if(ret != 0) {
			results.put(0, Integer.toString(2000));
            results.put(1, "VR" + Integer.toString(ret));
			if(ret == 0x1D) {
            	results.put(3, "서버 연결 및 전송 실패입니다");
			} else {
				results.put(3, "결제 실패입니다");
			}
		} else {
			results = buildResult(true);
		}
		
		deleteSignFile();
        
        return results;
    }

    /*****************************************************************
     * 현금영수증 승인																							*
     *****************************************************************/
    public Hashtable<Integer, String> reqCashApproval(
    		String paymentInfo,
    		String shopInfo,
    		String amount,
    		boolean incomeDeduction,
    		String serviceCharge,
    		String labelSequence,
    		String resultCode) {
    	results = new Hashtable<Integer, String>();
    	
		initConnection();
        
        String cardnumber = VanUtil.convertWcc(amount, paymentInfo, false);
		String income_deduction;
		// true is sent to the terminal as "00", false as "01".
		if(incomeDeduction) {
			income_deduction = "00";
		} else {
			income_deduction = "01";
		}
		
		int ret = terminal.CashAuth(shopInfo, amount, cardnumber, income_deduction, serviceCharge, labelSequence, resultCode);
		
		if(ret != 0) {
			results.put(0, Integer.toString(2000));
            results.put(1, "VR" + Integer.toString(ret));
			// Same status mapping as card approval; the -1 contact line under key 4 names a
			// different contact.
			if(ret == 0x01) {
            	results.put(0, Integer.toString(3000));
            	results.put(3, "거래가 승인되지 않았습니다. 다시 해주세요.");
            } else if(ret == -1) {
            	results.put(0, Integer.toString(4000));
            	results.put(3, "자체취소가 필요합니다.");
            	results.put(4, "국세청 또는 퍼스트데이타 코리아(Tel.1544-7300)으로 문의 바랍니다.");
            } else if(ret == 0x1D) {
            	results.put(3, "서버 연결 및 전송 실패입니다");
			} else {
				results.put(3, "결제 실패입니다");
			}
		} else {
			// false reads the 7-slot cash result instead of the credit one.
			results = buildResult(false);
		}
		
		return results;
    }

    /*****************************************************************
     * 현금영수증 취소																							*
     *****************************************************************/
    public Hashtable<Integer, String> reqCashCancel(
    		String paymentInfo,
    		String shopInfo,
    		String amount,
    		boolean incomeDeduction,
    		String serviceCharge,
    		String labelSequence,
    		String resultCode,
    		String approvalNo,
    		String orignTransNo) {
    	
    	results = new Hashtable<Integer, String>();
        
        // Like reqCardCancel, this relies on the constructor's connection rather than calling
        // initConnection.
        String cardnumber = VanUtil.convertWcc(amount, paymentInfo, false);
		String income_deduction;
		if(incomeDeduction) {
			income_deduction = "00";
		} else {
			income_deduction = "01";
		}
		
		// The extended cash cancel carries the original approval and transaction numbers, and the
		// final "1" is passed as given.
		int ret = terminal.CashCancelEx(shopInfo, approvalNo, orignTransNo, amount, cardnumber, income_deduction, serviceCharge, labelSequence, resultCode, "1");
		
		if(ret != 0) {
			results.put(0, Integer.toString(2000));
            results.put(1, "VR" + Integer.toString(ret));
			if(ret == 0x1D) {
            	results.put(3, "서버 연결 및 전송 실패입니다");
			} else {
				results.put(3, "결제 실패입니다");
			}
		} else {
			// On success the cash result replaces the empty table built above.
			results = buildResult(false);
		}
		
		return results;
    }
    
}
