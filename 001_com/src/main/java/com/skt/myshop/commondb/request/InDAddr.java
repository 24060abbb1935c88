/*
 * Builds a DAddr from a cursor row, reading only the zip and the input and output address columns.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.response.DAddr;

class InDAddr extends DAddr {
	InDAddr(long lAddrUid, 
			String strZip, 
			String strZipSeq, 
			String strAddrKwrd, 
			String strInputAddr, 
			String strOtptAddr)	{
		super(lAddrUid, strZip, strZipSeq, strAddrKwrd, strInputAddr, strOtptAddr);
	}

	static InDAddr createInstance(Cursor cursor)  {
		// The uid is set to -1 and the zip sequence and keyword to empty strings, because the row
		// does not supply them.
		return new InDAddr(-1, 
				cursor.getString(cursor.getColumnIndex("zip")), 
				"",
				"",
				cursor.getString(cursor.getColumnIndex("inpt_addr")), 
				cursor.getString(cursor.getColumnIndex("otpt_addr")));
	}
}
