/*
 * Fixed-width string helpers for padding, numeric checks and byte-length truncation.
 */
package com.braveto.kcs.common.util;

public class VacuumUtil {

	public VacuumUtil() {
	}

	public String vacuumStringSum(String val,int maxNum){
		// Pads with up to 80 spaces and cuts to maxNum, so ("AB",4) gives "AB  "; maxNum beyond
		// val's length plus 80 throws.
		return (val + "                                                                                ").substring(0, maxNum);		
	}
	
	public String vacuumIntSum(String val,int maxNum){
		String sumzero = "00000000000000000000000000000000000000000000000000000000000000000000000000000000";
		// Left-pads with zeros and keeps the last maxNum characters: ("123",5) gives "00123", and
		// ("123456",4) gives "3456".
		return (sumzero + val).substring((sumzero + val).length()-maxNum);
	}	
	
	public String vacuumIntSumReverse(String val,int maxNum){
		String sumzero = "00000000000000000000000000000000000000000000000000000000000000000000000000000000";
		// Right-pads with zeros and keeps the first maxNum characters: ("12",5) gives "12000".
		return (val + sumzero).substring(0, maxNum);
	}	

	/**
	 * Returns true when val parses as a long and false otherwise.
	 */
	public boolean isNaN(String val){
		boolean result = false;
		try{
			Long.parseLong(val);
			result = true;
		}catch(Exception e){
			result = false;
		}
		return result;
	}
	
	public String getShortString(String orig){
		byte[] byteString = orig.getBytes();
		int length = 50;
		if(byteString.length > length){
			int minusByteCount = 0;
			for(int i=0;i<length;i++){
				minusByteCount += ((byteString[i]<0)?1:0);
			}
			
			// An odd count of negative bytes in the first 50 drops one byte, so a character taking
			// two bytes is not split across the cut.
			if(minusByteCount % 2 != 0){
				length--;
			}
			
			orig = new String(byteString, 0, length) + "...";
		}
		
		return orig;
	}
}
