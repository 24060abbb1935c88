/*
 * Turns one database row into a DSvcAuth: createInstance reads nine columns from the cursor's
 * current position and hands them, in constructor order, straight through to DSvcAuth.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DSvcAuth;

public class InDSvcAuth extends DSvcAuth {

	InDSvcAuth( 
		long lSvcAuthUid, 
		String strSvcCd, 
		boolean bJoinYn, 
		String strIsOn, 
		String strStlmtSts,
		String strXprdYmd,
		String strFocEndYmd,
		long lPromoEnd,
		String strSvcGrpCd
	) {

		super( 
				lSvcAuthUid, strSvcCd, bJoinYn, strIsOn,
				strStlmtSts, strXprdYmd, strFocEndYmd, lPromoEnd, 
				strSvcGrpCd );
	}
	
	/**
	 * Package-private factory. join_yn is the only column converted, via DbUtils.getBoolean; is_on
	 * and the date-like columns stay raw strings.
	 */
	static InDSvcAuth createInstance(Cursor cursor ) {

		return new InDSvcAuth(     
			cursor.getLong( cursor.getColumnIndex( "svc_auth_uid" )),
			cursor.getString( cursor.getColumnIndex( "svc_cd" ) ),
			DbUtils.getBoolean( cursor.getString( cursor.getColumnIndex( "join_yn" ) ) ),
			cursor.getString( cursor.getColumnIndex( "is_on" ) ),
			cursor.getString( cursor.getColumnIndex( "stlmt_sts" ) ),
			cursor.getString( cursor.getColumnIndex( "xprd_ymd" ) ),
			cursor.getString( cursor.getColumnIndex( "foc_end_ymd" ) ),
			cursor.getLong( cursor.getColumnIndex( "promo_end" ) ),
			cursor.getString( cursor.getColumnIndex( "svc_grp_cd" ) )
		);
	}

}
