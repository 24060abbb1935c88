/*
 * Carries the result of a logout as a public resultCode, 200 at start, and an additional message,
 * empty at start, in a Data subclass; init resets both to those values and copy puts them into a
 * new instance.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

public class ProdPosLogoutData extends Data {

	//--------------------------------------------------------------------------------------------//
	// Public Varibale
	//--------------------------------------------------------------------------------------------//
	public long							resultCode				= 200;
	public String						resultAdditionalMsg		= "";

	//--------------------------------------------------------------------------------------------//
	// Override Method
	//--------------------------------------------------------------------------------------------//
	
	@Override
	public void init(){
		Trace.Debug(">> ProdPosLogoutData::init()");
		this.resultCode = 200;
		this.resultAdditionalMsg = "";
	}

	@Override
	public void dump(String strTab) {
	}
	
	@Override
	protected ProdPosLogoutData copy() {
		Trace.Debug(">> ProdPosLogoutData::copy()");
		// The new object gets both public fields by direct assignment; a field added to the class
		// needs a line here and in init.
		ProdPosLogoutData copyData = new ProdPosLogoutData();
		
		/* copy value */
		copyData.resultCode			= this.resultCode;
		copyData.resultAdditionalMsg= this.resultAdditionalMsg;
		
		return copyData;	
	}			
}
