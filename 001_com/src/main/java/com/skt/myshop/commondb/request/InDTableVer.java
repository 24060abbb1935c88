/*
 * Builds a DTableVer from the cursor's current row, reading tbl_uid and tbl_ver as longs and
 * converting the lock_yn string through DbUtils.getBoolean; the class is package-private.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DTableVer;

class InDTableVer extends DTableVer {

	InDTableVer( long lTblUid, long lTblVer, boolean isLock ) {
		super( lTblUid, lTblVer, isLock );

	}

	static InDTableVer createInstance( Cursor cursor ) {

		return new InDTableVer( 			
				cursor.getLong( cursor.getColumnIndex( "tbl_uid" )),
				cursor.getLong( cursor.getColumnIndex( "tbl_ver" )),
				DbUtils.getBoolean( cursor.getString( cursor.getColumnIndex( "lock_yn" ) ) )
		);
	}
	
}
