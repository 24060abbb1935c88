/*
 * Maps one cursor row holding sync_down_uid, pos_uid, sync_dttm and restore_dttm into a
 * DSyncDownHis, through a package-private factory and constructor that forward the values
 * unchanged.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.response.DSyncDownHis;

public class InDSyncDownHis extends DSyncDownHis {

	InDSyncDownHis(
			long lSyncDownUid,
			long lPosUid,
			String strSyncDttm,
			String strRestoreDttm
		) {

			super( lSyncDownUid, lPosUid, strSyncDttm, strRestoreDttm );

		}

		
	/**
	 * Both timestamps are kept as the strings stored in the row.
	 */
	static InDSyncDownHis createInstance( Cursor cursor ) {
			
			return new InDSyncDownHis(
					cursor.getLong( cursor.getColumnIndex( "sync_down_uid" ) ),
					cursor.getLong( cursor.getColumnIndex( "pos_uid" ) ),
					cursor.getString( cursor.getColumnIndex( "sync_dttm" ) ) ,
					cursor.getString( cursor.getColumnIndex( "restore_dttm" ) )
			);
		}
	
}
