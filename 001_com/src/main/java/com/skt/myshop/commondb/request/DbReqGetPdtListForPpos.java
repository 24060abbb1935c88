/*
 * Builds the product list for one category by running the provider's "get_pdt_list" getter query
 * with the filter flags held in the fields. It then attaches matching kitchen print uids to each
 * product and removes products returned by "get_hiding_pdt_list", unless they also appear in the
 * set child uid list. Finally it moves the products named in the category config uid list to the
 * tail, in that list's order. getWatchingContentUri lists the product, category config and product
 * set table URIs this result is read from.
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

public class DbReqGetPdtListForPpos extends AbstractDbRequestGet<ArrayList<DPdt>> {
	
	/**
	 * Default -1 is sent as the string "-1" in the selection arguments when a caller passes it
	 * through.
	 */
	private long m_lPdtCtgUid = -1;
	private boolean m_isUsableOnly = false;
	private boolean m_isShownOnly = false;
	/**
	 * Stays null for the constructors that take no type, and is placed as-is into the selection
	 * argument array.
	 */
	private String m_strPdtTp = null;
	private boolean m_isDeliveryOnly = false;

	public DbReqGetPdtListForPpos(Context context, int nReqId, long lPdtCtgUid, boolean isUsableOnly, boolean isShownOnly, String strPdtTp, boolean isDeliveryOnly, Handler handler) {
		super(context, nReqId, handler);
		
		m_lPdtCtgUid = lPdtCtgUid;
		m_isUsableOnly = isUsableOnly;
		m_isShownOnly = isShownOnly;
		m_strPdtTp = strPdtTp;
		m_isDeliveryOnly = isDeliveryOnly;
	}
	
    /**
     * Registers a group of Uri to be listened 
     */
    public static ArrayList<Uri> getWatchingContentUri() {
    	ArrayList<Uri> ret = new ArrayList<Uri>();
    	ret.add(TPdt.CONTENT_URI);
    	ret.add(TPdtCtgCfg.CONTENT_URI);
    	ret.add(TPdtSet.CONTENT_URI);
        return ret;
    }

	/**
	 * Delegates with isShownOnly false, no product type and isDeliveryOnly false.
	 */
	public DbReqGetPdtListForPpos(Context context, int nReqId, long lPdtCtgUid, boolean isUsableOnly, Handler handler) {
		this(context, nReqId, lPdtCtgUid, isUsableOnly, false, null, false, handler);
	}

	/**
	 * Same as the full constructor but with no product type filter.
	 */
	public DbReqGetPdtListForPpos(Context context, int nReqId, long lPdtCtgUid, boolean isUsableOnly, boolean isShownOnly, boolean isDeliveryOnly, Handler handler) {
		this(context, nReqId, lPdtCtgUid, isUsableOnly, isShownOnly, null, isDeliveryOnly, handler);
	}
	
	/**
	 * Same as the full constructor but with isShownOnly forced to false.
	 */
	public DbReqGetPdtListForPpos(Context context, int nReqId, long lPdtCtgUid, boolean isUsableOnly, String strPdtTp, boolean isDeliveryOnly, Handler handler) {
		this(context, nReqId, lPdtCtgUid, isUsableOnly, false, strPdtTp, isDeliveryOnly, handler);
	}

	@Override
	protected ArrayList<DPdt> _execute() {
		ArrayList<DPdt> ret = new ArrayList<DPdt>();
		
		ContentResolver cr = getContext().getContentResolver();
		
		//지정한 상품 중 매장 진열상품 여부를 확인 하기위해 지정한 상품 리스트를 가져온다.
		ArrayList<Long> arrPdtUids = DbCacheQueryData.getPdtCtgCfgUidList(cr, m_lPdtCtgUid);
		
		//매장에 설정된 상품출력 구성원소 리스트 
		ArrayList<PdtKchnPrint> arrPdtKchnPrint = DbCacheQueryData.getPdtKchnPrintList(cr);;
		
        // Argument order is category uid, usable flag, product type, shown flag, delivery flag;
        // String.valueOf turns each boolean into "true" or "false".
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_pdt_list",
        		new String[]{ String.valueOf(m_lPdtCtgUid), String.valueOf(m_isUsableOnly), m_strPdtTp, String.valueOf(m_isShownOnly), String.valueOf(m_isDeliveryOnly)}, null);
        if (cursor != null) {
        	
            try {
                while (cursor.moveToNext()) {
                    DPdt pdt = InDPdt.createInstance(cursor);
                    // A product receives every print uid whose product uid matches, so one product
                    // can end up with several.
                    for(PdtKchnPrint pdtKchnPrint : arrPdtKchnPrint){
                    	if(pdt.getPdtUid() == pdtKchnPrint.getPdtUid()){
                    		pdt.addPdtKchnPrintUid(pdtKchnPrint.getKchnPrintUid());
                    	}
                    }
                    ret.add(pdt);
                }
            } finally {
                cursor.close();
            }
        }
        
        //세트 자식 상품 리스트 가져오기
        ArrayList<Long> setUidList = new ArrayList<Long>();
        cursor = cr.query(DbConst.GETTER_URI, null, "get_pdt_chd_uid_list",
        		null, null);
        if(cursor != null) {
        	try{
        		while(cursor.moveToNext()){
        			setUidList.add(cursor.getLong(0));
        		}
        	} finally {
        		cursor.close();
        	}
        }

        //숨길 상품 리스트 가져오기
        ArrayList<Long> arrUnusedPdtUid = new ArrayList<Long>();
        cursor = cr.query(DbConst.GETTER_URI, null, "get_hiding_pdt_list",
        		null, null);
        if(cursor != null) {
        	try{
        		while(cursor.moveToNext()){
        			long lCurrentUid = cursor.getLong(0);
        			// Uids that are set child products are exempt from hiding, even when the
        			// hiding query returns them.
        			if(!setUidList.contains(lCurrentUid)){
        				arrUnusedPdtUid.add(lCurrentUid);
        			}
        		}
        	} finally {
        		cursor.close();
        	}
        }
        
        if(!arrUnusedPdtUid.isEmpty()){
	        for(Long lPdtUid : arrUnusedPdtUid){
	        	for(int j=0; j<ret.size(); j++){
	        		if(lPdtUid == ret.get(j).getPdtUid()){
	        			ret.remove(j);
	        		}
	        	}
	        }
        }

        if(!arrPdtUids.isEmpty()){
			for(Long lPdtUid: arrPdtUids){									//from 젤 먼저 지정된 상품부터 가져온다.
				for(int j=0; j<ret.size(); j++){							//to 불러온 상품리스트에서 순서대로 지정된 상품 하나와 비교하여
					if(lPdtUid == ret.get(j).getPdtUid()){					//상품 고유번호가 일치하는게 있으면 리스트의 뒤에 위치하게 하고 break;
						// remove returns the element, so re-adding it moves it to the end; for ret
						// [A,B,C] and config uids [C,A], C moves to give [A,B,C], then A moves to
						// give [B,C,A].
						ret.add(ret.remove(j));
						// Only the first match per configured uid is moved.
						break;
					}
				}
			}
        }
		
		return ret;
	}
}
