/*
 * Van subclass that builds the base request objects and then adds the license number as a password
 * field.
 */
package com.skt.myshop.van.vanlist;

import android.content.Context;
import android.graphics.Bitmap;

import com.skt.mpay.api.vo.AuthInfoVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.van.Van;

public class KOVAN extends Van
{
	/**
	 * Keeps every field from Van.makeAuthInfoVO and only sets the auth password to the license
	 * number.
	 */
	@Override
	public AuthInfoVO makeAuthInfoVO(Bitmap signImage, int eventNumber, String checkedVanCode)
	{
		Trace.Debug("KOVAN  makeAuthInfoVO ***************");
		
		AuthInfoVO payInfoVO = super.makeAuthInfoVO(signImage, eventNumber, checkedVanCode);
		payInfoVO.setAuthPasswd(getLicenseNum());
		
		return payInfoVO;
	}
	
	/**
	 * Keeps every field from Van.makeVanInitVO and only sets the agent password to the license
	 * number.
	 */
	@Override
	public VanInitVO makeVanInitVO()
	{
		Trace.Debug("KOVAN  makeVanInitVO ############");
		
		VanInitVO vanInfoVO = super.makeVanInitVO();
		vanInfoVO.setAgPw(getLicenseNum());
		
		return(vanInfoVO);
		
	}

	public KOVAN(Context con)
	{
		super(con);
	}
}
