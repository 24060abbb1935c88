/*
 * Holds one password string inside a Data subclass: setPassword and getPassword pass it through
 * unchanged, init resets it, and copy makes a new instance carrying the same value.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

public class ProdPosCrmmemberCertResultData extends Data {
	//--------------------------------------------------------------------------------------------//
	// Private Varibale
	//--------------------------------------------------------------------------------------------//
	
	private String						m_strPassword			= null;
	
	//--------------------------------------------------------------------------------------------//
	// Public Method
	//--------------------------------------------------------------------------------------------//
	
	public void  setPassword( String strPassword )
	{
		m_strPassword = strPassword;
	}

	public String  getPassword()
	{
		return  m_strPassword;
	}

	//--------------------------------------------------------------------------------------------//
	// Override Method
	//--------------------------------------------------------------------------------------------//

	@Override
	public void init(){
		Trace.Debug(">> ProdPosCrmmemberQueryResultData::init()");
		// The field is declared null, so after init getPassword returns an empty string instead of
		// null.
		m_strPassword 		= "";
	}

	@Override
	public void dump(String strTab) {
	}

	@Override
	protected ProdPosCrmmemberCertResultData copy() {
		Trace.Debug(">> ProdPosCrmmemberAgreeData::copy()");
		// Copy and original end up sharing one String reference, which neither can alter because
		// String is immutable; a later setPassword on either one leaves the other as it was.
		ProdPosCrmmemberCertResultData copyData = new ProdPosCrmmemberCertResultData();
		/*copy value*/
		copyData.m_strPassword	= m_strPassword;
			
		return copyData;
	}
}
