/*
 * Creates DUsr objects from user rows read through an Android Cursor. makeUsr pulls twenty-nine
 * columns from the cursor's current row, converts the three _yn columns with DbUtils.getBoolean,
 * and passes every value in order to the package-private constructor, which forwards them
 * unchanged to DUsr. Column names are resolved only when makeUsr runs, so the query that feeds it
 * has to select every one of them.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DUsr;

public class InDUsr extends DUsr {


	/**
	 * Parameter order mirrors the DUsr constructor. Most adjacent parameters are Strings or longs,
	 * so reordering them here or in the super call would still compile but place values in the
	 * wrong fields.
	 */
	InDUsr(long lUsrUid,
			String strStoreGrpId,
			String strUsrId,
			String strEncUsrPw,
			String strUserNm,
			String strUserMb,
			String strUsrPh,
			String strGndrCd,
			String strUsrBthd,
			String strClndrTp,
			String strMail,
			boolean bMailRcvYn,
			long lUsrAddrUid,
			String strUsrAddrDtl,
			String strRegDttm,
			long lRegUsrUid,
			String strEdtDttm,
			long lEdtUsrUid,
			long lAgcyUid,
			String strMngGrpCfg,
			boolean bUseYn,
			String strAddrTp,
			String strLastLoginDttm,
			String strPwChgPlnYmd,
			boolean bMbAuthYn,
			String strRegUsrNm,
			String strEdtUsrNm,
			long lStoreUid,
			String strUsrAuthCd
	) {
		super( lUsrUid, 
		  strStoreGrpId,
		  strUsrId,
		  strEncUsrPw, 
		  strUserNm, 
		  strUserMb, 
		  strUsrPh, 
		  strGndrCd,
		  strUsrBthd,
		  strClndrTp,
		  strMail,
		  bMailRcvYn,
		  lUsrAddrUid,
		  strUsrAddrDtl,
		  strRegDttm,
		  lRegUsrUid,
		  strEdtDttm,
		  lEdtUsrUid,
		  lAgcyUid,
		  strMngGrpCfg,
		  bUseYn,
		  strAddrTp,
		  strLastLoginDttm,
		  strPwChgPlnYmd,
		  bMbAuthYn,
		  strRegUsrNm, strEdtUsrNm, lStoreUid, strUsrAuthCd );

	}

	static InDUsr makeUsr(Cursor cursor) {		
		
		// Each index is looked up by name on every call, and getColumnIndex yields -1 for a name
		// the query did not return. The mail_rcv_yn, use_yn and mb_auth_yn strings become
		// booleans, and enc_usr_pw is passed through exactly as read.
		return new InDUsr( 				
				cursor.getLong( cursor.getColumnIndex( "usr_uid" )), 
				cursor.getString( cursor.getColumnIndex( "store_grp_id" )),				
				cursor.getString( cursor.getColumnIndex( "usr_id" )),
				cursor.getString( cursor.getColumnIndex( "enc_usr_pw" )),				
				cursor.getString( cursor.getColumnIndex( "usr_nm" )),
				cursor.getString( cursor.getColumnIndex( "usr_mb" )),				
				cursor.getString( cursor.getColumnIndex( "usr_phn" )),
				cursor.getString( cursor.getColumnIndex( "gndr_cd" )),
				cursor.getString( cursor.getColumnIndex( "usr_bthd" )),
				cursor.getString( cursor.getColumnIndex( "clndr_tp" )),				
				cursor.getString( cursor.getColumnIndex( "mail" )),
				DbUtils.getBoolean( cursor.getString( cursor.getColumnIndex( "mail_rcv_yn" ) ) ),
				cursor.getLong( cursor.getColumnIndex( "usr_addr_uid" )),
				cursor.getString( cursor.getColumnIndex( "usr_addr_dtl" )),
				cursor.getString( cursor.getColumnIndex( "reg_dttm" )),
				cursor.getLong( cursor.getColumnIndex( "reg_usr_uid" )),
				cursor.getString( cursor.getColumnIndex( "edt_dttm" )),
				cursor.getLong( cursor.getColumnIndex( "edt_usr_uid" )),
				cursor.getLong( cursor.getColumnIndex( "agcy_uid" )),
				cursor.getString( cursor.getColumnIndex( "mng_grp_cfg" )),
				DbUtils.getBoolean( cursor.getString( cursor.getColumnIndex( "use_yn" ) ) ),
				cursor.getString( cursor.getColumnIndex( "addr_tp" )),
				cursor.getString( cursor.getColumnIndex( "last_login_dttm" )),
				cursor.getString( cursor.getColumnIndex( "pw_chg_pln_ymd" )),
				DbUtils.getBoolean( cursor.getString( cursor.getColumnIndex( "mb_auth_yn" ) ) ),
				cursor.getString( cursor.getColumnIndex( "req_usr_nm" )),
				cursor.getString( cursor.getColumnIndex( "edt_usr_nm" )),
				cursor.getLong( cursor.getColumnIndex( "store_uid" )),
				cursor.getString( cursor.getColumnIndex( "usr_auth_cd")));	
				
	}

}
