/*
 * Holds an auth token and a list of OfficePosList entries. init() creates the empty list, and
 * copy() builds a new holder whose list holds a clone of each entry.
 */
package com.skt.myshop.dataprotocols.office.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.office.data.primitive.response.OfficePosList;

import java.util.ArrayList;

public class ProdOfficeLoginData extends Data {
	
	private String m_strAuthToken = null;
	private ArrayList<OfficePosList> m_alPosList = null;
	
	public void setAuthToken(String strAuthToken) {
		m_strAuthToken = strAuthToken;
	}
	
	public String getAuthToken() {
		return m_strAuthToken;
	}
	
	public ArrayList<OfficePosList> getPosList() {
		return m_alPosList;
	}
	
	@Override
	public void init() {
		Trace.Debug(">> ProdOfficeLoginData::init()");
		m_alPosList = new ArrayList<OfficePosList>();
    }

	@Override
	public void dump(String strTab) {
	}

	@Override
	protected ProdOfficeLoginData copy() {
		ProdOfficeLoginData prodLogindata = null;
		// copy() returns null until init() has created the list.
		if (null == m_alPosList) 
			return null;
		
		prodLogindata = new ProdOfficeLoginData();
		// Only the POS list is carried over; the new holder's auth token stays null.
		prodLogindata.init();
		
		int nPosListSize = m_alPosList.size();
		ArrayList<OfficePosList> vecOfficePosData = prodLogindata.getPosList();
		for(int i = 0; i < nPosListSize; i++){
			OfficePosList data = m_alPosList.get(i);
			// Entries must be non-null, since clone() is called on each one.
			vecOfficePosData.add(data.clone());
		}
		
		return prodLogindata;        
	}
}
