/*
 * Loads standard products for one product uid through the "get_std_pdt_list" getter query and
 * attaches matching kitchen print uids to each row. Two constructors reject a product uid of zero
 * or below. The third leaves the uid at its default, and two set the delivery flag to false.
 * getWatchingContentUri names the product standard table.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TPdtStd;
import com.skt.myshop.commondb.response.DPdt;

import java.util.ArrayList;

public class DbReqGetPdtStdList extends AbstractDbRequestGet<ArrayList<DPdt>> 
{
	/**
	 * Stays -1 when the constructor without a product uid is used, and is then sent as "-1".
	 */
	private long m_lPdtUid = -1;
	private boolean m_isUsableOnly = false;
	private boolean m_isDeliveryOnly = false;
	
	public DbReqGetPdtStdList(Context context, int nReqId, long lPdtUid, boolean isUsableOnly, Handler handler) 
	{
		super(context, nReqId, handler);
		
		// Zero or negative uids throw IllegalArgumentException before any field is set.
		if(0 >= lPdtUid)
		{
			throw new IllegalArgumentException("pdtUid must > 0");
		}
		
		m_lPdtUid = lPdtUid;
		m_isUsableOnly = isUsableOnly;
		m_isDeliveryOnly = false;
	}

	public DbReqGetPdtStdList(Context context, int nReqId, long lPdtUid, boolean isUsableOnly, boolean isDeliveryOnly,Handler handler)
	{
		super(context, nReqId, handler);
		
		if(0 >= lPdtUid)
		{
			throw new IllegalArgumentException("pdtUid must > 0");
		}
		
		m_lPdtUid = lPdtUid;
		m_isUsableOnly = isUsableOnly;
		m_isDeliveryOnly = isDeliveryOnly;
	}
	
	/**
	 * No product uid check here, since none is taken.
	 */
	public DbReqGetPdtStdList(Context context, int nReqId, boolean isUsableOnly, Handler handler) 
	{
		super(context, nReqId, handler);
		
		m_isUsableOnly = isUsableOnly;
		m_isDeliveryOnly = false;
	}
	
	
    /**
     * Registers a group of Uri to be listened 
     */
    public static ArrayList<Uri> getWatchingContentUri() {
    	ArrayList<Uri> ret = new ArrayList<Uri>();
    	ret.add(TPdtStd.CONTENT_URI);
        return ret;
    }

	@Override
	protected ArrayList<DPdt> _execute() 
	{
		ArrayList<DPdt> ret = new ArrayList<DPdt>();
		
		ContentResolver cr = getContext().getContentResolver();
		
		//매장에 설정된 상품출력 구성원소 리스트 
		ArrayList<PdtKchnPrint> arrPdtKchnPrint = DbCacheQueryData.getPdtKchnPrintList(cr);;
		
        // Argument order is product uid, usable flag, delivery flag, each converted with
        // String.valueOf.
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_std_pdt_list",	// 규격 상품 리스트 가져오기
        		new String[]{ String.valueOf(m_lPdtUid), String.valueOf(m_isUsableOnly), String.valueOf(m_isDeliveryOnly)}, null);
        if (cursor != null) 
        {
        	
            try 
            {
                while (cursor.moveToNext()) 
                {
                    DPdt pdt = InDPdt.createInstance(cursor);
                    // Every print entry with the same product uid adds its print uid, so a product
                    // can collect several.
                    for(int i = 0; i < arrPdtKchnPrint.size(); i++)
                    {
                    	if(pdt.getPdtUid() == arrPdtKchnPrint.get(i).getPdtUid())
                    	{
                    		pdt.addPdtKchnPrintUid(arrPdtKchnPrint.get(i).getKchnPrintUid());
                    	}
                    }
                    
                    ret.add(pdt);
                }
            } finally 
            {
                cursor.close();
            }
        }
		
		return ret;
	}
}
