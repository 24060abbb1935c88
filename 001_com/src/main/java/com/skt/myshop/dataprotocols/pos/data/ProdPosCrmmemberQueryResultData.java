/*
 * Carries three strings for a member query, QueryMode, CstMb and CstCdNum, in a Data subclass.
 * Each setter stores its argument as given and each getter returns it, with no checks. init swaps
 * the declared nulls for empty strings, and copy builds a new instance holding the same three
 * values.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

public class ProdPosCrmmemberQueryResultData extends Data {
	//--------------------------------------------------------------------------------------------//
	// Private Varibale
	//--------------------------------------------------------------------------------------------//
	private String						m_strQueryMode			= null;
	private String						m_strCstMb				= null;
	private String						m_strCstCdNum			= null;
	
	//--------------------------------------------------------------------------------------------//
	// Public Method
	//--------------------------------------------------------------------------------------------//

	public void  setQueryMode( String strQueryMode )
	{
		m_strQueryMode = strQueryMode;
	}

	public String  getQueryMode()
	{
		return  m_strQueryMode;
	}

	public void  setCstMb( String strCstMb )
	{
		m_strCstMb = strCstMb;
	}

	public String  getCstMb()
	{
		return  m_strCstMb;
	}

	public void  setCstCdNum( String strCstCdNum )
	{
		m_strCstCdNum = strCstCdNum;
	}

	public String  getCstCdNum()
	{
		return  m_strCstCdNum;
	}
	//--------------------------------------------------------------------------------------------//
	// Override Method
	//--------------------------------------------------------------------------------------------//

	@Override
	public void init(){
		Trace.Debug(">> ProdPosCrmmemberQueryResultData::init()");
		// After init none of the three getters returns null unless a setter later stores one.
		m_strQueryMode 		= "";
		m_strCstMb	 		= "";
		m_strCstCdNum 		= "";
		
	}

	@Override
	public void dump(String strTab) {
	}

	@Override
	protected ProdPosCrmmemberQueryResultData copy() {
		Trace.Debug(">> ProdPosCrmmemberAgreeData::copy()");
		// Fields are assigned directly on the new instance; any field added to this class has to
		// be added here and in init too, or copies will not carry it.
		ProdPosCrmmemberQueryResultData copyData = new ProdPosCrmmemberQueryResultData();
		/*copy value*/
		copyData.m_strQueryMode		= m_strQueryMode;
		copyData.m_strCstMb			= m_strCstMb;	
		copyData.m_strCstCdNum		= m_strCstCdNum;
			
		return copyData;
	}
}
