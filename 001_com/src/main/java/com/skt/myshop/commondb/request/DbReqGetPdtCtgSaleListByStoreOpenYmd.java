/*
 * Lists sale status per product category for a date range given as from and to day strings. The
 * constructor throws IllegalArgumentException when either string fails the day-format check, so a
 * built request always holds strings that passed it. Execution passes both strings unchanged to a
 * named getter query and wraps each returned row in an ExPdtCtgSaleStatus. A null cursor yields an
 * empty list.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TOdr;
import com.skt.myshop.assist.provider.TPdt;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.commondb.response.ExPdtCtgSaleStatus;

import java.util.ArrayList;

/**
 *
 * 기간별 상품분류별 판매상품 상태목록
 *
 */
public class DbReqGetPdtCtgSaleListByStoreOpenYmd extends AbstractDbRequestGet<ArrayList<ExPdtCtgSaleStatus>> {
    //---------------------------------------------------------
    // field

    private String m_strFromYmd = null;
    private String m_strToYmd = null;

	/**
	 * Returns a new list with the order, product and sale table content URIs.
	 */
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add( TOdr.CONTENT_URI );
		ret.add( TPdt.CONTENT_URI );
		ret.add( TSale.CONTENT_URI );
		return ret;
	}


    //---------------------------------------------------------
    // constructor

    public DbReqGetPdtCtgSaleListByStoreOpenYmd(Context context, int handle, String strFromYmd, String strToYmd, Handler handler) {
        super(context, handle, handler);

        if ( DbCommonFunc.isValidYMDFormat(strFromYmd) == false
        		|| DbCommonFunc.isValidYMDFormat(strToYmd) == false ) {
            throw new IllegalArgumentException("invalid input values!!!!");
        }

        m_strFromYmd = strFromYmd;
        m_strToYmd = strToYmd;
    }

    //---------------------------------------------------------
    // abstract method <- AbstractDbRequestGet

    protected ArrayList<ExPdtCtgSaleStatus> _execute() {

        ContentResolver cr = getContext().getContentResolver();
    	ArrayList<ExPdtCtgSaleStatus> arrPdtSaleStatus = new ArrayList<ExPdtCtgSaleStatus>();


        Cursor cursor = cr.query(DbConst.GETTER_URI, null,
                "get_pdt_ctg_sale_list_by_store_open_ymd", new String[] {m_strFromYmd, m_strToYmd}, null);

        if ( cursor != null ) {
            try {

                // The result keeps the row order of the query.
                while(cursor.moveToNext()) {
                	ExPdtCtgSaleStatus dtPdtSale = new ExPdtCtgSaleStatus(cursor);
                	arrPdtSaleStatus.add(dtPdtSale);
                }

            } finally {
                cursor.close();
            }
        }

    	return arrPdtSaleStatus;
    }

}
