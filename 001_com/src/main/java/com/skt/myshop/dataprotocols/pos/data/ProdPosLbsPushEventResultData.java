/*
 * Holds nine values about one customer event in a Data subclass: a numeric CstUid, visit date and
 * time, name, nickname, CstMb, store grade name, a LastStlmAmt amount and a tag. Setters store
 * their arguments unchanged and getters return them, so no value is parsed, checked or converted
 * here. init gives both long fields 0 and every String field an empty string, and copy transfers
 * all nine into a new instance.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

public class ProdPosLbsPushEventResultData extends Data {
	//--------------------------------------------------------------------------------------------//
	// Private Varibale
	//--------------------------------------------------------------------------------------------//
	private long						m_strCstUid				= 0;
	/**
	 * Date and time stay plain strings, and no format is enforced on them here.
	 */
	private String						m_strVisitDate 			= null;
	private String						m_strVisitTime  		= null;
	private String						m_strCstNm		 		= null;
	private String						m_strCstNickNm			= null;
	private String						m_strCstMb	    	 	= null;
	private String						m_strStoreCstGrdNm	 	= null;
	/**
	 * Also a long; because 0 is its start and reset value, a stored amount of 0 reads back the
	 * same as one never set.
	 */
	private long						m_strLastStlmAmt  	 	= 0;
	private String						m_strCstTag 			= null;
	//--------------------------------------------------------------------------------------------//
	// Public Method
	//--------------------------------------------------------------------------------------------//
	public void  setCstUid( long lCstUid )
	{
		m_strCstUid = lCstUid;
	}

	public long  getCstUid()
	{
		return  m_strCstUid;
	}

	public void  setVisitDate( String strVisitDate )
	{
		m_strVisitDate = strVisitDate;
	}

	public String  getVisitDate()
	{
		return  m_strVisitDate;
	}

	public void  setVisitTime( String strVisitTime )
	{
		m_strVisitTime = strVisitTime;
	}

	public String  getVisitTime()
	{
		return  m_strVisitTime;
	}

	public void  setCstNm( String strCstNm )
	{
		m_strCstNm = strCstNm;
	}

	public String  getCstNm()
	{
		return  m_strCstNm;
	}

	public void  setCstNickNm( String strCstNickNm )
	{
		m_strCstNickNm = strCstNickNm;
	}

	public String  getCstNickNm()
	{
		return  m_strCstNickNm;
	}

	public void  setCstMb( String strCstMb )
	{
		m_strCstMb = strCstMb;
	}

	public String  getCstMb()
	{
		return  m_strCstMb;
	}

	public void  setStoreCstGrdNm( String strStoreCstGrdNm )
	{
		m_strStoreCstGrdNm = strStoreCstGrdNm;
	}

	/**
	 * Returns the value stored by setStoreCstGrdNm; this is the only getter for that field.
	 */
	public String  getStoreCsgGrdUid()
	{
		return  m_strStoreCstGrdNm;
	}

	public void  setLastStlmAmt( long lLastStlmAmt )
	{
		m_strLastStlmAmt = lLastStlmAmt;
	}

	public long  getLastStlmAmt()
	{
		return  m_strLastStlmAmt;
	}

	public void  setCstTag( String strCstTag )
	{
		m_strCstTag = strCstTag;
	}

	public String  getCstTag()
	{
		return  m_strCstTag;
	}

	//--------------------------------------------------------------------------------------------//
	// Override Method
	//--------------------------------------------------------------------------------------------//
	@Override
	public void init(){
		Trace.Debug(">> long::init()");
		// Resets every field, including the two longs, so a reused instance carries nothing over
		// from its previous values.
		m_strCstUid			= 0;
		m_strVisitDate  	= "";
		m_strVisitTime 		= "";
		m_strCstNm			= "";
		m_strCstNickNm 		= "";
		m_strCstMb 			= "";
		m_strStoreCstGrdNm 	= "";
		m_strLastStlmAmt 	= 0;
		m_strCstTag 		= "";
	}

	@Override
	public void dump(String strTab) {
	}

	@Override
	protected ProdPosLbsPushEventResultData copy() {
		Trace.Debug(">> ProdPosLbsPushEventResultData::copy()");
		// Longs are copied by value and Strings by reference, which is enough here because String
		// is immutable.
		ProdPosLbsPushEventResultData copyData = new ProdPosLbsPushEventResultData();
		/*copy value*/
		copyData.m_strCstUid		= m_strCstUid;
		copyData.m_strVisitDate		= m_strVisitDate;
		copyData.m_strVisitTime		= m_strVisitTime;
		copyData.m_strCstNm			= m_strCstNm;
		copyData.m_strCstNickNm		= m_strCstNickNm;
		copyData.m_strCstMb			= m_strCstMb;
		copyData.m_strStoreCstGrdNm	= m_strStoreCstGrdNm;
		copyData.m_strLastStlmAmt	= m_strLastStlmAmt;
		copyData.m_strCstTag		= m_strCstTag;
		
		return copyData;
	}

}
