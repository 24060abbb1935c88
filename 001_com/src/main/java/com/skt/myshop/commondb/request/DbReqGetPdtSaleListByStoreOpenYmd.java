/*
 * Fetches product sale status rows for a store open date range through the
 * "get_pdt_sale_list_by_store_open_ymd" getter query. The constructor validates both dates, and
 * _execute chooses how many selection arguments to send from the class uids. Each row is wrapped
 * in an ExPdtSaleStatus. getWatchingContentUri lists the order, product and sale tables behind the
 * result.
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
import com.skt.myshop.commondb.response.ExPdtSaleStatus;

import java.util.ArrayList;

public class DbReqGetPdtSaleListByStoreOpenYmd extends AbstractDbRequestGet<ArrayList<ExPdtSaleStatus>>
{
	private String m_strFromYmd = null;
	private String m_strToYmd = null;
	private long m_lBigClsPdtUid = -1;
	private long m_lMiddleClassUid = -1;
	private boolean m_isFvrt = false;
	
	public DbReqGetPdtSaleListByStoreOpenYmd(Context context, int nReqId, String strFromYmd, String strToYmd, long lBigClassUid, long lMiddleClassUid, boolean isFvrt, Handler handler) 
	{
		super(context, nReqId, handler);
		
		// Both dates must pass DbCommonFunc.isValidYMDFormat; otherwise construction fails with
		// IllegalArgumentException after super has already run.
		if(	false == DbCommonFunc.isValidYMDFormat(strFromYmd) ||
			false == DbCommonFunc.isValidYMDFormat(strToYmd))
		{
			throw new IllegalArgumentException("invalid input values!!!!");
		}
		
		m_strFromYmd = strFromYmd; 
		m_strToYmd = strToYmd;
		m_lBigClsPdtUid = lBigClassUid;
		m_lMiddleClassUid = lMiddleClassUid;
		m_isFvrt = isFvrt;
	}
	
    /**
     * Registers a group of Uri to be listened 
     */
    public static ArrayList<Uri> getWatchingContentUri() {
    	ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TOdr.CONTENT_URI);
        ret.add(TPdt.CONTENT_URI);
        ret.add(TSale.CONTENT_URI);
        return ret;
    }
	
	@Override
	protected ArrayList<ExPdtSaleStatus> _execute() 
	{
        ContentResolver cr = getContext().getContentResolver();
        
        //판매 상품 리스트
        ArrayList<ExPdtSaleStatus> arrPdtSaleStatus = new ArrayList<ExPdtSaleStatus>();
        
        String[] arg;
        // The argument count selects the filter: big 3 and middle 7 gives 5 args; big 3 and middle
        // 0 gives 4 args; big 0 gives 3 args, and then the middle class uid is ignored even if it
        // is positive.
        if(m_lBigClsPdtUid > 0 && m_lMiddleClassUid > 0)
        {
        	arg = new String[5];
        	arg[0] = m_strFromYmd;
        	arg[1] = m_strToYmd;
        	// The favourite flag travels as "Y" or "N", not as "true"/"false" like other requests.
        	arg[2] = m_isFvrt ? "Y" : "N";
        	arg[3] = String.valueOf(m_lBigClsPdtUid);
        	arg[4] = String.valueOf(m_lMiddleClassUid);
        }
        else if(m_lBigClsPdtUid > 0)
        {
        	arg = new String[4];
    		arg[0] = m_strFromYmd;
    		arg[1] = m_strToYmd;
    		arg[2] = m_isFvrt ? "Y" : "N";
    		arg[3] = String.valueOf(m_lBigClsPdtUid);
        }
        else
        {
        	arg = new String[3];
        	arg[0] = m_strFromYmd;
        	arg[1] = m_strToYmd;
        	arg[2] = m_isFvrt ? "Y" : "N";
        }
        
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_pdt_sale_list_by_store_open_ymd", arg, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                	// 판매 데이터 가져오기
                	ExPdtSaleStatus dtPdtSale = new ExPdtSaleStatus(cursor);
                	arrPdtSaleStatus.add(dtPdtSale);
                }
            } finally {
                cursor.close();
            }
        }

        return arrPdtSaleStatus;
	}

}
