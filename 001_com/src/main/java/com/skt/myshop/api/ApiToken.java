/*
 * Parses and checks the encrypted app token. generateToken AES-encrypts the start date, expiry
 * date and encryption level joined by colons. The constructor decrypts such a string, splits it
 * back into those three fields and keeps them, so that isValidToken can compare them against the
 * current time.
 */
package com.skt.myshop.api;

import com.skt.myshop.api.utils.ApiUtils;
import com.skt.myshop.api.utils.CryptoUtils;
import com.skt.myshop.api.utils.StringUtils;

import java.util.Calendar;

public class ApiToken {

	private String mStartDate;
	private String mExpireDate;
	private int mEncryptionLevel;

	public static String generateToken(String startDate, String expireDate, String encryptionLevel) throws Exception
	{
		String plain = startDate + ":" + expireDate + ":" + encryptionLevel;

		return CryptoUtils.encryptByAES(plain);
	}

	public ApiToken(String token) throws Exception, ApiInternalException
	{
		// An empty token leaves both dates null, so isValidToken returns false instead of the
		// constructor throwing.
		if (StringUtils.isEmpty(token))
			return;

		
		String decryptedToken = "";
		
		try {
			decryptedToken = CryptoUtils.decryptbyAES(token);
		} catch (Exception e)
		{
			throw new ApiInternalException("Decryption failed."+ e.getMessage());
		}

		String[] params = decryptedToken.split(":");

		if (params == null || params.length != 3)
			throw new ApiInternalException("Token is invalid");
		
		// Each bound goes through ApiUtils.getDateDiff with a ten-minute offset, minus for the
		// start and plus for the expiry.
		mStartDate = ApiUtils.getDateDiff(params[0], Calendar.MINUTE, -10);
		mExpireDate = ApiUtils.getDateDiff(params[1], Calendar.MINUTE, 10);


		try {
			mEncryptionLevel = Integer.valueOf(params[2]);
		} catch (NumberFormatException e) {
			throw new ApiInternalException("Token is invalid. code.2");			
		}

	}

	public boolean isValidToken()
	{
		boolean valid = false;

		if(mStartDate != null && mExpireDate != null)
		{
			String current = ApiUtils.getCurrent();

			// Dates compare as strings, so the check relies on getCurrent and getDateDiff
			// producing the same sortable format.
			if (mStartDate.compareTo(current) <= 0 && mExpireDate.compareTo(current) >= 0)
			{
				valid = true;
			}
			else {

				ApiLogger.print("start_date: " + mStartDate);
				ApiLogger.print("expire date: " + mExpireDate);
				ApiLogger.print("current_date: " + current);
			}
		}

		return valid;
	}
	
	public String getStartDate()
	{
		return mStartDate;
	}
	
	public String getExpireDate()
	{
		return mExpireDate;
	}
	
	public int getEncryptionLevel()
	{
		return mEncryptionLevel;
	}
}
