/*
 * Reads empty_tbl_cnt and empty_seat_cnt from the cursor's current row and builds an
 * ExStorePartCurStatus from them through a package-private factory and constructor.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.response.ExStorePartCurStatus;

public class InExStorePartCurStatus extends ExStorePartCurStatus {

	InExStorePartCurStatus( int iEmptyTblCnt, int iEmptySeatCnt ) {
		super( iEmptyTblCnt, iEmptySeatCnt );
	}

	static InExStorePartCurStatus createInstance(Cursor cursor ) {

		return new InExStorePartCurStatus( 
			cursor.getInt( cursor.getColumnIndex( "empty_tbl_cnt" )),
			cursor.getInt( cursor.getColumnIndex( "empty_seat_cnt" )));
	}	
}
