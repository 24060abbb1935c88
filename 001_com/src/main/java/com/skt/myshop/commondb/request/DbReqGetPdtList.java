/*
 * Loads the product list for one category and shapes it for display. A getter query filtered by
 * category uid, usable-only, product type, shown-only and delivery-only returns the products. Each
 * product gets the kitchen print uids whose product uid matches, taken from a cached mapping list.
 * Unless category mode is on, products in the hidden list are removed and products named in the
 * category's cached config list are moved to the end in config order.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TPdt;
import com.skt.myshop.assist.provider.TPdtCtgCfg;
import com.skt.myshop.assist.provider.TPdtSet;
import com.skt.myshop.commondb.response.DPdt;

import java.util.ArrayList;

/**
 *
 * 상품 목록 가져오기.
 *
 */
public class DbReqGetPdtList extends AbstractDbRequestGet<ArrayList<DPdt>> {
    //---------------------------------------------------------
    // field

	private long m_lPdtCtgUid = -1L;
    private boolean m_isUsableOnly = false;
    private boolean m_isShownOnly = false;

    private String m_strPdtTp = null;
    private boolean m_isDeliveryOnly = false;
    private boolean m_isCatMode = false;


	/**
	 * Returns a new list with the product, category-config and product-set content URIs.
	 */
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add( TPdt.CONTENT_URI );
        ret.add( TPdtCtgCfg.CONTENT_URI );
        ret.add( TPdtSet.CONTENT_URI );
		return ret;
	}


    //---------------------------------------------------------
    // constructor


    public DbReqGetPdtList(Context context, int handle, long lPdtCtgUid, boolean isUsableOnly, Handler handler) {
        // Defaults: shown-only and delivery-only are off, and no product type filter is set
        // (null).
        this(context, handle, lPdtCtgUid, isUsableOnly, false, null, false, handler);
    }

    public DbReqGetPdtList(Context context, int handle, long lPdtCtgUid, boolean isUsableOnly,  boolean isShialedOnly, boolean isDeliveryOnly,  Handler handler) {
    	this(context, handle, lPdtCtgUid, isUsableOnly, isShialedOnly, null, isDeliveryOnly, handler);
    }
    public DbReqGetPdtList( Context context, int handle, long lPdtCtgUid, boolean isUsableOnly, String strPdtTp, boolean isDeliveryOnly,  Handler handler) {
        this(context, handle, lPdtCtgUid, isUsableOnly, false, strPdtTp, isDeliveryOnly, handler);
    }

    // 카테고리 모드: 숨김 상품 제외와 카테고리 설정 순서 정렬을 하지 않는다.
    public DbReqGetPdtList(Context context, int handle, boolean isCatMode, Handler handler) {
        // Category mode queries category uid 0, usable-only, with product type "A". The flag is
        // set after the chained call because the main constructor leaves it at false.
        this( context, handle, 0L, true, false, "A", false, handler);
        m_isCatMode = true;
    }

    public DbReqGetPdtList( Context context, int handle, long lPdtCtgUid, boolean isUsableOnly, boolean isShialedOnly, String strPdtTp, boolean isDeliveryOnly, Handler handler) {

        super(context, handle, handler);
        m_lPdtCtgUid = lPdtCtgUid;
        m_isUsableOnly = isUsableOnly;
        m_isShownOnly = isShialedOnly;
        m_strPdtTp = strPdtTp;
        m_isDeliveryOnly = isDeliveryOnly;
    }

    //---------------------------------------------------------
    // abstract method <- AbstractDbRequestGet

    protected ArrayList<DPdt> _execute() {

        ArrayList<DPdt> arrPdtInfoList = new ArrayList<DPdt>();
        ArrayList<Long> arrPdtUid = new ArrayList<Long>();

        ContentResolver cr = getContext().getContentResolver();

        ArrayList<Long> arrPdtUids = DbCacheQueryData.getPdtCtgCfgUidList(cr, m_lPdtCtgUid);
        ArrayList<PdtKchnPrint> arrPdtKchnPrint = DbCacheQueryData.getPdtKchnPrintList(cr);

        // Flags are sent as "true"/"false" strings, and a null product type is passed as a null
        // selection argument.
        Cursor cursor = cr.query( DbConst.GETTER_URI, null, "get_pdt_list",
                new String[] {
                        String.valueOf(m_lPdtCtgUid),
                        String.valueOf(m_isUsableOnly),
                        m_strPdtTp,
                        String.valueOf(m_isShownOnly),
                        String.valueOf(m_isDeliveryOnly)
                }, null);
        if ( cursor != null ) {
            try {
                while(cursor.moveToNext()) {
                	DPdt pdtInfo = InDPdt.createInstance(cursor);
                	// Every mapping is scanned for every product, so one product can collect
                	// several kitchen print uids.
                	for(PdtKchnPrint pdtKchnPrint : arrPdtKchnPrint)
                	{
                		if(pdtInfo.getPdtUid() == pdtKchnPrint.getPdtUid())
                		{
                			pdtInfo.addPdtKchnPrintUid(pdtKchnPrint.getKchnPrintUid());
                		}
                	}

                    arrPdtInfoList.add(pdtInfo);
                }
            } finally {
                cursor.close();
            }
        }


        if(!m_isCatMode)
        {
    		cursor = cr.query( DbConst.GETTER_URI, null, "get_hiding_pdt_list",
    				 null, null );

    		if ( cursor != null ) {
    			try {
    				 while(cursor.moveToNext()) {
    					 arrPdtUid.add(cursor.getLong(0));
    				 }
    			} finally {
    				cursor.close();
    			}
    		}

        	// Each hidden uid removes at most the first product with that uid.
        	if(!arrPdtUid.isEmpty())
        	{
        		for(Long lPdtUid : arrPdtUid)
        		{
        			for(int i = 0; i<arrPdtInfoList.size(); i++)
        			{
        				if(lPdtUid == arrPdtInfoList.get(i).getPdtUid())
        				{
        					arrPdtInfoList.remove(i);
        					break;
        				}
        			}
        		}
        	}

            if ( !arrPdtUids.isEmpty() ) {
                for ( Long lPdtUid : arrPdtUids ) {
                    for ( int i = 0; i < arrPdtInfoList.size(); i++ ) {
                        if ( lPdtUid == arrPdtInfoList.get(i).getPdtUid() ) {
                            // Moving each config-listed product to the end puts listed products
                            // after unlisted ones, in config order: products A, B, C with config
                            // C, A become A, B, C and then B, C, A.
                            arrPdtInfoList.add( arrPdtInfoList.remove(i) );
                            break;
                        }
                    }
                }
            }
        }

        return arrPdtInfoList;
    }

}
