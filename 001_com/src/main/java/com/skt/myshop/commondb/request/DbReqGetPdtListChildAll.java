/*
 * Loads the products of one category together with those of its direct sub categories. The main
 * category, then each entry of its sub list, gets the same product query with the same filters,
 * and the rows are appended in that order. Each product collects its matching kitchen print uids
 * from the cached mapping list. Hidden products are then removed, and products named in the
 * category config lists are moved to the end. Both steps always run, and only one level of sub
 * categories is read.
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
import com.skt.myshop.commondb.response.DPdtCtg;

import java.util.ArrayList;

/**
 *
 * 하위 카테고리를 포함한 상품 목록 조회.
 *
 */
public class DbReqGetPdtListChildAll extends AbstractDbRequestGet<ArrayList<DPdt>> {
    //---------------------------------------------------------
    // field

    private DPdtCtg m_pdtCtg = null;
    private boolean m_isUsableOnly = false;
    private boolean m_isShownOnly = false;

    private String m_strPdtTp = null;
    private boolean m_isDeliveryOnly = false;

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

    public DbReqGetPdtListChildAll(Context context, int handle, DPdtCtg pdtCtg, boolean isUsableOnly, Handler handler) {
        // Defaults: shown-only and delivery-only are off, and no product type filter is set.
        this(context, handle, pdtCtg, isUsableOnly, false, null, false, handler);
    }

    public DbReqGetPdtListChildAll(Context context, int handle, DPdtCtg pdtCtg, boolean isUsableOnly, boolean isShialedOnly, boolean isDeliveryOnly,  Handler handler) {
    	this(context, handle, pdtCtg, isUsableOnly, isShialedOnly, null, isDeliveryOnly, handler);
    }

    public DbReqGetPdtListChildAll( Context context, int handle, DPdtCtg pdtCtg, boolean isUsableOnly, String strPdtTp, boolean isDeliveryOnly,  Handler handler) {
        this(context, handle, pdtCtg, isUsableOnly, false, strPdtTp, isDeliveryOnly, handler);
    }

    public DbReqGetPdtListChildAll(Context context, int handle, DPdtCtg pdtCtg, boolean isUsableOnly, boolean isShialedOnly, String strPdtTp, boolean isDeliveryOnly, Handler handler) {

        super(context, handle, handler);

        // The category is kept by reference and read only when the request executes, so a null
        // category fails there with NullPointerException.
        m_pdtCtg = pdtCtg;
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

        // Config uids of the main category come first and those of the sub categories are appended
        // below. After reordering, the main category's listed products therefore come before the
        // sub categories' listed products.
        ArrayList<Long> arrPdtUids = DbCacheQueryData.getPdtCtgCfgUidList(cr, m_pdtCtg.getPdtCtgUid());
        ArrayList<PdtKchnPrint> arrPdtKchnPrint = DbCacheQueryData.getPdtKchnPrintList(cr);

        Cursor cursor = cr.query(DbConst.GETTER_URI, null,
                "get_pdt_list", new String[] {
                        String.valueOf(m_pdtCtg.getPdtCtgUid()),
                        String.valueOf(m_isUsableOnly),
                        m_strPdtTp,
                        String.valueOf(m_isShownOnly),
                        String.valueOf(m_isDeliveryOnly)
                }, null);
        if ( cursor != null ) {
            try {
                while(cursor.moveToNext()) {
                	DPdt pdtInfo = InDPdt.createInstance(cursor);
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

        // 하위 카테고리가 없는 경우 건너뛴다.
        ArrayList<DPdtCtg> arrSubCtg = m_pdtCtg.getSubCtgList();
        // A null sub list becomes empty, so the loop below runs zero times.
        if ( arrSubCtg == null ) {
            arrSubCtg = new ArrayList<DPdtCtg>();
        }

        for(DPdtCtg pdtCtg : arrSubCtg){
        	arrPdtUids.addAll( DbCacheQueryData.getPdtCtgCfgUidList(cr, pdtCtg.getPdtCtgUid()) );
        	// Sub categories are queried one at a time with the parent's filters, and a null
        	// cursor just adds no rows.
        	cursor =  cr.query(DbConst.GETTER_URI, null, "get_pdt_list",
                    new String[] {
                            String.valueOf(pdtCtg.getPdtCtgUid()),
                            String.valueOf(m_isUsableOnly),
                            m_strPdtTp,
                            String.valueOf(m_isShownOnly),
                            String.valueOf(m_isDeliveryOnly)
                    }, null);
            if ( cursor != null ) {
                try {
                    while(cursor.moveToNext()) {
                    	DPdt pdtInfo = InDPdt.createInstance(cursor);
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
        }

		// The hidden list is read once, for the combined result.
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

    	// A product returned for more than one category appears once per category, and each hidden
    	// uid removes only the first copy found.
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
                        // This is the same move-to-end step as for a single category: with
                        // products A, B, C and config uids C, A, the list becomes B, C, A.
                        arrPdtInfoList.add( arrPdtInfoList.remove(i) );
                        break;
                    }
                }
            }
        }

        return arrPdtInfoList;
    }

}
