/*
 * Produces ExDailyPdtSaleStatus rows for daily product sales that carry category data. The public
 * constructor only forwards its nineteen values to the parent, and createInstance fills them from
 * v_-prefixed columns of the cursor's current row, including the large and middle category ids and
 * names. Its one difference from InExDailyPdtSaleStatus is that it reads those four category
 * columns instead of leaving them empty.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.response.ExDailyPdtSaleStatus;

public class InExDailyPdtCtgSaleStatus extends ExDailyPdtSaleStatus {

	/**
	 * Large-category values go to lPdtCtgBUid and strPdtCtgBNm, middle-category values to
	 * lPdtCtgUid and strPdtCtgNm; the lsum amounts arrive already summed and are not computed
	 * here.
	 */
	public InExDailyPdtCtgSaleStatus(long lpdtUid, String strOpenYmd,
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


	static InExDailyPdtCtgSaleStatus createInstance( Cursor cursor ) {

		// v_pdt_ctg_b_uid and v_pdt_ctg_b_nm feed the large-category arguments, v_pdt_ctg_m_uid
		// and v_pdt_ctg_m_nm the middle-category ones; a cursor lacking any of these makes
		// getColumnIndex return -1.
		return new InExDailyPdtCtgSaleStatus(
				cursor.getLong( cursor.getColumnIndex( "v_pdt_uid" )),
				cursor.getString( cursor.getColumnIndex( "v_store_open_ymd" )) ,
				cursor.getString( cursor.getColumnIndex( "v_sale_ymd" )) ,				
				cursor.getLong( cursor.getColumnIndex( "v_sale_uid" ) ),
				
				cursor.getLong( cursor.getColumnIndex( "v_pdt_ctg_b_uid" ) ),
				cursor.getLong( cursor.getColumnIndex( "v_pdt_ctg_m_uid" ) ),
				
				cursor.getString( cursor.getColumnIndex( "v_pdt_ctg_b_nm" )) ,
				cursor.getString( cursor.getColumnIndex( "v_pdt_ctg_m_nm" )) ,
				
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
