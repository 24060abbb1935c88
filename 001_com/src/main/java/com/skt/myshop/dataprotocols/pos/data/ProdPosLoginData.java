/*
 * Carries the result of a login in a Data subclass as two public fields, a numeric resultCode
 * starting at 200 and an additional message starting empty; init restores both and copy duplicates
 * them.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

public class ProdPosLoginData extends Data {

	//--------------------------------------------------------------------------------------------//
	// Public Varibale
	//--------------------------------------------------------------------------------------------//
	public long							resultCode				= 200;
	/**
	 * Other code reads and writes these fields directly, since no accessors exist for them.
	 */
	public String						resultAdditionalMsg		= "";

	//--------------------------------------------------------------------------------------------//
	// Override Method
	//--------------------------------------------------------------------------------------------//
	
	@Override
	public void init(){
		Trace.Debug(">> ProdPosLoginData::init()");
		// Same values as the field initializers, so a reset object matches a newly created one.
		this.resultCode = 200;
		this.resultAdditionalMsg = "";
	}

	@Override
	public void dump(String strTab) {
	}
	
	@Override
	protected ProdPosLoginData copy() {
		Trace.Debug(">> ProdPosLoginData::copy()");
		ProdPosLoginData copyData = new ProdPosLoginData();
		
		/* copy value */
		copyData.resultCode			= this.resultCode;
		copyData.resultAdditionalMsg= this.resultAdditionalMsg;
		
		return copyData;
	}		
}
