/*
 * Loads the product category list and returns it as a tree that keeps only top-level categories,
 * each carrying its child categories in its sub list. One getter query returns the matching
 * categories as a flat list, with the usable-only and show-only flags sent as "true"/"false"
 * strings. In show-only mode a favorite category is dropped when a per-category count query
 * reports no products. Children are then moved under their parent, wherever it sits in the tree,
 * and anything that is not top-level is dropped from the result.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TPdtCtg;
import com.skt.myshop.commondb.response.DPdtCtg;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *
 * 상품 카테고리 목록 조회.
 *
 */
public class DbReqGetPdtCtgList extends AbstractDbRequestGet<ArrayList<DPdtCtg>> {

    //---------------------------------------------------------
    //field

    private boolean m_isUsableOnly = false;
    private boolean m_isShowOnly = false;



	/**
	 * Returns a new list holding just the category table's content URI.
	 */
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add( TPdtCtg.CONTENT_URI );
		return ret;
	}


    //---------------------------------------------------------
    // constructor

    public DbReqGetPdtCtgList(Context context, int handle, boolean isUsableOnly, Handler handler) {
    	// Show-only defaults to true here, so favorite categories with no products are filtered
    	// out.
    	this(context, handle, isUsableOnly, true, handler);
    }

    public DbReqGetPdtCtgList(Context context, int handle, boolean isUsableOnly, boolean isShowOnly, Handler handler) {
        super(context, handle, handler);

        m_isUsableOnly = isUsableOnly;
        m_isShowOnly = isShowOnly;
    }


    //---------------------------------------------------------
    // abstract method <- AbstractDbRequestGet

    protected ArrayList<DPdtCtg> _execute() {

        ArrayList<DPdtCtg> arrPdtCtgInfoLevel1 = new ArrayList<DPdtCtg>();

        ContentResolver cr = getContext().getContentResolver();

        //DB에서 목록 조회
        Cursor cursor = cr.query( DbConst.GETTER_URI, null, "get_pdt_ctg_list" ,
                new String[] { String.valueOf(m_isUsableOnly) , String.valueOf(m_isShowOnly)}, null);

        if ( cursor != null ) {
            try {
                while(cursor.moveToNext()) {
                	arrPdtCtgInfoLevel1.add(InDPdtCtg.createInstance(cursor));
                }
            } finally {
                cursor.close();
            }
        }

        ArrayList<Long> arrPdtCtgUid = DbCacheQueryData.getPdtCtgUidList(cr);

        //상품이 없는 즐겨찾기 카테고리는 제외
        if(m_isShowOnly){
        	int iCount = 0;
        	DPdtCtg pdtCtg;
        	for(Iterator<DPdtCtg> iter = arrPdtCtgInfoLevel1.iterator(); iter.hasNext();){
        		pdtCtg = iter.next();
        		if(pdtCtg.isFvrtCtgYn()){
        			// Non-favorite categories are kept without a count query, and each favorite
        			// costs one query.
        			iCount = getPdtCountByPdtCtgUid(cr, pdtCtg.getPdtCtgUid());

        			if(0 == iCount){
        				iter.remove();
        				arrPdtCtgUid.remove(pdtCtg.getPdtCtgUid());
        				// The element is removed through the iterator, so the loop can go on
        				// to the remaining entries.
        			}
        		}
        	}
        }

        //하위 카테고리를 시퀀스별 정렬하도록
    	//하위 카테고리를 상위 카테고리아이디별로 설정
        for(int i = arrPdtCtgInfoLevel1.size() - 1; i >= 0; --i){
        	// Walking backwards means remove(i) only shifts entries already visited. Inserting
        	// each child at index 0 keeps siblings in row order: for rows P, A, B with parent P, B
        	// is inserted first and then A before it, giving P's list A, B.
        	DPdtCtg bullet = arrPdtCtgInfoLevel1.get(i);
        	if(bullet.getPrtPdtCtgUid() < 0L){
        		continue;
        	}

        	// The search descends into sub lists already built, so a grandchild still finds a
        	// parent that was moved earlier. The cast throws ClassCastException if the match is
        	// not an InDPdtCtg.
        	InDPdtCtg target = (InDPdtCtg)findPdtCtg(arrPdtCtgInfoLevel1, bullet.getPrtPdtCtgUid());
        	// A child whose parent is not in the list, for example because it was removed in
        	// show-only mode, stays at top level here and is removed by the next loop.
        	if(null == target){
        		continue;
        	}

        	target.addSubCtg(0, arrPdtCtgInfoLevel1.remove(i));
        }

        //상위 카테고리만 카테고리 결과에 남도록
        for(int i = arrPdtCtgInfoLevel1.size() - 1; i >= 0; --i){
        	// Only a parent uid of exactly -1 marks a top-level entry, so any other value,
        	// including the negatives skipped above, is removed.
        	if(arrPdtCtgInfoLevel1.get(i).getPrtPdtCtgUid() == -1L){
        		continue;
        	}

        	arrPdtCtgInfoLevel1.remove(i);
        }

        return arrPdtCtgInfoLevel1;
    }

    /**
     * Returns 0 when the cursor is null or has no row.
     */
    private int getPdtCountByPdtCtgUid(ContentResolver cr, long lPdtCtgUid){

    	int iCount = 0;

    	 // db 로부터 입력정보를 조회한다.
        Cursor cursor = cr.query( DbConst.GETTER_URI, null, "get_pdt_count_by_pdt_ctg_uid",
                new String[] {String.valueOf(lPdtCtgUid) }, null);
        if ( cursor != null ) {
            try {
                if ( cursor.moveToFirst() ) {
                    iCount = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }

    	return iCount;
    }

    /**
     * Depth-first search: each node is tested before its sub list is searched, so the first match
     * in list order wins, and null is returned if nothing matches.
     */
    private DPdtCtg findPdtCtg(ArrayList<DPdtCtg> arrPdtCtg, long lPdtCtgUid){
    	DPdtCtg curSub;
    	for(Iterator<DPdtCtg> iter = arrPdtCtg.iterator(); iter.hasNext();){
    		curSub = iter.next();
    		if(curSub.getPdtCtgUid() == lPdtCtgUid){
    			return curSub;
    		}

    		if(curSub.getSubCtgList() == null){
    			continue;
    		}

    		curSub = findPdtCtg(curSub.getSubCtgList(), lPdtCtgUid);
    		if(null != curSub){
    			return curSub;
    		}
    	}

    	return null;
    }

}
