/*
 * Abstract base for response data. Subclasses supply copy, init and dump. clone wraps copy and
 * sets m_bCopy, so isCopy marks the result as a duplicate.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public abstract class Data {
	
	protected boolean	m_bCopy	= false;

	public boolean isCopy() {
		return m_bCopy;
	}
	
	@Override
	public Data clone() {
		Trace.Debug("++ Data.clone()");
		
		Data objData = copy();
		objData.m_bCopy = true;
		
		return objData;
	}
	
	protected abstract Data copy();
	
	public abstract void init();
	
	public abstract void dump(String strTab);
}
