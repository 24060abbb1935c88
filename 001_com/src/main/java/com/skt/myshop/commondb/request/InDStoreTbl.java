/*
 * Builds DStoreTbl objects from database rows and lets callers add settlement values afterwards.
 * createInstance reads the cursor's current row by column name and passes the twenty values, in
 * order, to the constructor, which forwards them unchanged to DStoreTbl. Settlement amount and
 * count are not among the columns read, so they have to be supplied separately through setStlmtAmt
 * and setStlmtCnt once the object exists.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DStoreTbl;

public class InDStoreTbl extends DStoreTbl {
 
	/**
	 * Package-private, so code outside this package gets instances only through createInstance.
	 * The argument order must match the DStoreTbl constructor exactly, because many neighbouring
	 * parameters share a type and a swap would still compile.
	 */
	InDStoreTbl(
			long pos_uid,
			long tbl_uid,
			long store_part_uid,
			String tbl_nm,
			int tbl_capa,
			String tbl_sts_cd, 
			int tbl_grp_num,
			int frm_pnt_x, 
			int frm_pnt_y, 
			int to_pnt_x, 
			int to_pnt_y,
			boolean use_yn,		
			long sale_uid,
		    int sale_cst_cnt, 
		    long sale_usr_uid,
		    String sale_usr_nm,
		    String sale_cst_memo, 
		    long sale_amt, 
		    String use_from_ymd,
		    String use_from_hms
	) {
		super(pos_uid, tbl_uid, store_part_uid, tbl_nm, tbl_capa,
				tbl_sts_cd, tbl_grp_num, frm_pnt_x, frm_pnt_y, to_pnt_x,
				to_pnt_y, use_yn, sale_uid, sale_cst_cnt, sale_usr_uid, sale_usr_nm, sale_cst_memo, sale_amt, use_from_ymd, use_from_hms);
	}

	public static InDStoreTbl createInstance( Cursor cursor ) {
		
		// The query must project every column named here, since getColumnIndex returns -1 for a
		// missing name. The use_yn string is the only value converted, through DbUtils.getBoolean,
		// before it reaches the constructor.
		return new InDStoreTbl(
				cursor.getLong( cursor.getColumnIndex( "pos_uid" ) ),
				cursor.getLong( cursor.getColumnIndex( "tbl_uid" ) ),
				cursor.getLong( cursor.getColumnIndex( "store_part_uid" ) ),
				cursor.getString( cursor.getColumnIndex( "tbl_nm" ) ),
				cursor.getInt( cursor.getColumnIndex( "tbl_capa" ) ),
				cursor.getString( cursor.getColumnIndex( "tbl_sts_cd" ) ),
				cursor.getInt( cursor.getColumnIndex( "tbl_grp_num" ) ),
				cursor.getInt( cursor.getColumnIndex( "frm_pnt_x" ) ),
				cursor.getInt( cursor.getColumnIndex( "frm_pnt_y" ) ),
				cursor.getInt( cursor.getColumnIndex( "to_pnt_x" ) ),
				cursor.getInt( cursor.getColumnIndex( "to_pnt_y" ) ),
				DbUtils.getBoolean( cursor.getString( cursor.getColumnIndex( "use_yn" )) ),
				cursor.getLong( cursor.getColumnIndex( "sale_uid" ) ),
				cursor.getInt( cursor.getColumnIndex( "sale_cst_cnt" ) ),
			    cursor.getLong( cursor.getColumnIndex( "sale_usr_uid" ) ),
			    cursor.getString( cursor.getColumnIndex( "sale_usr_nm" ) ),
			    cursor.getString( cursor.getColumnIndex( "sale_cst_memo" ) ),
			    cursor.getLong( cursor.getColumnIndex( "sale_amt" ) ),
			    cursor.getString( cursor.getColumnIndex( "use_from_ymd" ) ),
			    cursor.getString( cursor.getColumnIndex( "use_from_hms" ) )
		);		
	}	

	/**
	 * Public wrapper over the parent's setStlmtAmt_, the only way shown to set the settlement
	 * amount.
	 */
	public void setStlmtAmt( long lStlmtAmt ) {
		super.setStlmtAmt_( lStlmtAmt );
	}	
	
	/**
	 * Public wrapper over the parent's setStlmtCnt_, needed because the row factory leaves the
	 * count unset.
	 */
	public void setStlmtCnt( int iStlmtCnt ) {
		super.setStlmtCnt_( iStlmtCnt );
	}
}
