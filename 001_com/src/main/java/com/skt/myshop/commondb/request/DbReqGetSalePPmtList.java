/*
 * Lists sales from the getter "get_sale_ppmt_list" as ExPPmtList entries. It then reads per-sale
 * amounts from "get_stlmt_ppmt_list" for those sale uids. A sale whose amount is already covered,
 * and whose sale-to date is not "0", is dropped. Every other entry keeps the amount as its stlmt
 * amount.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.commondb.response.ExPPmtList;

import java.util.ArrayList;

public class DbReqGetSalePPmtList extends AbstractDbRequestGet<ArrayList<ExPPmtList>> 
{
	/**
	 * Returns a list whose only entry is TSale.CONTENT_URI.
	 */
	static public ArrayList<Uri> getWatchingContentUri()
	{
		ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TSale.CONTENT_URI);
		return ret;
	}

    public DbReqGetSalePPmtList(Context context, int nReqID, Handler handler){
        super(context, nReqID, handler);
    }

	@Override
	protected ArrayList<ExPPmtList> _execute() {
		ArrayList<ExPPmtList> ret = new ArrayList<ExPPmtList>();

        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_sale_ppmt_list",
                null,
                null);
        if(cursor != null){
            try {
                for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
                    ExPPmtList oPPmt = new ExPPmtList();
                    oPPmt.setSale(InDSale.createInstance(cursor));
                    ret.add(oPPmt);
                }
            } finally {
                cursor.close();
            }
        }

        // saleUidList stays null when no sale was found, and the second query is then sent with
        // null selection arguments.
        int nSize = ret.size();
        String[] saleUidList = null;

        if(nSize > 0){
            saleUidList = new String[nSize];
            for(int i = 0; i < nSize; i++){
                saleUidList[i] = String.valueOf(ret.get(i).getSale().getSaleUid());
            }
        }

        cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_stlmt_ppmt_list",
                saleUidList,
                null);
        if(cursor != null){
            try {
                for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
                    for(int i = 0; i < ret.size(); i++){
                        // Column 0 of each row is matched against the sale uid and column 1 is the
                        // amount. For example, with a sale amount of 10000, an amount of 10000
                        // removes the entry when getSaleToYmd is not "0". An amount of 4000 keeps
                        // it with 4000 stored.
                        if(ret.get(i).getSale().getSaleUid() == cursor.getLong(0)){
                            if(ret.get(i).getSale().getSaleAmt() <= cursor.getLong(1) && !"0".equals(ret.get(i).getSale().getSaleToYmd())){
                                ret.remove(i);
                            }
                            else{
                                ret.get(i).setStlmtAmt(cursor.getLong(1));
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }

        }

        return ret;
	}
}
