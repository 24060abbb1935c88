/*
 * Builds ExDailyPdtSaleStatus entries from a cursor over daily product sales that has no category
 * columns. createInstance reads the product, date, order and summed amount columns and hands them
 * to the constructor, which forwards all nineteen values to the parent unchanged.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.response.ExDailyPdtSaleStatus;

public class InExDailyPdtSaleStatus extends ExDailyPdtSaleStatus {

	public InExDailyPdtSaleStatus(long lpdtUid, String strOpenYmd,
			String strYmd, long lSaleUid, 

			long lPdtCtgBUid, 	// 카테고리 대분류
			long lPdtCtgUid, 	// 카테고리 중분류
			
			String strPdtCtgBNm, 	// 카테고리 대분류
			String strPdtCtgNm, 	// 카테고리 중분류
			
			String strPdtNm,
			long lPdtAmt, String strPdtTp, long lOdrUid, long lSetOdrUid,
			int iSumPdtCnt, long lsumTotalAmt, long lsumSaleAmt, long lsumTipAmt,
			long lsumDcAmt, long lsumRealSaleAmt) {
			
		super(lpdtUid, strOpenYmd, strYmd, lSaleUid, lPdtCtgBUid, lPdtCtgUid, strPdtCtgBNm, strPdtCtgNm, strPdtNm, lPdtAmt, strPdtTp,
				lOdrUid, lSetOdrUid, iSumPdtCnt, lsumTotalAmt, lsumSaleAmt,
				lsumTipAmt, lsumDcAmt, lsumRealSaleAmt);
		
	}


	static InExDailyPdtSaleStatus createInstance( Cursor cursor ) {

		// The four category arguments are fixed, -1 for both ids and null for both names, so these
		// objects never hold category data. Code that needs categories has to use
		// InExDailyPdtCtgSaleStatus, whose factory reads the same columns plus the category ones.
		return new InExDailyPdtSaleStatus(
				cursor.getLong( cursor.getColumnIndex( "v_pdt_uid" )),
				cursor.getString( cursor.getColumnIndex( "v_store_open_ymd" )) ,
				cursor.getString( cursor.getColumnIndex( "v_sale_ymd" )) ,				
				cursor.getLong( cursor.getColumnIndex( "v_sale_uid" ) ),
				
				-1, -1, null, null,	// 카테고리 관련
				
				cursor.getString( cursor.getColumnIndex( "v_pdt_nm" )) ,
				cursor.getLong( cursor.getColumnIndex( "v_pdt_amt" ) ),				
				cursor.getString( cursor.getColumnIndex("v_pdt_tp") ),
				cursor.getLong( cursor.getColumnIndex( "v_odr_uid" ) ),				
				cursor.getLong( cursor.getColumnIndex( "v_set_odr_uid" ) ),				
				cursor.getInt( cursor.getColumnIndex("v_sum_pdt_cnt" ) ),				
				cursor.getLong( cursor.getColumnIndex( "v_sum_tot_amt" ) ),				
				cursor.getLong( cursor.getColumnIndex( "v_sum_sale_amt" ) ),				
				cursor.getLong( cursor.getColumnIndex( "v_sum_tip_amt" ) ),				
				cursor.getLong( cursor.getColumnIndex( "v_sum_dc_amt" ) ),				
				cursor.getLong( cursor.getColumnIndex( "v_sum_real_sale_amt" ) )
		);
	}
	
}
