/*
 * Stateless helpers: posting device-state messages to a handler, splitting magnetic stripe output
 * into tracks, shrinking bitmaps for printing, picking serial port paths by Build.MODEL, and
 * turning byte data into text. byteArrayToString hands each byte pair that starts with a high byte
 * to johabToString. That method spells the 16 bits out with byteToBinaryString, maps three 5-bit
 * fields through choToInt, jungToInt and jongToInt, and packs the indices with combine into one
 * Unicode Hangul syllable.
 */
package com.fendatix.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class MsdmUtils {
		
	/**
	 * @brief Send device state message
	 * @param handler Handler. Handler object for message
	 * @param deviceName String. Device name
	 * @param iMsgWhat int. MSG_WHAT value
	 * @param arg1 int. This argument is the message's arg1 field.
	 * @param arg2 int. This argument is the message's arg2 field.
	 * @return int. return result
	 */
	public static int sendDeviceStateMsg(Handler handler, String deviceName, int iMsgWhat, int arg1, int arg2) {
		
		MLOG.Debug("SendOpenMsg() iMsgWhat : " + iMsgWhat + ", arg1 : " + arg1 + ", arg2 : " + arg2);
		// Never reassigned, so every call returns 0.
		int iRtn = 0;
		Bundle data;
		Message msgDev, mOpenMsg;
				
		data = new Bundle();
		msgDev = new Message();
		
		// Open message: send the device name, then a device message
		if(iMsgWhat == 4) {
			// In this branch arg1 and arg2 are ignored. The second message always carries what 1
			// and arg1 2, and both go to the same handler in that order.
			mOpenMsg = new Message();
			mOpenMsg.what = 4;
			data.putString("device_name", deviceName);
			mOpenMsg.setData(data);
			handler.sendMessage(mOpenMsg);
	
			msgDev.what = 1;
			msgDev.arg1 = 2;
			handler.sendMessage(msgDev);
		}
		else {
			msgDev.what = iMsgWhat;
			msgDev.arg1 = arg1;
			msgDev.arg2 = arg2;
			handler.sendMessage(msgDev);
		}
		
		return iRtn;
	}
	
	/**
	 * @brief Parsing rawData for Track1, Track2, Track3 
	 * @param rawData byte[]. For each tracks, read data from the magnetic stripe card.
	 * @return String[]. Data for each track. 
	 */
	public static String[] parsingMSRData(byte[] rawData) {
		
		// rawData.length is read before any check, so rawData must be non-null.
		MLOG.Debug("parsingMSRData() rawData.length : " + rawData.length);
		
		byte[] FS = {0x1C}; // Seperator 1
		byte[] ETX = {(byte)0x03}; // Seperator 2
		
		// Bytes are decoded with the platform default charset. Neither separator is a regex
		// metacharacter, so split treats each one literally.
		String temp = new String(rawData);
		String[] trackData = new String[3];
		String[] rData = temp.split(new String(ETX));
		
		// Only the text before the first ETX is parsed; anything after it is discarded.
		temp = rData[0];
		String[] tData = temp.split(new String(FS));
		
		// The field before the first FS is skipped, and up to three following fields become tracks
		// 1–3. Example: "X<FS>T1<FS>T2<ETX>" gives tData {"X","T1","T2"}, so track 1 is T1, track
		// 2 is T2, and track 3 stays null. With no FS, or more than three tracks, all three stay
		// null. split also drops trailing empty fields, so an empty last track shortens tData.
		switch(tData.length) {
			case 2:
				trackData[0] = tData[1];
		        break;
			case 3:
				trackData[0] = tData[1];
				trackData[1] = tData[2];
		        break;
			case 4:
				trackData[0] = tData[1];
				trackData[1] = tData[2];
				trackData[2] = tData[3];
		        break;
		}
		
		return trackData;
	}	

	/**
	 * @brief Returns the bitmap image scaled down to fit within the given maximum size. 
	 * @param bitmap Bitmap. 
	 * @param nMaxWidth int. 
	 * @param nMaxHeight int. 
	 * @return Bitmap.  
	 */
	public static Bitmap getPrintableBitmapImage(Bitmap bitmap, int nMaxWidth, int nMaxHeight) {
		int nWidth = bitmap.getWidth();
		int nHeight = bitmap.getHeight();
		int nTargetWidth = nWidth;
		int nTargetHeight = nHeight;
		
		// Width is capped first, then height. Each step keeps the aspect ratio using integer
		// division, which truncates. Example: 800x600 with a 400x400 limit becomes
		// 400x(400*600/800) = 400x300, and the height check then does nothing.
		if (nTargetWidth > nMaxWidth) {
			nTargetHeight = (nMaxWidth * nTargetHeight) / nTargetWidth;
			nTargetWidth = nMaxWidth;
		}
		
		if (nTargetHeight > nMaxHeight) {
			nTargetWidth = (nMaxHeight * nTargetWidth) / nTargetHeight;
			nTargetHeight = nMaxHeight;
		}
		
		
		// When the image already fits, the input bitmap itself is returned. Otherwise a new bitmap
		// is scaled without filtering.
		if (nTargetWidth != nWidth || nTargetHeight != nHeight) {
			return Bitmap.createScaledBitmap(bitmap, nTargetWidth, nTargetHeight, false);
		}
		
		return bitmap;
	}

	/**
	 * @brief Get serial device port name
	 * @param serialNum Int. Device serial nmber. It should between 1 and 4.
	 * @return Sting. Serial device port name.
	 */
	public static String getSerialDevicePortName(int serialNum) {
		// Returns an empty string for numbers outside 1–4, and for 3 or 4 on any model other than
		// the one named.
		String serialDevicePortName = "";
		switch(serialNum) {
			case 1:
				if(Build.MODEL.equals("M2MX6OP")) {
					serialDevicePortName = "/dev/ttymxc0";
				} else {
					serialDevicePortName = "/dev/ttySAC2";
				}
				break;
			case 2:
				if(Build.MODEL.equals("M2MX6OP")) {
					serialDevicePortName = "/dev/ttymxc1";
				} else {
					serialDevicePortName = "/dev/ttySAC3";
				}
				break;
			case 3:
				if(Build.MODEL.equals("M2MX6OP")) {
					serialDevicePortName = "/dev/ttymxc3";
				}
				break;
			case 4:
				if(Build.MODEL.equals("M2MX6OP")) {
					serialDevicePortName = "/dev/ttymxc4";
				}
				break;
		}
		return serialDevicePortName;
	}
	
	public static void sleep(int ms) {
		// Requests below 10 ms return at once without sleeping.
		if(ms < 10)
			return;
		
		try  	{     
			Thread.sleep(ms);
		} catch (InterruptedException e)  {    
			// An interrupt ends the sleep early and is only printed. Thread.sleep clears the
			// interrupt flag when it throws, so the caller does not see it.
			e.printStackTrace();
		}
	}
	
	public static boolean isAvaliablePrintImageFile(String fileName) {
		// Matches by substring, so any path containing either name is accepted, such as one ending
		// in old_sign_img.png.
		if(fileName.contains("sampleSign.png") || fileName.contains("sign_img.png")) {
			return true;
		} else {
			return false;
		}
	}
	
	public static String byteArrayToString(byte[] ba) {
		String s = null;
		
		// Null or empty input returns null, not an empty string.
		if (ba != null && ba.length != 0) {
			StringBuffer sb = new StringBuffer(ba.length *2);
			for (int x=0 ; x<ba.length ; x++) {
				final String hexNumber = "0" + Integer.toHexString(0xff & ba[x]);
				hexNumber.substring(hexNumber.length()-2);
					
				// Bytes below 0x84 are appended as one char each. A higher byte is read together
				// with the next byte as one two-byte code, so the input must not end on such a
				// byte.
				if ((0xff & ba[x]) < 0x84) {
					// The cast keeps bytes 0x00–0x7F as the same ASCII characters.
					sb.append((char) ba[x]);
				} else {
					String johab = johabToString(ba[x], ba[x+1]);
					sb.append(johab);
					// Skips the second byte, which johabToString has already consumed.
					x++;
				}				
			}
			
			s = sb.toString();
		}
		
		return s;
	}
		
	public static String johabToString(byte ba1, byte ba2) {
		
        // Trace: bytes 0x88 0x61 give "1000100001100001". The fields at 1–5, 6–10 and 11–15 are
        // "00010", "00011" and "00001", which map to indices 0, 0 and 0, so the result is U+AC00.
        String binaryString = byteToBinaryString(ba1) + byteToBinaryString(ba2);
        // Bit 0 does not reach the result; only bits 1–15 feed the three fields.
        binaryString.substring(0, 1);
        String cho = binaryString.substring(1, 6);
        String jung = binaryString.substring(6, 11);        
        String jong = binaryString.substring(11, 16);
        String johab = "";
        char c;
        
        // combine yields one char, so the returned string always has length 1.
        c = combine(MsdmUtils.choToInt(cho), MsdmUtils.jungToInt(jung), MsdmUtils.jongToInt(jong));            
        johab += c;

        return johab;
	}
	
    // Converting byte to 8 digit binary string. 
	public static String byteToBinaryString(byte n) {
    	
        // Bit 0 is written at index 7, so the string reads most significant bit first. Only the
        // low 8 bits are tested, so sign extension when shifting a negative byte has no effect.
        // Example: 0x88 gives "10001000".
        StringBuilder sb = new StringBuilder("00000000");
        
        for (int bit = 0; bit < 8; bit++) {
            if (((n >> bit) & 1) > 0) {
                sb.setCharAt(7 - bit, '1');
            }
        }        
        
        return sb.toString();
    }	
	
	// Converting 5 digit binary string to Chosung unicode  
	public static int choToInt(String cho) {
		
        // Listed codes map in order to 0–18. Any unlisted pattern also gives 0, so an unknown code
        // cannot be told apart from the first listed one.
        int rtn = 0;

        if("00010".equals(cho)) {
            rtn = 0;
        } else if("00011".equals(cho)) {
            rtn = 1;
        } else if("00100".equals(cho)) {
            rtn = 2;
        } else if("00101".equals(cho)) {
            rtn = 3;
        } else if("00110".equals(cho)) {
            rtn = 4;
        } else if("00111".equals(cho)) {
            rtn = 5;
        } else if("01000".equals(cho)) {
            rtn = 6;
        } else if("01001".equals(cho)) {
            rtn = 7;
        } else if("01010".equals(cho)) {
            rtn = 8;
        } else if("01011".equals(cho)) {
            rtn = 9;
        } else if("01100".equals(cho)) {
            rtn = 10;
        } else if("01101".equals(cho)) {
            rtn = 11;
        } else if("01110".equals(cho)) {
            rtn = 12;
        } else if("01111".equals(cho)) {
            rtn = 13;
        } else if("10000".equals(cho)) {
            rtn = 14;
        } else if("10001".equals(cho)) {
            rtn = 15;
        } else if("10010".equals(cho)) {
            rtn = 16;
        } else if("10011".equals(cho)) {
            rtn = 17;
        } else if("10100".equals(cho)) {
            rtn = 18;
        }
        
        return rtn;
    }

	// Converting 5 digit binary string to Jungsung unicode
    public static int jungToInt(String jung) {
    	
        // Maps 21 listed codes to 0–20. The list has gaps such as 01000 and 01001, and those
        // codes, like any other unlisted code, give 0.
        int rtn = 0;

        if("00011".equals(jung)) {
            rtn = 0;
        } else if("00100".equals(jung)) {
            rtn = 1;
        } else if("00101".equals(jung)) {
            rtn = 2;
        } else if("00110".equals(jung)) {
            rtn = 3;
        } else if("00111".equals(jung)) {
            rtn = 4;
        } else if("01010".equals(jung)) {
            rtn = 5;
        } else if("01011".equals(jung)) {
            rtn = 6;
        } else if("01100".equals(jung)) {
            rtn = 7;
        } else if("01101".equals(jung)) {
            rtn = 8;
        } else if("01110".equals(jung)) {
            rtn = 9;
        } else if("01111".equals(jung)) {
            rtn = 10;
        } else if("10010".equals(jung)) {
            rtn = 11;
        } else if("10011".equals(jung)) {
            rtn = 12;
        } else if("10100".equals(jung)) {
            rtn = 13;
        } else if("10101".equals(jung)) {
            rtn = 14;
        } else if("10110".equals(jung)) {
            rtn = 15;
        } else if("10111".equals(jung)) {
            rtn = 16;
        } else if("11010".equals(jung)) {
            rtn = 17;
        } else if("11011".equals(jung)) {
            rtn = 18;
        } else if("11100".equals(jung)) {
            rtn = 19;
        } else if("11101".equals(jung)) {
            rtn = 20;
        }
    	
        return rtn;
    }
    
	// Converting 5 digit binary string to Jongsung unicode
    public static int jongToInt(String jong) {
    	
        // Maps 28 listed codes to 0–27, with 00001 giving 0 and 10010 absent. Unlisted codes also
        // give 0, the same as 00001.
        int rtn = 0;

        if("00001".equals(jong)) {
            rtn = 0;
        } else if("00010".equals(jong)) {
            rtn = 1;
        } else if("00011".equals(jong)) {
            rtn = 2;
        } else if("00100".equals(jong)) {
            rtn = 3;
        } else if("00101".equals(jong)) {
            rtn = 4;
        } else if("00110".equals(jong)) {
            rtn = 5;
        } else if("00111".equals(jong)) {
            rtn = 6;
        } else if("01000".equals(jong)) {
            rtn = 7;
        } else if("01001".equals(jong)) {
            rtn = 8;
        } else if("01010".equals(jong)) {
            rtn = 9;
        } else if("01011".equals(jong)) {
            rtn = 10;
        } else if("01100".equals(jong)) {
            rtn = 11;
        } else if("01101".equals(jong)) {
            rtn = 12;
        } else if("01110".equals(jong)) {
            rtn = 13;
        } else if("01111".equals(jong)) {
            rtn = 14;
        } else if("10000".equals(jong)) {
            rtn = 15;
        } else if("10001".equals(jong)) {
            rtn = 16;
        } else if("10011".equals(jong)) {
            rtn = 17;
        } else if("10100".equals(jong)) {
            rtn = 18;
        } else if("10101".equals(jong)) {
            rtn = 19;
        } else if("10110".equals(jong)) {
            rtn = 20;
        } else if("10111".equals(jong)) {
            rtn = 21;
        } else if("11000".equals(jong)) {
            rtn = 22;
        } else if("11001".equals(jong)) {
            rtn = 23;
        } else if("11010".equals(jong)) {
            rtn = 24;
        } else if("11011".equals(jong)) {
            rtn = 25;
        } else if("11100".equals(jong)) {
            rtn = 26;
        } else if("11101".equals(jong)) {
            rtn = 27;
        }
    	
        return rtn;
    }
    
    // Combining the chosung, jungsung, jongsung to Korean character
    public static char combine(int x1, int x2, int x3) {
    	
        char c;
        final int CHOSUNG = 21;
        final int JUNGSUNG = 28;
        final int JOHAB_HANGEUL_FIRST = 44032; 
        // Computes x1*588 + x2*28 + x3 and offsets it from 44032 (U+AC00), the first Unicode
        // Hangul syllable. Example: (1,2,3) gives 44032+588+56+3 = 44679. With the table ranges
        // 0–18, 0–20 and 0–27, the largest result is 55203 (U+D7A3), so mapped input always stays
        // inside the Hangul syllable block.
        int x = x1 * CHOSUNG * JUNGSUNG + x2 * JUNGSUNG + x3;
        c = (char)(JOHAB_HANGEUL_FIRST + x);
        
        return c;
    }
}
