/*
 * Carries the outcome of a CRM sign notification in a Data subclass: a public resultCode starting
 * at 200, an additional message, a sign status string and a CstMb string. The last two can also be
 * reached through setCrmSignStatus/getCrmSignStatus and setCrmCstMb/getCrmCstMb, which read and
 * write the same public fields.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

public class ProdPosNotifyCrmSignData extends Data {

	//--------------------------------------------------------------------------------------------//
	// Public Varibale
	//--------------------------------------------------------------------------------------------//
	public long							resultCode				= 200;
	public String						resultAdditionalMsg		= "";
	public String						notifyCrmSignStatus		= "";
	/**
	 * Starts as "" rather than null, and code can set it either by direct assignment or through
	 * setCrmCstMb.
	 */
	public String						m_strCstMb				= "";

	//--------------------------------------------------------------------------------------------//
	// Override Method
	//--------------------------------------------------------------------------------------------//
	
	@Override
	public void init(){
		Trace.Debug(">> ProdPosNotifyCrmSignData::init()");
		// Restores all four fields to their declared values: 200 and three empty strings.
		this.resultCode = 200;
		this.resultAdditionalMsg = "";
		this.notifyCrmSignStatus = "";
		this.m_strCstMb = "";
	}

	@Override
	public void dump(String strTab) {
	}
	
	@Override
	protected ProdPosNotifyCrmSignData copy() {
		Trace.Debug(">> ProdPosNotifyCrmSignData::copy()");
		// All four fields go to the new instance by direct assignment.
		ProdPosNotifyCrmSignData copyData = new ProdPosNotifyCrmSignData();
		
		/* copy value */
		copyData.resultCode			  = this.resultCode;
		copyData.resultAdditionalMsg  = this.resultAdditionalMsg;
		copyData.notifyCrmSignStatus  = this.notifyCrmSignStatus;
		copyData.m_strCstMb			  = this.m_strCstMb;
		
		return copyData;	
	}			
	
	public void setCrmSignStatus(String status)
	{
		this.notifyCrmSignStatus = status;
	}

	public String getCrmSignStatus()
	{
		return this.notifyCrmSignStatus;
	}

	public void  setCrmCstMb( String strCstMb )
	{
		m_strCstMb = strCstMb;
	}

	public String  getCrmCstMb()
	{
		return  m_strCstMb;
	}	
}
